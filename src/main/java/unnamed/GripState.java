/*
 * Names seven grip states, each paired through the constructor with a fixed numeric id, from -1
 * for UNKNOWN up to 5 for WET.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum GripState {
    UNKNOWN(-1), NOT_SET(0), GREEN(1), FAST(2), OPTIMUM(3), DAMP(4), WET(5);
    private final int id;

    static {
        Map<Integer, GripState> lookup
                = Arrays.stream(GripState.values())
                .collect(Collectors.toMap(action -> action.id, action -> action));
    }

    GripState(int id) {
        this.id = id;
    }
}
