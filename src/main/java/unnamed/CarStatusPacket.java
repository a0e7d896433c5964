/*
 * Holds one header and up to 20 car status records, and converts them between a 1061-byte buffer,
 * a 647-entry string array and a float array. The byte layout is 21 header bytes, then 52 bytes
 * per car. The text and float layout is 7 header values, then 32 values per car, so 7 + 20 * 32 =
 * 647. Every loop runs FeedParams.getSectorCountB() times, so that count decides how many slots
 * are filled and written; above 20 the array writes throw.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

/**
 * Car statuses for all the cars in the race.
 * Size: 1061 bytes
 */
public final class CarStatusPacket {

    // number of data points
    public static final int FLOAT_COUNT = 647;

    // number of bytes expected to be parsed
    public static final int BYTE_COUNT = 1061;

    // header
    private PacketHeader header;
    // car status array
    private final CarStatus2018[] carStatuses = new CarStatus2018[20];
    /**
     * Used only by randomize().
     */
    private Random random = new Random();
    // reusable byte object
    private byte[] encodedCar;
    private float[] floatCar;

    /**
     * Only the first FeedParams.getSectorCountB() slots get a record; later slots stay null. The
     * header keeps its no-argument state until reset() runs.
     */
    public CarStatusPacket() {
        header = new PacketHeader();
        // init with empty element instances for safety
        for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
            carStatuses[i] = new CarStatus2018();
        }
    }

    public CarStatusPacket(byte[] bytes) {
        if (bytes.length != BYTE_COUNT) {
            throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + BYTE_COUNT + " long, was " + bytes.length + " type " + (bytes.length > 3 ? PacketType2018.forPacketId(bytes[3]) : "unknown"));
        }

        // assignments here
        header = new PacketHeader(Arrays.copyOfRange(bytes, 0, 21));

        for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
            // Car i takes bytes 21 + 52 * i up to but not including 21 + 52 * (i + 1). Car 0 is
            // bytes 21 to 72, and car 19 ends exactly at 1061.
            CarStatus2018 carStatus = new CarStatus2018(Arrays.copyOfRange(bytes, (21 + i * 52), (21 + (i + 1) * 52)));
            carStatuses[i] = carStatus;
        }
    }

    public CarStatusPacket(String[] strings) {
        if (strings.length != FLOAT_COUNT) {
            throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + FLOAT_COUNT + " long, was " + strings.length);
        }

        // assignments here
        header = new PacketHeader(Arrays.copyOfRange(strings, 0, 7));

        for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
            // i << 5 is i * 32, so car 2 takes strings 71 to 102.
            CarStatus2018 carStatus = new CarStatus2018(Arrays.copyOfRange(strings, (7 + (i << 5)), (7 + (i << 5) + 32)));
            carStatuses[i] = carStatus;
        }

    }

    /**
     * Builds a fresh header tagged with the car status packet id, and replaces each filled slot
     * with a new record set by resetDefaults().
     */
    public final void reset() {

        header = new PacketHeader();
        header.reset();
        header.setPacketId(PacketType2018.CarStatus.packetId);

        CarStatus2018 carStatus;
        for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
            carStatus = new CarStatus2018();
            carStatus.resetDefaults();
            carStatuses[i] = carStatus;
        }

    }

    public final void randomize() {
        for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
            // Only the fuel load changes: each filled car gets a whole number from 0 to 8.
            getCarStatus(i).setFuelLoad(random.nextInt(9));
        }
    }

    public final byte[] toBytes() {

        // result byte array | custom length has to match original telemetry feed!
        byte[] result = new byte[BYTE_COUNT];

        // renew data assignments
        System.arraycopy(header.toBytes(), 0, result, 0, header.toBytes().length);

        for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
            encodedCar = getCarStatus(i).toBytes();
            // Uses the same 52-byte offsets the byte constructor reads. When fewer than 20 cars
            // are written, the bytes after the last car stay zero.
            System.arraycopy(encodedCar, 0, result, (21 + i * 52), encodedCar.length);
        }

        return result;
    }

    public final float[] toFloats() {

        // result float array | custom length has to match original telemetry feed!
        float[] result = new float[FLOAT_COUNT];

        // renew data assignments
        System.arraycopy(header.toFloats(), 0, result, 0, 7);

        for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
            floatCar = getCarStatus(i).toFloats();
            System.arraycopy(floatCar, 0, result, (7 + (i << 5)), floatCar.length);
        }

        return result;
    }

    /**
     * An index outside 0 to 19 returns car 0 instead of throwing. An index inside the array but
     * past the filled count returns null.
     */
    public final CarStatus2018 getCarStatus(int i) {
        try {
            return carStatuses[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            return carStatuses[0];
        }
    }

    public final CarStatus2018 getEntry(int i) { return getCarStatus(i); }

}
