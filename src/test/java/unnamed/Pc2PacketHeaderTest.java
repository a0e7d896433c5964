package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class Pc2PacketHeaderTest {

	/**
	 * The PC2/AMS2 header: packet number and category number (unsigned, little-endian), partial
	 * packet index and count, packet type and version. The type byte picks the decoder.
	 */
	@Test
	void decodesTheTwelveByteHeaderAndItsPacketType() {
		byte[] bytes = { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 7, 0, 0, 0, 2, 2, 3, 2 };
		Pc2PacketHeader header = new Pc2PacketHeader(bytes);

		assertEquals(4294967295L, header.getPacketNumber());
		assertEquals(2, header.getPacketId());
		assertEquals(PacketType8.E_TIMINGS, PacketType8.fromId(header.getPacketType()));
		assertArrayEquals(bytes, header.toBytes());
		assertArrayEquals(bytes, new Pc2PacketHeader(header.toStrings()).toBytes());
	}

	/** What a packet builder stamps is what the receiver reads back. */
	@Test
	void stampedTypeAndCounterSurviveTheBytes() {
		Pc2PacketHeader header = new Pc2PacketHeader();
		header.reset();
		header.setPacketType(PacketType8.E_GAME_STATE.getId());
		header.setPacketCounter(40);

		Pc2PacketHeader read = new Pc2PacketHeader(header.toBytes());
		assertEquals(PacketType8.E_GAME_STATE, PacketType8.fromId(read.getPacketType()));
		assertEquals(40L, read.getPacketNumber());
		assertEquals(1, read.getPacketId());
	}

	/** UDP types 0 to 8 switch a store to packet mode; 11 to 13 are shared memory; 9 is unknown. */
	@Test
	void packetTypesTellUdpFromSharedMemory() {
		for (int id = 0; id <= 8; id++) {
			assertEquals(DataSource.UDP, PacketType8.getSource(id));
		}
		assertEquals(PacketType8.M_FULL_PACKET, PacketType8.fromId(11));
		assertEquals(DataSource.SHMEM, PacketType8.getSource(11));
		assertEquals(PacketType8.E_NOT_SET, PacketType8.fromId(9));
		assertEquals(DataSource.NOT_SET, PacketType8.getSource(9));
	}
}
