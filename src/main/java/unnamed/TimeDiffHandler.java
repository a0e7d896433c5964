/*
 * Reports the gap between the current lap and the comparison lap as JSON, with a numeric field and
 * a formatted string field. The gap is the current frame's lap time minus the lap time of the
 * frame that applyReferenceLap returns for it. It stays 0.0 when there is no frame, no running
 * instance, or no comparison lap.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class TimeDiffHandler implements HttpHandler
{
    private double timeDiff; // difference in time
    private CarTelemetry referenceLap;
    private CarTelemetry currentLap;
    private String json; //json string
    private HttpDataServer holder;

    TimeDiffHandler(HttpDataServer holder) {
        this.holder = holder;
    }

    @Override
    public final void handle(HttpExchange httpExchange) {
        currentLap = holder.app.getLatestFrame();
        // The gap is reset on each call because the field outlives requests, and the condition
        // below may fail.
        timeDiff = 0.0;

        if(currentLap != null && TelemetryApp.running != null && TelemetryApp.running.getComparisonLap() != null)
        {
            referenceLap = TelemetryApp.running.applyReferenceLap(currentLap);
            // E.g. 62.5 minus 61.0 gives 1.5, which takes the non-negative branch below.
            timeDiff = currentLap.getLapTime() - referenceLap.getLapTime();
        }

        //build response json string
        json = "{";
        // Negative gaps are formatted from their absolute value with a minus added here, e.g. -1.5
        // is sent as "-" followed by the formatting of 1.5. The tdiff value is written unquoted,
        // as a JSON number.
        if(timeDiff < 0.0) {
            json += " \"tdiff\": -" + TextFormat.formatTimeMillisDouble(-timeDiff) + " ";
            json += ", \"tdiffstring\":\"-" + TextFormat.formatSignedTime(-timeDiff) + "\"";
        } else {
            json += " \"tdiff\": " + TextFormat.formatTimeMillisDouble(timeDiff) + " ";
            json += ", \"tdiffstring\":\"" + TextFormat.formatSignedTime(timeDiff) + "\"";
        }
        json += "}";

        //send response headers
        try
        {
            httpExchange.getResponseHeaders().set("Content-Type", "application/json");
            httpExchange.sendResponseHeaders(200, json.length()); // if a number, the number should match that of the number of bytes that would be returned
            try (OutputStream os = httpExchange.getResponseBody())
            {
                os.write(json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException ex) {
            ex.printStackTrace(System.out);
        }
        catch (Exception e) {
        } finally {
            httpExchange.close();
        }
    }
}
