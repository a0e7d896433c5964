/*
 * Holds four ints decoded from 16 bytes or four strings and writes them back in either form. The
 * second and fourth values are read as flags that count as set only when exactly 1.
 */
package unnamed;

import java.util.Arrays;

public final class IntTuple4Flags {
	private static long nextSerial = 0;
	private final long serial;
	private int first;
	private int second;
	private int third;
	private int fourth;

	public IntTuple4Flags() {
		serial = nextSerial++;
	}

	public IntTuple4Flags(byte[] data) {
		if ((data.length != 4*4) && (RaceTelemetryHub.isDebugMode()))
			throw new IllegalArgumentException("Wrong length of byte[], was " + data.length + ", expected " + 4*4);
		
		// The unsigned 32-bit value is narrowed to int, which keeps its low 32 bits, so a value
		// above Integer.MAX_VALUE such as 4294967295 is stored as -1.
		first = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, 4*0, 4*0+4));
		second = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, 4*1, 4*1+4));
		third = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, 4*2, 4*2+4));
		fourth = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, 4*3, 4*3+4));
		serial = nextSerial++;
	}

	public IntTuple4Flags(String[] splits) {
		if ((splits.length != 4) && (RaceTelemetryHub.isDebugMode()))
			throw new IllegalArgumentException("Wrong length of String[], was " + splits.length + ", expected " + 4);

		// Unlike the byte form, text such as "4294967295" throws NumberFormatException; toStrings
		// writes such a value as "-1", which parses back.
		first = Integer.parseInt(splits[0]);
		second = Integer.parseInt(splits[1]);
		third = Integer.parseInt(splits[2]);
		fourth = Integer.parseInt(splits[3]);
		serial = nextSerial++;
	}
	
	public final byte[] toBytes() {
		byte[] out = new byte[4*4];
		byte[] a;
		byte[] b;
		byte[] c;
		byte[] d;
		System.arraycopy(a = ByteCodec.intToBytes(first), 0, out, 4*0, a.length);
		System.arraycopy(b = ByteCodec.intToBytes(second), 0, out, 4*1, b.length);
		System.arraycopy(c = ByteCodec.intToBytes(third), 0, out, 4*2, c.length);
		System.arraycopy(d = ByteCodec.intToBytes(fourth), 0, out, 4*3, d.length);
		return out;
	}
	
	public final String[] toStrings() {
		String[] out = new String[4];
		out[0] = Integer.toString(first);
		out[1] = Integer.toString(second);
		out[2] = Integer.toString(third);
		out[3] = Integer.toString(fourth);
		return out;
	}

	public final void reset() {
		first = 1;
		second = 1;
		third = 3;
		fourth = 0;
	}
	
	/**
	 * Any value other than 1, including 2 or -1, reads as false; after reset this returns true
	 * while isFourth returns false.
	 */
	public final boolean isSecond() {
		if (second == 1)
			return true;
		else
			return false;
	}
	
	public final boolean isFourth() {
		if (fourth == 1)
			return true;
		else
			return false;
	}
}
