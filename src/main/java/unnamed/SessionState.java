/*
 * Maps session state codes to constants that carry a packet id, a display name, a short name and a
 * broader SessionType11 category. fromValue resolves codes through a map built from values(); it
 * logs each unknown code and caches it as SESSION_UNKNOWN. getTrackedSessions wraps a fixed subset
 * of the states in SessionDescriptor objects.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 会话状态 标记
 *
 * <p>枚举 会话类型值 会话状态</p>
 *
 */
public enum SessionState {
    SESSION_UNKNOWN     (-1, -1,  "Unknown",           "UN", SessionType11.NOT_SET),
    SESSION_INVALID     (0,  30,     "Invalid",         "I", SessionType11.NOT_SET),
    SESSION_PRACTICE    (1,  31, "Practice", "P", SessionType11.PRACTICE),
    SESSION_TEST        (2,  32,         "Test",           "TE", SessionType11.PRACTICE),
    SESSION_QUALIFY     (3,  33,      "Qualifying",      "Q", SessionType11.QUALIFYING),
    /**
     * In the category column, formation lap counts as a race and test counts as practice.
     */
    SESSION_FORMATION_LAP(4,  34,      "Formation lap",   "FO", SessionType11.RACE),
    SESSION_RACE        (5,  35,         "Race",           "R", SessionType11.RACE),
    SESSION_TIME_TRIAL_AMS2(6, 36,         "Time Trial",     "TT", SessionType11.TIME_TRIAL),
    SESSION_TIME_TRIAL_PC2 (7, 37,         "Time Trial PC2", "TB", SessionType11.TIME_TRIAL),
    /**
     * Uses value 10 and has no SESSION_ prefix, so getLabel gives "shmem empty packet".
     */
    SHMEM_EMPTY_PACKET     (10,38,          "SHMEM Empty",         "xx", SessionType11.NOT_SET),
    ;

    private final int    value;
    private final int    packetId;
    /**
     * This display name is separate from Enum.name(): getName returns it, while getLabel works
     * from the constant name.
     */
    private final String name;
    private final String shortName;
    private final SessionType11 category;

    // Reverse lookup map for Integers to Enums
    private static final Map byValue = Arrays.stream(values())
            .collect(Collectors.toMap(e -> e.value, e -> e));

    SessionState(final int    value,
                 final int    packetId,
                 final String name,
                 final String shortName,
                 final SessionType11 category) {
        this.value     = value;
        this.packetId  = packetId;
        this.name      = name;
        this.shortName = shortName;
        this.category  = category;
    }

    public final int    getValue()     { return value; }

    public final int    getPacketId()  { return packetId; }

    public final String getName()      { return name; }

    public final String getShortName() { return shortName; }

    public final SessionType11 getCategory() { return category; }

    public final String getLabel() {
        // SESSION_FORMATION_LAP becomes "formation lap".
        return this.name().replace("SESSION_", "").replace("_", " ").toLowerCase();
    }

    public final SessionDescriptor toInfo() {
        return new SessionDescriptor(this);
    }

    /**
     * Builds a new array on each call, in the order practice, qualify, race, test,
     * SESSION_TIME_TRIAL_AMS2. It leaves out formation lap, SESSION_TIME_TRIAL_PC2, invalid,
     * unknown and the empty-packet state.
     */
    public static SessionDescriptor[] getTrackedSessions() {
        return new SessionDescriptor[] {
                SESSION_PRACTICE.toInfo(),
                SESSION_QUALIFY.toInfo(),
                SESSION_RACE.toInfo(),
                SESSION_TEST.toInfo(),
                SESSION_TIME_TRIAL_AMS2.toInfo(),
        };
    }

    public static SessionState fromValue(final int value) {
        // Unlike FlagColour, the miss is logged whether or not debug mode is on, and caching it
        // means each unknown code is logged only once.
        if (byValue.get(value) == null) {
            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), " AMS2 unknown session state ", value);
            byValue.put(value, SESSION_UNKNOWN);
            return SESSION_UNKNOWN;
        }
        try {
            return (SessionState) byValue.get(value);
        } catch (Exception e) {
            return SESSION_UNKNOWN;
        }
    }
}
