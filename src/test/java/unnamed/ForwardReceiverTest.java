package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import apps.FeedReplay;
import apps.RunOnlyServer;

/**
 * The receive path on this machine: F1 22 packets built with the packet classes are sent to
 * 127.0.0.1 and followed through the receiver, its recording, its forwarding and the engine.
 */
class ForwardReceiverTest {

    @TempDir
    Path dir;

    /** An F1 22 motion packet whose header carries the given frame id. */
    private static byte[] motionPacket(int frameId) {
        byte[] packet = new MotionData().toBytes();
        PacketHeader2022 header = new PacketHeader2022(new String[] {"2022", "1", "0", "1", "0", "7", "1.5", "" + frameId, "0", "255"});
        System.arraycopy(header.toBytes(), 0, packet, 0, 24);
        return packet;
    }

    /** An F1 22 BUTN event packet (type 3) whose body holds the given button status. */
    private static byte[] buttonPacket(int frameId, int buttons) {
        byte[] packet = new byte[40];
        PacketHeader2022 header = new PacketHeader2022(new String[] {"2022", "1", "0", "1", "3", "7", "1.5", "" + frameId, "0", "255"});
        System.arraycopy(header.toBytes(), 0, packet, 0, 24);
        System.arraycopy("BUTN".getBytes(), 0, packet, 24, 4);
        System.arraycopy(ByteCodec.intToBytes(buttons), 0, packet, 28, 4);
        return packet;
    }

