/*
 * Defines the single tyre type F1_OLD with a code, a display name and a light-grey colour.
 */
package unnamed;

import javafx.scene.paint.Color;

public enum Tyre {
    F1_OLD("F1", "F1 Tyre", Color.LIGHTGRAY);
    /**
     * Fixed at 29 for every constant, since the constructor does not set it.
     */
    private final int lapCount = 29;
    private final String code;
    private final String displayName;
    private final Color color;

    Tyre(final String code, final String displayName, final Color color) {
        this.code = code;
        this.displayName = displayName;
        this.color = color;
    }

    public final int getLapCount() {
        return lapCount;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getCode() {
        return code;
    }

    public final Color getColor() {
        return color;
    }
}
