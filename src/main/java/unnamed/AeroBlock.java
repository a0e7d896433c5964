/*
 * Holds a record of five values (three ints, then two floats) and converts it to and from a
 * 20-byte layout and a five-string form. Both forms use the same field order: kind, count, flags,
 * scale, offset. Each constructor takes a serial from a class-wide counter.
 */
package unnamed;

import java.util.Arrays;

public final class AeroBlock {

	/**
	 * All instances of this class share this counter, and each construction advances it once. It
	 * starts at 0, so the first instance built gets serial 0.
	 */
	private static long instanceCounter = 0;

	private final long serial;

	private int kind;

	private int count;

	private int flags;

	private float scale;

	private float offset;

	public AeroBlock() {
		this.serial = instanceCounter++;
	}

	/**
	 * @param bytes Byte array of length 20
	 */
	public AeroBlock(byte[] bytes) {
		// The length is checked only in debug mode. Otherwise a shorter array makes copyOfRange
		// pad a slice that runs past the end with zeros, or throw once a slice starts beyond the
		// end. Bytes past index 19 are ignored.
		if (bytes.length != 20 && RaceTelemetryHub.isDebugMode()) {
			throw new IllegalArgumentException("Wrong length of byte[], was " + bytes.length + ", expected " + 20);
		}

		// Casting the returned long to int keeps its low 32 bits, so an unsigned reading of
		// 4294967295 would become -1.
		this.kind = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 0, 4));
		this.count = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 4, 8));
		this.flags = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 8, 12));
		this.scale = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 12, 16));
		this.offset = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 16, 20));

		// The serial is assigned after decoding, so input that throws leaves the counter
		// unchanged.
		this.serial = instanceCounter++;
	}

	/**
	 * @param strings String array of length 5
	 */
	public AeroBlock(String[] strings) {
		if (strings.length != 5 && RaceTelemetryHub.isDebugMode()) {
			throw new IllegalArgumentException("Wrong length of String[], was " + strings.length + ", expected " + 5);
		}
		int index = 0;

		this.kind = Integer.parseInt(strings[index++]);

		this.count = Integer.parseInt(strings[index++]);

		this.flags = Integer.parseInt(strings[index++]);

		this.scale = Float.parseFloat(strings[index++]);

		this.offset = Float.parseFloat(strings[index++]);

		this.serial = instanceCounter++;
	}

	/**
	 * Export to byte array
	 * Has length 20
	 * @return Byte array
	 */
	public final byte[] toBytes() {
		// Each value is written at the offset the byte constructor reads it from (0, 4, 8, 12,
		// 16).
		byte[] bytes = new byte[20];

		byte[] bytes1 = ByteCodec.intToBytes(this.kind);
		System.arraycopy(bytes1, 0, bytes, 0, bytes1.length);
		int offset1 = bytes1.length;
		byte[] bytes2 = ByteCodec.intToBytes(this.count);
		System.arraycopy(bytes2, 0, bytes, 4, bytes2.length);
		int offset2 = bytes2.length;
		byte[] bytes3 = ByteCodec.intToBytes(this.flags);
		System.arraycopy(bytes3, 0, bytes, 8, bytes3.length);
		int offset3 = bytes3.length;
		byte[] bytes4 = ByteCodec.floatToBytes(this.scale);
		System.arraycopy(bytes4, 0, bytes, 12, bytes4.length);
		int offset4 = bytes4.length;
		byte[] bytes5 = ByteCodec.floatToBytes(this.offset);
		System.arraycopy(bytes5, 0, bytes, 16, bytes5.length);
		int offset5 = bytes5.length;

		return bytes;
	}

	/**
	 * Export to String array
	 * Has length 5
	 * @return String array
	 */
	public final String[] toStrings() {
		// The entries come in the order the string constructor parses them, so Integer.parseInt
		// and Float.parseFloat can read them back.
		String[] result = new String[5];
		int index = 0;

		result[index++] = Integer.toString(this.kind);

		result[index++] = Integer.toString(this.count);

		result[index++] = Integer.toString(this.flags);

		result[index++] = Float.toString(this.scale);

		result[index++] = Float.toString(this.offset);

		return result;
	}

	public final void fillTestValues() {
		// All five fields are overwritten and serial is left as the constructor set it.
		kind = 1;

		count = 1;

		flags = 23056;

		scale = 15.01f;

		offset = 16.01f;

	}

}
