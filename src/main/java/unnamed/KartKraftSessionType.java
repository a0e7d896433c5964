package unnamed;

/**
 * Enum representing different types of KartKraft sessions, each with specific properties such as
 * name, short code, ID, priority, session kind, and data source.
 */
public enum KartKraftSessionType {
    /**
     * Ids 0 to 3 and priorities 90 to 93 follow declaration order, and UNKNOWN uses -1 for both.
     */
    UNKNOWN("Unknown", "U", -1, -1, SessionType11.NOT_SET, FeedType.FEED_KARTKRAFT),
    PRACTICE("Practice", "P", 0, 90, SessionType11.PRACTICE, FeedType.FEED_KARTKRAFT),
    RACE("Race", "R", 1, 91, SessionType11.RACE, FeedType.FEED_KARTKRAFT),
    TIME_TRIAL("Time Trial", "TT", 2, 92, SessionType11.TIME_TRIAL, FeedType.FEED_KARTKRAFT),
    /**
     * ONLINE_RACE has the same short code "R" and category RACE as RACE, so only its id, priority
     * and names tell the two apart.
     */
    ONLINE_RACE("Online Race", "R", 3, 93, SessionType11.RACE, FeedType.FEED_KARTKRAFT);

    private final String displayName;
    private final String shortCode;
    private int id;
    private int priority;
    private final SessionType11 kind;
    private final FeedType source;

    /**
     * Constructs a session type.
     *
     * @param displayName The name of the session type.
     * @param shortCode  The short name of the session type.
     * @param id          The id of the session type.
     * @param priority    The priority of the session type.
     * @param kind     The kind of the session type.
     * @param source   The origin feed type of the session type.
     */
    KartKraftSessionType(final String displayName, final String shortCode, final int id, final int priority, final SessionType11 kind, final FeedType source) {
        this.displayName = displayName;
        this.shortCode = shortCode;
        this.id = id;
        this.priority = priority;
        this.kind = kind;
        this.source = source;
    }

    /**
     * Retrieves the identifier of the session type.
     *
     * @return The id associated with the current session type.
     */
    public final int getId() {
        return id;
    }

    /**
     * Converts the current KartKraftSessionType instance into a SessionDescriptor instance.
     *
     * @return a SessionDescriptor representing this session type's properties.
     */
    public final SessionDescriptor toModeInfo() {
        // The last text argument is the constant name with underscores turned into spaces. For
        // example, TIME_TRIAL gives "TIME TRIAL".
        return new SessionDescriptor(id, priority, this.name(), shortCode, displayName, this.name().toUpperCase().replace("_", " "), source, this.kind);
    }

    /**
     * Returns an array with the SessionDescriptor instances of the
     * practice and race session types.
     *
     * @return An array of SessionDescriptor objects for practice and race.
     */
    public static SessionDescriptor[] defaultModes() {
        // Only practice and race are offered by default, and time trial and online race are left
        // out.
        return new SessionDescriptor[] {
                PRACTICE.toModeInfo(),
                RACE.toModeInfo()
        };
    }

    /**
     * Returns the KartKraftSessionType that matches the provided display name.
     * The comparison is case-insensitive. If no match is found, returns UNKNOWN.
     *
     * @param displayName The display name to match against KartKraftSessionType values.
     * @return The matching KartKraftSessionType instance, or UNKNOWN if no match is found.
     */
    public static KartKraftSessionType fromDisplayName(String displayName) {
        // The match is against display names such as "Time Trial", not constant names. A null
        // displayName throws NullPointerException, since equalsIgnoreCase is called on it.
        for(KartKraftSessionType sessionKind : KartKraftSessionType.values()) {
            if (displayName.equalsIgnoreCase(sessionKind.displayName)) {
                return sessionKind;
            }
        }
        return UNKNOWN;
    }

}
