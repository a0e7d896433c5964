/*
 * Maps integer assist-level codes to constants that carry a display label. fromId looks codes up
 * in a static map filled from values(). An unknown code is passed to
 * RaceTelemetryHub.logMissingEnum and then stored against not_available, so a later call with that
 * code is answered from the map and skips the log call.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum AssistLevel 
{
    /**
     * Valid values: not_available( -1 ),
     * off( 0 ),
     * low( 1 ),
     * medium( 2 ),
     * high( 3 ),
     * active( 5 )
     */
				
    not_available( -1, "N/A" ),
    off( 0, "off" ),
    low( 1, "on low" ),
    medium( 2, "on medium" ),
    high( 3, "on high" ),
    /**
     * Id 4 has no constant, so fromId(4) takes the fallback branch and returns not_available.
     */
    active( 5, "currently active" );

    private final int id;
    private final String label;

    private final static Map<Integer, AssistLevel> byId;
    static
    {
		byId = Arrays.stream(AssistLevel.values()).collect( Collectors.toMap( status -> status.id, status -> status ) );
	}

    AssistLevel( int id, String label )
    {
        this.id = id;
        this.label = label;
    }
    
    public static AssistLevel fromId( int id )
    {
    	if(byId.containsKey(id)) 
    	{
    		return byId.get(id);
    	}
    	else
    	{
    		RaceTelemetryHub.logMissingEnum( MethodHandles.lookup().lookupClass().getSimpleName(), " missing id ", id );
    		byId.put( id, not_available );
    		return not_available;
    	}
    }
    
	public final String getLabel()
	{
		return label;
	}

}
