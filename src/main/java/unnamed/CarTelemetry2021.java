/*
 * Holds one car's setup and position record and converts it between three forms: a 60-byte binary
 * block laid out as in the table below, a 31-element string array, and typed fields read through
 * getters. The byte constructor and toBytes use the same offsets, and the string constructor and
 * toStrings use the same element order, so each pair mirrors the other. Per-wheel values sit in
 * four-slot arrays indexed by Wheel.getFeedIndex(), while their byte and string positions stay
 * fixed in rear-left, rear-right, front-left, front-right order. A static counter shared by all
 * instances gives each accepted object a sequential id; an input of the wrong length either throws
 * in debug mode or yields an object with id -1 and default fields.
 */
package unnamed;

/**
 * 00-01 (u16): startPosition
 * 02-05 (f32): positionX
 * 06-09 (f32): positionY
 * 10-13 (f32): positionZ
 * 14-14 (u8): drivetrainType
 * 15-15 (s8): gearCount
 * 16-17 (u16): engineRevLimit
 * 18-18 (u8): kersLevel
 * 19-19 (u8): tankCapacity
 * 20-21 (u16): ballastWeight
 * 22-23 (u16): rear left wheel stiffness
 * 24-25 (u16): rear right wheel stiffness
 * 26-27 (u16): front left wheel stiffness
 * 28-29 (u16): front right wheel stiffness
 * 30-30 (u8): rear left wheel damping
 * 31-31 (u8): rear right wheel damping
 * 32-32 (u8): front left wheel damping
 * 33-33 (u8): front right wheel damping
 * 34-34 (u8): rear left wheel brakeBias
 * 35-35 (u8): rear right wheel brakeBias
 * 36-36 (u8): front left wheel brakeBias
 * 37-37 (u8): front right wheel brakeBias
 * 38-39 (u16): fuelLevel
 * 40-43 (f32): rear left wheel pressure
 * 44-47 (f32): rear right wheel pressure
 * 48-51 (f32): front left wheel pressure
 * 52-55 (f32): front right wheel pressure
 * 56-56 (u8): rear left wheel compound. refer to {@link TyreCompound}
 * 57-57 (u8): rear right wheel compound. refer to {@link TyreCompound}
 * 58-58 (u8): front left wheel compound. refer to {@link TyreCompound}
 * 59-59 (u8): front right wheel compound. refer to {@link TyreCompound}
 */
public final class CarTelemetry2021 {
    /**
     * Shared by every constructor. Post-increment means the first accepted object gets id 0, the
     * next 1, and so on. A rejected input on the non-debug path does not advance it.
     */
    private static long nextInstanceId = 0;

    /**
     * Sequential id from nextInstanceId, or -1 when a constructor rejected its input outside debug
     * mode. Being final, it is the one field reset leaves untouched.
     */
    private final long   instanceId;
    /**
     * Decoded from bytes as an unsigned 16-bit value, so 0 to 65535. The string constructor stores
     * whatever roundToInt returns, with no range check.
     */
    private       int    startPosition;
    private       float  positionX;
    private       float  positionY;
    private       float  positionZ;
    private       int    drivetrainType;
    /**
     * Unlike the other one-byte fields this one is signed, matching the s8 entry in the table.
     */
    private       int    gearCount;
    private       int    engineRevLimit;
    private       int    kersLevel;
    private       int    tankCapacity;
    private       int    ballastWeight;
    /**
     * Per-wheel arrays are allocated by these initializers before any constructor body runs. They
     * therefore exist, holding zeros, even when a constructor returns early. Slot positions come
     * from Wheel.getFeedIndex(), not from byte order.
     */
    private       int[]  wheelStiffness   = new int[4];
    private       int[]  wheelDamping     = new int[4];
    private       int[]  wheelBrakeBias   = new int[4];
    private       int    fuelLevel;
    /**
     * Float rather than int because each pressure occupies a 32-bit float in bytes 40 to 55.
     */
    private       float[]  wheelPressure    = new float[4];
    private       int[]  tyreCompound     = new int[4];

    /**
     * Leaves every data field at the Java default of zero rather than calling reset. Call reset
     * afterward to load the fixed sample values.
     */
    public CarTelemetry2021() {
        this.instanceId = nextInstanceId++;
    }

