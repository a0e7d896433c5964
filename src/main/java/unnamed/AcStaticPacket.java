/*
 * Holds one static car-and-session record and converts it between three forms: a fixed 685-byte
 * buffer, a 49-entry string array, and typed getters. The byte constructor and toBytes share one
 * layout. Byte 0 is the packet type, and NUL-padded UTF-8 text fields and 4-byte numbers follow at
 * offsets shifted by one for that byte, with two zero bytes after the nickname and two after the
 * skin. The string-array constructor and toStringArray share one index order that follows the same
 * field sequence. A static counter gives each accepted instance a slot number, and lookups through
 * RaceTelemetryHub resolve the car model and track id from the parsed text.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class AcStaticPacket {

    /**
     * Shared by all instances and only ever incremented: by an accepted byte or string record, or
     * by the no-arg constructor. Rejected records do not advance it.
     */
    private static int instanceCount = 0;
    /**
     * Takes the counter's value before it is incremented, so the first accepted instance gets 0
     * and the next gets 1. A record rejected outside debug mode gets -1 instead. It is final, so
     * every early return must assign it first.
     */
    private final int slotIndex;

    /**
     * The byte and string constructors overwrite this from element 0 and reject anything but
     * STATIC. toBytes writes getId() narrowed to a single byte.
     */
    private PacketType2 carType = PacketType2.STATIC;

    /**
     * Has no initializer, so it and revision stay null on a bare instance until resetToDefaults
     * runs. toBytes dereferences both without a guard.
     */
    private String version;
    private String revision;
    private int minLaps = 0;
    private int ballast = 0;
    /**
     * These initial text values are what a rejected record keeps, because the constructors return
     * before any parsing.
     */
    private String carFolder = "ks_audi_r8_lms";
    private String track = "monza";
    private String driverName;
    private String driverSurname;
    private String nickname;
    private int tyreSet = 0;
    private float frontWeight = 0;
    private float rearWeight = 0;
    private int engineRpm = 0;
    private float maxSpeed = 0;

    /**
     * Four entries, indexed by Wheel.getFeedIndex(). The arrays are final, so the constructors and
     * resetToDefaults fill them in place.
     */
    private final float[] suspensionStiffness = new float[4];
    private final float[] damperRates = new float[4];

    private float wheelbase = 0;
    private float trackFront = -273;
    private float trackRear = -273;
    private int differentialType = 0;

    private float steeringRatio = 0;
    private float camber = 0;
    private float caster = 0;

    private int tyreCompound = 0;
    private float brakePower = 0;
    private int tractionControl = 0;
    private int stabilityControl = 0;
    private int tyreWidth = 0;

    private int tyreAspect = 0;
    private int frontWingAngle = 0;

    private float brakeCoolingFactor = 0;
    private int gearboxType = 0;
    private int clutchType = 0;
    private float fuelLoad = 0;

    /**
     * Starts as the empty string rather than null, so getTrackConfigKey on a fresh instance still
     * appends an underscore, for example "monza_".
     */
    private String configName = "";

    private float wingAngle = 0;
    private int automaticGearbox = 0;
    private int pitPenalty = 0;

    private String skin = "skin";

    private int reserved = 0;

    private int gearCount = 0;
    private int spare = 0;

    /**
     * Id -1 is the value getCarId falls back to when a car cannot be resolved.
     */
    public static final AcCarModel UNKNOWN_MODEL = new AcCarModel(-1, "Unknown", "unknown");

    /**
     * The last field, spare, occupies bytes 681 to 684, so 685 bytes hold everything, including
     * the leading type byte.
     */
    public static int getRecordSize() {
        return 685;
    }

    public AcStaticPacket(byte[] bytes) {
        // Every read below uses fixed offsets sized for exactly this length, so a buffer of any
        // other length is rejected before any field is touched.
        if (bytes.length != getRecordSize()) {
            if (RaceTelemetryHub.isDebugMode())
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + getRecordSize() + " long, was " + bytes.length);
            else {
                // Returning here leaves the counter unchanged, skips enableSharedMemory, and keeps
                // every field at its initializer.
                slotIndex = -1;
                return;
            }
        }
        // Byte 0 is checked before the counter moves, so a record of the right length but the
        // wrong type also takes no slot.
        carType = PacketType2.fromId(bytes[0]);
        if (carType != PacketType2.STATIC) {
            if (RaceTelemetryHub.isDebugMode())
                throw new IllegalArgumentException("type for " + this.getClass() + "  was wrong: " + carType);
            else {
                slotIndex = -1;
                return;
            }
        }
        // Incremented only after both checks pass, so a rejected record never consumes a slot
        // number.
        slotIndex = instanceCount++;
        // copyOfRange excludes its end index, so 1 to 31 is the 30-byte version field. The full
        // width is decoded and every NUL is then removed, which strips both padding and any
        // embedded NULs.
        version = new String(Arrays.copyOfRange(bytes, 0 + 1, 30 + 1), StandardCharsets.UTF_8);
        version = version.replaceAll("\0", "");
        revision = new String(Arrays.copyOfRange(bytes, 30 + 1, 60 + 1), StandardCharsets.UTF_8);
        revision = revision.replaceAll("\0", "");
        // The 4-byte value comes back as a long and is narrowed to int, which keeps the low 32
        // bits. A value of 4294967295 would arrive here as -1.
        minLaps = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 60 + 1, 64 + 1));
        ballast = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 64 + 1, 68 + 1));
        // The car folder, track and three name fields are each 66 bytes wide. The car folder spans
        // bytes 69 to 134.
        carFolder = new String(Arrays.copyOfRange(bytes, 68 + 1, 134 + 1), StandardCharsets.UTF_8);
        carFolder = carFolder.replaceAll("\0", "");
        track = new String(Arrays.copyOfRange(bytes, 134 + 1, 200 + 1), StandardCharsets.UTF_8);
        track = track.replaceAll("\0", "");
        driverName = new String(Arrays.copyOfRange(bytes, 200 + 1, 266 + 1), StandardCharsets.UTF_8);
        driverName = driverName.replaceAll("\0", "");
        driverSurname = new String(Arrays.copyOfRange(bytes, 266 + 1, 332 + 1), StandardCharsets.UTF_8);
        driverSurname = driverSurname.replaceAll("\0", "");
        nickname = new String(Arrays.copyOfRange(bytes, 332 + 1, 398 + 1), StandardCharsets.UTF_8);
        nickname = nickname.replaceAll("\0", "");

        // two padding bytes follow the nickname
        int offset = 398 + 1 + 2;
        // The offset starts at 401 because the nickname ends at byte 398 and bytes 399 and 400 are
        // padding. Each 4-byte field then advances it by 4.
        tyreSet = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, offset, offset + 4));
        offset += 4;

        frontWeight = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, offset, offset + 4));
        offset += 4;

        rearWeight = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, offset, offset + 4));
        offset += 4;

        engineRpm = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, offset, offset + 4));
        offset += 4;

        maxSpeed = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, offset, offset + 4));
        offset += 4;
        // The two loops read 16 bytes each. After them the offset is 453, exactly where the
        // absolute offsets below begin, so a change to any width above must keep the two in step.
        for (int i = 0; i < 4; i++) {
            suspensionStiffness[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, offset, offset + 4));
            offset += 4;
        }
        for (int i = 0; i < 4; i++) {
            damperRates[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, offset, offset + 4));
            offset += 4;
        }

        // From here on, reads use absolute positions, with wheelbase at bytes 453 to 456. The
        // running offset is not consulted again.
        wheelbase = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 452 + 1, 456 + 1));
        trackFront = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 456 + 1, 460 + 1));
        trackRear = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 460 + 1, 464 + 1));
        differentialType = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 464 + 1, 468 + 1));
        steeringRatio = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 468 + 1, 472 + 1));
        camber = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 472 + 1, 476 + 1));
        caster = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 476 + 1, 480 + 1));
        tyreCompound = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 480 + 1, 484 + 1));
        brakePower = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 484 + 1, 488 + 1));
        tractionControl = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 488 + 1, 492 + 1));
        stabilityControl = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 492 + 1, 496 + 1));
        tyreWidth = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 496 + 1, 500 + 1));

        tyreAspect = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 500 + 1, 504 + 1));
        frontWingAngle = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 504 + 1, 508 + 1));
        brakeCoolingFactor = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 508 + 1, 512 + 1));

        gearboxType = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 512 + 1, 516 + 1));
        clutchType = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 516 + 1, 520 + 1));
        fuelLoad = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 520 + 1, 524 + 1));

        // This field is 68 bytes wide (525 to 592), two more than the other text fields. wingAngle
        // therefore starts at 593.
        configName = new String(Arrays.copyOfRange(bytes, 524 + 1, 592 + 1), StandardCharsets.UTF_8);
        configName = configName.replaceAll("\0", "");
        wingAngle = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 592 + 1, 596 + 1));

        automaticGearbox = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 596 + 1, 600 + 1));
        pitPenalty = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 600 + 1, 604 + 1));

        // The skin spans bytes 605 to 670. Bytes 671 and 672 are skipped and never read.
        skin = new String(Arrays.copyOfRange(bytes, 604 + 1, 670 + 1), StandardCharsets.UTF_8);
        skin = skin.replaceAll("\0", "");

        // reserved is bytes 673 to 676. The next two ranges work out to 677–680 for gearCount and
        // 681–684 for spare, ending on the record's last byte.
        reserved = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 672 + 1, 676 + 1));
        gearCount = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 672 + 1 + 4, 680 + 1));

        spare = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 676 + 1 + 4, 684 + 1));

        // a car folder of "0" with these exact values identifies a known car
        if (carFolder.equalsIgnoreCase("0") && Math.abs(frontWeight - 504.0) < 0.01 && Math.abs(rearWeight - 403723.2f) < 0.1 && engineRpm == 8500)
            carFolder = "ks_lamborghini_huracan_performante";

        // Only the byte constructor reaches this call, and only after a full successful parse. The
        // string and no-arg constructors never make it.
        AcData.enableSharedMemory();
    }

    /**
     * Expects the 49 values in the order toStringArray writes them, so its output can be passed
     * straight back in.
     */
    public AcStaticPacket(String[] strings) {
        if (strings.length != 49) {
            if (RaceTelemetryHub.isDebugMode())
                throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + 49 + " long, was " + strings.length);
            else {
                slotIndex = -1;
                return;
            }
        }
        // Unlike the length and type checks, a non-numeric entry here or in any later numeric slot
        // throws NumberFormatException in every mode, not only in debug mode.
        carType = PacketType2.fromId(Integer.parseInt(strings[0]));
        if (carType != PacketType2.STATIC) {
            if (RaceTelemetryHub.isDebugMode())
                throw new IllegalArgumentException("type for " + this.getClass() + "  was wrong: " + carType);
            else {
                slotIndex = -1;
                return;
            }
        }
        // The slot is taken before the numeric parsing below, so a parse failure after this point
        // has already advanced the counter.
        slotIndex = instanceCount++;
        version = strings[1];
        revision = strings[2];
        minLaps = TextFormat.parseIntOrLong(strings[3]);
        ballast = TextFormat.parseIntOrLong(strings[4]);
        carFolder = strings[5];
        track = strings[6];
        driverName = strings[7];
        driverSurname = strings[8];
        nickname = strings[9];
        tyreSet = TextFormat.parseIntOrLong(strings[10]);
        frontWeight = Float.parseFloat(strings[11]);
        rearWeight = Float.parseFloat(strings[12]);
        engineRpm = TextFormat.parseIntOrLong(strings[13]);
        maxSpeed = Float.parseFloat(strings[14]);

        suspensionStiffness[0] = Float.parseFloat(strings[15]);
        suspensionStiffness[1] = Float.parseFloat(strings[16]);
        suspensionStiffness[2] = Float.parseFloat(strings[17]);
        suspensionStiffness[3] = Float.parseFloat(strings[18]);
        damperRates[0] = Float.parseFloat(strings[19]);
        damperRates[1] = Float.parseFloat(strings[20]);
        damperRates[2] = Float.parseFloat(strings[21]);
        damperRates[3] = Float.parseFloat(strings[22]);
        wheelbase = Float.parseFloat(strings[23]);
        trackFront = Float.parseFloat(strings[24]);
        trackRear = Float.parseFloat(strings[25]);
        // This slot is parsed with Integer.parseInt, unlike the neighbouring integer slots, so
        // text outside the int range throws here.
        differentialType = Integer.parseInt(strings[26]);
        steeringRatio = Float.parseFloat(strings[27]);
        camber = Float.parseFloat(strings[28]);
        caster = Float.parseFloat(strings[29]);

        tyreCompound = TextFormat.parseIntOrLong(strings[30]);
        brakePower = Float.parseFloat(strings[31]);
        tractionControl = TextFormat.parseIntOrLong(strings[32]);
        stabilityControl = TextFormat.parseIntOrLong(strings[33]);
        tyreWidth = TextFormat.parseIntOrLong(strings[34]);
        tyreAspect = TextFormat.parseIntOrLong(strings[35]);
        frontWingAngle = TextFormat.parseIntOrLong(strings[36]);
        brakeCoolingFactor = Float.parseFloat(strings[37]);
        gearboxType = TextFormat.parseIntOrLong(strings[38]);
        clutchType = TextFormat.parseIntOrLong(strings[39]);
        fuelLoad = Float.parseFloat(strings[40]);

        configName = strings[41];
        wingAngle = Float.parseFloat(strings[42]);
        automaticGearbox = TextFormat.parseIntOrLong(strings[43]);
        pitPenalty = TextFormat.parseIntOrLong(strings[44]);

        // The text slots are taken as given, with no NUL stripping, unlike the byte path.
        skin = strings[45];
        reserved = TextFormat.parseIntOrLong(strings[46]);
        gearCount = TextFormat.parseIntOrLong(strings[47]);
        spare = TextFormat.parseIntOrLong(strings[48]);
    }

    /**
     * Takes a slot but leaves version, revision, the names and the nickname null. Call
     * resetToDefaults before toBytes or toStringArray if full output is needed.
     */
    public AcStaticPacket() {
        slotIndex = instanceCount++;
    }

    /**
     * Leaves slotIndex, the counter and the three trailing private fields untouched. Most numeric
     * fields get a different value, so a field written or read at the wrong offset shows up when
     * the bytes are parsed back.
     */
    public final void resetToDefaults() {
        carType = PacketType2.STATIC;
        version = "1.8";
        revision = "0.7";
        minLaps = 0;
        ballast = 5;
        carFolder = "ks_audi_r8_lms";
        track = "ks_monza66";
        driverName = "Sample";
        driverSurname = "Driver";
        nickname = "player nick";
        tyreSet = 3;
        frontWeight = 1.01f;
        rearWeight = 2.01f;
        engineRpm = 8650;
        maxSpeed = 120.01f;

        suspensionStiffness[0] = 3.01f;
        suspensionStiffness[1] = 4.01f;
        suspensionStiffness[2] = 5.01f;
        suspensionStiffness[3] = 6.01f;
        damperRates[0] = 7.01f;
        damperRates[1] = 8.01f;
        damperRates[2] = 9.01f;
        damperRates[3] = 10.01f;

        wheelbase = 11.01f;
        trackFront = 12.01f;
        trackRear = 13.01f;
        differentialType = 14;
        steeringRatio = 15.01f;
        camber = 16.01f;
        caster = 17.01f;

        tyreCompound = 18;
        brakePower = 19.01f;
        tractionControl = 20;
        stabilityControl = 21;
        tyreWidth = 22;
        tyreAspect = 23;
        frontWingAngle = 24;
        brakeCoolingFactor = 25.01f;
        gearboxType = 26;
        clutchType = 27;
        fuelLoad = 10019.829f;

        configName = "full";

        wingAngle = 29.01f;
        automaticGearbox = 30;
        pitPenalty = 31;

        skin = "ks_silver";

        reserved = 32;
        gearCount = 33;
        spare = 34;
    }

    /**
     * Text shorter than its field leaves trailing zeros, which the byte constructor strips. Bytes
     * 399–400 and 671–672 are never written and stay zero.
     */
    public final byte[] toBytes() {
        byte[] result = new byte[getRecordSize()];
        for (int i = 0; i < result.length; i++)
            result[i] = 0;

        // getId() is narrowed to a byte, so only its low 8 bits reach the buffer.
        result[0] = (byte) carType.getId();
        // version and revision are written without a try block, so both must be non-null. The
        // others are guarded below.
        System.arraycopy(version.getBytes(StandardCharsets.UTF_8), 0, result, 0 + 1, version.getBytes(StandardCharsets.UTF_8).length);
        System.arraycopy(revision.getBytes(StandardCharsets.UTF_8), 0, result, 30 + 1, revision.getBytes(StandardCharsets.UTF_8).length);

        byte[] tmp = ByteCodec.intToBytes(minLaps);
        System.arraycopy(tmp, 0, result, 60 + 1, tmp.length);
        tmp = ByteCodec.intToBytes(ballast);
        System.arraycopy(tmp, 0, result, 64 + 1, tmp.length);
        // A null field throws NullPointerException, which is caught, leaving the field as zeros.
        // The writes after it still run.
        try {
            System.arraycopy(carFolder.getBytes(StandardCharsets.UTF_8), 0,
                    result, 68 + 1, carFolder.getBytes(StandardCharsets.UTF_8).length);
        } catch (NullPointerException | IllegalArgumentException | ArrayIndexOutOfBoundsException ignored) {
        }

        try {
            System.arraycopy(track.getBytes(StandardCharsets.UTF_8), 0,
                    result, 134 + 1, track.getBytes(StandardCharsets.UTF_8).length);
        } catch (NullPointerException | IllegalArgumentException | ArrayIndexOutOfBoundsException ignored) {
        }

        try {
            System.arraycopy(driverName.getBytes(StandardCharsets.UTF_8), 0,
                    result, 200 + 1, driverName.getBytes(StandardCharsets.UTF_8).length);
        } catch (NullPointerException | IllegalArgumentException | ArrayIndexOutOfBoundsException ignored) {
        }

        try {
            System.arraycopy(driverSurname.getBytes(StandardCharsets.UTF_8), 0,
                    result, 266 + 1, driverSurname.getBytes(StandardCharsets.UTF_8).length);
        } catch (NullPointerException | IllegalArgumentException | ArrayIndexOutOfBoundsException ignored) {
        }

        try {
            System.arraycopy(nickname.getBytes(StandardCharsets.UTF_8), 0,
                    result, 332 + 1, nickname.getBytes(StandardCharsets.UTF_8).length);
        } catch (NullPointerException | IllegalArgumentException | ArrayIndexOutOfBoundsException ignored) {
        }
        // two padding bytes follow the nickname
        int offset = 398 + 1 + 2;
        // Starts at 401, as in the byte constructor, and advances by the length of each encoded
        // value.
        tmp = ByteCodec.intToBytes(tyreSet);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;
        tmp = ByteCodec.floatToBytes(frontWeight);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;

        tmp = ByteCodec.floatToBytes(rearWeight);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;
        tmp = ByteCodec.intToBytes(engineRpm);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;
        tmp = ByteCodec.floatToBytes(maxSpeed);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;

        tmp = ByteCodec.floatToBytes(suspensionStiffness[0]);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;
        tmp = ByteCodec.floatToBytes(suspensionStiffness[1]);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;
        tmp = ByteCodec.floatToBytes(suspensionStiffness[2]);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;
        tmp = ByteCodec.floatToBytes(suspensionStiffness[3]);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;
        tmp = ByteCodec.floatToBytes(damperRates[0]);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;
        tmp = ByteCodec.floatToBytes(damperRates[1]);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;
        tmp = ByteCodec.floatToBytes(damperRates[2]);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;
        tmp = ByteCodec.floatToBytes(damperRates[3]);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;

        tmp = ByteCodec.floatToBytes(wheelbase);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;
        tmp = ByteCodec.floatToBytes(trackFront);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;
        tmp = ByteCodec.floatToBytes(trackRear);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;
        tmp = ByteCodec.intToBytes(differentialType);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;

        tmp = ByteCodec.floatToBytes(steeringRatio);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;
        tmp = ByteCodec.floatToBytes(camber);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;
        tmp = ByteCodec.floatToBytes(caster);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;
        tmp = ByteCodec.intToBytes(tyreCompound);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;

        tmp = ByteCodec.floatToBytes(brakePower);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;
        tmp = ByteCodec.intToBytes(tractionControl);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;
        tmp = ByteCodec.intToBytes(stabilityControl);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;
        tmp = ByteCodec.intToBytes(tyreWidth);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;

        tmp = ByteCodec.intToBytes(tyreAspect);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;
        tmp = ByteCodec.intToBytes(frontWingAngle);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;
        tmp = ByteCodec.floatToBytes(brakeCoolingFactor);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;
        tmp = ByteCodec.intToBytes(gearboxType);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;

        tmp = ByteCodec.intToBytes(clutchType);
        System.arraycopy(tmp, 0, result, offset, tmp.length);
        offset += tmp.length;
        // fuelLoad lands at 521. The offset is not advanced afterwards because every later write
        // uses an absolute position.
        tmp = ByteCodec.floatToBytes(fuelLoad);
        System.arraycopy(tmp, 0, result, offset, tmp.length);

        try {
            System.arraycopy(configName.getBytes(StandardCharsets.UTF_8), 0,
                    result, 524 + 1, configName.getBytes(StandardCharsets.UTF_8).length);
        } catch (NullPointerException | IllegalArgumentException | ArrayIndexOutOfBoundsException ignored) {
        }

        // Absolute positions from here match the reads in the byte constructor: 593, 597 and 601.
        tmp = ByteCodec.floatToBytes(wingAngle);
        System.arraycopy(tmp, 0, result, 592 + 1, tmp.length);
        tmp = ByteCodec.intToBytes(automaticGearbox);
        System.arraycopy(tmp, 0, result, 596 + 1, tmp.length);
        tmp = ByteCodec.intToBytes(pitPenalty);
        System.arraycopy(tmp, 0, result, 600 + 1, tmp.length);

        try {
            System.arraycopy(skin.getBytes(StandardCharsets.UTF_8), 0,
                    result, 604 + 1, skin.getBytes(StandardCharsets.UTF_8).length);
        } catch (NullPointerException | IllegalArgumentException | ArrayIndexOutOfBoundsException ignored) {
        }

        // Writes to 673, 677 and 681, leaving bytes 671 and 672 as zero padding.
        tmp = ByteCodec.intToBytes(reserved);
        System.arraycopy(tmp, 0, result, 672 + 1, tmp.length);
        tmp = ByteCodec.intToBytes(gearCount);
        System.arraycopy(tmp, 0, result, 676 + 1, tmp.length);
        tmp = ByteCodec.intToBytes(spare);
        System.arraycopy(tmp, 0, result, 680 + 1, tmp.length);

        return result;
    }

    /**
     * Index order matches the string-array constructor. Numbers use Integer.toString and
     * Float.toString, so parseInt and parseFloat read them back.
     */
    public final String[] toStringArray() {
        String[] result = new String[49];
        result[0] = Integer.toString(carType.getId());

        // If version is null, only index 0 is filled and the rest stay null. This is the state a
        // bare AcStaticPacket() is in before resetToDefaults. Only version is checked; a null in a
        // later string field throws.
        try {
            result[1] = new String(this.version.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        } catch (NullPointerException ignored) {
            return result;
        }

        // Encoding to UTF-8 and decoding again yields a new String with the same text for
        // well-formed input.
        result[2] = new String(revision.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        result[3] = Integer.toString(minLaps);
        result[4] = Integer.toString(ballast);
        result[5] = new String(carFolder.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        result[6] = new String(track.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        result[7] = new String(driverName.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        result[8] = new String(driverSurname.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        result[9] = new String(nickname.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        result[10] = Integer.toString(tyreSet);
        result[11] = Float.toString(frontWeight);
        result[12] = Float.toString(rearWeight);
        result[13] = Integer.toString(engineRpm);
        result[14] = Float.toString(maxSpeed);

        result[15] = Float.toString(suspensionStiffness[0]);
        result[16] = Float.toString(suspensionStiffness[1]);
        result[17] = Float.toString(suspensionStiffness[2]);
        result[18] = Float.toString(suspensionStiffness[3]);
        result[19] = Float.toString(damperRates[0]);
        result[20] = Float.toString(damperRates[1]);
        result[21] = Float.toString(damperRates[2]);
        result[22] = Float.toString(damperRates[3]);
        result[23] = Float.toString(wheelbase);
        result[24] = Float.toString(trackFront);
        result[25] = Float.toString(trackRear);
        result[26] = Integer.toString(differentialType);
        result[27] = Float.toString(steeringRatio);
        result[28] = Float.toString(camber);
        result[29] = Float.toString(caster);

        result[30] = Integer.toString(tyreCompound);
        result[31] = Float.toString(brakePower);
        result[32] = Integer.toString(tractionControl);
        result[33] = Integer.toString(stabilityControl);
        result[34] = Integer.toString(tyreWidth);
        result[35] = Integer.toString(tyreAspect);
        result[36] = Integer.toString(frontWingAngle);
        result[37] = Float.toString(brakeCoolingFactor);
        result[38] = Integer.toString(gearboxType);
        result[39] = Integer.toString(clutchType);
        result[40] = Float.toString(fuelLoad);

        result[41] = new String(configName.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);

        result[42] = Float.toString(wingAngle);
        result[43] = Integer.toString(automaticGearbox);
        result[44] = Integer.toString(pitPenalty);

        result[45] = new String(skin.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);

        result[46] = Integer.toString(reserved);
        result[47] = Integer.toString(gearCount);
        result[48] = Integer.toString(spare);

        return result;
    }

    /**
     * substring over the full length keeps every character, and replace then removes any NULs. A
     * null track returns "monza", with the stack trace printed only in debug mode.
     */
    public final String getTrack() {
        try {
            return track.substring(0, track.length()).replace("\0", "");
        } catch (NullPointerException e) {
            if (RaceTelemetryHub.isDebugMode())
                e.printStackTrace(System.out);
            return "monza";
        }
    }

    /**
     * A null name returns two spaces before any dereference. Otherwise NULs are removed, and a
     * NullPointerException is logged through logException and answered with "eX".
     */
    public final String getDriverName() {
        try {
            if (driverName == null) return "  ";
            return driverName.substring(0, driverName.length()).replace("\0", "");
        } catch (NullPointerException e) {
            RaceTelemetryHub.logException(e);
            return "eX";
        }
    }

    /**
     * Same stripping as getTrack. A null config returns "_altE".
     */
    public final String getConfigName() {
        try {
            return configName.substring(0, configName.length()).replace("\0", "");
        } catch (NullPointerException e) {
            if (RaceTelemetryHub.isDebugMode())
                e.printStackTrace(System.out);
            return "_altE";
        }
    }

    /**
     * Uses the raw fields rather than the getters, so no NUL stripping or fallback applies. For
     * example, track "monza" with config "full" gives "monza_full", and an empty config gives
     * "monza_".
     */
    public final String getTrackConfigKey() {
        return track + (configName != null ? "_" + configName : "");
    }

    /**
     * Despite its name, this returns a track id. It starts at -1, and that value is returned if
     * the lookup throws IllegalArgumentException or NullPointerException.
     */
    public final int getPort() {
        int result = -1;
        try {
            // In UDP_ONLY mode the record's own track text is ignored and the hub's selected track
            // id is returned directly.
            if (Settings.getFontSettings() == ConnectionMode.UDP_ONLY) {
                return RaceTelemetryHub.getSelectedTrackId();
            } else
                result = RaceTelemetryHub.getAcTrackByName(getTrackConfigKey()).getId();
        } catch (IllegalArgumentException | NullPointerException ex) {
        }
        return result;
    }

    /**
     * Same stripping as getTrack. A null folder returns "AC Car", which is also the text
     * getCarModel looks up.
     */
    public final String getCarFolder() {
        try {
            return carFolder.substring(0, carFolder.length()).replace("\0", "");
        } catch (NullPointerException e) {
            return "AC Car";
        }
    }

    /**
     * If getCarModel yields null, the getId() call throws NullPointerException, which is caught,
     * so the result falls back to -1.
     */
    public final int getCarId() {
        try {
            return getCarModel().getId();
        } catch (NullPointerException ignored) {
            return UNKNOWN_MODEL.getId();
        }
    }

    /**
     * The lookup key is the NUL-stripped folder, including the car folder rewritten in the byte
     * constructor. A failed lookup returns UNKNOWN_MODEL.
     */
    public final AcCarModel getCarModel() {
        try {
            return RaceTelemetryHub.getAcCarByName(getCarFolder());
        } catch (NullPointerException | IllegalArgumentException e) {
            return UNKNOWN_MODEL;
        }
    }

    public final int getBallast() {
        return ballast;
    }

    /**
     * Wheel.getFeedIndex() must be 0 to 3, since the array has four entries. Any other index
     * throws ArrayIndexOutOfBoundsException.
     */
    public final float getDamperRate(Wheel wheel) {
        return damperRates[wheel.getFeedIndex()];
    }

    public final String getVersion() {
        return version;
    }

    public final String getRevision() {
        return revision;
    }

    public final int getEngineRpm() {
        return engineRpm;
    }

    public final float getMaxSpeed() {
        return maxSpeed;
    }

    public final float getFuelLoad() {
        return fuelLoad;
    }

    /**
     * Only exactly 1 counts as true, so 0, 2 or -1 all give false.
     */
    public final boolean isAutomaticGearbox() {
        return automaticGearbox == 1;
    }

    public final int getGearCount() {
        return gearCount;
    }

    public final int getTyreWidth() {
        return tyreWidth;
    }

    public final int getTyreAspect() {
        return tyreAspect;
    }

    public final int getFrontWingAngle() {
        return frontWingAngle;
    }

    public final float getBrakeCoolingFactor() {
        return brakeCoolingFactor;
    }

    public final int getGearboxType() {
        return gearboxType;
    }

    /**
     * Counts accepted instances across every constructor, not live objects, because nothing
     * decrements it.
     */
    public static int getInstanceCount() {
        return instanceCount;
    }

    /**
     * Delegates entirely to resetToDefaults, so the slot number is kept.
     */
    public final void fillTestData() { resetToDefaults(); }

    // The relay's static page in AC's own order: versions, sessions, cars, car, track, player
    // names, sector count, torque, power, max rpm, max fuel, suspension travel, tyre radius, max
    // turbo, air/road temp, ... track spline length, configuration, ... timed race, extra lap,
    // skin, reversed grid, pit window start and end.
    public final int getMaxCars() { return ballast; }
    // the track and its layout: the key the AC track list is built and looked up under
    public final String getTrackName() { return getTrackConfigKey(); }
    /**
     * Returns the NUL-stripped driver name with getDriverName's fallbacks, not the surname or
     * nickname.
     */
    public final String getPlayerName() { return getDriverName(); }
    /**
     * Returns the first integer after the nickname padding, bytes 401 to 404.
     */
    public final int getSectorCount() { return tyreSet; }
    /**
     * Returns the same field as getEngineRpm, bytes 413 to 416.
     */
    public final int getMaxRpm() { return engineRpm; }
    /**
     * Reads the same four-entry array as getDamperRate, under the same 0 to 3 index rule.
     */
    public final float getTyreRadius(final Wheel wheel) { return damperRates[wheel.getFeedIndex()]; }
    /**
     * Returns the float at bytes 453 to 456, the first value read with absolute offsets.
     */
    public final float getMaxTurboBoost() { return wheelbase; }
    /**
     * Returns the same field as getFuelLoad, bytes 521 to 524.
     */
    public final float getTrackLength() { return fuelLoad; }
    /**
     * Returns getConfigName's result, including its "_altE" fallback for null.
     */
    public final String getTrackConfig() { return getConfigName(); }
    /**
     * Same test as isAutomaticGearbox: only a stored 1 gives true.
     */
    public final boolean isTimedRace() { return automaticGearbox == 1; }
    /**
     * Returns the field as stored. Byte parsing has already removed NULs, but a value from the
     * string constructor keeps any NULs it had.
     */
    public final String getCarSkin() { return skin; }
    /**
     * Returns the integer at bytes 677 to 680, the same field as getGearCount.
     */
    public final int getPitWindowStart() { return gearCount; }
    /**
     * Returns the integer at bytes 681 to 684, the last four bytes of the record.
     */
    public final int getPitWindowEnd() { return spare; }
    /**
     * Delegates to getPort, so it shares the UDP_ONLY shortcut and the -1 result on a failed
     * lookup.
     */
    public final int getTrackId() { return getPort(); }
    /**
     * Builds a fresh 49-entry array on each call. On a bare instance only index 0 is filled.
     */
    public final String[] getNames() { return toStringArray(); }
    // Not in AC's static page as the relay sends it, so these keep their defaults.
    private float raceDistance = 0;
    private int requiredPitStops = 0;
    private int maxStintMinutes = 0;
    /**
     * Nothing in the class assigns these three fields, and none of the constructors,
     * resetToDefaults, toBytes or toStringArray touch them, so each getter returns 0.
     */
    public final float getRaceDistance() { return raceDistance; }
    public final int getRequiredPitStops() { return requiredPitStops; }
    public final int getMaxStintMinutes() { return maxStintMinutes; }
}
