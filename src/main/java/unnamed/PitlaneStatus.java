/*
 * Maps integer pitlane codes -1 to 4 to constants with a short label and a description; fromId
 * resolves codes through a static map, and getId returns the code.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum PitlaneStatus {

    /**
     * Enum Pitlane status 
     * valid values:None(0), Requested(1), Entered(2), Stopped(3), Exiting(4)
     */
    R3E_NOT_AVAIABLE( -1, "???", "??? ????" ),
    /**
     * R3E_NONE uses only spaces in both texts, four in the short label and seven in the
     * description.
     */
    R3E_NONE( 0, "    ", "       " ),
    R3E_REQUESTED( 1, "Requested", "Requested stop" ),
    R3E_ENTERED_PITLANE( 2, "Entered", "Entered pitlane" ),
    R3E_STOPPED( 3, "Stopped", "Stopped at pitspot" ),
    R3E_EXITING( 4, "Exiting", "Exiting pitlane" );
    
    private final int id;
    private final String shortLabel;
    private final String description;

    private final static Map<Integer, PitlaneStatus> byId;
    static
    {
      byId = Arrays.stream(PitlaneStatus.values()).collect( Collectors.toMap( status -> status.id, status -> status ) );
	}
    
    PitlaneStatus( int id, String shortLabel, String description )
    {
        this.id = id;
        this.shortLabel = shortLabel;
        this.description = description;
    }

    public static PitlaneStatus fromId( int id )
    {
    	if(byId.containsKey(id)) 
    	{
    		return byId.get(id);
    	}
    	else
    	{
    		// The unknown id goes to RaceTelemetryHub.logMissingEnum with "PitlaneStatus" as the
    		// name. The put then makes later calls with that id return R3E_NOT_AVAIABLE from byId
    		// without this call.
    		RaceTelemetryHub.logMissingEnum( MethodHandles.lookup().lookupClass().getSimpleName(), " missing id ", id );
    		byId.put( id, R3E_NOT_AVAIABLE );
    		return R3E_NOT_AVAIABLE;
    	}
    }

	public final int getId()
	{
		return id;
	}
}
