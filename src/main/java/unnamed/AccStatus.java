/*
 * Maps integer status codes to constants with display labels. fromCode looks a code up in a static
 * map built from every constant, and an unrecognised code is logged and then remembered as
 * ACC_UNKNOWN_STATUS.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum AccStatus {
    ACC_UNKNOWN_STATUS(-2, "Unknown"),
    ACC_NOT_RUNNING(-1, "ACC Not running"),
    ACC_OFF(0, "ACC OFF"),
    ACC_REPLAY(1, "ACC Replay"),
    ACC_LIVE(2, "ACC Live"),
    ACC_PAUSE(3, "ACC Pause"),
    ;

    /**
     * Built once when the class initialises. Collectors.toMap throws on duplicate keys, so each
     * code must stay unique or the enum fails to load.
     */
    private static final Map BY_CODE = Arrays.stream(values()).collect(Collectors.toMap(z -> z.code, z -> z));
    private final int code;
    private final String label;

    AccStatus(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public static AccStatus fromCode(int i) {
        if (BY_CODE.get(i) == null) {
            // Unlike most sibling lookups, this log is not gated on debug mode, but the put below
            // means fromCode(7) logs only on its first call.
            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), " ", i);
            BY_CODE.put(i, ACC_UNKNOWN_STATUS);
            return ACC_UNKNOWN_STATUS;
        }
        return (AccStatus) BY_CODE.get(i);
    }

    public final int getCode() {
        return code;
    }

    public final String getLabel() {
        return label;
    }
}
