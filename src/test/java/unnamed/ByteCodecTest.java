package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ByteCodecTest {

	/** The games send little-endian: lowest byte first, read back at the offset it was written to. */
	@Test
	void readsAndWritesLittleEndianAtAnOffset() {
		byte[] packet = new byte[12];
		System.arraycopy(ByteCodec.floatToBytes(1.0f), 0, packet, 2, 4);
		System.arraycopy(ByteCodec.intToBytes(-1), 0, packet, 6, 4);
		System.arraycopy(ByteCodec.shortToBytes(0xABCD), 0, packet, 10, 2);

		assertArrayEquals(new byte[] { 0, 0, 0, 0, (byte) 0x80, 0x3F }, Arrays.copyOfRange(packet, 0, 6));
		assertEquals(1.0f, ByteCodec.packFloat(packet[2], packet[3], packet[4], packet[5]));
		assertEquals(1.0f, ByteCodec.bytesToFloat(Arrays.copyOfRange(packet, 2, 6)));
		assertEquals(4294967295L, ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(packet, 6, 10)));
		assertEquals(4294967295L, ByteCodec.packUnsigned32(packet[6], packet[7], packet[8], packet[9]));
		assertEquals(-1, ByteCodec.packInt32(packet[6], packet[7], packet[8], packet[9]));
		assertEquals(0xABCD, ByteCodec.packUnsignedShort(packet[10], packet[11]));
		assertEquals((short) 0xABCD, ByteCodec.packSignedShort(packet[10], packet[11]));
		assertEquals(0x0102030405060708L, ByteCodec.bytesToLong(ByteCodec.longToBytes(0x0102030405060708L)));
		assertEquals(-2.5, ByteCodec.bytesToDouble(ByteCodec.doubleToBytes(-2.5)));
	}

	/** A packet class serialised with toBytes and parsed back from those bytes keeps its values. */
	@Test
	void timingRecordRoundTripsThroughItsBytes() {
		TimingRecord record = new TimingRecord();
		record.reset();
		byte[] bytes = record.toBytes();

		assertEquals(56, bytes.length);
		assertArrayEquals(record.toStrings(), new TimingRecord(bytes).toStrings());
		assertEquals(8.01f, ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 28, 32)));
	}

	/** A feed entry made empty, or from bytes of the wrong length, writes its 100 bytes with an empty name. */
	@Test
	void emptyRecordWritesItsBytes() {
		assertArrayEquals(new byte[100], new Record().toBytes());
		assertArrayEquals(new byte[100], new Record(new byte[5]).toBytes());
		assertEquals("", new Record(new Record().toBytes()).getName());
	}

	/** The 96-byte dynamics record ends with speed, rpm and fuel at 84, 88 and 92. */
	@Test
	void carDynamicsReadsSpeedRpmAndFuelFromItsLastBytes() {
		byte[] bytes = new byte[96];
		System.arraycopy(ByteCodec.floatToBytes(1.5f), 0, bytes, 80, 4);
		System.arraycopy(ByteCodec.floatToBytes(42.5f), 0, bytes, 84, 4);
		System.arraycopy(ByteCodec.floatToBytes(9500f), 0, bytes, 88, 4);
		System.arraycopy(ByteCodec.floatToBytes(12.25f), 0, bytes, 92, 4);
		CarDynamics dynamics = new CarDynamics(bytes);

		assertEquals(1.5f, dynamics.getRoll());
		assertEquals(42.5f, dynamics.getSpeed());
		assertEquals(9500f, dynamics.getRpm());
		assertEquals(12.25f, dynamics.getFuel());
		assertArrayEquals(new String[] { "42.5", "9500.0", "12.25" }, Arrays.copyOfRange(dynamics.toStrings(), 24, 27));
	}
}
