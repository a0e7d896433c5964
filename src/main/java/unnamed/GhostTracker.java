package unnamed;

import java.util.ArrayList;
import java.util.function.Consumer;

import javafx.scene.paint.Color;

public final class GhostTracker {
    private ArrayList<LapRecorder> ghosts;
    private static LapRecorder bestGhost;
    private static boolean bestSet;
    private int updateCount;
    private int updateInterval;
    private LapRecorder playerGhost;
    
    public GhostTracker() {
        GhostTracker ghostTracker = this;
        ghostTracker.updateCount = 0;
        ghostTracker.updateInterval = 1;
        ghostTracker.ghosts = new ArrayList<>();
    }
    
    public final synchronized void update() {
        if (RaceTelemetryHub.getCurrentSession().isLive()) {
            RaceTelemetryHub.isDebugMode();
            if (Settings.getActiveProfile().isAms2OrPc2() && RaceTelemetryHub.getCurrentSession().getLongName().equalsIgnoreCase(Pc2SessionType.SESSION_TIME_ATTACK.getLabel())) {
                this.updateGhostSlots();
                return;
            }
            try {
                this.updateRecording();
                return;
            }
            catch (NullPointerException ex) {
                RaceTelemetryHub.logException(ex);
                return;
            }
        }
        try {
            final GhostTracker ghostTracker = this;
            if (ghostTracker.ghosts.isEmpty()) {
                for (int i = 0; i < FeedParams.getFeedSampleCount(); ++i) {
                    if (RaceData2.getAvailability(i) == Availability.UNAVAILABLE) {
                        return;
                    }
                    try {
                        ghostTracker.ghosts.add(new LapRecorder(toDriverInfo(RaceData2.getAiData(i))));
                    }
                    catch (Exception ex2) {
                        RaceTelemetryHub.logException(ex2);
                    }
                }
            }
            try {
                for (int i = 0; i < FeedParams.getFeedSampleCount(); ++i) {
                    if (RaceData2.getAvailability(i) == Availability.UNAVAILABLE) {
                        return;
                    }
                    final LapData4 lapData = toLapData(RaceData2.getAiData(i), RaceData2.getCarStatus(i));
                    final SessionDump driverInfo = toDriverInfo(RaceData2.getAiData(i));
                    if (RaceTelemetryHub.getCurrentSession().isLive()) {
                        if (RaceTelemetryHub.isDebugMode()) {
                            throw new IllegalArgumentException("QYRER: This should never happen ...");
                        }
                    }
                    else {
                        try {
                            ghostTracker.ghosts.get(i).car.getId();
                        }
                        catch (IndexOutOfBoundsException ex3) {
                            if (RaceTelemetryHub.isDebugMode()) {
                                ex3.printStackTrace(System.out);
                            }
                            return;
                        }
                        if (ghostTracker.ghosts.get(i).car.getId() == driverInfo.getId()) {
                            if (ghostTracker.ghosts.get(i).car.getCount() < driverInfo.getCount()) {
                                try {
                                    if (!GhostTracker.bestSet || ghostTracker.ghosts.get(i).getLast().getLapTime() < GhostTracker.bestGhost.getLast().getLapTime()) {
                                        GhostTracker.bestGhost = ghostTracker.ghosts.get(i);
                                        GhostTracker.bestSet = true;
                                    }
                                }
                                catch (NullPointerException nullPointerException) {}
                                final LapRecorder lapRecorder = new LapRecorder(driverInfo);
                                try {
                                    lapRecorder.statistics = RaceData2.getCarSettings(i);
                                }
                                catch (Exception ex4) {}
                                final SessionDump car = lapRecorder.car;
                                RaceData2.getDriverName(i);
                                lapRecorder.car.setLapNumber(RaceData2.getCarTyre(i));
                                lapRecorder.car.setDistance(RaceData2.getCarPitStops(i));
                                ghostTracker.ghosts.get(i).car.setDistance(RaceData2.getBestTime(i));
                                if ((Settings.getF12021ListenPort() == GhostMode.ALL || (Settings.getF12021ListenPort() == GhostMode.FASTER_THAN_BLUE && ghostTracker.ghosts.get(i).getLast().getLapTime() < RaceData2.getTValue())) && driverInfo.getId() != SimFeed.getPitStopCount()) {
                                    ghostTracker.ghosts.get(i).exportLapCsv("", i);
                                    ghostTracker.ghosts.get(i).clear();
                                }
                                ghostTracker.ghosts.remove(i);
                                ghostTracker.ghosts.add(i, lapRecorder);
                            }
                            ghostTracker.ghosts.get(i).addPacket(lapData, driverInfo);
                            ghostTracker.ghosts.get(i).car.setTime(RaceData2.getCarPace(i));
                            ghostTracker.ghosts.get(i).car.setSpeed(RaceData2.getBestLapRecord(i));
                            ghostTracker.ghosts.get(i).car.setFlags(RaceData2.isActive(i) ? 0 : 1);
                            final SessionDump car2 = ghostTracker.ghosts.get(i).car;
                            RaceData2.getBestTime(i);
                            RaceData2.getCarPace(i);
                            RaceData2.getBestLapRecord(i);
                            RaceData2.setMinBest(i, RaceData2.getBestTime(i) - (RaceData2.getCarPace(i) + RaceData2.getBestLapRecord(i)));
                            try {
                                ghostTracker.ghosts.get(i).statistics = RaceData2.getCarSettings(i);
                            }
                            catch (Exception ex6) {
                                ex6.printStackTrace(System.out);
                            }
                        }
                        else {
                            if (ghostTracker.updateCount % ghostTracker.updateInterval == 0) {
                                ghostTracker.updateInterval *= 10;
                            }
                            // the car at this index changed, so feed the recorder that belongs to it
                            boolean held = false;
                            for (final LapRecorder lapRecorder2 : ghostTracker.ghosts) {
                                if (lapRecorder2.car.getId() == driverInfo.getId()) {
                                    lapRecorder2.addPacket(lapData, driverInfo);
                                    held = true;
                                }
                            }
                            // No recorder holds the id: the car's first frames came before its driver id (a fallback
                            // id, see F12022Data), so the recorder of this index is keyed to the car from now on.
                            if (!held) {
                                ghostTracker.ghosts.set(i, new LapRecorder(driverInfo));
                            }
                            ++ghostTracker.updateCount;
                        }
                    }
                }
                if (ghostTracker.ghosts.size() > FeedParams.getFeedSampleCount()) {
                    ghostTracker.ghosts.remove(0);
                }
            }
            catch (IllegalArgumentException ex7) {
                ex7.printStackTrace(System.out);
            }
        }
        catch (Exception ex8) {
            RaceTelemetryHub.logException(ex8);
        }
    }
    
