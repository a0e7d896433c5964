/*
 * Decodes and encodes one driver's lap record: speed, fuel, sector times, throttle, position, tyre
 * wear, engine and g-force readings, and lap, pit and result codes. A 53-byte binary record or a
 * 27-entry string sequence can build an instance, and toBytes, toFloats and toStrings write the
 * same fields back out. The string constructor and toStrings share one field order, so toStrings
 * output feeds straight back into the constructor. Pit, lap type and result codes stay raw
 * integers and are translated to PitStatus, LapType2 or RaceStatus only when a getter asks.
 */
package unnamed;

/**
 * Describes lap data of single driver
 */
public final class LapData2020 {

    /**
     * Counts instances built successfully; constructors that reject their input leave instanceId
     * at -1 and do not advance it.
     */
    private static long instanceCounter = 0;
    private final long instanceId;

    private float speed;
    private float fuel;
    private int sector1Millis;
    private int sector2Millis;

    float throttle;

    private int position; // position in race
    private int tyreWearFL;
    private int tyreWearFR;
    private int tyreWearRL;
    private int tyreWearRR;
    private int gear;
    private int rpm;
    private int drsState;
    private int brakePressure;
    private int clutch;

    private float gForceX;
    private float gForceY;
    private float gForceZ;

    private int lapsCompleted;
    private int totalLaps;
    private int pitStatusCode; // 0 = none, 1 = pitting, 2 = in pit area
    private int driverIndex;
    private int pitWindow;
    private int pitStops;
    private int driverStatusCode;
    /**
     * Raw id resolved by LapType2.fromId; getPitStatus also consults it whenever pitStatusCode is
     * positive.
     */
    private int lapTypeCode;


    /**
     * Raw code resolved by ResultStatus2020.fromCode in getResultStatus and getResultState.
     */
    private int resultStatusCode;




    /**
     * Fixed 53-byte layout: floats at 0, 4, 12, 32, 36 and 40, two-byte values at 8, 10, 17, 19,
     * 21, 23, 26 and 29, and single bytes at 16, 25, 28, 31 and 44 to 52; toBytes writes the same
     * offsets.
     */
    public LapData2020(byte[] bytes) {

        if(bytes.length != byteLength) {
            if(RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bytes[] for " + this.getClass() +
                         " should be " + byteLength + " long, was " + bytes.length);
            }
            instanceId = -1;
            return;
        }
        instanceId = instanceCounter++;

        // Each float is rebuilt from four consecutive bytes in the order passed to
        // ByteCodec.packFloat; toBytes writes them back with ByteCodec.floatToBytes.
        speed = ByteCodec.packFloat(bytes[0], bytes[1], bytes[2], bytes[3]);

        fuel = ByteCodec.packFloat(bytes[4], bytes[5], bytes[6], bytes[7]);

        // Sector times are two-byte millisecond counts, exposed as seconds by getSector1Time and
        // getSector2Time.
        sector1Millis = (int)ByteCodec.packShort(bytes[8], bytes[9]);

        sector2Millis = (int)ByteCodec.packShort(bytes[10], bytes[11]);

        throttle = ByteCodec.packFloat(bytes[12], bytes[13], bytes[14], bytes[15]);

        // Single-byte fields use Byte.toUnsignedInt, giving 0 to 255, so a raw 0xFF reads as 255,
        // not -1.
        position = Byte.toUnsignedInt(bytes[16]);

        // The four tyre wear values are consecutive two-byte fields at 17, 19, 21 and 23, front
        // left through rear right.
        tyreWearFL = (int)ByteCodec.packShort(bytes[17], bytes[18]);

        tyreWearFR = (int)ByteCodec.packShort(bytes[19], bytes[20]);

        tyreWearRL = (int)ByteCodec.packShort(bytes[21], bytes[22]);

        tyreWearRR = (int)ByteCodec.packShort(bytes[23], bytes[24]);

        gear = Byte.toUnsignedInt(bytes[25]);

        rpm = (int)ByteCodec.packShort(bytes[26], bytes[27]);

        drsState = Byte.toUnsignedInt(bytes[28]);

        brakePressure = (int)ByteCodec.packShort(bytes[29], bytes[30]);

        clutch = Byte.toUnsignedInt(bytes[31]);

        gForceX = ByteCodec.packFloat(bytes[32], bytes[33], bytes[34], bytes[35]);

        gForceY = ByteCodec.packFloat(bytes[36], bytes[37], bytes[38], bytes[39]);
        
