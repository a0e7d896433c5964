package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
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

	/** The hub reads its data folder from baseSettings.xml beside its classes and makes the data tree there. */
	@BeforeAll
	static void dataRoot() throws Exception {
		try {
			// the bulk scan posts its progress to the FX thread
			Platform.startup(() -> {});
		} catch (IllegalStateException alreadyStarted) {
		}
		baseSettings = Paths.get(RaceTelemetryHub.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent().resolve("baseSettings.xml");
		Files.writeString(baseSettings, "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n"
				+ "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n"
				+ "<properties>\n<entry key=\"dataDir\">path!" + data + "/</entry>\n</properties>\n");
		new RaceTelemetryHub();
	}

	@AfterAll
	static void removeSettings() throws Exception {
		Files.deleteIfExists(baseSettings);
	}

	private static CarTelemetry frame(int lap, int i) {
		CarTelemetry frame = new CarTelemetry();
		frame.setLap(lap);
		frame.setEvent(1);
		frame.setTrackId(7);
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
		FeedType feed = Settings.getFeed();
		Settings.setFeed(FeedType.FEED_F12022);
		try {
			File dir = new File(RaceTelemetryHub.getLapDataFeedDir());
			for (File old : dir.listFiles((d, name) -> name.endsWith(".csv") && !name.startsWith("raceStart_")))
				old.delete();
			TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
			engine.reset();
			engine.setWriteLapsToFile(true);
			for (int i = 0; i < 400; i++)
				engine.addFrame(frame(2, i));
			engine.addFrame(frame(3, 0));
			assertTrue(engine.isLapChanged());
			File[] files = {};
			for (int wait = 0; wait < 50 && files.length == 0; wait++) {
				Thread.sleep(100);
				files = dir.listFiles((d, name) -> name.endsWith(".csv") && !name.startsWith("raceStart_"));
			}
			assertEquals(1, files.length);
			Thread.sleep(200);
			return new Object[] { engine.getCurrentLap(), files[0] };
		} finally {
			Settings.setFeed(feed);
		}
	}

	/**
	 * The engine saves a completed lap of an F1 22 session as a lap CSV, which reads back with the
	 * lap's samples; the next lap's first sample, saved last, is refused on reading (under 2 m).
	 */
	@Test
	void aCompletedLapIsSavedAndReadsBackWithTheSameSamples() throws Exception {
		Object[] lapAndFile = saveLap();
		Lap saved = (Lap) lapAndFile[0];
		LapLoader reader = new LapLoader();
		assertTrue(reader.readFile(((File) lapAndFile[1]).getPath(), FeedType.FEED_F12022));
		Lap loaded = reader.getStore();
		assertEquals(401, saved.lapCount());
		assertEquals(400, loaded.lapCount());
		for (int i = 1; i <= loaded.lapCount(); i++)
			assertArrayEquals(saved.getLap(i).toCompactValues(), loaded.getLap(i).toCompactValues(), 1e-4f, "sample " + i);
	}

	/** The program's bulk scan puts a saved lap into carStats.db; a second scan skips the file it already holds. */
	@Test
	void theBulkScanPutsASavedLapIntoTheLaptimeDatabaseOnce() throws Exception {
		File file = (File) saveLap()[1];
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
}
