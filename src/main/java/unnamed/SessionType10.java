/*
 * Maps integer session type ids to constants that group them into broader SessionType11 categories
 * and carry a one-letter code and a label. fromId resolves an id through a static table, falling
 * back to MISSING. getFeedId offsets the id by the FEED_RF2 extra value, and toEventInfos wraps
 * every constant in a SessionDescriptor.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum SessionType10 {
    /**
     * MISSING is both the fallback for unknown ids and the only constant mapped to the NOT_SET
     * category.
     */
    MISSING(-1, SessionType11.NOT_SET, "m", "????"),
    TEST_DAY(0, SessionType11.PRACTICE, "T", "Test day"),
    PRACTICE_1(1, SessionType11.PRACTICE, "P", "Practice"),
    PRACTICE_2(2, SessionType11.PRACTICE, "P", "Practice"),
    PRACTICE_3(3, SessionType11.PRACTICE, "P", "Practice"),
    PRACTICE_4(4, SessionType11.PRACTICE, "P", "Practice"),
    QUALIFYING_5(5, SessionType11.QUALIFYING, "Q", "Qualifying"),
    QUALIFYING_6(6, SessionType11.QUALIFYING, "Q", "Qualifying"),
    QUALIFYING_7(7, SessionType11.QUALIFYING, "Q", "Qualifying"),
    QUALIFYING_8(8, SessionType11.QUALIFYING, "Q", "Qualifying"),
    WARMUP(9, SessionType11.PRACTICE, "W", "Warm up"),
    RACE_10(10, SessionType11.RACE, "R", "Race"),
    RACE_11(11, SessionType11.RACE, "R", "Race"),
    RACE_12(12, SessionType11.RACE, "R", "Race"),
    RACE_13(13, SessionType11.RACE, "R", "Race")
    ;
    
    private final int id;
    /**
     * Several ids share one category, e.g. ids 1 to 4 and the warm-up id 9 all map to PRACTICE.
     */
    private final SessionType11 category;
    private final String shortCode;
    private final String label;
    
    private static final Map<Integer, SessionType10> byId = Arrays.stream(values()).collect(Collectors.toMap(e -> e.id, e -> e));
    
    private SessionType10(final int id, final SessionType11 category, final String shortCode, final String label) {
        this.id = id;
        this.category = category;
        this.shortCode = shortCode;
        this.label = label;
    }
    
    public final int getId() {
        return id;
    }
    
    /**
     * Shifts the raw id by the FEED_RF2 extra value, e.g. RACE_10 yields 10 plus that offset, and
     * MISSING yields that offset minus 1.
     */
    public final int getFeedId() {
        return id + FeedType.FEED_RF2.getExtraValue();
    }
    
    public final SessionType11 getCategory() {
        return category;
    }
    
    public final String getShortCode() {
        return shortCode;
    }
    
    public final String getLabel() {
        return label;
    }
    
    /**
     * Produces one descriptor per constant in declaration order, so the array has 15 elements and
     * starts with MISSING.
     */
    public static SessionDescriptor[] toEventInfos() {
        SessionDescriptor[] infos = new SessionDescriptor[SessionType10.values().length];
        int counter = 0;
        for (SessionType10 sessionType : SessionType10.values()) {
            infos[counter] = sessionType.toEventInfo();
            counter++;
        }
        return infos;
    }
    
    /**
     * Logging happens only in debug mode, but the unknown id is cached as MISSING in every mode,
     * so that id is logged at most once.
     */
    public static SessionType10 fromId(final int id) {
        if (byId.get(id) == null) {
            if (RaceTelemetryHub.isDebugMode()) {
                RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "Missing RF2 evnettype ", id);
                System.out.println((LocalTime.now()) + " " + MethodHandles.lookup().lookupClass().getSimpleName() + ": Missing RF2 eventtype " + id);
            }
            byId.put(id, MISSING);
            return MISSING;
        } else {
            return byId.get(id);
        }
    }
    
    /**
     * Builds a new SessionDescriptor on each call instead of reusing one.
     */
    public final SessionDescriptor toEventInfo() {
        return new SessionDescriptor(this);
    }
}
