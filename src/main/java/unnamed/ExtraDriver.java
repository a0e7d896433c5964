/*
 * Keeps the latest status, names, throttle and position of one extra driver whose telemetry
 * arrives on its own UDP port. start creates an unbound socket and hands this object to an
 * ExtraDriverReceiver thread. That thread binds the port and writes these package-private fields
 * as datagrams arrive, looping while running is true.
 */
package unnamed;

import java.net.DatagramSocket;
import java.net.SocketException;

import javafx.scene.paint.Color;

/**
 * Receives telemetry data for an additional driver on its own UDP port
 */
public final class ExtraDriver {
    private final int id;
    private static int instances = 0;
    
    int port;
    boolean running = true;
    DatagramSocket socket;
    int driverIndex = -1;    
    
    public ExtraDriver(int instanceId, int port) {
        driverIndex=instanceId;
        this.port=port;
        // id numbers instances from 1 upward and only names the thread; driverIndex is what the
        // receiver compares with the active driver.
        id= ++instances;
    }
    
    //state
    AccStatus status = AccStatus.ACC_UNKNOWN_STATUS;
    String driverName="";
    String driverSurname="";
    String driverNationality="";
    float throttle=0f;
    //progression
    int position=1;

    public final void start() {
        try {
            MessagePane.appendMessage("ACC Swapdriver"+driverIndex+" data receiver at port "+port, Color.CORAL);
            socket=new DatagramSocket(null);
        } catch (SocketException ex) {
            // If the socket can't be created, no receiver thread starts and nothing is logged.
            return;
        }        
        new ExtraDriverReceiver(this, "ACC Extra Driver Data Receiver "+id).start();        
    }
    
    public final AccStatus getStatus() {
        return status;
    }

    public final String getDriverName() {
        return driverName;
    }

    public final String getDriverSurname() {
        return driverSurname;
    }

    public final float getThrottle() {
        return throttle;
    }
    
    
}
