/*
 * Holds one decoded telemetry snapshot, player and track values plus 64-slot participant arrays,
 * and converts it to and from a byte record of 20577 or 20693 bytes and a flat array of 2217
 * strings. The byte constructor and toBytes walk one field order with a running offset, and so do
 * the string constructor and toStrings, so a field added or moved must change all four together or
 * every later field shifts. The entry accessors that check bounds accept 0..63 and return a
 * fallback outside it. One-line getters map the store's names onto the same fields, and a static
 * counter numbers built instances.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.Arrays;

/**
 * RaceSessionData is a decoded telemetry packet that can be read from and written to bytes or
 * strings.
 */
public final class RaceSessionData implements LiveSource {
  /**
   * Shared by all instances. Each constructor that completes takes its current value and then
   * increments it, so serial numbers follow creation order. A byte array of the wrong length does
   * not advance it.
   */
  private static long instanceCounter = 0;
  /**
   * Set exactly once on every constructor path: the next counter value for a built instance, or -1
   * when the byte constructor rejects the array length.
   */
  private final long serialNumber;

  /**
   * Read from byte 0 as a signed byte, so 0xF0 becomes -16. toBytes writes back only the low eight
   * bits, and toStrings puts the packet type id in this slot instead.
   */
  private int version;

  private int trackIndex;

  private int sessionIndex;

  private int weatherCode;

  /**
   * getTrackSegment reads this as a raw number and getEventKind maps it through Pc2SessionType, so
   * both views change together.
   */
  private int eventCode;

  private int airPressure;

  /**
   * Besides getLaps and getRaceLaps, several store getters use this value as an entry number, for
   * example getCarGap, getLapDistance and getLapsRemaining.
   */
  private int laps;

  private int numDrivers;

  /**
   * Built from a 6400-byte block or from 640 strings. It stays null after the default constructor
   * or a rejected byte array, which is why getEntry checks it before delegating.
   */
  private Pc2ParticipantList entries;

  /**
   * getRainNow and its three siblings return this field times 100, so a stored 0.25 is reported as
   * 25.
   */
  private float rainNow;

  private float rainIn10Min;

  private float rainIn20Min;

  private float rainIn30Min;

  /**
   * After byte decoding, the text fields are kept with every NUL removed. In the record each one
   * occupies a fixed 64-byte slot, whatever its length.
   */
  private String carModel;

  private String teamName;

  private int circuitId;

  private String driverName;

  private String trackName;

  private float gripLevel;

  private int sessionTime;

  /**
   * Taken from the first byte of a four-byte slot, and only a byte of exactly 1 counts as true.
   */
  private boolean safetyCarFlag;

  private float maxSpeed;

  private float oilTemp;

  private float waterTemp;

  private float engineRpm;

  private float gearRatio1;

  private float gearRatio2;

  private float pitLoss;

  private float gearRatio3;

  private float gearRatio4;

  private float gearRatio5;

  private float gearRatio6;

  private float gearRatio7;

  private float gearRatio8;

  private float extraFloatR;

  private float yawAngle;

  private float pitchAngle;

  private float rollAngle;

  private float frontDownforceA;

  private float rearDownforceA;

  private float leftDownforceA;

  private float rightDownforceA;

  private int ersMode;

  private int ersCharge;

  private int drsState;

  private int penaltyCount;

  /**
   * A bit mask read as an unsigned 32-bit value and narrowed to int. getActiveLights and
   * getCarStatuses test each enum value's bits against it.
   */
  private int lightFlags;

  private float frontLoad;

  private float rearLoad;

  private float leftLoad;

  private float rightLoad;

  private float frontSpring;

  private float playerSpeed;

  private float maxRpm;

  private float idleRpm;

  private float trackEvolution;

  private float speedLimit;

  private float brakeBiasA;

  private float fuelLoad;

  private float tyreWearRate;

  private float fuelCapacity;

  private int trackSurface;

  private int gearCount;

  private float trackLength;

  private boolean pitEnabled;

  private int rideHeightCode;

  private float steerLock;

  private boolean tcEnabled;

  private float weightAdjust;

  /**
   * Each three-float array is read and written in index order 0, 1, 2. getAngle and the
   * orientation getters pick a slot of axisAccelA by axis.
   */
  private final float[] axisAccelA = new float[3];

  private final float[] axisAccelB = new float[3];

  private final float[] axisAccelC = new float[3];

  private final float[] axisAccelD = new float[3];

  /**
   * The getAccel and getGForce getters divide these three values by standard gravity.
   */
  private final float[] accelerometer = new float[3];

  private final float[] axisAccelF = new float[3];

  private final float[] axisAccelG = new float[3];

  /**
   * The getters index the four-slot wheel arrays by Wheel.getFeedIndex, so that index must lie in
   * 0..3 or the array access throws.
   */
  private final int[] wheelTyreIds = new int[4];

  private final int[] wheelCompounds = new int[4];

  private final float[] wheelCamber = new float[4];

  private final float[] wheelCamberDeg = new float[4];

  private final float[] wheelToeA = new float[4];

  private final float[] wheelSpring = new float[4];

  private final float[] wheelDamper = new float[4];

  private final float[] wheelRadiusA = new float[4];

  private final float[] wheelBrakeA = new float[4];

  private final float[] wheelSlipA = new float[4];

  private final float[] wheelPressure = new float[4];

  private final float[] wheelInclination = new float[4];

  private final float[] wheelRadius = new float[4];

  private final float[] wheelDirt = new float[4];

  private final float[] wheelHeat = new float[4];

  private final float[] wheelOffset = new float[4];

  private final float[] wheelHumidity = new float[4];

  private final float[] wheelSpeed = new float[4];

  private int driverAids;

  private float downforce;

  private float airDensity;

  private float rideHeight;

  private float tyreRate;

  private float engineHeat;

  private float barStiffness;

  private float steerX;

  private float steerY;

  private float steerZ;

  private int pitLaneLength;

  private final float[] wheelTempA = new float[4];

  private final float[] wheelBrakeTemp = new float[4];

  private final float[] wheelTread = new float[4];

  private final float[] wheelWear = new float[4];

  private float fuelRate;

  private float slipFactor;

  /**
   * Two floats kept in one array. getFrontSplitFirstPct and getFrontSplitSecondPct scale each of
   * them by 100.
   */
  private final float[] frontSplit = new float[2];

  private float rubberPct;

  /**
   * Each per-participant array has 64 slots indexed by entry number. All 64 are filled and written
   * whatever participant count the record reports.
   */
  private final float[] entryFuel = new float[64];

  private final float[] entryS2 = new float[64];

  private final float[] entryS3 = new float[64];

  private final float[] entryBrake = new float[64];

  private final float[] entryTyreLife = new float[64];

  private final float[] entryTyreWear = new float[64];

  private final float[] entryOffset = new float[64];

  private final float[] entryFuelLoad = new float[64];

  /**
   * A value of 0 makes both isEntryRetired and isValidLap return true. Any other value gives
   * false, including the negatives that come from bytes above 127.
   */
  private final int[] entryPitStatus = new int[64];

  private final int[] entryRaceState = new int[64];

  private final int[] entryPitMode = new int[64];

  /**
   * Stored participant by participant: all three values of participant 0, then participant 1, and
   * so on, for 192 floats in all.
   */
  private final float[][] entryTyreTemps = new float[64][3];

  private final float[] entryBestLap = new float[64];

  /**
   * getEntryCategory and getCarFlag resolve a car model by looking up this text by name.
   */
  private final String[] entryCarNames = new String[64];

  private final String[] entryClassNames = new String[64];

  /**
   * A count separate from numDrivers, read after the name tables. It is returned as is and never
   * limits the 64-slot arrays.
   */
  private int entryCount;

  private String circuitName;

  private String eventName;

  private float tyreSetWear;

  private float fuelCons;

  /**
   * These names use 40-byte slots in the record rather than 64. getWheelTyreCompound resolves the
   * compound from this text.
   */
  private final String[] wheelTyreNames = new String[4];

  private final int[] entryClassIds = new int[64];

  private final int[] entryFlagColours = new int[64];

  private final int[] entryFlagReasons = new int[64];

  /**
   * Shares its source bytes with entryLapTimes in both constructors. Only this array is written
   * back by toBytes and toStrings, so entryLapTimes is rebuilt from it whenever the output is read
   * again.
   */
  private final int[] entryCategories = new int[64];

  /**
   * The last field of the 20577-byte record. Every field after it is decoded only from the
   * 20693-byte form and otherwise keeps its zero or false default.
   */
  private float pitSpeedLimit;

  /**
   * A long keeps the unsigned reading whole, so values from 2147483648 to 4294967295 stay positive
   * here.
   */
  private final long[] entryLapTimes = new long[64];

  private float tyreSetAge;

  private int tyreSetCount;

  private final float[] wheelLoad = new float[4];

  private final float[] wheelAero = new float[4];

  private final float[] wheelSlipRatio = new float[4];

  private int raceFlag;

  private final float[] wheelCamberOffset = new float[4];

  private int weatherSlot;

  private int trackTempSlot;

  private int airTempSlot;

  private int humiditySlot;

  /**
   * These fields are package-private, unlike those above, so classes in the same package can read
   * them without a getter. Only the 20693-byte record or the string form fills them.
   */
  int totalLaps;

  boolean pitStopOpen;

  float fuelMixA;

  float fuelMixB;

  /**
   * tcActive and absActive take one byte each in the record, at offsets 20685 and 20686, and two
   * padding bytes follow them.
   */
  boolean tcActive;

  boolean absActive;

  /**
   * Occupies the last four bytes of the longer record, offsets 20689 to 20692.
   */
  int packetCrc;

  /**
   * Instantiates a new race session data.
   */
  public RaceSessionData() {
    // Every scalar stays zero or false, and every object field, including entries and all strings,
    // stays null. On such an instance, getters that call methods on those fields, such as
    // getTrackKey, throw NullPointerException.
    this.serialNumber = instanceCounter++;
  }

