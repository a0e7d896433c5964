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

public final class RaceDataHub
{

    /**
     * Counts constructor calls; each new hub takes the current value as its id before the
     * post-increment, and getInstanceCount reports it.
     */
    private static long instanceCounter = 0;
    /**
     * Shared by all hubs, one slot per car index up to FeedParams.defaultStride; every constructor
     * puts a new PacketBuffer bound to itself into each slot, so the logs reached through
     * getEventLog and addEvent belong to the most recently built hub and start empty.
     */
    private static final PacketBuffer[] carEventLogs = new PacketBuffer[FeedParams.defaultStride];
    
    /**
     * Set from instanceCounter at construction: the first hub gets 0, the second 1, and so on.
     */
    private final long instanceId;
    /**
     * Source of the player car index and session time; setHeader replaces it with the latest
     * decoded header.
     */
    private PacketHeader2021 header;
    private ParticipantsData participants;
    private SessionData2021 session;
    private CarStatusPacket2021 carStatus;
    private CarTelemetryPacket2021 carTelemetry;
    private LobbyInfoPacket2021 lobbyInfo;
    private LapDataPacket2021 lapData;
    private CarSetupsPacket2021 carSetups;
    private MotionPacket2021 motion;
    private CarDamagePacket carDamage;
    private EventPacket2021 eventPacket;
    /**
     * Final array with one history per car slot, created at its full size in the constructor;
     * setSessionHistory swaps entries in place, and updateRaceTable reads each slot's best-lap
     * entry from it.
     */
    private final SessionHistoryPacket[] sessionHistories;
    private FinalClassificationPacket finalClassification;

    /**
     * Fills every packet field with an empty packet object so that getters read default values
     * before any real packet arrives, and also resets static state shared with other hubs.
     */
    public RaceDataHub()
    {
        this.header = new PacketHeader2021();
        for (int i=0;i<RaceDataHub.carEventLogs.length;i++)
        {
            // Each slot's buffer is handed this hub, and earlier buffers are dropped from the
            // array, so logs from a previous hub can no longer be reached through carEventLogs.
            RaceDataHub.carEventLogs[i] = new PacketBuffer(this);
        }
        // Sized to FeedParams.defaultStride, the same bound the getters use for their car index
        // checks.
        this.sessionHistories = new SessionHistoryPacket[FeedParams.defaultStride];
        for (int i=0;i<this.sessionHistories.length;i++)
        {
            this.sessionHistories[i] = new SessionHistoryPacket();
        }
        this.participants =new ParticipantsData();
        this.session = new SessionData2021();
        this.carStatus = new CarStatusPacket2021();
        this.carTelemetry = new CarTelemetryPacket2021();
        this.lobbyInfo = new LobbyInfoPacket2021();
        this.lapData = new LapDataPacket2021();
        this.carSetups = new CarSetupsPacket2021();
        this.motion = new MotionPacket2021();
        this.carDamage = new CarDamagePacket();
        this.eventPacket = new EventPacket2021();
        this.finalClassification = new FinalClassificationPacket();
        // eventList is static but created here, so recordEvent, resetState and getEventList see
        // null until the first hub has been built; each later construction starts a fresh list
        // created with 40.
        RaceDataHub.eventList = new BoundedList(40);
        // Post-increment: the id takes the old count, then the counter rises, so after three
        // constructions the ids are 0, 1 and 2 and the count is 3.
        this.instanceId = RaceDataHub.instanceCounter++;
    }

    /**
     * Static and touched only by getEventType and setEventType; it starts as SEND.
     */
    private static EventType3 eventType = EventType3.SEND;
    
    /**
     * Starts as NTST; setDrsDetected sets DRSD, setDrsEnabled sets DRSE, and resetState puts it
     * back to NTST.
     */
    private static EventType3 currentEvent = EventType3.NTST;
    
    /**
     * Start as empty packets so that getPrimaryEvent and getSecondaryEvent return an object before
     * anything is set; resetState changes the type of whatever object is held at that moment.
     */
    private static EventPacket2021 primaryEvent = new EventPacket2021();
    private static EventPacket2021 secondaryEvent= new EventPacket2021();
    /**
     * Holds the SPTP event with the highest getSpeedTrapSpeed that recordEvent has seen; a new
     * event has to be strictly faster to replace it.
     */
    private static EventPacket2021 speedTrapRecord = new EventPacket2021();

    /**
     * Builds one CarTelemetry frame from the player car's entries across the stored packets. With
     * no player car only four session fields are filled. Otherwise the fields are set in the order
     * below, and the first exception stops the filling: the frame is still returned, with every
     * field after the failing line left at CarTelemetry's defaults, and the stack trace is printed
     * only in debug mode.
     */
    public final CarTelemetry buildSnapshot()
    {
        final CarTelemetry t = new CarTelemetry();
        try
        {
            int carIndex = -1;
            // 255 is the value hasNoPlayerCar treats as no player car; these four fields come from
            // the session packet alone, so they need no car index.
            if ((carIndex = getPlayerCarIndex()) == 255)
            {
                t.setTrackId(getSafetyCarState());
                // getAirTemperature returns the session's getTrackLength, so the frame's track
                // length comes from the session packet.
                t.setTrackLength((double) getAirTemperature());
                t.setEvent(getSessionType());
                t.setWeather(getTrackSessionId());
                return t;
            }
            // Helpers such as getBestLapTimeSeconds catch a NullPointerException and give 0, so a
            // missing entry leaves 0 and filling goes on, while direct lookups further down
            // (lapData, getCarSetup, carTelemetry, carStatus, the damage getters) are not wrapped
            // and end the fill if they throw.
            t.setLapTime(getBestLapTimeSeconds(carIndex));    //best lap time
            t.setSector1Time(getSector1Seconds(carIndex));
            t.setSector2Time(getSector2Seconds(carIndex));
            t.setLapDistance(getLapDistance2(carIndex));
            // getBestLapTime returns the lap entry's getFuelCapacity value, and that is what goes
            // into the distance field.
            t.setDistance(getBestLapTime(carIndex));
            t.setLap(getLapIndex(carIndex));    
            t.setSpeed(getSpeedKmh(carIndex));   //speed in kph
            t.setEngineRevs((double) getEngineRpm(carIndex));
            t.setThrottle(getThrottlePercent(carIndex));    //throttle 0-100%
            t.setBrake(getBrakePercent(carIndex));       //brake 0-100%
            t.setSteer(getSteeringPercent(carIndex));
            // Clutch receives the telemetry entry's getDrivetrainType value through getRevLights,
            // widened to double.
            t.setClutch((double) getRevLights(carIndex));
            t.setGear(getSuggestedGear(carIndex));
            t.setGForceLateral(getGForceLateral2(carIndex));       //lateral G-force
            t.setGForceLongitudinal(getGForceLong(carIndex));      //longitudinal G-force
            // Both a range check against FeedParams.getFeedSampleCount and a null check guard this
            // value; the three position lines below check only the range, so a null motion entry
            // there throws and ends the fill.
            t.setGForceVertical(carIndex>=0 && carIndex<FeedParams.getFeedSampleCount() && motion.getWheel(carIndex) != null ? motion.getWheel(carIndex).getGForceVertical() : 0.0);
            t.setPosX(carIndex>=0 && carIndex<FeedParams.getFeedSampleCount() ? motion.getWheel(carIndex).getWorldPositionX() : 0.0);   //x-coord
            t.setPosY(carIndex>=0 && carIndex<FeedParams.getFeedSampleCount() ? motion.getWheel(carIndex).getWorldPositionY() : 0.0);       //y-coord
            t.setPosZ(carIndex>=0 && carIndex<FeedParams.getFeedSampleCount() ? motion.getWheel(carIndex).getWorldPositionZ() : 0.0);        //z-coord
            t.setDrs(getDrsStatus2(carIndex));
            t.setCanUseDrs(getDrsAllowed(carIndex));
            t.setKersLevel(getKersLevel(carIndex));
            // Pit status is the lap entry's getDriverStatus, or PitStatus.UNKNOWN on a
            // NullPointerException.
            t.setPitStatus(getResultReason(carIndex));
            t.setRacePosition(getRacePosition(carIndex));
            t.setSector(getSectorIndex(carIndex));
            // getPointsScale gives 20 in time trial, the session duration divided by 120 in
            // practice, 10 in qualifying, and the session's total laps otherwise; for example a
            // practice duration of 3600 gives 30.
            t.trySetTotalLaps(getPointsScale());
            t.setTrackLength((double) getAirTemperature());
            // An unguarded lap lookup: a null entry ends the fill here, before fuel and every
            // later field.
            t.setLastLapTime(lapData.getLapData(carIndex).getLastLapTimeSeconds());  //last lap time
            t.setFuelRemaining(getEngineOutput(carIndex));
            t.setFuelAtStart(getCarSetup(carIndex).getFuelLoad());
            // Max and min revs receive the status entry's getErsDeployed and getErsHarvested
            // values, both 0 on a NullPointerException.
            t.setMaxRevs(getEngineTemperature(carIndex));
            t.setMinRevs(getDrsDistance(carIndex));
            t.setMaxGears(getMaxGears(carIndex));
            t.setTeam(getTeamId(carIndex));  //team id
            t.setTrackId(getSafetyCarState());
            t.setCurrentFlag(getResultStatus(carIndex));
            // getLapValidity returns the lap entry's getPitStopCount, and Validity.INVALID's code
            // if the lookup throws a NullPointerException; a result of 0 counts as VALID and any
            // other value as INVALID.
            if (getLapValidity(carIndex) == 0)
            {
                t.setLapValidity(Validity.VALID);
            }
            else
            {
                t.setLapValidity(Validity.INVALID);
            }
            // Suspension values take only a wheel and no car index: they read the motion packet's
            // single per-wheel arrays (ride height divided by 1000, camber and toe).
            t.setSuspensionPosition(Wheel.REAR_LEFT,getSuspensionPosition(Wheel.REAR_LEFT));
            t.setSuspensionPosition(Wheel.REAR_RIGHT, getSuspensionPosition(Wheel.REAR_RIGHT));
            t.setSuspensionPosition(Wheel.FRONT_LEFT, getSuspensionPosition(Wheel.FRONT_LEFT));
            t.setSuspensionPosition(Wheel.FRONT_RIGHT, getSuspensionPosition(Wheel.FRONT_RIGHT));
            t.setSuspensionVelocity(Wheel.REAR_LEFT, getSuspensionVelocity(Wheel.REAR_LEFT));
            t.setSuspensionVelocity(Wheel.REAR_RIGHT, getSuspensionVelocity(Wheel.REAR_RIGHT));
            t.setSuspensionVelocity(Wheel.FRONT_LEFT, getSuspensionVelocity(Wheel.FRONT_LEFT));
            t.setSuspensionVelocity(Wheel.FRONT_RIGHT, getSuspensionVelocity(Wheel.FRONT_RIGHT));
            t.setSuspensionAcceleration(Wheel.REAR_LEFT, getSuspensionAcceleration(Wheel.REAR_LEFT));
            t.setSuspensionAcceleration(Wheel.REAR_RIGHT, getSuspensionAcceleration(Wheel.REAR_RIGHT));
            t.setSuspensionAcceleration(Wheel.FRONT_LEFT, getSuspensionAcceleration(Wheel.FRONT_LEFT));
            t.setSuspensionAcceleration(Wheel.FRONT_RIGHT, getSuspensionAcceleration(Wheel.FRONT_RIGHT));
            t.setWheelSpeed(Wheel.REAR_LEFT, getWheelSpeed(Wheel.REAR_LEFT));   //rear left speed
            t.setWheelSpeed(Wheel.REAR_RIGHT, getWheelSpeed(Wheel.REAR_RIGHT)); //rear right speeds
            t.setWheelSpeed(Wheel.FRONT_LEFT, getWheelSpeed(Wheel.FRONT_LEFT)); // front left speed
            t.setWheelSpeed(Wheel.FRONT_RIGHT, getWheelSpeed(Wheel.FRONT_RIGHT));// front right speeds
            // The compound comes from the telemetry entry's getTankCapacity value through
            // getTyreSurfaceValue.
            t.setTyreCompound(getTyreSurfaceValue(carIndex));
            // Tyre temperatures come from the telemetry entry's getWheelDamping and brake
            // temperatures from getWheelStiffness, each 0 when carIndex is outside 0 to
            // defaultStride.
            t.setTyreTemperature(Wheel.REAR_LEFT, getWheelTemp(carIndex, Wheel.REAR_LEFT));
            t.setTyreTemperature(Wheel.REAR_RIGHT, getWheelTemp(carIndex, Wheel.REAR_RIGHT));
            t.setTyreTemperature(Wheel.FRONT_LEFT, getWheelTemp(carIndex, Wheel.FRONT_LEFT));
            t.setTyreTemperature(Wheel.FRONT_RIGHT, getWheelTemp(carIndex, Wheel.FRONT_RIGHT));
            t.setBrakeTemperature(Wheel.REAR_LEFT, getWheelInnerTemp(carIndex, Wheel.REAR_LEFT));
            t.setBrakeTemperature(Wheel.REAR_RIGHT, getWheelInnerTemp(carIndex, Wheel.REAR_RIGHT));
            t.setBrakeTemperature(Wheel.FRONT_LEFT, getWheelInnerTemp(carIndex, Wheel.FRONT_LEFT));
            t.setBrakeTemperature(Wheel.FRONT_RIGHT, getWheelInnerTemp(carIndex, Wheel.FRONT_RIGHT));
            // Engine temperature comes from the status entry's getFlagTypeCode, through
            // getCarIndexPosition.
            t.setEngineTemperature(getCarIndexPosition(carIndex));
            // Tyre wear reads the damage entry's wheelFloats and tyre damage reads its wheelInts,
            // both indexed by Wheel.getFeedIndex and both 0 on a NullPointerException.
            t.setTyreWear(Wheel.REAR_LEFT, getWheelAngularSpeed2(carIndex, Wheel.REAR_LEFT));
            t.setTyreWear(Wheel.REAR_RIGHT, getWheelAngularSpeed2(carIndex, Wheel.REAR_RIGHT));
            t.setTyreWear(Wheel.FRONT_LEFT, getWheelAngularSpeed2(carIndex, Wheel.FRONT_LEFT));
            t.setTyreWear(Wheel.FRONT_RIGHT, getWheelAngularSpeed2(carIndex, Wheel.FRONT_RIGHT));
            t.setTyreDamage(Wheel.REAR_LEFT, getWheelDamage2(carIndex, Wheel.REAR_LEFT));
            t.setTyreDamage(Wheel.REAR_RIGHT, getWheelDamage2(carIndex, Wheel.REAR_RIGHT));
            t.setTyreDamage(Wheel.FRONT_LEFT, getWheelDamage2(carIndex, Wheel.FRONT_LEFT));
            t.setTyreDamage(Wheel.FRONT_RIGHT, getWheelDamage2(carIndex, Wheel.FRONT_RIGHT));
            t.setMguH(getMguHValue(carIndex));
            t.setMguK(getMguKValue(carIndex));
            t.setErsSpent(getErsSpentValue(carIndex));
            t.setErsMode(getErsMode(carIndex));
            t.setFuelMixMode(getFuelMix(carIndex));
            t.setYaw(getYawValue(carIndex));
            t.setRoll(carIndex>=0 && carIndex<FeedParams.getFeedSampleCount() && motion.getWheel(carIndex) != null ? motion.getWheel(carIndex).getRoll() : 0.0);
            t.setPitch(carIndex>=0 && carIndex<FeedParams.getFeedSampleCount() && motion.getWheel(carIndex) != null ? motion.getWheel(carIndex).getPitch() : 0.0);
            // Tyre pressures are read straight from the telemetry packet with no guard, so a null
            // entry ends the fill here.
            t.setTyrePressure(Wheel.REAR_LEFT, carTelemetry.getCarData(carIndex).getWheelPressure(Wheel.REAR_LEFT));
            t.setTyrePressure(Wheel.REAR_RIGHT, carTelemetry.getCarData(carIndex).getWheelPressure(Wheel.REAR_RIGHT));
            t.setTyrePressure(Wheel.FRONT_LEFT, carTelemetry.getCarData(carIndex).getWheelPressure(Wheel.FRONT_LEFT));
            t.setTyrePressure(Wheel.FRONT_RIGHT, carTelemetry.getCarData(carIndex).getWheelPressure(Wheel.FRONT_RIGHT));
            // Wheel slip takes the motion packet's per-wheel getDamper value, the same value
            // getWheelSlipRatio returns.
            t.setWheelSlip(Wheel.REAR_LEFT, motion.getDamper(Wheel.REAR_LEFT));
            t.setWheelSlip(Wheel.REAR_RIGHT, motion.getDamper(Wheel.REAR_RIGHT));
            t.setWheelSlip(Wheel.FRONT_LEFT, motion.getDamper(Wheel.FRONT_LEFT));
            t.setWheelSlip(Wheel.FRONT_RIGHT, motion.getDamper(Wheel.FRONT_RIGHT));
            t.setCarcassTemperature(Wheel.REAR_LEFT, getCarcassTemperature(carIndex, Wheel.REAR_LEFT));
            t.setCarcassTemperature(Wheel.REAR_RIGHT, getCarcassTemperature(carIndex, Wheel.REAR_RIGHT));
            t.setCarcassTemperature(Wheel.FRONT_LEFT, getCarcassTemperature(carIndex, Wheel.FRONT_LEFT));
            t.setCarcassTemperature(Wheel.FRONT_RIGHT, getCarcassTemperature(carIndex, Wheel.FRONT_RIGHT));
            // Handbrake and the four secondary wheel values are set to a fixed 0.0, not read from
            // any packet.
            t.setHandbrake(0.0);
            // Tertiary wheel values come from the damage entry's getWheelAuxValue for each wheel.
            t.setWheelTertiary(Wheel.FRONT_LEFT, getTyreSurfaceWear(carIndex, Wheel.FRONT_LEFT));
            t.setWheelTertiary(Wheel.FRONT_RIGHT, getTyreSurfaceWear(carIndex, Wheel.FRONT_RIGHT));
            t.setWheelTertiary(Wheel.REAR_LEFT, getTyreSurfaceWear(carIndex, Wheel.REAR_LEFT));
            t.setWheelTertiary(Wheel.REAR_RIGHT, getTyreSurfaceWear(carIndex, Wheel.REAR_RIGHT));
            t.setWheelSecondary(Wheel.FRONT_LEFT, 0.0);
            t.setWheelSecondary(Wheel.FRONT_RIGHT, 0.0);
            t.setWheelSecondary(Wheel.REAR_LEFT, 0.0);
            t.setWheelSecondary(Wheel.REAR_RIGHT, 0.0);
            // The aux fields reuse status and damage values: A is getDrsAvailable, B
            // getEngineBrakeSetting, C the telemetry getPositionZ, D getErsDeployed, E the
            // packet's MFD panel index, and F to J the damage entry's suspension, anti-roll bar
            // and suspension-height fields.
            t.setAuxIntA(getFuelAmount(carIndex));
            t.setAuxIntB(getFuelLaps(carIndex));
            t.setAuxDoubleC(getBrake(carIndex));
            t.setAuxDoubleD(carStatus.getCarStatus(carIndex).getErsDeployed());
            t.setAuxIntE(carTelemetry.getMfdPanelIndex());
            // getTyreWear, getBrakeWear, getTyreDamage, getGearboxWear and getEngineWear are
            // unguarded damage lookups, so a missing damage entry ends the fill before the axis
            // values.
            t.setAuxIntF(getTyreWear(carIndex));
            t.setAuxIntG(getBrakeWear(carIndex));
            t.setAuxIntI(getTyreDamage(carIndex));
            t.setAuxIntJ(getGearboxWear(carIndex));
            t.setAuxIntH(getEngineWear(carIndex));
            lapData.getLapData(carIndex).getStatusCode();
            // Alpha takes one motion-packet value per axis (wheelbase, track width, mass) and beta
            // takes downforce, brake force and engine torque; neither depends on the car index.
            t.setAxisAlpha(Axis.X, getGForceAxis(Axis.X));
            t.setAxisAlpha(Axis.Y, getGForceAxis(Axis.Y));
            t.setAxisAlpha(Axis.Z, getGForceAxis(Axis.Z));

            t.setAxisBeta(Axis.X, motion.getDownforce());
            t.setAxisBeta(Axis.Y, motion.getBrakeForce());
            t.setAxisBeta(Axis.Z, motion.getEngineTorque());
            // Gamma is the player car's world velocity on each axis; getAxisValue has no null
            // guard, so a missing motion entry ends the fill here.
            t.setAxisGamma(Axis.X, getAxisValue(carIndex, Axis.X));
            t.setAxisGamma(Axis.Y, getAxisValue(carIndex, Axis.Y));
            t.setAxisGamma(Axis.Z, getAxisValue(carIndex, Axis.Z));
            // getSessionState gives DrsMode.ON when the status entry's getDrsEnabled is 1, OFF for
            // any other value and NOT_SET if the lookup throws a NullPointerException.
            t.setSessionState(getSessionState(carIndex));
            // Stint distance comes from the status entry's getSectorTime, 0 on a
            // NullPointerException.
            t.setStintDistance(getFrontAverageSpeed(carIndex));
        }
        catch (final Exception ex)
        {
            // The exception is swallowed, so callers get the partly filled frame and no signal
            // that filling stopped early.
            if (RaceTelemetryHub.isDebugMode())
            {
                ex.printStackTrace(System.out);
            }
        }
        return t;
    }
    
