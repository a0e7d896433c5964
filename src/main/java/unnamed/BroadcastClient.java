/*
 * Connects to the ACC broadcasting UDP interface and relays what it sends. start resolves the host
 * into the shared ServerAddress.address, creates a socket and hands the client to a
 * BroadcastThread. That thread's run first registers to get a connection id and then loops
 * forever. Each pass re-sends the track-data and entry-list requests until their replies arrive
 * and receives one datagram with a 5-second timeout. After a timeout while the sim is live it
 * registers again. Each packet goes on to ForwardReceiver with its type byte raised by 10. The
 * flags, the connection id and the tick counter are static state that reset and the setters also
 * touch.
 */
package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Client for the ACC broadcasting UDP interface.
 * It reports raw udp messages
 */
public final class BroadcastClient implements Runnable {
    
    /**
     * Private to this client and used only by register and run on the client thread; null when
     * socket creation failed in start.
     */
    private DatagramSocket socket;
       
    /**
     * Resolves the target host and starts the client thread. The address is cleared first, so an
     * unresolvable name leaves it null. The socket is created unbound and gets a local port on its
     * first send. The return value is always 1.
     * An unresolvable name is logged and starts no client thread.
     */
    public static int start(String address) {
        // The instance is not kept.
        new TimingData();
        byte[] buffer = new byte[3000];
        ServerAddress.address=null;
        try {
            ServerAddress.address=InetAddress.getByName(address);
        } catch (UnknownHostException ex) {
            Logger.getLogger(ServerAddress.class.getName()).log(Level.SEVERE, null, ex);
            return 1;
        }
        DatagramSocket s=null;
        try {
            s = new DatagramSocket(null);
            s.setBroadcast(true);
        } catch (SocketException e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
            }
            // The client still starts when the socket can't be created, but with a null socket.
            s = null;
        }
        BroadcastClient client = new BroadcastClient(s);
        // The thread's run calls client.run, so registration and the receive loop happen off the
        // caller's thread and start returns at once.
        new BroadcastThread("ACC Broadcast Client Thread",client).start();        
        return 1;
    }
            
    private BroadcastClient(DatagramSocket s) {
        this.socket = s;
    }
    
    /**
     * Command id followed by the 4 byte int32 connection id
     */
    private static byte[] buildEntryListRequest(long connectionId) {
        // Example: command id c and connection id 7 give c followed by the four bytes
        // ByteCodec.intToBytes(7) returns; the long is cast to int, so only its low 32 bits are
        // sent.
        byte[] result = new byte[5];
        result[0]=(byte) ClientCommand.REQUEST_ENTRY_LIST.getCommandId();
        byte[] intBytes = ByteCodec.intToBytes((int) connectionId);
        System.arraycopy(intBytes, 0, result, 1, intBytes.length);
        return result;
    }

    /**
     * Command id followed by the 4 byte int32 connection id
     */
    private static byte[] buildTrackDataRequest(long connectionId) {
        byte[] result = new byte[5];
        result[0]=(byte) ClientCommand.REQUEST_TRACK_DATA.getCommandId();
        byte[] intBytes = ByteCodec.intToBytes((int) connectionId);
        System.arraycopy(intBytes, 0, result, 1, intBytes.length);
        return result;
    }
    
    /**
     * Registers this application and waits until a connection id is received.
     * @param input packet that receives the reply
     * @return the connection id, -1 if the registration failed
     */
    private long register(DatagramPacket input) {
        String inputString = "TelemetryV" + AppInfo.getVersion();
        String r5ndisplayText=Settings.getRaceInfoLabel();
        int r5ndisplayTextPosY= Settings.getRaceInfoY();
        String connectionPassword=Settings.getRaceInfoFormat();
        
        // command, 1 byte, then length-prefixed strings and a 4 byte int
        byte[] result = new byte[1+1+2+inputString.getBytes(StandardCharsets.UTF_8).length+
                                    2+r5ndisplayText.getBytes(StandardCharsets.UTF_8).length+
                                    4+
                                    2+connectionPassword.getBytes(StandardCharsets.UTF_8).length+2];
        // Size example: an 11-byte name, a 1-byte label and an empty format string give
        // 1+1+2+11+2+1+4+2+0+2 = 26 bytes; pos ends at 24 and the last two bytes stay zero.
        result[0]=(byte) ClientCommand.REGISTER_COMMAND_APPLICATION.getCommandId();
        result[1]=4;
        int pos=2;
        byte[] w16bitsInputLength = ByteCodec.shortToBytes(inputString.length()); // size only 2 bytes
        System.arraycopy(w16bitsInputLength, 0, result, pos, w16bitsInputLength.length);
        pos+=w16bitsInputLength.length;

        // Each string's UTF-8 bytes follow directly after its 2-byte prefix, and pos always points
        // at the next free index.
        System.arraycopy(inputString.getBytes(StandardCharsets.UTF_8), 0, result, pos, inputString.getBytes(StandardCharsets.UTF_8).length);
        pos+=inputString.getBytes(StandardCharsets.UTF_8).length;        
        
        w16bitsInputLength = ByteCodec.shortToBytes(r5ndisplayText.length());
        System.arraycopy(w16bitsInputLength, 0, result, pos, w16bitsInputLength.length);
        pos+=w16bitsInputLength.length;
        System.arraycopy(r5ndisplayText.getBytes(StandardCharsets.UTF_8), 0, result, pos, r5ndisplayText.getBytes(StandardCharsets.UTF_8).length);
        pos+=r5ndisplayText.getBytes(StandardCharsets.UTF_8).length;
        
        
        byte[] uInt32 = ByteCodec.intToBytes(r5ndisplayTextPosY); //4 bytes
        System.arraycopy(uInt32, 0, result, pos, uInt32.length);
        pos+=uInt32.length;
        
        w16bitsInputLength = ByteCodec.shortToBytes(connectionPassword.length()); // size only 2 bytes
        System.arraycopy(w16bitsInputLength, 0, result, pos, w16bitsInputLength.length);
        pos+=w16bitsInputLength.length;
        System.arraycopy(connectionPassword.getBytes(StandardCharsets.UTF_8), 0, result, pos, connectionPassword.getBytes(StandardCharsets.UTF_8).length);       
        pos+=connectionPassword.getBytes(StandardCharsets.UTF_8).length;
        
        byte[] copyPayload=result;
        // Requests go to the broadcast port setting of the resolved address.
        DatagramPacket p = new DatagramPacket(copyPayload, copyPayload.length, ServerAddress.address, Settings.getRaceInfoX());
        // Reset to -1 so the loop below runs until a reply sets it; callers treat a negative
        // result as a failed registration.
        connectionId=-1;
        try {                    
            socket.setSoTimeout(5000); // wait max. 5 seconds on incoming reply
            MessageLogPane.appendMessage("Requesting ACC Broadcast Connection from "+Settings.getAccBroadcastHost()+":"+Settings.getRaceInfoX(), ColorPalette.getContrastText());
            // Each pass sends the request again and blocks up to 5 seconds; a timeout is
            // swallowed, so the request is repeated every 5 seconds for as long as connectionId
            // stays negative.
            do {
                try {
                    socket.send(p);
                    socket.receive(input); //this blocks
                    // Whatever datagram arrives is taken as the reply: bytes 1 to 4 are read as
                    // the connection id without checking byte 0.
                    connectionId= ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(input.getData(), 1, 5));
                } catch (SocketTimeoutException ex) {
                }
            } while (connectionId<0);
            MessageLogPane.appendMessage("ACC Connection("+Settings.getAccBroadcastHost()+":"+Settings.getRaceInfoX()+"): "+connectionId, ColorPalette.getContrastText());
        } catch (IOException ex) {
            if (RaceTelemetryHub.isDebugMode()) {
                    ex.printStackTrace(System.out);
            }            
            Logger.getLogger(ServerAddress.class.getName()).log(Level.SEVERE, null, ex);
        }
        return connectionId;
    }
            
    /**
     * Clears the two entry-list flags so run requests the entry list again, and zeroes tick;
     * trackDataReceived keeps its value.
     */
    public static void reset() {
        entryListCarReceived = false; 
        entryListReceived = false;
        tick = 0;
    }
    
    /**
     * Counts passes of run's main loop; only reset sets it back to 0.
     */
    private static int tick = 0;
    
    /**
     * Set when an ENTRY_LIST or ENTRY_LIST_CAR message arrives while the sim is live, or by the
     * setters; while either is true, run sends no entry-list requests. A receive timeout while
     * live clears both.
     */
    private static boolean entryListReceived=false;
    private static boolean entryListCarReceived=false;

    public static boolean isEntryListReceived() {
        return entryListReceived;
    }
    public static boolean isEntryListCarReceived() {
        return entryListCarReceived;
    }

    public static void setEntryListReceived() {
        BroadcastClient.entryListReceived = true;
    }

    public static void setEntryListCarReceived() {
        BroadcastClient.entryListCarReceived = true;
    }
    
    /**
     * Set by a TRACK_DATA message while live and cleared on a live receive timeout; while false,
     * run keeps repeating the track-data request.
     */
    private static boolean trackDataReceived=false;
    
    /**
     * Static, so every client instance shares it; -1 means no registration reply has been parsed.
     * register writes it directly as well as returning it, and any REGISTRATION_RESULT seen in run
     * replaces it.
     */
    private static long connectionId = -1;

    public static long getConnectionId() {
        return connectionId;
    }
    
    @Override
    public final void run() {
        // Buffer for the registration reply; if registration yields a negative id the thread ends
        // here without looping.
        byte[] buffer = new byte[3000];
        // initialize connection
        connectionId=register(new DatagramPacket(buffer, buffer.length));
        if (connectionId<0) return;
        
        long timeOfTrackDataMessage=0, timeOfEntryListMessage=0;
        while (true) {
            // The nanoTime difference divided by 100,000,000 counts whole tenths of a second, so >
            // 20 means at least 2.1 s since the last track-data request; the entry-list check
            // below uses > 10, at least 1.1 s.
            if (!trackDataReceived && ((System.nanoTime() - timeOfTrackDataMessage) / (100000*1000) > 20)) {
                try {
                    socket.send(new DatagramPacket(buildTrackDataRequest(connectionId), 5, ServerAddress.address, Settings.getRaceInfoX()));
                    timeOfTrackDataMessage = System.nanoTime();
                } catch (IOException ex) {
                    if (RaceTelemetryHub.isDebugMode()) {
                        ex.printStackTrace(System.out);
                    }                    
                }
            }
            // A failed send is ignored; because the time stamp is updated only after a successful
            // send, the request is retried on a later pass.
            if (!entryListCarReceived && !entryListReceived && ((System.nanoTime() - timeOfEntryListMessage) / (100000*1000) > 10)) {
                try {
                    socket.send(new DatagramPacket(buildEntryListRequest(connectionId), 5, ServerAddress.address, Settings.getRaceInfoX()));
                    timeOfEntryListMessage = System.nanoTime();
                } catch (IOException ex) {
                }
            }
            try {
                // A new 3000-byte buffer each pass, so data handed to ForwardReceiver in an
                // earlier pass is not overwritten by the next receive.
                byte[] buffer0 = new byte[3000];
                DatagramPacket packet = new DatagramPacket(buffer0, buffer0.length);
                socket.setSoTimeout(5000);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException ste) {
                    // Five silent seconds while the sim reports ACC_LIVE are handled as a lost
                    // connection: the flags are cleared, the old id is unregistered, a new id is
                    // obtained and both requests are sent at once. When not live, the timeout just
                    // falls through to the handling below.
                    if (SimFeed.getAccData().getStatus() == AccStatus.ACC_LIVE) {
                        trackDataReceived = false;
                        entryListReceived = false; //force reload of the entry list
                        entryListCarReceived = false;
                        // unregister: command id followed by the 4 byte connection id
                        byte[] unregister = new byte[5];
                        unregister[0]=(byte) ClientCommand.UNREGISTER_COMMAND_APPLICATION.getCommandId();
                        byte[] intBytes = ByteCodec.intToBytes((int) connectionId);
                        System.arraycopy(intBytes, 0, unregister, 1, intBytes.length);
                        socket.send(new DatagramPacket(unregister, 5, ServerAddress.address, Settings.getRaceInfoX()));
                        // Blocks until a new id arrives; the reply is received into packet, which
                        // is then handled below like any other datagram.
                        connectionId = register(packet);
                        try {
                            socket.send(new DatagramPacket(buildTrackDataRequest(connectionId), 5, ServerAddress.address, Settings.getRaceInfoX()));
                            timeOfTrackDataMessage = System.nanoTime();
                            socket.send(new DatagramPacket(buildEntryListRequest(connectionId), 5, ServerAddress.address, Settings.getRaceInfoX()));
                            timeOfEntryListMessage = System.nanoTime();
                        } catch (IOException ex) {
                            if (RaceTelemetryHub.isDebugMode()) {
                                ex.printStackTrace(System.out);
                            }
                            Logger.getLogger(ServerAddress.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
                // resetData is the same array as packet.getData(), so the in-place += 10 in the
                // switch is also what dispatchPacket sees at the end.
                byte[] resetData=packet.getData();
                int resetLength=packet.getLength();
                byte reflector= packet.getData()[0];
                // Checked before the status test, so a registration reply updates connectionId
                // even when the sim is not live.
                if (packet.getData()[0] == InboundMessageType.REGISTRATION_RESULT.getTypeId()) {
                    connectionId= ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(packet.getData(), 1, 5));
                }
                if (SimFeed.getAccData().getStatus() == AccStatus.ACC_LIVE) {
                    // Each listed type except REGISTRATION_RESULT has its type byte raised by 10
                    // and is passed to dispatchBroadcast with the received length; ENTRY_LIST,
                    // TRACK_DATA and ENTRY_LIST_CAR also set their flags so their requests stop.
                    switch (InboundMessageType.fromTypeId(resetData[0])) {
                        case REGISTRATION_RESULT: {
                            break;
                        }
                        case REALTIME_UPDATE:
                            resetData[0] += 10;
                            ForwardReceiver.dispatchBroadcast(resetData, resetLength, 0);
                            break;
                        case REALTIME_CAR_UPDATE:
                            resetData[0] += 10;
                            ForwardReceiver.dispatchBroadcast(resetData, resetLength, 0);
                            break;
                        case ENTRY_LIST:
                            resetData[0] += 10;
                            ForwardReceiver.dispatchBroadcast(resetData, resetLength, 0);
                            entryListReceived = true;
                            break;
                        case TRACK_DATA:
                            resetData[0] += 10;
                            ForwardReceiver.dispatchBroadcast(resetData, resetLength, 0);
                            trackDataReceived = true;
                            break;
                        case ENTRY_LIST_CAR:
                            resetData[0] += 10;
                            ForwardReceiver.dispatchBroadcast(resetData, resetLength, 0);                            
                            entryListCarReceived = true;
                            break;
                        case BROADCASTING_EVENT:
                            resetData[0] += 10;
                            ForwardReceiver.dispatchBroadcast(resetData, resetLength, 0);
                            break;
                        default: {
                            if (RaceTelemetryHub.isDebugMode()) {
                                // Prints the long id next to its int cast; the two differ only
                                // when the id is above the int range.
                                System.out.println(LocalTime.now() + " " + getClass().getSimpleName() + ": command: " + reflector + ", len " + packet.getLength() + ", ConId " + connectionId + " vs. " + (int) connectionId);
                                System.out.println(new String(Arrays.copyOfRange(resetData, 0, resetLength), StandardCharsets.UTF_8));
                            }
                        }
                    }
                }
                // Runs after the switch, so a type already raised there (4 becomes 14) fails the <
                // 10 test and is not raised twice; any byte from 1 to 9 the switch left alone, as
                // when the sim is not live, is raised here.
                if (packet.getData()[0]>0 && packet.getData()[0]<10) packet.getData()[0]+=10; //shift ids 1..9 to 11..19
                ForwardReceiver.dispatchPacket(packet); //always dispatch the whole packet as well
            } catch (IOException ex) {
                if (RaceTelemetryHub.isDebugMode()) {
                        ex.printStackTrace(System.out);
                }
                Logger.getLogger(ServerAddress.class.getName()).log(Level.SEVERE, null, ex);
            }
            // Counts every pass, including those that ended in an IOException.
            tick++;
        }
    }
}
