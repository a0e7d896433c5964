/*
 * Decodes one fixed 1289-byte telemetry packet into typed fields and re-encodes it to the same
 * byte layout. It also converts the packet to and from a flat 479-float array that keeps the same
 * field order. A packet holds 76 leading floats, then a run of single-byte fields with one float
 * at offset 328, then twenty 45-byte CarLapSlot records from offset 337, then 13 trailing floats
 * from offset 1237. toTelemetryFrame copies fields into a CarTelemetry object, and publishDrivers
 * pushes the twenty car records into the static RaceData2 store in three passes. A static counter
 * shared by all instances hands out ids in construction order, and toPackedFloats is a separate
 * static repacking of a float frame indexed by ChannelIndex.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

/**
 * No method other than the constructors assigns a field, so after construction an instance only
 * changes through objects it hands out, such as a car record returned by getCar.
 */
public class F12017Data {

    /**
     * Shared by every instance. Each accepted construction takes its current value as the new id
     * and then increments it. A byte packet rejected for its length leaves it unchanged, so the
     * counter equals the number of ids handed out so far.
     */
    private static long nextId = 0L;

    /**
     * Set once per instance. It is -1 for a byte packet of the wrong length outside debug mode;
     * otherwise it is the counter value at construction, starting from 0.
     */
    private final long id;

    private float yawAngle = 0.0f;

    private float pitchAngle = 0.0f;

    /**
     * First float of the packet, at byte offset 0 and float index 0. Every scalar float up to
     * slipAngle follows in declaration order, four bytes apiece.
     */
    private float time;

    private float lapTime;

    private float playerCarTime;

    private float totalDistance;

    private float sector1Time;

    private float sector2Time;

    private float rollAngle;

    private float heading;

    private float slipDistance;

    private float slipSpeed;

    private float carSetupAir;

    private float carSetupWing;

    private float carSetupBrake;

    private float carSetupSuspension;

    private float carSetupArb;

    private float carSetupEngine;

    private float carSetupGear;

    /**
     * Four per-wheel values stored by Wheel.getFeedIndex() rather than by packet position. The
     * packet lists them rear left, rear right, front left, front right, at byte offsets 68 to 83.
     */
    private float[] suspensionPosition = new float[4];

    /**
     * Same wheel order and indexing as suspensionPosition, at byte offsets 84 to 99.
     */
    private float[] suspensionVelocity = new float[4];

    /**
     * Same wheel order and indexing, at byte offsets 100 to 115 and float indices 25 to 28.
     */
    private float[] suspensionAcceleration = new float[4];

    private float gForceLatitudinal;

    private float gForceLongitudinal;

    private float gForceVertical;

    private float steer;

    private float engineTemp;

    private float positionX;

    private float positionY;

    private float positionZ;

    private float speed;

    private float lapsCompleted;

    private float rpm;

    private float weather;

    private float fuelLoad;

    private float lapCount;

    private float maxRpm;

    private float minRpm;

    private float trackTemperature;

    private float airTemperature;

    private float pitStatus;

    private float currentSector;

    private float sector1Best;

    private float suspensionTravel;

    /**
     * Per-wheel floats at byte offsets 204 to 219, stored by getFeedIndex like the other wheel
     * arrays.
     */
    private float[] wheelSpeed = new float[4];

    /**
     * Per-wheel floats at byte offsets 220 to 235, float indices 57 to 60.
     */
    private float[] brakeTemperature = new float[4];

    private float lapNumber;

    private float playerCarIndex;

    private float lapDistance;

    private float penalty;

    private float fuelPerLap;

    private float carDamage;

    private float pitStops;

    private float rank;

    private float wingDamage;

    private float tyreAge;

    private float flagStatus;

    private float sessionType;

    private float sessionTimeLeft;

    private float ersDeployed;

    private float ersHarvested;

    private float slipRatio;

    private float slipAngle;

    /**
     * Per-wheel signed bytes from offsets 304 to 307, the first single-byte fields in the packet.
     * toFloats widens them as signed, so a packet byte 0xFF comes out as -1.0f.
     */
    private byte[] wheelInvalid = new byte[4];

    /**
     * Per-wheel bytes at offsets 308 to 311, float indices 80 to 83.
     */
    private byte[] wheelRate = new byte[4];

    /**
     * gear, clutch, brake and throttle are single signed bytes at offsets 312 to 315, float
     * indices 84 to 87.
     */
    private byte gear;

    private byte clutch;

    private byte brake;

    private byte throttle;

    /**
     * Per-wheel bytes at offsets 316 to 319, float indices 88 to 91.
     */
    private byte[] wheelWear = new byte[4];

    /**
     * drsStatus through currentFlag are the eight bytes at offsets 320 to 327, in declaration
     * order, float indices 92 to 99.
     */
    private byte drsStatus;

    private byte canUseDrs;

    private byte kersLevel;

    private byte eventType;

    private byte teamId;

    private byte trackId;

    private byte inPits;

    private byte currentFlag;

    /**
     * The only float inside the byte run, at offsets 328 to 331 and float index 100. toBytes has
     * to move its write position by four here instead of one.
     */
    private float engineRevs;

    /**
     * drsLevel through totalLaps are the five bytes at offsets 332 to 336, float indices 101 to
     * 105, just before the car records.
     */
    private byte drsLevel;

    private byte racePosition;

    private byte tyreSet;

    private byte sector;

    private byte totalLaps;

    /**
     * Twenty car records. In the byte layout each takes 45 bytes starting at offset 337; in the
     * float layout each takes 18 floats starting at index 106. Every entry stays null when a byte
     * packet is rejected for its length.
     */
    private CarLapSlot[] cars = new CarLapSlot[20];

    /**
     * fuelRemaining through trackLength are the 13 trailing floats at offsets 1237 to 1288 and
     * float indices 466 to 478, after the car records.
     */
    private float fuelRemaining;

    private float fuelAtStart;

    private float lastLapTime;

    private float engineTemperature;

    private float tyreTemperature;

    private float tyreWear;

    /**
     * Per-wheel floats at offsets 1261 to 1276, stored by getFeedIndex in the same rear-left-first
     * packet order.
     */
    private float[] tyreCompound = new float[4];

    private float maxRevs;

    private float minRevs;

    private float trackLength;

    private final int carCount = 977;

