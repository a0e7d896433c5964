/*
 * Turns two telemetry feeds into the program's own structures: UDP packet objects that packet
 * handlers hand in through the setters, and the live shared-memory reader held in liveSource.
 * buildTelemetryPacket assembles one CarTelemetry frame for the player's car. fillRaceTable,
 * fillTimingTable, fillDriverInfo and resetCarTable walk the car indexes and write per-car rows
 * through RaceData2's static setters. Most getters choose their source on each call from the
 * static flags, so enabling shared memory or backup mode changes what every instance reports on
 * its next read. Position offsets, a fixed duration and an accumulated time are static too and
 * shared by all instances.
 */
package unnamed;

import java.util.HashMap;

/**
 * Presents one car-telemetry view over two kinds of input: the per-instance packet objects and the
 * shared-memory reader in liveSource. The choice of source is static, so it is shared by every
 * instance. Getters guarded by shmemReceiving alone read liveSource whenever shared memory is on.
 * Getters guarded by shmemReceiving and not shmemBackup fall back to the packet objects while
 * backup mode is set. Changing a guard moves that field from one source to the other.
 * One class serves PC2 (liveSource a Pc2FullPacket) and AMS2 (a RaceSessionData); only one game's
 * feed runs at a time, so both use the same static state.
 */
public final class TelemetrySource<L extends LiveSource>
{
    /**
     * Source of instance ids: the constructor takes the current value and then increments it, so
     * the first instance gets 0 and getInstanceCount reports how many have been built.
     */
    private static long instanceCount;
    private final long instanceId;
    private Pc2PacketHeader raceStats;
    private RaceDataPacket carState;
    private PacketRaceData trackInfo;
    private PacketDrivers driverNames;
    /**
     * Driver names for cars 16 to 31. Its base index is set to 16 in the constructor, and every
     * lookup in this class subtracts 16 from the car index before reading it.
     */
    private PacketDrivers secondDriverNames;
    private Pc2TimingsPacket driverList;
    private PacketTyreSetData weather;
    private HeaderOnly sessionTiming;
    private TrackData2 messages;
    private PacketParticipants lapInfo;
    /**
     * Participant entries for cars 0 to 15; setupsSecondary holds cars 16 to 31, read at the car
     * index minus 16, e.g. car 20 is entry 4 of the secondary packet.
     */
    private PacketParticipantsData setupsPrimary;
    private PacketParticipantsData setupsSecondary;
    /**
     * The shared-memory reader. Flag-guarded getters read it only while shared memory is on, but
     * the pass-through getters near the end of the class read it without checking any flag, so
     * they need a non-null reader whatever the flags say.
     */
    private L liveSource;
    private ExtraData extras;
    // Per-car x, y and z offsets subtracted from the reported positions
    private static final double[][] positionOffsets;
    // Set once data arrives through shared memory
    private static boolean shmemReceiving;
    /**
     * Set by enableShmemBackup. Nothing in this class clears it or shmemReceiving once set, so
     * both stay on for the rest of the run unless code elsewhere writes them.
     */
    private static boolean shmemBackup;
    /**
     * A negative value marks no fixed duration. getDuration treats anything below 0.01 as unset
     * and falls back to the packet value.
     */
    private static float fixedDuration;
    /**
     * Running total that getLapsCompletedValue adds to the reader's elapsed time. Callers grow it
     * with addAccumulatedTime and zero it with resetAccumulatedTime.
     */
    private static double accumulatedTime;
    
    static {
        instanceCount = 0L;
        // Thirty-two rows, one per car index the table fills visit, each holding x, y and z.
        // fillRaceTable subtracts x and z, while the y entry is stored but not subtracted anywhere
        // in this class.
        positionOffsets = new double[32][3];
        TelemetrySource.shmemReceiving = false;
        TelemetrySource.shmemBackup = false;
        // The default -1 is below getDuration's 0.01 threshold, so the packet value is used until
        // setFixedDuration stores something larger.
        TelemetrySource.fixedDuration = -1.0f;
        TelemetrySource.accumulatedTime = 0.0;
    }
    
    /**
     * Starts every packet field with an empty object, so getters can run before the first packet
     * arrives without a null field. Only the reader comes from the caller.
     */
    public TelemetrySource(final L liveSource) {
        this.raceStats = new Pc2PacketHeader();
        this.carState = new RaceDataPacket();
        this.trackInfo = new PacketRaceData();
        this.driverNames = new PacketDrivers();
        this.secondDriverNames = new PacketDrivers();
        this.driverNames.setBaseIndex(0);
        // The second names packet covers cars 16 to 31, so its base index starts at 16 while the
        // first one starts at 0.
        this.secondDriverNames.setBaseIndex(16);
        this.driverList = new Pc2TimingsPacket();
        this.weather = new PacketTyreSetData();
        this.sessionTiming = new HeaderOnly();
        this.messages = new TrackData2();
        this.lapInfo = new PacketParticipants();
        this.setupsPrimary = new PacketParticipantsData();
        this.setupsSecondary = new PacketParticipantsData();
        this.liveSource = liveSource;
        this.extras = new ExtraData();
        // Post-increment: this instance takes the old count, and the shared counter moves on for
        // the next instance.
        this.instanceId = TelemetrySource.instanceCount++;
    }
    
    /**
     * The index must be 0 to 31, or the array access throws. fillRaceTable subtracts the stored x
     * and z from that car's reported position, e.g. a car at x 105.0 with offset x 5.0 is written
     * as 100.0.
     */
    public static void setPositionOffset(final int index, final double x, final double y, final double z) {
        TelemetrySource.positionOffsets[index][0] = x;
        TelemetrySource.positionOffsets[index][1] = y;
        TelemetrySource.positionOffsets[index][2] = z;
    }
    
    /**
     * Zeroes each row in place and keeps the same arrays, so later setPositionOffset calls write
     * into the same rows.
     */
    public static void clearPositionOffsets() {
        for (final double[] offset : TelemetrySource.positionOffsets) {
            offset[0] = 0.0;
            offset[1] = 0.0;
            offset[2] = 0.0;
        }
    }
    
    public static boolean isShmemReceiving() {
        return TelemetrySource.shmemReceiving;
    }
    
    /**
     * The flag is set before the message is posted. If posting throws a RuntimeException, it is
     * logged and swallowed, and shared memory stays enabled.
     */
    public static void enableShmem() {
        TelemetrySource.shmemReceiving = true;
        try {
            MessagePane.appendMessage("Receiving data from SHMEM", ColorPalette.getContrastText());
        }
        catch (RuntimeException e) {
            RaceTelemetryHub.logException(e);
        }
    }
    
    public static boolean isShmemBackup() {
        return TelemetrySource.shmemBackup;
    }
    
    /**
     * Posts the same text as enableShmem and handles a failed post the same way; only the flag it
     * sets differs.
     */
    public static void enableShmemBackup() {
        TelemetrySource.shmemBackup = true;
        try {
            MessagePane.appendMessage("Receiving data from SHMEM", ColorPalette.getContrastText());
        }
        catch (RuntimeException e) {
            RaceTelemetryHub.logException(e);
        }
    }
    
    /**
     * Anything below 0.01 counts as unset, so the default -1 and an explicit 0 both return the
     * carState value. E.g. a fixed 45.0 returns 45.0, and a fixed 0.005 returns the packet value.
     */
    public final float getDuration() {
        if (TelemetrySource.fixedDuration < 0.01) {
            return this.carState.getRpmLimit();
        }
        return TelemetrySource.fixedDuration;
    }
    
    public static void setFixedDuration(final float fixedDuration) {
        TelemetrySource.fixedDuration = fixedDuration;
    }
    
    public static double getAccumulatedTime() {
        return TelemetrySource.accumulatedTime;
    }
    
    public static void resetAccumulatedTime() {
        TelemetrySource.accumulatedTime = 0.0;
    }
    
    /**
     * Adds the delta and returns the new total, e.g. a total of 10.0 plus a delta of 2.5 stores
     * and returns 12.5.
     */
    public static double addAccumulatedTime(final double delta) {
        return TelemetrySource.accumulatedTime += delta;
    }
    
