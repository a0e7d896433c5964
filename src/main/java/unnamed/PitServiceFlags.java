/*
 * Lists pit-service bit flags. Ids 1 to 512 are distinct powers of two, so several can be combined
 * with OR; for example, REFUELING|FRONT_TIRES gives 24.
 */
package unnamed;

public enum PitServiceFlags 
{
    NOT_SET( -1 ),
    NONE( 0 ),
    PREPARING( 1 ),
    PENALTY_SERVE( 2 ),
    DRIVER_CHANGE( 4 ),
    REFUELING( 8 ),
    FRONT_TIRES( 16 ),
    REAR_TIRES( 32 ),
    BODY( 64 ),
    FRONT_WING( 128 ),
    REAR_WING( 256 ),
    SUSPENSION( 512 );

    private final int id;

    PitServiceFlags( int id )
    {
        this.id = id;
    }

	public final int getId()
	{
		return id;
	}
}
