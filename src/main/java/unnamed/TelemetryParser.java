/*
 * Holds the most recently set packet object of each kind for one telemetry session and turns them
 * into two outputs: a CarTelemetry snapshot of the player car, and per-slot values written into
 * the static RaceData2 store. Each setter replaces one packet object, and every read uses
 * whichever objects are current when toSnapshot or fillResults runs, so values from different
 * packets can come from different moments. fillResults runs fillLapResults, then fillCarResults,
 * which ends by calling fillTelemetry. The player slot comes from the header's player car index.
 * The static parsePacket decodes a single datagram into floats without touching any instance and
 * updates counters shared by all instances.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Keeps the latest decoded section of each packet kind for one session. It reads per-car values
 * out of them and copies all cars into RaceData2 through fillResults.
 */
public final class TelemetryParser {


	/**
	 * Static counter shared by every instance; each constructor takes its current value as the
	 * instance index and then increments it.
	 */
	private static long nextIndex = 0L;

	/**
	 * Set once in the constructor: the first parser built gets 0, the second 1, and so on.
	 */
	private final long index;
	private PacketHeader header;
	private MotionPacket2018 motion;
	private CarSetupData session;
	private LapDataPacket2018 lapData;
	private EventPacket event;
	private TeamSetup participants;
	private CarSetupsPacket carSetups;
	private CarTelemetryPacket carTelemetry;
	private CarStatusPacket carStatus;
	
	/**
	 * Per-packet-id tallies shared by all instances, incremented by parsePacket. Eight slots, so
	 * only ids 0 to 7 are counted.
	 */
	private static final long[] counts = new long[8];
	/**
	 * Incremented by every parsePacket call, including calls whose id could not be counted in
	 * counts; it starts at 1, not 0.
	 */
	private static long parsedCount = 1L;

	/**
	 * Fills every packet field with an empty object so reads before the first setter call reach a
	 * real object rather than null. The setters accept null, so this only holds until a caller
	 * passes one.
	 */
	public TelemetryParser() {
		this.header = new PacketHeader();
		this.motion = new MotionPacket2018();
		this.session = new CarSetupData();
		this.lapData = new LapDataPacket2018();
		this.event = new EventPacket();
		this.participants = new TeamSetup();
		this.carSetups = new CarSetupsPacket();
		this.carTelemetry = new CarTelemetryPacket();
		this.carStatus = new CarStatusPacket();
		index = nextIndex++;
	}


	/**
	 * Static and stateless apart from the two counters: decodes one datagram by its header type
	 * and returns that packet's toFloats result. A type matching none of the cases returns the
	 * initial two-element array of zeros.
	 */
	public static float[] parsePacket(byte[] bytes) {
		float[] valueArray = new float[2];
		// Arrays.copyOfRange pads with zeros, so a datagram shorter than 21 bytes still gives a
		// 21-byte header buffer; the full array, header included, goes to the packet constructor.
		PacketHeader packetHeader = new PacketHeader(Arrays.copyOfRange(bytes, 0, 21));
		switch (packetHeader.getPacketType()) {
			case Motion:
				valueArray = new MotionPacket2018(bytes).toFloats();
				break;
			case Session:
				valueArray = new CarSetupData(bytes).toFloats();
				break;
			case LapData:
				valueArray = new LapDataPacket2018(bytes).toFloats();
				break;
			case Event:
				valueArray = new EventPacket(bytes).toFloats();
				break;
			case Participants:
				valueArray = new TeamSetup(bytes).toFloats();
				break;
			case CarSetups:
				valueArray = new CarSetupsPacket(bytes).toFloats();
				break;
			case CarTelemetry:
				valueArray = new CarTelemetryPacket(bytes).toFloats();
				break;
			case CarStatus:
				valueArray = new CarStatusPacket(bytes).toFloats();
				break;
		}
		parsedCount++;
		try {
			// An id outside 0 to 7 throws ArrayIndexOutOfBoundsException, which is swallowed, so
			// that packet is only counted in parsedCount.
			counts[packetHeader.getPacketId()]++;
		} catch (Exception e) {
		}
		return valueArray;
	}

