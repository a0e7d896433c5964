/*
 * Holds one timings packet: a header, six scalar fields, 32 Part records and two trailing ints,
 * converted to and from a 1063-byte buffer or a 558-string array. Each parsing constructor slices
 * its input at fixed offsets and hands every 32-byte or 17-string window to a Part constructor,
 * and toBytes and toStrings write the same offsets back, so the two directions must change
 * together. The parts array is always 32 long, whatever partCount says.
 */
package unnamed;

import java.util.Arrays;

public final class Pc2TimingsPacket {
	
	/**
	 * Counts instances built by the no-arg constructor or from accepted input; getNextId exposes
	 * it.
	 */
	private static long nextId = 0;
	
	private final long id;
	
	private Pc2PacketHeader header;
	/**
	 * Read from byte 12 as a signed byte, so stored values above 127 come back negative; toBytes
	 * casts it back to that same byte.
	 */
	private int partCount;
	private int version;
	
	private float weightA;
	private float weightB;
	private float weightC;
	private float weightD;
	
	private final Part[] parts = new Part[32];
	
	private int extraA;
	private int extraB;
	
	/**
	 * Fills each slot with an empty Part but leaves header null until reset runs.
	 */
	public Pc2TimingsPacket() {
		for (int i = 0; i < 32; i++) {
			parts[i] = new Part();
		}
		this.id = nextId++;
	}
	
	/**
	 * Layout: header 0-11, partCount 12, version 13-16, floats 17-32, parts at 33 + 32i (slot 31
	 * ends at 1056), extraA 1057-1058 and extraB 1059-1062; 12+1+4+16+1024+2+4 = 1063. A wrong
	 * length throws in debug mode; otherwise the packet gets id -1 with a null header and null
	 * parts.
	 */
	public Pc2TimingsPacket(final byte[] bytes) {
		if (bytes.length != 1063) {
			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("bytes[] for " + getClass() + " should be " + 1063 + " long, was " + bytes.length);
			}
			this.id = -1;
			return;
		}
		
		this.header = new Pc2PacketHeader(Arrays.copyOfRange(bytes, 0, 12));
		this.partCount = bytes[12];
		this.version = ByteCodec.packInt32(bytes[13], bytes[14], bytes[15], bytes[16]);
		this.weightA = ByteCodec.packFloat(bytes[17], bytes[18], bytes[19], bytes[20]);
		this.weightB = ByteCodec.packFloat(bytes[21], bytes[22], bytes[23], bytes[24]);
		this.weightC = ByteCodec.packFloat(bytes[25], bytes[26], bytes[27], bytes[28]);
		this.weightD = ByteCodec.packFloat(bytes[29], bytes[30], bytes[31], bytes[32]);
		
		for (int i = 0; i < 32; i++) {
			final Part part = new Part(Arrays.copyOfRange(bytes, 33 + (i << 5), 33 + ((i + 1) << 5)));
			this.parts[i] = part; 
		}
		
