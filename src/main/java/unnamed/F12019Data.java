/*
 * Holds the latest packet of each kind for one game session and turns them into the program's own
 * telemetry records. A receiver stores packets through the setters. buildSnapshot then reads the
 * player's car into a new CarTelemetry, and refreshStore copies every car slot into the static
 * RaceData2 store, calling updateWheelData between its second and third passes. decodePacket is a
 * separate static path: it parses the header from the first 23 bytes and flattens the matching
 * packet into floats without touching any stored packet. The mode, the DRS setting and the
 * instance counter are static and shared by every instance, and many of the per-car getters catch
 * NullPointerException and return a default instead of throwing.
 */
package unnamed;

import java.time.LocalTime;
import java.util.Arrays;
import java.util.HashMap;

import javafx.scene.paint.Color;

/**
 * Represents data made up of information sent through packets
 */
public final class F12019Data {

    /** The ID counter. */
    private static long nextInstanceId = 0L;

    /** The instance id. */
    private final long instanceId;

    /** The header. */
    private PacketHeader2019 header = new PacketHeader2019();

    /** The car setups. */
    private CarSetupsPacket2019 carSetups = new CarSetupsPacket2019();

    /** The car status. */
    private CarStatusPacket2019 carStatus = new CarStatusPacket2019();

    /** The car telemetry. */
    private CarTelemetryPacket2019 carTelemetry = new CarTelemetryPacket2019();

    /** The event. */
    private EventPacket2019 event = new EventPacket2019();

    /** The lap data. */
    private LapDataPacket lapData;

    /** The motion. */
    private MotionPacket2019 motion;

    /** The participants. */
    private ParticipantList participants;

    /** The session. */
    private SessionData session;

    /** The current mode. */
    private static EventType mode = EventType.SEND;

    /** The drs mode setting. */
    private static EventType drsModeSetting = EventType.NTST;

    /**
     * Constructor.
     * Sets the event type to NTST and initializes the other packets
     */
    public F12019Data() {
        // lapData, motion, participants and session are created empty here, and carStatus at its
        // declaration, so refreshStore's null check passes on a new instance until a setter stores
        // null; the event packet's type starts as NTST, the same value the static DRS setting
        // starts with.
        event.setEventType(EventType.NTST);
        lapData = new LapDataPacket();
        motion = new MotionPacket2019();
        participants = new ParticipantList();
        session = new SessionData();
        // Each instance takes the counter's current value as its id and then advances it, so the
        // first instance gets 0, the next 1, and so on.
        instanceId = nextInstanceId++;
    }

