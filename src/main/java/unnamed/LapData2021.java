/*
 * Decodes and encodes one car's lap record, held as either a 43-byte block or 24 strings, in int
 * and float fields. Its getters convert the millisecond times to seconds and the codes to enums.
 * The byte constructor, toBytes, the string constructor and toStrings share one field order, so a
 * byte form can be turned into a string form through an instance, and back. reset fills every
 * field with fixed sample values. A static counter numbers built instances, and rejected input
 * gets id -1.
 */
package unnamed;

/**
 * LapData is size 43
 */
public final class LapData2021
{

    private static long instanceCounter = 0;

	/* instance unique ID */
	private final long instanceId;

	/**
	 * In the byte form both lap times are 32-bit fields, while the sector 1 and sector 2 times are
	 * 16-bit, which limits them to 0 to 65535 ms.
	 */
	private int lastLapTimeMs;

    private int bestLapTimeMs;

	private int sector1Ms;

	private int sector2Ms;

	private float fuelInTank;

	private float fuelCapacity;

	private float fuelMix;

	private int penaltySeconds;

	private int warningCount;

	/**
	 * Current driver status - 0: None - 1: Pitting - 2: In pit area
	 */
	private int pitStatus;

	private int gridPosition;

	private int carPosition;

	private int pitStopCount;

	/**
	 * Read from a single unsigned byte, so the value lies between 0 and 255.
	 */
	private int lapDistance;

	private int numFlagged;

	private int lapTypeCode;

	private int sector3Ms;

	private int resultCode;

	private int lapTypeValue;

	private int statusCode;

	private int resultStatusFlag;

	private int sector3Ms2;

	private int speedTrapKph;

	private int drsStatus;

	/**
	 * Builds the object from the given {bytes} array, which must be 43 bytes long.
	 */
	public LapData2021(byte[] bytes)
	{
		/* size checking */
		if (bytes.length != 43)
        {
            // Only debug mode throws; otherwise every field stays zero and the id is -1.
            if(RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 43 + " long, was " + bytes.length);
            else
            {
                instanceId =  -1L;
                return;
            }
        }

        this.instanceId = instanceCounter++;

		/* conversion start */
		this.lastLapTimeMs = (int) ByteCodec.packUnsigned32(bytes[0], bytes[1],bytes[2],  bytes[3] );
        this.bestLapTimeMs = (int) ByteCodec.packUnsigned32(bytes[4], bytes[5],bytes[6],  bytes[7] );

		this.sector1Ms = ByteCodec.packUnsignedShort(bytes[8], bytes[9]);
		this.sector2Ms = ByteCodec.packUnsignedShort(bytes[10], bytes[11]);

		this.fuelInTank = ByteCodec.packFloat(bytes[12],bytes[13],bytes[14],bytes[15]);
		this.fuelCapacity = ByteCodec.packFloat(bytes[16],bytes[17],bytes[18],bytes[19]);
		this.fuelMix = ByteCodec.packFloat(bytes[20],bytes[21],bytes[22],bytes[23]);

		// Bytes 24 to 37 are one unsigned byte each, giving values from 0 to 255, in the same
		// order that toBytes writes and that toStrings uses at indexes 7 to 20.
		this.penaltySeconds = Byte.toUnsignedInt(bytes[24]);
		this.warningCount = Byte.toUnsignedInt(bytes[25]);
		this.pitStatus = Byte.toUnsignedInt(bytes[26]);
		this.gridPosition = Byte.toUnsignedInt(bytes[27]);
		this.carPosition = Byte.toUnsignedInt(bytes[28]);
        this.pitStopCount = Byte.toUnsignedInt(bytes[29]);
        this.lapDistance = Byte.toUnsignedInt(bytes[30]);
		this.numFlagged = Byte.toUnsignedInt(bytes[31]);
		this.lapTypeCode = Byte.toUnsignedInt(bytes[32]);
		this.sector3Ms = Byte.toUnsignedInt(bytes[33]);
		this.resultCode = Byte.toUnsignedInt(bytes[34]);
		this.lapTypeValue = Byte.toUnsignedInt(bytes[35]);
		this.statusCode = Byte.toUnsignedInt(bytes[36]);
		this.resultStatusFlag = Byte.toUnsignedInt(bytes[37]);
        // Bytes 38 to 41 hold two 16-bit values, and byte 42 holds the DRS value.
        this.sector3Ms2 = ByteCodec.packUnsignedShort(bytes[38], bytes[39]);
        this.speedTrapKph = ByteCodec.packUnsignedShort(bytes[40], bytes[41]);
        this.drsStatus = Byte.toUnsignedInt(bytes[42]);
	}

