/*
 * Holds one fixed-layout telemetry record of 66 floats and converts it between a 264-byte array, a
 * float array and a CarTelemetry object, and can also push the same values into the RaceData2
 * tables. The byte constructor and toBytes share one offset table in which the field at float
 * index i sits at byte offset 4*i, and toFloatArray uses the same index order. toRaceData and
 * pushToTables route each stored float to whatever target their mapping picks, whatever the
 * field's name. Some values are scaled or converted through UnitConversions, and many targets get
 * constants instead. A static counter gives each packet a sequential id.
 */
package unnamed;

import java.util.Arrays;

public final class TelemetryPacket
{

    /**
     * Shared by every instance and starts at 0. Each constructor copies it into instanceId and
     * then increments it, so between constructions it equals the id the next packet will receive.
     */
    private static long             instanceCounter;
    /**
     * Assigned once in each constructor. In the byte constructor this is the final step, so a
     * constructor that throws on a bad array never takes an id from the counter.
     */
    private final long              instanceId;

    /**
     * Float index 0 at byte offset 0. getFirstValue returns it, and neither toRaceData nor
     * pushToTables reads it.
     */
    private float                   raceTime;

    /**
     * Index 1 (offset 4). toRaceData passes it to setLapTime and pushToTables passes it to
     * setAiTopSpeed. The speed that toRaceData reports comes from rpm instead.
     */
    private float                   speed;

    /**
     * Index 2 (offset 8). It is used directly as the lap distance and also as the base of the
     * total-distance sum in toRaceData and pushToTables.
     */
    private float                   distance;

    private float                   throttle;

    private float                   brake;

    private float                   clutch;

    private float                   gear;

    /**
     * Index 7 (offset 28). toRaceData converts it with mpsToKmh and passes the result as the car
     * speed.
     */
    private float                   rpm;

    private float                   fuelCapacity;

    private float                   engineTemp;

    private float                   fuelLevel;

    private float                   ersLevel;

    private float                   lapNumber;

    private float                   sector;

    private float                   lapDistance;

    private float                   trackOffset;

    private float                   ersDeploy;

    private float                   tyreTempRearLeft;

    private float                   tyreTempRearRight;

    private float                   tyreTempFrontLeft;

    private float                   tyreTempFrontRight;

    private float                   tyrePressureRearLeft;

    private float                   tyrePressureRearRight;

    private float                   tyrePressureFrontLeft;

    private float                   tyrePressureFrontRight;

    private float                   brakeTempRearLeft;

    private float                   brakeTempRearRight;

    private float                   brakeTempFrontLeft;

    private float                   brakeTempFrontRight;

    private float                   throttleAngle;

    private float                   steeringAngle;

    private float                   ambientTemp;

    private float                   trackTemp;

    /**
     * Index 33 (offset 132). toRaceData reads it as the gear, turning values above 9 into -1.
     */
    private float                   drsState;

    private float                   raceDelta;

    private float                   bestLapTime;

    /**
     * Index 36 (offset 144). Its integer form plus 1 becomes the lap number, and the same integer
     * form is the multiplier of teamCode in the total-distance sum.
     */
    private float                   position;

    private float                   fuelRate;

    private float                   pitStops;

    /**
     * Index 39 (offset 156). Its integer form plus 1 becomes the race position in toRaceData and
     * the car position in pushToTables.
     */
    private float                   gridPosition;

    private float                   penalties;

    private float                   spare;

    private float                   currentLap;

    private float                   lapsCompleted;

    private float                   totalLaps;

    private float                   tyreCompound;

    private float                   tyreAge;

    /**
     * Index 47 (offset 188). toRaceData reads it twice: through toInt for the pit-status switch,
     * and as a raw float for the session state.
     */
    private float                   pitStatus;

    /**
     * Index 48 (offset 192). Its integer form becomes the sector in toRaceData and the car lap
     * count in pushToTables.
     */
    private float                   numPitStops;

    private float                   sectorOneTime;

    private float                   sectorTwoTime;

    private float                   tyreWearRearLeft;

    private float                   tyreWearRearRight;

    private float                   tyreWearFrontLeft;

    private float                   tyreWearFrontRight;

    private float                   brakeDamageRearLeft;

    private float                   brakeDamageRearRight;

    private float                   brakeDamageFrontLeft;

    private float                   brakeDamageFrontRight;

    private float                   frontWingDamage;

    private float                   rearWingDamage;

    /**
     * Index 61 (offset 244). It is handled as a length: getTeamId looks it up with
     * Circuit2012.fromLength, toRaceData passes it as the track length, and both conversion
     * methods multiply it into the total distance.
     */
    private float                   teamCode;

    private float                   gearboxDamage;

    /**
     * Index 63 (offset 252). It is read through getEngineDamage, which returns ten times its
     * integer form.
     */
    private float                   engineDamage;

    private float                   ersMode;

    private float                   dnfStatus;

    /**
     * Not part of the byte layout. Neither constructor nor resetDefaults assigns it, so it keeps
     * 0f. toRaceData still reads it for setEvent.
     */
    private float                   penaltySeconds;

    /**
     * Not part of the byte layout and never assigned in this class, so it holds 0f. toRaceData
     * converts it for setCanUseDrs.
     */
    private float                   ersHarvest;

    private float                   lastLapHint     = 0f;
    private float                   bestLapHint     = 0f;

    /**
     * Leaves every float at its default 0f and only takes the next id from the counter.
     */
    public TelemetryPacket()
    {
        this.instanceId = instanceCounter++;
    }

