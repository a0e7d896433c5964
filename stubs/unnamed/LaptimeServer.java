package unnamed;

import com.sun.net.httpserver.HttpServer;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the global laptime database that LapSubmitter uploads laps to (setting
 * laptimeDbUrl, default http://127.0.0.1:8086/laps). It listens on 127.0.0.1 only, appends every
 * lap it is sent as one line to a file and answers 200 with the installation token:
 * java stubs/unnamed/LaptimeServer.java [port] [file] [token], e.g. 8086 laptimes_received.txt 7F3A9C21
 */
public class LaptimeServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8086;
        String file = args.length > 1 ? args[1] : "laptimes_received.txt";
        byte[] token = (args.length > 2 ? args[2] : "7F3A9C21").getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String lap = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (LaptimeServer.class) {
                try (FileWriter out = new FileWriter(file, true)) {
                    out.write(lap + "\n");
                }
            }
            exchange.sendResponseHeaders(200, token.length);
            exchange.getResponseBody().write(token);
            exchange.close();
        });
        server.start();
        System.out.println("laptime database stand-in on 127.0.0.1:" + port + ", laps go to " + file);
    }
}
