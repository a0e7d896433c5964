/*
 * Serves the track bounds followed by a sampled centre line, as one JSON array. The first two
 * elements hold minx/miny and maxx/maxy. Each later element is a point with its X, its Z under the
 * y key, and its sector. Points are joined by comma-newline, and the array ends with a newline.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class TrackOutlineHandler implements HttpHandler {
    private HttpDataServer context;
    private String json;

    TrackOutlineHandler(HttpDataServer httpDataServer) {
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

        // Every third sample is taken, stopping three short of the end. So 10 samples give indices
        // 0, 3 and 6, three points, and three or fewer samples give no points.
        for(int samp = 0; samp < TrackData3.getCenterLine().getSampleCount() - 3; samp += 3) {
            TelemetrySample telemetrySample = TrackData3.getCenterLine().getSample(samp);
            // Every point, the first included, is preceded by a comma, because the bounds objects
            // come before it.
            this.json = this.json + ",\n";

            this.json = this.json + "{";
            this.json = this.json + HttpDataServer.jsonField("x", telemetrySample.getX());
            this.json = this.json + ",";
            this.json = this.json + HttpDataServer.jsonField("y", telemetrySample.getZ());
            this.json = this.json + ",";
            // The sector value comes from each sample's getSector and sits after x and y in every
            // point object.
            this.json = this.json + HttpDataServer.jsonField("sector", telemetrySample.getSector());
            this.json = this.json + "}";
        }

        this.json = this.json + "]\n";

        try {
            exch.getResponseHeaders().set("Content-Type", "application/json");
            // The length is the character count, which matches the bytes written while every
            // formatted number is ASCII.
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
            // I/O and other errors are dropped, and the exchange is closed in every case.
            exch.close();
        }
    }
}
