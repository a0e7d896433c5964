/*
 * Holds one header plus a status record per car, and converts the whole packet between three
 * forms: a 1143-byte buffer, a 669-entry string row and a 669-entry float row. Both parsing
 * constructors slice the input into a header part and equal-sized per-car parts, and hand each
 * slice to the matching record constructor. toBytes and toFloats do the reverse with the same
 * offsets. Input of the wrong length either throws in debug mode or leaves an unnumbered packet
 * with no header and empty car slots.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

/**
 * The car status packet gives details about each car.
 */
public final class CarStatusPacket2019 {

    /**
     * Shared by all instances. Only packets that are built successfully take a number and advance
     * it.
     */
    private static long instanceCounter = 0;
    private final long instanceId;

    private PacketHeader2019 header;
    /**
     * Sized once at construction. Every loop re-reads the same count, so the count must not change
     * while the packet lives.
     */
    private final CarStatus[] carStatuses = new CarStatus[FeedParams.getSectorCountC()];

    /**
     * Constructor without parameters.
     */
    public CarStatusPacket2019() {
        for (int i = 0; i < FeedParams.getSectorCountC(); i++) {
            carStatuses[i] = new CarStatus();
        }
        header = new PacketHeader2019();
        header.setPacketId(PacketType2019.CarStatus.id);
        instanceId = instanceCounter;
        instanceCounter++;
    }

    public CarStatusPacket2019(byte[] bytes) {
        // The length is checked before the counter moves, so a rejected packet takes no number.
        if (bytes.length != 1143) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 1143 + " long, was " + bytes.length + " type " + (bytes.length > 3 ? PacketType2019.fromId(bytes[3]) : "unknown"));
            } else {
                // In this case the header stays null and every car slot stays null, because the
                // array was created but never filled.
                instanceId = -1;
                return;
            }
        }
        instanceId = instanceCounter;
        instanceCounter++;

        header = new PacketHeader2019(Arrays.copyOfRange(bytes,0,23));

        for (int i = 0; i < FeedParams.getSectorCountC(); i++) {
            // Car i takes 56 bytes starting after the 23 header bytes; for example, car 2 covers
            // bytes 135 to 190.
            CarStatus carStatus = new CarStatus(Arrays.copyOfRange(bytes,23 + i* 56, 23 + (i+1) * 56));
            carStatuses[i] = carStatus;
        }

    }

    public CarStatusPacket2019(String[] strings) {
        if (strings.length != 669) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + 669 + " long, was " + strings.length);
            } else {
                instanceId = -1;
                return;
            }
        }
        instanceId = instanceCounter;
        instanceCounter++;

        header = new PacketHeader2019(Arrays.copyOfRange(strings,0,9));

        for (int i = 0; i < FeedParams.getSectorCountC(); i++) {
            // The string form uses the same layout: 9 header entries, then 33 per car, so car 1
            // spans entries 42 to 74.
            CarStatus carStatus = new CarStatus(Arrays.copyOfRange(strings,9 + i* 33, 9 + (i) * 33 + 33));
            carStatuses[i] = carStatus;
        }

    }

    public final void reset() {
        // initDefaults fills sample header values, and the packet id is then overwritten so the
        // header names this packet type.
        header = new PacketHeader2019();
        header.initDefaults();
        header.setPacketId(PacketType2019.CarStatus.id);

        CarStatus carStatus;
        for (int i = 0; i < FeedParams.getSectorCountC(); i++) {
            carStatus = new CarStatus();
            carStatus.resetDefaults();
            carStatuses[i] = carStatus;
        }
    }

    private Random random = new Random();

    public final void randomize() {

        for (int i=0; i < FeedParams.getSectorCountC() ; i++) {
            // Each car gets a visual tyre compound drawn uniformly from 0 to 8.
            getCarStatus(i).setVisualTyreCompound(random.nextInt(9));
        }

    }

    /**
     * A scratch field that toBytes reuses for each car's block; after a call it keeps the last
     * car's bytes.
     */
    private byte[] bytes;

    public final byte[] toBytes() {
        byte[] bytes = new byte[1143];

        System.arraycopy(header.toBytes(), 0 , bytes, 0, header.toBytes().length);
        for (int i = 0; i < FeedParams.getSectorCountC(); i++) {
            this.bytes = getCarStatus(i).toBytes();
            System.arraycopy(this.bytes, 0, bytes, 23 + i * 56, this.bytes.length);
        }

        return bytes;
    }

    private float[] floats;

    public final float[] toFloats() {
        float[] data = new float[669];

        System.arraycopy(header.toFloats(), 0 , data, 0, 9);
        for (int i = 0; i < FeedParams.getSectorCountC(); i++) {
            floats = getCarStatus(i).toFloats();
            System.arraycopy(floats, 0, data, 9 + i * 33, floats.length);
        }

        return data;
    }

    /**
     * Returns carStatus at the given index. Defaults to index 0 if the index is out of range.
     * @param carIndex index of the car
     * @return carStatus for the given index.
     */
    public final CarStatus getCarStatus(final int carIndex) {
        // Any out-of-range index, negative ones included, falls back to the first car instead of
        // passing the exception on.
        try {
            return carStatuses[carIndex];
        } catch (ArrayIndexOutOfBoundsException aioob) {
            return carStatuses[0];
        }
    }

    public static long getInstanceCount() {return instanceCounter;}

}
