/*
 * Keeps the most recent decoded packet of each kind, plus one session history per car slot, and
 * reads single per-car fields out of them through many small getters that return a default when a
 * packet is missing or an index is out of range. buildSnapshot and buildCarSnapshot copy those
 * values into frame objects. updateTimingTable pushes them into the static RaceData2 tables. The
 * setters are expected to replace packets as they arrive, and the build and update methods read
 * whatever each field holds at the time of the call. Static members keep the per-slot event
 * queues, the recorded events and the event history, and parsePacket turns a raw datagram into a
 * flat string array by packet type.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import javafx.scene.paint.Color;
import javafx.stage.FileChooser;

/**
 * Holds the latest packet of each kind and turns them into snapshots and into RaceData2's
 * per-car tables. The event logs, event slots and event history are static, so every instance
 * shares them with every other.
 */
public final class F12022Data {
	/**
	 * Counts constructed instances. Each constructor takes the next value as its instanceId, and
	 * getInstanceCount reports how many have been made.
	 */
	private static long instanceCounter = 0;
	private final long instanceId;
	/**
	 * Gives every packet field an empty default so the getters have objects to read before the
	 * first real packet arrives. It also recreates every static event queue and the static event
	 * history, so constructing a second instance discards events recorded through the first, and
	 * the queues are handed this newest instance.
	 */
	public F12022Data() {
		this.header = new PacketHeader2022();
		this.carDamage = new CarDamagePacket2022();
		this.carSetups = new CarSetupsPacket2022();
		this.carStatus = new CarStatusPacket2022();
		this.carTelemetry = new CarTelemetryPacket2022();
		this.eventData = new Event2();
		this.finalClassification = new FinalClassification();
		this.lapData = new LapDataPacket2022();
		this.lobbyInfo = new LobbyInfoPacket2022();
		this.motion = new MotionData();
		this.participants = new ParticipantsPacket2022();
		this.session = new SessionPacket2022();
		// 22 slots, the same count the loops in updateTimingTable use. setSessionHistory can
		// replace slots but can never resize the array.
		this.sessionHistories = new PacketSessionHistory[22];
		for(int i=0; i<this.sessionHistories.length; i++)
			this.sessionHistories[i] = new PacketSessionHistory();
		// The static queues exist only after a constructor has run, so getEventLog, addEventToLog,
		// exportRaceEvents and resetRecordEvents throw a NullPointerException if called before any
		// instance is made.
		for(int i=0; i<F12022Data.eventLogs.length; i++)
			F12022Data.eventLogs[i] = new PacketQueue(this);
		// resetRecordEvents clears this same list, so it too needs a constructed instance first.
		F12022Data.eventHistory = new BoundedList(40);
		instanceId = instanceCounter++;
	}
	/**
	 * Builds the frame for the car returned by getPlayerIndex. When the session reports
	 * spectating, only track, session type and weather are filled. Otherwise roughly a hundred
	 * fields are copied. Setter names and getter names often differ (setBrake takes
	 * getClutchPercent, setKersLevel takes getEngineTemp), so trace the getter body before
	 * changing what a field holds. Any exception stops the copying, is logged, and the partly
	 * filled frame is still returned, with the fields set before the failure keeping their values.
	 */
	public final CarTelemetry buildSnapshot() {
		CarTelemetry currentSnapshot = new CarTelemetry();
		try {
			// Read once, so every field comes from the same slot. While spectating this is the
			// spectated car. Getters with a range check return 0 for a bad index, while the
			// unguarded direct reads further down throw into the catch.
			final int playerIndex = this.getPlayerIndex();
			if(this.session.isPitLimiter()) {
				this.session.getBrakeBias();
				currentSnapshot.setTrackId(this.getTrackId());
				currentSnapshot.setTrackLength(this.getTrackLength());
				currentSnapshot.setEvent(this.getSessionTypeId());
				currentSnapshot.setWeather(this.getWeatherId());
				return currentSnapshot;
			}
			// getCurrentLapTime reads the lap entry's best lap time, so the snapshot's lap time is
			// that value and not a running clock.
			currentSnapshot.setLapTime(this.getCurrentLapTime(playerIndex));
			currentSnapshot.setSector1Time(this.getSector1Time(playerIndex));
			currentSnapshot.setSector2Time(this.getSector2Time(playerIndex));
			currentSnapshot.setLapDistance(this.getTotalDistance(playerIndex));
			currentSnapshot.setDistance(this.getLapProgress(playerIndex));
			currentSnapshot.setLap(this.getLapNumber(playerIndex));
			currentSnapshot.setSpeed(this.getSpeedKmh(playerIndex));
			currentSnapshot.setClutch(this.getThrottleInput(playerIndex));
			currentSnapshot.setSteer(this.getSteeringInput(playerIndex));
			currentSnapshot.setBrake(this.getClutchPercent(playerIndex));
			currentSnapshot.setThrottle(this.getThrottleInputPercent(playerIndex));
			currentSnapshot.setGear(this.getGearInput(playerIndex));
			currentSnapshot.setEngineRevs(this.getRpm(playerIndex));
			currentSnapshot.setGForceLateral(this.getGForceLateral(playerIndex));
			currentSnapshot.setGForceLongitudinal(this.getGForceLongitudinal(playerIndex));
			// Vertical g takes the motion car's getSpeedC and checks both the range and a null
			// car. The three position lines below check only the range, so a null motion car in
			// range throws and ends the snapshot there.
			currentSnapshot.setGForceVertical(playerIndex >= 0 && playerIndex < FeedParams.getCarCount() && this.motion.getCar(playerIndex) != null ? this.motion.getCar(playerIndex).getSpeedC() : 0d);
			currentSnapshot.setPosX(playerIndex >= 0 && playerIndex < FeedParams.getCarCount() ? this.motion.getCar(playerIndex).getPosX() : 0d);
			currentSnapshot.setPosY(playerIndex >= 0 && playerIndex < FeedParams.getCarCount() ? this.motion.getCar(playerIndex).getPosY() : 0d);
			currentSnapshot.setPosZ(playerIndex >= 0 && playerIndex < FeedParams.getCarCount() ? this.motion.getCar(playerIndex).getPosZ() : 0d);
			currentSnapshot.setCanUseDrs(this.getTyreGrip(playerIndex));
			currentSnapshot.setAuxValueB(this.getPitStatus(playerIndex));
			currentSnapshot.setKersLevel(this.getEngineTemp(playerIndex));
			currentSnapshot.setPitStatus(this.getResultStatus(playerIndex));
			currentSnapshot.setRacePosition(this.getCarPosition(playerIndex));
			currentSnapshot.setAuxValueA(this.getPenaltySeconds(playerIndex));
			// trySetTotalLaps receives getTotalLaps, which yields fixed counts for time trial (20)
			// and qualifying (10) and a value derived from the session packet for practice and
			// race.
			currentSnapshot.trySetTotalLaps(this.getTotalLaps());
			currentSnapshot.setTrackLength(this.getTrackLength());
			// Unguarded direct read: a player index with no lap entry throws here, and every field
			// after this line keeps its default.
			currentSnapshot.setLastLapTime(this.lapData.getLapData(playerIndex).getLapTime());
			currentSnapshot.setFuelRemaining(this.getFuelRemaining(playerIndex));
			// The fuel-at-start slot takes the setup's ballast value through getCarSetupEntry,
			// which has no range check.
			currentSnapshot.setFuelAtStart(this.getCarSetupEntry(playerIndex).getBallast());
			currentSnapshot.setMaxGears(this.getBrakeBias(playerIndex));
			currentSnapshot.setTyreCompound(this.getTyreSetId(playerIndex));
			currentSnapshot.setMinRevs(this.getPenaltyCount(playerIndex));
			currentSnapshot.setEvent(this.getSessionTypeId());
			currentSnapshot.setWeather(this.getWeatherId());
			currentSnapshot.setTeam(this.getTeamId(playerIndex));
			currentSnapshot.setTrackId(this.getTrackId());
			currentSnapshot.setCurrentFlag(this.getFlagState(playerIndex));
			// A validity code of 0 marks the lap VALID. Every other code, including the fallback
			// that getLapValidity returns when lap data is missing, marks it INVALID.
			if(this.getLapValidity(playerIndex) == 0)
				currentSnapshot.setLapValidity(Validity.VALID);
			else currentSnapshot.setLapValidity(Validity.INVALID);
			// The suspension, wheel speed and wheel slip getters take only a wheel. They read the
			// motion packet's own per-wheel arrays, not an entry chosen by playerIndex.
			currentSnapshot.setSuspensionPosition(Wheel.REAR_LEFT, this.getSuspensionPosition(Wheel.REAR_LEFT));
			currentSnapshot.setSuspensionPosition(Wheel.REAR_RIGHT, this.getSuspensionPosition(Wheel.REAR_RIGHT));
			currentSnapshot.setSuspensionPosition(Wheel.FRONT_LEFT, this.getSuspensionPosition(Wheel.FRONT_LEFT));
			currentSnapshot.setSuspensionPosition(Wheel.FRONT_RIGHT, this.getSuspensionPosition(Wheel.FRONT_RIGHT));
			currentSnapshot.setSuspensionVelocity(Wheel.REAR_LEFT, this.getSuspensionVelocity(Wheel.REAR_LEFT));
			currentSnapshot.setSuspensionVelocity(Wheel.REAR_RIGHT, this.getSuspensionVelocity(Wheel.REAR_RIGHT));
			currentSnapshot.setSuspensionVelocity(Wheel.FRONT_LEFT, this.getSuspensionVelocity(Wheel.FRONT_LEFT));
			currentSnapshot.setSuspensionVelocity(Wheel.FRONT_RIGHT, this.getSuspensionVelocity(Wheel.FRONT_RIGHT));
			currentSnapshot.setSuspensionAcceleration(Wheel.REAR_LEFT, this.getSuspensionAcceleration(Wheel.REAR_LEFT));
			currentSnapshot.setSuspensionAcceleration(Wheel.REAR_RIGHT, this.getSuspensionAcceleration(Wheel.REAR_RIGHT));
			currentSnapshot.setSuspensionAcceleration(Wheel.FRONT_LEFT, this.getSuspensionAcceleration(Wheel.FRONT_LEFT));
			currentSnapshot.setSuspensionAcceleration(Wheel.FRONT_RIGHT, this.getSuspensionAcceleration(Wheel.FRONT_RIGHT));
			currentSnapshot.setWheelSpeed(Wheel.REAR_LEFT, this.getWheelSpeed(Wheel.REAR_LEFT));
			currentSnapshot.setWheelSpeed(Wheel.REAR_RIGHT, this.getWheelSpeed(Wheel.REAR_RIGHT));
			currentSnapshot.setWheelSpeed(Wheel.FRONT_LEFT, this.getWheelSpeed(Wheel.FRONT_LEFT));
			currentSnapshot.setWheelSpeed(Wheel.FRONT_RIGHT, this.getWheelSpeed(Wheel.FRONT_RIGHT));
			currentSnapshot.setDrs(this.getDrsInput(playerIndex));
			// Tyre temperature takes the telemetry damping value, and the carcass lines below take
			// the tread value. Both getters return 0 for indexes outside 0..21.
			currentSnapshot.setTyreTemperature(Wheel.REAR_LEFT, this.getWheelSurfaceTemp(playerIndex, Wheel.REAR_LEFT));
			currentSnapshot.setTyreTemperature(Wheel.REAR_RIGHT, this.getWheelSurfaceTemp(playerIndex, Wheel.REAR_RIGHT));
			currentSnapshot.setTyreTemperature(Wheel.FRONT_LEFT, this.getWheelSurfaceTemp(playerIndex, Wheel.FRONT_LEFT));
			currentSnapshot.setTyreTemperature(Wheel.FRONT_RIGHT, this.getWheelSurfaceTemp(playerIndex, Wheel.FRONT_RIGHT));
			currentSnapshot.setCarcassTemperature(Wheel.REAR_LEFT, this.getWheelPressureCount(playerIndex, Wheel.REAR_LEFT));
			currentSnapshot.setCarcassTemperature(Wheel.REAR_RIGHT, this.getWheelPressureCount(playerIndex, Wheel.REAR_RIGHT));
			currentSnapshot.setCarcassTemperature(Wheel.FRONT_LEFT, this.getWheelPressureCount(playerIndex, Wheel.FRONT_LEFT));
			currentSnapshot.setCarcassTemperature(Wheel.FRONT_RIGHT, this.getWheelPressureCount(playerIndex, Wheel.FRONT_RIGHT));
			currentSnapshot.setFuelMixMode(this.getFuelMixValue(playerIndex));
			// Tyre wear takes the damage packet's wheel value and tyre damage takes its wheel
			// mark. Each turns a NullPointerException into 0.
			currentSnapshot.setTyreWear(Wheel.REAR_LEFT, this.getWheelDamage(playerIndex, Wheel.REAR_LEFT));
			currentSnapshot.setTyreWear(Wheel.REAR_RIGHT, this.getWheelDamage(playerIndex, Wheel.REAR_RIGHT));
			currentSnapshot.setTyreWear(Wheel.FRONT_LEFT, this.getWheelDamage(playerIndex, Wheel.FRONT_LEFT));
			currentSnapshot.setTyreWear(Wheel.FRONT_RIGHT, this.getWheelDamage(playerIndex, Wheel.FRONT_RIGHT));
			currentSnapshot.setTyreDamage(Wheel.REAR_LEFT, this.getWheelDamageCount(playerIndex, Wheel.REAR_LEFT));
			currentSnapshot.setTyreDamage(Wheel.REAR_RIGHT, this.getWheelDamageCount(playerIndex, Wheel.REAR_RIGHT));
			currentSnapshot.setTyreDamage(Wheel.FRONT_LEFT, this.getWheelDamageCount(playerIndex, Wheel.FRONT_LEFT));
			currentSnapshot.setTyreDamage(Wheel.FRONT_RIGHT, this.getWheelDamageCount(playerIndex, Wheel.FRONT_RIGHT));
			// MGU-K, MGU-H and ERS-spent take the status packet's front wing, rear wing and air
			// density values respectively, each 0 when the status entry is missing.
			currentSnapshot.setMguK(this.getBrakeTemp(playerIndex));
			currentSnapshot.setMguH(this.getTyreTemp(playerIndex));
			currentSnapshot.setErsSpent(this.getSurfaceTemp(playerIndex));
			currentSnapshot.setErsMode(this.getErsMode(playerIndex));
			currentSnapshot.setStintLap(this.getTyreAge(playerIndex));
			currentSnapshot.setYaw(this.getYaw(playerIndex));
			// Roll and pitch take the motion car's getSpeedF and getSpeedE, with the same range
			// and null check as vertical g.
			currentSnapshot.setRoll(playerIndex >= 0 && playerIndex < FeedParams.getCarCount() && this.motion.getCar(playerIndex) != null ? this.motion.getCar(playerIndex).getSpeedF() : 0d);
			currentSnapshot.setPitch(playerIndex >= 0 && playerIndex < FeedParams.getCarCount() && this.motion.getCar(playerIndex) != null ? this.motion.getCar(playerIndex).getSpeedE() : 0d);
			// Pressures are read straight from the telemetry entry with no range check, unlike
			// getWheelBrakeTemp, which reads the same getPressure value but returns 0 out of
			// range.
			currentSnapshot.setTyrePressure(Wheel.REAR_LEFT, this.carTelemetry.getTelemetryData(playerIndex).getPressure(Wheel.REAR_LEFT));
			currentSnapshot.setTyrePressure(Wheel.REAR_RIGHT, this.carTelemetry.getTelemetryData(playerIndex).getPressure(Wheel.REAR_RIGHT));
			currentSnapshot.setTyrePressure(Wheel.FRONT_LEFT, this.carTelemetry.getTelemetryData(playerIndex).getPressure(Wheel.FRONT_LEFT));
			currentSnapshot.setTyrePressure(Wheel.FRONT_RIGHT, this.carTelemetry.getTelemetryData(playerIndex).getPressure(Wheel.FRONT_RIGHT));
			currentSnapshot.setWheelSlip(Wheel.REAR_LEFT, this.motion.getAngle(Wheel.REAR_LEFT));
			currentSnapshot.setWheelSlip(Wheel.REAR_RIGHT, this.motion.getAngle(Wheel.REAR_RIGHT));
			currentSnapshot.setWheelSlip(Wheel.FRONT_LEFT, this.motion.getAngle(Wheel.FRONT_LEFT));
			currentSnapshot.setWheelSlip(Wheel.FRONT_RIGHT, this.motion.getAngle(Wheel.FRONT_RIGHT));
			// The brake temperature slots take getWheelBrakeRate, which is bounded by
			// FeedParams.getCarCount rather than 22.
			currentSnapshot.setBrakeTemperature(Wheel.REAR_LEFT, this.getWheelBrakeRate(playerIndex, Wheel.REAR_LEFT));
			currentSnapshot.setBrakeTemperature(Wheel.REAR_RIGHT, this.getWheelBrakeRate(playerIndex, Wheel.REAR_RIGHT));
			currentSnapshot.setBrakeTemperature(Wheel.FRONT_LEFT, this.getWheelBrakeRate(playerIndex, Wheel.FRONT_LEFT));
			currentSnapshot.setBrakeTemperature(Wheel.FRONT_RIGHT, this.getWheelBrakeRate(playerIndex, Wheel.FRONT_RIGHT));
			// Handbrake and the four secondary wheel values are always written as 0 here.
			currentSnapshot.setHandbrake(0d);
			// The tertiary wheel values come from the damage packet's wheel state D, bounded to
			// slots 0..21 but not guarded against a missing damage entry.
			currentSnapshot.setWheelTertiary(Wheel.FRONT_LEFT, this.getWheelTempC(playerIndex, Wheel.FRONT_LEFT));
			currentSnapshot.setWheelTertiary(Wheel.FRONT_RIGHT, this.getWheelTempC(playerIndex, Wheel.FRONT_RIGHT));
			currentSnapshot.setWheelTertiary(Wheel.REAR_LEFT, this.getWheelTempC(playerIndex, Wheel.REAR_LEFT));
			currentSnapshot.setWheelTertiary(Wheel.REAR_RIGHT, this.getWheelTempC(playerIndex, Wheel.REAR_RIGHT));
			currentSnapshot.setWheelSecondary(Wheel.FRONT_LEFT, 0d);
			currentSnapshot.setWheelSecondary(Wheel.FRONT_RIGHT, 0d);
			currentSnapshot.setWheelSecondary(Wheel.REAR_LEFT, 0d);
			currentSnapshot.setWheelSecondary(Wheel.REAR_RIGHT, 0d);
			currentSnapshot.setAuxIntA(this.getErsDeployed(playerIndex));
			currentSnapshot.setAuxIntB(this.getFuelCapacity(playerIndex));
			currentSnapshot.setAuxDoubleC(this.getClutchRaw(playerIndex));
			// Read directly from the status entry, so a missing status entry throws here and skips
			// the rest of the frame.
			currentSnapshot.setAuxDoubleD(this.carStatus.getCarStatus(playerIndex).getFuelLoad());
			// The panel index belongs to the telemetry packet as a whole, not to a car slot.
			currentSnapshot.setAuxIntE(this.carTelemetry.getPanelIndex());
			// The damage getters from here on have no catch, so a missing damage entry ends the
			// snapshot at this point.
			currentSnapshot.setAuxIntF(this.getEngineHealth(playerIndex));
			currentSnapshot.setEngineTemperature(this.getEngineTemperature(playerIndex));
			currentSnapshot.setAuxIntI(this.getEngineWear(playerIndex));
			currentSnapshot.setAuxIntJ(this.getErsWear(playerIndex));
			currentSnapshot.setAuxIntH(this.getGearboxHealth(playerIndex));
			// The sector field takes the lap entry's getPitStops value, the same value
			// updateTimingTable writes with setSector.
			currentSnapshot.setSector(this.lapData.getLapData(playerIndex).getPitStops());
			// Alpha uses getLocalMotionAxis, which yields the motion packet's player-level
			// position only when the index equals getPlayerIndex. That always holds here because
			// playerIndex came from the same call.
			currentSnapshot.setAxisAlpha(Axis.X, this.getLocalMotionAxis(playerIndex, Axis.X));
			currentSnapshot.setAxisAlpha(Axis.Y, this.getLocalMotionAxis(playerIndex, Axis.Y));
			currentSnapshot.setAxisAlpha(Axis.Z, this.getLocalMotionAxis(playerIndex, Axis.Z));
			// Beta comes from the motion packet's player-level velocity fields and is not indexed
			// by car.
			currentSnapshot.setAxisBeta(Axis.X, this.motion.getVelX());
			currentSnapshot.setAxisBeta(Axis.Y, this.motion.getVelY());
			currentSnapshot.setAxisBeta(Axis.Z, this.motion.getVelZ());
			// Gamma uses the motion car's three rotation components, the same three values
			// getSpeedKmh treats as a velocity vector.
			currentSnapshot.setAxisGamma(Axis.X, this.getMotionAxisValue(playerIndex, Axis.X));
			currentSnapshot.setAxisGamma(Axis.Y, this.getMotionAxisValue(playerIndex, Axis.Y));
			currentSnapshot.setAxisGamma(Axis.Z, this.getMotionAxisValue(playerIndex, Axis.Z));
			// Session state takes getDrsState: ON when the status entry's getErsState is exactly
			// 1, OFF for any other value, NOT_SET when the entry is missing.
			currentSnapshot.setSessionState(this.getDrsState(playerIndex));
			currentSnapshot.setStintDistance(this.getFuelRate(playerIndex));
		} catch(Exception e) {
			// Every failure is logged through the hub, and control falls through so the partial
			// frame is returned rather than null.
			RaceTelemetryHub.logException(e);
		}
		return currentSnapshot;
	}
	/**
	 * Builds a lighter frame for any slot: race time, distance, inputs, speed and revs follow the
	 * index, but the wheel speeds and slips come from the motion packet's per-wheel arrays, so
	 * every index gets the same wheel values. There is no try, so an exception here, such as the
	 * debug-mode IllegalArgumentException from getSpeedKmh, reaches the caller.
	 */
	public final TelemetryFrame2 buildCarSnapshot(int index) {
		TelemetryFrame2 currentSnapshot = new TelemetryFrame2();
		// Race time is the header's session time, shared by every car built from the same data.
		currentSnapshot.setRaceTime(this.header.getSessionTime());
		currentSnapshot.setDistance(this.getTotalDistance(index));
		currentSnapshot.setSteer(this.getSteeringInput(index));
		currentSnapshot.setThrottle(this.getThrottleInputPercent(index));
		currentSnapshot.setGear(this.getGearInput(index));
		// setClutch takes getThrottleInput, which reads the telemetry entry's getBrakeBias value,
		// just as buildSnapshot does.
		currentSnapshot.setClutch(this.getThrottleInput(index));
		currentSnapshot.setSpeed(this.getSpeedKmh(index));
		currentSnapshot.setRevs(this.getRpm(index));
		currentSnapshot.setWheelSpeed(Wheel.FRONT_LEFT, this.getWheelSpeed(Wheel.FRONT_LEFT));
		currentSnapshot.setWheelSpeed(Wheel.FRONT_RIGHT, this.getWheelSpeed(Wheel.FRONT_RIGHT));
		currentSnapshot.setWheelSpeed(Wheel.REAR_LEFT, this.getWheelSpeed(Wheel.REAR_LEFT));
		currentSnapshot.setWheelSpeed(Wheel.REAR_RIGHT, this.getWheelSpeed(Wheel.REAR_RIGHT));
		currentSnapshot.setWheelSlip(Wheel.FRONT_LEFT, this.getWheelSlip(Wheel.FRONT_LEFT));
		currentSnapshot.setWheelSlip(Wheel.FRONT_RIGHT, this.getWheelSlip(Wheel.FRONT_RIGHT));
		currentSnapshot.setWheelSlip(Wheel.REAR_LEFT, this.getWheelSlip(Wheel.REAR_LEFT));
		currentSnapshot.setWheelSlip(Wheel.REAR_RIGHT, this.getWheelSlip(Wheel.REAR_RIGHT));
		return currentSnapshot;
	}
	/**
	 * Fills RaceData2 in four independent passes: timing, live state, setup, then names. Each
	 * pass and each car has its own try, so one car with missing data doesn't stop the other cars
	 * or the later passes.
	 */
	public final void updateTimingTable() {
		try {
			// Rebuilt on each call. It holds every id already given to a slot during this pass, so
			// no two slots share an order key.
			HashMap<Integer, Boolean> usedIds = new HashMap<>();
			// The timing pass runs only when these four packets are non-null. Its loop also stops
			// at RaceData2's capacity when that is below 22, whereas the later passes always run
			// all 22 slots and rely on the per-car catch.
			if(this.motion != null && this.lapData != null && this.participants != null && this.carStatus != null)
				for(int carIndex=0; carIndex<22 && carIndex < RaceData2.getCarCapacity(); carIndex++) {
					try {
						int driverId = this.participants.getDriver(carIndex).getTeamId(); // DriverData reads the driver byte into teamId, the team byte into driverId, the race number into nationality
						RaceData2.setPositionX(carIndex,this.motion.getCar(carIndex).getComponent(Axis.X));
						RaceData2.setPositionY(carIndex,this.motion.getCar(carIndex).getComponent(Axis.Y));
						RaceData2.setPositionZ(carIndex,this.motion.getCar(carIndex).getComponent(Axis.Z));
						// Lap distance takes the lap entry's getSpeed value. The second pass
						// stores the same value in totalDistances.
						RaceData2.setLapDistance(carIndex,this.lapData.getLapData(carIndex).getSpeed());
						RaceData2.setLastLapTime(carIndex,this.lapData.getLapData(carIndex).getLapTime());
						// In time trial, every slot other than the player, such as the
						// personal-best or rival car, shows the player's best lap time, and
						// becomes -1 when the player's lap entry is missing.
						if(SessionType8.fromId(this.getSessionTypeId()).isTimeTrial() && carIndex != this.getPlayerIndex()) 
							try {
								RaceData2.setCurrentLapTime(carIndex,this.lapData.getLapData(this.getPlayerIndex()).getBestLapTime());
							} catch(NullPointerException e) {
								RaceData2.setCurrentLapTime(carIndex,-1d);
							}
						else RaceData2.setCurrentLapTime(carIndex,this.lapData.getLapData(carIndex).getBestLapTime());
						// The best-lap slot takes the sector field of the lap numbered
						// bestSector1LapNum in the car's history, divided by 1000. Lap numbers are
						// 1-based, hence the -1. Example: bestSector1LapNum 3 reads getLap(2); a
						// sector of 31250 gives 31.25. A lap number of 0, a null lap or a slot
						// beyond the array gives 0.
						RaceData2.setBestLapTime(carIndex,
								carIndex >= 0 && carIndex < this.sessionHistories.length  ? 
										this.sessionHistories[carIndex].bestSector1LapNum - 1 >= 0 ? 
												this.sessionHistories[carIndex].getLap(this.sessionHistories[carIndex].bestSector1LapNum - 1) != null ?
														this.sessionHistories[carIndex].getLap(this.sessionHistories[carIndex].bestSector1LapNum - 1).sector/1000d : 0d : 0d : 0d);
						// The session time override takes the lap entry's getFuelLoad, the value
						// getDeltaTime also reads.
						RaceData2.setCarSessionTimeOverride(carIndex,this.lapData.getLapData(carIndex).getFuelLoad());
						// ids that are already taken or negative get a unique fallback id
						if(usedIds.containsKey(driverId) || driverId < 0) driverId = carIndex + 977;
						// The fallback is the slot plus 977, so fallbacks run from 977 to 998 and
						// never collide with each other. Example: slot 4 whose id is already
						// taken, or is negative, becomes 981. The chosen id is also added to
						// usedIds, so a later slot whose own id equals an earlier fallback is
						// itself moved to its fallback.
						RaceData2.setCarOrder(carIndex,driverId);
						usedIds.put(driverId, true);
						// The pit column takes the participant's getDriverId, the same value the
						// names pass uses as teamCode for Team5 lookups.
						RaceData2.setCarPit(carIndex,this.participants.getDriver(carIndex).getDriverId());
						// In time trial, a car whose lap entry isValid gets its slot plus one as
						// position. Otherwise the position is the lap entry's getFuelLoadInt.
						if(this.lapData.getLapData(carIndex).isValid() && SessionType8.fromId(this.getSessionTypeId()).isTimeTrial()) RaceData2.setCarPosition(carIndex,carIndex + 1);
						else RaceData2.setCarPosition(carIndex,this.lapData.getLapData(carIndex).getFuelLoadInt());
						// The status code is the lap entry's getPosition, raised by one when the
						// result status is FINISHED. Example: getPosition 5 on a finished car
						// gives 6.
						RaceData2.setCarStatusCode(carIndex,this.lapData.getLapData(carIndex).getStatusCode() == ResultStatus2.FINISHED ? this.lapData.getLapData(carIndex).getPosition() + 1 : this.lapData.getLapData(carIndex).getPosition());
						RaceData2.setCarTyreWear(carIndex,this.carStatus.getCarStatus(carIndex).getPitStops());
						RaceData2.setCarGrid(carIndex,this.carStatus.getCarStatus(carIndex).getLapsCompleted());
						RaceData2.setDriverStatus(carIndex, this.lapData.getLapData(carIndex).getStatus());
						RaceData2.setRaceState(carIndex, this.lapData.getLapData(carIndex).getPitStatus());
						RaceData2.setCarLap(carIndex, this.carStatus.getCarStatus(carIndex).getSectorColorId()); // Race timing's TYRE label: the actual compound (status byte 25), which Tyre2 names
						RaceData2.setCarLapNum(carIndex, this.carStatus.getCarStatus(carIndex).getSectorColorCode()); // and its colour: the visual compound (byte 26), which Tyre2.getColorById colours
						RaceData2.setCarStatusValue(carIndex, this.lapData.getLapData(carIndex).getTyreAge()); // Race timing's PEN column: the penalty seconds (lap byte 30)
						RaceData2.setSector1Time(carIndex, this.getSector1Time(carIndex));
						RaceData2.setSector2Time(carIndex, this.getSector2Time(carIndex));
						RaceData2.setSector(carIndex,this.lapData.getLapData(carIndex).getPitStops());
						// Binds the same id, possibly the fallback, that setCarOrder received, so
						// both RaceData2 tables agree for this slot.
						RaceData2.bindCarIndex(driverId, carIndex);
					} catch(Exception e) {
						RaceTelemetryHub.logException(e);
					}
				}
		} catch(Exception e) {
			RaceTelemetryHub.logException(e);
		}
		try {
			// The live-state pass has none of the first pass's null checks. A missing packet
			// throws inside the per-car try and skips only the rest of that car.
			for(int carIndex=0; carIndex<22; carIndex++) 
				try {
					// Copies RaceData2's getRankByCar for the slot into setCarIndex, reading it
					// after the timing pass above has run.
					RaceData2.setCarIndex(carIndex,RaceData2.getRankByCar(carIndex));
					RaceData2.setSpeed(carIndex,this.getSpeedKmh(carIndex));
					RaceData2.setCarFuel(carIndex,this.carStatus.getCarStatus(carIndex).getGapAhead());
					// setCarLaps2 receives the status entry's getTyreCompound, the value
					// getErsMode also returns. The same call is repeated later in this pass with
					// the same value.
					RaceData2.setCarLaps2(carIndex, this.carStatus.getCarStatus(carIndex).getTyreCompound());
					RaceData2.setCarWearLevel(carIndex,this.carStatus.getCarStatus(carIndex).getWingRear());
					RaceData2.setCarOil(carIndex, this.carStatus.getCarStatus(carIndex).getWingFront());
					RaceData2.setCarTemp(carIndex, this.carStatus.getCarStatus(carIndex).getAirDensity());
					RaceData2.setCarStintLaps(carIndex, this.carStatus.getCarStatus(carIndex).getPosition());
					RaceData2.setCarBrake(carIndex,this.carStatus.getCarStatus(carIndex).getFuelLoad());
					RaceData2.setCarThrottle(carIndex, this.getThrottleInputPercent(carIndex));
					RaceData2.setCarTop(carIndex, this.getSteeringInput(carIndex));
					RaceData2.setCarBrakeLevel(carIndex,this.getClutchPercent(carIndex));
					// The gear is read directly and widened to double. There is no range or null
					// guard, unlike getGearInput.
					RaceData2.setGear(carIndex, (double)this.carTelemetry.getTelemetryData(carIndex).getGear());
					RaceData2.hasCarStatus(carIndex);
					RaceData2.setCarPenalties(carIndex,this.carTelemetry.getTelemetryData(carIndex).getTopSpeed());
					RaceData2.setCarSteering(carIndex,this.carTelemetry.getTelemetryData(carIndex).getBrakeBias());
					RaceData2.setCarWarnings(carIndex,this.carTelemetry.getTelemetryData(carIndex).getGrip());
					this.carStatus.getCarStatus(carIndex).getDrsZone();
					RaceData2.hasCarEntry(carIndex);
					RaceData2.setCarDamage(carIndex, Wheel.FRONT_LEFT, this.getWheelDamage(carIndex, Wheel.FRONT_LEFT));
					RaceData2.setCarDamage(carIndex, Wheel.FRONT_RIGHT, this.getWheelDamage(carIndex, Wheel.FRONT_RIGHT));
					RaceData2.setCarDamage(carIndex, Wheel.REAR_LEFT, this.getWheelDamage(carIndex, Wheel.REAR_LEFT));
					RaceData2.setCarDamage(carIndex, Wheel.REAR_RIGHT, this.getWheelDamage(carIndex, Wheel.REAR_RIGHT));
					RaceData2.setCarEngine(carIndex,this.motion.getCar(carIndex).getSpeedB());
					RaceData2.setCarBrakeTemp(carIndex, (int) this.motion.getCar(carIndex).getSpeedA());
					this.motion.getCar(carIndex).getSpeedC();
					RaceData2.hasCarSlot(carIndex);
					RaceData2.setCarBrakeTemp(carIndex, 0);
					// An AI-controlled value of 0 marks the slot HUMAN. Any other value marks it
					// NON_HUMAN.
					RaceData2.setDriverType(carIndex, this.participants.getDriver(carIndex).getAiControlled() == 0 ? DriverType.HUMAN : DriverType.NON_HUMAN);
					RaceData2.setDriverStatus(carIndex,this.lapData.getLapData(carIndex).getStatus());
					// An INVALID result status forces UNAVAILABLE whatever the lap type. Otherwise
					// each lap type maps to its availability, and NOT_SET or any unlisted type
					// gives UNAVAILABLE.
					if(this.lapData.getLapData(carIndex).getStatusCode() == ResultStatus2.INVALID) RaceData2.setAvailability(carIndex, Availability.UNAVAILABLE);
					else RaceData2.setAvailability(carIndex, 
							switch(this.lapData.getLapData(carIndex).getLapType()) {
							case FLYING_LAP -> Availability.FLYING_LAP;
							case GARAGE -> Availability.IN_GARAGE;
							case IN_LAP -> Availability.IN_LAP;
							case OUT_LAP -> Availability.OUT_LAP;
							case ON_TRACK -> Availability.ON_TRACK;
							case NOT_SET -> Availability.UNAVAILABLE;
							default -> Availability.UNAVAILABLE;
							});
					// This pit state is a default: the time-trial branch below overwrites it for
					// every slot.
					RaceData2.setPitState(carIndex, this.lapData.getLapData(carIndex).isValid() ? ActivityState.INACTIVE : ActivityState.ACTIVE);
					// Reads the hub's current session here, while the first and fourth passes use
					// this object's session type id.
					if(RaceTelemetryHub.getCurrentSession().isTimeTrial()) {
						// Non-player slots in time trial always show VALID. Only the player's slot
						// follows the lap validity code.
						if(carIndex != this.getPlayerIndex()) RaceData2.setDriverMode(carIndex,Validity.VALID);
						else RaceData2.setDriverMode(carIndex,this.getValidityFlagOf(carIndex));
						// A slot counts as active when its lap entry getPosition is above 1 and it
						// moves faster than 10 km/h, or when it is the player. Example: a rival
						// with getPosition 3 at 150 km/h becomes ACTIVE on a flying lap, while one
						// at 5 km/h becomes INVALID and UNAVAILABLE.
						if((this.lapData.getLapData(carIndex).getPosition() > 1 && this.getSpeedKmh(carIndex) > 10d)
								|| carIndex == this.getPlayerIndex()) {
							RaceData2.setPitState(carIndex,ActivityState.ACTIVE);
							RaceData2.setDriverStatus(carIndex,RaceStatus.ACTIVE);
							RaceData2.setAvailability(carIndex,Availability.FLYING_LAP);
						} else {
							RaceData2.setPitState(carIndex,ActivityState.INACTIVE);
							RaceData2.setDriverStatus(carIndex,RaceStatus.INVALID);
							RaceData2.setAvailability(carIndex,Availability.UNAVAILABLE);
						}
						// Evaluated for every slot, yet always reads slot 2's lap entry and always
						// writes slot 1. Slot 1 therefore ends inactive whenever slot 2's
						// getPosition exceeds 1, even after slot 1's own pass has set it active.
						if(this.lapData.getLapData(2).getPosition() > 1) {
							RaceData2.setPitState(1,ActivityState.INACTIVE);
							RaceData2.setDriverStatus(1,RaceStatus.INVALID);
							RaceData2.setAvailability(1,Availability.UNAVAILABLE);
						}
					} else {
						// Outside time trial, a lap entry that isValid gives INVALID mode.
						// Otherwise the mode comes from the validity code, 0 meaning VALID.
						if(this.lapData.getLapData(carIndex).isValid()) RaceData2.setDriverMode(carIndex,Validity.INVALID);
						else RaceData2.setDriverMode(carIndex,this.getValidityFlagOf(carIndex));
					}
					// Cached by slot alongside the values sent to RaceData2.
					this.totalDistances[carIndex] = this.lapData.getLapData(carIndex).getSpeed();
					// The flag column takes the status entry's getSectorFlag, the same value
					// getFlagState reads with an UNKNOWN fallback.
					RaceData2.setFlag(carIndex,this.carStatus.getCarStatus(carIndex).getSectorFlag());
					RaceData2.setCarRank(carIndex, 0);
					// The timestamp column receives the participant's platform value.
					RaceData2.setCarTimestamp(carIndex, this.participants.getDriver(carIndex).getPlatform());
					RaceData2.setCarLaps2(carIndex,this.carStatus.getCarStatus(carIndex).getTyreCompound());
					RaceData2.setCarWater(carIndex, this.carStatus.getCarStatus(carIndex).getFuelCapacity());
					RaceData2.setCarBestLapTime(carIndex,this.getEngineHealth(carIndex));
					RaceData2.setCarSectorTime(carIndex,this.getEngineTemperature(carIndex));
					this.getGearboxHealth(carIndex);
					RaceData2.hasCarRecord(carIndex);
					this.getEngineWear(carIndex);
					RaceData2.hasCarStats(carIndex);
					this.getErsWear(carIndex);
					RaceData2.hasCarState(carIndex);
					// The time-millis column receives the header's session uid, the same for every
					// slot.
					RaceData2.setCarTimeMillis(carIndex, this.header.getSessionUid());
					// Total distance takes the lap entry's getThrottle, the value getLapProgress
					// also returns.
					RaceData2.setTotalDistance(carIndex, this.lapData.getLapData(carIndex).getThrottle());
					// A race number of 0 keeps whatever number RaceData2 already holds for this
					// slot.
					if(this.participants.getDriver(carIndex).getNationality() == 0) RaceData2.setCarNumberValue(carIndex, RaceData2.getCarNumber(carIndex));
					else RaceData2.setCarNumberValue(carIndex, this.participants.getDriver(carIndex).getNationality());
				} catch(Exception e) {
					RaceTelemetryHub.logException(e);
				}
		} catch(Exception e) {
			RaceTelemetryHub.logException(e);
		}
		try {
			// The setup pass copies each car's setup values into the RaceData2 settings columns.
			// Here too the column names differ from the setup getters they receive, so the getter
			// on each line is what decides the stored value.
			for(int carIndex=0; carIndex<22; carIndex++)
				try {
					RaceData2.getRankByCar(carIndex);
					RaceData2.hasCarSettings(carIndex);
					// Each corner's damage setting comes from the setup's getCornerLoad for that
					// wheel.
					RaceData2.setCarSettingsDamage(carIndex, Wheel.FRONT_LEFT, this.carSetups.getCarSetup(carIndex).getCornerLoad(Wheel.FRONT_LEFT));
					RaceData2.setCarSettingsDamage(carIndex, Wheel.FRONT_RIGHT, this.carSetups.getCarSetup(carIndex).getCornerLoad(Wheel.FRONT_RIGHT));
					RaceData2.setCarSettingsDamage(carIndex, Wheel.REAR_LEFT, this.carSetups.getCarSetup(carIndex).getCornerLoad(Wheel.REAR_LEFT));
					RaceData2.setCarSettingsDamage(carIndex, Wheel.REAR_RIGHT, this.carSetups.getCarSetup(carIndex).getCornerLoad(Wheel.REAR_RIGHT));
					RaceData2.setCarEcuTurbo(carIndex, this.carSetups.getCarSetup(carIndex).getErsMode());
					RaceData2.setCarErsBoost(carIndex, this.carSetups.getCarSetup(carIndex).getBrakeDuct());
					RaceData2.setCarCategoryCode(carIndex, this.carSetups.getCarSetup(carIndex).getDiffOffThrottle());
					RaceData2.setCarMgukRegen(carIndex, this.carSetups.getCarSetup(carIndex).getDiffOnThrottle());
					RaceData2.setCarMgukDelivery(carIndex, this.carSetups.getCarSetup(carIndex).getFrontWingAngle());
					RaceData2.setCarBrakeBias(carIndex, this.carSetups.getCarSetup(carIndex).getRearWingAngle());
					RaceData2.setCarRearMirror(carIndex, this.carSetups.getCarSetup(carIndex).getFrontToe());
					RaceData2.setCarDashButtons(carIndex, this.carSetups.getCarSetup(carIndex).getRearToe());
					RaceData2.setCarAutoAids(carIndex, this.carSetups.getCarSetup(carIndex).getFrontCamber());
					RaceData2.setCarPitLimiter(carIndex, this.carSetups.getCarSetup(carIndex).getRearCamber());
					RaceData2.setCarSettingPosition(carIndex, this.carSetups.getCarSetup(carIndex).getDrsMode());
					RaceData2.setCarBrakeValue(carIndex, this.carSetups.getCarSetup(carIndex).getBrakeBalance());
					RaceData2.setCarSettingBrakeTemp(carIndex, this.carSetups.getCarSetup(carIndex).getGearRatio());
					RaceData2.setCarSteeringAssist(carIndex, this.carSetups.getCarSetup(carIndex).getFuelLoad());
					RaceData2.setCarAntiLockBrake(carIndex, this.carSetups.getCarSetup(carIndex).getTyreCompound());
					// setCarDifferential receives the setup's ballast, the value buildSnapshot
					// also puts in the fuel-at-start slot.
					RaceData2.setCarDifferential(carIndex, this.carSetups.getCarSetup(carIndex).getBallast());
					RaceData2.setCarTotalBraked(carIndex, this.carSetups.getCarSetup(carIndex).getFuelMix());
					RaceData2.setCarAverageBraked(carIndex, this.carSetups.getCarSetup(carIndex).getEngineMap());
				} catch(Exception e) {
					RaceTelemetryHub.logException(e);
				}
		} catch(Exception e) {
			RaceTelemetryHub.logException(e);
		}
		try {
			this.isNetworkGame();
			// The names pass runs last, so it sees the ids and car numbers the earlier passes
			// wrote into RaceData2.
			for(int carIndex=0; carIndex<22; carIndex++) {
				try {
					// teamCode is the participant's getDriverId. It picks the Team5 entry for
					// colour, car name and the "#number" labels.
					final int teamCode = this.participants.getDriver(carIndex).getDriverId();
					// The driver id comes from RaceData2, which the timing pass may have
					// replaced with a fallback id.
					final int driverCode = RaceData2.getRankByCar(carIndex);
					// tourCode is the participant's getNationality, used as the number in the "#n"
					// names and short names.
					final int tourCode = this.participants.getDriver(carIndex).getNationality();
					// Set outside the inner try, so a failure here skips the fallback names below
					// and goes straight to the outer per-car catch.
					RaceData2.setTeamColor(carIndex, Team5.fromId(teamCode).getColor());
					try {
						// Drivers known to RaceData2 take its stored names. An inactive known
						// driver gets blank names, 2 and 3 spaces wide, so the columns keep their
						// width.
						if(RaceData2.hasMarker(driverCode)) {
							if(this.lapData.getLapData(carIndex).isValid()) {
								RaceData2.setDriverName(carIndex, "  ");
								RaceData2.setShortName(carIndex, "   ");
							} else {
								RaceData2.setDriverName(carIndex, RaceData2.getMarker(driverCode).getName());
								RaceData2.setShortName(carIndex, RaceData2.getMarker(driverCode).getTeamName());
							}
						} else {
							// In network games, names starting with "Player" become the team name
							// plus " #" plus the number, e.g. number 44 gives "<team> #44". Other
							// names are used as sent.
							if(this.isNetworkGame()) {
								if(this.participants.getDriver(carIndex).getDriverName().startsWith("Player")) RaceData2.setDriverName(carIndex, Team5.fromId(teamCode).getName() + " #" + tourCode);
								else RaceData2.setDriverName(carIndex, this.participants.getDriver(carIndex).getDriverName());
							} else {
								// Offline, a "Player" name in the generic team gets the
								// participant's getTeamId appended after a space. A "Player" name
								// in any other team gets "<team> #n". Any other name goes through
								// the hub's stripNameFilter.
								if(this.participants.getDriver(carIndex).getDriverName().startsWith("Player"))
									if(teamCode == Team5.F12022_GENERIC.getId()) RaceData2.setDriverName(carIndex, this.participants.getDriver(carIndex).getDriverName() + " " + this.participants.getDriver(carIndex).getTeamId());
									else RaceData2.setDriverName(carIndex, Team5.fromId(teamCode).getName() + " #" + tourCode);
								else RaceData2.setDriverName(carIndex, RaceTelemetryHub.stripNameFilter(this.participants.getDriver(carIndex).getDriverName()));
							}
							// Short names are chosen in this order: player's configured short
							// name, "P B" for the time-trial personal-best car, "GST" for the
							// rival, then by RaceData2 rank. A getPersonalBestCarIndex or
							// getRivalCarIndex of -1 never equals a slot, so those branches drop
							// out when none is set.
							if(carIndex == this.getPlayerIndex()) RaceData2.setShortName(carIndex,Settings.getPlayerShortName());
							else if(SessionType8.fromId(this.getSessionTypeId()).isTimeTrial() && carIndex == this.getPersonalBestCarIndex()) RaceData2.setShortName(carIndex,"P B");
							else if(SessionType8.fromId(this.getSessionTypeId()).isTimeTrial() && carIndex == this.getRivalCarIndex()) RaceData2.setShortName(carIndex,"GST");
							else if(RaceData2.getRankByCar(carIndex) == -1)
								if(this.participants.getDriver(carIndex).getDriverName().startsWith("Player")) RaceData2.setShortName(carIndex, Integer.toString(carIndex));
								else RaceData2.setShortName(carIndex, TextFormat.abbreviate(this.participants.getDriver(carIndex).getDriverName()));
							else if(this.isNetworkGame()) RaceData2.setShortName(carIndex,"#" + tourCode + (tourCode < 10 ? "#" : ""));
							else if(Driver5.fromId(RaceData2.getRankByCar(carIndex)) != Driver5.MISSING) 
								RaceData2.setShortName(carIndex, Driver5.fromId(RaceData2.getRankByCar(carIndex)).getAbbreviation());
							else RaceData2.setShortName(carIndex, TextFormat.abbreviate(RaceTelemetryHub.stripNameFilter(this.participants.getDriver(carIndex).getDriverName())));
						}
						// The driver-class column receives the session packet's getWeather value.
						RaceData2.setDriverClass(carIndex, this.session.getWeather());
						RaceData2.setCarName(carIndex, Team5.fromId(teamCode).getName());
					} catch(Exception e) {
						// Any failure in the naming block leaves placeholder names built from the
						// slot. Short names are zero-padded to two digits, e.g. slot 7 gives "D07"
						// and slot 12 gives "D12".
						RaceData2.setDriverName(carIndex, "no_name_" + carIndex);
						if(carIndex < 10) RaceData2.setShortName(carIndex,"D0" + carIndex);
						else RaceData2.setShortName(carIndex,"D" + carIndex);
						RaceData2.setDriverClass(carIndex,"era" + carIndex);
						RaceData2.setCarName(carIndex,"car" + carIndex);
					}
					// In network games, short names equal to "M_S" or "N_N", ignoring case, are
					// replaced by the stored car number padded with '#'.
					if(this.isNetworkGame() && (RaceData2.getDriverNameShort(carIndex).equalsIgnoreCase("M_S") || RaceData2.getDriverNameShort(carIndex).equalsIgnoreCase("N_N")))
						RaceData2.setShortName(carIndex, TextFormat.padWithChar(Integer.toString(RaceData2.getCarNumber(carIndex)),'#'));
					// Markers and then name overrides are applied after every other rule, so an
					// override beats a marker and a marker beats every computed name. This also
					// runs after the inactive branch above, so a known driver ends with the
					// marker's names either way.
					if(RaceData2.hasMarker(driverCode)) {
						RaceData2.setDriverName(carIndex, RaceData2.getMarker(driverCode).getName());
						RaceData2.setShortName(carIndex, RaceData2.getMarker(driverCode).getTeamName());
					}
					if(RaceData2.hasNameOverride(driverCode)) {
						RaceData2.setDriverName(carIndex, RaceData2.getNameOverride(driverCode));
						RaceData2.setShortName(carIndex, RaceData2.getShortNameOverride(driverCode));
					}
					// Registers the final names under the RaceData2 id for this slot.
					RaceData2.updateDriverInfo(driverCode, carIndex);
				} catch(Exception e) {
					RaceTelemetryHub.logException(e);
				}
			}
		} catch(Exception e) {
			RaceTelemetryHub.logException(e);
		}
	}
	/**
	 * One entry per slot, filled during updateTimingTable's second pass with the lap entry's
	 * getSpeed value.
	 */
	private final float[] totalDistances = new float[22];
	private PacketHeader2022 header;
	private CarDamagePacket2022 carDamage;
	private CarSetupsPacket2022 carSetups;
	private CarStatusPacket2022 carStatus;
	private CarTelemetryPacket2022 carTelemetry;
	private Event2 eventData;
	/**
	 * Instance-level and separate from the static event state. It changes only through
	 * setPendingFlag and clearPendingFlag.
	 */
	private boolean pendingFlag = false;
	private FinalClassification finalClassification;
	private LapDataPacket2022 lapData;
	private LobbyInfoPacket2022 lobbyInfo;
	private MotionData motion;
	private ParticipantsPacket2022 participants;
	private SessionPacket2022 session;
	/**
	 * The array is final, but each slot can be replaced, and setSessionHistory accepts any packet,
	 * null included.
	 */
	private final PacketSessionHistory[] sessionHistories;
	public final PacketHeader2022 getHeader() {
		return this.header;
	}
	/**
	 * While the session reports spectating, the index is the session's spectated car, not the
	 * header's player car. Every player-based getter and both build methods therefore follow the
	 * spectated car.
	 */
	public final int getPlayerIndex() {
		if(this.session.isPitLimiter()) return this.session.getBrakeBias(); 
		return this.header.getPlayerCarIndex();
	}
	public final void setHeader(PacketHeader2022 header) {
		this.header = header;
	}
	public final CarDamagePacket2022 getCarDamage() {
		return this.carDamage;
	}
	public final void setCarDamage(CarDamagePacket2022 carDamage) {
		this.carDamage = carDamage;
	}
	/**
	 * The first few damage getters turn only a NullPointerException into their default. Any other
	 * exception from the packet reaches the caller.
	 */
	public final float getWheelDamage(int carIdx, Wheel target) {
		try {
			return this.carDamage.getCar(carIdx).getWheelValue(target);
		} catch(NullPointerException e) {
			return 0f;
		}
	}
	public final int getWheelDamageCount(int carIdx,Wheel target) {
		try {
			return this.carDamage.getCar(carIdx).getWheelMark(target);
		} catch(NullPointerException e) {
			return 0;
		}
	}
	public final boolean isCarDamaged(int carIdx) {
		try {
			return this.carDamage.getCar(carIdx).isFlagLSet();
		} catch(NullPointerException e) {
			return false;
		}
	}
	public final boolean isDamageFlagSet(int carIdx) {
		try {
			return this.carDamage.getCar(carIdx).isFlagMSet();
		} catch(NullPointerException e) {
			return false;
		}
	}
	public final int getWheelWearLevel(int carIdx, Wheel target) {
		try {
			return this.carDamage.getCar(carIdx).getWheelStateC(target);
		} catch(NullPointerException e) {
			return 0;
		}
	}
	/**
	 * From here the damage getters have no catch, so a missing damage packet or car entry throws
	 * to the caller.
	 */
	public final int getDamageCount(int carIdx) {
		return this.carDamage.getCar(carIdx).getFlagP();
	}
	public final int getBrakeDamage(int carIdx) {
		return this.carDamage.getCar(carIdx).getFlagT();
	}
	public final int getWingDamage(int carIdx) {
		return this.carDamage.getCar(carIdx).getFlagQ();
	}
	public final int getFloorDamage(int carIdx) {
		return this.carDamage.getCar(carIdx).getFlagR();
	}
	public final int getDiffuserDamage(int carIdx) {
		return this.carDamage.getCar(carIdx).getFlagS();
	}
	public final int getSidepodDamage(int carIdx) {
		return this.carDamage.getCar(carIdx).getFlagU();
	}
	public final int getEngineHealth(int carIdx) {
		return this.carDamage.getCar(carIdx).getFlagO();
	}
	public final int getGearboxHealth(int carIdx) {
		return this.carDamage.getCar(carIdx).getFlagH();
	}
	public final int getEngineWear(int carIdx) {
		return this.carDamage.getCar(carIdx).getFlagF();
	}
	public final int getErsWear(int carIdx) {
		return this.carDamage.getCar(carIdx).getFlagG();
	}
	public final int getTyreWear(int carIdx) {
		return this.carDamage.getCar(carIdx).getFlagJ();
	}
	public final int getWearLevel(int carIdx) {
		return this.carDamage.getCar(carIdx).getFlagI();
	}
	public final int getGearboxWear(int carIdx) {
		return this.carDamage.getCar(carIdx).getFlagK();
	}
	/**
	 * Several getters read the same damage flag. F serves getEngineWear, getFuelLevel and
	 * getFrontLeftWingDamage; P serves getDamageCount, getFuelWear and getMguhWear; T serves
	 * getBrakeDamage, getBrakeWear and getMgukWear. Changing one flag's meaning affects all of
	 * them.
	 */
	public final int getFuelLevel(int carIdx) {
		return this.carDamage.getCar(carIdx).getFlagF();
	}
	public final int getFuelWear(int carIdx) {
		return this.carDamage.getCar(carIdx).getFlagP();
	}
	public final int getBrakeWear(int carIdx) {
		return this.carDamage.getCar(carIdx).getFlagT();
	}
	public final int getTyreDamageLevel(int carIdx) {
		return this.carDamage.getCar(carIdx).getFlagQ();
	}
	public final int getFrontWingWear(int carIdx) {
		return this.carDamage.getCar(carIdx).getFlagU();
	}
	public final int getRearWingWear(int carIdx) {
		return this.carDamage.getCar(carIdx).getFlagR();
	}
	public final int getFloorWear(int carIdx) {
		return this.carDamage.getCar(carIdx).getFlagS();
	}
	/**
	 * These one-line forms read the same letter flags as the longer getters above, with no guard.
	 */
	public final int getFrontLeftWingDamage(int carIdx) { return this.carDamage.getCar(carIdx).getFlagF(); }
	public final int getFrontRightWingDamage(int carIdx) { return this.carDamage.getCar(carIdx).getFlagG(); }
	public final int getRearWingDamage(int carIdx) { return this.carDamage.getCar(carIdx).getFlagH(); }
	public final int getDrsFault(int carIdx) { return this.carDamage.getCar(carIdx).getFlagL(); }
	public final int getMguhWear(int carIdx) { return this.carDamage.getCar(carIdx).getFlagP(); }
	public final int getEsWear(int carIdx) { return this.carDamage.getCar(carIdx).getFlagQ(); }
	public final int getCeWear(int carIdx) { return this.carDamage.getCar(carIdx).getFlagR(); }
	public final int getIceWear(int carIdx) { return this.carDamage.getCar(carIdx).getFlagS(); }
	public final int getMgukWear(int carIdx) { return this.carDamage.getCar(carIdx).getFlagT(); }
	public final int getTcWear(int carIdx) { return this.carDamage.getCar(carIdx).getFlagU(); }
	public final int getEngineTemperature(int carIdx) {
		return this.carDamage.getCar(carIdx).getFlagN();
	}
	/**
	 * Slots outside 0..21 give 0, but a missing damage entry inside that range still throws.
	 */
	public final int getWheelTempC(int carIdx,Wheel target) {
		if(carIdx < 0 || carIdx >= 22) return 0;
		return this.carDamage.getCar(carIdx).getWheelStateD(target);
	}
	public final void setCarSetups(CarSetupsPacket2022 carSetups) {
		this.carSetups = carSetups;
	}
	/**
	 * No guard: a missing setups packet or entry throws to the caller.
	 */
	public final CarSetup2022 getCarSetupEntry(int carIdx) {
		return this.carSetups.getCarSetup(carIdx);
	}
	public final CarStatusPacket2022 getCarStatus() {
		return this.carStatus;
	}
	public final void setCarStatus(CarStatusPacket2022 carStatus) {
		this.carStatus = carStatus;
	}
	/**
	 * Returns the status entry's getPitStops, the same value updateTimingTable writes as tyre
	 * wear.
	 */
	public final int getFuelMixValue(int playerIndex) {
		try {
			return this.carStatus.getCarStatus(playerIndex).getPitStops();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	private MarshalFlag getFlagState(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getSectorFlag();
		} catch(NullPointerException e) {
			return MarshalFlag.UNKNOWN;
		}
	}
	/**
	 * The fallback when the status entry is missing is the string "e".
	 */
	public final String getTyreCompoundName(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getSectorName();
		} catch(NullPointerException e) {
			return "e";
		}
	}
	/**
	 * Gray is the fallback colour when the status entry is missing.
	 */
	public final Color getTeamColor(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getSectorPaint();
		} catch(NullPointerException e) {
			return Color.GRAY;
		}
	}
	/**
	 * Returns the raw getErsState value that getDrsState compares with 1.
	 */
	public final int getDrsAllowed(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getErsState();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	public final double getFuelRemaining(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getFuelLoad();
		} catch(NullPointerException e) {
			return 0d;
		}
	}
	/**
	 * An index outside 0..21 gives null rather than throwing. A missing status packet still
	 * throws.
	 */
	public final CarStatus2022 getCarStatusEntry(int carIdx) {
		if(carIdx < 0 || carIdx >= 22) return null;
		return this.carStatus.getCarStatus(carIdx);
	}
	/**
	 * Only the exact value 1 counts as ON. Example: 0 and 2 both give OFF.
	 */
	public final DrsMode getDrsState(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getErsState() == 0x01 ? DrsMode.ON : DrsMode.OFF;
		} catch(NullPointerException e) {
			return DrsMode.NOT_SET;
		}
	}
	public final int getErsDeployed(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getPosition();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	/**
	 * getFuelCapacity and getPenaltyCount both return the status entry's getLapsCompleted, and
	 * updateTimingTable writes the same value as car grid.
	 */
	public final int getFuelCapacity(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getLapsCompleted();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	public final int getBrakeBias(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getBrakeBias();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	public final int getTyreSetId(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getSectorColorId();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	private int getPenaltyCount(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getLapsCompleted();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	public final double getEngineTemp(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getGapAhead();
		} catch(NullPointerException e) {
			return 0d;
		}
	}
	private double getBrakeTemp(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getWingFront();
		} catch(NullPointerException e) {
			return 0d;
		}
	}
	private double getTyreTemp(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getWingRear();
		} catch(NullPointerException e) {
			return 0d;
		}
	}
	private double getSurfaceTemp(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getAirDensity();
		} catch(NullPointerException e) {
			return 0d;
		}
	}
	/**
	 * A missing status entry returns the ERS_NOT_SET id rather than 0.
	 */
	public final int getErsMode(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getTyreCompound();
		} catch(NullPointerException e) {
			return ErsMode5.ERS_NOT_SET.getId();
		}
	}
	public final int getTyreAge(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getSectorIndex();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	public final int getPitStatus(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getDrsZone();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	public final int getVisualTyre(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getSectorColorCode();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	private float getFuelRate(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getFuelRate();
		} catch(NullPointerException e) {
			return 0f;
		}
	}
	public final void setCarTelemetry(CarTelemetryPacket2022 carTelemetry) {
		this.carTelemetry = carTelemetry;
	}
	/**
	 * Returns the telemetry entry unguarded. Its type, TyreSetup, is the one every telemetry
	 * getter here reads from.
	 */
	public final TyreSetup getCarTelemetryEntry(int carIdx) {
		return this.carTelemetry.getTelemetryData(carIdx);
	}
	/**
	 * Telemetry getters bounded to 0..21 return 0 outside that range. Only some of them also catch
	 * a NullPointerException for a missing entry.
	 */
	public final double getWheelBrakeTemp(int carIdx,Wheel target) {
		if(carIdx < 0 || carIdx >= 22) return 0d;
		return this.carTelemetry.getTelemetryData(carIdx).getPressure(target);
	}
	private double getWheelSurfaceTemp(int carIdx,Wheel target) {
		if(carIdx < 0 || carIdx >= 22) return 0d;
		return this.carTelemetry.getTelemetryData(carIdx).getDamping(target);
	}
	public final int getWheelPressureCount(int carIdx,Wheel target) {
		if(carIdx < 0 || carIdx >= 22) return 0;
		return this.carTelemetry.getTelemetryData(carIdx).getTread(target);
	}
	/**
	 * Bounded by FeedParams.getCarCount() rather than 22, unlike the neighbouring telemetry getters.
	 */
	public final double getWheelBrakeRate(int carIdx,Wheel target) {
		if(carIdx < 0 || carIdx >= FeedParams.getCarCount()) return 0d;
		return this.carTelemetry.getTelemetryData(carIdx).getStiffness(target);
	}
	public final int getWheelHealth(int carIdx,Wheel target) {
		if(carIdx < 0 || carIdx >= FeedParams.getCarCount()) return 0;
		return this.carTelemetry.getTelemetryData(carIdx).getStiffness(target);
	}
	/**
	 * Reads the telemetry entry's getBrakeBias, which buildSnapshot and buildCarSnapshot store as
	 * clutch.
	 */
	public final int getThrottleInput(int carIdx) {
		if(carIdx < 0 || carIdx >= 22) return 0;
		try {
			return this.carTelemetry.getTelemetryData(carIdx).getBrakeBias();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	/**
	 * Unlike its neighbours, this catches every exception and logs it before returning 0. It is
	 * bounded by FeedParams.getCarCount.
	 */
	public final int getTyreGrip(int carIdx) {
		try {
			if(carIdx < 0 || carIdx >= FeedParams.getCarCount()) return 0;
			return this.carTelemetry.getTelemetryData(carIdx).getGrip();
		} catch(Exception e) {
			RaceTelemetryHub.logException(e);
			return 0;
		}
	}
	private double getSteeringRaw(int carIdx) {
		if(carIdx < 0 || carIdx >= 22) return 0d;
		return this.carTelemetry.getTelemetryData(carIdx).getSpringOffset();
	}
	/**
	 * The percentage getters multiply the raw value by 100. Example: a raw 0.75 gives 75.0. Both
	 * the raw and percentage getters check the range, so an out-of-range index gives 0 from
	 * either.
	 */
	public final double getSteeringInput(int carIdx) {
		if(carIdx < 0 || carIdx >= 22) return 0d;
		return this.getSteeringRaw(carIdx) * 100d;
	}
	public final double getThrottleRaw(int carIdx) {
		if(carIdx < 0 || carIdx >= 22) return 0d;
		return this.carTelemetry.getTelemetryData(carIdx).getRideHeight();
	}
	public final double getThrottleInputPercent(int carIdx) {
		if(carIdx < 0 || carIdx >= 22) return 0d;
		return this.getThrottleRaw(carIdx) * 100d;
	}
	private double getClutchRaw(int carIdx) {
		if(carIdx < 0 || carIdx >= 22) return 0d;
		return this.carTelemetry.getTelemetryData(carIdx).getDamperOffset();
	}
	public final double getClutchPercent(int carIdx) {
		if(carIdx < 0 || carIdx >= 22) return 0d;
		return this.getClutchRaw(carIdx) * 100d;
	}
	public final int getGearInput(int carIdx) {
		if(carIdx < 0 || carIdx >= 22) return 0;
		return this.carTelemetry.getTelemetryData(carIdx).getGear();
	}
	/**
	 * Returns the telemetry entry's getTopSpeed as the revs value, 0 out of range or when the
	 * entry is missing.
	 */
	public final int getRpm(int carIdx) {
		if(carIdx < 0 || carIdx >= 22) return 0;
		try {
			return this.carTelemetry.getTelemetryData(carIdx).getTopSpeed();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	/**
	 * Returns the same getGrip value as getTyreGrip, but bounded by 22 and catching only a
	 * NullPointerException.
	 */
	public final int getDrsInput(int carIdx) {
		if(carIdx < 0 || carIdx >= 22) return 0;
		try {
			return this.carTelemetry.getTelemetryData(carIdx).getGrip();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	public final int getPanelIndex() {
		return this.carTelemetry.getPanelIndex();
	}
	/**
	 * Unguarded, and it follows the spectated car while spectating because it goes through
	 * getPlayerIndex.
	 */
	public final int getPlayerGear() {
		return this.carTelemetry.getTelemetryData(this.getPlayerIndex()).getGear();
	}
	/**
	 * Returns the telemetry getTypeId value, the same value getSpeedKmh falls back to for a car
	 * with no motion.
	 */
	public final double getTelemetrySpeed(int carIdx) {
		return this.carTelemetry.getTelemetryData(carIdx).getTypeId();
	}
	/**
	 * Out-of-range slots give TARMAC. Otherwise the surface id and the given speed both go to
	 * SurfaceType.fromId.
	 */
	public final SurfaceType getSurfaceType(int carIdx,Wheel wheel,double speed) {
		if(carIdx < 0 || carIdx >= 22) return SurfaceType.TARMAC;
		return SurfaceType.fromId(this.carTelemetry.getTelemetryData(carIdx).getSurface(wheel),speed);
	}
	/**
	 * One queue per slot, shared by every instance. The slots hold null until a constructor fills
	 * them.
	 */
	private static final PacketQueue[] eventLogs = new PacketQueue[22];
	/**
	 * An out-of-range index gives null rather than throwing. The list is a raw ArrayList, which is
	 * why the export has to cast it.
	 */
	public static ArrayList getEventLog(int index) {
		if(index < 0 || index >= F12022Data.eventLogs.length) return null;
		return F12022Data.eventLogs[index].getPackets();
	}
	/**
	 * An out-of-range index gives false. Otherwise the queue's own addPacket result is returned.
	 */
	public static boolean addEventToLog(int index,Event2 packet) {
		if(index < 0 || index >= F12022Data.eventLogs.length) return false;
		return F12022Data.eventLogs[index].addPacket(packet);
	}
	@SuppressWarnings("unchecked")
	public static void exportRaceEvents() {
		try {
			File output;
			FileChooser fmChooser;
			(fmChooser=new FileChooser()).setTitle("Select file to save the race events");
			fmChooser.setInitialDirectory(new File(RaceTelemetryHub.getLaptimeDir()));
			// The suggested name joins the selected track's name, the current date in the app's
			// format and "_race_events.csv".
			fmChooser.setInitialFileName(RaceTelemetryHub.getSelectedTrack().getName() + "_" + AppInfo.dateFormat.format(new Date()) + "_race_events.csv");
			if((output=fmChooser.showSaveDialog(null))!=null) 
				try(Writer bWriter = new BufferedWriter(new FileWriter(output))) {
					// Each row holds the slot, that slot's current short name from RaceData2, the
					// event's session time and its description. Rows are grouped by slot, not
					// sorted by time.
					bWriter.write("index,tla,time,event" + '\n');
					for(int idx=0; idx<F12022Data.eventLogs.length; idx++)
						for(Event2 record:(ArrayList<Event2>)F12022Data.getEventLog(idx))
							bWriter.write(Integer.toString(idx) + "," + RaceData2.getDriverNameShort(idx) + "," + record.getHeader().getSessionTime() + "," + record.describeMultiline(true) + '\n');
					bWriter.flush();
				}
		} catch(IOException e) {
			RaceTelemetryHub.logException(e);
		}
	}
	public final Event2 getEventData() {
		return this.eventData;
	}
	public final void setEventData(Event2 eventData) {
		this.eventData = eventData;
	}
	/**
	 * These event getters dereference eventData without a null check, so a null event set through
	 * setEventData throws here.
	 */
	public final double getEventTime() {
		return this.eventData.getLapTime();
	}
	public final int getEventIndex() {
		return this.eventData.getDriverIndex();
	}
	public final String getEventLabel() {
		return this.eventData.describeFormatted(false,true);
	}
	public final String getEventDetail() {
		return this.eventData.describeFormatted(true,false);
	}
	public final EventType2022 getEventType() {
		return this.eventData.getType();
	}
	public final void setPendingFlag() {
		this.pendingFlag = true;
	}
	public final boolean isPendingFlag() {
		return this.pendingFlag;
	}
	public final void clearPendingFlag() {
		this.pendingFlag = false;
	}
	/**
	 * Returns the event's button status, or 0 when no event is held.
	 */
	public final int getEventDataCount() {
		try {
			return this.eventData.getButtonStatus();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	/**
	 * Any failure while clearing the button status is logged and does not reach the caller.
	 */
	public final void clearEventData() {
		try {
			this.eventData.clearButtonStatus();
		} catch(Exception e) {
			RaceTelemetryHub.logException(e);
		}
	}
	/**
	 * Static event state shared by all instances: last and current event codes, three placed
	 * events, the fastest speed trap and the latest recorded event.
	 */
	private static EventType2022 lastEvent = EventType2022.SEND;
	private static EventType2022 currentEvent = EventType2022.NTST;
	private static Event2 firstEvent = new Event2();
	private static Event2 secondEvent = new Event2();
	private static Event2 speedTrapEvent = new Event2();
	private static Event2 thirdEvent = new Event2();
	private static Event2 latestEvent = new Event2();
	private static BoundedList eventHistory;
	/**
	 * Resets the codes and event types, clears the history and empties every slot queue. It needs
	 * a constructed instance, since both the history and the queues are created there. First,
	 * second, third and latest are changed in place, so any other holder of those same objects
	 * sees the NTST type too.
	 */
	public static void resetRecordEvents() {
		F12022Data.currentEvent = EventType2022.NTST;
		F12022Data.firstEvent.setType(EventType2022.NTST);
		F12022Data.secondEvent.setType(EventType2022.NTST);
		F12022Data.thirdEvent.setType(EventType2022.NTST);
		// The speed trap holder is replaced rather than changed in place, because recordEvent
		// stores the incoming event itself. Changing it in place would alter that event inside the
		// history as well.
		F12022Data.speedTrapEvent = new Event2();
		F12022Data.speedTrapEvent.setType(EventType2022.NTST);
		F12022Data.latestEvent.setType(EventType2022.NTST);
		F12022Data.eventHistory.clear();
		for(final var packetQueue:F12022Data.eventLogs) packetQueue.clearPackets();
	}
	/**
	 * Sets the code read by getCurrentEventCode. It does not touch the history or the queues.
	 */
	public static void markDrsDisabled() {
		F12022Data.currentEvent = EventType2022.DRSD;
	}
	public static void markDrsEnabled() {
		F12022Data.currentEvent = EventType2022.DRSE;
	}
	public static EventType2022 getCurrentEventCode() {
		return F12022Data.currentEvent;
	}
	public static void setThirdEvent(Event2 thirdEvent2) {
		F12022Data.thirdEvent = thirdEvent2;
	}
	public static Event2 getThirdEvent() {
		return F12022Data.thirdEvent;
	}
	/**
	 * A speed trap replaces the stored record only when it is strictly faster. Example: a record
	 * of 320.5 and a new trap of 318 stores nothing; a trap of 322 becomes both the record and the
	 * latest event. BUTN, FLBK, STLG and NTST events never reach the history.
	 */
	public static void recordEvent(Event2 t) {
		boolean bestLap = false;
		if(t.getType() == EventType2022.SPTP && t.getTrapSpeed() > F12022Data.speedTrapEvent.getTrapSpeed()) {
			F12022Data.speedTrapEvent = t;
			bestLap = true;
		}
		// speed traps are only recorded when they are the fastest so far
		if(t.getType() != EventType2022.BUTN && t.getType() != EventType2022.FLBK && t.getType() != EventType2022.STLG && t.getType() != EventType2022.NTST && (t.getType() != EventType2022.SPTP || bestLap)) {
			F12022Data.latestEvent = t;
			F12022Data.eventHistory.add(t);
		}
	}
	public static Event2 getSpeedTrapEvent() { return F12022Data.speedTrapEvent; }
	public static Event2 getLatestEvent() {
		return F12022Data.latestEvent;
	}
	public static void setFirstEvent(Event2 firstEvent) {
		F12022Data.firstEvent = firstEvent;
	}
	public static Event2 getFirstEvent() {
		return F12022Data.firstEvent;
	}
	public static void setSecondEvent(Event2 secondEvent) {
		F12022Data.secondEvent = secondEvent;
	}
	public static Event2 getSecondEvent() {
		return F12022Data.secondEvent;
	}
	public static EventType2022 getLastEvent() {
		return F12022Data.lastEvent;
	}
	public static void setLastEvent(EventType2022 lastEvent) {
		F12022Data.lastEvent = lastEvent;
	}
	public static BoundedList getEventHistory() {
		return F12022Data.eventHistory;
	}
	public final FinalClassification getFinalClassification() {
		return this.finalClassification;
	}
	public final void setFinalClassification(FinalClassification finalClassification) {
		this.finalClassification = finalClassification;
	}
	/**
	 * Returns the classification entry for the index with no range check.
	 */
	public final FinalClassificationEntry2022 getFinalClassificationEntry(int index) {
		return this.finalClassification.getDriver(index);
	}
	/**
	 * Returns the classification's numLaps field, the same field parsePacket writes right after
	 * the header strings.
	 */
	public final int getNumCars() {
		return this.finalClassification.numLaps;
	}
	public final void setLapData(LapDataPacket2022 lapData) {
		this.lapData = lapData;
	}
	public final LapData2022 getLapEntry(int index) {
		return this.lapData.getLapData(index);
	}
	public final RaceStatus getLapPhase(int target) {
		return this.lapData.getLapData(target).getStatus();
	}
	/**
	 * Returns the lap entry's getThrottle value, stored by buildSnapshot as distance, with 0 when
	 * the entry is missing.
	 */
	public final double getLapProgress(int target) {
		try {
			return this.lapData.getLapData(target).getThrottle();
		} catch(NullPointerException e) {
			return 0d;
		}
	}
	/**
	 * The fallback is four spaces, which keeps the label's width when the lap entry is missing.
	 */
	public final String getDriverTla(int target) {
		try {
			return this.lapData.getLapData(target).getPitLabel();
		} catch(NullPointerException e) {
			return "    ";
		}
	}
	public final ResultStatus2 getLapStatus(int target) {
		return this.lapData.getLapData(target).getStatusCode();
	}
	/**
	 * Returns the raw code. When the lap entry is missing it returns the code of Validity.INVALID,
	 * and getValidityFlagOf maps only 0 to VALID.
	 */
	public final int getLapValidity(int target) {
		try {
			return this.lapData.getLapData(target).getTyreWear();
		} catch(NullPointerException e) {
			return Validity.INVALID.getCode();
		}
	}
	private Validity getValidityFlagOf(int carIdx) {
		return (this.getLapValidity(carIdx) == 0 ? Validity.VALID : Validity.INVALID);
	}
	/**
	 * The position getter returns the lap entry's getFuelLoadInt, the same source as the
	 * non-time-trial branch of setCarPosition.
	 */
	private int getCarPosition(int target) {
		try {
			return this.lapData.getLapData(target).getFuelLoadInt();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	/**
	 * Returns the lap entry's getTyreAge, which buildSnapshot stores in auxValueA and
	 * updateTimingTable stores as the status value.
	 */
	private int getPenaltySeconds(int target) {
		try {
			return this.lapData.getLapData(target).getTyreAge();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	/**
	 * Returns the lap entry's getPosition, which buildSnapshot stores as the lap number.
	 */
	public final int getLapNumber(int target) {
		try {
			return this.lapData.getLapData(target).getPosition();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	public final PitStatus getResultStatus(int target) {
		try {
			return this.lapData.getLapData(target).getPitStatus();
		} catch(NullPointerException e) {
			return PitStatus.UNKNOWN;
		}
	}
	/**
	 * Returns the lap entry's getSpeed, the same value cached in totalDistances.
	 */
	public final double getTotalDistance(int target) {
		try {
			return this.lapData.getLapData(target).getSpeed();
		} catch(NullPointerException e) {
			return 0d;
		}
	}
	/**
	 * Divides the lap entry's getSpeed by the track length and scales by 100. Example: 2500 on a
	 * 5000 track gives 50.0. The numerator is a double, so a track length of 0 gives Infinity (or
	 * NaN for 0/0) rather than an exception.
	 */
	public final double getLapProgressPercent(int target) {
		try {
			return (double)this.lapData.getLapData(target).getSpeed()/this.getTrackLength()*100d;
		} catch(NullPointerException e) {
			return 0d;
		}
	}
	private double getDeltaTime(int carIdx) {
		try {
			return this.lapData.getLapData(carIdx).getFuelLoad();
		} catch(NullPointerException e) {
			return 0d;
		}
	}
	/**
	 * Unguarded: a missing lap entry throws.
	 */
	public final int getGridPosition(int target) {
		return this.lapData.getLapData(target).getGridPosition();
	}
	private double getCurrentLapTime(int carIdx) {
		try {
			return this.lapData.getLapData(carIdx).getBestLapTime();
		} catch(NullPointerException e) {
			return 0d;
		}
	}
	private double getSector1Time(int carIdx) {
		try {
			return this.lapData.getLapData(carIdx).getSector1Time();
		} catch(NullPointerException e) {
			return 0d;
		}
	}
	private double getSector2Time(int carIdx) {
		try {
			return this.lapData.getLapData(carIdx).getSector2Time();
		} catch(NullPointerException e) {
			return 0d;
		}
	}
	/**
	 * The value 255 means no such car and becomes -1, as does a missing lap packet.
	 */
	private int getPersonalBestCarIndex() {
		try {
			if(this.lapData.getTimeTrialPbCarIndex() == 255) return -1;
			else return this.lapData.getTimeTrialPbCarIndex();
		} catch(NullPointerException e) {
			return -1;			
		}
	}
	public final int getRivalCarIndex() {
		try {
			if(this.lapData.getTimeTrialRivalCarIndex() == 255) return -1;
			else return this.lapData.getTimeTrialRivalCarIndex();
		} catch(NullPointerException e) {
			return -1;			
		}
	}
	public final LobbyInfoPacket2022 getLobbyInfo() {
		return this.lobbyInfo;
	}
	public final void setLobbyInfo(LobbyInfoPacket2022 lobbyInfo) {
		this.lobbyInfo = lobbyInfo;
	}
	/**
	 * Indexes outside 0..21 give null. A missing lobby packet still throws.
	 */
	public final LobbyEntry2022 getLobbyEntry(int index) {
		return (index < 0 || index >= 22 ? null : this.lobbyInfo.players[index]);
	}
	public final LobbyEntry2022 getLobbyPlayer(int index) { return this.getLobbyEntry(index); }
	public final int getNumLobbyPlayers() {
		return this.lobbyInfo.numPlayers;
	}
	public final void setMotion(MotionData motion) {
		this.motion = motion;
	}
	/**
	 * Below 10 km/h on the player car this gives 0. Otherwise it adds the motion packet's angular
	 * acceleration Y to the player's yaw.
	 */
	public final double getAdjustedDistance() {
		if(this.getSpeedKmh(this.getPlayerIndex()) < 10d) return 0d;
		return this.getYaw(this.getPlayerIndex()) + this.motion.getAngularAccelerationY();
	}
	/**
	 * Likewise 0 below 10 km/h. Otherwise it returns the angular acceleration Z.
	 */
	public final double getGForce() {
		if(this.getSpeedKmh(this.getPlayerIndex()) < 10d) return 0d;
		return this.motion.getAngularAccelerationZ();
	}
	/**
	 * Divides angular acceleration X by the player's yaw. getYaw returns 0 for a missing car or a
	 * bad index, which makes this Infinity or NaN rather than an exception.
	 */
	public final double getAccelerationRatio() {
		return this.getMotionMagnitude()/this.getYaw(this.getPlayerIndex());
	}
	public final double getMotionMagnitude() {
		return this.motion.getAngularAccelerationX();
	}
	public final double getFrontWingAngle() { return this.motion.getThrottle(); }
	/**
	 * A missing motion packet gives null instead of throwing.
	 */
	public final VehiclePose getMotionEntry(int carIdx) {
		try {
			return this.motion.getCar(carIdx);
		} catch(NullPointerException e) {
			return null;
		}
	}
	/**
	 * Maps X, Y and Z to the motion car's three rotation components; any other axis gives 0.
	 */
	private float getMotionAxisValue(int carIdx, Axis axis) {
		return switch(axis) {
			case X -> this.getMotionX(carIdx);
			case Y -> this.getMotionY(carIdx);
			case Z -> this.getMotionZ(carIdx);
			default -> 0f;
		};
	}
	private float getMotionX(int carIdx) {
		return this.motion.getCar(carIdx).getRotA();
	}
	private float getMotionY(int carIdx) {
		return this.motion.getCar(carIdx).getRotB();
	}
	private float getMotionZ(int carIdx) {
		return this.motion.getCar(carIdx).getRotC();
	}
	private float getLocalMotionAxis(int carIdx, Axis axis) {
		return switch(axis) {
			case X -> this.getLocalMotionX(carIdx);
			case Y -> this.getLocalMotionY(carIdx);
			case Z -> this.getLocalMotionZ(carIdx);
			default -> 0f;
		};
	}
	/**
	 * The motion packet's player-level position is returned only for the player slot. Every other
	 * slot gives 0.
	 */
	private float getLocalMotionX(int carIdx) {
		return (carIdx == this.getPlayerIndex() ? this.motion.getPosX() : 0f);
	}
	private float getLocalMotionY(int carIdx) {
		return (carIdx == this.getPlayerIndex() ? this.motion.getPosY() : 0f);
	}
	private float getLocalMotionZ(int carIdx) {
		return (carIdx == this.getPlayerIndex() ? this.motion.getPosZ() : 0f);
	}
	/**
	 * Divides the motion packet's getPressure value for the wheel by 1000. Example: 1500 gives
	 * 1.5.
	 */
	public double getSuspensionPosition(Wheel target) {
		return this.motion.getPressure(target)/1000f;
	}
	public double getSuspensionVelocity(Wheel target) {
		return this.motion.getTemperature(target);
	}
	private double getSuspensionAcceleration(Wheel target) {
		return this.motion.getWear(target);
	}
	/**
	 * Returns the same getWear value as getSuspensionAcceleration.
	 */
	public final double getWheelLoad(Wheel target) {
		return this.motion.getWear(target);
	}
	public final double getWheelSpeed(Wheel target) {
		return this.motion.getSpeed(target);
	}
	public final double getWheelSlip(Wheel target) {
		return this.motion.getAngle(target);
	}
	/**
	 * For slots 0..21, a car whose three rotation components are all below 1e-05 in size falls
	 * back to the telemetry speed. Otherwise the result is the vector length times 3.6, the m/s to
	 * km/h factor. Example: (30, 0, 40) has length 50, giving 180. Out of range, debug mode throws
	 * and normal mode gives 0.
	 */
	public final double getSpeedKmh(int carIdx) {
		if(carIdx >= 0 && carIdx < 22) {
			// a car without motion data falls back to the telemetry speed
			if(Math.abs(this.motion.getCar(carIdx).getRotA()) < 1e-05 &&
					Math.abs(this.motion.getCar(carIdx).getRotB()) < 1e-05 &&
					Math.abs(this.motion.getCar(carIdx).getRotC()) < 1e-05) return this.carTelemetry.getTelemetryData(carIdx).getTypeId(); 
			// The zero check and this time-trial branch sit outside the try, so a null motion car
			// throws from there. Only the last formula turns a NullPointerException into 0.
			if(SessionType8.fromId(this.getSessionTypeId()).isTimeTrial() && carIdx != this.getPlayerIndex()) return 3.6d*Math.sqrt(Math.pow(this.motion.getCar(carIdx).getRotA(),2d) + 
					Math.pow(this.motion.getCar(carIdx).getRotB(),2d) + Math.pow(this.motion.getCar(carIdx).getRotC(), 2d));
			try {
				return 3.6d*Math.sqrt(Math.pow(this.motion.getCar(carIdx).getRotA(),2d) + 
						Math.pow(this.motion.getCar(carIdx).getRotB(),2d) + Math.pow(this.motion.getCar(carIdx).getRotC(), 2d));
			} catch(NullPointerException e) {
				return 0d;
			}
		}
		if(RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("bad index: " + carIdx);
		return 0d;
	}
	/**
	 * Leaves out the second rotation component. Example: (30, 5, 40) gives 3.6 times 50, which is
	 * 180.
	 */
	public final double getHorizontalSpeed(int carIdx) {
		try {
			return 3.6d*Math.sqrt(Math.pow(this.motion.getCar(carIdx).getRotA(),2d) + Math.pow(this.motion.getCar(carIdx).getRotC(), 2d));
		} catch(NullPointerException e) {
			return 0d;
		}
	}
	/**
	 * The same vector length without the 3.6 scale.
	 */
	public final double getTotalSpeed(int carIdx) {
		try {
			return Math.sqrt(Math.pow(this.motion.getCar(carIdx).getRotA(),2d) + 
					Math.pow(this.motion.getCar(carIdx).getRotB(),2d) + Math.pow(this.motion.getCar(carIdx).getRotC(), 2d));
		} catch(NullPointerException e) {
			return 0d;
		}
	}
	/**
	 * The g-force and yaw getters are bounded by FeedParams.getCarCount and also return 0 for a
	 * null motion car.
	 */
	public final double getGForceLongitudinal(int carIdx) {
		if(carIdx < 0 || carIdx >= FeedParams.getCarCount() || this.motion.getCar(carIdx) == null) return 0d;
		return this.motion.getCar(carIdx).getSpeedB();
	}
	public final double getGForceLateral(int carIdx) {
		if(carIdx < 0 || carIdx >= FeedParams.getCarCount() || this.motion.getCar(carIdx) == null) return 0d;
		return this.motion.getCar(carIdx).getSpeedA();
	}
	public final double getYaw(int carIdx) {
		if(carIdx < 0 || carIdx >= FeedParams.getCarCount() || this.motion.getCar(carIdx) == null) return 0d;
		return this.motion.getCar(carIdx).getYaw();
	}
	public final ParticipantsPacket2022 getParticipants() {
		return this.participants;
	}
	public final void setParticipants(ParticipantsPacket2022 participants) {
		this.participants = participants;
	}
	public final String getDriverName(int playerIndex) {
		return this.participants.getDriver(playerIndex).describeCompact();
	}
	/**
	 * Returns the participants packet's getLeaderIndex as the count.
	 */
	public final int getParticipantCount() {
		return this.participants.getLeaderIndex();
	}
	/**
	 * Looks the entry up through getDriverById, not getDriver as the other participant getters do.
	 */
	public final DriverData getParticipantEntry(int carIdx) {
		return this.participants.getDriverById(carIdx);
	}
	public final String getDriverShortName(int carIdx) {
		return this.participants.getDriver(carIdx).describeNumbered();
	}
	public final String getNationality(int carIdx) {
		return this.participants.getDriver(carIdx).describe();
	}
	/**
	 * Reads getTeamId, as the timing pass does for driver ids. Any exception, including a bad
	 * player index, gives 0.
	 */
	public final int getPlayerDriverId() {
		try {
			return this.participants.getDriver(this.getPlayerIndex()).getTeamId();
		} catch(Exception e) {
			return 0;
		}
	}
	/**
	 * In range, a telemetry setting of 0 counts as human and any other value does not. An index
	 * outside the range counts as human.
	 */
	public final boolean isHuman(int carIdx) {
		if(carIdx >= 0 && carIdx < FeedParams.getMaxCars2022())
			if(this.participants.getDriver(carIdx).getTelemetrySetting() == 0)
				return true;
			else return false;
		return true;
	}
	/**
	 * A missing entry, non-public telemetry or any exception each count as hidden. The stack trace
	 * is printed only in debug mode.
	 */
	public final boolean isParticipantHidden(int playerIndex) {
		try {
			if(this.getParticipantEntry(playerIndex) == null) return true;
			if(!this.getParticipantEntry(playerIndex).isTelemetryPublic()) return true;
			return false;
		} catch(Exception e) {
			if(RaceTelemetryHub.isDebugMode()) e.printStackTrace(System.out);
			return true;
		}
	}
	/**
	 * getTeamId and getDriverId read the participant fields the other way round, matching how
	 * updateTimingTable uses them. Both return -1 on failure.
	 */
	public final int getTeamId(int carIdx) {
		try {
			return this.participants.getDriver(carIdx).getDriverId();
		} catch(NullPointerException e) {
			return -1;
		}
	}
	public final int getDriverId(int carIdx) {
		try {
			if(carIdx < 0 || carIdx >= FeedParams.getMaxCars2022()) return -1;
			return this.participants.getDriver(carIdx).getTeamId();
		} catch(NullPointerException e) {
			return -1;
		}
	}
	/**
	 * Returns the participant's race number, or -1 out of range or when the entry is missing.
	 */
	public final int getSlotIndex(int carIdx) {
		try {
			if(carIdx < 0 || carIdx >= FeedParams.getMaxCars2022()) return -1;
			return this.participants.getDriver(carIdx).getRaceNumber();
		} catch(NullPointerException e) {
			return -1;
		}
	}
	public final SessionPacket2022 getSession() {
		return this.session;
	}
	public final void setSession(SessionPacket2022 session) {
		this.session = session;
	}
	public final String[] getSessionStrings() {
		return this.session.toStrings(false);
	}
	/**
	 * Both spectator index getters return the session's getBrakeBias, the value getPlayerIndex
	 * uses while spectating.
	 */
	public final int getSpectatorCarIndex() {
		return this.session.getBrakeBias();
	}
	public final int getSessionElapsed() {
		return this.session.getNumMarshalZones();
	}
	public final String[] getTrackLabels() {
		return this.session.formatMarshalZoneStrings();
	}
	public final int getSafetyCarStatus() {
		return this.session.getSafetyCarMode().getId();
	}
	public final WeatherForecastSample2022 getWeatherForecastSample(int index) {
		return this.session.getWeatherForecastSample(index);
	}
	/**
	 * Returns the session's getBrakePressure as the track length, with 0 when the session is
	 * missing.
	 */
	public final int getTrackLength() {
		try {
			return this.session.getBrakePressure();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	public final Weather getWeather() {
		return Weather.fromCode(this.session.getFrontWing());
	}
	private int getNetworkGame() {
		try {
			return this.session.getPitSpeedLimit();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	/**
	 * Only the value 1 counts as a network game. A missing session reads as 0 and so gives false.
	 */
	public final boolean isNetworkGame() {
		if(this.getNetworkGame() == 0x01) return true;
		else return false;
	}
	/**
	 * Time trial always gives 20 laps and qualifying 10. Practice divides the session's track
	 * temperature value by 120 with integer division, e.g. 3600 gives 30 and 7199 gives 59. Any
	 * other session type uses getOffThrottle.
	 */
	public final int getTotalLaps() {
		try {
			if(SessionDescriptor.isTimeTrialCode(this.session.getSessionTypeId())) return 20;
			if(SessionDescriptor.isPracticeCode(this.session.getSessionTypeId())) return this.session.getTrackTemp()/120;
			if(SessionDescriptor.isQualifyingCode(this.session.getSessionTypeId())) return 10;
			return this.session.getOffThrottle();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	/**
	 * 0 gives "PERFECT", 1 gives "APPROXIMATE" and any other value gives an empty label. A missing
	 * session throws.
	 */
	public final String getAccuracyLabel() {
		if(this.session.getDamageLevel() == 0) return "PERFECT";
		else if(this.session.getDamageLevel() == 1) return "APPROXIMATE";
		else return "";
	}
	public final int getPitWindowStart() {
		return this.session.getBrakeDuct();
	}
	public final int getPitWindowEnd() {
		return this.session.getGearSetting();
	}
	public final int getPitStopsRequired() {
		return this.session.getTyreStrategy();
	}
	public final int getPitLossTime() {
		return this.session.getWearLevel();
	}
	public final boolean isSpectating() {
		return this.session.isPitLimiter();
	}
	public final int getSpectatedCarIndex() {
		return this.session.getBrakeBias();
	}
	/**
	 * Only the value 1 counts as a safety car.
	 */
	public final boolean isDuringSafetyCar() {
		if(this.session.getPitStrategy() == 0x01) return true;
		else return false;
	}
	public final boolean isRedFlag() {
		return this.session.isFuelAdjusted();
	}
	public final boolean isVirtualSafetyCar() {
		return this.session.isMultiStop();
	}
	public final boolean isPitLaneOpen() {
		return this.session.isAutoGearbox();
	}
	public final boolean isPitLaneBlocked() {
		return this.session.isAutoClutch();
	}
	public final boolean isFormationLap() {
		return this.session.isAutoBrake();
	}
	public final boolean isSpectatorMode() {
		return this.session.isTrackLimit();
	}
	public final double getSessionDistance() {
		return this.session.getSessionDistance();
	}
	public final SafetyCarStatus5 getSessionStatus() {
		return this.session.getSafetyCarMode();
	}
	public final int getTrackId() {
		try {
			return this.session.getTrackId();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	public final int getSessionTypeId() {
		try {
			return this.session.getSessionTypeId();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	private int getWeatherId() {
		try {
			return this.session.getWeatherCode();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	/**
	 * Out-of-range slots give false and change nothing. Otherwise the slot is replaced.
	 */
	public final boolean setSessionHistory(int carIdx,PacketSessionHistory packet) {
		if(carIdx < 0 || carIdx >= this.sessionHistories.length) return false;
		this.sessionHistories[carIdx] = packet;
		return true;
	}
	public final PacketSessionHistory getSessionHistory(int carIdx) {
		if(carIdx < 0 || carIdx >= this.sessionHistories.length) return null;
		return this.sessionHistories[carIdx];
	}
	/**
	 * The header is decoded from the first 24 bytes; copyOfRange pads a shorter array with zeros.
	 * For setups, classification, lobby and damage the result is the header's first 10 strings
	 * followed by a fixed count per car: 22, 35, 6 and 30. Classification and lobby add one count
	 * string. Example: with N cars the setups array needs 10 plus 22 times N slots, so stringCount
	 * must be at least that or arraycopy throws.
	 */
	public static String[] parsePacket(byte[] data) {
		PacketHeader2022 header = new PacketHeader2022(Arrays.copyOfRange(data, 0, 24));
		switch(header.getPacketType()) {
		case Motion: 
			return (new MotionData(data)).toStrings();
		case Session:
			return (new SessionPacket2022(data)).toStringArray();
		case LapData:
			return (new LapDataPacket2022(data)).toStringArray();
		case Event:
			return (new Event2(data)).toStringArray();
		case Participants:
			return (new ParticipantsPacket2022(data)).toStrings();
		case CarSetups:
			CarSetupsPacket2022 setupsPacket = new CarSetupsPacket2022(data);
			String[] setupData = new String[CarSetupsPacket2022.stringCount];
			int pos = 0;
			System.arraycopy(setupsPacket.header.toStringArray(), 0, setupData, 0, 10);
			pos += 10;
			for(int i=0; i<FeedParams.getMaxCars2022(); i++) {
				System.arraycopy(setupsPacket.setups[i].toStrings(), 0, setupData, pos, 22);
				pos += 22;
			}
			return setupData;
		case CarTelemetry:
			return (new CarTelemetryPacket2022(data)).toStrings();
		case CarStatus:
			return (new CarStatusPacket2022(data)).toStrings();
		case FinalClassification:
			FinalClassification classificationPacket = new FinalClassification(data);
			String[] classificationData = new String[FinalClassification.defaultSize];
			pos = 0;
			System.arraycopy(classificationPacket.header.toStringArray(), 0, classificationData, 0, 10);
			pos += 10;
			classificationData[pos++] = Integer.toString(classificationPacket.numLaps);
			for(int i=0; i<FeedParams.getMaxCars2022(); i++) {
				System.arraycopy(classificationPacket.drivers[i].toStrings(), 0, classificationData, pos, 35);
				pos += 35;
			}
			return classificationData;
		case LobbyInfo:
			LobbyInfoPacket2022 lobbyPacket = new LobbyInfoPacket2022(data);
			String[] lobbyData = new String[LobbyInfoPacket2022.defaultValue];
			pos = 0;
			System.arraycopy(lobbyPacket.header.toStringArray(), 0, lobbyData, 0, 10);
			pos += 10;
			lobbyData[pos++] = Integer.toString(lobbyPacket.numPlayers);
			for(int i=0; i<FeedParams.getMaxCars2022(); i++) {
				System.arraycopy(lobbyPacket.players[i].toStrings(), 0, lobbyData, pos, 6);
				pos += 6;
			}
			return lobbyData;
		case CarDamage:
			CarDamagePacket2022 damagePacket = new CarDamagePacket2022(data);
			String[] damageData = new String[CarDamagePacket2022.stringLength];
			pos = 0;
			System.arraycopy(damagePacket.header.toStringArray(), 0, damageData, 0, 10);
			pos += 10;
			for(int i=0; i<FeedParams.getMaxCars2022(); i++) {
				System.arraycopy(damagePacket.cars[i].toStrings(), 0, damageData, pos, 30);
				pos += 30;
			}
			return damageData;
		case SessionHistory:
			PacketSessionHistory historyPacket = new PacketSessionHistory(data);
			return historyPacket.toStrings();
		// An unknown type throws in debug mode, with the packet id in the message, and otherwise
		// gives an empty array.
		default: 
			if(RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("Uknown id: " + header.getPacketId());
			else return new String[0];
		}
	}
	/**
	 * Counts every construction, not the instances still in use.
	 */
	public static long getInstanceCount() {
		return F12022Data.instanceCounter;
	}
	/**
	 * The aliases below forward to the getters named in their bodies, so they share those getters'
	 * bounds and fallbacks.
	 */
	public final boolean isSessionLinked() { return isSpectating(); }
	/**
	 * Returns the telemetry packet's suggested gear.
	 */
	public final int getCarTelemetryCount() { return this.carTelemetry.getSuggestedGear(); }
	/**
	 * Bounded by FeedParams.getCarCount, through getWheelBrakeRate.
	 */
	public final double getPresence(int carIdx, Wheel target) { return getWheelBrakeRate(carIdx, target); }
	public final Color getOutlineColor(int carIdx) { return getTeamColor(carIdx); }
	public final double getSurfaceTemperature(int carIdx, Wheel target) { return getWheelSurfaceTemp(carIdx, target); }
	public final double getInnerTemperature(int carIdx, Wheel target) { return getWheelPressureCount(carIdx, target); }
	/**
	 * Returns the speed in km/h from getSpeedKmh, including its debug-mode throw for a bad index.
	 */
	public final double getSuspensionScale(int carIdx) { return getSpeedKmh(carIdx); }
	public final double getBarHeight(int carIdx, Wheel target) { return getWheelDamage(carIdx, target); }
	// The player's frame; buildSnapshot always uses the player index, which is all the timer passes.
	public final CarTelemetry getCarData(int carIdx) { return this.buildSnapshot(); }
	// Longitudinal acceleration in g, as the snapshot takes it; the timer compares it with the alert threshold.
	public final double getAlertValue(int carIdx) { return this.getGForceLongitudinal(carIdx); }
	// The raw data view's steering angle line: the player ratio the motion packet gives.
	public final double getSteeringAngle() { return this.getAccelerationRatio(); }
	// The front wheels' angle (rad); the motion packet sends it for the player's car only, so any other car gives 0.
	public final double getFrontWheelAngle(final int car) { return car == this.getPlayerIndex() ? this.getFrontWingAngle() : 0.0; }
	// The engine temperature (deg C) the car telemetry packet sends, for the Driving view's engine box.
	public final int getEngineTempC(int carIdx) { return this.carTelemetry.getTelemetryData(carIdx).getMass(); }
}
