package unnamed;

/**
 * Thread running the receive loop of the second AC UDP socket.
 */
final class LapInfoReaderThread extends Thread {
    
    LapInfoReaderThread(String name) {
        super(name);
    }

    @Override
    public final void run() {
        // Ends only when listening is cleared and one more packet arrives on socket2.
        AcUdpClient.receiveLoop();
         
    }
}
