/*
 * Maps integer pit state ids to constants with display labels; fromId resolves an id through a
 * static table and falls back to INVALID.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum PitState {
    INVALID(-1, "Invalid"),
    NONE(0, "None"),
    PENDING(1, "Pending"),
    PITS_CLOSED(2, "Pits closed"),
    PIT_LEAD_LAP(3, "Pit lead lap"),
    PITS_OPEN(4, "Pits open"),
    LAST_LAP(5, "Last lap"),
    RESUME(6, "Resume"),
    RACE_HALT(7, "Race halt")
    ;

    private final int id;
    private final String label;
    private static final Map<Integer, PitState> byId = Arrays.stream(values()).collect(Collectors.toMap(e -> e.id, e -> e));

    private PitState(final int id, final String label) {
        this.id = id;
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

    /**
     * An id outside the declared 0 to 7 range, or any other unlisted value, is logged and cached
     * as INVALID, so that later lookups of the same id return INVALID without logging again.
     */
    public static PitState fromId(final int id) {
        if (byId.get(id) != null) {
            return byId.get(id);
        } else {
            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), " missing id ", id);
            byId.put(id, PitState.INVALID);
            return PitState.INVALID;
        }
    }
}
