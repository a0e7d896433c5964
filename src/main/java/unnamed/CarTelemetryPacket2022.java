/*
 * Converts one car telemetry packet between a fixed-length byte buffer, a fixed-length string
 * array and field values. Both forms hold the header, then one TyreSetup per slot of FeedParams'
 * stride, then the two MFD panel indices and the suggested gear. Each constructor reads fields in
 * the order its matching toBytes or toStrings writes them. A wrong-length input throws in debug
 * mode; otherwise it leaves the packet with no header or car data, and the writers then return an
 * empty array.
 */
package unnamed;

import java.util.Arrays;

/**
 * F1 22 car telemetry for all cars: a 24-byte PacketHeader2022, 60 bytes (31 strings) of TyreSetup per
 * car, then the MFD panel indices and the suggested gear.
 */

public final class CarTelemetryPacket2022 {
	/**
	 * Each constructor that accepts its input fills this array; after a rejected input every entry
	 * stays null.
	 */
	private final TyreSetup[] carData = new TyreSetup[FeedParams.defaultStride];
	private int mfdPanelIndex;
	private int mfdPanelIndexSecondary;
	private int suggestedGear;

	// header + car data + MFD panel indices + suggested gear
	private static int byteArrayLength = 24 + FeedParams.defaultStride * 60 + 3;
	/**
	 * With a stride of 22, for instance, this is 10 + 682 + 3 = 695 strings, against 24 + 1320 + 3
	 * = 1347 bytes.
	 */
	public final static int STRING_ARRAY_LENGTH = 10 + FeedParams.defaultStride * 31 + 3;
	/**
	 * Counts the packets built by the default constructor or from valid-length input; fillTestData
	 * does not add to it, and getFrameCount returns it.
	 */
	private static long instanceCounter = 0;
	private final long instanceId;
	private PacketHeader2022 header;

	public CarTelemetryPacket2022() {
		this.header = new PacketHeader2022();
		this.header.setPacketType(PacketType7.CarTelemetry);
		for (int i = 0; i < FeedParams.getDefaultStride(); i++)
			this.carData[i] = new TyreSetup();

		instanceId = instanceCounter++;
	}

