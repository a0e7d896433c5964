/*
 * Serves every lap in the current lap history as objects inside a laptime array. Each object gives
 * a Lap value from getGridPosition, one entry per sector time, the lap time in two formats and a
 * validity flag. The history is reached through the session manager outside any try block, so a
 * null anywhere in that chain throws before any response is written.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;

final class LapTimesHandler implements HttpHandler {
    private HttpDataServer context;
    private String json;

    LapTimesHandler(HttpDataServer httpDataServer) {
        this.context = httpDataServer;
    }

    @Override
    public final void handle(HttpExchange exch) {
        this.json = "{ \"laptime\": [";
        boolean first = true;
        // The list is raw, so each element is cast to LapRecord2 below, and an element of any
        // other type throws ClassCastException.
        ArrayList timingSession = RaceTelemetryHub.getSessionManager().getLapManager().getCurrentHistory().getLaps();
        Iterator lapIterator = timingSession.iterator();

        while(lapIterator.hasNext()) {
            LapRecord2 type = (LapRecord2)lapIterator.next();
            if (first) {
                first = false;
            } else {
                this.json = this.json + ",";
            }

            this.json = this.json + "{";
            this.json = this.json + "\"Lap\" : \"" + type.getGridPosition() + "\" , ";

            // One S key is written per stored sector time, numbered from 1. A lap with three
            // sector times gives S1, S2 and S3, and a lap with two gives only S1 and S2.
            for(int sector = 0; sector < type.getSectorTimes().size(); ++sector) {
                this.json = this.json + "\"S" + (sector + 1) + "\" : \"" + TextFormat.formatSignedTime(type.getSectorTime(sector)) + "\" , ";
            }

            // The lap time is getLastValidSectorTime for the track's sector count, and the next
            // line formats the same value in seconds form.
            this.json = this.json + "\"laptime\" : \"" + TextFormat.formatSignedTime(type.getLastValidSectorTime(TrackData3.getSectorCount())) + "\", ";
            this.json = this.json + "\"laptimesecs\" : \"" + TextFormat.formatTimeMillisDouble(type.getLastValidSectorTime(TrackData3.getSectorCount())) + "\",";
            boolean lapValid = type.isValid();
            // valid is sent as the string "true" or "false", not as a JSON boolean.
            this.json = this.json + "\"valid\" : \"" + String.valueOf(lapValid) + "\"";
            this.json = this.json + "}\n";
        }

        this.json = this.json + "] }";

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
            // All send errors are dropped, and the exchange is closed whether or not the write
            // succeeded.
            exch.close();
        }
    }
}