    /**
     * Decodes each 4-byte slice at offset 4*i into the field at float index i, using
     * ByteCodec.toFloat for the conversion. A null array fails at the length check with a
     * NullPointerException.
     */
    public TelemetryPacket(final byte[] array)
    {
        // The size check runs only in debug mode. Otherwise extra trailing bytes are ignored, and
        // a short array goes through Arrays.copyOfRange, which zero-pads slices that run past the
        // end and throws ArrayIndexOutOfBoundsException once a start offset exceeds the length.
        // For example, a 100-byte array yields zero bytes at offset 100 and throws at offset 104.
        if (array.length != getPacketSize() && RaceTelemetryHub.isDebugMode())
        {
            throw new IllegalArgumentException("bad length of packet: " + array.length);
        }
        // Each slice is copied into its own 4-element array before decoding, so ByteCodec.toFloat
        // always receives an array whose first element is the field's first byte.
        this.raceTime             = ByteCodec.toFloat(Arrays.copyOfRange(array, 0, 4));
        this.speed                = ByteCodec.toFloat(Arrays.copyOfRange(array, 4, 8));
        this.distance             = ByteCodec.toFloat(Arrays.copyOfRange(array, 8, 12));
        this.throttle             = ByteCodec.toFloat(Arrays.copyOfRange(array, 12, 16));
        this.brake                = ByteCodec.toFloat(Arrays.copyOfRange(array, 16, 20));
        this.clutch               = ByteCodec.toFloat(Arrays.copyOfRange(array, 20, 24));
        this.gear                 = ByteCodec.toFloat(Arrays.copyOfRange(array, 24, 28));
        this.rpm                  = ByteCodec.toFloat(Arrays.copyOfRange(array, 28, 32));
        this.fuelCapacity         = ByteCodec.toFloat(Arrays.copyOfRange(array, 32, 36));
        this.engineTemp           = ByteCodec.toFloat(Arrays.copyOfRange(array, 36, 40));
        this.fuelLevel            = ByteCodec.toFloat(Arrays.copyOfRange(array, 40, 44));
        this.ersLevel             = ByteCodec.toFloat(Arrays.copyOfRange(array, 44, 48));

        this.lapNumber            = ByteCodec.toFloat(Arrays.copyOfRange(array, 48, 52));
        this.sector               = ByteCodec.toFloat(Arrays.copyOfRange(array, 52, 56));
        this.lapDistance          = ByteCodec.toFloat(Arrays.copyOfRange(array, 56, 60));
        this.trackOffset          = ByteCodec.toFloat(Arrays.copyOfRange(array, 60, 64));
        this.ersDeploy            = ByteCodec.toFloat(Arrays.copyOfRange(array, 64, 68));
        this.tyreTempRearLeft     = ByteCodec.toFloat(Arrays.copyOfRange(array, 68, 72));
        this.tyreTempRearRight    = ByteCodec.toFloat(Arrays.copyOfRange(array, 72, 76));
        this.tyreTempFrontLeft    = ByteCodec.toFloat(Arrays.copyOfRange(array, 76, 80));
        this.tyreTempFrontRight   = ByteCodec.toFloat(Arrays.copyOfRange(array, 80, 84));

        this.tyrePressureRearLeft = ByteCodec.toFloat(Arrays.copyOfRange(array, 84, 88));
        this.tyrePressureRearRight = ByteCodec.toFloat(Arrays.copyOfRange(array, 88, 92));
        this.tyrePressureFrontLeft = ByteCodec.toFloat(Arrays.copyOfRange(array, 92, 96));
        this.tyrePressureFrontRight = ByteCodec.toFloat(Arrays.copyOfRange(array, 96, 100));
        this.brakeTempRearLeft    = ByteCodec.toFloat(Arrays.copyOfRange(array, 100, 104));
        this.brakeTempRearRight   = ByteCodec.toFloat(Arrays.copyOfRange(array, 104, 108));
        this.brakeTempFrontLeft   = ByteCodec.toFloat(Arrays.copyOfRange(array, 108, 112));
        this.brakeTempFrontRight  = ByteCodec.toFloat(Arrays.copyOfRange(array, 112, 116));

        this.throttleAngle        = ByteCodec.toFloat(Arrays.copyOfRange(array, 116, 120));
        this.steeringAngle        = ByteCodec.toFloat(Arrays.copyOfRange(array, 120, 124));
        this.ambientTemp          = ByteCodec.toFloat(Arrays.copyOfRange(array, 124, 128));
        this.trackTemp            = ByteCodec.toFloat(Arrays.copyOfRange(array, 128, 132));
        this.drsState             = ByteCodec.toFloat(Arrays.copyOfRange(array, 132, 136));
        this.raceDelta            = ByteCodec.toFloat(Arrays.copyOfRange(array, 136, 140));
        this.bestLapTime          = ByteCodec.toFloat(Arrays.copyOfRange(array, 140, 144));
        this.position             = ByteCodec.toFloat(Arrays.copyOfRange(array, 144, 148));
        this.fuelRate             = ByteCodec.toFloat(Arrays.copyOfRange(array, 148, 152));

        this.pitStops             = ByteCodec.toFloat(Arrays.copyOfRange(array, 152, 156));
        this.gridPosition         = ByteCodec.toFloat(Arrays.copyOfRange(array, 156, 160));
        this.penalties            = ByteCodec.toFloat(Arrays.copyOfRange(array, 160, 164));
        this.spare                = ByteCodec.toFloat(Arrays.copyOfRange(array, 164, 168));
        this.currentLap           = ByteCodec.toFloat(Arrays.copyOfRange(array, 168, 172));
        this.lapsCompleted        = ByteCodec.toFloat(Arrays.copyOfRange(array, 172, 176));
        this.totalLaps            = ByteCodec.toFloat(Arrays.copyOfRange(array, 176, 180));
        this.tyreCompound         = ByteCodec.toFloat(Arrays.copyOfRange(array, 180, 184));

        this.tyreAge              = ByteCodec.toFloat(Arrays.copyOfRange(array, 184, 188));
        this.pitStatus            = ByteCodec.toFloat(Arrays.copyOfRange(array, 188, 192));
        this.numPitStops          = ByteCodec.toFloat(Arrays.copyOfRange(array, 192, 196));
        this.sectorOneTime        = ByteCodec.toFloat(Arrays.copyOfRange(array, 196, 200));

        this.sectorTwoTime        = ByteCodec.toFloat(Arrays.copyOfRange(array, 200, 204));
        this.tyreWearRearLeft     = ByteCodec.toFloat(Arrays.copyOfRange(array, 204, 208));
        this.tyreWearRearRight    = ByteCodec.toFloat(Arrays.copyOfRange(array, 208, 212));
        this.tyreWearFrontLeft    = ByteCodec.toFloat(Arrays.copyOfRange(array, 212, 216));

        this.tyreWearFrontRight   = ByteCodec.toFloat(Arrays.copyOfRange(array, 216, 220));
        this.brakeDamageRearLeft  = ByteCodec.toFloat(Arrays.copyOfRange(array, 220, 224));
        this.brakeDamageRearRight = ByteCodec.toFloat(Arrays.copyOfRange(array, 224, 228));
        this.brakeDamageFrontLeft = ByteCodec.toFloat(Arrays.copyOfRange(array, 228, 232));

        this.brakeDamageFrontRight = ByteCodec.toFloat(Arrays.copyOfRange(array, 232, 236));
        this.frontWingDamage      = ByteCodec.toFloat(Arrays.copyOfRange(array, 236, 240));
        this.rearWingDamage       = ByteCodec.toFloat(Arrays.copyOfRange(array, 240, 244));
        this.teamCode             = ByteCodec.toFloat(Arrays.copyOfRange(array, 244, 248));

        this.gearboxDamage        = ByteCodec.toFloat(Arrays.copyOfRange(array, 248, 252));
        this.engineDamage         = ByteCodec.toFloat(Arrays.copyOfRange(array, 252, 256));
        this.ersMode              = ByteCodec.toFloat(Arrays.copyOfRange(array, 256, 260));
        this.dnfStatus            = ByteCodec.toFloat(Arrays.copyOfRange(array, 260, 264));

        // Read and then increment: the first packet ever built gets id 0 and leaves the counter at
        // 1.
        this.instanceId = instanceCounter++;
    }

