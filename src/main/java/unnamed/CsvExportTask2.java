package unnamed;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes the loader's lap as a v7 lap data CSV, the layout LapLoader.readFile reads back: header
 * line, car line, setup line, a label line, the header values line, a label line, then one row
 * per sample in TelemetryField2 (TelemetryField2) column order.
 */
final class CsvExportTask2 implements Runnable {

    private final LapLoader loader;
    private final Object lock;
    private boolean altFolder = false;
    /**
     * Set only by startFastestLapWriter, so it also selects the fastest lap file.
     */
    private boolean dataReady = false;

    CsvExportTask2(final LapLoader loader, final Object lock) {
        this.loader = loader;
        this.lock = lock;
    }

    final void setAltFolder() {
        altFolder = true;
    }

    final void markDataReady() {
        dataReady = true;
    }

    @Override
    public final void run() {
        synchronized (lock) {
            final Lap lap = loader.getStore();
            final CarTelemetry last = lap.getLatestLap();
            if (last == null) {
                return;
            }
            final String filename = dataReady ? loader.getOutputFilePath() : lap.exportSetString(altFolder);
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(filename))) {
                writer.write("\"" + Settings.getActiveProfile().name().substring(5) + " " + RaceTelemetryHub.getCurrentSession().getShortName()
                        + "\",\"" + RaceTelemetryHub.getSelectedTrack().getName() + "\"," + (float) lap.getLapEndTime() + ","
                        + last.getLap() + "," + last.getEvent() + ",\"v7\"\n");
                // Lap.getTyreName is the DiRT Rally 2.0 car table; the other games name the car as the file name does.
                writer.write("\"car\",\"" + (Settings.getActiveProfile().isDr2() ? lap.getTyreName() : SimFeed.getCarNameByIndex(last.getTeam())) + "\"\n");
                final TelemetryRecord2 s = loader.observer;
                writer.write(s.getSpeed() + "," + s.getRpm() + "," + s.getTyrePressure() + "," + s.getVerticalG() + "," + s.getThrottle() + ","
                        + s.getSteering() + "," + s.getBoost() + "," + s.getTyreWear() + "," + s.getWaterTemp() + "," + s.getLongG() + ","
                        + s.getDrag() + "," + s.getBrake() + "," + s.getOilTemp() + "," + s.getLateralG() + "," + s.getDistance() + ","
                        + s.getHeat() + "," + s.getValue(Wheel.FRONT_LEFT) + "," + s.getValue(Wheel.FRONT_RIGHT) + ","
                        + s.getValue(Wheel.REAR_LEFT) + "," + s.getValue(Wheel.REAR_RIGHT) + "," + s.getDownforce() + "," + s.getFuel() + "\n");
                writer.write("TrackID, Tracklen, EventID, TeamID, WeatherID, TyreID, Lap, LapsInRace, Fuel at Start, MaxGears, MaxRevs, MinRevs, Valid, MaxSpeed, MinSpeed, TyrePressure, AirTemp\n");
                // Fields 0, 2 to 7 and 9 are read back with Integer.parseInt.
                writer.write(last.getTrackId() + "," + (float) last.getTrackLength() + "," + last.getEvent() + "," + last.getTeam() + ","
                        + last.getWeather() + "," + last.getTyreCompound() + "," + last.getLap() + "," + last.getTotalLaps() + ","
                        + lap.getLap(1).getFuelRemaining() + "," + last.getMaxGears() + "," + last.getMaxRevs() + "," + last.getMinRevs() + ","
                        + last.isLapValid() + "," + (float) lap.getChart().getMaxSpeed() + "," + (float) lap.getChart().getMinSpeed() + ","
                        + lap.getTyrePressure() + "," + lap.getAirTemp() + "\n");
                final StringBuilder row = new StringBuilder();
                for (TelemetryField2 field : TelemetryField2.values()) {
                    row.append(row.length() == 0 ? "" : ",").append(field.getLabel());
                }
                writer.write(row + "\n");
                // Float.toString reads back to the same float, so the samples load unchanged.
                for (int i = 1; i <= lap.lapCount(); i++) {
                    final float[] values = lap.getLap(i).toCompactValues();
                    row.setLength(0);
                    for (int c = 0; c < values.length; c++) {
                        row.append(c == 0 ? "" : ",").append(values[c]);
                    }
                    writer.write(row + "\n");
                }
            } catch (IOException e) {
                RaceTelemetryHub.logException(e);
            }
            if (!dataReady && !altFolder) {
                // A live lap goes into carStats.db with the session's track, event and player car under its file's
                // name (so the bulk scan skips the file), and to the laptime database when submitLaps is on.
                final LapRecord2 record = new LapRecord2(lap);
                record.setFileName(new java.io.File(filename).getName());
                RaceTelemetryHub.queueLapRecord(record, SimFeed.getCarNameForFeed(last.getTeam(), record.getSession()), last.getTeam());
            }
        }
    }
}
