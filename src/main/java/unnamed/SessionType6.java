package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Modern session types.
 *
 */
public enum SessionType6 {
    /** Session types matching ids as per the session packet. */
    NOT_SET(-1, "Any event", "NE", -1, FeedType.FEED_NOT_SET),
    /**
     * Returned by fromId for unknown ids. Like NOT_SET, it uses the FeedType constructor, so its
     * category is SessionType11.NOT_SET.
     */
    UNKNOWN(0, "Unknown event", "U", 0, FeedType.FEED_NOT_SET),
    /**
     * From here on, constants use the category constructor, which fixes the feed type to
     * FEED_F12020. For every constant, the packet id equals the type id.
     */
    P1(1, "P1", "P", 1, SessionType11.PRACTICE),
    P2(2, "P2", "P", 2, SessionType11.PRACTICE),
    P3(3, "P3", "P", 3, SessionType11.PRACTICE),
    SHORT_P(4, "Short P", "P", 4, SessionType11.PRACTICE),
    Q1(5, "Q1", "Q", 5, SessionType11.QUALIFYING),
    Q2(6, "Q2", "Q", 6, SessionType11.QUALIFYING),
    Q3(7, "Q3", "Q", 7, SessionType11.QUALIFYING),
    SHORT_Q(8, "Short Q", "Q", 8, SessionType11.QUALIFYING),
    OSQ(9, "One Shot Quali", "Q", 9, SessionType11.QUALIFYING),
    R(10, "Race", "R", 10, SessionType11.RACE),
    R2(11, "Sprint Race", "R", 11, SessionType11.RACE),
    TIME_TRIAL(12, "Time Trial", "TT", 12, SessionType11.TIME_TRIAL);

    /**
     * The F1 type id.
     *
     */
    private final int sessionTypeId;

    /**
     * Human readble name.
     */
    private final String displayName;

    /**
     * Short identifier.
     */
    private final String shortCode;

    /**
     * Secondary numeric id.
     *
     */
    private int packetId;

    /**
     * Category used as reference periods.
     */
    private final SessionType11 category;

    /**
     * Feed type of the session.
     *
     */
    private final FeedType feedType;

    /**
     * Map access to the enums by id.
     */
    private static final Map byId = Arrays.stream(values())
            .collect(Collectors.toMap(s -> s.sessionTypeId, s -> s));

    /**
     * Constructor.
     *
     * @param id
     * @param displayName
     * @param shortCode
     * @param packetId
     * @param category
     */
    SessionType6(
            final int id,
            final String displayName,
            final String shortCode,
            final int packetId,
            final SessionType11 category) {
        this.sessionTypeId = id;
        this.displayName = displayName;
        this.shortCode = shortCode;
        this.packetId = packetId;
        this.category = category;
        this.feedType = FeedType.FEED_F12020;
    }
    
    /**
     * Used by NOT_SET and UNKNOWN, which belong to no category. The feed type passed in is kept,
     * and the category is forced to NOT_SET.
     */
    SessionType6(
            final int id,
            final String displayName,
            final String shortCode,
            final int packetId,
            final FeedType feedType) {
        this.sessionTypeId = id;
        this.displayName = displayName;
        this.shortCode = shortCode;
        this.packetId = packetId;
        this.feedType = feedType;
        this.category = SessionType11.NOT_SET;
    }

    /**
     * Get the type id.
     *
     * @return
     */
    public final int getSessionTypeId() {
        return this.sessionTypeId;
    }

    /**
     * Get the display name.
     *
     * @return
     */
    public final String getDisplayName() {
        return this.displayName;
    }

    /**
     * Get the short code.
     *
     * @return
     */
    public final String getShortCode() {
        return this.shortCode;
    }

    /**
     * Get the packet id.
     *
     * @return
     */
    public final int getPacketId() {
        return this.packetId;
    }

    /**
     * Get the category.
     *
     * @return
     */
    public final SessionType11 getCategory() {
        return this.category;
    }

    /**
     * Whether this is a race session.
     *
     * @return
     */
    public final boolean isRace() {
        // True only for R and R2. NOT_SET and UNKNOWN have category NOT_SET, so they return false.
        if (this.category == SessionType11.RACE) {
            return true;
        }
        return false;
    }

    /**
     * Display
     *
     * @return
     */
    public final String getFormattedName() {
        // Built from the constant name, not from displayName. For example, SHORT_P gives "SHORT
        // P", TIME_TRIAL gives "TIME TRIAL" and R2 gives "R2".
        return this.name().toUpperCase().replace("_", " ");
    }

    /**
     * Convert to descriptor.
     *
     * @return
     */
    public final SessionDescriptor toDescriptor() {
        return new SessionDescriptor(this);
    }

    /**
     * Get session type by type id; unknown ids are logged and mapped to UNKNOWN.
     *
     * @param id
     * @return
     */
    public static SessionType6 fromId(
            final int id) {
        if (byId.get(id) == null) {
            RaceTelemetryHub.logMissingEnum(
                    MethodHandles.lookup().lookupClass().getSimpleName(),
                    "2020 Beta, missing F1 2020 sessiontype ", id);
            if (RaceTelemetryHub.isDebugMode()) {
                System.out.println(LocalTime.now()
                        + " " + MethodHandles.lookup().lookupClass().getSimpleName()
                        + ": 2020 Beta, missing F1 2020 sessiontype " + id);
            }
            // Unknown ids map to UNKNOWN rather than NOT_SET. Caching it means each unknown id is
            // logged once.
            byId.put(id, SessionType6.UNKNOWN);
            return SessionType6.UNKNOWN;
        }
        return (SessionType6) byId.get(id);
    }

    /**
     * List all the enum values as descriptors.
     *
     * @return
     */
    public static SessionDescriptor[] describeAll() {
        // One slot per constant, 14 in all, filled in declaration order starting with NOT_SET.
        final SessionDescriptor[] descriptors = new SessionDescriptor[values().length];
        int index = 0;
        for (final SessionType6 type : SessionType6.values()) {
            descriptors[index] = type.toDescriptor();
            index++;
        }
        return descriptors;
    }
}
