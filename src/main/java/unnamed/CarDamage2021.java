/*
 * Stores a car's per-wheel and car-wide setup values and moves them between fields and two flat
 * encodings: a byte constructor paired with toBytes, and a string constructor paired with
 * toStrings. All four walk the fields in one fixed sequence, so adding, removing or moving a field
 * means changing all four together, along with the lengths 39 and 27. Each constructor that
 * completes takes the next value of a shared static counter as its instance id.
 */
package unnamed;

/**
 * Car damage record with two encodings that share one field order: a 39-byte array and 27 strings. Each
 * per-wheel array holds four entries, placed by Wheel.getFeedIndex.
 */
public final class CarDamage2021 {

	/**
	 * Shared by every instance; each completed construction copies it into instanceId and then
	 * increments it, so ids run 0, 1, 2 in construction order. A rejected byte array does not
	 * advance it.
	 */
	private static long instanceCount = 0;

	/**
	 * Set once per constructor: the next counter value, or -1 when the byte constructor rejects a
	 * wrong-length array outside debug mode.
	 */
	private final long instanceId;

	// Wheels

	/* wheel floats */
	float[] wheelFloats = new float[4];
	/* wheel ints */
	int[] wheelInts = new int[4];
	/* wheel auxint */
	int[] wheelAuxInts = new int[4];

	// Global (or at least all wheels)
	private int frontWing;
	private int rearWing;
	private int onThrottle;
	int rearToe;
	int frontCamber;
	int rearCamber;
	int frontToe;

	// Suspension
	private int frontSuspension;
	private int frontAntiRollBar;
	int rearSuspension;
	int rearAntiRollBar;
	int frontSuspensionHeight;
	int rearSuspensionHeight;

	// Brakes
	int brakeBias;
	int brakePressure;

	/**
	 * Leaves every value at zero; resetDefaults can fill them afterwards.
	 */
	public CarDamage2021() {
		instanceId = instanceCount++;
	}

