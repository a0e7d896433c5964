package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Several ids share a code and label; for example, ids 1 to 4 are all "P"/"Practice". Use the id
 * or the constant to tell them apart.
 */
public enum SessionType10 {
    MISSING(-1, SessionCategory.NOT_SET, "m", "????"),
    TEST_DAY(0, SessionCategory.PRACTICE, "T", "Test day"),
    PRACTICE_1(1, SessionCategory.PRACTICE, "P", "Practice"),
    PRACTICE_2(2, SessionCategory.PRACTICE, "P", "Practice"),
    PRACTICE_3(3, SessionCategory.PRACTICE, "P", "Practice"),
    PRACTICE_4(4, SessionCategory.PRACTICE, "P", "Practice"),
    QUALIFYING_5(5, SessionCategory.QUALIFYING, "Q", "Qualifying"),
    QUALIFYING_6(6, SessionCategory.QUALIFYING, "Q", "Qualifying"),
    QUALIFYING_7(7, SessionCategory.QUALIFYING, "Q", "Qualifying"),
    QUALIFYING_8(8, SessionCategory.QUALIFYING, "Q", "Qualifying"),
    /**
     * Warm up counts under the PRACTICE category.
     */
    WARMUP(9, SessionCategory.PRACTICE, "W", "Warm up"),
    RACE_10(10, SessionCategory.RACE, "R", "Race"),
    RACE_11(11, SessionCategory.RACE, "R", "Race"),
    RACE_12(12, SessionCategory.RACE, "R", "Race"),
    RACE_13(13, SessionCategory.RACE, "R", "Race")
    ;
    
    private final int id;
    private final SessionCategory category;
    private final String shortCode;
    private final String label;
    
    /**
     * Ids must be distinct, or Collectors.toMap throws while the enum is loading.
     */
    private static final Map<Integer, SessionType10> byId = Arrays.stream(values()).collect(Collectors.toMap(e -> e.id, e -> e));
    
    private SessionType10(final int id, final SessionCategory category, final String shortCode, final String label) {
        this.id = id;
        this.category = category;
        this.shortCode = shortCode;
        this.label = label;
    }
    
    public final int getId() {
        return id;
    }
    
    /**
     * Shifts the id by FEED_RF2's extra value; MISSING gives that value minus 1.
     */
    public final int getFeedId() {
        return id + FeedType.FEED_RF2.getExtraValue();
    }
    
    public final SessionCategory getCategory() {
        return category;
    }
    
    public final String getShortCode() {
        return shortCode;
    }
    
    public final String getLabel() {
        return label;
    }
    
    /**
     * Returns one descriptor per constant in declaration order, MISSING included.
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
     * Logging happens only in debug mode, but MISSING is always cached, so an id first seen with
     * debug off is never logged later.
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
    
    public final SessionDescriptor toEventInfo() {
        return new SessionDescriptor(this);
    }
}
