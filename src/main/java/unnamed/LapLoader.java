/*
 * Reads a recorded lap file line by line into a Lap. The format named in the first line decides
 * how many preamble lines are consumed and which parser handles each later row. readFile sets the
 * shared formatVersion field, partly through parseHeaderLine, then loads setup and header values
 * into the Lap. Each row is parsed into a float array indexed by field ids and added to the Lap,
 * and the Lap's totals are then copied to its chart. Separately, the loader starts CsvExportTask2
 * writers on new threads and builds the output path for fastest-lap files.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalTime;
import java.util.GregorianCalendar;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class LapLoader {

    /**
     * Separator shared by every loader; readFile and parseHeaderLine both split on it.
     * String.split drops trailing empty strings, so a line ending in ",," yields fewer parts than
     * its commas suggest, which matters to every column-count check below.
     */
    private static String separator = ",";

    private SensorValue[] slots;

    /**
     * Number pattern with up to five fraction digits; getOutputFilePath changes its symbols,
     * grouping and fraction digits each time it runs.
     */
    private final DecimalFormat numberFormat;
    
    /**
     * The Lap that receives every parsed row, the setup line and header data. It is
     * package-private, so code in the same package can read or swap it between calls.
     */
    Lap lap;

    /**
     * Most recent parsed row. readFile resets it to 479 zeros at the start of each call. When a v4
     * to v7 parse throws, it keeps the earlier array, and that array is stored again.
     */
    private float[] lastValues;

    /**
     * Decimal symbols given to numberFormat; getOutputFilePath replaces this object with a fresh
     * one that uses '.' as the separator.
     */
    private DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();

    private String zeroText = "0.0";

    private final Class[] emptyClasses = new Class[0];

    private final StringBuilder builder = new StringBuilder();

    /**
     * Row format for the file being read. readFile and parseHeaderLine set it from the first line.
     * "op1", "v3" and "v4" to "v7" each pick their own parser, and any other value, "v1" and "v2"
     * included, goes to parseFlatRecord.
     */
    String formatVersion = "v7";

    /**
     * Opponent slot from the second field of an "Opponent" first line: "1" keeps "1", and any
     * other text gives "2". With "2", readFile consumes two more preamble lines.
     */
    private String opponentSlot = "1";

    /**
     * Builds a loader with its own new Lap, so nothing is shared with the caller until getStore
     * hands the Lap out.
     */
    public LapLoader() {
        numberFormat = new DecimalFormat("######.#####");
        this.slots = new SensorValue[479];
        this.lap = new Lap();
        
    }

    /**
     * Builds a loader that reads into the given Lap, so rows from readFile build up in the
     * caller's object. slots is not allocated on this path.
     */
    public LapLoader(Lap lap) {
        this.numberFormat = new DecimalFormat("######.#####");
        this.lap = lap;
    }
    
    /**
     * Set on the first pass through parseFlatRecord in test mode, so the column count is printed
     * at most once per loader.
     */
    private boolean debugLogged = false;

    /**
     * Parses a v2 row into a 479-slot array indexed by TelemetryParam ids. Columns are read
     * strictly in order with a running index, so adding or removing one read shifts every later
     * field. The column count picks the variant: 51 or fewer swaps the position order and stops
     * after suspension velocity, exactly 84 adds CanUseDRS, and more than 77 adds attitude and
     * suspension acceleration. A line over 51 columns needs at least 76 to reach the lap-invalid
     * flag.
     */
    private synchronized float[] parseFlatRecord(String[] parts) {

        float[] values = new float[479];
        int index = 0;
        int length = parts.length;
        // An over-long line is not parsed at all; a 480-column line comes back as 479 zeros, and
        // readFile still stores it.
        if (length > 479) {
            return values;
        }
        // The column count is printed only when both test and debug modes are on. debugLogged is
        // set in test mode either way, so turning on debug later prints nothing.
        if (RaceTelemetryHub.isTestMode() && !debugLogged) {
            if (RaceTelemetryHub.isDebugMode()) {
                System.out.println("\n--------------------\n" + this.getClass().getSimpleName() + ": " + length + "\n--------------------\n");
            }
            debugLogged = true;
        }

        values[TelemetryParam.Time.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.LapDistance.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.Distance.getParamId()] = Float.parseFloat(parts[index++]);
        // Speed is multiplied by 3.6, so a stored 10 becomes 36. The four wheel speeds below use
        // the same factor.
        values[TelemetryParam.Speed.getParamId()] = Float.parseFloat(parts[index++]) * 3.6f;
        values[TelemetryParam.GForceLongitudinal.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.GForceLatitudinal.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.EngineRevs.getParamId()] = Float.parseFloat(parts[index++]);
        // Throttle and brake are divided by 100, so 75 becomes 0.75.
        values[TelemetryParam.Throttle.getParamId()] = Float.parseFloat(parts[index++]) / 100.0f;
        values[TelemetryParam.Brake.getParamId()] = Float.parseFloat(parts[index++]) / 100.0f;
        // Steering is multiplied by -100, which also flips its sign: 0.25 becomes -25.
        values[TelemetryParam.Steer.getParamId()] = Float.parseFloat(parts[index++]) * -100.0f;
        // Gear is shifted down by one: a stored 3 becomes 2.
        values[TelemetryParam.Gear.getParamId()] = Float.parseFloat(parts[index++]) - 1;
        values[TelemetryParam.Clutch.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.SuspensionPositionRearLeft.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.SuspensionPositionRearRight.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.SuspensionPositionFrontLeft.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.SuspensionPositionFrontRight.getParamId()] = Float.parseFloat(parts[index++]);

        values[TelemetryParam.WheelSpeedRearLeft.getParamId()] = Float.parseFloat(parts[index++]) * 3.6f;
        values[TelemetryParam.WheelSpeedRearRight.getParamId()] = Float.parseFloat(parts[index++]) * 3.6f;
        values[TelemetryParam.WheelSpeedFrontLeft.getParamId()] = Float.parseFloat(parts[index++]) * 3.6f;
        values[TelemetryParam.WheelSpeedFrontRight.getParamId()] = Float.parseFloat(parts[index++]) * 3.6f;

        // shorter lines store the position as Z, X, Y
        if (parts.length <= 51) {
            values[TelemetryParam.Z.getParamId()] = Float.parseFloat(parts[index++]);
            values[TelemetryParam.X.getParamId()] = Float.parseFloat(parts[index++]);
            values[TelemetryParam.Y.getParamId()] = Float.parseFloat(parts[index++]);
        } else {
            // Lines of 52 columns or more use X, Y, Z order. Both branches read exactly three
            // columns, so the index reaches 23 either way and the velocities stay aligned.
            values[TelemetryParam.X.getParamId()] = Float.parseFloat(parts[index++]);
            values[TelemetryParam.Y.getParamId()] = Float.parseFloat(parts[index++]);
            values[TelemetryParam.Z.getParamId()] = Float.parseFloat(parts[index++]);
        }

        values[TelemetryParam.XV.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.YV.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.ZV.getParamId()] = Float.parseFloat(parts[index++]);
        
        // The eight columns after the velocities are skipped unread. The index must still pass
        // them, so race position is read at index 34.
        index++;
        index++;
        index++;
        index++;

        index++;
        index++;
        index++;
        index++;

        values[TelemetryParam.RacePosition.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.KERSLevel.getParamId()] = Float.parseFloat(parts[index++]);
        // Only a line of exactly 84 columns carries CanUseDRS. It shifts every later column by
        // one, so the last suspension acceleration sits at index 83 instead of 82.
        if (parts.length == 84) {
            values[TelemetryParam.CanUseDRS.getParamId()] = Float.parseFloat(parts[index++]);
        }
        // DRS status is divided by 10, so 10 becomes 1.
        values[TelemetryParam.DRSStatus.getParamId()] = Float.parseFloat(parts[index++]) / 10.0f;
        values[TelemetryParam.FuelRemaining.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.FuelAtStart.getParamId()] = Float.parseFloat(parts[index++]);
        // One column between fuel at start and the sector number is skipped.
        index++;
        values[TelemetryParam.Sector.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.TimeSector1.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.TimeSector2.getParamId()] = Float.parseFloat(parts[index++]);
        
        values[TelemetryParam.BrakeTemperatureRearLeft.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.BrakeTemperatureRearRight.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.BrakeTemperatureFrontLeft.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.BrakeTemperatureFrontRight.getParamId()] = Float.parseFloat(parts[index++]);

        values[TelemetryParam.SuspensionVelocityRearLeft.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.SuspensionVelocityRearRight.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.SuspensionVelocityFrontLeft.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.SuspensionVelocityFrontRight.getParamId()] = Float.parseFloat(parts[index++]);

        // shorter lines end here
        if (index >= parts.length) {
            // A 51-column line reaches exactly index 51 after the suspension velocities and
            // returns here, leaving the tyre, damage, attitude and acceleration slots at zero.
            return values;
        }

        values[TelemetryParam.TyrePressureRearLeft.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.TyrePressureRearRight.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.TyrePressureFrontLeft.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.TyrePressureFrontRight.getParamId()] = Float.parseFloat(parts[index++]);
        
        values[TelemetryParam.TyreTemperatureRearLeft.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.TyreTemperatureRearRight.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.TyreTemperatureFrontLeft.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.TyreTemperatureFrontRight.getParamId()] = Float.parseFloat(parts[index++]);
        
        values[TelemetryParam.TyreWearRearLeft.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.TyreWearRearRight.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.TyreWearFrontLeft.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.TyreWearFrontRight.getParamId()] = Float.parseFloat(parts[index++]);
        
        values[TelemetryParam.TyreDamageRearLeft.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.TyreDamageRearRight.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.TyreDamageFrontLeft.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.TyreDamageFrontRight.getParamId()] = Float.parseFloat(parts[index++]);
        
        values[TelemetryParam.FrontLeftWingDamage.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.FrontRightWingDamage.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.RearWingDamage.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.EngineDamage.getParamId()] = Float.parseFloat(parts[index++]);
        values[TelemetryParam.GearBoxDamage.getParamId()] = Float.parseFloat(parts[index++]);
        
        values[TelemetryParam.EngineTemperature.getParamId()] = Float.parseFloat(parts[index++]);
        
        values[TelemetryParam.TyreCompound.getParamId()] = Float.parseFloat(parts[index++]);
        
        values[TelemetryParam.FuelMix.getParamId()] = Float.parseFloat(parts[index++]);
        
        values[TelemetryParam.CurrentLapInvalid.getParamId()] = Float.parseFloat(parts[index++]);
        
        // More than 77 columns adds seven values ending at index 82, so 83 columns are needed, or
        // 84 with CanUseDRS. The last read does not advance the index because nothing follows it.
        if (parts.length > 77) {
            values[TelemetryParam.Yaw.getParamId()] = Float.parseFloat(parts[index++]);
            values[TelemetryParam.Roll.getParamId()] = Float.parseFloat(parts[index++]);
            values[TelemetryParam.Pitch.getParamId()] = Float.parseFloat(parts[index++]);

            values[TelemetryParam.SuspensionAccelerationRearLeft.getParamId()] = Float.parseFloat(parts[index++]);
            values[TelemetryParam.SuspensionAccelerationRearRight.getParamId()] = Float.parseFloat(parts[index++]);
            values[TelemetryParam.SuspensionAccelerationFrontLeft.getParamId()] = Float.parseFloat(parts[index++]);
            values[TelemetryParam.SuspensionAccelerationFrontRight.getParamId()] = Float.parseFloat(parts[index]);
        } else {
            // Lines of 77 columns or fewer get explicit zeros for attitude and suspension
            // acceleration, the same as the array's default.
            values[TelemetryParam.Yaw.getParamId()] = 0f;
            values[TelemetryParam.Roll.getParamId()] = 0f;
            values[TelemetryParam.Pitch.getParamId()] = 0f;

            values[TelemetryParam.SuspensionAccelerationRearLeft.getParamId()] = 0f;
            values[TelemetryParam.SuspensionAccelerationRearRight.getParamId()] = 0f;
            values[TelemetryParam.SuspensionAccelerationFrontLeft.getParamId()] = 0f;
            values[TelemetryParam.SuspensionAccelerationFrontRight.getParamId()] = 0f;
        }

        return values;
    }

    /**
     * Parses a v3 row into an 89-slot array indexed by TelemetryField ids, using the column
     * positions from TelemetryField2. Every TelemetryField id used here must be below 89. Session
     * values come from header: 0 track id, 2 event, 3 team, 4 weather, 5 tyre compound, 6 lap, 7 total
     * laps, 9 max gears, 10 and 11 the fuel and rev fields. Unlike parseTelemetryLine, track
     * length and last lap time are 0 and no track lookup is done.
     */
    private synchronized float[] parseLapSummary(String[] parts, float[] header) {
        float[] result = new float[89];
        // No column-count check is made here. A row shorter than the highest TelemetryField2 index
        // throws ArrayIndexOutOfBoundsException. readFile's v3 branch does not catch it, so it
        // leaves readFile after the reader is closed.
        result[TelemetryField.fLapTime.getId()] = Float.parseFloat(parts[TelemetryField2.fLapTime.getIndex()]);
        result[TelemetryField.fSector1Time.getId()] = Float.parseFloat(parts[TelemetryField2.fSector1Time.getIndex()]);
        result[TelemetryField.fSector2Time.getId()] = Float.parseFloat(parts[TelemetryField2.fSector2Time.getIndex()]);
        result[TelemetryField.fLapDistance.getId()] = Float.parseFloat(parts[TelemetryField2.fLapDistance.getIndex()]);
        result[TelemetryField.fDistance.getId()] = Float.parseFloat(parts[TelemetryField2.fDistance.getIndex()]);
        result[TelemetryField.fSpeed.getId()] = Float.parseFloat(parts[TelemetryField2.fSpeed.getIndex()]);
        result[TelemetryField.iLap.getId()] = header[6];
        result[TelemetryField.fEngineRevs.getId()] = Float.parseFloat(parts[TelemetryField2.fEngineRevs.getIndex()]);
        result[TelemetryField.fThrottlePercentage.getId()] = Float.parseFloat(parts[TelemetryField2.fThrottlePercentage.getIndex()]);
        result[TelemetryField.fBrakePercentage.getId()] = Float.parseFloat(parts[TelemetryField2.fBrakePercentage.getIndex()]);
        result[TelemetryField.fSteer.getId()] = Float.parseFloat(parts[TelemetryField2.fSteer.getIndex()]);
        result[TelemetryField.fClutch.getId()] = Float.parseFloat(parts[TelemetryField2.fClutch.getIndex()]);
        result[TelemetryField.iGear.getId()] = Float.parseFloat(parts[TelemetryField2.iGear.getIndex()]);
        result[TelemetryField.fGForceLatitudinal.getId()] = Float.parseFloat(parts[TelemetryField2.fGForceLatitudinal.getIndex()]);
        result[TelemetryField.fGForceLongitudinal.getId()] = Float.parseFloat(parts[TelemetryField2.fGForceLongitudinal.getIndex()]);
        result[TelemetryField.fGForceVertical.getId()] = Float.parseFloat(parts[TelemetryField2.fGForceVertical.getIndex()]);
        result[TelemetryField.fX.getId()] = Float.parseFloat(parts[TelemetryField2.fX.getIndex()]);
        result[TelemetryField.fY.getId()] = Float.parseFloat(parts[TelemetryField2.fY.getIndex()]);
        result[TelemetryField.fZ.getId()] = Float.parseFloat(parts[TelemetryField2.fZ.getIndex()]);
        result[TelemetryField.iDRS.getId()] = Float.parseFloat(parts[TelemetryField2.iDRS.getIndex()]);
        result[TelemetryField.iCanUseDRS.getId()] = Float.parseFloat(parts[TelemetryField2.iCanUseDRS.getIndex()]);
        result[TelemetryField.fKERSLevel.getId()] = Float.parseFloat(parts[TelemetryField2.fKERSLevel.getIndex()]);
        result[TelemetryField.inPits.getId()] = Float.parseFloat(parts[TelemetryField2.inPits.getIndex()]);
        result[TelemetryField.iRacePosition.getId()] = Float.parseFloat(parts[TelemetryField2.iRacePosition.getIndex()]);
        result[TelemetryField.iSector.getId()] = Float.parseFloat(parts[TelemetryField2.iSector.getIndex()]);
        
        result[TelemetryField.iTotalLapsInRace.getId()] = header[7];
        result[TelemetryField.fTrackLength.getId()] = result[TelemetryField.fLastLapTime.getId()] = 0f;
        result[TelemetryField.fFuelRemaining.getId()] = Float.parseFloat(parts[TelemetryField2.fFuelRemaining.getIndex()]);
        // The chained assignment writes header[10] to both fuel at start and max revs;
        // parseTelemetryLine does the same.
        result[TelemetryField.fFuelAtStart.getId()] = result[TelemetryField.fMaxRevs.getId()] = header[10];
        result[TelemetryField.fMinRevs.getId()] = header[11];
        result[TelemetryField.iEvent.getId()] = header[2];
        result[TelemetryField.iTeam.getId()] = header[3];
        result[TelemetryField.iTrackId.getId()] = header[0];

        result[TelemetryField.iCurrentFlag.getId()] = Float.parseFloat(parts[TelemetryField2.iCurrentFlag.getIndex()]);
        result[TelemetryField.bCurrentLapInvalid.getId()] = Float.parseFloat(parts[TelemetryField2.bCurrentLapInvalid.getIndex()]);
        result[TelemetryField.fSuspensionPositionRearLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fSuspensionPositionRearLeft.getIndex()]);
        result[TelemetryField.fSuspensionPositionRearRight.getId()] = Float.parseFloat(parts[TelemetryField2.fSuspensionPositionRearRight.getIndex()]);
        result[TelemetryField.fSuspensionPositionFrontLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fSuspensionPositionFrontLeft.getIndex()]);
        result[TelemetryField.fSuspensionPositionFrontRight.getId()] = Float.parseFloat(parts[TelemetryField2.fSuspensionPositionFrontRight.getIndex()]);
        result[TelemetryField.fSuspensionVelocityRearLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fSuspensionVelocityRearLeft.getIndex()]);
        result[TelemetryField.fSuspensionVelocityRearRight.getId()] = Float.parseFloat(parts[TelemetryField2.fSuspensionVelocityRearRight.getIndex()]);
        result[TelemetryField.fSuspensionVelocityFrontLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fSuspensionVelocityFrontLeft.getIndex()]);
        result[TelemetryField.fSuspensionVelocityFrontRight.getId()] = Float.parseFloat(parts[TelemetryField2.fSuspensionVelocityFrontRight.getIndex()]);
        result[TelemetryField.fSuspensionAccelerationRearLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fSuspensionAccelerationRearLeft.getIndex()]);
        result[TelemetryField.fSuspensionAccelerationRearRight.getId()] = Float.parseFloat(parts[TelemetryField2.fSuspensionAccelerationRearRight.getIndex()]);
        result[TelemetryField.fSuspensionAccelerationFrontLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fSuspensionAccelerationFrontLeft.getIndex()]);
        result[TelemetryField.fSuspensionAccelerationFrontRight.getId()] = Float.parseFloat(parts[TelemetryField2.fSuspensionAccelerationFrontRight.getIndex()]);

        result[TelemetryField.fWheelSpeedRearLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fWheelSpeedRearLeft.getIndex()]);
        result[TelemetryField.fWheelSpeedRearRight.getId()] = Float.parseFloat(parts[TelemetryField2.fWheelSpeedRearRight.getIndex()]);
        result[TelemetryField.fWheelSpeedFrontLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fWheelSpeedFrontLeft.getIndex()]);
        result[TelemetryField.fWheelSpeedFrontRight.getId()] = Float.parseFloat(parts[TelemetryField2.fWheelSpeedFrontRight.getIndex()]);
        
        result[TelemetryField.fEngineTemperature.getId()] = Float.parseFloat(parts[TelemetryField2.fEngineTemperature.getIndex()]);

        result[TelemetryField.fBrakeTemperatureRearLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fBrakeTemperatureRearLeft.getIndex()]);
        result[TelemetryField.fBrakeTemperatureRearRight.getId()] = Float.parseFloat(parts[TelemetryField2.fBrakeTemperatureRearRight.getIndex()]);
        result[TelemetryField.fBrakeTemperatureFrontLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fBrakeTemperatureFrontLeft.getIndex()]);
        result[TelemetryField.fBrakeTemperatureFrontRight.getId()] = Float.parseFloat(parts[TelemetryField2.fBrakeTemperatureFrontRight.getIndex()]);
        
        result[TelemetryField.fTyreTemperatureRearLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fTyreTemperatureRearLeft.getIndex()]);
        result[TelemetryField.fTyreTemperatureRearRight.getId()] = Float.parseFloat(parts[TelemetryField2.fTyreTemperatureRearRight.getIndex()]);
        result[TelemetryField.fTyreTemperatureFrontLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fTyreTemperatureFrontLeft.getIndex()]);
        result[TelemetryField.fTyreTemperatureFrontRight.getId()] = Float.parseFloat(parts[TelemetryField2.fTyreTemperatureFrontRight.getIndex()]);
        
        result[TelemetryField.iTyreCompound.getId()] = header[5];
        
        result[TelemetryField.fTyreWearRearLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fTyreWearRearLeft.getIndex()]);
        result[TelemetryField.fTyreWearRearRight.getId()] = Float.parseFloat(parts[TelemetryField2.fTyreWearRearRight.getIndex()]);
        result[TelemetryField.fTyreWearFrontLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fTyreWearFrontLeft.getIndex()]);
        result[TelemetryField.fTyreWearFrontRight.getId()] = Float.parseFloat(parts[TelemetryField2.fTyreWearFrontRight.getIndex()]);
        
        result[TelemetryField.iMaxGears.getId()] = header[9];
        result[TelemetryField.iWeather.getId()] = header[4];
        
        return result;
    }

    /**
     * Versions 4 to 7 share parseTelemetryLine, and each wrapper passes only its own version
     * number. Version 4 turns on the DR2 coordinate shift, versions 6 and 7 read the tyre and slip
     * tail, and only 7 reads torque and handbrake.
     */
    private synchronized float[] parseVersion4Line(String[] parts, float[] header, FeedType sim, String filePath) {
        return parseTelemetryLine(parts, header, 4, sim, filePath);
    }

    private synchronized float[] parseVersion5Line(String[] parts, float[] header, FeedType sim, String filePath) {
        return parseTelemetryLine(parts, header, 5, sim, filePath);
    }

    private synchronized float[] parseVersion6Line(String[] parts, float[] header, FeedType sim, String filePath) {
        return parseTelemetryLine(parts, header, 6, sim, filePath);
    }

    /**
     * readFile uses this wrapper for "v7" and for any other format string that reaches its v4 to
     * v7 branch without being "v4", "v5" or "v6".
     */
    private synchronized float[] parseVersion7Line(String[] parts, float[] header, FeedType sim, String filePath) {
        return parseTelemetryLine(parts, header, 7, sim, filePath);
    }

    /**
     * Parses a v4 to v7 row into TelemetryField.count slots, moving each TelemetryField2 column to
     * a TelemetryField id and taking session values from the header array. Unlike parseLapSummary,
     * it stores header[1] as track length. For listed placeholder track ids, that length is used
     * to look the track up through a registry chosen by feed. Version 4 DR2 rows then get a
     * coordinate shift, and versions 6 and 7 read the extra tail columns.
     */
    private synchronized float[] parseTelemetryLine(String[] parts, float[] header, int version, FeedType sim, String filePath) {
        float[] result = new float[TelemetryField.count];
        // Only three row widths are accepted: the full channel count and the two shorter widths
        // that end before the torque or tyre carcass columns. The width is not matched to the
        // version. Any other width returns all zeros, which readFile still stores.
        if (parts.length != TelemetryField2.channelCount && parts.length != TelemetryField2.firstTorqueIndex && parts.length != TelemetryField2.firstTyreCarcassIndex) {
            if (RaceTelemetryHub.isDebugMode()) {
                System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": file " + filePath + " from feed " + sim + " wrong size of line, was  " + parts.length);
            }
            return result;
        }
        // Any field that is not a number throws NumberFormatException here or below; readFile
        // catches and logs it.
        result[TelemetryField.fLapTime.getId()] = Float.parseFloat(parts[TelemetryField2.fLapTime.getIndex()]);
        result[TelemetryField.fSector1Time.getId()] = Float.parseFloat(parts[TelemetryField2.fSector1Time.getIndex()]);
        result[TelemetryField.fSector2Time.getId()] = Float.parseFloat(parts[TelemetryField2.fSector2Time.getIndex()]);
        result[TelemetryField.fLapDistance.getId()] = Float.parseFloat(parts[TelemetryField2.fLapDistance.getIndex()]);
        result[TelemetryField.fDistance.getId()] = Float.parseFloat(parts[TelemetryField2.fDistance.getIndex()]);
        result[TelemetryField.fSpeed.getId()] = Float.parseFloat(parts[TelemetryField2.fSpeed.getIndex()]);
        result[TelemetryField.iLap.getId()] = header[6];
        result[TelemetryField.fEngineRevs.getId()] = Float.parseFloat(parts[TelemetryField2.fEngineRevs.getIndex()]);
        result[TelemetryField.fThrottlePercentage.getId()] = Float.parseFloat(parts[TelemetryField2.fThrottlePercentage.getIndex()]);
        result[TelemetryField.fBrakePercentage.getId()] = Float.parseFloat(parts[TelemetryField2.fBrakePercentage.getIndex()]);
        result[TelemetryField.fSteer.getId()] = Float.parseFloat(parts[TelemetryField2.fSteer.getIndex()]);
        result[TelemetryField.fClutch.getId()] = Float.parseFloat(parts[TelemetryField2.fClutch.getIndex()]);
        result[TelemetryField.iGear.getId()] = Float.parseFloat(parts[TelemetryField2.iGear.getIndex()]);
        result[TelemetryField.fGForceLatitudinal.getId()] = Float.parseFloat(parts[TelemetryField2.fGForceLatitudinal.getIndex()]);
        result[TelemetryField.fGForceLongitudinal.getId()] = Float.parseFloat(parts[TelemetryField2.fGForceLongitudinal.getIndex()]);
        result[TelemetryField.fGForceVertical.getId()] = Float.parseFloat(parts[TelemetryField2.fGForceVertical.getIndex()]);
        result[TelemetryField.fX.getId()] = Float.parseFloat(parts[TelemetryField2.fX.getIndex()]);
        result[TelemetryField.fY.getId()] = Float.parseFloat(parts[TelemetryField2.fY.getIndex()]);
        result[TelemetryField.fZ.getId()] = Float.parseFloat(parts[TelemetryField2.fZ.getIndex()]);
        result[TelemetryField.iDRS.getId()] = Float.parseFloat(parts[TelemetryField2.iDRS.getIndex()]);
        result[TelemetryField.iCanUseDRS.getId()] = Float.parseFloat(parts[TelemetryField2.iCanUseDRS.getIndex()]);
        result[TelemetryField.fKERSLevel.getId()] = Float.parseFloat(parts[TelemetryField2.fKERSLevel.getIndex()]);
        result[TelemetryField.inPits.getId()] = Float.parseFloat(parts[TelemetryField2.inPits.getIndex()]);
        result[TelemetryField.iRacePosition.getId()] = Float.parseFloat(parts[TelemetryField2.iRacePosition.getIndex()]);
        result[TelemetryField.iSector.getId()] = Float.parseFloat(parts[TelemetryField2.iSector.getIndex()]);
        
        result[TelemetryField.iTotalLapsInRace.getId()] = header[7];
        result[TelemetryField.fTrackLength.getId()] = header[1];
        result[TelemetryField.fLastLapTime.getId()] = 0f;
        result[TelemetryField.fFuelRemaining.getId()] = Float.parseFloat(parts[TelemetryField2.fFuelRemaining.getIndex()]);
        // Chained assignment: fuel at start and max revs both get header[10].
        result[TelemetryField.fFuelAtStart.getId()] = result[TelemetryField.fMaxRevs.getId()] = header[10];
        result[TelemetryField.fMinRevs.getId()] = header[11];
        result[TelemetryField.iEvent.getId()] = header[2];
        result[TelemetryField.iTeam.getId()] = header[3];

        // may be overridden below
        result[TelemetryField.iTrackId.getId()] = header[0];

        // The lookup starts from the header id, so a feed with no case in the switch below keeps
        // it unchanged.
        float parsedTrackId = header[0];
        // unknown track ID: look it up by the track length of the feed
        if (header[0] == -1 || header[0] == -1 || header[0] == 10021 || header[0] == 1002 || header[0] == 1003) {
            // Each feed turns the header track length into an id its own way. Most try an exact
            // match and use -1 to signal none, then fall back to the nearest length. For FEED_DR2,
            // a length with no exact entry makes getIdByDistance return -1, and findIdNear
            // supplies the id.
            switch (sim) {
                case FEED_PC2:
                    // get by track length
                    {
                        // For PC2 the registry returns an entry whose id is -1 when no exact
                        // length exists, which triggers the nearest-length search.
                        parsedTrackId = Track7.fromLength(header[1]).getId();
                        if (parsedTrackId == -1) { // not found in the registry
                            parsedTrackId = Track7.findNearestByLength(header[1]).getId();
                        }
                    }
                    break;

                case FEED_DR1:
                    float stageDistance = header[1];
                    // DR1 resets RallyStage and always uses id 0, whatever the length.
                    RallyStage.zero();
                    parsedTrackId = 0;
                    break;

                case FEED_DR2:
                    if ((parsedTrackId = StageTable.getIdByDistance(header[1])) == -1) { // not found
                        parsedTrackId = StageTable.findIdNear(header[1]);
                    }
                    break;

                case FEED_GRID2:
                    if ((parsedTrackId = TrackDistanceRegistry.getIdByDistance(header[1])) == -1) { // not found
                        parsedTrackId = TrackDistanceRegistry.findIdNear(header[1]);
                    }
                    break;

                case FEED_ACC:
                    // ACC maps the length through Track.fromDistance with no nearest-match
                    // fallback here.
                    parsedTrackId = Track.fromDistance(header[1]).getId();
                    break;

                case FEED_AMS2:
                    // AMS2 and AC delegate the length lookup to RaceTelemetryHub.
                    parsedTrackId = RaceTelemetryHub.findAms2TrackIdByLength(header[1]);
                    break;

                case FEED_AC:
                    parsedTrackId = RaceTelemetryHub.findAcTrackIdByLength(header[1]);
                    break;

                default:
                    break;
            }
            // Only the listed placeholder ids are replaced; any other header id stays as set
            // above.
            result[TelemetryField.iTrackId.getId()] = parsedTrackId;
        }

        // shift the coordinates of these stage groups onto a common origin
        if (version == 4) {
            // This runs after fX, fY, fZ are read and after the track id is final, since the shift
            // depends on both. The id is rounded to an int, and each group of six listed ids gets
            // its own fixed x, y, z offset. For example, id 94 with x 100 stores x -3065. Ids
            // outside the groups, and -1, pass unchanged.
            if (sim.isDr2()) {
                int tid = UnitConversions.roundToInt(result[TelemetryField.iTrackId.getId()]);
                if (tid != -1) {
                    if ((tid == 94) || (tid == 97) || (tid == 98) || (tid == 100) || (tid == 103) || (tid == 104)) {
                        result[TelemetryField.fX.getId()] = result[TelemetryField.fX.getId()] + -3165f;
                        result[TelemetryField.fY.getId()] = result[TelemetryField.fY.getId()] + 183f;
                        result[TelemetryField.fZ.getId()] = result[TelemetryField.fZ.getId()] + -2185f;

                    }
                    if ((tid == 81) || (tid == 83) || (tid == 84) || (tid == 87) || (tid == 89) || (tid == 90)) {
                        result[TelemetryField.fX.getId()] = result[TelemetryField.fX.getId()] + 2977f;
                        result[TelemetryField.fY.getId()] = result[TelemetryField.fY.getId()] + -34.37f;
                        result[TelemetryField.fZ.getId()] = result[TelemetryField.fZ.getId()] + 2620f;

                    }
                    if ((tid == 137) || (tid == 138) || (tid == 139) || (tid == 140) || (tid == 141) || (tid == 142)) {
                        result[TelemetryField.fX.getId()] = result[TelemetryField.fX.getId()] + -3820f;
                        result[TelemetryField.fY.getId()] = result[TelemetryField.fY.getId()] + -1700f;
                        result[TelemetryField.fZ.getId()] = result[TelemetryField.fZ.getId()] + -330f;
                    }
                    if ((tid == 150) || (tid == 151) || (tid == 152) || (tid == 153) || (tid == 154) || (tid == 155)) {
                        result[TelemetryField.fX.getId()] = result[TelemetryField.fX.getId()] + 5995f;
                        // Here y adds a double -1.5 and is cast back to float, so a y of 10 is
                        // stored as 8.5.
                        result[TelemetryField.fY.getId()] = (float) (result[TelemetryField.fY.getId()] + -1.5);
                        result[TelemetryField.fZ.getId()] = result[TelemetryField.fZ.getId()] + -3830f;
                    }
                }
            }
        }

        result[TelemetryField.iCurrentFlag.getId()] = Float.parseFloat(parts[TelemetryField2.iCurrentFlag.getIndex()]);
        result[TelemetryField.bCurrentLapInvalid.getId()] = Float.parseFloat(parts[TelemetryField2.bCurrentLapInvalid.getIndex()]);

        result[TelemetryField.fSuspensionPositionRearLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fSuspensionPositionRearLeft.getIndex()]);
        result[TelemetryField.fSuspensionPositionRearRight.getId()] = Float.parseFloat(parts[TelemetryField2.fSuspensionPositionRearRight.getIndex()]);
        result[TelemetryField.fSuspensionPositionFrontLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fSuspensionPositionFrontLeft.getIndex()]);
        result[TelemetryField.fSuspensionPositionFrontRight.getId()] = Float.parseFloat(parts[TelemetryField2.fSuspensionPositionFrontRight.getIndex()]);
        result[TelemetryField.fSuspensionVelocityRearLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fSuspensionVelocityRearLeft.getIndex()]);
        result[TelemetryField.fSuspensionVelocityRearRight.getId()] = Float.parseFloat(parts[TelemetryField2.fSuspensionVelocityRearRight.getIndex()]);
        result[TelemetryField.fSuspensionVelocityFrontLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fSuspensionVelocityFrontLeft.getIndex()]);
        result[TelemetryField.fSuspensionVelocityFrontRight.getId()] = Float.parseFloat(parts[TelemetryField2.fSuspensionVelocityFrontRight.getIndex()]);
        result[TelemetryField.fSuspensionAccelerationRearLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fSuspensionAccelerationRearLeft.getIndex()]);
        result[TelemetryField.fSuspensionAccelerationRearRight.getId()] = Float.parseFloat(parts[TelemetryField2.fSuspensionAccelerationRearRight.getIndex()]);
        result[TelemetryField.fSuspensionAccelerationFrontLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fSuspensionAccelerationFrontLeft.getIndex()]);
        result[TelemetryField.fSuspensionAccelerationFrontRight.getId()] = Float.parseFloat(parts[TelemetryField2.fSuspensionAccelerationFrontRight.getIndex()]);
        result[TelemetryField.fWheelSpeedRearLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fWheelSpeedRearLeft.getIndex()]);
        result[TelemetryField.fWheelSpeedRearRight.getId()] = Float.parseFloat(parts[TelemetryField2.fWheelSpeedRearRight.getIndex()]);
        result[TelemetryField.fWheelSpeedFrontLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fWheelSpeedFrontLeft.getIndex()]);
        result[TelemetryField.fWheelSpeedFrontRight.getId()] = Float.parseFloat(parts[TelemetryField2.fWheelSpeedFrontRight.getIndex()]);
        result[TelemetryField.fEngineTemperature.getId()] = Float.parseFloat(parts[TelemetryField2.fEngineTemperature.getIndex()]);
        result[TelemetryField.fBrakeTemperatureRearLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fBrakeTemperatureRearLeft.getIndex()]);
        result[TelemetryField.fBrakeTemperatureRearRight.getId()] = Float.parseFloat(parts[TelemetryField2.fBrakeTemperatureRearRight.getIndex()]);
        result[TelemetryField.fBrakeTemperatureFrontLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fBrakeTemperatureFrontLeft.getIndex()]);
        result[TelemetryField.fBrakeTemperatureFrontRight.getId()] = Float.parseFloat(parts[TelemetryField2.fBrakeTemperatureFrontRight.getIndex()]);
        result[TelemetryField.fTyreTemperatureRearLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fTyreTemperatureRearLeft.getIndex()]);
        result[TelemetryField.fTyreTemperatureRearRight.getId()] = Float.parseFloat(parts[TelemetryField2.fTyreTemperatureRearRight.getIndex()]);
        result[TelemetryField.fTyreTemperatureFrontLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fTyreTemperatureFrontLeft.getIndex()]);
        result[TelemetryField.fTyreTemperatureFrontRight.getId()] = Float.parseFloat(parts[TelemetryField2.fTyreTemperatureFrontRight.getIndex()]);
        // Tyre compound, max gears and weather come from the header, not the row, so every row of
        // a file shares them.
        result[TelemetryField.iTyreCompound.getId()] = header[5];
        result[TelemetryField.fTyreWearRearLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fTyreWearRearLeft.getIndex()]);
        result[TelemetryField.fTyreWearRearRight.getId()] = Float.parseFloat(parts[TelemetryField2.fTyreWearRearRight.getIndex()]);
        result[TelemetryField.fTyreWearFrontLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fTyreWearFrontLeft.getIndex()]);
        result[TelemetryField.fTyreWearFrontRight.getId()] = Float.parseFloat(parts[TelemetryField2.fTyreWearFrontRight.getIndex()]);
        result[TelemetryField.iMaxGears.getId()] = header[9];
        result[TelemetryField.iWeather.getId()] = header[4];
        // ERS and fuel-mix columns are read for every version from 4 to 7, so each accepted width
        // must include them.
        result[TelemetryField.fMGUKHarvested.getId()] = Float.parseFloat(parts[TelemetryField2.fMGUKHarvested.getIndex()]);
        result[TelemetryField.fMGUHHarvested.getId()] = Float.parseFloat(parts[TelemetryField2.fMGUHHarvested.getIndex()]);
        result[TelemetryField.fERSSpent.getId()] = Float.parseFloat(parts[TelemetryField2.fERSSpent.getIndex()]);
        result[TelemetryField.iERSMode.getId()] = Float.parseFloat(parts[TelemetryField2.iERSMode.getIndex()]);
        result[TelemetryField.iFuelMixMode.getId()] = Float.parseFloat(parts[TelemetryField2.iFuelMixMode.getIndex()]);
        result[TelemetryField.fYaw.getId()] = Float.parseFloat(parts[TelemetryField2.fYaw.getIndex()]);
        result[TelemetryField.fRoll.getId()] = Float.parseFloat(parts[TelemetryField2.fRoll.getIndex()]);
        result[TelemetryField.fPitch.getId()] = Float.parseFloat(parts[TelemetryField2.fPitch.getIndex()]);
        // Versions 6 and 7 read the carcass temperature, pressure and slip columns for all four
        // tyres.
        if ((version == 6) || (version == 7)) {
            result[TelemetryField.fTyreCarcassTemperatureFrontLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fTyreCarcassTemperatureFrontLeft.getIndex()]);
            result[TelemetryField.fTyreCarcassTemperatureFrontRight.getId()] = Float.parseFloat(parts[TelemetryField2.fTyreCarcassTemperatureFrontRight.getIndex()]);
            result[TelemetryField.fTyreCarcassTemperatureRearLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fTyreCarcassTemperatureRearLeft.getIndex()]);
            result[TelemetryField.fTyreCarcassTemperatureRearRight.getId()] = Float.parseFloat(parts[TelemetryField2.fTyreCarcassTemperatureRearRight.getIndex()]);
            result[TelemetryField.fTyrePressureFrontLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fTyrePressureFrontLeft.getIndex()]);
            result[TelemetryField.fTyrePressureFrontRight.getId()] = Float.parseFloat(parts[TelemetryField2.fTyrePressureFrontRight.getIndex()]);
            result[TelemetryField.fTyrePressureRearLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fTyrePressureRearLeft.getIndex()]);
            result[TelemetryField.fTyrePressureRearRight.getId()] = Float.parseFloat(parts[TelemetryField2.fTyrePressureRearRight.getIndex()]);
            result[TelemetryField.fWheelSlipFrontLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fWheelSlipFrontLeft.getIndex()]);
            result[TelemetryField.fWheelSlipFrontRight.getId()] = Float.parseFloat(parts[TelemetryField2.fWheelSlipFrontRight.getIndex()]);
            result[TelemetryField.fWheelSlipRearLeft.getId()] = Float.parseFloat(parts[TelemetryField2.fWheelSlipRearLeft.getIndex()]);
            result[TelemetryField.fWheelSlipRearRight.getId()] = Float.parseFloat(parts[TelemetryField2.fWheelSlipRearRight.getIndex()]);
            // For version 6, torque and handbrake are set to 0, the same as the array default.
            if (version == 6) {
                result[TelemetryField.fTorque.getId()] = 0;
                result[TelemetryField.fHandbrake.getId()] = 0;
            } else {
                // Only version 7 reads torque and handbrake from the row.
                result[TelemetryField.fTorque.getId()] = Float.parseFloat(parts[TelemetryField2.fTorque.getIndex()]);
                result[TelemetryField.fHandbrake.getId()] = Float.parseFloat(parts[TelemetryField2.fHandbrake.getIndex()]);
            }
        } else {
            // Versions 4 and 5 write explicit zeros for every tail field, so a consumer sees 0
            // rather than a missing value.
            result[TelemetryField.fTyreCarcassTemperatureFrontLeft.getId()] = 0;
            result[TelemetryField.fTyreCarcassTemperatureFrontRight.getId()] = 0;
            result[TelemetryField.fTyreCarcassTemperatureRearLeft.getId()] = 0;
            result[TelemetryField.fTyreCarcassTemperatureRearRight.getId()] = 0;
            result[TelemetryField.fTyrePressureFrontLeft.getId()] = 0;
            result[TelemetryField.fTyrePressureFrontRight.getId()] = 0;
            result[TelemetryField.fTyrePressureRearLeft.getId()] = 0;
            result[TelemetryField.fTyrePressureRearRight.getId()] = 0;
            result[TelemetryField.fWheelSlipFrontLeft.getId()] = 0;
            result[TelemetryField.fWheelSlipFrontRight.getId()] = 0;
            result[TelemetryField.fWheelSlipRearLeft.getId()] = 0;
            result[TelemetryField.fWheelSlipRearRight.getId()] = 0;
            result[TelemetryField.fTorque.getId()] = 0;
            result[TelemetryField.fHandbrake.getId()] = 0;
        }
        return result;
    }

    /**
     * Parses an opponent row from fixed positions 0 to 12 with no unit scaling and no header
     * values; every other TelemetryField slot stays 0. For example, "12.3,450,..." gives lap time
     * 12.3 and lap distance 450. Extra columns are ignored. Fewer than 13 throw
     * ArrayIndexOutOfBoundsException, which readFile's op1 branch does not catch.
     */
    private synchronized float[] parseMinimalLine(String[] parts) {
        float[] result = new float[TelemetryField.count];
        result[TelemetryField.fLapTime.getId()] = Float.parseFloat(parts[0]);
        result[TelemetryField.fLapDistance.getId()] = Float.parseFloat(parts[1]);
        result[TelemetryField.fSpeed.getId()] = Float.parseFloat(parts[2]);
        result[TelemetryField.fThrottlePercentage.getId()] = Float.parseFloat(parts[3]);
        result[TelemetryField.fBrakePercentage.getId()] = Float.parseFloat(parts[4]);
        result[TelemetryField.fSteer.getId()] = Float.parseFloat(parts[5]);
        result[TelemetryField.fClutch.getId()] = Float.parseFloat(parts[6]);
        result[TelemetryField.iGear.getId()] = Float.parseFloat(parts[7]);
        result[TelemetryField.iDRS.getId()] = Float.parseFloat(parts[8]);
        result[TelemetryField.fEngineRevs.getId()] = Float.parseFloat(parts[9]);
        result[TelemetryField.fX.getId()] = Float.parseFloat(parts[10]);
        result[TelemetryField.fY.getId()] = Float.parseFloat(parts[11]);
        result[TelemetryField.fZ.getId()] = Float.parseFloat(parts[12]);
        return result;
    }
    
    /**
     * Hands a parsed row to the Lap and returns whether Lap.addLapFromFloats accepted it. readFile
     * does not use that result.
     */
    private boolean storeSample(float[] sample) {
        Settings.getActiveProfile();
        return this.lap.addLapFromFloats(sample);
    }

    /**
     * Returns the Lap this loader fills. The shown code never replaces it, so a second readFile
     * call adds to the same object.
     */
    public final Lap getStore() {
        return this.lap;
    }

    public final boolean readFile(String filename) {
        // The active profile from Settings becomes the feed type, which decides the
        // track lookup for v4 to v7 lines.
        return readFile(filename, Settings.getActiveProfile());
    }
    
    /**
     * Reads one file into the Lap. It returns false when the file cannot be opened, or when
     * reading or closing throws IOException; otherwise it returns true, even if rows failed to
     * parse. Only IOException is caught around the loop, so runtime exceptions from header
     * handling or from v3 and op1 rows leave the method once the reader is closed. The feed type
     * matters only for the v4 to v7 track lookup.
     */
    public final boolean readFile(String filename, FeedType sim) {
        boolean bool = true;
        BufferedReader reader = null;
        int line;
        String currentLine;
        String[] parts;
        int length;
        float[] fileHeaderLine;

        // Fresh zeros for each call: if the first v4 to v7 row fails to parse, these zeros are
        // what gets stored.
        lastValues = new float[479];

        try {
            reader = new BufferedReader(new FileReader(filename));
        } catch (FileNotFoundException e) {
            return false;
        }

        line = 0;
        // Twelve zero header values. For v3 to v7 files, Lap.parseValues replaces them, and those
        // parsers read indexes 0 to 11 from the result.
        fileHeaderLine = new float[12];

        try {
            // Defaults to 1. Only a slot-2 opponent file can set it to 0, and then the latest lap
            // is marked valid after all rows are read.
            int updateMatchDataValue = 1;
            // The first-line branch calls readLine itself to consume preamble lines. Because the
            // loop header reads again before the next pass, the line read last in the preamble is
            // skipped too. For v3 to v7 files, the first data row is therefore the seventh line of
            // the file.
            for (currentLine = reader.readLine(); currentLine != null; currentLine = reader.readLine()) {
                line++;
                parts = currentLine.split(separator);
                length = parts.length;

                // The first line decides the layout: an "Opponent" first field, exactly six fields
                // for a versioned header, or anything else as a plain header.
                if (line == 1) {
                    if (parts[0].equalsIgnoreCase("Opponent")) {
                        if (parts[1] != null) {
                            if (parts[1].equalsIgnoreCase("1")) {
                                opponentSlot = "1";
                            } else {
                                opponentSlot = "2";
                            }
                        }
                        parts[1].equalsIgnoreCase("1");
                        // Opponent files always use the 13-column parseMinimalLine rows, whatever
                        // the slot.
                        formatVersion = "op1";
                        // table refresh line
                        currentLine = reader.readLine();
                        // The counter is advanced with every extra readLine, so debug messages
                        // report the line's real position in the file.
                        line++;

                        // opponent car setup line
                        currentLine = reader.readLine();
                        line++;
                        // The third line of an opponent file holds the car setup.
                        lap.parseSetup(currentLine);
                        // Slot 2 consumes two more lines, so its data starts on the seventh line
                        // rather than the fifth.
                        if (opponentSlot.equalsIgnoreCase("2")) {
                            // slot 2 has two more lines
                            currentLine = reader.readLine();
                            line++;
                            currentLine = reader.readLine();

                            // parts still holds the split first line here, so the flag comes from
                            // that line's twelfth field. A value of 1 keeps 1, any other integer
                            // gives 0, and a non-number keeps the default.
                            if (parts.length >= 12) {
                                try {
                                    updateMatchDataValue = Integer.parseInt(parts[11]) == 1 ? 1 : 0;
                                } catch (NumberFormatException nfe) {
                                    // keep the default
                                }

                            }
                            line++;
                        }

                        // This read is discarded by the loop's own readLine, so data starts on the
                        // line after it.
                        currentLine = reader.readLine();
                        line++;

                    } else if (parts.length == 6) {
                        // header line
                        lap.setBasicData(parseHeaderLine(currentLine));

                        // The lap id is the second header field as raw text, quotes included,
                        // because readFile's split does not strip them.
                        lap.setLapId(parts[1]);
                        try {
                            // The third header field is the lap offset; text that is not a number
                            // stores -1 instead.
                            float lapOffset = Float.parseFloat(parts[2]);
                            lap.setLapOffset(lapOffset);
                        } catch (NumberFormatException nfe) {
                            lap.setLapOffset(-1f);
                        }
                        // The labels are matched against readFile's own split, which keeps quotes,
                        // so both bare and quoted forms are listed. parseHeaderLine, called just
                        // before, has already set formatVersion from its quote-stripped split, and
                        // these branches overwrite it.
                        switch (parts[5]) {
                            case "v3":
                            case "\"v3\"":
                            case "v4":
                            case "\"v4\"":
                            case "v5":
                            case "\"v5\"":
                            case "v6":
                            case "\"v6\"":
                            case "v7":
                            case "\"v7\"":
                                if (parts[5].equalsIgnoreCase("v3") || parts[5].equalsIgnoreCase("\"v3\"")) {
                                    formatVersion = "v3";
                                } else if (parts[5].equalsIgnoreCase("v4") || parts[5].equalsIgnoreCase("\"v4\"")) {
                                    formatVersion = "v4";
                                } else if (parts[5].equalsIgnoreCase("v5") || parts[5].equalsIgnoreCase("\"v5\"")) {
                                    formatVersion = "v5";
                                } else if (parts[5].equalsIgnoreCase("v6") || parts[5].equalsIgnoreCase("\"v6\"")) {
                                    formatVersion = "v6";
                                } else {
                                    // Only "v7" and "\"v7\"" reach this branch, since the other
                                    // cases are matched above.
                                    formatVersion = "v7";
                                }
                                // car line
                                currentLine = reader.readLine();
                                line++;

                                // car setup line
                                currentLine = reader.readLine();
                                line++;
                                lap.parseSetup(currentLine);

                                currentLine = reader.readLine();
                                line++;

                                // header values line
                                currentLine = reader.readLine();
                                line++;
                                // The fifth line holds the header values. Lap.parseValues turns it
                                // into the float array that the v3 to v7 row parsers index.
                                fileHeaderLine = lap.parseValues(currentLine, filename, formatVersion);

                                currentLine = reader.readLine();
                                line++;
                                break;

                            case "v2":
                            default:
                                // Any other label comes here. The header is parsed again, and
                                // parseHeaderLine sets formatVersion itself ("v1" for five fields,
                                // its sixth field for six), so the value it leaves picks the row
                                // parser. Its split can count fields differently from readFile's
                                // because it masks quoted commas.
                                formatVersion = "v2";
                                lap.setBasicData(parseHeaderLine(currentLine));
                                // this is an empty line
                                currentLine = reader.readLine();
                                // The second line is read and dropped here, and data rows start on
                                // the third line.
                                line++;
                                break;
                        }

                    } else {
                        // A first line with other than six fields is parsed as a plain header. The
                        // next line is read and dropped, so rows start on the third line.
                        lap.setBasicData(parseHeaderLine(currentLine));
                        currentLine = reader.readLine();
                        line++;
                    }
                } else if (parts != null) {
                    // Every line after the preamble is routed by formatVersion, which stays fixed
                    // for the rest of the file.
                    switch (formatVersion) {
                        case "op1": {
                            // op1 rows are parsed and stored without a try, so a short or
                            // non-numeric row ends readFile with an exception.
                            lastValues = parseMinimalLine(parts);
                            storeSample(lastValues);
                            break;
                        }

                        case "v3":
                            // v3 rows are also parsed without a try; parse failures leave
                            // readFile.
                            lastValues = parseLapSummary(parts, fileHeaderLine);
                            storeSample(lastValues);
                            break;

                        case "v4":
                        case "v5":
                        case "v6":
                        case "v7": {
                            int expectedChannels = TelemetryField2.channelCount;
                            int expectedChannelsNo2018TorqueOrDampers = TelemetryField2.firstTorqueIndex;
                            int expectedChannelsNoTorqueOr2020TyreCarcass = TelemetryField2.firstTyreCarcassIndex;
                            boolean isTrackAlignmentCruft = false;
                            // A row is skipped, not stored, only when it has more than 12 fields
                            // and its first twelve are exactly the text "0.0". Writing "0" or
                            // "0.00" does not match, so such rows go to the parser.
                            if ((parts.length > 12) && parts[0].equals("0.0") && parts[1].equals("0.0") && parts[2].equals("0.0") && parts[3].equals("0.0") && parts[4].equals("0.0") && parts[5].equals("0.0") && parts[6].equals("0.0") && parts[7].equals("0.0") && parts[8].equals("0.0") && parts[9].equals("0.0") && parts[10].equals("0.0") && parts[11].equals("0.0")) {
                                isTrackAlignmentCruft = true;
                            }

                            if (!isTrackAlignmentCruft) {
                                try {
                                    this.lap.getLapId();
                                    // formatVersion picks the wrapper; anything reaching this
                                    // branch other than "v4", "v5" or "v6" is parsed as version 7.
                                    if (formatVersion.equals("v4")) {
                                        lastValues = parseVersion4Line(parts, fileHeaderLine, sim, filename);

                                    } else if (formatVersion.equals("v5")) {
                                        lastValues = parseVersion5Line(parts, fileHeaderLine, sim, filename);

                                    } else if (formatVersion.equals("v6")) {
                                        lastValues = parseVersion6Line(parts, fileHeaderLine, sim, filename);

                                    } else {
                                        lastValues = parseVersion7Line(parts, fileHeaderLine, sim, filename);
                                    }
                                } catch (ArrayIndexOutOfBoundsException ioobe) {
                                    if (RaceTelemetryHub.isDebugMode()) {
                                        System.out.println(
                                                LocalTime.now() + " "
                                                + this.getClass().getSimpleName() + ": line "
                                                + line
                                                + " len " + parts.length
                                                + " -- " + TextFormat.joinWithSpaces(parts)
                                                + "--\n"
                                                + TextFormat.formatFloats(fileHeaderLine)
                                        );
                                    }
                                    RaceTelemetryHub.logException(ioobe);
                                } catch (NumberFormatException nfe) {
                                    if (RaceTelemetryHub.isDebugMode()) {
                                        System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": line "
                                                + line + " len " + parts.length + " -- " + TextFormat.joinWithSpaces(parts) + "--\n" + TextFormat.formatFloats(fileHeaderLine));
                                    }
                                    RaceTelemetryHub.logException(nfe);
                                }
                                // Stored after the try whether parsing succeeded or not, so every
                                // non-skipped row adds one sample.
                                storeSample(lastValues);
                            }
                            break;
                        }

                        case "v2":
                        default:
                            try {
                                // v1, v2 and unrecognised rows are parsed, packed by
                                // F12017Data.toPackedFloats and added. When the Lap accepts the
                                // row and its latest lap has an instance id other than -1, the
                                // Lap's total time, lap number and race status are copied into
                                // that lap.
                                lastValues = parseFlatRecord(parts);
                                float[] values = lastValues;
                                LapLoader self = this;
                                if (self.lap.addLapFromFloats(F12017Data.toPackedFloats(values)) && self.lap.getLatestLap().getInstanceId() != -1) {
                                    // copy overall time 
                                    self.lap.getLatestLap().setTrackLength(self.lap.getTotalTime());
                                    self.lap.getLatestLap().setLap(self.lap.getLapNumber());
                                    self.lap.getLatestLap().setEvent(self.lap.getRaceStatus());
                                }

                            } catch (Exception otherException) {
                                // Any exception from such a row is printed and logged at SEVERE,
                                // and the loop carries on with the next line.
                                if (RaceTelemetryHub.isDebugMode()) {
                                    System.out.println("failed at line " + line + " with file " + filename);
                                    TextFormat.joinPipes(parts);
                                }
                                otherException.printStackTrace(System.out);
                                Logger.getLogger(RaceTelemetryHub.class.getName()).log(Level.SEVERE, otherException.toString(), otherException);
                            }
                            break;
                    }
                }
            }

            // copy data
            this.lap.getChart().setRecord(this.lap.getSetup());
            // After all rows, the Lap's setup, speed range, flags, race status and lap offset are
            // copied to its chart. The copy happens once per file, so rows added later are not
            // reflected.
            this.lap.getChart().setMinSpeed(this.lap.getMinSpeed());
            this.lap.getChart().setMaxSpeed(this.lap.getMaxSpeed());
            this.lap.getChart().setFlags(this.lap.getFlags());
            this.lap.getChart().setRaceStatus(this.lap.getRaceStatus());
            this.lap.getChart().setLapOffset(this.lap.getLapOffset());
            // The chart label uses the feed-specific short name when the basic data records a feed
            // type, and the generic short name otherwise.
            if (this.lap.getBasicData().getFeedType() != null) {
                this.lap.getChart().setLabel(SimFeed.getShortNameForFeed(lap.getSessionCode(), lap.getBasicData().getFeedType()));
            } else {
                this.lap.getChart().setLabel(SimFeed.getShortName(lap.getSessionCode()));
            }
            // Runs only when the slot-2 opponent flag read from the first line was 0.
            if (updateMatchDataValue == 0) {
                this.lap.getLatestLap().setLapValid();
            }

        } catch (IOException ex) {
            // A read error returns false, but rows already added stay in the Lap.
            bool = false;
        } finally {
            try {
                // The close runs on every exit path once the file is open. A close failure also
                // returns false, replacing a true result.
                reader.close();
            } catch (IOException ex) {
                bool = false;
            }
        }

        return bool;
    }

    /**
     * Replaces the character at pos with '-' instead of dropping it, so the length does not
     * change. parseHeaderLine relies on this, because its loop runs to the original length. For
     * example, ("a,b", 1) gives "a-b". pos must lie inside the string, or substring throws.
     */
    public static String removeCharAt(String s, int pos) {
        return s.substring(0, pos) + '-' + s.substring(pos + 1);
    }

    /**
     * Parses a header line into a TrackfileEntry. For six fields, it also stores the lap number
     * and race status on the Lap and resets the Lap's flags. Five-field and six-field lines both
     * overwrite formatVersion.
     */
    private TrackfileEntry parseHeaderLine(String currentLine) {
        boolean within = false;
        int len = currentLine.length();

        // mask commas inside quoted fields
        for (int pos = 0; pos < len; pos++) {
            // Commas between double quotes become '-' so a quoted name stays one field: "Monza,
            // Italy" becomes "Monza- Italy". The quote toggles after the comma check, so the
            // masking starts with the character right after an opening quote.
            char c = currentLine.charAt(pos);
            if (within && c == ',') {
                if (within) {
                    currentLine = removeCharAt(currentLine, pos);
                }
            }
            if (c == '"') {
                within = !within;
            }
        }
        // Every '-' gets a space in front, masked commas included, and quotes are dropped before
        // splitting, so "Monza- Italy" becomes "Monza - Italy". A negative field "-1" becomes "
        // -1". That is why integer fields have their spaces removed before Integer.parseInt, while
        // Float.parseFloat ignores the surrounding whitespace itself.
        String[] parts = currentLine.replace("-", " -").replace("\"", "").split(separator);

        TrackfileEntry returnVal = new TrackfileEntry();
        // Five fields hold session, track, time and session type; the fourth field is not read. A
        // bad time or session type falls back to 0, and formatVersion becomes "v1", which readFile
        // sends to parseFlatRecord.
        if (parts.length == 5) {
            returnVal.setSessionName(parts[0]);
            returnVal.setTrackName(parts[1]);
            try {
                float timeSeconds = Float.parseFloat(parts[2]);
                returnVal.setTimeSeconds(timeSeconds);
            } catch (NumberFormatException nfe) {
                returnVal.setTimeSeconds(0d);
            }
            try {
                int sessionType = Integer.parseInt(parts[4].replace(" ", ""));
                returnVal.setSessionType(sessionType);
            } catch (NumberFormatException nfe) {
                returnVal.setSessionType(0);
            }
            formatVersion = "v1";
        } else if (parts.length == 6) {
            // Six fields are parsed with no catch, so a bad number throws NumberFormatException
            // out of readFile. Race status and session type are both taken from the fifth field.
            returnVal.setSessionName(parts[0]);
            returnVal.setTrackName(parts[1]);
            float timeSeconds = Float.parseFloat(parts[2]);
            returnVal.setTimeSeconds(timeSeconds);
            int lapNumber = Integer.parseInt(parts[3].replace(" ", ""));
            this.lap.setLapNumber(lapNumber);
            int raceStatus = Integer.parseInt(parts[4].replace(" ", ""));
            this.lap.setRaceStatus(raceStatus);
            int sessionType = Integer.parseInt(parts[4].replace(" ", ""));
            returnVal.setSessionType(sessionType);
            // Quotes are already stripped and spaces are removed here, so "\"v4\"" gives v4.
            formatVersion = parts[5].replace(" ", "");
            // clear flags after header load
            this.lap.resetFlags();
        }

        // For any other field count, the entry comes back unfilled and formatVersion is left as it
        // was.
        return returnVal;
    }

    /**
     * Suffix counter for writer thread names, shared by all loaders. Each started writer takes the
     * current value and then increments it, so names run _1, _2 and onward.
     */
    private static int writerCount = 1;

    static {
        new GregorianCalendar(2020, 2, 27).getTime();
    }

    /**
     * Starts a CsvExportTask2 on a new named thread, passing this loader as both constructor
     * arguments. With useAltFolder, the task is switched to its alternate folder before the thread
     * starts. The call returns at once, and the writer runs alongside the caller.
     */
    private void startLapDataWriter2(boolean useAltFolder) {
        CsvExportTask2 withLapTimeScale = new CsvExportTask2(this, this);
        if (useAltFolder) {
            withLapTimeScale.setAltFolder();
        }
        Thread f1F1TSL2t = new Thread(
                withLapTimeScale,
                "WriteLapdataFile_" + (writerCount++)
        );
        f1F1TSL2t.start();
    }

    /**
     * Same as the lap-data writer, except that markDataReady is called on the task before its
     * thread starts, and the thread name has a different prefix.
     */
    public final void startFastestLapWriter() {
        CsvExportTask2 save = new CsvExportTask2(this, this);
        save.markDataReady();
        String threadName = "WriteFastestLapToF1LapSaveFile_" + (writerCount++);
        Thread f1LapSaveWorker = new Thread(
                save,
                threadName
        );
        f1LapSaveWorker.start();
    }

    /**
     * Without an argument, the writer keeps its default folder.
     */
    public final void startLapDataWriter() {
        startLapDataWriter2(false);
    }

    public final void startLapDataWriter(boolean useAltFolder) {
        startLapDataWriter2(useAltFolder);
    }

    /**
     * Observer record; it starts as a fresh TelemetryRecord2, and setObserver replaces it.
     */
    TelemetryRecord2 observer = new TelemetryRecord2();

    public final void setObserver(TelemetryRecord2 assign) {
        this.observer = assign;
    }

    /**
     * Builds the output path from the hub's fastest-lap directory and the Lap's file name,
     * creating the directory if it is missing. As a side effect, numberFormat is left with '.' as
     * decimal separator, no grouping and five fraction digits.
     */
    public final String getOutputFilePath() {
        this.formatSymbols.setDecimalSeparator('.');
        numberFormat.setDecimalFormatSymbols(formatSymbols);
        numberFormat.setGroupingUsed(false);
        numberFormat.setMaximumFractionDigits(3);
        String fileName;
        // Any exception from getFileName falls back to a fixed name, so the method always returns
        // a path.
        try {
            fileName = this.lap.getFileName();
        } catch (Exception notInitialized) {
            fileName = "failed_to_get_name.csv";
        }
        // Fresh symbols and five fraction digits are set here, so the three-digit setting above
        // lasts only while the name is fetched.
        this.formatSymbols = new DecimalFormatSymbols();
        this.formatSymbols.setDecimalSeparator('.');

        numberFormat.setDecimalFormatSymbols(formatSymbols);
        numberFormat.setGroupingUsed(false);
        numberFormat.setMaximumFractionDigits(5);
        String filePath = RaceTelemetryHub.getFastestLapDir();

        File dir = new File(filePath);
        if (!dir.exists())
        {
            // The result of mkdirs is not checked; the path is returned even if the directory
            // could not be made.
            dir.mkdirs();
        }
        // The parts are joined by plain concatenation, so the directory string must end with its
        // own separator, as in "laps/" + "x.csv", for the file to land inside it.
        filePath = filePath + fileName;

        return filePath;

    }

}
