/*
 * Maps session-type codes from the broadcast feed to constants, each paired with an AccEvent
 * value. fromValue resolves codes through a static map built from values(). An unknown code is
 * logged, printed in debug mode, and stored as UNKNOWN, so repeats of that code return UNKNOWN
 * without further output.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum RaceSessionType {

    MISSING(-2, AccEvent.NOT_SET),
    UNKNOWN(-1, AccEvent.UNKNOWN),
    ACC_B_PRACTICE(0, AccEvent.ACC_PRACTICE),
    /**
     * The codes are not contiguous (0, 4, then 9 to 14), so the gaps 1 to 3 and 5 to 8 resolve to
     * UNKNOWN.
     */
    ACC_B_QUALIFYING(4, AccEvent.ACC_QUALIFY),
    ACC_B_SUPERPOLE(9, AccEvent.ACC_SUPERPOLE),
    ACC_B_RACE(10, AccEvent.ACC_RACE),
    ACC_B_HOTLAP(11, AccEvent.ACC_HOTLAP),
    ACC_B_HOTSTINT(12, AccEvent.ACC_HOTSTINT),
    ACC_B_HOTLAP_SUPERPOLE(13, AccEvent.ACC_HOTSTINTSUPERPOLE),
    ACC_REPLAY(14, AccEvent.ACC_REPLAY);

    private final int value;
    private final AccEvent sessionName;

    private static final Map<Integer, RaceSessionType> byValue = Arrays.stream(values())
            .collect(Collectors.toMap(
                    sessionType -> sessionType.value,
                    sessionType -> sessionType));

    public static RaceSessionType fromValue(int valueToFind) {
        if (byValue.get(valueToFind) == null) {
            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(),
                    " ", valueToFind);
            if (RaceTelemetryHub.isDebugMode()) {
                System.out.println("unknown race session type: " + valueToFind);
            }
            // Caching UNKNOWN for the unseen code keeps a repeating value from being logged on
            // every packet.
            byValue.put(valueToFind, UNKNOWN);
            return UNKNOWN;            
        } else {
            return byValue.get(valueToFind);
        }
    }

    private RaceSessionType(int value, AccEvent sessionName) {
        this.value = value;
        this.sessionName = sessionName;
    }
}
