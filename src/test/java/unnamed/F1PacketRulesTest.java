/*
 * Checks byte-level decoding for the F1 2018 to 22 packet classes. header22 and event22 hand-build
 * F1 22 headers and event packets, and the other tests take packets from reset() or
 * fillTestData(), patch one byte or float at a computed offset, and decode it again. A few tests
 * read back state that decoding leaves in F12022Data or SimFeed rather than in the decoded object,
 * and some change the shared feed through Settings. The rest check gear and lap-time text,
 * infringement codes, and that participant names round-trip through their padded fields.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** Decoding rules the F1 2018-22 feeds rest on: header fields, per-car strides and event codes. */
class F1PacketRulesTest {

	/**
	 * Builds a bare F1 22 header: the format 2022 as a short at byte 0, the packet id at 5, the
	 * frame id as an int at 18 and the player index at 22. Every other byte stays zero; for
	 * example, header22(6, 123456, 19) decodes as a CarTelemetry header for player 19.
	 */
	private static byte[] header22(int packetId, int frame, int player) {
		byte[] bytes = new byte[24];
		System.arraycopy(ByteCodec.shortToBytes(2022), 0, bytes, 0, 2);
		bytes[5] = (byte) packetId;
		System.arraycopy(ByteCodec.intToBytes(frame), 0, bytes, 18, 4);
		bytes[22] = (byte) player;
		return bytes;
	}

	@Test
	void headerFieldsAreReadAtTheGamesOffsets() {
		PacketHeader2022 f122 = new PacketHeader2022(header22(6, 123456, 19));
		assertEquals(2022, f122.getPacketFormat());
		assertEquals(PacketType7.CarTelemetry, f122.getPacketType());
		assertEquals(123456, f122.getFrameIdentifier());
		assertEquals(19, f122.getPlayerCarIndex());

		PacketHeader f118 = new PacketHeader();
		f118.reset();
		byte[] bytes18 = f118.toBytes();
		bytes18[3] = 2;
		bytes18[20] = 17;
		assertEquals(21, bytes18.length);
		assertEquals(PacketType2018.LapData, new PacketHeader(bytes18).getPacketType());
		assertEquals(17, new PacketHeader(bytes18).getPlayerCarIndex());
		// 0xFF is -1 as a signed byte and 255 unsigned, and the F1 2018 header reads it back as
		// player 0.
		bytes18[20] = (byte) 0xFF;
		assertEquals(0, new PacketHeader(bytes18).getPlayerCarIndex());

		PacketHeader2019 f119 = new PacketHeader2019();
		f119.initDefaults();
		byte[] bytes19 = f119.toBytes();
		bytes19[22] = 18;
		// The F1 2019 header is 23 bytes long, so its player index is the last byte.
		assertEquals(23, bytes19.length);
		assertEquals(18, new PacketHeader2019(bytes19).getPlayerCarIndex());
	}

