/*
 * Decodes and encodes the 23-byte header at the front of each packet, and mirrors it as 9 strings
 * or 9 floats in the same field order. The byte constructor reads fixed offsets: the format as an
 * unsigned short at 0, four single unsigned bytes at 2 to 5, the session id as a long at 6, the
 * session time as a float at 14, the frame id as an int at 18 and the player car index at 22.
 * toBytes writes the fields back at the same offsets. The packet classes build a header from their
 * first 23 bytes or first 9 strings, and their reset methods call initDefaults and then set the
 * packet id.
 */
package unnamed;

import java.util.Arrays;

/**
 * The header will be sent with every packet.
 *
 * Size: 23 bytes
 */
public final class PacketHeader2019 {

    /**
     * Shared across all headers. Each packet constructor that parses valid input also builds a
     * header, so this counter advances with the packets.
     */
    private static long instanceCounter = 0;
    private final long instanceId;

    private int packetFormat; // 2019
    /** Game major version - "X.00" */
    private int gameMajorVersion; // 1
    /** Game minor version - "1.XX" */
    private int gameMinorVersion; // 2
    /** Version of *this* specification */
    private int packetVersion;
    /** Identifier for the packet type */
    private int packetId;
    /** Unique identifier for the session */
    private long sessionUid;
    /** Session timestamp */
    private float sessionTime;
    /** Identifier for the frame the data was retrieved on */
    private int frameIdentifier;
    /** Index of player's car in the array */
    private int playerCarIndex;

    /**
     * Constructor without parameters.
     */
    public PacketHeader2019() {
        instanceId = instanceCounter;
        instanceCounter++;
    }