    private static int bestIndex;
    private Lap playback;
    
    public static int getBestIndex() {
        return GhostTracker.bestIndex;
    }
    
    private boolean ghostActive;
    private static boolean ghostPending;
    
    public static boolean isGhostPending() {
        return GhostTracker.ghostPending;
    }
    
    public static void clearGhostPending() {
        GhostTracker.ghostPending = false;
    }
    
    public final boolean isGhostActive() {
        return this.ghostActive;
    }
    
    public final Lap getPlayback() {
        return this.playback;
    }
    
    private LapData4[] lapSamples = new LapData4[FeedParams.getFeedSampleCount()];
    private boolean recording = false;
    private String ghostLapName = "";
    private String lastWrittenLap = "x";
    private LapRecorder[] ghostSlots = new LapRecorder[3];
    private static int bestSlot;
    private static double bestTime;
    
    public static int getBestSlot() {
        return GhostTracker.bestSlot;
    }
    
    private final String[] lastLapNames = {"x", "x", "x"};
    
    private synchronized void updateGhostSlots() {
        for (int i = 1; i < 4; ++i) {
            final LapData4 lapData = toLapData(RaceData2.getAiData(i), RaceData2.getCarStatus(i));
            final SessionDump driverInfo = toDriverInfo(RaceData2.getAiData(i));
            if (this.ghostSlots[i - 1] == null) {
                this.ghostSlots[i - 1] = new LapRecorder(driverInfo);
            }
            try {
                if (this.ghostSlots[i - 1].getLast().getLapDistance() < TrackData3.getSectorDistance(1) && TrackData3.getSectorDistance(1) < lapData.getLapDistance()) {
                    this.ghostSlots[i - 1].setSector1Time(this.ghostSlots[i - 1].getLast().getLapTime());
                }
                if (this.ghostSlots[i - 1].getLast().getLapDistance() < TrackData3.getSectorDistance(2) && TrackData3.getSectorDistance(2) < lapData.getLapDistance()) {
                    this.ghostSlots[i - 1].setSector2Time(this.ghostSlots[i - 1].getLast().getLapTime() - this.ghostSlots[i - 1].getSector1Time());
                }
            }
            catch (Exception ex2) {}
            double speed = -20.0;
            if (this.ghostSlots[i - 1] != null && this.ghostSlots[i - 1].getLast() != null) {
                speed = this.ghostSlots[i - 1].getLast().getSpeed();
            }
            if (lapData.getSpeed() > 0.0) {
                this.ghostSlots[i - 1].addPacket(lapData, driverInfo);
                if (RaceData2.getBestLap(i) < GhostTracker.bestTime) {
                    GhostTracker.bestTime = RaceData2.getBestLap(i);
                    if (GhostTracker.bestSlot != i) {
                        GhostTracker.bestSlot = i;
                    }
                }
            }
            if (this.ghostSlots[i - 1].getLast() != null && speed > 0.01 && lapData.getSpeed() < 0.01 && RaceData2.getCarRank(SimFeed.getStintCount()) > 1) {
                if (!this.lastLapNames[i - 1].equalsIgnoreCase(RaceData2.getDriverName(i))) {
                    MessageLogPane.appendMessage("Wrote GHOST end of lap|" + i + "|" + RaceData2.getDriverName(i) + "|" + RaceData2.getBestLap(i), Color.YELLOWGREEN);
                    if (i == GhostTracker.bestSlot && !this.ghostActive) {
                        try {
                            this.playback = this.ghostSlots[i - 1].toTelemetry();
                            this.ghostActive = true;
                            GhostTracker.ghostPending = true;
                            if (GhostTracker.bestIndex >= 0) {
                                this.playback.getLatestLap().setSector1Time(RaceData2.getLapProgress(GhostTracker.bestIndex));
                                this.playback.getLatestLap().setSector2Time(RaceData2.getLapBest(GhostTracker.bestIndex));
                            }
                        }
                        catch (Exception ex3) {
                            RaceTelemetryHub.logException(ex3);
                            MessageLogPane.appendMessage("GHOST to base failed|" + this.ghostLapName + "|", Color.ORANGE);
                        }
                    }
                    this.ghostSlots[i - 1].car.setDistance(RaceData2.getBestLap(i));
                    this.ghostSlots[i - 1].exportLap(RaceData2.getDriverName(i).replaceAll("\u0000", ""));
                    this.lastLapNames[i - 1] = RaceData2.getDriverName(i);
                }
                else {
                    MessageLogPane.appendMessage("DID not write GHOST end of lap|" + i + "|" + RaceData2.getDriverName(i) + "|" + RaceData2.getBestLap(i), Color.YELLOWGREEN);
                }
            }
        }
    }
    
