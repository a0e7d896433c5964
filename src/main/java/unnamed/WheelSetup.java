/*
 * Holds one wheel and chassis setup record and converts it between a 53-byte buffer, 26 numeric
 * strings and a 26-element float array. Per-wheel values are kept in four-element arrays indexed
 * by Wheel.getFeedIndex. The byte constructor decodes with a running index and reads most single
 * bytes as unsigned, but tiltAngle and tempOffset as signed; toBytes writes the same sequence back
 * with byte casts and ByteCodec. The string constructor rounds every integer field through
 * UnitConversions.roundToInt and keeps the four grip values as parsed floats. After construction,
 * only resetDefaults changes any field.
 */
package unnamed;

/**
 * Per-wheel setup record with a 53-byte layout and a 26-value text layout. Unlike CarStatus2018, a
 * wrong length always throws and there is no serial. toBytes and toFloats mirror the constructors'
 * field order, so a layout change must touch all four together.
 */
public final class WheelSetup {

    private int steerRatio;
    private int ballast;
    private int tiltAngle;
    private int arbStiffness;
    private int padWear;
    private int tempOffset;

    private int weight;
    private int bumpStop;
    private int reboundStop;
    /**
     * The per-wheel arrays are indexed by Wheel.getFeedIndex, so every Wheel must map into 0..3 or
     * access throws ArrayIndexOutOfBoundsException.
     */
    private final int[] wheelOffset = new int[4];
    private final int[] wheelSpring = new int[4];
    private final int[] wheelDamp = new int[4];
    private int fuelCapacity;
    /**
     * Grip is the only per-wheel float; the other three arrays hold values that travel as two-byte
     * shorts.
     */
    private final float[] wheelGrip = new float[4];

    /**
     * All fields start at zero and the arrays hold zeros; resetDefaults loads the fixed defaults.
     */
    public WheelSetup() {}

