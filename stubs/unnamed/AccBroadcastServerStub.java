package unnamed;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the broadcasting API of Assetto Corsa Competizione (the game's UDP port 9000), which
 * these machines lack. On 127.0.0.1 it answers BroadcastClient as the game does: REGISTER with a
 * registration result carrying connection id 1, REQUEST_ENTRY_LIST with the entry list and one
 * entry-list car per car, REQUEST_TRACK_DATA with the track, and after registering it sends a
 * real-time update (a race, in session) and one real-time car update per car, its current lap running, every 250 ms. The packets are the
 * project's own classes filled with the values given, one car per driver name:
 * AccBroadcastServerStub [port] [track] [trackMeters] [speedKmh] [driver ...]
 */
public final class AccBroadcastServerStub extends Thread implements AutoCloseable {
    private final DatagramSocket socket;
    private final byte[] entryList;
    private final List<byte[]> entryListCars = new ArrayList<>();
    private final byte[] track;
    private final List<byte[]> updates = new ArrayList<>();
    private final List<String[]> carUpdates = new ArrayList<>();
    private final long started = System.currentTimeMillis();
    private SocketAddress client;

    public AccBroadcastServerStub(int port, String trackName, int trackMeters, int speedKmh, String... drivers) throws Exception {
        super("ACC broadcasting API stand-in");
        setDaemon(true);
        socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
        socket.setSoTimeout(250);
        String[] ids = new String[3 + drivers.length];
        ids[0] = Integer.toString(InboundMessageType.ENTRY_LIST.getTypeId());
        ids[1] = "1";
        ids[2] = Integer.toString(drivers.length);
        String[] lap = lap(90000, 0);
        // event and session index, session type 10 (a race: RaceSessionType.ACC_B_RACE) and phase 5 (SessionPhase.SESSION), ...
        String[] update = {Integer.toString(InboundMessageType.REALTIME_UPDATE.getTypeId()), "0", "0", "10", "5", "0", "0", "0",
                trackName, "", "Race", "0", "60", "22", "28", "0", "0", "0"};
        updates.add(new RealTimeUpdate(concat(update, lap)).toBytes());
        for (int car = 0; car < drivers.length; car++) {
            ids[3 + car] = Integer.toString(car);
            String[] name = drivers[car].split(" ", 2);
            entryListCars.add(new EntryListCar(new String[] {Integer.toString(InboundMessageType.ENTRY_LIST_CAR.getTypeId()),
                    Integer.toString(car), "0", "Team " + drivers[car], Integer.toString(car + 1), "0", "0", "0", "1",
                    name[0], name.length > 1 ? name[1] : "", name[0].substring(0, Math.min(3, name[0].length())).toUpperCase(), "0", "0"}).toBytes());
            // car index, driver index, driver count, gear, world x, y, yaw, location (1, on track), km/h,
            // position, cup position, track position, spline, laps, delta; best, last and current lap
            String[] realtime = {Integer.toString(InboundMessageType.REALTIME_CAR_UPDATE.getTypeId()), Integer.toString(car), "0", "1", "4",
                    "0", "0", "0", "1", Integer.toString(speedKmh), Integer.toString(car + 1),
                    Integer.toString(car + 1), Integer.toString(car + 1), Float.toString(1f - (car + 1) / (float) (drivers.length + 1)), "1", "0"};
            carUpdates.add(concat(realtime, concat(lap(90000 + 100 * car, car), lap(90000 + 100 * car, car))));
        }
        entryList = new EntryList(ids).toBytes();
        track = new TrackPacket(new String[] {Integer.toString(InboundMessageType.TRACK_DATA.getTypeId()), "1", trackName, "0",
                Integer.toString(trackMeters), "0", "0"}).toBytes();
    }

    /** A lap record with three 30-second splits: lap ms, car, driver, split count, splits, invalid, pit in, out lap, in lap. */
    private static String[] lap(int lapMillis, int car) {
        return new String[] {Integer.toString(lapMillis), Integer.toString(car), "0", "3", "30000", "30000", "30000", "0", "0", "0", "0"};
    }

    private static String[] concat(String[] a, String[] b) {
        String[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    private void send(byte[] data, SocketAddress to) throws Exception {
        socket.send(new DatagramPacket(data, data.length, to));
    }

    @Override
    public void run() {
        byte[] buf = new byte[3000];
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(request);
                    int command = buf[0];
                    if (command == ClientCommand.REGISTER_COMMAND_APPLICATION.getCommandId()) {
                        client = request.getSocketAddress();
                        // registration result: type, connection id, success, read-only, no error text
                        send(new byte[] {(byte) InboundMessageType.REGISTRATION_RESULT.getTypeId(), 1, 0, 0, 0, 1, 0, 0, 0}, client);
                    } else if (command == ClientCommand.REQUEST_ENTRY_LIST.getCommandId()) {
                        send(entryList, request.getSocketAddress());
                        for (byte[] car : entryListCars) send(car, request.getSocketAddress());
                    } else if (command == ClientCommand.REQUEST_TRACK_DATA.getCommandId()) {
                        send(track, request.getSocketAddress());
                    } else if (command == ClientCommand.UNREGISTER_COMMAND_APPLICATION.getCommandId()) {
                        client = null;
                    }
                } catch (SocketTimeoutException ste) {
                    if (client != null) {
                        for (byte[] update : updates) send(update, client);
                        // the current lap time runs on with the clock, as a driving car's does
                        for (String[] car : carUpdates) send(new RealTimeCarUpdate(concat(car, lap((int) ((System.currentTimeMillis() - started) % 90000), Integer.parseInt(car[1])))).toBytes(), client);
                    }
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
        AccBroadcastServerStub server = new AccBroadcastServerStub(args.length > 0 ? Integer.parseInt(args[0]) : 9000,
                args.length > 1 ? args[1] : "monza", args.length > 2 ? Integer.parseInt(args[2]) : 5793,
                args.length > 3 ? Integer.parseInt(args[3]) : 200,
                args.length > 4 ? Arrays.copyOfRange(args, 4, args.length) : new String[] {"Anna Berg", "Carl Dahl"});
        System.out.println("ACC broadcasting API stand-in on 127.0.0.1:" + server.socket.getLocalPort());
        server.run();
    }
}
