package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * RaceRoom (its relay) and rFactor 2 (its UDP plugin) share UDP 10101: packets built with the
 * project's packet classes, taken by the lap manager as the receiver queues them, are decoded by
 * the chosen game's handler and come out as the CarTelemetry frame the views draw.
 */
class RaceRoomRf2FeedsTest {

	@TempDir
	static Path data;

	private static Path baseSettings;

	/** The rF2 store adds new tracks to the catalogue under the data root, as on a user's machine. */
	@BeforeAll
	static void dataRoot() throws Exception {
		baseSettings = DataRoot.use(data);
		new RaceTelemetryHub();
	}

	@AfterAll
	static void removeSettings() throws Exception {
		Files.deleteIfExists(baseSettings);
	}

	/** The game each test chooses is put back afterwards. */
	private final FeedType feed = Settings.getFeed();

	@AfterEach
	void restoreFeed() {
		Settings.setFeed(feed);
	}

	private static TelemetryLapsManager engine(FeedType game) {
		Settings.setFeed(game);
		TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
		engine.reset();
		return engine;
	}

	private static CarTelemetry latest(TelemetryLapsManager engine) {
		return engine.getCurrentLap().lapCount() > 0 ? engine.getCurrentLap().getLatestLap() : null;
	}

	/** The relay's full state: the reset pattern with the player's speed, engine, gear and throttle set. */
	private static byte[] r3eState() {
		RaceData state = new RaceData();
		state.reset();
		String[] fields = state.toStrings();
		fields[204] = "50.0";
		fields[205] = "700.0";
		fields[208] = "4";
		fields[229] = "0.75";
		return new RaceData(fields).toBytes();
	}

	/**
	 * The relay's full state at Spa, the player first and in sector 3, after a number of completed
	 * laps at a lap time.
	 */
	private static byte[] r3eLap(int completedLaps, float lapTime) {
		RaceData state = new RaceData();
		state.reset();
		String[] fields = state.toStrings();
		fields[80] = "3870";
		fields[142] = "1";
		fields[152] = Integer.toString(completedLaps);
		fields[170] = Float.toString(lapTime);
		fields[370] = "1";
		fields[376] = "3";
		return new RaceData(fields).toBytes();
	}

	private static byte[] rf2Scoring() {
		return rf2Scoring("Test Track");
	}

	private static byte[] rf2Scoring(String track) {
		String[] fields = new String[37];
		Arrays.fill(fields, "0");
		fields[0] = "2";
		fields[1] = track;
		fields[6] = "3000.0";
		fields[7] = "";
		fields[9] = "5";
		fields[16] = "false";
		fields[29] = "false";
		return new ResultRecord(fields).toBytes();
	}

	/** The player's scoring record (vehicle 0, marked as the player, in second place). */
	private static byte[] rf2Vehicle() {
		String[] fields = new VehicleScoring().toStrings();
		fields[1] = "0";
		fields[20] = "true";
		fields[23] = "2";
		return new VehicleScoring(fields).toBytes(false);
	}

	/** Vehicle 0's telemetry at an elapsed time, on lap 2 (0-based), rear velocity 40 m/s. */
	private static byte[] rf2Telemetry(double elapsed) {
		String[] fields = new TelemetryFrame().toStrings();
		fields[1] = "0";
		fields[3] = Double.toString(elapsed);
		fields[4] = "2";
		fields[13] = "-40.0";
		fields[32] = "3";
		fields[33] = "7000.0";
		fields[37] = "0.5";
		fields[38] = "0.25";
		return new TelemetryFrame(fields).toBytes();
	}

	@Test
	void raceRoomFullStateGivesAFrame() {
		TelemetryLapsManager engine = engine(FeedType.FEED_R3E);
		engine.dispatch(r3eState());
		CarTelemetry t = latest(engine);
		assertEquals(180.0, t.getSpeed(), 1e-3);
		assertEquals(700.0 * 9.549297, t.getEngineRevs(), 0.1);
		assertEquals(4, t.getGear());
		assertEquals(75.0, t.getThrottle(), 1e-3);
	}

	@Test
	void rFactor2TelemetryOfThePlayerGivesAFrameOnceScoringCame() {
		TelemetryLapsManager engine = engine(FeedType.FEED_RF2);
		engine.dispatch(rf2Telemetry(10.0));
		assertNull(latest(engine));
		engine.dispatch(rf2Scoring());
		engine.dispatch(rf2Vehicle());
		engine.dispatch(rf2Telemetry(10.1));
		engine.dispatch(rf2Telemetry(10.2));
		CarTelemetry t = latest(engine);
		assertEquals(144.0, t.getSpeed(), 1e-3);
		assertEquals(7000.0, t.getEngineRevs(), 1e-3);
		assertEquals(3, t.getGear());
		assertEquals(50.0, t.getThrottle(), 1e-3);
		assertEquals(25.0, t.getBrake(), 1e-3);
		// the place, the scoring record's byte after its in-pits flag
		assertEquals(2, t.getRacePosition());
		// The lap counts from 1, and on the same lap the lap time runs from the lap's start.
		assertEquals(3, t.getLap());
		assertEquals(10.2, t.getLapTime(), 1e-6);
	}

	/** rF2's unfiltered steering and clutch (after throttle and brake) fill the frame's steer and clutch, not the water temperature. */
	@Test
	void rFactor2FrameCarriesTheSteeringAndTheClutch() {
		TelemetryLapsManager engine = engine(FeedType.FEED_RF2);
		engine.dispatch(rf2Scoring());
		engine.dispatch(rf2Vehicle());
		for (double elapsed : new double[] {10.1, 10.2}) {
			String[] fields = new TelemetryFrame(rf2Telemetry(elapsed)).toStrings();
			fields[34] = "90.0"; // water temperature
			fields[39] = "-0.3";
			fields[40] = "0.2";
			engine.dispatch(new TelemetryFrame(fields).toBytes());
		}
		assertEquals(-30.0, latest(engine).getSteer(), 1e-3);
		assertEquals(20.0, latest(engine).getClutch(), 1e-3);
	}

