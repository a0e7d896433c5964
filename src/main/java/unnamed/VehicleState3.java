/*
 * Holds one vehicle record of 68 values, an int type followed by 67 doubles, and converts it to
 * and from a 540-byte layout and a 68-string form that share one field order. The byte size
 * follows from 4 bytes for type plus 67 doubles of 8 bytes each: 4 + 536 = 540. Constructors
 * decode input into the fields and then take a serial from a class-wide counter, while toBytes and
 * toStrings encode in the same order. Getters return single components, choosing an array slot
 * through an Axis or Wheel index. fillTestValues writes position-based sample values.
 */
package unnamed;

import java.util.Arrays;

public final class VehicleState3 {

	/**
	 * This counter is separate from the one in AeroBlock and is shared by every instance of this
	 * class. It advances once per construction.
	 */
	private static long instanceCounter = 0;

	/**
	 * The serial is set once in each constructor. Neither toBytes nor toStrings exports it, so a
	 * round trip through either form yields a new serial.
	 */
	private final long serial;

	private int type;

	private double time;

	/**
	 * This and the other three-element arrays hold one value per axis, and the Axis getters read
	 * them through getIndex(). The codec loops assume length 3. The eleven arrays together hold 33
	 * doubles, occupying bytes 12 to 276 and string entries 2 to 34.
	 */
	private final double[] positions = new double[3];

	private final double[] velocities = new double[3];

	private final double[] accelerations = new double[3];

	private final double[] startPositions = new double[3];

	private final double[] startVelocities = new double[3];

	private final double[] startAccelerations = new double[3];

	private final double[] endPositions = new double[3];

	private final double[] endVelocities = new double[3];

	private final double[] endAccelerations = new double[3];

	private final double[] drifts = new double[3];

	private final double[] noises = new double[3];

	/**
	 * The nine scalars from phase to yaw sit at fixed byte offsets 276 to 348, eight bytes each,
	 * and take string entries 35 to 43.
	 */
	private double phase;

	private double speed;

	private double heading;

	private double pitch;

	private double roll;

	private double rollRate;

	private double pitchRate;

	private double yawRate;

	private double yaw;

	/**
	 * This and the other four-element arrays hold one value per wheel, and the Wheel getters read
	 * them through getFeedIndex(). The four arrays together hold 16 doubles in bytes 348 to 476.
	 */
	private final double[] gains = new double[4];

	private final double[] biases = new double[4];

	private final double[] offsets = new double[4];

	private final double[] scales = new double[4];

	/**
	 * The eight scalars from mass to torqueZ fill the last 64 bytes, 476 to 540.
	 */
	private double mass;

	private double inertiaX;

	private double inertiaY;

	private double inertiaZ;

	private double thrust;

	private double torqueX;

	private double torqueY;

	private double torqueZ;

	/**
	 * Every value keeps its Java default (0 or 0.0); this constructor only assigns a serial.
	 */
	public VehicleState3() {
		this.serial = instanceCounter++;
	}

