/*
 * Maps integer broadcast event codes to constants that carry a display label. fromValue reads a
 * static map built from values(). An unknown code is logged, printed when debug mode is on, then
 * stored as UNKNOWN, so repeats of that code return UNKNOWN straight from the map.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum BroadcastEventType {

    UNKNOWN(-1, "?"),
    NONE(0, ""),
    GREENFLAG(1, "Green flag"),
    SESSION_OVER(2, "Session over"),
    PENALTY_COMM_MSG(3, "Penalty"),
    ACCIDENT(4, "Accident"),
    LAP_COMPLETED(5, "Lap completed"),
    BEST_SESSION_LAP(6, "Session best lap"),
    BEST_PERSONAL_LAP(7, "Best personal lap");

    private final int value;
    private final String label;

    private static final Map<Integer, BroadcastEventType> byValue = Arrays.stream(values())
            .collect(Collectors.toMap(eventType -> eventType.value, eventType -> eventType));

    public static BroadcastEventType fromValue(int valueToFind) {
        if (byValue.get(valueToFind) == null) {
            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(),
                    " ", valueToFind);
            if (RaceTelemetryHub.isDebugMode()) {
                System.out.println("unknown broadcast event type: " + valueToFind);
            }
            // Caching the unknown code means a stream that repeats it logs and prints it only
            // once.
            byValue.put(valueToFind, UNKNOWN);
            return UNKNOWN;
        } else {
            return byValue.get(valueToFind);
        }
    }

    private BroadcastEventType(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
