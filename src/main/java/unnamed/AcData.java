/*
 * Holds the latest shared-memory graphics, physics and static packets, the UDP telemetry and name
 * packets, and the plugin's per-car registry. It turns them into two outputs: a CarTelemetry
 * snapshot of the player's car from buildSnapshot, and per-slot rows written into RaceData2 by
 * fillSharedArrays. Read paths take UDP values when Settings.getFontSettings() returns UDP_ONLY
 * and shared-memory values otherwise, and they switch between plugin and local data on the static
 * pluginEnabled flag. Lap times, sector times, session time, the recorded time range and the three
 * source flags are static, so all instances share them, while each instance owns its packets.
 * Per-car lookups go through getCarEntry and fall back to fixed defaults when the registry has no
 * entry for the index.
 */
package unnamed;

public final class AcData
{
    /**
     * The nine packet fields start as fresh empty objects, so every getter returns a usable packet
     * before the first setter runs. Each setter swaps in the whole reference and does not copy
     * into the existing object.
     */
    private AcGraphicsPacket sharedMemory = new AcGraphicsPacket();
    private AcPhysicsPacket physics = new AcPhysicsPacket();
    private AcStaticPacket staticInfo = new AcStaticPacket();
    private RelayVersionPacket relayVersion = new RelayVersionPacket();
    /**
     * getCarEntry reads slot i from this collection, and its count, from getRegistrySize, is what
     * fillSharedArrays uses to tell filled slots from placeholder slots.
     */
    private PluginPacketCollection carRegistry = new PluginPacketCollection();
    private PluginVersionPacket pluginVersion = new PluginVersionPacket();
    private LapInfo driverNames = new LapInfo();
    private AcTelemetry udpData = new AcTelemetry();
    private TrackData udpNames = new TrackData();
    /**
     * Ten rows of three columns. Only setSectorTime stores non-zero values here, and only in
     * column 0, after copying the old value into previousSectorTimes.
     */
    private static final double[][] previousSectorTimes = new double[10][3];
    /**
     * When the plugin is off, column 0 of rows 0 and 1 feeds the snapshot's sector 1 and 2 times,
     * and getCumulativeSectorTimes sums column 0 down the rows.
     */
    private static final double[][] sectorTimes = new double[10][3];
    /**
     * Lap times and sector splits are indexed by car slot, 0 to FeedParams.MAX_CARS - 1.
     */
    private static final long[] previousLapTimes = new long[FeedParams.MAX_CARS];
    private static final long[] lapTimes = new long[FeedParams.MAX_CARS];
    /**
     * The column is chosen by Sector.getCode(), and resetCar zeroes all three columns for a car.
     */
    private static final double[][] sectorSplits = new double[FeedParams.MAX_CARS][3];
    /**
     * setSessionTime stores this already rounded up to a whole second, and getRaceDelta and
     * getPitStopCount read it.
     */
    private static long sessionTime = 0L;
    /**
     * The two bounds start at opposite infinities so that the first recordTimeRange call sets
     * both. Until then getMinTime returns positive infinity and getMaxTime returns negative
     * infinity.
     */
    private static double minTime = Double.POSITIVE_INFINITY;
    private static double maxTime = Double.NEGATIVE_INFINITY;
    /**
     * Each enable method sets its own flag to true, and no method in the class sets one back to
     * false.
     */
    private static boolean udpEnabled;
    private static boolean sharedMemoryEnabled;
    private static boolean pluginEnabled;
    
    /**
     * Moves the car's current lap time into the previous slot, then stores the new one. Both
     * arrays have MAX_CARS entries, so an out-of-range index fails on the first read before
     * anything is stored. That exception is logged and the method returns false instead of
     * throwing.
     */
    public static boolean setLapTime(final int carIndex, final long time) {
        try {
            AcData.previousLapTimes[carIndex] = AcData.lapTimes[carIndex];
            AcData.lapTimes[carIndex] = time;
            return true;
        }
        catch (Exception ex) {
            RaceTelemetryHub.logException(ex);
            return false;
        }
    }
    
    /**
     * Subtracts this car's stored lap time from the elapsed session time given by getRaceDelta,
     * both in the same milliseconds. Example: a race delta of 60000 and a stored lap time of 45000
     * give 15000. A negative index returns -1 before either value is read.
     */
    public final long getLapDelta(final int carIndex) {
        if (carIndex < 0) {
            return -1L;
        }
        final long deltaDelta = this.getRaceDelta();
        final long deltaLap = getLapTime(carIndex);
        return deltaDelta - deltaLap;
    }
    
    public static long getLapTime(final int carIndex) {
        // A negative index gives -1, but an index at or above FeedParams.MAX_CARS throws.
        return (carIndex < 0) ? -1L : AcData.lapTimes[carIndex];
    }
    
    /**
     * Unlike getLapTime, this has no check for negative indexes, so any index outside 0 to
     * MAX_CARS - 1 throws ArrayIndexOutOfBoundsException.
     */
    public static long getPreviousLapTime(final int carIndex) {
        return AcData.previousLapTimes[carIndex];
    }
    
    /**
     * The first argument is a row of sectorTimes, 0 to 9, not a car index. The old column-0 value
     * moves to previousSectorTimes before the new one is written, so the previous table lags the
     * current one by one call.
     */
    public static void setSectorTime(final int sectorIndex, final double index1) {
        AcData.previousSectorTimes[sectorIndex][0] = AcData.sectorTimes[sectorIndex][0];
        AcData.sectorTimes[sectorIndex][0] = index1;
    }
    
    /**
     * The sector's code selects the column, and any code outside 0 to 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void setSectorSplit(final int carIndex, final Sector sector, final double time) {
        AcData.sectorSplits[carIndex][sector.getCode()] = time;
    }
    
    /**
     * Zeroes one slot's lap time, previous lap time and three splits. The sector-time tables are
     * left as they are; resetAllCars clears them separately.
     */
    public static void resetCar(final int carIndex) {
        AcData.lapTimes[carIndex] = 0L;
        AcData.previousLapTimes[carIndex] = 0L;
        setSectorSplit(carIndex, Sector.SECTOR_1, 0.0);
        setSectorSplit(carIndex, Sector.SECTOR_2, 0.0);
        setSectorSplit(carIndex, Sector.SECTOR_3, 0.0);
    }
    
    /**
     * Clears every car slot, then passes 0.0 through setSectorTime for each sector except NOT_SET,
     * using the sector's code as the row. Because setSectorTime shifts values first,
     * previousSectorTimes keeps the values that were current before the reset.
     */
    public static void resetAllCars() {
        for (int i = 0; i < FeedParams.MAX_CARS; ++i) {
            resetCar(i);
        }
        final Sector[] values;
        final int length = (values = Sector.values()).length;
        for (int j = 0; j < length; ++j) {
            final Sector val = values[j];
            if (val != Sector.NOT_SET) {
                setSectorTime(val.getCode(), 0.0);
            }
        }
    }
    
    /**
     * Divides the entry's sector value by 1000, so 32450 becomes 32.45. With no entry,
     * getSectorValue returns -1.0, which becomes -0.001 here.
     */
    private double getSectorSeconds(final int sectorIndex, final Sector sector) {
        return this.getSectorValue(sectorIndex, sector) / 1000.0;
    }
    
    // Rounds up to the next full second.
    public static void setSessionTime(final long time) {
        // Adds the amount needed to reach the next multiple of 1000, and an exact multiple still
        // gains a full 1000. So 12345 becomes 13000 and 13000 becomes 14000. For negative input
        // Java's remainder is negative, so -500 becomes 1000.
        AcData.sessionTime = time + (1000L - time % 1000L);
    }
    
    public static long getSessionTime() {
        return AcData.sessionTime;
    }
    
    /**
     * Zeroes every column of every row in sectorTimes. previousSectorTimes and the per-car splits
     * are left unchanged.
     */
    public static void resetSectorTimes() {
        final double[][] sectorTimes;
        final int length = (sectorTimes = AcData.sectorTimes).length;
        for (int i = 0; i < length; ++i) {
            final double[] subArray = sectorTimes[i];
            // The inner bound reads the length of row 0. Every row was created with three columns,
            // so this bound fits each row.
            for (int j = 0; j < AcData.sectorTimes[0].length; ++j) {
                subArray[j] = 0.0;
            }
        }
    }
    
    /**
     * Widens the observed range by one value. A NaN fails both comparisons and is ignored, and a
     * value equal to a current bound changes nothing.
     */
    public static void recordTimeRange(final double s) {
        if (s < AcData.minTime) {
            AcData.minTime = s;
        }
        if (s > AcData.maxTime) {
            AcData.maxTime = s;
        }
    }
    
    public static double getMinTime() {
        return AcData.minTime;
    }
    
    public static double getMaxTime() {
        return AcData.maxTime;
    }
    
    /**
     * These setters only replace the reference. Every later read through this instance sees the
     * new packet.
     */
    public final void setSharedMemory(final AcGraphicsPacket sharedMemory) {
        this.sharedMemory = sharedMemory;
    }
    
    public final void setPhysics(final AcPhysicsPacket physics) {
        this.physics = physics;
    }
    
    public final void setStaticInfo(final AcStaticPacket staticInfo) {
        this.staticInfo = staticInfo;
    }
    
