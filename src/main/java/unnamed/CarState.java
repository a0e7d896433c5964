/*
 * Holds one car's telemetry sample as seventy float slots and moves it between a fixed 280-byte
 * record, a float array, the shared RaceData2 tables and a CarTelemetry object. The byte
 * constructor decodes four-byte slices through ByteCodec in a fixed slot order. toBytes encodes
 * them back in that same order, and toFloatArray lists them in it too, so slot k lives at bytes 4k
 * to 4k+4 and at array index k. setDefaults loads known values, publishFrames copies selected
 * slots into RaceData2 for every feed sample index, and toRecord maps slots onto CarTelemetry
 * setters, often under different field names. A static counter hands each accepted instance a
 * sequential id.
 */
package unnamed;

import java.util.Arrays;

/**
 * Every value, including ids, codes and counts, is held as a float; the int getters, publishFrames
 * and toRecord turn them into ints with UnitConversions.roundToInt. Adding, removing or moving a
 * slot means changing the byte constructor, setDefaults, toBytes, toFloatArray and
 * RECORD_LENGHT_BYTES together, because each of them hard-codes the same order.
 */
public class CarState {

    /**
     * Seventy slots of four bytes: 17 scalars, three four-wheel arrays (12), 22 scalars, two
     * four-wheel arrays (8) and 11 scalars, so 17+12+22+8+11 = 70 and 70 × 4 = 280. The byte
     * constructor rejects any other length and toBytes allocates exactly this size.
     */
    private static final int RECORD_LENGHT_BYTES = 280;
    /**
     * Shared by all instances and starting at 0, so the first accepted instance gets id 0; it only
     * advances in the no-argument constructor and after a complete decode in the byte constructor.
     */
    private static long instanceCounter = 0;
    /**
     * Sequential id from instanceCounter, or -1 when the byte constructor was given an array of
     * the wrong length outside debug mode.
     */
    private final long id;
    /**
     * Slots 0 to 16 in record order, from speed at bytes 0..4 to positionTime at bytes 64..68.
     */
    private float speed, throttle, brake, clutch, fuelInTank, fuelCapacity, fuelRemainingLaps, gear, engineRpm, drsState, ersStore, ersDeployed,
            steering, lapNumber, sectorTime, lapTime, positionTime;
    /**
     * Each four-wheel array is indexed by Wheel.getFeedIndex, so that index has to stay within
     * 0..3 or every read and write here throws ArrayIndexOutOfBoundsException. In the record the
     * wheels appear as rear left, rear right, front left, front right: brakeTemp fills slots 17 to
     * 20, tyreSurfaceTemp 21 to 24 and tyreInnerTemp 25 to 28.
     */
    private float[] brakeTemp = new float[4];
    private float[] tyreSurfaceTemp = new float[4];
    private float[] tyreInnerTemp = new float[4];
    /**
     * Slots 29 to 50, from engineTemp at bytes 116..120 to sector2Time at bytes 200..204; the
     * feedValueNN fields carry their slot number in their names (38, 41, 43, 44, 46).
     */
    private float engineTemp, gForceLateral, gForceLongitudinal, gForceVertical, yaw, pitch, roll, lapIndex, engineRevs, feedValue38, racePosition, kersLevel,
            feedValue41, drs, feedValue43, feedValue44, fuelRemaining, feedValue46, pitStatusCode, sector, sector1Time, sector2Time;
    /**
     * tyrePressure fills slots 51 to 54 and tyreWear slots 55 to 58, in the same rear-left,
     * rear-right, front-left, front-right order.
     */
    private float[] tyrePressure = new float[4];
    private float[] tyreWear = new float[4];
    /**
     * Slots 59 to 69, ending with flagId at bytes 276..280, the last four bytes of the record.
     */
    private float teamId, raceTime, pitLaneTime, worldX, worldY, worldZ, worldYaw, warnings, penalties, nationalityId, flagId;

    /**
     * Leaves every slot at Java's default 0.0f and takes the next id; setDefaults can be called
     * afterwards to load known values.
     */
    public CarState() {
        id = instanceCounter++;
    }

