/*
 * Maps session phase codes 0 to 8 onto named phases with display labels, and any other code onto
 * UNKNOWN. fromCode reads a static map built from the constants. A miss is logged and printed only
 * in debug mode, then stored as UNKNOWN so repeat lookups of that code return it directly.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum SessionPhase {
    UNKNOWN(-1, "?"),
    NONE(0, ""),
    STARTING(1, "Starting"),
    PRE_FORMATION(2, "Pre formation"),
    FORMATION_LAP(3, "FORMATION LAP"),
    PRE_SESSION(4, "Pre session"),
    SESSION(5, "Session"),
    SESSION_OVER(6, "Session Over"),
    POST_SESSION(7, "Post Session"),
    RESULT_UI(8, "Results"),
    ;

    /**
     * toMap fails on duplicate keys, so each phase code must be unique.
     */
    private static final Map BY_CODE = Arrays.stream(values()).collect(Collectors.toMap(x -> x.code, x -> x));
    private final int code;
    private final String label;

    SessionPhase(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public static SessionPhase fromCode(int i) {
        if (BY_CODE.get(i) == null) {
            if (RaceTelemetryHub.isDebugMode()) {
                RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), " ", i);
                System.out.println("unknown session phase: " + i);
            }
            BY_CODE.put(i, UNKNOWN);
            return UNKNOWN;
        }
        return (SessionPhase) BY_CODE.get(i);
    }

    public final String getLabel() {
        return label;
    }
}
