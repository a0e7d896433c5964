/*
 * Maps the R3E session type codes to labels and SessionType11 categories, with warm-up sorted as
 * MISC. fromValue resolves raw codes through a static map built from the constants, logging and
 * caching any code it has not seen; getFeedId shifts a code by the R3E feed offset, and
 * getAllInfos wraps the real session types in SessionDescriptor objects.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum R3ESessionType {

    //(0=practice, 1=qualify, 2=race, 3=warmup)
    R3E_SESSION_UNAVAILABLE(-1, "N/A", SessionType11.NOT_SET),
    R3E_SESSION_PRACTICE(0, "Practice", SessionType11.PRACTICE),
    R3E_SESSION_QUALIFY(1, "Qualify", SessionType11.QUALIFYING),
    R3E_SESSION_RACE(2, "Race", SessionType11.RACE),
    R3E_SESSION_WARMUP(3, "Warm-up", SessionType11.MISC);

    private final int value;
    private final SessionType11 category;
    private final String label;

    R3ESessionType(int value, String label, SessionType11 category) {
        this.value = value;
        this.category = category;
        this.label = label;
    }

    public final int getValue() {
        return value;
    }

    /**
     * Practice, code 0, yields exactly the R3E feed's extra value; each later type adds its code
     * on top.
     */
    public final int getFeedId() {
        return value + FeedType.FEED_R3E.getExtraValue();
    }

    public final String getLabel() {
        return label;
    }

    public final SessionType11 getCategory() {
        return category;
    }

    public final SessionDescriptor toInfo() {
        return new SessionDescriptor(this);
    }

    public static SessionDescriptor[] getAllInfos() {
        // Sized one short of values().length because R3E_SESSION_UNAVAILABLE is skipped, leaving
        // four descriptors in declaration order.
        SessionDescriptor[] descriptors = new SessionDescriptor[R3ESessionType.values().length - 1];
        int index = 0;
        for (R3ESessionType unit : R3ESessionType.values()) {
            if (unit != R3E_SESSION_UNAVAILABLE) {
                descriptors[index] = unit.toInfo();
                index++;
            }
        }
        return descriptors;
    }

    public static R3ESessionType fromValue(int value) {
        if (lookup.containsKey(value)) {
            return (R3ESessionType) lookup.get(value);
        }
        RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), " missing id ", value);
        // Caching the unknown code as unavailable means it is logged only on its first lookup.
        lookup.put(value, R3E_SESSION_UNAVAILABLE);
        return R3E_SESSION_UNAVAILABLE;
    }

    //Mappings.
    private static final Map lookup = Arrays.stream(R3ESessionType.values()).collect(Collectors.toMap(u -> u.value, u -> u));

}
