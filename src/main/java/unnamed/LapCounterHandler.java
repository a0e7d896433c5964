/*
 * Answers each request with plain text made of the latest frame's lap time, a dash, and a running
 * request count. The count is kept in this handler instance. It starts at zero in the constructor
 * and grows with every request this handler serves.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class LapCounterHandler implements HttpHandler
{
    private int count;
    private String text; // response string
    private HttpDataServer holder;
    private CarTelemetry currentLap;

    LapCounterHandler(HttpDataServer holder)
    {
        this.holder = holder;
        count = 0;
    }

    @Override
    public final void handle(HttpExchange httpExchange)
    {
        // The count is incremented before the text is built, so the first request reports 1, e.g.
        // "0:00.000 - 1" when no frame exists yet.
        count++;

        currentLap = holder.app.getLatestFrame();

        if(currentLap != null)
        {
            // The raw lap-time value is concatenated here without going through TextFormat.
            text = currentLap.getLapTime() + " - "  + count;
        }
        else
        {
            text = "0:00.000 - "  + count;
        }

        //send response headers
        try
        {
            httpExchange.sendResponseHeaders(200, text.length()); // if a number, the number should match that of the number of bytes that would be returned
            try (OutputStream os = httpExchange.getResponseBody())
            {
                os.write(text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException ex) {
            ex.printStackTrace(System.out);
        } catch (Exception e) {
            e.printStackTrace(System.out);
        } finally {
            httpExchange.close();
        }
    }
}
