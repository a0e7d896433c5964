package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import jdk.jfr.Recording;
import jdk.jfr.consumer.RecordingFile;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import apps.FeedReplay;

/**
 * Assetto Corsa and ACC: the relay's shared-memory pages, built by the feed tester, go through the
 * engine's handler into the game's store and come out as CarTelemetry frames; the game's own UDP
 * server and broadcasting API are the stand-ins in stubs/, answering the program's clients on
 * 127.0.0.1; the AC plugin's records arrive through the plugin receiver.
 */
class AssettoCorsaFeedTest {

	@TempDir
	static Path data;

	private static Path baseSettings;

	private static FeedType feed;

	/** The stores add new tracks and cars to the catalogues under the data root, as on a user's machine. */
	@BeforeAll
	static void dataRoot() throws Exception {
		feed = Settings.getFeed();
		baseSettings = DataRoot.use(data);
		new RaceTelemetryHub();
	}

	@AfterAll
	static void removeSettings() throws Exception {
		Files.deleteIfExists(baseSettings);
		Settings.setFeed(feed);
	}

	private static int freePort() throws Exception {
		try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			return socket.getLocalPort();
		}
	}

	/** Hands the queued packets to the engine until the condition holds (at most 5 s). */
	private static void drainUntil(TelemetryLapsManager engine, BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			while (ForwardReceiver.getPacketQueueSize() > 0) {
				engine.dispatch(ForwardReceiver.takePacket());
			}
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The AC plugin's record of one car: name, code, model and number, then zeros and false. */
	private static PluginPacketCollection pluginRecord(String driver, int completedLaps) {
		String[] values = new String[1 + LapTelemetryPacket.getStringCount()];
		Arrays.fill(values, "0");
		values[0] = Integer.toString(PacketType2.PLUGIN_UDP_COLLECTION.getId());
		values[1] = driver;
		values[2] = driver.substring(0, 3).toUpperCase();
		values[3] = "ks_audi_r8_lms";
		values[4] = "7";
		values[5 + 5] = Integer.toString(completedLaps);
		Arrays.fill(values, 1 + 4 + 15 + 30 + 1, values.length, "false");
		return new PluginPacketCollection(values);
	}

	/** The feed tester's ACC page n; a graphics page gets the session's cars 0 and 1 (the player). */
	private static byte[] accPage(int n) {
		byte[] page = FeedReplay.buildBroadcastPacket(n);
		if (page[0] == PacketType.GRAPHICS.getPacketId()) {
			System.arraycopy(ByteCodec.intToBytes(2), 0, page, 253, 4);
			System.arraycopy(ByteCodec.intToBytes(0), 0, page, 977, 4);
			System.arraycopy(ByteCodec.intToBytes(1), 0, page, 981, 4);
			System.arraycopy(ByteCodec.intToBytes(0), 0, page, 1217, 4);
		}
		return page;
	}

	@Test
	void acRelayPagesBecomeFramesAndTheUdpClientAndPluginDataReachTheStore() throws Exception {
		Settings.setFeed(FeedType.FEED_AC);
		TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
		CarTelemetry frame = null;
		for (int n = 0; n < 14 && frame == null; n++) {
			engine.dispatch(FeedReplay.buildAcPacket(n));
			frame = engine.getCurrentSample();
		}
		assertNotNull(frame);
		assertEquals(new AcPhysicsPacket(FeedReplay.buildAcPacket(0)).getVelocity(), frame.getSpeed(), 1e-3);
		// the physics page's gear 5 (0 = R, 1 = N) is fourth gear, its gas 2.01 is 201 % and its clutch 92 is 9200 %; the graphics page's last lap 6 ms is 0.006 s
		assertEquals(4, frame.getGear());
		assertEquals(201.0, frame.getThrottle(), 1e-3);
		assertEquals(9200.0, frame.getClutch(), 1e-3);
		assertEquals(0.006, engine.getCurrentSample().getLastLapTime(), 1e-6);

		int gamePort = freePort();
		int pluginPort = freePort();
		Settings.getProperties().setProperty("feed.acUdpHost", "127.0.0.1");
		Settings.getProperties().setProperty("feed.acUdpPort", Integer.toString(gamePort));
		Settings.getProperties().setProperty("feed.bindAddress", "127.0.0.1");
		Settings.getProperties().setProperty("feed.acPluginPort", Integer.toString(pluginPort));
		try (AcUdpServerStub game = new AcUdpServerStub(gamePort, "ks_audi_r8_lms", "Anna Berg", "monza", 187.5f, 5, 91234)) {
			game.start();
			AcUdpClient.start3();
			drainUntil(engine, () -> "187.5".equals(SimFeed.getAcData().getUdpData().toStrings()[3]));
		}

		PluginReceiver.start2();
		byte[] plugin = pluginRecord("Carl Dahl", 3).toBytes();
		drainUntil(engine, () -> {
			try (DatagramSocket socket = new DatagramSocket()) {
				socket.send(new DatagramPacket(plugin, plugin.length, InetAddress.getLoopbackAddress(), pluginPort));
			} catch (Exception ex) {
				return false;
			}
			return SimFeed.getAcData().getCarEntry(0) != null && "Carl Dahl".equals(SimFeed.getAcData().getCarEntry(0).getDriverName());
		});
		assertEquals(3, SimFeed.getAcData().getCarEntry(0).getCompletedLaps());
	}

	@Test
	void accRelayPagesBecomeFramesAndTheBroadcastClientFillsTheTiming() throws Exception {
		Settings.setFeed(FeedType.FEED_ACC);
		TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
		int apiPort = freePort();
		Settings.getProperties().setProperty("feed.accPort", Integer.toString(apiPort));
		// The client registers at the start, before the relay's pages: a race session then asks for the entry list.
		try (AccBroadcastServerStub game = new AccBroadcastServerStub(apiPort, "monza", 5793, 211, "Anna Berg", "Carl Dahl")) {
			game.start();
			BroadcastClient.start("127.0.0.1");
			Thread.sleep(300);
			CarTelemetry frame = null;
			for (int n = 0; n < 6 && frame == null; n++) {
				engine.dispatch(accPage(n));
				frame = engine.getCurrentSample();
			}
			assertNotNull(frame);
			assertEquals(new VehiclePhysics(FeedReplay.buildBroadcastPacket(0)).getSpeedKmh(), frame.getSpeed(), 1e-3);
			// the physics page's gear 5 (0 = R, 1 = N) is fourth gear, its gas 2, brake 3 and clutch 92 are 200 %, 300 % and 9200 %
			assertEquals(4, frame.getGear());
			assertEquals(200.0, frame.getThrottle(), 1e-3);
			assertEquals(300.0, frame.getBrake(), 1e-3);
			assertEquals(9200.0, frame.getClutch(), 1e-3);
			drainUntil(engine, () -> BroadcastClient.isEntryListCarReceived()
					&& "Team Carl Dahl".equals(CarEntry.getEntryListByCar(1).getTeamName())
					&& CarEntry.getRealtimeListByCar(1).getSpeedKmh() == 211f);
			// the race views look the cars up by their ids: the entry list's race numbers 1 and 2, car 1's short name
			drainUntil(engine, () -> {
				SimFeed.getAccData().updateRaceTimings();
				return RaceData2.getCarNumberById(0) == 1 && RaceData2.getCarNumberById(1) == 2 && "CAR".equals(RaceData2.getDisplayNameFor(1));
			});
		}
		assertEquals("Carl Dahl", CarEntry.getEntryListByCar(1).getCurrentDriver().getFullName());
	}

	/** A broadcast host that does not resolve is reported as a severe error, not left for the client's first send to fail on. */
	@Test
	void anUnresolvableBroadcastHostIsReported() {
		List<LogRecord> records = new ArrayList<>();
		Handler handler = new Handler() {
			@Override public void publish(LogRecord r) { records.add(r); }
			@Override public void flush() { }
			@Override public void close() { }
		};
		Logger logger = Logger.getLogger(ServerAddress.class.getName());
		logger.addHandler(handler);
		try {
			BroadcastClient.start("[x]");
		} finally {
			logger.removeHandler(handler);
		}
		assertTrue(records.stream().anyMatch(r -> r.getLevel() == Level.SEVERE && r.getThrown() instanceof UnknownHostException));
	}

	/**
	 * The AC static page's track (its name and layout, the key the track list is built under)
	 * gives the frames their track id and becomes the selected track, so a later static page of
	 * the same session no longer drops the lap being recorded.
	 */
	@Test
	void acStaticPageSelectsItsTrackAndTheLapKeepsItsRecords() {
		Settings.setFeed(FeedType.FEED_AC);
		TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
		byte[] staticPage = FeedReplay.buildAcPacket(2);
		for (int round = 0; round < 2; round++) {
			engine.dispatch(staticPage.clone());
			for (int n = 0; n < 3; n++) {
				engine.dispatch(FeedReplay.buildAcPacket(0));
				engine.dispatch(FeedReplay.buildAcPacket(1));
			}
		}
		VehicleEntry track = RaceTelemetryHub.getAcTrackByName(new AcStaticPacket(staticPage).getTrackConfigKey());
		assertNotNull(track);
		assertEquals(track.getId(), engine.getCurrentSample().getTrackId());
		assertEquals(track.getId(), RaceTelemetryHub.getSelectedTrack().getId());
		assertEquals(6, engine.getCurrentLap().lapCount());
	}

	/** An AC frame carries the static page's car as its id in the AC car list, which names the car in lap files. */
	@Test
	void acFrameCarriesTheStaticPagesCar() {
		Settings.setFeed(FeedType.FEED_AC);
		TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
		byte[] staticPage = FeedReplay.buildAcPacket(2);
		engine.dispatch(staticPage.clone());
		engine.dispatch(FeedReplay.buildAcPacket(0));
		engine.dispatch(FeedReplay.buildAcPacket(1));
		assertEquals(new AcStaticPacket(staticPage).getCarFolder(), SimFeed.getCarNameByIndex(engine.getCurrentSample().getTeam()));
	}

	/** Over AC's UDP server only, the handshake's track (name and layout) becomes the selected track when the track list knows it. */
	@Test
	void acUdpTrackDataSelectsAKnownTrack() {
		Settings.setFeed(FeedType.FEED_AC);
		TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
		AcStaticPacket staticPage = new AcStaticPacket(FeedReplay.buildAcPacket(2));
		RaceTelemetryHub.addAcTrack(staticPage);
		RaceTelemetryHub.setSelectedTrack(new VehicleEntry(Track.monza));
		Settings.getProperties().setProperty("feed.connectionMode", ConnectionMode.UDP_ONLY.name());
		try {
			engine.dispatch(new TrackData(new String[] {Integer.toString(PacketType2.AC_TRACK_DATA.getId()), "ks_audi_r8_lms", "Anna Berg",
					"0", "1", staticPage.getTrack(), staticPage.getConfigName()}).toBytes());
		} finally {
			Settings.getProperties().remove("feed.connectionMode");
		}
		assertEquals(RaceTelemetryHub.getAcTrackByName(staticPage.getTrackConfigKey()).getId(), RaceTelemetryHub.getSelectedTrack().getId());
	}

	/** Over AC's UDP server only (no relay static page), a frame takes the UDP track's id and is filled past it (the tyre slots, from the physics page: UDP carries no tyre wear). */
	@Test
	void acUdpOnlyFramesCarryTheUdpTrack() {
		Settings.setFeed(FeedType.FEED_AC);
		TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
		AcStaticPacket staticPage = new AcStaticPacket(FeedReplay.buildAcPacket(2));
		RaceTelemetryHub.addAcTrack(staticPage);
		SimFeed.getAcData().setStaticInfo(new AcStaticPacket());
		AcPhysicsPacket physics = new AcPhysicsPacket();
		physics.reset();
		SimFeed.getAcData().setPhysics(physics);
		String[] udp = new AcTelemetry().toStrings();
		udp[0] = Integer.toString(PacketType2.AC_TELEMETRY.getId());
		udp[3] = "187.5";
		CarTelemetry frame;
		try {
			Settings.getProperties().setProperty("feed.connectionMode", ConnectionMode.UDP_ONLY.name());
			engine.dispatch(new TrackData(new String[] {Integer.toString(PacketType2.AC_TRACK_DATA.getId()), "ks_audi_r8_lms", "Anna Berg",
					"0", "1", staticPage.getTrack(), staticPage.getConfigName()}).toBytes());
			engine.dispatch(new AcTelemetry(udp).toBytes());
			Settings.getProperties().setProperty("feed.connectionMode", ConnectionMode.UDP_ONLY.name());
			frame = SimFeed.getAcData().buildSnapshot();
		} finally {
			Settings.getProperties().remove("feed.connectionMode");
		}
		assertEquals(RaceTelemetryHub.getAcTrackByName(staticPage.getTrackConfigKey()).getId(), frame.getTrackId());
		assertEquals(physics.getTyreWear(Wheel.FRONT_RIGHT), frame.getTyreWear(Wheel.FRONT_RIGHT), 1e-6);
	}

	/** ACC's static page names a track of the ACC list; it becomes the selected track and the lap goes on. */
	@Test
	void accStaticPageSelectsItsTrackAndTheLapKeepsItsRecords() {
		Settings.setFeed(FeedType.FEED_ACC);
		TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
		byte[] staticPage = accPage(2);
		for (int round = 0; round < 2; round++) {
			engine.dispatch(staticPage.clone());
			for (int n = 0; n < 3; n++) {
				engine.dispatch(accPage(0));
				engine.dispatch(accPage(1));
			}
		}
		assertEquals(new AccStaticPacket(staticPage).getTrack().getId(), RaceTelemetryHub.getSelectedTrack().getId());
		assertTrue(new AccStaticPacket(staticPage).getTrackName().equalsIgnoreCase(RaceTelemetryHub.getSelectedTrack().getSlug()));
		assertEquals(6, engine.getCurrentLap().lapCount());
	}

	/** An ACC graphics page with car ids 5 and 2 keeps the player, id 2, at index 1, though slot 2 lies past the entry count. */
	@Test
	void accCarIdsKeepTheirIndexPastTheEntryCount() {
		byte[] page = accPage(1);
		System.arraycopy(ByteCodec.intToBytes(5), 0, page, 977, 4);
		System.arraycopy(ByteCodec.intToBytes(2), 0, page, 981, 4);
		System.arraycopy(ByteCodec.intToBytes(2), 0, page, 1217, 4);
		assertEquals(1, new AccGraphicsPacket(page).getPlayerIndex());
	}

	/**
	 * An ACC frame carries the graphics page's sector index, which ends a lap as complete in its last sector, and the
	 * handler's two splits as its sector times.
	 */
	@Test
	void accFrameCarriesTheGraphicsSectorAndTheSplits() {
		Settings.setFeed(FeedType.FEED_ACC);
		TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
		for (int n = 0; n < 6; n++) {
			engine.dispatch(accPage(n));
		}
		int sector = new AccGraphicsPacket(accPage(1)).getCurrentSectorIndex();
		assertTrue(sector > 0);
		assertEquals(sector, engine.getCurrentSample().getSector());
		TimingData.setXOffset(35.2);
		TimingData.setYOffset(36.0);
		CarTelemetry frame = SimFeed.getAccData().buildTelemetry();
		assertEquals(35.2, frame.getSector1Time(), 1e-9);
		assertEquals(36.0, frame.getSector2Time(), 1e-9);
	}

	/**
	 * AC's pass over the shared car tables runs over the feed's car slots, the tables' size, so no
	 * slot throws (the pass catches per slot, so a recording of thrown exceptions is what shows it).
	 */
	@Test
	void acSharedTablePassStaysWithinTheTables() throws Exception {
		Settings.setFeed(FeedType.FEED_AC);
		new RaceData2();
		Path dump = data.resolve("fill.jfr");
		try (Recording recording = new Recording()) {
			recording.enable("jdk.JavaExceptionThrow").withStackTrace();
			recording.start();
			SimFeed.getAcData().fillSharedArrays();
			recording.stop();
			recording.dump(dump);
		}
		assertEquals(0, RecordingFile.readAllEvents(dump).stream()
				.filter(e -> e.getStackTrace() != null && e.getStackTrace().getFrames().stream()
						.anyMatch(f -> f.getMethod().getName().equals("fillSharedArrays")))
				.count());
	}

	/** The relays send their version as 5 bytes without a type byte; the store keeps it for the version check. */
	@Test
	void relayVersionPagesAreKnownByTheirLength() {
		byte[] acRelay = new byte[5];
		System.arraycopy(ByteCodec.floatToBytes(1.07f), 0, acRelay, 1, 4);
		Settings.setFeed(FeedType.FEED_AC);
		new ForwardReceiver((byte) 0).getLapManager().dispatch(acRelay);
		assertEquals(1.07f, SimFeed.getAcData().getRelayInfo().getVersion());

		byte[] accRelay = new byte[5];
		System.arraycopy(ByteCodec.floatToBytes(2.1f), 0, accRelay, 1, 4);
		Settings.setFeed(FeedType.FEED_ACC);
		new ForwardReceiver((byte) 0).getLapManager().dispatch(accRelay);
		assertEquals(2.1f, SimFeed.getAccData().getRelayInfo().getVersion());
	}

	/** The ACC relay's page n with the frame id in bytes 1 to 4. */
	private static byte[] framed(int n, int frameId) {
		byte[] page = FeedReplay.buildBroadcastPacket(n);
		System.arraycopy(ByteCodec.intToBytes(frameId), 0, page, 1, 4);
		return page;
	}

	/**
	 * Physics and graphics pages whose frame id is not above the last of their type are dropped; a
	 * dropped page sets the last id back to its own, so a restarted count loses one page.
	 */
	@Test
	void staleAccPagesAreDroppedPerType() throws Exception {
		int queued = ForwardReceiver.getPacketQueueSize();
		int id = 2000000000;
		for (byte[] page : new byte[][] {framed(0, id), framed(0, id - 1), framed(0, id), framed(1, id), framed(1, id)}) {
			ForwardReceiver.dispatchBroadcast(page, page.length, 0);
		}
		assertEquals(queued + 3, ForwardReceiver.getPacketQueueSize());
		for (int i = 0; i < 3; i++) {
			ForwardReceiver.takePacket();
		}
	}
}
