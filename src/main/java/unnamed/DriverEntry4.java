/*
 * Holds one driver's record, a name and twelve int fields, and converts it between three forms: a
 * 112-byte block (a 64-byte name area followed by twelve 4-byte slots), a 13-element String array,
 * and the fields themselves. The byte and String constructors read the same field order that
 * toBytes and toStrings write, so the offset and index of each field must stay in step across all
 * four methods. populate and clear overwrite every field in place, with sample values or with -1
 * sentinels. The getters expose some of the fields, two of them mapped to enum types through
 * fromId lookups. Each of the three constructors draws a serial from a static counter shared by
 * all instances.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class DriverEntry4 {

    // ── instance serial, taken from a static counter ─────────────────────────
    private static long instanceCounter = 0L;
    /**
     * The first DriverEntry4 built gets 0, the next 1, and so on, whichever of the three
     * constructors runs.
     */
    private final long serial;
    /**
     * Fixed byte width of the name area, which also sets every numeric offset: the twelve ints
     * occupy bytes 64 to 111, giving the 112-byte total.
     */
    private final int nameLength = 64;
    private String  driverName;
    private int     driverNumber;
    private int     category;
    private int     carModelCode;
    private int     teamCode;
    private int     startIndex;
    private int     vehicleType;
    private int     grid;
    /**
     * The no-arg constructor keeps this -1, while the byte and String constructors overwrite it
     * with the value they read.
     */
    private int     penalty = -1;
    private int     points;
    private int     engineTypeCode;
    private int     pitstops;
    private int     lapCount;


    // ── constructors ──────────────────────────────────────────────────────────
    public DriverEntry4()
	{
    // Sentinel value — -1 means "not yet assigned".	
	this.penalty = -1;
	// All other ints stay 0 and driverName stays null, so toBytes throws NullPointerException and
	// toStrings returns null at index 0 until populate or clear sets a name.
	this.serial = instanceCounter++;
	}
    /**
     * Deserialises 112 bytes into structured fields.
     * Layout per entry: 64-byte name | 12 × 4-byte numeric fields.
     */
    public DriverEntry4(byte[] b){
      // int32 fields (each 4 bytes)
			driverName   = TextFormat.decodeString(
									Arrays.copyOfRange(b, 0, nameLength),
									StandardCharsets.UTF_8);
									
									
			// The (int) cast keeps the low 32 bits of the long, so a slot holding a value above
			// Integer.MAX_VALUE reads back negative. The slots start at 64, 68, ... 108, matching
			// the offsets toBytes writes. Arrays.copyOfRange zero-fills a slice that runs past the
			// end of b, but throws ArrayIndexOutOfBoundsException once a slice starts beyond it,
			// so b needs at least 112 bytes for every field to be read.
			driverNumber =(int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(b, nameLength,      nameLength +  4));
			category     =(int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(b, nameLength +  4, nameLength +  8));
			carModelCode =(int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(b, nameLength +  8, nameLength + 12));
			teamCode     =(int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(b, nameLength + 12, nameLength + 16));
			startIndex   =(int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(b, nameLength + 16, nameLength + 20));
			vehicleType  =(int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(b, nameLength + 20, nameLength + 24));
			grid         =(int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(b, nameLength + 24, nameLength + 28));
			penalty      =(int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(b, nameLength + 28, nameLength + 32));
			points       =(int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(b, nameLength + 32, nameLength + 36));
			engineTypeCode        =(int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(b, nameLength + 36, nameLength + 40));
			pitstops         =(int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(b, nameLength + 40, nameLength + 44));
			lapCount    =(int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(b, nameLength + 44, nameLength + 48));
        // The serial is taken last, after every slice has been decoded, so a decoding exception
        // leaves the shared counter unchanged.
        serial = instanceCounter++;
    }
	/**
	 * Constructs a DriverEntry4 instance using the provided string array.
	 *
	 * @param driverEntry4Array 
	 *    An input string array of at least 13 elements holding the
	 *     fields used to initialize the instance.
	 */
    public DriverEntry4(final String[] driverEntry4Array)
	{
    // Index order here matches toStrings, so its output can be fed back in. Integer.parseInt
    // throws NumberFormatException on any non-integer entry, and fewer than 13 elements throws
    // ArrayIndexOutOfBoundsException; either way the serial is not taken.
    driverName = driverEntry4Array[0];
	driverNumber = Integer.parseInt(driverEntry4Array[1]);
	category = Integer.parseInt(driverEntry4Array[2]);
	carModelCode = Integer.parseInt(driverEntry4Array[3]);
	teamCode = Integer.parseInt(driverEntry4Array[4]);
	startIndex = Integer.parseInt(driverEntry4Array[5]);
	vehicleType = Integer.parseInt(driverEntry4Array[6]);
	grid = Integer.parseInt(driverEntry4Array[7]);
	penalty = Integer.parseInt(driverEntry4Array[8]);
	points = Integer.parseInt(driverEntry4Array[9]);
	engineTypeCode = Integer.parseInt(driverEntry4Array[10]);
	pitstops = Integer.parseInt(driverEntry4Array[11]);
	lapCount = Integer.parseInt(driverEntry4Array[12]);
    serial = instanceCounter++;
	}
    /**
     * Serialises DriverEntry4 fields to a 112-byte array.
     */
    public final byte[] toBytes()
{
	// Sized 64 + 12 × 4 = 112; Java zero-fills new arrays, so any name bytes not written stay 0.
	byte[] serializedBytes = new byte[nameLength + 12 * Integer.BYTES];

	// driverName must be non-null. Its UTF-8 encoding is copied from offset 0, up to nameLength
	// bytes and never splitting a character; that length counts bytes, not characters: "é" takes 2 bytes.
	byte[] nameBytes = driverName.getBytes(StandardCharsets.UTF_8);
	int nameCopyLength = Math.min(nameBytes.length, nameLength);
	// Steps back while the byte at the cut is a UTF-8 continuation byte (top two bits 10).
	// Example: 63 ASCII letters followed by "é" give 65 bytes. The cut at 64 lands on é's second
	// byte, so it steps back to 63 and é is dropped, leaving byte 63 as 0.
	while (nameCopyLength > 0 && nameCopyLength < nameBytes.length && (nameBytes[nameCopyLength] & 0xC0) == 0x80) {
		nameCopyLength--;
	}
	System.arraycopy(nameBytes, 0, serializedBytes, 0, nameCopyLength);

	// Each int goes to its slot at 64 + 4k, in the order the byte constructor reads them; the copy
	// length is whatever intToBytes returns, so the fixed offsets assume a 4-byte result.
	System.arraycopy(ByteCodec.intToBytes(driverNumber),0,serializedBytes,nameLength+0,ByteCodec.intToBytes(driverNumber).length);
	byte[] i1 = ByteCodec.intToBytes(driverNumber);
	System.arraycopy(ByteCodec.intToBytes(category),0,serializedBytes,nameLength+4,ByteCodec.intToBytes(category).length);
	byte[] i2 = ByteCodec.intToBytes(category);
	System.arraycopy(ByteCodec.intToBytes(carModelCode),0,serializedBytes,nameLength+8,ByteCodec.intToBytes(carModelCode).length);
	byte[] i3 = ByteCodec.intToBytes(carModelCode);
	System.arraycopy(ByteCodec.intToBytes(teamCode),0,serializedBytes,nameLength+12,ByteCodec.intToBytes(teamCode).length);
	byte[] i4 = ByteCodec.intToBytes(teamCode);
	System.arraycopy(ByteCodec.intToBytes(startIndex),0,serializedBytes,nameLength+16,ByteCodec.intToBytes(startIndex).length);
	byte[] i5 = ByteCodec.intToBytes(startIndex);
	System.arraycopy(ByteCodec.intToBytes(vehicleType),0,serializedBytes,nameLength+20,ByteCodec.intToBytes(vehicleType).length);
	byte[] i6 = ByteCodec.intToBytes(vehicleType);
	System.arraycopy(ByteCodec.intToBytes(grid),0,serializedBytes,nameLength+24,ByteCodec.intToBytes(grid).length);
	byte[] i7 = ByteCodec.intToBytes(grid);
	System.arraycopy(ByteCodec.intToBytes(penalty),0,serializedBytes,nameLength+28,ByteCodec.intToBytes(penalty).length);
	byte[] i8 = ByteCodec.intToBytes(penalty);
	System.arraycopy(ByteCodec.intToBytes(points),0,serializedBytes,nameLength+32,ByteCodec.intToBytes(points).length);
	byte[] i9 = ByteCodec.intToBytes(points);
	System.arraycopy(ByteCodec.intToBytes(engineTypeCode),0,serializedBytes,nameLength+36,ByteCodec.intToBytes(engineTypeCode).length);
	byte[] i10 = ByteCodec.intToBytes(engineTypeCode);
	System.arraycopy(ByteCodec.intToBytes(pitstops),0,serializedBytes,nameLength+40,ByteCodec.intToBytes(pitstops).length);
	byte[] i11 = ByteCodec.intToBytes(pitstops);
	System.arraycopy(ByteCodec.intToBytes(lapCount),0,serializedBytes,nameLength+44,ByteCodec.intToBytes(lapCount).length);
	byte[] i12 = ByteCodec.intToBytes(lapCount);

	return serializedBytes;
}
    /**
     * Converts all fields to a String[]; index 0 is the name,
     * indices 1–12 are the numeric fields.
     */
	public final String[] toStrings()
	{
	// Thirteen slots, the name plus the twelve ints, in the index order the String[] constructor
	// parses; driverName is passed through as is, with no encoding or truncation.
	final int length = 13;   // expected fields
	String[] driver4Strings = new String[length];

	driver4Strings[0]  = driverName;
	driver4Strings[1]  = Integer.toString(driverNumber);
	driver4Strings[2]  = Integer.toString(category);
	driver4Strings[3]  = Integer.toString(carModelCode);
	driver4Strings[4]  = Integer.toString(teamCode);
	driver4Strings[5]  = Integer.toString(startIndex);
	driver4Strings[6]  = Integer.toString(vehicleType);
	driver4Strings[7]  = Integer.toString(grid);
	driver4Strings[8]  = Integer.toString(penalty);
	driver4Strings[9]  = Integer.toString(points);
	driver4Strings[10] = Integer.toString(engineTypeCode);
	driver4Strings[11] = Integer.toString(pitstops);
	driver4Strings[12] = Integer.toString(lapCount);

	return driver4Strings;
	}
	/**
	 * Fills this {@code DriverEntry4} instance with sample values
	 * counted up from the given start value.
	 *
	 * @param startInit the value the sequential sample data starts from
	 */
	public final void populate(int startInit)
	{
	// Walks a seed up from startInit, using some steps as field values and skipping others.
	// Example with startInit 10: name "Driver Name 10", driverNumber 12, startIndex 16, grid 18,
	// penalty 9, points 20, pitstops 22, lapCount 23.
	int initializationSeed = startInit;

	driverName = "Driver Name " + initializationSeed++;
	initializationSeed++;
	driverNumber = initializationSeed++;
	// category, carModelCode and vehicleType all come from the same CarModel6 constant, and
	// teamCode and engineTypeCode from fixed constants, so none of them depends on startInit.
	category = CarModel6.AUDI_R8_LMS_6057.getClassId();
	initializationSeed++;
	carModelCode = CarModel6.AUDI_R8_LMS_6057.getCarId();
	initializationSeed++;
	teamCode = TeamId.AUDI_SPORT_TEAM_WRT_6058.getId();
	initializationSeed++;
	startIndex = initializationSeed++;
	vehicleType = CarModel6.AUDI_R8_LMS_6057.getBrandId();
	initializationSeed++;
	grid = initializationSeed++;
	// Taken from startInit instead of the seed, so penalty is one below the start value whatever
	// the seed has reached.
	penalty = startInit - 1; 
	initializationSeed++;
	points = initializationSeed++;
	engineTypeCode = EngineType.R3E_ENGINE_TYPE_COMBUSTION.getId();
	initializationSeed++;
	pitstops = initializationSeed++;
	lapCount = initializationSeed;
	}
	
    /** Resets all fields to their "unset" sentinel values. */
	public final void clear()
	{
	// -1 marks a numeric field as unset
	final int UNASSIGNED = -1;

	final String EMPTY_STRING = "";

	// After clear, toBytes writes an all-zero name area, since the empty string encodes to no
	// bytes, and puts the encoded -1 in every int slot.
	driverName = EMPTY_STRING;
	driverNumber = UNASSIGNED;
	carModelCode = UNASSIGNED;
	teamCode = UNASSIGNED;
	startIndex = UNASSIGNED;
	category = UNASSIGNED;
	vehicleType = UNASSIGNED;
	grid = UNASSIGNED;
	penalty = UNASSIGNED;
	points = UNASSIGNED;
	engineTypeCode = UNASSIGNED;
	pitstops = UNASSIGNED;
	lapCount = UNASSIGNED;
	}
    // ── getters / setters ─────────────────────────────────────────────────────
    public final String  getDriverName()    { return driverName; }
    public final int     getDriverNumber()  { return driverNumber; }
    public final int     getCategory()      { return category; }
    public final int     getCarModelCode()  { return carModelCode; }
	/**
	 * Resolves carModelCode on each call without caching, so the result follows later changes made
	 * by populate or clear.
	 */
	public final CarModel6 getCarModel() {
    return CarModel6.fromId(carModelCode);
	}
    public final int     getTeamCode()      { return teamCode; }
    public final int     getGrid()          { return grid; }
    public final int     getPenalty()       { return penalty; }
    /**
     * The only setter; every other field changes only through a constructor, populate or clear.
     */
    public final void    setPenalty(int v)  { penalty = v; }
    public final int     getPoints()        { return points; }
	public final EngineType getEngineType() {
    return EngineType.fromId(engineTypeCode);
	}
    public final DriverType getDriverKind() {
    // Classifies by the sign of grid alone. A grid of 0 or more gives HUMAN, so the no-arg
    // constructor's default of 0 gives HUMAN, while clear's -1 gives NON_HUMAN.
    if (grid >= 0) {
        return DriverType.HUMAN;
    } else {
        return DriverType.NON_HUMAN;
    }
}
}
