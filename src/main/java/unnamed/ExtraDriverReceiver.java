/*
 * Runs one extra driver's receive loop: it binds that driver's socket to its port, then reads
 * datagrams into one 2000-byte buffer while running is true. Byte 0 selects the packet kind, and
 * status and position, throttle or driver names are copied into the ExtraDriver. Every packet is
 * then passed to ForwardReceiver. An I/O error is logged and the loop goes on; a bind failure
 * closes the socket and ends the thread.
 */
package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.Arrays;
import java.util.logging.Level;

/**
 * The thread handles data coming from the extra drivers
 */
final class ExtraDriverReceiver extends Thread {

    private ExtraDriver driver;
    
    ExtraDriverReceiver(ExtraDriver p,String info) {
        super(info);
        this.driver = p;
    }

    @Override
    public final void run() {
        byte[] buffer = new byte[2000];
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        try {
            driver.socket.bind(new InetSocketAddress(driver.port));
        } catch (SocketException ex) {
            RaceTelemetryHub.logException(ex);
            driver.socket.close();
            return;
        }
        while (driver.running) {
            try {
                // receive data:
                driver.socket.receive(packet);
                // Status is the int at bytes 5 to 8 and position the int at bytes 161 to 164;
                // throttle below is the float at bytes 29 to 32.
                if (packet.getData()[0] == PacketType.GRAPHICS.getPacketId()) {
                    driver.status=AccStatus.fromCode((int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(packet.getData(), 5, 9)));
                    driver.position=(int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(packet.getData(), 161, 165));
                }
                if (packet.getData()[0] == PacketType.PHYSICS.getPacketId()) {
                    driver.throttle=ByteCodec.bytesToFloat(Arrays.copyOfRange(packet.getData(), 29, 33));
                }
                if (packet.getData()[0] == PacketType.STATIC.getPacketId()) {
                    try {
                        AccStaticPacket p=new AccStaticPacket(Arrays.copyOfRange(packet.getData(), packet.getOffset(), packet.getLength()));
                        driver.driverName=p.getDriverFirstName();
                        driver.driverSurname=p.getDriverLastName();
                        driver.driverNationality=p.getPlayerNick();
                    } catch (Exception e) {
                        RaceTelemetryHub.logException(e);
                    }
                }
                // the driver following the active one is parsed as main data
                if (ForwardReceiver.getActiveDriver()+1==driver.driverIndex) {
                    System.out.println("Parse ACC 2");
                    ForwardReceiver.dispatchBroadcast(packet.getData(), packet.getLength(), packet.getOffset());
                }
                else {
                    // Packets from every other extra driver still reach ForwardReceiver, through
                    // the broadcast-only path.
                    ForwardReceiver.dispatchBroadcastOnly(packet.getData(), packet.getLength(), packet.getOffset());
                }
            } catch (IOException ex) {
                RaceTelemetryHub.logException(ex, Level.SEVERE);
            }
        }
    }
}
