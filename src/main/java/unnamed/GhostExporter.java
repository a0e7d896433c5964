/*
 * Writes one recorded lap from a LapRecorder to a CSV file in the opponent-lap directory. The file
 * holds a car summary line, a row of 22 setup values, and a row of track, session and weather
 * data. After these comes one line per kept telemetry sample. Laps under 500 samples are not
 * written. Distances may be rescaled to the selected track's length. Writing stops at the first
 * kept sample near the finish after sample 600.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class GhostExporter
{
    private LapRecorder ghost;
    
    public GhostExporter(final LapRecorder ghost) {
        this.ghost = ghost;
    }
    
    /**
     * fileName is appended to the directory string as is. An empty driverName falls back to the
     * name RaceData2 gives for the car's id.
     */
    public final void export(final String fileName, final String driverName) {
        if (this.ghost.size() < 500) {
            return;
        }
        if (Settings.getActiveProfile().isExportEnabled()) {
            this.ghost.size();
        }
        final File file;
        if (!(file = new File(RaceTelemetryHub.getOpponentLapDir())).exists()) {
            file.mkdirs();
        }
        double scale = 1.0;
        final double lapDistance = this.ghost.getLast().getLapDistance();
        // The scale is recomputed only under the record-all profile, and only when the last
        // distance is more than 0.5% off the track length. The new scale is track length over that
        // distance. A ratio above 1.3 or below 0.5 goes back to 1.0. On a 5000 m track, 4800
        // differs by 200 > 25 and keeps about 1.042. A last distance of 3000 gives about 1.667 and
        // resets.
        if (Settings.getActiveProfile().isRecordAll() && Math.max(lapDistance, RaceTelemetryHub.getSelectedTrack().getLength()) - Math.min(lapDistance, RaceTelemetryHub.getSelectedTrack().getLength()) > RaceTelemetryHub.getSelectedTrack().getLength() * 0.005 && lapDistance > 1.0E-4 && ((scale = RaceTelemetryHub.getSelectedTrack().getLength() / lapDistance) > 1.3 || scale < 0.5)) {
            scale = 1.0;
        }
        final double appliedScale = scale;
        BufferedWriter bufferedWriter = null;
        try {
            (bufferedWriter = new BufferedWriter(new FileWriter(RaceTelemetryHub.getOpponentLapDir() + fileName))).write("Opponent,2," + Settings.getActiveProfile().getDisplayName() + " Opponent data," + TextFormat.formatTimeMillisDouble(this.ghost.car.getTime()) + "," + TextFormat.formatTimeMillisDouble(this.ghost.car.getSpeed()) + "," + TextFormat.formatTimeMillisDouble(this.ghost.car.getDistance()) + "," + this.ghost.car.getLapNumber() + "," + this.ghost.car.getPosition() + "," + (!driverName.equalsIgnoreCase("") ? driverName : RaceData2.getDriverNameSafe(this.ghost.car.getId())) + "\n");
            bufferedWriter.write("FWing,RWing,OnThrottle,OffThrottle,FrontCamber,RearCamber,FrontToe,RearToe,FrontSusp,RearSusp,FrontAntiRoll,RearAntiRoll,FrontSuspH,RearSuspH,BrakePressure,BrakeBias,FrontLeftTyrePressure,FrontRightTyrePressure,RearLeftTyrePressure,RearRightTyrePressure,Ballast,FuelLoad\n");
            // Each of the 22 setup values is narrowed to float and joined with commas into one
            // row.
            final TelemetryRecord2 statistics;
            final float[] array;
            (array = new float[22])[0] = (float)(statistics = this.ghost.statistics).getSpeed();
            array[1] = (float)statistics.getRpm();
            array[2] = (float)statistics.getTyrePressure();
            array[3] = (float)statistics.getVerticalG();
            array[4] = (float)statistics.getThrottle();
            array[5] = (float)statistics.getSteering();
            array[6] = (float)statistics.getBoost();
            array[7] = (float)statistics.getTyreWear();
            array[8] = (float)statistics.getWaterTemp();
            array[9] = (float)statistics.getLongG();
            array[10] = (float)statistics.getDrag();
            array[11] = (float)statistics.getOilTemp();
            array[12] = (float)statistics.getHeat();
            array[13] = (float)statistics.getLateralG();
            array[14] = (float)statistics.getBrake();
            array[15] = (float)statistics.getFuel();
            array[16] = (float)statistics.getValue(Wheel.FRONT_LEFT);
            array[17] = (float)statistics.getValue(Wheel.FRONT_RIGHT);
            array[18] = (float)statistics.getValue(Wheel.REAR_LEFT);
            array[19] = (float)statistics.getValue(Wheel.REAR_RIGHT);
            array[20] = (float)statistics.getDownforce();
            array[21] = (float)statistics.getDrag();
            bufferedWriter.write(TextFormat.joinFloatsComma(array) + "\n");
            bufferedWriter.write("TrackID, Tracklen, EventID, TeamID, WeatherID, TyreID, Lap, LapsInRace, Fuel at Start, MaxGears, MaxRevs, Valid, Online, RoadTemp, AmbientTemp, Windspeed, WindDirection\n");
            final SessionDump car = this.ghost.car;
            // The four columns after Lap are written as fixed zeros.
            bufferedWriter.write(RaceTelemetryHub.getSelectedTrack().getName() + "," + (float)RaceTelemetryHub.getSelectedTrack().getLength() + "," + RaceTelemetryHub.getCurrentSession().getCategoryCode() + "," + car.getType() + "," + RaceTelemetryHub.getCurrentWeather().getCode() + "," + car.getLength() + "," + car.getCount() + ",0, 0.0, 0, 0, " + car.getFlags() + "," + SimFeed.isOnlineSession() + "," + (float)SimFeed.getSpeedLimit() + "," + (float)SimFeed.getMinSpeedLimit() + "," + (float)SimFeed.getBrakeTempLimit() + "," + (float)SimFeed.getTyreTempLimit() + "\n");
            String csv = "laptime,lapdistance,speed,throttle,brake,steer, clutch,gear,drs,revs,x,y,z";
            bufferedWriter.write(csv + "\n");
            // Previous sample's lap time and distance; they start at -1, so the first sample never
            // counts as a repeat. They are updated from every sample, kept or not.
            double lapTime = -1.0;
            double lapDistance2 = -1.0;
            // Starts at index 1, so the recorder's first packet is never written.
            for (int i = 1; i < this.ghost.size(); ++i) {
                boolean keep = true;
                // A sample is dropped under an AMS2 or PC2 profile when its lap time is below
                // 1e-5. It is also dropped when its lap time or distance repeats the previous
                // sample's within 1e-8.
                if (Settings.getActiveProfile().isAms2OrPc2() && this.ghost.getPacket(i).getLapTime() < 1.0E-5) {
                    keep = false;
                }
                if (Math.abs(this.ghost.getPacket(i).getLapTime() - lapTime) < 1.0E-8) {
                    keep = false;
                }
                if (Math.abs(this.ghost.getPacket(i).getLapDistance() - lapDistance2) < 1.0E-8) {
                    keep = false;
                }
                if (keep) {
                    if (i > 0) {
                        csv = this.ghost.getPacket(i).toCsv(appliedScale);
                    }
                    // Among the first 400 samples, one within 5 m of the track length is not
                    // written. On a 5000 m track, distance 4997 at index 10 is skipped, while from
                    // index 400 on every kept sample is written.
                    if (i >= 400 || this.ghost.getPacket(i).getLapDistance() < RaceTelemetryHub.getSelectedTrack().getLength() - 5.0) {
                        bufferedWriter.write(csv + "\n");
                    }
                }
                final double lapDistance3 = this.ghost.getPacket(i).getLapDistance();
                // A kept sample past track length minus 5 m after index 600 ends the file. The
                // finally block still runs on this return.
                if (keep && lapDistance3 > RaceTelemetryHub.getSelectedTrack().getLength() - 5.0 && i > 600) {
                    bufferedWriter.close();
                    return;
                }
                lapTime = this.ghost.getPacket(i).getLapTime();
                lapDistance2 = this.ghost.getPacket(i).getLapDistance();
            }
            bufferedWriter.close();
        }
        catch (IOException ex) {
            if (RaceTelemetryHub.isDebugMode()) {
                ex.printStackTrace(System.out);
            }
        }
        finally {
            // Closing an already closed BufferedWriter has no effect, so this close also follows a
            // normal finish.
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                }
                catch (IOException ex) {
                    if (RaceTelemetryHub.isDebugMode()) {
                        ex.printStackTrace(System.out);
                    }
                }
            }
        }
        // Reached when the loop runs out or an IOException is caught.
        this.ghost = null;
    }
}