    public        CarTelemetry2021(byte[] bytes) {
        // Exactly 60 bytes are needed, one for each offset in the table. A null array fails here
        // with NullPointerException.
        if (bytes.length != 60) {
            if (RaceTelemetryHub.isDebugMode()) {
                // In debug mode the mismatch throws before the counter or any field changes.
                throw new IllegalArgumentException("bytes[] for " + getClass() + " should be " + 60 + " long, was " + bytes.length);
            } else {
                // Outside debug mode the object is still created, marked with id -1, and keeps
                // zeroed fields. The counter does not advance, and no exception reports the bad
                // input.
                this.instanceId = -1;
                return;
            }
        }
        // The id is drawn only after the length check has passed.
        this.instanceId            = nextInstanceId++;

        // Multi-byte fields are built by ByteCodec from the bytes in feed order. Single bytes go
        // through Byte.toUnsignedInt, so 0x80 to 0xFF become 128 to 255 instead of negative
        // values.
        this.startPosition         = ByteCodec.packUnsignedShort         (bytes[0],  bytes[1]  );
        this.positionX             = ByteCodec.packFloat (bytes[2],  bytes[3],  bytes[4],  bytes[5] );
        this.positionY             = ByteCodec.packFloat (bytes[6],  bytes[7],  bytes[8],  bytes[9] );
        this.positionZ             = ByteCodec.packFloat (bytes[10], bytes[11], bytes[12], bytes[13]);
        this.drivetrainType        = Byte.toUnsignedInt(bytes[14]);
        // Plain widening keeps the sign, so byte 0xFA becomes -6 here, whereas Byte.toUnsignedInt
        // would give 250.
        this.gearCount             = bytes[15];
        this.engineRevLimit        = ByteCodec.packUnsignedShort         (bytes[16], bytes[17] );
        this.kersLevel             = Byte.toUnsignedInt( bytes[18]     );
        this.tankCapacity          = Byte.toUnsignedInt( bytes[19]     );
        this.ballastWeight         = ByteCodec.packUnsignedShort         (bytes[20], bytes[21] );
        // Each wheel's source offset is fixed, but its destination slot comes from getFeedIndex. A
        // getter called with the same Wheel therefore finds this value whatever index that wheel
        // maps to.
        this.wheelStiffness[Wheel.REAR_LEFT   .getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[22], bytes[23] );
        this.wheelStiffness[Wheel.REAR_RIGHT  .getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[24], bytes[25] );
        this.wheelStiffness[Wheel.FRONT_LEFT  .getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[26], bytes[27] );
        this.wheelStiffness[Wheel.FRONT_RIGHT .getFeedIndex()] = ByteCodec.packUnsignedShort(bytes[28], bytes[29] );
        this.wheelDamping  [Wheel.REAR_LEFT   .getFeedIndex()] = Byte.toUnsignedInt(bytes[30]     );
        this.wheelDamping  [Wheel.REAR_RIGHT  .getFeedIndex()] = Byte.toUnsignedInt(bytes[31]     );
        this.wheelDamping  [Wheel.FRONT_LEFT  .getFeedIndex()] = Byte.toUnsignedInt(bytes[32]     );
        this.wheelDamping  [Wheel.FRONT_RIGHT .getFeedIndex()] = Byte.toUnsignedInt(bytes[33]     );
        this.wheelBrakeBias[Wheel.REAR_LEFT   .getFeedIndex()] = Byte.toUnsignedInt(bytes[34]     );
        this.wheelBrakeBias[Wheel.REAR_RIGHT  .getFeedIndex()] = Byte.toUnsignedInt(bytes[35]     );
        this.wheelBrakeBias[Wheel.FRONT_LEFT  .getFeedIndex()] = Byte.toUnsignedInt(bytes[36]     );
        this.wheelBrakeBias[Wheel.FRONT_RIGHT .getFeedIndex()] = Byte.toUnsignedInt(bytes[37]     );
        this.fuelLevel             = ByteCodec.packUnsignedShort         (bytes[38], bytes[39] );
        this.wheelPressure [Wheel.REAR_LEFT   .getFeedIndex()] = ByteCodec.packFloat          (bytes[40], bytes[41], bytes[42], bytes[43]);
        this.wheelPressure [Wheel.REAR_RIGHT  .getFeedIndex()] = ByteCodec.packFloat          (bytes[44], bytes[45], bytes[46], bytes[47]);
        this.wheelPressure [Wheel.FRONT_LEFT  .getFeedIndex()] = ByteCodec.packFloat          (bytes[48], bytes[49], bytes[50], bytes[51]);
        this.wheelPressure [Wheel.FRONT_RIGHT .getFeedIndex()] = ByteCodec.packFloat          (bytes[52], bytes[53], bytes[54], bytes[55]);
        // Compound bytes are stored as plain 0 to 255 integers, with no check against any enum.
        this.tyreCompound  [Wheel.REAR_LEFT   .getFeedIndex()] = Byte.toUnsignedInt(bytes[56]     );
        this.tyreCompound  [Wheel.REAR_RIGHT  .getFeedIndex()] = Byte.toUnsignedInt(bytes[57]     );
        this.tyreCompound  [Wheel.FRONT_LEFT  .getFeedIndex()] = Byte.toUnsignedInt(bytes[58]     );
        this.tyreCompound  [Wheel.FRONT_RIGHT .getFeedIndex()] = Byte.toUnsignedInt(bytes[59]     );
    }