    /**
     * Decodes a record of exactly RECORD_LENGHT_BYTES bytes, reading slot k from bytes 4k..4k+4. A
     * null array throws NullPointerException at the length check.
     */
    public CarState(byte[] b) {
        if (b.length != RECORD_LENGHT_BYTES) {
            // In debug mode a wrong length reaches the caller as an exception; otherwise
            // construction completes and the caller has to check getId for -1.
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong lenght of byte[], was " + b.length + ", expected " + RECORD_LENGHT_BYTES);
            } else {
                // The final id has to be set on every path, so the rejected instance is marked
                // with -1, keeps all slots at 0.0f and does not advance instanceCounter.
                id = -1;
                return;
            }
        }
        // Each slot is copied out as its own four-byte array before ByteCodec turns it into a
        // float. toBytes must use the matching ByteCodec encoding, or a round trip through toBytes
        // and this constructor will not give back the same values. For example sector is slot 48
        // and comes from bytes 192..196.
        speed = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 0, 4));
        throttle = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 4, 8));
        brake = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 8, 12));
        clutch = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 12, 16));
        fuelInTank = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 16, 20));
        fuelCapacity = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 20, 24));
        fuelRemainingLaps = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 24, 28));
        gear = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 28, 32));
        engineRpm = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 32, 36));
        drsState = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 36, 40));
        ersStore = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 40, 44));
        ersDeployed = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 44, 48));
        steering = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 48, 52));
        lapNumber = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 52, 56));
        sectorTime = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 56, 60));
        lapTime = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 60, 64));
        positionTime = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 64, 68));
        // Wheel slots are stored by feed index rather than by record position, so the array layout
        // follows Wheel while the byte order stays rear left, rear right, front left, front right.
        brakeTemp[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 68, 72));
        brakeTemp[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 72, 76));
        brakeTemp[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 76, 80));
        brakeTemp[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 80, 84));
        tyreSurfaceTemp[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 84, 88));
        tyreSurfaceTemp[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 88, 92));
        tyreSurfaceTemp[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 92, 96));
        tyreSurfaceTemp[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 96, 100));
        tyreInnerTemp[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 100, 104));
        tyreInnerTemp[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 104, 108));
        tyreInnerTemp[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 108, 112));
        tyreInnerTemp[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 112, 116));
        engineTemp = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 116, 120));
        gForceLateral = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 120, 124));
        gForceLongitudinal = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 124, 128));
        gForceVertical = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 128, 132));
        yaw = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 132, 136));
        pitch = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 136, 140));
        roll = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 140, 144));
        lapIndex = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 144, 148));
        engineRevs = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 148, 152));
        feedValue38 = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 152, 156));
        racePosition = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 156, 160));
        kersLevel = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 160, 164));
        feedValue41 = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 164, 168));
        drs = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 168, 172));
        feedValue43 = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 172, 176));
        feedValue44 = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 176, 180));
        fuelRemaining = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 180, 184));
        feedValue46 = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 184, 188));
        pitStatusCode = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 188, 192));
        sector = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 192, 196));
        sector1Time = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 196, 200));
        sector2Time = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 200, 204));
        tyrePressure[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 204, 208));
        tyrePressure[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 208, 212));
        tyrePressure[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 212, 216));
        tyrePressure[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 216, 220));
        tyreWear[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 220, 224));
        tyreWear[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 224, 228));
        tyreWear[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 228, 232));
        tyreWear[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 232, 236));
        teamId = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 236, 240));
        raceTime = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 240, 244));
        pitLaneTime = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 244, 248));
        worldX = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 248, 252));
        worldY = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 252, 256));
        worldZ = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 256, 260));
        worldYaw = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 260, 264));
        warnings = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 264, 268));
        penalties = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 268, 272));
        nationalityId = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 272, 276));
        flagId = ByteCodec.bytesToFloat(Arrays.copyOfRange(b, 276, 280));
        // Assigned last, so a ByteCodec call that throws part-way leaves the counter untouched and
        // only a fully decoded record consumes an id.
        id = instanceCounter++;
    }

    /**
     * Fixed code 0, paired with getAltCode's 1; neither depends on any instance state.
     */
    public static int getDefaultCode() {
        return 0;
    }

    /**
     * Fixed code 1, the counterpart of getDefaultCode.
     */
    public static int getAltCode() {
        return 1;
    }

    /**
     * Fills every value with its own feed index, then overrides a few with sample data.
     */
    public final void setDefaults() {
        // After this block toFloatArray()[k] equals k for every slot not overridden below, which
        // gives a direct check of slot order. For example, flagId reads 69 and toBytes writes it
        // at bytes 276..280.
        speed = 0;
        throttle = 1;
        brake = 2;
        clutch = 3;
        fuelInTank = 4;
        fuelCapacity = 5;
        fuelRemainingLaps = 6;
        gear = 7;
        engineRpm = 8;
        drsState = 9;
        ersStore = 10;
        ersDeployed = 11;
        steering = 12;
        lapNumber = 13;
        sectorTime = 14;
        lapTime = 15;
        positionTime = 16;
        brakeTemp[Wheel.REAR_LEFT.getFeedIndex()] = 17;
        brakeTemp[Wheel.REAR_RIGHT.getFeedIndex()] = 18;
        brakeTemp[Wheel.FRONT_LEFT.getFeedIndex()] = 19;
        brakeTemp[Wheel.FRONT_RIGHT.getFeedIndex()] = 20;
        tyreSurfaceTemp[Wheel.REAR_LEFT.getFeedIndex()] = 21;
        tyreSurfaceTemp[Wheel.REAR_RIGHT.getFeedIndex()] = 22;
        tyreSurfaceTemp[Wheel.FRONT_LEFT.getFeedIndex()] = 23;
        tyreSurfaceTemp[Wheel.FRONT_RIGHT.getFeedIndex()] = 24;
        tyreInnerTemp[Wheel.REAR_LEFT.getFeedIndex()] = 25;
        tyreInnerTemp[Wheel.REAR_RIGHT.getFeedIndex()] = 26;
        tyreInnerTemp[Wheel.FRONT_LEFT.getFeedIndex()] = 27;
        tyreInnerTemp[Wheel.FRONT_RIGHT.getFeedIndex()] = 28;
        engineTemp = 29;
        gForceLateral = 30;
        gForceLongitudinal = 31;
        gForceVertical = 32;
        yaw = 33;
        pitch = 34;
        roll = 35;
        lapIndex = 36;
        engineRevs = 37;
        feedValue38 = 38;
        racePosition = 39;
        kersLevel = 40;
        feedValue41 = 41;
        drs = 42;
        feedValue43 = 43;
        feedValue44 = 44;
        fuelRemaining = 45;
        feedValue46 = 46;
        pitStatusCode = 47;
        sector = 48;
        sector1Time = 49;
        sector2Time = 50;
        tyrePressure[Wheel.REAR_LEFT.getFeedIndex()] = 51;
        tyrePressure[Wheel.REAR_RIGHT.getFeedIndex()] = 52;
        tyrePressure[Wheel.FRONT_LEFT.getFeedIndex()] = 53;
        tyrePressure[Wheel.FRONT_RIGHT.getFeedIndex()] = 54;
        tyreWear[Wheel.REAR_LEFT.getFeedIndex()] = 55;
        tyreWear[Wheel.REAR_RIGHT.getFeedIndex()] = 56;
        tyreWear[Wheel.FRONT_LEFT.getFeedIndex()] = 57;
        tyreWear[Wheel.FRONT_RIGHT.getFeedIndex()] = 58;
        teamId = 59;
        raceTime = 60;
        pitLaneTime = 61;
        worldX = 62;
        worldY = 63;
        worldZ = 64;
        worldYaw = 65;
        warnings = 66;
        penalties = 67;
        nationalityId = 68;
        flagId = 69;

        // These overrides run after the index fill and replace it for eight slots. Traced through
        // toRecord they give steer 45.5 × 100 = 4550, brake 1.5 × 100 = 150, throttle 98.8 × 100
        // (about 9880), gear round(4) − 1 = 3 and sector 1.
        gForceLateral = 45.5f;
        engineTemp = 98.8f;
        gForceLongitudinal = 1.5f;
        yaw = 4;
        sector = 1;
        // teamId takes a Team2016 id, while nationalityId and pitLaneTime take a Circuit2013 id
        // and length. toRecord passes nationalityId on as the track id and pitLaneTime as the
        // track length, so that is where these values end up in the record.
        teamId = Team2016.MARUSSIA.getId();
        nationalityId = Circuit2013.Brazil.getId();
        pitLaneTime = Circuit2013.Brazil.getLength();
    }

    /**
     * Encodes the slots in the same order the byte constructor decodes them, so slot k lands at
     * bytes 4k..4k+4.
     */
    public final byte[] toBytes() {

        // The buffer is filled exactly only when every ByteCodec.floatToBytes result is four
        // bytes; a longer result would make System.arraycopy throw IndexOutOfBoundsException
        // before the last slot.
        byte[] b = new byte[RECORD_LENGHT_BYTES];
        // Running write offset, advanced by the length of each encoded value so the next one
        // starts right after it.
        int i = 0;
        byte[] temp;

        // Slot 0; each following block repeats the same steps: encode, copy at offset i, advance
        // i.
        temp = ByteCodec.floatToBytes(speed);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(throttle);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(brake);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(clutch);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(fuelInTank);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(fuelCapacity);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(fuelRemainingLaps);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(gear);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(engineRpm);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(drsState);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(ersStore);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(ersDeployed);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(steering);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(lapNumber);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(sectorTime);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(lapTime);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(positionTime);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        // Wheel values are read by feed index but written in record order rear left, rear right,
        // front left, front right, mirroring the constructor.
        temp = ByteCodec.floatToBytes(brakeTemp[Wheel.REAR_LEFT.getFeedIndex()]);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(brakeTemp[Wheel.REAR_RIGHT.getFeedIndex()]);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(brakeTemp[Wheel.FRONT_LEFT.getFeedIndex()]);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(brakeTemp[Wheel.FRONT_RIGHT.getFeedIndex()]);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(tyreSurfaceTemp[Wheel.REAR_LEFT.getFeedIndex()]);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(tyreSurfaceTemp[Wheel.REAR_RIGHT.getFeedIndex()]);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(tyreSurfaceTemp[Wheel.FRONT_LEFT.getFeedIndex()]);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(tyreSurfaceTemp[Wheel.FRONT_RIGHT.getFeedIndex()]);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(tyreInnerTemp[Wheel.REAR_LEFT.getFeedIndex()]);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(tyreInnerTemp[Wheel.REAR_RIGHT.getFeedIndex()]);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(tyreInnerTemp[Wheel.FRONT_LEFT.getFeedIndex()]);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(tyreInnerTemp[Wheel.FRONT_RIGHT.getFeedIndex()]);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(engineTemp);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(gForceLateral);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(gForceLongitudinal);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(gForceVertical);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(yaw);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(pitch);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(roll);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(lapIndex);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(engineRevs);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(feedValue38);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(racePosition);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(kersLevel);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(feedValue41);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(drs);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(feedValue43);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(feedValue44);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(fuelRemaining);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(feedValue46);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(pitStatusCode);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(sector);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(sector1Time);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(sector2Time);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        // Slots 51 to 58: four tyre pressures, then four tyre wear values, at bytes 204..236.
        temp = ByteCodec.floatToBytes(tyrePressure[Wheel.REAR_LEFT.getFeedIndex()]);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(tyrePressure[Wheel.REAR_RIGHT.getFeedIndex()]);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(tyrePressure[Wheel.FRONT_LEFT.getFeedIndex()]);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(tyrePressure[Wheel.FRONT_RIGHT.getFeedIndex()]);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(tyreWear[Wheel.REAR_LEFT.getFeedIndex()]);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(tyreWear[Wheel.REAR_RIGHT.getFeedIndex()]);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(tyreWear[Wheel.FRONT_LEFT.getFeedIndex()]);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(tyreWear[Wheel.FRONT_RIGHT.getFeedIndex()]);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        // Slots 59 to 69, the last eleven scalars, at bytes 236..280.
        temp = ByteCodec.floatToBytes(teamId);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(raceTime);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(pitLaneTime);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(worldX);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(worldY);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(worldZ);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(worldYaw);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(warnings);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(penalties);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(nationalityId);
        System.arraycopy(temp, 0, b, i, temp.length);
        i += temp.length;

        temp = ByteCodec.floatToBytes(flagId);
        System.arraycopy(temp, 0, b, i, temp.length);
        // With four-byte encodings i ends at 280, equal to RECORD_LENGHT_BYTES.
        i += temp.length;

        // A fresh array on each call; this instance keeps no reference to it.
        return b;
    }

    /**
     * Returns the slots as a new 70-element array with index k holding slot k, the same order as
     * the byte record, so f[k] corresponds to bytes 4k..4k+4 of toBytes.
     */
    public final float[] toFloatArray() {
        float[] f = new float[70];

        f[0] = speed;
        f[1] = throttle;
        f[2] = brake;
        f[3] = clutch;
        f[4] = fuelInTank;
        f[5] = fuelCapacity;
        f[6] = fuelRemainingLaps;
        f[7] = gear;
        f[8] = engineRpm;
        f[9] = drsState;
        f[10] = ersStore;
        f[11] = ersDeployed;
        f[12] = steering;
        f[13] = lapNumber;
        f[14] = sectorTime;
        f[15] = lapTime;
        f[16] = positionTime;
        // Wheel slots follow the record's rear-left, rear-right, front-left, front-right order,
        // read from the arrays by feed index.
        f[17] = brakeTemp[Wheel.REAR_LEFT.getFeedIndex()];
        f[18] = brakeTemp[Wheel.REAR_RIGHT.getFeedIndex()];
        f[19] = brakeTemp[Wheel.FRONT_LEFT.getFeedIndex()];
        f[20] = brakeTemp[Wheel.FRONT_RIGHT.getFeedIndex()];
        f[21] = tyreSurfaceTemp[Wheel.REAR_LEFT.getFeedIndex()];
        f[22] = tyreSurfaceTemp[Wheel.REAR_RIGHT.getFeedIndex()];
        f[23] = tyreSurfaceTemp[Wheel.FRONT_LEFT.getFeedIndex()];
        f[24] = tyreSurfaceTemp[Wheel.FRONT_RIGHT.getFeedIndex()];
        f[25] = tyreInnerTemp[Wheel.REAR_LEFT.getFeedIndex()];
        f[26] = tyreInnerTemp[Wheel.REAR_RIGHT.getFeedIndex()];
        f[27] = tyreInnerTemp[Wheel.FRONT_LEFT.getFeedIndex()];
        f[28] = tyreInnerTemp[Wheel.FRONT_RIGHT.getFeedIndex()];
        f[29] = engineTemp;
        f[30] = gForceLateral;
        f[31] = gForceLongitudinal;
        f[32] = gForceVertical;
        f[33] = yaw;
        f[34] = pitch;
        f[35] = roll;
        f[36] = lapIndex;
        f[37] = engineRevs;
        f[38] = feedValue38;
        f[39] = racePosition;
        f[40] = kersLevel;
        f[41] = feedValue41;
        f[42] = drs;
        f[43] = feedValue43;
        f[44] = feedValue44;
        f[45] = fuelRemaining;
        f[46] = feedValue46;
        f[47] = pitStatusCode;
        f[48] = sector;
        f[49] = sector1Time;
        f[50] = sector2Time;
        f[51] = tyrePressure[Wheel.REAR_LEFT.getFeedIndex()];
        f[52] = tyrePressure[Wheel.REAR_RIGHT.getFeedIndex()];
        f[53] = tyrePressure[Wheel.FRONT_LEFT.getFeedIndex()];
        f[54] = tyrePressure[Wheel.FRONT_RIGHT.getFeedIndex()];
        f[55] = tyreWear[Wheel.REAR_LEFT.getFeedIndex()];
        f[56] = tyreWear[Wheel.REAR_RIGHT.getFeedIndex()];
        f[57] = tyreWear[Wheel.FRONT_LEFT.getFeedIndex()];
        f[58] = tyreWear[Wheel.FRONT_RIGHT.getFeedIndex()];
        f[59] = teamId;
        f[60] = raceTime;
        f[61] = pitLaneTime;
        f[62] = worldX;
        f[63] = worldY;
        f[64] = worldZ;
        f[65] = worldYaw;
        f[66] = warnings;
        f[67] = penalties;
        f[68] = nationalityId;
        f[69] = flagId;

        return f;
    }

    @Override
    public String toString() {
        // Returns the fixed text "EMPTY" whatever the slot values, so logging an instance shows
        // none of its data.
        return "EMPTY";
    }

    /**
     * Reads one wheel's tyre pressure by feed index; toRecord uses it to fill the record's brake
     * temperature per wheel.
     */
    private float getTyrePressure(Wheel wheel) {
        return tyrePressure[wheel.getFeedIndex()];
    }

    /**
     * Returns the raw slot 0 value with no unit conversion.
     */
    public final float getSpeed() {
        return speed;
    }

    /**
     * Used by toRecord to fill the record's suspension position per wheel.
     */
    private float getBrakeTemp(Wheel wheel) {
        return brakeTemp[wheel.getFeedIndex()];
    }

    /**
     * Used by toRecord to fill the record's suspension velocity per wheel.
     */
    private float getTyreSurfaceTemp(Wheel wheel) {
        return tyreSurfaceTemp[wheel.getFeedIndex()];
    }

    /**
     * Used by toRecord to fill the record's wheel speed per wheel.
     */
    private float getTyreInnerTemp(Wheel wheel) {
        return tyreInnerTemp[wheel.getFeedIndex()];
    }

    /**
     * Slot 59 is stored as a float; UnitConversions.roundToInt turns it into the int id here, and
     * the same conversion is used in publishFrames and toRecord.
     */
    public final int getTeamId() {
        return UnitConversions.roundToInt(teamId);
    }

    /**
     * Raw slot 63 value.
     */
    public final float getWorldY() {
        return worldY;
    }

    /**
     * Raw slot 66 value, returned as a float even though toRecord rounds it for the event field.
     */
    public final float getWarnings() {
        return warnings;
    }

    /**
     * Slot 68 rounded to an int; setDefaults loads it with a Circuit2013 id and toRecord forwards
     * it as the track id.
     */
    public final int getNationalityId() {
        return UnitConversions.roundToInt(nationalityId);
    }

    /**
     * Size that every byte array passed to the byte constructor must have, 280.
     */
    public static final int getRecordLength() {
        return RECORD_LENGHT_BYTES;
    }

    /**
     * Equals the id the next accepted instance will receive, which is also how many ids have been
     * handed out; instances rejected with id -1 are not counted.
     */
    public static final long getInstanceCount() {
        return instanceCounter;
    }

    /**
     * The sequential id, or -1 for a rejected byte record.
     */
    public final long getId() {
        return id;
    }

    /**
     * Returns the same value as getId.
     */
    public final long getUniqueId() {
        return id;
    }

    /**
     * Writes this one sample into RaceData2 at every feed sample index from 0 to
     * FeedParams.getFeedSampleCount() − 1, in three passes over all indexes. Each index runs in
     * its own try block, so an exception at one index is reported and the loop goes on with the
     * next. A count of 0 or less writes nothing.
     */
    public final void publishFrames() {
        // First pass: numeric and enum values. Every index receives identical values, taken from
        // this instance's slots and a few constants.
        for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
            try {
                RaceData2.setAiSpeed(i, fuelInTank);
                RaceData2.setAiLimit(i, fuelCapacity);
                RaceData2.setAiTarget(i, fuelRemainingLaps);
                RaceData2.setLapTime(i, worldX);
                RaceData2.setAiTopSpeed(i, throttle);
                RaceData2.setBestLap(i, -1.0);
                RaceData2.setSectorTime(i, sector1Time);
                RaceData2.setBestRecord(i, sector2Time);
                RaceData2.setAiMin(i, brake);
                // Sum of a product and a slot: for example, lapIndex 2, pitLaneTime 5000 and brake
                // 0.5 give 2 × 5000 + 0.5 = 10000.5.
                RaceData2.setAiMax(i, lapIndex * pitLaneTime + brake);
                RaceData2.setCarPit(i, UnitConversions.roundToInt(teamId));
                RaceData2.setCarPosition(i, UnitConversions.roundToInt(racePosition));
                // Lap index plus one, so lapIndex 0.0 becomes status code 1; toRecord applies the
                // same +1 for its lap number.
                RaceData2.setCarStatusCode(i, UnitConversions.roundToInt(lapIndex) + 1);
                RaceData2.setCarLap(i, Tyre.F1_OLD.getLapCount());
                RaceData2.setRaceState(i, PitStatus.RACING);
                RaceData2.setCarLaps(i, UnitConversions.roundToInt(sector));
                RaceData2.setDriverMode(i, Validity.VALID);
                RaceData2.setCarStatusValue(i, 0);
                RaceData2.setCarOrder(i, 1);
                // Binds car 1 to index i on every iteration, so each index ends up bound to the
                // same car number.
                RaceData2.bindCarIndex(1, i);
            } catch (Exception ex) {
                RaceTelemetryHub.logException(ex);
            }
        }
        // Second pass runs only after the first pass has finished every index; each index's car
        // index is set from RaceData2.getRankByCar for that index.
        for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
            try {
                UnitConversions.roundToInt(teamId);
                RaceData2.setCarIndex(i, RaceData2.getRankByCar(i));
                RaceData2.setCarNumberValue(i, 42);
                RaceData2.setCarTimeMillis(i, 2016L);
                RaceData2.setPitState(i, ActivityState.ACTIVE);
                RaceData2.setDriverStatus(i, RaceStatus.ACTIVE);
                RaceData2.setAvailability(i, Availability.ON_TRACK);
            } catch (Exception ex) {
                // Unlike the other two passes, this one prints the stack trace to standard output
                // instead of going through RaceTelemetryHub.
                ex.printStackTrace(System.out);
            }
        }
        // Third pass: text fields for each index, with team name and alias looked up from teamId
        // through Team2016.fromId.
        for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
            try {
                int teamIndex = UnitConversions.roundToInt(teamId);
                RaceData2.setDriverClass(i, "F1 2016");
                // The team entry supplies two values: its name for the team field and its alias
                // for the nationality field.
                RaceData2.setDriverTeam(i, Team2016.fromId(teamIndex).getName());
                RaceData2.setDriverNationality(i, Team2016.fromId(UnitConversions.roundToInt(teamId)).getAlias());
                RaceData2.setDriverName(i, "Player");
                RaceData2.setDriverNameUpper(i, Settings.getStatusText());
                // Like bindCarIndex in the first pass, this passes the constant 1 together with
                // the index.
                RaceData2.updateDriverInfo(1, i);
            } catch (Exception ex) {
                // A failed lookup or write for one index is logged and the next index is still
                // processed.
                RaceTelemetryHub.logException(ex);
            }
        }
    }

    /**
     * Builds a new CarTelemetry from this sample. Many record fields are filled from slots with
     * different names: the record's lap time comes from throttle, its position from the three fuel
     * slots and its per-wheel brake temperature from tyrePressure. Many others are set to fixed
     * values such as 0.0, so read the mapping line by line before changing either side.
     */
    public final CarTelemetry toRecord() {
        CarTelemetry r = new CarTelemetry();
        // One try block covers every setter, so if one throws, the setters before it keep their
        // values, the rest are skipped and the partly filled record is still returned.
        try {
            r.setLapTime(throttle);
            r.setSector1Time(sector1Time);
            r.setSector2Time(sector2Time);
            r.setLapDistance(brake);
            r.setDistance(clutch);
            // Lap count starts at one: lapIndex 0.0 gives lap 1 and lapIndex 2.0 gives lap 3.
            r.setLap(UnitConversions.roundToInt(lapIndex) + 1);
            // The gear slot goes through UnitConversions.mpsToKmh before becoming the record's
            // speed.
            r.setSpeed(UnitConversions.mpsToKmh(gear));
            r.setEngineRevs(engineRevs);
            // Four slots are scaled by 100 into throttle, brake, steer and clutch; for example,
            // engineTemp 0.75 gives throttle 75.0.
            r.setThrottle(engineTemp * 100.0);
            r.setBrake(gForceLongitudinal * 100.0);
            r.setSteer(gForceLateral * 100.0);
            r.setClutch(gForceVertical * 100.0);
            // Rounded and shifted down by one, so yaw 4.0 gives gear 3 and yaw 0.0 gives gear −1.
            r.setGear(UnitConversions.roundToInt(yaw) - 1);
            r.setGForceLateral(pitch);
            r.setGForceLongitudinal(roll);
            r.setGForceVertical(0.0);
            r.setPosX(fuelInTank);
            r.setPosY(fuelCapacity);
            r.setPosZ(fuelRemainingLaps);
            r.setDrs(UnitConversions.roundToInt(drs));
            // The can-use-DRS flag comes from the penalties slot, rounded.
            r.setCanUseDrs(UnitConversions.roundToInt(penalties));
            r.setKersLevel(kersLevel);
            PitStatus pitStatus;
            // Codes 0, 1 and 2 map to RACING, PITTING and PIT_GENERAL; any other rounded value,
            // such as 3 or −1, becomes UNKNOWN.
            switch (UnitConversions.roundToInt(pitStatusCode)) {
                case 0:
                    pitStatus = PitStatus.RACING;
                    break;
                case 1:
                    pitStatus = PitStatus.PITTING;
                    break;
                case 2:
                    pitStatus = PitStatus.PIT_GENERAL;
                    break;
                default:
                    pitStatus = PitStatus.UNKNOWN;
                    break;
            }
            r.setPitStatus(pitStatus);
            r.setRacePosition(UnitConversions.roundToInt(racePosition));
            r.setSector(UnitConversions.roundToInt(sector));
            // Total laps come from the raceTime slot, rounded, through trySetTotalLaps rather than
            // a plain setter.
            r.trySetTotalLaps(UnitConversions.roundToInt(raceTime));
            r.setTrackLength(pitLaneTime);
            r.setLastLapTime(worldX);
            r.setFuelRemaining(fuelRemaining);
            r.setFuelAtStart(-1.0);
            // The world slots feed rev limits and gear count: worldY gives max revs, worldZ min
            // revs, and worldYaw, rounded, the number of gears.
            r.setMaxRevs(worldY);
            r.setMinRevs(worldZ);
            r.setMaxGears(UnitConversions.roundToInt(worldYaw));
            r.setEvent(UnitConversions.roundToInt(warnings));
            r.setWeather(0);
            r.setTeam(UnitConversions.roundToInt(teamId));
            r.setTrackId(UnitConversions.roundToInt(nationalityId));
            MarshalFlag flag;
            // Both −1 and 0 mean NO_FLAG, and 1 to 4 map to GREEN, BLUE, YELLOW and RED; anything
            // else, such as 5, is UNKNOWN.
            switch (UnitConversions.roundToInt(flagId)) {
                case -1:
                    flag = MarshalFlag.NO_FLAG;
                    break;
                case 0:
                    flag = MarshalFlag.NO_FLAG;
                    break;
                case 1:
                    flag = MarshalFlag.GREEN;
                    break;
                case 2:
                    flag = MarshalFlag.BLUE;
                    break;
                case 3:
                    flag = MarshalFlag.YELLOW;
                    break;
                case 4:
                    flag = MarshalFlag.RED;
                    break;
                default:
                    flag = MarshalFlag.UNKNOWN;
                    break;
            }
            r.setCurrentFlag(flag);
            r.setLapValidity(Validity.VALID);
            // Per-wheel values go through the private getters by feed index: brakeTemp feeds
            // suspension position, tyreSurfaceTemp suspension velocity and tyreInnerTemp wheel
            // speed.
            r.setSuspensionPosition(Wheel.REAR_LEFT, getBrakeTemp(Wheel.REAR_LEFT));
            r.setSuspensionPosition(Wheel.REAR_RIGHT, getBrakeTemp(Wheel.REAR_RIGHT));
            r.setSuspensionPosition(Wheel.FRONT_LEFT, getBrakeTemp(Wheel.FRONT_LEFT));
            r.setSuspensionPosition(Wheel.FRONT_RIGHT, getBrakeTemp(Wheel.FRONT_RIGHT));
            r.setSuspensionVelocity(Wheel.REAR_LEFT, getTyreSurfaceTemp(Wheel.REAR_LEFT));
            r.setSuspensionVelocity(Wheel.REAR_RIGHT, getTyreSurfaceTemp(Wheel.REAR_RIGHT));
            r.setSuspensionVelocity(Wheel.FRONT_LEFT, getTyreSurfaceTemp(Wheel.FRONT_LEFT));
            r.setSuspensionVelocity(Wheel.FRONT_RIGHT, getTyreSurfaceTemp(Wheel.FRONT_RIGHT));
            r.setSuspensionAcceleration(Wheel.REAR_LEFT, 0.0);
            r.setSuspensionAcceleration(Wheel.REAR_RIGHT, 0.0);
            r.setSuspensionAcceleration(Wheel.FRONT_LEFT, 0.0);
            r.setSuspensionAcceleration(Wheel.FRONT_RIGHT, 0.0);
            r.setWheelSpeed(Wheel.REAR_LEFT, getTyreInnerTemp(Wheel.REAR_LEFT));
            r.setWheelSpeed(Wheel.REAR_RIGHT, getTyreInnerTemp(Wheel.REAR_RIGHT));
            r.setWheelSpeed(Wheel.FRONT_LEFT, getTyreInnerTemp(Wheel.FRONT_LEFT));
            r.setWheelSpeed(Wheel.FRONT_RIGHT, getTyreInnerTemp(Wheel.FRONT_RIGHT));
            r.setEngineTemperature(0.0);
            // The record's brake temperatures come from the tyrePressure slots, while its engine
            // temperature above and tyre temperatures below are fixed at 0.0.
            r.setBrakeTemperature(Wheel.REAR_LEFT, getTyrePressure(Wheel.REAR_LEFT));
            r.setBrakeTemperature(Wheel.REAR_RIGHT, getTyrePressure(Wheel.REAR_RIGHT));
            r.setBrakeTemperature(Wheel.FRONT_LEFT, getTyrePressure(Wheel.FRONT_LEFT));
            r.setBrakeTemperature(Wheel.FRONT_RIGHT, getTyrePressure(Wheel.FRONT_RIGHT));
            r.setTyreTemperature(Wheel.REAR_LEFT, 0.0);
            r.setTyreTemperature(Wheel.REAR_RIGHT, 0.0);
            r.setTyreTemperature(Wheel.FRONT_LEFT, 0.0);
            r.setTyreTemperature(Wheel.FRONT_RIGHT, 0.0);
            r.setTyreCompound(0);
            r.setTyreWear(Wheel.REAR_LEFT, 0.0);
            r.setTyreWear(Wheel.REAR_RIGHT, 0.0);
            r.setTyreWear(Wheel.FRONT_LEFT, 0.0);
            r.setTyreWear(Wheel.FRONT_RIGHT, 0.0);
            r.setTyreDamage(Wheel.REAR_LEFT, 0.0);
            r.setTyreDamage(Wheel.REAR_RIGHT, 0.0);
            r.setTyreDamage(Wheel.FRONT_LEFT, 0.0);
            r.setTyreDamage(Wheel.FRONT_RIGHT, 0.0);
            r.setMguK(0.0);
            r.setMguH(0.0);
            r.setErsSpent(0.0);
            r.setFuelMixMode(1);
            r.setErsMode(-1);
            r.setYaw(0.0);
            // Roll comes from steering and pitch from lapTime; yaw is fixed at 0.0.
            r.setRoll(steering);
            r.setPitch(lapTime);
            r.setTyrePressure(Wheel.REAR_LEFT, 0.0);
            r.setTyrePressure(Wheel.REAR_RIGHT, 0.0);
            r.setTyrePressure(Wheel.FRONT_LEFT, 0.0);
            r.setTyrePressure(Wheel.FRONT_RIGHT, 0.0);
            r.setWheelSlip(Wheel.REAR_LEFT, 0.0);
            r.setWheelSlip(Wheel.REAR_RIGHT, 0.0);
            r.setWheelSlip(Wheel.FRONT_LEFT, 0.0);
            r.setWheelSlip(Wheel.FRONT_RIGHT, 0.0);
            r.setAuxIntA(0);
            r.setAuxIntB(0);
            r.setAuxDoubleC(0.0);
            // This is the only auxiliary field that carries a slot value, feedValue46; the other
            // auxiliary fields are set to zero.
            r.setAuxDoubleD(feedValue46);
            r.setAuxIntE(0);
            r.setAuxIntF(0);
            r.setAuxIntG(0);
            r.setAuxIntI(0);
            r.setAuxIntJ(0);
            r.setAuxIntH(0);
            r.setAxisAlpha(Axis.X, 0.0);
            r.setAxisAlpha(Axis.Y, 0.0);
            r.setAxisAlpha(Axis.Z, 0.0);
            // Beta takes slots 14 to 16 and gamma slots 8 to 10 across the X, Y and Z axes, while
            // alpha is all zero; lapTime here also feeds pitch above.
            r.setAxisBeta(Axis.X, sectorTime);
            r.setAxisBeta(Axis.Y, lapTime);
            r.setAxisBeta(Axis.Z, positionTime);
            r.setAxisGamma(Axis.X, engineRpm);
            r.setAxisGamma(Axis.Y, drsState);
            r.setAxisGamma(Axis.Z, ersStore);
            // Compares the raw float, not the rounded code used in the pit status switch. Any
            // positive pitStatusCode, even 0.2, selects DrsMode.ON, and zero or negative selects
            // OFF.
            r.setSessionState(pitStatusCode > 0f ? DrsMode.ON : DrsMode.OFF);

        } catch (Exception ex) {
            // Outside debug mode the exception is not reported, and the caller only sees a partly
            // filled record.
            if (RaceTelemetryHub.isDebugMode()) {
                ex.printStackTrace(System.out);
            }
        }
        // A new object on each call; this instance keeps no reference to it.
        return r;
    }

}
