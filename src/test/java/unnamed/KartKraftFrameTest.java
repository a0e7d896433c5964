package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.google.flatbuffers.FlatBufferBuilder;

class KartKraftFrameTest {

	/** The game each test chooses is put back afterwards. */
	private final FeedType feed = Settings.getFeed();

	@AfterEach
	void restoreFeed() {
		Settings.setFeed(feed);
	}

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

	private static TelemetryLapsManager engine() {
		Settings.setFeed(FeedType.FEED_KARTKRAFT);
		TelemetryLapsManager engine = new ForwardReceiver((byte) 0).getLapManager();
		engine.reset();
		return engine;
	}

	/** A frame taken by the lap manager as the receiver queues it comes out as a CarTelemetry frame. */
	@Test
	void frameComesOutAsTelemetry() {
		TelemetryLapsManager engine = engine();
		engine.dispatch(frame());
		CarTelemetry t = engine.getCurrentLap().getLatestLap();
		assertEquals(9876.0, t.getEngineRevs(), 1e-3);
		assertEquals(1, t.getSector());
	}

	/**
	 * A text line of 27 fields replaces the kart's calibration and gives no frame; a line of
	 * another length is dropped, and a frame with the engine at rest (rpm 100 or less, no lap
	 * time) gives no frame either.
	 */
	@Test
	void textLinesAndIdleFramesGiveNoFrame() {
		TelemetryLapsManager engine = engine();
		String before = SimFeed.getKartKraftData().getTyreStateText();
		engine.dispatch("1,2,3".getBytes(StandardCharsets.UTF_8));
		assertEquals(before, SimFeed.getKartKraftData().getTyreStateText());
		engine.dispatch("1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27".getBytes(StandardCharsets.UTF_8));
		assertFalse(before.equals(SimFeed.getKartKraftData().getTyreStateText()));
		FlatBufferBuilder b = new FlatBufferBuilder(64);
		b.startTable(12);
		b.addFloat(1, 100f, 0f);
		int engineTable = b.endTable();
		b.startTable(7);
		b.addOffset(2, engineTable, 0);
		b.finish(b.endTable(), "KKFB");
		engine.dispatch(b.sizedByteArray());
		assertEquals(0, engine.getCurrentLap().lapCount());
	}

	/** A frame on a lap (lap index) at a lap time, with the track's table naming The Hangar. */
	private static byte[] lapFrame(int lap, float lapTime) {
		FlatBufferBuilder b = new FlatBufferBuilder(256);
		int name = b.createString(KartKraftTrack.HANGAR.getName());
		b.startTable(5);
		b.addOffset(0, name, 0);
		int track = b.endTable();
		b.startTable(12);
		b.addFloat(1, 9000f, 0f);
		b.addFloat(8, lapTime, 0f);
		b.addShort(10, (short) lap, (short) 0);
		int engine = b.endTable();
		b.startTable(7);
		b.addOffset(2, engine, 0);
		b.addOffset(5, track, 0);
		b.finish(b.endTable(), "KKFB");
		return b.sizedByteArray();
	}

	/** The first frame of the next lap ends the lap; the next lap records from there on. */
	@Test
	void lapChangeStartsTheNextLap() {
		TelemetryLapsManager engine = engine();
		engine.dispatch(lapFrame(1, 40.0f));
		engine.dispatch(lapFrame(1, 40.1f));
		engine.dispatch(lapFrame(2, 0.1f));
		engine.dispatch(lapFrame(2, 0.2f));
		assertEquals(1, engine.getLastLap().getLapNumber());
		assertEquals(2, engine.getLastLap().lapCount());
		assertEquals(2, engine.getCurrentLap().getLapNumber());
	}

	/** The frame's track becomes the selected track, which names the saved laps and the laps the views load. */
	@Test
	void framesSelectTheirTrack() {
		engine().dispatch(lapFrame(1, 30.0f));
		assertEquals(KartKraftTrack.HANGAR.getName(), RaceTelemetryHub.getSelectedTrack().getCode());
	}

	/** Every kart model's id looks that model up again, KARTKROSS and MONSTER_KART included. */
	@Test
	void modelIdsMapBackToTheirModels() {
		for (KartModel model : KartModel.values()) {
			assertEquals(model, KartModel.fromId(model.getId()));
		}
	}
}
