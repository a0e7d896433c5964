/*
 * A timer task that reports bulk-load progress. Each run queues a status update on the JavaFX
 * application thread showing laps loaded, files found, elapsed time and the loader's log. Once the
 * loader reports completion, it shows a final summary and cancels itself.
 */
package unnamed;

import java.util.TimerTask;

import javafx.application.Platform;

final class LoadProgressTask extends TimerTask {

    private LapDataLoader dl;
    private long st;
    private LapScanThread owner;

    LoadProgressTask(LapScanThread owner, LapDataLoader dl, long st) {
        super();
        this.owner    = owner;
        this.dl       = dl;
        this.st       = st;
    }

    @Override
    public final void run() {

        final LapDataLoader future = dl;
        final long start = st;

        // The status text is a UI change, so it is queued with runLater rather than set from the
        // timer thread.
        Platform.runLater(() -> {

            if (future.isComplete()) {

                TelemetryApp.setStatusText(
                        "\n --- This window can be closed --- \n"
                        + "  --- or kept open to track progress --- \n"
                        + "\n"
                        + "Loaded " + future.getLapCount() + " laps in " + TextFormat.formatClockFloat((float) RaceTelemetryHub.bulkLoadStartTime) + " s \n"
                        + "\n"
                        + "This dialog can be closed.\n"
                        + "\n"
                        + future.getLog()
                );

                // Inside the lambda, this still refers to the enclosing LoadProgressTask, so the
                // call cancels the timer task and stops further ticks.
                this.cancel();

            } else {

                // Stores elapsed whole seconds by integer division; for example, 4_700_000_000 ns
                // gives 4. The completed summary reuses the value stored by the most recent
                // in-progress tick.
                RaceTelemetryHub.bulkLoadStartTime = (System.nanoTime() - start)/1_000_000_000L;

                TelemetryApp.setStatusText(
                        "\n --- This window can be closed --- \n"
                        + "\n"
                        + "Laps loaded: " + future.getLapCount() + "/"
                        + "total lap files available: " + future.getFileCount() + "\n"
                        + "Time spent " + TextFormat.formatClock(RaceTelemetryHub.bulkLoadStartTime)
                        + (future.getLapCount() > 0 ? "... loading ..." : " \n" + "... Still loading/checking ..." )
                        + "\n"
                        + future.getLog()
                );

            }

        });

    }

}
