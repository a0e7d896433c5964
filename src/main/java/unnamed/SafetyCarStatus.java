/*
 * Maps integer safety-car codes to enum constants through a lookup table built once when the enum
 * loads, and fromCode falls back to SC_NOT_SET for any code that is not in the table.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum SafetyCarStatus {
    SC_NOT_SET(-1, "NTST"), SC_NO_SAFETY_CAR(0, "NO"), SC_SAFETY_CAR(1, "SC"), SC_VIRTUAL_SAFETY_CAR(2, "VSC"), SC_FORMATION_LAP(3, "FORMATION LAP");
    private final int code;
    private final String label;
    private static final Map byCode;

    static {
        byCode = Arrays.stream(values()).collect(Collectors.toMap(struct -> (struct.code), struct -> struct));
    }

    SafetyCarStatus(int code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * For example, fromCode(2) yields SC_VIRTUAL_SAFETY_CAR, while fromCode(7) finds no key and
     * yields SC_NOT_SET.
     */
    public static SafetyCarStatus fromCode(int code) {
        if (byCode.get(code) == null) {
            return SC_NOT_SET;
        }
        return (SafetyCarStatus) byCode.get(code);
    }
}
