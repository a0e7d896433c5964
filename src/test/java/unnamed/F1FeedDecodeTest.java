package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import apps.FeedReplay;

/**
 * One UDP frame per packet type, built with the packet classes and patched at the offsets the games
 * use, is decoded into the year's store and read back from the CarTelemetry frame.
 */
class F1FeedDecodeTest {

	private static final int PLAYER = 3;

	private static byte[] put16(byte[] packet, int offset, int value) {
		System.arraycopy(ByteCodec.shortToBytes(value), 0, packet, offset, 2);
		return packet;
	}

	private static byte[] putVelocity(byte[] packet, int carOffset, float x) {
		System.arraycopy(ByteCodec.floatToBytes(x), 0, packet, carOffset + 12, 4);
		System.arraycopy(ByteCodec.floatToBytes(0f), 0, packet, carOffset + 16, 4);
		System.arraycopy(ByteCodec.floatToBytes(0f), 0, packet, carOffset + 20, 4);
		return packet;
	}

	private static void assertFrame(CarTelemetry frame, double speed, int gear, int lap, int position) {
		assertEquals(speed, frame.getSpeed(), 0.01);
		assertEquals(gear, frame.getGear());
		assertEquals(lap, frame.getLap());
		assertEquals(position, frame.getRacePosition());
	}

	private static byte[] build(FeedType feed, int count) {
		switch (feed) {
			case FEED_F12018:
				return FeedReplay.buildCarPacket(count);
			case FEED_F12019:
				return FeedReplay.buildF1Packet(count);
			case FEED_F12020:
				return FeedReplay.buildF12019Packet(count);
			case FEED_F12021:
				return FeedReplay.buildF12021Packet(count);
			default:
				return FeedReplay.buildF12022Packet(count);
		}
	}

	/**
	 * The feed tester's packets of every type the year has, with the player car's speed (motion
	 * and telemetry), gear, lap and position patched in, go through the engine's dispatch and
	 * come out as its current frame.
	 */
	@ParameterizedTest
	@CsvSource({
			// feed, header, lap stride, position offset, telemetry stride, gear offset
			"FEED_F12018, 21, 41, 32, 53, 6",
			"FEED_F12019, 23, 41, 32, 66, 15",
			"FEED_F12020, 24, 53, 44, 58, 15",
			"FEED_F12021, 24, 43, 24, 60, 15",
			"FEED_F12022, 24, 43, 24, 60, 15"})
	void everyPacketTypeIsDecodedIntoTheEnginesFrame(FeedType feed, int header, int lapStride, int positionOffset,
			int telemetryStride, int gearOffset) {
		Settings.setFeed(feed);
		TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
		for (int count = 0; count < 48; count++) {
			byte[] packet = build(feed, count);
			int player = packet[header == 21 ? 20 : 22];
			int lap = header + player * lapStride + positionOffset;
			int car = header + player * telemetryStride;
			switch (packet[header == 21 ? 3 : 5]) {
				case 0:
					putVelocity(packet, header + player * 60, 55f);
					break;
				case 2:
					packet[lap] = 3;
					packet[lap + 1] = 5;
					break;
				case 6:
					put16(packet, car, 198)[car + gearOffset] = 6;
					break;
				default:
			}
			engine.dispatch(packet);
		}
		assertFrame(engine.getCurrentSample(), 198.0, 6, 5, 3);
	}

	/** F1 2018: 21-byte header, 60-byte motion, 41-byte lap and 53-byte telemetry records. */
	@Test
	void f12018FrameCarriesSpeedGearLapAndPosition() {
		PacketHeader header = new PacketHeader();
		header.reset();
		byte[] headerBytes = header.toBytes();
		headerBytes[20] = PLAYER;
		MotionPacket2018 motion = new MotionPacket2018();
		motion.reset();
		LapDataPacket2018 laps = new LapDataPacket2018();
		laps.reset();
		byte[] lapBytes = laps.toBytes();
		lapBytes[21 + PLAYER * 41 + 32] = 4;
		lapBytes[21 + PLAYER * 41 + 33] = 12;
		CarTelemetryPacket telemetry = new CarTelemetryPacket();
		telemetry.reset();
		byte[] telemetryBytes = telemetry.toBytes();
		telemetryBytes[21 + PLAYER * 53 + 6] = 6;

		TelemetryParser store = new TelemetryParser();
		store.setHeader(new PacketHeader(headerBytes));
		store.setMotion(new MotionPacket2018(putVelocity(motion.toBytes(), 21 + PLAYER * 60, 50f)));
		store.setLapData(new LapDataPacket2018(lapBytes));
		store.setCarTelemetry(new CarTelemetryPacket(telemetryBytes));

		assertFrame(store.toSnapshot(), 180.0, 6, 12, 4);
	}

