package unnamed;

/**
 * The session's lap manager. It takes the packets ForwardReceiver queues, hands each to the
 * PacketHandler method of the active feed, receives the CarTelemetry frames the handler builds
 * and keeps the session's laps, with the race history, the gap grid, the ghosts and the driver
 * statistics the handler updates per frame. The static flags tell the views what changed since
 * their last pulse; the handler sets them and the views read and clear them.
 */
public final class TelemetryLapsManager implements Runnable {

    private static volatile boolean resetPending = false;
    private static volatile boolean sessionChanged = false;
    private static volatile boolean lapCompleted = false;
    private static volatile boolean fastestLapSet = false;
    private static volatile boolean sessionFastestLapSet = false;
    private static volatile boolean viewSwitchRequested = false;
    private static volatile boolean panelResetPending = false;
    /**
     * The controller buttons of the latest telemetry packet that reported them.
     */
    private static ButtonFlag[] pressedButtons = new ButtonFlag[0];
    /**
     * Zero or below lets SimFeed count the cars of the live feed.
     */
    private static int participantCount = 0;
    /**
     * Below zero lets SimFeed take the stint count from the live feed.
     */
    private static int savedLapOffset = -1;
    /**
     * The shared car tables (RaceData2 keeps them in static fields), made with the engine.
     */
    private static RaceData2 raceData;

    private final ForwardReceiver receiver;
    private final PacketHandler handler;
    private CarTelemetry latestFrame;
    private CarTelemetry previousFrame;
    private Lap currentLap = new Lap();
    private boolean fastestLapToLoad = false;
    /**
     * The session's track when BLUE "Fastest" was last asked to load its lap; at start the views load
     * that of the selected track.
     */
    private String fastestLapTrack = RaceTelemetryHub.getSelectedTrack().getName();
    private Lap lastLap;
    private Lap secondLastLap;
    private boolean lapChanged = false;
    private Lap savedLap;
    private boolean writeLapsToFile = false;
    private RaceHistory currentHistory = new RaceHistory();
    private final SpatialGrid gapGrid = new SpatialGrid();
    private final GhostTracker ghostTracker = new GhostTracker();
    private final DriverTracker driverTracker = new DriverTracker();
    /**
     * How long each startNewLap took, in nanoseconds.
     */
    public final RunningAverageDouble lapChangeTimes = new RunningAverageDouble();

    public TelemetryLapsManager(ForwardReceiver receiver) {
        this.receiver = receiver;
        this.handler = new PacketHandler(this);
        raceData = new RaceData2();
    }

