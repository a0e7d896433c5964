/*
 * Holds one car-setup record and converts it between a 49-byte fixed layout and a 22-element
 * string form. The fields are twelve one-byte integer settings, camber and toe floats, four
 * per-wheel floats, a one-byte fuel load and a ballast float. toBytes and toStrings write fields
 * at the same positions and in the same order that the byte and String[] constructors read them.
 * Each successful construction takes the next serial from a counter shared by all instances.
 * Wrong-length input either throws in debug mode or yields a record of zeros with serial -1.
 */
package unnamed;

public final class CarSetup2022 {

    /** Counter used to hand out serial numbers to new instances. */
    private static long instanceCount = 0;
    /** This object's serial number, or -1 if it was built from data of the wrong length. */
    private final long serial;

    /**
     * Integer settings occupy one unsigned byte each in the byte form, so values decoded from
     * bytes lie in 0..255.
     */
    private int ersMode;
    private int drsMode;
    private int brakeBalance;
    private int tyreCompound;
    /**
     * Camber and toe each take four bytes, decoded by ByteCodec.packFloat.
     */
    private float frontCamber;
    private float rearCamber;
    private float frontToe;
    private float rearToe;
    private int frontWingAngle;
    private int rearWingAngle;
    private int diffOnThrottle;
    private int diffOffThrottle;
    private int fuelMix;
    private int engineMap;
    private int gearRatio;
    private int brakeDuct;
    /** One value per wheel, indexed by the wheel's feed index. */
    private final float[] tyrePressures = new float[4];
    private int fuelLoad;
    private float ballast;

    /**
     * Leaves every setting at zero; reset assigns its fixed values only when called.
     */
    public CarSetup2022() {
        // Post-increment gives this object the current count and then advances it, so the first
        // instance gets 0.
        serial = instanceCount++;
    }