    public        CarTelemetry2021(String str[]) {
        // Needs one entry per value in the byte table, 31 in all: the start position, three
        // position floats, six scalar setup values, sixteen per-wheel integer and pressure
        // entries, fuel, and four compounds. A null array throws NullPointerException here.
        if (str.length != 31) {
            if (RaceTelemetryHub.isDebugMode()) {
                // In debug mode the mismatch throws before the counter or any field changes.
                throw new IllegalArgumentException("String[] for " + getClass() + " should be " + 31 + " long, was " + str.length);
            } else {
                // As in the byte constructor, the object survives with id -1 and zeroed fields,
                // and the counter is not advanced.
                this.instanceId = -1;
                return;
            }
        }
        // The id is taken before any parsing. If a later entry fails to parse, that id is used up
        // even though construction aborts.
        this.instanceId            = nextInstanceId++;

        // Integer fields are parsed as float first and then passed to UnitConversions.roundToInt,
        // so text like "6.0" is accepted as well as "6". Null or unparseable text throws from
        // Float.parseFloat. Every u16 value fits exactly in a float, because floats hold integers
        // exactly up to 2^24.
        this.startPosition         = UnitConversions.roundToInt( Float.parseFloat(str[0 ]) );
        // Position values keep the parsed float unchanged, with no rounding.
        this.positionX             = Float.parseFloat(str[1 ]);
        this.positionY             = Float.parseFloat(str[2 ]);
        this.positionZ             = Float.parseFloat(str[3 ]);
        this.drivetrainType        = UnitConversions.roundToInt( Float.parseFloat(str[4 ]) );
        this.gearCount             = UnitConversions.roundToInt( Float.parseFloat(str[5 ]) );
        this.engineRevLimit        = UnitConversions.roundToInt( Float.parseFloat(str[6 ]) );
        this.kersLevel             = UnitConversions.roundToInt( Float.parseFloat(str[7 ]) );
        this.tankCapacity          = UnitConversions.roundToInt( Float.parseFloat(str[8 ]) );
        this.ballastWeight         = UnitConversions.roundToInt( Float.parseFloat(str[9 ]) );
        this.wheelStiffness[Wheel.REAR_LEFT   .getFeedIndex()] = UnitConversions.roundToInt( Float.parseFloat(str[10]) );
        this.wheelStiffness[Wheel.REAR_RIGHT  .getFeedIndex()] = UnitConversions.roundToInt( Float.parseFloat(str[11]) );
        this.wheelStiffness[Wheel.FRONT_LEFT  .getFeedIndex()] = UnitConversions.roundToInt( Float.parseFloat(str[12]) );
        this.wheelStiffness[Wheel.FRONT_RIGHT .getFeedIndex()] = UnitConversions.roundToInt( Float.parseFloat(str[13]) );
        this.wheelDamping  [Wheel.REAR_LEFT   .getFeedIndex()] = UnitConversions.roundToInt( Float.parseFloat(str[14]) );
        this.wheelDamping  [Wheel.REAR_RIGHT  .getFeedIndex()] = UnitConversions.roundToInt( Float.parseFloat(str[15]) );
        this.wheelDamping  [Wheel.FRONT_LEFT  .getFeedIndex()] = UnitConversions.roundToInt( Float.parseFloat(str[16]) );
        this.wheelDamping  [Wheel.FRONT_RIGHT .getFeedIndex()] = UnitConversions.roundToInt( Float.parseFloat(str[17]) );
        this.wheelBrakeBias[Wheel.REAR_LEFT   .getFeedIndex()] = UnitConversions.roundToInt( Float.parseFloat(str[18]) );
        this.wheelBrakeBias[Wheel.REAR_RIGHT  .getFeedIndex()] = UnitConversions.roundToInt( Float.parseFloat(str[19]) );
        this.wheelBrakeBias[Wheel.FRONT_LEFT  .getFeedIndex()] = UnitConversions.roundToInt( Float.parseFloat(str[20]) );
        this.wheelBrakeBias[Wheel.FRONT_RIGHT .getFeedIndex()] = UnitConversions.roundToInt( Float.parseFloat(str[21]) );
        this.fuelLevel             = UnitConversions.roundToInt( Float.parseFloat(str[22]) );
        // Pressures, like positions, are stored straight from Float.parseFloat.
        this.wheelPressure [Wheel.REAR_LEFT   .getFeedIndex()] = Float.parseFloat(str[23]);
        this.wheelPressure [Wheel.REAR_RIGHT  .getFeedIndex()] = Float.parseFloat(str[24]);
        this.wheelPressure [Wheel.FRONT_LEFT  .getFeedIndex()] = Float.parseFloat(str[25]);
        this.wheelPressure [Wheel.FRONT_RIGHT .getFeedIndex()] = Float.parseFloat(str[26]);
        this.tyreCompound  [Wheel.REAR_LEFT   .getFeedIndex()] = UnitConversions.roundToInt( Float.parseFloat(str[27]) );
        this.tyreCompound  [Wheel.REAR_RIGHT  .getFeedIndex()] = UnitConversions.roundToInt( Float.parseFloat(str[28]) );
        this.tyreCompound  [Wheel.FRONT_LEFT  .getFeedIndex()] = UnitConversions.roundToInt( Float.parseFloat(str[29]) );
        this.tyreCompound  [Wheel.FRONT_RIGHT .getFeedIndex()] = UnitConversions.roundToInt( Float.parseFloat(str[30]) );
    }

