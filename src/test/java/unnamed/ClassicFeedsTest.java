package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/**
 * The fixed-size Codemasters feeds on UDP 20777: a packet whose float k holds k goes through the
 * game's store and comes out as a CarTelemetry frame with each value in its channel.
 */
class ClassicFeedsTest {

	private static byte[] packet(int length) {
		byte[] bytes = new byte[length];
		for (int k = 0; k < length / 4; k++) {
			System.arraycopy(ByteCodec.floatToBytes(k), 0, bytes, 4 * k, 4);
		}
		return bytes;
	}

	/** Lap time, lap distance, position, throttle x 100 and suspension come from the game's slots. */
	private static void assertCommon(CarTelemetry t) {
		assertEquals(1.0, t.getLapTime(), 1e-6);
		assertEquals(2.0, t.getLapDistance(), 1e-6);
		assertEquals(4.0, t.getPosX(), 1e-6);
		assertEquals(6.0, t.getPosZ(), 1e-6);
		assertEquals(2900.0, t.getThrottle(), 1e-3);
		assertEquals(3100.0, t.getBrake(), 1e-3);
		assertEquals(17.0, t.getSuspensionPosition(Wheel.REAR_LEFT), 1e-6);
	}

	@Test
	void f12012() {
		CarTelemetry t = new CarTelemetryPacket2(packet(160)).buildTelemetryData();
		assertCommon(t);
		assertEquals(21.0, t.getSuspensionVelocity(Wheel.REAR_LEFT), 1e-6);
	}

	@Test
	void f12013() {
		CarTelemetry t = new F12013Data(packet(264)).toLapData();
		assertCommon(t);
		assertEquals(49.0, t.getSector1Time(), 1e-6);
		assertEquals(55.0, t.getTyrePressure(Wheel.REAR_LEFT), 1e-6);
	}

	@Test
	void f12014() {
		CarTelemetry t = new TelemetryPacket(packet(264)).toRaceData();
		assertCommon(t);
		assertEquals(51.0, t.getBrakeTemperature(Wheel.REAR_LEFT), 1e-6);
	}

	@Test
	void f12015() {
		CarTelemetry t = new CarTelemetrySample(packet(280)).toSnapshot();
		assertCommon(t);
		assertEquals(62.0, t.getLastLapTime(), 1e-6);
	}

	@Test
	void f12016() {
		CarTelemetry t = new CarState(packet(280)).toRecord();
		assertCommon(t);
		assertEquals(50.0, t.getSector2Time(), 1e-6);
	}

	@Test
	void f12017() {
		float[] floats = new float[479];
		for (int i = 0; i < floats.length; i++) {
			floats[i] = i < 76 || i > 105 ? i : i % 100;
		}
		CarTelemetry t = new F12017Data(new F12017Data(floats).toBytes()).toTelemetryFrame();
		assertCommon(t);
		assertEquals(55.0, t.getTyrePressure(Wheel.REAR_LEFT), 1e-6);
		assertEquals(-3000.0, t.getSteer(), 1e-3);
	}

	@Test
	void dirtRally2AndDirtRally1() {
		VehicleData dr2 = new VehicleData();
		dr2.loadBytes(packet(264));
		CarTelemetry t = dr2.buildRecord();
		assertEquals(1.0, t.getLapTime(), 1e-6);
		assertEquals(2.0, t.getLapDistance(), 1e-6);
		assertEquals(2900.0, t.getThrottle(), 1e-3);
		assertEquals(33, t.getGear());
		DirtRally1Telemetry dr1 = new DirtRally1Telemetry();
		dr1.loadBytes(packet(264));
		assertEquals(33, dr1.buildRecord().getGear());
	}

	@Test
	void grid2() {
		F12021Packet grid = new F12021Packet();
		grid.readBytes(packet(264));
		CarTelemetry t = grid.toLapRecord();
		assertEquals(2.0, t.getLapDistance(), 1e-6);
		assertEquals(4.0, t.getPosX(), 1e-6);
		assertEquals(51.0, t.getBrakeTemperature(Wheel.REAR_LEFT), 1e-6);
	}

	/** Lengths tell the games apart: 160 is F1 2012, 264 F1 2013/2014 and DiRT, 280 F1 2015/2016. */
	@Test
	void packetLengths() {
		assertEquals(160, CarTelemetryPacket2.getPacketSize());
		assertEquals(264, F12013Data.getPacketLength());
		assertEquals(264, TelemetryPacket.getPacketSize());
		assertEquals(280, CarTelemetrySample.getByteLength());
		assertEquals(280, CarState.getRecordLength());
		assertEquals(-1, new CarState(packet(264)).getId());
		assertEquals(-1, new F12013Data(packet(280)).getInstanceId());
		assertThrows(IllegalArgumentException.class, () -> new VehicleData().loadBytes(packet(280)));
	}
}