    public final void setRelayVersion(final RelayVersionPacket relayVersion) {
        this.relayVersion = relayVersion;
    }
    
    /**
     * Replaces the whole registry, so getRegistrySize and every per-car lookup switch to the new
     * collection together.
     */
    public final void setCarRegistry(final PluginPacketCollection vehicles) {
        this.carRegistry = vehicles;
    }
    
    public final void setPluginVersion(final PluginVersionPacket pluginVersion) {
        this.pluginVersion = pluginVersion;
    }
    
    public final void setUdpData(final AcTelemetry carEntry) {
        this.udpData = carEntry;
    }
    
    public final void setDriverNames(final LapInfo raceStats) {
        this.driverNames = raceStats;
    }
    
    public final void setUdpNames(final TrackData eventDetails) {
        this.udpNames = eventDetails;
    }
    
    public final AcGraphicsPacket getSharedMemory() {
        return this.sharedMemory;
    }
    
    public final AcPhysicsPacket getPhysics() {
        return this.physics;
    }
    
    public final AcStaticPacket getStaticInfo() {
        return this.staticInfo;
    }
    
    public final RelayVersionPacket getRelayVersion() {
        return this.relayVersion;
    }
    
    public final PluginVersionPacket getPluginVersion() {
        return this.pluginVersion;
    }
    
    /**
     * Every per-car accessor below calls this and returns a fixed fallback when it gives null.
     */
    public final LapTelemetryPacket getCarEntry(final int carIndex) {
        return this.carRegistry.getPacket(carIndex);
    }
    
    public final AcTelemetry getUdpData() {
        return this.udpData;
    }
    
    /**
     * Chooses the combined mode from the plugin and UDP flags as they were before shared memory is
     * added. The four conditions exclude each other and cover every case, so exactly one branch
     * runs. The flag is set last, so it plays no part in the choice.
     */
    public static void enableSharedMemory() {
        if (!AcData.pluginEnabled && !AcData.udpEnabled) {
            Settings.setThemeStyle(ConnectionMode.SHMEM_ONLY);
        }
        if (AcData.pluginEnabled && !AcData.udpEnabled) {
            Settings.setThemeStyle(ConnectionMode.SHMEM_N_PLUGIN);
        }
        if (!AcData.pluginEnabled && AcData.udpEnabled) {
            Settings.setThemeStyle(ConnectionMode.SHMEM_N_UDP);
        }
        if (AcData.pluginEnabled && AcData.udpEnabled) {
            Settings.setThemeStyle(ConnectionMode.SHMEM_N_PLUGIN_N_UDP);
        }
        AcData.sharedMemoryEnabled = true;
    }
    
    public static boolean isSharedMemoryEnabled() {
        return AcData.sharedMemoryEnabled;
    }
    
    /**
     * Follows the same pattern for UDP. With neither other source on, the mode becomes UDP_ONLY,
     * which is the one mode the read paths below test for when they switch to UDP packets.
     */
    public static void enableUdp() {
        if (!AcData.sharedMemoryEnabled && !AcData.pluginEnabled) {
            Settings.setThemeStyle(ConnectionMode.UDP_ONLY);
        }
        if (!AcData.sharedMemoryEnabled && AcData.pluginEnabled) {
            Settings.setThemeStyle(ConnectionMode.PLUGIN_N_UDP);
        }
        if (AcData.sharedMemoryEnabled && !AcData.pluginEnabled) {
            Settings.setThemeStyle(ConnectionMode.SHMEM_N_UDP);
        }
        if (AcData.sharedMemoryEnabled && AcData.pluginEnabled) {
            Settings.setThemeStyle(ConnectionMode.SHMEM_N_PLUGIN_N_UDP);
        }
        AcData.udpEnabled = true;
    }
    
    public static boolean isUdpEnabled() {
        return AcData.udpEnabled;
    }
    
    /**
     * Follows the same pattern for the plugin. The flag set here also switches sector times,
     * driver names and lap validity in buildSnapshot and fillSharedArrays over to plugin data.
     */
    public static void enablePlugin() {
        if (!AcData.sharedMemoryEnabled && !AcData.udpEnabled) {
            Settings.setThemeStyle(ConnectionMode.PLUGIN_ONLY);
        }
        if (!AcData.sharedMemoryEnabled && AcData.udpEnabled) {
            Settings.setThemeStyle(ConnectionMode.PLUGIN_N_UDP);
        }
        if (AcData.sharedMemoryEnabled && !AcData.udpEnabled) {
            Settings.setThemeStyle(ConnectionMode.SHMEM_N_PLUGIN);
        }
        if (AcData.sharedMemoryEnabled && AcData.udpEnabled) {
            Settings.setThemeStyle(ConnectionMode.SHMEM_N_PLUGIN_N_UDP);
        }
        AcData.pluginEnabled = true;
    }
    
    public static boolean isPluginEnabled() {
        return AcData.pluginEnabled;
    }
    
    public final String[] getPhysicsNames() {
        return this.getPhysics().toStrings();
    }
    
    public final float getPhysicsSpeed() {
        return this.physics.getSpeed();
    }
    
    /**
     * The flag is checked first, so the UDP packet is asked about its connection only after UDP
     * has been enabled.
     */
    public final boolean isUdpFlag() {
        return AcData.udpEnabled && this.getUdpData().isConnected();
    }
    
    public final float getPhysicsRpm()
    {
        return this.physics.getRpm();
    }
    
    public final boolean isUdpPitFlag() {
        return AcData.udpEnabled && this.getUdpData().isInPit();
    }
    
    public final int getPhysicsGear() {
        return this.getPhysics().getGear();
    }
    
    public final boolean isSharedMemoryFlag() {
        return this.getSharedMemory().isLive();
    }
    
    public final String[] getSharedMemoryNames() {
        return this.getSharedMemory().getNames();
    }
    
    public final String[] getStaticNames() {
        return this.getStaticInfo().getNames();
    }
    
    public final String[] getUdpNamesArray() {
        return this.udpNames.getNames();
    }
    
    public final String[] getDriverNameList() {
        return this.driverNames.getNames();
    }
    
    public final String[] getUdpDriverNames() {
        return this.getUdpData().getNames();
    }
    
    public final int getRegistrySize() {
        return this.carRegistry.getCount();
    }
    
    /**
     * Returns the race position from the car's plugin entry, or -1 when the slot has no entry.
     * fillSharedArrays uses this value as the index for setCarIndex and updateDriverInfo.
     */
    private int getEntryPosition(final int carIndex) {
        return (this.getCarEntry(carIndex) != null) ? this.getCarEntry(carIndex).getPosition() : -1;
    }
    
    /**
     * A missing entry gives -1.0 here, while most other per-car accessors fall back to 0.
     */
    public final double getSectorValue(final int carIndex, final Sector sectorIndex) {
        return (this.getCarEntry(carIndex) != null) ? this.getCarEntry(carIndex).getSectorTime(sectorIndex) : -1.0;
    }
    
    /**
     * Uses the plugin's lap seconds when they are above 0.0001 and treats smaller values as unset.
     * Otherwise it divides getLapDelta by 1000: with the plugin at 0.0, a race delta of 60000 and
     * a stored lap of 45000, the result is 15.0. With no entry it returns 0.0.
     */
    public final double getCarLapSeconds(final int carIndex) {
        if (this.getCarEntry(carIndex) != null) {
            return (this.getCarEntry(carIndex).getLapSeconds() > 0.0001) ? this.getCarEntry(carIndex).getLapSeconds() : (this.getLapDelta(carIndex) / 1000.0);
        }
        return 0.0;
    }
    
    /**
     * Applies the same 0.0001-second test to getLapSeconds. It then takes either the plugin's lap
     * milliseconds or the raw getLapDelta value, and returns 0 with no entry.
     */
    public final long getCarLapMillis(final int carIndex) {
        if (this.getCarEntry(carIndex) != null) {
            return (this.getCarEntry(carIndex).getLapSeconds() > 0.0001) ? this.getCarEntry(carIndex).getLapMillis() : this.getLapDelta(carIndex);
        }
        return 0L;
    }
    
    public final int getCarPositionIndex(final int carIndex) {
        return (this.getCarEntry(carIndex) != null) ? this.getCarEntry(carIndex).getLapMillis() : -1;
    }
    
    /**
     * Returns the best sector time from slot 0's entry, or 0.0 when the slot is empty.
     * fillSharedArrays marks slot 0 as the human driver, and buildSnapshot uses this value for
     * sectors 1 and 2 when the plugin is on.
     */
    private double getSectorTimeForCar0(final Sector sectorIndex) {
        return (this.getCarEntry(0) != null) ? this.getCarEntry(0).getBestSectorTime(sectorIndex) : 0.0;
    }
    
    public final double getSectorSplitSeconds(final int carIndex, final Sector sectorIndex) {
        return (this.getCarEntry(carIndex) != null) ? this.getCarEntry(carIndex).getSectorSplitSeconds(sectorIndex) : 0.0;
    }
    
    public final int getCarRankRounded(final int carIndex) {
        // Spline position times track length, as a sector index by TrackData3.sectorForDistance.
        // Returns 0 when there is no entry.
        return (this.getCarEntry(carIndex) != null) ? TrackData3.sectorForDistance(((this.getCarEntry(carIndex) != null) ? this.getCarEntry(carIndex).getSplinePosition() : 0.0) * RaceTelemetryHub.getSelectedTrack().getLength()) : 0;
    }
    
