/*
 * Holds per-wheel data for four wheels (one float value, one mark and one state each) plus
 * eighteen single-byte values, and converts them between a 42-byte packed form and a 30-entry text
 * form. Per-wheel arrays are addressed through Wheel.getFeedIndex(), while both external forms
 * list the wheels in a fixed order. The byte constructor and toBytes share one layout, and the
 * string constructor and toStrings share one order, so each pair round-trips values in range. A
 * static counter shared by all instances gives each accepted object a serial, and wrong-length
 * bytes either throw in debug mode or leave serial -1. setDefaults fills recognisable test values.
 */
package unnamed;

public final class WheelStatus
{
    /**
     * Separate from the counter in VehiclePose; each constructor that accepts its input takes the
     * current value and then advances it.
     */
    private static long instanceCounter = 0;
    private final long serial;
    
    /**
     * Each array has one slot per wheel, addressed by Wheel.getFeedIndex(), so that method must
     * yield 0..3; the packed and text forms always list wheels as rear-left, rear-right,
     * front-left, front-right, whatever slot each one maps to.
     */
    private float[] wheelValues = new float[4]; // 4x wheel {10,30,50,70}
    private int[] wheelMarks = new int[4]; // 4x wheel {11,33,55,77}
    private int[] wheelStates = new int[4]; // 4x wheel {12,32,53,74}
    /**
     * Eighteen one-byte values, packed at bytes 24..41 and text entries 12..29 in declaration
     * order F to W.
     */
    private int             flagF;
    private int             flagG;
    private int             flagH;
    private int             flagI;
    private int             flagJ;
    private int             flagK;
    private int             flagL;
    private int             flagM;
    private int             flagN;
    private int             flagO;
    private int             flagP;
    private int             flagQ;
    private int             flagR;
    private int             flagS;
    private int             flagT;
    private int             flagU;
    private int             flagV;
    private int             flagW;
    
    /**
     * This constructor makes a blank set of values.
     */
    public WheelStatus()
    {
        // The arrays are allocated where they are declared, so a blank object holds zeros rather
        // than null arrays.
        serial = instanceCounter++;    
    }
    
    
    /**
     * This constructor initialises the object from its packed 42-byte form,
     * which needs to be converted into relevant format for access and display.
     * 
     * @param inputBytes the array of 42 packed bytes
     */
    public WheelStatus(byte[] inputBytes)
    {
        // Check if the input length is actually correct for this object.
        if(inputBytes.length != 42)
        {
            // On a length mismatch, debug mode throws; otherwise the object keeps zero in every
            // data field.
            if(RaceTelemetryHub.isDebugMode())
            {
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " " +
                                                   "should be " + 42 + " long, "+
                                                   "was " + inputBytes.length);
            }
            // The return is required because serial is final and the assignment at the end must
            // not also run; the counter is not advanced for rejected input.
            serial = -1; // puts the object in "invalid" state.
            return;  
        }
        
