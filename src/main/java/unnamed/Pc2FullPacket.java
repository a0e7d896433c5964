package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class Pc2FullPacket implements LiveSource {
    private static long instanceCount = 0;
    private final long serial;


    private int packetType;
    private int sessionId;
    private int brand;
    private int flags;
    private int teamId;
    private int headerCode;
    private int identity;
    private int lapLimit;
    private Pc2ParticipantList participants;
    private float fuelFraction;
    private float brakeWear;
    private float engineWear;
    private float gearboxWear;
    private String playerName;
    private String playerNick;
    private int carCount;

    private String trackName;
    private String trackConfig;


    private float fuelWeight;
    private int revision;
    private boolean raceLive;
    private float balanceA;
    private float balanceB;
    private float balanceC;
    private float frontWeight;
    private float rearWeight;
    private float tyreWidth;
    private float totalWeight;
    private float fuelTankSize;
    private float powerPercent;
    private float gearRatioA;
    private float gearRatioB;
    private float gearRatioC;
    private float gearRatioD;
    private float finalDrive;
    private float camberFront;
    private float camberRear;
    private float toeFront;
    private float toeRear;
    private float rideHeightFront;
    private float rideHeightRear;

    private float antiRollFront;

    private int brakePadFront;
    private int brakePadRear;
    private int diffPower;
    private int diffCoast;

    private int damageFlags;

    private float pressureFrontLeft;
    private float pressureFrontRight;
    private float pressureRearLeft;
    private float pressureRearRight;
    private float suspensionFront;

    private float gripLevel;
    private float gripTrend;
    private float downforceFront;
    private float downforceRear;
    private float dragCoefficient;
    private float wingAngleFront;
    private float wingAngleRear;
    private float fuelPerLap;
    private float maxSpeedKph;
    private int sessionLaps;
    private int tyreSetIndex;
    private float engineTemp;
    private boolean absEnabled;
    private int tcLevel;
    private float gearboxTemp;
    private boolean ersEnabled;
    private float boostLevel;
    private final float[] axisPositions = new float[3];
    private final float[] axisSpeeds = new float[3];
    private final float[] axisAccels = new float[3];
    private final float[] axisCamber = new float[3];
    private final float[] gAccel = new float[3];
    private final float[] axisForces = new float[3];
    private final float[] axisTorques = new float[3];
    private final int[] damperClicks = new int[4];
    private final int[] brakeCodes = new int[4];
    private final float[] tyreCoreTemps = new float[4];
    private final float[] tyreInnerTemps = new float[4];
    private final float[] tyreOuterTemps = new float[4];
    private final float[] tyreWears = new float[4];
    private final float[] tyreStiffness = new float[4];
    private final float[] wheelLoads = new float[4];
    private final float[] wheelSprings = new float[4];
    private final float[] wheelDampers = new float[4];
    private final float[] wheelRadii = new float[4];
    private final float[] wheelSlips = new float[4];
    private final float[] wheelBrakes = new float[4];
    private final float[] wheelDirt = new float[4];
    private final float[] wheelHeat = new float[4];
    private final float[] wheelCamberDeg = new float[4];
    private final float[] wheelWear = new float[4];
    private final float[] wheelPressure = new float[4];

    private int gearCount;


    private float fuelDensity;
    private float brakeCooling;


    private float ersHarvest;
    private float ersDeploy;
    private float boostRatio;
    private float clutchEngage;
    private float throttleSmooth;
    private float steerResponse;

    private float lockupFactor;

    private int pitStopType;
    private final float[] wheelFlex = new float[4];
    private final float[] wheelStaticLoad = new float[4];
    private final float[] wheelDeflect = new float[4];
    private final float[] wheelTemp = new float[4];
    private float clutchTemp;

    private float fuelPenalty;
    private final float[] headingLimits = new float[2];
    private float lapTimeFactor;
    private final float[] sector1Times = new float[64];
    private final float[] sector2Times = new float[64];
    private final float[] sector3Times = new float[64];
    private final float lapTimesA[] = new float[64];
    private final float lapTimesB[] = new float[64];
    private final float bestTimesA[] = new float[64];
    private final float bestTimesB[] = new float[64];
    private final float carBrakeBias[] = new float[64];
    private final int carStatusCodes[] = new int[64];
    private final int raceStateCodes[] = new int[64];
    private final int pitModeCodes[] = new int[64];
    private final float[][] carPositions = new float[64][3];
    private final float[] carSpeeds = new float[64];
    private final String[] carNames = new String[64];
    private final String[] carClasses = new String[64];
    private int driverCount;
    private String carName;
    private String countryCode;
    private float rainChance;
    private float rainIntensity;
    private final String[] tyreCompoundNames = new String[4];
    private final int pitSchedules[] = new int[64];
    private final int flagColours[] = new int[64];
    private final int flagReasons[] = new int[64];
    private final int entryRanks[] = new int[64];
    private float fuelCapacity;
    private final long entryIds[] = new long[64];

    public Pc2FullPacket() {
        super();
        serial = instanceCount++;
    }

    public Pc2FullPacket(final byte[] raw) {
        super();


        if (raw.length != 20577 & raw.length != 20661) {
            if (RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException("Wrong length of byte[], was " + raw.length + ", expected " + 20577);
            serial = -1;
            return;
        }

        int offset = 0;

        this.packetType = raw[offset];
        offset += 1;

        this.sessionId = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.brand = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.flags = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.teamId = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.headerCode = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.identity = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.lapLimit = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.participants = new Pc2ParticipantList(Arrays.copyOfRange(raw, offset, offset + 6400));
        offset += 6400;


        this.fuelFraction = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.brakeWear = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.engineWear = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.gearboxWear = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.playerName = TextFormat.decodeUtf8(Arrays.copyOfRange(raw, offset, offset + 64));
        playerName = playerName.replaceAll("\u0000", "");
        offset += 64;
        this.playerNick = TextFormat.decodeUtf8(Arrays.copyOfRange(raw, offset, offset + 64));
        playerNick = playerNick.replaceAll("\u0000", "");
        offset += 64;
        this.carCount = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;

        this.trackName = TextFormat.decodeUtf8(Arrays.copyOfRange(raw, offset, offset + 64));
        trackName = trackName.replaceAll("\u0000", "");
        offset += 64;
        this.trackConfig = TextFormat.decodeUtf8(Arrays.copyOfRange(raw, offset, offset + 64));
        trackConfig = trackConfig.replaceAll("\u0000", "");
        offset += 64;


        this.fuelWeight = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.revision = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.raceLive = raw[offset] == 0x01;
        offset += 4;
        this.balanceA = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.balanceB = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.balanceC = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.frontWeight = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.rearWeight = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.tyreWidth = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.totalWeight = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.fuelTankSize = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.powerPercent = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.gearRatioA = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.gearRatioB = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.gearRatioC = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.gearRatioD = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.finalDrive = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.camberFront = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.camberRear = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.toeFront = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.toeRear = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.rideHeightFront = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.rideHeightRear = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.antiRollFront = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.brakePadFront = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.brakePadRear = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.diffPower = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.diffCoast = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.damageFlags = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.pressureFrontLeft = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.pressureFrontRight = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.pressureRearLeft = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.pressureRearRight = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.suspensionFront = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.gripLevel = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.gripTrend = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.downforceFront = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.downforceRear = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.dragCoefficient = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.wingAngleFront = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.wingAngleRear = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.fuelPerLap = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.maxSpeedKph = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.sessionLaps = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.tyreSetIndex = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.engineTemp = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.absEnabled = raw[offset] == 0x01;
        offset += 4;
        this.tcLevel = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.gearboxTemp = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.ersEnabled = raw[offset] == 0x01;
        offset += 4;
        this.boostLevel = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        for (int i = 0; i < 3; i++) {
            this.axisPositions[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 3; i++) {
            this.axisSpeeds[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 3; i++) {
            this.axisAccels[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 3; i++) {
            this.axisCamber[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 3; i++) {
            this.gAccel[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 3; i++) {
            this.axisForces[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 3; i++) {
            this.axisTorques[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 4; i++) {
            this.damperClicks[i] = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 4; i++) {
            this.brakeCodes[i] = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 4; i++) {
            this.tyreCoreTemps[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 4; i++) {
            this.tyreInnerTemps[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 4; i++) {
            this.tyreOuterTemps[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 4; i++) {
            this.tyreWears[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 4; i++) {
            this.tyreStiffness[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 4; i++) {
            this.wheelLoads[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 4; i++) {
            this.wheelSprings[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 4; i++) {
            this.wheelDampers[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 4; i++) {
            this.wheelRadii[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 4; i++) {
            this.wheelSlips[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 4; i++) {
            this.wheelBrakes[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 4; i++) {
            this.wheelDirt[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 4; i++) {
            this.wheelHeat[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 4; i++) {
            this.wheelCamberDeg[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 4; i++) {
            this.wheelWear[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 4; i++) {
            this.wheelPressure[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        this.gearCount = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.fuelDensity = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.brakeCooling = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.ersHarvest = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.ersDeploy = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.boostRatio = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.clutchEngage = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.throttleSmooth = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.steerResponse = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.lockupFactor = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.pitStopType = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        for (int i = 0; i < 4; i++) {
            this.wheelFlex[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 4; i++) {
            this.wheelStaticLoad[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 4; i++) {
            this.wheelDeflect[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 4; i++) {
            this.wheelTemp[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        this.clutchTemp = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.fuelPenalty = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.headingLimits[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.headingLimits[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.lapTimeFactor = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;


        for (int i = 0; i < 64; i++) {
            this.sector1Times[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 64; i++) {
            this.sector2Times[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 64; i++) {
            this.sector3Times[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 64; i++) {
            this.lapTimesA[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 64; i++) {
            this.lapTimesB[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }

        for (int i = 0; i < 64; i++) {
            this.bestTimesA[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 64; i++) {
            this.bestTimesB[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 64; i++) {
            this.carBrakeBias[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 64; i++) {
            this.carStatusCodes[i] = raw[offset];
            offset += 1;
        }
        for (int i = 0; i < 64; i++) {
            this.raceStateCodes[i] = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 64; i++) {
            this.pitModeCodes[i] = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 64; i++) {
            for (int j = 0; j < 3; j++) {
                this.carPositions[i][j] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
                offset += 4;
            }
        }
        for (int z = 0; z < 64; z++) {
            carSpeeds[z] = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }

        for (int z = 0; z < 64; z++) {
            this.carNames[z] = TextFormat.decodeUtf8(Arrays.copyOfRange(raw, offset, offset + 64));
            this.carNames[z] = carNames[z].replaceAll("\u0000", "");
            offset += 64;
        }
        for (int z = 0; z < 64; z++) {
            this.carClasses[z] = TextFormat.decodeUtf8(Arrays.copyOfRange(raw, offset, offset + 64));
            this.carClasses[z] = carClasses[z].replaceAll("\u0000", "");
            offset += 64;
        }
        this.driverCount = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.carName = TextFormat.decodeUtf8(Arrays.copyOfRange(raw, offset, offset + 64));
        carName = carName.replaceAll("\u0000", "");
        offset += 64;
        this.countryCode = new String(Arrays.copyOfRange(raw, offset, offset + 64), StandardCharsets.UTF_8);
        if (countryCode == null) countryCode = "FAILED";
        countryCode = countryCode.replaceAll("\u0000", "");
        offset += 64;
        this.rainChance = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        this.rainIntensity = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        offset += 4;
        for (int i = 0; i < 4; i++) {
            this.tyreCompoundNames[i] = TextFormat.decodeUtf8(Arrays.copyOfRange(raw, offset, offset + 40));
            this.tyreCompoundNames[i] = tyreCompoundNames[i].replaceAll("\u0000", "");
            offset += 40;
        }
        for (int i = 0; i < 64; i++) {
            this.pitSchedules[i] = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 64; i++) {
            this.flagColours[i] = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 64; i++) {
            this.flagReasons[i] = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }


        for (int i = 0; i < 64; i++) {
            this.entryRanks[i] = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
            this.entryIds[i] = ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(raw, offset, offset + 4));
            offset += 4;
        }
        this.fuelCapacity = ByteCodec.bytesToFloat(Arrays.copyOfRange(raw, offset, offset + 4));
        serial = instanceCount++;
    }


    public Pc2FullPacket(String[] feed) {
        super();

        int offset = 0;

        offset += 1;
        this.packetType = Integer.parseInt(feed[0]);
        offset += 1;
        this.sessionId = Integer.parseInt(feed[1]);
        offset += 1;
        this.brand = Integer.parseInt(feed[2]);
        offset += 1;
        this.flags = Integer.parseInt(feed[3]);
        offset += 1;
        this.teamId = Integer.parseInt(feed[4]);
        offset += 1;
        this.headerCode = Integer.parseInt(feed[5]);
        offset += 1;
        this.identity = Integer.parseInt(feed[6]);
        offset += 1;
        this.lapLimit = Integer.parseInt(feed[7]);
        this.participants = new Pc2ParticipantList(Arrays.copyOfRange(feed, 8, 648));
        offset += 640;


        offset += 1;
        this.fuelFraction = Float.parseFloat(feed[648]);
        offset += 1;
        this.brakeWear = Float.parseFloat(feed[649]);
        offset += 1;
        this.engineWear = Float.parseFloat(feed[650]);
        offset += 1;
        this.gearboxWear = Float.parseFloat(feed[651]);
        offset += 1;
        this.playerName = feed[652];
        offset += 1;
        this.playerNick = feed[653];
        offset += 1;
        this.carCount = Integer.parseInt(feed[654]);
        offset += 1;
        this.trackName = feed[655];
        offset += 1;
        this.trackConfig = feed[656];
        offset += 1;
        this.fuelWeight = Float.parseFloat(feed[657]);
        offset += 1;
        this.revision = Integer.parseInt(feed[658]);
        offset += 1;
        this.raceLive = Boolean.parseBoolean(feed[659]);
        offset += 1;
        this.balanceA = Float.parseFloat(feed[660]);
        offset += 1;
        this.balanceB = Float.parseFloat(feed[661]);
        offset += 1;
        this.balanceC = Float.parseFloat(feed[662]);
        offset += 1;
        this.frontWeight = Float.parseFloat(feed[663]);
        offset += 1;
        this.rearWeight = Float.parseFloat(feed[664]);
        offset += 1;
        this.tyreWidth = Float.parseFloat(feed[665]);
        offset += 1;
        this.totalWeight = Float.parseFloat(feed[666]);
        offset += 1;
        this.fuelTankSize = Float.parseFloat(feed[667]);
        offset += 1;
        this.powerPercent = Float.parseFloat(feed[668]);
        offset += 1;
        this.gearRatioA = Float.parseFloat(feed[669]);
        offset += 1;
        this.gearRatioB = Float.parseFloat(feed[670]);
        offset += 1;
        this.gearRatioC = Float.parseFloat(feed[671]);
        offset += 1;
        this.gearRatioD = Float.parseFloat(feed[672]);
        offset += 1;
        this.finalDrive = Float.parseFloat(feed[673]);
        offset += 1;
        this.camberFront = Float.parseFloat(feed[674]);
        offset += 1;
        this.camberRear = Float.parseFloat(feed[675]);
        offset += 1;
        this.toeFront = Float.parseFloat(feed[676]);
        offset += 1;
        this.toeRear = Float.parseFloat(feed[677]);
        offset += 1;
        this.rideHeightFront = Float.parseFloat(feed[678]);
        offset += 1;
        this.rideHeightRear = Float.parseFloat(feed[679]);
        offset += 1;
        this.antiRollFront = Float.parseFloat(feed[680]);
        offset += 1;
        this.brakePadFront = Integer.parseInt(feed[681]);
        offset += 1;
        this.brakePadRear = Integer.parseInt(feed[682]);
        offset += 1;
        this.diffPower = Integer.parseInt(feed[683]);
        offset += 1;
        this.diffCoast = Integer.parseInt(feed[684]);
        offset += 1;
        this.damageFlags = Integer.parseInt(feed[685]);
        offset += 1;
        this.pressureFrontLeft = Float.parseFloat(feed[686]);
        offset += 1;
        this.pressureFrontRight = Float.parseFloat(feed[687]);
        offset += 1;
        this.pressureRearLeft = Float.parseFloat(feed[688]);
        offset += 1;
        this.pressureRearRight = Float.parseFloat(feed[689]);
        offset += 1;
        this.suspensionFront = Float.parseFloat(feed[690]);
        offset += 1;
        this.gripLevel = Float.parseFloat(feed[691]);
        offset += 1;
        this.gripTrend = Float.parseFloat(feed[692]);
        offset += 1;
        this.downforceFront = Float.parseFloat(feed[693]);
        offset += 1;
        this.downforceRear = Float.parseFloat(feed[694]);
        offset += 1;
        this.dragCoefficient = Float.parseFloat(feed[695]);
        offset += 1;
        this.wingAngleFront = Float.parseFloat(feed[696]);
        offset += 1;
        this.wingAngleRear = Float.parseFloat(feed[697]);
        offset += 1;
        this.fuelPerLap = Float.parseFloat(feed[698]);
        offset += 1;
        this.maxSpeedKph = Float.parseFloat(feed[699]);
        offset += 1;
        this.sessionLaps = Integer.parseInt(feed[700]);
        offset += 1;
        this.tyreSetIndex = Integer.parseInt(feed[701]);
        offset += 1;
        this.engineTemp = Float.parseFloat(feed[702]);
        offset += 1;
        this.absEnabled = Boolean.parseBoolean(feed[703]);
        offset += 1;
        this.tcLevel = Integer.parseInt(feed[704]);
        offset += 1;
        this.gearboxTemp = Float.parseFloat(feed[705]);
        offset += 1;
        this.ersEnabled = Boolean.parseBoolean(feed[706]);
        offset += 1;
        this.boostLevel = Float.parseFloat(feed[707]);
        for (int i = 0; i < 3; i++) {
            this.axisPositions[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 3; i++) {
            this.axisSpeeds[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 3; i++) {
            this.axisAccels[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 3; i++) {
            this.axisCamber[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 3; i++) {
            this.gAccel[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 3; i++) {
            this.axisForces[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 3; i++) {
            this.axisTorques[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 4; i++) {
            this.damperClicks[i] = Integer.parseInt(feed[offset++]);
        }
        for (int i = 0; i < 4; i++) {
            this.brakeCodes[i] = Integer.parseInt(feed[offset++]);
        }
        for (int i = 0; i < 4; i++) {
            this.tyreCoreTemps[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 4; i++) {
            this.tyreInnerTemps[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 4; i++) {
            this.tyreOuterTemps[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 4; i++) {
            this.tyreWears[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 4; i++) {
            this.tyreStiffness[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 4; i++) {
            this.wheelLoads[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 4; i++) {
            this.wheelSprings[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 4; i++) {
            this.wheelDampers[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 4; i++) {
            this.wheelRadii[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 4; i++) {
            this.wheelSlips[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 4; i++) {
            this.wheelBrakes[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 4; i++) {
            this.wheelDirt[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 4; i++) {
            this.wheelHeat[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 4; i++) {
            this.wheelCamberDeg[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 4; i++) {
            this.wheelWear[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 4; i++) {
            this.wheelPressure[i] = Float.parseFloat(feed[offset++]);
        }


        offset += 1;
        this.gearCount = Integer.parseInt(feed[801]);
        offset += 1;
        this.fuelDensity = Float.parseFloat(feed[802]);
        offset += 1;
        this.brakeCooling = Float.parseFloat(feed[803]);
        offset += 1;
        this.ersHarvest = Float.parseFloat(feed[804]);
        offset += 1;
        this.ersDeploy = Float.parseFloat(feed[805]);
        offset += 1;
        this.boostRatio = Float.parseFloat(feed[806]);
        offset += 1;
        this.clutchEngage = Float.parseFloat(feed[807]);
        offset += 1;
        this.throttleSmooth = Float.parseFloat(feed[808]);
        offset += 1;
        this.steerResponse = Float.parseFloat(feed[809]);
        offset += 1;
        this.lockupFactor = Float.parseFloat(feed[810]);
        offset += 1;
        this.pitStopType = Integer.parseInt(feed[811]);
        for (int i = 0; i < 4; i++) {
            this.wheelFlex[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 4; i++) {
            this.wheelStaticLoad[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 4; i++) {
            this.wheelDeflect[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 4; i++) {
            this.wheelTemp[i] = Float.parseFloat(feed[offset++]);
        }

        offset += 1;
        this.clutchTemp = Float.parseFloat(feed[828]);
        offset += 1;
        this.fuelPenalty = Float.parseFloat(feed[829]);
        for (int i = 0; i < 2; i++) {
            this.headingLimits[i] = Float.parseFloat(feed[offset++]);
        }
        offset += 1;
        this.lapTimeFactor = Float.parseFloat(feed[832]);


        for (int i = 0; i < 64; i++) {
            this.sector1Times[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 64; i++) {
            this.sector2Times[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 64; i++) {
            this.sector3Times[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 64; i++) {
            this.lapTimesA[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 64; i++) {
            this.lapTimesB[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 64; i++) {
            this.bestTimesA[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 64; i++) {
            this.bestTimesB[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 64; i++) {
            this.carBrakeBias[i] = Float.parseFloat(feed[offset++]);
        }
        for (int i = 0; i < 64; i++) {
            this.carStatusCodes[i] = Integer.parseInt(feed[offset++]);
        }
        for (int i = 0; i < 64; i++) {
            this.raceStateCodes[i] = Integer.parseInt(feed[offset++]);
        }
        for (int i = 0; i < 64; i++) {
            this.pitModeCodes[i] = Integer.parseInt(feed[offset++]);
        }
        for (int i = 0; i < 64; i++) {
            for (int j = 0; j < 3; j++) {
                this.carPositions[i][j] = Float.parseFloat(feed[offset++]);
            }
        }
        for (int z = 0; z < 64; z++) {
            this.carSpeeds[z] = Float.parseFloat(feed[offset++]);
        }
        for (int z = 0; z < 64; z++) {
            this.carNames[z] = feed[offset++];
        }
        for (int z = 0; z < 64; z++) {
            this.carClasses[z] = feed[offset++];
        }
        this.driverCount = Integer.parseInt(feed[offset++]);
        this.carName = feed[offset++];
        this.countryCode = feed[offset++];
        this.rainChance = Float.parseFloat(feed[offset++]);
        this.rainIntensity = Float.parseFloat(feed[offset++]);
        for (int i = 0; i < 4; i++) {
            this.tyreCompoundNames[i] = feed[offset++];
        }
        for (int i = 0; i < 64; i++) {
            this.pitSchedules[i] = Integer.parseInt(feed[offset++]);
        }
        for (int i = 0; i < 64; i++) {
            this.flagColours[i] = Integer.parseInt(feed[offset++]);
        }
        for (int i = 0; i < 64; i++) {
            this.flagReasons[i] = Integer.parseInt(feed[offset++]);
        }


        for (int i = 0; i < 64; i++) {
            this.entryRanks[i] = Integer.parseInt(feed[offset]);
            this.entryIds[i] = Integer.parseInt(feed[offset]);
            offset++;
        }
        this.fuelCapacity = Float.parseFloat(feed[offset]);
        serial = instanceCount++;
    }

    public final byte[] toBytes(final FeedType type) {
        byte[] result = null;

        if (type == FeedType.FEED_AMS2) result = new byte[20661];
        else result = new byte[20577];

        int offset = 0;

        result[offset] = (byte) packetType;
        offset += 1;
        System.arraycopy(ByteCodec.intToBytes(sessionId), 0, result, offset, ByteCodec.intToBytes(sessionId).length);
        offset += ByteCodec.intToBytes(sessionId).length;
        System.arraycopy(ByteCodec.intToBytes(brand), 0, result, offset, ByteCodec.intToBytes(brand).length);
        offset += ByteCodec.intToBytes(brand).length;
        System.arraycopy(ByteCodec.intToBytes(flags), 0, result, offset, ByteCodec.intToBytes(flags).length);
        offset += ByteCodec.intToBytes(flags).length;
        System.arraycopy(ByteCodec.intToBytes(teamId), 0, result, offset, ByteCodec.intToBytes(teamId).length);
        offset += ByteCodec.intToBytes(teamId).length;
        System.arraycopy(ByteCodec.intToBytes(headerCode), 0, result, offset, ByteCodec.intToBytes(headerCode).length);
        offset += ByteCodec.intToBytes(headerCode).length;
        System.arraycopy(ByteCodec.intToBytes(identity), 0, result, offset, ByteCodec.intToBytes(identity).length);
        offset += ByteCodec.intToBytes(identity).length;
        System.arraycopy(ByteCodec.intToBytes(lapLimit), 0, result, offset, ByteCodec.intToBytes(lapLimit).length);
        offset += ByteCodec.intToBytes(lapLimit).length;
        System.arraycopy(participants.toBytes(), 0, result, offset, participants.toBytes().length);
        offset += participants.toBytes().length;


        System.arraycopy(ByteCodec.floatToBytes(fuelFraction), 0, result, offset, ByteCodec.floatToBytes(fuelFraction).length);
        offset += ByteCodec.floatToBytes(fuelFraction).length;
        System.arraycopy(ByteCodec.floatToBytes(brakeWear), 0, result, offset, ByteCodec.floatToBytes(brakeWear).length);
        offset += ByteCodec.floatToBytes(brakeWear).length;
        System.arraycopy(ByteCodec.floatToBytes(engineWear), 0, result, offset, ByteCodec.floatToBytes(engineWear).length);
        offset += ByteCodec.floatToBytes(engineWear).length;
        System.arraycopy(ByteCodec.floatToBytes(gearboxWear), 0, result, offset, ByteCodec.floatToBytes(gearboxWear).length);
        offset += ByteCodec.floatToBytes(gearboxWear).length;
        // Strings occupy fixed 64-byte slots
        System.arraycopy(playerName.getBytes(StandardCharsets.UTF_8), 0, result, offset, playerName.getBytes(StandardCharsets.UTF_8).length);
        offset += 64;
        System.arraycopy(playerNick.getBytes(StandardCharsets.UTF_8), 0, result, offset, playerNick.getBytes(StandardCharsets.UTF_8).length);
        offset += 64;
        System.arraycopy(ByteCodec.intToBytes(carCount), 0, result, offset, ByteCodec.intToBytes(carCount).length);
        offset += ByteCodec.intToBytes(carCount).length;
        System.arraycopy(trackName.getBytes(StandardCharsets.UTF_8), 0, result, offset, trackName.getBytes(StandardCharsets.UTF_8).length);
        offset += 64;
        System.arraycopy(trackConfig.getBytes(StandardCharsets.UTF_8), 0, result, offset, trackConfig.getBytes(StandardCharsets.UTF_8).length);
        offset += 64;
        System.arraycopy(ByteCodec.floatToBytes(fuelWeight), 0, result, offset, ByteCodec.floatToBytes(fuelWeight).length);
        offset += ByteCodec.floatToBytes(fuelWeight).length;
        System.arraycopy(ByteCodec.intToBytes(revision), 0, result, offset, ByteCodec.intToBytes(revision).length);
        offset += ByteCodec.intToBytes(revision).length;
        System.arraycopy(ByteCodec.intToBytes(raceLive ? 1 : 0), 0, result, offset, ByteCodec.intToBytes(raceLive ? 1 : 0).length);
        offset += ByteCodec.intToBytes(raceLive ? 1 : 0).length;
        System.arraycopy(ByteCodec.floatToBytes(balanceA), 0, result, offset, ByteCodec.floatToBytes(balanceA).length);
        offset += ByteCodec.floatToBytes(balanceA).length;
        System.arraycopy(ByteCodec.floatToBytes(balanceB), 0, result, offset, ByteCodec.floatToBytes(balanceB).length);
        offset += ByteCodec.floatToBytes(balanceB).length;
        System.arraycopy(ByteCodec.floatToBytes(balanceC), 0, result, offset, ByteCodec.floatToBytes(balanceC).length);
        offset += ByteCodec.floatToBytes(balanceC).length;
        System.arraycopy(ByteCodec.floatToBytes(frontWeight), 0, result, offset, ByteCodec.floatToBytes(frontWeight).length);
        offset += ByteCodec.floatToBytes(frontWeight).length;
        System.arraycopy(ByteCodec.floatToBytes(rearWeight), 0, result, offset, ByteCodec.floatToBytes(rearWeight).length);
        offset += ByteCodec.floatToBytes(rearWeight).length;
        System.arraycopy(ByteCodec.floatToBytes(tyreWidth), 0, result, offset, ByteCodec.floatToBytes(tyreWidth).length);
        offset += ByteCodec.floatToBytes(tyreWidth).length;
        System.arraycopy(ByteCodec.floatToBytes(totalWeight), 0, result, offset, ByteCodec.floatToBytes(totalWeight).length);
        offset += ByteCodec.floatToBytes(totalWeight).length;
        System.arraycopy(ByteCodec.floatToBytes(fuelTankSize), 0, result, offset, ByteCodec.floatToBytes(fuelTankSize).length);
        offset += ByteCodec.floatToBytes(fuelTankSize).length;
        System.arraycopy(ByteCodec.floatToBytes(powerPercent), 0, result, offset, ByteCodec.floatToBytes(powerPercent).length);
        offset += ByteCodec.floatToBytes(powerPercent).length;
        System.arraycopy(ByteCodec.floatToBytes(gearRatioA), 0, result, offset, ByteCodec.floatToBytes(gearRatioA).length);
        offset += ByteCodec.floatToBytes(gearRatioA).length;
        System.arraycopy(ByteCodec.floatToBytes(gearRatioB), 0, result, offset, ByteCodec.floatToBytes(gearRatioB).length);
        offset += ByteCodec.floatToBytes(gearRatioB).length;
        System.arraycopy(ByteCodec.floatToBytes(gearRatioC), 0, result, offset, ByteCodec.floatToBytes(gearRatioC).length);
        offset += ByteCodec.floatToBytes(gearRatioC).length;
        System.arraycopy(ByteCodec.floatToBytes(gearRatioD), 0, result, offset, ByteCodec.floatToBytes(gearRatioD).length);
        offset += ByteCodec.floatToBytes(gearRatioD).length;
        System.arraycopy(ByteCodec.floatToBytes(finalDrive), 0, result, offset, ByteCodec.floatToBytes(finalDrive).length);
        offset += ByteCodec.floatToBytes(finalDrive).length;
        System.arraycopy(ByteCodec.floatToBytes(camberFront), 0, result, offset, ByteCodec.floatToBytes(camberFront).length);
        offset += ByteCodec.floatToBytes(camberFront).length;
        System.arraycopy(ByteCodec.floatToBytes(camberRear), 0, result, offset, ByteCodec.floatToBytes(camberRear).length);
        offset += ByteCodec.floatToBytes(camberRear).length;
        System.arraycopy(ByteCodec.floatToBytes(toeFront), 0, result, offset, ByteCodec.floatToBytes(toeFront).length);
        offset += ByteCodec.floatToBytes(toeFront).length;
        System.arraycopy(ByteCodec.floatToBytes(toeRear), 0, result, offset, ByteCodec.floatToBytes(toeRear).length);
        offset += ByteCodec.floatToBytes(toeRear).length;
        System.arraycopy(ByteCodec.floatToBytes(rideHeightFront), 0, result, offset, ByteCodec.floatToBytes(rideHeightFront).length);
        offset += ByteCodec.floatToBytes(rideHeightFront).length;
        System.arraycopy(ByteCodec.floatToBytes(rideHeightRear), 0, result, offset, ByteCodec.floatToBytes(rideHeightRear).length);
        offset += ByteCodec.floatToBytes(rideHeightRear).length;
        System.arraycopy(ByteCodec.floatToBytes(antiRollFront), 0, result, offset, ByteCodec.floatToBytes(antiRollFront).length);
        offset += ByteCodec.floatToBytes(antiRollFront).length;
        System.arraycopy(ByteCodec.intToBytes(brakePadFront), 0, result, offset, ByteCodec.intToBytes(brakePadFront).length);
        offset += ByteCodec.intToBytes(brakePadFront).length;
        System.arraycopy(ByteCodec.intToBytes(brakePadRear), 0, result, offset, ByteCodec.intToBytes(brakePadRear).length);
        offset += ByteCodec.intToBytes(brakePadRear).length;
        System.arraycopy(ByteCodec.intToBytes(diffPower), 0, result, offset, ByteCodec.intToBytes(diffPower).length);
        offset += ByteCodec.intToBytes(diffPower).length;
        System.arraycopy(ByteCodec.intToBytes(diffCoast), 0, result, offset, ByteCodec.intToBytes(diffCoast).length);
        offset += ByteCodec.intToBytes(diffCoast).length;
        System.arraycopy(ByteCodec.intToBytes(damageFlags), 0, result, offset, ByteCodec.intToBytes(damageFlags).length);
        offset += ByteCodec.intToBytes(damageFlags).length;
        System.arraycopy(ByteCodec.floatToBytes(pressureFrontLeft), 0, result, offset, ByteCodec.floatToBytes(pressureFrontLeft).length);
        offset += ByteCodec.floatToBytes(pressureFrontLeft).length;
        System.arraycopy(ByteCodec.floatToBytes(pressureFrontRight), 0, result, offset, ByteCodec.floatToBytes(pressureFrontRight).length);
        offset += ByteCodec.floatToBytes(pressureFrontRight).length;
        System.arraycopy(ByteCodec.floatToBytes(pressureRearLeft), 0, result, offset, ByteCodec.floatToBytes(pressureRearLeft).length);
        offset += ByteCodec.floatToBytes(pressureRearLeft).length;
        System.arraycopy(ByteCodec.floatToBytes(pressureRearRight), 0, result, offset, ByteCodec.floatToBytes(pressureRearRight).length);
        offset += ByteCodec.floatToBytes(pressureRearRight).length;
        System.arraycopy(ByteCodec.floatToBytes(suspensionFront), 0, result, offset, ByteCodec.floatToBytes(suspensionFront).length);
        offset += ByteCodec.floatToBytes(suspensionFront).length;
        System.arraycopy(ByteCodec.floatToBytes(gripLevel), 0, result, offset, ByteCodec.floatToBytes(gripLevel).length);
        offset += ByteCodec.floatToBytes(gripLevel).length;
        System.arraycopy(ByteCodec.floatToBytes(gripTrend), 0, result, offset, ByteCodec.floatToBytes(gripTrend).length);
        offset += ByteCodec.floatToBytes(gripTrend).length;
        System.arraycopy(ByteCodec.floatToBytes(downforceFront), 0, result, offset, ByteCodec.floatToBytes(downforceFront).length);
        offset += ByteCodec.floatToBytes(downforceFront).length;
        System.arraycopy(ByteCodec.floatToBytes(downforceRear), 0, result, offset, ByteCodec.floatToBytes(downforceRear).length);
        offset += ByteCodec.floatToBytes(downforceRear).length;
        System.arraycopy(ByteCodec.floatToBytes(dragCoefficient), 0, result, offset, ByteCodec.floatToBytes(dragCoefficient).length);
        offset += ByteCodec.floatToBytes(dragCoefficient).length;
        System.arraycopy(ByteCodec.floatToBytes(wingAngleFront), 0, result, offset, ByteCodec.floatToBytes(wingAngleFront).length);
        offset += ByteCodec.floatToBytes(wingAngleFront).length;
        System.arraycopy(ByteCodec.floatToBytes(wingAngleRear), 0, result, offset, ByteCodec.floatToBytes(wingAngleRear).length);
        offset += ByteCodec.floatToBytes(wingAngleRear).length;
        System.arraycopy(ByteCodec.floatToBytes(fuelPerLap), 0, result, offset, ByteCodec.floatToBytes(fuelPerLap).length);
        offset += ByteCodec.floatToBytes(fuelPerLap).length;
        System.arraycopy(ByteCodec.floatToBytes(maxSpeedKph), 0, result, offset, ByteCodec.floatToBytes(maxSpeedKph).length);
        offset += ByteCodec.floatToBytes(maxSpeedKph).length;
        System.arraycopy(ByteCodec.intToBytes(sessionLaps), 0, result, offset, ByteCodec.intToBytes(sessionLaps).length);
        offset += ByteCodec.intToBytes(sessionLaps).length;
        System.arraycopy(ByteCodec.intToBytes(tyreSetIndex), 0, result, offset, ByteCodec.intToBytes(tyreSetIndex).length);
        offset += ByteCodec.intToBytes(tyreSetIndex).length;
        System.arraycopy(ByteCodec.floatToBytes(engineTemp), 0, result, offset, ByteCodec.floatToBytes(engineTemp).length);
        offset += ByteCodec.floatToBytes(engineTemp).length;
        System.arraycopy(ByteCodec.intToBytes(absEnabled ? 1 : 0), 0, result, offset, ByteCodec.intToBytes(absEnabled ? 1 : 0).length);
        offset += ByteCodec.intToBytes(absEnabled ? 1 : 0).length;
        System.arraycopy(ByteCodec.intToBytes(tcLevel), 0, result, offset, ByteCodec.intToBytes(tcLevel).length);
        offset += ByteCodec.intToBytes(tcLevel).length;
        System.arraycopy(ByteCodec.floatToBytes(gearboxTemp), 0, result, offset, ByteCodec.floatToBytes(gearboxTemp).length);
        offset += ByteCodec.floatToBytes(gearboxTemp).length;
        System.arraycopy(ByteCodec.intToBytes(ersEnabled ? 1 : 0), 0, result, offset, ByteCodec.intToBytes(ersEnabled ? 1 : 0).length);
        offset += ByteCodec.intToBytes(ersEnabled ? 1 : 0).length;
        System.arraycopy(ByteCodec.floatToBytes(boostLevel), 0, result, offset, ByteCodec.floatToBytes(boostLevel).length);
        offset += ByteCodec.floatToBytes(boostLevel).length;
        for (int i = 0; i < 3; i++) {
            System.arraycopy(ByteCodec.floatToBytes(axisPositions[i]), 0, result, offset, ByteCodec.floatToBytes(axisPositions[i]).length);
            offset += ByteCodec.floatToBytes(axisPositions[i]).length;
        }
        for (int i = 0; i < 3; i++) {
            System.arraycopy(ByteCodec.floatToBytes(axisSpeeds[i]), 0, result, offset, ByteCodec.floatToBytes(axisSpeeds[i]).length);
            offset += ByteCodec.floatToBytes(axisSpeeds[i]).length;
        }
        for (int i = 0; i < 3; i++) {
            System.arraycopy(ByteCodec.floatToBytes(axisAccels[i]), 0, result, offset, ByteCodec.floatToBytes(axisAccels[i]).length);
            offset += ByteCodec.floatToBytes(axisAccels[i]).length;
        }
        for (int i = 0; i < 3; i++) {
            System.arraycopy(ByteCodec.floatToBytes(axisCamber[i]), 0, result, offset, ByteCodec.floatToBytes(axisCamber[i]).length);
            offset += ByteCodec.floatToBytes(axisCamber[i]).length;
        }
        for (int i = 0; i < 3; i++) {
            System.arraycopy(ByteCodec.floatToBytes(gAccel[i]), 0, result, offset, ByteCodec.floatToBytes(gAccel[i]).length);
            offset += ByteCodec.floatToBytes(gAccel[i]).length;
        }
        for (int i = 0; i < 3; i++) {
            System.arraycopy(ByteCodec.floatToBytes(axisForces[i]), 0, result, offset, ByteCodec.floatToBytes(axisForces[i]).length);
            offset += ByteCodec.floatToBytes(axisForces[i]).length;
        }
        for (int i = 0; i < 3; i++) {
            System.arraycopy(ByteCodec.floatToBytes(axisTorques[i]), 0, result, offset, ByteCodec.floatToBytes(axisTorques[i]).length);
            offset += ByteCodec.floatToBytes(axisTorques[i]).length;
        }
        for (int i = 0; i < 4; i++) {
            System.arraycopy(ByteCodec.intToBytes(damperClicks[i]), 0, result, offset, ByteCodec.intToBytes(damperClicks[i]).length);
            offset += ByteCodec.intToBytes(damperClicks[i]).length;
        }
        for (int i = 0; i < 4; i++) {
            System.arraycopy(ByteCodec.intToBytes(brakeCodes[i]), 0, result, offset, ByteCodec.intToBytes(brakeCodes[i]).length);
            offset += ByteCodec.intToBytes(brakeCodes[i]).length;
        }
        for (int i = 0; i < 4; i++) {
            System.arraycopy(ByteCodec.floatToBytes(tyreCoreTemps[i]), 0, result, offset, ByteCodec.floatToBytes(tyreCoreTemps[i]).length);
            offset += ByteCodec.floatToBytes(tyreCoreTemps[i]).length;
        }
        for (int i = 0; i < 4; i++) {
            System.arraycopy(ByteCodec.floatToBytes(tyreInnerTemps[i]), 0, result, offset, ByteCodec.floatToBytes(tyreInnerTemps[i]).length);
            offset += ByteCodec.floatToBytes(tyreInnerTemps[i]).length;
        }
        for (int i = 0; i < 4; i++) {
            System.arraycopy(ByteCodec.floatToBytes(tyreOuterTemps[i]), 0, result, offset, ByteCodec.floatToBytes(tyreOuterTemps[i]).length);
            offset += ByteCodec.floatToBytes(tyreOuterTemps[i]).length;
        }
        for (int i = 0; i < 4; i++) {
            System.arraycopy(ByteCodec.floatToBytes(tyreWears[i]), 0, result, offset, ByteCodec.floatToBytes(tyreWears[i]).length);
            offset += ByteCodec.floatToBytes(tyreWears[i]).length;
        }
        for (int i = 0; i < 4; i++) {
            System.arraycopy(ByteCodec.floatToBytes(tyreStiffness[i]), 0, result, offset, ByteCodec.floatToBytes(tyreStiffness[i]).length);
            offset += ByteCodec.floatToBytes(tyreStiffness[i]).length;
        }
        for (int i = 0; i < 4; i++) {
            System.arraycopy(ByteCodec.floatToBytes(wheelLoads[i]), 0, result, offset, ByteCodec.floatToBytes(wheelLoads[i]).length);
            offset += ByteCodec.floatToBytes(wheelLoads[i]).length;
        }
        for (int i = 0; i < 4; i++) {
            System.arraycopy(ByteCodec.floatToBytes(wheelSprings[i]), 0, result, offset, ByteCodec.floatToBytes(wheelSprings[i]).length);
            offset += ByteCodec.floatToBytes(wheelSprings[i]).length;
        }
        for (int i = 0; i < 4; i++) {
            System.arraycopy(ByteCodec.floatToBytes(wheelDampers[i]), 0, result, offset, ByteCodec.floatToBytes(wheelDampers[i]).length);
            offset += ByteCodec.floatToBytes(wheelDampers[i]).length;
        }
        for (int i = 0; i < 4; i++) {
            System.arraycopy(ByteCodec.floatToBytes(wheelRadii[i]), 0, result, offset, ByteCodec.floatToBytes(wheelRadii[i]).length);
            offset += ByteCodec.floatToBytes(wheelRadii[i]).length;
        }
        for (int i = 0; i < 4; i++) {
            System.arraycopy(ByteCodec.floatToBytes(wheelSlips[i]), 0, result, offset, ByteCodec.floatToBytes(wheelSlips[i]).length);
            offset += ByteCodec.floatToBytes(wheelSlips[i]).length;
        }
        for (int i = 0; i < 4; i++) {
            System.arraycopy(ByteCodec.floatToBytes(wheelBrakes[i]), 0, result, offset, ByteCodec.floatToBytes(wheelBrakes[i]).length);
            offset += ByteCodec.floatToBytes(wheelBrakes[i]).length;
        }
        for (int i = 0; i < 4; i++) {
            System.arraycopy(ByteCodec.floatToBytes(wheelDirt[i]), 0, result, offset, ByteCodec.floatToBytes(wheelDirt[i]).length);
            offset += ByteCodec.floatToBytes(wheelDirt[i]).length;
        }
        for (int i = 0; i < 4; i++) {
            System.arraycopy(ByteCodec.floatToBytes(wheelHeat[i]), 0, result, offset, ByteCodec.floatToBytes(wheelHeat[i]).length);
            offset += ByteCodec.floatToBytes(wheelHeat[i]).length;
        }
        for (int i = 0; i < 4; i++) {
            System.arraycopy(ByteCodec.floatToBytes(wheelCamberDeg[i]), 0, result, offset, ByteCodec.floatToBytes(wheelCamberDeg[i]).length);
            offset += ByteCodec.floatToBytes(wheelCamberDeg[i]).length;
        }
        for (int i = 0; i < 4; i++) {
            System.arraycopy(ByteCodec.floatToBytes(wheelWear[i]), 0, result, offset, ByteCodec.floatToBytes(wheelWear[i]).length);
            offset += ByteCodec.floatToBytes(wheelWear[i]).length;
        }
        for (int i = 0; i < 4; i++) {
            System.arraycopy(ByteCodec.floatToBytes(wheelPressure[i]), 0, result, offset, ByteCodec.floatToBytes(wheelPressure[i]).length);
            offset += ByteCodec.floatToBytes(wheelPressure[i]).length;
        }


        System.arraycopy(ByteCodec.intToBytes(gearCount), 0, result, offset, ByteCodec.intToBytes(gearCount).length);
        offset += ByteCodec.intToBytes(gearCount).length;
        System.arraycopy(ByteCodec.floatToBytes(fuelDensity), 0, result, offset, ByteCodec.floatToBytes(fuelDensity).length);
        offset += ByteCodec.floatToBytes(fuelDensity).length;
        System.arraycopy(ByteCodec.floatToBytes(brakeCooling), 0, result, offset, ByteCodec.floatToBytes(brakeCooling).length);
        offset += ByteCodec.floatToBytes(brakeCooling).length;
        System.arraycopy(ByteCodec.floatToBytes(ersHarvest), 0, result, offset, ByteCodec.floatToBytes(ersHarvest).length);
        offset += ByteCodec.floatToBytes(ersHarvest).length;
        System.arraycopy(ByteCodec.floatToBytes(ersDeploy), 0, result, offset, ByteCodec.floatToBytes(ersDeploy).length);
        offset += ByteCodec.floatToBytes(ersDeploy).length;
        System.arraycopy(ByteCodec.floatToBytes(boostRatio), 0, result, offset, ByteCodec.floatToBytes(boostRatio).length);
        offset += ByteCodec.floatToBytes(boostRatio).length;
        System.arraycopy(ByteCodec.floatToBytes(clutchEngage), 0, result, offset, ByteCodec.floatToBytes(clutchEngage).length);
        offset += ByteCodec.floatToBytes(clutchEngage).length;
        System.arraycopy(ByteCodec.floatToBytes(throttleSmooth), 0, result, offset, ByteCodec.floatToBytes(throttleSmooth).length);
        offset += ByteCodec.floatToBytes(throttleSmooth).length;
        System.arraycopy(ByteCodec.floatToBytes(steerResponse), 0, result, offset, ByteCodec.floatToBytes(steerResponse).length);
        offset += ByteCodec.floatToBytes(steerResponse).length;
        System.arraycopy(ByteCodec.floatToBytes(lockupFactor), 0, result, offset, ByteCodec.floatToBytes(lockupFactor).length);
        offset += ByteCodec.floatToBytes(lockupFactor).length;
        System.arraycopy(ByteCodec.intToBytes(pitStopType), 0, result, offset, ByteCodec.intToBytes(pitStopType).length);
        offset += ByteCodec.intToBytes(pitStopType).length;
        for (int i = 0; i < 4; i++) {
            System.arraycopy(ByteCodec.floatToBytes(wheelFlex[i]), 0, result, offset, ByteCodec.floatToBytes(wheelFlex[i]).length);
            offset += ByteCodec.floatToBytes(wheelFlex[i]).length;
        }
        for (int i = 0; i < 4; i++) {
            System.arraycopy(ByteCodec.floatToBytes(wheelStaticLoad[i]), 0, result, offset, ByteCodec.floatToBytes(wheelStaticLoad[i]).length);
            offset += ByteCodec.floatToBytes(wheelStaticLoad[i]).length;
        }
        for (int i = 0; i < 4; i++) {
            System.arraycopy(ByteCodec.floatToBytes(wheelDeflect[i]), 0, result, offset, ByteCodec.floatToBytes(wheelDeflect[i]).length);
            offset += ByteCodec.floatToBytes(wheelDeflect[i]).length;
        }
        for (int i = 0; i < 4; i++) {
            System.arraycopy(ByteCodec.floatToBytes(wheelTemp[i]), 0, result, offset, ByteCodec.floatToBytes(wheelTemp[i]).length);
            offset += ByteCodec.floatToBytes(wheelTemp[i]).length;
        }
        System.arraycopy(ByteCodec.floatToBytes(clutchTemp), 0, result, offset, ByteCodec.floatToBytes(clutchTemp).length);
        offset += ByteCodec.floatToBytes(clutchTemp).length;
        System.arraycopy(ByteCodec.floatToBytes(fuelPenalty), 0, result, offset, ByteCodec.floatToBytes(fuelPenalty).length);
        offset += ByteCodec.floatToBytes(fuelPenalty).length;
        for (int i = 0; i < 2; i++) {
            System.arraycopy(ByteCodec.floatToBytes(headingLimits[i]), 0, result, offset, ByteCodec.floatToBytes(headingLimits[i]).length);
            offset += ByteCodec.floatToBytes(headingLimits[i]).length;
        }
        System.arraycopy(ByteCodec.floatToBytes(lapTimeFactor), 0, result, offset, ByteCodec.floatToBytes(lapTimeFactor).length);
        offset += ByteCodec.floatToBytes(lapTimeFactor).length;


        for (int i = 0; i < 64; i++) {
            System.arraycopy(ByteCodec.floatToBytes(sector1Times[i]), 0, result, offset, ByteCodec.floatToBytes(sector1Times[i]).length);
            offset += ByteCodec.floatToBytes(sector1Times[i]).length;
        }
        for (int i = 0; i < 64; i++) {
            System.arraycopy(ByteCodec.floatToBytes(sector2Times[i]), 0, result, offset, ByteCodec.floatToBytes(sector2Times[i]).length);
            offset += ByteCodec.floatToBytes(sector2Times[i]).length;
        }
        for (int i = 0; i < 64; i++) {
            System.arraycopy(ByteCodec.floatToBytes(sector3Times[i]), 0, result, offset, ByteCodec.floatToBytes(sector3Times[i]).length);
            offset += ByteCodec.floatToBytes(sector3Times[i]).length;
        }
        for (int i = 0; i < 64; i++) {
            System.arraycopy(ByteCodec.floatToBytes(lapTimesA[i]), 0, result, offset, ByteCodec.floatToBytes(lapTimesA[i]).length);
            offset += ByteCodec.floatToBytes(lapTimesA[i]).length;
        }
        for (int i = 0; i < 64; i++) {
            System.arraycopy(ByteCodec.floatToBytes(lapTimesB[i]), 0, result, offset, ByteCodec.floatToBytes(lapTimesB[i]).length);
            offset += ByteCodec.floatToBytes(lapTimesB[i]).length;
        }
        for (int i = 0; i < 64; i++) {
            System.arraycopy(ByteCodec.floatToBytes(bestTimesA[i]), 0, result, offset, ByteCodec.floatToBytes(bestTimesA[i]).length);
            offset += ByteCodec.floatToBytes(bestTimesA[i]).length;
        }
        for (int i = 0; i < 64; i++) {
            System.arraycopy(ByteCodec.floatToBytes(bestTimesB[i]), 0, result, offset, ByteCodec.floatToBytes(bestTimesB[i]).length);
            offset += ByteCodec.floatToBytes(bestTimesB[i]).length;
        }
        for (int i = 0; i < 64; i++) {
            System.arraycopy(ByteCodec.floatToBytes(carBrakeBias[i]), 0, result, offset, ByteCodec.floatToBytes(carBrakeBias[i]).length);
            offset += ByteCodec.floatToBytes(carBrakeBias[i]).length;
        }
        for (int i = 0; i < 64; i++) {
            result[offset] = (byte) carStatusCodes[i];
            offset += 1;
        }
        for (int i = 0; i < 64; i++) {
            System.arraycopy(ByteCodec.intToBytes(raceStateCodes[i]), 0, result, offset, ByteCodec.intToBytes(raceStateCodes[i]).length);
            offset += ByteCodec.intToBytes(raceStateCodes[i]).length;
        }
        for (int i = 0; i < 64; i++) {
            System.arraycopy(ByteCodec.intToBytes(pitModeCodes[i]), 0, result, offset, ByteCodec.intToBytes(pitModeCodes[i]).length);
            offset += ByteCodec.intToBytes(pitModeCodes[i]).length;
        }
        for (int i = 0; i < 64; i++) {
            for (int j = 0; j < 3; j++) {
                System.arraycopy(ByteCodec.floatToBytes(carPositions[i][j]), 0, result, offset, ByteCodec.floatToBytes(carPositions[i][j]).length);
                offset += ByteCodec.floatToBytes(carPositions[i][j]).length;
            }
        }
        for (int z = 0; z < 64; z++) {
            System.arraycopy(ByteCodec.floatToBytes(carSpeeds[z]), 0, result, offset, ByteCodec.floatToBytes(carSpeeds[z]).length);
            offset += ByteCodec.floatToBytes(carSpeeds[z]).length;
        }
        for (int z = 0; z < 64; z++) {
            System.arraycopy(carNames[z].getBytes(StandardCharsets.UTF_8), 0, result, offset, carNames[z].getBytes(StandardCharsets.UTF_8).length);
            offset += 64;
        }
        for (int z = 0; z < 64; z++) {
            System.arraycopy(carClasses[z].getBytes(StandardCharsets.UTF_8), 0, result, offset, carClasses[z].getBytes(StandardCharsets.UTF_8).length);
            offset += 64;
        }
        System.arraycopy(ByteCodec.intToBytes(driverCount), 0, result, offset, ByteCodec.intToBytes(driverCount).length);
        offset += ByteCodec.intToBytes(driverCount).length;
        System.arraycopy(carName.getBytes(StandardCharsets.UTF_8), 0, result, offset, carName.getBytes(StandardCharsets.UTF_8).length);
        offset += 64;
        System.arraycopy(countryCode.getBytes(StandardCharsets.UTF_8), 0, result, offset, countryCode.getBytes(StandardCharsets.UTF_8).length);
        offset += 64;
        System.arraycopy(ByteCodec.floatToBytes(rainChance), 0, result, offset, ByteCodec.floatToBytes(rainChance).length);
        offset += ByteCodec.floatToBytes(rainChance).length;
        System.arraycopy(ByteCodec.floatToBytes(rainIntensity), 0, result, offset, ByteCodec.floatToBytes(rainIntensity).length);
        offset += ByteCodec.floatToBytes(rainIntensity).length;
        for (int i = 0; i < 4; i++) {
            System.arraycopy(tyreCompoundNames[i].getBytes(StandardCharsets.UTF_8), 0, result, offset, tyreCompoundNames[i].getBytes(StandardCharsets.UTF_8).length);
            offset += 40;
        }
        for (int i = 0; i < 64; i++) {
            System.arraycopy(ByteCodec.intToBytes(pitSchedules[i]), 0, result, offset, ByteCodec.intToBytes(pitSchedules[i]).length);
            offset += ByteCodec.intToBytes(pitSchedules[i]).length;
        }
        for (int i = 0; i < 64; i++) {
            System.arraycopy(ByteCodec.intToBytes(flagColours[i]), 0, result, offset, ByteCodec.intToBytes(flagColours[i]).length);
            offset += ByteCodec.intToBytes(flagColours[i]).length;
        }
        for (int i = 0; i < 64; i++) {
            System.arraycopy(ByteCodec.intToBytes(flagReasons[i]), 0, result, offset, ByteCodec.intToBytes(flagReasons[i]).length);
            offset += ByteCodec.intToBytes(flagReasons[i]).length;
        }
        for (int i = 0; i < 64; i++) {
            System.arraycopy(ByteCodec.intToBytes(entryRanks[i]), 0, result, offset, ByteCodec.intToBytes(entryRanks[i]).length);
            offset += ByteCodec.intToBytes(entryRanks[i]).length;
        }
        System.arraycopy(ByteCodec.floatToBytes(fuelCapacity), 0, result, offset, ByteCodec.floatToBytes(fuelCapacity).length);
        offset += ByteCodec.floatToBytes(fuelCapacity).length;
        return result;
    }

    public final String[] toStrings() {
        String[] result = new String[2187];

        int offset = 0;

        offset += 1;
        result[0] = Integer.toString(PacketType8.M_FULL_PACKET.id);
        offset += 1;
        result[1] = Integer.toString(this.sessionId);
        offset += 1;
        result[2] = Integer.toString(this.brand);
        offset += 1;
        result[3] = Integer.toString(this.flags);
        offset += 1;
        result[4] = Integer.toString(this.teamId);
        offset += 1;
        result[5] = Integer.toString(this.headerCode);
        offset += 1;
        result[6] = Integer.toString(this.identity);
        offset += 1;
        result[7] = Integer.toString(this.lapLimit);
        System.arraycopy(participants.toStrings(), 0, result, 8, participants.toStrings().length);
        offset += 640;

        offset += 1;
        result[648] = Float.toString(this.fuelFraction);
        offset += 1;
        result[649] = Float.toString(this.brakeWear);
        offset += 1;
        result[650] = Float.toString(this.engineWear);
        offset += 1;
        result[651] = Float.toString(this.gearboxWear);
        offset += 1;
        result[652] = this.playerName;
        offset += 1;
        result[653] = this.playerNick;
        offset += 1;
        result[654] = Integer.toString(this.carCount);
        offset += 1;
        result[655] = this.trackName;
        offset += 1;
        result[656] = this.trackConfig;
        offset += 1;
        result[657] = Float.toString(this.fuelWeight);
        offset += 1;
        result[658] = Integer.toString(this.revision);
        offset += 1;
        result[659] = Boolean.toString(this.raceLive);
        offset += 1;
        result[660] = Float.toString(this.balanceA);
        offset += 1;
        result[661] = Float.toString(this.balanceB);
        offset += 1;
        result[662] = Float.toString(this.balanceC);
        offset += 1;
        result[663] = Float.toString(this.frontWeight);
        offset += 1;
        result[664] = Float.toString(this.rearWeight);
        offset += 1;
        result[665] = Float.toString(this.tyreWidth);
        offset += 1;
        result[666] = Float.toString(this.totalWeight);
        offset += 1;
        result[667] = Float.toString(this.fuelTankSize);
        offset += 1;
        result[668] = Float.toString(this.powerPercent);
        offset += 1;
        result[669] = Float.toString(this.gearRatioA);
        offset += 1;
        result[670] = Float.toString(this.gearRatioB);
        offset += 1;
        result[671] = Float.toString(this.gearRatioC);
        offset += 1;
        result[672] = Float.toString(this.gearRatioD);
        offset += 1;
        result[673] = Float.toString(this.finalDrive);
        offset += 1;
        result[674] = Float.toString(this.camberFront);
        offset += 1;
        result[675] = Float.toString(this.camberRear);
        offset += 1;
        result[676] = Float.toString(this.toeFront);
        offset += 1;
        result[677] = Float.toString(this.toeRear);
        offset += 1;
        result[678] = Float.toString(this.rideHeightFront);
        offset += 1;
        result[679] = Float.toString(this.rideHeightRear);
        offset += 1;
        result[680] = Float.toString(this.antiRollFront);
        offset += 1;
        result[681] = Integer.toString(this.brakePadFront);
        offset += 1;
        result[682] = Integer.toString(this.brakePadRear);
        offset += 1;
        result[683] = Integer.toString(this.diffPower);
        offset += 1;
        result[684] = Integer.toString(this.diffCoast);
        offset += 1;
        result[685] = Integer.toString(this.damageFlags);
        offset += 1;
        result[686] = Float.toString(this.pressureFrontLeft);
        offset += 1;
        result[687] = Float.toString(this.pressureFrontRight);
        offset += 1;
        result[688] = Float.toString(this.pressureRearLeft);
        offset += 1;
        result[689] = Float.toString(this.pressureRearRight);
        offset += 1;
        result[690] = Float.toString(this.suspensionFront);
        offset += 1;
        result[691] = Float.toString(this.gripLevel);
        offset += 1;
        result[692] = Float.toString(this.gripTrend);
        offset += 1;
        result[693] = Float.toString(this.downforceFront);
        offset += 1;
        result[694] = Float.toString(this.downforceRear);
        offset += 1;
        result[695] = Float.toString(this.dragCoefficient);
        offset += 1;
        result[696] = Float.toString(this.wingAngleFront);
        offset += 1;
        result[697] = Float.toString(this.wingAngleRear);
        offset += 1;
        result[698] = Float.toString(this.fuelPerLap);
        offset += 1;
        result[699] = Float.toString(this.maxSpeedKph);
        offset += 1;
        result[700] = Integer.toString(this.sessionLaps);
        offset += 1;
        result[701] = Integer.toString(this.tyreSetIndex);
        offset += 1;
        result[702] = Float.toString(this.engineTemp);
        offset += 1;
        result[703] = Boolean.toString(this.absEnabled);
        offset += 1;
        result[704] = Integer.toString(this.tcLevel);
        offset += 1;
        result[705] = Float.toString(this.gearboxTemp);
        offset += 1;
        result[706] = Boolean.toString(this.ersEnabled);
        offset += 1;
        result[707] = Float.toString(this.boostLevel);
        for (int i = 0; i < 3; i++) {
            result[offset++] = Float.toString(this.axisPositions[i]);
        }
        for (int i = 0; i < 3; i++) {
            result[offset++] = Float.toString(this.axisSpeeds[i]);
        }
        for (int i = 0; i < 3; i++) {
            result[offset++] = Float.toString(this.axisAccels[i]);
        }
        for (int i = 0; i < 3; i++) {
            result[offset++] = Float.toString(this.axisCamber[i]);
        }
        for (int i = 0; i < 3; i++) {
            result[offset++] = Float.toString(this.gAccel[i]);
        }
        for (int i = 0; i < 3; i++) {
            result[offset++] = Float.toString(this.axisForces[i]);
        }
        for (int i = 0; i < 3; i++) {
            result[offset++] = Float.toString(this.axisTorques[i]);
        }
        for (int i = 0; i < 4; i++) {
            result[offset++] = Integer.toString(this.damperClicks[i]);
        }
        for (int i = 0; i < 4; i++) {
            result[offset++] = Integer.toString(this.brakeCodes[i]);
        }
        for (int i = 0; i < 4; i++) {
            result[offset++] = Float.toString(this.tyreCoreTemps[i]);
        }
        for (int i = 0; i < 4; i++) {
            result[offset++] = Float.toString(this.tyreInnerTemps[i]);
        }
        for (int i = 0; i < 4; i++) {
            result[offset++] = Float.toString(this.tyreOuterTemps[i]);
        }
        for (int i = 0; i < 4; i++) {
            result[offset++] = Float.toString(this.tyreWears[i]);
        }
        for (int i = 0; i < 4; i++) {
            result[offset++] = Float.toString(this.tyreStiffness[i]);
        }
        for (int i = 0; i < 4; i++) {
            result[offset++] = Float.toString(this.wheelLoads[i]);
        }
        for (int i = 0; i < 4; i++) {
            result[offset++] = Float.toString(this.wheelSprings[i]);
        }
        for (int i = 0; i < 4; i++) {
            result[offset++] = Float.toString(this.wheelDampers[i]);
        }
        for (int i = 0; i < 4; i++) {
            result[offset++] = Float.toString(this.wheelRadii[i]);
        }
        for (int i = 0; i < 4; i++) {
            result[offset++] = Float.toString(this.wheelSlips[i]);
        }
        for (int i = 0; i < 4; i++) {
            result[offset++] = Float.toString(this.wheelBrakes[i]);
        }
        for (int i = 0; i < 4; i++) {
            result[offset++] = Float.toString(this.wheelDirt[i]);
        }
        for (int i = 0; i < 4; i++) {
            result[offset++] = Float.toString(this.wheelHeat[i]);
        }
        for (int i = 0; i < 4; i++) {
            result[offset++] = Float.toString(this.wheelCamberDeg[i]);
        }
        for (int i = 0; i < 4; i++) {
            result[offset++] = Float.toString(this.wheelWear[i]);
        }
        for (int i = 0; i < 4; i++) {
            result[offset++] = Float.toString(this.wheelPressure[i]);
        }
        offset += 1;
        result[801] = Integer.toString(this.gearCount);
        offset += 1;
        result[802] = Float.toString(this.fuelDensity);
        offset += 1;
        result[803] = Float.toString(this.brakeCooling);
        offset += 1;
        result[804] = Float.toString(this.ersHarvest);
        offset += 1;
        result[805] = Float.toString(this.ersDeploy);
        offset += 1;
        result[806] = Float.toString(this.boostRatio);
        offset += 1;
        result[807] = Float.toString(this.clutchEngage);
        offset += 1;
        result[808] = Float.toString(this.throttleSmooth);
        offset += 1;
        result[809] = Float.toString(this.steerResponse);
        offset += 1;
        result[810] = Float.toString(this.lockupFactor);
        offset += 1;
        result[811] = Integer.toString(this.pitStopType);
        for (int i = 0; i < 4; i++) {
            result[offset++] = Float.toString(this.wheelFlex[i]);
        }
        for (int i = 0; i < 4; i++) {
            result[offset++] = Float.toString(this.wheelStaticLoad[i]);
        }
        for (int i = 0; i < 4; i++) {
            result[offset++] = Float.toString(this.wheelDeflect[i]);
        }
        for (int i = 0; i < 4; i++) {
            result[offset++] = Float.toString(this.wheelTemp[i]);
        }
        offset += 1;
        result[828] = Float.toString(this.clutchTemp);
        offset += 1;
        result[829] = Float.toString(this.fuelPenalty);
        for (int i = 0; i < 2; i++) {
            result[offset++] = Float.toString(this.headingLimits[i]);
        }
        offset += 1;
        result[832] = Float.toString(this.lapTimeFactor);


        for (int i = 0; i < 64; i++) {
            result[offset++] = Float.toString(this.sector1Times[i]);
        }
        for (int i = 0; i < 64; i++) {
            result[offset++] = Float.toString(this.sector2Times[i]);
        }
        for (int i = 0; i < 64; i++) {
            result[offset++] = Float.toString(this.sector3Times[i]);
        }
        for (int i = 0; i < 64; i++) {
            result[offset++] = Float.toString(this.lapTimesA[i]);
        }
        for (int i = 0; i < 64; i++) {
            result[offset++] = Float.toString(this.lapTimesB[i]);
        }
        for (int i = 0; i < 64; i++) {
            result[offset++] = Float.toString(this.bestTimesA[i]);
        }
        for (int i = 0; i < 64; i++) {
            result[offset++] = Float.toString(this.bestTimesB[i]);
        }
        for (int i = 0; i < 64; i++) {
            result[offset++] = Float.toString(this.carBrakeBias[i]);
        }
        for (int i = 0; i < 64; i++) {
            result[offset++] = Integer.toString(this.carStatusCodes[i]);
        }
        for (int i = 0; i < 64; i++) {
            result[offset++] = Integer.toString(this.raceStateCodes[i]);
        }
        for (int i = 0; i < 64; i++) {
            result[offset++] = Integer.toString(this.pitModeCodes[i]);
        }
        for (int i = 0; i < 64; i++) {
            for (int j = 0; j < 3; j++) {
                result[offset++] = Float.toString(this.carPositions[i][j]);
            }
        }
        for (int z = 0; z < 64; z++) {
            result[offset++] = Float.toString(carSpeeds[z]);
        }
        for (int z = 0; z < 64; z++) {
            result[offset++] = this.carNames[z];
        }
        for (int z = 0; z < 64; z++) {
            result[offset++] = this.carClasses[z];
        }
        result[offset++] = Integer.toString(this.driverCount);
        result[offset++] = this.carName;
        result[offset++] = this.countryCode;
        result[offset++] = Float.toString(this.rainChance);
        result[offset++] = Float.toString(this.rainIntensity);
        for (int i = 0; i < 4; i++) {
            result[offset++] = this.tyreCompoundNames[i];
        }
        for (int i = 0; i < 64; i++) {
            result[offset++] = Integer.toString(this.pitSchedules[i]);
        }
        for (int i = 0; i < 64; i++) {
            result[offset++] = Integer.toString(this.flagColours[i]);
        }
        for (int i = 0; i < 64; i++) {
            result[offset++] = Integer.toString(this.flagReasons[i]);
        }
        for (int i = 0; i < 64; i++) {
            result[offset++] = Integer.toString(this.entryRanks[i]);
        }
        result[offset] = Float.toString(this.fuelCapacity);
        return result;
    }

    public final ParticipantEntry getParticipant(final int index) {
        ParticipantEntry result = null;

        if ((participants != null) & index >= 0 && index < 64) result = participants.getEntry(index);

        return result;
    }

    public final float getCarSpeed(int index) {
        float result = 0.0f;

        if (index >= 0 && index < 64) {
            result = UnitConversions.mpsToKmh(carSpeeds[index]);
        }

        return result;
    }

    public final float getEntryGap(final int position) {
        float result = 0.0f;

        if (position >= 0 && position < 64) if (getParticipant(position) != null) {
            result = getParticipant(position).getGap();
        }
        return result;
    }

    public final String getEntryName(final int position) {
        String result = "Bad name(" + position + ")";

        if (position >= 0 && position < 64) if (getParticipant(position) != null) {
            result = getParticipant(position).getName();
        }

        return result;
    }

    public final int getPitStopType() {
        return pitStopType;
    }

    public final float getEntrySector1(final int position) {
        float result = 0.0f;

        if (position >= 0 && position < 64) if (getParticipant(position) != null) {
            result = getParticipant(position).getSector(0);
        }

        return result;
    }

    public final float getEntrySector2(final int position) {
        float result = 0.0f;

        if (position >= 0 && position < 64) if (getParticipant(position) != null) {
            result = getParticipant(position).getSector(1);
        }

        return result;
    }

    public final float getEntrySector3(final int position) {
        float result = 0.0f;

        if (position >= 0 && position < 64) if (getParticipant(position) != null) {
            result = getParticipant(position).getSector(2);
        }

        return result;
    }

    public final int getEntryPenalties(final int position) {
        int result = 0;

        if (position >= 0 && position < 64) if (getParticipant(position) != null) {
            result = getParticipant(position).getPenalties();
        }

        return result;
    }

    public final int getEntryLaps(final int position) {
        int result = 0;

        if (position >= 0 && position < 64) if (getParticipant(position) != null) {
            result = getParticipant(position).getLaps();
        }

        return result;
    }

    public final float getEngineTemp() {
        return engineTemp;
    }

    public final float getRearDownforce() {
        return downforceRear;
    }

    public final int getIdentity() {
        return identity;
    }

    public final float getFuelPercent() {
        return fuelFraction * 100.0f;
    }

    public final float getBrakeWearPercent() {
        return brakeWear * 100.0f;
    }

    public final float getEngineWearPercent() {
        return engineWear * 100.0f;
    }

    public final float getGearboxWearPercent() {
        return gearboxWear * 100.0f;
    }

    public final int getSessionLaps() {
        return sessionLaps;
    }

    public final float getBoostLevel() {
        return boostLevel;
    }

    public final PitMode getPitModeOf(final int position) {
        PitMode result = PitMode.PIT_MODE_UNKNOWN;

        if (position >= 0 && position < 64) {
            result = PitMode.fromId(position >= 0 && position < 64 ? pitModeCodes[position] : PitMode.PIT_MODE_UNKNOWN.getId());
        }

        return result;
    }

    public final int getEntryPlace(final int position) {
        int result = -1;

        if (position >= 0 && position < 64) if (getParticipant(position) != null) {
            result = getParticipant(position).getPlace();
        }

        return result;
    }

    public final int getEntryPoints(final int position) {
        int result = 0;

        if (position >= 0 && position < 64) if (getParticipant(position) != null) {
            result = getParticipant(position).getPoints();
        }

        return result;
    }

    public final int getLapLimit() {
        return lapLimit;
    }

    public final int getRaceCount() {
        return carCount;
    }

    public final float getFuelWeight() {
        return fuelWeight;
    }

    public final float getCarBrakeBias(final int position) {
        float result = 0.0f;

        if (position >= 0 && position < 64) {
            result = carBrakeBias[position];
        }

        return result;
    }

    public final float getGripLevel() {
        return gripLevel;
    }

    public final double getGripPercent() {
        return gripLevel * 100.0;
    }

    public final float getGripTrend() {
        return gripTrend;
    }

    public final float getSuspensionFront() {
        return suspensionFront;
    }

    public final float getDragCoefficient() {
        return dragCoefficient;
    }

    public final int getTyreSetIndex() {
        return tyreSetIndex;
    }

    public final int getTeamId() {
        return teamId;
    }

    public final Pc2SessionType getNationality() {
        return Pc2SessionType.fromValue(teamId);
    }

    public final int getCarModelId() {
        return CarModel5.fromName(playerName).getCode();
    }

    public final String getTrackName() {
        return trackName;
    }

    public final String getCountryName() {
        return trackConfig;
    }

    public final String getCarName() {
        return carName;
    }

    public final String getCountryCode() {
        return countryCode;
    }

    public final String getTrackKey() {
        return trackName.replace(" ", "_") + "_"
                + trackConfig.replace(" ", "_");
    }

    public final float getBalance() {
        return balanceC;
    }

    public final double getSplitTotal(final int index) {
        double
                result = 0;

        if (index >= 0 && index < 64) {
            boolean three = getEntryPoints(index) == 2;
            boolean two = getEntryPoints(index) == 1;
            boolean one = getEntryPoints(index) == 0;

            if (one) {
                result += sector1Times[index] > 0.0 ? sector1Times[index] : 0.0;

            } else if (two) {
                result += sector1Times[index] > 0.0 ? sector1Times[index] : 0.0;
                result += sector2Times[index] > 0.0 ? sector2Times[index] : 0.0;

            } else if (three) {
                result += sector1Times[index] > 0.0 ? sector1Times[index] : 0.0;
                result += sector2Times[index] > 0.0 ? sector2Times[index] : 0.0;
                result += sector3Times[index] > 0.0 ? sector3Times[index] : 0.0;

            } else {
                result += sector1Times[index] > 0 ? sector1Times[index] : 0.0;
                result += sector2Times[index] > 0 ? sector2Times[index] : 0.0;
                result += sector3Times[index] > 0 ? sector3Times[index] : 0.0;
            }
        }

        return result;
    }

    public final double getTotalWeight() {
        return totalWeight;
    }

    public final int getFlagColourAt(final int index) {
        int result = FlagColourAlt.FLAG_COLOUR_UNKNOWN.getCode();

        if (index >= 0 && index < 64) {
            result = flagColours[index];
        }

        return result;
    }

    public final int getFlagReasonAt(final int index) {
        int result = FlagReason.FLAG_REASON_UNKNOWN.getCode();

        if (index >= 0 && index < 64) {
            result = flagReasons[index];
        }

        return result;
    }

    public final boolean isCarOut(final int index) {
        boolean result = true;

        if (index >= 0 && index < 64) {
            result = carStatusCodes[index] == 0 ? true : false;
        }

        return result;
    }

    public final float getWheelStaticLoad(final Wheel wheel) {
        return wheelStaticLoad[wheel.getFeedIndex()];
    }

    public final float getWheelDeflect(final Wheel wheel) {
        return wheelDeflect[wheel.getFeedIndex()];
    }

    public final float getTyreInnerTemp(final Wheel wheel) {
        return tyreInnerTemps[wheel.getFeedIndex()];
    }

    public final float getPressureFrontLeft() {
        return pressureFrontLeft;
    }

    public final float getPressureFrontRight() {
        return pressureFrontRight;
    }

    public final float getPressureRearLeft() {
        return pressureRearLeft;
    }

    public final float getPressureRearRight() {
        return pressureRearRight;
    }

    public final float getBrakeCooling() {
        return brakeCooling;
    }

    public final float getBrakeCoolingPercent() {
        return brakeCooling * 100.0f;
    }

    public final float getFuelPenalty() {
        return fuelPenalty;
    }

    public final float getFuelDensityValue() {
        return fuelDensity;
    }

    public final float getWheelBrake(final Wheel wheel) {
        return wheelBrakes[wheel.getFeedIndex()];
    }

    public final float getTyreWear(final Wheel wheel) {
        return tyreWears[wheel.getFeedIndex()];
    }

    public final String getTyreCompoundName(final Wheel wheel) {
        return tyreCompoundNames[wheel.getFeedIndex()];
    }

    public final TyreCompound6 getTyreCompound(final Wheel wheel) {
        return TyreCompound6.fromName(getTyreCompoundName(wheel));
    }

    public final double getWheelDamperPercent(final Wheel wheel) {
        return wheelDampers[wheel.getFeedIndex()] * 100.0;
    }

    public final float getGAccelX() {
        return gAccel[0] / 9.80665f;
    }

    public final float getGAccelZ() {
        return gAccel[2] / 9.80665f;
    }

    public final float getGAccelY() {
        return gAccel[1] / 9.80665f;
    }

    public final float getAxisZ() {
        return getAxisValue(Axis.Z);
    }

    public final float getAxisY() {
        return getAxisValue(Axis.Y);
    }

    public final float getAxisX() {
        return getAxisValue(Axis.X);
    }

    private float getAxisValue(final Axis axis) {
        return axisPositions[axis.getIndex()];
    }

    public final float getWheelTemp(final Wheel wheel) {
        return wheelTemp[wheel.getFeedIndex()];
    }

    public final double getWheelTempScaled(final Wheel wheel) {
        return UnitConversions.barToPsi(wheelTemp[wheel.getFeedIndex()]) / 100.0d;
    }

    public final float getWheelCamberDeg(final Wheel wheel) {
        return UnitConversions.kelvinToCelsius(wheelCamberDeg[wheel.getFeedIndex()]);
    }

    public final float getBestTimeB(final int index) {
        float result = 0.0f;

        if (index >= 0 && index < 64) {
            result = bestTimesB[index];
        }

        return result;
    }

    public final double getSector1Time(final int index) {
        double result = 0.0;

        if (index >= 0 && index < 64) {
            result = sector1Times[index] < 0.0f ? 0.0 : sector1Times[index];
        }

        return result;
    }

    public final double getSector2Time(final int index) {
        double result = 0.0;

        if (index >= 0 && index < 64 && getEntryPoints(index) > 0) {
            result = sector2Times[index] < 0.0f ? 0.0 : sector2Times[index];
        }

        return result;
    }

    public final double getSector3Time(final int index) {
        double result = 0.0;

        if (index >= 0 && index < 64 && getEntryPoints(index) > 1) {
            result = sector3Times[index] < 0.0f ? 0.0 : sector3Times[index];
        }

        return result;
    }

    public final double getWheelSlipPercent(final Wheel wheel) {
        return wheelSlips[wheel.getFeedIndex()] * 100.0d;
    }

    public final int getDamperClick(final Wheel wheel) {
        return damperClicks[wheel.getFeedIndex()];
    }

    public final int getBrakeCode(final Wheel wheel) {
        return brakeCodes[wheel.getFeedIndex()];
    }

    public final float getWheelRadius(final Wheel wheel) {
        return wheelRadii[wheel.getFeedIndex()];
    }

    public final double getWheelRadiusPercent(final Wheel wheel) {
        return getWheelRadius(wheel) * 100.0d;
    }

    public final float getWheelPressure(final Wheel wheel) {
        return UnitConversions.kelvinToCelsius(wheelPressure[wheel.getFeedIndex()]);
    }

    public final float getWheelHeat(final Wheel wheel) {
        return UnitConversions.kelvinToCelsius(wheelHeat[wheel.getFeedIndex()]);
    }

    public final float getWheelDirt(final Wheel wheel) {
        return UnitConversions.kelvinToCelsius(wheelDirt[wheel.getFeedIndex()]);
    }

    public final float getWheelWear(final Wheel wheel) {
        return UnitConversions.kelvinToCelsius(wheelWear[wheel.getFeedIndex()]);
    }

    public final float getErsDeploy() {
        return ersDeploy;
    }

    public final float getErsHarvest() {
        return ersHarvest;
    }

    public final float getClutchEngage() {
        return clutchEngage;
    }

    public final double getHeadingAngle() {
        return Math.atan2(steerResponse, throttleSmooth);
    }

    public final String getDriverNameAt(final int index) {
        if (index >= 0 && index < 64) {
            return carClasses[index];
        } else {
            return "No class(" + index + ")";
        }
    }

    public final String getCarNameAt(final int index) {
        if (index >= 0 && index < 64) {
            return carNames[index];
        } else {
            return "No car name for " + index;
        }
    }

    public final long getCarClassId(final int index) {
        long result = 0;

        if (index >= 0 && index < 64) {
            if (Settings.getActiveProfile().isAms2()) {
                result = CarClass3.fromName(carClasses[index]).getId();
            } else {
                result = CarClass3.fromName(carClasses[index]).getId();
            }
        }

        return result;
    }

    public final long getEntryId(final int index) {
        long result = Nationality6.NOT_SET.getId();

        if (index >= 0 && index < 64) {
            result = entryIds[index];
        }

        return result;
    }

    public final int getPitSchedule(final int index) {
        int result = PitSchedule.PIT_SCHEDULE_UNKNOWN.getCode();
        if (index >= 0 && index < 64) {
            result = pitSchedules[index];
        }

        return result;
    }

    public final int getRaceStateCode(final int index) {
        int result = RaceState.RACESTATE_UNKNOWN.getCode();
        if (index >= 0 && index < 64) {
            result = raceStateCodes[index];
        }

        return result;
    }

    public final int getPitModeCode(final int index) {
        int result = PitMode.PIT_MODE_UNKNOWN.getId();
        if (index >= 0 && index < 64) {
            result = pitModeCodes[index];
        }

        return result;
    }

    public final int getSessionId() {
        return sessionId;
    }

    public final int getEventId() {
        return brand;
    }

    public final float getWheelAxisPercent() {
        return boostRatio;
    }

    public final float getFuelCapacity() {
        return fuelCapacity;
    }

    public final int getDriverCount() {
        return driverCount;
    }
    public final int getPitStopCount() {
        return identity;
    }

    public final int getDamageFlags() {
        return damageFlags;
    }

    public final EngineFlags[] getPitMode() {
        EngineFlags[] result = new EngineFlags[1];
        int cnt = 0;
        for (EngineFlags cm : EngineFlags.values()) {
            if (cm != EngineFlags.CAR_NO_LIGHT && (this.damageFlags & cm.getBit()) == cm.getBit()) {
                cnt++;
            }
        }
        if (cnt > 0) {
            int cnt2 = 0;
            result = new EngineFlags[cnt];
            for (EngineFlags cm : EngineFlags.values()) {
                if (cm != EngineFlags.CAR_NO_LIGHT && (this.damageFlags & cm.getBit()) == cm.getBit()) {
                    result[cnt2] = cm;
                    cnt2++;
                }
            }
        } else {
            result[0] = EngineFlags.CAR_NO_LIGHT;
        }

        return result;
    }
    public final String[] getPitModeNames() {
        String[] result = new String[getPitMode().length];

        int cnt = 0;

        for (EngineFlags cm : getPitMode()) {
            result[cnt] = cm.describe();
            cnt++;
        }
        return result;
    }
    public final int getGearCount() {
        return gearCount;
    }

    public final double getHeadingLimitAPercent() {
        return headingLimits[0] * 100.0;
    }

    public final double getHeadingLimitBPercent() {
        return headingLimits[1] * 100.0;
    }

    public final float getRainChance() {
        return rainChance;
    }

    public final double getLapTimeFactorScaled() {
        return lapTimeFactor * 100.0;
    }

    public final int getSessionFlags() {
        return flags;
    }

    public final GameState getGameState() {
        return GameState.fromCode(flags);
    }

    public final boolean isEntryActive(final int position) {
        boolean result = false;

        if (position >= 0 && position < 64) if (getParticipant(position) != null) {
            result = getParticipant(position).isEnabled();
        }

        return result;
    }

    public static final long getSerialCounter() {
        return instanceCount;
    }

    // Names the PC2 store uses. By the shared-memory layout the fields hold: identity the viewed
    // participant, lapLimit the participant count, carCount the laps in the event, trackName and
    // trackConfig the track location and variation, fuelWeight the track length, balanceC the
    // current time, totalWeight the event time remaining, gripLevel and gripTrend fuel level and
    // capacity, downforceFront speed, downforceRear rpm, wingAngleFront/Rear brake and throttle,
    // fuelPerLap clutch, maxSpeedKph steering, sessionLaps the gear, engineTemp the odometer,
    // pressureRearLeft the water temperature, axisPositions the orientation, gAccel the local
    // acceleration, tyreInnerTemps the tyre rps, tyreOuterTemps the slip speed, tyreWears the tyre
    // temperature, tyreStiffness the grip, wheelLoads the height above ground, wheelRadii brake and
    // wheelSlips suspension damage, wheelBrakes brake temperature, wheelHeat layer temperature,
    // gearCount the crash state, brakeCooling engine damage, ersHarvest/ersDeploy ambient and track
    // temperature, boostRatio rain, clutchEngage wind speed, pitStopType the sequence number,
    // wheelFlex wheel position y, wheelStaticLoad suspension travel, wheelDeflect suspension
    // velocity, wheelTemp air pressure, clutchTemp engine speed, fuelPenalty engine torque,
    // carStatusCodes invalidated laps, carBrakeBias last laps, carName the translated track name,
    // rainChance brake bias, rainIntensity turbo boost and fuelCapacity snow.
    public final int getPlayerIndex() { return identity; }
    public final int getLapCount() { return identity; }
    public final int getActiveCarCount() { return lapLimit; }
    public final int getTrackCount() { return carCount; }
    public final int getLapsRemaining() { return carCount - getEntryLaps(identity); }
    public final int getLapsToGo() { return (int) totalWeight; }
    public final String getTrackKeyPart() { return trackName; }
    public final String getEventKeyPart() { return trackConfig; }
    public final String getTrackLabel() { return carName; }
    public final double getTrackLength() { return fuelWeight; }
    public final int getTrackLengthInt() { return (int) fuelWeight; }
    public final float getPlayerGap() { return balanceC; }
    public final float getCarGap(final int index) { return index == identity ? balanceC : 0.0f; }
    public final float getSessionClock() { return balanceC; }
    public final float getElapsedTime() { return balanceC; }
    public final float getBestTime() { return engineTemp; }
    public final float getFuelRemaining() { return gripLevel; }
    public final float getFuelInTank() { return gripLevel * gripTrend; }
    public final float getFuelRate() { return brakeCooling; }
    public final float getSpeed() { return downforceFront; }
    public final float getWheelSpeed() { return downforceFront; }
    public final float getWheelSpeedKmh() { return downforceFront * 3.6f; }
    public final float getRpm() { return downforceRear; }
    public final float getEngineRpm() { return downforceRear; }
    public final float getBrake() { return wingAngleFront; }
    public final float getThrottle() { return wingAngleRear; }
    public final float getClutch() { return fuelPerLap; }
    public final float getSteering() { return maxSpeedKph; }
    public final int getGearIndex() { return sessionLaps; }
    public final float getTemperature() { return pressureRearLeft; }
    public final float getPitch() { return axisPositions[0]; }
    public final float getYaw() { return axisPositions[1]; }
    public final float getRoll() { return axisPositions[2]; }
    public final float getGForceLateral() { return gAccel[0] / 9.80665f; }
    public final float getGForceVertical() { return gAccel[1] / 9.80665f; }
    public final float getGForceLongitudinal() { return gAccel[2] / 9.80665f; }
    public final float getTurboBoost() { return rainIntensity; }
    public final float getBrakeBias() { return rainChance; }
    public final float getEnergyRate() { return clutchTemp; }
    public final float getTorque() { return fuelPenalty; }
    public final int getCrashDamageMask() { return gearCount; }
    public final int getTyreCount() { return wheelSlips.length; }
    public final int getCarCount() { return 1; }
    public final int getSetupCode() { return getCarModelId(); }
    public final EngineFlags[] getCarStatuses() { return getPitMode(); }
    public final String[] getCarNames() { return getPitModeNames(); }
    public final float getCarBestTime() { return ersHarvest; }
    public final float getCarBestLap() { return ersDeploy; }
    public final double getBestLapMillis() { return clutchEngage; }
    public final double getLapTime() { return getHeadingAngle(); }
    public final float getSnowLevel() { return fuelCapacity; }
    public final float getRainLevelFraction() { return boostRatio; }
    public final int getRainLevel() { return (int) (boostRatio * 100.0f); }
    public final Pc2SessionType getSessionType() { return getNationality(); }
    public final GameState getSessionState() { return getGameState(); }
    public final int getSessionPhase() { return brand; }
    public final int getSessionSpan() { return pitStopType; }
    public final float getLapDistance() { return getEntryGap(identity); }
    public final String getTyreName(final Wheel wheel) { return getTyreCompoundName(wheel); }
    public final int getTyreCompoundCode(final Wheel wheel) { return getTyreCompound(wheel).getCode(); }
    public final int getWheelTemperature(final Wheel wheel) { return (int) tyreWears[wheel.getFeedIndex()]; }
    public final float getTyreTemp(final Wheel wheel) { return tyreWears[wheel.getFeedIndex()]; }
    public final float getWheelSlip(final Wheel wheel) { return tyreInnerTemps[wheel.getFeedIndex()]; }
    public final float getTyreSlip(final Wheel wheel) { return tyreOuterTemps[wheel.getFeedIndex()]; }
    public final float getWheelMass(final Wheel wheel) { return tyreStiffness[wheel.getFeedIndex()]; }
    public final float getWheelSpan(final Wheel wheel) { return wheelLoads[wheel.getFeedIndex()]; }
    public final float getBrakeDouble(final Wheel wheel) { return wheelRadii[wheel.getFeedIndex()]; }
    public final float getTyreDamage(final Wheel wheel) { return wheelSlips[wheel.getFeedIndex()]; }
    public final float getBrakeTemp(final Wheel wheel) { return wheelBrakes[wheel.getFeedIndex()]; }
    public final float getWheelAux(final Wheel wheel) { return wheelHeat[wheel.getFeedIndex()]; }
    public final float getWheelOffset(final Wheel wheel) { return wheelFlex[wheel.getFeedIndex()]; }
    public final double getSuspension(final Wheel wheel) { return wheelStaticLoad[wheel.getFeedIndex()]; }
    public final float getSuspensionVelocity(final Wheel wheel) { return wheelDeflect[wheel.getFeedIndex()]; }
    public final float getTyrePressure(final Wheel wheel) { return wheelTemp[wheel.getFeedIndex()]; }
    public final float getWheelSlipTotal() { return (tyreInnerTemps[0] + tyreInnerTemps[1] + tyreInnerTemps[2] + tyreInnerTemps[3]) / 4.0f; }
    public final float getSlipRatioTotal() { return getWheelSlipTotal(); }
    public final float getBrakeTempTotal() { return (wheelBrakes[0] + wheelBrakes[1] + wheelBrakes[2] + wheelBrakes[3]) / 4.0f; }
    public final ParticipantEntry getSectorEntry(final int index) { return getParticipant(index); }
    public final String getDriverName(final int index) { return getEntryName(index); }
    public final String getClassName(final int index) { return getDriverNameAt(index); }
    public final String getCarName(final int index) { return getCarNameAt(index); }
    public final int getNationality(final int index) { return (int) getEntryId(index); }
    public final long getParticipantId(final int index) { return getCarClassId(index); }
    public final float getWorldX(final int index) { return getEntrySector1(index); }
    public final float getWorldY(final int index) { return getEntrySector2(index); }
    public final float getWorldZ(final int index) { return getEntrySector3(index); }
    public final int getTrackPositionValue(final int index) { return (int) getEntryGap(index); }
    public final int getTrackPosition(final int index) { return getPitSchedule(index); }
    public final int getCarLap(final int index) { return getEntryPoints(index); }
    public final int getCarSectorIndex(final int index) { return getEntryLaps(index); }
    public final int getCarLapsCompleted(final int index) { return getEntryPlace(index); }
    public final int getCarOrder(final int index) { return getEntryLaps(index); }
    public final float getCarPosition(final int index) { return getCarBrakeBias(index); }
    public final float getLapValue(final int index) { return getCarBrakeBias(index); }
    // Each car's fastest lap: the array read just before the last laps (getCarBrakeBias).
    public final float getFastestLap(final int index) { return getBestTimeB(index); }
    public final float getCarFuelLevel(final int index) { return (float) getSector1Time(index); }
    public final double getTrackOffset(final int index) { return getSector1Time(index); }
    public final double getTrackHeading(final int index) { return getSector2Time(index); }
    public final double getTrackElevation(final int index) { return getSector3Time(index); }
    public final int getCarFlag(final int index) { return CarModel5.fromName(getCarNameAt(index)).getCode(); }
    public final int getPitStops(final int index) { return getRaceStateCode(index); }
    public final int getPitFlag(final int index) { return getPitModeCode(index) | getPitSchedule(index) << 4; }
    public final PitMode getDriverStatus(final int index) { return getPitModeOf(index); }
    public final boolean isValidLap(final int index) { return carStatusCodes[index] == 0; }
    public final boolean isCarFinished(final int index) { return raceStateCodes[index] == 3; }
    // Names the store (TelemetrySource) calls on either reader (LiveSource): the car of a code, and
    // the flag reason, car (light) flags and track length under the names RaceSessionData gives them.
    public final CarModel5 getCarModel(final int code) { return CarModel5.fromCode(code); }
    public final int getEntryFlagReason(final int index) { return getFlagReasonAt(index); }
    public final int getLightFlags() { return getDamageFlags(); }
    public final double getTrackDistance() { return getTrackLength(); }
}
