/*
 * Pairs a track distance with a marshal flag, both of which can be changed later, and takes its
 * color from the current flag.
 */
package unnamed;

import javafx.scene.paint.Color;

public final class FlagMarker {

	private double distance;
	private MarshalFlag flag;
	
	public FlagMarker(final double distance, final MarshalFlag flag) {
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
	 * Reads the color through the flag on each call, so a setFlag call changes the result at once.
	 */
	public final Color getColor() {
		return flag.getColor();
	}

	public final void setFlag(final MarshalFlag flag) {
		this.flag = flag;
	}
	
	public final MarshalFlag getFlag() {
		return flag;
	}

}
