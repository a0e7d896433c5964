/*
 * Checks a new user's first start of the hub. The constructor records the userDir choice in
 * baseSettings.xml, builds the data tree under the home folder and creates the stats database.
 * launch then starts the session manager, the receiver and the connector from the settings. Before
 * and after each test, setup points user.home at a temporary folder and removes baseSettings.xml
 * from the install dir, so every constructor sees a user with no saved choice.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import javafx.application.Platform;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CoreStartTest {

	@TempDir
	Path home;

	private String userHome;
	private File baseSettings;

	/** The install dir is the folder holding the compiled classes; a new user has no baseSettings.xml there. */
	@BeforeEach
	void newUser() throws Exception {
		// Platform.startup throws IllegalStateException once the FX toolkit is running in this
		// JVM, so the catch lets every test after the first reuse the running toolkit.
		try {
			// Off the FX thread the data-directory dialog then fails and the home directory is chosen
			Platform.startup(() -> {});
		} catch (IllegalStateException alreadyStarted) {
		}
		// The parent of the code source location is the folder that holds the compiled classes,
		// which the hub treats as its install dir.
		File installDir = new File(RaceTelemetryHub.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
		baseSettings = new File(installDir, "baseSettings.xml");
		Files.deleteIfExists(baseSettings.toPath());
		userHome = System.getProperty("user.home");
		// The data tree for the userDir choice lands in the temporary folder; the real home is
		// restored after the test.
		System.setProperty("user.home", home.toString());
	}

	@AfterEach
	void restore() throws Exception {
		System.setProperty("user.home", userHome);
		// Removes the baseSettings.xml that the constructor wrote, so later tests again start as a
		// new user.
		Files.deleteIfExists(baseSettings.toPath());
	}

	@Test
	void firstStartCreatesTheDataTreeTheDatabaseAndTheReceiver() throws Exception {
		RaceTelemetryHub core = new RaceTelemetryHub();

		Path root = home.resolve("Telemetry_for_RaceSims");
		assertEquals(root + File.separator, core.getDataRoot());
		assertTrue(Files.readString(baseSettings.toPath()).contains("<entry key=\"dataDir\">userDir</entry>"));
		String feed = Settings.getActiveProfile().getConfigKey();
		// Each per-game folder is named by the active profile's config key, for example
		// laptimes/<key>.
		for (String dir : new String[] { "settings/workspaces", "settings/" + feed, "laptimes/" + feed, "fastest_laps/" + feed,
				"opponent_laps/" + feed, "lapdata/" + feed }) {
			assertTrue(Files.isDirectory(root.resolve(dir)), dir);
		}
		assertTrue(Files.isRegularFile(root.resolve("lapdata/carStats.db")));
		Set<String> tables = new HashSet<>();
		// Both the connection and the result set are closed by try-with-resources; the pattern "%"
		// with null filters lists every table.
		try (Connection connection = RaceTelemetryHub.openStatsDatabase(); ResultSet rs = connection.getMetaData().getTables(null, null, "%", null)) {
			while (rs.next()) {
				tables.add(rs.getString("TABLE_NAME"));
			}
		}
		// The stats table name ends in the upper-case form of the same profile key.
		assertTrue(tables.contains("carStats" + Settings.getActiveProfile().getUpperConfigKey()), tables.toString());
		assertTrue(tables.contains("tokenStore"), tables.toString());
		assertFalse(RaceTelemetryHub.isDonor());

		core.launch();

		assertNotNull(RaceTelemetryHub.getSessionManager());
		// The receiver's port and the connector's port and local-only flag are compared with the
		// values that these Settings getters return.
		assertEquals(Settings.getUdpPort(), ForwardReceiver.getListenPort());
		assertEquals(Settings.getHeatmapLevels(), RaceTelemetryHub.getConnector().getPort());
		assertEquals(Settings.getShowMinimap(), RaceTelemetryHub.getConnector().isLocalOnly());
	}

	@Test
	void aLicenceFileUnderTheFormerZeroKeyLeavesTheUserUnlicensed() throws Exception {
		// The licence file sits beside baseSettings.xml in the install dir.
		Path licence = baseSettings.toPath().resolveSibling("tellic.bin");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[16], "AES"));
		Files.write(licence, cipher.doFinal("donor=true\n".getBytes(StandardCharsets.UTF_8)));
		try {
			new RaceTelemetryHub();
			assertFalse(RaceTelemetryHub.isDonor());
		} finally {
			// Files.delete runs in finally, so the file cannot reach the other tests.
			Files.delete(licence);
		}
	}
}
