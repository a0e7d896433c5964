package unnamed;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the UDP server of Assetto Corsa itself (the game's remote telemetry port), which
 * these machines lack. On 127.0.0.1 it answers AcUdpClient's 12-byte requests as the game does:
 * operation 0 (handshake) with a 408-byte TrackData, operation 1 (subscribe update) with a 328-byte
 * AcTelemetry and then one every 100 ms to that socket, operation 2 (subscribe spot) with a 212-byte
 * LapInfo, operation 3 (dismiss) ends the stream. The packets are the project's own classes filled
 * with the values given (their leading type byte is dropped, as the game sends none):
 * AcUdpServerStub [port] [car] [driver] [track] [speedKmh] [gear] [lapMillis]
 */
public final class AcUdpServerStub extends Thread implements AutoCloseable {
    private final DatagramSocket socket;
    private final byte[] trackData;
    private final byte[] telemetry;
    private final byte[] lapInfo;
    private final Set<SocketAddress> subscribers = ConcurrentHashMap.newKeySet();

    public AcUdpServerStub(int port, String car, String driver, String track, float speedKmh, int gear, int lapMillis) throws Exception {
        super("AC UDP server stand-in");
        setDaemon(true);
        socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
        socket.setSoTimeout(100);
        trackData = withoutType(new TrackData(new String[] {Integer.toString(PacketType2.AC_TRACK_DATA.getId()), car, driver, "0", "1", track, ""}).toBytes());
        String[] values = new AcTelemetry().toStrings();
        // AC's car record: speed km/h, mph and m/s at 3 to 5, last lap ms at 16, lap count at 18, gear at 24
        values[3] = Float.toString(speedKmh);
        values[4] = Float.toString(speedKmh / 1.609344f);
        values[5] = Float.toString(speedKmh / 3.6f);
        values[16] = Integer.toString(lapMillis);
        values[18] = "1";
        values[24] = Integer.toString(gear);
        telemetry = withoutType(new AcTelemetry(values).toBytes());
        lapInfo = withoutType(new LapInfo(new String[] {Integer.toString(PacketType2.AC_LAPINFO.getId()), Integer.toString(lapMillis), "1", driver, car, "0"}).toBytes());
    }

    private static byte[] withoutType(byte[] packet) {
        return Arrays.copyOfRange(packet, 1, packet.length);
    }

    private void send(byte[] data, SocketAddress to) throws Exception {
        socket.send(new DatagramPacket(data, data.length, to));
    }

    @Override
    public void run() {
        byte[] buf = new byte[12];
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(request);
                    switch (ByteCodec.packInt32(buf[8], buf[9], buf[10], buf[11])) {
                        case 0:
                            send(trackData, request.getSocketAddress());
                            break;
                        case 1:
                            subscribers.add(request.getSocketAddress());
                            send(telemetry, request.getSocketAddress());
                            break;
                        case 2:
                            send(lapInfo, request.getSocketAddress());
                            break;
                        case 3:
                            subscribers.remove(request.getSocketAddress());
                            break;
                        default:
                            break;
                    }
                } catch (SocketTimeoutException ste) {
                    for (SocketAddress to : subscribers) send(telemetry, to);
                }
            } catch (Exception ex) {
                if (!socket.isClosed()) ex.printStackTrace(System.out);
            }
        }
    }

    @Override
    public void close() {
        socket.close();
    }

    public static void main(String[] args) throws Exception {
        AcUdpServerStub server = new AcUdpServerStub(args.length > 0 ? Integer.parseInt(args[0]) : 9996,
                args.length > 1 ? args[1] : "ks_audi_r8_lms", args.length > 2 ? args[2] : "Driver",
                args.length > 3 ? args[3] : "monza", args.length > 4 ? Float.parseFloat(args[4]) : 200f,
                args.length > 5 ? Integer.parseInt(args[5]) : 4, args.length > 6 ? Integer.parseInt(args[6]) : 90000);
        System.out.println("AC UDP server stand-in on 127.0.0.1:" + server.socket.getLocalPort());
        server.run();
    }
}