	public CarTelemetryPacket2022(byte[] bytes) {
		if (bytes.length != byteArrayLength) {
			if (RaceTelemetryHub.isDebugMode())
				throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + byteArrayLength
						+ " long, was " + bytes.length + " type " + (bytes.length > 5 ? PacketType7.fromCode(bytes[5]) : "unknown"));
			// Rejected input gets id -1 and leaves header null, which is the case toBytes and
			// toStrings check for.
			instanceId = -1;
			return;
		}
		instanceId = instanceCounter++;
		int offset = 0;
		this.header = new PacketHeader2022(Arrays.copyOfRange(bytes, 0, 24));
		offset += 24;
		for (int i = 0; i < FeedParams.getDefaultStride(); i++) {
			// Car i starts at byte 24 + 60 * i, so car 2, for example, spans bytes 144 to 203.
			this.carData[i] = new TyreSetup(Arrays.copyOfRange(bytes, offset, offset + 60));
			offset += 60;
		}
		// The panel indices are read unsigned, the gear signed (0xFF gives -1).
		this.mfdPanelIndex = Byte.toUnsignedInt(bytes[offset++]);
		this.mfdPanelIndexSecondary = Byte.toUnsignedInt(bytes[offset++]);
		this.suggestedGear = (int) bytes[offset];
	}

	public CarTelemetryPacket2022(String[] sArray) {
		if (sArray.length != STRING_ARRAY_LENGTH) {
			if (RaceTelemetryHub.isDebugMode())
				throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + STRING_ARRAY_LENGTH
						+ " long, was " + sArray.length);
			instanceId = -1;
			return;
		}
		instanceId = instanceCounter++;
		int offset = 0;
		this.header = new PacketHeader2022(Arrays.copyOfRange(sArray, 0, 10));
		offset += 10;
		for (int i = 0; i < FeedParams.getDefaultStride(); i++) {
			this.carData[i] = new TyreSetup(Arrays.copyOfRange(sArray, offset, offset + 31));
			offset += 31;
		}
		// Integer.parseInt throws NumberFormatException on a non-numeric field, and the exception
		// leaves the constructor.
		this.mfdPanelIndex = Integer.parseInt(sArray[offset++]);
		this.mfdPanelIndexSecondary = Integer.parseInt(sArray[offset++]);
		this.suggestedGear = Integer.parseInt(sArray[offset]);
	}

	/**
	 * Replaces the header and every car with defaults but leaves instanceId and the counter
	 * unchanged.
	 */
	public final void fillTestData() {
		this.header = new PacketHeader2022();
		this.header.resetToDefaults();
		this.header.setPacketType(PacketType7.CarTelemetry);
		for (int i = 0; i < FeedParams.getDefaultStride(); i++) {
			TyreSetup car = new TyreSetup();
			car.setDefaults();
			this.carData[i] = car;
		}
		this.mfdPanelIndex = 2;
		this.mfdPanelIndexSecondary = 3;
		this.suggestedGear = 4;
	}

	public final byte[] toBytes() {
		byte[] bytes = new byte[byteArrayLength];
		if (this.header == null)
			return new byte[0];
		int offset = 0;
		System.arraycopy(this.header.toBytes(), 0, bytes, 0, 24);
		offset += 24;
		for (int i = 0; i < FeedParams.getDefaultStride(); i++) {
			byte[] carBytes = this.carData[i].toBytes();
			System.arraycopy(carBytes, 0, bytes, offset, carBytes.length);
			// The offset advances by each car's actual length, so the three trailing bytes land at
			// 24 + stride * 60 only when every TyreSetup writes 60 bytes.
			offset += carBytes.length;
		}
		// The cast keeps the low 8 bits: a gear of -1 is written as 0xFF and the byte constructor
		// reads it back as -1, while a panel index of 255 reads back as 255.
		bytes[offset++] = (byte) this.mfdPanelIndex;
		bytes[offset++] = (byte) this.mfdPanelIndexSecondary;
		bytes[offset] = (byte) this.suggestedGear;

		return bytes;
	}

	public final String[] toStrings() {
		String[] sArray = new String[STRING_ARRAY_LENGTH];
		// A packet built from a wrong-length buffer has no header and gives an empty array.
		if (this.header == null)
			return new String[0];
		int offset = 0;
		System.arraycopy(this.header.toStringArray(), 0, sArray, 0, 10);
		offset += 10;
		for (int i = 0; i < FeedParams.getDefaultStride(); i++) {
			String[] carStrings = this.carData[i].toStrings();
			System.arraycopy(carStrings, 0, sArray, offset, carStrings.length);
			offset += carStrings.length;
		}
		sArray[offset++] = Integer.toString(this.mfdPanelIndex);
		sArray[offset++] = Integer.toString(this.mfdPanelIndexSecondary);
		sArray[offset] = Integer.toString(this.suggestedGear);
		return sArray;
	}

	/**
	 * An out-of-range index throws in debug mode and otherwise returns null; after a rejected
	 * input, an in-range index also returns null.
	 */
	public final TyreSetup getTelemetryData(int index) {
		if ((index < 0) || (index >= this.carData.length)) {
			if (RaceTelemetryHub.isDebugMode())
				throw new IllegalArgumentException("Wrong index " + index + " for carTelemetryData.");
			return null;
		}
		return this.carData[index];
	}

	public final int getPanelIndex() {
		return mfdPanelIndex;
	}

	public final int getSuggestedGear() { return suggestedGear; }

	public static final long getFrameCount() {
		return CarTelemetryPacket2022.instanceCounter;
	}

}