    /**
     * Writes each field back at the same offset the byte constructor reads it from. If
     * ByteCodec.toBytes yields four bytes that toFloat turns back into the same float, new
     * TelemetryPacket(p.toBytes()) reproduces the 66 laid-out fields of p, though with a new id.
     * penaltySeconds and ersHarvest are not written. Each copy uses the encoded slice's own
     * length, not a fixed 4.
     */
    public final byte[] toBytes()
    {
        // Sized with getPacketSize and filled from left to right, so with 4-byte encodings every
        // byte from 0 to 263 is written.
        final byte[] returnArray = new byte[getPacketSize()];

        final byte[] raceTimeBytes = ByteCodec.toBytes(this.raceTime);
        System.arraycopy(raceTimeBytes, 0, returnArray, 0, raceTimeBytes.length);

        final byte[] speedBytes = ByteCodec.toBytes(this.speed);
        System.arraycopy(speedBytes, 0, returnArray, 4, speedBytes.length);

        final byte[] distanceBytes = ByteCodec.toBytes(this.distance);
        System.arraycopy(distanceBytes, 0, returnArray, 8, distanceBytes.length);

        final byte[] throttleBytes = ByteCodec.toBytes(this.throttle);
        System.arraycopy(throttleBytes, 0, returnArray, 12, throttleBytes.length);

        final byte[] brakeBytes = ByteCodec.toBytes(this.brake);
        System.arraycopy(brakeBytes, 0, returnArray, 16, brakeBytes.length);

        final byte[] clutchBytes = ByteCodec.toBytes(this.clutch);
        System.arraycopy(clutchBytes, 0, returnArray, 20, clutchBytes.length);

        final byte[] gearBytes = ByteCodec.toBytes(this.gear);
        System.arraycopy(gearBytes, 0, returnArray, 24, gearBytes.length);

        final byte[] rpmBytes = ByteCodec.toBytes(this.rpm);
        System.arraycopy(rpmBytes, 0, returnArray, 28, rpmBytes.length);

        final byte[] fuelCapacityBytes = ByteCodec.toBytes(this.fuelCapacity);
        System.arraycopy(fuelCapacityBytes, 0, returnArray, 32, fuelCapacityBytes.length);

        final byte[] engineTempBytes = ByteCodec.toBytes(this.engineTemp);
        System.arraycopy(engineTempBytes, 0, returnArray, 36, engineTempBytes.length);

        final byte[] fuelLevelBytes = ByteCodec.toBytes(this.fuelLevel);
        System.arraycopy(fuelLevelBytes, 0, returnArray, 40, fuelLevelBytes.length);

        final byte[] ersLevelBytes = ByteCodec.toBytes(this.ersLevel);
        System.arraycopy(ersLevelBytes, 0, returnArray, 44, ersLevelBytes.length);

        final byte[] lapNumberBytes = ByteCodec.toBytes(this.lapNumber);
        System.arraycopy(lapNumberBytes, 0, returnArray, 48, lapNumberBytes.length);

        final byte[] sectorBytes = ByteCodec.toBytes(this.sector);
        System.arraycopy(sectorBytes, 0, returnArray, 52, sectorBytes.length);

        final byte[] lapDistanceBytes = ByteCodec.toBytes(this.lapDistance);
        System.arraycopy(lapDistanceBytes, 0, returnArray, 56, lapDistanceBytes.length);

        final byte[] trackOffsetBytes = ByteCodec.toBytes(this.trackOffset);
        System.arraycopy(trackOffsetBytes, 0, returnArray, 60, trackOffsetBytes.length);

        final byte[] ersDeployBytes = ByteCodec.toBytes(this.ersDeploy);
        System.arraycopy(ersDeployBytes, 0, returnArray, 64, ersDeployBytes.length);

        final byte[] tyreTempRearLeftBytes = ByteCodec.toBytes(this.tyreTempRearLeft);
        System.arraycopy(tyreTempRearLeftBytes, 0, returnArray, 68, tyreTempRearLeftBytes.length);

        final byte[] tyreTempRearRightBytes = ByteCodec.toBytes(this.tyreTempRearRight);
        System.arraycopy(tyreTempRearRightBytes, 0, returnArray, 72, tyreTempRearRightBytes.length);

        final byte[] tyreTempFrontLeftBytes = ByteCodec.toBytes(this.tyreTempFrontLeft);
        System.arraycopy(tyreTempFrontLeftBytes, 0, returnArray, 76, tyreTempFrontLeftBytes.length);

        final byte[] tyreTempFrontRightBytes = ByteCodec.toBytes(this.tyreTempFrontRight);
        System.arraycopy(tyreTempFrontRightBytes, 0, returnArray, 80, tyreTempFrontRightBytes.length);

        final byte[] tyrePressureRearLeftBytes = ByteCodec.toBytes(this.tyrePressureRearLeft);
        System.arraycopy(tyrePressureRearLeftBytes, 0, returnArray, 84, tyrePressureRearLeftBytes.length);

        final byte[] tyrePressureRearRightBytes = ByteCodec.toBytes(this.tyrePressureRearRight);
        System.arraycopy(tyrePressureRearRightBytes, 0, returnArray, 88, tyrePressureRearRightBytes.length);

        final byte[] tyrePressureFrontLeftBytes = ByteCodec.toBytes(this.tyrePressureFrontLeft);
        System.arraycopy(tyrePressureFrontLeftBytes, 0, returnArray, 92,
                tyrePressureFrontLeftBytes.length);

        final byte[] tyrePressureFrontRightBytes = ByteCodec.toBytes(this.tyrePressureFrontRight);
        System.arraycopy(tyrePressureFrontRightBytes, 0, returnArray, 96,
                tyrePressureFrontRightBytes.length);

        final byte[] brakeTempRearLeftBytes = ByteCodec.toBytes(this.brakeTempRearLeft);
        System.arraycopy(brakeTempRearLeftBytes, 0, returnArray, 100, brakeTempRearLeftBytes.length);

        final byte[] brakeTempRearRightBytes = ByteCodec.toBytes(this.brakeTempRearRight);
        System.arraycopy(brakeTempRearRightBytes, 0, returnArray, 104,
                brakeTempRearRightBytes.length);

        final byte[] brakeTempFrontLeftBytes = ByteCodec.toBytes(this.brakeTempFrontLeft);
        System.arraycopy(brakeTempFrontLeftBytes, 0, returnArray, 108, brakeTempFrontLeftBytes.length);

        final byte[] brakeTempFrontRightBytes = ByteCodec.toBytes(this.brakeTempFrontRight);
        System.arraycopy(brakeTempFrontRightBytes, 0, returnArray, 112, brakeTempFrontRightBytes.length);

        final byte[] throttleAngleBytes = ByteCodec.toBytes(this.throttleAngle);
        System.arraycopy(throttleAngleBytes, 0, returnArray, 116, throttleAngleBytes.length);

        final byte[] steeringAngleBytes = ByteCodec.toBytes(this.steeringAngle);
        System.arraycopy(steeringAngleBytes, 0, returnArray, 120, steeringAngleBytes.length);

        final byte[] ambientTempBytes = ByteCodec.toBytes(this.ambientTemp);
        System.arraycopy(ambientTempBytes, 0, returnArray, 124, ambientTempBytes.length);

        final byte[] trackTempBytes = ByteCodec.toBytes(this.trackTemp);
        System.arraycopy(trackTempBytes, 0, returnArray, 128, trackTempBytes.length);

        final byte[] drsStateBytes = ByteCodec.toBytes(this.drsState);
        System.arraycopy(drsStateBytes, 0, returnArray, 132, drsStateBytes.length);

        final byte[] raceDeltaBytes = ByteCodec.toBytes(this.raceDelta);
        System.arraycopy(raceDeltaBytes, 0, returnArray, 136, raceDeltaBytes.length);

        final byte[] bestLapTimeBytes = ByteCodec.toBytes(this.bestLapTime);
        System.arraycopy(bestLapTimeBytes, 0, returnArray, 140, bestLapTimeBytes.length);

        final byte[] positionBytes = ByteCodec.toBytes(this.position);
        System.arraycopy(positionBytes, 0, returnArray, 144, positionBytes.length);

        final byte[] fuelRateBytes = ByteCodec.toBytes(this.fuelRate);
        System.arraycopy(fuelRateBytes, 0, returnArray, 148, fuelRateBytes.length);

        final byte[] pitStopsBytes = ByteCodec.toBytes(this.pitStops);
        System.arraycopy(pitStopsBytes, 0, returnArray, 152, pitStopsBytes.length);

        final byte[] gridPositionBytes = ByteCodec.toBytes(this.gridPosition);
        System.arraycopy(gridPositionBytes, 0, returnArray, 156, gridPositionBytes.length);

        final byte[] penaltiesBytes = ByteCodec.toBytes(this.penalties);
        System.arraycopy(penaltiesBytes, 0, returnArray, 160, penaltiesBytes.length);

        final byte[] spareBytes = ByteCodec.toBytes(this.spare);
        System.arraycopy(spareBytes, 0, returnArray, 164, spareBytes.length);

        final byte[] currentLapBytes = ByteCodec.toBytes(this.currentLap);
        System.arraycopy(currentLapBytes, 0, returnArray, 168, currentLapBytes.length);

        final byte[] lapsCompletedBytes = ByteCodec.toBytes(this.lapsCompleted);
        System.arraycopy(lapsCompletedBytes, 0, returnArray, 172, lapsCompletedBytes.length);

        final byte[] totalLapsBytes = ByteCodec.toBytes(this.totalLaps);
        System.arraycopy(totalLapsBytes, 0, returnArray, 176, totalLapsBytes.length);

        final byte[] tyreCompoundBytes = ByteCodec.toBytes(this.tyreCompound);
        System.arraycopy(tyreCompoundBytes, 0, returnArray, 180, tyreCompoundBytes.length);

        final byte[] tyreAgeBytes = ByteCodec.toBytes(this.tyreAge);
        System.arraycopy(tyreAgeBytes, 0, returnArray, 184, tyreAgeBytes.length);

        final byte[] pitStatusBytes = ByteCodec.toBytes(this.pitStatus);
        System.arraycopy(pitStatusBytes, 0, returnArray, 188, pitStatusBytes.length);

        final byte[] numPitStopsBytes = ByteCodec.toBytes(this.numPitStops);
        System.arraycopy(numPitStopsBytes, 0, returnArray, 192, numPitStopsBytes.length);

        final byte[] sectorOneTimeBytes = ByteCodec.toBytes(this.sectorOneTime);
        System.arraycopy(sectorOneTimeBytes, 0, returnArray, 196, sectorOneTimeBytes.length);

        final byte[] sectorTwoTimeBytes = ByteCodec.toBytes(this.sectorTwoTime);
        System.arraycopy(sectorTwoTimeBytes, 0, returnArray, 200, sectorTwoTimeBytes.length);

        final byte[] tyreWearRearLeftBytes = ByteCodec.toBytes(this.tyreWearRearLeft);
        System.arraycopy(tyreWearRearLeftBytes, 0, returnArray, 204, tyreWearRearLeftBytes.length);

        final byte[] tyreWearRearRightBytes = ByteCodec.toBytes(this.tyreWearRearRight);
        System.arraycopy(tyreWearRearRightBytes, 0, returnArray, 208, tyreWearRearRightBytes.length);

        final byte[] tyreWearFrontLeftBytes = ByteCodec.toBytes(this.tyreWearFrontLeft);
        System.arraycopy(tyreWearFrontLeftBytes, 0, returnArray, 212, tyreWearFrontLeftBytes.length);

        final byte[] tyreWearFrontRightBytes = ByteCodec.toBytes(this.tyreWearFrontRight);
        System.arraycopy(tyreWearFrontRightBytes, 0, returnArray, 216, tyreWearFrontRightBytes.length);

        final byte[] brakeDamageRearLeftBytes = ByteCodec.toBytes(this.brakeDamageRearLeft);
        System.arraycopy(brakeDamageRearLeftBytes, 0, returnArray, 220, brakeDamageRearLeftBytes.length);

        final byte[] brakeDamageRearRightBytes = ByteCodec.toBytes(this.brakeDamageRearRight);
        System.arraycopy(brakeDamageRearRightBytes, 0, returnArray, 224,
                brakeDamageRearRightBytes.length);

        final byte[] brakeDamageFrontLeftBytes = ByteCodec.toBytes(this.brakeDamageFrontLeft);
        System.arraycopy(brakeDamageFrontLeftBytes, 0, returnArray, 228, brakeDamageFrontLeftBytes.length);

        final byte[] brakeDamageFrontRightBytes = ByteCodec.toBytes(this.brakeDamageFrontRight);
        System.arraycopy(brakeDamageFrontRightBytes, 0, returnArray, 232,
                brakeDamageFrontRightBytes.length);

        final byte[] frontWingDamageBytes = ByteCodec.toBytes(this.frontWingDamage);
        System.arraycopy(frontWingDamageBytes, 0, returnArray, 236, frontWingDamageBytes.length);

        final byte[] rearWingDamageBytes = ByteCodec.toBytes(this.rearWingDamage);
        System.arraycopy(rearWingDamageBytes, 0, returnArray, 240, rearWingDamageBytes.length);

        final byte[] teamCodeBytes = ByteCodec.toBytes(this.teamCode);
        System.arraycopy(teamCodeBytes, 0, returnArray, 244, teamCodeBytes.length);

        final byte[] gearboxDamageBytes = ByteCodec.toBytes(this.gearboxDamage);
        System.arraycopy(gearboxDamageBytes, 0, returnArray, 248, gearboxDamageBytes.length);

        final byte[] engineDamageBytes = ByteCodec.toBytes(this.engineDamage);
        System.arraycopy(engineDamageBytes, 0, returnArray, 252, engineDamageBytes.length);

        final byte[] ersModeBytes = ByteCodec.toBytes(this.ersMode);
        System.arraycopy(ersModeBytes, 0, returnArray, 256, ersModeBytes.length);

        final byte[] dnfStatusBytes = ByteCodec.toBytes(this.dnfStatus);
        // Offset 260 is the last slot: 260 + 4 = 264, which is exactly getPacketSize().
        System.arraycopy(dnfStatusBytes, 0, returnArray, 260, dnfStatusBytes.length);

        return returnArray;

    }

