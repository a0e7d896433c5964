/*
 * Serves the track bounds followed by points sampled from the inner limit, as one JSON array of
 * x/y objects. Z coordinates are sent under the y keys. The first two elements are the bounds, and
 * the point list after them may be empty.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class TrackOutlineSparseHandler implements HttpHandler {
    private HttpDataServer context;
    private String json;

    TrackOutlineSparseHandler(HttpDataServer httpDataServer) {
        this.context = httpDataServer;
    }

    @Override
    public final void handle(HttpExchange exch) {
        this.json = "[";
        this.json = this.json + "{";
        this.json = this.json + HttpDataServer.jsonField("minx", TrackData3.getMinX());
        this.json = this.json + ",";
        this.json = this.json + HttpDataServer.jsonField("miny", TrackData3.getMinZ());
        this.json = this.json + "},";
        this.json = this.json + "{";
        this.json = this.json + HttpDataServer.jsonField("maxx", TrackData3.getMaxX());
        this.json = this.json + ",";
        this.json = this.json + HttpDataServer.jsonField("maxy", TrackData3.getMaxZ());
        this.json = this.json + "}";

        // Every fifth inner-limit sample is used, ending before the last five. So 12 samples give
        // j = 0 and 5, two points, and five or fewer give none.
        for(int i = 0; i < TrackData3.getInnerLimit().getSampleCount() - 5; i += 5) {
            TelemetrySample telemetrySample = TrackData3.getInnerLimit().getSample(i);
            // The first point also needs a comma, because the header ends with "}".
            this.json = this.json + ",\n";

            this.json = this.json + "{";
            this.json = this.json + HttpDataServer.jsonField("x", telemetrySample.getX());
            this.json = this.json + ",";
            this.json = this.json + HttpDataServer.jsonField("y", telemetrySample.getZ());
            this.json = this.json + "}";
        }

        this.json = this.json + "]\n";

        try {
            exch.getResponseHeaders().set("Content-Type", "application/json");
            // The declared length is the character count, equal to the UTF-8 bytes while all
            // values format as ASCII.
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
            // Send failures are dropped, and the exchange is closed whether or not the write
            // succeeded.
            exch.close();
        }
    }
}
