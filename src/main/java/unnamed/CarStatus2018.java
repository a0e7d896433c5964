/*
 * Holds one snapshot of car setup and status values and converts it between three shapes: a fixed
 * 52-byte buffer, 32 numeric strings and a 32-element float array, with getters reading the stored
 * fields. Each constructor that completes takes the next number from a static counter shared by
 * every instance. A wrong-length input outside debug mode instead yields an object whose serial is
 * -1 and whose fields keep Java's zero defaults. The byte constructor decodes with
 * Byte.toUnsignedInt and ByteCodec, and toBytes encodes back with byte casts and ByteCodec. Every
 * four-wheel array is filled and written in rear-left, rear-right, front-left, front-right order,
 * placed by Wheel.getFeedIndex.
 */
package unnamed;

/**
 * Car status record with two fixed input layouts: 52 bytes or 32 text values. toBytes and toFloats
 * write the fields in the same order the matching constructors read them. Adding, removing or
 * moving a field means changing all four places and the length constants together.
 */
public final class CarStatus2018 {

    /**
     * Shared by all instances and post-incremented once per constructor that completes, so the
     * first object gets 0, the next 1, and so on. A constructor that throws, or that takes the
     * invalid-length return, leaves it unchanged.
     */
    private static long nextSerial = 0L;

    /**
     * Final, so every constructor path must assign it exactly once: either the next counter value
     * or -1 for a wrong-length input with debug mode off.
     */
    private final long serial;

    private int tractionControl;
    private int antiLockBrakes;
    private int lockType;
    private int brakeBias;
    private int diffPreload;
    private float rideHeight;
    private float camberAngle;
    private int springRate;
    private int damperRate;
    private int rollBar;
    private int drsAllowed;
    /**
     * Indexed by Wheel.getFeedIndex rather than by input order, so every Wheel value must map into
     * 0..3 or reads and writes throw ArrayIndexOutOfBoundsException. The array is allocated even
     * on the invalid-length path, where it stays all zeros.
     */
    private final int[] wheelPressure = new int[4];
    private int fuelLoad;
    private final int[] wheelTemp = new int[4];
    private int wingFront;
    private int wingRear;
    private int downforce;
    private int dampBump;
    private int dampRebound;
    private int antiRoll;

    /**
     * Kept as a raw int code; getFlag translates it, while toBytes and toFloats write the raw code
     * back unchanged.
     */
    private int flag;

    private float powerLimit;
    private int tyreCompound;
    private float boostLevel;
    private float brakeTemp;
    private float ambientTemp;

    /**
     * Scratch buffer that toBytes overwrites for each multi-byte value; after a call it holds the
     * bytes of ambientTemp and carries no record data of its own.
     */
    private byte[] encoded;

    /**
     * Leaves every field at Java's default of zero but still consumes a serial; call resetDefaults
     * to load the fixed defaults.
     */
    public CarStatus2018() {
        this.serial = nextSerial++;
    }

