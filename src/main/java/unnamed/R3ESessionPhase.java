/*
 * Maps R3E session phase codes, from garage and grid through green flag to checkered and
 * terminated, onto constants.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum R3ESessionPhase {

    Unavailable(-1),
    PhaseStart(0),
    Garage(1),
    Gridwalk(2),
    Formation(3),
    Countdown(4),
    Green(5),
    Checkered(6),
    Terminated(7);

    private final int value;

    R3ESessionPhase(int value) {
        this.value = value;
    }

    /**
     * An unknown code, such as 8, returns Unavailable; nothing is logged and the map is left
     * unchanged.
     */
    public static R3ESessionPhase fromValue(int value) {
        if (lookup.containsKey(value)) {
            return (R3ESessionPhase) lookup.get(value);
        }
        return Unavailable;
    }

    public final int getValue() {
        return value;
    }

    //Mappings.
    private static final Map lookup = Arrays.stream(R3ESessionPhase.values()).collect(Collectors.toMap(w -> w.value, w -> w));

}
