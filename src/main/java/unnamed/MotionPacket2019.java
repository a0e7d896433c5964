/*
 * Holds one motion packet of a race telemetry feed in three forms: a 1343-byte body, a
 * STRING_COUNT-long string array and a float array, with plain fields in between. The byte and
 * string constructors cut their input into a header slice, one fixed-size slice per car handed to
 * CarMotionData, and a tail of 30 per-wheel and car-wide floats. toBytes and toFloats write the
 * same three regions back in the same order. The no-arg constructor leaves the header null, so
 * setDefaults or a parsing constructor must run before toBytes or toFloats. A static counter,
 * shared by all instances, gives each accepted packet its id.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

import static unnamed.ByteCodec.floatToBytes;
import static unnamed.Wheel.FRONT_LEFT;
import static unnamed.Wheel.FRONT_RIGHT;
import static unnamed.Wheel.REAR_LEFT;
import static unnamed.Wheel.REAR_RIGHT;

/**
 * Byte layout is a 23-byte header, then 60 bytes per car, then 120 bytes of 4-byte floats; the
 * string layout is 9 header strings, 18 per car, then 30 tail values.
 */
@SuppressWarnings("unused")
public final class MotionPacket2019 {

    // the F1 2019 packet holds 20 cars; FeedParams.getSectorCountE is the 22 of later games
    private static int getSectorCountE() {
        return FeedParams.getSectorCountC();
    }

    /**
     * With a car count of 20 this is 9 + 360 + 30 = 399; the string constructor rejects any other
     * length and toFloats sizes its output from it.
     */
    public static final int STRING_COUNT = 9 + getSectorCountE() * 18 + 30;
    /**
     * Start of the 120-byte tail in the byte body; with 20 cars it is 23 + 1200 = 1223, and the
     * last tail float then ends exactly at byte 1343.
     */
    private static final int PAYLOAD_OFFSET = 23 + getSectorCountE() * 60;
    /**
     * Shared by all instances; a constructor that accepts its input takes the current value as its
     * id and then increments it, and setDefaults copies it into the header's frame identifier.
     */
    private static long instanceCounter = 0L;
    /**
     * -1 when a constructor rejected its input outside debug mode; otherwise a value taken from
     * instanceCounter.
     */
    private final long instanceId;
    private final CarMotionData[] cars = new CarMotionData[getSectorCountE()];
    /**
     * Order: see {@link Wheel}
     */
    private final float[] tyrePressures = new float[4];
    /**
     * Like the other per-wheel arrays, indexed by the wheel's feed index, so the order rear-left,
     * rear-right, front-left, front-right is set by the parse and write code, not by array
     * position.
     */
    private final float[] tyreWear = new float[4];
    /**
     * Temps of each brake
     */
    private final float[] brakeTemperatures = new float[4];
    private final float[] wheelSpeeds = new float[4];
    private final float[] wheelGrip = new float[4];
    private float fuelLevel;
    private float fuelCapacity;
    private float ersEnergy;
    private float ersHarvest;
    private float engineDamage;
    private float engineHealth;
    private float brakeBias;
    private float clutchWear;
    private float gearboxWear;
    private float exhaustWear;
    private PacketHeader2019 header;
    /**
     * Scratch buffer for toFloats: it holds each car's floats in turn and ends up as the 30-value
     * tail array.
     */
    private float[] lastWheelValues;
    /**
     * Only randomize draws from it.
     */
    private Random random = new Random();

    /**
     * Fills every car slot with an empty entry but leaves header null, so setDefaults must run
     * before serialising.
     */
    public MotionPacket2019() {
        for (int i = 0; i < getSectorCountE(); i++) {
            cars[i] = new CarMotionData();
        }
        this.instanceId = instanceCounter++;
    }

