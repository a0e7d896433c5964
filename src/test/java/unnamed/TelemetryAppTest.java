package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.control.MenuBar;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import apps.FeedReplay;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TelemetryAppTest {

	@TempDir
	static Path root;

	private static Path baseSettings;

	/** One window per run, as the program has. */
	private static final TelemetryApp app = new TelemetryApp();

	/**
	 * Without baseSettings.xml in the install dir the core asks for the data directory in a dialog that waits on the
	 * FX thread; here it names a temporary data root, whose settings keep the receiver and the http server off the
	 * ports of a running program.
	 */
	@BeforeAll
	static void startFx() throws Exception {
		try {
			Platform.startup(() -> { });
		} catch (IllegalStateException alreadyRunning) {
			// started by an earlier test
		}
		baseSettings = DataRoot.use(root);
		Properties user = new Properties();
		user.setProperty("feed.udpPort", "21091");
		user.setProperty("http.enabled", "false");
		Files.createDirectories(root.resolve("settings"));
		try (OutputStream out = new FileOutputStream(root.resolve("settings/settings.xml").toFile())) {
			user.storeToXML(out, null);
		}
		Properties layout = new Properties();
		layout.setProperty("window.width", "1100");
		layout.setProperty("window.height", "700");
		try (OutputStream out = new FileOutputStream(root.resolve("settings/layout.xml").toFile())) {
			layout.storeToXML(out, null);
		}
		Settings.setFeed(FeedType.FEED_F12022);
		AnalysisViewsTest.onFx(() -> {
			try {
				app.start(new Stage());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	@AfterAll
	static void removeBaseSettings() throws Exception {
		Files.deleteIfExists(baseSettings);
	}

	/** RunMe's job: the main window opens for the feed at its stored size with the view's sidebar, and T steps to the next view. */
	@Test
	@Order(1)
	void opensTheMainWindowAndTStepsToTheNextView() throws Exception {
		AnalysisViewsTest.onFx(() -> {
			assertTrue(app.getStage().isShowing());
			assertEquals(RaceTelemetryHub.getWindowTitle(), app.getStage().getTitle());
			assertEquals(1100, app.getStage().getWidth());
			assertEquals(700, app.getStage().getHeight());
			// the toolbar's track combo holds the game's tracks, for the session's track to be selected in it
			assertTrue(TelemetryApp.getVehicleCombo().getItems().stream().anyMatch(t -> t.getFeed() == FeedType.FEED_F12022 && t.getId() == 7));
			assertTrue(TelemetryApp.getVehicleCombo().getItems().size() > 20);
			assertSame(app.getTelemetryView(), app.getRoot().getCenter());
			VBox sidebarBox = (VBox) ((VBox) app.getRoot().getLeft()).getChildren().get(0);
			assertSame(app.getTelemetryView().getSidebar(), sidebarBox.getChildren().get(0));

			PanelType before = app.getCurrentView();
			Event.fireEvent(app.getRoot(), new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.T, false, false, false, false));
			assertEquals(PanelType.resolveVisible(before), app.getCurrentView());
			assertTrue(app.getRoot().getCenter().isVisible());
			assertTrue(!app.getTelemetryView().isVisible());
		});
	}

	/** The View menu's "Race start" shows the race-start view; the animation timer hands it the start recorder's frames, which it draws. */
	@Test
	@Order(2)
	void raceStartViewDrawsTheFramesOfTheStartRecorder() throws Exception {
		AnalysisViewsTest.onFx(() -> {
			PacketHandler.getStartMonitor().reset();
			MenuBar menuBar = (MenuBar) ((VBox) app.getRoot().getTop()).getChildren().get(0);
			menuBar.getMenus().get(0).getItems().stream().filter(item -> item.getText().equals("Race start")).findFirst().get().fire();
		});
		Pane canvases = (Pane) ((BorderPane) app.getRaceStartView().getChildren().get(0)).getCenter();
		AnalysisViewsTest.onFx(() -> {
			assertSame(app.getRaceStartView(), app.getRoot().getCenter());
			assertEquals(0, AnalysisViewsTest.inkPerCanvas(canvases)[1]);
			for (int i = 0; i < 40; i++) {
				TelemetryFrame2 frame = new TelemetryFrame2();
				frame.setRaceTime(1 + i * 0.1);
				frame.setLightsOut(true);
				frame.setThrottle(i < 5 ? 0 : 100);
				frame.setRevs(11000);
				frame.setSpeed(i * 5);
				PacketHandler.getStartMonitor().addFrame(frame);
			}
			// a new frame of the game for the timer
			byte[] header = java.util.Arrays.copyOf(FeedReplay.buildF12022Packet(0), 24);
			header[18] = 77;
			header[22] = 0;
			SimFeed.getF12022Data().setHeader(new PacketHeader2022(header));
		});
		Thread.sleep(500);
		AnalysisViewsTest.onFx(() -> assertTrue(AnalysisViewsTest.inkPerCanvas(canvases)[1] > 0));
	}

	/** S saves the player's laps of the session in the lap-times folder, named with the track, the session and the player's car. */
	@Test
	@Order(3)
	void sSavesTheLapTimesOfTheSession() throws Exception {
		AnalysisViewsTest.onFx(() -> {
			app.getContext().reset();
			app.getContext().startSession();
			for (int i = 0; i <= 400; i++) {
				CarTelemetry frame = new CarTelemetry();
				frame.setLap(i < 400 ? 2 : 3);
				frame.setLapDistance(i < 400 ? i * 10 : 0);
				frame.setLapTime(i < 400 ? i * 0.2 : 0);
				frame.setSector1Time(i >= 134 && i < 400 ? 26.75 : 0);
				frame.setSector2Time(i >= 267 && i < 400 ? 26.5 : 0);
				app.getContext().addFrame(frame);
			}
			Event.fireEvent(app.getRoot(), new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.S, false, false, false, false));
			app.getContext().reset();
		});
		File[] files = new File(RaceTelemetryHub.getLaptimeDir()).listFiles((d, name) -> name.startsWith("laptimes_for_"
				+ RaceTelemetryHub.getSelectedTrack().getName().toLowerCase() + "_" + RaceTelemetryHub.getCurrentSession().getShortName() + "_" + SimFeed.getPlayerCarName() + "_"));
		assertEquals(1, files.length);
		List<String> lines = Files.readAllLines(files[0].toPath());
		assertEquals(3, lines.size(), lines.toString());
		assertTrue(lines.get(2).startsWith("2, 26.750, 26.500, 26.550, 1:19.800"), lines.get(2));
	}

	/** Closing the window saves the settings with the window's place and view, for the next start to read back. */
	@Test
	@Order(4)
	void closingSavesTheWindowStateWithTheSettings() throws Exception {
		AnalysisViewsTest.onFx(() -> {
			app.setCurrentView(PanelType.MAP_V2);
			app.getStage().setX(40);
			Event.fireEvent(app.getRoot(), new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.F10, false, false, false, false));
			app.stop();
			Event.fireEvent(app.getRoot(), new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.F10, false, false, false, false));
		});
		Properties layout = new Properties();
		try (InputStream in = new FileInputStream(root.resolve("settings/layout.xml").toFile())) {
			layout.loadFromXML(in);
		}
		assertEquals("MAP_V2", layout.getProperty("window.view"));
		assertEquals(40, Double.parseDouble(layout.getProperty("window.x")));
		assertEquals("false", layout.getProperty("window.sidebar"));
		assertEquals(app.getStage().getWidth(), Double.parseDouble(layout.getProperty("window.width")));
		assertTrue(Files.isRegularFile(root.resolve("settings/settings.xml")));
	}
}
