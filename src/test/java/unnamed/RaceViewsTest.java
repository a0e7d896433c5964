package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.Node;
import javafx.scene.layout.VBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

import apps.FeedReplay;

/** The race views in the main window the program builds, fed an F1 22 race through the lap manager. */
class RaceViewsTest {

	static TelemetryApp app;

	/** The main window of the test JVM (started as the analysis views test does), and two laps of the player fed to it. */
	@BeforeAll
	static void startAppAndFeedARace() throws Exception {
		AnalysisViewsTest.startApp();
		app = AnalysisViewsTest.app;
		Settings.setFeed(FeedType.FEED_F12022);
		TelemetryLapsManager engine = app.getContext();
		engine.startSession();
		int frame = 1000;
		for (int lap = 24; lap <= 26; lap++) {
			for (int step = 0; step < 3; step++) {
				feedFrame(engine, ++frame, lap);
				// The first frame of a session asks for a reset, which the window's animation timer carries out on its next
				// pulse: the laps are fed after it, as the receiver's packets come after it in the program.
				for (int wait = 0; wait < 100 && TelemetryLapsManager.isResetPending(); wait++) {
					Thread.sleep(50);
				}
				AnalysisViewsTest.onFx(() -> { });
			}
		}
	}

	/**
	 * One frame of the packet builders' F1 22 race (22 cars, session, lap, participant, status and damage data) with
	 * player car 0 on the given lap; events and the end-of-race packets are left out, as they start or end the session.
	 */
	static void feedFrame(TelemetryLapsManager engine, int frame, int lap) {
		feedFrame(engine, frame, lap, packet -> { });
	}

	/** The same frame, each packet changed by change before it is sent (byte 5 is the packet type). */
	static void feedFrame(TelemetryLapsManager engine, int frame, int lap, java.util.function.Consumer<byte[]> change) {
		for (int type : new int[] {0, 1, 2, 4, 5, 6, 7, 10, 11}) {
			byte[] packet = FeedReplay.buildF12022Packet(type);
			packet[18] = (byte) frame;
			packet[19] = (byte) (frame >> 8);
			packet[22] = 0;
			if (type == 1) {
				packet[25] = 33; // track temperature
				packet[26] = 24; // air temperature
			}
			if (type == 2) {
				for (int car = 0; car < 22; car++) {
					packet[24 + 43 * car + 25] = (byte) lap;
				}
			}
			change.accept(packet);
			engine.dispatch(packet);
			if (engine.isLapChanged()) {
				engine.startNewLap();
				engine.clearLapChanged();
			}
		}
	}

	/** Each race view, chosen as the user does, takes the centre with its own sidebar and shows the race's cars. */
	@ParameterizedTest
	@EnumSource(value = PanelType.class, names = {"RACE_INFO", "RACE_HISTORY", "RACE_STATUS", "RACE_TIMING", "OPPONENT_STATS",
			"STATISTICS"})
	void eachRaceViewShowsTheRace(PanelType type) throws Exception {
		Settings.setFeed(FeedType.FEED_F12022);
		CarTelemetry frame = app.getContext().getLatestFrame();
		String driver = RaceData2.getDriverNameSafe(RaceData2.getRankByCar(1));
		AnalysisViewsTest.onFx(() -> {
			app.setCurrentView(type);
			Node view = app.getRoot().getCenter();
			assertTrue(view.isVisible(), type + " shown");
			VBox sidebarBox = (VBox) ((VBox) app.getRoot().getLeft()).getChildren().get(0);
			assertEquals(1, sidebarBox.getChildren().size(), type + " sidebar");
			switch (type) {
				case RACE_INFO -> {
					assertSame(app.getRaceInfoView(), view);
					app.getRaceInfoView().updateDisplay(frame, frame);
					assertTrue(AnalysisViewsTest.allText(app.getRaceInfoView()).contains(driver), "the car behind");
				}
				case RACE_HISTORY -> {
					assertSame(app.getRaceHistoryView(), view);
					app.getRaceHistoryView().refresh(frame);
					assertTrue(AnalysisViewsTest.allText(app.getRaceHistoryView().getSidebar()).contains(driver.toUpperCase()), "legend names " + driver);
				}
				case RACE_STATUS -> {
					assertSame(app.getRaceStatusView(), view);
					app.getRaceStatusView().refresh();
				}
				case RACE_TIMING -> {
					assertSame(app.getRaceTimingView(), view);
					app.getRaceTimingView().updateTimingTable();
					assertTrue(AnalysisViewsTest.allText(app.getRaceTimingView()).contains("RACE DETAILS"));
				}
				case OPPONENT_STATS -> {
					assertSame(app.getOpponentStatsView(), view);
					app.getOpponentStatsView().refresh();
				}
				case STATISTICS -> {
					assertSame(app.getStatisticsView(), view);
					app.getStatisticsView().refresh();
				}
				default -> { }
			}
		});
	}

