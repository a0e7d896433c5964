/*
 * Holds the telemetry records of one lap in memory and derives lookups, statistics and export
 * names from them. Records usually arrive through appendLap, which fills each record's derived
 * channels from the record before it, feeds LapStats and builds the cumulative sectorTimes list;
 * addLap and the second constructor store a record as it is. Readers use 1-based indexes through
 * getLap. They find records by distance or lap time, using a proportional first guess followed by
 * a local scan, or they get an interpolated record between two neighbours. File names, save paths
 * and writers are chosen from Settings.getActiveProfile(), RaceTelemetryHub and SimFeed state, and
 * parseValues fills the lap-level summary fields from one comma-separated line.
 */
package unnamed;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents a full lap of abstract car telemetry data, containing the basic data (that identifies
 * track), and a list of static lap records that describe the car status at a point in time.
 */
public final class Lap {

    private static final SimpleDateFormat RACEBOARD_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Records of type CarTelemetry in arrival order; index i in the public accessors maps to
     * element i - 1.
     */
    private final ArrayList laps;

    /**
     * Shared formatter for numbers in file names; exportSetString changes its fraction digits and
     * symbols on each call, so those settings carry over to later uses.
     */
    private final DecimalFormat format;

    /**
     * This field and the following summary fields up to tyreTemp are filled by parseValues from
     * the first twelve fields of a line, in declaration order.
     */
    private int lapNumber = 0;

    private float totalTime = 0f;

    private int weatherIndex = 0;

    private int flags = 0;

    private int trackId = 0;

    private int sessionCode = 0;

    private int raceStatus = 0;

    private int gear = 0;

    private float fuelUsed;

    private int lapRank = 0;

    private float tyreWear;

    private float tyreTemp;

    /**
     * valid, maxSpeed, minSpeed, tyrePressure and airTemp come from fields 12 to 16 of a v5, v6 or
     * v7 line; a legacy line sets fixed defaults instead.
     */
    private boolean valid;

    private float maxSpeed;

    private float minSpeed;

    private float tyrePressure;

    private float airTemp;

    /**
     * True only when the list was empty at the moment appendLap was last entered.
     */
    private boolean firstLap;

    private TrackfileEntry basicData;

    /**
     * Class-wide count of constructed laps; each constructor adds one and nothing subtracts.
     */
    private static int instanceCount = 0;

    private float lapOffset = -1;

    private String label = "";

    private String lapId = "";

    private boolean ended;

    private TelemetryRecord2 setup;

    /**
     * Cumulative times at sector ends, built by appendLap: index 0 holds the end of the first
     * sector, index 1 the sum of the first two, and the next entry follows the running lap time
     * near the finish.
     */
    private ArrayList sectorTimes;

    private final LapStats lapChart;

    private String notes;

    private final boolean modified;

    /**
     * Set by appendLap when a record appended after the first two is pitting, and never cleared
     * here; isComplete reads it.
     */
    private boolean hasPenalty;

    /**
     * Holds the lap distance of the first appended record that turned invalid after a valid one;
     * -1 until that happens.
     */
    private float bestTime;

    private boolean flagP;

    private int flagQ;

    /**
     * Running average shared by all laps; findSector adds the gap between its first guess and its
     * result, and getSeekErrorAverage reads it.
     */
    private static RunningAverageFloat lapTimeAverage = new RunningAverageFloat();

    /**
     * Shared by all laps like lapTimeAverage, but fed by indexAtValue.
     */
    private static RunningAverageFloat sampleAverage = new RunningAverageFloat();

    /**
     * Milliseconds value that getDateString formats; stays 0 until setTimestamp is called.
     */
    private long timestamp;

    /**
     * Instantiates a new Lap.
     */
    public Lap() {
        // Both constructors set the same defaults; -1 marks bestTime as not yet recorded.
        hasPenalty = false;
        bestTime = -1f;
        modified = false;
        notes = "";
        flagP = true;
        firstLap = false;
        flagQ = 0;
        ended = false;
        lapOffset = -1;
        // The pattern allows up to five decimals; exportSetString adjusts digits and symbols
        // before using it.
        format = new DecimalFormat("######.#####");
        lapChart = new LapStats();
        basicData = new TrackfileEntry();
        sectorTimes = new ArrayList<>();

        // Counted here so getInstanceCount and toString see every lap built with this constructor.
        instanceCount += 1;
        laps = new ArrayList<>();
    }

    /**
     * Instantiates a new Lap.
     *
     * @param TelemetryLap the lap data
     * @param basicData    the basic data
     */
    public Lap(final CarTelemetry TelemetryLap, TrackfileEntry basicData) {
        hasPenalty = false;
        bestTime = -1f;
        modified = false;
        notes = "";
        flagP = true;
        firstLap = false;
        flagQ = 0;
        ended = false;
        lapOffset = -1;
        format = new DecimalFormat("######.#####");
        instanceCount += 1;
        lapChart = new LapStats();
        // The given entry is kept by reference rather than replaced with a new TrackfileEntry.
        this.basicData = basicData;
        sectorTimes = new ArrayList<>();

        laps = new ArrayList<>();
        // The first record goes in directly, without appendLap, so it gets no derived channels and
        // firstLap stays false.
        laps.add(TelemetryLap);
    }

    /**
     * Gets the record at a 1-based index.
     *
     * @param index TimeLap index to fetch
     * @return null if index out of range
     */
    public final CarTelemetry getLap(int index) {
        // Indexes are 1-based: index 1 returns element 0 and index size returns the last one; 0,
        // negatives and anything past the end give null instead of an exception.
        if (index <= 0 || index > laps.size()) {
            return null;
        }
        try {
            return (CarTelemetry) laps.get(index - 1);
        } catch (ArrayIndexOutOfBoundsException ex) {
            return null;
        }
    }

    /**
     * Gets setup data.
     *
     * @return the setup data
     */
    public final TelemetryRecord2 getSetup() {
        return setup;
    }

    /**
     * Parse setup data from a string.
     *
     * @param setup String of setup values
     */
    public final void parseSetup(final String setup) {
        // A fresh record replaces any previous setup before parsing, so a line with any field
        // count other than 20 or 22 leaves a default record.
        this.setup = new TelemetryRecord2();
        String[] fields;
        // Twenty fields hold one value per axle: field 16 goes to both front wheels and field 17
        // to both rear wheels, which moves downforce and fuel to fields 18 and 19.
        if ((fields = setup.split(",")).length == 20) {
            try {
                this.setup.setSpeed(Float.parseFloat(fields[0]));
                this.setup.setRpm(Float.parseFloat(fields[1]));
                this.setup.setTyrePressure(Float.parseFloat(fields[2]));
                this.setup.setVerticalG(Float.parseFloat(fields[3]));
                this.setup.setThrottle(Float.parseFloat(fields[4]));
                this.setup.setSteering(Float.parseFloat(fields[5]));
                this.setup.setBoost(Float.parseFloat(fields[6]));
                this.setup.setTyreWear(Float.parseFloat(fields[7]));
                this.setup.setWaterTemp(Float.parseFloat(fields[8]));
                this.setup.setLongG(Float.parseFloat(fields[9]));
                this.setup.setDrag(Float.parseFloat(fields[10]));
                this.setup.setBrake(Float.parseFloat(fields[11]));
                this.setup.setOilTemp(Float.parseFloat(fields[12]));
                this.setup.setLateralG(Float.parseFloat(fields[13]));
                this.setup.setDistance(Float.parseFloat(fields[14]));
                this.setup.setHeat(Float.parseFloat(fields[15]));
                this.setup.setValue(Wheel.FRONT_LEFT, Float.parseFloat(fields[16]));
                this.setup.setValue(Wheel.FRONT_RIGHT, Float.parseFloat(fields[16]));
                this.setup.setValue(Wheel.REAR_LEFT, Float.parseFloat(fields[17]));
                this.setup.setValue(Wheel.REAR_RIGHT, Float.parseFloat(fields[17]));
                this.setup.setDownforce(Float.parseFloat(fields[18]));
                this.setup.setFuel(Float.parseFloat(fields[19]));
            } catch (Exception ex) {
                // A bad number stops at the failing setter; fields before it keep their parsed
                // values and the rest stay at their defaults.
                RaceTelemetryHub.logException(ex);
            }
        } else if (fields.length == 22) {
            try {
                this.setup.setSpeed(Float.parseFloat(fields[0]));
                this.setup.setRpm(Float.parseFloat(fields[1]));
                this.setup.setTyrePressure(Float.parseFloat(fields[2]));
                this.setup.setVerticalG(Float.parseFloat(fields[3]));
                this.setup.setThrottle(Float.parseFloat(fields[4]));
                this.setup.setSteering(Float.parseFloat(fields[5]));
                this.setup.setBoost(Float.parseFloat(fields[6]));
                this.setup.setTyreWear(Float.parseFloat(fields[7]));
                this.setup.setWaterTemp(Float.parseFloat(fields[8]));
                this.setup.setLongG(Float.parseFloat(fields[9]));
                this.setup.setDrag(Float.parseFloat(fields[10]));
                this.setup.setBrake(Float.parseFloat(fields[11]));
                this.setup.setOilTemp(Float.parseFloat(fields[12]));
                this.setup.setLateralG(Float.parseFloat(fields[13]));
                this.setup.setDistance(Float.parseFloat(fields[14]));
                this.setup.setHeat(Float.parseFloat(fields[15]));
                this.setup.setValue(Wheel.FRONT_LEFT, Float.parseFloat(fields[16]));
                this.setup.setValue(Wheel.FRONT_RIGHT, Float.parseFloat(fields[17]));
                this.setup.setValue(Wheel.REAR_LEFT, Float.parseFloat(fields[18]));
                this.setup.setValue(Wheel.REAR_RIGHT, Float.parseFloat(fields[19]));
                this.setup.setDownforce(Float.parseFloat(fields[20]));
                this.setup.setFuel(Float.parseFloat(fields[21]));
            } catch (Exception ex) {
                RaceTelemetryHub.logException(ex);
            }
        }

        // Runs for every field count, so LapStats always receives the newly created record.
        lapChart.setRecord(this.setup);
    }

