/*
 * Holds one car telemetry sample with nine float readings and nine small integer fields. It
 * converts the sample to and from a 45-byte record or an 18-element float array. The byte
 * constructor and toBytes share one layout: floats at offsets 0 to 35 in steps of four, then one
 * byte per integer field at 36 to 44. The float-array constructor and toFloats share the index
 * order 0 to 17. Each instance built from input of the right length takes a fresh id from a static
 * counter. Input of the wrong length throws when Settings reports debug mode, and otherwise yields
 * an empty sample with id -1.
 */
package unnamed;

public final class CarTelemetry2 {
    /**
     * Set from nextId at construction. The value -1 marks a sample built from input of the wrong
     * length, whose other fields all stay zero.
     */
    private final long id;
    private float worldX;
    private float worldY;
    private float worldZ;
    private float velocityX;
    private float velocityY;
    private float velocityZ;
    private float gForceLateral;
    private float gForceLongitudinal;
    private float gForceVertical;
    private int lap;
    private int position;
    private int pitStops;
    private int tyreWear;
    private int ersMode;
    private int sessionState;
    private int weather;
    private int safetyCar;
    private int flag;
    /**
     * Shared by all three constructors. Each successful construction reads it and increments it,
     * so ids start at 0 and rise by one per instance, while rejected inputs leave it unchanged.
     */
    private static long nextId = 0;

    /**
     * Takes the next id and leaves every reading at zero.
     */
    public CarTelemetry2() {
        id = nextId++;
    }

