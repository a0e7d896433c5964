/*
 * Lists the tracks for the active feed profile as JSON of the form {"tracks": [...] }, where each
 * entry has string fields track, trackid and tracklen. A switch on Settings.getActiveProfile picks
 * the source: enum values for the F1 and R3E feeds, and lists returned by other classes for the
 * rest. Each branch uses a first flag so that commas appear only between entries. A profile the
 * switch does not cover gives an empty array, or an exception in debug mode.
 */
package unnamed;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class TracksListHandler implements HttpHandler
{
    private String json; // json string response
    private HttpDataServer holder;

    TracksListHandler(HttpDataServer holder) {
        this.holder = holder;
    }

    @Override
    public final void handle(HttpExchange httpExchange) {

        // The JSON is rebuilt from the start on each request because the field keeps the previous
        // response.
        json = "{ " + "\"tracks\": [";

        // first stays true until one entry is appended, so every entry except the first is
        // preceded by a comma. For example, three entries give "{..}\n,{..}\n,{..}\n".
        boolean first = true;

        switch(Settings.getActiveProfile())
        {
            // In this branch "track" holds the enum constant name and "trackid" holds the display
            // name. The other branches put the display name in "track".
            case FEED_F12018:
            {
                for (F12018Track entry : F12018Track.values())
                {
                    // The Unknown constant is left out of the list. The next three enum branches
                    // apply the same rule to their own Unknown.
                    if (entry != F12018Track.Unknown)
                    {
                        if (first)
                        {
                            first = false;
                        }
                        else
                        {
                            json += ",";
                        }
                        json += "{";
                        json += "\"track\" : \"" + entry.name() + "\",";
                        json += "\"trackid\" : \"" + entry.getDisplayName() + "\",";
                        json += "\"tracklen\" : \"" + entry.getTrackLength() + "\"";
                        json += "}\n";
                    }
                }
            }
            // Each break sits after its case's braces and ends the switch, so no case falls
            // through into the next feed.
            break;
            case FEED_F12019:
            {
                for (Track4 entry : Track4.values())
                {
                    if (entry != Track4.Unknown)
                    {
                        if (first)
                        {
                            first = false;
                        }
                        else
                        {
                            json += ",";
                        }
                        json += "{";
                        json += "\"track\" : \"" + entry.getDisplayName() + "\",";
                        json += "\"trackid\" : \"" + entry.getId() + "\",";
                        // For this feed, tracklen comes from getLengthMeters.
                        json += "\"tracklen\" : \"" + entry.getLengthMeters() + "\"";
                        json += "}\n";
                    }
                }
            }
            break;
            case FEED_F12020:
            {
                for (F1Circuit entry : F1Circuit.values())
                {
                    if (entry != F1Circuit.Unknown)
                    {
                        if (first)
                        {
                            first = false;
                        }
                        else
                        {
                            json += ",";
                        }
                        json += "{";
                        // For this enum the label comes from getTitle, but it still goes into
                        // "track".
                        json += "\"track\" : \"" + entry.getTitle() + "\",";
                        json += "\"trackid\" : \"" + entry.getId() + "\",";
                        // For this feed, tracklen comes from getTrackLength.
                        json += "\"tracklen\" : \"" + entry.getTrackLength() + "\"";
                        json += "}\n";
                    }
                }
            }
            break;
            case FEED_F12021:
            {
                for (F12021Track entry : F12021Track.values())
                {
                    if (entry != F12021Track.Unknown)
                    {
                        if (first)
                        {
                            first = false;
                        }
                        else
                        {
                            json += ",";
                        }
                        json += "{";
                        json += "\"track\" : \"" + entry.getDisplayName() + "\",";
                        json += "\"trackid\" : \"" + entry.getId() + "\",";
                        // For this feed, tracklen comes from getLength.
                        json += "\"tracklen\" : \"" + entry.getLength() + "\"";
                        json += "}\n";
                    }
                }
            }
            break;
            case FEED_PC2:
            {
                // In this branch and the other VehicleEntry branches, tracklen is filled from
                // getLapTime.
                for (VehicleEntry entry : Track7.getSelectableTracks())
                {
                    if (first)
                    {
                        first = false;
                    }
                    else
                    {
                        json += ",";
                    }
                    json += "{";
                    json += "\"track\" : \"" + entry.getDisplayName() + "\",";
                    json += "\"trackid\" : \"" + entry.getId() + "\",";
                    json += "\"tracklen\" : \"" + entry.getLapTime() + "\"";
                    json += "}\n";
                }
            }
            break;
            case FEED_AMS2:
            {
                for (VehicleEntry entry : RaceTelemetryHub.getAms2Tracks())
                {
                    if (first)
                    {
                        first = false;
                    }
                    else
                    {
                        json += ",";
                    }
                    json += "{";
                    json += "\"track\" : \"" + entry.getDisplayName() + "\",";
                    json += "\"trackid\" : \"" + entry.getId() + "\",";
                    json += "\"tracklen\" : \"" + entry.getLapTime() + "\"";
                    json += "}\n";
                }
            }
            break;
            case FEED_RF2:
            {
                for (VehicleEntry entry : RaceTelemetryHub.getRf2Tracks())
                {
                    // Entries with an empty display name are skipped before the comma logic runs,
                    // so a skipped entry adds no comma.
                    if (entry.getDisplayName().equalsIgnoreCase(""))
                    {
                        // skip this one
                    }
                    else
                    {
                        if (first)
                        {
                            first = false;
                        }
                        else
                        {
                            json += ",";
                        }
                        json += "{";
                        // This branch is the only one that passes the display name through
                        // jsonEscape.
                        json += "\"track\" : \"" + HttpDataServer.jsonEscape(entry.getDisplayName()) + "\",";
                        json += "\"trackid\" : \"" + entry.getId() + "\",";
                        json += "\"tracklen\" : \"" + entry.getLapTime() + "\"";
                        json += "}\n";
                    }
                }
            }
            break;
            case FEED_ACC:
            {
                // The source here is the list returned by Track.getRaceTracks, taken without any
                // filter.
                for (VehicleEntry entry :Track.getRaceTracks())
                {
                    if (first)
                    {
                        first = false;
                    }
                    else
                    {
                        json += ",";
                    }
                    json += "{";
                    json += "\"track\" : \"" + entry.getDisplayName() + "\",";
                    json += "\"trackid\" : \"" + entry.getId() + "\",";
                    json += "\"tracklen\" : \"" + entry.getLapTime() + "\"";
                    json += "}\n";
                }
            }
            break;
            case FEED_AC:
            {
                for (VehicleEntry entry : RaceTelemetryHub.getAcTracks())
                {
                    // The same empty-name skip as in the rF2 branch, written with continue.
                    if (entry.getDisplayName().equalsIgnoreCase(""))
                        continue;

                    if (first)
                        first = false;
                    else
                        json += ",";

                    json += "{";
                    json += "\"track\" : \"" + entry.getDisplayName() + "\",";
                    json += "\"trackid\" : \"" + entry.getId() + "\",";
                    json += "\"tracklen\" : \"" + entry.getLapTime() + "\"";
                    json += "}\n";
                }
            }
            break;
            case FEED_R3E:
            {
                for (RaceTrack entry :  RaceTrack.values())
                {
                    // The enum entry whose full name equals this literal is left out of the list.
                    if (entry.getFullName().equalsIgnoreCase("XXX_XXX"))
                    {
                        // skip this one
                    }
                    else
                    {
                        if (first)
                        {
                            first = false;
                        }
                        else
                        {
                            json += ",";
                        }
                        json += "{";
                        json += "\"track\" : \"" + entry.getFullName() + "\",";
                        json += "\"trackid\" : \"" + entry.getTrackId() + "\",";
                        // For this feed, tracklen comes from getOverride.
                        json += "\"tracklen\" : \"" + entry.getOverride() + "\"";
                        json += "}\n";
                    }
                }
            }
            break;
            default:
                // Outside debug mode, an unlisted profile closes an empty array, e.g. {"tracks":
                // [] }. In debug mode, the exception leaves handle before any response is sent.
                if(RaceTelemetryHub.isDebugMode())
                    throw new IllegalArgumentException("not implemented for feed " + Settings.getActiveProfile());
        }
        // The array and the object are closed after the switch, so every profile produces a
        // complete wrapper.
        json += "] }";


        //send response headers
        try
        {
            Headers h = httpExchange.getResponseHeaders();
            h.set("Charset", "utf-8");
            h.set("Content-Type", "application/json");
            // The content length is the UTF-8 byte count, which matches the body even for
            // non-ASCII track names.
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
