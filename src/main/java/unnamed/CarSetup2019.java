package unnamed;

/**
 * Car setup feed.
 *
 * Index	Bytes	Description
 * p[0]	1	byte	Front wing aero
 * p[1]	1	byte	Rear wing aero
 * p[2]	1	byte	Differential adjustment on throttle
 * p[3]	1	byte	Differential adjustment off throttle
 * p[4]	4	float	Front camber angle
 * p[5]	4	float	Rear camber angle
 * p[6]	4	float	Front toe
 * p[7]	4	float	Rear toe
 * p[8]	1	byte	Front suspension
 * p[9]	1	byte	Rear suspension
 * p[10]	1	byte	Front anti-roll bar
 * p[11]	1	byte	Rear anti-roll bar
 * p[12]	1	byte	Front suspension height
 * p[13]	1	byte	Rear suspension height
 * p[14]	1	byte	Brake pressure
 * p[15]	1	byte	Brake bias
 * p[16]	4	float	Front tyre pressure
 * p[17]	4	float	Rear tyre pressure
 * p[18]	1	byte	Ballast weight
 * p[19]	4	float	Fuel load
 */
public final class CarSetup2019 {

    /**
     * Shared by every instance. Each accepted construction takes the next value, starting at 0.
     * Rejected input leaves the counter unchanged.
     */
    private static long instanceCounter = 0;
    private final long instanceId;

    private int frontWing;
    private int rearWing;
    private int onThrottle;
    private int offThrottle;
    private float frontCamber;
    private float rearCamber;
    private float frontToe;
    private float rearToe;
    private int frontSuspension;
    private int rearSuspension;
    private int frontAntiRollBar;
    private int rearAntiRollBar;
    private int frontSuspensionHeight;
    private int rearSuspensionHeight;
    private int brakePressure;
    private int brakeBias;
    private float frontTyrePressure;
    private float rearTyrePressure;
    private int ballastWeight;
    private float fuelLoad;

    /**
     * Empty constructor.
     */
    public CarSetup2019() {
        this.instanceId = instanceCounter++;
    }

