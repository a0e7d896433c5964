/*
 * Answers an HTTP request with a JSON object holding the latest frame's speed minus the reference
 * frame's speed, as a number and as a string. Without a latest frame, a running app instance or a
 * comparison lap, the difference stays zero.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class SpeedDiffHandler implements HttpHandler {

    
    private CarTelemetry currentLap;
    private CarTelemetry referenceLap;
    
    private String json;
    
    private double speedDiff;

    private HttpDataServer parent;
    
    SpeedDiffHandler(HttpDataServer httpDataServer){
        this.parent = httpDataServer;
    }
    
    @Override
    public final void handle(HttpExchange t) {

        currentLap = parent.app.getLatestFrame();

        speedDiff = 0;
        
        if (currentLap != null && TelemetryApp.running != null && TelemetryApp.running.getComparisonLap() != null ) {
            referenceLap = TelemetryApp.running.applyReferenceLap( currentLap );
            // Positive when the current frame's speed is higher than the reference frame's at this
            // point.
            speedDiff = currentLap.getSpeed() - referenceLap.getSpeed();
        }

        // The formatter is shared with the parent server and is capped at two fraction digits
        // before use; for example, 3.456 is formatted as 3.46.
        parent.nf.setMaximumFractionDigits(2);
        
        json = "{ ";
        json += "\"speeddiff\": " + parent.nf.format(speedDiff) + ", "; 
        // An exact zero gets the fixed string "0.000" instead of the formatter's output.
        if (speedDiff == 0 ) {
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
            // The finally block closes the exchange whether or not the write succeeded, and errors
            // are dropped silently.
            t.close();
        }
        
    }
    
}