		this.extraA = ByteCodec.packUnsignedShort(bytes[1057], bytes[1058]);
		this.extraB = ByteCodec.packInt32(bytes[1059], bytes[1060], bytes[1061], bytes[1062]);
		this.id = nextId++;
	}
	
	/**
	 * Layout: 6 header strings, scalars at 6-11, parts at 12 + 17i, then extraA at 556 and extraB
	 * at 557, for 6+6+544+2 = 558. The part windows come from i, and pos += 17 keeps pos in step
	 * so it lands on 556.
	 */
	public Pc2TimingsPacket(final String[] strings) {
		if (strings.length != 558) {
			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("String[] for " + getClass() + " should be " + 558 + " long, was " + strings.length + " type " + (strings.length > 5 ? strings[5] : null));
			}
			this.id = -1;
			return;
		}
		
		this.header = new Pc2PacketHeader(Arrays.copyOfRange(strings, 0, 6));
		int pos = 6;
		this.partCount = Integer.parseInt(strings[pos++]);
		this.version = Integer.parseInt(strings[pos++]);
		this.weightA = Float.parseFloat(strings[pos++]);
		this.weightB = Float.parseFloat(strings[pos++]);
		this.weightC = Float.parseFloat(strings[pos++]);
			this.weightD = Float.parseFloat(strings[pos++]);
		
		for (int i = 0; i < 32; i++) {
			final Part part = new Part(Arrays.copyOfRange(strings, 12 + (i * 17), 12 + ((i + 1) * 17)));
			this.parts[i] = part;
			pos += 17;
		}
		
		this.extraA = Integer.parseInt(strings[pos++]);
		this.extraB = Integer.parseInt(strings[pos]);
		this.id = nextId++;
	}
	
	public byte[] toBytes() {
		final byte[] bytes = new byte[1063];
		
		byte[] tmp;
		System.arraycopy(tmp = header.toBytes(), 0, bytes, 0, tmp.length);
		bytes[12] = (byte) partCount;
		System.arraycopy(tmp = ByteCodec.intToBytes(version), 0, bytes, 13, tmp.length);
		System.arraycopy(tmp = ByteCodec.floatToBytes(weightA), 0, bytes, 17, tmp.length);
		System.arraycopy(tmp = ByteCodec.floatToBytes(weightB), 0, bytes, 21, tmp.length);
		System.arraycopy(tmp = ByteCodec.floatToBytes(weightC), 0, bytes, 25, tmp.length);
		System.arraycopy(tmp = ByteCodec.floatToBytes(weightD), 0, bytes, 29, tmp.length);
		
		for (int i = 0; i < 32; i++) {
			System.arraycopy(tmp = parts[i].toBytes(), 0, bytes, 33 + (i << 5), tmp.length);
		}
		
		System.arraycopy(tmp = ByteCodec.shortToBytes(extraA), 0, bytes, 1057, tmp.length);
		System.arraycopy(tmp = ByteCodec.intToBytes(extraB), 0, bytes, 1059, tmp.length);
		return bytes;
	}
	
	/**
	 * Assumes header.toStrings() yields 6 entries, because pos restarts at 6 whatever length was
	 * copied.
	 */
	public String[] toStrings() {
		final String[] strings = new String[558];
		
		System.arraycopy(header.toStrings(), 0, strings, 0, header.toStrings().length);
		int pos = 6;
		strings[pos++] = Integer.toString(partCount);
		strings[pos++] = Integer.toString(version);
		strings[pos++] = Float.toString(weightA);
		strings[pos++] = Float.toString(weightB);
		strings[pos++] = Float.toString(weightC);
		strings[pos++] = Float.toString(weightD);
		
		for (int i = 0; i < 32; i++) {
			String[] tmp;
			System.arraycopy(tmp = parts[i].toStrings(), 0, strings, pos, tmp.length);
			pos += 17;
		}
		
		strings[pos++] = Integer.toString(extraA);
		strings[pos] = Integer.toString(extraB);
		return strings;
	}
	
	/**
	 * A 14-entry summary without parts: header at 0-5, scalars at 6-11, extraA at 12 and extraB at
	 * 13.
	 */
	public String[] toShortStrings() {
		final String[] strings = new String[14];
		System.arraycopy(header.toStrings(), 0, strings, 0, header.toStrings().length);
		strings[6] = Integer.toString(partCount);
		strings[7] = Integer.toString(version);
		strings[8] = Float.toString(weightA);
		strings[9] = Float.toString(weightB);
		strings[10] = Float.toString(weightC);
		strings[11] = Float.toString(weightD);
		strings[12] = Integer.toString(extraA);
		strings[13] = Integer.toString(extraB);
		return strings;
	}
	
	public String[] partStrings() {
		final String[] strings = new String[544];
		
		int pos = 0;
		for (int i = 0; i < 32; i++) {
			String[] tmp;
			System.arraycopy(tmp = parts[i].toStrings(), 0, strings, pos, tmp.length);
			pos += 17;
		}
		
		return strings;
	}
	
	/**
	 * Replaces the header and every part with fresh reset instances instead of changing them in
	 * place, so a Part obtained earlier through getPartAt is no longer in the array.
	 */
	public void reset() {
		Part part;
		this.header = new Pc2PacketHeader();
		this.header.reset();
		this.partCount = 32;
		this.version = 2;
		this.weightA = 3f;
		this.weightB = 4f;
		this.weightC = 5f;
		this.weightD = 6f;
		
		for (int i = 0; i < 32; i++) {
			part = new Part();
			part.reset();
			this.parts[i] = part;
		}
		
		this.extraA = 7;
		this.extraB = 8;
	}
	
	public Pc2PacketHeader getHeader() {
		return this.header;
	}
	
	/**
	 * An out-of-range or negative index throws inside the array access; debug mode turns that into
	 * IllegalArgumentException, and otherwise slot 0 is returned, so getPartAt(40) gives the first
	 * part.
	 */
	public Part getPartAt(final int index) {
		try {
			return this.parts[index];
		} catch (Exception ex) {
			if (RaceTelemetryHub.isDebugMode())
				throw new IllegalArgumentException("PartInfoPC2_getPartAt: bad index " + index);
			else return this.parts[0];
		}
	}
	
	/**
	 * Returns the live array, so writes through it change this packet.
	 */
	public Part[] getParts() {
		return this.parts;
	}
	
	public int getPartCount() {
		return this.partCount;
	}
	
	public float getWeightA() {
		return this.weightA;
	}
	
	public int getExtraA() {
		return this.extraA;
	}
	
	public int getExtraB() {
		return this.extraB;
	}
	
	/**
	 * setExtraB and setSequence both write extraB, which getExtraB and getClassCount read back.
	 */
	public void setExtraB(final int b) {
		this.extraB = b;
	}
	
	public static long getNextId() {
		return nextId;
	}
	
	public void fillTestData() { this.reset(); }
	
	public void setSequence(final int tickCount) { this.extraB = tickCount; }

	// Names the PC2/AMS2 stores use: participant count (12), event time remaining (17), local
	// participant index (1057) and tick count (1059).
	public Part getCar(final int index) { return this.getPartAt(index); }
	public Part[] getCars() { return this.parts; }
	public int getActiveCount() { return this.partCount; }
	public float getTimeRemaining() { return this.weightA; }
	public int getPlayerSlot() { return this.extraA; }
	public int getClassCount() { return this.extraB; }
	public String[] getDriverNames() { return this.partStrings(); }
	public String[] getDriverClasses() { return this.toShortStrings(); }
}
