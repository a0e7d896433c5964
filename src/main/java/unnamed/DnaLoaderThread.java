/*
 * Loads laps on a background thread so the UI stays responsive, then queues a redraw and the
 * re-enabling of the controls on the JavaFX thread, where UI nodes may be changed.
 */
package unnamed;

import java.util.logging.Level;

import javafx.application.Platform;
import javafx.scene.control.Button;

final class DnaLoaderThread extends Thread {
	private DnaPane pane;
	private Button button;

	DnaLoaderThread(DnaPane dnaPane, String threadName, Button button) {
		super(threadName);
		this.pane = dnaPane;
		this.button = button; 
	}


	@Override
	public final void run() {
		/*
		 * Load
		 */
		try {
			pane.loadLaps();
		} catch(Exception e) {
			// A failed load is only logged, so the redraw and the re-enabling of the controls are
			// still queued.
			RaceTelemetryHub.logException(e, Level.SEVERE);
		}
		
		/*
		 * Redraw canvas
		 */
		Platform.runLater(() -> {
			try {
				pane.redrawPlot();
			} catch(Exception e) {
				RaceTelemetryHub.logException(e, Level.SEVERE);
			}
		});
		
		Platform.runLater(() -> {
			this.button.setDisable(false);
			pane.lapCountBox.setDisable(false);
			pane.statusLabel.setText("Loaded " + pane.lapData.getLapCount() + " laps\n" +
				"Drawing ready");
		});
	}
}
