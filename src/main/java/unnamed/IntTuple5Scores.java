/*
 * Holds five int scores, read from 20 bytes or five strings and written back in either form.
 * setAllUnset fills every entry with -1, and sumPositive counts that and any other negative entry
 * as zero.
 */
package unnamed;

import java.util.Arrays;

public final class IntTuple5Scores {
	private static long nextSerial = 0;
	private final long serial;
	private int first;
	private int second;
	private int third;
	private int fourth;
	private int fifth;

	public IntTuple5Scores() {
		serial = nextSerial++;
	}

	public IntTuple5Scores(byte[] data) {
		if ((data.length != 4*5) && (RaceTelemetryHub.isDebugMode()))
			throw new IllegalArgumentException("Wrong length of byte[], was " + data.length + ", expected " + 4*5);
		
		// A stored unsigned value of 4294967295 narrows to -1, so it reads back the same as an
		// entry cleared by setAllUnset and adds nothing to sumPositive.
		first = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, 4*0, 4*0+4));
		second = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, 4*1, 4*1+4));
		third = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, 4*2, 4*2+4));
		fourth = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, 4*3, 4*3+4));
		fifth = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, 4*4, 4*4+4));
		serial = nextSerial++;
	}

	public IntTuple5Scores(String[] splits) {
		if ((splits.length != 5) && (RaceTelemetryHub.isDebugMode()))
			throw new IllegalArgumentException("Wrong length of String[], was " + splits.length + ", expected " + 5);

		first = Integer.parseInt(splits[0]);
		second = Integer.parseInt(splits[1]);
		third = Integer.parseInt(splits[2]);
		fourth = Integer.parseInt(splits[3]);
		fifth = Integer.parseInt(splits[4]);
		serial = nextSerial++;
	}
	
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

	/**
	 * Fixed defaults 1 to 5, which sumPositive totals to 15.
	 */
	public final void reset() {
		first = 1;
		second = 2;
		third = 3;
		fourth = 4;
		fifth = 5;
	}

	/**
	 * After this, sumPositive returns 0, since Math.max(0, -1) is 0 for each entry.
	 */
	public final void setAllUnset() {
		first = -1;
		second = -1;
		third = -1;
		fourth = -1;
		fifth = -1;
	}

	/**
	 * Each entry is clamped at zero before adding, so scores 3, -1, 4, -1, 2 give 9. The int
	 * addition wraps if the clamped total passes Integer.MAX_VALUE.
	 */
	public final int sumPositive() {
		return Math.max(0, first) + Math.max(0, second) + Math.max(0, third) + Math.max(0, fourth) + Math.max(0, fifth);
	}
}