	public LapData2021(String[] strings)
    {
		/* size checking */
		if (strings.length != 24)
        {
            if(RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + 24 + " long, was " + strings.length);
            else
            {
                instanceId =  -1L;
                return;
            }
        }

        this.instanceId = instanceCounter++;

        // Strings 0 to 3 must be plain integers, because Integer.parseInt rejects "3.0". Strings 7
        // to 23 are parsed as floats and rounded, so they accept either form.
        this.lastLapTimeMs = Integer.parseInt(strings[0]);
        this.bestLapTimeMs = Integer.parseInt(strings[1]);

        this.sector1Ms = Integer.parseInt(strings[2]);
		this.sector2Ms = Integer.parseInt(strings[3]);

		this.fuelInTank = Float.parseFloat(strings[4]);
		this.fuelCapacity = Float.parseFloat(strings[5]);
		this.fuelMix = Float.parseFloat(strings[6]);

		this.penaltySeconds = UnitConversions.roundToInt(Float.parseFloat(strings[7]));
		this.warningCount = UnitConversions.roundToInt(Float.parseFloat(strings[8]));
		this.pitStatus = UnitConversions.roundToInt(Float.parseFloat(strings[9]));
		this.gridPosition = UnitConversions.roundToInt(Float.parseFloat(strings[10]));
		this.carPosition = UnitConversions.roundToInt(Float.parseFloat(strings[11]));
		this.pitStopCount = UnitConversions.roundToInt(Float.parseFloat(strings[12]));
		this.lapDistance = UnitConversions.roundToInt(Float.parseFloat(strings[13]));
		this.numFlagged = UnitConversions.roundToInt(Float.parseFloat(strings[14]));
		this.lapTypeCode = UnitConversions.roundToInt(Float.parseFloat(strings[15]));
		this.sector3Ms = UnitConversions.roundToInt(Float.parseFloat(strings[16]));
		this.resultCode = UnitConversions.roundToInt(Float.parseFloat(strings[17]));
		this.lapTypeValue = UnitConversions.roundToInt(Float.parseFloat(strings[18]));
		this.statusCode = UnitConversions.roundToInt(Float.parseFloat(strings[19]));
		this.resultStatusFlag = UnitConversions.roundToInt(Float.parseFloat(strings[20]));
        this.sector3Ms2 = UnitConversions.roundToInt(Float.parseFloat(strings[21]));
        this.speedTrapKph = UnitConversions.roundToInt(Float.parseFloat(strings[22]));
        this.drsStatus = UnitConversions.roundToInt(Float.parseFloat(strings[23]));
	}

    public final void reset() {

		// These are fixed sample values. For example, 124234 ms gives 124.234 from
		// getLastLapTimeSeconds, and pitStatus 1 combined with FLYING_LAP makes getDriverStatus
		// return PITTING.
		lastLapTimeMs = 124234;
        bestLapTimeMs = 92328;

        sector1Ms = 3;
        sector2Ms = 4;


        fuelInTank = 20f;
        fuelCapacity = 21f;
        fuelMix = 22f;

        penaltySeconds = 23;
        warningCount = 24;
        pitStatus = 1;
        gridPosition = 3;
        carPosition = 2;
        pitStopCount = 0;
        lapDistance = 28;
        numFlagged = 4;
        lapTypeCode = 2;
        sector3Ms = 1;
        resultCode = 12;
        lapTypeValue = DriverStatus.FLYING_LAP.getCode();
        statusCode = ResultStatus.ACTIVE.getCode();
        resultStatusFlag = 1;
        sector3Ms2 = 12234;
        speedTrapKph = 992;
        drsStatus = 0;

    }

