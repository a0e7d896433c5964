package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Points the hub at a test's data folder, the way a user's baseSettings.xml beside the program does. */
final class DataRoot {

	private DataRoot() {
	}

	/** Writes baseSettings.xml beside the classes, naming data as the data folder; returns the file, to remove it after. */
	static Path use(Path data) throws Exception {
		Path file = Paths.get(RaceTelemetryHub.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent().resolve("baseSettings.xml");
		Files.writeString(file, "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n"
				+ "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n"
				+ "<properties>\n<entry key=\"dataDir\">path!" + data + "/</entry>\n</properties>\n");
		return file;
	}
}
