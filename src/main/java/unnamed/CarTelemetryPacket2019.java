package unnamed;

import java.util.Arrays;

/**
 * Vehicle telemetry for each car, followed by the button flags.
 *
 * Size: 1347 bytes
 */
public final class CarTelemetryPacket2019 {

    private static long instanceCounter = 0;
    private final long instanceId;

    private PacketHeader2019 header;
    /**
     * Fixed at 20 slots while the loops run to getSectorCountC(), so that count must not exceed
     * 20.
     */
    private final VehicleState[] carTelemetries = new VehicleState[20];
    private int miscFlags;

    /**
     * Constructor without parameters.
     */
    public CarTelemetryPacket2019() {
        // The header stays null here until reset() runs.
        for (int i = 0; i < FeedParams.getSectorCountC(); i++) {
            carTelemetries[i] = new VehicleState();
        }
        instanceId = instanceCounter;
        instanceCounter++;
    }

    public CarTelemetryPacket2019(final byte[] bytes) {
        // 1347 = 23 header bytes + 20 × 66 telemetry bytes (ending at 1343) + 4 flag bytes.
        if (bytes.length != 1347) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 1347 + " long, was " + bytes.length + " type " + (bytes.length > 3 ? PacketType2019.fromId(bytes[3]) : "unknown"));
            } else {
                instanceId = -1;
                return;
            }
        }
        instanceId = instanceCounter;
        instanceCounter++;

        header = new PacketHeader2019(Arrays.copyOfRange(bytes,0,23));

        for (int i = 0; i < FeedParams.getSectorCountC(); i++) {
            VehicleState vehicleState = new VehicleState(Arrays.copyOfRange(bytes,23 + i* 66, 23 + (i+1) * 66));
            carTelemetries[i] = vehicleState;
        }

        // The button flags sit in the last four bytes, right after the 20th entry.
        miscFlags = ByteCodec.packInt32(bytes[1343], bytes[1344], bytes[1345], bytes[1346]);

    }

    public CarTelemetryPacket2019(final String[] strings) {

        // 610 = 9 header fields + 20 × 30 telemetry fields + 1 flags field.
        if (strings.length != 610) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + 610 + " long, was " + strings.length);
            } else {
                instanceId = -1;
                return;
            }
        }
        instanceId = instanceCounter;
        instanceCounter++;

        header = new PacketHeader2019(Arrays.copyOfRange(strings,0,9));

        for (int i = 0; i < FeedParams.getSectorCountC(); i++) {
            VehicleState vehicleState = new VehicleState(Arrays.copyOfRange(strings,9 + i* 30, 9 + (i+1) * 30));
            carTelemetries[i] = vehicleState;
        }

        // Parsed as a float and then rounded, so a flags value written as "5.0" still reads as 5.
        miscFlags = UnitConversions.roundToInt(Float.parseFloat(strings[strings.length-1]));
    }

    public final void reset() {
        header = new PacketHeader2019();
        header.initDefaults();
        header.setPacketId(PacketType2019.CarTelemetry.id);

        VehicleState vehicleState;
        for (int i = 0; i < FeedParams.getSectorCountC(); i++) {
            vehicleState = new VehicleState();
            vehicleState.reset();
            carTelemetries[i] = vehicleState;
        }

        // enable CIRCLE or B button per default.
        miscFlags = ButtonFlag.CIRCLE_OR_B.getValue();

    }

    private byte[] bytes;

    public final byte[] toBytes() {
        byte[] bytes = new byte[1347];
        // A packet built from a wrong-length buffer has no header and gives an empty array.
        if (header == null) return new byte[0];

        System.arraycopy(header.toBytes(), 0 , bytes, 0, header.toBytes().length);

        for (int i = 0; i < FeedParams.getSectorCountC(); i++) {
            this.bytes = getCarTelemetry(i).toBytes();
            System.arraycopy(this.bytes, 0, bytes, 23 + i * 66, this.bytes.length);
        }

        // The flags go at 1343, the first byte after 23 + 20*66.
        this.bytes = ByteCodec.intToBytes(miscFlags);
        FeedParams.getSectorCountC();
        System.arraycopy(this.bytes, 0, bytes, 1343, this.bytes.length);

        return bytes;
    }

    private float[] floats;

    public final float[] toFloats() {
        float[] data = new float[610];
        // A packet built from a wrong-length buffer has no header and gives an empty array.
        if (header == null) return new float[0];

        System.arraycopy(header.toFloats(), 0 , data, 0, 9);

        for (int i = 0; i < FeedParams.getSectorCountC(); i++) {
            floats = getCarTelemetry(i).toFloatArray();
            System.arraycopy(floats, 0, data, 9 + i * 30, floats.length);
        }

        FeedParams.getSectorCountC();
        // Last slot; an int above 2^24 is not exact as a float.
        data[609] = miscFlags;
        return data;
    }

    /**
     * Returns carTelemetryData for the given index.
     * @param carIndex index of the car; an out-of-range index throws in debug mode, else index 0 is used.
     * @return carTelemetryData for the given index.
     */
    public final VehicleState getCarTelemetry(final int carIndex) {
        // A packet built from a wrong-length buffer has no cars; it gives an empty one, all zero.
        if (instanceId < 0) return new VehicleState();
        // A negative index fails this range check too; debug mode throws, otherwise entry 0 is
        // returned.
        if (carIndex >= 0 && carIndex < carTelemetries.length) {
            return carTelemetries[carIndex];
        } else if (RaceTelemetryHub.isDebugMode()){
            throw new IllegalArgumentException("Wrong index "+carIndex+" for carTelemetryData.");
        } else {
            return carTelemetries[0];
        }

    }

    public final int getMiscFlags() {
        return miscFlags;
    }

    public static final long getInstanceCount() {return instanceCounter;}

}
