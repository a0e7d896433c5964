package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javafx.application.Platform;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The program's own files: a lap it saves reads back the same, a race start it writes loads back.
 */
class LapFilesTest {

	@TempDir
	static Path data;

	private static Path baseSettings;

	private static int laptimeDbPort;

	/** The hub reads its data folder from baseSettings.xml beside its classes and makes the data tree there. */
	@BeforeAll
	static void dataRoot() throws Exception {
		try {
			// the bulk scan posts its progress to the FX thread
			Platform.startup(() -> {});
		} catch (IllegalStateException alreadyStarted) {
		}
		baseSettings = DataRoot.use(data);
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
			laptimeDbPort = socket.getLocalPort();
		}
		// the global laptime database is the stand-in in stubs/, on 127.0.0.1
		Files.createDirectories(data.resolve("settings"));
		Files.writeString(data.resolve("settings").resolve("settings.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n"
				+ "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n"
				+ "<properties>\n<entry key=\"laptimeDbUrl\">http://127.0.0.1:" + laptimeDbPort + "/laps</entry>\n"
				+ "<entry key=\"ghostMode\">ALL</entry>\n<entry key=\"submitLaps\">true</entry>\n</properties>\n");
		new RaceTelemetryHub();
	}

	@AfterAll
	static void removeSettings() throws Exception {
		Files.deleteIfExists(baseSettings);
	}

	static CarTelemetry frame(int lap, int i) {
		CarTelemetry frame = new CarTelemetry();
		frame.setLap(lap);
		frame.setEvent(1);
		frame.setTrackId(7);
		frame.setTeam(3);
		frame.setLapTime(i * 0.25);
		frame.setLapDistance(i * 10.0);
		frame.setSpeed(100 + i % 50);
		frame.setSector(i * 3 / 400);
		frame.setSector1Time(i >= 134 ? 33.5 : 0);
		frame.setSector2Time(i >= 267 ? 33.25 : 0);
		return frame;
	}

	/** Feeds the engine an F1 22 lap of 400 samples and the next lap's first; returns the lap and the file it saved. */
	private static Object[] saveLap() throws Exception {
		return saveLap(frame(3, 0));
	}

	private static Object[] saveLap(CarTelemetry nextLapsFirst) throws Exception {
		FeedType feed = Settings.getFeed();
		Settings.setFeed(FeedType.FEED_F12022);
		SimFeed.setPlayerIndex(-1); // F1 22 sets no player slot (the rF2 tests before may have)
		try {
			File dir = new File(RaceTelemetryHub.getLapDataFeedDir());
			for (File old : dir.listFiles((d, name) -> name.endsWith(".csv") && !name.startsWith("raceStart_")))
				old.delete();
			TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
			engine.reset();
			engine.setWriteLapsToFile(true);
			for (int i = 0; i < 400; i++)
				engine.addFrame(frame(2, i));
			engine.addFrame(nextLapsFirst);
			assertTrue(engine.isLapChanged());
			engine.finishLap(); // the AC, PC2, R3E, rF2 and DiRT handlers call it again on isLapChanged
			File[] files = {};
			for (int wait = 0; wait < 50 && files.length == 0; wait++) {
				Thread.sleep(100);
				files = dir.listFiles((d, name) -> name.endsWith(".csv") && !name.startsWith("raceStart_"));
			}
			Thread.sleep(200);
			assertEquals(1, dir.listFiles((d, name) -> name.endsWith(".csv") && !name.startsWith("raceStart_")).length);
			return new Object[] { engine.getCurrentLap(), files[0] };
		} finally {
			Settings.setFeed(feed);
		}
	}