    /**
     * This will overwrite any values in the instance of this class that this method is called on.
     */
    public final void reset() {
        // Loads fixed sample values into every data field, overwriting whatever a constructor
        // decoded. It also works on an object rejected with id -1, because the arrays already
        // exist.
        this.startPosition = 0x01;

        // Literal float samples, stored exactly as written up to float precision.
        this.positionX     =  75.5f;
        this.positionY     = -46.2f;
        this.positionZ     =  25.5f;

        this.drivetrainType        =         0;
        this.gearCount             =         6;
        this.engineRevLimit        =      9700;
        this.kersLevel             =         0;
        this.tankCapacity          =        70;
        this.ballastWeight         =        10;
        // The values differ per wheel: stiffness 10 to 13, damping 14 to 17 and brake bias 18 to
        // 21. Output from toBytes or toStrings therefore shows which slot each wheel landed in.
        this.wheelStiffness[Wheel.REAR_LEFT    .getFeedIndex()] = 10;
        this.wheelStiffness[Wheel.REAR_RIGHT   .getFeedIndex()] = 11;
        this.wheelStiffness[Wheel.FRONT_LEFT   .getFeedIndex()] = 12;
        this.wheelStiffness[Wheel.FRONT_RIGHT  .getFeedIndex()] = 13;
        this.wheelDamping  [Wheel.REAR_LEFT    .getFeedIndex()] = 14;
        this.wheelDamping  [Wheel.REAR_RIGHT   .getFeedIndex()] = 15;
        this.wheelDamping  [Wheel.FRONT_LEFT   .getFeedIndex()] = 16;
        this.wheelDamping  [Wheel.FRONT_RIGHT  .getFeedIndex()] = 17;
        this.wheelBrakeBias[Wheel.REAR_LEFT    .getFeedIndex()] = 18;
        this.wheelBrakeBias[Wheel.REAR_RIGHT   .getFeedIndex()] = 19;
        this.wheelBrakeBias[Wheel.FRONT_LEFT   .getFeedIndex()] = 20;
        this.wheelBrakeBias[Wheel.FRONT_RIGHT  .getFeedIndex()] = 21;
        // Fuel and the scalars above are plain sample integers, all within their byte or short
        // ranges in the table.
        this.fuelLevel             =        85;
        // These integer literals widen to float, so 23 is stored as 23.0f and toStrings prints it
        // as "23.0".
        this.wheelPressure[Wheel.REAR_LEFT    .getFeedIndex()] = 23;
        this.wheelPressure[Wheel.REAR_RIGHT   .getFeedIndex()] = 24;
        this.wheelPressure[Wheel.FRONT_LEFT   .getFeedIndex()] = 25;
        this.wheelPressure[Wheel.FRONT_RIGHT  .getFeedIndex()] = 26;

        // Compound slots take the getId() values of SurfaceType2 constants. toBytes keeps only the
        // low 8 bits of each.
        this.tyreCompound[Wheel.REAR_LEFT    .getFeedIndex()] = SurfaceType2.COBBLE_STONE.getId();
        this.tyreCompound[Wheel.REAR_RIGHT   .getFeedIndex()] = SurfaceType2.CRASS       .getId();
        this.tyreCompound[Wheel.FRONT_LEFT   .getFeedIndex()] = SurfaceType2.CONCRETE    .getId();
        this.tyreCompound[Wheel.FRONT_RIGHT  .getFeedIndex()] = SurfaceType2.TARMAC      .getId();
        return;
    }