    /**
     * Byte offsets: steerRatio 0-1, five single bytes 2-6, weight 7-8, bumpStop and reboundStop
     * 9-10, twelve two-byte per-wheel values 11-34, fuelCapacity 35-36 and four grip floats 37-52.
     * The sizes add up as 2+5+2+2+24+2+16 = 53.
     */
    public WheelSetup(byte[] bytes) {
        // The length check runs before any read, so the fixed offsets below stay inside the array.
        if (bytes.length != 53) {
            throw new IllegalArgumentException("bytes[] for " + getClass() + " should be " + 53 +
                    " long, was " + bytes.length);
        }

        int bytesIndex = 0;
        // Java evaluates the two arguments left to right, so the byte at the lower offset is
        // passed first; ByteCodec decides which of them is the high byte.
        this.steerRatio         = ByteCodec.packUnsignedShort(
                bytes[bytesIndex++], bytes[bytesIndex++]);
        this.ballast            = Byte.toUnsignedInt(bytes[bytesIndex++]);
        // There is no Byte.toUnsignedInt here, so the byte is sign-extended into -128..127; a
        // stored 0xD2 (210) reads as 210 - 256 = -46, the default tiltAngle.
        this.tiltAngle          = bytes[bytesIndex++];
        this.arbStiffness       = Byte.toUnsignedInt(bytes[bytesIndex++]);
        this.padWear            = Byte.toUnsignedInt(bytes[bytesIndex++]);
        // Signed like tiltAngle: a stored 0xFA reads as 250 - 256 = -6.
        this.tempOffset         = bytes[bytesIndex++];
        this.weight             = ByteCodec.packUnsignedShort(
                bytes[bytesIndex++], bytes[bytesIndex++]);
        this.bumpStop           = Byte.toUnsignedInt(bytes[bytesIndex++]);
        this.reboundStop        = Byte.toUnsignedInt(bytes[bytesIndex++]);
        // Each per-wheel group goes rear-left, rear-right, front-left, front-right on the wire,
        // and every value is stored at its own wheel's feed index.
        this.wheelOffset[Wheel.REAR_LEFT.getFeedIndex()]     = ByteCodec.packUnsignedShort(
                bytes[bytesIndex++], bytes[bytesIndex++]);
        this.wheelOffset[Wheel.REAR_RIGHT.getFeedIndex()]    = ByteCodec.packUnsignedShort(
                bytes[bytesIndex++], bytes[bytesIndex++]);
        this.wheelOffset[Wheel.FRONT_LEFT.getFeedIndex()]    = ByteCodec.packUnsignedShort(
                bytes[bytesIndex++], bytes[bytesIndex++]);
        this.wheelOffset[Wheel.FRONT_RIGHT.getFeedIndex()]   = ByteCodec.packUnsignedShort(
                bytes[bytesIndex++], bytes[bytesIndex++]);
        this.wheelSpring[Wheel.REAR_LEFT.getFeedIndex()]     = ByteCodec.packUnsignedShort(
                bytes[bytesIndex++], bytes[bytesIndex++]);
        this.wheelSpring[Wheel.REAR_RIGHT.getFeedIndex()]    = ByteCodec.packUnsignedShort(
                bytes[bytesIndex++], bytes[bytesIndex++]);
        this.wheelSpring[Wheel.FRONT_LEFT.getFeedIndex()]    = ByteCodec.packUnsignedShort(
                bytes[bytesIndex++], bytes[bytesIndex++]);
        this.wheelSpring[Wheel.FRONT_RIGHT.getFeedIndex()]   = ByteCodec.packUnsignedShort(
                bytes[bytesIndex++], bytes[bytesIndex++]);
        this.wheelDamp[Wheel.REAR_LEFT.getFeedIndex()]       = ByteCodec.packUnsignedShort(
                bytes[bytesIndex++], bytes[bytesIndex++]);
        this.wheelDamp[Wheel.REAR_RIGHT.getFeedIndex()]      = ByteCodec.packUnsignedShort(
                bytes[bytesIndex++], bytes[bytesIndex++]);
        this.wheelDamp[Wheel.FRONT_LEFT.getFeedIndex()]      = ByteCodec.packUnsignedShort(
                bytes[bytesIndex++], bytes[bytesIndex++]);
        this.wheelDamp[Wheel.FRONT_RIGHT.getFeedIndex()]     = ByteCodec.packUnsignedShort(
                bytes[bytesIndex++], bytes[bytesIndex++]);
        this.fuelCapacity       = ByteCodec.packUnsignedShort(
                bytes[bytesIndex++], bytes[bytesIndex++]);
        // Grip values start at offset 37, right after fuelCapacity, and take four bytes each.
        this.wheelGrip[Wheel.REAR_LEFT.getFeedIndex()]       = ByteCodec.packFloat(
                bytes[bytesIndex++],
                bytes[bytesIndex++],
                bytes[bytesIndex++],
                bytes[bytesIndex++]);
        this.wheelGrip[Wheel.REAR_RIGHT.getFeedIndex()]      = ByteCodec.packFloat(
                bytes[bytesIndex++],
                bytes[bytesIndex++],
                bytes[bytesIndex++],
                bytes[bytesIndex++]);
        this.wheelGrip[Wheel.FRONT_LEFT.getFeedIndex()]      = ByteCodec.packFloat(
                bytes[bytesIndex++],
                bytes[bytesIndex++],
                bytes[bytesIndex++],
                bytes[bytesIndex++]);
        // The last float covers offsets 49-52 and reads its final byte without advancing the
        // index.
        this.wheelGrip[Wheel.FRONT_RIGHT.getFeedIndex()]     = ByteCodec.packFloat(
                bytes[bytesIndex++],
                bytes[bytesIndex++],
                bytes[bytesIndex++],
                bytes[bytesIndex]);
    }

