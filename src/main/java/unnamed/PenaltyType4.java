/*
 * Maps integer penalty-type codes to constants with a seven-character short code. fromId resolves
 * codes through a static map, and R3EPenaltyReason constants refer to these constants to group
 * their reasons.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum PenaltyType4
{
	/**
     * penalty type enum values
     * 
     */
    unavailable( -1, "       " ),
    /**
     * Ids 0 to 5 are the types that R3EPenaltyReason constants refer to.
     */
    DriveThrough( 0, "Drive-T" ),
    StopAndGo( 1, "StopNgo" ),
    Pitstop( 2, "Pitstop" ),
    Time( 3, "  Time " ),
    Slowdown( 4, "  Slow " ),
    Disqualify( 5, "Disqual" );

    private final int id;
    private final String shortCode;

    private final static Map<Integer, PenaltyType4> byId;
    static
    {
		byId = Arrays.stream(PenaltyType4.values()).collect( Collectors.toMap( status -> status.id, status -> status ) );
	}

    PenaltyType4( int id, String shortCode )
    {
        this.id = id;
        this.shortCode = shortCode;
    }

    public static PenaltyType4 fromId( int id )
    {
    	if(byId.containsKey(id)) 
    	{
    		return byId.get(id);
    	}
    	else
    	{
    		RaceTelemetryHub.logMissingEnum( MethodHandles.lookup().lookupClass().getSimpleName(), " missing id ", id );
    		// After this put, later lookups of the same unknown id return unavailable straight
    		// from byId.
    		byId.put( id, unavailable );
    		return unavailable;
    	}
    }

	public final int getId()
	{
		return id;
	}

	public final String getShortCode()
	{
		return shortCode;
	}
}
