/*
 * Binds the plugin socket and, only if that succeeds, runs the endless receive loop on this
 * thread. If the bind fails, it posts a red message and the thread ends.
 */
package unnamed;

import javafx.scene.paint.Color;

/**
 * Thread for receiving the AC plugin data.
 */
final class PluginReceiverThread extends Thread {
     PluginReceiverThread(String name) {
         super(name);
     }
     
     @Override
     public final void run() {
        if (PluginReceiver.bindSocket()) {
            if (ForwardReceiver.isDebugMode()) {
                System.out.println("Started AC Plugin data receiver");
            }
            MessagePane.appendMessage("AC Plugin data receiver started. ", Color.GREEN);
            PluginReceiver.receiveLoop();
        } else {
            MessagePane.appendMessage("AC Plugin data receiver NOT started. ", Color.RED);
        }
     }
}
