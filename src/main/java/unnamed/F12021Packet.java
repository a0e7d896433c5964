/*
 * Packets enter either through the String[] constructor or through readBytes, and both finish with
 * updateDerived, which refreshes the static lap, track-index and fallback caches from the new
 * values. Packets leave through toBytes, toFloats, toLapRecord (a filled CarTelemetry) or
 * writePackets (car slot 0 of RaceData2). The last two rely on lookups such as getTrackId,
 * getSetupIndex and getGameMode, which consult RaceTelemetryHub's selected track,
 * TrackDistanceRegistry and NameRegistry. Several getters fall back to the static caches when
 * speed or downforce is near zero, so their results depend on which packet qualified last. A
 * separate static table of eight rows holds cumulative sector times and formats them as splits.
 */
package unnamed;

/**
 * One telemetry record of 66 floats, converted between a string array, a 264-byte buffer (4 bytes
 * per value), a float array, a CarTelemetry and slot 0 of RaceData2. Index order is the same in
 * every form: index i is field i in declaration order and sits at byte offset 4*i. The static
 * fields are shared by all instances, so reading one packet changes what the others return.
 */
public class F12021Packet {
	/**
	 * Shared counter. Each constructor takes its current value as the instance id and then
	 * increments it, and each readBytes call increments it again, so it counts constructions plus
	 * byte reads, not live objects.
	 */
	private static long COPY_COUNT = 0L;
	/**
	 * Set once at construction from COPY_COUNT. readBytes leaves it alone, so one instance reused
	 * for many buffers keeps one id.
	 */
	private final long PID;
	/**
	 * Fallback returned by getSpeed and getDownforceOrDefault. updateDerived sets it from
	 * downforce only when distance has reached the selected track's length and downforce is
	 * positive; until then it is 0.
	 */
	private static float defaultTotalLaps;
	/**
	 * Rounded trackIndex from the last packet whose distance passed updateDerived's check.
	 * getCachedTrackIndex returns it while speed is at or below 0.0001.
	 */
	private static int cachedTotalLaps;
	/**
	 * Rounded lapNumber plus one, set together with cachedTotalLaps in updateDerived and exposed
	 * as a float by getCachedGear. It stays 0 until some packet qualifies.
	 */
	private static int cachedTyreCompound = 0;
	/**
	 * Last setup id found by a readBytes packet with positive tyreSet, wingRear and wingFront.
	 * writePackets passes it to NameRegistry, so until such a packet arrives the lookups receive
	 * -1.
	 */
	private static int lastSetupIndex = -1;
	/**
	 * Eight rows of three columns. Column 0 is printed truncated to an int by sectorTimesText,
	 * column 1 is a cumulative time from which consecutive rows are subtracted, and column 2 is
	 * only ever set to zero.
	 */
	private static float[][] sectorTimes = new float[8][3];
	/**
	 * Adding, removing or reordering any instance float here shifts every later index, so the
	 * String[] constructor, readBytes, toBytes, toFloats, resetDefaults and the 66/264 sizes must
	 * all change together.
	 */
	private float posX;
	private float speed;
	private float distance;
	private float wheelSpeed;
	private float steerAngle;
	private float throttle;
	private float brake;
	private float rpm;
	private float tempX;
	private float tempY;
	private float tempZ;
	private float pitch;
	private float fuelLevel;
	private float oilTemp;
	private float waterTemp;
	private float boost;
	private float engineLoad;
	private float wearRearLeft;
	private float wearRearRight;
	private float wearFrontLeft;
	private float wearFrontRight;
	private float pressureRearLeft;
	private float pressureRearRight;
	private float pressureFrontLeft;
	private float pressureFrontRight;
	private float tempRearLeft;
	private float tempRearRight;
	private float tempFrontLeft;
	private float tempFrontRight;
	private float sectorFactor;
	private float gForceLat;
	private float gForceLong;
	private float gForceVert;
	private float sectorTotal;
	private float lapTime;
	private float lapLength;
	private float lapNumber;
	private float fuelCapacity;
	private float trackTemp;
	private float tyreCompound;
	private float airTemp;
	private float windSpeed;
	private float humidity;
	private float racePosition;
	private float lapPosition;
	private float suspensionTravel;
	private float rollAngle;
	private float yawRate;
	private float trackIndex;
	private float rideHeightFront;
	private float rideHeightRear;
	private float camberFrontLeft;
	private float camberFrontRight;
	private float camberRearLeft;
	private float camberRearRight;
	private float toeFront;
	private float toeRear;
	private float antiRollFront;
	private float antiRollRear;
	private float classId;
	private float powerLimit;
	/**
	 * Filled from the selected track's length at construction, so a new packet already holds a
	 * value at index 61 before any input is read. This requires RaceTelemetryHub to have a
	 * selected track.
	 */
	private float refSpeed = (float) RaceTelemetryHub.getSelectedTrack().getLength();
	private float downforce;
	private float wingFront;
	private float wingRear;
	private float tyreSet;

	/**
	 * Takes the next id and leaves every float at zero except refSpeed, which the field
	 * initialiser has already filled.
	 */
	public F12021Packet() {
		this.PID = COPY_COUNT++;
	}

