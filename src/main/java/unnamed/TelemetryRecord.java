package unnamed;

import java.util.Arrays;

/**
 * Record object used by application to map telemetry
 */
public final class TelemetryRecord {
    /**
     * This counter is shared by all instances. Each constructor takes the next value; reset and
     * initialize do not touch it.
     */
    private static long instanceCounter = 0;
    private final long instanceId;

    private DriverEntry4 sessionHeader;

    private int finishStatus; // 0x70
    private int position; // 0x74
    private int lapCount; // 0x78
    private float lapDistance; // 0x7C
    private final float[] sectorDistances = new float[3]; // 0x80
    private int currentSector; // 0x8C
    private int sectorStatus; // 0x90
    private int validity; // 0x94
    private float lapTime; // 0x98
    private final float[] sectorTimes = new float[3]; // 0x9C
    private final float[] sectorSpeeds = new float[3]; // 0xA8
    private final float[] sectorFuels = new float[3]; // 0xB4
    private float fuelLeft; // 0xC0
    private float fuelPerLap; // 0xC4
    private int pitStatus; // C8 pit status (enum)
    private int inPitLane; // CC pit lane state
    private int pitStopCount; // D0
    private IntTuple5Scores tyreSet; // D4
    private float tyreLoad; // E8
    private int primaryTireType; // EC
    private int optionTireType; // F0
    private int primaryTireSubtype; // F4
    private int optionTireSubtype; // F8
    private float waterTemp; // FC
    private float oilTemp; // 100
    private int drivingState; // 104
    private int penaltyStatus; // 108
    private int stopAndGoState; // 10C
    private int penaltyFlag; // 110
    private int ignitionState; // 114
    private int flagState; // 118
    private float fuelRemaining; // 11C
    private float speedLimit; // 120


    /**
     * Every primitive and sector entry is left at 0, not at reset's -1. A record built this way
     * reports INVALID and not in the pit lane.
     */
    public TelemetryRecord() {
        sessionHeader = new DriverEntry4();
        tyreSet = new IntTuple5Scores();
        instanceId = instanceCounter++;
    }

