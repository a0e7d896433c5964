/*
 * Maps race-control flag codes to constants that carry a description, a six-character short label,
 * a JavaFX indicator colour and a MarshalFlag. Codes 0 to 13 are named flags, and codes 14 to 30
 * are placeholders that share violet and MarshalFlag.UNKNOWN. fromValue resolves codes through a
 * map built from values() and adds each unknown code to that map, so the one shared lookup table
 * grows as new codes arrive.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.paint.Color;

/**
 * Race Control Flags with a display colour for the GUI indicator and the
 * matching marshal flag.
 *
 * <p>赛事旗帜状态，包含界面指示颜色及对应的旗帜</p>
 * <p>14 至 30 为未定义的值</p>
 */
public enum FlagColour {
    /**
     * Returned for any code missing from the map, and its own value stays -1 whatever code was
     * asked for.
     */
    FLAG_COLOUR_UNKNOWN(-1,  "",    " ???? ", Color.PALEGOLDENROD, MarshalFlag.UNKNOWN),

    FLAG_COLOUR_NONE   (0,  "",     "      ", Color.ALICEBLUE, MarshalFlag.NO_FLAG),

    FLAG_COLOUR_GREEN  (1,  "End of danger zone/race started", " GREEN", Color.LIME, MarshalFlag.GREEN),

    FLAG_COLOUR_BLUE   (2,  "Faster car wants to overtake the participant", " BLUE ", Color.LIGHTSKYBLUE, MarshalFlag.BLUE),

    FLAG_COLOUR_WHITE_SLOW_CAR
                       (3,  "Slow car in area", "WHITE ", Color.WHITE, MarshalFlag.WHITE),

    FLAG_COLOUR_WHITE_FINAL_LAP
                       (4,  "Final Lap", " WHITE", Color.WHITESMOKE, MarshalFlag.WHITE_FINAL),

    FLAG_COLOUR_RED
                       (5,  "Huge collisions where one or more cars become wrecked and block the track", "  RED ", Color.RED, MarshalFlag.RED),

    FLAG_COLOUR_YELLOW (6,  "Danger on the racing surface itself", "YELLOW", Color.YELLOW, MarshalFlag.YELLOW),

    FLAG_COLOUR_DOUBLE_YELLOW
                       (7,  "Danger that wholly or partly blocks the racing surface", "DB-YEL", Color.LIGHTYELLOW, MarshalFlag.DOUBLE_YELLOW),

    FLAG_COLOUR_BLACK_AND_WHITE
                       (8,  "Unsportsmanlike conduct", " BL&WH", Color.GRAY, MarshalFlag.BLACK_AND_WHITE),

    FLAG_COLOUR_BLACK_ORANGE_CIRCLE
                       (9,  "Mechanical Failure", " B&Ora", Color.ORANGE, MarshalFlag.BLACK_ORANGE_CIRCLE),

    /**
     * The three black-based colours differ only in alpha: 0.50 here, 0.75 for pits and 0.80 for
     * chequered.
     */
    FLAG_COLOUR_BLACK  (10, "Participant disqualified", "BLACK ", ColorPalette.withAlpha(Color.BLACK, 0.50), MarshalFlag.BLACK),

    /**
     * Shares MarshalFlag.BLACK with FLAG_COLOUR_BLACK, so getFlag returns the same flag for a pit
     * call and a disqualification.
     */
    FLAG_RETURN_TO_PITS (11, "PITS", " PITS ", ColorPalette.withAlpha(Color.BLACK, 0.75), MarshalFlag.BLACK),

    FULL_COURSE_YELLOW (12, "Full Course Yellow", "  FCY ", Color.YELLOW, MarshalFlag.FULL_COURSE_YELLOW),

    FLAG_COLOUR_CHEQUERED (13, "Chequered flag", "CHQRED", ColorPalette.withAlpha(Color.BLACK, 0.80), MarshalFlag.CHEQUERED),