	/**
	 * Each string goes through Float.parseFloat. A malformed entry throws NumberFormatException
	 * and a null entry throws NullPointerException, and the fields from earlier indexes stay set.
	 */
	public F12021Packet(String[] values) {
		// Only lengths 66 and 64 pass. With 64, the block further down gives the last two fields a
		// value of its own.
		if (values.length != 66 && values.length != 64)
			throw new IllegalArgumentException(
					"String[] for " + getClass() + " should be " + 66 + " long, was " + values.length);

		// The id is taken before parsing, so a constructor that then fails on a bad string has
		// still advanced COPY_COUNT.
		PID = COPY_COUNT++;
		posX = Float.parseFloat(values[0]);
		speed = Float.parseFloat(values[1]);
		distance = Float.parseFloat(values[2]);
		wheelSpeed = Float.parseFloat(values[3]);
		steerAngle = Float.parseFloat(values[4]);
		throttle = Float.parseFloat(values[5]);
		brake = Float.parseFloat(values[6]);
		rpm = Float.parseFloat(values[7]);
		tempX = Float.parseFloat(values[8]);
		tempY = Float.parseFloat(values[9]);
		tempZ = Float.parseFloat(values[10]);
		pitch = Float.parseFloat(values[11]);
		fuelLevel = Float.parseFloat(values[12]);
		oilTemp = Float.parseFloat(values[13]);
		waterTemp = Float.parseFloat(values[14]);
		boost = Float.parseFloat(values[15]);
		engineLoad = Float.parseFloat(values[16]);
		wearRearLeft = Float.parseFloat(values[17]);
		wearRearRight = Float.parseFloat(values[18]);
		wearFrontLeft = Float.parseFloat(values[19]);
		wearFrontRight = Float.parseFloat(values[20]);
		pressureRearLeft = Float.parseFloat(values[21]);
		pressureRearRight = Float.parseFloat(values[22]);
		pressureFrontLeft = Float.parseFloat(values[23]);
		pressureFrontRight = Float.parseFloat(values[24]);
		tempRearLeft = Float.parseFloat(values[25]);
		tempRearRight = Float.parseFloat(values[26]);
		tempFrontLeft = Float.parseFloat(values[27]);
		tempFrontRight = Float.parseFloat(values[28]);
		sectorFactor = Float.parseFloat(values[29]);
		gForceLat = Float.parseFloat(values[30]);
		gForceLong = Float.parseFloat(values[31]);
		gForceVert = Float.parseFloat(values[32]);
		sectorTotal = Float.parseFloat(values[33]);
		lapTime = Float.parseFloat(values[34]);
		lapLength = Float.parseFloat(values[35]);
		lapNumber = Float.parseFloat(values[36]);
		fuelCapacity = Float.parseFloat(values[37]);
		trackTemp = Float.parseFloat(values[38]);
		tyreCompound = Float.parseFloat(values[39]);
		airTemp = Float.parseFloat(values[40]);
		windSpeed = Float.parseFloat(values[41]);
		humidity = Float.parseFloat(values[42]);
		racePosition = Float.parseFloat(values[43]);
		lapPosition = Float.parseFloat(values[44]);
		suspensionTravel = Float.parseFloat(values[45]);
		rollAngle = Float.parseFloat(values[46]);
		yawRate = Float.parseFloat(values[47]);
		trackIndex = Float.parseFloat(values[48]);
		rideHeightFront = Float.parseFloat(values[49]);
		rideHeightRear = Float.parseFloat(values[50]);
		camberFrontLeft = Float.parseFloat(values[51]);
		camberFrontRight = Float.parseFloat(values[52]);
		camberRearLeft = Float.parseFloat(values[53]);
		camberRearRight = Float.parseFloat(values[54]);
		toeFront = Float.parseFloat(values[55]);
		toeRear = Float.parseFloat(values[56]);
		antiRollFront = Float.parseFloat(values[57]);
		antiRollRear = Float.parseFloat(values[58]);
		classId = Float.parseFloat(values[59]);
		powerLimit = Float.parseFloat(values[60]);
		refSpeed = Float.parseFloat(values[61]);
		downforce = Float.parseFloat(values[62]);
		wingFront = Float.parseFloat(values[63]);
		// 64-value records carry no wingRear/tyreSet
		try {
			wingRear = Float.parseFloat(values[64]);
			tyreSet = Float.parseFloat(values[65]);
		} catch (ArrayIndexOutOfBoundsException e) {
			// With both at -1, toLapRecord sends -10 as min revs. This constructor never updates
			// lastSetupIndex in any case.
			wingRear = -1.0F;
			tyreSet = -1.0F;
		}

		// Runs only after every field is parsed, because it reads distance, lapNumber, trackIndex
		// and downforce together. Any of these not yet parsed would still be zero.
		updateDerived();
	}

	/**
	 * Builds a new CarTelemetry on each call, copying values by index with some scaling and
	 * filling the other channels with fixed constants. Any exception from a setter or lookup is
	 * logged and the partly filled object is still returned, so callers cannot tell a full record
	 * from a truncated one.
	 */
	public final CarTelemetry toLapRecord() {
		CarTelemetry telemetry = new CarTelemetry();
		try {
			// getSpeed substitutes the static defaultTotalLaps when index 1 is at or below 0.0001.
			telemetry.setLapTime(getSpeed());
			telemetry.setSector1Time(rideHeightFront);
			telemetry.setSector2Time(rideHeightRear);
			telemetry.setLapDistance(distance);
			// Uses the raw refSpeed field, so a zero or negative refSpeed goes into the product as
			// it is. setTrackLength below goes through getRefSpeed and falls back to the track
			// length instead. Example: wheelSpeed 0.5 and refSpeed 4000 give 2000.
			telemetry.setDistance(wheelSpeed * refSpeed);
			// Index 36 is shifted up by one, so a stored 0 becomes lap 1. The same +1 appears in
			// writePackets, updateDerived, getWheelSpeed and getDisplayLap.
			telemetry.setLap(UnitConversions.roundToInt(lapNumber) + 1);
			telemetry.setSpeed(UnitConversions.mpsToKmh(rpm));
			// Index 37 is scaled by 10 (370 from resetDefaults gives 3700), and indexes 29 to 32
			// below are scaled by 100 (0.57 gives 57, -0.67 gives -67).
			telemetry.setEngineRevs(fuelCapacity * 10.0F);
			telemetry.setThrottle(sectorFactor * 100.0F);
			telemetry.setBrake(gForceLong * 100.0F);
			telemetry.setSteer(gForceLat * 100.0F);
			telemetry.setClutch(gForceVert * 100.0F);
			telemetry.setGear(UnitConversions.roundToInt(sectorTotal));
			telemetry.setGForceLateral(lapTime);
			telemetry.setGForceLongitudinal(lapLength);
			telemetry.setGForceVertical(0.0D);
			telemetry.setPosX(steerAngle);
			telemetry.setPosY(throttle);
			telemetry.setPosZ(brake);
			telemetry.setTrackId(getTrackId());
			telemetry.setDrs(0);
			telemetry.setCanUseDrs(0);
			telemetry.setKersLevel(0.0D);
			telemetry.setPitStatus(PitStatus.RACING);
			telemetry.setRacePosition(UnitConversions.roundToInt(tyreCompound));
			// Falls back to the value cached by updateDerived when speed is at or below 0.0001,
			// the same threshold getSpeed uses.
			telemetry.setSector(getCachedTrackIndex());
			telemetry.trySetTotalLaps(UnitConversions.roundToInt(powerLimit));
			telemetry.setTrackLength(getRefSpeed());
			// Index 62, or defaultTotalLaps when index 62 is below 0.001.
			telemetry.setLastLapTime(getDownforceOrDefault());
			telemetry.setFuelRemaining(0.0D);
			telemetry.setFuelAtStart(-1.0D);
			telemetry.setMaxRevs(wingFront * 10.0F);
			telemetry.setMinRevs(wingRear * 10.0F);
			telemetry.setMaxGears(UnitConversions.roundToInt(tyreSet));
			// getGameMode may call getTrackId, which logs a missing-track entry each time a record
			// is built for an unmatched length.
			telemetry.setEvent(getGameMode().getCode());
			telemetry.setWeather(Weather.NOT_SET.getCode());
			telemetry.setTeam(getSetupIndex());
			telemetry.setCurrentFlag(MarshalFlag.NO_FLAG);
			telemetry.setLapValidity(Validity.VALID);
			// Indexes 17 to 20 are divided by 1000, so a stored 250 becomes 0.25.
			telemetry.setSuspensionPosition(Wheel.REAR_LEFT, wearRearLeft / 1000.0F);
			telemetry.setSuspensionPosition(Wheel.REAR_RIGHT, wearRearRight / 1000.0F);
			telemetry.setSuspensionPosition(Wheel.FRONT_LEFT, wearFrontLeft / 1000.0F);
			telemetry.setSuspensionPosition(Wheel.FRONT_RIGHT, wearFrontRight / 1000.0F);
			telemetry.setSuspensionVelocity(Wheel.REAR_LEFT, pressureRearLeft);
			telemetry.setSuspensionVelocity(Wheel.REAR_RIGHT, pressureRearRight);
			telemetry.setSuspensionVelocity(Wheel.FRONT_LEFT, pressureFrontLeft);
			telemetry.setSuspensionVelocity(Wheel.FRONT_RIGHT, pressureFrontRight);
			telemetry.setSuspensionAcceleration(Wheel.REAR_LEFT, 0.0D);
			telemetry.setSuspensionAcceleration(Wheel.REAR_RIGHT, 0.0D);
			telemetry.setSuspensionAcceleration(Wheel.FRONT_LEFT, 0.0D);
			telemetry.setSuspensionAcceleration(Wheel.FRONT_RIGHT, 0.0D);
			telemetry.setWheelSpeed(Wheel.REAR_LEFT, UnitConversions.mpsToKmh(tempRearLeft));
			telemetry.setWheelSpeed(Wheel.REAR_RIGHT, UnitConversions.mpsToKmh(tempRearRight));
			telemetry.setWheelSpeed(Wheel.FRONT_LEFT, UnitConversions.mpsToKmh(tempFrontLeft));
			telemetry.setWheelSpeed(Wheel.FRONT_RIGHT, UnitConversions.mpsToKmh(tempFrontRight));
			telemetry.setEngineTemperature(90.0D);
			telemetry.setBrakeTemperature(Wheel.REAR_LEFT, camberFrontLeft);
			telemetry.setBrakeTemperature(Wheel.REAR_RIGHT, camberFrontRight);
			telemetry.setBrakeTemperature(Wheel.FRONT_LEFT, camberRearLeft);
			telemetry.setBrakeTemperature(Wheel.FRONT_RIGHT, camberRearRight);
			telemetry.setTyreTemperature(Wheel.REAR_LEFT, 0.0D);
			telemetry.setTyreTemperature(Wheel.REAR_RIGHT, 0.0D);
			telemetry.setTyreTemperature(Wheel.FRONT_LEFT, 0.0D);
			telemetry.setTyreTemperature(Wheel.FRONT_RIGHT, 0.0D);
			telemetry.setTyreCompound(1);
			telemetry.setTyreWear(Wheel.REAR_LEFT, 0.0D);
			telemetry.setTyreWear(Wheel.REAR_RIGHT, 0.0D);
			telemetry.setTyreWear(Wheel.FRONT_LEFT, 0.0D);
			telemetry.setTyreWear(Wheel.FRONT_RIGHT, 0.0D);
			telemetry.setTyreDamage(Wheel.REAR_LEFT, 0.0D);
			telemetry.setTyreDamage(Wheel.REAR_RIGHT, 0.0D);
			telemetry.setTyreDamage(Wheel.FRONT_LEFT, 0.0D);
			telemetry.setTyreDamage(Wheel.FRONT_RIGHT, 0.0D);
			telemetry.setMguK(0.0D);
			telemetry.setMguH(0.0D);
			telemetry.setErsSpent(0.0D);
			telemetry.setErsMode(-1);
			telemetry.setFuelMixMode(0);
			telemetry.setYaw(0.0D);
			telemetry.setRoll(0.0D);
			telemetry.setPitch(0.0D);
			telemetry.setHandbrake(gForceVert);
			telemetry.setWheelTertiary(Wheel.FRONT_LEFT, 0.0D);
			telemetry.setWheelTertiary(Wheel.FRONT_RIGHT, 0.0D);
			telemetry.setWheelTertiary(Wheel.REAR_LEFT, 0.0D);
			telemetry.setWheelTertiary(Wheel.REAR_RIGHT, 0.0D);
			telemetry.setWheelSecondary(Wheel.FRONT_LEFT, 0.0D);
			telemetry.setWheelSecondary(Wheel.FRONT_RIGHT, 0.0D);
			telemetry.setWheelSecondary(Wheel.REAR_LEFT, 0.0D);
			telemetry.setWheelSecondary(Wheel.REAR_RIGHT, 0.0D);
			// These use truncating casts rather than roundToInt, so 3.9 becomes 3 here, while lap
			// and gear are rounded.
			telemetry.setAuxIntA((int) racePosition);
			telemetry.setAuxIntB((int) lapPosition);
			telemetry.setAuxDoubleC(0.0D);
			telemetry.setAuxDoubleD(110.0D);
			telemetry.setAuxIntE(0);
			telemetry.setAuxIntF(0);
			telemetry.setAuxIntG(0);
			telemetry.setAuxIntI(0);
			telemetry.setAuxIntJ(0);
			telemetry.setAuxIntH(0);
			telemetry.setAxisAlpha(Axis.X, 0.0D);
			telemetry.setAxisAlpha(Axis.Y, 0.0D);
			telemetry.setAxisAlpha(Axis.Z, 0.0D);
			telemetry.setAxisBeta(Axis.X, 0.0D);
			telemetry.setAxisBeta(Axis.Y, 0.0D);
			telemetry.setAxisBeta(Axis.Z, 0.0D);
			telemetry.setAxisGamma(Axis.X, tempX);
			telemetry.setAxisGamma(Axis.Y, tempY);
			telemetry.setAxisGamma(Axis.Z, tempZ);
			telemetry.setSessionState(DrsMode.OFF);
		} catch (Exception e) {
			RaceTelemetryHub.logException(e);
		}

		return telemetry;
	}