	/** F1 2018 lap records hold the best lap time before the two sector times (F1 2019's layout); the frame takes the sectors, the car tables the best lap and sectors, not the engine rpm, and the team (participant byte 2, not the race number). */
	@Test
	void f12018FrameTakesTheSectorTimesAfterTheBestLap() {
		PacketHeader header = new PacketHeader();
		header.reset();
		byte[] headerBytes = header.toBytes();
		headerBytes[20] = PLAYER;
		LapDataPacket2018 laps = new LapDataPacket2018();
		laps.reset();
		byte[] lapBytes = laps.toBytes();
		int car = 21 + PLAYER * 41;
		System.arraycopy(ByteCodec.floatToBytes(90f), 0, lapBytes, car + 8, 4);
		System.arraycopy(ByteCodec.floatToBytes(30f), 0, lapBytes, car + 12, 4);
		System.arraycopy(ByteCodec.floatToBytes(31f), 0, lapBytes, car + 16, 4);

		TelemetryParser store = new TelemetryParser();
		store.setHeader(new PacketHeader(headerBytes));
		store.setLapData(new LapDataPacket2018(lapBytes));
		CarTelemetry frame = store.toSnapshot();

		assertEquals(30.0, frame.getSector1Time(), 1e-6);
		assertEquals(31.0, frame.getSector2Time(), 1e-6);
		assertEquals(lapBytes.length, new LapDataPacket2018(lapBytes).toBytes().length);

		MotionPacket2018 motion = new MotionPacket2018();
		motion.reset();
		TeamSetup participants = new TeamSetup();
		participants.reset();
		CarStatusPacket status = new CarStatusPacket();
		status.reset();
		CarTelemetryPacket telemetry = new CarTelemetryPacket();
		telemetry.reset();
		store.setMotion(motion);
		store.setParticipants(participants);
		store.setCarStatus(status);
		store.setCarTelemetry(new CarTelemetryPacket(put16(telemetry.toBytes(), 21 + PLAYER * 53 + 7, 9500)));
		new RaceData2();
		store.fillResults();
		assertEquals(90.0, RaceData2.getAiData(PLAYER).getSector1Time(), 1e-6);
		assertEquals(30.0, RaceData2.getAiData(PLAYER).getGap(), 1e-6);
		assertEquals(participants.getItem(PLAYER).getNetworkId(), RaceData2.getTeamIndex(PLAYER));
	}

	/** F1 2018: the car tables take each car's result status (lap byte 40), which race timing's LAPTIME and DELTA need as ACTIVE, and its tyre compound for the TYRE column. */
	@Test
	void f12018CarTablesTakeTheResultStatusAndTyre() {
		TelemetryParser store = new TelemetryParser();
		LapDataPacket2018 laps = new LapDataPacket2018();
		laps.reset();
		byte[] lapBytes = laps.toBytes();
		lapBytes[21 + PLAYER * 41 + 40] = 2;
		store.setLapData(new LapDataPacket2018(lapBytes));
		CarStatusPacket status = new CarStatusPacket();
		status.reset();
		byte[] statusBytes = status.toBytes();
		statusBytes[21 + PLAYER * 52 + 39] = 4;
		store.setCarStatus(new CarStatusPacket(statusBytes));
		new RaceData2();
		store.fillResults();
		assertEquals(RaceStatus.ACTIVE, RaceData2.getDriverStatus(PLAYER));
		assertEquals(4, RaceData2.getAiData(PLAYER).getGridPosition());
	}

