/*
 * Maps surface codes to enum constants that carry display labels, using a code-to-constant map
 * built once when the enum loads. fromCode returns NOT_SET for any code the map lacks.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum TrackSurface {
    NOT_SET(-1, "NOT SET"), TARMAC(0, "Tarmac"), RUMBLE_STRIP(1, "Rumble strip"), CONCRETE(2, "Concrete"), ROCK(3, "Rock"), GRAVEL(4, "Gravel"), MUD(5, "Mud"), SAND(6, "Sand"), CRASS(7, "Grass"), WATER(8, "Water"), COBBLE_STONE(9, "Cobblestone"), METAL(10, "Metal"), RIDGED(11, "Ridged");
    private final int code;
    private final String label;
    private static final Map byCode;

    static {
        byCode = Arrays.stream(values()).collect(Collectors.toMap(value -> (value.code), value -> value));
    }

    TrackSurface(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

    /**
     * For example, fromCode(7) returns CRASS, whose label is "Grass", and fromCode(12) finds no
     * key and returns NOT_SET.
     */
    public static TrackSurface fromCode(int code) {
        if (byCode.get(code) == null) {
            return NOT_SET;
        }
        return (TrackSurface) byCode.get(code);
    }
}
