/*
 * Maps R3E surface material codes, such as tarmac, grass, gravel or rumble strip, to constants
 * with display labels; unknown codes are logged and mapped to the unavailable material.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum R3ETrackMaterial {

    R3E_MTRL_TYPE_UNAVAILABLE(-1, "N/A"),
    R3E_MTRL_TYPE_NONE(0, "None"),
    R3E_MTRL_TYPE_TARMAC(1, "Tarmac"),
    R3E_MTRL_TYPE_GRASS(2, "Grass"),
    R3E_MTRL_TYPE_DIRT(3, "Dirt"),
    R3E_MTRL_TYPE_GRAVEL(4, "Gravel"),
    R3E_MTRL_TYPE_RUMBLE(5, "Rubmle");

    private final int value;
    private final String label;

    R3ETrackMaterial(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public static R3ETrackMaterial fromValue(int value) {
        if (lookup.containsKey(value)) {
            return (R3ETrackMaterial) lookup.get(value);
        }
        RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), " missing id ", value);
        // After the first miss, the code is stored as R3E_MTRL_TYPE_UNAVAILABLE, so a repeated
        // unknown code, say 9, returns from the map without a second log entry.
        lookup.put(value, R3E_MTRL_TYPE_UNAVAILABLE);
        return R3E_MTRL_TYPE_UNAVAILABLE;
    }

    public final String getLabel() {
        return label;
    }

    public final int getValue() {
        return value;
    }

    //Mappings.
    private static final Map lookup = Arrays.stream(R3ETrackMaterial.values()).collect(Collectors.toMap(z -> z.value, z -> z));

}
