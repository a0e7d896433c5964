/*
 * Holds one decoded snapshot of a racing-telemetry block. It has a player section of scalars,
 * fixed-size arrays and sub-records, followed by 128 per-car TelemetryRecord entries. The byte
 * constructor reads a fixed layout: a 1944-byte player part followed by 292-byte car records,
 * 39320 bytes in all, and it also accepts shorter streams whose car part is a whole number of
 * records. toBytes writes the same byte order back. The String[] constructor and toStrings use a
 * parallel 7780-entry text layout. reset fills every field with counter-based sample values, and
 * the many getters read single fields or map raw codes to enums.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.Arrays;

/**
 * Getters hand out the internal sub-objects and cars directly, not copies made here, so a caller
 * that mutates a returned VehicleState3, TimingRecord or TelemetryRecord changes this snapshot,
 * and a later toBytes or toStrings writes the change out.
 */
public final class RaceData {
	/**
	 * Shared by every instance and bumped only on the last line of each constructor. The byte
	 * constructor's early returns for short or rejected input leave it untouched, while a parse
	 * that fails inside the try still increments it.
	 */
	private static long instanceCount = 0L;

	/**
	 * For normal construction this is the instance's sequence number taken from instanceCount. The
	 * byte constructor stores 1 for input shorter than 1944 bytes and -1 for a rejected length.
	 * The sequence can also produce 1, so 1 alone does not mark short input.
	 */
	private final long instanceId;
	/**
	 * Added to 1880 in the byte constructor to get 1944, the byte offset where the first car
	 * record starts.
	 */
	private final int headerSize = 64;

	private final int slotCount = 11;

	/**
	 * Number of wheel entries the no-argument constructor creates for wheelTelemetry and
	 * wheelMotions, matching the four-slot arrays the parsers and serializers loop over.
	 */
	private final int pairCount = 4;

	private int version;
	private int sessionId;
	private int trackId;
    private int carId;
    private int lapTotal;
    private int sessionMode;
	private int setupSlot;
	private int tyreCount;
	private int penaltyCount;
	/**
	 * Fixed-size block that takes 540 bytes in the byte form, starting at offset 36 after nine
	 * header ints, and 68 entries in the text form.
	 */
	private VehicleState3 setup;
	/**
	 * Each name takes a 64-byte UTF-8 slot in the byte form and a single entry in the text form.
	 * Both stay null after the no-argument constructor until reset or a parsing constructor sets
	 * them.
	 */
	private String trackName;
	private String carName;
	private int lapCount;
    private int sessionType;
    private float fuelLevel;

	/**
	 * The three sector arrays each hold three values. getSectorValue indexes sectorValues by
	 * Sector code, getSectorId bounds-checks its index, and getSectorOffset does not.
	 */
	private final float sectorValues[] = new float[3];
	private final int sectorIds[] = new int[3];
    private final int sectorOffsets[] = new int[3];
    private int sessionTime;
    private int positionX;
    private int positionY;
    private int positionZ;
    private float fuelCapacity;
    private int trackPosition;
    private int gearCount;
    private int rpmLimit;
    private int engineType;
    private int pitSpeed;
    private float brakeBias;
    private float brakeForce;
    private int tyreSet;
    private float clutchTorque;
    private int pitWindow;
    private int trackGrip;
    private int weatherCode;
    private int drsState;
    private int positionCount;
    /**
     * Eleven ints, read and written with the literal bound 11 in the byte paths and with
     * sectorFlags.length in the text paths. The two agree only while the array stays at 11.
     */
    private final int[] sectorFlags = new int[11];
    private int pitlaneStatusCode;
    private float wheelbase;
    private float trackWidth;
    private int pitStopCount;
    private int stintLaps;
    private float frontWingAngle;
    private float rearWingAngle;
	/**
	 * Sub-record that takes 56 bytes in the byte form and 14 entries in the text form. reset
	 * replaces it with a fresh instance and then calls its reset.
	 */
	private TimingRecord pitStops;
    private int pitTimer;
    private int pitCount;
    private int penaltyTime;
    private int flagCode;
	/**
	 * Sub-record of 20 bytes or 5 text entries, read right after flagCode.
	 */
	private IntTuple5Scores tyres;
	private int pitLimit;
	private int pitLaneFlag;
	private int validFlag;
	private int activeFlag;

	private float speed;
	/**
	 * Read back through getLapFraction. In reset it is the one early float set to a literal rather
	 * than a counter value.
	 */
	private float deltaSpeed;
	private float damageA;
	private float damageB;
	/**
	 * Three floats that getSessionBestSectorTime returns by Sector code.
	 */
	private final float tyreWearArr[] = new float[3];
	private float rpm;
	private final float brakeTempArr[] = new float[3];
	private float gear;

	private final float throttleArr[] = new float[3];
	private float throttle;
	/**
	 * Appears only in the byte form, after throttle. The text constructor and toStrings have no
	 * entries for it, so after a String[] parse it keeps its zero defaults.
	 */
	private final float brakeArr[] = new float[3];
	private float clutch;
	private float steer;
	private float lapDistance;
	private float heading;
	private float pitch;

	/**
	 * The only three-float array here not declared final. No shown code reassigns it, so it keeps
	 * the length of 3 that the loops rely on.
	 */
	private float accelArr[] = new float[3];
	private final float gForceArr[] = new float[3];
	private final float velocityArr[] = new float[3];
	private int racePosition;
	private int formation;
	private float lapTime;
	private float bestLap;
	/**
	 * Sub-record of 112 bytes (56 × 2) or 13 text entries. describe calls its getDriverName, which
	 * is separate from the driverName field.
	 */
	private DriverEntry4 damage;
	private String driverName;

	private int raceNumber;
	private float brakeTemp;
	private float angularSpeedRaw;
	private float angularRate;
	private float fuelMass;
	private int lapsDone;
	private int lapsTotal;

	/**
	 * Three floats each, indexed by Axis index. getSpring reads springs and getLocalAcceleration
	 * reads rollBars.
	 */
	private final float dampers[] = new float[3];
	private final float springs[] = new float[3];
	private final float rollBars[] = new float[3];
	private float ersLevel;
	private float fuelLoad;
	private float tyreTemp;
	private float tyreWearAvg;
	private float brakeWear;
	private float engineHeat;
	private float waterTemp;
	private float oilTemp;
	private float engineLoad;
	private float aeroBalance;
	private float downforce;
	private float dragCoeff;
	private float rideHeight;
	private float wingAngle;
	private float ballast;
	private float rollStiffness;
	private int fuelCells;
	private int boostLevel;
	/**
	 * suspension (20 bytes / 5 entries), brakes (16 / 4) and aero (20 / 5) follow boostLevel in
	 * that order. getAeroData returns brakes. aero is never created by the no-argument
	 * constructor.
	 */
	private IntTuple5 suspension;
	private IntTuple4Flags brakes;
	private int drsValue;
	private AeroBlock aero;
	private float engineTemp;
	private int tyreSetIndex;
	private int tyreCompoundId;

	private float wheelSpeedA;
	private float wheelSpeedB;
	private final float wheelRotation[] = new float[3];
	private int wheelCount;
	private final float wheelPressures[] = new float[4];
	private final float wheelTemps[] = new float[4];
	private final float wheelWear[] = new float[4];
	private final float wheelSlip[] = new float[4];
	private final int wheelTread[] = new int[4];
	private final float wheelDamping[] = new float[4];
	private final float wheelSprings[] = new float[4];
	/**
	 * Four per-wheel samples, each 24 bytes (three axis floats, then lateral, longitudinal and
	 * vertical) or 6 text entries, indexed by Wheel feed index.
	 */
	private MotionSample[] wheelMotions = new MotionSample[4];
	private int tyreTypeA;
	private int tyreTypeB;
	private int tyreSubtypeA;
	private int tyreSubtypeB;
	/**
	 * Four per-wheel tuples of four floats, 16 bytes or 4 text entries each, written field by
	 * field in toBytes.
	 */
	private FloatTuple4[] wheelTelemetry = new FloatTuple4[4];
	private final float wheelHeats[] = new float[4];

	private int sectorIdA;
    private int engineLap;
    private int lapNumber;
    private float lapFuel;
	/**
	 * Four per-wheel ints. reset sets them all to the same track-material value.
	 */
	private final int wheelTyreIds[] = new int[4];
	private final float wheelDirt[] = new float[4];
	/**
	 * Six-float tuple of 24 bytes that ends the player section at offset 1940, just before
	 * carCount.
	 */
	private FloatTuple6 engine;

	/**
	 * Count read from the stream. It is independent of the cars array, which stays at 128 entries
	 * and is read and written in full whatever this holds.
	 */
	private int carCount;
	/**
	 * Fixed 128-entry table. Each entry is 292 bytes or 58 text entries, and getCar returns
	 * entries by index.
	 */
	private TelemetryRecord[] cars = new TelemetryRecord[128];
	private float[] carPositions = new float[128];

	/**
	 * Builds every sub-object except aero and leaves both names null, so toBytes and toStrings,
	 * which dereference aero, need reset or a parsing constructor to run first.
	 */
	public RaceData() {
		setup = new VehicleState3();
		tyres = new IntTuple5Scores();
		// Replaces the four-slot arrays from the field initialisers with filled ones, so the wheel
		// getters never return null on a fresh instance.
		wheelTelemetry = new FloatTuple4[pairCount];
		for (int i = 0; i < pairCount; i++) {
			wheelTelemetry[i] = new FloatTuple4();
		}
		wheelMotions = new MotionSample[pairCount];
        for (int i = 0; i < pairCount; i++) {
            wheelMotions[i] = new MotionSample();
        }
		// Every car slot gets a default record, so getCar never hands back null for an index from
		// 0 to 127.
		for (int i = 0; i < 128; i++) {
			cars[i] = new TelemetryRecord();
		}
		suspension = new IntTuple5();
		brakes = new IntTuple4Flags();
		engine = new FloatTuple6();
		pitStops = new TimingRecord();
		damage = new DriverEntry4();
		instanceId = instanceCount++;
	}

