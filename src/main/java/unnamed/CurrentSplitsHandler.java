/*
 * Serves the current lap time and the three sector times of the lap in progress, all as JSON
 * strings. S1 and S2 come from the object returned by RaceTelemetryHub.getCurrentSetup(). S3 is
 * derived from the latest frame when that frame reports sector 2. If the frame or that object is
 * null at the start, a fixed all-zero body is sent instead.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class CurrentSplitsHandler implements HttpHandler {
    private HttpDataServer context;
    private CarTelemetry telemetry;
    private Lap lapTimer;
    private String json;

    CurrentSplitsHandler(HttpDataServer httpDataServer) {
        this.context = httpDataServer;
    }

    @Override
    public final void handle(HttpExchange exch) {
        this.telemetry = RaceTelemetryHub.getLatestFrame();
        // Only the lap time uses the stored frame. S1, S2 and S3 call the hub getters again, so
        // they can reflect a newer frame or setup than the one checked here.
        this.lapTimer = RaceTelemetryHub.getCurrentSetup();
        if(this.telemetry != null && this.lapTimer != null) {
            this.json = "{ \"currentlaptime\":\"" + TextFormat.formatSignedTime(this.telemetry.getLapTime()) + "\"";
            this.json = this.json + ",\"currentlapS1\":\"";
            this.json += TextFormat.formatSignedTime(RaceTelemetryHub.getCurrentSetup().getFirstSectorTime());
            this.json = this.json + "\",\"currentlapS2\":\"";
            this.json += TextFormat.formatSignedTime(RaceTelemetryHub.getCurrentSetup().getSecondSectorTime());
            this.json = this.json + "\",\"currentlapS3\":\"";
            // The latest frame is fetched again here. If it has become null, S3 is sent as an
            // empty string.
            if(RaceTelemetryHub.getLatestFrame() != null) {
                // In sector 2, S3 is the lap time less S1 and S2, e.g. 75.4 - (25.1 + 26.0) =
                // 24.3. Any other sector value sends "0.000".
                if(RaceTelemetryHub.getLatestFrame().getSector() == 2) {
                    this.json += TextFormat.formatSignedTime(RaceTelemetryHub.getLatestFrame().getLapTime() - (RaceTelemetryHub.getCurrentSetup().getFirstSectorTime() + RaceTelemetryHub.getCurrentSetup().getSecondSectorTime()));
                } else {
                    this.json = this.json + "0.000";
                }
            }

            this.json = this.json + "\"}";
        } else {
            this.json = "{ \"currentlaptime\":\"0:00.000\",\"currentlapS1\":\"0.000\",\"currentlapS2\":\"0.000\",\"currentlapS3\":\"0.000\"}";
        }

        try {
            exch.getResponseHeaders().set("Content-Type", "application/json");
            exch.sendResponseHeaders(200, this.json.length());
            OutputStream os = exch.getResponseBody();

            try {
                os.write(this.json.getBytes(StandardCharsets.UTF_8));
            } catch (Throwable writeError) {
                if(os != null) {
                    try {
                        os.close();
                    } catch (Throwable closeError) {
                        writeError.addSuppressed(closeError);
                    }
                }

                throw writeError;
            }

            if(os != null) {
                os.close();
            }
        } catch (IOException ex) {
            // I/O errors and other failures are dropped here, and the finally block closes the
            // exchange either way.
            return;
        } catch (Exception e) {
            ;
        } finally {
            exch.close();
        }
    }
}