    /**
     * Builds one frame for the player's car. Every field is set inside one try block, so an
     * exception partway through is logged, filling stops, and the object is returned with only the
     * fields set so far.
     */
    public final CarTelemetry buildTelemetryPacket() {
        final CarTelemetry telemetry = new CarTelemetry();
        try {
            // Takes the packet-side player index first and replaces it with the reader's index
            // only when shared memory is on and backup is off. The index chosen here picks the
            // player's row in every per-car lookup below.
            int track1 = this.getPlayerIndex();
            if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
                track1 = this.liveSource.getPlayerIndex();
            }
            if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
                telemetry.setCarGap(this.liveSource.getPlayerGap());
            }
            else {
                telemetry.setCarGap(this.getCarGapValue(track1));
            }
            // Track offset and heading come from the reader whenever shared memory is on, backup
            // mode included. Otherwise they come from the StatsSet scratch arrays at the player's
            // index.
            if (TelemetrySource.shmemReceiving) {
                telemetry.setTrackOffset(this.getCarSectorDouble(track1));
                telemetry.setTrackHeading(this.getCarSectorDoubleB(track1));
            }
            else {
                telemetry.setTrackOffset(StatsSet.scratchA[track1]);
                telemetry.setTrackHeading(StatsSet.scratchB[track1]);
            }
            telemetry.setLapDistance(this.getCarSpeedValue(track1));
            // Total distance is the getCarSectorIndex value times the selected track's length,
            // plus the current lap distance, e.g. 3 × 4000 + 250 = 12250.
            if (TelemetrySource.shmemReceiving) {
                telemetry.setDistance(this.getCarSectorIndex(track1) * RaceTelemetryHub.getSelectedTrack().getLength() + this.getCarSpeedValue(track1));
            }
            else {
                // The packet distance is multiplied by 1000, e.g. 2.5 becomes 2500.
                telemetry.setDistance((TelemetrySource.shmemReceiving ? this.liveSource.getBestTime() : this.carState.getDistanceKm()) * 1000.0f);
            }
            telemetry.setLap(this.getCarOrderValue(track1));
            telemetry.setSpeed(UnitConversions.mpsToKmh(this.getFuelLevelValue()));
            telemetry.setEngineRevs(this.getSpeedFloat());
            telemetry.setSteer(TelemetrySource.shmemReceiving ? this.liveSource.getSteering() : this.carState.getSteering());
            telemetry.setThrottle(this.getThrottleValue());
            telemetry.setBrake(this.getBrakeValue());
            telemetry.setClutch(TelemetrySource.shmemReceiving ? this.liveSource.getClutch() : this.carState.getClutch());
            telemetry.setGear(TelemetrySource.shmemReceiving ? this.liveSource.getGearIndex() : this.carState.getGearIndex());
            // Packet accelerations are divided by standard gravity (9.80665) to give g, while the
            // reader's values are used as they are. E.g. a packet value of 19.6133 becomes 2.0.
            telemetry.setGForceLateral(TelemetrySource.shmemReceiving ? this.liveSource.getGForceLateral() : (this.carState.getAccelerationLateral() / 9.80665f));
            // The sign is flipped after the source is chosen, so the value from either source is
            // negated.
            telemetry.setGForceLongitudinal(-(TelemetrySource.shmemReceiving ? this.liveSource.getGForceLongitudinal() : (this.carState.getAccelerationLongitudinal() / 9.80665f)));
            telemetry.setGForceVertical(TelemetrySource.shmemReceiving ? this.liveSource.getGForceVertical() : (this.carState.getAccelerationVertical() / 9.80665f));
            // Position z and x are the player's world coordinates from getSectorTimeValue and
            // getPitTimeValue. No offset is subtracted here, unlike the per-car rows in
            // fillRaceTable.
            telemetry.setPosZ(this.getSectorTimeValue());
            telemetry.setPosY(TelemetrySource.shmemReceiving ? this.liveSource.getWorldY(this.liveSource.getPlayerIndex()) : this.carState.getWorldY());
            telemetry.setPosX(this.getPitTimeValue());
            telemetry.setDrs(0);
            telemetry.setCanUseDrs(0);
            telemetry.setKersLevel((double)(TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup ? this.liveSource.getSessionClock() : this.carState.getSessionClock()));
            telemetry.setPitStatus(this.getPitStatusFor(track1));
            telemetry.setRacePosition(this.getCarLapsCompleted(track1));
            telemetry.setSector(this.getCarMarkers(track1));
            // In a timed race, the lap total is computed as the laps-completed value times 5,
            // divided by the track's time limit in minutes, then rounded. E.g. 40 with a 10-minute
            // limit gives 40 × 5 / 10 = 20.
            if (this.isRaceActiveValue()) {
                telemetry.setTotalLaps(UnitConversions.roundToInt(this.getLapsCompletedValue() * 5 / Track7.fromId(this.getCarClassId()).getTimeLimitMinutes()));
            }
            else if (this.getSessionType() == Pc2SessionType.SESSION_PRACTICE || this.getSessionType() == Pc2SessionType.SESSION_TIME_ATTACK || this.getSessionType() == Pc2SessionType.SESSION_TEST) {
                // A practice, time attack or test session that reports 0 gets a fixed 20. Any
                // other count, in these sessions or other non-timed ones, is rounded as reported.
                if (this.getLapsCompletedValue() == 0) {
                    telemetry.setTotalLaps(20);
                }
                else {
                    telemetry.setTotalLaps(UnitConversions.roundToInt((float)this.getLapsCompletedValue()));
                }
            }
            else {
                telemetry.setTotalLaps(UnitConversions.roundToInt((float)this.getLapsCompletedValue()));
            }
            telemetry.setTrackLength(this.getTrackLengthValue());
            telemetry.setLastLapTime(this.getCarPositionRaw(track1));
            // The product of getSpeedMetersFloat and getGearValue. fillTimingTable writes the same
            // product into each car's setCarBrake column.
            telemetry.setFuelRemaining(this.getSpeedMetersFloat() * this.getGearValue());
            telemetry.setFuelAtStart(this.getDuration());
            telemetry.setMaxRevs(this.getTemperatureValue());
            // Min revs is max revs divided by 6, e.g. 9000 gives 1500.
            telemetry.setMinRevs(this.getTemperatureValue() / 6.0f);
            telemetry.setMaxGears(this.getTyreCountValue());
            telemetry.setEvent(this.getRainLevelValue());
            // Rain percent is bucketed by strict upper bounds: below 0.5 clear, below 2 light
            // cloud, below 10 drizzle, below 30 light rain, below 50 medium, below 80 heavy, below
            // 101 storm, otherwise not set. E.g. exactly 30.0 is medium rain, because the
            // light-rain test is < 30. Each test calls getRainPercent again, which reads the
            // source again.
            telemetry.setWeather(((this.getRainPercent() < 0.5) ? Weather.CLEAR : ((this.getRainPercent() < 2.0) ? Weather.LIGHT_CLOUD : ((this.getRainPercent() < 10.0) ? Weather.DRIZZLE : ((this.getRainPercent() < 30.0) ? Weather.LIGHT_RAIN : ((this.getRainPercent() < 50.0) ? Weather.MEDIUM_RAIN : ((this.getRainPercent() < 80.0) ? Weather.HEAVY_RAIN : ((this.getRainPercent() < 101.0) ? Weather.STORM : Weather.NOT_SET))))))).getCode());
            // The setup code comes from the participants packet that holds the player's index: 0
            // to 15 from the primary packet, 16 to 31 from the secondary packet at the index minus
            // 16. A player index taken from shared memory is looked up in these packets too.
            if (track1 < 16) {
                telemetry.setSetupCode(this.setupsPrimary.getEntry(track1).getSetupCode());
            }
            else {
                telemetry.setSetupCode(this.setupsSecondary.getEntry(track1 - 16).getSetupCode());
            }
            // When the selected track's name equals the game's track key, ignoring case, the
            // selected track's id is used. Otherwise getCarClassId resolves an id from the AMS2
            // table, the game's name table, or the track length.
            if (RaceTelemetryHub.getSelectedTrack().getName().equalsIgnoreCase(this.getTrackKey())) {
                telemetry.setTrackId(RaceTelemetryHub.getSelectedTrack().getId());
            }
            else {
                telemetry.setTrackId(this.getCarClassId());
            }
            telemetry.setTeam(this.getCarClass(track1).getCode());
            if (this.isValidLap(track1)) {
                telemetry.setValidity(Validity.VALID);
            }
            else {
                telemetry.setValidity(Validity.INVALID);
            }
            telemetry.setBrakeDouble(Wheel.REAR_LEFT, this.getBrakeDoubleValue(Wheel.REAR_LEFT));
            telemetry.setBrakeDouble(Wheel.REAR_RIGHT, this.getBrakeDoubleValue(Wheel.REAR_RIGHT));
            telemetry.setBrakeDouble(Wheel.FRONT_LEFT, this.getBrakeDoubleValue(Wheel.FRONT_LEFT));
            telemetry.setBrakeDouble(Wheel.FRONT_RIGHT, this.getBrakeDoubleValue(Wheel.FRONT_RIGHT));
            telemetry.setWheelBrake(Wheel.REAR_LEFT, this.getWheelBrakeValue(Wheel.REAR_LEFT));
            telemetry.setWheelBrake(Wheel.REAR_RIGHT, this.getWheelBrakeValue(Wheel.REAR_RIGHT));
            telemetry.setWheelBrake(Wheel.FRONT_LEFT, this.getWheelBrakeValue(Wheel.FRONT_LEFT));
            telemetry.setWheelBrake(Wheel.FRONT_RIGHT, this.getWheelBrakeValue(Wheel.FRONT_RIGHT));
            telemetry.setTyrePressure(Wheel.REAR_LEFT, 0.0);
            telemetry.setTyrePressure(Wheel.REAR_RIGHT, 0.0);
            telemetry.setTyrePressure(Wheel.FRONT_LEFT, 0.0);
            telemetry.setTyrePressure(Wheel.FRONT_RIGHT, 0.0);
            // Wheel speeds are slip values scaled by the front or rear wheel radius, as
            // getSlipRatioValue computes them.
            telemetry.setWheelSpeed(Wheel.REAR_LEFT, this.getSlipRatioValue(Wheel.REAR_LEFT));
            telemetry.setWheelSpeed(Wheel.REAR_RIGHT, this.getSlipRatioValue(Wheel.REAR_RIGHT));
            telemetry.setWheelSpeed(Wheel.FRONT_LEFT, this.getSlipRatioValue(Wheel.FRONT_LEFT));
            telemetry.setWheelSpeed(Wheel.FRONT_RIGHT, this.getSlipRatioValue(Wheel.FRONT_RIGHT));
            telemetry.setEngineTemperature(this.getSlipRatioRaw());
            telemetry.setBrakeTemperature(Wheel.REAR_LEFT, this.getBrakeTempFloat(Wheel.REAR_LEFT));
            telemetry.setBrakeTemperature(Wheel.REAR_RIGHT, this.getBrakeTempFloat(Wheel.REAR_RIGHT));
            telemetry.setBrakeTemperature(Wheel.FRONT_LEFT, this.getBrakeTempFloat(Wheel.FRONT_LEFT));
            telemetry.setBrakeTemperature(Wheel.FRONT_RIGHT, this.getBrakeTempFloat(Wheel.FRONT_RIGHT));
            telemetry.setWheelSpan(Wheel.REAR_LEFT, this.getWheelSpanFloat(Wheel.REAR_LEFT));
            telemetry.setWheelSpan(Wheel.REAR_RIGHT, this.getWheelSpanFloat(Wheel.REAR_RIGHT));
            telemetry.setWheelSpan(Wheel.FRONT_LEFT, this.getWheelSpanFloat(Wheel.FRONT_LEFT));
            telemetry.setWheelSpan(Wheel.FRONT_RIGHT, this.getWheelSpanFloat(Wheel.FRONT_RIGHT));
            if (this.getTyreCompound(Wheel.FRONT_LEFT) != TyreCompound6.UNKNOWN_PC2) {
                telemetry.setTyreCompound(this.getTyreCompound(Wheel.FRONT_LEFT).getCode());
            }
            else {
                telemetry.setTyreCompound(TyreCompound6.PC2_TYRE.getCode());
            }
            // Outer and inner tyre load get the same value for each wheel. With shared memory that
            // value is the reader's suspension reading, as getTyreLoadDouble returns it.
            telemetry.setTyreLoad(Wheel.REAR_LEFT, this.getTyreLoadDouble(Wheel.REAR_LEFT));
            telemetry.setTyreLoad(Wheel.REAR_RIGHT, this.getTyreLoadDouble(Wheel.REAR_RIGHT));
            telemetry.setTyreLoad(Wheel.FRONT_LEFT, this.getTyreLoadDouble(Wheel.FRONT_LEFT));
            telemetry.setTyreLoad(Wheel.FRONT_RIGHT, this.getTyreLoadDouble(Wheel.FRONT_RIGHT));
            telemetry.setTyreLoadInner(Wheel.REAR_LEFT, this.getTyreLoadDouble(Wheel.REAR_LEFT));
            telemetry.setTyreLoadInner(Wheel.REAR_RIGHT, this.getTyreLoadDouble(Wheel.REAR_RIGHT));
            telemetry.setTyreLoadInner(Wheel.FRONT_LEFT, this.getTyreLoadDouble(Wheel.FRONT_LEFT));
            telemetry.setTyreLoadInner(Wheel.FRONT_RIGHT, this.getTyreLoadDouble(Wheel.FRONT_RIGHT));
            telemetry.setMguK(0.0);
            telemetry.setMguH(0.0);
            telemetry.setErsSpent(0.0);
            telemetry.setErsMode(-1);
            telemetry.setFuelMixMode(1);
            // Yaw, pitch and roll follow shmemReceiving alone, so backup mode does not send them
            // back to the packet.
            telemetry.setYaw(TelemetrySource.shmemReceiving ? this.liveSource.getYaw() : this.carState.getYaw());
            telemetry.setPitch(TelemetrySource.shmemReceiving ? this.liveSource.getPitch() : this.carState.getPitch());
            telemetry.setRoll(TelemetrySource.shmemReceiving ? this.liveSource.getRoll() : this.carState.getRoll());
            telemetry.setSuspensionVelocity(Wheel.REAR_LEFT, this.getSuspensionVelocityValue(Wheel.REAR_LEFT));
            telemetry.setSuspensionVelocity(Wheel.REAR_RIGHT, this.getSuspensionVelocityValue(Wheel.REAR_RIGHT));
            telemetry.setSuspensionVelocity(Wheel.FRONT_LEFT, this.getSuspensionVelocityValue(Wheel.FRONT_LEFT));
            telemetry.setSuspensionVelocity(Wheel.FRONT_RIGHT, this.getSuspensionVelocityValue(Wheel.FRONT_RIGHT));
            telemetry.setSlipRatioScaled(Wheel.REAR_LEFT, this.getWheelSlipRatioScaled(Wheel.REAR_LEFT));
            telemetry.setSlipRatioScaled(Wheel.REAR_RIGHT, this.getWheelSlipRatioScaled(Wheel.REAR_RIGHT));
            telemetry.setSlipRatioScaled(Wheel.FRONT_LEFT, this.getWheelSlipRatioScaled(Wheel.FRONT_LEFT));
            telemetry.setSlipRatioScaled(Wheel.FRONT_RIGHT, this.getWheelSlipRatioScaled(Wheel.FRONT_RIGHT));
            telemetry.setTyreSlip(Wheel.REAR_LEFT, this.getTyreSlipFloat(Wheel.REAR_LEFT));
            telemetry.setTyreSlip(Wheel.REAR_RIGHT, this.getTyreSlipFloat(Wheel.REAR_RIGHT));
            telemetry.setTyreSlip(Wheel.FRONT_LEFT, this.getTyreSlipFloat(Wheel.FRONT_LEFT));
            telemetry.setTyreSlip(Wheel.FRONT_RIGHT, this.getTyreSlipFloat(Wheel.FRONT_RIGHT));
            telemetry.setTorque(this.getTorqueValue());
            // Handbrake is 0 without shared memory; with it, the reader's turbo-boost value is
            // written here.
            telemetry.setHandbrake(TelemetrySource.shmemReceiving ? this.liveSource.getTurboBoost() : 0.0);
            // Outer and inner tyre temperatures get the same value for each wheel.
            telemetry.setTyreTemp(Wheel.FRONT_LEFT, this.getTyreTempDouble(Wheel.FRONT_LEFT));
            telemetry.setTyreTemp(Wheel.FRONT_RIGHT, this.getTyreTempDouble(Wheel.FRONT_RIGHT));
            telemetry.setTyreTemp(Wheel.REAR_LEFT, this.getTyreTempDouble(Wheel.REAR_LEFT));
            telemetry.setTyreTemp(Wheel.REAR_RIGHT, this.getTyreTempDouble(Wheel.REAR_RIGHT));
            telemetry.setTyreTempInner(Wheel.FRONT_LEFT, this.getTyreTempDouble(Wheel.FRONT_LEFT));
            telemetry.setTyreTempInner(Wheel.FRONT_RIGHT, this.getTyreTempDouble(Wheel.FRONT_RIGHT));
            telemetry.setTyreTempInner(Wheel.REAR_LEFT, this.getTyreTempDouble(Wheel.REAR_LEFT));
            telemetry.setTyreTempInner(Wheel.REAR_RIGHT, this.getTyreTempDouble(Wheel.REAR_RIGHT));
            telemetry.setAuxIntA(0);
            telemetry.setAuxIntB(0);
            telemetry.setAuxDoubleC(this.getBrakeTempRaw());
            telemetry.setAuxDoubleD(this.getGearValue());
            telemetry.setAuxIntE(0);
            telemetry.setAuxIntF((int)this.getBrakeBiasValue());
            telemetry.setAuxIntG(0);
            telemetry.setAuxIntH((int)this.getWheelSpeedValueKmh());
            telemetry.setAuxIntI((int)this.getWheelSpeedValueKmh());
            telemetry.setAuxIntJ((int)this.getWheelSpeedValueKmh());
            // Axis beta, velocity and alpha come from carState whatever the flags say, so these
            // six values stay on the UDP packet even while shared memory is on.
            telemetry.setAxisBeta(Axis.X, this.getAxisBeta(Axis.X));
            telemetry.setAxisBeta(Axis.Y, this.getAxisBeta(Axis.Y));
            telemetry.setAxisBeta(Axis.Z, this.getAxisBeta(Axis.Z));
            telemetry.setAxisVelocity(Axis.X, this.carState.getVelocityX());
            telemetry.setAxisVelocity(Axis.Y, this.carState.getVelocityY());
            telemetry.setAxisVelocity(Axis.Z, this.carState.getVelocityZ());
            telemetry.setAxisAlpha(Axis.X, this.getAxisAlpha(Axis.X));
            telemetry.setAxisAlpha(Axis.Y, this.getAxisAlpha(Axis.Y));
            telemetry.setAxisAlpha(Axis.Z, this.getAxisAlpha(Axis.Z));
            // The session state is ON whenever the player's pit status is anything other than
            // RACING.
            telemetry.setSessionState((this.getPitStatusFor(track1) != PitStatus.RACING) ? DrsMode.ON : DrsMode.OFF);
            // Fills a wheel-by-alignment grid from carState: LEFT takes getSideFloat, CENTER
            // getCarcassFloat and RIGHT getWheelSideFloat. An alignment value not handled by the
            // switch writes 0.
            for (final Wheel tyre : Wheel.values()) {
                for (final Alignment align : Alignment.values()) {
                    float value = 0.0f;
                    switch (align) {
                        case LEFT: {
                            value = this.getSideFloat(tyre);
                            break;
                        }
                        case CENTER: {
                            value = this.getCarcassFloat(tyre);
                            break;
                        }
                        case RIGHT: {
                            value = this.getWheelSideFloat(tyre);
                            break;
                        }
                    }
                    telemetry.setWheelSideValue(tyre, align, value);
                }
            }
        }
        catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }
        return telemetry;
    }
    
    /**
     * Writes one row per car index from 0 to 31 into RaceData2. Each row has its own try block, so
     * a failing car is logged, the rest of its row keeps its earlier values, and the loop moves on
     * to the next car.
     */
    public final void fillRaceTable() {
        // Grid slots already handed out in this pass
        final HashMap<Object, Boolean> tmp = new HashMap<Object, Boolean>();
        for (int index = 0; index < 32; ++index) {
            try {
                // Reported z and x have this car's stored offsets subtracted, e.g. z 50.0 with
                // offset 2.0 becomes 48.0. Y is written without an offset.
                RaceData2.setPositionZ(index, this.getCarTimeValue(index) - (float)TelemetrySource.positionOffsets[index][2]);
                RaceData2.setPositionY(index, (double)(TelemetrySource.shmemReceiving ? this.liveSource.getWorldY(index) : this.driverList.getCar(index).getWorldY()));
                RaceData2.setPositionX(index, this.getSectorFloat(index) - (float)TelemetrySource.positionOffsets[index][0]);
                RaceData2.setLastLapTime(index, this.getCarPositionRaw(index));
                // With the player-gap setting on, every car except the player's gets the player's
                // gap. The player's row, and every row when the setting is off, gets its own gap.
                if (Settings.usePlayerGap() && index != this.getPlayerIndex()) {
                    RaceData2.setCurrentLapTime(index, this.getCarGapValue(this.getPlayerIndex()));
                }
                else {
                    RaceData2.setCurrentLapTime(index, this.getCarGapValue(index));
                }
                // The best lap comes from the reader whenever shared memory is on, backup mode
                // included, and otherwise from the time-stats packet.
                RaceData2.setBestLapTime(index, TelemetrySource.shmemReceiving ? this.liveSource.getFastestLap(index) : this.lapInfo.getParticipants().getStatsAt(index).getBestTime());
                if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
                    RaceData2.setSectorTime(index, this.getCarSectorDouble(index));
                    RaceData2.setBestRecord(index, this.getCarSectorDoubleB(index));
                }
                else {
                    RaceData2.setSectorTime(index, StatsSet.scratchA[index]);
                    RaceData2.setBestRecord(index, StatsSet.scratchB[index]);
                }
                RaceData2.setLapDistance(index, this.getCarSpeedValue(index));
                // The same sector-index times length plus lap distance sum as the player's frame,
                // but using this feed's track length instead of the selected track's.
                RaceData2.setTotalDistance(index, this.getCarSectorIndex(index) * this.getTrackLengthValue() + this.getCarSpeedValue(index));
                // Cars below the active count get their reported position and order. Cars past it
                // get status 0 and the position index plus one, unless their reported position is
                // already above the active count. E.g. with 20 active cars, index 25 reporting 3
                // gets 26, while reporting 24 keeps 24.
                if (index < this.getActiveCarCount()) {
                    RaceData2.setPosition(index, this.getCarLapsCompleted(index));
                    RaceData2.setCarStatusCode(index, this.getCarOrderValue(index));
                }
                else {
                    if (this.getCarLapsCompleted(index) < this.getActiveCarCount() + 1) {
                        RaceData2.setPosition(index, index + 1);
                    }
                    else {
                        RaceData2.setPosition(index, this.getCarLapsCompleted(index));
                    }
                    RaceData2.setCarStatusCode(index, 0);
                }
                RaceData2.setCarLapNum(index, this.getCarMarkers(index));
                RaceData2.setRaceState(index, this.getPitStatusFor(index));
                if (this.isValidLap(index)) {
                    RaceData2.setDriverMode(index, Validity.VALID);
                }
                else {
                    RaceData2.setDriverMode(index, Validity.INVALID);
                }
                // slot becomes both the grid slot and, at the end of the row, the driver id. Each
                // car's row may overwrite the grid slot more than once before that.
                int slot;
                // With shared memory on and backup off, each car keeps its own index as its slot,
                // and the setup code is the reader's single value for every car.
                if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
                    RaceData2.setCarOrder(index, TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup ? this.liveSource.getSetupCode() : ((index >= 0 && index <= 31) ? ((index < 16) ? this.setupsPrimary.getEntry(index).getSetupCode() : this.setupsSecondary.getEntry(index - 16).getSetupCode()) : -1));
                    slot = index;
                    RaceData2.setGridSlot(index, slot);
                }
                else if (index < 16) {
                    RaceData2.setCarOrder(index, this.setupsPrimary.getEntry(index).getSetupCode());
                    if (!tmp.containsKey(this.driverNames.getSlot(index))) {
                        slot = this.driverNames.getSlot(index);
                        RaceData2.setGridSlot(index, slot);
                        tmp.put(slot, Boolean.TRUE);
                    }
                    else {
                        slot = index;
                        RaceData2.setGridSlot(index, slot);
                        tmp.put(slot, Boolean.TRUE);
                    }
                    // A reported slot of 0 is replaced by the car's index if no car holds that
                    // index yet, e.g. car 4 reporting 0 ends with slot 4. Slot 0 stays marked as
                    // taken in tmp all the same. Car 0 reporting 0 keeps slot 0 either way.
                    if (this.driverNames.getSlot(index) == 0 && !tmp.containsKey(index)) {
                        slot = index;
                        RaceData2.setGridSlot(index, slot);
                        tmp.put(slot, Boolean.TRUE);
                    }
                }
                else {
                    // Cars 16 to 31 follow the same claim rule with the second names packet. Here
                    // a reported 0 is replaced by the index even when that index is already
                    // claimed. A NullPointerException anywhere in this branch also falls back to
                    // the index.
                    try {
                        RaceData2.setCarOrder(index, this.setupsSecondary.getEntry(index - 16).getSetupCode());
                        slot = this.secondDriverNames.getSlot(index - 16);
                        if (!tmp.containsKey(slot)) {
                            RaceData2.setGridSlot(index, slot);
                            tmp.put(slot, Boolean.TRUE);
                        }
                        else {
                            slot = index;
                            RaceData2.setGridSlot(index, slot);
                            tmp.put(slot, Boolean.TRUE);
                        }
                        if (this.secondDriverNames.getSlot(index - 16) == 0) {
                            slot = index;
                            RaceData2.setGridSlot(index, slot);
                            tmp.put(slot, Boolean.TRUE);
                        }
                    }
                    catch (NullPointerException e) {
                        slot = index;
                        RaceData2.setGridSlot(index, slot);
                        tmp.put(slot, Boolean.TRUE);
                    }
                }
                // Only the player's row gets the real front-left compound. Other cars, and a
                // NullPointerException on the player's lookup, get the generic PC2 code.
                try {
                    if (index == this.getPlayerIndex()) {
                        RaceData2.setTyreCompound(index, this.getFrontLeftCompound().getCode());
                    }
                    else {
                        RaceData2.setTyreCompound(index, TyreCompound6.PC2_TYRE.getCode());
                    }
                }
                catch (NullPointerException e2) {
                    RaceData2.setTyreCompound(index, TyreCompound6.PC2_TYRE.getCode());
                }
                RaceData2.setCarStatusValue(index, 0);
                // Maps grid slot back to car index. It is written last, so a failure earlier in
                // the row skips it. Every branch above assigns slot.
                // The slot is the car's driver id, which bindCarIndex and the gap grid's keys read.
                RaceData2.setDriverId(index, slot);
                RaceData2.bindCarIndex(slot, index);
            }
            catch (Exception e) {
                RaceTelemetryHub.logException(e);
            }
        }
    }
    
    /**
     * Writes timing and status columns for car indexes 0 to 31. Nationality and participant id sit
     * in an inner try that falls back on NullPointerException, and the rest of the row has an
     * outer try that logs and moves to the next car.
     */
    public final void fillTimingTable() {
        for (int index = 0; index < 32; ++index) {
            try {
                try {
                    // With shared memory on and backup off, both values come from the reader for
                    // every car index.
                    if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
                        RaceData2.setNationality(index, TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup ? this.liveSource.getNationality(index) : ((index < 16) ? this.driverNames.getNationality(index) : this.secondDriverNames.getNationality(index - 16)));
                        RaceData2.setCarTimeMillis(index, TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup ? this.liveSource.getParticipantId(index) : ((index >= 0 && index <= 31) ? ((index < 16) ? this.setupsPrimary.getEntry(index).getParticipantId() : this.setupsSecondary.getEntry(index - 16).getParticipantId()) : -1L));
                    }
                    else if (index < 16) {
                        RaceData2.setNationality(index, this.driverNames.getNationality(index));
                        RaceData2.setCarTimeMillis(index, this.setupsPrimary.getEntry(index).getParticipantId());
                    }
                    else if (this.getActiveCarCount() > 16) {
                        RaceData2.setNationality(index, this.secondDriverNames.getNationality(index - 16));
                        RaceData2.setCarTimeMillis(index, this.setupsSecondary.getEntry(index - 16).getParticipantId());
                    }
                }
                catch (NullPointerException e) {
                    RaceData2.setNationality(index, (int) Nationality6.NOT_SET.getId());
                    RaceData2.setCarTimeMillis(index, (long)index);
                }
                // This brake-temp column is written twice per row: first with the RaceData2 slot,
                // then near the end with the track position. The track position is what remains,
                // unless an exception stops the row in between.
                RaceData2.setCarBrakeTemp(index, RaceData2.getSlot(index));
                RaceData2.setCarFuel(index, (double)this.carState.getSessionClock());
                RaceData2.setCarLaps2(index, 0);
                RaceData2.setCarWearLevel(index, 0.0);
                RaceData2.setCarWater(index, 0.0);
                RaceData2.setCarTemp(index, 0.0);
                RaceData2.setCarTyreWear(index, 0);
                RaceData2.setCarBrake(index, this.getSpeedMetersFloat() * this.getGearValue());
                // The player's row takes getFuelLevelValue. Other cars take getCarSectorSpeed,
                // which under shared memory reads the reader's per-car fuel level.
                if (index == this.getPlayerIndex()) {
                    RaceData2.setFuelLevel(index, this.getFuelLevelValue());
                }
                else {
                    RaceData2.setFuelLevel(index, this.getCarSectorSpeed(index));
                }
                RaceData2.setCarBestLapTime(index, 0.0);
                RaceData2.setCarSectorTime(index, 0.0);
                RaceData2.setCarSessionTimeOverride(index, 0.0);
                RaceData2.hasCarStatus(index);
                RaceData2.setPenalties(index, 0);
                RaceData2.setCarLaps(index, 0);
                RaceData2.setCarGear(index, 0);
                RaceData2.setWheelDelta(index, Wheel.FRONT_LEFT, 0.0);
                RaceData2.setWheelDelta(index, Wheel.FRONT_RIGHT, 0.0);
                RaceData2.setWheelDelta(index, Wheel.REAR_LEFT, 0.0);
                RaceData2.setWheelDelta(index, Wheel.REAR_RIGHT, 0.0);
                RaceData2.setYawRate(index, 0.0);
                RaceData2.setPitchRate(index, 0.0);
                RaceData2.hasCarSlot(index);
                RaceData2.setCarBrakeTemp(index, this.getTrackPosition(index));
                // Driver type reads the UDP driver list even while shared memory is on.
                RaceData2.setDriverType(index, this.driverList.getCar(index).isHuman() ? DriverType.HUMAN : DriverType.NON_HUMAN);
                // Cars below the active count get their status, lap type and ACTIVE. Every other
                // index is marked invalid, unavailable and INACTIVE.
                if (index < this.getActiveCarCount()) {
                    RaceData2.setDriverStatus(index, this.getDriverSectorValue(index).toStatus());
                    RaceData2.setAvailability(index, this.getDriverStatusValue(index).getLapType());
                    RaceData2.setPitState(index, ActivityState.ACTIVE);
                }
                else {
                    RaceData2.setDriverStatus(index, RaceStatus.INVALID);
                    RaceData2.setAvailability(index, Availability.UNAVAILABLE);
                    RaceData2.setPitState(index, ActivityState.INACTIVE);
                }
                RaceData2.setCarNumberValue(index, this.getCarClass(index).getCode());
                RaceData2.setCarWarnings(index, this.getCarPitFlagValue(index));
                RaceData2.setCarRank(index, 0);
                RaceData2.setCarStintLaps(index, 0);
                RaceData2.setCarBestLapTime(index, 0.0);
                RaceData2.setCarSectorTime(index, 0.0);
                RaceData2.hasCarRecord(index);
                RaceData2.hasCarStats(index);
                RaceData2.hasCarState(index);
                RaceData2.setCarSteering(index, 0.0);
                // The pit column is the index plus one, e.g. car 0 writes 1 and car 31 writes 32.
                RaceData2.setCarPit(index, index + 1);
            }
            catch (Exception e2) {
                RaceTelemetryHub.logException(e2);
            }
        }
    }
    
    /**
     * With shared memory on and backup off, the reader's name is returned without the name filter.
     * Otherwise indexes 0 to 15 read the first names packet, 16 to 31 the second, both filtered,
     * and 32 or more gives "Bad Index " followed by the number, e.g. "Bad Index 40".
     */
    public final String getDriverName(final int index) {
        if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
            return this.liveSource.getDriverName(index);
        }
        if (index >= 0 && index < 16) {
            return RaceTelemetryHub.stripNameFilter(this.driverNames.getName(index));
        }
        if (index < 32) {
            return RaceTelemetryHub.stripNameFilter(this.secondDriverNames.getName(index - 16));
        }
        return "Bad Index " + index;
    }
    
    /**
     * Fills names for car indexes 0 to 31. Placeholder names are written first and then replaced
     * from the reader or the participant packets. If the lookup throws, lowercase placeholders are
     * written over them and the error is logged.
     */
    public final void fillDriverInfo() {
        for (int index = 0; index < 32; ++index) {
            try {
                // The slot is read before any name is written, and used at the end of the row to
                // map that slot back to this car's index.
                final int slot = RaceData2.getSlot(index);
                RaceData2.setDriverName(index, "Driver_" + index);
                RaceData2.setShortName(index, "---");
                RaceData2.setClassName(index, "Class_" + index);
                RaceData2.setCarName(index, "Car_" + index);
                RaceData2.setTeamName(index, "Team_" + index);
                try {
                    // Driver, short, class and car names all come from the reader here, because
                    // getDriverName and the inner ternaries take their shared-memory branch under
                    // the same flags.
                    if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
                        RaceData2.setDriverName(index, this.getDriverName(index));
                        RaceData2.setShortName(index, TextFormat.abbreviate(this.getDriverName(index)));
                        RaceData2.setClassName(index, TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup ? this.liveSource.getClassName(index) : ((index < 16) ? CarClass3.fromId(this.setupsPrimary.getEntry(index).getParticipantId()).getName() : CarClass3.fromId(this.setupsSecondary.getEntry(index - 16).getParticipantId()).getName()));
                        RaceData2.setCarName(index, TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup ? this.liveSource.getCarName(index) : ((index < 16) ? this.setupsPrimary.getEntry(index).getCarName() : this.setupsSecondary.getEntry(index - 16).getCarName()));
                    }
                    else if (index < 16) {
                        RaceData2.setDriverName(index, RaceTelemetryHub.stripNameFilter(this.driverNames.getName(index)));
                        RaceData2.setShortName(index, TextFormat.abbreviate(this.driverNames.getName(index)));
                        RaceData2.setClassName(index, CarClass3.fromId(this.setupsPrimary.getEntry(index).getParticipantId()).getName());
                        RaceData2.setCarName(index, this.setupsPrimary.getEntry(index).getCarName());
                    }
                    else if (this.getActiveCarCount() > 16) {
                        RaceData2.setDriverName(index, RaceTelemetryHub.stripNameFilter(this.secondDriverNames.getName(index - 16)));
                        RaceData2.setShortName(index, TextFormat.abbreviate(this.secondDriverNames.getName(index - 16)));
                        RaceData2.setClassName(index, CarClass3.fromId(this.setupsSecondary.getEntry(index - 16).getParticipantId()).getName());
                        RaceData2.setCarName(index, this.setupsSecondary.getEntry(index - 16).getCarName());
                    }
                }
                catch (Exception e) {
                    // Team names are not read from any source in this method, so a row ends with
                    // "Team_" or, after a failed lookup, the "team_" placeholder.
                    RaceData2.setDriverName(index, "driver" + index);
                    RaceData2.setShortName(index, "---");
                    RaceData2.setClassName(index, "class_" + index);
                    RaceData2.setCarName(index, "car_" + index);
                    RaceData2.setTeamName(index, "team_" + index);
                    RaceTelemetryHub.logException(e);
                }
                RaceData2.setCarIndex(slot, index);
            }
            catch (Exception e2) {
                RaceTelemetryHub.logException(e2);
            }
        }
    }
    
    /**
     * Resets status and damage for FeedParams.getMaxParticipants() rows. Fuel, capacity, session duration and
     * brake temperature are the player's values, copied into every row.
     */
    public final void resetCarTable() {
        // The row count comes from FeedParams.getMaxParticipants, not the fixed 32 that the other
        // fills use.
        for (int index = 0; index < FeedParams.getMaxParticipants(); ++index) {
            try {
                RaceData2.getSlot(index);
                RaceData2.hasCarSettings(index);
                RaceData2.setWheelStatus(index, Wheel.FRONT_LEFT, 0.0);
                RaceData2.setWheelStatus(index, Wheel.FRONT_RIGHT, 0.0);
                RaceData2.setWheelStatus(index, Wheel.REAR_LEFT, 0.0);
                RaceData2.setWheelStatus(index, Wheel.REAR_RIGHT, 0.0);
                RaceData2.setCarSettingD(index, 0.0);
                RaceData2.setCarSettingE(index, 0.0);
                RaceData2.setCarSettingF(index, 0.0);
                // Fuel in tank and capacity come from the reader whenever shared memory is on,
                // backup mode included.
                RaceData2.setCarSettingG(index, TelemetrySource.shmemReceiving ? this.liveSource.getFuelInTank() : this.carState.getFuelInTank());
                RaceData2.setCarSettingH(index, TelemetrySource.shmemReceiving ? this.liveSource.getFuelCapacity() : this.carState.getFuelCapacity());
                RaceData2.setCarSettingI(index, 0.0);
                RaceData2.setCarSettingJ(index, 0.0);
                RaceData2.setCarSettingK(index, 0.0);
                RaceData2.setCarSettingL(index, 0.0);
                RaceData2.setCarSettingM(index, 0.0);
                RaceData2.setCarSettingN(index, 0.0);
                RaceData2.setCarSettingO(index, 0.0);
                RaceData2.setCarSettingP(index, 0.0);
                RaceData2.setCarSettingQ(index, 0.0);
                RaceData2.setCarSettingR(index, 0.0);
                RaceData2.setCarSettingS(index, this.getDuration());
                RaceData2.setCarSettingT(index, this.getBrakeTempRaw());
                RaceData2.setCarSettingU(index, 0.0);
            }
            catch (Exception e) {
                RaceTelemetryHub.logException(e);
            }
        }
    }
    
    public final Pc2PacketHeader getRaceStats() {
        return this.raceStats;
    }
    
    /**
     * Builds the label, a space, then the best time passed to TextFormat.formatDouble with 0 and
     * 5. The stats entry is looked up twice for the same index.
     */
    public final String formatBestLap(final int index) {
        return String.valueOf(this.getLapInfo(index).getLabel()) + " " + TextFormat.formatDouble((double)this.getLapInfo(index).getBestTime(), 0, 5);
    }
    
    public final PacketDrivers getDriverNames() {
        return this.driverNames;
    }
    
    public final String getDriverSummary() {
        return this.driverNames.getSummary();
    }
    
    public final String getSecondDriverSummary() {
        return this.secondDriverNames.getSummary();
    }
    
    public final PacketTyreSetData getWeather() {
        return this.weather;
    }
    
    public final HeaderOnly getSessionTiming() {
        return this.sessionTiming;
    }
    
    public final PacketParticipantsData getFrontSetups() {
        return this.setupsPrimary;
    }
    
    public final PacketParticipantsData getSecondarySetups() {
        return this.setupsSecondary;
    }
    
    /**
     * Each setter replaces the packet object as a whole, and getters read whatever object was set
     * last. Passing null leaves later getters on that field throwing NullPointerException.
     */
    public final void setRaceStats(final Pc2PacketHeader raceStats) {
        this.raceStats = raceStats;
    }
    
    public final void setCarState(final RaceDataPacket carState) {
        this.carState = carState;
    }
    
    public final void setTrackInfo(final PacketRaceData trackInfo) {
        this.trackInfo = trackInfo;
    }
    
    public final void setDriverNames(final PacketDrivers driverNames) {
        this.driverNames = driverNames;
    }
    
    public final void setSecondDriverNames(final PacketDrivers secondDriverNames) {
        this.secondDriverNames = secondDriverNames;
    }
    
    public final void setDriverList(final Pc2TimingsPacket driverList) {
        this.driverList = driverList;
    }
    
    public final void setWeather(final PacketTyreSetData weather) {
        this.weather = weather;
    }
    
    public final void setSessionTiming(final HeaderOnly sessionTiming) {
        this.sessionTiming = sessionTiming;
    }
    
    public final void setMessages(final TrackData2 messages) {
        this.messages = messages;
    }
    
    public final void setLapInfo(final PacketParticipants lapInfo) {
        this.lapInfo = lapInfo;
    }
    
    public final void setFrontSetups(final PacketParticipantsData setupsPrimary) {
        this.setupsPrimary = setupsPrimary;
    }
    
    public final void setSecondarySetups(final PacketParticipantsData setupsSecondary) {
        this.setupsSecondary = setupsSecondary;
    }
    
    public final void setLiveSource(final L liveSource) {
        this.liveSource = liveSource;
    }
    
    /**
     * Looks up the rank RaceData2 holds for the leading index. A leading index of 0 or a negative
     * rank gives 0, and any exception is logged and also gives 0. E.g. leading index 5 with rank 3
     * returns 3.
     */
    public final int getPlayerIndex() {
        try {
            int tmp = 0;
            if (this.getLeadingIndex() > 0) {
                tmp = RaceData2.getRank(this.getLeadingIndex());
            }
            if (tmp >= 0) {
                return tmp;
            }
            return 0;
        }
        catch (Exception e) {
            RaceTelemetryHub.logException(e);
            return 0;
        }
    }
    
    /**
     * If car 0's control flag is positive, the driver list's player slot is returned. Otherwise
     * the first active car whose flag exceeds 1000 returns its slot from the names packet for its
     * half, and when no car matches the result is 0.
     */
    public final int getLeadingIndex() {
        if (this.driverList.getCar(0).getControlFlag() > 0) {
            return this.driverList.getPlayerSlot();
        }
        for (int index = 0; index < this.getActiveCarCount(); ++index) {
            if (this.driverList.getCar(index).getFlag() > 1000) {
                if (index < 16) {
                    return this.driverNames.getSlot(index);
                }
                return this.secondDriverNames.getSlot(index - 16);
            }
        }
        return 0;
    }
    
    public final int getLapCount() {
        if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
            return this.liveSource.getLapCount();
        }
        return this.carState.getPlayerCarIndex();
    }
    
    public final int getActiveCarCount() {
        if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
            return this.liveSource.getActiveCarCount();
        }
        return this.driverList.getActiveCount();
    }
    
    private String getTrackKeyPart() {
        if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
            return this.liveSource.getTrackKeyPart();
        }
        return this.trackInfo.getTrackKeyPart();
    }
    
    private String getEventKeyPart() {
        if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
            return this.liveSource.getEventKeyPart();
        }
        return this.trackInfo.getEventKeyPart();
    }
    
    /**
     * The packet key joins the track and event parts with "_", after turning spaces into
     * underscores, e.g. "A B" and "C D" give "A_B_C_D".
     */
    private String getTrackKey() {
        if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
            return this.liveSource.getTrackKey();
        }
        return String.valueOf(this.getTrackKeyPart().replace(" ", "_")) + "_" + this.getEventKeyPart().replace(" ", "_");
    }
    
    private int getCarClassId() {
        // AMS2's tracks are in its own table, keyed by the track and layout names joined (as the handler adds them).
        VehicleEntry ams2Track = RaceTelemetryHub.getAms2TrackByName(this.getTrackKeyPart().replace(" ", "_") + this.getEventKeyPart().replace(" ", "_"));
        // The AMS2 table wins only when the active profile is an AMS2 feed and the lookup matched.
        // Unlike getTrackKey, the two parts are joined with no separator.
        if (Settings.getActiveProfile().isAms2Feed() && ams2Track != null) {
            return ams2Track.getId();
        }
        // Otherwise the game key is looked up by name. An unknown name falls back to matching by
        // track length, and that match's id is returned.
        Track7 track = Track7.fromName(this.getTrackKey());
        if (track.getId() == Track7.Unknown.getId()) {
            track = Track7.fromLength(this.getTrackLengthValue());
        }
        return track.getId();
    }
    
    public final double getTrackLengthValue() {
        if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
            return this.liveSource.getTrackDistance();
        }
        return this.trackInfo.getTrackLength();
    }
    
    public final int getTrackLengthInt() {
        // This follows shmemReceiving alone, while getTrackLengthValue also honours backup mode,
        // so in backup mode the two can come from different sources.
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getTrackLengthInt();
        }
        return this.trackInfo.getTrackLengthInt();
    }
    
    public final String getTrackInfoName() {
        return this.trackInfo.getTrackInfoName();
    }
    
    /**
     * Joins the two parts with "_" but keeps their spaces, unlike getTrackKey.
     */
    public final String getEventName() {
        return String.valueOf(this.getTrackKeyPart()) + "_" + this.getEventKeyPart();
    }
    
    public final boolean isRaceActive() {
        if (this.carState.getPlayerCarIndex() != this.getPlayerIndex()) {
            return true;
        }
        return false;
    }
    
    public static long getInstanceCount() {
        return TelemetrySource.instanceCount;
    }
    
    public final String[] getPlayerSystems() {
        return this.lapInfo.getSystemNames();
    }
    
    public final float getCarPositionFloat(final int index) {
        try {
            return this.lapInfo.getParticipants().getStatsAt(index).getPositionFloat();
        }
        catch (NullPointerException e) {
            RaceTelemetryHub.logException(e);
            return 0.0f;
        }
    }
    
    public final String[] getCarSettingsNames() {
        return this.carState.getSettingNames();
    }
    
    public final int getCarStatusCode() {
        return this.carState.getStatusCode();
    }
    
    public final int getCarSectorCode() {
        return this.carState.getStatusCode();
    }
    
    public final int getCarClassCount() {
        return this.driverList.getClassCount();
    }
    
    public final int getSessionLapCount() {
        return this.carState.getSessionLapCount();
    }
    
    public final int getTotalLaps() {
        return this.carState.getTotalLaps();
    }
    
    /**
     * A negative reader player index gives 0 instead of a per-car lookup at that index.
     */
    public final float getFuelLevelValue() {
        if (TelemetrySource.shmemReceiving) {
            if (this.liveSource.getPlayerIndex() < 0) {
                return 0.0f;
            }
            return this.liveSource.getCarFuelLevel(this.liveSource.getPlayerIndex());
        }
        else {
            return this.carState.getWheelSpeed();
        }
    }
    
    private float getSpeedFloat() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getEngineRpm();
        }
        return this.carState.getEngineRpm();
    }
    
    public final float getTemperatureValue() {
        if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
            return this.liveSource.getTemperature();
        }
        return this.carState.getTemperature();
    }
    
    private float getWheelSlipValue(final Wheel tyre) {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getWheelSlip(tyre);
        }
        return this.carState.getWheelSlip(tyre);
    }
    
    /**
     * Front wheels scale by PacketHandler's front radius and rear wheels by its rear radius, e.g.
     * 50 with radius 0.33 gives 16.5. A wheel value the switch does not handle gives 0.
     */
    public final double getSlipRatioValue(final Wheel tyre) {
        switch (tyre) {
            case FRONT_LEFT: {
                return this.getWheelSlipValue(tyre) * PacketHandler.getFrontWheelRadius();
            }
            case FRONT_RIGHT: {
                return this.getWheelSlipValue(tyre) * PacketHandler.getFrontWheelRadius();
            }
            case REAR_LEFT: {
                return this.getWheelSlipValue(tyre) * PacketHandler.getRearWheelRadius();
            }
            case REAR_RIGHT: {
                return this.getWheelSlipValue(tyre) * PacketHandler.getRearWheelRadius();
            }
            default: {
                return 0.0;
            }
        }
    }
    
    /**
     * Percent difference from getFuelLevelValue: (ratio / base − 1) × 100, e.g. 16.5 over 15 gives
     * 10. A base of 0 gives infinity or NaN from the double division rather than an exception.
     */
    private double getWheelSlipRatioScaled(final Wheel tyre) {
        return (this.getSlipRatioValue(tyre) / this.getFuelLevelValue() - 1.0) * 100.0;
    }
    
    public final float getSpeedMetersFloat() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getSpeed();
        }
        return this.carState.getSpeed();
    }
    
    public final float getSpeedFloat2() {
        return this.liveSource.getSpeed();
    }
    
    public final float getSpeedValueKmh() {
        return this.carState.getSpeed();
    }
    
    public final float getRpmValue() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getRpm();
        }
        return this.carState.getRpm();
    }
    
    public final float getGearValue() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getRpm();
        }
        return this.carState.getRpmLimit();
    }
    
    public final float getThrottleValue() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getThrottle();
        }
        return this.carState.getThrottle();
    }
    
    public final float getBrakeValue() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getBrake();
        }
        return this.carState.getBrake();
    }
    
    public final int getTyreCountValue() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getTyreCount();
        }
        return this.carState.getTyreCount();
    }
    
    public final int getDriverNameValue2Count() {
        return this.carState.getParticipantCount();
    }
    
    /**
     * With shared memory the reader's gear index is returned. Without it, a null carState gives 0
     * instead of throwing.
     */
    public final int getCarSettingsCount() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getGearIndex();
        }
        if (this.carState != null) {
            return this.carState.getGearSetting();
        }
        return 0;
    }
    
    private float getAxisAlpha(final Axis index) {
        return this.carState.getAxisAlpha(index);
    }
    
    private float getAxisBeta(final Axis index) {
        return this.carState.getAxisBeta(index);
    }
    
    public final double getEnergyRateValue() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getEnergyRate();
        }
        return this.carState.getEnergyRate();
    }
    
    /**
     * Reads the reader's world x at the reader's own player index; getSectorTimeValue does the
     * same for z.
     */
    public final float getPitTimeValue() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getWorldX(this.liveSource.getPlayerIndex());
        }
        return this.carState.getWorldX();
    }
    
    public final float getSectorTimeValue() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getWorldZ(this.liveSource.getPlayerIndex());
        }
        return this.carState.getWorldZ();
    }
    
    public final EngineFlags[] getCarStatuses() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getCarStatuses();
        }
        return this.carState.getCarStatuses();
    }
    
    public final String[] getCarNames() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getCarNames();
        }
        return this.carState.getCarNames();
    }
    
    public final int getCarCountValue() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getCarCount();
        }
        return this.carState.getCarCount();
    }
    
    public final int getCarSlotValue() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getCrashDamageMask();
        }
        return this.carState.getCrashDamageMask();
    }
    
    public final String getTyreNameValue(final Wheel tyre) {
        if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
            return this.liveSource.getTyreName(tyre);
        }
        return this.carState.getTyreName(tyre);
    }
    
    public TyreCompound6 getTyreCompound(final Wheel index) {
        if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
            return this.liveSource.getTyreCompound(index);
        }
        return this.carState.getTyreCompound(index);
    }
    
    public final int getWheelTemperatureInt(final Wheel tyre) {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getWheelTemperature(tyre);
        }
        return this.carState.getWheelTemperature(tyre);
    }
    
    public static TyreFlags[] getTyreFlags(final int flags) {
        return TyreFlags.fromMask(flags);
    }
    
    /**
     * Converts the compound code from either source through TyreCompound6.fromCode.
     */
    public final TyreCompound6 getTyreCompoundFor(final Wheel tyre) {
        return TyreCompound6.fromCode(TelemetrySource.shmemReceiving ? this.liveSource.getTyreCompoundCode(tyre) : this.carState.getTyreCompoundCode(tyre));
    }
    
    public final double getSuspensionDouble(final Wheel index) {
        return this.liveSource.getSuspension(index);
    }
    
    public final float getWheelRatioFloat(final Wheel tyre) {
        return this.carState.getTyreLoad(tyre);
    }
    
    /**
     * With shared memory, the reader's suspension value is returned under this name.
     * getSuspensionDouble reads the same reader value without checking any flag.
     */
    public final double getTyreLoadDouble(final Wheel tyre) {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getSuspension(tyre);
        }
        return this.carState.getTyreLoad(tyre);
    }
    
    public final float getBrakeTempFloat(final Wheel tyre) {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getBrakeTemp(tyre);
        }
        return this.carState.getBrakeTemp(tyre);
    }
    
    public final float getTyreWearFloat(final Wheel tyre) {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getTyreWear(tyre);
        }
        return this.carState.getTyreWear(tyre);
    }
    
    public final double getTyreTempDouble(final Wheel tyre) {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getTyreTemp(tyre);
        }
        return this.carState.getTyreTemp(tyre);
    }
    
    public final double getTyrePressureDouble(final Wheel tyre) {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getTyrePressure(tyre);
        }
        return this.carState.getTyrePressure(tyre);
    }
    
    public final float getTyreDamageFloat(final Wheel tyre) {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getTyreDamage(tyre);
        }
        return this.carState.getTyreDamage(tyre);
    }
    
    public final float getSideFloat(final Wheel tyre) {
        return this.carState.getSideValue(tyre);
    }
    
    public final float getCarcassFloat(final Wheel tyre) {
        return this.carState.getCarcassValue(tyre);
    }
    
    public final float getWheelSideFloat(final Wheel tyre) {
        return this.carState.getWheelSide(tyre);
    }
    
    public final float getWheelAuxFloat(final Wheel tyre) {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getWheelAux(tyre);
        }
        return this.carState.getWheelAux(tyre);
    }
    
    public final float getTyreSlipFloat(final Wheel tyre) {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getTyreSlip(tyre);
        }
        return this.carState.getTyreSlip(tyre);
    }
    
    public final float getWheelOffsetFloat(final Wheel tyre) {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getWheelOffset(tyre);
        }
        return this.carState.getWheelOffset(tyre);
    }
    
    public final float getWheelSpanFloat(final Wheel tyre) {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getWheelSpan(tyre);
        }
        return this.carState.getWheelSpan(tyre);
    }
    
    public final float getWheelRadiusFloat(final Wheel tyre) {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getWheelRadius(tyre);
        }
        return this.carState.getWheelRadius(tyre);
    }
    
    public final float getWheelMassFloat(final Wheel tyre) {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getWheelMass(tyre);
        }
        return this.carState.getWheelMass(tyre);
    }
    
    private double getSuspensionVelocityValue(final Wheel tyre) {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getSuspensionVelocity(tyre);
        }
        return this.carState.getSuspensionVelocity(tyre);
    }
    
    private float getBrakeDoubleValue(final Wheel tyre) {
        if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
            return this.liveSource.getBrakeDouble(tyre);
        }
        return this.carState.getBrakeDouble(tyre);
    }
    
    private float getWheelBrakeValue(final Wheel tyre) {
        if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
            return this.liveSource.getWheelBrake(tyre);
        }
        return this.carState.getWheelBrake(tyre);
    }
    
    /**
     * Decodes the flag-chosen mask into entries through ObjectTiming.fromMask.
     */
    public final ObjectTiming[] getCrashDamage() {
        return ObjectTiming.fromMask(this.getCrashDamageMask());
    }
    
    public final int getCrashDamageMask() {
        if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
            return this.liveSource.getCrashDamageMask();
        }
        return this.carState.getCrashDamageMask();
    }
    
    public final float getWheelSlipRaw() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getWheelSlipTotal();
        }
        return this.carState.getWheelSlipTotal();
    }
    
    public final float getSlipRatioRaw() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getSlipRatioTotal();
        }
        return this.carState.getSlipRatioTotal();
    }
    
    public final float getLapDistanceValue() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getLapDistance();
        }
        return this.carState.getLapDistance();
    }
    
    public final float getFuelRemainingValue() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getFuelRemaining();
        }
        return this.carState.getFuelRemaining();
    }
    
    public final float getFuelRateValue() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getFuelRate();
        }
        return this.carState.getFuelRate();
    }
    
    public final float getBrakeBiasValue() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getBrakeBias();
        }
        return this.carState.getBrakeBias();
    }
    
    public final float getWheelSpeedValue() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getWheelSpeed();
        }
        return this.carState.getWheelSpeed();
    }
    
    public final float getWheelSpeedValueKmh() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getWheelSpeedKmh();
        }
        return this.carState.getWheelSpeedKmh();
    }
    
    /**
     * The reader's km/h value is multiplied by 100, e.g. 1.5 gives 150. The packet path returns
     * its own ratio unscaled.
     */
    public final double getWheelSpeedRatio() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getWheelSpeedKmh() * 100.0;
        }
        return this.carState.getWheelSpeedRatio();
    }
    
    /**
     * Returns true as soon as any wheel has a positive tyre temperature or pressure, checking
     * wheel by wheel with temperature first. If every wheel reads zero or negative for both, the
     * result is false.
     */
    public final boolean hasWheelContactValue() {
        for (final Wheel tyre : Wheel.values()) {
            if (this.getTyreTempDouble(tyre) > 0.0) {
                return true;
            }
            if (this.getTyrePressureDouble(tyre) > 0.0) {
                return true;
            }
        }
        return false;
    }
    
    public final float getTorqueValue() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getTorque();
        }
        return this.carState.getTorque();
    }
    
    // Torque and rpm to kW, then kW to horsepower
    public final double getHorsepowerValue() {
        // E.g. 300 at 6000 rpm: 300 × 6000 / 9548.8 ≈ 188.5, then / 0.7457 ≈ 252.8.
        return this.getTorqueValue() * this.getSpeedFloat() / 9548.8 / 0.7457;
    }
    
    private float getBrakeTempRaw() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getBrakeTempTotal();
        }
        return this.carState.getBrakeTempTotal();
    }
    
    /**
     * Snow is tested before rain. The reader's snow level is a fraction scaled by 100 here, while
     * the packet path supplies its own percent, e.g. a reader level of 0.25 is formatted as 25.
     * With neither snow nor rain above zero the text is "Clear".
     */
    public final String getWeatherSummary() {
        if ((TelemetrySource.shmemReceiving ? this.liveSource.getSnowLevel() : this.weather.getSnowLevel()) > 0.0f) {
            return "Snow " + TextFormat.formatDouble(TelemetrySource.shmemReceiving ? (this.liveSource.getSnowLevel() * 100.0) : this.weather.getSnowPercent(), 1, 5);
        }
        if ((TelemetrySource.shmemReceiving ? this.liveSource.getRainLevelFraction() : this.weather.getRainLevelFraction()) > 0.0f) {
            return "Rain " + TextFormat.formatDouble(this.getRainPercent(), 1, 5);
        }
        return "Clear";
    }
    
    public final int getRainLevel() {
        if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
            return this.liveSource.getRainLevel();
        }
        return this.getRainLevelValue();
    }
    
    public final String[] getTyreSets() {
        return this.weather.getTyreSets();
    }
    
    private int getRainLevelValue() {
        if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
            return this.liveSource.getRainLevel();
        }
        return this.weather.getRainLevel();
    }
    
    public final Pc2SessionType getSessionType() {
        if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
            return this.liveSource.getSessionType();
        }
        return this.weather.getSessionType();
    }
    
    public final GameState getSessionState() {
        if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
            return this.liveSource.getSessionState();
        }
        return this.weather.getSessionState();
    }
    
    public final int getSessionPhase() {
        if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
            return this.liveSource.getSessionPhase();
        }
        return this.weather.getSessionPhase();
    }
    
    /**
     * Follows shmemReceiving alone: the reader's fraction times 100, e.g. 0.35 gives 35.0. The
     * packet value is used as it is.
     */
    private double getRainPercent() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getRainLevelFraction() * 100.0;
        }
        return this.weather.getRainPercent();
    }
    
    /**
     * With shared memory on and backup off, the reader's id is returned. Otherwise index 16 or
     * more reads the secondary array at the index minus 16, e.g. 18 reads entry 2.
     */
    public final Long getCarSlotId(final int index) {
        if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
            return this.liveSource.getParticipantId(index);
        }
        if (index < 16) {
            return this.setupsPrimary.getEntries()[index].getParticipantId();
        }
        return this.setupsSecondary.getEntries()[index - 16].getParticipantId();
    }
    
    public final String getMessageLogText() {
        return this.messages.toString();
    }
    
    public final CarClassEntry[] getMessageEntries() {
        return this.messages.getEntries();
    }
    
    public final int getFlagValue(final int index) {
        return this.driverList.getCar(index).getFlag();
    }
    
    public final int getCarPitStopsValue(final int index) {
        if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
            return this.liveSource.getPitStops(index);
        }
        return this.driverList.getCar(index).getPitStops();
    }
    
    public final int getCarPaceValue(final int index) {
        return this.driverList.getCar(index).getPace();
    }
    
    // The car list is the game's, which the reader knows (CarModel5 for PC2, CarModel3 for AMS2).
    public final LiveSource.CarModel getCarClass(final int index) {
        return this.liveSource.getCarModel(this.getCarFlagValue(index));
    }
    
    public final int getCarFlagValue(final int index) {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getCarFlag(index);
        }
        return this.driverList.getCar(index).getCarFlag();
    }
    
    public final int getCarPitFlagValue(final int index) {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getPitFlag(index);
        }
        return this.driverList.getCar(index).getPitFlag();
    }
    
    public final int getCarPitLapValue(final int index) {
        if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
            return this.liveSource.getPitStops(index);
        }
        return this.driverList.getCar(index).getPitLap();
    }
    
    /**
     * Maps the pit-lap value to a RaceState by code; getRaceState and getPc2RaceState below return
     * the same result.
     */
    public final RaceState getDriverSectorValue(final int index) {
        return RaceState.fromCode(this.getCarPitLapValue(index));
    }
    public final RaceState getRaceState(final int index) { return this.getDriverSectorValue(index); }
    public final RaceState getPc2RaceState(final int index) { return this.getDriverSectorValue(index); }
    
    public final double getCarGapValue(final int index) {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getCarGap(index);
        }
        return this.driverList.getCar(index).getGap();
    }
    
    public final double getCarGapRaw(final int index) {
        return this.liveSource.getCarGap(index);
    }
    
    public final double getCarGapSeconds(final int index) {
        return this.driverList.getCar(index).getGap();
    }
    
    public final String getCarNameValue(final int index) {
        return this.driverList.getCar(index).getName();
    }
    
    public final String[] getDriverNamesList() {
        return this.driverList.getDriverNames();
    }
    
    public final String[] getDriverClassList() {
        return this.driverList.getDriverClasses();
    }
    
    private PitStatus getPitStatusFor(final int index) {
        if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
            return this.liveSource.getDriverStatus(index).getStatus();
        }
        return this.driverList.getCar(index).getDriverStatus().getStatus();
    }
    
    public final PitMode getDriverStatusValue(final int index) {
        if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
            return this.liveSource.getDriverStatus(index);
        }
        return this.driverList.getCar(index).getDriverStatus();
    }
    
    public final int getTrackPositionValue(final int index) {
        if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
            return this.liveSource.getTrackPositionValue(index);
        }
        return this.driverList.getCar(index).getTrackPositionValue();
    }
    
    public final int getTrackPosition(final int index) {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getTrackPosition(index);
        }
        return this.driverList.getCar(index).getTrackPosition();
    }
    
    /**
     * With shared memory, the reader's track position code is converted through
     * PitSchedule.fromCode.
     */
    public final PitSchedule getPitSchedule(final int index) {
        if (TelemetrySource.shmemReceiving) {
            return PitSchedule.fromCode(this.liveSource.getTrackPosition(index));
        }
        return this.driverList.getCar(index).getPitSchedule();
    }
    
    public final int getTrackPositionRaw(final int index) {
        return this.driverList.getCar(index).getTrackPositionRaw();
    }
    
    /**
     * A NullPointerException from the reader is logged and the UDP driver list answers instead.
     * Without shared memory the driver list answers directly.
     */
    public final int getCarMarkers(final int index) {
        try {
            if (TelemetrySource.shmemReceiving) {
                return this.liveSource.getCarLap(index);
            }
        }
        catch (NullPointerException e) {
            RaceTelemetryHub.logException(e);
        }
        return this.driverList.getCar(index).getMarkers();
    }
    
    public final int getCarLapValue(final int index) {
        return this.liveSource.getCarLap(index);
    }
    
    public final int getCarSectorValue(final int index) {
        return this.driverList.getCar(index).getMarkers();
    }
    
    public final float getSectorFloat(final int index) {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getWorldX(index);
        }
        return this.driverList.getCar(index).getWorldX();
    }
    
    public final float getCarDistanceFloat(final int index) {
        return this.driverList.getCar(index).getWorldX();
    }
    
    public final int getCarLapsRemaining(final int index) {
        return this.driverList.getCar(index).getLapsRemaining();
    }
    
    public final float getCarTimeValue(final int index) {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getWorldZ(index);
        }
        return this.driverList.getCar(index).getWorldZ();
    }
    
    public final float getCarTimeFloat(final int index) {
        return this.driverList.getCar(index).getWorldZ();
    }
    
    public final int getCarSectorCount(final int index) {
        return this.driverList.getCar(index).getSectorCount();
    }
    
    public final float getCarSpeedFloat(final int index) {
        return this.driverList.getCar(index).getWorldY();
    }
    
    public final int getCarLapNumber(final int index) {
        return this.driverList.getCar(index).getLapNumber();
    }
    
    public final boolean isValidLap(final int index) {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.isValidLap(index);
        }
        return this.driverList.getCars()[index].isValidLap();
    }
    
    public final boolean isValidLapRaw(final int index) {
        return this.driverList.getCars()[index].isValidLap();
    }
    
    public final boolean isValidLapLive(final int index) {
        return this.liveSource.isValidLap(index);
    }
    
    public final boolean isCarFinished(final int index) {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.isCarFinished(index);
        }
        return this.driverList.getCar(index).isFinished();
    }
    
    /**
     * Outside a timed race, the driver list's remaining value is returned as −1 minus itself, e.g.
     * 30 becomes −31. A non-negative remaining value therefore comes out negative there.
     */
    public final float getFuelRemainingFloat() {
        if (this.isRaceActiveValue()) {
            return this.driverList.getTimeRemaining();
        }
        return -1.0f - this.driverList.getTimeRemaining();
    }
    
    /**
     * With shared memory on and backup off, isShmemLive decides; otherwise the race-definition
     * packet does.
     */
    public final boolean isRaceActiveValue() {
        if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
            return this.isShmemLive();
        }
        return this.trackInfo.isRaceActive();
    }
    
    /**
     * In a timed race with shared memory on and backup off, the reader's elapsed time plus the
     * accumulated time is divided by 300 and truncated to int, e.g. (650 + 100) / 300 gives 2.
     */
    public final int getLapsCompletedValue() {
        if (this.isRaceActiveValue()) {
            if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
                return (int)((this.liveSource.getElapsedTime() + TelemetrySource.accumulatedTime) / 300.0);
            }
            return this.trackInfo.getLapsCompleted();
        }
        else {
            // Outside a timed race, the reader's track count is used whenever shared memory is on,
            // backup mode included.
            if (TelemetrySource.shmemReceiving) {
                return this.liveSource.getTrackCount();
            }
            return this.trackInfo.getLapsCompleted();
        }
    }
    
    public final VehicleStats getLapInfo(final int index) {
        return this.lapInfo.getParticipants().getStatsAt(index);
    }
    // The race view's car in front/behind: fastest lap from the time stats, name as getDriverName gives it.
    public final LapSplit getLapSplit(final int index) { return new LapSplit(this.getLapInfo(index).getBestTime(), this.getDriverName(index)); }
    
    private float getCarPositionRaw(final int index) {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getCarPosition(index);
        }
        return this.lapInfo.getParticipants().getStatsAt(index).getPosition();
    }
    
    private int getCarLapsCompleted(final int index) {
        if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
            return this.liveSource.getCarLapsCompleted(index);
        }
        return this.driverList.getCar(index).getLapsCompleted();
    }
    
    public final int getCarOrderValue(final int index) {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getCarOrder(index);
        }
        return this.driverList.getCar(index).getOrder();
    }
    
    public final int getCarOrderRaw(final int index) {
        return this.liveSource.getCarOrder(index);
    }
    
    public final int getCarOrderFromDriver(final int index) {
        return this.driverList.getCar(index).getOrder();
    }
    
    public final int getCarSectorIndex(final int index) {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getCarSectorIndex(index);
        }
        return this.driverList.getCar(index).getSectorIndex();
    }
    
    public final float getCarSpeedValue(final int index) {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getCarSpeed(index);
        }
        return this.driverList.getCar(index).getSpeed();
    }
    
    public final float getCarSpeedRaw(final int index) {
        return this.driverList.getCar(index).getSpeed();
    }
    
    public final float getCarSectorSpeed(final int index) {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getCarFuelLevel(index);
        }
        return this.driverList.getCar(index).getSectorSpeed();
    }
    
    /**
     * Reads the driver-list car at getPlayerIndex even when shared memory is on; a positive
     * control flag means true.
     */
    public final boolean hasCarFinishedLap() {
        if (this.driverList.getCar(this.getPlayerIndex()).getControlFlag() > 0) {
            return true;
        }
        return false;
    }
    
    public final TyreCompound6 getFrontLeftCompound() {
        if (TelemetrySource.shmemReceiving && !TelemetrySource.shmemBackup) {
            return this.liveSource.getTyreCompound(Wheel.FRONT_LEFT);
        }
        return this.carState.getFrontLeftCompound();
    }
    
    public final float getCarBestTime() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getCarBestTime();
        }
        return this.weather.getCarBestTime();
    }
    
    public final float getCarBestLap() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getCarBestLap();
        }
        return this.weather.getCarBestLap();
    }
    
    /**
     * The millisecond value is narrowed to float before UnitConversions turns it into seconds.
     */
    public final double getBestLapSeconds() {
        return UnitConversions.millisToSeconds((float) this.getBestLapMillis());
    }
    
    public final double getBestLapMillis() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getBestLapMillis();
        }
        return this.weather.getBestLapMillis();
    }
    
    public final double getPitLapTime() {
        return this.liveSource.getBestLapMillis();
    }
    
    public final double getPitLapTimeRaw() {
        return this.weather.getBestLapMillis();
    }
    
    public final double getLapTimeValue() {
        if (TelemetrySource.shmemReceiving) {
            return this.liveSource.getLapTime();
        }
        return this.weather.getLapTime();
    }
    
    public final double getLapTimeRaw() {
        return this.liveSource.getLapTime();
    }
    
    public final double getLapTimeStored() {
        return this.weather.getLapTime();
    }
    
    public final double getLapTimeDegrees() {
        return Math.toDegrees(this.getLapTimeValue());
    }
    
    /**
     * This getter and the ones that follow read the reader directly, whatever the flags, so they
     * return reader values even in backup mode.
     */
    public final ParticipantEntry getSectorEntry(final int index) {
        return this.liveSource.getSectorEntry(index);
    }
    
    public final float getSectorFloatB(final int index) {
        return this.liveSource.getCarFuelLevel(index);
    }
    
    public final float getSectorFloatC(final int index) {
        return this.liveSource.getCarSpeed(index);
    }
    
    public final double getCarSectorDouble(final int index) {
        return this.liveSource.getTrackOffset(index);
    }
    
    public final double getCarSectorDoubleB(final int index) {
        return this.liveSource.getTrackHeading(index);
    }
    
    public final double getCarSectorDoubleC(final int index) {
        return this.liveSource.getTrackElevation(index);
    }
    
    public final String getCarSectorText(final int index) {
        return this.liveSource.getDriverName(index);
    }
    
    public final int getCarSectorIntB(final int index) {
        return this.liveSource.getPitStops(index);
    }
    
    public final int getSessionSpanInt() {
        return this.liveSource.getSessionSpan();
    }
    
    public final float getCarSectorFloatA(final int index) {
        return this.liveSource.getWorldX(index);
    }
    
    public final float getCarSectorFloatB2(final int index) {
        return this.liveSource.getWorldY(index);
    }
    
    public final float getCarSectorFloatC2(final int index) {
        return this.liveSource.getWorldZ(index);
    }
    
    public final String getCarStatusText(final int index) {
        return this.liveSource.getCarName(index);
    }
    
    public final double getCarNameDouble(final int index) {
        return this.liveSource.getCarGap(index);
    }
    
    public final boolean hasCarStatusFlag(final int index) {
        return this.liveSource.isValidLap(index);
    }
    
    public final String getTrackHeader() {
        return this.liveSource.getTrackKeyPart();
    }
    
    public final String getTrackFooter() {
        return this.liveSource.getEventKeyPart();
    }
    
    public final String getTrackLabel() {
        return this.liveSource.getTrackLabel();
    }
    
    public final String getTrackName() {
        return this.liveSource.getTrackName();
    }
    
    public final int getTrackCount() {
        return this.liveSource.getTrackCount();
    }
    
    /**
     * A track count of zero or less counts as live.
     */
    private boolean isShmemLive() {
        if (this.liveSource.getTrackCount() <= 0) {
            return true;
        }
        return false;
    }
    
    public final int getLapsRemainingValue() {
        return this.liveSource.getLapsRemaining();
    }
    
    public final int getLapsToGo() {
        return this.liveSource.getLapsToGo();
    }
    
    public final float getBestTimeFloat() {
        return this.liveSource.getBestTime();
    }
    
    public final float getCarSpeedFloat2() {
        return this.carState.getDistanceKm();
    }

    public final float getProgress() { return this.driverList.getTimeRemaining(); }

    // Names the raw data view uses for the members above.
    public final L getLiveSource() { return this.liveSource; }
    public final Pc2TimingsPacket getDriverList() { return this.driverList; }
    public final RaceDataPacket getCarState() { return this.carState; }
    public final PacketRaceData getTrackInfo() { return this.trackInfo; }
    public final String[] getTelemetryValues() { return this.carState.toStrings(); }
    public final String getRaceDefinition() { return TextFormat.joinFloatsComma(this.trackInfo.toStrings()); }
    public final String[] getTimeStats() { return this.lapInfo.getParticipants().toStrings(); }
    public final String getClassInfo() { return this.messages.toString(); }

    // Names the views call. Lap and sector times are the shared-memory last-lap and current-sector
    // arrays; oil, water and fuel pressures (kPa) and the wheel temperatures are telemetry-packet fields.
    public final int getPc2ForcedPitstops() { return this.trackInfo.getLapCount(); }
    public final VehicleStats getParticipant(final int index) { return this.getLapInfo(index); }
    /**
     * Reads the reader's per-car lap value without checking the flags.
     */
    public final double getLapTime(final int index) { return this.liveSource.getLapValue(index); }
    public final double getSector1Time(final int index) { return this.getCarSectorDouble(index); }
    public final double getSector2Time(final int index) { return this.getCarSectorDoubleB(index); }
    public final double getSector3Time(final int index) { return this.getCarSectorDoubleC(index); }
    public final int getFlags() { return TelemetrySource.shmemReceiving ? this.liveSource.getLightFlags() : this.carState.getLightFlags(); }
    public final float getTorque() { return this.getTorqueValue(); }
    public final float getSpeed() { return this.getWheelSpeedValueKmh(); }
    public final double getPower() { return this.getHorsepowerValue(); }
    public final int getOilPressure() { return this.carState.getLap(); }
    public final int getWaterPressure() { return this.carState.getLapsDone(); }
    public final int getFuelPressure() { return this.carState.getLapsTotal(); }
    public final float getOuterTemp(final Wheel tyre) { return this.getSideFloat(tyre); }
    public final float getMiddleTemp(final Wheel tyre) { return this.getCarcassFloat(tyre); }
    public final float getInnerTemp(final Wheel tyre) { return this.getWheelSideFloat(tyre); }
    public final int getRimTemp(final Wheel tyre) { return this.carState.getWheelWarmth(tyre); }
    public final int getAirTemp(final Wheel tyre) { return this.carState.getWheelRadiusRounded(tyre); }
    public final int getTreadTemp(final Wheel tyre) { return this.carState.getWheelCamber(tyre); }
    public final int getLayerTemp(final Wheel tyre) { return this.carState.getWheelHeat(tyre); }
    public final int getCoreTemp(final Wheel tyre) { return this.carState.getWheelLoad(tyre); }
    public final double getPressureRaw(final Wheel tyre) { return this.getTyrePressureDouble(tyre); }
    /**
     * Wear and damage fractions are scaled to percent, e.g. 0.12 gives 12.0.
     */
    public final float getWearValue(final Wheel tyre) { return this.getTyreWearFloat(tyre) * 100.0f; }
    public final float getSuspensionDamage(final Wheel tyre) { return this.getTyreDamageFloat(tyre) * 100.0f; }
    public final float getBrakeDamage(final Wheel tyre) { return this.getBrakeDoubleValue(tyre) * 100.0f; }
    public final String getDamageNote(final Wheel tyre) { return this.getTyreNameValue(tyre); }
    // Longitudinal acceleration in g, as buildSnapshot takes it (negated there); the timer compares it with the alert threshold.
    public final double getAlertValue() { return TelemetrySource.shmemReceiving ? this.liveSource.getGForceLongitudinal() : (this.carState.getAccelerationLongitudinal() / 9.80665f); }
    // Names SimFeed calls. The packet number is the stamp the animation timer also compares; the
    // online test is the player's multiplayer index, the spectating test the viewed car; the tank
    // size is what resetCarTable reads as fuel capacity.
    public final long getSessionTime() { return this.getRaceStats().getPacketNumber(); }
    public final boolean hasFinishedLap() { return this.hasCarFinishedLap(); }
    public final boolean hasTrackData() { return this.isRaceActive(); }
    public final double getPitLaneLength() { return TelemetrySource.shmemReceiving ? this.liveSource.getFuelCapacity() : this.carState.getFuelCapacity(); }
    // The shared-memory version, the first field the live source reads (the build that getSessionPhase gives follows it).
    public final double getFeedVersionValue() { return this.liveSource.getSessionId(); }
    // The per-driver mark the race timing rows print (x/o): the live lap-valid flag, read from the
    // UDP driver list when shared memory is not received.
    public final boolean isDataHidden(final int index) { return this.isValidLap(index); }
    // The surface under a wheel, from the UDP telemetry's per-wheel terrain id.
    public final Terrain getTerrain(final Wheel wheel) { return Terrain.fromId(this.carState.getWheelSurface(wheel)); }

    // Names the AMS2 callers use for the members above.
    // The session's track id in the game's table, which the handlers select when a race definition changes the track.
    public final int getTrackId() { return this.getCarClassId(); }
    /**
     * These aliases forward one to one to the members above.
     */
    public final int getForcedPitstops() { return this.getPc2ForcedPitstops(); }
    public final float getReactionTime() { return this.getProgress(); }
    public final long getTelemetryCarCount() { return this.getSessionTime(); }
    public final boolean hasTimingData() { return this.hasFinishedLap(); }
    public final boolean hasLeaderChanged() { return this.hasTrackData(); }
    public final float getBrake() { return this.getBrakeValue(); }
    public final float getThrottle() { return this.getThrottleValue(); }
    public final float getRevs() { return this.getRpmValue(); }
    public final int getAirPressure(final Wheel tyre) { return this.getAirTemp(tyre); }
    public final int getTreadDepth(final Wheel tyre) { return this.getTreadTemp(tyre); }
    public final int getCarcassTemp(final Wheel tyre) { return this.getCoreTemp(tyre); }
    public final double getPressure(final Wheel tyre) { return this.getPressureRaw(tyre); }
    public final float getWearPercent(final Wheel tyre) { return this.getWearValue(tyre); }
    /**
     * Forwards to the wear value, the same result getWearPercent returns.
     */
    public final float getDamageValue(final Wheel tyre) { return this.getWearValue(tyre); }
    // The race-definition packet's track and layout names, spaces as underscores.
    public final String getTrackNameUnderscored() { return this.trackInfo.getTrackNameUnderscored(); }
    public final String getLayoutNameUnderscored() { return this.trackInfo.getLayoutNameUnderscored(); }
    // What only AMS2 shared memory carries (PC2's reader gives none): the yellow flag state and
    // the player's ERS deployment mode (0 = none, no ERS).
    public final YellowFlagState getYellowFlagState() { return this.liveSource.getYellowFlagState(); }
    public final int getSessionInfoCount() { return TelemetrySource.shmemReceiving ? this.liveSource.getErsDeploymentMode() : 0; }
    public final ErsDeploymentMode getBoostName() { return ErsDeploymentMode.fromValue(this.getSessionInfoCount()); }
    // Each car's flag reason in shared memory, which the race timing rows print.
    public final int getDriverTag(final int index) { return this.liveSource.getEntryFlagReason(index); }
    // Shared-memory x and z of a car, which the raw data view sets beside the UDP timings' values.
    public final float getWorldX(final int index) { return this.liveSource.getWorldX(index); }
    public final float getWorldZ(final int index) { return this.liveSource.getWorldZ(index); }
    /**
     * Gives empty text without shared memory; with it, the reader's values are joined by
     * TextFormat.
     */
    public final String getShmemDetails() { return TelemetrySource.shmemReceiving ? TextFormat.joinFloatsComma(this.liveSource.toStrings()) : ""; }

    // The first car in the UDP timings list that shows a flag (-1 when none does): the raw data
    // view prints it beside the player's flag fields.
    public final int getFlagCarIndex() {
        // Scans only up to the active count, so a flagged car past that count is not reported.
        for (int i = 0; i < this.driverList.getActiveCount(); i++) {
            if (this.driverList.getCar(i).getFlagColour() != MarshalFlag.NO_FLAG) {
                return i;
            }
        }
        return -1;
    }
}