	/**
	 * Overwrites every instance field with fixed values. It leaves PID and all statics alone and
	 * does not call updateDerived. Most fields receive their own index as a float (index 17 gets
	 * 17), with the exceptions noted below.
	 */
	public final void resetDefaults() {
		posX = ((float) 0);
		speed = ((float) 1);
		distance = ((float) 2);
		wheelSpeed = ((float) 3);
		steerAngle = ((float) 4);
		throttle = ((float) 5);
		brake = ((float) 6);
		rpm = ((float) 7);
		tempX = ((float) 8);
		tempY = ((float) 9);
		tempZ = ((float) 10);
		pitch = ((float) 11);
		fuelLevel = ((float) 12);
		oilTemp = ((float) 13);
		waterTemp = ((float) 14);
		boost = ((float) 15);
		engineLoad = ((float) 16);
		wearRearLeft = ((float) 17);
		wearRearRight = ((float) 18);
		wearFrontLeft = ((float) 19);
		wearFrontRight = ((float) 20);
		pressureRearLeft = ((float) 21);
		pressureRearRight = ((float) 22);
		pressureFrontLeft = ((float) 23);
		pressureFrontRight = ((float) 24);
		tempRearLeft = ((float) 25);
		tempRearRight = ((float) 26);
		tempFrontLeft = ((float) 27);
		tempFrontRight = ((float) 28);
		// Indexes 29 to 33, 37, 48, 61 and 63 to 65 do not follow the index pattern; trackIndex,
		// for instance, gets 8.
		sectorFactor = 0.57F;
		gForceLat = -0.67F;
		gForceLong = 0.05F;
		gForceVert = 0.01F;
		sectorTotal = 5.0F;
		lapTime = ((float) 34);
		lapLength = ((float) 35);
		lapNumber = ((float) 36);
		fuelCapacity = 370.0F;
		trackTemp = ((float) 38);
		tyreCompound = ((float) 39);
		airTemp = ((float) 40);
		windSpeed = ((float) 41);
		humidity = ((float) 42);
		racePosition = ((float) 43);
		lapPosition = ((float) 44);
		suspensionTravel = ((float) 45);
		rollAngle = ((float) 46);
		yawRate = ((float) 47);
		trackIndex = ((float) 8);
		rideHeightFront = ((float) 49);
		rideHeightRear = ((float) 50);
		camberFrontLeft = ((float) 51);
		camberFrontRight = ((float) 52);
		camberRearLeft = ((float) 53);
		camberRearRight = ((float) 54);
		toeFront = ((float) 55);
		toeRear = ((float) 56);
		antiRollFront = ((float) 57);
		antiRollRear = ((float) 58);
		classId = ((float) 59);
		powerLimit = ((float) 60);
		refSpeed = 4320.42F;
		downforce = ((float) 62);
		wingFront = ((float) 733);
		wingRear = 115.2F;
		tyreSet = ((float) 7);
		// Must follow the assignment of 7 to rpm. These four replace the index-pattern values set
		// above with 9, 5, 11 and 11.
		tempFrontLeft = (rpm + 2.0F);
		tempFrontRight = (rpm - 2.0F);
		tempRearLeft = (rpm + 4.0F);
		tempRearRight = (rpm + 4.0F);
	}