    /**
     * These go through the four-argument constructor, which sets flag to MarshalFlag.UNKNOWN;
     * their short labels are six characters wide, like those of every other constant.
     */
    FLAG_COLOUR_14 (14, "FLAG 14", "  14  ", Color.VIOLET),
    FLAG_COLOUR_15 (15, "FLAG 15", "  15  ", Color.VIOLET),
    FLAG_COLOUR_16 (16, "FLAG 16", "  16  ", Color.VIOLET),
    FLAG_COLOUR_17 (17, "FLAG 17", "  17  ", Color.VIOLET),
    FLAG_COLOUR_18 (18, "FLAG 18", "  18  ", Color.VIOLET),
    FLAG_COLOUR_19 (19, "FLAG 19", "  19  ", Color.VIOLET),
    FLAG_COLOUR_20 (20, "FLAG 20", "  20  ", Color.VIOLET),
    FLAG_COLOUR_21 (21, "FLAG 21", "  21  ", Color.VIOLET),
    FLAG_COLOUR_22 (22, "FLAG 22", "  22  ", Color.VIOLET),
    FLAG_COLOUR_23 (23, "FLAG 23", "  23  ", Color.VIOLET),
    FLAG_COLOUR_24 (24, "FLAG 24", "  24  ", Color.VIOLET),
    FLAG_COLOUR_25 (25, "FLAG 25", "  25  ", Color.VIOLET),
    FLAG_COLOUR_26 (26, "FLAG 26", "  26  ", Color.VIOLET),
    FLAG_COLOUR_27 (27, "FLAG 27", "  27  ", Color.VIOLET),
    FLAG_COLOUR_28 (28, "FLAG 28", "  28  ", Color.VIOLET),
    FLAG_COLOUR_29 (29, "FLAG 29", "  29  ", Color.VIOLET),
    FLAG_COLOUR_30 (30, "FLAG 30", "  30  ", Color.VIOLET);

    // 字段
    private final int    value;
    private final String description;
    private final String shortLabel;
    private final Color  colour;
    private final MarshalFlag flag;

    // 用于 反向映射 数字 到 枚举
    private static final Map byValue = Arrays.stream(values())
        .collect(Collectors.toMap(e -> e.value, e -> e));

    FlagColour(final int    value,
               final String description,
               final String shortLabel,
               final Color  colour) {
        this.value       = value;
        this.description = description;
        this.shortLabel  = shortLabel;
        this.colour      = colour;
        this.flag        = MarshalFlag.UNKNOWN;
    }

    FlagColour(final int    value,
               final String description,
               final String shortLabel,
               final Color  colour,
               final MarshalFlag flag
    ) {
        this.value       = value;
        this.description = description;
        this.shortLabel  = shortLabel;
        this.colour      = colour;
        this.flag        = flag;
    }

    public final int    getValue()       { return value; }
    public final String getDescription() { return description; }
    public final MarshalFlag getFlag()   { return flag; }

    /**
     * The first lookup of an unknown code, say 40, logs it when debug mode is on and then stores
     * FLAG_COLOUR_UNKNOWN under 40 in either mode. The next fromValue(40) finds that entry and
     * returns it without logging.
     */
    public static FlagColour fromValue(final int value) {
        if (byValue.get(value) == null) {
            if (RaceTelemetryHub.isDebugMode()) {
                RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), " PC2 unknown flag  ", value);
            }
            // 记住未知值，之后不再记录
            byValue.put(value, FLAG_COLOUR_UNKNOWN);
            return FLAG_COLOUR_UNKNOWN;
        }
        // The map is a raw Map, so the stored value is cast back to FlagColour; a failing cast
        // returns FLAG_COLOUR_UNKNOWN.
        try {
            return (FlagColour) byValue.get(value);
        } catch (final Exception e) {
            return FLAG_COLOUR_UNKNOWN;
        }
    }
}
