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
 * Holds the latest packet of each kind and turns them into snapshots and into PacketWriter's
 * per-car tables. The event logs, event slots and event history are static, so every instance
 * shares them with every other.
 */
public final class F12022Data {
	private static long instanceCounter = 0;
	private final long instanceId;
	public F12022Data() {
		this.header = new PacketHeader5();
		this.carDamage = new SessionData4();
		this.carSetups = new CarSetupsPacket4();
		this.carStatus = new CarStatusPacket5();
		this.carTelemetry = new CarTelemetryPacket5();
		this.eventData = new EventRecordV2();
		this.finalClassification = new PitSamples();
		this.lapData = new LapDataPacket4();
		this.lobbyInfo = new LobbyInfoPacket3();
		this.motion = new MotionData();
		this.participants = new ParticipantData2();
		this.session = new CarSetup16();
		this.sessionHistories = new PacketSessionHistory[22];
		for(int i=0; i<this.sessionHistories.length; i++)
			this.sessionHistories[i] = new PacketSessionHistory();
		// Each new instance replaces the shared event logs and history, so anything logged through
		// an earlier instance is dropped here.
		for(int i=0; i<F12022Data.eventLogs.length; i++)
			F12022Data.eventLogs[i] = new PacketQueue(this);
		F12022Data.eventHistory = new BoundedList(40);
		// Ids follow construction order starting at 0, and getInstanceCount returns the next id to
		// be handed out.
		instanceId = instanceCounter++;
	}
	/**
	 * Returns the snapshot even if a getter throws part way. Fields after the failing one then
	 * keep their defaults.
	 */
	public final CarTelemetry buildSnapshot() {
		CarTelemetry currentSnapshot = new CarTelemetry();
		try {
			final int playerIndex = this.getPlayerIndex();
			// While spectating, only the track, session type and weather are filled in.
			if(this.session.isSpectating()) {
				this.session.getSpectatorCarIndex();
				currentSnapshot.setTrackId(this.getTrackId());
				currentSnapshot.setTrackLength(this.getTrackLength());
				currentSnapshot.setSessionType(this.getSessionTypeId());
				currentSnapshot.setWeather(this.getWeatherId());
				return currentSnapshot;
			}
			currentSnapshot.setCurrentLapTime(this.getCurrentLapTime(playerIndex));
			currentSnapshot.setSector1Time(this.getSector1Time(playerIndex));
			currentSnapshot.setSector2Time(this.getSector2Time(playerIndex));
			currentSnapshot.setTotalDistance(this.getTotalDistance(playerIndex));
			currentSnapshot.setDeltaTime(this.getDeltaTime(playerIndex));
			currentSnapshot.setLapNumber(this.getLapNumber(playerIndex));
			currentSnapshot.setSpeed(this.getSpeedKmh(playerIndex));
			currentSnapshot.setThrottleInput(this.getThrottleInput(playerIndex));
			currentSnapshot.setSteering(this.getSteeringInput(playerIndex));
			currentSnapshot.setClutch(this.getClutchPercent(playerIndex));
			currentSnapshot.setThrottle(this.getThrottleInputPercent(playerIndex));
			currentSnapshot.setGear(this.getGearInput(playerIndex));
			currentSnapshot.setRpm(this.getRpm(playerIndex));
			currentSnapshot.setGForceLateral(this.getGForceLateral(playerIndex));
			currentSnapshot.setGForceLongitudinal(this.getGForceLongitudinal(playerIndex));
			currentSnapshot.setGForceVertical(playerIndex >= 0 && playerIndex < Limits.getCarCount() && this.motion.getCar(playerIndex) != null ? this.motion.getCar(playerIndex).getGForceVertical() : 0d);
			currentSnapshot.setPosX(playerIndex >= 0 && playerIndex < Limits.getCarCount() ? this.motion.getCar(playerIndex).getPosX() : 0d);
			currentSnapshot.setPosY(playerIndex >= 0 && playerIndex < Limits.getCarCount() ? this.motion.getCar(playerIndex).getPosY() : 0d);
			currentSnapshot.setPosZ(playerIndex >= 0 && playerIndex < Limits.getCarCount() ? this.motion.getCar(playerIndex).getPosZ() : 0d);
			currentSnapshot.setGrip(this.getTyreGrip(playerIndex));
			currentSnapshot.setPitStatus(this.getPitStatus(playerIndex));
			currentSnapshot.setEngineTemp(this.getEngineTemp(playerIndex));
			currentSnapshot.setResultStatus(this.getResultStatus(playerIndex));
			currentSnapshot.setCarPosition(this.getCarPosition(playerIndex));
			currentSnapshot.setPenaltySeconds(this.getPenaltySeconds(playerIndex));
			currentSnapshot.setTotalLaps(this.getTotalLaps());
			currentSnapshot.setTrackLength(this.getTrackLength());
			// Unlike most fields here, these direct lookups are unguarded. A missing entry throws
			// into the catch below and ends the fill at this point.
			currentSnapshot.setLastLapTime(this.lapData.getLapData(playerIndex).getLastLapTime());
			currentSnapshot.setFuelRemaining(this.getFuelRemaining(playerIndex));
			currentSnapshot.setBallast(this.getCarSetupEntry(playerIndex).getBallast());
			currentSnapshot.setBrakeBias(this.getBrakeBias(playerIndex));
			currentSnapshot.setTyreSetId(this.getTyreSetId(playerIndex));
			currentSnapshot.setPenaltyCount(this.getPenaltyCount(playerIndex));
			currentSnapshot.setSessionType(this.getSessionTypeId());
			currentSnapshot.setWeather(this.getWeatherId());
			currentSnapshot.setTeamId(this.getTeamId(playerIndex));
			currentSnapshot.setTrackId(this.getTrackId());
			currentSnapshot.setFlagState(this.getFlagState(playerIndex));
			// A validity code of 0 means valid, and any other code means invalid.
			if(this.getLapValidity(playerIndex) == 0)
				currentSnapshot.setLapValidity(Validity.VALID);
			else currentSnapshot.setLapValidity(Validity.INVALID);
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
			currentSnapshot.setTyreTemperature(Wheel.REAR_LEFT, this.getWheelSurfaceTemp(playerIndex, Wheel.REAR_LEFT));
			currentSnapshot.setTyreTemperature(Wheel.REAR_RIGHT, this.getWheelSurfaceTemp(playerIndex, Wheel.REAR_RIGHT));
			currentSnapshot.setTyreTemperature(Wheel.FRONT_LEFT, this.getWheelSurfaceTemp(playerIndex, Wheel.FRONT_LEFT));
			currentSnapshot.setTyreTemperature(Wheel.FRONT_RIGHT, this.getWheelSurfaceTemp(playerIndex, Wheel.FRONT_RIGHT));
			currentSnapshot.setTyreSurface(Wheel.REAR_LEFT, this.getWheelPressureCount(playerIndex, Wheel.REAR_LEFT));
			currentSnapshot.setTyreSurface(Wheel.REAR_RIGHT, this.getWheelPressureCount(playerIndex, Wheel.REAR_RIGHT));
			currentSnapshot.setTyreSurface(Wheel.FRONT_LEFT, this.getWheelPressureCount(playerIndex, Wheel.FRONT_LEFT));
			currentSnapshot.setTyreSurface(Wheel.FRONT_RIGHT, this.getWheelPressureCount(playerIndex, Wheel.FRONT_RIGHT));
			currentSnapshot.setFuelMix(this.getFuelMixValue(playerIndex));
			currentSnapshot.setWheelDamage(Wheel.REAR_LEFT, this.getWheelDamage(playerIndex, Wheel.REAR_LEFT));
			currentSnapshot.setWheelDamage(Wheel.REAR_RIGHT, this.getWheelDamage(playerIndex, Wheel.REAR_RIGHT));
			currentSnapshot.setWheelDamage(Wheel.FRONT_LEFT, this.getWheelDamage(playerIndex, Wheel.FRONT_LEFT));
			currentSnapshot.setWheelDamage(Wheel.FRONT_RIGHT, this.getWheelDamage(playerIndex, Wheel.FRONT_RIGHT));
			currentSnapshot.setWheelDamageCount(Wheel.REAR_LEFT, this.getWheelDamageCount(playerIndex, Wheel.REAR_LEFT));
			currentSnapshot.setWheelDamageCount(Wheel.REAR_RIGHT, this.getWheelDamageCount(playerIndex, Wheel.REAR_RIGHT));
			currentSnapshot.setWheelDamageCount(Wheel.FRONT_LEFT, this.getWheelDamageCount(playerIndex, Wheel.FRONT_LEFT));
			currentSnapshot.setWheelDamageCount(Wheel.FRONT_RIGHT, this.getWheelDamageCount(playerIndex, Wheel.FRONT_RIGHT));
			currentSnapshot.setBrakeTemp(this.getBrakeTemp(playerIndex));
			currentSnapshot.setTyreTemp(this.getTyreTemp(playerIndex));
			currentSnapshot.setSurfaceTemp(this.getSurfaceTemp(playerIndex));
			currentSnapshot.setErsMode(this.getErsMode(playerIndex));
			currentSnapshot.setTyreAge(this.getTyreAge(playerIndex));
			currentSnapshot.setYaw(this.getYaw(playerIndex));
			currentSnapshot.setRoll(playerIndex >= 0 && playerIndex < Limits.getCarCount() && this.motion.getCar(playerIndex) != null ? this.motion.getCar(playerIndex).getRoll() : 0d);
			currentSnapshot.setPitch(playerIndex >= 0 && playerIndex < Limits.getCarCount() && this.motion.getCar(playerIndex) != null ? this.motion.getCar(playerIndex).getPitch() : 0d);
			currentSnapshot.setBrakeTemperature(Wheel.REAR_LEFT, this.carTelemetry.getTelemetryData(playerIndex).getBrakeTemperature(Wheel.REAR_LEFT));
			currentSnapshot.setBrakeTemperature(Wheel.REAR_RIGHT, this.carTelemetry.getTelemetryData(playerIndex).getBrakeTemperature(Wheel.REAR_RIGHT));
			currentSnapshot.setBrakeTemperature(Wheel.FRONT_LEFT, this.carTelemetry.getTelemetryData(playerIndex).getBrakeTemperature(Wheel.FRONT_LEFT));
			currentSnapshot.setBrakeTemperature(Wheel.FRONT_RIGHT, this.carTelemetry.getTelemetryData(playerIndex).getBrakeTemperature(Wheel.FRONT_RIGHT));
			currentSnapshot.setWheelSlip(Wheel.REAR_LEFT, this.motion.getWheelSlip(Wheel.REAR_LEFT));
			currentSnapshot.setWheelSlip(Wheel.REAR_RIGHT, this.motion.getWheelSlip(Wheel.REAR_RIGHT));
			currentSnapshot.setWheelSlip(Wheel.FRONT_LEFT, this.motion.getWheelSlip(Wheel.FRONT_LEFT));
			currentSnapshot.setWheelSlip(Wheel.FRONT_RIGHT, this.motion.getWheelSlip(Wheel.FRONT_RIGHT));
			currentSnapshot.setBrakeRate(Wheel.REAR_LEFT, this.getWheelBrakeRate(playerIndex, Wheel.REAR_LEFT));
			currentSnapshot.setBrakeRate(Wheel.REAR_RIGHT, this.getWheelBrakeRate(playerIndex, Wheel.REAR_RIGHT));
			currentSnapshot.setBrakeRate(Wheel.FRONT_LEFT, this.getWheelBrakeRate(playerIndex, Wheel.FRONT_LEFT));
			currentSnapshot.setBrakeRate(Wheel.FRONT_RIGHT, this.getWheelBrakeRate(playerIndex, Wheel.FRONT_RIGHT));
			currentSnapshot.setFrontWheelsAngle(0d);
			currentSnapshot.setWheelTempC(Wheel.FRONT_LEFT, this.getWheelTempC(playerIndex, Wheel.FRONT_LEFT));
			currentSnapshot.setWheelTempC(Wheel.FRONT_RIGHT, this.getWheelTempC(playerIndex, Wheel.FRONT_RIGHT));
			currentSnapshot.setWheelTempC(Wheel.REAR_LEFT, this.getWheelTempC(playerIndex, Wheel.REAR_LEFT));
			currentSnapshot.setWheelTempC(Wheel.REAR_RIGHT, this.getWheelTempC(playerIndex, Wheel.REAR_RIGHT));
			currentSnapshot.setWheelDeflection(Wheel.FRONT_LEFT, 0d);
			currentSnapshot.setWheelDeflection(Wheel.FRONT_RIGHT, 0d);
			currentSnapshot.setWheelDeflection(Wheel.REAR_LEFT, 0d);
			currentSnapshot.setWheelDeflection(Wheel.REAR_RIGHT, 0d);
			currentSnapshot.setErsDeployed(this.getErsDeployed(playerIndex));
			currentSnapshot.setFuelCapacity(this.getFuelCapacity(playerIndex));
			currentSnapshot.setClutchRaw(this.getClutchRaw(playerIndex));
			currentSnapshot.setTankLevel(this.carStatus.getCarStatus(playerIndex).getTankLevel());
			currentSnapshot.setButtonStatus(this.carTelemetry.getButtonStatus());
			currentSnapshot.setEngineHealth(this.getEngineHealth(playerIndex));
			currentSnapshot.setEngineTemperature(this.getEngineTemperature(playerIndex));
			currentSnapshot.setEngineWear(this.getEngineWear(playerIndex));
			currentSnapshot.setErsWear(this.getErsWear(playerIndex));
			currentSnapshot.setGearboxHealth(this.getGearboxHealth(playerIndex));
			this.lapData.getLapData(playerIndex).getCurrentSector();
			currentSnapshot.setLocalVelocity(Axis.X, this.getLocalMotionAxis(playerIndex, Axis.X));
			currentSnapshot.setLocalVelocity(Axis.Y, this.getLocalMotionAxis(playerIndex, Axis.Y));
			currentSnapshot.setLocalVelocity(Axis.Z, this.getLocalMotionAxis(playerIndex, Axis.Z));
			currentSnapshot.setAngularVelocity(Axis.X, this.motion.getAngularVelocityX());
			currentSnapshot.setAngularVelocity(Axis.Y, this.motion.getAngularVelocityY());
			currentSnapshot.setAngularVelocity(Axis.Z, this.motion.getAngularVelocityZ());
			currentSnapshot.setVelocity(Axis.X, this.getMotionAxisValue(playerIndex, Axis.X));
			currentSnapshot.setVelocity(Axis.Y, this.getMotionAxisValue(playerIndex, Axis.Y));
			currentSnapshot.setVelocity(Axis.Z, this.getMotionAxisValue(playerIndex, Axis.Z));
			currentSnapshot.setDrsState(this.getDrsState(playerIndex));
			currentSnapshot.setFuelRate(this.getFuelRate(playerIndex));
		} catch(Exception e) {
			RaceTelemetryHub.logException(e);
		}
		return currentSnapshot;
	}
	public final TelemetryFrame2 buildCarSnapshot(int index) {
		TelemetryFrame2 currentSnapshot = new TelemetryFrame2();
		currentSnapshot.setSessionTime(this.header.getSessionTime());
		currentSnapshot.setTotalDistance(this.getTotalDistance(index));
		currentSnapshot.setSteering(this.getSteeringInput(index));
		currentSnapshot.setThrottle(this.getThrottleInputPercent(index));
		currentSnapshot.setGear(this.getGearInput(index));
		currentSnapshot.setThrottleInput(this.getThrottleInput(index));
		currentSnapshot.setSpeed(this.getSpeedKmh(index));
		currentSnapshot.setRpm(this.getRpm(index));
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
	 * Fills PacketWriter in four independent passes: timing, live state, setup, then names. Each
	 * pass and each car has its own try, so one car with missing data doesn't stop the other cars
	 * or the later passes.
	 */
	public final void updateTimingTable() {
		try {
			HashMap<Integer, Boolean> usedIds = new HashMap<>();
			if(this.motion != null && this.lapData != null && this.participants != null && this.carStatus != null)
				for(int carIndex=0; carIndex<22 && carIndex < PacketWriter.getCarCapacity(); carIndex++) {
					try {
						int kaku = this.participants.getDriver(carIndex).getDriverId();
						PacketWriter.setPositionX(carIndex,this.motion.getCar(carIndex).getComponent(Axis.X));
						PacketWriter.setPositionY(carIndex,this.motion.getCar(carIndex).getComponent(Axis.Y));
						PacketWriter.setPositionZ(carIndex,this.motion.getCar(carIndex).getComponent(Axis.Z));
						PacketWriter.setTotalDistance(carIndex,this.lapData.getLapData(carIndex).getTotalDistance());
						PacketWriter.setLastLapTime(carIndex,this.lapData.getLapData(carIndex).getLastLapTime());
						// In time trial every other car shows the player's current lap time. If
						// the player's lap data is missing, that becomes -1.
						if(FeedType.fromFeedCode(this.getSessionTypeId()).isTimeTrial() && carIndex != this.getPlayerIndex()) 
							try {
								PacketWriter.setCurrentLapTime(carIndex,this.lapData.getLapData(this.getPlayerIndex()).getCurrentLapTime());
							} catch(NullPointerException e) {
								PacketWriter.setCurrentLapTime(carIndex,-1d);
							}
						else PacketWriter.setCurrentLapTime(carIndex,this.lapData.getLapData(carIndex).getCurrentLapTime());
						// bestSector1LapNum is 1-based, so it is shifted to a 0-based lap index.
						// The stored value is divided by 1000, e.g. 83456 becomes 83.456. It is 0
						// when the car index is out of range, the lap number is 0, or that lap is
						// absent.
						PacketWriter.setBestLapTime(carIndex,
								carIndex >= 0 && carIndex < this.sessionHistories.length  ? 
										this.sessionHistories[carIndex].bestSector1LapNum - 1 >= 0 ? 
												this.sessionHistories[carIndex].getLap(this.sessionHistories[carIndex].bestSector1LapNum - 1) != null ?
														this.sessionHistories[carIndex].getLap(this.sessionHistories[carIndex].bestSector1LapNum - 1).bestLap/1000d : 0d : 0d : 0d);
						PacketWriter.setDeltaTime(carIndex,this.lapData.getLapData(carIndex).getDeltaTime());
						// ids that are already taken or negative get a unique fallback id
						if(usedIds.containsKey(kaku) || kaku < 0) kaku = carIndex + 977;
						// For example, car 4 whose id is already taken is sent as 981.
						PacketWriter.setCarId(carIndex,kaku);
						// The id actually used is recorded, so a later car with the same game id
						// also falls back.
						usedIds.put(kaku, true);
						PacketWriter.setTeamId(carIndex,this.participants.getDriver(carIndex).getTeamId());
						// Inactive cars in time trial are ranked by slot instead, e.g. car 0 is
						// placed 1 and car 5 is placed 6.
						if(this.lapData.getLapData(carIndex).isInactive() && FeedType.fromFeedCode(this.getSessionTypeId()).isTimeTrial()) PacketWriter.setCarPosition(carIndex,carIndex + 1);
						else PacketWriter.setCarPosition(carIndex,this.lapData.getLapData(carIndex).getCarPosition());
						// A finished car shows one lap past its last, e.g. finishing on lap 57
						// shows 58.
						PacketWriter.setLapNumber(carIndex,this.lapData.getLapData(carIndex).getLapStatus() == ResultStatus2.FINISHED ? this.lapData.getLapData(carIndex).getLapNumber() + 1 : this.lapData.getLapData(carIndex).getLapNumber());
						PacketWriter.setFuelMix(carIndex,this.carStatus.getCarStatus(carIndex).getFuelMix());
						PacketWriter.setStatusFlags(carIndex,this.carStatus.getCarStatus(carIndex).getStatusFlags());
						PacketWriter.setResultStatus(carIndex, this.lapData.getLapData(carIndex).getResultStatus());
						PacketWriter.setPitStatus(carIndex, this.lapData.getLapData(carIndex).getPitStatus());
						PacketWriter.setSector1Time(carIndex, this.getSector1Time(carIndex));
						PacketWriter.setSector2Time(carIndex, this.getSector2Time(carIndex));
						PacketWriter.setCurrentSector(carIndex,this.lapData.getLapData(carIndex).getCurrentSector());
						// Maps the id that was actually sent, fallback included, back to this car
						// slot.
						PacketWriter.setIndexForId(kaku, carIndex);
					} catch(Exception e) {
						RaceTelemetryHub.logException(e);
					}
				}
		} catch(Exception e) {
			RaceTelemetryHub.logException(e);
		}
		try {
			for(int carIndex=0; carIndex<22; carIndex++) 
				try {
					PacketWriter.setLastDriverId(carIndex,PacketWriter.getDriverId(carIndex));
					PacketWriter.setSpeed(carIndex,this.getSpeedKmh(carIndex));
					PacketWriter.setEngineTemp(carIndex,this.carStatus.getCarStatus(carIndex).getEngineTemp());
					PacketWriter.setErsMode(carIndex, this.carStatus.getCarStatus(carIndex).getErsMode());
					PacketWriter.setTyreTemp(carIndex,this.carStatus.getCarStatus(carIndex).getTyreTemp());
					PacketWriter.setBrakeTemp(carIndex, this.carStatus.getCarStatus(carIndex).getBrakeTemp());
					PacketWriter.setSurfaceTemp(carIndex, this.carStatus.getCarStatus(carIndex).getSurfaceTemp());
					PacketWriter.setTyreAge(carIndex, this.carStatus.getCarStatus(carIndex).getTyreAge());
					PacketWriter.setFuelRemaining(carIndex,this.carStatus.getCarStatus(carIndex).getFuelRemaining());
					PacketWriter.setThrottle(carIndex, this.getThrottleInputPercent(carIndex));
					PacketWriter.setSteering(carIndex, this.getSteeringInput(carIndex));
					PacketWriter.setClutch(carIndex,this.getClutchPercent(carIndex));
					PacketWriter.setGear(carIndex, (double)this.carTelemetry.getTelemetryData(carIndex).getGearValue());
					PacketWriter.updateGear(carIndex);
					PacketWriter.setRpm(carIndex,this.carTelemetry.getTelemetryData(carIndex).getRpmValue());
					PacketWriter.setThrottleInput(carIndex,this.carTelemetry.getTelemetryData(carIndex).getThrottleValue());
					PacketWriter.setGrip(carIndex,this.carTelemetry.getTelemetryData(carIndex).getGrip());
					this.carStatus.getCarStatus(carIndex).getPitStatus();
					PacketWriter.updatePitStatus(carIndex);
					PacketWriter.setWheelDamage(carIndex, Wheel.FRONT_LEFT, this.getWheelDamage(carIndex, Wheel.FRONT_LEFT));
					PacketWriter.setWheelDamage(carIndex, Wheel.FRONT_RIGHT, this.getWheelDamage(carIndex, Wheel.FRONT_RIGHT));
					PacketWriter.setWheelDamage(carIndex, Wheel.REAR_LEFT, this.getWheelDamage(carIndex, Wheel.REAR_LEFT));
					PacketWriter.setWheelDamage(carIndex, Wheel.REAR_RIGHT, this.getWheelDamage(carIndex, Wheel.REAR_RIGHT));
					PacketWriter.setGForceLongitudinal(carIndex,this.motion.getCar(carIndex).getGForceLongitudinal());
					PacketWriter.setGForceLateral(carIndex,this.motion.getCar(carIndex).getGForceLateral());
					this.motion.getCar(carIndex).getGForceVertical();
					PacketWriter.updateGForceVertical(carIndex);
					PacketWriter.setWarnings(carIndex, 0);
					// A car whose AI flag is 0 counts as human, and any other value counts as
					// non-human.
					PacketWriter.setPlayerType(carIndex, this.participants.getDriver(carIndex).getAiControlled() == 0 ? PlayerType.HUMAN : PlayerType.NON_HUMAN);
					PacketWriter.setDriverState(carIndex,this.lapData.getLapData(carIndex).getDriverState());
					// An INVALID lap status hides the lap phase whatever phase the car reports.
					if(this.lapData.getLapData(carIndex).getLapStatus() == ResultStatus2.INVALID) PacketWriter.setLapPhase(carIndex, Availability.UNAVAILABLE);
					else PacketWriter.setLapPhase(carIndex, 
							switch(this.lapData.getLapData(carIndex).getLapPhase()) {
							case FLYING_LAP -> Availability.FLYING_LAP;
							case GARAGE -> Availability.IN_GARAGE;
							case IN_LAP -> Availability.IN_LAP;
							case OUT_LAP -> Availability.OUT_LAP;
							case ON_TRACK -> Availability.ON_TRACK;
							case NOT_SET -> Availability.UNAVAILABLE;
							default -> Availability.UNAVAILABLE;
							});
					PacketWriter.setActiveState(carIndex, this.lapData.getLapData(carIndex).isInactive() ? ActivityState.INACTIVE : ActivityState.ACTIVE);
					// In time trial only the player's lap validity is tracked, and every other car
					// is shown as valid.
					if(RaceTelemetryHub.getCurrentSession().isTimeTrial()) {
						if(carIndex != this.getPlayerIndex()) PacketWriter.setLapValidity(carIndex,Validity.VALID);
						else PacketWriter.setLapValidity(carIndex,this.getValidityFlagOf(carIndex));
						// Other cars count as active in time trial only after lap 1 and above 10
						// km/h. The player is always active.
						if((this.lapData.getLapData(carIndex).getLapNumber() > 1 && this.getSpeedKmh(carIndex) > 10d)
								|| carIndex == this.getPlayerIndex()) {
							PacketWriter.setActiveState(carIndex,ActivityState.ACTIVE);
							PacketWriter.setActivity(carIndex,ActivityState.ACTIVE);
							PacketWriter.setLapPhase(carIndex,Availability.FLYING_LAP);
						} else {
							PacketWriter.setActiveState(carIndex,ActivityState.INACTIVE);
							PacketWriter.setActivity(carIndex,ActivityState.INVALID);
							PacketWriter.setLapPhase(carIndex,Availability.UNAVAILABLE);
						}
						if(this.lapData.getLapData(2).getLapNumber() > 1) {
							PacketWriter.setActiveState(1,ActivityState.INACTIVE);
							PacketWriter.setActivity(1,ActivityState.INVALID);
							PacketWriter.setLapPhase(1,Availability.UNAVAILABLE);
						}
					} else {
						if(this.lapData.getLapData(carIndex).isInactive()) PacketWriter.setLapValidity(carIndex,Validity.INVALID);
						else PacketWriter.setLapValidity(carIndex,this.getValidityFlagOf(carIndex));
					}
					// Cached by slot alongside the values sent to PacketWriter.
					this.totalDistances[carIndex] = this.lapData.getLapData(carIndex).getTotalDistance();
					PacketWriter.setFlagState(carIndex,this.carStatus.getCarStatus(carIndex).getFlagState());
					PacketWriter.setPenalties(carIndex, 0);
					PacketWriter.setPlatformId(carIndex, this.participants.getDriver(carIndex).getPlatformId());
					PacketWriter.setErsDeployed(carIndex,this.carStatus.getCarStatus(carIndex).getErsDeployed());
					PacketWriter.setFuelCapacity(carIndex, this.carStatus.getCarStatus(carIndex).getFuelCapacity());
					PacketWriter.setEngineHealth(carIndex,this.getEngineHealth(carIndex));
					PacketWriter.setEngineTemperature(carIndex,this.getEngineTemperature(carIndex));
					this.getGearboxHealth(carIndex);
					PacketWriter.updateGearboxHealth(carIndex);
					this.getEngineWear(carIndex);
					PacketWriter.updateEngineWear(carIndex);
					this.getErsWear(carIndex);
					PacketWriter.updateErsWear(carIndex);
					PacketWriter.setSessionUid(carIndex, this.session.getSessionUid());
					PacketWriter.setLapProgress(carIndex, this.lapData.getLapData(carIndex).getLapProgress());
					// A race number of 0 keeps whatever number PacketWriter already holds for this
					// slot.
					if(this.participants.getDriver(carIndex).getRaceNumber() == 0) PacketWriter.setRaceNumber(carIndex, PacketWriter.getRaceNumber(carIndex));
					else PacketWriter.setRaceNumber(carIndex, this.participants.getDriver(carIndex).getRaceNumber());
				} catch(Exception e) {
					RaceTelemetryHub.logException(e);
				}
		} catch(Exception e) {
			RaceTelemetryHub.logException(e);
		}
		try {
			for(int carIndex=0; carIndex<22; carIndex++)
				try {
					PacketWriter.getDriverId(carIndex);
					PacketWriter.refreshSetup(carIndex);
					PacketWriter.setTyrePressure(carIndex, Wheel.FRONT_LEFT, this.carSetups.getCarSetup(carIndex).getTyrePressure(Wheel.FRONT_LEFT));
					PacketWriter.setTyrePressure(carIndex, Wheel.FRONT_RIGHT, this.carSetups.getCarSetup(carIndex).getTyrePressure(Wheel.FRONT_RIGHT));
					PacketWriter.setTyrePressure(carIndex, Wheel.REAR_LEFT, this.carSetups.getCarSetup(carIndex).getTyrePressure(Wheel.REAR_LEFT));
					PacketWriter.setTyrePressure(carIndex, Wheel.REAR_RIGHT, this.carSetups.getCarSetup(carIndex).getTyrePressure(Wheel.REAR_RIGHT));
					PacketWriter.setGearbox(carIndex, this.carSetups.getCarSetup(carIndex).getGearbox());
					PacketWriter.setBrakeDuct(carIndex, this.carSetups.getCarSetup(carIndex).getBrakeDuct());
					PacketWriter.setDiffOffThrottle(carIndex, this.carSetups.getCarSetup(carIndex).getDiffOffThrottle());
					PacketWriter.setDiffOnThrottle(carIndex, this.carSetups.getCarSetup(carIndex).getDiffOnThrottle());
					PacketWriter.setFrontWingAngle(carIndex, this.carSetups.getCarSetup(carIndex).getFrontWingAngle());
					PacketWriter.setRearWingAngle(carIndex, this.carSetups.getCarSetup(carIndex).getRearWingAngle());
					PacketWriter.setFrontToe(carIndex, this.carSetups.getCarSetup(carIndex).getFrontToe());
					PacketWriter.setRearToe(carIndex, this.carSetups.getCarSetup(carIndex).getRearToe());
					PacketWriter.setFrontCamber(carIndex, this.carSetups.getCarSetup(carIndex).getFrontCamber());
					PacketWriter.setRearCamber(carIndex, this.carSetups.getCarSetup(carIndex).getRearCamber());
					PacketWriter.setDamper(carIndex, this.carSetups.getCarSetup(carIndex).getDamper());
					PacketWriter.setSpring(carIndex, this.carSetups.getCarSetup(carIndex).getSpring());
					PacketWriter.setBrakePressure(carIndex, this.carSetups.getCarSetup(carIndex).getBrakePressure());
					PacketWriter.setFuelLoad(carIndex, this.carSetups.getCarSetup(carIndex).getFuelLoad());
					PacketWriter.setTyreSetCount(carIndex, this.carSetups.getCarSetup(carIndex).getTyreSetCount());
					PacketWriter.setBallast(carIndex, this.carSetups.getCarSetup(carIndex).getBallast());
					PacketWriter.setFrontHeight(carIndex, this.carSetups.getCarSetup(carIndex).getFrontHeight());
					PacketWriter.setRearHeight(carIndex, this.carSetups.getCarSetup(carIndex).getRearHeight());
				} catch(Exception e) {
					RaceTelemetryHub.logException(e);
				}
		} catch(Exception e) {
			RaceTelemetryHub.logException(e);
		}
		try {
			this.isNetworkGame();
			for(int carIndex=0; carIndex<22; carIndex++) {
				try {
					final int teamCode = this.participants.getDriver(carIndex).getTeamId();
					// The driver id comes from PacketWriter, which the timing pass may have
					// replaced with a fallback id.
					final int driverCode = PacketWriter.getDriverId(carIndex);
					final int tourCode = this.participants.getDriver(carIndex).getRaceNumber();
					PacketWriter.setTeamColor(carIndex, Team5.fromId(teamCode).getColor());
					try {
						// Drivers known to PacketWriter take its stored names. An inactive known
						// driver gets blank names, 2 and 3 spaces wide, so the columns keep their
						// width.
						if(PacketWriter.hasDriverInfo(driverCode)) {
							if(this.lapData.getLapData(carIndex).isInactive()) {
								PacketWriter.setDriverName(carIndex, "  ");
								PacketWriter.setShortName(carIndex, "   ");
							} else {
								PacketWriter.setDriverName(carIndex, PacketWriter.getDriverInfo(driverCode).getName());
								PacketWriter.setShortName(carIndex, PacketWriter.getDriverInfo(driverCode).getShortName());
							}
						} else {
							if(this.isNetworkGame()) {
								// In network games a default "Player…" name is replaced by team
								// name and race number, e.g. "<team> #7".
								if(this.participants.getDriver(carIndex).getName().startsWith("Player")) PacketWriter.setDriverName(carIndex, Team5.fromId(teamCode).getName() + " #" + tourCode);
								else PacketWriter.setDriverName(carIndex, this.participants.getDriver(carIndex).getName());
							} else {
								if(this.participants.getDriver(carIndex).getName().startsWith("Player"))
									if(teamCode == Team5.F12022_GENERIC.getId()) PacketWriter.setDriverName(carIndex, this.participants.getDriver(carIndex).getName() + " " + this.participants.getDriver(carIndex).getDriverId());
									else PacketWriter.setDriverName(carIndex, Team5.fromId(teamCode).getName() + " #" + tourCode);
								else PacketWriter.setDriverName(carIndex, RaceTelemetryHub.stripNameFilter(this.participants.getDriver(carIndex).getName()));
							}
							// Short name precedence: the player's configured name, then "P B" and
							// "GST" for the time-trial personal-best and rival cars, then the slot
							// index or an abbreviation when the id is -1, then the race number in
							// network games, then the slot abbreviation, and last an abbreviated
							// name.
							if(carIndex == this.getPlayerIndex()) PacketWriter.setShortName(carIndex,Settings.getPlayerShortName());
							else if(FeedType.fromFeedCode(this.getSessionTypeId()).isTimeTrial() && carIndex == this.getPersonalBestCarIndex()) PacketWriter.setShortName(carIndex,"P B");
							else if(FeedType.fromFeedCode(this.getSessionTypeId()).isTimeTrial() && carIndex == this.getRivalCarIndex()) PacketWriter.setShortName(carIndex,"GST");
							else if(PacketWriter.getDriverId(carIndex) == -1)
								if(this.participants.getDriver(carIndex).getName().startsWith("Player")) PacketWriter.setShortName(carIndex, Integer.toString(carIndex));
								else PacketWriter.setShortName(carIndex, Formatter.abbreviate(this.participants.getDriver(carIndex).getName()));
							else if(this.isNetworkGame()) PacketWriter.setShortName(carIndex,"#" + tourCode + (tourCode < 10 ? "#" : ""));
							else if(PlayerSlotE.fromId(PacketWriter.getDriverId(carIndex)) != PlayerSlotE.MISSING) 
								PacketWriter.setShortName(carIndex, PlayerSlotE.fromId(PacketWriter.getDriverId(carIndex)).getAbbreviation());
							else PacketWriter.setShortName(carIndex, Formatter.abbreviate(RaceTelemetryHub.stripNameFilter(this.participants.getDriver(carIndex).getName())));
						}
						PacketWriter.setEra(carIndex, this.session.getEraName());
						PacketWriter.setCarName(carIndex, Team5.fromId(teamCode).getName());
					} catch(Exception e) {
						// Placeholder names if naming throws. Short names keep three characters,
						// e.g. D07 and D12.
						PacketWriter.setDriverName(carIndex, "no_name_" + carIndex);
						if(carIndex < 10) PacketWriter.setShortName(carIndex,"D0" + carIndex);
						else PacketWriter.setShortName(carIndex,"D" + carIndex);
						PacketWriter.setEra(carIndex,"era" + carIndex);
						PacketWriter.setCarName(carIndex,"car" + carIndex);
					}
					// In network games these two short names are replaced by the car number padded
					// with '#'.
					if(this.isNetworkGame() && (PacketWriter.getShortName(carIndex).equalsIgnoreCase("M_S") || PacketWriter.getShortName(carIndex).equalsIgnoreCase("N_N")))
						PacketWriter.setShortName(carIndex, Formatter.padWithChar(Integer.toString(PacketWriter.getCarNumber(carIndex)),'#'));
					// Applied again after all the fallbacks, so stored driver info always wins
					// over derived names.
					if(PacketWriter.hasDriverInfo(driverCode)) {
						PacketWriter.setDriverName(carIndex, PacketWriter.getDriverInfo(driverCode).getName());
						PacketWriter.setShortName(carIndex, PacketWriter.getDriverInfo(driverCode).getShortName());
					}
					// Overrides come last and win over everything above.
					if(PacketWriter.hasNameOverride(driverCode)) {
						PacketWriter.setDriverName(carIndex, PacketWriter.getNameOverride(driverCode));
						PacketWriter.setShortName(carIndex, PacketWriter.getShortNameOverride(driverCode));
					}
					// Maps the driver id to its current slot so that lookups by id follow a car
					// that changes slot.
					PacketWriter.setDriverIndex(driverCode, carIndex);
				} catch(Exception e) {
					RaceTelemetryHub.logException(e);
				}
			}
		} catch(Exception e) {
			RaceTelemetryHub.logException(e);
		}
	}
	private final float[] totalDistances = new float[22];
	private PacketHeader5 header;
	private SessionData4 carDamage;
	private CarSetupsPacket4 carSetups;
	private CarStatusPacket5 carStatus;
	private CarTelemetryPacket5 carTelemetry;
	private EventRecordV2 eventData;
	private boolean pendingFlag = false;
	private PitSamples finalClassification;
	private LapDataPacket4 lapData;
	private LobbyInfoPacket3 lobbyInfo;
	private MotionData motion;
	private ParticipantData2 participants;
	private CarSetup16 session;
	private final PacketSessionHistory[] sessionHistories;
	public final PacketHeader5 getHeader() {
		return this.header;
	}
	/**
	 * While spectating, the spectated car stands in for the player in every per-player lookup.
	 */
	public final int getPlayerIndex() {
		if(this.session.isSpectating()) return this.session.getSpectatorCarIndex(); 
		return this.header.getPlayerCarIndex();
	}
	public final void setHeader(PacketHeader5 header) {
		this.header = header;
	}
	public final SessionData4 getCarDamage() {
		return this.carDamage;
	}
	public final void setCarDamage(SessionData4 carDamage) {
		this.carDamage = carDamage;
	}
	/**
	 * This group returns neutral defaults when the damage entry is missing.
	 */
	public final float getWheelDamage(int carIdx, Wheel target) {
		try {
			return this.carDamage.getCar(carIdx).getWheelDamage(target);
		} catch(NullPointerException e) {
			return 0f;
		}
	}
	public final int getWheelDamageCount(int carIdx,Wheel target) {
		try {
			return this.carDamage.getCar(carIdx).getWheelDamageCount(target);
		} catch(NullPointerException e) {
			return 0;
		}
	}
	public final boolean isCarDamaged(int carIdx) {
		try {
			return this.carDamage.getCar(carIdx).isCarDamaged();
		} catch(NullPointerException e) {
			return false;
		}
	}
	public final boolean isDamageFlagSet(int carIdx) {
		try {
			return this.carDamage.getCar(carIdx).isDamageFlagSet();
		} catch(NullPointerException e) {
			return false;
		}
	}
	public final int getWheelWearLevel(int carIdx, Wheel target) {
		try {
			return this.carDamage.getCar(carIdx).getWheelWearLevel(target);
		} catch(NullPointerException e) {
			return 0;
		}
	}
	/**
	 * These damage getters are unguarded, so a missing entry throws to the caller.
	 */
	public final int getDamageCount(int carIdx) {
		return this.carDamage.getCar(carIdx).getDamageCount();
	}
	public final int getBrakeDamage(int carIdx) {
		return this.carDamage.getCar(carIdx).getBrakeDamage();
	}
	public final int getWingDamage(int carIdx) {
		return this.carDamage.getCar(carIdx).getWingDamage();
	}
	public final int getFloorDamage(int carIdx) {
		return this.carDamage.getCar(carIdx).getFloorDamage();
	}
	public final int getDiffuserDamage(int carIdx) {
		return this.carDamage.getCar(carIdx).getDiffuserDamage();
	}
	public final int getSidepodDamage(int carIdx) {
		return this.carDamage.getCar(carIdx).getSidepodDamage();
	}
	public final int getEngineHealth(int carIdx) {
		return this.carDamage.getCar(carIdx).getEngineHealth();
	}
	public final int getGearboxHealth(int carIdx) {
		return this.carDamage.getCar(carIdx).getGearboxHealth();
	}
	public final int getEngineWear(int carIdx) {
		return this.carDamage.getCar(carIdx).getEngineWear();
	}
	public final int getErsWear(int carIdx) {
		return this.carDamage.getCar(carIdx).getErsWear();
	}
	public final int getTyreWear(int carIdx) {
		return this.carDamage.getCar(carIdx).getTyreWear();
	}
	public final int getWearLevel(int carIdx) {
		return this.carDamage.getCar(carIdx).getWearLevel();
	}
	public final int getGearboxWear(int carIdx) {
		return this.carDamage.getCar(carIdx).getGearboxWear();
	}
	public final int getFuelLevel(int carIdx) {
		return this.carDamage.getCar(carIdx).getFuelLevel();
	}
	public final int getFuelWear(int carIdx) {
		return this.carDamage.getCar(carIdx).getDamageCount();
	}
	public final int getBrakeWear(int carIdx) {
		return this.carDamage.getCar(carIdx).getBrakeDamage();
	}
	public final int getTyreDamageLevel(int carIdx) {
		return this.carDamage.getCar(carIdx).getWingDamage();
	}
	public final int getFrontWingWear(int carIdx) {
		return this.carDamage.getCar(carIdx).getSidepodDamage();
	}
	public final int getRearWingWear(int carIdx) {
		return this.carDamage.getCar(carIdx).getFloorDamage();
	}
	public final int getFloorWear(int carIdx) {
		return this.carDamage.getCar(carIdx).getDiffuserDamage();
	}
	public final int getEngineTemperature(int carIdx) {
		return this.carDamage.getCar(carIdx).getEngineTemperature();
	}
	/**
	 * Indices outside 0..21 give 0 before the damage data is touched.
	 */
	public final int getWheelTempC(int carIdx,Wheel target) {
		if(carIdx < 0 || carIdx >= 22) return 0;
		return this.carDamage.getCar(carIdx).getWheelTempC(target);
	}
	public final void setCarSetups(CarSetupsPacket4 carSetups) {
		this.carSetups = carSetups;
	}
	public final CarSetup13 getCarSetupEntry(int carIdx) {
		return this.carSetups.getCarSetup(carIdx);
	}
	public final CarStatusPacket5 getCarStatus() {
		return this.carStatus;
	}
	public final void setCarStatus(CarStatusPacket5 carStatus) {
		this.carStatus = carStatus;
	}
	public final int getFuelMixValue(int playerIndex) {
		try {
			return this.carStatus.getCarStatus(playerIndex).getFuelMix();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	/**
	 * Missing status data gives UNKNOWN rather than a null flag.
	 */
	private MarshalFlag getFlagState(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getFlagState();
		} catch(NullPointerException e) {
			return MarshalFlag.UNKNOWN;
		}
	}
	public final String getTyreCompoundName(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getTyreCompoundName();
		} catch(NullPointerException e) {
			// Missing status data gives the short placeholder "e".
			return "e";
		}
	}
	public final Color getTeamColor(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getTeamColor();
		} catch(NullPointerException e) {
			return Color.GRAY;
		}
	}
	public final int getDrsAllowed(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getDrsAllowed();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	public final double getFuelRemaining(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getFuelRemaining();
		} catch(NullPointerException e) {
			return 0d;
		}
	}
	/**
	 * Returns null for indices outside 0..21.
	 */
	public final CarStatus3 getCarStatusEntry(int carIdx) {
		if(carIdx < 0 || carIdx >= 22) return null;
		return this.carStatus.getCarStatus(carIdx);
	}
	/**
	 * Only 0x01 counts as ON. Missing data gives NOT_SET, so that case stays distinguishable from
	 * OFF.
	 */
	public final DrsMode getDrsState(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getDrsActivated() == 0x01 ? DrsMode.ON : DrsMode.OFF;
		} catch(NullPointerException e) {
			return DrsMode.NOT_SET;
		}
	}
	public final int getErsDeployed(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getErsDeployed();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	public final int getFuelCapacity(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getFuelCapacity();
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
			return this.carStatus.getCarStatus(carIdx).getTyreSetId();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	private int getPenaltyCount(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getPenaltyCount();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	public final double getEngineTemp(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getEngineTemp();
		} catch(NullPointerException e) {
			return 0d;
		}
	}
	private double getBrakeTemp(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getBrakeTemp();
		} catch(NullPointerException e) {
			return 0d;
		}
	}
	private double getTyreTemp(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getTyreTemp();
		} catch(NullPointerException e) {
			return 0d;
		}
	}
	private double getSurfaceTemp(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getSurfaceTemp();
		} catch(NullPointerException e) {
			return 0d;
		}
	}
	/**
	 * Missing status data gives the ERS_NOT_SET id rather than 0.
	 */
	public final int getErsMode(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getErsMode();
		} catch(NullPointerException e) {
			return ErsMode5.ERS_NOT_SET.getId();
		}
	}
	public final int getTyreAge(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getTyreAge();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	public final int getPitStatus(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getPitStatus();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	public final int getVisualTyre(int carIdx) {
		try {
			return this.carStatus.getCarStatus(carIdx).getVisualTyre();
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
	public final void setCarTelemetry(CarTelemetryPacket5 carTelemetry) {
		this.carTelemetry = carTelemetry;
	}
	public final TyreSetup getCarTelemetryEntry(int carIdx) {
		return this.carTelemetry.getTelemetryData(carIdx);
	}
	public final double getWheelBrakeTemp(int carIdx,Wheel target) {
		if(carIdx < 0 || carIdx >= 22) return 0d;
		return this.carTelemetry.getTelemetryData(carIdx).getBrakeTemperature(target);
	}
	private double getWheelSurfaceTemp(int carIdx,Wheel target) {
		if(carIdx < 0 || carIdx >= 22) return 0d;
		return this.carTelemetry.getTelemetryData(carIdx).getTyreTemperature(target);
	}
	public final int getWheelPressureCount(int carIdx,Wheel target) {
		if(carIdx < 0 || carIdx >= 22) return 0;
		return this.carTelemetry.getTelemetryData(carIdx).getTyreSurface(target);
	}
	/**
	 * Bounded by Limits.getCarCount() rather than 22, unlike the neighbouring telemetry getters.
	 */
	public final double getWheelBrakeRate(int carIdx,Wheel target) {
		if(carIdx < 0 || carIdx >= Limits.getCarCount()) return 0d;
		return this.carTelemetry.getTelemetryData(carIdx).getBrakeRate(target);
	}
	public final int getWheelHealth(int carIdx,Wheel target) {
		if(carIdx < 0 || carIdx >= Limits.getCarCount()) return 0;
		return this.carTelemetry.getTelemetryData(carIdx).getBrakeRate(target);
	}
	public final int getThrottleInput(int carIdx) {
		if(carIdx < 0 || carIdx >= 22) return 0;
		try {
			return this.carTelemetry.getTelemetryData(carIdx).getThrottleValue();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	/**
	 * Any exception is logged and gives 0, not only a null entry.
	 */
	public final int getTyreGrip(int carIdx) {
		try {
			if(carIdx < 0 || carIdx >= Limits.getCarCount()) return 0;
			return this.carTelemetry.getTelemetryData(carIdx).getGrip();
		} catch(Exception e) {
			RaceTelemetryHub.logException(e);
			return 0;
		}
	}
	private double getSteeringRaw(int carIdx) {
		if(carIdx < 0 || carIdx >= 22) return 0d;
		return this.carTelemetry.getTelemetryData(carIdx).getSteerValue();
	}
	/**
	 * Scales the raw ratio to percent, e.g. -0.25 becomes -25.
	 */
	public final double getSteeringInput(int carIdx) {
		if(carIdx < 0 || carIdx >= 22) return 0d;
		return this.getSteeringRaw(carIdx) * 100d;
	}
	public final double getThrottleRaw(int carIdx) {
		if(carIdx < 0 || carIdx >= 22) return 0d;
		return this.carTelemetry.getTelemetryData(carIdx).getThrottleRatio();
	}
	/**
	 * Scales the raw ratio to percent, e.g. 0.8 becomes 80.
	 */
	public final double getThrottleInputPercent(int carIdx) {
		if(carIdx < 0 || carIdx >= 22) return 0d;
		return this.getThrottleRaw(carIdx) * 100d;
	}
	private double getClutchRaw(int carIdx) {
		if(carIdx < 0 || carIdx >= 22) return 0d;
		return this.carTelemetry.getTelemetryData(carIdx).getClutchRatio();
	}
	/**
	 * Scales the raw ratio to percent, e.g. 0.5 becomes 50.
	 */
	public final double getClutchPercent(int carIdx) {
		if(carIdx < 0 || carIdx >= 22) return 0d;
		return this.getClutchRaw(carIdx) * 100d;
	}
	public final int getGearInput(int carIdx) {
		if(carIdx < 0 || carIdx >= 22) return 0;
		return this.carTelemetry.getTelemetryData(carIdx).getGearValue();
	}
	public final int getRpm(int carIdx) {
		if(carIdx < 0 || carIdx >= 22) return 0;
		try {
			return this.carTelemetry.getTelemetryData(carIdx).getRpmValue();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	public final int getDrsInput(int carIdx) {
		if(carIdx < 0 || carIdx >= 22) return 0;
		try {
			return this.carTelemetry.getTelemetryData(carIdx).getDrsValue();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	public final int getPanelIndex() {
		return this.carTelemetry.getPanelIndex();
	}
	public final int getPlayerGear() {
		return this.carTelemetry.getTelemetryData(this.getPlayerIndex()).getSuggestedGear();
	}
	public final double getTelemetrySpeed(int carIdx) {
		return this.carTelemetry.getTelemetryData(carIdx).getSpeed();
	}
	public final SurfaceType getSurfaceType(int carIdx,Wheel wheel,double speed) {
		// Out-of-range indices report TARMAC.
		if(carIdx < 0 || carIdx >= 22) return SurfaceType.TARMAC;
		return SurfaceType.fromId(this.carTelemetry.getTelemetryData(carIdx).getWheelSurface(wheel),speed);
	}
	private static final PacketQueue[] eventLogs = new PacketQueue[22];
	/**
	 * Returns null for an out-of-range index, so callers iterating it must stay within 0..21.
	 */
	public static ArrayList getEventLog(int index) {
		if(index < 0 || index >= F12022Data.eventLogs.length) return null;
		return F12022Data.eventLogs[index].getPackets();
	}
	/**
	 * Returns false for an out-of-range index without logging anything.
	 */
	public static boolean addEventToLog(int index,EventRecordV2 packet) {
		if(index < 0 || index >= F12022Data.eventLogs.length) return false;
		return F12022Data.eventLogs[index].addPacket(packet);
	}
	/**
	 * Writes one CSV row per logged event, grouped by car slot. The short name is read at export
	 * time, so it reflects the current slot owner. Cancelling the dialog writes nothing.
	 */
	@SuppressWarnings("unchecked")
	public static void exportRaceEvents() {
		try {
			File output;
			FileChooser fmChooser;
			(fmChooser=new FileChooser()).setTitle("Select file to save the race events");
			fmChooser.setInitialDirectory(new File(RaceTelemetryHub.getLaptimeDir()));
			// The file name is built from the grid size, the current date and a fixed suffix.
			fmChooser.setInitialFileName(RaceTelemetryHub.getSelectedTrack().getGridSize() + "_" + AppInfo.dateFormat.format(new Date()) + "_race_events.csv");
			if((output=fmChooser.showSaveDialog(null))!=null) 
				try(Writer bWriter = new BufferedWriter(new FileWriter(output))) {
					bWriter.write("index,tla,time,event" + '\n');
					for(int idx=0; idx<F12022Data.eventLogs.length; idx++)
						for(EventRecordV2 record:(ArrayList<EventRecordV2>)F12022Data.getEventLog(idx))
							bWriter.write(Integer.toString(idx) + "," + PacketWriter.getShortName(idx) + "," + record.getHeader().getSessionTime() + "," + record.describeLine(true) + '\n');
					bWriter.flush();
				}
		} catch(IOException e) {
			RaceTelemetryHub.logException(e);
		}
	}
	public final EventRecordV2 getEventData() {
		return this.eventData;
	}
	public final void setEventData(EventRecordV2 eventData) {
		this.eventData = eventData;
	}
	public final double getEventTime() {
		return this.eventData.getLapTime();
	}
	public final int getEventIndex() {
		return this.eventData.getVehicleIndex();
	}
	public final String getEventLabel() {
		return this.eventData.describeFormatted(false,true);
	}
	public final String getEventDetail() {
		return this.eventData.describeFormatted(true,false);
	}
	public final EventKindV2 getEventType() {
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
	public final int getEventDataCount() {
		try {
			return this.eventData.getLap();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	public final void clearEventData() {
		try {
			this.eventData.clearButtonStatus();
		} catch(Exception e) {
			RaceTelemetryHub.logException(e);
		}
	}
	private static EventKindV2 lastEvent = EventKindV2.SEND;
	private static EventKindV2 currentEvent = EventKindV2.NTST;
	private static EventRecordV2 firstEvent = new EventRecordV2();
	private static EventRecordV2 secondEvent = new EventRecordV2();
	private static EventRecordV2 speedTrapEvent = new EventRecordV2();
	private static EventRecordV2 thirdEvent = new EventRecordV2();
	private static EventRecordV2 latestEvent = new EventRecordV2();
	private static BoundedList eventHistory;
	/**
	 * Needs at least one instance to have been constructed, since eventHistory and the logs are
	 * created in the constructor.
	 */
	public static void resetRecordEvents() {
		F12022Data.currentEvent = EventKindV2.NTST;
		F12022Data.firstEvent.setType(EventKindV2.NTST);
		F12022Data.secondEvent.setType(EventKindV2.NTST);
		F12022Data.thirdEvent.setType(EventKindV2.NTST);
		F12022Data.speedTrapEvent.setType(EventKindV2.NTST);
		F12022Data.latestEvent.setType(EventKindV2.NTST);
		F12022Data.eventHistory.clear();
		for(final var packetQueue:F12022Data.eventLogs) packetQueue.clearPackets();
	}
	public static void markDrsDisabled() {
		F12022Data.currentEvent = EventKindV2.DRSD;
	}
	public static void markDrsEnabled() {
		F12022Data.currentEvent = EventKindV2.DRSE;
	}
	public static EventKindV2 getCurrentEventCode() {
		return F12022Data.currentEvent;
	}
	public static void setThirdEvent(EventRecordV2 thirdEvent2) {
		F12022Data.thirdEvent = thirdEvent2;
	}
	public static EventRecordV2 getThirdEvent() {
		return F12022Data.thirdEvent;
	}
	/**
	 * Speed traps replace the stored trap only when they are faster. BUTN, FLBK, STLG and NTST
	 * events never become the latest event or enter the history.
	 */
	public static void recordEvent(EventRecordV2 t) {
		boolean bestLap = false;
		if(t.getType() == EventKindV2.SPTP && t.getTrapSpeed() > F12022Data.speedTrapEvent.getTrapSpeed()) {
			F12022Data.speedTrapEvent = t;
			bestLap = true;
		}
		// speed traps are only recorded when they are the fastest so far
		if(t.getType() != EventKindV2.BUTN && t.getType() != EventKindV2.FLBK && t.getType() != EventKindV2.STLG && t.getType() != EventKindV2.NTST && (t.getType() != EventKindV2.SPTP || bestLap)) {
			F12022Data.latestEvent = t;
			F12022Data.eventHistory.add(t);
		}
	}
	public static EventRecordV2 getLatestEvent() {
		return F12022Data.latestEvent;
	}
	public static void setFirstEvent(EventRecordV2 firstEvent) {
		F12022Data.firstEvent = firstEvent;
	}
	public static EventRecordV2 getFirstEvent() {
		return F12022Data.firstEvent;
	}
	public static void setSecondEvent(EventRecordV2 secondEvent) {
		F12022Data.secondEvent = secondEvent;
	}
	public static EventRecordV2 getSecondEvent() {
		return F12022Data.secondEvent;
	}
	public static EventKindV2 getLastEvent() {
		return F12022Data.lastEvent;
	}
	public static void setLastEvent(EventKindV2 lastEvent) {
		F12022Data.lastEvent = lastEvent;
	}
	public static BoundedList getEventHistory() {
		return F12022Data.eventHistory;
	}
	public final PitSamples getFinalClassification() {
		return this.finalClassification;
	}
	public final void setFinalClassification(PitSamples finalClassification) {
		this.finalClassification = finalClassification;
	}
	public final PitData getFinalClassificationEntry(int index) {
		return this.finalClassification.getDriver(index);
	}
	public final int getNumCars() {
		return this.finalClassification.numCars;
	}
	public final void setLapData(LapDataPacket4 lapData) {
		this.lapData = lapData;
	}
	public final LapData2 getLapEntry(int index) {
		return this.lapData.getLapData(index);
	}
	public final RaceStatus getLapPhase(int target) {
		return this.lapData.getLapData(target).getLapPhase();
	}
	public final double getLapProgress(int target) {
		try {
			return this.lapData.getLapData(target).getLapProgress();
		} catch(NullPointerException e) {
			return 0d;
		}
	}
	public final String getDriverTla(int target) {
		try {
			return this.lapData.getLapData(target).getDriverTla();
		} catch(NullPointerException e) {
			return "    ";
		}
	}
	public final ResultStatus2 getLapStatus(int target) {
		return this.lapData.getLapData(target).getLapStatus();
	}
	/**
	 * Missing lap data counts as an invalid lap.
	 */
	public final int getLapValidity(int target) {
		try {
			return this.lapData.getLapData(target).getLapValidity();
		} catch(NullPointerException e) {
			return Validity.INVALID.getCode();
		}
	}
	private Validity getValidityFlagOf(int carIdx) {
		return (this.getLapValidity(carIdx) == 0 ? Validity.VALID : Validity.INVALID);
	}
	private int getCarPosition(int target) {
		try {
			return this.lapData.getLapData(target).getCarPosition();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	private int getPenaltySeconds(int target) {
		try {
			return this.lapData.getLapData(target).getPenaltySeconds();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	public final int getLapNumber(int target) {
		try {
			return this.lapData.getLapData(target).getLapNumber();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	public final ResultStatus getResultStatus(int target) {
		try {
			return this.lapData.getLapData(target).getResultStatus();
		} catch(NullPointerException e) {
			return ResultStatus.UNKNOWN;
		}
	}
	public final double getTotalDistance(int target) {
		try {
			return this.lapData.getLapData(target).getTotalDistance();
		} catch(NullPointerException e) {
			return 0d;
		}
	}
	/**
	 * Distance as a share of track length, e.g. 2500 over 5000 gives 50. A track length of 0 gives
	 * Infinity or NaN rather than throwing.
	 */
	public final double getLapProgressPercent(int target) {
		try {
			return (double)this.lapData.getLapData(target).getTotalDistance()/this.getTrackLength()*100d;
		} catch(NullPointerException e) {
			return 0d;
		}
	}
	private double getDeltaTime(int carIdx) {
		try {
			return this.lapData.getLapData(carIdx).getDeltaTime();
		} catch(NullPointerException e) {
			return 0d;
		}
	}
	public final int getGridPosition(int target) {
		return this.lapData.getLapData(target).getGridPosition();
	}
	private double getCurrentLapTime(int carIdx) {
		try {
			return this.lapData.getLapData(carIdx).getCurrentLapTime();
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
	 * 255 means no car and maps to -1. Missing lap data also gives -1.
	 */
	private int getPersonalBestCarIndex() {
		try {
			if(this.lapData.getPersonalBestCarIndex() == 255) return -1;
			else return this.lapData.getPersonalBestCarIndex();
		} catch(NullPointerException e) {
			return -1;			
		}
	}
	/**
	 * 255 means no car and maps to -1. Missing lap data also gives -1.
	 */
	public final int getRivalCarIndex() {
		try {
			if(this.lapData.getRivalCarIndex() == 255) return -1;
			else return this.lapData.getRivalCarIndex();
		} catch(NullPointerException e) {
			return -1;			
		}
	}
	public final LobbyInfoPacket3 getLobbyInfo() {
		return this.lobbyInfo;
	}
	public final void setLobbyInfo(LobbyInfoPacket3 lobbyInfo) {
		this.lobbyInfo = lobbyInfo;
	}
	public final PlayerInfo getLobbyEntry(int index) {
		// Returns null outside 0..21 instead of indexing the player array.
		return (index < 0 || index >= 22 ? null : this.lobbyInfo.players[index]);
	}
	public final int getNumLobbyPlayers() {
		return this.lobbyInfo.numPlayers;
	}
	public final void setMotion(MotionData motion) {
		this.motion = motion;
	}
	public final double getAdjustedDistance() {
		// Below 10 km/h this returns 0.
		if(this.getSpeedKmh(this.getPlayerIndex()) < 10d) return 0d;
		return this.getYaw(this.getPlayerIndex()) + this.motion.getAngularAccelerationY();
	}
	public final double getGForce() {
		// Below 10 km/h this returns 0.
		if(this.getSpeedKmh(this.getPlayerIndex()) < 10d) return 0d;
		return this.motion.getAngularAccelerationZ();
	}
	public final double getAccelerationRatio() {
		// A yaw of 0, which includes an out-of-range player index, gives Infinity or NaN.
		return this.getMotionMagnitude()/this.getYaw(this.getPlayerIndex());
	}
	public final double getMotionMagnitude() {
		return this.motion.getAngularAccelerationX();
	}
	public final VehiclePose getMotionEntry(int carIdx) {
		try {
			return this.motion.getCar(carIdx);
		} catch(NullPointerException e) {
			return null;
		}
	}
	private float getMotionAxisValue(int carIdx, Axis axis) {
		return switch(axis) {
			case X -> this.getMotionX(carIdx);
			case Y -> this.getMotionY(carIdx);
			case Z -> this.getMotionZ(carIdx);
			default -> 0f;
		};
	}
	private float getMotionX(int carIdx) {
		return this.motion.getCar(carIdx).getVelocityX();
	}
	private float getMotionY(int carIdx) {
		return this.motion.getCar(carIdx).getVelocityY();
	}
	private float getMotionZ(int carIdx) {
		return this.motion.getCar(carIdx).getVelocityZ();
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
	 * Only the player car has local velocity, and every other car reads 0.
	 */
	private float getLocalMotionX(int carIdx) {
		return (carIdx == this.getPlayerIndex() ? this.motion.getLocalVelocityX() : 0f);
	}
	private float getLocalMotionY(int carIdx) {
		return (carIdx == this.getPlayerIndex() ? this.motion.getLocalVelocityY() : 0f);
	}
	private float getLocalMotionZ(int carIdx) {
		return (carIdx == this.getPlayerIndex() ? this.motion.getLocalVelocityZ() : 0f);
	}
	/**
	 * Scales by 1000, e.g. 25 becomes 0.025.
	 */
	private double getSuspensionPosition(Wheel target) {
		return this.motion.getSuspensionPosition(target)/1000f;
	}
	private double getSuspensionVelocity(Wheel target) {
		return this.motion.getSuspensionVelocity(target);
	}
	private double getSuspensionAcceleration(Wheel target) {
		return this.motion.getSuspensionAcceleration(target);
	}
	public final double getWheelLoad(Wheel target) {
		return this.motion.getWheelLoad(target);
	}
	public final double getWheelSpeed(Wheel target) {
		return this.motion.getWheelSpeed(target);
	}
	public final double getWheelSlip(Wheel target) {
		return this.motion.getWheelSlip(target);
	}
	/**
	 * Returns km/h from the car's velocity vector, e.g. (30, 0, 40) is 50 m/s and gives 180 km/h.
	 * An index outside 0..21 throws in debug mode and otherwise returns 0.
	 */
	public final double getSpeedKmh(int carIdx) {
		if(carIdx >= 0 && carIdx < 22) {
			// a car without motion data falls back to the telemetry speed
			if(Math.abs(this.motion.getCar(carIdx).getVelocityX()) < 1e-05 &&
					Math.abs(this.motion.getCar(carIdx).getVelocityY()) < 1e-05 &&
					Math.abs(this.motion.getCar(carIdx).getVelocityZ()) < 1e-05) return this.carTelemetry.getTelemetryData(carIdx).getSpeed(); 
			// Time trial cars other than the player use the same formula.
			if(FeedType.fromFeedCode(this.getSessionTypeId()).isTimeTrial() && carIdx != this.getPlayerIndex()) return 3.6d*Math.sqrt(Math.pow(this.motion.getCar(carIdx).getVelocityX(),2d) + 
					Math.pow(this.motion.getCar(carIdx).getVelocityY(),2d) + Math.pow(this.motion.getCar(carIdx).getVelocityZ(), 2d));
			try {
				return 3.6d*Math.sqrt(Math.pow(this.motion.getCar(carIdx).getVelocityX(),2d) + 
						Math.pow(this.motion.getCar(carIdx).getVelocityY(),2d) + Math.pow(this.motion.getCar(carIdx).getVelocityZ(), 2d));
			} catch(NullPointerException e) {
				return 0d;
			}
		}
		// Only indices outside 0..21 reach this line.
		if(RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("bad index: " + carIdx);
		return 0d;
	}
	/**
	 * Leaves out the Y component, e.g. (30, 5, 40) gives 180 km/h.
	 */
	public final double getHorizontalSpeed(int carIdx) {
		try {
			return 3.6d*Math.sqrt(Math.pow(this.motion.getCar(carIdx).getVelocityX(),2d) + Math.pow(this.motion.getCar(carIdx).getVelocityZ(), 2d));
		} catch(NullPointerException e) {
			return 0d;
		}
	}
	/**
	 * Gives the magnitude without the 3.6 factor, so it stays in the motion data's own units.
	 */
	public final double getTotalSpeed(int carIdx) {
		try {
			return Math.sqrt(Math.pow(this.motion.getCar(carIdx).getVelocityX(),2d) + 
					Math.pow(this.motion.getCar(carIdx).getVelocityY(),2d) + Math.pow(this.motion.getCar(carIdx).getVelocityZ(), 2d));
		} catch(NullPointerException e) {
			return 0d;
		}
	}
	public final double getGForceLongitudinal(int carIdx) {
		// Out-of-range indices and cars with no motion entry give 0.
		if(carIdx < 0 || carIdx >= Limits.getCarCount() || this.motion.getCar(carIdx) == null) return 0d;
		return this.motion.getCar(carIdx).getGForceLongitudinal();
	}
	public final double getGForceLateral(int carIdx) {
		if(carIdx < 0 || carIdx >= Limits.getCarCount() || this.motion.getCar(carIdx) == null) return 0d;
		return this.motion.getCar(carIdx).getGForceLateral();
	}
	public final double getYaw(int carIdx) {
		if(carIdx < 0 || carIdx >= Limits.getCarCount() || this.motion.getCar(carIdx) == null) return 0d;
		return this.motion.getCar(carIdx).getYaw();
	}
	public final ParticipantData2 getParticipants() {
		return this.participants;
	}
	public final void setParticipants(ParticipantData2 participants) {
		this.participants = participants;
	}
	public final String getDriverName(int playerIndex) {
		return this.participants.getDriver(playerIndex).describeCompact();
	}
	public final int getParticipantCount() {
		return this.participants.getNumActiveCars();
	}
	public final DriverData getParticipantEntry(int carIdx) {
		return this.participants.getDriverById(carIdx);
	}
	public final String getDriverShortName(int carIdx) {
		return this.participants.getDriver(carIdx).describeNumbered();
	}
	public final String getNationality(int carIdx) {
		return this.participants.getDriver(carIdx).describe();
	}
	public final int getPlayerDriverId() {
		try {
			return this.participants.getDriver(this.getPlayerIndex()).getDriverId();
		} catch(Exception e) {
			return 0;
		}
	}
	/**
	 * Indices outside the car range count as human. In range, a telemetry setting of 0 means
	 * human.
	 */
	public final boolean isHuman(int carIdx) {
		if(carIdx >= 0 && carIdx < Limits.getMaxCars())
			if(this.participants.getDriver(carIdx).getTelemetrySetting() == 0)
				return true;
			else return false;
		return true;
	}
	/**
	 * A participant is hidden when missing, when their telemetry isn't public, or when the lookup
	 * throws.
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
	public final int getTeamId(int carIdx) {
		try {
			return this.participants.getDriver(carIdx).getTeamId();
		} catch(NullPointerException e) {
			return -1;
		}
	}
	/**
	 * Outside the car range, or with no participant entry, this returns -1.
	 */
	public final int getDriverId(int carIdx) {
		try {
			if(carIdx < 0 || carIdx >= Limits.getMaxCars()) return -1;
			return this.participants.getDriver(carIdx).getDriverId();
		} catch(NullPointerException e) {
			return -1;
		}
	}
	public final int getSlotIndex(int carIdx) {
		try {
			if(carIdx < 0 || carIdx >= Limits.getMaxCars()) return -1;
			return this.participants.getDriver(carIdx).getSlotIndex();
		} catch(NullPointerException e) {
			return -1;
		}
	}
	public final CarSetup16 getSession() {
		return this.session;
	}
	public final void setSession(CarSetup16 session) {
		this.session = session;
	}
	public final String[] getSessionStrings() {
		return this.session.toStrings(false);
	}
	public final int getSpectatorCarIndex() {
		return this.session.getSpectatorCarIndex();
	}
	public final int getSessionElapsed() {
		return this.session.getSessionElapsed();
	}
	public final String[] getTrackLabels() {
		return this.session.getTrackLabels();
	}
	public final int getSafetyCarStatus() {
		return this.session.getSafetyCarStatus();
	}
	public final WeatherForecastSample2 getMarshalZone(int index) {
		return this.session.getWeatherSample(index);
	}
	public final int getTrackLength() {
		try {
			return this.session.getTrackLength();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	public final WeatherLevel getWeather() {
		return WeatherLevel.fromCode(this.session.getWeatherCode());
	}
	private int getNetworkGame() {
		try {
			return this.session.getNetworkGame();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	public final boolean isNetworkGame() {
		// Only the value 0x01 counts as a network game, and missing session data gives 0.
		if(this.getNetworkGame() == 0x01) return true;
		else return false;
	}
	/**
	 * Time trial always reports 20 laps and qualifying 10. Practice derives laps from the
	 * duration, e.g. 3600 gives 30.
	 */
	public final int getTotalLaps() {
		try {
			if(ParticipantFormatters.isTimeTrialCode(this.session.getSessionTypeId())) return 20;
			if(ParticipantFormatters.isPracticeCode(this.session.getSessionTypeId())) return this.session.getSessionDuration()/120;
			if(ParticipantFormatters.isQualifyingCode(this.session.getSessionTypeId())) return 10;
			return this.session.getTotalLaps();
		} catch(NullPointerException e) {
			return 0;
		}
	}
	/**
	 * 0 gives "PERFECT", 1 gives "APPROXIMATE", and any other value gives an empty label.
	 */
	public final String getAccuracyLabel() {
		if(this.session.getForecastAccuracy() == 0) return "PERFECT";
		else if(this.session.getForecastAccuracy() == 1) return "APPROXIMATE";
		else return "";
	}
	public final int getPitWindowStart() {
		return this.session.getPitWindowStart();
	}
	public final int getPitWindowEnd() {
		return this.session.getPitWindowEnd();
	}
	public final int getPitStopsRequired() {
		return this.session.getPitStopsRequired();
	}
	public final int getPitLossTime() {
		return this.session.getPitLossTime();
	}
	public final boolean isSpectating() {
		return this.session.isSpectating();
	}
	public final int getSpectatedCarIndex() {
		return this.session.getSpectatorCarIndex();
	}
	public final boolean isDuringSafetyCar() {
		// Only the value 0x01 counts as a safety car period.
		if(this.session.getSafetyCarPeriod() == 0x01) return true;
		else return false;
	}
	public final boolean isRedFlag() {
		return this.session.isRedFlag();
	}
	public final boolean isVirtualSafetyCar() {
		return this.session.isVirtualSafetyCar();
	}
	public final boolean isPitLaneOpen() {
		return this.session.isPitLaneOpen();
	}
	public final boolean isPitLaneBlocked() {
		return this.session.isPitLaneBlocked();
	}
	public final boolean isFormationLap() {
		return this.session.isFormationLap();
	}
	public final boolean isSpectatorMode() {
		return this.session.isSpectatorMode();
	}
	public final double getSessionDistance() {
		return this.session.getSessionDistance();
	}
	public final SafetyCarType getSessionStatus() {
		return this.session.getSafetyCarType();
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
	 * Indices outside the array are rejected with false and nothing is stored.
	 */
	public final boolean setSessionHistory(int carIdx,PacketSessionHistory packet) {
		if(carIdx < 0 || carIdx >= this.sessionHistories.length) return false;
		this.sessionHistories[carIdx] = packet;
		return true;
	}
	/**
	 * Every slot is filled in the constructor, so an in-range index returns an entry unless null
	 * was stored through setSessionHistory.
	 */
	public final PacketSessionHistory getSessionHistory(int carIdx) {
		if(carIdx < 0 || carIdx >= this.sessionHistories.length) return null;
		return this.sessionHistories[carIdx];
	}
	/**
	 * Decodes one raw packet into display strings. The header is read from the first 24 bytes, and
	 * Arrays.copyOfRange zero-fills any of those bytes that are missing.
	 */
	public static String[] parsePacket(byte[] data) {
		PacketHeader5 header = new PacketHeader5(Arrays.copyOfRange(data, 0, 24));
		switch(header.getPacketType()) {
		case Motion: 
			return (new MotionData(data)).toStrings();
		case Session:
			return (new CarSetup16(data)).toStringArray();
		case LapData:
			return (new LapDataPacket4(data)).toStringArray();
		case Event:
			return (new EventRecordV2(data)).toStringArray();
		case Participants:
			return (new ParticipantData2(data)).toStrings();
		case CarSetups:
			CarSetupsPacket4 setupsPacket = new CarSetupsPacket4(data);
			// Layout: 10 header strings, then 22 per car, so car i's fields start at 10 + 22*i.
			// The array must hold at least 10 + 22 * getMaxCars() strings.
			String[] setupData = new String[CarSetupsPacket4.stringCount];
			int pos = 0;
			System.arraycopy(setupsPacket.header.toStringArray(), 0, setupData, 0, 10);
			pos += 10;
			for(int i=0; i<Limits.getMaxCars(); i++) {
				System.arraycopy(setupsPacket.setups[i].toStrings(), 0, setupData, pos, 22);
				pos += 22;
			}
			return setupData;
		case CarTelemetry:
			return (new CarTelemetryPacket5(data)).toStrings();
		case CarStatus:
			return (new CarStatusPacket5(data)).toStrings();
		case FinalClassification:
			PitSamples classificationPacket = new PitSamples(data);
			// Layout: 10 header strings, the car count, then 35 per car, so car i starts at 11 +
			// 35*i.
			String[] classificationData = new String[PitSamples.stringCount];
			pos = 0;
			System.arraycopy(classificationPacket.header.toStringArray(), 0, classificationData, 0, 10);
			pos += 10;
			classificationData[pos++] = Integer.toString(classificationPacket.numCars);
			for(int i=0; i<Limits.getMaxCars(); i++) {
				System.arraycopy(classificationPacket.drivers[i].toStrings(), 0, classificationData, pos, 35);
				pos += 35;
			}
			return classificationData;
		case LobbyInfo:
			LobbyInfoPacket3 lobbyPacket = new LobbyInfoPacket3(data);
			// Layout: 10 header strings, the player count, then 6 per slot, so slot i starts at 11
			// + 6*i.
			String[] lobbyData = new String[LobbyInfoPacket3.stringCount];
			pos = 0;
			System.arraycopy(lobbyPacket.header.toStringArray(), 0, lobbyData, 0, 10);
			pos += 10;
			lobbyData[pos++] = Integer.toString(lobbyPacket.numPlayers);
			for(int i=0; i<Limits.getMaxCars(); i++) {
				System.arraycopy(lobbyPacket.players[i].toStrings(), 0, lobbyData, pos, 6);
				pos += 6;
			}
			return lobbyData;
		case CarDamage:
			SessionData4 damagePacket = new SessionData4(data);
			// Layout: 10 header strings, then 30 per car, so car i starts at 10 + 30*i.
			String[] damageData = new String[SessionData4.stringLength];
			pos = 0;
			System.arraycopy(damagePacket.header.toStringArray(), 0, damageData, 0, 10);
			pos += 10;
			for(int i=0; i<Limits.getMaxCars(); i++) {
				System.arraycopy(damagePacket.cars[i].toStrings(), 0, damageData, pos, 30);
				pos += 30;
			}
			return damageData;
		case SessionHistory:
			PacketSessionHistory historyPacket = new PacketSessionHistory(data);
			return historyPacket.toStrings();
		default: 
			// Unknown packet types throw only in debug mode and otherwise give an empty array.
			if(RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("Uknown id: " + header.getPacketId());
			else return new String[0];
		}
	}
	public static long getInstanceCount() {
		return F12022Data.instanceCounter;
	}
}