	/**
	 * Writes the current packet into car slot 0 of RaceData2 in three separately guarded groups.
	 * An exception in one group is logged and the later groups still run, and the failing group
	 * keeps any writes made before the exception.
	 */
	public final void writePackets() {
		try {
			RaceData2.setAiSpeed(0, steerAngle);
			RaceData2.setAiLimit(0, throttle);
			RaceData2.setAiTarget(0, brake);
			RaceData2.setLapTime(0, downforce);
			RaceData2.setAiTopSpeed(0, speed);
			RaceData2.setSectorTime(0, rideHeightFront);
			RaceData2.setBestRecord(0, rideHeightRear);
			// getWheelSpeed chooses by lap. On display lap 1 it scales index 3 by getRefSpeed; on
			// later laps it returns distance.
			RaceData2.setAiMin(0, getWheelSpeed());
			// Unlike the line above, this always multiplies by getRefSpeed, whatever the lap.
			RaceData2.setAiMax(0, wheelSpeed * getRefSpeed());
			RaceData2.setCarOrder(0, 0);
			RaceData2.setCarPosition(0, UnitConversions.roundToInt(tyreCompound));
			RaceData2.setRaceState(0, PitStatus.RACING);
			RaceData2.setCarPit(0, getSetupIndex());
			RaceData2.setCarStatusCode(0, UnitConversions.roundToInt(lapNumber) + 1);
			// Uses the cached track index from updateDerived whenever speed is at or below 0.0001.
			RaceData2.setCarLaps(0, getCachedTrackIndex());
			RaceData2.setDriverMode(0, Validity.VALID);
			RaceData2.bindCarIndex(0, 0);
		} catch (Exception e) {
			RaceTelemetryHub.logException(e);
		}

		// Runs even if the first group threw, so car speed and gear can be updated while slot
		// metadata is stale.
		try {
			RaceData2.setCarSpeed(0, rpm);
			RaceData2.setCarIndex(0, 0);
			RaceData2.setDriverStatus(0, RaceStatus.ACTIVE);
			RaceData2.setAvailability(0, Availability.ON_TRACK);
			RaceData2.setPitState(0, ActivityState.ACTIVE);
			RaceData2.setCarGear(0, UnitConversions.roundToInt(sectorTotal));
			RaceData2.setCarEngine(0, lapLength);
			RaceData2.setCarBrake(0, lapTime);
		} catch (Exception e) {
			RaceTelemetryHub.logException(e);
		}

		// Names are looked up with the static lastSetupIndex, not this packet's getSetupIndex.
		// Packets built from strings, or with non-positive wing values, therefore show whatever
		// setup the last qualifying readBytes call recorded.
		try {
			RaceData2.setDriverName(0, "Player");
			RaceData2.setDriverNameUpper(0, Settings.getStatusText());
			RaceData2.setDriverClass(0, NameRegistry.getTrackName(lastSetupIndex));
			RaceData2.setDriverNationality(0, NameRegistry.getCarName(lastSetupIndex));
			RaceData2.setDriverTeam(0, NameRegistry.getManufacturerName(lastSetupIndex));
			RaceData2.updateDriverInfo(0, 0);
		} catch (Exception e) {
			RaceTelemetryHub.logException(e);
		}
	}

	/**
	 * Decodes a 264-byte buffer straight into a new 66-float array without creating a packet.
	 * Unlike readBytes, it touches no static cache and does not advance COPY_COUNT.
	 */
	public static float[] floatsFromBytes(byte[] bytes) {
		if (bytes.length != 264)
			throw new IllegalArgumentException(
					"byte[] for " + F12021Packet.class + " should be " + 264 + " long, was " + bytes.length);

		// A buffer whose first byte is 99 yields all zeros, and the rest of the bytes are not
		// decoded.
		if (bytes[0] == 99) {
			return new float[66];
		}
		float[] values = new float[66];

		// i << 2 equals 4*i, so value i reads bytes 4i to 4i+3; index 61, for example, reads bytes
		// 244 to 247. Byte order within each group is whatever ByteCodec.packFloat expects.
		for (int i = 0; i < 66; i++) {
			values[i] = ByteCodec.packFloat(bytes[(i << 2)], bytes[(i << 2) + 1],
					bytes[(i << 2) + 2], bytes[(i << 2) + 3]);
		}
		return values;
	}

