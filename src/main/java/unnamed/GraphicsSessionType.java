/*
 * Translates session-type codes into constants that each carry an AccEvent mode, so callers
 * resolve a code with fromCode and then read getMode. Lookup goes through a static map filled from
 * every constant. An unknown code is cached as ACC_G_UNKNOWN so later calls return it directly,
 * and the miss is logged only in debug mode.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum GraphicsSessionType {
    ACC_G_NOT_SET(-2, AccEvent.NOT_SET),
    ACC_G_UNKNOWN(-1, AccEvent.UNKNOWN),
    ACC_G_PRACTICE(0, AccEvent.ACC_PRACTICE),
    ACC_G_QUALIFY(1, AccEvent.ACC_QUALIFY),
    ACC_G_RACE(2, AccEvent.ACC_RACE),
    ACC_G_HOTLAP(3, AccEvent.ACC_HOTLAP),
    ACC_G_TIMEATTACK(4, AccEvent.ACC_TIMEATTACK),
    ACC_G_DRIFT(5, AccEvent.ACC_DRIFT),
    ACC_G_DRAG(6, AccEvent.ACC_DRAG),
    ACC_G_HOTSTINT(7, AccEvent.ACC_HOTSTINT),
    ACC_G_HOTSTINTSUPERPOLE(8, AccEvent.ACC_HOTSTINTSUPERPOLE),
    /**
     * Codes 9 and 10 resolve to their own constants but share the AccEvent.UNKNOWN mode with
     * ACC_G_UNKNOWN.
     */
    ACC_G_HOTSTINTSUPERPOL(9, AccEvent.UNKNOWN),
    ACC_G_HOTSTINTSUPERPO(10, AccEvent.UNKNOWN),
    ACC_G_REPLAY(42, AccEvent.ACC_REPLAY),
    ;

    private static final Map BY_CODE = Arrays.stream(values()).collect(Collectors.toMap(y -> y.code, y -> y));
    private final int code;
    private final AccEvent mode;

    GraphicsSessionType(int code, AccEvent mode) {
        this.code = code;
        this.mode = mode;
    }

    public static GraphicsSessionType fromCode(int i) {
        if (BY_CODE.get(i) == null) {
            if (RaceTelemetryHub.isDebugMode()) {
                RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), " ", i);
            }
            BY_CODE.put(i, ACC_G_UNKNOWN);
            return ACC_G_UNKNOWN;
        }
        return (GraphicsSessionType) BY_CODE.get(i);
    }

    public final AccEvent getMode() {
        return mode;
    }

    public final int getCode() {
        return code;
    }
}
