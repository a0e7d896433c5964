/*
 * Maps integer finish-status codes to constants carrying a three-character short code and a longer
 * description. fromId resolves codes through a static map; an unknown code is passed to
 * RaceTelemetryHub.logMissingEnum and then cached against R3E_FINISH_STATUS_UNAVAILABLE.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum FinishStatus {

    /**
     * finished status valid enums values: unavailable(-1), none(0), finished(1),
     * did_not_finish(2), did_not_qualify(3), did_not_start(4), disqualified(5)
     */
    R3E_FINISH_STATUS_UNAVAILABLE( -1, "???", "Unavailable" ),
    R3E_FINISH_STATUS_NONE( 0, "RUN", "" ),
    R3E_FINISH_STATUS_FINISHED( 1, "FIN", "Finished" ),
    R3E_FINISH_STATUS_DNF( 2, "DNF", "Did not finish" ),
    R3E_FINISH_STATUS_DNQ( 3, "DNQ", "Did not qualify" ),
    R3E_FINISH_STATUS_DNS( 4, "DNS", "Did not start" ),
    /**
     * The leading space keeps " DQ" at three characters, the same width as the other short codes.
     */
    R3E_FINISH_STATUS_DQ( 5, " DQ", "Disqualified" );

    private final int id;
    private final String shortCode;
    private final String description;

    private final static Map<Integer, FinishStatus> byId;
    static
    {
		byId = Arrays.stream(FinishStatus.values()).collect( Collectors.toMap( status -> status.id, status -> status ) );
	}
    
    FinishStatus( int id, String shortCode, String description )
    {
        this.id = id;
        this.shortCode = shortCode;
        this.description = description;
    }
    
    /**
     * Returns true only for ids 0 and 1, that is R3E_FINISH_STATUS_NONE and
     * R3E_FINISH_STATUS_FINISHED; every other status, including the unavailable fallback, gives
     * false.
     */
    public final boolean isFinished()
    {
        return ( this == R3E_FINISH_STATUS_NONE ||  this == R3E_FINISH_STATUS_FINISHED );
    }    

	public final int getId()
	{
		return id;
	}
	public final String getShortCode()
	{
		return shortCode;
	}

	public static FinishStatus fromId( int id )
	{
    	if(byId.containsKey(id)) 
    	{
    		return byId.get(id);
    	}
    	else
    	{
    		RaceTelemetryHub.logMissingEnum( MethodHandles.lookup().lookupClass().getSimpleName(), " missing id ", id );
    		// Storing the fallback means fromId(7) reaches the log call on its first call only;
    		// later calls find 7 in byId.
    		byId.put( id, R3E_FINISH_STATUS_UNAVAILABLE );
    		return R3E_FINISH_STATUS_UNAVAILABLE;
    	}
	}
    
}