	/**
	 * Overwrites all 66 fields of this instance in place, reading the same offsets toBytes writes.
	 * The length is checked first, so a wrong-sized buffer throws IllegalArgumentException before
	 * any field changes.
	 */
	public final void readBytes(byte[] bytes) {
		if (bytes.length != 264)
			throw new IllegalArgumentException(
					"byte[] for " + getClass() + " should be " + 264 + " long, was " + bytes.length);

		posX = ByteCodec.packFloat(bytes[0], bytes[1], bytes[2], bytes[3]);
		speed = ByteCodec.packFloat(bytes[4], bytes[5], bytes[6], bytes[7]);
		distance = ByteCodec.packFloat(bytes[8], bytes[9], bytes[10],
				bytes[11]);
		wheelSpeed = ByteCodec.packFloat(bytes[12], bytes[13], bytes[14],
				bytes[15]);
		steerAngle = ByteCodec.packFloat(bytes[16], bytes[17], bytes[18],
				bytes[19]);
		throttle = ByteCodec.packFloat(bytes[20], bytes[21], bytes[22],
				bytes[23]);
		brake = ByteCodec.packFloat(bytes[24], bytes[25], bytes[26],
				bytes[27]);
		rpm = ByteCodec.packFloat(bytes[28], bytes[29], bytes[30],
				bytes[31]);
		tempX = ByteCodec.packFloat(bytes[32], bytes[33], bytes[34],
				bytes[35]);
		tempY = ByteCodec.packFloat(bytes[36], bytes[37], bytes[38],
				bytes[39]);
		tempZ = ByteCodec.packFloat(bytes[40], bytes[41], bytes[42],
				bytes[43]);
		pitch = ByteCodec.packFloat(bytes[44], bytes[45], bytes[46],
				bytes[47]);
		fuelLevel = ByteCodec.packFloat(bytes[48], bytes[49], bytes[50],
				bytes[51]);
		oilTemp = ByteCodec.packFloat(bytes[52], bytes[53], bytes[54],
				bytes[55]);
		waterTemp = ByteCodec.packFloat(bytes[56], bytes[57], bytes[58],
				bytes[59]);
		boost = ByteCodec.packFloat(bytes[60], bytes[61], bytes[62],
				bytes[63]);
		engineLoad = ByteCodec.packFloat(bytes[64], bytes[65], bytes[66],
				bytes[67]);
		wearRearLeft = ByteCodec.packFloat(bytes[68], bytes[69], bytes[70],
				bytes[71]);
		wearRearRight = ByteCodec.packFloat(bytes[72], bytes[73], bytes[74],
				bytes[75]);
		wearFrontLeft = ByteCodec.packFloat(bytes[76], bytes[77], bytes[78],
				bytes[79]);
		wearFrontRight = ByteCodec.packFloat(bytes[80], bytes[81], bytes[82],
				bytes[83]);
		pressureRearLeft = ByteCodec.packFloat(bytes[84], bytes[85], bytes[86],
				bytes[87]);
		pressureRearRight = ByteCodec.packFloat(bytes[88], bytes[89], bytes[90],
				bytes[91]);
		pressureFrontLeft = ByteCodec.packFloat(bytes[92], bytes[93], bytes[94],
				bytes[95]);
		pressureFrontRight = ByteCodec.packFloat(bytes[96], bytes[97], bytes[98],
				bytes[99]);
		tempRearLeft = ByteCodec.packFloat(bytes[100], bytes[101], bytes[102],
				bytes[103]);
		tempRearRight = ByteCodec.packFloat(bytes[104], bytes[105], bytes[106],
				bytes[107]);
		tempFrontLeft = ByteCodec.packFloat(bytes[108], bytes[109], bytes[110],
				bytes[111]);
		tempFrontRight = ByteCodec.packFloat(bytes[112], bytes[113], bytes[114],
				bytes[115]);
		sectorFactor = ByteCodec.packFloat(bytes[116], bytes[117], bytes[118],
				bytes[119]);
		gForceLat = ByteCodec.packFloat(bytes[120], bytes[121], bytes[122],
				bytes[123]);
		gForceLong = ByteCodec.packFloat(bytes[124], bytes[125], bytes[126],
				bytes[127]);
		gForceVert = ByteCodec.packFloat(bytes[128], bytes[129], bytes[130],
				bytes[131]);
		sectorTotal = ByteCodec.packFloat(bytes[132], bytes[133], bytes[134],
				bytes[135]);
		lapTime = ByteCodec.packFloat(bytes[136], bytes[137], bytes[138],
				bytes[139]);
		lapLength = ByteCodec.packFloat(bytes[140], bytes[141], bytes[142],
				bytes[143]);
		lapNumber = ByteCodec.packFloat(bytes[144], bytes[145], bytes[146],
				bytes[147]);
		fuelCapacity = ByteCodec.packFloat(bytes[148], bytes[149], bytes[150],
				bytes[151]);
		trackTemp = ByteCodec.packFloat(bytes[152], bytes[153], bytes[154],
				bytes[155]);
		tyreCompound = ByteCodec.packFloat(bytes[156], bytes[157], bytes[158],
				bytes[159]);
		airTemp = ByteCodec.packFloat(bytes[160], bytes[161], bytes[162],
				bytes[163]);
		windSpeed = ByteCodec.packFloat(bytes[164], bytes[165], bytes[166],
				bytes[167]);
		humidity = ByteCodec.packFloat(bytes[168], bytes[169], bytes[170],
				bytes[171]);
		racePosition = ByteCodec.packFloat(bytes[172], bytes[173], bytes[174],
				bytes[175]);
		lapPosition = ByteCodec.packFloat(bytes[176], bytes[177], bytes[178],
				bytes[179]);
		suspensionTravel = ByteCodec.packFloat(bytes[180], bytes[181], bytes[182],
				bytes[183]);
		rollAngle = ByteCodec.packFloat(bytes[184], bytes[185], bytes[186],
				bytes[187]);
		yawRate = ByteCodec.packFloat(bytes[188], bytes[189], bytes[190],
				bytes[191]);
		trackIndex = ByteCodec.packFloat(bytes[192], bytes[193], bytes[194],
				bytes[195]);
		rideHeightFront = ByteCodec.packFloat(bytes[196], bytes[197], bytes[198],
				bytes[199]);
		rideHeightRear = ByteCodec.packFloat(bytes[200], bytes[201], bytes[202],
				bytes[203]);
		camberFrontLeft = ByteCodec.packFloat(bytes[204], bytes[205], bytes[206],
				bytes[207]);
		camberFrontRight = ByteCodec.packFloat(bytes[208], bytes[209], bytes[210],
				bytes[211]);
		camberRearLeft = ByteCodec.packFloat(bytes[212], bytes[213], bytes[214],
				bytes[215]);
		camberRearRight = ByteCodec.packFloat(bytes[216], bytes[217], bytes[218],
				bytes[219]);
		toeFront = ByteCodec.packFloat(bytes[220], bytes[221], bytes[222],
				bytes[223]);
		toeRear = ByteCodec.packFloat(bytes[224], bytes[225], bytes[226],
				bytes[227]);
		antiRollFront = ByteCodec.packFloat(bytes[228], bytes[229], bytes[230],
				bytes[231]);
		antiRollRear = ByteCodec.packFloat(bytes[232], bytes[233], bytes[234],
				bytes[235]);
		classId = ByteCodec.packFloat(bytes[236], bytes[237], bytes[238],
				bytes[239]);
		powerLimit = ByteCodec.packFloat(bytes[240], bytes[241], bytes[242],
				bytes[243]);
		refSpeed = ByteCodec.packFloat(bytes[244], bytes[245], bytes[246],
				bytes[247]);
		downforce = ByteCodec.packFloat(bytes[248], bytes[249], bytes[250],
				bytes[251]);
		wingFront = ByteCodec.packFloat(bytes[252], bytes[253], bytes[254],
				bytes[255]);
		wingRear = ByteCodec.packFloat(bytes[256], bytes[257], bytes[258],
				bytes[259]);
		tyreSet = ByteCodec.packFloat(bytes[260], bytes[261], bytes[262],
				bytes[263]);
		// Called only after all fields are decoded, since it compares distance with the track
		// length and reads lapNumber, trackIndex and downforce.
		updateDerived();
		// tyreSet, wingRear and wingFront must all be positive, and NameRegistry must return
		// something other than -1, before the shared lastSetupIndex moves. getSetupIndex runs
		// twice here, so the lookup is repeated.
		if ((tyreSet > 0.0F) && (wingRear > 0.0F) && (wingFront > 0.0F) && (getSetupIndex() != -1)) {
			lastSetupIndex = getSetupIndex();
		}
		// Counts the read but leaves PID as assigned at construction.
		COPY_COUNT += 1L;
	}

