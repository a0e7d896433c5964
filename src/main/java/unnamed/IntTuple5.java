/*
 * Holds five ints decoded from 20 bytes or five strings and writes them back in the same field
 * order. The third value is exposed only as an AssistLevel looked up by its id.
 */
package unnamed;

import java.util.Arrays;

public final class IntTuple5 {
	private static long nextSerial = 0;
	private final long serial;
	private int first;
	private int second;
	private int third;
	private int fourth;
	private int fifth;

	public IntTuple5() {
		serial = nextSerial++;
	}

	public IntTuple5(byte[] data) {
		// Outside debug mode, an array of 16 to 19 bytes gives a zero-padded last slice, and one
		// of 15 or fewer throws ArrayIndexOutOfBoundsException, because copyOfRange fails only
		// once its start passes the array's end.
		if ((data.length != 4*5) && (RaceTelemetryHub.isDebugMode()))
			throw new IllegalArgumentException("Wrong length of byte[], was " + data.length + ", expected " + 4*5);
		
		first = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, 4*0, 4*0+4));
		second = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, 4*1, 4*1+4));
		third = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, 4*2, 4*2+4));
		fourth = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, 4*3, 4*3+4));
		fifth = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, 4*4, 4*4+4));
		serial = nextSerial++;
	}

	public IntTuple5(String[] splits) {
		if ((splits.length != 5) && (RaceTelemetryHub.isDebugMode()))
			throw new IllegalArgumentException("Wrong length of String[], was " + splits.length + ", expected " + 5);

		first = Integer.parseInt(splits[0]);
		second = Integer.parseInt(splits[1]);
		third = Integer.parseInt(splits[2]);
		fourth = Integer.parseInt(splits[3]);
		fifth = Integer.parseInt(splits[4]);
		serial = nextSerial++;
	}
	
	/**
	 * Field i is copied to offset 4*i, the same offsets the byte constructor reads from, so field
	 * order survives a round trip.
	 */
	public final byte[] toBytes() {
		byte[] out = new byte[4*5];
		byte[] a;
		byte[] b;
		byte[] c;
		byte[] d;
		byte[] e;
		System.arraycopy(a = ByteCodec.intToBytes(first), 0, out, 4*0, a.length);
		System.arraycopy(b = ByteCodec.intToBytes(second), 0, out, 4*1, b.length);
		System.arraycopy(c = ByteCodec.intToBytes(third), 0, out, 4*2, c.length);
		System.arraycopy(d = ByteCodec.intToBytes(fourth), 0, out, 4*3, d.length);
		System.arraycopy(e = ByteCodec.intToBytes(fifth), 0, out, 4*4, e.length);
		return out;
	}
	
	public final String[] toStrings() {
		String[] out = new String[5];
		out[0] = Integer.toString(first);
		out[1] = Integer.toString(second);
		out[2] = Integer.toString(third);
		out[3] = Integer.toString(fourth);
		out[4] = Integer.toString(fifth);
		return out;
	}

	public final void reset() {
		first = 1;
		second = 5;
		third = 3;
		fourth = 5;
		fifth = 1;
	}
	
	public final int getFirst() {
		return first;
	}

	public final int getSecond() {
		return second;
	}
	
	/**
	 * The stored id is converted on each call rather than cached, so after reset this yields
	 * AssistLevel.fromId(3).
	 */
	public final AssistLevel getThirdEnum() {
		return AssistLevel.fromId(third);
	}
}