    /**
     * Expects the same 26 values in toFloats order. Each is parsed with Float.parseFloat, so a
     * non-numeric entry throws NumberFormatException and a null entry throws NullPointerException.
     */
    public WheelSetup(String[] strings) {
        if (strings.length != 26) {
            throw new IllegalArgumentException("String[] for " + getClass() + " should be " + 26 + " long, was " +
                    strings.length);
        }

        int values = 0;
        // Integer fields are parsed as floats and then rounded by UnitConversions.roundToInt, so
        // "1.0" is accepted; tiltAngle and tempOffset may come out negative here, just as they can
        // from bytes.
        this.steerRatio         = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.ballast            = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.tiltAngle          = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.arbStiffness       = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.padWear            = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.tempOffset         = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.weight             = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.bumpStop           = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.reboundStop        = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.wheelOffset[Wheel.REAR_LEFT.getFeedIndex()]     = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.wheelOffset[Wheel.REAR_RIGHT.getFeedIndex()]    = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.wheelOffset[Wheel.FRONT_LEFT.getFeedIndex()]    = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.wheelOffset[Wheel.FRONT_RIGHT.getFeedIndex()]   = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.wheelSpring[Wheel.REAR_LEFT.getFeedIndex()]     = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.wheelSpring[Wheel.REAR_RIGHT.getFeedIndex()]    = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.wheelSpring[Wheel.FRONT_LEFT.getFeedIndex()]    = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.wheelSpring[Wheel.FRONT_RIGHT.getFeedIndex()]   = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.wheelDamp[Wheel.REAR_LEFT.getFeedIndex()]       = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.wheelDamp[Wheel.REAR_RIGHT.getFeedIndex()]      = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.wheelDamp[Wheel.FRONT_LEFT.getFeedIndex()]      = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.wheelDamp[Wheel.FRONT_RIGHT.getFeedIndex()]     = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.fuelCapacity       = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        // Grip values are kept as parsed, without rounding.
        this.wheelGrip[Wheel.REAR_LEFT.getFeedIndex()]       = Float.parseFloat(strings[values++]);
        this.wheelGrip[Wheel.REAR_RIGHT.getFeedIndex()]      = Float.parseFloat(strings[values++]);
        this.wheelGrip[Wheel.FRONT_LEFT.getFeedIndex()]      = Float.parseFloat(strings[values++]);
        // The last value is read without advancing the index.
        this.wheelGrip[Wheel.FRONT_RIGHT.getFeedIndex()]     = Float.parseFloat(strings[values]);

    }

    /**
     * Resets all values to fixed default values.
     */
    public final void resetDefaults() {
        // Overwrites every field. Unlike CarStatus2018, there is no serial for this method to
        // preserve.
        this.steerRatio         = 1;
        this.ballast            = 75;
        // -46 survives toBytes: the byte cast writes 0xD2 and the constructor's signed read turns
        // it back into -46.
        this.tiltAngle          = -46;
        this.arbStiffness       = 25;
        this.padWear            = 0;
        this.tempOffset         = 6;

        // 9700 exceeds one byte, so weight depends on its two-byte slot.
        this.weight             = 9700;
        this.bumpStop           = 0;
        this.reboundStop        = 70;
        // Distinct per-wheel values make a feed-index mix-up show as swapped numbers in toBytes or
        // toFloats output.
        this.wheelOffset[Wheel.REAR_LEFT.getFeedIndex()]     = 10;
        this.wheelOffset[Wheel.REAR_RIGHT.getFeedIndex()]    = 11;
        this.wheelOffset[Wheel.FRONT_LEFT.getFeedIndex()]    = 12;
        this.wheelOffset[Wheel.FRONT_RIGHT.getFeedIndex()]   = 13;
        this.wheelSpring[Wheel.REAR_LEFT.getFeedIndex()]     = 14;
        this.wheelSpring[Wheel.REAR_RIGHT.getFeedIndex()]    = 15;
        this.wheelSpring[Wheel.FRONT_LEFT.getFeedIndex()]    = 16;
        this.wheelSpring[Wheel.FRONT_RIGHT.getFeedIndex()]   = 17;
        this.wheelDamp[Wheel.REAR_LEFT.getFeedIndex()]       = 18;
        this.wheelDamp[Wheel.REAR_RIGHT.getFeedIndex()]      = 19;
        this.wheelDamp[Wheel.FRONT_LEFT.getFeedIndex()]      = 20;
        this.wheelDamp[Wheel.FRONT_RIGHT.getFeedIndex()]     = 21;
        this.fuelCapacity       = 85;
        this.wheelGrip[Wheel.REAR_LEFT.getFeedIndex()]       = 23.0f;
        this.wheelGrip[Wheel.REAR_RIGHT.getFeedIndex()]      = 24.0f;
        this.wheelGrip[Wheel.FRONT_LEFT.getFeedIndex()]      = 25.0f;
        this.wheelGrip[Wheel.FRONT_RIGHT.getFeedIndex()]     = 26.0f;
    }