	/** A lap of the player goes into the race history, with every car of the race and its laps, one per lap number. */
	@Test
	void theRaceHistoryFollowsEveryCarLapByLap() {
		RaceHistory history = app.getContext().getCurrentHistory();
		assertEquals(2, history.getLapCount(), "the player's laps 24 and 25");
		assertEquals(22, history.getDriverCount());
		for (int i = 0; i < history.getDriverCount(); i++) {
			LapTimeLog driver = history.getDriver(i);
			assertEquals(2, driver.getLapCount(), "car " + driver.getPosition());
			assertSame(driver, history.findDriver(driver.getPosition()));
		}
		int laps = history.getDriver(0).getLapCount();
		app.getContext().getCurrentHistory().refreshDrivers();
		assertEquals(laps, history.getDriver(0).getLapCount(), "the same lap is kept once");
	}

	/** The opponent statistics follow every car of the F1 22 race, as the rF2 handler makes them. */
	@Test
	void theOpponentStatisticsFollowEveryCar() {
		DriverTracker tracker = app.getContext().getLapData();
		for (int car = 0; car < 22; car++) {
			assertTrue(tracker.driverData.containsKey(RaceData2.getRankByCar(car)), "car " + car);
		}
	}

	/** The race view's weather line reads the session's air and track temperature, not its time left or duration. */
	@Test
	void theF122TemperaturesComeFromTheSession() {
		Settings.setFeed(FeedType.FEED_F12022);
		assertEquals(24.0, SimFeed.getMinSpeedLimit());
		assertEquals(33.0, SimFeed.getSpeedLimit());
	}

	/** Race info's lap list names each of the player's laps by its lap number, not by the car id the lap also keeps. */
	@Test
	void theRaceInfoLapListShowsTheLapNumbers() throws Exception {
		Settings.setFeed(FeedType.FEED_F12022);
		CarTelemetry frame = app.getContext().getLatestFrame();
		AnalysisViewsTest.onFx(() -> {
			// shown, with the skins of its scroll panes made now rather than at the next pulse
			app.setCurrentView(PanelType.RACE_INFO);
			app.getRaceInfoView().applyCss();
			app.getRaceInfoView().updateDisplay(frame, frame);
			String text = AnalysisViewsTest.allText(app.getRaceInfoView());
			assertTrue(text.contains(" L24 ") && text.contains(" L25 "), text);
		});
	}

	/** Race timing's DELTA: the race's car tables hold as many cars as the gap grid takes, so each crossing is kept. */
	@Test
	void theGapGridKeepsTheCrossingOfEveryCar() {
		Settings.setFeed(FeedType.FEED_F12022);
		SpatialGrid grid = app.getContext().getGapGrid();
		SpatialGrid.reset();
		int[] cars = RaceData2.getPositionOrder();
		double[] before = new double[RaceData2.getBestSpeeds().length];
		assertEquals(FeedParams.getFeedSampleCount(), before.length);
		double[] after = before.clone();
		after[0] = 150;
		grid.addSamples(10, cars, before, after);
		before = after.clone();
		after[1] = 150;
		grid.addSamples(12, cars, before, after);
		assertEquals(2.0, grid.gapAt(150, cars[1]), 1e-9, "car 1 crosses 2 s after car 0");
	}

	/** F1 22 cars are keyed by the participant's driver byte (byte 1 of the record); their team is byte 3, their race number byte 5. */
	@Test
	void theF122CarsAreKeyedByTheirDriverIds() {
		Settings.setFeed(FeedType.FEED_F12022);
		byte[] participants = FeedReplay.buildF12022Packet(4);
		for (int car = 0; car < 22; car++) {
			int record = 25 + 56 * car;
			assertEquals(Byte.toUnsignedInt(participants[record + 1]), RaceData2.getRankByCar(car), "car " + car);
			assertEquals(Byte.toUnsignedInt(participants[record + 3]), SimFeed.getF12022Data().getTeamId(car), "team of car " + car);
			assertEquals(Byte.toUnsignedInt(participants[record + 5]), RaceData2.getCarNumber(car), "race number of car " + car);
		}
	}

