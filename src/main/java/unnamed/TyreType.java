/*
 * Describes the single tyre kind with a short code, a label and a colour, and getDefault returns
 * that one constant.
 */
package unnamed;

import javafx.scene.paint.Color;

public enum TyreType {
	
	DR_TYRE ("DR",  "DiRT Rally Tyre", Color.DARKCYAN);

 	/**
 	 * Fixed at 40 for every constant rather than passed to the constructor.
 	 */
 	private final int typeId = 40;
	private final String shortCode;
	private final String label;
	private Color color;

	private TyreType(String code, String label, Color color) {
		this.shortCode = code;
		this.label = label;
		this.color = color;
	}
	
	public final int getTypeId() {
		return typeId;
	}

	public final String getShortCode() {
		return shortCode;
	}
	
	public final String getLabel() {
		return label;
	}
    public final static TyreType getDefault(){
     	return TyreType.DR_TYRE;
    }

}
