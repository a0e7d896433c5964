/*
 * Maps tyre compound ids to a two-character code, a full name and a JavaFX colour. fromId looks an
 * id up in byId and falls back to NOT_SET; it neither logs nor caches. getColorById and
 * getCodeById first check a switch of ids whose display differs from the stored constant, then
 * defer to fromId for every other id. An id with neither a case nor a constant therefore yields
 * NOT_SET's black and " N".
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.paint.Color;

public enum Tyre2 {

    /**
     * Single-letter codes carry a leading space so every code is two characters wide, for example
     * " S" for SOFT beside "SS" for SUPER_SOFT.
     */
    NOT_SET(-1, " N", "Not set", Color.BLACK),
    HYPER_SOFT(0, "HS", "Hyper Soft", Color.rgb(254, 180, 195)),
    ULTRA_SOFT(1, "US", "Ultra Soft", Color.rgb(177, 77, 167)),
    SUPER_SOFT(2, "SS", "Super Soft", Color.rgb(255, 47, 43)),
    SOFT(3, " S", "Soft", Color.rgb(253, 222, 24)),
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

    /**
     * These reuse the colour fields of constants declared above. This works because enum constants
     * are built in declaration order, so each referenced constant already exists.
     */
    MODERN_C5(16, "C5", "C5", ULTRA_SOFT.color),
    MODERN_C4(17, "C4", "C4", CLASSIC_DRY.color),
    MODERN_C3(18, "C3", "C3", SOFT.color),
    MODERN_C2(19, "C2", "C2", MEDIUM.color),
    MODERN_C1(20, "C1", "C1", HARD.color),

    F2_2019_C5(21, "C5", "C5", ULTRA_SOFT.color),
    F2_2019_C4(22, "C4", "C4", CLASSIC_DRY.color),
    F2_2019_C3(23, "C3", "C3", SOFT.color),
    F2_2019_C2(24, "C2", "C2", MEDIUM.color),
    F2_2019_C1(25, "C1", "C1", HARD.color),

    F1_OLD(29, "F1", "F1 Tyre", Color.LIGHTGRAY)
    ;

    private final int id;
    private final String code;
    private final String name;
    private final Color color;

    Tyre2(int id, String code,  String name, Color color) {
            this.id = id;
            this.code = code;
            this.name = name;
            this.color = color;
        }

        public final int getId() {
            return id;
        }

        public final String getCode() {
            return code;
        }

        public final String getName() {
            return name;
        }

        public final Color getColor() {return color;}

        /**
         * Built after all constants; a repeated id would make toMap throw during class loading.
         */
        private static final Map byId =
                Arrays.stream(Tyre2.values()).collect(Collectors.toMap(tyre -> tyre.id, tyre -> tyre));

        /**
         * The switch overrides stored colours; for example, id 16 (MODERN_C5) gives RED rather
         * than ULTRA_SOFT's colour. It also covers 26, which has no constant and would otherwise
         * fall to NOT_SET.
         */
        public static Color getColorById(int id) {
            switch(id) {
                case 7:
                    return Color.GREEN;
                case 8:
                case 15:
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
                    return Tyre2.fromId(id).color;
            }
        }

        /**
         * Returns one-character codes for the switched ids, and 19 and 23 give lowercase "s",
         * distinct from "S" for 16, 20 and 24. Id 0 gives a blank instead of HYPER_SOFT's "HS".
         * Other ids use the stored two-character code, so 3 gives " S".
         */
        public static String getCodeById(int id) {
            switch(id) {
                case 7:
                    return "I";
                case 8:
                    return "W";
                case 16:
                    return "S";
                case 17:
                    return "M";
                case 18:
                    return "H";
                case 19:
                case 23:
                    return "s";
                case 20:
                case 24:
                    return "S";
                case 21:
                case 25:
                    return "M";
                case 22:
                case 26:
                    return "H";
                case 0:
                    return " ";
                default:
                    return Tyre2.fromId(id).code;
            }
        }

        /**
         * Unknown ids end at NOT_SET, as does -1 itself, since it is NOT_SET's own id.
         */
        public static Tyre2 fromId(int id) {
            if (byId.get(id) == null) {
                return Tyre2.NOT_SET;
            }
            return (Tyre2) byId.get(id);
        }
    }
