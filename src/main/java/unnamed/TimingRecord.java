/*
 * Holds fourteen numeric values, thirteen ints (three of them in the sectorTimes array) and one
 * float, and converts them to and from a 56-byte block and a 14-element String array. The byte
 * constructor, the String constructor, toBytes and toStrings all walk the fields in one fixed
 * order with a running offset or index, so inserting or moving a field must be done in all four at
 * once. reset overwrites every field with fixed defaults, and the getters expose the sector
 * values, the scale and the lap limit.
 */
package unnamed;

import java.util.Arrays;

/**
 * Fixed-layout record of 14 numeric fields, stored as 56 bytes
 * or as 14 strings.
 */
public final class TimingRecord {

        // ── per-instance serial ───────────────────────────────────────────────────
    private static long instanceCounter = 0L;
    private final long serial;
    // ── fields ────────────────────────────────────────────────────────────────
    private int     gearCount;
    private int     pitCount;
    private int     fuelLevel;
    private int     tyreSet;
	/**
	 * Indexed 0 to 2 by Sector codes. The array reference is final, but constructors and reset
	 * rewrite its contents.
	 */
	private final int[] sectorTimes = new int[3]; 
    /**
     * Occupies slot 7 (bytes 28 to 31), between the three sector times and trackIndex; it is the
     * only field encoded and parsed as a float.
     */
    private float   scale;
    private int     trackIndex;
    private int     weatherCode;
    private int     sessionCode;
    private int     lapLimit;
    private int     flagState;
    private int     replayCount;

    // ── constructors ──────────────────────────────────────────────────────────
    public TimingRecord() {
        // Takes the current counter value, then advances it. Every numeric field stays 0, and
        // scale stays 0.0f, until reset runs.
        serial = instanceCounter++;
    }

    /**
     * Constructs a TimingRecord object from the specified 56-byte array.
     *
     * @param b the serialised record bytes
     */
	public TimingRecord(final byte[] b){
    
	    // The offset reaches 52 before the last read, so the record spans bytes 0 to 55: gearCount
	    // at 0, tyreSet at 12, the sectors at 16, 20 and 24, scale at 28 and replayCount at 52.
	    int offset = 0;            // byte index tracker

    // The (int) cast keeps the low 32 bits of the returned long. If b is shorter than 56 bytes, a
    // slice that straddles the end is zero-padded, and a slice that starts past the end throws
    // ArrayIndexOutOfBoundsException.
    gearCount   = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(b, offset, offset + 4));
    offset += 4;

