/*
 * Holds one vehicle telemetry snapshot of roughly a hundred driver, motion, powertrain, status,
 * environment and session values plus four LapRecord entries. A frame is filled by parsing a
 * fixed-layout byte buffer or a string array, and toBytes and toStrings write it back in the same
 * field order. The first element of either input is a type id compared with the version id, and
 * the values then follow in order at fixed offsets. A static counter gives each fully parsed or
 * default-built frame its serial. The getters return stored values, some rescaled or derived, such
 * as percentages, km/h and pitch, roll and yaw from the rotation matrix.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Telemetry frame that can be read from and written to a byte array or a string array.
 */
public final class TelemetryFrame
{
    /**
     * Shared by all instances; each constructor that finishes takes the current value as its
     * serial and increments it, so serials run 0, 1, 2 in construction order.
     */
    private static long instanceCount = 0;
    /**
     * Assigned exactly once per constructor; the version-mismatch path sets -1 and does not
     * advance instanceCount.
     */
    private final long serial;

    // Static header data
    private final PacketType9 version = PacketType9.TelemetryV01;
    /**
     * Used by toBytes as the width of both the label and surface fields; the byte constructor
     * reads those fields with a literal 64, so the two widths must stay equal for the offsets to
     * line up.
     */
    private final int headerSize = 64;
    /**
     * Byte width of each of frontLabel and rearLabel in the buffer, used by both the reader and
     * toBytes so their offsets match.
     */
    private final int textLength = 18;

    // Driver data
    private int number;
    private double speed;
    private double wheelbase;
    private int gear;
    private double offset;
    private String label;
    /**
     * Only the byte constructor overwrites this; frames from the default constructor, the string
     * constructor or a rejected byte buffer keep this initial value.
     */
    private String name = "CLEANED";
    /**
     * Set only by the byte constructor's label split; every other path leaves it at 0.
     */
    private int numericSuffix = 0;

    // Vehicle data
    private String surface;
    private double[] positions = new double[3];
    private double[] velocities = new double[3];
    private double[] accelerations = new double[3];
    /**
     * Read and written row by row (j outer, k inner), nine doubles in total; getPitch, getRoll and
     * getYaw derive angles from its elements.
     */
    private double[][] rotation = new double[3][3];
    private double[] angularRates = new double[3];
    private double[] angularAccelerations = new double[3];
    // Start heading
    private int sector;
    private double throttle;
    private double steering;
    private double clutch;
    private double brake;
    private double throttleLevel;
    private double brakeLevel;
    private double clutchLevel;
    private double steerLevel;
    private double boostLevel;
    // Start powertrain
    private double coolantLevel;
    private double oilLevel;
    private double ambientTemp;
    private double engineTemp;
    private double oilPressure;
    private double fuelPressure;
    private double rpm;
    private double torque;
    private double power;
    private double drag;
    private double lift;
    private double downforce;
    private double fuelMass;
    private double fuelRate;
    // Start status
    private int mode;
    private boolean pitLimiter;
    private boolean drsOpen;
    private boolean active;
    /**
     * Each entry takes one unsigned byte in the buffer, so values round-trip only within 0..255.
     */
    private int[] statusFlags = new int[8];
    // Start environment
    private double trackTemp;
    private double humidity;
    private double[] gForces = new double[3];
    private double lapDistance;
    /**
     * Only this value is serialized; code and variant are recomputed from it whenever a frame is
     * parsed.
     */
    private int rawCode;
    /**
     * Low 24 bits of rawCode, set by both parsing constructors.
     */
    private int code;
    /**
     * Low 4 bits of rawCode, which are also the lowest 4 bits of code.
     */
    private int variant;
    private int lapped;
    private int rank;
    private int tyreCompound;
    private int pitStops;
    private double fuelRemaining;
    private int lapsCompleted;
    private int inPitLane;
    private int sectorIndex;
    private int drsAvailable;
    private String frontLabel;
    private String rearLabel;
    private int pitPenalty;
    private int penaltySeconds;
    /**
     * Each reading is stored in the buffer as one unsigned byte.
     */
    private int[] sensorReadings = new int[2];
    private float wheelSpeed;
    private double lapTime;
    private double bestLapTime;
    private float[] tyreTemps = new float[3];
    private float wheelLoad;

    // Session data
    private double sessionTime;
    private double remainingTime;
    private double gapAhead;
    private double gapBehind;
    private double gapLeader;
    private int expansionFlags;
    private String notes;
    /**
     * Each entry is read from 260 bytes or 32 strings; getWheel indexes it, so any index outside
     * 0..3 throws ArrayIndexOutOfBoundsException.
     */
    private LapRecord[] wheels = new LapRecord[4];


    /**
     * Builds a frame with fixed placeholder text, zeroed numbers and four fresh LapRecord entries,
     * so both serializers have non-null strings and wheels to write.
     */
    public TelemetryFrame()
    {
        label = "vehicle #42";
        surface = "track";
        frontLabel = "front";
        rearLabel = "rear";
        notes = "expansion";
        // The wheel slots start null; filling them here lets toBytes and toStrings call into every
        // wheel without a null check.
        for(int i = 0; i < 4; i++) {wheels[i] = new LapRecord();}

        // Taken last so the counter only advances for a fully built frame.
        serial = instanceCount++;
    }