    public final byte[] toBytes() {
        // New Java byte arrays start zero-filled. Each value below is written at the start offset
        // of its table entry.
        final byte[] bytes = new byte[60];

        // Each converter is called twice, once for the data and once for the copy length, so the
        // length copied is whatever ByteCodec returns. The destination offsets follow the table,
        // which gives shorts two bytes and floats four.
        System.arraycopy( ByteCodec.shortToBytes(               startPosition                       ) , 0, bytes,  0, ByteCodec.shortToBytes(              startPosition                      ) .length );
        System.arraycopy( ByteCodec.floatToBytes( positionX                                    ) , 0, bytes,  2, ByteCodec.floatToBytes(  positionX                                   ) .length );
        System.arraycopy( ByteCodec.floatToBytes( positionY                                    ) , 0, bytes,  6, ByteCodec.floatToBytes(  positionY                                   ) .length );
        System.arraycopy( ByteCodec.floatToBytes( positionZ                                    ) , 0, bytes, 10, ByteCodec.floatToBytes(  positionZ                                   ) .length );
        // A byte cast keeps only the low 8 bits. For example, 255 becomes 0xFF, which decodes back
        // to 255 for unsigned fields or -1 for gearCount, while 300 would become 44.
        bytes[14] = (byte) drivetrainType;
        bytes[15] = (byte) gearCount;
        System.arraycopy( ByteCodec.shortToBytes(               engineRevLimit                      ) , 0, bytes, 16, ByteCodec.shortToBytes(              engineRevLimit                     ) .length );
        bytes[18] = (byte) kersLevel;
        bytes[19] = (byte) tankCapacity;
        System.arraycopy( ByteCodec.shortToBytes(               ballastWeight                       ) , 0, bytes, 20, ByteCodec.shortToBytes(              ballastWeight                      ) .length );
        // Source slots are looked up by getFeedIndex, and destination offsets are fixed per wheel,
        // mirroring the byte constructor.
        System.arraycopy( ByteCodec.shortToBytes(               wheelStiffness[Wheel.REAR_LEFT   .getFeedIndex()] ), 0, bytes, 22, ByteCodec.shortToBytes(              wheelStiffness[Wheel.REAR_LEFT   .getFeedIndex()]) .length );
        System.arraycopy( ByteCodec.shortToBytes(               wheelStiffness[Wheel.REAR_RIGHT  .getFeedIndex()] ), 0, bytes, 24, ByteCodec.shortToBytes(              wheelStiffness[Wheel.REAR_RIGHT  .getFeedIndex()]) .length );
        System.arraycopy( ByteCodec.shortToBytes(               wheelStiffness[Wheel.FRONT_LEFT  .getFeedIndex()] ), 0, bytes, 26, ByteCodec.shortToBytes(              wheelStiffness[Wheel.FRONT_LEFT  .getFeedIndex()]) .length );
        System.arraycopy( ByteCodec.shortToBytes(               wheelStiffness[Wheel.FRONT_RIGHT .getFeedIndex()] ), 0, bytes, 28, ByteCodec.shortToBytes(              wheelStiffness[Wheel.FRONT_RIGHT .getFeedIndex()]) .length );
        bytes[30] = (byte) wheelDamping[Wheel.REAR_LEFT   .getFeedIndex()];
        bytes[31] = (byte) wheelDamping[Wheel.REAR_RIGHT  .getFeedIndex()];
        bytes[32] = (byte) wheelDamping[Wheel.FRONT_LEFT  .getFeedIndex()];
        bytes[33] = (byte) wheelDamping[Wheel.FRONT_RIGHT .getFeedIndex()];
        bytes[34] = (byte) wheelBrakeBias[Wheel.REAR_LEFT   .getFeedIndex()];
        bytes[35] = (byte) wheelBrakeBias[Wheel.REAR_RIGHT  .getFeedIndex()];
        bytes[36] = (byte) wheelBrakeBias[Wheel.FRONT_LEFT  .getFeedIndex()];
        bytes[37] = (byte) wheelBrakeBias[Wheel.FRONT_RIGHT .getFeedIndex()];
        System.arraycopy( ByteCodec.shortToBytes(               fuelLevel                           ) , 0, bytes, 38, ByteCodec.shortToBytes(              fuelLevel                          ) .length );
        // Pressures are written as four-byte floats at 40, 44, 48 and 52, the same offsets the
        // byte constructor reads.
        System.arraycopy( ByteCodec.floatToBytes( wheelPressure[Wheel.REAR_LEFT  .getFeedIndex()] ) , 0, bytes, 40, ByteCodec.floatToBytes(  wheelPressure[Wheel.REAR_LEFT  .getFeedIndex()]) .length );
        System.arraycopy( ByteCodec.floatToBytes( wheelPressure[Wheel.REAR_RIGHT .getFeedIndex()] ) , 0, bytes, 44, ByteCodec.floatToBytes(  wheelPressure[Wheel.REAR_RIGHT .getFeedIndex()]) .length );
        System.arraycopy( ByteCodec.floatToBytes( wheelPressure[Wheel.FRONT_LEFT .getFeedIndex()] ) , 0, bytes, 48, ByteCodec.floatToBytes(  wheelPressure[Wheel.FRONT_LEFT .getFeedIndex()]) .length );
        System.arraycopy( ByteCodec.floatToBytes( wheelPressure[Wheel.FRONT_RIGHT.getFeedIndex()] ) , 0, bytes, 52, ByteCodec.floatToBytes(  wheelPressure[Wheel.FRONT_RIGHT.getFeedIndex()]) .length );
        // Compounds take the last four bytes, 56 to 59, with the same low-8-bit truncation as the
        // other single-byte fields.
        bytes[56] = (byte) tyreCompound[Wheel.REAR_LEFT   .getFeedIndex()];
        bytes[57] = (byte) tyreCompound[Wheel.REAR_RIGHT  .getFeedIndex()];
        bytes[58] = (byte) tyreCompound[Wheel.FRONT_LEFT  .getFeedIndex()];
        bytes[59] = (byte) tyreCompound[Wheel.FRONT_RIGHT .getFeedIndex()];

        return bytes;
    }

