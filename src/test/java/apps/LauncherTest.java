/*
 * Opens the program's launcher window and checks the last-game file it reads at start and writes
 * on LAUNCH. Before any test, a baseSettings.xml naming a temporary data directory is written
 * beside the code source directory, so the launcher does not stop at its data-directory dialog.
 * Each window is built on the JavaFX thread and awaited for at most 60 s. Afterwards both files
 * are deleted and the feed is put back to F1 22 for later tests.
 */
package apps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Labeled;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.FeedType;
import unnamed.Settings;

class LauncherTest {

	@TempDir
	static Path root;

	/**
	 * Kept so removeFiles can delete it again.
	 */
	private static File baseSettings;

	/** Without baseSettings.xml beside the install dir the launcher asks for the data directory in a dialog that waits. */
	@BeforeAll
	static void startFx() throws Exception {
		// Startup fails with IllegalStateException if the toolkit already runs, which is fine
		// here.
		try {
			Platform.startup(() -> { });
		} catch (IllegalStateException alreadyRunning) {
			// started by an earlier test
		}
		// The last-game file's parent is the code source directory, and that directory's parent is
		// where baseSettings.xml goes.
		baseSettings = new File(lastGameFile().getParentFile().getParentFile(), "baseSettings.xml");
		Properties base = new Properties();
		base.setProperty("dataDir", "path!" + root);
		try (OutputStream out = new FileOutputStream(baseSettings)) {
			base.storeToXML(out, null);
		}
	}

	@AfterAll
	static void removeFiles() throws Exception {
		Files.deleteIfExists(baseSettings.toPath());
		Files.deleteIfExists(lastGameFile().toPath());
		// The tests leave the active profile at ACC or AMS2, so it is set back to F1 22.
		Settings.setFeed(FeedType.FEED_F12022);
	}

	private static Stage openLauncher() throws Exception {
		// Carries either the stage or any Throwable from the FX thread back to the test thread, so
		// a failing launcher fails the test rather than being lost.
		CompletableFuture<Stage> done = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				Launcher launcher = new Launcher();
				// init and then start, in the order an Application's lifecycle calls them.
				launcher.init();
				Stage stage = new Stage();
				launcher.start(stage);
				done.complete(stage);
			} catch (Throwable t) {
				done.completeExceptionally(t);
			}
		});
		// The 60 s bound turns a launcher that never finishes into a TimeoutException.
		return done.get(60, TimeUnit.SECONDS);
	}

	/**
	 * Assertion errors thrown inside the task reach the test through completeExceptionally and
	 * rethrow from get.
	 */
	private static void onFx(Runnable task) throws Exception {
		CompletableFuture<Void> done = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				task.run();
				done.complete(null);
			} catch (Throwable t) {
				done.completeExceptionally(t);
			}
		});
		done.get(60, TimeUnit.SECONDS);
	}

	/**
	 * lookupAll("*") walks every node of the scene, and orElseThrow fails when no labeled node of
	 * that type has exactly this text.
	 */
	private static <T extends Labeled> T find(Stage stage, Class<T> type, String text) {
		return stage.getScene().getRoot().lookupAll("*").stream().filter(type::isInstance).map(type::cast)
				.filter(node -> node.getText().equals(text)).findFirst().orElseThrow();
	}

	private static File lastGameFile() throws Exception {
		// getPath on the URI decodes escapes such as %20, so a directory with spaces still
		// resolves.
		return new File(Launcher.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath(), "LauncherLastGame.txt");
	}

	/** The first line of the last-game file picks the game the launcher starts with; unreadable text gives F1 22. */
	@Test
	void restoresTheLastGameFromTheFirstLine() throws Exception {
		// Only the first line counts, so ACC is expected and not AMS2.
		Files.writeString(lastGameFile().toPath(), "FEED_ACC\nFEED_AMS2\n");
		openLauncher();
		assertEquals(FeedType.FEED_ACC, Settings.getActiveProfile());

		// Text naming no game falls back to F1 22.
		Files.writeString(lastGameFile().toPath(), "no such game\n");
		openLauncher();
		assertEquals(FeedType.FEED_F12022, Settings.getActiveProfile());
	}

	/**
	 * The launcher's job: a game's button picks the feed, LAUNCH writes it to the last-game file, opens the chosen
	 * program (here the feed tester, ticked) and closes the launcher.
	 */
	@Test
	void launchRemembersTheGameOpensTheChosenProgramAndCloses() throws Exception {
		// Removed first so the line read back can only be what LAUNCH wrote.
		Files.deleteIfExists(lastGameFile().toPath());
		Stage launcher = openLauncher();
		onFx(() -> {
			find(launcher, Button.class, "AMS2").fire();
			find(launcher, CheckBox.class, "Feed Tester").setSelected(true);
			find(launcher, Button.class, "LAUNCH").fire();
		});
		assertEquals(FeedType.FEED_AMS2, Settings.getActiveProfile());
		assertEquals("FEED_AMS2", Files.readAllLines(lastGameFile().toPath()).get(0));
		// Window state is read on the FX thread, and failing assertions come back through onFx.
		onFx(() -> {
			assertFalse(launcher.isShowing());
			assertTrue(Window.getWindows().stream().anyMatch(w -> w.isShowing() && "Feed tester, v1.0".equals(((Stage) w).getTitle())));
		});
	}
}
