/*
 * Holds one lap's timing for display: cumulative sector split times, a lap time, a grid position
 * and a stint index, plus many optional per-lap attributes that callers fill in later through
 * setters. Every constructor passes its data to initialize, which copies the splits into
 * sectorTimes, clamps the elapsed value at zero and stores the active settings profile as the
 * session. getSectorTime turns the cumulative splits back into single sector durations. getLapTime
 * falls back to the last positive split when no lap time above Double.MIN_VALUE was stored.
 */
package unnamed;

import java.io.File;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Iterator;

public final class LapRecord2 {
    /**
     * Explicit lap time. getLapTime and getLastValidSectorTime treat a value not above
     * Double.MIN_VALUE as absent, and getSectorTime uses it for the last sector only when it is
     * above 10.
     */
    private double fixedLapTime;
    private int gridPosition;
    private int pitCount;
    private double pitLossTime;
    private double referenceTime;
    private int stintIndex;
    /**
     * Negative means unset: getDisplayStintIndex returns stintIndex until a non-negative value is
     * set.
     */
    private int displayStintIndex = -1;
    private boolean valid;
    private String label;
    private boolean flagged = false;
    private FeedType session;
    private int lapNumber;
    private String driverName;
    private int strategyCode;
    private double fuelLoad;
    private int position;
    private SessionType11 weather;
    private long timestampMillis;
    private boolean isFastest;
    private boolean isPersonalBest;
    private double topSpeed;
    private double trapSpeed;
    private int tyreAge;
    private String teamName;
    private String countryCode;
    /**
     * Records start with no safety car until setSafetyCarState changes this.
     */
    private SafetyCarStatus5 safetyCarState = SafetyCarStatus5.SC_NO_SAFETY_CAR;
    private String fileName;

    /**
     * Boxed Double values as the constructors build them: entry i is the running time from the lap
     * start to the end of sector i. For example, sectors of 30, 31 and 32 are stored as 30, 61 and
     * 93.
     */
    private final ArrayList sectorTimes = new ArrayList();

    public LapRecord2() {
        super();
    }

    /**
     * Turns the three sector durations into running totals before handing off (30, 31, 32 becomes
     * 30, 61, 93); the label defaults to "--".
     */
    public LapRecord2(double sector1, double sector2, double sector3, double lapTime, int gridPosition, int totalLaps, double elapsed, boolean valid, int index) {
        super();
        double[] cumulative = new double[]{sector1, sector1 + sector2, sector1 + sector2 + sector3};
        initialize(cumulative, lapTime, gridPosition, totalLaps, elapsed, valid, index, "--");
    }

    public LapRecord2(double sector1, double sector2, double sector3, double lapTime, int gridPosition, int totalLaps, double elapsed, boolean valid, int index, String label) {
        super();
        double[] cumulative = new double[]{sector1, sector1 + sector2, sector1 + sector2 + sector3};
        initialize(cumulative, lapTime, gridPosition, totalLaps, elapsed, valid, index, label);
    }

    /**
     * Expects sectorTimes to be cumulative already and copies the values unchanged.
     */
    public LapRecord2(double[] sectorTimes, double lapTime, int gridPosition, int totalLaps, double elapsed, boolean valid, int index) {
        super();
        initialize(sectorTimes, lapTime, gridPosition, totalLaps, elapsed, valid, index, "--");
    }

    /**
     * Takes values from lapInfo's latest lap. Sector times become running totals, the lap number
     * goes to gridPosition, the race position goes into the totalLaps slot (pitCount), and the
     * tyre compound becomes the stint index.
     */
    public LapRecord2(Lap lapInfo) {
        super();
        double s1 = lapInfo.getLatestLap().getSector1Time();
        double s2 = lapInfo.getLatestLap().getSector2Time();
        double s3 = lapInfo.getLatestLap().getSector3Time();
        double[] sectors = new double[]{s1, s1 + s2, s1 + s2 + s3};
        initialize(sectors, lapInfo.getLatestLap().getLapTime(), lapInfo.getLatestLap().getLap(), lapInfo.getLatestLap().getRacePosition(), lapInfo.getDistanceGap(), lapInfo.getLatestLap().isLapValid(), lapInfo.getLatestLap().getTyreCompound(), "--");
        // A complete Lap marks the record as flagged; an incomplete one keeps the default of
        // false.
        if (lapInfo.isComplete()) {
            flagged = true;
        }
        // These fields come from the penultimate lap and from lap 1 rather than from the latest
        // lap, and initialize leaves all of them unset.
        tyreAge = lapInfo.getPenultimateLap().getWeather();
        lapNumber = lapInfo.getPenultimateLap().getTeam();
        referenceTime = lapInfo.getLap(1).getFuelRemaining();
        // Only the last name element of the path that exportSetString(false) returns is kept; any
        // directories are dropped.
        File file = new File(lapInfo.exportSetString(false));
        fileName = file.getName();
        lapInfo.getChart();
        session = Settings.getActiveProfile();
    }