    /**
     * @param bytes object's raw byte array code.
     */
    public CarSetup2022(byte[] bytes) {
        // The expected length is the layout total: 4 single bytes, four 4-byte floats, 8 single
        // bytes, four 4-byte pressure floats, 1 byte and a 4-byte ballast float, so 4+16+8+16+1+4
        // = 49.
        if (bytes.length != 49) {
            // Outside debug mode a wrong length is tolerated: the constructor returns with every
            // field still zero and serial -1, without consuming a serial number.
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException(
                        "bytes[] for "+getClass()+" should be "+49+" long, was "+bytes.length
                );
            }
            serial = -1;
            return;
        }
        // The serial is taken before decoding, so if a later step throws, the counter has still
        // advanced.
        serial = instanceCount++;
        // Byte.toUnsignedInt maps the signed byte to 0..255, so 0xFF reads as 255 rather than -1.
        ersMode = Byte.toUnsignedInt(bytes[0]);
        drsMode = Byte.toUnsignedInt(bytes[1]);
        brakeBalance = Byte.toUnsignedInt(bytes[2]);
        tyreCompound = Byte.toUnsignedInt(bytes[3]);
        frontCamber = ByteCodec.packFloat(bytes[4],bytes[5],bytes[6],bytes[7]);
        rearCamber = ByteCodec.packFloat(bytes[8],bytes[9],bytes[10],bytes[11]);
        frontToe = ByteCodec.packFloat(bytes[12],bytes[13],bytes[14],bytes[15]);
        rearToe = ByteCodec.packFloat(bytes[16],bytes[17],bytes[18],bytes[19]);
        frontWingAngle = Byte.toUnsignedInt(bytes[20]);
        rearWingAngle = Byte.toUnsignedInt(bytes[21]);
        diffOnThrottle = Byte.toUnsignedInt(bytes[22]);
        diffOffThrottle = Byte.toUnsignedInt(bytes[23]);
        fuelMix = Byte.toUnsignedInt(bytes[24]);
        engineMap = Byte.toUnsignedInt(bytes[25]);
        gearRatio = Byte.toUnsignedInt(bytes[26]);
        brakeDuct = Byte.toUnsignedInt(bytes[27]);
        // The wire order is rear-left, rear-right, front-left, front-right. Each value is stored
        // at its wheel's feed index, so array order follows Wheel rather than the byte layout.
        tyrePressures[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(bytes[28],bytes[29],bytes[30],bytes[31]);
        tyrePressures[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(bytes[32],bytes[33],bytes[34],bytes[35]);
        tyrePressures[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(bytes[36],bytes[37],bytes[38],bytes[39]);
        tyrePressures[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(bytes[40],bytes[41],bytes[42],bytes[43]);
        fuelLoad = Byte.toUnsignedInt(bytes[44]);
        ballast = ByteCodec.packFloat(bytes[45],bytes[46],bytes[47],bytes[48]);
    }

    /**
     * @param data object's String[]-form data.
     */
    public CarSetup2022(String[] data) {
        // The 22 strings are one per field, in the byte layout's order, with the four pressures
        // again rear-left, rear-right, front-left, front-right.
        if (data.length != 22) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException(
                        "String[] for "+getClass()+" should be "+22+" long, was "+data.length
                );
            }
            serial = -1;
            return;
        }
        serial = instanceCount++;
        // Integer fields go through Float.parseFloat and then UnitConversions.roundToInt, so text
        // such as "3.0" is accepted. Malformed text throws NumberFormatException after the serial
        // has been taken.
        ersMode = UnitConversions.roundToInt(Float.parseFloat(data[0]));
        drsMode = UnitConversions.roundToInt(Float.parseFloat(data[1]));
        brakeBalance = UnitConversions.roundToInt(Float.parseFloat(data[2]));
        tyreCompound = UnitConversions.roundToInt(Float.parseFloat(data[3]));
        frontCamber = Float.parseFloat(data[4]);
        rearCamber = Float.parseFloat(data[5]);
        frontToe = Float.parseFloat(data[6]);
        rearToe = Float.parseFloat(data[7]);
        frontWingAngle = UnitConversions.roundToInt(Float.parseFloat(data[8]));
        rearWingAngle = UnitConversions.roundToInt(Float.parseFloat(data[9]));
        diffOnThrottle = UnitConversions.roundToInt(Float.parseFloat(data[10]));
        diffOffThrottle = UnitConversions.roundToInt(Float.parseFloat(data[11]));
        fuelMix = UnitConversions.roundToInt(Float.parseFloat(data[12]));
        engineMap = UnitConversions.roundToInt(Float.parseFloat(data[13]));
        gearRatio = UnitConversions.roundToInt(Float.parseFloat(data[14]));
        brakeDuct = UnitConversions.roundToInt(Float.parseFloat(data[15]));
        tyrePressures[Wheel.REAR_LEFT.getFeedIndex()] = Float.parseFloat(data[16]);
        tyrePressures[Wheel.REAR_RIGHT.getFeedIndex()] = Float.parseFloat(data[17]);
        tyrePressures[Wheel.FRONT_LEFT.getFeedIndex()] = Float.parseFloat(data[18]);
        tyrePressures[Wheel.FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(data[19]);
        fuelLoad = UnitConversions.roundToInt(Float.parseFloat(data[20]));
        ballast = Float.parseFloat(data[21]);
    }

    /**
     * Overwrites all 22 fields with the values 1 through 22 in field order; the serial is left
     * unchanged.
     */
    public final void reset() {
        ersMode = 1;
        drsMode = 2;
        brakeBalance = 3;
        tyreCompound = 4;
        frontCamber = 5f;
        rearCamber = 6f;
        frontToe = 7f;
        rearToe = 8f;
        frontWingAngle = 9;
        rearWingAngle = 10;
        diffOnThrottle = 11;
        diffOffThrottle = 12;
        fuelMix = 13;
        engineMap = 14;
        gearRatio = 15;
        brakeDuct = 16;
        tyrePressures[Wheel.REAR_LEFT.getFeedIndex()] = 17f;
        tyrePressures[Wheel.REAR_RIGHT.getFeedIndex()] = 18f;
        tyrePressures[Wheel.FRONT_LEFT.getFeedIndex()] = 19f;
        tyrePressures[Wheel.FRONT_RIGHT.getFeedIndex()] = 20f;
        fuelLoad = 21;
        ballast = 22f;
    }

    /**
     * Writes each field at the offset the byte constructor reads it from. Each int is narrowed by
     * a byte cast that keeps only the low 8 bits, so 300 is written as 44 and reads back as 44.
     * Floats are encoded by ByteCodec.floatToBytes and copied into their 4-byte slots.
     */
    public final byte[] toBytes() {
        byte[] data = new byte[49];
        data[0] = (byte) ersMode;
        data[1] = (byte) drsMode;
        data[2] = (byte) brakeBalance;
        data[3] = (byte) tyreCompound;
        byte[] subData = ByteCodec.floatToBytes(frontCamber);
        System.arraycopy(subData,0,data,4,subData.length);
        int count = subData.length;
        subData = ByteCodec.floatToBytes(rearCamber);
        System.arraycopy(subData,0,data,8,subData.length);
        count += subData.length;
        subData = ByteCodec.floatToBytes(frontToe);
        System.arraycopy(subData,0,data,12,subData.length);
        count += subData.length;
        subData = ByteCodec.floatToBytes(rearToe);
        System.arraycopy(subData,0,data,16,subData.length);
        count += subData.length;
        data[20] = (byte) frontWingAngle;
        data[21] = (byte) rearWingAngle;
        data[22] = (byte) diffOnThrottle;
        data[23] = (byte) diffOffThrottle;
        data[24] = (byte) fuelMix;
        data[25] = (byte) engineMap;
        data[26] = (byte) gearRatio;
        data[27] = (byte) brakeDuct;
        // Pressures are emitted in wire order by looking up each wheel's feed index, mirroring the
        // byte constructor.
        subData = ByteCodec.floatToBytes(tyrePressures[Wheel.REAR_LEFT.getFeedIndex()]);
        System.arraycopy(subData,0,data,28,subData.length);
        count += subData.length;
        subData = ByteCodec.floatToBytes(tyrePressures[Wheel.REAR_RIGHT.getFeedIndex()]);
        System.arraycopy(subData,0,data,32,subData.length);
        count += subData.length;
        subData = ByteCodec.floatToBytes(tyrePressures[Wheel.FRONT_LEFT.getFeedIndex()]);
        System.arraycopy(subData,0,data,36,subData.length);
        count += subData.length;
        subData = ByteCodec.floatToBytes(tyrePressures[Wheel.FRONT_RIGHT.getFeedIndex()]);
        System.arraycopy(subData,0,data,40,subData.length);
        count += subData.length;
        data[44] = (byte) fuelLoad;
        subData = ByteCodec.floatToBytes(ballast);
        System.arraycopy(subData,0,data,45,subData.length);
        count += subData.length;
        return data;
    }

    /**
     * Produces the 22-string form that the String[] constructor reads, using Integer.toString for
     * ints and Float.toString for floats. Both forms are accepted by the parseFloat-and-round
     * path.
     */
    public final String[] toStrings() {
        String[] data = new String[22];
        try {
            data[0] = Integer.toString(ersMode);
            data[1] = Integer.toString(drsMode);
            data[2] = Integer.toString(brakeBalance);
            data[3] = Integer.toString(tyreCompound);
            data[4] = Float.toString(frontCamber);
            data[5] = Float.toString(rearCamber);
            data[6] = Float.toString(frontToe);
            data[7] = Float.toString(rearToe);
            data[8] = Integer.toString(frontWingAngle);
            data[9] = Integer.toString(rearWingAngle);
            data[10] = Integer.toString(diffOnThrottle);
            data[11] = Integer.toString(diffOffThrottle);
            data[12] = Integer.toString(fuelMix);
            data[13] = Integer.toString(engineMap);
            data[14] = Integer.toString(gearRatio);
            data[15] = Integer.toString(brakeDuct);
            data[16] = Float.toString(tyrePressures[Wheel.REAR_LEFT.getFeedIndex()]);
            data[17] = Float.toString(tyrePressures[Wheel.REAR_RIGHT.getFeedIndex()]);
            data[18] = Float.toString(tyrePressures[Wheel.FRONT_LEFT.getFeedIndex()]);
            data[19] = Float.toString(tyrePressures[Wheel.FRONT_RIGHT.getFeedIndex()]);
            data[20] = Integer.toString(fuelLoad);
            data[21] = Float.toString(ballast);
        } catch (NullPointerException npe) {
            for (int i = 0; i < data.length; i++) {
                data[i] = "?";
            }
        }
        return data;
    }

    public final int getErsMode() {
        return ersMode;
    }

    public final int getDrsMode() {
        return drsMode;
    }

    public final int getBrakeBalance() {
        return brakeBalance;
    }

    public final int getTyreCompound() {
        return tyreCompound;
    }

    public final float getFrontCamber() {
        return frontCamber;
    }

    public final float getRearCamber() {
        return rearCamber;
    }

    public final float getFrontToe() {
        return frontToe;
    }

    public final float getRearToe() {
        return rearToe;
    }

    public final int getFrontWingAngle() {
        return frontWingAngle;
    }

    public final int getRearWingAngle() {
        return rearWingAngle;
    }

    public final int getDiffOnThrottle() {
        return diffOnThrottle;
    }

    public final int getDiffOffThrottle() {
        return diffOffThrottle;
    }

    public final int getFuelMix() {
        return fuelMix;
    }

    public final int getEngineMap() {
        return engineMap;
    }

    public final int getGearRatio() {
        return gearRatio;
    }

    public final int getBrakeDuct() {
        return brakeDuct;
    }

    /**
     * Returns the tyrePressures entry at the wheel's feed index; a null wheel throws
     * NullPointerException.
     */
    public final float getCornerLoad(Wheel wheel) {
        return tyrePressures[wheel.getFeedIndex()];
    }

    public final int getFuelLoad() {
        return fuelLoad;
    }

    public final float getBallast() {
        return ballast;
    }
}
