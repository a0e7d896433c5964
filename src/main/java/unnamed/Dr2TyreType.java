/*
 * A one-constant enum holds a tyre's numeric id, short code, display name and JavaFX colour;
 * getters expose each value, and getDefault hands back that single constant.
 */
package unnamed;

import javafx.scene.paint.Color;

public enum Dr2TyreType {
    /**
     * The only tyre, and the one getDefault returns.
     */
    DR2_TYRE("DR", "DiRT Rally Tyre", Color.DARKCYAN);

    private final int id;
    private final String shortCode;
    private final String name;
    /**
     * Unlike the other fields it is not final, though only the constructor assigns it in this
     * enum.
     */
    private Color color;

    Dr2TyreType(final String shortCode, final String name, final Color color) {
        // Every constant gets id 40, whatever its other arguments.
        this.id = 40;
        this.shortCode = shortCode;
        this.name = name;
        this.color = color;
    }

    public final int getId() {
        return this.id;
    }

    public final String getShortCode() {
        return this.shortCode;
    }

    public final String getName() {
        return this.name;
    }

    public final Color getColor() {
        return this.color;
    }

    public static Dr2TyreType getDefault() {
        return DR2_TYRE;
    }
}
