/*
 * Enumerates session types, each with an id, display and short names, a sort order, a feed type
 * and a broader category. The type of the fifth argument selects the constructor: a SessionType11
 * category sets the feed to FEED_F12022, while a FeedType leaves the category NOT_SET. fromId
 * resolves ids through a static map and caches UNKNOWN for ids it cannot find; toInfo and
 * getAllInfo wrap constants in SessionDescriptor objects.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum SessionType8 {

    /**
     * Only NOT_SET and UNKNOWN use the FeedType constructor; every other constant gets its
     * category and the FEED_F12022 feed.
     */
    NOT_SET(-1, "Any event", "NE", -1, FeedType.FEED_NOT_SET),
    UNKNOWN(0, "Unknown event", "U", 0, FeedType.FEED_NOT_SET),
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
    /**
     * sortOrder does not always equal id: R3 shares 11 with R2, TIME_TRIAL uses 12 and UNKOWN_2
     * uses 255.
     */
    R3(12, "Race 3", "R", 11, SessionType11.RACE),
    TIME_TRIAL(13, "Time Trial", "TT", 12, SessionType11.TIME_TRIAL),
    UNKNOWN_16(16, "TYPE 16", "T16", 16, SessionType11.MISC),
    UNKOWN_2(255, "Unknown", "UN", 255, SessionType11.NOT_SET);

    private final int id;
    private final String displayName;
    private final String shortName;
    private final int sortOrder;
    private final FeedType feedType;
    private final SessionType11 category;

    /**
     * Collectors.toMap rejects repeated ids, so a new constant needs an id that no other constant
     * uses, or class initialisation fails.
     */
    private static final Map idToType = Arrays.stream(values()).
            collect(Collectors.toMap(sessionType -> sessionType.id, sessionType -> sessionType));

    // F1 2022 types
    SessionType8(final int id, final String displayName, final String shortName,
                               final int sortOrder, final SessionType11 category)
    {
        this.id = id;
        this.displayName = displayName;
        this.shortName = shortName;
        this.sortOrder = sortOrder;
        this.category = category;
        this.feedType = FeedType.FEED_F12022;
    }

    // Dummy types
    SessionType8(final int id, final String displayName, final String shortName,
                               final int sortOrder, final FeedType feedType)
    {
        this.id = id;
        this.displayName = displayName;
        this.shortName = shortName;
        this.sortOrder = sortOrder;
        this.feedType = feedType;
        this.category = SessionType11.NOT_SET;
    }

    public final int getId() { return id; }

    public final String getDisplayName() { return displayName; }
    public final String getShortName() { return shortName; }

    public final int getSortOrder() { return sortOrder; }

    public final SessionType11 getCategory() { return category; }

    /**
     * True only for R, R2 and R3, the constants with category RACE.
     */
    public final boolean isRace() { return (category == SessionType11.RACE) ? true : false; }
    /**
     * True only for TIME_TRIAL.
     */
    public final boolean isTimeTrial() { return (category == SessionType11.TIME_TRIAL) ? true : false; }

    public final SessionDescriptor toInfo() { return new SessionDescriptor(this); }

    /**
     * The log call runs whatever the debug flag; after the fallback is stored, a repeated unknown
     * id returns UNKNOWN (id 0) without logging again.
     */
    public static SessionType8 fromId(final int id) {

        if (idToType.get(id) == null) {

            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(),
                    "Missing F1 2022 sessiontype ", id);

            if (RaceTelemetryHub.isDebugMode()) System.out.println(LocalTime.now() + " " + MethodHandles.lookup().lookupClass().getSimpleName() + ": "
                            + "Missing F1 2022 sessiontype " + id);

            idToType.put(id, SessionType8.UNKNOWN);

            return SessionType8.UNKNOWN;

        } else return (SessionType8) idToType.get(id);

    }

    /**
     * Fills the array in declaration order, so index 0 holds NOT_SET's descriptor and the result
     * has one entry per constant, seventeen in all.
     */
    public static SessionDescriptor[] getAllInfo() {

        int index = 0;
        final SessionDescriptor[] infos = new SessionDescriptor[SessionType8.values().length];

        for (final SessionType8 sessionType: SessionType8.values()) infos[index++] = sessionType.toInfo();

        return infos;

    }

}
