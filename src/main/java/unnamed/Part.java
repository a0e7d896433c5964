/*
 * Decodes one 32-byte participant record into typed fields and encodes it back, along with a
 * parallel 17-string form in the same field order, so either form round-trips through the matching
 * constructor and toBytes or toStrings. Several byte fields pack sub-values into bit ranges, and
 * the getters slice those out; the last block of getters exposes the same fields again under other
 * names. Pc2TimingsPacket builds 32 of these from consecutive windows of its own input. speedRaw
 * is outside both serial forms.
 */
package unnamed;

/// <summary>
/// Entry of Pc2TimingsPacket.parts[]
/// </summary>
public final class Part {
	
	/**
	 * Only constructors that accept their input draw an id, so rejected input never uses up a
	 * number.
	 */
	private static long nextId = 0;
	
	private final long id;
	
	private int posX;
	private int posY;
	private int posZ;
	
	@SuppressWarnings("unused")
	private int rotation;
	
	@SuppressWarnings("unused")
	private int widthA;
	@SuppressWarnings("unused")
	private int widthB;
	
	@SuppressWarnings("unused")
	private int heightA;
	
	/**
	 * Bit 7 is a flag read by isFlagsAHighBit, and getFlagsA returns bits 0-6, so the reset value
	 * 129 gives true and 1.
	 */
	private int flagsA;
	
	/**
	 * Holds three fields in bits 6-7 (upper), bits 4-5 (middle) and bits 0-3 (low); the reset
	 * value 34 is 0b00100010, which gives upper 0, middle 2 and low 2.
	 */
	private int packedA;
	
	@SuppressWarnings("unused")
	private int flagsB;
	
	@SuppressWarnings("unused")
	private int flagsC;
	
	/**
	 * Bit 15 is a flag (isLimitABit15, isHuman) and bits 0-14 are a value (getCarFlag), so the
	 * reset value 65535 gives true and 32767; for values parsed from bytes (0-65535) the shift
	 * test sees exactly bit 15.
	 */
	private int limitA;
	
	/**
	 * Bits 0-2 form an index (getColourCodeIndex, where 0x0F then 0x07 leaves 0-7), and bits 3-6
	 * are tested by isColourCodeBitsNotOne; the reset value 10 gives index 2 and bits 3-6 equal to
	 * 1.
	 */
	private int colourCode;
	private int lapIndex;
	
	@SuppressWarnings("unused")
	private float speedA;
	@SuppressWarnings("unused")
	private float speedB;
	
	private int checksum;
	
	/**
	 * Neither serial form reads or writes this; only reset sets it, so a parsed Part keeps 0 and
	 * getSpeedKmh reports 0.
	 */
	private float speedRaw;
	
	public Part() {
		this.id = nextId++;
	}
	
	/**
	 * Layout: signed shorts at 0-11, unsigned shorts at 12, 18 and 30, single bytes at 14-17 and
	 * 20-21 read as 0-255, and floats at 22 and 26. Any other length throws in debug mode;
	 * otherwise the Part gets id -1 and all-zero fields.
	 */
	public Part(final byte[] bytes) {
		if (bytes.length != 32) {
			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("bytes[] for " + getClass() + " should be " + 32 + " long, was " + bytes.length);
			}
			this.id = -1;
			return;
		}
		
		this.id = nextId++;
		this.posX = ByteCodec.packSignedShort(bytes[0], bytes[1]);
		this.posY = ByteCodec.packSignedShort(bytes[2], bytes[3]);
		this.posZ = ByteCodec.packSignedShort(bytes[4], bytes[5]);
		this.rotation = ByteCodec.packSignedShort(bytes[6], bytes[7]);
		this.widthA = ByteCodec.packSignedShort(bytes[8], bytes[9]);
		this.widthB = ByteCodec.packSignedShort(bytes[10], bytes[11]);
		
		this.heightA = ByteCodec.packUnsignedShort(bytes[12], bytes[13]);
		this.flagsA = Byte.toUnsignedInt(bytes[14]);
		this.packedA = Byte.toUnsignedInt(bytes[15]);
		this.flagsB = Byte.toUnsignedInt(bytes[16]);
		this.flagsC = Byte.toUnsignedInt(bytes[17]);
		this.limitA = ByteCodec.packUnsignedShort(bytes[18], bytes[19]);
		this.colourCode = Byte.toUnsignedInt(bytes[20]);
		this.lapIndex = Byte.toUnsignedInt(bytes[21]);
		
