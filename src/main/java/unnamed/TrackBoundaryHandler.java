/*
 * Serves the track's bounding box followed by points sampled from the outer limit, as one JSON
 * array. The first two elements hold minx/miny and maxx/maxy, and each later element is an x/y
 * point. The y keys carry Z coordinates from TrackData3 and the samples, so the plane sent is X–Z.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class TrackBoundaryHandler implements HttpHandler {
    private HttpDataServer context;
    private String json;

    TrackBoundaryHandler(HttpDataServer httpDataServer) {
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

        // Every fifth sample is taken, stopping five short of the end. With 23 samples j runs 0,
        // 5, 10, 15, giving four points. With five or fewer samples only the two bounds objects
        // are sent.
        for(int j = 0; j < TrackData3.getOuterLimit().getSampleCount() - 5; j += 5) {
            TelemetrySample telemetrySample = TrackData3.getOuterLimit().getSample(j);
            // Every point, the first included, is preceded by a comma.
            this.json = this.json + ",\n";

            this.json = this.json + "{";
            this.json = this.json + HttpDataServer.jsonField("x", telemetrySample.getX());
            this.json = this.json + ",";
            this.json = this.json + HttpDataServer.jsonField("y", telemetrySample.getZ());
            this.json = this.json + "}";
        }

        // The body ends with a newline after the closing bracket, and the length below counts it.
        this.json = this.json + "]\n";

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
        } catch (IOException e) {
            ;
        } catch (Exception e) {
            ;
        } finally {
            // Send errors are dropped, and the exchange is closed in every case.
            exch.close();
        }
    }
}