    /** Ends the engine threads that TelemetryLapsManager.start left running, so they drain no other test's queue. */
    static void stopEngines() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("TelemetryLapsManager")) {
                thread.interrupt();
                thread.join(1000);
            }
        }
    }

    private static int freePort() throws Exception {
        try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    private static void send(byte[] packet, int port) throws Exception {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(packet, packet.length, InetAddress.getLoopbackAddress(), port));
        }
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits until the recording holds the given number of lines, its two header lines included. */
    private static void waitForRows(Path csv, int lines) throws Exception {
        waitFor(() -> {
            try {
                return Files.readAllLines(csv).size() >= lines;
            } catch (Exception ex) {
                return false;
            }
        });
    }

    /** Starts the receive loop on its own thread and waits until it holds the port. */
    private static void listen(ForwardReceiver receiver, int port) throws Exception {
        Thread loop = new Thread(receiver::run);
        loop.setDaemon(true);
        loop.start();
        // read from the kernel's socket tables: a probe that binds the port could take it just as the receiver binds
        // it, and the receiver then ends the process
        String local = String.format(":%04X ", port);
        waitFor(() -> {
            try {
                return Files.readString(Path.of("/proc/net/udp")).contains(local) || Files.readString(Path.of("/proc/net/udp6")).contains(local);
            } catch (Exception ex) {
                return false;
            }
        });
    }

    @Test
    void serverOnlyModePrintsItsAddressAndTheReceivedPackets() throws Exception {
        int port = freePort();
        ForwardReceiver.setLocalHost("127.0.0.1"); // as at start; the main program's launch sets it from the bind address
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            Thread server = new Thread(() -> RunOnlyServer.main(new String[] {"F122", "" + port}));
            server.setDaemon(true);
            server.start();
            waitFor(() -> out.toString().contains("127.0.0.1:" + port));
            send(motionPacket(4242), port);
            waitFor(() -> out.toString().contains("# 0 1464"));
            // the engine it starts drains the queue into the F1 22 store
            waitFor(() -> SimFeed.getF12022Data().getHeader() != null && SimFeed.getF12022Data().getHeader().getFrameIdentifier() == 4242);
        } finally {
            System.setOut(console);
            stopEngines();
        }
    }

    @Test
    void recordingWritesTheReceivedPacketsToTheFeedsCsvFile() throws Exception {
        int port = startRecording(FeedType.FEED_F12022);
        byte[] packet = motionPacket(1);
        send(packet, port);
        Path csv = dir.resolve("debug_data_FEED_F12022.csv");
        waitForRows(csv, 3);
        List<String> lines = Files.readAllLines(csv);
        // the first field is the feed name FeedReplay's header check takes (FeedSource.DEBUG_FEED_F12022)
        assertEquals("f12022,1,", lines.get(0));
        assertTrue(lines.get(2).startsWith("0,"));
        // the feed tester's replay of the file gives back the received packet
        FeedReplay.closeReader();
        assertArrayEquals(packet, FeedReplay.readF12021Packet(csv.toString()));
    }

    /** A wrong-length F1 22 packet is recorded as an empty row and the next packet still is (it ended the receive loop). */
    @Test
    void recordingGoesOnPastAWrongLengthPacket() throws Exception {
        int port = startRecording(FeedType.FEED_F12022);
        byte[] telemetry = Arrays.copyOf(motionPacket(1), 700);
        telemetry[5] = 6;
        send(telemetry, port);
        send(motionPacket(1), port);
        Path csv = dir.resolve("debug_data_FEED_F12022.csv");
        waitForRows(csv, 4);
        List<String> lines = Files.readAllLines(csv);
        assertTrue(lines.get(2).matches("6,\\d+,"), lines.get(2));
        assertTrue(lines.get(3).startsWith("0,"));
    }

    /** F1 2018 likewise: its wrong-length telemetry packet gives no row, and the next packet still is recorded. */
    @Test
    void recordingOfF12018GoesOnPastAWrongLengthPacket() throws Exception {
        int port = startRecording(FeedType.FEED_F12018);
        byte[] event = Arrays.copyOf(new byte[] {(byte) 0xE2, 7, 1, 3}, 25); // format 2018, event: header and SSTA
        System.arraycopy("SSTA".getBytes(), 0, event, 21, 4);
        byte[] telemetry = Arrays.copyOf(event, 30);
        telemetry[3] = 6;
        send(telemetry, port);
        send(event, port);
        Path csv = dir.resolve("debug_data_FEED_F12018.csv");
        waitForRows(csv, 3);
    }

    /** Starts a receiver of the feed on a free port that records what it receives to the feed's CSV file in dir, and gives its port. */
    private int startRecording(FeedType feed) throws Exception {
        Settings.setFeed(feed);
        ForwardReceiver receiver = new ForwardReceiver((byte) 0);
        int port = freePort();
        ForwardReceiver.setListenPort(port);
        receiver.startDebugLog(dir + "/");
        listen(receiver, port);
        return port;
    }

    /** Starts an F1 22 receiver on a free port that forwards to two targets, sends it the packet and gives what each target received. */
    private byte[][] forwardToBothTargets(byte[] packet) throws Exception {
        Settings.setFeed(FeedType.FEED_F12022);
        ForwardReceiver receiver = new ForwardReceiver((byte) 0);
        int port = freePort();
        ForwardReceiver.setListenPort(port);
        try (DatagramSocket out1 = new DatagramSocket(0, InetAddress.getLoopbackAddress());
                DatagramSocket out2 = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            out1.setSoTimeout(5000);
            out2.setSoTimeout(5000);
            ForwardReceiver.configureForwardOut("127.0.0.1", out1.getLocalPort(), true);
            ForwardReceiver.configureForwardLocal("127.0.0.1", out2.getLocalPort(), true);
            listen(receiver, port);
            send(packet, port);
            byte[][] received = new byte[2][];
            for (int k = 0; k < 2; k++) {
                DatagramPacket got = new DatagramPacket(new byte[3000], 3000);
                (k == 0 ? out1 : out2).receive(got);
                received[k] = Arrays.copyOf(got.getData(), got.getLength());
            }
            return received;
        }
    }

    @Test
    void everyPacketIsForwardedToBothTargets() throws Exception {
        byte[] packet = motionPacket(1);
        for (byte[] got : forwardToBothTargets(packet)) {
            assertArrayEquals(packet, got);
        }
    }

    @Test
    void theF12020ScopeStreamsF12020PacketsOfTheNextFrameForEachNewTelemetryFrame() throws Exception {
        Settings.setFeed(FeedType.FEED_F12022);
        ForwardReceiver receiver = new ForwardReceiver((byte) 0);
        int port = freePort();
        ForwardReceiver.setListenPort(port);
        Settings.getProperties().setProperty("forwardOut.scope", "F12020");
        try (DatagramSocket out1 = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            out1.setSoTimeout(5000);
            ForwardReceiver.configureForwardOut("127.0.0.1", out1.getLocalPort(), true);
            listen(receiver, port);
            int lastFrame = -1;
            for (int frame = 1; frame <= 2; frame++) {
                new CarTelemetryPacket2022(); // a new telemetry frame of the game
                send(motionPacket(frame), port);
                for (PacketType4 type : new PacketType4[] {PacketType4.Motion, PacketType4.CarTelemetry, PacketType4.LapData, PacketType4.CarStatus}) {
                    DatagramPacket got = new DatagramPacket(new byte[3000], 3000);
                    out1.receive(got);
                    PacketHeader2020 header = new PacketHeader2020(Arrays.copyOf(got.getData(), 24));
                    assertEquals(2020, header.getPacketFormat());
                    assertEquals(type, header.getPacketType());
                    assertTrue(header.getFrameIdentifier() > lastFrame || type != PacketType4.Motion);
                    lastFrame = header.getFrameIdentifier();
                }
            }
        } finally {
            Settings.getProperties().remove("forwardOut.scope");
        }
    }

    /** With both targets in the F12020 scope, the second streams the new frame too, not only the first. */
    @Test
    void bothTargetsStreamANewFrameInTheF12020Scope() throws Exception {
        Settings.getProperties().setProperty("forwardOut.scope", "F12020");
        Settings.getProperties().setProperty("forwardLocal.scope", "F12020");
        try {
            new CarTelemetryPacket2022(); // a new telemetry frame of the game
            for (byte[] got : forwardToBothTargets(motionPacket(1))) {
                assertEquals(2020, new PacketHeader2020(Arrays.copyOf(got, 24)).getPacketFormat());
            }
        } finally {
            Settings.getProperties().remove("forwardOut.scope");
            Settings.getProperties().remove("forwardLocal.scope");
        }
    }

    @Test
    void anEventPacketsButtonStatusBecomesThePressedButtons() {
        Settings.setFeed(FeedType.FEED_F12022);
        TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
        // the handler reads the buttons of the event the store holds, then stores the new one
        engine.dispatch(buttonPacket(1, 0x5));
        engine.dispatch(buttonPacket(2, 0x5));
        assertArrayEquals(new ButtonFlag[] {ButtonFlag.CROSS_OR_A, ButtonFlag.CIRCLE_OR_B}, TelemetryLapsManager.getPressedButtons());
    }

    @Test
    void aReceivedPacketComesOutAsAFrameInTheEngine() throws Exception {
        Settings.setFeed(FeedType.FEED_F12022);
        ForwardReceiver receiver = new ForwardReceiver((byte) 0);
        int port = freePort();
        ForwardReceiver.setListenPort(port);
        listen(receiver, port);
        TelemetryLapsManager engine = receiver.getLapManager();
        Thread drain = new Thread(engine);
        drain.start();
        try {
            send(motionPacket(1), port);
            send(motionPacket(2), port);
            // the frame is set before it joins the lap, in one synchronized step: wait for the lap
            waitFor(() -> engine.getCurrentLap().getLatestLap() != null);
            assertNotNull(engine.getLatestFrame());
        } finally {
            drain.interrupt();
        }
    }

    @Test
    void olderF1FramesAreDroppedButARestartAtOneIsTaken() throws Exception {
        Settings.setFeed(FeedType.FEED_F12022);
        ForwardReceiver receiver = new ForwardReceiver((byte) 0);
        int port = freePort();
        ForwardReceiver.setListenPort(port);
        listen(receiver, port);
        stopEngines();
        long dropped = ForwardReceiver.getDroppedFrames();
        int queued = ForwardReceiver.getPacketQueueSize();
        send(motionPacket(900000), port);
        send(motionPacket(899999), port);
        send(motionPacket(1), port);
        send(motionPacket(2), port);
        waitFor(() -> ForwardReceiver.getPacketQueueSize() == queued + 3);
        assertEquals(dropped + 1, ForwardReceiver.getDroppedFrames());
    }
}
