/*
 * Reads and writes the car setups packet in three forms: raw bytes, strings and floats. The byte
 * and string constructors cut the input into a header slice and fixed-size per-car slices, and
 * hand each slice to PacketHeader2019 or CarSetup2019 to decode. toBytes and toFloats rebuild the
 * flat form at the same offsets. The stated sizes fit only when FeedParams.getSectorCountC()
 * returns 20. When the length is rejected without debug mode, the header and every entry stay
 * null, so toBytes on that instance throws NullPointerException.
 */
package unnamed;

import java.util.Arrays;

/**
 * The car setups packet gives the setup of each car: a 23-byte PacketHeader2019 (9 strings) and 20
 * CarSetup2019 entries of 41 bytes (20 strings), 843 bytes or 409 strings.
 */
public final class CarSetupsPacket2019 {

    /**
     * Counts the packets built, as the other setups packets do; a rejected length is not counted.
     */
    private static long packetCount = 0;
    private PacketHeader2019 header;
    private final CarSetup2019[] carSetups = new CarSetup2019[FeedParams.getSectorCountC()];

    public CarSetupsPacket2019() {
        for (int i = 0; i < FeedParams.getSectorCountC(); i++) {
            carSetups[i] = new CarSetup2019();
        }
        header = new PacketHeader2019();
        header.setPacketId(PacketType2019.CarSetups.id);
        packetCount++;
    }

    public CarSetupsPacket2019(byte[] bytes) {
        if (bytes.length != 843) {
            if (RaceTelemetryHub.isDebugMode()) {
                // The message names the packet type found at offset 3 when the buffer is long
                // enough to have one.
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 843 + " long, was " + bytes.length + " type " + (bytes.length > 3 ? PacketType2019.fromId(bytes[3]) : "unknown"));
            } else {
                return;
            }
        }

        header = new PacketHeader2019(Arrays.copyOfRange(bytes,0,23));

        for (int i = 0; i < FeedParams.getSectorCountC(); i++) {
            // Car i occupies bytes 23 + 41i up to but not including 23 + 41(i+1); for i = 2 that
            // is bytes 105 to 145.
            carSetups[i] = new CarSetup2019(Arrays.copyOfRange(bytes,23 + i* 41, 23 + (i+1) * 41));
        }
        packetCount++;
    }

    public CarSetupsPacket2019(String[] strings) {
        if (strings.length != 409) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + 409 + " long, was " + strings.length);
            } else {
                return;
            }
        }

        header = new PacketHeader2019(Arrays.copyOfRange(strings,0,9));

        for (int i = 0; i < FeedParams.getSectorCountC(); i++) {
            // Car i takes strings 9 + 20i to 9 + 20i + 19; for i = 2 that is strings 49 to 68.
            carSetups[i] = new CarSetup2019(Arrays.copyOfRange(strings,9 + i* 20, 9 + (i+1) * 20));
        }
        packetCount++;
    }

    /**
     * Replaces the header and every entry with fresh default objects; unlike the constructors, it
     * does not advance packetCount.
     */
    public final void fillTestData() {
        header = new PacketHeader2019();
        header.initDefaults();
        header.setPacketId(PacketType2019.CarSetups.id);

        for (int i = 0; i < FeedParams.getSectorCountC(); i++) {
            CarSetup2019 carSetup = new CarSetup2019();
            carSetup.resetDefaults();
            carSetups[i] = carSetup;
        }
    }

    public final byte[] toBytes() {
        byte[] bytes = new byte[843];

        // Exactly 23 header bytes are copied, whatever length header.toBytes returns.
        System.arraycopy(header.toBytes(), 0 , bytes, 0, 23);
        for (int i = 0; i < FeedParams.getSectorCountC(); i++) {
            byte[] car = carSetups[i].toBytes();
            // The copy uses car.length, so each entry must produce 41 bytes or its neighbours
            // overlap or leave gaps.
            System.arraycopy(car, 0, bytes, 23 + i * 41, car.length);
        }

        return bytes;
    }

    public final float[] toFloats() {
        float[] data = new float[409];
        // A packet built from a wrong-length buffer has no header and gives an empty array.
        if (header == null)
            return new float[0];

        System.arraycopy(header.toFloats(), 0 , data, 0, 9);
        for (int i = 0; i < FeedParams.getSectorCountC(); i++) {
            float[] car = carSetups[i].toFloats();
            System.arraycopy(car, 0, data, 9 + i * 20, car.length);
        }

        return data;
    }

    /**
     * Defaults to index 0 if the index is out of range.
     */
    public final CarSetup2019 getSegment(final int carIndex) {
        // A negative index also throws ArrayIndexOutOfBoundsException here, so it too falls back
        // to car 0.
        try {
            return carSetups[carIndex];
        } catch (ArrayIndexOutOfBoundsException aioob) {
            return carSetups[0];
        }
    }

    public static long getPacketCount() {
        return packetCount;
    }
}
