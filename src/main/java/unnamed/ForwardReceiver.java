/*
 * Receives UDP telemetry for the game feed chosen in Settings, and copies each payload into a
 * shared unbounded queue that other code drains through takePacket. When recording is on, it also
 * writes decoded rows to a CSV file. It forwards either the raw datagram or re-encoded packets to
 * up to two UdpForwarder targets. The constructors call configureFeed to pick the port and buffer
 * size. run then binds the socket, resolves the forward hosts, creates the senders and starts the
 * helper clients and slot pollers, and loops until stop clears running. Almost all state is static
 * and shared by every instance and thread, so set up forwarding after construction and before run.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.scene.paint.Color;

public final class ForwardReceiver {

    /**
     * Port that run binds the receive socket to. configureFeed and setListenPort overwrite this
     * 20777 default before run reads it.
     */
    private static int listenPort = 20777;
    /**
     * Only read and written through getLocalHost and setLocalHost here; run does not use it when
     * binding.
     */
    private static String localHost = "127.0.0.1";
    /**
     * This evaluates to 60000. Every branch of configureFeed replaces it. run uses it only for
     * feeds other than Project Cars and RaceRoom, which get fixed buffer sizes.
     */
    private static int bufferSize = Math.max(1289, 60000);
    /**
     * Target 1, the "out" target: its enable flag, host and port. run reads these once to resolve
     * the address and create forwardOutSender, so changes made after run starts do not re-target
     * an existing sender.
     */
    private static boolean forwardOut = false;
    private static String forwardOutHost = "127.0.0.1";
    private static int forwardOutPort = 20776;
    /**
     * Target 2, the "local" target, with the same rules as target 1.
     */
    private static boolean forwardLocal = false;
    /**
     * Evaluated when the class loads, not when run starts. configureForwardLocal and
     * setForwardLocalHost overwrite it.
     */
    private static String forwardLocalHost = Settings.getSecondaryRelayHost();
    private static int forwardLocalPort = 20777;

    /**
     * Gates receiving in run's loop. Both constructors set it to true and nothing in this class
     * clears it.
     */
    private boolean listen;
    private final TelemetryLapsManager lapManager;

    /**
     * Set only by enableDebugMode. Besides the console dumps, it changes behaviour: a bind failure
     * no longer exits, RF2 packets are no longer queued, and the debug branches decode extra
     * objects.
     */
    private static boolean debugMode = false;
    /**
     * Condition of run's loop. stop clears it.
     */
    private static boolean running = true;
    /**
     * Refreshed from bytes 5 to 8 of each ACC graphics packet that run receives; read through
     * getAccStatus.
     */
    private static AccStatus accStatus = AccStatus.ACC_UNKNOWN_STATUS;
    private static int activeDriver = 0;
    /**
     * Set by startDebugLog and cleared there if the file cannot be opened. While it is true, every
     * dispatch path writes CSV rows through debugWriter.
     */
    private static boolean recording = false;
    /**
     * Holds byte[] copies of received payloads for takePacket. It is created without a capacity,
     * so put does not wait for space and add does not fail until Integer.MAX_VALUE entries are
     * queued.
     */
    private static BlockingQueue packetQueue = new LinkedBlockingQueue();
    
    /**
     * Created in run only when the matching flag is on at that moment, and null otherwise. The
     * getters below report 0 for a null sender.
     */
    private static UdpForwarder forwardOutSender;
    private static UdpForwarder forwardLocalSender;
    
    // Queue sizes and counters of the forwarding senders
    public static int getForwardOutQueueSize() {
        return forwardOutSender != null ? forwardOutSender.getQueueSize() : 0;
    }
    
    public static int getForwardLocalQueueSize() {
        return forwardLocalSender != null ? forwardLocalSender.getQueueSize() : 0;
    }
    
    /**
     * Returns the sender's getPacketsSent count, not a byte total, or 0 before run has created the
     * sender.
     */
    public static long getForwardOutBytes() {
        return forwardOutSender != null ? forwardOutSender.getPacketsSent() : 0;
    }
    
    public static long getForwardLocalBytes() {
        return forwardLocalSender != null ? forwardLocalSender.getPacketsSent() : 0;
    }
    
    static int counter = 0;
    /**
     * Pollers for extra-driver slots 2 to 5. run starts one for each AC-family slot whose setting
     * is above 0. A null poller is what isSlotEmpty treats as an empty slot.
     */
    private static ExtraDriver telemetryPoller2;
    private static ExtraDriver telemetryPoller3;
    private static ExtraDriver telemetryPoller4;
    private static ExtraDriver telemetryPoller5;

    /**
     * configureFeed runs first so the port and buffer size follow the feed selected now.
     * forwardOut and forwardLocal are static, so constructing any instance turns both kinds of
     * forwarding off for the whole process. Call configureForwardOut or configureForwardLocal
     * after construction.
     */
    public ForwardReceiver() {
        configureFeed();
        this.lapManager = new TelemetryLapsManager(this);
        this.listen = true;
        this.forwardOut = false;
        this.forwardLocal = false;
    }

    /**
     * Behaves like the no-argument constructor plus a console line; the byte argument is not read.
     */
    public ForwardReceiver(byte ignored) {
        System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": nonllkkd");
        configureFeed();
        this.lapManager = new TelemetryLapsManager(this);
        this.listen = true;
        this.forwardOut = false;
        this.forwardLocal = false;
    }

    /**
     * Chooses listenPort and bufferSize for the current feed. For example, FEED_ACC gives a buffer
     * of 1629 and the port from FeedType.FEED_ACC. Every F1, Dirt Rally and GRID feed listens on
     * 20777. Feeds from F1 2018 on use FeedParams.DEFAULT_BUFFER_SIZE.
     */
    private static void configureFeed() {
        switch (Settings.getFeed()) {
            case FEED_AC:
                listenPort = FeedType.FEED_AC.getPort();
                bufferSize = FeedParams.AC_BUFFER_SIZE;
                break;
            case FEED_ACC:
                listenPort = FeedType.FEED_ACC.getPort();
                bufferSize = 1629;
                break;
            case FEED_AMS2:
                bufferSize = 1500;
                listenPort = FeedType.FEED_AMS2.getPort();
                break;
            case FEED_KARTKRAFT:
                bufferSize = 3000;
                listenPort = FeedType.FEED_KARTKRAFT.getPort();
                break;
            case FEED_PC2:
                bufferSize = 1500;
                listenPort = FeedType.FEED_PC2.getPort();
                break;
            case FEED_R3E:
                bufferSize = 39320;
                listenPort = FeedType.FEED_R3E.getPort();
                break;
            case FEED_RF2:
                bufferSize = 60737;
                listenPort = FeedType.FEED_RF2.getPort();
                break;
            case FEED_F12012:
                bufferSize = F12012Data.getPacketSize();
                listenPort = 20777;
                break;
            case FEED_F12013:
                bufferSize = F12013Data.getPacketLength();
                listenPort = 20777;
                break;
            case FEED_F12014:
                bufferSize = TelemetryPacket.getPacketSize();
                listenPort = 20777;
                break;
            case FEED_F12015:
                bufferSize = CarTelemetrySample.getByteLength();
                listenPort = 20777;
                break;
            case FEED_F12016:
                bufferSize = CarState.getRecordLength();
                listenPort = 20777;
                break;
            case FEED_F12017:
                bufferSize = 1289;
                listenPort = 20777;
                break;
            case FEED_F12018:
            case FEED_F12019:
            case FEED_F12020:
            case FEED_F12021:
            case FEED_F12022:
            case FEED_DR1:
            case FEED_DR2:
            case FEED_GRID2:
                bufferSize = FeedParams.DEFAULT_BUFFER_SIZE;
                listenPort = 20777;
                break;
            // An unlisted feed throws out of the constructor when the hub's debug flag is on.
            // Otherwise it falls back to the default buffer size and port 20777.
            default:
                if (RaceTelemetryHub.isDebug()) {
                    throw new IllegalArgumentException("bad not implemented for this feed ");
                }
                bufferSize = FeedParams.DEFAULT_BUFFER_SIZE;
                listenPort = 20777;
        }
    }

    /**
     * Sets enable, host and port of target 1 in one call. The new values reach the network only on
     * the next run, which resolves the address and builds the sender.
     */
    public static void configureForwardOut(String ip, int port, boolean enable) {
        ForwardReceiver.forwardOut = enable;
        ForwardReceiver.forwardOutHost = ip;
        ForwardReceiver.forwardOutPort = port;
    }

    /**
     * Changes only the stored host; an already created sender keeps the address it was built with.
     */
    public static void setForwardOutHost(String diffHost) {
        forwardOutHost = diffHost;
    }

    public static void setForwardOutPort(int diffPort) {
        forwardOutPort = diffPort;
    }

    /**
     * Sets enable, host and port of target 2 in one call. Like target 1, they are applied only
     * when run next starts.
     */
    public static void configureForwardLocal(String ip, int port, boolean enable) {
        ForwardReceiver.forwardLocal = enable;
        ForwardReceiver.forwardLocalHost = ip;
        ForwardReceiver.forwardLocalPort = port;
    }

    public static void setForwardLocalHost(String diffHost) {
        forwardLocalHost = diffHost;
    }

    public static void setForwardLocalPort(int diffPort) {
        forwardLocalPort = diffPort;
    }

    public static int getListenPort() {
        return listenPort;
    }

    /**
     * Non-positive ports fall back to 20777. For example, 0 or -5 give 20777 and 9996 stays 9996.
     * This matters only for a bind that has not happened yet.
     */
    public static void setListenPort(int diffPort) {
        if (diffPort > 0) {
            listenPort = diffPort;
        } else {
            listenPort = 20777;
        }
    }

    public static String getLocalHost() {
        return localHost;
    }

    public static void setLocalHost(String address) {
        localHost = address;
    }

    public static boolean isForwardOut() {
        return forwardOut;
    }

    public static void setForwardOut(boolean forward) {
        forwardOut = forward;
    }

    /**
     * Gives "true" or "false" for target 1's flag.
     */
    public static String forwardOutString() {
        return Boolean.toString(forwardOut);
    }

    public static String getForwardOutHost() {
        return forwardOutHost;
    }

    public static int getForwardOutPort() {
        return forwardOutPort;
    }

    public static boolean isForwardLocal() {
        return forwardLocal;
    }

    public static void setForwardLocal(boolean forward) {
        forwardLocal = forward;
    }

    /**
     * Gives "true" or "false" for target 2's flag.
     */
    public static String forwardLocalString() {
        return Boolean.toString(forwardLocal);
    }

    public static String getForwardLocalHost() {
        return forwardLocalHost;
    }

    public static int getForwardLocalPort() {
        return forwardLocalPort;
    }

    /**
     * Set once in the constructor and passed a reference to this receiver.
     */
    public final TelemetryLapsManager getLapManager() {
        return lapManager;
    }

    /**
     * Starts at 1. run adds one per successful receive, and dispatchUdp adds one per full frame it
     * records. The value is written as the second CSV column of every row.
     */
    private static long packetCount = 1L;

    /**
     * Opened by run on an ephemeral local port and closed when the loop ends. The shown code hands
     * it to nothing else.
     */
    static DatagramSocket sendSocket;

    /**
     * Resolved once per run from the host strings current at that time. They stay null when
     * resolution fails.
     */
    private static InetAddress forwardOutAddress = null;
    private static InetAddress forwardLocalAddress = null;

    /**
     * Serialises forwarding between run and dispatchPacket. This keeps sendToSender's counters and
     * its lastSent scratch from being updated by two calls at once.
     */
    private static final Object packetLock = new Object();

    /**
     * Runs on the calling thread until stop is called. It binds, prepares the senders, starts the
     * helper clients, then receives, dispatches and forwards one datagram per loop pass. Both
     * sockets are closed at the end.
     */
    public final void run() {
        DatagramSocket recvSocket = null;
        try {
            // Created unbound by passing null, so the reuse and broadcast options can be set
            // before the bind in the else branch.
            recvSocket = new DatagramSocket(null);
            if (Settings.isBindAnyAddress()) {
                recvSocket.close();
                recvSocket = new DatagramSocket(listenPort, InetAddress.getByName("0.0.0.0"));
                recvSocket.setReuseAddress(true);
                recvSocket.setBroadcast(true);
            } else {
                recvSocket.setReuseAddress(true);
                recvSocket.setBroadcast(true);
                // An empty bind address binds the wildcard address on listenPort. Any other value
                // binds that address, and the choice is shown in the message pane.
                if (!Settings.getBindAddress().equalsIgnoreCase("")) {
                    MessagePane.appendMessage("Using ip " + Settings.getBindAddress() + " to bind", Color.CORAL);
                    recvSocket.bind(new InetSocketAddress(Settings.getBindAddress(), listenPort));
                } else {
                    recvSocket.bind(new InetSocketAddress(listenPort));
                }
            }
        } catch (SocketException | UnknownHostException ex) {
            // Outside debug mode a bind failure ends the whole process with status 1. In debug
            // mode only the stack trace is printed and run carries on.
            if (!debugMode) {
                MessagePane.appendMessage("SocketException/UnknownHostException in binding.", Color.RED);
                ex.printStackTrace(System.out);
                Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.INFO, "Cannot create socket. Are you trying to run two instances listening to the same port?");
                Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.SEVERE, ex.toString(), ex);
                System.exit(1);
            } else {
                ex.printStackTrace(System.out);
            }
        }

        sendSocket = null;
        try {
            // No port is given, so the socket gets an ephemeral local port. A failure is logged
            // and sendSocket stays null.
            sendSocket = new DatagramSocket();
        } catch (SocketException ex) {
            Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.INFO, "Cannot set outgoing socket.");
            Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.SEVERE, ex.toString(), ex);
            ex.printStackTrace(System.out);
        }

        forwardOutAddress = null;
        try {
            // An unresolvable host is logged and leaves the address null. The sender below is
            // still created with that value if its flag is on.
            forwardOutAddress = InetAddress.getByName(forwardOutHost);
        } catch (UnknownHostException ex) {
            Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.INFO, "Cannot resolve the outgoing IP address {0}.", forwardOutHost);
            Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.SEVERE, ex.toString(), ex);
            ex.printStackTrace(System.out);
        }

        forwardLocalAddress = null;
        try {
            forwardLocalAddress = InetAddress.getByName(forwardLocalHost);
        } catch (UnknownHostException ex) {
            Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.INFO, "Cannot resolve the outgoing IP address {0}.", forwardLocalHost);
            Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.SEVERE, ex.toString(), ex);
        }

        // Senders exist only for flags that are on now. Enabling a flag later leaves the sender
        // null, so the enqueue inside sendToSender throws a NullPointerException that its catch
        // logs.
        if (forwardOut) {
            forwardOutSender = new UdpForwarder(this, forwardOutAddress, forwardOutPort);
        }
        if (forwardLocal) {
            forwardLocalSender = new UdpForwarder(this, forwardLocalAddress, forwardLocalPort);
        }

        // For AC-family feeds with the client enabled, only AcUdpClient.start3 is called. The
        // address and port read here are not passed to it.
        if (Settings.getFeed().isAcFamily() && Settings.isAcClientEnabled()) {
            String address = Settings.getAcClientAddress();
            Settings.getAcClientPort();
            AcUdpClient.start3();
        }
        // Each slot from 2 to 5 whose setting is above 0 gets its own ExtraDriver, built from the
        // slot number and setting and started at once.
        if (Settings.getFeed().isAcFamily() && Settings.getSlot2Setting() > 0) { // if slot #2 is not off
            telemetryPoller2 = new ExtraDriver(2, Settings.getSlot2Setting());
            telemetryPoller2.start();

        }
        if (Settings.getFeed().isAcFamily() && Settings.getSlot3Setting() > 0) { // if slot #3 is not off
            telemetryPoller3 = new ExtraDriver(3, Settings.getSlot3Setting());
            telemetryPoller3.start();

        }
        if (Settings.getFeed().isAcFamily() && Settings.getSlot4Setting() > 0) { // if slot #4 is not off
            telemetryPoller4 = new ExtraDriver(4, Settings.getSlot4Setting());
            telemetryPoller4.start();

        }
        if (Settings.getFeed().isAcFamily() && Settings.getSlot5Setting() > 0) { // if slot #5 is not off
            telemetryPoller5 = new ExtraDriver(5, Settings.getSlot5Setting());
            telemetryPoller5.start();

        }

        // For ACC, the broadcast client starts unless the connection mode is SHMEM_ONLY. The
        // shared-memory client below starts in every mode.
        if (Settings.getFeed().isAcc() && (Settings.getConnectionMode() != ConnectionMode.SHMEM_ONLY)) {
            BroadcastClient.start(Settings.getAccBroadcastHost());
        }

        if (Settings.getFeed().isAcc()) {
            AccSharedMemoryClient.start();
        }

        // Project Cars feeds (isProjectCars) start their shared-memory client before the loop
        // begins.
        if (Settings.getFeed().isProjectCars()) {
            SharedMemoryClient.start();
        }

        // running is checked only between datagrams. Because receive blocks, after stop the loop
        // ends only once one more datagram has arrived and been handled.
        while (running) {

            byte[] buffer; //the data
            // A new buffer is allocated for every datagram: 22000 bytes for Project Cars, 39320
            // for RaceRoom, bufferSize otherwise. DatagramSocket truncates a longer datagram to
            // the buffer length.
            if (Settings.getFeed().isProjectCars()) {
                buffer = new byte[22000];
            } else if (Settings.getFeed().isRaceRoom()) {
                buffer = new byte[39320];
            } else {
                buffer = new byte[bufferSize];
            }
            // Filling with 113 makes unwritten bytes past the received length recognisable in
            // debug dumps.
            if (debugMode) {
                // help see length...
                Arrays.fill(buffer, (byte) 113);
            }
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);

            // When listen is false, the loop spins without receiving or forwarding anything.
            if (listen) {
                try {
                    // receive sets the packet length to the datagram size. packetCount grows only
                    // when receive returns normally.
                    recvSocket.receive(packet); // get it
                    packetCount++; // count received packets

                } catch (IOException | NullPointerException ex) {
                    Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.SEVERE, ex.toString(), ex);
                    ex.printStackTrace(System.out);
                }

                // The feed is read afresh for every packet. Copies below use packet.getLength() as
                // the end index, which is the payload end only because this packet was built with
                // offset 0.
                switch (Settings.getFeed()) {
                    case FEED_AC:
                        dispatchRaw(packet.getData(), packet.getLength(), packet.getOffset());
                        break;

                    case FEED_ACC:
                        // The ACC status is read from bytes 5 to 8 as an unsigned 32-bit value
                        // before dispatchBroadcast runs. So getAccStatus also follows graphics
                        // packets that dispatchBroadcast then discards as stale.
                        if (packet.getData()[0] == PacketType.GRAPHICS.getPacketId()) {
                            accStatus = AccStatus.fromCode((int) ByteCodec.readUnsigned32((Arrays.copyOfRange(packet.getData(), 5, 9))));
                        }
                        dispatchBroadcast(packet.getData(), packet.getLength(), packet.getOffset());
                        break;

                    case FEED_AMS2:
                    case FEED_PC2:
                        // AMS2 and PC2 share dispatchUdp, which does its own stamp filtering and
                        // queueing.
                        dispatchUdp(packet);
                        break;

                    case FEED_KARTKRAFT:
                        // KartKraft packets are queued with put. In debug mode a packet whose text
                        // does not split into 27 comma fields is dumped field by field.
                        byte[] data = packet.getData();
                        // offset is 0 here, so the copies below start at the first payload byte.
                        int offset = packet.getOffset();
                        int length = packet.getLength();

                        if (debugMode) {
                            String aString = new String(Arrays.copyOfRange(data, offset, packet.getLength()));
                            if (aString.split(",").length == 27) {
                                System.out.println(LocalTime.now() + " : " + aString);
                            } else {
                                // something has changed!!
                                SessionDump.dump(data);
                                System.out.println(Settings.getFeed() + " " + LocalTime.now() + ": Received " + length + " bytes");
                                ByteCodec.dump(data, length, length);
                            }
                        }
                        try {
                            // push it to queue
                            packetQueue.put(Arrays.copyOfRange(data, offset, packet.getLength()));
                        } catch (InterruptedException ignored) {
                        }
                        break;
                    case FEED_R3E:
                        data = packet.getData();
                        offset = packet.getOffset();

                        // RaceRoom payloads are queued first, before any recording or debug
                        // decoding.
                        packetQueue.add(Arrays.copyOfRange(data, offset, packet.getLength()));
                        if (recording) {
                            // A 5-byte packet is recorded as a ScalarReading row with type column
                            // 0. The break leaves the feed switch, skipping the debug block but
                            // not the forwarding after the switch.
                            if (packet.getLength() == 5) {
                                ScalarReading c1 = new ScalarReading(data);
                                String[] keysValues = c1.toStrings();
                                writeCsvStrings(keysValues, 0, packetCount);
                                break;

                            } else {

                                // Any other length is recorded as a RaceData row, also with type
                                // column 0.
                                RaceData c1 = new RaceData(data);
                                String[] fv = c1.toStrings();
                                writeCsvStrings(fv, 0, packetCount);

                            }

                        }

                        // In debug mode, lengths 39320, 540, 112 and 37376 only build decoders
                        // whose results are discarded. describe output is printed for lengths
                        // RaceData accepts and for 1944 and 2236.
                        if (debugMode) {
                            if (packet.getLength() == 39320) {
                                RaceData c1 = new RaceData(packet.getData());
                            }

                            if (RaceData.isValidLength(packet.getData())) {
                                RaceData c1 = new RaceData(packet.getData());
                                System.out.println(c1.describe());
                            }
                            if (packet.getLength() == 1944) {
                                System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": got SPECIAL SPECIAL");
                                RaceData c1 = new RaceData(packet.getData());
                                System.out.println(c1.describe());
                            }

                            if (packet.getLength() == 2236) {
                                System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": got SINGLE DRIVER DATA");
                                RaceData c1 = new RaceData(packet.getData());
                                System.out.println(c1.describe());
                            }

                            packet.getLength();

                            if (packet.getLength() == 540) {
                                VehicleState3 vs0 = new VehicleState3(data);
                            }
                            if (packet.getLength() == 112) {
                                DriverEntry4 vs1 = new DriverEntry4(data);
                            }
                            if (packet.getLength() == 37376) {
                                RaceData c1 = new RaceData();
                                c1.loadCars(data);
                            }

                        }
                        break;
                    case FEED_RF2:
                        data = packet.getData();
                        offset = packet.getOffset();

                        // The first byte selects the RF2 packet type used for both the
                        // telemetryVersion update and the recording switch.
                        PacketType9 pt1 = PacketType9.fromId(data[0]);

                        // Bytes 1 to 4 of a telemetry packet are read as a signed 32-bit value
                        // into telemetryVersion. Under the F12020 scope, sendToSender streams RF2
                        // only while this equals SimFeed.getPlayerIndex().
                        if (pt1 == PacketType9.TelemetryV01) {
                            try {
                                telemetryVersion = ByteCodec.readSigned32(Arrays.copyOfRange(data, 1, 5));
                            } catch (Exception exception) {
                                RaceTelemetryHub.logException(exception);
                            }
                        }

                        // RF2 packets are queued only outside debug mode. With debugMode on,
                        // takePacket receives none of them.
                        if (!debugMode) {
                            packetQueue.add(Arrays.copyOfRange(data, packet.getOffset(), packet.getLength()));
                        } else {
                            PacketType9 notSet = PacketType9.NOT_SET;
                        }

                        // Each recorded RF2 row uses the first byte as its type column and
                        // packetCount as its timestamp. GraphicsV01 and unknown types write
                        // nothing.
                        if (recording) {
                            long timestamp = ((packetCount));
                            switch (pt1) {
                                case TelemetryV01:
                                    TelemetryFrame tf1 = new TelemetryFrame(Arrays.copyOfRange(data, packet.getOffset(), packet.getLength()));
                                    String[] fv1 = tf1.toStrings();
                                    writeCsvStrings(fv1, data[0], timestamp);
                                    break;
                                case GraphicsV01:
                                    break;
                                case ScoringV01:
                                    ResultRecord tf8 = new ResultRecord(Arrays.copyOfRange(data, packet.getOffset(), packet.getLength()));
                                    writeCsvStrings(tf8.toStrings(), data[0], timestamp);
                                    break;
                                case VehcleScoringV01:
                                    VehicleScoring tf2 = new VehicleScoring(Arrays.copyOfRange(data, packet.getOffset(), packet.getLength()));
                                    String[] fv5 = tf2.toStrings();
                                    writeCsvStrings(fv5, data[0], timestamp);
                                    break;
                                case VehicleScoringAll:
                                    // VehicleScoringAll is decoded and recorded only when
                                    // VehicleScoring.isValidBinaryLength accepts the copied
                                    // payload.
                                    if (VehicleScoring.isValidBinaryLength(Arrays.copyOfRange(data, packet.getOffset(), packet.getLength()))) {
                                        VehicleScoringList tf3 = new VehicleScoringList(Arrays.copyOfRange(data, packet.getOffset(), packet.getLength()));
                                        writeCsvStrings(tf3.toStrings(), data[0], timestamp);
                                    }
                                    break;
                                case RelayVersion:
                                    CodeRatio tf13 = new CodeRatio(Arrays.copyOfRange(data, packet.getOffset(), packet.getLength()));
                                    String[] fv3 = tf13.toStrings();
                                    writeCsvStrings(fv3, data[0], timestamp);
                                    break;
                                default:
                                    if (RaceTelemetryHub.isDebug() || debugMode) {
                                        System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName()
                                                + ": " + "not found " + data[0] + " len " + packet.getLength());
                                    }
                                    break;
                            }

                        }
                        break;
                    case FEED_F12012:
                        // The F1 2012 to 2017 cases share one pattern: queue the copy, decode it
                        // to floats into the shared lastValues when debugging or recording, print
                        // it, then record. Each case's type column is the decoder class's own
                        // counter.
                        data = packet.getData();
                        offset = packet.getOffset();
                        packetQueue.add(Arrays.copyOfRange(data, offset, packet.getLength()));
                        if (debugMode || recording) {
                            // lastValues is static and shared with the other dispatch paths, so it
                            // holds whichever packet was decoded most recently.
                            lastValues = new F12012Data(Arrays.copyOfRange(data, offset, packet.getLength())).toFloatArray();

                        }
                        if (debugMode) {
                            // log to output
                            System.out.print(packetCount + " - ");
                            TextFormat.print(lastValues);
                        }
                        // writeCsvFloats is an instance method, so this recording goes through the
                        // ForwardReceiver that called run.
                        if (recording) {
                            // record to file
                            writeCsvFloats(lastValues, F12012Data.getInstanceCounter(), packetCount);
                        }

                        break;
                    case FEED_F12013:
                        data = packet.getData();
                        offset = packet.getOffset();
                        packetQueue.add(Arrays.copyOfRange(data, offset, packet.getLength()));
                        if (debugMode || recording) {
                            lastValues = new F12013Data(Arrays.copyOfRange(data, offset, packet.getLength())).toFloatArray();

                        }
                        if (debugMode) {
                            // log to output
                            System.out.print(packetCount + " - ");
                            TextFormat.print(lastValues);
                        }
                        if (recording) {
                            // record to file
                            writeCsvFloats(lastValues, F12013Data.getInstanceCounter(), packetCount);
                        }

                        break;
                    case FEED_F12014:
                        data = packet.getData();
                        offset = packet.getOffset();
                        packetQueue.add(Arrays.copyOfRange(data, offset, packet.getLength()));
                        if (debugMode || recording) {
                            lastValues = new TelemetryPacket(Arrays.copyOfRange(data, offset, packet.getLength())).toFloatArray();

                        }
                        if (debugMode) {
                            // log to output
                            System.out.print(packetCount + " - ");
                            TextFormat.print(lastValues);
                        }
                        if (recording) {
                            // record to file
                            writeCsvFloats(lastValues, TelemetryPacket.getInstanceCount(), packetCount);
                        }

                        break;
                    case FEED_F12015:
                        data = packet.getData();
                        offset = packet.getOffset();
                        packetQueue.add(Arrays.copyOfRange(data, offset, packet.getLength()));
                        if (debugMode || recording) {
                            lastValues = new CarTelemetrySample(Arrays.copyOfRange(data, offset, packet.getLength())).toFloatArray();

                        }
                        if (debugMode) {
                            // log to output
                            System.out.print(packetCount + " - ");
                            TextFormat.print(lastValues);
                        }
                        if (recording) {
                            // record to file
                            writeCsvFloats(lastValues, CarTelemetrySample.getIdCounter(), packetCount);
                        }

                        break;
                    case FEED_F12016:
                        data = packet.getData();
                        offset = packet.getOffset();
                        packetQueue.add(Arrays.copyOfRange(data, offset, packet.getLength()));
                        if (debugMode || recording) {
                            lastValues = new CarState(Arrays.copyOfRange(data, offset, packet.getLength())).toFloatArray();

                        }
                        if (debugMode) {
                            // log to output
                            System.out.print(packetCount + " - ");
                            TextFormat.print(lastValues);
                        }
                        if (recording) {
                            // record to file
                            writeCsvFloats(lastValues, CarState.getInstanceCount(), packetCount);
                        }

                        break;
                    case FEED_F12017:
                        // F1 2017
                        data = packet.getData();
                        offset = packet.getOffset();
                        packetQueue.add(Arrays.copyOfRange(data, offset, packet.getLength()));
                        if (debugMode || recording) {
                            // F1 2017 decodes with toFloats rather than toFloatArray, and its type
                            // column is F12017Data.getNextId().
                            lastValues = new F12017Data(Arrays.copyOfRange(data, offset, packet.getLength())).toFloats();
                        }
                        if (debugMode) {
                            System.out.print(packetCount + " - ");
                            TextFormat.print(lastValues);
                        }
                        if (recording) {
                            writeCsvFloats(lastValues, F12017Data.getNextId(), packetCount);
                        }
                        break;
                    case FEED_F12018:
                        // F1 2018 to 2020 are handled in their own synchronized methods, which do
                        // the queueing as well.
                        dispatchF12018(packet);
                        break;
                    case FEED_F12019:
                        dispatchF12019(packet);
                        break;
                    case FEED_F12020:
                        dispatchF12020(packet);
                        break;
                    case FEED_F12021:
                        // Drop frames older than the last one seen (bytes 18-21 hold the frame id)
                        data = packet.getData();
                        // The frame id is bytes 18 to 21 combined by ByteCodec.bytesToInt, and the
                        // packet type is byte 5 read as unsigned.
                        int shortPacketId = ByteCodec.bytesToInt(data[18], data[19], data[20], data[21]);
                        // A packet is dropped when its id is below lastFrameId, unless the id is 1
                        // or the type is Event. With lastFrameId at 500: a telemetry packet with
                        // id 480 is dropped and counted. Id 1 passes and resets the tracker to 1.
                        // An Event with id 480 passes and lowers lastFrameId to 480.
                        int currentPacketType = Byte.toUnsignedInt(data[5]);
                        // Allow Event packets through even if they appear out of order
                        if (shortPacketId < lastFrameId && shortPacketId != 1 && currentPacketType != PacketType6.Event.getCode()) {
                            if (RaceTelemetryHub.isDebug() && shortPacketId > 0) {
                                System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName()
                                        + ": skipped frameId " + shortPacketId + ", type " + PacketType6.fromCode(currentPacketType));
                            }
                            // The break leaves only the feed switch, so a dropped frame is not
                            // queued or recorded but still reaches the forwarding below.
                            droppedFrames++;
                            break;
                        }
                        // Any packet that passes moves the tracker to its own id, whether that id
                        // is higher or lower.
                        lastFrameId = shortPacketId;
                        packetQueue.add(Arrays.copyOfRange(data, packet.getOffset(), packet.getLength()));
                        // Recording writes the decoded strings with byte 5 as the type column. In
                        // debug mode the packet length and a pipe-joined decode are printed.
                        if (debugMode || recording) {
                            if (recording) {
                                byte tf7 = data[5];
                                writeCsvStrings(RaceDataHub.decodePacket(Arrays.copyOfRange(data, packet.getOffset(), packet.getLength())), tf7, packetCount);
                            }
                            if (debugMode) {
                                System.out.println("# " + packet.getLength());
                                TextFormat.joinPipes(RaceDataHub.decodePacket(Arrays.copyOfRange(data, packet.getOffset(), packet.getLength())));
                            }
                        }
                        break;
                    case FEED_F12022:
                        // Drop frames older than the last one seen (bytes 18-21 hold the frame id)
                        data = packet.getData();
                        // The rules are the same as in the F1 2021 case, with PacketType2018
                        // supplying the Event id. lastFrameId and droppedFrames are the same
                        // fields.
                        shortPacketId = ByteCodec.bytesToInt(data[18], data[19], data[20], data[21]);
                        // Here the Event code comes from PacketType7 and decoding from F12022Data.
                        // The tracker and counter are the same static fields the 2021 case uses.
                        currentPacketType = Byte.toUnsignedInt(data[5]);
                        // Allow Event packets through even if they appear out of order
                        if (shortPacketId < lastFrameId && shortPacketId != 1 && currentPacketType != PacketType7.Event.getCode()) {
                            if (RaceTelemetryHub.isDebug() && shortPacketId > 0) {
                                System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName()
                                        + ": skipped frameId " + shortPacketId + ", type " + PacketType7.fromCode(currentPacketType));
                            }
                            droppedFrames++;
                            break;
                        }
                        lastFrameId = shortPacketId;
                        packetQueue.add(Arrays.copyOfRange(data, packet.getOffset(), packet.getLength()));
                        if (debugMode || recording) {
                            if (recording) {
                                byte tf7 = data[5];
                                writeCsvStrings(F12022Data.parsePacket(Arrays.copyOfRange(data, packet.getOffset(), packet.getLength())), tf7, packetCount);
                            }
                            if (debugMode) {
                                // The debug line also shows the packet type, which the 2021 case
                                // omits.
                                System.out.println("# " + currentPacketType + " " + packet.getLength());
                                TextFormat.joinPipes(F12022Data.parsePacket(Arrays.copyOfRange(data, packet.getOffset(), packet.getLength())));
                            }
                        }
                        break;
                    case FEED_DR1:
                        // Dirt Rally packets whose first byte is 99 are neither queued nor
                        // recorded, but they still reach the forwarding after the switch.
                        data = packet.getData();
                        if (data[0] != 99) {
                            packetQueue.add(Arrays.copyOfRange(data, packet.getOffset(), packet.getLength()));
                            if (recording || debugMode) {
                                lastValues = DirtRally1Telemetry.fromBytes(Arrays.copyOfRange(data, packet.getOffset(), packet.getLength()));

                            }
                            if (recording) {
                                // record to file
                                lastValues = DirtRally1Telemetry.fromBytes(Arrays.copyOfRange(data, packet.getOffset(), packet.getLength()));
                                writeCsvFloats(lastValues, 0, packetCount);
                            }
                            // In debug mode, lastValues was just set by the decode above. A null
                            // result prints a message instead of values.
                            if (debugMode) {
                                if (lastValues != null) {
                                    // log to output
                                    lastValues = DirtRally1Telemetry.fromBytes(Arrays.copyOfRange(data, packet.getOffset(), packet.getLength()));
                                    TextFormat.print(lastValues);

                                } else {
                                    System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName()
                                            + ": fArr was null");
                                }
                            }

                        }
                        break;
                    case FEED_DR2:
                        data = packet.getData();
                        // Dirt Rally 2 follows the DR1 rules, decoding with VehicleData.
                        if (data[0] != 99) {
                            packetQueue.add(Arrays.copyOfRange(data, packet.getOffset(), packet.getLength()));
                            if (recording || debugMode) {
                                lastValues = VehicleData.fromBytes(Arrays.copyOfRange(data, packet.getOffset(), packet.getLength()));

                            }
                            if (recording) {
                                // record to file
                                lastValues = VehicleData.fromBytes(Arrays.copyOfRange(data, packet.getOffset(), packet.getLength()));
                                writeCsvFloats(lastValues, 0, packetCount);
                            }
                            if (debugMode) {
                                if (lastValues != null) {
                                    // log to output
                                    lastValues = VehicleData.fromBytes(Arrays.copyOfRange(data, packet.getOffset(), packet.getLength()));
                                    TextFormat.print(lastValues);
                                } else {
                                    System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName()
                                            + ": fArr was null");
                                }
                            }

                        }
                        break;

                    // GRID 2 payloads are decoded with F12021Packet.floatsFromBytes and recorded
                    // with type column 0.
                    case FEED_GRID2:
                        data = packet.getData();
                        offset = packet.getOffset();
                        packetQueue.add(Arrays.copyOfRange(data, offset, packet.getLength()));
                        if (recording || debugMode) {
                            lastValues = F12021Packet.floatsFromBytes(Arrays.copyOfRange(data, offset, packet.getLength()));
                        }
                        if (recording) {
                            // record to file
                            lastValues = F12021Packet.floatsFromBytes(Arrays.copyOfRange(data, offset, packet.getLength()));
                            writeCsvFloats(lastValues, 0, packetCount);
                        }
                        if (debugMode) {
                            if (lastValues != null) {
                                // log to output
                                lastValues = F12021Packet.floatsFromBytes(Arrays.copyOfRange(data, offset, packet.getLength()));
                                TextFormat.print(lastValues);
                            } else {
                                System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName()
                                        + ": fArr was null");

                            }
                        }

                        break;

                    // Generic packets are not queued or recorded. In debug mode the first eight
                    // bytes and the length are printed, with "###" in front when the first byte is
                    // 22.
                    case FEED_GENERIC:
                        // used for logging unknowns
                        offset = packet.getOffset();
                        data = packet.getData();
                        if (debugMode) {
                            System.out.println(LocalTime.now()
                                    + (data[0] == 22 ? "###" : "")
                                    + "# " + data[0] + "|" + data[1] + "|" + data[2] + "|" + data[3] + "|" + data[4]
                                    + "|" + data[5] + "|" + data[6] + "|" + data[7]
                                    + " # " + packet.getLength());
                        }
                        break;

                    // When the hub's debug flag is on, an unhandled feed throws out of run and
                    // ends the loop. Otherwise the packet is only forwarded.
                    default:
                        if (RaceTelemetryHub.isDebug()) {
                            throw new IllegalArgumentException("bad not implemented for this feed ");
                        }
                }
                // forward data to senders
                OutgoingPackets.getInstance().refresh(); // the F12020 scope's stream moves to the next frame, as in dispatchPacket
                // Both targets are handled under packetLock. A NullPointerException from either
                // one is logged, so the other target is still tried.
                synchronized (packetLock) {
                    try {
                        sendToSender(1, packet);
                    } catch (NullPointerException ex) {
                        RaceTelemetryHub.logException(ex);
                    }
                    try {
                        sendToSender(2, packet);
                    } catch (NullPointerException ex) {
                        RaceTelemetryHub.logException(ex);
                    }
                }
            }
        }
        sendSocket.close();
        recvSocket.close();
    }

    /**
     * Forwards a packet that did not come through run's receive loop. It uses the same refresh and
     * lock as run, so sends from the two paths never interleave.
     */
    public static void dispatchPacket(DatagramPacket packet) {
        OutgoingPackets.getInstance().refresh();

        // dispatch data to senders
        synchronized (packetLock) {
            try {
                sendToSender(1, packet);
            } catch (Exception ex) {
                RaceTelemetryHub.logException(ex);
            }
            try {
                sendToSender(2, packet);
            } catch (Exception ex) {
                RaceTelemetryHub.logException(ex);
            }
        }
    }

    /**
     * sendCount1 and sendCount2 count streamed sends per target for the every-40th extras.
     * lastSent is scratch shared by both targets. lastSentOut and lastSentLocal keep the
     * per-target value between calls.
     */
    private static int sendCount1 = 0;
    private static int sendCount2 = 0;
    private static long lastSent = 0;
    private static long lastSentOut = 0;
    private static long lastSentLocal = 0;

    /**
     * number 1 means target 1 (out) and 2 means target 2 (local). The scope set for that target
     * decides between passing the received datagram on and streaming freshly encoded state.
     */
    private static void sendToSender(int number, DatagramPacket packet) {
        // allowed, do send
        if ((forwardOut && number == 1) || (forwardLocal && number == 2)) {
            GameFormat scope = null;
            if (number == 1) {
                scope = Settings.getForwardOutScope();
            } else if (number == 2) {
                scope = Settings.getForwardLocalScope();
            }
            // nothing extra is streamed while the sender already holds 20 or more packets
            boolean canSend = false;
            // canSend stays false when the sender is null or the size query throws.
            try {
                canSend = (number == 1 && forwardOutSender != null && forwardOutSender.getQueueSize() < 20)
                        || (number == 2 && forwardLocalSender != null && forwardLocalSender.getQueueSize() < 20);
            } catch (Exception ext) {

            }
            try {
                // A null scope makes the switch throw a NullPointerException, which the outer
                // catch logs, and nothing is sent.
                switch (scope) {
                    // In this scope and in THIS_GAME, the received datagram is enqueued whatever
                    // canSend says, so the 20-packet limit does not apply to them.
                    case ACC_EXTRA_DRIVER:
                        if (number == 1) {
                            forwardOutSender.enqueue(packet);
                        }
                        if (number == 2) {
                            forwardLocalSender.enqueue(packet);
                        }
                        break;
                    case THIS_GAME:
                        if (number == 1) {
                            forwardOutSender.enqueue(packet);
                        }
                        if (number == 2) {
                            forwardLocalSender.enqueue(packet);
                        }
                        break;

                    // Under this scope the received packet is not passed on. The current state is
                    // re-encoded through OutgoingPackets instead. lastSent is overwritten on every
                    // check, whether or not anything was sent, so each frame count is considered
                    // at most once per target. Feeds without a case below leave canStream false and send
                    // nothing.
                    case F12020:
                        boolean canStream = false;
                        // Worked example for a rate-based feed: with a forward-out rate of 3,
                        // counter 9 gives 9 % 3 == 0 and streams if canSend holds and lastSentOut
                        // is not 9. Counter 10 does not stream. A rate of 0 makes the modulo throw
                        // ArithmeticException, which the outer catch logs.
                        lastSent = number == 1 ? lastSentOut : lastSentLocal;
                        switch (Settings.getFeed()) {
                            case FEED_AC:
                                // AC streams only while the pit info of SimFeed's AC data equals
                                // ACC_LIVE.
                                canStream = ((number == 1 && (AcGraphicsPacket.getInstanceCount() % Settings.getForwardOutRate()) == 0)
                                        || (number == 2 && ((AcGraphicsPacket.getInstanceCount() % Settings.getForwardLocalRate()) == 0)))
                                        && SimFeed.getAcData().getPitInfo() == AccStatus.ACC_LIVE
                                        && canSend && lastSent != AcGraphicsPacket.getInstanceCount();
                                lastSent = AcGraphicsPacket.getInstanceCount();
                                break;
                            case FEED_ACC:
                                // ACC streams only while the status of SimFeed's ACC data is
                                // ACC_LIVE, paced by the graphics packet counter.
                                canStream = ((number == 1 && (AccGraphicsPacket.getInstanceCounter() % Settings.getForwardOutRate()) == 0)
                                        || (number == 2 && ((AccGraphicsPacket.getInstanceCounter() % Settings.getForwardLocalRate()) == 0)))
                                        && SimFeed.getAccData().getStatus() == AccStatus.ACC_LIVE
                                        && canSend && lastSent != AccGraphicsPacket.getInstanceCounter();
                                lastSent = AccGraphicsPacket.getInstanceCounter();
                                break;
                            case FEED_AMS2:
                            case FEED_PC2:
                                // AMS2 and PC2 pace on RaceDataPacket.getNextSerial() modulo the
                                // target's rate.
                                canStream = ((number == 1 && (RaceDataPacket.getNextSerial() % Settings.getForwardOutRate()) == 0)
                                        || (number == 2 && ((RaceDataPacket.getNextSerial() % Settings.getForwardLocalRate()) == 0)))
                                        && canSend && lastSent != RaceDataPacket.getNextSerial();
                                lastSent = RaceDataPacket.getNextSerial();
                                break;
                            case FEED_KARTKRAFT:
                                // KartKraft has no rate: it streams whenever the clock value has
                                // changed and the sender has room.
                                canStream = canSend && lastSent != SimFeed.getKartKraftData().getClockMillis();
                                lastSent = SimFeed.getKartKraftData().getClockMillis();
                                break;
                            case FEED_R3E:
                                canStream = lastSent != RaceData.getInstanceCount() && canSend;
                                lastSent = RaceData.getInstanceCount();
                                break;
                            case FEED_RF2:
                                // RF2 also needs telemetryVersion to match the player index, as
                                // set in run's RF2 branch.
                                canStream = lastSent != TelemetryFrame.getInstanceCount()
                                        && telemetryVersion == SimFeed.getPlayerIndex() && canSend;
                                lastSent = TelemetryFrame.getInstanceCount();
                                break;
                            case FEED_F12012:
                                // The F1 2012 to 2017, 2019, 2021 and 2022 feeds have no rate
                                // check. They stream once for each new counter value while there
                                // is room.
                                canStream = lastSent != F12012Data.getInstanceCounter() && canSend;
                                lastSent = F12012Data.getInstanceCounter();
                                break;
                            case FEED_F12013:
                                canStream = lastSent != F12013Data.getInstanceCounter() && canSend;
                                lastSent = F12013Data.getInstanceCounter();
                                break;
                            case FEED_F12014:
                                canStream = lastSent != TelemetryPacket.getInstanceCount() && canSend;
                                lastSent = TelemetryPacket.getInstanceCount();
                                break;
                            case FEED_F12015:
                                canStream = lastSent != CarTelemetrySample.getIdCounter() && canSend;
                                lastSent = CarTelemetrySample.getIdCounter();
                                break;
                            case FEED_F12016:
                                canStream = lastSent != CarState.getInstanceCount() && canSend;
                                lastSent = CarState.getInstanceCount();
                                break;
                            case FEED_F12017:
                                canStream = lastSent != F12017Data.getNextId() && canSend;
                                lastSent = F12017Data.getNextId();
                                break;
                            case FEED_F12018:
                                // F1 2018 uses the target's rate on CarTelemetryPacket's counter,
                                // like the Dirt Rally and GRID cases below.
                                canStream = ((number == 1 && (CarTelemetryPacket.getInstanceCounter() % Settings.getForwardOutRate()) == 0)
                                        || (number == 2 && ((CarTelemetryPacket.getInstanceCounter() % Settings.getForwardLocalRate()) == 0)))
                                        && canSend && CarTelemetryPacket.getInstanceCounter() != lastSent;
                                lastSent = CarTelemetryPacket.getInstanceCounter();
                                break;
                            case FEED_F12019:
                                canStream = lastSent != CarTelemetryPacket2019.getInstanceCount() && canSend;
                                lastSent = CarTelemetryPacket2019.getInstanceCount();
                                break;
                            case FEED_F12021:
                                canStream = lastSent != CarTelemetryPacket2021.getInstanceCounter() && canSend;
                                lastSent = CarTelemetryPacket2021.getInstanceCounter();
                                break;
                            case FEED_F12022:
                                canStream = lastSent != CarTelemetryPacket2022.getFrameCount() && canSend;
                                lastSent = CarTelemetryPacket2022.getFrameCount();
                                break;
                            case FEED_DR1:
                                canStream = ((number == 1 && (DirtRally1Telemetry.getUpdateCount() % Settings.getForwardOutRate()) == 0)
                                        || (number == 2 && ((DirtRally1Telemetry.getUpdateCount() % Settings.getForwardLocalRate()) == 0)))
                                        && canSend && lastSent != DirtRally1Telemetry.getUpdateCount();
                                lastSent = DirtRally1Telemetry.getUpdateCount();
                                break;
                            case FEED_DR2:
                                canStream = ((number == 1 && (VehicleData.getUpdateCount() % Settings.getForwardOutRate()) == 0)
                                        || (number == 2 && ((VehicleData.getUpdateCount() % Settings.getForwardLocalRate()) == 0)))
                                        && canSend
                                        && lastSent != VehicleData.getUpdateCount();
                                lastSent = VehicleData.getUpdateCount();
                                break;
                            case FEED_GRID2:
                                canStream = ((number == 1 && (F12021Packet.getInstanceCount() % Settings.getForwardOutRate()) == 0)
                                        || (number == 2 && ((F12021Packet.getInstanceCount() % Settings.getForwardLocalRate()) == 0)))
                                        && canSend
                                        && lastSent != F12021Packet.getInstanceCount();
                                lastSent = F12021Packet.getInstanceCount();
                                break;
                            default:
                                break;
                        }
                        // The checked value is saved for this target, so a target's later call
                        // compares against its own last value and not the other target's.
                        if (number == 1) {
                            lastSentOut = lastSent;
                        } else {
                            lastSentLocal = lastSent;
                        }
                        if (canStream) {
                            // every 40th send per target also carries the extra packets
                            boolean launchAccs = false;
                            // Only streamed sends advance the counters. For example, target 1's
                            // 40th and 80th streamed sends carry the four extra packets.
                            if (number == 1) {
                                sendCount1++;
                                if (sendCount1 % 40 == 0) {
                                    launchAccs = true;
                                }
                            }
                            if (number == 2) {
                                sendCount2++;
                                if (sendCount2 % 40 == 0) {
                                    launchAccs = true;
                                }
                            }
                            byte[] dx1 = new byte[0];
                            byte[] dx2 = new byte[0];
                            byte[] dx3 = new byte[0];
                            byte[] dx4 = new byte[0];
                            // Each encoder failure is logged and leaves that array empty. A
                            // zero-length datagram is still enqueued in its place, so every
                            // streamed send queues four datagrams, or eight with the extras.
                            try {
                                dx1 = OutgoingPackets.getMotionEncoder().encode();
                            } catch (Exception ext) {
                                RaceTelemetryHub.logException(ext);
                            }
                            try {
                                dx2 = OutgoingPackets.getTelemetryEncoder().encode();
                            } catch (Exception ext) {
                                RaceTelemetryHub.logException(ext);
                            }
                            try {
                                dx3 = OutgoingPackets.getLapEncoder().encode();
                            } catch (Exception ext) {
                                RaceTelemetryHub.logException(ext);
                            }
                            try {
                                dx4 = OutgoingPackets.getStatusEncoder().encode();
                            } catch (Exception ext) {
                                RaceTelemetryHub.logException(ext);
                            }

                            byte[] dx5 = new byte[0];
                            byte[] dx6 = new byte[0];
                            byte[] dx7 = new byte[0];
                            byte[] dx8 = new byte[0];
                            // The session, participants, setup and track encoders run only on the
                            // extra sends.
                            if (launchAccs) {
                                try {
                                    dx5 = OutgoingPackets.getSessionEncoder().encode();
                                } catch (Exception ext) {
                                    RaceTelemetryHub.logException(ext);
                                }
                                try {
                                    dx6 = OutgoingPackets.getParticipantsEncoder().encode();
                                } catch (Exception ext) {
                                    RaceTelemetryHub.logException(ext);
                                }
                                try {
                                    dx7 = OutgoingPackets.getSetupEncoder().encode();
                                } catch (Exception ext) {
                                    RaceTelemetryHub.logException(ext);
                                }

                                try {
                                    dx8 = OutgoingPackets.getTrackEncoder().encode();
                                } catch (Exception ext) {
                                    RaceTelemetryHub.logException(ext);
                                }
                            }
                            // Target 1 gets motion, telemetry, lap and status in that order,
                            // followed by session, participants, setup and track when the extras
                            // are due.
                            if (number == 1) {
                                // try to make packet from byte arrays
                                DatagramPacket packeta = new DatagramPacket(dx1, dx1.length);
                                DatagramPacket packetall = new DatagramPacket(dx2, dx2.length);
                                DatagramPacket packetit = new DatagramPacket(dx3, dx3.length);
                                DatagramPacket packetst = new DatagramPacket(dx4, dx4.length);

                                forwardOutSender.enqueue(packeta);
                                forwardOutSender.enqueue(packetall);
                                forwardOutSender.enqueue(packetit);
                                forwardOutSender.enqueue(packetst);

                                if (launchAccs) {
                                    DatagramPacket packetnr = new DatagramPacket(dx5, dx5.length);
                                    DatagramPacket packetlo = new DatagramPacket(dx6, dx6.length);
                                    DatagramPacket packets = new DatagramPacket(dx7, dx7.length);
                                    DatagramPacket packetic = new DatagramPacket(dx8, dx8.length);
                                    forwardOutSender.enqueue(packetnr);
                                    forwardOutSender.enqueue(packetlo);
                                    forwardOutSender.enqueue(packets);
                                    forwardOutSender.enqueue(packetic);
                                }

                            }
                            // Target 2 gets the same datagrams in the same order. Its encoder
                            // output is produced separately by this call.
                            if (number == 2) {
                                // try to make packet from byte arrays
                                DatagramPacket packeta = new DatagramPacket(dx1, dx1.length);
                                DatagramPacket packetall = new DatagramPacket(dx2, dx2.length);
                                DatagramPacket packetit = new DatagramPacket(dx3, dx3.length);
                                DatagramPacket packetst = new DatagramPacket(dx4, dx4.length);

                                forwardLocalSender.enqueue(packeta);
                                forwardLocalSender.enqueue(packetall);
                                forwardLocalSender.enqueue(packetit);
                                forwardLocalSender.enqueue(packetst);

                                if (launchAccs) {
                                    DatagramPacket packetnr = new DatagramPacket(dx5, dx5.length);
                                    DatagramPacket packetlo = new DatagramPacket(dx6, dx6.length);
                                    DatagramPacket packets = new DatagramPacket(dx7, dx7.length);
                                    DatagramPacket packetic = new DatagramPacket(dx8, dx8.length);
                                    forwardLocalSender.enqueue(packetnr);
                                    forwardLocalSender.enqueue(packetlo);
                                    forwardLocalSender.enqueue(packets);
                                    forwardLocalSender.enqueue(packetic);
                                }

                            }
                        }
                        break;
                    default:
                        // This throw happens inside the try, so the outer catch logs it and it
                        // never leaves sendToSender. The message always names target 1's scope,
                        // even for target 2.
                        if (RaceTelemetryHub.isDebug()) {
                            throw new IllegalArgumentException("Not implemented: " + Settings.getForwardOutScope());
                        }
                }
            } catch (Exception ext) {
                RaceTelemetryHub.logException(ext);
            }

        }
    }

    /**
     * Blocks until a payload is available. The cast holds because every producer in this class
     * queues byte[] copies.
     */
    public static byte[] takePacket() throws InterruptedException {
        return (byte[]) packetQueue.take();
    }

    public static int getPacketQueueSize() {
        return packetQueue.size();
    }

    /**
     * Maps a raw AC payload to a packet type by its length and prepends that type id as byte 0.
     * dispatchRaw then reads bytes 0 to len+1 from offset 0. For example, a 328-byte telemetry
     * payload is dispatched as 329 bytes starting with the AC_TELEMETRY id. Any other length is
     * ignored.
     */
    public static void dispatchAc(byte[] data, int len) {
        switch (len) {
            case 212:
                byte[] nData = ByteCodec.prependByte((byte) PacketType2.AC_LAPINFO.getId(), data);
                dispatchRaw(nData, len + 1, 0);
                break;
            case 328:
                nData = ByteCodec.prependByte((byte) PacketType2.AC_TELEMETRY.getId(), data);
                dispatchRaw(nData, len + 1, 0);
                break;
            case 408:
                nData = ByteCodec.prependByte((byte) PacketType2.AC_TRACK_DATA.getId(), data);
                dispatchRaw(nData, len + 1, 0);
                break;
            default:
                if (RaceTelemetryHub.isDebug()) {
                    System.out.println(LocalTime.now() + " : AC raw bad len " + len);
                }
        }
    }

    /**
     * Queues the payload and then, by its first byte, prints a decode in debug mode and writes a
     * row while recording. The type column is the PacketType2 id.
     */
    public static void dispatchRaw(byte[] data, int length, int offset) {
        // dispatch to internal queue
        try {
            // The copy ends at index length, not offset plus length, so callers pass an end index.
            // If the thread has a pending interrupt, put throws and this payload is not queued.
            packetQueue.put(Arrays.copyOfRange(data, offset, length)); // all of it
        } catch (InterruptedException ex) {
            RaceTelemetryHub.logException(ex);
        }
        PacketType2.fromId(data[0]);
        // PLUGIN_UDP_COLLECTION is decoded but not printed. Unknown types are reported only for a
        // positive first byte and only with the hub's debug flag on.
        if (debugMode) {
            switch (PacketType2.fromId(data[0])) {
                case PHYSICS:
                    AcPhysicsPacket c1 = new AcPhysicsPacket(Arrays.copyOfRange(data, offset, length));
                    TextFormat.joinPipes(c1.toStrings());
                    break;
                case GRAPHICS:
                    AcGraphicsPacket c2 = new AcGraphicsPacket(Arrays.copyOfRange(data, offset, length));
                    TextFormat.joinPipes(c2.toStrings());
                    break;
                case STATIC:
                    System.out.println(LocalTime.now() + " : " + "Static");
                    AcStaticPacket c3 = new AcStaticPacket(Arrays.copyOfRange(data, offset, length));
                    TextFormat.joinPipes(c3.toStringArray());
                    break;
                case RELAY_VERSION:
                    RelayVersionPacket c4 = new RelayVersionPacket(Arrays.copyOfRange(data, offset, length));
                    TextFormat.joinPipes(c4.toStrings());

                    break;
                case AC_LAPINFO:
                    LapInfo c5 = new LapInfo(Arrays.copyOfRange(data, offset, length));
                    TextFormat.joinPipes(c5.toStrings());
                    break;
                case AC_TELEMETRY:
                    AcTelemetry c6 = new AcTelemetry(Arrays.copyOfRange(data, offset, length));
                    TextFormat.joinPipes(c6.toStrings());
                    break;
                case AC_TRACK_DATA:
                    TrackData c7 = new TrackData(Arrays.copyOfRange(data, offset, length));
                    TextFormat.joinPipes(c7.toStrings());
                    break;
                case PLUGIN_UDP_DATA:
                    LapTelemetryPacket c9 = new LapTelemetryPacket(Arrays.copyOfRange(data, offset, length));
                    TextFormat.joinPipes(c9.toStrings());
                    break;
                case PLUGIN_UDP_COLLECTION:
                    PluginPacketCollection c10 = new PluginPacketCollection(Arrays.copyOfRange(data, offset, length));
                    break;
                case PLUGIN_UDP_VERSION:
                    PluginVersionPacket c11 = new PluginVersionPacket(Arrays.copyOfRange(data, offset, length));
                    TextFormat.joinPipes(c11.toStrings());
                    break;
                default:
                    if (RaceTelemetryHub.isDebug()) {
                        if (data[0] > 0) {
                            System.out.println(LocalTime.now() + " : " + "failed to know packet at first - " + data[0]);
                        }
                    }
            }
        }
        // PLUGIN_UDP_DATA has a debug case but no recording case, so it writes no row.
        if (recording) {
            switch (PacketType2.fromId(data[0])) {
                case PHYSICS:
                    AcPhysicsPacket c1 = new AcPhysicsPacket(Arrays.copyOfRange(data, offset, length));
                    writeCsvStrings(c1.toStrings(), PacketType2.PHYSICS.getId(), packetCount);
                    break;
                case GRAPHICS:
                    AcGraphicsPacket c2 = new AcGraphicsPacket(Arrays.copyOfRange(data, offset, length));
                    writeCsvStrings(c2.toStrings(), PacketType2.GRAPHICS.getId(), packetCount);
                    break;
                case STATIC:
                    AcStaticPacket c3 = new AcStaticPacket(Arrays.copyOfRange(data, offset, length));
                    writeCsvStrings(c3.toStringArray(), PacketType2.STATIC.getId(), packetCount);
                    break;
                case RELAY_VERSION:
                    RelayVersionPacket c4 = new RelayVersionPacket(Arrays.copyOfRange(data, offset, length));
                    writeCsvStrings(c4.toStrings(), PacketType2.RELAY_VERSION.getId(), packetCount);
                    break;
                case AC_LAPINFO:
                    LapInfo c5 = new LapInfo(Arrays.copyOfRange(data, offset, length));
                    writeCsvStrings(c5.toStrings(), PacketType2.AC_LAPINFO.getId(), packetCount);
                    break;
                case AC_TELEMETRY:
                    AcTelemetry c6 = new AcTelemetry(Arrays.copyOfRange(data, offset, length));
                    writeCsvStrings(c6.toStrings(), PacketType2.AC_TELEMETRY.getId(), packetCount);
                    break;
                case AC_TRACK_DATA:
                    TrackData c7 = new TrackData(Arrays.copyOfRange(data, offset, length));
                    writeCsvStrings(c7.toStrings(), PacketType2.AC_TRACK_DATA.getId(), packetCount);
                    break;
                case PLUGIN_UDP_COLLECTION:
                    PluginPacketCollection c8 = new PluginPacketCollection(Arrays.copyOfRange(data, offset, length));
                    writeCsvStrings(c8.toStrings(), PacketType2.PLUGIN_UDP_COLLECTION.getId(), packetCount);
                    break;
                case PLUGIN_UDP_VERSION:
                    PluginVersionPacket c9 = new PluginVersionPacket(Arrays.copyOfRange(data, offset, length));
                    writeCsvStrings(c9.toStrings(), PacketType2.PLUGIN_UDP_VERSION.getId(), packetCount);
                    break;
                default:
                    if (RaceTelemetryHub.isDebug()) {
                        if (data[0] > 0) {
                            System.out.println(LocalTime.now() + " : " + "failed to know packet " + data[0]);
                        }
                    }
            }
        }
    }

    /**
     * Trackers start at -1, so the first physics or graphics packet with id 0 or more passes.
     */
    private static int lastGraphicsFrame = -1;
    private static int lastPhysicsFrame = -1;

    /**
     * Synchronized on the class, so the two frame trackers are updated by one caller at a time. It
     * queues an ACC payload unless it is a stale physics or graphics frame, and records it while
     * recording is on.
     */
    public static synchronized void dispatchBroadcast(byte[] data, int length, int offset) {
        // A first byte of 99 makes the whole packet ignored: no queueing and no recording.
        if (data[0] == 99) {
            return;
        }
        // discard out of order physics and graphics packets
        PacketType bpt = PacketType.fromPacketId(data[0]);
        if (bpt == PacketType.PHYSICS || bpt == PacketType.GRAPHICS) {
            // The frame id is bytes 1 to 4. With lastPhysicsFrame at 100, a physics packet with id
            // 100 or 95 is dropped and 101 passes. If ids restart, a packet with id 5 arriving
            // after 1000 is dropped, and 6 then passes.
            int packetId = (int) ByteCodec.bytesToLong(data[1], data[2], data[3], data[4]);
            if (bpt == PacketType.PHYSICS && lastPhysicsFrame >= packetId) {
                lastPhysicsFrame = packetId;
                return;
            } else if (bpt == PacketType.GRAPHICS && lastGraphicsFrame >= packetId) {
                lastGraphicsFrame = packetId;
                return;
            }
            // A packet that passes moves its tracker on; a dropped one sets it back to its id, so
            // a game that restarts its frame count loses one packet.
            if (bpt == PacketType.PHYSICS) {
                lastPhysicsFrame = packetId;
            } else {
                lastGraphicsFrame = packetId;
            }
        }

        // dispatch to internal queue
        try {
            // Only packets that survived the stale check reach the queue.
            packetQueue.put(Arrays.copyOfRange(data, offset, length));
        } catch (InterruptedException ignored) {
        }
        PacketType.fromPacketId(data[0]);
        if (recording) {
            switch (PacketType.fromPacketId(data[0])) {
                case PHYSICS:
                    VehiclePhysics v1 = new VehiclePhysics(Arrays.copyOfRange(data, offset, length));
                    writeCsvStrings(v1.toStrings(), PacketType.PHYSICS.getPacketId(), packetCount);
                    break;
                case GRAPHICS:
                    AccGraphicsPacket v2 = new AccGraphicsPacket(Arrays.copyOfRange(data, offset, length));
                    // Graphics rows are written only while the packet's own status is ACC_LIVE.
                    // Other types are written as they come.
                    if (v2.getAccStatus() == AccStatus.ACC_LIVE) {
                        writeCsvStrings(v2.toStrings(), PacketType.GRAPHICS.getPacketId(), packetCount);
                    }
                    break;
                case STATIC:
                    AccStaticPacket ccc = new AccStaticPacket(Arrays.copyOfRange(data, offset, length));
                    writeCsvStrings(ccc.toStrings(), PacketType.STATIC.getPacketId(), packetCount);
                    break;
                case RELAY_VERSION:
                    AccRelayVersionPacket v4 = new AccRelayVersionPacket(Arrays.copyOfRange(data, offset, length));
                    writeCsvStrings(v4.toStrings(), PacketType.RELAY_VERSION.getPacketId(), packetCount);
                    break;

                case BROADCAST_BROADCASTING_EVENT:
                    BroadcastingEvent v5 = new BroadcastingEvent(Arrays.copyOfRange(data, offset, length));
                    writeCsvStrings(v5.toStrings(), PacketType.BROADCAST_BROADCASTING_EVENT.getPacketId(), packetCount);
                    break;
                case BROADCAST_ENTRY_LIST:
                    EntryList v6 = new EntryList(Arrays.copyOfRange(data, offset, length));
                    writeCsvStrings(v6.toStringArray(), PacketType.BROADCAST_ENTRY_LIST.getPacketId(), packetCount);
                    break;
                case BROADCAST_ENTRY_LIST_CAR:
                    EntryListCar v7 = new EntryListCar(Arrays.copyOfRange(data, offset, length));
                    writeCsvStrings(v7.toStringArray(), PacketType.BROADCAST_ENTRY_LIST_CAR.getPacketId(), packetCount);
                    break;
                case BROADCAST_REALTIME_CAR_UPDATE:
                    RealTimeCarUpdate v8 = new RealTimeCarUpdate(Arrays.copyOfRange(data, offset, length));
                    writeCsvStrings(v8.toStringArray(), PacketType.BROADCAST_REALTIME_CAR_UPDATE.getPacketId(), packetCount);
                    break;
                case BROADCAST_REALTIME_UPDATE:
                    RealTimeUpdate v9 = new RealTimeUpdate(Arrays.copyOfRange(data, offset, length));
                    writeCsvStrings(v9.toStringArray(), PacketType.BROADCAST_REALTIME_UPDATE.getPacketId(), packetCount);
                    break;
                case BROADCAST_TRACK_DATA:
                    TrackPacket tp1 = new TrackPacket(Arrays.copyOfRange(data, offset, length));
                    writeCsvStrings(tp1.toStringArray(), PacketType.BROADCAST_TRACK_DATA.getPacketId(), packetCount);
                    break;
                default:
                    break;

            }
        }
        if (debugMode) {
            System.out.println(LocalTime.now() + " : got " + PacketType.fromPacketId(data[0]));
        }
    }

    /**
     * Writes the same recording rows as dispatchBroadcast, but queues nothing and applies no
     * stale-frame check.
     */
    public static void dispatchBroadcastOnly(byte[] data, int length, int offset) {
        // recording only, nothing is queued
        if (data[0] == 99) {
            return;
        }
        if (recording) {
            switch (PacketType.fromPacketId(data[0])) {
                case PHYSICS:
                    VehiclePhysics v1 = new VehiclePhysics(Arrays.copyOfRange(data, offset, length));
                    writeCsvStrings(v1.toStrings(), PacketType.PHYSICS.getPacketId(), packetCount);
                    break;
                case GRAPHICS:
                    AccGraphicsPacket v2 = new AccGraphicsPacket(Arrays.copyOfRange(data, offset, length));
                    if (v2.getAccStatus() == AccStatus.ACC_LIVE) {
                        writeCsvStrings(v2.toStrings(), PacketType.GRAPHICS.getPacketId(), packetCount);
                    }
                    break;
                case STATIC:
                    AccStaticPacket ccc = new AccStaticPacket(Arrays.copyOfRange(data, offset, length));
                    writeCsvStrings(ccc.toStrings(), PacketType.STATIC.getPacketId(), packetCount);
                    break;
                case RELAY_VERSION:
                    AccRelayVersionPacket v4 = new AccRelayVersionPacket(Arrays.copyOfRange(data, offset, length));
                    writeCsvStrings(v4.toStrings(), PacketType.RELAY_VERSION.getPacketId(), packetCount);
                    break;

                case BROADCAST_BROADCASTING_EVENT:
                    BroadcastingEvent v5 = new BroadcastingEvent(Arrays.copyOfRange(data, offset, length));
                    writeCsvStrings(v5.toStrings(), PacketType.BROADCAST_BROADCASTING_EVENT.getPacketId(), packetCount);
                    break;
                case BROADCAST_ENTRY_LIST:
                    EntryList v6 = new EntryList(Arrays.copyOfRange(data, offset, length));
                    writeCsvStrings(v6.toStringArray(), PacketType.BROADCAST_ENTRY_LIST.getPacketId(), packetCount);
                    break;
                case BROADCAST_ENTRY_LIST_CAR:
                    EntryListCar v7 = new EntryListCar(Arrays.copyOfRange(data, offset, length));
                    writeCsvStrings(v7.toStringArray(), PacketType.BROADCAST_ENTRY_LIST_CAR.getPacketId(), packetCount);
                    break;
                case BROADCAST_REALTIME_CAR_UPDATE:
                    RealTimeCarUpdate v8 = new RealTimeCarUpdate(Arrays.copyOfRange(data, offset, length));
                    writeCsvStrings(v8.toStringArray(), PacketType.BROADCAST_REALTIME_CAR_UPDATE.getPacketId(), packetCount);
                    break;
                case BROADCAST_REALTIME_UPDATE:
                    RealTimeUpdate v9 = new RealTimeUpdate(Arrays.copyOfRange(data, offset, length));
                    writeCsvStrings(v9.toStringArray(), PacketType.BROADCAST_REALTIME_UPDATE.getPacketId(), packetCount);
                    break;
                case BROADCAST_TRACK_DATA:
                    TrackPacket tp1 = new TrackPacket(Arrays.copyOfRange(data, offset, length));
                    writeCsvStrings(tp1.toStringArray(), PacketType.BROADCAST_TRACK_DATA.getPacketId(), packetCount);

                default:
                    break;

            }
        }
    }
    /**
     * Starts at -1, so the first stamped PC2 or AMS2 packet always passes.
     */
    private static long lastBroadcastStamp = -1;
    /**
     * Shared by every float-decoding path and by the debug prints, so it holds the most recent
     * decode from any feed branch.
     */
    private static float[] lastValues;

    /**
     * Filters, queues and records a Project Cars or AMS2 datagram. Packets of length 20577, 20693,
     * 6400 or 513 are treated as frames and skip the stamp check. All other packets must carry a
     * newer stamp.
     */
    public static void dispatchUdp(DatagramPacket packet) {
        final byte[] data = packet.getData();
        final int offset = packet.getOffset();
        int length = packet.getLength();
        boolean isUdpFrame = false;
        if (length != 20577 && length != 20693 && length != 6400 && length != 513) {
            // skip packets whose stamp (bytes 0-3) is not newer than the last one
            if (lastBroadcastStamp >= ByteCodec.bytesToLong(data[0], data[1], data[2], data[3])) {
                return;
            }
            lastBroadcastStamp = ByteCodec.bytesToLong(data[0], data[1], data[2], data[3]);
        } else {
            isUdpFrame = true;
            if (recording) {
                // Only frames of length 20577 or 20693 whose first byte is the M_FULL_PACKET id or
                // 0 are recorded. Each one also advances packetCount, on top of run's increment.
                if ((length == 20577 || length == 20693) && (data[0] == PacketType8.M_FULL_PACKET.getId() || data[0] == 0)) {
                    packetCount++;
                    try {
                        if (Settings.getFeed().isAms2()) {
                            writeCsvStrings(new RaceSessionData(Arrays.copyOfRange(data, offset, packet.getLength())).toStrings(), data[0], packetCount);
                        } else {
                            writeCsvStrings(new Pc2FullPacket(Arrays.copyOfRange(data, offset, packet.getLength())).toStrings(), data[0], packetCount);
                        }

                    } catch (NullPointerException ex) {
                        RaceTelemetryHub.logException(ex);
                    }

                }
            } else {
                // When not recording, the frame is still decoded and the result discarded. An
                // IllegalArgumentException from the decoder is ignored.
                try {
                    if (Settings.getFeed().isAms2()) {
                        new RaceSessionData(Arrays.copyOfRange(data, offset, packet.getLength()));
                    } else {
                        new Pc2FullPacket(Arrays.copyOfRange(data, offset, packet.getLength()));
                    }

                } catch (IllegalArgumentException ex) {
                }
            }
        }

        // Frames and stamped packets that passed are both queued.
        try {
            packetQueue.put(Arrays.copyOfRange(data, offset, packet.getLength()));
        } catch (InterruptedException ignored) {
        }
        // Only stamped packets are decoded here, typed by byte 10. Any exception from decoding is
        // swallowed, so a bad packet just produces no output.
        if ((recording || debugMode) && !isUdpFrame) {
            try {
                PacketType8 p1 = PacketType8.fromId(data[10]);
                switch (p1) {
                    case E_CAR_PHYSICS:
                        RaceDataPacket tf2 = new RaceDataPacket(Arrays.copyOfRange(data, offset, packet.getLength()));
                        if (debugMode) {
                            TextFormat.joinPipes(tf2.toStrings());
                        }
                        if (recording) {
                            writeCsvStrings(tf2.toStrings(), data[10], packetCount);
                        }
                        break;
                    case E_RACE_DEFINITION:
                        PacketRaceData tf3 = new PacketRaceData(Arrays.copyOfRange(data, offset, packet.getLength()));
                        if (debugMode) {
                            TextFormat.joinPipes(tf3.toStrings());
                        }
                        if (recording) {
                            writeCsvStrings(tf3.toStrings(), data[10], packetCount);
                        }
                        break;
                    case E_PARTICIPANTS:
                        PacketDrivers tf4 = new PacketDrivers(Arrays.copyOfRange(data, offset, packet.getLength()));
                        if (debugMode) {
                            TextFormat.joinPipes(tf4.toStrings());
                        }
                        if (recording) {
                            writeCsvStrings(tf4.toStrings(), data[10], packetCount);
                        }
                        break;
                    case E_TIMINGS:
                        Pc2TimingsPacket tf6 = new Pc2TimingsPacket(Arrays.copyOfRange(data, offset, packet.getLength()));
                        if (debugMode) {
                            TextFormat.joinPipes(tf6.toStrings());
                        }
                        if (recording) {
                            writeCsvStrings(tf6.toStrings(), data[10], packetCount);
                        }
                        break;
                    case E_GAME_STATE:
                        PacketTyreSetData tf7 = new PacketTyreSetData(Arrays.copyOfRange(data, offset, packet.getLength()));
                        if (debugMode) {
                            TextFormat.joinPipes(tf7.toStrings());
                        }
                        if (recording) {
                            writeCsvStrings(tf7.toStrings(), data[10], packetCount);
                        }
                        break;
                    case E_WEATHER_STATE:
                        HeaderOnly tf8 = new HeaderOnly(Arrays.copyOfRange(data, offset, packet.getLength()));
                        if (debugMode) {
                            TextFormat.joinPipes(tf8.toStrings());
                        }
                        if (recording) {
                            writeCsvStrings(tf8.toStrings(), data[10], packetCount);
                        }
                        break;

                    case E_VEHICLENAMES:
                        TrackData2 tf9 = new TrackData2(Arrays.copyOfRange(data, offset, packet.getLength()));
                        if (debugMode) {
                            TextFormat.joinPipes(tf9.toStrings());
                        }
                        if (recording) {
                            writeCsvStrings(tf9.toStrings(), data[10], packetCount);
                        }
                        break;
                    case E_TIME_STATS:
                        PacketParticipants tf10 = new PacketParticipants(Arrays.copyOfRange(data, offset, packet.getLength()));
                        if (debugMode) {
                            TextFormat.joinPipes(tf10.toStrings());
                        }
                        if (recording) {
                            writeCsvStrings(tf10.toStrings(), data[10], packetCount);
                        }
                        break;

                    case E_PARTICIPANT_VEHICLE_NAMES:
                        // This type is decoded as TrackData2 for length 1452 and as
                        // PacketParticipantsData for length 1164. Any other length writes nothing.
                        if (packet.getLength() == 1452) {
                            TrackData2 tf11 = new TrackData2(Arrays.copyOfRange(data, offset, packet.getLength()));
                            if (debugMode) {
                                TextFormat.joinPipes(tf11.toStrings());
                            }
                            if (recording) {
                                writeCsvStrings(tf11.toStrings(), data[10], packetCount);
                            }

                        } else if (packet.getLength() == 1164) {
                            PacketParticipantsData tf11 = new PacketParticipantsData(Arrays.copyOfRange(data, offset, packet.getLength()));
                            if (debugMode) {
                                TextFormat.joinPipes(tf11.toStrings());
                            }
                            if (recording) {
                                writeCsvStrings(tf11.toStrings(), data[10], packetCount);
                            }
                        }

                        break;
                    default:
                        break;
                }
            } catch (Exception ext) {

            }

        }
    }

    /**
     * Queues the F1 2018 payload and records it. The add always succeeds on this unbounded queue,
     * so the body runs for every packet.
     */
    private synchronized void dispatchF12018(DatagramPacket packet) {
        int offset = packet.getOffset();
        byte[] data = packet.getData();
        if (packetQueue.add(Arrays.copyOfRange(data, offset, packet.getLength()))) {
            // recording or debugging
            if (debugMode || recording) {
                lastValues = TelemetryParser.parsePacket(Arrays.copyOfRange(data, offset, packet.getLength()));

            }
            // a packet of a wrong length gives no values, and no row: its type stands in them
            if (recording && lastValues.length > 2) {
                // The packet type comes from byte 3. Event and Participants are re-decoded into
                // their own floats, and other types reuse lastValues.
                PacketType2018 byteFormatter = PacketType2018.forPacketId(data[3]);
                switch (byteFormatter) {
                    case Event:
                        EventPacket eventPktPE20 = new EventPacket(Arrays.copyOfRange(data, offset, packet.getLength()));
                        // The type column is lastValues[2] rounded to an integer, for the Event
                        // and Participants rows as well.
                        writeCsvFloats(eventPktPE20.toFloats(), UnitConversions.roundToInt(lastValues[2]), packetCount);
                        break;
                    case Participants:
                        TeamSetup part1 = new TeamSetup(Arrays.copyOfRange(data, offset, packet.getLength()));
                        writeCsvFloats(part1.toFloats(), UnitConversions.roundToInt(lastValues[2]), packetCount);
                        break;
                    default:
                        writeCsvFloats(lastValues, UnitConversions.roundToInt(lastValues[2]), packetCount);
                }

            }

            if (debugMode) {
                // If neither debugging nor recording was on when lastValues was last set, this
                // prints whatever an earlier decode left there.
                TextFormat.print(lastValues);
            }
        }
    }

    /**
     * Records F1 2019 packets longer than 10 bytes, typed by byte 5.
     */
    private synchronized void dispatchF12019(DatagramPacket packet) {
        int offset = packet.getOffset();
        byte[] data = packet.getData();

        if (packetQueue.add(Arrays.copyOfRange(data, offset, packet.getLength()))) {
            if (recording) {

                if (packet.getLength() > 10) {
                    byte packetTypeId = data[5];
                    PacketType2019 p1 = PacketType2019.fromId(packetTypeId);
                    switch (p1) {
                        // Event and Participants have their own float decoders. Every other type
                        // is decoded into lastValues.
                        case Event:
                            EventPacket2019 eventPktPE20 = new EventPacket2019(Arrays.copyOfRange(data, offset, packet.getLength()));
                            writeCsvFloats(eventPktPE20.toFloats(), packetTypeId, packetCount);
                            break;
                        case Participants:
                            ParticipantList participantList = new ParticipantList(Arrays.copyOfRange(data, offset, packet.getLength()));
                            writeCsvFloats(participantList.toFloats(), packetTypeId, packetCount);
                            break;

                        default:
                            lastValues = F12019Data.decodePacket(Arrays.copyOfRange(data, offset, packet.getLength()));

                            writeCsvFloats(lastValues, packetTypeId, packetCount);

                    }
                }

            }

            // Prints lastValues as last set anywhere. This method sets it only when recording a
            // packet that is neither Event nor Participants.
            if (debugMode) {
                TextFormat.print(lastValues);
            }
        }
    }

    /**
     * F1 2020 is decoded straight to strings for both recording and debug, with byte 5 as the type
     * column.
     */
    private synchronized void dispatchF12020(DatagramPacket packet) {
        int offset = packet.getOffset();
        byte[] data = packet.getData();
        if (packetQueue.add(Arrays.copyOfRange(data, offset, packet.getLength()))) {
            if (recording) {
                byte packetTypeId = data[5];
                writeCsvStrings(TelemetryState.parsePacketStrings(Arrays.copyOfRange(data, offset, packet.getLength())), packetTypeId, packetCount);
            }

            if (debugMode) {
                TextFormat.joinPipes(TelemetryState.parsePacketStrings(Arrays.copyOfRange(data, offset, packet.getLength())));
            }
        }
    }

    /**
     * Shared frame tracker for the F1 2021 and 2022 branches of run. It starts at -1, so the first
     * packet passes.
     */
    private static int lastFrameId = -1;
    /**
     * Counts frames dropped as out of order by those two branches; read through getDroppedFrames.
     */
    private static long droppedFrames = 0;

    public static long getDroppedFrames() {
        return droppedFrames;
    }
    /**
     * Stays -1 until an RF2 telemetry packet sets it from bytes 1 to 4.
     */
    private static int telemetryVersion = -1;

    /**
     * Reused row buffer for both CSV writers; setLength(0) empties it before each row.
     */
    private static StringBuilder csvLine = new StringBuilder();

    /**
     * Writes one row: type, counter, then the values. For example, type 6, count 42 and values 1.5
     * and 2.0 give "6,42,1.5,2.0" and a newline. An empty array gives "6,42," and a newline.
     */
    private synchronized void writeCsvFloats(float[] fv1, long packetType, long packetCount) {
        csvLine.setLength(0); // Clear buffer without reallocating
        csvLine.append(packetType).append(",").append(packetCount).append(",");
        int lineLength = fv1.length;

        for (int y = 0; y < lineLength; y++) {
            // add line data
            if (y == 0) {
                csvLine.append(fv1[y]);
            } else {
                csvLine.append(",").append(fv1[y]);
            }
        }
        // Each row is flushed as soon as it is written. An IOException is ignored and that row is
        // lost.
        try {
            csvLine.append("\n");
            debugWriter.write(csvLine.toString());
            debugWriter.flush();
        } catch (IOException ex) {
        }
    }

    /**
     * Same row layout as writeCsvFloats, but static and for string values. For example, type 3,
     * count 7 and values "a","b" give "3,7,a,b".
     */
    private static synchronized void writeCsvStrings(String[] fv1, long packetType, long packetCount) {

        csvLine.setLength(0); // Clear buffer without reallocating
        csvLine.append(packetType).append(",").append(packetCount).append(",");
        int lineLength = fv1.length;

        for (int y = 0; y < lineLength; y++) {
            // add line data
            if (y == 0) {
                csvLine.append(fv1[y]);
            } else {
                csvLine.append(",").append(fv1[y]);
            }
        }
        try {
            csvLine.append("\n");
            debugWriter.write(csvLine.toString());
            debugWriter.flush();

        } catch (IOException ex) {
        }
    }

    @Override
    public final String toString() {
        // The label reads "F1Server" and includes the shared static forwarding flags.
        return "F1Server{"
                + "forwardOut=" + forwardOut
                + ", forwardLocal=" + forwardLocal
                + ", listen=" + listen
                + ", lapManager=" + lapManager + '}';
    }

    /**
     * Nothing in this class turns debugMode back off.
     */
    public static void enableDebugMode() {
        debugMode = true;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Opened by startDebugLog and closed only when startDebugLog opens a new file.
     */
    private static BufferedWriter debugWriter;
    private static String debugFilePath;

    public static String getDebugFilePath() {
        return debugFilePath;
    }

    /**
     * recording is set before the file is opened, and cleared again when it cannot be opened. A
     * file opened by an earlier call is closed first. fromPage is prefixed directly to the name, so it
     * needs its own trailing separator to act as a directory. The plain name is "debug_data_" plus
     * the feed name plus ".csv", and FileWriter truncates an existing file of that name. With the
     * hub's debug flag on, the millisecond of the current second (0-999) is added, e.g. "_417",
     * and "_1", "_2" and so on after it while a file of that name exists.
     */
    public final void startDebugLog(String fromPage) {
        recording = true;
        try {
            // Closing the previous writer first means two calls never leave two files open.
            if (debugWriter != null) {
                debugWriter.close();
            }
            if (!RaceTelemetryHub.isDebug()) {
                final boolean ddc = AppInfo.verbose;
                debugFilePath = fromPage + "debug_data_" + Settings.getFeed().name() + ".csv";
                debugWriter = new BufferedWriter(new FileWriter(debugFilePath));

            } else {
                LocalTime lt1 = LocalTime.now();
                debugFilePath = fromPage + "debug_data_" + Settings.getFeed().name() + "_" + lt1.getNano() / 1000000 + ".csv";
                File file = new File(debugFilePath);
                int copy = 0;
                // The loop tries suffix 1, 2 and so on until a name is free. The millisecond part
                // is fixed from one LocalTime reading, so every candidate shares it.
                while (file.exists()) {
                    debugFilePath = fromPage + "debug_data_" + Settings.getFeed().name() + "_" + lt1.getNano() / 1000000 + "_" + (++copy) + ".csv";
                    file = new File(debugFilePath);
                }
                if (RaceTelemetryHub.isDebug()) {
                    System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": Debug file is " + debugFilePath);
                }
                debugWriter = new BufferedWriter(new FileWriter(debugFilePath));
            }
            // first line: feed id and format marker
            if (Settings.getFeed().isAcFamily()) {
                // First line: the feed's packet name followed by ",4,2.1" for AC-family feeds, or
                // by ",1," for all others.
                String fLine = Settings.getFeed().getPacketName() + ",4,2.1\n";
                debugWriter.write(fLine);
            } else {
                String firstLine;
                firstLine = Settings.getFeed().getPacketName() + ",1,\n";
                debugWriter.write(firstLine);
            }

            // headers line
            switch (Settings.getFeed()) {
                case FEED_AMS2:
                case FEED_PC2:
                    debugWriter.write("packet,version,type,data,\n");
                    break;
                case FEED_F12017:
                    debugWriter.write("id,packets");
                    for (ChannelIndex cc1 : ChannelIndex.values()) {
                        debugWriter.write("|" + cc1.name());
                    }
                    debugWriter.write("\n");
                    break;
                default:
                    debugWriter.write("type,id,data,\n");

            }

        } catch (IOException ex) {
            // On any IOException, recording is switched off again, so the dispatch paths stop
            // writing rows.
            recording = false;
        }

    }

    /**
     * Only clears the loop flag; run returns after it has handled one more received datagram.
     */
    public static void stop() {
        running = false;
    }

    public static AccStatus getAccStatus() {
        return accStatus;
    }

    /**
     * Prints only when the value actually changes and the hub's debug flag is on; the value is
     * stored either way.
     */
    public static void setActiveDriver(int ad1) {
        if (activeDriver != ad1 && RaceTelemetryHub.isDebug()) {
            if (RaceTelemetryHub.isDebug()) {
                System.out.println(LocalTime.now() + " : set active driver to " + ad1);
            }
        }
        activeDriver = ad1;
    }

    public static int getActiveDriver() {
        return activeDriver;
    }

    /**
     * A slot with no poller reports ACC_UNKNOWN_STATUS, and the same holds for slots 3 to 5 below.
     */
    public static AccStatus getSlot2Status() {
        AccStatus as;
        if (telemetryPoller2 != null) {
            as = telemetryPoller2.getStatus();
        } else {
            as = AccStatus.ACC_UNKNOWN_STATUS;
        }
        return as;
    }

    public static AccStatus getSlot3Status() {
        AccStatus as;
        if (telemetryPoller3 != null) {
            as = telemetryPoller3.getStatus();
        } else {
            as = AccStatus.ACC_UNKNOWN_STATUS;
        }
        return as;
    }

    public static AccStatus getSlot4Status() {
        AccStatus as;
        if (telemetryPoller4 != null) {
            as = telemetryPoller4.getStatus();
        } else {
            as = AccStatus.ACC_UNKNOWN_STATUS;
        }
        return as;
    }

    public static AccStatus getSlot5Status() {
        AccStatus as;
        if (telemetryPoller5 != null) {
            as = telemetryPoller5.getStatus();
        } else {
            as = AccStatus.ACC_UNKNOWN_STATUS;
        }
        return as;
    }

    /**
     * Call only for a slot that isSlotEmpty reports as used. An unstarted slot's poller is null,
     * and this then throws NullPointerException. Slots outside 2 to 5 give "".
     */
    public static String getSlotId(int slot) {
        switch (slot) {
            case 2:
                return telemetryPoller2.getDriverName();
            case 3:
                return telemetryPoller3.getDriverName();
            case 4:
                return telemetryPoller4.getDriverName();
            case 5:
                return telemetryPoller5.getDriverName();
            default:
                return "";
        }
    }

    /**
     * Same null rule as getSlotId, returning the poller's surname.
     */
    public static String getSlotName(int slot) {
        switch (slot) {
            case 2:
                return telemetryPoller2.getDriverSurname();
            case 3:
                return telemetryPoller3.getDriverSurname();
            case 4:
                return telemetryPoller4.getDriverSurname();
            case 5:
                return telemetryPoller5.getDriverSurname();
            default:
                return "";
        }
    }

    /**
     * Returns the slot poller's throttle, under the same null rule. Slots outside 2 to 5 give 0.0.
     */
    public static float getSlotValue(int slot) {
        switch (slot) {
            case 2:
                return telemetryPoller2.getThrottle();
            case 3:
                return telemetryPoller3.getThrottle();
            case 4:
                return telemetryPoller4.getThrottle();
            case 5:
                return telemetryPoller5.getThrottle();
            default:
                return 0.0f;
        }
    }

    /**
     * Slots outside 2 to 5 always count as empty.
     */
    public static boolean isSlotEmpty(int slot) {
        // true = it is EMPTY
        boolean empty = true;
        switch (slot) {
            case 2:
                if (telemetryPoller2 != null) {
                    empty = false;
                }
                break;
            case 3:
                if (telemetryPoller3 != null) {
                    empty = false;
                }
                break;
            case 4:
                if (telemetryPoller4 != null) {
                    empty = false;
                }
                break;
            case 5:
                if (telemetryPoller5 != null) {
                    empty = false;
                }
                break;
        }
        return empty;
    }    
    
    
    /**
     * For example, with slot 2 empty, slot 3 at throttle 1.5 and slot 4 at 3.0, the loop returns
     * 3. When no used slot is above 2.0, it returns 0.
     */
    public static int getBestSlot() {
        // first used slot whose value is above 2 gives its number minus one
        for (int i = 2; i <= 5; i++) {
            if (isSlotEmpty(i)) {
                continue;
            }
            ExtraDriver curPoller;
            switch (i) {
                case 2:
                    curPoller = telemetryPoller2;
                    break;
                case 3:
                    curPoller = telemetryPoller3;
                    break;
                case 4:
                    curPoller = telemetryPoller4;
                    break;
                case 5:
                    curPoller = telemetryPoller5;
                    break;
                default:
                    curPoller = null;
                    break;
            }
            if (curPoller.getThrottle() > 2.0f) {
                return i - 1;
            }
        }
        return 0;
    }
}
