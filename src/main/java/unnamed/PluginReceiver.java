/*
 * Receives AC plugin datagrams on one socket bound by PluginReceiverThread. Each packet goes to
 * ForwardReceiver twice, first as raw bytes and then as the packet itself. The class also keeps a
 * packet count and a running average of the time between packets.
 */
package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

import javafx.scene.paint.Color;

/**
 * Receiver of AC plugin data. Each received packet is handed to ForwardReceiver.
 */
public final class PluginReceiver {

    /**
     * The socket for receiving data at.
     */
    private static DatagramSocket socket;


    /**
     * Start listener thread.
     */
    public static void start2() {
        new PluginReceiverThread("AC Plugin data receiver").start();
    }

    /**
     * Bind the socket, to the configured address if one is set.
     */
    static boolean bindSocket() {
        try {
            socket = new DatagramSocket(null);
            // Both options are set before bind, because address reuse must be enabled before
            // binding to take effect.
            socket.setReuseAddress(true);
            socket.setBroadcast(true);

            // With an empty session name, the socket binds every local address on port
            // Settings.getFontWeight(). Otherwise it binds only the address that the session name
            // gives.
            if (Settings.getSessionName().equalsIgnoreCase("")) {
                socket.bind(new InetSocketAddress(Settings.getFontWeight()));
            } else {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("Using ip ");
                sb2.append(Settings.getSessionName());
                sb2.append(" to bind");
                MessageLogPane.appendMessage(sb2.toString(), Color.CORAL);
                socket.bind(new InetSocketAddress(Settings.getSessionName(),
                    Settings.getFontWeight()));
            }
            return true;
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
            // The socket is closed only if it never got bound, and the method then returns false.
            if (socket != null && !socket.isBound()) {
                socket.close();
            }
        }
        return false;
    }

    /**
     * Intervals between received packets.
     */
    private static RunningAverageLong stats = new RunningAverageLong();

    /**
     * Number of packets received.
     */
    private static long packetCount = 0;

    /**
     * Get the average interval between received packets, in nanoseconds.
     */
    public static long getPacketRate() {
        return stats.getAverage();
    }

    public static long getPacketCount() {
        return packetCount;
    }

    static long receiveLoop() {
        stats = new RunningAverageLong();
        long start = 0L;

        while (true) {
            try {

                // A new array is made for each packet, with its size taken from
                // FeedParams.sampleRate. For example, a rate of 4 gives 1 + 4*266 = 1065 bytes.
                byte[] buf = new byte[1 + FeedParams.sampleRate * 266];
                DatagramPacket pkg = new DatagramPacket(buf, buf.length);

                // Receive packet
                socket.receive(pkg);

                // Calculate statistics :
                if (start == 0L) {
                    // The first packet only starts the clock. Each later packet adds the
                    // nanoseconds since the previous receive, so getPacketRate reports an
                    // interval, not a rate.
                    start = System.nanoTime();
                } else {
                    stats.addSample(System.nanoTime() - start);
                    start = System.nanoTime();
                }

                ForwardReceiver.dispatchRaw(pkg.getData(), pkg.getLength(), pkg.getOffset());

                ForwardReceiver.dispatchPacket(pkg);

                packetCount ++;
            } catch (IOException iox) {
                // Errors are logged and the loop goes on, so this method never returns.
                RaceTelemetryHub.logException(iox);

            }

        }

    }

}
