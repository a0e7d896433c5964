/*
 * Serves the latest telemetry frame as one JSON object of eleven fields: steer, throttle, brake,
 * clutch, revs, lateral and longitudinal g-force, gear, drs, kers and fuelleft. When no frame
 * exists yet, a new default CarTelemetry supplies the values, so the same keys are always present.
 * Each field is written by HttpDataServer.jsonField and joined with commas into the json field,
 * which is then sent with a JSON content type.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class TelemetryHandler implements HttpHandler {
    private HttpDataServer context;
    private String json;
    private CarTelemetry telemetry;
    TelemetryHandler(HttpDataServer httpDataServer) {
        this.context = httpDataServer;
    }

    @Override
    public final void handle(HttpExchange exch) {
        this.telemetry = RaceTelemetryHub.getLatestFrame();
        // With a default object the body keeps all eleven keys of a live frame, holding whatever
        // values the CarTelemetry constructor leaves.
        if(this.telemetry == null) {
            this.telemetry = new CarTelemetry();
        }

        this.json = "{";
        this.json = this.json + HttpDataServer.jsonField("steer", this.telemetry.getSteer());
        this.json = this.json + ",";
        this.json = this.json + HttpDataServer.jsonField("throttle", this.telemetry.getThrottle());
        this.json = this.json + ",";
        this.json = this.json + HttpDataServer.jsonField("brake", this.telemetry.getBrake());
        this.json = this.json + ",";
        this.json = this.json + HttpDataServer.jsonField("clutch", this.telemetry.getClutch());
        this.json = this.json + ",";
        this.json = this.json + HttpDataServer.jsonField("revs", this.telemetry.getEngineRevs());
        this.json = this.json + ",";
        this.json = this.json + HttpDataServer.jsonField("glat", this.telemetry.getGForceLateral());
        this.json = this.json + ",";
        this.json = this.json + HttpDataServer.jsonField("glon", this.telemetry.getGForceLongitudinal());
        this.json = this.json + ",";
        // gear uses the name from getGearName, so its value can differ in form from the numeric
        // fields around it.
        this.json = this.json + HttpDataServer.jsonField("gear", this.telemetry.getGearName());
        this.json = this.json + ",";
        this.json = this.json + HttpDataServer.jsonField("drs", this.telemetry.getDrs());
        this.json = this.json + ",";
        this.json = this.json + HttpDataServer.jsonField("kers", this.telemetry.getKersLevel());
        this.json = this.json + ",";
        // fuelleft takes getFuelRemainingAdjusted, and it is the last field, so no comma follows
        // it.
        this.json = this.json + HttpDataServer.jsonField("fuelleft", this.telemetry.getFuelRemainingAdjusted());
        this.json = this.json + "}";

        try {
            exch.getResponseHeaders().set("Content-Type", "application/json");
            // The length is the character count, which equals the UTF-8 bytes only while every
            // formatted value is ASCII.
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
            // All send errors are dropped, and the exchange is closed on every path.
            exch.close();
        }
    }
}
