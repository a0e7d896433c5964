package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TelemetryAppTest {

	@BeforeAll
	static void startFx() {
		try {
			Platform.startup(() -> { });
		} catch (IllegalStateException alreadyRunning) {
			// started by an earlier test
		}
	}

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
		done.get(120, TimeUnit.SECONDS);
	}

	/** RunMe's job: the main window opens for the feed with the view's sidebar, and T steps to the next view. */
	@Test
	void opensTheMainWindowAndTStepsToTheNextView() throws Exception {
		Settings.setFeed(FeedType.FEED_F12022);
		TelemetryApp app = new TelemetryApp();
		onFx(() -> {
			try {
				app.start(new Stage());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		onFx(() -> {
			assertTrue(app.getStage().isShowing());
			assertEquals(RaceTelemetryHub.getWindowTitle(), app.getStage().getTitle());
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
}