	/**
	 * The engine saves a completed lap of an F1 22 session as a lap CSV, which reads back with the
	 * same samples: the lap's own 400 (the next lap's first sample, under 2 m, is not the lap's).
	 */
	@Test
	void aCompletedLapIsSavedAndReadsBackWithTheSameSamples() throws Exception {
		Object[] lapAndFile = saveLap();
		Lap saved = (Lap) lapAndFile[0];
		LapLoader reader = new LapLoader();
		assertTrue(reader.readFile(((File) lapAndFile[1]).getPath(), FeedType.FEED_F12022));
		Lap loaded = reader.getStore();
		assertEquals(400, loaded.lapCount());
		for (int i = 1; i <= loaded.lapCount(); i++)
			assertArrayEquals(saved.getLap(i).toCompactValues(), loaded.getLap(i).toCompactValues(), 1e-4f, "sample " + i);
	}

	/**
	 * A GRID 2 lap file with an unknown track id whose track length is in no GRID 2 table gets no id: the
	 * near-length fallback searches the GRID 2 tracks, not the DiRT Rally 2.0 stages.
	 */
	@Test
	void aGrid2LapOfAnUnknownTrackLengthTakesNoRallyStageId() throws Exception {
		File file = (File) saveLap()[1];
		java.util.List<String> lines = Files.readAllLines(file.toPath());
		String[] values = lines.get(4).split(",");
		values[0] = "-1";
		values[1] = "4321.5";
		lines.set(4, String.join(",", values));
		Files.write(file.toPath(), lines);
		StageTable.parseLine("777,4321.5,Full stage,Short stage");
		LapLoader reader = new LapLoader();
		assertTrue(reader.readFile(file.getPath(), FeedType.FEED_GRID2));
		assertEquals(-1, reader.getStore().getLap(1).getTrackId());
	}

	/** The program's bulk scan puts a saved lap into carStats.db; a second scan skips the file it already holds. */
	@Test
	void theBulkScanPutsASavedLapIntoTheLaptimeDatabaseOnce() throws Exception {
		File file = (File) saveLap()[1];
		// the live lap puts its own row there; without it the scan finds a file the database does not hold
		for (int wait = 0; wait < 50 && rows(file) == 0; wait++)
			Thread.sleep(100);
		try (Connection connection = RaceTelemetryHub.openStatsDatabase()) {
			connection.createStatement().execute("DELETE FROM carStats_F1_2022");
		}
		FeedType feed = Settings.getFeed();
		Settings.setFeed(FeedType.FEED_F12022);
		try {
			for (int scan = 0; scan < 2; scan++) {
				RaceTelemetryHub.startBulkLoader();
				Thread scanner = RaceTelemetryHub.getBulkLoaderThread();
				if (scanner != null)
					scanner.join(10000);
				for (int wait = 0; wait < 30 && rows(file) == 0; wait++)
					Thread.sleep(100);
				Thread.sleep(300);
				assertEquals(1, rows(file), "scan " + scan);
			}
			// the row is listed under the lap's track and car, as the laptime view queries it
			try (Connection connection = RaceTelemetryHub.openStatsDatabase();
					PreparedStatement query = connection.prepareStatement("SELECT trackid, carid, eraorclass FROM carStats_F1_2022 WHERE filename = ?")) {
				query.setString(1, file.getName());
				try (ResultSet rs = query.executeQuery()) {
					assertEquals(7, rs.getInt("trackid"));
					assertEquals(3, rs.getInt("carid"));
					assertEquals(SimFeed.getCarId(3, FeedType.FEED_F12022), rs.getLong("eraorclass"));
				}
			}
		} finally {
			Settings.setFeed(feed);
		}
	}

	/**
	 * A lap driven in a live session goes into carStats.db without a scan, as the laptime view lists it: under
	 * the session's track and event, its car's name, its lap number and today's date, not loaded from a file.
	 */
	@Test
	void aLiveLapGoesIntoTheLaptimeDatabase() throws Exception {
		try (Connection connection = RaceTelemetryHub.openStatsDatabase()) {
			connection.createStatement().execute("DELETE FROM carStats_F1_2022");
		}
		File file = (File) saveLap()[1];
		for (int wait = 0; wait < 50 && rows(file) == 0; wait++)
			Thread.sleep(100);
		assertEquals(1, rows(file));
		try (Connection connection = RaceTelemetryHub.openStatsDatabase();
				PreparedStatement query = connection.prepareStatement("SELECT * FROM carStats_F1_2022 WHERE filename = ?")) {
			query.setString(1, file.getName());
			try (ResultSet rs = query.executeQuery()) {
				assertEquals(RaceTelemetryHub.getSelectedTrack().getId(), rs.getInt("trackid"));
				assertEquals(RaceTelemetryHub.getCurrentSession().getCategoryCode(), rs.getInt("eventid"));
				assertEquals(SimFeed.getCarNameForFeed(3, FeedType.FEED_F12022), rs.getString("carname"));
				assertEquals(0, rs.getInt("loadedfromfile"));
				assertEquals(2, rs.getInt("lap"));
				assertEquals(99.75, rs.getDouble("laptime"), 1e-3);
				assertEquals(java.time.LocalDate.now().toString(), rs.getString("date"));
			}
		}
	}