    /**
     * Returns NOT_SET when there is no entry. In pass one of fillSharedArrays, NOT_SET takes the
     * branch that fills the sector 2 time rather than zeroing it.
     */
    private Sector getSectorOfCar(final int carIndex) {
        return (this.getCarEntry(carIndex) != null) ? this.getCarEntry(carIndex).getCurrentSector() : Sector.NOT_SET;
    }
    
    /**
     * Returns 0 without an entry. fillSharedArrays writes this lap number as the car's status
     * code.
     */
    private int getCarLapCount(final int carIndex) {
        return (this.getCarEntry(carIndex) != null) ? this.getCarEntry(carIndex).getLapNumber() : 0;
    }
    
    public final float getCarSpeedFloat(final int carIndex) {
        return (this.getCarEntry(carIndex) != null) ? this.getCarEntry(carIndex).getSpeed() : 0.0f;
    }
    
    public final int getCarGear(final int carIndex) {
        return (this.getCarEntry(carIndex) != null) ? this.getCarEntry(carIndex).getGear() : 0;
    }
    
    /**
     * Multiplies the entry's spline position by the selected track's length and narrows the result
     * to float. So 0.25 on a track of length 4000 gives 1000, and no entry gives 0.
     */
    private float getCarSpeedScaled(final int carIndex) {
        return (this.getCarEntry(carIndex) != null) ? ((float)(this.getCarEntry(carIndex).getSplinePosition() * RaceTelemetryHub.getSelectedTrack().getLength())) : 0.0f;
    }
    
    /**
     * "D" is the placeholder used when the slot has no entry, and getCarModel uses the same
     * placeholder.
     */
    private String getCarDriverName(final int carIndex) {
        return (this.getCarEntry(carIndex) != null) ? this.getCarEntry(carIndex).getDriverName() : "D";
    }
    
    /**
     * Three spaces stand in for a missing code, matching the short name that fillSharedArrays
     * writes for empty slots.
     */
    public final String getCarDriverCode(final int carIndex) {
        return (this.getCarEntry(carIndex) != null) ? this.getCarEntry(carIndex).getDriverCode() : "   ";
    }
    
    private int getCarDriverIdCode(final int carIndex) {
        return Nationality.idFromCode(this.getCarDriverCode(carIndex));
    }
    
    /**
     * With an entry, looks the car up in RaceTelemetryHub by its model string, and the caller
     * still checks that result for null before writing id 0. Without an entry, returns
     * UNKNOWN_MODEL.
     */
    private AcCarModel getCarCategory(final int carIndex) {
        return (this.getCarEntry(carIndex) != null) ? RaceTelemetryHub.getAcCarByName(this.getCarModel(carIndex)) : AcStaticPacket.UNKNOWN_MODEL;
    }
    
    private String getCarModel(final int carIndex) {
        return (this.getCarEntry(carIndex) != null) ? this.getCarEntry(carIndex).getCarModel() : "D";
    }
    
    public final boolean isCarInPit(final int carIndex) {
        return this.getCarEntry(carIndex) != null && this.getCarEntry(carIndex).isInPit();
    }
    
    public final RaceStatus getCarStatus(final int carIndex) {
        // Returns UNAVAILABLE when the slot has no entry.
        return (this.getCarEntry(carIndex) != null) ? this.getCarEntry(carIndex).getActivityState() : RaceStatus.UNAVAILABLE;
    }
    
    /**
     * Returns false when slot 0 has no entry. isLapValid turns that into an invalid lap only while
     * the plugin is on.
     */
    private boolean isCarFlagZero() {
        return this.getCarEntry(0) != null && this.getCarEntry(0).isLapValid();
    }
    
    public final boolean isCarRunning(final int carIndex) {
        return this.getCarEntry(carIndex) != null && this.getCarEntry(carIndex).isRunning();
    }
    
    public final boolean isCarConnected(final int carIndex) {
        return this.getCarEntry(carIndex) != null && this.getCarEntry(carIndex).isConnected();
    }
    
    public final boolean isCarSetup(final int carIndex) {
        return this.getCarEntry(carIndex) != null && this.getCarEntry(carIndex).isSetupDone();
    }
    
    public final boolean isCarFinished(final int carIndex) {
        return this.getCarEntry(carIndex) != null && this.getCarEntry(carIndex).isFinished();
    }
    
    public final int getCarLapsRemaining(final int carIndex) {
        return (this.getCarEntry(carIndex) != null) ? this.getCarEntry(carIndex).getLapsRemaining() : 0;
    }
    
    public final int getCarLapsDone(final int carIndex) {
        return (this.getCarEntry(carIndex) != null) ? this.getCarEntry(carIndex).getLapsDone() : 0;
    }
    
    public final float getCarDistance(final int carIndex) {
        return (this.getCarEntry(carIndex) != null) ? this.getCarEntry(carIndex).getDistance() : 0.0f;
    }
    
    /**
     * Divides the entry's distance by the static race distance and multiplies by 100, so 12500 of
     * 50000 gives 25. A race distance of 0 gives infinity or NaN in float arithmetic, not an
     * exception.
     */
    public final float getCarDistancePercent(final int carIndex) {
        return (this.getCarEntry(carIndex) != null) ? (this.getCarEntry(carIndex).getDistance() / this.staticInfo.getRaceDistance() * 100.0f) : 0.0f;
    }
    
    public final float getWheelValue(final int carIndex, final Wheel wheelIndex) {
        return (this.getCarEntry(carIndex) != null) ? this.getCarEntry(carIndex).getWheelValue(wheelIndex) : 0.0f;
    }
    
    /**
     * fillSharedArrays passes value indexes 0 and 1 for every slot and gets 0 for empty slots.
     */
    private float getCarIndexValue(final int carIndex, final int valueIndex) {
        return (this.getCarEntry(carIndex) != null) ? this.getCarEntry(carIndex).getValueAt(valueIndex) : 0.0f;
    }
    
    /**
     * Returns the UDP names packet's car model in UDP-only mode, or the static packet's car folder
     * otherwise. Pass three of fillSharedArrays looks the car up by this string.
     */
    public final String getActiveDriverName() {
        return (Settings.getFontSettings() == ConnectionMode.UDP_ONLY) ? this.udpNames.getCarModel() : this.staticInfo.getCarFolder();
    }
    
    public final AcCarModel getSessionCategory() {
        return this.staticInfo.getCarModel();
    }
    