    public final String[] toStrings() {
        // Uses the same 31-entry order that the string constructor reads, so this output can be
        // fed back to it.
        final String strings[] = new String[31];

        // Integer fields print without a decimal point, for example "9700". The string constructor
        // still parses them as floats before rounding.
        strings[0 ] =               Integer.toString(startPosition);
        // Float.toString produces text that Float.parseFloat turns back into the same float, so
        // positions and pressures keep their exact values across the string form.
        strings[1 ] =                 Float.toString(positionX);
        strings[2 ] =                 Float.toString(positionY);
        strings[3 ] =                 Float.toString(positionZ);
        strings[4 ] =               Integer.toString(drivetrainType);
        strings[5 ] =               Integer.toString(gearCount);
        strings[6 ] =               Integer.toString(engineRevLimit);
        strings[7 ] =               Integer.toString(kersLevel);
        strings[8 ] =               Integer.toString(tankCapacity);
        strings[9 ] =               Integer.toString(ballastWeight);
        strings[10] =               Integer.toString(wheelStiffness[Wheel.REAR_LEFT   .getFeedIndex()] );
        strings[11] =               Integer.toString(wheelStiffness[Wheel.REAR_RIGHT  .getFeedIndex()] );
        strings[12] =               Integer.toString(wheelStiffness[Wheel.FRONT_LEFT  .getFeedIndex()] );
        strings[13] =               Integer.toString(wheelStiffness[Wheel.FRONT_RIGHT .getFeedIndex()] );
        strings[14] =               Integer.toString(wheelDamping[Wheel.REAR_LEFT   .getFeedIndex()] );
        strings[15] =               Integer.toString(wheelDamping[Wheel.REAR_RIGHT  .getFeedIndex()] );
        strings[16] =               Integer.toString(wheelDamping[Wheel.FRONT_LEFT  .getFeedIndex()] );
        strings[17] =               Integer.toString(wheelDamping[Wheel.FRONT_RIGHT .getFeedIndex()] );
        strings[18] =               Integer.toString(wheelBrakeBias[Wheel.REAR_LEFT   .getFeedIndex()] );
        strings[19] =               Integer.toString(wheelBrakeBias[Wheel.REAR_RIGHT  .getFeedIndex()] );
        strings[20] =               Integer.toString(wheelBrakeBias[Wheel.FRONT_LEFT  .getFeedIndex()] );
        strings[21] =               Integer.toString(wheelBrakeBias[Wheel.FRONT_RIGHT .getFeedIndex()] );
        strings[22] =               Integer.toString(fuelLevel);
        // Pressures print with a decimal point even when whole, for example "23.0" after reset.
        strings[23] =               Float.toString(wheelPressure[Wheel.REAR_LEFT  .getFeedIndex()] );
        strings[24] =               Float.toString(wheelPressure[Wheel.REAR_RIGHT .getFeedIndex()] );
        strings[25] =               Float.toString(wheelPressure[Wheel.FRONT_LEFT .getFeedIndex()] );
        strings[26] =               Float.toString(wheelPressure[Wheel.FRONT_RIGHT.getFeedIndex()] );
        strings[27] =               Integer.toString(tyreCompound[Wheel.REAR_LEFT   .getFeedIndex()] );
        strings[28] =               Integer.toString(tyreCompound[Wheel.REAR_RIGHT  .getFeedIndex()] );
        strings[29] =               Integer.toString(tyreCompound[Wheel.FRONT_LEFT  .getFeedIndex()] );
        strings[30] =               Integer.toString(tyreCompound[Wheel.FRONT_RIGHT .getFeedIndex()] );

        return strings;
    }

