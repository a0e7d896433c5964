/*
 * Maps integer car-location codes to constants with a display label. fromValue looks the code up
 * in a static map built from values(). An unknown code is logged, printed in debug mode, and
 * stored as UNKNOWN, so later lookups of it return at once without output.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum CarLocation {

    UNKNOWN(-1, "????"),
    NONE(0, "----"),
    TRACK(1, "On track"),
    PIT_LANE(2, "Pitlane"),
    /**
     * The label carries a trailing space, giving it the same seven characters as "Out lap".
     */
    PIT_ENTRY(3, "In lap "),
    PIT_EXIT(4, "Out lap");

    private final int value;
    private final String label;

    private static final Map<Integer, CarLocation> byValue = Arrays.stream(values())
            .collect(Collectors.toMap(
                    carLocation -> carLocation.value,
                    carLocation -> carLocation));

    public static CarLocation fromValue(int valueToFind) {
        if (CarLocation.byValue.get(valueToFind) == null) {
            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(),
                    " ", valueToFind);
            if (RaceTelemetryHub.isDebugMode()) {
                System.out.println("unknown car location: " + valueToFind);
            }
            // After this put, the same unknown code is found in the map and goes down the else
            // branch.
            CarLocation.byValue.put(valueToFind, UNKNOWN);
            return UNKNOWN;
        } else {
            return CarLocation.byValue.get(valueToFind);
        }
    }

    private CarLocation(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
