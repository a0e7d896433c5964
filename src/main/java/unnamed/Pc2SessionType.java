/*
 * Maps the numeric session codes of the PC2 feed to session states, each carrying a display label,
 * a short name and a broader SessionType11 category. fromValue resolves a raw code through a
 * shared static map built from every constant, and toInfo or getAllInfos wrap constants in
 * SessionDescriptor objects for callers that list sessions.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum Pc2SessionType {

    /**
     * Numeric values must stay unique, because the lookup map is built with Collectors.toMap,
     * which throws on a duplicate key when the enum class initializes.
     */
    SESSION_UNKNOWN(-1, -1, "Unknown", "UN", SessionType11.NOT_SET),
    SESSION_INVALID(0, 30, "Invalid", "I", SessionType11.NOT_SET),
    SESSION_PRACTICE(1, 31, "Practice", "P", SessionType11.PRACTICE),
    SESSION_TEST(2, 32, "Test", "TE", SessionType11.PRACTICE),
    SESSION_QUALIFY(3, 33, "Qualifying", "Q", SessionType11.QUALIFYING),
    SESSION_FORMATION_LAP(4, 34, "Formation lap", "FO", SessionType11.RACE),
    SESSION_RACE(5, 35, "Race", "R", SessionType11.RACE),
    SESSION_TIME_ATTACK(6, 36, "Time Attack", "TA", SessionType11.TIME_TRIAL),
    SESSION_TIME_TRIAL(7, 37, "Time Trial", "TT", SessionType11.TIME_TRIAL),
    SHMEM_EMPTY_PACKET(10, 38, "SHMEM Empty", "xx", SessionType11.NOT_SET);

    private final int value;
    private final int pcValue;
    private final String label;
    private final String shortName;
    private final SessionType11 category;

    Pc2SessionType(int value, int pcValue, String label, String shortName, SessionType11 category) {
        this.value = value;
        this.pcValue = pcValue;
        this.label = label;
        this.shortName = shortName;
        this.category = category;
    }

    public final int getValue() {
        return value;
    }

    /**
     * Offsets the code by the PC2 feed's extra value, so SESSION_RACE gives 5 plus that offset;
     * only SHMEM_EMPTY_PACKET skips the offset.
     */
    public final int getFeedId() {
        if (this != SHMEM_EMPTY_PACKET) {
            return value + FeedType.FEED_PC2.getExtraValue();
        }
        // The empty packet uses a fixed feed id.
        return 38;
    }

    public final String getLabel() {
        return label;
    }

    public final String getShortName() {
        return shortName;
    }

    public final SessionType11 getCategory() {
        return category;
    }

    /**
     * Strips the SESSION_ prefix and lowercases, so SESSION_FORMATION_LAP becomes "formation lap"
     * while SHMEM_EMPTY_PACKET keeps its words as "shmem empty packet".
     */
    public final String getKeyName() {
        return name()
                .replace("SESSION_", "")
                .replace("_", " ")
                .toLowerCase();
    }

    public final SessionDescriptor toInfo() {
        return new SessionDescriptor(this);
    }

    public static Pc2SessionType fromValue(int value) {
        if (lookup.get(value) != null) {
            try {
                return (Pc2SessionType) lookup.get(value);
            } catch (Exception e) {
                return SESSION_UNKNOWN;
            }
        }
        // An unknown code is logged, then cached as SESSION_UNKNOWN so later lookups of the same
        // code return it without logging again.
        RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), " PC2 unknown session state ", value);
        lookup.put(value, SESSION_UNKNOWN);
        return SESSION_UNKNOWN;
    }

    /**
     * Includes every constant, SESSION_UNKNOWN and SHMEM_EMPTY_PACKET as well, in declaration
     * order.
     */
    public static SessionDescriptor[] getAllInfos() {
        SessionDescriptor[] descriptors = new SessionDescriptor[Pc2SessionType.values().length];
        int index = 0;
        for (Pc2SessionType unit : Pc2SessionType.values()) {
            descriptors[index] = unit.toInfo();
            index++;
        }
        return descriptors;
    }

    //Mappings.
    private static final Map lookup = Arrays.stream(Pc2SessionType.values()).collect(Collectors.toMap(s -> s.value, s -> s));

}