	/**
	 * Encodes each field with ByteCodec.floatToBytes and copies it to offset 4*i of a new buffer.
	 */
	public final byte[] toBytes() {
		byte[] result = new byte[264];
		// Offsets advance by 4, so floatToBytes must return exactly 4 bytes. A longer array would
		// overwrite the next slot, and at offset 260 System.arraycopy would throw
		// IndexOutOfBoundsException.
		byte[] byteArray2 = ByteCodec.floatToBytes(posX);
		System.arraycopy(byteArray2, 0, result, 0, byteArray2.length);
		byte[] byteArray3 = ByteCodec.floatToBytes(speed);
		System.arraycopy(byteArray3, 0, result, 4, byteArray3.length);
		byte[] byteArray4 = ByteCodec.floatToBytes(distance);
		System.arraycopy(byteArray4, 0, result, 8, byteArray4.length);
		byte[] byteArray5 = ByteCodec.floatToBytes(wheelSpeed);
		System.arraycopy(byteArray5, 0, result, 12, byteArray5.length);
		byte[] byteArray6 = ByteCodec.floatToBytes(steerAngle);
		System.arraycopy(byteArray6, 0, result, 16, byteArray6.length);
		byte[] byteArray7 = ByteCodec.floatToBytes(throttle);
		System.arraycopy(byteArray7, 0, result, 20, byteArray7.length);
		byte[] byteArray8 = ByteCodec.floatToBytes(brake);
		System.arraycopy(byteArray8, 0, result, 24, byteArray8.length);
		byte[] byteArray9 = ByteCodec.floatToBytes(rpm);
		System.arraycopy(byteArray9, 0, result, 28, byteArray9.length);
		byte[] byteArray10 = ByteCodec.floatToBytes(tempX);
		System.arraycopy(byteArray10, 0, result, 32, byteArray10.length);
		byte[] byteArray11 = ByteCodec.floatToBytes(tempY);
		System.arraycopy(byteArray11, 0, result, 36, byteArray11.length);
		byte[] byteArray12 = ByteCodec.floatToBytes(tempZ);
		System.arraycopy(byteArray12, 0, result, 40, byteArray12.length);
		byte[] byteArray13 = ByteCodec.floatToBytes(pitch);
		System.arraycopy(byteArray13, 0, result, 44, byteArray13.length);
		byte[] byteArray14 = ByteCodec.floatToBytes(fuelLevel);
		System.arraycopy(byteArray14, 0, result, 48, byteArray14.length);
		byte[] byteArray15 = ByteCodec.floatToBytes(oilTemp);
		System.arraycopy(byteArray15, 0, result, 52, byteArray15.length);
		byte[] byteArray16 = ByteCodec.floatToBytes(waterTemp);
		System.arraycopy(byteArray16, 0, result, 56, byteArray16.length);
		byte[] byteArray17 = ByteCodec.floatToBytes(boost);
		System.arraycopy(byteArray17, 0, result, 60, byteArray17.length);
		byte[] byteArray18 = ByteCodec.floatToBytes(engineLoad);
		System.arraycopy(byteArray18, 0, result, 64, byteArray18.length);
		byte[] byteArray19 = ByteCodec.floatToBytes(wearRearLeft);
		System.arraycopy(byteArray19, 0, result, 68, byteArray19.length);
		byte[] byteArray20 = ByteCodec.floatToBytes(wearRearRight);
		System.arraycopy(byteArray20, 0, result, 72, byteArray20.length);
		byte[] byteArray21 = ByteCodec.floatToBytes(wearFrontLeft);
		System.arraycopy(byteArray21, 0, result, 76, byteArray21.length);
		byte[] byteArray22 = ByteCodec.floatToBytes(wearFrontRight);
		System.arraycopy(byteArray22, 0, result, 80, byteArray22.length);
		byte[] byteArray23 = ByteCodec.floatToBytes(pressureRearLeft);
		System.arraycopy(byteArray23, 0, result, 84, byteArray23.length);
		byte[] byteArray24 = ByteCodec.floatToBytes(pressureRearRight);
		System.arraycopy(byteArray24, 0, result, 88, byteArray24.length);
		byte[] byteArray25 = ByteCodec.floatToBytes(pressureFrontLeft);
		System.arraycopy(byteArray25, 0, result, 92, byteArray25.length);
		byte[] byteArray26 = ByteCodec.floatToBytes(pressureFrontRight);
		System.arraycopy(byteArray26, 0, result, 96, byteArray26.length);
		byte[] byteArray27 = ByteCodec.floatToBytes(tempRearLeft);
		System.arraycopy(byteArray27, 0, result, 100, byteArray27.length);
		byte[] byteArray28 = ByteCodec.floatToBytes(tempRearRight);
		System.arraycopy(byteArray28, 0, result, 104, byteArray28.length);
		byte[] byteArray29 = ByteCodec.floatToBytes(tempFrontLeft);
		System.arraycopy(byteArray29, 0, result, 108, byteArray29.length);
		byte[] byteArray30 = ByteCodec.floatToBytes(tempFrontRight);
		System.arraycopy(byteArray30, 0, result, 112, byteArray30.length);
		byte[] byteArray31 = ByteCodec.floatToBytes(sectorFactor);
		System.arraycopy(byteArray31, 0, result, 116, byteArray31.length);
		byte[] byteArray32 = ByteCodec.floatToBytes(gForceLat);
		System.arraycopy(byteArray32, 0, result, 120, byteArray32.length);
		byte[] byteArray33 = ByteCodec.floatToBytes(gForceLong);
		System.arraycopy(byteArray33, 0, result, 124, byteArray33.length);
		byte[] byteArray34 = ByteCodec.floatToBytes(gForceVert);
		System.arraycopy(byteArray34, 0, result, 128, byteArray34.length);
		byte[] byteArray35 = ByteCodec.floatToBytes(sectorTotal);
		System.arraycopy(byteArray35, 0, result, 132, byteArray35.length);
		byte[] byteArray36 = ByteCodec.floatToBytes(lapTime);
		System.arraycopy(byteArray36, 0, result, 136, byteArray36.length);
		byte[] byteArray37 = ByteCodec.floatToBytes(lapLength);
		System.arraycopy(byteArray37, 0, result, 140, byteArray37.length);
		byte[] byteArray38 = ByteCodec.floatToBytes(lapNumber);
		System.arraycopy(byteArray38, 0, result, 144, byteArray38.length);
		byte[] byteArray39 = ByteCodec.floatToBytes(fuelCapacity);
		System.arraycopy(byteArray39, 0, result, 148, byteArray39.length);
		byte[] byteArray40 = ByteCodec.floatToBytes(trackTemp);
		System.arraycopy(byteArray40, 0, result, 152, byteArray40.length);
		byte[] byteArray41 = ByteCodec.floatToBytes(tyreCompound);
		System.arraycopy(byteArray41, 0, result, 156, byteArray41.length);
		byte[] byteArray42 = ByteCodec.floatToBytes(airTemp);
		System.arraycopy(byteArray42, 0, result, 160, byteArray42.length);
		byte[] byteArray43 = ByteCodec.floatToBytes(windSpeed);
		System.arraycopy(byteArray43, 0, result, 164, byteArray43.length);
		byte[] byteArray44 = ByteCodec.floatToBytes(humidity);
		System.arraycopy(byteArray44, 0, result, 168, byteArray44.length);
		byte[] byteArray45 = ByteCodec.floatToBytes(racePosition);
		System.arraycopy(byteArray45, 0, result, 172, byteArray45.length);
		byte[] byteArray46 = ByteCodec.floatToBytes(lapPosition);
		System.arraycopy(byteArray46, 0, result, 176, byteArray46.length);
		byte[] byteArray47 = ByteCodec.floatToBytes(suspensionTravel);
		System.arraycopy(byteArray47, 0, result, 180, byteArray47.length);
		byte[] byteArray48 = ByteCodec.floatToBytes(rollAngle);
		System.arraycopy(byteArray48, 0, result, 184, byteArray48.length);
		byte[] byteArray49 = ByteCodec.floatToBytes(yawRate);
		System.arraycopy(byteArray49, 0, result, 188, byteArray49.length);
		byte[] byteArray50 = ByteCodec.floatToBytes(trackIndex);
		System.arraycopy(byteArray50, 0, result, 192, byteArray50.length);
		byte[] byteArray51 = ByteCodec.floatToBytes(rideHeightFront);
		System.arraycopy(byteArray51, 0, result, 196, byteArray51.length);
		byte[] byteArray52 = ByteCodec.floatToBytes(rideHeightRear);
		System.arraycopy(byteArray52, 0, result, 200, byteArray52.length);
		byte[] byteArray53 = ByteCodec.floatToBytes(camberFrontLeft);
		System.arraycopy(byteArray53, 0, result, 204, byteArray53.length);
		byte[] byteArray54 = ByteCodec.floatToBytes(camberFrontRight);
		System.arraycopy(byteArray54, 0, result, 208, byteArray54.length);
		byte[] byteArray55 = ByteCodec.floatToBytes(camberRearLeft);
		System.arraycopy(byteArray55, 0, result, 212, byteArray55.length);
		byte[] byteArray56 = ByteCodec.floatToBytes(camberRearRight);
		System.arraycopy(byteArray56, 0, result, 216, byteArray56.length);
		byte[] byteArray57 = ByteCodec.floatToBytes(toeFront);
		System.arraycopy(byteArray57, 0, result, 220, byteArray57.length);
		byte[] byteArray58 = ByteCodec.floatToBytes(toeRear);
		System.arraycopy(byteArray58, 0, result, 224, byteArray58.length);
		byte[] byteArray59 = ByteCodec.floatToBytes(antiRollFront);
		System.arraycopy(byteArray59, 0, result, 228, byteArray59.length);
		byte[] byteArray60 = ByteCodec.floatToBytes(antiRollRear);
		System.arraycopy(byteArray60, 0, result, 232, byteArray60.length);
		byte[] byteArray61 = ByteCodec.floatToBytes(classId);
		System.arraycopy(byteArray61, 0, result, 236, byteArray61.length);
		byte[] byteArray62 = ByteCodec.floatToBytes(powerLimit);
		System.arraycopy(byteArray62, 0, result, 240, byteArray62.length);
		byte[] byteArray63 = ByteCodec.floatToBytes(refSpeed);
		System.arraycopy(byteArray63, 0, result, 244, byteArray63.length);
		byte[] byteArray64 = ByteCodec.floatToBytes(downforce);
		System.arraycopy(byteArray64, 0, result, 248, byteArray64.length);
		byte[] byteArray65 = ByteCodec.floatToBytes(wingFront);
		System.arraycopy(byteArray65, 0, result, 252, byteArray65.length);
		byte[] byteArray66 = ByteCodec.floatToBytes(wingRear);
		System.arraycopy(byteArray66, 0, result, 256, byteArray66.length);
		byte[] byteArray67 = ByteCodec.floatToBytes(tyreSet);
		System.arraycopy(byteArray67, 0, result, 260, byteArray67.length);
		return result;
	}

