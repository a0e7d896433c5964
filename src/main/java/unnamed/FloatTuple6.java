/*
 * Holds six floats that can be built from, or written back to, either a 24-byte array with value i
 * at offset 4*i or six strings in the same order. Each instance takes the next value of a
 * class-wide serial counter, separate from the counters of the other tuple classes.
 */
package unnamed;

import java.util.Arrays;

public final class FloatTuple6 {
	private static long nextSerial = 0;
	private final long serial;
	private float first;
	private float second;
	private float third;
	private float fourth;
	private float fifth;
	private float sixth;

	public FloatTuple6() {
		serial = nextSerial++;
	}

	public FloatTuple6(byte[] data) {
		if ((data.length != 4*6) && (RaceTelemetryHub.isDebugMode()))
			throw new IllegalArgumentException("Wrong length of byte[], was " + data.length + ", expected " + 4*6);
		
		first = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, 4*0, 4*0+4));
		second = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, 4*1, 4*1+4));
		third = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, 4*2, 4*2+4));
		fourth = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, 4*3, 4*3+4));
		fifth = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, 4*4, 4*4+4));
		sixth = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, 4*5, 4*5+4));
		// The serial is taken only after all six values decode, so an input that throws does not
		// use up a number.
		serial = nextSerial++;
	}

	public FloatTuple6(String[] splits) {
		// Outside debug mode, fewer than six strings fail with ArrayIndexOutOfBoundsException at
		// the first missing index, and extra strings are ignored.
		if ((splits.length != 6) && (RaceTelemetryHub.isDebugMode()))
			throw new IllegalArgumentException("Wrong length of String[], was " + splits.length + ", expected " + 6);

		first = Float.parseFloat(splits[0]);
		second = Float.parseFloat(splits[1]);
		third = Float.parseFloat(splits[2]);
		fourth = Float.parseFloat(splits[3]);
		fifth = Float.parseFloat(splits[4]);
		sixth = Float.parseFloat(splits[5]);
		serial = nextSerial++;
	}

	public final byte[] toBytes() {
		byte[] out = new byte[4*6];
		byte[] a;
		byte[] b;
		byte[] c;
		byte[] d;
		byte[] e;
		byte[] f;
		System.arraycopy(a = ByteCodec.floatToBytes(first), 0, out, 4*0, a.length);
		System.arraycopy(b = ByteCodec.floatToBytes(second), 0, out, 4*1, b.length);
		System.arraycopy(c = ByteCodec.floatToBytes(third), 0, out, 4*2, c.length);
		System.arraycopy(d = ByteCodec.floatToBytes(fourth), 0, out, 4*3, d.length);
		System.arraycopy(e = ByteCodec.floatToBytes(fifth), 0, out, 4*4, e.length);
		System.arraycopy(f = ByteCodec.floatToBytes(sixth), 0, out, 4*5, f.length);
		return out;
	}

	/**
	 * Float.toString gives text that Float.parseFloat reads back to the same float, so passing
	 * this output to the string constructor restores these values exactly.
	 */
	public final String[] toStrings() {
		String[] out = new String[6];
		out[0] = Float.toString(first);
		out[1] = Float.toString(second);
		out[2] = Float.toString(third);
		out[3] = Float.toString(fourth);
		out[4] = Float.toString(fifth);
		out[5] = Float.toString(sixth);
		return out;
	}

	/**
	 * Restores fixed defaults without touching the serial; the no-argument constructor leaves all
	 * six values at 0 until this is called.
	 */
	public final void reset() {
		first = 1.01f;
		second = 0.75f;
		third = 3.01f;
		fourth = 4.01f;
		fifth = 5.01f;
		sixth = 6.01f;
	}
	
	public final float getFirst() {
		return first;
	}

	public final float getSecond() {
		return second;
	}

	public final float getThird() {
		return third;
	}
}
