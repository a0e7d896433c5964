/*
 * Holds one motion packet: a 24-byte header, one motion record per car slot (the slot count comes
 * from FeedParams' default stride), and a trailing block of thirty floats. Those thirty are
 * four-wheel arrays for ride height, camber, toe, wheel speed and damper, then ten scalars. A
 * packet is built empty, decoded from raw bytes, or decoded from strings, and goes back out
 * through toBytes and toStrings, which write fields in the order the decoders read them. On a
 * length mismatch both decoders throw only in debug mode; otherwise they return a packet whose
 * header and car slots are null.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

public final class MotionPacket2021 {
    /**
     * Expected raw size is 24 header bytes, 60 bytes per car and 120 bytes for the thirty 4-byte
     * floats; with a stride of 20 that is 24 + 1200 + 120 = 1344. The value is computed once at
     * class initialisation, so a later change to the stride is not reflected here.
     */
    private static int BYTES_LENGTH = 24 + (FeedParams.defaultStride * 60) + 120;
    /**
     * One string per field: 10 for the header, 18 per car and 30 for the trailing floats; with a
     * stride of 20 that is 10 + 360 + 30 = 400.
     */
    public static final int STRING_LENGTH = 10 + (FeedParams.getDefaultStride() * 18) + 30;
    /**
     * Shared by all instances and post-incremented on each id handed out, so the first packet to
     * take an id gets 0.
     */
    private static long instanceCount = 0;
    private final long id;
    private PacketHeader2021 info;
    /**
     * Sized from the stride when the instance is created; entries stay null when a decoder rejects
     * its input length.
     */
    private final CarMotion2021[] wheels = new CarMotion2021[FeedParams.getDefaultStride()];
    /**
     * The four-element per-wheel arrays are indexed by Wheel.getFeedIndex(), not by wire position;
     * the codecs read and write the wheels in the order rear-left, rear-right, front-left,
     * front-right.
     */
    private final float[] rideHeight = new float[4];
    private final float[] camber = new float[4];
    private final float[] toe = new float[4];
    private final float[] wheelSpeed = new float[4];
    private final float[] damper = new float[4];
    private float wheelbase;
    private float trackWidth;
    private float mass;
    private float downforce;
    private float brakeForce;
    private float engineTorque;
    private float gearRatio;
    private float diffLock;
    private float tyreCompound;
    private float fuelLoad;

    /**
     * Equals the byte offset just past the header and every car record, so the decoder can slice
     * the trailing 120 bytes directly instead of relying on the running offset.
     */
    private static final int WING_OFFSET = 24 + (FeedParams.getDefaultStride() * 60);

    /**
     * Builds a packet tagged Motion with a fresh CarMotion2021 in each slot; the wheel arrays and
     * scalars stay at zero until they are decoded, reset or set.
     */
    public MotionPacket2021() {
        info = new PacketHeader2021();
        info.setPacketType(PacketType6.Motion);
        for (int i = 0; i < FeedParams.getDefaultStride(); i++) {
            wheels[i] = new CarMotion2021();
        }
        id = instanceCount++;
    }

    public MotionPacket2021(byte[] bytes) {
        if (bytes.length != BYTES_LENGTH) {
            // Inputs of exactly 10 or 2000 bytes are set aside without throwing, even in debug
            // mode. They take the current counter value as id without advancing it, so the next
            // packet that takes an id gets the same one.
            if(bytes.length != 10 && bytes.length != 2000) {
                // The debug-mode message names the expected length and, when there are more than 5
                // bytes, the packet type read from byte 5.
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + BYTES_LENGTH + " long, was " + bytes.length + " type " + (bytes.length > 5 ? PacketType6.fromCode(bytes[5]) : "unknown"));
                }
                // Outside debug mode any other wrong length still uses up an id, but the packet is
                // left with a null header and null car slots.
                id = instanceCount++;
                return;
            } else {
                id = instanceCount;
                return;
            }
        }

        int offset = 0;
        // Arguments are evaluated left to right, so the slice runs from the old offset to the
        // advanced one: the header gets bytes 0 to 23 and offset becomes 24.
        info = new PacketHeader2021(Arrays.copyOfRange(bytes, offset, offset += 24));
        for (int i = 0; i < FeedParams.getDefaultStride(); i++) {
            // Car i gets bytes 24 + 60i up to 84 + 60i; for example, the second car (i = 1) gets
            // bytes 84 to 143.
            wheels[i] = new CarMotion2021(Arrays.copyOfRange(bytes, offset, offset += 60));
        }
        // Field k of the trailing block comes from bytes 4k to 4k+3 of this slice; for example,
        // rear-left camber is field 4 and so comes from bytes 16 to 19.
        byte[] wingBytes = Arrays.copyOfRange(bytes, WING_OFFSET, WING_OFFSET + (4 * 30));
        rideHeight[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(wingBytes[0], wingBytes[1], wingBytes[2], wingBytes[3]);
        rideHeight[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(wingBytes[4], wingBytes[5], wingBytes[6], wingBytes[7]);
        rideHeight[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(wingBytes[8], wingBytes[9], wingBytes[10], wingBytes[11]);
        rideHeight[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(wingBytes[12], wingBytes[13], wingBytes[14], wingBytes[15]);
        camber[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(wingBytes[16], wingBytes[17], wingBytes[18], wingBytes[19]);
        camber[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(wingBytes[20], wingBytes[21], wingBytes[22], wingBytes[23]);
        camber[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(wingBytes[24], wingBytes[25], wingBytes[26], wingBytes[27]);
        camber[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(wingBytes[28], wingBytes[29], wingBytes[30], wingBytes[31]);
        toe[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(wingBytes[32], wingBytes[33], wingBytes[34], wingBytes[35]);
        toe[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(wingBytes[36], wingBytes[37], wingBytes[38], wingBytes[39]);
        toe[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(wingBytes[40], wingBytes[41], wingBytes[42], wingBytes[43]);
        toe[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(wingBytes[44], wingBytes[45], wingBytes[46], wingBytes[47]);
        wheelSpeed[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(wingBytes[48], wingBytes[49], wingBytes[50], wingBytes[51]);
        wheelSpeed[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(wingBytes[52], wingBytes[53], wingBytes[54], wingBytes[55]);
        wheelSpeed[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(wingBytes[56], wingBytes[57], wingBytes[58], wingBytes[59]);
        wheelSpeed[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(wingBytes[60], wingBytes[61], wingBytes[62], wingBytes[63]);
        damper[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(wingBytes[64], wingBytes[65], wingBytes[66], wingBytes[67]);
        damper[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(wingBytes[68], wingBytes[69], wingBytes[70], wingBytes[71]);
        damper[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(wingBytes[72], wingBytes[73], wingBytes[74], wingBytes[75]);
        damper[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(wingBytes[76], wingBytes[77], wingBytes[78], wingBytes[79]);
        // The ten scalars follow the twenty per-wheel floats, starting at byte 80 of the slice.
        wheelbase = ByteCodec.packFloat(wingBytes[80], wingBytes[81], wingBytes[82], wingBytes[83]);
        trackWidth = ByteCodec.packFloat(wingBytes[84], wingBytes[85], wingBytes[86], wingBytes[87]);
        mass = ByteCodec.packFloat(wingBytes[88], wingBytes[89], wingBytes[90], wingBytes[91]);
        downforce = ByteCodec.packFloat(wingBytes[92], wingBytes[93], wingBytes[94], wingBytes[95]);
        brakeForce = ByteCodec.packFloat(wingBytes[96], wingBytes[97], wingBytes[98], wingBytes[99]);
        engineTorque = ByteCodec.packFloat(wingBytes[100], wingBytes[101], wingBytes[102], wingBytes[103]);
        gearRatio = ByteCodec.packFloat(wingBytes[104], wingBytes[105], wingBytes[106], wingBytes[107]);
        diffLock = ByteCodec.packFloat(wingBytes[108], wingBytes[109], wingBytes[110], wingBytes[111]);
        tyreCompound = ByteCodec.packFloat(wingBytes[112], wingBytes[113], wingBytes[114], wingBytes[115]);
        fuelLoad = ByteCodec.packFloat(wingBytes[116], wingBytes[117], wingBytes[118], wingBytes[119]);
        // The id is assigned only after every field has been decoded, so if a header or car
        // constructor throws, no id is used up.
        id = instanceCount++;
    }

    /**
     * Reads one string per field, in the same order as the byte layout: 10 header strings, 18 per
     * car, then the 30 trailing floats.
     */
    public MotionPacket2021(String[] strings) {
        if (strings.length != STRING_LENGTH) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + STRING_LENGTH + " long, was " + strings.length);
            }
            // A rejected string array gets id -1 and leaves the counter untouched, unlike the byte
            // decoder's rejection path.
            id = -1;
            return;
        }
        int offset = 0;
        info = new PacketHeader2021(Arrays.copyOfRange(strings, offset, offset += 10));
        for (int i = 0; i < FeedParams.getDefaultStride(); i++) {
            wheels[i] = new CarMotion2021(Arrays.copyOfRange(strings, offset, offset += 18));
        }
        // Here the running offset is used, which at this point equals 10 + 18 × stride.
        String[] wingBytes = Arrays.copyOfRange(strings, offset, offset += 30);
        // Float.parseFloat throws NumberFormatException on text that is not a float, which aborts
        // construction before an id is taken.
        rideHeight[Wheel.REAR_LEFT.getFeedIndex()] = Float.parseFloat(wingBytes[0]);
        rideHeight[Wheel.REAR_RIGHT.getFeedIndex()] = Float.parseFloat(wingBytes[1]);
        rideHeight[Wheel.FRONT_LEFT.getFeedIndex()] = Float.parseFloat(wingBytes[2]);
        rideHeight[Wheel.FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(wingBytes[3]);
        camber[Wheel.REAR_LEFT.getFeedIndex()] = Float.parseFloat(wingBytes[4]);
        camber[Wheel.REAR_RIGHT.getFeedIndex()] = Float.parseFloat(wingBytes[5]);
        camber[Wheel.FRONT_LEFT.getFeedIndex()] = Float.parseFloat(wingBytes[6]);
        camber[Wheel.FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(wingBytes[7]);
        toe[Wheel.REAR_LEFT.getFeedIndex()] = Float.parseFloat(wingBytes[8]);
        toe[Wheel.REAR_RIGHT.getFeedIndex()] = Float.parseFloat(wingBytes[9]);
        toe[Wheel.FRONT_LEFT.getFeedIndex()] = Float.parseFloat(wingBytes[10]);
        toe[Wheel.FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(wingBytes[11]);
        wheelSpeed[Wheel.REAR_LEFT.getFeedIndex()] = Float.parseFloat(wingBytes[12]);
        wheelSpeed[Wheel.REAR_RIGHT.getFeedIndex()] = Float.parseFloat(wingBytes[13]);
        wheelSpeed[Wheel.FRONT_LEFT.getFeedIndex()] = Float.parseFloat(wingBytes[14]);
        wheelSpeed[Wheel.FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(wingBytes[15]);
        damper[Wheel.REAR_LEFT.getFeedIndex()] = Float.parseFloat(wingBytes[16]);
        damper[Wheel.REAR_RIGHT.getFeedIndex()] = Float.parseFloat(wingBytes[17]);
        damper[Wheel.FRONT_LEFT.getFeedIndex()] = Float.parseFloat(wingBytes[18]);
        damper[Wheel.FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(wingBytes[19]);
        wheelbase = Float.parseFloat(wingBytes[20]);
        trackWidth = Float.parseFloat(wingBytes[21]);
        mass = Float.parseFloat(wingBytes[22]);
        downforce = Float.parseFloat(wingBytes[23]);
        brakeForce = Float.parseFloat(wingBytes[24]);
        engineTorque = Float.parseFloat(wingBytes[25]);
        gearRatio = Float.parseFloat(wingBytes[26]);
        diffLock = Float.parseFloat(wingBytes[27]);
        tyreCompound = Float.parseFloat(wingBytes[28]);
        fuelLoad = Float.parseFloat(wingBytes[29]);
        id = instanceCount++;
    }

    /**
     * Per-instance random source, used only by randomize.
     */
    private Random random = new Random();
    /**
     * nextFloat returns a value in [0, 1), which is scaled so that x and z fall in [-200, 200), y
     * in [-10, 10) and both g-forces in [-3, 3); for example, 0.75 gives 0.75 × 400 - 200 = 100
     * for x. Only the car records change; the header, wheel arrays and scalars are left untouched.
     */
    public final void randomize() {
        for (int i = 0; i < FeedParams.getDefaultStride(); i++) {
            getWheel(i).setWorldPositionX(random.nextFloat() * 400 - 200);
            getWheel(i).setWorldPositionY(random.nextFloat() * 20 - 10);
            getWheel(i).setWorldPositionZ(random.nextFloat() * 400 - 200);
            getWheel(i).setGForceLateral(random.nextFloat() * 6 - 3);
            getWheel(i).setGForceVertical(random.nextFloat() * 6 - 3);
        }
    }

    /**
     * The header and every car record are replaced with new objects before being reset, so a
     * CarMotion2021 obtained earlier from getWheel no longer belongs to this packet.
     */
    public final void reset() {
        info = new PacketHeader2021();
        info.reset();
        info.setPacketType(PacketType6.Motion);
        for (int i = 0; i < FeedParams.getDefaultStride(); i++) {
            wheels[i] = new CarMotion2021();
            getWheel(i).reset();
        }
        // Each trailing field receives a distinct constant. From the second field on, field k
        // holds k, running 2.0 to 30.0 in wire order, so each value's position in toBytes or
        // toStrings output matches its number.
        rideHeight[Wheel.REAR_LEFT.getFeedIndex()] = 9.999999E6f;
        rideHeight[Wheel.REAR_RIGHT.getFeedIndex()] = 2.0f;
        rideHeight[Wheel.FRONT_LEFT.getFeedIndex()] = 3.0f;
        rideHeight[Wheel.FRONT_RIGHT.getFeedIndex()] = 4.0f;
        camber[Wheel.REAR_LEFT.getFeedIndex()] = 5.0f;
        camber[Wheel.REAR_RIGHT.getFeedIndex()] = 6.0f;
        camber[Wheel.FRONT_LEFT.getFeedIndex()] = 7.0f;
        camber[Wheel.FRONT_RIGHT.getFeedIndex()] = 8.0f;
        toe[Wheel.REAR_LEFT.getFeedIndex()] = 9.0f;
        toe[Wheel.REAR_RIGHT.getFeedIndex()] = 10.0f;
        toe[Wheel.FRONT_LEFT.getFeedIndex()] = 11.0f;
        toe[Wheel.FRONT_RIGHT.getFeedIndex()] = 12.0f;
        wheelSpeed[Wheel.REAR_LEFT.getFeedIndex()] = 13.0f;
        wheelSpeed[Wheel.REAR_RIGHT.getFeedIndex()] = 14.0f;
        wheelSpeed[Wheel.FRONT_LEFT.getFeedIndex()] = 15.0f;
        wheelSpeed[Wheel.FRONT_RIGHT.getFeedIndex()] = 16.0f;
        damper[Wheel.REAR_LEFT.getFeedIndex()] = 17.0f;
        damper[Wheel.REAR_RIGHT.getFeedIndex()] = 18.0f;
        damper[Wheel.FRONT_LEFT.getFeedIndex()] = 19.0f;
        damper[Wheel.FRONT_RIGHT.getFeedIndex()] = 20.0f;
        wheelbase = 21.0f;
        trackWidth = 22.0f;
        mass = 23.0f;
        downforce = 24.0f;
        brakeForce = 25.0f;
        engineTorque = 26.0f;
        gearRatio = 27.0f;
        diffLock = 28.0f;
        tyreCompound = 29.0f;
        fuelLoad = 30.0f;
    }
    /**
     * Writes the header, then the car records, then the thirty floats, in the order the byte
     * decoder expects.
     */
    public final byte[] toBytes() {
        byte[] result = new byte[BYTES_LENGTH];
        byte[] temp;
        int offset = 0;
        // The header is copied at position 0 with its own length, but the cursor then moves a
        // fixed 24, matching the decoder's header slice.
        System.arraycopy(info.toBytes(), 0, result, 0, info.toBytes().length);
        offset += 24;
        for (int i = 0; i < FeedParams.getDefaultStride(); i++) {
            // Each car advances the cursor by the length of its own bytes; with 60-byte records,
            // car i starts at 24 + 60i and the loop ends at WING_OFFSET.
            System.arraycopy((temp = getWheel(i).toBytes()), 0, result, offset, temp.length);
            offset += temp.length;
        }
        // The trailing floats follow the same fixed wheel order as the decoder; at 4 bytes each
        // they fill the final 120 bytes.
        System.arraycopy((temp = ByteCodec.floatToBytes(rideHeight[Wheel.REAR_LEFT.getFeedIndex()])), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(rideHeight[Wheel.REAR_RIGHT.getFeedIndex()])), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(rideHeight[Wheel.FRONT_LEFT.getFeedIndex()])), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(rideHeight[Wheel.FRONT_RIGHT.getFeedIndex()])), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(camber[Wheel.REAR_LEFT.getFeedIndex()])), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(camber[Wheel.REAR_RIGHT.getFeedIndex()])), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(camber[Wheel.FRONT_LEFT.getFeedIndex()])), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(camber[Wheel.FRONT_RIGHT.getFeedIndex()])), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(toe[Wheel.REAR_LEFT.getFeedIndex()])), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(toe[Wheel.REAR_RIGHT.getFeedIndex()])), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(toe[Wheel.FRONT_LEFT.getFeedIndex()])), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(toe[Wheel.FRONT_RIGHT.getFeedIndex()])), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(wheelSpeed[Wheel.REAR_LEFT.getFeedIndex()])), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(wheelSpeed[Wheel.REAR_RIGHT.getFeedIndex()])), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(wheelSpeed[Wheel.FRONT_LEFT.getFeedIndex()])), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(wheelSpeed[Wheel.FRONT_RIGHT.getFeedIndex()])), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(damper[Wheel.REAR_LEFT.getFeedIndex()])), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(damper[Wheel.REAR_RIGHT.getFeedIndex()])), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(damper[Wheel.FRONT_LEFT.getFeedIndex()])), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(damper[Wheel.FRONT_RIGHT.getFeedIndex()])), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(wheelbase)), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(trackWidth)), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(mass)), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(downforce)), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(brakeForce)), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(engineTorque)), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(gearRatio)), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(diffLock)), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(tyreCompound)), 0, result, offset, temp.length);
        offset += temp.length;
        System.arraycopy((temp = ByteCodec.floatToBytes(fuelLoad)), 0, result, offset, temp.length);
        offset += temp.length;
        return result;
    }

    /**
     * Instance-level buffer reused by toStrings; after a call it holds the trailing block's
     * strings.
     */
    private String[] scratch;
    public final String[] toStrings() {
        String[] result = new String[STRING_LENGTH];
        int offset = 0;
        // A packet left without a header by a rejected decode yields an empty array rather than
        // one of STRING_LENGTH entries.
        if (info == null) {
            return new String[0];
        }
        // Exactly 10 header strings are copied; System.arraycopy throws IndexOutOfBoundsException
        // if the header supplies fewer.
        System.arraycopy(info.toStrings(), 0, result, 0, 10);
        offset += 10;
        for (int i = 0; i < FeedParams.getDefaultStride(); i++) {
            // The whole car array is copied but the cursor advances by a fixed 18, so car i always
            // starts at 10 + 18i.
            System.arraycopy((scratch = getWheel(i).toStrings()), 0, result, offset, scratch.length);
            offset += 18;
        }
        // Float.toString produces text that Float.parseFloat turns back into the same float, so
        // this output round-trips through the string constructor.
        scratch = new String[]{
                Float.toString(rideHeight[Wheel.REAR_LEFT.getFeedIndex()]),
                Float.toString(rideHeight[Wheel.REAR_RIGHT.getFeedIndex()]),
                Float.toString(rideHeight[Wheel.FRONT_LEFT.getFeedIndex()]),
                Float.toString(rideHeight[Wheel.FRONT_RIGHT.getFeedIndex()]),
                Float.toString(camber[Wheel.REAR_LEFT.getFeedIndex()]),
                Float.toString(camber[Wheel.REAR_RIGHT.getFeedIndex()]),
                Float.toString(camber[Wheel.FRONT_LEFT.getFeedIndex()]),
                Float.toString(camber[Wheel.FRONT_RIGHT.getFeedIndex()]),
                Float.toString(toe[Wheel.REAR_LEFT.getFeedIndex()]),
                Float.toString(toe[Wheel.REAR_RIGHT.getFeedIndex()]),
                Float.toString(toe[Wheel.FRONT_LEFT.getFeedIndex()]),
                Float.toString(toe[Wheel.FRONT_RIGHT.getFeedIndex()]),
                Float.toString(wheelSpeed[Wheel.REAR_LEFT.getFeedIndex()]),
                Float.toString(wheelSpeed[Wheel.REAR_RIGHT.getFeedIndex()]),
                Float.toString(wheelSpeed[Wheel.FRONT_LEFT.getFeedIndex()]),
                Float.toString(wheelSpeed[Wheel.FRONT_RIGHT.getFeedIndex()]),
                Float.toString(damper[Wheel.REAR_LEFT.getFeedIndex()]),
                Float.toString(damper[Wheel.REAR_RIGHT.getFeedIndex()]),
                Float.toString(damper[Wheel.FRONT_LEFT.getFeedIndex()]),
                Float.toString(damper[Wheel.FRONT_RIGHT.getFeedIndex()]),
                Float.toString(wheelbase),
                Float.toString(trackWidth),
                Float.toString(mass),
                Float.toString(downforce),
                Float.toString(brakeForce),
                Float.toString(engineTorque),
                Float.toString(gearRatio),
                Float.toString(diffLock),
                Float.toString(tyreCompound),
                Float.toString(fuelLoad)
        };
        System.arraycopy(scratch, 0, result, offset, scratch.length);
        return result;
    }

    /**
     * An index outside 0 to length - 1, such as -1 or the stride itself, returns null instead of
     * throwing, so callers must check the result.
     */
    public final CarMotion2021 getWheel(int idx) {
        if (idx < 0 || idx >= wheels.length) {
            return null;
        }
        return wheels[idx];
    }
    /**
     * The per-wheel getters look up by feed index, the same mapping the decoders used, so results
     * do not depend on wire order.
     */
    public final float getRideHeight(Wheel wheel) {
        return rideHeight[wheel.getFeedIndex()];
    }
    public final float getCamber(Wheel wheel) {
        return camber[wheel.getFeedIndex()];
    }
    public final float getToe(Wheel wheel) {
        return toe[wheel.getFeedIndex()];
    }
    public final float getWheelSpeed(Wheel wheel) {
        return wheelSpeed[wheel.getFeedIndex()];
    }
    /**
     * Scales the stored wheel speed by 3.6; for example, 10.0 gives 36.0.
     */
    public final float getWheelSpeedKmh(Wheel wheel) {
        return wheelSpeed[wheel.getFeedIndex()] * 3.6f;
    }
    public final float getDamper(Wheel wheel) {
        return damper[wheel.getFeedIndex()];
    }
    public final float getWheelbase() {
        return wheelbase;
    }
    public final float getTrackWidth() {
        return trackWidth;
    }
    public final float getMass() {
        return mass;
    }
    public final float getDownforce() {
        return downforce;
    }
    public final float getBrakeForce() {
        return brakeForce;
    }
    public final float getEngineTorque() {
        return engineTorque;
    }
    public final float getFuelLoad() {
        return fuelLoad;
    }
    public final float getTrackWidth2() {
        return gearRatio;
    }
    public final float getWheelbase2() {
        return diffLock;
    }
    public final float getMass2() {
        return tyreCompound;
    }
    /**
     * Uses the header's player car index; an index outside 0 to FeedParams.defaultStride - 1
     * returns 0.0, otherwise the slip angle of that car's record is returned.
     */
    public final double getSelectedWheelSpeed() {
        if (info.getPlayerCarIndex() < 0 || info.getPlayerCarIndex() >= FeedParams.defaultStride) {
            return 0.0;
        }
        return wheels[info.getPlayerCarIndex()].getSlipAngle();
    }
    /**
     * Math.atan2 returns radians in [-π, π]; with wheelbase and mass both 1 the result is π/4 ≈
     * 0.785, and after reset (21 and 23) it is about 0.740.
     */
    public final double getHeadingAngle() {
        return Math.atan2(wheelbase, mass);
    }

    /**
     * Counts ids handed out: byte inputs rejected at lengths other than 10 or 2000 still count,
     * while string rejections do not.
     */
    public static long getInstanceCount() {
        return instanceCount;
    }
}