    public TelemetryRecord(final byte[] bytes) {
        // The length is checked only in debug mode. Otherwise bytes past 292 are ignored. A short
        // array makes copyOfRange pad with zeros until a start offset passes the end, and there it
        // throws ArrayIndexOutOfBoundsException.
        if(bytes.length != 292 && RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException("Wrong length of byte[], was " + bytes.length + ", expected " + 292);
        }

        int byteCounter = 0;
        // The header fills bytes 0 to 111. That is why the first own field sits at 0x70, which is
        // 112.
        sessionHeader = new DriverEntry4(Arrays.copyOfRange(bytes, 0, 112));
        byteCounter += 112;
        // Java evaluates arguments left to right. So the range starts at the old byteCounter, and
        // the end advances byteCounter by 4. Every read below relies on this to take the next four
        // bytes. Casting the unsigned long to int keeps the low 32 bits, so 4294967295 is read as
        // -1.
        finishStatus = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        position = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        lapCount = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        lapDistance = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        for(int i = 0; i < 3; i++) {
            sectorDistances[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        }
        currentSector = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        sectorStatus = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        validity = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        lapTime = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        for(int i = 0; i < 3; i++) {
            sectorTimes[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        }
        for(int i = 0; i < 3; i++) {
            sectorSpeeds[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        }
        for(int i = 0; i < 3; i++) {
            sectorFuels[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        }
        fuelLeft = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        fuelPerLap = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        pitStatus = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        inPitLane = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        pitStopCount = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        // The tyre set spans 20 bytes here, 0xD4 to 0xE7, and five entries in the string form.
        tyreSet =  new IntTuple5Scores(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 20)));
        tyreLoad = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        primaryTireType = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        optionTireType = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        primaryTireSubtype = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        optionTireSubtype = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        waterTemp = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        oilTemp = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        drivingState = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        penaltyStatus = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        stopAndGoState = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        penaltyFlag = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        ignitionState = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        flagState = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        fuelRemaining = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));
        // This last field ends at 0x120 + 4 = 0x124, the 292 that the length check expects.
        speedLimit = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, byteCounter, (byteCounter += 4)));

        instanceId = instanceCounter++;
    }

    public TelemetryRecord(final String[] strings) {
        // This check also runs only in debug mode. Otherwise entries past 58 are ignored, and a
        // short array throws ArrayIndexOutOfBoundsException at the first index past its end.
        // Integer.parseInt and Float.parseFloat throw NumberFormatException on empty or
        // non-numeric entries.
        if(strings.length != 58 && RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException("Wrong length of String[], was " + strings.length + ", expected " + 58);
        }
        int index = 0;

        /*
        [driver entry l=13]
        [+0] finish status
        [+1] position
        [+2] lap
        [+3] lap distance
        [+4 +5 +6] sector distance
        [+7] current sector
        [+8] sector status
        [+9] validity
        last laptime
        [R+0, R+1 ,R+2] sector times
        [R+3 ... R+5] sector speed
        [R+6 ... R+8] sector fuel
        [R+9] fuel left
        [R+10] fuel per lap
        [R+11] pitstatus
        [R+12] inPitLane
        [R+13] pitstopcount
        [R+14 ... R+18] tyreset
        [R+19] tyreload
        [R+20] primaryTireType
        [R+21] optionTireType
        [R+22] primaryTireSubtype
        [R+23] optionTireSubtype
        [R+24] water temp
        [R+25] oil temp
        [R+26] driving state
        [R+27] penaltyStatus
        [R+28] stopAndGo
        [R+29] penaltyFlag
        [R+30] ignitionState
        [R+31] flagState
        [R+32] fuelRemaining
        [R+33] speedLimit
         */
        sessionHeader = new DriverEntry4(Arrays.copyOfRange(strings, 0, 13));
        index += 13;
        // Integers are parsed as signed here, while the byte form reads unsigned values and casts
        // them.
        finishStatus = Integer.parseInt(strings[index++]);
        position = Integer.parseInt(strings[index++]);
        lapCount = Integer.parseInt(strings[index++]);
        lapDistance = Float.parseFloat(strings[index++]);
        for(int i = 0; i < 3; i++) {
            sectorDistances[i] = Float.parseFloat(strings[index++]);
        }
        currentSector = Integer.parseInt(strings[index++]);
        sectorStatus = Integer.parseInt(strings[index++]);
        validity = Integer.parseInt(strings[index++]);
        lapTime = Float.parseFloat(strings[index++]);
        for(int i = 0; i < 3; i++) {
            sectorTimes[i] = Float.parseFloat(strings[index++]);
        }
        for(int i = 0; i < 3; i++) {
            sectorSpeeds[i] = Float.parseFloat(strings[index++]);
        }
        for(int i = 0; i < 3; i++) {
            sectorFuels[i] = Float.parseFloat(strings[index++]);
        }
        fuelLeft = Float.parseFloat(strings[index++]);
        fuelPerLap = Float.parseFloat(strings[index++]);
        pitStatus = Integer.parseInt(strings[index++]);
        inPitLane = Integer.parseInt(strings[index++]);
        pitStopCount = Integer.parseInt(strings[index++]);
        // The range starts at the old index and ends five further on, which leaves index on
        // tyreLoad.
        tyreSet = new IntTuple5Scores(Arrays.copyOfRange(strings, index, index += 5));
        tyreLoad = Float.parseFloat(strings[index++]);
        primaryTireType = Integer.parseInt(strings[index++]);
        optionTireType = Integer.parseInt(strings[index++]);
        primaryTireSubtype = Integer.parseInt(strings[index++]);
        optionTireSubtype = Integer.parseInt(strings[index++]);
        waterTemp = Float.parseFloat(strings[index++]);
        oilTemp = Float.parseFloat(strings[index++]);
        drivingState = Integer.parseInt(strings[index++]);
        penaltyStatus = Integer.parseInt(strings[index++]);
        stopAndGoState = Integer.parseInt(strings[index++]);
        penaltyFlag = Integer.parseInt(strings[index++]);
        ignitionState = Integer.parseInt(strings[index++]);
        flagState = Integer.parseInt(strings[index++]);
        fuelRemaining = Float.parseFloat(strings[index++]);
        // This is the last entry, index 57, so index is not advanced.
        speedLimit = Float.parseFloat(strings[index]);

        instanceId = instanceCounter++;
    }

    /**
     * @return the driver entry at the head of the record
     */
    public final DriverEntry4 getSessionHeader() {
        return sessionHeader;
    }

    /**
     * Finish status
     */
    public final FinishStatus getFinishStatus() {
        return FinishStatus.fromId(finishStatus);
    }

    /**
     * Position
     *
     * @return position
     */
    public final int getPosition() {
        return position;
    }

    /**
     * Set position
     *
     * @param position
     */
    public final void setPosition(int position) {
        this.position = position;
    }

    /**
     * Current lap
     *
     * @return lapCount
     */
    public final int getLapCount() {
        return lapCount;
    }

    public final float getLapDistance() {
        return lapDistance;
    }

    /**
     * axis.getIndex() must be 0 to 2, or the array access throws ArrayIndexOutOfBoundsException.
     */
    public final float getSectorDistance(Axis axis) {
        return sectorDistances[axis.getIndex()];
    }

    public final int getCurrentSector() {
        return currentSector;
    }

    /**
     * Current Sector from int -> Sector enum
     */
    public final Sector getSector() {
        // The stored sector is one-based.
        return Sector.fromCode(currentSector - 1);
    }

    public final int getSectorStatus() {
        return sectorStatus;
    }

    public final Validity getValidity() {
        // Only the value 1 counts as valid. 0, the default after the no-argument constructor, and
        // any other value give INVALID.
        return (validity == 1) ? Validity.VALID : Validity.INVALID;

    }

    public final float getLapTime() {
        return lapTime;
    }

    /**
     * The outer switch works on getSector(), which is the stored value minus one. If getSector()
     * is none of the three sectors, every s returns 0. The inner defaults read sectorTimes
     * directly for any other Sector constant.
     */
    public final float getSectorTime(Sector s) {
        // Only sectors already completed in the current lap have a time.
        switch(getSector()) {
            case SECTOR_1:
                switch(s) {
                    case SECTOR_1:
                    case SECTOR_2:
                    case SECTOR_3:
                        return 0;
                    default:
                        return sectorTimes[s.getCode()];
                }
            case SECTOR_2:
                switch(s) {
                    case SECTOR_1:
                        return sectorTimes[Sector.SECTOR_1.getCode()];
                    case SECTOR_2:
                    case SECTOR_3:
                        return 0;
                    default:
                        return sectorTimes[s.getCode()];
                }
            case SECTOR_3:
                switch(s) {
                    case SECTOR_1:
                        return sectorTimes[Sector.SECTOR_1.getCode()];
                    case SECTOR_2:
                        // sectorTimes holds times counted from the start of the lap, so sector 2
                        // on its own is the difference of the first two entries. For example, 30.0
                        // and 65.5 give 35.5. Sector 1 needs no subtraction.
                        return sectorTimes[Sector.SECTOR_2.getCode()] - sectorTimes[Sector.SECTOR_1.getCode()];
                    case SECTOR_3:
                        return 0;
                    default:
                        return sectorTimes[s.getCode()];
                }
            default:
                return 0;
        }
    }

    /**
     * Average speed for this sector
     */
    public final float getSectorSpeed(Sector s) {
        // Sector codes index the three-entry array directly, with no offset, so they must be 0 to
        // 2.
        return sectorSpeeds[s.getCode()];
    }

    public final float getSectorFuel(Sector sector) {
        // Sector codes index the three-entry array directly, with no offset, so they must be 0 to
        // 2.
        return sectorFuels[sector.getCode()];
    }

    /**
     * Get fuel left on final sector.
     */
    public final float getFinalSectorFuel() {
        return getSectorFuel(Sector.SECTOR_3);
    }

    public final float getFuelLeft() {
        return fuelLeft;
    }

    public final float getFuelPerLap() {
        return fuelPerLap;
    }

    public final boolean isInPitLane() {
        // Only 1 counts as in the pit lane.
        return inPitLane == 1;
    }

    public final int getPitStatus() { return pitStatus; }

    public final int getPitStopCount() {
        return pitStopCount;
    }

    public final IntTuple5Scores getTyreSet() {
        return tyreSet;
    }

    public final float getTyreLoad() {
        // Unlike the other getters, this one converts the value through UnitConversions.mpsToKmh. toBytes
        // and toStrings write the unconverted field, so passing this result back into a record
        // changes the stored number.
        return UnitConversions.mpsToKmh(tyreLoad);
    }

    public final int getPrimaryTireSubtype() {
        return primaryTireSubtype;
    }

    public final int getOptionTireSubtype() {
        return optionTireSubtype;
    }

    public final float getWaterTemp() {
        return waterTemp;
    }

    public final float getOilTemp() {
        return oilTemp;
    }

    public final int getDrivingState() {
        return drivingState;
    }

    public final int getPenaltyStatus() {
        return penaltyStatus;
    }

    public final int getStopAndGoStateCode() {
        return stopAndGoState;
    }

    /**
     * This is the enum view of the same field that getStopAndGoStateCode returns raw.
     */
    public final PenaltyType4 getStopAndGoState() {
        return PenaltyType4.fromId(stopAndGoState);
    }

    public final int getIgnitionState() {
        return ignitionState;
    }

    public final byte[] toBytes() {
        // Each field is written at the fixed offset shown on its declaration. These are the same
        // offsets the byte constructor reads.
        byte[] bytes = new byte[292];
        int byteCursor = 0;
        // The header must serialize to exactly 112 bytes. Longer output is partly overwritten by
        // finishStatus at 0x70, and shorter output leaves zero bytes before it.
        byte[] sessionEntryBytes = sessionHeader.toBytes();
        System.arraycopy(
                sessionEntryBytes,
                0,
                bytes,
                0,
                sessionEntryBytes.length
        );
        byteCursor += sessionEntryBytes.length;
        byte[] finalStatusBytes = ByteCodec.intToBytes(finishStatus);
        System.arraycopy(
                finalStatusBytes,
                0,
                bytes,
                0x70,
                finalStatusBytes.length
        );
        byteCursor += finalStatusBytes.length;
        byte[] positionBytes = ByteCodec.intToBytes(position);
        System.arraycopy(
                positionBytes,
                0,
                bytes,
                0x74,
                positionBytes.length
        );
        byteCursor += positionBytes.length;
        byte[] lapCountBytes = ByteCodec.intToBytes(lapCount);
        System.arraycopy(
                lapCountBytes,
                0,
                bytes,
                0x78,
                lapCountBytes.length
        );
        byteCursor += lapCountBytes.length;
        byte[] lapDistanceBytes = ByteCodec.floatToBytes(lapDistance);
        System.arraycopy(
                lapDistanceBytes,
                0,
                bytes,
                0x7C,
                lapDistanceBytes.length
        );
        byteCursor += lapDistanceBytes.length;
        // The cursor is set to the sector-distance offset, so the loop writes 0x80, 0x84 and 0x88
        // whatever the running total above holds.
        byteCursor = 0x80;
        for(int i = 0; i < 3; i++) {
            byte[] sectorDistanceBytes = ByteCodec.floatToBytes(sectorDistances[i]);
            System.arraycopy(
                    sectorDistanceBytes,
                    0,
                    bytes,
                    byteCursor,
                    sectorDistanceBytes.length
            );
            byteCursor += sectorDistanceBytes.length;
        }
        byte[] currentSectorBytes = ByteCodec.intToBytes(currentSector);
        System.arraycopy(
                currentSectorBytes,
                0,
                bytes,
                0x8C,
                currentSectorBytes.length
        );
        byteCursor += currentSectorBytes.length;
        byte[] sectorStatusBytes = ByteCodec.intToBytes(sectorStatus);
        System.arraycopy(
                sectorStatusBytes,
                0,
                bytes,
                0x90,
                sectorStatusBytes.length
        );
        byteCursor += sectorStatusBytes.length;
        byte[] validityBytes = ByteCodec.intToBytes(validity);
        System.arraycopy(
                validityBytes,
                0,
                bytes,
                0x94,
                validityBytes.length
        );
        byteCursor += validityBytes.length;
        byte[] lapTimeBytes = ByteCodec.floatToBytes(lapTime);
        System.arraycopy(
                lapTimeBytes,
                0,
                bytes,
                0x98,
                lapTimeBytes.length
        );
        byteCursor += lapTimeBytes.length;
        // From 0x9C the three loops write without gaps: times up to 0xA7, speeds 0xA8 to 0xB3, and
        // fuels 0xB4 to 0xBF. This matches the field offsets.
        byteCursor = 0x9C;
        for(int i = 0; i < 3; i++) {
            byte[] sectorTimeBytes = ByteCodec.floatToBytes(sectorTimes[i]);
            System.arraycopy(
                    sectorTimeBytes,
                    0,
                    bytes,
                    byteCursor,
                    sectorTimeBytes.length
            );
            byteCursor += sectorTimeBytes.length;
        }
        for(int i = 0; i < 3; i++) {
            byte[] sectorSpeedBytes = ByteCodec.floatToBytes(sectorSpeeds[i]);
            System.arraycopy(
                    sectorSpeedBytes,
                    0,
                    bytes,
                    byteCursor,
                    sectorSpeedBytes.length
            );
            byteCursor += sectorSpeedBytes.length;
        }
        for(int i = 0; i < 3; i++) {
            byte[] sectorFuelBytes = ByteCodec.floatToBytes(sectorFuels[i]);
            System.arraycopy(
                    sectorFuelBytes,
                    0,
                    bytes,
                    byteCursor,
                    sectorFuelBytes.length
            );
            byteCursor += sectorFuelBytes.length;
        }

        byte[] fuelLeftBytes = ByteCodec.floatToBytes(fuelLeft);
        System.arraycopy(
                fuelLeftBytes,
                0,
                bytes,
                0xC0,
                fuelLeftBytes.length
        );
        byteCursor += fuelLeftBytes.length;
        byte[] fuelPerLapBytes = ByteCodec.floatToBytes(fuelPerLap);
        System.arraycopy(
                fuelPerLapBytes,
                0,
                bytes,
                0xC4,
                fuelPerLapBytes.length
        );
        byteCursor += fuelPerLapBytes.length;
        byte[] pitStatusBytes = ByteCodec.intToBytes(pitStatus);
        System.arraycopy(
                pitStatusBytes,
                0,
                bytes,
                0xC8,
                pitStatusBytes.length
        );
        byteCursor += pitStatusBytes.length;
        byte[] inPitLaneBytes = ByteCodec.intToBytes(inPitLane);
        System.arraycopy(
                inPitLaneBytes,
                0,
                bytes,
                0xCC,
                inPitLaneBytes.length
        );
        byteCursor += inPitLaneBytes.length;
        byte[] pitStopCountBytes = ByteCodec.intToBytes(pitStopCount);
        System.arraycopy(
                pitStopCountBytes,
                0,
                bytes,
                0xD0,
                pitStopCountBytes.length
        );
        byteCursor += pitStopCountBytes.length;
        byte[] tyreSetBytes = tyreSet.toBytes();
        System.arraycopy(
                tyreSetBytes,
                0,
                bytes,
                0xD4,
                tyreSetBytes.length
        );
        byteCursor += tyreSetBytes.length;
        byte[] tyreLoadBytes = ByteCodec.floatToBytes(tyreLoad);
        System.arraycopy(
                tyreLoadBytes,
                0,
                bytes,
                0xE8,
                tyreLoadBytes.length
        );
        byteCursor += tyreLoadBytes.length;
        byte[] primaryTireTypeBytes = ByteCodec.intToBytes(primaryTireType);
        System.arraycopy(
                primaryTireTypeBytes,
                0,
                bytes,
                0xEC,
                primaryTireTypeBytes.length
        );
        byteCursor += primaryTireTypeBytes.length;
        byte[] optionTireTypeBytes = ByteCodec.intToBytes(optionTireType);
        System.arraycopy(
                optionTireTypeBytes,
                0,
                bytes,
                0xF0,
                optionTireTypeBytes.length
        );
        byteCursor += optionTireTypeBytes.length;
        byte[] primaryTireSubtypeBytes = ByteCodec.intToBytes(primaryTireSubtype);
        System.arraycopy(
                primaryTireSubtypeBytes,
                0,
                bytes,
                0xF4,
                primaryTireSubtypeBytes.length
        );
        byteCursor += primaryTireSubtypeBytes.length;
        byte[] optionTireSubtypeBytes = ByteCodec.intToBytes(optionTireSubtype);
        System.arraycopy(
                optionTireSubtypeBytes,
                0,
                bytes,
                0xF8,
                optionTireSubtypeBytes.length
        );
        byteCursor += optionTireSubtypeBytes.length;
        byte[] waterTempBytes = ByteCodec.floatToBytes(waterTemp);
        System.arraycopy(
                waterTempBytes,
                0,
                bytes,
                0xFC,
                waterTempBytes.length
        );
        byteCursor += waterTempBytes.length;
        byte[] oilTempBytes = ByteCodec.floatToBytes(oilTemp);
        System.arraycopy(
                oilTempBytes,
                0,
                bytes,
                0x100,
                oilTempBytes.length
        );
        byteCursor += oilTempBytes.length;
        byte[] drivingStateBytes = ByteCodec.intToBytes(drivingState);
        System.arraycopy(
                drivingStateBytes,
                0,
                bytes,
                0x104,
                drivingStateBytes.length
        );
        byteCursor += drivingStateBytes.length;
        byte[] penaltyStatusBytes = ByteCodec.intToBytes(penaltyStatus);
        System.arraycopy(
                penaltyStatusBytes,
                0,
                bytes,
                0x108,
                penaltyStatusBytes.length
        );
        byteCursor += penaltyStatusBytes.length;
        byte[] stopAndGoStateBytes = ByteCodec.intToBytes(stopAndGoState);
        System.arraycopy(
                stopAndGoStateBytes,
                0,
                bytes,
                0x10C,
                stopAndGoStateBytes.length
        );
        byteCursor += stopAndGoStateBytes.length;
        byte[] penaltyFlagBytes = ByteCodec.intToBytes(penaltyFlag);
        System.arraycopy(
                penaltyFlagBytes,
                0,
                bytes,
                0x110,
                penaltyFlagBytes.length
        );
        byteCursor += penaltyFlagBytes.length;
        byte[] ignitionStateBytes = ByteCodec.intToBytes(ignitionState);
        System.arraycopy(
                ignitionStateBytes,
                0,
                bytes,
                0x114,
                ignitionStateBytes.length
        );
        byteCursor += ignitionStateBytes.length;
        byte[] flagStateBytes = ByteCodec.intToBytes(flagState);
        System.arraycopy(
                flagStateBytes,
                0,
                bytes,
                0x118,
                flagStateBytes.length
        );
        byteCursor += flagStateBytes.length;
        byte[] fuelRemainingBytes = ByteCodec.floatToBytes(fuelRemaining);
        System.arraycopy(
                fuelRemainingBytes,
                0,
                bytes,
                0x11C,
                fuelRemainingBytes.length
        );
        byteCursor += fuelRemainingBytes.length;
        byte[] speedLimitBytes = ByteCodec.floatToBytes(speedLimit);
        System.arraycopy(
                speedLimitBytes,
                0,
                bytes,
                0x120,
                speedLimitBytes.length
        );
        byteCursor += speedLimitBytes.length;

        return bytes;
    }

    /**
     * Slots follow the exact order the String[] constructor parses. Float.toString gives enough
     * digits for Float.parseFloat to recover the same float.
     */
    public final String[] toStrings() {
        int index = 0;
        String[] strings = new String[58];
        String[] sessionEntryStrings = sessionHeader.toStrings();
        // The header must supply at least 13 strings, or arraycopy throws
        // IndexOutOfBoundsException. Any entries beyond 13 are dropped.
        System.arraycopy(
                sessionEntryStrings,
                0,
                strings,
                index,
                13
        );
        index += 13;
        strings[index++] = Integer.toString(finishStatus);
        strings[index++] = Integer.toString(position);
        strings[index++] = Integer.toString(lapCount);
        strings[index++] = Float.toString(lapDistance);
        for(int i = 0; i < 3; i++) {
            strings[index++] = Float.toString(sectorDistances[i]);
        }
        strings[index++] = Integer.toString(currentSector);
        strings[index++] = Integer.toString(sectorStatus);
        strings[index++] = Integer.toString(validity);
        strings[index++] = Float.toString(lapTime);
        for(int i = 0; i < 3; i++) {
            strings[index++] = Float.toString(sectorTimes[i]);
        }
        for(int i = 0; i < 3; i++) {
            strings[index++] = Float.toString(sectorSpeeds[i]);
        }
        for(int i = 0; i < 3; i++) {
            strings[index++] = Float.toString(sectorFuels[i]);
        }
        strings[index++] = Float.toString(fuelLeft);
        strings[index++] = Float.toString(fuelPerLap);
        strings[index++] = Integer.toString(pitStatus);
        strings[index++] = Integer.toString(inPitLane);
        strings[index++] = Integer.toString(pitStopCount);
        String[] tyreSetStrings = tyreSet.toStrings();
        // The tyre set must supply at least 5 strings, or arraycopy throws. Extra entries are
        // dropped.
        System.arraycopy(tyreSetStrings, 0, strings, index, 5);
        index += 5;

        strings[index++] = Float.toString(tyreLoad);
        strings[index++] = Integer.toString(primaryTireType);
        strings[index++] = Integer.toString(optionTireType);
        strings[index++] = Integer.toString(primaryTireSubtype);
        strings[index++] = Integer.toString(optionTireSubtype);
        strings[index++] = Float.toString(waterTemp);
        strings[index++] = Float.toString(oilTemp);
        strings[index++] = Integer.toString(drivingState);
        strings[index++] = Integer.toString(penaltyStatus);
        strings[index++] = Integer.toString(stopAndGoState);
        strings[index++] = Integer.toString(penaltyFlag);
        strings[index++] = Integer.toString(ignitionState);
        strings[index++] = Integer.toString(flagState);
        strings[index++] = Float.toString(fuelRemaining);
        strings[index++] = Float.toString(speedLimit);
        return strings;
    }

    /**
     * Fields get -1 as the unset marker, except validity and inPitLane, which become 1. So after
     * reset, getValidity reports VALID and isInPitLane reports true. The header and tyre set are
     * replaced by new objects, so references taken earlier from the getters keep their old
     * contents. The sector arrays are overwritten in place. instanceId does not change.
     */
    public final void reset() {
        sessionHeader = new DriverEntry4();
        sessionHeader.clear();
        finishStatus = -1;
        position = -1;
        lapCount = -1;
        lapDistance = -1;
        for(int i = 0; i < 3; i++) {
            sectorDistances[i] = -1;
        }
        currentSector = -1;
        sectorStatus = -1;
        validity = 1;
        lapTime = -1;
        for(int i = 0; i < 3; i++) {
            sectorTimes[i] = -1;
        }
        for(int i = 0; i < 3; i++) {
            sectorSpeeds[i] = -1;
        }
        for(int i = 0; i < 3; i++) {
            sectorFuels[i] = -1;
        }
        fuelLeft = -1;
        fuelPerLap = -1;
        pitStatus = -1;
        inPitLane = 1;
        pitStopCount = -1;
        tyreSet = new IntTuple5Scores();
        tyreSet.setAllUnset();
        tyreLoad = -1;
        primaryTireType = -1;
        optionTireType = -1;
        primaryTireSubtype = -1;
        optionTireSubtype = -1;
        waterTemp = -1;
        oilTemp = -1;
        drivingState = -1;
        penaltyStatus = -1;
        stopAndGoState = -1;
        penaltyFlag = -1;
        ignitionState = -1;
        flagState = -1;
        fuelRemaining = -1;
        speedLimit = -1;
    }

    /**
     * guidCounter advances once per slot of the 58-entry string layout. So most numeric fields
     * that are not set from an enum hold guid plus their string index, and float fields add 0.01.
     * For guid 100, lapCount is 115, lapDistance 116.01 and speedLimit 157.01.
     */
    public final void initialize(int guid) {
        int guidCounter = guid;
        sessionHeader = new DriverEntry4();
        sessionHeader.populate(guid);
        guidCounter += 13;
        finishStatus = FinishStatus.R3E_FINISH_STATUS_DNS.getId();
        guidCounter++;
        position = guid;
        guidCounter++;
        lapCount = guidCounter++;
        lapDistance = guidCounter++ + 0.01f;
        for(int i = 0; i < 3; i++) {
            sectorDistances[i] = guidCounter++ + 0.01f;
        }
        currentSector = Sector.SECTOR_2.getCode() + 1;
        guidCounter++;
        sectorStatus = guidCounter++;
        validity = 1;
        guidCounter++;
        lapTime = guidCounter++ + 0.01f;
        for(int i = 0; i < 3; i++) {
            sectorTimes[i] = guidCounter++ + 0.01f;
        }
        for(int i = 0; i < 3; i++) {
            sectorSpeeds[i] = guidCounter++ + 0.01f;
        }
        for(int i = 0; i < 3; i++) {
            sectorFuels[i] = guidCounter++ + 0.01f;
        }
        fuelLeft = guidCounter++ + 0.01f;
        fuelPerLap = guidCounter++ + 0.01f;

        pitStatus = PitstopStatus.R3E_PITSTOP_STATUS_TWO_TYRES_UNSERVED.getId();
        guidCounter++;
        inPitLane = 1;
        guidCounter++;
        pitStopCount = guidCounter++;
        tyreSet = new IntTuple5Scores();
        tyreSet.reset();
        // The tyre set is reset rather than numbered, but its five slots are still skipped. This
        // keeps tyreLoad at guid + 43.
        guidCounter += 5;
        tyreLoad = guidCounter++ + 0.01f;
        primaryTireType = TireType.R3E_TIRE_TYPE_PRIME.getId();
        guidCounter++;
        optionTireType = TireType.R3E_TIRE_TYPE_OPTION.getId();
        guidCounter++;
        primaryTireSubtype = TireSubtype.R3E_TIRE_SUBTYPE_MEDIUM.getCode();
        guidCounter++;
        optionTireSubtype = TireSubtype.R3E_TIRE_SUBTYPE_HARD.getCode();
        guidCounter++;
        waterTemp = guidCounter++ + 0.01f;
        oilTemp = guidCounter++ + 0.01f;
        drivingState = EngagementState.engaged.getId();
        guidCounter++;
        penaltyStatus = guidCounter++;
        stopAndGoState = PenaltyType4.StopAndGo.getId();
        guidCounter++;
        penaltyFlag = R3EPenaltyReason.StopAndGoPenaltyYellowFlagOvertake.getId();
        guidCounter++;
        ignitionState = IgnitionState.ignition_on_and_running.getId();
        guidCounter++;
        flagState = guidCounter++;
        fuelRemaining = guidCounter++ + 0.01f;
        // This is the last slot, index 57, so no increment follows.
        speedLimit = guidCounter + 0.01f;
    }
}
