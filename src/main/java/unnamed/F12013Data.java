/*
 * Decodes a fixed 264-byte telemetry packet of 66 floats into fields, re-encodes them, and copies
 * them into the program's shared data models. The byte-array constructor checks the length, then
 * reads each 4-byte float in order. toBytes and toFloatArray turn the fields back into bytes or a
 * float array. toLapData builds one CarTelemetry record from the fields plus fixed values, and
 * fillTables writes the same fields into every slot of the static RaceData2 tables in three
 * passes. A static counter gives each parsed instance a sequential id, and -1 marks a buffer whose
 * length was rejected.
 */
package unnamed;

import java.util.Arrays;

import javafx.scene.paint.Color;

public class F12013Data {
	/**
	 * Shared by every instance and incremented after each successful construction, so ids start at
	 * 0 and rise by one; a rejected buffer does not advance it.
	 */
	private static long instanceCounter;
	/**
	 * Either the counter value taken at construction or -1 when the byte constructor rejected the
	 * buffer length.
	 */
	private final long instanceId;
	
	/**
	 * Read from bytes 0 to 3, the first slot of the packet.
	 */
	private float speed;
	
	/**
	 * Each valueN sits at byte offset 4*N and index N of toFloatArray; for example, value36
	 * occupies bytes 144 to 147 and index 36.
	 */
	private float value1;
	private float value2;
	private float value3;
	private float value4;
	private float value5;
	private float value6;
	private float value7;
	private float value8;
	private float value9;
	private float value10;
	private float value11;
	private float value12;
	private float value13;
	private float value14;
	private float value15;
	private float value16;
	private float value17;
	private float value18;
	private float value19;
	private float value20;
	private float value21;
	private float value22;
	private float value23;
	private float value24;
	private float value25;
	private float value26;
	private float value27;
	private float value28;
	private float value29;
	private float value30;
	private float value31;
	private float value32;
	private float value33;
	private float value34;
	private float value35;
	private float value36;
	private float value37;
	private float value38;
	private float value39;
	private float value40;
	private float value41;
	private float value42;
	private float value43;
	private float value44;
	private float value45;
	private float value46;
	private float value47;
	private float value48;
	private float value49;
	private float value50;
	private float value51;
	private float value52;
	private float value53;
	private float value54;
	private float value55;
	private float value56;
	private float value57;
	private float value58;
	private float value59;
	private float value60;
	private float value61;
	private float value62;
	private float value63;
	private float value64;
	private float value65;
	
	/**
	 * Takes the next id without parsing, leaving every float at 0 until resetDefaults or nothing
	 * else sets them.
	 */
	public F12013Data() {
		instanceId = instanceCounter++;
	}
	
