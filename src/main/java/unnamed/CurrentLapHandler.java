/*
 * Serves the latest frame's current lap time and speed as a JSON object, or a zero time and zero
 * speed when no frame exists. The finally block closes the exchange on every path, after any close
 * of the body stream.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class CurrentLapHandler implements HttpHandler {
    private HttpDataServer context;
    private CarTelemetry telemetry;
    private String json;
    CurrentLapHandler(HttpDataServer httpDataServer) {
        this.context = httpDataServer;
    }

    @Override
    public final void handle(HttpExchange exch) {
        this.telemetry = RaceTelemetryHub.getLatestFrame();
        if (this.telemetry != null) {
            // Both values are sent as strings here: the time from formatSignedTime and the speed
            // from formatSpeed with arguments 2 and false.
            this.json = "{ \"currentlaptime\":\"" + TextFormat.formatSignedTime(this.telemetry.getLapTime()) + "\"," + "\"currentspeed\":\"" + UnitConversions.formatSpeed(this.telemetry.getSpeed(), 2, false) + "\"}";
        } else {
            // In this fallback currentspeed is the bare number 0, not a string, so clients must
            // accept both forms.
            this.json = "{ \"currentlaptime\":\"0:00.000\"," + "\"currentspeed\": 0}";
        }

        try {
            exch.getResponseHeaders().set("Content-Type", "application/json");
            // The length is the character count, and it matches the bytes written only while the
            // formatted values stay ASCII.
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
            // Both catch branches drop the error, and the finally block still closes the exchange.
            return;
        } catch (Exception e) {
            ;
        } finally {
            exch.close();
        }
    }
}
