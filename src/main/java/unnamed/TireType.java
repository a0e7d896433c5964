/*
 * Maps integer tire-type ids to constants whose display labels are all six characters wide; fromId
 * resolves an id back to a constant.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum TireType {
    /**
     * The -1 constant has an all-blank label and is what fromId returns for unknown ids.
     */
    R3E_TIRE_TYPE_UNAVAILABLE(-1, "      "),
    R3E_TIRE_TYPE_OPTION(0, "OPTION"),
    R3E_TIRE_TYPE_PRIME(1, "PRIME ");

    private final int id;
    private final String label;

    static {
        Map idMap = Arrays.stream(TireType.values())
                .collect(Collectors.toMap(value -> value.id, value -> value));
    }


    TireType(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public final int getId() {
        return id;
    }

    public final String getDisplayValue() {
        return label;
    }

    public static TireType fromId(int id) {
        // Linear scan over values(); e.g. id 5 matches nothing, so the unavailable constant is
        // returned instead of null.
        for (TireType t : values()) if (t.id == id) return t;
        return R3E_TIRE_TYPE_UNAVAILABLE;
    }
}
