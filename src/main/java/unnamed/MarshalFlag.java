/*
 * Lists race flags, each with a numeric code, a display name, a description and a JavaFX colour.
 * It maps between codes, constants, fixed-width labels and numeric groupings. A static map built
 * from all constants turns an incoming code into its constant, giving UNKNOWN for any code not
 * listed. The static label methods switch on a constant to return padded strings for aligned text.
 * getCategory groups flags into coarse levels, and getColourId translates flags to FlagColour
 * values.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.paint.Color;

/**
 * PacketLapData involved flags (CURRENT RACE)
 */
public enum MarshalFlag {
    /**
     * Codes must stay distinct: Collectors.toMap throws IllegalStateException on a duplicate key
     * while building byCode, and class initialisation would fail.
     */
    UNKNOWN(66, "UNKNOWN", "NOT KNOWN AT THIS MOMENT", Color.DARKGRAY), NOT_SET(-1, "NOT SET", "NOT SET/KNOWN AT THIS MOMENT", Color.DARKGRAY), NO_FLAG(0, "No flag", "No flag", Color.LIGHTGRAY), GREEN(1, "GREEN", "GREEN, OK", Color.GREEN), GOING_GREEN(2, "GREEN FLASHED", "GREEN FLAG, HAZARD CLEARED", Color.GREEN), YELLOW(3, "YELLOW", "YELLOW FLAG, NO OVERTAKING", Color.YELLOW), DOUBLE_YELLOW(4, "DOUBLE YELLOW", "DOUBLE YELLOW, PREPARE TO STOP", Color.YELLOW), FULL_COURSE_YELLOW(5, "FCY", "FULL COURSE YELLOW", Color.YELLOW), WHITE(6, "WHITE", "WHITE FLAG, SLOW CAR", Color.ANTIQUEWHITE), BLACK_ORANGE_CIRCLE(7, "BLACK&ORANCE", "BLACK AND ORANGE CIRCLE, MECHANICAL FAILURE", Color.ORANGE), BLUE(8, "BLUE", "BLUE FLAG, LET FASTER CARS PASS", Color.BLUE), BLACK_AND_WHITE(9, "BLACK&WHITE", "BLACK AND WHITE, UNSPORTMANSHIP", Color.BLACK), WHITE_FINAL(10, "WHITE", "WHITE FLAG, FINAL LAP", Color.ANTIQUEWHITE), RED(11, "RED", "RED FLAG, SESSION STOPPED", ColorPalette.DARK_RED), BLACK(12, "BLACK", "BLACK, DISQUALIFIED", Color.BLACK), CHEQUERED(13, "CHEQUERED", "CHEQUERED, END OF RACE", Color.DARKGOLDENROD), PENALTY(20, "PENALTY", "PENALTY", Color.PINK);

    private final String shortName;
    private final String description;
    private int code;
    private final Color color;

    MarshalFlag(int code, String shortName, String description, Color color) {
        this.shortName = shortName;
        this.description = description;
        this.code = code;
        this.color = color;
    }

    /**
     * Declared after the constants, so values() is complete when the map is built; UNKNOWN itself
     * sits under 66 and NOT_SET under -1.
     */
    private static final Map<Integer, MarshalFlag> byCode = Arrays.stream(MarshalFlag.values()).collect(Collectors.toMap(e -> e.code, e -> e));

    /**
     * Unknown codes go through UNKNOWN to the blank label; for example, 3 gives "YELLW" and 99
     * gives five spaces.
     */
    public static String shortNameOfCode(int code) {
        return shortNameOf(flagFromFlagCodeOrUnknown(code));
    }

    /**
     * Every result is 5 characters long, and NO_FLAG, NOT_SET, UNKNOWN, BLACK_AND_WHITE and
     * PENALTY get the blank default. These labels differ from getShortName; for example, BLUE
     * gives " BLUE" here but "BLUE" there. A null flag throws NullPointerException at the switch.
     */
    public static String shortNameOf(MarshalFlag flag) {
        switch (flag) {
            case BLACK:
                return "BLACK";
            case BLACK_ORANGE_CIRCLE:
                return "BL-OR";
            case BLUE:
                return " BLUE";
            case CHEQUERED:
                return "CHCKQ";
            case RED:
                return "!RED!";
            case WHITE_FINAL:
                return "F-LAP";
            case GREEN:
            case GOING_GREEN:
                return "GREEN";
            case YELLOW:
            case DOUBLE_YELLOW:
                return "YELLW";
            case WHITE:
                return "WHITE";
            case FULL_COURSE_YELLOW:
                return ".FCY.";
            default:
                return "     ";
        }
    }

