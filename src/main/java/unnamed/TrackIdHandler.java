/*
 * Answers every request on its context with the fixed body "test", sent with status 200 and a JSON
 * content type.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class TrackIdHandler implements HttpHandler {

    private String json;

    private HttpDataServer parent;
    
    TrackIdHandler(HttpDataServer httpDataServer){
        this.parent = httpDataServer;
    }
    
    @Override
    public final void handle(HttpExchange t) {
     
        json = "test";
        
        // Removes the context path from the request URI string, leaving the query part.
        String query = t.getRequestURI().toString().replaceAll(t.getHttpContext().getPath(), "");
        
        if ( query.startsWith("?")) {
            for (String pair: query.replace("?", "").split("&")) {
                boolean op = pair.split("=")[0].equalsIgnoreCase("trackid") ;
                
            }
        }
        

        //
        // send response
        
        try  {
            
            
            t.getResponseHeaders().set("Content-Type", "application/json");
             
            
            // The length counts characters; "test" is ASCII, so it equals the four UTF-8 bytes
            // written.
            t.sendResponseHeaders(200, json.length());
             
            try (OutputStream os = t.getResponseBody()) {
                os.write(json.getBytes(StandardCharsets.UTF_8));
            }
                
        } catch (IOException ex) {
            //handle without error feedback
        } catch (Exception ex) {
            //handle without error feedback

        } finally {
            // The finally block closes the exchange even if sending fails, and exceptions are
            // swallowed.
            t.close();
        }
        
    }
    
}
