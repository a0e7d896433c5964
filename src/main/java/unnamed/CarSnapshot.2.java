package unnamed;

import javafx.scene.paint.Color;

public final class CarSnapshot {

	private double distance;
	private FlagState flag;
	
	/**
	 * The flag is not checked for null here or in setFlag.
	 */
	public CarSnapshot(final double distance, final FlagState flag) {
		this.distance = distance;
		this.flag = flag;
	}
	
	public final double getDistance() {
		return distance;
	}

	public final void setDistance(final double distance) {
		this.distance = distance;
	}

	/**
	 * The colour follows the current flag; with a null flag this throws NullPointerException.
	 */
	public final Color getColor() {
		return flag.getColor();
	}

	public final void setFlag(final FlagState flag) {
		this.flag = flag;
	}
	
	public final FlagState getFlag() {
		return flag;
	}

}
