/*
 * A Runnable whose run() calls run() on the ForwardReceiver given at construction.
 */
package unnamed;

public final class PollTask implements Runnable {
    private ForwardReceiver hub;
    
    public PollTask(ForwardReceiver hub) {
         this.hub = hub;
    }
    
    @Override
    public final void run() {
         hub.run();
         
    }

}
