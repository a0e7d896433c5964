/*
 * Starts an HTTP server on a configurable port (8002 by default) and routes each URI path to its
 * own handler, passing this instance to every handler. The server can be bound to the loopback
 * address only or to all interfaces. The constructor sets up a shared number formatter that always
 * writes '.' as the decimal separator and never groups digits. The port and the local-only flag
 * are read only when start() binds, so set them before calling it. Static helpers build JSON
 * key/value fragments by string concatenation, and jsonEscape prepares text for use inside JSON
 * strings.
 */
package unnamed;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class HttpDataServer {

    private HttpServer server;
    private int port = 8002;
    /**
     * Package-visible so that handlers holding this server can reach the hub.
     */
    final RaceTelemetryHub app;
    private boolean localOnly = false;
    private int requestCount = 0;

    public HttpDataServer(RaceTelemetryHub application){
        // Field initializers run before the constructor body, so formatSymbols and numberFormat
        // already exist here even though they are declared further down.
        formatSymbols.setDecimalSeparator('.');
        numberFormat.setDecimalFormatSymbols(formatSymbols);
        numberFormat.setGroupingUsed(false);
        this.app = application;
    }// public HttpDataServer(RaceTelemetryHub application)

    public void start(){
        // HttpServer init server
        try {
            if (localOnly) {
                // If this bind fails, the IOException goes to the outer catch, which prints the
                // same port-in-use message.
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } else {
                try {
                    // Binds to the wildcard address, so the server accepts connections on every
                    // interface.
                    server = HttpServer.create(new InetSocketAddress(port), 0);
                } catch (IOException ex) {
                    System.out.println("Cannot bind http server, is the port " + port + " already in use");
                    // On failure, server stays null and no contexts are registered.
                    return;
                }// try/catch (IOException ex)
            }
            // URI paths
            server.createContext("/", new StaticFileHandler(this));
            server.createContext("/phone", new PageHandler(this));
            server.createContext("/tablet", new PageHandler(this));
            server.createContext("/event", new PageHandler(this));
            server.createContext("/map", new PageHandler(this));
            server.createContext("/aidata", new PageHandler(this));
            server.createContext("/user_defined", new PageHandler(this));
            server.createContext("/time", new LapCounterHandler(this));
            server.createContext("/timediff", new GapHandler(this));
            server.createContext("/JSON/aidata", new CarStandingsHandler(this));
            server.createContext("/JSON/controls", new TelemetryHandler(this));
            server.createContext("/JSON/currentPacket", new CurrentLapHandler(this));
            server.createContext("/JSON/currentPosition", new CarPositionHandler(this));
            server.createContext("/JSON/events", new EventsHandler(this));
            server.createContext("/JSON/laptimes", new LapTimesHandler(this));
            server.createContext("/JSON/mapdata", new TrackOutlineHandler(this));
            server.createContext("/JSON/mapdataOuter", new TrackBoundaryHandler(this));
            server.createContext("/JSON/mapdataInner", new TrackOutlineSparseHandler(this));
            server.createContext("/JSON/pitBox", new PitLaneHandler(this));
            server.createContext("/JSON/sectortimes", new CurrentSplitsHandler(this));
            server.createContext("/JSON/sessionbest", new LapSummaryHandler(this));
            server.createContext("/JSON/sessiondiff", new LapDiffHandler(this));
            server.createContext("/JSON/speeddiff", new SpeedDiffHandler(this));
            server.createContext("/JSON/teams", new TeamListHandler(this));
            server.createContext("/JSON/telemetrypacket", new TelemetryPacketHandler(this));
            server.createContext("/JSON/time", new CurrentLapTimeHandler(this));
            server.createContext("/JSON/timediff", new TimeDiffHandler(this));
            server.createContext("/JSON/track", new TrackInfoHandler(this));
            server.createContext("/JSON/tracks", new TracksListHandler(this));
            server.createContext("/JSON/weathertype", new WeatherTypesHandler(this));
            server.createContext("/JSON/wheels", new WheelDataHandler(this));
            server.createContext("/JSON/test", new TrackIdHandler(this));
            // default executor
            server.setExecutor(null);
            server.start();
        } catch (IOException ex) {
            // server is left unstarted
            System.out.println("Cannot bind http server, is the port " + port + " already in use");
        }// try/catch (IOException ex)
    }// public void start()

    public void enableLocalOnly() {
        localOnly = true;
    }// public void enableLocalOnly()

    public void disableLocalOnly() {
        localOnly = false;
    }// public void disableLocalOnly()

    public boolean isLocalOnly() {
        return localOnly;
    }// public boolean isLocalOnly()

    // JSON helpers
    public static String jsonField(String key, float val) {
        // Concatenation uses Float.toString, so 1.5f becomes "speed":1.5 when the key is speed.
        return "\"" + key + "\":" + val;
    }// public static String jsonField(String key, float val)

    public static String jsonField(String key, double val) {
        return "\"" + key + "\":" + val;
    }// public static String jsonField(String key, double val)

    public static String jsonField(String key, String val) {
        // The value is wrapped in quotes but is not passed through jsonEscape.
        return "\"" + key + "\":\"" + val + "\"";
    }// public static String jsonField(String key, String val)

    /** The text of value for a JSON string: quotes, backslashes and control characters escaped. */
    public static String jsonEscape(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }// public static String jsonEscape(Object value)

    // number formatter
    final DecimalFormat numberFormat = new DecimalFormat();
    /**
     * This is a second name for the same formatter object, so any settings changed through either
     * name apply to both.
     */
    final DecimalFormat nf = numberFormat;
    final private DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();

    public final int getPort() {
        return port;
    }// public final int getPort()

    /**
     * The new port only applies the next time start() binds.
     */
    public final void setPort(int port) {
        this.port = port;
    }// public final void setPort(int port)

}// public final class HttpDataServer