	/**
	 * Builds a new snapshot of the player car from the current packets. All setters run inside one
	 * try block, so the first exception skips every later field and they keep the CarTelemetry
	 * defaults; the partly filled snapshot is still returned.
	 */
	public final CarTelemetry toSnapshot() {
		CarTelemetry snapshot = new CarTelemetry();
		try {
			// Read once so every field describes the same car; a missing player (255) or missing
			// header gives slot 0.
			int player = this.getPlayerIndex();
			snapshot.setLapTime(getLapTimeSeconds(player));
			snapshot.setSector1Time(getSector1Seconds(player));
			snapshot.setSector2Time(getSector2Seconds(player));
			snapshot.setLapDistance(getSector3Seconds(player));

			snapshot.setDistance(getDistanceFloat(player));
			snapshot.setLap(getCarPositionRaw(player));
			snapshot.setSpeed(getSpeedKmh(player));
			snapshot.setEngineRevs((double) getPenalties(player));
			snapshot.setThrottle((double) getSector1Ms(player));
			snapshot.setBrake((double) getSectorTimeMs(player));
			snapshot.setSteer((double) getSector2Ms(player));
			snapshot.setClutch((double) this.carTelemetry.getCarTelemetry(player).getPadWear());
			snapshot.setGear(getLapNumber(player));
			snapshot.setGForceLateral(getGForceLongitudinal(player));
			snapshot.setGForceLongitudinal(getGForceLateral(player));
			// The direct packet reads here and below, such as motion.getSlot, have no
			// NullPointerException guard of their own, unlike the private helpers, so any
			// exception they throw lands in the outer catch.
			snapshot.setGForceVertical(this.motion.getSlot(player).getAngularVelZ());
			snapshot.setPosX(this.motion.getSlot(player).getPosX());
			snapshot.setPosY(this.motion.getSlot(player).getPosY());
			snapshot.setPosZ(this.motion.getSlot(player).getPosZ());
			snapshot.setDrs(getDrsFlag(player));
			snapshot.setCanUseDrs(getFuelMixValue(player));
			snapshot.setKersLevel(getSteering(player));
			snapshot.setPitStatus(getPitStatusOf(player));
			snapshot.setRacePosition(getPenaltyCount(player));
			snapshot.setSector(getDriverStatus(player));
			snapshot.trySetTotalLaps(getRainChance());
			snapshot.setTrackLength((double) getAirTemperature());
			snapshot.setLastLapTime(this.lapData.getCar(player).getLastLapTime());
			snapshot.setFuelRemaining(this.getThrottle(player));
			snapshot.setFuelAtStart(this.carSetups.getCarSetup(player).getFuelLimit());
			snapshot.setMaxRevs(this.getGear(player));
			snapshot.setMinRevs(this.getBrake(player));
			snapshot.setMaxGears(this.getFuelLapsCount(player));
			snapshot.setEvent(this.getPitStops());
			snapshot.setWeather(this.getSessionType());
			snapshot.setTeam(this.getGridPosition(player));
			snapshot.setTrackId(this.getTrackTemperature());
			snapshot.setCurrentFlag(this.getFlagStateOf(player));
			// The lap counts as valid only when the player has zero penalties; one or more makes
			// it INVALID.
			if (this.lapData.getCar(player).getNumPenalties() == 0) {
				snapshot.setLapValidity(Validity.VALID);
			} else {
				snapshot.setLapValidity(Validity.INVALID);
			}
			// The raw values are divided by 1000, so a raw 25 is stored as 0.025.
			snapshot.setSuspensionPosition(Wheel.REAR_LEFT, this.motion.getValue1() / 1000f);
			snapshot.setSuspensionPosition(Wheel.REAR_RIGHT, this.motion.getValue2() / 1000f);
			snapshot.setSuspensionPosition(Wheel.FRONT_LEFT, this.motion.getValue3() / 1000f);
			snapshot.setSuspensionPosition(Wheel.FRONT_RIGHT, this.motion.getValue4() / 1000f);
			snapshot.setSuspensionVelocity(Wheel.REAR_LEFT, this.motion.getValue5());
			snapshot.setSuspensionVelocity(Wheel.REAR_RIGHT, this.motion.getValue6());
			snapshot.setSuspensionVelocity(Wheel.FRONT_LEFT, this.motion.getValue7());
			snapshot.setSuspensionVelocity(Wheel.FRONT_RIGHT, this.motion.getValue8());
			snapshot.setSuspensionAcceleration(Wheel.REAR_LEFT, this.motion.getValue9());
			snapshot.setSuspensionAcceleration(Wheel.REAR_RIGHT, this.motion.getValue10());
			snapshot.setSuspensionAcceleration(Wheel.FRONT_LEFT, this.motion.getValue11());
			snapshot.setSuspensionAcceleration(Wheel.FRONT_RIGHT, this.motion.getValue12());
			// Each wheel speed goes through UnitConversions.mpsToKmh before it is stored.
			snapshot.setWheelSpeed(Wheel.REAR_LEFT, UnitConversions.mpsToKmh(this.motion.getValue13()));
			snapshot.setWheelSpeed(Wheel.REAR_RIGHT, UnitConversions.mpsToKmh(this.motion.getValue14()));
			snapshot.setWheelSpeed(Wheel.FRONT_LEFT, UnitConversions.mpsToKmh(this.motion.getValue15()));
			snapshot.setWheelSpeed(Wheel.FRONT_RIGHT, UnitConversions.mpsToKmh(this.motion.getValue16()));
			snapshot.setEngineTemperature(this.getTotalLaps(player));
			snapshot.setBrakeTemperature(Wheel.REAR_LEFT, this.getSectorCount(player, Wheel.REAR_LEFT));
			snapshot.setBrakeTemperature(Wheel.REAR_RIGHT, this.getSectorCount(player, Wheel.REAR_RIGHT));
			snapshot.setBrakeTemperature(Wheel.FRONT_LEFT, this.getSectorCount(player, Wheel.FRONT_LEFT));
			snapshot.setBrakeTemperature(Wheel.FRONT_RIGHT, this.getSectorCount(player, Wheel.FRONT_RIGHT));
			snapshot.setTyreTemperature(Wheel.REAR_LEFT, this.getWheelSpeedDelta(player, Wheel.REAR_LEFT));
			snapshot.setTyreTemperature(Wheel.REAR_RIGHT, this.getWheelSpeedDelta(player, Wheel.REAR_RIGHT));
			snapshot.setTyreTemperature(Wheel.FRONT_LEFT, this.getWheelSpeedDelta(player, Wheel.FRONT_LEFT));
			snapshot.setTyreTemperature(Wheel.FRONT_RIGHT, this.getWheelSpeedDelta(player, Wheel.FRONT_RIGHT));
			snapshot.setTyreCompound(this.getRacePosition(player));
			snapshot.setTyreWear(Wheel.REAR_LEFT, this.getWheelSideValue(player, Wheel.REAR_LEFT));
			snapshot.setTyreWear(Wheel.REAR_RIGHT, this.getWheelSideValue(player, Wheel.REAR_RIGHT));
			snapshot.setTyreWear(Wheel.FRONT_LEFT, this.getWheelSideValue(player, Wheel.FRONT_LEFT));
			snapshot.setTyreWear(Wheel.FRONT_RIGHT, this.getWheelSideValue(player, Wheel.FRONT_RIGHT));
			snapshot.setTyreDamage(Wheel.REAR_LEFT, this.getCarDamageRaw(player, Wheel.REAR_LEFT));
			snapshot.setTyreDamage(Wheel.REAR_RIGHT, this.getCarDamageRaw(player, Wheel.REAR_RIGHT));
			snapshot.setTyreDamage(Wheel.FRONT_LEFT, this.getCarDamageRaw(player, Wheel.FRONT_LEFT));
			snapshot.setTyreDamage(Wheel.FRONT_RIGHT, this.getCarDamageRaw(player, Wheel.FRONT_RIGHT));
			snapshot.setMguK(this.getThrottleFloat(player));
			snapshot.setMguH(this.getBrakeFloat(player));
			snapshot.setErsSpent(this.getSteerFloat(player));
			snapshot.setErsMode(this.getFuelMix(player));
			snapshot.setFuelMixMode(this.getTeamId(player));
			snapshot.setYaw(this.motion.getSlot(player).getGForceX());
			snapshot.setRoll(this.motion.getSlot(player).getGForceZ());
			snapshot.setPitch(this.motion.getSlot(player).getGForceY());
			snapshot.setTyrePressure(Wheel.REAR_LEFT, this.carTelemetry.getCarTelemetry(player).getWheelGrip(Wheel.REAR_LEFT));
			snapshot.setTyrePressure(Wheel.REAR_RIGHT, this.carTelemetry.getCarTelemetry(player).getWheelGrip(Wheel.REAR_RIGHT));
			snapshot.setTyrePressure(Wheel.FRONT_LEFT, this.carTelemetry.getCarTelemetry(player).getWheelGrip(Wheel.FRONT_LEFT));
			snapshot.setTyrePressure(Wheel.FRONT_RIGHT, this.carTelemetry.getCarTelemetry(player).getWheelGrip(Wheel.FRONT_RIGHT));
			snapshot.setWheelSlip(Wheel.REAR_LEFT, this.motion.getValue17());
			snapshot.setWheelSlip(Wheel.REAR_RIGHT, this.motion.getValue18());
			snapshot.setWheelSlip(Wheel.FRONT_LEFT, this.motion.getValue19());
			snapshot.setWheelSlip(Wheel.FRONT_RIGHT, this.motion.getValue20());
			snapshot.setCarcassTemperature(Wheel.REAR_LEFT, this.getWheelSlipPercent(player, Wheel.REAR_LEFT));
			snapshot.setCarcassTemperature(Wheel.REAR_RIGHT, this.getWheelSlipPercent(player, Wheel.REAR_RIGHT));
			snapshot.setCarcassTemperature(Wheel.FRONT_LEFT, this.getWheelSlipPercent(player, Wheel.FRONT_LEFT));
			snapshot.setCarcassTemperature(Wheel.FRONT_RIGHT, this.getWheelSlipPercent(player, Wheel.FRONT_RIGHT));
			// Handbrake and the secondary and tertiary wheel values have no source packet here and
			// are always set to 0.
			snapshot.setHandbrake(0.0);
			snapshot.setWheelTertiary(Wheel.FRONT_LEFT, 0.0);
			snapshot.setWheelTertiary(Wheel.FRONT_RIGHT, 0.0);
			snapshot.setWheelTertiary(Wheel.REAR_LEFT, 0.0);
			snapshot.setWheelTertiary(Wheel.REAR_RIGHT, 0.0);
			snapshot.setWheelSecondary(Wheel.FRONT_LEFT, 0.0);
			snapshot.setWheelSecondary(Wheel.FRONT_RIGHT, 0.0);
			snapshot.setWheelSecondary(Wheel.REAR_LEFT, 0.0);
			snapshot.setWheelSecondary(Wheel.REAR_RIGHT, 0.0);
			snapshot.setAuxIntA(this.carStatus.getCarStatus(player).getTractionControl());
			snapshot.setAuxIntB(this.carStatus.getCarStatus(player).getAntiLockBrakes());
			snapshot.setAuxDoubleC(this.carStatus.getCarStatus(player).getBrakeBias());
			snapshot.setAuxDoubleD(this.carStatus.getCarStatus(player).getCamberAngle());
			snapshot.setAuxIntE(0);
			snapshot.setAuxIntF(this.carStatus.getCarStatus(player).getWingFront());
			snapshot.setAuxIntG(this.carStatus.getCarStatus(player).getWingRear());
			snapshot.setAuxIntI(this.carStatus.getCarStatus(player).getDampBump());
			snapshot.setAuxIntJ(this.carStatus.getCarStatus(player).getDampRebound());
			snapshot.setAuxIntH(this.carStatus.getCarStatus(player).getDownforce());
			this.lapData.getCar(player).getNumWarnings();
			snapshot.setAxisAlpha(Axis.X, this.motion.getValue21());
			snapshot.setAxisAlpha(Axis.Y, this.motion.getValue22());
			snapshot.setAxisAlpha(Axis.Z, this.motion.getValue23());
			snapshot.setAxisBeta(Axis.X, this.motion.getValue24());
			snapshot.setAxisBeta(Axis.Y, this.motion.getValue25());
			snapshot.setAxisBeta(Axis.Z, this.motion.getValue26());
			snapshot.setAxisGamma(Axis.X, this.motion.getSlot(player).getVelX());
			snapshot.setAxisGamma(Axis.Y, this.motion.getSlot(player).getVelY());
			snapshot.setAxisGamma(Axis.Z, this.motion.getSlot(player).getVelZ());
			snapshot.setSessionState(this.getDrsStatus(player));
		} catch (Exception e) {
			if (RaceTelemetryHub.isDebugMode()) {
				e.printStackTrace(System.out);
			}
		}
		return snapshot;
	}