	/**
	 * Race timing's AI telemetry table (F1 22, telemetry data on, details shown): each car's speed, steering,
	 * throttle, brake, clutch and DRS stand in their own columns, rId is the number of the car's result status, and
	 * TC and ABS are the car status levels.
	 */
	@Test
	void theRaceTimingTelemetryTableShowsEachCarsInputs() throws Exception {
		Settings.setFeed(FeedType.FEED_F12022);
		TelemetryLapsManager engine = app.getContext();
		java.util.function.Consumer<byte[]> inputs = packet -> {
			java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(packet).order(java.nio.ByteOrder.LITTLE_ENDIAN);
			for (int car = 0; car < 22; car++) {
				if (packet[5] == 6) { // car telemetry
					int o = 24 + 60 * car;
					b.putFloat(o + 2, 0.8f).putFloat(o + 6, -0.25f).putFloat(o + 10, 0.1f); // throttle, steer, brake
					packet[o + 14] = 30; // clutch
					packet[o + 18] = (byte) (car % 2); // DRS
				} else if (packet[5] == 7) { // car status: traction control, ABS
					packet[24 + 47 * car] = (byte) (car + 1);
					packet[24 + 47 * car + 1] = 1;
				}
			}
		};
		feedFrame(engine, 2001, 26, inputs);
		feedFrame(engine, 2002, 26, inputs);
		Settings.setShowTrackLabels(true);
		Settings.setShowDebug(true);
		try {
			AnalysisViewsTest.onFx(() -> {
				app.getRaceTimingView().updateTimingTable();
				String text = AnalysisViewsTest.allText(app.getRaceTimingView());
				assertTrue(text.contains("RACE AI TELEMETRY"), text);
				for (int car = 0; car < 2; car++) {
					CarData data = RaceData2.getCarStatus(car);
					String row = TextFormat.formatDouble(SimFeed.getF12022Data().getSpeedKmh(car), 1, 7) + "|"
							+ TextFormat.formatDouble(-25, 0, 6) + "|" + TextFormat.formatDouble(80, 0, 6) + "|"
							+ TextFormat.formatDouble(10, 0, 6) + "|" + TextFormat.formatDouble(30, 0, 6) + "|"
							+ (car == 1 ? " ON|" : "   |");
					String aids = "|" + TextFormat.formatDouble(car + 1, 0, 2) + "|" + TextFormat.formatDouble(1, 0, 3) + "|";
					assertTrue(text.contains(row), "car " + car + ": " + row + " in\n" + text);
					assertTrue(text.contains("|" + data.getValidity().getCode() + "|"
							+ TextFormat.formatDouble(data.getValidity().getNumber(), 0, 3) + aids), "result id, TC and ABS of car " + car);
				}
			});
		} finally {
			Settings.setShowTrackLabels(false);
			Settings.setShowDebug(false);
		}
	}

	/**
	 * Race timing and Race history (F1 22): a car in the pit lane when its lap is taken counts a stop (PtS), each lap
	 * keeps the car's race position (Track Position chart), the lap data's penalty seconds fill PEN and the status
	 * packet's actual compound names the tyre.
	 */
	@Test
	void theRaceTimingShowsPitStopsPenaltiesAndTyres() throws Exception {
		Settings.setFeed(FeedType.FEED_F12022);
		TelemetryLapsManager engine = app.getContext();
		java.util.function.Consumer<byte[]> car5 = packet -> {
			if (packet[5] == 2) {
				for (int car = 0; car < 22; car++) {
					packet[24 + 43 * car + 24] = (byte) (22 - car); // position
					packet[24 + 43 * car + 26] = 0; // on track
				}
				packet[24 + 43 * 5 + 26] = 1; // pitting
				packet[24 + 43 * 5 + 30] = 5; // penalty seconds
			} else if (packet[5] == 7) {
				packet[24 + 47 * 5 + 25] = 17; // actual compound C4
			}
		};
		try {
			feedFrame(engine, 3001, 26, car5);
			feedFrame(engine, 3002, 26, car5);
			RaceHistory lapTaken = new RaceHistory();
			lapTaken.refreshDrivers();
			assertEquals(1, lapTaken.findDriver(RaceData2.getRankByCar(5)).getCount(), "the stop of car 5");
			assertEquals(0, lapTaken.findDriver(RaceData2.getRankByCar(4)).getCount());
			assertEquals(22 - 3, lapTaken.findDriver(RaceData2.getRankByCar(3)).getPositions()[0], "position of car 3");
			assertEquals(5, RaceData2.getCarStatusValue(5), "penalty of car 5");
			AnalysisViewsTest.onFx(() -> {
				app.getRaceTimingView().updateTimingTable();
				String text = AnalysisViewsTest.allText(app.getRaceTimingView());
				assertTrue(text.contains(" C4 "), text);
			});
		} finally {
			feedFrame(engine, 3003, 26);
		}
	}

