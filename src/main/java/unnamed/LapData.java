/*
 * Holds one car's lap data and converts it between a 41-byte buffer, a 17-entry string array and a
 * 17-entry float array. Decoders turn the raw status codes into enums and display text. The buffer
 * has eight 4-byte floats at offsets 0 to 31, then nine unsigned single bytes at 32 to 40. The
 * string and float forms list the 17 values in field order. That order differs from the buffer,
 * where deltaToLeader sits at bytes 8 to 11, before the sector times.
 */
package unnamed;

/**
 * Lap data of a single car in the session.
 * Size: 41 bytes
 */
public final class LapData {

    // number of data points
    public static final int FLOAT_COUNT = 17;

    // number of bytes expected to be parsed
    public static final int BYTE_COUNT = 41;


    //time of the last lap in seconds
    private float lastLapTime;
    // current time around the lap in seconds
    private float currentLapTime;
    // sector 1 time in seconds
    private float sector1Time;
    // sector 2 time in seconds
    private float sector2Time;
    // best lap time of the session in seconds (bytes 8 to 11, before the sector times)
    private float deltaToLeader;
    // lap distance in metres traveled (positive for most cases)
    private float lapDistance;
    // total distance in metres traveled
    private float totalDistance;
    // time delta to safety car after lead car
    private float safetyCarDelta;
    // car race position
    private int carPosition;
    // current lap number
    private int lapNumber;
    // pit stop status       0 = none, 1 pitting, 2 in pit
    private int pitStatusCode;
    // sector 0 .. 2
    private int sector;
    // number of penalties that have been imposed on this player car
    private int numPenalties;
    // number of warnings issued for this car
    private int numWarnings;
    // accumulated number of drive through penalties served in this lap (0-255)
    private int unservedDriveThrough;
    // driver status 0 = in garage, 1 = flying lap, 2 = in lap, 3 = out lap, 4 = on track
    private int driverStatusCode;
    // result status 0 = invalid, 1 = inactive, 2 = active, 3 = finished , 4 = disqualified, 5 = not classified, 6 = retired
    private int resultStatusCode;

    /**
     * Decodes a pit state from two codes. When pitStatusCode is above zero, a driver status of 0,
     * 2 or 3 wins and gives IN_GARAGE, INLAP or OUTLAP. Examples: pit 1 with driver 2 gives INLAP;
     * pit 1 with driver 1 gives PITTING; pit 0 gives RACING whatever the driver status; pit 7 with
     * driver 4 gives UNKNOWN.
     */
    public final PitStatus getPitStatus() {

        if (pitStatusCode > 0) {
            switch (driverStatusCode) {
                case 0: {
                    return PitStatus.IN_GARAGE;
                }
                case 2: {
                    return PitStatus.INLAP;
                }
                case 3: {
                    return PitStatus.OUTLAP;
                }
                // Driver codes 1, 4 and any unlisted code leave this switch and fall to the
                // pit-code decoding below.
                default: {
                    // invalid state
                }
            }
        }

        // pit flag decoding
        switch (pitStatusCode) {
            case 0: {
                return PitStatus.RACING;
            }
            case 1: {
                return PitStatus.PITTING;
            }
            case 2: {
                return PitStatus.PIT_GENERAL;
            }
            default:
                return PitStatus.UNKNOWN;
        }
    }

    /**
     * Maps driverStatusCode 0 to 4 to display text. Any other code, such as 16 from
     * resetToDefaults, also shows IN GARAGE, so the text alone is the same for code 0 and for an
     * unlisted code.
     */
    public final String getDriverStatusText() {

        String result;
        switch (driverStatusCode) {
            case 0: {
                result = "IN GARAGE";
                break;
            }
            case 1: {
                result = "FLYING LAP";
                break;
            }
            case 2: {
                result = "IN LAP";
                break;
            }
            case 3: {
                result = "OUT LAP";
                break;
            }
            case 4: {
                result = "ON TRACK";
                break;
            }
            default: {
                result = "IN GARAGE";
            }
        }

        return result;
    }

