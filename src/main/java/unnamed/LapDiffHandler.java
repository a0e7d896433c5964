/*
 * Answers an HTTP request with a JSON object comparing the latest telemetry frame with the
 * reference lap. It gives the signed lap-time difference as a number and as a string, and the
 * speed difference the same way. Both differences stay zero when there is no latest frame, no
 * running app instance or no comparison lap, and the response is sent either way.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class LapDiffHandler implements HttpHandler {

    
    private CarTelemetry currentLap;
    private CarTelemetry referenceLap;
    
    private String json;
    
    private double timeDiff;
    private double speedDiff;

    private HttpDataServer parent;
    
    LapDiffHandler(HttpDataServer parent){
        this.parent = parent;
    }
    
    @Override
    public final void handle(HttpExchange t) {

        currentLap = parent.app.getLatestFrame();

        json = "{"; 
        timeDiff = 0;
        speedDiff = 0;
        
        if (currentLap != null && TelemetryApp.running != null && TelemetryApp.running.getComparisonLap() != null ) {
            // The reference frame comes from applyReferenceLap on the current frame. Differences
            // are current minus reference, so the time difference is negative when the current lap
            // time is lower.
            referenceLap = TelemetryApp.running.applyReferenceLap( currentLap );
            timeDiff = currentLap.getLapTime() - referenceLap.getLapTime();
            speedDiff = currentLap.getSpeed() - referenceLap.getSpeed();
        }

        // A negative value is formatted as its absolute value with a literal minus put in front.
        // For example, a timeDiff of -0.25 formats 0.25 and emits "-" before it in both fields.
        if ( timeDiff < 0 ) {
            json += "\"tdiff\": -" + TextFormat.formatTimeMillisDouble(-timeDiff);
            json += ",\"tdiffstring\":\"-" + TextFormat.formatSignedTime(-timeDiff) + "\"";
        } else {
            json += "\"tdiff\":" + TextFormat.formatTimeMillisDouble(timeDiff);
            json += ",\"tdiffstring\":\"" + TextFormat.formatSignedTime(timeDiff) + "\"";
        }

        // The formatter belongs to the parent server and is capped at two fraction digits here
        // before each use.
        parent.nf.setMaximumFractionDigits(2);            
        json += ",\"speeddiff\":" + parent.nf.format(speedDiff) + ",";

        // An exact zero speed difference is reported as the fixed string "0.000" instead of the
        // formatter's output.
        if (speedDiff == 0) {
            json += "\"speeddiffstring\":\"0.000\""; 
        } else {
            json += "\"speeddiffstring\":\"" + parent.nf.format(speedDiff) + "\"";
        }

        json += "}";

        //
        // send response
        
        try  {
            
            
            t.getResponseHeaders().set("Content-Type", "application/json");
             
            
            t.sendResponseHeaders(200, json.length());
             
            try (OutputStream os = t.getResponseBody()) {
                os.write(json.getBytes(StandardCharsets.UTF_8));
            }
                
        } catch (IOException ex) {
            //handle without error feedback
        } catch (Exception ex) {
            //handle without error feedback

        } finally {
            // The finally block ends the exchange even when writing fails; errors are swallowed,
            // so the client gets no error details.
            t.close();
        }
        
    }
    
}
