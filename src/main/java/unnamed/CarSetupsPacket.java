package unnamed;

import java.util.Arrays;

/**
 * Car setups for each vehicle in the session.
 * Size: 841 bytes
 */
public final class CarSetupsPacket {

    // number of data points
    public static final int FLOAT_COUNT = 407;

    // number of bytes expected to be parsed
    public static final int BYTE_COUNT = 841;

    // header
    private PacketHeader header;
    // car setup array
    private final CarStatusData[] carSetups = new CarStatusData[20];
    // reusable byte member
    private byte[] encodedCar;
    private float[] floatCar;

    /**
     * The loops run FeedParams.getSectorCountB() times over a 20-slot array, so that count must
     * not exceed 20. The header starts empty; reset() fills in the defaults.
     */
    public CarSetupsPacket() {
        header = new PacketHeader();
        // init with empty element instances for safety
        for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
            carSetups[i] = new CarStatusData();
        }
    }

    /**
     * The header takes bytes 0 to 20, then each car takes 41 bytes from offset 21. For 20 entries,
     * 21 + 20 * 41 = 841 = BYTE_COUNT.
     */
    public CarSetupsPacket(byte[] bytes) {
        if (bytes.length != BYTE_COUNT) {
            throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + BYTE_COUNT + " long, was " + bytes.length + " type " + (bytes.length > 3 ? PacketType2018.forPacketId(bytes[3]) : "unknown"));
        }

        // assignments here
        header = new PacketHeader(Arrays.copyOfRange(bytes, 0, 21));

        for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
            CarStatusData carSetup = new CarStatusData(Arrays.copyOfRange(bytes, (21 + i * 41), (21 + (i + 1) * 41)));
            carSetups[i] = carSetup;
        }
    }

    /**
     * The header takes the first 7 strings and each car takes 20, giving 7 + 20 * 20 = 407 =
     * FLOAT_COUNT.
     */
    public CarSetupsPacket(String[] strings) {
        if (strings.length != FLOAT_COUNT) {
            throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + FLOAT_COUNT + " long, was " + strings.length);
        }

        // assignments here
        header = new PacketHeader(Arrays.copyOfRange(strings, 0, 7));

        for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
            CarStatusData carSetup = new CarStatusData(Arrays.copyOfRange(strings, (7 + i * 20), (7 + (i + 1) * 20)));
            carSetups[i] = carSetup;
        }
    }

    public final void reset() {

        header = new PacketHeader();
        header.reset();
        // Must follow header.reset(), which sets the packet id to 0.
        header.setPacketId(PacketType2018.CarSetups.packetId);

        CarStatusData carSetup;
        for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
            carSetup = new CarStatusData();
            carSetup.fillTestValues();
            carSetups[i] = carSetup;
        }

    }

    public final byte[] toBytes() {

        // result byte array | custom length has to match original telemetry feed!
        byte[] result = new byte[BYTE_COUNT];

        // renew data assignments
        System.arraycopy(header.toBytes(), 0, result, 0, header.toBytes().length);

        for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
            encodedCar = carSetups[i].toBytes();
            System.arraycopy(encodedCar, 0, result, (21 + i * 41), encodedCar.length);
        }

        return result;
    }

    public final float[] toFloats() {

        // result float array | custom length has to match original telemetry feed!
        float[] result = new float[FLOAT_COUNT];

        // renew data assignments
        System.arraycopy(header.toFloats(), 0, result, 0, 7);

        for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
            floatCar = carSetups[i].toFloatArray();
            System.arraycopy(floatCar, 0, result, (7 + i * 20), floatCar.length);
        }

        return result;
    }

    /**
     * An index outside 0 to 19 raises ArrayIndexOutOfBoundsException.
     */
    public final CarStatusData getCarSetup(int i) {
        return carSetups[i];
    }
}
