/*
 * Holds one car's telemetry snapshot (position, speed, timing, gaps, race positions, pit and
 * safety car status) and round-trips it through a fixed 67-byte record. The byte array constructor
 * and toBytes use the same offsets, and createRandomBytes builds test records in that layout, so
 * moving or adding a field means changing all three. updateGap and updateGapAhead keep running
 * minima tagged with whatever lap holds when they are called. A static counter gives each
 * successfully constructed instance a sequential id.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Random;

public final class CarTelemetry3 {

    /**
     * Shared by all instances: each constructor copies it to id and then increments it. The first
     * instance gets id 0, and getInstanceCount reports how many ids have been handed out.
     */
    private static long instanceCounter = 0;

    private final long id;


    /**
     * Coordinates are stored as double but written to the record as 4-byte floats, so a round trip
     * through toBytes and the byte constructor narrows them to float precision.
     */
    private double posX;

    private double posY;



    private double posZ;



    private double speed;

    private double lapTime;
    private double sector1Time;

    /**
     * Latest gap values; updateGap and updateGapAhead also fold them into lowestGap and
     * lowestGapAhead.
     */
    private double gap;

    private double gapAhead;

    private double distance;
    private int driverId;
    private int carNumber;

    private int position;
    private int lap;
    private int gridPosition;

    /**
     * Starts as UNKNOWN. toBytes writes it by calling getId, so it must not be null when a record
     * is written.
     */
    private PitStatus pitStatus = PitStatus.UNKNOWN;

    private int pitCount;

    /**
     * isValid compares this against Validity.VALID's code, and any other value counts as invalid.
     */
    private int validityCode;
    private int lapsCompleted;

    /** Lap distance, clamped to zero when negative under either active profile option. */
    public final double getLapDistance() {
        if (Settings.getActiveProfile().isRecentF1() || Settings.getActiveProfile().isLegacyF1()) {
            if (lapDistance < 0) {
                return 0;
            }
        }
        // Outside those two profiles, or when the value is non-negative, the stored value is
        // returned unchanged. toBytes reads through this getter, so under those profiles a
        // negative distance is serialized as 0.
        return lapDistance;
    }

    public final void setLapDistance(double lapDistance) {
        this.lapDistance = lapDistance;
    }

    private double lapDistance;


    /**
     * The default -1 means no final position yet, and getFinalPosition then falls back to
     * gridPosition.
     */
    private int finalPosition = -1;

    private SafetyCarStatus5 safetyCarStatus = SafetyCarStatus5.SC_NO_SAFETY_CAR;


    /**
     * Double.MAX_VALUE lets the first qualifying gap (one above 5) become the lowest. The byte
     * constructor does not set these fields, so a parsed record starts with no best gap.
     */
    private double lowestGap = Double.MAX_VALUE;
    private double lowestGapAhead = Double.MAX_VALUE;

    private double bestSector1Time = Double.MAX_VALUE;
    /**
     * Stays -1 until setIndex is called; it is not part of the byte record.
     */
    private int index = -1;

    /**
     * Holds the lap stored when the matching lowest gap last improved, and -1 until then.
     */
    private int bestGapLap = -1;
    private int bestGapAheadLap = -1;
    /**
     * penalty and pitTime live only in memory; toBytes does not write them.
     */
    private double penalty = 0.0;
    private double pitTime = 0.0;

    public final double getPenalty() {
        return penalty;
    }

    public final void setPenalty(double penalty) {
        this.penalty = penalty;
    }

    public final double getPitTime() {
        return pitTime;
    }

    public final void setPitTime(double pitTime) {
        this.pitTime = pitTime;
    }

    public CarTelemetry3() {
        // Takes the next sequential id; every other field keeps its declared default.
        id = instanceCounter++;
    }




    /**
     * Held only in memory; not part of the byte record.
     */
    private double fuelLoad = 0.0;

    public final double getFuelLoad() {
        return fuelLoad;
    }

    public final void setFuelLoad(double fuelLoad) {
        this.fuelLoad = fuelLoad;
    }



    public final double getPosX() {
        return posX;
    }

    public final void setPosX(double posX) {
        this.posX = posX;
    }

    public final double getPosY() {
        return posY;
    }

    public final void setPosY(double posY) {
        this.posY = posY;
    }

    public final double getPosZ() {
        return posZ;
    }

    public final void setPosZ(double posZ) {
        this.posZ = posZ;
    }

    static {
        // Creates two formatting objects when the class loads and keeps a reference to neither.
        new DecimalFormat();
        new DecimalFormatSymbols();
    }

    /**
     * Parses the 67-byte record layout written by {@link #toBytes()}.
     *
     * @param bytes to parse
     */
    public CarTelemetry3(byte[] bytes) {
        // A record must be exactly 67 bytes long. In debug mode a wrong length throws; otherwise
        // the process exits with status 666 and no instance is returned.
        if (bytes.length != 67) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException(MethodHandles.lookup().lookupClass().getSimpleName() + " bad length " + bytes.length + " vs 67");
            } else {
                System.exit(666);
            }
        } else {
            // Bytes 0..39 hold ten 4-byte floats in field order, from posX through lapDistance.
            // lapDistance is stored raw here, without the clamp its getter applies.
            posX = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 0, 4));
            posY = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 4, 8));
            posZ = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 8, 12));
            speed = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 12, 16));
            lapTime = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 16, 20));
            sector1Time = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 20, 24));
            gap = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 24, 28));
            gapAhead = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 28, 32));
            distance = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 32, 36));
            lapDistance = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 36, 40));
            // Bytes 40..47 hold two 4-byte unsigned values cast to int, so a value above
            // Integer.MAX_VALUE wraps to a negative int.
            driverId = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 40, 44));
            carNumber = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 44, 48));
            // Bytes 48..65 hold nine 2-byte unsigned shorts, each in 0..65535. Byte 66 is neither
            // read here nor written by toBytes.
            position = ByteCodec.packUnsignedShort(bytes[48], bytes[49]);
            lap = ByteCodec.packUnsignedShort(bytes[50], bytes[51]);
            gridPosition = ByteCodec.packUnsignedShort(bytes[52], bytes[53]);
            // The pit status here and the safety car status at bytes 64..65 are stored as ids and
            // mapped back through their fromId lookups.
            pitStatus = PitStatus.fromId(ByteCodec.packUnsignedShort(bytes[54], bytes[55]));
            pitCount = ByteCodec.packUnsignedShort(bytes[56], bytes[57]);
            validityCode = ByteCodec.packUnsignedShort(bytes[58], bytes[59]);
            lapsCompleted = ByteCodec.packUnsignedShort(bytes[60], bytes[61]);
            // Read as unsigned, so a parsed finalPosition is never negative and getFinalPosition
            // returns it rather than the grid position.
            finalPosition = ByteCodec.packUnsignedShort(bytes[62], bytes[63]);
            safetyCarStatus = SafetyCarStatus5.fromId(ByteCodec.packUnsignedShort(bytes[64], bytes[65]));
        }
        // Runs only for a 67-byte array, because the other branches throw or exit first; a
        // rejected array therefore uses up no id.
        id = instanceCounter++;



    }

    public final double getSpeed() {
        return speed;
    }

    public final void setSpeed(double speed) {
        this.speed = speed;
    }

    public final double getLapTime() {
        return lapTime;
    }

    public final void setLapTime(double lapTime) {
        this.lapTime = lapTime;
    }

    public final double getSector1Time() {
        return sector1Time;
    }

    public final void setSector1Time(double sector1Time) {
        this.sector1Time = sector1Time;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }

    public final double getGap() {
        return gap;
    }

    /** Updates the gap and, if it is a new lowest gap above 5, records it with the current lap. */
    public final void updateGap(double gap) {
        this.gap = gap;
        // Example: with lowestGap at 20, a gap of 18 replaces it and records the current lap,
        // while a gap of 4 or 25 only updates gap.
        if (gap < lowestGap && gap > 5) {
            setBestGap(gap);
            bestGapLap = lap;
        }
    }

    public final double getGapAhead() {
        return gapAhead;
    }
    /**
     * Mirrors updateGap for the car ahead: the value is always stored, but only a gap above 5 and
     * below lowestGapAhead becomes the new best, tagged with the current lap.
     */
    public final void updateGapAhead(double gapAhead) {
        this.gapAhead = gapAhead;
        if (gapAhead < lowestGapAhead && gapAhead > 5) {
            setBestGapAhead(gapAhead);
            bestGapAheadLap = lap;
        }
    }

    public final double getDistance() {
        return distance;
    }

    public final void setDistance(double distance) {
        this.distance = distance;
    }

    public final int getDriverId() {
        return driverId;
    }

    public final void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public final int getCarNumber() {
        return carNumber;
    }

    public final void setCarNumber(int carNumber) {
        this.carNumber = carNumber;
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final int getLap() {
        return lap;
    }

    public final int getPreviousLap() {
        // Clamps at zero: lap 5 gives 4, while lap 1 and lap 0 both give 0.
        int previousLap = lap - 1;
        return Math.max(0, previousLap);
    }

    public final void setLap(int lap) {
        this.lap = lap;
    }

    public final int getGridPosition() {
        return gridPosition;
    }

    public final void setGridPosition(int gridPosition) {
        this.gridPosition = gridPosition;
    }

    public final int getFinalPosition() {
        // Any negative finalPosition, including the default -1, falls back to gridPosition; for
        // example, finalPosition -1 with gridPosition 4 returns 4.
        return (finalPosition >= 0) ? finalPosition : gridPosition;
    }

    public final void setFinalPosition(int finalPosition) {
        this.finalPosition = finalPosition;
    }

    public final SafetyCarStatus5 getSafetyCarStatus() {
        return safetyCarStatus;
    }

    public final int getPitCount() {
        return pitCount;
    }

    public final void setPitCount(int pitCount) {
        this.pitCount = pitCount;
    }
    public final void setPitCount(Sector sector) {
        // Stores the sector's code in pitCount, replacing any count set through the int overload.
        this.pitCount = sector.getCode();
    }


    public final PitStatus getPitStatus() {
        return pitStatus;
    }

    public final void setPitStatus(PitStatus pitStatus) {
        this.pitStatus = pitStatus;
    }

    public final int getValidityCode() {
        return validityCode;
    }

    public final boolean isValid() {
        // True exactly when validityCode equals Validity.VALID's code; the intermediate Validity
        // value does not change that result.
        return ((validityCode == Validity.VALID.getCode() ? Validity.VALID : Validity.INVALID) == Validity.VALID);
    }

    public final void setValidity(Validity validityCode) {
        // Only the enum's code is kept, and that code is what toBytes writes.
        this.validityCode = validityCode.getCode();
    }

    public final int getLapsCompleted() {
        return lapsCompleted;
    }

    public final void setLapsCompleted(int lapsCompleted) {
        this.lapsCompleted = lapsCompleted;
    }

    public final double getBestGap() {
        return lowestGap;
    }

    public final void setBestGap(double lowestGap) {
        // Values of 1 or less are ignored and leave the previous lowest gap in place. The update
        // methods only pass values above 5, so this check only affects direct callers.
        if (lowestGap > 1) {
            this.lowestGap = lowestGap;
        }
    }

    public final double getBestGapAhead() {
        return lowestGapAhead;
    }

    public final void setBestGapAhead(double lowestGapAhead) {
        if (lowestGapAhead > 1) {
            this.lowestGapAhead = lowestGapAhead;
        }
    }

    /**
     * A shared, unseeded generator used only by createRandomBytes, so each call gives different
     * coordinates and timings.
     */
    private static Random random = new Random();

    /** Builds a 67-byte record with random positional values and fixed counters. */
    public static byte[] createRandomBytes() {
        // Each random float comes from a fixed range: posX -400..400, posY fixed at 2, posZ
        // -300..300, speed 65..75, lap time 6..26, sector 63..65, gap 18..23, gap ahead 27..31,
        // distance -500..500 and lap distance 5500..6500.
        final byte[] BYTES = new byte[67];
        int ptr = 0;

        byte[] posX = ByteCodec.floatToBytes((float) (-400 + random.nextDouble() * 800));
       System.arraycopy(posX, 0, BYTES, ptr, posX.length);
        ptr = ptr + posX.length;

        byte[] posY = ByteCodec.floatToBytes(2);
       System.arraycopy(posY, 0, BYTES, ptr, posY.length);
        ptr = ptr + posY.length;

        byte[] posZ = ByteCodec.floatToBytes((float) (-300 + random.nextDouble() * 600));
       System.arraycopy(posZ, 0, BYTES, ptr, posZ.length);
        ptr = ptr + posZ.length;

        byte[] speed = ByteCodec.floatToBytes((float) (65 + random.nextDouble() * 10));
       System.arraycopy(speed, 0, BYTES, ptr, speed.length);
        ptr = ptr + speed.length;

        byte[] lapTime = ByteCodec.floatToBytes((float) (6 + random.nextDouble() * 20));
       System.arraycopy(lapTime, 0, BYTES, ptr, lapTime.length);
        ptr = ptr + lapTime.length;

        byte[] sector1Time = ByteCodec.floatToBytes((float) (63 + random.nextDouble() * 2));
       System.arraycopy(sector1Time, 0, BYTES, ptr, sector1Time.length);
        ptr = ptr + sector1Time.length;

        byte[] gap = ByteCodec.floatToBytes((float) (18 + random.nextDouble() * 5));
       System.arraycopy(gap, 0, BYTES, ptr, gap.length);
        ptr = ptr + gap.length;

        byte[] gapAhead = ByteCodec.floatToBytes((float) (27 + random.nextDouble() * 4));
       System.arraycopy(gapAhead, 0, BYTES, ptr, gapAhead.length);
        ptr = ptr + gapAhead.length;

        byte[] distance = ByteCodec.floatToBytes((float) ((random.nextDouble() - 0.5) * 1000));
       System.arraycopy(distance, 0, BYTES, ptr, distance.length);
        ptr = ptr + distance.length;

        byte[] lapDistance = ByteCodec.floatToBytes((float) (6000 + (random.nextDouble() - 0.5) * 1000));
       System.arraycopy(lapDistance, 0, BYTES, ptr, lapDistance.length);
        ptr = ptr + lapDistance.length;

        // When the byte constructor reads the record back, these constants land by offset in
        // driverId 1, carNumber 2, position 3, lap 4 and gridPosition 5.
        byte[] race_id = ByteCodec.intToBytes(1);
       System.arraycopy(race_id, 0, BYTES, ptr, race_id.length);
        ptr = ptr + race_id.length;

        byte[] season = ByteCodec.intToBytes(2);
       System.arraycopy(season, 0, BYTES, ptr, season.length);
        ptr = ptr + season.length;

        byte[] round = ByteCodec.shortToBytes(3);
       System.arraycopy(round, 0, BYTES, ptr, round.length);
        ptr = ptr + round.length;

        byte[] grid_position = ByteCodec.shortToBytes(4);
       System.arraycopy(grid_position, 0, BYTES, ptr, grid_position.length);
        ptr = ptr + grid_position.length;

        byte[] practiceOuts = ByteCodec.shortToBytes(5);
       System.arraycopy(practiceOuts, 0, BYTES, ptr, practiceOuts.length);
        ptr = ptr + practiceOuts.length;

        // The pit status slot gets OUTLAP's id, and the constants 7 to 11 that follow become
        // pitCount, validityCode, lapsCompleted, finalPosition and the safety car id.
        byte[] currentlyInOutLap = ByteCodec.shortToBytes(PitStatus.OUTLAP.getId());
       System.arraycopy(currentlyInOutLap, 0, BYTES, ptr, currentlyInOutLap.length);
        ptr = ptr + currentlyInOutLap.length;
        byte[] tyreCompoundCode = ByteCodec.shortToBytes(7);

       System.arraycopy(tyreCompoundCode, 0, BYTES, ptr, tyreCompoundCode.length);
        ptr = ptr + tyreCompoundCode.length;

        byte[] lastFiveLapsInvalid = ByteCodec.shortToBytes(8);
       System.arraycopy(lastFiveLapsInvalid, 0, BYTES, ptr, lastFiveLapsInvalid.length);
        ptr = ptr + lastFiveLapsInvalid.length;

        byte[] sectorResultCode = ByteCodec.shortToBytes(9);
       System.arraycopy(sectorResultCode, 0, BYTES, ptr, sectorResultCode.length);
        ptr = ptr + sectorResultCode.length;

        byte[] xLapsCompleted = ByteCodec.shortToBytes(10);
       System.arraycopy(xLapsCompleted, 0, BYTES, ptr, xLapsCompleted.length);
        ptr = ptr + xLapsCompleted.length;

        byte[] finalRaceOutcome = ByteCodec.shortToBytes(11);
       System.arraycopy(finalRaceOutcome, 0, BYTES, ptr, finalRaceOutcome.length);
        ptr = ptr + finalRaceOutcome.length;

        return BYTES;
    }


    /**
     * Writes the fields in the layout read by the byte array constructor.
     *
     * @return byte array
     */
    public final byte[] toBytes() {
        byte[] record = new byte[67];
        // ptr advances by each piece's length, so the pieces must be 4, 4 and 2 bytes long in the
        // same order the constructor reads them, or every later field shifts.
        int ptr = 0;

        // Each double narrows to float here; a value such as 0.1 reads back as the nearest float,
        // not the same double.
        byte[] posX = ByteCodec.floatToBytes((float) this.posX);
       System.arraycopy(posX, 0, record, ptr, posX.length);
        ptr = ptr + posX.length;

        byte[] posY = ByteCodec.floatToBytes((float) this.posY);
       System.arraycopy(posY, 0, record, ptr, posY.length);
        ptr = ptr + posY.length;

        byte[] posZ = ByteCodec.floatToBytes((float) this.posZ);
       System.arraycopy(posZ, 0, record, ptr, posZ.length);
        ptr = ptr + posZ.length;

        byte[] speed = ByteCodec.floatToBytes((float) this.speed);
       System.arraycopy(speed, 0, record, ptr, speed.length);
        ptr = ptr + speed.length;

        byte[] lapTime = ByteCodec.floatToBytes((float) this.lapTime);
       System.arraycopy(lapTime, 0, record, ptr, lapTime.length);
        ptr = ptr + lapTime.length;

        byte[] sector1Time = ByteCodec.floatToBytes((float) this.sector1Time);
       System.arraycopy(sector1Time, 0, record, ptr, sector1Time.length);
        ptr = ptr + sector1Time.length;

        byte[] gap = ByteCodec.floatToBytes((float) this.gap);
       System.arraycopy(gap, 0, record, ptr, gap.length);
        ptr = ptr + gap.length;

        byte[] gapAhead = ByteCodec.floatToBytes((float) this.gapAhead);
       System.arraycopy(gapAhead, 0, record, ptr, gapAhead.length);
        ptr = ptr + gapAhead.length;

        byte[] distance = ByteCodec.floatToBytes((float) this.distance);
       System.arraycopy(distance, 0, record, ptr, distance.length);
        ptr = ptr + distance.length;

        // Written through the getter, so the clamp to zero also applies to the stored bytes under
        // the two profiles.
        byte[] lapDistance = ByteCodec.floatToBytes((float) this.getLapDistance());
       System.arraycopy(lapDistance, 0, record, ptr, lapDistance.length);
        ptr = ptr + lapDistance.length;

        // Written as 4 bytes to match the unsigned reads at offsets 40 and 44.
        byte[] driver_id = ByteCodec.intToBytes(this.driverId);
       System.arraycopy(driver_id, 0, record, ptr, driver_id.length);
        ptr = ptr + driver_id.length;

        byte[] carNumber = ByteCodec.intToBytes(this.carNumber);
       System.arraycopy(carNumber, 0, record, ptr, carNumber.length);
        ptr = ptr + carNumber.length;

        byte[] position = ByteCodec.shortToBytes(this.position);
       System.arraycopy(position, 0, record, ptr, position.length);
        ptr = ptr + position.length;

        byte[] lap = ByteCodec.shortToBytes(this.lap);
       System.arraycopy(lap, 0, record, ptr, lap.length);
        ptr = ptr + lap.length;

        byte[] gridPosition = ByteCodec.shortToBytes(this.gridPosition);
       System.arraycopy(gridPosition, 0, record, ptr, gridPosition.length);
        ptr = ptr + gridPosition.length;

        byte[] currentlyInOutLap = ByteCodec.shortToBytes(this.pitStatus.getId());
       System.arraycopy(currentlyInOutLap, 0, record, ptr, currentlyInOutLap.length);
        ptr = ptr + currentlyInOutLap.length;
        byte[] tyreCompoundCode = ByteCodec.shortToBytes(this.pitCount);
       System.arraycopy(tyreCompoundCode, 0, record, ptr, tyreCompoundCode.length);
        ptr = ptr + tyreCompoundCode.length;


        byte[] lastLapTimeInvalid = ByteCodec.shortToBytes(this.validityCode);

       System.arraycopy(lastLapTimeInvalid, 0, record, ptr, lastLapTimeInvalid.length);
        ptr = ptr + lastLapTimeInvalid.length;

        byte[] lapsCompleted = ByteCodec.shortToBytes(this.lapsCompleted);
       System.arraycopy(lapsCompleted, 0, record, ptr, lapsCompleted.length);
        ptr = ptr + lapsCompleted.length;


        // Written through getFinalPosition, so an unset position (-1) is saved as the grid
        // position and parses back as that number.
        byte[] finalPosition = ByteCodec.shortToBytes(this.getFinalPosition());
       System.arraycopy(finalPosition, 0, record, ptr, finalPosition.length);
        ptr = ptr + finalPosition.length;

        byte[] safetyCarStatus = ByteCodec.shortToBytes(this.safetyCarStatus.getId());
       System.arraycopy(safetyCarStatus, 0, record, ptr, safetyCarStatus.length);
        ptr = ptr + safetyCarStatus.length;

        return record;
    }

    @Override
    public final String toString() {
        return "driver id " + RaceData2.getDriverNameSafe(driverId) + "(" + driverId + ") at lap " + lap + " at pos " + position + " with laptime " + lapTime;
    }

    /**
     * Counts ids handed out so far across all instances, not the number of instances still alive.
     */
    public static long getInstanceCount() {
        return instanceCounter;
    }
    /**
     * Alias accessors: getCarId returns driverId, getLapTimeValue returns speed, and
     * getStintOffset and getLapNumber both return lap.
     */
    public final int getCarId() { return getDriverId(); }
    public final double getLapTimeValue() { return getSpeed(); }
    public final int getStintOffset() { return getLap(); }
    // Names the lap-time box reads a history lap under: the sector times go to gap and gapAhead
    // (see LapTimeLog.addLap and the timing table), the status is the validity code.
    public final double getSector1() { return getGap(); }
    public final double getSector2() { return getGapAhead(); }
    public final int getStatusCode() { return getValidityCode(); }
    public final int getLapNumber() { return getLap(); }
    // A history lap is a copy taken when the lap changed, so there is nothing to reload.
    public final void refresh() { }

}
