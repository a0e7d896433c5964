/*
 * Maps integer pit permission ids to constants with a short label and a longer description; fromId
 * resolves an id through a static table and falls back to not_set.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum PitPermission {
    not_set(-1, "Not set", "not set, invalid"),
    disallowed(0, "Disallowed", "disallowed"),
    detected(1, "Detected", "criteria detected but not allowed quite yet"),
    allowed(2, "Allowed", "allowed")
    ;

    private final int id;
    private final String label;
    /**
     * Longer text that states what each permission level means, e.g. detected means the criteria
     * were detected but pitting is not allowed yet.
     */
    private final String description;
    private static final Map<Integer, PitPermission> byId = Arrays.stream(values()).collect(Collectors.toMap(e -> e.id, e -> e));

    private PitPermission(final int id, final String label, final String description) {
        this.id = id;
        this.label = label;
        this.description = description;
    }

    /**
     * An unknown id is logged once and cached as not_set, so a repeat lookup of it returns not_set
     * directly.
     */
    public static PitPermission fromId(final int id) {
        if (byId.get(id) != null) {
            return byId.get(id);
        } else {
            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), " missing id ", id);
            byId.put(id, not_set);
            return not_set;
        }
    }
}
