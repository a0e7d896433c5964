/*
 * Keeps static data objects for each supported game feed and answers shared questions about the
 * running session (car, track and tyre names and colours, counts, versions, limits) by switching
 * on the active profile from Settings or on a FeedType the caller passes. Callers can swap the
 * non-final objects through setters, and each lookup reads whatever the objects hold when it runs.
 * Most switches throw for an unhandled feed when RaceTelemetryHub is in debug mode and otherwise
 * return a fixed fallback. Static lists also collect LapStats with the index where each run
 * starts, and the one instance method builds a status line from the shared data and its
 * TelemetryLapsManager.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javafx.scene.paint.Color;

// Handles data feeds from games
public final class SimFeed {

    /**
     * Scratch buffer for buildStatusText, owned by this instance. Each build empties it with
     * setLength(0) before appending, so text from an earlier status line cannot carry over into
     * the next one.
     */
    private final StringBuilder textBuilder = new StringBuilder();

    /**
     * Lap source for buildStatusText. Its last lap drives the invalid-lap, lap-number and weather
     * suffixes, and the GRID2 branch writes a lap record into it. Most uses guard against a
     * missing last lap, either with a null check or by catching the NullPointerException.
     */
    private final TelemetryLapsManager telemetry;

    public SimFeed(TelemetryLapsManager telem) {
        telemetry = telem;
    }

    /**
     * Static and final, so every SimFeed instance and every caller of getAcData share this single
     * AC object. The lookups below read its contents at the moment they run.
     */
    private static final AcData acData = new AcData();
    public static AcData getAcData() {
        return acData;
    }

    /**
     * Main ACC object, read by the ACC branches of nearly every lookup, including
     * getRepairEstimate. It is final, so the reference itself never changes.
     */
    private static final RaceTelemetry accData = new RaceTelemetry();

    public static RaceTelemetry getAccData() {
        return accData;
    }

    /**
     * Reads the ACC object directly without checking the active profile. It therefore returns the
     * ACC front/rear average even while another feed is selected.
     */
    public static double getRepairEstimate() { return getAccData().getFrontRearAverage(); }

    /**
     * A second ACC slot that, unlike accData, can be swapped. setAccDataCurrent replaces the whole
     * object, and a reference fetched earlier through getAccDataCurrent keeps pointing at the
     * previous one.
     */
    private static RaceTelemetry accDataCurrent = new RaceTelemetry();

    public static RaceTelemetry getAccDataCurrent() {
        return accDataCurrent;
    }
    
    /**
     * Stores the given reference and returns true. No copy is made and null is accepted; after a
     * null, getAccDataCurrent returns null until another object is set.
     */
    public static boolean setAccDataCurrent(RaceTelemetry accDataCurrent) {
        try {
            SimFeed.accDataCurrent = accDataCurrent;
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * KartKraft data, final like the AC holder. The KartKraft branches read clock, fuel level,
     * session type id, kart model and max rpm from it.
     */
    private static final Telemetry kartKraftData = new Telemetry();
    public static Telemetry getKartKraftData() {
        return kartKraftData;
    }
    
    /**
     * PC2 data inside the generic TelemetrySource wrapper that ams2Data also uses. That is why the
     * PC2 and AMS2 branches call the same wrapper methods (session type, active car count, best
     * lap, pit lane length and so on).
     */
    private static final TelemetrySource<Pc2FullPacket> pc2Data = new TelemetrySource<>(new Pc2FullPacket());
    public static TelemetrySource<Pc2FullPacket> getPc2Data() {
        return pc2Data;
    }
    
    /**
     * The non-final holders that have a setter can be swapped whole: F1 2012 to 2017, DR1, DR2,
     * gridData and accDataCurrent. ams2Data, r3eData and rf2Data are non-final but have no setter
     * and no other assignment in this class.
     */
    private static F12012Data f12012Data = new F12012Data();
    public static F12012Data getF12012Data() {
        return f12012Data;
    }

    public static void setF12012Data(F12012Data f12012Data) {
        SimFeed.f12012Data = f12012Data;
    }
    
    private static F12013Data f12013Data = new F12013Data();
    public static F12013Data getF12013Data() {
        return f12013Data;
    }

    public static void setF12013Data(F12013Data f12013Data) {
        SimFeed.f12013Data = f12013Data;
    }
    
    private static TelemetryPacket f12014Data = new TelemetryPacket();
    public static TelemetryPacket getF12014Data() {
        return f12014Data;
    }

    public static void setF12014Data(TelemetryPacket f12014Data) {
        SimFeed.f12014Data = f12014Data;
    }

    private static CarTelemetrySample f12015Data = new CarTelemetrySample();
    public static CarTelemetrySample getF12015Data() {
        return f12015Data;
    }

    public static void setF12015Data(CarTelemetrySample f12015Data) {
        SimFeed.f12015Data = f12015Data;
    }
    
    private static CarState f12016Data = new CarState();
    public static CarState getF12016Data() {
        return f12016Data;
    }

    public static void setF12016Data(CarState f12016Data) {
        SimFeed.f12016Data = f12016Data;
    }
    
    private static F12017Data f12017Data = new F12017Data();
    public static F12017Data getF12017Data() {
        return f12017Data;
    }

    /**
     * Same contract as setAccDataCurrent: the reference is stored as given, null included, and the
     * method reports true.
     */
    public static boolean setF12017Data(F12017Data f12017Data) {
        try {
            SimFeed.f12017Data = f12017Data;
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * The F1 2018 to 2022 objects are final. getSessionTimeMs multiplies their header's session
     * time by 1000 and rounds it, and several later lookups index into them with the player slot
     * from getStintCount.
     */
    private static final TelemetryParser f12018Data = new TelemetryParser();
    public static TelemetryParser getF12018Data() {
        return f12018Data;
    }

    private static final F12019Data f12019Data = new F12019Data();
    public static F12019Data getF12019Data() {
        return f12019Data;
    }

    private static final TelemetryState f12020Data = new TelemetryState();
    public static TelemetryState getF12020Data() {
        return f12020Data;
    }

    private static final RaceDataHub f12021Data = new RaceDataHub();
    public static RaceDataHub getF12021Data() {
        return f12021Data;
    }
    
    private static final F12022Data f12022Data = new F12022Data();
    public static F12022Data getF12022Data() {
        return f12022Data;
    }

    // spare instance, built and discarded
    static {
        // Static field initializers and static blocks run once, in source order, when SimFeed is
        // first initialized. This constructor call therefore happens right after the F1 2022
        // holder is built and before the DR1 holder.
        new ExtraData();
    }

    private static DirtRally1Telemetry dr1Data = new DirtRally1Telemetry();
    public static DirtRally1Telemetry getDr1Data() {
        return dr1Data;
    }

    public static void setDr1Data(DirtRally1Telemetry dr1Data) {
        SimFeed.dr1Data = dr1Data;
    }

    // spare instance, built and discarded
    static {
        new DirtRally1Telemetry();
    }

    private static VehicleData dr2Data = new VehicleData();
    public static VehicleData getDr2Data() {
        return dr2Data;
    }

    public static void setDr2Data(VehicleData dr2Data) {
        SimFeed.dr2Data = dr2Data;
    }

    // spare instance, built and discarded
    static {
        new VehicleData();
    }

    /**
     * AMS2 data, in the same TelemetrySource wrapper as pc2Data. The field is not final, but it
     * has no setter and is not reassigned in this class.
     */
    private static TelemetrySource<RaceSessionData> ams2Data = new TelemetrySource<>(new RaceSessionData());
    public static TelemetrySource<RaceSessionData> getAms2Data() {
        return ams2Data;
    }
    
    private static R3eTelemetry r3eData = new R3eTelemetry();
    public static R3eTelemetry getR3eData() {
        return r3eData;
    }
    
    /**
     * rF2 data. Its per-car reads (wheel compound name, fuel remaining, boost) take playerIndex as
     * the car index.
     */
    private static ResultData rf2Data = new ResultData();
    public static ResultData getRf2Data() {
        return rf2Data;
    }

    /**
     * Used only by the RF2 branches, and it stays -1 until setPlayerIndex is called.
     * getPitStopCount returns it directly, getStintCountForFeed maps it through
     * RaceData2.getDriverPosition, and isOnlineSession compares it with 0, so the initial -1 makes
     * that check return true.
     */
    private static int playerIndex = -1;
    public static int getPlayerIndex() {
        return playerIndex;
    }

    public static void setPlayerIndex(int playerIndex) {
        SimFeed.playerIndex = playerIndex;
    }

    /**
     * GRID2 data. getCarName and getPlayerCarName read its setup index, and buildStatusText reads
     * its game mode, track id and reference speed and turns it into a lap record. The setter
     * replaces the object whole.
     */
    private static F12021Packet gridData = new F12021Packet();
    public static F12021Packet getGridData() {
        return gridData;
    }

    public static void setGridData(F12021Packet gridData) {
        SimFeed.gridData = gridData;
    }

    // spare instance, built and discarded
    static {
        new F12021Packet();
    }
    
    /**
     * Holds one double behind a SensorValue. setSessionSetting writes it and getSessionSetting
     * reads it back; no feed switch is involved.
     */
    private static final SensorValue sessionSettings = new SensorValue();
    /**
     * Any exception thrown by setValue is passed to RaceTelemetryHub.logException and reported as
     * false instead of propagating. True means the value was accepted.
     */
    public static boolean setSessionSetting(double aSessionSetting) {
        try {
            sessionSettings.setValue(aSessionSetting);
            return true;
        } catch (Exception ex) {
            RaceTelemetryHub.logException(ex);
            return false;
        }
    }
    public static double getSessionSetting() {
        return sessionSettings.getValue();
    }

    /**
     * Picks a long from the active profile's data object. Branches that read a floating value
     * multiply by 1000 and round with Math.round: for example, 83.4567 becomes 83456.7 and then
     * 83457. The other branches return their integer field unchanged.
     */
    public static long getSessionTimeMs() {
        switch (Settings.getActiveProfile()) {
            case FEED_AC: {
                return acData.getSessionTimeMillis();
            }
            case FEED_ACC: {
                return Math.round(accData.getElapsedSeconds() * 1000.0);
            }
            case FEED_AMS2: {
                return ams2Data.getTelemetryCarCount();
            }
            case FEED_DR1: {
                return dr1Data.getId();
            }
            case FEED_DR2: {
                return dr2Data.getId();
            }
            case FEED_PC2: {
                return pc2Data.getSessionTime();
            }
            case FEED_KARTKRAFT: {
                return kartKraftData.getClockMillis();
            }
            case FEED_R3E: {
                return Math.round(r3eData.getSessionTime() * 1000.0);
            }
            case FEED_RF2: {
                return Math.round(rf2Data.getCarState().getSessionTime() * 1000.0);
            }
            case FEED_GRID2: {
                return gridData.getInstanceId();
            }

            // F1 CODES
            case FEED_F12012: {
                return f12012Data.getInstanceId();
            }
            case FEED_F12013: {
                return f12013Data.getInstanceId();
            }
            case FEED_F12014: {
                return f12014Data.getInstanceId();
            }
            case FEED_F12015: {
                return f12015Data.getSampleId();
            }
            case FEED_F12016: {
                return f12016Data.getUniqueId();
            }
            case FEED_F12017: {
                return f12017Data.getId();
            }
            case FEED_F12018: {
                return Math.round(f12018Data.getHeader().getSessionTime() * 1000.0);
            }
            case FEED_F12019: {
                return Math.round(f12019Data.getHeader().getSessionTime() * 1000.0);
            }
            case FEED_F12020: {
                return Math.round(f12020Data.getHeader().getSessionTime() * 1000.0);
            }
            case FEED_F12021: {
                return Math.round(f12021Data.getHeader().getSessionTime() * 1000.0);
            }
            case FEED_F12022: {
                return Math.round(f12022Data.getHeader().getSessionTime() * 1000.0);
            }
            // Fallback pattern used across this class: in RaceTelemetryHub debug mode an unhandled
            // feed throws UnsupportedOperationException naming the profile. Otherwise a neutral
            // value is returned, here 0.
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new UnsupportedOperationException("Not supported yet for Feed " + Settings.getActiveProfile());
                } else {
                    return 0;
                }
            }
        }
    }

    /**
     * Returns a double from the active feed's data, and the feeds without a source in this switch
     * return 0.0. The shared F1 branch of buildStatusText shows this value as a lap time when it
     * is above zero.
     */
    public static double getSessionProgress() {
        switch (Settings.getActiveProfile()) {
            case FEED_AC: {
                return acData.getSharedFloat();
            }
            case FEED_ACC: {
                return accData.getStartTime();
            }
            case FEED_AMS2: {
                // AMS2 and PC2 read the value only while their source reports an active race.
                // Otherwise 0.0 is returned, whatever value is stored.
                if (ams2Data.isRaceActive()) {
                    return ams2Data.getReactionTime();
                } else {
                    return 0.0;
                }
            }
            case FEED_DR1: {
                return 0.0;
            }
            case FEED_PC2: {
                if (pc2Data.isRaceActive()) {
                    return pc2Data.getProgress();
                } else {
                    return 0.0;
                }
            }
            case FEED_DR2: {
                return 0.0;
            }
            case FEED_KARTKRAFT: {
                return kartKraftData.getFuelLevel();
            }
            case FEED_R3E: {
                return r3eData.getTrackProgress();
            }
            case FEED_RF2: {
                return rf2Data.getClockTime();
            }
            case FEED_GRID2: {
                return 0.0;
            }

            // F1 CODES
            case FEED_F12012: {
                return 0.0;
            }
            case FEED_F12013: {
                return 0.0;
            }
            case FEED_F12014: {
                return 0.0;
            }
            case FEED_F12015: {
                return 0.0;
            }
            case FEED_F12016: {
                return 0.0;
            }
            case FEED_F12017: {
                return f12017Data.getThrottle();
            }
            case FEED_F12018: {
                // For F1 2018 to 2022 each read is wrapped in a NullPointerException catch. A null
                // anywhere inside the decoder object therefore yields 0.0 instead of failing.
                try {
                    return f12018Data.getSession().getFrontSuspension();
                } catch (NullPointerException ex) {
                    return 0.0;
                }
            }
            case FEED_F12019: {
                try {
                    return f12019Data.getTrackPosition();
                } catch (NullPointerException ex) {
                    return 0.0;
                }
            }
            case FEED_F12020: {
                try {
                    return f12020Data.getSession().getSessionTimeLeft();
                } catch (NullPointerException ex) {
                    return 0.0;
                }
            }
            case FEED_F12021: {
                try {
                    return f12021Data.getSession().getSessionTimeLeft();
                } catch (NullPointerException ex) {
                    return 0.0;
                }
            }
            case FEED_F12022: {
                try {
                    return f12022Data.getTrackLength();
                } catch (NullPointerException ex) {
                    return 0.0;
                }
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new UnsupportedOperationException("Not supported yet for Feed " + Settings.getActiveProfile());
                } else {
                    return 0.0;
                }
            }
        }
    }

    /**
     * Maps the active feed to a SafetyCarStatus5. ACC, AMS2 and PC2 derive a formation-lap state
     * from session values, AC asks AcData statically, and F1 2018 to 2022 return their decoder's
     * own value. Every other handled feed reports SC_NO_SAFETY_CAR.
     */
    public static SafetyCarStatus5 getSafetyCarState() {
        switch (Settings.getActiveProfile()) {
            case FEED_AC: {
                return AcData.getSafetyCarMode();
            }
            case FEED_ACC: {
                // Both FORMATION_LAP and PRE_FORMATION count as a formation lap; any other phase
                // gives SC_NO_SAFETY_CAR.
                return accData.getLimitsMode() == SessionPhase.FORMATION_LAP || accData.getLimitsMode() == SessionPhase.PRE_FORMATION ? 
                    SafetyCarStatus5.SC_FORMATION_LAP : SafetyCarStatus5.SC_NO_SAFETY_CAR;
            }
            case FEED_AMS2: {
                // The AMS2 session type is converted through its numeric value into SessionState
                // before the comparison. PC2 below compares its Pc2SessionType directly.
                return SessionState.fromValue(ams2Data.getSessionType().getValue()) == SessionState.SESSION_FORMATION_LAP ? 
                    SafetyCarStatus5.SC_FORMATION_LAP : SafetyCarStatus5.SC_NO_SAFETY_CAR;
            }
            case FEED_DR1: {
                return SafetyCarStatus5.SC_NO_SAFETY_CAR;
            }
            case FEED_DR2: {
                return SafetyCarStatus5.SC_NO_SAFETY_CAR;
            }
            case FEED_PC2: {
                return pc2Data.getSessionType() == Pc2SessionType.SESSION_FORMATION_LAP ? 
                    SafetyCarStatus5.SC_FORMATION_LAP : SafetyCarStatus5.SC_NO_SAFETY_CAR;
            }
            case FEED_KARTKRAFT: {
                return SafetyCarStatus5.SC_NO_SAFETY_CAR;
            }
            case FEED_R3E: {
                return SafetyCarStatus5.SC_NO_SAFETY_CAR;
            }
            case FEED_RF2: {
                return SafetyCarStatus5.SC_NO_SAFETY_CAR;
            }
            case FEED_GRID2: {
                return SafetyCarStatus5.SC_NO_SAFETY_CAR;
            }

            // F1 CODES
            case FEED_F12012: {
                return SafetyCarStatus5.SC_NO_SAFETY_CAR;
            }
            case FEED_F12013: {
                return SafetyCarStatus5.SC_NO_SAFETY_CAR;
            }
            case FEED_F12014: {
                return SafetyCarStatus5.SC_NO_SAFETY_CAR;
            }
            case FEED_F12015: {
                return SafetyCarStatus5.SC_NO_SAFETY_CAR;
            }
            case FEED_F12016: {
                return SafetyCarStatus5.SC_NO_SAFETY_CAR;
            }
            case FEED_F12017: {
                return SafetyCarStatus5.SC_NO_SAFETY_CAR;
            }
            case FEED_F12018: {
                return f12018Data.getSafetyCarStatus();
            }
            case FEED_F12019: {
                return f12019Data.getWeather();
            }
            case FEED_F12020: {
                return f12020Data.getSessionExtra();
            }
            case FEED_F12021: {
                return f12021Data.getEventPeriod();
            }
            case FEED_F12022: {
                return f12022Data.getSessionStatus();
            }
            // The release fallback is SC_NOT_SET rather than SC_NO_SAFETY_CAR. This keeps an
            // unhandled feed distinguishable from one that reports no safety car.
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new UnsupportedOperationException("Not supported yet for Feed " + Settings.getActiveProfile());
                } else {
                    return SafetyCarStatus5.SC_NOT_SET;
                }
            }
        }
    }

    /**
     * The id argument matters only for F1 2019 to 2022, which check that participant in the
     * decoder. AC, ACC, RF2 and F1 2018 accept every id, and the other handled feeds reject every
     * id.
     */
    public static boolean isSlotAvailable(int id) {
        switch (Settings.getActiveProfile()) {
            case FEED_AC: {
                return true;
            }
            case FEED_ACC: {
                return true;
            }
            case FEED_DR1: {
                return false;
            }
            case FEED_DR2: {
                return false;
            }
            case FEED_PC2: {
                return false;
            }
            case FEED_KARTKRAFT: {
                return false;
            }
            case FEED_R3E: {
                return false;
            }
            case FEED_RF2: {
                return true;
            }
            case FEED_GRID2: {
                return false;
            }
            case FEED_AMS2: {
                return false;
            }

            // F1 CODES
            case FEED_F12012: {
                return false;
            }
            case FEED_F12013: {
                return false;
            }
            case FEED_F12014: {
                return false;
            }
            case FEED_F12015: {
                return false;
            }
            case FEED_F12016: {
                return false;
            }
            case FEED_F12017: {
                return false;
            }
            case FEED_F12018: {
                return true;
            }
            case FEED_F12019: {
                // Both conditions must hold: the participant entry must exist, and its
                // getYourTelemetry value must be non-zero. The lookup runs twice, and the null
                // check short-circuits before the second call.
                return f12019Data.getParticipantInfo(id) != null && f12019Data.getParticipantInfo(id).getYourTelemetry() != 0;
            }
            case FEED_F12020: {
                return !f12020Data.isParticipantInvalid(id);
            }
            case FEED_F12021: {
                return !f12021Data.hasTelemetryDisabled(id);
            }
            case FEED_F12022: {
                return !f12022Data.isParticipantHidden(id);
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new UnsupportedOperationException("Not supported yet for Feed " + Settings.getActiveProfile());
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Decides from the active feed's session data whether the session counts as a race. DR1, DR2
     * and GRID2 are fixed false; KartKraft and F1 2012 to 2015 are fixed true.
     */
    public static boolean isTimingActive() {
        switch (Settings.getActiveProfile()) {
            case FEED_AC: {
                return acData.getGripLevel().getMode().isRace();
            }
            case FEED_ACC: {
                return accData.isRaceSession();
            }
            case FEED_DR1: {
                return false;
            }
            case FEED_DR2: {
                return false;
            }
            case FEED_PC2: {
                return SessionDescriptor.isRaceCode(pc2Data.getSessionType().getValue());
            }
            case FEED_KARTKRAFT: {
                return true;
            }
            case FEED_R3E: {
                return R3ESessionType.fromValue(r3eData.getSessionId()).getCategory() == SessionType11.RACE ? true : false;
            }
            case FEED_RF2: {
                // Inclusive range test on the rF2 method code: 10, 11, 12 and 13 give true, while
                // 9 and 14 give false.
                return rf2Data.getMethodCode() >= 10 && rf2Data.getMethodCode() <= 13;
            }
            case FEED_GRID2: {
                return false;
            }
            case FEED_AMS2: {
                return SessionDescriptor.isRaceCode(ams2Data.getSessionType().getValue());
            }

            // F1 CODES
            case FEED_F12012: {
                return true;
            }
            case FEED_F12013: {
                return true;
            }
            case FEED_F12014: {
                return true;
            }
            case FEED_F12015: {
                return true;
            }
            case FEED_F12016: {
                // The F1 2016 value is converted to an int with UnitConversions.roundToInt before
                // it is passed to isRaceCode.
                return SessionDescriptor.isRaceCode(UnitConversions.roundToInt(f12016Data.getWarnings()));
            }
            case FEED_F12017: {
                return SessionDescriptor.isRaceCode(f12017Data.getSector());
            }
            case FEED_F12018: {
                return SessionDescriptor.isRaceCode(f12018Data.getSession().getFrontCamber());
            }
            case FEED_F12019: {
                return f12019Data.isRaceSession();
            }
            case FEED_F12020: {
                return f12020Data.getSession().getMode().isRace();
            }
            case FEED_F12021: {
                return f12021Data.getSession().getSessionType().isRace();
            }
            case FEED_F12022: {
                return f12022Data.getSession().getSessionType().isRace();
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new UnsupportedOperationException("Not supported yet for Feed " + Settings.getActiveProfile());
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Returns a car name for carId in the given feed. The feed is a parameter rather than the
     * active profile, so data recorded from another game can be named. Feeds without a lookup
     * return fixed keys.
     */
    public static String getCarName(FeedType recordedFeed, int carId) {
        switch (recordedFeed) {
            case FEED_AC: {
                try {
                    // AC and RF2 consult the hub's car table. A non-negative stored car id gives
                    // the stored name, a negative one falls back to the live driver or vehicle
                    // name, and a NullPointerException anywhere in the lookup returns the fixed
                    // key ("ac_car" or "rf2_car").
                    if (RaceTelemetryHub.getAcCarById(carId).getCarId() >= 0) {
                        return RaceTelemetryHub.getAcCarById(carId).getName();
                    } else {
                        return acData.getActiveDriverName();
                    }
                } catch (NullPointerException npex) {
                    return "ac_car";
                }
            }
            case FEED_ACC: {
                // For ACC, a model id of 0 or more means CarModel knows the car, and its internal
                // name is used. Otherwise the unknown-car name from the live ACC data is returned
                // with its spaces kept, unlike in getPlayerCarName.
                if (CarModel.fromId(carId).getModelId() >= 0) {
                    return CarModel.fromId(carId).getInternalName();
                } else {
                    return accData.getUnknownCarName();
                }
            }
            case FEED_DR1: {
                return "dr1_car";
            }
            case FEED_DR2: {
                return CarCatalog.getModel(carId).toLowerCase();
            }
            case FEED_PC2: {
                return CarModel5.fromCode(carId).getLookupName();
            }
            case FEED_GRID2: {
                return NameRegistry.getCarName(gridData.getSetupIndex()).toLowerCase();
            }
            case FEED_KARTKRAFT: {
                return KartModel.fromId(carId).name();
            }
            case FEED_R3E: {
                return CarModel6.fromId(carId).getName();
            }
            case FEED_RF2: {
                try {
                    if (RaceTelemetryHub.getRf2CarById(carId).getCarId() >= 0) {
                        return RaceTelemetryHub.getRf2CarById(carId).getName();
                    } else {
                        return rf2Data.getPlayerVehicleName();
                    }
                } catch (NullPointerException npex) {
                    return "rf2_car";
                }
            }
            case FEED_AMS2: {
                // For AMS2, an id that maps to AMS2_UNKNOWN is named from live data at the
                // source's player index instead of the requested carId.
                if (CarModel3.fromId(carId) == CarModel3.AMS2_UNKNOWN) {
                    return ams2Data.getCarNameValue(ams2Data.getPlayerIndex());
                } else {
                    return CarModel3.fromId(carId).getAltName();
                }
            }

            // F1 CODES
            case FEED_F12012: {
                return "f12012_car";
            }
            case FEED_F12013: {
                return "f12013_car";
            }
            case FEED_F12014: {
                return "f12014_car";
            }
            case FEED_F12015: {
                return "f12015_car";
            }
            case FEED_F12016: {
                // F1 2016 to 2022 normalise the team name: lowercased, with every space replaced
                // by an underscore. For example, "Blue Team" becomes "blue_team".
                return Team2016.fromId(carId).getAlias().toLowerCase().replace(" ", "_");
            }
            case FEED_F12017: {
                return Team2017.fromNumber(carId).getShortName().toLowerCase().replace(" ", "_");
            }
            case FEED_F12018: {
                return Team.forTeamId(carId).getShortName().toLowerCase().replace(" ", "_");
            }
            case FEED_F12019: {
                return Team3.fromId(carId).getShortName().toLowerCase().replace(" ", "_");
            }
            case FEED_F12020: {
                return Team4.fromId(carId).getShortName().toLowerCase().replace(" ", "_");
            }
            case FEED_F12021: {
                return TeamInfo.fromId(carId).getShortName().toLowerCase().replace(" ", "_");
            }
            case FEED_F12022: {
                return Team5.fromId(carId).getShortName().toLowerCase().replace(" ", "_");
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new UnsupportedOperationException("Not supported yet for Feed " + recordedFeed);
                } else {
                    return "no_name";
                }
            }
        }
    }

    /**
     * Like getCarName, but for the player's own car in the active profile, taken from live data
     * rather than an id argument. Several branches get the player slot from getStintCount.
     */
    public static String getPlayerCarName() {
        switch (Settings.getActiveProfile()) {
            case FEED_AC: {
                return acData.getActiveDriverName().replaceAll(" ", "_");
            }
            case FEED_ACC: {
                if (accData.getCarModelValue() != CarModel.acc_unknown) {
                    return accData.getCarModelValue().getInternalName();
                } else {
                    return accData.getUnknownCarName().replaceAll(" ", "_");
                }
            }
            case FEED_DR2: {
                return CarCatalog.getModel(dr2Data.getCarId());
            }
            case FEED_DR1: {
                return "dr1_car";
            }
            case FEED_PC2: {
                // PC2 keeps two setup tables. Slots 0 to 15 index the front table, and slot 16 and
                // up index the secondary table at slot minus 16, so slot 18 reads secondary entry
                // 2. The car id found there is resolved by CarModel5, prettified and sanitized.
                int playerSlot = getStintCount();
                return TextFormat.sanitize(CarRaceData.prettifyName(CarModel5.fromCode(playerSlot < 16
                        ? pc2Data.getFrontSetups().getEntries()[playerSlot].getCarId()
                        : pc2Data.getSecondarySetups().getEntries()[playerSlot - 16].getCarId()).getDisplayName()));
            }
            case FEED_GRID2: {
                return NameRegistry.getCarName(gridData.getSetupIndex());
            }
            case FEED_KARTKRAFT: {
                return kartKraftData.getKartModel().name();
            }
            case FEED_R3E: {
                return "r3e_car";
            }
            case FEED_RF2: {
                return rf2Data.getPlayerVehicleName();
            }
            case FEED_AMS2: {
                // AMS2 asks RaceData2 for the driver team at the player slot and sanitizes it
                // instead of using a car model table.
                return TextFormat.sanitize(RaceData2.getDriverTeam(getStintCount()));
            }

            // F1 CODES
            case FEED_F12012: {
                return "F12012_Car";
            }
            case FEED_F12013: {
                return "F12013_Car";
            }
            case FEED_F12014: {
                return "F12014_Car";
            }
            case FEED_F12015: {
                return "F12015_Car";
            }
            case FEED_F12016: {
                return Team2016.fromId(f12016Data.getTeamId()).getAlias().toLowerCase().replace(" ", "_");
            }
            case FEED_F12017: {
                return Team2017.fromNumber(f12017Data.getRacePosition()).getShortName().toLowerCase().replace(" ", "_");
            }
            case FEED_F12018: {
                // F1 2018 onward read a value from the decoder at the player slot and pass it to
                // that year's team lookup. They then format it like getCarName: short name,
                // lowercase, spaces as underscores.
                return Team.forTeamId(f12018Data.getGridPosition(getStintCount())).getShortName().toLowerCase().replace(" ", "_");
            }
            case FEED_F12019: {
                return Team3.fromId(f12019Data.getParticipantCarIndex(getStintCount())).getShortName().toLowerCase().replace(" ", "_");
            }
            case FEED_F12020: {
                return Team4.fromId(f12020Data.getParticipantRaceNumber(getStintCount())).getShortName().toLowerCase().replace(" ", "_");
            }
            case FEED_F12021: {
                return TeamInfo.fromId(f12021Data.getTeamId(getStintCount())).getShortName().toLowerCase().replace(" ", "_");
            }
            case FEED_F12022: {
                return Team5.fromId(f12022Data.getTeamId(getStintCount())).getShortName().toLowerCase().replace(" ", "_");
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new UnsupportedOperationException("Not supported yet for Feed " + Settings.getActiveProfile());
                } else {
                    return "Car with no name";
                }
            }
        }
    }

    /**
     * Returns a number per car and feed: a class id for ACC, PC2, R3E and AMS2, the slot itself
     * for KartKraft, and the team table's year or season value for F1 2014 onward. The other
     * handled feeds return fixed constants (1, or 2012 and 2013 for the two oldest F1 feeds), and
     * the release fallback is -1.
     */
    public static long getCarId(int slot, FeedType feed) {
        switch (feed) {
            case FEED_AC: {
                return 1;
            }
            case FEED_ACC: {
                return CarModel.fromId(slot).getCategory().getClassId();
            }
            case FEED_DR1: {
                return 1;
            }
            case FEED_DR2: {
                return 1;
            }
            case FEED_PC2: {
                return CarModel5.fromCode(slot).getCarClass().getId();
            }
            case FEED_GRID2: {
                return 1;
            }
            case FEED_KARTKRAFT: {
                // KartKraft returns the slot unchanged, widened to long. No lookup is done, so any
                // int, negatives included, passes through.
                return slot;
            }
            case FEED_R3E: {
                return CarModel6.fromId(slot).getClassId();
            }
            case FEED_RF2: {
                return 1;
            }
            case FEED_AMS2: {
                return CarModel3.fromId(slot).getCarClass().getId();
            }

            // F1 CODES
            case FEED_F12012: {
                return 2012;
            }
            case FEED_F12013: {
                return 2013;
            }
            case FEED_F12014: {
                return Team2014.fromId(slot).getYear();
            }
            case FEED_F12015: {
                return Team2015.fromId(slot).getYear();
            }
            case FEED_F12016: {
                return Team2016.fromId(slot).getYear();
            }
            case FEED_F12017: {
                return Team2017.fromNumber(slot).getYear();
            }
            case FEED_F12018: {
                return Team.forTeamId(slot).getYear();
            }
            case FEED_F12019: {
                return Team3.fromId(slot).getYear();
            }
            case FEED_F12020: {
                return Team4.fromId(slot).getYear();
            }
            case FEED_F12021: {
                return TeamInfo.fromId(slot).getYear();
            }
            case FEED_F12022: {
                return Team5.fromId(slot).getSeason();
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new UnsupportedOperationException("Not supported yet for Feed ");
                } else {
                    return -1;
                }
            }
        }
    }

    /**
     * Returns a human-readable car name for a feed. Unlike getCarName and getCarNameForFeed, the
     * AC and RF2 branches have no NullPointerException catch, so if the hub lookup yields null the
     * exception reaches the caller.
     */
    public static String getCarDisplayName(int carId, FeedType recordedFeed) {
        switch (recordedFeed) {
            case FEED_AC: {
                return RaceTelemetryHub.getAcCarById(carId).getDisplayName();
            }
            case FEED_ACC: {
                // ACC compares against acc_unknown here, whereas getCarName tests model id >= 0.
                // Unknown cars get the live unknown-car name with its spaces turned into
                // underscores.
                if (CarModel.fromId(carId) != CarModel.acc_unknown) {
                    return CarModel.fromId(carId).getDisplayName();
                } else {
                    return accData.getUnknownCarName().replaceAll(" ", "_");
                }
            }
            case FEED_DR1: {
                return "DiRT Rally 1 Car";
            }
            case FEED_DR2: {
                return CarCatalog.getModel(carId);
            }
            case FEED_PC2: {
                return CarModel5.fromCode(carId).getDisplayName();
            }
            case FEED_GRID2: {
                return NameRegistry.getCarName(carId);
            }
            case FEED_KARTKRAFT: {
                return KartModel.fromId(carId).name();
            }
            case FEED_R3E: {
                return CarModel6.fromId(carId).getName();
            }
            case FEED_RF2: {
                return RaceTelemetryHub.getRf2CarById(carId).getDisplayName();
            }
            case FEED_AMS2: {
                return CarModel3.fromId(carId).getName();
            }

            // F1 CODES
            case FEED_F12012: {
                return "F1 2012 Car";
            }
            case FEED_F12013: {
                return "F1 2013 Car";
            }
            case FEED_F12014: {
                return "F1 2014 Car";
            }
            case FEED_F12015: {
                return "F1 2015 Car";
            }
            case FEED_F12016: {
                return Team2016.fromId(carId).getName();
            }
            case FEED_F12017: {
                return Team2017.fromNumber(carId).getFullName();
            }
            case FEED_F12018: {
                return Team.forTeamId(carId).getFullName();
            }
            case FEED_F12019: {
                return Team3.fromId(carId).getName();
            }
            case FEED_F12020: {
                return Team4.fromId(carId).getAbbreviation();
            }
            case FEED_F12021: {
                return TeamInfo.fromId(carId).getTag();
            }
            case FEED_F12022: {
                return Team5.fromId(carId).getName();
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new UnsupportedOperationException("Not supported yet for Feed ");
                } else {
                    return "Car with no name";
                }
            }
        }
    }

    /**
     * Returns the number of cars to track. A positive participant count from TelemetryLapsManager
     * takes precedence for every feed; only zero or less falls through to the active feed's own
     * count.
     */
    public static int getCarCount() {
        if (TelemetryLapsManager.getParticipantCount() > 0) {
            return TelemetryLapsManager.getParticipantCount();
        } else {
            switch (Settings.getActiveProfile()) {
            case FEED_AC: {
                // AC returns the registry size when AcData reports the plugin as enabled,
                // otherwise a single car.
                if (AcData.isPluginEnabled()) {
                    return AcData.isPluginEnabled() ? acData.getRegistrySize() : acData.getStaticInfo().getMaxCars();
                } else {
                    return 1;
                }
            }
            case FEED_ACC: {
                return accData.getSectorCount();
            }
            case FEED_DR1: {
                return 1;
            }
            case FEED_DR2: {
                return 1;
            }
            case FEED_PC2: {
                return pc2Data.getActiveCarCount();
            }
            case FEED_GRID2: {
                return 1;
            }
            case FEED_KARTKRAFT: {
                // KartKraft returns a static value from FeedParams rather than reading
                // kartKraftData.
                return FeedParams.kartkraftRate;
            }
            case FEED_R3E: {
                return r3eData.getCarCount();
            }
            case FEED_RF2: {
                return rf2Data.getEntryCount();
            }
            case FEED_AMS2: {
                return ams2Data.getActiveCarCount();
            }

            // F1 CODES
            case FEED_F12012: {
                return 1;
            }
            case FEED_F12013: {
                return 1;
            }
            case FEED_F12014: {
                return 1;
            }
            case FEED_F12015: {
                return 1;
            }
            case FEED_F12016: {
                return 1;
            }
            case FEED_F12017: {
                return f12017Data.getKersLevel();
            }
            case FEED_F12018: {
                return f12018Data.getParticipants().getNumber();
            }
            case FEED_F12019: {
                return f12019Data.getParticipantCount();
            }
            case FEED_F12020: {
                return f12020Data.getParticipantCount();
            }
            case FEED_F12021: {
                return f12021Data.getParticipantCount();
            }
            case FEED_F12022: {
                return f12022Data.getParticipantCount();
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new UnsupportedOperationException("Not supported yet for Feed ");
                } else {
                    // The release fallback is FeedParams.getMaxFeedDepth() rather than 1, so an
                    // unhandled feed is sized to that value.
                    return FeedParams.getMaxFeedDepth();
                }
            }
        }
        }
    }

    /**
     * Narrows the long to int before the lookup. The cast keeps the low 32 bits, so 4294967297L
     * becomes 1 and names the car with id 1.
     */
    public static String getCarNameByIdLong(long carId) {
        return getCarNameForFeed((int) carId, Settings.getActiveProfile());
    }

    /**
     * Same lookup as getCarNameByIdLong for an int id, against the active profile.
     */
    public static String getCarNameByIndex(int id) {
        return getCarNameForFeed(id, Settings.getActiveProfile());
    }

    /**
     * Returns the short car name for a feed; both wrappers above use it. PC2 and AMS2 return the
     * enum constant's name() instead of a display getter. AC and RF2 turn a NullPointerException
     * from the hub into "no_name" or "RF2 Car".
     */
    public static String getCarNameForFeed(int carId, FeedType recordedFeed) {
        switch (recordedFeed) {
            case FEED_AC: {
                try {
                    return RaceTelemetryHub.getAcCarById(carId).getName();
                } catch (NullPointerException npe) {
                    return "no_name";
                }
            }
            case FEED_ACC: {
                return CarModel.fromId(carId).getShortName();
            }
            case FEED_DR1: {
                return "DR1 car";
            }
            case FEED_DR2: {
                return CarCatalog.getModel(carId);
            }
            case FEED_PC2: {
                return CarModel5.fromCode(carId).name();
            }
            case FEED_GRID2: {
                return NameRegistry.getCarName(carId);
            }
            case FEED_KARTKRAFT: {
                return KartModel.fromId(carId).name();
            }
            case FEED_R3E: {
                return CarModel6.fromId(carId).getName();
            }
            case FEED_RF2: {
                try {
                    return RaceTelemetryHub.getRf2CarById(carId).getName();
                } catch (NullPointerException npe) {
                    return "RF2 Car";
                }
            }
            case FEED_AMS2: {
                return CarModel3.fromId(carId).name();
            }

            // F1 CODES
            case FEED_F12012: {
                return "F12012 Car";
            }
            case FEED_F12013: {
                return "F12013 Car";
            }
            case FEED_F12014: {
                return "F12014 Car";
            }
            case FEED_F12015: {
                return "F12015 Car";
            }
            case FEED_F12016: {
                return Team2016.fromId(carId).getAlias();
            }
            case FEED_F12017: {
                return Team2017.fromNumber(carId).getShortName();
            }
            case FEED_F12018: {
                return Team.forTeamId(carId).getShortName();
            }
            case FEED_F12019: {
                return Team3.fromId(carId).getShortName();
            }
            case FEED_F12020: {
                return Team4.fromId(carId).getShortName();
            }
            case FEED_F12021: {
                return TeamInfo.fromId(carId).getShortName();
            }
            case FEED_F12022: {
                return Team5.fromId(carId).getShortName();
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    // This switch signals an unhandled feed with IllegalArgumentException in debug
                    // mode, not the UnsupportedOperationException most other lookups use. The
                    // release fallback is "Car with no name".
                    throw new IllegalArgumentException("bad not implemented for this feed ");
                } else {
                    return "Car with no name";
                }
            }
        }
    }

    /**
     * Returns a boolean from the active feed's data for the online check. DR1, DR2, GRID2 and F1
     * 2012 to 2016 are fixed false, and AC needs both an active race and a race mode.
     */
    public static boolean isOnlineSession() {
        switch (Settings.getActiveProfile()) {
            case FEED_AC: {
                return acData.isRaceActive() && acData.getGripLevel().getMode().isRace();
            }
            case FEED_ACC: {
                return accData.getDriverInfo().isAbsEnabled();
            }
            case FEED_DR1: {
                return false;
            }
            case FEED_DR2: {
                return false;
            }
            case FEED_PC2: {
                return pc2Data.hasFinishedLap();
            }
            case FEED_KARTKRAFT: {
                // KartKraft compares the numeric session type id with the id of
                // KartKraftSessionType.ONLINE_RACE, so only that one type counts.
                return kartKraftData.getSessionTypeId() == KartKraftSessionType.ONLINE_RACE.getId();
            }
            case FEED_R3E: {
                return r3eData.isOnline();
            }
            case FEED_RF2: {
                // RF2 treats any playerIndex other than 0 as true, including the initial -1 before
                // setPlayerIndex runs.
                return playerIndex != 0;
            }
            case FEED_GRID2: {
                return false;
            }
            case FEED_AMS2: {
                return ams2Data.hasTimingData();
            }

            // F1 CODES
            case FEED_F12012: {
                return false;
            }
            case FEED_F12013: {
                return false;
            }
            case FEED_F12014: {
                return false;
            }
            case FEED_F12015: {
                return false;
            }
            case FEED_F12016: {
                return false;
            }
            case FEED_F12017: {
                return F12017Data.isDebug();
            }
            case FEED_F12018: {
                return f12018Data.getSession().getFuelCapacity() == 1;
            }
            case FEED_F12019: {
                return f12019Data.getSafetyCarLaps() == 1;
            }
            case FEED_F12020: {
                return f12020Data.isSpectating();
            }
            case FEED_F12021: {
                return f12021Data.isNetworkGame();
            }
            case FEED_F12022: {
                return f12022Data.isNetworkGame();
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new UnsupportedOperationException("Not supported yet for Feed " + Settings.getActiveProfile());
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Returns a per-feed double. AC, ACC, PC2, RF2, AMS2 and F1 2018 to 2022 read live values; the
     * rest return fixed constants (30.0, 35.0 or 40.0), and 20.0 is the release fallback.
     */
    public static double getSpeedLimit() {
        final FeedType recordedFeed = Settings.getActiveProfile();

        switch (recordedFeed) {
            case FEED_AC: {
                return acData.getRoadTemperature();
            }
            case FEED_ACC: {
                return accData.getLimitsB();
            }
            case FEED_DR1: {
                return 30.0;
            }
            case FEED_DR2: {
                return 30.0;
            }
            case FEED_PC2: {
                return pc2Data.getCarBestLap();
            }
            case FEED_KARTKRAFT: {
                return 40.0;
            }
            case FEED_R3E: {
                return 30.0;
            }
            case FEED_RF2: {
                return rf2Data.getTrackTemp();
            }
            case FEED_GRID2: {
                return 30.0;
            }
            case FEED_AMS2: {
                return ams2Data.getCarBestLap();
            }

            // F1 CODES
            case FEED_F12012: {
                return 35.0;
            }
            case FEED_F12013: {
                return 35.0;
            }
            case FEED_F12014: {
                return 35.0;
            }
            case FEED_F12015: {
                return 35.0;
            }
            case FEED_F12016: {
                return 35.0;
            }
            case FEED_F12017: {
                return 40.0;
            }
            case FEED_F12018: {
                // The F1 2018 value is cast to float and widened back to double, so a double
                // source keeps only float precision: a stored 0.1 comes back as about
                // 0.10000000149.
                return (float) f12018Data.getSession().getRearWing();
            }
            case FEED_F12019: {
                return f12019Data.getTrackTemperature();
            }
            case FEED_F12020: {
                return f12020Data.getSession().getTrackTemperature();
            }
            case FEED_F12021: {
                return f12021Data.getSession().getTrackTemperature();
            }
            case FEED_F12022: {
                return f12022Data.getSession().getRearWing();
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new UnsupportedOperationException("Not supported yet for Feed " + recordedFeed);
                } else {
                    return 20.0;
                }
            }
        }
    }

    /**
     * Counterpart of getSpeedLimit, with the same feeds reading live values. Every constant branch
     * and the release fallback return 20.0 here.
     */
    public static double getMinSpeedLimit() {
        final FeedType recordedFeed = Settings.getActiveProfile();

        switch (recordedFeed) {
            case FEED_AC: {
                return acData.getAirTemperature();
            }
            case FEED_ACC: {
                return accData.getLimitsA();
            }
            case FEED_DR1: {
                return 20.0;
            }
            case FEED_DR2: {
                return 20.0;
            }
            case FEED_PC2: {
                return pc2Data.getCarBestTime();
            }
            case FEED_KARTKRAFT: {
                return 20.0;
            }
            case FEED_R3E: {
                return 20.0;
            }
            case FEED_RF2: {
                return rf2Data.getAmbientTemp();
            }
            case FEED_GRID2: {
                return 20.0;
            }
            case FEED_AMS2: {
                return ams2Data.getCarBestTime();
            }

            // F1 CODES
            case FEED_F12012: {
                return 20.0;
            }
            case FEED_F12013: {
                return 20.0;
            }
            case FEED_F12014: {
                return 20.0;
            }
            case FEED_F12015: {
                return 20.0;
            }
            case FEED_F12016: {
                return 20.0;
            }
            case FEED_F12017: {
                return 20.0;
            }
            case FEED_F12018: {
                return (float) f12018Data.getSession().getOnThrottle();
            }
            case FEED_F12019: {
                return f12019Data.getAirTemperature();
            }
            case FEED_F12020: {
                return f12020Data.getSession().getAirTemperature();
            }
            case FEED_F12021: {
                return f12021Data.getSession().getAirTemperature();
            }
            case FEED_F12022: {
                return f12022Data.getSession().getOnThrottle();
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new UnsupportedOperationException("Not supported yet for Feed " + recordedFeed);
                } else {
                    return 20.0;
                }
            }
        }
    }

    /**
     * Public entry for the player slot. Many per-car lookups in this class pass its result
     * straight into a decoder as an index.
     */
    public static int getStintCount() {
        return getStintCountForFeed(Settings.getActiveProfile());
    }
    // The player's car slot of the active feed (F1: the header's player car index, 255 when spectating), as the
    // animation timer calls it; getPlayerIndex is the rF2 scoring id only.
    public static int getPlayerCarIndex() { return getStintCount(); }

    /**
     * Resolves the player slot for a feed. A saved lap offset of 0 or more from
     * TelemetryLapsManager overrides every feed, so while one is set the live data is ignored;
     * only a negative offset reaches the switch.
     */
    private static int getStintCountForFeed(FeedType type) {
        if (TelemetryLapsManager.getSavedLapOffset() >= 0) {
            return TelemetryLapsManager.getSavedLapOffset();
        } else {
            switch (type) {
                case FEED_AC: {
                    return AcData.getDefaultCount();
                }
                case FEED_ACC: {
                    return accData.getPlayerIndex();
                }
                case FEED_DR1: {
                    return 0;
                }
                case FEED_DR2: {
                    return 0;
                }
                case FEED_PC2: {
                    return pc2Data.getPlayerIndex();
                }
                case FEED_KARTKRAFT: {
                    return 0;
                }
                case FEED_GRID2: {
                    return 0;
                }
                case FEED_R3E: {
                    return r3eData.getPlayerIndex();
                }
                case FEED_RF2: {
                    // RF2 does not read a slot from its data object. It asks RaceData2 for the
                    // driver position of playerIndex, so the result depends on setPlayerIndex
                    // having been called.
                    return RaceData2.getDriverPosition(playerIndex);
                }
                case FEED_AMS2: {
                    return ams2Data.getPlayerIndex();
                }

                // F1 CODES
                case FEED_F12012: {
                    return 0;
                }
                case FEED_F12013: {
                    return 0;
                }
                case FEED_F12014: {
                    return 0;
                }
                case FEED_F12015: {
                    return 0;
                }
                case FEED_F12016: {
                    // F1 2016 uses a static value on CarState rather than the f12016Data instance,
                    // as AC does with AcData.getDefaultCount.
                    return CarState.getDefaultCode();
                }
                case FEED_F12017: {
                    return f12017Data.getInPitStop();
                }
                case FEED_F12018: {
                    return f12018Data.getPlayerIndex();
                }
                case FEED_F12019: {
                    return f12019Data.getPlayerIndex();
                }
                case FEED_F12020: {
                    return f12020Data.getPlayerIndex();
                }
                case FEED_F12021: {
                    return f12021Data.getPlayerCarIndex();
                }
                case FEED_F12022: {
                    return f12022Data.getPlayerIndex();
                }
                default: {
                    if (RaceTelemetryHub.isDebugMode()) {
                        throw new UnsupportedOperationException("Not supported yet for Feed " + type);
                    } else {
                        return 0;
                    }
                }
            }
        }
    }

    /**
     * Reads a second per-feed index from the active profile. Unlike getStintCount it ignores the
     * saved lap offset, so the two results can differ even where both read the same source, as for
     * AC and R3E.
     */
    public static int getPitStopCount() {
        final FeedType recordedFeed = Settings.getActiveProfile();

        switch (recordedFeed) {
            case FEED_AC: {
                return AcData.getDefaultCount();
            }
            case FEED_ACC: {
                return accData.getLeaderIndex();
            }
            case FEED_DR1: {
                return 0;
            }
            case FEED_DR2: {
                return 0;
            }
            case FEED_PC2: {
                return pc2Data.getLeadingIndex();
            }
            case FEED_KARTKRAFT: {
                return 0;
            }
            case FEED_GRID2: {
                return 0;
            }
            case FEED_R3E: {
                return r3eData.getPlayerIndex();
            }
            case FEED_RF2: {
                // RF2 returns playerIndex as stored, without the RaceData2 mapping that
                // getStintCountForFeed applies.
                return playerIndex;
            }
            case FEED_AMS2: {
                return ams2Data.getLeadingIndex();
            }

            // F1 CODES
            case FEED_F12012: {
                return 0;
            }
            case FEED_F12013: {
                return 0;
            }
            case FEED_F12014: {
                return 0;
            }
            case FEED_F12015: {
                return 0;
            }
            case FEED_F12016: {
                return CarState.getAltCode();
            }
            case FEED_F12017: {
                return f12017Data.getPlayerCarIndex();
            }
            case FEED_F12018: {
                return f12018Data.getPlayerPosition();
            }
            case FEED_F12019: {
                return f12019Data.getPlayerPosition();
            }
            case FEED_F12020: {
                return f12020Data.getPlayerPosition();
            }
            case FEED_F12021: {
                return f12021Data.getPlayerTeamId();
            }
            case FEED_F12022: {
                return f12022Data.getPlayerDriverId();
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new UnsupportedOperationException("Not supported yet for Feed " + recordedFeed);
                } else {
                    return 0;
                }
            }
        }
    }

    /**
     * Pads the active feed's abbreviation to four characters. Empty gives four spaces, "S" gives "
     * S ", "MS" gives " MS ", and "INT" gives " INT"; four or more characters are cut to the first
     * four, so "NONE " becomes "NONE".
     */
    public static String getPaddedAbbreviation(int carId) {
        switch (SimFeed.getCarAbbreviationForFeed(carId, Settings.getActiveProfile()).length()) {
            case 0: {
                return "    ";
            }
            case 1: {
                return "  " + SimFeed.getCarAbbreviationForFeed(carId, Settings.getActiveProfile()) + " ";
            }
            case 2: {
                return " " + SimFeed.getCarAbbreviationForFeed(carId, Settings.getActiveProfile()) + " ";
            }
            case 3: {
                return " " + SimFeed.getCarAbbreviationForFeed(carId, Settings.getActiveProfile());
            }
            default: {
                // substring(0, 4) is reached only for lengths of 4 or more, so it stays within
                // range.
                return SimFeed.getCarAbbreviationForFeed(carId, Settings.getActiveProfile()).substring(0, 4);
            }
        }
    }

    /**
     * Active-profile wrapper around getCarAbbreviationForFeed.
     */
    public static String getAbbreviation(int carId) {
        return getCarAbbreviationForFeed(carId, Settings.getActiveProfile());
    }

    /**
     * carId is passed to each feed's tyre or compound lookup (AccTyreType for AC, TyreModel for
     * ACC, TyreCompound6 for PC2 and AMS2, and so on), and a short code is returned. DR1, DR2 and
     * F1 2012 to 2016 ignore it and return a default compound code; GRID2 and KartKraft return
     * "GD" and "KT".
     */
    public static String getCarAbbreviationForFeed(int carId, FeedType recordedFeed) {
        switch (recordedFeed) {
            case FEED_AC: {                
                return AccTyreType.fromId(carId).getSuffix();
            }
            case FEED_ACC: {
                return TyreModel.fromId(carId).getShortCode();
            }
            case FEED_DR1: {
                return TyreType.getDefault().getShortCode();
            }
            case FEED_DR2: {
                return Dr2TyreType.getDefault().getShortCode();
            }
            case FEED_GRID2: {
                return "GD";
            }
            case FEED_KARTKRAFT: {
                return "KT";
            }
            case FEED_PC2: {
                return TyreCompound6.fromCode(carId).getShortCode();
            }
            case FEED_R3E: {
                return TireSubtype.fromCode(carId).getShortLabel();
            }
            case FEED_RF2: {
                return TireCompound.fromId(carId).getLabel();
            }
            case FEED_AMS2: {
                return TyreCompound6.fromCode(carId).getShortCode();
            }

            // F1 CODES
            case FEED_F12012: {
                return Tyre.F1_OLD.getCode();
            }
            case FEED_F12013: {
                return Tyre.F1_OLD.getCode();
            }
            case FEED_F12014: {
                return Tyre.F1_OLD.getCode();
            }
            case FEED_F12015: {
                return Tyre.F1_OLD.getCode();
            }
            case FEED_F12016: {
                return Tyre.F1_OLD.getCode();
            }
            case FEED_F12017: {
                return TyreCompound2017.fromCompoundId(carId).getShortName();
            }
            case FEED_F12018: {
                return TyreCompound.forCompoundId(carId).getCode();
            }
            case FEED_F12019: {
                return TyreCompound2019.fromId(carId).getCode();
            }
            case FEED_F12020: {
                return TyreCompound4.fromId(carId).getCode();
            }
            case FEED_F12021: {
                return TyreCompound4.fromId(carId).getCode();
            }
            case FEED_F12022: {
                return Tyre2.fromId(carId).getCode();
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new UnsupportedOperationException("Not supported yet for Feed ");
                } else {
                    // The release fallback "NONE " ends with a space and so has five characters,
                    // which getPaddedAbbreviation cuts to "NONE".
                    return "NONE ";
                }
            }
        }
    }

    // FEED specific In-Game tyre types
    public static String getTyreName() {
        // Returns a tyre name from the active feed's live data. AMS2, PC2 and RF2 read the
        // front-left wheel only, with RF2 using playerIndex as the car. Feeds without live data
        // return fixed labels.
        switch (Settings.getActiveProfile()) {
            case FEED_AC: {
                return acData.getSharedMemory().getCompoundName();
            }
            case FEED_ACC: {
                return accData.getTyreName();
            }
            case FEED_AMS2: {
                return ams2Data.getTyreNameValue(Wheel.FRONT_LEFT);
            }
            case FEED_DR1: {
                return "DR1 tyre";
            }
            case FEED_DR2: {
                return "DR2 tyre";
            }
            case FEED_GRID2: {
                return "Grid2 tyre";
            }
            case FEED_KARTKRAFT: {
                return "KK Tyre";
            }
            case FEED_PC2: {
                return pc2Data.getTyreNameValue(Wheel.FRONT_LEFT);
            }
            case FEED_R3E: {
                return r3eData.getFrontTireSubtype().getLabel();
            }
            case FEED_RF2: {
                return rf2Data.getWheelCompoundName(playerIndex, Wheel.FRONT_LEFT);
            }

            // F1 CODES
            case FEED_F12012: {
                return "F1 2012 tyre";
            }
            case FEED_F12013: {
                return "F1 2013 tyre";
            }
            case FEED_F12014: {
                return "F1 2014 tyre";
            }
            case FEED_F12015: {
                return "F1 2015 tyre";
            }
            case FEED_F12016: {
                return "F1 2016 tyre";
            }
            case FEED_F12017: {
                // F1 2017 onward feed a decoder value into that year's compound table and return
                // its long name. For 2018 and later, that value is the one at the player slot from
                // getStintCount.
                return TyreCompound2017.fromCompoundId(f12017Data.getGear()).getFullName();
            }
            case FEED_F12018: {
                return TyreCompound.forCompoundId(f12018Data.getRacePosition(getStintCount())).getDisplayName();
            }
            case FEED_F12019: {
                return TyreCompound2019.fromId(f12019Data.getTyreSetCount(getStintCount())).getLabel();
            }
            case FEED_F12020: {
                return TyreCompound4.fromId(f12020Data.getWarningCount(getStintCount())).getDisplayName();
            }
            case FEED_F12021: {
                return TyreCompound4.fromId(f12021Data.getCarIndexPosition(getStintCount())).getDisplayName();
            }
            case FEED_F12022: {
                return Tyre2.fromId(f12022Data.getTyreSetId(getStintCount())).getName();
            }
            default: {
                // Unlike the other lookups, this default does not throw even in debug mode; it
                // returns an empty string.
                return "";
            }
        }

    }

    /**
     * Active-profile wrapper around getShortNameForFeed.
     */
    public static String getShortName(int carId) {
        return getShortNameForFeed(carId, Settings.getActiveProfile());
    }

    /**
     * Returns the longer tyre name for a compound id, mirroring getCarAbbreviationForFeed branch
     * for branch but with display names. RF2 here returns the fixed "RF2" instead of a compound
     * lookup.
     */
    public static String getShortNameForFeed(int carId, FeedType recordedFeed) {
        switch (recordedFeed) {
            case FEED_AC: {
                return AccTyreType.fromId(carId).getLabel();
            }
            case FEED_ACC: {
                return TyreModel.fromId(carId).getName();
            }
            case FEED_DR1: {
                return TyreType.getDefault().getLabel();
            }
            case FEED_DR2: {
                return Dr2TyreType.getDefault().getName();
            }
            case FEED_PC2: {
                return TyreCompound6.fromCode(carId).getDisplayName();
            }
            case FEED_KARTKRAFT: {
                return "KT";
            }
            case FEED_GRID2: {
                return "GD";
            }
            case FEED_R3E: {
                return TireSubtype.fromCode(carId).getLabel();
            }
            case FEED_RF2: {
                return "RF2";
            }
            case FEED_AMS2: {
                return TyreCompound6.fromCode(carId).getDisplayName();
            }

            // F1 CODES
            case FEED_F12012: {
                return Tyre.F1_OLD.getDisplayName();
            }
            case FEED_F12013: {
                return Tyre.F1_OLD.getDisplayName();
            }
            case FEED_F12014: {
                return Tyre.F1_OLD.getDisplayName();
            }
            case FEED_F12015: {
                return Tyre.F1_OLD.getDisplayName();
            }
            case FEED_F12016: {
                return Tyre.F1_OLD.getDisplayName();
            }
            case FEED_F12017: {
                return TyreCompound2017.fromCompoundId(carId).getFullName();
            }
            case FEED_F12018: {
                return TyreCompound.forCompoundId(carId).getDisplayName();
            }
            case FEED_F12019: {
                return TyreCompound2019.fromId(carId).getLabel();
            }
            case FEED_F12020: {
                return TyreCompound4.fromId(carId).getDisplayName();
            }
            case FEED_F12021: {
                return TyreCompound4.fromId(carId).getDisplayName();
            }
            case FEED_F12022: {
                return Tyre2.fromId(carId).getName();
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new UnsupportedOperationException("Not supported yet for Feed ");
                } else {
                    return "NONE ";
                }
            }
        }
    }

    /**
     * Returns the colour for a compound id in the active feed, from the same compound tables as
     * the abbreviation lookups. DR1, KartKraft, GRID2 and RF2 use fixed JavaFX colours, and the
     * release fallback is ColorPalette.getContrastText().
     */
    public static Color getCarColor(int id) {
        final FeedType activeProfile = Settings.getActiveProfile();

        switch (activeProfile) {
            case FEED_AC: {                
                return AccTyreType.fromId(id).getColor();
            }
            case FEED_ACC: {
                return TyreModel.fromId(id).getCategory().getColor();
            }
            case FEED_DR1: {
                return Color.BROWN;
            }
            case FEED_DR2: {
                return Dr2TyreType.getDefault().getColor();
            }
            case FEED_PC2: {
                return TyreCompound6.fromCode(id).getColor();
            }
            case FEED_KARTKRAFT: {
                return Color.AQUAMARINE;
            }
            case FEED_GRID2: {
                return Color.BEIGE;
            }
            case FEED_R3E: {
                return TireSubtype.fromCode(id).getColor();
            }
            case FEED_RF2: {
                return Color.GREY;
            }
            case FEED_AMS2: {
                return TyreCompound6.fromCode(id).getColor();
            }

            // F1 CODES
            case FEED_F12012: {
                return Tyre.F1_OLD.getColor();
            }
            case FEED_F12013: {
                return Tyre.F1_OLD.getColor();
            }
            case FEED_F12014: {
                return Tyre.F1_OLD.getColor();
            }
            case FEED_F12015: {
                return Tyre.F1_OLD.getColor();
            }
            case FEED_F12016: {
                return Tyre.F1_OLD.getColor();
            }
            case FEED_F12017: {
                return TyreCompound2017.fromCompoundId(id).getColor();
            }
            case FEED_F12018: {
                return TyreCompound.forCompoundId(id).getColor();
            }
            case FEED_F12019: {
                return TyreCompound2019.fromId(id).getColor();
            }
            case FEED_F12020: {
                return TyreCompound4.fromId(id).getColor();
            }
            case FEED_F12021: {
                return TyreCompound4.fromId(id).getColor();
            }
            case FEED_F12022: {
                return Tyre2.fromId(id).getColor();
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new UnsupportedOperationException("Not supported yet for Feed ");
                } else {
                    return ColorPalette.getContrastText();
                }
            }
        }
    }

    /**
     * Same mapping as getCarColor, except that F1 2019 to 2022 go through the tables' static
     * colour helpers (colorForId, getColorById) instead of fromId(...).getColor().
     */
    public static Color getCarColorAlt(int id) {
        final FeedType activeProfile = Settings.getActiveProfile();

        switch (activeProfile) {
            case FEED_AC: {
                return AccTyreType.fromId(id).getColor();
            }
            case FEED_ACC: {
                return TyreModel.fromId(id).getCategory().getColor();
            }
            case FEED_DR1: {
                return Color.BROWN;
            }
            case FEED_DR2: {
                return Dr2TyreType.getDefault().getColor();
            }
            case FEED_PC2: {
                return TyreCompound6.fromCode(id).getColor();
            }
            case FEED_KARTKRAFT: {
                return Color.AQUAMARINE;
            }
            case FEED_GRID2: {
                return Color.BEIGE;
            }
            case FEED_R3E: {
                return TireSubtype.fromCode(id).getColor();
            }
            case FEED_RF2: {
                return Color.GREY;
            }
            case FEED_AMS2: {
                return TyreCompound6.fromCode(id).getColor();
            }

            // F1 CODES
            case FEED_F12012: {
                return Tyre.F1_OLD.getColor();
            }
            case FEED_F12013: {
                return Tyre.F1_OLD.getColor();
            }
            case FEED_F12014: {
                return Tyre.F1_OLD.getColor();
            }
            case FEED_F12015: {
                return Tyre.F1_OLD.getColor();
            }
            case FEED_F12016: {
                return Tyre.F1_OLD.getColor();
            }
            case FEED_F12017: {
                return TyreCompound2017.fromCompoundId(id).getColor();
            }
            case FEED_F12018: {
                return TyreCompound.forCompoundId(id).getColor();
            }
            case FEED_F12019: {
                return TyreCompound2019.colorForId(id);
            }
            case FEED_F12020: {
                return TyreCompound4.getColorById(id);
            }
            case FEED_F12021: {
                return TyreCompound4.getColorById(id);
            }
            case FEED_F12022: {
                return Tyre2.getColorById(id);
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new UnsupportedOperationException("Not supported yet for Feed ");
                } else {
                    return ColorPalette.getContrastText();
                }
            }
        }
    }
    
    /**
     * F1 2016 to 2022 take the colour from the team table. Every other handled feed has a fixed
     * colour: brown for KartKraft, bisque for R3E and yellow-green otherwise.
     */
    public static Color getCarLogoColor(int id) {
        final FeedType activeProfile = Settings.getActiveProfile();

        switch (activeProfile) {
            case FEED_AC: {
                return Color.YELLOWGREEN;
            }
            case FEED_ACC: {
                return Color.YELLOWGREEN;
            }
            case FEED_DR1: {
                return Color.YELLOWGREEN;
            }
            case FEED_DR2: {
                return Color.YELLOWGREEN;
            }
            case FEED_PC2: {
                return Color.YELLOWGREEN;
            }
            case FEED_KARTKRAFT: {
                return Color.BROWN;
            }
            case FEED_GRID2: {
                return Color.YELLOWGREEN;
            }
            case FEED_R3E: {
                return Color.BISQUE;
            }
            case FEED_RF2: {
                return Color.YELLOWGREEN;
            }
            case FEED_AMS2: {
                return Color.YELLOWGREEN;
            }

            // F1 CODES
            case FEED_F12012: {
                return Color.YELLOWGREEN;
            }
            case FEED_F12013: {
                return Color.YELLOWGREEN;
            }
            case FEED_F12014: {
                return Color.YELLOWGREEN;
            }
            case FEED_F12015: {
                return Color.YELLOWGREEN;
            }
            case FEED_F12016: {
                return Team2016.fromId(id).getColor();
            }
            case FEED_F12017: {
                return Team2017.fromNumber(id).getColor();
            }
            case FEED_F12018: {
                return Team.forTeamId(id).getColor();
            }
            case FEED_F12019: {
                return Team3.fromId(id).getColor();
            }
            case FEED_F12020: {
                return Team4.fromId(id).getColor();
            }
            case FEED_F12021: {
                return TeamInfo.fromId(id).getColor();
            }
            case FEED_F12022: {
                return Team5.fromId(id).getColor();
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new UnsupportedOperationException("Not supported yet for Feed ");
                } else {
                    return ColorPalette.getContrastText();
                }
            }
        }
        
    }

    /**
     * Package-private per-feed flag. PC2, AMS2 and F1 2019 to 2022 read their data objects, most
     * other feeds are fixed false, and F1 2017 and 2018 use guarded breaks that fall through to
     * the final return true.
     */
    static boolean isTrackRecorded() {
        final FeedType recordedFeed = Settings.getActiveProfile();

        switch (recordedFeed) {
            case FEED_AC: {
                return false;
            }
            case FEED_ACC: {
                return false;
            }
            case FEED_DR1: {
                return false;
            }
            case FEED_DR2: {
                return false;
            }
            case FEED_PC2: {
                return pc2Data.hasTrackData();
            }
            case FEED_KARTKRAFT: {
                return false;
            }
            case FEED_GRID2: {
                return false;
            }
            case FEED_R3E: {
                return false;
            }
            case FEED_RF2: {
                return false;
            }
            case FEED_AMS2: {
                return ams2Data.hasLeaderChanged();
            }

            // F1 CODES
            case FEED_F12012: {
                return false;
            }
            case FEED_F12013: {
                return false;
            }
            case FEED_F12014: {
                return false;
            }
            case FEED_F12015: {
                return false;
            }
            case FEED_F12016: {
                return false;
            }
            case FEED_F12017: {
                // A DRS status above 0 breaks out of the switch, and the method returns true at
                // the end; 0 or a negative value returns false.
                if (f12017Data.getDrsStatus() <= 0) {
                    return false;
                }
                break;
            }
            case FEED_F12018: {
                // Only a front suspension height of exactly 1 reaches the break and the trailing
                // true; any other value returns false.
                if (f12018Data.getSession().getFrontSuspensionHeight() != 1) {
                    return false;
                }
                break;
            }
            case FEED_F12019: {
                return f12019Data.isSessionLive();
            }
            case FEED_F12020: {
                return f12020Data.isNoPlayer();
            }
            case FEED_F12021: {
                return f12021Data.hasNoPlayerCar();
            }
            case FEED_F12022: {
                return f12022Data.isSessionLinked();
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new UnsupportedOperationException("Not supported yet for Feed " + recordedFeed);
                }
                // The release fallback here is true, not false.
                return true;
            }

        }
        // Reached only from the F1 2017 and F1 2018 breaks, since every other case returns inside
        // the switch.
        return true;
    }
    
    /**
     * Maps an ERS mode id to a label for F1 2018 to 2022, using the FeedType year predicates
     * rather than a switch. Any feed that isRecentF1 rejects gets "xERSx" whatever the id.
     */
    public static String getEventName(final int id) {
        final FeedType recordedFeed = Settings.getActiveProfile();
        
        if (!recordedFeed.isRecentF1()) {
            return "xERSx";
        } else if (recordedFeed.isF12018()) {
            return ErsMode.forNumber(id).getLabel();
        } else if (recordedFeed.isF12019()) {
            return ErsMode2019.fromId(id).getName();
        } else if (recordedFeed.isF12020()) {
            return ErsMode2.fromId(id).getName();
        } else if (recordedFeed.isF12021()) {
            return ErsMode4.fromCode(id).getShortName();
        } else if (recordedFeed.isF12022()) {
            return ErsMode5.fromId(id).getName();
        }
        
        // Reached only when isRecentF1 is true but none of the five year checks match. Debug mode
        // throws here; release returns "NONE".
        if (RaceTelemetryHub.isDebugMode())
            throw new UnsupportedOperationException("Not supported yet.");

        return "NONE";
    }

    /**
     * Only ACC has a source for this value. Every other handled feed, and the release fallback,
     * returns 0.0.
     */
    public static double getWearThreshold() {
        final FeedType recordedFeed = Settings.getActiveProfile();

        switch (recordedFeed) {
            case FEED_AC: {
                return 0.0;
            }
            case FEED_ACC: {
                return accData.getTyreWearLimit();
            }
            case FEED_DR1: {
                return 0.0;
            }
            case FEED_DR2: {
                return 0.0;
            }
            case FEED_PC2: {
                return 0.0;
            }
            case FEED_KARTKRAFT: {
                return 0.0;
            }
            case FEED_GRID2: {
                return 0.0;
            }
            case FEED_R3E: {
                return 0.0;
            }
            case FEED_RF2: {
                return 0.0;
            }
            case FEED_AMS2: {
                return 0.0;
            }

            // F1 CODES
            case FEED_F12012: {
                return 0.0;
            }
            case FEED_F12013: {
                return 0.0;
            }
            case FEED_F12014: {
                return 0.0;
            }
            case FEED_F12015: {
                return 0.0;
            }
            case FEED_F12016: {
                return 0.0;
            }
            case FEED_F12017: {
                return 0.0;
            }
            case FEED_F12018: {
                return 0.0;
            }
            case FEED_F12019: {
                return 0.0;
            }
            case FEED_F12020: {
                return 0.0;
            }
            case FEED_F12021: {
                return 0.0;
            }
            case FEED_F12022: {
                return 0.0;
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException("Not implemented for feed " + recordedFeed);
                } else {
                    return 0.0;
                }
            }
        }
    }

    /**
     * Only AC, ACC, PC2 and AMS2 read live values. All other handled feeds and the release
     * fallback give 0.0.
     */
    public static double getBrakeTempLimit() {
        final FeedType recordedFeed = Settings.getActiveProfile();

        switch (recordedFeed) {
            case FEED_AC: {
                return acData.getSharedMemory().getWindSpeed();
            }
            case FEED_ACC: {
                return accData.getSteerAngle();
            }
            case FEED_DR1: {
                return 0.0;
            }
            case FEED_DR2: {
                return 0.0;
            }
            case FEED_PC2: {
                return pc2Data.getBestLapMillis();
            }
            case FEED_KARTKRAFT: {
                return 0.0;
            }
            case FEED_GRID2: {
                return 0.0;
            }
            case FEED_R3E: {
                return 0.0;
            }
            case FEED_RF2: {
                return 0.0;
            }
            case FEED_AMS2: {
                return ams2Data.getBestLapMillis();
            }

            // F1 CODES
            case FEED_F12012: {
                return 0.0;
            }
            case FEED_F12013: {
                return 0.0;
            }
            case FEED_F12014: {
                return 0.0;
            }
            case FEED_F12015: {
                return 0.0;
            }
            case FEED_F12016: {
                return 0.0;
            }
            case FEED_F12017: {
                return 0.0;
            }
            case FEED_F12018: {
                return 0.0;
            }
            case FEED_F12019: {
                return 0.0;
            }
            case FEED_F12020: {
                return 0.0;
            }
            case FEED_F12021: {
                return 0.0;
            }
            case FEED_F12022: {
                return 0.0;
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException("Not implemented for feed " + recordedFeed);
                } else {
                    return 0.0;
                }
            }
        }
    }

    /**
     * Same coverage as getBrakeTempLimit: AC, ACC, PC2 and AMS2 read live values, and everything
     * else returns 0.0.
     */
    public static double getTyreTempLimit() {
        final FeedType recordedFeed = Settings.getActiveProfile();

        switch (recordedFeed) {
            case FEED_AC: {
                return acData.getSharedMemory().getMaxLap();
            }
            case FEED_ACC: {
                return accData.getHeadingF();
            }
            case FEED_DR1: {
                return 0.0;
            }
            case FEED_DR2: {
                return 0.0;
            }
            case FEED_PC2: {
                return pc2Data.getLapTimeValue();
            }
            case FEED_KARTKRAFT: {
                return 0.0;
            }
            case FEED_GRID2: {
                return 0.0;
            }
            case FEED_R3E: {
                return 0.0;
            }
            case FEED_RF2: {
                return 0.0;
            }
            case FEED_AMS2: {
                return ams2Data.getLapTimeValue();
            }

            // F1 CODES
            case FEED_F12012: {
                return 0.0;
            }
            case FEED_F12013: {
                return 0.0;
            }
            case FEED_F12014: {
                return 0.0;
            }
            case FEED_F12015: {
                return 0.0;
            }
            case FEED_F12016: {
                return 0.0;
            }
            case FEED_F12017: {
                return 0.0;
            }
            case FEED_F12018: {
                return 0.0;
            }
            case FEED_F12019: {
                return 0.0;
            }
            case FEED_F12020: {
                return 0.0;
            }
            case FEED_F12021: {
                return 0.0;
            }
            case FEED_F12022: {
                return 0.0;
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException("Not implemented for feed " + recordedFeed);
                } else {
                    return 0.0;
                }
            }
        }
    }

    /**
     * AC, ACC, PC2, R3E, RF2 and AMS2 read live values. The others return fixed figures: 100 for
     * DR1, DR2 and GRID2, 20 for KartKraft, 90 for F1 2012 to 2018, 105 for F1 2019 and 110 for F1
     * 2020 to 2022. The release fallback is 50.
     */
    public static double getPitLaneLength() {
        final FeedType recordedFeed = Settings.getActiveProfile();

        switch (recordedFeed) {
            case FEED_AC: {
                return acData.getStaticFloat();
            }
            case FEED_ACC: {
                return accData.getDriverInfo().getAirTemp();
            }
            case FEED_DR1: {
                return 100;
            }
            case FEED_DR2: {
                return 100;
            }
            case FEED_PC2: {
                return pc2Data.getPitLaneLength();
            }
            case FEED_KARTKRAFT: {
                return 20;
            }
            case FEED_GRID2: {
                return 100;
            }
            case FEED_R3E: {
                return r3eData.getPitLaneLength();
            }
            case FEED_RF2: {
                // getCar is called twice. The first call guards against a missing car at
                // playerIndex, which then gives 0.0.
                return rf2Data.getCar(playerIndex) != null ? rf2Data.getCar(playerIndex).getFuelRemaining() : 0.0;
            }
            case FEED_AMS2: {
                return ams2Data.getPitLaneLength();
            }

            // F1 CODES
            case FEED_F12012: {
                return 90;
            }
            case FEED_F12013: {
                return 90;
            }
            case FEED_F12014: {
                return 90;
            }
            case FEED_F12015: {
                return 90;
            }
            case FEED_F12016: {
                return 90;
            }
            case FEED_F12017: {
                return 90;
            }
            case FEED_F12018: {
                return 90;
            }
            case FEED_F12019: {
                return 105;
            }
            case FEED_F12020: {
                return 110;
            }
            case FEED_F12021: {
                return 110;
            }
            case FEED_F12022: {
                return 110;
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException("Not implemented for feed " + recordedFeed);
                } else {
                    return 50;
                }
            }
        }
    }

    /**
     * The index argument is used only by ACC and AMS2, where it picks a car model. The other feeds
     * return fixed numbers or static table values, with 2.8 as the release fallback.
     */
    public static double getSectorLength(int index) {
        final FeedType recordedFeed = Settings.getActiveProfile();

        switch (recordedFeed) {
            case FEED_AC: {
                return 2.5;
            }
            case FEED_ACC: {
                return CarModel.fromId(index).getScalingFactor();
            }
            case FEED_DR1: {
                return 2.5;
            }
            case FEED_DR2: {
                return 2.5;
            }
            case FEED_PC2: {
                return CarModel5.defaultScale();
            }
            case FEED_KARTKRAFT: {
                return 1.5;
            }
            case FEED_GRID2: {
                return 2.5;
            }
            case FEED_R3E: {
                return 2.0;
            }
            case FEED_RF2: {
                return 2.0;
            }
            case FEED_AMS2: {
                return CarModel3.fromId(index).getBaseVersion();
            }

            // F1 CODES
            case FEED_F12012: {
                return 3.0;
            }
            case FEED_F12013: {
                return 3.0;
            }
            case FEED_F12014: {
                return 3.0;
            }
            case FEED_F12015: {
                return 3.0;
            }
            case FEED_F12016: {
                return 3.0;
            }
            case FEED_F12017: {
                return 3.0;
            }
            case FEED_F12018: {
                return 3.0;
            }
            case FEED_F12019: {
                return 3.0;
            }
            case FEED_F12020: {
                return Team4.getVersion();
            }
            case FEED_F12021: {
                return TeamInfo.getDefaultScale();
            }
            case FEED_F12022: {
                return Team5.getDefaultScale();
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException("Not implemented for feed " + recordedFeed);
                } else {
                    return 2.8;
                }
            }
        }
    }

    /**
     * Returns the track location text for a feed and track id, with the feed passed in so that
     * recorded sessions can be described. AC, AMS2 and RF2 go through the hub's track tables; the
     * other feeds use enum lookups or fixed DR1 text.
     */
    public static String getTrackLocation(FeedType feed, int trackId) {
        switch (feed) {
            case FEED_AC: {
                return RaceTelemetryHub.getAcTrackById(trackId).getDescription();
            }
            case FEED_ACC: {
                // The second argument to Track.fromId (10 to 13) and to RaceTrack.fromId (2 to 5)
                // differs between the four track methods and is passed through unchanged.
                return Track.fromId(trackId, 10).name();
            }
            case FEED_AMS2: {
                return RaceTelemetryHub.getAms2Track(trackId).getDescription();
            }
            case FEED_DR1: {
                return "DR1 fix location";
            }
            case FEED_DR2: {
                // DR2 and GRID2 first turn the id into a distance and then name the track from
                // that distance.
                return StageTable.getFullName(StageTable.getDistanceById(trackId));
            }
            case FEED_GRID2: {
                return TrackDistanceRegistry.getShortName(TrackDistanceRegistry.getDistanceById(trackId));
            }
            case FEED_KARTKRAFT: {
                return KartKraftTrack.fromId(trackId).getLocation();
            }
            case FEED_PC2: {
                return Track7.fromId(trackId).getLocation();
            }
            case FEED_R3E: {
                return RaceTrack.fromId(trackId, 3).getLocation();
            }
            case FEED_RF2: {
                return RaceTelemetryHub.getRf2TrackById(trackId).getDescription();
            }

            // F1 CODES
            case FEED_F12012: {
                return F12012Track.fromId(trackId).name();
            }
            case FEED_F12013: {
                return Circuit.fromId(trackId).name();
            }
            case FEED_F12014: {
                return Circuit2012.fromId(trackId).name();
            }
            case FEED_F12015: {
                return Circuit2015.fromId(trackId).name();
            }
            case FEED_F12016: {
                return Circuit2013.fromId(trackId).getLocation();
            }
            case FEED_F12017: {
                return F12017Track.fromTrackId(trackId).getLocation();
            }
            case FEED_F12018: {
                return F12018Track.forTrackId(trackId).getLocation();
            }
            case FEED_F12019: {
                return F1Circuit.forTrackId(trackId).getLocation();
            }
            case FEED_F12020: {
                return F1Circuit.forTrackId(trackId).getLocation();
            }
            case FEED_F12021: {
                return F12021Track.fromTrackId(trackId).getLocation();
            }
            case FEED_F12022: {
                return Track5.fromId(trackId).getLocation();
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException("no implemented for the feed: " + feed);
                } else {
                    return "";
                }
            }
        }
    }

    /**
     * Variation counterpart of getTrackLocation. For F1 2012 to 2018 it returns the enum
     * constant's name(), the same text getTrackName gives for those feeds.
     */
    public static String getTrackVariation(FeedType feed, int trackId) {
        switch (feed) {
            case FEED_AC: {
                return RaceTelemetryHub.getAcTrackById(trackId).getExtra();
            }
            case FEED_ACC: {
                return Track.fromId(trackId, 11).getVariation();
            }
            case FEED_AMS2: {
                return RaceTelemetryHub.getAms2Track(trackId).getExtra();
            }
            case FEED_DR1: {
                return "DR1 fix variation";
            }
            case FEED_DR2: {
                return StageTable.getShortName(StageTable.getDistanceById(trackId));
            }
            case FEED_GRID2: {
                return TrackDistanceRegistry.getShortName(TrackDistanceRegistry.getDistanceById(trackId));
            }
            case FEED_KARTKRAFT: {
                return KartKraftTrack.fromId(trackId).getVariation();
            }
            case FEED_PC2: {
                return Track7.fromId(trackId).getVariation();
            }
            case FEED_R3E: {
                return RaceTrack.fromId(trackId, 4).getVariation();
            }
            case FEED_RF2: {
                return RaceTelemetryHub.getRf2TrackById(trackId).getExtra();
            }

            // F1 CODES
            case FEED_F12012: {
                return F12012Track.fromId(trackId).name();
            }
            case FEED_F12013: {
                return Circuit.fromId(trackId).name();
            }
            case FEED_F12014: {
                return Circuit2012.fromId(trackId).name();
            }
            case FEED_F12015: {
                return Circuit2015.fromId(trackId).name();
            }
            case FEED_F12016: {
                return Circuit2013.fromId(trackId).name();
            }
            case FEED_F12017: {
                return F12017Track.fromTrackId(trackId).name();
            }
            case FEED_F12018: {
                return F12018Track.forTrackId(trackId).name();
            }
            case FEED_F12019: {
                return Track4.fromId(trackId).getVariation();
            }
            case FEED_F12020: {
                return F1Circuit.forTrackId(trackId).getVariation();
            }
            case FEED_F12021: {
                return F12021Track.fromTrackId(trackId).getVariation();
            }
            case FEED_F12022: {
                return Track5.fromId(trackId).getVariation();
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException("no implemented for the feed: " + feed);
                } else {
                    return "";
                }
            }
        }
    }

    /**
     * Returns the track length for a feed and track id. DR1 is a fixed 1000.0, and the release
     * fallback is 0.0.
     */
    public static double getTrackLength(FeedType feed, int trackId) {
        switch (feed) {
            case FEED_AC: {
                return RaceTelemetryHub.getAcTrackById(trackId).getLength();
            }
            case FEED_ACC: {
                return Track.fromId(trackId, 12).getLength();
            }
            case FEED_AMS2: {
                return RaceTelemetryHub.getAms2Track(trackId).getLength();
            }
            case FEED_DR1: {
                return 1000.0;
            }
            case FEED_DR2: {
                return StageTable.getDistanceById(trackId);
            }
            case FEED_GRID2: {
                return TrackDistanceRegistry.getDistanceById(trackId);
            }
            case FEED_KARTKRAFT: {
                return KartKraftTrack.fromId(trackId).getLength();
            }
            case FEED_PC2: {
                return Track7.fromId(trackId).getLength();
            }
            case FEED_R3E: {
                // R3E prefers the table length when it is above zero and otherwise falls back to
                // the length in the live R3E data.
                if (RaceTrack.fromId(trackId, 5).getLength() > 0.0F) {
                    return RaceTrack.fromId(trackId, 5).getLength();
                }
                return r3eData.getTrackLength();
            }
            case FEED_RF2: {
                return RaceTelemetryHub.getRf2TrackById(trackId).getLength();
            }

            // F1 CODES
            case FEED_F12012: {
                return F12012Track.fromId(trackId).getLength();
            }
            case FEED_F12013: {
                return Circuit.fromId(trackId).getLength();
            }
            case FEED_F12014: {
                return Circuit2012.fromId(trackId).getLength();
            }
            case FEED_F12015: {
                return Circuit2015.fromId(trackId).getLength();
            }
            case FEED_F12016: {
                return Circuit2013.fromId(trackId).getLength();
            }
            case FEED_F12017: {
                return F12017Track.fromTrackId(trackId).getLength();
            }
            case FEED_F12018: {
                return F12018Track.forTrackId(trackId).getLength();
            }
            case FEED_F12019: {
                return Track4.fromId(trackId).getLength();
            }
            case FEED_F12020: {
                return F1Circuit.forTrackId(trackId).getLength();
            }
            case FEED_F12021: {
                return F12021Track.fromTrackId(trackId).getLength();
            }
            case FEED_F12022: {
                return Track5.fromId(trackId).getLength();
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException("no implemented for the feed: " + feed);
                } else {
                    return 0.0;
                }
            }
        }
    }

    /**
     * Returns the track name for a feed and track id. Only the AMS2 branch checks the hub result
     * for null, returning "Unknown track", and the release fallback is an empty string.
     */
    public static String getTrackName(FeedType feed, int trackId) {
        switch (feed) {
            case FEED_AC: {
                return RaceTelemetryHub.getAcTrackById(trackId).getName();
            }
            case FEED_ACC: {
                return Track.fromId(trackId, 13).getName();
            }
            case FEED_AMS2: {
                if (RaceTelemetryHub.getAms2Track(trackId) != null) {
                    return RaceTelemetryHub.getAms2Track(trackId).getName();
                }
                return "Unknown track";
            }
            case FEED_DR1: {
                return "DR1 fix track name";
            }
            case FEED_DR2: {
                return StageTable.getFullName(StageTable.getDistanceById(trackId));
            }
            case FEED_GRID2: {
                return TrackDistanceRegistry.getLongName(TrackDistanceRegistry.getDistanceById(trackId));
            }
            case FEED_KARTKRAFT: {
                return KartKraftTrack.fromId(trackId).getName();
            }
            case FEED_PC2: {
                return Track7.fromId(trackId).name();
            }
            case FEED_R3E: {
                return RaceTrack.fromId(trackId, 2).getName();
            }
            case FEED_RF2: {
                return RaceTelemetryHub.getRf2TrackById(trackId).getName();
            }

            // F1 CODES
            case FEED_F12012: {
                return F12012Track.fromId(trackId).name();
            }
            case FEED_F12013: {
                return Circuit.fromId(trackId).name();
            }
            case FEED_F12014: {
                return Circuit2012.fromId(trackId).name();
            }
            case FEED_F12015: {
                return Circuit2015.fromId(trackId).name();
            }
            case FEED_F12016: {
                return Circuit2013.fromId(trackId).name();
            }
            case FEED_F12017: {
                return F12017Track.fromTrackId(trackId).name();
            }
            case FEED_F12018: {
                return F12018Track.forTrackId(trackId).name();
            }
            case FEED_F12019: {
                return Track4.fromId(trackId).name();
            }
            case FEED_F12020: {
                return F1Circuit.forTrackId(trackId).getName();
            }
            case FEED_F12021: {
                return F12021Track.fromTrackId(trackId).getName();
            }
            case FEED_F12022: {
                return Track5.fromId(trackId).getName();
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException("no implemented for the feed: " + feed);
                } else {
                    return "";
                }
            }
        }
    }

    /**
     * Returns a per-feed integer. Most live branches take a maximum and scale it by 0.75 through
     * UnitConversions.roundToInt, ACC takes the per-model power limit, and the constant branches
     * return 4000; 6000 is the release fallback.
     */
    public static int getRevLimit(int index) {
        final FeedType recordedFeed = Settings.getActiveProfile();

        switch (recordedFeed) {
            case FEED_AC: {
                // AC takes 0.75 of a static integer from acData, so 8000 gives 6000.
                return UnitConversions.roundToInt(acData.getStaticInt() * 0.75);
            }
            case FEED_ACC: {
                return CarModel.fromId(index).getPowerLimit(); 
            }
            case FEED_DR1: {
                return 4000;
            }
            case FEED_DR2: {
                return 4000;
            }
            case FEED_PC2: {
                return UnitConversions.roundToInt(pc2Data.getCarState().getMaxRpm() * 0.75);
            }
            case FEED_KARTKRAFT: {
                // KartKraft scales by 0.5 instead of 0.75, so 16000 gives 8000.
                return UnitConversions.roundToInt(kartKraftData.getMaxRpm() * 0.5);
            }
            case FEED_GRID2: {
                return 4000;
            }
            case FEED_R3E: {
                return UnitConversions.roundToInt(r3eData.getEngineMaxRpm() * 0.75);
            }
            case FEED_RF2: {
                return UnitConversions.roundToInt(rf2Data.getCarBoost(playerIndex) * 0.75);
            }
            case FEED_AMS2: {
                // AMS2 uses the model's sort order when it is positive, otherwise 0.75 of the live
                // max rpm, so 8000 becomes 6000.
                return CarModel3.fromId(index).getSortOrder() > 0 ? CarModel3.fromId(index).getSortOrder() : UnitConversions.roundToInt(ams2Data.getCarState().getMaxRpm() * 0.75);
            }

            // F1 CODES
            case FEED_F12012: {
                // F1 2012 scales a fixed 18500, giving 13875.
                return UnitConversions.roundToInt(18500 * 0.75);
            }
            case FEED_F12013: {
                return UnitConversions.roundToInt(f12013Data.getTyreWear() * 0.75);
            }
            case FEED_F12014: {
                return UnitConversions.roundToInt(f12014Data.getEngineDamage() * 0.75);
            }
            case FEED_F12015: {
                return UnitConversions.roundToInt(f12015Data.getMaxFuelScaled() * 0.75);
            }
            case FEED_F12016: {
                return UnitConversions.roundToInt(f12016Data.getWorldY() * 0.75);
            }
            case FEED_F12017: {
                return UnitConversions.roundToInt(f12017Data.getLapDistance() * 0.75);
            }
            case FEED_F12018: {
                // F1 2018 onward read the value at the player slot from getStintCount before
                // scaling by 0.75.
                return UnitConversions.roundToInt(f12018Data.getGear(getStintCount()) * 0.75);
            }
            case FEED_F12019: {
                return UnitConversions.roundToInt(f12019Data.getFrontWingSetting(getStintCount()) * 0.75);
            }
            case FEED_F12020: {
                return UnitConversions.roundToInt(f12020Data.getErsHarvested(getStintCount()) * 0.75);
            }
            case FEED_F12021: {
                return UnitConversions.roundToInt(f12021Data.getEngineRpm(getStintCount()) * 0.75);
            }
            case FEED_F12022: {
                return UnitConversions.roundToInt(f12022Data.getBrakeBias(getStintCount()) * 0.75);
            }
            default: {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException("Not implemented for feed " + recordedFeed);
                } else {
                    return 6000;
                }
            }
        }
    }

    /**
     * Returns the version number of the active feed as a double.
     */
    public static double getFeedVersion() {
        return getFeedVersionFor(Settings.getActiveProfile());
    }
    
    /**
     * Returns a version as a double for each feed. Branches that parse a version log any parse
     * failure through RaceTelemetryHub.logException and then return a fixed default; constant
     * branches return their number directly.
     */
    private static double getFeedVersionFor(FeedType recordedFeed) {
        switch (recordedFeed) {
            case FEED_AC: {
                try {
                    // AC splits the version string on dots. One or two parts parse the whole
                    // string, so "1.16" gives 1.16; three or more keep only the first two, so
                    // "1.16.3" gives 1.16. A null or unparsable string is logged and yields 0.0.
                    String[] versions = acData.getStaticInfo().getVersion().split("\\.");
                    if (versions.length == 1 || versions.length == 2) {
                        return Double.parseDouble(acData.getStaticInfo().getVersion());
                    } else {
                        return Double.parseDouble(versions[0] + "." + versions[1]);
                    }
                } catch (NumberFormatException | NullPointerException ex) {
                    RaceTelemetryHub.logException(ex);
                }
                return 0.0;
            }
            case FEED_ACC: {
                try {
                    // ACC parses the setup version and lifts anything below 1.9 to 1.9, so "1.7"
                    // gives 1.9 and "2.1" gives 2.1. A null or unparsable string is logged and
                    // also yields 1.9.
                    return Double.parseDouble(accData.getSetupVersion()) < 1.9 ? 1.9 : Double.parseDouble(accData.getSetupVersion());
                } catch (NumberFormatException | NullPointerException ex) {
                    RaceTelemetryHub.logException(ex);
                }
                return 1.9;
            }
            case FEED_DR1: {
                return 1.22;
            }
            case FEED_DR2: {
                return 1.18;
            }
            case FEED_PC2: {
                try {
                    // PC2 and AMS2 catch any exception from the source. PC2 then returns 7.1 after
                    // the catch, while AMS2 returns 1.4 inside it.
                    return pc2Data.getFeedVersionValue();
                } catch (Exception ex) {
                    RaceTelemetryHub.logException(ex);
                }
                return 7.1;
            }
            case FEED_KARTKRAFT: {
                return 1.0;
            }
            case FEED_GRID2: {
                return 1.16;
            }
            case FEED_R3E: {
                try {
                    // R3E joins major and minor with a dot and parses the result, so 2 and 13 give
                    // "2.13" and then 2.13. A parse failure is logged and returns 2.13.
                    return Double.parseDouble(r3eData.getVersionMajor() + "." + r3eData.getVersionMinor());
                } catch (NumberFormatException nfex) {
                    RaceTelemetryHub.logException(nfex);
                }
                return 2.13;
            }
            case FEED_RF2: {
                return 1133;
            }
            case FEED_AMS2: {
                try {
                    return ams2Data.getFeedVersionValue();
                } catch (Exception ex) {
                    RaceTelemetryHub.logException(ex);
                    return 1.4;
                }
            }

            // F1 CODES
            case FEED_F12012: {
                return 1.12;
            }
            case FEED_F12013: {
                return 1.7;
            }
            case FEED_F12014: {
                return 1.1;
            }
            case FEED_F12015: {
                return 1.12;
            }
            case FEED_F12016: {
                return 1.8;
            }
            case FEED_F12017: {
                return 1.13;
            }
            case FEED_F12018: {
                return 1.16;
            }
            case FEED_F12019: {
                try {
                    // F1 2019, 2021 and 2022 build the number the same way from the header's major
                    // and minor values, returning 0.9 after a logged parse failure. F1 2020 joins
                    // two other header fields in the same way.
                    return Double.parseDouble(f12019Data.getHeader().getGameMajorVersion() + "." + f12019Data.getHeader().getGameMinorVersion());
                } catch (NumberFormatException nfex) {
                    RaceTelemetryHub.logException(nfex);
                }
                return 0.9;
            }
            case FEED_F12020: {
                try {
                    return Double.parseDouble(f12020Data.getHeader().getPacketVersion() + "." + f12020Data.getHeader().getFrameNumber());
                } catch (NumberFormatException nfex) {
                    RaceTelemetryHub.logException(nfex);
                }
                return 0.9;
            }
            case FEED_F12021: {
                try {
                    return Double.parseDouble(f12021Data.getHeader().getGameMajorVersion() + "." + f12021Data.getHeader().getGameMinorVersion());
                } catch (NumberFormatException nfex) {
                    RaceTelemetryHub.logException(nfex);
                }
                return 0.9;
            }
            case FEED_F12022: {
                try {
                    return Double.parseDouble(f12022Data.getHeader().getGameMajorVersion() + "." + f12022Data.getHeader().getGameMinorVersion());
                } catch (NumberFormatException nfex) {
                    RaceTelemetryHub.logException(nfex);
                }
                return 0.9;
            }
            // FEED_NOT_SET gives -1 and FEED_GENERIC gives 0.9. Any other unmatched feed returns
            // 0.0 without a debug throw.
            case FEED_NOT_SET: {
                return -1;
            }
            case FEED_GENERIC:
                return 0.9;
            default: {
                return 0.0;
            }
        }
    }

    /**
     * Returns the build or phase number of the active feed as a double.
     */
    public static double getFeedBuild() {
        return getFeedBuildFor(Settings.getActiveProfile());
    }
    
    /**
     * Only AC, ACC, R3E, AMS2 and PC2 have a source; every other feed returns 0.0. AC and ACC
     * parse a revision string, and they log and return 0.0 when it is null or not a number.
     */
    private static double getFeedBuildFor(FeedType recordedFeed) {
        switch (recordedFeed) {
            case FEED_AC: {
                try {
                    return Double.parseDouble(acData.getStaticInfo().getRevision());
                } catch (NumberFormatException | NullPointerException ex) {
                    RaceTelemetryHub.logException(ex);
                }
                return 0.0;
            }
            case FEED_ACC: {
                try {
                    return Double.parseDouble(accData.getDriverInfo().getRevision());
                } catch (NumberFormatException | NullPointerException ex) {
                    RaceTelemetryHub.logException(ex);
                }
                return 0.0;
            }
            case FEED_R3E: {
                return 1.0;
            }
            case FEED_AMS2: {
                 return ams2Data.getSessionPhase();
            }
            case FEED_PC2: {                
                return pc2Data.getSessionPhase();
            }
            default: {
                return 0.0;
            }
        }
    }

    /**
     * Raw HashMap shared by every buildEntryMap call. Its keys are the ids read from each feed's
     * car table, and its values are fresh CarStat objects.
     */
    private static final HashMap carEntries = new HashMap();
    /**
     * Fills the shared map with a new CarStat for each known car id of the given feed and returns
     * that same map instance, so a map returned earlier is cleared and refilled by the next call.
     * Feeds without a case, such as DR1 and DR2, leave it empty, as do GRID2, F1 2012 and F1 2013.
     */
    public static HashMap buildEntryMap(final FeedType feedType) {
        carEntries.clear();
        switch (feedType) {
            case FEED_AC: {
                // AC walks the values of the hub's car map, casting each to AcCarModel, and keys
                // each entry by the model's own key.
                for (Object entry: RaceTelemetryHub.getAcCarsMap().values()) {
                    AcCarModel carEntry = (AcCarModel) entry;
                    carEntries.put(carEntry.getKey(), new CarStat(carEntry.getKey()));
                }
                break;
            }
            case FEED_ACC: {
                for (CarModel model: CarModel.values()) {
                    // ACC keeps ids from 0 to 61 except 32 to 49 and 54. So 31 and 50 are added,
                    // while 40, 54 and 62 are skipped.
                    if (model.getModelId() >=0 && model.getModelId() != 54 && (model.getModelId() < 32 || model.getModelId() > 49) && model.getModelId() < 62) {
                        carEntries.put(model.getModelId(), new CarStat(model.getModelId()));
                    }
                }
                break;
            }
            case FEED_AMS2: {
                for (CarModel3 model: CarModel3.values()) {
                    // From here on, every case skips entries whose id is 0 or below.
                    if (model.getId() > 0) {
                        carEntries.put(model.getId(), new CarStat(model.getId()));
                    }
                }
                break;
            }
            case FEED_KARTKRAFT: {
                for (KartModel model: KartModel.values()) {
                    if (model.getId() > 0) {
                        carEntries.put(model.getId(), new CarStat(model.getId()));
                    }
                }
                break;
            }
            case FEED_PC2: {
                for (CarModel5 model: CarModel5.values()) {
                    if (model.getCode() > 0) {
                        carEntries.put(model.getCode(), new CarStat(model.getCode()));
                    }
                }
                break;
            }
            case FEED_GRID2: {
                break;
            }
            case FEED_R3E: {
                for (CarModel6 model: CarModel6.values()) {
                    if (model.getCarId() > 0) {
                        carEntries.put(model.getCarId(), new CarStat(model.getCarId()));
                    }
                }
                break;
            }
            case FEED_RF2: {
                // The rF2 car collection is cast unchecked to Collection<ListEntry>. An element of
                // another type would fail with ClassCastException only when the loop reaches it.
                for (ListEntry entry: (Collection<ListEntry>) RaceTelemetryHub.getRf2Cars()) {
                    if (entry.getKey() > 0) {
                        carEntries.put(entry.getKey(), new CarStat(entry.getKey()));
                    }
                }
                break;
            }

            // F1 Codes
            case FEED_F12012: {
                break;
            }
            case FEED_F12013: {
                break;
            }
            case FEED_F12014: {
                for (Team2014 team: Team2014.values()) {
                    if (team.getId() > 0) {
                        carEntries.put(team.getId(), new CarStat(team.getId()));
                    }
                }
                break;
            }
            case FEED_F12015: {
                for (Team2015 team : Team2015.values()) {
                    if (team.getId() > 0) {
                        carEntries.put(team.getId(), new CarStat(team.getId()));
                    }
                }
                break;
            }
            case FEED_F12016: {
                for (Team2016 team: Team2016.values()) {
                    if (team.getId() > 0) {
                        carEntries.put(team.getId(), new CarStat(team.getId()));
                    }
                }
                break;
            }
            case FEED_F12017: {
                for (Team2017 team: Team2017.values()) {
                    if (team.getId() > 0) {
                        carEntries.put(team.getId(), new CarStat(team.getId()));
                    }
                }
                break;
            }
            case FEED_F12018: {
                for (Team team: Team.values()) {
                    if (team.getTeamId() > 0) {
                        carEntries.put(team.getTeamId(), new CarStat(team.getTeamId()));
                    }
                }
                break;
            }
            case FEED_F12019: {
                for (Team3 team: Team3.values()) {
                    if (team.getId() > 0) {
                        carEntries.put(team.getId(), new CarStat(team.getId()));
                    }
                }
                break;
            }
            case FEED_F12020: {
                for (Team4 team: Team4.values()) {
                    if (team.getTeamId() > 0) {
                        carEntries.put(team.getTeamId(), new CarStat(team.getTeamId()));
                    }
                }
                break;
            }
            case FEED_F12021: {
                for (TeamInfo team : TeamInfo.values()) {
                    if (team.getId() > 0) {
                        // F1 2021 keeps only teams whose year is 2020 or 2021; all other entries
                        // of the table are left out.
                        if (team.getYear() == 2020 || team.getYear() == 2021) {
                            carEntries.put(team.getId(), new CarStat(team.getId()));
                        }
                    }
                }
                break;
            }
            case FEED_F12022: {
                for (Team5 team: Team5.values()) {
                    if (team.getId() > 0) {
                        carEntries.put(team.getId(), new CarStat(team.getId()));
                    }
                }
                break;
            }
        }
        return carEntries;
    }

    /**
     * Every LapStats passed to addEntry, in arrival order. recordStarts stores indexes into this
     * list.
     */
    private static final ArrayList recordList = new ArrayList();
    /**
     * Start indexes into recordList, one per run of laps. Each value is the list size at the
     * moment a new run began.
     */
    private static final ArrayList recordStarts = new ArrayList();

    /**
     * Appends the lap and, when it opens a new run, first records its index. A lap number of 1 or
     * an empty start list begins a run, so laps 3, 4, 1, 2 arriving in that order give starts [0,
     * 2]. Returns the result of ArrayList.add.
     */
    public static final boolean addEntry(LapStats lapStats) {
        if (lapStats.getLapNumber() == 1 || recordStarts.isEmpty()) {
            recordStarts.add(recordList.size());
        }
        return recordList.add(lapStats);
    }

    public static final int getRecordCount() {
        return recordList.size();
    }

    /**
     * Returns the lap at index, or null. An index outside the list makes ArrayList.get throw, and
     * the catch turns that, like a failed cast, into null.
     */
    public static final LapStats getEntry(int index) {
        try {
            if (index < 0 && index >= recordList.size()) {
                return null;
            }
            return (LapStats) recordList.get(index);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Number of recorded runs. Valid arguments to getRecordStart run from 0 to this count minus
     * one.
     */
    public static int getRecordStartCount() {
        return recordStarts.size();
    }

    /**
     * Returns the start index in recordList of the given run, unboxed from the stored Integer. A
     * subset outside the valid range makes ArrayList.get throw IndexOutOfBoundsException.
     */
    public static int getRecordStart(int subset) {
        return (int) recordStarts.get(subset);
    }

    /**
     * Static and shared by all instances. When it holds any text, buildStatusText returns it as is
     * and skips the feed switch.
     */
    private static String cachedTitle = "";
    /**
     * Builds a one-line status text for the active feed from the shared data objects, the current
     * session and the telemetry's last lap, reusing textBuilder. Each call rebuilds the text from
     * scratch unless the 32-bit warning or the cached title applies.
     */
    public final String buildStatusText() {
        // On a 32-bit runtime with the legend enabled, the warning replaces the status line
        // entirely, and nothing is built.
        if (RaceTelemetryHub.isX86Arch() && Settings.getShowLegend()) {
            return "Running on 32bit Java!!!! Requires 64bit Java";
        } else {
            if (!cachedTitle.equalsIgnoreCase("")) {
                return cachedTitle;
            }

            // Drops the text left over from the previous call; every branch below only appends.
            textBuilder.setLength(0);

            switch (Settings.getActiveProfile()) {
                case FEED_AC: {
                    // staticInfoIssue is true only when the plugin is enabled and both the entry
                    // at AcData.getDefaultCount() and the last registry entry hold lap value
                    // 666.666 and int value 666. Without the plugin it is false, and the
                    // debug-only "PLUGIN? " prefix is added whenever it is false.
                    boolean staticInfoIssue = AcData.isPluginEnabled() ? acData.getCarEntry(AcData.getDefaultCount()).getLapValue() - 666.666 == 0.0 && acData.getCarEntry(AcData.getDefaultCount()).getIntValue() == 666
                        && acData.getCarEntry(acData.getRegistrySize() - 1).getLapValue() - 666.666 == 0.0 && acData.getCarEntry(acData.getRegistrySize() - 1).getIntValue() == 666 : false;

                    if (!staticInfoIssue) {
                        if (RaceTelemetryHub.isDebugMode()) {
                            textBuilder.append("PLUGIN? ");
                        }
                    }
                    // When the AC grip mode's long name matches the current session, that name is
                    // shown. During an active race it is followed by a clock of getSharedFloat, or
                    // by "Session over" once that value is 0 or less. On a mismatch only the
                    // current session's name is shown.
                    if (acData.getGripLevel().getMode().toInfo().getLongName().equalsIgnoreCase(RaceTelemetryHub.getCurrentSession().getLongName())) {
                        textBuilder.append(acData.getGripLevel().getMode().toInfo().getLongName());
                        if (acData.isRaceActive()) {
                            if (acData.getSharedFloat() > 0.0) {
                                textBuilder.append(" : ").append(TextFormat.formatClock(acData.getSharedFloat()));
                            } else {
                                textBuilder.append(" : Session over");
                            }
                        }
                    } else {
                        textBuilder.append(RaceTelemetryHub.getCurrentSession().getLongName());
                    }
                    break;
                }
                case FEED_ACC: {
                    // Three exclusive cases. A mode that does not match the current session shows
                    // the session name. A live or replay status shows the name plus the start time
                    // as a lap time when it is above 0.01. The off status shows a hint instead,
                    // and any other status adds nothing here.
                    if (!accData.getGameMode().getMode().toInfo().getLongName().equalsIgnoreCase(RaceTelemetryHub.getCurrentSession().getLongName())) {
                        textBuilder.append(RaceTelemetryHub.getCurrentSession().getLongName());
                    } else if (accData.getStatus() == AccStatus.ACC_LIVE || accData.getStatus() == AccStatus.ACC_REPLAY) {
                        textBuilder.append(RaceTelemetryHub.getCurrentSession().getLongName());
                        if (accData.getStartTime() > 0.01) {
                            textBuilder.append(": ").append(TextFormat.formatLapTime(accData.getStartTime()));
                        }
                    } else if (accData.getStatus() == AccStatus.ACC_OFF) {
                        textBuilder.append(accData.getStatus().getLabel()).append(" ! Relay started? Game running? - ");
                    }
                    // The pit suffix needs a positive pit lap count and a race session.
                    boolean pitWindowActive = accData.getPitLapCount() > 0;
                    if (pitWindowActive && RaceTelemetryHub.getCurrentSession().isRace()) {
                        // If getPitLapEnd is below the session value, the opening time is shown;
                        // otherwise, if getPitLapStart is below it, the closing time is shown. The
                        // gap is divided by 1000 before formatClock, so 300000 − 120000 gives
                        // 180.0.
                        if (accData.getPitLapEnd() < accData.getSessionIdValue()) {
                            textBuilder.append(" - PIT opens in ").append(TextFormat.formatClock(((double)(accData.getSessionIdValue() - accData.getPitLapEnd()) / 1000)));
                        } else if (accData.getPitLapStart() < accData.getSessionIdValue()) {
                            textBuilder.append(" - PIT closes in ").append(TextFormat.formatClock(((double)(accData.getSessionIdValue() - accData.getPitLapStart()) / 1000)));
                        }
                    }
                    // A missing last lap or lap info raises a NullPointerException, which is
                    // swallowed, and the line is left without the invalid-lap suffix. The same
                    // pattern recurs in the PC2 and F1 branches.
                    try {
                        if (!telemetry.getLastLap().getLapInfo().isLapValid()) {
                            textBuilder.append(" - INVALID LAP");
                        }
                    } catch (NullPointerException ex) {
                        // lastLap not set
                    }
                    break;
                }
                case FEED_AMS2: {
                    // AMS2 follows the current session name with getReactionTime as a lap time
                    // while the race is active, or with "SESSION OVER" once that value is 0 or
                    // below.
                    textBuilder.append(RaceTelemetryHub.getCurrentSession().getLongName());
                    if (ams2Data.isRaceActive()) {
                        if (ams2Data.getReactionTime() > 0F) {
                            textBuilder.append(": ").append(TextFormat.formatLapTime(ams2Data.getReactionTime()));
                        } else {
                            textBuilder.append(": SESSION OVER");
                        }
                    }
                    break;
                }
                case FEED_DR1: {
                    textBuilder.append(" DiRT Rally - WIP");
                    break;
                }
                case FEED_DR2: {
                    // The lap number is prefixed only when CarCatalog.findId resolves the three
                    // setting values to an id. A missing last lap leaves the lap number and the RX count out.
                    if (CarCatalog.findId(UnitConversions.roundToInt(dr2Data.getMaxGears()), dr2Data.getIdleRpm(), dr2Data.getMaxRpm()) != -1) {
                        try {
                            textBuilder.append(telemetry.getLastLap().getLapNumber()).append(" ");
                        } catch (NullPointerException ex) {
                            // lastLap not set
                        }
                    }
                    // The DR2 stage is looked up by the value read from dr2Data. An id of -1 means
                    // StageTable found no match, and then only a positive raw value is appended,
                    // as a number.
                    int stageComputedValue = StageTable.getIdByDistance(dr2Data.getTyreCode());
                    if (stageComputedValue != -1) {
                        // A known stage name adds nothing by itself. Only RX events with lap info
                        // get " (lap+1 / rounded length)", so lap 2 with length 1235.0 gives " (3
                        // / 1235)". A found id whose name is "UNKNOWN STAGE" appends the raw value
                        // instead.
                        if (!StageTable.getFullName(dr2Data.getTyreCode()).equalsIgnoreCase("UNKNOWN STAGE")) {
                            if (dr2Data.getDriveType() == SessionType2.DR_RX && telemetry.getLastLap() != null && telemetry.getLastLap().getLapInfo() != null) {
                                textBuilder.append(" (").append(telemetry.getLastLap().getLapInfo().getLap() + 1).append(" / ").append(UnitConversions.roundToInt((float) telemetry.getLastLap().getLapInfo().getTrackLength())).append(")");
                            }
                        } else {
                            textBuilder.append(dr2Data.getTyreCode());
                        }
                    } else if (dr2Data.getTyreCode() > 0.0) {
                        textBuilder.append(dr2Data.getTyreCode());
                    }
                    break;
                }
                case FEED_PC2: {
                    textBuilder.append(RaceTelemetryHub.getCurrentSession().getLongName());
                    if (pc2Data.isRaceActive()) {
                        if (pc2Data.getProgress() > 0F) {
                            textBuilder.append(": ").append(TextFormat.formatLapTime(pc2Data.getProgress()));
                        }
                    }
                    try {
                        if (!telemetry.getLastLap().getLapInfo().isLapValid()) {
                            textBuilder.append(" - INVALID LAP");
                        }
                    } catch (NullPointerException ex) {
                        // lastLap not set
                    }
                    break;
                }
                case FEED_KARTKRAFT: {
                    textBuilder.append(" KARTKRAFT - WIP");
                    break;
                }
                case FEED_GRID2: {
                    // GRID2 starts with the game mode label and a space. A track id of -1 skips
                    // the stage part and appends only a positive reference speed.
                    textBuilder.append(gridData.getGameMode().getLabel()).append(" ");
                    if (gridData.getTrackId() != -1) {
                        // The lap record must be set from gridData before the stage index and
                        // length are read further down. Otherwise getLapInfo() stays null and that
                        // read throws.
                        // Before the first lap there is no last lap, and both steps are skipped.
                        if (telemetry.getLastLap() != null && telemetry.getLastLap().getLapInfo() == null) {
                            telemetry.getLastLap().addLap(gridData.toLapRecord());
                        }
                        // Track id 400 shows the raw reference speed after "Live route: ".
                        // Otherwise, in race modes a known short name adds the lap and the rounded
                        // length, without the +1 the DR2 branch adds, and an unknown name appends
                        // the raw value.
                        if (gridData.getTrackId() == 400) {
                            textBuilder.append("Live route: ").append(gridData.getRefSpeed());
                        } else if (!TrackDistanceRegistry.getShortName(gridData.getRefSpeed()).equalsIgnoreCase("UNKNOWN STAGE")) {
                            if (gridData.getGameMode().isRace() && telemetry.getLastLap() != null) {
                                textBuilder.append(" (").append(telemetry.getLastLap().getLapInfo().getLap()).append(" / ").append(UnitConversions.roundToInt((float) telemetry.getLastLap().getLapInfo().getTrackLength())).append(")");
                            }
                        } else {
                            textBuilder.append(gridData.getRefSpeed());
                        }
                    } else if (gridData.getRefSpeed() > 0.0) {
                        textBuilder.append(gridData.getRefSpeed());
                    }
                    break;
                }
                case FEED_R3E: {
                    textBuilder.append(R3ESessionType.fromValue(r3eData.getSessionId()).getLabel());
                    // R3E shows the session label. For time-based or time-and-lap-based sessions
                    // it adds a clock of getTrackProgress when that value is positive and
                    // getSessionTimeLeft is below 86000.
                    if (r3eData.getSessionLength() == R3ESessionLength.R3E_SESSION_LENGTH_TIME_BASED || r3eData.getSessionLength() == R3ESessionLength.R3E_SESSION_LENGTH_TIME_AND_LAP_BASED) {
                        if (r3eData.getTrackProgress() > 0.0 && r3eData.getSessionTimeLeft() < 86000.0F) {
                            textBuilder.append(" ").append(TextFormat.formatClock(r3eData.getTrackProgress()));
                        }
                    }
                    break;
                }
                case FEED_RF2: {
                    // In debug mode, a packet id of 0 in the rF2 session state puts a "ZERO
                    // PACKETS! | " marker in front.
                    if (rf2Data.getSessionState().getPacketId() == 0 && RaceTelemetryHub.isDebugMode()) {
                        textBuilder.append("ZERO PACKETS! | ");
                    }
                    // The session name is followed by " - " and the phase short name unless the
                    // phase is GREEN_FLAG or BEFORE_SESSION. It is followed by " - FCY/" and the
                    // yellow flag name when the yellow flag code is above 0, and both suffixes can
                    // appear together.
                    textBuilder.append(RaceTelemetryHub.getCurrentSession().getLongName()).append(rf2Data.getKind() != SessionPhase3.GREEN_FLAG && rf2Data.getKind() != SessionPhase3.BEFORE_SESSION ? " - " + rf2Data.getKind().getShortName() : "").append(rf2Data.getYellowFlagCode() > 0 ? " - FCY/" + rf2Data.getYellowFlag().getName() : "");
                    // Sessions that are not races end with the rF2 clock time.
                    if (!RaceTelemetryHub.getCurrentSession().isRace()) {
                        textBuilder.append(" : ").append(TextFormat.formatClock(rf2Data.getClockTime()));
                    }
                    break;
                }

                // F1 CODES
                case FEED_F12012: {
                    // F1 2012 to 2016 show enum names from their data. F1 2012 reads a static
                    // value from F12012Data rather than the f12012Data instance, and F1 2014 and
                    // 2016 add a second part after " - ".
                    textBuilder.append(F12012Track.fromId(F12012Data.getSessionType()).name());
                    break;
                }
                case FEED_F12013: {
                    textBuilder.append(Circuit.fromId(f12013Data.getTrackId()).name());
                    break;
                }
                case FEED_F12014: {
                    textBuilder.append(Circuit2012.fromId(f12014Data.getTeamId()).name());
                    textBuilder.append(" - ").append(RaceTelemetryHub.getCurrentSession().getLongName());
                    break;
                }
                case FEED_F12015: {
                    textBuilder.append(Circuit2015.fromId(f12015Data.getTrackSegment()).name());
                    break;
                }
                case FEED_F12016: {
                    textBuilder.append(Circuit2013.fromId(f12016Data.getNationalityId()).name()).append(" - ").append(Team2016.fromId(f12016Data.getTeamId()).getName());
                    break;
                }
                // F1 2017 to 2021 share one branch; the year-specific DRS suffixes are gated
                // inside it by isF12020 and isF12021.
                case FEED_F12017:
                case FEED_F12018:
                case FEED_F12019:
                case FEED_F12020:
                case FEED_F12021: {
                    if (RaceTelemetryHub.getCurrentSession().isPractice()) {
                        // Practice shows "Short P" as is; otherwise it shows "Practice" plus a
                        // bracketed P1, P2 or P3, such as " (P2)", with names compared
                        // case-insensitively. Any positive getSessionProgress value follows as a
                        // lap time.
                        if (RaceTelemetryHub.getCurrentSession().getLongName().equalsIgnoreCase("Short P")) {
                            textBuilder.append("Short P");
                        } else {
                            textBuilder.append("Practice");
                            if (RaceTelemetryHub.getCurrentSession().getLongName().equalsIgnoreCase("P1") || RaceTelemetryHub.getCurrentSession().getLongName().equalsIgnoreCase("P2") || RaceTelemetryHub.getCurrentSession().getLongName().equalsIgnoreCase("P3")) {
                                textBuilder.append(" (").append(RaceTelemetryHub.getCurrentSession().getLongName()).append(")");
                            }
                        }
                        if (SimFeed.getSessionProgress() > 0.0) {
                            textBuilder.append(" ").append(TextFormat.formatLapTime(SimFeed.getSessionProgress()));
                        }
                    } else if (RaceTelemetryHub.getCurrentSession().isQualifying()) {
                        // Qualifying follows the same scheme. "Short Q" and "One Shot Quali" are
                        // shown as is, Q1 to Q3 are bracketed after "Qualifying", and the progress
                        // value follows when positive.
                        if (RaceTelemetryHub.getCurrentSession().getLongName().equalsIgnoreCase("Short Q") || RaceTelemetryHub.getCurrentSession().getLongName().equalsIgnoreCase("One Shot Quali")) {
                            textBuilder.append(RaceTelemetryHub.getCurrentSession().getLongName());
                        } else {
                            textBuilder.append("Qualifying");
                            if (RaceTelemetryHub.getCurrentSession().getLongName().equalsIgnoreCase("Q1") || RaceTelemetryHub.getCurrentSession().getLongName().equalsIgnoreCase("Q2") || RaceTelemetryHub.getCurrentSession().getLongName().equalsIgnoreCase("Q3")) {
                                textBuilder.append(" (").append(RaceTelemetryHub.getCurrentSession().getLongName()).append(")");
                            }
                        }
                        if (SimFeed.getSessionProgress() > 0.0) {
                            textBuilder.append(" ").append(TextFormat.formatLapTime(SimFeed.getSessionProgress()));
                        }
                    } else if (RaceTelemetryHub.getCurrentSession().isRace()) {
                        // A race whose long name matches the display name of SessionType6.R2 is
                        // labelled "Sprint Race", and any other race "Race". Other session kinds
                        // show their long name.
                        if (RaceTelemetryHub.getCurrentSession().getLongName().equalsIgnoreCase(SessionType6.R2.getDisplayName())) {
                            textBuilder.append("Sprint Race");
                        } else {
                            textBuilder.append("Race");
                        }
                    } else {
                        textBuilder.append(RaceTelemetryHub.getCurrentSession().getLongName());
                    }

                    if (Settings.getActiveProfile().isF12020()) {
                        // A player slot of 255 skips the DRS suffix. Otherwise, a positive value
                        // from getGear with isDrsActive false appends ", to DRS <n> m", and
                        // getStintCount is called again for each read.
                        if (getStintCount() != 255) {
                            if (f12020Data.getGear(getStintCount()) > 0 && !f12020Data.isDrsActive(getStintCount())) {
                                textBuilder.append(", to DRS ").append(f12020Data.getGear(getStintCount())).append(" m");
                            }
                        }
                    }
                    if (Settings.getActiveProfile().isF12021()) {
                        if (getStintCount() != 255) {
                            // F1 2021 applies the same rule, using getFuelMix for the number and
                            // isDrsFlagSet for the flag.
                            if (f12021Data.getFuelMix(getStintCount()) > 0 && !f12021Data.isDrsFlagSet(getStintCount())) {
                                textBuilder.append(", to DRS ").append(f12021Data.getFuelMix(getStintCount())).append(" m");
                            }
                        }
                    }

                    // For time-trial session codes the weather surface is appended. If the last
                    // lap is missing, the catch appends the current weather text instead, so that text
                    // appears whenever no lap is recorded.
                    try {
                        if (SessionDescriptor.isTimeTrialCode(telemetry.getLastLap().getLapInfo().getEvent())) {
                            textBuilder.append(" - ").append(Weather.fromCode(telemetry.getLastLap().getLapInfo().getWeather()).getSurface());
                        }
                    } catch (NullPointerException ex) {
                        // lastLap not set
                        textBuilder.append(" - ").append(RaceTelemetryHub.getCurrentWeather().getDescription());
                    }
                    try {
                        if (!telemetry.getLastLap().getLapInfo().isLapValid()) {
                            textBuilder.append(" - INVALID LAP");
                        }
                    } catch (NullPointerException ex) {
                        // lastLap not set
                    }
                    break;
                }
                // F1 2022 repeats the shared F1 layout with its own data. getTrackLength replaces
                // getSessionProgress for the timing part, SessionType8 supplies the sprint name,
                // and the DRS suffix applies whenever the slot is not 255.
                case FEED_F12022: {

                    if (RaceTelemetryHub.getCurrentSession().isPractice()) {
                        if (RaceTelemetryHub.getCurrentSession().getLongName().equalsIgnoreCase("Short P")) {
                            textBuilder.append("Short P");
                        } else {
                            textBuilder.append("Practice");
                            if (RaceTelemetryHub.getCurrentSession().getLongName().equalsIgnoreCase("P1") || RaceTelemetryHub.getCurrentSession().getLongName().equalsIgnoreCase("P2") || RaceTelemetryHub.getCurrentSession().getLongName().equalsIgnoreCase("P3")) {
                                textBuilder.append(" (").append(RaceTelemetryHub.getCurrentSession().getLongName()).append(")");
                            }
                        }
                        if (getF12022Data().getTrackLength() > 0.0) {
                            textBuilder.append(" ").append(TextFormat.formatLapTime(getF12022Data().getTrackLength()));
                        }
                    } else if (RaceTelemetryHub.getCurrentSession().isQualifying()) {
                        if (RaceTelemetryHub.getCurrentSession().getLongName().equalsIgnoreCase("Short Q") || RaceTelemetryHub.getCurrentSession().getLongName().equalsIgnoreCase("One Shot Quali")) {
                            textBuilder.append(RaceTelemetryHub.getCurrentSession().getLongName());
                        } else {
                            textBuilder.append("Qualifying");
                            if (RaceTelemetryHub.getCurrentSession().getLongName().equalsIgnoreCase("Q1") || RaceTelemetryHub.getCurrentSession().getLongName().equalsIgnoreCase("Q2") || RaceTelemetryHub.getCurrentSession().getLongName().equalsIgnoreCase("Q3")) {
                                textBuilder.append(" (").append(RaceTelemetryHub.getCurrentSession().getLongName()).append(")");
                            }
                        }
                        if (getF12022Data().getTrackLength() > 0.0) {
                            textBuilder.append(" ").append(TextFormat.formatLapTime(getF12022Data().getTrackLength()));
                        }
                    } else if (RaceTelemetryHub.getCurrentSession().isRace()) {
                        if (RaceTelemetryHub.getCurrentSession().getLongName().equalsIgnoreCase(SessionType8.R2.getDisplayName())) {
                            textBuilder.append("Sprint Race");
                        } else {
                            textBuilder.append("Race");
                        }
                    } else {
                        textBuilder.append(RaceTelemetryHub.getCurrentSession().getLongName());
                    }

                    if (getStintCount() != 255) {
                        // The number comes from getDrsAllowed, and the suffix is dropped when
                        // isCarDamaged is true.
                        if (getF12022Data().getDrsAllowed(getStintCount()) > 0 && !getF12022Data().isCarDamaged(getStintCount())) {
                            textBuilder.append(", to DRS ").append(getF12022Data().getDrsAllowed(getStintCount())).append(" m");
                        }
                    }

                    try {
                        if (SessionDescriptor.isTimeTrialCode(telemetry.getLastLap().getLapInfo().getEvent())) {
                            textBuilder.append(" - ").append(Weather.fromCode(telemetry.getLastLap().getLapInfo().getWeather()).getSurface());
                        }
                    } catch (NullPointerException ex) {
                        // lastLap not set
                        textBuilder.append(" - ").append(RaceTelemetryHub.getCurrentWeather().getDescription());
                    }
                    try {
                        if (!telemetry.getLastLap().getLapInfo().isLapValid()) {
                            textBuilder.append(" - INVALID LAP");
                        }
                    } catch (NullPointerException ex) {
                        // lastLap not set
                    }
                    break;
                }
                default: {
                    // An unhandled feed throws in debug mode. In release the builder stays empty,
                    // and an empty string is returned.
                    if (RaceTelemetryHub.isDebugMode()) {
                        throw new IllegalArgumentException("not implemented for this feed ");
                    }
                }
            }
            // The text is encoded to UTF-8 and decoded back, which gives an equal string for
            // well-formed text. An unpaired surrogate would be replaced by '?' during encoding.
            return new String(textBuilder.toString().getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        }
    }

}