    /**
     * Appends to sectorTimes instead of replacing its contents, so it relies on being called once
     * on a freshly built record, as every constructor does.
     */
    private void initialize(double[] sectorTimes, double lapTime, int gridPosition, int totalLaps, double elapsed, boolean valid, int index, String label) {
        if (sectorTimes.length > 0) {
            for (double st : sectorTimes) {
                this.sectorTimes.add(st);
            }
        }
        this.fixedLapTime = lapTime;
        this.gridPosition = gridPosition;
        this.pitCount = totalLaps;
        this.pitLossTime = elapsed;
        // A negative elapsed value is stored as 0; for example, -1.2 becomes 0.0.
        if (this.pitLossTime < 0) {
            this.pitLossTime = 0;
        }
        this.valid = valid;
        this.stintIndex = index;
        this.label = label;
        session = Settings.getActiveProfile();
    }

    public final void setFlagged(boolean state) {
        flagged = state;
    }

    public final void markFlagged() {
        flagged = true;
    }

    public final boolean isFlagged() {
        return flagged;
    }

    public final FeedType getSession() {
        return session;
    }

    public final void setSession(FeedType feed) {
        session = feed;
    }

    public final void setSafetyCarState(SafetyCarStatus5 type) {
        safetyCarState = type;
    }

    public final SafetyCarStatus5 getSafetyCarState() {
        return safetyCarState;
    }

    public final int getStrategyCode() {
        return strategyCode;
    }

    public final void setStrategyCode(int code) {
        strategyCode = code;
    }

    public final double getFuelLoad() {
        return fuelLoad;
    }

    public final void setFuelLoad(double load) {
        fuelLoad = load;
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int pos) {
        position = pos;
    }

    public final SessionType11 getWeather() {
        return weather;
    }

    public final void setWeather(SessionType11 weather) {
        this.weather = weather;
    }

    public final long getTimestampMillis() {
        return timestampMillis;
    }

    public final void setTimestampMillis(long millis) {
        timestampMillis = millis;
    }

    public final int getLapNumber() {
        return lapNumber;
    }

    public final void setLapNumber(int num) {
        lapNumber = num;
    }

    public final String getDriverName() {
        return driverName;
    }

    public final void setDriverName(String name) {
        driverName = name;
    }

    public final ArrayList getSectorTimes() {
        return sectorTimes;
    }

    /**
     * If index is at most the current size, the value is inserted at index and later entries shift
     * right. Otherwise, zeros fill positions from size up to index-2 and the value is appended.
     * For example, with size 1 and index 4, zeros go to positions 1 and 2 and the time lands at
     * position 3.
     */
    public final void setSectorTime(double time, int index) {
        if (sectorTimes.size() >= index) {
            sectorTimes.add(index, time);
        } else {
            for (int i = sectorTimes.size(); i < index - 1; i++) {
                sectorTimes.add(i, 0.0);
            }
            sectorTimes.add(time);
        }
    }