        /*
        To store each float, one needs to convert four bytes to a single float.
        */
        wheelValues[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(inputBytes[0], inputBytes[1], 
                                                              inputBytes[2],inputBytes[3]);
        // Bytes 0-15 are four 4-byte groups, one per wheel in the fixed order; for example,
        // FRONT_LEFT reads bytes 8..11.
        wheelValues[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(inputBytes[4], inputBytes[5], 
                                                              inputBytes[6],inputBytes[7]);
        wheelValues[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(inputBytes[8], inputBytes[9], 
                                                              inputBytes[10],inputBytes[11]);
        wheelValues[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(inputBytes[12], inputBytes[13], 
                                                              inputBytes[14],inputBytes[15]);
        // Bytes 16-19 hold the marks and bytes 20-23 the states, one byte per wheel; toUnsignedInt
        // maps a stored byte of -1 (0xFF) to 255, so every unpacked value lies in 0..255.
        wheelMarks[Wheel.REAR_LEFT.getFeedIndex()] = Byte.toUnsignedInt(inputBytes[16]); 
        wheelMarks[Wheel.REAR_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(inputBytes[17]); 
        wheelMarks[Wheel.FRONT_LEFT.getFeedIndex()] = Byte.toUnsignedInt(inputBytes[18]); 
        wheelMarks[Wheel.FRONT_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(inputBytes[19]);
        wheelStates[Wheel.REAR_LEFT.getFeedIndex()] = Byte.toUnsignedInt(inputBytes[20]); 
        wheelStates[Wheel.REAR_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(inputBytes[21]); 
        wheelStates[Wheel.FRONT_LEFT.getFeedIndex()] = Byte.toUnsignedInt(inputBytes[22]); 
        wheelStates[Wheel.FRONT_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(inputBytes[23]);
        // The remaining bytes 24..41 map one-to-one onto flags F to W, also read as unsigned
        // 0..255.
        flagF = Byte.toUnsignedInt(inputBytes[24]); 
        flagG = Byte.toUnsignedInt(inputBytes[25]); 
        flagH = Byte.toUnsignedInt(inputBytes[26]);
        flagI = Byte.toUnsignedInt(inputBytes[27]); 
        flagJ = Byte.toUnsignedInt(inputBytes[28]); 
        flagK = Byte.toUnsignedInt(inputBytes[29]);
        flagL = Byte.toUnsignedInt(inputBytes[30]);
        flagM = Byte.toUnsignedInt(inputBytes[31]); 
        flagN = Byte.toUnsignedInt(inputBytes[32]); 
        flagO = Byte.toUnsignedInt(inputBytes[33]);
        flagP = Byte.toUnsignedInt(inputBytes[34]); 
        flagQ = Byte.toUnsignedInt(inputBytes[35]); 
        flagR = Byte.toUnsignedInt(inputBytes[36]);
        flagS = Byte.toUnsignedInt(inputBytes[37]); 
        flagT = Byte.toUnsignedInt(inputBytes[38]); 
        flagU = Byte.toUnsignedInt(inputBytes[39]);
        flagV = Byte.toUnsignedInt(inputBytes[40]); 
        flagW = Byte.toUnsignedInt(inputBytes[41]);        

        // Assigned after every field is unpacked, so the counter moves only for input of the
        // accepted length.
        serial = instanceCounter++;
    }
    
    
    /**
     * This constructor initialises the object from an array of strings,
     * in the layout produced by toStrings().
     * 
     * @param inputStrings the array of 30 value strings
     */
    public WheelStatus(String[] inputStrings)
    {
        // Unlike the byte constructor, no length check is made: fewer than 30 strings makes an
        // array access throw ArrayIndexOutOfBoundsException, and extra entries are ignored.
        // Entries 0-3 are parsed as floats and 4-29 as integers, so text such as "11.0" in an
        // integer slot throws NumberFormatException.
        wheelValues[Wheel.REAR_LEFT.getFeedIndex()] = Float.parseFloat(inputStrings[0]);
        wheelValues[Wheel.REAR_RIGHT.getFeedIndex()] = Float.parseFloat(inputStrings[1]);
        wheelValues[Wheel.FRONT_LEFT.getFeedIndex()] = Float.parseFloat(inputStrings[2]);
        wheelValues[Wheel.FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(inputStrings[3]);
        wheelMarks[Wheel.REAR_LEFT.getFeedIndex()] = Integer.parseInt(inputStrings[4]); 
        wheelMarks[Wheel.REAR_RIGHT.getFeedIndex()] = Integer.parseInt(inputStrings[5]);
        wheelMarks[Wheel.FRONT_LEFT.getFeedIndex()] = Integer.parseInt(inputStrings[6]); 
        wheelMarks[Wheel.FRONT_RIGHT.getFeedIndex()] = Integer.parseInt(inputStrings[7]);
        wheelStates[Wheel.REAR_LEFT.getFeedIndex()] = Integer.parseInt(inputStrings[8]); 
        wheelStates[Wheel.REAR_RIGHT.getFeedIndex()] = Integer.parseInt(inputStrings[9]); 
        wheelStates[Wheel.FRONT_LEFT.getFeedIndex()] = Integer.parseInt(inputStrings[10]); 
        wheelStates[Wheel.FRONT_RIGHT.getFeedIndex()] = Integer.parseInt(inputStrings[11]);
        flagF = Integer.parseInt(inputStrings[12]); 
        flagG = Integer.parseInt(inputStrings[13]); 
        flagH = Integer.parseInt(inputStrings[14]);
        flagI = Integer.parseInt(inputStrings[15]); 
        flagJ = Integer.parseInt(inputStrings[16]); 
        flagK = Integer.parseInt(inputStrings[17]);
        flagL = Integer.parseInt(inputStrings[18]); 
        flagM = Integer.parseInt(inputStrings[19]); 
        flagN = Integer.parseInt(inputStrings[20]);
        flagO = Integer.parseInt(inputStrings[21]); 
        flagP = Integer.parseInt(inputStrings[22]); 
        flagQ = Integer.parseInt(inputStrings[23]);
        flagR = Integer.parseInt(inputStrings[24]); 
        flagS = Integer.parseInt(inputStrings[25]); 
        flagT = Integer.parseInt(inputStrings[26]);
        flagU = Integer.parseInt(inputStrings[27]); 
        flagV = Integer.parseInt(inputStrings[28]); 
        flagW = Integer.parseInt(inputStrings[29]);
        
        // Taken only after all parsing succeeds, so a NumberFormatException leaves the shared
        // counter unchanged.
        serial = instanceCounter++;
    }
    
    
    /**
     * For testing, this routine stores some default values.
     */
    public final void setDefaults()
    {
        // Each value fits in one byte, so toBytes preserves all of them; flagL and flagM are 1, so
        // isFlagLSet and isFlagMSet both return true afterwards.
        wheelValues[Wheel.REAR_LEFT.getFeedIndex()] = 10f;
        wheelValues[Wheel.REAR_RIGHT.getFeedIndex()] = 30f;
        wheelValues[Wheel.FRONT_LEFT.getFeedIndex()]= 50f;
        wheelValues[Wheel.FRONT_RIGHT.getFeedIndex()]= 70f;
        wheelMarks[Wheel.REAR_LEFT.getFeedIndex()] = 11;
        wheelMarks[Wheel.REAR_RIGHT.getFeedIndex()]= 33;
        wheelMarks[Wheel.FRONT_LEFT.getFeedIndex()]= 55;
        wheelMarks[Wheel.FRONT_RIGHT.getFeedIndex()]= 77;
        wheelStates[Wheel.REAR_LEFT.getFeedIndex()] = 12;
        wheelStates[Wheel.REAR_RIGHT.getFeedIndex()]= 32;
        wheelStates[Wheel.FRONT_LEFT.getFeedIndex()] = 53;
        wheelStates[Wheel.FRONT_RIGHT.getFeedIndex()]= 74;
        flagF = 21;
        flagG = 22;
        flagH = 23;
        flagI = 26;
        flagJ = 27;
        flagK = 28;
        flagL = 1;
        flagM = 1;
        flagN = 25;
        flagO = 24;
        flagP = 29;     
        flagQ = 30;
        flagR = 31;
        flagS = 32;
        flagT = 33;
        flagU = 34;
        flagV = 35;
        flagW = 36;
    }
    

    public final byte[] toBytes()
    {
        // Sized to the fixed total of 4×4 + 26×1 = 16 + 26 = 42 bytes, the same length the byte
        // constructor demands.
        byte[] result = new byte[42];
        byte[] temp;
        int cursor = 0;
        temp = ByteCodec.floatToBytes(wheelValues[Wheel.REAR_LEFT.getFeedIndex()]);
        System.arraycopy(temp, 0, result, cursor, temp.length);
        cursor = cursor + temp.length; // gets 4
        temp = ByteCodec.floatToBytes(wheelValues[Wheel.REAR_RIGHT.getFeedIndex()]);
        System.arraycopy(temp, 0, result, cursor, temp.length);
        cursor = cursor + temp.length; // gets 8
        temp = ByteCodec.floatToBytes(wheelValues[Wheel.FRONT_LEFT.getFeedIndex()]);
        System.arraycopy(temp, 0, result, cursor, temp.length);
        cursor = cursor + temp.length; // gets 12
        temp = ByteCodec.floatToBytes(wheelValues[Wheel.FRONT_RIGHT.getFeedIndex()]);
        System.arraycopy(temp, 0, result, cursor, temp.length);
        cursor = cursor + temp.length; // gets 16
        // then 26 bytes worth of ints have to be added.
        result[cursor+0] = (byte)wheelMarks[Wheel.REAR_LEFT.getFeedIndex()];
        result[cursor+1] = (byte)wheelMarks[Wheel.REAR_RIGHT.getFeedIndex()];
        result[cursor+2] = (byte)wheelMarks[Wheel.FRONT_LEFT.getFeedIndex()];
        result[cursor+3] = (byte)wheelMarks[Wheel.FRONT_RIGHT.getFeedIndex()];
        result[cursor+4] = (byte)wheelStates[Wheel.REAR_LEFT.getFeedIndex()];
        result[cursor+5] = (byte)wheelStates[Wheel.REAR_RIGHT.getFeedIndex()];
        result[cursor+6] = (byte)wheelStates[Wheel.FRONT_LEFT.getFeedIndex()];
        result[cursor+7] = (byte)wheelStates[Wheel.FRONT_RIGHT.getFeedIndex()];
        result[cursor+8] = (byte)flagF;
        result[cursor+9] = (byte)flagG;
        result[cursor+10] = (byte)flagH;
        result[cursor+11] = (byte)flagI;
        result[cursor+12] = (byte)flagJ;
        result[cursor+13] = (byte)flagK;
        result[cursor+14] = (byte)flagL;
        result[cursor+15] = (byte)flagM;
        result[cursor+16] = (byte)flagN;
        result[cursor+17] = (byte)flagO;
        result[cursor+18] = (byte)flagP;
        result[cursor+19] = (byte)flagQ;
        result[cursor+20] = (byte)flagR;
        result[cursor+21] = (byte)flagS;
        result[cursor+22] = (byte)flagT;
        result[cursor+23] = (byte)flagU;
        result[cursor+24] = (byte)flagV;
        result[cursor+25] = (byte)flagW;       
        return result;
    }


    /**
     * Writes the 30 entries in the order the string constructor reads them; the integer fields use
     * Integer.toString, so their text has no decimal part and parses back with Integer.parseInt.
     */
    public final String[] toStrings()
    {
        String[] result = new String[30];
        result[0] = Float.toString(wheelValues[Wheel.REAR_LEFT.getFeedIndex()]);
        result[1] = Float.toString(wheelValues[Wheel.REAR_RIGHT.getFeedIndex()]);
        result[2] = Float.toString(wheelValues[Wheel.FRONT_LEFT.getFeedIndex()]);
        result[3] = Float.toString(wheelValues[Wheel.FRONT_RIGHT.getFeedIndex()]);
        result[4] = Integer.toString(wheelMarks[Wheel.REAR_LEFT.getFeedIndex()]);
        result[5] = Integer.toString(wheelMarks[Wheel.REAR_RIGHT.getFeedIndex()]);
        result[6] = Integer.toString(wheelMarks[Wheel.FRONT_LEFT.getFeedIndex()]);
        result[7] = Integer.toString(wheelMarks[Wheel.FRONT_RIGHT.getFeedIndex()]);
        result[8] = Integer.toString(wheelStates[Wheel.REAR_LEFT.getFeedIndex()]);
        result[9] = Integer.toString(wheelStates[Wheel.REAR_RIGHT.getFeedIndex()]);
        result[10] = Integer.toString(wheelStates[Wheel.FRONT_LEFT.getFeedIndex()]);
        result[11] = Integer.toString(wheelStates[Wheel.FRONT_RIGHT.getFeedIndex()]);
        result[12] = Integer.toString(flagF);
        result[13] = Integer.toString(flagG);
        result[14] = Integer.toString(flagH);
        result[15] = Integer.toString(flagI);
        result[16] = Integer.toString(flagJ);
        result[17] = Integer.toString(flagK);
        result[18] = Integer.toString(flagL);
        result[19] = Integer.toString(flagM);
        result[20] = Integer.toString(flagN);
        result[21] = Integer.toString(flagO);
        result[22] = Integer.toString(flagP);
        result[23] = Integer.toString(flagQ);
        result[24] = Integer.toString(flagR);
        result[25] = Integer.toString(flagS);
        result[26] = Integer.toString(flagT);
        result[27] = Integer.toString(flagU);
        result[28] = Integer.toString(flagV);
        result[29] = Integer.toString(flagW);
        return result;
    }
    
    
    public final int getFlagL(){ return flagL; }
    /**
     * Passing null throws NullPointerException from the getFeedIndex call before the array is
     * indexed.
     */
    public final float getWheelValue(Wheel w) { return wheelValues[w.getFeedIndex()]; }
    public final int getWheelMark(Wheel w) { return wheelMarks[w.getFeedIndex()]; }
    public final int getFlagF(){ return flagF; }
    public final int getFlagG(){ return flagG; }
    public final int getFlagH(){ return flagH; }
    public final int getFlagO(){ return flagO; }
    public final int getFlagN(){ return flagN; }
    
    
    public final int getWheelStateC(Wheel w) 
    { 
        return wheelStates[w.getFeedIndex()]; 
    }
    
    
    /**
     * Returns true only for exactly 1; any other value, such as 0, 2 or 255, counts as not set.
     */
    public final boolean isFlagLSet() 
    {
        if(flagL == 1)
            return true; 
        else
            return false;
    }
    
    
    /**
     * Same rule as isFlagLSet, applied to flagM: only the value 1 counts as set.
     */
    public final boolean isFlagMSet() 
    {
        if(flagM == 1)
            return true; 
        else
            return false;
    }
    
    
    /**
     * Returns the same per-wheel state value as getWheelStateC.
     * @param w the wheel to read
     * @return the state value stored for that wheel
     */
    public final int getWheelStateD(Wheel w) 
    { 
        return wheelStates[w.getFeedIndex()]; 
    }    
    
    /**
     * Flags V and W have no getters, and flagM is exposed only through isFlagMSet; all of them are
     * still carried through toBytes and toStrings.
     */
    public final int getFlagI(){ return flagI; }
    public final int getFlagJ(){ return flagJ; }
    public final int getFlagK(){ return flagK; }
    public final int getFlagP(){ return flagP; }
    public final int getFlagQ(){ return flagQ; }
    public final int getFlagR(){ return flagR; }
    public final int getFlagS(){ return flagS; }
    public final int getFlagT(){ return flagT; }
    public final int getFlagU(){ return flagU; }
}
