/*
 * Answers an HTTP request with a one-field JSON object holding the current lap time, taken from
 * the latest telemetry frame that the application exposes through the server holder. The frame is
 * read again on each call, so the value is whichever frame was newest when the request arrived.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class CurrentLapTimeHandler implements HttpHandler
{
    private String json;
    private HttpDataServer holder;
    private CarTelemetry currentLap;

    CurrentLapTimeHandler(HttpDataServer holder) {
        this.holder = holder;
    }

    @Override
    public final void handle(HttpExchange httpExchange) {

        // A null frame means no telemetry is available, and the else branch then sends a zero time
        // in the same JSON shape.
        currentLap = holder.app.getLatestFrame();

        if(currentLap != null)
        {
            json = "{ \"currentlaptime\":\"" + TextFormat.formatSignedTime(currentLap.getLapTime()) + "\"}";
        }
        else
        {
            json = "{ \"currentlaptime\":\"0:00.000\"}";
        }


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
            // The finally block closes the exchange even when building headers or writing the body
            // fails.
            httpExchange.close();
        }
    }

}