	/**
	 * Returns a new array on each call, so callers may change it without affecting this packet.
	 * Index i holds the same field that toBytes places at offset 4*i.
	 */
	public final float[] toFloats() {
		float[] values = new float[66];
		values[0] = posX;
		values[1] = speed;
		values[2] = distance;
		values[3] = wheelSpeed;
		values[4] = steerAngle;
		values[5] = throttle;
		values[6] = brake;
		values[7] = rpm;
		values[8] = tempX;
		values[9] = tempY;
		values[10] = tempZ;
		values[11] = pitch;
		values[12] = fuelLevel;
		values[13] = oilTemp;
		values[14] = waterTemp;
		values[15] = boost;
		values[16] = engineLoad;
		values[17] = wearRearLeft;
		values[18] = wearRearRight;
		values[19] = wearFrontLeft;
		values[20] = wearFrontRight;
		values[21] = pressureRearLeft;
		values[22] = pressureRearRight;
		values[23] = pressureFrontLeft;
		values[24] = pressureFrontRight;
		values[25] = tempRearLeft;
		values[26] = tempRearRight;
		values[27] = tempFrontLeft;
		values[28] = tempFrontRight;
		values[29] = sectorFactor;
		values[30] = gForceLat;
		values[31] = gForceLong;
		values[32] = gForceVert;
		values[33] = sectorTotal;
		values[34] = lapTime;
		values[35] = lapLength;
		values[36] = lapNumber;
		values[37] = fuelCapacity;
		values[38] = trackTemp;
		values[39] = tyreCompound;
		values[40] = airTemp;
		values[41] = windSpeed;
		values[42] = humidity;
		values[43] = racePosition;
		values[44] = lapPosition;
		values[45] = suspensionTravel;
		values[46] = rollAngle;
		values[47] = yawRate;
		values[48] = trackIndex;
		values[49] = rideHeightFront;
		values[50] = rideHeightRear;
		values[51] = camberFrontLeft;
		values[52] = camberFrontRight;
		values[53] = camberRearLeft;
		values[54] = camberRearRight;
		values[55] = toeFront;
		values[56] = toeRear;
		values[57] = antiRollFront;
		values[58] = antiRollRear;
		values[59] = classId;
		values[60] = powerLimit;
		values[61] = refSpeed;
		values[62] = downforce;
		values[63] = wingFront;
		values[64] = wingRear;
		values[65] = tyreSet;
		return values;
	}

	/**
	 * Refreshes the static caches from this packet. Because they are static, the newest qualifying
	 * packet decides the values for every instance.
	 */
	private void updateDerived() {
		// Float.MIN_VALUE is the smallest positive float, so this passes for any non-zero distance
		// below the selected track's length. Zero and NaN distances leave both caches untouched.
		if ((Math.abs(distance) > Float.MIN_VALUE) && (distance < RaceTelemetryHub.getSelectedTrack().getLength())) {
			cachedTyreCompound = UnitConversions.roundToInt(lapNumber) + 1;
			cachedTotalLaps = UnitConversions.roundToInt(trackIndex);
		} else if (distance <= -1.0E-45F) {
			cachedTyreCompound = UnitConversions.roundToInt(lapNumber) + 1;
			cachedTotalLaps = UnitConversions.roundToInt(trackIndex);
		}
		// Independent of the branches above, so a distance at or past the track length can update
		// defaultTotalLaps even though it skipped the cache update. Example: length 4000, distance
		// 4001 and downforce 95.2 set defaultTotalLaps to 95.2.
		if ((distance >= RaceTelemetryHub.getSelectedTrack().getLength()) && (downforce > 0.0F)) {
			defaultTotalLaps = downforce;
		}
	}

	/**
	 * Rows outside 0 to 7 are ignored without error, whereas getSectorTime throws for them. Column
	 * 2 is reset to 0 on each write.
	 */
	public static void setSectorTime(int sector, float value1, float value2) {
		if ((sector >= 0) && (sector < sectorTimes.length)) {
			sectorTimes[sector][0] = value1;
			sectorTimes[sector][1] = value2;
			sectorTimes[sector][2] = 0.0F;
		}
	}

	/**
	 * Turns cumulative column 1 into a per-row split. Row 0 is returned as stored, and each later
	 * row has the previous row subtracted.
	 */
	public static float getSectorTime(int sector) {
		if ((sector >= 0) && (sector < sectorTimes.length)) {
			if (sector == 0) {
				return sectorTimes[0][1];
			}
			// Example: row 1 at 30.0 and row 2 at 62.5 give 32.5 for sector 2.
			return sectorTimes[sector][1] - sectorTimes[(sector - 1)][1];
		}
		throw new IllegalArgumentException(
				"sector was " + sector + " but sectorTimes had " + sectorTimes.length + " elements");
	}

