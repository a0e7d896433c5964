/*
 * Lists pit-window states -1 to 4, each with an id, a short label and a description. getId is the
 * only accessor declared.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum PitWindowStatus 
{

    /**
     * Enum: pit window status valid values unavailable( -1 ); disabled( 0
     * ); pit window closed( 1 ); pit window open( 2 ); pit window stopped( 3
     * ); pit window completed( 4 );
     */
    R3E_PIT_WINDOW_UNAVAILABLE( -1, "UNAVAIABLE", "PIT WINDOW UNAVAILABLE" ),
    R3E_PIT_WINDOW_DISABLED( 0, "Disabled", "Pit window disabled" ),
    R3E_PIT_WINDOW_CLOSED( 1, "Closed", "Pit window closed" ),
    R3E_PIT_WINDOW_OPEN( 2, "Open", "Pit window open" ),
    R3E_PIT_WINDOW_STOPPED( 3, "Stopped", "Pit window stopped" ),
    R3E_PIT_WINDOW_COMPLETED( 4, "Completed", "Pit window completed" );   
    
    private final int id;
    private final String shortLabel;
    private final String description;
    
    static
    {
		Map<Integer, PitWindowStatus> byId = Arrays.stream(PitWindowStatus.values()).collect( Collectors.toMap( status -> status.id, status -> status ) );
	}
    
    /**
     * The constructor runs once per constant before the static block, so the static block sees all
     * six constants through values().
     */
    PitWindowStatus( int id, String shortLabel, String description )
    {
        this.id = id;
        this.shortLabel = shortLabel;
        this.description = description;
    }
    
	/**
	 * Returns the integer code given in the constant's declaration, for example 2 for
	 * R3E_PIT_WINDOW_OPEN.
	 */
	public final int getId() 
	{
		return id;
	}
}