    private synchronized void updateRecording() {
        if (this.lapSamples.length != FeedParams.getFeedSampleCount()) {
            this.lapSamples = new LapData4[FeedParams.getFeedSampleCount()];
        }
        boolean tracked = false;
        for (int i = 0; i < FeedParams.getFeedSampleCount(); ++i) {
            final int rankByCar = RaceData2.getRankByCar(i);
            final int carNumber = RaceData2.getCarNumber(i);
            final int carRank = RaceData2.getCarRank(i);
            if ((carNumber == 101 || (carNumber > 0 && (carRank > 1 || Settings.getActiveProfile().isRecordAll())) || (carRank > 1 && Settings.getActiveProfile().isRecordRacing()) || (carRank > 1 && Settings.getActiveProfile().isF12022()))
                    && rankByCar != 100 && rankByCar != 101 && rankByCar != 102 && rankByCar != 200 && rankByCar != 201 && rankByCar != 202
                    && (RaceData2.isHuman(i) || carNumber == 101 || carRank == 2)) {
                if (0.1 < RaceData2.getAiMin(i)) {
                    RaceData2.getAiMin(i);
                }
                tracked = true;
            }
            if (tracked) {
                final LapData4 lapData = toLapData(RaceData2.getAiData(i), RaceData2.getCarStatus(i));
                final SessionDump driverInfo = toDriverInfo(RaceData2.getAiData(i));
                if (RaceData2.isHuman(i) && i > 2 && this.lapSamples[i] != null && Math.abs(this.lapSamples[i].getSpeed() - lapData.getSpeed()) > 1.0E-5) {
                    if (Settings.getActiveProfile().isF12022()) {
                        GhostTracker.bestIndex = SimFeed.getF12022Data().getRivalCarIndex();
                    }
                    else {
                        GhostTracker.bestIndex = i;
                    }
                }
                if (i == GhostTracker.bestIndex) {
                    if (lapData.getLapDistance() < 100.0 && lapData.getLapDistance() > 0.0 && !this.recording) {
                        this.ghostLapName = RaceData2.getDriverName(i);
                        this.recording = true;
                        this.playerGhost = new LapRecorder(driverInfo);
                    }
                    if (this.playerGhost != null) {
                        if (lapData.getSpeed() > 0.0) {
                            this.playerGhost.addPacket(lapData, driverInfo);
                        }
                        if (this.lapSamples[i] != null) {
                            if (this.lapSamples[i].getLapDistance() < TrackData3.getSectorDistance(1) && TrackData3.getSectorDistance(1) < lapData.getLapDistance()) {
                                this.playerGhost.setSector1Time(this.lapSamples[i].getLapTime());
                            }
                            if (this.lapSamples[i].getLapDistance() < TrackData3.getSectorDistance(2) && TrackData3.getSectorDistance(2) < lapData.getLapDistance()) {
                                this.playerGhost.setSector2Time(this.lapSamples[i].getLapTime() - this.playerGhost.getSector1Time());
                            }
                        }
                    }
                    if (this.playerGhost == null) {
                        return;
                    }
                    if (this.lapSamples[i] != null && ((this.playerGhost.getPacketCount() > 100 && lapData.getLapDistance() > RaceTelemetryHub.getSelectedTrack().getLength() * 0.95) || (this.lapSamples[i].getLapDistance() > RaceTelemetryHub.getSelectedTrack().getLength() * 0.98 && lapData.getLapDistance() < 0.001))) {
                        this.playerGhost.statistics = RaceData2.getCarSettings(i);
                        if (((this.lapSamples[i].getSpeed() > 10.0 && lapData.getSpeed() < 1.0E-7) || (this.lapSamples[i].getLapDistance() - lapData.getLapDistance() < 1.0E-7 && lapData.getLapDistance() < 1.0E-5) || lapData.getLapDistance() < 1.0E-7 || (this.lapSamples[i].getLapDistance() > 50.0 && lapData.getLapDistance() < 1.0E-5)) && this.recording) {
                            if (this.ghostLapName.equals(RaceData2.getDriverName(i))) {
                                if (!this.lastWrittenLap.equals(this.ghostLapName)) {
                                    MessageLogPane.appendMessage("Wrote GHOST end of lap|" + GhostTracker.bestIndex + "|" + this.ghostLapName + "|", Color.YELLOWGREEN);
                                    this.lastWrittenLap = this.ghostLapName;
                                    if (Settings.getActiveProfile().isF12022() && GhostTracker.bestIndex >= 0) {
                                        this.playerGhost.setSector1Time(RaceData2.getLapProgress(GhostTracker.bestIndex));
                                        this.playerGhost.setSector2Time(RaceData2.getLapBest(GhostTracker.bestIndex));
                                    }
                                    else if (GhostTracker.bestIndex >= 0) {
                                        this.playerGhost.setSector1Time(RaceData2.getLapProgress(GhostTracker.bestIndex));
                                        this.playerGhost.setSector2Time(RaceData2.getLapBest(GhostTracker.bestIndex));
                                    }
                                    if (Settings.getActiveProfile().isRecordAll()) {
                                        this.playerGhost.computeSplitTimes();
                                    }
                                    try {
                                        this.playback = this.playerGhost.toTelemetry();
                                        if (GhostTracker.bestIndex >= 0) {
                                            this.playback.getLatestLap().setSector1Time(RaceData2.getLapProgress(GhostTracker.bestIndex));
                                            this.playback.getLatestLap().setSector2Time(RaceData2.getLapBest(GhostTracker.bestIndex));
                                        }
                                    }
                                    catch (Exception ex2) {
                                        RaceTelemetryHub.logException(ex2);
                                        MessageLogPane.appendMessage("GHOST to base failed|" + this.ghostLapName + "|", Color.ORANGE);
                                    }
                                    this.playerGhost.exportLap(this.ghostLapName.replaceAll("\u0000", ""));
                                    this.ghostActive = true;
                                    GhostTracker.ghostPending = true;
                                    this.recording = false;
                                    this.lapSamples[i] = lapData;
                                }
                            }
                            else {
                                GhostTracker.ghostPending = true;
                            }
                            this.recording = false;
                        }
                    }
                }
                if (lapData.getSpeed() > 0.0) {
                    this.lapSamples[i] = lapData;
                }
            }
            tracked = false;
        }
    }
    
