/*
 * Holds one car's motion and race-state sample and converts it between three forms: a fixed
 * 60-byte record, an 18-entry string array, and an 18-entry float array. The byte and string
 * constructors each fill every field in one fixed order, and toBytes and toFloatArray write the
 * fields back out in that same order. The position, velocity, angular velocity and g-force triples
 * are floats. The six race-state values are ints that get 2-byte slots in the byte form and float
 * entries in the array forms.
 */
package unnamed;

/**
 * Car physics data structure.
 */
public final class CarPhysicsData {
    private float posX;
    private float posY;
    private float posZ;

    private float velX;
    private float velY;
    private float velZ;

    /**
     * These six int fields sit between the velocity and angular-velocity triples in every
     * serialized form: byte offsets 24 to 35, and array indices 6 to 11.
     */
    private int lapNumber;
    private int racePosition;
    private int tyreCompound;
    private int fuelMix;
    private int pitStatus;
    private int drsStatus;

    private float angularVelX;
    private float angularVelY;
    private float angularVelZ;

    private float gForceX;
    private float gForceY;
    private float gForceZ;

    /**
     * Leaves every field at zero; fillTestValues or the setters are the only ways shown to
     * populate an instance built this way.
     */
    public CarPhysicsData() {
    }

    /**
     * Byte layout: six floats at 0 to 23 (position, then velocity), six 2-byte integers at 24 to
     * 35, then six floats at 36 to 59 (angular velocity, then g-force), totalling 4*6 + 2*6 + 4*6
     * = 60.
     */
    public CarPhysicsData(byte[] bytes) {
        // The length check runs before any index is read, so a short or long array fails with
        // IllegalArgumentException rather than ArrayIndexOutOfBoundsException; a null array throws
        // NullPointerException at bytes.length.
        if(bytes.length != 60)
            throw new IllegalArgumentException(
                "bytes[] for " + getClass() + " should be " + 60
                    + " long, was " + bytes.length);

        posX = ByteCodec.packFloat(bytes[0], bytes[1], bytes[2], bytes[3]);
        posY = ByteCodec.packFloat(bytes[4], bytes[5], bytes[6], bytes[7]);
        posZ = ByteCodec.packFloat(bytes[8], bytes[9], bytes[10], bytes[11]);

        velX = ByteCodec.packFloat(bytes[12], bytes[13], bytes[14], bytes[15]);
        velY = ByteCodec.packFloat(bytes[16], bytes[17], bytes[18], bytes[19]);
        velZ = ByteCodec.packFloat(bytes[20], bytes[21], bytes[22], bytes[23]);

        // Each integer field takes a pair of adjacent bytes, which ByteCodec.packSignedShort
        // combines; the pairs start at even offsets 24, 26 and so on up to 34.
        lapNumber = ByteCodec.packSignedShort(bytes[24], bytes[25]);
        racePosition = ByteCodec.packSignedShort(bytes[26], bytes[27]);
        tyreCompound = ByteCodec.packSignedShort(bytes[28], bytes[29]);
        fuelMix = ByteCodec.packSignedShort(bytes[30], bytes[31]);
        pitStatus = ByteCodec.packSignedShort(bytes[32], bytes[33]);
        drsStatus = ByteCodec.packSignedShort(bytes[34], bytes[35]);

        // The float reads resume at 36 because the integer block ends at 35.
        angularVelX = ByteCodec.packFloat(bytes[36], bytes[37], bytes[38], bytes[39]);
        angularVelY = ByteCodec.packFloat(bytes[40], bytes[41], bytes[42], bytes[43]);
        angularVelZ = ByteCodec.packFloat(bytes[44], bytes[45], bytes[46], bytes[47]);

        gForceX = ByteCodec.packFloat(bytes[48], bytes[49], bytes[50], bytes[51]);
        gForceY = ByteCodec.packFloat(bytes[52], bytes[53], bytes[54], bytes[55]);
        gForceZ = ByteCodec.packFloat(bytes[56], bytes[57], bytes[58], bytes[59]);
    }

