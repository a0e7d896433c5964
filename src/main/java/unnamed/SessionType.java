/*
 * Defines the event categories a session can have, each with a label, a short code, an id, a
 * feed-side id and a SessionType11 kind. toSessionInfo copies these into a SessionDescriptor, and
 * fromId maps an id back to a constant.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;

public enum SessionType {
	
	 /**
	  * NOT_SET and UNKNOWN share feed id -1, FEED_NOT_SET and kind, and differ only in label, code
	  * and id (-2 against -1).
	  */
	 NOT_SET			("Any event",		"NE",	-2,  -1,  FeedType.FEED_NOT_SET, SessionType11.NOT_SET),
	 UNKNOWN 			("Unknown event",	"U" , 	-1,  -1,  FeedType.FEED_NOT_SET, SessionType11.NOT_SET),



	 /**
	  * The three DR categories have ids 0 to 2 and feed ids 40 to 42 in the same order.
	  */
	 DR_RALLY			("Rally",			"RY" ,  0, 40, FeedType.FEED_DR1,          SessionType11.RACE),
	 DR_RX				("Rallycross",		"RX" ,  1, 41, FeedType.FEED_DR1,          SessionType11.RACE),
	 DR_HILLCLIMB		("Hillclimb",		"HC" ,  2, 42, FeedType.FEED_DR1,          SessionType11.RACE);

    /**
     * Parameters land in differently named fields: description becomes label, sessionAbbreviation
     * becomes code, sessionId becomes id and sessionId_feed becomes dataId.
     */
    private SessionType(String description, String sessionAbbreviation, int sessionId, int sessionId_feed, FeedType feedType, SessionType11 sessionKind) {
        this.label = description;
        this.code = sessionAbbreviation;
        this.id = sessionId;
        this.dataId = sessionId_feed;
    	this.feed = feedType;
    	this.kind = sessionKind;
    }

    private  int id;
	private  final String label;
	private  final String code;
	private  int dataId;
	private final SessionType11 kind;


    public final int getId() {
        return id;
    }
    public final String getLabel() {
     	return label;
    }
    public final String getCode() {
     	return code;
    }
    public final int getDataId() {
        return dataId;
    }
	public final SessionType11 getKind() {
		return kind;
	}
    
    
    private final FeedType feed;
    
	/**
	 * name() is already upper case for every constant, so only the underscore replacement changes
	 * anything, e.g. DR_HILLCLIMB gives DR HILLCLIMB.
	 */
	public final String displayName() {
     	return name().toUpperCase().replace("_", " ");
	}
	
    public final SessionDescriptor toSessionInfo(){
    	return new SessionDescriptor(id, dataId, name(), code, label, displayName(), feed, kind);
	}
    
    /**
     * Only the DR_RX, DR_RALLY, DR_HILLCLIMB and UNKNOWN ids are matched. Every other id, including
     * NOT_SET's -2, returns UNKNOWN. The message prints only in debug mode,
     * and an id of -1 returns before reaching it.
     */
    public static SessionType fromId(int id) {
        if (id == DR_RX.id) return DR_RX;
        if (id == DR_RALLY.id) return DR_RALLY;
        if (id == DR_HILLCLIMB.id) return DR_HILLCLIMB;
        if (id == UNKNOWN.id) return UNKNOWN;
        if (RaceTelemetryHub.isDebugMode())  System.out.println(LocalTime.now() + " " + MethodHandles.lookup().lookupClass().getSimpleName() + ": 2017 Beta, missing F1 2017 sessiontype " + id);
        return UNKNOWN;
    }


    /**
     * Builds a new array on each call with only rally and rallycross, and hillclimb is left out.
     */
    public static SessionDescriptor[] defaultSessions() {
        return new SessionDescriptor[]{
                DR_RALLY.toSessionInfo()
                , DR_RX.toSessionInfo()
               };
    }

}
