/*
 * Holds one car's position, three rotation values, six integer indices and six speeds, and
 * converts them between a 60-byte packed form, an 18-entry text form and plain accessors. The byte
 * constructor and toBytes share one fixed layout, and the string constructor and toStrings share
 * one fixed order, so each pair round-trips. Each constructor that accepts its input takes the
 * next serial from a static counter shared by all instances. Input of the wrong length either
 * throws in debug mode or leaves a zero-filled object whose serial is -1. getYaw derives an angle
 * from two of the rotation values.
 */
package unnamed;

public final class VehiclePose 
{
    /**
     * Shared by every instance of this class; each constructor that accepts its input takes the
     * current value and then advances it, so serials count up from 0 in creation order.
     */
    private static long instanceCounter = 0;
    /**
     * Final, so each constructor path must assign it exactly once: either the creation number or
     * -1 for rejected input.
     */
    private final long serial;
    
    // Position of the car
    private float posX; 
    private float posY;
    private float posZ;
    // Rotations
    private float rotA;
    private float rotB;
    private float rotC;
    // Indices, stored as int16 values in the packed form
    private int indexA;
    /**
     * Held as int but packed as two bytes each; toBytes writes them with shortToBytes and the byte
     * constructor reads each back from one byte pair.
     */
    private int indexB;
    private int indexC;
    private int indexD;
    private int indexE;
    private int indexF;
    // Speeds
    private float speedA;
    private float speedB;
    private float speedC;
    private float speedD;
    private float speedE;
    private float speedF;

    
    /**
     * This constructor makes a blank set of values.
     */
    public VehiclePose()
    {
        // All data fields keep their Java default of zero; only the serial is set.
        serial = instanceCounter++;        
    }
    
    
    /**
     * This constructor initialises the object from its packed 60-byte form,
     * which needs to be converted into relevant format for access and display.
     * 
     * @param inputBytes the array of 60 packed bytes
     */
    public VehiclePose(byte[] inputBytes)
    {
        // Check if the input length is actually correct for this object.
        if(inputBytes.length != 60)
        {
            // On a length mismatch, debug mode throws; otherwise execution falls through and the
            // object keeps zero in every data field.
            if(RaceTelemetryHub.isDebugMode())
            {
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " " +
                                                   "should be " + 60 + " long, "+
                                                   "was " + inputBytes.length);
            }
            // The return is required because serial is final and the normal assignment at the end
            // must not also run; the shared counter is not advanced for rejected input.
            serial = -1; // puts the object in "invalid" state.
            return;
        }
        
        // unpack the data            
        posX = ByteCodec.packFloat(inputBytes[0], inputBytes[1], inputBytes[2], inputBytes[3]);
        posY = ByteCodec.packFloat(inputBytes[4], inputBytes[5], inputBytes[6], inputBytes[7]);
        posZ = ByteCodec.packFloat(inputBytes[8], inputBytes[9], inputBytes[10], inputBytes[11]);
        rotA = ByteCodec.packFloat(inputBytes[12], inputBytes[13], inputBytes[14], inputBytes[15]);
        rotB = ByteCodec.packFloat(inputBytes[16], inputBytes[17], inputBytes[18], inputBytes[19]);
        rotC = ByteCodec.packFloat(inputBytes[20], inputBytes[21], inputBytes[22], inputBytes[23]);
        indexA = ByteCodec.packSignedShort(inputBytes[24], inputBytes[25]);
        indexB = ByteCodec.packSignedShort(inputBytes[26], inputBytes[27]);
        indexC = ByteCodec.packSignedShort(inputBytes[28], inputBytes[29]);
        indexD = ByteCodec.packSignedShort(inputBytes[30], inputBytes[31]);
        indexE = ByteCodec.packSignedShort(inputBytes[32], inputBytes[33]);
        indexF = ByteCodec.packSignedShort(inputBytes[34], inputBytes[35]);
        speedA = ByteCodec.packFloat(inputBytes[36], inputBytes[37], inputBytes[38], inputBytes[39]);
        speedB = ByteCodec.packFloat(inputBytes[40], inputBytes[41], inputBytes[42], inputBytes[43]);
        speedC = ByteCodec.packFloat(inputBytes[44], inputBytes[45], inputBytes[46], inputBytes[47]);
        speedD = ByteCodec.packFloat(inputBytes[48], inputBytes[49], inputBytes[50], inputBytes[51]);
        speedE = ByteCodec.packFloat(inputBytes[52], inputBytes[53], inputBytes[54], inputBytes[55]);
        speedF = ByteCodec.packFloat(inputBytes[56], inputBytes[57], inputBytes[58], inputBytes[59]);
        