    /**
     * Mirrors the byte constructor's sequence. Single bytes are narrowed by a cast that keeps the
     * low 8 bits, so a ballast of 300 would be written as 0x2C, and a tiltAngle of -46 as 0xD2.
     */
    public final byte[] toBytes() {
        byte[] bytes = new byte[53];
        // Local scratch for each value's encoded bytes; bytesIndex advances by its length, so the
        // array fills exactly only while shortToBytes returns two bytes and floatToBytes four.
        byte[] encoded;

        //  fill array
        int bytesIndex = 0;
                encoded     = ByteCodec.shortToBytes(               steerRatio);
                System.arraycopy(encoded, 0, bytes, bytesIndex, encoded.length);
                            bytesIndex += encoded.length;
                bytes[bytesIndex++] = (byte)                            ballast;
                // Signed fields take the same cast, so a value outside -128..127 would not read
                // back unchanged.
                bytes[bytesIndex++] = (byte)                            tiltAngle;
                bytes[bytesIndex++] = (byte)                            arbStiffness;
                bytes[bytesIndex++] = (byte)                            padWear;
                bytes[bytesIndex++] = (byte)                            tempOffset;
                encoded     = ByteCodec.shortToBytes(               weight);
                System.arraycopy(encoded, 0, bytes, bytesIndex, encoded.length);
                            bytesIndex += encoded.length;
                bytes[bytesIndex++] = (byte)                            bumpStop;
                bytes[bytesIndex++] = (byte)                            reboundStop;
                // Offsets, springs and damps go out in rear-left, rear-right, front-left,
                // front-right order, as the constructor reads them.
                encoded     = ByteCodec.shortToBytes(               wheelOffset[Wheel.REAR_LEFT.getFeedIndex()]);
                System.arraycopy(encoded, 0, bytes, bytesIndex, encoded.length);
                            bytesIndex += encoded.length;
                encoded     = ByteCodec.shortToBytes(               wheelOffset[Wheel.REAR_RIGHT.getFeedIndex()]);
                System.arraycopy(encoded, 0, bytes, bytesIndex, encoded.length);
                            bytesIndex += encoded.length;
                encoded     = ByteCodec.shortToBytes(               wheelOffset[Wheel.FRONT_LEFT.getFeedIndex()]);
                System.arraycopy(encoded, 0, bytes, bytesIndex, encoded.length);
                            bytesIndex += encoded.length;
                encoded     = ByteCodec.shortToBytes(               wheelOffset[Wheel.FRONT_RIGHT.getFeedIndex()]);
                System.arraycopy(encoded, 0, bytes, bytesIndex, encoded.length);
                            bytesIndex += encoded.length;
                encoded     = ByteCodec.shortToBytes(               wheelSpring[Wheel.REAR_LEFT.getFeedIndex()]);
                System.arraycopy(encoded, 0, bytes, bytesIndex, encoded.length);
                            bytesIndex += encoded.length;
                encoded     = ByteCodec.shortToBytes(               wheelSpring[Wheel.REAR_RIGHT.getFeedIndex()]);
                System.arraycopy(encoded, 0, bytes, bytesIndex, encoded.length);
                            bytesIndex += encoded.length;
                encoded     = ByteCodec.shortToBytes(               wheelSpring[Wheel.FRONT_LEFT.getFeedIndex()]);
                System.arraycopy(encoded, 0, bytes, bytesIndex, encoded.length);
                            bytesIndex += encoded.length;
                encoded     = ByteCodec.shortToBytes(               wheelSpring[Wheel.FRONT_RIGHT.getFeedIndex()]);
                System.arraycopy(encoded, 0, bytes, bytesIndex, encoded.length);
                            bytesIndex += encoded.length;
                encoded     = ByteCodec.shortToBytes(               wheelDamp[Wheel.REAR_LEFT.getFeedIndex()]);
                System.arraycopy(encoded, 0, bytes, bytesIndex, encoded.length);
                            bytesIndex += encoded.length;
                encoded     = ByteCodec.shortToBytes(               wheelDamp[Wheel.REAR_RIGHT.getFeedIndex()]);
                System.arraycopy(encoded, 0, bytes, bytesIndex, encoded.length);
                            bytesIndex += encoded.length;
                encoded     = ByteCodec.shortToBytes(               wheelDamp[Wheel.FRONT_LEFT.getFeedIndex()]);
                System.arraycopy(encoded, 0, bytes, bytesIndex, encoded.length);
                            bytesIndex += encoded.length;
                encoded     = ByteCodec.shortToBytes(               wheelDamp[Wheel.FRONT_RIGHT.getFeedIndex()]);
                System.arraycopy(encoded, 0, bytes, bytesIndex, encoded.length);
                            bytesIndex += encoded.length;
                encoded     = ByteCodec.shortToBytes(               fuelCapacity);
                System.arraycopy(encoded, 0, bytes, bytesIndex, encoded.length);
                            bytesIndex += encoded.length;
                // Grip floats start at offset 37, after the two fuelCapacity bytes.
                encoded     = ByteCodec.floatToBytes(               wheelGrip[Wheel.REAR_LEFT.getFeedIndex()]);
                System.arraycopy(encoded, 0, bytes, bytesIndex, encoded.length);
                            bytesIndex += encoded.length;
                encoded     = ByteCodec.floatToBytes(               wheelGrip[Wheel.REAR_RIGHT.getFeedIndex()]);
                System.arraycopy(encoded, 0, bytes, bytesIndex, encoded.length);
                            bytesIndex += encoded.length;
                encoded     = ByteCodec.floatToBytes(               wheelGrip[Wheel.FRONT_LEFT.getFeedIndex()]);
                System.arraycopy(encoded, 0, bytes, bytesIndex, encoded.length);
                            bytesIndex += encoded.length;
                encoded     = ByteCodec.floatToBytes(               wheelGrip[Wheel.FRONT_RIGHT.getFeedIndex()]);
                // The last copy fills offsets 49-52 without advancing the index.
                System.arraycopy(encoded, 0, bytes, bytesIndex, encoded.length);

        return bytes;
    }