	/**
	 * @param bytes Byte array of length 540
	 */
	public VehicleState3(byte[] bytes) {
		// The length is checked only in debug mode. Otherwise a shorter array makes copyOfRange
		// zero-pad a slice that runs past the end and throw once a slice starts beyond it. Bytes
		// past index 539 are ignored.
		if (bytes.length != 540 && RaceTelemetryHub.isDebugMode()) {
			throw new IllegalArgumentException("Wrong length of byte[], was " + bytes.length + ", expected " + 540);
		}
		// This is the running read position. It advances by each value's size so the array loops
		// need no hard-coded offsets.
		int offset = 0;

		// The cast keeps the low 32 bits of the returned long.
		this.type = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 0, 4));
		offset += Integer.BYTES;

		// Time follows the 4-byte type in bytes 4 to 12, which leaves offset at 12 when the first
		// loop starts.
		this.time = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 4, 12));
		offset += Double.BYTES;

		// Each of the eleven three-element loops advances offset by 24 bytes. Positions take bytes
		// 12 to 36, velocities 36 to 60 and so on, so offset reaches 276 after noises.
		for (int idx = 0; idx < 3; idx++) {
			this.positions[idx] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, offset, offset + Double.BYTES));
			offset += Double.BYTES;
		}

		for (int idx = 0; idx < 3; idx++) {
			this.velocities[idx] = ByteCodec
					.bytesToDouble(Arrays.copyOfRange(bytes, offset, offset + Double.BYTES));
			offset += Double.BYTES;
		}

		for (int idx = 0; idx < 3; idx++) {
			this.accelerations[idx] = ByteCodec
					.bytesToDouble(Arrays.copyOfRange(bytes, offset, offset + Double.BYTES));
			offset += Double.BYTES;
		}

		for (int idx = 0; idx < 3; idx++) {
			this.startPositions[idx] = ByteCodec
					.bytesToDouble(Arrays.copyOfRange(bytes, offset, offset + Double.BYTES));
			offset += Double.BYTES;
		}

		for (int idx = 0; idx < 3; idx++) {
			this.startVelocities[idx] = ByteCodec
					.bytesToDouble(Arrays.copyOfRange(bytes, offset, offset + Double.BYTES));
			offset += Double.BYTES;
		}

		for (int idx = 0; idx < 3; idx++) {
			this.startAccelerations[idx] = ByteCodec
					.bytesToDouble(Arrays.copyOfRange(bytes, offset, offset + Double.BYTES));
			offset += Double.BYTES;
		}

		for (int idx = 0; idx < 3; idx++) {
			this.endPositions[idx] = ByteCodec
					.bytesToDouble(Arrays.copyOfRange(bytes, offset, offset + Double.BYTES));
			offset += Double.BYTES;
		}

		for (int idx = 0; idx < 3; idx++) {
			this.endVelocities[idx] = ByteCodec
					.bytesToDouble(Arrays.copyOfRange(bytes, offset, offset + Double.BYTES));
			offset += Double.BYTES;
		}

		for (int idx = 0; idx < 3; idx++) {
			this.endAccelerations[idx] = ByteCodec
					.bytesToDouble(Arrays.copyOfRange(bytes, offset, offset + Double.BYTES));
			offset += Double.BYTES;
		}

		for (int idx = 0; idx < 3; idx++) {
			this.drifts[idx] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, offset, offset + Double.BYTES));
			offset += Double.BYTES;
		}

		for (int idx = 0; idx < 3; idx++) {
			this.noises[idx] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, offset, offset + Double.BYTES));
			offset += Double.BYTES;
		}

		// The scalars from here on are read at fixed offsets, but offset still advances after each
		// one so it equals 348 when the gains loop begins. Changing a fixed offset without the
		// running position, or the other way round, would misalign the wheel arrays that follow.
		this.phase = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 276, 284));
		offset += Double.BYTES;

		this.speed = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 284, 292));
		offset += Double.BYTES;

		this.heading = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 292, 300));
		offset += Double.BYTES;

		this.pitch = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 300, 308));
		offset += Double.BYTES;

		this.roll = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 308, 316));
		offset += Double.BYTES;

		this.rollRate = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 316, 324));
		offset += Double.BYTES;

		this.pitchRate = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 324, 332));
		offset += Double.BYTES;

		this.yawRate = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 332, 340));
		offset += Double.BYTES;

		this.yaw = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 340, 348));
		offset += Double.BYTES;

		// Each four-element loop advances offset by 32 bytes: gains take 348 to 380, biases 380 to
		// 412, offsets 412 to 444 and scales 444 to 476.
		for (int idx = 0; idx < 4; idx++) {
			this.gains[idx] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, offset, offset + Double.BYTES));
			offset += Double.BYTES;
		}

		for (int idx = 0; idx < 4; idx++) {
			this.biases[idx] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, offset, offset + Double.BYTES));
			offset += Double.BYTES;
		}

		for (int idx = 0; idx < 4; idx++) {
			this.offsets[idx] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, offset, offset + Double.BYTES));
			offset += Double.BYTES;
		}

		for (int idx = 0; idx < 4; idx++) {
			this.scales[idx] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, offset, offset + Double.BYTES));
			offset += Double.BYTES;
		}

		// The tail goes back to fixed offsets and offset is no longer advanced. Mass starts at
		// 476, exactly where the scales loop ended.
		this.mass = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 476, 484));

		this.inertiaX = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 484, 492));

		this.inertiaY = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 492, 500));

		this.inertiaZ = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 500, 508));

		this.thrust = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 508, 516));

		this.torqueX = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 516, 524));

		this.torqueY = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 524, 532));

		this.torqueZ = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, 532, 540));

		// The serial is assigned after decoding, so input that makes a slice throw leaves the
		// counter unchanged.
		this.serial = instanceCounter++;
	}

	/**
	 * @param strings String array of length 68
	 */
	public VehicleState3(String[] strings) {
		// The length is checked only in debug mode. Otherwise a shorter array throws
		// ArrayIndexOutOfBoundsException at the first missing entry, and entries past index 67 are
		// ignored.
		if (strings.length != 68 && RaceTelemetryHub.isDebugMode()) {
			throw new IllegalArgumentException("Wrong length of String[], was " + strings.length + ", expected " + 68);
		}
		// One cursor runs through all 68 entries, and each field takes the entries at its
		// toStrings position. Entry 0 is type, entry 1 is time, and entries 2 to 34 belong to the
		// eleven axis arrays.
		int index = 0;

		// Integer.parseInt and Double.parseDouble throw NumberFormatException on text they cannot
		// parse, which ends construction before a serial is taken.
		this.type = Integer.parseInt(strings[index++]);

		this.time = Double.parseDouble(strings[index++]);

		for (int idx = 0; idx < 3; idx++) {
			this.positions[idx] = Double.parseDouble(strings[index++]);
		}

		for (int idx = 0; idx < 3; idx++) {
			this.velocities[idx] = Double.parseDouble(strings[index++]);
		}

		for (int idx = 0; idx < 3; idx++) {
			this.accelerations[idx] = Double.parseDouble(strings[index++]);
		}

		for (int idx = 0; idx < 3; idx++) {
			this.startPositions[idx] = Double.parseDouble(strings[index++]);
		}

		for (int idx = 0; idx < 3; idx++) {
			this.startVelocities[idx] = Double.parseDouble(strings[index++]);
		}

		for (int idx = 0; idx < 3; idx++) {
			this.startAccelerations[idx] = Double.parseDouble(strings[index++]);
		}

		for (int idx = 0; idx < 3; idx++) {
			this.endPositions[idx] = Double.parseDouble(strings[index++]);
		}

		for (int idx = 0; idx < 3; idx++) {
			this.endVelocities[idx] = Double.parseDouble(strings[index++]);
		}

		for (int idx = 0; idx < 3; idx++) {
			this.endAccelerations[idx] = Double.parseDouble(strings[index++]);
		}

		for (int idx = 0; idx < 3; idx++) {
			this.drifts[idx] = Double.parseDouble(strings[index++]);
		}

		for (int idx = 0; idx < 3; idx++) {
			this.noises[idx] = Double.parseDouble(strings[index++]);
		}

		// After the axis arrays the cursor stands at 35, so phase is entry 35 and yaw is entry 43.
		this.phase = Double.parseDouble(strings[index++]);

		this.speed = Double.parseDouble(strings[index++]);

		this.heading = Double.parseDouble(strings[index++]);

		this.pitch = Double.parseDouble(strings[index++]);

		this.roll = Double.parseDouble(strings[index++]);

		this.rollRate = Double.parseDouble(strings[index++]);

		this.pitchRate = Double.parseDouble(strings[index++]);

		this.yawRate = Double.parseDouble(strings[index++]);

		this.yaw = Double.parseDouble(strings[index++]);

		// The wheel arrays take entries 44 to 59, four per array, in the order gains, biases,
		// offsets, scales.
		for (int idx = 0; idx < 4; idx++) {
			this.gains[idx] = Double.parseDouble(strings[index++]);
		}

		for (int idx = 0; idx < 4; idx++) {
			this.biases[idx] = Double.parseDouble(strings[index++]);
		}

		for (int idx = 0; idx < 4; idx++) {
			this.offsets[idx] = Double.parseDouble(strings[index++]);
		}

		for (int idx = 0; idx < 4; idx++) {
			this.scales[idx] = Double.parseDouble(strings[index++]);
		}

		// Mass is entry 60 and torqueZ entry 67, the last of the 68.
		this.mass = Double.parseDouble(strings[index++]);

		this.inertiaX = Double.parseDouble(strings[index++]);

		this.inertiaY = Double.parseDouble(strings[index++]);

		this.inertiaZ = Double.parseDouble(strings[index++]);

		this.thrust = Double.parseDouble(strings[index++]);

		this.torqueX = Double.parseDouble(strings[index++]);

		this.torqueY = Double.parseDouble(strings[index++]);

		this.torqueZ = Double.parseDouble(strings[index++]);

		this.serial = instanceCounter++;
	}

	/**
	 * Export to byte array
	 * Has length 540
	 * @return Byte array
	 */
	public final byte[] toBytes() {
		// The buffer starts zero-filled. Each value is copied in at the offset the byte
		// constructor reads it from.
		byte[] bytes = new byte[540];

		byte[] bytes1 = ByteCodec.intToBytes(this.type);
		System.arraycopy(bytes1, 0, bytes, 0, bytes1.length);
		int offset1 = bytes1.length;
		byte[] bytes2 = ByteCodec.doubleToBytes(this.time);
		System.arraycopy(bytes2, 0, bytes, 4, bytes2.length);
		int offset2 = bytes2.length;
		// The first axis loop starts at 12, just past type (4 bytes) and time (8 bytes). From
		// there offset advances by the length of each encoded double.
		int offset = 12;

		for (int idx = 0; idx < 3; idx++) {
			byte[] bytes3 = ByteCodec.doubleToBytes(this.positions[idx]);
			System.arraycopy(bytes3, 0, bytes, offset, bytes3.length);
			offset += bytes3.length;
		}

		for (int idx = 0; idx < 3; idx++) {
			byte[] bytes4 = ByteCodec.doubleToBytes(this.velocities[idx]);
			System.arraycopy(bytes4, 0, bytes, offset, bytes4.length);
			offset += bytes4.length;
		}

		for (int idx = 0; idx < 3; idx++) {
			byte[] bytes5 = ByteCodec.doubleToBytes(this.accelerations[idx]);
			System.arraycopy(bytes5, 0, bytes, offset, bytes5.length);
			offset += bytes5.length;
		}

		for (int idx = 0; idx < 3; idx++) {
			byte[] bytes6 = ByteCodec.doubleToBytes(this.startPositions[idx]);
			System.arraycopy(bytes6, 0, bytes, offset, bytes6.length);
			offset += bytes6.length;
		}

		for (int idx = 0; idx < 3; idx++) {
			byte[] bytes7 = ByteCodec.doubleToBytes(this.startVelocities[idx]);
			System.arraycopy(bytes7, 0, bytes, offset, bytes7.length);
			offset += bytes7.length;
		}

		for (int idx = 0; idx < 3; idx++) {
			byte[] bytes8 = ByteCodec.doubleToBytes(this.startAccelerations[idx]);
			System.arraycopy(bytes8, 0, bytes, offset, bytes8.length);
			offset += bytes8.length;
		}

		for (int idx = 0; idx < 3; idx++) {
			byte[] bytes9 = ByteCodec.doubleToBytes(this.endPositions[idx]);
			System.arraycopy(bytes9, 0, bytes, offset, bytes9.length);
			offset += bytes9.length;
		}

		for (int idx = 0; idx < 3; idx++) {
			byte[] bytes10 = ByteCodec.doubleToBytes(this.endVelocities[idx]);
			System.arraycopy(bytes10, 0, bytes, offset, bytes10.length);
			offset += bytes10.length;
		}

		for (int idx = 0; idx < 3; idx++) {
			byte[] bytes11 = ByteCodec.doubleToBytes(this.endAccelerations[idx]);
			System.arraycopy(bytes11, 0, bytes, offset, bytes11.length);
			offset += bytes11.length;
		}

		for (int idx = 0; idx < 3; idx++) {
			byte[] bytes12 = ByteCodec.doubleToBytes(this.drifts[idx]);
			System.arraycopy(bytes12, 0, bytes, offset, bytes12.length);
			offset += bytes12.length;
		}

		for (int idx = 0; idx < 3; idx++) {
			byte[] bytes13 = ByteCodec.doubleToBytes(this.noises[idx]);
			System.arraycopy(bytes13, 0, bytes, offset, bytes13.length);
			offset += bytes13.length;
		}

		// The scalars are copied to fixed offsets 276 to 340, which match where offset ends after
		// the noises loop. Resizing any axis array would require moving these numbers as well.
		byte[] bytes14 = ByteCodec.doubleToBytes(this.phase);
		System.arraycopy(bytes14, 0, bytes, 276, bytes14.length);
		int offset3 = bytes14.length;
		byte[] bytes15 = ByteCodec.doubleToBytes(this.speed);
		System.arraycopy(bytes15, 0, bytes, 284, bytes15.length);
		int offset4 = bytes15.length;
		byte[] bytes16 = ByteCodec.doubleToBytes(this.heading);
		System.arraycopy(bytes16, 0, bytes, 292, bytes16.length);
		int offset5 = bytes16.length;
		byte[] bytes17 = ByteCodec.doubleToBytes(this.pitch);
		System.arraycopy(bytes17, 0, bytes, 300, bytes17.length);
		int offset6 = bytes17.length;
		byte[] bytes18 = ByteCodec.doubleToBytes(this.roll);
		System.arraycopy(bytes18, 0, bytes, 308, bytes18.length);
		int offset7 = bytes18.length;
		byte[] bytes19 = ByteCodec.doubleToBytes(this.rollRate);
		System.arraycopy(bytes19, 0, bytes, 316, bytes19.length);
		int offset8 = bytes19.length;
		byte[] bytes20 = ByteCodec.doubleToBytes(this.pitchRate);
		System.arraycopy(bytes20, 0, bytes, 324, bytes20.length);
		int offset9 = bytes20.length;
		byte[] bytes21 = ByteCodec.doubleToBytes(this.yawRate);
		System.arraycopy(bytes21, 0, bytes, 332, bytes21.length);
		int offset10 = bytes21.length;
		byte[] bytes22 = ByteCodec.doubleToBytes(this.yaw);
		System.arraycopy(bytes22, 0, bytes, 340, bytes22.length);
		int offset11 = bytes22.length;
		// The running write position restarts at 348, the byte just past yaw (340 + 8).
		int offset12 = 348;

		for (int idx = 0; idx < 4; idx++) {
			byte[] bytes23 = ByteCodec.doubleToBytes(this.gains[idx]);
			System.arraycopy(bytes23, 0, bytes, offset12, bytes23.length);
			offset12 += bytes23.length;
		}

		for (int idx = 0; idx < 4; idx++) {
			byte[] bytes24 = ByteCodec.doubleToBytes(this.biases[idx]);
			System.arraycopy(bytes24, 0, bytes, offset12, bytes24.length);
			offset12 += bytes24.length;
		}

		for (int idx = 0; idx < 4; idx++) {
			byte[] bytes25 = ByteCodec.doubleToBytes(this.offsets[idx]);
			System.arraycopy(bytes25, 0, bytes, offset12, bytes25.length);
			offset12 += bytes25.length;
		}

		for (int idx = 0; idx < 4; idx++) {
			byte[] bytes26 = ByteCodec.doubleToBytes(this.scales[idx]);
			System.arraycopy(bytes26, 0, bytes, offset12, bytes26.length);
			offset12 += bytes26.length;
		}

		// The last eight scalars go to fixed offsets starting at 476, where the scales loop ends.
		// torqueZ fills the final bytes 532 to 540.
		byte[] bytes27 = ByteCodec.doubleToBytes(this.mass);
		System.arraycopy(bytes27, 0, bytes, 476, bytes27.length);
		int offset13 = bytes27.length;
		byte[] bytes28 = ByteCodec.doubleToBytes(this.inertiaX);
		System.arraycopy(bytes28, 0, bytes, 484, bytes28.length);
		int offset14 = bytes28.length;
		byte[] bytes29 = ByteCodec.doubleToBytes(this.inertiaY);
		System.arraycopy(bytes29, 0, bytes, 492, bytes29.length);
		int offset15 = bytes29.length;
		byte[] bytes30 = ByteCodec.doubleToBytes(this.inertiaZ);
		System.arraycopy(bytes30, 0, bytes, 500, bytes30.length);
		int offset16 = bytes30.length;
		byte[] bytes31 = ByteCodec.doubleToBytes(this.thrust);
		System.arraycopy(bytes31, 0, bytes, 508, bytes31.length);
		int offset17 = bytes31.length;
		byte[] bytes32 = ByteCodec.doubleToBytes(this.torqueX);
		System.arraycopy(bytes32, 0, bytes, 516, bytes32.length);
		int offset18 = bytes32.length;
		byte[] bytes33 = ByteCodec.doubleToBytes(this.torqueY);
		System.arraycopy(bytes33, 0, bytes, 524, bytes33.length);
		int offset19 = bytes33.length;
		byte[] bytes34 = ByteCodec.doubleToBytes(this.torqueZ);
		System.arraycopy(bytes34, 0, bytes, 532, bytes34.length);
		int offset20 = bytes34.length;

		return bytes;
	}

	/**
	 * Export to String array
	 * Has length 68
	 * @return String array
	 */
	public final String[] toStrings() {
		// Entries are emitted in the order the string constructor parses them, so index 0 is type
		// and index 67 is torqueZ.
		String[] result = new String[68];
		int index = 0;

		result[index++] = Integer.toString(this.type);

		// Double.parseDouble reads Double.toString output back to the same double, so the string
		// form preserves each value.
		result[index++] = Double.toString(this.time);

		for (int idx = 0; idx < 3; idx++) {
			result[index++] = Double.toString(this.positions[idx]);
		}

		for (int idx = 0; idx < 3; idx++) {
			result[index++] = Double.toString(this.velocities[idx]);
		}

		for (int idx = 0; idx < 3; idx++) {
			result[index++] = Double.toString(this.accelerations[idx]);
		}

		for (int idx = 0; idx < 3; idx++) {
			result[index++] = Double.toString(this.startPositions[idx]);
		}

		for (int idx = 0; idx < 3; idx++) {
			result[index++] = Double.toString(this.startVelocities[idx]);
		}

		for (int idx = 0; idx < 3; idx++) {
			result[index++] = Double.toString(this.startAccelerations[idx]);
		}

		for (int idx = 0; idx < 3; idx++) {
			result[index++] = Double.toString(this.endPositions[idx]);
		}

		for (int idx = 0; idx < 3; idx++) {
			result[index++] = Double.toString(this.endVelocities[idx]);
		}

		for (int idx = 0; idx < 3; idx++) {
			result[index++] = Double.toString(this.endAccelerations[idx]);
		}

		for (int idx = 0; idx < 3; idx++) {
			result[index++] = Double.toString(this.drifts[idx]);
		}

		for (int idx = 0; idx < 3; idx++) {
			result[index++] = Double.toString(this.noises[idx]);
		}

		result[index++] = Double.toString(this.phase);

		result[index++] = Double.toString(this.speed);

		result[index++] = Double.toString(this.heading);

		result[index++] = Double.toString(this.pitch);

		result[index++] = Double.toString(this.roll);

		result[index++] = Double.toString(this.rollRate);

		result[index++] = Double.toString(this.pitchRate);

		result[index++] = Double.toString(this.yawRate);

		result[index++] = Double.toString(this.yaw);

		for (int idx = 0; idx < 4; idx++) {
			result[index++] = Double.toString(this.gains[idx]);
		}

		for (int idx = 0; idx < 4; idx++) {
			result[index++] = Double.toString(this.biases[idx]);
		}

		for (int idx = 0; idx < 4; idx++) {
			result[index++] = Double.toString(this.offsets[idx]);
		}

		for (int idx = 0; idx < 4; idx++) {
			result[index++] = Double.toString(this.scales[idx]);
		}

		result[index++] = Double.toString(this.mass);

		result[index++] = Double.toString(this.inertiaX);

		result[index++] = Double.toString(this.inertiaY);

		result[index++] = Double.toString(this.inertiaZ);

		result[index++] = Double.toString(this.thrust);

		result[index++] = Double.toString(this.torqueX);

		result[index++] = Double.toString(this.torqueY);

		result[index++] = Double.toString(this.torqueZ);

		return result;
	}

	public final void fillTestValues() {
		// Each double gets its 1-based position in toStrings order plus 0.01. For example, time at
		// position 2 becomes 2.01, phase at position 36 becomes 36.01, and torqueZ at position 68
		// becomes 68.01.
		int index = 1;

		// Type is the only value not derived from the counter.
		type = 546;
		// the type slot still consumes one test index
		index++;

		time = index++ + 0.01d;

		// The three positions become 3.01, 4.01 and 5.01.
		positions[0] = index++ + 0.01d;

		positions[1] = index++ + 0.01d;

		positions[2] = index++ + 0.01d;

		velocities[0] = index++ + 0.01d;

		velocities[1] = index++ + 0.01d;

		velocities[2] = index++ + 0.01d;

		accelerations[0] = index++ + 0.01d;

		accelerations[1] = index++ + 0.01d;

		accelerations[2] = index++ + 0.01d;

		startPositions[0] = index++ + 0.01d;

		startPositions[1] = index++ + 0.01d;

		startPositions[2] = index++ + 0.01d;

		startVelocities[0] = index++ + 0.01d;

		startVelocities[1] = index++ + 0.01d;

		startVelocities[2] = index++ + 0.01d;

		startAccelerations[0] = index++ + 0.01d;

		startAccelerations[1] = index++ + 0.01d;

		startAccelerations[2] = index++ + 0.01d;

		endPositions[0] = index++ + 0.01d;

		endPositions[1] = index++ + 0.01d;

		endPositions[2] = index++ + 0.01d;

		endVelocities[0] = index++ + 0.01d;

		endVelocities[1] = index++ + 0.01d;

		endVelocities[2] = index++ + 0.01d;

		endAccelerations[0] = index++ + 0.01d;

		endAccelerations[1] = index++ + 0.01d;

		endAccelerations[2] = index++ + 0.01d;

		drifts[0] = index++ + 0.01d;

		drifts[1] = index++ + 0.01d;

		drifts[2] = index++ + 0.01d;

		noises[0] = index++ + 0.01d;

		noises[1] = index++ + 0.01d;

		noises[2] = index++ + 0.01d;

		// After the 33 axis values the counter stands at 36, so phase gets 36.01 and yaw gets
		// 44.01.
		phase = index++ + 0.01d;

		speed = index++ + 0.01d;

		heading = index++ + 0.01d;

		pitch = index++ + 0.01d;

		roll = index++ + 0.01d;

		rollRate = index++ + 0.01d;

		pitchRate = index++ + 0.01d;

		yawRate = index++ + 0.01d;

		yaw = index++ + 0.01d;

		// The wheel arrays run from gains[0] = 45.01 through scales[3] = 60.01.
		gains[0] = index++ + 0.01d;

		gains[1] = index++ + 0.01d;

		gains[2] = index++ + 0.01d;

		gains[3] = index++ + 0.01d;

		biases[0] = index++ + 0.01d;

		biases[1] = index++ + 0.01d;

		biases[2] = index++ + 0.01d;

		biases[3] = index++ + 0.01d;

		offsets[0] = index++ + 0.01d;

		offsets[1] = index++ + 0.01d;

		offsets[2] = index++ + 0.01d;

		offsets[3] = index++ + 0.01d;

		scales[0] = index++ + 0.01d;

		scales[1] = index++ + 0.01d;

		scales[2] = index++ + 0.01d;

		scales[3] = index++ + 0.01d;

		// Mass gets 61.01, and the seven scalars after it continue up to torqueZ at 68.01.
		mass = index++ + 0.01d;

		inertiaX = index++ + 0.01d;

		inertiaY = index++ + 0.01d;

		inertiaZ = index++ + 0.01d;

		thrust = index++ + 0.01d;

		torqueX = index++ + 0.01d;

		torqueY = index++ + 0.01d;

		torqueZ = index++ + 0.01d;

	}

	public final int getType() {
		return type;
	}

	public final double getTime() {
		return time;
	}

	/**
	 * Axis.getIndex() must return 0, 1 or 2; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final double getPositionAt(final Axis axis) {
		return positions[axis.getIndex()];
	}

	public final double getVelocityAt(final Axis axis) {
		return velocities[axis.getIndex()];
	}

	public final double getAccelerationAt(final Axis axis) {
		return accelerations[axis.getIndex()];
	}

	public final double getAcceleration(final Axis axis) {
		return startPositions[axis.getIndex()];
	}

	public final double getRotation(final Axis axis) {
		return endPositions[axis.getIndex()];
	}

	public final double getAngularAcceleration(final Axis axis) {
		return endVelocities[axis.getIndex()];
	}

	public final double getAngularVelocity(final Axis axis) {
		return endAccelerations[axis.getIndex()];
	}

	public final double getDriftAt(final Axis axis) {
		return drifts[axis.getIndex()];
	}

	public final double getNoiseAt(final Axis axis) {
		return noises[axis.getIndex()];
	}

	public final double getPhase() {
		return phase;
	}

	public final double getSpeed() {
		return speed;
	}

	public final double getHeading() {
		return heading;
	}

	public final double getRollRate() {
		return rollRate;
	}

	public final double getPitchRate() {
		return pitchRate;
	}

	public final double getYawRate() {
		return yawRate;
	}

	/**
	 * Wheel.getFeedIndex() must return 0 to 3 to stay inside the four-element arrays.
	 */
	public final double getGainAt(final Wheel wheel) {
		return gains[wheel.getFeedIndex()];
	}

	public final double getBiasAt(final Wheel wheel) {
		return biases[wheel.getFeedIndex()];
	}

	public final double getScaleAt(final Wheel wheel) {
		return scales[wheel.getFeedIndex()];
	}

	// The engine idle rpm; the player block holds none, so it keeps its default.
	private double engineIdleRpm;
	/**
	 * This field is outside the 540-byte and 68-string layouts and no method here assigns it, so
	 * this getter returns 0.0.
	 */
	public final double getEngineIdleRpm() { return engineIdleRpm; }

}
