/*
 * Maps numeric session ids to constants holding a name, a short code, an alternate id, a feed type
 * and a session category, and turns them into SessionDescriptor objects. Lookups go through a
 * static map built at class initialisation, with UNKNOWN as the fallback.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum SessionType2019 {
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
    TIME_TRIAL(12, "Time Trial", "TT", 12, SessionType11.TIME_TRIAL);

    private final int id;
    private final String name;
    private final String code;
    private int altId;
    private final FeedType feed;
    private final SessionType11 category;

    /**
     * Overload resolution chooses this constructor when the last argument is a FeedType, as for
     * NOT_SET and UNKNOWN. Their category is always SessionType11.NOT_SET.
     */
    SessionType2019(int id, String name, String code, int altId, FeedType feed) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.altId = altId;
        this.feed = feed;
        category = SessionType11.NOT_SET;
    }

    /**
     * Used when the last argument is a SessionType11; every such constant gets the feed
     * FEED_F12019.
     */
    SessionType2019(int id, String name, String code, int altId, SessionType11 category) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.altId = altId;
        this.category = category;
        this.feed = FeedType.FEED_F12019;
    }

    private static final Map BY_ID = Arrays
            .stream(values()).collect(Collectors.toMap(c -> c.id, c -> c));

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getCode() {
        return code;
    }

    public final int getAltId() {
        return altId;
    }

    public final SessionType11 getCategory() {
        return this.category;
    }

    public final SessionDescriptor toInfo() {
        return new SessionDescriptor(this);
    }

    public static SessionType2019 fromId(int id) {
        // Unmatched ids return UNKNOWN rather than NOT_SET, so fromId(13) gives UNKNOWN.
        // fromId(-1) still returns NOT_SET because -1 is in the map.
        if (BY_ID.get(id) == null) {
            return UNKNOWN;
        } else {
            return (SessionType2019) BY_ID.get(id);
        }
    }

    /**
     * Builds one new descriptor per constant in declaration order, NOT_SET and UNKNOWN included,
     * so the array has 14 entries.
     */
    public static SessionDescriptor[] toInfos() {
        SessionDescriptor[] infos = new SessionDescriptor[SessionType2019.values().length];
        int i = 0;
        for (SessionType2019 session : SessionType2019.values()) {
            infos[i++] = session.toInfo();
        }

        return infos;
    }
}
