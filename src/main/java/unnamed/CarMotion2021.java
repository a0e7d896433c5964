/*
 * Holds one car's position, velocity, direction vectors, g-forces and orientation, and converts
 * them to and from a 60-byte array and 18 strings, with toBytes and toStrings writing the sequence
 * their matching constructors read. The direction components are whole numbers: 16-bit signed in
 * the byte form, and in the string form written as floats such as "7.0" that are rounded back to
 * ints when parsed. Each accepted construction takes the next value of a per-class static counter
 * as its id; a wrong-length input outside debug mode leaves id -1 and all values at zero.
 */
package unnamed;

public final class CarMotion2021 {

	/**
	 * Shared by every instance and incremented once per accepted construction; rejected inputs
	 * leave it unchanged.
	 */
	private static long instanceCount = 0;

	private final long instanceId;

	private float worldPositionX;
	private float worldPositionY;
	private float worldPositionZ;

	private float worldVelocityX;
	private float worldVelocityY;
	private float worldVelocityZ;

	private int worldForwardDirX;
	private int worldForwardDirY;
	private int worldForwardDirZ;
	private int worldRightDirX;
	private int worldRightDirY;
	private int worldRightDirZ;

	private float gForceLateral;
	private float gForceVertical;
	private float gForceLongitudinal;

	private float yaw;
	private float pitch;
	private float roll;

	/**
	 * Leaves every value at zero.
	 */
	public CarMotion2021() {
		instanceId = instanceCount++;
	}