    /**
     * Fills the player's telemetry inside a single try block, so the order of the setter calls
     * decides which fields this method has written if one call throws. Most values come from UDP
     * when the mode is UDP_ONLY, and from the physics or graphics packet otherwise. Several fields
     * are written as fixed zeros or constants.
     */
    public final CarTelemetry buildSnapshot() {
        final CarTelemetry snapshot = new CarTelemetry();
        try {
            snapshot.setStatus((Settings.getFontSettings() == ConnectionMode.UDP_ONLY) ? this.udpData.getStatusCode() : this.sharedMemory.getStatusCode());
            // The lap distance is the track length times the spline position, so 5000 × 0.4 gives
            // 2000.
            snapshot.setLapDistance(this.getElapsedSeconds());
            snapshot.setEvent(this.sharedMemory.getSessionTypeCode());
            snapshot.setActiveCars(this.staticInfo.getMaxCars());
            final Sector logicalSector;
            // In UDP-only mode the sector is derived. In every other mode the graphics packet's
            // own current sector is used.
            if (Settings.getFontSettings() == ConnectionMode.UDP_ONLY) {
                // Over UDP the sector follows from the distance covered in the lap.
                switch (TrackData3.sectorForDistance(this.getElapsedSeconds())) {
                    case 0:
                        logicalSector = Sector.SECTOR_1;
                        break;
                    case 1:
                        logicalSector = Sector.SECTOR_2;
                        break;
                    case 2:
                        logicalSector = Sector.SECTOR_3;
                        break;
                    // Any index other than 0, 1 or 2 becomes NOT_SET.
                    default:
                        logicalSector = Sector.NOT_SET;
                        break;
                }
            }
            else {
                logicalSector = this.sharedMemory.getCurrentSector();
            }
            snapshot.setSector(logicalSector);
            // With the plugin on, the sector times come from slot 0's best sectors. Without it,
            // they come from column 0 of sectorTimes rows 0 and 1, as stored by setSectorTime.
            snapshot.setSector1Time(AcData.pluginEnabled ? this.getSectorTimeForCar0(Sector.SECTOR_1) : AcData.sectorTimes[0][0]);
            snapshot.setSector2Time(AcData.pluginEnabled ? this.getSectorTimeForCar0(Sector.SECTOR_2) : AcData.sectorTimes[1][0]);
            // The +1 applies only to the parenthesised part. So UDP-only mode stores the UDP lap
            // number unchanged, and other modes store completed laps plus one; 3 completed laps
            // give lap 4.
            snapshot.setLap((Settings.getFontSettings() == ConnectionMode.UDP_ONLY) ? this.udpData.getLapNumber() : ((Settings.getFontSettings() == ConnectionMode.UDP_ONLY) ? (this.udpData.getLapNumber() - 1) : this.sharedMemory.getCompletedLaps()) + 1);
            snapshot.setSpeed(this.getPhysicsSpeedFloat());
            // In UDP mode the fuel amount is cast to int first, which drops the fraction, so 12.7
            // becomes 12.0. The shared-memory value keeps its fraction.
            snapshot.setFuelRemaining((double)((Settings.getFontSettings() == ConnectionMode.UDP_ONLY) ? (int)this.udpData.getFuelAmount() : this.physics.getFuelAmount()));
            // The UDP fuel fraction is scaled to a percentage, so 0.35 gives 35.0. The physics
            // value is used unscaled.
            snapshot.setFuelPercent((Settings.getFontSettings() == ConnectionMode.UDP_ONLY) ? (this.udpData.getFuelFraction() * 100.0) : this.physics.getFuelPercent());
            snapshot.setBestLap(this.getBestLap());
            snapshot.setLastLap(this.getLastLap());
            // Condition is 100 minus the wear percent, so a wear of 7.5 gives 92.5.
            snapshot.setCondition(100.0 - ((Settings.getFontSettings() == ConnectionMode.UDP_ONLY) ? this.udpData.getWearPercent() : this.physics.getWearPercent()));
            snapshot.setRacePosition(this.getPosition());
            snapshot.setThrottle((Settings.getFontSettings() == ConnectionMode.UDP_ONLY) ? this.udpData.getThrottle() : this.physics.getThrottle());
            snapshot.setBrake((Settings.getFontSettings() == ConnectionMode.UDP_ONLY) ? this.udpData.getBrake() : this.physics.getBrake());
            snapshot.setClutch((Settings.getFontSettings() == ConnectionMode.UDP_ONLY) ? this.udpData.getClutch() : this.physics.getClutch());
            snapshot.setGear((Settings.getFontSettings() == ConnectionMode.UDP_ONLY) ? this.udpData.getGear() : this.getPhysicsGear());
            snapshot.setCurrentLapTime((Settings.getFontSettings() == ConnectionMode.UDP_ONLY) ? this.udpData.getCurrentLapTime() : this.sharedMemory.getCurrentLapTime());
            snapshot.setLastLapTime((Settings.getFontSettings() == ConnectionMode.UDP_ONLY) ? this.udpData.getLastLapTime() : this.sharedMemory.getLastLapTime());
            snapshot.setBestLapTime((Settings.getFontSettings() == ConnectionMode.UDP_ONLY) ? this.udpData.getBestLapTime() : this.sharedMemory.getBestLapTime());
            snapshot.setFrontRideHeight(this.physics.getFrontRideHeight());
            snapshot.setRearRideHeight(this.physics.getRearRideHeight());
            snapshot.setDelta((Settings.getFontSettings() == ConnectionMode.UDP_ONLY) ? this.udpData.getDelta() : this.sharedMemory.getDelta());
            // The total lap count comes from getPitStopCount. That method uses the graphics
            // packet's lap count unless isRaceActive holds, in which case it uses a formula based
            // on session time.
            snapshot.setTotalLaps(this.getPitStopCount());
            snapshot.setTrackLength(this.staticInfo.getTrackLength());
            snapshot.setDistance((Settings.getFontSettings() == ConnectionMode.UDP_ONLY) ? this.udpData.getDistanceTraveled() : this.sharedMemory.getDistanceTraveled());
            snapshot.setAuxDoubleC(this.physics.getBrakeBias());
            // Several fields from here on are fixed: start fuel -1.0 and eight gears. Clear
            // weather is set, and zeros go into tyre dirt, core and brake temperatures, ERS,
            // handbrake, ride heights and damper speeds.
            snapshot.setFuelAtStart(-1.0);
            snapshot.setMaxRevs(this.staticInfo.getMaxRpm());
            // Minimum revs are fixed at 30% of the static max rpm, so 8000 gives 2400.
            snapshot.setMinRevs(this.staticInfo.getMaxRpm() * 0.3f);
            snapshot.setMaxGears(8);
            snapshot.setGripLevel(this.sharedMemory.getGripLevel().getCode());
            snapshot.setWeather(Weather.CLEAR.getCode());
            snapshot.setSectorCount(this.staticInfo.getSectorCount());
            snapshot.setTrackId(this.staticInfo.getTrackId());
            // the car's id in the AC car list, which names the car in lap files and the lap database
            snapshot.setTeam(this.staticInfo.getCarId());
            snapshot.setCurrentFlag(this.sharedMemory.getFlagState());
            // isLapValid is always true with the plugin off, so a lap can be marked INVALID only
            // from plugin data.
            snapshot.setLapValidity(this.isLapValid() ? Validity.VALID : Validity.INVALID);
            snapshot.setWheelSpeed(Wheel.REAR_LEFT, this.getWheelSpeedOffset(Wheel.REAR_LEFT));
            snapshot.setWheelSpeed(Wheel.REAR_RIGHT, this.getWheelSpeedOffset(Wheel.REAR_RIGHT));
            snapshot.setWheelSpeed(Wheel.FRONT_LEFT, this.getWheelSpeedOffset(Wheel.FRONT_LEFT));
            snapshot.setWheelSpeed(Wheel.FRONT_RIGHT, this.getWheelSpeedOffset(Wheel.FRONT_RIGHT));
            snapshot.setTyreDirt(Wheel.REAR_LEFT, 0.0);
            snapshot.setTyreDirt(Wheel.REAR_RIGHT, 0.0);
            snapshot.setTyreDirt(Wheel.FRONT_LEFT, 0.0);
            snapshot.setTyreDirt(Wheel.FRONT_RIGHT, 0.0);
            snapshot.setTyreCoreTemp(Wheel.REAR_LEFT, 0.0);
            snapshot.setTyreCoreTemp(Wheel.REAR_RIGHT, 0.0);
            snapshot.setTyreCoreTemp(Wheel.FRONT_LEFT, 0.0);
            snapshot.setTyreCoreTemp(Wheel.FRONT_RIGHT, 0.0);
            snapshot.setTyreWear(Wheel.REAR_LEFT, this.getWheelTyreWear(Wheel.REAR_LEFT));
            snapshot.setTyreWear(Wheel.REAR_RIGHT, this.getWheelTyreWear(Wheel.REAR_RIGHT));
            snapshot.setTyreWear(Wheel.FRONT_LEFT, this.getWheelTyreWear(Wheel.FRONT_LEFT));
            snapshot.setTyreWear(Wheel.FRONT_RIGHT, this.getWheelTyreWear(Wheel.FRONT_RIGHT));
            snapshot.setDefaultAngle(90.0);
            snapshot.setCamber(Wheel.REAR_LEFT, this.getWheelCamber(Wheel.REAR_LEFT));
            snapshot.setCamber(Wheel.REAR_RIGHT, this.getWheelCamber(Wheel.REAR_RIGHT));
            snapshot.setCamber(Wheel.FRONT_LEFT, this.getWheelCamber(Wheel.FRONT_LEFT));
            snapshot.setCamber(Wheel.FRONT_RIGHT, this.getWheelCamber(Wheel.FRONT_RIGHT));
            snapshot.setWheelSlip(Wheel.REAR_LEFT, this.getWheelSlip(Wheel.REAR_LEFT));
            snapshot.setWheelSlip(Wheel.REAR_RIGHT, this.getWheelSlip(Wheel.REAR_RIGHT));
            snapshot.setWheelSlip(Wheel.FRONT_LEFT, this.getWheelSlip(Wheel.FRONT_LEFT));
            snapshot.setWheelSlip(Wheel.FRONT_RIGHT, this.getWheelSlip(Wheel.FRONT_RIGHT));
            snapshot.setTyreCompound(this.sharedMemory.getTyreTypeId());
            // This percentage is 100 minus the physics wear-remaining value for each wheel, while
            // setTyreWear above takes the raw physics tyre wear.
            snapshot.setTireWearPercent(Wheel.REAR_LEFT, this.getWheelWear(Wheel.REAR_LEFT));
            snapshot.setTireWearPercent(Wheel.REAR_RIGHT, this.getWheelWear(Wheel.REAR_RIGHT));
            snapshot.setTireWearPercent(Wheel.FRONT_LEFT, this.getWheelWear(Wheel.FRONT_LEFT));
            snapshot.setTireWearPercent(Wheel.FRONT_RIGHT, this.getWheelWear(Wheel.FRONT_RIGHT));
            snapshot.setBrakeTemperature(Wheel.REAR_LEFT, 0.0);
            snapshot.setBrakeTemperature(Wheel.REAR_RIGHT, 0.0);
            snapshot.setBrakeTemperature(Wheel.FRONT_LEFT, 0.0);
            snapshot.setBrakeTemperature(Wheel.FRONT_RIGHT, 0.0);
            snapshot.setSteer(this.physics.getSteerAngle());
            snapshot.setErsCharge(0.0);
            snapshot.setKersLevel(0.0);
            snapshot.setErsSpent(0.0);
            snapshot.setFuelMixMode(this.physics.getEngineMap());
            snapshot.setEngineBrake(0);
            snapshot.setEngineTemperature(this.physics.getWaterTemp());
            snapshot.setOilTemp(this.physics.getOilTemp());
            snapshot.setOilPressure(this.physics.getOilPressure());
            snapshot.setTyrePressure(Wheel.REAR_LEFT, this.getWheelPressure(Wheel.REAR_LEFT));
            snapshot.setTyrePressure(Wheel.REAR_RIGHT, this.getWheelPressure(Wheel.REAR_RIGHT));
            snapshot.setTyrePressure(Wheel.FRONT_LEFT, this.getWheelPressure(Wheel.FRONT_LEFT));
            snapshot.setTyrePressure(Wheel.FRONT_RIGHT, this.getWheelPressure(Wheel.FRONT_RIGHT));
            snapshot.setWheelLoad(Wheel.REAR_LEFT, this.getWheelLoad(Wheel.REAR_LEFT));
            snapshot.setWheelLoad(Wheel.REAR_RIGHT, this.getWheelLoad(Wheel.REAR_RIGHT));
            snapshot.setWheelLoad(Wheel.FRONT_LEFT, this.getWheelLoad(Wheel.FRONT_LEFT));
            snapshot.setWheelLoad(Wheel.FRONT_RIGHT, this.getWheelLoad(Wheel.FRONT_RIGHT));
            snapshot.setWheelSpring(Wheel.REAR_LEFT, this.getWheelSpring(Wheel.REAR_LEFT));
            snapshot.setWheelSpring(Wheel.REAR_RIGHT, this.getWheelSpring(Wheel.REAR_RIGHT));
            snapshot.setWheelSpring(Wheel.FRONT_LEFT, this.getWheelSpring(Wheel.FRONT_LEFT));
            snapshot.setWheelSpring(Wheel.FRONT_RIGHT, this.getWheelSpring(Wheel.FRONT_RIGHT));
            snapshot.setHandbrake(0.0);
            snapshot.setRideHeight(Wheel.FRONT_LEFT, 0.0);
            snapshot.setRideHeight(Wheel.FRONT_RIGHT, 0.0);
            snapshot.setRideHeight(Wheel.REAR_LEFT, 0.0);
            snapshot.setRideHeight(Wheel.REAR_RIGHT, 0.0);
            snapshot.setDamperSpeed(Wheel.FRONT_LEFT, 0.0);
            snapshot.setDamperSpeed(Wheel.FRONT_RIGHT, 0.0);
            snapshot.setDamperSpeed(Wheel.REAR_LEFT, 0.0);
            snapshot.setDamperSpeed(Wheel.REAR_RIGHT, 0.0);
            // UnitConversions.roundToInt rounds speed and rpm to whole numbers.
            snapshot.setSpeedKmh(UnitConversions.roundToInt(this.getPhysicsSpeed()));
            snapshot.setEngineRevs(UnitConversions.roundToInt(this.getPhysicsRpm()));
            snapshot.setAirTemperature(this.physics.getAirTemperature());
            snapshot.setMaxTurboBoost(this.staticInfo.getMaxTurboBoost());
            snapshot.setWingLevel(0);
            snapshot.setCenterAero(UnitConversions.roundToInt(this.getAeroValue(PartPosition.CENTER)));
            snapshot.setUnderbodyAero(0);
            snapshot.setFrontAero(UnitConversions.roundToInt(this.getAeroValue(PartPosition.FRONT)));
            // The front aero and front splitter fields both take the FRONT coefficient.
            snapshot.setFrontSplitter(UnitConversions.roundToInt(this.getAeroValue(PartPosition.FRONT)));
            snapshot.setRearAero(UnitConversions.roundToInt(this.getAeroValue(PartPosition.REAR)));
            UnitConversions.roundToInt(this.sharedMemory.getFuelEstimate());
            // The acceleration, angular velocity and local velocity rows go through getTyreTemp,
            // getTyrePressure and getTyreValue. Those return the physics packet's per-axis
            // acceleration in g, angular velocity and local velocity.
            snapshot.setAcceleration(Axis.X, this.getTyreTemp(Axis.X));
            snapshot.setAcceleration(Axis.Y, this.getTyreTemp(Axis.Y));
            snapshot.setAcceleration(Axis.Z, this.getTyreTemp(Axis.Z));
            snapshot.setAngularVelocity(Axis.X, this.getTyrePressure(Axis.X));
            snapshot.setAngularVelocity(Axis.Y, this.getTyrePressure(Axis.Y));
            snapshot.setAngularVelocity(Axis.Z, this.getTyrePressure(Axis.Z));
            snapshot.setLocalVelocity(Axis.X, this.getTyreValue(Axis.X));
            snapshot.setLocalVelocity(Axis.Y, this.getTyreValue(Axis.Y));
            snapshot.setLocalVelocity(Axis.Z, this.getTyreValue(Axis.Z));
            // The pit limiter field takes the ToggleState from getSessionState, which is built
            // from the physics limiter flag.
            snapshot.setPitLimiter(this.getSessionState());
            // Each wheel gets three tyre temperatures, LEFT, CENTER and RIGHT, taken from the
            // physics packet's left, centre and right readings for that wheel.
            snapshot.setTyreTemperature(Wheel.FRONT_LEFT, Alignment.LEFT, this.getWheelSideValue(Wheel.FRONT_LEFT));
            snapshot.setTyreTemperature(Wheel.FRONT_LEFT, Alignment.CENTER, this.getWheelSideCenter(Wheel.FRONT_LEFT));
            snapshot.setTyreTemperature(Wheel.FRONT_LEFT, Alignment.RIGHT, this.getWheelSideRight(Wheel.FRONT_LEFT));
            snapshot.setTyreTemperature(Wheel.FRONT_RIGHT, Alignment.LEFT, this.getWheelSideValue(Wheel.FRONT_RIGHT));
            snapshot.setTyreTemperature(Wheel.FRONT_RIGHT, Alignment.CENTER, this.getWheelSideCenter(Wheel.FRONT_RIGHT));
            snapshot.setTyreTemperature(Wheel.FRONT_RIGHT, Alignment.RIGHT, this.getWheelSideRight(Wheel.FRONT_RIGHT));
            snapshot.setTyreTemperature(Wheel.REAR_LEFT, Alignment.LEFT, this.getWheelSideValue(Wheel.REAR_LEFT));
            snapshot.setTyreTemperature(Wheel.REAR_LEFT, Alignment.CENTER, this.getWheelSideCenter(Wheel.REAR_LEFT));
            snapshot.setTyreTemperature(Wheel.REAR_LEFT, Alignment.RIGHT, this.getWheelSideRight(Wheel.REAR_LEFT));
            snapshot.setTyreTemperature(Wheel.REAR_RIGHT, Alignment.LEFT, this.getWheelSideValue(Wheel.REAR_RIGHT));
            snapshot.setTyreTemperature(Wheel.REAR_RIGHT, Alignment.CENTER, this.getWheelSideCenter(Wheel.REAR_RIGHT));
            snapshot.setTyreTemperature(Wheel.REAR_RIGHT, Alignment.RIGHT, this.getWheelSideRight(Wheel.REAR_RIGHT));
        }
        catch (Exception ex) {
            // The exception stops the filling and is logged. The partly filled snapshot is still
            // returned, so the result is never null.
            RaceTelemetryHub.logException(ex);
        }
        return snapshot;
    }
    
