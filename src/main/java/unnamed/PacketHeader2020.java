/*
 * Holds the 24-byte header used by the packet classes and converts it between bytes, ten tokens,
 * ten floats and field values. The byte constructor decodes fixed offsets, and toBytes writes the
 * same offsets back. The token constructor parses ten tokens in the order toStrings produces them,
 * so those two also round-trip. The packet classes slice their input with objectByteSize and
 * limit, and their default constructors and reset methods set the type through setPacketType. Each
 * accepted construction takes the next value of a static counter shared by all headers.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Header, 24 bytes.
 */

public final class PacketHeader2020 {

    private static long instanceCounter = 0;
    private final long instanceId;

    /**
     * After packetVersion the trailing numbers give byte widths; with 2 bytes for packetFormat and
     * 1 for packetVersion, the widths add up to 24.
     */
    private int packetFormat;       // 2020
    private int packetVersion;      // Version of this packet type, all start from 1
    private int frameNumber;        // 1
    private int playerCarIndex;     // 1
    private int packetType;         // 1
    private long sessionUid;        // 8
    private float sessionTime;      // 4
    private int frameIdentifier;    // 4
    private int overallFrame;       // 1
    private int padding;            // 1

    static {
        System.currentTimeMillis();
    }

    /**
     * packetType -1 is written by toBytes as the byte 0xFF and read back by the byte constructor
     * as 255; padding 255 produces the same byte.
     */
    public final void initialize(float sessionTime, int frameId) {
        packetFormat = 2020;
        packetVersion = 1;
        frameNumber = 18;
        playerCarIndex = 1;
        packetType = -1;
        sessionUid = 42424242;
        this.sessionTime = sessionTime;
        this.frameIdentifier = frameId;
        overallFrame = 0;
        padding = 255;
    }


    /**
     * Generate empty default
     */
    public PacketHeader2020() {
        // Every field stays 0 until initialize or setDefaults runs.
        instanceId = instanceCounter++;
    }

