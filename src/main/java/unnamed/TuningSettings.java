/*
 * Holds one set of vehicle tuning values and converts it between a fixed 49-byte block, a 22-entry
 * String array and a 22-entry float array. Both array constructors and the three output methods
 * walk the fields in one shared order: four integers, four floats, eight integers, four per-wheel
 * floats, one integer and a final float. In the byte block each integer takes one byte and each
 * float takes four, so 13 + 9 × 4 = 49. Every accepted input draws the next id from a static
 * counter. Outside debug mode, input of the wrong length yields an instance with id -1 and all
 * values zero.
 */
package unnamed;

public final class TuningSettings {
	// Length of the serialized form produced by toBytes()
	private static final int TUNING_BLOCK_BYTES = 49;
	// Number of values in the float and String forms
	private static final int INSTANCE_VARIABLES = 22;
	
	/**
	 * Shared by every constructor that accepts its input. The post-increment makes the first id 0;
	 * rejected inputs do not advance it.
	 */
	private static long instanceCounter;
	
	/**
	 * Set to -1 when a constructor rejects its input length outside debug mode.
	 */
	private final long instanceId;
	
	private int stiffnessFront;
	private int stiffnessRear;
	private int damperFront;
	private int damperRear;
	private float rideHeightFront;
	private float rideHeightRear;
	private float camberFront;
	private float camberRear;
	private int tractionFront;
	private int tractionRear;
	private int brakeFront;
	private int brakeRear;
	private int steeringLock;
	private int throttleMap;
	private int boostLevel;
	private int fuelMix;
	/**
	 * Four slots, each addressed by Wheel.getFeedIndex(), so every feed index used here must lie
	 * within 0..3.
	 */
	private final float[] wheelValues;
	private int engineBalance;
	private float downforce;
	
	public TuningSettings() {
		// Allocated before the length check because the final field must be assigned on every
		// path, including the early return.
		this.wheelValues = new float[4];
		instanceId = instanceCounter++;
	}
	
	public TuningSettings(byte[] bytes) {
		this.wheelValues = new float[4];
		// In debug mode a wrong length throws. Otherwise the constructor returns early, leaving
		// every value at zero and the id at -1.
		if (bytes.length != TUNING_BLOCK_BYTES) {
			if (RaceTelemetryHub.isDebugMode())
				throw new IllegalArgumentException(
					"bytes[] for " + getClass() + " should be " + TUNING_BLOCK_BYTES + " long, was " + bytes.length);
			else {
				instanceId = -1;
				return;
			}
		}
		
		instanceId = instanceCounter++;
		
		// Byte.toUnsignedInt makes the range 0..255, so byte 0xFF reads as 255 rather than -1.
		this.stiffnessFront = Byte.toUnsignedInt(bytes[0]);
		this.stiffnessRear = Byte.toUnsignedInt(bytes[1]);
		this.damperFront = Byte.toUnsignedInt(bytes[2]);
		this.damperRear = Byte.toUnsignedInt(bytes[3]);
		// Each float is rebuilt from four consecutive bytes; the four floats here occupy offsets
		// 4–19.
		this.rideHeightFront = ByteCodec.packFloat(bytes[4], bytes[5], bytes[6], bytes[7]);
		this.rideHeightRear = ByteCodec.packFloat(bytes[8], bytes[9], bytes[10], bytes[11]);
		this.camberFront = ByteCodec.packFloat(bytes[12], bytes[13], bytes[14], bytes[15]);
		this.camberRear = ByteCodec.packFloat(bytes[16], bytes[17], bytes[18], bytes[19]);
		this.tractionFront = Byte.toUnsignedInt(bytes[20]);
		this.tractionRear = Byte.toUnsignedInt(bytes[21]);
		this.brakeFront = Byte.toUnsignedInt(bytes[22]);
		this.brakeRear = Byte.toUnsignedInt(bytes[23]);
		this.steeringLock = Byte.toUnsignedInt(bytes[24]);
		this.throttleMap = Byte.toUnsignedInt(bytes[25]);
		this.boostLevel = Byte.toUnsignedInt(bytes[26]);
		this.fuelMix = Byte.toUnsignedInt(bytes[27]);
		// The block stores the wheels rear-left, rear-right, front-left, front-right at offsets
		// 28, 32, 36 and 40. Each value is placed by feed index, so the array's slot order need
		// not match the block order.
		this.wheelValues[Wheel.REAR_LEFT.getFeedIndex()] =
			ByteCodec.packFloat(bytes[28], bytes[29], bytes[30], bytes[31]);
		this.wheelValues[Wheel.REAR_RIGHT.getFeedIndex()] =
			ByteCodec.packFloat(bytes[32], bytes[33], bytes[34], bytes[35]);
		this.wheelValues[Wheel.FRONT_LEFT.getFeedIndex()] =
			ByteCodec.packFloat(bytes[36], bytes[37], bytes[38], bytes[39]);
		this.wheelValues[Wheel.FRONT_RIGHT.getFeedIndex()] =
			ByteCodec.packFloat(bytes[40], bytes[41], bytes[42], bytes[43]);
		this.engineBalance = Byte.toUnsignedInt(bytes[44]);
		this.downforce = ByteCodec.packFloat(bytes[45], bytes[46], bytes[47], bytes[48]);
	}
	
