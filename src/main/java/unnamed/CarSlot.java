package unnamed;

public final class CarSlot {

	private final TrackPoint data;
	private final int index;
	
	/**
	 * Index -1 together with a fresh TrackPoint marks a slot with no position.
	 */
	public CarSlot() {
		data = new TrackPoint();
		index = -1;
	}
	
	public CarSlot(TrackPoint data, int index) {
		this.data = data;
		this.index = index;
	}
	
}
