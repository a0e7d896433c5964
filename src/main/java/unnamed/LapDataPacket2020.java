/*
 * Holds one lap-data packet, a header plus FeedParams.f() LapData2020 records, which converts to
 * and from bytes and tokens and also to a flat float array. Both array constructors first check
 * the total length against fixed sizes (1190 bytes, 604 tokens). They then hand 53-byte or
 * 27-token slices to LapData2020. The converters call each record's own converter and copy its
 * result to offsets computed from the same slice sizes. The default constructor and each accepted
 * array take their id from a static counter shared by all instances.
 */
package unnamed;

import java.util.Arrays;

/**
 * The lap data packet gives details of all the cars in the session.
 */
public final class LapDataPacket2020 {

    /**
     * Layout: the 24-byte header followed by FeedParams.f() LapData2020 records of 53 bytes each.
     */
    private PacketHeader2020 header;              // Header

    /**
     * Slot i holds car i. setEntry may store any value here, including null, and a null slot makes
     * toBytes, toFloats and toStrings throw when they reach it.
     */
    private final LapData2020[] entries =         // Lap data for all cars on track
            new LapData2020[FeedParams.f()];

    public LapDataPacket2020() {
        header = new PacketHeader2020();
        header.setPacketType(PacketType4.LapData);
        this.instanceId = instanceCounter++;
        for (int i = 0; i < FeedParams.f(); i++) {
            entries[i] = new LapData2020();
        }
    }

    public LapDataPacket2020(byte[] bytes) {
        // 1190 is 24 header bytes plus 22 × 53. Outside debug mode a mismatch leaves the header
        // null and every slot null, with instanceId -1.
        if (bytes.length != expectedLength) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + expectedLength + " long, was " + bytes.length + " type " + (bytes.length > 3 ? PacketType4.fromId(bytes[3]) : "unknown"));
            }
            instanceId = -1;
            return;
        }

        instanceId = instanceCounter++;
        int c = 0;
        header = new PacketHeader2020(Arrays.copyOfRange(bytes, 0, PacketHeader2020.objectByteSize));
        c += PacketHeader2020.objectByteSize;
        for (int i = 0; i < FeedParams.f(); i++) {
            LapData2020 cld = new LapData2020(Arrays.copyOfRange(bytes, c, c + 53));
            entries[i] = cld;
            c += 53;
        }
    }

    public LapDataPacket2020(String[] strings) {
        if (strings.length != limit) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + limit + " long, was " + strings.length);
            }
            instanceId = -1;
            return;
        }
        instanceId = instanceCounter++;
        header = new PacketHeader2020(Arrays.copyOfRange(strings, 0, PacketHeader2020.limit));
        for (int i = 0; i < FeedParams.f(); i++) {
            // Record i takes tokens 10 + 27i up to 10 + 27(i + 1), exclusive; for example, record
            // 2 takes tokens 64 to 90.
            LapData2020 cld = new LapData2020(Arrays.copyOfRange(strings, PacketHeader2020.limit + i * 27, PacketHeader2020.limit + (i + 1) * 27));
            entries[i] = cld;
        }
    }

    /**
     * An index outside the array is caught and turned into null, so -1 or FeedParams.f() gives
     * null rather than an exception.
     */
    public final LapData2020 getEntry(final int i) {
        try {
            return entries[i];
        } catch (ArrayIndexOutOfBoundsException ex) {
            return null;
        }
    }

    /**
     * Keeps the most recent record's float array after toFloats runs, so it is state shared
     * between calls on the same instance.
     */
    private float[] floatBuffer;

    public final void setDefaults() {
        header = new PacketHeader2020();
        header.setDefaults();
        header.setPacketType(PacketType4.LapData);
        for (int i = 0; i < FeedParams.f(); i++) {
            LapData2020 data = new LapData2020();
            // Every slot receives a fresh record, so arrays passed earlier to setEntry are no
            // longer referenced by this packet.
            data.resetDefaults();
            entries[i] = data;
        }
    }

    /**
     * Converts to byte array
     */
    public final byte[] toBytes() {
        int c = 0;
        // The output is sized to expectedLength no matter what the records return. c starts after
        // the header's length, and each record is copied where the previous one ended.
        byte[] bytes = new byte[expectedLength];
        byte[] tmp = header.toBytes();
        c += tmp.length;
        System.arraycopy(tmp, 0, bytes, 0, tmp.length);
        for (int i = 0; i < FeedParams.f(); i++) {
            tmp = getEntry(i).toBytes();
            System.arraycopy(tmp, 0, bytes, c, tmp.length);
            c += tmp.length;
        }
        return bytes;
    }

    /**
     * Converts to float array
     */
    public final float[] toFloats() {
        // Floats and strings share one layout: header values at 0 to 9, then record i from 10 +
        // 27i. Record 21 therefore ends at index 603, the last index within limit.
        float[] fb = new float[limit];
        System.arraycopy(header.toFloats(), 0, fb, 0, PacketHeader2020.limit);
        for (int i = 0; i < FeedParams.f(); i++) {
            floatBuffer = getEntry(i).toFloats();
            System.arraycopy(floatBuffer, 0, fb, PacketHeader2020.limit + i * 27, floatBuffer.length);
        }
        return fb;
    }

    private String[] stringBuffer;

    /**
     * Converts to string array
     */
    public final String[] toStrings() {
        String[] fb = new String[limit];
        System.arraycopy(header.toStrings(), 0, fb, 0, PacketHeader2020.limit);
        for (int i = 0; i < FeedParams.f(); i++) {
            stringBuffer = getEntry(i).toStrings();
            System.arraycopy(stringBuffer, 0, fb, PacketHeader2020.limit + i * 27, stringBuffer.length);
        }
        return fb;
    }

    public final void setEntry(int i, LapData2020 data) {
        if (i < 0 || i >= entries.length) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Lapdata, Bad index " + i + " vs " + entries.length);
            }
            return;
        }
        this.entries[i] = data;
    }

    private final long instanceId;

    /**
     * An automatically filled counter of all instances of these objects. Overflow might happen over time.
     */
    private static long instanceCounter = 0;

    public void setHeader(PacketHeader2020 header2) {
        header = header2;

    }

    public static long getInstanceCounter() {
        return instanceCounter;
    }

    static {
        FeedParams.f();
    }

    // Size of object if represented as a byte[]
    private static int expectedLength = 1190;
    /**
     * 604 is 10 header tokens plus 22 × 27 record tokens; the token constructor demands exactly
     * this count.
     */
    private static final int limit = 604;
}