    /**
     * Uses the same order as the byte layout, so params[i] holds the field stored at byte offset
     * 4*i. For example, params[33] is drsState, which sits at offset 132. The array length of 66
     * matches getPacketSize() divided by 4.
     */
    public final float[] toFloatArray()
    {
        final float[] params = new float[66];
        params[0] = this.raceTime;
        params[1] = this.speed;
        params[2] = this.distance;
        params[3] = this.throttle;
        params[4] = this.brake;
        params[5] = this.clutch;
        params[6] = this.gear;
        params[7] = this.rpm;
        params[8] = this.fuelCapacity;
        params[9] = this.engineTemp;

        params[10] = this.fuelLevel;
        params[11] = this.ersLevel;
        params[12] = this.lapNumber;
        params[13] = this.sector;
        params[14] = this.lapDistance;
        params[15] = this.trackOffset;
        params[16] = this.ersDeploy;
        params[17] = this.tyreTempRearLeft;
        params[18] = this.tyreTempRearRight;
        params[19] = this.tyreTempFrontLeft;

        params[20] = this.tyreTempFrontRight;
        params[21] = this.tyrePressureRearLeft;
        params[22] = this.tyrePressureRearRight;
        params[23] = this.tyrePressureFrontLeft;
        params[24] = this.tyrePressureFrontRight;
        params[25] = this.brakeTempRearLeft;
        params[26] = this.brakeTempRearRight;
        params[27] = this.brakeTempFrontLeft;
        params[28] = this.brakeTempFrontRight;
        params[29] = this.throttleAngle;

        params[30] = this.steeringAngle;
        params[31] = this.ambientTemp;
        params[32] = this.trackTemp;
        params[33] = this.drsState;
        params[34] = this.raceDelta;
        params[35] = this.bestLapTime;
        params[36] = this.position;
        params[37] = this.fuelRate;
        params[38] = this.pitStops;
        params[39] = this.gridPosition;

        params[40] = this.penalties;
        params[41] = this.spare;
        params[42] = this.currentLap;
        params[43] = this.lapsCompleted;
        params[44] = this.totalLaps;
        params[45] = this.tyreCompound;
        params[46] = this.tyreAge;
        params[47] = this.pitStatus;
        params[48] = this.numPitStops;
        params[49] = this.sectorOneTime;

        params[50] = this.sectorTwoTime;
        params[51] = this.tyreWearRearLeft;
        params[52] = this.tyreWearRearRight;
        params[53] = this.tyreWearFrontLeft;
        params[54] = this.tyreWearFrontRight;
        params[55] = this.brakeDamageRearLeft;
        params[56] = this.brakeDamageRearRight;
        params[57] = this.brakeDamageFrontLeft;
        params[58] = this.brakeDamageFrontRight;
        params[59] = this.frontWingDamage;

        params[60] = this.rearWingDamage;
        params[61] = this.teamCode;
        params[62] = this.gearboxDamage;
        params[63] = this.engineDamage;
        params[64] = this.ersMode;
        params[65] = this.dnfStatus;

        return params;
    }