    /**
     * Runs four passes over every one of the FeedParams.carSlots() slots. Slots below the registry count
     * are filled from their entries, and the rest get fixed placeholders. Each slot has its own
     * try, so one failing slot does not stop the others.
     */
    public final void fillSharedArrays() {
        // Pass one writes position, lap and sector times, distances, order, pit state, car model,
        // gear and validity, and records the rank-to-slot mapping.
        for (int i = 0; i < FeedParams.carSlots(); ++i) {
            try {
                if (i < this.carRegistry.getCount()) {
                    // The rank is read once per slot and reused for both setPosition calls and for
                    // the setCarIndex mapping at the end of the branch.
                    final int getRank = this.getEntryPosition(i);
                    RaceData2.setPositionX(i, (this.getCarEntry(i) != null) ? this.getCarEntry(i).getWorldX() : 0.0f);
                    RaceData2.setPositionY(i, (this.getCarEntry(i) != null) ? this.getCarEntry(i).getWorldY() : 0.0f);
                    RaceData2.setPositionZ(i, (this.getCarEntry(i) != null) ? this.getCarEntry(i).getWorldZ() : 0.0f);
                    RaceData2.setCurrentLapTime(i, this.getCarLapSeconds(i));
                    RaceData2.setBestLapTime(i, (this.getCarEntry(i) != null) ? this.getCarEntry(i).getBestLapSeconds() : -1.0);
                    RaceData2.setLastLapTime(i, (this.getCarEntry(i) != null) ? this.getCarEntry(i).getLastLapSeconds() : -1.0);
                    RaceData2.setSector1Time(i, this.getSectorSeconds(i, Sector.SECTOR_1));
                    // The sector 2 time is written as 0 while the car is in sector 1 or 2. It is
                    // filled only once the car is in sector 3 or has no known sector.
                    if (this.getSectorOfCar(i) == Sector.SECTOR_1 || this.getSectorOfCar(i) == Sector.SECTOR_2) {
                        RaceData2.setSector2Time(i, 0.0);
                    }
                    else {
                        RaceData2.setSector2Time(i, this.getSectorSeconds(i, Sector.SECTOR_2));
                    }
                    RaceData2.setLapDistance(i, this.getCarSpeedScaled(i));
                    // Adds completed laps times the static track length to the lap distance, so
                    // 1000 into a lap of length 4000 after 3 laps gives 13000.
                    RaceData2.setTotalDistance(i, this.getCarSpeedScaled(i) + ((this.getCarEntry(i) != null) ? this.getCarEntry(i).getCompletedLaps() : 0) * this.staticInfo.getTrackLength());
                    RaceData2.setPosition(i, getRank);
                    // Practice sessions order cars by best-lap position and other sessions by race
                    // position, with 0 for a slot without an entry.
                    RaceData2.setCarOrder(i, this.isPracticeSession() ? ((this.getCarEntry(i) != null) ? this.getCarEntry(i).getPositionByBestLap() : 0) : ((this.getCarEntry(i) != null) ? this.getCarEntry(i).getRacePosition() : 0));
                    final LapTelemetryPacket vehicle = this.getCarEntry(i);
                    // Garage is tested before pit lane, so a car flagged as both counts as
                    // IN_GARAGE. Any other car with an entry is RACING.
                    RaceData2.setRaceState(i, (vehicle == null) ? PitStatus.UNKNOWN : (vehicle.isInGarage() ? PitStatus.IN_GARAGE : (vehicle.isInPitLane() ? PitStatus.IN_PITLANE : PitStatus.RACING)));
                    // A null model lookup writes model id 0, while empty slots further down get
                    // -1.
                    if (this.getCarCategory(i) != null) {
                        RaceData2.setCarModelId(i, this.getCarCategory(i).getId());
                    }
                    else {
                        RaceData2.setCarModelId(i, 0);
                    }
                    RaceData2.setGear(i, this.getCarGear(i));
                    // Every filled slot gets the dry compound id and zero penalties.
                    RaceData2.setTyreCompound(i, AccTyreType.ACC_DRY.getId());
                    RaceData2.setAiConfig(i, this.getSectorOfCar(i));
                    RaceData2.setDriverMode(i, (this.getCarEntry(i) != null) ? (this.getCarEntry(i).isLapValid() ? Validity.VALID : Validity.INVALID) : Validity.INVALID);
                    RaceData2.setPenalties(i, 0);
                    RaceData2.setPosition(i, getRank);
                    // Maps rank to slot, which is the reverse of pass two's setCarIndex(i, rank).
                    // A slot with no entry has rank -1 here.
                    RaceData2.setCarIndex(getRank, i);
                }
                else {
                    // Empty slots get order i + 1, position i, -1 for model, gear and car rank, an
                    // invalid driver mode and an identity slot mapping.
                    RaceData2.setCarOrder(i, i + 1);
                    RaceData2.setRaceState(i, PitStatus.UNKNOWN);
                    RaceData2.setCarModelId(i, -1);
                    RaceData2.setGear(i, -1);
                    RaceData2.setCarRank(i, -1);
                    RaceData2.setDriverMode(i, Validity.INVALID);
                    RaceData2.setPosition(i, i);
                    RaceData2.setCarIndex(i, i);
                }
            }
            catch (Exception ex) {
                // Errors in this pass are logged only when UI logging is on. Passes two and three
                // always log, and pass four logs nothing.
                if (RaceTelemetryHub.isUiLogEnabled()) {
                    RaceTelemetryHub.logException(ex);
                }
            }
        }
        // Pass two writes heading, distance, status, availability, pit state, orientation, speed,
        // inputs and driver type.
        for (int i = 0; i < FeedParams.carSlots(); ++i) {
            try {
                final int getRank = this.getEntryPosition(i);
                if (i < this.carRegistry.getCount()) {
                    // Maps slot to rank, so a slot whose entry is missing gets rank -1.
                    RaceData2.setCarIndex(i, getRank);
                    RaceData2.setHeading(i, (this.getCarEntry(i) != null) ? this.getCarEntry(i).getHeading() : 0.0f);
                    RaceData2.setCarDistance(i, this.getCarDistance(i));
                    // Each filled slot reports a packet count of 1. Its flag, damage, wheel
                    // values, inputs and pit count are then set to fixed values.
                    RaceData2.setPacketCount(i, 1L);
                    RaceData2.setDriverStatus(i, this.getCarStatus(i));
                    final LapTelemetryPacket vehicle2 = this.getCarEntry(i);
                    // Availability follows the same garage-before-pit-lane order as the race state
                    // in pass one.
                    RaceData2.setAvailability(i, (vehicle2 == null) ? Availability.UNAVAILABLE : (vehicle2.isInGarage() ? Availability.IN_GARAGE : (vehicle2.isInPitLane() ? Availability.PIT_LANE : Availability.ON_TRACK)));
                    RaceData2.setPitState(i, this.isCarInPit(i) ? ActivityState.ACTIVE : ActivityState.INACTIVE);
                    RaceData2.setCarStatusCode(i, this.getCarLapCount(i));
                    RaceData2.setSlotNumber(i, i + 1);
                    RaceData2.setNationality(i, (long)this.getCarDriverIdCode(i));
                    RaceData2.setOrientationW(i, (this.getCarEntry(i) != null) ? this.getCarEntry(i).getOrientationW() : 0.0f);
                    RaceData2.setOrientationX(i, (this.getCarEntry(i) != null) ? this.getCarEntry(i).getOrientationX() : 0.0f);
                    RaceData2.setOrientationY(i, (this.getCarEntry(i) != null) ? this.getCarEntry(i).getOrientationY() : 0.0f);
                    RaceData2.setOrientationZ(i, (this.getCarEntry(i) != null) ? this.getCarEntry(i).getOrientationZ() : 0.0f);
                    RaceData2.setFlag(i, MarshalFlag.NO_FLAG);
                    RaceData2.setCarStatusCode(i, this.getCarLapCount(i));
                    RaceData2.setSpeed(i, UnitConversions.roundToInt(this.getCarSpeedFloat(i)));
                    RaceData2.setSetupFlag(i, this.isCarSetup(i) ? 1 : 0);
                    this.isCarConnected(i);
                    RaceData2.clearDamage(i);
                    RaceData2.setWheelValue(i, Wheel.FRONT_LEFT, 0.0);
                    RaceData2.setWheelValue(i, Wheel.FRONT_RIGHT, 0.0);
                    RaceData2.setWheelValue(i, Wheel.REAR_LEFT, 0.0);
                    RaceData2.setWheelValue(i, Wheel.REAR_RIGHT, 0.0);
                    RaceData2.setCarThrottle(i, (this.getCarEntry(i) != null) ? this.getCarEntry(i).getThrottle() : 0.0f);
                    RaceData2.setCarBrakeLevel(i, (this.getCarEntry(i) != null) ? this.getCarEntry(i).getBrake() : 0.0f);
                    if (this.getCarEntry(i) != null) {
                        this.getCarEntry(i).getSteering();
                    }
                    RaceData2.clearInputs(i);
                    RaceData2.setPitCount(i, 0);
                    // Slot 0 is marked as the human driver, and every other filled slot as
                    // non-human.
                    if (i == 0) {
                        RaceData2.setDriverType(i, DriverType.HUMAN);
                    }
                    else {
                        RaceData2.setDriverType(i, DriverType.NON_HUMAN);
                    }
                    RaceData2.setNationality(i, (long)this.getCarDriverIdCode(i));
                    RaceData2.setSlotNumber(i, i + 1);
                }
                else {
                    RaceData2.setCarIndex(i, i);
                    RaceData2.setDriverStatus(i, RaceStatus.UNAVAILABLE);
                    RaceData2.setAvailability(i, Availability.UNAVAILABLE);
                    RaceData2.setPitState(i, ActivityState.INACTIVE);
                    RaceData2.setDriverType(i, DriverType.NOT_SET);
                }
            }
            catch (Exception ex) {
                RaceTelemetryHub.logException(ex);
            }
        }
        // Pass three writes driver names, car name, number, class and team, then calls
        // updateDriverInfo with the rank.
        for (int i = 0; i < FeedParams.carSlots(); ++i) {
            try {
                final int getRank = this.getEntryPosition(i);
                if (i < this.carRegistry.getCount()) {
                    try {
                        // Without the plugin only the player's own data exists. Every filled slot
                        // gets the static player name, Settings' status text as its short name,
                        // and the car found through getActiveDriverName, with a fixed name when
                        // that lookup is null.
                        if (!AcData.pluginEnabled) {
                            RaceData2.setDriverName(i, this.staticInfo.getPlayerName());
                            RaceData2.setDriverShortName(i, Settings.getStatusText());
                            if (RaceTelemetryHub.getAcCarByName(this.getActiveDriverName()) != null) {
                                RaceData2.setCarName(i, RaceTelemetryHub.getAcCarByName(this.getActiveDriverName()).getDisplayName());
                            }
                            else {
                                RaceData2.setCarName(i, "AC Car");
                            }
                            // Only slot 0 gets the graphics packet's car number, and every other
                            // slot gets a fixed string.
                            if (i == 0) {
                                RaceData2.setCarNumber(i, this.sharedMemory.getCarNumber());
                            }
                            else {
                                RaceData2.setCarNumber(i, "AT");
                            }
                        }
                        else {
                            // With the plugin on, each slot uses its own entry, and the short name
                            // is TextFormat.abbreviate of the driver name.
                            RaceData2.setDriverName(i, this.getCarDriverName(i));
                            RaceData2.setDriverShortName(i, TextFormat.abbreviate(this.getCarDriverName(i)));
                            RaceData2.setCarName(i, this.getCarModel(i));
                            RaceData2.setCarNumber(i, (this.getCarEntry(i) != null) ? this.getCarEntry(i).getCarNumber() : "T");
                        }
                        RaceData2.setCarClass(i, "AC Class");
                        RaceData2.setTeamName(i, "Assetto Corsa Team");
                    }
                    catch (Exception ex2) {
                        // A naming failure writes fixed strings for this slot only, and
                        // updateDriverInfo below still runs with the rank.
                        RaceTelemetryHub.logException(ex2);
                        RaceData2.setDriverName(i, "Player");
                        RaceData2.setDriverShortName(i, "TLA");
                        RaceData2.setCarClass(i, "Assetto Corsa Class");
                        RaceData2.setCarName(i, "Assetto Corsa Car");
                        RaceData2.setTeamName(i, "Assetto Corsa Team");
                    }
                    RaceData2.updateDriverInfo(getRank, i);
                }
                else {
                    // Empty slots get blank strings and three spaces for the short name, then an
                    // identity updateDriverInfo call.
                    RaceData2.setDriverName(i, "");
                    RaceData2.setDriverShortName(i, "   ");
                    RaceData2.setCarClass(i, "");
                    RaceData2.setCarName(i, "");
                    RaceData2.setTeamName(i, "");
                    RaceData2.updateDriverInfo(i, i);
                }
            }
            catch (Exception ex3) {
                RaceTelemetryHub.logException(ex3);
            }
        }
        // Pass four runs for every slot, filled or not. It resets timing and extended data, copies
        // the road temperature and writes the entry's value slots 0 and 1, which are 0 for empty
        // slots. Errors in this pass are dropped silently.
        for (int i = 0; i < FeedParams.carSlots(); ++i) {
            try {
                RaceData2.resetTimingData(i);
                RaceData2.resetExtendedData(i);
                RaceData2.setRoadTemperature(i, this.physics.getRoadTemperature());
                RaceData2.setPrimaryValue(i, this.getCarIndexValue(i, 0));
                RaceData2.setSecondaryValue(i, this.getCarIndexValue(i, 1));
            }
            catch (Exception ex) {}
        }
    }
    
