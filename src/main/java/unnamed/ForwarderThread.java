/*
 * Drains one UdpForwarder's queue and sends each packet's bytes to that forwarder's address and
 * port through the shared ForwardReceiver.sendSocket.
 */
package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.time.LocalTime;

/**
 * Thread that takes packets from a forwarder's queue and sends them on.
 */
final class ForwarderThread extends Thread {
    /**
     * Forwarder which this thread belongs to.
     */
    private UdpForwarder forwarder;

    ForwarderThread(UdpForwarder forwarder, String name) {
         super(name);
         this.forwarder = forwarder;
    }


    @Override
    public final void run() {
        // running is checked only between packets, so a thread blocked in take keeps waiting until
        // one more packet arrives.
        while (this.forwarder.running) {
            try {
                // The forwarder's lock stays held for the whole time take waits.
                synchronized (this.forwarder.lock) {
                    DatagramPacket packet = (DatagramPacket) this.forwarder.queue.take();
                    DatagramPacket packet2 = new DatagramPacket(packet.getData(),
                        packet.getLength(), this.forwarder.address, this.forwarder.port);
                    try {
                        if (ForwardReceiver.sendSocket != null) {
                            ForwardReceiver.sendSocket.send(packet2);
                        }
                    } catch (IOException ioe) {
                        System.out.println(LocalTime.now()
                            + " : len was " + packet.getLength());
                        RaceTelemetryHub.logException(ioe);
                    }
                    // The count goes up even when the send failed or there was no send socket.
                    this.forwarder.packetsSent++;
                }
            } catch (Exception e) {
                // Any other exception, including an interrupt during take, is logged and the loop
                // goes on.
                RaceTelemetryHub.logException(e);

            }
        }

    }
}
