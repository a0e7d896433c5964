package unnamed;

public final class CarSlot {

	private final TelemetrySample data;
	private final int index;
	
	/**
	 * Index -1 together with a fresh TelemetrySample marks a slot with no position.
	 */
	public CarSlot() {
		data = new TelemetrySample();
		index = -1;
	}
	
	public CarSlot(TelemetrySample data, int index) {
		this.data = data;
		this.index = index;
	}
	
}
