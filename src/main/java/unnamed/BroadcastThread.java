/*
 * Named thread whose run calls the given client's run, keeping the broadcast loop off the caller's
 * thread.
 */
package unnamed;

final class BroadcastThread extends Thread {
    
    private BroadcastClient client;

    BroadcastThread(String string, BroadcastClient client) {
        super(string);
        this.client = client;
    }
    
    @Override
    public final void run() {
        client.run();
    }
    
}