    /**
     * Builds a small frame for one car index; nothing is caught here, so an exception from any
     * helper reaches the caller, for example getSpeedKmh's IllegalArgumentException for a bad
     * index in debug mode.
     */
    public final TelemetryFrame2 buildLapSnapshot(int index) //returns a small snapshot for immediate use
    {
        final TelemetryFrame2 t = new TelemetryFrame2();
        // Race time comes from the shared header, not from the car's own entries.
        t.setRaceTime(this.header.getSessionTime());
        // Distance is the lap entry's getFuelInTank value through getLapDistance2, 0.0 on a
        // NullPointerException.
        t.setDistance(getLapDistance2(index));
        t.setThrottle(getThrottlePercent(index)); //throttle 0-100%
        t.setSteer(getSteeringPercent(index));
        t.setClutch(getRevLights(index));
        t.setRevs(getEngineRpm(index));
        t.setSpeed(getSpeedKmh(index));  //speed kmph
        t.setGear(getSuggestedGear(index));
        // The wheel-slip slots take the motion packet's getWheelSpeed values and the wheel-speed
        // slots below take getWheelSlipRatio (getDamper); neither depends on the index argument.
        t.setWheelSlip(Wheel.FRONT_LEFT, getWheelSpeed(Wheel.FRONT_LEFT));
        t.setWheelSlip(Wheel.FRONT_RIGHT, getWheelSpeed(Wheel.FRONT_RIGHT));
        t.setWheelSlip(Wheel.REAR_LEFT, getWheelSpeed(Wheel.REAR_LEFT));
        t.setWheelSlip(Wheel.REAR_RIGHT, getWheelSpeed(Wheel.REAR_RIGHT));
        t.setWheelSpeed(Wheel.FRONT_LEFT, getWheelSlipRatio(Wheel.FRONT_LEFT)); // front left slip ratio
        t.setWheelSpeed(Wheel.FRONT_RIGHT, getWheelSlipRatio(Wheel.FRONT_RIGHT));// front right slip ratio
        t.setWheelSpeed(Wheel.REAR_LEFT, getWheelSlipRatio(Wheel.REAR_LEFT));   //rear left slip ratio
        t.setWheelSpeed(Wheel.REAR_RIGHT, getWheelSlipRatio(Wheel.REAR_RIGHT)); //rear right slip ratio
        return t;
    }

