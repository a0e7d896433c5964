package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import com.google.flatbuffers.FlatBufferBuilder;

class KartKraftFrameTest {

	/** A KartKraft UDP frame: root table with timestamp, car (posX, surfaces vector) and engine (rpm, sector), "KKFB". */
	private static byte[] frame() {
		FlatBufferBuilder b = new FlatBufferBuilder(256);
		b.startTable(2);
		b.addByte(0, (byte) 200, 0);
		b.addFloat(1, 0.75f, 0f);
		int surface = b.endTable();
		int surfaces = b.createVectorOfTables(new int[] { surface });
		b.startTable(14);
		b.addFloat(0, 12.5f, 0f);
		b.addOffset(13, surfaces, 0);
		int car = b.endTable();
		b.startTable(12);
		b.addFloat(1, 9876f, 0f);
		b.addShort(11, (short) 2, (short) 0);
		int engine = b.endTable();
		b.startTable(7);
		b.addFloat(0, 3.25f, 0f);
		b.addOffset(1, car, 0);
		b.addOffset(2, engine, 0);
		b.finish(b.endTable(), "KKFB");
		return b.sizedByteArray();
	}

	/** addTextOrBinaryPacket decodes a datagram as a frame only when it carries the "KKFB" identifier. */
	@Test
	void identifierTellsFrameFromTextLine() {
		assertTrue(ReplayFile.hasIdentifier(ByteBuffer.wrap(frame())));
		byte[] text = "1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27".getBytes(StandardCharsets.UTF_8);
		assertFalse(ReplayFile.hasIdentifier(ByteBuffer.wrap(text)));
	}

	/** The frame's sent values come back through the root table and its sub-tables. */
	@Test
	void frameDecodesTheValuesSent() {
		ReplayFile root = ReplayFile.fromBytes(frame());
		assertEquals(3.25f, root.getTimestamp());
		Car car = root.getCar(new Car());
		assertEquals(12.5f, car.getPosX());
		assertEquals(1, car.getSurfaceCount());
		assertEquals(200, car.getSurfaceAt(0).getId());
		assertEquals(0.75f, car.getSurfaceAt(0).getScale());
		KartSample engine = root.getEngine(new KartSample());
		assertEquals(9876f, engine.getRpm());
		assertEquals(2, engine.getSectorIndex());
	}
}
