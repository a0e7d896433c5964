/*
 * Defines the tyre kinds, each with a numeric id, a two-character suffix, a label and a JavaFX
 * colour.
 */
package unnamed;

import javafx.scene.paint.Color;

public enum AccTyreType {
    MISSING(-1, " M", "Missing", Color.BLACK),
    ACC_DRY(50, " D", "Dry Tyre", Color.YELLOW),
    ACC_WET(51, " W", "Wet Tyre", Color.rgb(144, 200, 248));

    private final int id;
    private final String suffix;
    private final String label;
    private Color color;

    AccTyreType(final int id, final String suffix, final String label, final Color color) {
        this.id = id;
        this.suffix = suffix;
        this.label = label;
        this.color = color;
    }

    public final int getId() {
        return this.id;
    }

    public final String getSuffix() {
        return this.suffix;
    }

    public final String getLabel() {
        return this.label;
    }

    public final Color getColor() {
        return this.color;
    }

    /**
     * Only id 51 gives the wet type. Every other id, including -1, maps to dry, so fromId never
     * returns MISSING.
     */
    public static AccTyreType fromId(int accTyreId) {
        return accTyreId == ACC_WET.id ? ACC_WET : ACC_DRY;
    }
}
