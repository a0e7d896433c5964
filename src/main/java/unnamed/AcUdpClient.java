/*
 * Talks to a remote server over two UDP sockets using 12-byte requests that differ only in their
 * operation id: 0 for the handshake, 1 for the session, 2 for the spot request and 3 for
 * disconnect. AcUdpReceiverThread calls handshake, then startSession, then listen. handshake
 * creates the sockets and the shared packet that receiveLoop and SpotRequestThread later use
 * through static fields. Replies go to ForwardReceiver.dispatchAc. When listen gets no data for 5
 * seconds, it sends a disconnect, clears listening and repeats the handshake and session start.
 */
package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.scene.paint.Color;

/**
 * Client for getting AC data over UDP.
 */
public class AcUdpClient {
    /**
     * Address to send to.
     */
    static InetAddress address;
    /**
     * UDP Socket for requests.
     */
    private static DatagramSocket socket;
    
    /**
     * Second UDP socket, for requests and their responses.
     */
    static DatagramSocket socket2;
    
    /**
     * Packet for receiving on the second socket.
     */
    static DatagramPacket packet;
    
    /**
     * True while receiveLoop keeps listening.
     */
    private static volatile boolean listening;
    
    /**
     * Start listener thread.
     */
    public static void start3() {
        // The thread does the handshake, the session start and listening, so this call returns at
        // once.
        new AcUdpReceiverThread("AC UDP receiver").start();
    }
    
    /**
     * Handshake on both sockets.
     */
    static long handshake() {
        // pkg is local to this method. packet goes into the static field because receiveLoop and
        // SpotRequestThread later receive into that same object on socket2. A datagram longer than
        // 2000 bytes is cut to that length.
        byte[] buf = new byte[2000];
        DatagramPacket pkg = new DatagramPacket(buf, buf.length);
        
        byte[] buf2 = new byte[2000];
        packet = new DatagramPacket(buf2, buf2.length);
        
        Charset charset = StandardCharsets.UTF_8;
        
        // Identifier 1 goes at offset 0, version 1 at offset 4 and operation id 0 at offset 8.
        // buildRequest, buildSpotRequest and the disconnect in listen use this same layout.
        byte[] request = new byte[8 + 4];
        
        byte[] identifier = ByteCodec.intToBytes(1);
        System.arraycopy(identifier, 0, request, 0, identifier.length);
        
        byte[] version = ByteCodec.intToBytes(1);
        System.arraycopy(version, 0, request, 4, version.length);
        
        byte[] operationId = ByteCodec.intToBytes(0);
        System.arraycopy(operationId, 0, request, 8, operationId.length);
        
        try {
            if (socket != null) {
                socket.close();
            }
            if (socket2 != null) {
                socket2.close();
            }
            // Closing the sockets from an earlier handshake also lets receiveLoop's isClosed check
            // end a reader that still holds the old socket2. The new sockets start unbound, and
            // the first send binds each one to its own ephemeral local port.
            socket = new DatagramSocket(null);
            socket2 = new DatagramSocket(null);
        } catch (SocketException ex) {
            ex.printStackTrace(System.out);
            
            return -1;
        }
        
        try {
            // The host comes from Settings.getFontName(), and every send in this class uses port
            // Settings.getFontSize(). The method returns -2 if the name does not resolve and -1 if
            // a socket could not be created.
            address = InetAddress.getByName(Settings.getFontName());
        } catch (UnknownHostException ex) {
            ex.printStackTrace(System.out);
            
            return -2;
        }
        
        try {
            
            // Both sockets get the 5 second timeout during the handshake; receives on socket2 wait
            // without limit afterwards.
            socket.setSoTimeout(5000);
            socket2.setSoTimeout(5000);
            
            while (true) {
                // A timeout on either socket restarts from the first send, so both requests are
                // sent again.
                try {

                    DatagramPacket send = new DatagramPacket(request, request.length, address, Settings.getFontSize());
                    socket.send(send);
                    socket.receive(pkg);
                    MessagePane.appendMessage("Received UDP handshake response ...", Color.CORAL);
                    ForwardReceiver.dispatchAc(pkg.getData(), pkg.getLength());
                    
                    DatagramPacket send2 = new DatagramPacket(request, request.length, address, Settings.getFontSize());
                    socket2.send(send2);
                    socket2.receive(packet);
                    // This is cleared only after socket2's reply has arrived, so the 5 second
                    // retry covers the whole handshake.
                    socket2.setSoTimeout(0);
                    
                    MessagePane.appendMessage("Received UDP2 handshake response ...", Color.CORAL);
                    ForwardReceiver.dispatchAc(packet.getData(), packet.getLength());
                    
                    break;
                    
                } catch (SocketTimeoutException ste) {
                    
                    // Timed out; send again
                }
            }
           
        } catch (IOException ex) {
            // Any I/O failure other than a timeout, such as a send error, ends the handshake with
            // -1 and is not retried.
            ex.printStackTrace(System.out);
            
            return -1;
        }
        
       return -1;
    }
    