    // Fills the packet fields with fixed sample values.
    public final void resetDefaults()
    {
        // Values mostly count upward in field order, with three exceptions: drsState is 4,
        // pitStatus is 0 and numPitStops is 1. instanceId, penaltySeconds and ersHarvest are left
        // unchanged.
        this.raceTime = 0f;
        this.speed = 1f;
        this.distance = 2f;
        this.throttle = 3f;
        this.brake = 4f;

        this.clutch = 5f;
        this.gear = 6f;
        this.rpm = 7f;
        this.fuelCapacity = 8f;
        this.engineTemp = 9f;

        this.fuelLevel = 10f;
        this.ersLevel = 11f;
        this.lapNumber = 12f;
        this.sector = 13f;
        this.lapDistance = 14f;
        this.trackOffset = 15f;
        this.ersDeploy = 16f;
        this.tyreTempRearLeft = 17f;
        this.tyreTempRearRight = 18f;
        this.tyreTempFrontLeft = 19f;

        this.tyreTempFrontRight = 20f;
        this.tyrePressureRearLeft = 21f;
        this.tyrePressureRearRight = 22f;
        this.tyrePressureFrontLeft = 23f;
        this.tyrePressureFrontRight = 24f;
        this.brakeTempRearLeft = 25f;
        this.brakeTempRearRight = 26f;
        this.brakeTempFrontLeft = 27f;
        this.brakeTempFrontRight = 28f;
        this.throttleAngle = 29f;

        this.steeringAngle = 30f;
        this.ambientTemp = 31f;
        this.trackTemp = 32f;
        // Breaks the count, which resumes at 33 on raceDelta. Because 4 is not above 9, toRaceData
        // takes its toInt branch for the gear instead of the -1 branch.
        this.drsState = 4f;
        this.raceDelta = 33f;
        this.bestLapTime = 34f;
        this.position = 35f;
        this.fuelRate = 36f;
        this.pitStops = 37f;
        this.gridPosition = 38f;

        this.penalties = 39f;
        this.spare = 40f;
        this.currentLap = 41f;
        this.lapsCompleted = 42f;
        this.totalLaps = 43f;
        this.tyreCompound = 44f;
        this.tyreAge = 45f;
        // 0 selects RACING in toRaceData's switch, and because it is not above 0 it also selects
        // DrsMode.OFF for the session state.
        this.pitStatus = 0f;
        this.numPitStops = 1f;
        this.sectorOneTime = 46f;

        this.sectorTwoTime = 47f;
        this.tyreWearRearLeft = 48f;
        this.tyreWearRearRight = 49f;
        this.tyreWearFrontLeft = 50f;
        this.tyreWearFrontRight = 51f;
        this.brakeDamageRearLeft = 52f;
        this.brakeDamageRearRight = 53f;
        this.brakeDamageFrontLeft = 54f;
        this.brakeDamageFrontRight = 55f;

        this.frontWingDamage = 56f;
        this.rearWingDamage = 57f;
        // The only value here taken from another class: the Italy entry's length, which getTeamId
        // later passes back into Circuit2012.fromLength.
        this.teamCode = Circuit2012.Italy.getLength();
        this.gearboxDamage = 58f;
        this.engineDamage = 59f;
        this.ersMode = 60f;
        this.dnfStatus = 61f;
    }