    /**
     * Driver status 0 is split by the result status: with result code 0 the car is UNAVAILABLE,
     * otherwise IN_GARAGE. For example, driver 0 with result 2 gives IN_GARAGE. Codes outside 0 to
     * 4 give UNAVAILABLE, whereas getDriverStatusText shows IN GARAGE for them.
     */
    public final Availability getDriverStatus() {
        switch (driverStatusCode) {
            case 0: {
                if (resultStatusCode == 0) {
                    return Availability.UNAVAILABLE;
                } else {
                    return Availability.IN_GARAGE;
                }
            }
            case 1: {
                return Availability.FLYING_LAP;
            }
            case 2: {
                return Availability.IN_LAP;
            }
            case 3: {
                return Availability.OUT_LAP;
            }
            case 4: {
                return Availability.ON_TRACK;
            }
            default: {
                return Availability.UNAVAILABLE;
            }
        }

    }

    /**
     * Maps resultStatusCode 1 to 6 to text; 0 and every unlisted code give INVALID.
     * getResultStatus instead gives INVALID for 0 and UNAVAILABLE for unlisted codes.
     */
    public final String getResultStatusText() {

        String result;
        switch (resultStatusCode) {
            case 1: {
                result = "INACTIVE";
                break;
            }
            case 2: {
                result = "ACTIVE";
                break;
            }
            case 3: {
                result = "FINISHED";
                break;
            }
            case 4: {
                result = "DISQUALIFIED";
                break;
            }
            case 5: {
                result = "NOT CLASSIFIED";
                break;
            }
            case 6: {
                result = "RETIRED";
                break;
            }
            default: {
                result = "INVALID";
            }
        }

        return result;
    }

    // empty instance
    public LapData() {
    }

    /**
     * Accepts exactly 41 bytes; any other length throws. Each float is packed by
     * ByteCodec.packFloat from four consecutive bytes.
     */
    public LapData(byte[] bytes) {
        if (bytes.length != BYTE_COUNT) {
            throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + BYTE_COUNT + " long, was " + bytes.length);
        }
        // assignments here
        lastLapTime = ByteCodec.packFloat(bytes[0], bytes[1], bytes[2], bytes[3]);
        currentLapTime = ByteCodec.packFloat(bytes[4], bytes[5], bytes[6], bytes[7]);
        // The sector times come from bytes 12 to 19, and deltaToLeader from bytes 8 to 11 two
        // lines below, so field order and buffer order differ here.
        sector1Time = ByteCodec.packFloat(bytes[12], bytes[13], bytes[14], bytes[15]);
        sector2Time = ByteCodec.packFloat(bytes[16], bytes[17], bytes[18], bytes[19]);
        deltaToLeader = ByteCodec.packFloat(bytes[8], bytes[9], bytes[10], bytes[11]);
        lapDistance = ByteCodec.packFloat(bytes[20], bytes[21], bytes[22], bytes[23]);
        totalDistance = ByteCodec.packFloat(bytes[24], bytes[25], bytes[26], bytes[27]);
        safetyCarDelta = ByteCodec.packFloat(bytes[28], bytes[29], bytes[30], bytes[31]);