	/** F1 2018: a slot past the 20 participants has driver id -1, as in the other years' stores (the Driving view's car list walks past 20). */
	@Test
	void f12018SlotPastTheParticipantsHasNoDriverId() {
		TeamSetup participants = new TeamSetup();
		participants.reset();
		TelemetryParser store = new TelemetryParser();
		store.setParticipants(new TeamSetup(participants.toBytes()));
		assertEquals(Driver.LewisHamilton.getNumber(), store.getFrameId(2));
		assertEquals(-1, store.getFrameId(20));
	}

	/** F1 2019: 23-byte header, 60-byte motion, 41-byte lap and 66-byte telemetry records. */
	@Test
	void f12019FrameCarriesSpeedGearLapAndPosition() {
		PacketHeader2019 header = new PacketHeader2019();
		header.initDefaults();
		byte[] headerBytes = header.toBytes();
		headerBytes[22] = PLAYER;
		MotionPacket2019 motion = new MotionPacket2019();
		motion.setDefaults();
		LapDataPacket laps = new LapDataPacket();
		laps.reset();
		byte[] lapBytes = laps.toBytes();
		lapBytes[23 + PLAYER * 41 + 32] = 5;
		lapBytes[23 + PLAYER * 41 + 33] = 9;
		CarTelemetryPacket2019 telemetry = new CarTelemetryPacket2019();
		telemetry.reset();
		byte[] telemetryBytes = telemetry.toBytes();
		telemetryBytes[23 + PLAYER * 66 + 15] = 5;

		F12019Data store = new F12019Data();
		store.setHeader(new PacketHeader2019(headerBytes));
		store.setMotion(new MotionPacket2019(putVelocity(motion.toBytes(), 23 + PLAYER * 60, 50f)));
		store.setLapData(new LapDataPacket(lapBytes));
		store.setCarTelemetry(new CarTelemetryPacket2019(telemetryBytes));

		assertFrame(store.buildSnapshot(), 180.0, 5, 9, 5);
	}

	/** F1 2019 lap records hold the best lap time before the two sector times; the frame and the car tables take each where its name says. */
	@Test
	void f12019FrameAndCarsTakeTheSectorTimesAfterTheBestLap() {
		PacketHeader2019 header = new PacketHeader2019();
		header.initDefaults();
		byte[] headerBytes = header.toBytes();
		headerBytes[22] = PLAYER;
		LapDataPacket laps = new LapDataPacket();
		laps.reset();
		byte[] lapBytes = laps.toBytes();
		int car = 23 + PLAYER * 41;
		System.arraycopy(ByteCodec.floatToBytes(90f), 0, lapBytes, car + 8, 4);
		System.arraycopy(ByteCodec.floatToBytes(30f), 0, lapBytes, car + 12, 4);
		System.arraycopy(ByteCodec.floatToBytes(31f), 0, lapBytes, car + 16, 4);
		MotionPacket2019 motion = new MotionPacket2019();
		motion.setDefaults();
		ParticipantList participants = new ParticipantList();
		participants.setDefaults();
		CarStatusPacket2019 status = new CarStatusPacket2019();
		status.reset();

		F12019Data store = new F12019Data();
		store.setHeader(new PacketHeader2019(headerBytes));
		store.setLapData(new LapDataPacket(lapBytes));
		store.setMotion(motion);
		store.setParticipants(participants);
		store.setCarStatus(status);
		CarTelemetry frame = store.buildSnapshot();
		new RaceData2();
		store.refreshStore();

		assertEquals(30.0, frame.getSector1Time(), 1e-6);
		assertEquals(31.0, frame.getSector2Time(), 1e-6);
		assertEquals(90.0, RaceData2.getAiData(PLAYER).getSector1Time(), 1e-6);
		assertEquals(30.0, RaceData2.getAiData(PLAYER).getGap(), 1e-6);
		assertEquals(31.0, RaceData2.getAiData(PLAYER).getGapAhead(), 1e-6);
	}

