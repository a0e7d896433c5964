package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsTest {

	@TempDir
	Path dataRoot;

	@BeforeEach
	void pointAtDataRoot() {
		RaceTelemetryHub.settingsDir = dataRoot.resolve("settings") + java.io.File.separator;
		Settings.setFeed(FeedType.FEED_F12022);
		Settings.loadDefaults();
	}

	/** The hub's start sequence, as RaceTelemetryHub's constructor runs it. */
	private static void restart() {
		Settings.loadDefaults();
		Settings.loadUserSettings();
		Settings.loadProfiles();
		Settings.loadLayouts();
		Settings.loadWorkspaceSettings();
		Settings.applyOverrides();
	}

	/** A view flag, the HTTP port and the forward target changed while running come back after a restart. */
	@Test
	void changesSavedOnCloseAreReadAtNextStart() {
		Settings.setShowSectors(false);
		Settings.getProperties().setProperty("http.port", "8010");
		Settings.getProperties().setProperty("forwardOut.host", "127.0.0.2");
		Settings.cpuUse = 25;
		Settings.saveAllSettings();

		Settings.loadDefaults();
		assertTrue(Settings.isShowSectors());
		assertEquals(8002, Settings.getHeatmapLevels());

		restart();
		assertFalse(Settings.isShowSectors());
		assertEquals(8010, Settings.getHeatmapLevels());
		assertEquals("127.0.0.2", Settings.getRelayHost());
		assertEquals(25, Settings.cpuUse);
	}

	/** Each feed keeps its own profile; a feed without one listens on its own port. */
	@Test
	void profileBelongsToTheActiveFeed() {
		Settings.setFeed(FeedType.FEED_ACC);
		Settings.getProperties().setProperty("feed.udpPort", "9100");
		Settings.saveAllSettings();

		Settings.setFeed(FeedType.FEED_AMS2);
		restart();
		assertEquals(5606, Settings.getUdpPort());

		Settings.setFeed(FeedType.FEED_ACC);
		restart();
		assertEquals(9100, Settings.getUdpPort());
		assertTrue(Files.exists(dataRoot.resolve("settings").resolve("acc").resolve("profile.xml")));
	}

	/** No files at all gives the defaults; an unreadable value gives its default. */
	@Test
	void missingFilesAndUnreadableValuesGiveDefaults() throws IOException {
		restart();
		assertEquals(8002, Settings.getHeatmapLevels());
		assertEquals("127.0.0.1", Settings.getRelayHost());
		assertEquals("127.0.0.1", Settings.getSecondaryRelayHost());
		assertTrue(Settings.getShowTrackMap());

		Properties broken = new Properties();
		broken.setProperty("http.port", "eighty");
		broken.setProperty("show.MAP_V2", "maybe");
		broken.setProperty("map.labels", "NO_SUCH_MODE");
		Files.createDirectories(dataRoot.resolve("settings"));
		try (FileOutputStream out = new FileOutputStream(dataRoot.resolve("settings").resolve("settings.xml").toFile())) {
			broken.storeToXML(out, null);
		}
		restart();
		assertEquals(8002, Settings.getHeatmapLevels());
		assertTrue(Settings.getShowTrackMap());
		assertEquals(LabelMode.TLA, Settings.getLabelMode());
	}

	/** Launcher's "Reset UI" runs before the settings load: the stored window place is not read back. */
	@Test
	void resetUiPutsTheWindowBackToItsDefaultPlace() {
		Settings.setWindowBounds(300, 200, 800, 600);
		Settings.saveAllSettings();
		restart();
		assertEquals(300, Settings.getSlotS().getMinX());

		Settings.resetWindowDefaults();
		restart();
		assertEquals(0, Settings.getSlotS().getMinX());
		assertEquals(900, Settings.getMinimapHeight());
	}
}