    /**
     * Expects the 18 values in the same order that toFloatArray produces, so the string forms of a
     * toFloatArray result can be fed back here.
     */
    public CarPhysicsData(final String[] floats) {
        // Each entry is parsed with Float.parseFloat, so a non-numeric entry throws
        // NumberFormatException, and a null entry throws NullPointerException.
        if(floats.length != 18)
            throw new IllegalArgumentException(
                    "float[] for " + getClass() + " should be " + 18
                            + " long, was " + floats.length);

        posX = Float.parseFloat(floats[0]);
        posY = Float.parseFloat(floats[1]);
        posZ = Float.parseFloat(floats[2]);

        velX = Float.parseFloat(floats[3]);
        velY = Float.parseFloat(floats[4]);
        velZ = Float.parseFloat(floats[5]);

        // Integer fields are parsed as floats first, so text such as "7.0" is accepted, and the
        // float then goes through UnitConversions.roundToInt.
        lapNumber = UnitConversions.roundToInt(Float.parseFloat(floats[6]));
        racePosition = UnitConversions.roundToInt(Float.parseFloat(floats[7]));
        tyreCompound = UnitConversions.roundToInt(Float.parseFloat(floats[8]));
        fuelMix = UnitConversions.roundToInt(Float.parseFloat(floats[9]));
        pitStatus = UnitConversions.roundToInt(Float.parseFloat(floats[10]));
        drsStatus = UnitConversions.roundToInt(Float.parseFloat(floats[11]));

        angularVelX = Float.parseFloat(floats[12]);
        angularVelY = Float.parseFloat(floats[13]);
        angularVelZ = Float.parseFloat(floats[14]);

        gForceX = Float.parseFloat(floats[15]);
        gForceY = Float.parseFloat(floats[16]);
        gForceZ = Float.parseFloat(floats[17]);
    }

    /**
     * @return car physics data structure serialized to bytes.
     */
    public final byte[] toBytes() {
        // The size matches the byte constructor's required length, so the result can be passed
        // straight back to CarPhysicsData(byte[]).
        final byte[] bytes = new byte[60];
        byte[] chunk;

        // floats: position [0-2], velocity [3-5]
        System.arraycopy(chunk = ByteCodec.floatToBytes(posX), 0, bytes, 0, chunk.length);
        System.arraycopy(chunk = ByteCodec.floatToBytes(posY), 0, bytes, 4, chunk.length);
        System.arraycopy(chunk = ByteCodec.floatToBytes(posZ), 0, bytes, 8, chunk.length);

        System.arraycopy(chunk = ByteCodec.floatToBytes(velX), 0, bytes, 12, chunk.length);
        System.arraycopy(chunk = ByteCodec.floatToBytes(velY), 0, bytes, 16, chunk.length);
        System.arraycopy(chunk = ByteCodec.floatToBytes(velZ), 0, bytes, 20, chunk.length);

        // shorts: lap (int), race position (int), tyre compound (int), fuel mix (int), pit status (int), drs (int)
        System.arraycopy(chunk = ByteCodec.shortToBytes(lapNumber), 0, bytes, 24, chunk.length);
        // The destination offsets are fixed: they step by 2 here and by 4 for the floats. A chunk
        // from ByteCodec longer than that step would overwrite the next slot, or run past index 59
        // and throw.
        System.arraycopy(chunk = ByteCodec.shortToBytes(racePosition), 0, bytes, 26, chunk.length);
        System.arraycopy(chunk = ByteCodec.shortToBytes(tyreCompound), 0, bytes, 28, chunk.length);
        System.arraycopy(chunk = ByteCodec.shortToBytes(fuelMix), 0, bytes, 30, chunk.length);
        System.arraycopy(chunk = ByteCodec.shortToBytes(pitStatus), 0, bytes, 32, chunk.length);
        System.arraycopy(chunk = ByteCodec.shortToBytes(drsStatus), 0, bytes, 34, chunk.length);

        // floats: angular velocity [6-8]
        System.arraycopy(chunk = ByteCodec.floatToBytes(angularVelX), 0, bytes, 36, chunk.length);
        System.arraycopy(chunk = ByteCodec.floatToBytes(angularVelY), 0, bytes, 40, chunk.length);
        System.arraycopy(chunk = ByteCodec.floatToBytes(angularVelZ), 0, bytes, 44, chunk.length);

        // floats: Gs component [9-11]
        System.arraycopy(chunk = ByteCodec.floatToBytes(gForceX), 0, bytes, 48, chunk.length);
        System.arraycopy(chunk = ByteCodec.floatToBytes(gForceY), 0, bytes, 52, chunk.length);
        System.arraycopy(chunk = ByteCodec.floatToBytes(gForceZ), 0, bytes, 56, chunk.length);

        return bytes;
    }