	/**
	 * The next lap's first frame, its time near 0 and past appendLap's 2 m, is not the lap's last record: the
	 * file is named by the lap's time, reads back with it, and names the lap's F1 22 car.
	 */
	@Test
	void theNextLapsFirstFrameDoesNotEndTheLap() throws Exception {
		CarTelemetry next = frame(3, 0);
		next.setLapTime(0.03);
		next.setLapDistance(3);
		File file = (File) saveLap(next)[1];
		assertTrue(file.getName().contains("_99.7500_"), file.getName());
		LapLoader reader = new LapLoader();
		assertTrue(reader.readFile(file.getPath(), FeedType.FEED_F12022));
		assertEquals(400, reader.getStore().lapCount());
		assertEquals(99.75, reader.getStore().getLapEndTime(), 1e-4);
		assertEquals("\"car\",\"" + SimFeed.getCarNameForFeed(3, FeedType.FEED_F12022) + "\"", Files.readAllLines(file.toPath()).get(1));
	}

	/**
	 * Opponent laps are recorded when the participants packet gives the driver ids only after the first
	 * frames (the game sends it every 5 s): each car's lap is written at its lap change.
	 */
	@Test
	void opponentLapsAreRecordedWhenTheDriverIdsComeLate() throws Exception {
		FeedType feed = Settings.getFeed();
		Settings.setFeed(FeedType.FEED_F12022);
		try {
			File dir = new File(RaceTelemetryHub.getOpponentLapDir());
			dir.mkdirs();
			for (File old : dir.listFiles())
				old.delete();
			TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
			engine.reset();
			for (int f = 0; f < 1260; f++) {
				double t = f * 0.05; // 30 s laps: the exporter writes laps of 500 packets or more
				int lap = 1 + (int) (t / 30);
				for (int type : new int[] {0, 1, 2, 4, 6}) {
					if (type == 4 && f < 100) // no participants in the first 5 s
						continue;
					byte[] packet = apps.FeedReplay.buildF12022Packet(type);
					ByteBuffer bytes = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
					bytes.putLong(6, 22).putFloat(14, (float) t).putInt(18, f).put(22, (byte) 0); // one session, player car 0
					for (int car = 0; car < 22; car++) {
						if (type == 0) // the speed comes from the motion's velocity
							bytes.putFloat(24 + 60 * car + 12, 60 + (f + car) % 20).putFloat(24 + 60 * car + 16, 0).putFloat(24 + 60 * car + 20, 0);
						if (type == 2) {
							int o = 24 + 43 * car;
							bytes.putInt(o + 4, (int) (t % 30 * 1000)).putFloat(o + 12, (float) (t % 30 * 50));
							bytes.put(o + 25, (byte) lap).put(o + 29, (byte) 0);
						}
					}
					engine.dispatch(packet);
					if (engine.isLapChanged()) {
						engine.startNewLap();
						engine.clearLapChanged();
					}
				}
			}
			File[] files = {};
			for (int wait = 0; wait < 50 && files.length == 0; wait++) {
				Thread.sleep(100);
				files = dir.listFiles((d, name) -> name.endsWith("_opponent.csv"));
			}
			assertTrue(files.length > 0);
		} finally {
			Settings.setFeed(feed);
		}
	}

