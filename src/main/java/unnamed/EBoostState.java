/*
 * Maps integer E-Boost state ids to constants with display labels; fromId resolves an id through a
 * static lookup table and falls back to invalid when the id is not known.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum EBoostState {
    invalid(-1, "Invalid"),
    unavailable(0, "No E-Boost"),
    inactive(1, "Inactive"),
    propulsion(2, "Propulsion"),
    regeneration(3, "Regeneration")
    ;

    private final int id;
    private final String label;
    private static final Map<Integer, EBoostState> byId = Arrays.stream(values()).collect(Collectors.toMap(e -> e.id, e -> e));

    private EBoostState(final int id, String label) {
        this.id = id;
        this.label = label;
    }

    /**
     * An unknown id is logged and then stored in byId as invalid, so a repeated unknown id, e.g.
     * 7, returns invalid on later calls without logging again.
     */
    public static EBoostState fromId(final int id) {
        if (byId.get(id) != null) {
            return byId.get(id);
        } else {
            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), " missing id ", id);
            byId.put(id, invalid);
            return invalid;
        }
    }
    
    public final String getLabel() {
        return label;
    }
}
