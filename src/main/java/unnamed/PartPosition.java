/*
 * Lists positions of a car part with integer codes. MISSING (-2) and NOT_SET (-1) sit below the
 * real positions 0 to 4. getValue returns a constant's code.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum PartPosition {

    MISSING(-2), NOT_SET(-1), FRONT(0), REAR(1), LEFT(2), RIGHT(3), CENTER(4);

    private final int value;

    /**
     * toMap throws on duplicate keys, so every code must be unique for the enum to load.
     */
    private final static Map<Integer, PartPosition> byValue = Arrays.stream(values()).collect(Collectors
            .toMap((PartPosition positionType) -> positionType.value, (PartPosition positionType) -> positionType));

    private PartPosition(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
