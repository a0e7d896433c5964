/*
 * Maps integer engaged and not-engaged codes to constants with a three-character label; fromId
 * resolves codes through a static map, and getId and getLabel read the fields back.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum EngagementState 
{
	/**
	 * Valid toggle values: unavailable (-1),
	 * not_engaged ( 0), engaged (1)
	 */
    unavailable( -1, " - " ),
    not_engaged( 0, "OFF" ),
    engaged( 1, " ON" );

    private final int id;
    private final String label;

    private final static Map<Integer, EngagementState> byId;
    static
    {
		byId = Arrays.stream(EngagementState.values()).collect( Collectors.toMap( status -> status.id, status -> status ) );
	}

    EngagementState( int id, String label )
    {
        this.id = id;
        this.label = label;
    }
    
    public static EngagementState fromId( int id )
    {
    	if(byId.containsKey(id)) 
    	{
    		return byId.get(id);
    	}
    	else
    	{
    		// getSimpleName on the lookup class gives "EngagementState" here, naming the enum in
    		// the call. After the put, a later call with the same unknown id hits the map and
    		// skips this call.
    		RaceTelemetryHub.logMissingEnum( MethodHandles.lookup().lookupClass().getSimpleName(), " missing id ", id );
    		byId.put( id, unavailable );
    		return unavailable;
    	}
    }

	public final String getLabel()
	{
		return label;
	}

	public final int getId()
	{
		return id;
	}
}
