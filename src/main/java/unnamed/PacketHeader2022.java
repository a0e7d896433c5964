/*
 * Represents the 24-byte header that begins each packet and converts it between bytes, a 10-entry
 * string array and a comma-separated string, all in the same field order. The byte form holds the
 * packet format in bytes 0-1, four single-byte version and id fields, an 8-byte session id, a
 * 4-byte session time, a 4-byte frame number and two car indices. Multi-byte fields other than the
 * session id go through ByteCodec; the session id goes through ByteBuffer. The packet classes
 * parse their first 24 bytes or 10 strings with it, and after resetToDefaults they call
 * setPacketType to replace the placeholder id. Every header built without a rejected input takes
 * the next id from a static counter.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class PacketHeader2022 {
	/**
	 * Creation order of this header, or -1 when a constructor rejected a wrong-length input
	 * outside debug mode.
	 */
	private final long instanceId;
    private static long instanceCounter = 0;
    
    /**
     * 24 bytes, starting at packet byte 0
     */
    private int packetFormat;           // bytes 0-1
    private int gameMajorVersion;       // byte 2, game x.00
    private int gameMinorVersion;       // byte 3, game 0.xx
    private int packetVersion;          // byte 4
    // Identifier for the packet type
    private int packetId;               // byte 5
    // Unique identifier for the session between software and game
    private long sessionUid;            // bytes 6-13
    // float, in s from the start of session
    private float sessionTime;          // bytes 14-17
    // frame identifier
    private int frameIdentifier;        // bytes 18-21
    private int playerCarIndex;         // byte 22
    private int secondaryPlayerCarIndex; // byte 23

    /**
     * Leaves every field at zero; the packet classes then set the type themselves.
     */
    public PacketHeader2022() {
        this.instanceId = instanceCounter++;
    }

    public PacketHeader2022(byte[] someBytes) {
        // Outside debug mode a wrong length only sets the id to -1 and leaves all fields zero.
        if (someBytes.length != 24) {
        	 if (RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException(
                "bytes[] for " +this.getClass()+" should be " + 24 +
                " long, was "+ someBytes.length);
        	 else instanceId = -1;
        } else {
            this.instanceId = instanceCounter++;
            // Two bytes give an unsigned value from 0 to 65535; the byte order is whatever
            // ByteCodec uses, so toBytes must write with the matching shortToBytes.
            this.packetFormat = ByteCodec.packUnsignedShort(someBytes[0], someBytes[1]);
            this.gameMajorVersion = Byte.toUnsignedInt(someBytes[2]);
            this.gameMinorVersion = Byte.toUnsignedInt(someBytes[3]);
            this.packetVersion =Byte.toUnsignedInt(someBytes[4]);
            this.packetId = Byte.toUnsignedInt(someBytes[5]);
            // ByteBuffer reads big-endian by default, the same order putLong uses in toBytes, so
            // the eight bytes round-trip unchanged.
            this.sessionUid = ByteBuffer.wrap(Arrays.copyOfRange(someBytes, 6, 14)).getLong();
            this.sessionTime = ByteCodec.packFloat(someBytes[14], someBytes[15], someBytes[16], someBytes[17]);
            this.frameIdentifier = ByteCodec.packInt32(someBytes[18], someBytes[19], someBytes[20], someBytes[21]);
            // Car indices are read unsigned, 0 to 255.
            this.playerCarIndex = Byte.toUnsignedInt(someBytes[22]);
            this.secondaryPlayerCarIndex = Byte.toUnsignedInt(someBytes[23]);
        }
    }

    public PacketHeader2022(String[] someStrings) {
        // Fields come in the order toStringArray writes them, so its output parses back.
        if (someStrings.length != 10) {
            if (RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException(
                "String[] for "+this.getClass()+" should be " + 10 +
                " long, was "+ someStrings.length);
            else instanceId = -1;
        } else {
            this.instanceId = instanceCounter++;
            // Each integer field accepts a decimal fallback: when parseInt fails, as on "2022.0",
            // the text is parsed as a float and rounded by UnitConversions.roundToInt; text that
            // is no number at all still throws NumberFormatException from parseFloat.
            try { this.packetFormat = Integer.parseInt(someStrings[0]);
            } catch (NumberFormatException e) {
                float tempFloat = Float.parseFloat(someStrings[0]);
                this.packetFormat = UnitConversions.roundToInt(tempFloat); }
            try {this.gameMajorVersion = Integer.parseInt(someStrings[1]);
            } catch (NumberFormatException e) {
                float tempFloat = Float.parseFloat(someStrings[1]);
                this.gameMajorVersion = UnitConversions.roundToInt(tempFloat); }
            try {this.gameMinorVersion = Integer.parseInt(someStrings[2]);
            } catch (NumberFormatException e) {
                float tempFloat = Float.parseFloat(someStrings[2]);
                this.gameMinorVersion = UnitConversions.roundToInt(tempFloat); }
            try {this.packetVersion = Integer.parseInt(someStrings[3]);
            } catch (NumberFormatException e) {
                float tempFloat = Float.parseFloat(someStrings[3]);
                this.packetVersion = UnitConversions.roundToInt(tempFloat); }
            try {this.packetId = Integer.parseInt(someStrings[4]);
            } catch (NumberFormatException e) {
                float tempFloat = Float.parseFloat(someStrings[4]);
                this.packetId = UnitConversions.roundToInt(tempFloat); }
            // Parsed unsigned so that text above Long.MAX_VALUE, which toStringArray writes for
            // negative ids, comes back as the same 64 bits; "18446744073709551615" gives -1.
            try {this.sessionUid = Long.parseUnsignedLong(someStrings[5]);
            } catch (NumberFormatException e) {
                // The fallback goes through double, which holds only 53 bits exactly, and
                // Math.round caps at Long.MAX_VALUE, so large decimal ids may not round-trip.
                this.sessionUid = Math.round(Double.parseDouble(someStrings[5])); }
            // No fallback here: a malformed time throws NumberFormatException.
            this.sessionTime = Float.parseFloat(someStrings[6]);
            try {this.frameIdentifier = Integer.parseInt(someStrings[7]);
            } catch (NumberFormatException e) {
                float tempFloat = Float.parseFloat(someStrings[7]);
                this.frameIdentifier = UnitConversions.roundToInt(tempFloat); }
            try {this.playerCarIndex = Integer.parseInt(someStrings[8]);
            } catch (NumberFormatException e) {
                float tempFloat = Float.parseFloat(someStrings[8]);
                this.playerCarIndex = UnitConversions.roundToInt(tempFloat); }
            try {this.secondaryPlayerCarIndex = Integer.parseInt(someStrings[9]);
            } catch (NumberFormatException e) {
                float tempFloat = Float.parseFloat(someStrings[9]);
                this.secondaryPlayerCarIndex = UnitConversions.roundToInt(tempFloat); }
        }
    }

    /**
     * Decodes the stored numeric id through PacketType7.fromCode.
     */
    public final PacketType7 getPacketType() {
        return PacketType7.fromCode(packetId);
    }
    public final int getPacketFormat() { return this.packetFormat; }
    public final int getPacketVersion() { return this.packetVersion; }
    public final int getPacketId() { return this.packetId; }
    public final long getSessionUid() { return this.sessionUid; }
    public final float getSessionTime() { return this.sessionTime; }
    public final int getFrameIdentifier() { return this.frameIdentifier; }
    public final int getPlayerCarIndex() { return this.playerCarIndex; }
    public final int getSecondaryPlayerCarIndex() { return this.secondaryPlayerCarIndex; }
    public final int getGameMajorVersion() { return this.gameMajorVersion; }
    public final int getGameMinorVersion() { return this.gameMinorVersion; }

    /**
     * Overwrites only packetId, with the type's code.
     */
    public final void setPacketType(PacketType7 someType) {
        this.packetId = someType.getCode(); }

    /**
     * Sample values; packetId 4 is a placeholder that the packet classes replace through
     * setPacketType right after this call.
     */
    public final void resetToDefaults() {
        this.packetFormat = 2022;
        this.gameMajorVersion = 1;
        this.gameMinorVersion = 2;
        this.packetVersion = 3;
        this.packetId = 4;
        this.sessionUid = 2339848939L;
        this.sessionTime = 1.234f;
        this.frameIdentifier = 666;
        this.playerCarIndex = 5;
        this.secondaryPlayerCarIndex = 6;
    }

    public final byte[] toBytes() {
        // Zero-filled, and all 24 bytes are written below.
        byte[] bytes = new byte[24];

        byte[] tempBytes;
        // Fills from offset 0, with the length of whatever ByteCodec returns.
        tempBytes = ByteCodec.shortToBytes(this.packetFormat);
        System.arraycopy(tempBytes, 0, bytes, 0, tempBytes.length);
        // as the following are only one byte, they don't need to pass through the ByteCodec
        bytes[2] = (byte) (gameMajorVersion);
        bytes[3] = (byte) (gameMinorVersion);
        bytes[4] = (byte) (packetVersion);
        bytes[5] = (byte) (packetId);
        int position = 6;
        // Big-endian by ByteBuffer's default, the order the byte constructor reads back.
        tempBytes = ByteBuffer.allocate(8).putLong(this.sessionUid).array();
        System.arraycopy(tempBytes, 0, bytes, position,tempBytes.length);
        // Position moves by each piece's length, so the time lands at 14, the frame number at 18
        // and the car indices at 22 and 23 when the codec returns four bytes for each.
        position += tempBytes.length;
        tempBytes = ByteCodec.floatToBytes(this.sessionTime);
        System.arraycopy(tempBytes, 0, bytes, position,tempBytes.length);
        position += tempBytes.length;
        tempBytes = ByteCodec.intToBytes(this.frameIdentifier);
        System.arraycopy(tempBytes, 0, bytes, position, tempBytes.length);
        position += tempBytes.length;
        bytes[position++] = (byte) this.playerCarIndex ;
        bytes[position] = (byte) this.secondaryPlayerCarIndex;
        return bytes;
    }

    public final String[] toStringArray() {
        String[] stringArray = new String[10];
        stringArray[0] = Integer.toString(this.packetFormat);
        stringArray[1] = Integer.toString(this.gameMajorVersion);
        stringArray[2] = Integer.toString(this.gameMinorVersion);
        stringArray[3] = Integer.toString(this.packetVersion);
        stringArray[4] = Integer.toString(this.packetId);
        // Written unsigned to match parseUnsignedLong in the string constructor.
        stringArray[5] = Long.toUnsignedString(this.sessionUid);
        // Float.toString gives text that Float.parseFloat reads back to the same float.
        stringArray[6] = Float.toString(this.sessionTime);
        stringArray[7] = Integer.toString(this.frameIdentifier);
        stringArray[8] = Integer.toString(this.playerCarIndex);
        stringArray[9] = Integer.toString(this.secondaryPlayerCarIndex);
        return stringArray;
    }

    @Override
    public final String toString() {
       // Same ten values in toStringArray order, each followed by a comma including the last; the
       // sample header from resetToDefaults gives "2022,1,2,3,4,2339848939,1.234,666,5,6,".
       return   Integer.toString(this.packetFormat) +
                ','+ Integer.toString(this.gameMajorVersion)+
                ','+ Integer.toString(this.gameMinorVersion)+
                ','+Integer.toString(this.packetVersion)+
                ','+Integer.toString(this.packetId)+
                ','+Long.toUnsignedString( this.sessionUid)+
                ','+ Float.toString(this.sessionTime)+
                ','+Integer.toString(this.frameIdentifier)+
                ','+Integer.toString(this.playerCarIndex)+
                ','+Integer.toString(this.secondaryPlayerCarIndex)+',';
    }
}