    /**
     * Sets new setup data.
     *
     * @param setup the setup
     */
    public final void setSetup(TelemetryRecord2 setup) {
        // Null is replaced with an empty record, so getSetup does not return null after this call.
        if (setup == null) {
            this.setup = new TelemetryRecord2();
            return;
        }
        this.setup = setup;
    }

    /**
     * Gets the TimeLap closest to a given distance on the track.
     *
     * @param lapDist a distance on track
     * @return the TimeLap closest to the distance
     */
    public final CarTelemetry getLapAtDistance(float lapDist) {
        // Returns null when indexAtDistance gives -1, because getLap rejects indexes below 1.
        return getLap(indexAtDistance(lapDist));
    }

    public final CarTelemetry getSampleAt(float lapDist) { return getLapAtDistance(lapDist); }

    public final int indexAt(double lapDist) { return indexAtDistance(lapDist); }
    /**
     * The first record is returned as the lap's info record.
     */
    public final CarTelemetry getLapInfo() { return getLap(1); }
    public final CarTelemetry get(int index) { return getLap(index); }
    /**
     * The sector index is 0-based, as in getSectorTime.
     */
    public final double getCumulativeValue(int sector) { return getSectorTime(sector); }
    // Car id of the latest record, as the file names use it (team holds the car id).
    public final int getCarModel() { return lastLap().getTeam(); }
    // The lap-time view matches against a lap's loader after refreshing it. A lap keeps its records in
    // memory, so it is its own source and there is nothing to reload.
    public final Lap getLoader() { return this; }
    public final void refresh() { }

    /**
     * Matches by the sample's lap distance only, so samples from another lap line up by position
     * on track.
     */
    public final CarTelemetry getMatchingSample(CarTelemetry sample) { return getLapAtDistance(sample.getLapDistance()); }

    /**
     * Gets the index of the TimeLap closest to a given distance
     *
     * @param lapDist distance
     * @return the index
     */
    public final int indexAtDistance(double lapDist) {
        // Distances outside zero to the selected track's length give -1, which getLap turns into
        // null.
        if (lapDist < 0 || lapDist > RaceTelemetryHub.getSelectedTrack().getLength()) {
            return -1;
        }
        // The first guess is proportional to the distance: with 1000 records on a track of length
        // 5000, a distance of 2500 gives index 500.
        int idx = UnitConversions.roundToInt((float) (lapDist / RaceTelemetryHub.getSelectedTrack().getLength() * laps.size()));
        if (idx <= 0) {
            idx = 1;
        }
        // step back until the record lies before the wanted distance
        try {
            // Moves in strides of 100 and stops at 1; a missing record ends up in the catch and
            // also restarts at 1.
            while (getLap(idx).getLapDistance() > lapDist) {
                idx -= 100;
                if (idx <= 0) {
                    idx = 1;
                    break;
                }
            }
        } catch (NullPointerException npe) {
            idx = 1;
        }

        // Walks forward in strides of 50 until a record reaches the distance; running past the end
        // returns size - 1.
        while (getLap(idx) != null && getLap(idx).getLapDistance() < lapDist) {
            idx += 50;
            if (idx >= laps.size()) {
                return laps.size() - 1;
            }
        }
        // Steps back one stride so the single-step scan below starts before the target.
        idx -= 50;
        if (idx <= 0) {
            idx = 1;
        }

        if (idx <= 0) {
            return 1;
        }
        if (idx >= laps.size()) {
            return laps.size() - 1;
        }

        // Scans one record at a time and returns the first index whose distance exceeds lapDist,
        // that is, the record just past the wanted point; the scan stops before the last record
        // and gives -1 if no record qualifies.
        float dist = 0f;
        for (; idx < laps.size() - 1; idx++) {
            if (!(dist > lapDist)) {
                try {
                    if (getLap(idx).getLapDistance() > lapDist) {
                        return idx;
                    }
                } catch (NullPointerException npe) {
                    return -1;
                }
            } else {
                idx -= 50;
                if (idx < 0) {
                    return -1;
                }
            }

            dist = getLap(idx).getLapDistance();
        }

        return -1;
    }


    /**
     * Number of records for the lap
     *
     * @return the number
     */
    public final int lapCount() {
        return laps.size();
    }

    /**
     * Adds a TimeLap, and returns whether it was added.
     *
     * @param lapArray TimeLap array to be added.
     * @return the boolean
     */
    public final boolean addLapFromFloats(final float[] lapArray) {
        // The float array becomes a CarTelemetry and goes through appendLap, so it can be rejected
        // near the start line.
        return appendLap(new CarTelemetry(lapArray));
    }

    /**
     * Accepts a TimeLap, and returns whether it was added.
     *
     * @param TimeLap TimeLap to be added
     * @return the boolean
     */
    public final boolean addLap(final CarTelemetry TimeLap) {
        // Stores the record as it is, with no start-line check, derived channels or sector
        // bookkeeping, unlike appendLap.
        return laps.add(TimeLap);
    }

    /**
     * Appends a record, updating its derived values and the sector times.
     * Records near the start line are rejected once the lap has more than 100 records.
     *
     * @param TimeLap TimeLap to be added
     * @return whether it was added
     */
    public final boolean appendLap(final CarTelemetry TimeLap) {
        // firstLap reflects only the list state before this call, even when the record is rejected
        // below.
        if (laps.size() == 0) {
            firstLap = true;
        } else {
            firstLap = false;

        }
        // Once more than 100 records are stored, a record under 2 distance units into the lap is
        // refused and false is returned, so the caller can see that it was not stored.
        if (laps.size() > 100 && TimeLap.getLapDistance() < 2) {
            return false;
        }

        // Derived channels need a previous record and are computed only when at least two are
        // already stored, so the second record gets none.
        if (laps.size() > 1) {
            lapChart.addSample(lastLap(), TimeLap);

            // auxValueB is the ERS spent since the previous record minus the MGU-H plus MGU-K gain
            // over the same step; for example, spent 10 to 12 and harvest 5 to 5.5 give 2 - 0.5 =
            // 1.5.
            double softness = TimeLap.getErsSpentValue() - lastLap().getErsSpentValue() - ((TimeLap.getMguHValue() + TimeLap.getMguKValue()) - (lastLap().getMguHValue() + lastLap().getMguKValue()));


            TimeLap.setAuxValueB(softness);

            if (TimeLap.isPitting()) {
                hasPenalty = true;
            }

            // auxValueA is fuel used per unit of lap progress: fuel 50.0 to 49.9 over progress
            // 0.10 to 0.11 gives 0.1 / 0.01 = 10. The double division cannot throw, and a zero or
            // backward step is replaced with 0 below.
            double fuelDelta = lastLap().getFuelRemaining() - TimeLap.getFuelRemaining();

            double lapDelta = TimeLap.getLapProgress() - lastLap().getLapProgress();

            double slope = fuelDelta / lapDelta;

            if (lapDelta <= 0) {
                TimeLap.setAuxValueA(0);
            } else {
                TimeLap.setAuxValueA(slope);
            }

            // Per-wheel values are written only when progress advanced. When wear did not
            // change, the value is wear since the first record divided by the lap fraction.
            if (lapDelta > 0) {
                for (Wheel w : Wheel.values()) {
                    double tyreDeltas = (TimeLap.getTyreWear(w) - getLap(1).getTyreWear(w)) / TimeLap.getLapFraction();

                    double wearDiff = TimeLap.getTyreWear(w) - lastLap().getTyreWear(w);
                    double tyreDelta = wearDiff / lapDelta;

                    // Example of the step rate: wear 0.30 to 0.31 over progress 0.01 gives 1.0; a
                    // wear difference below Double.MIN_VALUE, meaning no change or a drop, takes
                    // the first-record rate instead.
                    TimeLap.setWheelAux(w, ((wearDiff < Double.MIN_VALUE) ? tyreDeltas : tyreDelta));
                }
            }
        }

        try {
            // With an empty list lastLap() is null and the exception is swallowed; otherwise a
            // change from valid to invalid stores this record's distance in bestTime.
            if (lastLap().isLapValid() && !TimeLap.isLapValid()) {
                bestTime = TimeLap.getLapDistance();
            }
        } catch (NullPointerException ne) {
        }

        try {
            // Bookkeeping runs only when the sector value changes. Entering sector 1 appends the
            // first sector time, entering sector 2 stores the sum of the first two times at index
            // 1, and any other value appends the previous record's lap time.
            if (lastLap().getSector() != TimeLap.getSector()) {

                switch (TimeLap.getSector()) {
                    case 1:
                        sectorTimes.add(TimeLap.getSector1Time());

                        break;
                    case 2:
                        if (sectorTimes.size() == 1) {
                            sectorTimes.add(TimeLap.getSector2Time() + TimeLap.getSector1Time());

                        } else {
                            sectorTimes.set(1, TimeLap.getSector2Time() + TimeLap.getSector1Time());

                        }

                        break;
                    default:
                        sectorTimes.add(lastLap().getLapTime());

                        break;
                }
            }

            // Within 40 units of the track length, the slot at the last record's sector index
            // follows the running lap time: with sector 2 and two entries it appends, and with
            // three entries it overwrites index 2 on each record.
            if ((lastLap().getTrackLength() - lastLap().getLapDistance()) < 40.0) {
                if (sectorTimes.size() == lastLap().getSector()) {
                    sectorTimes.add(lastLap().getLapTime());
                } else if (sectorTimes.size() == lastLap().getSector() + 1) {
                    sectorTimes.set(lastLap().getSector(), lastLap().getLapTime());
                }
            }
        } catch (Exception e) {

        }

        // Reached even when the sector bookkeeping failed, so every record that passes the
        // start-line check is stored.
        return laps.add(TimeLap);
    }

