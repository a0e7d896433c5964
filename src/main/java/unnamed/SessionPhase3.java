/*
 * Maps integer session phase ids to constants, each with a short display name and a longer
 * description; fromId resolves an id through a static table built from the constants and falls
 * back to INVALID.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum SessionPhase3  {
    INVALID(-1, "INVALID", "Invalid phase"),
    BEFORE_SESSION(0, "", "Before session has begun"),
    RECON_LAPS(1, "Recon", "Reconnaissance laps"),
    GRID_WALK_THROUGH(2, "Grid walk", "Grid walk-through"),
    FORMATION_LAP(3, "Formation lap", "Formation lap"),
    COUNTDOWN(4, "Countdown", "Starting-light countdown has begun"),
    GREEN_FLAG(5, "Green", "Green flag"),
    FULL_COURSE_YELLOW(6, "FCY/SC", "Full course yellow/safety car"),
    SESSION_STOPPED(7, "Stopped", "Session stopped"),
    SESSION_OVER(8, "Session over", "Session over")
    ;
    
    
    private final int id;
    /**
     * Short text for display through getShortName; description holds the longer wording.
     */
    private final String shortName;
    private final String description;
    
    private static final Map<Integer, SessionPhase3> byId = Arrays.stream(values()).collect(Collectors.toMap(s -> s.id, s -> s));
    
    private SessionPhase3(final int id, String shortName, String description) {
        this.id = id;
        this.shortName = shortName;
        this.description = description;
    }
    
    
    public final String getShortName() {
        return shortName;
    }
    
    /**
     * A missing id is logged through the hub and then stored as INVALID in byId. A later call with
     * the same id, e.g. 12, therefore takes the first branch and returns INVALID without logging.
     * An id that is known always returns the constant declared with it.
     */
    public static SessionPhase3 fromId(final int id) {
        if (byId.get(id) != null) {
            return byId.get(id);
        } else {
            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), " missing id ", id);
            byId.put(id, INVALID);
            return INVALID;
        }
    }
}