	private static int rows(File file) throws Exception {
		try (Connection connection = RaceTelemetryHub.openStatsDatabase();
				PreparedStatement query = connection.prepareStatement("SELECT count(*) FROM carStats_F1_2022 WHERE filename = ?")) {
			query.setString(1, file.getName());
			try (ResultSet rs = query.executeQuery()) {
				return rs.getInt(1);
			}
		}
	}

	/**
	 * A race start is written with its lights-out time and start distance; a second start under the
	 * same name takes the next free name, and each file loads back with its frames.
	 */
	@Test
	void raceStartsAreWrittenUnderFreeNamesAndLoadBack() throws Exception {
		RaceStartRecorder start = new RaceStartRecorder();
		for (int i = 0; i < 40; i++) {
			TelemetryFrame2 frame = new TelemetryFrame2();
			frame.setRaceTime(i * 0.5);
			frame.setDistance(i * 2.0);
			frame.setSpeed(i * 3.0);
			frame.setGear(i < 4 ? 0 : 1);
			frame.setLightsOut(i >= 4);
			start.addFrame(frame);
		}
		File dir = new File(RaceTelemetryHub.getLapDataFeedDir());
		start.exportCsv(0);
		start.exportCsv(0);
		File[] files = dir.listFiles((d, name) -> name.startsWith("raceStart_"));
		assertEquals(2, files.length);
		for (File file : files) {
			RaceStartRecorder loaded = new RaceStartRecorder();
			loaded.loadFromFile(file.getPath());
			assertEquals(2.0, loaded.getLightsOutTime());
			assertEquals(start.frameCount(), loaded.frameCount());
			assertEquals(start.getFrame(39).getSpeed(), loaded.getFrame(39).getSpeed());
			assertEquals(start.getFrame(39).getDistance(), loaded.getFrame(39).getDistance());
		}
	}

	/** A lap's line, saved by the program as the player's racing line of the track, loads back into the map with its bounds. */
	@Test
	void aSavedRacingLineLoadsBackIntoTheMap() throws Exception {
		Lap lap = new Lap();
		for (int i = 0; i < 200; i++) {
			CarTelemetry frame = frame(2, i);
			double angle = 2 * Math.PI * i / 200;
			frame.setTrackLength(2000);
			frame.setPosX(300 * Math.cos(angle));
			frame.setPosY(5);
			frame.setPosZ(100 * Math.sin(angle));
			lap.addLap(frame);
		}
		File line = new File(RaceTelemetryHub.getUserTrackDir() + RaceTelemetryHub.getSelectedTrack().getLowerVariant() + "_racingline_player.track");
		line.delete();
		lap.exportWithOffset(true, 2000);
		for (int wait = 0; wait < 50 && !line.exists(); wait++)
			Thread.sleep(100);
		Thread.sleep(200);

		new ForwardReceiver((byte) 0); // the receiver's engine makes the car tables the map's minisectors live in
		new TrackData3().load(RaceTelemetryHub.getSelectedTrack());
		assertTrue(TrackData3.hasPlayerRacingLine());
		assertTrue(TrackData3.getRacingLine().getSampleCount() > 10); // the writer leaves out samples closer than its step
		// the bounds of the circle the lap drove (the loader skips the line's first sample)
		assertEquals(-300, TrackData3.getMinX(), 2);
		assertEquals(300, TrackData3.getMaxX(), 2);
		assertEquals(-100, TrackData3.getMinZ(), 2);
		assertEquals(100, TrackData3.getMaxZ(), 2);
	}