    /**
     * Picks the track entry used for names. An isAc feed over UDP_ONLY uses the selected track as
     * it is; otherwise the latest record's track id is looked up for the feed. The selected track
     * is the fallback when the lookup returns null or when there are no records, where the null
     * lastLap() ends up in the catch.
     */
    private VehicleEntry lookupTrack(final FeedType feedType) {
        try {
            if (feedType.isAc() && Settings.getConnectionMode() == ConnectionMode.UDP_ONLY) {
                return RaceTelemetryHub.getSelectedTrack();
            }
            if (VehicleEntry.ofFeed(lastLap().getTrackId(), feedType) != null) {
                return VehicleEntry.ofFeed(lastLap().getTrackId(), feedType);
            } else {
                return RaceTelemetryHub.getSelectedTrack();
            }
        } catch (NullPointerException npe) {
            return RaceTelemetryHub.getSelectedTrack();
        }
    }

    /**
     * Gets current TelemetryLap time.
     *
     * @return the current TelemetryLap time
     */
    public final double getCurrentLapTime() {
        // With no records the result is 0 for every profile.
        if (laps.size() > 0) {
            // The isDr2 and isGrid2 profiles read the time straight from the live feed instead of
            // from the records.
            if (Settings.getActiveProfile().isDr2()) {
                return SimFeed.getDr2Data().getRaceTime();
            }

            if (Settings.getActiveProfile().isGrid2()) {
                return SimFeed.getGridData().getGridTime();
            }

            if (lastLap() == null) {
                return 0;
            }
            // A latest time at or below zero falls back to the previous record's time when one
            // exists; Float.MIN_VALUE is the smallest positive float.
            if (lastLap().getLapTime() < Float.MIN_VALUE && getPenultimateLap() != null) {
                return getPenultimateLap().getLapTime();
            } else {
                return lastLap().getLapTime();
            }
        } else {
            return 0d;
        }
    }

    /**
     * Gets latest TimeLap.
     *
     * @return the latest TimeLap
     */
    public final CarTelemetry getLatestLap() {
        return lastLap();
    }

    private CarTelemetry lastLap() {
        if (laps.size() > 0) {
            return getLap(laps.size());
        } else {
            return null;
        }
    }

    /**
     * Gets previous TimeLap.
     *
     * @return the penultimate TimeLap
     */
    public final CarTelemetry getPenultimateLap() {
        // Needs at least two records; several callers dereference the result and rely on this null
        // to reach their catch blocks.
        if (laps.size() > 1) {
            return getLap(laps.size() - 1);
        } else {
            return null;
        }
    }


    /**
     * Gets the car model name for the team of the latest record.
     *
     * @return display name of the car model
     */
    public final String getTyreName() {
        // Returns a single space until at least two records exist; otherwise the name comes from
        // CarCatalog for the latest record's team value.
        if (getPenultimateLap() == null || lastLap() == null) {
            return " ";
        }
        return CarCatalog.getModel(lastLap().getTeam());
    }


    /**
     * Gets the car name looked up from the latest record.
     *
     * @return the car name
     */
    public final String getSessionName() {
        if (getPenultimateLap() == null || lastLap() == null) {
            return " ";
        }
        // The lookup key is the gear count plus the rev range divided by ten and rounded; for
        // example, min 4000 and max 12500 revs give 400 and 1250.
        return NameRegistry.getCarName(
                NameRegistry.findIdByKey(lastLap().getMaxGears(),
                        UnitConversions.roundToInt(lastLap().getMinRevs() / 10f),
                        UnitConversions.roundToInt(lastLap().getMaxRevs() / 10f)));
    }


    /**
     * Gets a filename for the lap record in CSV format.
     *
     * @return the filename
     */
    public final String getFileName() {
        try {
            // Starts from the selected track. With more than 20 records and a name that differs
            // from lookupTrack, the looked-up name replaces it and a message reports the switch.
            String baseFileName = RaceTelemetryHub.getSelectedTrack().getName();
            if (!baseFileName.equals(lookupTrack(Settings.getActiveProfile()).getName()) && laps.size() > 20) {
                // The assignment inside the message text is what changes baseFileName.
                MessagePane.appendMessage("Using " + (baseFileName = lookupTrack(Settings.getActiveProfile()).getName()), ColorPalette.getContrastText());
            }

            // The hub's session short name is replaced by the one decoded from the latest record's
            // event code when they differ, and a decoded "NE" is written as "R".
            String classSubtitle = RaceTelemetryHub.getCurrentSession().getShortName();
            if (lastLap() == null) {
                classSubtitle = RaceTelemetryHub.getCurrentSession().getShortName();
            } else if (!classSubtitle.equals(SessionDescriptor.fromCode(lastLap().getEvent()).getShortName())) {
                classSubtitle = SessionDescriptor.fromCode(lastLap().getEvent()).getShortName();

                if (classSubtitle.equals("NE")) {
                    classSubtitle = "R";
                }
            }
            // Each profile adds its own suffix: isAcc time trials add _WET_ or _DRY_ from the live
            // feed, isDr2 and isGrid2 use the bare track name, and the rest add the session name.
            if (Settings.getActiveProfile().isAcc()) {

                if (RaceTelemetryHub.getCurrentSession().isTimeTrial()) {
                    if (SimFeed.getAccData().isWet()) {
                        return baseFileName + "_WET_" + classSubtitle + ".csv";
                    }
                    return baseFileName + "_DRY_" + classSubtitle + ".csv";
                }
                return baseFileName + "_" + classSubtitle + ".csv";

            } else if (Settings.getActiveProfile().isAms2OrPc2()) {
                return baseFileName + "_" + classSubtitle + ".csv";
            } else if (Settings.getActiveProfile().isDr2()) {
                return baseFileName + ".csv";
            } else if (Settings.getActiveProfile().isGrid2()) {
                return baseFileName + ".csv";
            } else {
                if (RaceTelemetryHub.getCurrentSession().isTimeTrial()) {
                    // Time trials include the current weather code. For example, a track base "track"
                    // with weather code 2 gives "track_2_TT.csv".
                    return baseFileName + "_" + RaceTelemetryHub.getCurrentWeather().getCode() + "_TT.csv";
                }

                return baseFileName + "_" + classSubtitle + ".csv";
            }
        } catch (Exception ne) {
            // On any failure the bare track name is returned, without the .csv extension.
            RaceTelemetryHub.logException(ne);
            return RaceTelemetryHub.getSelectedTrack().getName();
        }
    }


    /**
     * Gets a descriptive name built from the track and the session.
     *
     * @return the base name
     */
    public final String getBaseName() {

        // Uses the same track choice as getFileName, but posts no message.
        String baseFileName = RaceTelemetryHub.getSelectedTrack().getName();
        if (!baseFileName.equals(lookupTrack(Settings.getActiveProfile()).getName()) && laps.size() > 20) {

            baseFileName = lookupTrack(Settings.getActiveProfile()).getName();
        }

        String classSubtitle = RaceTelemetryHub.getCurrentSession().getShortName();
        // There is no null check and no NE mapping here: with no records lastLap() is null and the
        // call throws, which exportSetString catches.
        if (!classSubtitle.equals(SessionDescriptor.fromCode(lastLap().getEvent()).getShortName())) {
            classSubtitle = SessionDescriptor.fromCode(lastLap().getEvent()).getShortName();
        }

        if (Settings.getActiveProfile().isAms2OrPc2()) {
            return baseFileName + "_" + classSubtitle;
        } else if (Settings.getActiveProfile().isKartKraft()) {
            return RaceTelemetryHub.getSelectedTrack().getName();
        } else if (Settings.getActiveProfile().isDr2()) {
            // The isDr2 branch compares the stage short name for the live track length with the
            // one for a fixed length, and chooses the slug source from the first record's lap time
            // or from the previous record's track length.
            if (StageTable.getShortName(SimFeed.getDr2Data().getTrackLength()).equalsIgnoreCase(StageTable.getShortName(5175.91f))) {
                if (getLap(1).getLapTime() > -200) {
                    return "dirt_rally_" + StageTable.getStageSlug(5175.919f);
                } else {
                    return "dirt_rally_" + StageTable.getStageSlug((float) getPenultimateLap().getTrackLength());
                }
            } else {
                return "dirt_rally_" + StageTable.getStageSlug((float) getPenultimateLap().getTrackLength());
            }
        } else if (Settings.getActiveProfile().isGrid2()) {
            // For isGrid2, track id 400 or -1 gives a name built from the reference speed; any
            // other id looks up the slug by that speed.
            if (SimFeed.getGridData().getTrackId() == 400 || SimFeed.getGridData().getTrackId() == -1) {
                return "grid2_" + SimFeed.getGridData().getRefSpeed();
            } else {
                return TrackDistanceRegistry.getSlug(SimFeed.getGridData().getRefSpeed());
            }

        } else if (RaceTelemetryHub.getCurrentSession().isTimeTrial()) {
            // Time trials end with the weather code and _TT, which matches getFileName's names
            // without the extension.
            return baseFileName + "_" + RaceTelemetryHub.getCurrentWeather().getCode() + "_TT";
        } else {
            return baseFileName + "_" + classSubtitle;
        }
    }