        // Single bytes are read unsigned, so each field lands in 0 to 255; a raw 0xFF gives 255,
        // not -1.
        carPosition = Byte.toUnsignedInt(bytes[32]);
        lapNumber = Byte.toUnsignedInt(bytes[33]);
        pitStatusCode = Byte.toUnsignedInt(bytes[34]);
        sector = Byte.toUnsignedInt(bytes[35]);
        numPenalties = Byte.toUnsignedInt(bytes[36]);
        numWarnings = Byte.toUnsignedInt(bytes[37]);
        unservedDriveThrough = Byte.toUnsignedInt(bytes[38]);
        driverStatusCode = Byte.toUnsignedInt(bytes[39]);
        resultStatusCode = Byte.toUnsignedInt(bytes[40]);
    }

    /**
     * Expects exactly 17 strings in the order toFloats writes them. The first eight parse as
     * floats. The last nine are parsed as floats and rounded by UnitConversions.roundToInt, so
     * text such as 3.0 is accepted for an integer field. A non-numeric entry makes
     * Float.parseFloat throw NumberFormatException.
     */
    public LapData(String[] strings) {
        if (strings.length != FLOAT_COUNT) {
            throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + FLOAT_COUNT + " long, was " + strings.length);
        }
        // assignments here
        int counter = 0;
        // counter advances once per read, so each field takes the next index. Adding a field
        // shifts every later index, and toFloats must follow the same order.
        lastLapTime = Float.parseFloat(strings[counter++]);
        currentLapTime = Float.parseFloat(strings[counter++]);
        sector1Time = Float.parseFloat(strings[counter++]);
        sector2Time = Float.parseFloat(strings[counter++]);
        // In the text form deltaToLeader is fifth, after both sector times, matching toFloats
        // rather than the byte offsets.
        deltaToLeader = Float.parseFloat(strings[counter++]);
        lapDistance = Float.parseFloat(strings[counter++]);
        totalDistance = Float.parseFloat(strings[counter++]);
        safetyCarDelta = Float.parseFloat(strings[counter++]);

        carPosition = UnitConversions.roundToInt(Float.parseFloat(strings[counter++]));
        lapNumber = UnitConversions.roundToInt(Float.parseFloat(strings[counter++]));
        pitStatusCode = UnitConversions.roundToInt(Float.parseFloat(strings[counter++]));
        sector = UnitConversions.roundToInt(Float.parseFloat(strings[counter++]));
        numPenalties = UnitConversions.roundToInt(Float.parseFloat(strings[counter++]));
        numWarnings = UnitConversions.roundToInt(Float.parseFloat(strings[counter++]));
        unservedDriveThrough = UnitConversions.roundToInt(Float.parseFloat(strings[counter++]));
        driverStatusCode = UnitConversions.roundToInt(Float.parseFloat(strings[counter++]));
        resultStatusCode = UnitConversions.roundToInt(Float.parseFloat(strings[counter++]));
    }

    /**
     * Fills each field with a fixed test value counting up in field order: the floats get 1 to 8
     * and the ints 9 to 17, except pitStatusCode, which takes the id of PitStatus.PITTING. Sector
     * 12, driver status 16 and result status 17 hit the default branches. So getDriverStatus and
     * getResultStatus both give UNAVAILABLE, and getSector returns 12, because lapDistance 6 is
     * positive and the sector is not 0.
     */
    public final void resetToDefaults() {
        lastLapTime = 1f;
        currentLapTime = 2f;
        sector1Time = 3f;
        sector2Time = 4f;
        deltaToLeader = 5f;
        lapDistance = 6f;
        totalDistance = 7f;
        safetyCarDelta = 8f;

        carPosition = 9;
        lapNumber = 10;
        pitStatusCode = PitStatus.PITTING.getId();
        sector = 12;
        numPenalties = 13;
        numWarnings = 14;
        unservedDriveThrough = 15;
        driverStatusCode = 16;
        resultStatusCode = 17;
    }

    /**
     * Writes each float at the offset the byte constructor reads it from, so the order of the
     * copies does not matter. Each int keeps only its low 8 bits, so a value above 255 wraps: 300
     * is stored as 44 and reads back as 44.
     */
    public final byte[] toBytes() {

        // temporary byte arrays for assignments
        byte[] temp;
        byte[] result = new byte[BYTE_COUNT];

        // first the floats in the correct order
        temp = ByteCodec.floatToBytes(lastLapTime);
        System.arraycopy(temp, 0, result, 0, temp.length);

        temp = ByteCodec.floatToBytes(currentLapTime);
        System.arraycopy(temp, 0, result, 4, temp.length);

        temp = ByteCodec.floatToBytes(sector1Time);
        System.arraycopy(temp, 0, result, 12, temp.length);

        temp = ByteCodec.floatToBytes(sector2Time);
        System.arraycopy(temp, 0, result, 16, temp.length);

        // Written after the sector times but placed at offset 8, between currentLapTime and
        // sector1Time.
        temp = ByteCodec.floatToBytes(deltaToLeader);
        System.arraycopy(temp, 0, result, 8, temp.length);

        temp = ByteCodec.floatToBytes(lapDistance);
        System.arraycopy(temp, 0, result, 20, temp.length);

        temp = ByteCodec.floatToBytes(totalDistance);
        System.arraycopy(temp, 0, result, 24, temp.length);

        temp = ByteCodec.floatToBytes(safetyCarDelta);
        System.arraycopy(temp, 0, result, 28, temp.length);

        // then the single-byte values
        result[32] = (byte) carPosition;
        result[33] = (byte) lapNumber;
        result[34] = (byte) pitStatusCode;
        result[35] = (byte) sector;
        result[36] = (byte) numPenalties;
        result[37] = (byte) numWarnings;
        result[38] = (byte) unservedDriveThrough;
        result[39] = (byte) driverStatusCode;
        result[40] = (byte) resultStatusCode;

        return result;
    }

    /**
     * Lists the 17 values in the same index order the string constructor reads, with the ints
     * widened to float. Codes from 0 to 255 convert exactly.
     */
    public final float[] toFloats() {

        float[] result = new float[FLOAT_COUNT];

        int counter = 0;
        result[counter++] = lastLapTime;
        result[counter++] = currentLapTime;
        result[counter++] = sector1Time;
        result[counter++] = sector2Time;
        result[counter++] = deltaToLeader;
        result[counter++] = lapDistance;
        result[counter++] = totalDistance;
        result[counter++] = safetyCarDelta;

        result[counter++] = carPosition;
        result[counter++] = lapNumber;
        result[counter++] = pitStatusCode;
        result[counter++] = sector;
        result[counter++] = numPenalties;
        result[counter++] = numWarnings;
        result[counter++] = unservedDriveThrough;
        result[counter++] = driverStatusCode;
        result[counter++] = resultStatusCode;

        return result;
    }

    public final float getLastLapTime() {
        return lastLapTime;
    }

    public final float getCurrentLapTime() {
        return currentLapTime;
    }

    public final float getSector1Time() {
        return sector1Time;
    }

    public final float getSector2Time() {
        return sector2Time;
    }

    public final float getDeltaToLeader() {
        return deltaToLeader;
    }

    public final float getLapDistance() {
        return lapDistance;
    }

    public final float getTotalDistance() {
        return totalDistance;
    }

    public final float getSafetyCarDelta() {
        return safetyCarDelta;
    }

    public final int getCarPosition() {
        return carPosition;
    }

    public final int getLapNumber() {
        return lapNumber;
    }

    public final int getPitStatusCode() {
        return pitStatusCode;
    }

    // sector 0 reported late in the lap, or a negative lap distance, counts as the last sector
    public final int getSector() {

        // The track length is looked up only when sector is 0, since && stops at the first false.
        // For example, on a track whose getLength() is 5000, two thirds is 3330 m: sector 0 at
        // lapDistance 4000 gives 2, while sector 0 at 1000 stays 0. A negative lapDistance gives 2
        // whatever the stored sector. Any other stored value is returned unchanged, even outside 0
        // to 2.
        if ((sector == 0 &&
                lapDistance > (0.666f * (RaceTelemetryHub.getSelectedTrack().getLength())))
                || lapDistance < 0f) {
            return 2;
        }
        return sector;
    }

    public final int getNumPenalties() {
        return numPenalties;
    }

    public final int getNumWarnings() {
        return numWarnings;
    }

    public final int getUnservedDriveThrough() {
        return unservedDriveThrough;
    }

    public final int getDriverStatusCode() {
        return driverStatusCode;
    }

    public final int getResultStatusCode() {
        return resultStatusCode;
    }

    /**
     * Maps codes 0 to 6 onto RaceStatus. Any other code, such as 17 from resetToDefaults, gives
     * UNAVAILABLE rather than INVALID.
     */
    public final RaceStatus getResultStatus() {
        switch (resultStatusCode) {
            case 0:
                return RaceStatus.INVALID;
            case 1:
                return RaceStatus.INACTIVE;
            case 2:
                return RaceStatus.ACTIVE;
            case 3:
                return RaceStatus.FINISHED;
            case 4:
                return RaceStatus.DISQUALIFIED;
            case 5:
                return RaceStatus.NOT_CLASSIFIED;
            case 6:
                return RaceStatus.RETIRED;
            default:
                return RaceStatus.UNAVAILABLE;
        }
    }
}
