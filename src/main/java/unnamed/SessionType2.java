/*
 * Describes session kinds tied to FEED_DR2: two placeholders plus the rally and rallycross events.
 * Each kind has a text, a short code, a primary and an alternate id, a feed and a broader
 * category. fromId maps a primary id back to an entry, and toRecord and getRecords export entries
 * as SessionDescriptor values.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;

// Enum to handle all sessions included in the telemetry feed
public enum SessionType2 {
    NOT_SET("Any event", "NE", -2, -1, FeedType.FEED_NOT_SET, SessionType11.NOT_SET),
    UNKNOWN("Unknown event", "U", -1, -1, FeedType.FEED_NOT_SET, SessionType11.NOT_SET),

    DR_RALLY("Rally", "RY", 0, 40, FeedType.FEED_DR2, SessionType11.RACE),
    DR_RX("Rallycross", "RX", 1, 41, FeedType.FEED_DR2, SessionType11.RACE);


    private final String description;
    private final String code;
    private int sessionId;
    private int altId;
    private final SessionType11 category;
    private final FeedType feed;

    SessionType2(final String description, final String code, int sessionId, int altId, FeedType feed, SessionType11 category) {
        this.description = description;
        this.code = code;
        this.sessionId = sessionId;
        this.altId = altId;
        this.feed = feed;
        this.category = category;
    }

    public final int getId() {
        return this.sessionId;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getCode() {
        return this.code;
    }

    public final int getAltId() {
        return this.altId;
    }

    public final SessionType11 getCategory() {
        return category;
    }

    /**
     * For example, DR_RALLY becomes "DR RALLY".
     */
    public final String getDisplayName() {
        return this.name().toUpperCase().replace("_", " ");
    }

    public final SessionDescriptor toRecord() {
        return new SessionDescriptor(sessionId, altId, name(), code, description, getDisplayName(), feed, category);
    }

    /**
     * Any entry other than DR_RALLY returns DR_RALLY, including NOT_SET and UNKNOWN, so only
     * DR_RALLY yields DR_RX.
     */
    public final SessionType2 opposite() {
        return this == DR_RALLY ? DR_RX : DR_RALLY;
    }

    /**
     * Matches on the primary id only, never the alternate one. 1 gives DR_RX and 0 gives DR_RALLY.
     * Any other value, including NOT_SET's -2, ends at UNKNOWN, with a console note in debug mode
     * unless the value is -1.
     */
    public static SessionType2 fromId(int sessionID) {
        if (sessionID == DR_RX.sessionId) {
            return DR_RX;
        } else {
            if (sessionID == DR_RALLY.sessionId) {
                return DR_RALLY;
            } else {
                if (sessionID == UNKNOWN.sessionId) {
                    return UNKNOWN;
                } else {
                    if (RaceTelemetryHub.isDebugMode()) {
                        System.out.println(LocalTime.now() + " " + MethodHandles.lookup().lookupClass().getSimpleName() + ": 2017 Beta, missing F1 2017 sessiontype " + sessionID);
                    }
                    return UNKNOWN;
                }
            }
        }
    }

    /**
     * Exports only the two real events and leaves out both placeholders.
     */
    public static SessionDescriptor[] getRecords() {
        return new SessionDescriptor[]{DR_RALLY.toRecord(), DR_RX.toRecord()};
    }
}
