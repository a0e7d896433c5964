package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.BindException;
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
        PacketHeader5 header = new PacketHeader5(new String[] {"2022", "1", "0", "1", "0", "7", "1.5", "" + frameId, "0", "255"});
        System.arraycopy(header.toBytes(), 0, packet, 0, 24);
        return packet;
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

    /** Starts the receive loop on its own thread and waits until it holds the port. */
    private static void listen(ForwardReceiver receiver, int port) throws Exception {
        Thread loop = new Thread(receiver::run);
        loop.setDaemon(true);
        loop.start();
        waitFor(() -> {
            try (DatagramSocket probe = new DatagramSocket(port)) {
                return false;
            } catch (BindException ex) {
                return true;
            } catch (Exception ex) {
                return false;
            }
        });
    }

    @Test
    void serverOnlyModePrintsItsAddressAndTheReceivedPackets() throws Exception {
        int port = freePort();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            Thread server = new Thread(() -> RunOnlyServer.main(new String[] {"F122", "" + port}));
            server.setDaemon(true);
            server.start();
            waitFor(() -> out.toString().contains("127.0.0.1:" + port));
            send(motionPacket(5), port);
            waitFor(() -> out.toString().contains("# 0 1464"));
        } finally {
            System.setOut(console);
        }
    }

    @Test
    void recordingWritesTheReceivedPacketsToTheFeedsCsvFile() throws Exception {
        Settings.setFeed(FeedType.FEED_F12022);
        ForwardReceiver receiver = new ForwardReceiver((byte) 0);
        int port = freePort();
        ForwardReceiver.setListenPort(port);
        receiver.startDebugLog(dir + "/");
        listen(receiver, port);
        send(motionPacket(1), port);
        Path csv = dir.resolve("debug_data_FEED_F12022.csv");
        waitFor(() -> {
            try {
                return Files.readAllLines(csv).size() >= 3;
            } catch (Exception ex) {
                return false;
            }
        });
        List<String> lines = Files.readAllLines(csv);
        assertEquals("2022,1,", lines.get(0));
        assertTrue(lines.get(2).startsWith("0,"));
    }

    @Test
    void everyPacketIsForwardedToBothTargets() throws Exception {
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
            byte[] packet = motionPacket(1);
            send(packet, port);
            for (DatagramSocket target : new DatagramSocket[] {out1, out2}) {
                DatagramPacket got = new DatagramPacket(new byte[2000], 2000);
                target.receive(got);
                assertArrayEquals(packet, Arrays.copyOf(got.getData(), got.getLength()));
            }
        }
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
            waitFor(() -> engine.getSessionSettings() != null);
            assertNotNull(engine.getCurrentLap().getLatestLap());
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
