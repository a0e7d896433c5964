/*
 * Maps numeric codes to modes that say whether a lap and its time are counted. fromCode reads a
 * map built from all constants. A code not found is logged, then recorded as NOT_SET, so a repeat
 * call with it returns NOT_SET with no second log.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum LapCountingMode {
    NOT_SET (-1, "NOT SET"),
    NO_LAP_NO_TIME (0, "do not count lap or time"),
    COUNT_LAP_NO_TIME (1, "count lap but not time"),
    COUNT_LAP_AND_TIME (2, "count lap and time");

    private final int code;
    private final String label;
    /**
     * Filled during class initialisation from the four constants; their codes -1 to 2 are unique,
     * as toMap requires.
     */
    private static final Map byCode = Arrays.stream(LapCountingMode.values()).collect(Collectors.toMap(mode -> mode.code, mode -> mode));

    LapCountingMode(int code, final String label) {
        this.code = code;
        this.label = label;
    }

    public final int getCode() {
        return code;
    }

    public static LapCountingMode fromCode(int code) {
        if (byCode.get(code) != null) {
            return (LapCountingMode) byCode.get(code);
        } else {
            RaceTelemetryHub.logMissingEnum(
                    MethodHandles.lookup().lookupClass().getSimpleName(),
                            " missing id ", code);
            byCode.put(code, NOT_SET);
            return NOT_SET;
        }
    }
}
