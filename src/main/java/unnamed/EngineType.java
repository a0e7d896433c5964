/*
 * Maps integer engine-type codes to constants with three-character labels through a static id map.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum EngineType {

    /**
     * Engine types R3E engine type unavailable(-1), R3E engine type
     * combustion(0), R3E engine type electric(1), R3E engine type hybrid(2)
     */
    R3E_ENGINE_TYPE_UNAVAILABLE( -1, "???" ),
    R3E_ENGINE_TYPE_COMBUSTION( 0, "ICE" ),
    R3E_ENGINE_TYPE_ELECTRIC( 1, " EV" ),
    R3E_ENGINE_TYPE_HYBRID( 2, "HYB" );

    private final int id;
    private final String label;
    
    private final static Map<Integer, EngineType> byId;
    static
    {
		byId = Arrays.stream(EngineType.values()).collect( Collectors.toMap( status -> status.id, status -> status ) );
	}

    EngineType( int id, String label )
    {
        this.id = id;
        this.label = label;
    }

	public final int getId()
	{
		return id;
	}

	public final String getLabel()
	{
		return label;
	}

	public static EngineType fromId( int id )
	{
    	// A miss here neither calls RaceTelemetryHub.logMissingEnum nor writes to byId, so byId
    	// stays at the four declared ids and an unknown id such as 3 returns
    	// R3E_ENGINE_TYPE_UNAVAILABLE on every call.
    	if(byId.containsKey(id)) 
    	{
    		return byId.get(id);
    	}
    	else
    	{
    		return R3E_ENGINE_TYPE_UNAVAILABLE;
    	}
	}
}
