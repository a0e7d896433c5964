package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.net.DatagramPacket;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import apps.FeedReplay;

/**
 * PC2 and AMS2 on UDP 5606: one packet of each type, built by the feed tester, goes through the
 * engine's handler into the game's store and comes out as a CarTelemetry frame and race table rows
 * with the values that were sent.
 */
class ProjectCarsFeedTest {

	private static FeedType feed;

	@BeforeAll
	static void keepFeed() {
		feed = Settings.getFeed();
	}

	@AfterAll
	static void restoreFeed() {
		Settings.setFeed(feed);
	}

	/** Sends two rounds of the feed tester's nine packet types; returns the last frame. */
	private static CarTelemetry feed(FeedType game) {
		Settings.setFeed(game);
		TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
		for (int n = 0; n < 18; n++) {
			engine.dispatch(FeedReplay.buildSimPacket(n));
		}
		CarTelemetry frame = engine.getCurrentSample();
		assertNotNull(frame);
		return frame;
	}

	private static void assertSent(CarTelemetry frame) {
		RaceDataPacket physics = new RaceDataPacket(FeedReplay.buildSimPacket(0));
		// speed m/s at byte 36 in km/h; throttle (30) and brake (29) bytes in percent; rpm limit; fuel level (32) times capacity (28)
		assertEquals(physics.getWheelSpeedKmh(), frame.getSpeed(), 1e-3);
		assertEquals(physics.getBoostPercent(), frame.getThrottle(), 1e-3);
		assertEquals(physics.getRevsPercent(), frame.getBrake(), 1e-3);
		assertEquals(physics.getGearIndex(), frame.getGear());
		// gear count, the high nibble of the gear byte (45)
		assertEquals(physics.getPitFlags(), frame.getMaxGears());
		assertEquals(physics.getMaxRpm(), frame.getMaxRevs(), 1e-3);
		assertEquals(physics.getFuelInTank(), frame.getFuelRemaining(), 1e-3);
		PacketDrivers names = new PacketDrivers(FeedReplay.buildSimPacket(2));
		assertEquals(names.getDriverName(0), RaceData2.getDriverName(0));
		assertEquals(names.getDriverName(15), RaceData2.getDriverName(15));
	}

	@Test
	void pc2PacketsComeOutAsFramesAndTimingRows() {
		assertSent(feed(FeedType.FEED_PC2));
	}

	@Test
	void ams2PacketsComeOutAsFramesAndTimingRows() {
		assertSent(feed(FeedType.FEED_AMS2));
	}

	/** Joypad word (physics bytes 373-376) with button n alone held, bit n - 1: only binding BUTTON_n switches the view. */
	@Test
	void eachHeldJoypadButtonMatchesOnlyItsOwnViewBinding() {
		byte[] physics = FeedReplay.buildSimPacket(0);
		for (int n = 1; n < ButtonBinding.values().length; n++) {
			System.arraycopy(ByteCodec.intToBytes(1 << (n - 1)), 0, physics, 373, 4);
			int buttons = new RaceDataPacket(physics).getFuelReserve();
			for (ButtonBinding binding : ButtonBinding.values()) {
				int mask = binding.getValue();
				assertEquals(binding.ordinal() == n, binding != ButtonBinding.BUTTON_NONE && (buttons & mask) == mask, binding + " for button " + n);
			}
		}
	}

	/** The feed tester's packet n with its header's packet number and partial packet index replaced. */
	private static byte[] stamped(int n, long packetNumber, int partialIndex) {
		byte[] packet = FeedReplay.buildSimPacket(n);
		System.arraycopy(ByteCodec.intToBytes((int) packetNumber), 0, packet, 0, 4);
		packet[8] = (byte) partialIndex;
		return packet;
	}

	/** Partial packet index 1 holds the names of cars 0 to 15; any other index those of cars 16 to 31. */
	@Test
	void theHeadersPartialIndexPicksTheNameTable() {
		Settings.setFeed(FeedType.FEED_PC2);
		TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
		TelemetrySource store = SimFeed.getPc2Data();
		PacketDrivers first = store.getDriverNames();
		engine.dispatch(stamped(2, 1, 2));
		assertSame(first, store.getDriverNames());
		engine.dispatch(stamped(2, 2, 1));
		assertNotSame(first, store.getDriverNames());
	}

	/** Type 8 carries class info in 1452 bytes or vehicle names in 1164; partial index 2 is cars 16 to 31. */
	@Test
	void participantVehiclePacketsAreToldApartByLengthAndPartialIndex() {
		Settings.setFeed(FeedType.FEED_PC2);
		TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
		TelemetrySource store = SimFeed.getPc2Data();
		PacketParticipantsData front = store.getFrontSetups();
		PacketParticipantsData back = store.getSecondarySetups();
		PacketParticipantsData names = new PacketParticipantsData();
		names.fillTestData();
		byte[] packet = names.toBytes();
		packet[8] = 2;
		engine.dispatch(packet);
		assertSame(front, store.getFrontSetups());
		assertNotSame(back, store.getSecondarySetups());
		TrackData2 classes = new TrackData2();
		classes.fillTestData();
		classes.getHeader().setPacketType(PacketType8.E_PARTICIPANT_VEHICLE_NAMES.getId());
		classes.getEntries()[0].setClassName("GT3 test");
		engine.dispatch(classes.toBytes());
		assertArrayEquals(classes.getEntries()[0].toStrings(), store.getMessageEntries()[0].toStrings());
	}

