/*
 * Holds the most recent decoded packet of each kind (header, motion, session, lap data, event,
 * participants, setups, telemetry, status, final classification, lobby) and reshapes them for the
 * rest of the program. buildCarSnapshot copies the player car's values into one CarTelemetry. The
 * player car is chosen by header.getOverallFrame(). updateAll writes every car's values into the
 * static RaceData2 store in three per-car passes, with refreshCarFields between the second and
 * third. Setters replace whole packet objects, so each getter reads the object most recently set.
 * Static members shared by all instances hold event slots, 22 per-car EventBuffers and mode flags;
 * the static parse methods turn raw packet bytes into flat float or string arrays.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javafx.scene.paint.Color;

public final class TelemetryState {

    /**
     * Counts constructed instances; each constructor takes the current value as its instanceId and
     * then increments it, so the first instance gets id 0 and getInstanceCount then returns 1.
     */
    private static long instanceCount = 0;
    private final long instanceId;

    /**
     * Packet header; its getOverallFrame() value is used throughout as the player car's index,
     * with 255 treated as no player (see isNoPlayer).
     */
    private PacketHeader2020 header;

    /**
     * Motion packet: per-car entries come from getCarData(idx), while the wheel-level and
     * whole-packet getters without an index read the packet directly.
     */
    private MotionPacket motion;

    /**
     * Session packet; most of its getters below catch NullPointerException, so a null session
     * reads as 0.
     */
    private SessionData2020 session;

    /**
     * Lap data packet; per-car entries come from getEntry(idx), and an entry's getResultStatusCode
     * of 1 or less is what updateAll treats as an inactive car.
     */
    private LapDataPacket2020 lapData;

    /**
     * Event held by this instance and replaced through setSharedState; it is separate from the
     * static event slots below.
     */
    private EventData event;

    /**
     * Participant list, read by row index through getDriver and by number through
     * getDriverByNumber.
     */
    private ParticipantList2020 participants;

    private CarSetupsPacket2020 carSetups;

    private CarTelemetryData carTelemetry;

    private CarStatusPacket2020 carStatus;

    /**
     * Final classification packet, reached only through getFinalClassification, getFinalEntry and
     * getFinalCount.
     */
    private CarDataPacket finalClassification;

    private LobbyInfoPacket lobbyInfo;

    /**
     * Static modes shared by every instance; resetStatics returns dataMode to NTST but leaves
     * sendMode as it was set.
     */
    private static EventType2020 sendMode = EventType2020.SEND;
    private static EventType2020 dataMode = EventType2020.NTST;
    /**
     * Event slots shared across instances; resetStatics changes the event type of the objects held
     * here rather than replacing them, so any holder of one of these references sees the change.
     */
    private static EventData primaryEvent = new EventData();
    private static EventData secondaryEvent = new EventData();
    private static EventData generalEvent = new EventData();
    private static EventData playerEvent = new EventData();
    /**
     * One EventBuffer per car slot, 22 in total. Only the constructor fills the array, and it
     * replaces every buffer each time an instance is built. History collected under an earlier
     * instance is therefore dropped, and the static methods that touch a slot need at least one
     * instance to exist first.
     */
    private static final EventBuffer[] cars = new EventBuffer[22];

    /**
     * Returns the items of car idx's buffer, or null when idx is outside 0..21.
     */
    public static ArrayList getCarHistory(int idx) {
        if (idx >= 0 && idx < cars.length) {
            return cars[idx].getItems();
        }
        return null;
    }

    /**
     * Adds the event to car idx's buffer and returns that buffer's result; an index outside 0..21
     * returns false without touching any buffer.
     */
    public static boolean appendCarEvent(int idx, EventData event) {
        if (idx >= 0 && idx < cars.length) {
            return cars[idx].addItem(event);
        }
        return false;
    }

    /**
     * The four static slots below are plain get and set pairs; a setter stores the reference it is
     * given, null included, and the getter returns it unchanged.
     */
    public static void setPrimaryEvent(EventData parmSpeed) {
        primaryEvent = parmSpeed;
    }

    public static EventData getPrimaryEvent() {
        return primaryEvent;
    }

    public static void setSecondaryEvent(EventData parmSpeed) {
        secondaryEvent = parmSpeed;
    }

    /**
     * Returns the event last passed to setGeneralEvent.
     */
    public static EventData getGeneralEvent() {
        return generalEvent;
    }

    public static EventData getSecondaryEvent() {
        return secondaryEvent;
    }

    /**
     * Reads the type from this instance's event, not from the static slots; it throws
     * NullPointerException if setSharedState was given null.
     */
    public final EventType2020 getEventType() {
        return this.event.getEventType();
    }

    public static void setGeneralEvent(EventData parmSpeed) {
        generalEvent = parmSpeed;
    }

    /**
     * Returns the event last passed to setPlayerEvent.
     */
    public static EventData getPlayerEvent() {
        return playerEvent;
    }

    public static void setPlayerEvent(EventData parmSpeed) {
        playerEvent = parmSpeed;
    }

    /**
     * Creates an empty packet object of each kind so the getters work before the first real packet
     * arrives, and rebinds all 22 static buffers to this new instance.
     */
    public TelemetryState() {
        this.header = new PacketHeader2020();
        for (int i = 0; i < cars.length; i++) {
            cars[i] = new EventBuffer(this);
        }
        this.motion = new MotionPacket();
        this.session = new SessionData2020();
        this.lapData = new LapDataPacket2020();
        this.event = new EventData();
        this.participants = new ParticipantList2020();
        this.carSetups = new CarSetupsPacket2020();
        this.carTelemetry = new CarTelemetryData();
        this.carStatus = new CarStatusPacket2020();
        this.finalClassification = new CarDataPacket();
        this.lobbyInfo = new LobbyInfoPacket();

        instanceId = instanceCount++;
    }

    /**
     * Copies the player car's values into a new CarTelemetry. Setters run in the order written,
     * and any exception ends the filling. Fields set before the failing call keep their values,
     * later fields stay at the snapshot's defaults, and the snapshot is returned either way.
     * Moving a line therefore changes which fields survive a failure.
     */
    public final CarTelemetry buildCarSnapshot() {

        CarTelemetry snapshot = new CarTelemetry();

        int idx = 0;

        try {

            int playerIdx = header.getOverallFrame();

            // Debug mode turns the no-player index into an exception so its trace is printed
            // below; outside debug mode index 255 is used as is, and the range-guarded reads give
            // 0 for it.
            if (playerIdx == 255 && RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("DFEVD: Bad index " + playerIdx);
            }

            idx = playerIdx;

            // Telemetry values
            snapshot.setLapTime(getCarWorldX(idx));
            // The accessor called, not the setter's name, decides which packet field lands in each
            // snapshot slot; e.g. setLap receives the lap entry's getTotalLaps through
            // getCarPenalty.
            snapshot.setSector1Time(getCarWorldY(idx));
            snapshot.setSector2Time(getCarWorldZ(idx));
            snapshot.setLapDistance(getLapDistance(idx));
            snapshot.setDistance(getCarWorldSpeed(idx));
            snapshot.setLap(getCarPenalty(idx));
            snapshot.setSpeed(getSpeedKmh(idx));
            // getThrottle returns carTelemetry's getEngineRpm for idx 0..21, widened to double
            // here; out of range or a missing entry gives 0.
            snapshot.setEngineRevs((double) getThrottle(idx));
            snapshot.setThrottle(getSpeedPercent(idx));
            snapshot.setBrake(getBrakePercent(idx));
            snapshot.setSteer(getThrottlePercent(idx));
            snapshot.setClutch((double) getRawGear(idx));
            snapshot.setGear(getRawRpm(idx));
            // setGForceLateral receives getGForceLongitudinal (the motion entry's
            // getTyreSlipRatio) and setGForceLongitudinal receives getGForceLateral
            // (getTyreSlipAngle).
            snapshot.setGForceLateral(getGForceLongitudinal(idx));

            snapshot.setGForceLongitudinal(getGForceLateral(idx));

            // These inline reads use the same guard as the motion getters: an idx from 0 up to
            // FeedParams.getFeedSampleCount() reads the motion entry, anything else gives 0.0, so
            // index 255 yields zeros here rather than an exception.
            snapshot.setGForceVertical(idx >= 0 && idx < FeedParams.getFeedSampleCount() ? motion.getCarData(idx).getTyreLatForce() : 0.0);
            snapshot.setPosX(idx >= 0 && idx < FeedParams.getFeedSampleCount() ? motion.getCarData(idx).getWorldPositionX() : 0.0);
            snapshot.setPosY(idx >= 0 && idx < FeedParams.getFeedSampleCount() ? motion.getCarData(idx).getWorldPositionY() : 0.0);
            snapshot.setPosZ(idx >= 0 && idx < FeedParams.getFeedSampleCount() ? motion.getCarData(idx).getWorldPositionZ() : 0.0);
            snapshot.setDrs(getSteering(idx));
            snapshot.setCanUseDrs(getBrake(idx));
            snapshot.setKersLevel(getTyreWearRaw(idx));
            snapshot.setPitStatus(getResultStatus(idx));
            snapshot.setRacePosition(getCarLapNumber(idx));
            snapshot.setSector(getCarSectorIndex(idx));
            // trySetTotalLaps receives getSessionRate's derived count rather than the session's
            // raw lap total, so time trial, practice and qualifying get a count chosen by session
            // type.
            snapshot.trySetTotalLaps(getSessionRate());
            snapshot.setTrackLength((double) getTrackLength());

            // getEntry(idx) is called directly here with no catch of its own, so any exception it
            // throws ends the filling at this point.
            snapshot.setLastLapTime(lapData.getEntry(idx).getSpeed());

            snapshot.setFuelRemaining(getFuelRemaining(idx));
            // getCarSetupEntry has no guard either; its downforce value is what the snapshot
            // stores as fuel at start.
            snapshot.setFuelAtStart(getCarSetupEntry(idx).getDownforce());
            snapshot.setMaxRevs(getErsHarvested(idx));
            snapshot.setMinRevs(getErsStored(idx));

            snapshot.setMaxGears(getErsFlag(idx));
            snapshot.setEvent(getTotalLaps());
            snapshot.setWeather(getWeather());
            snapshot.setTeam(getParticipantRaceNumber(idx));
            snapshot.setTrackId(getTrackIdRaw());
            snapshot.setCurrentFlag(getResultSubStatus(idx));

            // Only a value of exactly 0 maps to VALID; every other value, including
            // getCarStatusFlag's fallback for a missing entry, maps to INVALID.
            snapshot.setLapValidity(getCarStatusFlag(idx) == 0 ? Validity.VALID : Validity.INVALID);

            // Wheel-level values without a car index come from the motion packet's own wheel
            // arrays; getWheelSpeed divides the suspension position by 1000, so 25 becomes 0.025.
            snapshot.setSuspensionPosition(Wheel.REAR_LEFT, getWheelSpeed(Wheel.REAR_LEFT));
            snapshot.setSuspensionPosition(Wheel.REAR_RIGHT, getWheelSpeed(Wheel.REAR_RIGHT));
            snapshot.setSuspensionPosition(Wheel.FRONT_LEFT, getWheelSpeed(Wheel.FRONT_LEFT));
            snapshot.setSuspensionPosition(Wheel.FRONT_RIGHT, getWheelSpeed(Wheel.FRONT_RIGHT));

            snapshot.setSuspensionVelocity(Wheel.REAR_LEFT, getWheelSlip(Wheel.REAR_LEFT));
            snapshot.setSuspensionVelocity(Wheel.REAR_RIGHT, getWheelSlip(Wheel.REAR_RIGHT));
            snapshot.setSuspensionVelocity(Wheel.FRONT_LEFT, getWheelSlip(Wheel.FRONT_LEFT));
            snapshot.setSuspensionVelocity(Wheel.FRONT_RIGHT, getWheelSlip(Wheel.FRONT_RIGHT));

            snapshot.setSuspensionAcceleration(Wheel.REAR_LEFT, getWheelTemp(Wheel.REAR_LEFT));
            snapshot.setSuspensionAcceleration(Wheel.REAR_RIGHT, getWheelTemp(Wheel.REAR_RIGHT));
            snapshot.setSuspensionAcceleration(Wheel.FRONT_LEFT, getWheelTemp(Wheel.FRONT_LEFT));
            snapshot.setSuspensionAcceleration(Wheel.FRONT_RIGHT, getWheelTemp(Wheel.FRONT_RIGHT));

            // getWheelSlipRatio returns the motion packet's getWheelSpeedKmh for the given wheel.
            snapshot.setWheelSpeed(Wheel.REAR_LEFT, getWheelSlipRatio(Wheel.REAR_LEFT));
            snapshot.setWheelSpeed(Wheel.REAR_RIGHT, getWheelSlipRatio(Wheel.REAR_RIGHT));
            snapshot.setWheelSpeed(Wheel.FRONT_LEFT, getWheelSlipRatio(Wheel.FRONT_LEFT));
            snapshot.setWheelSpeed(Wheel.FRONT_RIGHT, getWheelSlipRatio(Wheel.FRONT_RIGHT));

            snapshot.setEngineTemperature(getRawEngineTemp(idx));

            // These per-wheel carTelemetry reads are bounded by 0..21 and give 0 outside that
            // range instead of throwing.
            snapshot.setBrakeTemperature(Wheel.REAR_LEFT, getTyreSurfaceTemp(idx, Wheel.REAR_LEFT));
            snapshot.setBrakeTemperature(Wheel.REAR_RIGHT, getTyreSurfaceTemp(idx, Wheel.REAR_RIGHT));
            snapshot.setBrakeTemperature(Wheel.FRONT_LEFT, getTyreSurfaceTemp(idx, Wheel.FRONT_LEFT));
            snapshot.setBrakeTemperature(Wheel.FRONT_RIGHT, getTyreSurfaceTemp(idx, Wheel.FRONT_RIGHT));

            snapshot.setTyreTemperature(Wheel.REAR_LEFT, getBrakeDamage(idx, Wheel.REAR_LEFT));
            snapshot.setTyreTemperature(Wheel.REAR_RIGHT, getBrakeDamage(idx, Wheel.REAR_RIGHT));
            snapshot.setTyreTemperature(Wheel.FRONT_LEFT, getBrakeDamage(idx, Wheel.FRONT_LEFT));
            snapshot.setTyreTemperature(Wheel.FRONT_RIGHT, getBrakeDamage(idx, Wheel.FRONT_RIGHT));

            snapshot.setTyreCompound(getWarningCount(idx));

            // getTyreCondition and getTyreTempRaw read the status entry's bump and rebound
            // stiffness per wheel and catch only NullPointerException.
            snapshot.setTyreWear(Wheel.REAR_LEFT, getTyreCondition(idx, Wheel.REAR_LEFT));
            snapshot.setTyreWear(Wheel.REAR_RIGHT, getTyreCondition(idx, Wheel.REAR_RIGHT));
            snapshot.setTyreWear(Wheel.FRONT_LEFT, getTyreCondition(idx, Wheel.FRONT_LEFT));
            snapshot.setTyreWear(Wheel.FRONT_RIGHT, getTyreCondition(idx, Wheel.FRONT_RIGHT));

            snapshot.setTyreDamage(Wheel.REAR_LEFT, getTyreTempRaw(idx, Wheel.REAR_LEFT));
            snapshot.setTyreDamage(Wheel.REAR_RIGHT, getTyreTempRaw(idx, Wheel.REAR_RIGHT));
            snapshot.setTyreDamage(Wheel.FRONT_LEFT, getTyreTempRaw(idx, Wheel.FRONT_LEFT));
            snapshot.setTyreDamage(Wheel.FRONT_RIGHT, getTyreTempRaw(idx, Wheel.FRONT_RIGHT));

            snapshot.setMguK(getRawTyreCompound(idx));
            snapshot.setMguH(getRawTyreAge(idx));
            snapshot.setErsSpent(getRawTyreSet(idx));

            snapshot.setErsMode(getTyreCompound(idx));
            snapshot.setFuelMixMode(getPitStops(idx));
            snapshot.setYaw(getGForceVertical(idx));
            snapshot.setRoll(idx >= 0 && idx < FeedParams.getFeedSampleCount() ? motion.getCarData(idx).getThrottle() : 0.0);
            snapshot.setPitch(idx >= 0 && idx < FeedParams.getFeedSampleCount() ? motion.getCarData(idx).getTyreSpeed() : 0.0);

            // carTelemetry.getCar(idx) is called here with no range check or catch of its own, so
            // an exception from it ends the filling before the wheel slip and carcass values.
            snapshot.setTyrePressure(Wheel.REAR_LEFT, this.carTelemetry.getCar(idx).getTyreRadius(Wheel.REAR_LEFT));
            snapshot.setTyrePressure(Wheel.REAR_RIGHT, this.carTelemetry.getCar(idx).getTyreRadius(Wheel.REAR_RIGHT));
            snapshot.setTyrePressure(Wheel.FRONT_LEFT, this.carTelemetry.getCar(idx).getTyreRadius(Wheel.FRONT_LEFT));
            snapshot.setTyrePressure(Wheel.FRONT_RIGHT, this.carTelemetry.getCar(idx).getTyreRadius(Wheel.FRONT_RIGHT));

            // Wheel slip comes from the motion packet's packet-level wheel array, not from the
            // entry for idx.
            snapshot.setWheelSlip(Wheel.REAR_LEFT, motion.getWheelSlipRatio(Wheel.REAR_LEFT));
            snapshot.setWheelSlip(Wheel.REAR_RIGHT, motion.getWheelSlipRatio(Wheel.REAR_RIGHT));
            snapshot.setWheelSlip(Wheel.FRONT_LEFT, motion.getWheelSlipRatio(Wheel.FRONT_LEFT));
            snapshot.setWheelSlip(Wheel.FRONT_RIGHT, motion.getWheelSlipRatio(Wheel.FRONT_RIGHT));

            // getCarTyreTemp is bounded by FeedParams.getFeedSampleCount() rather than 22.
            snapshot.setCarcassTemperature(Wheel.REAR_LEFT, getCarTyreTemp(idx, Wheel.REAR_LEFT));
            snapshot.setCarcassTemperature(Wheel.REAR_RIGHT, getCarTyreTemp(idx, Wheel.REAR_RIGHT));
            snapshot.setCarcassTemperature(Wheel.FRONT_LEFT, getCarTyreTemp(idx, Wheel.FRONT_LEFT));
            snapshot.setCarcassTemperature(Wheel.FRONT_RIGHT, getCarTyreTemp(idx, Wheel.FRONT_RIGHT));

            // These values are not filled from the packets
            snapshot.setHandbrake(0.0);
            snapshot.setWheelTertiary(Wheel.FRONT_LEFT, 0.0);
            snapshot.setWheelTertiary(Wheel.FRONT_RIGHT, 0.0);
            snapshot.setWheelTertiary(Wheel.REAR_LEFT, 0.0);
            snapshot.setWheelTertiary(Wheel.REAR_RIGHT, 0.0);
            snapshot.setWheelSecondary(Wheel.FRONT_LEFT, 0.0);
            snapshot.setWheelSecondary(Wheel.FRONT_RIGHT, 0.0);
            snapshot.setWheelSecondary(Wheel.REAR_LEFT, 0.0);
            snapshot.setWheelSecondary(Wheel.REAR_RIGHT, 0.0);

            // The auxiliary slots carry extra status and telemetry values. getTyreSetId,
            // getTyreCount, getTyreMaxLaps, getTyreWearPercent and getTyreAgeLaps have no catch,
            // so a missing status entry throws at this point.
            snapshot.setAuxIntA(getFrontWing(idx));
            snapshot.setAuxIntB(getErsDeployed(idx));
            snapshot.setAuxDoubleC(getRawBrake(idx));
            snapshot.setAuxDoubleD(this.carStatus.getCarStatus(idx).getTyreTempLimit());
            snapshot.setAuxIntE(this.carTelemetry.mfdPanelIndex);
            snapshot.setAuxIntF(getTyreSetId(idx));
            snapshot.setAuxIntG(getTyreCount(idx));
            snapshot.setAuxIntH(getTyreMaxLaps(idx));
            snapshot.setAuxIntI(getTyreWearPercent(idx));
            snapshot.setAuxIntJ(getTyreAgeLaps(idx));
            lapData.getEntry(idx).getPitStops();

            // Axis alpha and beta come from the motion packet's whole-packet values; gamma comes
            // from the idx entry's world velocity with no range guard.
            snapshot.setAxisAlpha(Axis.X, motion.getWorldX());
            snapshot.setAxisAlpha(Axis.Y, motion.getWorldY());
            snapshot.setAxisAlpha(Axis.Z, motion.getWorldZ());
            snapshot.setAxisBeta(Axis.X, motion.getVelocityX());
            snapshot.setAxisBeta(Axis.Y, motion.getVelocityY());
            snapshot.setAxisBeta(Axis.Z, motion.getVelocityZ());
            snapshot.setAxisGamma(Axis.X, motion.getCarData(idx).getWorldVelocityX());
            snapshot.setAxisGamma(Axis.Y, motion.getCarData(idx).getWorldVelocityY());
            snapshot.setAxisGamma(Axis.Z, motion.getCarData(idx).getWorldVelocityZ());
            snapshot.setSessionState(getDrsState(idx));
            snapshot.setStintDistance(getFuelMixValue(idx));

        } catch (Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
            }
        }

        return snapshot;
    }

    /**
     * Pushes every car's current values into RaceData2 in three passes. The first pass writes lap,
     * position and identity data for up to RaceData2.getCarCount() cars. The second writes status,
     * telemetry and activity state for all 22 slots, then calls refreshCarFields. The third writes
     * names and team labels. Each car sits in its own try, so a failure skips the rest of that
     * car's pass but not the other cars.
     */
    public final void updateAll() {

        double currentX = 0.0d;

        double currentZ = 0.0d;

        double currentY = 0.0d;

        double timeOffset = 0.0d;

        // Driver ids handed out during this call. A number already present is not reused, so the
        // second car reporting the same participant number gets a substitute id.
        HashMap<Integer, Boolean> encountered = new HashMap<>();

        // The first pass runs only when all four packets are non-null; the second and third passes
        // run regardless and rely on their per-car catch blocks.
        if (motion != null && lapData != null && participants != null && carStatus != null) {
            int offset;
            int indexAdjust;

            // The loop has no condition of its own and stops at the break inside the try, after 22
            // cars or RaceData2.getCarCount() cars, whichever is fewer.
            for (int index = 0; ; index++) {

                try {

                    if (index >= 22 || index >= RaceData2.getCarCount()) {
                        break;
                    }

                    // offset starts as the participant's number and indexAdjust as its getPitStops
                    // value; together they decide below whether the participant number can serve
                    // as the driver id.
                    offset = participants.getDriver(index).getNumber();
                    indexAdjust = participants.getDriver(index).getPitStops();

                    // These values are read before the position setters below run; in time trial
                    // the distance step measures from this point to the new world position.
                    currentX = RaceData2.getAiSpeed(index);
                    currentY = RaceData2.getAiLimit(index);
                    currentZ = RaceData2.getAiTarget(index);
                    timeOffset = RaceData2.getDistance(index);

                    RaceData2.setPositionX(index, motion.getCarData(index).getWorldPositionX());
                    RaceData2.setPositionY(index, motion.getCarData(index).getWorldPositionY());
                    RaceData2.setPositionZ(index, motion.getCarData(index).getWorldPositionZ());

                    // In time trial the other cars' distance is accumulated from their movement
                    if (RaceTelemetryHub.getCurrentSession().isTimeTrial() && index != header.getOverallFrame()) {
                        // Adds to timeOffset the straight-line distance from (currentX, currentY,
                        // currentZ) to the car's new position; moving from (0, 0, 0) to (3, 0, 4)
                        // adds 5. A car whose motion speed is under 0.01 has the value reset to 0
                        // instead.
                        RaceData2.setAiMin(index, timeOffset + Math.sqrt(Math.pow((double) motion.getCarData(index).getWorldPositionX() - currentX, 2)
                                + Math.pow((double) motion.getCarData(index).getWorldPositionZ() - currentZ, 2)
                                + Math.pow((double) motion.getCarData(index).getWorldPositionY() - currentY, 2)));
                        if (motion.getCarData(index).getSpeedKmh() < 0.01) {
                            RaceData2.setAiMin(index, 0.0);
                        }
                    } else {
                        // Outside time trial, and always for the player's car, the lap entry's
                        // getGForceX is stored directly.
                        RaceData2.setAiMin(index, lapData.getEntry(index).getGForceX());
                    }

                    RaceData2.setLastLapTime(index, lapData.getEntry(index).getSpeed());

                    // In time trial the other cars take the player's getFuel value as their
                    // current lap time; a NullPointerException from that lookup leaves the stored
                    // value as it was.
                    if (RaceTelemetryHub.getCurrentSession().isTimeTrial() && index != header.getOverallFrame()) {
                        try {
                            RaceData2.setCurrentLapTime(index, lapData.getEntry(header.getOverallFrame()).getFuel());
                        } catch (NullPointerException npe) {
                        }
                    } else {
                        RaceData2.setCurrentLapTime(index, lapData.getEntry(index).getFuel());
                    }

                    RaceData2.setBestLapTime(index, lapData.getEntry(index).throttle);

                    RaceTelemetryHub.getCurrentSession().isTimeTrial();
                    RaceData2.setTotalDistance(index,
                            lapData.getEntry(index).getGForceY());

                    // Cars without a usable number get a substitute driver id
                    if (lapData.getEntry(index).getResultStatusCode() <= 1 && !RaceTelemetryHub.isDebugMode()) {
                        // Substitute ids: in time trial, the non-player cars at index 0, 1 and 2
                        // get 100, 101 and 102, and every other case gets 977 plus the index, so
                        // index 5 gets 982. Each id taken is recorded in encountered.
                        if (RaceTelemetryHub.getCurrentSession().isTimeTrial() && index != header.getOverallFrame()) {
                            if (index == 0) {
                                offset = 100;
                            } else if (index == 1) {
                                offset = 101;
                            } else if (index == 2) {
                                offset = 102;
                            } else {
                                offset = 977 + index;
                            }
                            RaceData2.setDriverId(index, offset);
                            encountered.put(offset, Boolean.TRUE);
                        } else {
                            offset = 977 + index;
                            RaceData2.setDriverId(index, offset);
                            encountered.put(offset, Boolean.TRUE);
                        }
                    } else if (!encountered.containsKey(offset) && indexAdjust > 0) {
                        // The participant number is used only when this call has not yet handed it
                        // out and indexAdjust is above 0. With two cars numbered 44 at index 3 and
                        // 5 outside time trial, index 3 gets 44 and index 5 gets 982.
                        RaceData2.setDriverId(index, offset);
                        encountered.put(offset, Boolean.TRUE);
                    } else {
                        // Same substitute scheme as above, reached when the number is already
                        // taken or indexAdjust is 0 or less.
                        if (RaceTelemetryHub.getCurrentSession().isTimeTrial() && index != header.getOverallFrame()) {
                            if (index == 0) {
                                offset = 100;
                            } else if (index == 1) {
                                offset = 101;
                            } else if (index == 2) {
                                offset = 102;
                            } else {
                                offset = 977 + index;
                            }
                        } else {
                            offset = 977 + index;
                        }
                        RaceData2.setDriverId(index, offset);
                        encountered.put(offset, Boolean.TRUE);
                    }

                    RaceData2.setCarPit(index, participants.getDriver(index).getGridSlot());

                    // In time trial a car with status code 1 or less reports index plus one as its
                    // race position, so index 3 shows 4.
                    if (lapData.getEntry(index).getResultStatusCode() <= 1 && RaceTelemetryHub.getCurrentSession().isTimeTrial()) {
                        RaceData2.setCarPosition(index, index + 1);
                    } else {
                        RaceData2.setCarPosition(index, lapData.getEntry(index).getLapsCompleted());
                    }

                    if (lapData.getEntry(index).getResultState() == ResultStatus2020.FINISHED) {
                        // A finished car stores its total laps plus one, so 57 becomes 58; every
                        // other car stores its total laps unchanged.
                        RaceData2.setCarStatusCode(index, lapData.getEntry(index).getTotalLaps() + 1);
                    } else {
                        RaceData2.setCarStatusCode(index, lapData.getEntry(index).getTotalLaps());
                    }

                    RaceData2.setCarLap(index, carStatus.getCarStatus(index).getFrontTyreCompound());
                    RaceData2.setCarLapNum(index, carStatus.getCarStatus(index).getRearTyreCompound());

                    RaceData2.setRaceState(index, lapData.getEntry(index).getPitStatus());

                    // Time trial non-player cars get their sector from the stored distance against
                    // TrackData3's boundaries. Above boundary 1 gives sector 2, above boundary 0
                    // gives sector 1, otherwise sector 0; with boundaries 1800 and 3900, a
                    // distance of 2500 gives 1. The comparisons are strict, so a distance equal to
                    // a boundary stays in the lower sector.
                    if (RaceTelemetryHub.getCurrentSession().isTimeTrial() && index != header.getOverallFrame()) {

                        motion.getCarData(index).getSpeedKmh();

                        // Sector follows from the distance covered
                        if (RaceData2.getDistance(index) > TrackData3.getSectorDistance(1)) {
                            RaceData2.setSector(index, 2);
                        } else if (RaceData2.getDistance(index) > TrackData3.getSectorDistance(0)) {
                            RaceData2.setSector(index, 1);
                        } else {
                            RaceData2.setSector(index, 0);
                        }
                    } else {

                        // Other cars take the lap entry's getDriverNumber as the sector value.
                        RaceData2.setSector(index, lapData.getEntry(index).getDriverNumber());

                    }

                    if (RaceTelemetryHub.getCurrentSession().isTimeTrial() && index != header.getOverallFrame()) {

                        // A car still below boundary 0 is at the start of a lap, so both of its
                        // sector times are cleared.
                        if (RaceData2.getDistance(index) < TrackData3.getSectorDistance(0)) {
                            RaceData2.setSector1Time(index, 0.0d);
                            RaceData2.setSector2Time(index, 0.0d);
                        }

                        // A sector time is recorded only on the iteration where timeOffset, read
                        // at its start, is below the boundary and getDistance is now above it. The
                        // time is the player's current getFuel value; for sector 2,
                        // RaceData2.getLapProgress(index) is subtracted from it.
                        if (timeOffset < TrackData3.getSectorDistance(0) && RaceData2.getDistance(index) > TrackData3.getSectorDistance(0)) {
                            RaceData2.setSector1Time(index, lapData.getEntry(header.getOverallFrame()).getFuel());
                            RaceData2.setSector2Time(index, 0.0d);
                        }

                        if (timeOffset < TrackData3.getSectorDistance(1) && RaceData2.getDistance(index) > TrackData3.getSectorDistance(1)) {
                            RaceData2.setSector2Time(index, lapData.getEntry(header.getOverallFrame()).getFuel() - RaceData2.getLapProgress(index));
                        }
                    } else {
                        // Other cars copy their own sector times from their lap entry.
                        RaceData2.setSector1Time(index, lapData.getEntry(index).getSector1Time());
                        RaceData2.setSector2Time(index, lapData.getEntry(index).getSector2Time());
                    }

                    // A status code of 1 or less marks the driver invalid; otherwise only a pit
                    // window value of 0 is valid.
                    if (lapData.getEntry(index).getResultStatusCode() <= 1) {
                        RaceData2.setDriverMode(index, Validity.INVALID);
                    } else {

                        if (lapData.getEntry(index).getPitWindow() == 0) {
                            RaceData2.setDriverMode(index, Validity.VALID);
                        } else {
                            RaceData2.setDriverMode(index, Validity.INVALID);
                        }
                    }

                    RaceData2.setPenalties(index, lapData.getEntry(index).getPitStops());

                    // Binds the final id, either participant number or substitute, to this index;
                    // a car whose pass failed earlier never reaches this line.
                    RaceData2.bindCarIndex(offset, index);

                } catch (Exception e) {
                    if (RaceTelemetryHub.isDebugMode()) {
                        e.printStackTrace(System.out);
                    }
                }

            }
        }

        int index = 0;

        // The second pass covers all 22 slots, not RaceData2.getCarCount(), and relies on the
        // catch below for slots that have no data.
        for (int i = 0; i < 22; i++) {
            index = i;
            try {

                RaceData2.setCarIndex(i, RaceData2.getRankByCar(i));
                RaceData2.setCarFuel(i, this.carStatus.getCarStatus(i).getErsCapacity());
                RaceData2.setCarLaps2(i, this.carStatus.getCarStatus(i).getErsMode());
                RaceData2.setCarWearLevel(i, this.carStatus.getCarStatus(i).getRearTyreTemp());
                RaceData2.setCarWater(i, this.carStatus.getCarStatus(i).getFrontTyreTemp());
                RaceData2.setCarTemp(i, this.carStatus.getCarStatus(i).getTyreTempLimit());
                RaceData2.setCarTyreWear(i, this.carStatus.getCarStatus(i).getOnThrottle());
                RaceData2.setCarBrake(i, this.carStatus.getCarStatus(i).getFrontAntiRollBar());

                // In time trial, a motion speed below 0.01 overwrites the stored speed only if the
                // stored speed is also below 0.01, so a stored 142 stays 142 while the car reports
                // standstill. Every other case stores the computed velocity magnitude.
                if (RaceTelemetryHub.getCurrentSession().isTimeTrial()) {
                    if (motion.getCarData(index).getSpeedKmh() < 0.01) {
                        if (RaceData2.getSpeed(index) < 0.01) {
                            RaceData2.setSpeed(index, this.getSpeedKmh(index));
                        }
                    } else {
                        RaceData2.setSpeed(index, this.getSpeedKmh(index));
                    }
                } else {
                    RaceData2.setSpeed(index, this.getSpeedKmh(index));
                }

                // setCarTop receives getThrottlePercent and setCarThrottle receives
                // getSpeedPercent; both scale their raw value by 100, so 0.75 becomes 75.
                RaceData2.setCarTop(index, this.getThrottlePercent(index));
                RaceData2.setCarThrottle(index, this.getSpeedPercent(index));
                RaceData2.setCarBrakeLevel(index, this.getBrakePercent(index));
                RaceData2.setCarSteering(index, (double) this.carTelemetry.getCar(i).getTyreSet());
                RaceData2.hasCarStatus(index);
                RaceData2.setCarGear(i, this.carTelemetry.getCar(index).getGearCount());
                RaceData2.setCarPenalties(i, this.carTelemetry.getCar(index).getEngineRpm());
                RaceData2.setCarWarnings(i, this.carTelemetry.getCar(index).getDrsMode());
                this.carStatus.getCarStatus(i).getPitLimiterStatus();
                RaceData2.hasCarEntry(index);
                RaceData2.setCarDamage(index, Wheel.FRONT_LEFT, this.carStatus.getCarStatus(index).getBumpStiffness(Wheel.FRONT_LEFT));
                RaceData2.setCarDamage(index, Wheel.FRONT_RIGHT, this.carStatus.getCarStatus(index).getBumpStiffness(Wheel.FRONT_RIGHT));
                RaceData2.setCarDamage(index, Wheel.REAR_LEFT, this.carStatus.getCarStatus(index).getBumpStiffness(Wheel.REAR_LEFT));
                RaceData2.setCarDamage(index, Wheel.REAR_RIGHT, this.carStatus.getCarStatus(index).getBumpStiffness(Wheel.REAR_RIGHT));
                RaceData2.setCarEngine(index, motion.getCarData(index).getTyreSlipAngle());
                RaceData2.setCarBrakeTemp(index, (int) motion.getCarData(index).getTyreSlipRatio());

                motion.getCarData(index).getTyreLatForce();

                RaceData2.hasCarSlot(index);

                RaceData2.setCarBrakeTemp(index, 0);
                // A participant whose getPosition is 0 is marked human; any other value is marked
                // non-human.
                RaceData2.setDriverType(index, participants.getDriver(index).getPosition() == 0 ? DriverType.HUMAN : DriverType.NON_HUMAN);
                RaceData2.setDriverStatus(index, lapData.getEntry(index).getResultStatus());

                Availability cl;

                // Maps each lap type to the availability of the same meaning; a value with no case
                // becomes UNAVAILABLE.
                switch (lapData.getEntry(index).getLapType()) {
                    case OUT_LAP:
                        cl = Availability.OUT_LAP;
                        break;
                    case ON_TRACK:
                        cl = Availability.ON_TRACK;
                        break;
                    case IN_LAP:
                        cl = Availability.IN_LAP;
                        break;
                    case GARAGE:
                        cl = Availability.IN_GARAGE;
                        break;
                    case FLYING_LAP:
                        cl = Availability.FLYING_LAP;
                        break;
                    default:
                        cl = Availability.UNAVAILABLE;
                        break;
                }

                RaceData2.setAvailability(index, cl);

                // Pit state starts from the status code, with 1 or less meaning inactive; in time
                // trial, more than one total lap forces it to active.
                RaceData2.setPitState(index, lapData.getEntry(index).getResultStatusCode() <= 1 ? ActivityState.INACTIVE : ActivityState.ACTIVE);

                if (RaceTelemetryHub.getCurrentSession().isTimeTrial() && lapData.getEntry(index).getTotalLaps() > 1) {
                    RaceData2.setPitState(index, ActivityState.ACTIVE);
                }

                // An inactive car can still be revived. A time trial non-player car with a stored
                // speed above 0 is marked fully active on a flying lap with status code 2. Any car
                // whose lap entry shows getFuel and getSpeed above 0.01 is made valid and active.
                if (RaceData2.getPitState(index) == ActivityState.INACTIVE) {

                    if (RaceTelemetryHub.getCurrentSession().isTimeTrial() && index != header.getOverallFrame()) {

                        if (RaceData2.getSpeed(index) > 0.0) {
                            RaceData2.setDriverMode(index, Validity.VALID);
                            RaceData2.setPitState(index, ActivityState.ACTIVE);
                            RaceData2.setCarStatusCode(index, 2);
                            RaceData2.setDriverStatus(index, RaceStatus.ACTIVE);
                            RaceData2.setRaceState(index, PitStatus.RACING);
                            RaceData2.setAvailability(index, Availability.FLYING_LAP);
                        }

                        // A stationary time trial car has its setAiMin value reset to 0, as in the
                        // first pass.
                        if (RaceData2.getSpeed(index) < 0.01) {
                            RaceData2.setAiMin(index, 0.0d);
                        }
                    }

                    if (lapData.getEntry(index).getFuel() > 0.01f && lapData.getEntry(index).getSpeed() > 0.01f) {

                        RaceData2.setDriverMode(index, Validity.VALID);
                        RaceData2.setPitState(index, ActivityState.ACTIVE);
                        RaceData2.setDriverStatus(index, RaceStatus.ACTIVE);
                    }
                }

                RaceData2.setFlag(index, this.carStatus.getCarStatus(i).getFlagStatus());
                RaceData2.setCarRank(index, 0);
                RaceData2.setCarTimestamp(index, (long) this.participants.getDriver(index).getPoints());
                RaceData2.setCarStintLaps(index, this.carStatus.getCarStatus(index).getFrontWing());
                RaceData2.setCarGrid(index, this.carStatus.getCarStatus(index).getRearWing());
                RaceData2.setCarBestLapTime(index, this.carStatus.getCarStatus(index).getDifferentialEntry());
                RaceData2.setCarSectorTime(index, this.carStatus.getCarStatus(index).getDifferentialExit());
                this.carStatus.getCarStatus(index).getErsDeployment();
                RaceData2.hasCarRecord(index);
                this.carStatus.getCarStatus(index).getEngineBraking();
                RaceData2.hasCarStats(index);
                this.carStatus.getCarStatus(index).getErsRecovery();
                RaceData2.hasCarState(index);
                RaceData2.setCarTimeMillis(index, this.header.getSessionUid());
                RaceData2.setCarSessionTimeOverride(index, lapData.getEntry(index).getGForceZ());

                // A participant getPitStops of 0 falls back to RaceData2.getCarIndexValue; any
                // other value is stored as is.
                if (participants.getDriver(i).getPitStops() == 0) {
                    RaceData2.setCarNumberValue(index, RaceData2.getCarIndexValue(index));
                } else {
                    RaceData2.setCarNumberValue(index, this.participants.getDriver(i).getPitStops());
                }

            } catch (Exception e) {
                // Unlike the first pass, failures here are printed whether or not debug mode is
                // on.
                e.printStackTrace(System.out);
            }
        }

        // Setup values are copied after the status pass and before names; refreshCarFields has its
        // own per-car try, which logs through RaceTelemetryHub.
        refreshCarFields();

        int driverId = 0;
        int teamId = 0;
        int type = 0;

        int playerCar = 0;

        isSpectating();

        // The third pass sets display name, short name, team, class and car name for all 22 slots.
        // type is the car's RaceData2 rank and serves as the key for markers and for
        // updateDriverInfo.
        for (index = 0; index < 22; index++) {

            try {

                if (RaceTelemetryHub.isDebugMode()) {
                    driverId = this.participants.getDriver(index).getNumber();
                    this.participants.getDriver(index).getName();
                    Driver2020.fromIndexOrMissing(driverId);
                }

                teamId = this.participants.getDriver(index).getGridSlot();

                type = RaceData2.getRankByCar(index);

                playerCar = this.participants.getDriver(index).getPitStops();

                try {

                    RaceData2.setDriverTeam(index, Team4.fromId(teamId).getAbbreviation());

                    // A marker for the rank takes priority: inactive cars (status 1 or less) get
                    // blank names of two and three spaces, and the others take driver and team
                    // names from the marker.
                    if (RaceData2.hasMarker(type)) {

                        if (lapData.getEntry(index).getResultStatusCode() <= 1) {
                            RaceData2.setDisplayName(index, "  ");
                            RaceData2.setShortName(index, "   ");
                        } else if (type == 100) {
                            RaceData2.hasMarker(index);
                            RaceData2.setDisplayName(index, RaceData2.getMarker(type).getDriverName());
                            RaceData2.setShortName(index, RaceData2.getMarker(type).getTeamName());
                        } else {
                            RaceData2.setDisplayName(index, RaceData2.getMarker(type).getDriverName());
                            RaceData2.setShortName(index, RaceData2.getMarker(type).getTeamName());
                        }

                    } else {

                        // Without a marker, spectating shows every car as team short name plus
                        // number, e.g. "ABC #7" for a getPitStops value of 7.
                        if (isSpectating()) {
                            RaceData2.setDisplayName(index, Team4.fromId(teamId).getShortName() + " #" + playerCar);
                        } else if (this.participants.getDriver(index).getName().startsWith("Player")) {

                            // Names starting with "Player" keep their own name plus number only on
                            // the generic team; on any other team they show team short name and
                            // number, as when spectating.
                            if (teamId == Team4.F1_GENERIC.getTeamId()) {
                                RaceData2.setDisplayName(index, this.participants.getDriver(index).getName() + " " + this.participants.getDriver(index).getNumber());
                            } else {
                                RaceData2.setDisplayName(index, Team4.fromId(teamId).getShortName() + " #" + playerCar);
                            }

                        } else {
                            RaceData2.setDisplayName(index, RaceTelemetryHub.stripNameFilter(this.participants.getDriver(index).getName()));
                        }

                        // Short name: the player's car shows Settings.getStatusText(), rank 100 or
                        // more shows the car number centred in three characters, rank -1
                        // abbreviates the participant name, and any other rank uses that driver's
                        // short code.
                        if (index == header.getOverallFrame()) {
                            RaceData2.setShortName(index, Settings.getStatusText());
                        } else if (RaceData2.getRankByCar(index) >= 100) {
                            RaceData2.setShortName(index, TextFormat.padCenterSpaces(Integer.toString(RaceData2.getCarNumber(index)), 3));
                        } else if (RaceData2.getRankByCar(index) == -1) {

                            RaceData2.setShortName(index, TextFormat.abbreviate(this.participants.getDriver(index).getName()));
                        } else {

                            RaceData2.setShortName(index, Driver2020.fromIndex(RaceData2.getRankByCar(index)).getShortCode());
                        }
                    }

                    RaceData2.setDriverClass(index, this.session.getModeName());

                    RaceData2.setCarName(index, Team4.fromId(teamId).getShortName());

                } catch (Exception e) {

                    // Any failure while naming replaces all four fields with placeholders built
                    // from the index: index 7 gives no_name_7, D07, era7 and car7, and index 12
                    // gives D12.
                    RaceData2.setDisplayName(index, "no_name_" + index);

                    if (index < 10) {
                        RaceData2.setShortName(index, "D0" + index);
                    } else {
                        RaceData2.setShortName(index, "D" + index);
                    }

                    RaceData2.setDriverClass(index, "era" + index);

                    RaceData2.setCarName(index, "car" + index);
                }

                // Runs after either naming path; failures here, or before the inner try, are
                // swallowed without output.
                RaceData2.updateDriverInfo(type, index);

            } catch (Exception e) {
            }
        }
    }

    /**
     * Copies each slot's setup values into RaceData2 for all 22 slots; a failing slot is logged
     * and the loop moves on to the next one.
     */
    public final void refreshCarFields() {

        for (int i = 0; i < 22; i++) {
            try {
                participants.getDriver(i).getGridSlot();

                RaceData2.getRankByCar(i);

                RaceData2.hasCarSettings(i);

                RaceData2.setCarSettingsDamage(i, Wheel.FRONT_LEFT, this.carSetups.getCarSetup(i).getWheelValue(Wheel.FRONT_LEFT));
                RaceData2.setCarSettingsDamage(i, Wheel.FRONT_RIGHT, this.carSetups.getCarSetup(i).getWheelValue(Wheel.FRONT_RIGHT));

                RaceData2.setCarSettingsDamage(i, Wheel.REAR_LEFT, this.carSetups.getCarSetup(i).getWheelValue(Wheel.REAR_LEFT));
                RaceData2.setCarSettingsDamage(i, Wheel.REAR_RIGHT, this.carSetups.getCarSetup(i).getWheelValue(Wheel.REAR_RIGHT));

                RaceData2.setCarEcuTurbo(i, this.carSetups.getCarSetup(i).getBoostLevel());

                RaceData2.setCarErsBoost(i, this.carSetups.getCarSetup(i).getBrakeFront());
                RaceData2.setCarCategoryCode(i, this.carSetups.getCarSetup(i).getBrakeRear());

                RaceData2.setCarMgukRegen(i, this.carSetups.getCarSetup(i).getStiffnessFront());
                RaceData2.setCarMgukDelivery(i, this.carSetups.getCarSetup(i).getStiffnessRear());

                RaceData2.setCarBrakeBias(i, this.carSetups.getCarSetup(i).getCamberFront());
                RaceData2.setCarRearMirror(i, this.carSetups.getCarSetup(i).getCamberRear());

                RaceData2.setCarDashButtons(i, this.carSetups.getCarSetup(i).getRideHeightFront());
                RaceData2.setCarAutoAids(i, this.carSetups.getCarSetup(i).getRideHeightRear());

                RaceData2.setCarPitLimiter(i, this.carSetups.getCarSetup(i).getSteeringLock());
                RaceData2.setCarSettingPosition(i, this.carSetups.getCarSetup(i).getThrottleMap());
                RaceData2.setCarBrakeValue(i, this.carSetups.getCarSetup(i).getTractionFront());
                RaceData2.setCarSettingBrakeTemp(i, this.carSetups.getCarSetup(i).getTractionRear());
                RaceData2.setCarSteeringAssist(i, this.carSetups.getCarSetup(i).getDamperFront());
                RaceData2.setCarAntiLockBrake(i, this.carSetups.getCarSetup(i).getDamperRear());

                RaceData2.setCarDifferential(i, this.carSetups.getCarSetup(i).getDownforce());

                RaceData2.setCarTotalBraked(i, this.carSetups.getCarSetup(i).getFuelMix());
                RaceData2.setCarAverageBraked(i, this.carSetups.getCarSetup(i).getEngineBalance());

            } catch (Exception e) {
                RaceTelemetryHub.logException(e);
            }
        }
    }

    /**
     * Returns the player's participant number, or 0 if the header, the index or the participant
     * lookup fails for any reason.
     */
    public final int getPlayerPosition() {
        int overallFrame = 0;
        try {
            overallFrame = this.participants.getDriver(this.header.getOverallFrame()).getNumber();
        } catch (Exception exx) {
        }
        return overallFrame;
    }

    public final PacketHeader2020 getHeader() {
        return header;
    }

    public final void setHeader(PacketHeader2020 header) {
        this.header = header;
    }

    public final int getPlayerIndex() {
        return this.header.getOverallFrame();
    }

    /**
     * 255 is the header index meaning no player car; buildCarSnapshot checks for the same value.
     */
    public final boolean isNoPlayer() {
        if (getPlayerIndex() == 255) {
            return true;
        }
        return false;
    }

    public final int getSessionValue() {
        return this.session.getSessionTimeLeft();
    }

    public final void setMotion(MotionPacket motion) {
        this.motion = motion;
    }

    /**
     * Returns null instead of throwing when the lookup raises NullPointerException; any other
     * exception passes through to the caller.
     */
    public final CarMotion getCarMotion(int idx) {
        try {
            return this.motion.getCarData(idx);
        } catch (NullPointerException ex) {
        }
        return null;
    }

    /**
     * Scales the motion packet's suspension position down by 1000.
     */
    private double getWheelSpeed(Wheel wheel) {
        return motion.getSuspensionPosition(wheel) / 1000.0f;
    }

    public final double getWheelSlip(Wheel wheel) {
        return this.motion.getSuspensionVelocity(wheel);
    }

    private double getWheelTemp(Wheel wheel) {
        return this.motion.getSuspensionAcceleration(wheel);
    }

    public final double getWheelSuspension(Wheel wheel) {
        return this.motion.getWheelSpeed(wheel);
    }

    public final double getWheelSlipRatio(Wheel wheel) {
        return this.motion.getWheelSpeedKmh(wheel);
    }

    public final double getWheelBrakeTemp(Wheel wheel) {
        return this.motion.getWheelSlipRatio(wheel);
    }

    /**
     * Returns the motion packet's getGForceLateral value; getFrontWheelAngle hands it out for the
     * player's car only.
     */
    public final double getTrackPosition() {
        return this.motion.getGForceLateral();
    }

    /**
     * Bounded by FeedParams.getFeedSampleCount() rather than 22, like the motion getters.
     */
    public final double getCarTyreTemp(int idx, Wheel wheel) {
        if (idx >= 0 && idx < FeedParams.getFeedSampleCount()) {
            return this.carTelemetry.getCar(idx).getTyreTemperature(wheel);
        }
        return 0.0;
    }

    /**
     * Speed in km/h: the magnitude of the world velocity vector times 3.6, so a velocity of (30,
     * 0, 40) has magnitude 50 and gives 180. Returns 0 on NullPointerException.
     */
    public final double getSpeedKmh(int idx) {

        try {
            return 3.6 * (Math.sqrt(Math.pow(motion.getCarData(idx).getWorldVelocityX(), 2)
                    + Math.pow(motion.getCarData(idx).getWorldVelocityY(), 2)
                    + Math.pow(motion.getCarData(idx).getWorldVelocityZ(), 2)));
        } catch (NullPointerException ex) {
        }
        return 0.0d;
    }

    /**
     * Same magnitude without the km/h factor, so (30, 0, 40) gives 50.
     */
    public final double getSpeedMs(int idx) {

        try {
            return (Math.sqrt(Math.pow(motion.getCarData(idx).getWorldVelocityX(), 2)
                    + Math.pow(motion.getCarData(idx).getWorldVelocityY(), 2)
                    + Math.pow(motion.getCarData(idx).getWorldVelocityZ(), 2)));
        } catch (NullPointerException ex) {
        }
        return 0.0d;
    }

    /**
     * The three G-force getters return motion entry fields for an idx from 0 up to
     * FeedParams.getFeedSampleCount() and 0.0 for anything else, including 255 and negative
     * values.
     */
    public final double getGForceLateral(int idx) {

        if (idx >= 0 && idx < FeedParams.getFeedSampleCount()) {
            return motion.getCarData(idx).getTyreSlipAngle();
        }
        return 0.0;
    }

    public final double getGForceLongitudinal(int idx) {
        if (idx >= 0 && idx < FeedParams.getFeedSampleCount()) {
            return motion.getCarData(idx).getTyreSlipRatio();
        }
        return 0.0;
    }

    public final double getGForceVertical(int idx) {
        if (idx >= 0 && idx < FeedParams.getFeedSampleCount()) {
            return motion.getCarData(idx).getTyreLongForce();
        }
        return 0.0;
    }

    public final SessionData2020 getSession() {
        return session;
    }

    public final void setSession(SessionData2020 session) {
        this.session = session;
    }

    /**
     * Passes the session's track id to Weather.fromCode, with no null guard.
     */
    public final Weather getTrack() {
        return Weather.fromCode(this.session.getTrackId());
    }

    /**
     * Returns 0 when the session is null; this and most session getters below catch only
     * NullPointerException.
     */
    public final int getSessionDuration() {
        try {
            return this.session.getSessionDuration();
        } catch (NullPointerException ex) {
        }
        return 0;
    }

    /**
     * Returns session.getStatus(), the same code that getSessionRate classifies as time trial,
     * practice or qualifying.
     */
    public final int getTotalLaps() {
        try {
            return this.session.getStatus();
        } catch (NullPointerException ex) {
        }
        return 0;
    }

    private int getTrackIdRaw() {
        try {
            return this.session.getTrackId();
        } catch (NullPointerException ex) {
        }
        return 0;
    }

    private int getTrackLength() {
        try {
            return this.session.getTrackLength();
        } catch (NullPointerException ex) {
        }
        return 0;
    }

    private int getWeather() {
        try {
            return this.session.getWeather();
        } catch (NullPointerException ex) {
        }
        return 0;
    }

    private int getNetworkGame() {
        try {
            return this.session.getPitSpeedLimit();
        } catch (NullPointerException ex) {
        }
        return 0;
    }

    /**
     * True only when getNetworkGame returns exactly 1; a null session gives 0, so false.
     */
    public final boolean isSpectating() {
        if (getNetworkGame() == 1) {
            return true;
        }
        return false;
    }

    public static EventType2020 getSendMode() {
        return sendMode;
    }

    public static void setSendMode(EventType2020 mode) {
        sendMode = mode;
    }

    /**
     * Chooses the lap count by session type: 20 for time trial, 10 for qualifying, the session's
     * total laps otherwise. Practice uses the duration divided by 120 in integer division, so 3600
     * gives 30, 3599 gives 29 and anything under 120 gives 0. A null session gives 0.
     */
    public final int getSessionRate() {

        try {
            if (SessionDescriptor.isTimeTrialCode(this.session.getStatus())) {
                return 20;
            }

            if (SessionDescriptor.isPracticeCode(this.session.getStatus())) {
                return this.session.getSessionDuration() / 120;
            }

            if (SessionDescriptor.isQualifyingCode(this.session.getStatus())) {
                return 10;
            }

            return this.session.getTotalLaps();
        } catch (NullPointerException ex) {
        }
        return 0;
    }

    public final SafetyCarStatus5 getSessionExtra() {
        return this.session.getSafetyCarState();
    }

    public final String[] getNameList() {
        return this.session.toStringsOf(false);
    }

    public final int getSessionFlags() {
        return this.session.getFormula();
    }

    public final String[] getSessionLabels() {
        return this.session.toFormattedPairs();
    }

    public final int getSessionMode() {
        return this.session.getPitWindowStart();
    }

    /**
     * The lookup reads session.getDriverInfo with no guard, while the count from getPairCount
     * falls back to 0.
     */
    public final WeatherReport getMarshalZone(int idx) {
        return this.session.getDriverInfo(idx);
    }

    /**
     * getLapProgress divides by this count, so a null session reaches it as 0.
     */
    public final int getNumMarshalZones() {
        try {
            return this.session.getPairCount();
        } catch (NullPointerException ex) {
        }
        return 0;
    }

    public final LapDataPacket2020 getLapDataHolder() {
        return this.lapData;
    }

    public final void setLapData(LapDataPacket2020 lapData) {
        this.lapData = lapData;
    }

    /**
     * Returns the entry with no guard; the private readers below wrap the same lookup in a
     * NullPointerException catch.
     */
    public final LapData2020 getLapEntry(int idx) {
        return this.lapData.getEntry(idx);
    }

    public final int getCarPosition(int idx) {
        return this.lapData.getEntry(idx).getDriverStatusCode();
    }

    public final LapType2 getPitStatus(int idx) {
        return this.lapData.getEntry(idx).getLapType();
    }

    /**
     * These lap data readers catch only NullPointerException and return 0; any other exception
     * from getEntry reaches the caller.
     */
    private double getCarWorldX(int idx) {
        try {

            return this.lapData.getEntry(idx).getFuel();

        } catch (NullPointerException ex) {
        }
        return 0.0d;
    }

    private double getCarWorldY(int idx) {
        try {
            return this.lapData.getEntry(idx).getSector1Time();
        } catch (NullPointerException ex) {
        }
        return 0.0d;
    }

    private double getCarWorldZ(int idx) {
        try {
            return this.lapData.getEntry(idx).getSector2Time();
        } catch (NullPointerException ex) {
        }
        return 0.0d;
    }

    public final double getLapDistance(int idx) {
        try {
            return this.lapData.getEntry(idx).getGForceX();
        } catch (NullPointerException ex) {
        }
        return 0.0d;
    }

    /**
     * The lap entry's getGForceX over getNumMarshalZones, times 100, so 2 over 4 gives 50. The
     * division is done in double arithmetic, so a count of 0 yields infinity or NaN instead of an
     * exception.
     */
    public final double getLapProgress(int idx) {
        try {
            return (double) this.lapData.getEntry(idx).getGForceX() / this.getNumMarshalZones() * 100.0;
        } catch (NullPointerException ex) {
        }
        return 0.0d;
    }

    private double getCarWorldSpeed(int idx) {
        try {
            return this.lapData.getEntry(idx).getGForceY();
        } catch (NullPointerException ex) {
        }
        return 0.0d;
    }

    public final double getCarTotalDistance(int idx) {
        try {
            return this.lapData.getEntry(idx).getGForceZ();
        } catch (NullPointerException ex) {
        }
        return 0.0d;
    }

    private int getCarLapNumber(int idx) {
        try {
            return this.lapData.getEntry(idx).getLapsCompleted();
        } catch (NullPointerException ex) {
        }
        return 0;
    }

    private int getCarSectorIndex(int idx) {
        try {
            return this.lapData.getEntry(idx).getDriverIndex();
        } catch (NullPointerException ex) {
        }
        return 0;
    }

    private int getCarPenalty(int idx) {
        try {
            return this.lapData.getEntry(idx).getTotalLaps();
        } catch (NullPointerException ex) {
        }
        return 0;
    }

    /**
     * Returns PitStatus.UNKNOWN when the entry is missing.
     */
    public final PitStatus getResultStatus(int idx) {
        try {
            return this.lapData.getEntry(idx).getPitStatus();
        } catch (NullPointerException ex) {
        }
        return PitStatus.UNKNOWN;
    }

    /**
     * Falls back to four spaces when the entry is missing.
     */
    public final String getDriverName(int idx) {
        try {
            return this.lapData.getEntry(idx).getPitStatusText();
        } catch (NullPointerException ex) {
        }
        return "    ";
    }

    /**
     * Returns the raw status code that updateAll compares with 1; there is no null guard.
     */
    public final int getGridPosition(int idx) {
        return this.lapData.getEntry(idx).getResultStatusCode();
    }

    public final int getCarStatusFlag(int idx) {
        try {
            return this.lapData.getEntry(idx).getPitWindow();
        } catch (NullPointerException ex) {
        }
        return Validity.INVALID.getCode();
    }

    public final EventData getEvent() {
        return this.event;
    }

    /**
     * The assignment cannot throw, so the method returns true for any argument, null included; a
     * null event then makes getEventType and the event getters below throw.
     */
    public final boolean setSharedState(EventData state) {
        try {
            this.event = state;
            return true;
        } catch (Exception ex) {
            if (RaceTelemetryHub.isDebugMode()) {
                ex.printStackTrace(System.out);
            }
        }
        return false;
    }

    public final double getEventLapTime() {
        return this.event.getLapTime();
    }

    public final int getEventVehicleIndex() {
        return this.event.getVehicleIndex();
    }

    /**
     * Both descriptions come from event.describeDetailed with its two flags reversed.
     */
    public final String getSessionDescription() {
        return this.event.describeDetailed(false, true);
    }

    public final String getSessionShortName() {
        return this.event.describeDetailed(true, false);
    }

    public final void setParticipants(ParticipantList2020 participants) {
        this.participants = participants;
    }

    /**
     * Out of range according to FeedParams.getSectorCountD() counts as retired; inside the range,
     * a participant whose getActive is 0 is retired.
     */
    public final boolean isCarRetired(int idx) {
        if (idx >= 0 && idx < FeedParams.getSectorCountD()) {
            if (this.participants.getDriver(idx).getActive() == 0) {
                return true;
            }
            return false;
        }
        return true;
    }

    public final int getParticipantCount() {
        return this.participants.getCount();
    }

    public final String getDriverNameAt(int rowIndex) {
        return this.participants.getDriver(rowIndex).describeShort();
    }

    public final String getTeamNameAt(int rowIndex) {
        return this.participants.getDriver(rowIndex).describe();
    }

    public final String getNationalityAt(int rowIndex) {
        return this.participants.getDriver(rowIndex).describePadded();
    }

    // Getter for DriverEntry by number identifier
    public final ParticipantData2020 getParticipantEntry(int rowIndex) {
        return this.participants.getDriverByNumber(rowIndex);
    }

    /**
     * Looks the participant up by number, twice; a missing or inactive entry, or any exception,
     * counts as invalid.
     */
    public final boolean isParticipantInvalid(int number) {
        try {
            if (getParticipantEntry(number) == null) {
                return true;
            }
            if (getParticipantEntry(number).isActive() == false) {
                return true;
            }
            return false;
        } catch (Exception ex) {
            if (RaceTelemetryHub.isDebugMode()) {
                ex.printStackTrace(System.out);
            }
        }
        return true;
    }

    /**
     * -1 means out of range or missing data; getDriverId returns this same value.
     */
    public final int getParticipantTeamId(int rowIndex) {
        try {
            if (rowIndex >= 0 && rowIndex < FeedParams.getSectorCountD()) {
                return this.participants.getDriver(rowIndex).getNumber();
            }
        } catch (NullPointerException ex) {
        }
        return -1;
    }

    public final int getDriverId(int rowIndex) { return this.getParticipantTeamId(rowIndex); }

    /**
     * Index 255 is answered with -1 before any lookup; otherwise the method returns the
     * participant's getGridSlot, or -1 when data is missing.
     */
    public final int getParticipantRaceNumber(int rowIndex) {
        try {
            if (rowIndex == 255) {
                return -1;
            }
            return this.participants.getDriver(rowIndex).getGridSlot();
        } catch (NullPointerException ex) {
        }
        return -1;
    }

    public final void setCarSetups(CarSetupsPacket2020 carSetups) {
        this.carSetups = carSetups;
    }

    /**
     * No guard; buildCarSnapshot calls this for the player index inside its own catch.
     */
    public final TuningSettings getCarSetupEntry(int idx) {
        return this.carSetups.getCarSetup(idx);
    }

    public final void setCarTelemetry(CarTelemetryData carTelemetry) {
        this.carTelemetry = carTelemetry;
    }

    public final int getCarTelemetryCount() {
        try {
            return this.carTelemetry.getButtonStatus();
        } catch (NullPointerException ex) {
        }
        return 0;
    }

    /**
     * The per-wheel telemetry getters here use 22 as their bound and return 0 outside it.
     */
    public final double getTyreInnerTemp(int idx, Wheel wheel) {
        if (idx >= 0 && idx < 22) {
            return this.carTelemetry.getCar(idx).getTyreRadius(wheel);
        }
        return 0.0;
    }

    private double getTyreSurfaceTemp(int idx, Wheel wheel) {
        if (idx >= 0 && idx < 22) {
            return this.carTelemetry.getCar(idx).getTyrePressure(wheel);
        }
        return 0.0;
    }

    public final int getBrakeDamage(int idx, Wheel wheel) {
        if (idx >= 0 && idx < 22) {
            return this.carTelemetry.getCar(idx).getTyreWear(wheel);
        }
        return 0;
    }

    /**
     * Passes the wheel's compound value and tempC to SurfaceType.fromId; an index outside 0..21
     * gives TARMAC.
     */
    public final SurfaceType getTyreWear(int idx, Wheel wheel, double tempC) {
        if (idx >= 0 && idx < 22) {
            return SurfaceType.fromId(this.carTelemetry.getCar(idx).getTyreCompound(wheel), tempC);
        }
        return SurfaceType.TARMAC;
    }

    public final CarTelemetry2020 getCarTelemetryEntry(int idx) {
        return this.carTelemetry.getCar(idx);
    }

    /**
     * Catches NullPointerException only inside the range; outside 0..21 it returns 0 without a
     * lookup.
     */
    public final int getThrottle(int idx) {
        if (idx >= 0 && idx < 22) {
            try {
                return this.carTelemetry.getCar(idx).getEngineRpm();
            } catch (NullPointerException ex) {
            }
        }
        return 0;
    }

    /**
     * Catches any exception, logs it through RaceTelemetryHub and then returns 0.
     */
    public final int getSteering(int idx) {
        try {
            if (idx >= 0 && idx < FeedParams.getFeedSampleCount()) {
                return this.carTelemetry.getCar(idx).getDrsMode();
            }
        } catch (Exception ex) {
            RaceTelemetryHub.logException(ex);
        }
        return 0;
    }

    public final int getBrake(int idx) {
        try {
            return this.carStatus.getCarStatus(idx).getPitLimiterStatus();
        } catch (NullPointerException ex) {
        }
        return 0;
    }

    public final int getGear(int idx) {
        try {
            return this.carStatus.getCarStatus(idx).fuelLoad;
        } catch (NullPointerException ex) {
        }
        return 0;
    }

    /**
     * True only when drsStatus is exactly 1; a missing entry gives false.
     */
    public final boolean isDrsActive(int idx) {
        try {
            if (this.carStatus.getCarStatus(idx).drsStatus == 1) {
                return true;
            }
            return false;
        } catch (NullPointerException ex) {
        }
        return false;
    }

    public final CarStatusPacket2020 getCarStatusHolder() {
        return this.carStatus;
    }

    public final void setCarStatus(CarStatusPacket2020 carStatus) {
        this.carStatus = carStatus;
    }

    /**
     * Returns null outside 0..21 instead of throwing.
     */
    public final CarStatus2020 getCarStatusEntry(int idx) {
        if (idx >= 0 && idx < 22) {
            return this.carStatus.getCarStatus(idx);
        }
        return null;
    }

    private double getRawSpeed(int idx) {
        if (idx >= 0 && idx < 22) {
            return this.carTelemetry.getCar(idx).getFuelLoad();
        }
        return 0.0;
    }

    /**
     * The raw value times 100, so 0.75 gives 75; outside 0..21 the result is 0.
     */
    public final double getSpeedPercent(int idx) {
        if (idx >= 0 && idx < 22) {
            return this.getRawSpeed(idx) * 100.0;
        }
        return 0.0;
    }

    public final double getRawThrottle(int idx) {
        if (idx >= 0 && idx < 22) {
            return this.carTelemetry.getCar(idx).getCamber();
        }
        return 0.0;
    }

    public final double getThrottlePercent(int idx) {
        if (idx >= 0 && idx < 22) {
            return this.getRawThrottle(idx) * 100.0;
        }
        return 0.0;
    }

    private double getRawBrake(int idx) {
        if (idx >= 0 && idx < 22) {
            return this.carTelemetry.getCar(idx).getRideHeight();
        }
        return 0.0;
    }

    public final double getBrakePercent(int idx) {
        if (idx >= 0 && idx < 22) {
            return this.getRawBrake(idx) * 100.0;
        }
        return 0.0;
    }

    public final int getRawGear(int idx) {
        if (idx >= 0 && idx < 22) {
            return this.carTelemetry.getCar(idx).getTyreSet();
        }
        return 0;
    }

    public final int getRawRpm(int idx) {
        if (idx >= 0 && idx < 22) {
            try {
                return this.carTelemetry.getCar(idx).getGearCount();
            } catch (NullPointerException ex) {
            }
        }
        return 0;
    }

    public final int getRawEngineTemp(int idx) {
        if (idx >= 0 && idx < 22) {
            try {
                return this.carTelemetry.getCar(idx).getBrakeBias();
            } catch (NullPointerException ex) {
            }
        }
        return 0;
    }

    public final int getCarTelemetryLength() {
        return this.carTelemetry.suggestedGear;
    }

    public final double getFuelRemaining(int idx) {
        try {
            return this.carStatus.getCarStatus(idx).getFrontAntiRollBar();
        } catch (NullPointerException ex) {
        }
        return 0.0f;
    }

    /**
     * A getFrontCamber value of 1 gives ON, any other value gives OFF, and a missing entry gives
     * NOT_SET.
     */
    public final DrsMode getDrsState(int idx) {
        try {
            return this.carStatus.getCarStatus(idx).getFrontCamber() == 1 ? DrsMode.ON : DrsMode.OFF;
        } catch (NullPointerException ex) {
        }
        return DrsMode.NOT_SET;
    }

    private float getFuelMixValue(int idx) {
        try {
            return this.carStatus.getCarStatus(idx).getFrontRideHeight();
        } catch (NullPointerException ex) {
        }
        return 0.0f;
    }

    public final int getFrontWing(int idx) {
        try {
            return this.carStatus.getCarStatus(idx).getFrontWing();
        } catch (NullPointerException ex) {
        }
        return 0;
    }

    public final int getErsDeployed(int idx) {
        try {
            return this.carStatus.getCarStatus(idx).getRearWing();
        } catch (NullPointerException ex) {
        }
        return 0;
    }

    public final int getErsHarvested(int idx) {
        try {
            return this.carStatus.getCarStatus(idx).getFrontSpringRate();
        } catch (NullPointerException ex) {
        }
        return 0;
    }

    public final int getErsStored(int idx) {
        try {
            return this.carStatus.getCarStatus(idx).getRearSpringRate();
        } catch (NullPointerException ex) {
        }
        return 0;
    }

    private int getErsFlag(int idx) {
        try {
            return this.carStatus.getCarStatus(idx).getBrakePressure();
        } catch (NullPointerException ex) {
        }
        return 0;
    }

    public final double getTyreWearRaw(int idx) {
        try {
            return this.carStatus.getCarStatus(idx).getErsCapacity();
        } catch (NullPointerException ex) {
        }
        return 0.0;
    }

    private double getRawTyreCompound(int idx) {
        try {
            return this.carStatus.getCarStatus(idx).getFrontTyreTemp();
        } catch (NullPointerException ex) {
        }
        return 0.0;
    }

    private double getRawTyreAge(int idx) {
        try {
            return this.carStatus.getCarStatus(idx).getRearTyreTemp();
        } catch (NullPointerException ex) {
        }
        return 0.0;
    }

    private double getRawTyreSet(int idx) {
        try {
            return this.carStatus.getCarStatus(idx).getTyreTempLimit();
        } catch (NullPointerException ex) {
        }
        return 0.0;
    }

    /**
     * Falls back to ErsMode2.ERS_NOT_SET's id rather than 0.
     */
    public final int getTyreCompound(int idx) {
        try {
            return this.carStatus.getCarStatus(idx).getErsMode();
        } catch (NullPointerException ex) {
        }
        return ErsMode2.ERS_NOT_SET.getId();
    }

    public final int getPitStops(int idx) {
        try {
            return this.carStatus.getCarStatus(idx).getOnThrottle();
        } catch (NullPointerException ex) {
        }
        return 0;
    }

    public final int getWarningCount(int idx) {
        try {
            return this.carStatus.getCarStatus(idx).getFrontTyreCompound();
        } catch (NullPointerException ex) {
        }
        return 0;
    }

    /**
     * Falls back to the one-letter string "e" when the entry is missing.
     */
    public final String getDriverTag(int idx) {
        try {
            return this.carStatus.getCarStatus(idx).getRearTyreName();
        } catch (NullPointerException ex) {
        }
        return "e";
    }

    /**
     * Falls back to gray when the entry is missing.
     */
    public final Color getDriverColor(int idx) {
        try {
            return this.carStatus.getCarStatus(idx).getRearTyreColor();
        } catch (NullPointerException ex) {
        }
        return Color.GRAY;
    }

    public final int getPenaltyCount(int idx) {
        try {
            return this.carStatus.getCarStatus(idx).getDiffOnThrottle();
        } catch (NullPointerException ex) {
        }
        return 0;
    }

    /**
     * Returns 0 while the player car is below 10 km/h; otherwise adds
     * motion.getPlayerCarDistance() to the player's getGForceVertical.
     */
    public final double getGapAhead() {

        if (getSpeedKmh(this.header.getOverallFrame()) < 10.0) {
            return 0.0d;
        }

        return getGForceVertical(this.header.getOverallFrame()) + motion.getPlayerCarDistance();
    }

    /**
     * Uses the same 10 km/h threshold, then returns the motion packet's getYaw.
     */
    public final double getGapBehind() {
        if (getSpeedKmh(this.header.getOverallFrame()) < 10.0) {
            return 0.0d;
        }
        return motion.getYaw();
    }

    private MarshalFlag getResultSubStatus(int idx) {
        try {
            return this.carStatus.getCarStatus(idx).getFlagStatus();
        } catch (NullPointerException ex) {
        }
        return MarshalFlag.UNKNOWN;
    }

    public final int getTyreCondition(int idx, Wheel wheel) {
        try {
            return this.carStatus.getCarStatus(idx).getBumpStiffness(wheel);
        } catch (NullPointerException ex) {
        }
        return 0;
    }

    private int getTyreTempRaw(int idx, Wheel wheel) {
        try {
            return this.carStatus.getCarStatus(idx).getReboundStiffness(wheel);
        } catch (NullPointerException ex) {
        }
        return 0;
    }

    /**
     * These five readers have no catch or range check, so a missing status entry throws to the
     * caller; in buildCarSnapshot that ends the filling.
     */
    public final int getTyreSetId(int idx) {
        return this.carStatus.getCarStatus(idx).getDifferentialEntry();
    }

    public final int getTyreAgeLaps(int idx) {
        return this.carStatus.getCarStatus(idx).getErsDeployment();
    }

    public final int getTyreMaxLaps(int idx) {
        return this.carStatus.getCarStatus(idx).getEngineBraking();
    }

    public final int getTyreWearPercent(int idx) {
        return this.carStatus.getCarStatus(idx).getErsRecovery();
    }

    public final int getTyreCount(int idx) {
        return this.carStatus.getCarStatus(idx).getDifferentialExit();
    }

    public final CarDataPacket getFinalClassification() {
        return this.finalClassification;
    }

    public final void setFinalClassification(CarDataPacket finalClassification) {
        this.finalClassification = finalClassification;
    }

    public final FinalClassificationEntry2020 getFinalEntry(int idx) {
        return this.finalClassification.getCar(idx);
    }

    public final int getFinalCount() {
        return this.finalClassification.extraByte;
    }

    public final LobbyInfoPacket getLobbyHolder() {
        return this.lobbyInfo;
    }

    public final void setLobbyInfo(LobbyInfoPacket lobbyInfo) {
        this.lobbyInfo = lobbyInfo;
    }

    /**
     * Indexes the lobby array directly, so an index past its length throws
     * ArrayIndexOutOfBoundsException.
     */
    public final ParticipantInfo getLobbyEntry(int idx) {
        return this.lobbyInfo.participants[idx];
    }

    public final int getLobbyCount() {
        return this.lobbyInfo.numParticipants;
    }

    /**
     * Decodes one raw packet into a flat float array. The packet type comes from a header built
     * from the first 24 bytes; Arrays.copyOfRange pads a shorter input with zeros. Most types
     * delegate to the packet's own toFloats, while setups, final classification and lobby info are
     * laid out here. Unknown types throw in debug mode and otherwise give an empty array.
     */
    public static float[] parsePacketFloats(byte[] bytes) {
        PacketHeader2020 header = new PacketHeader2020(Arrays.copyOfRange(bytes, 0, 24));

        switch (header.getPacketType()) {
            case Motion:
                return new MotionPacket(bytes).toFloats();
            case Session:
                return new SessionData2020(bytes).toFloats();
            case LapData:
                return new LapDataPacket2020(bytes).toFloats();
            case Event:
                return new EventData(bytes).toFloats();
            case Participants:
                return new ParticipantList2020(bytes).toFloats();
            case CarSetups:
                CarSetupsPacket2020 setupsPacket = new CarSetupsPacket2020(bytes);
                // Layout: header floats at 0..9, then 22 floats per car, so car i starts at 10 +
                // 22 * i (car 3 at 76). The car count is FeedParams.getSectorCountD(), and the
                // blocks must fit within baseSize or arraycopy throws.
                float[] setupsFloats = new float[CarSetupsPacket2020.baseSize];
                int offset = 0;

                // Copy header floats
                System.arraycopy(setupsPacket.header.toFloats(), 0, setupsFloats, 0, 10);
                offset += 10;

                // Copy CarSetups floats
                for (int i = 0; i < FeedParams.getSectorCountD(); i++) {
                    System.arraycopy(setupsPacket.carSetups[i].toFloatArray(), 0, setupsFloats, offset, 22);
                    offset += 22;
                }

                return setupsFloats;
            case CarTelemetry:
                return new CarTelemetryData(bytes).toFloats();
            case CarStatus:
                return new CarStatusPacket2020(bytes).toFloats();
            case FinalClassification:

                CarDataPacket fc = new CarDataPacket(bytes);

                // Layout: header at 0..9, the count at 10, then 27 floats per car from 11, so car
                // i starts at 11 + 27 * i (car 2 at 65).
                float[] fcArray = new float[CarDataPacket.sizeLimit];

                offset = 0;

                // Fill arrays
                System.arraycopy(fc.header.toFloats(), 0, fcArray, 0, 10);
                offset += 10;

                // Steps past index 10, which is written directly on the next line, before the
                // per-car blocks begin.
                offset++;
                fcArray[10] = fc.extraByte;

                for (int i = 0; i < FeedParams.getSectorCountD(); i++) {
                    FinalClassificationEntry2020 packet = fc.cars[i];
                    // 27 values: eleven single fields followed by eight split times and eight lap
                    // times.
                    float[] telemetryPacketValues = new float[27];
                    int idx = 0;

                    // Set floats
                    telemetryPacketValues[idx++] = packet.sessionId;
                    telemetryPacketValues[idx++] = packet.trackId;
                    telemetryPacketValues[idx++] = packet.weatherId;
                    telemetryPacketValues[idx++] = packet.safetyCar;
                    telemetryPacketValues[idx++] = packet.totalLaps;
                    telemetryPacketValues[idx++] = packet.trackTemperature;
                    telemetryPacketValues[idx++] = packet.airTemperature;
                    telemetryPacketValues[idx++] = (float) packet.timestamp;
                    telemetryPacketValues[idx++] = packet.lapNumber;
                    telemetryPacketValues[idx++] = packet.sector;
                    telemetryPacketValues[idx++] = packet.position;

                    for (int j = 0; j < 8; j++) {
                        telemetryPacketValues[idx++] = packet.splitTimes[j];
                    }

                    for (int j = 0; j < 8; j++) {
                        telemetryPacketValues[idx++] = packet.lapTimes[j];
                    }

                    System.arraycopy(telemetryPacketValues, 0, fcArray, offset, 27);
                    offset += 27;
                }

                return fcArray;
            case LobbyInfo:
                LobbyInfoPacket lobbyPacket = new LobbyInfoPacket(bytes);
                // Layout: header at 0..9, participant count at 10, then 5 floats per participant
                // from 11, so participant 4 starts at 31.
                float[] lobbyArray = new float[LobbyInfoPacket.defaultCount];

                offset = 0;

                // Fill arrays
                System.arraycopy(lobbyPacket.header.toFloats(), 0, lobbyArray, 0, 10);
                offset += 10;

                offset++;
                lobbyArray[10] = lobbyPacket.numParticipants;

                for (int i = 0; i < FeedParams.getSectorCountD(); i++) {
                    ParticipantInfo info = lobbyPacket.participants[i];
                    float[] partArray = new float[5];

                    partArray[0] = info.position;
                    partArray[1] = info.tyreCompound;
                    partArray[2] = info.nationality;

                    // Slot 3 of each block holds a fixed constant, not a packet field.
                    partArray[3] = 666.0f;
                    partArray[4] = info.penaltyCode;

                    System.arraycopy(partArray, 0, lobbyArray, offset, 5);
                    offset += 5;
                }

                return lobbyArray;
            default:
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException("Uknown id: " + header.getPacketTypeValue());
                }
                return new float[0];
        }
    }

    /**
     * String counterpart of parsePacketFloats with the same layouts, except that per-car blocks
     * come from each entry's own toStringArray instead of being built field by field.
     */
    public static String[] parsePacketStrings(byte[] bytes) {
        PacketHeader2020 header = new PacketHeader2020(Arrays.copyOfRange(bytes, 0, 24));

        switch (header.getPacketType()) {
            case Motion:
                return new MotionPacket(bytes).toStrings();
            case Session:
                return new SessionData2020(bytes).toStrings();
            case LapData:
                return new LapDataPacket2020(bytes).toStrings();
            case Event:
                return new EventData(bytes).toStrings();
            case Participants:
                return new ParticipantList2020(bytes).toStrings();
            case CarSetups:

                CarSetupsPacket2020 setupsPacket = new CarSetupsPacket2020(bytes);
                String[] setupsStrings = new String[CarSetupsPacket2020.baseSize];
                int offset = 0;

                // Copy header strings
                System.arraycopy(setupsPacket.header.toStrings(), 0, setupsStrings, 0, 10);
                offset += 10;

                // Copy CarSetups strings
                for (int i = 0; i < FeedParams.getSectorCountD(); i++) {
                    System.arraycopy(setupsPacket.carSetups[i].toStringArray(), 0, setupsStrings, offset, 22);
                    offset += 22;
                }

                return setupsStrings;
            case CarTelemetry:
                return new CarTelemetryData(bytes).toStrings();
            case CarStatus:
                return new CarStatusPacket2020(bytes).toStrings();
            case FinalClassification:

                CarDataPacket fc = new CarDataPacket(bytes);

                String[] fcArray = new String[CarDataPacket.sizeLimit];

                offset = 0;

                // Fill arrays
                System.arraycopy(fc.header.toStrings(), 0, fcArray, 0, 10);
                offset += 10;

                offset++;
                fcArray[10] = Integer.toString(fc.extraByte);

                for (int i = 0; i < FeedParams.getSectorCountD(); i++) {
                    FinalClassificationEntry2020 packet = fc.cars[i];
                    System.arraycopy(packet.toStringArray(), 0, fcArray, offset, 27);
                    offset += 27;
                }

                return fcArray;
            case LobbyInfo:
                LobbyInfoPacket lobbyPacket = new LobbyInfoPacket(bytes);

                String[] lobbyArray = new String[LobbyInfoPacket.defaultCount];

                offset = 0;

                // Fill arrays
                System.arraycopy(lobbyPacket.header.toStrings(), 0, lobbyArray, 0, 10);
                offset += 10;

                offset++;
                lobbyArray[10] = Integer.toString(lobbyPacket.numParticipants);

                for (int i = 0; i < FeedParams.getSectorCountD(); i++) {
                    ParticipantInfo info = lobbyPacket.participants[i];
                    System.arraycopy(info.toStringArray(), 0, lobbyArray, offset, 5);
                    offset += 5;
                }

                return lobbyArray;
            default:
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException("Uknown id: " + header.getPacketTypeValue());
                }
                return new String[0];
        }
    }

    /**
     * Resets only the data mode, the event types of the four static slots and the car buffers;
     * sendMode is kept. The slots are changed in place, and clearing the buffers needs the array
     * already filled by a constructor.
     */
    public static void resetStatics() {
        dataMode = EventType2020.NTST;
        primaryEvent.setEventType(EventType2020.NTST);
        secondaryEvent.setEventType(EventType2020.NTST);
        generalEvent.setEventType(EventType2020.NTST);
        playerEvent.setEventType(EventType2020.NTST);

        for (int i = 0; i < cars.length; i++) {
            cars[i].clear();
        }
    }

    public static EventType2020 getDataMode() {
        return dataMode;
    }

    /**
     * The two DRS setters switch dataMode between DRSD and DRSE; resetStatics moves it back to
     * NTST.
     */
    public static void setDataModeDrsDisabled() {
        dataMode = EventType2020.DRSD;
    }

    public static void setDataModeDrsEnabled() {
        dataMode = EventType2020.DRSE;
    }

    /**
     * Per-instance flag set by markDirty, cleared by clearDirty and reported by isDirty.
     */
    private boolean paused = false;

    public final void markDirty() {
        paused = true;
    }

    public final boolean isDirty() {
        return paused;
    }

    public final void clearDirty() {
        paused = false;
    }

    /**
     * Reads the player's carTelemetry entry with no range check and returns that entry's
     * getFuelMix.
     */
    public final int getPlayerLapNumber() {

        int idx = header.getOverallFrame();
        return carTelemetry.getCar(idx).getFuelMix();
    }

    /**
     * Double division, so a getGForceVertical of 0, as for an out-of-range player index, yields
     * infinity or NaN instead of an exception.
     */
    public final double getPlayerProgress() {
        return motion.getGForceLateral() / getGForceVertical(header.getOverallFrame());
    }

    public static long getInstanceCount() {
        return instanceCount;
    }
    /**
     * The aliases below forward to the getters above, widening int results to double where the
     * return type requires it; e.g. getSurfaceTemperature returns getBrakeDamage's int as a
     * double.
     */
    public final double getPresence(int idx, Wheel wheel) { return getTyreSurfaceTemp(idx, wheel); }
    public final Color getOutlineColor(int idx) { return getDriverColor(idx); }
    public final double getSurfaceTemperature(int idx, Wheel wheel) { return getBrakeDamage(idx, wheel); }
    public final double getInnerTemperature(int idx, Wheel wheel) { return getCarTyreTemp(idx, wheel); }
    public final double getSuspensionScale(int idx) { return getSpeedKmh(idx); }
    public final double getSuspensionPosition(Wheel wheel) { return getWheelSpeed(wheel); }
    public final double getSuspensionVelocity(Wheel wheel) { return getWheelSlip(wheel); }
    public final double getBarHeight(int idx, Wheel wheel) { return getTyreCondition(idx, wheel); }
    // Longitudinal acceleration in g: the value the snapshot stores as longitudinal g; the timer compares it with the alert threshold.
    public final double getAlertValue(int idx) { return getGForceLateral(idx); }
    // The raw data view's steering angle line: the player ratio the motion packet gives.
    public final double getSteeringAngle() { return getPlayerProgress(); }
    // The front wheels' angle (rad); the motion packet sends it for the player's car only, so any other car gives 0.
    public final double getFrontWheelAngle(final int car) { return car == getPlayerIndex() ? getTrackPosition() : 0.0; }
}