    /**
	 * @return an array of 43 bytes describing the object.
	 */
	public final byte[] toBytes()
	{
		byte[] out = new byte[43];

		System.arraycopy(ByteCodec.intToBytes(lastLapTimeMs), 0,out,0,ByteCodec.intToBytes(lastLapTimeMs).length);
		System.arraycopy(ByteCodec.intToBytes(bestLapTimeMs), 0,out,4,ByteCodec.intToBytes(bestLapTimeMs).length );

        System.arraycopy(ByteCodec.shortToBytes(sector1Ms), 0,out,8,ByteCodec.shortToBytes(sector1Ms).length );
        System.arraycopy(ByteCodec.shortToBytes(sector2Ms), 0,out,10,ByteCodec.shortToBytes(sector2Ms).length );


		System.arraycopy(ByteCodec.floatToBytes(fuelInTank), 0,out,12,ByteCodec.floatToBytes(fuelInTank).length);
		System.arraycopy(ByteCodec.floatToBytes(fuelCapacity), 0,out,16,ByteCodec.floatToBytes(fuelCapacity).length);
		System.arraycopy(ByteCodec.floatToBytes(fuelMix), 0,out,20,ByteCodec.floatToBytes(fuelMix).length);

		// Each cast keeps only the low 8 bits, so a value above 255 wraps; for example, 256 is
		// written as 0.
		out[24] = (byte) penaltySeconds;
		out[25] = (byte) warningCount;
		out[26] = (byte) pitStatus;
		out[27] = (byte) gridPosition;
		out[28] = (byte) carPosition;
		out[29] = (byte) pitStopCount;
		out[30] = (byte) lapDistance;
		out[31] = (byte) numFlagged;
		out[32] = (byte) lapTypeCode;
		out[33] = (byte) sector3Ms;
		out[34] = (byte) resultCode;
		out[35] = (byte) lapTypeValue;
		out[36] = (byte) statusCode;
		out[37] = (byte) resultStatusFlag;
        // Each value is written in 16 bits; 992 fits, but values above 65535 do not survive the
        // round trip.
        System.arraycopy(ByteCodec.shortToBytes( sector3Ms2), 0,out,38,ByteCodec.shortToBytes( sector3Ms2).length);
        System.arraycopy(ByteCodec.shortToBytes( speedTrapKph), 0,out,40,ByteCodec.shortToBytes( speedTrapKph ).length);
		out[42] = (byte) drsStatus;

		return out;
	}

	public final String[] toStrings()
	{
	    // The indexes match the string constructor, so the output can be passed straight back to
	    // LapData2021(String[]).
	    String[] out = new String[24];

        out[0] = Integer.toString(lastLapTimeMs);
        out[1] = Integer.toString(bestLapTimeMs);

        out[2] = Integer.toString(sector1Ms);
        out[3] = Integer.toString(sector2Ms);

        out[4] = Float.toString(fuelInTank);
        out[5] = Float.toString(fuelCapacity);
        out[6] = Float.toString(fuelMix);

        out[7] = Integer.toString(penaltySeconds);
        out[8] = Integer.toString(warningCount);
        out[9] = Integer.toString(pitStatus);
        out[10] = Integer.toString(gridPosition);
        out[11] = Integer.toString(carPosition);
        out[12] = Integer.toString(pitStopCount);
        out[13] = Integer.toString(lapDistance);
        out[14] = Integer.toString(numFlagged);
        out[15] = Integer.toString(lapTypeCode);

        out[16] = Integer.toString(sector3Ms);
        out[17] = Integer.toString(resultCode);
        out[18] = Integer.toString(lapTypeValue);
        out[19] = Integer.toString(statusCode);
        out[20] = Integer.toString(resultStatusFlag);

        out[21] = Integer.toString(sector3Ms2);
        out[22] = Integer.toString(speedTrapKph);
        out[23] = Integer.toString(drsStatus);
		
		return out;
	}

    public final double getLastLapTimeSeconds()
    {
        return lastLapTimeMs / 1000.0d;
    }

    public final double getBestLapTimeSeconds() {return bestLapTimeMs / 1000.0d;}

