package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class AccStaticPacket {

	private static int instanceCount = 0;
	private final int id;

	private int type;
	private String version;
	private String revision;
	private int sessionType = 0;
	private int sessionIndex = 0;
	private String carModel;
	private String trackName = "monza";
	private String driverFirstName;
	private String driverLastName;
	private String playerNick;
	private int tyreSets = 0;
	private float fuelLoad = 0;
	private float brakeBias = 0;
	private int rpmLimit = 10000;
	private float topSpeed = 0;
	private final float[] tyrePressures = new float[4];
	private final float[] tyreWear = new float[4];
	private float airTemp = 0;
	private float minTemp = -273;
	private float maxTemp = -273;
	private int gearCount = 0;
	private float downforce = 0;
	private float drag = 0;
	private float mass = 0;
	private int engineType = 0;
	private float steerLock = 0;
	private int frontWing = 0;
	private int rearWing = 0;
	private int diffPreload = 0;
	private int brakeDuct = 0;
	private int gearRatio = 0;
	private float camber = 0;
	private int toeIn = 0;
	private int rideHeight = 0;
	private float trackLength = 0;
	private String trackConfig;
	private float tankSize = 0;
	private int engineBrake = 0;
	private int stintLength = 0;
	private String carSkin = "skin";
	private int frontArb = 0;
	private int rearArb = 0;
	private int tcLevel = 0;
	private int absEnabled = 0;
	private String dryTyre = "";
	private String wetTyre = "";
	private String checksum = "";

	private float[] wheelLoads = new float[4];

	public AccStaticPacket() {
		id = instanceCount++;
	}

	public AccStaticPacket(byte[] bytes) {
		if (bytes.length != getByteLength()) {
			if (RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException(
				"bytes[] for " + this.getClass() + " should be " + getByteLength() + " long, was " + bytes.length);
			this.id = -1;
			return;
		}
		type = bytes[0];
		if (type != PacketType.STATIC.getPacketId()) {
			if (RaceTelemetryHub.isDebugMode())
				throw new IllegalArgumentException("type for " + this.getClass() + "  was wrong: " + type);
			this.id = -1;
			return;
		}
		id = instanceCount++;
		version = new String(Arrays.copyOfRange(bytes, 1, 31), StandardCharsets.UTF_8); // 30B long
		version = version.replaceAll("\u0000", "");
		revision = new String(Arrays.copyOfRange(bytes, 31, 61), StandardCharsets.UTF_8);
		revision = revision.replaceAll("\u0000", "");
		sessionType = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 61, 65));
		sessionIndex = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 65, 69));
		carModel = new String(Arrays.copyOfRange(bytes, 69, 135), StandardCharsets.UTF_8);
		carModel = carModel.replaceAll("\u0000", "");
		trackName = new String(Arrays.copyOfRange(bytes, 135, 201), StandardCharsets.UTF_8);
		trackName = trackName.replaceAll("\u0000", "");
		driverFirstName = new String(Arrays.copyOfRange(bytes, 201, 267), StandardCharsets.UTF_8);
		driverFirstName = driverFirstName.replaceAll("\u0000", "");
		driverLastName = new String(Arrays.copyOfRange(bytes, 267, 333), StandardCharsets.UTF_8);
		driverLastName = driverLastName.replaceAll("\u0000", "");
		playerNick = new String(Arrays.copyOfRange(bytes, 333, 399), StandardCharsets.UTF_8);
		playerNick = playerNick.replaceAll("\u0000", "");
		tyreSets = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 401, 405));
		fuelLoad = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 405, 409));
		brakeBias = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 409, 413));
		rpmLimit = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 413, 417));
		topSpeed = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 417, 421));
		tyrePressures[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 421, 425));
		tyrePressures[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 425, 429));
		tyrePressures[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 429, 433));
		tyrePressures[3] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 433, 437));
		tyreWear[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 437, 441));
		tyreWear[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 441, 445));
		tyreWear[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 445, 449));
		tyreWear[3] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 449, 453));
		airTemp = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 453, 457));
		minTemp = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 457, 461));
		maxTemp = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 461, 465));
		gearCount = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 465, 469));
		downforce = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 469, 473));
		drag = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 473, 477));
		mass = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 477, 481));
		engineType = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 481, 485));
		steerLock = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 485, 489));
		frontWing = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 489, 493));
		rearWing = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 493, 497));
		diffPreload = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 497, 501));
		brakeDuct = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 501, 505));
		gearRatio = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 505, 509));
		camber = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 509, 513));
		toeIn = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 513, 517));
		rideHeight = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 517, 521));
		trackLength = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 521, 525));
		trackConfig = new String(Arrays.copyOfRange(bytes, 525, 593), StandardCharsets.UTF_8);
		trackConfig = trackConfig.replaceAll("\u0000", "");
		tankSize = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 593, 597));
		engineBrake = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 597, 601));
		stintLength = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 601, 605));
		carSkin = new String(Arrays.copyOfRange(bytes, 605, 671), StandardCharsets.UTF_8);
		carSkin = carSkin.replaceAll("\u0000", "");
		frontArb = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 673, 677));
		rearArb = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 677, 681));
		tcLevel = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 681, 685));
		absEnabled = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 685, 689));
		dryTyre = new String(Arrays.copyOfRange(bytes, 689, 755), StandardCharsets.UTF_8);
		dryTyre = dryTyre.replaceAll("\u0000", "");
		TyreModel.fromName(dryTyre);
		wetTyre = new String(Arrays.copyOfRange(bytes, 755, 821), StandardCharsets.UTF_8);
		wetTyre = wetTyre.replaceAll("\u0000", "");
		TyreModel.fromName(wetTyre);

		checksum = new String(Arrays.copyOfRange(bytes, 821, 861), StandardCharsets.UTF_8);
		checksum = checksum.replaceAll("\u0000", "_").replaceAll("\u0001", "1").replaceAll("\u0002", "2").replaceAll("\n", "_");

	}

	public final String getChecksum() {
		return checksum;
	}

	public AccStaticPacket(String[] strings) {
		if (strings.length != 52) {
			if (RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException(
				"String[] for " + this.getClass() + " should be " + 52 + " long, was " + strings.length);
			this.id = -1;
			return;
		}
		type = Integer.parseInt(strings[0]);
		if (type != PacketType.STATIC.getPacketId()) {
			if (RaceTelemetryHub.isDebugMode())
				throw new IllegalArgumentException("type for " + this.getClass() + "  was wrong: " + type);
			this.id = -1;
			return;
		}
		id = instanceCount++;
		version = strings[1];
		revision = strings[2];
		sessionType = TextFormat.parseIntOrLong(strings[3]);
		sessionIndex = TextFormat.parseIntOrLong(strings[4]);
		carModel = strings[5];
		trackName = strings[6];
		driverFirstName = strings[7];
		driverLastName = strings[8];
		playerNick = strings[9];
		tyreSets = TextFormat.parseIntOrLong(strings[10]);
		fuelLoad = Float.parseFloat(strings[11]);
		brakeBias = Float.parseFloat(strings[12]);
		rpmLimit = TextFormat.parseIntOrLong(strings[13]);
		topSpeed = Float.parseFloat(strings[14]);
		tyrePressures[0] = Float.parseFloat(strings[15]);
		tyrePressures[1] = Float.parseFloat(strings[16]);
		tyrePressures[2] = Float.parseFloat(strings[17]);
		tyrePressures[3] = Float.parseFloat(strings[18]);
		tyreWear[0] = Float.parseFloat(strings[19]);
		tyreWear[1] = Float.parseFloat(strings[20]);
		tyreWear[2] = Float.parseFloat(strings[21]);
		tyreWear[3] = Float.parseFloat(strings[22]);
		airTemp = Float.parseFloat(strings[23]);
		minTemp = Float.parseFloat(strings[24]);
		maxTemp = Float.parseFloat(strings[25]);
		gearCount = Integer.parseInt(strings[26]);
		downforce = Float.parseFloat(strings[27]);
		drag = Float.parseFloat(strings[28]);
		mass = Float.parseFloat(strings[29]);
		engineType = TextFormat.parseIntOrLong(strings[30]);
		steerLock = Float.parseFloat(strings[31]);
		frontWing = TextFormat.parseIntOrLong(strings[32]);
		rearWing = TextFormat.parseIntOrLong(strings[33]);
		diffPreload = TextFormat.parseIntOrLong(strings[34]);
		brakeDuct = TextFormat.parseIntOrLong(strings[35]);
		gearRatio = TextFormat.parseIntOrLong(strings[36]);
		camber = Float.parseFloat(strings[37]);
		toeIn = TextFormat.parseIntOrLong(strings[38]);
		rideHeight = TextFormat.parseIntOrLong(strings[39]);
		trackLength = Float.parseFloat(strings[40]);
		trackConfig = strings[41];
		tankSize = Float.parseFloat(strings[42]);
		engineBrake = TextFormat.parseIntOrLong(strings[43]);
		stintLength = TextFormat.parseIntOrLong(strings[44]);
		carSkin = strings[45];
		frontArb = TextFormat.parseIntOrLong(strings[46]);
		rearArb = TextFormat.parseIntOrLong(strings[47]);
		tcLevel = TextFormat.parseIntOrLong(strings[48]);
		absEnabled = TextFormat.parseIntOrLong(strings[49]);
		dryTyre = strings[50];
		wetTyre = strings[51];
	}

	public final void resetDefaults() {
		type = PacketType.STATIC.getPacketId();
		version = "1.8";
		revision = "0.7";
		sessionType = 0;
		sessionIndex = 1;
		carModel = "lamborghini_huracan_gt3_evo";
		trackName = "Zandvoort";
		driverFirstName = "Jean-Luc";
		driverLastName = "Martin";
		playerNick = "player nick";
		tyreSets = 3;
		fuelLoad = 1;
		brakeBias = 2;
		rpmLimit = 8650;
		topSpeed = 120;
		tyrePressures[0] = 3;
		tyrePressures[1] = 4;
		tyrePressures[2] = 5;
		tyrePressures[3] = 6;
		tyreWear[0] = 7;
		tyreWear[1] = 8;
		tyreWear[2] = 9;
		tyreWear[3] = 10;
		airTemp = 11;
		minTemp = 12;
		maxTemp = 13;
		gearCount = 14;
		downforce = 15;
		drag = 16;
		mass = 17;
		engineType = 18;
		steerLock = 19;
		frontWing = 20;
		rearWing = 21;
		diffPreload = 22;
		brakeDuct = 23;
		gearRatio = 24;
		camber = 25;
		toeIn = 26;
		rideHeight = 27;
		trackLength = Track.Zandvoort.getLength();
		trackConfig = "track config";
		tankSize = 29;
		engineBrake = 30;
		stintLength = 31;
		carSkin = "car skin";
		frontArb = 32;
		rearArb = 33;
		tcLevel = 34;
		absEnabled = 35;
		dryTyre = "DHE";
		wetTyre = "WH";
	}

	public final byte[] toBytes() {
		byte[] res = new byte[getByteLength()];
		for (int i = 0; i < res.length; i++) {
			res[i] = 0;
		}
		res[0] = (byte) type;
		System.arraycopy(version.getBytes(StandardCharsets.UTF_8), 0, res, 1, version.getBytes(StandardCharsets.UTF_8).length);
		System.arraycopy(revision.getBytes(StandardCharsets.UTF_8), 0, res, 31, revision.getBytes(StandardCharsets.UTF_8).length);
		byte[] bytes = null;
		System.arraycopy(bytes = ByteCodec.intToBytes(sessionType), 0, res, 61, bytes.length);
		System.arraycopy(bytes = ByteCodec.intToBytes(sessionIndex), 0, res, 65, bytes.length);
		try {
			System.arraycopy(carModel.getBytes(StandardCharsets.UTF_8), 0, res, 69,
				carModel.getBytes(StandardCharsets.UTF_8).length);
		} catch (NullPointerException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
			/* rien */ }
		try {
			System.arraycopy(trackName.getBytes(StandardCharsets.UTF_8), 0, res, 135,
				trackName.getBytes(StandardCharsets.UTF_8).length);
		} catch (NullPointerException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
			/* rien */ }
		try {
			System.arraycopy(driverFirstName.getBytes(StandardCharsets.UTF_8), 0, res, 201,
				driverFirstName.getBytes(StandardCharsets.UTF_8).length);
		} catch (NullPointerException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
			/* rien */ }
		try {
			System.arraycopy(driverLastName.getBytes(StandardCharsets.UTF_8), 0, res, 267,
				driverLastName.getBytes(StandardCharsets.UTF_8).length);
		} catch (NullPointerException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
			/* rien */ }
		try {
			System.arraycopy(playerNick.getBytes(StandardCharsets.UTF_8), 0, res, 333,
				playerNick.getBytes(StandardCharsets.UTF_8).length);
		} catch (NullPointerException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
			/* rien */ }
		System.arraycopy(bytes = ByteCodec.intToBytes(tyreSets), 0, res, 401, bytes.length);
		System.arraycopy(bytes = ByteCodec.floatToBytes(fuelLoad), 0, res, 405, bytes.length);
		System.arraycopy(bytes = ByteCodec.floatToBytes(brakeBias), 0, res, 409, bytes.length);
		System.arraycopy(bytes = ByteCodec.intToBytes(rpmLimit), 0, res, 413, bytes.length);
		System.arraycopy(bytes = ByteCodec.floatToBytes(topSpeed), 0, res, 417, bytes.length);
		System.arraycopy(bytes = ByteCodec.floatToBytes(tyrePressures[0]), 0, res, 421, bytes.length);
		System.arraycopy(bytes = ByteCodec.floatToBytes(tyrePressures[1]), 0, res, 425, bytes.length);
		System.arraycopy(bytes = ByteCodec.floatToBytes(tyrePressures[2]), 0, res, 429, bytes.length);
		System.arraycopy(bytes = ByteCodec.floatToBytes(tyrePressures[3]), 0, res, 433, bytes.length);
		System.arraycopy(bytes = ByteCodec.floatToBytes(tyreWear[0]), 0, res, 437, bytes.length);
		System.arraycopy(bytes = ByteCodec.floatToBytes(tyreWear[1]), 0, res, 441, bytes.length);
		System.arraycopy(bytes = ByteCodec.floatToBytes(tyreWear[2]), 0, res, 445, bytes.length);
		System.arraycopy(bytes = ByteCodec.floatToBytes(tyreWear[3]), 0, res, 449, bytes.length);
		System.arraycopy(bytes = ByteCodec.floatToBytes(airTemp), 0, res, 453, bytes.length);
		System.arraycopy(bytes = ByteCodec.floatToBytes(minTemp), 0, res, 457, bytes.length);
		System.arraycopy(bytes = ByteCodec.floatToBytes(maxTemp), 0, res, 461, bytes.length);
		System.arraycopy(bytes = ByteCodec.intToBytes(gearCount), 0, res, 465, bytes.length);
		System.arraycopy(bytes = ByteCodec.floatToBytes(downforce), 0, res, 469, bytes.length);
		System.arraycopy(bytes = ByteCodec.floatToBytes(drag), 0, res, 473, bytes.length);
		System.arraycopy(bytes = ByteCodec.floatToBytes(mass), 0, res, 477, bytes.length);
		System.arraycopy(bytes = ByteCodec.intToBytes(engineType), 0, res, 481, bytes.length);
		System.arraycopy(bytes = ByteCodec.floatToBytes(steerLock), 0, res, 485, bytes.length);
		System.arraycopy(bytes = ByteCodec.intToBytes(frontWing), 0, res, 489, bytes.length);
		System.arraycopy(bytes = ByteCodec.intToBytes(rearWing), 0, res, 493, bytes.length);
		System.arraycopy(bytes = ByteCodec.intToBytes(diffPreload), 0, res, 497, bytes.length);
		System.arraycopy(bytes = ByteCodec.intToBytes(brakeDuct), 0, res, 501, bytes.length);
		System.arraycopy(bytes = ByteCodec.intToBytes(gearRatio), 0, res, 505, bytes.length);
		System.arraycopy(bytes = ByteCodec.floatToBytes(camber), 0, res, 509, bytes.length);
		System.arraycopy(bytes = ByteCodec.intToBytes(toeIn), 0, res, 513, bytes.length);
		System.arraycopy(bytes = ByteCodec.intToBytes(rideHeight), 0, res, 517, bytes.length);
		System.arraycopy(bytes = ByteCodec.floatToBytes(trackLength), 0, res, 521, bytes.length);
		try {
			System.arraycopy(trackConfig.getBytes(StandardCharsets.UTF_8), 0, res, 525,
				trackConfig.getBytes(StandardCharsets.UTF_8).length);
		} catch (NullPointerException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
			/* rien */ }
		System.arraycopy(bytes = ByteCodec.floatToBytes(tankSize), 0, res, 593, bytes.length);
		System.arraycopy(bytes = ByteCodec.intToBytes(engineBrake), 0, res, 597, bytes.length);
		System.arraycopy(bytes = ByteCodec.intToBytes(stintLength), 0, res, 601, bytes.length);
		try {
			System.arraycopy(carSkin.getBytes(StandardCharsets.UTF_8), 0, res, 605,
				carSkin.getBytes(StandardCharsets.UTF_8).length);
		} catch (NullPointerException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
			/* rien */ }
		System.arraycopy(bytes = ByteCodec.intToBytes(frontArb), 0, res, 673, bytes.length);
		System.arraycopy(bytes = ByteCodec.intToBytes(rearArb), 0, res, 677, bytes.length);
		System.arraycopy(bytes = ByteCodec.intToBytes(tcLevel), 0, res, 681, bytes.length);
		System.arraycopy(bytes = ByteCodec.intToBytes(absEnabled), 0, res, 685, bytes.length);
		try {
			System.arraycopy(dryTyre.getBytes(StandardCharsets.UTF_8), 0, res, 689,
				dryTyre.getBytes(StandardCharsets.UTF_8).length);
		} catch (NullPointerException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
			/* rien */ }
		try {
			System.arraycopy(wetTyre.getBytes(StandardCharsets.UTF_8), 0, res, 755,
				wetTyre.getBytes(StandardCharsets.UTF_8).length);
		} catch (NullPointerException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
			/* rien */ }
		System.arraycopy(bytes = checksum.getBytes(StandardCharsets.UTF_8), 0, res, 821, Math.min(bytes.length, 40));
		return res;
	}

	public final String[] toStrings() {
		String[] strings = new String[52];
		strings[0] = Integer.toString(type);
		try {
			strings[1] = new String(version.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
		} catch (NullPointerException e) {
			/* rien */
			return strings;
		}
		strings[2] = new String(revision.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
		strings[3] = Integer.toString(sessionType);
		strings[4] = Integer.toString(sessionIndex);
		strings[5] = new String(carModel.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
		strings[6] = new String(trackName.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
		strings[7] = new String(driverFirstName.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
		strings[8] = new String(driverLastName.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
		strings[9] = new String(playerNick.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
		strings[10] = Integer.toString(tyreSets);
		strings[11] = Float.toString(fuelLoad);
		strings[12] = Float.toString(brakeBias);
		strings[13] = Integer.toString(rpmLimit);
		strings[14] = Float.toString(topSpeed);
		strings[15] = Float.toString(tyrePressures[0]);
		strings[16] = Float.toString(tyrePressures[1]);
		strings[17] = Float.toString(tyrePressures[2]);
		strings[18] = Float.toString(tyrePressures[3]);
		strings[19] = Float.toString(tyreWear[0]);
		strings[20] = Float.toString(tyreWear[1]);
		strings[21] = Float.toString(tyreWear[2]);
		strings[22] = Float.toString(tyreWear[3]);
		strings[23] = Float.toString(airTemp);
		strings[24] = Float.toString(minTemp);
		strings[25] = Float.toString(maxTemp);
		strings[26] = Integer.toString(gearCount);
		strings[27] = Float.toString(downforce);
		strings[28] = Float.toString(drag);
		strings[29] = Float.toString(mass);
		strings[30] = Integer.toString(engineType);
		strings[31] = Float.toString(steerLock);
		strings[32] = Integer.toString(frontWing);
		strings[33] = Integer.toString(rearWing);
		strings[34] = Integer.toString(diffPreload);
		strings[35] = Integer.toString(brakeDuct);
		strings[36] = Integer.toString(gearRatio);
		strings[37] = Float.toString(camber);
		strings[38] = Integer.toString(toeIn);
		strings[39] = Integer.toString(rideHeight);
		strings[40] = Float.toString(trackLength);
		strings[41] = new String(trackConfig.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
		strings[42] = Float.toString(tankSize);
		strings[43] = Integer.toString(engineBrake);
		strings[44] = Integer.toString(stintLength);
		strings[45] = new String(carSkin.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
		strings[46] = Integer.toString(frontArb);
		strings[47] = Integer.toString(rearArb);
		strings[48] = Integer.toString(tcLevel);
		strings[49] = Integer.toString(absEnabled);
		strings[50] = dryTyre;
		strings[51] = wetTyre;

		return strings;
	}

	public static int getByteLength() {
		return 861;
	}

	public final String getTrackName() {
		try {
			return trackName.substring(0, trackName.length()).replace("\u0000", "");
		} catch (NullPointerException e) {
			if (RaceTelemetryHub.isDebugMode()) e.printStackTrace(System.out);
			/* rien */

		}
		return "monza";
	}

	public final int getTrackId() {

		try {
			if (getTrackName().length() > 1) {
				return Track.valueOf(getTrackName()).getId();
			}
			return Track.monza.getId();
		}

		catch (IllegalArgumentException e) {
			if (RaceTelemetryHub.isDebugMode()) {
				RaceTelemetryHub.logException(e);
				throw new IllegalArgumentException("bad trackname : " + getTrackName());
			}
			return Track.MISSING.getId();
		}
	}

	public final Track getTrack() {
		if (getTrackName().length() < 0 || getTrackName().equalsIgnoreCase("")) {
			return Track.unknown;
		}
		try {
			return Track.valueOf(getTrackName());
		} catch (IllegalArgumentException e) {
			if (RaceTelemetryHub.isDebugMode()) e.printStackTrace(System.out);
			return Track.unknown;
		}
	}

	public final String getCarModel() {
		try {
			return carModel.substring(0, carModel.length()).replace("\u0000", "");
		} catch (NullPointerException e) {
			/* rien */}
		return CarModel.acc_unknown.getInternalName();
	}

	public final CarModel getCarType() {
		try {
			return CarModel.valueOf(getCarModel());
		} catch (NullPointerException | IllegalArgumentException e) {
			/* rien */
		}
		return CarModel.acc_unknown;
	}

	public final String getVersion() {
		return version;
	}

	public final String getRevision() {
		return revision;
	}

	public final int getRpmLimit() {
		return rpmLimit;
	}

	public final float getTopSpeed() {
		return topSpeed;
	}

	public final boolean isAbsEnabled() {
		if (absEnabled == 1) {
			return true;
		}
		return false;
	}

	public final int getTcLevel() {
		return tcLevel;
	}

	public final int getRearArb() {
		return rearArb;
	}

	public final String getDryTyre() {
		return dryTyre;
	}

	public final String getWetTyre() {
		return wetTyre;
	}

	public final String getDriverFirstName() {
		return driverFirstName;
	}

	public final String getDriverLastName() {
		return driverLastName;
	}

	public final String getPlayerNick() {
		return playerNick;
	}

	public static int getInstanceCount() {
		return instanceCount;
	}

	public final TyreModel resolveTyre(AccTyreType tyreKind) {
		for (TyreModel tm : TyreModel.values()) {
			if (tyreKind == AccTyreType.ACC_WET && tm.name.equalsIgnoreCase(wetTyre)) return tm;
			if (tyreKind == AccTyreType.ACC_DRY && tm.name.equalsIgnoreCase(dryTyre)) return tm;
		}
		return tyreKind == AccTyreType.ACC_WET ? TyreModel.ACC_WET : TyreModel.ACC_DRY;
	}

	public final void fillTestData() { resetDefaults(); }

	// The relay's static page in ACC's own order: ... max rpm at 413, ... pit window start and end at
	// 677 and 681, on-line flag, dry and wet tyre names.
	public final float getAirTemp() { return airTemp; }
	public final int getMaxRpm() { return rpmLimit; }
	public final int getPitWindowStart() { return rearArb; }
	public final int getPitWindowEnd() { return tcLevel; }
	public final String getDryTyreName() { return dryTyre; }
	public final String getWetTyreName() { return wetTyre; }
	// Names the ACC store reads: car skin, AC version and track configuration texts, the page as text,
	// the tyre model of a kind, max turbo boost (what AC's frame carries in the same aux channel) and
	// whether the session has a pit window.
	public final String getSetupName() { return carSkin; }
	public final String getSetupComment() { return getRevision(); }
	public final String getTeamName() { return trackConfig; }
	public final String[] getDriverNames() { return toStrings(); }
	public final TyreModel getTyreInfo(AccTyreType tyreKind) { return resolveTyre(tyreKind); }
	public final float getPitWindow() { return getAirTemp(); }
	public final boolean isPitWindowOpen() { return getPitWindowStart() < getPitWindowEnd(); }
	public final Track getGrid() { return getTrack(); }
}
