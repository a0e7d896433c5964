package apps;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import unnamed.FeedType;
import unnamed.Settings;

class LauncherTest {

	@BeforeAll
	static void startFx() {
		try {
			Platform.startup(() -> { });
		} catch (IllegalStateException alreadyRunning) {
			// started by an earlier test
		}
	}

	private static void openLauncher() throws Exception {
		CompletableFuture<Void> done = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				Launcher launcher = new Launcher();
				launcher.init();
				launcher.start(new Stage());
				done.complete(null);
			} catch (Throwable t) {
				done.completeExceptionally(t);
			}
		});
		done.get(60, TimeUnit.SECONDS);
	}

	private static File lastGameFile() throws Exception {
		return new File(Launcher.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath(), "LauncherLastGame.txt");
	}

	/** The first line of the last-game file picks the game the launcher starts with; unreadable text gives F1 22. */
	@Test
	void restoresTheLastGameFromTheFirstLine() throws Exception {
		Files.writeString(lastGameFile().toPath(), "FEED_ACC\nFEED_AMS2\n");
		openLauncher();
		assertEquals(FeedType.FEED_ACC, Settings.getActiveProfile());

		Files.writeString(lastGameFile().toPath(), "no such game\n");
		openLauncher();
		assertEquals(FeedType.FEED_F12022, Settings.getActiveProfile());
	}
}
