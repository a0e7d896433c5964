/*
 * Makes one spot request from socket2, waits for one reply in the shared AcUdpClient.packet and
 * dispatches it, and then the thread ends.
 */
package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;

/**
 * Send the spot request on the second socket and dispatch the reply.
 */
final class SpotRequestThread extends Thread {
    SpotRequestThread(String name) {
        super(name);
    }

    @Override
    public final void run() {
        try {

            byte[] request = AcUdpClient.buildSpotRequest();

            DatagramPacket send2 = new DatagramPacket(
                    request,
                    request.length,
                    AcUdpClient.address,
                    Settings.getFontSize());
            AcUdpClient.socket2.send(send2);

            // After the handshake, socket2 has no timeout, so this waits until a datagram arrives
            // or the socket closes.
            AcUdpClient.socket2.receive(AcUdpClient.packet);

            ForwardReceiver.dispatchAc(AcUdpClient.packet.getData(), AcUdpClient.packet.getLength());
        } catch (IOException ex) {
            RaceTelemetryHub.logException(ex);

        }

    }
}
