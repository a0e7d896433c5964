/*
 * Holds one car's session history: a header, seven single-value fields, 100 lap time records and 8
 * tyre stint records. It converts this to and from a 1155-byte array and a 541-entry string array.
 * The byte and string constructors read fields in exactly the order toBytes and toStrings write
 * them, so a layout change must be made in all four places. A static counter shared by all
 * instances gives each fully built object a serial.
 */
package unnamed;

import java.util.Arrays;

public final class SessionHistoryPacket {

	/**
	 * Incremented only when a constructor reaches its end, so getInstanceCount counts completed
	 * constructions, not rejected inputs.
	 */
	private static long nextSerial = 0;
	/**
	 * -1 marks an instance whose input had the wrong length and was not parsed.
	 */
	private final long serial;


	private PacketHeader2021 header;
	private int carIdx;
	private int numLaps;
	private int numTyreStints;

	int bestLapTimeLapNum;
	private int bestSector1LapNum;
	private int bestSector2LapNum;
	private int bestSector3LapNum;

	/**
	 * getLap uses the index directly as the lap number; all 100 slots exist whatever numLaps says.
	 */
	private SessionTimes[] laps = new SessionTimes[100];

	private TyreStintData[] tyreStints = new TyreStintData[8];



	/**
	 * Constructor to create default instance
	 */
	public SessionHistoryPacket() {

		// Every lap and stint slot gets an object so that toBytes and toStrings meet no null
		// entries.
		this.header = new PacketHeader2021();
		this.header.setPacketType(PacketType6.SessionHistory);

		for(int x=0; x<this.laps.length; x++){
			this.laps[x] = new SessionTimes();
		}

		for(int x=0; x<this.tyreStints.length; x++){
			this.tyreStints[x] = new TyreStintData();
		}


		this.serial = nextSerial++;
	}


	/**
	 * Constructor to create instance from byte[]
	 * 1155 = tot byte count (=24+1+1+1+1+1+1+1+100*11+8*3)
	 * @param bytes
	 */
	public SessionHistoryPacket(byte[] bytes) {
		// On a length mismatch outside debug mode the constructor returns early: serial becomes
		// -1, and the header and every lap and stint slot stay null.
		if (bytes.length != 1155) {

			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("Wrong lenght of byte[], was " + bytes.length + ", expected " + 1155);
			} else {

				this.serial = -1;

				return;

			}
		}

		int counter = 0;


		// 24
		this.header = new PacketHeader2021(Arrays.copyOfRange(bytes, counter, counter += 24));

		// 1
		this.carIdx = Byte.toUnsignedInt(bytes[counter]);
		counter++;

		// 1
		this.numLaps = Byte.toUnsignedInt(bytes[counter]);
		counter++;

		// 1
		this.numTyreStints = Byte.toUnsignedInt(bytes[counter]);
		counter++;

		// 1
		this.bestLapTimeLapNum = Byte.toUnsignedInt(bytes[counter]);
		counter++;

		// 1
		this.bestSector1LapNum = Byte.toUnsignedInt(bytes[counter]);
		counter++;

		// 1
		this.bestSector2LapNum = Byte.toUnsignedInt(bytes[counter]);
		counter++;

		// 1
		this.bestSector3LapNum = Byte.toUnsignedInt(bytes[counter]);
		counter++;


		// 11*100
		for (int x = 0; x < 100; x++) {
			SessionTimes ld = new SessionTimes(Arrays.copyOfRange(bytes, counter, counter += 11));
			this.laps[x] = ld;
		}

		// 3*8
		for (int x = 0; x < 8; x++) {
			TyreStintData tsd = new TyreStintData(Arrays.copyOfRange(bytes, counter, counter += 3));
			this.tyreStints[x] = tsd;
		}