    /**
     * An out-of-range index returns 0.0 for AC or ACC profiles, with a log line in debug mode.
     * Other profiles throw only in debug mode and otherwise also return 0.0. Negative differences
     * between splits are clamped to 0.0.
     */
    public final double getSectorTime(int index) {
        if (sectorTimes.size() < index + 1 || index < 0) {
            if (Settings.getActiveProfile().isAcc() || Settings.getActiveProfile().isAc()) {
                if (RaceTelemetryHub.isDebugMode()) {
                    System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": AC/ACC skip, return 0.0");
                }
                return 0.0;
            } else {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException("sector for sectorTimes too small, " + index + " vs. size " + sectorTimes.size());
                } else {
                    return 0.0;
                }
            }
        } else {
            // With splits 30, 61, 93, index 0 gives 30 and index 1 gives 61 - 30 = 31.
            if (index == 0) {
                return Math.max(0.0, (Double) sectorTimes.get(0));
            } else if (index + 1 == sectorTimes.size() && fixedLapTime > 10.0) {
                return Math.max(0.0, fixedLapTime - (Double) sectorTimes.get(index - 1));
            } else {
                return Math.max(0.0, (Double) sectorTimes.get(index) - (Double) sectorTimes.get(index - 1));
            }
        }
    }

    public final int getGridPosition() {
        return gridPosition;
    }

    public final int getPitCount() {
        return pitCount;
    }

    public final double getPitLossTime() {
        return pitLossTime;
    }
    // pitLossTime holds the fuel used in the lap (Lap.getDistanceGap, the lap CSV's fuelused column).
    public final double getAverageFuelUse() { return getPitLossTime(); }

    public final boolean isValid() {
        return valid;
    }

    public final void setValid(boolean state) {
        valid = state;
    }

    public final int getStintIndex() {
        return stintIndex;
    }

    public final void setStintIndex(int index) {
        stintIndex = index;
    }

    public final String getLabel() {
        return label;
    }

    /**
     * The result depends on both stintIndex and the session, so changing setSession changes the
     * abbreviation returned for the same index.
     */
    public final String getStintDescription() {
        return SimFeed.getCarAbbreviationForFeed(stintIndex, session);
    }

    public final boolean trySetLabel(String newLabel) {
        try {
            label = newLabel;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final int getSectorCount() {
        return sectorTimes.size();
    }

    /**
     * With no lap time stored, splits of 30, 61, 0 return 61, the last positive running total.
     */
    public final double getLapTime() {
        if (fixedLapTime > Double.MIN_VALUE) {
            return fixedLapTime;
        } else {
            return getLastValidSectorTime(sectorTimes.size() - 1);
        }
    }

    /**
     * Returns fixedLapTime for any index whenever it is set. Otherwise it scans backward from
     * index for the first positive split, and returns 0.0 for an out-of-range index or when no
     * positive split exists.
     */
    public final double getLastValidSectorTime(int index) {
        if (fixedLapTime > Double.MIN_VALUE) {
            return fixedLapTime;
        } else if (index >= sectorTimes.size() || index < 0) {
            return 0.0;
        } else {
            for (int i = index; i >= 0; i--) {
                if ((Double) sectorTimes.get(i) > Double.MIN_VALUE) {
                    return (Double) sectorTimes.get(i);
                }
            }
            return 0.0;
        }
    }

    @Override
    public final String toString() {
        // Produces the grid position followed by each raw cumulative split, e.g. "3, 30.0, 61.0,
        // 93.0".
        String text = Integer.toString(gridPosition);
        Iterator iterator = sectorTimes.iterator();
        while (iterator.hasNext()) {
            double val = (Double) iterator.next();
            text = text + ", " + val;
        }
        return text;
    }

    public final void setDisplayStintIndex(int index) {
        displayStintIndex = index;
    }

    public final int getDisplayStintIndex() {
        return displayStintIndex >= 0 ? displayStintIndex : stintIndex;
    }

    public final void setTrapSpeed(double speed) {
        trapSpeed = speed;
    }

    public final double getTrapSpeed() {
        return trapSpeed;
    }

    public final void setTopSpeed(double speed) {
        topSpeed = speed;
    }

    public final double getTopSpeed() {
        return topSpeed;
    }

    public final void setFastest(boolean state) {
        isFastest = state;
    }

    public final boolean isFastest() {
        return isFastest;
    }

    public final void setPersonalBest(boolean state) {
        isPersonalBest = state;
    }

    public final boolean isPersonalBest() {
        return isPersonalBest;
    }

    public final void setPitLossTime(double time) {
        pitLossTime = time;
    }

    public final void setReferenceTime(double time) {
        referenceTime = time;
    }

    public final double getReferenceTime() {
        return referenceTime;
    }

    public final void setTyreAge(int age) {
        tyreAge = age;
    }

    public final int getTyreAge() {
        return tyreAge;
    }

    public final void setFileName(String name) {
        fileName = name;
    }

    public final String getFileName() {
        return fileName;
    }

    public final String getTeamName() {
        return teamName;
    }

    public final void setTeamName(String name) {
        teamName = name;
    }

    public final String getCountryCode() {
        return countryCode;
    }

    public final void setCountryCode(String code) {
        countryCode = code;
    }
}