		this.speedA = ByteCodec.packFloat(bytes[22], bytes[23], bytes[24], bytes[25]);
		this.speedB = ByteCodec.packFloat(bytes[26], bytes[27], bytes[28], bytes[29]);
		
		this.checksum = ByteCodec.packUnsignedShort(bytes[30], bytes[31]);
	}
	
	/**
	 * Reads the 17 fields in byte-layout order; a wrong count is handled as in the byte
	 * constructor, and a non-numeric entry makes parseInt or parseFloat throw
	 * NumberFormatException.
	 */
	public Part(final String[] strings) {
		if (strings.length != 17) {
			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("String[] for " + getClass() + " should be " + 17 + " long, was " + strings.length);
			}
			this.id = -1;
			return;
		}
		
		this.id = nextId++;
		this.posX = Integer.parseInt(strings[0]);
		this.posY = Integer.parseInt(strings[1]);
		this.posZ = Integer.parseInt(strings[2]);
		this.rotation = Integer.parseInt(strings[3]);
		this.widthA = Integer.parseInt(strings[4]);
		this.widthB = Integer.parseInt(strings[5]);
		
		this.heightA = Integer.parseInt(strings[6]);
		this.flagsA = Integer.parseInt(strings[7]);
		this.packedA = Integer.parseInt(strings[8]);
		this.flagsB = Integer.parseInt(strings[9]);
		this.flagsC = Integer.parseInt(strings[10]);
		this.limitA = Integer.parseInt(strings[11]);
		this.colourCode = Integer.parseInt(strings[12]);
		this. lapIndex = Integer.parseInt(strings[13]);
		
		this.speedA = Float.parseFloat(strings[14]);
		this.speedB = Float.parseFloat(strings[15]);
		
		this.checksum = Integer.parseInt(strings[16]);
	}
	
	/**
	 * Writes each field at the offset the byte constructor reads it from; the single-byte fields
	 * are cast, which keeps only their low 8 bits, so 256 would be written as 0.
	 */
	public byte[] toBytes() {
		final byte[] bytes = new byte[32];
		byte[] tmp;
		
		System.arraycopy(tmp = ByteCodec.shortToBytes(posX), 0, bytes, 0, tmp.length);
		System.arraycopy(tmp = ByteCodec.shortToBytes(posY), 0, bytes, 2, tmp.length);
		System.arraycopy(tmp = ByteCodec.shortToBytes(posZ), 0, bytes, 4, tmp.length);
		System.arraycopy(tmp = ByteCodec.shortToBytes(rotation), 0, bytes, 6, tmp.length);
		System.arraycopy(tmp = ByteCodec.shortToBytes(widthA), 0, bytes, 8, tmp.length);
		System.arraycopy(tmp = ByteCodec.shortToBytes(widthB), 0, bytes, 10, tmp.length);
		System.arraycopy(tmp = ByteCodec.shortToBytes(heightA), 0, bytes, 12, tmp.length);
		bytes[14] = (byte) flagsA;
		bytes[15] = (byte) packedA;
		bytes[16] = (byte) flagsB;
		bytes[17] = (byte) flagsC;
		System.arraycopy(tmp = ByteCodec.shortToBytes(limitA), 0, bytes, 18, tmp.length);
		bytes[20] = (byte) colourCode;
		bytes[21] = (byte) lapIndex;
		
		System.arraycopy(tmp = ByteCodec.floatToBytes(speedA), 0, bytes, 22, tmp.length);
		System.arraycopy(tmp = ByteCodec.floatToBytes(speedB), 0, bytes, 26, tmp.length);
		
		System.arraycopy(tmp = ByteCodec.shortToBytes(checksum), 0, bytes, 30, tmp.length);
		
		return bytes;
	}
	
	public String[] toStrings() {
		final String[] strings = new String[17];
		
		strings[0] = Integer.toString(posX);
		strings[1] = Integer.toString(posY);
		strings[2] = Integer.toString(posZ);
		strings[3] = Integer.toString(rotation);
		strings[4] = Integer.toString(widthA);
		strings[5] = Integer.toString(widthB);
		strings[6] = Integer.toString(heightA);
		strings[7] = Integer.toString(flagsA);
		strings[8] = Integer.toString(packedA);
		strings[9] = Integer.toString(flagsB);
		strings[10] = Integer.toString(flagsC);
		strings[11] = Integer.toString(limitA);
		strings[12] = Integer.toString(colourCode);
		strings[13] = Integer.toString(lapIndex);
		
		strings[14] = Float.toString(speedA);
		strings[15] = Float.toString(speedB);
		
		strings[16] = Integer.toString(checksum);
		return strings;
	}
	
	/**
	 * Loads a fixed sample record and is the only place that sets speedRaw.
	 */
	public void reset() {
		this.speedRaw = 72.01f;
		this.posX = 406;
		this.posY = 26;
		this.posZ = 164;
		this.rotation = 56;
		this.widthA = 129;
		this.widthB = 127;
		this.heightA = 1956;
		this.flagsA = 129;
		this.packedA = 34;
		this.flagsB = 39;
		this.flagsC = 33;
		this.limitA = 65535;
		this.colourCode = 10;
		this.lapIndex = 6;
		this.speedA = 68.42505f;
		this.speedB = 17.475098f;
		this.checksum = 40345;
	}
	
	/**
	 * With packedA 34 the top bits are 0, so posX 406 gives 406.0, and getPosZ adds middle bits 2
	 * to give 164.5; for byte-parsed packedA the added fraction runs from 0 to 0.75.
	 */
	public float getPosX() {
		// top two bits of packedA add quarter units
		return posX + (0.25f * (packedA >> 6));
	}
	public int getPosY() { return posY; }
	public float getPosZ() {
		// bits 4-5 of packedA add quarter units
		return posZ + (0.25f * getPackedAMiddle());
	}
	public int getHeightA() {
		return heightA;
	}
	public int getFlagsA() { 
		return Byte.toUnsignedInt((byte)(flagsA & ~(1 << 7)));
	}
	public boolean isFlagsAHighBit() { return ((flagsA >> 7) & 0x01) != 0; }
	public int getPackedA() {
		return packedA;
	}
	
	public int getPackedAUpper() {
		return packedA >> 6;
	}
	public int getPackedAMiddle() {
		return (packedA >> 4) & 0x03;
	}
	public int getPackedALow() {
		return packedA & 0x0F;
	}
	public int getFlagsB() { return flagsB; }
	public int getFlagsBLow() { return flagsB & 0x0F; }
	
	/**
	 * Maps the low nibble of flagsB through FlagColourAlt to a MarshalFlag;
	 * FLAG_COLOUR_DOUBLE_YELLOW and FLAG_COLOUR_13 both yield DOUBLE_YELLOW, and any code without
	 * a case yields UNKNOWN.
	 */
	public MarshalFlag getFlagColour() {
		switch (FlagColourAlt.fromCode(flagsB & 0x0F)) {
		case FLAG_COLOUR_BLACK:             return MarshalFlag.BLACK;
		case FLAG_COLOUR_BLACK_AND_WHITE:   return MarshalFlag.BLACK_AND_WHITE;
		case FLAG_COLOUR_BLACK_ORANGE_CIRCLE: return MarshalFlag.BLACK_ORANGE_CIRCLE;
		case FLAG_COLOUR_BLUE:              return MarshalFlag.BLUE;
		case FLAG_COLOUR_CHEQUERED:         return MarshalFlag.CHEQUERED;
		case FLAG_COLOUR_DOUBLE_YELLOW:     return MarshalFlag.DOUBLE_YELLOW;
		case FLAG_COLOUR_GREEN:             return MarshalFlag.GREEN;
		case FLAG_COLOUR_RED:               return MarshalFlag.RED;
		case FLAG_COLOUR_WHITE_FINAL_LAP:   return MarshalFlag.WHITE_FINAL;
		case FLAG_COLOUR_WHITE_SLOW_CAR:    return MarshalFlag.WHITE;
		case FLAG_COLOUR_YELLOW:            return MarshalFlag.YELLOW;
		case FLAG_COLOUR_NONE:              return MarshalFlag.NO_FLAG;
		case FLAG_COLOUR_12:                return MarshalFlag.FULL_COURSE_YELLOW;
		case FLAG_COLOUR_13:                return MarshalFlag.DOUBLE_YELLOW;
		default:
			return MarshalFlag.UNKNOWN;
		}
	}
	
	public int getFlagsBUpper() { return flagsB >> 4; }
	
	/**
	 * flagsC holds two nibbles: the low one feeds PitMode.fromId and getPitStops, and the high one
	 * feeds PitSchedule.fromCode and getTrackPosition; the reset value 33 splits into 1 and 2.
	 */
	public int getFlagsC() { return flagsC; }
	public int getFlagsCLow() { return flagsC & 0x0F; }
	public PitMode getPitMode() { return PitMode.fromId(flagsC & 0x0F); }
	public int getFlagsCUpper() {
		return flagsC >> 4;
	}
	public PitSchedule getPitSchedule() { return PitSchedule.fromCode(flagsC >> 4); }
	public int getLimitA() {
		return limitA;
	}
	public boolean isLimitABit15() {
		return (limitA >> 15) != 0;
	}
	public int getColourCode() {
		return colourCode;
	}
	public int getColourCodeIndex() {
		return (colourCode & 0x0F) & 0x07;
	}
	/**
	 * Is true unless bits 3-6 equal 1, and isValidLap returns it, so the reset value 10 reads as
	 * false.
	 */
	public boolean isColourCodeBitsNotOne() {
		return((colourCode >> 3) & 0x0F) != 1;
	}
	
	public int getLapIndex() {
		return lapIndex;
	}
	/**
	 * With the reset lapIndex 6 this gives 5, and a zero lapIndex gives -1.
	 */
	public int getLapNumber() {
		return lapIndex - 1;
	}
	public float getSpeedA() {
		return speedA;
	}
	
	public int getChecksum() {
		return checksum;
	}
	
	/**
	 * The reset value 72.01 gives about 259.24.
	 */
	public float getSpeedKmh() {
		return this.speedRaw * 3.6f;
	}
	
	/**
	 * Joins eleven decoded fields with spaces; adding 0x100 gives colourCode a ninth leading
	 * binary 1, and substring(1) drops it so the eight digits keep their zero padding. After reset
	 * the line reads 1 true 2 7 2 1 2 127 true true 00001010. Here the colourCode test is != 0 on
	 * bits 3-6.
	 */
	public String describe() {
		
		return ""
				+ this.getFlagsA() + " " + this.isFlagsAHighBit() + " "
				+ (this.packedA & 0xF) + " "
				
				+ (this.flagsB & 0xF) + " "
				+ (this.flagsB >> 4) + " "
				
				+ (this.flagsC & 0xF) + " "
				+ (this.flagsC >> 4) + " "
				
				+ (this.limitA & 0x7F) + " "
				+ this.isLimitABit15() + " "
				
				+ (((this.colourCode >> 3) & 0xF) != 0) + " "
				+ Integer.toBinaryString((this.colourCode & 0xFF) + 0x100).substring(1);
	}
	
	// Names the PC2/AMS2 stores use for the timings fields: world position, lap distance
	// (heightA), race position (flagsA), sector (packedA), highest flag (flagsB), pit mode and
	// schedule (flagsC, the driver status), car index (the car model) with the human bit
	// (limitA), race state with the invalid-lap bit (colourCode), current lap, current time and
	// sector time, and the online index.
	public float getWorldX() { return getPosX(); }
	public int getWorldY() { return getPosY(); }
	public float getWorldZ() { return getPosZ(); }
	public boolean isHuman() { return isLimitABit15(); }
	public int getControlFlag() { return checksum; }
	public int getFlag() { return checksum; }
	public int getPitStops() { return getFlagsCLow(); }
	public int getPitLap() { return getColourCodeIndex(); }
	public int getPitFlag() { return flagsC; }
	public int getCarFlag() { return limitA & 0x7FFF; }
	public int getPace() { return getFlagsBUpper(); }
	public float getGap() { return speedA; }
	public String getName() { return describe(); }
	public PitMode getDriverStatus() { return getPitMode(); }
	/**
	 * getTrackPositionValue, getTrackPositionRaw and getSpeed all return heightA unchanged, and
	 * getControlFlag and getFlag both return the raw checksum.
	 */
	public int getTrackPositionValue() { return heightA; }
	public int getTrackPosition() { return getFlagsCUpper(); }
	public int getTrackPositionRaw() { return heightA; }
	public int getSpeed() { return heightA; }
	public int getMarkers() { return getPackedALow(); }
	/**
	 * getLapsRemaining and getOrder return the raw lapIndex, getSectorIndex returns lapIndex - 1,
	 * and getSectorCount and getMarkers return the low nibble of packedA.
	 */
	public int getLapsRemaining() { return lapIndex; }
	public int getSectorCount() { return getPackedALow(); }
	public int getSectorIndex() { return getLapNumber(); }
	public boolean isValidLap() { return isColourCodeBitsNotOne(); }
	public boolean isFinished() { return getColourCodeIndex() == 3; }
	public int getLapsCompleted() { return getFlagsA(); }
	public int getOrder() { return lapIndex; }
	public float getSectorSpeed() { return speedB; }
}