    public PacketHeader2019(final byte[] bytes) {
        if (bytes.length != 23) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bytes[] for "+this.getClass()+" should be 23 long, was "+bytes.length);
            } else {
                // Every field stays at its zero default.
                instanceId = -1;
                return;
            }
        }
        instanceId = instanceCounter;
        instanceCounter++;

        packetFormat = ByteCodec.packUnsignedShort(bytes[0], bytes[1]);
        // Single bytes are read unsigned, so each of these fields ranges from 0 to 255.
        gameMajorVersion = Byte.toUnsignedInt(bytes[2]);
        gameMinorVersion = Byte.toUnsignedInt(bytes[3]);
        packetVersion = Byte.toUnsignedInt(bytes[4]);
        packetId = Byte.toUnsignedInt(bytes[5]);
        sessionUid = ByteCodec.bytesToLong(Arrays.copyOfRange(bytes, 6,14));
        sessionTime = ByteCodec.packFloat(bytes[14],bytes[15], bytes[16], bytes[17]);
        frameIdentifier = ByteCodec.packInt32(bytes[18],bytes[19], bytes[20], bytes[21]);
        playerCarIndex = Byte.toUnsignedInt(bytes[22]);
    }

    public PacketHeader2019(final String[] strings) {
        if (strings.length != 9) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("String[] for "+this.getClass()+" should be 9 long, was "+strings.length);
            } else {
                instanceId = -1;
                return;
            }
        }
        instanceId = instanceCounter;
        instanceCounter++;

        // Each integer field first tries an exact parse, then falls back to parsing a float and
        // rounding, so "2019.0" still gives 2019.
        try {
            packetFormat = Integer.parseInt(strings[0]);
        } catch (NumberFormatException nfe) {
            packetFormat = UnitConversions.roundToInt(Float.parseFloat(strings[0]));
        }
        try {
            gameMajorVersion = Integer.parseInt(strings[1]);
        } catch (NumberFormatException nfe) {
            gameMajorVersion = UnitConversions.roundToInt(Float.parseFloat(strings[1]));
        }
        try {
            gameMinorVersion = Integer.parseInt(strings[2]);
        } catch (NumberFormatException nfe) {
            gameMinorVersion = UnitConversions.roundToInt(Float.parseFloat(strings[2]));
        }
        try {
            packetVersion = Integer.parseInt(strings[3]);
        } catch (NumberFormatException nfe) {
            packetVersion = UnitConversions.roundToInt(Float.parseFloat(strings[3]));
        }
        try {
            packetId = Integer.parseInt(strings[4]);
        } catch (NumberFormatException nfe) {
            packetId = UnitConversions.roundToInt(Float.parseFloat(strings[4]));
        }
        try {
            sessionUid = Long.parseLong(strings[5]);
        } catch (NumberFormatException nfe) {
            // The fallback rounds to a full long, so values beyond the int range are kept.
            sessionUid = Math.round(Double.parseDouble(strings[5]));
        }
        // The session time is parsed directly as a float with no fallback, so an unparsable entry
        // throws.
        sessionTime = Float.parseFloat(strings[6]);
        try {
            frameIdentifier = Integer.parseInt(strings[7]);
        } catch (NumberFormatException nfe) {
            frameIdentifier = UnitConversions.roundToInt(Float.parseFloat(strings[7]));
        }
        try {
            playerCarIndex = Integer.parseInt(strings[8]);
        } catch (NumberFormatException nfe) {
            playerCarIndex = UnitConversions.roundToInt(Float.parseFloat(strings[8]));
        }

    }

    /**
     * Fixed sample values. The packet id of 4 is replaced by each reset method in the packet
     * classes, which call setPacketId right after this.
     */
    public void initDefaults() {
        packetFormat = 2019;
        gameMajorVersion = 1;
        gameMinorVersion = 2;
        packetVersion = 3;
        packetId = 4;
        sessionUid = 2339848939L;
        sessionTime = 1.234f;
        frameIdentifier = 666;
        playerCarIndex = 5;
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[23];

        System.arraycopy(ByteCodec.shortToBytes(packetFormat), 0 , bytes, 0, ByteCodec.shortToBytes(packetFormat).length);

        // Casting keeps the low 8 bits, which matches the unsigned reads in the byte constructor
        // for values 0 to 255.
        bytes[2] = (byte)gameMajorVersion;
        bytes[3] = (byte)gameMinorVersion;
        bytes[4] = (byte)packetVersion;
        bytes[5] = (byte)packetId;
        System.arraycopy(ByteCodec.longToBytes(sessionUid), 0 , bytes, 6, ByteCodec.longToBytes(sessionUid).length);
        System.arraycopy(ByteCodec.floatToBytes(sessionTime), 0 , bytes, 14, ByteCodec.floatToBytes(sessionTime).length);
        System.arraycopy(ByteCodec.intToBytes(frameIdentifier), 0 , bytes, 18, ByteCodec.intToBytes(frameIdentifier).length);
        bytes[22] = (byte)playerCarIndex;

        return bytes;
    }

    public float[] toFloats() {
        float[] data = new float[9];

        data[0] = packetFormat;
        data[1] = gameMajorVersion;
        data[2] = gameMinorVersion;
        data[3] = packetVersion;
        data[4] = packetId;
        // The long is widened to float, which keeps only 24 significant bits, so the default
        // 2339848939 becomes 2339848960.
        data[5] = sessionUid;
        data[6] = sessionTime;
        data[7] = frameIdentifier;
        data[8] = playerCarIndex;

        return data;
    }

    public String[] toStrings() {
        String[] strings = new String[9];

        strings[0] = Integer.toString(packetFormat);
        strings[1] = Integer.toString(gameMajorVersion);
        strings[2] = Integer.toString(gameMinorVersion);
        strings[3] = Integer.toString(packetVersion);
        strings[4] = Integer.toString(packetId);
        strings[5] = Long.toString(sessionUid);
        strings[6] = Float.toString(sessionTime);
        strings[7] = Integer.toString(frameIdentifier);
        strings[8] = Integer.toString(playerCarIndex);

        return strings;
    }

    @Override
    public String toString() {
        // Uses the same field order as toStrings, with a comma after every field, the last one
        // included.
        return Integer.toString(packetFormat)+","+Integer.toString(gameMajorVersion)+","+Integer.toString(gameMinorVersion)+","+Integer.toString(packetVersion)+","+Integer.toString(packetId)+","+Long.toString(sessionUid)+","+Float.toString(sessionTime)+","+Integer.toString(frameIdentifier)+","+Integer.toString(playerCarIndex)+",";
    }

    /**
     * Looks up the type from the stored numeric id on each call.
     */
    public final PacketType2019 getPacketType (){return PacketType2019.fromId(packetId);}
    public final int getPacketId() {return packetId;}
    public final float getSessionTime() {return sessionTime;}
    public final int getFrameIdentifier() {return frameIdentifier;}
    public final int getPlayerCarIndex() {return playerCarIndex;}
    public final int getGameMajorVersion() {return gameMajorVersion;}
    public final int getGameMinorVersion() {return gameMinorVersion;}

    public final void setPacketId(final int packetId) {this.packetId = packetId;}
    public final void setFrameIdentifier(final int frameId) {this.frameIdentifier = frameId;}

}