	/** A class table (type 6) of the wrong length is kept as an empty table, which the raw data view prints. */
	@Test
	void aClassTableOfTheWrongLengthIsKeptEmpty() {
		Settings.setFeed(FeedType.FEED_PC2);
		TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
		PacketParticipantsData names = new PacketParticipantsData();
		names.fillTestData();
		byte[] packet = names.toBytes();
		packet[10] = (byte) PacketType8.E_VEHICLENAMES.getId();
		engine.dispatch(packet);
		assertEquals(new TrackData2().toString(), SimFeed.getPc2Data().getClassInfo());
	}

	/** A packet number not above the last is dropped on receipt; shared-memory lengths carry none. */
	@Test
	void stalePacketNumbersAreDroppedButSharedMemoryPagesAreNot() throws Exception {
		Settings.setFeed(FeedType.FEED_PC2);
		ForwardReceiverTest.stopEngines();
		int queued = ForwardReceiver.getPacketQueueSize();
		for (byte[] packet : new byte[][] {stamped(0, 4000000000L, 1), stamped(0, 3999999999L, 1), stamped(0, 4000000000L, 1),
				new byte[513], new byte[513], stamped(0, 4000000001L, 1)}) {
			ForwardReceiver.dispatchUdp(new DatagramPacket(packet, packet.length));
		}
		assertEquals(queued + 4, ForwardReceiver.getPacketQueueSize());
		for (int i = 0; i < 4; i++) {
			ForwardReceiver.takePacket();
		}
	}

	/** Timings with the player's (car 0) current lap and race position, then physics of the same tick and time stats: one frame. */
	private static void drive(TelemetryLapsManager engine, int lap, int position) {
		drive(engine, lap, position, FeedReplay.buildSimPacket(7));
	}

	/** The same with the given time stats packet closing the frame. */
	private static void drive(TelemetryLapsManager engine, int lap, int position, byte[] timeStats) {
		byte[] physics = FeedReplay.buildSimPacket(0);
		String[] strings = new Pc2TimingsPacket(FeedReplay.buildSimPacket(3)).toStrings();
		strings[12 + 13] = Integer.toString(lap);
		strings[12 + 7] = Integer.toString(128 + position);
		strings[556] = "0";
		strings[557] = Integer.toString(new RaceDataPacket(physics).getPitTime());
		engine.dispatch(new Pc2TimingsPacket(strings).toBytes());
		engine.dispatch(physics);
		engine.dispatch(timeStats);
	}

	/** The timings' current lap is the frame's lap, their race position its position. */
	@Test
	void timingsGiveTheFramesLapAndPosition() {
		feed(FeedType.FEED_PC2);
		TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
		drive(engine, 3, 2);
		assertEquals(3, engine.getLatestFrame().getLap());
		assertEquals(2, engine.getLatestFrame().getRacePosition());
	}

	/** The time stats' fastest and last laps are what the race timing's BEST and LAST columns print (a row's sector-1 and speed slots). */
	@Test
	void timeStatsGiveTheTimingRowsBestAndLastLap() {
		feed(FeedType.FEED_PC2);
		TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
		String[] stats = new PacketParticipants(FeedReplay.buildSimPacket(PacketType8.E_TIME_STATS.getId())).toStrings();
		stats[7 + 8] = "35.5";
		stats[8 + 8] = "36.0";
		drive(engine, 2, 1, new PacketParticipants(stats).toBytes());
		assertEquals(35.5, RaceData2.getAiData(1).getSector1Time(), 1e-6);
		assertEquals(36.0, RaceData2.getAiData(1).getSpeed(), 1e-6);
	}

	/** The timings' current lap time is what the race timing's LAPTIME column prints (the next pass keeps it), and their lap distance goes to the lap-distance slot the map reads, not to the speed slot. */
	@Test
	void timingsGiveTheTimingRowsCurrentLapTimeAndTheMapsLapDistance() {
		feed(FeedType.FEED_PC2);
		TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
		drive(engine, 2, 1);
		String[] sent = new Pc2TimingsPacket(FeedReplay.buildSimPacket(3)).toStrings();
		assertEquals(Float.parseFloat(sent[12 + 14]), RaceData2.getAiData(0).getLapTime(), 1e-3);
		assertEquals(Integer.parseInt(sent[12 + 6]), RaceData2.getDistance(0), 1e-3);
	}