    /**
     * Gets the base name followed by an underscore.
     *
     * @return the file name prefix
     */
    public final String getFilePrefix() {

        return getBaseName() + "_";
    }

    /**
     * Finds the index of the record closest to a lap distance.
     */
    private int findSector(double torqeDist) {

        // Returns 0 when there are no records.
        if (lastLap() == null) {
            return 0;
        } else if (laps.isEmpty()) {
            return -1;
        }
        double magnetize;
        // The first guess is the record count times the share of the track covered, for example
        // 800 records and 1000 of 4000 give 200; when the latest record reports zero track length,
        // a fixed share of 0.2 is used.
        if (lastLap().getTrackLength() != 0) {
            magnetize = torqeDist / RaceTelemetryHub.getSelectedTrack().getLength();
        } else magnetize = (double) 0.2f;
        int maxLaps = UnitConversions.roundToInt((float) (laps.size() * magnetize));

        // A guess beyond the distance backs off by 50, then 100, 200 and 400, clamping to 1
        // between steps; if it is still beyond, the scan starts at 1. A guess of 0 makes getLap
        // return null, and the catch restarts at 1 too.
        try {
            if (getLap(maxLaps).getLapDistance() > torqeDist) {
                maxLaps -= 50;
            }
            if (maxLaps <= 0) {
                maxLaps = 1;
            }
            if (getLap(maxLaps).getLapDistance() > torqeDist) {
                maxLaps -= 100;
            }
            if (maxLaps <= 0) {
                maxLaps = 1;
            }
            if (getLap(maxLaps).getLapDistance() > torqeDist) {
                maxLaps -= 200;
            }
            if (maxLaps <= 0) {
                maxLaps = 1;
            }
            if (getLap(maxLaps).getLapDistance() > torqeDist) {
                maxLaps -= 400;
            }
            if (getLap(maxLaps).getLapDistance() > torqeDist) {
                maxLaps = 1;
            }

        } catch (NullPointerException npe) {
            maxLaps = 1;
        }

        if (maxLaps <= 0) {
            maxLaps = 1;
        }

        double distanceTemp = 100000;
        int size = laps.size();
        int st = 1;
        if (laps.size() > 1) {
            // The forward scan keeps the index with the smallest gap, taking later ties, and stops
            // as soon as the gap grows; the loop ends before index size.
            for (int bestIndex = maxLaps; bestIndex < size; bestIndex++) {
                double fl;
                try {
                    fl = getLap(bestIndex).getLapDistance();
                } catch (NullPointerException npe) {
                    // A missing record counts as an exact match with gap 0.
                    fl = torqeDist;
                }
                double gap = Math.abs(fl - torqeDist);
                if (gap <= distanceTemp) {
                    distanceTemp = gap;
                    st = bestIndex;
                }
                if (gap > distanceTemp) {
                    break;
                }
            }
        }
        // The distance between the guess and the result feeds the shared running average.
        lapTimeAverage.addSample(st - maxLaps);
        return st;
    }

    /**
     * Gets the average error of the first guess when seeking a record by distance.
     *
     * @return the seek error
     */
    public static float getSeekErrorAverage() {
        // Averages findSector's seek errors over every lap in the program, not just this one.
        return lapTimeAverage.getAverage();
    }

    /**
     * Gets the index of the record closest to a given lap time.
     *
     * @param torqeTime time in seconds
     * @return the index found for the lap time
     */
    public final int indexAtValue(double torqeTime) {
        // st starts at 0, so with a single record the scan below does not run and 0 is returned.
        int st = 0;
        if (lastLap() == null) {
            return 0;
        } else if (laps.isEmpty()) {
            return -1;
        }

        // A time past the latest record's lap time returns the last index; a negative time returns
        // 1.
        if (torqeTime > lastLap().getLapTime()) {
            return laps.size();
        } else if (torqeTime < 0) {
            return 1;
        }

        double magnetize = 0;
        try {
            // The proportional guess is like findSector's but by time: 300 records and 45 of a 90
            // second lap give index 150.
            magnetize = torqeTime / lastLap().getLapTime();
        } catch (NullPointerException ne) {
        }
        int maxLaps = UnitConversions.roundToInt((float) (laps.size() * magnetize));
        // Backs off and clamps as findSector does, comparing lap times instead of distances.
        try {
            if (getLap(maxLaps).getLapTime() > torqeTime) {
                maxLaps -= 50;
            }
            if (maxLaps <= 0) {
                maxLaps = 1;
            }
            if (getLap(maxLaps).getLapTime() > torqeTime) {
                maxLaps -= 100;
            }
            if (maxLaps <= 0) {
                maxLaps = 1;
            }
            if (getLap(maxLaps).getLapTime() > torqeTime) {
                maxLaps -= 200;
            }
            if (maxLaps <= 0) {
                maxLaps = 1;
            }
            if (getLap(maxLaps).getLapTime() > torqeTime) {
                maxLaps -= 400;
            }
            if (getLap(maxLaps).getLapTime() > torqeTime) {
                maxLaps = 1;
            }
        } catch (NullPointerException npe) {
            maxLaps = 1;
        }

        if (maxLaps <= 0) {
            maxLaps = 1;
        }

        double distanceTemp = 100000;
        int size = laps.size();
        if (laps.size() > 1) {
            // Scans as findSector does; the loop variable named torqeDist holds a record index.
            for (int torqeDist = maxLaps; torqeDist < size; torqeDist++) {
                double gap = Math.abs(getLap(torqeDist).getLapTime() - torqeTime);
                if (gap <= distanceTemp) {
                    distanceTemp = gap;
                    st = torqeDist;
                }
                if (gap > distanceTemp) {
                    break;
                }
            }
        }
        // The seek error goes to sampleAverage, kept apart from the distance-based average.
        sampleAverage.addSample(st - maxLaps);
        return st;
    }

    /**
     * Gets a full TelemetryLap, giving interpolated values for channels.
     *
     * @param TelemetryLap TimeLap to find from
     * @return TimeLap
     */
    public final CarTelemetry getInterpolatedLap(CarTelemetry TelemetryLap) {
        // Null input gives null; with no records the input comes back unchanged.
        if (TelemetryLap == null) {
            return null;
        } else if (laps.isEmpty()) {
            return TelemetryLap;
        }
        int bestIndex = 0;
        if (TelemetryLap != null) {
            if (laps.isEmpty()) {
                bestIndex = -1;
            } else {
                // The nearest record by distance comes from findSector, which also updates the
                // shared seek average.
                bestIndex = findSector(TelemetryLap.getLapDistance());
            }
        }


        // A record at index 1, or at size - 1 or later, has no usable neighbour pair, so it is
        // returned without interpolation.
        if (!(bestIndex > 1 && bestIndex < laps.size() - 1)) {


            return getLap(bestIndex);

        } else {
            try {
                // Interpolates toward the next record when the query lies past the found one and
                // toward the previous one otherwise, so the pair brackets the query.
                if (TelemetryLap.getLapDistance() > getLap(bestIndex).getLapDistance()) {
                    try {
                        return interpolateLap(
                                getLap(bestIndex),
                                getLap(bestIndex + 1), TelemetryLap.getLapDistance());
                    } catch (NullPointerException npe) {
                        return getLap(bestIndex);
                    }
                } else {
                    try {
                        return interpolateLap(
                                getLap(bestIndex - 1),
                                getLap(bestIndex),
                                TelemetryLap.getLapDistance());
                    } catch (NullPointerException npe) {
                        return getLap(bestIndex);
                    }
                }
            } catch (NullPointerException npe) {
                return TelemetryLap;
            }
        }

    }


