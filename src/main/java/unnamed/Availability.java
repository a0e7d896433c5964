/*
 * Maps car location states to numeric ids and five-character labels, and converts each state to a
 * LapType2 lap kind.
 */
package unnamed;

public enum Availability {

	UNAVAILABLE(-1,"?????"),
	IN_GARAGE(0,"GARAG"),
	GRID_WALK(1,"GridW"),
	OUT_LAP(2,"OUT L"),
	FLYING_LAP(3,"FLYIN"),
	ON_TRACK(4,"TRACK"),
	IN_LAP(5,"IN LA"),
	PIT_LANE(6," PIT ");
	
	private final int id;
	private final String label;
	
	private Availability(final int id, final String label) {
		this.id = id;
		this.label = label;
	}
	
	public final int getId() {
		return id;
	}
	
	public final String getLabel() {
		return label;
	}
	
	/**
	 * UNAVAILABLE, GRID_WALK and PIT_LANE have no case of their own, so they fall to the default
	 * and map to LapType2.NOT_SET.
	 */
	public final LapType2 toSessionType() {
		switch (this) {
		case OUT_LAP : return LapType2.OUT_LAP;
		case IN_GARAGE : return LapType2.GARAGE;
		case IN_LAP : return LapType2.IN_LAP;
		case FLYING_LAP : return LapType2.FLYING_LAP;
		case ON_TRACK : return LapType2.ON_TRACK;
		default : return LapType2.NOT_SET;
		}
	}
	
}
