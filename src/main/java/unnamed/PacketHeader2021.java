/*
 * Holds the 24-byte header that starts every packet here and converts it between bytes, a
 * 10-string form and a comma-joined line. The byte constructor and toBytes share one fixed layout:
 * format at 0-1, four single-byte version and type fields at 2-5, session id at 6-13, session time
 * at 14-17, frame id at 18-21 and the two car indexes at 22 and 23. The string constructor and
 * toStrings use one string per field in the same order. Packets either parse a header from their
 * input or build one, then call reset and setPacketType; accepted instances take an id from a
 * static counter.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class PacketHeader2021{
	/**
	 * Advanced by the default constructor and by every accepted parse, so each packet construction
	 * adds to it as well.
	 */
	private static long instanceCounter = 0;
	private final long instanceId;

	private int packetFormat;
    private int gameMajorVersion;   		// Game major version - "X.00"
    private int gameMinorVersion;   		// Game minor version - "1.XX"
    private int packetVersion;      		// Version of this packet type
    private int packetTypeId;       		// Identifier for the packet type
    private long sessionUid;        		// Unique identifier for the session
    private float sessionTime;      		// Session timestamp
    private int frameIdentifier;    		// Identifier for the frame the data was retrieved on
    private int playerCarIndex;     		// Index of player's car in the array
    private int secondaryPlayerCarIndex;	// Index of secondary player's car in the array
    
    public PacketHeader2021() {
    	instanceId = instanceCounter++;
    }
    
    /**
     * Outside debug mode a length other than 24 returns with instanceId -1 and every field left at
     * 0.
     */
    public PacketHeader2021(byte[] bytes) {
        if (bytes.length != 24) {
        	if(RaceTelemetryHub.isDebugMode()) {
        		throw new IllegalArgumentException("bytes[] for " 
        				+ this.getClass() + " should be " 
        				+ 24 + " long, was " + bytes.length);
            }else {
            	instanceId =-1;
            	return;
            }
        }
        
        instanceId = instanceCounter++;
        
        this.packetFormat = ByteCodec.packUnsignedShort(bytes[0], bytes[1]);
        this.gameMajorVersion = Byte.toUnsignedInt(bytes[2]);
        this.gameMinorVersion = Byte.toUnsignedInt(bytes[3]);
        this.packetVersion = Byte.toUnsignedInt(bytes[4]);
        this.packetTypeId = Byte.toUnsignedInt(bytes[5]);
        // ByteBuffer reads big-endian by default, matching the putLong in toBytes, so the 8 id
        // bytes round-trip whatever their sign.
        this.sessionUid = ByteBuffer.wrap(Arrays.copyOfRange(bytes, 6, 14)).getLong();
        this.sessionTime = ByteCodec.packFloat(bytes[14],bytes[15],bytes[16],bytes[17]);
        this.frameIdentifier = ByteCodec.packInt32(bytes[18],bytes[19],bytes[20],bytes[21]);
        this.playerCarIndex = Byte.toUnsignedInt(bytes[22]);
        this.secondaryPlayerCarIndex = Byte.toUnsignedInt(bytes[23]);
    }

    /**
     * The same rule holds for strings: an array that is not 10 long gives instanceId -1 and zero
     * fields outside debug mode.
     */
    public PacketHeader2021(String[] strings) {
        if (strings.length != 10) {
        	if(RaceTelemetryHub.isDebugMode()) {
        		throw new IllegalArgumentException("String[] for " 
        				+ this.getClass() + " should be " 
        				+ 10 + " long, was " + strings.length);
            }else {
            	instanceId =-1;
            	return;
            }
        }
        
        instanceId = instanceCounter++;
        
        try {
        	// Each integer field first tries an exact integer parse; text such as "3.0" throws,
        	// falls back to Float.parseFloat and is converted by UnitConversions.roundToInt, while
        	// text that is neither throws NumberFormatException out of the catch.
        	this.packetFormat = Integer.parseInt(strings[0]);
        } catch(final NumberFormatException e) {
        	this.packetFormat = UnitConversions.roundToInt(Float.parseFloat(strings[0]));
        }        
        try {
        	this.gameMajorVersion = Integer.parseInt(strings[1]);
        } catch(final NumberFormatException e) {
        	this.gameMajorVersion = UnitConversions.roundToInt(Float.parseFloat(strings[1]));
        }
        try {
        	this.gameMinorVersion = Integer.parseInt(strings[2]);
        } catch(final NumberFormatException e) {
        	this.gameMinorVersion = UnitConversions.roundToInt(Float.parseFloat(strings[2]));
        }
        try {
        	this.packetVersion = Integer.parseInt(strings[3]);
        } catch(final NumberFormatException e) {
        	this.packetVersion = UnitConversions.roundToInt(Float.parseFloat(strings[3]));
        }
        try {
        	this.packetTypeId = Integer.parseInt(strings[4]);
        } catch(final NumberFormatException e) {
        	this.packetTypeId = UnitConversions.roundToInt(Float.parseFloat(strings[4]));
        }
        try {
        	// Parsed as unsigned so the Long.toUnsignedString output of toStrings reads back,
        	// including IDs above Long.MAX_VALUE. The float fallback is rounded to a full long.
        	this.sessionUid = Long.parseUnsignedLong(strings[5]);
        } catch(final NumberFormatException e) {
        	this.sessionUid = Math.round(Double.parseDouble(strings[5]));
        }
        // No fallback here: text that Float.parseFloat rejects throws NumberFormatException out of
        // the constructor.
        this.sessionTime = Float.parseFloat(strings[6]);
        try {
        	this.frameIdentifier = Integer.parseInt(strings[7]);
        } catch(final NumberFormatException e) {
        	this.frameIdentifier = UnitConversions.roundToInt(Float.parseFloat(strings[7]));
        }
        try {
        	this.playerCarIndex = Integer.parseInt(strings[8]);
        } catch(final NumberFormatException e) {
        	this.playerCarIndex = UnitConversions.roundToInt(Float.parseFloat(strings[8]));
        }
        try {
        	this.secondaryPlayerCarIndex = Integer.parseInt(strings[9]);
        } catch(final NumberFormatException e) {
        	this.secondaryPlayerCarIndex = UnitConversions.roundToInt(Float.parseFloat(strings[9]));
        }
        
    }
    
    /**
     * Sample values only; packets call setPacketType afterwards, so the type id 4 set here does
     * not survive.
     */
    public final void reset() {
        this.packetFormat = 2021;				
        this.gameMajorVersion = 1;
        this.gameMinorVersion = 2;
        this.packetVersion = 3;  
        this.packetTypeId = 4;
        this.sessionUid = 2339848939L;
        this.sessionTime = 1.234f;
        this.frameIdentifier = 666;
        this.playerCarIndex = 5;
        this.secondaryPlayerCarIndex = 6;
    }
    public final byte[] toBytes() {
    	// Used as the fixed header size, not as an offset.
    	int offset = 24;
    	byte[] data = new byte[offset];

    	int index = 0;
    	
    	final byte[] packetFormatBytes = ByteCodec.shortToBytes(packetFormat);
    	System.arraycopy(packetFormatBytes, 0, data, 0, packetFormatBytes.length);
    	// The index advances 2 no matter how many bytes shortToBytes returned, keeping the version
    	// byte at offset 2.
    	index += 2;
    	
    	// (byte) casts keep the low 8 bits, so values above 255 wrap, e.g. 258 becomes 2.
    	data[index++] = (byte)gameMajorVersion; //major
    	data[index++] = (byte)gameMinorVersion; //minor

    	data[index++] = (byte) packetVersion;
    	data[index++] = (byte) packetTypeId;

        // Big-endian 8 bytes, the order the byte constructor reads back.
        final byte[] sessionUidBytes = ByteBuffer.allocate(8).putLong(sessionUid).array();
    	System.arraycopy(sessionUidBytes, 0, data, index, sessionUidBytes.length);
		index += sessionUidBytes.length;
		
		// sessionTime and frameIdentifier each advance by their encoded length; the car indexes
		// land at 22 and 23 only when both encodings are 4 bytes.
		final byte[] sessionTimeBytes = ByteCodec.floatToBytes(sessionTime);
    	System.arraycopy(sessionTimeBytes, 0, data, index, sessionTimeBytes.length);
		index += sessionTimeBytes.length;
		
		final byte[] frameIdentifierBytes = ByteCodec.intToBytes(frameIdentifier);
    	System.arraycopy(frameIdentifierBytes, 0, data, index, frameIdentifierBytes.length);
		index += frameIdentifierBytes.length;
		 
		data[index++] = (byte) playerCarIndex;	
		// No increment on the last write; index ends at 23, the final byte.
		data[index] = (byte) secondaryPlayerCarIndex;		
		
		return data;
    }
    public final String[] toStrings() {
    	final String[] strings = new String[10];
    	strings[0] = Integer.toString(packetFormat);
    	strings[1] = Integer.toString(gameMajorVersion);
    	strings[2] = Integer.toString(gameMinorVersion);
    	strings[3] = Integer.toString(packetVersion);
    	strings[4] = Integer.toString(packetTypeId);
    	// Written unsigned, so an id with the top bit set prints as a large positive number, e.g.
    	// -1 as 18446744073709551615.
    	strings[5] = Long.toUnsignedString(sessionUid);
    	strings[6] = Float.toString(sessionTime);
    	strings[7] = Integer.toString(frameIdentifier);
    	strings[8] = Integer.toString(playerCarIndex);
    	strings[9] = Integer.toString(secondaryPlayerCarIndex);
    	return strings;
    }
    @Override
    public final String toString() {
		// Same field order as toStrings joined by commas, with a trailing comma after the last
		// field, e.g. "2021,1,2,3,4,2339848939,1.234,666,5,6," after reset.
		String data = "";
		data+= Integer.toString(packetFormat) + ",";
		data+= Integer.toString(gameMajorVersion) + ",";
		data+= Integer.toString(gameMinorVersion) 	+ ",";
		data+= Integer.toString(packetVersion) 		+ ",";
		data+= Integer.toString(packetTypeId) 		+ ",";
		data+= Long.toUnsignedString(sessionUid) 	+ ",";
		data+= Float.toString(sessionTime) 			+ ",";
		data+= Integer.toString(frameIdentifier) 	+ ",";
		data+= Integer.toString(playerCarIndex) 	+ ",";
		data+= Integer.toString(secondaryPlayerCarIndex) + ",";
		return data;
	}
    // Getters
    public final PacketType6 getPacketType() {
    	// Maps the stored numeric id through PacketType6.fromCode; setPacketType stores the code
    	// in the other direction.
    	return PacketType6.fromCode(packetTypeId);
    }
    public final int getPacketFormat() {
        return packetFormat;
    }
    public final int getPacketVersion() {
        return packetVersion;
    }
    public final int getPacketTypeId() {
        return packetTypeId;
    }
    public final long getSessionUid() {
        return sessionUid;
    }

    public final float getSessionTime() {
        return sessionTime;
    }

    public final int getFrameIdentifier() {
        return frameIdentifier;
    }

    public final int getPlayerCarIndex() {
        return playerCarIndex;
    }

    public final int getSecondaryPlayerCarIndex() {
        return secondaryPlayerCarIndex;
    }
    public final int getGameMajorVersion() {
        return gameMajorVersion;
    }
    public final int getGameMinorVersion() {
        return gameMinorVersion;
    }
    /**
     * Only the numeric code is kept, and that code is what toBytes and toStrings emit.
     */
    public final void setPacketType(final PacketType6 packetType) {
    	this.packetTypeId = packetType.getCode();
    }
}
