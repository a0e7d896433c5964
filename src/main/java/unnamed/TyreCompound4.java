/*
 * Enumerates tyre compounds, each with a numeric type id, a short code, a display name and a
 * JavaFX colour. fromId maps an id to its constant through a map built in the static block and
 * falls back to NOT_SET. getColorById and getCodeById first apply their own switch tables for a
 * set of ids and fall back to the constant's colour or code only for other ids. For the switched
 * ids they can therefore disagree with the constant that fromId returns.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.paint.Color;

public enum TyreCompound4 {

    /**
     * Codes here are padded to two characters with a leading space, while the switch in
     * getCodeById returns one-character codes.
     */
    NOT_SET(-1, " N", "Not set", Color.BLACK),
    HYPER_SOFT(0, "HS", "Hyper Soft", Color.rgb(254, 180, 195)),
    ULTRA_SOFT(1, "US", "Ultra Soft", Color.rgb(177, 77, 167)),
    SUPER_SOFT(2, "SS", "Super Soft", Color.rgb(255, 47, 43)),
    SOFT(3, " S", "Soft", Color.rgb(253, 212, 24)),
    MEDIUM(4, " M", "Medium", Color.rgb(240, 240, 240)),
    HARD(5, " H", "Hard", Color.rgb(0, 162, 243)),
    SUPER_HARD(6, "SH", "Super Hard", Color.rgb(254, 129, 63)),
    INTER(7, " I", "Intermediate", Color.rgb(105, 220, 96)),
    WET(8, " W", "Wet", Color.rgb(144, 200, 248)),
    CLASSIC_DRY(9, " D", "Classic Dry", Color.rgb(255, 47, 43)),
    CLASSIC_WET(10, " W", "Classic Wet", Color.rgb(144, 200, 248)),
    F2_SUPER_SOFT(11, "SS", "F2 Super Soft", Color.RED),
    F2_SOFT(12, " S", "F2 Soft", Color.YELLOW),
    F2_MEDIUM(13, " M", "F2 Medium", Color.WHITE),
    F2_HARD(14, " H", "F2 Hard", Color.ORANGE),
    F2_WET(15, " W", "F2 Wet", Color.rgb(144, 200, 248)),
    MODERN_C5(16, "C5", "C5", Color.rgb(177, 77, 167)),
    MODERN_C4(17, "C4", "C4", Color.rgb(255, 47, 43)),
    MODERN_C3(18, "C3", "C3", Color.rgb(253, 212, 24)),
    MODERN_C2(19, "C2", "C2", Color.rgb(240, 240, 240)),
    MODERN_C1(20, "C1", "C1", Color.rgb(0, 162, 243)),
    F2_2019_C5(21, "C5", "C5", Color.rgb(177, 77, 167)),
    F2_2019_C4(22, "C4", "C4", Color.rgb(255, 47, 43)),
    F2_2019_C3(23, "C3", "C3", Color.rgb(253, 212, 24)),
    F2_2019_C2(24, "C2", "C2", Color.rgb(240, 240, 240)),
    F2_2019_C1(25, "C1", "C1", Color.rgb(0, 162, 243)),
    /**
     * Ids 26 to 28 have no constant, so fromId returns NOT_SET for them.
     */
    F1_OLD(29, "F1", "F1 Tyre", Color.LIGHTGRAY);

    private final int typeId;
    private final String code;
    private final String displayName;
    private final Color color;

    /**
     * Filled in the static block, which runs after every constant is built; the typeIds are
     * distinct, so toMap meets no duplicate key.
     */
    private static final Map byId;

    private TyreCompound4(final int typeId, final String code, final String displayName, final Color color) {
        this.typeId = typeId;
        this.code = code;
        this.displayName = displayName;
        this.color = color;
    }

    public final int getTypeId() {
        return this.typeId;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final Color getColor() {
        return this.color;
    }

    /**
     * Example: id 16 is MODERN_C5, whose own colour is rgb(177, 77, 167), but this returns
     * Color.RED. Id 26 has no constant yet returns Color.WHITE, id 3 falls through to SOFT's
     * rgb(253, 212, 24), and an unknown id such as 30 yields NOT_SET's black.
     */
    public static Color getColorById(final int id) {
        switch(id) {
            case 16: {
                return Color.RED;
            }
            case 17: {
                return Color.YELLOW;
            }
            case 18: {
                return Color.WHITE;
            }
            case 19: {
                return Color.PURPLE;
            }
            case 20: {
                return Color.RED;
            }
            case 21: {
                return Color.YELLOW;
            }
            case 22: {
                return Color.WHITE;
            }
            case 7: {
                return Color.GREEN;
            }
            case 8: {
                return Color.BLUE;
            }
            case 23: {
                return Color.PURPLE;
            }
            case 24: {
                return Color.RED;
            }
            case 25: {
                return Color.YELLOW;
            }
            case 26: {
                return Color.WHITE;
            }
            default: {
                return fromId(id).color;
            }
        }
    }

    /**
     * Lower-case "s" and "h" keep ids 19, 23 and 0 apart from the upper-case "S" and "H" of other
     * ids. Example: id 16 gives "S" rather than MODERN_C5's "C5". Id 0 gives "h" although
     * getColorById(0) uses HYPER_SOFT's colour, and id 3 falls through to SOFT's " S".
     */
    public static String getCodeById(final int id) {
        switch(id) {
            case 16: {
                return "S";
            }
            case 17: {
                return "M";
            }
            case 18: {
                return "H";
            }
            case 19: {
                return "s";
            }
            case 20: {
                return "S";
            }
            case 21: {
                return "M";
            }
            case 22: {
                return "H";
            }
            case 7: {
                return "I";
            }
            case 8: {
                return "W";
            }
            case 0: {
                return "h";
            }
            case 23: {
                return "s";
            }
            case 24: {
                return "S";
            }
            case 25: {
                return "M";
            }
            case 26: {
                return "H";
            }
            default: {
                return fromId(id).code;
            }
        }
    }

    /**
     * Unlike WeatherType.fromId, a miss here is neither logged nor stored in the map.
     */
    public static TyreCompound4 fromId(final int id) {
        if (byId.get(id) == null) {
            return TyreCompound4.NOT_SET;
        }
        return (TyreCompound4) byId.get(id);
    }

    static {
        byId = Arrays.stream(values()).collect(Collectors.toMap((compound -> compound.typeId), (compound -> compound)));
    }
}
