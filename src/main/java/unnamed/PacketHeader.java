package unnamed;

import java.util.Arrays;

/**
 * Header shared by all packets:
 *
 *uint16 "packetFormat"        // e.g. 2018
 *uint8 "packetVersion"        // version of this packet type
 *uint8 "packetId"             // identifier for the packet type
 *uint64 "sessionUID"          // unique identifier for the session
 *float "sessionTime"          // session timestamp
 *uint "frameIdentifier"       // identifier for the frame the data was retrieved on
 *uint8 "playerCarIndex"       // index of player's car in the array
 * <p>
 * Total size: 21 bytes
 */
public final class PacketHeader {

    // every instance has an individual id
    private static long instanceCounter = 0L;

    // unique instance id
    private final long instanceId;

    private int packetFormat;    // 2018
    private int packetVersion;   // version of this packet type
    private int packetId;        // identifier for the packet type

    // unique identifier for the session
    private long sessionUid;
    // session timestamp
    private float sessionTime;
    // identifier for the frame the data was retrieved on
    private int frameIdentifier;
    // index of player's car in the array
    private int playerCarIndex;

    /**
     * Default constructor
     * Empty instance shell with identity
     */
    public PacketHeader() {

        this.instanceId = PacketHeader.instanceCounter++;
    }

