/*
 * Describes session types by id, each with a display name, a short code, a sort order and a
 * SessionType11 category used by isRace and isTimeTrial. The last argument of a constant picks its
 * constructor: a FeedType leaves the category NOT_SET, while a SessionType11 fixes the feed to
 * FEED_F12021. fromId resolves ids through a map built at load, logging and caching UNKNOWN for
 * ids it lacks. buildDisplays wraps every constant in a SessionDescriptor.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum SessionType7
{
    
    /**
     * The two constants built with a FeedType get category NOT_SET, so isRace and isTimeTrial are
     * false for them.
     */
    NOT_SET(-1,"Any event","NE",-1, FeedType.FEED_NOT_SET),
    
    UNKNOWN(0,"Unknown event","U",0, FeedType.FEED_NOT_SET),
    
    P1(1,"P1","P",1,SessionType11.PRACTICE),
    
    P2(2,"P2","P",2,SessionType11.PRACTICE),
    
    P3(3,"P3","P",3,SessionType11.PRACTICE),
    
    SHORT_P(4,"Short P","P",4,SessionType11.PRACTICE),
    
    Q1(5,"Q1","Q",5,SessionType11.QUALIFYING),
    
    Q2(6,"Q2","Q",6,SessionType11.QUALIFYING),
    
    Q3(7,"Q3","Q",7,SessionType11.QUALIFYING),
    
    SHORT_Q(8,"Short Q","Q",8,SessionType11.QUALIFYING),
    
    OSQ(9,"One Shot Quali","Q",9,SessionType11.QUALIFYING),
    
    R(10,"Race","R",10,SessionType11.RACE),
    
    R2(11,"Sprint Race","R",11,SessionType11.RACE),
    
    R3(12,"Race 3","R",11,SessionType11.RACE),
    
    TIME_TRIAL(13,"Time Trial","TT",12,SessionType11.TIME_TRIAL),
    
    UNKNOWN_16(16,"TYPE 16","T16",16,SessionType11.MISC),
    
    UNKOWN_2(255,"Unknown","UN",255,SessionType11.NOT_SET),
    ;
    private final int id;
    
    private final String name;
    
    private final String shortName;
    
    /**
     * Set only by the constructors and read through getSortOrder. It need not be unique: R2 and R3
     * both use 11.
     */
    private int sortOrder;
    
    private final SessionType11 category;
    
    private final FeedType feed;
    
    private final static Map ID_MAP = Arrays.stream(SessionType7.values()).collect(Collectors.toMap(f -> f.id, f -> f));
    
    private SessionType7(int id, String name, String shortName,int sortOrder, FeedType feed)
    {
        this.id = id;
        this.name = name;
        this.shortName = shortName;
        this.sortOrder = sortOrder;
        this.feed = feed;
        category = SessionType11.NOT_SET;
    }
    
    private SessionType7(int id, String name, String shortName,int sortOrder, SessionType11 category)
    {
        this.id = id;
        this.name = name;
        this.shortName = shortName;
        this.sortOrder = sortOrder;
        this.category = category;
        this.feed = FeedType.FEED_F12021;
    }
    
    public final int getId()
    {
        return id;
    }
    
    public final String getName()
    {
        return name;
    }
    
    public final String getShortName()
    {
        return shortName;
    }
    
    public final int getSortOrder()
    {
        return sortOrder;
    }
    
    public final SessionType11 getCategory()
    {
        return category;
    }
    
    public final boolean isRace()
    {
      // True for R, R2 and R3, the constants whose category is RACE.
      if (category == SessionType11.RACE)
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    
    public final boolean isTimeTrial()
    {
        if (category == SessionType11.TIME_TRIAL){return true;}else {return false;}
    }
    
    public final SessionDescriptor toDisplay()
    {
        // Creates a new SessionDescriptor on every call; nothing is cached.
        return new SessionDescriptor(this);
    }
    
    public final static SessionType7 fromId(final int id)
    {
        // Boxing once means the lookup and the later put use the same Integer key. An unknown id
        // such as 14 is logged and then answered with UNKNOWN.
        final Integer asInteger = Integer.valueOf(id);
        if (ID_MAP.get(asInteger) == null)
        {
        	RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "Missing F1 2021 sessiontype ", id);
        	if (RaceTelemetryHub.isDebugMode())System.out.println(LocalTime.now()+" "+MethodHandles.lookup().lookupClass().getSimpleName()+": "+"Missing F1 2021 sessiontype "+id);
        	ID_MAP.put(asInteger, SessionType7.UNKNOWN);
            return UNKNOWN;
        }
        else
        {
            return (SessionType7) ID_MAP.get(asInteger);
        }
    }
    
    /**
     * Builds a display descriptor for every session type.
     */
    public final static SessionDescriptor[] buildDisplays()
    {
        // The array follows declaration order, since values() returns constants in that order.
        // Each call creates new descriptors.
        final SessionDescriptor[] displays = new SessionDescriptor[SessionType7.values().length];
        int index = 0;
        for(final SessionType7 type:SessionType7.values())
        {
            displays[index] = type.toDisplay();
            index++;
        }
        return displays;
    }
}