  /**
   * Instantiates a new race session data.
   *
   * @param data the data
   */
  public RaceSessionData(final byte[] data) {
    // pos is the running offset into data. Every read slices the slot width at pos and then
    // advances it, so the reads must follow the record's exact order.
    int pos = 0;
    // Only the two known sizes are accepted. A 20577-byte record ends at pitSpeedLimit, and a
    // 20693-byte record adds a 116-byte tail.
    if (data.length != 20577 && data.length != 20693) {
      // In debug mode a wrong length raises an exception. Otherwise the constructor returns early:
      // every field keeps its default and the serial number is -1.
      if (RaceTelemetryHub.isDebugMode()) {
        throw new IllegalArgumentException("Wrong length of byte[], was " + data.length
            + ", expected " + 20693);
      }
      this.serialNumber = -1;
      return;
    }
    // A single signed byte, so every later field is shifted by one and the first four-byte value
    // spans data[1] to data[4].
    version = data[pos];
    pos++;

    // bytes4ToUnsignedLong yields 0 to 4294967295. The int cast keeps the low 32 bits, so
    // 4294967295 becomes -1 and anything above 2147483647 turns negative.
    trackIndex = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    sessionIndex = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    weatherCode = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    eventCode = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    airPressure = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    laps = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    numDrivers = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    // The participant block is a fixed 6400 bytes starting at offset 29, after one version byte
    // and seven four-byte integers. Pc2ParticipantList decodes it.
    entries = new Pc2ParticipantList(Arrays.copyOfRange(data, pos, pos + 6400));
    pos += 6400;

    // The rain floats occupy offsets 6429 to 6444, right after the participant block ends at 6428.
    rainNow = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    rainIn10Min = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    rainIn20Min = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    rainIn30Min = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    // Each 64-byte text slot is decoded and then stripped of every NUL, so the zero padding after
    // a short name disappears and a name filling all 64 bytes is kept whole.
    carModel = TextFormat.decodeUtf8(Arrays.copyOfRange(data, pos, pos + 64));
    carModel = carModel.replaceAll("\0", "");
    pos += 64;

    teamName = TextFormat.decodeUtf8(Arrays.copyOfRange(data, pos, pos + 64));
    teamName = teamName.replaceAll("\0", "");
    pos += 64;

    // circuitId at offset 6573 sits between the two pairs of 64-byte text slots.
    circuitId = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    driverName = TextFormat.decodeUtf8(Arrays.copyOfRange(data, pos, pos + 64));
    driverName = driverName.replaceAll("\0", "");
    pos += 64;

    trackName = TextFormat.decodeUtf8(Arrays.copyOfRange(data, pos, pos + 64));
    trackName = trackName.replaceAll("\0", "");
    pos += 64;

    // gripLevel starts at offset 6705, after the four text slots and circuitId.
    gripLevel = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    sessionTime = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    // Only data[pos] is tested, and the four-byte advance skips the other three bytes. A slot
    // reading 1,0,0,0 is therefore true and 0,0,0,1 is false.
    safetyCarFlag = (data[pos] == 1);
    pos += 4;

    maxSpeed = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    oilTemp = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    waterTemp = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    engineRpm = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    gearRatio1 = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    gearRatio2 = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    // pitLoss at 6741 lies between gearRatio2 and gearRatio3, and toBytes and both string forms
    // keep it in that same place.
    pitLoss = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    gearRatio3 = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    gearRatio4 = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    gearRatio5 = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    gearRatio6 = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    gearRatio7 = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    gearRatio8 = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    extraFloatR = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    yawAngle = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    pitchAngle = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    rollAngle = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    frontDownforceA = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    rearDownforceA = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    leftDownforceA = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    rightDownforceA = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    // Five unsigned integers at offsets 6801 to 6820, each narrowed to int. The last of them is
    // lightFlags, the mask the light getters test.
    ersMode = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    ersCharge = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    drsState = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    penaltyCount = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    lightFlags = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    frontLoad = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    rearLoad = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    leftLoad = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    rightLoad = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    frontSpring = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    playerSpeed = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    maxRpm = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    idleRpm = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    trackEvolution = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    speedLimit = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    brakeBiasA = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    fuelLoad = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    tyreWearRate = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    fuelCapacity = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    // trackSurface at 6877 and gearCount at 6881 are integers inside a run of floats, so each
    // slot's decoder must match the encoder toBytes uses for that field.
    trackSurface = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    gearCount = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    trackLength = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    // pitEnabled at 6889 uses the same first-byte test in a four-byte slot as safetyCarFlag.
    pitEnabled = (data[pos] == 1);
    pos += 4;

    // rideHeightCode sits between two first-byte-tested flags, pitEnabled at 6889 and tcEnabled at
    // 6901.
    rideHeightCode = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    steerLock = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    tcEnabled = (data[pos] == 1);
    pos += 4;

    // weightAdjust at 6905 is the last scalar before the vector arrays begin at 6909.
    weightAdjust = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    // Seven three-float vectors follow back to back, 84 bytes from offset 6909, each read in index
    // order.
    for (int i = 0; i < 3; i++) {
      axisAccelA[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 3; i++) {
      axisAccelB[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 3; i++) {
      axisAccelC[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 3; i++) {
      axisAccelD[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 3; i++) {
      accelerometer[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 3; i++) {
      axisAccelF[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 3; i++) {
      axisAccelG[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    // Eighteen four-wheel arrays follow, 288 bytes from 6993, each stored as four consecutive
    // values. The first two arrays are unsigned integers narrowed to int; the rest are floats.
    for (int i = 0; i < 4; i++) {
      wheelTyreIds[i] = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 4; i++) {
      wheelCompounds[i] =
          (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 4; i++) {
      wheelCamber[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 4; i++) {
      wheelCamberDeg[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 4; i++) {
      wheelToeA[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 4; i++) {
      wheelSpring[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 4; i++) {
      wheelDamper[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 4; i++) {
      wheelRadiusA[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 4; i++) {
      wheelBrakeA[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 4; i++) {
      wheelSlipA[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 4; i++) {
      wheelPressure[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 4; i++) {
      wheelInclination[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 4; i++) {
      wheelRadius[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 4; i++) {
      wheelDirt[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 4; i++) {
      wheelHeat[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 4; i++) {
      wheelOffset[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 4; i++) {
      wheelHumidity[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 4; i++) {
      wheelSpeed[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    // A run of eleven scalars at offsets 7281 to 7324. pitLaneLength, which ends the run, is its
    // only integer besides driverAids.
    driverAids = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    downforce = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    airDensity = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    rideHeight = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    tyreRate = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    engineHeat = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    barStiffness = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    steerX = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    steerY = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    steerZ = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    pitLaneLength = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    // Four more four-wheel float arrays follow from 7325, then fuelRate, slipFactor, frontSplit's
    // two floats and rubberPct, bringing the offset to 7409.
    for (int i = 0; i < 4; i++) {
      wheelTempA[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 4; i++) {
      wheelBrakeTemp[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 4; i++) {
      wheelTread[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 4; i++) {
      wheelWear[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    // fuelRate sits at 7389 and slipFactor at 7393; frontSplit's two floats follow at 7397 and
    // 7401.
    fuelRate = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    slipFactor = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    frontSplit[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    frontSplit[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    rubberPct = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    // The participant tables start at offset 7409: eight float arrays of 64 values, 256 bytes
    // each, so slot i of every table refers to the same participant.
    for (int i = 0; i < 64; i++) {
      entryFuel[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 64; i++) {
      entryS2[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 64; i++) {
      entryS3[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 64; i++) {
      entryBrake[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }

    for (int i = 0; i < 64; i++) {
      entryTyreLife[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 64; i++) {
      entryTyreWear[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 64; i++) {
      entryOffset[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 64; i++) {
      entryFuelLoad[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    // Pit status takes one byte per participant, so this loop advances pos by 1 and the table
    // spans 64 bytes, 9457 to 9520, not 256.
    for (int i = 0; i < 64; i++) {
      entryPitStatus[i] = data[pos];
      pos++;
    }
    for (int i = 0; i < 64; i++) {
      entryRaceState[i] =
          (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 64; i++) {
      entryPitMode[i] = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    // The nesting matches entryTyreTemps' layout, with the inner index moving fastest. Participant
    // i's value j therefore sits 12*i + 4*j bytes after the table start at 10033.
    for (int i = 0; i < 64; i++) {
      for (int j = 0; j < 3; j++) {
        entryTyreTemps[i][j] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
        pos += 4;
      }
    }
    for (int i = 0; i < 64; i++) {
      entryBestLap[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    // Two name tables follow, 64 names of 64 bytes each, 4096 bytes per table, stripped of NULs
    // like the player text fields.
    for (int i = 0; i < 64; i++) {
      entryCarNames[i] = TextFormat.decodeUtf8(Arrays.copyOfRange(data, pos, pos + 64));
      entryCarNames[i] = entryCarNames[i].replaceAll("\0", "");
      pos += 64;
    }
    for (int i = 0; i < 64; i++) {
      entryClassNames[i] = TextFormat.decodeUtf8(Arrays.copyOfRange(data, pos, pos + 64));
      entryClassNames[i] = entryClassNames[i].replaceAll("\0", "");
      pos += 64;
    }
    // entryCount sits at offset 19249, right after the second name table ends.
    entryCount = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    circuitName = TextFormat.decodeUtf8(Arrays.copyOfRange(data, pos, pos + 64));
    circuitName = circuitName.replaceAll("\0", "");
    pos += 64;

    // Decoded with the platform String constructor and an explicit UTF-8 charset rather than
    // TextFormat. Malformed bytes become replacement characters instead of causing a failure.
    eventName = new String(Arrays.copyOfRange(data, pos, pos + 64), StandardCharsets.UTF_8);
    if (eventName == null) {
      eventName = "FAILED";
    }
    eventName = eventName.replaceAll("\0", "");
    pos += 64;

    // tyreSetWear at 19381 and fuelCons at 19385 come before the tyre name slots.
    tyreSetWear = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    fuelCons = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    // Tyre names use 40-byte slots, 160 bytes for the four wheels from 19389, so pos advances by
    // 40 here, not 64.
    for (int i = 0; i < 4; i++) {
      wheelTyreNames[i] = TextFormat.decodeUtf8(Arrays.copyOfRange(data, pos, pos + 40));
      wheelTyreNames[i] = wheelTyreNames[i].replaceAll("\0", "");
      pos += 40;
    }

    // Three integer tables of 64 values start at 19549, 256 bytes each, before the table that
    // categories and lap times share at 20317.
    for (int i = 0; i < 64; i++) {
      entryClassIds[i] =
          (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 64; i++) {
      entryFlagColours[i] =
          (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 64; i++) {
      entryFlagReasons[i] =
          (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    // Each pass decodes the same four bytes twice but advances only once. entryCategories gets the
    // value narrowed to int and entryLapTimes the full unsigned value, so 3000000000 becomes
    // -1294967296 in the first and stays 3000000000 in the second.
    for (int i = 0; i < 64; i++) {
      entryCategories[i] =
          (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
      entryLapTimes[i] =
          ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    pitSpeedLimit = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    // The shorter packet ends here
    if (data.length == 20577) {
      // pos is exactly 20577 here, so the whole short record has been read. The log line goes to
      // standard output with the local time, and the tail fields keep their defaults.
      System.out
          .println(LocalTime.now() + " " + getClass().getSimpleName() + ": packet len " + data.length);
      // A short record still counts as decoded and takes the next serial number.
      this.serialNumber = instanceCounter++;
      return;
    }

    // The longer tail starts at offset 20577 and adds 116 bytes.
    tyreSetAge = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    tyreSetCount = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
    pos += 4;

    for (int i = 0; i < 4; i++) {
      wheelLoad[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 4; i++) {
      wheelAero[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    for (int i = 0; i < 4; i++) {
      wheelSlipRatio[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    // raceFlag at 20633 sits between wheelSlipRatio and the four camber offsets.
    raceFlag = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
    pos = pos + 4;

    for (int i = 0; i < 4; i++) {
      wheelCamberOffset[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
      pos += 4;
    }
    // Four condition slots and then totalLaps run from 20653 to 20672, each an unsigned integer
    // narrowed to int.
    weatherSlot = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
    pos = pos + 4;

    trackTempSlot = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
    pos = pos + 4;

    airTempSlot = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
    pos = pos + 4;

    humiditySlot = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
    pos = pos + 4;

    totalLaps = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
    pos = pos + 4;

    // pitStopOpen at 20673 uses the same first-byte test in a four-byte slot as the earlier flags.
    pitStopOpen = (data[pos] == 1);
    pos = pos + 4;

    // fuelMixA at 20677 and fuelMixB at 20681 are the last four-byte values before the single-byte
    // flags.
    fuelMixA = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos = pos + 4;

    fuelMixB = ByteCodec.bytesToFloat(Arrays.copyOfRange(data, pos, pos + 4));
    pos = pos + 4;

    // From here the fields are single bytes. tcActive is at 20685 and absActive at 20686, and the
    // two extra increments after them skip two padding bytes.
    tcActive = (data[pos] == 1);
    pos++;

    absActive = (data[pos] == 1);
    pos++;
    pos++;
    pos++;

    // packetCrc is read at 20689, the last four bytes. pos is not advanced afterwards because
    // nothing follows.
    packetCrc = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(data, pos, pos + 4));
    this.serialNumber = instanceCounter++;
  }

  /**
   * Instantiates a new race session data.
   *
   * @param strings the strings
   */
  public RaceSessionData(final String[] strings) {
    // Each scalar does pos++ and then reads at pos - 1, while the array loops read at pos++. Both
    // styles leave pos on the next unread string, so they can be mixed freely.
    int pos = 0;
    pos++;
    // Parsing throws NumberFormatException for non-numeric text, and
    // ArrayIndexOutOfBoundsException if the array holds fewer than the 2217 strings that toStrings
    // produces.
    version = Integer.parseInt(strings[pos - 1]);
    pos++;
    trackIndex = Integer.parseInt(strings[pos - 1]);
    pos++;
    sessionIndex = Integer.parseInt(strings[pos - 1]);
    pos++;
    weatherCode = Integer.parseInt(strings[pos - 1]);
    pos++;
    eventCode = Integer.parseInt(strings[pos - 1]);
    pos++;
    airPressure = Integer.parseInt(strings[pos - 1]);
    pos++;
    laps = Integer.parseInt(strings[pos - 1]);
    pos++;
    numDrivers = Integer.parseInt(strings[pos - 1]);

    // After the eight header strings pos is 8, so the participant list receives strings 8 to 647,
    // which are 640 strings, mirroring the copy in toStrings.
    entries = new Pc2ParticipantList(Arrays.copyOfRange(strings, pos, pos + 640));
    pos += 640;

    // rainNow is string 648. From here each scalar takes exactly one string, in the same order as
    // the byte form.
    pos++;
    rainNow = Float.parseFloat(strings[pos - 1]);
    pos++;
    rainIn10Min = Float.parseFloat(strings[pos - 1]);
    pos++;
    rainIn20Min = Float.parseFloat(strings[pos - 1]);
    pos++;
    rainIn30Min = Float.parseFloat(strings[pos - 1]);
    pos++;
    // Text fields are stored as given, without the NUL stripping that the byte constructor
    // applies.
    carModel = strings[pos - 1];
    pos++;
    teamName = strings[pos - 1];
    pos++;
    circuitId = Integer.parseInt(strings[pos - 1]);
    pos++;
    driverName = strings[pos - 1];
    pos++;
    trackName = strings[pos - 1];

    // gripLevel is string 657. weightAdjust, the last scalar before the arrays, is string 707.
    pos++;
    gripLevel = Float.parseFloat(strings[pos - 1]);
    pos++;
    sessionTime = Integer.parseInt(strings[pos - 1]);
    pos++;
    // Boolean.parseBoolean accepts true in any letter case and turns every other string, including
    // null, into false, so it never throws.
    safetyCarFlag = Boolean.parseBoolean(strings[pos - 1]);
    pos++;

    maxSpeed = Float.parseFloat(strings[pos - 1]);
    pos++;
    oilTemp = Float.parseFloat(strings[pos - 1]);
    pos++;
    waterTemp = Float.parseFloat(strings[pos - 1]);
    pos++;
    engineRpm = Float.parseFloat(strings[pos - 1]);
    pos++;
    gearRatio1 = Float.parseFloat(strings[pos - 1]);
    pos++;
    gearRatio2 = Float.parseFloat(strings[pos - 1]);
    pos++;
    pitLoss = Float.parseFloat(strings[pos - 1]);
    pos++;
    gearRatio3 = Float.parseFloat(strings[pos - 1]);
    pos++;
    gearRatio4 = Float.parseFloat(strings[pos - 1]);
    pos++;
    gearRatio5 = Float.parseFloat(strings[pos - 1]);
    pos++;
    gearRatio6 = Float.parseFloat(strings[pos - 1]);
    pos++;
    gearRatio7 = Float.parseFloat(strings[pos - 1]);
    pos++;
    gearRatio8 = Float.parseFloat(strings[pos - 1]);
    pos++;

    extraFloatR = Float.parseFloat(strings[pos - 1]);
    pos++;
    yawAngle = Float.parseFloat(strings[pos - 1]);
    pos++;
    pitchAngle = Float.parseFloat(strings[pos - 1]);
    pos++;
    rollAngle = Float.parseFloat(strings[pos - 1]);
    pos++;
    frontDownforceA = Float.parseFloat(strings[pos - 1]);
    pos++;
    rearDownforceA = Float.parseFloat(strings[pos - 1]);
    pos++;
    leftDownforceA = Float.parseFloat(strings[pos - 1]);
    pos++;
    rightDownforceA = Float.parseFloat(strings[pos - 1]);
    pos++;
    ersMode = Integer.parseInt(strings[pos - 1]);
    pos++;
    ersCharge = Integer.parseInt(strings[pos - 1]);
    pos++;
    drsState = Integer.parseInt(strings[pos - 1]);
    pos++;
    penaltyCount = Integer.parseInt(strings[pos - 1]);
    pos++;
    lightFlags = Integer.parseInt(strings[pos - 1]);

    pos++;
    frontLoad = Float.parseFloat(strings[pos - 1]);
    pos++;
    rearLoad = Float.parseFloat(strings[pos - 1]);
    pos++;
    leftLoad = Float.parseFloat(strings[pos - 1]);
    pos++;
    rightLoad = Float.parseFloat(strings[pos - 1]);
    pos++;
    frontSpring = Float.parseFloat(strings[pos - 1]);
    pos++;
    playerSpeed = Float.parseFloat(strings[pos - 1]);
    pos++;
    maxRpm = Float.parseFloat(strings[pos - 1]);
    pos++;
    idleRpm = Float.parseFloat(strings[pos - 1]);
    pos++;
    trackEvolution = Float.parseFloat(strings[pos - 1]);
    pos++;
    speedLimit = Float.parseFloat(strings[pos - 1]);
    pos++;
    brakeBiasA = Float.parseFloat(strings[pos - 1]);
    pos++;
    fuelLoad = Float.parseFloat(strings[pos - 1]);
    pos++;
    tyreWearRate = Float.parseFloat(strings[pos - 1]);
    pos++;
    fuelCapacity = Float.parseFloat(strings[pos - 1]);
    pos++;
    trackSurface = Integer.parseInt(strings[pos - 1]);
    pos++;
    gearCount = Integer.parseInt(strings[pos - 1]);
    pos++;
    trackLength = Float.parseFloat(strings[pos - 1]);
    pos++;
    pitEnabled = Boolean.parseBoolean(strings[pos - 1]);
    pos++;
    rideHeightCode = Integer.parseInt(strings[pos - 1]);
    pos++;
    steerLock = Float.parseFloat(strings[pos - 1]);
    pos++;
    tcEnabled = Boolean.parseBoolean(strings[pos - 1]);
    pos++;
    weightAdjust = Float.parseFloat(strings[pos - 1]);

    // Vector and wheel arrays read one string per element in index order, matching the loops in
    // toStrings.
    for (int i = 0; i < 3; i++) {
      axisAccelA[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 3; i++) {
      axisAccelB[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 3; i++) {
      axisAccelC[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 3; i++) {
      axisAccelD[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 3; i++) {
      accelerometer[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 3; i++) {
      axisAccelF[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 3; i++) {
      axisAccelG[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 4; i++) {
      wheelTyreIds[i] = Integer.parseInt(strings[pos++]);
    }
    for (int i = 0; i < 4; i++) {
      wheelCompounds[i] = Integer.parseInt(strings[pos++]);
    }
    for (int i = 0; i < 4; i++) {
      wheelCamber[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 4; i++) {
      wheelCamberDeg[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 4; i++) {
      wheelToeA[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 4; i++) {
      wheelSpring[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 4; i++) {
      wheelDamper[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 4; i++) {
      wheelRadiusA[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 4; i++) {
      wheelBrakeA[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 4; i++) {
      wheelSlipA[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 4; i++) {
      wheelPressure[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 4; i++) {
      wheelInclination[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 4; i++) {
      wheelRadius[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 4; i++) {
      wheelDirt[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 4; i++) {
      wheelHeat[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 4; i++) {
      wheelOffset[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 4; i++) {
      wheelHumidity[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 4; i++) {
      wheelSpeed[i] = Float.parseFloat(strings[pos++]);
    }
    // driverAids is string 801, after 21 vector strings from 708 and 72 wheel strings from 729.
    pos++;
    driverAids = Integer.parseInt(strings[pos - 1]);
    pos++;
    downforce = Float.parseFloat(strings[pos - 1]);
    pos++;
    airDensity = Float.parseFloat(strings[pos - 1]);
    pos++;
    rideHeight = Float.parseFloat(strings[pos - 1]);
    pos++;
    tyreRate = Float.parseFloat(strings[pos - 1]);
    pos++;
    engineHeat = Float.parseFloat(strings[pos - 1]);
    pos++;
    barStiffness = Float.parseFloat(strings[pos - 1]);
    pos++;

    steerX = Float.parseFloat(strings[pos - 1]);
    pos++;
    steerY = Float.parseFloat(strings[pos - 1]);
    pos++;
    steerZ = Float.parseFloat(strings[pos - 1]);
    pos++;
    pitLaneLength = Integer.parseInt(strings[pos - 1]);
    for (int i = 0; i < 4; i++) {
      wheelTempA[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 4; i++) {
      wheelBrakeTemp[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 4; i++) {
      wheelTread[i] = Float.parseFloat(strings[pos++]);
    }

    for (int i = 0; i < 4; i++) {
      wheelWear[i] = Float.parseFloat(strings[pos++]);
    }
    // fuelRate is string 828; frontSplit takes 830 and 831, and rubberPct takes 832.
    pos++;
    fuelRate = Float.parseFloat(strings[pos - 1]);
    pos++;
    slipFactor = Float.parseFloat(strings[pos - 1]);

    for (int i = 0; i < 2; i++) {
      frontSplit[i] = Float.parseFloat(strings[pos++]);
    }
    pos++;
    rubberPct = Float.parseFloat(strings[pos - 1]);
    // The participant tables start at string 833, 64 strings each, in the same order as in the
    // byte form.
    for (int i = 0; i < 64; i++) {
      entryFuel[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 64; i++) {
      entryS2[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 64; i++) {
      entryS3[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 64; i++) {
      entryBrake[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 64; i++) {
      entryTyreLife[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 64; i++) {
      entryTyreWear[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 64; i++) {
      entryOffset[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 64; i++) {
      entryFuelLoad[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 64; i++) {
      // Pit status is a full int here, while the byte form stores one byte. A parsed 300 is kept
      // as is here, but toBytes' byte cast later writes it as 44.
      entryPitStatus[i] = Integer.parseInt(strings[pos++]);
    }
    for (int i = 0; i < 64; i++) {
      entryRaceState[i] = Integer.parseInt(strings[pos++]);
    }
    for (int i = 0; i < 64; i++) {
      entryPitMode[i] = Integer.parseInt(strings[pos++]);
    }
    // Tyre temperatures run 192 strings from 1537, participant by participant as in the byte loop.
    for (int i = 0; i < 64; i++) {
      for (int j = 0; j < 3; j++) {
        entryTyreTemps[i][j] = Float.parseFloat(strings[pos++]);
      }
    }
    for (int i = 0; i < 64; i++) {
      entryBestLap[i] = Float.parseFloat(strings[pos++]);
    }
    // Names are stored exactly as given, with no NUL stripping and no length limit, unlike the
    // byte form's 64-byte slots.
    for (int i = 0; i < 64; i++) {
      entryCarNames[i] = strings[pos++];
    }
    for (int i = 0; i < 64; i++) {
      entryClassNames[i] = strings[pos++];
    }

    // From entryCount on, every read uses pos++ directly and leaves pos on the next string.
    // entryCount itself is string 1921.
    entryCount = Integer.parseInt(strings[pos++]);
    circuitName = strings[pos++];
    eventName = strings[pos++];
    tyreSetWear = Float.parseFloat(strings[pos++]);
    fuelCons = Float.parseFloat(strings[pos++]);

    // The four tyre name strings sit at 1926 to 1929, and no 40-byte limit applies to them here.
    for (int i = 0; i < 4; i++) {
      wheelTyreNames[i] = strings[pos++];
    }
    for (int i = 0; i < 64; i++) {
      entryClassIds[i] = Integer.parseInt(strings[pos++]);
    }
    for (int i = 0; i < 64; i++) {
      entryFlagColours[i] = Integer.parseInt(strings[pos++]);
    }
    for (int i = 0; i < 64; i++) {
      entryFlagReasons[i] = Integer.parseInt(strings[pos++]);
    }
    // Both arrays parse the same string, just as the byte form shares four bytes between them.
    // Integer.parseInt rejects values above 2147483647, so larger lap times cannot come through
    // this path.
    for (int i = 0; i < 64; i++) {
      entryCategories[i] = Integer.parseInt(strings[pos]);
      entryLapTimes[i] = Integer.parseInt(strings[pos]);
      pos++;
    }
    // The string form has no short variant: the tail fields are always parsed, so the array must
    // hold all 2217 strings.
    pitSpeedLimit = Float.parseFloat(strings[pos++]);
    tyreSetAge = Float.parseFloat(strings[pos++]);
    tyreSetCount = Integer.parseInt(strings[pos++]);
    for (int i = 0; i < 4; i++) {
      wheelLoad[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 4; i++) {
      wheelAero[i] = Float.parseFloat(strings[pos++]);
    }
    for (int i = 0; i < 4; i++) {
      wheelSlipRatio[i] = Float.parseFloat(strings[pos++]);
    }
    raceFlag = Integer.parseInt(strings[pos++]);
    for (int i = 0; i < 4; i++) {
      wheelCamberOffset[i] = Float.parseFloat(strings[pos++]);
    }

    weatherSlot = Integer.parseInt(strings[pos++]);
    trackTempSlot = Integer.parseInt(strings[pos++]);
    airTempSlot = Integer.parseInt(strings[pos++]);
    humiditySlot = Integer.parseInt(strings[pos++]);
    totalLaps = Integer.parseInt(strings[pos++]);
    // pitStopOpen, tcActive and absActive use parseBoolean like the earlier flags, so only text
    // equal to true, ignoring case, sets them.
    pitStopOpen = Boolean.parseBoolean(strings[pos++]);
    fuelMixA = Float.parseFloat(strings[pos++]);
    fuelMixB = Float.parseFloat(strings[pos++]);
    tcActive = Boolean.parseBoolean(strings[pos++]);
    absActive = Boolean.parseBoolean(strings[pos++]);
    packetCrc = Integer.parseInt(strings[pos++]);
    this.serialNumber = instanceCounter++;
  }

  /**
   * To bytes.
   *
   * @return the byte
   */
  public final byte[] toBytes() {
    // Always builds the longer 20693-byte form, so a record decoded from 20577 bytes comes back
    // with zeros and false in its tail. Bytes that are never written stay zero from the
    // allocation.
    byte[] bytes = new byte[20693];
    int pos = 0;
    // The cast keeps only the low eight bits of version, matching the single signed byte the
    // constructor reads.
    bytes[pos] = (byte) version;
    pos++;
    byte[] arr;
    // Each value is converted by ByteCodec and copied in at pos, which then advances by the
    // converted length. The reader expects four bytes from intToBytes and floatToBytes.
    arr = ByteCodec.intToBytes(trackIndex);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.intToBytes(sessionIndex);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.intToBytes(weatherCode);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.intToBytes(eventCode);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.intToBytes(airPressure);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.intToBytes(laps);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.intToBytes(numDrivers);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    // pos advances by whatever entries.toBytes returns, and the reader expects exactly 6400 bytes.
    // entries is null on a default-constructed or rejected instance, and this call then throws
    // NullPointerException.
    arr = entries.toBytes();
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    // The rain values start at offset 6429 when the participant block is 6400 bytes long.
    arr = ByteCodec.floatToBytes(rainNow);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(rainIn10Min);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(rainIn20Min);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(rainIn30Min);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    // Text is copied at its UTF-8 length, but pos always moves 64 bytes, so shorter text is
    // followed by zero padding that the reader strips. An encoding longer than 64 bytes would run
    // into the field after it.
    arr = carModel.getBytes(StandardCharsets.UTF_8);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += 64;

    arr = teamName.getBytes(StandardCharsets.UTF_8);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += 64;

    // circuitId at 6573 is written between the two text pairs, matching the reader.
    arr = ByteCodec.intToBytes(circuitId);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = driverName.getBytes(StandardCharsets.UTF_8);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += 64;

    arr = trackName.getBytes(StandardCharsets.UTF_8);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += 64;

    arr = ByteCodec.floatToBytes(gripLevel);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.intToBytes(sessionTime);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    // Booleans are written as a full four-byte integer, 1 or 0, while the reader tests only the
    // first byte of the slot.
    arr = ByteCodec.intToBytes((safetyCarFlag) ? 1 : 0);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(maxSpeed);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(oilTemp);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(waterTemp);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(engineRpm);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(gearRatio1);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(gearRatio2);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(pitLoss);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(gearRatio3);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(gearRatio4);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(gearRatio5);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(gearRatio6);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(gearRatio7);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(gearRatio8);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(extraFloatR);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(yawAngle);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(pitchAngle);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(rollAngle);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(frontDownforceA);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(rearDownforceA);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(leftDownforceA);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(rightDownforceA);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.intToBytes(ersMode);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.intToBytes(ersCharge);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.intToBytes(drsState);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.intToBytes(penaltyCount);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.intToBytes(lightFlags);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(frontLoad);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(rearLoad);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(leftLoad);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(rightLoad);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(frontSpring);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(playerSpeed);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(maxRpm);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(idleRpm);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(trackEvolution);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(speedLimit);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(brakeBiasA);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(fuelLoad);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(tyreWearRate);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(fuelCapacity);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.intToBytes(trackSurface);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.intToBytes(gearCount);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(trackLength);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    // pitEnabled and tcEnabled follow the same four-byte boolean rule as safetyCarFlag.
    arr = ByteCodec.intToBytes((pitEnabled) ? 1 : 0);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.intToBytes(rideHeightCode);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(steerLock);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.intToBytes((tcEnabled) ? 1 : 0);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(weightAdjust);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    // The vector arrays write their three floats in index order, 84 bytes in all from 6909.
    for (int i = 0; i < 3; i++) {
      arr = ByteCodec.floatToBytes(axisAccelA[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }
    for (int i = 0; i < 3; i++) {
      arr = ByteCodec.floatToBytes(axisAccelB[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }
    for (int i = 0; i < 3; i++) {
      arr = ByteCodec.floatToBytes(axisAccelC[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }
    for (int i = 0; i < 3; i++) {
      arr = ByteCodec.floatToBytes(axisAccelD[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }
    for (int i = 0; i < 3; i++) {
      arr = ByteCodec.floatToBytes(accelerometer[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }
    for (int i = 0; i < 3; i++) {
      arr = ByteCodec.floatToBytes(axisAccelF[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }
    for (int i = 0; i < 3; i++) {
      arr = ByteCodec.floatToBytes(axisAccelG[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }
    // The wheel arrays write four values each in feed-index order, 288 bytes from 6993: the first
    // two arrays as integers, the rest as floats.
    for (int i = 0; i < 4; i++) {
      arr = ByteCodec.intToBytes(wheelTyreIds[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 4; i++) {
      arr = ByteCodec.intToBytes(wheelCompounds[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }
    for (int i = 0; i < 4; i++) {
      arr = ByteCodec.floatToBytes(wheelCamber[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 4; i++) {
      arr = ByteCodec.floatToBytes(wheelCamberDeg[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 4; i++) {
      arr = ByteCodec.floatToBytes(wheelToeA[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 4; i++) {
      arr = ByteCodec.floatToBytes(wheelSpring[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 4; i++) {
      arr = ByteCodec.floatToBytes(wheelDamper[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 4; i++) {
      arr = ByteCodec.floatToBytes(wheelRadiusA[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 4; i++) {
      arr = ByteCodec.floatToBytes(wheelBrakeA[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 4; i++) {
      arr = ByteCodec.floatToBytes(wheelSlipA[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 4; i++) {
      arr = ByteCodec.floatToBytes(wheelPressure[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 4; i++) {
      arr = ByteCodec.floatToBytes(wheelInclination[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 4; i++) {
      arr = ByteCodec.floatToBytes(wheelRadius[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 4; i++) {
      arr = ByteCodec.floatToBytes(wheelDirt[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 4; i++) {
      arr = ByteCodec.floatToBytes(wheelHeat[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 4; i++) {
      arr = ByteCodec.floatToBytes(wheelOffset[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 4; i++) {
      arr = ByteCodec.floatToBytes(wheelHumidity[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 4; i++) {
      arr = ByteCodec.floatToBytes(wheelSpeed[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    // driverAids starts at 7281, as in the reader.
    arr = ByteCodec.intToBytes(driverAids);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(downforce);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(airDensity);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(rideHeight);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(tyreRate);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(engineHeat);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(barStiffness);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(steerX);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(steerY);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(steerZ);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.intToBytes(pitLaneLength);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    // Four more wheel arrays from 7325, 64 bytes in all, come before fuelRate at 7389.
    for (int i = 0; i < 4; i++) {
      arr = ByteCodec.floatToBytes(wheelTempA[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 4; i++) {
      arr = ByteCodec.floatToBytes(wheelBrakeTemp[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 4; i++) {
      arr = ByteCodec.floatToBytes(wheelTread[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 4; i++) {
      arr = ByteCodec.floatToBytes(wheelWear[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    arr = ByteCodec.floatToBytes(fuelRate);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(slipFactor);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    // frontSplit's two floats go to 7397 and 7401.
    for (int i = 0; i < 2; i++) {
      arr = ByteCodec.floatToBytes(frontSplit[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    arr = ByteCodec.floatToBytes(rubberPct);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    // The participant float tables run from 7409, 256 bytes each. All 64 slots are written,
    // whatever numDrivers or entryCount say.
    for (int i = 0; i < 64; i++) {
      arr = ByteCodec.floatToBytes(entryFuel[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 64; i++) {
      arr = ByteCodec.floatToBytes(entryS2[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 64; i++) {
      arr = ByteCodec.floatToBytes(entryS3[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 64; i++) {
      arr = ByteCodec.floatToBytes(entryBrake[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 64; i++) {
      arr = ByteCodec.floatToBytes(entryTyreLife[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 64; i++) {
      arr = ByteCodec.floatToBytes(entryTyreWear[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 64; i++) {
      arr = ByteCodec.floatToBytes(entryOffset[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 64; i++) {
      arr = ByteCodec.floatToBytes(entryFuelLoad[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    // One byte per participant: the cast keeps the low eight bits, matching the reader's
    // single-byte step.
    for (int i = 0; i < 64; i++) {
      bytes[pos] = (byte) entryPitStatus[i];
      pos++;
    }

    for (int i = 0; i < 64; i++) {
      arr = ByteCodec.intToBytes(entryRaceState[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 64; i++) {
      arr = ByteCodec.intToBytes(entryPitMode[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    // Tyre temperatures are written participant by participant, inner index fastest, as the reader
    // expects.
    for (int i = 0; i < 64; i++) {
      for (int j = 0; j < 3; j++) {
        arr = ByteCodec.floatToBytes(entryTyreTemps[i][j]);
        System.arraycopy(arr, 0, bytes, pos, arr.length);
        pos += arr.length;
      }
    }

    for (int i = 0; i < 64; i++) {
      arr = ByteCodec.floatToBytes(entryBestLap[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    // The names follow the same 64-byte slot rule as the player text fields.
    for (int i = 0; i < 64; i++) {
      arr = entryCarNames[i].getBytes(StandardCharsets.UTF_8);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += 64;
    }

    for (int i = 0; i < 64; i++) {
      arr = entryClassNames[i].getBytes(StandardCharsets.UTF_8);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += 64;
    }

    // entryCount goes to 19249, after the two 4096-byte name tables.
    arr = ByteCodec.intToBytes(entryCount);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    // circuitName at 19253 and eventName at 19317 each get a 64-byte slot, like the other text
    // fields.
    arr = circuitName.getBytes(StandardCharsets.UTF_8);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += 64;

    arr = eventName.getBytes(StandardCharsets.UTF_8);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += 64;

    arr = ByteCodec.floatToBytes(tyreSetWear);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(fuelCons);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    // Each tyre name advances pos by 40 bytes, the slot width the reader uses.
    for (int i = 0; i < 4; i++) {
      arr = wheelTyreNames[i].getBytes(StandardCharsets.UTF_8);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += 40;
    }

    // Three integer tables start at 19549, followed by entryCategories at 20317.
    for (int i = 0; i < 64; i++) {
      arr = ByteCodec.intToBytes(entryClassIds[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 64; i++) {
      arr = ByteCodec.intToBytes(entryFlagColours[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }
    for (int i = 0; i < 64; i++) {
      arr = ByteCodec.intToBytes(entryFlagReasons[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    // Only entryCategories is written to the shared slot; the reader derives entryLapTimes from
    // these same four bytes.
    for (int i = 0; i < 64; i++) {
      arr = ByteCodec.intToBytes(entryCategories[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }
    arr = ByteCodec.floatToBytes(pitSpeedLimit);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    // The tail fields are always written, even when the instance came from a 20577-byte record and
    // holds defaults here.
    arr = ByteCodec.floatToBytes(tyreSetAge);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.intToBytes(tyreSetCount);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    // The three wheel tail arrays run from 20585, 48 bytes in all.
    for (int i = 0; i < 4; i++) {
      arr = ByteCodec.floatToBytes(wheelLoad[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 4; i++) {
      arr = ByteCodec.floatToBytes(wheelAero[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    for (int i = 0; i < 4; i++) {
      arr = ByteCodec.floatToBytes(wheelSlipRatio[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    arr = ByteCodec.intToBytes(raceFlag);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    for (int i = 0; i < 4; i++) {
      arr = ByteCodec.floatToBytes(wheelCamberOffset[i]);
      System.arraycopy(arr, 0, bytes, pos, arr.length);
      pos += arr.length;
    }

    arr = ByteCodec.intToBytes(weatherSlot);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.intToBytes(trackTempSlot);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.intToBytes(airTempSlot);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.intToBytes(humiditySlot);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.intToBytes(totalLaps);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    // pitStopOpen at 20673 is written as a full four-byte 1 or 0, unlike the single bytes after
    // fuelMixB.
    arr = ByteCodec.intToBytes((pitStopOpen) ? 1 : 0);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(fuelMixA);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.floatToBytes(fuelMixB);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;

    arr = ByteCodec.intToBytes((tcActive) ? 1 : 0);
    // tcActive and absActive take one byte each, and the two bare increments skip the padding
    // bytes, which stay zero, so packetCrc lands at offset 20689.
    bytes[pos] = (byte) ((tcActive) ? 1 : 0);
    pos++;
    bytes[pos] = (byte) ((absActive) ? 1 : 0);
    pos++;
    pos++;
    pos++;

    arr = ByteCodec.intToBytes(packetCrc);
    System.arraycopy(arr, 0, bytes, pos, arr.length);
    pos += arr.length;
    // pos is 20693 here, the full array length.
    return bytes;
  }

  /**
   * To strings.
   *
   * @return the string[]
   */
  public final String[] toStrings() {
    // 2217 slots: the 8 header values, 640 participant strings, and then every field in the order
    // the string constructor reads them. Adding a field means changing this count.
    String[] strs = new String[2217];
    int pos = 0;
    pos++;
    // The first slot holds PacketType8.M_FULL_PACKET's id rather than version, so a round trip
    // through the string constructor sets version to that id.
    strs[pos - 1] = Integer.toString(PacketType8.M_FULL_PACKET.getId());
    pos++;
    strs[pos - 1] = Integer.toString(trackIndex);
    pos++;
    strs[pos - 1] = Integer.toString(sessionIndex);
    pos++;
    strs[pos - 1] = Integer.toString(weatherCode);
    pos++;
    strs[pos - 1] = Integer.toString(eventCode);
    pos++;
    strs[pos - 1] = Integer.toString(airPressure);
    pos++;
    strs[pos - 1] = Integer.toString(laps);
    pos++;
    strs[pos - 1] = Integer.toString(numDrivers);
    String[] tmp;
    // The participant strings are copied in at index 8 and pos then jumps a fixed 640, so
    // entries.toStrings must return exactly 640 strings.
    tmp = entries.toStrings();
    System.arraycopy(tmp, 0, strs, pos, tmp.length);
    pos += 640;
    // pos is 648 after the jump, and rainNow is written at 648 by the pos++ then pos - 1 pattern.
    pos++;
    strs[pos - 1] = Float.toString(rainNow);
    pos++;
    strs[pos - 1] = Float.toString(rainIn10Min);
    pos++;
    strs[pos - 1] = Float.toString(rainIn20Min);
    pos++;
    strs[pos - 1] = Float.toString(rainIn30Min);
    pos++;
    // Text goes in as is. A null field stays null in the array, and the string constructor keeps
    // it as null.
    strs[pos - 1] = carModel;
    pos++;
    strs[pos - 1] = teamName;
    pos++;
    strs[pos - 1] = Integer.toString(circuitId);
    pos++;
    strs[pos - 1] = driverName;
    pos++;
    strs[pos - 1] = trackName;
    pos++;
    strs[pos - 1] = Float.toString(gripLevel);
    pos++;
    strs[pos - 1] = Integer.toString(sessionTime);
    pos++;
    // Boolean.toString gives true or false, which parseBoolean reads back unchanged.
    strs[pos - 1] = Boolean.toString(safetyCarFlag);
    pos++;
    strs[pos - 1] = Float.toString(maxSpeed);
    pos++;
    strs[pos - 1] = Float.toString(oilTemp);
    pos++;
    strs[pos - 1] = Float.toString(waterTemp);
    pos++;
    strs[pos - 1] = Float.toString(engineRpm);
    pos++;
    strs[pos - 1] = Float.toString(gearRatio1);
    pos++;
    strs[pos - 1] = Float.toString(gearRatio2);
    pos++;
    strs[pos - 1] = Float.toString(pitLoss);
    pos++;
    strs[pos - 1] = Float.toString(gearRatio3);
    pos++;
    strs[pos - 1] = Float.toString(gearRatio4);
    pos++;
    strs[pos - 1] = Float.toString(gearRatio5);
    pos++;
    strs[pos - 1] = Float.toString(gearRatio6);
    pos++;
    strs[pos - 1] = Float.toString(gearRatio7);
    pos++;
    strs[pos - 1] = Float.toString(gearRatio8);
    pos++;
    strs[pos - 1] = Float.toString(extraFloatR);
    pos++;
    strs[pos - 1] = Float.toString(yawAngle);
    pos++;
    strs[pos - 1] = Float.toString(pitchAngle);
    pos++;
    strs[pos - 1] = Float.toString(rollAngle);
    pos++;

    strs[pos - 1] = Float.toString(frontDownforceA);
    pos++;
    strs[pos - 1] = Float.toString(rearDownforceA);
    pos++;
    strs[pos - 1] = Float.toString(leftDownforceA);
    pos++;
    strs[pos - 1] = Float.toString(rightDownforceA);
    pos++;
    strs[pos - 1] = Integer.toString(ersMode);
    pos++;
    strs[pos - 1] = Integer.toString(ersCharge);
    pos++;
    strs[pos - 1] = Integer.toString(drsState);
    pos++;
    strs[pos - 1] = Integer.toString(penaltyCount);
    pos++;
    strs[pos - 1] = Integer.toString(lightFlags);
    pos++;
    strs[pos - 1] = Float.toString(frontLoad);
    pos++;
    strs[pos - 1] = Float.toString(rearLoad);
    pos++;
    strs[pos - 1] = Float.toString(leftLoad);
    pos++;
    strs[pos - 1] = Float.toString(rightLoad);
    pos++;
    strs[pos - 1] = Float.toString(frontSpring);
    pos++;
    strs[pos - 1] = Float.toString(playerSpeed);
    pos++;
    strs[pos - 1] = Float.toString(maxRpm);
    pos++;
    strs[pos - 1] = Float.toString(idleRpm);
    pos++;
    strs[pos - 1] = Float.toString(trackEvolution);
    pos++;
    strs[pos - 1] = Float.toString(speedLimit);
    pos++;
    strs[pos - 1] = Float.toString(brakeBiasA);
    pos++;
    strs[pos - 1] = Float.toString(fuelLoad);
    pos++;
    strs[pos - 1] = Float.toString(tyreWearRate);
    pos++;
    strs[pos - 1] = Float.toString(fuelCapacity);
    pos++;
    strs[pos - 1] = Integer.toString(trackSurface);
    pos++;
    strs[pos - 1] = Integer.toString(gearCount);
    pos++;
    strs[pos - 1] = Float.toString(trackLength);
    pos++;
    strs[pos - 1] = Boolean.toString(pitEnabled);
    pos++;
    strs[pos - 1] = Integer.toString(rideHeightCode);
    pos++;
    strs[pos - 1] = Float.toString(steerLock);
    pos++;
    strs[pos - 1] = Boolean.toString(tcEnabled);
    pos++;
    strs[pos - 1] = Float.toString(weightAdjust);

    for (int i = 0; i < 3; i++) {
      strs[pos++] = Float.toString(axisAccelA[i]);
    }
    for (int i = 0; i < 3; i++) {
      strs[pos++] = Float.toString(axisAccelB[i]);
    }
    for (int i = 0; i < 3; i++) {
      strs[pos++] = Float.toString(axisAccelC[i]);
    }
    for (int i = 0; i < 3; i++) {
      strs[pos++] = Float.toString(axisAccelD[i]);
    }
    for (int i = 0; i < 3; i++) {
      strs[pos++] = Float.toString(accelerometer[i]);
    }
    for (int i = 0; i < 3; i++) {
      strs[pos++] = Float.toString(axisAccelF[i]);
    }
    for (int i = 0; i < 3; i++) {
      strs[pos++] = Float.toString(axisAccelG[i]);
    }
    // The wheel strings begin at index 729, right after the 21 vector strings from 708.
    for (int i = 0; i < 4; i++) {
      strs[pos++] = Integer.toString(wheelTyreIds[i]);
    }
    for (int i = 0; i < 4; i++) {
      strs[pos++] = Integer.toString(wheelCompounds[i]);
    }

    for (int i = 0; i < 4; i++) {
      strs[pos++] = Float.toString(wheelCamber[i]);
    }

    for (int i = 0; i < 4; i++) {
      strs[pos++] = Float.toString(wheelCamberDeg[i]);
    }

    for (int i = 0; i < 4; i++) {
      strs[pos++] = Float.toString(wheelToeA[i]);
    }

    for (int i = 0; i < 4; i++) {
      strs[pos++] = Float.toString(wheelSpring[i]);
    }

    for (int i = 0; i < 4; i++) {
      strs[pos++] = Float.toString(wheelDamper[i]);
    }

    for (int i = 0; i < 4; i++) {
      strs[pos++] = Float.toString(wheelRadiusA[i]);
    }

    for (int i = 0; i < 4; i++) {
      strs[pos++] = Float.toString(wheelBrakeA[i]);
    }
    for (int i = 0; i < 4; i++) {
      strs[pos++] = Float.toString(wheelSlipA[i]);
    }
    for (int i = 0; i < 4; i++) {
      strs[pos++] = Float.toString(wheelPressure[i]);
    }
    for (int i = 0; i < 4; i++) {
      strs[pos++] = Float.toString(wheelInclination[i]);
    }
    for (int i = 0; i < 4; i++) {
      strs[pos++] = Float.toString(wheelRadius[i]);
    }
    for (int i = 0; i < 4; i++) {
      strs[pos++] = Float.toString(wheelDirt[i]);
    }
    for (int i = 0; i < 4; i++) {
      strs[pos++] = Float.toString(wheelHeat[i]);
    }
    for (int i = 0; i < 4; i++) {
      strs[pos++] = Float.toString(wheelOffset[i]);
    }
    for (int i = 0; i < 4; i++) {
      strs[pos++] = Float.toString(wheelHumidity[i]);
    }
    for (int i = 0; i < 4; i++) {
      strs[pos++] = Float.toString(wheelSpeed[i]);
    }

    // driverAids at index 801 resumes the pos++ then pos - 1 pattern for scalars.
    pos++;
    strs[pos - 1] = Integer.toString(driverAids);
    pos++;
    strs[pos - 1] = Float.toString(downforce);
    pos++;
    strs[pos - 1] = Float.toString(airDensity);
    pos++;
    strs[pos - 1] = Float.toString(rideHeight);
    pos++;
    strs[pos - 1] = Float.toString(tyreRate);
    pos++;
    strs[pos - 1] = Float.toString(engineHeat);
    pos++;
    strs[pos - 1] = Float.toString(barStiffness);
    pos++;

    strs[pos - 1] = Float.toString(steerX);
    pos++;
    strs[pos - 1] = Float.toString(steerY);
    pos++;
    strs[pos - 1] = Float.toString(steerZ);
    pos++;
    strs[pos - 1] = Integer.toString(pitLaneLength);
    // After pitLaneLength at 811, pos already points past it, so the wheel loop starts at 812.
    for (int i = 0; i < 4; i++) {
      strs[pos++] = Float.toString(wheelTempA[i]);
    }
    for (int i = 0; i < 4; i++) {
      strs[pos++] = Float.toString(wheelBrakeTemp[i]);
    }
    for (int i = 0; i < 4; i++) {
      strs[pos++] = Float.toString(wheelTread[i]);
    }
    for (int i = 0; i < 4; i++) {
      strs[pos++] = Float.toString(wheelWear[i]);
    }
    pos++;
    strs[pos - 1] = Float.toString(fuelRate);
    pos++;
    strs[pos - 1] = Float.toString(slipFactor);
    for (int i = 0; i < 2; i++) {
      strs[pos++] = Float.toString(frontSplit[i]);
    }
    pos++;
    strs[pos - 1] = Float.toString(rubberPct);
    // The participant tables start at 833, the index from which the string constructor reads them.
    for (int i = 0; i < 64; i++) {
      strs[pos++] = Float.toString(entryFuel[i]);
    }
    for (int i = 0; i < 64; i++) {
      strs[pos++] = Float.toString(entryS2[i]);
    }
    for (int i = 0; i < 64; i++) {
      strs[pos++] = Float.toString(entryS3[i]);
    }
    for (int i = 0; i < 64; i++) {
      strs[pos++] = Float.toString(entryBrake[i]);
    }
    for (int i = 0; i < 64; i++) {
      strs[pos++] = Float.toString(entryTyreLife[i]);
    }
    for (int i = 0; i < 64; i++) {
      strs[pos++] = Float.toString(entryTyreWear[i]);
    }
    for (int i = 0; i < 64; i++) {
      strs[pos++] = Float.toString(entryOffset[i]);
    }
    for (int i = 0; i < 64; i++) {
      strs[pos++] = Float.toString(entryFuelLoad[i]);
    }
    // Pit status is written as its full int value here, while toBytes keeps only one byte.
    for (int i = 0; i < 64; i++) {
      strs[pos++] = Integer.toString(entryPitStatus[i]);
    }
    for (int i = 0; i < 64; i++) {
      strs[pos++] = Integer.toString(entryRaceState[i]);
    }
    for (int i = 0; i < 64; i++) {
      strs[pos++] = Integer.toString(entryPitMode[i]);
    }
    // Tyre temperatures fill 192 slots from 1537, participant by participant.
    for (int i = 0; i < 64; i++) {
      for (int j = 0; j < 3; j++) {
        strs[pos++] = Float.toString(entryTyreTemps[i][j]);
      }
    }
    for (int i = 0; i < 64; i++) {
      strs[pos++] = Float.toString(entryBestLap[i]);
    }
    for (int i = 0; i < 64; i++) {
      strs[pos++] = entryCarNames[i];
    }
    for (int i = 0; i < 64; i++) {
      strs[pos++] = entryClassNames[i];
    }
    // entryCount goes to 1921, then circuitName, eventName, tyreSetWear and fuelCons to 1922
    // through 1925.
    strs[pos++] = Integer.toString(entryCount);
    strs[pos++] = circuitName;
    strs[pos++] = eventName;
    strs[pos++] = Float.toString(tyreSetWear);
    strs[pos++] = Float.toString(fuelCons);
    // Tyre names fill 1926 to 1929 as given, with no 40-byte limit.
    for (int i = 0; i < 4; i++) {
      strs[pos++] = wheelTyreNames[i];
    }
    for (int i = 0; i < 64; i++) {
      strs[pos++] = Integer.toString(entryClassIds[i]);
    }
    for (int i = 0; i < 64; i++) {
      strs[pos++] = Integer.toString(entryFlagColours[i]);
    }
    for (int i = 0; i < 64; i++) {
      strs[pos++] = Integer.toString(entryFlagReasons[i]);
    }
    for (int i = 0; i < 64; i++) {
      // Only entryCategories is written for the shared pair; the string constructor fills
      // entryLapTimes from the same string.
      strs[pos++] = Integer.toString(entryCategories[i]);
    }
    strs[pos++] = Float.toString(pitSpeedLimit);
    strs[pos++] = Float.toString(tyreSetAge);
    strs[pos++] = Integer.toString(tyreSetCount);
    for (int i = 0; i < 4; i++) {
      strs[pos++] = Float.toString(wheelLoad[i]);
    }
    for (int i = 0; i < 4; i++) {
      strs[pos++] = Float.toString(wheelAero[i]);
    }
    for (int i = 0; i < 4; i++) {
      strs[pos++] = Float.toString(wheelSlipRatio[i]);
    }
    // raceFlag goes to 2201, and the remaining scalars run up to packetCrc at 2216.
    strs[pos++] = Integer.toString(raceFlag);
    for (int i = 0; i < 4; i++) {
      strs[pos++] = Float.toString(wheelCamberOffset[i]);
    }
    strs[pos++] = Integer.toString(weatherSlot);
    strs[pos++] = Integer.toString(trackTempSlot);
    strs[pos++] = Integer.toString(airTempSlot);
    strs[pos++] = Integer.toString(humiditySlot);
    strs[pos++] = Integer.toString(totalLaps);
    strs[pos++] = Boolean.toString(pitStopOpen);
    strs[pos++] = Float.toString(fuelMixA);
    strs[pos++] = Float.toString(fuelMixB);
    strs[pos++] = Boolean.toString(tcActive);
    strs[pos++] = Boolean.toString(absActive);
    // This is the 2217th and last slot, so pos equals the array length on return.
    strs[pos++] = Integer.toString(packetCrc);
    return strs;
  }

  /**
   * Get the data for an entry.
   *
   * @param entryNumber an entry number from 0-63
   * @return an EntryData
   */
  public final ParticipantEntry getEntry(final int entryNumber) {
    // Returns null for an entry number outside 0..63 or when entries was never built. The callers
    // below check for null before use.
    if (entries != null && entryNumber >= 0 && entryNumber < 64) { // Bounds checking
      return entries.getEntry(entryNumber);
    }
    return null;
  }

  /**
   * Reads entryBestLap directly rather than the participant list and passes it through
   * UnitConversions.mpsToKmh. Out-of-range numbers give 0.
   */
  public final float getTopSpeed(final int entryNo) {
    if (entryNo >= 0 && entryNo < 64) {
      return UnitConversions.mpsToKmh(entryBestLap[entryNo]);
    }
    return 0;
  }

  /**
   * Returns score index for entry starting from 0.
   *
   * @param entryNo an integer between 0 and 63 (inclusive)
   * @return entry's score as float
   */
  public final float getEntryScore(final int entryNo) {
    // A missing list or entry yields 0 rather than a NullPointerException. The score comes from
    // the entry's getGap.
    if (entryNo >= 0 && entryNo < 64 && getEntry(entryNo) != null) {
      return getEntry(entryNo).getGap();
    }
    return 0;
  }

  /**
   * Returns name of entry with number entryNo.
   *
   * @param entryNo an integer between 0 and 63
   * @return name of the entry
   */
  public final String getEntryName(final int entryNo) {
    // Outside 0..63, or with no entry, the fallback text carries the number, so 70 gives Bad
    // name(70).
    if (entryNo >= 0 && entryNo < 64 && getEntry(entryNo) != null) {
      return getEntry(entryNo).getName();
    }
    return "Bad name(" + entryNo + ")";
  }

  /**
   * Returns length of current track's pit lane.
   *
   * @return pit lane length
   */
  public final int getPitLaneLength() {
    return pitLaneLength;
  }

  /**
   * Sector 1 value of an entry.
   *
   * @param entryNo an integer between 0 and 63
   * @return sector 1 value, 0 if the entry is not available
   */
  public final float getEntrySector1(final int entryNo) {
    if (entryNo >= 0 && entryNo < 64 && getEntry(entryNo) != null) {
      // The entry's sectors are indexed from 0, so sector 1 reads getSector(0), sector 2 reads 1
      // and sector 3 reads 2.
      return getEntry(entryNo).getSector(0);
    }
    return 0;
  }

  /**
   * Sector 2 value of an entry.
   *
   * @param entryNo an integer between 0 and 63
   * @return sector 2 value, 0 if the entry is not available
   */
  public final float getEntrySector2(final int entryNo) {
    if (entryNo >= 0 && entryNo < 64 && getEntry(entryNo) != null) {
      return getEntry(entryNo).getSector(1);
    }
    return 0;
  }

  /**
   * Sector 3 value of an entry.
   *
   * @param entryNo an integer between 0 and 63
   * @return sector 3 value, 0 if the entry is not available
   */
  public final float getEntrySector3(final int entryNo) {
    if (entryNo >= 0 && entryNo < 64 && getEntry(entryNo) != null) {
      return getEntry(entryNo).getSector(2);
    }
    return 0;
  }

  /**
   * Get driver ranking in the race.
   *
   * @param entryNo entry's index number
   * @return entry's ranking in the race, 0 if the entry is not available
   */
  public final int getEntryRank(final int entryNo) {
    if (entryNo >= 0 && entryNo < 64 && getEntry(entryNo) != null) {
      // The rank is taken from the entry's getPenalties value.
      return getEntry(entryNo).getPenalties();
    }
    return 0;
  }

  /**
   * Entry's lap count.
   *
   * @param entryNo an integer between 0 and 63
   * @return lap count, 0 if the entry is not available
   */
  public final int getEntryLapCount(final int entryNo) {
    if (entryNo >= 0 && entryNo < 64 && getEntry(entryNo) != null) {
      return getEntry(entryNo).getLaps();
    }
    return 0;
  }

  /**
   * Returns track length.
   *
   * @return track length
   */
  public final float getTrackLength() {
    return trackLength;
  }

  public final float getTrackEvolution() {
    return trackEvolution;
  }

  public final int getRaceLaps() {
    return laps;
  }

  /**
   * Scales the stored fraction by 100, so 0.4 gives about 40 after float rounding. The three
   * forecast getters below do the same.
   */
  public final float getRainNow() {
    return (rainNow * 100);
  }

  public final float getRainIn10Min() {
    return (rainIn10Min * 100);
  }

  public final float getRainIn20Min() {
    return (rainIn20Min * 100);
  }

  public final float getRainIn30Min() {
    return (rainIn30Min * 100);
  }

  public final int getTrackSurface() {
    return trackSurface;
  }

  public final float getWeightAdjust() {
    return weightAdjust;
  }

  /**
   * Pit mode of an entry as enum value.
   *
   * @param entryNo an integer between 0 and 63 (inclusive)
   * @return the pit mode, PIT_MODE_UNKNOWN for an invalid entry number
   */
  public final PitMode getEntryPitModeKind(final int entryNo) {
    // Outside 0..63 this returns PIT_MODE_UNKNOWN directly. Inside that range, the stored id is
    // mapped through PitMode.fromId.
    if (entryNo >= 0 && entryNo < 64) {
      int index = entryNo;
      return PitMode.fromId(index >= 0 && index < 64 ? entryPitMode[index]
          : PitMode.PIT_MODE_UNKNOWN.getId());
    }
    return PitMode.PIT_MODE_UNKNOWN;
  }

  public final int getEntryRacePosition(final int entryNo) {
    // Falls back to -1 rather than 0 when the number is out of range or no entry exists.
    if (entryNo >= 0 && entryNo < 64 && getEntry(entryNo) != null) {
      return getEntry(entryNo).getPlace();
    }
    return -1;
  }

  public final int getEntryStatus(final int entryNo) {
    // The status is the entry's getPoints value. getEntryTotalTime, getEntryS2 and getEntryS3 use
    // it to decide how many of the three per-entry values count.
    if (entryNo >= 0 && entryNo < 64 && getEntry(entryNo) != null) {
      return getEntry(entryNo).getPoints();
    }
    return 0;
  }

  public final int getCarCount() {
    return numDrivers;
  }

  public final int getCircuitId() {
    return circuitId;
  }

  public final float getSessionTime() {
    return gripLevel;
  }

  public final float getEntryFuelLoad(final int entryNo) {
    if (entryNo >= 0 && entryNo < 64) {
      return entryFuelLoad[entryNo];
    }
    return 0;
  }

  public final float getSpeedLimit() {
    return playerSpeed;
  }

  /**
   * Widens to double before scaling, so 0.5 gives 50.0.
   */
  public final double getSpeedLimitPct() {
    return playerSpeed * 100.0;
  }

  public final float getMaxRpm() {
    return maxRpm;
  }

  public final float getMinRpm() {
    return frontSpring;
  }

  public final float getGearRatio() {
    return speedLimit;
  }

  public final int getIdleRpm() {
    return gearCount;
  }

  /**
   * Get current track segment index.
   *
   * @return the track segment
   */
  public final int getTrackSegment() {
    return eventCode;
  }

  /**
   * Get event type.
   *
   * @return an EventType enum which corresponds to the event type
   */
  public final Pc2SessionType getEventKind() {
    // Maps eventCode through Pc2SessionType.fromValue, while getTrackSegment returns the same
    // eventCode as a raw number.
    return Pc2SessionType.fromValue(eventCode);
  }

  public final int getCategoryId() {
    // The id is looked up by the player's car model name, so an empty name after NUL stripping
    // goes to CarModel3.fromName as is.
    return CarModel3.fromName(carModel).getId();
  }

  public final CarModel3 getEntryCategory(final int entryNo) {
    // Resolves the model from the entry's car name text. Outside 0..63 the fallback is
    // CarModel3.AMS2_UNKNOWN, with no lookup.
    if (entryNo >= 0 && entryNo < 64) {
      return CarModel3.fromName(entryCarNames[entryNo]);
    }
    return CarModel3.AMS2_UNKNOWN;
  }

  /**
   * Gets player car model name.
   *
   * @return player's car model
   */
  public final String getCarModel() {
    return carModel;
  }

  public final String getTeamName() {
    return teamName;
  }

  /**
   * Gets player driver name.
   *
   * @return player's driver name
   */
  public final String getDriverName() {
    return driverName;
  }

  public final String getTrackName() {
    return trackName;
  }

  public final String getCircuitName() {
    return circuitName;
  }

  public final String getEventName() {
    return eventName;
  }

  public final float getWaterTemp() {
    return waterTemp;
  }

  /**
   * Total time of an entry, summing the non-negative values up to the entry's status.
   *
   * @param entryNo an integer between 0 and 63 (inclusive)
   * @return total time
   */
  public final double getEntryTotalTime(final int entryNo) {
    if (entryNo >= 0 && entryNo < 64) {
      // Adds the three per-entry values, each clamped at 0, as far as the status allows. Status 0
      // gives the first alone, 1 adds the second, and 2 or any other status adds all three.
      // Example: status 1 with values 30.5 and -1.0 gives 30.5 + 0 = 30.5.
      switch (getEntryStatus(entryNo)) {
        case 0:
          return (entryFuel[entryNo] > 0) ? entryFuel[entryNo] : 0;
        case 1:
          return ((entryFuel[entryNo] > 0) ? entryFuel[entryNo] : 0)
              + ((entryS2[entryNo] > 0) ? entryS2[entryNo] : 0);
        case 2:
          return ((entryFuel[entryNo] > 0) ? entryFuel[entryNo] : 0)
              + ((entryS2[entryNo] > 0) ? entryS2[entryNo] : 0)
              + ((entryS3[entryNo] > 0) ? entryS3[entryNo] : 0);
        default:
          return ((entryFuel[entryNo] > 0) ? entryFuel[entryNo] : 0)
              + ((entryS2[entryNo] > 0) ? entryS2[entryNo] : 0)
              + ((entryS3[entryNo] > 0) ? entryS3[entryNo] : 0);
      }
    }
    return 0;
  }

  public final double getPitLoss() {
    return pitLoss;
  }

  public final int getEntryFlagColour(final int entryNo) {
    if (entryNo >= 0 && entryNo < 64) {
      return entryFlagColours[entryNo];
    }
    return FlagColour.FLAG_COLOUR_UNKNOWN.getValue();
  }

  public final int getEntryFlagReason(final int entryNo) {
    if (entryNo >= 0 && entryNo < 64) {
      return entryFlagReasons[entryNo];
    }
    return FlagReason.FLAG_REASON_UNKNOWN.getCode();
  }

  public final boolean isEntryRetired(final int entryNo) {
    if (entryNo >= 0 && entryNo < 64) {
      // A pit status of 0 counts as retired, and so does any entry number outside 0..63.
      if (entryPitStatus[entryNo] == 0) {
        return true;
      }
      return false;
    }
    return true;
  }

  public final float getWheelBrakeTemp(final Wheel wheel) {
    // The Wheel's feed index selects the slot, so it must be 0..3 or the array access throws.
    return wheelBrakeTemp[wheel.getFeedIndex()];
  }

  public final float getWheelTread(final Wheel wheel) {
    return wheelTread[wheel.getFeedIndex()];
  }

  public final float getWheelCamber(final Wheel wheel) {
    return wheelCamberDeg[wheel.getFeedIndex()];
  }

  public final float getFrontLoad() {
    return frontLoad;
  }

  public final float getRearLoad() {
    return rearLoad;
  }

  public final float getLeftLoad() {
    return leftLoad;
  }

  public final float getRightLoad() {
    return rightLoad;
  }

  public final float getAirDensity() {
    return airDensity;
  }

  public final float getAirDensityPct() {
    return airDensity * 100;
  }

  public final float getSlipFactor() {
    return slipFactor;
  }

  public final float getDownforce() {
    return downforce;
  }

  public final float getDownforcePct() {
    return downforce * 100;
  }

  public final float getWheelRadius(final Wheel wheel) {
    return wheelRadius[wheel.getFeedIndex()];
  }

  public final float getWheelSpring(final Wheel wheel) {
    return wheelSpring[wheel.getFeedIndex()];
  }

  public final String getWheelTyreName(final Wheel wheel) {
    return wheelTyreNames[wheel.getFeedIndex()];
  }

  /**
   * The compound is resolved from the tyre name text through TyreCompound6.fromName.
   */
  public final TyreCompound6 getWheelTyreCompound(final Wheel wheel) {
    return TyreCompound6.fromName(getWheelTyreName(wheel));
  }

  public final double getWheelSlipPct(final Wheel wheel) {
    return wheelSlipA[wheel.getFeedIndex()] * 100.0;
  }

  // Acceleration divided by standard gravity
  public final float getAccelX() {
    // A stored 19.6133 gives 2.0; Y and Z use slots 1 and 2 the same way.
    return accelerometer[0] / 9.80665F;
  }

  public final float getAccelZ() {
    return accelerometer[2] / 9.80665F;
  }

  public final float getAccelY() {
    return accelerometer[1] / 9.80665F;
  }

  public final float getYawAngle() {
    // Yaw reads the Z slot of axisAccelA, pitch the Y slot and roll the X slot, each chosen by
    // Axis.getIndex in getAngle.
    return getAngle(Axis.Z);
  }

  public final float getPitchAngle() {
    return getAngle(Axis.Y);
  }

  public final float getRollAngle() {
    return getAngle(Axis.X);
  }

  private float getAngle(final Axis axis) {
    return axisAccelA[axis.getIndex()];
  }

  public final float getWheelWear(final Wheel wheel) {
    return wheelWear[wheel.getFeedIndex()];
  }

  public final double getWheelWearPct(final Wheel wheel) {
    // Converts the stored value with UnitConversions.barToPsi and then divides by 100, while the
    // other percentage getters multiply by 100.
    return UnitConversions.barToPsi((double) wheelWear[wheel.getFeedIndex()]) / 100.0;
  }

  public final float getWheelOffset(final Wheel wheel) {
    // Converts with UnitConversions.kelvinToCelsius. getWheelSpeed, getWheelHeat, getWheelDirt and
    // getWheelHumidity apply the same conversion to their own arrays.
    return UnitConversions.kelvinToCelsius(wheelOffset[wheel.getFeedIndex()]);
  }

  public final float getEntryOffset(final int entryNo) {
    if (entryNo >= 0 && entryNo < 64) {
      return entryOffset[entryNo];
    }
    return 0;
  }

  public final double getEntryFuel(final int entryNo) {
    if (entryNo >= 0 && entryNo < 64) {
      // Negative stored values are clamped to 0, as in getEntryTotalTime.
      if (entryFuel[entryNo] < 0) {
        return 0;
      }
      return entryFuel[entryNo];
    }
    return 0;
  }

  public final double getEntryS2(final int entryNo) {
    if (entryNo >= 0 && entryNo < 64) {
      // The second value counts only once the status is above 0, and getEntryS3's value only once
      // it is above 1, matching the sums in getEntryTotalTime. Negative values still clamp to 0.
      if (getEntryStatus(entryNo) <= 0) {
        return 0;
      }
      if (entryS2[entryNo] < 0) {
        return 0;
      }
      return entryS2[entryNo];
    }
    return 0;
  }

  public final double getEntryS3(final int entryNo) {
    if (entryNo >= 0 && entryNo < 64) {
      if (getEntryStatus(entryNo) > 1) {
        if (entryS3[entryNo] < 0) {
          return 0;
        }
        return entryS3[entryNo];
      }
      return 0;
    }
    return 0;
  }

  public final float getTyreRate() {
    return tyreRate;
  }

  public final float getRideHeight() {
    return rideHeight;
  }

  public final float getBarStiffness() {
    return barStiffness;
  }

  public final double getSteeringAngle() {
    // atan2 returns radians in -pi..pi, with steerY as the first argument. steerX 0 and steerY 1
    // give about 1.5708, and both zero give 0.
    return Math.atan2(steerY, steerX);
  }

  public final String getEntryClassName(final int entryNo) {
    if (entryNo >= 0 && entryNo < 64) {
      // A null name, as on a default-constructed instance, or an empty one after NUL stripping
      // maps to CarClass3.UNKNOWN's name. Out-of-range numbers get No class(n).
      if (entryClassNames[entryNo] == null || entryClassNames[entryNo].isEmpty()) {
        return CarClass3.UNKNOWN.name();
      }
      return entryClassNames[entryNo];
    }
    return "No class(" + entryNo + ")";
  }

  public final String getEntryCarName(final int entryNo) {
    if (entryNo >= 0 && entryNo < 64) {
      return entryCarNames[entryNo];
    }
    return "No car name for " + entryNo;
  }

  public final long getEntryClassId(final int entryNo) {
    if (entryNo >= 0 && entryNo < 64) {
      // The id is looked up from the class name text through CarClass3.fromName, not read from
      // entryClassIds.
      return CarClass3.fromName(entryClassNames[entryNo]).getId();
    }
    return 0;
  }

  public final long getEntryLapTimeMs(final int entryNo) {
    // Returns the unsigned value shared with entryCategories. Out of range it returns
    // LapType2.NOT_SET's id.
    if (entryNo >= 0 && entryNo < 64) {
      return entryLapTimes[entryNo];
    }
    return LapType2.NOT_SET.getId();
  }

  public final int getEntryPitStatus(final int entryNo) {
    if (entryNo >= 0 && entryNo < 64) {
      // Returns the entryClassIds slot; the out-of-range fallback is
      // PitSchedule.PIT_SCHEDULE_UNKNOWN's code.
      return entryClassIds[entryNo];
    }
    return PitSchedule.PIT_SCHEDULE_UNKNOWN.getCode();
  }

  public final int getEntryRaceState(final int entryNo) {
    if (entryNo >= 0 && entryNo < 64) {
      return entryRaceState[entryNo];
    }
    return RaceState.RACESTATE_UNKNOWN.getCode();
  }

  public final int getTrackIndex() {
    return trackIndex;
  }

  public final int getSessionIndex() {
    return sessionIndex;
  }

  /**
   * Pit mode id of an entry.
   *
   * @param entryNo an integer between 0 and 63 (inclusive)
   * @return pit mode id as an integer
   */
  public final int getEntryPitMode(final int entryNo) {
    if (entryNo >= 0 && entryNo < 64) {
      return entryPitMode[entryNo];
    }
    return PitMode.PIT_MODE_UNKNOWN.getId();
  }

  public final float getBrakeTemp() {
    return engineHeat;
  }

  public final float getPitSpeedLimit() {
    return pitSpeedLimit;
  }

  public final double getWheelInclinationPct(final Wheel wheel) {
    return wheelInclination[wheel.getFeedIndex()] * 100.0;
  }

  public final int getEntryCount() {
    return entryCount;
  }

  public final int getLaps() {
    return laps;
  }

  public final int getLightFlags() {
    return lightFlags;
  }

  /**
   * Lights whose bits are set in the light flags.
   *
   * @return the active lights, or only CAR_NO_LIGHT if none is set
   */
  public final CarWarning[] getActiveLights() {
    // Makes two passes over CarWarning.values(): the first counts matches so the result can be
    // sized exactly, and the second fills it in enum order.
    CarWarning[] lights = new CarWarning[1];
    int count = 0;
    for (CarWarning light : CarWarning.values()) {
      // A light matches only when all of its bits are set, so a value of 3 needs both bit 0 and
      // bit 1. CAR_NO_LIGHT is skipped, and any other light valued 0 would match every flag word.
      // Example: flags 5 match lights valued 1 and 4 but not 2.
      if (light != CarWarning.CAR_NO_LIGHT && (lightFlags & light.getValue()) == light.getValue()) {
        count++;
      }
    }
    if (count > 0) {
      int index = 0;
      lights = new CarWarning[count];
      for (CarWarning light : CarWarning.values()) {
        if (light != CarWarning.CAR_NO_LIGHT && (lightFlags & light.getValue()) == light.getValue()) {
          lights[index] = light;
          index++;
        }
      }
    } else {
      // With no match, the one-slot array created above is returned holding CAR_NO_LIGHT, so the
      // result is never empty.
      lights[0] = CarWarning.CAR_NO_LIGHT;
    }
    return lights;
  }

  public final String[] getActiveLightNames() {
    // getActiveLights is called twice, once for the size and once to iterate. lightFlags is the
    // same for both calls, so they return the same lights.
    String[] names = new String[getActiveLights().length];
    int index = 0;
    for (CarWarning light : getActiveLights()) {
      names[index] = light.getLabel();
      index++;
    }
    return names;
  }

  public final int getDriverAids() {
    return driverAids;
  }

  public final int getWheelTyreId(final Wheel wheel) {
    return wheelTyreIds[wheel.getFeedIndex()];
  }

  public final int getWheelCompound(final Wheel wheel) {
    return wheelCompounds[wheel.getFeedIndex()];
  }

  public final float getWheelPressure(final Wheel wheel) {
    return wheelPressure[wheel.getFeedIndex()];
  }

  public final double getWheelPressurePct(final Wheel wheel) {
    // A pressure of 1.8 gives 180.0.
    return getWheelPressure(wheel) * 100.0;
  }

  public final float getWheelSpeed(final Wheel wheel) {
    return UnitConversions.kelvinToCelsius(wheelSpeed[wheel.getFeedIndex()]);
  }

  public final float getWheelHeat(final Wheel wheel) {
    return UnitConversions.kelvinToCelsius(wheelHeat[wheel.getFeedIndex()]);
  }

  public final float getWheelDirt(final Wheel wheel) {
    return UnitConversions.kelvinToCelsius(wheelDirt[wheel.getFeedIndex()]);
  }

  public final float getWheelHumidity(final Wheel wheel) {
    return UnitConversions.kelvinToCelsius(wheelHumidity[wheel.getFeedIndex()]);
  }

  public final double getFrontSplitFirstPct() {
    return frontSplit[0] * 100.0;
  }

  public final double getFrontSplitSecondPct() {
    return frontSplit[1] * 100.0;
  }

  public final float getFuelConsumption() {
    // Returns tyreSetWear, the same field getBrakeBias returns.
    return tyreSetWear;
  }

  public final double getRubberPct() {
    return rubberPct * 100.0;
  }

  public final int getWeatherCode() {
    return weatherCode;
  }

  public final GameState getWeatherKind() {
    // Decodes weatherCode through GameState.fromCode; getSessionState returns the same result.
    return GameState.fromCode(weatherCode);
  }

  public final boolean isEntryFinished(final int entryNo) {
    if (entryNo >= 0 && entryNo < 64 && getEntry(entryNo) != null) {
      // An entry counts as finished when its isEnabled is true. A missing entry or an out-of-range
      // number gives false.
      return getEntry(entryNo).isEnabled();
    }
    return false;
  }

  public final int getRaceFlag() {
    return raceFlag;
  }

  public final float getWheelCamberOffset(final Wheel wheel) {
    return wheelCamberOffset[wheel.getFeedIndex()];
  }

  public final float getWheelAero(final Wheel wheel) {
    return wheelAero[wheel.getFeedIndex()];
  }

  public final float getWheelSlipRatio(final Wheel wheel) {
    return wheelSlipRatio[wheel.getFeedIndex()];
  }

  /**
   * Returns the total instance count.
   *
   * @return the instanceCounter
   */
  public static long getInstanceCount() {
    // Counts every instance that has received a serial number so far. Rejected byte arrays are not
    // counted.
    return instanceCounter;
  }

  // Names the AMS2 store uses. By the shared-memory layout the fields hold: laps the viewed
  // participant, numDrivers the participant count, circuitId the laps in the event, driverName and
  // trackName the track location and variation, gripLevel the track length, waterTemp the current
  // time, pitLoss the event time remaining, playerSpeed and maxRpm fuel level and capacity, idleRpm
  // speed, trackEvolution rpm, brakeBiasA/fuelLoad/tyreWearRate/fuelCapacity brake, throttle,
  // clutch and steering, trackSurface the gear, trackLength the odometer, leftLoad the water
  // temperature, axisAccelA the orientation, accelerometer the local acceleration, wheelCamberDeg
  // the tyre rps, wheelToeA the slip speed, wheelSpring the tyre temperature, wheelDamper the grip,
  // wheelRadiusA the height above ground, wheelSlipA tyre wear, wheelPressure brake and
  // wheelInclination suspension damage, wheelRadius brake temperature, wheelHeat layer temperature,
  // driverAids the crash state, airDensity engine damage, rideHeight/tyreRate ambient and track
  // temperature, engineHeat rain, barStiffness wind speed, pitLaneLength the sequence number,
  // wheelTempA wheel position y, wheelBrakeTemp suspension travel, wheelTread suspension velocity,
  // wheelWear air pressure, fuelRate engine speed, slipFactor engine torque, entryPitStatus
  // invalidated laps, entryFuelLoad last laps, circuitName the translated track name, tyreSetWear
  // brake bias, fuelCons turbo boost, pitSpeedLimit snow and packetCrc the yellow flag state.
  public final int getPlayerIndex() { return laps; }
  public final int getLapCount() { return laps; }
  public final int getActiveCarCount() { return numDrivers; }
  public final int getTrackCount() { return circuitId; }
  /**
   * Subtracts the lap count of the entry at index laps from circuitId, so circuitId 20 with 7 laps
   * gives 13. If laps is outside 0..63, the lap count is 0 and circuitId comes back whole.
   */
  public final int getLapsRemaining() { return circuitId - getEntryLapCount(laps); }
  /**
   * The cast truncates toward zero, so 125.7 gives 125 and -0.5 gives 0.
   */
  public final int getLapsToGo() { return (int) pitLoss; }
  public final String getTrackKeyPart() { return driverName; }
  public final String getEventKeyPart() { return trackName; }
  /**
   * Replaces every space in each part with an underscore and joins the parts with one underscore,
   * so A B and C give A_B_C. A null part throws NullPointerException.
   */
  public final String getTrackKey() { return driverName.replace(" ", "_") + "_" + trackName.replace(" ", "_"); }
  public final String getTrackLabel() { return circuitName; }
  public final double getTrackDistance() { return gripLevel; }
  /**
   * Truncates toward zero, so 4123.9 gives 4123.
   */
  public final int getTrackLengthInt() { return (int) gripLevel; }
  public final float getPlayerGap() { return waterTemp; }
  /**
   * Only the car whose index equals laps gets waterTemp; every other index gives 0.
   */
  public final float getCarGap(final int index) { return index == laps ? waterTemp : 0.0f; }
  public final float getSessionClock() { return waterTemp; }
  public final float getElapsedTime() { return waterTemp; }
  public final float getBestTime() { return trackLength; }
  public final float getFuelRemaining() { return playerSpeed; }
  public final float getFuelCapacity() { return maxRpm; }
  /**
   * The product of the two fields: 0.5 and 100 give 50.
   */
  public final float getFuelInTank() { return playerSpeed * maxRpm; }
  public final float getFuelRate() { return airDensity; }
  public final float getSpeed() { return idleRpm; }
  public final float getWheelSpeed() { return idleRpm; }
  /**
   * Multiplies by 3.6, so 10 gives 36.
   */
  public final float getWheelSpeedKmh() { return idleRpm * 3.6f; }
  public final float getRpm() { return trackEvolution; }
  public final float getEngineRpm() { return trackEvolution; }
  public final float getBrake() { return brakeBiasA; }
  public final float getThrottle() { return fuelLoad; }
  public final float getClutch() { return tyreWearRate; }
  public final float getSteering() { return fuelCapacity; }
  public final int getGearIndex() { return trackSurface; }
  public final float getTemperature() { return leftLoad; }
  /**
   * getPitch, getYaw and getRoll read axisAccelA slots 0, 1 and 2 directly. getPitchAngle,
   * getYawAngle and getRollAngle pick their slots through Axis instead.
   */
  public final float getPitch() { return axisAccelA[0]; }
  public final float getYaw() { return axisAccelA[1]; }
  public final float getRoll() { return axisAccelA[2]; }
  /**
   * These divide by standard gravity as the getAccel getters do, over the same accelerometer slots
   * 0, 1 and 2.
   */
  public final float getGForceLateral() { return accelerometer[0] / 9.80665f; }
  public final float getGForceVertical() { return accelerometer[1] / 9.80665f; }
  public final float getGForceLongitudinal() { return accelerometer[2] / 9.80665f; }
  public final float getTurboBoost() { return fuelCons; }
  // By the shared-memory layout totalLaps holds the ERS deployment mode (ErsDeploymentMode ids).
  public final int getErsDeploymentMode() { return totalLaps; }
  public final float getBrakeBias() { return tyreSetWear; }
  public final float getEnergyRate() { return fuelRate; }
  public final float getTorque() { return slipFactor; }
  public final int getCrashDamageMask() { return driverAids; }
  public final int getTyreCount() { return wheelSpring.length; }
  public final int getSetupCode() { return getCategoryId(); }
  /**
   * Keeps each EngineFlags value whose bit is positive and fully set in lightFlags, in enum order.
   * lightFlags 6 matches bits 2 and 4, and a zero or negative bit never matches.
   */
  public final EngineFlags[] getCarStatuses() { return Arrays.stream(EngineFlags.values()).filter(f -> f.getBit() > 0 && (lightFlags & f.getBit()) == f.getBit()).toArray(EngineFlags[]::new); }
  /**
   * Returns the labels from getActiveLights, so with no flag set the array holds CAR_NO_LIGHT's
   * label.
   */
  public final String[] getCarNames() { return getActiveLightNames(); }
  public final float getCarBestTime() { return rideHeight; }
  public final float getCarBestLap() { return tyreRate; }
  public final double getBestLapMillis() { return barStiffness; }
  /**
   * Returns the steering angle in radians from getSteeringAngle.
   */
  public final double getLapTime() { return getSteeringAngle(); }
  public final float getSnowLevel() { return pitSpeedLimit; }
  public final float getRainLevelFraction() { return engineHeat; }
  /**
   * Scales by 100 and truncates toward zero, so 0.456 gives 45 and -0.019 gives -1.
   */
  public final int getRainLevel() { return (int) (engineHeat * 100.0f); }
  public final Pc2SessionType getSessionType() { return getEventKind(); }
  public final GameState getSessionState() { return getWeatherKind(); }
  public final int getSessionPhase() { return sessionIndex; }
  public final int getSessionSpan() { return pitLaneLength; }
  /**
   * Maps packetCrc through YellowFlagState.fromValue.
   */
  public final YellowFlagState getYellowFlagState() { return YellowFlagState.fromValue(packetCrc); }
  /**
   * Uses the score (getGap) of the entry at index laps, or 0 when laps is outside 0..63.
   */
  public final float getLapDistance() { return getEntryScore(laps); }
  public final String getTyreName(final Wheel wheel) { return getWheelTyreName(wheel); }
  public final TyreCompound6 getTyreCompound(final Wheel wheel) { return getWheelTyreCompound(wheel); }
  public final int getTyreCompoundCode(final Wheel wheel) { return getWheelTyreCompound(wheel).getCode(); }
  /**
   * The cast truncates the float toward zero, so 85.9 gives 85.
   */
  public final int getWheelTemperature(final Wheel wheel) { return (int) wheelSpring[wheel.getFeedIndex()]; }
  public final float getTyreTemp(final Wheel wheel) { return wheelSpring[wheel.getFeedIndex()]; }
  public final float getTyreWear(final Wheel wheel) { return wheelSlipA[wheel.getFeedIndex()]; }
  public final float getWheelSlip(final Wheel wheel) { return wheelCamberDeg[wheel.getFeedIndex()]; }
  public final float getTyreSlip(final Wheel wheel) { return wheelToeA[wheel.getFeedIndex()]; }
  public final float getWheelMass(final Wheel wheel) { return wheelDamper[wheel.getFeedIndex()]; }
  public final float getWheelSpan(final Wheel wheel) { return wheelRadiusA[wheel.getFeedIndex()]; }
  public final float getBrakeDouble(final Wheel wheel) { return wheelPressure[wheel.getFeedIndex()]; }
  public final float getTyreDamage(final Wheel wheel) { return wheelInclination[wheel.getFeedIndex()]; }
  public final float getBrakeTemp(final Wheel wheel) { return wheelRadius[wheel.getFeedIndex()]; }
  public final float getWheelBrake(final Wheel wheel) { return wheelRadius[wheel.getFeedIndex()]; }
  public final float getWheelAux(final Wheel wheel) { return wheelHeat[wheel.getFeedIndex()]; }
  public final double getSuspension(final Wheel wheel) { return wheelBrakeTemp[wheel.getFeedIndex()]; }
  public final float getSuspensionVelocity(final Wheel wheel) { return wheelTread[wheel.getFeedIndex()]; }
  public final float getTyrePressure(final Wheel wheel) { return wheelWear[wheel.getFeedIndex()]; }
  /**
   * A plain mean of the four slots: 1, 2, 3 and 4 give 2.5.
   */
  public final float getWheelSlipTotal() { return (wheelCamberDeg[0] + wheelCamberDeg[1] + wheelCamberDeg[2] + wheelCamberDeg[3]) / 4.0f; }
  public final float getSlipRatioTotal() { return getWheelSlipTotal(); }
  /**
   * The mean of the four wheelRadius slots, the same field getBrakeTemp(Wheel) reads.
   */
  public final float getBrakeTempTotal() { return (wheelRadius[0] + wheelRadius[1] + wheelRadius[2] + wheelRadius[3]) / 4.0f; }
  public final ParticipantEntry getSectorEntry(final int index) { return getEntry(index); }
  public final String getDriverName(final int index) { return getEntryName(index); }
  public final String getClassName(final int index) { return getEntryClassName(index); }
  public final String getCarName(final int index) { return getEntryCarName(index); }
  /**
   * This getter has no bounds check, so an index outside 0..63 throws
   * ArrayIndexOutOfBoundsException, unlike the getters built on getEntry.
   */
  public final int getNationality(final int index) { return entryCategories[index]; }
  public final long getParticipantId(final int index) { return getEntryClassId(index); }
  public final float getWorldX(final int index) { return getEntrySector1(index); }
  public final float getWorldY(final int index) { return getEntrySector2(index); }
  public final float getWorldZ(final int index) { return getEntrySector3(index); }
  public final int getTrackPositionValue(final int index) { return (int) getEntryScore(index); }
  public final int getTrackPosition(final int index) { return getEntryPitStatus(index); }
  /**
   * Applies the same conversion as getTopSpeed but without its range check, so an index outside
   * 0..63 throws.
   */
  public final float getCarSpeed(final int index) { return UnitConversions.mpsToKmh(entryBestLap[index]); }
  public final int getCarLap(final int index) { return getEntryStatus(index); }
  public final int getCarSectorIndex(final int index) { return getEntryLapCount(index); }
  public final int getCarLapsCompleted(final int index) { return getEntryRacePosition(index); }
  public final int getCarOrder(final int index) { return getEntryLapCount(index); }
  /**
   * getCarPosition and getLapValue read entryFuelLoad directly, with no range check.
   */
  public final float getCarPosition(final int index) { return entryFuelLoad[index]; }
  public final float getLapValue(final int index) { return entryFuelLoad[index]; }
  // Each car's fastest lap: the array read just before the last laps (entryFuelLoad).
  public final float getFastestLap(final int index) { return getEntryOffset(index); }
  public final float getCarFuelLevel(final int index) { return (float) getEntryFuel(index); }
  public final double getTrackOffset(final int index) { return getEntryFuel(index); }
  public final double getTrackHeading(final int index) { return getEntryS2(index); }
  public final double getTrackElevation(final int index) { return getEntryS3(index); }
  /**
   * Resolves the model id from the car name. Out of range, the fallback text No car name for n
   * goes to CarModel3.fromName as is.
   */
  public final int getCarFlag(final int index) { return CarModel3.fromName(getEntryCarName(index)).getId(); }
  public final int getPitStops(final int index) { return entryRaceState[index]; }
  /**
   * Shift binds tighter than OR, so the class id moves up four bits and the pit mode fills the low
   * bits: pit mode 2 and class id 3 give 2 | 48 = 50. A pit mode of 16 or more overlaps the class
   * id bits.
   */
  public final int getPitFlag(final int index) { return entryPitMode[index] | entryClassIds[index] << 4; }
  public final PitMode getDriverStatus(final int index) { return getEntryPitModeKind(index); }
  /**
   * True when the one-byte pit status is 0, the same test isEntryRetired uses, but without its
   * range check.
   */
  public final boolean isValidLap(final int index) { return entryPitStatus[index] == 0; }
  /**
   * A race state of exactly 3 counts as finished. The index is not range-checked.
   */
  public final boolean isCarFinished(final int index) { return entryRaceState[index] == 3; }
  // Names the store (TelemetrySource) calls on either reader (LiveSource): the car of a code, and
  // the shared-memory version (the first field read), which Pc2FullPacket holds as its session id.
  public final CarModel3 getCarModel(final int code) { return CarModel3.fromId(code); }
  public final int getSessionId() { return getTrackIndex(); }
}
