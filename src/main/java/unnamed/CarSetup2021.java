/*
 * Holds one car setup as plain fields and converts it to and from two flat forms: a 49-byte record
 * and a 22-element string array. Both constructors and both writers walk the fields in the same
 * fixed order: aero, differential, geometry, suspension, brakes, tyre pressures, compound, then
 * fuel. An offset or index changed in one place must therefore change in its counterpart.
 * Whole-number settings travel as one unsigned byte each, and decimal settings travel as four-byte
 * floats through ByteCodec. Each accepted construction takes the next value of a class-wide
 * counter as its id, while a rejected input leaves id -1 with every setting at zero.
 */
package unnamed;

@SuppressWarnings("unused")
public final class CarSetup2021 {
    /**
     * Bumped with a plain post-increment, so ids start at 0 and rise by one per accepted
     * construction; inputs rejected for their length do not advance it.
     */
    private static long instanceCounter = 0; // Static counter used to assign instance ids
    /**
     * Assigned once per constructor; -1 marks an object built from input of the wrong length.
     */
    private final long instanceId;

    // Aerodynamic Settings
    private int frontWingAero;
    private int rearWingAero;
    
    // Differential Settings
    private int differentialOnThrottle;
    private int differentialOffThrottle;
    
    // Suspension Geometry
    private float frontCamber;
    private float rearCamber;
    private float frontToe;
    private float rearToe;
    
    // Suspension Settings
    private int frontSuspension;
    private int rearSuspension;
    private int frontAntiRollBar;
    private int rearAntiRollBar;
    private int frontRideHeight;
    private int rearRideHeight;
    
    // Brake Settings
    private int brakePressure;
    private int brakeBias;
    
    // Tyre pressures as float values, indexed by Wheel feed index
    private final float[] tyrePressures = new float[4];
    
    // Strategy Settings
    private int tyreCompound;
    private float fuelLoad;

    /**
     * Default constructor initializes instance ID
     */
    public CarSetup2021() {
        // Always takes an id and leaves every setting at zero until applyDefaults() is called.
        this.instanceId = instanceCounter++;
    }

