package unnamed;

public final class Progress {

	private int lapNumber;
	private double distance;
	private int position;
	
	/**
	 * Every field starts at -1, so unset progress is distinct from lap 0, distance 0 or position
	 * 0.
	 */
	public Progress() {
		lapNumber = -1;
		distance = -1.0D;
		position = -1;
	}
	
	public final int getLapNumber() {
		return lapNumber;
	}

	public final void setLapNumber(int lapNumber) {
		this.lapNumber = lapNumber;
	}

	public final double getDistance() {
		return distance;
	}

	public final void setDistance(double distance) {
		this.distance = distance;
	}

	public final int getPosition() {
		return position;
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	// Names the race view reads for the fastest lap the F1 FTLP events store here: the driver id,
	// the lap time and the tyre compound.
	public final int getCarIndex() { return getLapNumber(); }
	public final double getLapTime() { return getDistance(); }
	public final int getCompoundId() { return getPosition(); }
	
}
