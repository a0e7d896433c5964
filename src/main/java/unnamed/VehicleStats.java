/*
 * Holds one vehicle's record of six floats, a packed grade integer and an index, and converts it
 * to and from a 32-byte array or an 8-string array with the same field order. The byte form is
 * decoded through the ByteCodec pack helpers and encoded through its toBytes helpers.
 * extendedGrade is never serialized; each decode builds it again from the grade. reset fills
 * placeholder values, and the grade accessors split packedGrade into a low-byte letter and a high
 * 16-bit word.
 */
package unnamed;

public final class VehicleStats {

    private static long instanceCounter = 0;
    /**
     * Taken from a shared counter on each successful construction, or set to -1 when a length
     * check fails outside debug mode.
     */
    private final long instanceId;
    
    private float           firstValue;
    private float           secondValue;
    private float           thirdValue;
    private float           fourthValue;
    private float           fifthValue;
    private float           sixthValue;
    /**
     * The low byte selects the grade letter and the bits from 16 upward form the high word, e.g.
     * 0x00030105 gives letter B and high word 3.
     */
    private int             packedGrade;
    private int             index;
    /**
     * Comes from packUnsigned32 over the same bytes 24 to 27 as packedGrade. From strings it is
     * the int copied as it stands, so -1 stays -1 there.
     */
    private long            extendedGrade;
    
    public VehicleStats() {
        instanceId = instanceCounter++;
    }
    
