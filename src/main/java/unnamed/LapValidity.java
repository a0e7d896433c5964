/*
 * Maps integer lap-validity codes to constants with a readable description through a static id
 * map.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum LapValidity {

    /**
     * Enum Lap Validity states values
     */
    R3E_UNAVAILABLE( -1, "N/A" ),
    R3E_THIS_AND_NEXT_VALID( 0, "This and next lap valid" ),
    R3E_THIS_LAP_INVALID( 1, "This lap invalid" ),
    R3E_THIS_AND_NEXT_INVALID( 2, "This and next lap invalid" );

    private final int id;
    private final String description;

    private final static Map<Integer, LapValidity> byId;
    static
    {
		byId = Arrays.stream(LapValidity.values()).collect( Collectors.toMap( status -> status.id, status -> status ) );
	}

    LapValidity( int id, String description )
    {
        this.id = id;
        this.description = description;
    }
 
    public static LapValidity fromId( int id )
    {
    	// A miss returns R3E_UNAVAILABLE without logging or writing to byId, so an unknown id such
    	// as 3 falls back on every call.
    	if(byId.containsKey(id)) 
    	{
    		return byId.get(id);
    	}
    	else
    	{
    		return R3E_UNAVAILABLE;
    	}
    }

	/**
	 * getDescription is the only accessor; id is read only by the map builder.
	 */
	public final String getDescription()
	{
		return description;
	}
}