    /**
     * Returns UDP milliseconds in UDP-only mode and the graphics packet's getSessionTimeLeft
     * otherwise.
     */
    public final long getSessionTimeMillis() {
        return (Settings.getFontSettings() == ConnectionMode.UDP_ONLY) ? this.udpData.getSessionTimeMillis() : this.sharedMemory.getSessionTimeLeft();
    }
    
    public final int getTimingLap() {
        return this.sharedMemory.getLastSectorTime();
    }
    
    /**
     * Returns the spline position from the source the mode selects, and getElapsedSeconds
     * multiplies it by the track length.
     */
    private float getPhysicsTimingFloat() {
        return (Settings.getFontSettings() == ConnectionMode.UDP_ONLY) ? this.udpData.getSplinePosition() : this.sharedMemory.getSplinePosition();
    }
    
    public final float getWheelTyreWear(final Wheel w) {
        return this.physics.getTyreWear(w);
    }
    
    public final float getPhysicsSpeedFloat() {
        return (Settings.getFontSettings() == ConnectionMode.UDP_ONLY) ? this.udpData.getVelocity() : this.physics.getVelocity();
    }
    
    /**
     * The shared-memory best lap is divided by 1000, so 95432 gives 95.432. In UDP-only mode the
     * UDP best lap is multiplied by 100 through getUdpLapSeconds.
     */
    public final double getBestLap() {
        return (Settings.getFontSettings() == ConnectionMode.UDP_ONLY) ? this.getUdpLapSeconds() : this.sharedMemory.getBestLapTime() / 1000.0;
    }
    