    public final float getSector1Seconds()
    {
        return sector1Ms / 1000.0f;
    }

    public final float getSector2Seconds()
    {
        return sector2Ms / 1000.0f;
    }

	public final float getFuelInTank()
    {
        return fuelInTank;
    }

    public final float getFuelCapacity()
    {
        return fuelCapacity;
    }

    public final float getFuelMix()
    {
        return fuelMix;
    }

    public final int getPenaltySeconds()
    {
        return penaltySeconds;
    }

    public final int getWarningCount()
    {
        return warningCount;
    }

    /**
     *
     * @return pit status based on both LapType and PitStatus, but gives priority to LapType
     */
    public final PitStatus getDriverStatus()
    {
        // A nonzero pitStatus lets the lap type take over when it is GARAGE, IN_LAP or OUT_LAP.
        // For example, pitStatus 2 with IN_LAP gives INLAP, while pitStatus 2 with any other lap
        // type falls through and gives PIT_GENERAL.
        if(pitStatus > 0)
        {
            switch (DriverStatus.fromCode(lapTypeValue))
            {
                case GARAGE: return PitStatus.IN_GARAGE;
                case IN_LAP: return PitStatus.INLAP;
                case OUT_LAP: return PitStatus.OUTLAP;
                default: break;
            }
        }

        // A pitStatus above 2 that reaches this switch gives UNKNOWN.
        switch (pitStatus)
        {
            case 0: return PitStatus.RACING;
            case 1: return PitStatus.PITTING;
            case 2: return PitStatus.PIT_GENERAL;
            default: return PitStatus.UNKNOWN;
        }
    }

    public final int getCarPosition()
    {
        return carPosition;
    }

    private int penaltyFlag = 0;
    private int pitStatusFlag = 1;

    /**
     * Returns the same carPosition field that getCarPosition returns.
     */
    public final int getPositionIndex()
    {
        return carPosition;
    }

    public final int getPitStopCount()
    {
        return pitStopCount;
    }

    public final int getLapDistance()
    {
        return lapDistance;
    }

    /**
     * Returns lapTypeValue from byte 35, the field that getLapType decodes, not lapTypeCode from
     * byte 32.
     */
    public final int getLapTypeCode()
    {
        return lapTypeValue;
    }

    public final DriverStatus getLapType()
    {
        return DriverStatus.fromCode(lapTypeValue);
    }

    public final int getStatusCode()
    {
        return statusCode;
    }

    public final RaceStatus getResultStatus()
    {
        // Each ResultStatus maps one to one onto a RaceStatus; MISSING and any value not listed
        // give UNAVAILABLE.
        ResultStatus rs = ResultStatus.fromCode(statusCode);
        switch (rs)
        {
            case ACTIVE: return RaceStatus.ACTIVE;
            case INACTIVE: return RaceStatus.INACTIVE;
            case INVALID: return RaceStatus.INVALID;
            case CAR_BROKEN: return RaceStatus.CAR_BROKEN;
            case DISQUALFIED: return RaceStatus.DISQUALIFIED;
            case NOT_CLASSIFIED: return RaceStatus.NOT_CLASSIFIED;
            case DID_NOT_FINISH: return RaceStatus.DID_NOT_FINISH;
            case FINISHED: return RaceStatus.FINISHED;
            case RETIRED: return RaceStatus.RETIRED;
            case MISSING: return RaceStatus.UNAVAILABLE;
            default: return RaceStatus.UNAVAILABLE;
        }
    }

    public final ResultStatus getStatus()
    {
        return ResultStatus.fromCode(statusCode);
    }

    public final String getPitStatusText()
    {
        // Any code other than 1 or 2 reads as "NONE", whereas getDriverStatus reports codes above
        // 2 as UNKNOWN.
        switch (pitStatus)
        {
            case 1: return "PITTING";
            case 2: return "IN PIT AREA";
            default: return "NONE";
        }
    }

    /**
     * Every field stays zero until reset is called, so getDriverStatus on a new instance gives
     * RACING.
     */
    public LapData2021()
    {
        this.instanceId = instanceCounter++;
    }
}