    /**
     * The third parameter, named CarTelemetry, is the target lap distance. The result starts as a
     * copy of lap1 built from its channel values, and only lap time, speed, throttle, brake,
     * steer, revs and X and Z position are interpolated; the aux values are recomputed across the
     * pair as appendLap does.
     */
    private static CarTelemetry interpolateLap(CarTelemetry lap1, CarTelemetry lap2, final float CarTelemetry) {
        if (lap1 == null
        ) {
            return null;
        }
        CarTelemetry lap2int = new CarTelemetry(lap1.toChannelValues());
        if (lap2 == null) {
            // A missing lap2 returns lap1 itself rather than the copy, and a target equal to
            // either endpoint returns that record.
            return lap1;
        } else if (lap2.getLapDistance() == CarTelemetry) {
            return lap2;
        } else if (lap1.getLapDistance() == CarTelemetry) {
            return lap1;
        } else if (lap1.getLapDistance() < CarTelemetry && lap2.getLapDistance() > CarTelemetry) {
            lap2int.setLapDistance(CarTelemetry);

            lap2int.setLapTime(lap1.getLapTime() + interpolateDouble(lap1.getLapDistance(), CarTelemetry, lap2.getLapDistance(), lap1.getLapTime(), lap2.getLapTime()));
            lap2int.setSpeed(lap1.getSpeed() + interpolateFloat(lap1.getLapDistance(), CarTelemetry, lap2.getLapDistance(), lap1.getSpeed(), lap2.getSpeed()));
            lap2int.setThrottle(lap1.getThrottle() + interpolateFloat(lap1.getLapDistance(), CarTelemetry, lap2.getLapDistance(), lap1.getThrottle(), lap2.getThrottle()));
            lap2int.setBrake(lap1.getBrake() + interpolateFloat(lap1.getLapDistance(), CarTelemetry, lap2.getLapDistance(), lap1.getBrake(), lap2.getBrake()));
            lap2int.setSteer(lap1.getSteer() + interpolateFloat(lap1.getLapDistance(), CarTelemetry, lap2.getLapDistance(), lap1.getSteer(), lap2.getSteer()));
            lap2int.setEngineRevs(lap1.getEngineRevs() + interpolateFloat(lap1.getLapDistance(), CarTelemetry, lap2.getLapDistance(), lap1.getEngineRevs(), lap2.getEngineRevs()));
            lap2int.setPosX(lap1.getPosX() + interpolateFloat(lap1.getLapDistance(), CarTelemetry, lap2.getLapDistance(), lap1.getPosX(), lap2.getPosX()));
            lap2int.setPosZ(lap1.getPosZ() + interpolateFloat(lap1.getLapDistance(), CarTelemetry, lap2.getLapDistance(), lap1.getPosZ(), lap2.getPosZ()));
            double fuelDelta = lap1.getFuelRemaining() - lap2.getFuelRemaining();

            double lapDelta = lap2.getLapProgress() - lap1.getLapProgress();

            double slope = fuelDelta / lapDelta;

            if (lapDelta <= 0) {
                lap2int.setAuxValueA(0);
            } else {
                lap2int.setAuxValueA(slope);
            }


            double softness = lap2.getErsSpentValue() - lap1.getErsSpentValue() - ((lap2.getMguHValue() + lap2.getMguKValue()) - (lap1.getMguHValue() + lap1.getMguKValue()));


            lap2int.setAuxValueB(softness);
            return lap2int;
        } else {


            // A target outside the pair returns the copy of lap1 with no channel changed.
            return lap2int;
        }
    }


    /**
     * Float form that casts the double result to float.
     */
    private static float interpolateFloat(float torqeTime, float torqeTime1, float torqeTime2, float torqeTime3, float torqeTime4) {
        return (float) interpolateDouble(torqeTime, torqeTime1, torqeTime2, torqeTime3, torqeTime4);
    }


    /**
     * Linear interpolation that returns the change from the first value, which callers add to it:
     * distances 100 and 200, target 150 and values 10 and 20 give (150 - 100) × (20 - 10) / (200 -
     * 100) = 5, so the caller gets 15. Equal distances are kept out by interpolateLap, which
     * requires the target to lie strictly between them.
     */
    private static double interpolateDouble(double torqeTime, double torqeTime1, double torqeTime1a, double torqeTime3, double torqeTime4) {
        return (torqeTime1 - torqeTime) * (torqeTime4 - torqeTime3) / (torqeTime1a - torqeTime);
    }

    /**
     * Gets lap's basic data.
     *
     * @return the basic data
     */
    public final TrackfileEntry getBasicData() {
        return basicData;
    }

    /**
     * Sets basic data.
     *
     * @param basicLapData the basic data
     */
    public final void setBasicData(TrackfileEntry basicLapData) {

        basicData = basicLapData;
    }


    /**
     * Gets the maximum X position.
     *
     * @return max X position
     */
    public final float getMaxP() {
        // Starts from -4000, so with fewer than two records, or when every X position is below
        // -4000, that start value is returned.
        float maxP = -4000;
        for (int i = 1; i < laps.size(); i++) {
            if (getLap(i).getPosX() > maxP) {
                maxP = getLap(i).getPosX();
            }
        }
        return maxP;
    }


    /**
     * Gets the minimum X position.
     *
     * @return min X position
     */
    public final float getMinP() {
        // Starts from 4000, so fewer than two records, or every X position above 4000, returns
        // that start value.
        float minP = 4000;
        for (int i = 1; i < laps.size(); i++) {
            if (getLap(i).getPosX() < minP) {
                minP = getLap(i).getPosX();
            }
        }
        return minP;
    }


    /**
     * Gets the maximum Z position.
     *
     * @return max Z position
     */
    public final float getMaxR() {

        // Same scheme as getMaxP, applied to Z positions.
        float maxR = -4000;
        for (int i = 1; i < laps.size(); i++) {
            if (getLap(i).getPosZ() > maxR) {
                maxR = getLap(i).getPosZ();
            }
        }
        return maxR;
    }


    /**
     * Gets the minimum Z position.
     *
     * @return min Z position
     */
    public final float getMinR() {
        // Same scheme as getMinP, applied to Z positions.
        float minR = 4000;
        for (int i = 1; i < laps.size(); i++) {
            if (getLap(i).getPosZ() < minR) {
                minR = getLap(i).getPosZ();
            }
        }
        return minR;
    }

    /**
     * Export to name.csv.
     */
    public final void exportCsv() {
        new TelemetryWriter(this).startWriting();
    }

    /**
     * Saves lap telemetry, depending on the active game profile.
     *
     * @param multiFile output to multiple files
     */
    public final void saveLaps(boolean multiFile) {
        // isDr2 saves only long laps: more than 300 records, a previous record past sector 2 and a
        // positive lap time.
        if (Settings.getActiveProfile().isDr2()) {
            if (laps.size() > 300 && getPenultimateLap().getSector() > 2.0F && getPenultimateLap().getLapTime() > 0) {
                SimFeed.getDr2Data().getRaceTime();
                SimFeed.getGridData().getGridTime();

                LapLoader saveFileLoader = new LapLoader(this);
                saveFileLoader.startLapDataWriter();
            }

        } else if (Settings.getActiveProfile().isGrid2()) {

            // isGrid2 applies the same size and time checks, but track id 400 also passes in place
            // of the sector test.
            if (laps.size() > 300 && getPenultimateLap().getLapTime() > 0 && (getPenultimateLap().getSector() > 2.0F || getPenultimateLap().getTrackId() == 400)) {
                SimFeed.getGridData().getGridTime();

                LapLoader saveFileLoader = new LapLoader(this);
                saveFileLoader.startLapDataWriter();
            }
        } else if (Settings.getActiveProfile().isAc()) {
            // The isAc, isAcc, isKartKraft and isAms2OrPc2 branches store getLapEndTime() in
            // basicData first, so it changes even when nothing is written.
            LapLoader saveFileLoader = new LapLoader(this);


            basicData.setTimeSeconds(getLapEndTime());

            // isAc writes for a completed previous record, or for any previous record when
            // TrackData3 reports fewer than two sectors.
            if (getPenultimateLap() != null && (TrackData3.getSectorCount() < 2 || getPenultimateLap().isLapComplete()))
                saveFileLoader.startLapDataWriter();

        } else if (Settings.getActiveProfile().isAcc()) {
            LapLoader saveFileLoader = new LapLoader(this);


            basicData.setTimeSeconds(getLapEndTime());

            if (getPenultimateLap() != null && getPenultimateLap().isLapComplete()) {
                // isAcc passes the car settings of the current stint to the writer as its
                // observer.
                saveFileLoader.setObserver(RaceData2.getCarSettings(SimFeed.getStintCount()));

                saveFileLoader.startLapDataWriter();
            }

        } else if (Settings.getActiveProfile().isKartKraft()) {
            LapLoader mf2 = new LapLoader(this);
            basicData.setTimeSeconds(getLapEndTime());

            // isKartKraft writes on every call, with no record checks.
            mf2.startLapDataWriter();

        } else if (Settings.getActiveProfile().isAms2OrPc2()) {
            LapLoader mf2 = new LapLoader(this);
            basicData.setTimeSeconds(getLapEndTime());
            mf2.setObserver(RaceData2.getCarSettings(0));

            if (getPenultimateLap() != null && getPenultimateLap().isLapComplete())
                mf2.startLapDataWriter();

        } else if (getPenultimateLap() != null && getPenultimateLap().isLapComplete() && laps.size() > 300) {
            // The remaining profiles need a completed previous record and more than 300 records;
            // this is the only path that passes multiFile to the writer.
            LapLoader saveFileLoader = new LapLoader(this);
            // isRecentF1 uses the current stint's car settings; every other profile here uses slot
            // 0.
            if (Settings.getActiveProfile().isRecentF1()) {
                saveFileLoader.setObserver(RaceData2.getCarSettings(SimFeed.getStintCount()));
                basicData.setTimeSeconds(getLapEndTime());

            } else {
                saveFileLoader.setObserver(RaceData2.getCarSettings(0));
                basicData.setTimeSeconds(getLapEndTime());
            }
            saveFileLoader.startLapDataWriter(multiFile);
        }
    }


