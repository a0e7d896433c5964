/*
 * Maps numeric session ids to constants carrying a display name, a short code, an ordering value
 * and a broader session category. fromValue looks ids up in a static index; on a miss it logs in
 * debug mode and records the id as unknown. toRecord and toRecords turn constants into
 * SessionDescriptor objects that also carry the currently active settings profile.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum SessionType4 {

    F12017_UNKOWN(-1, "Unknown", "UN", -1, SessionType11.NOT_SET),
    F12017_TIME_TRIAL(0, "Time Trial", "TT", 20, SessionType11.TIME_TRIAL),
    F12017_PRACTICE(1, "Practice", "P", 21, SessionType11.PRACTICE),
    F12017_QUALIFYING(2, "Qualifying", "Q", 22, SessionType11.QUALIFYING),
    F12017_RACE(3, "Race", "R", 23, SessionType11.RACE),
    OLD_F1_RACE(10, "F1 Race", "R", 24, SessionType11.RACE);
    

    private final int value;
    private final String displayName;
    private final String shortCode;
    private final int  order;
    private final SessionType11 category;
    
    /**
     * Keyed by value, which must be unique for toMap. The two race entries share a short code and
     * a category but not a value, so both fit.
     */
    private static final Map byValue;

    static {
        byValue = Arrays.stream(values())
                .collect(Collectors.toMap(s -> s.value, s -> s));
    }
    
    SessionType4(int value, String displayName, String shortCode, int order, SessionType11 category) {
        this.value = value;
        this.displayName = displayName;
        this.shortCode = shortCode;
        this.order = order;
        this.category = category;
    }

    public final int getValue() {
        return value;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getShortCode() {
        return shortCode;
    }

    public final int getOrder() {
        return order;
    }

    public final SessionType11 getCategory() {
        return category;
    }
    
    /**
     * Upper-cases the constant name and turns underscores into spaces, so F12017_TIME_TRIAL
     * becomes "F12017 TIME TRIAL".
     */
    public final String getLabel() {
        return this.name().toUpperCase().replace("_", " ");
    }
    
	public final SessionDescriptor toRecord() {
		// The active profile is read on each call, so records built at different times can carry
		// different profiles.
		return new SessionDescriptor(value, order, this.name(), shortCode, displayName, getLabel(), Settings.getActiveProfile(), category);
	}
    
    public static SessionType4 fromValue(int value) {
    	if(byValue.get(value) == null) {
            if(RaceTelemetryHub.isDebugMode()) {
                System.out.println(LocalTime.now() + " " +
                        MethodHandles.lookup().lookupClass().getSimpleName() +
                        ":  missing F1 2017 sessiontype " + value);
            }
            // Storing the miss means a later lookup of the same id finds an entry and returns
            // F12017_UNKOWN without printing again.
            byValue.put(value, SessionType4.F12017_UNKOWN);
            return SessionType4.F12017_UNKOWN;
        }

    	else
    		return (SessionType4) byValue.get(value);
    }
    
    
    public static SessionDescriptor[] toRecords() {
    	// Holds one record per constant, in declaration order, six in all, each built by toRecord.
    	SessionDescriptor[] records = new SessionDescriptor[SessionType4.values().length];
    	int idx = 0;
    	for(SessionType4 session : SessionType4.values()) {
    		records[idx] = session.toRecord();
    		idx++;
    	}
    	
    	return records;
    }
}
