package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.Consumer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class HttpDataServerTest {

	@TempDir
	static Path data;

	private static int port;

	private static final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();

	/** The program's way: the hub reads its data folder from baseSettings.xml beside its classes, launch() makes the server, UpdateTask starts it. */
	@BeforeAll
	static void startServer() throws Exception {
		DataRoot.use(data);
		RaceTelemetryHub hub = new RaceTelemetryHub();
		hub.launch();
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = socket.getLocalPort();
		}
		RaceTelemetryHub.getConnector().setPort(port);
		new UpdateTask().run();
	}

	@AfterAll
	static void removeSettings() throws Exception {
		Files.deleteIfExists(Paths.get(RaceTelemetryHub.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent().resolve("baseSettings.xml"));
	}

	private static HttpResponse<String> get(String path) throws Exception {
		return client.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + path)).timeout(Duration.ofSeconds(5)).build(),
				HttpResponse.BodyHandlers.ofString());
	}

	/** Files under the data root's html_root are served; a missing one gets 404, a path leading outside 403, a missing user page 404. */
	@Test
	void servesOnlyTheFilesUnderHtmlRoot() throws Exception {
		Files.createDirectories(data.resolve("html_root"));
		Files.writeString(data.resolve("html_root").resolve("style.css"), "body { color: red; }");
		Files.writeString(data.resolve("outside.txt"), "secret");

		assertEquals("body { color: red; }", get("/style.css").body());
		assertEquals(404, get("/missing.css").statusCode());
		assertEquals(403, get("/../outside.txt").statusCode());
		assertEquals(403, get("/%2e%2e/outside.txt").statusCode());
		assertEquals(404, get("/user_defined").statusCode());

		Files.writeString(data.resolve("html_root").resolve("user_defined.html"), "<p>mine</p>");
		assertEquals("<p>mine</p>", get("/user_defined").body());
	}

	/** Each page path answers with its page from the classpath. */
	@Test
	void servesThePages() throws Exception {
		for (String page : new String[] { "phone", "tablet", "event", "map", "aidata" }) {
			HttpResponse<String> response = get("/" + page);
			assertEquals(200, response.statusCode(), page);
			assertEquals("text/html", response.headers().firstValue("Content-Type").orElse(""), page);
			assertTrue(response.body().contains("/JSON/"), page);
		}
	}

	/** With no session yet, the timing paths answer zero rather than closing the connection. */
	@Test
	@Order(1)
	void answersZeroWhileIdle() throws Exception {
		assertTrue(get("/time").body().startsWith("0:00.000 - "));
		assertEquals("0.000", get("/timediff").body());
		assertTrue(get("/JSON/timediff").body().contains("\"tdiffstring\":\"0.000\""));
		assertTrue(get("/JSON/sessiondiff").body().contains("\"speeddiffstring\":\"0.000\""));
		assertTrue(get("/JSON/currentPosition").body().contains("\"x\": 0"));
		assertTrue(get("/JSON/wheels").body().contains("\"rrwp\":0.0"));
	}

	/** Fed an F1 22 session through the program's receive path, the JSON paths answer with that session's values. */
	@Test
	@Order(2)
	void answersWithTheValuesOfTheLiveSession() throws Exception {
		feedF12022(24, packet -> {
			ByteBuffer bytes = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
			int player = packet[22];
			if (packet[5] == 0) { // motion: the player's world position x, y, z
				bytes.putFloat(24 + 60 * player, 123.5f).putFloat(28 + 60 * player, 4f).putFloat(32 + 60 * player, -67.25f);
			} else if (packet[5] == 2) { // lap data: the player's current lap time in ms
				bytes.putInt(28 + 43 * player, 83456);
			}
		});
		assertEquals("{ \"x\": 123.5, \"y\":4.0, \"z\":-67.25 }", get("/JSON/currentPosition").body());
		assertTrue(get("/JSON/currentPacket").body().contains("\"currentlaptime\":\"1:23.456\""));
		assertTrue(get("/time").body().startsWith("83.456 - "));
	}

	/**
	 * With a track's centre line loaded, the map data answers with its bounds first (the track's Z
	 * sent as y), then every third sample.
	 */
	@Test
	@Order(3)
	void mapDataAnswersWithTheBoundsOfTheLoadedTrack() throws Exception {
		StringBuilder line = new StringBuilder("\"P\",\"italy\",0.000,11,0,v3\n\"dist\",\"pos_z\",\"pos_x\",\"pos_y\",\"drs\",\"sector\"\n");
		for (int i = 0; i <= 12; i++) // x from 200 down to -40, z from -50 up to 70
			line.append(i * 100).append(',').append(i * 10 - 50).append(',').append(200 - i * 20).append(",1,0,").append(i / 5).append('\n');
		Path file = Paths.get(RaceTelemetryHub.getUserTrackDir() + RaceTelemetryHub.getSelectedTrack().getLowerVariant() + "_centerline.track");
		Files.createDirectories(file.getParent());
		Files.writeString(file, line);
		new TrackData3().load(RaceTelemetryHub.getSelectedTrack());

		String body = get("/JSON/mapdata").body();
		// the loader skips the line's first sample: the bounds are those of samples 1 to 12
		assertTrue(body.startsWith("[{\"minx\":-40.0,\"miny\":-40.0},{\"maxx\":180.0,\"maxy\":70.0},"), body);
		assertTrue(body.contains("\n{\"x\":200.0,\"y\":-50.0,\"sector\":0.0},\n{\"x\":140.0,\"y\":-20.0,\"sector\":0.0},\n{\"x\":80.0,"), body);
	}

	/** Each lap of the timing history is listed under its lap number, with its sector splits. */
	@Test
	@Order(4)
	void lapTimesListTheLapNumbers() throws Exception {
		RaceTelemetryHub.getSessionManager().getLapManager().getCurrentHistory().addLap(new LapRecord2(30, 35, 28, 93, 4, 1, 0, true, 0));
		String body = get("/JSON/laptimes").body();
		assertTrue(body.contains("{\"Lap\" : \"4\" , \"S1\" : \"30.000\" , \"S2\" : \"35.000\" , \"S3\" : \"28.000\" , "), body);
	}

	/** Fed an F1 22 session whose lap data has active cars and the player last, the standings give the player colour to the player's row, not the leader's. */
	@Test
	@Order(5)
	void standingsGiveThePlayerColourToThePlayersRow() throws Exception {
		feedF12022(12, packet -> { // the timing table takes the lap data at the next frame
			for (int car = 0; packet[5] == 2 && car < 22; car++) { // the car after the player leads, the player is P22
				packet[24 + 43 * car + 24] = (byte) ((car - packet[22] + 21) % 22 + 1);
				packet[24 + 43 * car + 36] = 2; // result status active
			}
		});
		String[] rows = get("/JSON/aidata").body().split("\n");
		String playerColor = "\"color\":\"" + Settings.colorToHex(Settings.getPlayerColor()) + "\"";
		assertTrue(rows[1].contains("\"position\":1.0") && !rows[1].contains(playerColor), rows[1]);
		assertTrue(rows[22].contains("\"position\":22.0") && rows[22].contains(playerColor), rows[22]);
	}

	/** Fed an F1 22 session, the wheels path sends the tyre pressures as the game gives them, not run through the Kelvin to Celsius step. */
	@Test
	@Order(6)
	void wheelsSendTheTyrePressuresAsReceived() throws Exception {
		feedF12022(12, packet -> {
			for (int wheel = 0; packet[5] == 6 && wheel < 4; wheel++) // car telemetry: the player's pressures RL, RR, FL, FR
				ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN).putFloat(24 + 60 * packet[22] + 40 + 4 * wheel, 21.5f + wheel);
		});
		String body = get("/JSON/wheels").body();
		assertTrue(body.contains("\"flwp\":23.5,\"frwp\":24.5,\"rlwp\":21.5,\"rrwp\":22.5}"), body);
	}

	/** Sends the replay's first F1 22 packets through the program's receive path, each changed by edit first. */
	private static void feedF12022(int count, Consumer<byte[]> edit) {
		FeedType feed = Settings.getFeed();
		Settings.setFeed(FeedType.FEED_F12022);
		try {
			for (int i = 0; i < count; i++) {
				byte[] packet = apps.FeedReplay.buildF12022Packet(i);
				edit.accept(packet);
				RaceTelemetryHub.getSessionManager().getLapManager().dispatch(packet);
			}
		} finally {
			Settings.setFeed(feed);
		}
	}
}
