/*
 * Maps integer fuel-mix codes to constants holding a full label, a short label and a fixed-width
 * padded label. fromValue returns FUELMIX_NOT_SET for any code not in the static map, without
 * logging and without changing the map. getValue gives the code back.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum FuelMix {

    /**
     * Each padded label is exactly seven characters, for example "LEAN   " and "  RICH ", so
     * values line up in a fixed-width column.
     */
    FUELMIX_NOT_SET(-1, "Not set", " ??? ", "--- ---"),
    FUELMIX_LEAN(0, "Lean", "Lean", "LEAN   "),
    FUELMIX_STANDARD(1, "Standard", "Stand.", "STANDRD"),
    FUELMIX_RICH(2, "Rich", "Rich", "  RICH "),
    FUELMIX_MAX(3, "Max", "Max", "  *MAX*");

    private final int value;
    private final String label;
    private final String shortLabel;
    private final String paddedLabel;

    private static final Map<Integer, FuelMix> byValue = Arrays.stream(values())
            .collect(Collectors.toMap(fuelMixType -> fuelMixType.value, fuelMixType -> fuelMixType));

    private FuelMix(final int value, final String label, final String shortLabel,
            final String paddedLabel) {
        this.value = value;
        this.label = label;
        this.shortLabel = shortLabel;
        this.paddedLabel = paddedLabel;
    }

    public final String getLabel() {
        return label;
    }

    public final String getPaddedLabel() {
        return paddedLabel;
    }
    
    public final int getValue() {
        return value;
    }

    public static FuelMix fromValue(int valueToFind) {
        if (byValue.get(valueToFind) == null) {
            return FUELMIX_NOT_SET;
        } else {
            return byValue.get(valueToFind);
        }
    }
}