    /**
     * Warning! Modifying the returned float array will have no effect on internal state.
     * */
    public final float[] toFloats() {
        // Builds a new 26-element array in the string constructor's order, so each value lines up
        // with the position that constructor reads; int fields widen to float.
        float[] array = new float[26];

        int index = 0;
                array[index++] = steerRatio;
                array[index++] = ballast;
                array[index++] = tiltAngle;
                array[index++] = arbStiffness;
                array[index++] = padWear;
                array[index++] = tempOffset;
                array[index++] = weight;
                array[index++] = bumpStop;
                array[index++] = reboundStop;
                array[index++] = wheelOffset[Wheel.REAR_LEFT.getFeedIndex()];
                array[index++] = wheelOffset[Wheel.REAR_RIGHT.getFeedIndex()];
                array[index++] = wheelOffset[Wheel.FRONT_LEFT.getFeedIndex()];
                array[index++] = wheelOffset[Wheel.FRONT_RIGHT.getFeedIndex()];
                array[index++] = wheelSpring[Wheel.REAR_LEFT.getFeedIndex()];
                array[index++] = wheelSpring[Wheel.REAR_RIGHT.getFeedIndex()];
                array[index++] = wheelSpring[Wheel.FRONT_LEFT.getFeedIndex()];
                array[index++] = wheelSpring[Wheel.FRONT_RIGHT.getFeedIndex()];
                array[index++] = wheelDamp[Wheel.REAR_LEFT.getFeedIndex()];
                array[index++] = wheelDamp[Wheel.REAR_RIGHT.getFeedIndex()];
                array[index++] = wheelDamp[Wheel.FRONT_LEFT.getFeedIndex()];
                array[index++] = wheelDamp[Wheel.FRONT_RIGHT.getFeedIndex()];
                array[index++] = fuelCapacity;
                array[index++] = wheelGrip[Wheel.REAR_LEFT.getFeedIndex()];
                array[index++] = wheelGrip[Wheel.REAR_RIGHT.getFeedIndex()];
                array[index++] = wheelGrip[Wheel.FRONT_LEFT.getFeedIndex()];
                // The last slot is written without advancing the index.
                array[index] = wheelGrip[Wheel.FRONT_RIGHT.getFeedIndex()];

        return array;
    }

    public final int getBallast() {
        return ballast;
    }

    public final int getTiltAngle() {
        return tiltAngle;
    }

    public final int getArbStiffness() {
        return arbStiffness;
    }

    public final int getPadWear() {
        return padWear;
    }

    public final int getTempOffset() {
        return tempOffset;
    }

    public final int getWeight() {
        return weight;
    }

    public final int getBumpStop() {
        return bumpStop;
    }

    public final int getReboundStop() {
        return reboundStop;
    }

    /**
     * Indexed by feed index; a null wheel throws NullPointerException.
     */
    public final int getWheelOffset(Wheel wheel) {
        return wheelOffset[wheel.getFeedIndex()];
    }

    public final int getWheelSpring(Wheel wheel) {
        return wheelSpring[wheel.getFeedIndex()];
    }

    public final int getWheelDamp(Wheel wheel) {
        return wheelDamp[wheel.getFeedIndex()];
    }

    public final int getFuelCapacity() {
        return fuelCapacity;
    }

    /**
     * Returns the float decoded or parsed for that wheel, looked up by feed index like the other
     * per-wheel getters.
     */
    public final float getWheelGrip(Wheel wheel) {
        return wheelGrip[wheel.getFeedIndex()];
    }

}