	/**
	 * Base added to a slot number to build a fallback car id: 0x3D1 is 977, so slot 4 gets 981.
	 */
	private final int idOffset = 0x3D1;

	/**
	 * Runs only when motion, lap data, participants and car status are all non-null; session, car
	 * setups and car telemetry are not checked, and failures from them are caught per slot further
	 * down. Lap results are written before car results.
	 */
	public final void fillResults() {
		if (motion != null && this.lapData != null && this.participants != null && this.carStatus != null) {
			this.fillLapResults();

			this.fillCarResults();
		}
	}

	private final void fillLapResults() {
		// Records ids already given out as car order during this one pass, so no two slots get the
		// same id. It is rebuilt on every call.
		HashMap map = new HashMap();
		// 0x14 is 20, the fixed number of slots filled here.
		for (int i = 0; i < 0x14; ++i) {
			// The try is per slot, so one slot that throws does not stop the remaining slots.
			try {
				int participantId = this.participants.getItem(i).getDriverId();
				int slotFlag = this.participants.getItem(i).getTeamId();
				RaceData2.setAiSpeed(i, this.motion.getSlot(i).getPosX());
				RaceData2.setAiLimit(i, this.motion.getSlot(i).getPosY());
				RaceData2.setAiTarget(i, this.motion.getSlot(i).getPosZ());
				RaceData2.setLastLapTime(i, this.lapData.getCar(i).getLastLapTime());
				// In time trial every slot gets the player's current lap time, not its own.
				if (RaceTelemetryHub.getCurrentSession().isTimeTrial()) {
					RaceData2.setCurrentLapTime(i, this.lapData.getCar(this.getPlayerIndex()).getCurrentLapTime());
				}else {
					RaceData2.setCurrentLapTime(i, this.lapData.getCar(i).getCurrentLapTime());
				}
				RaceData2.setBestLapTime(i, this.lapData.getCar(i).getDeltaToLeader());
				RaceData2.setSector1Time(i, this.lapData.getCar(i).getSector1Time());
				RaceData2.setSector2Time(i, this.lapData.getCar(i).getSector2Time());
				RaceData2.setLapDistance(i, this.lapData.getCar(i).getLapDistance());
				RaceData2.setTotalDistance(i, this.lapData.getCar(i).getTotalDistance());
				RaceData2.setCarPit(i, this.participants.getItem(i).getNetworkId());
				// In time trial, cars with result status 0 or 1 are placed by slot order, so slot
				// 0 is position 1, instead of by their reported position.
				if (this.lapData.getCar(i).getResultStatusCode() <= 1 && (RaceTelemetryHub.getCurrentSession().isTimeTrial())) {
					RaceData2.setCarPosition(i, i + 1);
				} else {
					RaceData2.setCarPosition(i, this.lapData.getCar(i).getCarPosition());
				}
				RaceData2.setCarStatusCode(i, this.lapData.getCar(i).getLapNumber());
				RaceData2.setCarLap(i, this.carStatus.getCarStatus(i).getTyreCompound());
				RaceData2.setRaceState(i, this.lapData.getCar(i).getPitStatus());
				RaceData2.setSector(i, this.lapData.getCar(i).getSector());
				// A car whose result status code is 0 or 1 is always INVALID, whatever its penalty
				// count; otherwise zero penalties means VALID.
				if (this.lapData.getCar(i).getResultStatusCode() <= 1) {
					RaceData2.setDriverMode(i, Validity.INVALID);
				} else {
					if (this.lapData.getCar(i).getNumPenalties() == 0) {
						RaceData2.setDriverMode(i, Validity.VALID);
					} else {
						RaceData2.setDriverMode(i, Validity.INVALID);
					}
				}
				RaceData2.setFlag(i, this.getFlagStateOf(i));
				RaceData2.setPenalties(i, this.lapData.getCar(i).getNumWarnings());
				// Outside debug mode a car with status code 0 or 1 always gets slot + idOffset
				// without touching the map. In that branch participantId keeps the driver id,
				// which is what bindCarIndex receives below.
				if (this.lapData.getCar(i).getResultStatusCode() <= 1 && !RaceTelemetryHub.isDebugMode()) {
					RaceData2.setCarOrder(i, i + idOffset);
				} else {
					// Duplicate or missing driver ids get a unique id derived from the slot
					if (!map.containsKey(participantId) && slotFlag > 0) {
						RaceData2.setCarOrder(i, participantId);
						map.put(participantId, true);
					} else {
						// Example: slots 2 and 5 both report driver id 7 with team id above 0;
						// slot 2 takes 7, and slot 5 finds 7 in the map and gets 5 + 977 = 982.
						// The fallback id is recorded too, so a later slot reporting driver id 982
						// also falls back.
						participantId = i + idOffset;
						RaceData2.setCarOrder(i, participantId);
						map.put(participantId, true);
					}
				}

				// Receives the same id that was stored as car order, except in the inactive branch
				// above.
				RaceData2.bindCarIndex(participantId, i);
			} catch (Exception e) {
				if (RaceTelemetryHub.isDebugMode()) {
					e.printStackTrace(System.out);
				}
			}
		}
	}

