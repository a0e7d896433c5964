/*
 * Maps integer toggle codes -1, 0 and 1 to constants with three-character labels; fromId resolves
 * codes through a static map and caches unknown codes against unavailable.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum ToggleState 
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

    private final static Map<Integer, ToggleState> byId;
    static
    {
		byId = Arrays.stream(ToggleState.values()).collect( Collectors.toMap( status -> status.id, status -> status ) );
	}

    ToggleState( int id, String label )
    {
        this.id = id;
        this.label = label;
    }
    
    public static ToggleState fromId( int id )
    {
    	if(byId.containsKey(id)) 
    	{
    		return byId.get(id);
    	}
    	else
    	{
    		RaceTelemetryHub.logMissingEnum( MethodHandles.lookup().lookupClass().getSimpleName(), " missing id ", id );
    		// After this put, later calls with the same id take the hit branch and skip
    		// RaceTelemetryHub.logMissingEnum.
    		byId.put( id, unavailable );
    		return unavailable;
    	}
    }

	public final String getLabel()
	{
		return label;
	}

	/**
	 * Returns the same text as getLabel, for example " ON" for engaged and " - " for unavailable.
	 */
	public final String getPitLimitText() { return getLabel(); }
}
