/*
 * Maps ERS mode numbers to constants that carry a full label and a short label padded to five
 * characters, looked up through a number-keyed map.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum ErsMode {
    ERS_NOT_SET(-1, "NOT SET", "-----"),
    ERS_NONE(0, "NONE", "NONE "),
    ERS_LOW(1, "LOW", "LOW  "),
    ERS_MEDIUM(2, "MEDIUM", " MED "),
    ERS_HIGH(3, "HIGH", "HIGH "),
    ERS_OVERTAKE(4, "OVERTAKE", " OVRT"),
    ERS_HOTLAP(5, "HOTLAP", "*HTLP");




    private final int number;
    private final String label;
    private final String shortLabel;

    ErsMode(int number, String label, String shortLabel) {
        this.number = number;
        this.label = label;
        this.shortLabel = shortLabel;
    }


    private static final Map<Integer, ErsMode> byNumber
            = Arrays.stream(ErsMode.values()).collect(Collectors.toMap(e -> e.number, e -> e));

    /**
     * Numbers missing from the map fall back to ERS_NOT_SET. For example, 5 gives ERS_HOTLAP and 9
     * gives ERS_NOT_SET.
     */
    public static ErsMode forNumber(int n) {
        return byNumber.get(n) == null ? ErsMode.ERS_NOT_SET : byNumber.get(n);
    }

    public final String getLabel() {
        return label;
    }
}
