/*
 * Six tire subtypes, each carrying an integer code, a display label, a JavaFX color and a
 * one-letter short label. A static map built once from values() lets fromCode turn a numeric code
 * into its constant.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.paint.Color;

public enum TireSubtype {
    /**
     * This color comes from ColorPalette when the enum class is initialized, not from a fixed
     * constant.
     */
    R3E_TIRE_SUBTYPE_UNAVAILABLE(-1, "N/A", ColorPalette.getNeutralColor(), " "),
    R3E_TIRE_SUBTYPE_PRIMARY(0, "Prime", Color.CADETBLUE, "P"),
    R3E_TIRE_SUBTYPE_ALTERNATE(1, "Alt", Color.PURPLE, "A"),
    R3E_TIRE_SUBTYPE_SOFT(2, "Soft", Color.RED, "S"),
    R3E_TIRE_SUBTYPE_MEDIUM(3, "Med", Color.YELLOW, "M"),
    R3E_TIRE_SUBTYPE_HARD(4, "Hard", Color.WHITE, "H");

    private final int code;
    private final String label;
    private final Color color;
    private final String shortLabel;
    /**
     * Built from values() during static initialization. Collectors.toMap throws
     * IllegalStateException on duplicate keys, so each code must remain unique.
     */
    private static final Map byCode = Arrays.stream(values()).collect(Collectors.toMap(t -> t.code, t -> t));

    TireSubtype(int cd, String lbl, Color c, String shrt) {
        this.code = cd;
        this.label = lbl;
        this.color = c;
        this.shortLabel = shrt;
    }

    /**
     * For example, fromCode(2) returns R3E_TIRE_SUBTYPE_SOFT, while fromCode(7) returns
     * R3E_TIRE_SUBTYPE_UNAVAILABLE, the same result as fromCode(-1).
     */
    public static TireSubtype fromCode(int cd) {
        if (byCode.containsKey(cd))
            return (TireSubtype) byCode.get(cd);
        else
            return R3E_TIRE_SUBTYPE_UNAVAILABLE;
    }

    public final int getCode() {
        return code;
    }

    public final String getLabel() {
        return label;
    }

    public final Color getColor() {
        return color;
    }

    public final String getShortLabel() {
        return shortLabel;
    }
}