    /**
     * Builds a new CarTelemetry from this packet's floats. All setters share one try block, so if
     * any of them throws, the rest are skipped and the partly filled object is still returned.
     * Many targets receive constants such as 0, 0.0, -1, 1 or 110.0 rather than packet data.
     */
    public final CarTelemetry toRaceData()
    {
        final CarTelemetry telemetry = new CarTelemetry();
        try
        {
            // Fields are routed by this mapping, not by their names: speed becomes the lap time,
            // brake, clutch and gear later become the X, Y and Z position, and rpm becomes the
            // speed.
            telemetry.setLapTime(this.speed);
            telemetry.setSector1Time(this.sectorOneTime);

            telemetry.setSector2Time(this.sectorTwoTime);
            telemetry.setLapDistance(this.distance);
            // Total distance is distance plus toInt(position) whole multiples of teamCode. For
            // example, distance 120, toInt(position) 3 and teamCode 5000 give 120 + 3 * 5000 =
            // 15120.
            telemetry.setDistance(this.distance + UnitConversions.toInt(this.position) * this.teamCode);
            // computePosition adds 1 to toInt(position), so a stored position whose integer form
            // is 0 becomes lap 1.
            telemetry.setLap(computePosition());

            telemetry.setSpeed(UnitConversions.mpsToKmh(this.rpm));
            // Scale factors: fuelRate times 10 gives the revs, and throttleAngle, ambientTemp and
            // steeringAngle times 100 give throttle, brake and steer. For example, a throttleAngle
            // of 0.75 yields a throttle of 75.
            telemetry.setEngineRevs(this.fuelRate * 10f);
            telemetry.setThrottle(this.throttleAngle * 100f);
            telemetry.setBrake(this.ambientTemp * 100f);
            telemetry.setSteer(this.steeringAngle * 100f);

            telemetry.setClutch(this.trackTemp);
            // Values above 9 become -1, and anything else goes through UnitConversions.toInt, so 4 gives
            // 4 and 10 gives -1.
            telemetry.setGear(this.drsState > 9f ? -1 : UnitConversions.toInt(this.drsState));
            telemetry.setGForceLateral(this.raceDelta);
            telemetry.setGForceLongitudinal(this.bestLapTime);
            telemetry.setGForceVertical(0.0);

            telemetry.setPosX(this.brake);
            telemetry.setPosY(this.clutch);
            telemetry.setPosZ(this.gear);

            // currentLap and ersHarvest both go through toInt. Since ersHarvest is never assigned
            // in this class, can-use-DRS always receives toInt(0f).
            telemetry.setDrs(UnitConversions.toInt(this.currentLap));
            telemetry.setCanUseDrs(UnitConversions.toInt(this.ersHarvest));
            telemetry.setKersLevel(this.penalties);
            //@formatter:off
            PitStatus pitState;
            // Dispatches on the integer form of pitStatus: 0, 1 and 2 map to RACING, PITTING and
            // PIT_GENERAL, and every other result, including negative ones, maps to UNKNOWN.
            switch (UnitConversions.toInt(this.pitStatus))
            {
                case 0:
                    pitState = PitStatus.RACING;
                    break;
                case 1:
                    pitState = PitStatus.PITTING;
                    break;
                case 2:
                    pitState = PitStatus.PIT_GENERAL;
                    break;
                default:
                    pitState = PitStatus.UNKNOWN;
                    break;
            }
            //@formatter:on

            telemetry.setPitStatus(pitState);
            // Race position is toInt(gridPosition) + 1, and the sector is the integer form of
            // numPitStops.
            telemetry.setRacePosition(computeGridSlot());
            telemetry.setSector(UnitConversions.toInt(this.numPitStops));

            // The total lap count comes from rearWingDamage and goes through trySetTotalLaps
            // rather than a plain setter. The track length takes teamCode unchanged.
            telemetry.trySetTotalLaps(UnitConversions.toInt(this.rearWingDamage));
            telemetry.setTrackLength(this.teamCode);
            telemetry.setLastLapTime(this.gearboxDamage);
            telemetry.setFuelRemaining(this.tyreCompound);
            telemetry.setFuelAtStart(this.tyreAge);
            // Both rev limits are ten times an integer form. getEngineDamage supplies the maximum,
            // and toInt(ersMode) * 10 gives the minimum, so an ersMode whose integer form is 6
            // yields 60.
            telemetry.setMaxRevs(getEngineDamage());
            telemetry.setMinRevs(UnitConversions.toInt(this.ersMode) * 10);
            telemetry.setMaxGears(UnitConversions.toInt(this.dnfStatus));

            // The event comes from penaltySeconds and the track id from getTeamId. Weather and
            // team are fixed at 0, the flag at NO_FLAG and the lap validity at VALID.
            telemetry.setEvent(UnitConversions.toInt(this.penaltySeconds));
            telemetry.setWeather(0);
            telemetry.setTeam(0);
            telemetry.setTrackId(getTeamId());
            telemetry.setCurrentFlag(MarshalFlag.NO_FLAG);
            telemetry.setLapValidity(Validity.VALID);
            // Per-wheel slots are filled from other field groups: tyre temperatures become
            // suspension positions and tyre pressures become suspension velocities. Brake
            // temperatures pass through mpsToKmh to become wheel speeds, tyre wear becomes brake
            // temperatures, and brake damage later becomes tyre pressures.
            telemetry.setSuspensionPosition(Wheel.REAR_LEFT, this.tyreTempRearLeft);

            telemetry.setSuspensionPosition(Wheel.REAR_RIGHT, this.tyreTempRearRight);
            telemetry.setSuspensionPosition(Wheel.FRONT_LEFT, this.tyreTempFrontLeft);
            telemetry.setSuspensionPosition(Wheel.FRONT_RIGHT, this.tyreTempFrontRight);
            telemetry.setSuspensionVelocity(Wheel.REAR_LEFT, this.tyrePressureRearLeft);
            telemetry.setSuspensionVelocity(Wheel.REAR_RIGHT, this.tyrePressureRearRight);
            telemetry.setSuspensionVelocity(Wheel.FRONT_LEFT, this.tyrePressureFrontLeft);

            telemetry.setSuspensionVelocity(Wheel.FRONT_RIGHT, this.tyrePressureFrontRight);
            telemetry.setSuspensionAcceleration(Wheel.REAR_LEFT, 0.0);
            telemetry.setSuspensionAcceleration(Wheel.REAR_RIGHT, 0.0);
            telemetry.setSuspensionAcceleration(Wheel.FRONT_LEFT, 0.0);
            telemetry.setSuspensionAcceleration(Wheel.FRONT_RIGHT, 0.0);
            telemetry.setWheelSpeed(Wheel.REAR_LEFT, UnitConversions.mpsToKmh(this.brakeTempRearLeft));

            telemetry.setWheelSpeed(Wheel.REAR_RIGHT, UnitConversions.mpsToKmh(this.brakeTempRearRight));
            telemetry.setWheelSpeed(Wheel.FRONT_LEFT, UnitConversions.mpsToKmh(this.brakeTempFrontLeft));
            telemetry.setWheelSpeed(Wheel.FRONT_RIGHT, UnitConversions.mpsToKmh(this.brakeTempFrontRight));
            telemetry.setEngineTemperature(0.0);
            telemetry.setBrakeTemperature(Wheel.REAR_LEFT, this.tyreWearRearLeft);

            telemetry.setBrakeTemperature(Wheel.REAR_RIGHT, this.tyreWearRearRight);
            telemetry.setBrakeTemperature(Wheel.FRONT_LEFT, this.tyreWearFrontLeft);
            telemetry.setBrakeTemperature(Wheel.FRONT_RIGHT, this.tyreWearFrontRight);
            // Tyre temperature, wear and damage, like suspension acceleration and wheel slip, are
            // set to 0.0 for all four wheels.
            telemetry.setTyreTemperature(Wheel.REAR_LEFT, 0.0);
            telemetry.setTyreTemperature(Wheel.REAR_RIGHT, 0.0);
            telemetry.setTyreTemperature(Wheel.FRONT_LEFT, 0.0);

            telemetry.setTyreTemperature(Wheel.FRONT_RIGHT, 0.0);
            telemetry.setTyreCompound(0);
            telemetry.setTyreWear(Wheel.REAR_LEFT, 0.0);
            telemetry.setTyreWear(Wheel.REAR_RIGHT, 0.0);
            telemetry.setTyreWear(Wheel.FRONT_LEFT, 0.0);
            telemetry.setTyreWear(Wheel.FRONT_RIGHT, 0.0);

            telemetry.setTyreDamage(Wheel.REAR_LEFT, 0.0);
            telemetry.setTyreDamage(Wheel.REAR_RIGHT, 0.0);
            telemetry.setTyreDamage(Wheel.FRONT_LEFT, 0.0);
            telemetry.setTyreDamage(Wheel.FRONT_RIGHT, 0.0);
            telemetry.setMguK(0.0);

            telemetry.setMguH(0.0);
            telemetry.setErsSpent(0.0);
            telemetry.setFuelMixMode(1);
            telemetry.setErsMode(-1);
            telemetry.setYaw(0.0);

            // Roll, pitch and the axis beta and gamma values reuse lapNumber, trackOffset,
            // lapDistance, ersDeploy, fuelCapacity, engineTemp and fuelLevel. trackOffset feeds
            // both the pitch and axis beta Y.
            telemetry.setRoll(this.lapNumber);

            telemetry.setPitch(this.trackOffset);

            telemetry.setTyrePressure(Wheel.REAR_LEFT, this.brakeDamageRearLeft);

            telemetry.setTyrePressure(Wheel.REAR_RIGHT, this.brakeDamageRearRight);

            telemetry.setTyrePressure(Wheel.FRONT_LEFT, this.brakeDamageFrontLeft);

            telemetry.setTyrePressure(Wheel.FRONT_RIGHT, this.brakeDamageFrontRight);

            telemetry.setWheelSlip(Wheel.REAR_LEFT, 0.0);

            telemetry.setWheelSlip(Wheel.REAR_RIGHT, 0.0);

            telemetry.setWheelSlip(Wheel.FRONT_LEFT, 0.0);

            telemetry.setWheelSlip(Wheel.FRONT_RIGHT, 0.0);
            // All auxiliary slots and axis alpha values are constants, and auxDoubleD is the only
            // non-zero one.
            telemetry.setAuxIntA(0);

            telemetry.setAuxIntB(0);

            telemetry.setAuxDoubleC(0.0);

            telemetry.setAuxDoubleD(110.0);

            telemetry.setAuxIntE(0);

            telemetry.setAuxIntF(0);

            telemetry.setAuxIntG(0);

            telemetry.setAuxIntI(0);

            telemetry.setAuxIntJ(0);

            telemetry.setAuxIntH(0);

            telemetry.setAxisAlpha(Axis.X, 0.0);

            telemetry.setAxisAlpha(Axis.Y, 0.0);

            telemetry.setAxisAlpha(Axis.Z, 0.0);

            telemetry.setAxisBeta(Axis.X, this.lapDistance);

            telemetry.setAxisBeta(Axis.Y, this.trackOffset);

            telemetry.setAxisBeta(Axis.Z, this.ersDeploy);

            telemetry.setAxisGamma(Axis.X, this.fuelCapacity);

            telemetry.setAxisGamma(Axis.Y, this.engineTemp);

            telemetry.setAxisGamma(Axis.Z, this.fuelLevel);

            // Compares the raw float rather than its toInt value, so any positive pitStatus,
            // fractional values included, gives DrsMode.ON, while zero, negative values and NaN
            // give OFF.
            telemetry.setSessionState(this.pitStatus > 0 ? DrsMode.ON : DrsMode.OFF);
        }
        catch ( final Exception ex )
        {
            // Outside debug mode the caught exception is not reported, and the partly filled
            // telemetry is returned as it is.
            if (RaceTelemetryHub.isDebugMode())
            {
                ex.printStackTrace(System.out);
            }
        }

        return telemetry;
    }

