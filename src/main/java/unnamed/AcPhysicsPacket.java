/*
 * Holds one frame of vehicle physics telemetry as 145 numeric slots plus a packet type, and
 * converts it between a 581-byte array, a 146-entry string array and typed getters. Both parsing
 * constructors, reset, toBytes and toStrings walk the slots in one fixed order: type first, then
 * scalars, small arrays and three 4×3 grids. So string index p (p ≥ 1) always matches bytes 1 +
 * 4(p−1) through 4p; for example, slot 51 sits at bytes 201..204. A wrong length or a non-PHYSICS
 * type either throws in debug mode or leaves an instance marked with id −1. Accepted instances and
 * blank ones take the next value of a class-wide counter as their id.
 */
package unnamed;

import java.util.Arrays;

public final class AcPhysicsPacket
{
	/**
	 * Class-wide id counter shared by every instance. The no-arg constructor and each accepted
	 * parse read it and increment it. reset never touches it, and a byte packet rejected for
	 * length or type leaves it unchanged.
	 */
	private static long nextId = 0;

    /**
     * Null on a no-arg instance and on a byte packet rejected for length, until reset sets it.
     * toBytes and toStrings call type.getId() first, so on such an instance they throw
     * NullPointerException.
     */
    private PacketType2 type;
    /**
     * Integer slots are stored in four bytes, like the floats. The byte reader decodes them as
     * unsigned and then narrows them to int.
     */
    private int version, gearCount, driveType;
    private float weightScale, lengthScale, heightScale, frictionScale, ratioScale;
    /**
     * Each array has a fixed length that matches its run of slots in both wire formats. The
     * three-element arrays are indexed by Axis.getIndex() and the four-element ones by
     * Wheel.getFeedIndex(); an index outside the length throws ArrayIndexOutOfBoundsException.
     */
    private final float[] stiffness = new float[3],
                          damping = new float[3],
                          cornerLoads = new float[4],
                          cornerOffsets = new float[4],
                          cornerGrip = new float[4],
                          cornerFriction = new float[4],
                          cornerRadii = new float[4],
                          cornerTemps = new float[4],
                          cornerDamping = new float[4],
                          cornerSlip = new float[4],
                          cornerWear = new float[4]; //per wheel
    /**
     * Slots 51 to 56, in declaration order. The String constructor reads these by absolute index,
     * not through pos.
     */
    private float rideHeightF, rideHeightR, trackWidthF, trackWidthR,
                  wheelRadius, mass;

    /**
     * Slots 57 to 61. getAeroCoeff is the only getter over this array, and it range-checks n
     * before reading.
     */
    private final float[] aeroCoeffs = new float[5];

    /**
     * Slots 62 and 63. isActive and isPitLimiterOn both compare enabledFlag with exactly 1.
     */
    private int gearboxType, enabledFlag;

    private float clutchTorque, engineInertia, engineFriction;
    private int diffType;
    /**
     * Slots 68 and 69. getFrontRideHeight reads element 0 and getRearRideHeight reads element 1.
     */
    private final float[] diffRamps = new float[2];

    private float brakeForce, tankCapacity, fuelLoad, tyrePressure, dragCoeff;

    /**
     * Slots 75 to 77, indexed by Axis. getDownforce and getAngularVelocity read the same array.
     */
    private final float[] downforce = new float[3];

    private float aeroBalance, aeroBalanceRear;

    private int engineType, turboCount, ecuMap, lapsBase, fuelType;
    private float torqueScale;
    private int rearAxleType, cornerCount;
    /**
     * Slots 88 to 91, one per wheel, indexed by Wheel.getFeedIndex().
     */
    private final float[] brakeTemps = new float[4];
    private float steerLock;
    /**
     * Slots 93 to 104, in three runs of four. getCornerAverageWear averages one element from each
     * run for the same wheel.
     */
    private final float[] wheelTemps = new float[4], wheelWear = new float[4], wheelPressure = new float[4]; //per wheel
    private int setupSlot;
    /**
     * Row-major 4×3 grids: the outer index runs slowest, so element [i][j] of the spring grid is
     * slot 106 + 3i + j. For example, [2][1] is slot 113, and the damper and roll grids follow at
     * 118 and 130.
     */
    private final float[][] suspSpringGrid = new float[4][3],
                            suspDamperGrid = new float[4][3],
                            suspRollGrid = new float[4][3];
    private float centreOfGravity;
    private final float[] axisInertia = new float[3];

    /**
     * Set exactly once in every constructor path; −1 marks a packet rejected in non-debug mode.
     */
    private final long id;
    /**
     * Leaves every slot zero and type null, so call reset (or fillTestData) before toBytes or
     * toStrings.
     */
    public AcPhysicsPacket(){ id = nextId++; }

