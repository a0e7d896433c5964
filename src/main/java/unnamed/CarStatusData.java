/*
 * Holds a car's status snapshot, covering ids, fuel, rpm limits, driver-aid settings and limits,
 * and converts it between a packed 41-byte record, a 20-entry string array and a 20-entry float
 * array. The byte constructor and toBytes share one offset layout, in which single unsigned bytes
 * are mixed with 4-byte floats without padding. The String[] constructor and toFloatArray share
 * the field-declaration order. Integer fields are stored as ints, but the byte form limits each of
 * them to one byte.
 */
package unnamed;

/**
 * Car status data structure.
 */
public final class CarStatusData {
    /**
     * Every int field here is read from a single byte via Byte.toUnsignedInt, so a value from the
     * byte form is in the range 0 to 255.
     */
    private int trackId;
    private int teamId;
    private int carIndex;
    private int lapCount;
    private float fuelRemaining;
    private float fuelCapacity;
    private float maxRpm;
    private float idleRpm;
    private int tyreCompound;
    private int tractionControl;
    private int antiLockBrakes;
    private int pitLimiter;
    private int frontBrakeBias;
    private int engineMode;
    private int rearWingSetting;
    private int gearboxMode;
    private float throttleLimit;
    private float brakeLimit;
    private int ersMode;
    private float fuelLimit;

    /**
     * Leaves every field at zero; fillTestValues is the only method shown that sets fields
     * afterwards.
     */
    public CarStatusData() {
    }

    /**
     * Layout: 4 single bytes at 0 to 3, 4 floats at 4 to 19, 8 single bytes at 20 to 27, 2 floats
     * at 28 to 35, 1 byte at 36, and 1 float at 37 to 40, giving 4 + 16 + 8 + 8 + 1 + 4 = 41.
     */
    public CarStatusData(final byte[] bytes) {
        if(bytes.length != 41)
            throw new IllegalArgumentException(
                "bytes[] for " + getClass() + " should be " + 41
                    + " long, was " + bytes.length);

        // Reading as unsigned keeps high values positive; for example, byte 0xFF becomes 255
        // rather than -1.
        trackId = Byte.toUnsignedInt(bytes[0]);
        teamId = Byte.toUnsignedInt(bytes[1]);
        carIndex = Byte.toUnsignedInt(bytes[2]);
        lapCount = Byte.toUnsignedInt(bytes[3]);

        fuelRemaining = ByteCodec.packFloat(bytes[4], bytes[5], bytes[6], bytes[7]);
        fuelCapacity = ByteCodec.packFloat(bytes[8], bytes[9], bytes[10], bytes[11]);
        maxRpm = ByteCodec.packFloat(bytes[12], bytes[13], bytes[14], bytes[15]);
        idleRpm = ByteCodec.packFloat(bytes[16], bytes[17], bytes[18], bytes[19]);

        tyreCompound = Byte.toUnsignedInt(bytes[20]);
        tractionControl = Byte.toUnsignedInt(bytes[21]);
        antiLockBrakes = Byte.toUnsignedInt(bytes[22]);
        pitLimiter = Byte.toUnsignedInt(bytes[23]);
        frontBrakeBias = Byte.toUnsignedInt(bytes[24]);
        engineMode = Byte.toUnsignedInt(bytes[25]);
        rearWingSetting = Byte.toUnsignedInt(bytes[26]);
        gearboxMode = Byte.toUnsignedInt(bytes[27]);
        throttleLimit = ByteCodec.packFloat(bytes[28], bytes[29], bytes[30], bytes[31]);
        brakeLimit = ByteCodec.packFloat(bytes[32], bytes[33], bytes[34], bytes[35]);
        ersMode = Byte.toUnsignedInt(bytes[36]);
        // This float starts at 37, not a multiple of 4, because the single ersMode byte at 36
        // shifts it; it ends on the last index, 40.
        fuelLimit = ByteCodec.packFloat(bytes[37], bytes[38], bytes[39], bytes[40]);
    }

    /**
     * @param floats value array to fill from. Sequence should be the same as values
     *               in field declaration order (read bytes)).
     */
    public CarStatusData(final String[] floats) {
        // A wrong count throws IllegalArgumentException before parsing; a non-numeric entry throws
        // NumberFormatException from Float.parseFloat.
        if(floats.length != 20)
            throw new IllegalArgumentException(
                "String[] for " + getClass() + " should be " + 20
                    + " long, was " + floats.length);

        // Parsing through a float accepts "3.0" as well as "3"; unlike the byte path, nothing here
        // keeps the result within 0 to 255.
        trackId = UnitConversions.roundToInt(Float.parseFloat(floats[0]));
        teamId = UnitConversions.roundToInt(Float.parseFloat(floats[1]));
        carIndex = UnitConversions.roundToInt(Float.parseFloat(floats[2]));
        lapCount = UnitConversions.roundToInt(Float.parseFloat(floats[3]));

        fuelRemaining = Float.parseFloat(floats[4]);
        fuelCapacity = Float.parseFloat(floats[5]);
        maxRpm = Float.parseFloat(floats[6]);
        idleRpm = Float.parseFloat(floats[7]);

        tyreCompound = UnitConversions.roundToInt(Float.parseFloat(floats[8]));
        tractionControl = UnitConversions.roundToInt(Float.parseFloat(floats[9]));
        antiLockBrakes = UnitConversions.roundToInt(Float.parseFloat(floats[10]));
        pitLimiter = UnitConversions.roundToInt(Float.parseFloat(floats[11]));
        frontBrakeBias = UnitConversions.roundToInt(Float.parseFloat(floats[12]));
        engineMode = UnitConversions.roundToInt(Float.parseFloat(floats[13]));
        rearWingSetting = UnitConversions.roundToInt(Float.parseFloat(floats[14]));
        gearboxMode = UnitConversions.roundToInt(Float.parseFloat(floats[15]));
        throttleLimit = Float.parseFloat(floats[16]);
        brakeLimit = Float.parseFloat(floats[17]);
        ersMode = UnitConversions.roundToInt(Float.parseFloat(floats[18]));
        fuelLimit = Float.parseFloat(floats[19]);
    }