    /**
     * Writes this packet's values into the RaceData2 tables for every index below
     * FeedParams.getFeedSampleCount(), giving each index identical data. The work runs in three
     * passes, and each index has its own try block, so a failure skips only that index's remaining
     * setters in that pass. A count of zero or less writes nothing.
     */
    public final void pushToTables()
    {
        final TelemetryPacket race = this;
        // The sample count is fetched again at every loop check rather than once before the loop.
        for (int i = 0; i < FeedParams.getFeedSampleCount(); i++)
        {
            try
            {
                // brake, clutch and gear fill the three AI values, the same three fields that
                // toRaceData turns into the X, Y and Z position.
                RaceData2.setAiSpeed(i, race.brake);

                RaceData2.setAiLimit(i, race.clutch);
                RaceData2.setAiTarget(i, race.gear);
                RaceData2.setLapTime(i, race.gearboxDamage);
                RaceData2.setAiTopSpeed(i, race.speed);
                // Best lap is fixed at -1.0, and the pit flag, status value and car order receive
                // the constants 0, 0 and 42.
                RaceData2.setBestLap(i, -1.0);
                RaceData2.setSectorTime(i, race.sectorOneTime);
                RaceData2.setBestRecord(i, race.sectorTwoTime);
                RaceData2.setAiMin(i, race.distance);
                // Uses the same sum as the total distance in toRaceData, so for one packet aiMax
                // and that distance hold the same value.
                RaceData2.setAiMax(i, race.distance + UnitConversions.toInt(race.position) * race.teamCode);
                RaceData2.setCarPit(i, 0);
                // Position and status code reuse toRaceData's race position and lap:
                // toInt(gridPosition) + 1 and toInt(position) + 1.
                RaceData2.setCarPosition(i, race.computeGridSlot());
                RaceData2.setCarStatusCode(i, race.computePosition());
                // The car lap comes from Tyre.F1_OLD.getLapCount() rather than from the packet,
                // and the race state is always RACING here, whatever pitStatus holds.
                RaceData2.setCarLap(i, Tyre.F1_OLD.getLapCount());
                RaceData2.setRaceState(i, PitStatus.RACING);
                RaceData2.setCarLaps(i, UnitConversions.toInt(race.numPitStops));
                RaceData2.setDriverMode(i, Validity.VALID);
                RaceData2.setCarStatusValue(i, 0);
                RaceData2.setCarOrder(i, 42);
                // Every index is bound with the same first argument, 42.
                RaceData2.bindCarIndex(42, i);
            }
            catch ( final Exception ex )
            {
                RaceTelemetryHub.logException(ex);
            }
        }
        // The second pass begins only after every index has gone through the first, so each
        // getRankByCar(i) call comes after all first-pass writes.
        for (int i = 0; i < FeedParams.getFeedSampleCount(); i++)
        {
            try
            {
                RaceData2.setCarIndex(i, RaceData2.getRankByCar(i));
                RaceData2.setCarNumberValue(i, 42);
                // Car number and time value are fixed constants, identical for every index.
                RaceData2.setCarTimeMillis(i, 2014L);
                RaceData2.setPitState(i, ActivityState.ACTIVE);
                RaceData2.setDriverStatus(i, RaceStatus.ACTIVE);
                RaceData2.setAvailability(i, Availability.ON_TRACK);
            }
            catch ( final Exception ex )
            {
                // Unlike the other two loops, failures here always print to System.out instead of
                // going through RaceTelemetryHub.logException.
                ex.printStackTrace(System.out);
            }
        }
        // The third pass writes driver text: fixed labels, the player tag from Settings in the
        // upper-case name slot, and then updateDriverInfo(42, i) once the four name setters for
        // that index have run.
        for (int i = 0; i < FeedParams.getFeedSampleCount(); i++)
        {
            try
            {
                RaceData2.setDriverClass(i, "F1 2014");
                RaceData2.setDriverTeam(i, "F1 2014 Team");
                RaceData2.setDriverNationality(i, "F1 2014 Car");
                RaceData2.setDriverName(i, "Player");
                RaceData2.setDriverNameUpper(i, Settings.getPlayerTag());
                RaceData2.updateDriverInfo(42, i);
            }
            catch ( final Exception ex )
            {
                RaceTelemetryHub.logException(ex);
            }
        }

    }