    /**
     * Parses the 1889-byte layout written by toBytes: byte 0 is the type id and each later value
     * sits right after the previous one. Whole-byte fields use direct indexing, so a buffer too
     * short for them throws before the serial is taken. Wider slices use Arrays.copyOfRange, which
     * pads a short tail with zeros rather than throwing.
     */
    public TelemetryFrame(byte[] bytes)
    {
        // Read position into bytes; every slice below advances it by the width just consumed.
        int i = 0;

        // Skip the type byte
        i++;

        // Check version
        int t = Byte.toUnsignedInt(bytes[0]);
        // The id is read as unsigned, so a stored 0xFF compares as 255, not -1.
        if(t != version.getId())
        {
            // Debug mode turns a wrong type id into an exception; otherwise the frame is returned
            // half-built.
            if(RaceTelemetryHub.isDebugMode())
            {
                throw new IllegalArgumentException("Type " + this.version + " not correct, should be " +this.version.getId());
            }
            else
            {
                // Create a dummy invalid serial number for the failed version
                serial = -1;
                // Leaves every field other than serial at its initializer: numbers zero, strings
                // other than name null, and all four wheel slots null.
                return;
            }
        }

        // Start driver data
        number = (int) ByteCodec.bytesToLong(Arrays.copyOfRange(bytes, i, i += 4));
        // Offsets so far: number occupies bytes 1..4, speed starts at 5, wheelbase at 13, gear (4
        // bytes) at 21, offset at 25, and the 64-byte label at 33.
        speed = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        wheelbase = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        gear = (int) ByteCodec.bytesToLong(Arrays.copyOfRange(bytes, i, i += 4));
        offset = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        // The label field spans bytes 33..96; how the bytes beyond the text are handled is left to
        // TextFormat.decodeUtf8.
        label = TextFormat.decodeUtf8(Arrays.copyOfRange(bytes, i, i += 64));

        // Split the label into name and number around '#'
        String[] split = label.split("#");
        // String.split drops trailing empty parts, so "abc#" yields one part and "a#b#c" three;
        // both fall to the else branch. With the default label "vehicle #42", the parts are
        // "vehicle " and "42", giving name "vehicle" and suffix 42.
        if(split.length == 2)
        {
            name = split[0].trim();
            try
            {
                // A suffix longer than three characters keeps only its first space-separated
                // token: "42 blue" parses as 42. A leading space makes that token empty and the
                // parse fails.
                if(split[1].length() > 3)
                {
                    numericSuffix = Integer.parseInt(split[1].split(" ")[0].trim());
                }
                else
                {
                    numericSuffix = Integer.parseInt(split[1].trim());
                }
            }
            catch(NumberFormatException e)
            {
                // Any suffix that is not a plain integer falls back to the car number read at the
                // start of the buffer.
                numericSuffix = number;
            }
        }
        else
        {
            // With no '#' or more than one, the whole label is the name and the car number is the
            // suffix.
            name = label;
            numericSuffix = number;
        }

        // Start non-driver data
        surface = TextFormat.decodeUtf8(Arrays.copyOfRange(bytes, i, i += 64));

        // Start vehicle data
        positions[0] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        // The surface field filled bytes 97..160; the vehicle block starts at 161 with the three
        // position doubles.
        positions[1] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        positions[2] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        velocities[0] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        velocities[1] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        velocities[2] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        accelerations[0] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        accelerations[1] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        accelerations[2] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        // Nine doubles, row-major, starting at byte 233 right after the three accelerations.
        for(int j = 0; j < 3; j++)
        {
            for(int k = 0; k < 3; k++)
            {
                rotation[j][k] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
            }
        }
        angularRates[0] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        angularRates[1] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        angularRates[2] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        angularAccelerations[0] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        angularAccelerations[1] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        angularAccelerations[2] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));

        // Start heading
        sector = (int) ByteCodec.bytesToLong(Arrays.copyOfRange(bytes, i, i += 4));
        // The heading block begins at byte 353 with the 4-byte sector, so throttle starts at 357.
        throttle = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        steering = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        clutch = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        brake = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        throttleLevel = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        brakeLevel = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        clutchLevel = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        steerLevel = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        boostLevel = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));

        // Start powertrain
        coolantLevel = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        // The powertrain block is fourteen doubles from byte 429 to 540.
        oilLevel = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        ambientTemp = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        engineTemp = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        oilPressure = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        fuelPressure = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        rpm = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        torque = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        power = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        drag = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        lift = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        downforce = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        fuelMass = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        fuelRate = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));

        // Start extra features
        mode = Byte.toUnsignedInt(bytes[i++]);
        // The status block starts at byte 541; any stored value other than exactly 1 reads as
        // false.
        pitLimiter = (Byte.toUnsignedInt(bytes[i++]) == 1);
        drsOpen = (Byte.toUnsignedInt(bytes[i++]) == 1);
        active = Byte.toUnsignedInt(bytes[i++]) == 1;
        for(int j = 0; j < 8; j++)
        {
            // Eight status flag bytes follow the four single flags, ending the status block at
            // byte 552.
            statusFlags[j] = Byte.toUnsignedInt(bytes[i++]);
        }
        // Start environment
        trackTemp = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        // The environment block starts at byte 553 with trackTemp, then humidity, three g-force
        // doubles and lapDistance.
        humidity = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        gForces[0] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        gForces[1] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        gForces[2] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        lapDistance = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        rawCode = (int) ByteCodec.bytesToLong(Arrays.copyOfRange(bytes, i, i += 4));
        // Example: rawCode 0x12345678 gives code 0x345678 and variant 0x8.
        code = rawCode & 0xFFFFFF;
        variant = rawCode & 0xF;
        // These one-byte counters are read unsigned, so the stored range is 0..255.
        lapped = Byte.toUnsignedInt(bytes[i++]);
        rank = Byte.toUnsignedInt(bytes[i++]);
        tyreCompound = Byte.toUnsignedInt(bytes[i++]);
        pitStops = Byte.toUnsignedInt(bytes[i++]);
        fuelRemaining = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        lapsCompleted = Byte.toUnsignedInt(bytes[i++]);
        inPitLane = Byte.toUnsignedInt(bytes[i++]);
        sectorIndex = Byte.toUnsignedInt(bytes[i++]);
        drsAvailable = Byte.toUnsignedInt(bytes[i++]);
        // Each label is a fixed 18-byte slot; the two slots cover bytes 621..656.
        frontLabel = TextFormat.decodeUtf8(Arrays.copyOfRange(bytes, i, i += textLength));
        rearLabel = TextFormat.decodeUtf8(Arrays.copyOfRange(bytes, i, i += textLength));
        pitPenalty = Byte.toUnsignedInt(bytes[i++]);
        penaltySeconds = Byte.toUnsignedInt(bytes[i++]);
        sensorReadings[0] = Byte.toUnsignedInt(bytes[i++]);
        sensorReadings[1] = Byte.toUnsignedInt(bytes[i++]);
        // Floats take 4 bytes each, so wheelSpeed, the three tyre temperatures and wheelLoad add
        // 20 bytes in total.
        wheelSpeed = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, i, i += 4));
        lapTime = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        bestLapTime = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        tyreTemps[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, i, i += 4));
        tyreTemps[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, i, i += 4));
        tyreTemps[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, i, i += 4));
        wheelLoad = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, i, i += 4));

        // Start session data
        sessionTime = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        // The session block starts at byte 697 with five doubles.
        remainingTime = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        gapAhead = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        gapBehind = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        gapLeader = ByteCodec.bytesToDouble(Arrays.copyOfRange(bytes, i, i += 8));
        // One unsigned byte at offset 737.
        expansionFlags = Byte.toUnsignedInt(bytes[i++]);
        // The 111-byte notes field spans bytes 738..848, the same width toBytes reserves.
        notes = TextFormat.decodeString(Arrays.copyOfRange(bytes, i, i += (63+24+24)), StandardCharsets.UTF_8);

        // Start wheels
        for(int j = 0; j < 4; j++)
        {
            // The four wheels take 260 bytes each from byte 849: 849 + 4 × 260 = 1889, the full
            // buffer length toBytes allocates.
            LapRecord wheel = new LapRecord(Arrays.copyOfRange(bytes, i, i += 260));
            wheels[j] = wheel;
        }

        int c = tyreCompound;
        String l = frontLabel;
        TireCompound compound = TireCompound.fromId(c);
        TireCompound plusone = TireCompound.rf2_unknown;

        // Set the serial number
        serial = instanceCount++;
    }

    /**
     * Parses the 232-entry array written by toStrings, in the same order as the byte layout: 104
     * frame entries, then 32 per wheel. Numeric entries go through the standard parse methods, so
     * non-numeric text throws NumberFormatException, and a shorter array throws
     * ArrayIndexOutOfBoundsException. Either way this happens before a serial is taken.
     */
    public TelemetryFrame(String[] strings)
    {

        int i = 0;

        // Skip the type entry
        i++;

        // Check version
        int t = Integer.parseInt(strings[0]);
        // Parsing the header itself throws NumberFormatException on non-numeric text, before the
        // version comparison.
        if(t != version.getId())
        {
            if(RaceTelemetryHub.isDebugMode())
            {
                throw new IllegalArgumentException("Type " + t + " not correct, should be " +this.version.getId());
            }
            else
            {
                // Create a dummy invalid serial number for the failed version
                serial = -1;
                return;
            }
        }

        // Start driver data
        number = Integer.parseInt(strings[i++]);
        // Entries are consumed one per value starting at index 1; the driver fields occupy indices
        // 1..6.
        speed = Double.parseDouble(strings[i++]);
        wheelbase = Double.parseDouble(strings[i++]);
        gear = Integer.parseInt(strings[i++]);
        offset = Double.parseDouble(strings[i++]);
        // The label is taken verbatim; this constructor does not split it, so name and
        // numericSuffix keep their initial values.
        label = strings[i++];

        // Start non-driver data
        surface = strings[i++];

        // Start vehicle data
        positions[0] = Double.parseDouble(strings[i++]);
        positions[1] = Double.parseDouble(strings[i++]);
        positions[2] = Double.parseDouble(strings[i++]);
        velocities[0] = Double.parseDouble(strings[i++]);
        velocities[1] = Double.parseDouble(strings[i++]);
        velocities[2] = Double.parseDouble(strings[i++]);
        accelerations[0] = Double.parseDouble(strings[i++]);
        accelerations[1] = Double.parseDouble(strings[i++]);
        accelerations[2] = Double.parseDouble(strings[i++]);
        for(int j = 0; j < 3; j++)
        {
            for(int k = 0; k < 3; k++)
            {
                rotation[j][k] = Double.parseDouble(strings[i++]);
            }
        }
        angularRates[0] = Double.parseDouble(strings[i++]);
        angularRates[1] = Double.parseDouble(strings[i++]);
        angularRates[2] = Double.parseDouble(strings[i++]);
        angularAccelerations[0] = Double.parseDouble(strings[i++]);
        angularAccelerations[1] = Double.parseDouble(strings[i++]);
        angularAccelerations[2] = Double.parseDouble(strings[i++]);
        // Start heading
        sector = Integer.parseInt(strings[i++]);
        throttle = Double.parseDouble(strings[i++]);
        steering = Double.parseDouble(strings[i++]);
        clutch = Double.parseDouble(strings[i++]);
        brake = Double.parseDouble(strings[i++]);
        throttleLevel = Double.parseDouble(strings[i++]);
        brakeLevel = Double.parseDouble(strings[i++]);
        clutchLevel = Double.parseDouble(strings[i++]);
        steerLevel = Double.parseDouble(strings[i++]);
        boostLevel = Double.parseDouble(strings[i++]);
        // Start powertrain
        coolantLevel = Double.parseDouble(strings[i++]);
        oilLevel = Double.parseDouble(strings[i++]);
        ambientTemp = Double.parseDouble(strings[i++]);
        engineTemp = Double.parseDouble(strings[i++]);
        oilPressure = Double.parseDouble(strings[i++]);
        fuelPressure = Double.parseDouble(strings[i++]);
        rpm = Double.parseDouble(strings[i++]);
        torque = Double.parseDouble(strings[i++]);
        power = Double.parseDouble(strings[i++]);
        drag = Double.parseDouble(strings[i++]);
        lift = Double.parseDouble(strings[i++]);
        downforce = Double.parseDouble(strings[i++]);
        fuelMass = Double.parseDouble(strings[i++]);
        fuelRate = Double.parseDouble(strings[i++]);

        // Start status
        mode = Integer.parseInt(strings[i++]);
        // Boolean.parseBoolean yields true only for "true" in any letter case; anything else,
        // including "1", gives false.
        pitLimiter = Boolean.parseBoolean(strings[i++]);
        drsOpen = Boolean.parseBoolean(strings[i++]);
        active = Boolean.parseBoolean(strings[i++]);
        for(int j = 0; j < 8; j++)
        {
            // Status flags are parsed as full ints here, so values above 255 survive this path but
            // not the byte path.
            statusFlags[j] = Integer.parseInt(strings[i++]);
        }

        // Start environment
        trackTemp = Double.parseDouble(strings[i++]);
        humidity = Double.parseDouble(strings[i++]);

        for(int j = 0; j < 3; j++)
        {
            gForces[j] = Double.parseDouble(strings[i++]);
        }

        lapDistance = Double.parseDouble(strings[i++]);
        // The raw code is parsed from decimal text and then masked the same way as in the byte
        // constructor.
        rawCode = Integer.parseInt(strings[i++]);
        code = rawCode & 0xFFFFFF;
        variant = rawCode & 0xF;
        lapped = Integer.parseInt(strings[i++]);
        rank = Integer.parseInt(strings[i++]);
        tyreCompound = Integer.parseInt(strings[i++]);
        pitStops = Integer.parseInt(strings[i++]);
        fuelRemaining = Double.parseDouble(strings[i++]);
        lapsCompleted = Integer.parseInt(strings[i++]);
        inPitLane = Integer.parseInt(strings[i++]);
        sectorIndex = Integer.parseInt(strings[i++]);
        drsAvailable = Integer.parseInt(strings[i++]);
        // Both labels are stored as given, with no 18-byte width limit on this path.
        frontLabel = (strings[i++]);
        rearLabel = strings[i++];
        pitPenalty = Integer.parseInt(strings[i++]);
        penaltySeconds = Integer.parseInt(strings[i++]);
        sensorReadings[0] = Integer.parseInt(strings[i++]);
        sensorReadings[1] = Integer.parseInt(strings[i++]);
        // Float entries accept any text Float.parseFloat takes, including the output of
        // Double.toString.
        wheelSpeed = Float.parseFloat(strings[i++]);
        lapTime = Double.parseDouble(strings[i++]);
        bestLapTime = Double.parseDouble(strings[i++]);
        tyreTemps[0] = Float.parseFloat(strings[i++]);
        tyreTemps[1] = Float.parseFloat(strings[i++]);
        tyreTemps[2] = Float.parseFloat(strings[i++]);
        wheelLoad = Float.parseFloat(strings[i++]);


        // Start session data
        sessionTime = Double.parseDouble(strings[i++]);
        remainingTime = Double.parseDouble(strings[i++]);
        gapAhead = Double.parseDouble(strings[i++]);
        gapBehind = Double.parseDouble(strings[i++]);
        gapLeader = Double.parseDouble(strings[i++]);
        expansionFlags = Integer.parseInt(strings[i++]);
        // Notes are kept as-is, without the 111-byte cap that the byte layout applies.
        notes = strings[i++];

        // Start wheels
        for(int j = 0; j < 4; j++)
        {
            // The first wheel starts at index 104, right after notes at 103; each wheel receives a
            // 32-entry slice.
            LapRecord wheel = new LapRecord(Arrays.copyOfRange(strings, i, i+=32));
            wheels[j] = wheel;
        }

        // Set the serial number
        serial = instanceCount++;
    }

    /**
     * Writes the fixed layout the byte constructor reads. Unwritten bytes stay zero because a new
     * Java array is zero-filled. Ints cast to byte keep only their low 8 bits: a rank of 300 is
     * stored as 44 and reads back as 44.
     */
    public final byte[] toBytes()
    {
        // 849 bytes of frame fields plus 4 wheels of 260 bytes, matching what the byte constructor
        // consumes.
        byte[] bytes = new byte[1889];

        int i = 0;

        // Add the data header
        bytes[i] = (byte) version.getId();
        byte[] b;

        // Each copy advances i past the previous value before writing

        // Driver data
        b = ByteCodec.intToBytes(number);
        // Here i still points at the field just written, so each increment is that field's width:
        // number lands at 1, speed at 5, wheelbase at 13, gear at 21, offset at 25, and the label
        // at 33.
        System.arraycopy(b, 0, bytes, i += 1, b.length);
        b = ByteCodec.doubleToBytes(speed);
        System.arraycopy(b, 0, bytes, i += 4, b.length);
        b = ByteCodec.doubleToBytes(wheelbase);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.intToBytes(gear);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(offset);
        System.arraycopy(b, 0, bytes, i += 4, b.length);
        // The label's UTF-8 bytes go in at offset 33; the rest of its 64-byte slot stays zero.
        System.arraycopy(label.getBytes(StandardCharsets.UTF_8), 0, bytes, i += 8, label.getBytes(StandardCharsets.UTF_8).length);

        // Non-driver data - start vehicle data
        System.arraycopy(surface.getBytes(StandardCharsets.UTF_8), 0, bytes, i += (headerSize), (surface.getBytes(StandardCharsets.UTF_8)).length);

        // Start position data
        b = ByteCodec.doubleToBytes(positions[0]);
        // The surface was written at 97, so adding its 64-byte width places positions[0] at 161.
        System.arraycopy(b, 0, bytes, i += (headerSize), b.length);
        b = ByteCodec.doubleToBytes(positions[1]);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(positions[2]);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(velocities[0]);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(velocities[1]);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(velocities[2]);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(accelerations[0]);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(accelerations[1]);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(accelerations[2]);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        for(int j = 0; j < 3; j++)
        {
            for(int k = 0; k < 3; k++)
            {
                b = ByteCodec.doubleToBytes(rotation[j][k]);
                // The parentheses do not change order: i advances past the previous double before
                // each of the nine matrix values is copied.
                System.arraycopy(b, 0, bytes, (i += 8), b.length);
            }
        }
        b = ByteCodec.doubleToBytes(angularRates[0]);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(angularRates[1]);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(angularRates[2]);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(angularAccelerations[0]);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(angularAccelerations[1]);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(angularAccelerations[2]);
        System.arraycopy(b, 0, bytes, i += 8, b.length);

        // Start heading
        b = ByteCodec.intToBytes(sector);
        // The last angular acceleration sits at 345, so the 4-byte sector lands at 353.
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(throttle);
        // The step is 4 here because the value before it, sector, is a 4-byte int.
        System.arraycopy(b, 0, bytes, i += 4, b.length);
        b = ByteCodec.doubleToBytes(steering);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(clutch);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(brake);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(throttleLevel);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(brakeLevel);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(clutchLevel);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(steerLevel);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(boostLevel);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        // Start powertrain
        b = ByteCodec.doubleToBytes(coolantLevel);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(oilLevel);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(ambientTemp);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(engineTemp);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(oilPressure);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(fuelPressure);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(rpm);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(torque);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(power);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(drag);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(lift);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(downforce);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(fuelMass);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        b = ByteCodec.doubleToBytes(fuelRate);
        System.arraycopy(b, 0, bytes, i += 8, b.length);
        // fuelRate was copied at 533 without moving past it, so this step puts i at 541. From here
        // on each value is copied at i and then i advances.
        i += b.length;

        // Start extra features
        bytes[i++] = (byte) mode;
        // Booleans are stored as 1 or 0, the only value the reader maps to true being 1.
        bytes[i++] = (byte) (pitLimiter? 1 : 0);
        bytes[i++] = (byte) (drsOpen? 1 : 0);
        bytes[i++] = (byte) (active? 1 : 0);
        for(int j = 0; j < 8; j++)
        {
            // Each status flag keeps only its low 8 bits.
            bytes[i++] = (byte)statusFlags[j];
        }
        // Start environment
        b = ByteCodec.doubleToBytes(trackTemp);
        // Environment values start at offset 553, each copied and then skipped by its own length.
        System.arraycopy(b, 0, bytes, i, b.length);
        i += b.length;
        b = ByteCodec.doubleToBytes(humidity);
        System.arraycopy(b, 0, bytes, i, b.length);
        i += b.length;
        b = ByteCodec.doubleToBytes(gForces[0]);
        System.arraycopy(b, 0, bytes, i, b.length);
        i += b.length;
        b = ByteCodec.doubleToBytes(gForces[1]);
        System.arraycopy(b, 0, bytes, i, b.length);
        i += b.length;
        b = ByteCodec.doubleToBytes(gForces[2]);
        System.arraycopy(b, 0, bytes, i, b.length);
        i += b.length;
        b = ByteCodec.doubleToBytes(lapDistance);
        System.arraycopy(b, 0, bytes, i, b.length);
        i += b.length;

        // Only the raw code is written; the decoded parts are derived from it on read
        b = ByteCodec.intToBytes(rawCode);
        System.arraycopy(b, 0, bytes, i, b.length);
        i += b.length;

        // Four one-byte counters at offsets 605..608, each truncated to 8 bits.
        bytes[i++] = (byte) lapped;
        bytes[i++] = (byte) rank;
        bytes[i++] = (byte) tyreCompound;
        bytes[i++] = (byte) pitStops;
        b = ByteCodec.doubleToBytes(fuelRemaining);
        System.arraycopy(b, 0, bytes, i, b.length);
        i += b.length;
        bytes[i++] = (byte) lapsCompleted;
        bytes[i++] = (byte) inPitLane;
        bytes[i++] = (byte) sectorIndex;
        bytes[i++] = (byte) drsAvailable;
        // The label bytes go at the slot start and any remainder stays zero.
        System.arraycopy(frontLabel.getBytes(StandardCharsets.UTF_8), 0, bytes, i, frontLabel.getBytes(StandardCharsets.UTF_8).length);
        // The advance is the fixed slot width, not the text length, so the next field's offset
        // does not depend on the label.
        i += textLength;
        System.arraycopy(rearLabel.getBytes(StandardCharsets.UTF_8), 0, bytes, i, rearLabel.getBytes(StandardCharsets.UTF_8).length);
        i += textLength;
        bytes[i++] = (byte) pitPenalty;
        bytes[i++] = (byte) penaltySeconds;
        bytes[i++] = (byte) sensorReadings[0];
        bytes[i++] = (byte) sensorReadings[1];
        b = ByteCodec.floatToBytes(wheelSpeed);
        System.arraycopy(b, 0, bytes, i, b.length);
        i += b.length;
        b = ByteCodec.doubleToBytes(lapTime);
        System.arraycopy(b, 0, bytes, i, b.length);
        i += b.length;
        b = ByteCodec.doubleToBytes(bestLapTime);
        System.arraycopy(b, 0, bytes, i, b.length);
        i += b.length;
        b = ByteCodec.floatToBytes(tyreTemps[0]);
        System.arraycopy(b, 0, bytes, i, b.length);
        i += b.length;
        b = ByteCodec.floatToBytes(tyreTemps[1]);
        System.arraycopy(b, 0, bytes, i, b.length);
        i += b.length;
        b = ByteCodec.floatToBytes(tyreTemps[2]);
        System.arraycopy(b, 0, bytes, i, b.length);
        i += b.length;
        b = ByteCodec.floatToBytes(wheelLoad);
        System.arraycopy(b, 0, bytes, i, b.length);
        i += b.length;

        // Session data
        b = ByteCodec.doubleToBytes(sessionTime);
        System.arraycopy(b, 0, bytes, i, b.length);
        i += b.length;
        b = ByteCodec.doubleToBytes(remainingTime);
        System.arraycopy(b, 0, bytes, i, b.length);
        i += b.length;
        b = ByteCodec.doubleToBytes(gapAhead);
        System.arraycopy(b, 0, bytes, i, b.length);
        i += b.length;
        b = ByteCodec.doubleToBytes(gapBehind);
        System.arraycopy(b, 0, bytes, i, b.length);
        i += b.length;
        b = ByteCodec.doubleToBytes(gapLeader);
        System.arraycopy(b, 0, bytes, i, b.length);
        i += b.length;
        // Stored at offset 737, immediately before the notes field.
        bytes[i++] = (byte) expansionFlags;

        // The notes field always takes 111 bytes (63 + 24 + 24), matching the width the byte
        // constructor reads; longer notes are cut to it.
        System.arraycopy(notes.getBytes(StandardCharsets.UTF_8), 0, bytes, i, Math.min(notes.getBytes(StandardCharsets.UTF_8).length, 63+24+24));
        // Skips the full reserved width even when the notes are shorter, keeping the wheel data at
        // 849.
        i += (63+24+24);

        // Wheels
        for(int j = 0; j < 4; j++)
        {
            // Each wheel's bytes are appended at the current offset, and i advances by the length
            // LapRecord.toBytes returned.
            b = wheels[j].toBytes();
            System.arraycopy(b, 0, bytes, i, b.length);
            i += b.length;
        }

        // The result holds the type id at index 0, so it can be passed straight to the byte
        // constructor.
        return bytes;
    }

    /**
     * Produces the text form the string constructor reads: index 0 is the type id and each frame
     * value follows in the same order as the byte layout. Numbers use the standard toString
     * methods and booleans "true" or "false".
     */
    public final String[] toStrings()
    {
        // Index 0 holds the header and indices 1..103 the frame values; the wheels fill 104..231,
        // since 104 + 4 × 32 = 232.
        String[] strings = new String[2+230];
        int i = 0;

        // Add the data header
        strings[i] = Integer.toString(version.getId());

        // Driver data
        strings[++i] = (Integer.toString(number));
        // The pre-increment writes each value one slot past the last, starting at index 1 after
        // the header at 0.
        strings[++i] = (Double.toString(speed));
        strings[++i] = (Double.toString(wheelbase));
        strings[++i] = (Integer.toString(gear));
        strings[++i] = (Double.toString(offset));
        // Label, surface, the two short labels and notes are copied as references with no width
        // limit.
        strings[++i] = (label);

        // Vehicle data
        strings[++i] = (surface);

        // Position data
        strings[++i] = (Double.toString(positions[0]));
        strings[++i] = (Double.toString(positions[1]));
        strings[++i] = (Double.toString(positions[2]));
        strings[++i] = (Double.toString(velocities[0]));
        strings[++i] = (Double.toString(velocities[1]));
        strings[++i] = (Double.toString(velocities[2]));
        strings[++i] = (Double.toString(accelerations[0]));
        strings[++i] = (Double.toString(accelerations[1]));
        strings[++i] = (Double.toString(accelerations[2]));
        for(int j = 0; j < 3; j++)
        {
            for(int k = 0; k < 3; k++)
            {
                strings[++i] = (Double.toString(rotation[j][k]));
            }
        }
        strings[++i] = (Double.toString(angularRates[0]));
        strings[++i] = (Double.toString(angularRates[1]));
        strings[++i] = (Double.toString(angularRates[2]));
        strings[++i] = (Double.toString(angularAccelerations[0]));
        strings[++i] = (Double.toString(angularAccelerations[1]));
        strings[++i] = (Double.toString(angularAccelerations[2]));
        strings[++i] = (Integer.toString(sector));
        strings[++i] = (Double.toString(throttle));
        strings[++i] = (Double.toString(steering));
        strings[++i] = (Double.toString(clutch));
        strings[++i] = (Double.toString(brake));
        strings[++i] = (Double.toString(throttleLevel));
        strings[++i] = (Double.toString(brakeLevel));
        strings[++i] = (Double.toString(clutchLevel));
        strings[++i] = (Double.toString(steerLevel));
        strings[++i] = (Double.toString(boostLevel));
        // Start powertrain
        strings[++i] = (Double.toString(coolantLevel));
        strings[++i] = (Double.toString(oilLevel));
        strings[++i] = (Double.toString(ambientTemp));
        strings[++i] = (Double.toString(engineTemp));
        strings[++i] = (Double.toString(oilPressure));
        strings[++i] = (Double.toString(fuelPressure));
        strings[++i] = (Double.toString(rpm));
        strings[++i] = (Double.toString(torque));
        strings[++i] = (Double.toString(power));
        strings[++i] = (Double.toString(drag));
        strings[++i] = (Double.toString(lift));
        strings[++i] = (Double.toString(downforce));
        strings[++i] = (Double.toString(fuelMass));
        strings[++i] = (Double.toString(fuelRate));

        // Start extra features
        strings[++i] = (Integer.toString(mode));
        // Written as "true" or "false", which Boolean.parseBoolean in the string constructor reads
        // back.
        strings[++i] = (Boolean.toString(pitLimiter));
        strings[++i] = (Boolean.toString(drsOpen));
        strings[++i] = (Boolean.toString(active));
        for(int j = 0; j < 8; j++)
        {
            strings[++i] = (Integer.toString(statusFlags[j]));
        }

        //Environment
        strings[++i] = (Double.toString(trackTemp));
        strings[++i] = (Double.toString(humidity));
        for(int j = 0; j < 3; j++)
        {
            strings[++i] = (Double.toString(gForces[j]));
        }
        strings[++i] = (Double.toString(lapDistance));
        // Only the raw code is emitted; code and variant are recomputed from it by the reader.
        strings[++i] = (Integer.toString(rawCode));
        strings[++i] = (Integer.toString(lapped));
        strings[++i] = (Integer.toString(rank));
        strings[++i] = (Integer.toString(tyreCompound));
        strings[++i] = (Integer.toString(pitStops));
        strings[++i] = (Double.toString(fuelRemaining));
        strings[++i] = (Integer.toString(lapsCompleted));
        strings[++i] = (Integer.toString(inPitLane));
        strings[++i] = (Integer.toString(sectorIndex));
        strings[++i] = (Integer.toString(drsAvailable));
        strings[++i] = (frontLabel);
        strings[++i] = (rearLabel);
        strings[++i] = (Integer.toString(pitPenalty));
        strings[++i] = (Integer.toString(penaltySeconds));
        strings[++i] = (Integer.toString(sensorReadings[0]));
        strings[++i] = (Integer.toString(sensorReadings[1]));
        strings[++i] = (Double.toString(wheelSpeed));
        strings[++i] = (Double.toString(lapTime));
        strings[++i] = (Double.toString(bestLapTime));
        strings[++i] = (Double.toString(tyreTemps[0]));
        strings[++i] = (Double.toString(tyreTemps[1]));
        strings[++i] = (Float.toString(tyreTemps[2]));
        strings[++i] = (Float.toString(wheelLoad));

        // Session data
        strings[++i] = (Double.toString(sessionTime));
        strings[++i] = (Double.toString(remainingTime));
        strings[++i] = (Double.toString(gapAhead));
        strings[++i] = (Double.toString(gapBehind));
        strings[++i] = (Double.toString(gapLeader));
        strings[++i] = (Integer.toString(expansionFlags));
        strings[++i] = (notes);

        // Wheels start after the last written entry
        i++;
        // i now points at index 104, the first slot after notes at 103.
        for(int j = 0; j < 4; j++)
        {
            String[] wheel = wheels[j].toStrings();
            System.arraycopy(wheel, 0, strings, i, wheel.length);
            // The step is a fixed 32, the slice width the string constructor hands to each wheel.
            i += 32;
        }

        return strings;
    }

    /**
     * Gets the car number of the player car
     * @return The car number of the player car
     */
    public final int getNumber() {return number;}

    /**
     * Gets the player car's wheelbase
     * @return The player car's wheelbase
     */
    public final double getWheelbase() {return this.wheelbase;}

    /**
     * Gets the player car's gearbox number
     * @return The player car's gearbox number
     */
    public final int getGearNumber() {return this.gear;}

    /**
     * Gets the gear number plus one
     * @return The player car's gear number plus one
     */
    public final int getNextGear() {return this.gear+1;}
    /** The lap counted from 1, the number the store and the lap-start test read. */
    public final int getPosition() {return this.getNextGear();}

    /**
     * Returns the same stored value as getGearNumber, without the +1 that getNextGear applies.
     */
    public final int getGear() {return this.gear;}

    /**
     * @return The label of the vehicle associated with this object
     */
    public final String getLabel(){return label;}

    /**
     * @return The part of the label before '#', or the whole label if it has no single '#'
     */
    public final String getName(){return name;}

    /**
     * Example: a label of "vehicle #42" read from bytes gives 42; an unparsable suffix gives the
     * car number instead.
     */
    public final int getNumericSuffix(){return numericSuffix;}

    /**
     * Gets the position of the player along the specified axis
     * @param axis The axis of the player car's position to return
     * @return The position of the player car along the specified axis
     */
    public final double getPosition(Axis axis){return positions[axis.getIndex()];}

    /**
     * Gets the velocity of the player car along the specified axis
     * @param axis The axis of the player car's velocity to return
     * @return The velocity of the player car along the specified axis
     */
    public final double getVelocity(Axis axis){return velocities[axis.getIndex()];}

    /**
     * Gets the acceleration of the player car along the specified axis
     * @param axis The axis of the player car's acceleration to return
     * @return The acceleration of the player car along the specified axis
     */
    public final double getAcceleration(Axis axis)
    {
        // Indexed by the axis's getIndex value, which must be 0..2 for the three-element array.
        return accelerations[axis.getIndex()];
    }

    /**
     * Returns the stored angular rate without rescaling, indexed the same way as positions.
     */
    public final double getAngularRate(Axis axis){return angularRates[axis.getIndex()];}

    /**
     * Gets the negated velocity along the Z axis
     * @return The negated velocity of the car along the Z axis
     */
    public final double getRearwardVelocity(){return -velocities[Axis.Z.getIndex()];}

    /**
     * Gets the negated Z velocity converted to km/h
     * @return The negated Z velocity of the car in km/h
     */
    public final double getSpeedKmh() {return this.getRearwardVelocity()*3.6;}

    /**
     * Returns the 4-byte value read at the start of the heading block.
     */
    public final int getSector() {return sector;}

    /**
     * Gets the input value from the player controller's throttle
     * @return The input value from the player controller's throttle
     */
    public final double getThrottle(){return throttle;}

    /**
     * Gets the input value from the player controller's steering device
     * @return The input value from the player controller's steering device
     */
    public final double getSteering(){return steering;}

    /**
     * Returns the raw clutch value, unlike getClutchLevel, which scales by 100.
     */
    public final double getClutch(){return clutch;}

    /**
     * These level getters rescale the stored fraction by 100: a stored 0.75 is returned as 75.
     */
    public final double getThrottleLevel(){return this.throttleLevel*100;}
    public final double getBrakeLevel(){return this.brakeLevel*100;}
    public final double getClutchLevel() {return this.clutchLevel*100;}
    public final double getSteerLevel() {return this.steerLevel*100;}
    public final double getBoostLevel() {return this.boostLevel*100;}

    /**
     * Same ×100 scaling as the level getters above; a stored 0.4 returns 40.
     */
    public final double getCoolantLevel(){return this.coolantLevel*100;}
    public final double getOilLevel(){return this.oilLevel*100;}
    /**
     * Returns fuelMass unscaled, unlike the ×100 level getters.
     */
    public final double getFuelLevel() {return this.fuelMass;}
    public final double getFuelRate() {return this.fuelRate;}
    public final double getPower() {return this.power;}

    /**
     * The three getters here read, in order, the fourth status byte, the second status byte and
     * the first status byte.
     */
    public final boolean isActive(){return active;}
    public final boolean isOverheating(){return pitLimiter;}
    public final int getStopCount(){return mode;}

    /**
     * Returns the stored distance unchanged.
     */
    public final double getLapDistance(){return this.lapDistance;}
    public final int getCode() {return code;}
    public final Sector getCodeType() {return Sector.fromCode(code);}
    /**
     * Only a stored 1 counts as lapped; 2 or 255 return false.
     */
    public final boolean isLapped() {if(lapped == 1){return true;} else {return false;}}
    public final int getRank() {return rank;}
    public final double getFuelRemaining() {return fuelRemaining;}

    public final int getTyreCompound() {return tyreCompound;}
    public final String getFrontLabel() {return frontLabel;}
    /**
     * As with isLapped, only the exact value 1 returns true.
     */
    public final boolean isInPitLane() {if(inPitLane == 1) {return true;} else  {return false;}}
    public final int getSectorIndex() {return sectorIndex;}

    public final double getLapTime(){return this.lapTime;}
    public final double getBestLapTime(){return this.bestLapTime;}

    /**
     * Example: a wheelbase of 2.6 with an offset of 0.1 returns 2.5.
     */
    public final double getEffectiveWheelbase() {return wheelbase - offset;}
    public final double getSessionTime() {return sessionTime;}

    /**
     * The session getters return their doubles as parsed, with no conversion.
     */
    public final double getRemainingTime() {return remainingTime;}
    public final double getGapAhead() {return gapAhead;}
    public final double getGapBehind() {return gapBehind;}
    public final double getGapLeader() {return gapLeader;}

    /**
     * Returns the single unsigned byte read just before the notes.
     */
    public final int getExpansionFlags() {return expansionFlags;}

    /**
     * Uses the wheel's getFeedIndex as the array position; any index outside 0..3 throws
     * ArrayIndexOutOfBoundsException.
     */
    public final LapRecord getWheel(Wheel wheel) {return this.wheels[wheel.getFeedIndex()];}


    /**
     * Returns radians. The second atan2 argument is a non-negative root, so the result lies in
     * -π/2..π/2. For the identity matrix it is atan2(0, 1) = 0.
     */
    public final double getPitch() { return Math.atan2(-rotation[1][2], Math.sqrt(rotation[0][2]*rotation[0][2]+rotation[2][2]*rotation[2][2]));}

    /**
     * Uses column 0 the way getPitch uses column 2; the result in radians is likewise limited to
     * -π/2..π/2, and the identity matrix gives 0.
     */
    public final double getRoll() {return Math.atan2(-rotation[1][0], Math.sqrt(rotation[0][0]*rotation[0][0]+rotation[2][0]*rotation[2][0]));}

    /**
     * Uses row 2 alone, giving radians in -π..π. If rotation[2][0] = 1 and rotation[2][2] = 0, the
     * result is π/2.
     */
    public final double getYaw() {return Math.atan2(rotation[2][0], rotation[2][2]);}


    /**
     * The value is -1 for a byte or string input whose type id was rejected outside debug mode.
     */
    public final long getSerial()
    {return this.serial;}

    /**
     * Equals the serial the next successfully built frame will receive.
     */
    public static long getInstanceCount()
    {
        return instanceCount;
    }
}
