/*
 * Lists tyre compounds, each with a numeric id, a two-character code, a display name and a JavaFX
 * swatch color, and resolves ids through a map built after the constants.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.paint.Color;

public enum TyreCompound {
    NOT_SET(-1, "??", "? ?", Color.GRAY),
    hyper_soft(0, "HS", "Hyper soft", Color.rgb(254, 180, 195)),
    ultra_soft(1, "US", "Ultra soft", Color.rgb(177, 77, 167)),
    super_soft(2, "SS", "Super soft", Color.rgb(255, 47, 43)),
    /**
     * Single-letter codes carry a leading space, so every code is two characters wide like "HS" or
     * "US".
     */
    soft(3, " S", "Soft", Color.rgb(253, 212, 24)),
    medium(4, " M", "Medium", Color.rgb(240, 240, 240)),
    hard(5, " H", "Hard", Color.rgb(0, 162, 243)),
    super_hard(6, "SH", "Super hard", Color.rgb(254, 129, 63)),
    inter(7, " I", "Intermediate", Color.rgb(105, 220, 96)),
    /**
     * wet uses id 8. NOT_SET's -1 comes first, so look compounds up through forCompoundId
     * rather than by ordinal.
     */
    wet(8, " W", "Wet", Color.rgb(144, 200, 248));

    private final int compoundId;
    private final String code;
    private final String displayName;
    private final Color color;

    TyreCompound(int compoundId, String code, String name, Color color) {
        this.compoundId = compoundId;
        this.code = code;
        this.displayName = name;
        this.color = color;
    }

    public final String getCode() {
        return code;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final Color getColor() {
        return color;
    }

    /**
     * Keyed by compoundId; a repeated id would make toMap throw during class initialization.
     */
    private static final Map<Integer, TyreCompound> byCompoundId
            = Arrays.stream(TyreCompound.values()).collect(Collectors.toMap(e -> e.compoundId, e -> e));

    /**
     * Ids absent from the map return NOT_SET. For example, 3 gives soft and 9 gives NOT_SET.
     */
    public static TyreCompound forCompoundId(int n) {
        return byCompoundId.get(n) == null ? NOT_SET : byCompoundId.get(n);
    }
}