    /**
     * A wrong length throws in debug mode; otherwise the instance gets id -1, keeps a null header
     * and null car slots, and the counter does not advance.
     */
    public MotionPacket2019(byte[] dataBody) {
        // body length 1343
        int NORMALIZED_LEN = 1343;
        if (dataBody.length != NORMALIZED_LEN) {
            // The message reads byte 5 as the packet id only when the body is long enough to
            // contain it.
            if (RaceTelemetryHub.isDebugMode())
                throw new IllegalArgumentException("bytes[] for " + MotionPacket2019.class + " should be " + NORMALIZED_LEN + " long, was " + dataBody.length + " type " + (dataBody.length > 5 ? PacketType2019.fromId(dataBody[5]) : "unknown"));
            else
                this.instanceId = -1L;
            return;
        }
        // Bytes 0..22 are the header.
        this.header = new PacketHeader2019(Arrays.copyOfRange(dataBody, 0, 23));
        // Car i spans bytes 23 + 60i up to 23 + 60(i+1); car 2, for example, is bytes 143..202.
        for (int i = 0; i < getSectorCountE(); i++) {
            cars[i] = new CarMotionData(
                    Arrays.copyOfRange(
                            dataBody,
                            23 + i * 60,
                            23 + (i + 1) * 60
                    )
            );
        }
        // Tail of thirty 4-byte floats; value k sits at tail offset 4k, so fuel level (k = 20) is
        // tail bytes 80..83.
        var tyreSetup = Arrays.copyOfRange(dataBody, PAYLOAD_OFFSET, PAYLOAD_OFFSET + 30 * 4);
        this.tyrePressures[REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(tyreSetup[0], tyreSetup[1], tyreSetup[2], tyreSetup[3]);
        this.tyrePressures[REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(tyreSetup[4], tyreSetup[5], tyreSetup[6], tyreSetup[7]);
        this.tyrePressures[FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(tyreSetup[8], tyreSetup[9], tyreSetup[10], tyreSetup[11]);
        this.tyrePressures[FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(tyreSetup[12], tyreSetup[13], tyreSetup[14], tyreSetup[15]);
        this.tyreWear[REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(tyreSetup[16], tyreSetup[17], tyreSetup[18], tyreSetup[19]);
        this.tyreWear[REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(tyreSetup[20], tyreSetup[21], tyreSetup[22], tyreSetup[23]);
        this.tyreWear[FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(tyreSetup[24], tyreSetup[25], tyreSetup[26], tyreSetup[27]);
        this.tyreWear[FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(tyreSetup[28], tyreSetup[29], tyreSetup[30], tyreSetup[31]);
        this.brakeTemperatures[REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(tyreSetup[32], tyreSetup[33], tyreSetup[34], tyreSetup[35]);
        this.brakeTemperatures[REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(tyreSetup[36], tyreSetup[37], tyreSetup[38], tyreSetup[39]);
        this.brakeTemperatures[FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(tyreSetup[40], tyreSetup[41], tyreSetup[42], tyreSetup[43]);
        this.brakeTemperatures[FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(tyreSetup[44], tyreSetup[45], tyreSetup[46], tyreSetup[47]);
        this.wheelSpeeds[REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(tyreSetup[48], tyreSetup[49], tyreSetup[50], tyreSetup[51]);
        this.wheelSpeeds[REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(tyreSetup[52], tyreSetup[53], tyreSetup[54], tyreSetup[55]);
        this.wheelSpeeds[FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(tyreSetup[56], tyreSetup[57], tyreSetup[58], tyreSetup[59]);
        this.wheelSpeeds[FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(tyreSetup[60], tyreSetup[61], tyreSetup[62], tyreSetup[63]);
        this.wheelGrip[REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(tyreSetup[64], tyreSetup[65], tyreSetup[66], tyreSetup[67]);
        this.wheelGrip[REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(tyreSetup[68], tyreSetup[69], tyreSetup[70], tyreSetup[71]);
        this.wheelGrip[FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(tyreSetup[72], tyreSetup[73], tyreSetup[74], tyreSetup[75]);
        this.wheelGrip[FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(tyreSetup[76], tyreSetup[77], tyreSetup[78], tyreSetup[79]);
        this.fuelLevel = ByteCodec.packFloat(tyreSetup[80], tyreSetup[81], tyreSetup[82], tyreSetup[83]);
        this.fuelCapacity = ByteCodec.packFloat(tyreSetup[84], tyreSetup[85], tyreSetup[86], tyreSetup[87]);
        this.ersEnergy = ByteCodec.packFloat(tyreSetup[88], tyreSetup[89], tyreSetup[90], tyreSetup[91]);
        this.ersHarvest = ByteCodec.packFloat(tyreSetup[92], tyreSetup[93], tyreSetup[94], tyreSetup[95]);
        this.engineDamage = ByteCodec.packFloat(tyreSetup[96], tyreSetup[97], tyreSetup[98], tyreSetup[99]);
        this.engineHealth = ByteCodec.packFloat(tyreSetup[100], tyreSetup[101], tyreSetup[102], tyreSetup[103]);
        this.brakeBias = ByteCodec.packFloat(tyreSetup[104], tyreSetup[105], tyreSetup[106], tyreSetup[107]);
        this.clutchWear = ByteCodec.packFloat(tyreSetup[108], tyreSetup[109], tyreSetup[110], tyreSetup[111]);
        this.gearboxWear = ByteCodec.packFloat(tyreSetup[112], tyreSetup[113], tyreSetup[114], tyreSetup[115]);
        this.exhaustWear = ByteCodec.packFloat(tyreSetup[116], tyreSetup[117], tyreSetup[118], tyreSetup[119]);
        // Reached only after a full parse, so a rejected input never uses up an id.
        this.instanceId = instanceCounter++;
    }

    /**
     * Text form in the same order as the byte form; a length other than STRING_COUNT is handled as
     * in the byte constructor.
     */
    public MotionPacket2019(final String[] payload) {
        if (payload.length != STRING_COUNT) {
            if (RaceTelemetryHub.isDebugMode())
                throw new IllegalArgumentException("String[] for " + MotionPacket2019.class + " should be " + STRING_COUNT + " long, was " + payload.length);
            else
                this.instanceId = -1L;
            return;
        }
        // The first 9 strings are the header.
        this.header = new PacketHeader2019(Arrays.copyOfRange(payload, 0, 9));
        // Car i takes strings 9 + 18i up to 9 + 18(i+1).
        for (int i = 0; i < getSectorCountE(); i++) {
            cars[i] = new CarMotionData(
                    Arrays.copyOfRange(
                            payload,
                            9 + i * 18,
                            9 + (i + 1) * 18
                    )
            );
        }
        // The tail is the last 30 strings; Float.parseFloat throws NumberFormatException on
        // non-numeric text, which ends construction before an id is assigned.
        var tyreSetup = Arrays.copyOfRange(payload, STRING_COUNT - 30, STRING_COUNT);
        this.tyrePressures[REAR_LEFT.getFeedIndex()] = Float.parseFloat(tyreSetup[0]);
        this.tyrePressures[REAR_RIGHT.getFeedIndex()] = Float.parseFloat(tyreSetup[1]);
        this.tyrePressures[FRONT_LEFT.getFeedIndex()] = Float.parseFloat(tyreSetup[2]);
        this.tyrePressures[FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(tyreSetup[3]);
        this.tyreWear[REAR_LEFT.getFeedIndex()] = Float.parseFloat(tyreSetup[4]);
        this.tyreWear[REAR_RIGHT.getFeedIndex()] = Float.parseFloat(tyreSetup[5]);
        this.tyreWear[FRONT_LEFT.getFeedIndex()] = Float.parseFloat(tyreSetup[6]);
        this.tyreWear[FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(tyreSetup[7]);
        this.brakeTemperatures[REAR_LEFT.getFeedIndex()] = Float.parseFloat(tyreSetup[8]);
        this.brakeTemperatures[REAR_RIGHT.getFeedIndex()] = Float.parseFloat(tyreSetup[9]);
        this.brakeTemperatures[FRONT_LEFT.getFeedIndex()] = Float.parseFloat(tyreSetup[10]);
        this.brakeTemperatures[FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(tyreSetup[11]);
        this.wheelSpeeds[REAR_LEFT.getFeedIndex()] = Float.parseFloat(tyreSetup[12]);
        this.wheelSpeeds[REAR_RIGHT.getFeedIndex()] = Float.parseFloat(tyreSetup[13]);
        this.wheelSpeeds[FRONT_LEFT.getFeedIndex()] = Float.parseFloat(tyreSetup[14]);
        this.wheelSpeeds[FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(tyreSetup[15]);
        this.wheelGrip[REAR_LEFT.getFeedIndex()] = Float.parseFloat(tyreSetup[16]);
        this.wheelGrip[REAR_RIGHT.getFeedIndex()] = Float.parseFloat(tyreSetup[17]);
        this.wheelGrip[FRONT_LEFT.getFeedIndex()] = Float.parseFloat(tyreSetup[18]);
        this.wheelGrip[FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(tyreSetup[19]);
        this.fuelLevel = Float.parseFloat(tyreSetup[20]);
        this.fuelCapacity = Float.parseFloat(tyreSetup[21]);
        this.ersEnergy = Float.parseFloat(tyreSetup[22]);
        this.ersHarvest = Float.parseFloat(tyreSetup[23]);
        this.engineDamage = Float.parseFloat(tyreSetup[24]);
        this.engineHealth = Float.parseFloat(tyreSetup[25]);
        this.brakeBias = Float.parseFloat(tyreSetup[26]);
        this.clutchWear = Float.parseFloat(tyreSetup[27]);
        this.gearboxWear = Float.parseFloat(tyreSetup[28]);
        this.exhaustWear = Float.parseFloat(tyreSetup[29]);
        this.instanceId = instanceCounter++;
    }

    /**
     * nextFloat is in [0, 1), so X and Z land in [-200, 200), Y in [-10, 10) and both g-forces in
     * [-3, 3); a draw of 0.75 gives X = 400 * 0.75 - 200 = 100.
     */
    @SuppressWarnings("unused")
    public void randomize() {
        for (int i = 0; i < getSectorCountE(); i++) {
            getCar(i).setX(400f * random.nextFloat() - 200f);
            getCar(i).setY(20f * random.nextFloat() - 10f);
            getCar(i).setZ(400f * random.nextFloat() - 200f);
            getCar(i).setGForceLateral(6f * random.nextFloat() - 3f);
            getCar(i).setGForceLongitudinal(6f * random.nextFloat() - 3f);
        }
    }

    /**
     * Rebuilds the header as a motion packet, replaces each car with a reset entry and fills the
     * tail with fixed constants; instanceId and the counter are left unchanged.
     */
    public void setDefaults() {
        this.header = new PacketHeader2019();
        this.header.initDefaults();
        this.header.setPacketId(PacketType2019.Motion.id);
        // The counter's current value is the id the next accepted packet will get, not necessarily
        // this one's; the int cast keeps only its low 32 bits.
        this.header.setFrameIdentifier((int) instanceCounter);
        for (int i = 0; i < getSectorCountE(); i++) {
            // A new entry is created before reset, so a slot left null by a rejected input is
            // filled as well.
            cars[i] = new CarMotionData();
            getCar(i).reset();
        }
        this.tyrePressures[REAR_LEFT.getFeedIndex()] = 9.999999E06f;
        this.tyrePressures[REAR_RIGHT.getFeedIndex()] = 2f;
        this.tyrePressures[FRONT_LEFT.getFeedIndex()] = 3f;
        this.tyrePressures[FRONT_RIGHT.getFeedIndex()] = 4f;
        this.tyreWear[REAR_LEFT.getFeedIndex()] = 5f;
        this.tyreWear[REAR_RIGHT.getFeedIndex()] = 6f;
        this.tyreWear[FRONT_LEFT.getFeedIndex()] = 7f;
        this.tyreWear[FRONT_RIGHT.getFeedIndex()] = 8f;
        this.brakeTemperatures[REAR_LEFT.getFeedIndex()] = 9f;
        this.brakeTemperatures[REAR_RIGHT.getFeedIndex()] = 10f;
        this.brakeTemperatures[FRONT_LEFT.getFeedIndex()] = 11f;
        this.brakeTemperatures[FRONT_RIGHT.getFeedIndex()] = 12f;
        this.wheelSpeeds[REAR_LEFT.getFeedIndex()] = 13f;
        this.wheelSpeeds[REAR_RIGHT.getFeedIndex()] = 14f;
        this.wheelSpeeds[FRONT_LEFT.getFeedIndex()] = 15f;
        this.wheelSpeeds[FRONT_RIGHT.getFeedIndex()] = 16f;
        this.wheelGrip[REAR_LEFT.getFeedIndex()] = 17f;
        this.wheelGrip[REAR_RIGHT.getFeedIndex()] = 18f;
        this.wheelGrip[FRONT_LEFT.getFeedIndex()] = 19f;
        this.wheelGrip[FRONT_RIGHT.getFeedIndex()] = 20f;
        this.fuelLevel = 21f;
        this.fuelCapacity = 22f;
        this.ersEnergy = 23f;
        this.ersHarvest = 24f;
        this.engineDamage = 25f;
        this.engineHealth = 26f;
        this.brakeBias = 27f;
        this.clutchWear = 28f;
        this.gearboxWear = 29f;
        this.exhaustWear = 30f;
    }

    /**
     * Writes the three regions at the offsets the byte constructor reads from; the header must be
     * non-null.
     */
    public byte[] toBytes() {
        final int NORMALIZED_LEN = 1343;
        var dataBody = new byte[NORMALIZED_LEN];
        // header - 23 bytes
        System.arraycopy(header.toBytes(), 0, dataBody, 0, header.toBytes().length);
        // CarMotionData - 1200 bytes
        for (int i = 0; i < getSectorCountE(); i++) {
            // The copy length comes from CarMotionData, which must give 60 bytes for the car slots
            // to line up.
            var carBytes = getCar(i).toBytes();
            System.arraycopy(carBytes, 0, dataBody, 23 + i * 60, carBytes.length);
        }
        // Tail values follow in the constructor's order at offset + 4k; the last, at offset + 116,
        // ends at byte 1343 when offset is 1223.
        var offset = PAYLOAD_OFFSET;
        var floatAsBytes = floatToBytes(getTyrePressure(REAR_LEFT));
        System.arraycopy(floatAsBytes, 0, dataBody, offset, floatAsBytes.length);
        floatAsBytes = floatToBytes(getTyrePressure(REAR_RIGHT));
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 4, floatAsBytes.length);
        floatAsBytes = floatToBytes(getTyrePressure(FRONT_LEFT));
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 8, floatAsBytes.length);
        floatAsBytes = floatToBytes(getTyrePressure(FRONT_RIGHT));
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 12, floatAsBytes.length);
        floatAsBytes = floatToBytes(getTyreWear(REAR_LEFT));
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 16, floatAsBytes.length);
        floatAsBytes = floatToBytes(getTyreWear(REAR_RIGHT));
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 20, floatAsBytes.length);
        floatAsBytes = floatToBytes(getTyreWear(FRONT_LEFT));
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 24, floatAsBytes.length);
        floatAsBytes = floatToBytes(getTyreWear(FRONT_RIGHT));
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 28, floatAsBytes.length);
        floatAsBytes = floatToBytes(getBrakeTemperature(REAR_LEFT));
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 32, floatAsBytes.length);
        floatAsBytes = floatToBytes(getBrakeTemperature(REAR_RIGHT));
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 36, floatAsBytes.length);
        floatAsBytes = floatToBytes(getBrakeTemperature(FRONT_LEFT));
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 40, floatAsBytes.length);
        floatAsBytes = floatToBytes(getBrakeTemperature(FRONT_RIGHT));
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 44, floatAsBytes.length);
        floatAsBytes = floatToBytes(getWheelSpeed(REAR_LEFT));
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 48, floatAsBytes.length);
        floatAsBytes = floatToBytes(getWheelSpeed(REAR_RIGHT));
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 52, floatAsBytes.length);
        floatAsBytes = floatToBytes(getWheelSpeed(FRONT_LEFT));
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 56, floatAsBytes.length);
        floatAsBytes = floatToBytes(getWheelSpeed(FRONT_RIGHT));
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 60, floatAsBytes.length);
        floatAsBytes = floatToBytes(getWheelGrip(REAR_LEFT));
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 64, floatAsBytes.length);
        floatAsBytes = floatToBytes(getWheelGrip(REAR_RIGHT));
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 68, floatAsBytes.length);
        floatAsBytes = floatToBytes(getWheelGrip(FRONT_LEFT));
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 72, floatAsBytes.length);
        floatAsBytes = floatToBytes(getWheelGrip(FRONT_RIGHT));
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 76, floatAsBytes.length);
        floatAsBytes = floatToBytes(getFuelLevel());
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 80, floatAsBytes.length);
        floatAsBytes = floatToBytes(getFuelCapacity());
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 84, floatAsBytes.length);
        floatAsBytes = floatToBytes(getErsEnergy());
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 88, floatAsBytes.length);
        floatAsBytes = floatToBytes(getErsHarvest());
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 92, floatAsBytes.length);
        floatAsBytes = floatToBytes(getEngineDamage());
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 96, floatAsBytes.length);
        floatAsBytes = floatToBytes(getEngineHealth());
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 100, floatAsBytes.length);
        // The last four tail values are read straight from their fields, which have no getters.
        floatAsBytes = floatToBytes(brakeBias);
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 104, floatAsBytes.length);
        floatAsBytes = floatToBytes(clutchWear);
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 108, floatAsBytes.length);
        floatAsBytes = floatToBytes(gearboxWear);
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 112, floatAsBytes.length);
        floatAsBytes = floatToBytes(exhaustWear);
        System.arraycopy(floatAsBytes, 0, dataBody, offset + 116, floatAsBytes.length);
        // 1343 bytes
        return dataBody;
    }

    /**
     * Float form: 9 header values, 18 per car at 9 + 18i, then the 30 tail values in byte-form
     * order.
     */
    public float[] toFloats() {
        int NORMALIZED_LEN = STRING_COUNT;
        float[] dataBody = new float[NORMALIZED_LEN];
        // Exactly 9 header floats are copied, so header.toFloats() must return at least 9.
        System.arraycopy(header.toFloats(), 0, dataBody, 0, 9);
        for (int i = 0; i < getSectorCountE(); i++) {
            // lastWheelValues serves as the per-car scratch array before being replaced by the
            // tail.
            lastWheelValues = getCar(i).toFloats();
            System.arraycopy(lastWheelValues, 0, dataBody, 9 + i * 18, lastWheelValues.length);
        }
        lastWheelValues = new float[30];
        lastWheelValues[0] = getTyrePressure(REAR_LEFT);
        lastWheelValues[1] = getTyrePressure(REAR_RIGHT);
        lastWheelValues[2] = getTyrePressure(FRONT_LEFT);
        lastWheelValues[3] = getTyrePressure(FRONT_RIGHT);
        lastWheelValues[4] = getTyreWear(REAR_LEFT);
        lastWheelValues[5] = getTyreWear(REAR_RIGHT);
        lastWheelValues[6] = getTyreWear(FRONT_LEFT);
        lastWheelValues[7] = getTyreWear(FRONT_RIGHT);
        lastWheelValues[8] = getBrakeTemperature(REAR_LEFT);
        lastWheelValues[9] = getBrakeTemperature(REAR_RIGHT);
        lastWheelValues[10] = getBrakeTemperature(FRONT_LEFT);
        lastWheelValues[11] = getBrakeTemperature(FRONT_RIGHT);
        lastWheelValues[12] = getWheelSpeed(REAR_LEFT);
        lastWheelValues[13] = getWheelSpeed(REAR_RIGHT);
        lastWheelValues[14] = getWheelSpeed(FRONT_LEFT);
        lastWheelValues[15] = getWheelSpeed(FRONT_RIGHT);
        lastWheelValues[16] = getWheelGrip(REAR_LEFT);
        lastWheelValues[17] = getWheelGrip(REAR_RIGHT);
        lastWheelValues[18] = getWheelGrip(FRONT_LEFT);
        lastWheelValues[19] = getWheelGrip(FRONT_RIGHT);
        lastWheelValues[20] = getFuelLevel();
        lastWheelValues[21] = getFuelCapacity();
        lastWheelValues[22] = getErsEnergy();
        lastWheelValues[23] = getErsHarvest();
        lastWheelValues[24] = getEngineDamage();
        lastWheelValues[25] = getEngineHealth();
        lastWheelValues[26] = brakeBias;
        lastWheelValues[27] = clutchWear;
        lastWheelValues[28] = gearboxWear;
        lastWheelValues[29] = exhaustWear;

        // With 20 cars the tail starts at 9 + 360 = 369 and fills the array up to index 398.
        System.arraycopy(lastWheelValues, 0, dataBody, 9 + getSectorCountE() * 18, lastWheelValues.length);
        // 399 values total
        return dataBody;
    }

    /**
     * An out-of-range index yields a fresh, empty entry.
     */
    public CarMotionData getCar(int index) {
        // Any exception from the lookup, including a negative or too-large index, returns a new
        // CarMotionData that is not stored, so setters called on it do not change this packet.
        try {
            return this.cars[index];
        } catch (Exception e) {
            return new CarMotionData();
        }
    }

    /**
     * After the no-arg constructor alone all per-wheel values are 0; the parsing constructors and
     * setDefaults write all four wheels.
     */
    public float getTyrePressure(Wheel type) {
        return tyrePressures[type.getFeedIndex()];
    }

    public float getTyreWear(Wheel type) {
        return tyreWear[type.getFeedIndex()];
    }

    /**
     * Temp. of brakes
     */
    public float getBrakeTemperature(Wheel type) {
        return brakeTemperatures[type.getFeedIndex()];
    }

    public float getWheelSpeed(Wheel type) {
        return wheelSpeeds[type.getFeedIndex()];
    }

    /**
     * In km/h
     */
    @SuppressWarnings("unused")
    public float getWheelSpeedKmh(Wheel type) {
        // 3.6 converts metres per second to km/h; 10 becomes 36.
        return getWheelSpeed(type) * 3.6f;
    }

    @SuppressWarnings("unused")
    public float getWheelGrip(Wheel type) {
        return wheelGrip[type.getFeedIndex()];
    }

    @SuppressWarnings("unused")
    public float getFuelLevel() {
        return fuelLevel;
    }

    /**
     * Fuel capacity
     */
    public float getFuelCapacity() {
        return fuelCapacity;
    }

    @SuppressWarnings("unused")
    public float getErsEnergy() {
        return ersEnergy;
    }

    public float getErsHarvest() {
        return ersHarvest;
    }

    @SuppressWarnings("unused")
    public float getEngineDamage() {
        return engineDamage;
    }

    public float getEngineHealth() {
        return engineHealth;
    }

    /**
     * Car info of player car
     */
    public double getPlayerCarSpeed() {
        return cars[header.getPlayerCarIndex()].getHeading();
    }

    /**
     * In radians
     */
    public double getSlipAngle() {
        return Math.atan2(fuelLevel, ersEnergy);
    }

    /**
     * Number of ids handed out so far across all instances, which is also the id the next accepted
     * packet will get.
     */
    public static long getInstanceCount() {
        return instanceCounter;
    }
}