	/** The car records follow the header back to back, so the last slot sits at header + 21 strides. */
	@Test
	void lastCarRecordIsReadAtItsStride() {
		CarTelemetryPacket2022 telemetry = new CarTelemetryPacket2022();
		telemetry.fillTestData();
		byte[] telemetryBytes = telemetry.toBytes();
		// 24 header bytes plus 22 records of 60 bytes end at byte 1344; that byte is read as the
		// panel index, and two more bytes follow it.
		assertEquals(1347, telemetryBytes.length);
		// The gear is the byte at offset 15 of a record. Here it is -1 in slot 21, and it must
		// come back signed.
		telemetryBytes[24 + 21 * 60 + 15] = (byte) -1;
		telemetryBytes[24 + 22 * 60] = (byte) 200;
		CarTelemetryPacket2022 decodedTelemetry = new CarTelemetryPacket2022(telemetryBytes);
		assertEquals(-1, decodedTelemetry.getTelemetryData(21).getGear());
		assertEquals(200, decodedTelemetry.getPanelIndex());
		// A decode followed by toBytes must give back every byte, trailing bytes included.
		assertArrayEquals(telemetryBytes, decodedTelemetry.toBytes());

		CarStatusPacket2022 status = new CarStatusPacket2022();
		status.fillTestData();
		byte[] statusBytes = status.toBytes();
		// 24 + 22 × 47 = 1058 bytes. Offset 25 of the last status record is the byte read as the
		// sector colour id.
		assertEquals(1058, statusBytes.length);
		statusBytes[24 + 21 * 47 + 25] = 18;
		assertEquals(18, new CarStatusPacket2022(statusBytes).getCarStatus(21).getSectorColorId());

		CarSetupsPacket2022 setups = new CarSetupsPacket2022();
		setups.fillTestData();
		byte[] setupBytes = setups.toBytes();
		// 24 + 22 × 49 = 1102 bytes, with the ERS mode as the first byte of each setup record.
		assertEquals(1102, setupBytes.length);
		setupBytes[24 + 21 * 49] = 41;
		assertEquals(41, new CarSetupsPacket2022(setupBytes).getCarSetup(21).getErsMode());

		CarSetupsPacket2019 setups19 = new CarSetupsPacket2019();
		setups19.fillTestData();
		byte[] setup19Bytes = setups19.toBytes();
		// 23 + 20 × 41 = 843 bytes, since the F1 2019 setups carry 20 cars.
		assertEquals(843, setup19Bytes.length);
		setup19Bytes[23 + 19 * 41] = 33;
		assertEquals(33, new CarSetupsPacket2019(setup19Bytes).getSegment(19).getFrontWing());
		assertArrayEquals(setup19Bytes, new CarSetupsPacket2019(setup19Bytes).toBytes());

		// F1 2018 and 2019 carry 20 cars: the last one is slot 19
		LapDataPacket2018 laps18 = new LapDataPacket2018();
		laps18.reset();
		byte[] lap18Bytes = laps18.toBytes();
		// 21 + 20 × 41 = 841 bytes. The lap number sits at offset 33 of a lap record.
		assertEquals(841, lap18Bytes.length);
		lap18Bytes[21 + 19 * 41 + 33] = 57;
		assertEquals(57, new LapDataPacket2018(lap18Bytes).getCar(19).getLapNumber());

		MotionPacket2019 motion19 = new MotionPacket2019();
		motion19.setDefaults();
		byte[] motion19Bytes = motion19.toBytes();
		assertEquals(1343, motion19Bytes.length);
		System.arraycopy(ByteCodec.floatToBytes(12.5f), 0, motion19Bytes, 23 + 19 * 60 + 12, 4);
		// Velocity X is the float 12 bytes into each 60-byte motion record.
		assertEquals(12.5f, new MotionPacket2019(motion19Bytes).getCar(19).getVelocityX());
	}

	/** The Driving view and the lap comparison write an int gear through the lap-time name. */
	@Test
	void gearIsWrittenAsItsNumberNotAsALapTime() {
		// Whole values print as gears, with 0 as N and -1 as R, while a fractional value is
		// formatted as formatLapTime would format it.
		assertEquals("6", TextFormat.formatLapTimeFloat(6));
		assertEquals("N", TextFormat.formatLapTimeFloat(0));
		assertEquals("R", TextFormat.formatLapTimeFloat(-1));
		assertEquals(TextFormat.formatLapTime(83.5), TextFormat.formatLapTimeFloat(83.5f));
	}

	/** A lap time whose fraction rounds up to a whole second carries into the seconds. */
	@Test
	void aFractionRoundedUpCarriesIntoTheSeconds() {
		// The lap-time format is checked under the F1 22 feed. The previous feed is restored in
		// finally, so later tests see it unchanged even if the assert fails.
		FeedType feed = Settings.getFeed();
		Settings.setFeed(FeedType.FEED_F12022);
		try {
			// 83.9996 s is 1:23.9996. Rounded to three decimals the seconds reach 24, so the
			// minute text carries to 1:24.000.
			assertEquals("1:24.000", TextFormat.formatSignedTime(83.9996));
		} finally {
			Settings.setFeed(feed);
		}
	}

	/**
	 * Builds a 40-byte event packet: an F1 22 header with packet id 3, then the four ASCII code
	 * characters at byte 24. The body from byte 28 on is left zero for the caller to patch.
	 */
	private static byte[] event22(String code) {
		byte[] bytes = new byte[40];
		System.arraycopy(header22(3, 1, 0), 0, bytes, 0, 24);
		System.arraycopy(code.getBytes(StandardCharsets.US_ASCII), 0, bytes, 24, 4);
		return bytes;
	}