    /**
     * @param bytes 45-byte array: nine 4-byte floats followed by nine single-byte values
     */
    public CarTelemetry2(final byte[] bytes) {
        // Outside debug mode a wrong length is not reported: the constructor sets id to -1 and
        // returns early, reading no field and leaving the counter untouched.
        if (bytes.length != 45) {
            if (Settings.isDebug()) {
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 45 + " long, was " + bytes.length);
            } else {
                this.id = -1L;
                return;
            }
        }
        this.id = nextId++;
        // Offsets 0 to 35 hold nine 4-byte floats, decoded in whatever byte order
        // ByteCodec.packFloat uses.
        this.worldX = ByteCodec.packFloat(bytes[0], bytes[1], bytes[2], bytes[3]);
        this.worldY = ByteCodec.packFloat(bytes[4], bytes[5], bytes[6], bytes[7]);
        this.worldZ = ByteCodec.packFloat(bytes[8], bytes[9], bytes[10], bytes[11]);
        this.velocityX = ByteCodec.packFloat(bytes[12], bytes[13], bytes[14], bytes[15]);
        this.velocityY = ByteCodec.packFloat(bytes[16], bytes[17], bytes[18], bytes[19]);
        this.velocityZ = ByteCodec.packFloat(bytes[20], bytes[21], bytes[22], bytes[23]);
        this.gForceLateral = ByteCodec.packFloat(bytes[24], bytes[25], bytes[26], bytes[27]);
        this.gForceLongitudinal = ByteCodec.packFloat(bytes[28], bytes[29], bytes[30], bytes[31]);
        this.gForceVertical = ByteCodec.packFloat(bytes[32], bytes[33], bytes[34], bytes[35]);
        // Each byte is widened with its sign, so only values -128 to 127 come through as written.
        // A raw 0xC8 (200 unsigned) is stored as -56, and toBytes casts it back to 0xC8.
        this.lap = bytes[36];
        this.position = bytes[37];
        this.pitStops = bytes[38];
        this.tyreWear = bytes[39];
        this.ersMode = bytes[40];
        this.sessionState = bytes[41];
        this.weather = bytes[42];
        this.safetyCar = bytes[43];
        this.flag = bytes[44];
    }

    public CarTelemetry2(final float[] floats) {
        // Same length rule as the byte constructor: exactly 18 values are required, else it throws
        // in debug mode or builds an empty sample with id -1.
        if (floats.length != 18) {
            if (Settings.isDebug()) {
                throw new IllegalArgumentException("float[] for " + this.getClass() + " should be " + 18 + " long, was " + floats.length);
            } else {
                this.id = -1L;
                return;
            }
        }
        this.id = nextId++;
        this.worldX = floats[0];
        this.worldY = floats[1];
        this.worldZ = floats[2];
        this.velocityX = floats[3];
        this.velocityY = floats[4];
        this.velocityZ = floats[5];
        this.gForceLateral = floats[6];
        this.gForceLongitudinal = floats[7];
        this.gForceVertical = floats[8];
        // The (byte) cast truncates the float toward zero to an int, then keeps its low eight
        // bits. So 3.7 becomes 3 and 300.0 becomes 44, and whole values outside -128 to 127 wrap
        // around.
        this.lap = (byte) floats[9];
        this.position = (byte) floats[10];
        this.pitStops = (byte) floats[11];
        this.tyreWear = (byte) floats[12];
        this.ersMode = (byte) floats[13];
        this.sessionState = (byte) floats[14];
        this.weather = (byte) floats[15];
        this.safetyCar = (byte) floats[16];
        this.flag = (byte) floats[17];
    }

    /**
     * Writes the same layout the byte constructor reads. Each float goes at the next multiple of
     * four, so floatToBytes must return exactly four bytes or the slots overlap or leave gaps. A
     * round trip holds only when its byte order matches packFloat.
     */
    public final byte[] toBytes() {
        final byte[] bytes = new byte[45];
        byte[] floatBytes = ByteCodec.floatToBytes(this.worldX);
        System.arraycopy(floatBytes, 0, bytes, 0, floatBytes.length);
        floatBytes = ByteCodec.floatToBytes(this.worldY);
        System.arraycopy(floatBytes, 0, bytes, 4, floatBytes.length);
        floatBytes = ByteCodec.floatToBytes(this.worldZ);
        System.arraycopy(floatBytes, 0, bytes, 8, floatBytes.length);
        floatBytes = ByteCodec.floatToBytes(this.velocityX);
        System.arraycopy(floatBytes, 0, bytes, 12, floatBytes.length);
        floatBytes = ByteCodec.floatToBytes(this.velocityY);
        System.arraycopy(floatBytes, 0, bytes, 16, floatBytes.length);
        floatBytes = ByteCodec.floatToBytes(this.velocityZ);
        System.arraycopy(floatBytes, 0, bytes, 20, floatBytes.length);
        floatBytes = ByteCodec.floatToBytes(this.gForceLateral);
        System.arraycopy(floatBytes, 0, bytes, 24, floatBytes.length);
        floatBytes = ByteCodec.floatToBytes(this.gForceLongitudinal);
        System.arraycopy(floatBytes, 0, bytes, 28, floatBytes.length);
        floatBytes = ByteCodec.floatToBytes(this.gForceVertical);
        System.arraycopy(floatBytes, 0, bytes, 32, floatBytes.length);
        // The integer fields keep only their low eight bits here, which loses nothing for values
        // that came from the byte constructor.
        bytes[36] = (byte) this.lap;
        bytes[37] = (byte) this.position;
        bytes[38] = (byte) this.pitStops;
        bytes[39] = (byte) this.tyreWear;
        bytes[40] = (byte) this.ersMode;
        bytes[41] = (byte) this.sessionState;
        bytes[42] = (byte) this.weather;
        bytes[43] = (byte) this.safetyCar;
        bytes[44] = (byte) this.flag;
        return bytes;
    }

    /**
     * Indices 9 to 17 widen the integer fields to float, which is exact in the byte range. Passing
     * the result to the float-array constructor rebuilds the same readings under a new id.
     */
    public final float[] toFloats() {
        final var floats = new float[18];
        floats[0] = this.worldX;
        floats[1] = this.worldY;
        floats[2] = this.worldZ;
        floats[3] = this.velocityX;
        floats[4] = this.velocityY;
        floats[5] = this.velocityZ;
        floats[6] = this.gForceLateral;
        floats[7] = this.gForceLongitudinal;
        floats[8] = this.gForceVertical;
        floats[9] = this.lap;
        floats[10] = this.position;
        floats[11] = this.pitStops;
        floats[12] = this.tyreWear;
        floats[13] = this.ersMode;
        floats[14] = this.sessionState;
        floats[15] = this.weather;
        floats[16] = this.safetyCar;
        floats[17] = this.flag;
        return floats;
    }

    public final float getWorldX() {
        return this.worldX;
    }

    public final float getWorldY() {
        return this.worldY;
    }

    public final float getWorldZ() {
        return this.worldZ;
    }

    public final float getVelocityX() {
        return this.velocityX;
    }

    public final float getVelocityY() {
        return this.velocityY;
    }

    public final float getVelocityZ() {
        return this.velocityZ;
    }

    public final float getGForceLateral() {
        return this.gForceLateral;
    }

    public final float getGForceLongitudinal() {
        return this.gForceLongitudinal;
    }

    public final float getGForceVertical() {
        return this.gForceVertical;
    }

    public final int getLap() {
        return this.lap;
    }

    public final int getPosition() {
        return this.position;
    }

    public final int getPitStops() {
        return this.pitStops;
    }

    public final int getTyreWear() {
        return this.tyreWear;
    }

    public final int getErsMode() {
        return this.ersMode;
    }

    public final int getSessionState() {
        return this.sessionState;
    }

    /**
     * Maps sessionState to a PitStatus: 0, 1 and 2 give RACING, PITTING and PIT_GENERAL. Any other
     * value, including a negative one from a signed byte, gives UNKNOWN.
     */
    public final PitStatus getSessionType() {
        switch (this.sessionState) {

            case 0:
                return PitStatus.RACING;
            case 1:
                return PitStatus.PITTING;
            case 2:
                return PitStatus.PIT_GENERAL;
            default:
                return PitStatus.UNKNOWN;
        }
    }

    public final int getWeather() {
        return this.weather;
    }

    public final int getSafetyCar() {
        return this.safetyCar;
    }

    public final int getFlag() {
        return this.flag;
    }
}
