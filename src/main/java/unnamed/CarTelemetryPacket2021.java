/*
 * Holds one car-telemetry packet: a header, per-car records and three trailing values. It converts
 * between that and either a fixed-length byte buffer or a fixed-length string array. Each decoding
 * constructor checks the input length first; on mismatch it throws in debug mode and otherwise
 * leaves id -1 and no header, which toBytes and toStrings turn into empty arrays. Encoding walks
 * the layout in the same order as decoding: 24 bytes or 10 strings of header, 60 bytes or 31
 * strings per car, then both panel indices and the gear.
 */
package unnamed;

import java.util.Arrays;

/**
 * Car telemetry details for all cars
 * 
 */

public final class CarTelemetryPacket2021 {
	// Specific to this packet type
	private final CarTelemetry2021[] carData = new CarTelemetry2021[FeedParams.carArraySize];
	/**
	 * Panel indices are read as unsigned bytes, so they range 0..255.
	 */
	private int mfdPanelIndex;
	private int mfdPanelIndexSecondary;
	/**
	 * Read as a signed byte, so 0xFF becomes -1 here while the panel indices give 255.
	 */
	private int suggestedGear;

	// Helper fields
	private byte[] carBytes;
	/**
	 * Scratch arrays reused by toBytes and toStrings for each car in turn.
	 */
	private String[] carStrings;
	// header + car data + MFD panel indices + suggested gear
	private static int byteArrayLength = 24 + FeedParams.carArraySize * 60 + 3;
	/**
	 * String count mirrors the byte layout: 10 header strings, 31 per car and 3 trailing, e.g.
	 * with 2 cars 10 + 62 + 3 = 75.
	 */
	public final static int STRING_ARRAY_LENGTH = 10 + FeedParams.carArraySize * 31 + 3;
	/**
	 * Shared by all instances; only the default and valid-length constructions take the next id.
	 */
	private static long instanceCounter = 0;
	private final long instanceId;
	private PacketHeader2021 header;

	// Default constructor
	public CarTelemetryPacket2021() {
		this.header = new PacketHeader2021();
		this.header.setPacketType(PacketType6.CarTelemetry);
		// Fills the first getDefaultStride() slots with blank records; any later slots of carData
		// stay null.
		for (int i = 0; i < FeedParams.getDefaultStride(); i++)
			this.carData[i] = new CarTelemetry2021();

		instanceId = instanceCounter++;
	}

	// Constructor from byte[]
	public CarTelemetryPacket2021(byte[] bytes) {
		// The exact length is required because every field below is read at a fixed offset.
		if (bytes.length != byteArrayLength) {
			if (RaceTelemetryHub.isDebugMode())
				throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + byteArrayLength
						+ " long, was " + bytes.length + " type " + (bytes.length > 5 ? PacketType6.fromCode(bytes[5]) : "unknown"));
			instanceId = -1;
			return;
		}
		instanceId = instanceCounter++;
		int offset = 0;
		// Header occupies bytes 0..23; car records start at 24, each 60 bytes long.
		this.header = new PacketHeader2021(Arrays.copyOfRange(bytes, 0, 24));
		offset += 24;
		for (int i = 0; i < FeedParams.getDefaultStride(); i++) {
			CarTelemetry2021 car = new CarTelemetry2021(Arrays.copyOfRange(bytes, offset, offset + 60));
			offset += 60;
			this.carData[i] = car;
		}
		this.mfdPanelIndex = Byte.toUnsignedInt(bytes[offset++]);
		this.mfdPanelIndexSecondary = Byte.toUnsignedInt(bytes[offset++]);
		this.suggestedGear = (int) bytes[offset];

	}

	// Constructor from String[]
	public CarTelemetryPacket2021(String[] sArray) {
		if (sArray.length != STRING_ARRAY_LENGTH) {
			if (RaceTelemetryHub.isDebugMode())
				throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + STRING_ARRAY_LENGTH
						+ " long, was " + sArray.length);
			instanceId = -1;
			return;
		}
		instanceId = instanceCounter++;
		int offset = 0;
		this.header = new PacketHeader2021(Arrays.copyOfRange(sArray, 0, 10));
		offset += 10;
		for (int i = 0; i < FeedParams.getDefaultStride(); i++) {
			CarTelemetry2021 car = new CarTelemetry2021(Arrays.copyOfRange(sArray, offset, offset + 31));
			offset += 31;
			this.carData[i] = car;
		}
		// parseInt throws NumberFormatException on non-numeric text and nothing catches it here.
		this.mfdPanelIndex = Integer.parseInt(sArray[offset++]);
		this.mfdPanelIndexSecondary = Integer.parseInt(sArray[offset++]);
		this.suggestedGear = Integer.parseInt(sArray[offset]);
	}

	/**
	 * Replaces the header and car records with fresh reset ones and sets the trailing fields to
	 * the fixed values 2, 3 and 4.
	 */
	public final void reset() {
		this.header = new PacketHeader2021();
		this.header.reset();
		this.header.setPacketType(PacketType6.CarTelemetry);
		for (int i = 0; i < FeedParams.getDefaultStride(); i++) {
			CarTelemetry2021 car = new CarTelemetry2021();
			car.reset();
			this.carData[i] = car;
		}
		this.mfdPanelIndex = 2;
		this.mfdPanelIndexSecondary = 3;
		this.suggestedGear = 4;
	}

	public final byte[] toBytes() {
		byte[] bytes = new byte[byteArrayLength];
		// A packet built from a wrong-length buffer has no header and gives an empty array.
		if (this.header == null)
			return new byte[0];
		int offset = 0;
		// The offset then advances by a fixed 24 whatever length the header returns.
		System.arraycopy(this.header.toBytes(), 0, bytes, 0, this.header.toBytes().length);
		offset += 24;
		for (int i = 0; i < FeedParams.getDefaultStride(); i++) {
			// The offset grows by each record's actual length, not by a fixed 60.
			this.carBytes = this.getCarData(i).toBytes();
			System.arraycopy(this.carBytes, 0, bytes, offset, this.carBytes.length);
			offset += this.carBytes.length;
		}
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
		// Only the first 10 header strings are copied.
		System.arraycopy(this.header.toStrings(), 0, sArray, 0, 10);
		offset += 10;
		for (int i = 0; i < FeedParams.getDefaultStride(); i++) {
			this.carStrings = this.getCarData(i).toStrings();
			System.arraycopy(this.carStrings, 0, sArray, offset, this.carStrings.length);
			offset += this.carStrings.length;
		}
		sArray[offset++] = Integer.toString(this.mfdPanelIndex);
		sArray[offset++] = Integer.toString(this.mfdPanelIndexSecondary);
		sArray[offset] = Integer.toString(this.suggestedGear);
		return sArray;
	}

	public final CarTelemetry2021 getCarData(int index) {
		// An out-of-range index throws in debug mode and otherwise returns null, so callers must
		// handle null.
		if ((index < 0) || (index >= this.carData.length)) {
			if (RaceTelemetryHub.isDebugMode())
				throw new IllegalArgumentException("Wrong index " + index + " for carTelemetryData.");
			return null;
		}
		return this.carData[index];
	}

	public final int getMfdPanelIndex() {
		return mfdPanelIndex;
	}

	public final int getSuggestedGear() {
		return suggestedGear;
	}

	public static final long getInstanceCounter() {
		return CarTelemetryPacket2021.instanceCounter;
	}

}