    /**
     * Constructs a CarSetup2021 from a byte array containing setup data
     * Expected byte layout:
     * 0-3: 1 byte each for frontWingAero, rearWingAero, differentialOnThrottle, differentialOffThrottle
     * 4-19: 4 bytes each (float) for frontCamber, rearCamber, frontToe, rearToe
     * 20-27: 1 byte each for frontSuspension, rearSuspension, frontAntiRollBar, rearAntiRollBar, frontRideHeight, rearRideHeight, brakePressure, brakeBias
     * 28-43: 4 bytes each (float) for RL, RR, FL, FR tyre pressures
     * 44: 1 byte for tyre compound
     * 45-48: 4 bytes (float) for fuel load
     */
    public CarSetup2021(byte[] bytes) {
        // Length is the only check, and a null array throws NullPointerException here. Outside
        // debug mode a wrong length is not an error: the object is kept with id -1, the counter
        // stays unchanged and all settings stay zero.
        if (bytes.length != 49) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 49 + " long, was " + bytes.length);
            }
            this.instanceId = -1;
            return;
        }

        // The id is taken before decoding, and nothing after this point rejects the input.
        this.instanceId = instanceCounter++;

        // Byte.toUnsignedInt reads each one-byte setting as 0..255, so 0xC8 yields 200 rather than
        // -56.
        frontWingAero = Byte.toUnsignedInt(bytes[0]);
        rearWingAero = Byte.toUnsignedInt(bytes[1]);
        differentialOnThrottle = Byte.toUnsignedInt(bytes[2]);
        differentialOffThrottle = Byte.toUnsignedInt(bytes[3]);
        // Each float spans four consecutive bytes passed to ByteCodec.packFloat in array order;
        // toBytes must lay them out the same way through floatToBytes for a round trip to hold.
        frontCamber = ByteCodec.packFloat(bytes[4], bytes[5], bytes[6], bytes[7]);
        rearCamber = ByteCodec.packFloat(bytes[8], bytes[9], bytes[10], bytes[11]);
        frontToe = ByteCodec.packFloat(bytes[12], bytes[13], bytes[14], bytes[15]);
        rearToe = ByteCodec.packFloat(bytes[16], bytes[17], bytes[18], bytes[19]);
        frontSuspension = Byte.toUnsignedInt(bytes[20]);
        rearSuspension = Byte.toUnsignedInt(bytes[21]);
        frontAntiRollBar = Byte.toUnsignedInt(bytes[22]);
        rearAntiRollBar = Byte.toUnsignedInt(bytes[23]);
        frontRideHeight = Byte.toUnsignedInt(bytes[24]);
        rearRideHeight = Byte.toUnsignedInt(bytes[25]);
        brakePressure = Byte.toUnsignedInt(bytes[26]);
        brakeBias = Byte.toUnsignedInt(bytes[27]);
        // On the wire the order is RL, RR, FL, FR at offsets 28, 32, 36 and 40, but each value
        // lands at its own wheel's feed index.
        tyrePressures[Wheel.REAR_LEFT.getFeedIndex()] = ByteCodec.packFloat(bytes[28], bytes[29], bytes[30], bytes[31]);
        tyrePressures[Wheel.REAR_RIGHT.getFeedIndex()] = ByteCodec.packFloat(bytes[32], bytes[33], bytes[34], bytes[35]);
        tyrePressures[Wheel.FRONT_LEFT.getFeedIndex()] = ByteCodec.packFloat(bytes[36], bytes[37], bytes[38], bytes[39]);
        tyrePressures[Wheel.FRONT_RIGHT.getFeedIndex()] = ByteCodec.packFloat(bytes[40], bytes[41], bytes[42], bytes[43]);
        tyreCompound = Byte.toUnsignedInt(bytes[44]);
        fuelLoad = ByteCodec.packFloat(bytes[45], bytes[46], bytes[47], bytes[48]);
    }

    /**
     * Constructs a CarSetup2021 from a string array of setup values
     */
    public CarSetup2021(String[] strings) {
        // Uses the same length-only rule as the byte form, checked against the 22 entries that
        // toStrings() produces.
        if (strings.length != 22) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("String[] for " + this.getClass() + " should be "
                        + 22 + " long, was " + strings.length);
            }
            this.instanceId = -1;
            return;
        }

        // The id is taken before parsing, so a later NumberFormatException from a malformed entry
        // still uses up one counter value.
        this.instanceId = instanceCounter++;

        // Whole-number settings are parsed as floats and then passed to
        // UnitConversions.roundToInt, so both "3" and the "3.0" form are accepted. A fractional
        // entry such as "2.6" is reduced by that helper rather than rejected.
        this.frontWingAero = UnitConversions.roundToInt(Float.parseFloat(strings[0]));
        this.rearWingAero = UnitConversions.roundToInt(Float.parseFloat(strings[1]));
        this.differentialOnThrottle = UnitConversions.roundToInt(Float.parseFloat(strings[2]));
        this.differentialOffThrottle = UnitConversions.roundToInt(Float.parseFloat(strings[3]));
        // Geometry, tyre pressures and fuel stay as floats. A null entry throws
        // NullPointerException from Float.parseFloat, and non-numeric text throws
        // NumberFormatException.
        this.frontCamber = Float.parseFloat(strings[4]);
        this.rearCamber = Float.parseFloat(strings[5]);
        this.frontToe = Float.parseFloat(strings[6]);
        this.rearToe = Float.parseFloat(strings[7]);
        this.frontSuspension = UnitConversions.roundToInt(Float.parseFloat(strings[8]));
        this.rearSuspension = UnitConversions.roundToInt(Float.parseFloat(strings[9]));
        this.frontAntiRollBar = UnitConversions.roundToInt(Float.parseFloat(strings[10]));
        this.rearAntiRollBar = UnitConversions.roundToInt(Float.parseFloat(strings[11]));
        this.frontRideHeight = UnitConversions.roundToInt(Float.parseFloat(strings[12]));
        this.rearRideHeight = UnitConversions.roundToInt(Float.parseFloat(strings[13]));
        this.brakePressure = UnitConversions.roundToInt(Float.parseFloat(strings[14]));
        this.brakeBias = UnitConversions.roundToInt(Float.parseFloat(strings[15]));
        // String positions 16..19 mirror byte offsets 28..43 in the order RL, RR, FL, FR, and each
        // value is stored at its wheel's feed index.
        this.tyrePressures[Wheel.REAR_LEFT.getFeedIndex()] = Float.parseFloat(strings[16]);
        this.tyrePressures[Wheel.REAR_RIGHT.getFeedIndex()] = Float.parseFloat(strings[17]);
        this.tyrePressures[Wheel.FRONT_LEFT.getFeedIndex()] = Float.parseFloat(strings[18]);
        this.tyrePressures[Wheel.FRONT_RIGHT.getFeedIndex()] = Float.parseFloat(strings[19]);
        this.tyreCompound = UnitConversions.roundToInt(Float.parseFloat(strings[20]));
        this.fuelLoad = Float.parseFloat(strings[21]);
    }

    /**
     * Initializes the setup with default ("generic") values
     */
    public final void applyDefaults() {
        // Aerodynamics
        frontWingAero = 1;
        // The values run from 1 through 22 in field order, so every setting and tyre slot gets a
        // different value, and a misplaced offset in toBytes or toStrings shows up after a round
        // trip.
        rearWingAero = 2;

        // Differential
        differentialOnThrottle = 3;
        differentialOffThrottle = 4;

        // Geometry
        frontCamber = 5.0F;
        rearCamber = 6.0F;
        frontToe = 7.0F;
        rearToe = 8.0F;

        // Suspension
        frontSuspension = 9;
        rearSuspension = 10;
        frontAntiRollBar = 11;
        rearAntiRollBar = 12;
        frontRideHeight = 13;
        rearRideHeight = 14;

        // Brakes
        brakePressure = 15;
        brakeBias = 16;

        // Tyre pressures as raw float values
        tyrePressures[Wheel.REAR_LEFT.getFeedIndex()] = 17;
        // The int literals widen to float, so the slots hold 17.0F to 20.0F, keyed by feed index.
        tyrePressures[Wheel.REAR_RIGHT.getFeedIndex()] = 18;
        tyrePressures[Wheel.FRONT_LEFT.getFeedIndex()] = 19;
        tyrePressures[Wheel.FRONT_RIGHT.getFeedIndex()] = 20;

        // Strategy
        tyreCompound = 21;
        // Calling this after a parsing constructor overwrites every parsed value but not the id.
        fuelLoad = 22.0F;
    }

    /**
     * Converts the car setup to a byte array.
     * Byte layout:
     * 0-3: 1 byte each for frontWingAero, rearWingAero, differentialOnThrottle, differentialOffThrottle
     * 4-19: 4 bytes each (float) for frontCamber, rearCamber, frontToe, rearToe
     * 20-27: 1 byte each for frontSuspension, rearSuspension, frontAntiRollBar, rearAntiRollBar, frontRideHeight, rearRideHeight, brakePressure, brakeBias
     * 28-43: 4 bytes each (float) for RL, RR, FL, FR tyre pressures
     * 44: 1 byte for tyre compound
     * 45-48: 4 bytes (float) for fuel load
     *
     * @return byte array representing car setup data
     */
    public final byte[] toBytes() {
        // The offsets mirror the byte constructor exactly, and a new array is allocated on each
        // call.
        byte[] bytes = new byte[49];

        // Aerodynamics
        bytes[0] = (byte) frontWingAero;
        // The (byte) casts keep only the low eight bits. A value of 300 is written as 44 (300 -
        // 256) and reads back as 44, so whole-number settings survive a round trip only within
        // 0..255, and -1 comes back as 255.
        bytes[1] = (byte) rearWingAero;

        // Differential
        bytes[2] = (byte) differentialOnThrottle;
        bytes[3] = (byte) differentialOffThrottle;

        // Geometry angles
        byte[] frontCamberBytes = ByteCodec.floatToBytes(frontCamber);
        // Each floatToBytes result is copied at its own length into a four-byte slot; a longer
        // result would spill into the next field at offset 8 and beyond.
        System.arraycopy(frontCamberBytes, 0, bytes, 4, frontCamberBytes.length);
        byte[] rearCamberBytes = ByteCodec.floatToBytes(rearCamber);
        System.arraycopy(rearCamberBytes, 0, bytes, 8, rearCamberBytes.length);
        byte[] frontToeBytes = ByteCodec.floatToBytes(frontToe);
        System.arraycopy(frontToeBytes, 0, bytes, 12, frontToeBytes.length);
        byte[] rearToeBytes = ByteCodec.floatToBytes(rearToe);
        System.arraycopy(rearToeBytes, 0, bytes, 16, rearToeBytes.length);

        // Suspension settings
        bytes[20] = (byte) frontSuspension;
        bytes[21] = (byte) rearSuspension;
        bytes[22] = (byte) frontAntiRollBar;
        bytes[23] = (byte) rearAntiRollBar;
        bytes[24] = (byte) frontRideHeight;
        bytes[25] = (byte) rearRideHeight;

        // Brakes
        bytes[26] = (byte) brakePressure;
        bytes[27] = (byte) brakeBias;

        // Tyre pressures as float values
        byte[] rearLeftBytes = ByteCodec.floatToBytes(tyrePressures[Wheel.REAR_LEFT.getFeedIndex()]);
        // Pressures are read by feed index but written in the fixed RL, RR, FL, FR order at
        // offsets 28, 32, 36 and 40, matching the constructor.
        System.arraycopy(rearLeftBytes, 0, bytes, 28, rearLeftBytes.length);

        byte[] rearRightBytes = ByteCodec.floatToBytes(tyrePressures[Wheel.REAR_RIGHT.getFeedIndex()]);
        System.arraycopy(rearRightBytes, 0, bytes, 32, rearRightBytes.length);

        byte[] frontLeftBytes = ByteCodec.floatToBytes(tyrePressures[Wheel.FRONT_LEFT.getFeedIndex()]);
        System.arraycopy(frontLeftBytes, 0, bytes, 36, frontLeftBytes.length);

        byte[] frontRightBytes = ByteCodec.floatToBytes(tyrePressures[Wheel.FRONT_RIGHT.getFeedIndex()]);
        System.arraycopy(frontRightBytes, 0, bytes, 40, frontRightBytes.length);

        // Strategy tyre compound
        bytes[44] = (byte) tyreCompound;

        // Fuel load as float
        byte[] fuelBytes = ByteCodec.floatToBytes(fuelLoad);
        // Fuel fills the final bytes 45..48, so the 49-byte record has no unused positions.
        System.arraycopy(fuelBytes, 0, bytes, 45, fuelBytes.length);

        return bytes;
    }

    /**
     * Converts the car setup to a string array.
     * Current layout expects the following order:
     * 0-15: Aerodynamics, differential, geometry, suspension, and brakes
     * 16-19: Tyre pressures as float values
     * 20-21: Strategy settings
     *
     * @return string array representing car setup data
     */
    public final String[] toStrings() {
        // Entries follow the string constructor's order so it can parse them back. Ints go through
        // Integer.toString and floats through Float.toString, which gives, for example, "5.0" for
        // 5.0F.
        String[] strings = new String[22];

        // If a NullPointerException occurs anywhere in this block, the partly filled array is
        // replaced by 22 "?" entries, which the string constructor rejects with
        // NumberFormatException.
        try {
            // Aerodynamics
            strings[0] = Integer.toString(frontWingAero);
            strings[1] = Integer.toString(rearWingAero);

            // Differential
            strings[2] = Integer.toString(differentialOnThrottle);
            strings[3] = Integer.toString(differentialOffThrottle);

            // Geometry angles
            strings[4] = Float.toString(frontCamber);
            strings[5] = Float.toString(rearCamber);
            strings[6] = Float.toString(frontToe);
            strings[7] = Float.toString(rearToe);

            // Suspension settings
            strings[8] = Integer.toString(frontSuspension);
            strings[9] = Integer.toString(rearSuspension);
            strings[10] = Integer.toString(frontAntiRollBar);
            strings[11] = Integer.toString(rearAntiRollBar);
            strings[12] = Integer.toString(frontRideHeight);
            strings[13] = Integer.toString(rearRideHeight);

            // Brakes
            strings[14] = Integer.toString(brakePressure);
            strings[15] = Integer.toString(brakeBias);

            // Tyre pressures as float values
            strings[16] = Float.toString(tyrePressures[Wheel.REAR_LEFT.getFeedIndex()]);
            strings[17] = Float.toString(tyrePressures[Wheel.REAR_RIGHT.getFeedIndex()]);
            strings[18] = Float.toString(tyrePressures[Wheel.FRONT_LEFT.getFeedIndex()]);
            strings[19] = Float.toString(tyrePressures[Wheel.FRONT_RIGHT.getFeedIndex()]);

            // Strategy settings
            strings[20] = Integer.toString(tyreCompound);
            strings[21] = Float.toString(fuelLoad);
        } catch (NullPointerException e) {
            // Every slot is overwritten, including those filled before the exception.
            for (int i = 0; i < strings.length; i++) {
                strings[i] = "?";
            }
        }

        return strings;
    }

    public final int getFrontWingAero() {
        return frontWingAero;
    }

    public final int getRearWingAero() {
        return rearWingAero;
    }

    public final int getDifferentialOnThrottle() {
        return differentialOnThrottle;
    }

    public final int getDifferentialOffThrottle() {
        return differentialOffThrottle;
    }

    public final float getFrontCamber() {
        return frontCamber;
    }

    public final float getRearCamber() {
        return rearCamber;
    }

    public final float getFrontToe() {
        return frontToe;
    }

    public final float getRearToe() {
        return rearToe;
    }

    public final int getFrontSuspension() {
        return frontSuspension;
    }

    public final int getRearSuspension() {
        return rearSuspension;
    }

    public final int getFrontAntiRollBar() {
        return frontAntiRollBar;
    }

    public final int getRearAntiRollBar() {
        return rearAntiRollBar;
    }

    public final int getFrontRideHeight() {
        return frontRideHeight;
    }

    public final int getRearRideHeight() {
        return rearRideHeight;
    }

    public final int getBrakePressure() {
        return brakePressure;
    }

    public final int getBrakeBias() {
        return brakeBias;
    }

    public final float getTyrePressure(Wheel wheel) {
        // The wheel's feed index selects the slot, and a null wheel throws NullPointerException.
        return tyrePressures[wheel.getFeedIndex()];
    }

    public final int getTyreCompound() {
        return tyreCompound;
    }

    public final float getFuelLoad() {
        return fuelLoad;
    }
}