    /**
     * Sets each field to its 1-based declaration position, so toFloatArray returns 1.0 to 20.0 and
     * any reordering is visible.
     */
    public final void fillTestValues() {
        trackId = 1;
        teamId = 2;
        carIndex = 3;
        lapCount = 4;
        fuelRemaining = 5.0f;
        fuelCapacity = 6.0f;
        maxRpm = 7.0f;
        idleRpm = 8.0f;
        tyreCompound = 9;
        tractionControl = 10;
        antiLockBrakes = 11;
        pitLimiter = 12;
        frontBrakeBias = 13;
        engineMode = 14;
        rearWingSetting = 15;
        gearboxMode = 16;
        throttleLimit = 17.0f;
        brakeLimit = 18.0f;
        ersMode = 19;
        fuelLimit = 20.0f;
    }

    public final byte[] toBytes() {
    	// The length equals the byte constructor's required size, so toBytes output can be decoded
    	// directly.
    	final byte[] bytes = new byte[41];
        byte[] chunk;

        // The (byte) cast keeps only the low 8 bits, so only 0 to 255 survive a round trip: 255 is
        // stored as -1 and read back as 255, but 256 is stored as 0.
        bytes[0] = (byte) trackId;
        bytes[1] = (byte) teamId;
        bytes[2] = (byte) carIndex;
        bytes[3] = (byte) lapCount;

        System.arraycopy(chunk = ByteCodec.floatToBytes(fuelRemaining), 0, bytes, 4, chunk.length);
        System.arraycopy(chunk = ByteCodec.floatToBytes(fuelCapacity), 0, bytes, 8, chunk.length);
        System.arraycopy(chunk = ByteCodec.floatToBytes(maxRpm), 0, bytes, 12, chunk.length);
        System.arraycopy(chunk = ByteCodec.floatToBytes(idleRpm), 0, bytes, 16, chunk.length);

        bytes[20] = (byte) tyreCompound;
        bytes[21] = (byte) tractionControl;
        bytes[22] = (byte) antiLockBrakes;
        bytes[23] = (byte) pitLimiter;
        bytes[24] = (byte) frontBrakeBias;
        bytes[25] = (byte) this.engineMode;
        bytes[26] = (byte) this.rearWingSetting;
        bytes[27] = (byte) this.gearboxMode;
        System.arraycopy(chunk = ByteCodec.floatToBytes(this.throttleLimit), 0, bytes, 28, chunk.length);
        System.arraycopy(chunk = ByteCodec.floatToBytes(this.brakeLimit), 0, bytes, 32, chunk.length);
        bytes[36] = (byte) this.ersMode;
        // This copy fills indices 37 to 40, the end of the array; a chunk longer than 4 bytes
        // would throw ArrayIndexOutOfBoundsException.
        System.arraycopy(chunk = ByteCodec.floatToBytes(this.fuelLimit), 0, bytes, 37, chunk.length);
        return bytes;
    }

    /**
     * @return car status data structure cast to float[] from its field values,
     * NOT from toBytes() method result.
     */
    public final float[] toFloatArray() {
        // The indices follow field declaration order, which is the order the String[] constructor
        // reads, so the two forms round-trip.
        float[] floats = new float[20];

        floats[0] = trackId;
        floats[1] = teamId;
        floats[2] = carIndex;
        floats[3] = lapCount;

        floats[4] = fuelRemaining;
        floats[5] = fuelCapacity;
        floats[6] = maxRpm;
        floats[7] = idleRpm;

        floats[8] = tyreCompound;
        floats[9] = tractionControl;
        floats[10] = antiLockBrakes;
        floats[11] = pitLimiter;
        floats[12] = frontBrakeBias;
        floats[13] = engineMode;
        floats[14] = rearWingSetting;
        floats[15] = gearboxMode;

        floats[16] = throttleLimit;
        floats[17] = brakeLimit;
        floats[18] = ersMode;
        floats[19] = fuelLimit;

        return floats;
    }

    public final int getTrackId() {
        return trackId;
    }

    public final int getTeamId() {
        return teamId;
    }

    public final int getCarIndex() {
        return carIndex;
    }

    public final int getLapCount() {
        return lapCount;
    }

    public final float getFuelRemaining() {
        return fuelRemaining;
    }

    public final float getFuelCapacity() {
        return fuelCapacity;
    }

    public final float getMaxRpm() {
        return maxRpm;
    }

    public final float getIdleRpm() {
        return idleRpm;
    }

    public final int getTyreCompound() {
        return tyreCompound;
    }

    public final int getTractionControl() {
        return tractionControl;
    }

    public final int getAntiLockBrakes() {
        return antiLockBrakes;
    }

    public final int getPitLimiter() {
        return pitLimiter;
    }

    public final int getFrontBrakeBias() {
        return frontBrakeBias;
    }

    public final int getEngineMode() {
        return engineMode;
    }

    public final int getRearWingSetting() {
        return rearWingSetting;
    }

    public final int getGearboxMode() {
        return gearboxMode;
    }

    public final float getThrottleLimit() {
        return throttleLimit;
    }

    public final float getBrakeLimit() {
        return brakeLimit;
    }

    public final int getErsMode() {
        return ersMode;
    }

    public final float getFuelLimit() {
        return fuelLimit;
    }
}
