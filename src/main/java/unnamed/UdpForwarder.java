package unnamed;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * UDP forwarder, which sends queued packets on to one address and port.
 */
final class UdpForwarder {
    
    /**
     * Queue of data to be sent out.
     */
    final BlockingQueue queue;
    
    /**
     * Address to send to.
     */
    final InetAddress address;
    
    /**
     * Port to send to.
     */
    final int port;
    
    /**
     * Internal id, for messaging purposes.
     */
    private int id;
    
    /**
     * Number of forwarded packets so far.
     */
    long packetsSent;
    
    /**
     * True if should be running.
     */
    boolean running;
    
    /**
     * Lock held while a packet is taken from the queue and sent.
     */
    final Object lock;
    
    /**
     * Hub passed in at construction.
     */
    private ForwardReceiver hub;

    /**
     * Create a UDP forwarder.
     */
    public UdpForwarder(ForwardReceiver hub, InetAddress address, int port) {
        this.hub = hub;
        this.packetsSent = 0;
        this.running = true;
        this.lock = new Object();
        // Unbounded queue; the cap of 20 is applied in enqueue instead.
        this.queue = new LinkedBlockingQueue();
        StringBuilder sb = new StringBuilder();
        sb.append("UDP forwarder ");
        sb.append(id);
        new ForwarderThread(this, sb.toString()).start();
        // Each forwarder takes the next value of the shared counter as its id.
        ForwardReceiver.counter ++;
        this.id = ForwardReceiver.counter;
        MessagePane.appendMessage("Started UDPforwarder "+this.id, ColorPalette.getContrastText());
        this.address = address;
        this.port = port;
    }
    
   
   /**
    * Get size of the queue.
    */
   public final int getQueueSize() {
        return this.queue.size();
   }
   
   /**
    * Get the number of packets the forwarder has sent.
    */
   public final long getPacketsSent() {
       return this.packetsSent;
   }
   
   /**
    * Packets are dropped without notice while 20 or more are waiting; an unbounded
    * LinkedBlockingQueue never blocks on put.
    */
   public final void enqueue(DatagramPacket packet) {
       try {
           if (this.queue.size() < 20) {
                this.queue.put(packet);
           }
           
       } catch(Exception e) {
           // put may throw InterruptedException; it is logged and the packet is lost.
           RaceTelemetryHub.logException(e);
           
       }
       
   }
    
}