    /**
     * Expects eight 4-byte fields: six floats, then the grade, then the index; a wrong length
     * outside debug mode leaves every field at its default.
     */
    public VehicleStats(byte[] bytes) {
        if (bytes.length != 8 * 4) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 8 * 4 + " long, was " + bytes.length);
            } else {
                instanceId = -1;
                return;
            }
        } else {
            instanceId = instanceCounter++;
        }
        // Each field passes its four bytes to the pack helper in ascending order, matching the
        // order that toBytes writes.
        firstValue = ByteCodec.packFloat(bytes[0], bytes[1], bytes[2], bytes[3]);
        secondValue = ByteCodec.packFloat(bytes[4], bytes[5], bytes[6], bytes[7]);
        thirdValue = ByteCodec.packFloat(bytes[8], bytes[9], bytes[10], bytes[11]);
        fourthValue = ByteCodec.packFloat(bytes[12], bytes[13], bytes[14], bytes[15]);
        fifthValue = ByteCodec.packFloat(bytes[16], bytes[17], bytes[18], bytes[19]);
        sixthValue = ByteCodec.packFloat(bytes[20], bytes[21], bytes[22], bytes[23]);
        packedGrade = ByteCodec.packInt32(bytes[24], bytes[25], bytes[26], bytes[27]);
        // Reads bytes 24 to 27 a second time, so the grade is kept both as an int and as a long.
        extendedGrade  = ByteCodec.packUnsigned32(bytes[24], bytes[25], bytes[26], bytes[27]);
        index = ByteCodec.packInt32(bytes[28], bytes[29], bytes[30], bytes[31]);
    }
    
    /**
     * Strings follow the same order as the byte form; an unparsable number throws
     * NumberFormatException from parseFloat or parseInt.
     */
    public VehicleStats(String[] strings) {
        if (strings.length != 8) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + 8 + " long, was " + strings.length + " type ParticipantStatsInfo");
            } else {
                instanceId = -1;
                return;
            }
        } else {
            instanceId = instanceCounter++;
        }
        firstValue = Float.parseFloat(strings[0]);
        secondValue = Float.parseFloat(strings[1]);
        thirdValue = Float.parseFloat(strings[2]);
        fourthValue = Float.parseFloat(strings[3]);
        fifthValue = Float.parseFloat(strings[4]);
        sixthValue = Float.parseFloat(strings[5]);
        packedGrade = Integer.parseInt(strings[6]);
        index = Integer.parseInt(strings[7]);
        // Only the int grade exists in string form, so extendedGrade is rebuilt from it here.
        extendedGrade = packedGrade;
    }
    
    /**
     * Field k goes at offset k * 4, e.g. index at 28; extendedGrade is not written, so a byte
     * round trip derives it again from the grade bytes.
     */
    public final byte[] toBytes() {
        final byte[] asBytes = new byte[8 * 4];
        byte[] copy = ByteCodec.floatToBytes(firstValue);
        System.arraycopy(copy, 0, asBytes, 0, copy.length);
        copy = ByteCodec.floatToBytes(secondValue);
        System.arraycopy(copy, 0, asBytes, 1 * 4, copy.length);
        copy = ByteCodec.floatToBytes(thirdValue);
        System.arraycopy(copy, 0, asBytes, 2 * 4, copy.length);
        copy = ByteCodec.floatToBytes(fourthValue);
        System.arraycopy(copy, 0, asBytes, 3 * 4, copy.length);
        copy = ByteCodec.floatToBytes(fifthValue);
        System.arraycopy(copy, 0, asBytes, 4 * 4, copy.length);
        copy = ByteCodec.floatToBytes(sixthValue);
        System.arraycopy(copy, 0, asBytes, 5 * 4, copy.length);
        copy = ByteCodec.intToBytes(packedGrade);
        System.arraycopy(copy, 0, asBytes, 6 * 4, copy.length);
        copy = ByteCodec.intToBytes(index);
        System.arraycopy(copy, 0, asBytes, 7 * 4, copy.length);
        return asBytes;
    }
    
    /**
     * Mirrors the String[] constructor's order, so the output parses back to the same fields
     * except extendedGrade, which is rebuilt from the grade.
     */
    public final String[] toStrings() {
        final String[] asStrings = new String[8];
        asStrings[0] = Float.toString(firstValue);
        asStrings[1] = Float.toString(secondValue);
        asStrings[2] = Float.toString(thirdValue);
        asStrings[3] = Float.toString(fourthValue);
        asStrings[4] = Float.toString(fifthValue);
        asStrings[5] = Float.toString(sixthValue);
        asStrings[6] = Integer.toString(packedGrade);
        asStrings[7] = Integer.toString(index);
        return asStrings;
    }
    
    /**
     * Fills the floats with 0 to 5 and the grade with 6, which getGradeLetter shows as A, and sets
     * the given index.
     */
    public final void reset(int index) {
        firstValue = 0.0f;
        secondValue = 1.0f;
        thirdValue = 2.0f;
        fourthValue = 3.0f;
        fifthValue = 4.0f;
        sixthValue = 5.0f;
        packedGrade = 6;
        this.index = index;
        extendedGrade  = 6;
    }
    
    public final float getFirstValue() {
        return firstValue;
    }
    
    public final float getSecondValue() {
        return secondValue;
    }
    
    public final float getThirdValue() {
        return thirdValue;
    }
    
    public final int getPackedGrade() {
        return packedGrade;
    }
    
    public final long getExtendedGrade() {
        return extendedGrade;
    }
    
    /**
     * Only the low byte counts, so 0x00000106 still gives A; low bytes 0 and 8 to 255 give U.
     */
    public final String getGradeLetter() {
        switch (packedGrade & 0x000000ff) {
            case 1:
                return "F";
            case 2:
                return "E";
            case 3:
                return "D";
            case 4:
                return "C";
            case 5:
                return "B";
            case 6:
                return "A";
            case 7:
                return "S";
            default:
                return "U";
        }
    }
    
    /**
     * The signed shift keeps the sign, e.g. 0x00030105 gives 3 while a negative grade gives a
     * negative word.
     */
    public final int getHighWord() {
        return packedGrade >> 16;
    }
    
    public final int getIndex() {
        return index;
    }
    
    public final void setIndex(final int index) {
        this.index = index;
    }
    

    // Names the PC2/AMS2 stores use: fastest lap (first), last lap (second), last sector (third)
    // and the online rating letter.
    public final float getBestTime() { return firstValue; }
    /**
     * getLapValue and getPosition both return secondValue, and getPositionFloat returns
     * thirdValue.
     */
    public final float getLapValue() { return secondValue; }
    public final float getPosition() { return secondValue; }
    public final float getPositionFloat() { return thirdValue; }
    /**
     * Same result as getGradeLetter.
     */
    public final String getLabel() { return getGradeLetter(); }
}