    /**
     * Save best laps.
     */
    public final void exportAll() {
        LapLoader saveFileLoader = new LapLoader(this);
        // isRecentF1, isAcc and isAms2OrPc2 use the current stint's car settings; every other
        // profile uses slot 0.
        if (!Settings.getActiveProfile().isRecentF1() && !Settings.getActiveProfile().isAcc()) {
            if (Settings.getActiveProfile().isAms2OrPc2()) {
                saveFileLoader.setObserver(RaceData2.getCarSettings(SimFeed.getStintCount()));
            } else {
                saveFileLoader.setObserver(RaceData2.getCarSettings(0));
            }
        } else {
            saveFileLoader.setObserver(RaceData2.getCarSettings(SimFeed.getStintCount()));
        }
        saveFileLoader.startFastestLapWriter();
    }

    /**
     * Gets notes.
     *
     * @return the notes
     */
    public final String getNotes() {
        return notes;
    }

    /**
     * Sets notes.
     *
     * @param notes the notes
     */
    public final void setNotes(String notes) {
        this.notes = notes;
    }


    /**
     * Export with timing.
     */
    public final void saveWithTiming() {
        // Needs at least two records, because getPenultimateLap() is null otherwise and the call
        // throws.
        exportWithOffset(true, (float) getPenultimateLap().getTrackLength());
    }

    /**
     * Export with timing.
     *
     * @param timing        the timing
     * @param totalDistance the total distance
     */
    public final void exportWithOffset(boolean timing, double totalDistance) {
        TrackFile lapFileWriter = new TrackFile(this);
        // The writer's track gets this lap's basic data before the asynchronous write starts.
        lapFileWriter.getTrack().setInfo(basicData);
        lapFileWriter.writeAsync(timing, totalDistance);
    }

    /**
     * Computes the fuel used per lap progress between the last two records.
     *
     * @return slope of the last lap
     */
    public final double getLapSlope() {
        return computeSlope(getPenultimateLap(), lastLap());
    }

    /**
     * Gives the same fuel-per-progress rate as auxValueA in appendLap, but returns 0 when either
     * record is missing or progress did not advance.
     */
    private static double computeSlope(final CarTelemetry penultimateLap, final CarTelemetry latestLap) {

        double fuelDelta = 0d;
        double lapDelta = 0d;

        if (penultimateLap == null || latestLap == null) {
            return 0d;
        }

        try {
            fuelDelta = penultimateLap.getFuelRemaining() - latestLap.getFuelRemaining();

            lapDelta = latestLap.getLapProgress() - penultimateLap.getLapProgress();

            if (lapDelta <= 0) {
                return 0;
            }

        } catch (NullPointerException ne) {
            RaceTelemetryHub.logException(ne);
            return 0d;
        }

        return fuelDelta / lapDelta;
    }

    /**
     * Calculate the ERS state delta across the last two records.
     *
     * @return ERS delta
     */
    public final double getDeltaTime() {

        try {
            // Gives the same ERS figure as auxValueB, for the last two records; any missing record
            // gives 0 through the catch.
            return lastLap().getErsSpentValue()
                    - getPenultimateLap().getErsSpentValue() - ((lastLap().getMguHValue()
                    + lastLap().getMguKValue()) - (getPenultimateLap().getMguHValue()
                    + getPenultimateLap().getMguKValue()));
        } catch (NullPointerException ne) {
            return 0;
        }
    }

    /**
     * Gets the fuel used between the first and the latest record.
     *
     * @return the fuel used
     */
    public final double getDistanceGap() {

        try {
            // When the first record shows almost no fuel on lap 1, the starting level comes from
            // getStartDistance instead.
            if ((getLap(1).getFuelRemaining() < 0.1d)
                    && getLap(1).getLap() == 1) {
                return getStartDistance() - lastLap().getFuelRemaining();
            } else {
                // Otherwise the result is first minus latest fuel, floored at 0: 60 to 52.5 gives
                // 7.5, and a refuel that raises the level gives 0.
                return Math.max(0f, getLap(1).getFuelRemaining() - lastLap().getFuelRemaining());
            }
        } catch (NullPointerException ex) {
            return 0;
        }
    }


    /**
     * Get TimeLap chart.
     *
     * @return lap chart
     */
    public final LapStats getChart() {
        return lapChart;
    }

    /**
     * Gets the lap number of the latest record.
     *
     * @return the lap number of the latest record
     */
    public final int getLatestLapNumber() {
        // Throws on an empty lap, because lastLap() is null.
        return lastLap().getLap();
    }

    /**
     * Gets the first sector time.
     *
     * @return the first sector time
     */
    public final double getFirstSectorTime() {

        if (!sectorTimes.isEmpty()) {
            // A stored first-sector time under one second is replaced by the latest record's
            // sector 1 time; with none stored, the previous record's value is used, or 0 with
            // fewer than two records.
            if (((double) sectorTimes.get(0)) < 1) {
                return lastLap().getSector1Time();
            } else {
                return (double) sectorTimes.get(0);
            }
        } else {
            try {
                return getPenultimateLap().getSector1Time();
            } catch (NullPointerException ne) {
                return 0;
            }
        }
    }

    /**
     * Gets the second sector time of the previous record.
     *
     * @return the second sector time
     */
    public final double getSecondSectorTime() {


        try {
            // Reads the previous record, not the latest one; gives 0 with fewer than two records.
            return getPenultimateLap().getSector2Time();
        } catch (NullPointerException ne) {
            return 0;
        }
    }

    /**
     * Gets the time of the latest record after the first two sectors.
     *
     * @return the remaining duration
     */
    public final double getLapDuration() {


        if (lastLap() != null && getPenultimateLap() != null) {
            // Time after the first two sectors: a lap of 95.0 with sectors of 30.0 and 33.5 gives
            // 31.5. Two records are required even though only the latest is read.
            return lastLap().getLapTime() - lastLap().getSector1Time() - lastLap().getSector2Time();
        } else {
            return 0;
        }
    }

    /**
     * Gets the cumulative time recorded at the end of a sector.
     *
     * @param sector 0-based sector index
     * @return the sector time, or 0 if not recorded
     */
    public final double getSectorTime(int sector) {


        // Indexes past the stored list give 0, or an IllegalArgumentException in debug mode.
        if (sector < sectorTimes.size()) {
            return (double) sectorTimes.get(sector);
        } else if (RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException("Sector at " + sector + ", size was " + sectorTimes.size());
        }
        return 0;
    }

    /**
     * Gets the duration of a single sector.
     *
     * @param sector 0-based sector index
     * @return the sector duration, or 0 if not recorded
     */
    public final double getSectorDelta(int sector) {


        if (sector < sectorTimes.size()) {
            // With cumulative entries 30, 65 and 98, sector 0 gives 30 and sector 1 gives 35; the
            // last stored sector uses the latest lap time instead of its own entry, so sector 2
            // with a lap time of 99 gives 34.
            if (sector == 0) {
                return (double) sectorTimes.get(sector);
            } else if (sector != sectorTimes.size() - 1) {
                return (double) sectorTimes.get(sector) - (double) sectorTimes.get(sector - 1);
            } else {
                return lastLap().getLapTime() - (double) sectorTimes.get(sector - 1);
            }
        } else if (RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException("Sector at " + sector + ", size was " + sectorTimes.size());
        }
        return 0;
    }

    public final double getLapEndTime() {

        if (lastLap() != null) {
            return lastLap().getLapTime();
        } else {
            return 0;
        }
    }

    public final int getSampleCount() {
        return laps.size();
    }

    public final CarTelemetry getSample(int index) {
        return getLap(index);
    }

    public final LapStats getSummary() {
        // The same LapStats object that getChart and getStats return.
        return lapChart;
    }

    public final LapStats getStats() { return getSummary(); }

    public final String getDateText() {
        return getDateString();
    }

    public final double getLapBound() {

        if (lastLap() != null) {

            // The latest record's last lap time, or 0 with no records.
            return lastLap().getLastLapTime();
        } else {
            return 0;
        }
    }


    /**
     * Gets instance count.
     *
     * @return the instance count
     */
    public static int getInstanceCount() {
        return instanceCount;
    }

    /**
     * Gets the car telemetry time for the current stint.
     *
     * @return the car telemetry time
     */
    public static long getTelemetryTime() {
        // Static: reads RaceData2 for the current stint and does not depend on any lap.
        return RaceData2.getCarTimeMillis(SimFeed.getStintCount());
    }

    /**
     * Gets lap offset.
     *
     * @return the lap offset
     */
    public final float getLapOffset() {
        return lapOffset;
    }

    /**
     * Sets lap offset.
     *
     * @param lapOffset the lap offset
     */
    public final void setLapOffset(float lapOffset) {
        this.lapOffset = lapOffset;
    }

    /**
     * Gets lap id.
     *
     * @return the lap id
     */
    public final String getLapId() {
        return lapId;
    }

