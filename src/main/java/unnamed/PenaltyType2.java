/*
 * Maps penalty type codes 0 to 18 to constants with a readable description, using a static
 * code-keyed map. An unseen code is logged to the hub the first time it appears, printed in debug
 * mode, and cached as MISSING. Here MISSING carries code 255, so an explicit 255 and any unknown
 * code both come back as MISSING.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum PenaltyType2 {
    /**
     * Declared first, so MISSING has ordinal 0 while NOT_SET (code -1) has ordinal 1; ordinal
     * order is not code order.
     */
    MISSING(255, "MISSING"),
    NOT_SET(-1, "Not set"),
    DRIVE_THROUGH(0, "Drive through"),
    STOP_GO(1, "Stop and Go"),
    GRID_PENALTY(2, "Grid penalty"),
    PENALTY_REMINDER(3, "Penalty reminder"),
    TIME_PENALTY(4, "Time penalty"),
    WARNING(5, "Warning"),
    DISQUALIFIED(6, "Disqualified"),
    REMOVED_FROM_FORMATION_LAP(7, "Removed from formation lap"),
    PARKED_TOO_LONG_TIMER(8, "Parked too long timer"),
    TYRE_REGULATIONS(9, "Tyre regulations"),
    THIS_LAP_INVALIDATED(10, "This lap invalidated"),
    THIS_AND_NEXT_LAP_INVALIDATED(11, "This and next lap invalidated"),
    THIS_LAP_INVALIDATED_WITHOUT_REASON(12, "This lap invalidated without reason"),
    THIS_AND_NEXT_LAP_INVALIDATED_WITHOUT_REASON(13, "This and next lap invalidated without reason"),
    THIS_AND_PREVIOUS_LAP_INVALIDATED(14, "This and previous lap invalidated"),
    THIS_AND_PREVIOUS_LAP_INVALIDATED_WITHOUT_REASON(15, "This and previous lap invalidated without reason"),
    RETIRED(16, "Retired"),
    BLACK_FLAG_TIMER(17, "Black flag timer"),
    ODD_PENALTY(18, "ODD PENALTY");

    private final int code;
    private final String description;
    /**
     * Codes must stay unique, because toMap throws during class initialization if two constants
     * share one.
     */
    private static final Map byCode = Arrays.stream(PenaltyType2.values())
            .collect(Collectors.toMap(p -> p.code, p -> p));

    private PenaltyType2(final int code, final String description) {
        this.code = code;
        this.description = description;
    }

    public final String getDescription() {
        return description;
    }

    public static PenaltyType2 fromCode(final int code) {
        // Example: fromCode(19) misses, is logged and printed, stored as 19 -> MISSING and
        // returned; a later fromCode(19) returns MISSING from the map with no logging.
        // fromCode(-1) returns NOT_SET, and fromCode(255) returns MISSING directly as a map hit.
        if (byCode.get(code) == null) {
            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "2021 Beta, missing F1 2021 penalty type ", code);
            if (RaceTelemetryHub.isDebugMode())
                System.out.println(LocalTime.now()
                        + " " + MethodHandles.lookup().lookupClass().getSimpleName()
                        + ": 2021 Beta, missing F1 2021 penalty type " + code);
            byCode.put(code, MISSING);
            return MISSING;
        }
        return (PenaltyType2) byCode.get(code);
    }
}