	public CarDamage2021(byte[] bytes) {
		// Four 4-byte floats take 16 bytes, the two per-wheel int arrays take 8 single bytes, and
		// 15 car-wide values take one byte each: 16 + 8 + 15 = 39.
		long length = 39;
		if (bytes.length != length) {
			// Outside debug mode a wrong-length array produces an object with all values at zero
			// instead of an exception, told apart from a real record only by its id of -1.
			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + length + " long, was " + bytes.length);
			} else {
				instanceId= -1;
				return;
			}
		}

		// Java evaluates arguments left to right, so each packFloat call receives four consecutive
		// bytes in array order and leaves position at the next value's offset.
		int position = 0;

		wheelFloats[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(bytes[position++], bytes[position++], bytes[position++], bytes[position++]);
		wheelFloats[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(bytes[position++], bytes[position++], bytes[position++], bytes[position++]);
		wheelFloats[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(bytes[position++], bytes[position++], bytes[position++], bytes[position++]);
		wheelFloats[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(bytes[position++], bytes[position++], bytes[position++], bytes[position++]);

		// From offset 16 every value is one byte read unsigned, so 0xFF becomes 255 rather than -1
		// and each value spans 0..255.
		wheelInts[Wheel.REAR_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[position++]);
		wheelInts[Wheel.REAR_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[position++]);
		wheelInts[Wheel.FRONT_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[position++]);
		wheelInts[Wheel.FRONT_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[position++]);

		wheelAuxInts[Wheel.REAR_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[position++]);
		wheelAuxInts[Wheel.REAR_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[position++]);
		wheelAuxInts[Wheel.FRONT_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[position++]);
		wheelAuxInts[Wheel.FRONT_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[position++]);

		// Car-wide values begin at offset 24 (16 float bytes + 8 wheel bytes); this sequence must
		// match toBytes, which also puts rearToe before frontCamber and frontToe after rearCamber.
		frontWing = Byte.toUnsignedInt(bytes[position++]);
		rearWing = Byte.toUnsignedInt(bytes[position++]);
		onThrottle = Byte.toUnsignedInt(bytes[position++]);
		rearToe = Byte.toUnsignedInt(bytes[position++]);
		frontCamber = Byte.toUnsignedInt(bytes[position++]);
		rearCamber = Byte.toUnsignedInt(bytes[position++]);
		frontToe = Byte.toUnsignedInt(bytes[position++]);

		frontSuspension = Byte.toUnsignedInt(bytes[position++]);
		frontAntiRollBar = Byte.toUnsignedInt(bytes[position++]);

		rearSuspension = Byte.toUnsignedInt(bytes[position++]);
		rearAntiRollBar = Byte.toUnsignedInt(bytes[position++]);
		frontSuspensionHeight = Byte.toUnsignedInt(bytes[position++]);
		rearSuspensionHeight = Byte.toUnsignedInt(bytes[position++]);

		brakeBias = Byte.toUnsignedInt(bytes[position++]);
		brakePressure = Byte.toUnsignedInt(bytes[position++]);

		instanceId = instanceCount++;
	}

	public CarDamage2021(String[] strings) {
		// No length check: fewer than 27 strings throws ArrayIndexOutOfBoundsException partway
		// through, extra strings are ignored, and a non-numeric entry throws
		// NumberFormatException.
		int position = 0;

		wheelFloats[Wheel.REAR_LEFT.getFeedIndex()] = Float.parseFloat(strings[position++]);
		wheelFloats[Wheel.REAR_RIGHT.getFeedIndex()] = Float.parseFloat(strings[position++]);
		wheelFloats[Wheel.FRONT_LEFT.getFeedIndex()] = Float.parseFloat(strings[position++]);
		wheelFloats[Wheel.FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(strings[position++]);

		// Integers are parsed with no range limit, so 300 is stored as is, but toBytes keeps only
		// its low 8 bits and writes 44 (300 - 256).
		wheelInts[Wheel.REAR_LEFT.getFeedIndex()] = Integer.parseInt(strings[position++]);
		wheelInts[Wheel.REAR_RIGHT.getFeedIndex()] = Integer.parseInt(strings[position++]);
		wheelInts[Wheel.FRONT_LEFT.getFeedIndex()] = Integer.parseInt(strings[position++]);
		wheelInts[Wheel.FRONT_RIGHT.getFeedIndex()] = Integer.parseInt(strings[position++]);

		wheelAuxInts[Wheel.REAR_LEFT.getFeedIndex()] = Integer.parseInt(strings[position++]);
		wheelAuxInts[Wheel.REAR_RIGHT.getFeedIndex()] = Integer.parseInt(strings[position++]);
		wheelAuxInts[Wheel.FRONT_LEFT.getFeedIndex()] = Integer.parseInt(strings[position++]);
		wheelAuxInts[Wheel.FRONT_RIGHT.getFeedIndex()] = Integer.parseInt(strings[position++]);

		frontWing = Integer.parseInt(strings[position++]);
		rearWing = Integer.parseInt(strings[position++]);
		onThrottle = Integer.parseInt(strings[position++]);
		rearToe = Integer.parseInt(strings[position++]);
		frontCamber = Integer.parseInt(strings[position++]);
		rearCamber = Integer.parseInt(strings[position++]);
		frontToe = Integer.parseInt(strings[position++]);

		// Same order as the byte form: front suspension and anti-roll bar, then the rear pair,
		// then the two heights.
		frontSuspension = Integer.parseInt(strings[position++]);
		frontAntiRollBar = Integer.parseInt(strings[position++]);
		rearSuspension = Integer.parseInt(strings[position++]);
		rearAntiRollBar = Integer.parseInt(strings[position++]);

		frontSuspensionHeight = Integer.parseInt(strings[position++]);
		rearSuspensionHeight = Integer.parseInt(strings[position++]);

		brakeBias = Integer.parseInt(strings[position++]);
		brakePressure = Integer.parseInt(strings[position++]);

		instanceId = instanceCount++;
	}

	/**
	 * Overwrites every value with fixed numbers, all within 0..255, so toBytes then stores each
	 * int unchanged; instanceId is not touched.
	 */
	public final void resetDefaults() {
		wheelFloats[Wheel.REAR_LEFT.getFeedIndex()] = 10;
		wheelFloats[Wheel.REAR_RIGHT.getFeedIndex()] = 30;
		wheelFloats[Wheel.FRONT_LEFT.getFeedIndex()] = 50;
		wheelFloats[Wheel.FRONT_RIGHT.getFeedIndex()] = 70;

		wheelInts[Wheel.REAR_LEFT.getFeedIndex()] = 11;
		wheelInts[Wheel.REAR_RIGHT.getFeedIndex()] = 33;
		wheelInts[Wheel.FRONT_LEFT.getFeedIndex()] = 55;
		wheelInts[Wheel.FRONT_RIGHT.getFeedIndex()] = 77;

		wheelAuxInts[Wheel.REAR_LEFT.getFeedIndex()] = 12;
		wheelAuxInts[Wheel.REAR_RIGHT.getFeedIndex()] = 32;
		wheelAuxInts[Wheel.FRONT_LEFT.getFeedIndex()] = 53;
		wheelAuxInts[Wheel.FRONT_RIGHT.getFeedIndex()] = 74;

		frontWing = 21;
		rearWing = 22;
		onThrottle = 23;

		rearToe = 26;
		frontCamber = 27;
		rearCamber = 28;
		frontToe = 1;

		frontSuspension = 25;
		frontAntiRollBar = 24;
		rearSuspension = 29;
		rearAntiRollBar = 30;

		frontSuspensionHeight = 31;
		rearSuspensionHeight = 32;

		brakeBias = 33;
		brakePressure = 34;
	}

	/**
	 * Writes the same sequence the byte constructor reads, filling all 39 bytes.
	 */
	public final byte[] toBytes() {
		long length = 39;

		byte[] result = new byte[(int)length];

		int position = 0;

		byte[] bytes;

		// Wheel floats

		bytes = ByteCodec.floatToBytes(wheelFloats[Wheel.REAR_LEFT.getFeedIndex()]);
		// Copies however many bytes floatToBytes returned and advances by that count; the layout
		// relies on 4 per float so the wheel ints start at offset 16.
		System.arraycopy(bytes, 0, result, position, bytes.length);
		position += bytes.length;

		bytes = ByteCodec.floatToBytes(wheelFloats[Wheel.REAR_RIGHT.getFeedIndex()]);
		System.arraycopy(bytes, 0, result, position, bytes.length);
		position += bytes.length;

		bytes = ByteCodec.floatToBytes(wheelFloats[Wheel.FRONT_LEFT.getFeedIndex()]);
		System.arraycopy(bytes, 0, result, position, bytes.length);
		position += bytes.length;

		bytes = ByteCodec.floatToBytes(wheelFloats[Wheel.FRONT_RIGHT.getFeedIndex()]);
		System.arraycopy(bytes, 0, result, position, bytes.length);
		position += bytes.length;

		// Wheel ints
		result[position++] = (byte)wheelInts[Wheel.REAR_LEFT.getFeedIndex()];
		result[position++] = (byte)wheelInts[Wheel.REAR_RIGHT.getFeedIndex()];
		result[position++] = (byte)wheelInts[Wheel.FRONT_LEFT.getFeedIndex()];
		result[position++] = (byte)wheelInts[Wheel.FRONT_RIGHT.getFeedIndex()];

		// Each cast keeps the low 8 bits: an int of 255 is written as byte -1, which the byte
		// constructor reads back as 255.
		result[position++] = (byte)wheelAuxInts[Wheel.REAR_LEFT.getFeedIndex()];
		result[position++] = (byte)wheelAuxInts[Wheel.REAR_RIGHT.getFeedIndex()];
		result[position++] = (byte)wheelAuxInts[Wheel.FRONT_LEFT.getFeedIndex()];
		result[position++] = (byte)wheelAuxInts[Wheel.FRONT_RIGHT.getFeedIndex()];

		// Global
		result[position++] = (byte)frontWing;
		result[position++] = (byte)rearWing;

		result[position++] = (byte)onThrottle;

		// Global toe/camber
		result[position++] = (byte)rearToe;
		result[position++] = (byte)frontCamber;
		result[position++] = (byte)rearCamber;

		result[position++] = (byte)frontToe;

		// Suspension
		result[position++] = (byte)frontSuspension;
		result[position++] = (byte)frontAntiRollBar;

		result[position++] = (byte)rearSuspension;
		result[position++] = (byte)rearAntiRollBar;

		// Car height
		result[position++] = (byte)frontSuspensionHeight;
		result[position++] = (byte)rearSuspensionHeight;

		// Brakes
		result[position++] = (byte)brakeBias;
		result[position++] = (byte)brakePressure;

		return result;
	}

	public final String[] toStrings() {
		// 27 slots: 12 per-wheel values (three arrays of four) plus 15 car-wide values, in the
		// order the string constructor reads them.
		String[] result = new String[27];

		int position = 0;

		// Float.toString writes 10 as "10.0", and parseFloat in the string constructor reads that
		// string back to the same float.
		result[position++] = Float.toString(wheelFloats[Wheel.REAR_LEFT.getFeedIndex()]);
		result[position++] = Float.toString(wheelFloats[Wheel.REAR_RIGHT.getFeedIndex()]);
		result[position++] = Float.toString(wheelFloats[Wheel.FRONT_LEFT.getFeedIndex()]);
		result[position++] = Float.toString(wheelFloats[Wheel.FRONT_RIGHT.getFeedIndex()]);

		result[position++] = Integer.toString(wheelInts[Wheel.REAR_LEFT.getFeedIndex()]);
		result[position++] = Integer.toString(wheelInts[Wheel.REAR_RIGHT.getFeedIndex()]);
		result[position++] = Integer.toString(wheelInts[Wheel.FRONT_LEFT.getFeedIndex()]);
		result[position++] = Integer.toString(wheelInts[Wheel.FRONT_RIGHT.getFeedIndex()]);

		result[position++] = Integer.toString(wheelAuxInts[Wheel.REAR_LEFT.getFeedIndex()]);
		result[position++] = Integer.toString(wheelAuxInts[Wheel.REAR_RIGHT.getFeedIndex()]);
		result[position++] = Integer.toString(wheelAuxInts[Wheel.FRONT_LEFT.getFeedIndex()]);
		result[position++] = Integer.toString(wheelAuxInts[Wheel.FRONT_RIGHT.getFeedIndex()]);

		// Global
		result[position++] = Integer.toString(frontWing);
		result[position++] = Integer.toString(rearWing);

		result[position++] = Integer.toString(onThrottle);

		// Global toe/camber
		result[position++] = Integer.toString(rearToe);
		result[position++] = Integer.toString(frontCamber);
		result[position++] = Integer.toString(rearCamber);

		result[position++] = Integer.toString(frontToe);

		// Suspension
		result[position++] = Integer.toString(frontSuspension);
		result[position++] = Integer.toString(frontAntiRollBar);

		result[position++] = Integer.toString(rearSuspension);
		result[position++] = Integer.toString(rearAntiRollBar);

		// Car height
		result[position++] = Integer.toString(frontSuspensionHeight);
		result[position++] = Integer.toString(rearSuspensionHeight);

		// Brakes
		result[position++] = Integer.toString(brakeBias);
		result[position++] = Integer.toString(brakePressure);

		return result;
	}

	public final int getFrontWing() {
		return frontWing;
	}

	public final int getRearWing() {
		return rearWing;
	}

	public final int getOnThrottle() {
		return onThrottle;
	}

	public final int getFrontAntiRollBar() {
		return frontAntiRollBar;
	}

	public final int getFrontSuspension() {
		return frontSuspension;
	}

	/**
	 * Uses the wheel's feed index, the same slot the constructors fill for that wheel.
	 */
	public final int getWheelAuxValue(Wheel wheel) {
		return wheelAuxInts[wheel.getFeedIndex()];
	}
}