		this.serial = nextSerial++;


	}


	/**
	 * Constructor to create SessionHistoryPacket instance from String[]
	 * 541 = tot string count (=10+1+1+1+1+1+1+1+100*5+8*3)
	 * @param strings
	 */
	public SessionHistoryPacket(String[] strings) {
		// The header takes 10 entries instead of 24 bytes, and each lap takes 5 entries instead of
		// 11 bytes, one per field.
		if (strings.length != 541) {

			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("Wrong lenght of byte[], was " + strings.length + ", expected " + 541);
			} else {

				this.serial = -1;

				return;

			}
		}

		int counter = 0;

		// 10
		this.header = new PacketHeader2021(Arrays.copyOfRange(strings, counter, counter += 10));

		// 1
		this.carIdx = Integer.parseInt(strings[counter]);
		counter++;

		// 1
		this.numLaps = Integer.parseInt(strings[counter]);
		counter++;

		// 1
		this.numTyreStints = Integer.parseInt(strings[counter]);
		counter++;

		// 1
		this.bestLapTimeLapNum = Integer.parseInt(strings[counter]);
		counter++;

		// 1
		this.bestSector1LapNum = Integer.parseInt(strings[counter]);
		counter++;

		// 1
		this.bestSector2LapNum = Integer.parseInt(strings[counter]);
		counter++;

		// 1
		this.bestSector3LapNum = Integer.parseInt(strings[counter]);
		counter++;

		// 5*100
		for (int x = 0; x < 100; x++) {
			SessionTimes st = new SessionTimes(Arrays.copyOfRange(strings, counter, counter += 5));
			this.laps[x] = st;
		}

		// 3*8
		for (int x = 0; x < 8; x++) {
			TyreStintData tsd = new TyreStintData(Arrays.copyOfRange(strings, counter, counter += 3));
			this.tyreStints[x] = tsd;
		}

		this.serial = nextSerial++;


	}


	public final void reset() {
		// A new header replaces the old one rather than being changed, so a header reference taken
		// earlier keeps its old values.
		this.header = new PacketHeader2021();
		this.header.reset();
		// Set after header.reset() so the packet type holds whatever reset assigns.
		this.header.setPacketType(PacketType6.SessionHistory);
		this.carIdx = 0;
		this.numLaps = 1;
		this.numTyreStints = 2;
		this.bestLapTimeLapNum = 3;
		this.bestSector1LapNum = 4;
		this.bestSector2LapNum = 5;
		this.bestSector3LapNum = 6;



		// Every slot gets a new object, so SessionTimes references returned earlier by getLap no
		// longer belong to this packet.
		for(int x=0; x<this.laps.length; x++) {
			this.laps[x] = new SessionTimes();
			SessionTimes st = this.laps[x];
			st.sessionTimeMs = 214524;
			st.bestLapMs = 31413;
			st.bestSector1Ms = 28343;
			st.bestSector2Ms = 53213;
			st.playerIndex= 3;
		}

		for(int x=0; x<this.tyreStints.length; x++) {
			this.tyreStints[x] = new TyreStintData();
			TyreStintData tsd = this.tyreStints[x];
			tsd.endLap = 1;
			tsd.tyreVisualCompound = 2;
			tsd.ageLaps = 3;
		}

	}


	/**
	 * 1155 = tot byte count (=24+1+1+1+1+1+1+1+100*11+8*3)
	 */
	public final byte[] toBytes() {
		// Each int field is narrowed by a (byte) cast that keeps only the low 8 bits: 300 is
		// written as 44. The constructor reads bytes back unsigned, so only 0-255 round-trips.
		byte[] bytes = new byte[1155];

		int counter = 0;

		// 24
		byte[] data1 = this.header.toBytes();
		System.arraycopy(data1, 0, bytes, counter, data1.length);
		counter = counter + data1.length;

		// 1
		bytes[counter] = (byte) this.carIdx;
		counter++;

		// 1
		bytes[counter] = (byte) this.numLaps;
		counter++;

		// 1
		bytes[counter] = (byte) this.numTyreStints;
		counter++;

		// 1
		bytes[counter] = (byte) this.bestLapTimeLapNum;
		counter++;

		// 1
		bytes[counter] = (byte) this.bestSector1LapNum;
		counter++;

		// 1
		bytes[counter] = (byte) this.bestSector2LapNum;
		counter++;

		// 1
		bytes[counter] = (byte) this.bestSector3LapNum;
		counter++;

		// 11*100
		for (int x = 0; x < 100; x++) {
			SessionTimes td = this.laps[x];

			// Each lap is built in an 11-byte scratch array (4+2+2+2+1) and then copied at the
			// running offset, matching the 11-byte slices the byte constructor hands to
			// SessionTimes.
			byte[] data = new byte[11];
			int counter2 = 0;

			// 4
			byte[] b = ByteCodec.intToBytes(td.sessionTimeMs);
			System.arraycopy(b, 0, data, counter2, b.length);
			counter2 = counter2 + b.length;

			// 2
			b = ByteCodec.shortToBytes(td.bestLapMs);
			System.arraycopy(b, 0, data, counter2, b.length);
			counter2 = counter2 + b.length;

			// 2
			b = ByteCodec.shortToBytes(td.bestSector1Ms);
			System.arraycopy(b, 0, data, counter2, b.length);
			counter2 = counter2 + b.length;

			// 2
			b = ByteCodec.shortToBytes(td.bestSector2Ms);
			System.arraycopy(b, 0, data, counter2, b.length);
			counter2 = counter2 + b.length;

			// 1
			data[counter2] = (byte) td.playerIndex;
			counter2++;

			System.arraycopy(data, 0, bytes, counter, data.length);
			counter = counter + data.length;
		}


		// 3*8
		for (int x = 0; x < 8; x++) {
			TyreStintData td = this.tyreStints[x];

			byte[] data = new byte[3];
			int counter2 = 0;

			data[counter2] = (byte) td.endLap;
			counter2++;

			data[counter2] = (byte) td.tyreVisualCompound;
			counter2++;

			data[counter2] = (byte) td.ageLaps;
			counter2++;

			System.arraycopy(data, 0, bytes, counter, data.length);
			counter = counter + data.length;
		}


		return bytes;
	}


	public final String[] toStrings() {
		String[] strings = new String[541];

		int counter = 0;

		// 10
		String[] data1 = this.header.toStrings();
		// Exactly 10 header strings are copied; System.arraycopy throws if the header yields
		// fewer.
		System.arraycopy(data1, 0, strings, counter, 10);
		counter = counter + 10;

		// 1
		strings[counter] = Integer.toString(this.carIdx);
		counter++;

		// 1
		strings[counter] = Integer.toString(this.numLaps);
		counter++;

		// 1
		strings[counter] = Integer.toString(this.numTyreStints);
		counter++;

		// 1
		strings[counter] = Integer.toString(this.bestLapTimeLapNum);
		counter++;

		// 1
		strings[counter] = Integer.toString(this.bestSector1LapNum);
		counter++;

		// 1
		strings[counter] = Integer.toString(this.bestSector2LapNum);
		counter++;

		// 1
		strings[counter] = Integer.toString(this.bestSector3LapNum);
		counter++;

		// 5*100
		for (int x = 0; x < 100; x++) {
			SessionTimes td = this.laps[x];

			String[] data = new String[5];
			int counter2 = 0;

			data[counter2] = Integer.toString(td.sessionTimeMs);
			counter2++;

			data[counter2] = Integer.toString(td.bestLapMs);
			counter2++;

			data[counter2] = Integer.toString(td.bestSector1Ms);
			counter2++;

			data[counter2] = Integer.toString(td.bestSector2Ms);
			counter2++;

			data[counter2] = Integer.toString(td.playerIndex);

			System.arraycopy(data, 0, strings, counter, data.length);
			counter = counter + data.length;
		}


		// 3*8
		for (int x = 0; x < 8; x++) {
			TyreStintData td = this.tyreStints[x];

			String[] data = new String[3];
			int counter2 = 0;

			data[counter2] = Integer.toString(td.endLap);
			counter2++;

			data[counter2] = Integer.toString(td.tyreVisualCompound);
			counter2++;

			data[counter2] = Integer.toString(td.ageLaps);
			counter2++;

			System.arraycopy(data, 0, strings, counter, data.length);
			counter = counter + data.length;
		}


		return strings;

	}


	public final int getCarIdx() {
		return this.carIdx;
	}


	public static final int getStringPacketSize() {
		return 541;
	}


	/**
	 * Get total instance count
	 */
	public static final long getInstanceCount() {
		return SessionHistoryPacket.nextSerial;
	}


	/**
	 * Returns the stored object itself for indexes 0-99 and null otherwise. Slots beyond numLaps
	 * are returned too, since the index is not compared with it.
	 */
	final SessionTimes getLap(int lapNum) {

		if (lapNum >= 0 && lapNum < this.laps.length) {
			return this.laps[lapNum];
		} else {
			return null;
		}

	}

}