    /**
     * Starts the thread that drains the receiver's queue. It is a daemon, so it never keeps the
     * program alive.
     */
    public final void start() {
        Thread thread = new Thread(this, "TelemetryLapsManager");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Takes packets until the thread is interrupted. A packet that fails in the handler is logged
     * and the next one is taken.
     */
    @Override
    public final void run() {
        while (true) {
            try {
                dispatch(ForwardReceiver.takePacket());
            } catch (InterruptedException ex) {
                return;
            } catch (Exception ex) {
                RaceTelemetryHub.logException(ex);
            }
        }
    }

    /**
     * Hands one packet to the handler method of the feed chosen in Settings. Feeds without a
     * decoder (F1 23, generic) return 0.
     */
    final long dispatch(byte[] packet) {
        switch (Settings.getFeed()) {
            case FEED_AC:
                return handler.addACPacket(packet);
            case FEED_ACC:
                return handler.addACCPacket(packet);
            case FEED_AMS2:
                return handler.addAMS2Packet(packet);
            case FEED_PC2:
                return handler.addPC2Packet(packet);
            case FEED_KARTKRAFT:
                return handler.addTextOrBinaryPacket(packet);
            case FEED_R3E:
                return handler.addFullStatePacket(packet);
            case FEED_RF2:
                return handler.addScoringTelemetryPacket(packet);
            case FEED_DR1:
                return handler.addDirtRallyPacket(packet);
            case FEED_DR2:
                return handler.addDirtRally2Packet(packet);
            case FEED_GRID2:
                return handler.addRallyTelemetryPacket(packet);
            case FEED_F12012:
                return handler.addClassicPacket(packet);
            case FEED_F12013:
                return handler.addClassicExtendedPacket(packet);
            case FEED_F12014:
                return handler.addClassicCompactPacket(packet);
            case FEED_F12015:
                return handler.addClassicDetailedPacket(packet);
            case FEED_F12016:
                return handler.addClassicStatusPacket(packet);
            case FEED_F12017:
                return handler.addBinaryTelemetryPacket(packet);
            case FEED_F12018:
                return handler.addF12018Packet(packet);
            case FEED_F12019:
                return handler.addF12019Packet(packet);
            case FEED_F12020:
                return handler.addF12020Packet(packet);
            case FEED_F12021:
                return handler.addF12021Packet(packet);
            case FEED_F12022:
                return handler.addF12022Packet(packet);
            default:
                return 0L;
        }
    }

    /**
     * Takes one frame from the handler and adds it to the lap being recorded, with the derived values
     * and lap statistics (Lap.appendLap). A frame with another lap number than that lap completes the
     * lap: it is the next lap's first (its lap time near 0, not always under appendLap's 2 m), so it is
     * not added to the lap, whose last record then gives its time and file name; the lap is saved, and
     * isLapChanged holds until clearLapChanged; the handler then calls startNewLap. Returns the number
     * of frames in the current lap.
     */
    public final synchronized long addFrame(CarTelemetry frame) {
        previousFrame = latestFrame;
        latestFrame = frame;
        // The first frame on another track than the last is a new session: BLUE "Fastest" loads that track's lap
        if (!RaceTelemetryHub.getSelectedTrack().getName().equals(fastestLapTrack)) {
            fastestLapTrack = RaceTelemetryHub.getSelectedTrack().getName();
            fastestLapToLoad = true;
            fastestLapSet = true;
            sessionChanged = true;
        }
        boolean completed = currentLap.lapCount() > 0 && frame.getLap() != currentLap.getLapNumber();
        if (currentLap.lapCount() == 0) {
            currentLap.setLapNumber(frame.getLap());
        }
        // A lap of the player, ended by its last record, goes into the race history with every car's lap from the
        // shared car tables. Lap 0 is the time before the first lap data, when the drivers are not known yet, except in
        // DiRT, which counts its laps from 0.
        if (completed && (currentLap.getLapNumber() > 0 || Settings.getFeed().isDirtRally()) && currentLap.lapCount() > 1) {
            currentHistory.addLap(new LapRecord2(currentLap));
            currentHistory.refreshDrivers();
            currentHistory.addMissingDrivers();
        }
        if (!completed) {
            currentLap.appendLap(frame);
        }
        if (completed) {
            lapChanged = true;
            finishLap();
        }
        return currentLap.lapCount();
    }

    /**
     * Saves the lap being recorded when laps are written to file; the handler also calls this
     * when a session or stage ends. addFrame saves a completed lap, and the handlers of AC, AMS2,
     * PC2, R3E, rF2 and DiRT call this again on isLapChanged: a lap is saved once.
     */
    public final synchronized void finishLap() {
        if (writeLapsToFile && currentLap.lapCount() > 0 && currentLap != savedLap) {
            savedLap = currentLap;
            currentLap.saveLaps(false);
            if (isFastestLap(currentLap)) {
                currentLap.exportAll();
                fastestLapToLoad = true;
            }
        }
    }

    /**
     * A valid, complete lap is the fastest when no lap is stored yet in the fastest-lap folder under
     * its file name (track and session, Lap.getFileName) or the stored one took longer or reads no
     * time. Like Lap.saveLaps it judges the record before the last, as the last may be the next
     * lap's first. startNewLap then sets the fastest-lap flag, so BLUE "Fastest" reloads it.
     */
    private static boolean isFastestLap(Lap lap) {
        CarTelemetry end = lap.getPenultimateLap();
        // after the chequered flag the game's frames (final classification) read a lap time of 0
        if (end == null || !end.isLapValid() || !end.isLapComplete() || lapTime(lap) <= 0) {
            return false;
        }
        java.io.File stored = new java.io.File(new LapLoader(lap).getOutputFilePath());
        if (!stored.exists()) {
            return true;
        }
        LapLoader loader = new LapLoader();
        loader.readFile(stored.getPath());
        double storedTime = lapTime(loader.getStore());
        return storedTime <= 0 || lapTime(lap) < storedTime;
    }

    /**
     * The larger time of the last two records: the last one's unless it is the next lap's first.
     */
    private static double lapTime(Lap lap) {
        return lap.getPenultimateLap() == null ? 0 : Math.max(lap.getPenultimateLap().getLapTime(), lap.getLatestLap().getLapTime());
    }

    /**
     * The lap being recorded becomes the last lap and a new lap starts. The views then take the
     * completed lap (the F1 views read the other flags only with this one) and reload BLUE
     * "Fastest", whose file the writer thread may have finished only after the last lap change.
     */
    public final synchronized void startNewLap() {
        long start = System.nanoTime();
        secondLastLap = lastLap;
        lastLap = currentLap;
        currentLap = new Lap();
        lapCompleted = true;
        fastestLapSet = true;
        lapChangeTimes.addSample(System.nanoTime() - start);
    }

    /**
     * Drops every lap, the gaps and the ghosts of the session and asks the views to clear their
     * panels.
     */
    public final synchronized void reset() {
        currentLap = new Lap();
        lastLap = null;
        secondLastLap = null;
        lapChanged = false;
        SpatialGrid.reset();
        resetGhosts();
        panelResetPending = true;
    }

    /**
     * Drops the recorded ghosts, which belong to one track and mode.
     */
    public final void resetGhosts() {
        ghostTracker.reset();
    }

    /**
     * The wall-clock time, in epoch milliseconds, at which the lap of this frame began: now minus
     * the frame's lap time.
     */
    public final long getLapStartTime(CarTelemetry frame) {
        return System.currentTimeMillis() - Math.round(frame.getLapTime() * 1000.0);
    }

    /**
     * A new session starts with an empty race history.
     */
    public final void startSession() {
        currentHistory = new RaceHistory();
    }

    public final void saveHistory(String fileName) {
        currentHistory.saveHistory(fileName);
    }

    public final RaceHistory getCurrentHistory() {
        return currentHistory;
    }

    public final SpatialGrid getGapGrid() {
        return gapGrid;
    }

    public final GhostTracker getGhostTracker() {
        return ghostTracker;
    }

    public final DriverTracker getDriverTracker() {
        return driverTracker;
    }

    /**
     * The latest frame of the lap being recorded, or null while that lap is empty.
     */
    public final CarTelemetry getCurrentSample() {
        return currentLap.getLatestLap();
    }

    public final boolean isLapChanged() {
        return lapChanged;
    }

    public final void clearLapChanged() {
        lapChanged = false;
    }

    public final Lap getCurrentLap() {
        return currentLap;
    }

    public final Lap getLastLap() {
        return lastLap;
    }

    public final Lap getSecondLastLap() {
        return secondLastLap;
    }

    /**
     * The latest frame the handler delivered, or null before the first one.
     */
    public final CarTelemetry getLatestFrame() {
        return latestFrame;
    }

    public final void setWriteLapsToFile(boolean write) {
        writeLapsToFile = write;
    }

    public final boolean isSavingLapData() {
        return writeLapsToFile;
    }

    /**
     * The per-driver statistics: the views read them as lap data and as penalty ranges.
     */
    public final DriverTracker getLapData() {
        return driverTracker;
    }

    public final DriverTracker getPenaltyTracker() {
        return driverTracker;
    }

    /**
     * The session's race history, as the views name it: per-car laps, pit stops, fuel and
     * statistics.
     */
    public final RaceHistory getMultiLapView() {
        return currentHistory;
    }

    public final RaceHistory getSessionData() {
        return currentHistory;
    }

    public final RaceHistory getPitstopStats() {
        return currentHistory;
    }

    public final RaceHistory getStatistics() {
        return currentHistory;
    }

    /**
     * Recomputes the history's averages before the views read them.
     */
    public final RaceHistory getRaceHistoryRefresh() {
        currentHistory.computeStatistics();
        return currentHistory;
    }

    /**
     * The statistics (per gear, ...) of the lap being recorded.
     */
    public final LapStats getLapTimes() {
        return currentLap.getChart();
    }

    /**
     * The fastest opponent's lap the ghost tracker plays back.
     */
    public final Lap getOpponentLap() {
        return ghostTracker.getPlayback();
    }

    public final boolean hasOpponentLap() {
        return ghostTracker.isGhostActive() && ghostTracker.getPlayback() != null;
    }

    /**
     * The completed lap before the one being recorded.
     */
    public final Lap getPreviousLap() {
        return lastLap;
    }

    public final boolean hasPreviousLap() {
        return lastLap != null;
    }

    public final boolean isPreviousLapSet() {
        return lastLap != null;
    }

    public final Lap getCandidatePreviousLap() {
        return lastLap;
    }

    /**
     * The last completed lap, whose positions bound the track (Lap.getMinP/getMaxP for X,
     * getMinR/getMaxR for Z) and whose chart holds the sector ranges.
     */
    public final Lap getBounds() {
        return lastLap;
    }

    public final boolean hasBounds() {
        return lastLap != null;
    }

    public final Lap getPitMarkerLap() {
        return lastLap;
    }

    public final boolean hasPitMarkerLap() {
        return lastLap != null;
    }

    public final boolean hasSecondLastLap() {
        return secondLastLap != null;
    }

    /**
     * Whether BLUE "Fastest" has a lap to load: one this engine saved to the fastest-lap folder, or the
     * stored one of the session's track. The views read this after they cleared the fastest-lap flag,
     * so it cannot be that flag.
     */
    public final boolean hasFastestLap() {
        return fastestLapToLoad;
    }

    public final boolean hasSessionFastestLap() {
        return sessionFastestLapSet;
    }

    /**
     * The laps the engine holds: the one being recorded, the last and the second last.
     */
    public final int getActiveLapCount() {
        return 1 + (lastLap != null ? 1 : 0) + (secondLastLap != null ? 1 : 0);
    }

    /**
     * The frame the handler delivered before the latest one, or null.
     */
    public final CarTelemetry getPreviousPacket() {
        return previousFrame;
    }

    public final String getTrackName() {
        return RaceTelemetryHub.getSelectedTrack().getName();
    }

    /**
     * The gap of a car to the car ahead and to the leader at a race distance, from the gap grid.
     */
    public final double getDeltaToFront(int car, int length) {
        return gapGrid.leadGapAt(length, car);
    }

    public final double getDeltaToLeader(int car, int length) {
        return gapGrid.gapAt(length, car);
    }

    public static RaceData2 getRaceData() {
        return raceData;
    }

    /**
     * The car the views follow: the player's.
     */
    public static int getActiveIndex() {
        return SimFeed.getPlayerIndex();
    }

    @Override
    public final String toString() {
        return "TelemetryLapsManager{" + "lastLap=" + lastLap + ", writeLapsToFile=" + writeLapsToFile + '}';
    }

    public static int getParticipantCount() {
        return participantCount;
    }

    public static int getSavedLapOffset() {
        return savedLapOffset;
    }

    public static void requestViewSwitch() {
        viewSwitchRequested = true;
    }

    public static boolean isViewSwitchRequested() {
        return viewSwitchRequested;
    }

    public static void clearViewSwitchRequest() {
        viewSwitchRequested = false;
    }

    public static void setResetPending() {
        resetPending = true;
    }

    public static boolean isResetPending() {
        return resetPending;
    }

    public static void clearResetPending() {
        resetPending = false;
    }

    public static void setSessionChanged() {
        sessionChanged = true;
    }

    public static boolean isSessionChanged() {
        return sessionChanged;
    }

    public static void clearSessionChanged() {
        sessionChanged = false;
    }

    public static void setLapCompleted() {
        lapCompleted = true;
    }

    public static boolean isLapCompleted() {
        return lapCompleted;
    }

    public static void clearLapCompleted() {
        lapCompleted = false;
    }

    public static void setFastestLapSet() {
        fastestLapSet = true;
    }

    public static boolean isFastestLapSet() {
        return fastestLapSet;
    }

    public static void clearFastestLapSet() {
        fastestLapSet = false;
    }

    public static void setSessionFastestLapSet() {
        sessionFastestLapSet = true;
    }

    public static boolean isSessionFastestLapSet() {
        return sessionFastestLapSet;
    }

    public static void clearSessionFastestLapSet() {
        sessionFastestLapSet = false;
    }

    public static void setPressedButtons(ButtonFlag[] buttons) {
        pressedButtons = buttons;
    }

    public static ButtonFlag[] getPressedButtons() {
        return pressedButtons;
    }

    public static void clearPressedButtons() {
        pressedButtons = new ButtonFlag[0];
    }

    public static boolean isPanelResetPending() {
        return panelResetPending;
    }

    public static void clearPanelResetPending() {
        panelResetPending = false;
    }

    /**
     * The race length the latest frame carries, as the feed store set it.
     */
    public static int getTotalLaps() {
        return RaceTelemetryHub.getLatestFrame().getTotalLaps();
    }
}
