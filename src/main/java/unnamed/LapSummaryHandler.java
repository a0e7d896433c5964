/*
 * Reads the best lap time and the best sector times from the lap manager's current history and
 * serves them as JSON. The lap time is given both as a formatted string and in seconds form. The
 * whole lookup chain runs inside one try block, so a null session manager, lap manager or history
 * yields a body of zeros with the same keys.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Serves the session's best lap time and its best times of the first three sectors.
 */
final class LapSummaryHandler implements HttpHandler {
    private HttpDataServer context;
    private String json;

    LapSummaryHandler(HttpDataServer httpDataServer) {
        this.context = httpDataServer;
    }

    @Override
    public final void handle(HttpExchange exch) {
        try {
            this.json = "{";
            // laptime and laptimesecs format the same getBestLapTime value, one with
            // formatSignedTime and one with formatTimeMillisDouble.
            this.json = this.json + HttpDataServer.jsonField("laptime", TextFormat.formatSignedTime(RaceTelemetryHub.getSessionManager().getLapManager().getCurrentHistory().getBestLapTime()));
            this.json = this.json + ",";
            this.json = this.json + HttpDataServer.jsonField("laptimesecs", TextFormat.formatTimeMillisDouble(RaceTelemetryHub.getSessionManager().getLapManager().getCurrentHistory().getBestLapTime()));
            this.json = this.json + ",";
            // The indices passed to getSectorBestTime are 0, 1 and 2, for s1, s2 and s3.
            this.json = this.json + HttpDataServer.jsonField("s1", TextFormat.formatSignedTime(RaceTelemetryHub.getSessionManager().getLapManager().getCurrentHistory().getSectorBestTime(0)));
            this.json = this.json + ",";
            this.json = this.json + HttpDataServer.jsonField("s2", TextFormat.formatSignedTime(RaceTelemetryHub.getSessionManager().getLapManager().getCurrentHistory().getSectorBestTime(1)));
            this.json = this.json + ",";
            this.json = this.json + HttpDataServer.jsonField("s3", TextFormat.formatSignedTime(RaceTelemetryHub.getSessionManager().getLapManager().getCurrentHistory().getSectorBestTime(2)));
            this.json = this.json + "}";
        } catch (NullPointerException ex) {
            this.json = "{";
            // The fallback formats 0.0 through the same formatters, so field names and value
            // shapes match the normal body.
            this.json = this.json + HttpDataServer.jsonField("laptime", TextFormat.formatSignedTime(0.0D));
            this.json = this.json + ",";
            this.json = this.json + HttpDataServer.jsonField("laptimesecs", TextFormat.formatTimeMillisDouble(0.0D));
            this.json = this.json + ",";
            this.json = this.json + HttpDataServer.jsonField("s1", TextFormat.formatSignedTime(0.0D));
            this.json = this.json + ",";
            this.json = this.json + HttpDataServer.jsonField("s2", TextFormat.formatSignedTime(0.0D));
            this.json = this.json + ",";
            this.json = this.json + HttpDataServer.jsonField("s3", TextFormat.formatSignedTime(0.0D));
            this.json = this.json + "}";
        }

        try {
            exch.getResponseHeaders().set("Content-Type", "application/json");
            // The declared length is the character count, equal to the bytes written while the
            // formatted times are ASCII.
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
        } catch (IOException e) {
            ;
        } catch (Exception e) {
            ;
        } finally {
            // Send errors are dropped, and the exchange is closed on every path through this try.
            exch.close();
        }
    }
}
