/*
 * Returns JSON listing every Weather enum constant by name, in declaration order, as
 * {"weathertype":[{"weather" : "..."},...] }. The list is rebuilt from Weather.values() on each
 * request, so adding a constant to the enum adds it to the response.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class WeatherTypesHandler implements HttpHandler
{
    private String json; // json string response
    private HttpDataServer holder;

    WeatherTypesHandler(HttpDataServer holder) {
        this.holder = holder;
    }

    @Override
    public final void handle(HttpExchange httpExchange) {

        json = "{\"weathertype\":[";
        // first makes a comma appear only between objects, e.g. two constants give two objects
        // joined by a single comma.
        boolean first = true;
        for(Weather element : Weather.values())
        {
            if(first)
            {
                first = false;
            }
            else
            {
                json += ",";
            }
            json += "{";
            // name() gives the constant's identifier, not a display label.
            json += "\"weather\" : \"" + element.name() + "\"";
            json += "}";
        }
        json += "] }";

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
            e.printStackTrace(System.out);
        } finally {
            // The finally block closes the exchange even when sending fails. Exceptions are
            // printed to standard output before it runs.
            httpExchange.close();
        }

    }

}