    /**
     * Initiate a header instance from its 21 bytes
     *
     * @param bytes incoming byte array
     */
    public PacketHeader(byte[] bytes) {

        // Outside debug mode, a wrong length leaves every field 0 and instanceId at -1, and the
        // counter is not advanced.
        if (bytes.length != 21) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 21 + " long, was " + bytes.length);
            } else {
                this.instanceId = -1L;
                return;
            }
        }

        // Offsets are format 0-1, version 2, id 3, session UID 4-11, time 12-15, frame 16-19 and
        // player index 20. That gives 2 + 1 + 1 + 8 + 4 + 4 + 1 = 21.
        this.packetFormat = ByteCodec.packUnsignedShort(bytes[0], bytes[1]);
        this.packetVersion = Byte.toUnsignedInt(bytes[2]);
        this.packetId = Byte.toUnsignedInt(bytes[3]);

        this.sessionUid = ByteCodec.bytesToLong(Arrays.copyOfRange(bytes, 4, 12));
        this.sessionTime = ByteCodec.packFloat(bytes[12], bytes[13], bytes[14], bytes[15]);
        this.frameIdentifier = ByteCodec.packInt32(bytes[16], bytes[17], bytes[18], bytes[19]);

        this.playerCarIndex = Byte.toUnsignedInt(bytes[20]);

        // 0xFF (255) is stored as 0, so the player index is never 255.
        if (this.playerCarIndex == 0xFF) {
            this.playerCarIndex = 0;
        }

        this.instanceId = PacketHeader.instanceCounter++;

    }

    /**
     * Initiate an instance from String array
     *
     * @param strings the seven header values as text
     */
    public PacketHeader(String[] strings) {

        if (strings.length != 7) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + 7 + " long, was " + strings.length);
            } else {
                this.instanceId = -1L;
                return;
            }
        }

        // Each integer field tries Integer.parseInt first, then a rounded parsed float, so "2018"
        // and "2018.0" both give 2018. Any other failure ends the block: fields parsed so far keep
        // their values, the rest stay 0, and the instance still gets an id. The error is printed
        // only in debug mode.
        try {

            try {
                this.packetFormat = Integer.parseInt(strings[0]);
            } catch (NumberFormatException e) {
                this.packetFormat = UnitConversions.roundToInt(Float.parseFloat(strings[0]));
            }
            try {
                this.packetVersion = Integer.parseInt(strings[1]);
            } catch (NumberFormatException e) {
                this.packetVersion = UnitConversions.roundToInt(Float.parseFloat(strings[1]));
            }
            try {
                this.packetId = Integer.parseInt(strings[2]);
            } catch (NumberFormatException e) {
                this.packetId = UnitConversions.roundToInt(Float.parseFloat(strings[2]));
            }

            try {
                this.sessionUid = Long.parseLong(strings[3]);
            } catch (NumberFormatException e) {
                // This float fallback truncates and keeps about 24 bits of precision, so large
                // UIDs written as decimals come back rounded.
                this.sessionUid = (long) Float.parseFloat(strings[3]);
            }

            this.sessionTime = Float.parseFloat(strings[4]);

            try {
                this.frameIdentifier = Integer.parseInt(strings[5]);
            } catch (NumberFormatException e) {
                this.frameIdentifier = UnitConversions.roundToInt(Float.parseFloat(strings[5]));
            }
            try {
                this.playerCarIndex = Integer.parseInt(strings[6]);
            } catch (NumberFormatException e) {
                this.playerCarIndex = UnitConversions.roundToInt(Float.parseFloat(strings[6]));
            }

        } catch (Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
            }
        }
        this.instanceId = PacketHeader.instanceCounter++;
    }

    /**
     * Fill up object with fixed test values
     */
    public final void reset() {

        this.packetFormat = 2018;
        this.packetVersion = 1;

        // The packet classes overwrite this id with setPacketId right after reset().
        this.packetId = 0;
        this.sessionUid = 2339848939L;

        this.sessionTime = 1.234f;

        this.frameIdentifier = 666;
        this.playerCarIndex = 0;
    }


    /**
     * Serialization of packet header
     *
     * @return bytes array
     */
    public final byte[] toBytes() {

        byte[] result = new byte[21];
        byte[] temp;

        temp = ByteCodec.shortToBytes(this.packetFormat);
        System.arraycopy(temp, 0, result, 0, temp.length);

        result[2] = (byte) this.packetVersion;
        result[3] = (byte) this.packetId;

        temp = ByteCodec.longToBytes(this.sessionUid);
        System.arraycopy(temp, 0, result, 4, temp.length);

        temp = ByteCodec.floatToBytes(this.sessionTime);
        System.arraycopy(temp, 0, result, 12, temp.length);

        temp = ByteCodec.intToBytes(this.frameIdentifier);
        System.arraycopy(temp, 0, result, 16, temp.length);

        result[20] = (byte) this.playerCarIndex;

        return result;
    }

    /**
     * Serialization float array, mainly for processing the packets
     *
     * @return the seven header values as floats
     */
    public final float[] toFloats() {

        float[] result = new float[7];

        result[0] = (float) this.packetFormat;
        result[1] = (float) this.packetVersion;
        result[2] = (float) this.packetId;
        // A float keeps only 24 bits of precision, so the UID from reset(), 2339848939, becomes
        // 2339848960 here. toStrings keeps the exact value.
        result[3] = (float) this.sessionUid;

        result[4] = this.sessionTime;

        result[5] = (float) this.frameIdentifier;
        result[6] = (float) this.playerCarIndex;

        return result;
    }

    /**
     * I/O components usually rather work with text
     *
     * @return the seven header values as text
     */
    public final String[] toStrings() {

        String[] result = new String[7];
        result[0] = Integer.toString(this.packetFormat);
        result[1] = Integer.toString(this.packetVersion);
        result[2] = Integer.toString(this.packetId);
        // Long.toString keeps the UID exact, and the String constructor reads it back with
        // Long.parseLong.
        result[3] = Long.toString(this.sessionUid);

        result[4] = Float.toString(this.sessionTime);

        result[5] = Integer.toString(this.frameIdentifier);
        result[6] = Integer.toString(this.playerCarIndex);

        return result;
    }

    /**
     * Comma separated header values
     *
     * @return header values joined by commas
     */
    @Override
    public final String toString() {
        // The session UID goes through Long.toString, so it prints exact, as in toStrings.
        return Integer.toString(this.packetFormat) + "," +
                Integer.toString(this.packetVersion) + "," +
                Integer.toString(this.packetId) + "," +
                Long.toString(this.sessionUid) + "," +
                Float.toString(this.sessionTime) + "," +
                Integer.toString(this.frameIdentifier) + "," +
                Integer.toString(this.playerCarIndex);
    }


    /**
     * @return packet type id
     */
    public final int getPacketId() {
        return this.packetId;
    }

    public final PacketType2018 getPacketType() {
        return PacketType2018.forPacketId(this.packetId);
    }

    /**
     * Sets the packet type id
     *
     * @param packetId packet type id
     */
    public final void setPacketId(int packetId) {
        this.packetId = packetId;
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
}