	/** F1 2020: 24-byte header, 60-byte motion, 53-byte lap and 58-byte telemetry records. */
	@Test
	void f12020FrameCarriesSpeedGearLapAndPosition() {
		PacketHeader2020 header = new PacketHeader2020();
		header.setDefaults();
		byte[] headerBytes = header.toBytes();
		headerBytes[22] = PLAYER;
		MotionPacket motion = new MotionPacket();
		motion.reset();
		LapDataPacket2020 laps = new LapDataPacket2020();
		laps.setDefaults();
		byte[] lapBytes = laps.toBytes();
		lapBytes[24 + PLAYER * 53 + 44] = 2;
		lapBytes[24 + PLAYER * 53 + 45] = 7;
		CarTelemetryData telemetry = new CarTelemetryData();
		telemetry.reset();
		byte[] telemetryBytes = telemetry.toBytes();
		telemetryBytes[24 + PLAYER * 58 + 15] = 4;

		TelemetryState store = new TelemetryState();
		store.setHeader(new PacketHeader2020(headerBytes));
		store.setMotion(new MotionPacket(putVelocity(motion.toBytes(), 24 + PLAYER * 60, 50f)));
		store.setLapData(new LapDataPacket2020(lapBytes));
		store.setCarTelemetry(new CarTelemetryData(telemetryBytes));

		assertFrame(store.buildCarSnapshot(), 180.0, 4, 7, 2);
	}

	/** F1 2020 frames take track id, track length and weather from the session's own fields (they held duration, marshal zones and track id). */
	@Test
	void f12020FrameCarriesTheSessionsTrack() {
		byte[] session = FeedReplay.buildF12019Packet(1);
		session[24] = 3;
		put16(session, 28, 7004);
		session[31] = 10;
		put16(session, 35, 3600);
		TelemetryState store = new TelemetryState();
		PacketHeader2020 header = new PacketHeader2020();
		header.setDefaults();
		store.setHeader(header);
		store.setSession(new SessionData2020(session));
		LapDataPacket2020 laps = new LapDataPacket2020();
		laps.setDefaults();
		store.setLapData(laps);
		CarTelemetry frame = store.buildCarSnapshot();
		assertEquals(10, frame.getTrackId());
		assertEquals(7004.0, frame.getTrackLength(), 1e-6);
		assertEquals(3, frame.getWeather());
	}

	/** F1 2020 cars keep their participants' names frame after frame (a known driver id without a custom name fell back to "no_name_N"), and take their race position, best and last lap from the lap records and their team from the participants. */
	@Test
	void f12020CarsKeepTheirNames() {
		Settings.setFeed(FeedType.FEED_F12020);
		TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
		for (int count = 0; count < 60; count++) {
			engine.dispatch(FeedReplay.buildF12019Packet(count));
		}
		for (int car = 0; car < 20; car++) {
			assertFalse(RaceData2.getDriverName(car).startsWith("no_name_"), car + " " + RaceData2.getDriverName(car));
		}
		assertEquals(23, RaceData2.getAiData(0).getPosition());
		assertEquals(5.0, RaceData2.getAiData(0).getSector1Time(), 1e-6);
		assertEquals(1.0, RaceData2.getAiData(0).getSpeed(), 1e-6);
		assertEquals(Driver2020.SebastianVettel.getIndex() % 7 + 1, RaceData2.getCarPosition(0));
	}

	/** An F1 2020 participants packet gives each name without the NUL padding of its 48-byte field. */
	@Test
	void f12020ParticipantNamesLoseTheirPadding() {
		ParticipantList2020 sent = new ParticipantList2020();
		sent.reset();
		ParticipantList2020 received = new ParticipantList2020(sent.toBytes());
		assertEquals(Driver2020.SebastianVettel.getFullName(), received.getDriver(0).getName());
	}

	/** A reset F1 2020 participants list finds its drivers by their new numbers, and none by the numbers before. */
	@Test
	void f12020ResetParticipantsAreFoundByNumber() {
		ParticipantList2020 participants = new ParticipantList2020();
		participants.reset();
		assertEquals(participants.getDriver(0), participants.getDriverByNumber(Driver2020.SebastianVettel.getIndex()));
		assertEquals(null, participants.getDriverByNumber(-1));
	}

