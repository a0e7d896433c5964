package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.SnapshotParameters;
import javafx.scene.canvas.Canvas;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ToolBar;
import javafx.scene.image.PixelReader;
import javafx.scene.image.WritableImage;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.stage.Stage;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

import apps.FeedReplay;

/** The analysis views and Help in the main window the program builds, fed with F1 22 data. */
class AnalysisViewsTest {

	static TelemetryApp app;

	/** Starts the main window once for the test JVM (or takes the one an earlier test started), on a temporary data root. */
	@BeforeAll
	static void startApp() throws Exception {
		try {
			Platform.startup(() -> { });
		} catch (IllegalStateException alreadyRunning) {
			// started by an earlier test
		}
		if (TelemetryApp.running != null) {
			app = TelemetryApp.running;
			return;
		}
		Path root = Files.createTempDirectory("views");
		Path baseSettings = DataRoot.use(root);
		Properties user = new Properties();
		user.setProperty("feed.udpPort", "21097");
		user.setProperty("http.enabled", "false");
		Files.createDirectories(root.resolve("settings"));
		try (OutputStream out = new FileOutputStream(root.resolve("settings/settings.xml").toFile())) {
			user.storeToXML(out, null);
		}
		Settings.setFeed(FeedType.FEED_F12022);
		TelemetryApp started = new TelemetryApp();
		try {
			onFx(() -> {
				try {
					started.start(new Stage());
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
		} finally {
			Files.deleteIfExists(baseSettings);
		}
		app = started;
	}

	static void onFx(Runnable task) throws Exception {
		CompletableFuture<Void> done = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				task.run();
				done.complete(null);
			} catch (Throwable t) {
				done.completeExceptionally(t);
			}
		});
		done.get(120, TimeUnit.SECONDS);
	}

	/** One F1 22 frame as the receive path builds it: the packet builders' data for every store, player car 0. */
	static CarTelemetry f122Frame(int speed, int gear) {
		F12022Data store = SimFeed.getF12022Data();
		byte[] header = FeedReplay.buildF12022Packet(0);
		header[22] = 0;
		store.setHeader(new PacketHeader2022(java.util.Arrays.copyOf(header, 24)));
		store.setMotion(new MotionData(FeedReplay.buildF12022Packet(0)));
		store.setSession(new SessionPacket2022(FeedReplay.buildF12022Packet(1)));
		store.setLapData(new LapDataPacket2022(FeedReplay.buildF12022Packet(2)));
		store.setParticipants(new ParticipantsPacket2022(FeedReplay.buildF12022Packet(4)));
		byte[] telemetry = FeedReplay.buildF12022Packet(6);
		telemetry[24] = (byte) speed;
		telemetry[25] = (byte) (speed >> 8);
		telemetry[24 + 15] = (byte) gear;
		store.setCarTelemetry(new CarTelemetryPacket2022(telemetry));
		store.setCarStatus(new CarStatusPacket2022(FeedReplay.buildF12022Packet(7)));
		return store.buildSnapshot();
	}

	static String allText(Parent parent) {
		StringBuilder text = new StringBuilder();
		for (Node node : parent.getChildrenUnmodifiable()) {
			if (node instanceof Text t) {
				text.append(t.getText()).append('\n');
			} else if (node instanceof Parent p) {
				text.append(allText(p));
			}
		}
		return text.toString();
	}

	/** Each analysis view, chosen as the user does, fills the centre with its own sidebar and takes a live F1 22 frame. */
	@ParameterizedTest
	@EnumSource(value = PanelType.class, names = {"TELEMETRY_V2", "MAP_V2", "DRIVER_DNA", "TIME_TRIAL_INFO", "COMPARISON", "SQLITE",
			"STATISTICS_TABLE", "MULTIHISTOGRAM", "MULTIPLOTTER", "MULTILAP_TELEMETRY", "WORKSPACE"})
	void eachAnalysisViewTakesTheCentreWithItsSidebar(PanelType type) throws Exception {
		Settings.setFeed(FeedType.FEED_F12022);
		CarTelemetry frame = f122Frame(250, 6);
		onFx(() -> {
			app.setCurrentView(type);
			Node view = app.getRoot().getCenter();
			assertTrue(view.isVisible(), type + " shown");
			VBox sidebarBox = (VBox) ((VBox) app.getRoot().getLeft()).getChildren().get(0);
			assertEquals(1, sidebarBox.getChildren().size(), type + " sidebar");
			switch (type) {
				case TELEMETRY_V2 -> {
					assertSame(app.getTelemetryView(), view);
					app.getTelemetryView().updateFrame(frame);
					app.getTelemetryView().populateFromDK();
				}
				case MAP_V2 -> {
					assertSame(app.mapPane, view);
					app.mapPane.updateFrame(frame);
					app.mapPane.refresh();
				}
				case TIME_TRIAL_INFO -> {
					assertSame(app.getTimeTrialInfoView(), view);
					app.getTimeTrialInfoView().updateFrame(frame, frame);
				}
				case SQLITE -> {
					assertSame(app.getLapArchiveView(), view);
					app.getLapArchiveView().refresh();
				}
				case STATISTICS_TABLE -> assertSame(app.getLapArchive(), view);
				case MULTIHISTOGRAM -> {
					assertSame(app.getMultiHistogramView(), view);
					app.getMultiHistogramView().updateFrame(frame);
				}
				case MULTIPLOTTER -> {
					assertSame(app.getMultiPlotterView(), view);
					app.getMultiPlotterView().updateFrame(frame);
				}
				case MULTILAP_TELEMETRY -> {
					assertSame(app.getMultiLapView(), view);
					app.getMultiLapView().refresh();
				}
				default -> assertNotNull(view);
			}
		});
	}

