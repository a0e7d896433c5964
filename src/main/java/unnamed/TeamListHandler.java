/*
 * Answers an HTTP request with a JSON object listing the name of every Team4 constant in
 * declaration order.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class TeamListHandler implements HttpHandler {

    private String json;

    private HttpDataServer parent;
    
    TeamListHandler(HttpDataServer parent){
        this.parent = parent;
    }
    
    @Override
    public final void handle(HttpExchange t) {
                
        json = "{ \"teams\": [";

        // The flag puts a comma before every element except the first; for example, constants A
        // and B give {"teams": [{"team" : "A"},{"team" : "B"}]}.
        boolean first = true;

        for (Team4 team : Team4.values()) {

            if (first) {
                first = false;
            } else {
                json += ",";
            }

            json += "{";

            // Enum names are Java identifiers, so they contain no quotes or backslashes and need
            // no JSON escaping.
            json += "\"team\" : \"" + team.name() + "\"}";
            
        }
        
        json += "]}";
        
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
            // The finally block ends the exchange even when sending fails, and exceptions are
            // swallowed.
            t.close();
        }
        
    }
    
}