	/** F1 2021: a car standing still in the motion packet takes its speed from the telemetry. */
	@Test
	void f12021FrameCarriesSpeedGearLapAndPosition() {
		PacketHeader2021 header = new PacketHeader2021();
		header.reset();
		byte[] headerBytes = header.toBytes();
		headerBytes[22] = PLAYER;
		MotionPacket2021 motion = new MotionPacket2021();
		motion.reset();
		LapDataPacket2021 laps = new LapDataPacket2021();
		laps.reset();
		byte[] lapBytes = laps.toBytes();
		lapBytes[24 + PLAYER * 43 + 24] = 8;
		lapBytes[24 + PLAYER * 43 + 25] = 3;
		CarTelemetryPacket2021 telemetry = new CarTelemetryPacket2021();
		telemetry.reset();
		byte[] telemetryBytes = put16(telemetry.toBytes(), 24 + PLAYER * 60, 250);
		telemetryBytes[24 + PLAYER * 60 + 15] = 7;

		RaceDataHub store = new RaceDataHub();
		store.setHeader(new PacketHeader2021(headerBytes));
		store.setMotionPacket(new MotionPacket2021(putVelocity(motion.toBytes(), 24 + PLAYER * 60, 0f)));
		store.setLapData(new LapDataPacket2021(lapBytes));
		store.setCarTelemetry(new CarTelemetryPacket2021(telemetryBytes));

		assertFrame(store.buildSnapshot(), 250.0, 7, 3, 8);
	}

	/** F1 22: same records as F1 2021 behind the F1 22 header. */
	@Test
	void f12022FrameCarriesSpeedGearLapAndPosition() {
		PacketHeader2022 header = new PacketHeader2022();
		header.resetToDefaults();
		byte[] headerBytes = header.toBytes();
		headerBytes[22] = PLAYER;
		MotionData motion = new MotionData();
		motion.reset();
		LapDataPacket2022 laps = new LapDataPacket2022();
		laps.resetToDefaults();
		byte[] lapBytes = laps.toBytes();
		lapBytes[24 + PLAYER * 43 + 24] = 1;
		lapBytes[24 + PLAYER * 43 + 25] = 14;
		CarTelemetryPacket2022 telemetry = new CarTelemetryPacket2022();
		telemetry.fillTestData();
		byte[] telemetryBytes = put16(telemetry.toBytes(), 24 + PLAYER * 60, 301);
		telemetryBytes[24 + PLAYER * 60 + 15] = 8;

		SessionPacket2022 session = new SessionPacket2022();
		session.reset(SessionType8.R.getId());

		F12022Data store = new F12022Data();
		store.setHeader(new PacketHeader2022(headerBytes));
		store.setSession(new SessionPacket2022(session.toBytes()));
		store.setMotion(new MotionData(putVelocity(motion.toBytes(), 24 + PLAYER * 60, 0f)));
		store.setLapData(new LapDataPacket2022(lapBytes));
		store.setCarTelemetry(new CarTelemetryPacket2022(telemetryBytes));

		assertFrame(store.buildSnapshot(), 301.0, 8, 14, 1);
	}

	/** F1 22: the frame's lap distance and distance are the lap record's lap and total distance, not its safety car delta. */
	@Test
	void f12022FrameCarriesLapAndTotalDistance() {
		PacketHeader2022 header = new PacketHeader2022();
		header.resetToDefaults();
		byte[] headerBytes = header.toBytes();
		headerBytes[22] = PLAYER;
		LapDataPacket2022 laps = new LapDataPacket2022();
		laps.resetToDefaults();
		byte[] lapBytes = laps.toBytes();
		int lap = 24 + PLAYER * 43;
		System.arraycopy(ByteCodec.floatToBytes(1234f), 0, lapBytes, lap + 12, 4);
		System.arraycopy(ByteCodec.floatToBytes(12345f), 0, lapBytes, lap + 16, 4);
		System.arraycopy(ByteCodec.floatToBytes(7.5f), 0, lapBytes, lap + 20, 4);
		SessionPacket2022 session = new SessionPacket2022();
		session.reset(SessionType8.R.getId());

		F12022Data store = new F12022Data();
		store.setHeader(new PacketHeader2022(headerBytes));
		store.setSession(new SessionPacket2022(session.toBytes()));
		store.setLapData(new LapDataPacket2022(lapBytes));

		CarTelemetry frame = store.buildSnapshot();
		assertEquals(1234.0, frame.getLapDistance(), 0.01);
		assertEquals(12345.0, frame.getDistance(), 0.01);
	}

