/*
 * Turns a driver status id into one of seven constants carrying a five-character label and a
 * description, through a map built once in the static block from values(). fromId falls back to
 * NOT_SET for an unknown id, prints it only in debug mode, and caches it in the map so repeats
 * stay quiet.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum DriverStatus2 {
    //Enum constant         Id:Int  Short label in box      Description
         NOT_SET               (-1, "NOSET", "Not set"),
         GARAGE                (0, "GARGE", "In garage"),
         FLYING_LAP            (1, "FLY L", "Flying lap"),
         IN_LAP                (2, "I LAP", "In lap"),
         OUT_LAP               (3, "OUT L", "Out lap"),
         ON_TRACK              (4, "TRACK", "On track"),
         UNKOWN                (255, "UNKWN", "Unkwnown");

    private final int id;
    private final String name;
    private final String description;
    private static final Map statusById ;

    static {
        statusById = Arrays.stream(DriverStatus2.values())
                .collect(Collectors.toMap(s -> s.id, s -> s));
    }
    DriverStatus2(int id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }
    public final String getDescription() {
        return description;
    }
    public final int getId() {
        return id;
    }

    public static DriverStatus2 fromId(int id) {
        if (statusById.get(id) == null) {
            if (RaceTelemetryHub.isDebugMode()) {
                System.out.println(java.time.LocalTime.now() + " " +
                                   MethodHandles.lookup().lookupClass().getSimpleName() +
                                   ": Missing F1 2022 driverstatus id " + id);
            }
            // Example: fromId(5) misses, maps 5 to NOT_SET and returns it; id 255 is a real entry
            // and returns UNKOWN, not NOT_SET.
            statusById.put(id, NOT_SET);
            return NOT_SET;
        }
        return (DriverStatus2) statusById.get(id);
    }
}
