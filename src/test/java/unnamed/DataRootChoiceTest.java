/*
 * Checks how the dataDir entry in baseSettings.xml picks the hub's data root and mode. A "path!"
 * prefix selects the folder after it, userDir selects Telemetry_for_RaceSims under user.home, and
 * jarLocation or no entry keeps the install dir. Every root ends in the file separator.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** baseSettings.xml in the install dir decides where the data lives. */
class DataRootChoiceTest {

	@TempDir
	Path temp;

	private String userHome;
	private File installDir;
	private File baseSettings;

	@BeforeEach
	void setUp() throws Exception {
		installDir = new File(RaceTelemetryHub.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
		baseSettings = new File(installDir, "baseSettings.xml");
		userHome = System.getProperty("user.home");
		// user.home points at a "home" folder inside the temp dir, so the userDir result can be
		// compared as a plain path string.
		System.setProperty("user.home", temp.resolve("home").toString());
	}

	@AfterEach
	void restore() throws Exception {
		System.setProperty("user.home", userHome);
		Files.deleteIfExists(baseSettings.toPath());
	}

	private String dataRootFor(String entry) throws Exception {
		// The entry is wrapped in the Java properties XML format with its DTD, the same layout
		// that DataRoot writes.
		Files.writeString(baseSettings.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n"
				+ "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n<properties>\n" + entry + "</properties>\n");
		// Each call writes the file again and builds a new hub. getDataDirMode is then read
		// statically for the choice that hub made.
		return new RaceTelemetryHub().getDataRoot();
	}

	@Test
	void pathEntryPutsTheDataInThatFolder() throws Exception {
		Path chosen = temp.resolve("chosen");
		assertEquals(chosen + File.separator, dataRootFor("<entry key=\"dataDir\">path!" + chosen + "</entry>\n"));
		assertEquals(DataDirChoice.PATH, RaceTelemetryHub.getDataDirMode());
	}

	@Test
	void userDirEntryPutsTheDataUnderTheHomeFolder() throws Exception {
		assertEquals(temp.resolve("home").resolve("Telemetry_for_RaceSims") + File.separator, dataRootFor("<entry key=\"dataDir\">userDir</entry>\n"));
		assertEquals(DataDirChoice.USERDIR, RaceTelemetryHub.getDataDirMode());
	}

	@Test
	void jarLocationEntryOrNoEntryKeepsTheDataInTheInstallFolder() throws Exception {
		assertEquals(installDir.getPath() + File.separator, dataRootFor("<entry key=\"dataDir\">jarLocation</entry>\n"));
		assertEquals(DataDirChoice.JARDIR, RaceTelemetryHub.getDataDirMode());
		// An empty entry leaves no dataDir key, which falls back to the install dir just as
		// jarLocation does.
		assertEquals(installDir.getPath() + File.separator, dataRootFor(""));
	}
}