	/**
	 * Writes per-car status, motion and telemetry values for the 20 slots, then the driver name
	 * and team strings, and finally calls fillTelemetry. Exceptions in the first loop are always
	 * printed, not only in debug mode.
	 */
	private final void fillCarResults() {
		for (int i = 0; i < 0x14; ++i) {
			try {
				RaceData2.setCarIndex(i, RaceData2.getRankByCar(i));
				RaceData2.setCarFuel(i, this.carStatus.getCarStatus(i).getPowerLimit());
				RaceData2.setCarLaps2(i, this.carStatus.getCarStatus(i).getTyreCompound());
				RaceData2.setCarWearLevel(i, this.carStatus.getCarStatus(i).getBrakeTemp());
				RaceData2.setCarWater(i, this.carStatus.getCarStatus(i).getBoostLevel());
				RaceData2.setCarTemp(i, this.carStatus.getCarStatus(i).getAmbientTemp());
				RaceData2.setCarTyreWear(i, this.carStatus.getCarStatus(i).getLockType());
				RaceData2.setCarBrake(i, this.carStatus.getCarStatus(i).getRideHeight());
				RaceData2.setCarSpeed(i, this.motion.getSlot(i).getGForceX());
				RaceData2.setCarTop(i, (double) this.getSector2Ms(i));
				RaceData2.setCarThrottle(i, (double) this.getSector1Ms(i));
				RaceData2.setCarBrakeLevel(i, (double) this.getSectorTimeMs(i));
				RaceData2.setCarSteering(i, (double) this.carTelemetry.getCarTelemetry(i).getPadWear());
				RaceData2.hasCarStatus(i);
				RaceData2.setCarGear(i, this.carTelemetry.getCarTelemetry(i).getTempOffset());
				RaceData2.setCarPenalties(i, this.carTelemetry.getCarTelemetry(i).getWeight());
				RaceData2.setCarWarnings(i, this.carTelemetry.getCarTelemetry(i).getBumpStop());
				this.carStatus.getCarStatus(i).getDiffPreload();
				RaceData2.hasCarEntry(i);
				RaceData2.setCarDamage(i, Wheel.FRONT_LEFT, this.carStatus.getCarStatus(i).getWheelPressure(Wheel.FRONT_LEFT));
				RaceData2.setCarDamage(i, Wheel.FRONT_RIGHT, this.carStatus.getCarStatus(i).getWheelPressure(Wheel.FRONT_RIGHT));
				RaceData2.setCarDamage(i, Wheel.REAR_LEFT, this.carStatus.getCarStatus(i).getWheelPressure(Wheel.REAR_LEFT));
				RaceData2.setCarDamage(i, Wheel.REAR_RIGHT, this.carStatus.getCarStatus(i).getWheelPressure(Wheel.REAR_RIGHT));
				RaceData2.setCarEngine(i, this.motion.getSlot(i).getAngularVelX());
				RaceData2.setCarBrakeTemp(i, (int) this.motion.getSlot(i).getAngularVelY());
				this.motion.getSlot(i).getAngularVelZ();
				RaceData2.hasCarSlot(i);
				RaceData2.setCarBrakeTemp(i, 0);
				RaceData2.setDriverType(i, this.participants.getItem(i).getAiControlled() == 0 ? DriverType.HUMAN : DriverType.NON_HUMAN);
				RaceData2.setDriverStatus(i, this.lapData.getCar(i).getResultStatus());
				RaceData2.setAvailability(i, this.lapData.getCar(i).getDriverStatus());
				// A car with result status code 0 or 1 is marked INACTIVE; any other code is
				// ACTIVE.
				RaceData2.setPitState(i, this.lapData.getCar(i).getResultStatusCode() <= 1 ? ActivityState.INACTIVE : ActivityState.ACTIVE);
				RaceData2.setFlag(i, this.carStatus.getCarStatus(i).getFlag());
				// Always written as 0 here.
				RaceData2.setCarRank(i, 0);
				RaceData2.setNationality(i, (long) this.participants.getItem(i).getMyTeam());
				RaceData2.setCarStintLaps(i, this.carStatus.getCarStatus(i).getTractionControl());
				RaceData2.setCarGrid(i, this.carStatus.getCarStatus(i).getAntiLockBrakes());
				RaceData2.setCarBestLapTime(i, this.carStatus.getCarStatus(i).getWingFront());
				RaceData2.setCarSectorTime(i, this.carStatus.getCarStatus(i).getWingRear());
				this.carStatus.getCarStatus(i).getDownforce();
				RaceData2.hasCarRecord(i);
				this.carStatus.getCarStatus(i).getDampBump();
				RaceData2.hasCarStats(i);
				this.carStatus.getCarStatus(i).getDampRebound();
				RaceData2.hasCarState(i);
				RaceData2.setCarTimeMillis(i, (long) this.getSessionDuration());
				RaceData2.setCarSessionTimeOverride(i, this.lapData.getCar(i).getSafetyCarDelta());
				RaceData2.setCarNumberValue(i, this.participants.getItem(i).getTeamId());
			} catch (Exception e) {
				e.printStackTrace(System.out);
			}
		}
		// Second pass: names and team strings, run after every slot's numeric values are written.
		for (int i = 0; i < 0x14; ++i) {
			int teamId;
			// A slot with no participant entry is skipped, so RaceData2 keeps whatever it held
			// before for that slot.
			if (this.participants.getItem(i) == null) continue;
			try {
				teamId = this.participants.getItem(i).getNetworkId();
				int participantId = this.participants.getItem(i).getDriverId();
				try {
					// A marker stored in RaceData2 for this driver id overrides both the packet
					// name and the short name.
					if (RaceData2.hasMarker(participantId)) {
						RaceData2.setDriverName(i, RaceData2.getMarker(participantId).getName());
						RaceData2.setDriverNameUpper(i, RaceData2.getMarker(participantId).getTeamName());
					} else {
						RaceData2.setDriverName(i, RaceTelemetryHub.stripNameFilter(this.participants.getItem(i).getName()));
						// The player slot shows Settings.getStatusText() as its short name unless
						// a header exists and reports no player car. With no player,
						// getPlayerIndex returns 0, so slot 0 would match; the isPlayerAbsent
						// check then gives it the abbreviated name. The null check comes first
						// because isPlayerAbsent has no guard of its own.
						if (i == this.getPlayerIndex() && !(this.header != null && this.isPlayerAbsent())) {
							RaceData2.setDriverNameUpper(i, Settings.getStatusText());
						}else {
							RaceData2.setDriverNameUpper(i, TextFormat.abbreviate(this.participants.getItem(i).getName()));
						}
					}
					RaceData2.setDriverClass(i, "ERA: " + this.getSessionDuration());
					// Team.forTeamId is given the value read from getNetworkId.
					RaceData2.setDriverNationality(i, Team.forTeamId(teamId).getShortName());
					RaceData2.setDriverTeam(i, Team.forTeamId(teamId).getFullName());
				} catch (Exception e) {
					RaceData2.setDriverName(i, "no_name_" + i);
					RaceData2.setDriverNameUpper(i, "???");
					RaceData2.setDriverClass(i, "era_" + i);
					RaceData2.setDriverNationality(i, "ca_ " + i);
					RaceData2.setDriverTeam(i, "team_" + i);
				}
				// Runs after the placeholders too, so RaceData2 is told about the slot even when
				// its names could not be built.
				RaceData2.updateDriverInfo(participantId, i);
			} catch (Exception e) {
				// Failures here go to the hub logger rather than standard output.
				RaceTelemetryHub.logException(e);
			}
		}
		// fillTelemetry is public as well, so it can also be run on its own without the two steps
		// above.
		this.fillTelemetry();
	}