    /**
     * Copies every car slot's packet data into RaceData2 in four passes, each in its own try block
     * so that a failure in one pass does not skip the others: identity, timing and ordering;
     * status, telemetry, damage and availability; setup values; then display names. The order
     * matters, because the second and fourth passes read RaceData2.getRankByCar after the first
     * pass has called bindCarIndex for each slot.
     */
    public final void updateRaceTable()
    {
        final RaceDataHub hub = this;
        try
        {
            // Records the order values handed out during this call; for example if slots 3 and 5
            // both report driver id 7, slot 3 keeps 7 and slot 5 falls back to 5 + 977 = 982.
            final HashMap<Integer, Boolean> usedOrders = new HashMap<>();
            // If any of these four packets is null the whole first pass is skipped, while the
            // later passes still run and catch their own failures.
            if (hub.motion != null && hub.lapData != null && hub.participants != null && hub.carStatus != null)
            {
                int orderValue;
                for (int i = 0; i < FeedParams.defaultStride; i++)
                {
                    try
                    {

                        // The loop bound is defaultStride, but slots at or above
                        // RaceData2.getCarCount() end the pass.
                        if (i >= RaceData2.getCarCount())
                        {
                            break;
                        }
                        orderValue = hub.participants.getParticipant(i).getDriverId();
                        // A driver id of 255 is replaced by the network id plus 200, so network id
                        // 4 becomes order value 204.
                        if (orderValue == 255)
                        {
                            orderValue = hub.participants.getParticipant(i).getNetworkId() + 200;
                        }
                        // The motion entry's X, Y and Z positions go into the AI speed, limit and
                        // target slots, and the lap entry's fuel in tank goes into the AI minimum.
                        RaceData2.setAiSpeed(i, hub.motion.getWheel(i).getPosition(Axis.X));
                        RaceData2.setAiLimit(i, hub.motion.getWheel(i).getPosition(Axis.Y));
                        RaceData2.setAiTarget(i, hub.motion.getWheel(i).getPosition(Axis.Z));
                        RaceData2.setAiMin(i, hub.lapData.getLapData(i).getFuelInTank());

                        RaceData2.setLapTime(i, hub.lapData.getLapData(i).getLastLapTimeSeconds());
                        // In a time trial every car except the player gets the player's best lap
                        // time as its top speed; if the player's lap entry is missing the
                        // NullPointerException is turned into -1.0.
                        if (SessionType7.fromId(hub.getSessionType()).isTimeTrial() && i != hub.header.getPlayerCarIndex())
                        {
                            try
                            {
                                RaceData2.setAiTopSpeed(i, hub.lapData.getLapData(hub.header.getPlayerCarIndex()).getBestLapTimeSeconds());
                            }
                            catch (NullPointerException npe)
                            {
                                RaceData2.setAiTopSpeed(i, -1.0);
                            }
                        }
                        else
                        {
                            RaceData2.setAiTopSpeed(i, hub.lapData.getLapData(i).getBestLapTimeSeconds());
                        }

                        // Best lap comes from the slot's session history: bestLapTimeLapNum minus
                        // one indexes getLap, and that lap's sessionTimeMs is divided by 1000. For
                        // example a lap number of 3 reads getLap(2), and 83456 ms gives 83.456. A
                        // lap number of 0, a missing lap or an out-of-range slot gives 0.0.
                        RaceData2.setBestLap(i, (i>=0 && i<hub.sessionHistories.length) ? ((hub.sessionHistories[i].bestLapTimeLapNum - 1 >= 0) ? ((hub.sessionHistories[i].getLap(hub.sessionHistories[i].bestLapTimeLapNum - 1) != null) ? (hub.sessionHistories[i].getLap(hub.sessionHistories[i].bestLapTimeLapNum - 1).sessionTimeMs / 1000.0D) : 0.0D) : 0.0D) : 0.0D);
                        RaceData2.setAiMax(i, hub.lapData.getLapData(i).getFuelCapacity());
                        // unset or already used ids fall back to a slot-based order
                        orderValue = (orderValue >= 0 && orderValue != 255 && !usedOrders.containsKey(orderValue)) ? orderValue : i + 977;
                        RaceData2.setCarOrder(i, orderValue);
                        // Marking the value after it is assigned means a later slot with the same
                        // driver id falls back to its slot-based value.
                        usedOrders.put(orderValue, true);

                        RaceData2.setCarPit(i, hub.participants.getParticipant(i).getTeamId());
                        // In a time trial a slot whose status code is 1 or less gets position i +
                        // 1 (slot 0 becomes 1); otherwise the position is the lap entry's
                        // getPenaltySeconds.
                        RaceData2.setCarPosition(i, hub.lapData.getLapData(i).getStatusCode() <= 1 && SessionType7.fromId(hub.getSessionType()).isTimeTrial() ? i + 1 : hub.lapData.getLapData(i).getPenaltySeconds());
                        // A FINISHED result adds one to the warning count that is stored as the
                        // status code.
                        if (hub.lapData.getLapData(i).getStatus() == ResultStatus.FINISHED)
                        {
                            RaceData2.setCarStatusCode(i, hub.lapData.getLapData(i).getWarningCount() + 1);
                        }
                        else
                        {
                            RaceData2.setCarStatusCode(i, hub.lapData.getLapData(i).getWarningCount());
                        }
                        // The status entry's flag type code and flag colour code are stored as the
                        // car's lap and lap number.
                        RaceData2.setCarLap(i, hub.carStatus.getCarStatus(i).getFlagTypeCode());
                        RaceData2.setCarLapNum(i, hub.carStatus.getCarStatus(i).getFlagColorCode());
                        RaceData2.setRaceState(i, hub.lapData.getLapData(i).getDriverStatus());
                        RaceData2.setCarLaps(i, hub.lapData.getLapData(i).getPositionIndex());
                        RaceData2.setSector1Time(i, hub.lapData.getLapData(i).getSector1Seconds());
                        RaceData2.setSector2Time(i, hub.lapData.getLapData(i).getSector2Seconds());
                        RaceData2.setCarStatusValue(i, hub.lapData.getLapData(i).getLapDistance()); // Race timing's PEN column: the penalty seconds (lap byte 30)
                        // Links the order value chosen above to this slot; the later passes rely
                        // on this through getRankByCar.
                        RaceData2.bindCarIndex(orderValue, i);
                    }
                    catch (Exception ex)
                    {
                        // A failure on one slot is printed and the loop goes on to the next slot,
                        // so a single bad entry leaves only that row stale.
                        ex.printStackTrace(System.out);
                        if (RaceTelemetryHub.isDebugMode())
                        {
                            ex.printStackTrace(System.out);
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            RaceTelemetryHub.logException(ex);
        }
        try
        {
            // Runs over all defaultStride slots without the getCarCount limit; only
            // IllegalArgumentException is caught per slot, so any other exception, such as a null
            // entry, leaves this loop and the outer catch logs it, leaving the remaining slots
            // unchanged for this pass.
            for (int i = 0; i < FeedParams.defaultStride; i++)
            {
                try
                {
                    // Stores the rank bound to this slot by bindCarIndex in the first pass.
                    RaceData2.setCarIndex(i, RaceData2.getRankByCar(i));
                    RaceData2.setCarFuel(i, hub.carStatus.getCarStatus(i).getSectorTime());
                    RaceData2.setCarLaps2(i, hub.carStatus.getCarStatus(i).getTyreAge());
                    RaceData2.setCarWearLevel(i, hub.carStatus.getCarStatus(i).getRearTyreWear());
                    RaceData2.setCarOil(i, hub.carStatus.getCarStatus(i).getFrontTyreWear());
                    RaceData2.setCarTemp(i, hub.carStatus.getCarStatus(i).getTyreTemperature());
                    RaceData2.setCarTyreWear(i, hub.carStatus.getCarStatus(i).getGearboxMode());
                    RaceData2.setCarBrake(i, hub.carStatus.getCarStatus(i).getFuelRate());
                    // Speed, steering, throttle and brake use the same helpers as buildSnapshot,
                    // so in debug mode an out-of-range slot would throw from getSpeedKmh.
                    RaceData2.setCarSpeed(i, hub.getSpeedKmh(i));
                    RaceData2.setCarTop(i, hub.getSteeringPercent(i));
                    RaceData2.setCarThrottle(i, hub.getThrottlePercent(i));
                    RaceData2.setCarBrakeLevel(i, hub.getBrakePercent(i));
                    RaceData2.setCarSteering(i, (double) hub.carTelemetry.getCarData(i).getDrivetrainType());
                    RaceData2.hasCarStatus(i);
                    RaceData2.setCarGear(i, hub.carTelemetry.getCarData(i).getGearCount());
                    RaceData2.setCarPenalties(i, hub.carTelemetry.getCarData(i).getEngineRevLimit());
                    RaceData2.setCarWarnings(i, hub.carTelemetry.getCarData(i).getKersLevel());
                    hub.carStatus.getCarStatus(i).getDrsEnabled();
                    RaceData2.hasCarEntry(i);
                    // Per-wheel damage for the table is the damage entry's wheelFloats value, the
                    // same value buildSnapshot stores as tyre wear.
                    RaceData2.setCarDamage(i, Wheel.FRONT_LEFT, hub.getWheelAngularSpeed2(i, Wheel.FRONT_LEFT));
                    RaceData2.setCarDamage(i, Wheel.FRONT_RIGHT, hub.getWheelAngularSpeed2(i, Wheel.FRONT_RIGHT));
                    RaceData2.setCarDamage(i, Wheel.REAR_LEFT, hub.getWheelAngularSpeed2(i, Wheel.REAR_LEFT));
                    RaceData2.setCarDamage(i, Wheel.REAR_RIGHT, hub.getWheelAngularSpeed2(i, Wheel.REAR_RIGHT));
                    RaceData2.setCarEngine(i, hub.motion.getWheel(i).getGForceLongitudinal());
                    RaceData2.setCarBrakeTemp(i, (int) hub.motion.getWheel(i).getGForceLateral());
                    hub.motion.getWheel(i).getGForceVertical();
                    RaceData2.hasCarSlot(i);
                    RaceData2.setCarBrakeTemp(i, 0);
                    // An aiControlled value of 0 marks the driver as HUMAN; any other value marks
                    // NON_HUMAN.
                    RaceData2.setDriverType(i, hub.participants.getParticipant(i).getAiControlled() == 0 ? DriverType.HUMAN : DriverType.NON_HUMAN);
                    RaceData2.setDriverStatus(i, hub.lapData.getLapData(i).getResultStatus());
                    // An INVALID result status makes the slot UNAVAILABLE whatever its lap type;
                    // otherwise the lap type is mapped, with NOT_SET and any unlisted type giving
                    // UNAVAILABLE.
                    if (hub.lapData.getLapData(i).getResultStatus() == RaceStatus.INVALID)
                    {
                        RaceData2.setAvailability(i, Availability.UNAVAILABLE);
                    }
                    else
                    {
                        RaceData2.setAvailability(i, switch (hub.lapData.getLapData(i).getLapType())
                        {
                            case FLYING_LAP ->
                                Availability.FLYING_LAP;
                            case GARAGE ->
                                Availability.IN_GARAGE;
                            case IN_LAP ->
                                Availability.IN_LAP;
                            case OUT_LAP ->
                                Availability.OUT_LAP;
                            case ON_TRACK ->
                                Availability.ON_TRACK;
                            case NOT_SET ->
                                Availability.UNAVAILABLE;
                            default ->
                                Availability.UNAVAILABLE;
                        });
                    }
                    // Status code 1 or less means INACTIVE; the time-trial branch below can
                    // overwrite this.
                    RaceData2.setPitState(i, hub.lapData.getLapData(i).getStatusCode() <= 1 ? ActivityState.INACTIVE : ActivityState.ACTIVE);
                    // The session kind here comes from RaceTelemetryHub.getCurrentSession, not
                    // from this hub's session packet.
                    if (RaceTelemetryHub.getCurrentSession().isTimeTrial())
                    {
                        if (i != hub.header.getPlayerCarIndex())
                        {
                            RaceData2.setDriverMode(i, Validity.VALID);
                        }
                        // In a time trial the player is always active on a flying lap; another car
                        // counts as active only with a warning count above 1 and more than 10
                        // km/h, so a ghost with count 2 at 150 km/h is active while one at 5 km/h
                        // is put in the garage.
                        if ((hub.lapData.getLapData(i).getWarningCount() > 1 && hub.getSpeedKmh(i) > 10.0D) || i == hub.header.getPlayerCarIndex())
                        {
                            RaceData2.setPitState(i, ActivityState.ACTIVE);
                            RaceData2.setDriverStatus(i, RaceStatus.ACTIVE);
                            RaceData2.setAvailability(i, Availability.FLYING_LAP);
                        }
                        else
                        {
                            RaceData2.setPitState(i, ActivityState.INACTIVE);
                            RaceData2.setDriverStatus(i, RaceStatus.INVALID);
                            RaceData2.setAvailability(i, Availability.IN_GARAGE);
                        }
                        // Reads lap entry 2 and writes slot 1 on every iteration, after the slot's
                        // own writes, so whenever entry 2's warning count is above 1, slot 1 ends
                        // the pass inactive, invalid and in the garage, whatever its own iteration
                        // set.
                        if (hub.lapData.getLapData(2).getWarningCount() > 1)
                        {
                            RaceData2.setPitState(1, ActivityState.INACTIVE);
                            RaceData2.setDriverStatus(1, RaceStatus.INVALID);
                            RaceData2.setAvailability(1, Availability.IN_GARAGE);
                        }
                    }
                    else
                    {
                        // Outside a time trial a status code of 1 or less gives INVALID, and
                        // otherwise the mode is VALID only when the pit stop count is 0.
                        if (hub.lapData.getLapData(i).getStatusCode() <= 1)
                        {
                            RaceData2.setDriverMode(i, Validity.INVALID);
                        }
                        else
                        {
                            if (hub.lapData.getLapData(i).getPitStopCount() == 0)
                            {
                                RaceData2.setDriverMode(i, Validity.VALID);
                            }
                            else
                            {
                                RaceData2.setDriverMode(i, Validity.INVALID);
                            }
                        }
                    }
                    RaceData2.setFlag(i, hub.carStatus.getCarStatus(i).getFlagStatus());
                    RaceData2.setCarRank(i, 0);
                    // The participant's nationality value is stored, widened to long, as the car
                    // timestamp.
                    RaceData2.setCarTimestamp(i, (long) hub.participants.getParticipant(i).getNationality());
                    RaceData2.setCarStintLaps(i, hub.carStatus.getCarStatus(i).getTractionControl());
                    RaceData2.setCarGrid(i, hub.carStatus.getCarStatus(i).getAntiLock());
                    RaceData2.setCarBestLapTime(i, hub.getTyreWear(i));
                    RaceData2.setCarSectorTime(i, hub.getBrakeWear(i));
                    hub.getEngineWear(i);
                    RaceData2.hasCarRecord(i);
                    hub.getTyreDamage(i);
                    RaceData2.hasCarStats(i);
                    hub.getGearboxWear(i);
                    RaceData2.hasCarState(i);
                    // Every slot gets the same value, the session duration widened to long.
                    RaceData2.setCarTimeMillis(i, (long) hub.session.getSessionDuration());
                    RaceData2.setCarSessionTimeOverride(i, hub.lapData.getLapData(i).getLastLapTimeSeconds());
                    // A race number of 0 falls back to RaceData2's index value for the slot, so
                    // the table always shows some number.
                    if (hub.participants.getParticipant(i).getRaceNumber() == 0)
                    {
                        RaceData2.setCarNumberValue(i, RaceData2.getCarIndexValue(i));
                    }
                    else
                    {
                        RaceData2.setCarNumberValue(i, hub.participants.getParticipant(i).getRaceNumber());
                    }
                }
                catch (IllegalArgumentException ex)
                {
                    ex.printStackTrace(System.out);
                }
            }
        }
        catch (Exception ex)
        {
            RaceTelemetryHub.logException(ex);
        }

        try
        {
            // Copies each slot's setup values into the RaceData2 setting columns; brake bias is
            // written to both D and U, and tyre pressures go into the settings-damage columns.
            for (int i = 0; i < FeedParams.defaultStride; i++)
            {
                try
                {
                    RaceData2.getRankByCar(i);
                    RaceData2.hasCarSettings(i);
                    RaceData2.setCarSettingsDamage(i, Wheel.FRONT_LEFT, hub.carSetups.getCarSetup(i).getTyrePressure(Wheel.FRONT_LEFT));
                    RaceData2.setCarSettingsDamage(i, Wheel.FRONT_RIGHT, hub.carSetups.getCarSetup(i).getTyrePressure(Wheel.FRONT_RIGHT));
                    RaceData2.setCarSettingsDamage(i, Wheel.REAR_LEFT, hub.carSetups.getCarSetup(i).getTyrePressure(Wheel.REAR_LEFT));
                    RaceData2.setCarSettingsDamage(i, Wheel.REAR_RIGHT, hub.carSetups.getCarSetup(i).getTyrePressure(Wheel.REAR_RIGHT));
                    RaceData2.setCarSettingD(i, hub.carSetups.getCarSetup(i).getBrakeBias());
                    RaceData2.setCarSettingE(i, hub.carSetups.getCarSetup(i).getRearRideHeight());
                    RaceData2.setCarSettingF(i, hub.carSetups.getCarSetup(i).getFrontRideHeight());
                    RaceData2.setCarSettingG(i, hub.carSetups.getCarSetup(i).getFrontWingAero());
                    RaceData2.setCarSettingH(i, hub.carSetups.getCarSetup(i).getRearWingAero());
                    RaceData2.setCarSettingI(i, hub.carSetups.getCarSetup(i).getDifferentialOnThrottle());
                    RaceData2.setCarSettingJ(i, hub.carSetups.getCarSetup(i).getDifferentialOffThrottle());
                    RaceData2.setCarSettingK(i, hub.carSetups.getCarSetup(i).getFrontCamber());
                    RaceData2.setCarSettingL(i, hub.carSetups.getCarSetup(i).getRearCamber());
                    RaceData2.setCarSettingP(i, hub.carSetups.getCarSetup(i).getFrontAntiRollBar());
                    RaceData2.setCarSettingQ(i, hub.carSetups.getCarSetup(i).getRearAntiRollBar());
                    RaceData2.setCarSettingR(i, hub.carSetups.getCarSetup(i).getFrontToe());
                    RaceData2.setCarSettingS(i, hub.carSetups.getCarSetup(i).getRearToe());
                    RaceData2.setCarSettingN(i, hub.carSetups.getCarSetup(i).getFrontSuspension());
                    RaceData2.setCarSettingO(i, hub.carSetups.getCarSetup(i).getRearSuspension());
                    RaceData2.setCarSettingM(i, hub.carSetups.getCarSetup(i).getFuelLoad());
                    RaceData2.setCarSettingT(i, hub.carSetups.getCarSetup(i).getBrakePressure());
                    RaceData2.setCarSettingU(i, hub.carSetups.getCarSetup(i).getBrakeBias());
                }
                catch (IllegalArgumentException iae)
                {
                    // An IllegalArgumentException on one slot is logged and the next slot is
                    // tried; other exceptions end the pass through the outer catch.
                    RaceTelemetryHub.logException(iae);
                }
            }
        }
        catch (Exception ex)
        {
            RaceTelemetryHub.logException(ex);
        }

        try
        {
            hub.isNetworkGame();
            for (int i = 0; i < FeedParams.defaultStride; i++)
            {
                try
                {
                    // index is the rank bound in the first pass; markers and name overrides are
                    // looked up by it, while names are written by slot.
                    int teamIndex = hub.participants.getParticipant(i).getTeamId();
                    int index = RaceData2.getRankByCar(i);
                    int carNum = hub.participants.getParticipant(i).getRaceNumber();
                    RaceData2.setDriverTeam(i, TeamInfo.fromId(teamIndex).getTag());
                    try
                    {
                        // A marker on the rank decides both names: a slot whose status code is 1
                        // or less gets blank placeholders of two and three spaces, and other slots
                        // get the marker's name and team name.
                        if (RaceData2.hasMarker(index))
                        {
                            if (hub.lapData.getLapData(i).getStatusCode() <= 1)
                            {
                                RaceData2.setDriverName(i, "  ");
                                RaceData2.setDriverNameUpper(i, "   ");
                            }
                            else
                            {
                                RaceData2.setDriverName(i, RaceData2.getMarker(index).getName());
                                RaceData2.setDriverNameUpper(i, RaceData2.getMarker(index).getTeamName());
                            }
                        }
                        else
                        {
                            // Without a marker, network games show the team's short name and race
                            // number (short name followed by " #44" for number 44); local names
                            // starting with "Player" get the driver id appended for the generic
                            // team and the team-and-number form otherwise; every other name goes
                            // through RaceTelemetryHub.stripNameFilter.
                            if (hub.isNetworkGame())
                            {
                                RaceData2.setDriverName(i, TeamInfo.fromId(teamIndex).getShortName() + " #" + carNum);
                            }
                            else if (hub.participants.getParticipant(i).getName().startsWith("Player"))
                            {
                                if (teamIndex == TeamInfo.F1_GENERIC.getId())
                                {
                                    RaceData2.setDriverName(i, hub.participants.getParticipant(i).getName() + " " + hub.participants.getParticipant(i).getDriverId());
                                }
                                else
                                {
                                    RaceData2.setDriverName(i, TeamInfo.fromId(teamIndex).getShortName() + " #" + carNum);
                                }
                            }
                            else
                            {
                                RaceData2.setDriverName(i, RaceTelemetryHub.stripNameFilter(hub.participants.getParticipant(i).getName()));
                            }
                            // The player's short name always comes from
                            // Settings.getStatusText(), whatever the participant name
                            // is.
                            if (i == hub.header.getPlayerCarIndex())
                            {
                                RaceData2.setDriverNameUpper(i, Settings.getStatusText());
                            }
                            else
                            {
                                // A rank of -1 means no driver is bound, so the short name is
                                // abbreviated from the participant name; otherwise it is the
                                // Driver2021 short code for that rank.
                                if (RaceData2.getRankByCar(i) == -1)
                                {
                                    RaceData2.setDriverNameUpper(i, TextFormat.abbreviate(hub.participants.getParticipant(i).getName()));
                                }
                                else
                                {
                                    RaceData2.setDriverNameUpper(i, Driver2021.fromNumericId(RaceData2.getRankByCar(i)).getShortCode());
                                }
                            }
                        }

                        RaceData2.setDriverClass(i, hub.session.getTrackName());
                        RaceData2.setDriverNameC(i, TeamInfo.fromId(teamIndex).getShortName());
                    }
                    catch (IllegalArgumentException ex)
                    {
                        RaceData2.setDriverName(i, "no_name_" + i);
                        if (i < 10)
                        {
                            RaceData2.setDriverNameUpper(i, "D0" + i);
                        }
                        else
                        {
                            RaceData2.setDriverNameUpper(i, "D" + i);
                        }
                        RaceData2.setDriverClass(i, "era" + i);
                        RaceData2.setDriverNameC(i, "car" + i);
                    }
                    // In network games a short name equal to M_S or N_N, in any letter case, is
                    // replaced by the car number padded with '#'.
                    if (hub.isNetworkGame() && (RaceData2.getDriverNameShort(i).equalsIgnoreCase("M_S") || RaceData2.getDriverNameShort(i).equalsIgnoreCase("N_N")))
                    {
                        RaceData2.setDriverNameUpper(i, TextFormat.padWithChar(Integer.toString(RaceData2.getCarNumber(i)), '#'));
                    }
                    // These two checks run after all the naming above, so a marker replaces any
                    // generated name, and a name override on the same rank replaces the marker.
                    if (RaceData2.hasMarker(index))
                    {
                        RaceData2.setDriverName(i, RaceData2.getMarker(index).getName());
                        RaceData2.setDriverNameUpper(i, RaceData2.getMarker(index).getTeamName());
                    }
                    if (RaceData2.hasNameOverride(index))
                    {
                        RaceData2.setDriverName(i, RaceData2.getShortNameOverride(index));
                        RaceData2.setDriverNameUpper(i, RaceData2.getNameOverride(index));
                    }
                    // Passes the rank and slot to RaceData2 after both names are settled for this
                    // slot.
                    RaceData2.updateDriverInfo(index, i);
                }
                catch (IllegalArgumentException ex)
                {
                    RaceTelemetryHub.logException(ex);
                }
            }
        }
        catch (Exception ex)
        {
            RaceTelemetryHub.logException(ex);
        }
    }

    /**
     * Asks the user for a CSV file and writes every logged event from the shared per-car logs; a
     * cancelled dialog (a null file) writes nothing. The writer is closed by try-with-resources,
     * IOException is logged, and other exceptions go to the caller. The JavaFX dialog has to be
     * opened on the JavaFX application thread.
     */
    public static void saveRaceEvents()
    {
        try
        {
            final FileChooser fc = new FileChooser();
            fc.setTitle("Select file to save the race events");
            final File initialDir = new File(RaceTelemetryHub.getLaptimeDir());
            fc.setInitialDirectory(initialDir);
            // The default file name joins the selected track id, the current time formatted with
            // AppInfo.dateFormat, and "_race_events.csv".
            fc.setInitialFileName(RaceTelemetryHub.getSelectedTrack().getId() + "_" + AppInfo.dateFormat.format(new Date()) + "_race_events.csv");
            final File outFile;
            if ((outFile = fc.showSaveDialog(null)) != null)
            {
                try (final Writer fileWriter = new BufferedWriter(new FileWriter(outFile)))
                {
                    // Header row; each following row is the slot index, the slot's short driver
                    // name from RaceData2, the event's header session time, and its description.
                    fileWriter.write("index,tla,time,event\n");

                    for (int i = 0; i < RaceDataHub.carEventLogs.length; i++)
                    {
                        // The loop bounds keep the index inside carEventLogs, so getEventLog
                        // returns a list here and not null.
                        for (final EventPacket2021 entry : (ArrayList<EventPacket2021>) getEventLog(i))
                        {
                            fileWriter.write(Integer.toString(i) + "," + RaceData2.getDriverNameShort(i) +"," + entry.getHeader().getSessionTime() + "," + entry.describe(true)+ "\n");
                        }
                    }
                    fileWriter.flush();
                }
            }
        }
        catch (IOException ex)
        {
            RaceTelemetryHub.logException(ex);
        }
    }
    
    /**
     * Returns the slot's buffer items as a raw ArrayList, or null when the index is outside 0 to
     * the number of slots, so callers that loop beyond that range must check for null.
     */
    public static ArrayList getEventLog(int index)
    {
        if (index >= 0 && index < RaceDataHub.carEventLogs.length)
        {
            return RaceDataHub.carEventLogs[index].getItems();
        }
        else
        {
            return null;
        }
    }
    
    
    /**
     * Out-of-range indexes give false without touching any buffer; otherwise the result is
     * whatever the slot's PacketBuffer.addPacket returns.
     */
    public static boolean addEvent(int index, EventPacket2021 packet)
    {
        return index>=0 && index < RaceDataHub.carEventLogs.length ? RaceDataHub.carEventLogs[index].addPacket(packet) : false;
    }

    /**
     * A per-instance flag that only markDirty sets and only clearDirty resets; nothing else in the
     * class reads or changes it.
     */
    private boolean dirty = false;

    public final void markDirty()
    {
        dirty = true;
    }

    public final boolean isDirty()
    {
        return dirty;
    }

    public final void clearDirty()
    {
        dirty = false;
    }

    /**
     * Resets the shared event state: the held event objects keep their identity and only have
     * their type set to NTST, and the recent list and every per-car log are emptied. eventList
     * must exist, so at least one hub has to be constructed first.
     */
    public static void resetState()
    {
        currentEvent = EventType3.NTST;
        primaryEvent.setEventType(EventType3.NTST);
        secondaryEvent.setEventType(EventType3.NTST);
        speedTrapRecord.setEventType(EventType3.NTST);
        overtakeEvent.setEventType(EventType3.NTST);
        latestEvent.setEventType(EventType3.NTST);
        eventList.clear();
        for (int i=0 ; i< RaceDataHub.carEventLogs.length ; i++)
        {
            RaceDataHub.carEventLogs[i].clear();
        }
    }

    public static void setDrsDetected()
    {
        currentEvent = EventType3.DRSD;
    }

    /**
     * Replaces the whole telemetry packet; the per-car getters read the new packet on their next
     * call.
     */
    public final void setCarTelemetry(CarTelemetryPacket2021 carTelemetry)
    {
        this.carTelemetry = carTelemetry;
    }

    /**
     * No range check and no catch, so what happens for a bad index depends on
     * CarTelemetryPacket2021.getCarData.
     */
    public final CarTelemetry2021 getTelemetry(int carIndex)
    {
        return carTelemetry.getCarData(carIndex);
    }

    /**
     * Returns the event packet's getButtonStatus value, or 0 when a NullPointerException occurs,
     * for example when a null packet was set.
     */
    public final int getEventCount()
    {
        try
        {
            return eventPacket.getButtonStatus();
        }
        catch (NullPointerException npe)
        {
            return 0;
        }
    }

    /**
     * Clears the button status on the current event packet; any exception is logged and not passed
     * on.
     */
    public final void flushEvents()
    {
        try
        {
            eventPacket.clearButtonStatus();
        }
        catch (Exception ex)
        {
            RaceTelemetryHub.logException(ex);
        }
    }

    /**
     * Per-wheel getters for car telemetry accept indexes from 0 to below defaultStride and return
     * 0 outside that range; inside it they read the car's telemetry entry directly.
     */
    public final double getTyrePressure(int carIndex, Wheel wheel)
    {
        if (carIndex >= 0 && carIndex < FeedParams.defaultStride)
        {
            return carTelemetry.getCarData(carIndex).getWheelPressure(wheel);
        }
        return 0.0;
    }

    /**
     * Returns the telemetry entry's getWheelDamping value for the wheel; buildSnapshot stores it
     * as tyre temperature.
     */
    public double getWheelTemp(int carIndex, Wheel wheel)
    {
        if (carIndex >= 0 && carIndex < FeedParams.defaultStride)
        {
            return carTelemetry.getCarData(carIndex).getWheelDamping(wheel);
        }
        return 0.0;
    }

    /**
     * Returns the telemetry entry's getWheelStiffness value; buildSnapshot stores it as brake
     * temperature and getPresence widens it to double.
     */
    public final int getWheelInnerTemp(int carIndex, Wheel wheel)
    {
        if (carIndex >= 0 && carIndex < FeedParams.defaultStride)
        {
            return carTelemetry.getCarData(carIndex).getWheelStiffness(wheel);
        }
        return 0;
    }

    /**
     * Checks against FeedParams.getFeedSampleCount instead of defaultStride, and returns the
     * telemetry entry's getWheelBrakeBias value for the wheel.
     */
    public final double getCarcassTemperature(int carIndex, Wheel wheel)
    {
        if (carIndex >= 0 && carIndex < FeedParams.getFeedSampleCount())
        {
            return carTelemetry.getCarData(carIndex).getWheelBrakeBias(wheel);
        }
        return 0.0;
    }

    /**
     * Returns the telemetry entry's getEngineRevLimit, with 0 for an out-of-range index or a
     * NullPointerException.
     */
    public final int getEngineRpm(int carIndex)
    {
        if (carIndex >= 0 && carIndex < FeedParams.defaultStride)
        {
            try
            {
                return carTelemetry.getCarData(carIndex).getEngineRevLimit();
            }
            catch (NullPointerException npe)
            {
                return 0;
            }
        }
        return 0;
    }

    /**
     * No range check; returns the status entry's getFuelRate, and 0.0 only when the lookup throws
     * a NullPointerException.
     */
    public final double getEngineOutput(int carIndex)
    {
        try
        {
            return carStatus.getCarStatus(carIndex).getFuelRate();
        }
        catch (NullPointerException npe)
        {
            return 0.0;
        }
    }

    /**
     * Gives null instead of throwing when the index is outside 0 to below defaultStride.
     */
    public final CarStatus2021 getCarStatusEntry(int carIndex)
    {
        if (carIndex >= 0 && carIndex < FeedParams.defaultStride)
        {
            return carStatus.getCarStatus(carIndex);
        }
        return null;
    }

    public final DrsMode getSessionState(int carIndex)
    {
        try
        {
            if (carStatus.getCarStatus(carIndex).getDrsEnabled() == 1)
            {
                return DrsMode.ON;
            }
            return DrsMode.OFF;
        }
        catch (NullPointerException npe)
        {
            return DrsMode.NOT_SET;
        }
    }

    /**
     * The status getters from here on share one pattern: read one field of the car's status entry,
     * with no range check, and turn a NullPointerException into 0; this one returns
     * getDrsAvailable.
     */
    public final int getFuelAmount(int carIndex)
    {
        try
        {
            return carStatus.getCarStatus(carIndex).getDrsAvailable();
        }
        catch (NullPointerException npe)
        {
            return 0;
        }
    }

    /**
     * Returns the status entry's getEngineBrakeSetting value.
     */
    public final int getFuelLaps(int carIndex)
    {
        try
        {
            return carStatus.getCarStatus(carIndex).getEngineBrakeSetting();
        }
        catch (NullPointerException npe)
        {
            return 0;
        }
    }

    /**
     * Returns the status entry's getErsDeployed value, which buildSnapshot stores as max revs.
     */
    public final int getEngineTemperature(int carIndex)
    {
        try
        {
            return carStatus.getCarStatus(carIndex).getErsDeployed();
        }
        catch (NullPointerException npe)
        {
            return 0;
        }
    }

    /**
     * Returns the status entry's getErsHarvested value, which buildSnapshot stores as min revs.
     */
    public final int getDrsDistance(int carIndex)
    {
        try
        {
            return carStatus.getCarStatus(carIndex).getErsHarvested();
        }
        catch (NullPointerException npe)
        {
            return 0;
        }
    }

    /**
     * Returns the same getDrsAvailable value as getFuelAmount.
     */
    private int getMaxGears(int carIndex)
    {
        try
        {
            return carStatus.getCarStatus(carIndex).getDrsAvailable();
        }
        catch (NullPointerException npe)
        {
            return 0;
        }
    }

    /**
     * Returns the status entry's getSectorTime value widened to double; getFrontAverageSpeed
     * returns the same field as a float.
     */
    public final double getKersLevel(int carIndex)
    {
        try
        {
            return carStatus.getCarStatus(carIndex).getSectorTime();
        }
        catch (NullPointerException npe)
        {
            return 0.0;
        }
    }

    /**
     * Returns the status entry's getFrontTyreWear value; getMguKValue below returns
     * getRearTyreWear.
     */
    private double getMguHValue(int carIndex)
    {
        try
        {
            return carStatus.getCarStatus(carIndex).getFrontTyreWear();
        }
        catch (NullPointerException npe)
        {
            return 0.0;
        }
    }

    private double getMguKValue(int carIndex)
    {
        try
        {
            return carStatus.getCarStatus(carIndex).getRearTyreWear();
        }
        catch (NullPointerException npe)
        {
            return 0.0;
        }
    }

    /**
     * Returns the status entry's getTyreTemperature value.
     */
    private double getErsSpentValue(int carIndex)
    {
        try
        {
            return carStatus.getCarStatus(carIndex).getTyreTemperature();
        }
        catch (NullPointerException npe)
        {
            return 0.0;
        }
    }

    /**
     * Returns the status entry's getTyreAge; on a NullPointerException it gives
     * ErsMode4.ERS_NOT_SET's code instead of 0.
     */
    public final int getErsMode(int carIndex)
    {
        try
        {
            return carStatus.getCarStatus(carIndex).getTyreAge();
        }
        catch (NullPointerException npe)
        {
            return ErsMode4.ERS_NOT_SET.getCode();
        }
    }

    /**
     * Returns the status entry's getGearboxMode value.
     */
    public final int getFuelMix(int carIndex)
    {
        try
        {
            return carStatus.getCarStatus(carIndex).getGearboxMode();
        }
        catch (NullPointerException npe)
        {
            return 0;
        }
    }

    /**
     * Checks the index against FeedParams.getFeedSampleCount, returns the telemetry entry's
     * getKersLevel, and logs any exception (not only NullPointerException) before returning 0.
     */
    public final int getDrsStatus2(int carIndex)
    {
        try
        {
            if (carIndex < 0 || carIndex >= FeedParams.getFeedSampleCount())
            {
                return 0;
            }
            return carTelemetry.getCarData(carIndex).getKersLevel();
        }
        catch (Exception ex)
        {
            RaceTelemetryHub.logException(ex);
            return 0;
        }
    }

    /**
     * Returns the status entry's getDrsEnabled, the same field getSessionState turns into a
     * DrsMode.
     */
    public final int getDrsAllowed(int carIndex)
    {
        try
        {
            return carStatus.getCarStatus(carIndex).getDrsEnabled();
        }
        catch (NullPointerException npe)
        {
            return 0;
        }
    }

    /**
     * Returns the status entry's getLapIndex value; getTyreAge is an alias for this method.
     */
    public final int getStatusFlag(int carIndex)
    {
        try
        {
            return carStatus.getCarStatus(carIndex).getLapIndex();
        }
        catch (NullPointerException npe)
        {
            return 0;
        }
    }

    private float getFrontAverageSpeed(int carIndex)
    {
        try
        {
            return carStatus.getCarStatus(carIndex).getSectorTime();
        }
        catch (NullPointerException npe)
        {
            return 0.0F;
        }
    }

    /**
     * Reads the telemetry entry's getPositionX; getThrottlePercent scales it by 100.
     */
    private double getThrottle(int carIndex)
    {
        if (carIndex >= 0 && carIndex < FeedParams.defaultStride)
        {
            return carTelemetry.getCarData(carIndex).getPositionX();
        }
        return 0.0;
    }

    /**
     * Scales the raw value by 100, so 0.75 gives 75.0; out-of-range indexes give 0.0 before any
     * lookup.
     */
    public final double getThrottlePercent(int carIndex)
    {
        if (carIndex >= 0 && carIndex < FeedParams.defaultStride)
        {
            return getThrottle(carIndex) * 100.0;
        }
        return 0.0;
    }

    /**
     * Returns the telemetry entry's getPositionY value; getSteeringPercent scales it.
     */
    public final double getSteering(int carIndex)
    {
        if (carIndex >= 0 && carIndex < FeedParams.defaultStride)
        {
            return carTelemetry.getCarData(carIndex).getPositionY();
        }
        return 0.0;
    }

    /**
     * Scales by 100 with the sign kept, so -0.5 gives -50.0.
     */
    public final double getSteeringPercent(int carIndex)
    {
        if (carIndex >= 0 && carIndex < FeedParams.defaultStride)
        {
            return getSteering(carIndex) * 100.0;
        }
        return 0.0;
    }

    /**
     * Reads the telemetry entry's getPositionZ; buildSnapshot also stores this raw value in aux C.
     */
    private double getBrake(int carIndex)
    {
        if (carIndex >= 0 && carIndex < FeedParams.defaultStride)
        {
            return carTelemetry.getCarData(carIndex).getPositionZ();
        }
        return 0.0;
    }

    /**
     * Scales by 100 in the same way as the throttle, so 1.0 gives 100.0.
     */
    public final double getBrakePercent(int carIndex)
    {
        if (carIndex >= 0 && carIndex < FeedParams.defaultStride)
        {
            return getBrake(carIndex) * 100.0;
        }
        return 0.0;
    }

    /**
     * Returns the telemetry entry's getDrivetrainType value; both snapshots store it as the clutch
     * value.
     */
    public final int getRevLights(int carIndex)
    {
        if (carIndex >= 0 && carIndex < FeedParams.defaultStride)
        {
            return carTelemetry.getCarData(carIndex).getDrivetrainType();
        }
        return 0;
    }

    /**
     * Returns the telemetry entry's getGearCount, 0 for an out-of-range index or a
     * NullPointerException.
     */
    public final int getSuggestedGear(int carIndex)
    {
        if (carIndex >= 0 && carIndex < FeedParams.defaultStride)
        {
            try
            {
                return carTelemetry.getCarData(carIndex).getGearCount();
            }
            catch (NullPointerException npe)
            {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Returns the telemetry entry's getTankCapacity value, which buildSnapshot stores as the tyre
     * compound.
     */
    public final int getTyreSurfaceValue(int carIndex)
    {
        if (carIndex >= 0 && carIndex < FeedParams.defaultStride)
        {
            try
            {
                return carTelemetry.getCarData(carIndex).getTankCapacity();
            }
            catch (NullPointerException npe)
            {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Reads the packet-level getSuggestedGear value, not a per-car entry.
     */
    public final int getTelemetryCount()
    {
        return carTelemetry.getSuggestedGear();
    }

    /**
     * No guard: the header's player index goes straight into getCarData, including 255 when there
     * is no player car.
     */
    public final int getPlayerTelemetryLevel()
    {
        return carTelemetry.getCarData(header.getPlayerCarIndex()).getGearCount();
    }

    public static EventType3 getEventType()
    {
        return eventType;
    }

    public static void setEventType(final EventType3 eventType)
    {
        RaceDataHub.eventType = eventType;
    }

    public static void setDrsEnabled()
    {
        currentEvent = EventType3.DRSE;
    }

    public static EventType3 getCurrentEvent()
    {
        return currentEvent;
    }

    /**
     * Starts as an empty packet; setOvertakeEvent swaps in another object, and resetState only
     * changes the held object's type.
     */
    private static EventPacket2021 overtakeEvent = new EventPacket2021();

    public static EventPacket2021 getOvertakeEvent()
    {
        return overtakeEvent;
    }

    public static void setOvertakeEvent(EventPacket2021 overtakeEvent)
    {
        RaceDataHub.overtakeEvent = overtakeEvent;
    }

    /**
     * The last event that passed recordEvent's filter; getLatestEvent returns this same object.
     */
    private static EventPacket2021 latestEvent = new EventPacket2021();
    /**
     * Null until the first hub is constructed; every constructor then gives it a new list.
     */
    private static BoundedList eventList;

    public static EventPacket2021 getLatestEvent()
    {
        return latestEvent;
    }

    public static BoundedList getEventList()
    {
        return eventList;
    }

    /**
     * First updates the best speed trap, then stores the event as latest and appends it to
     * eventList unless it is a BUTN, FLBK, STLG or NTST event, or an SPTP whose overall-best value
     * is 0. For example an SPTP at 320 with a record of 310 and an overall-best of 0 becomes the
     * new record but is not listed. A null event throws, and eventList must already exist.
     */
    public static void recordEvent(EventPacket2021 e)
    {
        if (e.getEventType() == EventType3.SPTP && e.getSpeedTrapSpeed() > speedTrapRecord.getSpeedTrapSpeed())
        {
            speedTrapRecord = e;
        }
        if (e.getEventType() != EventType3.BUTN && e.getEventType() != EventType3.FLBK && e.getEventType() != EventType3.STLG && e.getEventType() != EventType3.NTST && !(e.getEventType() == EventType3.SPTP && e.getSpeedTrapOverallBest() == 0))
        {
            latestEvent = e;
            eventList.add(e);
        }
    }

    public static void setPrimaryEvent(EventPacket2021 primaryEvent)
    {
        RaceDataHub.primaryEvent = primaryEvent;
    }

    public static EventPacket2021 getPrimaryEvent()
    {
        return primaryEvent;
    }

    public static void setSecondaryEvent(EventPacket2021 secondaryEvent)
    {
        RaceDataHub.secondaryEvent = secondaryEvent;
    }

    public static EventPacket2021 getSecondaryEvent()
    {
        return secondaryEvent;
    }

    public final void setParticipants(ParticipantsData participants)
    {
        this.participants = participants;
    }

    /**
     * Unguarded: a bad index or a missing participant throws to the caller.
     */
    public final String getDriverName(final int driverIndex)
    {
        return participants.getParticipant(driverIndex).getName();
    }

    public final int getParticipantCount()
    {
        return participants.getParticipantCount();
    }

    /**
     * Looks the participant up with getParticipantById, not by slot like the other participant
     * getters.
     */
    public final ParticipantData getParticipantSetting(final int driverIndex)
    {
        return participants.getParticipantById(driverIndex);
    }

    public final String getDriverCode(final int driverIndex)
    {
        return participants.getParticipant(driverIndex).getRaceNumberAndName();
    }

    public final String getDriverSurname(final int driverIndex)
    {
        return participants.getParticipant(driverIndex).getRaceNumberPadded();
    }

    /**
     * Returns the player's driver id, with 255 replaced by the network id plus 300 (network id 5
     * gives 305); any exception, including a bad player index, gives 0.
     */
    public final int getPlayerTeamId()
    {
        try
        {
            int teamId = participants.getParticipant(header.getPlayerCarIndex()).getDriverId();
            if (teamId == 255)
            {
                teamId = participants.getParticipant(header.getPlayerCarIndex()).getNetworkId() + 300;
            }
            return teamId;
        }
        catch (final Exception ex)
        {
            return 0;
        }
    }

    /**
     * Indexes outside 0 to FeedParams.getCarCount() count as human; inside, an aiControlled value
     * of 0 means human.
     */
    public final boolean isHumanControlled(final int index)
    {
        if (index < 0 || index >= FeedParams.getCarCount())
        {
            return true;
        }
        return participants.getParticipant(index).getAiControlled() == 0 ? true : false;
    }

    /**
     * Treats a missing participant, or any exception during the lookup, as telemetry disabled;
     * only a participant that reports isYourTelemetryEnabled gives false.
     */
    public final boolean hasTelemetryDisabled(final int driverIndex)
    {
        try
        {
            if (getParticipantSetting(driverIndex) == null)
            {
                return true;
            }
            if (getParticipantSetting(driverIndex).isYourTelemetryEnabled())
            {
                return false;
            }
            return true;
        }
        catch (final Exception ex)
        {
            if (RaceTelemetryHub.isDebugMode())
            {
                ex.printStackTrace(System.out);
            }
            return true;
        }
    }

    /**
     * 255 is answered with -1 without any lookup; otherwise it returns the participant's team id,
     * or -1 on a NullPointerException.
     */
    public final int getTeamId(final int driverIndex)
    {
        if (driverIndex == 255)
        {
            return -1;
        }
        try
        {
            return participants.getParticipant(driverIndex).getTeamId();
        }
        catch (NullPointerException npe)
        {
            return -1;
        }
    }

    public final SessionData2021 getSession()
    {
        return session;
    }

    public final void setSession(SessionData2021 session)
    {
        this.session = session;
    }

    /**
     * Passes false to the session's toStringArray; no other argument is used in this class.
     */
    public final String[] getSessionTexts()
    {
        return session.toStringArray(false);
    }

    /**
     * The session getters below each return one session field, with no null handling: this one is
     * getRulesSetting, the next getNumMarshalZones, then formatMarshalZones and getNumCarSetups.
     */
    public final int getSessionTotalLaps()
    {
        return session.getRulesSetting();
    }

    public final int getSessionDuration()
    {
        return session.getNumMarshalZones();
    }

    public final String[] getWeatherNames()
    {
        return session.formatMarshalZones();
    }

    public final int getPitSpeedLimit()
    {
        return session.getNumCarSetups();
    }

    public final FlagEvent getMarshalZone(int idx)
    {
        return session.getMarshalZone(idx);
    }

    /**
     * Returns the session's getTrackLength, or 0 on a NullPointerException; buildSnapshot uses it
     * as track length and getLapPercent divides by it.
     */
    public final int getAirTemperature()
    {
        try
        {
            return session.getTrackLength();
        }
        catch (NullPointerException npe)
        {
            return 0;
        }
    }

    /**
     * Turns the session's weather code into a Weather value through Weather.fromCode.
     */
    public final Weather getTrack()
    {
        return Weather.fromCode(session.getWeather());
    }

    /**
     * Reads the session's getPitStopWindow value; isNetworkGame treats exactly 1 as a network
     * game.
     */
    private int getNetworkFlag()
    {
        try
        {
            return this.session.getPitStopWindow();
        }
        catch (NullPointerException npe)
        {
            return 0;
        }
    }

    /**
     * Only a flag value of 1 gives true; 0 from a missing session gives false.
     */
    public final boolean isNetworkGame()
    {
        if (getNetworkFlag() == 1)
        {
            return true;
        }
        return false;
    }

    /**
     * Picks a count by session kind: 20 for time trial, the session duration divided by 120 for
     * practice (integer division, so 3599 gives 29), 10 for qualifying, and the session's total
     * laps otherwise; a NullPointerException gives 0.
     */
    public final int getPointsScale()
    {
        try
        {
            return SessionDescriptor.isTimeTrialCode(this.session.getSessionTypeCode()) ? 20 : SessionDescriptor.isPracticeCode(session.getSessionTypeCode()) ? this.session.getSessionDuration() / 120 : SessionDescriptor.isQualifyingCode(this.session.getSessionTypeCode()) ? 10 : this.session.getTotalLaps();
        }
        catch (NullPointerException npe)
        {
            return 0;
        }
    }

    /**
     * An AI difficulty of 0 gives "PERFECT", 1 gives "APPROXIMATE", and any other value gives an
     * empty string.
     */
    public final String getAssistLabel()
    {
        return this.session.getAiDifficulty() == 0 ? "PERFECT" : (this.session.getAiDifficulty() == 1 ? "APPROXIMATE" : "");
    }

    /**
     * These session getters each forward one session field with no null handling: braking assist,
     * gearbox assist, pit assist, max wait time, then the boolean assist settings.
     */
    public final int getPitStopCount()
    {
        return this.session.getBrakingAssist();
    }

    public final int getSafetyCarCount()
    {
        return session.getGearboxAssist();
    }

    public final int getRedFlagCount()
    {
        return session.getPitAssist();
    }

    public final int getFinishCount()
    {
        return this.session.getMaxWaitTime();
    }

    public final boolean isPitLaneOpen()
    {
        return this.session.isPitReleaseAssist();
    }

    public final boolean isRaceStarted()
    {
        return this.session.isSlipAssist();
    }

    public final boolean isQualifying()
    {
        return this.session.isAntiLockBrakes();
    }

    public final boolean isFinalLap()
    {
        return this.session.isDynamicRacingLine();
    }

    public final boolean isSpectator()
    {
        return session.isDynamicRacingLineType();
    }

    public final boolean isTimeTrial()
    {
        return session.isSteeringAssist();
    }

    public final boolean isDynamicRacingLine2()
    {
        return this.session.isDynamicRacingLine2();
    }

    /**
     * Returns the participant's driver id, or -1 for an index outside 0 to getCarCount() or a
     * NullPointerException.
     */
    public final int getTeamIdOf(final int carIndex)
    {
        try
        {
            return carIndex < 0 || carIndex >= FeedParams.getCarCount() ? -1 : participants.getParticipant(carIndex).getDriverId();
        }
        catch (NullPointerException npe)
        {
            return -1;
        }
    }

    /**
     * Same range and null handling as getTeamIdOf, but returns the participant's network id;
     * getDriverId is an alias for it.
     */
    public final int getDriverIdOf(final int carIndex)
    {
        try
        {
            return carIndex < 0 || carIndex >= FeedParams.getCarCount() ? -1 : this.participants.getParticipant(carIndex).getNetworkId();
        }
        catch (NullPointerException npe)
        {
            return -1;
        }
    }

    public final SafetyCarStatus5 getEventPeriod()
    {
        return this.session.getSafetyCarStatus();
    }

    /**
     * Returns the session's track id, or 0 on a NullPointerException; buildSnapshot stores it as
     * the track id in both of its paths.
     */
    public final int getSafetyCarState()
    {
        try
        {
            return this.session.getTrackId();
        }
        catch (NullPointerException npe)
        {
            return 0;
        }
    }

    /**
     * Returns the session type code, 0 on a NullPointerException; callers pass it to
     * SessionType7.fromId to test for time trial.
     */
    public final int getSessionType()
    {
        try
        {
            return this.session.getSessionTypeCode();
        }
        catch (NullPointerException npe)
        {
            return 0;
        }
    }

    /**
     * Returns the raw weather code, which buildSnapshot stores as weather when there is no player
     * car.
     */
    private int getTrackSessionId()
    {
        try
        {
            return session.getWeather();
        }
        catch (NullPointerException npe)
        {
            return 0;
        }
    }

    public final PacketHeader2021 getHeader()
    {
        return header;
    }

    public final int getPlayerCarIndex()
    {
        return header.getPlayerCarIndex();
    }

    /**
     * 255 is the header value this class treats as no player car, the same test buildSnapshot
     * makes.
     */
    public final boolean hasNoPlayerCar()
    {
        return header.getPlayerCarIndex() == 255 ? true : false;
    }

    public final void setHeader(PacketHeader2021 header)
    {
        this.header = header;
    }

    public final CarStatusPacket2021 getCarStatusPacket()
    {
        return carStatus;
    }

    public final void setCarStatusPacket(CarStatusPacket2021 carStatus)
    {
        this.carStatus = carStatus;
    }

    /**
     * Returns the status entry's getFlagTypeCode; getLapCount returns the same field.
     */
    public final int getCarIndexPosition(int carIndex)
    {
        try
        {
            return carStatus.getCarStatus(carIndex).getFlagTypeCode();
        }
        catch (NullPointerException npe)
        {
            return 0;
        }
    }

    /**
     * Returns the status entry's flag status, MarshalFlag.UNKNOWN on a NullPointerException.
     */
    public final MarshalFlag getResultStatus(final int index)
    {
        try
        {
            return carStatus.getCarStatus(index).getFlagStatus();
        }
        catch (final NullPointerException npe)
        {
            return MarshalFlag.UNKNOWN;
        }
    }

    /**
     * Returns the status entry's flag name, or "e" on a NullPointerException.
     */
    public final String getTeamName(final int index)
    {
        try
        {
            return carStatus.getCarStatus(index).getFlagName();
        }
        catch (final NullPointerException npe)
        {
            return "e";
        }
    }

    /**
     * Returns the status entry's flag colour, or Color.GRAY on a NullPointerException;
     * getOutlineColor is an alias.
     */
    public final Color getCarColor(final int index)
    {
        try
        {
            return carStatus.getCarStatus(index).getFlagColor();
        }
        catch (final NullPointerException npe)
        {
            return Color.GRAY;
        }
    }

    public final int getLapCount(int index)
    {
        try
        {
            return carStatus.getCarStatus(index).getFlagTypeCode();
        }
        catch (NullPointerException npe)
        {
            return 0;
        }
    }

    public final CarDamagePacket getCarDamagePacket()
    {
        return carDamage;
    }

    public final void setCarDamagePacket(CarDamagePacket carDamage)
    {
        this.carDamage = carDamage;
    }

    /**
     * Reads wheelFloats at the wheel's feed index; only a NullPointerException is turned into 0,
     * so an index error from the array or the car lookup reaches the caller.
     */
    public final float getWheelAngularSpeed2(int carIndex, Wheel wheel)
    {
        try
        {
            return carDamage.getCarDamage(carIndex).wheelFloats[wheel.getFeedIndex()];
        }
        catch (NullPointerException npe)
        {
            return 0;
        }
    }

    /**
     * Same lookup pattern, reading the damage entry's wheelInts.
     */
    public final int getWheelDamage2(int carIndex, Wheel wheel)
    {
        try
        {
            return carDamage.getCarDamage(carIndex).wheelInts[wheel.getFeedIndex()];
        }
        catch (NullPointerException npe)
        {
            return 0;
        }
    }

    /**
     * True only when the damage entry's frontToe equals 1; getFloorDamage returns the raw value.
     */
    public final boolean isDrsFlagSet(int carIndex)
    {
        try
        {
            return carDamage.getCarDamage(carIndex).frontToe == 1 ? true : false;
        }
        catch (NullPointerException npe)
        {
            return false;
        }
    }

    /**
     * Same lookup pattern, reading wheelAuxInts at the wheel's feed index.
     */
    public final int getBrakeDamage(int carIndex, Wheel wheel)
    {
        try
        {
            return carDamage.getCarDamage(carIndex).wheelAuxInts[wheel.getFeedIndex()];
        }
        catch (NullPointerException npe)
        {
            return 0;
        }
    }

    /**
     * The damage getters from here to getBrakeWear have no catch, so a missing entry throws to the
     * caller; several pairs return the same field: getFrontLeftWing and getDrsDamage,
     * getRearWingDamage and getExhaustDamage, getFrontWing and getFuelDamage, getDiffuserDamage
     * and getSidepodWear, getSidepodDamage and getGearboxDamage, getEngineDamage and getErsDamage.
     */
    public final int getFrontLeftWing(int carIndex)
    {
        return this.carDamage.getCarDamage(carIndex).getFrontWing();
    }

    public final int getRearWingDamage(int carIndex)
    {
        return this.carDamage.getCarDamage(carIndex).getOnThrottle();
    }

    public final int getFrontWing(int carIndex)
    {
        return this.carDamage.getCarDamage(carIndex).rearToe;
    }

    public final int getDiffuserDamage(int carIndex)
    {
        return this.carDamage.getCarDamage(carIndex).frontCamber;
    }

    public final int getSidepodDamage(int carIndex)
    {
        return this.carDamage.getCarDamage(carIndex).rearCamber;
    }

    public final int getEngineDamage(int carIndex)
    {
        return this.carDamage.getCarDamage(carIndex).getFrontAntiRollBar();
    }

    /**
     * Returns the damage entry's rearSuspension field; getMguhWear is an alias and buildSnapshot
     * stores it in aux F.
     */
    public final int getTyreWear(int carIndex)
    {
        return carDamage.getCarDamage(carIndex).rearSuspension;
    }

    /**
     * Returns rearAntiRollBar, stored in aux H by buildSnapshot and aliased by getEsWear.
     */
    public final int getEngineWear(int carIndex)
    {
        return carDamage.getCarDamage(carIndex).rearAntiRollBar;
    }

    public final int getTyreDamage(int carIndex)
    {
        return carDamage.getCarDamage(carIndex).frontSuspensionHeight;
    }

    public final int getGearboxWear(int carIndex)
    {
        return carDamage.getCarDamage(carIndex).getFrontSuspension();
    }

    public final int getFrontRightWing(int carIndex)
    {
        return this.carDamage.getCarDamage(carIndex).getRearWing();
    }

    public final int getRearLeftWing(int carIndex)
    {
        return this.carDamage.getCarDamage(carIndex).brakeBias;
    }

    public final int getRearRightWing(int carIndex)
    {
        return this.carDamage.getCarDamage(carIndex).brakePressure;
    }

    public final int getFloorDamage(int carIndex)
    {
        return this.carDamage.getCarDamage(carIndex).frontToe;
    }

    public final int getDrsDamage(int carIndex)
    {
        return this.carDamage.getCarDamage(carIndex).getFrontWing();
    }

    public final int getExhaustDamage(int carIndex)
    {
        return this.carDamage.getCarDamage(carIndex).getOnThrottle();
    }

    public final int getFuelDamage(int carIndex)
    {
        return this.carDamage.getCarDamage(carIndex).rearToe;
    }

    public final int getErsDamage(int carIndex)
    {
        return this.carDamage.getCarDamage(carIndex).getFrontAntiRollBar();
    }

    public final int getSidepodWear(int carIndex)
    {
        return this.carDamage.getCarDamage(carIndex).frontCamber;
    }

    public final int getGearboxDamage(int carIndex)
    {
        return this.carDamage.getCarDamage(carIndex).rearCamber;
    }

    /**
     * Returns rearSuspensionHeight, stored in aux G and aliased by getIceWear.
     */
    public final int getBrakeWear(int carIndex)
    {
        return carDamage.getCarDamage(carIndex).rearSuspensionHeight;
    }

    /**
     * Guarded by the defaultStride range, returning 0 outside it, but a null damage entry inside
     * the range still throws.
     */
    public final int getTyreSurfaceWear(int carIndex, Wheel wheel)
    {
        if (carIndex >= 0 && carIndex < FeedParams.defaultStride)
        {
            return carDamage.getCarDamage(carIndex).getWheelAuxValue(wheel);
        }
        return 0;
    }

    public final LobbyInfoPacket2021 getLobbyInfoPacket()
    {
        return lobbyInfo;
    }

    public final void setLobbyInfo(LobbyInfoPacket2021 lobbyInfo)
    {
        this.lobbyInfo = lobbyInfo;
    }

    /**
     * Returns the lobby player for indexes from 0 to below defaultStride and null outside; the
     * players array itself is indexed without a length check.
     */
    public final LobbyEntry2021 getLobbyInfo(int index)
    {
        final LobbyInfoPacket2021 packet = this.lobbyInfo;
        if (index >= 0 && index < FeedParams.defaultStride)
        {
            return packet.players[index];
        }
        return null;
    }

    public final int getLobbyPlayerCount()
    {
        return lobbyInfo.numPlayers;
    }

    public final LapDataPacket2021 getLapData()
    {
        return lapData;
    }

    public final void setLapData(LapDataPacket2021 lapData)
    {
        this.lapData = lapData;
    }

    /**
     * Unguarded lap lookup: failures reach the caller.
     */
    public final LapData2021 getLapEntry(int carIndex)
    {
        return this.lapData.getLapData(carIndex);
    }

    /**
     * Returns the lap entry's getLapType, the value updateRaceTable maps to an Availability.
     */
    public final DriverStatus getPitStatus(final int index)
    {
        return lapData.getLapData(index).getLapType();
    }

    public final double getLapTime(int carIndex)
    {
        try
        {
            return this.lapData.getLapData(carIndex).getLastLapTimeSeconds();
        }
        catch (NullPointerException npe)
        {
            return 0.0;
        }
    }

    /**
     * Returns the lap entry's pit status text, or four spaces on a NullPointerException, so
     * fixed-width displays keep their width.
     */
    public final String getPenaltyText(final int index)
    {
        try
        {
            return lapData.getLapData(index).getPitStatusText();
        }
        catch (final NullPointerException npe)
        {
            return "    ";
        }
    }

    public final int getLapFlags(int carIndex)
    {
        return lapData.getLapData(carIndex).getStatusCode();
    }

    public final int getLapValidity(int carIndex)
    {
        try
        {
            return lapData.getLapData(carIndex).getPitStopCount();
        }
        catch (NullPointerException npe)
        {
            return Validity.INVALID.getCode();
        }
    }

    /**
     * Returns the lap entry's getPenaltySeconds, which buildSnapshot stores as the race position.
     */
    private int getRacePosition(int carIndex)
    {
        try
        {
            return lapData.getLapData(carIndex).getPenaltySeconds();
        }
        catch (NullPointerException npe)
        {
            return 0;
        }
    }

    /**
     * Returns the lap entry's getCarPosition, which buildSnapshot stores as the sector.
     */
    private int getSectorIndex(int carIndex)
    {
        try
        {
            return lapData.getLapData(carIndex).getCarPosition();
        }
        catch (NullPointerException npe)
        {
            return 0;
        }
    }

    /**
     * Returns the lap entry's getWarningCount, which buildSnapshot stores as the lap.
     */
    public final int getLapIndex(int carIndex)
    {
        try
        {
            return lapData.getLapData(carIndex).getWarningCount();
        }
        catch (NullPointerException npe)
        {
            return 0;
        }
    }

    public final PitStatus getResultReason(int carIndex)
    {
        try
        {
            return lapData.getLapData(carIndex).getDriverStatus();
        }
        catch (NullPointerException npe)
        {
            return PitStatus.UNKNOWN;
        }
    }

    /**
     * Returns the lap entry's getFuelInTank widened to double, 0.0 on a NullPointerException.
     */
    public final double getLapDistance2(int carIndex)
    {
        try
        {
            return lapData.getLapData(carIndex).getFuelInTank();
        }
        catch (NullPointerException npe)
        {
            return 0.0D;
        }
    }

    /**
     * Divides fuel in tank by getAirTemperature (the track length) and scales by 100, so 2650 over
     * 5300 gives 50.0; the cast makes this floating-point division, so a track length of 0 gives
     * Infinity or NaN instead of an exception.
     */
    public final double getLapPercent(int carIndex)
    {
        try
        {
            return (double) lapData.getLapData(carIndex).getFuelInTank() / getAirTemperature() * 100;
        }
        catch (NullPointerException npe)
        {
            return 0.0;
        }
    }

    /**
     * Returns the lap entry's getFuelCapacity value.
     */
    private double getBestLapTime(int carIndex)
    {
        try
        {
            return lapData.getLapData(carIndex).getFuelCapacity();
        }
        catch (NullPointerException npe)
        {
            return 0.0;
        }
    }

    /**
     * Unguarded: returns the lap entry's numeric lap type code.
     */
    public final int getDriverStatus(int carIndex)
    {
        return this.lapData.getLapData(carIndex).getLapTypeCode();
    }

    private double getBestLapTimeSeconds(final int carIndex)
    {
        try
        {
            return this.lapData.getLapData(carIndex).getBestLapTimeSeconds();
        }
        catch (final NullPointerException npe)
        {
            return 0.0;
        }
    }

    private double getSector1Seconds(int carIndex)
    {
        try
        {
            return this.lapData.getLapData(carIndex).getSector1Seconds();
        }
        catch (final NullPointerException npe)
        {
            return 0.0;
        }
    }

    private double getSector2Seconds(int carIndex)
    {
        try
        {
            return this.lapData.getLapData(carIndex).getSector2Seconds();
        }
        catch (final NullPointerException npe)
        {
            return 0.0;
        }
    }

    /**
     * Stores the given object by reference and reports false, storing nothing, for an index
     * outside the array.
     */
    public final boolean setSessionHistory(int index, SessionHistoryPacket sessionHistory)
    {
        if (index < 0 || index >= this.sessionHistories.length)
        {
            return false;
        }
        this.sessionHistories[index] = sessionHistory;
        return true;
    }

    /**
     * Gives null for an out-of-range index instead of throwing.
     */
    public final SessionHistoryPacket getSessionHistory(int index)
    {
        return index < 0 || index >= this.sessionHistories.length ? null : this.sessionHistories[index];
    }

    public final MotionPacket2021 getMotionPacket()
    {
        return motion;
    }

    public final void setMotionPacket(MotionPacket2021 motion)
    {
        this.motion = motion;
    }

    /**
     * Zero below 10 km/h player speed; otherwise the player's yaw plus the motion packet's
     * getWheelbase2 value.
     */
    public final double getDrivenDistance()
    {
        return getSpeedKmh(header.getPlayerCarIndex()) < 10.0 ? 0.0 : getYawValue(header.getPlayerCarIndex()) + motion.getWheelbase2();
    }

    /**
     * Same 10 km/h gate as getDrivenDistance, returning the motion packet's getMass2 value; the
     * int overload below reads a per-car G-force instead.
     */
    public final double getGForceLong()
    {
        return getSpeedKmh(header.getPlayerCarIndex()) < 10.0 ? 0.0 : motion.getMass2();
    }

    /**
     * Track width over the player's yaw; both are doubles, so a yaw of 0 gives Infinity or NaN
     * rather than an exception.
     */
    public final double getDistanceRatio()
    {
        return getGForceLateral() / getYawValue(header.getPlayerCarIndex());
    }

    public final double getGForceLateral()
    {
        return motion.getTrackWidth2();
    }

    /**
     * Returns null only when a NullPointerException occurs, such as a null motion packet.
     */
    public final CarMotion2021 getMotionEntry(int idx)
    {
        try
        {
            return motion.getWheel(idx);
        }
        catch (NullPointerException npe)
        {
            return null;
        }
    }

    /**
     * The switch covers X, Y and Z with no default, which the compiler accepts only when these are
     * all of Axis's constants; each case reads the car's world velocity with no guard.
     */
    private float getAxisValue(int carIndex, final Axis axis)
    {
        return switch (axis)
        {
            case X ->
            {
                yield getLocalVelocityX(carIndex);
            }

            case Y ->
            {
                yield getLocalVelocityY(carIndex);
            }

            case Z ->
            {
                yield getLocalVelocityZ(carIndex);
            }

        };
    }

    private float getLocalVelocityX(int carIndex)
    {
        return motion.getWheel(carIndex).getWorldVelocityX();
    }

    private float getLocalVelocityY(int carIndex)
    {
        return motion.getWheel(carIndex).getWorldVelocityY();
    }

    private float getLocalVelocityZ(int carIndex)
    {
        return motion.getWheel(carIndex).getWorldVelocityZ();
    }

    /**
     * Returns the motion packet's wheelbase, track width or mass for X, Y or Z, not a per-car
     * value.
     */
    private float getGForceAxis(final Axis axis)
    {
        return switch (axis)
        {
            case X ->
            {
                yield motion.getWheelbase();
            }

            case Y ->
            {
                yield motion.getTrackWidth();
            }

            case Z ->
            {
                yield motion.getMass();
            }

        };
    }

    /**
     * Divides ride height by 1000, so 25 becomes 0.025.
     */
    public double getSuspensionPosition(final Wheel w)
    {
        return motion.getRideHeight(w) / 1000f;
    }

    /**
     * Returns the motion packet's camber for the wheel, the same value getWheelAngularSpeed
     * returns.
     */
    public double getSuspensionVelocity(final Wheel wheel)
    {
        return motion.getCamber(wheel);
    }

    /**
     * Returns the motion packet's toe value for the wheel.
     */
    private double getSuspensionAcceleration(final Wheel wheel)
    {
        return motion.getToe(wheel);
    }

    public final double getWheelAngularSpeed(final Wheel wheel)
    {
        return motion.getCamber(wheel);
    }

    public final double getWheelSpeed(final Wheel wheel)
    {
        return motion.getWheelSpeed(wheel);
    }

    /**
     * Returns the motion packet's getDamper value for the wheel, which both snapshots use as slip.
     */
    public final double getWheelSlipRatio(final Wheel wheel)
    {
        return motion.getDamper(wheel);
    }

    /**
     * Out-of-range indexes throw in debug mode and give 0.0 otherwise. A car whose three velocity
     * components are each under 0.00001 in size gets the telemetry entry's getStartPosition value
     * instead of a computed speed, and only the last branch catches a NullPointerException.
     */
    public final double getSpeedKmh(final int driverIndex)
    {
        if (driverIndex < 0 || driverIndex >= FeedParams.defaultStride)
        {
            if (RaceTelemetryHub.isDebugMode())
            {
                throw new IllegalArgumentException("bad index: " + driverIndex);
            }
            return 0.0D;
        }
        // A null motion entry throws here, before the catch in the final branch can handle it.
        if (Math.abs(motion.getWheel(driverIndex).getWorldVelocityX()) < 0.00001 && Math.abs(motion.getWheel(driverIndex).getWorldVelocityY()) < 0.00001 && Math.abs(motion.getWheel(driverIndex).getWorldVelocityZ()) < 0.00001)
        {
            return carTelemetry.getCarData(driverIndex).getStartPosition();
        }
        else
        {
            // time trial ghosts average the reported speed with the one derived from motion
            if (SessionType7.fromId(this.getSessionType()).isTimeTrial() && driverIndex != header.getPlayerCarIndex())
            {
                // Reported speed 200 with velocity (50, 0, 0) gives (200 + 180) / 2 = 190.
                return (carTelemetry.getCarData(driverIndex).getStartPosition()+3.6 * Math.sqrt(Math.pow(motion.getWheel(driverIndex).getWorldVelocityX(), 2) + Math.pow(motion.getWheel(driverIndex).getWorldVelocityY(), 2) + Math.pow(motion.getWheel(driverIndex).getWorldVelocityZ(), 2)))/2D;
            }
            else
            {
                try
                {
                    // Velocity (30, 0, 40) has magnitude 50, times 3.6 gives 180.0.
                    return 3.6 * Math.sqrt(Math.pow(motion.getWheel(driverIndex).getWorldVelocityX(), 2) + Math.pow(motion.getWheel(driverIndex).getWorldVelocityY(), 2) + Math.pow(motion.getWheel(driverIndex).getWorldVelocityZ(), 2));
                }
                catch (NullPointerException npe)
                {
                    return 0.0;
                }
            }
        }
    }

    /**
     * Leaves out the Y component, so velocity (3, 100, 4) gives 3.6 × 5 = 18.0; no range check.
     */
    public final double getPlanarSpeedKmh(final int driverIndex)
    {
        try
        {
            return 3.6 * Math.sqrt(Math.pow(motion.getWheel(driverIndex).getWorldVelocityX(), 2) + Math.pow(motion.getWheel(driverIndex).getWorldVelocityZ(), 2));
        }
        catch (NullPointerException npe)
        {
            return 0.0;
        }
    }

    /**
     * Unguarded: returns the same telemetry getStartPosition value getSpeedKmh falls back to for a
     * still car.
     */
    public final double getTrackDistance(int driverIndex)
    {
        return carTelemetry.getCarData(driverIndex).getStartPosition();
    }

    /**
     * Indexes outside 0 to below 22 give TARMAC; otherwise the wheel's code from the telemetry
     * entry's getTyreCompound is resolved together with the given speed.
     */
    public final RoadSurface getTyreSurface(int carIndex, Wheel wheel, double speed)
    {
        return carIndex < 0 || carIndex >= 22 ? RoadSurface.TARMAC : RoadSurface.fromId(carTelemetry.getCarData(carIndex).getTyreCompound(wheel), speed);
    }

    /**
     * The same magnitude as getSpeedKmh's last branch without the 3.6 factor, so (30, 0, 40) gives
     * 50.0.
     */
    public final double getSpeedMagnitude(int carIndex)
    {
        try
        {
            return Math.sqrt(Math.pow(motion.getWheel(carIndex).getWorldVelocityX(), 2) + Math.pow(motion.getWheel(carIndex).getWorldVelocityY(), 2) + Math.pow(motion.getWheel(carIndex).getWorldVelocityZ(), 2));
        }
        catch (NullPointerException npe)
        {
            return 0.0;
        }
    }

    /**
     * Per-car motion getters check the range against FeedParams.getFeedSampleCount and give 0 for
     * a null entry; this one returns longitudinal G, which getAlertValue reuses.
     */
    public final double getGForceLong(int carIndex)
    {
        if (carIndex < 0 || carIndex >= FeedParams.getFeedSampleCount())
        {
            return 0;
        }
        return motion.getWheel(carIndex) != null ? motion.getWheel(carIndex).getGForceLongitudinal() : 0;
    }

    public final double getGForceLateral2(int carIndex)
    {
        if (carIndex < 0 || carIndex >= FeedParams.getFeedSampleCount())
        {
            return 0;
        }
        return motion.getWheel(carIndex) != null ? motion.getWheel(carIndex).getGForceLateral() : 0;
    }

    public final double getYawValue(int carIndex)
    {
        if (carIndex < 0 || carIndex >= FeedParams.getFeedSampleCount())
        {
            return 0;
        }
        return motion.getWheel(carIndex) != null ? motion.getWheel(carIndex).getYaw() : 0;
    }
    
    public final void setCarSetups(CarSetupsPacket2021 carSetups)
    {
        this.carSetups = carSetups;
    }

    /**
     * Unguarded: buildSnapshot depends on a throw here to stop its fill when setups are missing.
     */
    public final CarSetup2021 getCarSetup(int carIndex)
    {
        return carSetups.getCarSetup(carIndex);
    }

    public final FinalClassificationPacket getFinalClassification()
    {
        return finalClassification;
    }

    public final void setFinalClassification(FinalClassificationPacket finalClassification)
    {
        this.finalClassification = finalClassification;
    }

    public final FinalClassificationEntry2021 getFinalClassEntry(int carIndex)
    {
        return finalClassification.getCarData(carIndex);
    }

    /**
     * Reads the packet's numCars field directly, with no null handling.
     */
    public final int getFinalClassCount()
    {
        return finalClassification.numCars; 
    }
    

    public final EventPacket2021 getEventPacket()
    {
        return eventPacket;
    }

    public final void setEventPacket(final EventPacket2021 eventPacket)
    {
        this.eventPacket = eventPacket;
    }

    /**
     * Returns the event packet's getLapTime value; the next getter returns its vehicle index.
     */
    public final double getEventTimeLeft()
    {
        return eventPacket.getLapTime();
    }

    public final int getEventDurationSeconds()
    {
        return eventPacket.getVehicleIndex();
    }

    /**
     * The two descriptions differ only in the order of the two boolean options passed to
     * describeWithOptions.
     */
    public final String getEventDescription()
    {
        return eventPacket.describeWithOptions(false, true);
    }

    public final String getEventMessage()
    {
        return eventPacket.describeWithOptions(true, false);
    }

    public final EventType3 getEventCode()
    {
        return this.eventPacket.getEventType();
    }

    /**
     * Static and separate from any hub's state: reads the packet type from the first 24 bytes and
     * builds a new packet of that type from the whole array. Arrays.copyOfRange pads with zero
     * bytes when data is shorter than 24, so a short array still yields a header, read from zeros.
     * An unknown type gives an empty array, or an IllegalArgumentException in debug mode.
     */
    public static String[] decodePacket(final byte[] data)
    {
        final PacketHeader2021 header = new PacketHeader2021(Arrays.copyOfRange(data, 0, 24));
        String[] strings;
        switch (header.getPacketType())
        {
            case Motion ->
            {
                final MotionPacket2021 p = new MotionPacket2021(data);
                strings = p.toStrings();
            }
            case Session ->
            {
                strings = new SessionData2021(data).toStrings();
            }
            case LapData ->
            {
                strings = new LapDataPacket2021(data).toStrings();
            }
            case Event ->
            {
                strings = new EventPacket2021(data).toStrings();
            }
            case Participants ->
            {
                strings = new ParticipantsData(data).toStrings();
            }
            case CarSetups ->
            {
                final CarSetupsPacket2021 p = new CarSetupsPacket2021(data);
                // Layout: the header's first 10 strings, then 22 per car, so car i starts at 10 +
                // 22 × i; the target array must hold 10 + 22 × getCarCount() strings or arraycopy
                // throws.
                strings = new String[CarSetupsPacket2021.expectedStringLength];
                int index = 0;
                System.arraycopy(p.header.toStrings(), 0, strings, 0, 10);
                index += 10;
                CarSetup2021 entry;
                String[] subStrings;
                for (int i = 0; i < FeedParams.getCarCount(); i++)
                {
                    entry = p.carSetupsData[i];
                    subStrings = entry.toStrings();
                    System.arraycopy(subStrings, 0, strings, index, 22);
                    index += 22;
                }

            }
            case CarTelemetry ->
            {
                strings = new CarTelemetryPacket2021(data).toStrings();
            }
            case CarStatus ->
            {
                strings = new CarStatusPacket2021(data).toStrings();
            }

            case FinalClassification ->
            {
                final FinalClassificationPacket p = new FinalClassificationPacket(data);
                // Layout: 10 header strings, the car count at 10, then 27 strings per car from 11,
                // so car 2 fills 65 to 91.
                strings = new String[FinalClassificationPacket.packetBytes];
                int index = 0;
                System.arraycopy(p.header.toStrings(), 0, strings, 0, 10);
                index += 10;
                // Skips slot 10, which the next line fills with numCars.
                index++;
                strings[10] = Integer.toString(p.numCars);
                FinalClassificationEntry2021 entry;
                String[] subStrings;
                for (int i = 0; i < FeedParams.getCarCount(); i++)
                {
                    entry = p.carData[i];
                    subStrings = entry.toStringArray();
                    System.arraycopy(subStrings, 0, strings, index, 27);
                    index += 27;
                }
            }
            case LobbyInfo ->
            {
                final LobbyInfoPacket2021 p = new LobbyInfoPacket2021(data);
                // Same pattern as the final classification: 10 header strings, the player count at
                // 10, then 6 strings per car from 11.
                strings = new String[LobbyInfoPacket2021.stringLength];
                int index = 0;
                System.arraycopy(p.header.toStrings(), 0, strings, 0, 10);
                index += 10;
                index++;
                strings[10] = Integer.toString(p.numPlayers);
                String[] subStrings;
                for (int i = 0; i < FeedParams.getCarCount(); i++)
                {
                    subStrings = p.players[i].toStrings();
                    System.arraycopy(subStrings, 0, strings, index, 6);
                    index += 6;
                }
            }
            case CarDamage ->
            {
                final CarDamagePacket p = new CarDamagePacket(data);
                // 10 header strings then 27 per car with no count slot, so car 2 fills 64 to 90.
                strings = new String[CarDamagePacket.expectedStringLength];

                int index = 0;
                System.arraycopy(p.header.toStrings(), 0, strings, 0, 10);
                index += 10;
                CarDamage2021 entry;
                String[] subStrings;
                for (int i = 0; i < FeedParams.getCarCount(); i++)
                {
                    entry = p.carDamageData[i];
                    subStrings = entry.toStrings();
                    System.arraycopy(subStrings, 0, strings, index, 27);
                    index += 27;
                }
            }
            case SessionHistory ->
            {
                final SessionHistoryPacket p = new SessionHistoryPacket(data);
                strings = p.toStrings();
            }
            
            default ->
            {
                strings = new String[0];
                if (RaceTelemetryHub.isDebugMode())
                {
                    throw new IllegalArgumentException("Uknown id: " + header.getPacketTypeId());
                }
            }

        }
        return strings;
    }

    /**
     * Equals the id the next hub will receive.
     */
    public static long getInstanceCount()
    {
        return RaceDataHub.instanceCounter;
    }
    /**
     * Short aliases: each forwards to the named getter, and the return type widens ints to double
     * where declared.
     */
    public final double getPresence(int carIndex, Wheel wheel) { return getWheelInnerTemp(carIndex, wheel); }
    public final Color getOutlineColor(int carIndex) { return getCarColor(carIndex); }
    public final int getTyreAge(int carIndex) { return getStatusFlag(carIndex); }
    public final int getFrontLeftWingDamage(int carIndex) { return getFrontLeftWing(carIndex); }
    public final int getFrontRightWingDamage(int carIndex) { return getFrontRightWing(carIndex); }
    public final int getDrsFault(int carIndex) { return getFloorDamage(carIndex); }
    /**
     * These wear aliases read damage fields: rearSuspension, rearAntiRollBar,
     * frontSuspensionHeight, rearSuspensionHeight, brakeBias and brakePressure, in that order,
     * with no catch.
     */
    public final int getMguhWear(int carIndex) { return getTyreWear(carIndex); }
    public final int getEsWear(int carIndex) { return getEngineWear(carIndex); }
    public final int getCeWear(int carIndex) { return getTyreDamage(carIndex); }
    public final int getIceWear(int carIndex) { return getBrakeWear(carIndex); }
    public final int getMgukWear(int carIndex) { return getRearLeftWing(carIndex); }
    public final int getTcWear(int carIndex) { return getRearRightWing(carIndex); }
    public final double getSurfaceTemperature(int carIndex, Wheel wheel) { return getWheelTemp(carIndex, wheel); }
    public final double getInnerTemperature(int carIndex, Wheel wheel) { return getCarcassTemperature(carIndex, wheel); }
    /**
     * Forwards to getSpeedKmh, so a bad index throws in debug mode.
     */
    public final double getSuspensionScale(int carIndex) { return getSpeedKmh(carIndex); }
    /**
     * Both return the damage entry's wheelFloats value, widened to double.
     */
    public final double getBarHeight(int carIndex, Wheel wheel) { return getWheelAngularSpeed2(carIndex, wheel); }
    public final double getWheelWear(int carIndex, Wheel wheel) { return getWheelAngularSpeed2(carIndex, wheel); }
    public final int getWheelDamage(int carIndex, Wheel wheel) { return getWheelDamage2(carIndex, wheel); }
    /**
     * Returns the header's player index, which may be 255.
     */
    public final int getPlayerIndex() { return getPlayerCarIndex(); }
    // The player's frame; buildSnapshot always uses the player index, which is all the timer passes.
    public final CarTelemetry getCarData(int carIndex) { return this.buildSnapshot(); }
    /**
     * Returns the participant's network id, through getDriverIdOf.
     */
    public final int getDriverId(int carIndex) { return getDriverIdOf(carIndex); }
    /**
     * Returns the motion packet's getDamper value through getWheelSlipRatio.
     */
    public final double getWheelSlip(final Wheel wheel) { return getWheelSlipRatio(wheel); }
    /**
     * Forwards to getLobbyInfo, so it gives null outside 0 to below defaultStride.
     */
    public final LobbyEntry2021 getLobbyPlayer(int index) { return getLobbyInfo(index); }
    // Longitudinal acceleration in g, as the snapshot takes it; the timer compares it with the alert threshold.
    public final double getAlertValue(int carIndex) { return getGForceLong(carIndex); }
    // The raw data view's steering angle line: the player ratio the motion packet gives.
    public final double getSteeringAngle() { return getDistanceRatio(); }
    // The front wheels' angle (rad); the motion packet sends it for the player's car only, so any other car gives 0.
    public final double getFrontWheelAngle(final int car) { return car == getPlayerIndex() ? getMotionPacket().getFuelLoad() : 0.0; }
}
