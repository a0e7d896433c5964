/*
 * Translates a numeric lap-status id into a constant with a five-character code and a readable
 * name. It uses a map built once at class initialisation and falls back to NOT_SET for unknown
 * ids.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum LapStatus {
    NOT_SET(-1, "NOSET", "Not set"),
    GARAGE(0, "GARGE", "In garage"),
    FLYING_LAP(1, "FLY L", "Flying lap"),
    IN_LAP(2, "I LAP", "In lap"),
    OUT_LAP(3, "OUT L", "Out lap"),
    ON_TRACK(4, "TRACK", "On track");

    private final int id;
    private final String code;
    private final String name;

    LapStatus(final int uByte, final String code, final String name) {
        this.id = uByte;
        this.code = code;
        this.name = name;
    }

    private static final Map BY_ID = Arrays
            .stream(values()).collect(Collectors.toMap(lap -> lap.id, lap -> lap));

    public final String getName() {
        return this.name;
    }

    public static LapStatus fromId(int id) {
        // Any id outside -1 to 4, such as 7, returns NOT_SET.
        if (BY_ID.get(id) == null) {
            return NOT_SET;
        } else {
            return (LapStatus) BY_ID.get(id);
        }
    }
}
