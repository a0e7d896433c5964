package unnamed;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the update server the version check (TelemetryReporter) asks. It answers every
 * request on 127.0.0.1 with the version and download address it is given:
 * java stubs/unnamed/UpdateServer.java [port] [version] [url], e.g. 8084 12.5 http://127.0.0.1/download
 */
public class UpdateServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8084;
        String version = args.length > 1 ? args[1] : "12.4";
        String url = args.length > 2 ? args[2] : "http://127.0.0.1/download";
        byte[] body = ("{\"version\":\"" + version + "\",\"url\":\"" + url + "\"}").getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("update server stand-in on 127.0.0.1:" + port);
    }
}