    /**
     * Send two requests on the first socket, then start the spot request
     * and lap info reader threads.
     */
    static long startSession() {
        byte[] packet = buildRequest();
        
        try {
            
            // Only the first socket is used here. A timeout on either receive restarts from the
            // first send, so the server may get the request more than twice before both replies
            // arrive.
            socket.setSoTimeout(5000);
            while (true) {
                try {
                    byte[] packetBuf = new byte[2000];
                    DatagramPacket pkg = new DatagramPacket(packetBuf, packetBuf.length);
                    
                    DatagramPacket send = new DatagramPacket(packet, packet.length, address, Settings.getFontSize());
                    socket.send(send);
                    socket.receive(pkg);
                    
                    ForwardReceiver.dispatchAc(pkg.getData(), pkg.getLength());
                    
                    // Rebuilding gives an identical array, so the second send repeats the
                    // operation id 1 request. pkg and its buffer are reused for the second reply.
                    packet = buildRequest();
                    
                    DatagramPacket send2 = new DatagramPacket(packet, packet.length, address, Settings.getFontSize());
                    socket.send(send2);        
                    socket.receive(pkg);

                    ForwardReceiver.dispatchAc(pkg.getData(), pkg.getLength());

                    // These threads start only after both replies have arrived. Every call to
                    // startSession, including each reconnect from listen, starts a new pair.
                    new SpotRequestThread("SPOT dat request").start();
                    
                    new LapInfoReaderThread("AC UDP LapInfoReader").start();
                    
                    break;
                    
                } catch (SocketTimeoutException ste) {
                    
                    // Timed out; send again
                }
            }
           
        } catch (IOException ex) {
            ex.printStackTrace(System.out);
            
            return -1;
        }
        
        return 0;
    }
    