	/** The multi-plotter's four wheel plots take the style the pane is built with. */
	@Test
	void multiPlotterWheelsTakeThePanesStyle() throws Exception {
		onFx(() -> {
			Pane grid = (Pane) app.getMultiPlotterView().getChildren().get(0);
			assertEquals(4, grid.getChildren().stream().filter(n -> n instanceof TelemetryGraph && n.getStyleClass().contains("centerpane")).count());
		});
	}

	/** H opens Help on the general page with its topic selector, H again goes back to the view; every topic has its page. */
	@Test
	void helpOpensOnHAndEveryTopicHasItsPage() throws Exception {
		onFx(() -> {
			app.setCurrentView(PanelType.TELEMETRY_V2);
			Event.fireEvent(app.getRoot(), new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.H, false, false, false, false));
			assertTrue(app.getRoot().getCenter() instanceof HelpPane);
			Event.fireEvent(app.getRoot(), new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.F1, false, false, false, false));
			assertSame(app.getTelemetryView(), app.getRoot().getCenter());
		});
		assertNotNull(HelpPane.class.getResource("/help/general.html"));
		for (HelpTopic topic : HelpTopic.values()) {
			assertNotNull(HelpPane.class.getResource("/help/" + topic.fileName), topic.name());
		}
	}

	/**
	 * Workspace XML round trip: traces written the way "Save workspace" writes them are read back with their
	 * settings, and a default.workspace in the workspaces folder is what a new Workspace view starts with.
	 */
	@Test
	void workspaceTracesSurviveTheXmlRoundTrip() throws Exception {
		TraceConfig trace = new TraceConfig();
		trace.setName("Speed <pit>");
		trace.setOriginalTrace(TelemetryChannel.SPEED);
		trace.setPosition(40);
		trace.setHeight(25);
		trace.setTraceFormat(TraceFormat.SMOOTH);
		trace.setSmoothPoints(7);
		trace.setMinmax(true);
		trace.setNegate(true);
		trace.setColor(Color.ORANGE);
		Path file = Path.of(RaceTelemetryHub.getWorkspacesDir() + "default.workspace");
		Files.createDirectories(file.getParent());
		Files.writeString(file, "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<telemetry>\n" + trace.toXml(1) + "</telemetry>\n");
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile());
			NodeList traces = doc.getElementsByTagName("trace");
			assertEquals(1, traces.getLength());
			TraceConfig read = new TraceConfig(traces.item(0), traces);
			assertEquals("Speed <pit>", read.getName());
			assertEquals(TelemetryChannel.SPEED, read.getOriginalTrace());
			assertEquals(40, read.getPosition());
			assertEquals(25, read.getHeight());
			assertEquals(TraceFormat.SMOOTH, read.getTraceFormat());
			assertEquals(7, read.getSmoothPoints());
			assertTrue(read.getMinmax() && read.getNegate() && read.getVisible());
			assertEquals(Settings.colorToHex(Color.ORANGE), Settings.colorToHex(read.getColor()));

			onFx(() -> assertNotNull(new WorkspacePane(app, "workspacepane", "centerpane").getSidebar()));
		} finally {
			Files.deleteIfExists(file);
		}
	}

	/**
	 * A workspace built while the stored mode is multi-lap draws the multilap view's laps, and Red / Blue
	 * afterwards draws as before them: each trace kept its own colour (for its label and a later save).
	 */
	@Test
	void workspaceInTheStoredMultiLapModeDrawsTheLapsAndKeepsTheTraceColours() throws Exception {
		ColorScheme stored = Settings.getColorScheme();
		onFx(() -> {
			app.getContext().reset();
			Lap lap = new Lap();
			for (int i = 0; i < 200; i++) {
				CarTelemetry sample = new CarTelemetry();
				sample.setLap(2);
				sample.setLapDistance(i * RaceTelemetryHub.getSelectedTrack().getLength() / 200);
				sample.setSpeed(100 + i);
				lap.addLap(sample);
			}
			app.getMultiLapView().addLap(lap);
			try {
				Settings.setColorScheme(ColorScheme.RED_BLUE);
				int[] redBlueBefore = workspacePixels(new WorkspacePane(app, "workspacepane", "centerpane"));
				Settings.setColorScheme(ColorScheme.MULTILAP);
				WorkspacePane pane = new WorkspacePane(app, "workspacepane", "centerpane");
				int[] multiLap = workspacePixels(pane);
				pane.getSidebar().getChildren().stream().filter(n -> n instanceof javafx.scene.control.RadioButton r && r.getText().equals(ColorScheme.RED_BLUE.getLabel()))
						.forEach(n -> ((javafx.scene.control.RadioButton) n).fire());
				int[] redBlueAfter = workspacePixels(pane);
				assertTrue(!java.util.Arrays.equals(multiLap, redBlueAfter), "the multi-lap drawing shows the laps");
				assertTrue(java.util.Arrays.equals(redBlueBefore, redBlueAfter), "Red / Blue draws the traces in their own colours");
			} finally {
				app.getMultiLapView().clearLaps();
				Settings.setColorScheme(stored);
			}
		});
	}

	/** A diff trace whose RED lap runs on past the BLUE lap's last distance redraws to its end without failing. */
	@Test
	void workspaceDiffTraceRedrawsWhenTheRedLapRunsPastTheBlueLap() throws Exception {
		TraceConfig trace = new TraceConfig();
		trace.setOriginalTrace(TelemetryChannel.SPEED);
		trace.setTraceFormat(TraceFormat.DIFF_TRACE);
		Path file = Path.of(RaceTelemetryHub.getWorkspacesDir() + "default.workspace");
		Files.createDirectories(file.getParent());
		Files.writeString(file, "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<telemetry>\n" + trace.toXml(1) + "</telemetry>\n");
		try {
			onFx(() -> {
				app.getContext().reset();
				double length = RaceTelemetryHub.getSelectedTrack().getLength();
				for (int lap = 1; lap <= 2; lap++) {
					for (int i = 0; i < 400; i++) { // lap 1 (BLUE) ends at half the track, lap 2 (RED) runs on to the end
						CarTelemetry frame = new CarTelemetry();
						frame.setLap(lap);
						frame.setLapDistance(lap == 1 ? i * length / 800 : (i + 0.25) * length / 400);
						frame.setSpeed(100 + i);
						app.getContext().addFrame(frame);
						if (app.getContext().isLapChanged()) {
							app.getContext().startNewLap();
							app.getContext().clearLapChanged();
						}
					}
				}
				redCombo().getSelectionModel().select(LapSource.LIVE_DATA);
				app.blueLineCombo.getSelectionModel().select(ReferenceLapType.PREV_LAP);
				app.reloadLaps();
				try {
					workspacePixels(new WorkspacePane(app, "workspacepane", "centerpane"));
				} finally {
					app.blueLineCombo.getSelectionModel().select(TelemetryApp.getDefaultSelection());
					app.getContext().reset();
				}
			});
		} finally {
			Files.deleteIfExists(file);
		}
	}

	/** The workspace's chart as drawn now, 800 x 600; a new pane draws twice, as its grid takes the line width a drawing leaves. */
	static int[] workspacePixels(WorkspacePane pane) {
		if (pane.getScene() == null) {
			new Scene(pane, 800, 600).getRoot().layout();
			pane.redraw();
		}
		pane.redraw();
		int[] pixels = new int[800 * 600];
		pane.canvas.snapshot(null, null).getPixelReader().getPixels(0, 0, 800, 600, javafx.scene.image.PixelFormat.getIntArgbInstance(), pixels, 0, 800);
		return pixels;
	}

	/** The second cursor, set after the first, shows, and with Autozoom on the span between the two fills the chart. */
	@Test
	void workspaceSecondCursorZoomsToTheSpanBetweenTheCursors() throws Exception {
		boolean autozoom = Settings.isAutozoom();
		onFx(() -> {
			WorkspacePane pane = new WorkspacePane(app, "workspacepane", "centerpane");
			new Scene(pane, 800, 600).getRoot().layout();
			Settings.setAutozoom(true);
			double length = RaceTelemetryHub.getSelectedTrack().getLength();
			pane.setFirstCursor(length / 4);
			pane.setSecondCursor(length / 2);
			Settings.setAutozoom(autozoom);
			assertEquals(4, pane.zoom, 1e-9);
			assertEquals(-800, pane.offset, 1e-6);
		});
	}

	static BarChart<?, ?> findChart(Parent parent) {
		for (Node node : parent.getChildrenUnmodifiable()) {
			if (node instanceof BarChart<?, ?> chart) {
				return chart;
			}
			if (node instanceof Parent p && findChart(p) != null) {
				return findChart(p);
			}
		}
		return null;
	}

	/**
	 * Histogram bins of the RED (live) lap: each sample's value falls in bin (value - min) / range * bins, the maximum in
	 * the last bin, and counts once on the per-sample axis; the latest sample is not read.
	 */
	@Test
	void histogramBinsTheRedLapSamplesByValue() throws Exception {
		double[] throttle = {30, 0, 0, 50, 100, 100, 100};
		onFx(() -> {
			app.getContext().reset();
			for (double t : throttle) {
				CarTelemetry sample = new CarTelemetry();
				sample.setThrottle(t);
				app.getContext().addFrame(sample);
			}
			HistogramPane histogram = new HistogramPane(app, "histogram", "centerpane", CornerPosition.TOP_LEFT);
			histogram.selectLapSource(LapColour.RED_LAP);
			histogram.selectChannel(TelemetryChannel.THROTTLE);
			histogram.selectAxis(XAxisUnit.TIME);
			histogram.setMinMax(false);
			histogram.setStepCount(5);
			histogram.refresh();
			BarChart<?, ?> chart = findChart(histogram);
			assertNotNull(chart);
			double[] bins = chart.getData().get(0).getData().stream().mapToDouble(d -> ((Number) d.getYValue()).doubleValue()).toArray();
			assertEquals(java.util.Arrays.toString(new double[] {2, 1, 1, 0, 2}), java.util.Arrays.toString(bins));
			app.getContext().reset();
		});
	}

	/** An F1 21 or F1 22 session packet's track becomes the selected track, which names the saved laps and the files BLUE and Driver DNA load. */
	@ParameterizedTest
	@EnumSource(value = FeedType.class, names = {"FEED_F12021", "FEED_F12022"})
	void sessionPacketSelectsItsTrack(FeedType feed) {
		Settings.setFeed(feed);
		RaceTelemetryHub.setSelectedTrack(RaceTelemetryHub.F12019_MONZA);
		app.getContext().dispatch(feed == FeedType.FEED_F12021 ? FeedReplay.buildF12021Packet(1) : FeedReplay.buildF12022Packet(1));
		assertEquals(7, RaceTelemetryHub.getSelectedTrackId());
		assertEquals("silverstone", RaceTelemetryHub.getSelectedTrack().getName());
		assertTrue(FileSystems.getDefault().getPathMatcher("glob:" + TelemetryApp.currentTrackFilter().getExtensions().get(0))
				.matches(Path.of("silverstone_P_23.5470_haas.csv")));
		Settings.setFeed(FeedType.FEED_F12022);
	}

	/** F1 2018, 2019 and 2020 session packets (the feed tester's, Silverstone, id 7) select their track from that game's table too. */
	@ParameterizedTest
	@EnumSource(value = FeedType.class, names = {"FEED_F12018", "FEED_F12019", "FEED_F12020"})
	void olderSessionPacketsSelectTheirTrack(FeedType feed) {
		Settings.setFeed(feed);
		RaceTelemetryHub.setSelectedTrack(RaceTelemetryHub.F12022_MONZA);
		app.getContext().dispatch(feed == FeedType.FEED_F12018 ? FeedReplay.buildCarPacket(1)
				: feed == FeedType.FEED_F12019 ? FeedReplay.buildF1Packet(1) : FeedReplay.buildF12019Packet(1));
		assertEquals(7, RaceTelemetryHub.getSelectedTrackId());
		assertEquals(feed, RaceTelemetryHub.getSelectedTrack().getFeed());
		Settings.setFeed(FeedType.FEED_F12022);
	}

	/** The statistics view's RED and BLUE panes: each lap's label with that lap's statistics under it, the label alone when there is no lap. */
	@Test
	void statisticsPanesShowTheRedAndBlueLapStatistics() throws Exception {
		onFx(() -> {
			app.getContext().reset();
			for (int lap = 1; lap <= 2; lap++) {
				for (int i = 0; i < 5; i++) {
					CarTelemetry sample = new CarTelemetry();
					sample.setLap(lap);
					sample.setLapDistance(i * 100 * lap);
					sample.setThrottle(100);
					app.getContext().addFrame(sample);
					if (app.getContext().isLapChanged()) {
						app.getContext().startNewLap();
						app.getContext().clearLapChanged();
					}
				}
			}
			app.blueLineCombo.getSelectionModel().select(ReferenceLapType.FASTEST);
			app.reloadLaps();
			assertEquals("BLUE: " + ReferenceLapType.FASTEST.getShortLabel(), app.getBlueLineText());
			app.blueLineCombo.getSelectionModel().select(ReferenceLapType.PREV_LAP);
			app.reloadLaps();
			app.setCurrentView(PanelType.STATISTICS);
			app.getRoot().applyCss();
			app.getStatisticsView().refresh();
			String text = allText(app.getStatisticsView());
			assertEquals("RED: " + LapSource.LIVE_DATA.getShortLabel() + "\n\nStatistics of this lap\n" + app.getRedLap().getSummary().buildSummary(), app.getRedLineText());
			assertEquals("BLUE: " + ReferenceLapType.PREV_LAP.getShortLabel() + "\n\nStatistics of this lap\n" + app.getContext().getLastLap().getSummary().buildSummary(), app.getBlueLineText());
			assertTrue(text.contains(app.getRedLineText()) && text.contains(app.getBlueLineText()), text);
			app.blueLineCombo.getSelectionModel().select(TelemetryApp.getDefaultSelection());
			app.getContext().reset();
		});
	}

	/** Scrolling the statistics view down 20 notches stops its font size, and its shift down, at 1. */
	@Test
	void statisticsViewFontStopsAtOneWhenScrolledDown() throws Exception {
		onFx(() -> {
			app.setCurrentView(PanelType.STATISTICS);
			for (int notch = 0; notch < 20; notch++) {
				Event.fireEvent(app.getStatisticsView(), new ScrollEvent(ScrollEvent.SCROLL, 0, 0, 0, 0, false, false, false, false, false, false,
						0, -40, 0, -40, ScrollEvent.HorizontalTextScrollUnits.NONE, 0, ScrollEvent.VerticalTextScrollUnits.NONE, 0, 0, null));
			}
			assertEquals(1.0, app.getStatisticsView().getTranslateY());
			while (app.getStatisticsView().getTranslateY() < 16) {
				app.getStatisticsView().adjustZoom(1);
			}
		});
	}

	/**
	 * A lap the statistics table takes at its end (the animation timer's archive) keeps its time with the
	 * fraction and, in F1 22, the name of the status packet's actual compound (not of its fuel mix).
	 */
	@Test
	void theStatisticsTableTakesTheLapTimeAndTheF122Tyre() throws Exception {
		Settings.setFeed(FeedType.FEED_F12022);
		byte[] status = FeedReplay.buildF12022Packet(7);
		for (int car = 0; car < 22; car++) {
			status[24 + 47 * car + 2] = 1; // fuel mix: standard
			status[24 + 47 * car + 25] = 18; // actual compound: C3
		}
		SimFeed.getF12022Data().setCarStatus(new CarStatusPacket2022(status));
		onFx(() -> app.getContext().reset());
		for (int wait = 0; wait < 100 && (TelemetryLapsManager.isResetPending() || TelemetryLapsManager.isLapCompleted()); wait++) {
			Thread.sleep(50);
		}
		onFx(() -> {
			for (int lap = 1; lap <= 3; lap++) {
				for (int i = 0; i <= 4; i++) {
					CarTelemetry sample = new CarTelemetry();
					sample.setLap(lap);
					sample.setLapDistance(i * 100);
					sample.setLapTime(i * 20.1875);
					sample.setSpeed(200);
					app.getContext().addFrame(sample);
					if (app.getContext().isLapChanged()) {
						app.getContext().startNewLap();
						app.getContext().clearLapChanged();
					}
				}
			}
		});
		// the animation timer's next pulse takes the completed lap 2
		for (int wait = 0; wait < 100 && TelemetryLapsManager.isLapCompleted(); wait++) {
			Thread.sleep(50);
		}
		onFx(() -> {
			javafx.scene.control.TableView<?> table = (javafx.scene.control.TableView<?>) app.getLapArchive().lookup(".table-view");
			LapStats row = (LapStats) table.getItems().get(table.getItems().size() - 1);
			assertEquals(80.75, row.getLapTime(), 1e-9);
			assertEquals("C3", row.getTyreCompound());
			app.getContext().reset();
		});
	}

	/** A click on the traces (or in Multilap/DNA) goes through the main window to the Telemetry view, which shows both cursor lines. */
	@Test
	void cursorPositionsShowTheirLinesInTheTelemetryView() throws Exception {
		onFx(() -> {
			for (int i = 0; i <= 1000; i++) {
				CarTelemetry sample = new CarTelemetry();
				sample.setLapDistance(i * RaceTelemetryHub.getSelectedTrack().getLength() / 1000);
				sample.setLapTime(i * 0.1);
				app.getContext().getCurrentLap().addLap(sample);
			}
			app.setCurrentView(PanelType.TELEMETRY_V2);
			app.getTelemetryView().hideCursors();
			app.updatePosition(RaceTelemetryHub.getSelectedTrack().getLength() / 4);
			app.updateHover(RaceTelemetryHub.getSelectedTrack().getLength() / 2);
		});
		long shown = app.getTelemetryView().centerPane.getChildren().stream()
				.filter(n -> n instanceof javafx.scene.shape.Line line && line.isVisible() && line.getStrokeWidth() == 3).count();
		assertEquals(2, shown);
		onFx(() -> {
			app.getTelemetryView().hideCursors();
			app.getContext().reset();
		});
	}

	/** Diff traces: the live sample is compared with the BLUE lap's sample at the same lap distance, RED minus BLUE. */
	@Test
	void diffTracesCompareWithTheBlueSampleAtTheSameDistance() {
		Lap blue = new Lap();
		for (int i = 0; i <= 1000; i++) {
			CarTelemetry sample = new CarTelemetry();
			sample.setLapDistance(i);
			sample.setLapTime(i * 0.02);
			sample.setThrottle(50);
			sample.setSpeed(200);
			blue.addLap(sample);
		}
		CarTelemetry red = new CarTelemetry();
		red.setLapDistance(500);
		red.setLapTime(10.5);
		red.setThrottle(80);
		red.setSpeed(190);
		CarTelemetry match = blue.getMatchingSample(red);
		assertEquals(500, match.getLapDistance(), 1.0);
		assertEquals(10.5 - match.getLapTime(), DiffType.difference(DiffType.TIME_DIFF, red, match), 1e-6);
		assertEquals(0.5, DiffType.difference(DiffType.TIME_DIFF, red, match), 0.03);
		assertEquals(30, DiffType.difference(DiffType.THROTTLE_DIFF, red, match), 1e-6);
		assertEquals(-10, DiffType.difference(DiffType.SPEED_DIFF, red, match), 1e-6);
		assertEquals(10.5, DiffType.difference(DiffType.TIME_DIFF, red, null), 1e-6);
	}

	/** The RED lap combo of the main window's toolbar. */
	@SuppressWarnings("unchecked")
	static ComboBox<Object> redCombo() {
		for (Node node : ((ToolBar) ((VBox) app.getRoot().getTop()).getChildren().get(1)).getItems()) {
			if (node instanceof ComboBox<?> combo && combo.getItems().contains(LapSource.NO_LAP)) {
				return (ComboBox<Object>) combo;
			}
		}
		return null;
	}

	/** The drawn (not transparent) pixels of each canvas of a pane, in child order. */
	static int[] inkPerCanvas(Pane pane) {
		SnapshotParameters params = new SnapshotParameters();
		params.setFill(Color.TRANSPARENT);
		return pane.getChildren().stream().filter(n -> n instanceof Canvas).mapToInt(n -> {
			WritableImage image = n.snapshot(params, null);
			PixelReader pixels = image.getPixelReader();
			int ink = 0;
			for (int y = 0; y < (int) image.getHeight(); y++) {
				for (int x = 0; x < (int) image.getWidth(); x++) {
					ink += pixels.getArgb(x, y) >>> 24 != 0 ? 1 : 0;
				}
			}
			return ink;
		}).toArray();
	}

	/** RED "No lap", chosen in the toolbar, wipes the RED trace drawn before, as BLUE "No lap" wipes the BLUE one. */
	@Test
	void redNoLapWipesTheRedTrace() throws Exception {
		onFx(() -> {
			app.getContext().reset();
			for (int i = 0; i <= 1000; i++) {
				CarTelemetry sample = new CarTelemetry();
				sample.setLapDistance(i * RaceTelemetryHub.getSelectedTrack().getLength() / 1000);
				sample.setLapTime(i * 0.1);
				sample.setSpeed(100 + i % 200);
				sample.setThrottle(i % 100);
				app.getContext().getCurrentLap().addLap(sample);
			}
			app.setCurrentView(PanelType.TELEMETRY_V2);
			redCombo().getSelectionModel().select(LapSource.LIVE_DATA);
			app.getTelemetryView().redraw();
			int[] before = inkPerCanvas(app.getTelemetryView().centerPane);
			redCombo().getSelectionModel().select(LapSource.NO_LAP);
			int[] after = inkPerCanvas(app.getTelemetryView().centerPane);
			boolean wiped = false;
			for (int i = 0; i < before.length; i++) {
				wiped |= before[i] > 0 && after[i] == 0;
			}
			assertTrue(wiped, java.util.Arrays.toString(before) + " -> " + java.util.Arrays.toString(after));
			redCombo().getSelectionModel().select(LapSource.LIVE_DATA);
			app.getContext().reset();
		});
	}

	/** A click on the traces while the RED (live) lap has no sample yet sets the cursor and shows the cursor data without RED data. */
	@Test
	void cursorOnAnEmptyRedLapShowsNoRedData() throws Exception {
		onFx(() -> {
			app.getContext().reset();
			redCombo().getSelectionModel().select(LapSource.LIVE_DATA);
			app.setCurrentView(PanelType.TELEMETRY_V2);
			app.updatePosition(RaceTelemetryHub.getSelectedTrack().getLength() / 4);
			assertNull(app.getSelectedSample());
			assertTrue(allText(app.getTelemetryView()).contains("No RED lap data"));
			app.getTelemetryView().hideCursors();
		});
	}

	/** Lap comparison: a cursor set in the main window puts the RED and BLUE dots on each lap's own sample there, and the laps take the legend's gear colours. */
	@Test
	void lapComparisonDotsFollowTheCursorInTheLegendColours() throws Exception {
		for (ColorStop stop : ColorPalette.getOrdinalStops()) {
			assertEquals(stop.getColor(), MetricCalculator.getColor(TelemetryChannel.GEAR, stop.getValue()));
		}
		onFx(() -> {
			double length = twoCircleLaps();
			redCombo().getSelectionModel().select(LapSource.LIVE_DATA);
			app.blueLineCombo.getSelectionModel().select(ReferenceLapType.PREV_LAP);
			app.reloadLaps();
			app.setCurrentView(PanelType.COMPARISON);
			app.getRoot().applyCss();
			app.getRoot().layout();
			app.updatePosition(length / 4);
			Circle red = dot(app.getRoot().getCenter(), Settings.getRedLineColor()), blue = dot(app.getRoot().getCenter(), Settings.getBlueLineColor());
			assertTrue(red.getCenterY() != blue.getCenterY() && blue.getCenterY() != 300, red.getCenterY() + " " + blue.getCenterY());
			app.getTelemetryView().hideCursors();
			app.blueLineCombo.getSelectionModel().select(TelemetryApp.getDefaultSelection());
			app.getContext().reset();
		});
	}

	/** The lap comparison draws a RED lap chosen while it shows, and one chosen while it was hidden when it is shown again. */
	@Test
	void lapComparisonDrawsTheRedLapChosenWhileShownAndWhenShownAgain() throws Exception {
		onFx(() -> {
			double length = twoCircleLaps();
			redCombo().getSelectionModel().select(LapSource.LIVE_DATA);
			app.setCurrentView(PanelType.COMPARISON);
			app.getRoot().applyCss();
			app.getRoot().layout();
			app.updatePosition(length / 4);
			Circle red = dot(app.getRoot().getCenter(), Settings.getRedLineColor());
			double live = red.getCenterY();
			redCombo().getSelectionModel().select(LapSource.PREV_LAP);
			assertTrue(red.getCenterY() != live, "the previous lap's dot " + red.getCenterY());
			app.setCurrentView(PanelType.MAP_V2);
			redCombo().getSelectionModel().select(LapSource.LIVE_DATA);
			app.setCurrentView(PanelType.COMPARISON);
			assertEquals(live, red.getCenterY(), 1e-6);
			app.getTelemetryView().hideCursors();
			app.getContext().reset();
		});
	}

	/** The lap comparison scales its laps to the selected track, read as the map reads it, without the map shown first. */
	@Test
	void lapComparisonReadsTheSelectedTrackWithoutTheMap() throws Exception {
		VehicleEntry selected = RaceTelemetryHub.getSelectedTrack();
		onFx(() -> {
			new TrackData3().load(RaceTelemetryHub.F12022_MONZA);
			RaceTelemetryHub.setSelectedTrack(new VehicleEntry(Track5.SILVERSTONE));
			twoCircleLaps();
			redCombo().getSelectionModel().select(LapSource.LIVE_DATA);
			app.setCurrentView(PanelType.COMPARISON);
			assertEquals(Track5.SILVERSTONE.getId(), TrackData3.getTrackId());
			RaceTelemetryHub.setSelectedTrack(selected);
			app.getContext().reset();
		});
	}

	/** Laps 1 and 2 of the session on circles of 300 and 600 m, lap 2 the live one; returns the track length. */
	static double twoCircleLaps() {
		app.getContext().reset();
		double length = RaceTelemetryHub.getSelectedTrack().getLength();
		for (int lap = 1; lap <= 2; lap++) {
			for (int i = 0; i < 400; i++) {
				CarTelemetry frame = new CarTelemetry();
				frame.setLap(lap);
				frame.setLapDistance(i * length / 400);
				frame.setLapTime(i * 0.25);
				frame.setPosX(300 * lap * Math.cos(2 * Math.PI * i / 400));
				frame.setPosZ(300 * lap * Math.sin(2 * Math.PI * i / 400));
				app.getContext().addFrame(frame);
				if (app.getContext().isLapChanged()) {
					app.getContext().startNewLap();
					app.getContext().clearLapChanged();
				}
			}
		}
		return length;
	}

	/** The circle of the given fill in a view. */
	static Circle dot(Node node, Color fill) {
		if (node instanceof Circle c && fill.equals(c.getFill())) {
			return c;
		}
		if (node instanceof Parent p) {
			for (Node child : p.getChildrenUnmodifiable()) {
				if (dot(child, fill) != null) {
					return dot(child, fill);
				}
			}
		}
		return null;
	}

	/** Laptime data's first figures follow its unticked "1st lap" and "invalid laps" boxes: of laps 1, 2 and an invalid 3 only lap 2 counts. */
	@Test
	void laptimeDataFollowsTheLapBoxesFromTheStart() throws Exception {
		Settings.setFeed(FeedType.FEED_F12022);
		RaceTelemetryHub.setSelectedTrack(RaceTelemetryHub.F12022_MONZA);
		try (Connection db = RaceTelemetryHub.openStatsDatabase(); PreparedStatement insert = db.prepareStatement("INSERT INTO carStats_F1_2022 VALUES "
				+ "(22, ?, 0, 0, 1, 'Car', ?, 1, 0, ?, 0, 0, 0, ?, 0, 'Soft', 0, 0, 0, 0, 0, 0, 0, NULL, NULL, 0, NULL, 0)")) {
			db.createStatement().execute("DELETE FROM carStats_F1_2022");
			double[][] laps = { { 1, 82, 1 }, { 2, 81, 1 }, { 3, 80.5, 0 } };
			for (double[] lap : laps) {
				insert.setInt(1, RaceTelemetryHub.F12022_MONZA.getId());
				insert.setInt(2, (int) lap[0]);
				insert.setDouble(3, lap[1]);
				insert.setInt(4, (int) lap[2]);
				insert.executeUpdate();
			}
		}
		onFx(() -> {
			LapStatsPane pane = new LapStatsPane(app, "sqlite", "centerpane");
			new Scene(pane).getRoot().applyCss();
			String text = allText(pane);
			assertTrue(text.contains("Selected track & event: 1 laps") && text.contains("1:21.000"), text);
		});
	}

	/** Laptime data with the "Not set" track chosen counts the laps of every track: a lap at Monza and one elsewhere make 2. */
	@Test
	void laptimeDataOfTheNotSetTrackCountsEveryTrack() throws Exception {
		Settings.setFeed(FeedType.FEED_F12022);
		RaceTelemetryHub.setSelectedTrack(RaceTelemetryHub.F12022_MONZA);
		try (Connection db = RaceTelemetryHub.openStatsDatabase(); PreparedStatement insert = db.prepareStatement("INSERT INTO carStats_F1_2022 VALUES "
				+ "(22, ?, 0, 0, 1, 'Car', 2, 1, 0, 81, 0, 0, 0, 1, 0, 'Soft', 0, 0, 0, 0, 0, 0, 0, NULL, NULL, 0, NULL, 0)")) {
			db.createStatement().execute("DELETE FROM carStats_F1_2022");
			for (int track = 0; track < 2; track++) {
				insert.setInt(1, RaceTelemetryHub.F12022_MONZA.getId() + track);
				insert.executeUpdate();
			}
		}
		onFx(() -> {
			LapStatsPane pane = new LapStatsPane(app, "sqlite", "centerpane");
			new Scene(pane).getRoot().applyCss();
			pane.trackBox.getSelectionModel().select(RaceTelemetryHub.NOT_SET_TRACK);
			String text = allText(pane);
			assertTrue(text.contains("Selected track & event: 2 laps"), text);
		});
	}

	/** A user-defined slot ticked in the Telemetry sidebar takes its default place on the traces, its label inside the canvas. */
	@Test
	void aUserDefinedTraceIsPlacedOnTheCanvas() throws Exception {
		onFx(() -> {
			app.setCurrentView(PanelType.TELEMETRY_V2);
			app.getRoot().applyCss();
			app.getRoot().layout();
			TelemetryGraphs.setInverted(TelemetryChannel3.USER_DEFINED_1, true);
			app.getTelemetryView().redraw();
			String name = ChannelRegistry.getSlot(0) == null ? "UD_1" : ChannelRegistry.getSlot(0).getName();
			double height = app.getTelemetryView().centerPane.getHeight();
			Label label = (Label) app.getTelemetryView().centerPane.getChildren().stream()
					.filter(n -> n instanceof Label l && l.getText().equals(name)).findFirst().get();
			assertTrue(height > 40 && label.isVisible() && label.getTranslateY() > 0 && label.getTranslateY() < height, label.getTranslateY() + " of " + height);
			TelemetryGraphs.setInverted(TelemetryChannel3.USER_DEFINED_1, false);
			app.getTelemetryView().redraw();
		});
	}

	/** Driver DNA draws a row for each lap it loads: of two saved laps the second, in the bottom row, shows its lap time there. */
	@Test
	void driverDnaDrawsARowForEachLapItLoads() throws Exception {
		Settings.setFeed(FeedType.FEED_F12022);
		RaceTelemetryHub.setSelectedTrack(RaceTelemetryHub.F12022_MONZA);
		File dir = new File(RaceTelemetryHub.getLapDataFeedDir());
		dir.mkdirs();
		for (File old : dir.listFiles()) {
			old.delete();
		}
		onFx(() -> {
			TelemetryLapsManager engine = app.getContext();
			engine.reset();
			engine.setWriteLapsToFile(true);
			for (int lap = 2; lap <= 4; lap++) {
				for (int i = 0; i < (lap < 4 ? 400 : 1); i++) {
					CarTelemetry frame = new CarTelemetry();
					frame.setLap(lap);
					frame.setEvent(1);
					frame.setTrackId(RaceTelemetryHub.F12022_MONZA.getId());
					frame.setLapTime(i * 0.25 * lap);
					frame.setLapDistance(i * 10.0);
					frame.setThrottle(100);
					frame.setPitStatus(PitStatus.RACING);
					frame.setSector(i * 3 / 400);
					frame.setSector1Time(i >= 134 ? 33.5 : 0);
					frame.setSector2Time(i >= 267 ? 33.25 : 0);
					engine.addFrame(frame);
					if (engine.isLapChanged()) {
						engine.finishLap();
						engine.startNewLap();
						engine.clearLapChanged();
					}
				}
			}
			engine.setWriteLapsToFile(false);
		});
		for (int wait = 0; wait < 50 && dir.listFiles((d, name) -> name.endsWith(".csv")).length < 2; wait++) {
			Thread.sleep(100);
		}
		Thread.sleep(300);
		onFx(() -> {
			app.setCurrentView(PanelType.DRIVER_DNA);
			app.getRoot().applyCss();
			app.getRoot().layout();
		});
		DnaPane dna = (DnaPane) app.getRoot().getCenter();
		dna.loadLaps();
		onFx(() -> {
			Canvas canvas = dna.redrawPlot();
			assertEquals(2, dna.lapData.getLapCount());
			WritableImage image = canvas.snapshot(null, null);
			double row = canvas.getHeight() / 2;
			int dark = 0;
			for (int x = (int) canvas.getWidth() - 65; x < canvas.getWidth() - 5; x++) {
				for (int y = (int) (row * 1.5) - 12; y < row * 1.5 + 4; y++) {
					Color c = image.getPixelReader().getColor(x, y);
					dark += c.getOpacity() > 0.9 && c.getBrightness() < 0.2 ? 1 : 0;
				}
			}
			assertTrue(dark > 10, "lap time pixels in the bottom row: " + dark);
			app.getContext().reset();
		});
	}

	/** The laptime database lists the tracks of the game from the start, before a lap is driven or the game changed. */
	@Test
	void laptimeDatabaseListsTheGameTracksFromTheStart() throws Exception {
		onFx(() -> {
			LapStatsPane pane = new LapStatsPane(app, "sqlite", "centerpane");
			assertEquals(Settings.getActiveProfile(), pane.gameBox.getValue());
			assertTrue(pane.trackBox.getItems().size() > 10, pane.trackBox.getItems().toString());
		});
	}

	/**
	 * Without track files the map makes its track from a driven lap: it reads the selected track's layers when the track
	 * changes, the complete lap just driven is written as the player's racing line, and the map reads it back as the
	 * outline the laps are scaled to (the line's extents plus the loader's margin of 40).
	 */
	@Test
	void mapMakesTheTrackFromADrivenLap() throws Exception {
		RaceTelemetryHub.setSelectedTrack(RaceTelemetryHub.F12022_MONZA);
		File line = new File(RaceTelemetryHub.getUserTrackDir() + RaceTelemetryHub.F12022_MONZA.getLowerVariant() + "_racingline_player.track");
		line.delete();
		try {
			onFx(() -> {
				app.mapPane.refresh();
				assertEquals(RaceTelemetryHub.F12022_MONZA.getId(), TrackData3.getTrackId());
				app.getContext().reset();
				double length = RaceTelemetryHub.F12022_MONZA.getLength();
				for (int i = 0; i <= 400; i++) {
					CarTelemetry frame = new CarTelemetry();
					frame.setLap(i < 400 ? 2 : 3);
					frame.setTrackLength(length);
					frame.setLapDistance(i < 400 ? i * length / 400 : 0);
					frame.setLapTime(i < 400 ? i * 0.25 : 0);
					frame.setSpeed(200);
					frame.setSector(i < 400 ? i * 3 / 400 : 0);
					frame.setSector1Time(i >= 134 && i < 400 ? 33.5 : 0);
					frame.setSector2Time(i >= 267 && i < 400 ? 33.25 : 0);
					frame.setPosX(300 * Math.cos(2 * Math.PI * i / 400));
					frame.setPosY(5);
					frame.setPosZ(100 * Math.sin(2 * Math.PI * i / 400));
					app.getContext().addFrame(frame);
				}
				app.getContext().startNewLap();
				app.getContext().clearLapChanged();
				app.mapPane.rebuildLapLines();
			});
			for (int wait = 0; wait < 50 && !line.exists(); wait++) {
				Thread.sleep(100);
			}
			Thread.sleep(200);
			onFx(() -> app.mapPane.rebuildLapLines());
			assertTrue(TrackData3.hasPlayerRacingLine());
			assertEquals(-340, TrackData3.getMarginMinX(), 2);
			assertEquals(340, TrackData3.getMarginMaxX(), 2);
		} finally {
			line.delete();
			onFx(() -> app.getContext().reset());
		}
	}

	/**
	 * BLUE "Fastest" follows the session's track: when a session at Silverstone follows one at Spa, it loads the
	 * fastest lap an earlier run stored for Silverstone at that session's first frame, though this run saved none.
	 */
	@Test
	void blueFastestFollowsTheSessionsTrack() throws Exception {
		RaceTelemetryHub.setSelectedTrack(VehicleEntry.ofId(7));
		TelemetryLapsManager earlierRun = new ForwardReceiver((byte) 0).getLapManager();
		earlierRun.setWriteLapsToFile(true);
		for (int i = 0; i <= 400; i++) {
			CarTelemetry frame = LapFilesTest.frame(i < 400 ? 2 : 3, i % 400);
			frame.setLapTime(i % 400 * 0.3); // a lap of 119.7 s
			earlierRun.addFrame(frame);
		}
		File[] stored = {};
		for (int wait = 0; wait < 50 && stored.length == 0; wait++) {
			Thread.sleep(100);
			stored = new File(RaceTelemetryHub.getFastestLapDir()).listFiles((dir, name) -> name.startsWith("silverstone_"));
		}
		Thread.sleep(300);

		RaceTelemetryHub.setSelectedTrack(VehicleEntry.ofId(10));
		app.getContext().addFrame(LapFilesTest.frame(1, 0));
		app.getContext().dispatch(FeedReplay.buildF12022Packet(1)); // the session packet selects Silverstone
		app.getContext().addFrame(LapFilesTest.frame(1, 1));
		Lap[] blue = new Lap[1];
		for (int wait = 0; wait < 50 && (blue[0] == null || blue[0].getLapEndTime() < 119); wait++) {
			Thread.sleep(100);
			onFx(() -> blue[0] = app.getComparisonLap());
		}
		assertEquals(119.7, blue[0].getLapEndTime(), 1e-3);
		onFx(() -> app.getContext().reset());
		for (File file : stored)
			file.delete();
		for (File file : new File(RaceTelemetryHub.getLapDataFeedDir()).listFiles((dir, name) -> name.contains("_119.7000_")))
			file.delete();
	}
}