    /**
     * Returns the float decoded from byte offset 0.
     */
    public final float getFirstValue()
    {
        return this.raceTime;
    }

    /**
     * Integer form of position plus 1, used as the telemetry lap and the car status code.
     */
    private int computePosition()
    {
        return UnitConversions.toInt(this.position) + 1;
    }

    /**
     * Maps teamCode back to a circuit with Circuit2012.fromLength and returns that circuit's id.
     * After resetDefaults, teamCode holds the Italy entry's length.
     */
    public final int getTeamId()
    {
        return Circuit2012.fromLength(this.teamCode).getId();
    }

    /**
     * Integer form of gridPosition plus 1, used as the race position in toRaceData and the car
     * position in pushToTables.
     */
    private int computeGridSlot()
    {
        return UnitConversions.toInt(this.gridPosition) + 1;
    }

    /**
     * Integer form of engineDamage times 10. For example, a value whose integer form is 12 gives
     * 120, which toRaceData uses as the maximum revs.
     */
    public final int getEngineDamage()
    {
        return UnitConversions.toInt(this.engineDamage) * 10;
    }

    /**
     * Returns the counter itself, which equals the number of packets constructed so far and also
     * the id the next one will get.
     */
    public static long getInstanceCount()
    {
        return instanceCounter;
    }

    /**
     * 66 floats of 4 bytes each. The byte constructor checks against this value in debug mode, and
     * toBytes uses it to size its output.
     */
    public static int getPacketSize()
    {
        return 264;
    }

    /**
     * Sequential per packet, starting at 0, and never changed after construction.
     */
    public final long getInstanceId()
    {
        return this.instanceId;
    }

}
