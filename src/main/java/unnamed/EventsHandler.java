/*
 * Lists every SessionType6 constant except NOT_SET as JSON. Each is an object with its formatted
 * name under the event key, inside an events array. No session state is read, so every request
 * returns the same body.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class EventsHandler implements HttpHandler {
    private HttpDataServer context;
    private String json;

    EventsHandler(HttpDataServer httpDataServer) {
        this.context = httpDataServer;
    }

    @Override
    public final void handle(HttpExchange exch) {
        this.json = "{ \"events\" : [";
        // The flag puts a comma before each object except the first. So n listed types give n
        // objects and n - 1 commas, and with none listed the array is empty.
        boolean first = true;
        SessionType6[] events = SessionType6.values();
        int count = events.length;

        for(int idx = 0; idx < count; ++idx) {
            SessionType6 type = events[idx];
            if(type != SessionType6.NOT_SET) {
                if (first) {
                    first = false;
                } else {
                    this.json = this.json + ",";
                }

                this.json = this.json + "{";
                this.json = this.json + "\"event\" : \"" + type.getFormattedName() + "\"}";
            }
        }

        this.json = this.json + "] }";

        try {
            exch.getResponseHeaders().set("Content-Type", "application/json");
            // The length is the character count, and it matches the UTF-8 bytes written only while
            // every formatted name is ASCII.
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
            // Errors from sending are dropped, and the exchange is closed in every case.
            exch.close();
        }
    }
}
