/*
 * Maps integer brake-pad compound codes to constants, each carrying a short summary, a
 * one-sentence description and a longer details text. A static map built from values() indexes the
 * constants by code, and fromValue answers lookups from that map. On a code that no constant has,
 * fromValue logs it through RaceTelemetryHub, stores MISSING under that code and returns UNKNOWN.
 * A later call with the same code then finds MISSING in the map and returns it without logging
 * again. getValue gives the code back for writing out.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum BrakeCompound {

    /**
     * MISSING and UNKNOWN use the negative codes -2 and -1, so they cannot collide with the real
     * compound codes 0 to 3.
     */
    MISSING(-2, "M?", "Missing", "Missing"),
    UNKNOWN(-1, "U?", "Unknown", "Unknown"),
    VERY_AGRESSIVE(
            0,
            "Max braking, high wear",
            "Very aggressive friction coefficient, max braking performance, aggressive disc and pad wear.",
            "Very aggressive friction coefficient, max braking performance, aggressive disc and pad wear. Pedal modulation can be tricky if out of temperature or as it wears down. Use in hotlap and qualifying sessions, sprint races and can withstand 3 hours races. Risky and dangerous to use over 3 or 4 hours because the pads will wear down, overheat and lose linearity in brake pedal feel. "),
    VERY_GOOD(
            1,
            "Good braking, good wear",
            "Very Good friction coefficient, very good braking performance, good disc and pad wear.",
            "Very good friction coefficient, very good braking performance, good disc and pad wear. Pedal modulation almost always good and linear, good feedback while overheating and gradual wear. Perfect for endurance racing, but can also be used in hotlap sessions, qualifying sessions, as well as sprint races, as what it loses in performance it regains in braking modulation and predictability. It is the default choice for long endurance races, easily makes 12 hours and can make 24 hours race too with a bit of care. It will overheat and lose linearity in brake pedal feel when worn out, but in a more predictable way and after much longer stints. Because of the lower friction, you could possibly use smaller brake ducts. "),
    MODERATE(
            2,
            "Longer braking, moderate wear",
            "Moderate friction coefficient, braking zones can be longer in dry, very moderate disc and pad wear.",
            "Moderate friction coefficient, braking zones can be longer in dry, very moderate disc and pad wear. Excellent pedal modulation also in cold ambient conditions, very linear pedal feedback. Excellent choice for wet conditions and very long endurance races. Very predictable and easy to modulate brake pad. Because of the lower friction, you should use smaller brake ducts. "),
    EXTREME_AGGRESSIVE(
            3,
            "Max braking, extreme wear",
            "Extreme aggressive fiction coefficient. Max braking performance, extremely aggressive disc and pad wear, bad cold performance.",
            "Extremely aggressive friction coefficient. Max braking performance, extremely aggressive disc and pad wear, bad cold performance. This is a sprint race pad that can last about an hour but will show worse pedal feel, worse performance and overheating towards the end of the one hour stint. Those kinds of pads are not used in endurance racing, but included for demonstration purposes. ");

    private final int value;
    private final String summary;
    private final String description;
    private final String details;

    /**
     * Collectors.toMap throws IllegalStateException on a duplicate key, so every constant needs a
     * distinct value or the enum fails to initialise.
     */
    private static final Map<Integer, BrakeCompound> byValue = Arrays.stream(values())
            .collect(Collectors
                    .toMap(brakeCompoundType -> brakeCompoundType.value, brakeCompoundType -> brakeCompoundType));

    private BrakeCompound(final int value, final String summary, final String description,
            final String details) {
        this.value = value;
        this.summary = summary;
        this.description = description;
        this.details = details;
    }

    /**
     * Example: fromValue(2) returns MODERATE; fromValue(7) logs, records MISSING for 7 and returns
     * UNKNOWN; a second fromValue(7) returns MISSING with no log.
     */
    public static BrakeCompound fromValue(int valueToFind) {
        if (byValue.get(valueToFind) == null) {
            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(),
                    " unknown brake compound ", valueToFind);
            // The stored entry is MISSING while this first call returns UNKNOWN, so callers see a
            // different constant on the first miss than on repeats of the same code.
            byValue.put(valueToFind, MISSING);
            return UNKNOWN;
        } else {
            return byValue.get(valueToFind);
        }
    }

    public final int getValue() {
        return value;
    }
}