    public final void reset() {
        if (Settings.getF12021ListenPort() == GhostMode.FASTEST && GhostTracker.bestSet && GhostTracker.bestGhost != null) {
            GhostTracker.bestGhost.exportLap("");
        }
        this.ghosts.forEach((Consumer<LapRecorder>) b -> b.reset());
        GhostTracker.bestSet = false;
        this.ghosts.clear();
        final GhostTracker ghostTracker = this;
        GhostTracker.ghostPending = false;
        ghostTracker.ghostActive = false;
        ghostTracker.playback = null;
        this.ghostSlots = new LapRecorder[3];
        GhostTracker.bestSlot = 1;
        GhostTracker.bestTime = 1.0E7;
    }
    
    private static LapData4 toLapData(final CarTelemetry3 ai, final CarData cs) {
        final LapData4 lapData;
        (lapData = new LapData4()).setSpeed(cs.getBrakeTemp());
        lapData.setThrottle(cs.getThrottle());
        lapData.setBrake(cs.getBrake());
        lapData.setClutch(cs.getSteering());
        lapData.setGear(cs.getGear());
        lapData.setDrs(cs.getWarnings());
        lapData.setRevs(cs.getPenalties());
        lapData.setSteer(cs.getEngineTemp());
        lapData.setLapDistance(ai.getDistance());
        lapData.setLapTime(ai.getLapTime());
        lapData.setX(ai.getPosX());
        lapData.setY(ai.getPosY());
        lapData.setZ(ai.getPosZ());
        lapData.setWear(ai.getLapDistance());
        lapData.setCompound(ai.getPitStatus());
        lapData.setValidity(ai.isValid() ? Validity.VALID : Validity.INVALID);
        return lapData;
    }
    
    private static SessionDump toDriverInfo(final CarTelemetry3 ai) {
        return new SessionDump(ai.getDriverId(), ai.getCarNumber(), ai.getGridPosition(), ai.getValidityCode(), ai.getLap());
    }
    
    public static LapRecorder getBestGhost() {
        return GhostTracker.bestGhost;
    }
    
    public static boolean isGhostSelected() {
        return GhostTracker.bestSet;
    }
    
    static {
        GhostTracker.bestIndex = 0;
        GhostTracker.ghostPending = false;
        GhostTracker.bestSet = false;
        GhostTracker.bestSlot = 1;
        GhostTracker.bestTime = 1.0E7;
    }
}
