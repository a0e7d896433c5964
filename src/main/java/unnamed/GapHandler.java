/*
 * Answers each HTTP request with the signed gap between the latest frame's lap time and the
 * reference lap's time at the same point, as plain text. The gap stays 0 unless a frame, a running
 * session and a comparison lap all exist.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Plain-text response holding the current lap's time difference against the reference lap, the
 * text that /JSON/timediff sends as tdiffstring.
 */
final class GapHandler implements HttpHandler
{
    private double timeDiff; // difference in time
    private String text; // response string
    private HttpDataServer holder;
    private CarTelemetry currentLap;

    GapHandler(HttpDataServer holder)
    {
        this.holder = holder;
    }

    @Override
    public final void handle(HttpExchange httpExchange)
    {
        currentLap = holder.app.getLatestFrame();
        timeDiff = 0.0;

        // Each of these must be present, because applyReferenceLap is reached only through the
        // running session, and only once a comparison lap is set.
        if(currentLap != null && TelemetryApp.running != null && TelemetryApp.running.getComparisonLap() != null)
        {
            timeDiff = currentLap.getLapTime() - TelemetryApp.running.applyReferenceLap(currentLap).getLapTime();
        }

        // Example: a gap of -0.25 is formatted from 0.25 and gets a leading minus.
        if(timeDiff < 0.0)
        {
            text = "-" + TextFormat.formatSignedTime(-timeDiff);
        }
        else
        {
            text = TextFormat.formatSignedTime(timeDiff);
        }

        //send response headers
        try
        {
            httpExchange.sendResponseHeaders(200, text.length());
            try (OutputStream os = httpExchange.getResponseBody())
            {
                os.write(text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException ex) {
            ex.printStackTrace(System.out);
        } catch (Exception e) {
        } finally {
            // Closing here ends the exchange whether the write succeeded or threw.
            httpExchange.close();
        }
    }
}