    /**
     * Construct from a byte array
     */
    public PacketHeader2020(byte[] bytes) {
        // Outside debug mode a wrong length leaves every field 0 and instanceId -1 without
        // throwing.
        if (bytes.length != objectByteSize) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + objectByteSize + " long, was " + bytes.length);
            }
            instanceId = -1;
            return;
        }
        instanceId = instanceCounter++;
        // The offsets are 0-1 format, 2 version, 3 frame number, 4 player car, 5 type, 6-13
        // session id, 14-17 time, 18-21 frame id, 22 overall frame and 23 padding. Single bytes
        // are read unsigned, so 0xFF gives 255.
        packetFormat = ByteCodec.packUnsignedShort(bytes[0], bytes[1]);
        packetVersion = Byte.toUnsignedInt(bytes[2]);
        frameNumber = Byte.toUnsignedInt(bytes[3]);
        playerCarIndex = Byte.toUnsignedInt(bytes[4]);
        packetType = Byte.toUnsignedInt(bytes[5]);
        // ByteBuffer reads big-endian by default, matching the putLong used in toBytes.
        sessionUid = ByteBuffer.wrap(Arrays.copyOfRange(bytes, 6, 14)).getLong();

        this.sessionTime = ByteCodec.packFloat(bytes[14], bytes[15], bytes[16], bytes[17]);
        this.frameIdentifier = ByteCodec.packInt32(bytes[18], bytes[19], bytes[20], bytes[21]);

        this.overallFrame = Byte.toUnsignedInt(bytes[22]);
        this.padding = Byte.toUnsignedInt(bytes[23]);

    }

    /**
     * Generate object from a string;
     */
    public PacketHeader2020(String[] tokens) {
        if (tokens.length != limit) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + limit + " long, was " + tokens.length);
            }
            instanceId = -1;
            return;
        }
        instanceId = instanceCounter++;
        // Each integer token first tries Integer.parseInt and, on failure, is parsed as a float
        // and passed through UnitConversions.roundToInt, so a token such as "3.0" still loads. A
        // token that fits neither form throws NumberFormatException from the fallback.
        try {
            packetFormat = Integer.parseInt(tokens[0]);
        } catch (NumberFormatException e) {
            packetFormat = UnitConversions.roundToInt(Float.parseFloat(tokens[0]));
        }
        try {
            packetVersion = Integer.parseInt(tokens[1]);
        } catch (NumberFormatException e) {
            packetVersion = UnitConversions.roundToInt(Float.parseFloat(tokens[1]));
        }
        try {
            frameNumber = Integer.parseInt(tokens[2]);
        } catch (NumberFormatException e) {
            frameNumber = UnitConversions.roundToInt(Float.parseFloat(tokens[2]));
        }
        try {
            playerCarIndex = Integer.parseInt(tokens[3]);
        } catch (NumberFormatException e) {
            playerCarIndex = UnitConversions.roundToInt(Float.parseFloat(tokens[3]));
        }
        try {
            packetType = Integer.parseInt(tokens[4]);
        } catch (NumberFormatException e) {
            packetType = UnitConversions.roundToInt(Float.parseFloat(tokens[4]));
        }
        try {
            // parseUnsignedLong accepts the unsigned text toStrings writes, so ids above
            // Long.MAX_VALUE round-trip. The double fallback holds integers exactly only up to
            // 2^53, so larger ids read from decimal or exponent text lose low digits.
            sessionUid = Long.parseUnsignedLong(tokens[5]);
        } catch (NumberFormatException e) {
            sessionUid = Math.round(Double.parseDouble(tokens[5]));
        }
        // This is the only field with no fallback; a malformed token throws NumberFormatException.
        sessionTime = Float.parseFloat(tokens[6]);

        try {
            frameIdentifier = Integer.parseInt(tokens[7]);
        } catch (NumberFormatException e) {
            frameIdentifier = UnitConversions.roundToInt(Float.parseFloat(tokens[7]));
        }

        try {
            overallFrame = Integer.parseInt(tokens[8]);
        } catch (NumberFormatException e) {
            overallFrame = UnitConversions.roundToInt(Float.parseFloat(tokens[8]));
        }

        try {
            padding = Integer.parseInt(tokens[9]);
        } catch (NumberFormatException e) {
            padding = UnitConversions.roundToInt(Float.parseFloat(tokens[9]));
        }
    }

    /**
     * Fills every field with fixed distinct values, including packetType 4, which the packet reset
     * methods replace right after.
     */
    public void setDefaults() {
        packetFormat = 2020;
        packetVersion = 1;
        frameNumber = 2;
        playerCarIndex = 3;
        packetType = 4;
        sessionUid = 2339848939L;
        sessionTime = 1.234f;
        frameIdentifier = 666;
        overallFrame = 5;
        padding = 6;
    }

    /**
     * Convert into a byte array
     */
    public byte[] toBytes() {
        // c advances by each codec result so that each field lands at the offset the byte
        // constructor reads, and the final write at offset 23 does not advance it.
        byte[] bytes = new byte[objectByteSize];
        byte[] tmp;
        int c = 0;

        tmp = ByteCodec.shortToBytes(this.packetFormat);
        System.arraycopy(tmp, 0, bytes, c, tmp.length);
        c += tmp.length;

        // The casts keep the low 8 bits, so a value of 256 is written as 0 and read back as 0.
        bytes[c++] = (byte) this.packetVersion;
        bytes[c++] = (byte) this.frameNumber;
        bytes[c++] = (byte) this.playerCarIndex;
        bytes[c++] = (byte) this.packetType;

        tmp = ByteBuffer.allocate(Long.BYTES).putLong(this.sessionUid).array();
        System.arraycopy(tmp, 0, bytes, c, tmp.length);
        c += tmp.length;

        tmp = ByteCodec.floatToBytes(this.sessionTime);
        System.arraycopy(tmp, 0, bytes, c, tmp.length);
        c += tmp.length;

        tmp = ByteCodec.intToBytes(this.frameIdentifier);
        System.arraycopy(tmp, 0, bytes, c, tmp.length);
        c += tmp.length;

        bytes[c++] = (byte) this.overallFrame;

        bytes[c] = (byte) this.padding;

        return bytes;
    }

    /**
     * Every value becomes a float, so sessionUid keeps only 24 significant bits and is treated as
     * signed. Ids above 16777216, such as the default 2339848939, can come out changed, and ids
     * above Long.MAX_VALUE become negative.
     */
    public float[] toFloats() {
        float[] floats = new float[limit];
        int c = 0;
        floats[c++] = this.packetFormat;
        floats[c++] = this.packetVersion;
        floats[c++] = this.frameNumber;
        floats[c++] = this.playerCarIndex;
        floats[c++] = this.packetType;
        floats[c++] = this.sessionUid;
        floats[c++] = this.sessionTime;
        floats[c++] = this.frameIdentifier;
        floats[c++] = this.overallFrame;
        floats[c] = this.padding;
        return floats;
    }

    /**
     * Writes the tokens in the order the token constructor parses them, with sessionUid in
     * unsigned form.
     */
    public String[] toStrings() {
        String[] strings = new String[limit];
        int c = 0;
        strings[c++] = Integer.toString(this.packetFormat);
        strings[c++] = Integer.toString(this.packetVersion);
        strings[c++] = Integer.toString(this.frameNumber);
        strings[c++] = Integer.toString(this.playerCarIndex);
        strings[c++] = Integer.toString(this.packetType);
        strings[c++] = Long.toUnsignedString(this.sessionUid);
        strings[c++] = Float.toString(this.sessionTime);
        strings[c++] = Integer.toString(this.frameIdentifier);
        strings[c++] = Integer.toString(this.overallFrame);
        strings[c] = Integer.toString(this.padding);
        return strings;
    }

    public String toString() {
        String s = "";
        s += Integer.toString(packetFormat) + ",";
        s += Integer.toString(packetVersion) + ",";
        s += Integer.toString(frameNumber) + ",";
        s += Integer.toString(playerCarIndex) + ",";
        s += Integer.toString(packetType) + ",";
        // The string ends with a trailing comma, so this output differs from toStrings.
        s += Long.toUnsignedString(sessionUid) + ",";
        s += Float.toString(sessionTime) + ",";
        s += Integer.toString(frameIdentifier) + ",";
        s += Integer.toString(overallFrame) + ",";
        s += Integer.toString(padding) + ",";
        return s;
    }

    /**
     * Converts the stored number through PacketType4.fromId; getPacketTypeValue returns the raw
     * number instead.
     */
    public PacketType4 getPacketType() {
        return PacketType4.fromId(this.packetType);
    }


    public int getPacketFormat() {
        return packetFormat;
    }


    public int getPlayerCarIndex() {
        return playerCarIndex;
    }

    public int getPacketTypeValue() {
        return packetType;
    }

    public long getSessionUid() {
        return sessionUid;
    }

    public float getSessionTime() {
        return sessionTime;
    }

    public int getFrameIdentifier() {
        return frameIdentifier;
    }

    public int getOverallFrame() {
        return overallFrame;
    }

    public int getPadding() {
        return padding;
    }

    public int getPacketVersion() {
        return packetVersion;
    }

    public int getFrameNumber() {
        return frameNumber;
    }

    /**
     * Byte width of the header, which the packet classes use to cut it off the front of incoming
     * arrays.
     */
    static final int objectByteSize = 24;
    /**
     * Number of header tokens and floats, used by the token constructor check and by the packet
     * classes to offset their records.
     */
    static final int limit = 10;

    /**
     * Stores the enum's numeric id, which toBytes later writes as one byte at offset 5.
     */
    public void setPacketType(PacketType4 packetType4) {
        this.packetType = packetType4.getId();
    }

    public void setOverallFrame(int overallFrame) {
        // Values outside 0 to 21 are replaced with 0 rather than rejected, so 22 and -1 both store
        // 0, while 21 is kept.
        if (overallFrame < 0 || overallFrame >= 22) {
            this.overallFrame = 0;
            return;
        }
        this.overallFrame = overallFrame;
    }
}
