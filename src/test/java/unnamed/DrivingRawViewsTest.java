package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

/** Issue 14: the Driving view and the two raw data views in the main window, fed with F1 22 data. */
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

			app.setCurrentView(PanelType.RAW_BASE_DATA);
			assertSame(app.getRawBaseDataView(), app.getRoot().getCenter());
			app.getRawBaseDataView().updateFrame(frame);
			String base = AnalysisViewsTest.allText(app.getRawBaseDataView());
			assertTrue(base.contains(app.decimalFormat.format(frame.getSpeed())), base);
			assertTrue(base.contains(app.decimalFormat.format(frame.getGear())), base);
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