	public CarMotion2021(byte[] bytes) {
		// Six 4-byte floats, six 2-byte shorts, then six more floats: 24 + 12 + 24 = 60.
		int length = 60;
		if (bytes.length != length) {
			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + length + " long, was " + bytes.length);
			} else {
				instanceId = -1L;
				return;
			}
		}

		// Taken before decoding; the length is already verified at this point, so the reads below
		// stay inside the array.
		instanceId = instanceCount++;

		int position = 0;

		worldPositionX = ByteCodec.packFloat(bytes[position++], bytes[position++], bytes[position++], bytes[position++]);
		worldPositionY = ByteCodec.packFloat(bytes[position++], bytes[position++], bytes[position++], bytes[position++]);
		worldPositionZ = ByteCodec.packFloat(bytes[position++], bytes[position++], bytes[position++], bytes[position++]);

		worldVelocityX = ByteCodec.packFloat(bytes[position++], bytes[position++], bytes[position++], bytes[position++]);
		worldVelocityY = ByteCodec.packFloat(bytes[position++], bytes[position++], bytes[position++], bytes[position++]);
		worldVelocityZ = ByteCodec.packFloat(bytes[position++], bytes[position++], bytes[position++], bytes[position++]);

		// Each direction component is two bytes decoded as a signed short, so values span
		// -32768..32767; the float section resumes at offset 36.
		worldForwardDirX = ByteCodec.packSignedShort(bytes[position++], bytes[position++]);
		worldForwardDirY = ByteCodec.packSignedShort(bytes[position++], bytes[position++]);
		worldForwardDirZ = ByteCodec.packSignedShort(bytes[position++], bytes[position++]);
		worldRightDirX = ByteCodec.packSignedShort(bytes[position++], bytes[position++]);
		worldRightDirY = ByteCodec.packSignedShort(bytes[position++], bytes[position++]);
		worldRightDirZ = ByteCodec.packSignedShort(bytes[position++], bytes[position++]);

		gForceLateral = ByteCodec.packFloat(bytes[position++], bytes[position++], bytes[position++], bytes[position++]);
		gForceVertical = ByteCodec.packFloat(bytes[position++], bytes[position++], bytes[position++], bytes[position++]);
		gForceLongitudinal = ByteCodec.packFloat(bytes[position++], bytes[position++], bytes[position++], bytes[position++]);

		yaw = ByteCodec.packFloat(bytes[position++], bytes[position++], bytes[position++], bytes[position++]);
		pitch = ByteCodec.packFloat(bytes[position++], bytes[position++], bytes[position++], bytes[position++]);
		roll = ByteCodec.packFloat(bytes[position++], bytes[position++], bytes[position++], bytes[position++]);
	}

	public CarMotion2021(String[] strings) {
		// Same rule as the byte form: a mismatch throws in debug mode, otherwise it yields id -1
		// with all values at zero.
		int length = 18;
		if (strings.length != length) {
			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("float[] for " + this.getClass() + " should be " + length + " long, was " + strings.length);
			} else {
				instanceId = -1L;
				return;
			}
		}

		instanceId = instanceCount++;

		int position = 0;

		worldPositionX = Float.parseFloat(strings[position++]);
		worldPositionY = Float.parseFloat(strings[position++]);
		worldPositionZ = Float.parseFloat(strings[position++]);

		worldVelocityX = Float.parseFloat(strings[position++]);
		worldVelocityY = Float.parseFloat(strings[position++]);
		worldVelocityZ = Float.parseFloat(strings[position++]);

		// Parsed as a float and then rounded, which accepts the "7.0" form that toStrings writes
		// for these ints.
		worldForwardDirX = UnitConversions.roundToInt(Float.parseFloat(strings[position++]));
		worldForwardDirY = UnitConversions.roundToInt(Float.parseFloat(strings[position++]));
		worldForwardDirZ = UnitConversions.roundToInt(Float.parseFloat(strings[position++]));
		worldRightDirX = UnitConversions.roundToInt(Float.parseFloat(strings[position++]));
		worldRightDirY = UnitConversions.roundToInt(Float.parseFloat(strings[position++]));
		worldRightDirZ = UnitConversions.roundToInt(Float.parseFloat(strings[position++]));

		gForceLateral = Float.parseFloat(strings[position++]);
		gForceVertical = Float.parseFloat(strings[position++]);
		gForceLongitudinal = Float.parseFloat(strings[position++]);

		yaw = Float.parseFloat(strings[position++]);
		pitch = Float.parseFloat(strings[position++]);
		roll = Float.parseFloat(strings[position++]);
	}

	public final byte[] toBytes() {
		// Filled in the byte constructor's field order.
		byte[] result = new byte[60];

		int position = 0;

		byte[] bytes = ByteCodec.floatToBytes(worldPositionX);
		System.arraycopy(bytes, 0, result, position, bytes.length);
		position += bytes.length;

		bytes = ByteCodec.floatToBytes(worldPositionY);
		System.arraycopy(bytes, 0, result, position, bytes.length);
		position += bytes.length;

		bytes = ByteCodec.floatToBytes(worldPositionZ);
		System.arraycopy(bytes, 0, result, position, bytes.length);
		position += bytes.length;

		bytes = ByteCodec.floatToBytes(worldVelocityX);
		System.arraycopy(bytes, 0, result, position, bytes.length);
		position += bytes.length;

		bytes = ByteCodec.floatToBytes(worldVelocityY);
		System.arraycopy(bytes, 0, result, position, bytes.length);
		position += bytes.length;

		bytes = ByteCodec.floatToBytes(worldVelocityZ);
		System.arraycopy(bytes, 0, result, position, bytes.length);
		position += bytes.length;

		// The layout relies on shortToBytes returning 2 bytes, so the g-force floats start at
		// offset 36 where the byte constructor reads them.
		bytes = ByteCodec.shortToBytes(worldForwardDirX);
		System.arraycopy(bytes, 0, result, position, bytes.length);
		position += bytes.length;

		bytes = ByteCodec.shortToBytes(worldForwardDirY);
		System.arraycopy(bytes, 0, result, position, bytes.length);
		position += bytes.length;

		bytes = ByteCodec.shortToBytes(worldForwardDirZ);
		System.arraycopy(bytes, 0, result, position, bytes.length);
		position += bytes.length;

		bytes = ByteCodec.shortToBytes(worldRightDirX);
		System.arraycopy(bytes, 0, result, position, bytes.length);
		position += bytes.length;

		bytes = ByteCodec.shortToBytes(worldRightDirY);
		System.arraycopy(bytes, 0, result, position, bytes.length);
		position += bytes.length;

		bytes = ByteCodec.shortToBytes(worldRightDirZ);
		System.arraycopy(bytes, 0, result, position, bytes.length);
		position += bytes.length;

		bytes = ByteCodec.floatToBytes(gForceLateral);
		System.arraycopy(bytes, 0, result, position, bytes.length);
		position += bytes.length;

		bytes = ByteCodec.floatToBytes(gForceVertical);
		System.arraycopy(bytes, 0, result, position, bytes.length);
		position += bytes.length;

		bytes = ByteCodec.floatToBytes(gForceLongitudinal);
		System.arraycopy(bytes, 0, result, position, bytes.length);
		position += bytes.length;

		bytes = ByteCodec.floatToBytes(yaw);
		System.arraycopy(bytes, 0, result, position, bytes.length);
		position += bytes.length;

		bytes = ByteCodec.floatToBytes(pitch);
		System.arraycopy(bytes, 0, result, position, bytes.length);
		position += bytes.length;

		bytes = ByteCodec.floatToBytes(roll);
		System.arraycopy(bytes, 0, result, position, bytes.length);
		position += bytes.length;

		return result;
	}

	public final String[] toStrings() {
		String[] result = new String[18];

		result[0] = Float.toString(worldPositionX);
		result[1] = Float.toString(worldPositionY);
		result[2] = Float.toString(worldPositionZ);

		result[3] = Float.toString(worldVelocityX);
		result[4] = Float.toString(worldVelocityY);
		result[5] = Float.toString(worldVelocityZ);

		// The int widens to float, so 7 is written as "7.0"; every short value fits a float
		// exactly, so the round trip through the string constructor keeps it.
		result[6] = Float.toString(worldForwardDirX);
		result[7] = Float.toString(worldForwardDirY);
		result[8] = Float.toString(worldForwardDirZ);
		result[9] = Float.toString(worldRightDirX);
		result[10] = Float.toString(worldRightDirY);
		result[11] = Float.toString(worldRightDirZ);

		result[12] = Float.toString(gForceLateral);
		result[13] = Float.toString(gForceVertical);
		result[14] = Float.toString(gForceLongitudinal);

		result[15] = Float.toString(yaw);
		result[16] = Float.toString(pitch);
		result[17] = Float.toString(roll);

		return result;
	}

	/**
	 * Sets each field to its 1-based position in the string layout, so toStrings afterwards gives
	 * "1.0" through "18.0" at indices 0..17.
	 */
	public final void reset() {

		worldPositionX = 1.0f;
		worldPositionY = 2.0f;
		worldPositionZ = 3.0f;

		worldVelocityX = 4.0f;
		worldVelocityY = 5.0f;
		worldVelocityZ = 6.0f;

		worldForwardDirX = 7;
		worldForwardDirY = 8;
		worldForwardDirZ = 9;
		worldRightDirX = 10;
		worldRightDirY = 11;
		worldRightDirZ = 12;

		gForceLateral = 13.0f;
		gForceVertical = 14.0f;
		gForceLongitudinal = 15.0f;

		yaw = 16.0f;
		pitch = 17.0f;
		roll = 18.0f;
	}

	/**
	 * Picks the position component for the given axis; any other constant falls through to 0, and
	 * a null axis throws NullPointerException at the switch.
	 */
	public final float getPosition(Axis axis) {
		switch (axis) {
			case X: return worldPositionX;
			case Y: return worldPositionY;
			case Z: return worldPositionZ;
		}

		return 0.0f;
	}

	public final float getWorldPositionX() {
		return worldPositionX;
	}

	public final void setWorldPositionX(float worldPositionX) {
		this.worldPositionX = worldPositionX;
	}

	public final float getWorldPositionY() {
		return this.worldPositionY;
	}

	public final void setWorldPositionY(float worldPositionY) {
		this.worldPositionY = worldPositionY;
	}

	public final float getWorldPositionZ() {
		return worldPositionZ;
	}

	public final void setWorldPositionZ(float worldPositionZ) {
		this.worldPositionZ = worldPositionZ;
	}

	public final float getWorldVelocityX() {
		return worldVelocityX;
	}

	public final float getWorldVelocityY() {
		return worldVelocityY;
	}

	public final float getWorldVelocityZ() {
		return worldVelocityZ;
	}

	public final float getGForceLateral() {
		return gForceLateral;
	}

	public final void setGForceLateral(float gForceLateral) {
		this.gForceLateral = gForceLateral;
	}

	public final float getGForceVertical() {
		return gForceVertical;
	}

	public final void setGForceVertical(float gForceVertical) {
		this.gForceVertical = gForceVertical;
	}

	public final float getGForceLongitudinal() {
		return gForceLongitudinal;
	}

	public final float getYaw() {
		return yaw;
	}

	public final float getPitch() {
		return pitch;
	}

	public final float getRoll() {
		return roll;
	}

	@Override
	public final String toString() {
		// Shows only the three position components and roll; after reset this reads "(1.0, 2.0,
		// 3.0,18.0)".
		String answer = "("
				+ worldPositionX + ", "
				+ worldPositionY + ", "
				+ worldPositionZ + ","
				+ roll
				+ ")";
		return answer;
	}

	/**
	 * The result is in radians in [-π, π]. Because X is negated, vx = -10 and vz = 0 give
	 * atan2(10, 0) = π/2, and straight travel along +Z gives 0.
	 */
	public final double getSlipAngle() {
		// Direction of travel in the X/Z plane
		return Math.atan2(-worldVelocityX, worldVelocityZ);
	}
}
