/*
 * Maps integer ignition codes to constants with three-character labels. fromId looks codes up in a
 * static map and falls back to unavailable, storing each unknown code in that map after one call
 * to RaceTelemetryHub.logMissingEnum.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum IgnitionState 
{
    /**
     * Valid ignition states: unavailable( -1 ),
     * ignition_off (0), ignition_on_but_not_running(1), 
     * ignition_on_and_running(2).
     */
    unavailable( -1, "???" ),
    ignition_off( 0, "OFF" ),
    ignition_on_but_not_running( 1, "IGN" ),
    ignition_on_and_running( 2, " ON" );

    private final int id;
    private final String label;

    private final static Map<Integer, IgnitionState> byId;
    static
    {
		// byId is filled after all four constants exist, because enum constants are created before
		// the rest of the static initialisation runs. Collectors.toMap rejects duplicate keys, so
		// ids must stay unique or class initialisation fails.
		byId = Arrays.stream(IgnitionState.values()).collect( Collectors.toMap( status -> status.id, status -> status ) );
	}

    IgnitionState( int id, String label )
    {
        this.id = id;
        this.label = label;
    }
    
    public static IgnitionState fromId( int id )
    {
    	if(byId.containsKey(id)) 
    	{
    		return byId.get(id);
    	}
    	else
    	{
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