    /**
     * Parses a packet by fixed offsets. Each float is a four-byte copy handed to
     * ByteCodec.bytesToFloat, so its byte order is whatever that method reads. Single-byte fields
     * are stored as the raw signed bytes. A null array throws NullPointerException at the length
     * check.
     */
    public F12017Data(final byte[] bytes) {
        super();
        // Only an array of exactly 1289 bytes is parsed. Otherwise debug mode throws; outside
        // debug mode the instance keeps id -1, every scalar at 0 and all twenty car slots null, so
        // later calls that dereference a car slot fail with NullPointerException.
        if (bytes.length != 1289) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException(
                        "bytes[] for " + this.getClass() + " should be " + 1289 + " long, was " + bytes.length);
            } else {
                // The counter is not advanced here, so the next accepted packet still receives the
                // next free id.
                this.id = -1L;
            }
        } else {
            // Post-increment: the first accepted instance gets id 0 and leaves the counter at 1.
            this.id = nextId++;
            // Each scalar float starts at four times its float index. For example, speed is float
            // index 37, so it is read from bytes 148 to 151.
            this.time = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 0, 4));
            this.lapTime = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 4, 8));
            this.playerCarTime = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 8, 12));
            this.totalDistance = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 12, 16));
            this.sector1Time = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 16, 20));
            this.sector2Time = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 20, 24));
            this.rollAngle = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 24, 28));
            this.heading = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 28, 32));
            this.slipDistance = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 32, 36));
            this.slipSpeed = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 36, 40));
            this.carSetupAir = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 40, 44));
            this.carSetupWing = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 44, 48));
            this.carSetupBrake = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 48, 52));
            this.carSetupSuspension = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 52, 56));
            this.carSetupArb = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 56, 60));
            this.carSetupEngine = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 60, 64));
            this.carSetupGear = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 64, 68));
            // The four wheel values are read in packet order rear left, rear right, front left,
            // front right, and getFeedIndex chooses the array slot. That method must therefore map
            // the four wheels onto 0..3 for the four-element arrays.
            this.suspensionPosition[Wheel.REAR_LEFT.getFeedIndex()] =
                    ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 68, 72));
            this.suspensionPosition[Wheel.REAR_RIGHT.getFeedIndex()] =
                    ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 72, 76));
            this.suspensionPosition[Wheel.FRONT_LEFT.getFeedIndex()] =
                    ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 76, 80));
            this.suspensionPosition[Wheel.FRONT_RIGHT.getFeedIndex()] =
                    ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 80, 84));
            this.suspensionVelocity[Wheel.REAR_LEFT.getFeedIndex()] =
                    ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 84, 88));
            this.suspensionVelocity[Wheel.REAR_RIGHT.getFeedIndex()] =
                    ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 88, 92));
            this.suspensionVelocity[Wheel.FRONT_LEFT.getFeedIndex()] =
                    ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 92, 96));
            this.suspensionVelocity[Wheel.FRONT_RIGHT.getFeedIndex()] =
                    ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 96, 100));
            this.suspensionAcceleration[Wheel.REAR_LEFT.getFeedIndex()] =
                    ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 100, 104));
            this.suspensionAcceleration[Wheel.REAR_RIGHT.getFeedIndex()] =
                    ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 104, 108));
            this.suspensionAcceleration[Wheel.FRONT_LEFT.getFeedIndex()] =
                    ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 108, 112));
            this.suspensionAcceleration[Wheel.FRONT_RIGHT.getFeedIndex()] =
                    ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 112, 116));
            // After the three suspension blocks the scalar run resumes at offset 116 and continues
            // unbroken to offset 203.
            this.gForceLatitudinal = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 116, 120));
            this.gForceLongitudinal = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 120, 124));
            this.gForceVertical = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 124, 128));
            this.steer = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 128, 132));
            this.engineTemp = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 132, 136));
            this.positionX = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 136, 140));
            this.positionY = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 140, 144));
            this.positionZ = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 144, 148));
            this.speed = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 148, 152));
            this.lapsCompleted = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 152, 156));
            this.rpm = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 156, 160));
            this.weather = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 160, 164));
            this.fuelLoad = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 164, 168));
            this.lapCount = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 168, 172));
            this.maxRpm = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 172, 176));
            this.minRpm = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 176, 180));
            this.trackTemperature = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 180, 184));
            this.airTemperature = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 184, 188));
            this.pitStatus = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 188, 192));
            this.currentSector = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 192, 196));
            this.sector1Best = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 196, 200));
            this.suspensionTravel = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 200, 204));
            // Wheel speeds resume the per-wheel pattern at offset 204, in the same rear-left-first
            // order.
            this.wheelSpeed[Wheel.REAR_LEFT.getFeedIndex()] =
                    ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 204, 208));
            this.wheelSpeed[Wheel.REAR_RIGHT.getFeedIndex()] =
                    ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 208, 212));
            this.wheelSpeed[Wheel.FRONT_LEFT.getFeedIndex()] =
                    ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 212, 216));
            this.wheelSpeed[Wheel.FRONT_RIGHT.getFeedIndex()] =
                    ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 216, 220));
            this.brakeTemperature[Wheel.REAR_LEFT.getFeedIndex()] =
                    ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 220, 224));
            this.brakeTemperature[Wheel.REAR_RIGHT.getFeedIndex()] =
                    ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 224, 228));
            this.brakeTemperature[Wheel.FRONT_LEFT.getFeedIndex()] =
                    ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 228, 232));
            this.brakeTemperature[Wheel.FRONT_RIGHT.getFeedIndex()] =
                    ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 232, 236));
            // Scalars resume at offset 236 and run unbroken to slipAngle, which ends at byte 303.
            this.lapNumber = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 236, 240));
            this.playerCarIndex = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 240, 244));
            this.lapDistance = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 244, 248));
            this.penalty = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 248, 252));
            this.fuelPerLap = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 252, 256));
            this.carDamage = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 256, 260));
            this.pitStops = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 260, 264));
            this.rank = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 264, 268));
            this.wingDamage = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 268, 272));
            this.tyreAge = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 272, 276));
            this.flagStatus = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 276, 280));
            this.sessionType = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 280, 284));
            this.sessionTimeLeft = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 284, 288));
            this.ersDeployed = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 288, 292));
            this.ersHarvested = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 292, 296));
            this.slipRatio = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 296, 300));
            this.slipAngle = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 300, 304));
            // From offset 304 onward, fields are single bytes copied without any conversion, so
            // their sign follows Java's signed byte.
            this.wheelInvalid[Wheel.REAR_LEFT.getFeedIndex()] = bytes[304];
            this.wheelInvalid[Wheel.REAR_RIGHT.getFeedIndex()] = bytes[305];
            this.wheelInvalid[Wheel.FRONT_LEFT.getFeedIndex()] = bytes[306];
            this.wheelInvalid[Wheel.FRONT_RIGHT.getFeedIndex()] = bytes[307];
            this.wheelRate[Wheel.REAR_LEFT.getFeedIndex()] = bytes[308];
            this.wheelRate[Wheel.REAR_RIGHT.getFeedIndex()] = bytes[309];
            this.wheelRate[Wheel.FRONT_LEFT.getFeedIndex()] = bytes[310];
            this.wheelRate[Wheel.FRONT_RIGHT.getFeedIndex()] = bytes[311];
            this.gear = bytes[312];
            this.clutch = bytes[313];
            this.brake = bytes[314];
            this.throttle = bytes[315];
            this.wheelWear[Wheel.REAR_LEFT.getFeedIndex()] = bytes[316];
            this.wheelWear[Wheel.REAR_RIGHT.getFeedIndex()] = bytes[317];
            this.wheelWear[Wheel.FRONT_LEFT.getFeedIndex()] = bytes[318];
            this.wheelWear[Wheel.FRONT_RIGHT.getFeedIndex()] = bytes[319];
            this.drsStatus = bytes[320];
            this.canUseDrs = bytes[321];
            this.kersLevel = bytes[322];
            this.eventType = bytes[323];
            this.teamId = bytes[324];
            this.trackId = bytes[325];
            this.inPits = bytes[326];
            this.currentFlag = bytes[327];
            // engineRevs interrupts the byte run with a full four-byte float at 328 to 331, so the
            // next byte field starts at 332.
            this.engineRevs = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 328, 332));
            this.drsLevel = bytes[332];
            this.racePosition = bytes[333];
            this.tyreSet = bytes[334];
            this.sector = bytes[335];
            this.totalLaps = bytes[336];
            // Car i occupies bytes from 337 + 45*i up to, but not including, 337 + 45*(i+1). Car 0
            // is 337 to 381 and car 19 is 1192 to 1236, which leaves 1237 for the trailing floats.
            for (int i = 0; i < 20; i++) {
                this.cars[i] = new CarLapSlot(Arrays.copyOfRange(bytes, 337 + i * 45, 337 + (i + 1) * 45));
            }
            // The trailing floats start right after the last car record at 1237, and the last one
            // ends at byte 1288, the packet's final byte.
            this.fuelRemaining = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 1237, 1241));
            this.fuelAtStart = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 1241, 1245));
            this.lastLapTime = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 1245, 1249));
            this.engineTemperature = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 1249, 1253));
            this.tyreTemperature = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 1253, 1257));
            this.tyreWear = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 1257, 1261));
            this.tyreCompound[Wheel.REAR_LEFT.getFeedIndex()] =
                    ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 1261, 1265));
            this.tyreCompound[Wheel.REAR_RIGHT.getFeedIndex()] =
                    ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 1265, 1269));
            this.tyreCompound[Wheel.FRONT_LEFT.getFeedIndex()] =
                    ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 1269, 1273));
            this.tyreCompound[Wheel.FRONT_RIGHT.getFeedIndex()] =
                    ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 1273, 1277));
            this.maxRevs = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 1277, 1281));
            this.minRevs = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 1281, 1285));
            this.trackLength = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 1285, 1289));
        }
    }

    /**
     * Reads the same fields from a flat float array in toFloats order: 106 scalar entries, twenty
     * 18-float car blocks, then 13 trailing floats, 479 in all. There is no length check; an array
     * shorter than 479 throws ArrayIndexOutOfBoundsException, and entries past 478 are ignored.
     */
    public F12017Data(final float[] floats) {
        super();
        int index = 0;
        // index walks forward one entry per field. The statement order must match toFloats
        // exactly, or every later field shifts by the difference.
        this.time = floats[index++];
        this.lapTime = floats[index++];
        this.playerCarTime = floats[index++];
        this.totalDistance = floats[index++];
        this.sector1Time = floats[index++];
        this.sector2Time = floats[index++];
        this.rollAngle = floats[index++];
        this.heading = floats[index++];
        this.slipDistance = floats[index++];
        this.slipSpeed = floats[index++];
        this.carSetupAir = floats[index++];
        this.carSetupWing = floats[index++];
        this.carSetupBrake = floats[index++];
        this.carSetupSuspension = floats[index++];
        this.carSetupArb = floats[index++];
        this.carSetupEngine = floats[index++];
        this.carSetupGear = floats[index++];
        this.suspensionPosition[Wheel.REAR_LEFT.getFeedIndex()] = floats[index++];
        this.suspensionPosition[Wheel.REAR_RIGHT.getFeedIndex()] = floats[index++];
        this.suspensionPosition[Wheel.FRONT_LEFT.getFeedIndex()] = floats[index++];
        this.suspensionPosition[Wheel.FRONT_RIGHT.getFeedIndex()] = floats[index++];
        this.suspensionVelocity[Wheel.REAR_LEFT.getFeedIndex()] = floats[index++];
        this.suspensionVelocity[Wheel.REAR_RIGHT.getFeedIndex()] = floats[index++];
        this.suspensionVelocity[Wheel.FRONT_LEFT.getFeedIndex()] = floats[index++];
        this.suspensionVelocity[Wheel.FRONT_RIGHT.getFeedIndex()] = floats[index++];
        this.suspensionAcceleration[Wheel.REAR_LEFT.getFeedIndex()] = floats[index++];
        this.suspensionAcceleration[Wheel.REAR_RIGHT.getFeedIndex()] = floats[index++];
        this.suspensionAcceleration[Wheel.FRONT_LEFT.getFeedIndex()] = floats[index++];
        this.suspensionAcceleration[Wheel.FRONT_RIGHT.getFeedIndex()] = floats[index++];
        this.gForceLatitudinal = floats[index++];
        this.gForceLongitudinal = floats[index++];
        this.gForceVertical = floats[index++];
        this.steer = floats[index++];
        this.engineTemp = floats[index++];
        this.positionX = floats[index++];
        this.positionY = floats[index++];
        this.positionZ = floats[index++];
        this.speed = floats[index++];
        this.lapsCompleted = floats[index++];
        this.rpm = floats[index++];
        this.weather = floats[index++];
        this.fuelLoad = floats[index++];
        this.lapCount = floats[index++];
        this.maxRpm = floats[index++];
        this.minRpm = floats[index++];
        this.trackTemperature = floats[index++];
        this.airTemperature = floats[index++];
        this.pitStatus = floats[index++];
        this.currentSector = floats[index++];
        this.sector1Best = floats[index++];
        this.suspensionTravel = floats[index++];
        this.wheelSpeed[Wheel.REAR_LEFT.getFeedIndex()] = floats[index++];
        this.wheelSpeed[Wheel.REAR_RIGHT.getFeedIndex()] = floats[index++];
        this.wheelSpeed[Wheel.FRONT_LEFT.getFeedIndex()] = floats[index++];
        this.wheelSpeed[Wheel.FRONT_RIGHT.getFeedIndex()] = floats[index++];
        this.brakeTemperature[Wheel.REAR_LEFT.getFeedIndex()] = floats[index++];
        this.brakeTemperature[Wheel.REAR_RIGHT.getFeedIndex()] = floats[index++];
        this.brakeTemperature[Wheel.FRONT_LEFT.getFeedIndex()] = floats[index++];
        this.brakeTemperature[Wheel.FRONT_RIGHT.getFeedIndex()] = floats[index++];
        this.lapNumber = floats[index++];
        this.playerCarIndex = floats[index++];
        this.lapDistance = floats[index++];
        this.penalty = floats[index++];
        this.fuelPerLap = floats[index++];
        this.carDamage = floats[index++];
        this.pitStops = floats[index++];
        this.rank = floats[index++];
        this.wingDamage = floats[index++];
        this.tyreAge = floats[index++];
        this.flagStatus = floats[index++];
        this.sessionType = floats[index++];
        this.sessionTimeLeft = floats[index++];
        this.ersDeployed = floats[index++];
        this.ersHarvested = floats[index++];
        this.slipRatio = floats[index++];
        this.slipAngle = floats[index++];
        // Byte fields come back through an int cast, which truncates toward zero and then keeps
        // the low eight bits. So 2.7f gives 2, -1.0f gives -1, 300.0f gives 44, and NaN gives 0.
        this.wheelInvalid[Wheel.REAR_LEFT.getFeedIndex()] = (byte) (int) floats[index++];
        this.wheelInvalid[Wheel.REAR_RIGHT.getFeedIndex()] = (byte) (int) floats[index++];
        this.wheelInvalid[Wheel.FRONT_LEFT.getFeedIndex()] = (byte) (int) floats[index++];
        this.wheelInvalid[Wheel.FRONT_RIGHT.getFeedIndex()] = (byte) (int) floats[index++];
        this.wheelRate[Wheel.REAR_LEFT.getFeedIndex()] = (byte) (int) floats[index++];
        this.wheelRate[Wheel.REAR_RIGHT.getFeedIndex()] = (byte) (int) floats[index++];
        this.wheelRate[Wheel.FRONT_LEFT.getFeedIndex()] = (byte) (int) floats[index++];
        this.wheelRate[Wheel.FRONT_RIGHT.getFeedIndex()] = (byte) (int) floats[index++];
        this.gear = (byte) (int) floats[index++];
        this.clutch = (byte) (int) floats[index++];
        this.brake = (byte) (int) floats[index++];
        this.throttle = (byte) (int) floats[index++];
        this.wheelWear[Wheel.REAR_LEFT.getFeedIndex()] = (byte) (int) floats[index++];
        this.wheelWear[Wheel.REAR_RIGHT.getFeedIndex()] = (byte) (int) floats[index++];
        this.wheelWear[Wheel.FRONT_LEFT.getFeedIndex()] = (byte) (int) floats[index++];
        this.wheelWear[Wheel.FRONT_RIGHT.getFeedIndex()] = (byte) (int) floats[index++];
        this.drsStatus = (byte) (int) floats[index++];
        this.canUseDrs = (byte) (int) floats[index++];
        this.kersLevel = (byte) (int) floats[index++];
        this.eventType = (byte) (int) floats[index++];
        this.teamId = (byte) (int) floats[index++];
        this.trackId = (byte) (int) floats[index++];
        this.inPits = (byte) (int) floats[index++];
        this.currentFlag = (byte) (int) floats[index++];
        // engineRevs is a float among the byte fields, at index 100, in the same relative position
        // it has in the byte layout.
        this.engineRevs = floats[index++];
        this.drsLevel = (byte) (int) floats[index++];
        this.racePosition = (byte) (int) floats[index++];
        this.tyreSet = (byte) (int) floats[index++];
        this.sector = (byte) (int) floats[index++];
        this.totalLaps = (byte) (int) floats[index++];
        // Each car gets a copy of the next 18 floats. After the loop index is 106 + 360 = 466,
        // where fuelRemaining sits.
        for (int i = 0; i < 20; i++) {
            this.cars[i] = new CarLapSlot(Arrays.copyOfRange(floats, index, index + 18));
            index += 18;
        }
        this.fuelRemaining = floats[index++];
        this.fuelAtStart = floats[index++];
        this.lastLapTime = floats[index++];
        this.engineTemperature = floats[index++];
        this.tyreTemperature = floats[index++];
        this.tyreWear = floats[index++];
        this.tyreCompound[Wheel.REAR_LEFT.getFeedIndex()] = floats[index++];
        this.tyreCompound[Wheel.REAR_RIGHT.getFeedIndex()] = floats[index++];
        this.tyreCompound[Wheel.FRONT_LEFT.getFeedIndex()] = floats[index++];
        this.tyreCompound[Wheel.FRONT_RIGHT.getFeedIndex()] = floats[index++];
        this.maxRevs = floats[index++];
        this.minRevs = floats[index++];
        // No increment after the last read: trackLength is entry 478, the final one of a 479-float
        // frame.
        this.trackLength = floats[index];
        // The id is taken only after every read has succeeded. A too-short array therefore throws
        // before a number is used up.
        this.id = nextId++;
    }

    /**
     * Writes each field at the offset the byte constructor reads it from, so bytes to object to
     * bytes reproduces the layout, provided floatToBytes returns four bytes and mirrors
     * bytesToFloat. For an instance rejected by the byte constructor, the null car slots make this
     * throw.
     */
    public final byte[] toBytes() {
        byte[] bytes = new byte[1289];
        int index = 0;
        byte[] value;
        // The first float goes at index 0. Every later float call advances index by four inside
        // its argument list before copying, so index always holds the start of the field being
        // written.
        System.arraycopy(value = ByteCodec.floatToBytes(this.time), 0, bytes, index, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.lapTime), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.playerCarTime), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.totalDistance), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.sector1Time), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.sector2Time), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.rollAngle), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.heading), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.slipDistance), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.slipSpeed), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.carSetupAir), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.carSetupWing), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.carSetupBrake), 0, bytes, index += 4, value.length);
        System
                .arraycopy(value = ByteCodec.floatToBytes(this.carSetupSuspension), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.carSetupArb), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.carSetupEngine), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.carSetupGear), 0, bytes, index += 4, value.length);
        // The four-wheel blocks use the same pre-advance pattern, writing in rear-left-first order
        // to match the reader.
        System.arraycopy(value = ByteCodec.floatToBytes(this.suspensionPosition[Wheel.REAR_LEFT.getFeedIndex()]),
                0,
                bytes,
                index += 4,
                value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.suspensionPosition[Wheel.REAR_RIGHT.getFeedIndex()]),
                0,
                bytes,
                index += 4,
                value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.suspensionPosition[Wheel.FRONT_LEFT.getFeedIndex()]),
                0,
                bytes,
                index += 4,
                value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.suspensionPosition[Wheel.FRONT_RIGHT.getFeedIndex()]),
                0,
                bytes,
                index += 4,
                value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.suspensionVelocity[Wheel.REAR_LEFT.getFeedIndex()]),
                0,
                bytes,
                index += 4,
                value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.suspensionVelocity[Wheel.REAR_RIGHT.getFeedIndex()]),
                0,
                bytes,
                index += 4,
                value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.suspensionVelocity[Wheel.FRONT_LEFT.getFeedIndex()]),
                0,
                bytes,
                index += 4,
                value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.suspensionVelocity[Wheel.FRONT_RIGHT.getFeedIndex()]),
                0,
                bytes,
                index += 4,
                value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.suspensionAcceleration[Wheel.REAR_LEFT.getFeedIndex()]),
                0,
                bytes,
                index += 4,
                value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.suspensionAcceleration[Wheel.REAR_RIGHT.getFeedIndex()]),
                0,
                bytes,
                index += 4,
                value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.suspensionAcceleration[Wheel.FRONT_LEFT.getFeedIndex()]),
                0,
                bytes,
                index += 4,
                value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.suspensionAcceleration[Wheel.FRONT_RIGHT.getFeedIndex()]),
                0,
                bytes,
                index += 4,
                value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.gForceLatitudinal), 0, bytes, index += 4, value.length);
        System
                .arraycopy(value = ByteCodec.floatToBytes(this.gForceLongitudinal), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.gForceVertical), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.steer), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.engineTemp), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.positionX), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.positionY), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.positionZ), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.speed), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.lapsCompleted), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.rpm), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.weather), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.fuelLoad), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.lapCount), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.maxRpm), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.minRpm), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.trackTemperature), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.airTemperature), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.pitStatus), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.currentSector), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.sector1Best), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.suspensionTravel), 0, bytes, index += 4, value.length);
        System
                .arraycopy(value = ByteCodec.floatToBytes(this.wheelSpeed[Wheel.REAR_LEFT.getFeedIndex()]),
                        0,
                        bytes,
                        index += 4,
                        value.length);
        System
                .arraycopy(value = ByteCodec.floatToBytes(this.wheelSpeed[Wheel.REAR_RIGHT.getFeedIndex()]),
                        0,
                        bytes,
                        index += 4,
                        value.length);
        System
                .arraycopy(value = ByteCodec.floatToBytes(this.wheelSpeed[Wheel.FRONT_LEFT.getFeedIndex()]),
                        0,
                        bytes,
                        index += 4,
                        value.length);
        System
                .arraycopy(value = ByteCodec.floatToBytes(this.wheelSpeed[Wheel.FRONT_RIGHT.getFeedIndex()]),
                        0,
                        bytes,
                        index += 4,
                        value.length);
        System.arraycopy(value =
                        ByteCodec.floatToBytes(this.brakeTemperature[Wheel.REAR_LEFT.getFeedIndex()]),
                0,
                bytes,
                index += 4,
                value.length);
        System.arraycopy(value =
                        ByteCodec.floatToBytes(this.brakeTemperature[Wheel.REAR_RIGHT.getFeedIndex()]),
                0,
                bytes,
                index += 4,
                value.length);
        System.arraycopy(value =
                        ByteCodec.floatToBytes(this.brakeTemperature[Wheel.FRONT_LEFT.getFeedIndex()]),
                0,
                bytes,
                index += 4,
                value.length);
        System.arraycopy(value =
                        ByteCodec.floatToBytes(this.brakeTemperature[Wheel.FRONT_RIGHT.getFeedIndex()]),
                0,
                bytes,
                index += 4,
                value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.lapNumber), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.playerCarIndex), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.lapDistance), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.penalty), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.fuelPerLap), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.carDamage), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.pitStops), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.rank), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.wingDamage), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.tyreAge), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.flagStatus), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.sessionType), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.sessionTimeLeft), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.ersDeployed), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.ersHarvested), 0, bytes, index += 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.slipRatio), 0, bytes, index += 4, value.length);
        // This call leaves index at 300, the start of slipAngle; the next line's index += 4 moves
        // to 304, the first byte field.
        System.arraycopy(value = ByteCodec.floatToBytes(this.slipAngle), 0, bytes, index += 4, value.length);
        bytes[index += 4] = this.wheelInvalid[Wheel.REAR_LEFT.getFeedIndex()];
        // Single bytes use pre-increment, so each write lands one past the previous one, from 305
        // up to currentFlag at 327.
        bytes[++index] = this.wheelInvalid[Wheel.REAR_RIGHT.getFeedIndex()];
        bytes[++index] = this.wheelInvalid[Wheel.FRONT_LEFT.getFeedIndex()];
        bytes[++index] = this.wheelInvalid[Wheel.FRONT_RIGHT.getFeedIndex()];
        bytes[++index] = this.wheelRate[Wheel.REAR_LEFT.getFeedIndex()];
        bytes[++index] = this.wheelRate[Wheel.REAR_RIGHT.getFeedIndex()];
        bytes[++index] = this.wheelRate[Wheel.FRONT_LEFT.getFeedIndex()];
        bytes[++index] = this.wheelRate[Wheel.FRONT_RIGHT.getFeedIndex()];
        bytes[++index] = this.gear;
        bytes[++index] = this.clutch;
        bytes[++index] = this.brake;
        bytes[++index] = this.throttle;
        bytes[++index] = this.wheelWear[Wheel.REAR_LEFT.getFeedIndex()];
        bytes[++index] = this.wheelWear[Wheel.REAR_RIGHT.getFeedIndex()];
        bytes[++index] = this.wheelWear[Wheel.FRONT_LEFT.getFeedIndex()];
        bytes[++index] = this.wheelWear[Wheel.FRONT_RIGHT.getFeedIndex()];
        bytes[++index] = this.drsStatus;
        bytes[++index] = this.canUseDrs;
        bytes[++index] = this.kersLevel;
        bytes[++index] = this.eventType;
        bytes[++index] = this.teamId;
        bytes[++index] = this.trackId;
        bytes[++index] = this.inPits;
        bytes[++index] = this.currentFlag;
        // engineRevs is written starting at 328, and index then still holds 328. Adding 3 leaves
        // it on 331, the float's last byte, so the following pre-increments continue at 332.
        System.arraycopy(value = ByteCodec.floatToBytes(this.engineRevs), 0, bytes, ++index, value.length);
        index += 3;
        bytes[++index] = this.drsLevel;
        bytes[++index] = this.racePosition;
        bytes[++index] = this.tyreSet;
        bytes[++index] = this.sector;
        bytes[++index] = this.totalLaps;
        // totalLaps was written at 336; this step puts index on 337, the first car record, because
        // the loop writes at index before advancing.
        index++;
        for (int i = 0; i < 20; i++) {
            // Each record's toBytes is called twice, once for the data and once for its length,
            // while index advances by a fixed 45 per car to match the constructor's slicing.
            System.arraycopy(this.cars[i].toBytes(), 0, bytes, index, this.cars[i].toBytes().length);
            index += 45;
        }
        // index is now 1237. The trailing floats are placed at fixed offsets from it instead of
        // advancing it, ending with trackLength at 1285 to 1288.
        System.arraycopy(value = ByteCodec.floatToBytes(this.fuelRemaining), 0, bytes, index, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.fuelAtStart), 0, bytes, index + 4, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.lastLapTime), 0, bytes, index + 8, value.length);
        System
                .arraycopy(value = ByteCodec.floatToBytes(this.engineTemperature), 0, bytes, index + 12, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.tyreTemperature), 0, bytes, index + 16, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.tyreWear), 0, bytes, index + 20, value.length);
        System.arraycopy(value =
                        ByteCodec.floatToBytes(this.tyreCompound[Wheel.REAR_LEFT.getFeedIndex()]),
                0,
                bytes,
                index + 24,
                value.length);
        System.arraycopy(value =
                        ByteCodec.floatToBytes(this.tyreCompound[Wheel.REAR_RIGHT.getFeedIndex()]),
                0,
                bytes,
                index + 28,
                value.length);
        System.arraycopy(value =
                        ByteCodec.floatToBytes(this.tyreCompound[Wheel.FRONT_LEFT.getFeedIndex()]),
                0,
                bytes,
                index + 32,
                value.length);
        System.arraycopy(value =
                        ByteCodec.floatToBytes(this.tyreCompound[Wheel.FRONT_RIGHT.getFeedIndex()]),
                0,
                bytes,
                index + 36,
                value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.maxRevs), 0, bytes, index + 40, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.minRevs), 0, bytes, index + 44, value.length);
        System.arraycopy(value = ByteCodec.floatToBytes(this.trackLength), 0, bytes, index + 48, value.length);
        return bytes;
    }

    /**
     * Produces the 479-float layout the float constructor reads. Byte fields are widened as signed
     * values, so a packet byte 0xC8 becomes -56.0f, not 200.0f.
     */
    public final float[] toFloats() {
        float[] floats = new float[479];
        int index = 0;
        floats[index++] = this.time;
        floats[index++] = this.lapTime;
        floats[index++] = this.playerCarTime;
        floats[index++] = this.totalDistance;
        floats[index++] = this.sector1Time;
        floats[index++] = this.sector2Time;
        floats[index++] = this.rollAngle;
        floats[index++] = this.heading;
        floats[index++] = this.slipDistance;
        floats[index++] = this.slipSpeed;
        floats[index++] = this.carSetupAir;
        floats[index++] = this.carSetupWing;
        floats[index++] = this.carSetupBrake;
        floats[index++] = this.carSetupSuspension;
        floats[index++] = this.carSetupArb;
        floats[index++] = this.carSetupEngine;
        floats[index++] = this.carSetupGear;
        floats[index++] = this.suspensionPosition[Wheel.REAR_LEFT.getFeedIndex()];
        floats[index++] = this.suspensionPosition[Wheel.REAR_RIGHT.getFeedIndex()];
        floats[index++] = this.suspensionPosition[Wheel.FRONT_LEFT.getFeedIndex()];
        floats[index++] = this.suspensionPosition[Wheel.FRONT_RIGHT.getFeedIndex()];
        floats[index++] = this.suspensionVelocity[Wheel.REAR_LEFT.getFeedIndex()];
        floats[index++] = this.suspensionVelocity[Wheel.REAR_RIGHT.getFeedIndex()];
        floats[index++] = this.suspensionVelocity[Wheel.FRONT_LEFT.getFeedIndex()];
        floats[index++] = this.suspensionVelocity[Wheel.FRONT_RIGHT.getFeedIndex()];
        floats[index++] = this.suspensionAcceleration[Wheel.REAR_LEFT.getFeedIndex()];
        floats[index++] = this.suspensionAcceleration[Wheel.REAR_RIGHT.getFeedIndex()];
        floats[index++] = this.suspensionAcceleration[Wheel.FRONT_LEFT.getFeedIndex()];
        floats[index++] = this.suspensionAcceleration[Wheel.FRONT_RIGHT.getFeedIndex()];
        floats[index++] = this.gForceLatitudinal;
        floats[index++] = this.gForceLongitudinal;
        floats[index++] = this.gForceVertical;
        floats[index++] = this.steer;
        floats[index++] = this.engineTemp;
        floats[index++] = this.positionX;
        floats[index++] = this.positionY;
        floats[index++] = this.positionZ;
        floats[index++] = this.speed;
        floats[index++] = this.lapsCompleted;
        floats[index++] = this.rpm;
        floats[index++] = this.weather;
        floats[index++] = this.fuelLoad;
        floats[index++] = this.lapCount;
        floats[index++] = this.maxRpm;
        floats[index++] = this.minRpm;
        floats[index++] = this.trackTemperature;
        floats[index++] = this.airTemperature;
        floats[index++] = this.pitStatus;
        floats[index++] = this.currentSector;
        floats[index++] = this.sector1Best;
        floats[index++] = this.suspensionTravel;
        floats[index++] = this.wheelSpeed[Wheel.REAR_LEFT.getFeedIndex()];
        floats[index++] = this.wheelSpeed[Wheel.REAR_RIGHT.getFeedIndex()];
        floats[index++] = this.wheelSpeed[Wheel.FRONT_LEFT.getFeedIndex()];
        floats[index++] = this.wheelSpeed[Wheel.FRONT_RIGHT.getFeedIndex()];
        floats[index++] = this.brakeTemperature[Wheel.REAR_LEFT.getFeedIndex()];
        floats[index++] = this.brakeTemperature[Wheel.REAR_RIGHT.getFeedIndex()];
        floats[index++] = this.brakeTemperature[Wheel.FRONT_LEFT.getFeedIndex()];
        floats[index++] = this.brakeTemperature[Wheel.FRONT_RIGHT.getFeedIndex()];
        floats[index++] = this.lapNumber;
        floats[index++] = this.playerCarIndex;
        floats[index++] = this.lapDistance;
        floats[index++] = this.penalty;
        floats[index++] = this.fuelPerLap;
        floats[index++] = this.carDamage;
        floats[index++] = this.pitStops;
        floats[index++] = this.rank;
        floats[index++] = this.wingDamage;
        floats[index++] = this.tyreAge;
        floats[index++] = this.flagStatus;
        floats[index++] = this.sessionType;
        floats[index++] = this.sessionTimeLeft;
        floats[index++] = this.ersDeployed;
        floats[index++] = this.ersHarvested;
        floats[index++] = this.slipRatio;
        floats[index++] = this.slipAngle;
        // From here the byte fields follow in packet order, float indices 76 to 105, with
        // engineRevs at 100 as the one float among them.
        floats[index++] = this.wheelInvalid[Wheel.REAR_LEFT.getFeedIndex()];
        floats[index++] = this.wheelInvalid[Wheel.REAR_RIGHT.getFeedIndex()];
        floats[index++] = this.wheelInvalid[Wheel.FRONT_LEFT.getFeedIndex()];
        floats[index++] = this.wheelInvalid[Wheel.FRONT_RIGHT.getFeedIndex()];
        floats[index++] = this.wheelRate[Wheel.REAR_LEFT.getFeedIndex()];
        floats[index++] = this.wheelRate[Wheel.REAR_RIGHT.getFeedIndex()];
        floats[index++] = this.wheelRate[Wheel.FRONT_LEFT.getFeedIndex()];
        floats[index++] = this.wheelRate[Wheel.FRONT_RIGHT.getFeedIndex()];
        floats[index++] = this.gear;
        floats[index++] = this.clutch;
        floats[index++] = this.brake;
        floats[index++] = this.throttle;
        floats[index++] = this.wheelWear[Wheel.REAR_LEFT.getFeedIndex()];
        floats[index++] = this.wheelWear[Wheel.REAR_RIGHT.getFeedIndex()];
        floats[index++] = this.wheelWear[Wheel.FRONT_LEFT.getFeedIndex()];
        floats[index++] = this.wheelWear[Wheel.FRONT_RIGHT.getFeedIndex()];
        floats[index++] = this.drsStatus;
        floats[index++] = this.canUseDrs;
        floats[index++] = this.kersLevel;
        floats[index++] = this.eventType;
        floats[index++] = this.teamId;
        floats[index++] = this.trackId;
        floats[index++] = this.inPits;
        floats[index++] = this.currentFlag;
        floats[index++] = this.engineRevs;
        floats[index++] = this.drsLevel;
        floats[index++] = this.racePosition;
        floats[index++] = this.tyreSet;
        floats[index++] = this.sector;
        floats[index++] = this.totalLaps;
        // The 479 size budgets 18 floats per car, so each CarLapSlot.toFloats is expected to
        // return 18 values. The car blocks then fill indices 106 to 465.
        for (int i = 0; i < 20; i++) {
            float[] slotFloats = this.cars[i].toFloats();
            for (int j = 0; j < slotFloats.length; j++) {
                floats[index++] = slotFloats[j];
            }
        }
        floats[index++] = this.fuelRemaining;
        floats[index++] = this.fuelAtStart;
        floats[index++] = this.lastLapTime;
        floats[index++] = this.engineTemperature;
        floats[index++] = this.tyreTemperature;
        floats[index++] = this.tyreWear;
        floats[index++] = this.tyreCompound[Wheel.REAR_LEFT.getFeedIndex()];
        floats[index++] = this.tyreCompound[Wheel.REAR_RIGHT.getFeedIndex()];
        floats[index++] = this.tyreCompound[Wheel.FRONT_LEFT.getFeedIndex()];
        floats[index++] = this.tyreCompound[Wheel.FRONT_RIGHT.getFeedIndex()];
        floats[index++] = this.maxRevs;
        floats[index++] = this.minRevs;
        // No increment after the last write: trackLength lands at index 478, the final slot.
        floats[index] = this.trackLength;
        return floats;
    }

    /**
     * Creates an empty frame with every scalar at 0, twenty freshly built CarLapSlot records and a
     * new id, so methods that walk the cars work without any packet.
     */
    public F12017Data() {
        super();
        for (int i = 0; i < 20; i++) {
            this.cars[i] = new CarLapSlot();
        }
        this.id = nextId++;
    }

    public final float getTime() {
        return this.time;
    }

    /**
     * These wheel-keyed readers use the same getFeedIndex mapping that the constructors used to
     * fill the arrays.
     */
    private float getSuspensionPosition(final Wheel wheel) {
        return this.suspensionPosition[wheel.getFeedIndex()];
    }

    private float getSuspensionVelocity(final Wheel wheel) {
        return this.suspensionVelocity[wheel.getFeedIndex()];
    }

    private float getSuspensionAcceleration(final Wheel wheel) {
        return this.suspensionAcceleration[wheel.getFeedIndex()];
    }

    public final float getFuelRemaining() {
        return this.fuelRemaining;
    }

    public final float getFuelAtStart() {
        return this.fuelAtStart;
    }

    public final float getLastLapTime() {
        return this.lastLapTime;
    }

    /**
     * Adds one to UnitConversions.roundToInt of the stored value. toString and toTelemetryFrame
     * both use the result as a lap number; for example, a stored 2.0f gives 3 if roundToInt(2.0f)
     * is 2.
     */
    private int getRacePositionIndex() {
        return UnitConversions.roundToInt(this.positionZ) + 1;
    }

    private float getWheelSpeed(final Wheel wheel) {
        return this.wheelSpeed[wheel.getFeedIndex()];
    }

    private float getBrakeTemperature(final Wheel wheel) {
        return this.brakeTemperature[wheel.getFeedIndex()];
    }

    public final int getRacePosition() {
        return UnitConversions.roundToInt(this.lapNumber);
    }

    public final float getLapDistance() {
        return this.fuelPerLap;
    }

    public final int getSector() {
        return UnitConversions.roundToInt(this.rank);
    }

    public final int getTotalLaps() {
        return UnitConversions.roundToInt(this.sessionType);
    }

    private float getTyreWear(final Wheel wheel) {
        return this.wheelInvalid[wheel.getFeedIndex()];
    }

    private float getTyreRate(final Wheel wheel) {
        return this.wheelRate[wheel.getFeedIndex()];
    }

    public final int getGear() {
        return UnitConversions.roundToInt(this.gear);
    }

    private float getTyreInvalid(final Wheel wheel) {
        return this.wheelWear[wheel.getFeedIndex()];
    }

    public final int getInPitStop() {
        return UnitConversions.roundToInt(this.inPits);
    }

    public final float getThrottle() {
        return this.engineRevs;
    }

    public final int getDrsStatus() {
        return UnitConversions.roundToInt(this.racePosition);
    }

    public final float getCanUseDrs() {
        return this.drsLevel;
    }

    public final int getKersLevel() {
        return UnitConversions.roundToInt(this.sector);
    }

    /**
     * The rounded value indexes cars in getPlayerCarIndex, toTelemetryFrame and publishDrivers, so
     * it must fall in 0..19 for those calls.
     */
    public final int getPlayerCarSlot() {
        return UnitConversions.roundToInt(this.totalLaps);
    }

    /**
     * Looks up the player's car record by getPlayerCarSlot and returns its lap value. A slot
     * outside 0..19 throws ArrayIndexOutOfBoundsException.
     */
    public final int getPlayerCarIndex() {
        return this.cars[this.getPlayerCarSlot()].getLap();
    }

    /**
     * Returns the object held in the array, so any change made through it is seen by this frame.
     * index must be 0..19.
     */
    public final CarLapSlot getCar(final int index) {
        return this.cars[index];
    }

    private float getTyreTemperature(final Wheel wheel) {
        return this.tyreCompound[wheel.getFeedIndex()];
    }

    @Override
    public String toString() {
        // Float division, so a zero divisor yields Infinity or NaN in the text instead of an
        // exception. For example, a lap index of 3 plus 500 / 5000 gives 3.1.
        float distance = this.getRacePositionIndex() + this.playerCarTime / this.lapDistance;
        // RealLap is 0 only when lapTime is under 1e-05 and the lap index is 0; otherwise it is
        // the index plus one, so index 3 prints RealLap 4. The string ends with a trailing comma
        // and space.
        return "ID: " + this.id + ", Time " + this.time + ", LapTime " + this.lapTime + ", Lapdistance "
                + this.playerCarTime + ", Distance " + distance + ", Lap " + this.getRacePositionIndex()
                + ", RealLap "
                + (this.lapTime < 1e-05 && this.getRacePositionIndex() == 0 ? 0 : this.getRacePositionIndex() + 1)
                + ", ";
    }

    /**
     * Fills a new CarTelemetry from this frame's fields. All setters run inside one try, so the
     * first exception skips every later setter and the frame is returned only partly filled.
     */
    public final CarTelemetry toTelemetryFrame() {
        CarTelemetry frame = new CarTelemetry();
        try {
            frame.setLapTime(this.lapTime);
            frame.setSector1Time(this.sector1Best);
            frame.setSector2Time(this.suspensionTravel);
            frame.setLapDistance(this.playerCarTime);
            frame.setDistance(this.totalDistance);
            frame.setLap(this.getRacePositionIndex());
            // Speed passes through UnitConversions.mpsToKmh before it is set, as do the four wheel
            // speeds further down.
            frame.setSpeed(UnitConversions.mpsToKmh(this.heading));
            frame.setEngineRevs(this.speed);
            // Throttle, brake and steer are scaled by 100, and steer is also negated. A source of
            // 0.25 gives 25, and a steer source of 0.5 gives -50.
            frame.setThrottle(this.gForceLatitudinal * 100.0f);
            frame.setBrake(this.gForceVertical * 100.0f);
            frame.setSteer(-(this.gForceLongitudinal * 100.0f));
            frame.setClutch(this.steer);
            // Gear is the rounded source minus one, so 0 becomes -1 and 3 becomes 2.
            frame.setGear(UnitConversions.roundToInt(this.engineTemp) - 1);
            frame.setGForceLateral(this.positionX);
            frame.setGForceLongitudinal(this.positionY);
            frame.setGForceVertical(this.ersDeployed);
            frame.setPosX(this.sector1Time);
            frame.setPosY(this.sector2Time);
            frame.setPosZ(this.rollAngle);
            frame.setDrs(UnitConversions.roundToInt(this.lapCount));
            frame.setCanUseDrs(UnitConversions.roundToInt(this.wingDamage));
            frame.setKersLevel(this.weather);
            PitStatus status;
            // A rounded value of 0, 1 or 2 picks a named pit status; anything else, negatives
            // included, maps to UNKNOWN.
            switch (UnitConversions.roundToInt(this.pitStatus)) {
                case 0:
                    status = PitStatus.RACING;
                    break;
                case 1:
                    status = PitStatus.PITTING;
                    break;
                case 2:
                    status = PitStatus.PIT_GENERAL;
                    break;
                default:
                    status = PitStatus.UNKNOWN;
                    break;
            }
            frame.setPitStatus(status);
            frame.setRacePosition(UnitConversions.roundToInt(this.rpm));
            frame.setSector(UnitConversions.roundToInt(this.currentSector));
            // A rounded value of 99 is replaced by 5 laps; any other value passes through
            // unchanged.
            frame.trySetTotalLaps(UnitConversions.roundToInt(this.playerCarIndex) == 99
                    ? 5
                    : UnitConversions.roundToInt(this.playerCarIndex));
            frame.setTrackLength(this.lapDistance);
            frame.setLastLapTime(this.penalty);
            frame.setFuelRemaining(this.trackTemperature);
            // Fuel at start is always the constant -1.0 in this conversion.
            frame.setFuelAtStart(-1.0);
            frame.setMaxRevs(this.fuelPerLap);
            // Min revs is 15% of the value sent as max revs: 12000 gives 1800.
            frame.setMinRevs(this.fuelPerLap * 0.15f);
            frame.setMaxGears(UnitConversions.roundToInt(this.pitStops));
            frame.setEvent(UnitConversions.roundToInt(this.rank));
            // The weather code comes from TyreCompound2017.getWeather applied to getGear(), the
            // same value passed to setTyreCompound below.
            frame.setWeather(TyreCompound2017.getWeather(this.getGear()).getCode());
            frame.setTeam(UnitConversions.roundToInt(this.lapNumber));
            frame.setTrackId(UnitConversions.roundToInt(this.tyreAge));
            MarshalFlag flag;
            // -1 and 0 both map to NO_FLAG, 1 to 4 map to GREEN, BLUE, YELLOW and RED, and any
            // other rounded value maps to UNKNOWN.
            switch (UnitConversions.roundToInt(this.flagStatus)) {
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
            frame.setCurrentFlag(flag);
            // A rounded value of zero means VALID; every other value, negatives included, means
            // INVALID.
            if (UnitConversions.roundToInt(this.throttle) == 0) {
                frame.setLapValidity(Validity.VALID);
            } else {
                frame.setLapValidity(Validity.INVALID);
            }
            frame.setSuspensionPosition(Wheel.REAR_LEFT, this.getSuspensionPosition(Wheel.REAR_LEFT));
            frame.setSuspensionPosition(Wheel.REAR_RIGHT, this.getSuspensionPosition(Wheel.REAR_RIGHT));
            frame.setSuspensionPosition(Wheel.FRONT_LEFT, this.getSuspensionPosition(Wheel.FRONT_LEFT));
            frame.setSuspensionPosition(Wheel.FRONT_RIGHT, this.getSuspensionPosition(Wheel.FRONT_RIGHT));
            frame.setSuspensionVelocity(Wheel.REAR_LEFT, this.getSuspensionVelocity(Wheel.REAR_LEFT));
            frame.setSuspensionVelocity(Wheel.REAR_RIGHT, this.getSuspensionVelocity(Wheel.REAR_RIGHT));
            frame.setSuspensionVelocity(Wheel.FRONT_LEFT, this.getSuspensionVelocity(Wheel.FRONT_LEFT));
            frame.setSuspensionVelocity(Wheel.FRONT_RIGHT, this.getSuspensionVelocity(Wheel.FRONT_RIGHT));
            frame.setSuspensionAcceleration(Wheel.REAR_LEFT, this.getTyreTemperature(Wheel.REAR_LEFT));
            frame.setSuspensionAcceleration(Wheel.REAR_RIGHT, this.getTyreTemperature(Wheel.REAR_RIGHT));
            frame.setSuspensionAcceleration(Wheel.FRONT_LEFT, this.getTyreTemperature(Wheel.FRONT_LEFT));
            frame.setSuspensionAcceleration(Wheel.FRONT_RIGHT, this.getTyreTemperature(Wheel.FRONT_RIGHT));
            // Each wheel speed is converted with mpsToKmh, the same conversion used for the frame
            // speed.
            frame.setWheelSpeed(Wheel.REAR_LEFT,
                    UnitConversions.mpsToKmh(this.getSuspensionAcceleration(Wheel.REAR_LEFT)));
            frame.setWheelSpeed(Wheel.REAR_RIGHT,
                    UnitConversions.mpsToKmh(this.getSuspensionAcceleration(Wheel.REAR_RIGHT)));
            frame.setWheelSpeed(Wheel.FRONT_LEFT,
                    UnitConversions.mpsToKmh(this.getSuspensionAcceleration(Wheel.FRONT_LEFT)));
            frame.setWheelSpeed(Wheel.FRONT_RIGHT,
                    UnitConversions.mpsToKmh(this.getSuspensionAcceleration(Wheel.FRONT_RIGHT)));
            frame.setEngineTemperature(this.sessionTimeLeft);
            frame.setBrakeTemperature(Wheel.REAR_LEFT, this.getWheelSpeed(Wheel.REAR_LEFT));
            frame.setBrakeTemperature(Wheel.REAR_RIGHT, this.getWheelSpeed(Wheel.REAR_RIGHT));
            frame.setBrakeTemperature(Wheel.FRONT_LEFT, this.getWheelSpeed(Wheel.FRONT_LEFT));
            frame.setBrakeTemperature(Wheel.FRONT_RIGHT, this.getWheelSpeed(Wheel.FRONT_RIGHT));
            frame.setTyreDamage(Wheel.REAR_LEFT, this.getTyreInvalid(Wheel.REAR_LEFT));
            frame.setTyreDamage(Wheel.REAR_RIGHT, this.getTyreInvalid(Wheel.REAR_RIGHT));
            frame.setTyreDamage(Wheel.FRONT_LEFT, this.getTyreInvalid(Wheel.FRONT_LEFT));
            frame.setTyreDamage(Wheel.FRONT_RIGHT, this.getTyreInvalid(Wheel.FRONT_RIGHT));
            frame.setTyreCompound(this.getGear());
            frame.setTyreWear(Wheel.REAR_LEFT, this.getTyreRate(Wheel.REAR_LEFT));
            frame.setTyreWear(Wheel.REAR_RIGHT, this.getTyreRate(Wheel.REAR_RIGHT));
            frame.setTyreWear(Wheel.FRONT_LEFT, this.getTyreRate(Wheel.FRONT_LEFT));
            frame.setTyreWear(Wheel.FRONT_RIGHT, this.getTyreRate(Wheel.FRONT_RIGHT));
            frame.setTyreTemperature(Wheel.REAR_LEFT, this.getTyreWear(Wheel.REAR_LEFT));
            frame.setTyreTemperature(Wheel.REAR_RIGHT, this.getTyreWear(Wheel.REAR_RIGHT));
            frame.setTyreTemperature(Wheel.FRONT_LEFT, this.getTyreWear(Wheel.FRONT_LEFT));
            frame.setTyreTemperature(Wheel.FRONT_RIGHT, this.getTyreWear(Wheel.FRONT_RIGHT));
            // MGU, ERS, slip, handbrake and the secondary and tertiary wheel channels are fixed at
            // zero, so the frame carries no such data from this packet.
            frame.setMguK(0.0);
            frame.setMguH(0.0);
            frame.setErsSpent(0.0);
            frame.setErsMode(0);
            frame.setFuelMixMode(UnitConversions.roundToInt(this.brake));
            frame.setYaw(this.fuelRemaining);
            frame.setRoll(this.lastLapTime);
            frame.setPitch(this.fuelAtStart);
            frame.setTyrePressure(Wheel.REAR_LEFT, this.getBrakeTemperature(Wheel.REAR_LEFT));
            frame.setTyrePressure(Wheel.REAR_RIGHT, this.getBrakeTemperature(Wheel.REAR_RIGHT));
            frame.setTyrePressure(Wheel.FRONT_LEFT, this.getBrakeTemperature(Wheel.FRONT_LEFT));
            frame.setTyrePressure(Wheel.FRONT_RIGHT, this.getBrakeTemperature(Wheel.FRONT_RIGHT));
            frame.setWheelSlip(Wheel.REAR_LEFT, 0.0);
            frame.setWheelSlip(Wheel.REAR_RIGHT, 0.0);
            frame.setWheelSlip(Wheel.FRONT_LEFT, 0.0);
            frame.setWheelSlip(Wheel.FRONT_RIGHT, 0.0);
            frame.setHandbrake(0.0);
            frame.setWheelTertiary(Wheel.FRONT_LEFT, 0.0);
            frame.setWheelTertiary(Wheel.FRONT_RIGHT, 0.0);
            frame.setWheelTertiary(Wheel.REAR_LEFT, 0.0);
            frame.setWheelTertiary(Wheel.REAR_RIGHT, 0.0);
            frame.setWheelSecondary(Wheel.FRONT_LEFT, 0.0);
            frame.setWheelSecondary(Wheel.FRONT_RIGHT, 0.0);
            frame.setWheelSecondary(Wheel.REAR_LEFT, 0.0);
            frame.setWheelSecondary(Wheel.REAR_RIGHT, 0.0);
            // The int cast truncates toward zero instead of going through roundToInt, so 11999.9
            // becomes 11999.
            frame.setAuxIntA((int) this.maxRpm);
            frame.setAuxIntB((int) this.minRpm);
            frame.setAuxDoubleC(0.0);
            frame.setAuxDoubleD(this.airTemperature);
            frame.setAuxIntE(0);
            frame.setAuxIntF(0);
            frame.setAuxIntG(0);
            frame.setAuxIntI(0);
            frame.setAuxIntJ(0);
            frame.setAuxIntH(0);
            this.cars[this.getPlayerCarSlot()].getPenalties();
            // For the alpha and gamma axes, X and Y are negated and Z is passed as is; the beta
            // axis copies all three unchanged.
            frame.setAxisAlpha(Axis.X, -this.engineTemperature);
            frame.setAxisAlpha(Axis.Y, -this.tyreTemperature);
            frame.setAxisAlpha(Axis.Z, this.tyreWear);
            frame.setAxisBeta(Axis.X, this.maxRevs);
            frame.setAxisBeta(Axis.Y, this.minRevs);
            frame.setAxisBeta(Axis.Z, this.trackLength);
            frame.setAxisGamma(Axis.X, -this.slipDistance);
            frame.setAxisGamma(Axis.Y, -this.slipSpeed);
            frame.setAxisGamma(Axis.Z, this.carSetupAir);
            // Only an inPits byte of exactly 1 turns the session state ON; 0, 2 or any other value
            // gives OFF.
            frame.setSessionState(this.inPits == 1 ? DrsMode.ON : DrsMode.OFF);
        } catch (Exception e) {
            // Outside debug mode the exception is dropped silently, and the partly filled frame is
            // still returned.
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
            }
        }
        return frame;
    }

    /**
     * Publishes the car records to RaceData2 in three passes. The first pass sends raw per-car
     * values and replaces repeated driver ids; the second sets car numbers and activity state; the
     * third sets team and name strings. Each car runs in its own try, so a failing slot is skipped
     * and the rest still publish.
     */
    public final void publishDrivers() {
        // Records each driver id already given a car order in this call, and each placeholder id
        // handed out in its place.
        HashMap<Integer, Boolean> seenDrivers = new HashMap<>();
        // Bounded by FeedParams.getFeedSampleCount instead of 20. A count above 20 makes cars[i]
        // throw for each extra index, and that is caught and logged per index.
        for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
            try {
                int driverId = this.cars[i].getLap();
                RaceData2.setAiSpeed(i, this.cars[i].getPositionX());
                RaceData2.setAiLimit(i, this.cars[i].getPositionY());
                RaceData2.setAiTarget(i, this.cars[i].getPositionZ());
                RaceData2.setLapTime(i, this.cars[i].getLastLapTime());
                RaceData2.setAiTopSpeed(i, this.cars[i].getCurrentLapTime());
                RaceData2.setBestLap(i, this.cars[i].getBestLapTime());
                RaceData2.setSectorTime(i, this.cars[i].getSector1Time());
                RaceData2.setBestRecord(i, this.cars[i].getSector2Time());
                RaceData2.setAiMin(i, this.cars[i].getLapDistance());
                // The total distance is the lap number times this frame's lapDistance plus the
                // distance into the lap. For example, lap 3 with 5000 per lap and 1200 into the
                // lap gives 16200.
                RaceData2.setAiMax(i,
                        this.cars[i].getCurrentLapNumber() * this.lapDistance + this.cars[i].getLapDistance());
                RaceData2.setCarPit(i, this.cars[i].getTeamId());
                RaceData2.setCarPosition(i, this.cars[i].getCarPosition());
                // The status code is the current lap number minus one; for a repeated driver id it
                // is overwritten with 0 below.
                RaceData2.setCarStatusCode(i, this.cars[i].getCurrentLapNumber() - 1);
                RaceData2.setCarLap(i, this.cars[i].getTyreCompound());
                RaceData2.setRaceState(i, this.cars[i].getPitStatus());
                RaceData2.setCarLaps(i, this.cars[i].getSector());
                if (this.cars[i].getLapInvalid() == 0) {
                    RaceData2.setDriverMode(i, Validity.VALID);
                } else {
                    RaceData2.setDriverMode(i, Validity.INVALID);
                }
                RaceData2.setCarStatusValue(i, this.cars[i].getPenalties());
                // The first slot carrying a driver id keeps that id as its order. A later slot
                // with the same id gets i + 977, status 0, position i + 1, UNKNOWN state and pit
                // -1; for example, slots 3 and 7 both holding id 12 get orders 12 and 984.
                if (!seenDrivers.containsKey(driverId)) {
                    RaceData2.setCarOrder(i, driverId);
                    seenDrivers.put(driverId, Boolean.TRUE);
                } else {
                    // a repeated driver id gets a placeholder id from 977 upwards
                    RaceData2.setCarOrder(i, i + 977);
                    RaceData2.setCarStatusCode(i, 0);
                    RaceData2.setCarPosition(i, i + 1);
                    RaceData2.setRaceState(i, PitStatus.UNKNOWN);
                    RaceData2.setCarPit(i, -1);
                    // The placeholder is recorded too, so a later slot whose real id equals it,
                    // such as 984, is also treated as a repeat.
                    seenDrivers.put(i + 977, Boolean.TRUE);
                }
                // Runs for repeated ids as well, binding the raw driver id to this slot each time
                // it appears.
                RaceData2.bindCarIndex(driverId, i);
            } catch (Exception e) {
                // A failure here skips the rest of this slot's first-pass values, and the loop
                // moves to the next car.
                RaceTelemetryHub.logException(e);
            }
        }
        // The second pass covers a fixed 20 slots. It reads RaceData2.getRankByCar(i) both as the
        // car index and to spot placeholder ranks.
        for (int i = 0; i < 20; i++) {
            try {
                RaceData2.setCarIndex(i, RaceData2.getRankByCar(i));
                // The car number defaults to the slot index and is replaced only when the driver
                // table lookup returns an entry other than Not_set.
                RaceData2.setCarNumberValue(i, i);
                // The rounded session value is stored as the car time in milliseconds for every
                // slot alike.
                RaceData2.setCarTimeMillis(i, (long) UnitConversions.roundToInt(this.sessionType));
                // 1980 marks the classic cars
                if (UnitConversions.roundToInt(this.sessionType) == 1980) {
                    // In the 1980 mode the number comes from Personnel; otherwise it comes from
                    // Driver2017. Both are keyed by the car's lap value.
                    if (Personnel.fromNumber(this.cars[i].getLap()) != Personnel.Not_set) {
                        RaceData2.setCarNumberValue(i, Personnel.fromNumber(this.cars[i].getLap()).getNumber());
                    }
                } else if (Driver2017.fromNumber(this.cars[i].getLap()) != Driver2017.Not_set) {
                    RaceData2.setCarNumberValue(i, Driver2017.fromNumber(this.cars[i].getLap()).getNumber());
                }
                // A rank of 977 or above, the placeholder range from the first pass, always marks
                // the car as in the garage, inactive and invalid, whatever garage detection says.
                if (RaceData2.getRankByCar(i) >= 977) {
                    RaceData2.setDriverStatus(i, RaceStatus.INVALID);
                    RaceData2.setAvailability(i, Availability.IN_GARAGE);
                    RaceData2.setPitState(i, ActivityState.INACTIVE);
                } else if (Settings.isGarageDetectionEnabled()) {
                    // With detection on, a positive garage state counts as in the garage; zero or
                    // a negative state counts as on track.
                    if (this.cars[i].getGarageState() > 0) {
                        RaceData2.setPitState(i, ActivityState.INACTIVE);
                        RaceData2.setDriverStatus(i, RaceStatus.INVALID);
                        RaceData2.setAvailability(i, Availability.IN_GARAGE);
                    } else {
                        RaceData2.setPitState(i, ActivityState.ACTIVE);
                        RaceData2.setDriverStatus(i, RaceStatus.ACTIVE);
                        RaceData2.setAvailability(i, Availability.ON_TRACK);
                    }
                } else {
                    // With detection off, every car without a placeholder rank is shown active and
                    // on track.
                    RaceData2.setPitState(i, ActivityState.ACTIVE);
                    RaceData2.setDriverStatus(i, RaceStatus.ACTIVE);
                    RaceData2.setAvailability(i, Availability.ON_TRACK);
                }
            } catch (Exception e) {
                // Errors in this pass are printed to standard output instead of going through
                // logException.
                e.printStackTrace(System.out);
            }
        }
        // The third pass sets the class, team and name strings. The 1980 mode uses Team3 and
        // Personnel, and the other mode uses Team2017 and Driver2017.
        for (int i = 0; i < 20; i++) {
            try {
                int teamId = this.cars[i].getTeamId();
                int driverId = this.cars[i].getLap();
                if (UnitConversions.roundToInt(this.sessionType) == 1980) {
                    RaceData2.setDriverClass(i, "CLASSIC");
                    // The player's slot takes its team from a rounded frame-level field, not from
                    // the car record's team id.
                    if (i == this.getPlayerCarSlot()) {
                        RaceData2.setTeamColor(i,
                                Team3.fromId(UnitConversions.roundToInt(this.lapNumber)).getColor());
                        RaceData2.setDriverTeam(i,
                                Team3.fromId(UnitConversions.roundToInt(this.lapNumber)).getName());
                    } else {
                        RaceData2.setTeamColor(i, Team3.fromId(teamId).getColor());
                        RaceData2.setDriverTeam(i, Team3.fromId(teamId).getName());
                    }
                    if (Personnel.fromNumber(driverId) != Personnel.Not_set) {
                        RaceData2.setDriverName(i, Personnel.fromNumber(driverId).getFullName());
                        RaceData2.setDriverNameUpper(i, Personnel.fromNumber(driverId).getShortCode());
                    } else {
                        // An unknown driver's name is the team name followed by the id. The short
                        // code is the bare digits for ids above 960, otherwise D plus the id
                        // zero-padded below 10: 7 gives D07, 42 gives D42 and 985 gives 985.
                        RaceData2.setDriverName(i, Team3.fromId(teamId).getName() + driverId);
                        RaceData2.setDriverNameUpper(i, driverId > 960
                                ? Integer.toString(driverId)
                                : "D" + (driverId < 10 ? "0" : "") + driverId);
                    }
                } else {
                    RaceData2.setDriverClass(i, "F12017");
                    if (i == this.getPlayerCarSlot()) {
                        RaceData2.setTeamColor(i,
                                Team2017.fromNumber(UnitConversions.roundToInt(this.lapNumber)).getColor());
                        RaceData2.setDriverTeam(i,
                                Team2017.fromNumber(UnitConversions.roundToInt(this.lapNumber)).getFullName());
                    } else {
                        RaceData2.setTeamColor(i, Team2017.fromNumber(teamId).getColor());
                        RaceData2.setDriverTeam(i, Team2017.fromNumber(teamId).getFullName());
                    }
                    // Same lookup and fallback as the classic branch, but with the Driver2017 and
                    // Team2017 tables.
                    if (Driver2017.fromNumber(driverId) != Driver2017.Not_set) {
                        RaceData2.setDriverName(i, Driver2017.fromNumber(driverId).getFullName());
                        RaceData2.setDriverNameUpper(i, Driver2017.fromNumber(driverId).getShortCode());
                    } else {
                        RaceData2.setDriverName(i, Team2017.fromNumber(teamId).getFullName() + driverId);
                        RaceData2.setDriverNameUpper(i, driverId > 960
                                ? Integer.toString(driverId)
                                : "D" + (driverId < 10 ? "0" : "") + driverId);
                    }
                }
                // Called for every slot once its strings are set, duplicates included.
                RaceData2.updateDriverInfo(driverId, i);
            } catch (Exception e) {
                RaceTelemetryHub.logException(e);
            }
        }
    }

    /**
     * Repacks a full float frame, indexed by ChannelIndex parameter ids, into an 89-slot array
     * indexed by TelemetryField ids. Slots not assigned here stay 0. The input must reach the largest
     * parameter id used, or ArrayIndexOutOfBoundsException is thrown. Being static, it reads no
     * instance fields.
     */
    public static float[] toPackedFloats(final float[] floats) {
        // The slots start at 0, so any TelemetryField id not written below stays 0.
        float[] packed = new float[89];
        packed[TelemetryField.fLapTime.getId()] = floats[ChannelIndex.LapTime.getParamId()];
        packed[TelemetryField.fSector1Time.getId()] = floats[ChannelIndex.TimeSector1.getParamId()];
        packed[TelemetryField.fSector2Time.getId()] = floats[ChannelIndex.TimeSector2.getParamId()];
        packed[TelemetryField.fLapDistance.getId()] = floats[ChannelIndex.LapDistance.getParamId()];
        packed[TelemetryField.fDistance.getId()] = floats[ChannelIndex.Distance.getParamId()];
        packed[TelemetryField.iLap.getId()] = floats[ChannelIndex.Lap.getParamId()];
        packed[TelemetryField.fSpeed.getId()] = floats[ChannelIndex.Speed.getParamId()];
        packed[TelemetryField.fEngineRevs.getId()] = floats[ChannelIndex.EngineRevs.getParamId()];
        // Throttle and brake fractions become percentages: 0.35 gives 35.
        packed[TelemetryField.fThrottlePercentage.getId()] = floats[ChannelIndex.Throttle.getParamId()] * 100.0f;
        packed[TelemetryField.fBrakePercentage.getId()] = floats[ChannelIndex.Brake.getParamId()] * 100.0f;
        packed[TelemetryField.fSteer.getId()] = floats[ChannelIndex.Steer.getParamId()];
        packed[TelemetryField.fClutch.getId()] = floats[ChannelIndex.Clutch.getParamId()];
        packed[TelemetryField.iGear.getId()] = floats[ChannelIndex.Gear.getParamId()];
        packed[TelemetryField.fGForceLatitudinal.getId()] = floats[ChannelIndex.GForceLatitudinal.getParamId()];
        packed[TelemetryField.fGForceLongitudinal.getId()] = floats[ChannelIndex.GForceLongitudinal.getParamId()];
        packed[TelemetryField.fGForceVertical.getId()] = floats[ChannelIndex.GForceVertical.getParamId()];
        packed[TelemetryField.fX.getId()] = floats[ChannelIndex.X.getParamId()];
        packed[TelemetryField.fY.getId()] = floats[ChannelIndex.Y.getParamId()];
        packed[TelemetryField.fZ.getId()] = floats[ChannelIndex.Z.getParamId()];
        packed[TelemetryField.iDRS.getId()] = floats[ChannelIndex.DRSStatus.getParamId()];
        packed[TelemetryField.iCanUseDRS.getId()] = floats[ChannelIndex.CanUseDRS.getParamId()];
        packed[TelemetryField.fKERSLevel.getId()] = floats[ChannelIndex.KERSLevel.getParamId()];
        packed[TelemetryField.inPits.getId()] = floats[ChannelIndex.InPitStop.getParamId()];
        packed[TelemetryField.iRacePosition.getId()] = floats[ChannelIndex.RacePosition.getParamId()];
        packed[TelemetryField.iSector.getId()] = floats[ChannelIndex.Sector.getParamId()];
        packed[TelemetryField.iTotalLapsInRace.getId()] = floats[ChannelIndex.TotalLapsInRace.getParamId()];
        packed[TelemetryField.fTrackLength.getId()] = floats[ChannelIndex.TrackLength.getParamId()];
        packed[TelemetryField.fLastLapTime.getId()] = floats[ChannelIndex.PreviousLapTime.getParamId()];
        packed[TelemetryField.fFuelRemaining.getId()] = floats[ChannelIndex.FuelRemaining.getParamId()];
        packed[TelemetryField.fFuelAtStart.getId()] = floats[ChannelIndex.FuelAtStart.getParamId()];
        packed[TelemetryField.fMaxRevs.getId()] = floats[ChannelIndex.MaxRevs.getParamId()];
        packed[TelemetryField.fMinRevs.getId()] = floats[ChannelIndex.MinRevs.getParamId()];
        packed[TelemetryField.iMaxGears.getId()] = floats[ChannelIndex.MaxGears.getParamId()];
        packed[TelemetryField.iEvent.getId()] = floats[ChannelIndex.Event.getParamId()];
        // Weather is derived from the tyre compound channel, rounded and passed to
        // TyreCompound2017.getWeather, the same pairing toTelemetryFrame uses with getGear().
        packed[TelemetryField.iWeather.getId()] =
                TyreCompound2017.getWeather(UnitConversions
                        .roundToInt(floats[ChannelIndex.TyreCompound.getParamId()])).getCode();
        packed[TelemetryField.iTeam.getId()] = floats[ChannelIndex.Team.getParamId()];
        packed[TelemetryField.iTrackId.getId()] = floats[ChannelIndex.Track.getParamId()];
        packed[TelemetryField.iCurrentFlag.getId()] = floats[ChannelIndex.CurrentFlag.getParamId()];
        packed[TelemetryField.bCurrentLapInvalid.getId()] = floats[ChannelIndex.CurrentLapInvalid.getParamId()];
        packed[TelemetryField.fSuspensionPositionRearLeft.getId()] =
                floats[ChannelIndex.SuspensionPositionRearLeft.getParamId()];
        packed[TelemetryField.fSuspensionPositionRearRight.getId()] =
                floats[ChannelIndex.SuspensionPositionRearRight.getParamId()];
        packed[TelemetryField.fSuspensionPositionFrontLeft.getId()] =
                floats[ChannelIndex.SuspensionPositionFrontLeft.getParamId()];
        packed[TelemetryField.fSuspensionPositionFrontRight.getId()] =
                floats[ChannelIndex.SuspensionPositionFrontRight.getParamId()];
        packed[TelemetryField.fSuspensionVelocityRearLeft.getId()] =
                floats[ChannelIndex.SuspensionVelocityRearLeft.getParamId()];
        packed[TelemetryField.fSuspensionVelocityRearRight.getId()] =
                floats[ChannelIndex.SuspensionVelocityRearRight.getParamId()];
        packed[TelemetryField.fSuspensionVelocityFrontLeft.getId()] =
                floats[ChannelIndex.SuspensionVelocityFrontLeft.getParamId()];
        packed[TelemetryField.fSuspensionVelocityFrontRight.getId()] =
                floats[ChannelIndex.SuspensionVelocityFrontRight.getParamId()];
        packed[TelemetryField.fSuspensionAccelerationRearLeft.getId()] =
                floats[ChannelIndex.SuspensionAccelerationRearLeft.getParamId()];
        packed[TelemetryField.fSuspensionAccelerationRearRight.getId()] =
                floats[ChannelIndex.SuspensionAccelerationRearRight.getParamId()];
        packed[TelemetryField.fSuspensionAccelerationFrontLeft.getId()] =
                floats[ChannelIndex.SuspensionAccelerationFrontLeft.getParamId()];
        packed[TelemetryField.fSuspensionAccelerationFrontRight.getId()] =
                floats[ChannelIndex.SuspensionAccelerationFrontRight.getParamId()];
        packed[TelemetryField.fWheelSpeedRearLeft.getId()] = floats[ChannelIndex.WheelSpeedRearLeft.getParamId()];
        packed[TelemetryField.fWheelSpeedRearRight.getId()] = floats[ChannelIndex.WheelSpeedRearRight.getParamId()];
        packed[TelemetryField.fWheelSpeedFrontLeft.getId()] = floats[ChannelIndex.WheelSpeedFrontLeft.getParamId()];
        packed[TelemetryField.fWheelSpeedFrontRight.getId()] = floats[ChannelIndex.WheelSpeedFrontRight.getParamId()];
        packed[TelemetryField.fEngineTemperature.getId()] = floats[ChannelIndex.EngineTemperature.getParamId()];
        packed[TelemetryField.fBrakeTemperatureRearLeft.getId()] =
                floats[ChannelIndex.BrakeTemperatureRearLeft.getParamId()];
        packed[TelemetryField.fBrakeTemperatureRearRight.getId()] =
                floats[ChannelIndex.BrakeTemperatureRearRight.getParamId()];
        packed[TelemetryField.fBrakeTemperatureFrontLeft.getId()] =
                floats[ChannelIndex.BrakeTemperatureFrontLeft.getParamId()];
        packed[TelemetryField.fBrakeTemperatureFrontRight.getId()] =
                floats[ChannelIndex.BrakeTemperatureFrontRight.getParamId()];
        packed[TelemetryField.fTyreTemperatureRearLeft.getId()] =
                floats[ChannelIndex.TyreTemperatureRearLeft.getParamId()];
        packed[TelemetryField.fTyreTemperatureRearRight.getId()] =
                floats[ChannelIndex.TyreTemperatureRearRight.getParamId()];
        packed[TelemetryField.fTyreTemperatureFrontLeft.getId()] =
                floats[ChannelIndex.TyreTemperatureFrontLeft.getParamId()];
        packed[TelemetryField.fTyreTemperatureFrontRight.getId()] =
                floats[ChannelIndex.TyreTemperatureFrontRight.getParamId()];
        packed[TelemetryField.iTyreCompound.getId()] = floats[ChannelIndex.TyreCompound.getParamId()];
        packed[TelemetryField.fTyreWearRearLeft.getId()] = floats[ChannelIndex.TyreWearRearLeft.getParamId()];
        packed[TelemetryField.fTyreWearRearRight.getId()] = floats[ChannelIndex.TyreWearRearRight.getParamId()];
        packed[TelemetryField.fTyreWearFrontLeft.getId()] = floats[ChannelIndex.TyreWearFrontLeft.getParamId()];
        packed[TelemetryField.fTyreWearFrontRight.getId()] = floats[ChannelIndex.TyreWearFrontRight.getParamId()];
        // The energy fields are fixed at 0 whatever the input holds.
        packed[TelemetryField.fMGUKHarvested.getId()] = 0.0f;
        packed[TelemetryField.fMGUHHarvested.getId()] = 0.0f;
        packed[TelemetryField.fERSSpent.getId()] = 0.0f;
        return packed;
    }

    /**
     * Returns the id the next accepted construction will take, which also equals the number of ids
     * handed out so far.
     */
    public static long getNextId() {
        return nextId;
    }

    /**
     * Returns the same counter value as getNextId.
     */
    public static long getNextIdStatic() {
        return nextId;
    }

    /**
     * -1 marks a byte packet rejected for its length; any other value is unique among instances
     * built in this run.
     */
    public final long getId() {
        return this.id;
    }

    /**
     * Always false, whatever RaceTelemetryHub.isDebugMode returns.
     */
    public static boolean isDebug() {
        return false;
    }

}
