/*
 * Sends a two-field JSON object of pit values read from RaceData2, with no fallback around the
 * lookups. The finally block closes the exchange whether the send succeeds or not.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Serves pit coordinates as pit_x and pit_y, taken from RaceData2.getRangeStart() and getRangeS().
 */
final class PitLaneHandler implements HttpHandler {
    private HttpDataServer context;
    private String json;

    PitLaneHandler(HttpDataServer httpDataServer) {
        this.context = httpDataServer;
    }

    @Override
    public final void handle(HttpExchange exch) {
        this.json = "{ ";
        // pit_x comes from getRangeStart and pit_y from getRangeEnd, each written as a key and
        // value by HttpDataServer.jsonField.
        this.json = this.json + HttpDataServer.jsonField("pit_x", RaceData2.getRangeStart());
        this.json = this.json + ",";
        this.json = this.json + HttpDataServer.jsonField("pit_y", RaceData2.getRangeEnd());
        this.json = this.json + "}";

        try {
            exch.getResponseHeaders().set("Content-Type", "application/json");
            // The declared length is the character count, equal to the bytes written as long as
            // both values format as ASCII.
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
            // I/O errors and other failures are dropped, and the exchange is still closed.
            exch.close();
        }

    }
}
