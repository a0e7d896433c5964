package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Represents the race state of a vehicle as reported on PC2 API
 */
public enum RaceState {
    /**
     * Abbreviations are padded to six characters, for example " DNF  ".
     */
    RACESTATE_UNKNOWN(-1,       " ???? "),
    RACESTATE_INVALID(0,        "      "),
    // Race not started
    RACESTATE_NOT_STARTED(1,    "NOT ST"),
    RACESTATE_RACING(2,         "RACING"),
    // Race finished normally
    RACESTATE_FINISHED(3,       "FINISH"),
    // Disqualified
    RACESTATE_DISQUALIFIED(4,   "DSQLFD"),
    RACESTATE_RETIRED(5,        "RETIRD"),
    RACESTATE_DNF(6,            " DNF  ");

    private final int code;
    private final String abbreviation;
    /**
     * Codes are map keys and must stay unique, because toMap throws IllegalStateException on a
     * duplicate when the enum loads.
     */
    private static final Map<Integer, RaceState> byCode = Arrays.stream(RaceState.values()).collect(Collectors.toMap(e -> e.code, e -> e));

    /**
     * Constructor for the RaceState enumeration.
     *
     * @param code The state code for the enumeration.
     * @param abbreviation The six-character abbreviation for the enumeration.
     */
    RaceState(final int code, final String abbreviation) {
        this.code = code;
        this.abbreviation = abbreviation;
    }

    /**
     * Converts the current raceState to its corresponding raceStatus.
     *
     * @return the corresponding RaceStatus for the current RaceState
     */
    public final RaceStatus toStatus() {
        // Only RACESTATE_UNKNOWN, and any constant added without a case here, falls through to
        // RaceStatus.UNAVAILABLE.
        switch (this) {
            case RACESTATE_INVALID -> { return RaceStatus.INVALID; }
            case RACESTATE_NOT_STARTED -> { return RaceStatus.NOT_STARTED; }
            case RACESTATE_RACING -> { return RaceStatus.ACTIVE; }
            case RACESTATE_FINISHED -> { return RaceStatus.FINISHED; }
            case RACESTATE_DISQUALIFIED -> { return RaceStatus.DISQUALIFIED; }
            case RACESTATE_RETIRED -> { return RaceStatus.RETIRED; }
            case RACESTATE_DNF -> { return RaceStatus.DID_NOT_FINISH; }
        }
        return RaceStatus.UNAVAILABLE;
    }

    /**
     * Retrieves the associated numerical code for the enum instance.
     *
     * @return the numerical code associated with the instance
     */
    public final int getCode() {
        return code;
    }

    /**
     * Returns a human-readable label for the current state.
     *
     * @return A string representing the label for the current state.
     */
    public final String getLabel() {
        // For example, RACESTATE_NOT_STARTED gives "not started".
        return name().replace("RACESTATE_", "").replace("_", " ").toLowerCase();
    }

    /**
     * Converts a numerical code into a corresponding {@code RaceState} object.
     *
     * @param code The numerical code representing a race state.
     * @return The corresponding {@code RaceState} object based on the provided code or
     *         {@code RACESTATE_UNKNOWN} if the code does not map to a known state.
     */
    public static RaceState fromCode(final int code) {
        // The unknown code is logged and then stored against RACESTATE_UNKNOWN, so the same code
        // is logged only the first time it arrives.
        if (byCode.get(code) == null) {
            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), " PC2 unknown race state ", code);
            byCode.put(code, RACESTATE_UNKNOWN);
            return RACESTATE_UNKNOWN;
        }
        try {
            return byCode.get(code);
        } catch (Exception e) {
            return RACESTATE_UNKNOWN;
        }
    }
}
