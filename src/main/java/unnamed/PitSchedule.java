package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Represents the pit schedule of a vehicle, each with a numeric code and a six-character abbreviation.
 */
public enum PitSchedule {
    /**
     * Every abbreviation is exactly six characters, including the padded unknown and blank
     * entries, so fixed-width columns line up.
     */
    PIT_SCHEDULE_UNKNOWN(-1,         " ???? "),
    PIT_SCHEDULE_NONE(0,             "      "),
    PIT_SCHEDULE_PLAYER_REQUESTED(1, "RQSTED"),
    PIT_SCHEDULE_ENGINEER_REQUESTED(2, "ENGINR"),
    PIT_SCHEDULE_DAMAGE_REQUESTED(3, "DAMAGE"),
    PIT_SCHEDULE_MANDATORY(4,        "MNDTRY"),
    PIT_SCHEDULE_DRIVE_THROUGH(5,    "D-THRU"),
    PIT_SCHEDULE_STOP_GO(6,          "STOPGO"),
    PIT_SCHEDULE_PITSPOT_OCCUPIED(7, "OCCUPD");

    private final int code;
    private final String abbreviation;
    /**
     * Each constant's code is a map key, and toMap throws IllegalStateException when the enum
     * loads if two constants share a code, so codes must stay unique.
     */
    private static final Map<Integer, PitSchedule> byCode = Arrays.stream(PitSchedule.values()).collect(Collectors.toMap(e -> e.code, e -> e));

    /**
     * Constructor for the PitSchedule enumeration.
     *
     * @param code The pit schedule for the vehicle, if any.
     * @param abbreviation The human friendly name for the pit schedule.
     */
    PitSchedule(final int code, final String abbreviation) {
        this.code = code;
        this.abbreviation = abbreviation;
    }

    /**
     * This method returns the pit schedule for the vehicle, if any.
     *
     * @return The code for the pit schedule for the vehicle, if any.
     */
    public final int getCode() {
        return code;
    }

    /**
     * This method returns the abbreviation of the current descriptor.
     *
     * @return The abbreviated version of the descriptor.
     */
    public final String getAbbreviation() {
        return abbreviation;
    }

    /**
     * Returns a human-readable label for the pit schedule.
     *
     * @return A string representing the label of the pit schedule.
     */
    public final String getLabel() {
        // For example, PIT_SCHEDULE_DRIVE_THROUGH gives "drive through".
        return name().replace("PIT_SCHEDULE_", "").replace("_", " ").toLowerCase();
    }

    /**
     * Translates the provided pit schedule code into a {@code PitSchedule} instance.
     *
     * @param code code representing the pit schedule
     * @return corresponding {@code PitSchedule} instance, or {@code PIT_SCHEDULE_UNKNOWN} if
     *         the lookup fails
     */
    public static PitSchedule fromCode(final int code) {
        // An unrecognised code is stored against PIT_SCHEDULE_UNKNOWN, so later lookups of that
        // code find it in the map directly.
        if (byCode.get(code) == null) {
            byCode.put(code, PIT_SCHEDULE_UNKNOWN);
            return PIT_SCHEDULE_UNKNOWN;
        }
        try {
            return byCode.get(code);
        } catch (Exception e) {
            return PIT_SCHEDULE_UNKNOWN;
        }
    }
}
