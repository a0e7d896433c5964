package unnamed;

import java.util.Arrays;

/**
 * Telemetry for all the cars in the race.
 * Size: 1085 bytes
 */
public final class CarTelemetryPacket {

    // number of data points
    public static final int FLOAT_COUNT = 528;

    // number of bytes expected to be parsed
    public static final int BYTE_COUNT = 1085;

    private static long instanceCounter = 0L;

    private final long instanceId;

    // header
    private PacketHeader header;
    // car telemetry instances
    private final WheelSetup[] carTelemetries = new WheelSetup[FeedParams.getSectorCountB()];
    private int suggestedGear;
    // reusable byte member
    private byte[] encodedExtra;
    private float[] floatTemp;

    public CarTelemetryPacket() {
        // init with empty element instances for safety
        for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
            carTelemetries[i] = new WheelSetup();
        }
        instanceId = instanceCounter++;
    }

    public CarTelemetryPacket(byte[] bytes) {

        // Outside debug mode, a wrong length leaves the header and entries null and instanceId at
        // -1, and does not advance instanceCounter. Calling toBytes or toFloats on such an
        // instance fails.
        if (bytes.length != BYTE_COUNT) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + BYTE_COUNT + " long, was " + bytes.length + " type " + (bytes.length > 3 ? PacketType2018.forPacketId(bytes[3]) : "unknown"));
            } else {
                instanceId = -1L;
                return;
            }
        }

        // assignments here
        header = new PacketHeader(Arrays.copyOfRange(bytes, 0, 21));

        for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
            WheelSetup carTelemetry = new WheelSetup(
                    Arrays.copyOfRange(bytes, (21 + i * 53), (21 + (i + 1) * 53)));
            carTelemetries[i] = carTelemetry;
        }
        // The suggested gear follows the car blocks. Since 21 + 20 * 53 = 1081, bytes 1081 to 1084
        // end the 1085-byte packet.
        suggestedGear = ByteCodec.packInt32(bytes[1081], bytes[1082],
                bytes[1083], bytes[1084]);

        instanceId = instanceCounter++;
    }

    public CarTelemetryPacket(String[] strings) {

        if (strings.length != FLOAT_COUNT) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + FLOAT_COUNT + " long, was " + strings.length);
            }
            else {
                this.instanceId = -1L;
                return;
            }
        }

        this.header = new PacketHeader(Arrays.copyOfRange(strings, 0, 7));

        // Each car takes 26 strings after the 7 header values. 7 + 20 * 26 = 527, so the suggested
        // gear is the last value, at index 527.
        for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
            WheelSetup carTelemetry = new WheelSetup(
                    Arrays.copyOfRange(strings, (7 + i * (26)), (7 + (i + 1) * (26))));
            this.carTelemetries[i] = carTelemetry;
        }
        // resuming at end of array
        this.suggestedGear = UnitConversions.roundToInt(Float.parseFloat(strings[strings.length - 1]));

        instanceId = instanceCounter++;
    }

    public final void reset() {

        this.header = new PacketHeader();

        this.header.reset();
        // Must follow header.reset(), which sets the packet id to 0.
        this.header.setPacketId(PacketType2018.CarTelemetry.packetId);

        WheelSetup carTelemetry;
        for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
            carTelemetry = new WheelSetup();
            carTelemetry.resetDefaults();
            this.carTelemetries[i] = carTelemetry;
        }

        this.suggestedGear = ButtonFlag.CIRCLE_OR_B.getValue();

    }

    public final byte[] toBytes() {

        // result byte array | custom length has to match original telemetry feed!
        byte[] result = new byte[BYTE_COUNT];

        // renew data assignments
        System.arraycopy(this.header.toBytes(), 0, result, 0, this.header.toBytes().length);

        for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
            this.encodedExtra = this.carTelemetries[i].toBytes();
            System.arraycopy(this.encodedExtra, 0, result, (21 + i * 53), this.encodedExtra.length);
        }

        this.encodedExtra = ByteCodec.intToBytes(this.suggestedGear);
        // This offset equals the fixed 1081 that the byte constructor reads only when
        // getSectorCountB() returns 20.
        System.arraycopy(this.encodedExtra, 0, result, 21 + FeedParams.getSectorCountB() * 53, this.encodedExtra.length);

        return result;
    }

    public final float[] toFloats() {

        // result float array | custom length has to match original telemetry feed!
        float[] result = new float[FLOAT_COUNT];
        // A packet built from a wrong-length buffer has no header and gives an empty array.
        if (this.header == null) return new float[0];

        // renew data assignments
        System.arraycopy(this.header.toFloats(), 0, result, 0, 7);

        for (int i = 0; i < FeedParams.getSectorCountB(); i++) {
            this.floatTemp = this.carTelemetries[i].toFloats();
            System.arraycopy(this.floatTemp, 0, result, (7 + i * (26)), this.floatTemp.length);
        }

        result[7 + FeedParams.getSectorCountB() * 26] = (float) this.suggestedGear;

        return result;
    }


    /////////////////
    // accessors

    public final WheelSetup getCarTelemetry(int i) {
        // A packet built from a wrong-length buffer has no cars; it gives an empty one, all zero.
        if (instanceId < 0) return new WheelSetup();
        return this.carTelemetries[i];
    }

    public final WheelSetup getEntry(int i) { return getCarTelemetry(i); }

    public final int getSuggestedGear() {
        return this.suggestedGear;
    }

    /**
     * Counts only instances built successfully; rejected ones keep id -1 and are not counted.
     */
    public static long getInstanceCounter() {
        return instanceCounter;
    }
}