    pitCount    = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(b, offset, offset + 4));
    offset += 4;

    fuelLevel   = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(b, offset, offset + 4));
    offset += 4;

    tyreSet   = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(b, offset, offset + 4));
    offset += 4;

    for (int i = 0; i < 3; i++) {
        // Integer.BYTES is 4, the same width as every other slice here.
        sectorTimes[i] = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(b, offset, offset + Integer.BYTES));
        offset += 4;
    }

    // Decoded with bytesToFloat, the counterpart of the floatToBytes call that writes this slot in
    // toBytes.
    scale       = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, offset, offset + 4));
    offset += 4;

    trackIndex     = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(b, offset, offset + 4));
    offset += 4;

    weatherCode = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(b, offset, offset + 4));
    offset += 4;

    sessionCode = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(b, offset, offset + 4));
    offset += 4;

    lapLimit       = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(b, offset, offset + 4));
    offset += 4;

    flagState      = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(b, offset, offset + 4));
    offset += 4;

    replayCount     = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(b, offset, offset + 4));

    serial = 0L;
}
	/**
	 * Constructs a TimingRecord instance using the provided string array.
	 *
	 * @param timeStrings 
	 *    An input string array of at least 14 elements used
	 *     to populate the data fields
	 */
    public TimingRecord(String[] timeStrings){
    
	// Index order matches toStrings: 0 to 3 hold the first four ints, 4 to 6 the sectors, 7 the
	// scale and 8 to 13 the rest. A non-numeric entry throws NumberFormatException, and fewer than
	// 14 elements throws ArrayIndexOutOfBoundsException.
	int index = 0;

    gearCount         = Integer.parseInt(timeStrings[index++]);
    pitCount    = Integer.parseInt(timeStrings[index++]);
    fuelLevel    = Integer.parseInt(timeStrings[index++]);
    tyreSet    = Integer.parseInt(timeStrings[index++]);
    for (int j = 0; j < 3; j++) {
        sectorTimes[j] = Integer.parseInt(timeStrings[index++]);
    }
    // Float.parseFloat accepts forms that Integer.parseInt rejects, such as "8.01", "NaN" or
    // "1e3", and any Float.toString output parses back to the same float.
    scale        = Float.parseFloat(timeStrings[index++]);
    trackIndex   = Integer.parseInt(timeStrings[index++]);
    weatherCode = Integer.parseInt(timeStrings[index++]);
    sessionCode    = Integer.parseInt(timeStrings[index++]);
    lapLimit     = Integer.parseInt(timeStrings[index++]);
    flagState    = Integer.parseInt(timeStrings[index++]);
    replayCount = Integer.parseInt(timeStrings[index++]);
    serial = 0L;
}

    // ── serialisation ─────────────────────────────────────────────────────────

    /** Serialises to 56 bytes: 4 ints + 3 sector ints + float + 6 ints. */
    public final byte[] toBytes() 
{
	// The array holds 14 × 4 = 56 bytes. Offsets advance by each encoder's output length, so this
	// size assumes every intToBytes and floatToBytes result is 4 bytes; a longer result would make
	// a later arraycopy throw.
	byte[] byteArray = new byte[14 * Integer.BYTES];
	int offset = 0;

	System.arraycopy(ByteCodec.intToBytes(gearCount),0,byteArray,offset,ByteCodec.intToBytes(gearCount).length);
	offset += ByteCodec.intToBytes(gearCount).length;	
	
	System.arraycopy(ByteCodec.intToBytes(pitCount),0,byteArray,offset,ByteCodec.intToBytes(pitCount).length);
	offset += ByteCodec.intToBytes(pitCount).length;	
			
	System.arraycopy(ByteCodec.intToBytes(fuelLevel),0,byteArray,offset,ByteCodec.intToBytes(fuelLevel).length);
	offset += ByteCodec.intToBytes(fuelLevel).length;	
			
	System.arraycopy(ByteCodec.intToBytes(tyreSet),0,byteArray,offset,ByteCodec.intToBytes(tyreSet).length);
	offset += ByteCodec.intToBytes(tyreSet).length;
				
	// Writes the three sector values to bytes 16, 20 and 24, the same slots the byte constructor
	// reads.
	for (int i = 0; i < 3; i++)
	{
	// compute once, use twice
	byte[] bytes = ByteCodec.intToBytes(sectorTimes[i]);
	System.arraycopy(bytes, 0, byteArray, offset, bytes.length);
	offset += bytes.length;
	}
						
	System.arraycopy(ByteCodec.floatToBytes(scale),0,byteArray,offset,ByteCodec.floatToBytes(scale).length);
	offset += ByteCodec.floatToBytes(scale).length;	
			
	System.arraycopy(ByteCodec.intToBytes(trackIndex),0,byteArray,offset,ByteCodec.intToBytes(trackIndex).length);
	offset += ByteCodec.intToBytes(trackIndex).length;
			
	System.arraycopy(ByteCodec.intToBytes(weatherCode),0,byteArray,offset,ByteCodec.intToBytes(weatherCode).length);
	offset += ByteCodec.intToBytes(weatherCode).length;
			
	System.arraycopy(ByteCodec.intToBytes(sessionCode),0,byteArray,offset,ByteCodec.intToBytes(sessionCode).length);
	offset += ByteCodec.intToBytes(sessionCode).length;
			
	System.arraycopy(ByteCodec.intToBytes(lapLimit),0,byteArray,offset,ByteCodec.intToBytes(lapLimit).length);
	offset += ByteCodec.intToBytes(lapLimit).length;
			
	System.arraycopy(ByteCodec.intToBytes(flagState),0,byteArray,offset,ByteCodec.intToBytes(flagState).length);
	offset += ByteCodec.intToBytes(flagState).length;
			
	System.arraycopy(ByteCodec.intToBytes(replayCount),0,byteArray,offset,ByteCodec.intToBytes(replayCount).length);
	offset += ByteCodec.intToBytes(replayCount).length;
			
	return byteArray;
}
	/** 
	 * Converts all 14 fields to a string array. 
	 */
	public final String[] toStrings() {
	// Uses the same 14-slot order as the String constructor, so that constructor can parse this
	// output back. The scale at index 7 is written with Float.toString; for example, 8.01f becomes
	// "8.01".
	String[] dataStringArray = new String[14];
	int index = 0;

	dataStringArray[index++] = Integer.toString(gearCount);
	dataStringArray[index++] = Integer.toString(pitCount);
	dataStringArray[index++] = Integer.toString(fuelLevel);
	dataStringArray[index++] = Integer.toString(tyreSet);
	for (int i = 0; i < 3; i++)              // 3 sectors
	{
		dataStringArray[index++] = Integer.toString(sectorTimes[i]);
	}
	dataStringArray[index++] = Float.toString(scale);
	dataStringArray[index++] = Integer.toString(trackIndex);
	dataStringArray[index++] = Integer.toString(weatherCode);
	dataStringArray[index++] = Integer.toString(sessionCode);
	dataStringArray[index++] = Integer.toString(lapLimit);
	dataStringArray[index++] = Integer.toString(flagState);
	dataStringArray[index++] = Integer.toString(replayCount);
	return dataStringArray;
	}

	
    /**
	 * Resets all fields to their default values.
	 */
	public final void reset() {
	// Defaults differ by field: gearCount and flagState get -1, tyreSet gets 6, replayCount gets 3
	// and scale gets 8.01f. Every other int, the three sectors included, gets 1.
	int defaultRaceData = -1;
	int defaultProbeData = 1;
	int defaultSessionData = 6;
	

	gearCount   = defaultRaceData;
	pitCount    = defaultProbeData;
	fuelLevel	= defaultProbeData;
	tyreSet		= defaultSessionData;
	
	// Sector time measurements
	for (int i = 0; i < 3; i++) sectorTimes[i] = defaultProbeData;
	
	scale   = 8.01f;
	trackIndex = defaultProbeData;
	weatherCode = defaultProbeData;
	
	sessionCode = defaultProbeData;
	lapLimit = defaultProbeData;
	flagState = -1;
	replayCount = 3;
} 

    /**
     * Returns the sector value stored for the given sector.
     */
    public final int getSectorTime(Sector sector){
         // There is no range check here: a Sector whose getCode() falls outside 0 to 2 throws
         // ArrayIndexOutOfBoundsException, and a null sector throws NullPointerException.
         return  sectorTimes[sector.getCode()];
		}
    public final float getScale()     { return scale; }
    public final int   getLapLimit() { return lapLimit; }

}
