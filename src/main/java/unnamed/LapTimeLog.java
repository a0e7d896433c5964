package unnamed;

import java.time.LocalTime;
import java.util.ArrayList;

public final class LapTimeLog {
    private final ArrayList laps = new ArrayList();
    private final StringBuilder builder = new StringBuilder();
    private double totalTime = 0.0D;
    private double averageTime = 0.0D;
    private int timedLapCount = 0;
    private int position = 0;
    private int pitCount = 0;
    private boolean usedPitLane=false;

    public LapTimeLog() {
    }

    public LapTimeLog(int position) {
        this.position = position;
    }

    public final boolean addLap(CarTelemetry3 telemetry) {

        if (!this.laps.isEmpty() && telemetry.getDriverId() != this.position) {
            if (RaceTelemetryHub.isDebugMode()) {
                System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": bad ids");
            }
            return false;
        } else if (this.laps.isEmpty() && telemetry.getPosition() > 0) {

            if (telemetry.getLap() > 0 && telemetry.getSpeed() > FeedParams.epsilon) {
                this.addTime(telemetry.getSpeed());
            }
            if (telemetry.getPitStatus() != PitStatus.RACING){
                usedPitLane = true;

            }
            this.position = telemetry.getDriverId();
            CarTelemetry3 lap = new CarTelemetry3(telemetry.toBytes());
            if (lap.getPitStatus() != PitStatus.RACING && lap.getLap() > 1) {
                ++this.pitCount;
            }

            return this.laps.add(lap);
        } else if (!this.laps.isEmpty() && (
                (Settings.getActiveProfile().requiresIncreasingLap() && this.getLastLap().getLap() < telemetry.getLap())
                        || (!Settings.getActiveProfile().requiresIncreasingLap() && this.getLastLap().getLap() != telemetry.getLap()))
                && telemetry.getDriverId() == this.position) {
            if (telemetry.getSpeed() > FeedParams.epsilon) {
                CarTelemetry3 newLap;
                (newLap = new CarTelemetry3(telemetry.toBytes())).updateGap(RaceData2.getSectorBest(RaceData2.getDriverPosition(this.position)));
                newLap.updateGapAhead(RaceData2.getSectorBestRecorded(RaceData2.getDriverPosition(this.position)));

                if (Settings.getActiveProfile().isAcc()) {
                    if (Math.abs(this.getLastLap().getSpeed() - newLap.getSpeed()) < 1.0E-7D) {
                        return false;
                    }

                    if (newLap.getLap() > 0) {
                        this.addTime(newLap.getSpeed());
                    }

                    if (newLap.getPitStatus() != PitStatus.RACING && newLap.getLap() > 1) {
                        ++this.pitCount;
                    }

                    return this.laps.add(newLap);
                } else {
                    if (newLap.getLap() > 0) {
                        this.addTime(newLap.getSpeed());
                    }

                    if (newLap.getPitStatus() != PitStatus.RACING && newLap.getLap() > 1) {
                        ++this.pitCount;
                    }

                    return this.laps.add(newLap);
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private void addTime(double time) {
        if (this.laps.size() > 0) {
            this.totalTime += time;
            if (time > FeedParams.epsilon) {
                ++this.timedLapCount;
                this.averageTime = this.totalTime / (double)this.timedLapCount;
            }

        }
    }

    public final CarTelemetry3 getLap(int index) {

        return index < this.laps.size() ? (CarTelemetry3)this.laps.get(index) : null;
    }

    public final double getLastTime() {
        try {
            return this.getLastLap().getSector1Time();
        } catch (Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
            }

            return 0.0D;
        }
    }

    public final int getPitStops() {
        return this.pitCount;
    }

    public final double[] getLapTimes() {
        double [] output = new double[this.laps.size()];
        for (int i = 0; i< this.laps.size(); i++){
            output[i] = ((CarTelemetry3)this.laps.get(i)).getSpeed();
        }
        return  output;
    }
    public final int[] getLapNumbers() {
        int [] output = new int[this.laps.size()];
        for (int i = 0; i< this.laps.size(); i++){
            output[i] = (((CarTelemetry3)this.laps.get(i)).getPosition()>0)? ((CarTelemetry3)this.laps.get(i)).getPosition(): i+1;
        }
        return  output;
    }
    public final int[] getLapPositions() {
        int [] output = new int[this.laps.size()];
        for (int i = 0; i< this.laps.size(); i++){
            output[i] = ((CarTelemetry3)this.laps.get(i)).getFinalPosition();
        }
        return  output;
    }

    public final int[] getTyreStints() {
        int [] output = new int[this.laps.size()];
        for (int i = 0; i< this.laps.size(); i++){
            output[i] = ((CarTelemetry3)this.laps.get(i)).getGridPosition();
        }
        return  output;
    }
    public final int getLapCount() {
        return this.laps.size();
    }

    public final int getPosition() {
        return this.position;
    }

    public final double[] getTimeValues() {
        double[] values = new double[this.laps.size()];

        for(int i = 0; i < this.laps.size(); ++i) {
            values[i] = ((CarTelemetry3)this.laps.get(i)).getSpeed();
        }

        return values;
    }

    public final ArrayList getLaps() {
        return this.laps;
    }

    // The names the race views (RacePane, RaceHistoryChart) read these under.
    public final CarTelemetry3 getLapAt(int index) { return getLap(index); }
    public final int getLapsCount() { return getLapCount(); }
    public final int getCount() { return getPitStops(); } // Race timing's PtS column: the pit stops
    public final double getBestLapSeconds() { return getLastTime(); }
    public final int[] getPositions() { return getLapNumbers(); } // Track position chart: each lap's race position (getLapPositions holds the tyre)
    public final ArrayList getStints() { return getLaps(); }
    public final double[] getLapTimeSeries() { return getLapTimes(); }
    public final CarTelemetry3 getEntry(int index) { return getLap(index); }

    private CarTelemetry3 getLastLap() {
        return (CarTelemetry3)this.laps.get(this.laps.size() - 1);
    }

    public final String toString() {
        this.builder.setLength(0);
        int index = 0;
        this.position = this.laps.isEmpty() ? this.position : this.getLap(0).getDriverId();
        DriverProfile driverInfo = RaceData2.getDriverInfo(this.position);
        try {
            if (RaceData2.getDisplayNameFor(this.getLap(0).getDriverId()).equalsIgnoreCase("---")){
                this.builder.append("PLR");
            }else{
                try{
                    int carIndex;

                    if (Settings.getActiveProfile().isAcc()) {
                        carIndex = SimFeed.getAccData().getCarSlot(this.getLap(0).getDriverId());
                    } else {
                        carIndex = index;
                    }
                    this.builder.append("[").append(this.getLap(0).getDriverId()).append(",");
                    // a negative index means the car is no longer in the session
                    if (carIndex < 0) {
                        if (RaceData2.hasDriver(this.position)) {
                            if (this.getLap(index).getDriverId() == SimFeed.getPitStopCount()) {
                                this.builder.append("\"").append(Settings.getStatusText().toUpperCase()).append("\",");
                            } else {
                                this.builder.append("\"").append(TextFormat.sanitize(driverInfo.getTeam()).toUpperCase()).append("\",");
                            }

                            this.builder.append(driverInfo.getBestTime()).append(",");
                            if (!RaceTelemetryHub.getSelectedTrack().getName().contains("ffline")) {
                                this.builder.append("\"RAGE QUITTER:").append(TextFormat.sanitize(driverInfo.getDriverName())).append("\",");
                            } else {
                                this.builder.append("\"").append(TextFormat.sanitize(driverInfo.getDriverName())).append("\",");
                            }

                            this.builder.append(driverInfo.getRank()).append(",");
                            this.builder.append("\"").append(TextFormat.sanitize(driverInfo.getNationality())).append("\",");
                            this.builder.append(driverInfo.getPoints()).append(",");
                            this.builder.append("\"").append(driverInfo.getShortCode().replaceAll("\u0000", "")).append("\",");
                        } else {
                            this.builder.append("\" ? \",");
                            this.builder.append(-1).append(",");
                            this.builder.append("\"RAGE QUITTED\",");
                            this.builder.append(-1).append(",");
                            this.builder.append("\"PRACTICE BIKE\",");
                            this.builder.append(-1).append(",");
                            this.builder.append("\"?\",");
                        }
                    } else if (RaceData2.hasDriver(this.position)) {
                        if (this.getLap(index).getDriverId() == SimFeed.getPitStopCount()) {
                            this.builder.append("\"").append(Settings.getStatusText().toUpperCase()).append("\",");
                        } else {
                            this.builder.append("\"").append(TextFormat.sanitize(driverInfo.getTeam()).toUpperCase()).append("\",");
                        }

                        this.builder.append(driverInfo.getBestTime()).append(",");
                        // Quotes and null characters are dropped so the quoted fields stay intact.
                        this.builder.append("\"").append(String.valueOf(driverInfo.getDriverName()).replaceAll("[\"\u0000]", "")).append("\",");
                        this.builder.append(driverInfo.getRank()).append(",");
                        this.builder.append("\"").append(String.valueOf(driverInfo.getNationality()).replaceAll("[\"\u0000]", "")).append("\",");
                        this.builder.append(driverInfo.getPoints()).append(",");
                        this.builder.append("\"").append(String.valueOf(driverInfo.getShortCode()).replaceAll("[\"\u0000]", "")).append("\",");


                    } else {
                        this.builder.append("\"D").append(this.position).append("\",");
                        this.builder.append(this.position).append(",");
                        this.builder.append("\"Player ").append(this.position).append("\",");
                        this.builder.append(-1).append(",");
                        this.builder.append("\"???\",");
                        this.builder.append(-1).append(",");
                        this.builder.append("\"?\",");
                    }
                    this.builder.append(",\" \"");

                    this.builder.append(",\" \"");
                    this.builder.append("]");
                }catch(Exception e){
                    e.printStackTrace(System.out);
                    this.builder.append(RaceData2.getDisplayNameFor(RaceData2.getRankByCar(index)));
                }
            }
        }catch(NullPointerException npe){
            this.builder.append(Settings.getStatusText());
        }


        int i;
        for(i = 0; i < this.laps.size(); ++i) {
            try{
                    if (-1 <= getLap(i).getLap()) {
                        builder.append("[").append(getLap(i).getLap()).append(",").append(getLap(i).getPosition()).append(",").append(getLap(i).getLapTime()).append(",").append(getLap(i).getGridPosition()).append(",\"").append(SimFeed.getShortName(getLap(i).getGridPosition())).append("\",").append(getLap(i).getPitStatus().getId()).append(",").append(getLap(i).getSpeed()).append(",").append(getLap(i).getLapsCompleted()).append(",0.0,0.0");

                        this.builder.append("]");
                    }
            }catch(NullPointerException npe){
            }
        }

        return this.builder.toString();
    }
}
