package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The fixed-size Codemasters feeds on UDP 20777: a packet whose float k holds k, taken by the lap
 * manager as the receiver queues it, goes through the handler of the chosen game into its store
 * and comes out as the CarTelemetry frame the views draw, with each value in its channel.
 */
class ClassicFeedsTest {

	/** The game each test chooses is put back afterwards. */
	private final FeedType feed = Settings.getFeed();

	@AfterEach
	void restoreFeed() {
		Settings.setFeed(feed);
	}

	private static byte[] packet(int length) {
		byte[] bytes = new byte[length];
		for (int k = 0; k < length / 4; k++) {
			System.arraycopy(ByteCodec.floatToBytes(k), 0, bytes, 4 * k, 4);
		}
		return bytes;
	}

	/** The engine's answer to one packet of the game, and the frame the packet left, if any. */
	private static long dispatch(FeedType game, byte[] packet, CarTelemetry[] frame) {
		Settings.setFeed(game);
		TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
		engine.reset();
		long result = engine.dispatch(packet);
		frame[0] = engine.getCurrentLap().lapCount() > 0 ? engine.getCurrentLap().getLatestLap() : null;
		return result;
	}

	private static CarTelemetry receive(FeedType game, byte[] packet) {
		CarTelemetry[] frame = new CarTelemetry[1];
		dispatch(game, packet, frame);
		return frame[0];
	}

	/** Lap time, lap distance, speed (m/s in slot 7, km/h in the frame), position, throttle x 100 and suspension come from the game's slots. */
	private static void assertCommon(CarTelemetry t) {
		assertEquals(25.2, t.getSpeed(), 1e-3);
		assertEquals(1.0, t.getLapTime(), 1e-6);
		assertEquals(2.0, t.getLapDistance(), 1e-6);
		assertEquals(4.0, t.getPosX(), 1e-6);
		assertEquals(6.0, t.getPosZ(), 1e-6);
		assertEquals(2900.0, t.getThrottle(), 1e-3);
		assertEquals(3100.0, t.getBrake(), 1e-3);
		assertEquals(17.0, t.getSuspensionPosition(Wheel.REAR_LEFT), 1e-6);
	}

	@Test
	void f12012() {
		CarTelemetry t = receive(FeedType.FEED_F12012, new F12012Data(packet(160)).toBytes());
		assertCommon(t);
		assertEquals(21.0, t.getSuspensionVelocity(Wheel.REAR_LEFT), 1e-6);
	}

	@Test
	void f12013() {
		CarTelemetry t = receive(FeedType.FEED_F12013, new F12013Data(packet(264)).toBytes());
		assertCommon(t);
		assertEquals(49.0, t.getSector1Time(), 1e-6);
		assertEquals(55.0, t.getTyrePressure(Wheel.REAR_LEFT), 1e-6);
	}

	@Test
	void f12014() {
		CarTelemetry t = receive(FeedType.FEED_F12014, new TelemetryPacket(packet(264)).toBytes());
		assertCommon(t);
		assertEquals(51.0, t.getBrakeTemperature(Wheel.REAR_LEFT), 1e-6);
	}

	@Test
	void f12015() {
		CarTelemetry t = receive(FeedType.FEED_F12015, new CarTelemetrySample(packet(280)).toBytes());
		assertCommon(t);
		assertEquals(62.0, t.getLastLapTime(), 1e-6);
	}

	@Test
	void f12016() {
		CarTelemetry t = receive(FeedType.FEED_F12016, new CarState(packet(280)).toBytes());
		assertCommon(t);
		assertEquals(50.0, t.getSector2Time(), 1e-6);
	}

	@Test
	void f12017() {
		float[] floats = new float[479];
		for (int i = 0; i < floats.length; i++) {
			floats[i] = i < 76 || i > 105 ? i : i % 100;
		}
		CarTelemetry t = receive(FeedType.FEED_F12017, new F12017Data(floats).toBytes());
		assertCommon(t);
		assertEquals(55.0, t.getTyrePressure(Wheel.REAR_LEFT), 1e-6);
		assertEquals(-3000.0, t.getSteer(), 1e-3);
		assertEquals(76.0, t.getTyreTemperature(Wheel.REAR_LEFT), 1e-6);
		assertEquals(88.0, t.getTyreDamage(Wheel.REAR_LEFT), 1e-6);
	}