    /**
     * @return car physics data structure cast to float[] from its field values,
     * NOT from toBytes() method result.
     */
    public final float[] toFloatArray() {
        // Index order matches the String[] constructor; the integer fields are stored as floats at
        // 6 to 11.
        final float[] floats = new float[18];

        // floats[0,1,2] = position (floats)
        floats[0] = posX;
        floats[1] = posY;
        floats[2] = posZ;

        // floats[3,4,5] = velocity (floats)
        floats[3] = velX;
        floats[4] = velY;
        floats[5] = velZ;

        // floats[6..11] = integer values
        floats[6] = (float) lapNumber;
        // An int-to-float widening is exact for magnitudes up to 2^24, which covers any value that
        // fits in the 2-byte slot.
        floats[7] = (float) racePosition;
        floats[8] = (float) tyreCompound;
        floats[9] = (float) fuelMix;
        floats[10] = (float) pitStatus;
        floats[11] = (float) drsStatus;

        // floats[12,13,14] = angular velocity (floats)
        floats[12] = angularVelX;
        floats[13] = angularVelY;
        floats[14] = angularVelZ;

        // floats[15,16,17] = Gs component (floats)
        floats[15] = gForceX;
        floats[16] = gForceY;
        floats[17] = gForceZ;

        return floats;
    }

    /**
     * Sets each field to its 1-based position in toFloatArray order, so toFloatArray returns 1.0
     * to 18.0 with floats[i] == i + 1. A misplaced index or byte offset then shows up as an
     * out-of-sequence value.
     */
    public final void fillTestValues() {
        posX=1.0f;
        posY=2.0f;
        posZ=3.0f;

        velX=4.0f;
        velY=5.0f;
        velZ=6.0f;

        lapNumber = 7;
        racePosition = 8;
        tyreCompound = 9;
        fuelMix = 10;
        pitStatus = 11;
        drsStatus = 12;

        angularVelX=13.0f;
        angularVelY=14.0f;
        angularVelZ=15.0f;

        gForceX=16.0f;
        gForceY=17.0f;
        gForceZ=18.0f;
    }

    /**
     * @return car speed in km/h
     */
    public final float getSpeedKmh() {
        // Uses only the X and Z velocity components, so vertical velocity is ignored, and the
        // factor 3.6 converts metres per second to km/h. Example: velX = 3 and velZ = 4 give
        // sqrt(9 + 16) = 5, and 5 * 3.6 = 18 km/h.
        return (float) (3.6f * Math.sqrt(Math.pow(velX, 2.0) + Math.pow(velZ, 2.0)));
    }

    public final float getPosX() {
        return posX;
    }

    public final void setPosX(final float posX) {
        this.posX = posX;
    }

    public final float getPosY() {
        return posY;
    }

    public final void setPosY(final float posY) {
        this.posY = posY;
    }

    public final float getPosZ() {
        return posZ;
    }

    public final void setPosZ(final float posZ) {
        this.posZ = posZ;
    }

    public final float getVelX() {
        return velX;
    }

    public final float getVelY() {
        return velY;
    }

    public final float getVelZ() {
        return velZ;
    }

    public final float getAngularVelX() {
        return angularVelX;
    }

    public final void setAngularVelX(final float angularVelX) {
        this.angularVelX = angularVelX;
    }

    public final float getAngularVelY() {
        return angularVelY;
    }

    public final void setAngularVelY(final float angularVelY) {
        this.angularVelY = angularVelY;
    }

    public final float getAngularVelZ() {
        return angularVelZ;
    }

    public final float getGForceX() {
        return gForceX;
    }

    public final float getGForceY() {
        return gForceY;
    }

    public final float getGForceZ() {
        return gForceZ;
    }

    @Override
    public final String toString() {
        // Prints the position triple only, for example "(1.0, 2.0, 3.0)" after fillTestValues; no
        // other fields appear.
        return "(" + posX + ", " + posY + ", " + posZ + ")";
    }
}
