/*
 * Maps an integer ERS mode id to one of seven constants, each with a display name and a
 * five-character code. fromId is the lookup, and any unknown id falls back to the not-set
 * constant.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum ErsMode2019 {
    /**
     * Each code is exactly five characters, padded with spaces, so keep new codes to that width.
     */
    ERS_NOT_SET(-1, "NOT SET", "-----"),
    ERS_NONE(0, "NONE", "NONE "),
    ERS_LOW(1, "LOW", "LOW  "),
    ERS_MEDIUM(2, "MEDIUM", " MED "),
    ERS_HIGH(3, "HIGH", "HIGH "),
    ERS_OVERTAKE(4, "OVERTAKE", " OVRT"),
    ERS_HOTLAP(5, "HOTLAP", "*HTLP");

    private final int id;
    private final String name;
    private final String code;

    ErsMode2019(final int id, final String name, final String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    /**
     * Built once, after all constants exist. Collectors.toMap throws IllegalStateException on
     * duplicate ids, so a repeated id would make class loading fail.
     */
    private static final Map BY_ID = Arrays
            .stream(values()).collect(Collectors.toMap(c -> c.id, c -> c));

    /**
     * Unmatched ids return ERS_NOT_SET, never null.
     */
    public static ErsMode2019 fromId(int i) {
        // i is boxed to Integer, which matches the boxed id keys, so fromId(3) finds ERS_HIGH.
        if (BY_ID.get(i) == null) {
            return ERS_NOT_SET;
        } else {
            return (ErsMode2019) BY_ID.get(i);
        }
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getCode() {
        return code;
    }
}
