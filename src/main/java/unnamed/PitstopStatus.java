/*
 * Lists pitstop states -1 to 2 as constants that hold only their integer id, which getId reads
 * back.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum PitstopStatus 
{
    /**
     * Valid pitstop status enums values: 
     * R3E_PITSTOP_STATUS_UNAVAILABLE (-1)
     * R3E_PITSTOP_STATUS_TWO_TYRES_UNSERVED(0)
     * R3E_PITSTOP_STATUS_FOUR_TYRES_UNSERVED(1) 
     * R3E_PITSTOP_STATUS_SERVED(2)
     */
    
    R3E_PITSTOP_STATUS_UNAVAILABLE( -1 ),
    /**
     * Ids run from 0 to 2 with no gaps, after the -1 unavailable value.
     */
    R3E_PITSTOP_STATUS_TWO_TYRES_UNSERVED( 0 ),
    R3E_PITSTOP_STATUS_FOUR_TYRES_UNSERVED( 1 ),
    R3E_PITSTOP_STATUS_SERVED( 2 );

    private final int id;

    static
    {
		Map<Integer, PitstopStatus> byId = Arrays.stream(PitstopStatus.values()).collect( Collectors.toMap( status -> status.id, status -> status ) );
	}

    /**
     * Each constant passes its code here; the value is fixed at declaration and never changes.
     */
    PitstopStatus( int id )
    {
        this.id = id;
    }
    
	public final int getId()
	{
		return id;
	}
}
