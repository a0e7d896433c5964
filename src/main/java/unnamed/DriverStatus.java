/*
 * Maps numeric driver status codes to constants through a static code-keyed map. fromCode answers
 * known codes from the map. For an unseen code it prints a debug line, then stores NOT_SET under
 * that code, so later calls return it without printing again.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Driver status codes, looked up by their numeric code.
 */
public enum DriverStatus {
    NOT_SET(-1, "NOSET", "Not set"),
    GARAGE(0, "GARGE", "In garage"),
    FLYING_LAP(1, "FLY L", "Flying lap"),
    IN_LAP(2, "I LAP","In lap"),
    OUT_LAP(3, "OUT L", "Out lap"),
    ON_TRACK(4, "TRACK","On track"),
    UNKOWN(255, "UNKWN","Unkwnown");

    private final int code;
    /**
     * Every short name is exactly five characters wide, e.g. "FLY L" or "NOSET".
     */
    private final String shortName;
    private final String description;
    /**
     * Keys are Integers boxed from the int code, so a get with an int argument matches. toMap
     * throws during class initialization if two constants share a code.
     */
    private final static Map byCode = Arrays.stream(DriverStatus.values())
            .collect(Collectors.toMap(d -> d.code, d -> d));

    private DriverStatus(final int code, final String shortName,  final String description) {
        this.code = code;
        this.shortName = shortName;
        this.description = description;
    }

    public final String getDescription() {
        return description;
    }

    public final int getCode() {
        return code;
    }

    public static DriverStatus fromCode(final int code) {
        // Unlike the other map-based lookups, a miss here is only printed, and only in debug mode.
        // Example: fromCode(9) misses, stores 9 -> NOT_SET and returns NOT_SET; a second
        // fromCode(9) finds that entry. Code 255 is a real entry and returns UNKOWN, not NOT_SET.
        if (byCode.get(code) == null) {
            if (RaceTelemetryHub.isDebugMode())
                System.out.println(LocalTime.now()
                    + " " + MethodHandles.lookup().lookupClass().getSimpleName()
                    + ": 2021 Beta, missing F1 2021 driver id " + code);
            byCode.put(code, NOT_SET);
            return NOT_SET;
        }
        return (DriverStatus) byCode.get(code);
    }
}
