/*
 * Holds a fuel level, a fuel rate and a compound code, filled either through setters or by
 * decoding a 9-byte buffer made of two 4-byte floats and one byte; toStrings returns the three
 * values in that order.
 */
package unnamed;

public final class FuelState {

	private final long           instanceId;

	private float fuelLevel;
	private float fuelRate;
	private int compound;

	private static long         instances        = 0;

	public FuelState(){
		this.instanceId = instances++;
	}

	/**
	 * A wrong length throws in debug mode. Otherwise the values stay 0, instanceId is -1 and the
	 * counter does not advance.
	 */
	public FuelState(byte[] bytes) {

		if (bytes.length != 9) {
			if (RaceTelemetryHub.isDebugMode()) {

				throw new IllegalArgumentException("bytes[] for " + getClass() + " should be " + 9
						+ " long, was " + bytes.length);

			} else {

				this.instanceId = -1;
				return;
			}
		}

		int o = 0;

		// Bytes 0 to 3 give the level and 4 to 7 the rate, leaving o on byte 7.
		this.fuelLevel = ByteCodec.packFloat(bytes[o], bytes[++o], bytes[++o], bytes[++o]);
		this.fuelRate = ByteCodec.packFloat(bytes[++o], bytes[++o], bytes[++o], bytes[++o]);
		// The ninth byte is sign-extended into the int, so bytes from 0x80 upward give negative
		// codes; for example, 0xFF gives -1.
		this.compound = bytes[++o];

		this.instanceId = instances++;
	}

	/* ********************************************************************
	 * Convenience methods
	 * ********************************************************************/

	/**
	 * Formats UDP data to human-readable strings
	 */
	public final String[] toStrings() {

		String[] result = new String[3];

		result[0] = Float.toString(this.fuelLevel);
		result[1] = Float.toString(this.fuelRate);
		result[2] = Integer.toString(this.compound);

		return result;
	}

	/* ********************************************************************
	 * Getters
	 * ********************************************************************/

	public final float getFuelLevel(){
		return this.fuelLevel;
	}
	public final float getFuelRate(){
		return this.fuelRate;
	}
	public final int getCompound(){return this.compound;}

	public final void setFuelLevel(float value){
		this.fuelLevel = value;
	}
	public final void setFuelRate(float value){
		this.fuelRate = value;
	}
	public final void setCompound(int value){this.compound = value;}

}
