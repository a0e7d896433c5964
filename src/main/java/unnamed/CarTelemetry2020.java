/*
 * Holds one telemetry record that can be built empty, from a 58 byte buffer or from 30 numeric
 * strings, filled through resetDefaults or assign, and written back out through toBytes, toFloats
 * and toStrings. Scalar fields sit at fixed byte offsets. Per-wheel values live in four-slot
 * arrays addressed through Wheel.getFeedIndex(), and each constructor, writer and getter uses that
 * same slot mapping. A static counter numbers each record built from valid input. A wrong-length
 * input either throws in debug mode or yields a record with id -1 and all fields zero. ByteCodec
 * does all multi-byte decoding and encoding.
 */
package unnamed;

/**
 * Holds one car telemetry record and converts it between three forms: a 58 byte array, 30 strings and
 * 30 floats. All three use the same field order. Per wheel values come in rear left, rear right,
 * front left, front right order, and each wheel's array slot comes from Wheel.getFeedIndex().
 */
public final class CarTelemetry2020 {
    /**
     * Shared by all constructors. Each valid construction takes the current value and then
     * increments it, so ids run 0, 1, 2 in build order. A rejected array is checked before this is
     * read, so it does not use up a number.
     */
    private static long instanceCounter = 0;
    /**
     * Set once per construction: either the next counter value or -1 when the array constructors
     * get the wrong length outside debug mode.
     */
    private final long instanceId;

    /**
     * Read and written by every conversion but has no getter. It occupies bytes 0-1 of the byte
     * form and entry 0 of the float and string forms.
     */
    private int version;
    private float fuelLoad;                /* Fuel load */
    private float camber;
    private float rideHeight;              /* Ride height */
    private int tyreSet;
    private int gearCount;                 /* Number of gears */
    private int engineRpm;                 /* Engine rpm */
    private int drsMode;
    private int fuelMix;
    /**
     * Each per-wheel array holds four slots indexed by Wheel.getFeedIndex(), not by position in
     * the byte layout. The final-free declarations let assign swap in caller arrays.
     */
    private int[] tyrePressure = new int[4];
    private int[] tyreWear = new int[4];
    private int[] tyreTemperature = new int[4];
    private int brakeBias;
    private float[] tyreRadius = new float[4];
    private int[] tyreCompound = new int[4];

    /**
     * Leaves every field at zero and every per-wheel slot at 0 or 0.0 until resetDefaults or
     * assign runs. The id still comes from the shared counter, so the first record built in a run
     * gets 0.
     */
    public CarTelemetry2020() {
        this.instanceId = instanceCounter++;
    }

