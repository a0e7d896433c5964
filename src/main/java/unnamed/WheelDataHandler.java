/*
 * Returns one JSON object of per-wheel values from the latest telemetry frame. It holds slip,
 * suspension position, brake temperature converted by kelvinToCelsius, and tyre pressure for each
 * wheel, under keys starting with fl, fr, rl and rr. Each field is built by
 * HttpDataServer.jsonField, and the fields are joined with commas. With no frame, the first
 * accessor call throws NullPointerException, and the catch writes a fixed set of zero values under
 * the same sixteen keys.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class WheelDataHandler implements HttpHandler
{
    /**
     * The frame is stored in a field, and that field is overwritten at the start of every request.
     */
    private CarTelemetry currentLap;
    private HttpDataServer holder;
    private String json; //json string

    WheelDataHandler(HttpDataServer holder)
    {
        this.holder = holder;
    }

    @Override
    public final void handle(HttpExchange httpExchange)
    {
        currentLap = holder.app.getLatestFrame();

        // The opening brace is added before the try, so the normal path and the fallback both sit
        // inside it and share the closing brace added after.
        json = "{";
        //build response json string
        try
        {
            // The front wheels use getWheelSlipPercent while the rear wheels use getWheelSlip, so
            // the four slip keys are not filled by the same accessor.
            json += HttpDataServer.jsonField("fl", currentLap.getWheelSlipPercent(Wheel.FRONT_LEFT));
            json += ",";
            json += HttpDataServer.jsonField("fr", currentLap.getWheelSlipPercent(Wheel.FRONT_RIGHT));
            json += ",";
            json += HttpDataServer.jsonField("rl", currentLap.getWheelSlip(Wheel.REAR_LEFT));
            json += ",";
            json += HttpDataServer.jsonField("rr", currentLap.getWheelSlip(Wheel.REAR_RIGHT));
            json += ",";

            // The suspension keys add "susp" to the wheel prefix. They follow the same front-left,
            // front-right, rear-left, rear-right order as the other groups.
            json += HttpDataServer.jsonField("flsusp", currentLap.getSuspensionPosition(Wheel.FRONT_LEFT));
            json += ",";
            json += HttpDataServer.jsonField("frsusp", currentLap.getSuspensionPosition(Wheel.FRONT_RIGHT));
            json += ",";
            json += HttpDataServer.jsonField("rlsusp", currentLap.getSuspensionPosition(Wheel.REAR_LEFT));
            json += ",";
            json += HttpDataServer.jsonField("rrsusp", currentLap.getSuspensionPosition(Wheel.REAR_RIGHT));
            json += ",";

            // Brake temperatures pass through kelvinToCelsius before encoding. The other groups
            // are sent as read from the frame.
            json += HttpDataServer.jsonField("flbt", UnitConversions.kelvinToCelsius(currentLap.getBrakeTemperature(Wheel.FRONT_LEFT)));
            json += ",";
            json += HttpDataServer.jsonField("frbt", UnitConversions.kelvinToCelsius(currentLap.getBrakeTemperature(Wheel.FRONT_RIGHT)));
            json += ",";
            json += HttpDataServer.jsonField("rlbt", UnitConversions.kelvinToCelsius(currentLap.getBrakeTemperature(Wheel.REAR_LEFT)));
            json += ",";
            json += HttpDataServer.jsonField("rrbt", UnitConversions.kelvinToCelsius(currentLap.getBrakeTemperature(Wheel.REAR_RIGHT)));
            json += ",";

            // Tyre pressures use the "wp" suffix. The last one has no trailing comma because the
            // closing brace follows.
            json += HttpDataServer.jsonField("flwp", currentLap.getTyrePressure(Wheel.FRONT_LEFT));
            json += ",";
            json += HttpDataServer.jsonField("frwp", currentLap.getTyrePressure(Wheel.FRONT_RIGHT));
            json += ",";
            json += HttpDataServer.jsonField("rlwp", currentLap.getTyrePressure(Wheel.REAR_LEFT));
            json += ",";
            json += HttpDataServer.jsonField("rrwp", currentLap.getTyrePressure(Wheel.REAR_RIGHT));
        }
        catch(NullPointerException npe)
        {
            // The fallback lists the sixteen keys in the same order as the normal path, each set
            // to 0.0, so the response shape stays the same when no frame exists.
            json += "\"fl\":0.0,\"fr\":0.0,\"rl\":0.0,\"rr\":0.0,\"flsusp\":0.0,\"frsusp\":0.0,\"rlsusp\":0.0,\"rrsusp\":0.0,"
                    + "\"flbt\":0.0,\"frbt\":0.0,\"rlbt\":0.0,\"rrbt\":0.0,\"flwp\":0.0,\"frwp\":0.0,"
                    + "\"rlwp\":0.0,\"rrwp\":0.0";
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
            // The finally block closes the exchange even when sending fails.
            httpExchange.close();
        }
    }
}