    /**
     * Decodes strictly in sequence with a running index. Single bytes become 0..255 through
     * Byte.toUnsignedInt, so a byte 0xFF reads as 255, never -1.
     */
    public CarStatus2018(byte[] bytes) {
        if (bytes.length != 52) {
            // The length check runs before any read, so the fixed offsets below cannot run past
            // the array; debug mode turns a bad length into an exception instead of a silently
            // invalid object.
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bytes[] for " + getClass() + " should be " + 52 +
                        " long, was " + bytes.length);
            } else {
                // mark the setup as invalid and leave all values unset
                this.serial = -1L;
                // Returning here skips the serial assignment at the end, which is why serial gets
                // -1 just before it; every other field stays zero.
                return;
            }
        }

        // Byte layout: five single bytes (offsets 0-4), rideHeight and camberAngle as 4-byte
        // floats (5-12), springRate and damperRate as unsigned shorts (13-16), rollBar and
        // drsAllowed (17-18), four pressures (19-22), fuelLoad (23), four temperatures (24-27),
        // seven single bytes through flag (28-34), powerLimit (35-38), tyreCompound (39), then
        // boostLevel, brakeTemp and ambientTemp (40-51). The sizes add up as
        // 5+8+4+2+4+1+4+7+4+1+12 = 52.
        int bytesIndex = 0;
        this.tractionControl    = Byte.toUnsignedInt(bytes[bytesIndex++]);
        this.antiLockBrakes     = Byte.toUnsignedInt(bytes[bytesIndex++]);
        this.lockType           = Byte.toUnsignedInt(bytes[bytesIndex++]);
        this.brakeBias          = Byte.toUnsignedInt(bytes[bytesIndex++]);
        this.diffPreload        = Byte.toUnsignedInt(bytes[bytesIndex++]);
        // Java evaluates the arguments left to right, so packFloat receives the four bytes in
        // ascending offset order; ByteCodec decides how they combine, and toBytes must mirror that
        // through floatToBytes.
        this.rideHeight         = ByteCodec.packFloat(
                bytes[bytesIndex++],
                bytes[bytesIndex++],
                bytes[bytesIndex++],
                bytes[bytesIndex++]);
        this.camberAngle        = ByteCodec.packFloat(
                bytes[bytesIndex++],
                bytes[bytesIndex++],
                bytes[bytesIndex++],
                bytes[bytesIndex++]);
        // Two bytes per value, passed lowest offset first; toBytes writes these slots through
        // shortToBytes, which must use the same byte order.
        this.springRate         = ByteCodec.packUnsignedShort(
                bytes[bytesIndex++], bytes[bytesIndex++]);
        this.damperRate         = ByteCodec.packUnsignedShort(
                bytes[bytesIndex++], bytes[bytesIndex++]);
        this.rollBar            = Byte.toUnsignedInt(bytes[bytesIndex++]);
        this.drsAllowed         = Byte.toUnsignedInt(bytes[bytesIndex++]);
        // On the wire the pressures come rear-left, rear-right, front-left, front-right; each
        // lands at its own wheel's feed index, so array positions need not match wire order.
        this.wheelPressure[Wheel.REAR_LEFT.getFeedIndex()]     = Byte.toUnsignedInt(bytes[bytesIndex++]);
        this.wheelPressure[Wheel.REAR_RIGHT.getFeedIndex()]    = Byte.toUnsignedInt(bytes[bytesIndex++]);
        this.wheelPressure[Wheel.FRONT_LEFT.getFeedIndex()]    = Byte.toUnsignedInt(bytes[bytesIndex++]);
        this.wheelPressure[Wheel.FRONT_RIGHT.getFeedIndex()]   = Byte.toUnsignedInt(bytes[bytesIndex++]);
        this.fuelLoad           = Byte.toUnsignedInt(bytes[bytesIndex++]);
        this.wheelTemp[Wheel.REAR_LEFT.getFeedIndex()]         = Byte.toUnsignedInt(bytes[bytesIndex++]);
        this.wheelTemp[Wheel.REAR_RIGHT.getFeedIndex()]        = Byte.toUnsignedInt(bytes[bytesIndex++]);
        this.wheelTemp[Wheel.FRONT_LEFT.getFeedIndex()]        = Byte.toUnsignedInt(bytes[bytesIndex++]);
        this.wheelTemp[Wheel.FRONT_RIGHT.getFeedIndex()]       = Byte.toUnsignedInt(bytes[bytesIndex++]);
        this.wingFront          = Byte.toUnsignedInt(bytes[bytesIndex++]);
        this.wingRear           = Byte.toUnsignedInt(bytes[bytesIndex++]);
        this.downforce          = Byte.toUnsignedInt(bytes[bytesIndex++]);
        this.dampBump           = Byte.toUnsignedInt(bytes[bytesIndex++]);
        this.dampRebound        = Byte.toUnsignedInt(bytes[bytesIndex++]);
        this.antiRoll           = Byte.toUnsignedInt(bytes[bytesIndex++]);
        // Stored raw: a byte of 4 later gives RED from getFlag, while 255 falls to getFlag's
        // default and gives UNKNOWN.
        this.flag               = Byte.toUnsignedInt(bytes[bytesIndex++]);
        this.powerLimit         = ByteCodec.packFloat(
                bytes[bytesIndex++],
                bytes[bytesIndex++],
                bytes[bytesIndex++],
                bytes[bytesIndex++]);

        // A single byte between two four-byte floats, which puts boostLevel at offset 40.
        this.tyreCompound       = Byte.toUnsignedInt(bytes[bytesIndex++]);
        this.boostLevel         = ByteCodec.packFloat(
                bytes[bytesIndex++],
                bytes[bytesIndex++],
                bytes[bytesIndex++],
                bytes[bytesIndex++]);

        this.brakeTemp          = ByteCodec.packFloat(
                bytes[bytesIndex++],
                bytes[bytesIndex++],
                bytes[bytesIndex++],
                bytes[bytesIndex++]);

        // The last field ends at offset 51 and reads its final byte without advancing the index,
        // since nothing follows.
        this.ambientTemp        = ByteCodec.packFloat(
                bytes[bytesIndex++],
                bytes[bytesIndex++],
                bytes[bytesIndex++],
                bytes[bytesIndex]);

        // Assigned only after every field has decoded, so the counter advances once per completed
        // object.
        this.serial = nextSerial++;
    }

    /**
     * Expects 32 numeric strings in the byte layout's field order, which is also the order
     * toFloats produces, so a float array printed with Float.toString lines up with the positions
     * read here.
     */
    public CarStatus2018(String[] strings) {
        if (strings.length != 32) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("String[] for " + getClass() + " should be " + 32 +
                        " long, was " + strings.length);
            } else {
                // mark the setup as invalid and leave all values unset
                this.serial = -1L;
                return;
            }
        }

        // The length check does not cover malformed text: Float.parseFloat below throws
        // NumberFormatException for a non-numeric entry, or NullPointerException for a null one,
        // in either mode.
        int values = 0;
        // Integer fields are parsed as floats first, so text such as "65.0" is accepted, then
        // converted by UnitConversions.roundToInt.
        this.tractionControl    = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.antiLockBrakes     = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.lockType           = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.brakeBias          = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.diffPreload        = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        // Float fields keep the parsed value without any rounding.
        this.rideHeight         = Float.parseFloat(strings[values++]);
        this.camberAngle        = Float.parseFloat(strings[values++]);
        this.springRate         = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.damperRate         = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.rollBar            = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.drsAllowed         = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.wheelPressure[Wheel.REAR_LEFT.getFeedIndex()]     = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.wheelPressure[Wheel.REAR_RIGHT.getFeedIndex()]    = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.wheelPressure[Wheel.FRONT_LEFT.getFeedIndex()]    = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.wheelPressure[Wheel.FRONT_RIGHT.getFeedIndex()]   = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.fuelLoad           = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.wheelTemp[Wheel.REAR_LEFT.getFeedIndex()]         = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.wheelTemp[Wheel.REAR_RIGHT.getFeedIndex()]        = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.wheelTemp[Wheel.FRONT_LEFT.getFeedIndex()]        = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.wheelTemp[Wheel.FRONT_RIGHT.getFeedIndex()]       = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.wingFront          = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.wingRear           = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.downforce          = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.dampBump           = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.dampRebound        = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.antiRoll           = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.flag               = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.powerLimit         = Float.parseFloat(strings[values++]);

        this.tyreCompound       = UnitConversions.roundToInt(Float.parseFloat(strings[values++]));
        this.boostLevel         = Float.parseFloat(strings[values++]);
        this.brakeTemp          = Float.parseFloat(strings[values++]);
        // The last value is read without advancing the index.
        this.ambientTemp        = Float.parseFloat(strings[values]);

        // Reached only once all 32 strings have parsed, so a NumberFormatException earlier leaves
        // nextSerial unchanged.
        this.serial = nextSerial++;
    }

    /**
     * Resets all values to fixed default values.
     */
    public final void resetDefaults() {
        // Does not touch serial, so an object built from a wrong-length input keeps -1 even after
        // its fields are filled here.
        this.tractionControl    = 0;
        this.antiLockBrakes     = 0;
        this.lockType           = 2;
        this.brakeBias          = 65;
        this.diffPreload        = 0;
        this.rideHeight         = 6.0f;
        this.camberAngle        = 90.0f;
        // 15000 and 4500 exceed 255, so they depend on the two-byte slots these fields get in
        // toBytes.
        this.springRate         = 15000;
        this.damperRate         = 4500;
        this.rollBar            = 8;
        this.drsAllowed         = 0;
        // The four wheels get distinct values, so a feed-index mix-up shows up as swapped numbers
        // in toBytes or toFloats output.
        this.wheelPressure[Wheel.REAR_LEFT.getFeedIndex()]     = 10;
        this.wheelPressure[Wheel.REAR_RIGHT.getFeedIndex()]    = 30;
        this.wheelPressure[Wheel.FRONT_LEFT.getFeedIndex()]    = 50;
        this.wheelPressure[Wheel.FRONT_RIGHT.getFeedIndex()]   = 70;
        this.fuelLoad           = 2;
        this.wheelTemp[Wheel.REAR_LEFT.getFeedIndex()]         = 11;
        this.wheelTemp[Wheel.REAR_RIGHT.getFeedIndex()]        = 33;
        this.wheelTemp[Wheel.FRONT_LEFT.getFeedIndex()]        = 55;
        this.wheelTemp[Wheel.FRONT_RIGHT.getFeedIndex()]       = 77;
        this.wingFront          = 21;
        this.wingRear           = 22;
        this.downforce          = 23;
        this.dampBump           = 24;
        this.dampRebound        = 25;
        this.antiRoll           = 26;
        // Code 1 maps to GREEN in getFlag.
        this.flag               = 1;
        this.powerLimit         = 40000.0f;

        this.tyreCompound       = 3;
        this.boostLevel         = 30.0f;
        this.brakeTemp          = 31.0f;
        this.ambientTemp        = 32.0f;
    }

    /**
     * Writes the fields in the byte constructor's order into a new 52-byte array. Single-byte
     * fields are narrowed by a (byte) cast that keeps only the low 8 bits: 300 is written as 0x2C
     * and reads back as 44.
     */
    public final byte[] toBytes() {
        byte[] bytes = new byte[52];

        int bytesIndex = 0;
                bytes[bytesIndex++] = (byte)                            tractionControl;
                bytes[bytesIndex++] = (byte)                            antiLockBrakes;
                bytes[bytesIndex++] = (byte)                            lockType;
                bytes[bytesIndex++] = (byte)                            brakeBias;
                bytes[bytesIndex++] = (byte)                            diffPreload;
                // Each multi-byte value is encoded into the shared buffer and copied at
                // bytesIndex, which then advances by encoded.length. The total therefore reaches
                // 52 only while floatToBytes returns four bytes and shortToBytes two, matching the
                // constructor's fixed reads.
                encoded     = ByteCodec.floatToBytes(               rideHeight);
                System.arraycopy(encoded, 0, bytes, bytesIndex, encoded.length);
                            bytesIndex += encoded.length;
                encoded     = ByteCodec.floatToBytes(               camberAngle);
                System.arraycopy(encoded, 0, bytes, bytesIndex, encoded.length);
                            bytesIndex += encoded.length;
                encoded     = ByteCodec.shortToBytes(               springRate);
                System.arraycopy(encoded, 0, bytes, bytesIndex, encoded.length);
                            bytesIndex += encoded.length;
                encoded     = ByteCodec.shortToBytes(               damperRate);
                System.arraycopy(encoded, 0, bytes, bytesIndex, encoded.length);
                            bytesIndex += encoded.length;
                bytes[bytesIndex++] = (byte)                            rollBar;
                bytes[bytesIndex++] = (byte)                            drsAllowed;
                // Same rear-left, rear-right, front-left, front-right order the byte constructor
                // reads.
                bytes[bytesIndex++] = (byte)                            wheelPressure[Wheel.REAR_LEFT.getFeedIndex()];
                bytes[bytesIndex++] = (byte)                            wheelPressure[Wheel.REAR_RIGHT.getFeedIndex()];
                bytes[bytesIndex++] = (byte)                            wheelPressure[Wheel.FRONT_LEFT.getFeedIndex()];
                bytes[bytesIndex++] = (byte)                            wheelPressure[Wheel.FRONT_RIGHT.getFeedIndex()];
                bytes[bytesIndex++] = (byte)                            fuelLoad;
                bytes[bytesIndex++] = (byte)                            wheelTemp[Wheel.REAR_LEFT.getFeedIndex()];
                bytes[bytesIndex++] = (byte)                            wheelTemp[Wheel.REAR_RIGHT.getFeedIndex()];
                bytes[bytesIndex++] = (byte)                            wheelTemp[Wheel.FRONT_LEFT.getFeedIndex()];
                bytes[bytesIndex++] = (byte)                            wheelTemp[Wheel.FRONT_RIGHT.getFeedIndex()];
                bytes[bytesIndex++] = (byte)                            wingFront;
                bytes[bytesIndex++] = (byte)                            wingRear;
                bytes[bytesIndex++] = (byte)                            downforce;
                bytes[bytesIndex++] = (byte)                            dampBump;
                bytes[bytesIndex++] = (byte)                            dampRebound;
                bytes[bytesIndex++] = (byte)                            antiRoll;
                bytes[bytesIndex++] = (byte)                            flag;
                encoded     = ByteCodec.floatToBytes(               powerLimit);
                System.arraycopy(encoded, 0, bytes, bytesIndex, encoded.length);
                            bytesIndex += encoded.length;
                // One byte at offset 39, between powerLimit and boostLevel, as in the constructor.
                bytes[bytesIndex++] = (byte)                            tyreCompound;
                encoded     = ByteCodec.floatToBytes(               boostLevel);
                System.arraycopy(encoded, 0, bytes, bytesIndex, encoded.length);
                            bytesIndex += encoded.length;
                encoded     = ByteCodec.floatToBytes(               brakeTemp);
                System.arraycopy(encoded, 0, bytes, bytesIndex, encoded.length);
                            bytesIndex += encoded.length;
                encoded     = ByteCodec.floatToBytes(               ambientTemp);
                // The final copy fills offsets 48-51 and does not advance the index because the
                // array is full.
                System.arraycopy(encoded, 0, bytes, bytesIndex, encoded.length);

        return bytes;
    }

    /**
     * Warning! Modifying the returned float array will have no effect on internal state.
     * */
    public final float[] toFloats() {
        // Builds a new 32-element array in the constructor order. Integer fields widen to float,
        // which is exact for magnitudes up to 16777216, so every value decoded from one or two
        // bytes survives unchanged.
        float[] array = new float[32];

        int index = 0;
                array[index++] = tractionControl;
                array[index++] = antiLockBrakes;
                array[index++] = lockType;
                array[index++] = brakeBias;
                array[index++] = diffPreload;
                array[index++] = rideHeight;
                array[index++] = camberAngle;
                array[index++] = springRate;
                array[index++] = damperRate;
                array[index++] = rollBar;
                array[index++] = drsAllowed;
                array[index++] = wheelPressure[Wheel.REAR_LEFT.getFeedIndex()];
                array[index++] = wheelPressure[Wheel.REAR_RIGHT.getFeedIndex()];
                array[index++] = wheelPressure[Wheel.FRONT_LEFT.getFeedIndex()];
                array[index++] = wheelPressure[Wheel.FRONT_RIGHT.getFeedIndex()];
                array[index++] = fuelLoad;
                array[index++] = wheelTemp[Wheel.REAR_LEFT.getFeedIndex()];
                array[index++] = wheelTemp[Wheel.REAR_RIGHT.getFeedIndex()];
                array[index++] = wheelTemp[Wheel.FRONT_LEFT.getFeedIndex()];
                array[index++] = wheelTemp[Wheel.FRONT_RIGHT.getFeedIndex()];
                array[index++] = wingFront;
                array[index++] = wingRear;
                array[index++] = downforce;
                array[index++] = dampBump;
                array[index++] = dampRebound;
                array[index++] = antiRoll;
                array[index++] = flag;
                array[index++] = powerLimit;
                array[index++] = tyreCompound;
                array[index++] = boostLevel;
                array[index++] = brakeTemp;
                // The last slot is written without advancing the index.
                array[index] = ambientTemp;

        return array;
    }

    public final int getTractionControl() {
        return tractionControl;
    }

    public final int getAntiLockBrakes() {
        return antiLockBrakes;
    }

    public final int getLockType() {
        return lockType;
    }

    public final int getBrakeBias() {
        return brakeBias;
    }

    public final int getDiffPreload() {
        return diffPreload;
    }

    public final float getRideHeight() {
        return rideHeight;
    }

    public final float getCamberAngle() {
        return camberAngle;
    }

    public final int getSpringRate() {
        return springRate;
    }

    public final int getDamperRate() {
        return damperRate;
    }

    public final int getRollBar() {
        return rollBar;
    }

    public final int getDrsAllowed() {
        return drsAllowed;
    }

    /**
     * Looks up by feed index, so it returns the value read at that wheel's wire position whatever
     * the enum's ordering; a null wheel throws NullPointerException.
     */
    public final int getWheelPressure(Wheel wheel) {
        return wheelPressure[wheel.getFeedIndex()];
    }

    public final int getFuelLoad() {
        return fuelLoad;
    }

    /**
     * The only setter, with no range check; toBytes keeps just the low 8 bits, so 256 would encode
     * as 0.
     */
    public final void setFuelLoad(int fuelLoad) {
        this.fuelLoad = fuelLoad;
    }

    public final int getWheelTemp(Wheel wheel) {
        return wheelTemp[wheel.getFeedIndex()];
    }

    public final int getWingFront() {
        return wingFront;
    }

    public final int getWingRear() {
        return wingRear;
    }

    public final int getDownforce() {
        return downforce;
    }

    public final int getDampBump() {
        return dampBump;
    }

    public final int getDampRebound() {
        return dampRebound;
    }

    public final int getAntiRoll() {
        return antiRoll;
    }

    /**
     * Translates the raw code: 0 to NO_FLAG, 1 to GREEN, 2 to BLUE, 3 to YELLOW and 4 to RED. Both
     * -1 and every other code, such as 255 from a byte input, give UNKNOWN. An object left invalid
     * by a wrong-length input has code 0 and reports NO_FLAG.
     */
    public final MarshalFlag getFlag() {
        switch (flag) {
            case -1:
                return MarshalFlag.UNKNOWN;
            case 0:
                return MarshalFlag.NO_FLAG;
            case 1:
                return MarshalFlag.GREEN;
            case 2:
                return MarshalFlag.BLUE;
            case 3:
                return MarshalFlag.YELLOW;
            case 4:
                return MarshalFlag.RED;
            default:
                return MarshalFlag.UNKNOWN;
        }
    }

    public final float getPowerLimit() {
        return powerLimit;
    }

    public final int getTyreCompound() {
        return tyreCompound;
    }

    public final float getBoostLevel() {
        return boostLevel;
    }

    public final float getBrakeTemp() {
        return brakeTemp;
    }

    public final float getAmbientTemp() {
        return ambientTemp;
    }

}