    /**
     * Shared memory supplies last-lap seconds directly, and UDP-only mode uses the UDP last lap
     * times 100.
     */
    public final double getLastLap() {
        return (Settings.getFontSettings() == ConnectionMode.UDP_ONLY) ? this.getUdpDistance() : this.sharedMemory.getLastLapSeconds();
    }
    
    public final int getPosition() {
        return (Settings.getFontSettings() == ConnectionMode.UDP_ONLY) ? this.udpData.getPosition() : this.sharedMemory.getPosition();
    }
    
    public final float getPerformanceMeter() {
        return this.physics.getPerformanceMeter();
    }
    
    /**
     * Returns the selected track's length times the spline position from getPhysicsTimingFloat, so
     * 5000 × 0.4 gives 2000. buildSnapshot uses it as the lap distance and to find the UDP sector.
     */
    private double getElapsedSeconds() {
        return RaceTelemetryHub.getSelectedTrack().getLength() * this.getPhysicsTimingFloat();
    }
    
    public final int getPositionRounded() {
        // UDP-only mode gives the sector of the along-track distance. Other modes report the shared-memory
        // sector index.
        return (Settings.getFontSettings() == ConnectionMode.UDP_ONLY) ? TrackData3.sectorForDistance(this.getElapsedSeconds()) : this.sharedMemory.getCurrentSectorIndex();
    }
    
    /**
     * When isRaceActive holds, divides the session time in seconds by the width of the track found
     * for getSessionCategoryId, rounds the result and adds 2 after rounding. Otherwise it returns
     * the graphics packet's number of laps.
     */
    public final int getPitStopCount() {
        if (this.isRaceActive()) {
            return 2 + UnitConversions.roundToInt(UnitConversions.millisToSeconds(AcData.sessionTime) / (float) RaceTelemetryHub.getAcTrackById(this.getSessionCategoryId()).getWidth());
        }
        return this.sharedMemory.getNumberOfLaps();
    }
    
    public final float getBrakeBias() {
        return this.physics.getBrakeBias();
    }
    
    public final float getStaticFloat() {
        return this.staticInfo.getMaxTurboBoost();
    }
    
    public final int getStaticInt() {
        return this.staticInfo.getMaxRpm();
    }
    
    /**
     * Returns true whenever the plugin is off. With the plugin on, it follows slot 0's entry and
     * is false when that slot is empty.
     */
    public final boolean isLapValid() {
        return !AcData.pluginEnabled || this.isCarFlagZero();
    }
    
    private float getWheelSpeedOffset(final Wheel w) {
        return this.physics.getWheelSpeed(w);
    }
    
    /**
     * A constant 90, the same value buildSnapshot writes as its default angle.
     */
    public static float getDefaultAngle() {
        return 90.0f;
    }
    
    public final float getWheelCamber(final Wheel w) {
        return this.physics.getCamber(w);
    }
    
    public final float getWheelSlip(final Wheel w) {
        return this.physics.getWheelSlip(w);
    }
    
    public final float getTurboBoost()
    {
        return this.physics.getTurboBoost();
    }
    public final float getBoost() { return getTurboBoost(); }
    public final float getWheelDamping(final Wheel w) { return getWheelSpring(w); }
    public final float getWheelRadius(final Wheel w) { return this.staticInfo.getTyreRadius(w); }
    
    /**
     * The traction control and ABS levels are rounded to whole numbers, while the cut level and
     * engine map pass through as integers.
     */
    public final int getTcLevel() {
        return UnitConversions.roundToInt(this.physics.getTc());
    }
    
    public final int getTcCutLevel() {
        return this.physics.getTcCutLevel();
    }
    
    public final int getEngineMap() {
        return this.physics.getEngineMap();
    }
    
    public final int getAbsLevel() {
        return UnitConversions.roundToInt(this.physics.getAbs());
    }
    
    public final int getSharedInt() {
        return this.sharedMemory.getTyreTypeId();
    }
    
    public final float getBallast()
    {
        return this.physics.getBallast();
    }
    
    /**
     * Wear is 100 minus the remaining value, so 97.5 remaining gives 2.5.
     */
    public final double getWheelWear(final Wheel w) {
        return 100.0 - this.physics.getWearRemaining(w);
    }
    
    public final float getWheelPressure(final Wheel w) {
        return this.physics.getTyrePressure(w);
    }
    
    public final float getWheelLoad(final Wheel w) {
        // Wheel load is the only per-wheel value that switches to UDP in UDP-only mode; the other
        // per-wheel getters read the physics or static packet in every mode.
        return (Settings.getFontSettings() == ConnectionMode.UDP_ONLY) ? this.udpData.getWheelLoad(w) : this.physics.getWheelLoad(w);
    }
    
    /**
     * A null graphics packet, or any exception while decoding the session code, gives false. The
     * same rule holds for the qualifying and hotlap checks below, so an unknown session type
     * matches none of them.
     */
    public final boolean isPracticeSession() {
        try {
            return this.sharedMemory != null && AccEvent.fromCode(this.sharedMemory.getSessionTypeCode()).isPractice();
        }
        catch (Exception ignored) {
            return false;
        }
    }
    
    public final boolean isQualifyingSession() {
        try {
            return this.sharedMemory != null && AccEvent.fromCode(this.sharedMemory.getSessionTypeCode()).isQualifying();
        }
        catch (Exception ignored) {
            return false;
        }
    }
    
    public final boolean isHotlapSession() {
        try {
            return this.sharedMemory != null && AccEvent.fromCode(this.sharedMemory.getSessionTypeCode()) == AccEvent.ACC_HOTLAP;
        }
        catch (Exception ignored) {
            return false;
        }
    }
    
