/*
 * Holds a lobby-info packet: a 24-byte header, a player count and one 53-byte LobbyEntry2021 per
 * stride slot, readable from a byte array or a string array and writable back to bytes.
 * Constructors parse header, count and entries in that order at a running offset, and toBytes
 * writes the same order, encoding each entry's fields itself. reset fills every slot with one
 * sample player. The parsing constructors take a serial from a static counter.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class LobbyInfoPacket2021{
	/**
	 * Hay conteo de instancias
	 */
	private static long instanceCounter = 0;

	private final long serial;

	/**
	 * With 22 slots this is 24 + 1 + 22 * 53 = 1191 bytes.
	 */
	private static int byteLength = 1191;
	/**
	 * Fits 10 header strings, one count and 6 strings per entry for 22 slots: 10 + 1 + 22 * 6 =
	 * 143.
	 */
	public static int stringLength = 143;
    PacketHeader2021 header;
    int numPlayers;
    LobbyEntry2021 players[] = new LobbyEntry2021[FeedParams.getDefaultStride()];
    
    public LobbyInfoPacket2021() {
    	header = new PacketHeader2021();
    	header.setPacketType(PacketType6.LobbyInfo);
    	numPlayers = 0;
    	for(int i = 0; i < players.length; i++) {
    		players[i] = new LobbyEntry2021();
    	}
    	// Default instances all share serial 0 and do not advance the counter, so getInstanceCount
    	// counts only successfully parsed packets.
    	serial = 0;
    }

    /**
     * Outside debug mode a wrong length leaves serial -1 with an empty header and empty player
     * slots, as the default constructor makes them.
     */
    public LobbyInfoPacket2021(byte[] bytes) {
        if (bytes.length != LobbyInfoPacket2021.byteLength) {
        	if(RaceTelemetryHub.isDebugMode()) {
        		throw new IllegalArgumentException("Wrong lenght of byte[], was " 
          		+ bytes.length + ", expected " + LobbyInfoPacket2021.byteLength);
            }else {
            	header = new PacketHeader2021();
            	header.setPacketType(PacketType6.LobbyInfo);
            	for(int i = 0; i < players.length; i++) {
            		players[i] = new LobbyEntry2021();
            	}
            	// numPlayers keeps its default 0 on this path.
            	serial = -1;
            	return;
            }
        }
        
        int currentIndex = 0;
    	
        header = new PacketHeader2021( Arrays.copyOfRange(bytes, currentIndex, 24));
        currentIndex += 24;
        // Read unsigned at offset 24, giving 0..255; every stride entry is decoded regardless of
        // this count.
        numPlayers = Byte.toUnsignedInt(bytes[currentIndex++]);
        
        for (int i = 0; i < FeedParams.getDefaultStride(); i++) {
        	LobbyEntry2021 player = new LobbyEntry2021 (Arrays.copyOfRange(bytes, currentIndex, currentIndex + 53));
            currentIndex +=  53;
            players[i] = player;
        }
        serial = instanceCounter++;
    }
    /**
     * No length check here: 10 header strings, the count and 6 strings per entry are sliced at
     * fixed steps, and a non-integer count throws NumberFormatException.
     */
    public LobbyInfoPacket2021(String[] strings) {
        int currentIndex = 0;
    	
        header = new PacketHeader2021(Arrays.copyOfRange(strings, currentIndex, 10));
        currentIndex += 10;
        
        numPlayers = Integer.parseInt(strings[currentIndex++]);
        
        for (int i = 0; i < FeedParams.getDefaultStride(); i++) {
        	LobbyEntry2021 player = new LobbyEntry2021(Arrays.copyOfRange(strings, currentIndex, currentIndex + 6));
            currentIndex += 6;
            players[i] = player;
        }
        serial = instanceCounter++;
    }
    public final byte[] toBytes() {
    	byte[] data = new byte[LobbyInfoPacket2021.byteLength];
    	
    	
    	byte[] headerData = header.toBytes();
    	System.arraycopy(headerData, 0, data, 0, headerData.length);
    	int currentIndex = headerData.length;
    	
    	data[currentIndex++] = (byte)numPlayers;

    	
    	for (int i = 0; i < FeedParams.getDefaultStride(); i++) {
    		LobbyEntry2021 player = players[i];
    		
    		// Entry layout: 0 aiControlled, 1 teamId, 2 nationalityCode, 3-50 name, 51 raceNumber,
    		// 52 visualTyreCompound; the fresh array is zeroed, so unused name bytes stay 0.
    		byte[] packetData = new byte[53];
    		packetData[0] = (byte) player.aiControlled;
    		packetData[1] = (byte) player.teamId;
    		packetData[2] = (byte) player.nationalityCode;

	        // The name's UTF-8 bytes are cut to 48, which can split a multi-byte character;
	        // shorter names are copied whole, e.g. "Mr. Driver" fills bytes 3-12 and leaves 13-50
	        // zero.
	        if(player.driverName.getBytes(StandardCharsets.UTF_8).length > 48) {
	        	System.arraycopy(player.driverName.getBytes(StandardCharsets.UTF_8), 0, packetData, 3, 48);
	        }else {
	        	System.arraycopy(player.driverName.getBytes(StandardCharsets.UTF_8), 0, packetData, 3, 
	        			player.driverName.getBytes(StandardCharsets.UTF_8).length);
	        }
	        packetData[51] = (byte) player.raceNumber;
	        packetData[52] = (byte) player.visualTyreCompound;
	        
    		System.arraycopy(packetData, 0, data, currentIndex, packetData.length);
			currentIndex += packetData.length;
    	}
    	return data;
    }
    
    /**
     * numPlayers is set to 22 whatever the stride, and the header is reset before setPacketType so
     * the lobby type replaces the reset's sample id.
     */
    public final void reset() {
    	header = new PacketHeader2021();
        header.reset();
        header.setPacketType(PacketType6.LobbyInfo);
    	numPlayers = 22;
        for (int i = 0; i < FeedParams.getDefaultStride(); i++) {
        	LobbyEntry2021 data = new LobbyEntry2021();
        	data.aiControlled = 1;
        	data.teamId = 2;
        	data.nationalityCode = 3;
        	data.driverName = "Mr. Driver";

        	data.raceNumber = 42;
        	data.visualTyreCompound = 2;
            
        	players[i] = data;
        }
    }
    public final PacketHeader2021 getHeader() {
    	return header;
    }
    
    public static final long getInstanceCount() {
    	return instanceCounter;
	}
}