        gForceZ = ByteCodec.packFloat(bytes[40], bytes[41], bytes[42], bytes[43]);
        
        lapsCompleted = Byte.toUnsignedInt(bytes[44]);
        
        totalLaps = Byte.toUnsignedInt(bytes[45]);
        
        pitStatusCode = Byte.toUnsignedInt(bytes[46]);
        
        driverIndex = Byte.toUnsignedInt(bytes[47]);
        
        pitWindow = Byte.toUnsignedInt(bytes[48]);

        pitStops = Byte.toUnsignedInt(bytes[49]);

        driverStatusCode = Byte.toUnsignedInt(bytes[50]);

        lapTypeCode = Byte.toUnsignedInt(bytes[51]);

        resultStatusCode = Byte.toUnsignedInt(bytes[52]);
    }

    /**
     * Indices 2, 3 and 5 to 14 go through Integer.parseInt and must be whole-number text, so "3.0"
     * there throws NumberFormatException; indices 18 to 26 are parsed as floats and passed to
     * UnitConversions.roundToInt, so "3.0" is accepted.
     */
    public LapData2020(String[] values) {
        if(values.length != floatCount) {
            if(RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("String[] for " + this.getClass() +
                         " should be " + floatCount + " long, was " + values.length);
            }
            // Outside debug mode a wrong length yields an instance with instanceId -1 and every
            // field still zero.
            instanceId = -1;
            return;
        }
        instanceId = instanceCounter++;

        speed = Float.parseFloat(values[0]);

        fuel = Float.parseFloat(values[1]);

        sector1Millis = Integer.parseInt(values[2]);

        sector2Millis = Integer.parseInt(values[3]);

        throttle = Float.parseFloat(values[4]);

        position = Integer.parseInt(values[5]);

        tyreWearFL = Integer.parseInt(values[6]);

        tyreWearFR = Integer.parseInt(values[7]);

        tyreWearRL = Integer.parseInt(values[8]);

        tyreWearRR = Integer.parseInt(values[9]);

        gear = Integer.parseInt(values[10]);

        rpm = Integer.parseInt(values[11]);

        drsState = Integer.parseInt(values[12]);

        brakePressure = Integer.parseInt(values[13]);

        clutch = Integer.parseInt(values[14]);

        gForceX = Float.parseFloat(values[15]);

        gForceY = Float.parseFloat(values[16]);

        gForceZ = Float.parseFloat(values[17]);

        lapsCompleted = UnitConversions.roundToInt(Float.parseFloat(values[18]));

        totalLaps = UnitConversions.roundToInt(Float.parseFloat(values[19]));

        pitStatusCode = UnitConversions.roundToInt(Float.parseFloat(values[20]));

        driverIndex = UnitConversions.roundToInt(Float.parseFloat(values[21]));

        pitWindow = UnitConversions.roundToInt(Float.parseFloat(values[22]));

        pitStops = UnitConversions.roundToInt(Float.parseFloat(values[23]));

        driverStatusCode = UnitConversions.roundToInt(Float.parseFloat(values[24]));

        lapTypeCode = UnitConversions.roundToInt(Float.parseFloat(values[25]));

        resultStatusCode = UnitConversions.roundToInt(Float.parseFloat(values[26]));

    }

    /**
     * Fills every field with small distinct numbers from 1 to 29, except pitStatusCode 2, the
     * FLYING_LAP id and the ACTIVE code. With these, getPitStatus finds no IN_LAP, OUT_LAP or
     * GARAGE match and returns PIT_GENERAL.
     */
    public final void resetDefaults() {

        speed = 1.0f;
        fuel = 2;
        sector1Millis = 3;
        sector2Millis = 4;
        throttle = 5;
        position = 6;
        tyreWearFL = 7;
        tyreWearFR = 8;
        tyreWearRL = 9;
        tyreWearRR = 10;
        gear = 11;
        rpm = 12;
        drsState = 13;
        brakePressure = 14;
        clutch = 15;

        gForceX = 20;
        gForceY = 21;
        gForceZ = 22;

        lapsCompleted = 23;
        totalLaps = 24;
        pitStatusCode = 2;

        driverIndex = 26;
        pitWindow = 27;
        pitStops = 28;
        driverStatusCode = 29;
        // Stores the id rather than the enum constant, so the value serializes like any other byte
        // field.
        lapTypeCode = LapType2.FLYING_LAP.getId();

        resultStatusCode = ResultStatus2020.ACTIVE.getCode();
    }

    /**
     * Writes each field at the absolute offset the byte constructor reads it from; the two-byte
     * fields go through ByteCodec.shortToBytes.
     */
    public final byte[] toBytes() {
        byte[] bytes = new byte[byteLength];
        int i = 0; //running counter

        byte[] floatToBytes = ByteCodec.floatToBytes(speed);
        System.arraycopy(floatToBytes, 0, bytes, 0, floatToBytes.length);
        i += floatToBytes.length;

        floatToBytes = ByteCodec.floatToBytes(fuel);
        System.arraycopy(floatToBytes, 0, bytes, 4, floatToBytes.length);
        i += floatToBytes.length;

        byte[] shortToBytesU = ByteCodec.shortToBytes(sector1Millis);
        System.arraycopy(shortToBytesU, 0, bytes, 8, shortToBytesU.length);
        i += shortToBytesU.length;

        shortToBytesU = ByteCodec.shortToBytes(sector2Millis);
        System.arraycopy(shortToBytesU, 0, bytes, 10, shortToBytesU.length);
        i += shortToBytesU.length;

        floatToBytes = ByteCodec.floatToBytes(throttle);
        System.arraycopy(floatToBytes, 0, bytes, 12, floatToBytes.length);
        i += floatToBytes.length;

        // Narrowing casts keep only the low 8 bits, so a position of 256 is written as 0; offsets
        // 16, 25, 28 and 31 are fixed by the widths of the neighbouring multi-byte fields.
        bytes[16] = (byte)position;
        i++;

        shortToBytesU = ByteCodec.shortToBytes(tyreWearFL);
        System.arraycopy(shortToBytesU, 0, bytes, 17, shortToBytesU.length);
        i += shortToBytesU.length;

        shortToBytesU = ByteCodec.shortToBytes(tyreWearFR);
        System.arraycopy(shortToBytesU, 0, bytes, 19, shortToBytesU.length);
        i += shortToBytesU.length;

        shortToBytesU = ByteCodec.shortToBytes(tyreWearRL);
        System.arraycopy(shortToBytesU, 0, bytes, 21, shortToBytesU.length);
        i += shortToBytesU.length;

        shortToBytesU = ByteCodec.shortToBytes(tyreWearRR);
        System.arraycopy(shortToBytesU, 0, bytes, 23, shortToBytesU.length);
        i += shortToBytesU.length;

        bytes[25] = (byte)gear;
        i++;

        shortToBytesU = ByteCodec.shortToBytes(rpm);
        System.arraycopy(shortToBytesU, 0, bytes, 26, shortToBytesU.length);
        i += shortToBytesU.length;

        bytes[28] = (byte)drsState;
        i++;

        shortToBytesU = ByteCodec.shortToBytes(brakePressure);
        System.arraycopy(shortToBytesU, 0, bytes, 29, shortToBytesU.length);
        i += shortToBytesU.length;

        bytes[31] = (byte)clutch;
        i++;

        floatToBytes = ByteCodec.floatToBytes(gForceX);
        System.arraycopy(floatToBytes, 0, bytes, 32, floatToBytes.length);
        i += floatToBytes.length;

        floatToBytes = ByteCodec.floatToBytes(gForceY);
        System.arraycopy(floatToBytes, 0, bytes, 36, floatToBytes.length);
        i += floatToBytes.length;

        floatToBytes = ByteCodec.floatToBytes(gForceZ);
        System.arraycopy(floatToBytes, 0, bytes, 40, floatToBytes.length);
        i += floatToBytes.length;

        // The nine single-byte codes fill the tail, offsets 44 to 52, in the same order as the
        // byte constructor reads them.
        bytes[44] = (byte)lapsCompleted;
        i++;
        bytes[45] = (byte)totalLaps;
        i++;
        bytes[46] = (byte)pitStatusCode;
        i++;
        bytes[47] = (byte)driverIndex;
        i++;
        bytes[48] = (byte)pitWindow;
        i++;
        bytes[49] = (byte)pitStops;
        i++;
        bytes[50] = (byte)driverStatusCode;
        i++;
        bytes[51] = (byte)lapTypeCode;
        i++;
        bytes[52] = (byte)resultStatusCode;
        i++;
        return bytes;
    }

    /**
     * Returns the 27 fields in the order the string constructor reads them, with integers widened
     * to float; values above 2^24 can lose precision, e.g. 16777217 becomes 16777216.
     */
    public final float[] toFloats() {
        float[] floats = new float[floatCount];
        floats[0] = speed;
        floats[1] = fuel;
        floats[2] = (float)sector1Millis;
        floats[3] = (float)sector2Millis;
        floats[4] = throttle;
        floats[5] = (float)position;
        floats[6] = (float)tyreWearFL;
        floats[7] = (float)tyreWearFR;
        floats[8] = (float)tyreWearRL;
        floats[9] = (float)tyreWearRR;
        floats[10] = (float)gear;
        floats[11] = (float)rpm;
        floats[12] = (float)drsState;
        floats[13] = (float)brakePressure;
        floats[14] = (float)clutch;
        floats[15] = gForceX;
        floats[16] = gForceY;
        floats[17] = gForceZ;
        // lapsCompleted is widened implicitly here, the same int-to-float conversion the other
        // lines spell out with a cast.
        floats[18] = lapsCompleted;
        floats[19] = (float)totalLaps;
        floats[20] = (float)pitStatusCode;
        floats[21] = (float)driverIndex;
        floats[22] = (float)pitWindow;
        floats[23] = (float)pitStops;
        floats[24] = (float)driverStatusCode;
        floats[25] = (float)lapTypeCode;
        floats[26] = (float)resultStatusCode;
        return floats;
    }

    /**
     * Integer fields are written with Integer.toString, so this output parses back through the
     * String[] constructor, whereas Float.toString text such as "3.0" from toFloats values would
     * fail at the integer positions.
     */
    public final String[] toStrings() {
        String[] strings = new String[floatCount];
        strings[0] = Float.toString(speed);
        strings[1] = Float.toString(fuel);
        strings[2] = Integer.toString(sector1Millis);
        strings[3] = Integer.toString(sector2Millis);
        strings[4] = Float.toString(throttle);
        strings[5] = Integer.toString(position);
        strings[6] = Integer.toString(tyreWearFL);
        strings[7] = Integer.toString(tyreWearFR);
        strings[8] = Integer.toString(tyreWearRL);
        strings[9] = Integer.toString(tyreWearRR);
        strings[10] = Integer.toString(gear);
        strings[11] = Integer.toString(rpm);
        strings[12] = Integer.toString(drsState);
        strings[13] = Integer.toString(brakePressure);
        strings[14] = Integer.toString(clutch);
        strings[15] = Float.toString(gForceX);
        strings[16] = Float.toString(gForceY);
        strings[17] = Float.toString(gForceZ);
        strings[18] = Integer.toString(lapsCompleted);
        strings[19] = Integer.toString(totalLaps);
        strings[20] = Integer.toString(pitStatusCode);
        strings[21] = Integer.toString(driverIndex);
        strings[22] = Integer.toString(pitWindow);
        strings[23] = Integer.toString(pitStops);
        strings[24] = Integer.toString(driverStatusCode);
        strings[25] = Integer.toString(lapTypeCode);
        strings[26] = Integer.toString(resultStatusCode);
        return strings;
    }


    final public float getSpeed() {
        return speed;
    }

    final public float getFuel() {
        return fuel;
    }

    /**
     * Converts stored milliseconds to seconds, e.g. 31250 gives 31.25.
     */
    final public float getSector1Time() {
        return (float)sector1Millis / 1000.0f;
    }

    final public float getSector2Time() {
        return (float)sector2Millis / 1000.0f;
    }

    final public float getGForceX() {
        return gForceX;
    }

    final public float getGForceY() {
        return gForceY;
    }

    final public float getGForceZ() {
        return gForceZ;
    }

    final public int getLapsCompleted() {
        return lapsCompleted;
    }

    final public int getTotalLaps() {
        return totalLaps;
    }

    /**
     * A positive pit code first defers to the lap type: IN_LAP, OUT_LAP and GARAGE give INLAP,
     * OUTLAP and IN_GARAGE. Otherwise the code alone decides, e.g. code 1 on a flying lap gives
     * PITTING, code 0 gives RACING whatever the lap type, and 3 or any other value gives UNKNOWN.
     */
    public final PitStatus getPitStatus() {


        if(pitStatusCode > 0) {
            switch(LapType2.fromId(lapTypeCode)) {

                case IN_LAP:
                    return PitStatus.INLAP;
                case OUT_LAP:
                    return PitStatus.OUTLAP;
                case GARAGE:
                    return PitStatus.IN_GARAGE;
                default:
                    break;
            }
        }
        switch(pitStatusCode) {
            case 0: return PitStatus.RACING;
            case 1: return PitStatus.PITTING;
            case 2: return PitStatus.PIT_GENERAL;
            case 3: return PitStatus.UNKNOWN;
            default:
                return PitStatus.UNKNOWN;

        }
    }



    final public int getDriverIndex() {
        return driverIndex;
    }

    final public int getDriverNumber() {
        return driverIndex;
    }

    private int reservedZero = 0;
    private int reservedOne = 1;

    final public int getPitWindow() {
        return pitWindow;
    }

    final public int getPitStops() {
        return pitStops;
    }

    public final int getDriverStatusCode() {
        return lapTypeCode;
    }

    /**
     * Resolved from the stored code on every call; nothing is cached.
     */
    final public LapType2 getLapType() {
        return LapType2.fromId(lapTypeCode);
    }

    final public int getResultStatusCode() {
        return resultStatusCode;
    }

    /**
     * Translates the stored ResultStatus2020 into RaceStatus one to one, except that MISSING and
     * any constant not listed become UNAVAILABLE.
     */
    final public RaceStatus getResultStatus() {
        ResultStatus2020 resultStatusCode = ResultStatus2020.fromCode(this.resultStatusCode);
        switch(resultStatusCode) {
            case INVALID:
                return RaceStatus.INVALID;
            case ACTIVE:
                return RaceStatus.ACTIVE;
            case INACTIVE:
                return RaceStatus.INACTIVE;
            case FINISHED:
                return RaceStatus.FINISHED;
            case DISQUALFIED:
                return RaceStatus.DISQUALIFIED;
            case NOT_CLASSIFIED:
                return RaceStatus.NOT_CLASSIFIED;
            case RETIRED:
                return RaceStatus.RETIRED;
            case CAR_BROKEN:
                return RaceStatus.CAR_BROKEN;
            case MISSING:
            default:
                return RaceStatus.UNAVAILABLE;
        }
    }

    /**
     * Unlike getPitStatus, this ignores the lap type and maps every code other than 1 and 2,
     * including 3 and negatives, to NONE.
     */
    final public String getPitStatusText() {
        switch(pitStatusCode) {

            case 1:
                return "PITTING";
            case 2:
                return "IN PIT AREA";
            case 0:
            default:
                return "NONE";
        }
    }

    /**
     * Returns the untranslated ResultStatus2020; getResultStatus gives the RaceStatus form.
     */
    final public ResultStatus2020 getResultState() {
        return ResultStatus2020.fromCode(resultStatusCode);
    }
    /**
     * Offsets run 0 to 52; the byte constructor rejects any other length.
     */
    private static final int byteLength = 53;


    /**
     * Size of the string sequence the String[] constructor accepts and of the arrays from toFloats
     * and toStrings.
     */
    private static final int floatCount = 27;

    /**
     * Leaves every field zero, so getPitStatus gives RACING and the lap type is whatever
     * LapType2.fromId makes of 0.
     */
    public LapData2020() {
        instanceId = instanceCounter++;
    }

    /**
     * Takes 23 values and sets the remaining fields to constants: gear, drsState and clutch become
     * 2 and gForceZ becomes 0, whatever they held before. instanceId is not changed.
     */
    public final void assign(float speed, float fuel, int sector1Millis, int sector2Millis, float throttle, int position, int tyreWearFL, int tyreWearFR, int tyreWearRL, int tyreWearRR, int rpm, int brakePressure, float gForceX, float gForceY, int lapsCompleted, int totalLaps, int pitStatusCode, int driverIndex, int pitWindow, int pitStops, int driverStatusCode, int lapTypeCode, int resultStatusCode) {
        this.speed = speed;
        this.fuel = fuel;
        this.sector1Millis = sector1Millis;
        this.sector2Millis = sector2Millis;
        this.throttle = throttle;
        this.position = position;
        this.tyreWearFL = tyreWearFL;
        this.tyreWearFR = tyreWearFR;
        this.tyreWearRL = tyreWearRL;
        this.tyreWearRR = tyreWearRR;
        this.gear =2;
        this.rpm = rpm;
        this.drsState = 2;
        this.brakePressure = brakePressure;
        this.clutch = 2;
        this.gForceX = gForceX;
        this.gForceY = gForceY;
        this.gForceZ = 0;
        this.lapsCompleted = lapsCompleted;
        this.totalLaps = totalLaps;
        this.pitStatusCode = pitStatusCode;
        this.driverIndex = driverIndex;
        this.pitWindow = pitWindow;
        this.pitStops = pitStops;
        this.driverStatusCode = driverStatusCode;
        this.lapTypeCode = lapTypeCode;
        this.resultStatusCode = resultStatusCode;
    }
}
