/*
 * Lists safety car states with ids and labels, and converts raw ids back to constants.
 */
package unnamed;

public enum SafetyCarStatus5 {

	SC_NOT_SET(-1,"NTST"),
	SC_NO_SAFETY_CAR(0,"NO"),
	SC_SAFETY_CAR(1,"SC"),
	SC_VIRTUAL_SAFETY_CAR(2,"VSC"),
	SC_FORMATION_LAP(3,"FORMATION LAP");
	
	private final int id;
	private final String label;
	
	private SafetyCarStatus5(final int id, final String label) {
		this.id = id;
		this.label = label;
	}
	
	public final String getLabel() {
		return label;
	}
	
	public final int getId() {
		return id;
	}
	
	/**
	 * Only ids 0 to 3 match a constant. -1 and any other value return SC_NOT_SET; for example,
	 * fromId(7) gives SC_NOT_SET.
	 */
	public static SafetyCarStatus5 fromId(final int id) {
		switch (id) {
		case 0 : return SC_NO_SAFETY_CAR;
		case 1 : return SC_SAFETY_CAR;
		case 2 : return SC_VIRTUAL_SAFETY_CAR;
		case 3 : return SC_FORMATION_LAP;
		default : return SC_NOT_SET;
		}
	}
	
}
