/*
 * Holds twelve setup values: eight floats behind getters and setters, and four package-visible
 * ints with no accessors that Telemetry writes and reads directly. toStrings lists all twelve, but
 * it places engineMap after drag rather than in declaration order.
 */
package unnamed;

/**
 * Car setup parameters.
 */
public final class KartKraftSetup {

	/**
	 * Sequence number from a counter shared by every KartKraftSetup. The static field is initialised
	 * before any instance exists, so the first instance gets 0.
	 */
	private final long           instanceId       = instances++;

	private float                mass;
	private float                wheelbase;
	private float                frontTrack;
	private float                rearTrack;
	private float                cgHeight;
	/**
	 * Telemetry.updateWheels writes the sample's gear here, and buildSnapshot sends it on as the
	 * gear.
	 */
	int                          tyreCompound;
	/**
	 * Filled from the sample's race position; buildSnapshot and updateDrivers read it as the
	 * position.
	 */
	int                          tyreSet;
	/**
	 * Filled from the sample's lap index; read back as the lap number and as a car status code.
	 */
	int                          engineMap;

	private float                brakeBias;
	private float                downforce;
	private float                drag;
	/**
	 * Filled from the sample's sector index; readers subtract one, so for example 2 becomes 1.
	 */
	int                          gearCount;

	/**
	 * Shared by every instance; each construction takes the current value and increments it.
	 */
	private static long         instances        = 0;

	/* ********************************************************************
	 * Convenience methods
	 * ********************************************************************/

	/**
	 * Formats UDP data to human-readable strings
	 */
	public final String[] toStrings() {

		// One slot per field; both int and float values are converted with their type's toString.
		String[] result = new String[12];
		int index = 0;

		result[index++] = Float.toString(this.mass);
		result[index++] = Float.toString(this.wheelbase);
		result[index++] = Float.toString(this.frontTrack);
		result[index++] = Float.toString(this.rearTrack);
		result[index++] = Float.toString(this.cgHeight);
		result[index++] = Integer.toString(this.tyreCompound);
		result[index++] = Integer.toString(this.tyreSet);
		result[index++] = Float.toString(this.brakeBias);
		result[index++] = Float.toString(this.downforce);
		result[index++] = Float.toString(this.drag);
		result[index++] = Integer.toString(this.engineMap);
		result[index++] = Integer.toString(this.gearCount);

		return result;
	}

	/* ********************************************************************
	 * Getters
	 * ********************************************************************/

	public final float getMass() {

		return mass;
	}

	public final float getWheelbase() {

		return wheelbase;
	}

	public final float getFrontTrack() {

		return frontTrack;
	}

	public final float getRearTrack() {

		return rearTrack;
	}

	public final float getCgHeight() {

		return cgHeight;
	}

	public final float getBrakeBias() {

		return brakeBias;
	}

	public final float getDownforce() {

		return downforce;
	}

	public final float getDrag() {

		return drag;
	}

	public final void setMass(float value) {

		this.mass = value;
	}

	public final void setWheelbase(float value) {

		this.wheelbase = value;
	}

	public final void setFrontTrack(float value) {

		this.frontTrack = value;
	}

	public final void setRearTrack(float value) {

		this.rearTrack = value;
	}

	public final void setCgHeight(float value) {

		this.cgHeight = value;
	}

	public final void setBrakeBias(float value) {

		this.brakeBias = value;
	}

	public final void setDownforce(float value) {

		this.downforce = value;
	}

	public final void setDrag(float value) {

		this.drag = value;
	}
}
