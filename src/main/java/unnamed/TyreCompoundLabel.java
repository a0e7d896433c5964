/*
 * Maps tyre compound ids to a two-character label, a display name and a JavaFX colour, and fromId
 * falls back to NOT_SET for any id not in the table. colorFor and labelFor first check a fixed set
 * of ids and return their own colour or letter. Only other ids fall through to the stored value of
 * the matching constant, so one id can show a different colour or label there than on its
 * constant.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.paint.Color;

public enum TyreCompoundLabel {

    /**
     * NOT_SET is what fromId returns for unmatched ids, so colorFor gives black and labelFor gives
     * " N" for them.
     */
    NOT_SET     ( -1, " N", "Not set", Color.BLACK),

    // F1
    HYPER_SOFT  ( 0, "HS", "Hyper Soft", Color.rgb( 254, 180, 195 )),
    ULTRA_SOFT  ( 1, "US", "Ultra Soft", Color.rgb( 177, 77, 167 )),
    SUPER_SOFT  ( 2, "SS", "Super Soft", Color.rgb( 255, 47, 43 )),
    SOFT        ( 3, " S", "Soft", Color.rgb( 253, 212, 24 )),
    MEDIUM      ( 4, " M", "Medium", Color.rgb( 240, 240, 240 )),
    HARD        ( 5, " H", "Hard", Color.rgb( 0, 162, 243 )),
    SUPER_HARD  ( 6, "SH", "Super Hard", Color.rgb( 254, 129, 63 )),
    INTER       ( 7, " I", "Intermediate", Color.rgb( 105, 220, 96 )),
    WET      ( 8, " W", "Wet", Color.rgb( 144, 200, 248 )),
    CLASSIC_DRY ( 9, " D", "Classic Dry", Color.rgb( 255, 47, 43 )),
    CLASSIC_WET ( 10, " W", "Classic Wet", Color.rgb( 144, 200, 248 )),

    // F2
    F2_SUPER_SOFT ( 11, "SS", "F2 Super Soft", Color.RED ),
    F2_SOFT ( 12, " S", "F2 Soft", Color.YELLOW ),
    F2_MEDIUM ( 13, " M", "F2 Medium", Color.WHITE ),
    F2_HARD ( 14, " H", "F2 Hard", Color.ORANGE ),
    F2_WET ( 15, " W", "F2 Wet", Color.rgb( 144, 200, 248 ) ),
    /**
     * No constant uses ids 26 to 28, yet colorFor and labelFor still answer 26 through their
     * switches.
     */
    MODERN_C5         ( 16, "C5", "C5", Color.rgb( 177, 77, 167 )),
    MODERN_C4         ( 17, "C4", "C4", Color.rgb( 255, 47, 43 )),
    MODERN_C3         ( 18, "C3", "C3", Color.rgb( 253, 212, 24 )),
    MODERN_C2         ( 19, "C2", "C2", Color.rgb( 240, 240, 240 )),
    MODERN_C1         ( 20, "C1", "C1", Color.rgb( 0, 162, 243 )),
    // F2 2019
    F2_2019_C5         ( 21, "C5", "C5", Color.rgb( 177, 77, 167 )),
    F2_2019_C4         ( 22, "C4", "C4", Color.rgb( 255, 47, 43 )),
    F2_2019_C3         ( 23, "C3", "C3", Color.rgb( 253, 212, 24 )),
    F2_2019_C2         ( 24, "C2", "C2", Color.rgb( 240, 240, 240 )),
    F2_2019_C1         ( 25, "C1", "C1", Color.rgb( 0, 162, 243 )),

    F1_OLD (29, "F1", "F1 Tyre", Color.LIGHTGRAY );
    // Make sure to adjust Colour in method below

    private final int id;
    private final String shortName;
    private final String displayName;
    private final Color color;

    /**
     * Raw map keyed by boxed id; the ids are distinct, so toMap builds it without a duplicate-key
     * error.
     */
    private static final Map byId = Arrays.stream( values() )
            .collect( Collectors.toMap( t -> t.id, t -> t )
            );

    TyreCompoundLabel(int id, String shortName, String displayName, Color color) {
        this.id = id;
        this.shortName = shortName;
        this.displayName = displayName;
        this.color = color;
    }

    public final int getId() {
        return this.id;
    }

    public final String getShortName() {
        return this.shortName;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final Color getColor() {
        return color;
    }

    /**
     * colorFor(16) returns RED although MODERN_C5 stores rgb(177, 77, 167), while colorFor(3)
     * falls through to SOFT's rgb(253, 212, 24).
     */
    public static Color colorFor(int id) {
        switch (id) {
            case 7: return Color.GREEN;
            case 8: return Color.BLUE;
            case 16: return Color.RED;
            case 17: return Color.YELLOW;
            case 18: return Color.WHITE;
            case 19:
            case 23: return Color.PURPLE;
            case 20:
            case 24: return Color.RED;
            case 21:
            case 25: return Color.YELLOW;
            case 22:
            case 26: return Color.WHITE;

        }
        return fromId( id ).color;
    }

    /**
     * labelFor(0) returns a single space instead of HYPER_SOFT's "HS", and labelFor(3) falls
     * through to SOFT's " S" with its leading space.
     */
    public static String labelFor(int id) {
        switch (id) {
            case 7: return "I";
            case 8: return "W";
            case 16: return "S";
            case 17: return "M";
            case 18: return "H";
            case 19:
            case 23: return "s"; // Lower Cap S
            case 20:
            case 24: return "S"; // Upper Cap S
            case 21:
            case 25: return "M";
            case 22:
            case 26: return "H";
            case 0: return " ";
        }
        return fromId( id ).shortName;
    }

    /**
     * A missing id returns NOT_SET without adding to the map, so each later miss is looked up
     * again.
     */
    public static TyreCompoundLabel fromId(int id) {
        if ( byId.get( id ) == null ) return TyreCompoundLabel.NOT_SET;
        return (TyreCompoundLabel) byId.get( id );
    }
}
