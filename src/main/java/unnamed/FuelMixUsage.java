package unnamed;

/**
 * Fuel used against distance driven for one fuel mix of one car (DriverTracker keeps one per
 * FuelMix value): like DeltaAccumulator, but fed with the per-car readings of RaceData2.
 */
public final class FuelMixUsage {

	private final int index;
	private double accumulated;
	private double distanceTotal;

	public FuelMixUsage(int index) {
		this.index = index;
	}

	/**
	 * Adds the fuel used and the distance driven since the previous pass. A rise in fuel
	 * (refuelling) or a jump of 1000 or more in distance adds nothing.
	 */
	public final void accumulate(double fuel, double distance, double lastFuel, double lastDistance) {
		if (fuel > lastFuel || Math.abs(distance - lastDistance) >= 1000) {
			return;
		}
		accumulated += lastFuel - fuel;
		distanceTotal += Math.abs(distance - lastDistance);
	}

	public final int getIndex() {
		return index;
	}

	public final double getAccumulated() {
		return accumulated;
	}

	/**
	 * Fuel per distance, 0 before any distance.
	 */
	public final double getProgress() {
		if (distanceTotal <= 0) return 0;
		return accumulated / distanceTotal;
	}

	/**
	 * Fuel per lap with this mix: fuel per distance scaled by the track length, 0 before any
	 * distance.
	 */
	public final double getLossRatio() {
		return getProgress() * RaceTelemetryHub.getSelectedTrack().getLength();
	}
}