    /**
     * Decodes a full wire packet. It checks the length, then the type byte, then reads every slot
     * in order with pos as the cursor. Only after all slots are read does it assign an id and call
     * AcData.enableSharedMemory(). A null array throws NullPointerException at bytes.length.
     */
    public AcPhysicsPacket(byte[] bytes)
    {
        // The length must be exactly 581, so a shorter or longer buffer is never partly read.
        if(bytes.length != getByteLength())
        {
            // In debug mode a bad packet throws IllegalArgumentException. Otherwise id −1 and a
            // return leave every slot at its default, and nextId does not advance.
            if(RaceTelemetryHub.isDebugMode())
                throw new IllegalArgumentException("bytes[] for " + getClass() + " should be " + getByteLength() + " long, was " + bytes.length);
            else
            {   id = -1;
                return;
            }
        }
        int pos = 0;
        // Byte 0 is the packet type. pos++ moves the cursor to the first four-byte slot at offset
        // 1.
        type = PacketType2.fromId(bytes[pos++]);
        // This check runs after the length check, so a 581-byte packet of another type is rejected
        // here with type already set.
        if(type != PacketType2.PHYSICS)
        {
            if(RaceTelemetryHub.isDebugMode())
                throw new IllegalArgumentException("type for " + getClass() + "  was wrong: " + type);
            else
            {   id = -1;
                return;
            }
        }
        // Java evaluates the copyOfRange arguments left to right, so from is the old pos and to is
        // pos+4, and pos is left at the next slot. The unsigned value is then narrowed: a stored
        // 4294967295 becomes −1 as an int.
        version = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, pos, pos+=4));
        // Each float takes the next four bytes. The order of these lines is the wire order, so
        // swapping two lines swaps two slots for every producer of this format.
        weightScale = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+=4));
        lengthScale = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+=4));
        heightScale = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+=4));
        gearCount = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, pos, pos+=4));
        driveType = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, pos, pos+=4));
        frictionScale = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+=4));
        ratioScale = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+=4));
        // The array loops copy from pos to pos+4 and advance pos separately; this moves the cursor
        // the same way as the pos+=4 form above.
        for(int i=0; i<3; i++) {
            stiffness[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+4));
            pos += 4;
        }
        for(int i=0; i<3; i++) {
            damping[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+4));
            pos += 4;
        }
        for(int i=0; i<4; i++) {
            cornerLoads[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+4));
            pos += 4;
        }
        for(int i=0; i<4; i++) {
            cornerOffsets[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+4));
            pos += 4;
        }
        for(int i=0; i<4; i++) {
            cornerGrip[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+4));
            pos += 4;
        }
        for(int i=0; i<4; i++) {
            cornerFriction[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+4));
            pos += 4;
        }
        for(int i=0; i<4; i++) {
            cornerRadii[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+4));
            pos += 4;
        }
        for(int i=0; i<4; i++) {
            cornerTemps[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+4));
            pos += 4;
        }
        for(int i=0; i<4; i++) {
            cornerDamping[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+4));
            pos += 4;
        }
        for(int i=0; i<4; i++) {
            cornerSlip[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+4));
            pos += 4;
        }
        for(int i=0; i<4; i++) {
            cornerWear[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+4));
            pos += 4;
        }
        // Fifty four-byte slots have been read by now, so pos is 201. That matches the offset
        // toBytes writes rideHeightF to.
        rideHeightF = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+=4));
        rideHeightR = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+=4));
        trackWidthF = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+=4));
        trackWidthR = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+=4));
        wheelRadius = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+=4));
        mass = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+=4));
        // The aero coefficients occupy bytes 229..248, slots 57 to 61.
        for(int i=0; i<5; i++) {
            aeroCoeffs[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+4));
            pos += 4;
        }
        // Integer slots in the middle of the float run still take exactly four bytes, so the
        // offsets of later slots do not depend on type.
        gearboxType = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, pos, pos+=4));
        enabledFlag = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, pos, pos+=4));
        clutchTorque = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+=4));
        engineInertia = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+=4));
        engineFriction = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+=4));
        diffType = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, pos, pos+=4));
        for(int i=0; i<2; i++) {
            diffRamps[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+4));;
            pos += 4;
        }
        brakeForce = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+=4));
        tankCapacity = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+=4));
        fuelLoad = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+=4));
        tyrePressure = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+=4));
        dragCoeff = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+=4));
        for(int i=0; i<3; i++) {
            downforce[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+4));;
            pos += 4;
        }
        aeroBalance = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+=4));
        aeroBalanceRear = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+=4));
        engineType = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, pos, pos+=4));
        turboCount = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, pos, pos+=4));
        ecuMap = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, pos, pos+=4));
        lapsBase = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, pos, pos+=4));
        fuelType = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, pos, pos+=4));
        torqueScale = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+=4));
        rearAxleType = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, pos, pos+=4));
        cornerCount = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, pos, pos+=4));
        for(int i=0; i<4; i++) {
            brakeTemps[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+4));;
            pos += 4;
        }
        steerLock = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+=4));
        for(int i=0; i<4; i++) {
            wheelTemps[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+4));;
            pos += 4;
        }
        for(int i=0; i<4; i++) {
            wheelWear[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+4));;
            pos += 4;
        }
        for(int i=0; i<4; i++) {
            wheelPressure[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+4));;
            pos += 4;
        }
        setupSlot = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, pos, pos+=4));
        // The nested loops read the spring grid row by row; toBytes and toStrings use the same
        // i-then-j order.
        for(int i=0; i<4; i++) {
            for(int j=0; j<3; j++) {
                suspSpringGrid[i][j] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+4));;
                pos += 4;
            }
        }
        for(int i=0; i<4; i++) {
            for(int j=0; j<3; j++) {
                suspDamperGrid[i][j] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+4));;
                pos += 4;
            }
        }
        for(int i=0; i<4; i++) {
            for(int j=0; j<3; j++) {
                suspRollGrid[i][j] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+4));;
                pos += 4;
            }
        }
        // centreOfGravity is slot 142, at bytes 565..568.
        centreOfGravity = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+=4));
        // The last three slots end at byte 580, the final index of a 581-byte array, so pos
        // finishes equal to the length.
        for(int i = 0; i<3; i++) {
            axisInertia[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, pos, pos+4));;
            pos += 4;
        }

        // The id is assigned only here, after every slot has parsed.
        id = nextId++;
        // Only an accepted byte packet reaches this call. The rejected paths return before it, and
        // the String constructor never makes it.
        AcData.enableSharedMemory();
    }

    /**
     * Parses the text form written by toStrings. Integer slots go through
     * TextFormat.parseIntOrLong or Integer.parseInt and float slots through Float.parseFloat. A
     * null or malformed entry throws from the parse call in any mode.
     */
    public AcPhysicsPacket(final String[] strings)
    {
        // Both 146 and 179 entries are accepted. Parsing stops at index 145, so entries 146 to 178
        // of a longer array are read by nothing here.
        if(strings.length != 146 && strings.length != 179)
        {
            if(RaceTelemetryHub.isDebugMode())
                throw new IllegalArgumentException("String[] for " + getClass() + " should be " + 146 + " long, was " + strings.length);
            else
            {   id = -1;
                return;
            }
        }
        int pos = 0;
        // Entry 0 must parse as a number naming the PHYSICS type; otherwise the same debug-or-mark
        // rule as the byte constructor applies.
        type = PacketType2.fromId(TextFormat.parseIntOrLong(strings[pos++]));
        if(type != PacketType2.PHYSICS)
        {
            if(RaceTelemetryHub.isDebugMode())
                throw new IllegalArgumentException("type for " + getClass() + "  was wrong: " + type);
            else
            {   id = -1;
                return;
            }
        }

        // Here the id is taken before any slot is parsed, so a NumberFormatException from a later
        // entry still consumes a counter value.
        id = nextId++;

        version = TextFormat.parseIntOrLong(strings[pos++]);
        weightScale = Float.parseFloat(strings[pos++]);
        lengthScale = Float.parseFloat(strings[pos++]);
        heightScale = Float.parseFloat(strings[pos++]);
        gearCount = TextFormat.parseIntOrLong(strings[pos++]);
        driveType = TextFormat.parseIntOrLong(strings[pos++]);
        frictionScale = Float.parseFloat(strings[pos++]);
        ratioScale = Float.parseFloat(strings[pos++]);
        for(int i=0; i<3; i++) stiffness[i] = Float.parseFloat(strings[pos++]);
        for(int i=0; i<3; i++) damping[i] = Float.parseFloat(strings[pos++]);
        for(int i=0; i<4; i++) cornerLoads[i] = Float.parseFloat(strings[pos++]);
        for(int i=0; i<4; i++) cornerOffsets[i] = Float.parseFloat(strings[pos++]);
        for(int i=0; i<4; i++) cornerGrip[i] = Float.parseFloat(strings[pos++]);
        for(int i=0; i<4; i++) cornerFriction[i] = Float.parseFloat(strings[pos++]);
        for(int i=0; i<4; i++) cornerRadii[i] = Float.parseFloat(strings[pos++]);
        for(int i=0; i<4; i++) cornerTemps[i] = Float.parseFloat(strings[pos++]);
        for(int i=0; i<4; i++) cornerDamping[i] = Float.parseFloat(strings[pos++]);
        for(int i=0; i<4; i++) cornerSlip[i] = Float.parseFloat(strings[pos++]);
        for(int i=0; i<4; i++) cornerWear[i] = Float.parseFloat(strings[pos++]);
        // These six slots use absolute indices 51 to 56, which equal pos after the nine runs of
        // four above. The pos += 6 below then moves pos on to 57.
        rideHeightF = Float.parseFloat(strings[51]);
        rideHeightR = Float.parseFloat(strings[52]);
        trackWidthF = Float.parseFloat(strings[53]);
        trackWidthR = Float.parseFloat(strings[54]);
        wheelRadius = Float.parseFloat(strings[55]);
        mass = Float.parseFloat(strings[56]);
        // Without this step, aeroCoeffs would reread entries 51 onward and shift every later slot
        // by six.
        pos += 6;
        for(int i=0; i<5; i++) aeroCoeffs[i] = Float.parseFloat(strings[pos++]);
        gearboxType = TextFormat.parseIntOrLong(strings[pos++]);
        enabledFlag = TextFormat.parseIntOrLong(strings[pos++]);
        clutchTorque = Float.parseFloat(strings[pos++]);
        engineInertia = Float.parseFloat(strings[pos++]);
        engineFriction = Float.parseFloat(strings[pos++]);
        diffType = TextFormat.parseIntOrLong(strings[pos++]);
        for(int i=0; i<2; i++) diffRamps[i] = Float.parseFloat(strings[pos++]);
        brakeForce = Float.parseFloat(strings[pos++]);
        tankCapacity = Float.parseFloat(strings[pos++]);
        fuelLoad = Float.parseFloat(strings[pos++]);
        tyrePressure = Float.parseFloat(strings[pos++]);
        dragCoeff = Float.parseFloat(strings[pos++]);
        for(int i=0; i<3; i++) downforce[i] = Float.parseFloat(strings[pos++]);
        aeroBalance = Float.parseFloat(strings[pos++]);
        aeroBalanceRear = Float.parseFloat(strings[pos++]);
        // These seven integer slots use Integer.parseInt. Text such as "3.0", or a value outside
        // the int range, throws NumberFormatException.
        engineType = Integer.parseInt(strings[pos++]);
        turboCount = Integer.parseInt(strings[pos++]);
        ecuMap = Integer.parseInt(strings[pos++]);
        lapsBase = Integer.parseInt(strings[pos++]);
        fuelType = Integer.parseInt(strings[pos++]);
        torqueScale = Float.parseFloat(strings[pos++]);
        rearAxleType = Integer.parseInt(strings[pos++]);
        cornerCount = Integer.parseInt(strings[pos++]);
        for(int i=0; i<4; i++) brakeTemps[i] = Float.parseFloat(strings[pos++]);
        steerLock = Float.parseFloat(strings[pos++]);
        for(int i=0; i<4; i++) wheelTemps[i] = Float.parseFloat(strings[pos++]);
        for(int i=0; i<4; i++) wheelWear[i] = Float.parseFloat(strings[pos++]);
        for(int i=0; i<4; i++) wheelPressure[i] = Float.parseFloat(strings[pos++]);
        setupSlot = TextFormat.parseIntOrLong(strings[pos++]);
        // Grid entries are consumed row by row: 12 per grid, at indices 106 to 141.
        for(int i=0; i<4; i++) for(int j=0; j<3; j++) suspSpringGrid[i][j] = Float.parseFloat(strings[pos++]);
        for(int i=0; i<4; i++) for(int j=0; j<3; j++) suspDamperGrid[i][j] = Float.parseFloat(strings[pos++]);
        for(int i=0; i<4; i++) for(int j=0; j<3; j++) suspRollGrid[i][j] = Float.parseFloat(strings[pos++]);
        centreOfGravity = Float.parseFloat(strings[pos++]);
        // The final read is index 145, so a 146-entry array is consumed exactly.
        for(int i = 0; i<3; i++) axisInertia[i] = Float.parseFloat(strings[pos++]);
    }

    //Fills every field with a test value derived from its position in the layout
    public final void reset()
    {
        // Gives every slot a value that equals its own slot index. Integer slots get the index and
        // float slots get index + 0.01. A dump from toStrings or toBytes then shows at a glance
        // whether any slot moved.
        type = PacketType2.PHYSICS;
        // pos starts at 1 because slot 0 is the type.
        int pos = 1;
        // The fixed values in these early lines match the running pos: version is slot 1 and
        // ratioScale slot 8.
        version = 1; pos++;
        weightScale = 2.01f; pos++;
        lengthScale = 3.01f; pos++;
        heightScale = 4.01f; pos++;
        gearCount = 5; pos++;
        driveType = 6; pos++;
        frictionScale = 7.01f; pos++;
        ratioScale = 8.01f; pos++;
        // stiffness becomes 9.01, 10.01 and 11.01; damping continues from 12.01.
        for(int i=0; i<3; i++) stiffness[i] = pos++ + .01f;
        for(int i=0; i<3; i++) damping[i] = pos++ + .01f;
        for(int i=0; i<4; i++) cornerLoads[i] = pos++ + .01f;
        for(int i=0; i<4; i++) cornerOffsets[i] = pos++ + .01f;
        for(int i=0; i<4; i++) cornerGrip[i] = pos++ + .01f;
        for(int i=0; i<4; i++) cornerFriction[i] = pos++ + .01f;
        for(int i=0; i<4; i++) cornerRadii[i] = pos++ + .01f;
        for(int i=0; i<4; i++) cornerTemps[i] = pos++ + .01f;
        for(int i=0; i<4; i++) cornerDamping[i] = pos++ + .01f;
        for(int i=0; i<4; i++) cornerSlip[i] = pos++ + .01f;
        for(int i=0; i<4; i++) cornerWear[i] = pos++ + .01f;
        // The literals 51.01 to 56.01 restate the indices the String constructor reads these slots
        // from.
        rideHeightF = 51.01f; pos++;
        rideHeightR = 52.01f; pos++;
        trackWidthF = 53.01f; pos++;
        trackWidthR = 54.01f; pos++;
        wheelRadius = 55.01f; pos++;
        mass = 56.01f; pos++;
        for(int i=0; i<5; i++) aeroCoeffs[i] = pos++ + .01f;
        // gearboxType gets 62 and enabledFlag 63, so after reset isActive and isPitLimiterOn
        // return false.
        gearboxType = pos++;
        enabledFlag = pos++;
        clutchTorque = pos++ + .01f;
        engineInertia = pos++ + .01f;
        engineFriction = pos++ + .01f;
        diffType = pos++;
        for(int i=0; i<2; i++) diffRamps[i] = pos++ + .01f;
        brakeForce = pos++ + .01f;
        tankCapacity = pos++ + .01f;
        fuelLoad = pos++ + .01f;
        tyrePressure = pos++ + .01f;
        dragCoeff = pos++ + .01f;
        for(int i=0; i<3; i++) downforce[i] = pos++ + .01f;
        aeroBalance = pos++ + .01f;
        aeroBalanceRear = pos++ + .01f;
        engineType = pos++;
        turboCount = pos++;
        ecuMap = pos++;
        lapsBase = pos++;
        fuelType = pos++;
        torqueScale = pos++ + .01f;
        rearAxleType = pos++;
        cornerCount = pos++;
        for(int i=0; i<4; i++) brakeTemps[i] = pos++ + .01f;
        // steerLock is slot 92. It is assigned pos++ without the 0.01, so it holds 92.0, and
        // getClutch then returns 9200.
        steerLock = pos++;
        for(int i=0; i<4; i++) wheelTemps[i] = pos++ + .01f;
        for(int i=0; i<4; i++) wheelWear[i] = pos++ + .01f;
        for(int i=0; i<4; i++) wheelPressure[i] = pos++ + .01f;
        setupSlot = pos++;
        // The grids get 106.01 through 141.01 in row-major order.
        for(int i=0; i<4; i++) for(int j=0; j<3; j++) suspSpringGrid[i][j] = pos++ + .01f;
        for(int i=0; i<4; i++) for(int j=0; j<3; j++) suspDamperGrid[i][j] = pos++ + .01f;
        for(int i=0; i<4; i++) for(int j=0; j<3; j++) suspRollGrid[i][j] = pos++ + .01f;
        centreOfGravity = pos++ + .01f;
        // axisInertia ends at 145.01, leaving pos at 146, the length of the string form. The id is
        // left unchanged.
        for(int i = 0; i<3; i++) axisInertia[i] = pos++ + .01f;
    }

    /**
     * Writes the slots back in the byte constructor's order into a fresh 581-byte array. pos
     * always points at the last byte written, so each copy first pre-increments it to the next
     * free byte.
     */
    public final byte[] toBytes()
    {
        byte[] bytes = new byte[getByteLength()];
        int pos = 0;
        // The type id is narrowed to one byte at offset 0.
        bytes[pos] = (byte)type.getId();
        byte[] temp = ByteCodec.intToBytes(version);
        // The copy lands at offset 1. The following pos += 3 leaves pos at 4, the last byte of
        // version, ready for the next pre-increment.
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=3;
        temp = ByteCodec.floatToBytes(weightScale);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        // Float slots advance by temp.length − 1 and integer slots by a fixed 3. Both end on the
        // last byte of a four-byte slot, matching the four-byte reads in the byte constructor.
        pos+=temp.length-1;
        temp = ByteCodec.floatToBytes(lengthScale);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=temp.length-1;
        temp = ByteCodec.floatToBytes(heightScale);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=temp.length-1;
        temp = ByteCodec.intToBytes(gearCount);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=3;
        temp = ByteCodec.intToBytes(driveType);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=3;
        temp = ByteCodec.floatToBytes(frictionScale);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=temp.length-1;
        temp = ByteCodec.floatToBytes(ratioScale);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=temp.length-1;
        for(int i=0; i<3; i++)
        {
            temp = ByteCodec.floatToBytes(stiffness[i]);
            System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
            pos+=temp.length-1;
        }
        for(int i=0; i<3; i++)
        {
            temp = ByteCodec.floatToBytes(damping[i]);
            System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
            pos+=temp.length-1;
        }
        for(int i=0; i<4; i++)
        {
            temp = ByteCodec.floatToBytes(cornerLoads[i]);
            System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
            pos+=temp.length-1;
        }
        for(int i=0; i<4; i++)
        {
            temp = ByteCodec.floatToBytes(cornerOffsets[i]);
            System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
            pos+=temp.length-1;
        }
        for(int i=0; i<4; i++)
        {
            temp = ByteCodec.floatToBytes(cornerGrip[i]);
            System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
            pos+=temp.length-1;
        }
        for(int i=0; i<4; i++)
        {
            temp = ByteCodec.floatToBytes(cornerFriction[i]);
            System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
            pos+=temp.length-1;
        }
        for(int i=0; i<4; i++)
        {
            temp = ByteCodec.floatToBytes(cornerRadii[i]);
            System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
            pos+=temp.length-1;
        }
        for(int i=0; i<4; i++)
        {
            temp = ByteCodec.floatToBytes(cornerTemps[i]);
            System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
            pos+=temp.length-1;
        }
        for(int i=0; i<4; i++)
        {
            temp = ByteCodec.floatToBytes(cornerDamping[i]);
            System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
            pos+=temp.length-1;
        }
        for(int i=0; i<4; i++)
        {
            temp = ByteCodec.floatToBytes(cornerSlip[i]);
            System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
            pos+=temp.length-1;
        }
        for(int i=0; i<4; i++)
        {
            temp = ByteCodec.floatToBytes(cornerWear[i]);
            System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
            pos+=temp.length-1;
        }
        // After fifty four-byte slots pos already equals 4 × 50 = 200, so this assignment changes
        // nothing. The next copy starts at 201, where the reader expects rideHeightF.
        pos = 200;
        temp = ByteCodec.floatToBytes(rideHeightF);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=temp.length-1;
        temp = ByteCodec.floatToBytes(rideHeightR);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=temp.length-1;
        temp = ByteCodec.floatToBytes(trackWidthF);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=temp.length-1;
        temp = ByteCodec.floatToBytes(trackWidthR);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=temp.length-1;
        temp = ByteCodec.floatToBytes(wheelRadius);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=temp.length-1;
        temp = ByteCodec.floatToBytes(mass);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=temp.length-1;
        for(int i=0; i<5; i++)
        {
            temp = ByteCodec.floatToBytes(aeroCoeffs[i]);
            System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
            pos+=temp.length-1;
        }
        // Integer slots are interleaved with floats here exactly as the reader decodes them.
        temp = ByteCodec.intToBytes(gearboxType);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=3;
        temp = ByteCodec.intToBytes(enabledFlag);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=3;
        temp = ByteCodec.floatToBytes(clutchTorque);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=temp.length-1;
        temp = ByteCodec.floatToBytes(engineInertia);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=temp.length-1;
        temp = ByteCodec.floatToBytes(engineFriction);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=temp.length-1;
        temp = ByteCodec.intToBytes(diffType);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=3;
        for(int i=0; i<2; i++)
        {
            temp = ByteCodec.floatToBytes(diffRamps[i]);
            System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
            pos+=temp.length-1;
        }
        temp = ByteCodec.floatToBytes(brakeForce);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=temp.length-1;
        temp = ByteCodec.floatToBytes(tankCapacity);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=temp.length-1;
        temp = ByteCodec.floatToBytes(fuelLoad);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=temp.length-1;
        temp = ByteCodec.floatToBytes(tyrePressure);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=temp.length-1;
        temp = ByteCodec.floatToBytes(dragCoeff);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=temp.length-1;
        for(int i=0; i<3; i++)
        {
            temp = ByteCodec.floatToBytes(downforce[i]);
            System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
            pos+=temp.length-1;
        }
        temp = ByteCodec.floatToBytes(aeroBalance);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=temp.length-1;
        temp = ByteCodec.floatToBytes(aeroBalanceRear);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=temp.length-1;
        temp = ByteCodec.intToBytes(engineType);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=3;
        temp = ByteCodec.intToBytes(turboCount);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=3;
        temp = ByteCodec.intToBytes(ecuMap);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=3;
        temp = ByteCodec.intToBytes(lapsBase);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=3;
        temp = ByteCodec.intToBytes(fuelType);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=3;
        temp = ByteCodec.floatToBytes(torqueScale);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=temp.length-1;
        temp = ByteCodec.intToBytes(rearAxleType);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=3;
        temp = ByteCodec.intToBytes(cornerCount);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=3;
        for(int i=0; i<4; i++) {
            temp = ByteCodec.floatToBytes(brakeTemps[i]);
            System.arraycopy(temp, 0, bytes, pos += 1, temp.length);
            pos += temp.length - 1;
        }
        temp = ByteCodec.floatToBytes(steerLock);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=temp.length-1;
        for(int i=0; i<4; i++) {
            temp = ByteCodec.floatToBytes(wheelTemps[i]);
            System.arraycopy(temp, 0, bytes, pos += 1, temp.length);
            pos += temp.length - 1;
        }
        for(int i=0; i<4; i++) {
            temp = ByteCodec.floatToBytes(wheelWear[i]);
            System.arraycopy(temp, 0, bytes, pos += 1, temp.length);
            pos += temp.length - 1;
        }
        for(int i=0; i<4; i++) {
            temp = ByteCodec.floatToBytes(wheelPressure[i]);
            System.arraycopy(temp, 0, bytes, pos += 1, temp.length);
            pos += temp.length - 1;
        }
        temp = ByteCodec.intToBytes(setupSlot);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=3;
        // Grids are written row by row, 48 bytes each, filling bytes 421..564.
        for(int i=0; i<4; i++) {
            for(int j=0; j<3; j++) {
                temp = ByteCodec.floatToBytes(suspSpringGrid[i][j]);
                System.arraycopy(temp, 0, bytes, pos += 1, temp.length);
                pos += temp.length - 1;
            }
        }
        for(int i=0; i<4; i++) {
            for(int j=0; j<3; j++) {
                temp = ByteCodec.floatToBytes(suspDamperGrid[i][j]);
                System.arraycopy(temp, 0, bytes, pos += 1, temp.length);
                pos += temp.length - 1;
            }
        }
        for(int i=0; i<4; i++) {
            for(int j=0; j<3; j++) {
                temp = ByteCodec.floatToBytes(suspRollGrid[i][j]);
                System.arraycopy(temp, 0, bytes, pos += 1, temp.length);
                pos += temp.length - 1;
            }
        }
        // centreOfGravity fills bytes 565..568.
        temp = ByteCodec.floatToBytes(centreOfGravity);
        System.arraycopy(temp, 0, bytes, pos+=1, temp.length);
        pos+=temp.length-1;
        // The last copy fills bytes 577..580, so every byte of the array is written and pos ends
        // at 580.
        for(int i = 0; i<3; i++) {
            temp = ByteCodec.floatToBytes(axisInertia[i]);
            System.arraycopy(temp, 0, bytes, pos += 1, temp.length);
            pos += temp.length - 1;
        }
        return bytes;
    }

    /**
     * Builds the 146-entry text form, in the same order the String constructor reads.
     * Float.toString produces text that Float.parseFloat turns back into the same float, so float
     * slots survive a round trip unchanged.
     */
    public final String[] toStrings()
    {
        String[] strings = new String[146];
        int pos = 0;
        // Entry 0 is the numeric type id, which the String constructor passes to
        // PacketType2.fromId.
        strings[pos++] = Integer.toString(type.getId());
        strings[pos++] = Integer.toString(version);
        strings[pos++] = Float.toString(weightScale);
        strings[pos++] = Float.toString(lengthScale);
        strings[pos++] = Float.toString(heightScale);
        strings[pos++] = Integer.toString(gearCount);
        strings[pos++] = Integer.toString(driveType);
        strings[pos++] = Float.toString(frictionScale);
        strings[pos++] = Float.toString(ratioScale);
        for(int i=0; i<3; i++) strings[pos++] = Float.toString(stiffness[i]);
        for(int i=0; i<3; i++) strings[pos++] = Float.toString(damping[i]);
        for(int i=0; i<4; i++) strings[pos++] = Float.toString(cornerLoads[i]);
        for(int i=0; i<4; i++) strings[pos++] = Float.toString(cornerOffsets[i]);
        for(int i=0; i<4; i++) strings[pos++] = Float.toString(cornerGrip[i]);
        for(int i=0; i<4; i++) strings[pos++] = Float.toString(cornerFriction[i]);
        for(int i=0; i<4; i++) strings[pos++] = Float.toString(cornerRadii[i]);
        for(int i=0; i<4; i++) strings[pos++] = Float.toString(cornerTemps[i]);
        for(int i=0; i<4; i++) strings[pos++] = Float.toString(cornerDamping[i]);
        for(int i=0; i<4; i++) strings[pos++] = Float.toString(cornerSlip[i]);
        for(int i=0; i<4; i++) strings[pos++] = Float.toString(cornerWear[i]);
        strings[pos++] = Float.toString(rideHeightF);
        strings[pos++] = Float.toString(rideHeightR);
        strings[pos++] = Float.toString(trackWidthF);
        strings[pos++] = Float.toString(trackWidthR);
        strings[pos++] = Float.toString(wheelRadius);
        strings[pos++] = Float.toString(mass);
        for(int i=0; i<5; i++) strings[pos++] = Float.toString(aeroCoeffs[i]);
        strings[pos++] = Integer.toString(gearboxType);
        strings[pos++] = Integer.toString(enabledFlag);
        strings[pos++] = Float.toString(clutchTorque);
        strings[pos++] = Float.toString(engineInertia);
        strings[pos++] = Float.toString(engineFriction);
        strings[pos++] = Integer.toString(diffType);
        for(int i=0; i<2; i++) strings[pos++] = Float.toString(diffRamps[i]);
        strings[pos++] = Float.toString(brakeForce);
        strings[pos++] = Float.toString(tankCapacity);
        strings[pos++] = Float.toString(fuelLoad);
        strings[pos++] = Float.toString(tyrePressure);
        strings[pos++] = Float.toString(dragCoeff);
        for(int i=0; i<3; i++) strings[pos++] = Float.toString(downforce[i]);
        strings[pos++] = Float.toString(aeroBalance);
        strings[pos++] = Float.toString(aeroBalanceRear);
        strings[pos++] = Integer.toString(engineType);
        strings[pos++] = Integer.toString(turboCount);
        strings[pos++] = Integer.toString(ecuMap);
        strings[pos++] = Integer.toString(lapsBase);
        strings[pos++] = Integer.toString(fuelType);
        strings[pos++] = Float.toString(torqueScale);
        strings[pos++] = Integer.toString(rearAxleType);
        strings[pos++] = Integer.toString(cornerCount);
        for(int i=0; i<4; i++) strings[pos++] = Float.toString(brakeTemps[i]);
        strings[pos++] = Float.toString(steerLock);
        for(int i=0; i<4; i++) strings[pos++] = Float.toString(wheelTemps[i]);
        for(int i=0; i<4; i++) strings[pos++] = Float.toString(wheelWear[i]);
        for(int i=0; i<4; i++) strings[pos++] = Float.toString(wheelPressure[i]);
        strings[pos++] = Integer.toString(setupSlot);
        for(int i=0; i<4; i++) for(int j=0; j<3; j++) strings[pos++] = Float.toString(suspSpringGrid[i][j]);
        for(int i=0; i<4; i++) for(int j=0; j<3; j++) strings[pos++] = Float.toString(suspDamperGrid[i][j]);
        for(int i=0; i<4; i++) for(int j=0; j<3; j++) strings[pos++] = Float.toString(suspRollGrid[i][j]);
        strings[pos++] = Float.toString(centreOfGravity);
        for(int i = 0; i<3; i++) strings[pos++] = Float.toString(axisInertia[i]);
        return strings;
    }

    /**
     * 581 = 1 type byte + 145 slots × 4 bytes.
     */
    public static int getByteLength() { return 581; }

    /**
     * Returns ratioScale unchanged; getSpeed and getVelocity read the same slot.
     */
    public final float getRatioK(){ return ratioScale; }
    public final int getDriveType(){ return driveType; }
    /**
     * The stored fraction times 100; for example, 0.35 gives 35.0. getThrottle returns the same
     * product.
     */
    public final float getWeightPercent(){ return weightScale*100; }
    /**
     * Returns the same slot as getWeightPercent, without the ×100 scaling.
     */
    public final float getThrottleFraction(){ return weightScale; }
    public final float getLengthPercent(){ return lengthScale*100; }
    /**
     * Unscaled lengthScale; getBrake and getLengthPercent multiply the same slot by 100.
     */
    public final float getBrakeFraction(){ return lengthScale; }
    public final float getFrictionPercent(){ return frictionScale*100; }
    /**
     * steerLock × 100; getClutch returns this value.
     */
    public final float getSteerLockPercent(){ return steerLock*100; }
    public final float getCentreOfGravity(){ return centreOfGravity; }
    public final float getCentreOfGravityPercent(){ return centreOfGravity*100; }
    /**
     * Indexes stiffness by Axis.getIndex(), so any index past 2 throws.
     */
    public final float getSpringRate(Axis i){ return stiffness[i.getIndex()]; }
    public final float getAxisInertia(Axis i){ return axisInertia[i.getIndex()]; }
    public final float getDownforce(Axis i){ return downforce[i.getIndex()]; }
    /**
     * Subtracts one from the raw slot; getGear performs the same subtraction.
     */
    public final int getTopGearIndex() { return gearCount-1; }
    /**
     * Front, side and rear map to damping elements 0, 1 and 2; getAccelerationG reads the same
     * array by Axis.
     */
    public final float getFrontDamping(){ return damping[0]; }
    public final float getRearDamping(){ return damping[2]; }
    public final float getSideDamping(){ return damping[1]; }

    /**
     * Per-wheel getters index their four-element array with Wheel.getFeedIndex().
     */
    public final float getCornerLoad(Wheel i) { return cornerLoads[i.getFeedIndex()]; }
    public final float getCornerGrip(Wheel i) { return cornerGrip[i.getFeedIndex()]; }
    public final float getCornerFriction(Wheel i) { return cornerFriction[i.getFeedIndex()]; }
    public final float getCornerDamping(Wheel i) { return cornerDamping[i.getFeedIndex()]; }
    /**
     * Reads cornerWear, the same element getWheelSpring returns for that wheel.
     */
    public final float getCornerSlip(Wheel i) { return cornerWear[i.getFeedIndex()]; }

    /**
     * Returns rideHeightR, slot 52.
     */
    public final float getTc(){ return rideHeightR; }
    /**
     * Returns trackWidthF, slot 53.
     */
    public final float getRideHeightR(){ return trackWidthF; }
    public final float getWheelRadius(){ return wheelRadius; }
    /**
     * Returns trackWidthR, slot 54.
     */
    public final float getMass(){ return trackWidthR; }
    /**
     * Any n below 0 or above 4 yields −1 instead of throwing, so a stored coefficient of −1 looks
     * the same as a bad index.
     */
    public final float getAeroCoeff(final int n)
    {
        if(n >= 0 && n < aeroCoeffs.length) return aeroCoeffs[n];
        else return -1;
    }
    /**
     * True only when the slot holds exactly 1; 0, 2 or a wrapped −1 all give false. isPitLimiterOn
     * applies the same test.
     */
    public final boolean isActive(){ return enabledFlag == 1; }
    /**
     * Returns clutchTorque, slot 64.
     */
    public final float getAbs(){ return clutchTorque; }
    /**
     * Returns engineType, slot 80.
     */
    public final int getEngineBrake(){ return engineType; }
    public final int getTurboCount(){ return turboCount; }
    public final int getEcuMap(){ return ecuMap; }
    public final int getLapsBase(){ return lapsBase; }
    public final int getFuelType(){ return fuelType; }
    public final float getBrakeForce(){ return brakeForce; }
    public final float getTyrePressure(){ return tyrePressure; }
    public final float getDragCoeff(){ return dragCoeff; }
    /**
     * Returns aeroBalance, slot 78.
     */
    public final float getFfb(){ return aeroBalance; }
    public final float getCornerRadius(final Wheel wheel) { return cornerRadii[wheel.getFeedIndex()]; }
    /**
     * Averages the three arrays that getTyreTempLeft, getTyreTempCenter and getTyreTempRight read
     * for that wheel; for example, 80, 84 and 88 give 84.0.
     */
    public final float getCornerAverageWear(final Wheel wheel)
    {
        //Average of this wheel's temperature, wear and pressure values
        return (getWheelTemp(wheel)+getWheelWear(wheel)+getWheelPressure(wheel))/3f;
    }

    public final float getBrakeTemp(final Wheel wheel) { return brakeTemps[wheel.getFeedIndex()]; }
    public final float getWheelTemp(final Wheel corner) { return wheelTemps[corner.getFeedIndex()]; }
    public final float getWheelWear(final Wheel wheel){ return wheelWear[wheel.getFeedIndex()]; }
    public final float getWheelPressure(final Wheel wheel){ return wheelPressure[wheel.getFeedIndex()]; }
    public final float getEngineInertia() { return engineInertia; }
    public final float getEngineFriction() { return engineFriction; }
    public final float getHeightScale() { return heightScale; }
    public final int getRearAxleType() { return rearAxleType; }
    public final int getCornerCount() { return cornerCount; }

    /**
     * Returns the value the next accepted or blank instance will get, which is also how many ids
     * have been handed out so far.
     */
    public final static long getNextId() { return nextId; }

    /**
     * Delegates to reset, so test data and the slot-index pattern are the same thing.
     */
    public final void fillTestData() { reset(); }

    // The relay's physics page in AC's own order: gas, brake, fuel, gear, rpm, steer angle, speed,
    // velocity, g, wheel slip, load, pressure, angular speed, tyre wear, dirt, core temp, camber,
    // suspension travel, ... ride height, turbo, ballast, air/road temp, angular velocity, ...
    // performance meter, ... clutch, tyre temps inner/middle/outer, ... brake bias, local velocity.
    // Gas, brake and clutch in percent (the page's 0..1 times 100), the gear as the frames count it:
    // the page's 0 = R, 1 = N, 2 = first become -1, 0, 1.
    public final float getThrottle() { return weightScale * 100.0f; }
    /**
     * Same product as getLengthPercent.
     */
    public final float getBrake() { return lengthScale * 100.0f; }
    public final float getFuelAmount() { return heightScale; }
    /**
     * Same result as getTopGearIndex.
     */
    public final int getGear() { return gearCount - 1; }
    public final int getRpm() { return driveType; }
    public final float getSteerAngle() { return frictionScale; }
    public final float getSpeed() { return ratioScale; }
    /**
     * Reads the damping array by Axis, the same elements getFrontDamping, getSideDamping and
     * getRearDamping return.
     */
    public final float getAccelerationG(final Axis axis) { return damping[axis.getIndex()]; }
    public final float getWheelSlip(final Wheel wheel) { return cornerLoads[wheel.getFeedIndex()]; }
    public final float getWheelLoad(final Wheel wheel) { return cornerOffsets[wheel.getFeedIndex()]; }
    public final float getTyrePressure(final Wheel wheel) { return cornerGrip[wheel.getFeedIndex()]; }
    public final float getWheelSpeed(final Wheel wheel) { return cornerFriction[wheel.getFeedIndex()]; }
    /**
     * getTyreWear and getWearRemaining both return the cornerRadii element for the wheel.
     */
    public final float getTyreWear(final Wheel wheel) { return cornerRadii[wheel.getFeedIndex()]; }
    public final float getWearRemaining(final Wheel wheel) { return cornerRadii[wheel.getFeedIndex()]; }
    public final float getCamber(final Wheel wheel) { return cornerSlip[wheel.getFeedIndex()]; }
    public final float getWheelSpring(final Wheel wheel) { return cornerWear[wheel.getFeedIndex()]; }
    /**
     * Same test as isActive, on the same slot.
     */
    public final boolean isPitLimiterOn() { return enabledFlag == 1; }
    /**
     * The two ride-height getters read diffRamps elements 0 and 1, slots 68 and 69.
     */
    public final float getFrontRideHeight() { return diffRamps[0]; }
    public final float getRearRideHeight() { return diffRamps[1]; }
    public final float getTurboBoost() { return brakeForce; }
    public final float getBallast() { return tankCapacity; }
    public final float getAirTemperature() { return tyrePressure; }
    public final float getRoadTemperature() { return dragCoeff; }
    /**
     * Reads the downforce array by Axis, the same elements getDownforce returns.
     */
    public final float getAngularVelocity(final Axis axis) { return downforce[axis.getIndex()]; }
    public final float getPerformanceMeter() { return aeroBalanceRear; }
    /**
     * Goes through getSteerLockPercent, so the clutch value is steerLock × 100; for example, 0.4
     * gives 40.0.
     */
    public final float getClutch() { return getSteerLockPercent(); }
    /**
     * The three tyre-temperature getters read wheelTemps, wheelWear and wheelPressure, slots 93 to
     * 104.
     */
    public final float getTyreTempLeft(final Wheel wheel) { return wheelTemps[wheel.getFeedIndex()]; }
    public final float getTyreTempCenter(final Wheel wheel) { return wheelWear[wheel.getFeedIndex()]; }
    public final float getTyreTempRight(final Wheel wheel) { return wheelPressure[wheel.getFeedIndex()]; }
    public final float getBrakeBias() { return centreOfGravity; }
    public final float getLocalVelocity(final Axis axis) { return axisInertia[axis.getIndex()]; }
    /**
     * Same slot as getSpeed.
     */
    public final float getVelocity() { return ratioScale; }
    // Not in AC's physics page as the relay sends it, so these keep their defaults.
    private float fuelPercent, wearPercent, waterTemp, oilTemp, oilPressure;
    private int engineMap, tcCutLevel;
    /**
     * Each getter below returns the field's Java default, 0 or 0.0, because nothing in this class
     * assigns these fields.
     */
    public final float getFuelPercent() { return fuelPercent; }
    public final float getWearPercent() { return wearPercent; }
    public final int getEngineMap() { return engineMap; }
    public final float getWaterTemp() { return waterTemp; }
    public final float getOilTemp() { return oilTemp; }
    public final float getOilPressure() { return oilPressure; }
    public final int getTcCutLevel() { return tcCutLevel; }
}