	@Test
	void dirtRally2() {
		VehicleData dr2 = new VehicleData();
		dr2.loadBytes(packet(264));
		CarTelemetry t = receive(FeedType.FEED_DR2, dr2.toBytes());
		assertEquals(1.0, t.getLapTime(), 1e-6);
		assertEquals(2.0, t.getLapDistance(), 1e-6);
		assertEquals(2900.0, t.getThrottle(), 1e-3);
		assertEquals(33, t.getGear());
	}

	/** DiRT Rally 2.0: the catalog's car for the packet's gears and revs names the player's car (it was looked up as -1). */
	@Test
	void dirtRally2NamesThePlayersCar() {
		CarCatalog.loadRecord("99,65,640,630,\"Test Car\",\"Testmaker\",\"TR 1\"");
		receive(FeedType.FEED_DR2, packet(264));
		assertEquals("Test Car", RaceData2.getDriverClass(0));
		assertEquals("TR 1", RaceData2.getDriverTeam(0));
	}

	@Test
	void dirtRally1() {
		DirtRally1Telemetry dr1 = new DirtRally1Telemetry();
		dr1.loadBytes(packet(264));
		CarTelemetry t = receive(FeedType.FEED_DR1, dr1.toBytes());
		assertEquals(2.0, t.getLapDistance(), 1e-6);
		assertEquals(33, t.getGear());
	}

	/** DiRT Rally: the hillclimb session's id (2) names the hillclimb, as rally's and rallycross's do theirs. */
	@Test
	void dirtRally1SessionIdsNameTheirSessions() {
		assertEquals(SessionType.DR_RALLY, SessionType.fromId(0));
		assertEquals(SessionType.DR_RX, SessionType.fromId(1));
		assertEquals(SessionType.DR_HILLCLIMB, SessionType.fromId(2));
	}

	/** F1 2018's compound ids 0-8 run hyper soft to wet: 7 is the intermediate and 8 the wet (it showed as unknown). */
	@Test
	void f12018CompoundIdsNameTheWetTyre() {
		assertEquals(" I", SimFeed.getCarAbbreviationForFeed(7, FeedType.FEED_F12018));
		assertEquals(" W", SimFeed.getCarAbbreviationForFeed(8, FeedType.FEED_F12018));
		assertEquals(TyreCompound.wet, TyreCompound.forCompoundId(8));
	}

	@Test
	void grid2() {
		F12021Packet grid = new F12021Packet();
		grid.readBytes(packet(264));
		CarTelemetry t = receive(FeedType.FEED_GRID2, grid.toBytes());
		assertEquals(2.0, t.getLapDistance(), 1e-6);
		assertEquals(4.0, t.getPosX(), 1e-6);
		assertEquals(51.0, t.getBrakeTemperature(Wheel.REAR_LEFT), 1e-6);
	}

	/** GRID 2 on a known track before the first lap: the status text shows the mode, without the lap's stage index. */
	@Test
	void grid2StatusTextBeforeTheFirstLap() {
		F12021Packet saved = SimFeed.getGridData();
		byte[] bytes = packet(264);
		System.arraycopy(ByteCodec.floatToBytes(2345.5f), 0, bytes, 4 * 61, 4);
		TrackDistanceRegistry.loadRecord("9901,2345.5,\"T1\",\"Test stage\"");
		F12021Packet grid = new F12021Packet();
		grid.readBytes(bytes);
		Settings.setFeed(FeedType.FEED_GRID2);
		TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
		engine.reset();
		try {
			SimFeed.setGridData(grid);
			assertEquals(9901, grid.getTrackId());
			assertEquals("Endurance ", new SimFeed(engine).buildStatusText());
		} finally {
			SimFeed.setGridData(saved);
		}
	}

