/*
 * Holds one snapshot of vehicle telemetry and converts it between three forms: a 66-byte record, a
 * 30-string record and a 30-float array. The snapshot covers attitude angles, drivetrain values
 * and four per-wheel arrays. Both decoding constructors and both encoders walk the same field
 * sequence with a running cursor, so each field's byte offset or array slot follows from its
 * position alone. Per-wheel values are always visited rear-left, rear-right, front-left,
 * front-right and stored at Wheel.getFeedIndex(). A shared static counter supplies serials, and a
 * wrong input length yields serial -1 unless debug mode makes the constructor throw.
 */
package unnamed;

public final class VehicleState {
	
	/**
	 * Shared by all instances; the post-increment gives the first instance built serial 0, the
	 * next 1, and so on.
	 */
	private static long nextSerial = 0;
	
	/**
	 * Set on every constructor path because it is final; -1 marks an instance built from input of
	 * the wrong length, whose other fields keep their zero defaults.
	 */
	private final long serial;
	private int status;
	private float pitch;
	private float roll;
	private float yaw;
	private int throttle;
	private int gear;
	private int engineRpm;
	private int brakeState;
	private int coolantTemp;
	/**
	 * Each per-wheel array has four slots addressed by Wheel.getFeedIndex(), which need not match
	 * the rear-left-first order used when reading or writing.
	 */
	private final int[] wheelSpeeds = new int[4];
	private final int[] tyrePressures = new int[4];
	private final int[] tyreTemperatures = new int[4];
	private int speed;
	private final float[] tyreWear = new float[4];
	private final int[] tyreFlags = new int[4];
	
	public VehicleState() {
		serial = nextSerial++;
	}
	
	/**
	 * Byte layout, by offset: status 0-1, pitch 2-5, roll 6-9, yaw 10-13, throttle 14, gear 15,
	 * engineRpm 16-17, brakeState 18, coolantTemp 19, wheel speeds 20-27, tyre pressures 28-35,
	 * tyre temperatures 36-43, speed 44-45, tyre wear 46-61, tyre flags 62-65.
	 */
	public VehicleState(byte[] bytes) {
		if (bytes.length != 66) {
			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException(
						"bytes[] for " + getClass() + " should be " + 66 + " long, was " + bytes.length);
			}
			// Returning here leaves every reading at zero, so callers must check the serial rather
			// than the values.
			this.serial = -1; // invalid serial signifies error state
			return;
		}
		// The counter is only consumed after the length check passes, so rejected arrays leave no
		// gap in the serial sequence.
		this.serial = nextSerial++;
		int seek = 0;
		