        // Assigned after every field is unpacked, so the counter moves only for input of the
        // accepted length.
        serial = instanceCounter++;        
    }
    
    
    /**
     * This constructor initialises the object from an array of strings,
     * in the layout produced by toStrings().
     * 
     * @param inputStrings the array of 18 value strings
     */
    public VehiclePose(String[] inputStrings)
    {
        // Expects exactly the 18 entries that toStrings produces, in the same order, and applies
        // the same debug-or-invalid handling as the byte constructor.
        if(inputStrings.length != 18)
        {
            if(RaceTelemetryHub.isDebugMode())
            {
                throw new IllegalArgumentException("float[] for " + this.getClass() + " " +
                                                   "should be " + 18 + " long, "+
                                                   "was " + inputStrings.length);
            }
            serial = -1; // puts the object in "invalid" state.
            return;
        }
        
        // Here the serial is taken before any parsing, so a string that Float.parseFloat rejects
        // throws NumberFormatException after the counter has already advanced.
        serial = instanceCounter++;        
        // unpack the data                    
        posX = Float.parseFloat(inputStrings[0]);
        posY = Float.parseFloat(inputStrings[1]);
        posZ = Float.parseFloat(inputStrings[2]);
        rotA = Float.parseFloat(inputStrings[3]);
        rotB = Float.parseFloat(inputStrings[4]);
        rotC = Float.parseFloat(inputStrings[5]);
        // toStrings writes the indices with Float.toString, so 7 arrives as "7.0", which
        // Integer.parseInt would reject; parsing as float first accepts that text before it
        // becomes an int again.
        indexA = UnitConversions.roundToInt(Float.parseFloat(inputStrings[6]));
        indexB = UnitConversions.roundToInt(Float.parseFloat(inputStrings[7]));
        indexC = UnitConversions.roundToInt(Float.parseFloat(inputStrings[8]));
        indexD = UnitConversions.roundToInt(Float.parseFloat(inputStrings[9]));
        indexE = UnitConversions.roundToInt(Float.parseFloat(inputStrings[10]));
        indexF = UnitConversions.roundToInt(Float.parseFloat(inputStrings[11]));
        speedA = Float.parseFloat(inputStrings[12]);
        speedB = Float.parseFloat(inputStrings[13]);
        speedC = Float.parseFloat(inputStrings[14]);
        speedD = Float.parseFloat(inputStrings[15]);
        speedE = Float.parseFloat(inputStrings[16]);
        speedF = Float.parseFloat(inputStrings[17]);
    }
    

    /**
     * Builds the packed form in the order the byte constructor reads it: each piece is copied at
     * cursor, and cursor then advances by that piece's length.
     */
    public final byte[] toBytes()
    {
        // Sized to the fixed total of 6×4 + 6×2 + 6×4 = 24 + 12 + 24 = 60 bytes, the same length
        // the byte constructor demands.
        byte[] result = new byte[60];
        byte[] temp;
        int cursor = 0;
        temp = ByteCodec.floatToBytes(posX);
        System.arraycopy(temp, 0, result, cursor, temp.length);
        cursor = cursor + temp.length; // gets 4
        temp = ByteCodec.floatToBytes(posY);
        System.arraycopy(temp, 0, result, cursor, temp.length);
        cursor = cursor + temp.length; // gets 8
        temp = ByteCodec.floatToBytes(posZ);
        System.arraycopy(temp, 0, result, cursor, temp.length);
        cursor = cursor + temp.length; // gets 12
        temp = ByteCodec.floatToBytes(rotA);
        System.arraycopy(temp, 0, result, cursor, temp.length);
        cursor = cursor + temp.length; // gets 16
        temp = ByteCodec.floatToBytes(rotB);
        System.arraycopy(temp, 0, result, cursor, temp.length);
        cursor = cursor + temp.length; // gets 20
        temp = ByteCodec.floatToBytes(rotC);
        System.arraycopy(temp, 0, result, cursor, temp.length);
        cursor = cursor + temp.length; // gets 24
        // from here on all the bytes are the results of int16 values
        temp = ByteCodec.shortToBytes(indexA);
        System.arraycopy(temp, 0, result, cursor, temp.length);
        cursor = cursor + temp.length; // gets 26
        temp = ByteCodec.shortToBytes(indexB);
        System.arraycopy(temp, 0, result, cursor, temp.length);
        cursor = cursor + temp.length; // gets 28
        temp = ByteCodec.shortToBytes(indexC);
        System.arraycopy(temp, 0, result, cursor, temp.length);
        cursor = cursor + temp.length; // gets 30
        temp = ByteCodec.shortToBytes(indexD);
        System.arraycopy(temp, 0, result, cursor, temp.length);
        cursor = cursor + temp.length; // gets 32
        temp = ByteCodec.shortToBytes(indexE);
        System.arraycopy(temp, 0, result, cursor, temp.length);
        cursor = cursor + temp.length; // gets 34
        temp = ByteCodec.shortToBytes(indexF);
        System.arraycopy(temp, 0, result, cursor, temp.length);
        cursor = cursor + temp.length; // gets 36
        // then, the speeds
        temp = ByteCodec.floatToBytes(speedA);
        System.arraycopy(temp, 0, result, cursor, temp.length);
        cursor = cursor + temp.length; // gets 40
        temp = ByteCodec.floatToBytes(speedB);
        System.arraycopy(temp, 0, result, cursor, temp.length);
        cursor = cursor + temp.length; // gets 44
        temp = ByteCodec.floatToBytes(speedC);
        System.arraycopy(temp, 0, result, cursor, temp.length);
        cursor = cursor + temp.length; // gets 48
        temp = ByteCodec.floatToBytes(speedD);
        System.arraycopy(temp, 0, result, cursor, temp.length);
        cursor = cursor + temp.length; // gets 52
        temp = ByteCodec.floatToBytes(speedE);
        System.arraycopy(temp, 0, result, cursor, temp.length);
        cursor = cursor + temp.length; // gets 56
        temp = ByteCodec.floatToBytes(speedF);
        System.arraycopy(temp, 0, result, cursor, temp.length);
        cursor = cursor + temp.length; // gets 60
        return result; 
    }
    
    
    /**
     * Produces the text form that the string constructor reads, with one entry per field in packed
     * order; after reset(), entry i holds the text of i+1, so result[6] is "7.0".
     */
    public final String[] toStrings()
    {
        String[] result = new String[18];
        result[0] = Float.toString(posX);
        result[1] = Float.toString(posY);
        result[2] = Float.toString(posZ);
        result[3] = Float.toString(rotA);
        result[4] = Float.toString(rotB);
        result[5] = Float.toString(rotC);
        // The int index values are widened to float here, so their text always carries a decimal
        // part.
        result[6] = Float.toString(indexA);
        result[7] = Float.toString(indexB);
        result[8] = Float.toString(indexC);
        result[9] = Float.toString(indexD);
        result[10] = Float.toString(indexE);
        result[11] = Float.toString(indexF);
        result[12] = Float.toString(speedA);
        result[13] = Float.toString(speedB);
        result[14] = Float.toString(speedC);
        result[15] = Float.toString(speedD);
        result[16] = Float.toString(speedE);
        result[17] = Float.toString(speedF);
        return result;        
    }
    
    
    /**
     * Stores placeholder values 1 to 18 in all fields.
     */
    public final void reset()
    {
        // Follows the same order as toStrings and the packed layout, so each placeholder shows
        // where its field lands in either form.
        posX = 1.0f;
        posY = 2.0f;
        posZ = 3.0f;
        rotA = 4.0f;
        rotB = 5.0f;
        rotC = 6.0f;
        indexA = 7;
        indexB = 8;
        indexC = 9;
        indexD = 10;
        indexE = 11;
        indexF = 12;
        speedA = 13.0f;
        speedB = 14.0f;
        speedC = 15.0f;
        speedD = 16.0f;
        speedE = 17.0f;
        speedF = 18.0f;
    }
    
    
    /**
     * Only the position components are reachable; any other Axis constant falls to the default and
     * yields 0f, and a null argument makes the switch throw NullPointerException.
     */
    public final float getComponent(Axis a)
    {
        switch(a)
        {
            case X:
                return posX;
            case Y:
                return posY;
            case Z:
                return posZ;
            default:
                return 0f;
        }
    }
    
    
    public final float getPosX(){ return posX; }
    
    public final void setPosX(float posX)
    {
        this.posX = posX;
    }
    
    
    public final float getPosY(){ return posY; }
    
    public final void setPosY(float posY)
    {
        this.posY = posY;
    }
    
    
    public final float getPosZ(){ return posZ; }
    
    public final void setPosZ(float posZ)
    {
        this.posZ = posZ;
    }
    
    
    /**
     * Rotations have getters but no setters; they change only through the constructors or reset.
     */
    public final float getRotA(){ return rotA; }
    public final float getRotB(){ return rotB; }
    public final float getRotC(){ return rotC; }
    
    
    public final float getSpeedA(){ return speedA; }
    public final void setSpeedA(float speedA)
    {
        this.speedA = speedA;
    }
    
    
    public final float getSpeedB(){ return speedB; }
    
    public final void setSpeedB(float speedB)
    {
        this.speedB = speedB;
    }
    
    
    /**
     * Only speedA and speedB have setters; speedC to speedF change only through the constructors
     * or reset.
     */
    public final float getSpeedC(){ return speedC; }
    public final float getSpeedD(){ return speedD; }
    public final float getSpeedE(){ return speedE; }
    public final float getSpeedF(){ return speedF; }
    
    
    /**
     * Shows the three position components and speedF only; after reset() the text is "(1.0, 2.0,
     * 3.0,18.0)".
     */
    @Override
    public final String toString()
    {
        return "(" + posX + ", " 
                   + posY + ", " 
                   + posZ + "," 
                   + speedF + ")";
    }
    
    
    /**
     * Calculates an angle in radians as atan2(-rotA, rotC).
     * @return yaw of the car.
     */
    public final double getYaw() 
    {
        // Math.atan2 takes y first, so -rotA acts as y and rotC as x, giving a result in -π..π;
        // for example, rotA = -1 and rotC = 0 gives π/2, and rotA = 0 and rotC = 1 gives 0.
        return Math.atan2(-rotA, rotC);
    }
}