    /**
     * Sets lap id.
     *
     * @param lapId the lap id
     */
    public final void setLapId(String lapId) {
        this.lapId = lapId;
    }

    @Override
    public final String toString() {
        // telemetryDataID shows the class-wide instanceCount, so every lap prints the same number
        // at a given moment.
        return "TelemetryLap{"
                + "basicData=" + basicData
                + ", telemetryDataID=" + instanceCount
                + ", lapData=" + laps
                + '}';
    }

    /**
     * Sets timestamp.
     *
     * @param timestamp the timestamp
     */
    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * Gets date string.
     *
     * @return the date string
     */
    public final String getDateString() {
        // The milliseconds timestamp is formatted in the default time zone, with a new formatter
        // built on each call.
        return new SimpleDateFormat("yyyy-MM-dd").format(timestamp);
    }

    /**
     * Field counts accepted by parseValues; v4ValueCount and v6ValueCount are both 17.
     */
    private static int legacyValueCount = 12;

    private static int v5ValueCount = 15;

    private static int v6ValueCount = 17;

    private static int v4ValueCount = 17;

    private static String fieldSeparator = ",";

    /**
     * Parse the line.
     *
     * @param text       the text
     * @param lapNumber  the file name used in error messages
     * @param dataFormat the file format version
     * @return the float [ ]
     */
    public final float[] parseValues(final String text, final String lapNumber, String dataFormat) {
        // Fields are split on commas, and the version tag decides which layout is expected.
        String[] data = text.split(fieldSeparator);

        // Tags other than v5, v6 or v7 require exactly 12 fields and throw otherwise.
        if (!(dataFormat.equals("v5") || dataFormat.equals("v6") || dataFormat.equals("v7"))) {
            if (data.length != legacyValueCount) {
                if (RaceTelemetryHub.isDebugMode()) {
                    System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ":" + " failed at file " + lapNumber);
                }
                throw new IllegalArgumentException(this.getClass() + ": Static values should have " + legacyValueCount + " items, was " + data.length);
            }
        } else if (data.length != v5ValueCount && data.length != v6ValueCount && data.length != v4ValueCount) {
            // a newer version tag with a legacy-sized line is read as the legacy layout
            if (!(data.length == 12 | data.length == 13)) {
                // A v5, v6 or v7 line of any other size fails: debug mode prints and throws,
                // otherwise an all-zero array of 17 comes back and no summary field is set.
                if (RaceTelemetryHub.isDebugMode()) {
                    System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ":" + " failed at file " + lapNumber);
                    throw new IllegalArgumentException(this.getClass() + ": Static values should have " + v5ValueCount + " items, was " + data.length);
                }
                return new float[v6ValueCount];
            }
            // Rewriting the tag makes the checks below treat a 12- or 13-field line as the legacy
            // layout.
            dataFormat = "v4";
        }
        RaceTelemetryHub.isDebugMode();
        float[] result;

        if (dataFormat.equals("v5") || dataFormat.equals("v6") || dataFormat.equals("v7")) {
            // Result arrays are 17 long in both layouts, so shorter lines leave trailing zeros.
            result = new float[v6ValueCount];
            if (!(data.length == v5ValueCount | data.length == v6ValueCount | data.length == v4ValueCount)) {
                throw new IllegalArgumentException(this.getClass() + ": Static values should have " + v5ValueCount + " or " + v6ValueCount + " items, was " + data.length);
            }
        } else {
            result = new float[v4ValueCount];
            if (!(data.length == legacyValueCount | data.length == 13)) {
                throw new IllegalArgumentException(this.getClass() + ": Static values should have " + legacyValueCount + " items, was " + data.length);
            }
        }
        int counter = 0;
        for (String s : data) {
            try {
                // Non-numeric text is read as a boolean: "true" in any case gives 1, anything else
                // gives 0.
                result[counter] = Float.parseFloat(s);
            } catch (NumberFormatException e) {
                result[counter] = Boolean.parseBoolean(s) ? 1 : 0;
            }
            counter++;
        }
        // The first twelve fields are parsed again into the summary fields. Fields 0, 2 to 7 and 9
        // must be whole numbers, because Integer.parseInt throws NumberFormatException on text
        // such as "3.0".
        this.lapNumber = Integer.parseInt(data[0]);
        this.totalTime = Float.parseFloat(data[1]);
        this.weatherIndex = Integer.parseInt(data[2]);
        this.flags = Integer.parseInt(data[3]);
        this.trackId = Integer.parseInt(data[4]);
        this.sessionCode = Integer.parseInt(data[5]);
        this.raceStatus = Integer.parseInt(data[6]);
        this.gear = Integer.parseInt(data[7]);
        this.fuelUsed = Float.parseFloat(data[8]);
        this.lapRank = Integer.parseInt(data[9]);
        this.tyreWear = Float.parseFloat(data[10]);
        this.tyreTemp = Float.parseFloat(data[11]);

        // Newer layouts read validity and the speed range from fields 12 to 14, and tyre pressure
        // and air temperature from fields 15 and 16 only on 17-field lines; a 15-field line leaves
        // both at 0.
        if (dataFormat.equals("v5") || dataFormat.equals("v6") || dataFormat.equals("v7")) {
            this.valid = Boolean.parseBoolean(data[12]);
            this.maxSpeed = Float.parseFloat(data[13]);
            this.minSpeed = Float.parseFloat(data[14]);
            if (data.length == v6ValueCount || data.length == v4ValueCount) {
                this.tyrePressure = Float.parseFloat(data[15]);
                this.airTemp = Float.parseFloat(data[16]);
            } else {
                this.tyrePressure = 0F;
                this.airTemp = 0F;
            }
        } else {
            // Legacy lines get fixed defaults: invalid, speeds 40 and 20, pressure and temperature
            // 0.
            this.valid = false;
            this.maxSpeed = 40F;
            this.minSpeed = 20F;
            this.tyrePressure = 0F;
            this.airTemp = 0F;
        }

        // LapStats receives the speed range and the current setup, which is still null unless
        // parseSetup or setSetup ran first.
        lapChart.setMaxSpeed(maxSpeed);
        lapChart.setMinSpeed(minSpeed);
        lapChart.setRecord(setup);

        return result;
    }

    public int getRaceStatus() {
        return raceStatus;
    }

    public void setRaceStatus(int newStatus) {
        this.raceStatus = newStatus;
    }

    public int getFlags() {
        return flags;
    }

    public void resetFlags() {
        this.flags = 15;
    }

    public int getSessionCode() {
        return sessionCode;
    }

    public float getFuelUsed() {
        return fuelUsed;
    }

    public int getLapNumber() {
        return lapNumber;
    }

    public void setLapNumber(int lapNumber) {
        this.lapNumber = lapNumber;
    }

    public int getWeatherIndex() {
        return weatherIndex;
    }

    /**
     * Gets session descriptor.
     *
     * @return the session descriptor
     */
    public final SessionDescriptor getSessionDescriptor() {
        // Decoded from weatherIndex, the third summary field, not from sessionCode.
        return SessionDescriptor.fromCode(weatherIndex);
    }

    public float getTotalTime() {
        return totalTime;
    }

    public boolean isValid() {
        return valid;
    }

    public float getMinSpeed() {
        return minSpeed;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public float getTyrePressure() {
        return tyrePressure;
    }

    public float getAirTemp() {
        return airTemp;
    }

    public void setFuelUsed(float fuelUsed) {
        this.fuelUsed = fuelUsed;
    }

    public boolean isComplete() {

        // Returns true when there are no records, or when the first or latest record is pitting or
        // hasPenalty was set; otherwise it returns false.
        if (getLap(1) == null || lastLap() == null) {
            return true;
        }
        try {
            if (getLap(1).isPitting() || lastLap().isPitting() || hasPenalty) {
                return true;
            }
        } catch (NullPointerException ne) {
            RaceTelemetryHub.logException(ne);
            return false;
        }
        return false;
    }


    /**
     * Builds a file path for saving this lap that does not exist yet.
     *
     * @param showOthers whether to use the opponent lap folder for the first candidate
     * @return the file path
     */
    public String exportSetString(boolean showOthers) {
        // Lap times in the name get exactly four decimals, a '.' separator and no grouping
        // regardless of locale: 83.4567891 becomes 83.4568.
        format.setMaximumFractionDigits(4);
        format.setMinimumFractionDigits(4);

        DecimalFormatSymbols sym = new DecimalFormatSymbols();
        sym.setDecimalSeparator('.');
        format.setDecimalFormatSymbols(sym);

        format.setGroupingUsed(false);
        String prepend;
        try {
            // Any failure building the prefix, such as an empty lap in getBaseName, substitutes a
            // fixed prefix.
            prepend = getFilePrefix();
        } catch (Exception e) {
            prepend = "failed_to_get_name_";
        }
        try {
            // Each profile appends a lap time right after the prefix, which already ends in an
            // underscore, and then an underscore and a car or team label.
            if (Settings.getActiveProfile().isDr2()) {
                // isDr2 tries the latest lap time, the live race time, the last lap time and the
                // previous record's time in that order, taking the first positive one; the last is
                // used without checking its sign.
                if (lastLap().getLapTime() > 0) {
                    prepend += format.format(lastLap().getLapTime()
                    );
                } else if (SimFeed.getDr2Data().getRaceTime() > 0) {
                    prepend += format.format(SimFeed.getDr2Data().getRaceTime()
                    );
                } else if (getLapBound()

                        > 0) {
                    prepend += format.format(getLapBound()
                    );
                } else try {
                    prepend += format.format(getPenultimateLap().getLapTime());
                } catch (NullPointerException ne) {
                    prepend += "FAILED_TO_GET_TIME";
                }
                prepend += "_" + CarCatalog.getSlug(lastLap().getTeam());

                prepend += "_" + TextFormat.sanitize(getTyreName());
            } else if (Settings.getActiveProfile().isGrid2()) {
                // isGrid2 adds nothing when there are no records.
                if (lastLap() != null) {
                    if (lastLap().getLapTime() > 0) {
                        prepend += format.format(lastLap().getLapTime()
                        );
                    } else if (SimFeed.getGridData().getGridTime() > 0) {
                        prepend += format.format(SimFeed.getGridData().getGridTime()
                        );
                    } else if (getLapBound()

                            > 0) {
                        prepend += format.format(getLapBound()
                        );
                    } else try {
                        prepend += format.format(getPenultimateLap().getLapTime());
                    } catch (NullPointerException ne) {
                        prepend += "FAILED_TO_GET_TIME";
                    }
                    prepend += "_" + NameRegistry.getSafeTrackName(lastLap().getTeam());

                    prepend += "_" + TextFormat.sanitize(getSessionName());
                }
            } else if (Settings.getActiveProfile().isR3e()) {
                prepend += format.format(getCurrentLapTime()
                );
                prepend += "_" + TextFormat.sanitize(RaceData2.getDriverTeam(SimFeed.getR3eData().getCarIndex()));
            } else if (Settings.getActiveProfile().isPc2()) {
                prepend += format.format(getCurrentLapTime()
                );

                if (CarModel5.fromCode(lastLap().getTeam()) != CarModel5.PC2_UNKNOWN) {
                    if (CarClass3.fromId(SimFeed.getPc2Data().getCarSlotId(SimFeed.getPc2Data().
                            getLeadingIndex
                                    ()).longValue()) != CarClass3.UNKNOWN) {
                        prepend += "_" + TextFormat.sanitize(CarRaceData.prettifyName(CarModel5.fromCode(lastLap().getTeam()).getDisplayName()));

                    } else {
                        prepend += "_" + TextFormat.sanitize(CarRaceData.prettifyName(CarModel5.fromCode(lastLap().getTeam()).getDisplayName()));

                    }
                } else {
                    prepend += format.format(getCurrentLapTime()
                    );
                }

            } else if (Settings.getActiveProfile().isAcc()) {

                prepend += format.format(getCurrentLapTime()
                );
                prepend += "_" + (SimFeed.getAccData().getCarModelValue
                        () != CarModel.acc_unknown ? SimFeed.getAccData().
                        getCarModelValue
                                ().getInternalName() : SimFeed.getAccData().getTrackName().replaceAll(" ", "_"));
            } else if (Settings.getActiveProfile().isKartKraft()) {
                prepend += format.format(getCurrentLapTime()
                );
                prepend += "_" + SimFeed.getKartKraftData().getKartModel().name();
            } else if (Settings.getActiveProfile().
                    isF12017()) {
                prepend += format.format(getCurrentLapTime()
                );
                prepend += "_";
                if (SimFeed.getF12017Data().getTotalLaps() == 1980) {
                    prepend += CarModel2017.fromIndex(SimFeed.getF12017Data().getRacePosition()).getDisplayName().replaceAll(" ", "_");
                } else {
                    prepend += Team2017.fromNumber(SimFeed.getF12017Data().getRacePosition()).getShortName().replaceAll(" ", "_");
                }

            } else if (Settings.getActiveProfile().isF12018()) {
                prepend += format.format(getCurrentLapTime()
                );
                prepend += "_";
                prepend += Team.forTeamId(lastLap().getTeam()).getShortName().replaceAll(" ", "_");
            } else if (Settings.getActiveProfile().
                    isRf2()) {
                prepend += format.format(getCurrentLapTime()
                );

                prepend += "_";
                prepend += RaceTelemetryHub.getRf2CarById(SimFeed.getRf2Data().getPlayerClassIndex()).getName();
            } else if (Settings.getActiveProfile().isRf2()) {
                prepend += format.format(getCurrentLapTime()
                );

                prepend += "_";
                prepend += RaceTelemetryHub.getRf2CarById(SimFeed.getRf2Data().getPlayerClassIndex()).getName();
            } else {
                // Other profiles add the car name for the latest record's team, lower-cased with
                // spaces turned into underscores, unless there are no records or the team is -1.
                if (lastLap()

                        == null || lastLap().getTeam()

                        == -1) {
                    prepend += format.format(getCurrentLapTime()
                    );
                } else {
                    prepend += format.format(
                            getCurrentLapTime()
                    )
                            + "_" +

                            SimFeed.getCarNameByIndex(lastLap().getTeam())
                                    .toLowerCase()
                                    .replace(" ", "_");
                }
            }
        } catch (Exception e) {
            // Any failure logs and appends a zero time, keeping whatever was already added.
            RaceTelemetryHub.logException(e);
            prepend +=

                    "0.0000";
        }

        // The maximum goes back to five digits while the minimum stays at four, and the shared
        // formatter keeps those settings for later calls.
        format.setMaximumFractionDigits(5);

        DecimalFormatSymbols symbols = new DecimalFormatSymbols();

        symbols.setDecimalSeparator('.');

        format.setDecimalFormatSymbols(symbols);

        format.setGroupingUsed(false);


        try {


            // The lap data directory is created when missing, unless its last path part contains
            // "null".
            File chk = new File(RaceTelemetryHub.getLapDataFeedDir());
            if (!chk.getName().contains("null")) {
                if (!chk.exists()) {
                    RaceTelemetryHub.isDebugMode();
                    Logger.getLogger(PacketHandler.class.getName()).log(Level.INFO, "Directory {0} doesn''t exist. Creating it now.", RaceTelemetryHub.getLapDataFeedDir());
                    chk.mkdirs();


                }

            }
        } catch (NullPointerException npe) {
        }

        // The first candidate is the prefix plus .csv, in the opponent folder when showOthers is
        // set. Later candidates add _01 to _12 and always use the lap data folder; the first one
        // that does not exist wins, _12 is returned even if it exists, and a failing check keeps
        // the candidate reached so far.
        String path = (showOthers ? RaceTelemetryHub.getOpponentLapDir() : RaceTelemetryHub.getLapDataFeedDir()) +
                prepend +
                ".csv";
        try {
            if (!new File(path).exists()) {

            } else {
                path = RaceTelemetryHub.getLapDataFeedDir() +
                        prepend +

                        "_01.csv";
                if (!new File(path).exists()) {

                } else {
                    path = RaceTelemetryHub.getLapDataFeedDir() +
                            prepend +

                            "_02.csv";
                    if (!new File(path).exists()) {

                    } else {
                        path = RaceTelemetryHub.getLapDataFeedDir() +
                                prepend +

                                "_03.csv";
                        if (!new File(path).exists()) {

                        } else {
                            path = RaceTelemetryHub.getLapDataFeedDir() +
                                    prepend +

                                    "_04.csv";
                            if (!new File(path).exists()) {

                            } else {
                                path = RaceTelemetryHub.getLapDataFeedDir() +
                                        prepend +

                                        "_05.csv";

                                if (!new File(path).exists()) {

                                } else {
                                    path = RaceTelemetryHub.getLapDataFeedDir() +
                                            prepend +
                                            "_06.csv";
                                    if (!new File(path).exists()) {

                                    } else {
                                        path = RaceTelemetryHub.getLapDataFeedDir() +
                                                prepend +
                                                "_07.csv";
                                        if (!new File(path).exists()) {

                                        } else {
                                            path = RaceTelemetryHub.getLapDataFeedDir() +
                                                    prepend +
                                                    "_08.csv";
                                            if (!new File(path).exists()) {

                                            } else {
                                                path = RaceTelemetryHub.getLapDataFeedDir() +
                                                        prepend +
                                                        "_09.csv";
                                                if (!new File(path).exists()) {

                                                } else {
                                                    path = RaceTelemetryHub.getLapDataFeedDir() +
                                                            prepend +
                                                            "_10.csv";
                                                    if (!new File(path).exists()) {

                                                    } else {
                                                        path = RaceTelemetryHub.getLapDataFeedDir() +
                                                                prepend +
                                                                "_11.csv";
                                                        if (!new File(path).exists()) {

                                                        } else {
                                                            path = RaceTelemetryHub.getLapDataFeedDir() +
                                                                    prepend +
                                                                    "_12.csv";


                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return path;
    }

    /**
     * Gets the fuel of the first record holding more than 0.5.
     *
     * @return the starting fuel, or 0 if none
     */
    public double getStartDistance() {
        // Scans from the first record for fuel above 0.5 and returns that level, or 0 when no
        // record qualifies; the loop stops before index size.
        for (int i = 1; i < laps.size(); i++) {
            if (getLap(i).getFuelRemaining() > 0.5) {
                return getLap(i).getFuelRemaining();
            }
        }
        return 0;
    }
}