    /**
     * Covers the same twelve constants as shortNameOf, with every result 7 characters long,
     * including the seven-space default.
     */
    public static String longNameOf(MarshalFlag flag) {
        switch (flag) {
            case BLACK:
                return " BLACK ";
            case BLACK_ORANGE_CIRCLE:
                return "BLA-ORA";
            case BLUE:
                return "  BLUE ";
            case GREEN:
            case GOING_GREEN:
                return " GREEN ";
            case RED:
                return " !RED! ";
            case WHITE_FINAL:
                return "FIN-LAP";
            case YELLOW:
            case DOUBLE_YELLOW:
                return " YELLOW";
            case CHEQUERED:
                return "CHECKQR";
            case WHITE:
                return " WHITE ";
            case FULL_COURSE_YELLOW:
                return " #FCY# ";
            default:
                return "       ";
        }
    }

    public final String getShortName() {
        return shortName;
    }

    public final Color getColor() {
        return color;
    }

    public final int getCode() {
        return code;
    }

    /**
     * Behaves exactly like flagFromFlagCodeOrUnknown: a code missing from byCode, such as 14,
     * yields UNKNOWN, never null.
     */
    public static MarshalFlag flagFromCode(int code) {
        return byCode.get(code) == null ? UNKNOWN : byCode.get(code);
    }

    public static MarshalFlag flagFromFlagCodeOrUnknown(int code) {
        return byCode.get(code) == null ? UNKNOWN : byCode.get(code);
    }

    /**
     * Categorize the flag into a number
     * 0 is chequered, white or no flag
     * 1 is green
     * 2 is alert (blue flag)
     * 3 is yellow
     * 4 is red
     * -1 unknown
     */
    public final int getCategory() {
        // Constants without a case, such as NOT_SET, FULL_COURSE_YELLOW, WHITE_FINAL, BLACK and
        // PENALTY, reach the final return and get -1, like UNKNOWN.
        switch (this) {
            case UNKNOWN:
                return -1;
            case GREEN:
                return 1;
            case GOING_GREEN:
                return 1;
            case YELLOW:
                return 3;
            case DOUBLE_YELLOW:
                return 3;
            case BLUE:
                return 2;
            case RED:
                return 4;
            case CHEQUERED:
                return 0;
            case WHITE:
                return 0;
            case NO_FLAG:
                return 0;
        }
        return -1;
    }

    public final int getColourId() {
        // Only the eleven listed constants map to a FlagColour value; GOING_GREEN, DOUBLE_YELLOW,
        // FULL_COURSE_YELLOW, PENALTY, UNKNOWN and NOT_SET give -1.
        switch (this) {
            case GREEN:
                return FlagColour.FLAG_COLOUR_GREEN.getValue();
            case BLUE:
                return FlagColour.FLAG_COLOUR_BLUE.getValue();
            case YELLOW:
                return FlagColour.FLAG_COLOUR_YELLOW.getValue();
            case RED:
                return FlagColour.FLAG_COLOUR_RED.getValue();
            case BLACK:
                return FlagColour.FLAG_COLOUR_BLACK.getValue();
            case CHEQUERED:
                return FlagColour.FLAG_COLOUR_CHEQUERED.getValue();
            case WHITE:
                return FlagColour.FLAG_COLOUR_WHITE_SLOW_CAR.getValue();
            case WHITE_FINAL:
                return FlagColour.FLAG_COLOUR_WHITE_FINAL_LAP.getValue();
            case BLACK_ORANGE_CIRCLE:
                return FlagColour.FLAG_COLOUR_BLACK_ORANGE_CIRCLE.getValue();
            case NO_FLAG:
                return FlagColour.FLAG_COLOUR_NONE.getValue();
            case BLACK_AND_WHITE:
                return FlagColour.FLAG_COLOUR_BLACK_AND_WHITE.getValue();
            default:
                return -1;
        }
    }

    public final boolean isAlert() {
        // Every constant outside these four counts as an alert, including CHEQUERED, GOING_GREEN
        // and PENALTY.
        return !(this == UNKNOWN || this == NOT_SET || this == NO_FLAG || this == GREEN);
    }
}
