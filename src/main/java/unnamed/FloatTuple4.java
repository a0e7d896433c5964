/*
 * Holds four floats decoded either from a 16-byte array, four bytes per value in field order, or
 * from four decimal strings. The second to fourth values are exposed as optimal, minimum and
 * maximum temperature.
 */
package unnamed;

import java.util.Arrays;

public final class FloatTuple4 {
	private static long nextSerial = 0;
	private final long serial;
	float first;
	float second;
	float third;
	float fourth;

	public FloatTuple4() {
		serial = nextSerial++;
	}

	public FloatTuple4(byte[] data) {
		// The length check runs only in debug mode. Otherwise a short array gives zero-padded
		// slices, or throws ArrayIndexOutOfBoundsException once a slice's start passes its end,
		// and extra bytes are ignored.
		if ((data.length != 4*4) && (RaceTelemetryHub.isDebugMode()))
			throw new IllegalArgumentException("Wrong length of byte[], was " + data.length + ", expected " + 4*4);
		
		first = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, 4*0, 4*0+4));
		second = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, 4*1, 4*1+4));
		third = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, 4*2, 4*2+4));
		fourth = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, 4*3, 4*3+4));
		serial = nextSerial++;
	}

	public FloatTuple4(String[] splits) {
		if ((splits.length != 4) && (RaceTelemetryHub.isDebugMode()))
			throw new IllegalArgumentException("Wrong length of String[], was " + splits.length + ", expected " + 4);

		first = Float.parseFloat(splits[0]);
		second = Float.parseFloat(splits[1]);
		third = Float.parseFloat(splits[2]);
		fourth = Float.parseFloat(splits[3]);
		serial = nextSerial++;
	}

	public final float getSecond() {
		return second;
	}

	public final float getThird() {
		return third;
	}

	public final float getFourth() {
		return fourth;
	}
	public final float getMinTemp() { return getThird(); }
	public final float getOptimalTemp() { return getSecond(); }
	public final float getMaxTemp() { return getFourth(); }
}
