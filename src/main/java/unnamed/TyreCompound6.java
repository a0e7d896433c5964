package unnamed;

import javafx.scene.paint.Color;

/**
 * PC2/AMS2 tyre compounds, looked up by the compound name the game sends per wheel. A name
 * without a constant gives UNKNOWN_PC2; PC2_TYRE stands for any PC2 tyre.
 */
public enum TyreCompound6 {
    UNKNOWN_PC2(-1, "??", "Unknown", Color.GRAY),
    PC2_TYRE(0, "PC", "PC2 tyre", Color.LIGHTGRAY),
    SOFT(1, " S", "Soft", Color.RED),
    MEDIUM(2, " M", "Medium", Color.YELLOW),
    HARD(3, " H", "Hard", Color.WHITE),
    WET(4, " W", "Wet", Color.BLUE);

    private final int code;
    private final String shortCode;
    private final String displayName;
    private final Color color;

    TyreCompound6(int code, String shortCode, String displayName, Color color) {
        this.code = code;
        this.shortCode = shortCode;
        this.displayName = displayName;
        this.color = color;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getShortCode() {
        return this.shortCode;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final Color getColor() {
        return this.color;
    }

    public static TyreCompound6 fromCode(int code) {
        for (TyreCompound6 compound : values()) {
            if (compound.code == code) {
                return compound;
            }
        }
        return UNKNOWN_PC2;
    }

    /**
     * Case is ignored; a null or unknown name gives UNKNOWN_PC2.
     */
    public static TyreCompound6 fromName(String name) {
        for (TyreCompound6 compound : values()) {
            if (compound.displayName.equalsIgnoreCase(name)) {
                return compound;
            }
        }
        return UNKNOWN_PC2;
    }
}