	/**
	 * Copies car setup values into RaceData2 for each slot. Exceptions are discarded without
	 * logging, so a slot that fails keeps its previous values from the failing field onward.
	 */
	public final void fillTelemetry() {
		// The bound comes from FeedParams.getFeedSampleCount() rather than the fixed 20 used by
		// the other fill methods.
		for (int i = 0; i < FeedParams.getFeedSampleCount(); ++i) {
			try {
				this.participants.getItem(i).getTeamId();
				this.participants.getItem(i).getDriverId();
				RaceData2.hasCarSettings(i);
				// Both front wheels get the same setup value, and both rear wheels get another.
				RaceData2.setCarSettingsDamage(i, Wheel.FRONT_LEFT, this.carSetups.getCarSetup(i).getThrottleLimit());
				RaceData2.setCarSettingsDamage(i, Wheel.FRONT_RIGHT, this.carSetups.getCarSetup(i).getThrottleLimit());
				RaceData2.setCarSettingsDamage(i, Wheel.REAR_LEFT, this.carSetups.getCarSetup(i).getBrakeLimit());
				RaceData2.setCarSettingsDamage(i, Wheel.REAR_RIGHT, this.carSetups.getCarSetup(i).getBrakeLimit());
				RaceData2.setCarEcuTurbo(i, this.carSetups.getCarSetup(i).getRearWingSetting());
				RaceData2.setCarErsBoost(i, this.carSetups.getCarSetup(i).getAntiLockBrakes());
				RaceData2.setCarCategoryCode(i, this.carSetups.getCarSetup(i).getPitLimiter());
				RaceData2.setCarMgukRegen(i, this.carSetups.getCarSetup(i).getTrackId());
				RaceData2.setCarMgukDelivery(i, this.carSetups.getCarSetup(i).getTeamId());
				RaceData2.setCarBrakeBias(i, this.carSetups.getCarSetup(i).getMaxRpm());
				RaceData2.setCarRearMirror(i, this.carSetups.getCarSetup(i).getIdleRpm());
				RaceData2.setCarDashButtons(i, this.carSetups.getCarSetup(i).getFuelRemaining());
				RaceData2.setCarAutoAids(i, this.carSetups.getCarSetup(i).getFuelCapacity());
				RaceData2.setCarPitLimiter(i, this.carSetups.getCarSetup(i).getFrontBrakeBias());
				RaceData2.setCarSettingPosition(i, this.carSetups.getCarSetup(i).getEngineMode());
				RaceData2.setCarBrakeValue(i, this.carSetups.getCarSetup(i).getTyreCompound());
				RaceData2.setCarSettingBrakeTemp(i, this.carSetups.getCarSetup(i).getTractionControl());
				RaceData2.setCarSteeringAssist(i, this.carSetups.getCarSetup(i).getCarIndex());
				RaceData2.setCarAntiLockBrake(i, this.carSetups.getCarSetup(i).getLapCount());
				RaceData2.setCarDifferential(i, this.carSetups.getCarSetup(i).getFuelLimit());
				RaceData2.setCarTotalBraked(i, this.carSetups.getCarSetup(i).getGearboxMode());
				RaceData2.setCarAverageBraked(i, this.carSetups.getCarSetup(i).getErsMode());
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returns the header's player car index, except that 255 and a null header both give 0, so
	 * callers always get a usable slot and cannot tell a missing player from slot 0 by this method
	 * alone.
	 */
	public final int getPlayerIndex() {
		try {
			// 255 means no player car
			if (this.header.getPlayerCarIndex() == 0xFF) {
				return 0;
			}
			return this.header.getPlayerCarIndex();
		}
		catch (NullPointerException e) {
			return 0;
		}
	}

	/**
	 * Tells the 255 case apart, which getPlayerIndex hides. There is no null guard, so a null
	 * header throws NullPointerException.
	 */
	public final boolean isPlayerAbsent() {
		if (this.header.getPlayerCarIndex() == 0xFF) {
			return true;
		}
		return false;
	}

	/**
	 * Reads the driver id of the player slot; a null participants object or entry throws.
	 */
	public final int getPlayerPosition() {
		return this.participants.getItem(this.getPlayerIndex()).getDriverId();
	}


	public final PacketHeader getHeader() {
		return this.header;
	}

	public final void setHeader(PacketHeader packetHeader) {
		this.header = packetHeader;
	}

	public final MotionPacket2018 getMotion() {
		return this.motion;
	}

	public final void setMotion(MotionPacket2018 motionData) {
		this.motion = motionData;
	}

	public final CarSetupData getSession() {
		return this.session;
	}
	public final CarSetupData getSessionInfo() { return getSession(); }

	/**
	 * True only when the session's getFrontSuspensionHeight is exactly 1.
	 */
	public final boolean isSpectating() { return this.session.getFrontSuspensionHeight() == 1; }

	public final void setSession(CarSetupData sessionData) {
		this.session = sessionData;
	}

	public final LapDataPacket2018 getLapData() {
		return this.lapData;
	}

	public final void setLapData(LapDataPacket2018 lapData) {
		this.lapData = lapData;
	}

	public final EventPacket getEvent() {
		return this.event;
	}

	public final void setEvent(EventPacket eventData) {
		this.event = eventData;
	}

	public final TeamSetup getParticipants() {
		return this.participants;
	}

	public final void setParticipants(TeamSetup participantsData) {
		this.participants = participantsData;
	}

	public final CarSetupsPacket getCarSetups() {
		return this.carSetups;
	}

	public final void setCarSetups(CarSetupsPacket carSetupsData) {
		this.carSetups = carSetupsData;
	}

	public final CarTelemetryPacket getCarTelemetry() {
		return this.carTelemetry;
	}

	public final void setCarTelemetry(CarTelemetryPacket carTelemetryData) {
		this.carTelemetry = carTelemetryData;
	}

	public final CarStatusPacket getCarStatus() {
		return this.carStatus;
	}

	public final void setCarStatus(CarStatusPacket carStatusData) {
		this.carStatus = carStatusData;
	}

	/**
	 * Gives the magnitude of the car's velocity vector times 3.6; any null along the way returns
	 * 0.
	 */
	public final float getSpeedKmh(int index) {
		try {
			// The factor is the float 3.6 widened to double. Example: velocities (3, 4, 0) give a
			// magnitude of 5, so about 18.
			return (float) (3.5999999046325684 * Math.sqrt(Math.pow(this.motion.getSlot(index).getVelX(), 2.0) + Math.pow(this.motion.getSlot(index).getVelY(), 2.0) + Math.pow(this.motion.getSlot(index).getVelZ(), 2.0)));
		}
		catch (NullPointerException e) {
			return 0.0f;
		}
	}

	/**
	 * No guard here, so a null motion packet or slot propagates NullPointerException to the
	 * caller.
	 */
	public final float getGForceLateral(int index) {
		return this.motion.getSlot(index).getAngularVelX();
	}

	public final float getGForceLongitudinal(int index) {
		return this.motion.getSlot(index).getAngularVelY();
	}


	/**
	 * Like the other private lap-data helpers below, this catches only NullPointerException and
	 * then gives 0; any other exception reaches the caller.
	 */
	private float getLapTimeSeconds(int index) {
		try {
			return this.lapData.getCar(index).getCurrentLapTime();
		}
		catch (NullPointerException e) {
			return 0.0f;
		}
	}

	private float getSector1Seconds(int index) {
		try {
			return this.lapData.getCar(index).getSector1Time();
		}
		catch (NullPointerException e) {
			return 0.0f;
		}
	}

	private float getSector2Seconds(int index) {
		try {
			return this.lapData.getCar(index).getSector2Time();
		}
		catch (NullPointerException e) {
			return 0.0f;
		}
	}

	private float getSector3Seconds(int index) {
		try {
			return this.lapData.getCar(index).getLapDistance();
		}
		catch (NullPointerException e) {
			return 0.0f;
		}
	}

	/**
	 * The car's lap distance divided by getAirTemperature (the session's getFuelLoad), then times
	 * 100. Example: 2500 over 5000 gives 50.
	 */
	public final float getTyreWearPercent(int index) {
		try {
			return this.lapData.getCar(index).getLapDistance() / this.getAirTemperature() * 100.0f;
		}
		catch (NullPointerException e) {
			return 0.0f;
		}
	}

	private float getDistanceFloat(int index) {
		try {
			return this.lapData.getCar(index).getTotalDistance();
		}
		catch (NullPointerException e) {
			return 0.0f;
		}
	}

	private int getPenaltyCount(int index) {
		try {
			return this.lapData.getCar(index).getCarPosition();
		}
		catch (NullPointerException e) {
			return 0;
		}
	}

	private int getCarPositionRaw(int index) {
		try {
			return this.lapData.getCar(index).getLapNumber();
		}
		catch (NullPointerException e) {
			return 0;
		}
	}

	private PitStatus getPitStatusOf(int index) {
		try {
			return this.lapData.getCar(index).getPitStatus();
		}
		catch (NullPointerException e) {
			return PitStatus.UNKNOWN;
		}
	}

	private int getDriverStatus(int index) {
		try {
			return this.lapData.getCar(index).getSector();
		}
		catch (NullPointerException e) {
			return 0;
		}
	}

	public final float getThrottle(int index) {
		try {
			return this.carStatus.getCarStatus(index).getRideHeight();
		}
		catch (NullPointerException e) {
			return 0.0f;
		}
	}

	/**
	 * Three outcomes: 1 gives ON, any other value OFF, and a null packet or car NOT_SET.
	 */
	public final DrsMode getDrsStatus(int index) {
		try {
			if (this.carStatus.getCarStatus(index).getDrsAllowed() == 1) {
				return DrsMode.ON;
			}
			return DrsMode.OFF;
		}
		catch (NullPointerException e) {
			return DrsMode.NOT_SET;
		}
	}

	public final int getGear(int index) {
		try {
			return this.carStatus.getCarStatus(index).getSpringRate();
		}
		catch (NullPointerException e) {
			return 0;
		}
	}

	public final int getBrake(int index) {
		try {
			return this.carStatus.getCarStatus(index).getDamperRate();
		}
		catch (NullPointerException e) {
			return 0;
		}
	}

	private int getFuelLapsCount(int index) {
		try {
			return this.carStatus.getCarStatus(index).getRollBar();
		}
		catch (NullPointerException e) {
			return 0;
		}
	}

	private int getFuelMixValue(int index) {
		try {
			return this.carStatus.getCarStatus(index).getDiffPreload();
		}
		catch (NullPointerException e) {
			return 0;
		}
	}

	public final float getSteering(int index) {
		try {
			return this.carStatus.getCarStatus(index).getPowerLimit();
		}
		catch (NullPointerException e) {
			return 0.0f;
		}
	}

	private float getThrottleFloat(int index) {
		try {
			return this.carStatus.getCarStatus(index).getBoostLevel();
		}
		catch (NullPointerException e) {
			return 0.0f;
		}
	}

	private float getBrakeFloat(int index) {
		try {
			return this.carStatus.getCarStatus(index).getBrakeTemp();
		}
		catch (NullPointerException e) {
			return 0.0f;
		}
	}

	private float getSteerFloat(int index) {
		try {
			return this.carStatus.getCarStatus(index).getAmbientTemp();
		}
		catch (NullPointerException e) {
			return 0.0f;
		}
	}

	public final int getFuelMix(int index) {
		try {
			return this.carStatus.getCarStatus(index).getTyreCompound();
		}
		catch (NullPointerException e) {
			return 0;
		}
	}

	public final int getTeamId(int index) {
		try {
			return this.carStatus.getCarStatus(index).getLockType();
		}
		catch (NullPointerException e) {
			return 0;
		}
	}

	public final int getRacePosition(int index) {
		try {
			return this.carStatus.getCarStatus(index).getTyreCompound();
		}
		catch (NullPointerException e) {
			return 0;
		}
	}

	private MarshalFlag getFlagStateOf(int index) {
		try {
			return this.carStatus.getCarStatus(index).getFlag();
		}
		catch (NullPointerException e) {
			return MarshalFlag.UNKNOWN;
		}
	}

	public final int getWheelSideValue(int index, Wheel wheel) {
		try {
			return this.carStatus.getCarStatus(index).getWheelPressure(wheel);
		}
		catch (NullPointerException e) {
			return 0;
		}
	}

	private int getCarDamageRaw(int index, Wheel wheel) {
		try {
			return this.carStatus.getCarStatus(index).getWheelTemp(wheel);
		}
		catch (NullPointerException e) {
			return 0;
		}
	}

	/**
	 * Reads the session's getOffThrottle and returns 0 when the session is null.
	 */
	private int getRainChance() {
		try {
			// Values above 95 are replaced by 5, so 96 gives 5 while 95 stays 95.
			if (this.session.getOffThrottle() > 95) {
				return 5;
			}
			return this.session.getOffThrottle();
		}
		catch (NullPointerException e) {
			return 0;
		}
	}

	private int getAirTemperature() {
		try {
			return this.session.getFuelLoad();
		}
		catch (NullPointerException e) {
			return 0;
		}
	}

	private int getTrackTemperature() {
		try {
			return this.session.getRearCamber();
		}
		catch (NullPointerException e) {
			return 0;
		}
	}

	private int getSessionDuration() {
		try {
			return this.session.getRearSuspension();
		}
		catch (NullPointerException e) {
			return 0;
		}
	}

	public final int getPitStops() {
		try {
			return this.session.getFrontCamber();
		}
		catch (NullPointerException e) {
			return 0;
		}
	}

	private int getSessionType() {
		try {
			return this.session.getFrontWing();
		}
		catch (NullPointerException e) {
			return 0;
		}
	}

	public final int getLapNumberSafe() {
		try {
			return this.session.getFrontSuspension();
		}
		catch (NullPointerException e) {
			return 0;
		}
	}

	public final SafetyCarStatus5 getSafetyCarStatus() {
		return this.session.getSafetyCarStatus();
	}

	/**
	 * Unlike the other helpers, a null gives -1 instead of 0.
	 */
	public final int getGridPosition(int index) {
		try {
			return this.participants.getItem(index).getNetworkId();
		}
		catch (NullPointerException e) {
			return -1;
		}
	}

	/**
	 * This getter and the next two have no null guard, so toSnapshot and fillCarResults rely on
	 * their own catch blocks.
	 */
	public final int getSector1Ms(int index) {
		return this.carTelemetry.getCarTelemetry(index).getBallast();
	}

	public final int getSector2Ms(int index) {
		return this.carTelemetry.getCarTelemetry(index).getTiltAngle();
	}

	public final int getSectorTimeMs(int index) {
		return this.carTelemetry.getCarTelemetry(index).getArbStiffness();
	}

	/**
	 * Reads one wheel of the motion packet's wheel values (not a per-car slot) and multiplies by
	 * 3.6, e.g. 10 gives 36. A Wheel constant outside the four cases gives 0.
	 */
	public final double getWheelSpeedKmh(Wheel wheel) {
		float f1;
		switch (wheel) {
			case FRONT_LEFT: {
				f1 = this.motion.getValue15();
				break;
			}
			case FRONT_RIGHT: {
				f1 = this.motion.getValue16();
				break;
			}
			case REAR_LEFT: {
				f1 = this.motion.getValue13();
				break;
			}
			case REAR_RIGHT: {
				f1 = this.motion.getValue14();
				break;
			}
			default: {
				f1 = 0.0f;
			}
		}
		return 3.6 * f1;
	}

	/**
	 * Returns the same motion values that toSnapshot stores as wheel slip, with the same wheel
	 * mapping; other Wheel constants give 0.
	 */
	public final float getWheelDistance(Wheel wheel) {
		switch (wheel) {
			case FRONT_LEFT: {
				return this.motion.getValue19();
			}
			case FRONT_RIGHT: {
				return this.motion.getValue20();
			}
			case REAR_LEFT: {
				return this.motion.getValue17();
			}
			case REAR_RIGHT: {
				return this.motion.getValue18();
			}
		}
		return 0.0f;
	}

	/**
	 * Reads getWheelGrip of the chosen wheel for the given car; other Wheel constants give 0, and
	 * a null car telemetry packet throws.
	 */
	public final float getWheelTemperature(int index, Wheel wheel) {
		switch (wheel) {
			case FRONT_LEFT: {
				return this.carTelemetry.getCarTelemetry(index).getWheelGrip(Wheel.FRONT_LEFT);
			}
			case FRONT_RIGHT: {
				return this.carTelemetry.getCarTelemetry(index).getWheelGrip(Wheel.FRONT_RIGHT);
			}
			case REAR_LEFT: {
				return this.carTelemetry.getCarTelemetry(index).getWheelGrip(Wheel.REAR_LEFT);
			}
			case REAR_RIGHT: {
				return this.carTelemetry.getCarTelemetry(index).getWheelGrip(Wheel.REAR_RIGHT);
			}
		}
		return 0.0f;
	}

	public final int getLapNumber(int index) {
		try {
			return this.carTelemetry.getCarTelemetry(index).getTempOffset();
		}
		catch (NullPointerException e) {
			return 0;
		}
	}

	public final int getPenalties(int index) {
		try {
			return this.carTelemetry.getCarTelemetry(index).getWeight();
		}
		catch (NullPointerException e) {
			return 0;
		}
	}

	private int getDrsFlag(int index) {
		try {
			return this.carTelemetry.getCarTelemetry(index).getBumpStop();
		}
		catch (NullPointerException e) {
			return 0;
		}
	}

	public final int getTotalLaps(int index) {
		try {
			return this.carTelemetry.getCarTelemetry(index).getFuelCapacity();
		}
		catch (NullPointerException e) {
			return 0;
		}
	}

	private int getSectorCount(int index, Wheel wheel) {
		return this.carTelemetry.getCarTelemetry(index).getWheelOffset(wheel);
	}

	public final int getWheelSpeedDelta(int index, Wheel wheel) {
		return this.carTelemetry.getCarTelemetry(index).getWheelSpring(wheel);
	}

	public final int getWheelSlipPercent(int index, Wheel wheel) {
		return this.carTelemetry.getCarTelemetry(index).getWheelDamp(wheel);
	}

	/**
	 * Equals the number of parsers built so far, e.g. 3 after three constructors have run.
	 */
	public static long getCarIndexTotal() {
		return nextIndex;
	}

	/**
	 * Returns the participant name, the same value getDriverName returns.
	 */
	public final String getTrackName(int index) {
		return this.participants.getItem(index).getName();
	}

	public final String getDriverName(int index) {
		return this.participants.getItem(index).getName();
	}

	public final int getFrameId(int index) {
		// -1 for a slot with no participant (20 and up), as the other years' driver id getters; DrivingPanel keeps its car list on a negative id
		return this.participants.getItem(index) == null ? -1 : this.participants.getItem(index).getDriverId();
	}

	/**
	 * Always reads the player car's entry, with the same slot-0 fallback as getPlayerIndex.
	 */
	public final int getTrackId() {
		return this.carTelemetry.getCarTelemetry(this.getPlayerIndex()).getReboundStop();
	}
	/**
	 * The next three are aliases that forward to the per-wheel helpers above.
	 */
	public final int getTyreSurfaceTemperature(int index, Wheel wheel) { return getWheelSpeedDelta(index, wheel); }
	public final int getTyreInnerTemperature(int index, Wheel wheel) { return getWheelSlipPercent(index, wheel); }
	public final int getTyreWear(int index, Wheel wheel) { return getWheelSideValue(index, wheel); }
	// Longitudinal acceleration in g: the value the snapshot stores as longitudinal g; the timer compares it with the alert threshold.
	public final float getAlertValue(int index) { return getGForceLateral(index); }
}
