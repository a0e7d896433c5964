package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Returns the latest telemetry frame serialized as JSON.
 */
final class TelemetryPacketHandler implements HttpHandler {

    private String json;

    private HttpDataServer parent;
    
    TelemetryPacketHandler(HttpDataServer httpDataServer){
        this.parent = httpDataServer;
    }
    
    @Override
    public final void handle(HttpExchange t) {
                

        // When the latest frame is null, its NullPointerException is caught and the JSON of a
        // newly constructed CarTelemetry is sent instead, so the request still gets a 200
        // response.
        try {
            json = parent.app.getLatestFrame().toJson();
        } catch (NullPointerException npe) {
            json = new CarTelemetry().toJson();
        }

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
            t.close();
        }
        
    }
    
}