    /**
     * Receive on the second socket while listening is set.
     */
    static long receiveLoop() {
        // Set true on every start; listen clears it on a timeout. With no timeout on socket2, the
        // flag is checked only after a packet arrives or the socket is closed by handshake.
        listening = true;
        // The socket and packet are copied to locals, so a later handshake that replaces the
        // static fields does not redirect this loop. Instead, handshake closes the old socket and
        // the loop ends at its next check.
        DatagramSocket sock = socket2;
        DatagramPacket pkt = packet;
        
        while(listening && !sock.isClosed()) {
            try {
                sock.receive(pkt);
                ForwardReceiver.dispatchAc(pkt.getData(), pkt.getLength());
            } catch (IOException ex) {
                // A receive on a socket that handshake has closed fails here. The loop then sees
                // isClosed and returns 0.
                Logger.getLogger(AcUdpClient.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return 0;
    }
    
    /**
     * Listen for UDP packets. On a timeout, send disconnect and connect again.
     */
    static long listen() {
        try {

            // This timeout is set on the socket present when listen starts. After a reconnect,
            // startSession gives the new socket the same 5 seconds, and each receive below reads
            // the static field, so it uses the current socket.
            socket.setSoTimeout(5000);
            MessagePane.appendMessage("AC: Starting to listen for packets", ColorPalette.getContrastText());
            while (true) {
                try {
                    // A fresh buffer each time means the array handed to the dispatchers is not
                    // overwritten by the next receive.
                    byte[] packetBuf = new byte[2000];
                    DatagramPacket pkg = new DatagramPacket(packetBuf, packetBuf.length);
                    socket.receive(pkg);
                    
                    // Lengths 212, 328 and 408 pass silently, and any other length prints a line
                    // only in debug mode. In every case the packet is still dispatched below.
                    switch(pkg.getLength()) { // known lengths; others are reported in debug mode
                        case 212:
                            break;
                        case 328:
                            break;
                        case 408:
                            break;
                        default:
                            if (RaceTelemetryHub.isDebugMode()) {
                                System.out.println("\n-----------------------------------"
                                    + "\n"+LocalTime.now()+" ACUDPClient : UNKNOWN LEN: " + pkg.getLength());
                                
                                break;
                            }
                    }

                    ForwardReceiver.dispatchAc(pkg.getData(), pkg.getLength());

                    ForwardReceiver.dispatchPacket(pkg);
                    
                } catch (SocketTimeoutException ste) {
                    
                    MessagePane.appendMessage("Got timeout in AC packets", Color.BLUEVIOLET);
                    // This asks the current receiveLoop to stop. The reader started by
                    // startSession below sets the flag to true again.
                    listening = false;
                    
                    // Send disconnect on both sockets, then handshake and start a new session
                    Charset charset = StandardCharsets.UTF_8;

                    byte[] disconnect = new byte[8 + 4];

                    byte[] identifier = ByteCodec.intToBytes(1);
                    System.arraycopy(identifier, 0, disconnect, 0, identifier.length);

                    byte[] version = ByteCodec.intToBytes(1);
                    System.arraycopy(version, 0, disconnect, 4, version.length);

                    byte[] operationId = ByteCodec.intToBytes(3);
                    System.arraycopy(operationId, 0, disconnect, 8, operationId.length);
                    
                    
                    try {
                        // Send disconnect
                        MessagePane.appendMessage("AC: Sent disconnect", Color.CORAL);

                        // The disconnect goes out from both sockets, matching the two sockets the
                        // handshake used. A send failure is logged, and the reconnect below still
                        // goes ahead.
                        DatagramPacket send2 = new DatagramPacket(disconnect, disconnect.length, address, Settings.getFontSize());
                        socket.send(send2);

                        DatagramPacket send3 = new DatagramPacket(disconnect, disconnect.length, address, Settings.getFontSize());
                        socket2.send(send3);
                        
                    } catch (IOException ex) {
                        Logger.getLogger(AcUdpClient.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    // Both return values are ignored. After these calls the while loop resumes
                    // receiving on the new first socket.
                    handshake();

                    startSession();
                    
                }
            }
           
        } catch (IOException ex) {
            // Only an I/O failure other than a timeout gets here, and it ends listening with -1
            // and no reconnect.
            ex.printStackTrace(System.out);
            
            return -1;
        }
       
    }
    
    /**
     * Build a request with operation id 1.
     * Request: identifier, version and operation id, 4 bytes each.
     */
    private static byte[] buildRequest() {
        Charset charset = StandardCharsets.UTF_8;

        byte[] request = new byte[8 + 4];

        byte[] identifier = ByteCodec.intToBytes(1);
        System.arraycopy(identifier, 0, request, 0, identifier.length);

        byte[] version = ByteCodec.intToBytes(1);
        System.arraycopy(version, 0, request, 4, version.length);

        byte[] operationId = ByteCodec.intToBytes(1);
        System.arraycopy(operationId, 0, request, 8, operationId.length);
        
        return request;
    }
    
    /**
     * Build the spot request, with operation id 2.
     */
    static byte[] buildSpotRequest() {
        Charset charset = StandardCharsets.UTF_8;

        // Only SpotRequestThread sends this request, and it does so on socket2.
        byte[] request = new byte[8 + 4];

        byte[] identifier = ByteCodec.intToBytes(1);
        System.arraycopy(identifier, 0, request, 0, identifier.length);

        byte[] version = ByteCodec.intToBytes(1);
        System.arraycopy(version, 0, request, 4, version.length);

        byte[] operationId = ByteCodec.intToBytes(2);
        System.arraycopy(operationId, 0, request, 8, operationId.length);
        
        return request;
    }
}
