/*
 * Enumerates four Grid 2 event kinds, each pairing a display name, an empty short name, an id, a
 * code, the Grid 2 feed and a session category. fromId maps ids back to constants, and toInfo and
 * getAllInfos turn constants into SessionDescriptor objects.
 */
package unnamed;

public enum Grid2EventType {

/**
 * Ids run 0 to 3 in declaration order, matching the cases in fromId; codes run 140 to 143.
 */
GRID2_RACE("Race", "", 0, 140, FeedType.FEED_GRID2, SessionType11.RACE),
GRID2_ENDURANCE("Endurance", "", 1, 141, FeedType.FEED_GRID2,
SessionType11.RACE),
/**
 * Drift is the only constant filed under MISC, so isRace returns false for it alone.
 */
GRID2_DRIFT("Drift", "", 2, 142, FeedType.FEED_GRID2, SessionType11.MISC),
GRID2_ELIMINATOR("Eliminator", "", 3, 143, FeedType.FEED_GRID2, SessionType11.RACE);

    private final String displayName;
    private final String shortName;
    private int id;
    private int code;
    private final SessionType11 category;
    private final FeedType feed;

    Grid2EventType(String displayName, String shortName, int id, int code, FeedType feed, SessionType11 category) {
        this.displayName = displayName;
        this.shortName = shortName;
        this.id = id;
        this.code = code;
        this.feed = feed;
        this.category = category;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final int getId() {
        return this.id;
    }

    public final String getLabel() {
        return displayName;
    }

    public final String getShortName() {
        return shortName;
    }

    public final int getCode() {
        return code;
    }

    public final SessionType11 getCategory() {
        return category;
    }

    public final boolean isRace() {
        return category == SessionType11.RACE;
    }

    /**
     * The display name fills two descriptor slots, and name() supplies the constant identifier,
     * such as GRID2_DRIFT.
     */
    public final SessionDescriptor toInfo() {
        return new SessionDescriptor(
            id,
            code,
            name(),
            shortName,
            displayName,
            displayName,
            feed,
            category);
    }

    public static Grid2EventType fromId(final int id) {
        switch(id) {
            case 0: return GRID2_RACE;
            case 1: return GRID2_ENDURANCE;
            case 2: return GRID2_DRIFT;
            case 3: return GRID2_ELIMINATOR;
            // Unknown ids throw only in debug mode; otherwise they fall back, so fromId(7) returns
            // GRID2_RACE.
            default:
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException("Grid 2: No event for " + id);
                }
                return GRID2_RACE;
        }
    }

    /**
     * Session descriptors of all Grid 2 event types.
     */
    public static SessionDescriptor[] getAllInfos() {
        // Size and order are written out by hand, so a new constant must also be added here.
        SessionDescriptor[] infos = new SessionDescriptor[4];
        infos[0] = Grid2EventType.GRID2_RACE.toInfo();
        infos[1] = Grid2EventType.GRID2_ENDURANCE.toInfo();
        infos[2] = Grid2EventType.GRID2_DRIFT.toInfo();
        infos[3] = Grid2EventType.GRID2_ELIMINATOR.toInfo();
        return infos;
    }

}
