/*
 * Holds a header and one lap record per car, and converts the packet between an 843-byte buffer
 * and 349-entry string or float rows. Parsing slices the header off the front and gives each car
 * an equal slice; toBytes and toFloats write each record back at the same offsets. Input of the
 * wrong length throws in debug mode; otherwise it yields an unnumbered packet with a null header
 * and empty slots.
 */
package unnamed;

import java.util.Arrays;

/**
 * The lap data packet gives details of all the cars in the session.
 *
 * Size: 843
 */
public final class LapDataPacket {

    private static long instanceCounter = 0;
    private final long instanceId;

    private PacketHeader2019 header;
    /**
     * Sized once at construction. The loops re-read the same count, so the count must not change
     * while the packet lives.
     */
    private final LapData[] lapData = new LapData[FeedParams.getSectorCountC()];

    /**
     * Constructor without parameters.
     */
    public LapDataPacket() {
        instanceId = instanceCounter;
        instanceCounter++;
        // The header gets no defaults or packet id here; reset sets both.
        header = new PacketHeader2019();
        for (int i = 0; i < FeedParams.getSectorCountC(); i++) {
            lapData[i] = new LapData();
        }
    }

    public LapDataPacket(final byte[] bytes) {
        if (bytes.length != 843) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 843 + " long, was " + bytes.length + " type " + (bytes.length > 3 ? PacketType2019.fromId(bytes[3]) : "unknown"));
            } else {
                instanceId = -1;
                return;
            }
        }
        instanceId = instanceCounter;
        instanceCounter++;

        header = new PacketHeader2019(Arrays.copyOfRange(bytes,0,23));

        for (int i = 0; i < FeedParams.getSectorCountC(); i++) {
            // Car i takes 41 bytes after the 23 header bytes; for example, car 3 covers bytes 146
            // to 186.
            LapData lapData = new LapData(Arrays.copyOfRange(bytes,23 + i * 41, 23 + (i+1) * 41));
            this.lapData[i] = lapData;
        }
    }

    public LapDataPacket(final String[] strings) {
        if (strings.length != 349) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + 349 + " long, was " + strings.length);
            } else {
                instanceId = -1;
                return;
            }
        }
        instanceId = instanceCounter;
        instanceCounter++;

        header = new PacketHeader2019(Arrays.copyOfRange(strings,0,9));

        for (int i = 0; i < FeedParams.getSectorCountC(); i++) {
            // String rows use 9 header entries, then 17 per car, so car 1 spans entries 26 to 42.
            LapData lapData = new LapData(Arrays.copyOfRange(strings,9 + i * 17, 9 + (i+1) * 17));
            this.lapData[i] = lapData;
        }
    }


    /**
     * Returns lap data by car index.
     * @param carIndex index of the car.
     * @return lap data for the given index, or null if the index is out of range.
     */
    public final LapData getLapData(final int carIndex) {
        // An out-of-range index, negative ones included, gives null rather than a record, so
        // callers outside the loops below must check the result.
        try {
            return lapData[carIndex];
        } catch (ArrayIndexOutOfBoundsException aioob) {
            return null;
        }
    }

    public final void reset() {
        header = new PacketHeader2019();
        header.initDefaults();
        header.setPacketId(PacketType2019.LapData.id);

        LapData lapData;
        for (int i = 0; i < FeedParams.getSectorCountC(); i++) {
            lapData = new LapData();
            lapData.resetToDefaults();
            this.lapData[i] = lapData;
        }

    }

    public final byte[] toBytes() {
        byte[] bytes = new byte[843];

        System.arraycopy(header.toBytes(), 0 , bytes, 0, header.toBytes().length);
        byte[] data;
        for (int i = 0; i < FeedParams.getSectorCountC(); i++) {
            // The index stays within the array here, so getLapData returns a slot of the array
            // rather than null.
            data = getLapData(i).toBytes();
            System.arraycopy(data, 0, bytes, 23 + i*41, data.length);
        }

        return bytes;
    }

    private float[] floats;

    public final float[] toFloats() {
        float[] data = new float[349];

        System.arraycopy(header.toFloats(), 0 , data, 0, 9);
        for (int i = 0; i < FeedParams.getSectorCountC(); i++) {
            floats = getLapData(i).toFloats();
            System.arraycopy(floats, 0, data, 9 + i*17, floats.length);
        }

        return data;
    }

    public static long getInstanceCount() {return instanceCounter;}

}
