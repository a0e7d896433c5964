package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.shape.Circle;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

/** The Driving view and the two raw data views in the main window, fed with F1 22 data. */
class DrivingRawViewsTest {

	@BeforeAll
	static void startApp() throws Exception {
		AnalysisViewsTest.startApp();
	}

	@AfterEach
	void backToF122() {
		Settings.setFeed(FeedType.FEED_F12022);
	}

	/** The Driving view draws an F1 22 frame: its car selector fills with the session's drivers. */
	@Test
	void drivingViewDrawsTheF122FrameAndListsTheCars() throws Exception {
		Settings.setFeed(FeedType.FEED_F12022);
		CarTelemetry frame = AnalysisViewsTest.f122Frame(250, 6);
		TelemetryApp app = AnalysisViewsTest.app;
		AnalysisViewsTest.onFx(() -> {
			app.setCurrentView(PanelType.DRIVING);
			assertSame(app.getDrivingView(), app.getRoot().getCenter());
			app.getDrivingView().updateFrame(frame);
			assertFalse(app.getDrivingView().carSelector.getItems().isEmpty());
			app.getDrivingView().clear();
		});
	}

	/**
	 * F1 22: the engine box shows the engine temperature the telemetry packet sends (85 in the builders' data, not the
	 * DRS byte), and the traction circle's hub moves by the lateral g, as in the other F1 years (not by the yaw).
	 */
	@Test
	void drivingViewShowsTheEngineTemperatureAndTheLateralG() throws Exception {
		Settings.setFeed(FeedType.FEED_F12022);
		CarTelemetry frame = AnalysisViewsTest.f122Frame(250, 6);
		TelemetryApp app = AnalysisViewsTest.app;
		double[] offset = new double[3];
		for (int g = 1; g <= 2; g++) {
			lateralG(0.5f * g);
			int i = g;
			AnalysisViewsTest.onFx(() -> {
				app.getDrivingView().updateFrame(frame);
				String text = AnalysisViewsTest.allText(app.getDrivingView());
				assertTrue(text.contains(UnitConversions.formatTemperature(85, 0, true, true)), text);
				offset[i] = hub(app.getDrivingView()).getCenterY() - 141.5501;
			});
		}
		assertTrue(offset[1] != 0);
		assertEquals(2 * offset[1], offset[2], 1e-6);
	}

	/** Every car pulls the given g sideways and none along, whichever car the selector shows. */
	private static void lateralG(float g) {
		java.nio.ByteBuffer motion = java.nio.ByteBuffer.wrap(apps.FeedReplay.buildF12022Packet(0)).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		for (int car = 0; car < 22; car++) {
			motion.putFloat(24 + 60 * car + 36, g);
			motion.putFloat(24 + 60 * car + 40, 0f);
		}
		SimFeed.getF12022Data().setMotion(new MotionData(motion.array()));
	}

	private static Circle hub(Parent parent) {
		for (Node node : parent.getChildrenUnmodifiable()) {
			Circle found = node instanceof Circle c && c.getRadius() == 10.001 ? c : node instanceof Parent p ? hub(p) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The raw data view prints the F1 22 packets' header and sections; the raw base data view prints the CarTelemetry record. */
	@Test
	void rawViewsPrintThePacketsAndTheRecord() throws Exception {
		CarTelemetry frame = AnalysisViewsTest.f122Frame(250, 6);
		TelemetryApp app = AnalysisViewsTest.app;
		AnalysisViewsTest.onFx(() -> {
			app.setCurrentView(PanelType.RAW_DATA);
			assertSame(app.getRawDataView(), app.getRoot().getCenter());
			app.getRawDataView().showPacket2022(SimFeed.getF12022Data());
			String raw = AnalysisViewsTest.allText(app.getRawDataView());
			assertTrue(raw.contains("Header 2022"), raw);
			assertTrue(raw.contains("Telemetry"), raw);
			// the driver list, once built from the participants, selects the player
			assertEquals(0, app.getRawDataView().driverSelector.getSelectionModel().getSelectedIndex());

			app.setCurrentView(PanelType.RAW_BASE_DATA);
			assertSame(app.getRawBaseDataView(), app.getRoot().getCenter());
			app.decimalFormat.setMaximumIntegerDigits(3); // as the race info view leaves it while a safety car is out
			app.getRawBaseDataView().updateFrame(frame);
			String base = AnalysisViewsTest.allText(app.getRawBaseDataView());
			assertTrue(base.contains(app.decimalFormat.format(frame.getSpeed())), base);
			assertTrue(base.contains(app.decimalFormat.format(frame.getGear())), base);
			assertTrue(base.contains("9700.0"), base); // the builders' revs, all four integer digits
		});
	}

	/**
	 * The dispatcher picks the branch of the active feed; each feed's branch draws from its store as it is before the
	 * first packet without failing. rF2 is left out: its branch reads the player's car, which exists only once scoring
	 * arrived.
	 */
	@ParameterizedTest
	@EnumSource(value = FeedType.class, names = {"FEED_RF2"}, mode = EnumSource.Mode.EXCLUDE)
	void dispatcherTakesTheBranchOfEachFeed(FeedType feed) throws Exception {
		Settings.setFeed(feed);
		TelemetryApp app = AnalysisViewsTest.app;
		AnalysisViewsTest.onFx(() -> {
			app.getDrivingView().updateFrame(new CarTelemetry());
			app.getDrivingView().clear();
		});
	}
}
