/*
 * Translates penalty codes from the game's data into enum constants that carry a readable
 * description for display. fromCode looks the code up in a table built from all constants when the
 * enum loads. An unlisted code is reported to RaceTelemetryHub, printed with a timestamp when
 * debug mode is on, and stored as MISSING so repeat lookups skip the reporting.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * This enum holds available penalty types of F1 games.
 */
public enum PenaltyType3
{
    /**
     * Fallback for unlisted codes. It sits on 255, so a received 255 also resolves here, without
     * logging.
     */
    MISSING(255,"MISSING"),
	
    NOT_SET(-1,"Not set"),
    
    DRIVE_THROUGH(0,"Drive through"),
    
    STOP_GO(1,"Stop and Go"),
    
    GRID_PENALTY(2,"Grid penalty"),
    
    PENALTY_REMINDER(3,"Penalty reminder"),
    
    TIME_PENALTY(4,"Time penalty"),
    
    WARNING(5,"Warning"),
    
    DISQUALIFIED(6,"Disqualified"),
    
    REMOVED_FROM_FORMATION_LAP(7,"Removed from formation lap"),
    
    PARKED_TOO_LONG_TIMER(8,"Parked too long timer"),
    
    TYRE_REGULATIONS(9,"Tyre regulations"),
    
    THIS_LAP_INVALIDATED(10,"This lap invalidated"),
    
    THIS_AND_NEXT_LAP_INVALIDATED(11,"This and next lap invalidated"),
    
    THIS_LAP_INVALIDATED_WITHOUT_REASON(12,"This lap invalidated without reason"),
    
    THIS_AND_NEXT_LAP_INVALIDATED_WITHOUT_REASON(13,"This and next lap invalidated without reason"),
    
    THIS_AND_PREVIOUS_LAP_INVALIDATED(14,"This and previous lap invalidated"),
    
    THIS_AND_PREVIOUS_LAP_INVALIDATED_WITHOUT_REASON(15,"This and previous lap invalidated without reason"),
    
    RETIRED(16,"Retired"),
    
    BLACK_FLAG_TIMER(17,"Black flag timer"),
    
    ODD_PENALTY(18,"ODD PENALTY");
    
    private final int code;
    
    private final String description;
    
    /**
     * Keys are boxed ints, and the raw Map type is why fromCode casts the result. A duplicate code
     * would make toMap throw while the enum initialises.
     */
    private final static Map CODE_MAP = Arrays.stream(PenaltyType3.values()).collect(Collectors.toMap(pt -> pt.code, pt -> pt));
    
    private PenaltyType3(final int code, final String description)
    {
        this.code = code;
        this.description = description;
    }
    
    public final String getDescription()
    {
        return description;
    }
    
    public static PenaltyType3 fromCode(final int code)
    {
        // The int argument is autoboxed to Integer to match the keys, so for example fromCode(5)
        // finds WARNING.
        if (CODE_MAP.get(code) == null)
        {
        	RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "Missing F1 2022 penalty type ", code);
        	if (RaceTelemetryHub.isDebugMode())System.out.println(LocalTime.now()+" "+MethodHandles.lookup().lookupClass().getSimpleName()+": "+"Missing F1 2022 penalty type "+code);
        	CODE_MAP.put(code, PenaltyType3.MISSING);
            return MISSING;
        }
        else
        {
            return (PenaltyType3) CODE_MAP.get(code);
        }
    }
    
}