	/** The participants' slot is each row's driver id: the race views' gap grid keys its cars by it, and it maps back to the car. */
	@Test
	void participantSlotsAreTheTimingRowsDriverIds() {
		feed(FeedType.FEED_PC2);
		int slot = SimFeed.getPc2Data().getDriverNames().getSlot(1);
		assertEquals(slot, RaceData2.getRankByCar(1));
		assertEquals(slot, RaceData2.getPositionOrder()[1]);
		assertEquals(1, RaceData2.getDriverPosition(slot));
	}

	/** A lap change after a race definition selects the session's track. */
	@Test
	void pc2LapChangeSelectsTheSessionsTrack() {
		feed(FeedType.FEED_PC2);
		TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
		engine.dispatch(FeedReplay.buildSimPacket(1));
		for (int lap = 1; lap <= 2; lap++) {
			drive(engine, lap, 1);
		}
		assertEquals(Track7.Monza_Short.getId(), RaceTelemetryHub.getSelectedTrack().getId());
	}

	/** A race definition naming another track selects the session's track (PC2's table), so the next ones do not reset the lap being recorded. */
	@Test
	void pc2RaceDefinitionSelectsTheSessionsTrack() {
		feed(FeedType.FEED_PC2);
		RaceTelemetryHub.setSelectedTrack(new VehicleEntry(Track7.Monza_GP));
		TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
		engine.dispatch(FeedReplay.buildSimPacket(1));
		assertEquals(Track7.Monza_Short.getId(), RaceTelemetryHub.getSelectedTrack().getId());
		drive(engine, 1, 1);
		drive(engine, 1, 1);
		long frames = engine.getCurrentLap().lapCount();
		engine.dispatch(FeedReplay.buildSimPacket(1));
		assertEquals(frames, engine.getCurrentLap().lapCount());
	}

	/** A race definition naming a track PC2's table lacks selects the track of its length, though another lies 0.32 m off. */
	@Test
	void pc2RaceDefinitionOfAnUnnamedTrackSelectsTheTrackOfItsLength() {
		feed(FeedType.FEED_PC2);
		TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
		String[] definition = new PacketRaceData(FeedReplay.buildSimPacket(1)).toStrings();
		definition[14] = Float.toString(Track7.Mojave_Coyote_Noose.getLength());
		definition[15] = "Mojave Test";
		definition[16] = "Coyote";
		engine.dispatch(new PacketRaceData(definition).toBytes());
		assertEquals(Track7.Mojave_Coyote_Noose.getId(), RaceTelemetryHub.getSelectedTrack().getId());
	}

	/** A length between two tracks 0.32 m apart selects the nearer one, whichever the table holds first. */
	@Test
	void pc2RaceDefinitionOfAnUnnamedTrackSelectsTheNearestLength() {
		feed(FeedType.FEED_PC2);
		TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
		String[] definition = new PacketRaceData(FeedReplay.buildSimPacket(1)).toStrings();
		definition[15] = "Mojave Test";
		definition[16] = "Coyote";
		for (Track7 track : new Track7[] {Track7.Mojave_Coyote_Noose, Track7.Red_Bull_Ring_Club}) {
			definition[14] = Float.toString(track.getLength() + (track == Track7.Mojave_Coyote_Noose ? -0.05f : 0.05f));
			engine.dispatch(new PacketRaceData(definition).toBytes());
			assertEquals(track.getId(), RaceTelemetryHub.getSelectedTrack().getId());
		}
	}

	/** AMS2's race definition selects its track from AMS2's table (name and layout), the frames carry that track's id, and the next race definition does not reset. */
	@Test
	void ams2RaceDefinitionSelectsTheSessionsTrackFromItsOwnTable() {
		feed(FeedType.FEED_AMS2);
		RaceTelemetryHub.setSelectedTrack(new VehicleEntry(Track7.Monza_GP));
		TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
		engine.dispatch(FeedReplay.buildSimPacket(1));
		PacketRaceData definition = new PacketRaceData(FeedReplay.buildSimPacket(1));
		VehicleEntry track = RaceTelemetryHub.getAms2TrackByName(definition.getTrackNameUnderscored() + definition.getLayoutNameUnderscored());
		assertSame(track, RaceTelemetryHub.getSelectedTrack());
		drive(engine, 1, 1);
		drive(engine, 1, 1);
		assertEquals(track.getId(), engine.getLatestFrame().getTrackId());
		long frames = engine.getCurrentLap().lapCount();
		engine.dispatch(FeedReplay.buildSimPacket(1));
		assertEquals(frames, engine.getCurrentLap().lapCount());
	}

	/** A PC2/AMS2 lap of one frame (before the first timings) is closed without a lap file, not with an exception. */
	@Test
	void aOneFrameLapClosesWithoutAFile() {
		Settings.setFeed(FeedType.FEED_PC2);
		Lap lap = new Lap();
		lap.appendLap(new CarTelemetry());
		lap.saveLaps(false);
		assertNull(lap.getPenultimateLap());
	}
}