	/** DRSD and DRSE switch the F1 22 store's DRS state; a car still allowed DRS turns it back on. */
	@Test
	void eventCodesDriveTheDrsState() {
		// Decoding an event sets the static current event code of F12022Data as a side effect.
		new Event2(event22("DRSE"));
		assertEquals(EventType2022.DRSE, F12022Data.getCurrentEventCode());
		new Event2(event22("DRSD"));
		assertEquals(EventType2022.DRSD, F12022Data.getCurrentEventCode());

		// Decoding a CarStatus2022 record whose byte 22 is 1 switches the stored code back to DRSE
		// after the DRSD above.
		byte[] car = new CarStatus2022().toBytes();
		car[22] = 1;
		new CarStatus2022(car);
		assertEquals(EventType2022.DRSE, F12022Data.getCurrentEventCode());
	}

	/** The handler keeps the F1 22 event it decoded in the store, whatever its button bits. */
	@Test
	void anEventPacketIsKeptInTheStore() {
		Settings.setFeed(FeedType.FEED_F12022);
		TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
		byte[] fastestLap = event22("FTLP");
		// Byte 28, the first body byte, holds the car index of a fastest-lap event.
		fastestLap[28] = 12;
		engine.dispatch(fastestLap);
		assertEquals(EventType2022.FTLP, SimFeed.getF12022Data().getEventType());
		assertEquals(12, SimFeed.getF12022Data().getEventIndex());
	}

	@Test
	void eventBodyIsReadByCodeAndUnknownCodesAreRejected() {
		byte[] fastestLap = event22("FTLP");
		fastestLap[28] = 12;
		// The fastest-lap time follows the index byte as a float at byte 29.
		System.arraycopy(ByteCodec.floatToBytes(81.5f), 0, fastestLap, 29, 4);
		Event2 event = new Event2(fastestLap);
		assertEquals(EventType2022.FTLP, event.getType());
		assertEquals(12, event.getDriverIndex());
		assertEquals(81.5f, event.getLapTime());

		// An unknown event code throws, whereas an unknown infringement code maps to MISSING.
		assertThrows(IllegalArgumentException.class, () -> new Event2(event22("XXXX")));
		assertEquals("Corner cutting gained time", InfringementType.fromCode(7).getDescription());
		assertEquals(InfringementType.MISSING, InfringementType.fromCode(200));
	}

	/** Setting one field or building an empty packet leaves the other fields whole. */
	@Test
	void packetsKeepTheirOtherFields() {
		CarTelemetryData telemetry = new CarTelemetryData();
		telemetry.reset();
		telemetry.setMfdPanelIndex(7);
		assertEquals(ButtonFlag.CIRCLE_OR_B.getValue(), telemetry.getButtonStatus());
		// Byte 1304 holds the panel index just set. The two bytes after it keep their reset values
		// 3 and 4, and the button status is unchanged too.
		assertArrayEquals(new byte[] { 7, 3, 4 }, Arrays.copyOfRange(telemetry.toBytes(), 1304, 1307));

		assertEquals(149, new SessionData().toBytes().length);
		assertEquals(69, new SessionData().toFloatArray().length);
		assertEquals(0, new CarSetupData().getWheel(0).getFlagCode());
	}

	/** A name comes back from its 48-byte field whole, without the NUL bytes that pad it. */
	@Test
	void participantNamesRoundTripWithoutTheirPadding() {
		Participant p18 = new Participant();
		p18.setName("Anna BERG");
		assertEquals("Anna BERG", new Participant(p18.toBytes()).getName());
		// A name close to the 48-byte limit that ends in a non-ASCII character must still come
		// back whole.
		p18.setName("A".repeat(46) + "\u00e9");
		assertEquals("A".repeat(46) + "\u00e9", new Participant(p18.toBytes()).getName());

		ParticipantData p21 = new ParticipantData();
		p21.setName("Carl DAHL");
		assertEquals("Carl DAHL", new ParticipantData(p21.toBytes()).getName());
	}
}
