package unnamed;

import static java.lang.invoke.MethodHandles.lookup;
import static unnamed.RaceTelemetryHub.isDebugMode;
import static unnamed.RaceTelemetryHub.logMissingEnum;

import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Session kinds of the ACC feed plus two internal values. eventId, and menuCode in the second
 * static block, must each stay unique: Collectors.toMap throws on a duplicate key, and class
 * initialisation then fails. shortCode need not be unique; "SP" appears twice.
 */
public enum AccEvent {
	/**
	 * These two use the feed constructor, so their session type is always SessionType11.NOT_SET
	 * and isRace, isQualifying and isPractice are false for them.
	 */
	NOT_SET(-2,"Any event","NE",-1,FeedType.FEED_NOT_SET),
	UNKNOWN(-1,"Unknown event","U",0,FeedType.FEED_NOT_SET),

	/**
	 * Built with the session constructor, which always sets the feed to FEED_ACC.
	 */
	ACC_PRACTICE (0,"Practice","P",50,SessionType11.PRACTICE),
	ACC_QUALIFY (1,"Qualifying","Q",51,SessionType11.QUALIFYING),
	ACC_RACE (2,"Race","R",52,SessionType11.RACE),
	ACC_HOTLAP (3,"Hot Lap","HL",53,SessionType11.SOLO),
	ACC_TIMEATTACK (4,"Time Attack","TA",54,SessionType11.SOLO),
	ACC_DRIFT (5,"Drift","DT",55,SessionType11.SOLO),
	ACC_DRAG (6,"Drag","DG",56,SessionType11.SOLO),
	ACC_HOTSTINT (7,"Hot Stint","HS",57,SessionType11.SOLO),
	ACC_HOTSTINTSUPERPOLE (8,"Hot Stint Super Pole","SP",58,SessionType11.SOLO),
	ACC_SUPERPOLE(9, "Super Pole", "SP", 59,SessionType11.SOLO),
	EVENT_10(10,"Event 10","10",999,SessionType11.SOLO),
	/**
	 * Ids need not be contiguous, because lookups go through byId and not through ordinal().
	 */
	ACC_REPLAY (42,"Replay","RP",60, SessionType11.MISC)
	
	;
	
	/**
	 * lookup by event id
	 */
	private static final Map<Integer, AccEvent> byId;

	/** load byID map */
	static { byId = Arrays.stream(AccEvent.values()).collect(Collectors.toMap(e -> e.eventId, e -> e));}

	/** load byMenuID map */
	static { final var byMenuCode = Arrays.stream(AccEvent.values()).collect(Collectors.toMap(e -> e.menuCode, e -> e));}

	private final int eventId;
	private final String displayName;
	private final String shortCode;
	private int menuCode;
	private final FeedType feedType;
	private final SessionType11 sessionType;

	/**
	 * constructor of not session wrappers
	 * @param eventId event id used by the game
	 * @param displayName event type to be displayed for humans
	 * @param shortCode short code
	 * @param menuCode code for menu selection
	 * @param feedType feed the value belongs to
	 */
	AccEvent(final int eventId, final String displayName, final String shortCode,final int menuCode, FeedType feedType) {

		this.eventId = eventId;
		this.displayName = displayName;
		this.shortCode = shortCode;
		this.menuCode = menuCode;
		this.feedType = feedType;
		this.sessionType = SessionType11.NOT_SET;
	}

	/**
	 * constructor of acc session types
	 * */
	AccEvent(final int eventId, final String displayName, final String shortCode,final int menuCode,SessionType11 sessionType) {
		
		this.eventId = eventId;
		this.displayName = displayName;
		this.shortCode = shortCode;
		this.menuCode = menuCode;
		this.sessionType = sessionType;
		this.feedType = FeedType.FEED_ACC;

	}

	public final SessionType11 getSessionType() { return sessionType; }

	public final String getShortCode(){
		return shortCode;
	}

	public final String getUpperName() {
		return displayName.toUpperCase();
	}

	public final int getMenuCode() {
		return menuCode;
	}

	public final String getDisplayName() {
		return displayName;
	}

	public final int getEventId() {
		return eventId;
	}

	/**
	 * get event from graphics session code
	 * @param code graphics session code
	 * @return event type
	 * 
	 */
	public static AccEvent fromCode(int code){
		return GraphicsSessionType.fromCode(code).getMode();
	}

	/**
	 * get event type from id
	 * @param id game event id
	 * @return an entry from Event descriptor enum for Acc
	 */
	public static AccEvent fromId(int id) {
		// Never returns null. An id that is not listed gives UNKNOWN and the map is left
		// unchanged, so each miss is reported again in debug mode.
		if (byId.containsKey(id)) return byId.get(id);
		if (isDebugMode()) {
			// lookup().lookupClass() resolves to AccEvent here and gives the class name for the
			// log.
			logMissingEnum(lookup().lookupClass().getSimpleName() , "ACC Event missing gameId ", id);
			System.out.println(LocalTime.now() + " " + lookup().lookupClass().getSimpleName() + ": bad id " + id);
		}
		return UNKNOWN;
	}

	/**
	 * True only for ACC_RACE, the one entry with SessionType11.RACE.
	 */
	public final boolean isRace() {
		if (sessionType == SessionType11.RACE ) return true;
		return false;
	}

	public final boolean isQualifying() {
		if (sessionType == SessionType11.QUALIFYING ) return true;
		return false;
	}

	public final boolean isPractice() {
		if (sessionType == SessionType11.PRACTICE ) return true;
		return false;
	}

	public final SessionDescriptor toInfo() {
		return new SessionDescriptor(this);
	}

	/**
	 * get all selectable session types, excluding the internal values
	 * @return an array of all valid game events
	 */
	public static SessionDescriptor[] getSelectableEvents() {
		final SessionDescriptor[] result;
		// A simplified profile also leaves out DRAG, DRIFT, REPLAY and SUPERPOLE. The full list
		// leaves out only REPLAY and the two internal values.
		if (Settings.getActiveProfile().isAcc())
			result = new SessionDescriptor[values().length - 6] ;
		else
			result = new SessionDescriptor[values().length - 3] ;
		// Next free slot. Entries are written in declaration order.
		int out = 0;
		for (final AccEvent event:values()) {
			if (Settings.getActiveProfile().isAcc()) {
				if (event == NOT_SET || event == UNKNOWN
						|| event == ACC_DRAG || event == ACC_DRIFT
						|| event == ACC_REPLAY || event == ACC_SUPERPOLE
				) {
					continue;
				}
				result[out++] = event.toInfo();
			} else {
				if (event == NOT_SET || event == UNKNOWN  || event == ACC_REPLAY) continue;
				result[out++] = event.toInfo();
			}
		}

		return result;

	}



}