	/**
	 * Subtracts the 1944-byte player part and accepts any remainder that divides evenly by 292.
	 * For example, 39320 leaves 37376 = 128 × 292 and passes, 1944 leaves 0 and passes, and 2000
	 * leaves 56 and fails. Java's % keeps the sign, so a shorter length such as 1652 gives -292 %
	 * 292 = 0 and passes too. The byte constructor therefore rejects lengths under 1944 before
	 * calling this.
	 */
	public static boolean isValidLength(byte[] bArr) {
		int cars = bArr.length;
		cars -= (64 + 1880);

		if (cars % 292 == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Parses the byte form field by field in a fixed order, advancing pos by each field's width.
	 * Input under 1944 bytes, or of a length that is neither 39320 nor 1944 plus a multiple of
	 * 292, stops early with every field left at its default and sub-objects null.
	 */
	public RaceData(byte[] bArr) {
		boolean legacyFormat = false;
		int carCountLocal = 128;
		// A stream too short to hold even the player part is dropped: the id is set to 1, nothing
		// is parsed and instanceCount is not advanced.
		if ((bArr.length < 1944)) {
			instanceId = 1;
			return;
		}
		// A shorter stream carries fewer car records.
		if (RaceData.isValidLength(bArr) && bArr.length != 39320) {
			// Only shorter streams take this branch; a full 39320-byte stream keeps 128 cars. For
			// example, a length of 20632 gives (20632 − 1944) / 292 = 64 records, and slots 64 to
			// 127 become placeholders later.
			legacyFormat = true;
			carCountLocal = RaceData.isValidLength(bArr) ? (bArr.length - (headerSize + 1880)) / 292 : -1;
		} else if (bArr.length != 39320) {
			// In debug mode a bad length fails loudly. Otherwise the instance is marked with id -1
			// and returned unparsed, so callers can test getInstanceId.
			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("Wrong length of byte[], was " + bArr.length + ", expected " + 39320);
			}
			instanceId = -1;
			return;
		}

		// Running byte offset. Each read below must advance it by exactly the width it consumed,
		// or every later field shifts.
		int pos = 0;
		try {
			// The four bytes are read as an unsigned value in a long and then cast to int, which
			// keeps the low 32 bits. A stored value above 2147483647 therefore comes back
			// negative; for example, all four bytes set gives -1.
			version = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
			pos+=4;
            sessionId = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
			pos+=4;
            trackId = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
			pos+=4;

            carId = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
			pos+=4;
            lapTotal = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
			pos+=4;
            sessionMode = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
			pos+=4;

			setupSlot = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
			pos+=4;
            tyreCount = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
			pos+=4;
            penaltyCount = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, 4+pos));
			pos+=4;

			// The setup block ends at byte 36 + 540 = 576, the fixed offset where toBytes writes
			// the track name.
			setup = new VehicleState3(Arrays.copyOfRange(bArr, pos, pos+540));
			pos+=540;

			// Both names come from 64-byte UTF-8 slots that TextFormat.decodeString turns into
			// Strings, so the next field starts at 576 + 128 = 704.
			trackName = TextFormat.decodeString(Arrays.copyOfRange(bArr, pos, pos+64), StandardCharsets.UTF_8);
			pos+=64;
			carName = TextFormat.decodeString(Arrays.copyOfRange(bArr, pos, pos+64), StandardCharsets.UTF_8);
			pos+=64;

			lapCount = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos,pos+4));
			pos+=4;
            sessionType = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
			pos+=4;
            // Java evaluates arguments left to right, so the four bArr[pos++] reads pass bytes pos
            // to pos+3 in order and leave pos advanced by 4 without a separate pos+=4 line.
            fuelLevel = ByteCodec.packFloat(bArr[pos++], bArr[pos++], bArr[pos++], bArr[pos++]);
			
			for (int i = 0; i < 3; i++) {
                sectorValues[i] = ByteCodec.packFloat(bArr[pos++], bArr[pos++], bArr[pos++], bArr[pos++]);
			}
			for (int i = 0; i < 3; i++) {
                sectorIds[i] = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, 4+pos));
				pos+=4;
            }
            for (int i = 0; i < 3; i++) {
                sectorOffsets[i] = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
                pos+=4;
            }
            sessionTime = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            positionX = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            positionY = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            positionZ = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            fuelCapacity = ByteCodec.packFloat(bArr[pos++], bArr[pos++], bArr[pos++], bArr[pos++]);
            trackPosition = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            gearCount = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            rpmLimit = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, 4+pos));
            pos+=4;
            engineType = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, 4+pos));
            pos+=4;
            pitSpeed = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            brakeBias = ByteCodec.packFloat(bArr[pos++], bArr[pos++], bArr[pos++], bArr[pos++]);
            brakeForce = ByteCodec.packFloat(bArr[pos++], bArr[pos++], bArr[pos++], bArr[pos++]);
            tyreSet = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, 4+pos));
            pos+=4;
            clutchTorque = ByteCodec.packFloat(bArr[pos++], bArr[pos++], bArr[pos++], bArr[pos++]);
            pitWindow = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            trackGrip = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            weatherCode = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            drsState = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            positionCount = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            // Eleven consecutive ints, 44 bytes.
            for (int i = 0; i < 11; i++) {
                sectorFlags[i] = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
                pos+=4;
            }
            pitlaneStatusCode = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            wheelbase = ByteCodec.packFloat(bArr[pos++], bArr[pos++], bArr[pos++], bArr[pos++]);
            trackWidth = ByteCodec.packFloat(bArr[pos++], bArr[pos++], bArr[pos++], bArr[pos++]);
            pitStopCount = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            stintLaps = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            frontWingAngle = ByteCodec.packFloat(bArr[pos++], bArr[pos++], bArr[pos++], bArr[pos++]);
            rearWingAngle = ByteCodec.packFloat(bArr[pos++], bArr[pos++], bArr[pos++], bArr[pos++]);
			// 56-byte block, the byte counterpart of the 14 text entries read by the String[]
			// constructor.
			pitStops = new TimingRecord(Arrays.copyOfRange(bArr, pos, pos+56));
			pos+=56;
            pitTimer = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            pitCount = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            penaltyTime = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            flagCode = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
			// Tyre block of five 4-byte values.
			tyres = new IntTuple5Scores(Arrays.copyOfRange(bArr, pos, pos+20));
			pos+=20;
            pitLimit = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, 4+pos));
            pos+=4;
            pitLaneFlag = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            validFlag = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, 4+pos));
            pos+=4;
            activeFlag = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;

            // From here floats are decoded from a four-byte copy through bytesToFloat instead of
            // through packFloat on individual bytes. Either way each read consumes 4 bytes.
            speed = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, 4+pos));
            pos+=4;
            deltaSpeed = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;

            damageA = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, 4+pos));
            pos+=4;
            damageB = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;

			// Three floats later returned by getSessionBestSectorTime.
			for (int i = 0; i < 3; i++) {
                tyreWearArr[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
                pos+=4;
            }
            rpm = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
			for (int i = 0; i < 3; i++) {
                brakeTempArr[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
                pos+=4;
            }
            gear = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;

			for (int i = 0; i < 3; i++) {
                throttleArr[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
                pos+=4;
            }
            throttle = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
			for (int i = 0; i < 3; i++) {
                brakeArr[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
                pos+=4;
            }
            clutch = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            steer = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            lapDistance = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            heading = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            pitch = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
			for (int i = 0; i < 3; i++) {
                accelArr[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
                pos+=4;
            }
            for (int i = 0; i < 3; i++) {
                gForceArr[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
                pos+=4;
            }
            for (int i = 0; i < 3; i++) {
                velocityArr[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, 4+pos));
                pos+=4;
            }
            racePosition = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            formation = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            lapTime = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, 4+pos));
            pos+=4;
            bestLap = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
			// 112-byte record, read just before the driver name slot.
			damage = new DriverEntry4(Arrays.copyOfRange(bArr, pos, pos+56*2));
			pos+=56*2;

			// Another fixed 64-byte UTF-8 slot.
			driverName = TextFormat.decodeString(Arrays.copyOfRange(bArr, pos, pos+64), StandardCharsets.UTF_8);
			pos+=64;
            raceNumber = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            brakeTemp = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            angularSpeedRaw = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;

            angularRate = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;

            fuelMass = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            lapsDone = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            lapsTotal = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;

            for (int i = 0; i < 3; i++) {
                dampers[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
                pos+=4;
            }
            for (int i = 0; i < 3; i++) {
                springs[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
                pos+=4;
            }
            for (int i = 0; i < 3; i++) {
                rollBars[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
                pos+=4;
            }

            ersLevel = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr,pos,pos+4));
            pos+=4;

            fuelLoad = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr,pos,pos+4));
            pos+=4;

            tyreTemp = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr,pos,pos+4));
            pos+=4;

            tyreWearAvg = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr,pos,pos+4));
            pos+=4;

            brakeWear = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr,pos,pos+4));
            pos+=4;

            engineHeat = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr,pos,pos+4));
            pos+=4;

            waterTemp = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr,pos,pos+4));
            pos+=4;

            oilTemp = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr,pos,pos+4));
            pos+=4;

            engineLoad = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr,pos,pos+4));
            pos+=4;

            aeroBalance = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr,pos,pos+4));
            pos+=4;

            downforce = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr,pos,pos+4));
            pos+=4;

            dragCoeff = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr,pos,pos+4));
            pos+=4;

            rideHeight = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr,pos,pos+4));
            pos+=4;

            wingAngle = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr,pos,pos+4));
            pos+=4;

            ballast = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr,pos,pos+4));
            pos+=4;

            rollStiffness = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr,pos,pos+4));
            pos+=4;

            fuelCells = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;

            boostLevel = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;

            // suspension, brakes and aero take 20, 16 and 20 bytes, with the 4-byte drsValue
            // between brakes and aero.
            suspension = new IntTuple5(Arrays.copyOfRange(bArr, pos, pos+20));
            pos+=20;
			brakes = new IntTuple4Flags(Arrays.copyOfRange(bArr, pos, pos+16));
			pos+=16;
            drsValue = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
			aero = new AeroBlock(Arrays.copyOfRange(bArr, pos, pos+20));
			pos+=20;
            engineTemp = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr,pos, pos+4));
            pos+=4;

            tyreSetIndex = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            tyreCompoundId = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;

            wheelSpeedA = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            wheelSpeedB = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
			for  (int i = 0; i < 3; i++) {
                wheelRotation[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
                pos+=4;
            }

            wheelCount = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
			for (int i = 0; i < 4; i++) {
                wheelPressures[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
                pos+=4;
            }
			for (int i = 0; i < 4; i++) {
                wheelTemps[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
                pos+=4;
            }
			for (int i = 0; i < 4; i++) {
                wheelWear[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
                pos+=4;
            }
			for (int i = 0; i < 4; i++) {
                wheelSlip[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
                pos+=4;
            }
			for (int i = 0; i < 4; i++) {
                wheelTread[i] = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
                pos+=4;
            }
			for (int i = 0; i < 4; i++) {
                wheelDamping[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
                pos+=4;
            }
			for (int i = 0; i < 4; i++) {
                wheelSprings[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
                pos+=4;
            }

			// Four motion samples of 24 bytes each, 96 bytes in all.
			for (int i = 0; i < 4; i++) {
				wheelMotions[i] = new MotionSample(Arrays.copyOfRange(bArr, pos, pos + 24));
				pos += 24;
			}

            tyreTypeA = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            tyreTypeB = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            tyreSubtypeA = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            tyreSubtypeB = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos += 4;
			// Four 16-byte float tuples.
			for (int i = 0; i < 4; i++) {
				wheelTelemetry[i] = new FloatTuple4(Arrays.copyOfRange(bArr, pos, pos+16));
				pos += 16;
			}

			for (int i = 0; i < 4; i++) {
                wheelHeats[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
                pos+=4;
            }

            sectorIdA = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            engineLap = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            lapNumber = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;
            lapFuel = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;

			for (int i = 0; i < 4; i++) {
                wheelTyreIds[i] = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
                pos+=4;
            }
			for (int i = 0; i < 4; i++) {
                wheelDirt[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bArr, pos, pos+4));
                pos+=4;
            }

            // After this 24-byte block pos is 1940, the offset of the car count.
            engine = new FloatTuple6(Arrays.copyOfRange(bArr, pos, pos+24));
            pos+=24;

            // The stored count sits at 1940, so the first car record starts at 1944, the same
            // constant isValidLength subtracts.
            carCount = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bArr, pos, pos+4));
            pos+=4;

			// The loop covers all 128 slots regardless of carCount. In the shorter format, slots
			// at or past carCountLocal get placeholders instead of bytes.
			for (int i = 0; i < 128; i++) {
				if (legacyFormat && (i >= carCountLocal)) {
					cars[i] = new TelemetryRecord();
					cars[i].reset();
					// A placeholder gets its slot index as the penalty value and index + 1 as its
					// position; for example, slot 64 becomes position 65.
					cars[i].getSessionHeader().setPenalty(i);
					cars[i].setPosition(i + 1);
				} else {
					cars[i] = new TelemetryRecord(Arrays.copyOfRange(bArr, pos, pos + 292));
				}
				// pos advances past placeholders too, but no bytes are copied for them, so a short
				// stream is never read beyond its end.
				pos += 292;
			}
		} catch (Exception ex) {
			// Any exception during parsing is logged with the time, class name and input length
			// rather than thrown. Fields parsed before the failure keep their values and the rest
			// keep defaults.
			System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": bArr.len " + bArr.length);
			RaceTelemetryHub.logException(ex);
		}
		// Reached after both a complete parse and a caught failure, so a partly filled instance
		// still gets a fresh sequence id.
		instanceId = instanceCount++;
	}

    /**
     * Parses the text form in the same order as toStrings, consuming entries by index. A
     * non-numeric entry throws NumberFormatException, and a short array throws
     * ArrayIndexOutOfBoundsException, because neither is caught here. Unlike the byte form there
     * are no entries for brakeArr.
     */
    public RaceData(String[] strs) {
		int pos = 0;
		version = Integer.parseInt(strs[pos++]);
		sessionId =  Integer.parseInt(strs[pos++]);
		trackId =  Integer.parseInt(strs[pos++]);
		carId =  Integer.parseInt(strs[pos++]);
		lapTotal =  Integer.parseInt(strs[pos++]);
		sessionMode =  Integer.parseInt(strs[pos++]);
		setupSlot =  Integer.parseInt(strs[pos++]);
		tyreCount =  Integer.parseInt(strs[pos++]);
		penaltyCount =  Integer.parseInt(strs[pos++]);

		// The setup block takes exactly 68 entries.
		setup =  new VehicleState3(Arrays.copyOfRange(strs, pos, pos+68));
		pos += 68;
		trackName =  strs[pos++];
		carName =  strs[pos++];
		lapCount =  Integer.parseInt(strs[pos++]);
		sessionType =  Integer.parseInt(strs[pos++]);
		fuelLevel =  Float.parseFloat(strs[pos++]);
		for (int i = 0; i < sectorValues.length; i++) {
			sectorValues[i] =  Float.parseFloat(strs[pos++]);
		}
		for (int i = 0; i < sectorIds.length; i++) {
			sectorIds[i] =  Integer.parseInt(strs[pos++]);
		}
		// Bounded by sectorIds.length; both sector arrays hold three entries, so this fills all of
		// sectorOffsets.
		for (int i = 0; i < sectorIds.length; i++) {
			sectorOffsets[i] =  Integer.parseInt(strs[pos++]);
		}
		sessionTime =  Integer.parseInt(strs[pos++]);
		positionX =  Integer.parseInt(strs[pos++]);
		positionY =  Integer.parseInt(strs[pos++]);
		positionZ =  Integer.parseInt(strs[pos++]);
		fuelCapacity =  Float.parseFloat(strs[pos++]);
		trackPosition =  Integer.parseInt(strs[pos++]);
		gearCount =  Integer.parseInt(strs[pos++]);
		rpmLimit =  Integer.parseInt(strs[pos++]);
		engineType =  Integer.parseInt(strs[pos++]);
		pitSpeed =  Integer.parseInt(strs[pos++]);
		brakeBias =  Float.parseFloat(strs[pos++]);
		brakeForce =  Float.parseFloat(strs[pos++]);
		tyreSet =  Integer.parseInt(strs[pos++]);
		clutchTorque =  Float.parseFloat(strs[pos++]);
		pitWindow =  Integer.parseInt(strs[pos++]);
		trackGrip =  Integer.parseInt(strs[pos++]);
		weatherCode =  Integer.parseInt(strs[pos++]);
		drsState =  Integer.parseInt(strs[pos++]);
		positionCount =  Integer.parseInt(strs[pos++]);
		for (int i = 0; i < sectorFlags.length; i++) {
			sectorFlags[i] =  Integer.parseInt(strs[pos++]);
		}
		pitlaneStatusCode =  Integer.parseInt(strs[pos++]);
		wheelbase =  Float.parseFloat(strs[pos++]);
		trackWidth =  Float.parseFloat(strs[pos++]);
		pitStopCount =  Integer.parseInt(strs[pos++]);
		stintLaps =  Integer.parseInt(strs[pos++]);
		frontWingAngle =  Float.parseFloat(strs[pos++]);
		rearWingAngle =  Float.parseFloat(strs[pos++]);
		pitStops =  new TimingRecord(Arrays.copyOfRange(strs, pos, pos+14));
		pos += 14;
		pitTimer =  Integer.parseInt(strs[pos++]);
		pitCount =  Integer.parseInt(strs[pos++]);
		penaltyTime =  Integer.parseInt(strs[pos++]);
		flagCode =  Integer.parseInt(strs[pos++]);
		tyres =  new IntTuple5Scores(Arrays.copyOfRange(strs, pos, pos+5));
		pos += 5;
		pitLimit =  Integer.parseInt(strs[pos++]);
		pitLaneFlag =  Integer.parseInt(strs[pos++]);
		validFlag =  Integer.parseInt(strs[pos++]);
		activeFlag =  Integer.parseInt(strs[pos++]);
		speed =  Float.parseFloat(strs[pos++]);
		deltaSpeed =  Float.parseFloat(strs[pos++]);
		damageA =  Float.parseFloat(strs[pos++]);
		damageB =  Float.parseFloat(strs[pos++]);
		for (int i = 0; i < tyreWearArr.length; i++) {
			tyreWearArr[i] =  Float.parseFloat(strs[pos++]);
		}
		rpm =  Float.parseFloat(strs[pos++]);
		for (int i = 0; i < brakeTempArr.length; i++) {
			brakeTempArr[i] =  Float.parseFloat(strs[pos++]);
		}
		gear =  Float.parseFloat(strs[pos++]);
		for (int i = 0; i < throttleArr.length; i++) {
			throttleArr[i] =  Float.parseFloat(strs[pos++]);
		}
		// In the text order clutch directly follows throttle, with no brakeArr entries between
		// them.
		throttle =  Float.parseFloat(strs[pos++]);
		clutch =  Float.parseFloat(strs[pos++]);
		steer =  Float.parseFloat(strs[pos++]);
		lapDistance =  Float.parseFloat(strs[pos++]);
		heading =  Float.parseFloat(strs[pos++]);
		pitch =  Float.parseFloat(strs[pos++]);
		for (int i = 0; i < accelArr.length; i++) {
			accelArr[i] =  Float.parseFloat(strs[pos++]);
		}
		for (int i = 0; i < gForceArr.length; i++) {
			gForceArr[i] =  Float.parseFloat(strs[pos++]);
		}
		for (int i = 0; i < velocityArr.length; i++) {
			velocityArr[i] =  Float.parseFloat(strs[pos++]);
		}
		racePosition =  Integer.parseInt(strs[pos++]);
		formation =  Integer.parseInt(strs[pos++]);
		lapTime =  Float.parseFloat(strs[pos++]);
		bestLap =  Float.parseFloat(strs[pos++]);
		// The damage record takes 13 text entries, against 112 bytes in the byte form.
		damage =  new DriverEntry4(Arrays.copyOfRange(strs, pos, pos+13));
		pos += 13;
		driverName =  strs[pos++];
		raceNumber =  Integer.parseInt(strs[pos++]);
		brakeTemp =  Float.parseFloat(strs[pos++]);
		angularSpeedRaw =  Float.parseFloat(strs[pos++]);
		angularRate =  Float.parseFloat(strs[pos++]);
		fuelMass =  Float.parseFloat(strs[pos++]);
		lapsDone =  Integer.parseInt(strs[pos++]);
		lapsTotal =  Integer.parseInt(strs[pos++]);
		for (int i = 0; i < dampers.length; i++) {
			dampers[i] =  Float.parseFloat(strs[pos++]);
		}
		for (int i = 0; i < springs.length; i++) {
			springs[i] =  Float.parseFloat(strs[pos++]);
		}
		for (int i = 0; i < rollBars.length; i++) {
			rollBars[i] =  Float.parseFloat(strs[pos++]);
		}
		ersLevel =  Float.parseFloat(strs[pos++]);
		fuelLoad =  Float.parseFloat(strs[pos++]);
		tyreTemp =  Float.parseFloat(strs[pos++]);
		tyreWearAvg =  Float.parseFloat(strs[pos++]);
		brakeWear =  Float.parseFloat(strs[pos++]);
		engineHeat =  Float.parseFloat(strs[pos++]);
		waterTemp =  Float.parseFloat(strs[pos++]);
		oilTemp =  Float.parseFloat(strs[pos++]);
		engineLoad =  Float.parseFloat(strs[pos++]);
		aeroBalance =  Float.parseFloat(strs[pos++]);
		downforce =  Float.parseFloat(strs[pos++]);
		dragCoeff =  Float.parseFloat(strs[pos++]);
		rideHeight =  Float.parseFloat(strs[pos++]);
		wingAngle =  Float.parseFloat(strs[pos++]);
		ballast =  Float.parseFloat(strs[pos++]);
		rollStiffness =  Float.parseFloat(strs[pos++]);
		fuelCells =  Integer.parseInt(strs[pos++]);
		boostLevel =  Integer.parseInt(strs[pos++]);
		suspension =  new IntTuple5(Arrays.copyOfRange(strs, pos, pos+5));
		pos += 5;
		brakes =  new IntTuple4Flags(Arrays.copyOfRange(strs, pos, pos+4));
		pos += 4;
		drsValue =  Integer.parseInt(strs[pos++]);
		aero =  new AeroBlock(Arrays.copyOfRange(strs, pos, pos+5));
		pos += 5;
		engineTemp =  Float.parseFloat(strs[pos++]);
		tyreSetIndex =  Integer.parseInt(strs[pos++]);
		tyreCompoundId =  Integer.parseInt(strs[pos++]);
		wheelSpeedA =  Float.parseFloat(strs[pos++]);
		wheelSpeedB =  Float.parseFloat(strs[pos++]);
		for (int i = 0; i < wheelRotation.length; i++) {
			wheelRotation[i] =  Float.parseFloat(strs[pos++]);
		}
		wheelCount =  Integer.parseInt(strs[pos++]);
		for (int i = 0; i < wheelPressures.length; i++) {
			wheelPressures[i] =  Float.parseFloat(strs[pos++]);
		}
		for (int i = 0; i < wheelTemps.length; i++) {
			wheelTemps[i] =  Float.parseFloat(strs[pos++]);
		}
		for (int i = 0; i < wheelWear.length; i++) {
			wheelWear[i] =  Float.parseFloat(strs[pos++]);
		}
		for (int i = 0; i < wheelSlip.length; i++) {
			wheelSlip[i] =  Float.parseFloat(strs[pos++]);
		}
		for (int i = 0; i < wheelTread.length; i++) {
			wheelTread[i] =  Integer.parseInt(strs[pos++]);
		}
		for (int i = 0; i < wheelDamping.length; i++) {
			wheelDamping[i] =  Float.parseFloat(strs[pos++]);
		}
		for (int i = 0; i < wheelSprings.length; i++) {
			wheelSprings[i] =  Float.parseFloat(strs[pos++]);
		}
		// Six entries per wheel sample: three axis values, then lateral, longitudinal and
		// vertical.
		for (int i = 0; i < wheelMotions.length; i++) {
			wheelMotions[i] =  new MotionSample(Arrays.copyOfRange(strs, pos, pos+6));
			pos += 6;
		}
		tyreTypeA =  Integer.parseInt(strs[pos++]);
		tyreTypeB =  Integer.parseInt(strs[pos++]);
		tyreSubtypeA =  Integer.parseInt(strs[pos++]);
		tyreSubtypeB =  Integer.parseInt(strs[pos++]);
		for (int i = 0; i < wheelTelemetry.length; i++) {
			wheelTelemetry[i] =  new FloatTuple4(Arrays.copyOfRange(strs, pos, pos+4));
			pos += 4;
		}
		for (int i = 0; i < wheelHeats.length; i++) {
			wheelHeats[i] =  Float.parseFloat(strs[pos++]);
		}
		sectorIdA =  Integer.parseInt(strs[pos++]);
		engineLap =  Integer.parseInt(strs[pos++]);
		lapNumber =  Integer.parseInt(strs[pos++]);
		lapFuel =  Float.parseFloat(strs[pos++]);
		for (int i = 0; i < wheelTyreIds.length; i++) {
			wheelTyreIds[i] =  Integer.parseInt(strs[pos++]);
		}
		for (int i = 0; i < wheelDirt.length; i++) {
			wheelDirt[i] =  Float.parseFloat(strs[pos++]);
		}
		engine =  new FloatTuple6(Arrays.copyOfRange(strs, pos, pos+6));
		pos += 6;
		carCount =  Integer.parseInt(strs[pos++]);
		// All 128 cars are parsed at 58 entries each, whatever carCount says, so the array must
		// hold every car even when fewer are in use.
		for (int i = 0; i < cars.length; i++) {
			cars[i] =  new TelemetryRecord(Arrays.copyOfRange(strs, pos, pos+58));
			pos += 58;
		}

		// Unlike the byte constructor, this one has no early return, so every successful parse
		// gets a new sequence id.
		instanceId = instanceCount++;
    }

    /**
     * Writes the player fields in the byte constructor's order into a fresh 39320-byte array, then
     * appends all 128 car records. Every sub-object, both names and driverName must be non-null.
     */
    public final byte[] toBytes() {
		// A new Java array starts zeroed, so unused bytes in the name slots, and anything no write
		// touches, stay zero.
		byte[] bArr = new byte[39320];
		byte[] subBytes = ByteCodec.intToBytes(version);
		int pos = 0;
		System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
		pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(sessionId);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
		pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(trackId);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
		pos += subBytes.length;

        subBytes = ByteCodec.intToBytes(carId);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
		pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(lapTotal);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
		pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(sessionMode);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
		pos += subBytes.length;

        subBytes = ByteCodec.intToBytes(setupSlot);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
		pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(tyreCount);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
		pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(penaltyCount);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
		pos += subBytes.length;

		// The setup block's own toBytes lands at offset 36.
		subBytes = setup.toBytes();
		System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
		pos += subBytes.length;
		// The names sit at a fixed offset after the setup block.
		pos = 576;
		// Each name is copied at its full UTF-8 length into a 64-byte slot. It must encode to at
		// most 64 bytes to stay inside the slot; a shorter name leaves the rest of the slot zero.
		System.arraycopy(trackName.getBytes(StandardCharsets.UTF_8),0,bArr, pos, trackName.getBytes(StandardCharsets.UTF_8).length);
		pos += 64;
		System.arraycopy(carName.getBytes(StandardCharsets.UTF_8),0,bArr, pos, carName.getBytes(StandardCharsets.UTF_8).length);
		pos += 64;

        subBytes = ByteCodec.intToBytes(lapCount);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
		pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(sessionType);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
		pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(fuelLevel);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
		pos += subBytes.length;

		for (int i = 0; i < sectorValues.length; i++) {
			subBytes = ByteCodec.floatToBytes(sectorValues[i]);
			System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
			pos += subBytes.length;
		}
		for (int i = 0; i < sectorIds.length; i++) {
			subBytes = ByteCodec.intToBytes(sectorIds[i]);
			System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
			pos += subBytes.length;
		}
		for (int i = 0; i < sectorOffsets.length; i++) {
			subBytes = ByteCodec.intToBytes(sectorOffsets[i]);
			System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
			pos += subBytes.length;
		}
        subBytes = ByteCodec.intToBytes(sessionTime);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(positionX);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(positionY);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(positionZ);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(fuelCapacity);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(trackPosition);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(gearCount);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(rpmLimit);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(engineType);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(pitSpeed);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(brakeBias);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(brakeForce);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(tyreSet);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(clutchTorque);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(pitWindow);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(trackGrip);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(weatherCode);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(drsState);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(positionCount);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        // Literal 11 here, matching the byte constructor's loop over sectorFlags.
        for (int i = 0; i < 11; i++) {
            subBytes = ByteCodec.intToBytes(sectorFlags[i]);
            System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
            pos+=subBytes.length;
        }
        subBytes = ByteCodec.intToBytes(pitlaneStatusCode);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos+=subBytes.length;
        subBytes = ByteCodec.floatToBytes(wheelbase);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos+=subBytes.length;
        subBytes = ByteCodec.floatToBytes(trackWidth);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos+=subBytes.length;
        subBytes = ByteCodec.intToBytes(pitStopCount);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos+=subBytes.length;
        subBytes = ByteCodec.intToBytes(stintLaps);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos+=subBytes.length;
        subBytes = ByteCodec.floatToBytes(frontWingAngle);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos+=subBytes.length;
        subBytes = ByteCodec.floatToBytes(rearWingAngle);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos+=subBytes.length;
		// The 56-byte block starts right after rearWingAngle, mirroring the read order.
		subBytes = pitStops.toBytes();
		System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
		pos+=subBytes.length;
        subBytes = ByteCodec.intToBytes(pitTimer);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos+=subBytes.length;
        subBytes = ByteCodec.intToBytes(pitCount);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos+=subBytes.length;
        subBytes = ByteCodec.intToBytes(penaltyTime);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos+=subBytes.length;
        subBytes = ByteCodec.intToBytes(flagCode);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos+=subBytes.length;
		subBytes = tyres.toBytes();
		System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
		pos+=subBytes.length;
        subBytes = ByteCodec.intToBytes(pitLimit);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos+=subBytes.length;
        subBytes = ByteCodec.intToBytes(pitLaneFlag);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos+=subBytes.length;
        subBytes = ByteCodec.intToBytes(validFlag);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos+=subBytes.length;
        subBytes = ByteCodec.intToBytes(activeFlag);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos+=subBytes.length;
        subBytes = ByteCodec.floatToBytes(speed);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos+=subBytes.length;
        subBytes = ByteCodec.floatToBytes(deltaSpeed);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos+=subBytes.length;
        subBytes = ByteCodec.floatToBytes(damageA);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos+=subBytes.length;
        subBytes = ByteCodec.floatToBytes(damageB);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos+=subBytes.length;

		for (int i = 0; i < tyreWearArr.length; i++) {
			subBytes = ByteCodec.floatToBytes(tyreWearArr[i]);
			System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
			pos += subBytes.length;
		}
		subBytes = ByteCodec.floatToBytes(rpm);
		System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
		pos += subBytes.length;

		for (int i = 0; i < brakeTempArr.length; i++) {
			subBytes = ByteCodec.floatToBytes(brakeTempArr[i]);
			System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
			pos += subBytes.length;
		}
		subBytes = ByteCodec.floatToBytes(gear);
		System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
		pos += subBytes.length;

		for (int i = 0; i < throttleArr.length; i++) {
			subBytes = ByteCodec.floatToBytes(throttleArr[i]);
			System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
			pos += subBytes.length;
		}
		subBytes = ByteCodec.floatToBytes(throttle);
		System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
		pos += subBytes.length;
		for (int i = 0; i < brakeArr.length; i++) {
			subBytes = ByteCodec.floatToBytes(brakeArr[i]);
			System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
			pos += subBytes.length;
		}
        subBytes = ByteCodec.floatToBytes(clutch);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;

        subBytes = ByteCodec.floatToBytes(steer);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(lapDistance);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(heading);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;

        subBytes = ByteCodec.floatToBytes(pitch);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;

		for (int i = 0; i < accelArr.length; i++) {
			subBytes = ByteCodec.floatToBytes(accelArr[i]);
			System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
			pos += subBytes.length;
		}
		for (int i = 0; i < gForceArr.length; i++) {
			subBytes = ByteCodec.floatToBytes(gForceArr[i]);
			System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
			pos += subBytes.length;
		}
		for (int i = 0; i < velocityArr.length; i++) {
			subBytes = ByteCodec.floatToBytes(velocityArr[i]);
			System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
			pos += subBytes.length;
		}
		subBytes = ByteCodec.intToBytes(racePosition);
		System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
		pos += subBytes.length;
		subBytes = ByteCodec.intToBytes(formation);
		System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);

		pos += subBytes.length;
		subBytes = ByteCodec.floatToBytes(lapTime);
		System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);

		pos += subBytes.length;
		subBytes = ByteCodec.floatToBytes(bestLap);
		System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
		pos += subBytes.length;

		// The damage record writes its own 112 bytes before the driver name slot.
		subBytes = damage.toBytes();
		System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
		pos += subBytes.length;

		// Same 64-byte slot rule as the track and car names: pos moves by 64 regardless of the
		// name's encoded length.
		System.arraycopy(driverName.getBytes(StandardCharsets.UTF_8),0,bArr, pos, driverName.getBytes(StandardCharsets.UTF_8).length);
		pos += 64;
		subBytes = ByteCodec.intToBytes(raceNumber);
		System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
		pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(brakeTemp);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(angularSpeedRaw);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(angularRate);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(fuelMass);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;

        subBytes = ByteCodec.intToBytes(lapsDone);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(lapsTotal);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;

        for (int i = 0; i < dampers.length; i++) {
            subBytes = ByteCodec.floatToBytes(dampers[i]);
            System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
            pos += subBytes.length;
        }

        for (int i = 0; i < springs.length; i++) {
            subBytes = ByteCodec.floatToBytes(springs[i]);
            System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
            pos += subBytes.length;
        }
        for (int i = 0; i < rollBars.length; i++) {
            subBytes = ByteCodec.floatToBytes(rollBars[i]);
            System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
            pos += subBytes.length;
        }
        subBytes = ByteCodec.floatToBytes(ersLevel);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(fuelLoad);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(tyreTemp);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(tyreWearAvg);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(brakeWear);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(engineHeat);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(waterTemp);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(oilTemp);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(engineLoad);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(aeroBalance);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(downforce);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(dragCoeff);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(rideHeight);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(wingAngle);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(ballast);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(rollStiffness);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(fuelCells);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(boostLevel);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = suspension.toBytes();
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = brakes.toBytes();
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(drsValue);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = aero.toBytes();
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(engineTemp);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(tyreSetIndex);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(tyreCompoundId);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;

		subBytes = ByteCodec.floatToBytes(wheelSpeedA);
		System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
		pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(wheelSpeedB);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
		for (int i = 0; i < wheelRotation.length; i++) {
			subBytes = ByteCodec.floatToBytes(wheelRotation[i]);
			System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
			pos += subBytes.length;
		}
        subBytes = ByteCodec.intToBytes(wheelCount);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;

		for (int i = 0; i < wheelPressures.length; i++) {
			subBytes = ByteCodec.floatToBytes(wheelPressures[i]);
			System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
			pos += subBytes.length;
		}
		for (int i = 0; i < wheelTemps.length; i++) {
			subBytes = ByteCodec.floatToBytes(wheelTemps[i]);
			System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
			pos += subBytes.length;
		}
		for (int i = 0; i < wheelWear.length; i++) {
			subBytes = ByteCodec.floatToBytes(wheelWear[i]);
			System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
			pos += subBytes.length;
		}
		for (int i = 0; i < wheelSlip.length; i++) {
			subBytes = ByteCodec.floatToBytes(wheelSlip[i]);
			System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
			pos += subBytes.length;
		}
		for (int i = 0; i < wheelTread.length; i++) {
			subBytes = ByteCodec.intToBytes(wheelTread[i]);
			System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
			pos += subBytes.length;
		}
		for (int i = 0; i < wheelDamping.length; i++) {
			subBytes = ByteCodec.floatToBytes(wheelDamping[i]);
			System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
			pos += subBytes.length;
		}
		for (int i = 0; i < wheelSprings.length; i++) {
			subBytes = ByteCodec.floatToBytes(wheelSprings[i]);
			System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
			pos += subBytes.length;
		}
		// Each motion sample is written field by field into a 24-byte buffer: axes at bytes 0, 4
		// and 8, lateral at 12, longitudinal at 16, vertical at 20. The buffer is then copied into
		// place, giving the 24-byte stride the byte constructor reads.
		for (int i = 0; i < wheelMotions.length; i++) {
			MotionSample sample = wheelMotions[i];
			byte[] bArr2 = new byte[(3 + 3) * 4];
			int pos2 = 0;
			for (int j = 0; j < 3; j++) {
				byte[] bArr1 = ByteCodec.floatToBytes(sample.axes[j]);
				System.arraycopy(bArr1, 0, bArr2, pos2, bArr1.length);
				pos2 += bArr1.length;
			}
			subBytes = ByteCodec.floatToBytes(sample.lateral);
			System.arraycopy(subBytes, 0, bArr2, 12, subBytes.length);
			subBytes = ByteCodec.floatToBytes(sample.longitudinal);
			System.arraycopy(subBytes, 0, bArr2, 16, subBytes.length);
			subBytes = ByteCodec.floatToBytes(sample.vertical);
			System.arraycopy(subBytes, 0, bArr2, 20, subBytes.length);
			System.arraycopy(bArr2, 0, bArr, pos, bArr2.length);
			pos += bArr2.length;
		}
        subBytes = ByteCodec.intToBytes(tyreTypeA);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(tyreTypeB);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(tyreSubtypeA);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(tyreSubtypeB);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
		// Each tuple becomes 16 bytes with first, second, third and fourth at offsets 0, 4, 8 and
		// 12.
		for (int i = 0; i < wheelTelemetry.length; i++) {
			FloatTuple4 sample = wheelTelemetry[i];
			byte[] bArr2 = new byte[4 * 4];
			subBytes = ByteCodec.floatToBytes(sample.first);
			System.arraycopy(subBytes, 0, bArr2, 0, subBytes.length);
			subBytes = ByteCodec.floatToBytes(sample.second);
			System.arraycopy(subBytes, 0, bArr2, 4, subBytes.length);
			subBytes = ByteCodec.floatToBytes(sample.third);
			System.arraycopy(subBytes, 0, bArr2, 8, subBytes.length);
			subBytes = ByteCodec.floatToBytes(sample.fourth);
			System.arraycopy(subBytes, 0, bArr2, 12, subBytes.length);
			System.arraycopy(bArr2, 0, bArr, pos, bArr2.length);
			pos += bArr2.length;
		}

		for (int i = 0; i < wheelHeats.length; i++) {
			subBytes = ByteCodec.floatToBytes(wheelHeats[i]);
			System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
			pos += subBytes.length;
		}
        subBytes = ByteCodec.intToBytes(sectorIdA);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(engineLap);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.intToBytes(lapNumber);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
        subBytes = ByteCodec.floatToBytes(lapFuel);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;
		for (int i = 0; i < wheelTyreIds.length; i++) {
			subBytes = ByteCodec.intToBytes(wheelTyreIds[i]);
			System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
			pos += subBytes.length;
		}
		for (int i = 0; i < wheelDirt.length; i++) {
			subBytes = ByteCodec.floatToBytes(wheelDirt[i]);
			System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
			pos += subBytes.length;
		}
		subBytes = engine.toBytes();
		System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
		pos += subBytes.length;

        // carCount is written at offset 1940 regardless of how many cars it names.
        subBytes = ByteCodec.intToBytes(carCount);
        System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
        pos += subBytes.length;

		// All 128 records are appended from offset 1944. Each one's toBytes must return 292 bytes
		// for the total to end at 39320.
		for (int i = 0; i < cars.length; i++) {
			subBytes = cars[i].toBytes();
			System.arraycopy(subBytes, 0, bArr, pos, subBytes.length);
			pos += subBytes.length;
		}

		return bArr;
	}

	/**
	 * Renders every field in the order the String[] constructor parses, using Integer.toString and
	 * Float.toString. Names go in unchanged and sub-records contribute fixed entry counts.
	 */
	public final String[] toStrings() {
		// Sized for the full layout: 356 player entries plus 128 × 58 car entries make exactly
		// 7780.
		String[] bArr = new String[7780];
		String[] str;
		int pos = 0;
		bArr[pos++] =  Integer.toString(version);
		bArr[pos++] =  Integer.toString(sessionId);
		bArr[pos++] =  Integer.toString(trackId);
		bArr[pos++] =  Integer.toString(carId);
		bArr[pos++] =  Integer.toString(lapTotal);
		bArr[pos++] =  Integer.toString(sessionMode);
		bArr[pos++] =  Integer.toString(setupSlot);
		bArr[pos++] =  Integer.toString(tyreCount);
		bArr[pos++] =  Integer.toString(penaltyCount);

	    // Copies exactly 68 entries, so setup.toStrings must return at least that many or
	    // arraycopy throws.
	    str = setup.toStrings();
		System.arraycopy(str,0,bArr, pos, 68);
		pos += 68;
		bArr[pos++] =  trackName;
		bArr[pos++] =  carName;
		bArr[pos++] =  Integer.toString(lapCount);
		bArr[pos++] =  Integer.toString(sessionType);
		bArr[pos++] =  Float.toString(fuelLevel);
		for (int i = 0; i < sectorValues.length; i++) {
			bArr[pos++] =  Float.toString(sectorValues[i]);
		}
		for (int i = 0; i < sectorIds.length; i++) {
			bArr[pos++] =  Integer.toString(sectorIds[i]);
		}
		for (int i = 0; i < sectorOffsets.length; i++) {
			bArr[pos++] =  Integer.toString(sectorOffsets[i]);
		}
		bArr[pos++] =  Integer.toString(sessionTime);
		bArr[pos++] =  Integer.toString(positionX);
		bArr[pos++] =  Integer.toString(positionY);
		bArr[pos++] =  Integer.toString(positionZ);
		bArr[pos++] =  Float.toString(fuelCapacity);
		bArr[pos++] =  Integer.toString(trackPosition);
		bArr[pos++] =  Integer.toString(gearCount);
		bArr[pos++] =  Integer.toString(rpmLimit);
		bArr[pos++] =  Integer.toString(engineType);
		bArr[pos++] =  Integer.toString(pitSpeed);
		bArr[pos++] =  Float.toString(brakeBias);
		bArr[pos++] =  Float.toString(brakeForce);
		bArr[pos++] =  Integer.toString(tyreSet);
		bArr[pos++] =  Float.toString(clutchTorque);
		bArr[pos++] =  Integer.toString(pitWindow);
		bArr[pos++] =  Integer.toString(trackGrip);
		bArr[pos++] =  Integer.toString(weatherCode);
		bArr[pos++] =  Integer.toString(drsState);
		bArr[pos++] =  Integer.toString(positionCount);
		for (int i = 0; i < sectorFlags.length; i++) {
			bArr[pos++] =  Integer.toString(sectorFlags[i]);
		}
		bArr[pos++] =  Integer.toString(pitlaneStatusCode);
		bArr[pos++] =  Float.toString(wheelbase);
		bArr[pos++] =  Float.toString(trackWidth);
		bArr[pos++] =  Integer.toString(pitStopCount);
		bArr[pos++] =  Integer.toString(stintLaps);
		bArr[pos++] =  Float.toString(frontWingAngle);
		bArr[pos++] =  Float.toString(rearWingAngle);
		str = pitStops.toStrings();
		System.arraycopy(str,0,bArr, pos, 14);
		pos += 14;
		bArr[pos++] =  Integer.toString(pitTimer);
		bArr[pos++] =  Integer.toString(pitCount);
		bArr[pos++] =  Integer.toString(penaltyTime);
		bArr[pos++] =  Integer.toString(flagCode);
		str = tyres.toStrings();
		System.arraycopy(str,0,bArr, pos, 5);
		pos += 5;
		bArr[pos++] =  Integer.toString(pitLimit);
		bArr[pos++] =  Integer.toString(pitLaneFlag);
		bArr[pos++] =  Integer.toString(validFlag);
		bArr[pos++] =  Integer.toString(activeFlag);
		bArr[pos++] =  Float.toString(speed);
		bArr[pos++] =  Float.toString(deltaSpeed);
		bArr[pos++] =  Float.toString(damageA);
		bArr[pos++] =  Float.toString(damageB);
		for (int i = 0; i < tyreWearArr.length; i++) {
			bArr[pos++] =  Float.toString(tyreWearArr[i]);
		}
		bArr[pos++] =  Float.toString(rpm);
		for (int i = 0; i < brakeTempArr.length; i++) {
			bArr[pos++] =  Float.toString(brakeTempArr[i]);
		}
		bArr[pos++] =  Float.toString(gear);
		for (int i = 0; i < throttleArr.length; i++) {
			bArr[pos++] =  Float.toString(throttleArr[i]);
		}
		bArr[pos++] =  Float.toString(throttle);
		bArr[pos++] =  Float.toString(clutch);
		bArr[pos++] =  Float.toString(steer);
		bArr[pos++] =  Float.toString(lapDistance);
		bArr[pos++] =  Float.toString(heading);
		bArr[pos++] =  Float.toString(pitch);
		for (int i = 0; i < accelArr.length; i++) {
			bArr[pos++] =  Float.toString(accelArr[i]);
		}
		for (int i = 0; i < gForceArr.length; i++) {
			bArr[pos++] =  Float.toString(gForceArr[i]);
		}
		for (int i = 0; i < velocityArr.length; i++) {
			bArr[pos++] =  Float.toString(velocityArr[i]);
		}
		bArr[pos++] =  Integer.toString(racePosition);
		bArr[pos++] =  Integer.toString(formation);
		bArr[pos++] =  Float.toString(lapTime);
		bArr[pos++] =  Float.toString(bestLap);
		str = damage.toStrings();
		System.arraycopy(str,0,bArr, pos, 13);
		pos += 13;
		bArr[pos++] =  driverName;
		bArr[pos++] =  Integer.toString(raceNumber);
		bArr[pos++] =  Float.toString(brakeTemp);
		bArr[pos++] =  Float.toString(angularSpeedRaw);
		bArr[pos++] =  Float.toString(angularRate);
		bArr[pos++] =  Float.toString(fuelMass);
		bArr[pos++] =  Integer.toString(lapsDone);
		bArr[pos++] =  Integer.toString(lapsTotal);
		for (int i = 0; i < dampers.length; i++) {
			bArr[pos++] =  Float.toString(dampers[i]);
		}
		for (int i = 0; i < springs.length; i++) {
			bArr[pos++] =  Float.toString(springs[i]);
		}
		for (int i = 0; i < rollBars.length; i++) {
			bArr[pos++] =  Float.toString(rollBars[i]);
		}
		bArr[pos++] =  Float.toString(ersLevel);
		bArr[pos++] =  Float.toString(fuelLoad);
		bArr[pos++] =  Float.toString(tyreTemp);
		bArr[pos++] =  Float.toString(tyreWearAvg);
		bArr[pos++] =  Float.toString(brakeWear);
		bArr[pos++] =  Float.toString(engineHeat);
		bArr[pos++] =  Float.toString(waterTemp);
		bArr[pos++] =  Float.toString(oilTemp);
		bArr[pos++] =  Float.toString(engineLoad);
		bArr[pos++] =  Float.toString(aeroBalance);
		bArr[pos++] =  Float.toString(downforce);
		bArr[pos++] =  Float.toString(dragCoeff);
		bArr[pos++] =  Float.toString(rideHeight);
		bArr[pos++] =  Float.toString(wingAngle);
		bArr[pos++] =  Float.toString(ballast);
		bArr[pos++] =  Float.toString(rollStiffness);
		bArr[pos++] =  Integer.toString(fuelCells);
		bArr[pos++] =  Integer.toString(boostLevel);
		str = suspension.toStrings();
		System.arraycopy(str,0,bArr, pos, 5);
		pos += 5;
		str = brakes.toStrings();
		System.arraycopy(str,0,bArr, pos, 4);
		pos += 4;
		bArr[pos++] =  Integer.toString(drsValue);
		str = aero.toStrings();
		System.arraycopy(str,0,bArr, pos, 5);
		pos += 5;
		bArr[pos++] =  Float.toString(engineTemp);
		bArr[pos++] =  Integer.toString(tyreSetIndex);
		bArr[pos++] =  Integer.toString(tyreCompoundId);
		bArr[pos++] =  Float.toString(wheelSpeedA);
		bArr[pos++] =  Float.toString(wheelSpeedB);
		for (int i = 0; i < wheelRotation.length; i++) {
			bArr[pos++] =  Float.toString(wheelRotation[i]);
		}
		bArr[pos++] =  Integer.toString(wheelCount);
		for (int i = 0; i < wheelPressures.length; i++) {
			bArr[pos++] =  Float.toString(wheelPressures[i]);
		}
		for (int i = 0; i < wheelTemps.length; i++) {
			bArr[pos++] =  Float.toString(wheelTemps[i]);
		}
		for (int i = 0; i < wheelWear.length; i++) {
			bArr[pos++] =  Float.toString(wheelWear[i]);
		}
		for (int i = 0; i < wheelSlip.length; i++) {
			bArr[pos++] =  Float.toString(wheelSlip[i]);
		}
		for (int i = 0; i < wheelTread.length; i++) {
			bArr[pos++] =  Integer.toString(wheelTread[i]);
		}
		for (int i = 0; i < wheelDamping.length; i++) {
			bArr[pos++] =  Float.toString(wheelDamping[i]);
		}
		for (int i = 0; i < wheelSprings.length; i++) {
			bArr[pos++] =  Float.toString(wheelSprings[i]);
		}
		// Six entries per sample, in the same order the text constructor hands to MotionSample.
		for (int i = 0; i < wheelMotions.length; i++) {
			MotionSample sample = wheelMotions[i];
			String[] str2 = new String[(3 + 3)];
			int p = 0;
			for (int j = 0; j < 3; j++) {
				str2[p++] =  Float.toString(sample.axes[j]);
			}
			str2[3] =  Float.toString(sample.lateral);
			str2[4] =  Float.toString(sample.longitudinal);
			str2[5] =  Float.toString(sample.vertical);
			System.arraycopy(str2,0,bArr, pos, 6);
			pos += 6;
		}
		bArr[pos++] =  Integer.toString(tyreTypeA);
		bArr[pos++] =  Integer.toString(tyreTypeB);
		bArr[pos++] =  Integer.toString(tyreSubtypeA);
		bArr[pos++] =  Integer.toString(tyreSubtypeB);
		for (int i = 0; i < wheelTelemetry.length; i++) {
			FloatTuple4 sample = wheelTelemetry[i];
			String[] str2 = new String[4];
			str2[0] =  Float.toString(sample.first);
			str2[1] =  Float.toString(sample.second);
			str2[2] =  Float.toString(sample.third);
			str2[3] =  Float.toString(sample.fourth);
			System.arraycopy(str2,0,bArr, pos, 4);
			pos += 4;
		}
		for (int i = 0; i < wheelHeats.length; i++) {
			bArr[pos++] =  Float.toString(wheelHeats[i]);
		}
		bArr[pos++] =  Integer.toString(sectorIdA);
		bArr[pos++] =  Integer.toString(engineLap);
		bArr[pos++] =  Integer.toString(lapNumber);
		bArr[pos++] =  Float.toString(lapFuel);
		for (int i = 0; i < wheelTyreIds.length; i++) {
			bArr[pos++] =  Integer.toString(wheelTyreIds[i]);
		}
		for (int i = 0; i < wheelDirt.length; i++) {
			bArr[pos++] =  Float.toString(wheelDirt[i]);
		}
		str = engine.toStrings();
		System.arraycopy(str,0,bArr, pos, 6);
		pos += 6;
		bArr[pos++] =  Integer.toString(carCount);
		// Each car must supply at least 58 entries; exactly 58 are copied per slot.
		for (int i = 0; i < cars.length; i++) {
			str = cars[i].toStrings();
			System.arraycopy(str,0,bArr, pos, 58);
			pos += 58;
		}

		// Fill the remaining entries with zeros.
		for (int i = pos; i < bArr.length; i++) {
			bArr[i] = "0";
		}

		// With the layout above, pos already reaches 7780 before the filler loop, so every entry
		// holds a real value. The loop only matters if the entry count shrinks.
		return bArr;
	}

	/**
	 * Also derives lapCount from the track looked up by this code, so the two fields change
	 * together. The new value is read back through getSessionTypeCode, not getSessionType.
	 */
	public final void setSessionType(int type) {
		this.sessionType = type;
		lapCount =  RaceTrack.fromId(sessionType, 8).getParentId();
	}

	/**
	 * Replaces the sub-records and fills every field with sample values: mostly counter-derived
	 * numbers, with some literals and enum ids. idx advances by one per text slot, so
	 * counter-based values track their position in the text layout.
	 */
	public final void reset() {
		setup =  new VehicleState3();
		pitStops =  new TimingRecord();
		tyres =  new IntTuple5Scores();
		damage =  new DriverEntry4();

		// Running counter used to derive test values.
		int idx = 1;
		// The leading header values are literals, not counter values; idx is bumped alongside them
		// only to keep the count aligned.
		version = 2;
		idx++;
		sessionId = 13;
		idx++;
		trackId = 1940;
		idx++;
		carId = 292;
		idx++;
		idx++;
		lapTotal = 5;
		idx++;
		sessionMode = 6;
		idx++;
		setupSlot = 7;
		idx++;
		tyreCount = 8;
		idx++;
		penaltyCount = 9;
		// The setup block fills its own 68 values, so the counter skips the same number of slots.
		setup.fillTestValues();
		idx += 68;
		// Track name, layout name, parent id, track id and an override value all come from one
		// track constant, so these five fields stay consistent with each other.
		trackName =  RaceTrack.SILVERSTONE_CIRCUIT_GRAND_PRIX.getTrackName();
		idx++;
		carName =  RaceTrack.SILVERSTONE_CIRCUIT_GRAND_PRIX.getLayoutName();
		idx++;
		lapCount =  RaceTrack.SILVERSTONE_CIRCUIT_GRAND_PRIX.getParentId();
		idx++;
		this.sessionType = RaceTrack.SILVERSTONE_CIRCUIT_GRAND_PRIX.getTrackId();
		idx++;
		fuelLevel = RaceTrack.SILVERSTONE_CIRCUIT_GRAND_PRIX.getOverride();
		idx++;
		// Tracing idx from 1 through the header and the 68 setup slots gives 83 here, so the
		// sector values become 83.01, 84.01 and 85.01, the ids 86 to 88 and the offsets 89 to 91.
		for (int i = 0; i < sectorValues.length; i++) {
			sectorValues[i] = idx++ + 0.01f;
		}
		for (int i = 0; i < sectorIds.length; i++) {
			sectorIds[i] = idx++;
		}
		for (int i = 0; i < sectorOffsets.length; i++) {
			sectorOffsets[i] = idx++;
		}
		idx++;
		sessionTime = 92;
		positionX = R3ESessionType.R3E_SESSION_RACE.getValue();
		idx++;
		idx++;
		positionY = 94;
		idx++;
		positionZ = 95;
		idx++;
		fuelCapacity = 96.01f;
		trackPosition = R3ESessionPhase.Formation.getValue();
		idx++;
		idx++;
		gearCount = 98;
		idx++;
		rpmLimit = 99;
		idx++;
		engineType = 100;
		idx++;
		pitSpeed = 101;
		idx++;
		brakeBias = 102.01f;
		idx++;
		brakeForce = 103.01f;
		idx++;
		tyreSet = 104;
		idx++;
		clutchTorque = 105.01f;
		pitWindow = PitWindowStatus.R3E_PIT_WINDOW_COMPLETED.getId();
		idx++;
		idx++;
		trackGrip = 107;
		idx++;
		weatherCode = 108;
		drsState = 1;
		idx++;
		idx++;
		positionCount = 110;
		// The counter stands at 111 here, so the eleven flags become 111 to 121.
		for (int i = 0; i < sectorFlags.length; i++) {
			sectorFlags[i] = idx++;
		}
		pitlaneStatusCode = PitlaneStatus.R3E_REQUESTED.getId();
		idx++;
		// After the pit-lane status, idx is 123, so wheelbase becomes 123.01 and trackWidth
		// 124.01.
		wheelbase = idx++ + 0.01f;
		trackWidth = idx++ + 0.01f;
		pitStopCount = idx++;
		stintLaps = idx++;
		frontWingAngle = idx++ + 0.01f;
		rearWingAngle = idx++ + 0.01f;
		// The pit-stop record fills itself, and the counter skips its 14 text slots.
		pitStops.reset();
		idx += 14;
		pitTimer = idx++;
		pitCount = idx++;
		penaltyTime = idx++;
		flagCode = idx++;
		tyres.reset();
		idx += 5;
		pitLimit = idx++;
		pitLaneFlag = idx++;
		validFlag = idx++;
		activeFlag = 1;
		idx++;
		speed = idx++ + 0.01f;
		deltaSpeed = 0.15701f;
		idx++;
		damageA = idx++ + 0.01f;
		damageB = idx++ + 0.01f;
		for (int i = 0; i < tyreWearArr.length; i++) {
			tyreWearArr[i] = idx++ + 0.01f;
		}
		rpm = idx++ + 0.01f;
		for (int i = 0; i < brakeTempArr.length; i++) {
			brakeTempArr[i] = idx++ + 0.01f;
		}
		gear = idx++ + 0.01f;
		for (int i = 0; i < throttleArr.length; i++) {
			throttleArr[i] = idx++ + 0.01f;
		}
		throttle = idx++ + 0.01f;
		for (int i = 0; i < brakeArr.length; i++) {
			brakeArr[i] = idx++ + 0.01f;
		}
		clutch = idx++ + 0.01f;
		steer = idx++ + 0.01f;
		lapDistance = idx++ + 0.01f;
		heading = idx++ + 0.01f;
		pitch = idx++ + 0.01f;
		for (int i = 0; i < accelArr.length; i++) {
			accelArr[i] = idx++ + 0.01f;
		}
		for (int i = 0; i < gForceArr.length; i++) {
			gForceArr[i] = idx++ + 0.01f;
		}
		for (int i = 0; i < velocityArr.length; i++) {
			velocityArr[i] = idx++ + 0.01f;
		}
		racePosition = idx++;
		formation = idx++;
		lapTime = idx++ + 0.01f;
		bestLap = idx++ + 0.01f;
		// The damage record populates itself from 1, and the counter skips its 13 text slots.
		damage.populate(1);
		idx += 13;
		driverName = "SampleDriver";
		idx++;
		raceNumber = idx++;
		brakeTemp = 40.01f;
		idx++;
		angularSpeedRaw = idx++ + 0.01f;
		angularRate = idx++ + 0.01f;
		fuelMass = idx++ + 0.01f;
		lapsDone = 5;
		idx++;
		lapsTotal = 7;
		idx++;
		for (int i = 0; i < dampers.length; i++) {
			dampers[i] = idx++ + 0.01f;
		}
		for (int i = 0; i < springs.length; i++) {
			springs[i] = idx++ + 0.01f;
		}
		for (int i = 0; i < rollBars.length; i++) {
			rollBars[i] = idx++ + 0.01f;
		}
		ersLevel = idx++ + 0.01f;
		fuelLoad = idx++ + 0.01f;
		tyreTemp = idx++ + 0.01f;
		tyreWearAvg = idx++ + 0.01f;
		brakeWear = idx++ + 0.01f;
		engineHeat = idx++ + 0.01f;
		waterTemp = idx++ + 0.01f;
		oilTemp = idx++ + 0.01f;
		engineLoad = idx++ + 0.01f;
		aeroBalance = 0.4001f;
		idx++;
		downforce = 0.4501f;
		idx++;
		dragCoeff = 0.5001f;
		idx++;
		rideHeight = 0.5501f;
		idx++;
		wingAngle = 0.6001f;
		idx++;
		ballast = 0.6501f;
		idx++;
		rollStiffness = 0.3501f;
		idx++;
		fuelCells = idx++;
		boostLevel = idx++;
		suspension = new IntTuple5();
		suspension.reset();
		idx += 5;
		brakes = new IntTuple4Flags();
		brakes.reset();
		idx += 4;
		drsValue = idx++;
		aero = new AeroBlock();
		aero.fillTestValues();
		idx += 5;
		engineTemp = idx++ + 0.01f;
		tyreSetIndex = idx++;
		tyreCompoundId = idx++;
		wheelSpeedA = idx++ + 0.01f;
		wheelSpeedB = idx++ + 0.01f;
		for (int i = 0; i < wheelRotation.length; i++) {
			wheelRotation[i] = idx++ + 0.01f;
		}
		wheelCount = idx++;
		for (int i = 0; i < wheelPressures.length; i++) {
			wheelPressures[i] = idx++ + 0.01f;
		}
		for (int i = 0; i < wheelTemps.length; i++) {
			// Derived from brakeTemp rather than the counter: 40.01 + i + 0.01 gives about 40.02,
			// 41.02, 42.02 and 43.02. idx still steps once per wheel.
			wheelTemps[i] = brakeTemp + i + 0.01f;
			idx++;
		}
		for (int i = 0; i < wheelWear.length; i++) {
			wheelWear[i] = idx++ + 0.01f;
		}
		for (int i = 0; i < wheelSlip.length; i++) {
			wheelSlip[i] = idx++ + 0.01f;
		}
		for (int i = 0; i < wheelTread.length; i++) {
			wheelTread[i] = idx++;
		}
		for (int i = 0; i < wheelDamping.length; i++) {
			wheelDamping[i] = idx++ + 0.01f;
		}
		for (int i = 0; i < wheelSprings.length; i++) {
			wheelSprings[i] = idx++ + 0.01f;
		}
		// Each wheel gets a new sample. Its axis counter restarts at 1 per wheel, so every wheel's
		// axes are 60.01, 61.01 and 62.01, with the same fixed lateral, longitudinal and vertical
		// values.
		for (int i = 0; i < wheelMotions.length; i++) {
			wheelMotions[i] = new MotionSample();
			MotionSample sample = wheelMotions[i];
			int cnt = 1;
			for (int j = 0; j < 3; j++) {
				sample.axes[j] = 59 + cnt++ + 0.01f ;
			}
			sample.lateral = 75.01f;
			sample.longitudinal = 45.01f;
			sample.vertical = 99.01f;
			idx += 6;
		}
		tyreTypeA = TireType.R3E_TIRE_TYPE_PRIME.getId();
		idx++;
		tyreTypeB = TireType.R3E_TIRE_TYPE_OPTION.getId();
		idx++;
		tyreSubtypeA = TireSubtype.R3E_TIRE_SUBTYPE_MEDIUM.getCode();
		idx++;
		tyreSubtypeB = TireSubtype.R3E_TIRE_SUBTYPE_PRIMARY.getCode();
		idx++;
		// Every wheel gets the same four fixed floats. The counter moves 4 per wheel to match the
		// text slots.
		for (int i = 0; i < wheelTelemetry.length; i++) {
			wheelTelemetry[i] = new FloatTuple4();
			FloatTuple4 sample = wheelTelemetry[i];
			sample.first = 251.01f;
			sample.second = 150.01f;
			sample.third = 20.01f;
			sample.fourth = 500.01f;
			idx += 4;
		}
		for (int i = 0; i < wheelHeats.length; i++) {
			wheelHeats[i] = idx++ + 0.01f;
		}
		sectorIdA = idx++;
		engineLap = idx++;
		lapNumber = idx++;
		lapFuel = idx++ + 0.01f;
		for (int i = 0; i < wheelTyreIds.length; i++) {
			// All four wheels get the same material id.
			wheelTyreIds[i] = R3ETrackMaterial.R3E_MTRL_TYPE_RUMBLE.getValue();
			idx++;
		}
		for (int i = 0; i < wheelDirt.length; i++) {
			wheelDirt[i] = idx++ + 0.01f;
		}
		engine = new FloatTuple6();
		engine.reset();
		// carCount is set to the full 128, and each car is initialised with its 1-based number, 1
		// to 128.
		carCount = 128;
		for (int i = 0; i < 128; i++) {
			cars[i] = new TelemetryRecord();
			cars[i].initialize(i + 1);
		}
	}

	public final int getVersion() {
		return version;
	}

	public final int getSessionId() {
		return sessionId;
	}

	public final int getTrackId() {
		return trackId;
	}

	public final int getCarId() {
		return carId;
	}

	/**
	 * Returns lapTotal, the fifth header int, not the lapCount field that setSessionType derives.
	 */
	public final int getLapCount() {
		return lapTotal;
	}

	/**
	 * Returns sessionMode, the sixth header int. The value stored by setSessionType comes back
	 * through getSessionTypeCode.
	 */
	public final int getSessionType() {
		return sessionMode;
	}

	public final VehicleState3 getSetup() {
		return setup;
	}

	public final String getTrackName() {
		return trackName;
	}

	public final String getCarName() {
		return carName;
	}

	public final int getSessionTypeCode() {
		return sessionType;
	}

	public final float getFuelLevel() {
		return fuelLevel;
	}

	/**
	 * Indexes by Sector code with no range check, so a code outside 0 to 2 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final float getSectorValue(Sector id) {
		return sectorValues[id.getCode()];
	}

	/**
	 * Any index outside 0 to 2 returns -1 instead of throwing.
	 */
	public final int getSectorId(int sectorId) {
		if ((sectorId >= 0) && (sectorId < sectorIds.length)) {
			return sectorIds[sectorId];
		}
		return -1;
	}

	/**
	 * No range check here, unlike getSectorId: an index outside 0 to 2 throws.
	 */
	public final int getSectorOffset(int sectorId) {
		return sectorOffsets[sectorId];
	}

	public final int getPositionX() {
		return positionX;
	}

	public final int getPositionY() {
		return positionY;
	}

	public final int getPositionZ() {
		return positionZ;
	}

	public final int getTrackPosition() {
		return trackPosition;
	}

	public final int getPitSpeed() {
		return pitSpeed;
	}

	public final float getBrakeBias() {
		return brakeBias;
	}

	public final float getBrakeForce() {
		return brakeForce;
	}

	public final int getPositionCount() {
		return positionCount;
	}

	/**
	 * Maps the raw pit-lane code through PitlaneStatus: not-available gives UNKNOWN, none and
	 * requested both give RACING, entered gives INLAP, stopped gives PITTING and exiting gives
	 * OUTLAP.
	 */
	public final PitStatus getSessionState() {
		switch (PitlaneStatus.fromId(pitlaneStatusCode)) {
		case R3E_NOT_AVAIABLE:
			return PitStatus.UNKNOWN;
		case R3E_NONE:
			return PitStatus.RACING;
		case R3E_REQUESTED:
			return PitStatus.RACING;
		case R3E_ENTERED_PITLANE:
			return PitStatus.INLAP;
		case R3E_STOPPED:
			return PitStatus.PITTING;
		case R3E_EXITING:
			return PitStatus.OUTLAP;
		}
		// Reached for any status the switch does not list, which then counts as IN_GARAGE.
		return PitStatus.IN_GARAGE;
	}

	public final int getPitStopCount() {
		return pitStopCount;
	}

	public final TimingRecord getPitStops() {
		return pitStops;
	}

	public final int getPitTimer() {
		return pitTimer;
	}

	public final int getPitLimit() {
		return pitLimit;
	}

	public final int getPitLaneFlag() {
		return pitLaneFlag;
	}

	/**
	 * Only the exact value 1 counts as valid; 0, 2 or any other value reads as invalid.
	 */
	public final boolean isValid() {
		return (validFlag == 1);
	}

	public final Validity getValidity() {
		return isValid() ? Validity.VALID : Validity.INVALID;
	}

	public final float getSpeed() {
		return speed;
	}

	public final float getRpm() {
		return rpm;
	}

	public final float getGear() {
		return gear;
	}

	public final float getThrottle() {
		return throttle;
	}

	/**
	 * The raw formation int is turned into a LapValidity through its fromId lookup.
	 */
	public final LapValidity getFormation() {
		return LapValidity.fromId(formation);
	}

	public final DriverEntry4 getDamage() {
		return damage;
	}

	public final float getBrakeTemp() {
		return brakeTemp;
	}

	/**
	 * Scales the stored value by 9.549297; for example, 10 becomes about 95.49.
	 */
	public final float getAngularSpeed() {
		return (angularSpeedRaw * 9.549297F);
	}

	public final float getAngularSpeedRaw() {
		return angularSpeedRaw;
	}

	/**
	 * Uses a slightly shorter factor than getAngularSpeed, so the two scale the same raw value a
	 * little differently; 100 gives 954.93 here and about 954.9297 there.
	 */
	public final float getAngularRate() {
		return angularRate * 9.5493F;
	}

	public final int getLapsDone() {
		return lapsDone;
	}

	public final int getLapsTotal() {
		return lapsTotal;
	}

	/**
	 * Indexes springs by Axis index; an index outside 0 to 2 throws.
	 */
	public final float getSpring(Axis axis) {
		return springs[axis.getIndex()];
	}

	public final float getFuelLoad() {
		return fuelLoad;
	}

	public final float getTyreTemp() {
		return tyreTemp;
	}

	public final float getTyreWearAvg() {
		return tyreWearAvg;
	}

	public final float getBrakeWear() {
		return brakeWear;
	}

	public final float getEngineHeat() {
		return engineHeat;
	}

	public final float getWaterTemp() {
		return waterTemp;
	}

	public final float getOilTemp() {
		return oilTemp;
	}

	public final float getEngineLoad() {
		return engineLoad;
	}

	public final float getDownforce() {
		return downforce;
	}

	public final float getRideHeight() {
		return rideHeight;
	}

	public final float getBallast() {
		return ballast;
	}

	public final float getRollStiffness() {
		return rollStiffness;
	}

	public final IntTuple5 getSuspension() {
		return suspension;
	}

	/**
	 * Returns the four-int brakes block, the 16-byte block read after suspension.
	 */
	public final IntTuple4Flags getAeroData() {
		return brakes;
	}

	public final int getDrsValue() {
		return drsValue;
	}

	/**
	 * Only -1 and 1 have their own modes. Every other value, for example 0 or 2, reads as OFF.
	 */
	public final DrsMode getBrakeMode() {
		switch (drsValue) {
		case -1:
			return DrsMode.NOT_SET;
		case 1:
			return DrsMode.ON;
		}
		return DrsMode.OFF;
	}

	public final float getEngineTemp() {
		return engineTemp;
	}

	/**
	 * Reads wheelTemps at the wheel's feed index and passes it through UnitConversions.mpsToKmh
	 * before returning it.
	 */
	public final float getWheelLoad(Wheel wheel) {
		return UnitConversions.mpsToKmh(wheelTemps[wheel.getFeedIndex()]);
	}

	/**
	 * The per-wheel getters below each read a different array by feed index: speed reads
	 * wheelWear, pressure reads wheelSlip, tread reads wheelTread, wear reads wheelDamping and
	 * damping reads wheelSprings.
	 */
	public final float getWheelSpeed(Wheel wheel) {
		return wheelWear[wheel.getFeedIndex()];
	}

	public final float getWheelPressure(Wheel wheel) {
		return wheelSlip[wheel.getFeedIndex()];
	}

	public final int getWheelTread(Wheel wheel) {
		return wheelTread[wheel.getFeedIndex()];
	}

	public final float getWheelWear(Wheel wheel) {
		return wheelDamping[wheel.getFeedIndex()];
	}

	public final float getWheelDamping(Wheel wheel) {
		return wheelSprings[wheel.getFeedIndex()];
	}

	public final MotionSample getWheelMotion(Wheel wheel) {
		return wheelMotions[wheel.getFeedIndex()];
	}

	/**
	 * Returns the first subtype int; getTyreCompound returns the second.
	 */
	public final int getTyreSubtype() {
		return tyreSubtypeA;
	}

	public final int getTyreCompound() {
		return tyreSubtypeB;
	}

	// Front and rear tyre type ids, the two ints read just before the subtypes.
	public final int getTyreTypeFront() {
		return tyreTypeA;
	}

	public final int getTyreTypeRear() {
		return tyreTypeB;
	}

	public final FloatTuple4 getWheelTelemetry(Wheel wheel) {
		return wheelTelemetry[wheel.getFeedIndex()];
	}

	public final float getWheelHeat(Wheel wheel) {
		return wheelHeats[wheel.getFeedIndex()];
	}

	public final int getEngineLap() {
		return engineLap;
	}

	public final int getWheelTyreId(Wheel wheel) {
		return wheelTyreIds[wheel.getFeedIndex()];
	}

	public final FloatTuple6 getEngine() {
		return engine;
	}

	/**
	 * Returns sectorIdA, the first int after the four wheel heats.
	 */
	public final int getTractionControl() {
		return sectorIdA;
	}

	/**
	 * Returns raceNumber, the int read right after driverName.
	 */
	public final int getControlType() {
		return raceNumber;
	}

	/**
	 * Reads the same array as getWheelWear, so both return the same value for a given wheel.
	 */
	public final float getTireLoad(Wheel wheel) {
		return wheelDamping[wheel.getFeedIndex()];
	}

	/**
	 * Returns engineType, the int read after rpmLimit.
	 */
	public final int getFuelRate() {
		return engineType;
	}

	/**
	 * Returns the raw pit-lane code that getSessionState maps to a PitStatus.
	 */
	public final int getPitRequested() {
		return pitlaneStatusCode;
	}

	/**
	 * Returns racePosition, the int read after the velocity floats.
	 */
	public final int getIncidentPoints() {
		return racePosition;
	}

	/**
	 * Returns tyreSet, the int read after brakeForce.
	 */
	public final int getMaxIncidentPoints() {
		return tyreSet;
	}

	// The player physics block is the setup block (the other physics reads take getSetup).
	public final VehicleState3 getPhysics() { return getSetup(); }
	// Values the R3E store asks for that no field of this record holds: setup loaded, fuel to add,
	// pit available. They keep their defaults, and refresh has nothing to re-read.
	private boolean setupLoaded;
	private float fuelToAdd;
	private int pitAvailable;
	public final boolean isSetupLoaded() { return setupLoaded; }
	public final float getFuelToAdd() { return fuelToAdd; }
	public final int getPitAvailable() { return pitAvailable; }
	public final void refresh() { }

	/**
	 * Indexes tyreWearArr by Sector code with no range check.
	 */
	public final float getSessionBestSectorTime(Sector sector) {
		return tyreWearArr[sector.getCode()];
	}

	/**
	 * Indexes rollBars by Axis index.
	 */
	public final float getLocalAcceleration(Axis axis) {
		return rollBars[axis.getIndex()];
	}

	/**
	 * Returns the stored count, which can differ from the 128 slots getCar accepts.
	 */
	public final int getCarCount() {
		return carCount;
	}

	/**
	 * An index from 0 to 127 returns the stored record. Any other index throws in debug mode and
	 * otherwise returns a new default record that is not stored, so changes to it are lost.
	 */
	public final TelemetryRecord getCar(int idx) {
		if ((idx >= 0) && (idx < cars.length)) {
			return cars[idx];
		} else {
			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("Bad index " + idx);
			}
			return new TelemetryRecord();
		}
	}

	/**
	 * Counts constructions that reached their final line across all instances, including parses
	 * that caught an exception.
	 */
	public static final long getInstanceCount() {
		return instanceCount;
	}

	// The F1 2018 store, whose session packet the race view reads the weather from.
	public static TelemetryParser getLegacyF1Data() { return SimFeed.getF12018Data(); }

	/**
	 * Compare against 1 and -1 to detect the byte constructor's early returns, noting that 1 is
	 * also a valid sequence number.
	 */
	public final long getInstanceId() {
		return instanceId;
	}

	/**
	 * Replaces all 128 car records from a buffer of 292 × 128 = 37376 bytes. Outside debug mode a
	 * wrong length is not rejected: a shorter buffer gives zero-padded records until pos passes
	 * its end, at which point Arrays.copyOfRange throws.
	 */
	public final void loadCars(byte[] bArr) {
		if (bArr.length != 292 * 128) {
			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("Wrong length of byte[], was " + bArr.length + ", expected " + (292 * 128));
			}
		}

		int pos = 0;
		for (int i = 0; i < 128; i++) {
			cars[i] = new TelemetryRecord(Arrays.copyOfRange(bArr, pos, pos + 292));
			pos += 292;
		}
	}

	/**
	 * Builds a one-line summary such as "2.13|track - layout(lapCount.sessionType, fuel)
	 * damageDriver - driverName cars: 128". A null name prints as "null".
	 */
	public final String describe() {
		return version + "." + sessionId + "|" + trackName + " - " + carName + "(" + lapCount + "."
				+ sessionType + ", " + fuelLevel + ")" + " " + damage.getDriverName() + " - " + driverName
				+ " cars: " + carCount;
	}

	// The fraction of the lap the player has covered, 0 to 1 (read into deltaSpeed).
	public final float getLapFraction() { return deltaSpeed; }
}
