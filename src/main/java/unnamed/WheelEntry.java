package unnamed;

/**
 * One tyre wear sample: the distance driven and the wear of the wheel there.
 */
public final class WheelEntry {

	private final double distance;
	private final int wear;

	public WheelEntry(double distance, int wear) {
		this.distance = distance;
		this.wear = wear;
	}

	public final double getDistance() {
		return distance;
	}

	public final int getWear() {
		return wear;
	}
}
