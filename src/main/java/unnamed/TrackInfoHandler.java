/*
 * Returns JSON describing the current session: the selected track's name, id and length, the
 * session long name, the weather description, and the driver's team for the current stint count.
 * All values come from static accessors at request time. Only the track name and the team name
 * pass through jsonEscape. If building the full object throws, it is rebuilt with a fixed "Team
 * not set" team.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class TrackInfoHandler implements HttpHandler
{
    private String json; // json string response
    private HttpDataServer holder;

    TrackInfoHandler(HttpDataServer holder) {
        this.holder = holder;
    }

    @Override
    public final void handle(HttpExchange httpExchange) {

        try
        {
            // Any exception in this expression lands in the fallback, not only one from the team
            // lookup. The fallback repeats every other lookup, so an exception there is not caught
            // by this method.
            json = "{ \"track\": \"" + HttpDataServer.jsonEscape(RaceTelemetryHub.getSelectedTrack().getDisplayName()) + "\" ,"
                + "\"trackid\": \"" + RaceTelemetryHub.getSelectedTrack().getId() + "\" ,"
                + "\"tracklength\": \"" + RaceTelemetryHub.getSelectedTrack().getLength() + "\" ,"
                + "\"event\": \"" + RaceTelemetryHub.getCurrentSession().getLongName() + "\", "
                + "\"weather\": \"" + RaceTelemetryHub.getCurrentWeather().getDescription() + "\", "
                + "\"team\": \"" + HttpDataServer.jsonEscape(RaceData2.getDriverTeam(SimFeed.getStintCount())) + "\" }";
        }
        catch (Exception e)
        {
            // team could not be resolved, report it as not set
            json = "{ \"track\": \"" + HttpDataServer.jsonEscape(RaceTelemetryHub.getSelectedTrack().getDisplayName()) + "\" ,"
                + "\"trackid\": \"" + RaceTelemetryHub.getSelectedTrack().getId() + "\" ,"
                + "\"tracklength\": \"" + RaceTelemetryHub.getSelectedTrack().getLength() + "\" ,"
                + "\"event\": \"" + RaceTelemetryHub.getCurrentSession().getLongName() + "\", "
                + "\"weather\": \"" + RaceTelemetryHub.getCurrentWeather().getDescription() + "\", "
                + "\"team\": \"Team not set\" }";
        }

        //send response headers
        try
        {
            httpExchange.getResponseHeaders().set("Content-Type", "application/json");
            // The content length comes from the UTF-8 byte array, so it still matches the body
            // when names contain non-ASCII characters.
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            httpExchange.sendResponseHeaders(200, bytes.length); // if a number, the number should match that of the number of bytes that would be returned
            try (OutputStream os = httpExchange.getResponseBody())
            {
                os.write(bytes);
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