		// Java evaluates arguments left to right, so each run of bytes[seek++] reads consecutive
		// bytes in order and leaves the cursor just past the field.
		status = ByteCodec.packUnsignedShort(bytes[seek++], bytes[seek++]);
		pitch = ByteCodec.packFloat(bytes[seek++], bytes[seek++], bytes[seek++], bytes[seek++]);
		roll = ByteCodec.packFloat(bytes[seek++], bytes[seek++], bytes[seek++], bytes[seek++]);
		yaw = ByteCodec.packFloat(bytes[seek++], bytes[seek++], bytes[seek++], bytes[seek++]);
		// Read as unsigned, so the byte 0xFF gives 255.
		throttle = Byte.toUnsignedInt(bytes[seek++]);
		// Unlike throttle, gear is sign-extended: the byte 0xFF gives -1, so gear ranges from -128
		// to 127.
		gear = bytes[seek++];
		engineRpm = ByteCodec.packUnsignedShort(bytes[seek++], bytes[seek++]);
		brakeState = Byte.toUnsignedInt(bytes[seek++]);
		coolantTemp = Byte.toUnsignedInt(bytes[seek++]);
		// Two bytes per wheel, read as unsigned 16-bit values from 0 to 65535.
		wheelSpeeds[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[seek++], bytes[seek++]);
		wheelSpeeds[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[seek++], bytes[seek++]);
		wheelSpeeds[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[seek++], bytes[seek++]);
		wheelSpeeds[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[seek++], bytes[seek++]);
		tyrePressures[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[seek++], bytes[seek++]);
		tyrePressures[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[seek++], bytes[seek++]);
		tyrePressures[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[seek++], bytes[seek++]);
		tyrePressures[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[seek++], bytes[seek++]);
		tyreTemperatures[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[seek++], bytes[seek++]);
		tyreTemperatures[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[seek++], bytes[seek++]);
		tyreTemperatures[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[seek++], bytes[seek++]);
		tyreTemperatures[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[seek++], bytes[seek++]);
		// After the four single-byte flags the cursor reaches exactly 66, the length checked
		// above.
		speed = ByteCodec.packUnsignedShort(bytes[seek++], bytes[seek++]);
		tyreWear[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(
				bytes[seek++], bytes[seek++], bytes[seek++], bytes[seek++]);
		tyreWear[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(
				bytes[seek++], bytes[seek++], bytes[seek++], bytes[seek++]);
		tyreWear[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(
				bytes[seek++], bytes[seek++], bytes[seek++], bytes[seek++]);
		tyreWear[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(
				bytes[seek++], bytes[seek++], bytes[seek++], bytes[seek++]);
		tyreFlags[Wheel.REAR_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[seek++]);
		tyreFlags[Wheel.REAR_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[seek++]);
		tyreFlags[Wheel.FRONT_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[seek++]);
		tyreFlags[Wheel.FRONT_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[seek++]);
	}

	/**
	 * Every entry is parsed as a float first, so an integer field accepts text such as "6.0".
	 * Float.parseFloat throws NumberFormatException for non-numeric text whether or not debug mode
	 * is on.
	 */
	public VehicleState(String[] strings) {
		if (strings.length != 30) {
			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException(
						"String[] for " + getClass() + " should be " + 30 + " long, was " + strings.length);
			}
			this.serial = -1; // invalid serial signifies error state
			return;
		}
		this.serial = nextSerial++;
		int seek = 0;

		// Integer fields go through UnitConversions.roundToInt. The slot order matches
		// toFloatArray, and the values are not limited to the byte form's 8- and 16-bit ranges.
		status = 	UnitConversions.roundToInt(Float.parseFloat(strings[seek++]));
		pitch = 	Float.parseFloat(strings[seek++]);
		roll = 		Float.parseFloat(strings[seek++]);
		yaw = 		Float.parseFloat(strings[seek++]);
		throttle = 	UnitConversions.roundToInt(Float.parseFloat(strings[seek++]));
		gear = 		UnitConversions.roundToInt(Float.parseFloat(strings[seek++]));
		engineRpm = UnitConversions.roundToInt(Float.parseFloat(strings[seek++]));
		brakeState = UnitConversions.roundToInt(Float.parseFloat(strings[seek++]));
		coolantTemp = UnitConversions.roundToInt(Float.parseFloat(strings[seek++]));
		wheelSpeeds[Wheel.REAR_LEFT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[seek++]));
		wheelSpeeds[Wheel.REAR_RIGHT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[seek++]));
		wheelSpeeds[Wheel.FRONT_LEFT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[seek++]));
		wheelSpeeds[Wheel.FRONT_RIGHT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[seek++]));
		tyrePressures[Wheel.REAR_LEFT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[seek++]));
		tyrePressures[Wheel.REAR_RIGHT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[seek++]));
		tyrePressures[Wheel.FRONT_LEFT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[seek++]));
		tyrePressures[Wheel.FRONT_RIGHT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[seek++]));
		tyreTemperatures[Wheel.REAR_LEFT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[seek++]));
		tyreTemperatures[Wheel.REAR_RIGHT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[seek++]));
		tyreTemperatures[Wheel.FRONT_LEFT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[seek++]));
		tyreTemperatures[Wheel.FRONT_RIGHT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[seek++]));
		speed = UnitConversions.roundToInt(Float.parseFloat(strings[seek++]));
		// Tyre wear stays a float, so no rounding is applied to these four slots.
		tyreWear[Wheel.REAR_LEFT.getFeedIndex()] = Float.parseFloat(strings[seek++]);
		tyreWear[Wheel.REAR_RIGHT.getFeedIndex()] = Float.parseFloat(strings[seek++]);
		tyreWear[Wheel.FRONT_LEFT.getFeedIndex()] = Float.parseFloat(strings[seek++]);
		tyreWear[Wheel.FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(strings[seek++]);
		tyreFlags[Wheel.REAR_LEFT.getFeedIndex()] = 	UnitConversions.roundToInt(Float.parseFloat(strings[seek++]));
		tyreFlags[Wheel.REAR_RIGHT.getFeedIndex()] = 	UnitConversions.roundToInt(Float.parseFloat(strings[seek++]));
		tyreFlags[Wheel.FRONT_LEFT.getFeedIndex()] = 	UnitConversions.roundToInt(Float.parseFloat(strings[seek++]));
		tyreFlags[Wheel.FRONT_RIGHT.getFeedIndex()] = 	UnitConversions.roundToInt(Float.parseFloat(strings[seek++]));
	}
	
	/**
	 * Fills all fields with fixed sample values for debugging purposes.
	 */
	public final void reset() {
		// Only readings change here; the serial is left alone, so an instance marked -1 stays
		// marked.
		status = 1;
		pitch = 75.5f; 
		roll = -46.2f; 
		yaw = 25.5f; 
		throttle = 0; 
		gear = 6; 
		engineRpm = 9700; 
		// The literal 00 is octal and equals zero.
		brakeState = 00; 
		coolantTemp = 70;
		wheelSpeeds[Wheel.REAR_LEFT.getFeedIndex()] = 10;
		wheelSpeeds[Wheel.REAR_RIGHT.getFeedIndex()] = 11;
		wheelSpeeds[Wheel.FRONT_LEFT.getFeedIndex()] = 12;
		wheelSpeeds[Wheel.FRONT_RIGHT.getFeedIndex()] = 13;
		tyrePressures[Wheel.REAR_LEFT.getFeedIndex()] = 14;
		tyrePressures[Wheel.REAR_RIGHT.getFeedIndex()] = 15;
		tyrePressures[Wheel.FRONT_LEFT.getFeedIndex()] = 16;
		tyrePressures[Wheel.FRONT_RIGHT.getFeedIndex()] = 17;
		tyreTemperatures[Wheel.REAR_LEFT.getFeedIndex()] = 18;
		tyreTemperatures[Wheel.REAR_RIGHT.getFeedIndex()] = 19;
		tyreTemperatures[Wheel.FRONT_LEFT.getFeedIndex()] = 20;
		tyreTemperatures[Wheel.FRONT_RIGHT.getFeedIndex()] = 21;
		speed = 85;
		// The integer literals widen to floats, e.g. 23 becomes 23.0f.
		tyreWear[Wheel.REAR_LEFT.getFeedIndex()] = 23;
		tyreWear[Wheel.REAR_RIGHT.getFeedIndex()] = 24;
		tyreWear[Wheel.FRONT_LEFT.getFeedIndex()] = 25;
		tyreWear[Wheel.FRONT_RIGHT.getFeedIndex()] = 26;
		tyreFlags[Wheel.REAR_LEFT.getFeedIndex()] = 27;
		tyreFlags[Wheel.REAR_RIGHT.getFeedIndex()] = 28;
		tyreFlags[Wheel.FRONT_LEFT.getFeedIndex()] = 29;
		tyreFlags[Wheel.FRONT_RIGHT.getFeedIndex()] = 30;
	}

	
	/**
	 * Mirrors the byte constructor's field order and widths. The cursor advances by fixed steps of
	 * 2 and 4 rather than temp.length, so the offsets stay right only while shortToBytes returns
	 * two bytes and floatToBytes returns four.
	 */
	public final byte[] toBytes() {
		
		byte[] bytes = new byte[66];
		byte[] temp;
		
		int i = 0;
		temp = ByteCodec.shortToBytes(status);
		System.arraycopy(temp, 0, bytes, i, temp.length);
		i += 2;
		temp = ByteCodec.floatToBytes(pitch);
		System.arraycopy(temp, 0, bytes, i, temp.length);
		i += 4;
		temp = ByteCodec.floatToBytes(roll);
		System.arraycopy(temp, 0, bytes, i, temp.length);
		i += 4;
		temp = ByteCodec.floatToBytes(yaw);
		System.arraycopy(temp, 0, bytes, i, temp.length);
		i += 4;
		// The cast keeps the low 8 bits: a throttle of 300 is written as 44 (300 - 256).
		bytes[i++] = (byte) throttle;
		// A negative gear survives the cast. For example, -1 is written as 0xFF, and the byte
		// constructor sign-extends it back to -1.
		bytes[i++] = (byte) gear;
		temp = ByteCodec.shortToBytes(engineRpm);
		System.arraycopy(temp, 0, bytes, i, temp.length);
		i += 2;
		bytes[i++] = (byte) brakeState;
		bytes[i++] = (byte) coolantTemp;
		temp = ByteCodec.shortToBytes(wheelSpeeds[Wheel.REAR_LEFT.getFeedIndex()]);
		System.arraycopy(temp, 0, bytes, i, temp.length);
		i += 2;
		temp = ByteCodec.shortToBytes(wheelSpeeds[Wheel.REAR_RIGHT.getFeedIndex()]);
		System.arraycopy(temp, 0, bytes, i, temp.length);
		i += 2;
		temp = ByteCodec.shortToBytes(wheelSpeeds[Wheel.FRONT_LEFT.getFeedIndex()]);
		System.arraycopy(temp, 0, bytes, i, temp.length);
		i += 2;
		temp = ByteCodec.shortToBytes(wheelSpeeds[Wheel.FRONT_RIGHT.getFeedIndex()]);
		System.arraycopy(temp, 0, bytes, i, temp.length);
		i += 2;
		temp = ByteCodec.shortToBytes(tyrePressures[Wheel.REAR_LEFT.getFeedIndex()]);
		System.arraycopy(temp, 0, bytes, i, temp.length);
		i += 2;
		temp = ByteCodec.shortToBytes(tyrePressures[Wheel.REAR_RIGHT.getFeedIndex()]);
		System.arraycopy(temp, 0, bytes, i, temp.length);
		i += 2;
		temp = ByteCodec.shortToBytes(tyrePressures[Wheel.FRONT_LEFT.getFeedIndex()]);
		System.arraycopy(temp, 0, bytes, i, temp.length);
		i += 2;
		temp = ByteCodec.shortToBytes(tyrePressures[Wheel.FRONT_RIGHT.getFeedIndex()]);
		System.arraycopy(temp, 0, bytes, i, temp.length);
		i += 2;
		temp = ByteCodec.shortToBytes(tyreTemperatures[Wheel.REAR_LEFT.getFeedIndex()]);
		System.arraycopy(temp, 0, bytes, i, temp.length);
		i += 2;
		temp = ByteCodec.shortToBytes(tyreTemperatures[Wheel.REAR_RIGHT.getFeedIndex()]);
		System.arraycopy(temp, 0, bytes, i, temp.length);
		i += 2;
		temp = ByteCodec.shortToBytes(tyreTemperatures[Wheel.FRONT_LEFT.getFeedIndex()]);
		System.arraycopy(temp, 0, bytes, i, temp.length);
		i += 2;
		temp = ByteCodec.shortToBytes(tyreTemperatures[Wheel.FRONT_RIGHT.getFeedIndex()]);
		System.arraycopy(temp, 0, bytes, i, temp.length);
		i += 2;
		temp = ByteCodec.shortToBytes(speed);
		System.arraycopy(temp, 0, bytes, i, temp.length);
		i += 2;
		temp = ByteCodec.floatToBytes(tyreWear[Wheel.REAR_LEFT.getFeedIndex()]);
		System.arraycopy(temp, 0, bytes, i, temp.length);
		i += 4;
		temp = ByteCodec.floatToBytes(tyreWear[Wheel.REAR_RIGHT.getFeedIndex()]);
		System.arraycopy(temp, 0, bytes, i, temp.length);
		i += 4;
		temp = ByteCodec.floatToBytes(tyreWear[Wheel.FRONT_LEFT.getFeedIndex()]);
		System.arraycopy(temp, 0, bytes, i, temp.length);
		i += 4;
		temp = ByteCodec.floatToBytes(tyreWear[Wheel.FRONT_RIGHT.getFeedIndex()]);
		System.arraycopy(temp, 0, bytes, i, temp.length);
		i += 4;
		// After the last flag, i equals 66, filling the buffer exactly.
		bytes[i++] = (byte) tyreFlags[Wheel.REAR_LEFT.getFeedIndex()];
		bytes[i++] = (byte) tyreFlags[Wheel.REAR_RIGHT.getFeedIndex()];
		bytes[i++] = (byte) tyreFlags[Wheel.FRONT_LEFT.getFeedIndex()];
		bytes[i++] = (byte) tyreFlags[Wheel.FRONT_RIGHT.getFeedIndex()];
		return bytes;
	}
	
	/**
	 * Uses the same 30-slot order as the String constructor: slot 0 status, 1-3 attitude, 9-12
	 * wheel speeds, 21 speed, 22-25 tyre wear, 26-29 tyre flags.
	 */
	public final float[] toFloatArray() {
		float[] floatArray = new float[30];
		int seek = 0;
		// Int-to-float conversion is exact up to 2^24, which covers every value the byte
		// constructor can produce. Larger integers from the String constructor may lose low
		// digits.
		floatArray[seek++] = (float) status;
		floatArray[seek++] = pitch;
		floatArray[seek++] = roll;
		floatArray[seek++] = yaw;
		floatArray[seek++] = (float) throttle;
		floatArray[seek++] = (float) gear;
		floatArray[seek++] = (float) engineRpm;
		floatArray[seek++] = (float) brakeState;
		floatArray[seek++] = (float) coolantTemp;
		floatArray[seek++] = (float) wheelSpeeds[Wheel.REAR_LEFT.getFeedIndex()];
		floatArray[seek++] = (float) wheelSpeeds[Wheel.REAR_RIGHT.getFeedIndex()];
		floatArray[seek++] = (float) wheelSpeeds[Wheel.FRONT_LEFT.getFeedIndex()];
		floatArray[seek++] = (float) wheelSpeeds[Wheel.FRONT_RIGHT.getFeedIndex()];
		floatArray[seek++] = (float) tyrePressures[Wheel.REAR_LEFT.getFeedIndex()];
		floatArray[seek++] = (float) tyrePressures[Wheel.REAR_RIGHT.getFeedIndex()];
		floatArray[seek++] = (float) tyrePressures[Wheel.FRONT_LEFT.getFeedIndex()];
		floatArray[seek++] = (float) tyrePressures[Wheel.FRONT_RIGHT.getFeedIndex()];
		floatArray[seek++] = (float) tyreTemperatures[Wheel.REAR_LEFT.getFeedIndex()];
		floatArray[seek++] = (float) tyreTemperatures[Wheel.REAR_RIGHT.getFeedIndex()];
		floatArray[seek++] = (float) tyreTemperatures[Wheel.FRONT_LEFT.getFeedIndex()];
		floatArray[seek++] = (float) tyreTemperatures[Wheel.FRONT_RIGHT.getFeedIndex()];
		floatArray[seek++] = (float) speed;
		floatArray[seek++] = tyreWear[Wheel.REAR_LEFT.getFeedIndex()];
		floatArray[seek++] = tyreWear[Wheel.REAR_RIGHT.getFeedIndex()];
		floatArray[seek++] = tyreWear[Wheel.FRONT_LEFT.getFeedIndex()];
		floatArray[seek++] = tyreWear[Wheel.FRONT_RIGHT.getFeedIndex()];
		floatArray[seek++] = (float) tyreFlags[Wheel.REAR_LEFT.getFeedIndex()];
		floatArray[seek++] = (float) tyreFlags[Wheel.REAR_RIGHT.getFeedIndex()];
		floatArray[seek++] = (float) tyreFlags[Wheel.FRONT_LEFT.getFeedIndex()];
		floatArray[seek++] = (float) tyreFlags[Wheel.FRONT_RIGHT.getFeedIndex()];
		return floatArray;
	}

	public final float getPitch() {
		return pitch;
	}
	
	public final float getRoll() {
		return roll;
	}
	
	public final float getYaw() {
		return yaw;
	}
	
	public final int getThrottle() {
		return throttle;
	}
	
	/**
	 * Can be negative when decoded from bytes, because gear is the only sign-extended single-byte
	 * field.
	 */
	public final int getGear() {
		return gear;
	}
	
	public final int getEngineRpm() {
		return engineRpm;
	}
	
	public final int getBrakeState() {
		return brakeState;
	}
	
	public final int getCoolantTemp() {
		return coolantTemp;
	}
	
	/**
	 * @param wheel
	 * @return wheel speed
	 * 
	 * @see Wheel
	 */
	public final int getWheelSpeed(Wheel wheel) {
		// A null wheel throws NullPointerException when getFeedIndex is called on it.
		return wheelSpeeds[wheel.getFeedIndex()];
	}
	
	public final int getTyrePressure(Wheel wheel) {
		return tyrePressures[wheel.getFeedIndex()];
	}
	
	public final int getTyreTemperature(Wheel wheel) {
		return tyreTemperatures[wheel.getFeedIndex()];
	}
	
	/**
	 * Unlike the other per-wheel getters, this one returns a float, matching the 4-byte field in
	 * the byte layout.
	 */
	public final float getTyreWear(Wheel wheel) {
		return tyreWear[wheel.getFeedIndex()];
	}
	
	/**
	 * From the byte form, each flag value lies in 0 to 255, since it is read as an unsigned byte.
	 */
	public final int getTyreFlags(Wheel wheel) {
		return tyreFlags[wheel.getFeedIndex()];
	}
	
	/**
	 * From the byte form, speed lies in 0 to 65535, since it is read as an unsigned 16-bit value.
	 */
	public final int getSpeed() {
		return speed;
	}
	
}