	/** A centre line shipped packed under the track's description name (italy_centerline.trackz for Monza) loads into the map. */
	@Test
	void aCentreLinePackedUnderTheTracksDescriptionLoads() throws Exception {
		VehicleEntry monza = RaceTelemetryHub.F12022_MONZA;
		File packed = new File(RaceTelemetryHub.getCurrentTrackDir() + monza.getDescription().toLowerCase() + "_centerline.trackz");
		packed.getParentFile().mkdirs();
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(Files.newOutputStream(packed.toPath()))) {
			zip.putNextEntry(new java.util.zip.ZipEntry(packed.getName().substring(0, packed.getName().length() - 1)));
			StringBuilder line = new StringBuilder("\" P\",\"italy\",0.000,11,0,v3\n\"dist\",\"pos_z\",\"pos_x\",\"pos_y\",\"drs\",\"sector\"\n");
			for (int i = 0; i <= 20; i++)
				line.append(i * 100).append(',').append(i * 10).append(',').append(200 - i * 20).append(",1,0,0\n");
			zip.write(line.toString().getBytes());
		}
		try {
			new TrackData3().load(monza);
			assertTrue(TrackData3.hasCenterLine());
		} finally {
			packed.delete();
		}
	}

	/**
	 * F1 22 packets of a whole lap, as the feed tester sends them with the player's lap data moving,
	 * make the receive path save the lap: the frames carry the sector, so the lap counts as complete.
	 */
	@Test
	void aLapOfF122PacketsIsSaved() throws Exception {
		FeedType feed = Settings.getFeed();
		Settings.setFeed(FeedType.FEED_F12022);
		try {
			File dir = new File(RaceTelemetryHub.getLapDataFeedDir());
			for (File old : dir.listFiles((d, name) -> name.endsWith(".csv") && !name.startsWith("raceStart_")))
				old.delete();
			TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
			engine.reset();
			engine.setWriteLapsToFile(true);
			for (int f = 0; f < 450; f++) {
				double t = f * 0.05; // 18 s laps of three 6 s sectors
				int lap = 1 + (int) (t / 18), sector = (int) (t % 18 / 6);
				for (int k = 0; k < 12; k++) {
					byte[] packet = apps.FeedReplay.buildF12022Packet(12 * f + k);
					if (packet[5] == 3 || packet[5] == 8 || packet[5] == 9) // events, classification and lobby would end the session
						continue;
					ByteBuffer bytes = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
					bytes.putFloat(14, (float) t).putInt(18, f);
					if (packet[5] == 2) {
						int o = 24 + 43 * packet[22];
						bytes.putInt(o + 4, (int) (t % 18 * 1000)).putShort(o + 8, (short) (sector >= 1 ? 6000 : 0)).putShort(o + 10, (short) (sector >= 2 ? 6000 : 0));
						bytes.putFloat(o + 12, (float) (t % 18 * 50));
						bytes.put(o + 25, (byte) lap).put(o + 28, (byte) sector).put(o + 29, (byte) 0);
					}
					engine.dispatch(packet);
				}
			}
			File[] files = {};
			for (int wait = 0; wait < 50 && files.length == 0; wait++) {
				Thread.sleep(100);
				files = dir.listFiles((d, name) -> name.endsWith(".csv") && !name.startsWith("raceStart_"));
			}
			assertEquals(1, files.length);
		} finally {
			Settings.setFeed(feed);
		}
	}

	/**
	 * The engine keeps the fastest valid lap of the track and session in the fastest-lap folder, the
	 * file BLUE "Fastest" loads: the first lap and a faster one are written there, a slower or an
	 * invalid one is not, nor one of no time (the game's frames after the chequered flag).
	 */
	@Test
	void onlyAFasterValidLapIsWrittenToTheFastestLapFolder() throws Exception {
		FeedType feed = Settings.getFeed();
		Settings.setFeed(FeedType.FEED_F12022);
		try {
			File dir = new File(RaceTelemetryHub.getFastestLapDir());
			dir.mkdirs();
			for (File old : dir.listFiles())
				old.delete();
			TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
			engine.reset();
			engine.setWriteLapsToFile(true);
			new TrackData3().load(RaceTelemetryHub.getSelectedTrack()); // as the map view does: a track without a map has one sector
			double[] scale = { 1.0, 0.9, 1.1, 0.8, 0 }; // lap times 99.75, 89.775, 109.725, (invalid) 79.8 and 0 s
			double[] kept = { 99.75, 89.775, 89.775, 89.775, 89.775 };
			for (int lap = 0; lap < scale.length; lap++) {
				for (int i = 0; i < 400; i++) {
					CarTelemetry frame = frame(2 + lap, i);
					frame.setLapTime(i * 0.25 * scale[lap]);
					frame.setLapValidity(lap == 3 && i > 200 ? Validity.INVALID : Validity.VALID);
					engine.addFrame(frame);
				}
				engine.addFrame(frame(3 + lap, 0));
				engine.startNewLap();
				engine.clearLapChanged();
				double stored = -1;
				for (int wait = 0; wait < 50 && Math.abs(stored - kept[lap]) > 1e-3; wait++) {
					Thread.sleep(100);
					File[] files = dir.listFiles();
					if (files.length == 1)
						try (java.io.BufferedReader in = Files.newBufferedReader(files[0].toPath())) {
							String header = in.readLine();
							stored = header == null ? -1 : Double.parseDouble(header.split(",")[2]);
						}
				}
				Thread.sleep(300); // a wrongly started writer would be done by now
				assertEquals(1, dir.listFiles().length);
				try (java.io.BufferedReader in = Files.newBufferedReader(dir.listFiles()[0].toPath())) {
					assertEquals(kept[lap], Double.parseDouble(in.readLine().split(",")[2]), 1e-3, "lap " + lap);
				}
			}
			assertTrue(engine.hasFastestLap());
		} finally {
			Settings.setFeed(feed);
		}
	}

	/**
	 * A math channel typed as a formula gives its values on a lap's samples, and is saved to the
	 * channel file and loaded back from it.
	 */
	@Test
	void aMathChannelGivesItsValuesAndIsSavedAndLoaded() throws Exception {
		ChannelRegistry.addChannel("M_DOUBLESPEED", ChannelRegistry.buildFormula("B_SPEED*2"));
		CarTelemetry sample = frame(2, 10);
		assertEquals(2 * sample.getSpeed(), ChannelRegistry.readValue("M_DOUBLESPEED", sample), 1e-9);
		assertTrue(ChannelRegistry.save());
		assertTrue(Files.readString(Paths.get(RaceTelemetryHub.getSettingsDir(), "mathChannels.xml")).contains("B_SPEED*2"));

		ChannelRegistry.addChannel("M_DOUBLESPEED", ChannelRegistry.buildFormula("B_SPEED*3"));
		assertTrue(ChannelRegistry.load());
		assertEquals("B_SPEED*2", ChannelRegistry.getChannelText("M_DOUBLESPEED"));
		assertEquals(2 * sample.getSpeed(), ChannelRegistry.readValue("M_DOUBLESPEED", sample), 1e-9);
	}

	/**
	 * With submitLaps on, a live lap is submitted to the global laptime database (its stand-in here) and marked
	 * synced, also after the bulk scan the program runs at its start.
	 */
	@Test
	void aLiveLapIsSubmittedAndMarkedSynced() throws Exception {
		Path received = data.resolve("received.txt");
		LaptimeServer.main(new String[] { Integer.toString(laptimeDbPort), received.toString(), "TOKEN42" });
		FeedType feed = Settings.getFeed();
		Settings.setFeed(FeedType.FEED_F12022);
		try {
			RaceTelemetryHub.startBulkLoader();
			Thread scanner = RaceTelemetryHub.getBulkLoaderThread();
			if (scanner != null)
				scanner.join(10000);
		} finally {
			Settings.setFeed(feed);
		}
		File file = (File) saveLap()[1];
		int synced = 0;
		for (int wait = 0; wait < 50 && synced == 0; wait++) {
			Thread.sleep(100);
			try (Connection connection = RaceTelemetryHub.openStatsDatabase();
					PreparedStatement query = connection.prepareStatement("SELECT max(synced) FROM carStats_F1_2022 WHERE filename = ?")) {
				query.setString(1, file.getName());
				try (ResultSet rs = query.executeQuery()) {
					synced = rs.getInt(1);
				}
			}
		}
		assertEquals(1, synced);
		assertTrue(Files.readString(received).contains("&lap=2&laptime=99.75"));
		assertEquals("TOKEN42", LapSubmitter.getToken());
	}
}