	/**
	 * Integer fields are parsed as floats and then rounded with UnitConversions.roundToInt, so text like
	 * "3.0" is accepted. A non-numeric entry makes Float.parseFloat throw NumberFormatException.
	 */
	public TuningSettings(String[] values) {
		this.wheelValues = new float[4];
		// Applies the same rejection rule as the byte constructor, but to an array of exactly 22
		// strings.
		if (values.length != TuningSettings.INSTANCE_VARIABLES) {
			if (RaceTelemetryHub.isDebugMode())
				throw new IllegalArgumentException(
					"String[] for " + getClass() + " should be " + INSTANCE_VARIABLES + " long, was " + values.length);
			else {
				instanceId = -1;
				return;
			}
		}
		
		instanceId = instanceCounter++;
		
		// Values pass through float before rounding, so integers beyond 2^24 can shift: "16777217"
		// parses to 16777216.
		this.stiffnessFront = UnitConversions.roundToInt(Float.parseFloat(values[0]));
		this.stiffnessRear = UnitConversions.roundToInt(Float.parseFloat(values[1]));
		this.damperFront = UnitConversions.roundToInt(Float.parseFloat(values[2]));
		this.damperRear = UnitConversions.roundToInt(Float.parseFloat(values[3]));
		this.rideHeightFront = Float.parseFloat(values[4]);
		this.rideHeightRear = Float.parseFloat(values[5]);
		this.camberFront = Float.parseFloat(values[6]);
		this.camberRear = Float.parseFloat(values[7]);
		this.tractionFront = UnitConversions.roundToInt(Float.parseFloat(values[8]));
		this.tractionRear = UnitConversions.roundToInt(Float.parseFloat(values[9]));
		this.brakeFront = UnitConversions.roundToInt(Float.parseFloat(values[10]));
		this.brakeRear = UnitConversions.roundToInt(Float.parseFloat(values[11]));
		this.steeringLock = UnitConversions.roundToInt(Float.parseFloat(values[12]));
		this.throttleMap = UnitConversions.roundToInt(Float.parseFloat(values[13]));
		this.boostLevel = UnitConversions.roundToInt(Float.parseFloat(values[14]));
		this.fuelMix = UnitConversions.roundToInt(Float.parseFloat(values[15]));
		this.wheelValues[Wheel.REAR_LEFT.getFeedIndex()] = Float.parseFloat(values[16]);
		this.wheelValues[Wheel.REAR_RIGHT.getFeedIndex()] = Float.parseFloat(values[17]);
		this.wheelValues[Wheel.FRONT_LEFT.getFeedIndex()] = Float.parseFloat(values[18]);
		this.wheelValues[Wheel.FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(values[19]);
		this.engineBalance = UnitConversions.roundToInt(Float.parseFloat(values[20]));
		this.downforce = Float.parseFloat(values[21]);
	}
	
	/**
	 * Sets each value to its 1-based position in the shared order, so toFloatArray() afterwards
	 * returns 1.0 through 22.0, entry k holding k + 1.
	 */
	public final void resetToDefaults() {
		stiffnessFront = 1;
		stiffnessRear = 2;
		damperFront = 3;
		damperRear = 4;
		rideHeightFront = 5;
		rideHeightRear = 6;
		camberFront = 7;
		camberRear = 8;
		tractionFront = 9;
		tractionRear = 10;
		brakeFront = 11;
		brakeRear = 12;
		steeringLock = 13;
		throttleMap = 14;
		boostLevel = 15;
		fuelMix = 16;
		wheelValues[Wheel.REAR_LEFT.getFeedIndex()] = 17;
		wheelValues[Wheel.REAR_RIGHT.getFeedIndex()] = 18;
		wheelValues[Wheel.FRONT_LEFT.getFeedIndex()] = 19;
		wheelValues[Wheel.FRONT_RIGHT.getFeedIndex()] = 20;
		engineBalance = 21;
		downforce = 22;
	}

	/**
	 * Writes the fields in the order the byte constructor reads them, so the resulting block can
	 * be fed back to that constructor.
	 */
	public final byte[] toBytes() {
		int i = 0;
		byte[] result = new byte[TUNING_BLOCK_BYTES];
		
		// The cast keeps only the low eight bits: 300 is written as 44, and -1 as 0xFF, which
		// reads back as 255. Integer values survive a round trip only within 0..255.
		result[i++] = (byte)stiffnessFront;
		result[i++] = (byte)stiffnessRear;
		result[i++] = (byte)damperFront;
		result[i++] = (byte)damperRear;
		// Each float's bytes are copied at the running offset, which then advances by their
		// length. With four bytes per float, the offset ends at exactly 49. Any longer encoding
		// would overrun the block and throw ArrayIndexOutOfBoundsException.
		byte[] temp;
		temp = ByteCodec.floatToBytes(rideHeightFront);
		System.arraycopy(temp, 0, result, i, temp.length);
		i += temp.length;
		temp = ByteCodec.floatToBytes(rideHeightRear);
		System.arraycopy(temp, 0, result, i, temp.length);
		i += temp.length;
		temp = ByteCodec.floatToBytes(camberFront);
		System.arraycopy(temp, 0, result, i, temp.length);
		i += temp.length;
		temp = ByteCodec.floatToBytes(camberRear);
		System.arraycopy(temp, 0, result, i, temp.length);
		i += temp.length;
		result[i++] = (byte)tractionFront;
		result[i++] = (byte)tractionRear;
		result[i++] = (byte)brakeFront;
		result[i++] = (byte)brakeRear;
		result[i++] = (byte)steeringLock;
		result[i++] = (byte)throttleMap;
		result[i++] = (byte)boostLevel;
		result[i++] = (byte)fuelMix;
		temp = ByteCodec.floatToBytes(wheelValues[Wheel.REAR_LEFT.getFeedIndex()]);
		System.arraycopy(temp, 0, result, i, temp.length);
		i += temp.length;
		temp = ByteCodec.floatToBytes(wheelValues[Wheel.REAR_RIGHT.getFeedIndex()]);
		System.arraycopy(temp, 0, result, i, temp.length);
		i += temp.length;
		temp = ByteCodec.floatToBytes(wheelValues[Wheel.FRONT_LEFT.getFeedIndex()]);
		System.arraycopy(temp, 0, result, i, temp.length);
		i += temp.length;
		temp = ByteCodec.floatToBytes(wheelValues[Wheel.FRONT_RIGHT.getFeedIndex()]);
		System.arraycopy(temp, 0, result, i, temp.length);
		i += temp.length;
		result[i++] = (byte)engineBalance;
		temp = ByteCodec.floatToBytes(downforce);
		System.arraycopy(temp, 0, result, i, temp.length);
		i += temp.length;
		return result;
	}

	/**
	 * Integer values widen to float, exactly up to 2^24. The order matches the String constructor,
	 * so each entry formatted with Float.toString parses back to the same settings.
	 */
	public final float[] toFloatArray() {
		int i = 0;
		float[] result = new float[INSTANCE_VARIABLES];
		
		result[i++] = stiffnessFront;
		result[i++] = stiffnessRear;
		result[i++] = damperFront;
		result[i++] = damperRear;
		result[i++] = rideHeightFront;
		result[i++] = rideHeightRear;
		result[i++] = camberFront;
		result[i++] = camberRear;
		result[i++] = tractionFront;
		result[i++] = tractionRear;
		result[i++] = brakeFront;
		result[i++] = brakeRear;
		result[i++] = steeringLock;
		result[i++] = throttleMap;
		result[i++] = boostLevel;
		result[i++] = fuelMix;
		result[i++] = wheelValues[Wheel.REAR_LEFT.getFeedIndex()];
		result[i++] = wheelValues[Wheel.REAR_RIGHT.getFeedIndex()];
		result[i++] = wheelValues[Wheel.FRONT_LEFT.getFeedIndex()];
		result[i++] = wheelValues[Wheel.FRONT_RIGHT.getFeedIndex()];
		result[i++] = engineBalance;
		result[i++] = downforce;
		return result;
	}
	
	/**
	 * Integer values print without a decimal point and floats print through Float.toString, so
	 * 5.0f gives "5.0". Both forms parse in the String constructor, giving a round trip for
	 * integers and for floats.
	 */
	public final String[] toStringArray() {
		String[] result = new String[INSTANCE_VARIABLES];
		try {
			int i = 0;
			
			result[i++] = Integer.toString(stiffnessFront);
			result[i++] = Integer.toString(stiffnessRear);
			result[i++] = Integer.toString(damperFront);
			result[i++] = Integer.toString(damperRear);
			result[i++] = Float.toString(rideHeightFront);
			result[i++] = Float.toString(rideHeightRear);
			result[i++] = Float.toString(camberFront);
			result[i++] = Float.toString(camberRear);
			result[i++] = Integer.toString(tractionFront);
			result[i++] = Integer.toString(tractionRear);
			result[i++] = Integer.toString(brakeFront);
			result[i++] = Integer.toString(brakeRear);
			result[i++] = Integer.toString(steeringLock);
			result[i++] = Integer.toString(throttleMap);
			result[i++] = Integer.toString(boostLevel);
			result[i++] = Integer.toString(fuelMix);
			result[i++] = Float.toString(wheelValues[Wheel.REAR_LEFT.getFeedIndex()]);
			result[i++] = Float.toString(wheelValues[Wheel.REAR_RIGHT.getFeedIndex()]);
			result[i++] = Float.toString(wheelValues[Wheel.FRONT_LEFT.getFeedIndex()]);
			result[i++] = Float.toString(wheelValues[Wheel.FRONT_RIGHT.getFeedIndex()]);
			result[i++] = Integer.toString(engineBalance);
			result[i++] = Float.toString(downforce);
		} catch (NullPointerException e) {
			int i = 0;
			while (i < result.length) {
				result[i++] = "?";
			}
		}
		return result;
	}

	public final int getStiffnessFront() {
		return stiffnessFront;
	}

	public final int getStiffnessRear() {
		return stiffnessRear;
	}

	public final int getDamperFront() {
		return damperFront;
	}

	public final int getDamperRear() {
		return damperRear;
	}

	public final float getRideHeightFront() {
		return rideHeightFront;
	}

	public final float getRideHeightRear() {
		return rideHeightRear;
	}

	public final float getCamberFront() {
		return camberFront;
	}

	public final float getCamberRear() {
		return camberRear;
	}

	public final int getTractionFront() {
		return tractionFront;
	}

	public final int getTractionRear() {
		return tractionRear;
	}

	public final int getBrakeFront() {
		return brakeFront;
	}

	public final int getBrakeRear() {
		return brakeRear;
	}

	public final int getSteeringLock() {
		return steeringLock;
	}

	public final int getThrottleMap() {
		return throttleMap;
	}

	public final int getBoostLevel() {
		return boostLevel;
	}

	public final int getFuelMix() {
		return fuelMix;
	}

	/**
	 * The wheel must be non-null. Its feed index selects one of the four slots that the
	 * constructors fill.
	 */
	public final float getWheelValue(Wheel wheel) {
		return wheelValues[wheel.getFeedIndex()];
	}

	public final int getEngineBalance() {
		return engineBalance;
	}

	public final float getDownforce() {
		return downforce;
	}
}