	/**
	 * Builds one "[id,split]" entry per row for count rows, using getSectorTime's differencing and
	 * TextFormat.formatTimeMillis. A zero or negative count returns an empty string.
	 */
	public static String sectorTimesText(int count) {
		String str = "";
		for (int i = 0; i < count; i++)
			try {
				// A line break goes before the fifth entry, splitting the text after four rows.
				if (i == 4) {
					str = str + "\n";
				}
				if (i == 0) {
					str = str + "[" + (int) sectorTimes[i][0] + "," + TextFormat.formatTimeMillis(sectorTimes[i][1])
							+ "]";
				} else {
					str = str + "[" + (int) sectorTimes[i][0] + ","
							+ TextFormat.formatTimeMillis(sectorTimes[i][1] - sectorTimes[(i - 1)][1]) + "]";
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				// Rows from index 8 up do not exist, so a count of 10 gives eight real entries
				// followed by two of these placeholders.
				str = str + "[EXC,EPT]";
			}
		return str;
	}

	/**
	 * Looks up an id from rounded tyreSet and the rear and front wing values scaled by ten and
	 * rounded. readBytes treats -1 from this lookup as no match.
	 */
	public final int getSetupIndex() {
		return NameRegistry.findIdByKey(UnitConversions.roundToInt(tyreSet), getWingRear(), getWingFront());
	}

	/**
	 * The tests run in order, so a powerLimit of exactly 100 is eliminator even though it is also
	 * above 50, and 75 is endurance. Only values at or below 50 reach the track-id check; for
	 * example, 0 with track 490 gives drift.
	 */
	public final Grid2EventType getGameMode() {
		if (powerLimit == 100.0F)
			return Grid2EventType.GRID2_ELIMINATOR;
		if (powerLimit > 50.0F)
			return Grid2EventType.GRID2_ENDURANCE;
		// getTrackId runs a second time only when the first result is at least 487, because of
		// short-circuit evaluation.
		if ((getTrackId() >= 487) && (getTrackId() <= 503)) {
			return Grid2EventType.GRID2_DRIFT;
		}
		return Grid2EventType.GRID2_RACE;
	}

	/**
	 * Resolves a track id in up to four steps. It first takes the selected track's id when that
	 * track's length equals getRefSpeed exactly, then tries an exact distance lookup, then a
	 * nearest lookup, and finally uses 400 with a log entry. The result stays -1 only when every
	 * lookup misses and getRefSpeed is 10 or less.
	 */
	public final int getTrackId() {
		int i;
		if (RaceTelemetryHub.getSelectedTrack().getLength() == getRefSpeed()) {
			i = RaceTelemetryHub.getSelectedTrack().getId();
		} else {
			i = TrackDistanceRegistry.getIdByDistance(getRefSpeed());
		}
		if (i == -1) {
			i = TrackDistanceRegistry.findIdNear(getRefSpeed());
		}
		// The fallback and its log entry repeat on every call for an unmatched length, since
		// nothing caches the result.
		if ((i == -1) && (getRefSpeed() > 10.0D)) {
			i = 400;
			RaceTelemetryHub.logMissingEnum("Grid2Track", "length", getRefSpeed());
		}

		return i;
	}

	/**
	 * Returns index 1 when it is above 0.0001, otherwise the static defaultTotalLaps. A zero speed
	 * therefore reports the last downforce value that updateDerived kept.
	 */
	public final float getSpeed() {
		if (speed > 0.0001F) {
			return speed;
		}
		return defaultTotalLaps;
	}

	/**
	 * Same value as getSpeed.
	 */
	public final float getGridTime() { return getSpeed(); }

	public final float getDistance() {
		return distance;
	}

	/**
	 * Example: on display lap 1 with wheelSpeed 0.25 and getRefSpeed 4000 this gives 1000. Values
	 * at or below 1e-8 give 0, and any later lap returns distance unchanged.
	 */
	public final float getWheelSpeed() {
		if (UnitConversions.roundToInt(lapNumber) + 1 == 1) {
			if (wheelSpeed > 1.0E-08D) {
				return wheelSpeed * getRefSpeed();
			}
			return 0.0F;
		}
		return distance;
	}

	/**
	 * Does not rerun updateDerived, so the static caches keep values from the distance seen at
	 * construction or at the last readBytes.
	 */
	public final void setDistance(float value) {
		distance = value;
	}

	/**
	 * Raw index 3, without the lap-dependent scaling of getWheelSpeed.
	 */
	public final float getLastWheelSpeed() {
		return wheelSpeed;
	}

	public final float getRpm() {
		return rpm;
	}

	public final int getLapNumber() {
		return UnitConversions.roundToInt(lapNumber);
	}

	/**
	 * One more than getLapNumber, matching the lap written by toLapRecord and writePackets.
	 */
	public final int getDisplayLap() {
		return UnitConversions.roundToInt(lapNumber) + 1;
	}

	/**
	 * Static, so it reports the last qualifying packet rather than this instance; the int cache is
	 * widened to float.
	 */
	public static float getCachedGear() {
		return cachedTyreCompound;
	}

	public final float getRacePosition() {
		return racePosition;
	}

	public final float getLapPosition() {
		return lapPosition;
	}

	public final float getTrackIndex() {
		return trackIndex;
	}

	/**
	 * Uses the same 0.0001 speed threshold as getSpeed, so both switch to cached values together.
	 */
	public final int getCachedTrackIndex() {
		if (speed > 0.0001F) {
			return UnitConversions.roundToInt(trackIndex);
		}
		return cachedTotalLaps;
	}

	public final float getRideHeightFront() {
		return rideHeightFront;
	}

	public final float getRideHeightRear() {
		return rideHeightRear;
	}

	public final int getClassId() {
		return UnitConversions.roundToInt(classId);
	}

	/**
	 * A zero, negative or NaN refSpeed falls back to the selected track's length. getTrackId
	 * compares against this result, not the raw field.
	 */
	public final float getRefSpeed() {
		if (refSpeed > 0.0F) {
			return refSpeed;
		}
		return (float) RaceTelemetryHub.getSelectedTrack().getLength();
	}

	public final float getDownforce() {
		return downforce;
	}

	/**
	 * Below 0.001, including zero and negative values, this returns defaultTotalLaps instead.
	 */
	public final float getDownforceOrDefault() {
		if (downforce < 0.001F) {
			return defaultTotalLaps;
		}
		return downforce;
	}

	/**
	 * Scaled by ten and then rounded, so a stored 11.52 becomes 115.2 before rounding.
	 * getSetupIndex keys on these integers.
	 */
	public final int getWingFront() {
		return UnitConversions.roundToInt(wingFront * 10.0F);
	}

	public final int getWingRear() {
		return UnitConversions.roundToInt(wingRear * 10.0F);
	}

	public final int getTyreSet() {
		return UnitConversions.roundToInt(tyreSet);
	}

	/**
	 * Counts constructor calls plus readBytes calls across all instances.
	 */
	public static long getInstanceCount() {
		return COPY_COUNT;
	}

	public final long getInstanceId() {
		return PID;
	}

	/**
	 * Unboxes the argument, so null throws NullPointerException. A positive value stops
	 * getRefSpeed from falling back to the track length.
	 */
	public final void setRefSpeed(Float value) {
		refSpeed = value.floatValue();
	}
}
