/*
 * Maps R3E session length codes to whether a session is limited by time, laps or both.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum R3ESessionLength {

    R3E_SESSION_LENGTH_UNAVAILABLE(-1),
    R3E_SESSION_LENGTH_TIME_BASED(0),
    R3E_SESSION_LENGTH_LAP_BASED(1),
    R3E_SESSION_LENGTH_TIME_AND_LAP_BASED(2);

    private final int value;

    R3ESessionLength(int value) {
        this.value = value;
    }

    /**
     * Codes with no constant fall back to R3E_SESSION_LENGTH_UNAVAILABLE without logging or
     * caching them.
     */
    public static R3ESessionLength fromValue(int value) {
        if (lookup.containsKey(value)) {
            return (R3ESessionLength) lookup.get(value);
        }
        return R3E_SESSION_LENGTH_UNAVAILABLE;
    }

    //Mappings.
    private static final Map lookup = Arrays.stream(R3ESessionLength.values()).collect(Collectors.toMap(v -> v.value, v -> v));

}
