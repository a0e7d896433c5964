/*
 * Describes tyre compounds by numeric id, two-character code, label and JavaFX color, and resolves
 * ids to compounds through a map built once when the enum loads. fromId falls back to NOT_SET for
 * absent ids. colorForId puts a fixed color table on top of the compounds' own colors.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.paint.Color;

public enum TyreCompound2019  {
    /**
     * Every code is two characters long, with single letters padded by a leading space, such as "
     * S" and " M". Ids must be unique for the map built below.
     */
    NOT_SET(-1, "??", "? ?", Color.BLACK), MODERN_INTER(7, "MI", "Modern Inter", Color.rgb(105, 220, 96)), MODERN_WET(8, "MW", "Modern Wet", Color.rgb(144, 200, 248)), CLASSIC_DRY(9, "CD", "Classic Dry", Color.rgb(255, 47, 43)), CLASSIC_WET(10, "CW", "Classic Wet", Color.rgb(144, 200, 248)), F2_SUPER_SOFT(11, "SS", "F2 Super Soft", Color.PURPLE), F2_SOFT(12, " S", "F2 Soft", Color.RED), F2_MEDIUM(13, " M", "F2 Medium", Color.YELLOW), F2_HARD(14, " H", "F2 Hard", Color.WHITE), F2_WET(15, " W", "F2 Wet", Color.BLUE), MODERN_C5(16, "C5", "Modern C5", Color.rgb(177, 77, 167)), MODERN_C4(17, "C4", "Modern C4", Color.rgb(255, 47, 43)), MODERN_C3(18, "C3", "Modern C3", Color.rgb(253, 212, 24)), MODERN_C2(19, "C2", "Modern C2", Color.rgb(240, 240, 240)), MODERN_C1(20, "C1", "Modern C1", Color.rgb(0, 162, 243)), F2_2019_SOFT(21, " S", "F2 2019 Soft", Color.RED), F2_2019_MED(22, " M", "F2 2019 Medium", Color.YELLOW), F2_2019_HARD(23, " H", "F2 2019 Hard", Color.WHITE);
    private final int id;
    private final String code;
    private final String label;
    private final Color color;
    private static final Map byId;

    static {
        byId = Arrays.stream(values()).collect(Collectors.toMap(compound -> (compound.id), compound -> compound));
    }

    TyreCompound2019( int id, String code, String label, Color color) {
        this.id = id;
        this.code = code;
        this.label = label;
        this.color = color;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getLabel() {
        return this.label;
    }

    public final Color getColor() {
        return this.color;
    }

    public final int getId() {
        return this.id;
    }

    // Fixed colors for listed ids; any other id uses its compound's own color
    public static Color colorForId(int id) {
        // The switch takes precedence over a compound's own color. Id 19 is MODERN_C2, stored as a
        // light gray, but returns PURPLE here. Ids 24 to 26 have cases even though no compound
        // uses them.
        switch(id) {
            case 7:
                return Color.GREEN;
            case 8:
                return Color.BLUE;
            case 16:
                return Color.RED;
            case 17:
                return Color.YELLOW;
            case 18:
                return Color.WHITE;
            case 19:
            case 23:
                return Color.PURPLE;
            case 20:
            case 24:
                return Color.RED;
            case 21:
            case 25:
                return Color.YELLOW;
            case 22:
            case 26:
                return Color.WHITE;
            default:
                // Any other id goes through fromId, so id 11 gives F2_SUPER_SOFT's PURPLE, and an
                // absent id such as 99 gives NOT_SET's BLACK.
                return fromId(id).color;
        }
    }

    public static TyreCompound2019 fromId(int id) {

        // Absent ids, including 0 to 6, which no compound uses, return NOT_SET rather than null.
        if (byId.get(id) == null)
            return NOT_SET;

        else
            return (TyreCompound2019) byId.get(id);


    }
}