    public final float getSharedFloat() {
        return this.sharedMemory.getClock();
    }
    
    public final long getSharedLong() {
        return this.sharedMemory.getSessionTimeLeft();
    }
    
    /**
     * True when the graphics packet reports zero laps or the static packet marks a timed race.
     */
    public final boolean isCarIdle() {
        return this.sharedMemory.getNumberOfLaps() == 0 || this.staticInfo.isTimedRace();
    }
    
    /**
     * True for hotlap, for qualifying or when isCarIdle holds, and getPitStopCount and
     * getRaceDelta pick their formula on this result.
     */
    public final boolean isRaceActive() {
        return this.isHotlapSession() || this.isQualifyingSession() || this.isCarIdle();
    }
    
    public final int getPitWindowStart() {
        return this.staticInfo.getPitWindowStart();
    }
    
    public final int getPitWindowEnd() {
        return this.staticInfo.getPitWindowEnd();
    }
    
    public final int getRequiredPitStops() {
        return this.staticInfo.getRequiredPitStops();
    }
    
    public final int getMaxStintMinutes() {
        return this.staticInfo.getMaxStintMinutes();
    }
    
    public final float getRaceDistance() {
        return this.staticInfo.getRaceDistance();
    }
    
    public final int getMaxCars() {
        return this.staticInfo.getMaxCars();
    }
    
    public final long getLastSectorTime() {
        return this.sharedMemory.getLastSectorTime();
    }
    
    /**
     * Returns a track name, taken from the UDP names packet in UDP-only mode and from static info
     * otherwise.
     */
    public final String getCarNameString() {
        return (Settings.getFontSettings() == ConnectionMode.UDP_ONLY) ? this.udpNames.getTrackName() : this.staticInfo.getTrackName();
    }
    
    /**
     * Returns the selected track's id in UDP-only mode and the static packet's track id otherwise,
     * and getPitStopCount looks the track up by it.
     */
    private int getSessionCategoryId() {
        return (Settings.getFontSettings() == ConnectionMode.UDP_ONLY) ? RaceTelemetryHub.getSelectedTrack().getId() : this.staticInfo.getTrackId();
    }
    
    public final String getCarNumber() {
        return this.sharedMemory.getCarNumber();
    }
    
    public final float getWheelSideValue(final Wheel w) {
        return this.physics.getTyreTempLeft(w);
    }
    
    public final float getWheelSideCenter(final Wheel w) {
        return this.physics.getTyreTempCenter(w);
    }
    
    public final float getWheelSideRight(final Wheel w) {
        return this.physics.getTyreTempRight(w);
    }
    
    public final float getWheelSpring(final Wheel w) {
        return this.physics.getWheelSpring(w);
    }
    
    public final float getAeroValue(final PartPosition position) {
        return this.physics.getAeroCoeff(position.getValue());
    }
    
    public final MarshalFlag getFlagState() {
        return this.sharedMemory.getFlagState();
    }
    
    /**
     * Returns engaged when the physics packet reports the pit limiter on, and not_engaged
     * otherwise.
     */
    public final ToggleState getSessionState() {
        return this.physics.isPitLimiterOn() ? ToggleState.engaged : ToggleState.not_engaged;
    }
    
    public final String getTrackConfig() {
        return this.staticInfo.getTrackConfig();
    }
    
    public final String getCarSkin() {
        return this.staticInfo.getCarSkin();
    }
    
    public final float getWindSpeed() {
        return this.sharedMemory.getWindSpeed();
    }
    
    public final float getAirTemperature() {
        return this.physics.getAirTemperature();
    }
    
    public final float getRoadTemperature() {
        return this.physics.getRoadTemperature();
    }
    
    /**
     * All three per-axis readers use the physics packet: getTyreValue gives local velocity,
     * getTyreTemp gives acceleration in g and getTyrePressure gives angular velocity.
     */
    private float getTyreValue(final Axis a) {
        return this.physics.getLocalVelocity(a);
    }
    
    private float getTyreTemp(final Axis a) {
        return this.physics.getAccelerationG(a);
    }
    
    private float getTyrePressure(final Axis a) {
        return this.physics.getAngularVelocity(a);
    }
    
    /**
     * Always returns 0, and getDefaultCount returns the same value.
     */
    public static int getSafetyCarModeValue() {
        return 0;
    }

    public static int getDefaultCount() { return getSafetyCarModeValue(); }
    
    /**
     * Returns the static tyre radius, the same value as getWheelRadius.
     */
    public final float getWheelRotation(final Wheel w) {
        return this.staticInfo.getTyreRadius(w);
    }
    
    public final GraphicsSessionType getGripLevel() {
        return this.sharedMemory.getGripLevel();
    }
    
    private double getUdpLapSeconds() {
        return this.udpData.getBestLap() * 100.0;
    }
    
    private double getUdpDistance() {
        return this.udpData.getLastLap() * 100.0;
    }
    
    // Running totals of the recorded sector times.
    public static double[] getCumulativeSectorTimes() {
        // Counts the rows whose column-0 time is above about 0.1, then returns that count plus one
        // running sums, taken from the first rows in order. Example: column 0 values of 30, 40, 0
        // give a count of 2 and the array 30, 70, 70.
        int rowCount = 0;
        final double[][] sectorTimes;
        final int length = (sectorTimes = AcData.sectorTimes).length;
        for (int i = 0; i < length; ++i) {
            if (sectorTimes[i][0] > 0.10000000149011612) {
                ++rowCount;
            }
        }
        // With no row above the threshold the result still has one element, which is row 0's
        // value.
        final double[] separators = new double[rowCount + 1];
        for (int i = 0; i <= rowCount; ++i) {
            if (i == 0) {
                separators[i] = AcData.sectorTimes[i][0];
            }
            else {
                separators[i] = separators[i - 1] + AcData.sectorTimes[i][0];
            }
        }
        return separators;
    }
    
    /**
     * When isRaceActive holds, returns the stored session time minus the graphics packet's time
     * left, so 3600000 - 3540000 gives 60000. Otherwise a negative time left is negated, so -5000
     * gives 5000, and zero or positive gives 0.
     */
    public final long getRaceDelta() {
        if (this.isRaceActive()) {
            return AcData.sessionTime - this.getSharedLong();
        }
        if (this.getSharedLong() < 0L) {
            return -this.getSharedLong();
        }
        return 0L;
    }
    
    public static SafetyCarStatus5 getSafetyCarMode() {
        return SafetyCarStatus5.SC_NO_SAFETY_CAR;
    }
    
    static {
        AcData.udpEnabled = false;
        AcData.sharedMemoryEnabled = false;
        AcData.pluginEnabled = false;
    }
    
    public final AccStatus getPitInfo() {
        return this.sharedMemory.getStatus();
    }

    public final RelayVersionPacket getRelayInfo() { return getRelayVersion(); }

    public final PluginVersionPacket getPluginInfo() { return getPluginVersion(); }
    public final float getTimeLeft() { return this.sharedMemory.getSessionTimeLeftSeconds(); }
    /**
     * Returns the same value as isCarIdle.
     */
    public final boolean isTimingActive() { return this.isCarIdle(); }
    public final boolean isConnected(final int carIndex) { return this.isCarConnected(carIndex); }
    public final boolean isFinished(final int carIndex) { return this.isCarFinished(carIndex); }
    // Per-car rpm, push-to-pass count and state, ERS energy and limiter for the opponent table; the
    // plugin record (LapTelemetryPacket) carries none of them, so no store fills them yet.
    private final int[] carRpms = new int[FeedParams.MAX_CARS];
    private final int[] pushToPassCounts = new int[FeedParams.MAX_CARS];
    private final int[] pushToPassActive = new int[FeedParams.MAX_CARS];
    private final float[] energyKj = new float[FeedParams.MAX_CARS];
    private final boolean[] limiterOn = new boolean[FeedParams.MAX_CARS];
    /**
     * The index must be within 0 to MAX_CARS - 1, or these getters throw
     * ArrayIndexOutOfBoundsException.
     */
    public final int getRpm(final int carIndex) { return this.carRpms[carIndex]; }
    public final int getPushToPassCount(final int carIndex) { return this.pushToPassCounts[carIndex]; }
    public final int getPushToPassActive(final int carIndex) { return this.pushToPassActive[carIndex]; }
    public final float getEnergyKj(final int carIndex) { return this.energyKj[carIndex]; }
    public final boolean isLimiterOn(final int carIndex) { return this.limiterOn[carIndex]; }
    // The other cars' rows need the plugin, as in RaceTimingPanel.
    public static boolean isSessionActive() { return isPluginEnabled(); }
    // The graphics page's current lap ms, shown beside the plugin's and the calculated one.
    public final int getCarBestTime() { return this.sharedMemory.getCurrentLapTime(); }
    // The race pane's boost cell: the graphics page's fuel estimate, which only the player's car has.
    public final float getFuelForCar(final int carIndex) { return this.sharedMemory.getFuelEstimate(); }
    // The relay status the AC raw view shows: whether the shared-memory relay has announced itself.
    public static boolean getStatus() { return isSharedMemoryEnabled(); }
    // Longitudinal acceleration in g (accG Z, as the snapshot's acceleration Z); the timer compares it with the alert threshold.
    public final float getAlertValue() { return this.getTyreTemp(Axis.Z); }
}