	/**
	 * Lengths tell the games apart: 160 is F1 2012, 264 F1 2013/2014 and DiRT/GRID 2, 280 F1
	 * 2015/2016 and 1289 F1 2017; a packet of another game's length gives -1 and no frame.
	 */
	@Test
	void packetLengths() {
		assertEquals(160, F12012Data.getPacketSize());
		assertEquals(264, F12013Data.getPacketLength());
		assertEquals(264, TelemetryPacket.getPacketSize());
		assertEquals(280, CarTelemetrySample.getByteLength());
		assertEquals(280, CarState.getRecordLength());
		CarTelemetry[] frame = new CarTelemetry[1];
		assertEquals(-1, dispatch(FeedType.FEED_F12012, packet(264), frame));
		assertEquals(null, frame[0]);
		assertEquals(-1, dispatch(FeedType.FEED_F12013, packet(280), frame));
		assertEquals(-1, dispatch(FeedType.FEED_F12014, packet(160), frame));
		assertEquals(-1, dispatch(FeedType.FEED_F12015, packet(264), frame));
		assertEquals(-1, dispatch(FeedType.FEED_F12016, packet(264), frame));
		assertEquals(-1, dispatch(FeedType.FEED_F12017, packet(280), frame));
		assertEquals(-1, dispatch(FeedType.FEED_DR1, packet(280), frame));
		assertEquals(-1, dispatch(FeedType.FEED_DR2, packet(160), frame));
		assertEquals(-1, dispatch(FeedType.FEED_GRID2, packet(1289), frame));
		assertEquals(null, frame[0]);
		assertEquals(-1, new CarState(packet(264)).getId());
		assertEquals(-1, new F12013Data(packet(280)).getInstanceId());
		assertThrows(IllegalArgumentException.class, () -> new VehicleData().loadBytes(packet(280)));
	}

	/** A DiRT or GRID 2 packet whose first 25 bytes are zero is a pause: it gives no frame. */
	@Test
	void emptyRallyPacketGivesNoFrame() {
		CarTelemetry[] frame = new CarTelemetry[1];
		assertEquals(0, dispatch(FeedType.FEED_DR2, new byte[264], frame));
		assertEquals(null, frame[0]);
		assertEquals(0, dispatch(FeedType.FEED_GRID2, new byte[264], frame));
		assertEquals(null, frame[0]);
	}

	/**
	 * DiRT Rally 1/2 and GRID 2: the first packet of the next lap ends the lap once and the next lap
	 * starts with the packet after it (the lap stayed open and was saved again on every frame); the
	 * ended lap goes into the race history that /JSON/laptimes lists, DiRT's first lap 0 too.
	 */
	@Test
	void aLapChangeStartsTheNextLap() {
		byte[] lap0 = packet(264);
		byte[] lap1 = packet(264);
		System.arraycopy(ByteCodec.floatToBytes(0), 0, lap0, 4 * 36, 4);
		System.arraycopy(ByteCodec.floatToBytes(1), 0, lap1, 4 * 36, 4);
		for (FeedType game : new FeedType[] {FeedType.FEED_DR1, FeedType.FEED_DR2, FeedType.FEED_GRID2}) {
			Settings.setFeed(game);
			TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
			engine.reset();
			engine.dispatch(lap0);
			engine.dispatch(lap0);
			int first = engine.getCurrentLap().getLatestLap().getLap();
			engine.dispatch(lap1);
			engine.dispatch(lap1);
			assertEquals(1, engine.getCurrentLap().lapCount(), game.name());
			assertEquals(first + 1, engine.getCurrentLap().getLatestLap().getLap(), game.name());
			assertEquals(1, engine.getCurrentHistory().getLaps().size(), game.name());
		}
	}

	/** F1 2013-2017: the track a packet names becomes the selected track, which names the saved laps (it stayed on the start's track). */
	@Test
	void thePacketsTrackBecomesTheSelectedTrack() {
		VehicleEntry track = RaceTelemetryHub.getSelectedTrack();
		byte[] bytes = packet(280);
		System.arraycopy(ByteCodec.floatToBytes(5), 0, bytes, 4 * 68, 4);
		try {
			receive(FeedType.FEED_F12016, new CarState(bytes).toBytes());
			assertEquals(5, RaceTelemetryHub.getSelectedTrack().getId());
			assertEquals("Monaco", RaceTelemetryHub.getSelectedTrack().getName());
		} finally {
			RaceTelemetryHub.setSelectedTrack(track);
		}
	}

	/** The views take a new frame by its id (getLapNumber), which every frame the store builds renews. */
	@Test
	void everyFrameHasANewId() {
		VehicleData dr2 = new VehicleData();
		dr2.loadBytes(packet(264));
		CarTelemetry first = dr2.buildRecord();
		CarTelemetry second = dr2.buildRecord();
		assertEquals(first.getLap(), second.getLap());
		assertEquals(first.getLapNumber() + 1, second.getLapNumber());
	}
}