    /**
     * Constructor
     *
     * @param bytes a byte array that represents the Object with a specific codec
     */
    public CarTelemetry2020(byte[] bytes) {
        // Make sure the incoming byte[] is "this" long
        if (bytes.length == 58) {
            // The id is taken only after the length check passes. A null array fails with
            // NullPointerException on bytes.length before any field is touched.
            this.instanceId = instanceCounter++;

            // Layout: version 0-1, fuel load 2-5, camber 6-9, ride height 10-13, then single bytes
            // 14 and 15, rpm 16-17, single bytes 18 and 19. The per-wheel blocks follow, with
            // brake bias between temperature and radius.
            this.version = ByteCodec.packUnsignedShort(bytes[0], bytes[1]);
            this.fuelLoad = ByteCodec.packFloat(bytes[2], bytes[3], bytes[4], bytes[5]);
            this.camber = ByteCodec.packFloat(bytes[6], bytes[7], bytes[8], bytes[9]);
            this.rideHeight = ByteCodec.packFloat(bytes[10], bytes[11], bytes[12], bytes[13]);
            // Byte.toUnsignedInt widens to 0..255, so a raw 0xFF reads as 255 rather than -1.
            this.tyreSet = Byte.toUnsignedInt(bytes[14]);
            // Unlike the neighbouring single-byte fields, this keeps Java's signed byte value, so
            // the range is -128..127 and a raw 0xFF reads as -1.
            this.gearCount = bytes[15];
            this.engineRpm = ByteCodec.packUnsignedShort(bytes[16], bytes[17]);
            this.drsMode = Byte.toUnsignedInt(bytes[18]);
            this.fuelMix = Byte.toUnsignedInt(bytes[19]);
            // Tyre pressures take two bytes per wheel at 20-21, 22-23, 24-25 and 26-27. Each value
            // lands in the slot its Wheel maps to.
            this.tyrePressure[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[20], bytes[21]);
            this.tyrePressure[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[22], bytes[23]);
            this.tyrePressure[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[24], bytes[25]);
            this.tyrePressure[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[26], bytes[27]);
            // Wear and temperature take one unsigned byte per wheel, at 28-31 and 32-35
            // respectively.
            this.tyreWear[Wheel.REAR_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[28]);
            this.tyreWear[Wheel.REAR_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[29]);
            this.tyreWear[Wheel.FRONT_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[30]);
            this.tyreWear[Wheel.FRONT_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[31]);
            this.tyreTemperature[Wheel.REAR_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[32]);
            this.tyreTemperature[Wheel.REAR_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[33]);
            this.tyreTemperature[Wheel.FRONT_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[34]);
            this.tyreTemperature[Wheel.FRONT_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[35]);
            // Brake bias is the only scalar after the per-wheel blocks start, at bytes 36-37.
            this.brakeBias = ByteCodec.packUnsignedShort(bytes[36], bytes[37]);
            // Radii take four bytes per wheel, at 38-41, 42-45, 46-49 and 50-53.
            this.tyreRadius[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(bytes[38], bytes[39], bytes[40], bytes[41]);
            this.tyreRadius[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(bytes[42], bytes[43], bytes[44], bytes[45]);
            this.tyreRadius[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(bytes[46], bytes[47], bytes[48], bytes[49]);
            this.tyreRadius[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(bytes[50], bytes[51], bytes[52], bytes[53]);
            // Compounds take the final four bytes, 54-57, which is why the array must be exactly
            // 58 long.
            this.tyreCompound[Wheel.REAR_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[54]);
            this.tyreCompound[Wheel.REAR_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[55]);
            this.tyreCompound[Wheel.FRONT_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[56]);
            this.tyreCompound[Wheel.FRONT_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[57]);
        } else {
            // In debug mode a wrong length aborts construction with the expected and actual
            // lengths in the message, so no record exists.
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 58 + " long, was " + bytes.length);
            } else {
                // Outside debug mode the record is still created but every data field stays at
                // zero. The id of -1 is the only sign that the input was rejected.
                this.instanceId = -1;
            }
        }
    }

    /**
     * Constructor
     *
     * @param strings a String representation of the values
     */

    public CarTelemetry2020(String[] strings) {
        // Expects the 30 values in toStrings order. Every entry goes through Float.parseFloat,
        // even outside debug mode. A null entry throws NullPointerException and a non numeric one
        // throws NumberFormatException. Integer fields accept decimals such as "85.0" and pass
        // them through UnitConversions.roundToInt.
        if (strings.length == 30) {
            // Same counter rule as the byte constructor: the id is drawn only once the length is
            // confirmed as 30.
            this.instanceId = instanceCounter++;

            // Integer fields pass through float first, so very large values can shift. For
            // example, "16777217" parses to 16777216.0 before rounding, because float cannot hold
            // the odd value exactly.
            this.version = UnitConversions.roundToInt(Float.parseFloat(strings[0]));
            this.fuelLoad = Float.parseFloat(strings[1]);
            this.camber = Float.parseFloat(strings[2]);
            this.rideHeight = Float.parseFloat(strings[3]);
            this.tyreSet = UnitConversions.roundToInt(Float.parseFloat(strings[4]));
            this.gearCount = UnitConversions.roundToInt(Float.parseFloat(strings[5]));
            this.engineRpm = UnitConversions.roundToInt(Float.parseFloat(strings[6]));
            this.drsMode = UnitConversions.roundToInt(Float.parseFloat(strings[7]));
            this.fuelMix = UnitConversions.roundToInt(Float.parseFloat(strings[8]));
            this.tyrePressure[Wheel.REAR_LEFT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[9]));
            this.tyrePressure[Wheel.REAR_RIGHT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[10]));
            this.tyrePressure[Wheel.FRONT_LEFT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[11]));
            this.tyrePressure[Wheel.FRONT_RIGHT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[12]));
            this.tyreWear[Wheel.REAR_LEFT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[13]));
            this.tyreWear[Wheel.REAR_RIGHT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[14]));
            this.tyreWear[Wheel.FRONT_LEFT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[15]));
            this.tyreWear[Wheel.FRONT_RIGHT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[16]));
            this.tyreTemperature[Wheel.REAR_LEFT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[17]));
            this.tyreTemperature[Wheel.REAR_RIGHT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[18]));
            this.tyreTemperature[Wheel.FRONT_LEFT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[19]));
            this.tyreTemperature[Wheel.FRONT_RIGHT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[20]));
            this.brakeBias = UnitConversions.roundToInt(Float.parseFloat(strings[21]));
            // Radii stay floats, so fractional strings such as "23.5" keep their fraction here,
            // unlike the integer fields.
            this.tyreRadius[Wheel.REAR_LEFT.getFeedIndex()] = Float.parseFloat(strings[22]);
            this.tyreRadius[Wheel.REAR_RIGHT.getFeedIndex()] = Float.parseFloat(strings[23]);
            this.tyreRadius[Wheel.FRONT_LEFT.getFeedIndex()] = Float.parseFloat(strings[24]);
            this.tyreRadius[Wheel.FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(strings[25]);
            this.tyreCompound[Wheel.REAR_LEFT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[26]));
            this.tyreCompound[Wheel.REAR_RIGHT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[27]));
            this.tyreCompound[Wheel.FRONT_LEFT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[28]));
            this.tyreCompound[Wheel.FRONT_RIGHT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[29]));
        } else {
            // Debug mode throws before any field is set. A parse failure in a later entry also
            // throws, so no partly filled record escapes.
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + 30 + " long, was " + strings.length);
            } else {
                // Outside debug mode a wrong count leaves a zeroed record with id -1, as in the
                // byte constructor.
                this.instanceId = -1;
            }
        }
    }

    /**
     * Overwrites every data field with fixed sample values but keeps the id. It writes into
     * whatever arrays the record holds, so after assign it changes the caller's arrays too.
     */
    public final void resetDefaults() {
        this.version = 1;
        this.fuelLoad = 75.5f;
        this.camber = -46.2f;
        this.rideHeight = 25.5f;
        this.tyreSet = 0;
        this.gearCount = 6;
        this.engineRpm = 9700;
        this.drsMode = 0;
        this.fuelMix = 70;
        this.tyrePressure[Wheel.REAR_LEFT.getFeedIndex()] = 10;
        this.tyrePressure[Wheel.REAR_RIGHT.getFeedIndex()] = 11;
        this.tyrePressure[Wheel.FRONT_LEFT.getFeedIndex()] = 12;
        this.tyrePressure[Wheel.FRONT_RIGHT.getFeedIndex()] = 13;
        this.tyreWear[Wheel.REAR_LEFT.getFeedIndex()] = 14;
        this.tyreWear[Wheel.REAR_RIGHT.getFeedIndex()] = 15;
        this.tyreWear[Wheel.FRONT_LEFT.getFeedIndex()] = 16;
        this.tyreWear[Wheel.FRONT_RIGHT.getFeedIndex()] = 17;
        this.tyreTemperature[Wheel.REAR_LEFT.getFeedIndex()] = 18;
        this.tyreTemperature[Wheel.REAR_RIGHT.getFeedIndex()] = 19;
        this.tyreTemperature[Wheel.FRONT_LEFT.getFeedIndex()] = 20;
        this.tyreTemperature[Wheel.FRONT_RIGHT.getFeedIndex()] = 21;
        this.brakeBias = 85;
        this.tyreRadius[Wheel.REAR_LEFT.getFeedIndex()] = 23.0f;
        this.tyreRadius[Wheel.REAR_RIGHT.getFeedIndex()] = 24.0f;
        this.tyreRadius[Wheel.FRONT_LEFT.getFeedIndex()] = 25.0f;
        this.tyreRadius[Wheel.FRONT_RIGHT.getFeedIndex()] = 26.0f;
        // Compound slots are filled from SurfaceType ids, one per wheel.
        this.tyreCompound[Wheel.REAR_LEFT.getFeedIndex()] = SurfaceType.COBBLE_STONE.getSurfaceId();
        this.tyreCompound[Wheel.REAR_RIGHT.getFeedIndex()] = SurfaceType.CRASS.getSurfaceId();
        this.tyreCompound[Wheel.FRONT_LEFT.getFeedIndex()] = SurfaceType.CONCRETE.getSurfaceId();
        this.tyreCompound[Wheel.FRONT_RIGHT.getFeedIndex()] = SurfaceType.TARMAC.getSurfaceId();
    }

    /**
     * Returns a byte array that represents this object with the defined codec
     *
     * @return byte[]
     */
    public final byte[] toBytes() {
        // A fresh zeroed array on each call. Every offset 0..57 is overwritten below, so no zeros
        // remain from initialisation unless a field is zero.
        final byte[] bytes = new byte[58];

        // Each field is written at its fixed offset in the 58 byte layout
        byte[] fieldBytes;

        // The fixed offsets assume shortToBytes returns 2 bytes and floatToBytes returns 4. A
        // longer result would overwrite the next field, and copying past index 57 throws
        // IndexOutOfBoundsException.
        fieldBytes = ByteCodec.shortToBytes(this.version);
        System.arraycopy(fieldBytes, 0, bytes, 0, fieldBytes.length);
        fieldBytes = ByteCodec.floatToBytes(this.fuelLoad);
        System.arraycopy(fieldBytes, 0, bytes, 2, fieldBytes.length);
        fieldBytes = ByteCodec.floatToBytes(this.camber);
        System.arraycopy(fieldBytes, 0, bytes, 6, fieldBytes.length);
        fieldBytes = ByteCodec.floatToBytes(this.rideHeight);
        System.arraycopy(fieldBytes, 0, bytes, 10, fieldBytes.length);
        // The cast keeps only the low 8 bits: 300 becomes 44, and 255 becomes -1, which the byte
        // constructor reads back as 255 via toUnsignedInt.
        bytes[14] = (byte) this.tyreSet;
        bytes[15] = (byte) this.gearCount;
        fieldBytes = ByteCodec.shortToBytes(this.engineRpm);
        System.arraycopy(fieldBytes, 0, bytes, 16, fieldBytes.length);
        bytes[18] = (byte) this.drsMode;
        bytes[19] = (byte) this.fuelMix;
        fieldBytes = ByteCodec.shortToBytes(this.tyrePressure[Wheel.REAR_LEFT.getFeedIndex()]);
        System.arraycopy(fieldBytes, 0, bytes, 20, fieldBytes.length);
        fieldBytes = ByteCodec.shortToBytes(this.tyrePressure[Wheel.REAR_RIGHT.getFeedIndex()]);
        System.arraycopy(fieldBytes, 0, bytes, 22, fieldBytes.length);
        fieldBytes = ByteCodec.shortToBytes(this.tyrePressure[Wheel.FRONT_LEFT.getFeedIndex()]);
        System.arraycopy(fieldBytes, 0, bytes, 24, fieldBytes.length);
        fieldBytes = ByteCodec.shortToBytes(this.tyrePressure[Wheel.FRONT_RIGHT.getFeedIndex()]);
        System.arraycopy(fieldBytes, 0, bytes, 26, fieldBytes.length);
        // Wear, temperature and compound each lose everything above 8 bits, like the single-byte
        // scalars.
        bytes[28] = (byte) this.tyreWear[Wheel.REAR_LEFT.getFeedIndex()];
        bytes[29] = (byte) this.tyreWear[Wheel.REAR_RIGHT.getFeedIndex()];
        bytes[30] = (byte) this.tyreWear[Wheel.FRONT_LEFT.getFeedIndex()];
        bytes[31] = (byte) this.tyreWear[Wheel.FRONT_RIGHT.getFeedIndex()];
        bytes[32] = (byte) this.tyreTemperature[Wheel.REAR_LEFT.getFeedIndex()];
        bytes[33] = (byte) this.tyreTemperature[Wheel.REAR_RIGHT.getFeedIndex()];
        bytes[34] = (byte) this.tyreTemperature[Wheel.FRONT_LEFT.getFeedIndex()];
        bytes[35] = (byte) this.tyreTemperature[Wheel.FRONT_RIGHT.getFeedIndex()];
        fieldBytes = ByteCodec.shortToBytes(this.brakeBias);
        System.arraycopy(fieldBytes, 0, bytes, 36, fieldBytes.length);
        fieldBytes = ByteCodec.floatToBytes(this.tyreRadius[Wheel.REAR_LEFT.getFeedIndex()]);
        System.arraycopy(fieldBytes, 0, bytes, 38, fieldBytes.length);
        fieldBytes = ByteCodec.floatToBytes(this.tyreRadius[Wheel.REAR_RIGHT.getFeedIndex()]);
        System.arraycopy(fieldBytes, 0, bytes, 42, fieldBytes.length);
        fieldBytes = ByteCodec.floatToBytes(this.tyreRadius[Wheel.FRONT_LEFT.getFeedIndex()]);
        System.arraycopy(fieldBytes, 0, bytes, 46, fieldBytes.length);
        fieldBytes = ByteCodec.floatToBytes(this.tyreRadius[Wheel.FRONT_RIGHT.getFeedIndex()]);
        System.arraycopy(fieldBytes, 0, bytes, 50, fieldBytes.length);
        bytes[54] = (byte) this.tyreCompound[Wheel.REAR_LEFT.getFeedIndex()];
        bytes[55] = (byte) this.tyreCompound[Wheel.REAR_RIGHT.getFeedIndex()];
        bytes[56] = (byte) this.tyreCompound[Wheel.FRONT_LEFT.getFeedIndex()];
        bytes[57] = (byte) this.tyreCompound[Wheel.FRONT_RIGHT.getFeedIndex()];

        // Callers get their own array, so changing it does not affect this record.
        return bytes;
    }

    /**
     * Uses the same 30-entry order the String constructor expects. Integer fields widen to float,
     * which is exact only up to 16,777,216 in magnitude.
     */
    public final float[] toFloats() {
        final float[] floats = new float[30];

        floats[0] = this.version;
        floats[1] = this.fuelLoad;
        floats[2] = this.camber;
        floats[3] = this.rideHeight;
        floats[4] = this.tyreSet;
        floats[5] = this.gearCount;
        floats[6] = this.engineRpm;
        floats[7] = this.drsMode;
        floats[8] = this.fuelMix;
        floats[9] = this.tyrePressure[Wheel.REAR_LEFT.getFeedIndex()];
        floats[10] = this.tyrePressure[Wheel.REAR_RIGHT.getFeedIndex()];
        floats[11] = this.tyrePressure[Wheel.FRONT_LEFT.getFeedIndex()];
        floats[12] = this.tyrePressure[Wheel.FRONT_RIGHT.getFeedIndex()];
        floats[13] = this.tyreWear[Wheel.REAR_LEFT.getFeedIndex()];
        floats[14] = this.tyreWear[Wheel.REAR_RIGHT.getFeedIndex()];
        floats[15] = this.tyreWear[Wheel.FRONT_LEFT.getFeedIndex()];
        floats[16] = this.tyreWear[Wheel.FRONT_RIGHT.getFeedIndex()];
        floats[17] = this.tyreTemperature[Wheel.REAR_LEFT.getFeedIndex()];
        floats[18] = this.tyreTemperature[Wheel.REAR_RIGHT.getFeedIndex()];
        floats[19] = this.tyreTemperature[Wheel.FRONT_LEFT.getFeedIndex()];
        floats[20] = this.tyreTemperature[Wheel.FRONT_RIGHT.getFeedIndex()];
        floats[21] = this.brakeBias;
        floats[22] = this.tyreRadius[Wheel.REAR_LEFT.getFeedIndex()];
        floats[23] = this.tyreRadius[Wheel.REAR_RIGHT.getFeedIndex()];
        floats[24] = this.tyreRadius[Wheel.FRONT_LEFT.getFeedIndex()];
        floats[25] = this.tyreRadius[Wheel.FRONT_RIGHT.getFeedIndex()];
        floats[26] = this.tyreCompound[Wheel.REAR_LEFT.getFeedIndex()];
        floats[27] = this.tyreCompound[Wheel.REAR_RIGHT.getFeedIndex()];
        floats[28] = this.tyreCompound[Wheel.FRONT_LEFT.getFeedIndex()];
        floats[29] = this.tyreCompound[Wheel.FRONT_RIGHT.getFeedIndex()];

        return floats;
    }

    /**
     * Integers are written with Integer.toString and floats with Float.toString. For example, 85
     * gives "85" and 75.5f gives "75.5". Every entry is therefore parseable by Float.parseFloat,
     * as the String constructor requires.
     */
    public final String[] toStrings() {
        final String[] strings = new String[30];

        strings[0] = Integer.toString(this.version);
        strings[1] = Float.toString(this.fuelLoad);
        strings[2] = Float.toString(this.camber);
        strings[3] = Float.toString(this.rideHeight);
        strings[4] = Integer.toString(this.tyreSet);
        strings[5] = Integer.toString(this.gearCount);
        strings[6] = Integer.toString(this.engineRpm);
        strings[7] = Integer.toString(this.drsMode);
        strings[8] = Integer.toString(this.fuelMix);
        strings[9] = Integer.toString(this.tyrePressure[Wheel.REAR_LEFT.getFeedIndex()]);
        strings[10] = Integer.toString(this.tyrePressure[Wheel.REAR_RIGHT.getFeedIndex()]);
        strings[11] = Integer.toString(this.tyrePressure[Wheel.FRONT_LEFT.getFeedIndex()]);
        strings[12] = Integer.toString(this.tyrePressure[Wheel.FRONT_RIGHT.getFeedIndex()]);
        strings[13] = Integer.toString(this.tyreWear[Wheel.REAR_LEFT.getFeedIndex()]);
        strings[14] = Integer.toString(this.tyreWear[Wheel.REAR_RIGHT.getFeedIndex()]);
        strings[15] = Integer.toString(this.tyreWear[Wheel.FRONT_LEFT.getFeedIndex()]);
        strings[16] = Integer.toString(this.tyreWear[Wheel.FRONT_RIGHT.getFeedIndex()]);
        strings[17] = Integer.toString(this.tyreTemperature[Wheel.REAR_LEFT.getFeedIndex()]);
        strings[18] = Integer.toString(this.tyreTemperature[Wheel.REAR_RIGHT.getFeedIndex()]);
        strings[19] = Integer.toString(this.tyreTemperature[Wheel.FRONT_LEFT.getFeedIndex()]);
        strings[20] = Integer.toString(this.tyreTemperature[Wheel.FRONT_RIGHT.getFeedIndex()]);
        strings[21] = Integer.toString(this.brakeBias);
        strings[22] = Float.toString(this.tyreRadius[Wheel.REAR_LEFT.getFeedIndex()]);
        strings[23] = Float.toString(this.tyreRadius[Wheel.REAR_RIGHT.getFeedIndex()]);
        strings[24] = Float.toString(this.tyreRadius[Wheel.FRONT_LEFT.getFeedIndex()]);
        strings[25] = Float.toString(this.tyreRadius[Wheel.FRONT_RIGHT.getFeedIndex()]);
        strings[26] = Integer.toString(this.tyreCompound[Wheel.REAR_LEFT.getFeedIndex()]);
        strings[27] = Integer.toString(this.tyreCompound[Wheel.REAR_RIGHT.getFeedIndex()]);
        strings[28] = Integer.toString(this.tyreCompound[Wheel.FRONT_LEFT.getFeedIndex()]);
        strings[29] = Integer.toString(this.tyreCompound[Wheel.FRONT_RIGHT.getFeedIndex()]);

        return strings;
    }

    public final float getFuelLoad() {
        return fuelLoad;
    }

    public final float getCamber() {
        return camber;
    }

    public final float getRideHeight() {
        return rideHeight;
    }

    public final int getTyreSet() {
        return tyreSet;
    }

    public final int getGearCount() {
        return gearCount;
    }

    public final int getEngineRpm() {
        return engineRpm;
    }

    public final int getDrsMode() {
        return drsMode;
    }

    public final int getFuelMix() {
        return fuelMix;
    }

    /**
     * The slot comes from wheel.getFeedIndex(), the same slot the constructors filled. A null
     * wheel throws NullPointerException.
     */
    public final int getTyrePressure(final Wheel wheel) {
        return tyrePressure[wheel.getFeedIndex()];
    }

    public final int getTyreWear(final Wheel wheel) {
        return tyreWear[wheel.getFeedIndex()];
    }

    public final int getTyreTemperature(final Wheel wheel) {
        return tyreTemperature[wheel.getFeedIndex()];
    }

    /**
     * Returns the radius as stored, with no rounding, unlike the integer per-wheel getters.
     */
    public final float getTyreRadius(final Wheel wheel) {
        return tyreRadius[wheel.getFeedIndex()];
    }

    public final int getTyreCompound(final Wheel wheel) {
        return tyreCompound[wheel.getFeedIndex()];
    }

    /**
     * Brake bias comes before the arrays here, not between temperature and radius as in the byte
     * layout. Nothing is range-checked, so out-of-range values are only truncated later by
     * toBytes.
     */
    public final void assign(final int version, final float fuelLoad, final float camber, final float rideHeight, final int tyreSet, final int gearCount, final int engineRpm, final int drsMode,
                             final int fuelMix, final int brakeBias, final int[] tyrePressure, final int[] tyreWear, final int[] tyreTemperature, final float[] tyreRadius,
                             final int[] tyreCompound) {
        this.version = version;
        this.fuelLoad = fuelLoad;
        this.camber = camber;
        this.rideHeight = rideHeight;
        this.tyreSet = tyreSet;
        this.gearCount = gearCount;
        this.engineRpm = engineRpm;
        this.drsMode = drsMode;
        this.fuelMix = fuelMix;
        this.brakeBias = brakeBias;
        // The arrays are stored as given, not copied. Later changes by the caller show through,
        // and each array must have a slot for every index getFeedIndex returns.
        this.tyrePressure = tyrePressure;
        this.tyreWear = tyreWear;
        this.tyreTemperature = tyreTemperature;
        this.tyreRadius = tyreRadius;
        this.tyreCompound = tyreCompound;
    }

    /**
     * Brake bias maps to bytes 36-37 and entry 21 of the float and string forms.
     */
    public final int getBrakeBias() {
        return brakeBias;
    }
}
