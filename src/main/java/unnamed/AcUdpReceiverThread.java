/*
 * Runs the AC UDP client on its own thread: handshake, then startSession, then listen, whose loop
 * keeps the thread alive.
 */
package unnamed;

import javafx.scene.paint.Color;

/**
 * Thread for receiving the AC data in UDP.
 */
final class AcUdpReceiverThread extends Thread {
     AcUdpReceiverThread(String name) {
         super(name);
     }
     
     @Override
     public final void run() {
        MessagePane.appendMessage("AC UDP receiver started ...", Color.CORAL);
        // The return codes are ignored, so listen runs even if the handshake or session start
        // failed.
        AcUdpClient.handshake();
        AcUdpClient.startSession();
        MessagePane.appendMessage("AC UDP receiver connected. ", Color.GREEN);
        if (ForwardReceiver.isDebugMode()) {
            System.out.println("Started AC UDP receiver");
        }
        AcUdpClient.listen();
     }
}
