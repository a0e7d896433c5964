/*
 * Answers each request with the X, Y and Z position of the latest telemetry frame as a small JSON
 * object, or zeros for all three when there is no frame. The body is built into the json field
 * first and then sent with a JSON content type and status 200.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class CarPositionHandler implements HttpHandler {
    private HttpDataServer context;
    private CarTelemetry telemetry;
    private String json;
    CarPositionHandler(HttpDataServer httpDataServer) {
        this.context = httpDataServer;
    }

    @Override
    public final void handle(HttpExchange exch) {
        // The frame is read again on every request, and a null result selects the all-zero body
        // below.
        this.telemetry = RaceTelemetryHub.getLatestFrame();
        if(this.telemetry != null) {
            this.json = "{ \"x\": " + this.telemetry.getPosX() + ", " + "\"y\":" + this.telemetry.getPosY() + ", " + "\"z\":" + this.telemetry.getPosZ() + " }";
        } else {
            this.json = "{ \"x\": 0, \"y\":0, \"z\":0 }";
        }

        try {
            exch.getResponseHeaders().set("Content-Type", "application/json");
            // The declared length is the character count, which equals the UTF-8 byte count only
            // while every character is ASCII.
            exch.sendResponseHeaders(200, this.json.length());
            OutputStream os = exch.getResponseBody();

            // A failed write closes the stream, keeps any close failure as suppressed and
            // rethrows. The outer catches then close the exchange.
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
        } catch (IOException ex) {
            // Any failure from the headers, the write or the close ends up here and closes the
            // exchange. The successful path closes only the body stream.
            exch.close();
            return;
        } catch (Exception e) {
            exch.close();
        }
    }
}
