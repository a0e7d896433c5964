/*
 * Lists session kinds, each with a display name, a short code, a numeric id, a feed and a broader
 * SessionType11 category. Ids resolve through a map built after the constants, and toInfo and
 * allInfos turn the constants into SessionDescriptor objects.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum SessionType2018   {
    NOT_SET("Any event", "NE", -1, FeedType.FEED_NOT_SET, SessionType11.NOT_SET),
    UNKNOWN("Unknown event", "U", 0, FeedType.FEED_NOT_SET, SessionType11.NOT_SET),
    P1("P1", "P", 1, SessionType11.PRACTICE),
    P2("P2", "P", 2, SessionType11.PRACTICE),
    P3("P3", "P", 3, SessionType11.PRACTICE),
    SHORT_P("Short P", "P", 4, SessionType11.PRACTICE),
    Q1("Q1", "Q", 5, SessionType11.QUALIFYING),
    Q2("Q2", "Q", 6, SessionType11.QUALIFYING),
    Q3("Q3", "Q", 7, SessionType11.QUALIFYING),
    SHORT_Q("Short Q", "Q", 8, SessionType11.QUALIFYING),
    OSQ("One Shot Quali", "Q", 9, SessionType11.QUALIFYING),
    R("Race", "R", 10, SessionType11.RACE),
    R2("Sprint Race", "R", 11, SessionType11.RACE),
    TIME_TRIAL("Time Trial", "TT", 12, SessionType11.TIME_TRIAL),
   ;

    private final int typeId;
    private final String displayName;
    private final String code;
    private final FeedType feed;
    private final SessionType11 category;



    SessionType2018(String displayName, String code, int sessionID, FeedType feed, SessionType11 category) {
        this.displayName = displayName;
        this.code = code;
        this.typeId = sessionID;
        this.feed = feed;
        this.category = category;
    }

    /**
     * The shorter constructor is used by every constant except the two placeholders. It fixes the
     * feed to FEED_F12018, which leaves FEED_NOT_SET to NOT_SET and UNKNOWN only.
     */
    SessionType2018(String displayName, String code, int sessionID, SessionType11 category) {
        this.displayName = displayName;
        this.code = code;
        this.typeId = sessionID;
        this.feed = FeedType.FEED_F12018;
        this.category = category;
    }


    private static final Map<Integer, SessionType2018> byTypeId
            = Arrays.stream(SessionType2018.values()).collect(Collectors.toMap(e -> e.typeId, e -> e));

    /**
     * An id missing from the map yields UNKNOWN, while -1 is in the map and gives NOT_SET. For
     * example, 10 gives R and 13 gives UNKNOWN.
     */
    public static SessionType2018 forTypeId(int n) {
       return (byTypeId.get(n) == null ? UNKNOWN : byTypeId.get(n));
     }

    public final SessionType11 getCategory() {
        return category;
    }

    public final SessionDescriptor toInfo() {
        // The sixth argument is the constant name in upper case with underscores turned into
        // spaces, so SHORT_Q gives "SHORT Q" and TIME_TRIAL gives "TIME TRIAL". typeId fills both
        // of the first two arguments.
        return new SessionDescriptor(typeId, typeId, this.name(), this.code, this.displayName, this.name().toUpperCase().replace("_", " "), FeedType.FEED_F12018,  category);
    }

    /**
     * Returns a new array with one descriptor per constant in declaration order, 14 in all,
     * starting with NOT_SET.
     */
    public static SessionDescriptor[] allInfos() {
        SessionDescriptor[] theseInfos = new SessionDescriptor[SessionType2018.values().length];
        int i = 0;
        for (SessionType2018 val : SessionType2018.values()) {
            theseInfos[i++] = val.toInfo();
        };
        return theseInfos;
    }
}
