/*
 * A Runnable that starts RaceTelemetryHub's connector when run.
 */
package unnamed;

public final class UpdateTask implements Runnable {

    @Override
    public final void run() {

        RaceTelemetryHub.connector.start();

    }
            
}