    /**
     * Initiate an instance off the received byte array.
     *
     * @param bytes received byte array
     */
    public CarSetup2019(final byte[] bytes) {
        // The 41 bytes are the twenty fields packed without gaps. The p[n] numbers in the class
        // comment are field positions, not byte offsets. Bytes 0-3 are single bytes, 4-19 hold
        // four floats, 20-27 are single bytes, 28-35 hold two floats, 36 is the ballast byte and
        // 37-40 are the fuel load.
        if (bytes.length != 41) {
            // Outside debug mode a wrong length is not an error. The instance keeps every field at
            // zero, gets instanceId -1 and does not advance the counter.
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bytes[] for " + getClass() + " should be " + 41 + " long, was " + bytes.length);
            } else {
                // instanceId is final, so this early return must still assign it.
                this.instanceId = -1;
                return;
            }
        }
        this.instanceId = instanceCounter++;
        // Single bytes are read unsigned, giving 0 to 255, so a raw byte of -1 becomes 255.
        frontWing = Byte.toUnsignedInt(bytes[0]);
        rearWing = Byte.toUnsignedInt(bytes[1]);
        onThrottle = Byte.toUnsignedInt(bytes[2]);
        offThrottle = Byte.toUnsignedInt(bytes[3]);
        // Each float spans four consecutive bytes. These offsets must stay equal to the ones
        // toBytes writes, or a round trip through bytes moves values into the wrong fields.
        frontCamber = ByteCodec.packFloat(bytes[4], bytes[5], bytes[6], bytes[7]);
        rearCamber = ByteCodec.packFloat(bytes[8], bytes[9], bytes[10], bytes[11]);
        frontToe = ByteCodec.packFloat(bytes[12], bytes[13], bytes[14], bytes[15]);
        rearToe = ByteCodec.packFloat(bytes[16], bytes[17], bytes[18], bytes[19]);
        frontSuspension = Byte.toUnsignedInt(bytes[20]);
        rearSuspension = Byte.toUnsignedInt(bytes[21]);
        frontAntiRollBar = Byte.toUnsignedInt(bytes[22]);
        rearAntiRollBar = Byte.toUnsignedInt(bytes[23]);
        frontSuspensionHeight = Byte.toUnsignedInt(bytes[24]);
        rearSuspensionHeight = Byte.toUnsignedInt(bytes[25]);
        brakePressure = Byte.toUnsignedInt(bytes[26]);
        brakeBias = Byte.toUnsignedInt(bytes[27]);
        frontTyrePressure = ByteCodec.packFloat(bytes[28], bytes[29], bytes[30], bytes[31]);
        rearTyrePressure = ByteCodec.packFloat(bytes[32], bytes[33], bytes[34], bytes[35]);
        ballastWeight = Byte.toUnsignedInt(bytes[36]);
        fuelLoad = ByteCodec.packFloat(bytes[37], bytes[38], bytes[39], bytes[40]);
    }

    /**
     * Initiate an instance off the given values in String form.
     *
     * @param strings all external values, in String form
     */
    public CarSetup2019(final String[] strings) {
        // Entry n is field p[n], the same order toFloats uses.
        if (strings.length != 20) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("String[] for " + getClass() + " should be " + 20 + " long, was " + strings.length);
            } else {
                this.instanceId = -1;
                return;
            }
        }
        this.instanceId = instanceCounter++;
        // Integer fields are parsed as floats first, so text such as "3.0" is accepted. Text that
        // is not a number makes Float.parseFloat throw NumberFormatException even outside debug
        // mode, and a null entry throws as well.
        frontWing = UnitConversions.roundToInt(Float.parseFloat(strings[0]));
        rearWing = UnitConversions.roundToInt(Float.parseFloat(strings[1]));
        onThrottle = UnitConversions.roundToInt(Float.parseFloat(strings[2]));
        offThrottle = UnitConversions.roundToInt(Float.parseFloat(strings[3]));
        frontCamber = Float.parseFloat(strings[4]);
        rearCamber = Float.parseFloat(strings[5]);
        frontToe = Float.parseFloat(strings[6]);
        rearToe = Float.parseFloat(strings[7]);
        frontSuspension = UnitConversions.roundToInt(Float.parseFloat(strings[8]));
        rearSuspension = UnitConversions.roundToInt(Float.parseFloat(strings[9]));
        frontAntiRollBar = UnitConversions.roundToInt(Float.parseFloat(strings[10]));
        rearAntiRollBar = UnitConversions.roundToInt(Float.parseFloat(strings[11]));
        frontSuspensionHeight = UnitConversions.roundToInt(Float.parseFloat(strings[12]));
        rearSuspensionHeight = UnitConversions.roundToInt(Float.parseFloat(strings[13]));
        brakePressure = UnitConversions.roundToInt(Float.parseFloat(strings[14]));
        brakeBias = UnitConversions.roundToInt(Float.parseFloat(strings[15]));
        frontTyrePressure = Float.parseFloat(strings[16]);
        rearTyrePressure = Float.parseFloat(strings[17]);
        ballastWeight = UnitConversions.roundToInt(Float.parseFloat(strings[18]));
        fuelLoad = Float.parseFloat(strings[19]);
    }

    /**
     * Sets all fields to fixed sample values.
     */
    public void resetDefaults() {
        // Each field gets its own position plus one. A field written to the wrong slot in toBytes
        // or toFloats then shows up as an out-of-sequence value.
        frontWing = 1;
        rearWing = 2;
        onThrottle = 3;
        offThrottle = 4;
        frontCamber = 5;
        rearCamber = 6;
        frontToe = 7;
        rearToe = 8;
        frontSuspension = 9;
        rearSuspension = 10;
        frontAntiRollBar = 11;
        rearAntiRollBar = 12;
        frontSuspensionHeight = 13;
        rearSuspensionHeight = 14;
        brakePressure = 15;
        brakeBias = 16;
        frontTyrePressure = 17;
        rearTyrePressure = 18;
        ballastWeight = 19;
        fuelLoad = 20;
    }

    /**
     * Convert all fields of this instance to its byte[] counterpart.
     *
     * @return field values in byte[] form
     */
    public byte[] toBytes() {
        // Same length the byte constructor checks for, so the result can be fed straight back into
        // it.
        byte[] bytes = new byte[41];
        // The cast keeps only the low eight bits. 255 is stored as -1 and read back as 255, while
        // 300 would come back as 44.
        bytes[0] = (byte) frontWing;
        bytes[1] = (byte) rearWing;
        bytes[2] = (byte) onThrottle;
        bytes[3] = (byte) offThrottle;
        byte[] frontCamberBytes = ByteCodec.floatToBytes(frontCamber);
        System.arraycopy(frontCamberBytes, 0, bytes, 4, frontCamberBytes.length);
        byte[] rearCamberBytes = ByteCodec.floatToBytes(rearCamber);
        System.arraycopy(rearCamberBytes, 0, bytes, 8, rearCamberBytes.length);
        byte[] frontToeBytes = ByteCodec.floatToBytes(frontToe);
        System.arraycopy(frontToeBytes, 0, bytes, 12, frontToeBytes.length);
        byte[] rearToeBytes = ByteCodec.floatToBytes(rearToe);
        System.arraycopy(rearToeBytes, 0, bytes, 16, rearToeBytes.length);
        bytes[20] = (byte) frontSuspension;
        bytes[21] = (byte) rearSuspension;
        bytes[22] = (byte) frontAntiRollBar;
        bytes[23] = (byte) rearAntiRollBar;
        bytes[24] = (byte) frontSuspensionHeight;
        bytes[25] = (byte) rearSuspensionHeight;
        bytes[26] = (byte) brakePressure;
        bytes[27] = (byte) brakeBias;
        byte[] frontTyrePressureBytes = ByteCodec.floatToBytes(frontTyrePressure);
        System.arraycopy(frontTyrePressureBytes, 0, bytes, 28, frontTyrePressureBytes.length);
        byte[] rearTyrePressureBytes = ByteCodec.floatToBytes(rearTyrePressure);
        System.arraycopy(rearTyrePressureBytes, 0, bytes, 32, rearTyrePressureBytes.length);
        bytes[36] = (byte) ballastWeight;
        byte[] fuelLoadBytes = ByteCodec.floatToBytes(fuelLoad);
        System.arraycopy(fuelLoadBytes, 0, bytes, 37, fuelLoadBytes.length);
        return bytes;
    }

    /**
     * Convert all fields of this instance to its float[] counterpart.
     *
     * @return field values in float[] form
     */
    public float[] toFloats() {
        // One entry per field in p[n] order. Int fields hold byte-range values, which widen to
        // float exactly.
        float[] floats = new float[20];
        floats[0] = frontWing;
        floats[1] = rearWing;
        floats[2] = onThrottle;
        floats[3] = offThrottle;
        floats[4] = frontCamber;
        floats[5] = rearCamber;
        floats[6] = frontToe;
        floats[7] = rearToe;
        floats[8] = frontSuspension;
        floats[9] = rearSuspension;
        floats[10] = frontAntiRollBar;
        floats[11] = rearAntiRollBar;
        floats[12] = frontSuspensionHeight;
        floats[13] = rearSuspensionHeight;
        floats[14] = brakePressure;
        floats[15] = brakeBias;
        floats[16] = frontTyrePressure;
        floats[17] = rearTyrePressure;
        floats[18] = ballastWeight;
        floats[19] = fuelLoad;
        return floats;
    }

    /**
     * Gets the front wing aero.
     *
     * @return the front wing aero.
     */
    public int getFrontWing() {
        return frontWing;
    }

    /**
     * Gets the rear wing aero.
     *
     * @return the rear wing aero.
     */
    public int getRearWing() {
        return rearWing;
    }

    /**
     * Gets the differential adjustment on throttle.
     *
     * @return the differential adjustment on throttle.
     */
    public int getOnThrottle() {
        return onThrottle;
    }

    /**
     * Gets the differential adjustment off throttle.
     *
     * @return the differential adjustment off throttle.
     */
    public int getOffThrottle() {
        return offThrottle;
    }

    /**
     * Gets the front camber angle.
     *
     * @return the front camber angle.
     */
    public float getFrontCamber() {
        return frontCamber;
    }

    /**
     * Gets the rear camber angle.
     *
     * @return the rear camber angle.
     */
    public float getRearCamber() {
        return rearCamber;
    }

    /**
     * Gets the front toe.
     *
     * @return the front toe.
     */
    public float getFrontToe() {
        return frontToe;
    }

    /**
     * Gets the rear toe.
     *
     * @return the rear toe.
     */
    public float getRearToe() {
        return rearToe;
    }

    /**
     * Gets the front suspension.
     *
     * @return the front suspension.
     */
    public int getFrontSuspension() {
        return frontSuspension;
    }

    /**
     * Gets the rear suspension.
     *
     * @return the rear suspension.
     */
    public int getRearSuspension() {
        return rearSuspension;
    }

    /**
     * Gets the front anti-roll bar.
     *
     * @return the front anti-roll bar.
     */
    public int getFrontAntiRollBar() {
        return frontAntiRollBar;
    }

    /**
     * Gets the rear anti-roll bar.
     *
     * @return the rear anti-roll bar.
     */
    public int getRearAntiRollBar() {
        return rearAntiRollBar;
    }

    /**
     * Gets the front suspension height.
     *
     * @return the front suspension height.
     */
    public int getFrontSuspensionHeight() {
        return frontSuspensionHeight;
    }

    /**
     * Gets the rear suspension height.
     *
     * @return the rear suspension height.
     */
    public int getRearSuspensionHeight() {
        return rearSuspensionHeight;
    }

    /**
     * Gets the brake pressure.
     *
     * @return the brake pressure.
     */
    public int getBrakePressure() {
        return brakePressure;
    }

    /**
     * Gets the brake bias.
     *
     * @return the brake bias.
     */
    public int getBrakeBias() {
        return brakeBias;
    }

    /**
     * Gets the front tyre pressure.
     *
     * @return the front tyre pressure.
     */
    public float getFrontTyrePressure() {
        return frontTyrePressure;
    }

    /**
     * Gets the rear tyre pressure.
     *
     * @return the rear tyre pressure.
     */
    public float getRearTyrePressure() {
        return rearTyrePressure;
    }

    /**
     * Gets the ballast weight.
     *
     * @return the ballast weight.
     */
    public int getBallastWeight() {
        return ballastWeight;
    }

    /**
     * Gets the fuel load.
     *
     * @return the fuel load.
     */
    public float getFuelLoad() {
        return fuelLoad;
    }
}