	/**
	 * Parses only a buffer of exactly 264 bytes (66 floats of 4 bytes); a null buffer fails at
	 * buf.length with a NullPointerException.
	 */
	public F12013Data(byte[] buf) {
		// Any other length leaves all floats at 0 and returns early, so callers must check
		// getInstanceId for -1 before using the values.
		if(buf.length != 264) {
			// The two lengths 152 and 252 are recognised and reported to the message pane instead
			// of throwing.
			if(buf.length == 152) {
				MessageLogPane.appendMessage("Wrong extradata mode: 1", Color.CORAL);
			} else if(buf.length == 252) {
				MessageLogPane.appendMessage("Wrong extradata mode: 2", Color.CORAL);
			} else {
				// Other wrong lengths throw only in debug mode; otherwise they fall through
				// silently to the -1 id.
				if(RaceTelemetryHub.isDebugMode()) {
					throw new IllegalArgumentException("bad length of packet: " + buf.length);
				}
			}
			// The counter is not advanced here, so the next valid packet takes the id this one
			// would have had.
			instanceId = -1;
			return;
		}
		
		// Arrays.copyOfRange with end exclusive yields exactly 4 bytes per call, which
		// ByteCodec.bytesToFloat turns into one float.
		speed  = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,   0,   4));
		
		// Offsets climb by 4 with no gaps, so inserting or removing a field means shifting every
		// later offset here, in toBytes and in toFloatArray.
		value1  = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,   4,  8));
		value2  = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,   8, 12));
		value3  = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  12, 16));
		value4  = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  16, 20));
		value5  = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  20, 24));
		value6  = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  24, 28));
		value7  = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  28, 32));
		value8  = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  32, 36));
		value9  = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  36, 40));
		value10 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  40, 44));
		value11 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  44, 48));
		value12 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  48, 52));
		value13 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  52, 56));
		value14 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  56, 60));
		value15 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  60, 64));
		value16 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  64, 68));
		value17 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  68, 72));
		value18 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  72, 76));
		value19 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  76, 80));
		value20 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  80, 84));
		value21 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  84, 88));
		value22 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  88, 92));
		value23 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  92, 96));
		value24 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  96, 100));
		value25 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  100, 104));
		value26 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  104, 108));
		value27 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  108, 112));
		value28 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  112, 116));
		value29 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  116, 120));
		value30 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  120, 124));
		value31 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  124, 128));
		value32 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  128, 132));
		value33 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  132, 136));
		value34 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  136, 140));
		value35 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  140, 144));
		value36 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  144, 148));
		value37 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  148, 152));
		// A 152-byte buffer would end just before this slot, and a 252-byte one just before
		// value63 at offset 252.
		value38 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  152, 156));
		value39 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  156, 160));
		value40 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  160, 164));
		value41 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  164, 168));
		value42 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  168, 172));
		value43 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  172, 176));
		value44 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  176, 180));
		value45 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  180, 184));
		value46 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  184, 188));
		value47 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  188, 192));
		value48 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  192, 196));
		value49 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  196, 200));
		value50 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  200, 204));
		value51 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  204, 208));
		value52 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  208, 212));
		value53 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  212, 216));
		value54 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  216, 220));
		value55 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  220, 224));
		value56 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  224, 228));
		value57 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  228, 232));
		value58 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  232, 236));
		value59 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  236, 240));
		value60 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  240, 244));
		value61 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  244, 248));
		value62 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  248, 252));
		value63 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  252, 256));
		value64 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  256, 260));
		value65 = ByteCodec.bytesToFloat(Arrays.copyOfRange(buf,  260, 264));
		
		// The id is assigned only after all reads succeed, so an exception from ByteCodec leaves
		// the counter unchanged.
		instanceId = instanceCounter++;
	}
	
	/**
	 * Rebuilds the 264-byte layout the byte constructor reads, slot by slot; a round trip depends
	 * on floatToBytes producing 4 bytes in the byte order bytesToFloat expects.
	 */
	public final byte[] toBytes() {
		// Sized to match getPacketLength and the constructor's length check; an instance built
		// from a rejected buffer encodes its 0 floats here.
		final byte[] buf = new byte[264];
		
		byte[] nBuf = ByteCodec.floatToBytes(speed);
		// Copies nBuf.length bytes, so a 4-byte result fills exactly one slot; each field's
		// destination offset is 4 times its number.
		System.arraycopy(nBuf, 0, buf, 0, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value1);
		System.arraycopy(nBuf, 0, buf, 4, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value2);
		System.arraycopy(nBuf, 0, buf, 8, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value3);
		System.arraycopy(nBuf, 0, buf, 12, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value4);
		System.arraycopy(nBuf, 0, buf, 16, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value5);
		System.arraycopy(nBuf, 0, buf, 20, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value6);
		System.arraycopy(nBuf, 0, buf, 24, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value7);
		System.arraycopy(nBuf, 0, buf, 28, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value8);
		System.arraycopy(nBuf, 0, buf, 32, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value9);
		System.arraycopy(nBuf, 0, buf, 36, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value10);
		System.arraycopy(nBuf, 0, buf, 40, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value11);
		System.arraycopy(nBuf, 0, buf, 44, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value12);
		System.arraycopy(nBuf, 0, buf, 48, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value13);
		System.arraycopy(nBuf, 0, buf, 52, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value14);
		System.arraycopy(nBuf, 0, buf, 56, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value15);
		System.arraycopy(nBuf, 0, buf, 60, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value16);
		System.arraycopy(nBuf, 0, buf, 64, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value17);
		System.arraycopy(nBuf, 0, buf, 68, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value18);
		System.arraycopy(nBuf, 0, buf, 72, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value19);
		System.arraycopy(nBuf, 0, buf, 76, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value20);
		System.arraycopy(nBuf, 0, buf, 80, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value21);
		System.arraycopy(nBuf, 0, buf, 84, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value22);
		System.arraycopy(nBuf, 0, buf, 88, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value23);
		System.arraycopy(nBuf, 0, buf, 92, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value24);
		System.arraycopy(nBuf, 0, buf, 96, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value25);
		System.arraycopy(nBuf, 0, buf, 100, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value26);
		System.arraycopy(nBuf, 0, buf, 104, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value27);
		System.arraycopy(nBuf, 0, buf, 108, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value28);
		System.arraycopy(nBuf, 0, buf, 112, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value29);
		System.arraycopy(nBuf, 0, buf, 116, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value30);
		System.arraycopy(nBuf, 0, buf, 120, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value31);
		System.arraycopy(nBuf, 0, buf, 124, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value32);
		System.arraycopy(nBuf, 0, buf, 128, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value33);
		System.arraycopy(nBuf, 0, buf, 132, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value34);
		System.arraycopy(nBuf, 0, buf, 136, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value35);
		System.arraycopy(nBuf, 0, buf, 140, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value36);
		System.arraycopy(nBuf, 0, buf, 144, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value37);
		System.arraycopy(nBuf, 0, buf, 148, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value38);
		System.arraycopy(nBuf, 0, buf, 152, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value39);
		System.arraycopy(nBuf, 0, buf, 156, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value40);
		System.arraycopy(nBuf, 0, buf, 160, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value41);
		System.arraycopy(nBuf, 0, buf, 164, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value42);
		System.arraycopy(nBuf, 0, buf, 168, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value43);
		System.arraycopy(nBuf, 0, buf, 172, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value44);
		System.arraycopy(nBuf, 0, buf, 176, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value45);
		System.arraycopy(nBuf, 0, buf, 180, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value46);
		System.arraycopy(nBuf, 0, buf, 184, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value47);
		System.arraycopy(nBuf, 0, buf, 188, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value48);
		System.arraycopy(nBuf, 0, buf, 192, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value49);
		System.arraycopy(nBuf, 0, buf, 196, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value50);
		System.arraycopy(nBuf, 0, buf, 200, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value51);
		System.arraycopy(nBuf, 0, buf, 204, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value52);
		System.arraycopy(nBuf, 0, buf, 208, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value53);
		System.arraycopy(nBuf, 0, buf, 212, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value54);
		System.arraycopy(nBuf, 0, buf, 216, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value55);
		System.arraycopy(nBuf, 0, buf, 220, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value56);
		System.arraycopy(nBuf, 0, buf, 224, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value57);
		System.arraycopy(nBuf, 0, buf, 228, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value58);
		System.arraycopy(nBuf, 0, buf, 232, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value59);
		System.arraycopy(nBuf, 0, buf, 236, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value60);
		System.arraycopy(nBuf, 0, buf, 240, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value61);
		System.arraycopy(nBuf, 0, buf, 244, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value62);
		System.arraycopy(nBuf, 0, buf, 248, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value63);
		System.arraycopy(nBuf, 0, buf, 252, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value64);
		System.arraycopy(nBuf, 0, buf, 256, nBuf.length);
		
		nBuf = ByteCodec.floatToBytes(value65);
		// The last slot, bytes 260 to 263, ends exactly at the array's length of 264.
		System.arraycopy(nBuf, 0, buf, 260, nBuf.length);
		
		return buf;
	}
	
	/**
	 * Index 0 holds speed and index N holds valueN, giving 66 entries in packet order.
	 */
	public final float[] toFloatArray() {
		final float[] values = new float[66];
		
		values[0] = speed;
		
		values[1] = value1;
		values[2] = value2;
		values[3] = value3;
		values[4] = value4;
		values[5] = value5;
		values[6] = value6;
		values[7] = value7;
		values[8] = value8;
		values[9] = value9;
		values[10] = value10;
		values[11] = value11;
		values[12] = value12;
		values[13] = value13;
		values[14] = value14;
		values[15] = value15;
		values[16] = value16;
		values[17] = value17;
		values[18] = value18;
		values[19] = value19;
		values[20] = value20;
		values[21] = value21;
		values[22] = value22;
		values[23] = value23;
		values[24] = value24;
		values[25] = value25;
		values[26] = value26;
		values[27] = value27;
		values[28] = value28;
		values[29] = value29;
		values[30] = value30;
		values[31] = value31;
		values[32] = value32;
		values[33] = value33;
		values[34] = value34;
		values[35] = value35;
		values[36] = value36;
		values[37] = value37;
		values[38] = value38;
		values[39] = value39;
		values[40] = value40;
		values[41] = value41;
		values[42] = value42;
		values[43] = value43;
		values[44] = value44;
		values[45] = value45;
		values[46] = value46;
		values[47] = value47;
		values[48] = value48;
		values[49] = value49;
		values[50] = value50;
		values[51] = value51;
		values[52] = value52;
		values[53] = value53;
		values[54] = value54;
		values[55] = value55;
		values[56] = value56;
		values[57] = value57;
		values[58] = value58;
		values[59] = value59;
		values[60] = value60;
		values[61] = value61;
		values[62] = value62;
		values[63] = value63;
		values[64] = value64;
		values[65] = value65;
		
		return values;
	}
	
	/**
	 * Fills the fields with fixed sample numbers, mostly counting upward, so a model can be built
	 * without a received packet.
	 */
	public final void resetDefaults() {
		speed = 0;
		
		value1 = 1;
		value2 = 2;
		value3 = 3;
		value4 = 4;
		value5 = 5;
		value6 = 6;
		value7 = 7;
		value8 = 8;
		value9 = 9;
		value10 = 10;
		value11 = 11;
		value12 = 12;
		value13 = 13;
		value14 = 14;
		value15 = 15;
		value16 = 16;
		value17 = 17;
		value18 = 18;
		value19 = 19;
		value20 = 20;
		value21 = 21;
		value22 = 22;
		value23 = 23;
		value24 = 24;
		value25 = 25;
		value26 = 26;
		value27 = 27;
		value28 = 28;
		value29 = 29;
		value30 = 30;
		value31 = 31;
		value32 = 32;
		value33 = 3;
		value34 = 33;
		value35 = 34;
		value36 = 35;
		value37 = 36;
		value38 = 37;
		value39 = 38;
		value40 = 39;
		value41 = 40;
		value42 = 41;
		value43 = 42;
		value44 = 43;
		value45 = 44;
		value46 = 45;
		value47 = 46;
		
		value48 = 1;
		value49 = 47;
		value50 = 48;
		value51 = 49;
		value52 = 50;
		value53 = 51;
		value54 = 52;
		value55 = 53;
		value56 = 54;
		value57 = 55;
		value58 = 56;
		value59 = 57;
		value60 = 58;
		// A fixed circuit's track length is stored instead of a counter value, so getTrackId on
		// these defaults looks that circuit up by its length.
		value61 = Circuit.Brands_Hatch.getTrackLength();
		value62 = 59;
		value63 = 60;
		value64 = 61;
		value65 = 62;
	}
	
	/**
	 * Maps value61 back to a circuit through Circuit.fromLength and returns that circuit's id; the
	 * lookup's handling of an unmatched length is up to Circuit.
	 */
	public final int getTrackId() {
		return Circuit.fromLength(value61).getTrackId();
	}
	
	/**
	 * Maps the decoded fields onto a new CarTelemetry, converting units where needed and setting
	 * fields this packet does not carry to fixed constants such as 0.
	 */
	public final CarTelemetry toLapData() {
		CarTelemetry lap = new CarTelemetry();
		
		// A single try wraps every setter, so the first Exception stops the remaining assignments
		// and the partly filled record is still returned.
		try {
			lap.setLapTime(value1);
			lap.setSector1Time(value49);
			lap.setSector2Time(value50);
			lap.setLapDistance(value2);
			// Completed laps times track length plus distance into the lap; with value36 = 2.0,
			// value61 = 5000 and value2 = 1200 this gives 2*5000 + 1200 = 11200.
			lap.setDistance(UnitConversions.roundToInt(value36)*value61 + value2);
			// getLapNumber adds 1 to value36, so value36 = 2.0 reports lap 3.
			lap.setLap(getLapNumber());
			lap.setSpeed(UnitConversions.mpsToKmh(value7));
			// Scaled by 10, so value37 = 850 becomes 8500 revs.
			lap.setEngineRevs(value37*10);
			// Throttle, brake and steer are scaled by 100, so 0.75 becomes 75.
			lap.setThrottle(value29*100);
			lap.setBrake(value31*100);
			lap.setSteer(value30*100);
			lap.setClutch(value32);
			// Values above 9 become -1 and the rest are rounded; value33 = 10.0 gives -1, and 3.0
			// gives 3.
			lap.setGear(value33 > 9 ? -1 : UnitConversions.roundToInt(value33));
			lap.setGForceLateral(value34);
			lap.setGForceLongitudinal(value35);
			lap.setGForceVertical(0);
			lap.setPosX(value4);
			lap.setPosY(value5);
			lap.setPosZ(value6);
			lap.setDrs(0);
			lap.setCanUseDrs(0);
			lap.setKersLevel(value40);
			
			PitStatus pitStatus;
			// value47 is rounded first, so 1.0 maps to PITTING, 2.0 to PIT_GENERAL, and anything
			// rounding outside 0 to 2, such as 3.0, maps to UNKNOWN.
			switch(UnitConversions.roundToInt(value47)) {
				case 0:
					pitStatus = PitStatus.RACING;
					break;
				case 1:
					pitStatus = PitStatus.PITTING;
					break;
				case 2:
					pitStatus = PitStatus.PIT_GENERAL;
					break;
				default:
					pitStatus = PitStatus.UNKNOWN;
					break;
			}
			lap.setPitStatus(pitStatus);
			// getRacePosition adds 1 to value39, so value39 = 0.0 reports position 1.
			lap.setRacePosition(getRacePosition());
			lap.setSector(UnitConversions.roundToInt(value48));
			// The total-laps value goes through trySetTotalLaps rather than a plain setter, so
			// whether it is stored is decided inside CarTelemetry.
			lap.trySetTotalLaps(UnitConversions.roundToInt(value60));
			lap.setTrackLength(value61);
			lap.setLastLapTime(value62);
			lap.setFuelRemaining(value45);
			lap.setFuelAtStart(value46);
			// Both are derived from a rounded field times ten: value63 = 45.0 gives 450 through
			// getTyreWear, and value64 = 30.0 gives 300.
			lap.setMaxRevs(getTyreWear());
			lap.setMinRevs(UnitConversions.roundToInt(value64) * 10);
			lap.setMaxGears(UnitConversions.roundToInt(value65));
			lap.setEvent(2);
			lap.setWeather(0);
			lap.setTeam(0);
			// Uses the same value61 lookup as getTrackId, after the track length has been set from
			// value61 directly.
			lap.setTrackId(getTrackId());
			lap.setCurrentFlag(MarshalFlag.NO_FLAG);
			lap.setLapValidity(Validity.VALID);
			
			// Each four-field group runs rear left, rear right, front left, front right, for
			// example value17 to value20 for suspension position.
			lap.setSuspensionPosition(Wheel.REAR_LEFT, value17);
			lap.setSuspensionPosition(Wheel.REAR_RIGHT, value18);
			lap.setSuspensionPosition(Wheel.FRONT_LEFT, value19);
			lap.setSuspensionPosition(Wheel.FRONT_RIGHT, value20);
			
			lap.setSuspensionVelocity(Wheel.REAR_LEFT, value21);
			lap.setSuspensionVelocity(Wheel.REAR_RIGHT, value22);
			lap.setSuspensionVelocity(Wheel.FRONT_LEFT, value23);
			lap.setSuspensionVelocity(Wheel.FRONT_RIGHT, value24);
			
			lap.setSuspensionAcceleration(Wheel.REAR_LEFT, 0);
			lap.setSuspensionAcceleration(Wheel.REAR_RIGHT, 0);
			lap.setSuspensionAcceleration(Wheel.FRONT_LEFT, 0);
			lap.setSuspensionAcceleration(Wheel.FRONT_RIGHT, 0);
			
			// Each wheel speed is converted by mpsToKmh, the same conversion used for the car
			// speed from value7.
			lap.setWheelSpeed(Wheel.REAR_LEFT, UnitConversions.mpsToKmh(value25));
			lap.setWheelSpeed(Wheel.REAR_RIGHT, UnitConversions.mpsToKmh(value26));
			lap.setWheelSpeed(Wheel.FRONT_LEFT, UnitConversions.mpsToKmh(value27));
			lap.setWheelSpeed(Wheel.FRONT_RIGHT, UnitConversions.mpsToKmh(value28));
			
			lap.setEngineTemperature(0);
			lap.setBrakeTemperature(Wheel.REAR_LEFT, value51);
			lap.setBrakeTemperature(Wheel.REAR_RIGHT, value52);
			lap.setBrakeTemperature(Wheel.FRONT_LEFT, value53);
			lap.setBrakeTemperature(Wheel.FRONT_RIGHT, value54);
			
			lap.setTyreTemperature(Wheel.REAR_LEFT, 0);
			lap.setTyreTemperature(Wheel.REAR_RIGHT, 0);
			lap.setTyreTemperature(Wheel.FRONT_LEFT, 0);
			lap.setTyreTemperature(Wheel.FRONT_RIGHT, 0);
			
			lap.setTyreCompound(0);
			lap.setTyreWear(Wheel.REAR_LEFT, 0);
			lap.setTyreWear(Wheel.REAR_RIGHT, 0);
			lap.setTyreWear(Wheel.FRONT_LEFT, 0);
			lap.setTyreWear(Wheel.FRONT_RIGHT, 0);
			
			lap.setTyreDamage(Wheel.REAR_LEFT, 0);
			lap.setTyreDamage(Wheel.REAR_RIGHT, 0);
			lap.setTyreDamage(Wheel.FRONT_LEFT, 0);
			lap.setTyreDamage(Wheel.FRONT_RIGHT, 0);
			
			lap.setMguK(0);
			lap.setMguH(0);
			lap.setErsSpent(0);
			lap.setFuelMixMode(1);
			lap.setErsMode(-1);
			lap.setYaw(0);
			lap.setRoll(value12);
			lap.setPitch(value15);
			
			lap.setTyrePressure(Wheel.REAR_LEFT, value55);
			lap.setTyrePressure(Wheel.REAR_RIGHT, value56);
			lap.setTyrePressure(Wheel.FRONT_LEFT, value57);
			lap.setTyrePressure(Wheel.FRONT_RIGHT, value58);

			lap.setWheelSlip(Wheel.REAR_LEFT, 0);
			lap.setWheelSlip(Wheel.REAR_RIGHT, 0);
			lap.setWheelSlip(Wheel.FRONT_LEFT, 0);
			lap.setWheelSlip(Wheel.FRONT_RIGHT, 0);
			
			lap.setAuxIntA(0);
			lap.setAuxIntB(0);
			lap.setAuxDoubleC(0);
			
			lap.setAuxDoubleD(110);
			
			lap.setAuxIntE(0);
			lap.setAuxIntF(0);
			lap.setAuxIntG(0);
			lap.setAuxIntI(0);
			lap.setAuxIntJ(0);
			lap.setAuxIntH(0);
			
			lap.setAxisAlpha(Axis.X, 0);
			lap.setAxisAlpha(Axis.Y, 0);
			lap.setAxisAlpha(Axis.Z, 0);
			
			lap.setAxisBeta(Axis.X, value14);
			lap.setAxisBeta(Axis.Y, value15);
			lap.setAxisBeta(Axis.Z, value16);
			
			lap.setAxisGamma(Axis.X, value8);
			lap.setAxisGamma(Axis.Y, value9);
			lap.setAxisGamma(Axis.Z, value10);
			
			// This test is on the raw float while the pit switch uses the rounded one, so value47
			// = 0.4 gives RACING above but ON here.
			lap.setSessionState(value47 > 0 ? DrsMode.ON : DrsMode.OFF);
		} catch(Exception ex) {
			if(RaceTelemetryHub.isDebugMode()) {
				ex.printStackTrace(System.out);
			}
		}
		
		// Returned even when a setter threw an Exception, so callers get a record whose later
		// fields may still hold CarTelemetry's defaults.
		return lap;
	}
	
	/**
	 * Writes the same values from this one packet into every slot up to FeedParams.getFeedSampleCount().
	 * Each slot has its own try, so a failing slot does not stop the rest.
	 */
	public final void fillTables() {
		// The bound is read from FeedParams on every pass, and all three loops use it, so every
		// slot from 0 up to that count gets the same data.
		for(int index = 0; index < FeedParams.getFeedSampleCount(); index++) {
			try {
				// value4 to value6 are the same three floats toLapData passes to setPosX, setPosY
				// and setPosZ.
				RaceData2.setAiSpeed(index, value4); // Position 1
				RaceData2.setAiLimit(index, value5); // Position 2
				RaceData2.setAiTarget(index, value6); // Position 3
			
				RaceData2.setLapTime(index, value62); // Last lap time
				RaceData2.setAiTopSpeed(index, value1);
				RaceData2.setBestLap(index, -1d);
				RaceData2.setSectorTime(index, value49); // Sector 1 time
				RaceData2.setBestRecord(index, value50); // Sector 2 time
			
				RaceData2.setAiMin(index, value2); // Lap Distance
				// Same total-distance formula as toLapData: rounded value36 times value61 plus
				// value2.
				RaceData2.setAiMax(index, UnitConversions.roundToInt(value36)*value61 + value2); // Total distance
				RaceData2.setCarPit(index, 0);
				RaceData2.setCarPosition(index, getRacePosition());
				// Takes the lap number from getLapNumber, which is value36 rounded plus 1.
				RaceData2.setCarStatusCode(index, getLapNumber());
				RaceData2.setCarLap(index, Tyre.F1_OLD.getLapCount());
				RaceData2.setRaceState(index, PitStatus.RACING); // Pit status
				RaceData2.setCarLaps(index, UnitConversions.roundToInt(value48)); // Sector
				RaceData2.setDriverMode(index, Validity.VALID); // Current error state
				RaceData2.setCarStatusValue(index, 0);
				
				// Every slot gets car order 42 and is bound to car 42, so all slots share one car
				// number.
				RaceData2.setCarOrder(index, 42);
				RaceData2.bindCarIndex(42, index);
			} catch(Exception ex) {
				RaceTelemetryHub.logException(ex);
			}
		}
		
		// Runs only after the first loop has set car order and binding for every slot, so
		// getRankByCar reads tables the first pass already filled; failures here are printed to
		// standard output rather than sent to logException.
		for(int index = 0; index < FeedParams.getFeedSampleCount(); index++) {
			try {
				// The rank read back for each slot becomes that slot's car index.
				RaceData2.setCarIndex(index, RaceData2.getRankByCar(index));
				RaceData2.setCarNumberValue(index, 42);
				RaceData2.setCarTimeMillis(index, 2013L);
				RaceData2.setPitState(index, ActivityState.ACTIVE);
				RaceData2.setDriverStatus(index, RaceStatus.ACTIVE);
				RaceData2.setAvailability(index, Availability.ON_TRACK);
			} catch(Exception ex) {
				ex.printStackTrace(System.out);
			}
		}
		
		// Writes fixed text labels, plus the current status text from Settings, into every slot,
		// then calls updateDriverInfo with car 42 for each slot.
		for(int index = 0; index < FeedParams.getFeedSampleCount(); index++) {
			try {
				RaceData2.setDriverClass(index, "F1 2013");
				RaceData2.setDriverTeam(index, "F1 2013 Team");
				RaceData2.setDriverNationality(index, "F1 2013 Car");
				RaceData2.setDriverName(index, "Player");
				RaceData2.setDriverNameUpper(index, Settings.getStatusText());
				RaceData2.updateDriverInfo(42, index);
			} catch(Exception ex) {
				RaceTelemetryHub.logException(ex);
			}
		}
	}
	
	public final float getSpeed() {
		return speed;
	}
	
	/**
	 * Rounds value36 and adds 1, so a value of 0.0 gives lap 1.
	 */
	private int getLapNumber() {
		return UnitConversions.roundToInt(value36) + 1;
	}

	/**
	 * Rounds value39 and adds 1, so a value of 0.0 gives position 1.
	 */
	private int getRacePosition() {
		return UnitConversions.roundToInt(value39) + 1;
	}
	
	/**
	 * Returns the next id to be handed out, which equals how many instances have taken an id so
	 * far.
	 */
	public static long getInstanceCounter() {
		return instanceCounter;
	}

	/**
	 * Returns -1 when the byte constructor rejected the buffer length; any other value is the
	 * counter value at construction.
	 */
	public final long getInstanceId() {
		return instanceId;
	}

	/**
	 * Rounds value63 and multiplies by 10, so 45.0 gives 450.
	 */
	public final int getTyreWear() {
		return UnitConversions.roundToInt(value63)*10;
	}

	/**
	 * Matches both the length accepted by the byte constructor and the size of the array toBytes
	 * returns.
	 */
	public static int getPacketLength() {
		return 264;
	}
}