    /**
     * Decode packet.
     * 
     * @param bytes
     *            data to decode
     * @return the deserialized packet encoded in bytes
     */
    public static float[] decodePacket(final byte[] bytes) {
        // Only the first 23 bytes go to the header parser, and copyOfRange pads a shorter array
        // with zeros; the packet constructors below receive the whole array, header included.
        final PacketHeader2019 header = new PacketHeader2019(
                Arrays.copyOfRange(bytes, 0, 23));
        // The header's packet type picks the class that parses the full array, and each case
        // returns that packet flattened to floats without keeping the parsed object; SessionData
        // uses toFloatArray where the others use toFloats.
        switch (header.getPacketType()) {
            case Motion:
                return new MotionPacket2019(bytes).toFloats();
            case Session:
                return new SessionData(bytes).toFloatArray();
            case LapData:
                return new LapDataPacket(bytes).toFloats();
            case Event:
                return new EventPacket2019(bytes).toFloats();
            case Participants:
                return new ParticipantList(bytes).toFloats();
            case CarSetups:
                return new CarSetupsPacket2019(bytes).toFloats();
            case CarTelemetry:
                return new CarTelemetryPacket2019(bytes).toFloats();
            case CarStatus:
                return new CarStatusPacket2019(bytes).toFloats();
            default:
                // An unknown packet type throws only in debug mode so debug runs stop on it;
                // otherwise the caller gets an empty array and must accept a result of length
                // zero.
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException(
                            "Uknown id: " + header.getPacketId());
                }
                return new float[0];
        }
    }

    /**
     * Creates a new telemetry snapshot based on the values collected from the game
     * 
     * @return the telemetry instance built from the snapshot.
     */
    public final CarTelemetry buildSnapshot() {

        // The snapshot is created outside the try, so when any read below throws, the object is
        // still returned with every field set before the failure and the rest left unset by this
        // method.
        final CarTelemetry telemetry = new CarTelemetry();

        try {

            // Every per-car read below uses this one index, which getPlayerIndex maps to 0 when
            // the header holds 255 or is null.
            final int index = getPlayerIndex();

            telemetry.setLapTime(this.getLastLapTime(index));

            telemetry.setSector1Time(this.getCurrentLapTime(index));

            telemetry.setSector2Time(this.getSectorTime(index));

            telemetry.setLapDistance(this.getDeltaToLeader(index));

            telemetry.setDistance(this.getDistanceAlongLap(index));

            telemetry.setLap(this.getPitStops(index));

            telemetry.setSpeed(this.getSpeed(index));

            telemetry.setEngineRevs(this.getBrakeTempLimit(index));

            telemetry.setThrottle(this.getThrottlePercent(index));

            telemetry.setBrake(this.getSteerPercent(index));

            telemetry.setSteer(this.getBrakePercent(index));

            telemetry.setClutch(this.carTelemetry.getCarTelemetry(index).getThrottle());

            telemetry.setGear(this.getGear(index));

            telemetry.setGForceLateral(this.getGForceLongitudinal(index));

            telemetry.setGForceLongitudinal(this.getGForceLateral(index));

            telemetry.setGForceVertical(this.motion.getCar(index).getGForceVertical());

            telemetry.setPosX(this.motion.getCar(index).getX());

            telemetry.setPosY(this.motion.getCar(index).getY());

            telemetry.setPosZ(this.motion.getCar(index).getZ());

            telemetry.setDrs(this.getSurfaceType(index));

            telemetry.setCanUseDrs(this.getRevLights(index));

            telemetry.setKersLevel(this.getTyreWear(index));

            telemetry.setPitStatus(this.getTeam(index));

            telemetry.setRacePosition(this.getPenaltySeconds(index));

            telemetry.setSector(this.getDriverStatusCode(index));

            // getTotalLaps chooses a fixed or derived lap count from the session's code, so this
            // value is not always the game's own lap total.
            telemetry.trySetTotalLaps(this.getTotalLaps());

            telemetry.setTrackLength(this.getTrackLength());

            telemetry.setLastLapTime(this.lapData.getLapData(index).getLastLapTime());

            telemetry.setFuelRemaining(this.getFuelRemaining(index));

            telemetry.setFuelAtStart(this.carSetups.getSegment(index).getFuelLoad());

            telemetry.setMaxRevs(this.getFrontWingSetting(index));

            telemetry.setMinRevs(this.getRearWingSetting(index));

            telemetry.setMaxGears(this.getEngineBraking(index));

            telemetry.setEvent(this.getSessionSubtype());

            telemetry.setWeather(this.getSessionCode());

            telemetry.setTeam(this.getParticipantCarIndex(index));

            telemetry.setTrackId(this.getRaceTimeLeft());

            telemetry.setCurrentFlag(this.getSafetyState(index));

            // getValidityCode has no null catch, so a missing lap entry throws here and ends the
            // snapshot; otherwise zero penalties gives VALID and any positive count, such as 1,
            // gives INVALID.
            if (this.getValidityCode(index) == 0) {
                telemetry.setLapValidity(Validity.VALID);
            } else {
                telemetry.setLapValidity(Validity.INVALID);
            }

            // suspensionPosition
            telemetry.setSuspensionPosition(Wheel.REAR_LEFT, this.getSuspensionSpeed(Wheel.REAR_LEFT));
            // The per-wheel reads in these groups call motion without a car index, so they come
            // from the motion packet's own wheel arrays and not from the car at index.
            telemetry.setSuspensionPosition(Wheel.REAR_RIGHT, this.getSuspensionSpeed(Wheel.REAR_RIGHT));
            telemetry.setSuspensionPosition(Wheel.FRONT_LEFT, this.getSuspensionSpeed(Wheel.FRONT_LEFT));
            telemetry.setSuspensionPosition(Wheel.FRONT_RIGHT, this.getSuspensionSpeed(Wheel.FRONT_RIGHT));

            // suspensionVelocity
            telemetry.setSuspensionVelocity(Wheel.REAR_LEFT, this.getWheelSpeed(Wheel.REAR_LEFT));
            telemetry.setSuspensionVelocity(Wheel.REAR_RIGHT, this.getWheelSpeed(Wheel.REAR_RIGHT));
            telemetry.setSuspensionVelocity(Wheel.FRONT_LEFT, this.getWheelSpeed(Wheel.FRONT_LEFT));
            telemetry.setSuspensionVelocity(Wheel.FRONT_RIGHT, this.getWheelSpeed(Wheel.FRONT_RIGHT));

            // suspensionAcceleration
            telemetry.setSuspensionAcceleration(Wheel.REAR_LEFT, this.getWheelTyreWear(Wheel.REAR_LEFT));
            telemetry.setSuspensionAcceleration(Wheel.REAR_RIGHT, this.getWheelTyreWear(Wheel.REAR_RIGHT));
            telemetry.setSuspensionAcceleration(Wheel.FRONT_LEFT, this.getWheelTyreWear(Wheel.FRONT_LEFT));
            telemetry.setSuspensionAcceleration(Wheel.FRONT_RIGHT, this.getWheelTyreWear(Wheel.FRONT_RIGHT));

            // wheelSpeed
            telemetry.setWheelSpeed(Wheel.REAR_LEFT, UnitConversions.mpsToKmh(this.getWheelCamber(Wheel.REAR_LEFT)));

            telemetry.setWheelSpeed(Wheel.REAR_RIGHT, UnitConversions.mpsToKmh(this.getWheelCamber(Wheel.REAR_RIGHT)));

            telemetry.setWheelSpeed(Wheel.FRONT_LEFT, UnitConversions.mpsToKmh(this.getWheelCamber(Wheel.FRONT_LEFT)));

            telemetry.setWheelSpeed(Wheel.FRONT_RIGHT, UnitConversions.mpsToKmh(this.getWheelCamber(Wheel.FRONT_RIGHT)));

            telemetry.setEngineTemperature(this.getTyreSlip(index));

            // brakeTemperature
            telemetry.setBrakeTemperature(Wheel.REAR_LEFT, this.getTyreSlipRaw(index, Wheel.REAR_LEFT));
            telemetry.setBrakeTemperature(Wheel.REAR_RIGHT, this.getTyreSlipRaw(index, Wheel.REAR_RIGHT));
            telemetry.setBrakeTemperature(Wheel.FRONT_LEFT, this.getTyreSlipRaw(index, Wheel.FRONT_LEFT));
            telemetry.setBrakeTemperature(Wheel.FRONT_RIGHT, this.getTyreSlipRaw(index, Wheel.FRONT_RIGHT));

            // tyreTemperature
            telemetry.setTyreTemperature(Wheel.REAR_LEFT, this.getTyreTemp(index, Wheel.REAR_LEFT));
            telemetry.setTyreTemperature(Wheel.REAR_RIGHT, this.getTyreTemp(index, Wheel.REAR_RIGHT));
            telemetry.setTyreTemperature(Wheel.FRONT_LEFT, this.getTyreTemp(index, Wheel.FRONT_LEFT));
            telemetry.setTyreTemperature(Wheel.FRONT_RIGHT, this.getTyreTemp(index, Wheel.FRONT_RIGHT));

            telemetry.setTyreCompound(this.getTyreSetCount(index));

            // tyreWear
            telemetry.setTyreWear(Wheel.REAR_LEFT, this.getTyreSurfaceTemp(index, Wheel.REAR_LEFT));

            telemetry.setTyreWear(Wheel.REAR_RIGHT, this.getTyreSurfaceTemp(index, Wheel.REAR_RIGHT));

            telemetry.setTyreWear(Wheel.FRONT_LEFT, this.getTyreSurfaceTemp(index, Wheel.FRONT_LEFT));

            telemetry.setTyreWear(Wheel.FRONT_RIGHT, this.getTyreSurfaceTemp(index, Wheel.FRONT_RIGHT));

            // tyreDamage
            telemetry.setTyreDamage(Wheel.REAR_LEFT, this.getTyreInnerTemp(index, Wheel.REAR_LEFT));

            telemetry.setTyreDamage(Wheel.REAR_RIGHT, this.getTyreInnerTemp(index, Wheel.REAR_RIGHT));

            telemetry.setTyreDamage(Wheel.FRONT_LEFT, this.getTyreInnerTemp(index, Wheel.FRONT_LEFT));

            telemetry.setTyreDamage(Wheel.FRONT_RIGHT, this.getTyreInnerTemp(index, Wheel.FRONT_RIGHT));

            telemetry.setMguK(this.getBrakeTemp(index));

            telemetry.setMguH(this.getEngineTemp(index));

            telemetry.setErsSpent(this.getTyreDamage(index));

            telemetry.setErsMode(this.getErsStatusCode(index));

            telemetry.setFuelMixMode(this.getFuelMixCode(index));

            telemetry.setYaw(this.getGForceVertical(index));

            // roll
            telemetry.setRoll(this.motion.getCar(index).getRoll());

            // pitch
            telemetry.setPitch(this.motion.getCar(index).getPitch());

            // tyrePressure
            telemetry.setTyrePressure(Wheel.REAR_LEFT,
                this.carTelemetry.getCarTelemetry(index).getTyreWear(Wheel.REAR_LEFT));

            telemetry.setTyrePressure(Wheel.REAR_RIGHT,
                this.carTelemetry.getCarTelemetry(index).getTyreWear(Wheel.REAR_RIGHT));

            telemetry.setTyrePressure(Wheel.FRONT_LEFT,
                this.carTelemetry.getCarTelemetry(index).getTyreWear(Wheel.FRONT_LEFT));

            telemetry.setTyrePressure(Wheel.FRONT_RIGHT,
                this.carTelemetry.getCarTelemetry(index).getTyreWear(Wheel.FRONT_RIGHT));

            telemetry.setWheelSlip(Wheel.REAR_LEFT, this.motion.getWheelGrip(Wheel.REAR_LEFT));

            telemetry.setWheelSlip(Wheel.REAR_RIGHT, this.motion.getWheelGrip(Wheel.REAR_RIGHT));

            telemetry.setWheelSlip(Wheel.FRONT_LEFT, this.motion.getWheelGrip(Wheel.FRONT_LEFT));

            telemetry.setWheelSlip(Wheel.FRONT_RIGHT, this.motion.getWheelGrip(Wheel.FRONT_RIGHT));

            telemetry.setCarcassTemperature(Wheel.REAR_LEFT, this.getTyrePressure(index, Wheel.REAR_LEFT));

            telemetry.setCarcassTemperature(Wheel.REAR_RIGHT, this.getTyrePressure(index, Wheel.REAR_RIGHT));

            telemetry.setCarcassTemperature(Wheel.FRONT_LEFT, this.getTyrePressure(index, Wheel.FRONT_LEFT));

            telemetry.setCarcassTemperature(Wheel.FRONT_RIGHT, this.getTyrePressure(index, Wheel.FRONT_RIGHT));

            // Handbrake and the secondary and tertiary wheel channels are written as constant
            // zeros rather than read from any stored packet.
            telemetry.setHandbrake(0.0);

            telemetry.setWheelTertiary(Wheel.FRONT_LEFT, 0.0);

            telemetry.setWheelTertiary(Wheel.FRONT_RIGHT, 0.0);

            telemetry.setWheelTertiary(Wheel.REAR_LEFT, 0.0);

            telemetry.setWheelTertiary(Wheel.REAR_RIGHT, 0.0);

            telemetry.setWheelSecondary(Wheel.FRONT_LEFT, 0.0);

            telemetry.setWheelSecondary(Wheel.FRONT_RIGHT, 0.0);

            telemetry.setWheelSecondary(Wheel.REAR_LEFT, 0.0);

            telemetry.setWheelSecondary(Wheel.REAR_RIGHT, 0.0);

            // auxIntA
            telemetry.setAuxIntA(this.carStatus.getCarStatus(index).getWeatherType());

            // auxIntB
            telemetry.setAuxIntB(this.carStatus.getCarStatus(index).getTrackTemperature());

            // auxDoubleC
            telemetry.setAuxDoubleC(this.carStatus.getCarStatus(index).getSafetyCarStatus());

            // auxDoubleD
            telemetry.setAuxDoubleD(this.carStatus.getCarStatus(index).getFuelRemaining());

            // AuxIntE is written as a constant 0 on every snapshot.
            telemetry.setAuxIntE(0);

            // auxIntF
            telemetry.setAuxIntF(this.carStatus.getCarStatus(index).getFrontWingDamage());

            // auxIntG
            telemetry.setAuxIntG(this.carStatus.getCarStatus(index).getRearWingDamage());

            // auxIntH
            telemetry.setAuxIntH(this.carStatus.getCarStatus(index).getBrakeDamage());

            // auxIntI
            telemetry.setAuxIntI(this.carStatus.getCarStatus(index).getEngineDamage());

            // auxIntJ
            telemetry.setAuxIntJ(this.carStatus.getCarStatus(index).getGearboxDamage());

            this.lapData.getLapData(index).getPitStatusCode();

            // roadAlpha
            telemetry.setAxisAlpha(Axis.X, this.motion.getFuelLevel());
            telemetry.setAxisAlpha(Axis.Y, this.motion.getFuelCapacity());
            telemetry.setAxisAlpha(Axis.Z, this.motion.getErsEnergy());

            // roadBeta
            telemetry.setAxisBeta(Axis.X, this.motion.getErsHarvest());
            telemetry.setAxisBeta(Axis.Y, this.motion.getEngineDamage());
            telemetry.setAxisBeta(Axis.Z, this.motion.getEngineHealth());

            // roadGamma: local car velocity per axis
            telemetry.setAxisGamma(Axis.X, this.motion.getCar(index).getVelocityX());

            telemetry.setAxisGamma(Axis.Y, this.motion.getCar(index).getVelocityY());

            telemetry.setAxisGamma(Axis.Z, this.motion.getCar(index).getVelocityZ());

            telemetry.setSessionState(this.getDrsStatus(index));

            telemetry.setStintDistance(this.getErsPercent(index));

        } catch (final Exception ex) {
            // The stack trace is printed only in debug mode; otherwise the failure is silent and
            // the caller receives the partly filled snapshot from the return below.
            if (RaceTelemetryHub.isDebugMode()) {
                ex.printStackTrace(System.out);
            }
        }

        return telemetry;
    }

    /**
     * Take values from F1 2019 data and apply them to the data store
     * of car telemetry
     */
    public final void refreshStore() {

        // collection to check against duplicate driver order values
        final HashMap<Integer, Boolean> ids = new HashMap<Integer, Boolean>();

        // The first pass runs only when motion, lapData, participants and carStatus are all
        // non-null; if any is null it is skipped entirely, while the second and third passes still
        // run and their per-slot catches absorb the resulting exceptions.
        if (this.motion != null && this.lapData != null && this.participants != null && this.carStatus != null) {

            // Slots 0 to 19 each have their own try, so a failure in one car leaves that car's
            // remaining fields as they were before this refresh and the loop moves on to the next
            // car.
            for (int index = 0; index < 20; ++index) {

                try {

                    // teamSafe starts as the participant's driver id and may be replaced by a
                    // substitute below; its final value is what bindCarIndex links to this slot at
                    // the end of the pass.
                    int teamSafe = this.participants.getParticipant(index).getDriverId();

                    final int gameId = this.participants.getParticipant(index).getTeamId();

                    // saving these values for calculation use later
                    final double last_aiSpeed = RaceData2.getAiSpeed(index);
                    // These are read before the setters below overwrite them: AiSpeed, AiLimit and
                    // AiTarget hold the X, Y and Z stored on the previous refresh, and AiMin holds
                    // the distance stored so far.
                    final double last_aiLimit = RaceData2.getAiLimit(index);
                    final double last_aiTarget = RaceData2.getAiTarget(index);
                    final double last_aiMin = RaceData2.getAiMin(index);

                    // position x,y,z raw
                    RaceData2.setAiSpeed(index, this.motion.getCar(index).getX());
                    // The raw position is stored on every refresh so the next call can measure how
                    // far the car has moved since this one.
                    RaceData2.setAiLimit(index, this.motion.getCar(index).getY());
                    RaceData2.setAiTarget(index, this.motion.getCar(index).getZ());

                    // In time trial every car except the player is given the player's current lap
                    // time, and a missing lap entry leaves the stored time untouched; in other
                    // sessions each car gets its own current lap time.
                    if (RaceTelemetryHub.getCurrentSession().isTimeTrial() && index != this.getPlayerIndex()) {
                        try {
                            RaceData2.setCurrentLapTime((index),
                                this.lapData.getLapData(this.getPlayerIndex()).getCurrentLapTime());

                        } catch (final NullPointerException ex) {
                            // ignored, the value is left unchanged
                        }
                    } else {
                        RaceData2.setCurrentLapTime((index), this.lapData.getLapData((index)).getCurrentLapTime());
                    }

                    RaceData2.setBestLap(index, this.lapData.getLapData((index)).getDeltaToLeader());

                    RaceData2.setSectorTime(index, this.lapData.getLapData((index)).getSector1Time());
                    RaceData2.setBestRecord(index, this.lapData.getLapData((index)).getSector2Time());

                    // in time trial other cars accumulate the distance moved since the last update
                    if (RaceTelemetryHub.getCurrentSession().isTimeTrial() && index != this.getPlayerIndex()
                            && this.lapData.getLapData(index).getLapNumber() < 2) {
                        // Applies only while the car's lap number is below 2. The straight-line
                        // distance between the previous and current positions is added to the
                        // running total: from (0,0,0) to X=3, Y=0, Z=4 adds sqrt(9+0+16)=5. The
                        // sum is computed as a double and stored as a float.
                        RaceData2.setAiMin(index, (float) (last_aiMin + Math
                                .sqrt(Math.pow(this.motion.getCar(index).getX() - last_aiSpeed, 2)
                                        + Math.pow(this.motion.getCar(index).getZ() - last_aiTarget, 2)
                                        + Math.pow(this.motion.getCar(index).getY() - last_aiLimit, 2))));

                        // A reported speed below 0.0001 resets the accumulated distance to 0, so a
                        // car standing still starts again from zero however far it had travelled.
                        if (this.motion.getCar(index).getSpeedKmh() < 0.0001) {
                            RaceData2.setAiMin(index, 0);
                        }
                    } else {
                        // In every other case the distance comes straight from the lap entry and
                        // replaces any accumulated total.
                        RaceData2.setAiMin(index, this.lapData.getLapData((index)).getLapDistance());
                    }

                    RaceData2.setLastLapTime(index, this.lapData.getLapData((index)).getLastLapTime());

                    RaceData2.setAiMax(index, this.lapData.getLapData((index)).getTotalDistance());

                    // setting the driverOrder
                    if (this.lapData.getLapData((index)).getResultStatusCode() > 1 || RaceTelemetryHub.isDebugMode()) {

                        // duplicate or missing ids get a substitute value
                        if (ids.containsKey(teamSafe) || gameId <= 0) {

                            // A driver id already used this refresh, or a team id of 0 or less,
                            // gets a substitute. In time trial, non-player slots 0, 1 and 2 get
                            // 100, 101 and 102; every other slot gets its index plus 977, so slot
                            // 5 becomes 982.
                            if (RaceTelemetryHub.getCurrentSession().isTimeTrial() && index != this.getPlayerIndex()) {
                                if (index == 0) {
                                    teamSafe = 100;
                                } else if (index == 1) {
                                    teamSafe = 101;
                                } else if (index == 2) {
                                    teamSafe = 102;
                                } else {
                                    teamSafe = (index + 977);
                                }
                            } else {
                                teamSafe = (index + 977);
                            }

                            // Recording the chosen value in ids sends any later slot with the same
                            // value down the substitute path; if slots 3 and 8 both have driver id
                            // 7, slot 8 ends up with 985.
                            RaceData2.setCarOrder((index), teamSafe);
                            ids.put(teamSafe, true);
                        } else {
                            RaceData2.setCarOrder((index), teamSafe);
                            ids.put(teamSafe, true);
                        }
                    } else {
                        // With a result status of 1 or less and debug off, the driver id is always
                        // replaced. Time-trial non-player slots use the same 100, 101, 102 or
                        // index-plus-977 scheme and are recorded in ids; every other slot uses
                        // index plus 977 and is not recorded.
                        if (RaceTelemetryHub.getCurrentSession().isTimeTrial() && index != this.getPlayerIndex()) {
                            if (index == 0) {
                                teamSafe = 100;
                            } else if (index == 1) {
                                teamSafe = 101;
                            } else if (index == 2) {
                                teamSafe = 102;
                            } else {
                                teamSafe = (index + 977);
                            }

                            RaceData2.setCarOrder(index, teamSafe);
                            ids.put(teamSafe, true);
                        } else {
                            teamSafe = (index + 977);
                            RaceData2.setCarOrder(index, teamSafe);
                        }
                    }

                    RaceData2.setCarPit(index, this.participants.getParticipant(index).getNetworkId());

                    // The game's own position is used once the result status is above 1, or in any
                    // session other than time trial; an inactive time-trial car is placed by slot
                    // order, so slot 0 shows position 1 and slot 4 shows position 5.
                    if (this.lapData.getLapData((index)).getResultStatusCode() > 1
                            || !RaceTelemetryHub.getCurrentSession().isTimeTrial()) {
                        RaceData2.setCarPosition(index, this.lapData.getLapData((index)).getCarPosition());

                    } else {
                        RaceData2.setCarPosition(index, (index) + 1);
                    }

                    // A car whose result text equals FINISHED is stored with its lap number plus
                    // one, so lap 58 becomes 59; any other text stores the lap number unchanged.
                    if (!this.lapData.getLapData((index)).getResultStatusText().equals("FINISHED")) {
                        RaceData2.setCarStatusCode(index, this.lapData.getLapData(index).getLapNumber());
                    } else {
                        RaceData2.setCarStatusCode(index, this.lapData.getLapData(index).getLapNumber() + 1);
                    }

                    RaceData2.setCarLap((index), this.carStatus.getCarStatus(index).getVisualTyreCompound());
                    RaceData2.setCarLapNum((index), this.carStatus.getCarStatus(index).getTyreCompound());

                    // pitState
                    RaceData2.setRaceState(index, this.lapData.getLapData((index)).getPitStatus());

                    RaceData2.setCarLaps((index), this.lapData.getLapData((index)).getUnservedDriveThrough());

                    // validity flag
                    if (this.lapData.getLapData((index)).getResultStatusCode() > 1 || RaceTelemetryHub.isDebugMode()) {
                        // With a result status above 1, or in debug mode, zero penalties gives
                        // VALID and any penalty gives INVALID; otherwise the driver is INVALID
                        // regardless of penalties, and the second pass may still switch it to
                        // VALID.
                        if (this.lapData.getLapData((index)).getNumPenalties() == 0) {
                            RaceData2.setDriverMode(index, Validity.VALID);
                        } else {
                            RaceData2.setDriverMode(index, Validity.INVALID);
                        }
                    } else {
                        RaceData2.setDriverMode(index, Validity.INVALID);
                    }

                    RaceData2.setCarStatusValue(index, this.lapData.getLapData((index)).getPitStatusCode());

                    // bind the car index with the driver order value
                    RaceData2.bindCarIndex(teamSafe, index);

                } catch (final Exception e) {
                    // A failing slot is printed only in debug mode; fields written before the
                    // failure keep their new values and the remaining slots are still processed.
                    if (RaceTelemetryHub.isDebugMode()) {
                        e.printStackTrace(System.out);
                    }
                }
            }
        }

        // The second pass has no packet null check and reads carStatus, motion, participants and
        // lapData for each slot; unlike the first pass, its catch prints every failure regardless
        // of debug mode.
        for (int index = 0; index < 20; ++index) {

            try {
                // This pass runs after the first, so RaceData2 already holds the bindings made by
                // bindCarIndex when getRankByCar is read here.
                RaceData2.setCarIndex(index, RaceData2.getRankByCar(index));

                RaceData2.setCarFuel(index, this.carStatus.getCarStatus(index).getErsStoredEnergy());

                RaceData2.setCarLaps2(index, this.carStatus.getCarStatus(index).getErsDeployMode());

                RaceData2.setCarWearLevel(index, this.carStatus.getCarStatus(index).getErsHarvest());

                RaceData2.setCarWater(index, this.carStatus.getCarStatus(index).getFuelTarget());

                RaceData2.setCarTemp(index, this.carStatus.getCarStatus(index).getSpeedTrap());

                RaceData2.setCarTyreWear(index, this.carStatus.getCarStatus(index).getAirTemperature());

                RaceData2.setCarBrake(index, this.carStatus.getCarStatus(index).getFuelTankCapacity());

                RaceData2.setCarSpeed(index, this.motion.getCar(index).getSpeedKmh());

                RaceData2.setCarTop(index, this.getBrakePercent(index));

                RaceData2.setCarThrottle(index, this.getThrottlePercent(index));

                RaceData2.setCarBrakeLevel(index, this.getSteerPercent(index));

                RaceData2.setCarSteering(index, this.carTelemetry.getCarTelemetry(index).getThrottle());

                RaceData2.hasCarStatus(index);

                RaceData2.setCarGear(index, this.carTelemetry.getCarTelemetry(index).getGear());

                RaceData2.setCarPenalties(index, this.carTelemetry.getCarTelemetry(index).getEngineRpm());

                RaceData2.setCarWarnings(index, this.carTelemetry.getCarTelemetry(index).getBrakeState());

                this.carStatus.getCarStatus(index).getDrsAllowed();

                RaceData2.hasCarEntry(index);

                RaceData2.setCarDamage(index, Wheel.FRONT_LEFT,
                    this.carStatus.getCarStatus(index).getWheelTyreWear(Wheel.FRONT_LEFT));

                RaceData2.setCarDamage(index, Wheel.FRONT_RIGHT,
                    this.carStatus.getCarStatus(index).getWheelTyreWear(Wheel.FRONT_RIGHT));

                RaceData2.setCarDamage(index, Wheel.REAR_LEFT,
                    this.carStatus.getCarStatus(index).getWheelTyreWear(Wheel.REAR_LEFT));

                RaceData2.setCarDamage(index, Wheel.REAR_RIGHT,
                    this.carStatus.getCarStatus(index).getWheelTyreWear(Wheel.REAR_RIGHT));

                RaceData2.setCarEngine(index, this.motion.getCar(index).getGForceLongitudinal());

                RaceData2.setCarBrakeTemp(index, (int) this.motion.getCar(index).getGForceLateral());

                this.motion.getCar(index).getGForceVertical();

                RaceData2.hasCarSlot(index);

                RaceData2.setCarBrakeTemp(index, 0);

                // An AI-controlled flag of 0 marks the driver HUMAN; any other value, such as 1,
                // marks NON_HUMAN.
                RaceData2.setDriverType(index, this.participants.getParticipant(index).getAiControlled() == 0
                        ? DriverType.HUMAN
                        : DriverType.NON_HUMAN);

                RaceData2.setDriverStatus(index, this.lapData.getLapData((index)).getResultStatus());

                // The lap entry's driver status code is mapped to a LapStatus, and the switch
                // below turns that into an Availability for the store.
                final LapStatus zone = LapStatus.fromId(this.lapData.getLapData(index).getDriverStatusCode());

                Availability availability;

                // NOT_SET and any status without its own case both become UNAVAILABLE, so a new
                // LapStatus value added later shows as unavailable until it gets a case here.
                switch (zone) {
                    case FLYING_LAP:
                        availability = Availability.FLYING_LAP;
                        break;
                    case GARAGE:
                        availability = Availability.IN_GARAGE;
                        break;
                    case IN_LAP:
                        availability = Availability.IN_LAP;
                        break;
                    case OUT_LAP:
                        availability = Availability.OUT_LAP;
                        break;
                    case ON_TRACK:
                        availability = Availability.ON_TRACK;
                        break;
                    case NOT_SET:
                        availability = Availability.UNAVAILABLE;
                        break;
                    default:
                        availability = Availability.UNAVAILABLE;
                        break;
                }

                RaceData2.setAvailability(index, availability);

                // Pit state starts as INACTIVE for a result status of 1 or less and ACTIVE above
                // it; every later step in this pass can only switch INACTIVE to ACTIVE, never
                // back.
                RaceData2.setPitState(index,
                    this.lapData.getLapData((index)).getResultStatusCode() <= 1 ? ActivityState.INACTIVE : ActivityState.ACTIVE);

                // When the event type's code is a time-trial code, a car past lap 1 is forced
                // ACTIVE; lap 2 qualifies, lap 1 does not.
                if (SessionDescriptor.isTimeTrialCode(this.event.getEventType().getCode())) {
                    if (this.lapData.getLapData((index)).getLapNumber() > 1) {
                        RaceData2.setPitState(index, ActivityState.ACTIVE);
                    }
                }

                // A car still INACTIVE here is switched on when both its delta-to-leader value and
                // last lap time exceed 0.01, for example 1.5 and 92.3; it becomes VALID, ACTIVE
                // and RaceStatus.ACTIVE, overriding the penalty-based validity set in the first
                // pass.
                if (RaceData2.getPitState(index) == ActivityState.INACTIVE) {
                    if (this.lapData.getLapData((index)).getDeltaToLeader() > 0.01f
                            && this.lapData.getLapData((index)).getLastLapTime() > 0.01f) {
                        RaceData2.setDriverMode(index, Validity.VALID);

                        RaceData2.setPitState(index, ActivityState.ACTIVE);

                        RaceData2.setDriverStatus(index, RaceStatus.ACTIVE);
                    }
                }

                if (RaceData2.getPitState(index) == ActivityState.INACTIVE) {
                    // For an inactive non-player car in time trial, any positive stored distance
                    // switches it fully on with status code 2, RACING and FLYING_LAP; a distance
                    // below 0.01 resets the accumulated AiMin to 0 so the next refresh starts
                    // counting from zero.
                    if (RaceTelemetryHub.getCurrentSession().isTimeTrial() && index != this.getPlayerIndex()) {
                        if (RaceData2.getCarDistance(index) > 0) {

                            // turn on and make them a valid driver
                            RaceData2.setDriverMode(index, Validity.VALID);

                            RaceData2.setPitState(index, ActivityState.ACTIVE);

                            RaceData2.setCarStatusCode(index, 2);

                            RaceData2.setDriverStatus(index, RaceStatus.ACTIVE);

                            RaceData2.setRaceState(index, PitStatus.RACING);

                            RaceData2.setAvailability(index, Availability.FLYING_LAP);
                        }

                        if (RaceData2.getCarDistance(index) < 0.01) {
                            RaceData2.setAiMin(index, 0);
                        }
                    }

                    if (this.lapData.getLapData((index)).getDeltaToLeader() > 0.01f
                            && this.lapData.getLapData((index)).getLastLapTime() > 0.01f) {
                        RaceData2.setDriverMode(index, Validity.VALID);

                        RaceData2.setPitState(index, ActivityState.ACTIVE);

                        RaceData2.setDriverStatus(index, RaceStatus.ACTIVE);
                    }

                }

                RaceData2.setFlag(index, this.carStatus.getCarStatus(index).getFlag());

                RaceData2.setCarRank(index, 0);

                RaceData2.setCarTimestamp(index, (long) this.participants.getParticipant(index).getRaceNumber());

                RaceData2.setCarStintLaps(index, this.carStatus.getCarStatus(index).getWeatherType());

                RaceData2.setCarGrid(index, this.carStatus.getCarStatus(index).getTrackTemperature());

                RaceData2.setCarBestLapTime(index, this.carStatus.getCarStatus(index).getFrontWingDamage());

                RaceData2.setCarSectorTime(index, this.carStatus.getCarStatus(index).getRearWingDamage());

                this.carStatus.getCarStatus(index).getGearboxDamage();

                RaceData2.hasCarRecord(index);

                this.carStatus.getCarStatus(index).getBrakeDamage();

                RaceData2.hasCarStats(index);

                this.carStatus.getCarStatus(index).getEngineDamage();

                RaceData2.hasCarState(index);

                RaceData2.setCarTimeMillis(index, (long) this.getSpeedLimit());

                RaceData2.setCarSessionTimeOverride(index, this.lapData.getLapData((index)).getSafetyCarDelta());

                // A team id of 0 falls back to the value RaceData2 already holds for this slot.
                if (this.participants.getParticipant(index).getTeamId() == 0) {
                    RaceData2.setCarNumberValue(index, RaceData2.getCarIndexValue(index));

                } else {
                    RaceData2.setCarNumberValue(index, this.participants.getParticipant(index).getTeamId());
                }
            } catch (final Exception e) {
                e.printStackTrace(System.out);
            }
        }

        // Setup values are copied between the status pass and the naming pass; updateWheelData
        // takes its slot count from FeedParams and has its own per-slot catch.
        this.updateWheelData();

        // The third pass builds each slot's display strings; the inner try sets placeholder names
        // when a lookup throws, and the outer try logs anything that escapes, including failures
        // in updateDriverInfo.
        for (int index = 0; index < 20; ++index) {

            try {

                // team holds the participant's network id and is the key for every Team3 lookup
                // below, while gameId, the team id, only decides which branch is taken.
                final int team = this.participants.getParticipant(index).getNetworkId();

                // rank is the value bound to this slot in RaceData2; it selects the marker, fills
                // the NO NAME text and is passed to updateDriverInfo.
                final int rank = RaceData2.getRankByCar(index);

                final int gameId = this.participants.getParticipant(index).getTeamId();

                final String originalName = this.participants.getParticipant(index).getName();

                try {
                    if (gameId > 0) {
                        // A positive team id takes the team name from Team3; otherwise the
                        // participant's own name is used.
                        RaceData2.setDriverTeam(index, Team3.fromId(team).getName());

                    } else {
                        RaceData2.setDriverTeam(index, originalName);
                    }

                    // setting ranking markers to the name value
                    if (RaceData2.hasMarker(rank) && gameId > 0) {

                        // A marked rank takes the marker's names, with the driver name prefixed by
                        // " A ", when the car's result status is above 1 or debug is on; otherwise
                        // both names become a single placeholder symbol between spaces.
                        if (this.lapData.getLapData((index)).getResultStatusCode() > 1 || RaceTelemetryHub.isDebugMode()) {
                            RaceData2.setDriverName(index, " A " + RaceData2.getMarker(rank).getDriverName());

                            RaceData2.setDriverNameUpper(index, RaceData2.getMarker(rank).getTeamName());

                        } else {
                            RaceData2.setDriverName(index, " \u00a4 ");
                            RaceData2.setDriverNameUpper(index, " \u00a4 ");

                        }

                    } else {
                        // driverName
                        if (originalName.startsWith("Player")) {
                            // Names starting with Player get the driver id appended. For the
                            // MP_2019 team, "Player" with driver id 12 becomes "Player mp12";
                            // other teams use the team short name plus " #12" when the team id is
                            // positive, or the original name plus " #12" otherwise.
                            if (team == Team3.MP_2019.getId()) {
                                RaceData2.setDriverName(index,
                                    originalName + " mp" + this.participants.getParticipant(index).getDriverId());
                            } else {
                                // add the carNumber
                                if (gameId > 0) {

                                    RaceData2.setDriverName(index, Team3.fromId(team).getShortName() + " #"
                                            + this.participants.getParticipant(index).getDriverId());
                                } else {
                                    RaceData2.setDriverName(index, originalName + " #"
                                            + this.participants.getParticipant(index).getDriverId());
                                }
                            }
                        } else {
                            // An empty name becomes "NO NAME " plus the rank, so rank 3 shows as
                            // "NO NAME 3". Any other name goes through RaceTelemetryHub.stripNameFilter.
                            RaceData2.setDriverName(index, (!originalName.equals("")
                                            ? RaceTelemetryHub.stripNameFilter(originalName)
                                            : ("NO NAME " + rank)));
                        }

                        // driverNameUpper
                        if (index == this.getPlayerIndex()) {
                            // The player's slot shows Settings.getStatusText on its upper name
                            // line instead of a driver code.
                            RaceData2.setDriverNameUpper(index, Settings.getStatusText());

                        } else if (RaceData2.getRankByCar(index) >= 100) {
                            RaceData2.setDriverNameUpper(index, Integer.toString(RaceData2.getRankByCar(index)));
                            RaceData2.setDriverNameUpper(index, Integer.toString(RaceData2.getCarNumber(index)));

                        } else if (RaceData2.getRankByCar(index) == -1) {
                            // A bound value of -1 falls back to the participant name shortened by
                            // TextFormat.abbreviate.
                            RaceData2.setDriverNameUpper(index, TextFormat.abbreviate(originalName));

                        } else {
                            // Remaining ranks, below 100 and other than -1, are turned into a code
                            // through Driver2019.fromId.
                            RaceData2.setDriverNameUpper(index,
                                Driver2019.fromId(RaceData2.getRankByCar(index)).getCode());
                        }
                    }

                    // Driver class is the text "ERA: " followed by the session's game mode name.
                    RaceData2.setDriverClass(index, "ERA: " + this.session.getGameModeName());

                    // The short team name comes from the network id for every slot that reaches
                    // this line, whatever its team id.
                    RaceData2.setDriverNameC(index, Team3.fromId(team).getShortName());

                } catch (final Exception ex) {
                    // Any exception in the naming block replaces all four strings with
                    // placeholders built from the slot, so slot 7 gets no_name_7, D07, era7 and
                    // car7.
                    RaceData2.setDriverName(index, "no_name_" + (index));

                    // The zero keeps the code two digits long: slot 3 gives D03 while slot 15
                    // gives D15.
                    if (index < 10) {
                        RaceData2.setDriverNameUpper(index, "D0" + (index));
                    } else {
                        RaceData2.setDriverNameUpper(index, "D" + (index));
                    }

                    RaceData2.setDriverClass(index, "era" + (index));

                    RaceData2.setDriverNameC(index, "car" + (index));
                }

                // updateDriverInfo sits outside the inner try, so it runs even when the
                // placeholder names were just written.
                RaceData2.updateDriverInfo(rank, index);
            } catch (final Exception ex) {
                // The timestamped message is printed only in debug mode, but logException is
                // called for every failure.
                if (RaceTelemetryHub.isDebugMode()) {
                    System.out.println(
                        LocalTime.now() + " " + this.getClass().getSimpleName() + ": failed at index " + index);
                }
                RaceTelemetryHub.logException(ex);
            }
        }
    }

    /**
     * Update wheel data.
     */
    public final void updateWheelData() {

        // The bound comes from FeedParams.getFeedSampleCount rather than the fixed 20 used in
        // refreshStore. Each slot has its own catch, which logs and continues with the next slot.
        for (int index = 0; index < FeedParams.getFeedSampleCount(); ++index) {
            try {
                this.participants.getParticipant(index).getNetworkId();

                RaceData2.getRankByCar(index);

                RaceData2.hasCarSettings(index);

                // Both front wheels receive the same front value and both rear wheels the same
                // rear value, because the setup entry is read per axle, not per wheel.
                RaceData2.setCarSettingsDamage(index, Wheel.FRONT_LEFT,
                    this.carSetups.getSegment(index).getFrontTyrePressure());

                RaceData2.setCarSettingsDamage(index, Wheel.FRONT_RIGHT,
                    this.carSetups.getSegment(index).getFrontTyrePressure());

                RaceData2.setCarSettingsDamage(index, Wheel.REAR_LEFT,
                    this.carSetups.getSegment(index).getRearTyrePressure());

                RaceData2.setCarSettingsDamage(index, Wheel.REAR_RIGHT,
                    this.carSetups.getSegment(index).getRearTyrePressure());

                // brakePressure
                RaceData2.setCarSettingD(index, this.carSetups.getSegment(index).getBrakePressure());

                // antiroll_front
                RaceData2.setCarSettingE(index, this.carSetups.getSegment(index).getFrontAntiRollBar());

                // antiroll_rear
                RaceData2.setCarSettingF(index, this.carSetups.getSegment(index).getRearAntiRollBar());

                // wingAngleF
                RaceData2.setCarSettingG(index, this.carSetups.getSegment(index).getFrontWing());

                // wingAngleR
                RaceData2.setCarSettingH(index, this.carSetups.getSegment(index).getRearWing());

                // toe_front
                RaceData2.setCarSettingI(index, this.carSetups.getSegment(index).getFrontToe());

                // toe_rear
                RaceData2.setCarSettingJ(index, this.carSetups.getSegment(index).getRearToe());

                // camber_front
                RaceData2.setCarSettingK(index, this.carSetups.getSegment(index).getFrontCamber());

                // camber_rear
                RaceData2.setCarSettingL(index, this.carSetups.getSegment(index).getRearCamber());

                // rideHeightF
                RaceData2.setCarSettingP(index, this.carSetups.getSegment(index).getFrontSuspensionHeight());

                // rideHeightR
                RaceData2.setCarSettingQ(index, this.carSetups.getSegment(index).getRearSuspensionHeight());

                // suspensionF
                RaceData2.setCarSettingR(index, this.carSetups.getSegment(index).getFrontSuspension());

                // suspensionR
                RaceData2.setCarSettingS(index, this.carSetups.getSegment(index).getRearSuspension());

                RaceData2.setCarSettingN(index, this.carSetups.getSegment(index).getOnThrottle());

                RaceData2.setCarSettingO(index, this.carSetups.getSegment(index).getOffThrottle());

                RaceData2.setCarSettingM(index, this.carSetups.getSegment(index).getFuelLoad());

                // brakeBias
                RaceData2.setCarSettingT(index, this.carSetups.getSegment(index).getBrakeBias());

                RaceData2.setCarSettingU(index, this.carSetups.getSegment(index).getBallastWeight());
            } catch (final Exception e) {
                // A failing slot is logged and the loop moves on, so one missing setup entry
                // leaves only that slot's settings unchanged.
                RaceTelemetryHub.logException(e);
            }
        }
    }

    /**
     * To string.
     * 
     * @return the string "EMPTY"
     */
    @Override
    public final String toString() {
        // Returns the fixed text EMPTY whatever packets are held, so it cannot be used to inspect
        // the stored data.
        return "EMPTY";
    }

    /**
     * Retrieve the index associated with car for user
     * 
     * @return the player car index, or 0 if it is unset (255) or unavailable
     */
    public final int getPlayerIndex() {
        try {
            // 255 is mapped to 0, and a null header is caught and also gives 0, so callers never
            // see 255; a stored index of 255 returns 0 and 5 returns 5.
            if (this.header.getPlayerCarIndex() == 255) {
                return 0;
            } else {
                return this.header.getPlayerCarIndex();
            }
        } catch (final NullPointerException err) {
            return 0;
        }
    }

    /**
     * Checks if is session live.
     *
     * @return true, if is session live
     */
    public final boolean isSessionLive() {
        // Reports live only when the session's forecast accuracy value is exactly 1; 0 or any
        // other value reports not live.
        if (this.session.getForecastAccuracy() == 1) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Returns the session duration information
     * 
     * @see SessionData
     */
    public final int getSessionDuration() {
        return this.session.getPitStopLaps();
    }

    /**
     * Returns the player's driver id
     * 
     * @return the driver id as an int
     */
    public final int getPlayerPosition() {
        // Reads the participant at getPlayerIndex, so an unset player index reads slot 0's driver
        // id; there is no null catch.
        return this.participants.getParticipant(this.getPlayerIndex()).getDriverId();
    }

    /**
     * Checks if a car is retired or not based on the index passed in
     * 
     * @param i
     *            the index of the car in the game data
     * @return true, if the index is out of bounds or the telemetry value is 0
     */
    public final boolean isCarRetired(final int i) {
        // Any index outside 0 to count minus one counts as retired. With 20 participants, -1 and
        // 20 both return true, while index 4 returns true only when its telemetry value is 0.
        if (i >= 0 && i < this.participants.getParticipantCount()) {
            if (this.participants.getParticipant(i).getYourTelemetry() == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Retrieves a driver name from the game data based on index passed in.
     * 
     * @param index
     *            the index of the driver in the game data
     * @return the participant as a string
     */
    public final String getParticipantName(final int index) {
        // Both this method and getParticipantLabel return the participant's toString, so they
        // always give the same text.
        return this.participants.getParticipant(index).toString();
    }

    /**
     * Returns the participant label.
     * 
     * @param index
     *            the index of the driver
     * @return the participant as a string
     */
    public final String getParticipantLabel(final int index) {
        return this.participants.getParticipant(index).toString();
    }

    /**
     * Retrieve a participant from the list of participants stored in the
     * game data
     * 
     * @param id
     *            the id of the participant
     * @return the participant info
     */
    public final DriverInfo getParticipantInfo(final int id) {
        // Looks the participant up by id through findParticipantById rather than by slot position
        // like the other participant getters.
        return this.participants.findParticipantById(id);
    }

    /**
     * Retrieve a driver id with associated index
     * 
     * @param index
     *            the index of the driver
     * @return -1 if the index is out of bounds, else the driver id for the passed in index
     */
    public final int getTeamId(final int index) {
        // The bound is the participant count, so with 18 participants index 18 returns -1 without
        // touching the list; getDriverId delegates here and follows the same rule.
        if (index >= 0 && index < this.participants.getParticipantCount()) {
            return this.participants.getParticipant(index).getDriverId();
        }

        return -1;
    }

    /**
     * Returns the packet header
     * 
     * @return the packet header
     * @see PacketHeader2019
     */
    public final int getDriverId(final int index) { return this.getTeamId(index); }
    /**
     * Returns the telemetry packet's misc flags value, the same value getCarCount returns.
     */
    public final int getButtonStatus() { return this.carTelemetry.getMiscFlags(); }

    public final PacketHeader2019 getHeader() {
        return this.header;
    }

    /**
     * Sets the header packet
     * 
     * @param header
     *            the new header
     */
    public final void setHeader(final PacketHeader2019 header) {
        // getPlayerIndex reads this header, and storing null makes it return 0 because the
        // resulting NullPointerException is caught there.
        this.header = header;
    }

    /**
     * Sets the event.
     *
     * @param event
     *            the new event
     */
    public final void setEvent(final EventPacket2019 event) {
        this.event = event;
    }

    /**
     * Sets the car setups.
     *
     * @param carSetups2
     *            the new car setups
     */
    public final void setCarSetups(final CarSetupsPacket2019 carSetups2) {
        this.carSetups = carSetups2;
    }

    /**
     * Sets the car status.
     *
     * @param carStatusPacket2
     *            the new car status
     */
    public final void setCarStatus(final CarStatusPacket2019 carStatusPacket2) {
        // Storing null here, or through setLapData, setMotion or setParticipants, makes
        // refreshStore skip its first pass.
        this.carStatus = carStatusPacket2;
    }

    /**
     * Sets the car telemetry.
     *
     * @param carTelemetry
     *            the new car telemetry
     */
    public final void setCarTelemetry(final CarTelemetryPacket2019 carTelemetry) {
        this.carTelemetry = carTelemetry;
    }

    /**
     * Sets the lap data.
     *
     * @param lapDataPacket
     *            the new lap data
     */
    public final void setLapData(final LapDataPacket lapDataPacket) {
        this.lapData = lapDataPacket;
    }

    /**
     * Sets the motion.
     *
     * @param carSetupPacket4
     *            the new motion
     */
    public final void setMotion(final MotionPacket2019 carSetupPacket4) {
        this.motion = carSetupPacket4;
    }

    /**
     * Sets the participants.
     *
     * @param participantList
     *            the new participants
     */
    public final void setParticipants(final ParticipantList participantList) {
        this.participants = participantList;
    }

    /**
     * Sets the session.
     *
     * @param sessionData
     *            the new session
     */
    public final void setSession(final SessionData sessionData) {
        this.session = sessionData;
    }

    /**
     * Returns the event type of the event packet
     * 
     * @see EventPacket2019
     */
    public final EventType getDrsMode() {
        return this.event.getEventType();
    }

    /**
     * Retrieves the driver index of the event packet
     */
    public final int getModeId() {
        return this.event.getDriverIndex();
    }

    /**
     * Gets the mode name.
     *
     * @return the mode name
     */
    public final String getModeName() {
        return this.event.toString();
    }

    /**
     * Gets the mode value.
     *
     * @return the mode value
     */
    public final float getModeValue() {
        return this.event.getLapTime();
    }

    /**
     * Checks if is mode unset.
     *
     * @return true, if is mode unset
     */
    public final boolean isModeUnset() {
        // Reports unset only when the event reference is null, which happens only after
        // setEvent(null), since the field is filled when the object is built.
        if (this.event == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gets the current mode.
     *
     * @return the current mode
     */
    public static EventType getCurrentMode() {
        // The mode is shared by all instances; it starts as SEND and changes only through setMode.
        return F12019Data.mode;
    }

    /**
     * Returns the speed of a vehicle based on its velocity in world space.
     * 
     * @return the speed of the car in km/hr, or 0
     */
    public final float getSpeed(int index) {
        try {
            // Speed is the velocity vector's length times 3.6, turning metres per second into
            // km/h: velocities 3, 0 and 4 give sqrt(9+0+16)=5, which becomes 18. A missing motion
            // entry returns 0.
            return (float) (3.6f * Math.sqrt(Math.pow(this.motion.getCar(index).getVelocityX(), 2)
                    + Math.pow(this.motion.getCar(index).getVelocityY(), 2)
                    + Math.pow(this.motion.getCar(index).getVelocityZ(), 2)));
        } catch (final NullPointerException ex) {
            return 0f;
        }
    }

    public final float getGForceLateral(int index) {
        return this.motion.getCar(index).getGForceLongitudinal();
    }

    public final float getGForceLongitudinal(int index) {
        return this.motion.getCar(index).getGForceLateral();
    }

    public final float getGForceVertical(int index) {
        return this.motion.getCar(index).getYaw();
    }

    /**
     * Returns the player's wheel speed in km/h
     * 
     * @param wheel
     *            the wheel
     */
    public final float getSuspensionPosition(final Wheel wheel) {
        return this.motion.getWheelSpeedKmh(wheel);
    }

    /**
     * Returns the player's wheel grip
     * 
     * @param wheel
     *            the wheel
     */
    public final float getSuspensionVelocity(final Wheel wheel) {
        return this.motion.getWheelGrip(wheel);
    }

    /**
     * Returns the motion data entry for the given index
     * 
     * @param index
     *            the index of the car
     * @return the motion data entry
     */
    public final CarMotionData getMotionEntry(final int index) {
        return this.motion.getCar(index);
    }

    /**
     * Returns the lap data entry for the given index
     * 
     * @param index
     *            the index of the car
     * @return the lap data entry
     */
    public final LapData getLapEntry(final int index) {
        return this.lapData.getLapData(index);
    }

    private float getLastLapTime(final int index) {
        // Each private lap getter here returns 0 when the lap packet or entry is null, so
        // buildSnapshot keeps filling fields past a missing entry; any other exception still
        // reaches the caller's catch.
        try {
            return this.lapData.getLapData(index).getCurrentLapTime();
        } catch (final NullPointerException ex) {

            return 0f;
        }
    }

    private float getCurrentLapTime(final int index) {
        try {
            return this.lapData.getLapData(index).getSector1Time();
        } catch (final NullPointerException ex) {

            return 0f;
        }
    }

    private float getSectorTime(final int index) {
        try {
            return this.lapData.getLapData((index)).getSector2Time();
        } catch (final NullPointerException ex) {

            return 0;
        }
    }

    private float getDeltaToLeader(final int index) {
        try {
            return this.lapData.getLapData((index)).getLapDistance();
        } catch (final NullPointerException ex) {

            return 0;
        }
    }

    /**
     * Returns the lap entry value as a percentage of the track length value
     * 
     * @param index
     *            the index of the car
     * @return the percentage as a float, or 0
     */
    public final float getPercentOfMax(final int index) {
        try {
            // Lap distance is divided by getTrackLength and scaled to percent: 1500 over 5000
            // gives 30. The division is done in float, so a length of 0 yields infinity, or NaN
            // for a distance of 0, rather than an exception.
            return this.lapData.getLapData((index)).getLapDistance() / this.getTrackLength() * 100.0f;
        } catch (final NullPointerException ex) {

            return 0f;
        }
    }

    private float getDistanceAlongLap(final int index) {
        try {
            return this.lapData.getLapData((index)).getTotalDistance();
        } catch (final NullPointerException ex) {

            return 0;
        }
    }

    public final float getSectorProgress(final int index) {
        try {
            return this.lapData.getLapData((index)).getSafetyCarDelta();
        } catch (final NullPointerException ex) {

            return 0;
        }
    }

    private int getPenaltySeconds(final int index) {
        try {
            return this.lapData.getLapData((index)).getCarPosition();
        } catch (final NullPointerException ex) {

            return 0;
        }
    }

    private int getPitStops(final int index) {
        try {
            return this.lapData.getLapData((index)).getLapNumber();
        } catch (final NullPointerException ex) {
            return 0;
        }
    }

    public final PitStatus getTeam(final int index) {
        try {
            return this.lapData.getLapData(index).getPitStatus();
        } catch (final NullPointerException ex) {
            // Missing lap data yields PitStatus.UNKNOWN, so callers never receive null from this
            // method.
            return PitStatus.UNKNOWN;
        }
    }

    public final String getTeamName(final int index) {
        try {
            return this.lapData.getLapData(index).getPitStatus().getName();
        } catch (final NullPointerException ex) {
            // Missing lap data yields a string of four spaces instead of a pit status name.
            return "    ";
        }
    }

    /*
     * Returns the driver status as an int; if the lap entry fails it is
     * derived from the lap times
     */
    private int getDriverStatusCode(final int index) {
        try {

            // Any exception from the lap entry, not only a null one, switches to the value derived
            // from the two times below.
            return this.lapData.getLapData((index)).getSector();
        } catch (final Exception ex) {

            try {
                // Both helpers return 0 on a null entry. A first time of 0 gives 0; a positive
                // first time with a second time of 0 gives 1, for example 31.2 and 0; anything
                // else, including a negative first time, gives 2.
                if (this.getCurrentLapTime(index) == 0) {

                    return 0;
                } else if (this.getCurrentLapTime(index) > 0 && this.getSectorTime(index) == 0) {

                    return 1;
                } else {

                    return 2;
                }
            } catch (final NullPointerException ex_b) {

                return 0;
            }
        }
    }

    /** The validity code method */
    public final int getValidityCode(final int index) {
        // There is no null catch, so a missing lap entry throws to the caller; in buildSnapshot
        // that ends the filling of the snapshot.
        return this.lapData.getLapData((index)).getNumPenalties();
    }

    public final int getFuelMix(final int index) {
        return this.lapData.getLapData((index)).getNumWarnings();
    }

    public final String getDriverName(final int index) {
        return this.lapData.getLapData((index)).getDriverStatusText();
    }

    public final int getResultStatus(final int index) {
        return this.lapData.getLapData((index)).getResultStatusCode();
    }

    /**
     * Returns the data entry for car statuses at the given index
     * 
     * @param index
     *            the index of the carStatus record
     * @return the status entry representation of the data
     */
    public final CarStatus getCarStatusEntry(final int index) {
        return this.carStatus.getCarStatus(index);
    }

    public final float getFuelRemaining(int index) {
        try {
            // Status getters with a catch return 0 or another default for a missing packet or
            // entry; those further down without one, such as getPlayerFuelMix and the damage
            // getters, throw instead.
            return this.carStatus.getCarStatus(index).getFuelTankCapacity();
        } catch (final NullPointerException ex) {

            return 0f;
        }
    }

    /**
     * Returns the drs state for the car based on the index passed in
     * 
     * @param index
     *            the index of the car status record
     * @return ON if the value is 1, OFF otherwise, NOT_SET if unavailable
     */
    public final DrsMode getDrsStatus(final int index) {
        try {
            // Only a value of exactly 1 gives ON; 0, 2 or any other value gives OFF, and a missing
            // entry gives NOT_SET.
            if (this.carStatus.getCarStatus(index).getNumPitStops() == 1) {

                return DrsMode.ON;
            } else {

                return DrsMode.OFF;
            }
        } catch (final NullPointerException ex) {

            return DrsMode.NOT_SET;
        }
    }

    private float getErsPercent(final int index) {
        try {
            return this.carStatus.getCarStatus(index).getErsRemaining();
        } catch (final NullPointerException ex) {

            return 0f;
        }
    }

    public final int getTractionControl(final int index) {
        try {
            return this.carStatus.getCarStatus(index).getWeatherType();
        } catch (final NullPointerException ex) {

            return 0;
        }
    }

    public final int getBrakeBias(final int index) {
        try {
            return this.carStatus.getCarStatus(index).getTrackTemperature();
        } catch (final NullPointerException ex) {

            return 0;
        }
    }

    public final int getFrontWingSetting(final int index) {
        try {
            return this.carStatus.getCarStatus(index).getEngineRpmMax();
        } catch (final NullPointerException ex) {

            return 0;
        }
    }

    public final int getRearWingSetting(final int index) {
        try {
            return this.carStatus.getCarStatus(index).getIdleRpm();
        } catch (final NullPointerException ex) {

            return 0;
        }
    }

    private int getEngineBraking(final int index) {
        try {
            return this.carStatus.getCarStatus(index).getMaxGears();
        } catch (final NullPointerException ex) {

            return 0;
        }
    }

    private int getRevLights(final int index) {
        try {
            return this.carStatus.getCarStatus(index).getDrsAllowed();
        } catch (final NullPointerException ex) {

            return 0;
        }
    }

    public final float getTyreWear(final int index) {
        try {
            return this.carStatus.getCarStatus(index).getErsStoredEnergy();
        } catch (final NullPointerException ex) {

            return 0f;
        }
    }

    private float getBrakeTemp(final int index) {
        try {
            return this.carStatus.getCarStatus((index)).getFuelTarget();
        } catch (final NullPointerException ex) {

            return 0;
        }
    }

    private float getEngineTemp(final int index) {
        try {
            return this.carStatus.getCarStatus(index).getErsHarvest();
        } catch (final NullPointerException ex) {

            return 0;
        }
    }

    private float getTyreDamage(int index) {
        try {
            return this.carStatus.getCarStatus(index).getSpeedTrap();
        } catch (final NullPointerException ex) {

            return 0;
        }
    }

    /** Returns the ERS status code. */
    public final int getErsStatusCode(int index) {
        try {
            return this.carStatus.getCarStatus((index)).getErsDeployMode();

        } catch (final NullPointerException ex) {
            // A missing entry returns the id of ErsMode2019.ERS_NOT_SET, so callers always receive
            // an ERS mode id rather than a bare 0.
            return ErsMode2019.ERS_NOT_SET.getId();

        }
    }

    /** The Fuel Mix Code method */
    public final int getFuelMixCode(int index) {
        try {
            return this.carStatus.getCarStatus((index)).getAirTemperature();

        } catch (final NullPointerException ex) {
            return 0;

        }
    }

    public final int getTyreSetCount(int index) {
        try {
            return this.carStatus.getCarStatus((index)).getVisualTyreCompound();
        } catch (final NullPointerException ex) {

            return 0;
        }
    }

    public final int getPlayerFuelMix() {
        // The player's slot comes from getPlayerIndex and there is no catch, so a missing status
        // entry throws.
        return this.carStatus.getCarStatus(this.getPlayerIndex()).getTyreCompound();
    }

    public final String getTyreCompoundName(final int index) {
        try {
            return this.carStatus.getCarStatus((index)).getTyreCompoundLabel();
        } catch (final NullPointerException ex) {

            // A missing status entry returns the one-letter placeholder e instead of a compound
            // label.
            return "e";
        }
    }

    /**
     * Returns the tyre color for the car as a javafx color
     * 
     * @param index
     *            the index of the player
     * @return the tyre color, or gray
     */
    public final Color getTeamColor(int index) {
        try {
            return this.carStatus.getCarStatus((index)).getTyreColor();
        } catch (final NullPointerException ex) {

            // A missing status entry returns Color.GRAY, so callers always receive a colour.
            return Color.GRAY;
        }
    }

    /**
     * Returns the gap ahead of the player, given the player is moving
     * at 10.0 or more
     */
    public final double getPlayerGapAhead() {
        // Below 10 on the player's reported speed, 0 is returned without reading anything else; at
        // 10 or above the result is the sum of getGForceVertical for the player and motion's
        // player car speed.
        if (this.motion.getCar(this.getPlayerIndex()).getSpeedKmh() < 10.0f) {

            return 0.0d;
        }
        return this.getGForceVertical(this.getPlayerIndex()) + this.motion.getPlayerCarSpeed();
    }

    /**
     * Returns the gap behind the player, given the player is moving
     * at 10.0 or more
     */
    public final double getPlayerGapBehind() {
        // Uses the same speed threshold of 10; at or above it, motion's slip angle is returned
        // directly.
        if (this.motion.getCar(this.getPlayerIndex()).getSpeedKmh() < 10.0f) {

            return 0.0d;
        } else {
            return this.motion.getSlipAngle();
        }
    }

    /**
     * Returns the current flag state for the car
     * 
     * @param index
     *            the index of the player
     * @return the flag state of the player
     */
    private MarshalFlag getSafetyState(final int index) {
        try {
            return this.carStatus.getCarStatus(index).getFlag();
        } catch (final NullPointerException ex) {

            // A missing status entry yields MarshalFlag.UNKNOWN.
            return MarshalFlag.UNKNOWN;
        }
    }

    /**
     * @param index
     *            the index of the car
     * @param wheel
     *            the wheel enum constant
     * @return the value at the wheel, or 0 if not available
     */
    public final int getTyreSurfaceTemp(int index, final Wheel wheel) {
        try {
            return this.carStatus.getCarStatus(index).getWheelTyreWear(wheel);

        } catch (final NullPointerException ex) {
            return 0;
        }
    }

    /**
     * @param index
     *            the index of the car
     * @param wheel
     *            the wheel enum constant
     * @return the value at the wheel, or 0 on fail
     */
    private int getTyreInnerTemp(int index, Wheel wheel) {
        try {
            return this.carStatus.getCarStatus(index).getWheelTyreDamage(wheel);

        } catch (final NullPointerException ex) {
            return 0;
        }
    }

    public final int getTyreWearLimit(int index) {
        // These damage getters have no catch, so a null status packet or entry throws to the
        // caller.
        return this.carStatus.getCarStatus(index).getFrontWingDamage();
    }

    public final int getTyreAgeLaps(int index) {
        return this.carStatus.getCarStatus(index).getGearboxDamage();
    }

    public final int getCarDamageLevel(int index) {
        return this.carStatus.getCarStatus(index).getBrakeDamage();
    }

    public final int getBrakeDamage(int index) {
        return this.carStatus.getCarStatus(index).getEngineDamage();
    }

    public final int getEngineDamage(int index) {
        return this.carStatus.getCarStatus(index).getRearWingDamage();
    }

    /**
     * Returns the total number of laps for the session
     * 
     * @return the total number of laps
     */
    private int getTotalLaps() {
        try {

            // The session code is tested against the time-trial, practice and qualifying codes in
            // that order, so a code that matched more than one would take the first branch; time
            // trial returns 20 and qualifying returns 10.
            if (SessionDescriptor.isTimeTrialCode(this.session.getTrackId())) {

                return 20;
            } else if (SessionDescriptor.isPracticeCode(this.session.getTrackId())) {

                // Integer division by 120, so 7300 gives 60 and any value below 120 gives 0.
                return this.session.getFastestLapTime() / 120;
            } else if (SessionDescriptor.isQualifyingCode(this.session.getTrackId())) {

                return 10;
            }
            // Any other code, such as a race, uses the session's own lap total; a null session
            // gives 0 through the catch.
            return this.session.getTotalLaps();
        } catch (final NullPointerException ex) {

            return 0;
        }
    }

    public final SafetyCarStatus5 getWeather() {
        return this.session.getSafetyCarMode();
    }

    public final Weather getTrackInfo() {
        return Weather.fromCode(this.session.getWeather());
    }

    private int getTrackLength() {
        try {
            // The private session getters here each return 0 on a null session, so buildSnapshot
            // keeps filling fields when no session packet has been stored.
            return this.session.getSessionTimeLeft();
        } catch (final NullPointerException ex) {

            return 0;
        }
    }

    private int getRaceTimeLeft() {
        try {
            return this.session.getPitSpeedLimit();
        } catch (final NullPointerException ex) {

            return 0;
        }
    }

    private int getSpeedLimit() {
        try {
            return this.session.getGameMode();
        } catch (final NullPointerException ex) {

            return 0;
        }
    }

    private int getSessionSubtype() {
        try {
            return this.session.getTrackId();
        } catch (final NullPointerException ex) {

            return 0;
        }
    }

    private int getSessionCode() {
        try {
            return this.session.getWeather();
        } catch (final NullPointerException ex) {

            return 0;
        }
    }

    public final int getSafetyCarLaps() {
        try {
            return this.session.getNetworkGame();

        } catch (final NullPointerException ex) {
            return 0;
        }
    }

    /** Returns the track temperature */
    public final float getTrackTemperature() {
        // There is no null catch, so a null session throws here and in getAirTemperature.
        return this.session.getTrackTemperature();
    }

    /** Returns the air temperature */
    public final float getAirTemperature() {
        return this.session.getAirTemperature();
    }

    /** Returns the safety car state */
    public final SafetyCarStatus getSafetyCarState() {
        try {
            return this.session.getSafetyCarType();

        } catch (final NullPointerException ex) {
            // A null session yields SafetyCarStatus.SC_NOT_SET.
            return SafetyCarStatus.SC_NOT_SET;
        }
    }

    /**
     * Returns the car setup information at the specified index
     * 
     * @param index
     *            the index of the car
     * @return the car setup entry
     */
    public final CarSetup2019 getCarSetupEntry(final int index) {
        return this.carSetups.getSegment(index);
    }

    /**
     * @param index
     *            the index of the player
     * @return the network id of the participant, or -1
     */
    public final int getParticipantCarIndex(final int index) {
        try {
            return this.participants.getParticipant((index)).getNetworkId();
        } catch (final NullPointerException ex) {
            // -1 marks a missing participant; buildSnapshot passes this value straight to setTeam.
            return -1;
        }
    }

    public final int getCarCount() {
        return this.carTelemetry.getMiscFlags();
    }

    /**
     * Returns the telemetry data associated with an index number
     * 
     * @param index
     *            the index of the car
     * @return the telemetry data associated with the car
     */
    public final VehicleState getTelemetryEntry(final int index) {
        return this.carTelemetry.getCarTelemetry(index);
    }

    /**
     * Gets the throttle input.
     *
     * @param index
     *            the index
     * @return the throttle input
     */
    private float getThrottleInput(final int index) {
        return this.carTelemetry.getCarTelemetry(index).getPitch();
    }

    /**
     * Returns the throttle percentage of the car as a float
     */
    public final float getThrottlePercent(final int index) {
        // The raw input is scaled by 100, so 0.75 becomes 75; there is no catch, so a missing
        // telemetry entry throws.
        return getThrottleInput(index) * 100.0f;
    }

    /**
     * Gets the brake input.
     *
     * @param index
     *            the index
     * @return the brake input
     */
    private float getBrakeInput(final int index) {
        return this.carTelemetry.getCarTelemetry(index).getRoll();
    }

    /**
     * Returns the brake percentage of the car as a float
     */
    public final float getBrakePercent(final int index) {
        // Same scaling as the throttle: 0.2 becomes 20, with no null catch.
        return getBrakeInput(index) * 100.0f;
    }

    /**
     * Gets the steer input.
     *
     * @param index
     *            the index
     * @return the steer input
     */
    private float getSteerInput(final int index) {
        return this.carTelemetry.getCarTelemetry(index).getYaw();
    }

    /**
     * Returns the steer percentage of the car as a float
     */
    public final float getSteerPercent(final int index) {
        // Same scaling, keeping the sign: -0.5 becomes -50.
        return getSteerInput(index) * 100.0f;
    }

    /**
     * @param index
     *            the index of the car telemetry entry
     * @param wheel
     *            the wheel type enum
     */
    public final float getBrakeTemperature(final int index, final Wheel wheel) {
        return this.carTelemetry.getCarTelemetry(index).getTyreWear(wheel);
    }

    private float getSuspensionSpeed(final Wheel wheel) {
        // The motion value is divided by 1000 in float, so 2500 becomes 2.5; no car index is used.
        return this.motion.getTyrePressure(wheel) / 1000.0f;
    }

    private float getWheelSpeed(final Wheel wheel) {
        return this.motion.getTyreWear(wheel);
    }

    private float getWheelTyreWear(final Wheel wheel) {
        return this.motion.getBrakeTemperature(wheel);
    }

    private float getWheelCamber(final Wheel wheel) {
        return this.motion.getWheelSpeed(wheel);
    }

    /**
     * Gets the current gear selection for the car based on the index param
     * 
     * @param index
     *            the index of the car
     * @return the current gear selection, or 0
     */
    public final int getGear(final int index) {
        try {
            // A missing telemetry entry gives gear 0, and the getters below with a catch also
            // default to 0.
            return this.carTelemetry.getCarTelemetry(index).getGear();
        } catch (final NullPointerException ex) {

            return 0;
        }
    }

    public final int getBrakeTempLimit(final int index) {
        try {
            return this.carTelemetry.getCarTelemetry((index)).getEngineRpm();
        } catch (final NullPointerException ex) {

            return 0;
        }
    }

    public final int getSurfaceType(final int index) {
        try {
            return this.carTelemetry.getCarTelemetry((index)).getBrakeState();
        } catch (final NullPointerException ex) {

            return 0;
        }
    }

    public final int getGearboxStatus(final int index) {
        try {
            return this.carStatus.getCarStatus((index)).getDrsAllowed();
        } catch (final NullPointerException ex) {

            return 0;
        }
    }

    public final int getTyreSlip(final int index) {
        try {
            return this.carTelemetry.getCarTelemetry((index)).getSpeed();
        } catch (final NullPointerException ex) {

            return 0;
        }
    }

    public final float getTyrePressure(final int index, final Wheel wheel) {
        return this.carTelemetry.getCarTelemetry((index)).getTyreTemperature(wheel);
    }

    public final boolean isRaceSession() {
        // True only when the session track's category is SessionType11.RACE; a null session throws
        // a NullPointerException here.
        if (this.session.getTrack().getCategory() == SessionType11.RACE) {
            return true;
        } else {
            return false;
        }
    }

    /** Returns the session values from index 9 on */
    public final float[] getLastFrame() {

        // Drops the first nine session values, so a 30-value array yields the 21 values from index
        // 9 on; an array shorter than 9 makes copyOfRange throw an IllegalArgumentException.
        return Arrays.copyOfRange(this.session.toFloatArray(false), 9, this.session.toFloatArray(false).length);
    }

    public final int getSessionTimeLimit() {
        return this.session.getNumMarshalZones();
    }

    public final String[] getMarshalZones() {
        return this.session.toStrings();
    }

    public final float getTrackPosition() { return this.session.getSessionLength(); }

    private int getTyreSlipRaw(final int index, final Wheel wheel) {
        return this.carTelemetry.getCarTelemetry((index)).getWheelSpeed(wheel);
    }

    public final int getTyreTemp(final int index, final Wheel wheel) {
        return this.carTelemetry.getCarTelemetry((index)).getTyrePressure(wheel);
    }

    public final TrackSurface getTyreTempLevel(final int index, final Wheel wheel) {
        return TrackSurface.fromCode(this.carTelemetry.getCarTelemetry((index)).getTyreFlags(wheel));
    }

    public final int getParticipantCount() {
        // There is no null catch, so a null participant list throws here.
        return this.participants.getParticipantCount();
    }

    public static EventType getDrsModeSetting() {
        // The DRS setting is shared by every instance and starts as NTST; the two setters below
        // move it to DRSD or DRSE, and nothing in this class sets it back to NTST.
        return F12019Data.drsModeSetting;
    }

    public static void setDrsModeDrsd() {
        F12019Data.drsModeSetting = EventType.DRSD;
    }

    public static void setDrsModeDrse() {
        F12019Data.drsModeSetting = EventType.DRSE;
    }

    public static void setMode(final EventType mode) {
        // Changes the mode for every instance at once, since the field is static.
        F12019Data.mode = mode;
    }

    public static long getIdCounter() {
        // Returns the id the next instance will receive, which equals the number of instances
        // created so far.
        return F12019Data.nextInstanceId;
    }

    public final int getPlayerBrakeBias() {
        return this.carTelemetry.getCarTelemetry(this.getPlayerIndex()).getCoolantTemp();
    }

    // Longitudinal acceleration in g: the value the snapshot stores as longitudinal g; the timer compares it with the alert threshold.
    public final float getAlertValue(int index) { return this.getGForceLateral(index); }
}