	/** Race info in a race (F1 22 session type 10) counts the race's laps, where other sessions show the time left. */
	@Test
	void theRaceInfoCountsTheLapsOfARace() throws Exception {
		Settings.setFeed(FeedType.FEED_F12022);
		TelemetryLapsManager engine = app.getContext();
		try {
			feedFrame(engine, 3101, 26, packet -> {
				if (packet[5] == 1) {
					packet[27] = 50; // total laps
					packet[30] = 10; // race
				}
			});
			CarTelemetry frame = engine.getLatestFrame();
			AnalysisViewsTest.onFx(() -> {
				RacePane raceInfo = new RacePane(app);
				raceInfo.updateDisplay(frame, frame);
				String text = labels(raceInfo);
				assertTrue(text.contains("Lap: 26/50"), text);
			});
		} finally {
			feedFrame(engine, 3102, 26);
		}
	}

	/** Race timing's "Show laptimes" box lists each lap of the chosen car with the time of that lap, not the time into the next. */
	@Test
	void theLaptimeBoxListsTheLapTimes() throws Exception {
		Settings.setFeed(FeedType.FEED_F12022);
		LapTimeLog car3 = app.getContext().getCurrentHistory().getEntry(3);
		String lapTime = TextFormat.formatSignedTime(car3.getEntry(1).getLapTimeValue());
		assertTrue(car3.getEntry(1).getLapTimeValue() != car3.getEntry(1).getLapTime());
		AnalysisViewsTest.onFx(() -> {
			String text = labels(new LaptimeBox(app, 3));
			assertTrue(text.contains(lapTime), lapTime + " in " + text);
		});
	}

	/** The texts of the labels under node, one a line. */
	static String labels(Node node) {
		StringBuilder text = new StringBuilder();
		node.lookupAll(".label").forEach(label -> text.append(((javafx.scene.control.Labeled) label).getText()).append('\n'));
		return text.toString();
	}

	/**
	 * A view the user opens draws from the data at hand, new frame or not: Race info with the timer's
	 * refresh calls of the next pulse, the workspace (which the timer does not draw) at once.
	 */
	@Test
	void aViewOpenedDrawsFromTheDataAtHand() throws Exception {
		Settings.setFeed(FeedType.FEED_F12022);
		// the frames fed so far drawn while another view shows, Race info is cleared and opened
		AnalysisViewsTest.onFx(() -> app.setCurrentView(PanelType.MAP_V2));
		Thread.sleep(300);
		AnalysisViewsTest.onFx(() -> {
			app.getRaceInfoView().clear();
			app.setCurrentView(PanelType.RACE_INFO);
		});
		boolean[] drawn = new boolean[1];
		for (int wait = 0; wait < 40 && !drawn[0]; wait++) {
			Thread.sleep(50);
			AnalysisViewsTest.onFx(() -> drawn[0] = AnalysisViewsTest.allText(app.getRaceInfoView()).contains("Time delta"));
		}
		assertTrue(drawn[0], "the time delta");
		AnalysisViewsTest.onFx(() -> {
			app.setCurrentView(PanelType.WORKSPACE);
			javafx.scene.image.WritableImage image = ((WorkspacePane) app.getRoot().getCenter()).canvas.snapshot(null, null);
			int y = (int) image.getHeight() / 2;
			assertTrue(java.util.stream.IntStream.range(0, (int) image.getWidth()).map(x -> image.getPixelReader().getArgb(x, y)).distinct().count() > 1,
					"the workspace's grid");
		});
	}

	/** The time trial's tyre column names an F1 22 lap's compound from F1 22's own list, not PC2's. */
	@Test
	void theTimeTrialTyreColumnNamesTheF122Compound() throws Exception {
		Settings.setFeed(FeedType.FEED_F12022);
		CarTelemetry frame = app.getContext().getLatestFrame();
		int compound = app.getContext().getCurrentHistory().getLap(0).getStintIndex();
		AnalysisViewsTest.onFx(() -> {
			app.setCurrentView(PanelType.TIME_TRIAL_INFO);
			app.getTimeTrialInfoView().applyCss();
			app.getTimeTrialInfoView().updateFrame(frame, frame);
			String text = AnalysisViewsTest.allText(app.getTimeTrialInfoView());
			assertTrue(text.contains("\n " + SimFeed.getPaddedAbbreviation(compound) + "\n"), Tyre2.fromId(compound) + " in " + text);
		});
	}

	/** Laps are only added to drivers a lap of the player brought in: an empty history takes no car. */
	@Test
	void anEmptyHistoryTakesNoMissingDriver() {
		RaceHistory empty = new RaceHistory();
		empty.addMissingDrivers();
		assertEquals(0, empty.getDriverCount());
		assertNull(empty.getDriver(0));
	}
}