    /**
     * Getters return the stored values as decoded. For an object rejected with id -1 they return
     * zeros until reset is called.
     */
    public final int getStartPosition() {
        return this.startPosition;
    }

    public final float getPositionX() {
        return this.positionX;
    }

    public final float getPositionY() {
        return this.positionY;
    }

    public final float getPositionZ() {
        return this.positionZ;
    }

    public final int getDrivetrainType() {
        return this.drivetrainType;
    }

    /**
     * May be negative, because the byte form is decoded as signed.
     */
    public final int getGearCount() {
        return this.gearCount;
    }

    public final int getEngineRevLimit() {
        return this.engineRevLimit;
    }

    public final int getKersLevel() {
        return this.kersLevel;
    }

    public final int getTankCapacity() {
        return this.tankCapacity;
    }

    /**
     * Per-wheel getters look up the slot with wheel.getFeedIndex(). A null wheel throws
     * NullPointerException.
     */
    public final int getWheelStiffness(final Wheel wheel) {
        return this.wheelStiffness[wheel.getFeedIndex()];
    }

    public final int getWheelDamping(final Wheel wheel) {
        return this.wheelDamping[wheel.getFeedIndex()];
    }

    public final int getWheelBrakeBias(final Wheel wheel) {
        return this.wheelBrakeBias[wheel.getFeedIndex()];
    }

    /**
     * Returns the stored float unchanged. A value set by reset, such as 23.0f, comes back as
     * written.
     */
    public final float getWheelPressure(final Wheel wheel) {
        return this.wheelPressure[wheel.getFeedIndex()];
    }

    /**
     * Returns the raw integer code, which is not mapped to any enum here.
     */
    public final int getTyreCompound(final Wheel wheel) {
        return this.tyreCompound[wheel.getFeedIndex()];
    }

    /**
     * Returns 0 to 65535 when decoded from bytes. From strings it returns whatever roundToInt
     * produced.
     */
    public final int getFuelLevel() {
        return this.fuelLevel;
    }
}