	/**
	 * On the shared port the chosen game decides: 5-byte packets are the relay's scalar for
	 * R3E and the plugin's version for rF2, an rF2 telemetry packet is too short for R3E's state,
	 * and rF2 reads any 585-byte packet as a vehicle record, whatever its first byte.
	 */
	@Test
	void theChosenGameTellsTheSharedPortApart() {
		byte[] five = { 7, 0, 0, (byte) 0x80, 0x3f };
		TelemetryLapsManager r3e = engine(FeedType.FEED_R3E);
		assertEquals(0, r3e.dispatch(five));
		assertEquals(1.0f, SimFeed.getR3eData().getScalarValue());
		assertEquals(-1, r3e.dispatch(rf2Telemetry(1.0)));
		assertNull(latest(r3e));
		TelemetryLapsManager rf2 = engine(FeedType.FEED_RF2);
		assertEquals(1, rf2.dispatch(five));
		assertEquals(1.0f, SimFeed.getRf2Data().getTimingState().getRatio());
		byte[] vehicle = rf2Vehicle();
		vehicle[0] = 9;
		assertEquals(0, rf2.dispatch(vehicle));
		assertEquals(0, SimFeed.getPlayerIndex());
		byte[] unknown = new byte[100];
		unknown[0] = 9;
		assertEquals(-1, rf2.dispatch(unknown));
	}

	/** The first frame of the next lap ends the lap; the next lap records from there on. */
	@Test
	void raceRoomLapChangeStartsTheNextLap() {
		TelemetryLapsManager engine = engine(FeedType.FEED_R3E);
		engine.dispatch(r3eLap(0, 50.0f));
		engine.dispatch(r3eLap(0, 50.1f));
		engine.dispatch(r3eLap(1, 0.1f));
		engine.dispatch(r3eLap(1, 0.2f));
		assertEquals(1, engine.getLastLap().getLapNumber());
		assertEquals(2, engine.getLastLap().lapCount());
		assertEquals(2, engine.getCurrentLap().getLapNumber());
	}

	/** The frame's sector is the player's current one (sector 3 is index 2), which completes a lap. */
	@Test
	void raceRoomFrameCarriesThePlayersSector() {
		TelemetryLapsManager engine = engine(FeedType.FEED_R3E);
		engine.dispatch(r3eLap(0, 50.0f));
		assertEquals(2, (int) latest(engine).getSector());
	}

	/** The session's track becomes the selected track, which names the saved laps and the laps the views load. */
	@Test
	void raceRoomSessionSelectsItsTrack() {
		engine(FeedType.FEED_R3E).dispatch(r3eLap(0, 50.0f));
		assertEquals(3870, RaceTelemetryHub.getSelectedTrack().getId());
	}

	/** A recorded scoring record and vehicle record (their string form) read back with their own texts, as the bytes carried them. */
	@Test
	void rFactor2ScoringKeepsItsTextThroughTheRecording() {
		String[] fields = new ResultRecord(rf2Scoring()).toStrings();
		fields[18] = "player.PLR";
		fields[36] = "spare";
		byte[] bytes = new ResultRecord(fields).toBytes();
		String[] recorded = new ResultRecord(bytes).toStrings();
		assertEquals("player.PLR", recorded[18]);
		assertEquals("spare", recorded[36]);
		assertEquals(Arrays.asList(recorded), Arrays.asList(new ResultRecord(recorded).toStrings()));
		String[] car = new VehicleScoring().toStrings();
		car[66] = "pack";
		car[70] = "spare";
		String[] recordedCar = new VehicleScoring(new VehicleScoring(car).toBytes(false)).toStrings();
		assertEquals("pack", recordedCar[66]);
		assertEquals("spare", recordedCar[70]);
	}

	/** The scoring record's 8-byte results text (bytes 97 to 104) goes into its bytes and reads back from them. */
	@Test
	void rFactor2ScoringKeepsItsResultsTextInItsBytes() {
		String[] fields = new ResultRecord(rf2Scoring()).toStrings();
		fields[7] = "results";
		assertEquals("results", new ResultRecord(new ResultRecord(fields).toBytes()).toStrings()[7]);
	}

	/** An expansion text of the full 256 bytes the byte constructor reads (341 to 596) fits the bytes of a record without vehicles. */
	@Test
	void rFactor2ScoringWritesAFullExpansionText() {
		String[] fields = new ResultRecord(rf2Scoring()).toStrings();
		fields[36] = "x".repeat(256);
		assertEquals(fields[36], new ResultRecord(new ResultRecord(fields).toBytes()).toStrings()[36]);
	}

	/** A track the catalogue lacks is added to the user's rF2 track list, which is made, and selected. */
	@Test
	void rFactor2NewTrackIsAddedAndSelected() {
		engine(FeedType.FEED_RF2).dispatch(rf2Scoring("Sebring 12h Course"));
		assertTrue(Files.exists(data.resolve("tracks").resolve("rf2").resolve("rf2_tracks_added.csv")));
		assertEquals("Sebring 12h Course", RaceTelemetryHub.getSelectedTrack().getCode());
		assertEquals(RaceTelemetryHub.getRf2TrackId("Sebring 12h Course"), RaceTelemetryHub.getSelectedTrack().getId());
	}
}