	/** F1 2021: the frames' lap distance is the lap record's float at +12, not its penalties byte at +30; their total laps are the race session's and their fuel the car's (total laps went to the fuel). */
	@Test
	void f12021FramesCarryLapAndTotalDistance() {
		PacketHeader2021 header = new PacketHeader2021();
		header.reset();
		byte[] headerBytes = header.toBytes();
		headerBytes[22] = PLAYER;
		LapDataPacket2021 laps = new LapDataPacket2021();
		laps.reset();
		byte[] lapBytes = laps.toBytes();
		int lap = 24 + PLAYER * 43;
		System.arraycopy(ByteCodec.floatToBytes(1234f), 0, lapBytes, lap + 12, 4);
		System.arraycopy(ByteCodec.floatToBytes(12345f), 0, lapBytes, lap + 16, 4);
		lapBytes[lap + 30] = 5;

		SessionData2021 session = new SessionData2021();
		session.resetToDefaults(SessionType7.R.getId());
		CarStatusPacket2021 status = new CarStatusPacket2021();
		status.reset();

		RaceDataHub store = new RaceDataHub();
		store.setHeader(new PacketHeader2021(headerBytes));
		store.setLapData(new LapDataPacket2021(lapBytes));
		store.setSession(session);
		store.setCarStatusPacket(status);

		CarTelemetry frame = store.buildSnapshot();
		assertEquals(1234.0, frame.getLapDistance(), 0.01);
		assertEquals(12345.0, frame.getDistance(), 0.01);
		assertEquals(1234.0, store.getLapDistance2(PLAYER), 0.01);
		assertEquals(4, frame.getTotalLaps());
		assertEquals(6.0, frame.getFuelRemaining(), 1e-6);
	}

	/** F1 2021 race table: a car on track (pit status 0) is racing, not pitting, keeps its team id (the sector 1 time went onto it) and its penalty seconds (lap byte 30; PEN showed the result status). */
	@Test
	void f12021RaceTableKeepsRaceStateAndTeam() {
		LapDataPacket2021 laps = new LapDataPacket2021();
		laps.reset();
		byte[] lapBytes = put16(laps.toBytes(), 24 + PLAYER * 43 + 8, 25680);
		lapBytes[24 + PLAYER * 43 + 26] = 0;
		lapBytes[24 + PLAYER * 43 + 30] = 5;
		ParticipantsData participants = new ParticipantsData();
		participants.resetToDefaults();

		RaceDataHub store = new RaceDataHub();
		store.setLapData(new LapDataPacket2021(lapBytes));
		store.setParticipants(participants);
		store.updateRaceTable();

		assertEquals(PitStatus.RACING, RaceData2.getRaceState(PLAYER));
		assertEquals(participants.getParticipant(PLAYER).getTeamId(), RaceData2.getTeamIndex(PLAYER));
		assertEquals(5, RaceData2.getCarStatusValue(PLAYER));
	}

	/** A wrong-length telemetry packet gives the F1 2018-2020 stores all-zero cars (its null cars threw in their per-car update). */
	@Test
	void wrongLengthTelemetryReadsAsEmptyCars() {
		TelemetryParser f12018 = new TelemetryParser();
		f12018.setCarTelemetry(new CarTelemetryPacket(new byte[26]));
		assertEquals(0, f12018.getSector2Ms(PLAYER));
		F12019Data f12019 = new F12019Data();
		f12019.setCarTelemetry(new CarTelemetryPacket2019(new byte[23]));
		assertEquals(0f, f12019.getBrakePercent(PLAYER));
		TelemetryState f12020 = new TelemetryState();
		f12020.setCarTelemetry(new CarTelemetryData(new byte[24]));
		assertEquals(0.0, f12020.getThrottlePercent(PLAYER));
	}
}
