/*
 * Holds one car's setup and status snapshot: wings, differential, suspension, tyres, ERS, flag and
 * temperatures. It converts that snapshot between a fixed 60-byte record, a 36-entry String array
 * and a 36-entry float array. The byte and String constructors decode in the same field order that
 * toBytes and toStrings encode, so in-range values survive a round trip, and toFloats follows the
 * String order. Objects can also be filled through resetDefaults or setAll. Decoding a record
 * whose pit limiter is 1 can switch the shared TelemetryState data mode to its DRS-enabled state.
 */
package unnamed;

import javafx.scene.paint.Color;

/**
 * Car status
 */
public final class CarStatus2020 {

    /** Counts amount of created instances of this class in application. */
    private static long instanceCounter = 0;

    /** Serial number, unique for each instance. */
    private final     long                 serial;

    /** Front wing aero */
    private           int                  frontWing;
    /** Rear wing aero */
    private           int                  rearWing;
    /** Differential adjustment on throttle percentage */
    private           int                  onThrottle;
    /** Differential adjustment off throttle percentage */
    private           int                  offThrottle;
    /** Front camber angle (suspension geometry) */
    private           int                  frontCamber;
    /** Front anti-roll bar */
    private           float                frontAntiRollBar;
    /** Rear anti-roll bar */
    private           float                rearAntiRollBar;
    /** Front ride height */
    private           float                frontRideHeight;
    /** Front spring rate */
    private           int                  frontSpringRate;
    /** Rear spring rate */
    private           int                  rearSpringRate;
    /** Brake pressure percentage */
    private           int                  brakePressure;
    /** 0 = Off, 1 = On */
    private           int                  pitLimiterStatus;

    /** Fuel load pitstop quantity, -1 when set through {@link #setAll}. */
    /* package */        int fuelLoad;

    /** Bump stiffness indexed by {@link Wheel#getFeedIndex()}. */
    private           int[]                bumpStiffnesses = new int[4];
    /** Front tyre compound typeId, see {@link TyreCompound4}. */
    private           int                  frontTyreCompound;
    /** Rear tyre compound typeId, see {@link TyreCompound4}. */
    private           int                  rearTyreCompound;
    /** Differential adjustment on throttle */
    private           int                  diffOnThrottle;

    /** Rebound stiffness indexed by {@link Wheel#getFeedIndex()}. */
    private           int[]                reboundStiffnesses = new int[4];

    /** Engine braking */
    private int engineBraking;
    /** ERS recovery */
    private int ersRecovery;
    /** ERS deployment */
    private int ersDeployment;
    /** DRS status */
    /* package */      int drsStatus;
    /** Engine differential on corner entry */
    private           int                  differentialEntry;
    /** Engine differential on corner exit */
    private           int                  differentialExit;
    /** Marshal flag status code, see {@link #getFlagStatus()}. */
    private int flagStatus;
    /** ERS capacity */
    private           float                ersCapacity;
    /** ERS mode id, see {@link ErsMode2}. */
    private           int                  ersMode;
    /** Front tyre temperature */
    private           float                frontTyreTemp;
    /** Rear tyre temperature */
    private           float                rearTyreTemp;
    /** Tyre temperature limit */
    private           float                tyreTempLimit;

    /**
     * The serial comes from the static counter, and every setup field keeps Java's zero default.
     * Both stiffness arrays hold four zeros until resetDefaults or setAll fills them.
     */
    public CarStatus2020() {
        this.serial = instanceCounter++;
    }

    /**
     * Construct model from byte[]
     * @param bytes  byte encoded model
     */
    public CarStatus2020(byte[] bytes) {
        // check byte array size
        if (bytes.length != 60) {
            // A wrong length throws only in debug mode. Otherwise the object comes back with
            // serial -1, every field at zero and the static counter untouched, and the -1 serial
            // marks the dropped record.
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bytes[] for " + getClass() + " should" +
                        " be " + 60 + " long, was " + bytes.length);
            } else {
                // something garbage got here... abort quietly
                this.serial = -1;
                return;
            }
        }

        // field initialization
        this.frontWing = Byte.toUnsignedInt(bytes[0]);
        // Single-byte fields are read unsigned, so a stored 0xFF becomes 255 rather than -1. This
        // matches toBytes, which writes only the low eight bits of each int.
        this.rearWing = Byte.toUnsignedInt(bytes[1]);
        this.onThrottle = Byte.toUnsignedInt(bytes[2]);
        this.offThrottle = Byte.toUnsignedInt(bytes[3]);

        this.frontCamber = Byte.toUnsignedInt(bytes[4]);
        // Offsets 5–16 hold three four-byte floats back to back (5–8, 9–12, 13–16).
        // ByteCodec.packFloat builds each one from its bytes in the order passed, and toBytes
        // writes these floats back at the same offsets.
        this.frontAntiRollBar = ByteCodec.packFloat(bytes[5], bytes[6], bytes[7], bytes[8]);
        this.rearAntiRollBar = ByteCodec.packFloat(bytes[9], bytes[10], bytes[11], bytes[12]);
        this.frontRideHeight = ByteCodec.packFloat(bytes[13], bytes[14], bytes[15], bytes[16]);

        // Spring rates take two bytes each, at 17–18 and 19–20, and fuel load uses 23–24. toBytes
        // writes them back at the same offsets through shortToBytes.
        this.frontSpringRate = ByteCodec.packUnsignedShort(bytes[17], bytes[18]);
        this.rearSpringRate = ByteCodec.packUnsignedShort(bytes[19], bytes[20]);
        this.brakePressure = Byte.toUnsignedInt(bytes[21]);

        // The pit limiter byte must be decoded before the DRS check below, because that check
        // reads this field.
        this.pitLimiterStatus = Byte.toUnsignedInt(bytes[22]);
        this.fuelLoad = ByteCodec.packUnsignedShort(bytes[23], bytes[24]);

        // populate drs enabled status (if have pitlimiter on data...)
        if (this.pitLimiterStatus == 1) {
            // Building an instance has a global side effect. When the limiter value is exactly 1
            // and the shared data mode is DRSD or NTST, the mode is switched to DRS-enabled. Any
            // other limiter value, such as 0 or 2, leaves the mode as it was.
            if (TelemetryState.getDataMode() == EventType2020.DRSD
                    || TelemetryState.getDataMode() == EventType2020.NTST) {
                TelemetryState.setDataModeDrsEnabled();
            }
        }

        // The record stores both stiffness blocks in the order rear-left, rear-right, front-left,
        // front-right. The array slot comes from Wheel.getFeedIndex, so the in-memory order
        // follows that index, not the byte order.
        this.bumpStiffnesses[Wheel.REAR_LEFT.getFeedIndex()]  = Byte.toUnsignedInt(bytes[25]);
        this.bumpStiffnesses[Wheel.REAR_RIGHT.getFeedIndex()]  = Byte.toUnsignedInt(bytes[26]);
        this.bumpStiffnesses[Wheel.FRONT_LEFT.getFeedIndex()]  = Byte.toUnsignedInt(bytes[27]);
        this.bumpStiffnesses[Wheel.FRONT_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[28]);

        this.frontTyreCompound = Byte.toUnsignedInt(bytes[29]);
        this.rearTyreCompound = Byte.toUnsignedInt(bytes[30]);
        this.diffOnThrottle = Byte.toUnsignedInt(bytes[31]);

        this.reboundStiffnesses[Wheel.REAR_LEFT.getFeedIndex()]  = Byte.toUnsignedInt(bytes[32]);
        this.reboundStiffnesses[Wheel.REAR_RIGHT.getFeedIndex()]  = Byte.toUnsignedInt(bytes[33]);
        this.reboundStiffnesses[Wheel.FRONT_LEFT.getFeedIndex()]  = Byte.toUnsignedInt(bytes[34]);
        this.reboundStiffnesses[Wheel.FRONT_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[35]);

        this.engineBraking = Byte.toUnsignedInt(bytes[36]);
        this.ersRecovery = Byte.toUnsignedInt(bytes[37]);
        this.ersDeployment = Byte.toUnsignedInt(bytes[38]);
        // drsStatus at offset 39 is stored as decoded and has no link to the data-mode switch
        // above.
        this.drsStatus = Byte.toUnsignedInt(bytes[39]);

        this.differentialEntry = Byte.toUnsignedInt(bytes[40]);
        this.differentialExit = Byte.toUnsignedInt(bytes[41]);
        // This field keeps the raw signed byte, unlike its neighbours, so any byte from 0x80 to
        // 0xFF gives a negative value. For example, 0x80 gives -128, and getFlagStatus reports it
        // as UNKNOWN.
        this.flagStatus = bytes[42]; // signed, -1 means unknown

        // ERS capacity sits at 43–46 and ERS mode at 47. The tyre temperatures follow at 48–55 and
        // the limit at 56–59, which closes the 60-byte record.
        this.ersCapacity = ByteCodec.packFloat(bytes[43], bytes[44], bytes[45], bytes[46]);
        this.ersMode = Byte.toUnsignedInt(bytes[47]);

        this.frontTyreTemp = ByteCodec.packFloat(bytes[48], bytes[49], bytes[50], bytes[51]);
        this.rearTyreTemp = ByteCodec.packFloat(bytes[52], bytes[53], bytes[54], bytes[55]);

        // The serial is taken only after every field is decoded, so the counter advances only for
        // records of the right length.
        this.tyreTempLimit = ByteCodec.packFloat(bytes[56], bytes[57], bytes[58], bytes[59]);

        // increase instance counter
        this.serial = instanceCounter++;
    }

    /**
     * @param strings String encoded model
     */
    public CarStatus2020(String[] strings) {
        // check array size
        if (strings.length != 36) {
            // As with the byte form, a wrong count throws only in debug mode. Otherwise serial -1
            // and zeroed fields mark the dropped entry, and no serial is consumed.
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("String[] for " + getClass() + " should " +
                        "be " + 36 + " long, was " + strings.length);
            } else {
                // something garbage got here... abort quietly
                this.serial = -1;
                return;
            }
        }
        // increase instance counter
        this.serial = instanceCounter++;

        // attempt to traverse and parse
        this.frontWing                   = Integer.parseInt(strings[0]);
        // Each entry goes through Integer.parseInt or Float.parseFloat, so a blank or non-numeric
        // entry throws NumberFormatException out of the constructor after the serial has been
        // taken. An integer entry written as "3.0" also fails, because parseInt accepts no decimal
        // point.
        this.rearWing                    = Integer.parseInt(strings[1]);
        this.onThrottle                  = Integer.parseInt(strings[2]);
        this.offThrottle                 = Integer.parseInt(strings[3]);
        this.frontCamber                 = Integer.parseInt(strings[4]);

        // Entries 5–7 are floats. Float.parseFloat reads the Float.toString text that toStrings
        // writes back to the same float value.
        this.frontAntiRollBar            = Float.parseFloat(strings[5]);
        this.rearAntiRollBar             = Float.parseFloat(strings[6]);
        this.frontRideHeight             = Float.parseFloat(strings[7]);
        this.frontSpringRate             = Integer.parseInt(strings[8]);
        this.rearSpringRate              = Integer.parseInt(strings[9]);
        this.brakePressure               = Integer.parseInt(strings[10]);
        this.pitLimiterStatus            = Integer.parseInt(strings[11]);

        this.fuelLoad                    = Integer.parseInt(strings[12]);
        // populate drs enabled status (if have pitlimiter on data...)
        if (this.pitLimiterStatus == 1) {
            // This is the same DRS side effect as in the byte constructor, reached only after
            // entry 11 has been parsed into the limiter status.
            if (TelemetryState.getDataMode() == EventType2020.DRSD
                    || TelemetryState.getDataMode() == EventType2020.NTST) {
                TelemetryState.setDataModeDrsEnabled();
            }
        }

        // Entries 13–16 and 20–23 follow the rear-left, rear-right, front-left, front-right order
        // that toStrings writes.
        this.bumpStiffnesses[Wheel.REAR_LEFT.getFeedIndex()]  = Integer.parseInt(strings[13]);
        this.bumpStiffnesses[Wheel.REAR_RIGHT.getFeedIndex()]  = Integer.parseInt(strings[14]);
        this.bumpStiffnesses[Wheel.FRONT_LEFT.getFeedIndex()]  = Integer.parseInt(strings[15]);
        this.bumpStiffnesses[Wheel.FRONT_RIGHT.getFeedIndex()] = Integer.parseInt(strings[16]);

        this.frontTyreCompound           = Integer.parseInt(strings[17]);
        this.rearTyreCompound            = Integer.parseInt(strings[18]);
        this.diffOnThrottle              = Integer.parseInt(strings[19]);

        this.reboundStiffnesses[Wheel.REAR_LEFT.getFeedIndex()]  = Integer.parseInt(strings[20]);
        this.reboundStiffnesses[Wheel.REAR_RIGHT.getFeedIndex()]  = Integer.parseInt(strings[21]);
        this.reboundStiffnesses[Wheel.FRONT_LEFT.getFeedIndex()]  = Integer.parseInt(strings[22]);
        this.reboundStiffnesses[Wheel.FRONT_RIGHT.getFeedIndex()] = Integer.parseInt(strings[23]);

        this.engineBraking               = Integer.parseInt(strings[24]);
        this.ersRecovery                 = Integer.parseInt(strings[25]);
        this.ersDeployment               = Integer.parseInt(strings[26]);
        this.drsStatus                   = Integer.parseInt(strings[27]);
        this.differentialEntry           = Integer.parseInt(strings[28]);
        this.differentialExit            = Integer.parseInt(strings[29]);
        this.flagStatus                  = Integer.parseInt(strings[30]);
        this.ersCapacity                 = Float.parseFloat(strings[31]);
        this.ersMode                     = Integer.parseInt(strings[32]);

        this.frontTyreTemp               = Float.parseFloat(strings[33]);
        this.rearTyreTemp                = Float.parseFloat(strings[34]);
        this.tyreTempLimit               = Float.parseFloat(strings[35]);
    }

    /** Initialize fields to predefined values. */
    public final void resetDefaults() {
        // Sets fixed sample values and leaves the serial alone. The stiffness values go into
        // whatever arrays the object holds at that moment, so after setAll they land in the arrays
        // the setAll caller passed in.
        this.frontWing         = 0;
        this.rearWing          = 0;
        this.onThrottle        = 2;
        this.offThrottle       = 65;
        this.frontCamber       = 0;
        this.frontAntiRollBar  = 6.f;
        this.rearAntiRollBar   = 90.f;
        this.frontRideHeight   = 25.5f;
        this.frontSpringRate   = 15_000;
        this.rearSpringRate    = 4500;
        this.brakePressure     = 8;
        this.pitLimiterStatus  = 0; // false

        this.fuelLoad = 50;

        this.bumpStiffnesses[Wheel.REAR_LEFT.getFeedIndex()]  = 10;
        this.bumpStiffnesses[Wheel.REAR_RIGHT.getFeedIndex()] = 30;
        this.bumpStiffnesses[Wheel.FRONT_LEFT.getFeedIndex()] = 50;
        this.bumpStiffnesses[Wheel.FRONT_RIGHT.getFeedIndex()] = 70;

        // Compounds are stored as the numeric type id, not the enum, so the field feeds straight
        // into the byte and String encodings.
        this.frontTyreCompound = TyreCompound4.MODERN_C2.getTypeId();
        this.rearTyreCompound  = TyreCompound4.MODERN_C2.getTypeId();

        this.diffOnThrottle = 5;

        this.reboundStiffnesses[Wheel.REAR_LEFT.getFeedIndex()]  = 11;
        this.reboundStiffnesses[Wheel.REAR_RIGHT.getFeedIndex()] = 33;
        this.reboundStiffnesses[Wheel.FRONT_LEFT.getFeedIndex()] = 55;
        this.reboundStiffnesses[Wheel.FRONT_RIGHT.getFeedIndex()] = 77;

        this.engineBraking      = 21;
        this.ersRecovery        = 22;
        this.ersDeployment      = 23;
        this.drsStatus          = 1;
        this.differentialEntry  = 24;
        this.differentialExit   = 25;
        this.flagStatus         = 1;
        this.ersCapacity          = 40000.0f;
        // ERS mode is likewise kept as the enum's numeric id.
        this.ersMode            = ErsMode2.ERS_HIGH.getId();
        this.frontTyreTemp          = 30.0f;
        this.rearTyreTemp           = 31.0f;
        this.tyreTempLimit          = 32.0f;
    }

    /**
     * @return All model fields byte encoded.
     */
    public final byte[] toBytes() {
        // The layout mirrors the byte constructor offset for offset. A byte cast keeps only the
        // low eight bits, so 300 is written as 44 (300 − 256) and reads back as 44. Values 0–255
        // round-trip unchanged.
        byte[] bytes = new byte[60];
        bytes[0] = (byte) frontWing;
        bytes[1] = (byte) rearWing;
        bytes[2] = (byte) onThrottle;
        bytes[3] = (byte) offThrottle;
        bytes[4] = (byte) frontCamber;

        // ByteCodec encodes each multi-byte value, and the result is copied in at its fixed offset
        // using the helper's array length. The offsets are spaced four apart for floats and two
        // apart for shorts.
        byte[] arrForAntiRollFront = ByteCodec.floatToBytes(frontAntiRollBar);
        System.arraycopy(arrForAntiRollFront, 0, bytes, 5, arrForAntiRollFront.length);

        byte[] arrForAntiRollRear = ByteCodec.floatToBytes(rearAntiRollBar);
        System.arraycopy(arrForAntiRollRear, 0, bytes, 9, arrForAntiRollRear.length);

        byte[] arrForFrontRideHeight = ByteCodec.floatToBytes(frontRideHeight);
        System.arraycopy(arrForFrontRideHeight, 0, bytes, 13, arrForFrontRideHeight.length);

        byte[] arrForFrontSpringRate = ByteCodec.shortToBytes(frontSpringRate);
        System.arraycopy(arrForFrontSpringRate, 0, bytes, 17, arrForFrontSpringRate.length);

        byte[] arrForRearSpringRate = ByteCodec.shortToBytes(rearSpringRate);
        System.arraycopy(arrForRearSpringRate, 0, bytes, 19, arrForRearSpringRate.length);

        bytes[21] = (byte) brakePressure;
        bytes[22] = (byte) pitLimiterStatus;

        byte[] arrForFuelLoad = ByteCodec.shortToBytes(fuelLoad);
        System.arraycopy(arrForFuelLoad, 0, bytes, 23, arrForFuelLoad.length);

        // Stiffness bytes are written in the record's rear-left, rear-right, front-left,
        // front-right order, whatever the feed index of each wheel.
        bytes[25] = (byte) bumpStiffnesses[Wheel.REAR_LEFT.getFeedIndex()];
        bytes[26] = (byte) bumpStiffnesses[Wheel.REAR_RIGHT.getFeedIndex()];
        bytes[27] = (byte) bumpStiffnesses[Wheel.FRONT_LEFT.getFeedIndex()];
        bytes[28] = (byte) bumpStiffnesses[Wheel.FRONT_RIGHT.getFeedIndex()];

        bytes[29] = (byte) frontTyreCompound;
        bytes[30] = (byte) rearTyreCompound;
        bytes[31] = (byte) diffOnThrottle;

        bytes[32] = (byte) reboundStiffnesses[Wheel.REAR_LEFT.getFeedIndex()];
        bytes[33] = (byte) reboundStiffnesses[Wheel.REAR_RIGHT.getFeedIndex()];
        bytes[34] = (byte) reboundStiffnesses[Wheel.FRONT_LEFT.getFeedIndex()];
        bytes[35] = (byte) reboundStiffnesses[Wheel.FRONT_RIGHT.getFeedIndex()];

        bytes[36] = (byte) engineBraking;
        bytes[37] = (byte) ersRecovery;
        bytes[38] = (byte) ersDeployment;
        bytes[39] = (byte) drsStatus;
        bytes[40] = (byte) differentialEntry;
        bytes[41] = (byte) differentialExit;
        // A flag code of -1 is written as 0xFF, which the decoding constructor reads back signed
        // as -1, so UNKNOWN survives the round trip.
        bytes[42] = (byte) flagStatus;

        byte[] arrForErsCapacity = ByteCodec.floatToBytes(ersCapacity);
        System.arraycopy(arrForErsCapacity, 0, bytes, 43, arrForErsCapacity.length);

        bytes[47] = (byte) ersMode;

        byte[] arrForFrontTyreTemp = ByteCodec.floatToBytes(frontTyreTemp);
        System.arraycopy(arrForFrontTyreTemp, 0, bytes, 48, arrForFrontTyreTemp.length);

        byte[] arrForRearTyreTemp = ByteCodec.floatToBytes(rearTyreTemp);
        System.arraycopy(arrForRearTyreTemp, 0, bytes, 52, arrForRearTyreTemp.length);

        byte[] arrForTyreTempLimit = ByteCodec.floatToBytes(tyreTempLimit);
        System.arraycopy(arrForTyreTempLimit, 0, bytes, 56, arrForTyreTempLimit.length);

        return bytes;
    }

    /**
     * @return All model fields encoded to float[]
     */
    public final float[] toFloats() {
        // Uses the same 36-slot order as toStrings. Int fields convert to float exactly while
        // their magnitude is at most 2^24 (16,777,216); for example, a spring rate of 15000
        // becomes 15000.0, while larger ints may be rounded.
        final float[] floats = new float[36];
        floats[0] = frontWing;
        floats[1] = rearWing;
        floats[2] = onThrottle;
        floats[3] = offThrottle;

        floats[4] = frontCamber;
        floats[5] = frontAntiRollBar;
        floats[6] = rearAntiRollBar;
        floats[7] = frontRideHeight;
        floats[8] = frontSpringRate;
        floats[9] = rearSpringRate;
        floats[10] = brakePressure;
        floats[11] = pitLimiterStatus;

        floats[12] = fuelLoad;

        floats[13] = bumpStiffnesses[Wheel.REAR_LEFT.getFeedIndex()];
        floats[14] = bumpStiffnesses[Wheel.REAR_RIGHT.getFeedIndex()];
        floats[15] = bumpStiffnesses[Wheel.FRONT_LEFT.getFeedIndex()];
        floats[16] = bumpStiffnesses[Wheel.FRONT_RIGHT.getFeedIndex()];

        floats[17] = frontTyreCompound;
        floats[18] = rearTyreCompound;
        floats[19] = diffOnThrottle;

        floats[20] = reboundStiffnesses[Wheel.REAR_LEFT.getFeedIndex()];
        floats[21] = reboundStiffnesses[Wheel.REAR_RIGHT.getFeedIndex()];
        floats[22] = reboundStiffnesses[Wheel.FRONT_LEFT.getFeedIndex()];
        floats[23] = reboundStiffnesses[Wheel.FRONT_RIGHT.getFeedIndex()];

        floats[24] = engineBraking;
        floats[25] = ersRecovery;
        floats[26] = ersDeployment;
        floats[27] = drsStatus;
        floats[28] = differentialEntry;
        floats[29] = differentialExit;
        floats[30] = flagStatus;

        floats[31] = ersCapacity;
        floats[32] = ersMode;
        floats[33] = frontTyreTemp;
        floats[34] = rearTyreTemp;
        floats[35] = tyreTempLimit;
        return floats;
    }

    /**
     * @return All model fields as String[]
     */
    public final String[] toStrings() {
        // The 36 entries are in the order the String constructor expects. toStrings followed by
        // new CarStatus2020(String[]) therefore rebuilds the same field values, though the new object
        // gets its own serial.
        String[] strings = new String[36];
        strings[0] = "" + frontWing; // frontWing;
        strings[1] = "" + rearWing; // rearWing;

        strings[2] = "" + onThrottle; // onThrottle;
        strings[3] = "" + offThrottle; // offThrottle;
        strings[4] = "" + frontCamber; // frontCamber;

        // Float fields use Float.toString; for example, 25.5f gives "25.5", which the String
        // constructor parses back to the same float.
        strings[5]  = "" + frontAntiRollBar; // frontAntiRollBar;
        strings[6]  = "" + rearAntiRollBar; // rearAntiRollBar;
        strings[7]  = "" + frontRideHeight; // frontRideHeight;

        strings[8]  = "" + frontSpringRate; // frontSpringRate;
        strings[9]  = "" + rearSpringRate; // rearSpringRate;
        strings[10] = "" + brakePressure; // brakePressure;
        strings[11] = "" + pitLimiterStatus; // pitLimiterStatus;

        strings[12] = "" + fuelLoad; // fuel_load;

        strings[13] = "" + bumpStiffnesses[Wheel.REAR_LEFT.getFeedIndex()]; // bump_stiffness_rear_left;
        strings[14] = "" + bumpStiffnesses[Wheel.REAR_RIGHT.getFeedIndex()]; // bump_stiffness_rear_right;
        strings[15] = "" + bumpStiffnesses[Wheel.FRONT_LEFT.getFeedIndex()]; // bump_stiffness_front_left;
        strings[16] = "" + bumpStiffnesses[Wheel.FRONT_RIGHT.getFeedIndex()]; // bump_stiffness_front_right;

        strings[17] = "" + frontTyreCompound; // frontTyreCompound;
        strings[18] = "" + rearTyreCompound; // rearTyreCompound;
        strings[19] = "" + diffOnThrottle; // diffOnThrottle;

        strings[20] = "" + reboundStiffnesses[Wheel.REAR_LEFT.getFeedIndex()]; // rebound_stiffness_rear_left;
        strings[21] = "" + reboundStiffnesses[Wheel.REAR_RIGHT.getFeedIndex()]; // rebound_stiffness_rear_right;
        strings[22] = "" + reboundStiffnesses[Wheel.FRONT_LEFT.getFeedIndex()]; // rebound_stiffness_front_left;
        strings[23] = "" + reboundStiffnesses[Wheel.FRONT_RIGHT.getFeedIndex()]; // rebound_stiffness_front_right;

        strings[24] = "" + engineBraking; // engineBraking;
        strings[25] = "" + ersRecovery; // ersRecovery;
        strings[26] = "" + ersDeployment; // ersDeployment;
        strings[27] = "" + drsStatus; // drsStatus;
        strings[28] = "" + differentialEntry; // differentialEntry;
        strings[29] = "" + differentialExit; // differentialExit;
        strings[30] = "" + flagStatus; // flagStatus;

        strings[31] = "" + ersCapacity; // ersCapacity;
        strings[32] = "" + ersMode; // ersMode;

        strings[33] = "" + frontTyreTemp;
        strings[34] = "" + rearTyreTemp;
        strings[35] = "" + tyreTempLimit;
        return strings;
    }

    // Getters

    /** Front wing aero */
    public final int getFrontWing() { return frontWing; }
    /** Rear wing aero */
    public final int getRearWing() {
        return rearWing;
    }
    /** Differential adjustment on throttle percentage */
    public final int getOnThrottle() {
        return onThrottle;
    }
    /** Front camber angle (suspension geometry) */
    public final int getFrontCamber() {
        return frontCamber;
    }
    /** Front anti-roll bar */
    public final float getFrontAntiRollBar() {
        return frontAntiRollBar;
    }
    /** Rear anti-roll bar */
    public final float getRearAntiRollBar() {
        return rearAntiRollBar;
    }
    /** Front ride height */
    public final float getFrontRideHeight() {
        return frontRideHeight;
    }
    /** Front spring rate */
    public final int getFrontSpringRate() {
        return frontSpringRate;
    }
    /** Rear spring rate */
    public final int getRearSpringRate() {
        return rearSpringRate;
    }
    /** Brake pressure percentage */
    public final int getBrakePressure() {
        return brakePressure;
    }
    /** 0 = Off, 1 = On */
    public final int getPitLimiterStatus() {
        return pitLimiterStatus;
    }
    /**
     * Looks up the wheel through the same feed index the constructors used when storing, so
     * callers never see the record's wheel order. Returns bump stiffness; getReboundStiffness
     * below works the same way.
     */
    public final int getBumpStiffness(Wheel wheel) { return bumpStiffnesses[wheel.getFeedIndex()]; }

    /** Front tyre compound typeId. */
    public final int getFrontTyreCompound() { return frontTyreCompound; }

    /**
     * Converts the stored id through TyreCompound4.fromId, while getFrontTyreCompound returns the
     * raw id.
     */
    public final TyreCompound4 getFrontTyreCompoundType() { return TyreCompound4.fromId(frontTyreCompound); }

    /** Sets front tyre compound typeId */
    public final void setFrontTyreCompound(int frontTyreCompound) {
        // The id is stored as given, and toBytes, toFloats and toStrings write it out unchanged.
        this.frontTyreCompound = frontTyreCompound;
    }

    /** Rear tyre compound typeId. */
    public final int getRearTyreCompound() { return rearTyreCompound; }
    /** Rear tyre compound color. */
    public final Color getRearTyreColor() {
        // The rear colour and name below are both looked up from the raw rear id on each call, not
        // cached.
        return TyreCompound4.getColorById(rearTyreCompound);
    }
    /** Rear tyre compound name. */
    public final String getRearTyreName() {
        return TyreCompound4.getCodeById(rearTyreCompound);
    }
    /** Differential adjustment on throttle */
    public final int getDiffOnThrottle() {
        return diffOnThrottle;
    }
    /** Rebound stiffness per wheel */
    public final int getReboundStiffness(Wheel wheel) { return reboundStiffnesses[wheel.getFeedIndex()]; }

    /** Engine braking */
    public final int getEngineBraking() {
        return engineBraking;
    }

    /**
     * Returns the raw ERS recovery value as decoded or set.
     */
    public final int getErsRecovery() {
        return ersRecovery;
    }

    public final int getErsDeployment() {
        return ersDeployment;
    }

    /**
     * Returns the corner-entry and, below, the corner-exit differential values as stored.
     */
    public final int getDifferentialEntry() {
        return differentialEntry;
    }

    public final int getDifferentialExit() {
        return differentialExit;
    }

    /**
     * Maps the raw code to a marshal flag: 0 is NO_FLAG and 1–4 are GREEN, BLUE, YELLOW and RED in
     * that order. -1 and any code outside 0–4, such as 7 or -128, give UNKNOWN.
     */
    public final MarshalFlag getFlagStatus() {
        switch(flagStatus) {
            case -1: return MarshalFlag.UNKNOWN;
            case 0:  return MarshalFlag.NO_FLAG;
            case 1:  return MarshalFlag.GREEN;
            case 2:  return MarshalFlag.BLUE;
            case 3:  return MarshalFlag.YELLOW;
            case 4:  return MarshalFlag.RED;
            default: return MarshalFlag.UNKNOWN;
        }
    }

    /** ERS capacity */
    public final float getErsCapacity() { return ersCapacity; }
    /** ERS mode id */
    public final int getErsMode() { return ersMode; }
    /**
     * These temperature getters return the decoded floats; after setAll both tyre temperatures
     * read 0.0 and only the limit comes from its argument.
     */
    public final float getFrontTyreTemp() { return frontTyreTemp; }
    public final float getRearTyreTemp() { return rearTyreTemp; }
    public final float getTyreTempLimit() { return tyreTempLimit; }

    /**
     * Overwrites every setup field in one call. fuelLoad, diffOnThrottle, drsStatus and both tyre
     * temperatures get fixed values instead of arguments. No serial is taken and the DRS data-mode
     * check does not run.
     */
    public final void setAll(int frontWing, int rearWing, int onThrottle, int offThrottle, int frontCamber,
                             float frontAntiRollBar, float rearAntiRollBar, float rideHeight, int springRateFront,
                             int springRateRear, int brakePressure, int engineBraking, int frontTyreCompound,
                             int rearTyreCompound, int brakingDiffPunch, int ersRecovery, int ersDeployment,
                             int differentialEntry, int differentialExit, int flagStatus, float ersCapacity,
                             int ersMode, float tyreLimit, int[] bumpsStiffnesses, int[] reboundsStiffnesses) {
        this.frontWing = frontWing;
        this.rearWing = rearWing;
        this.onThrottle = onThrottle;
        this.offThrottle = offThrottle;
        this.frontCamber = frontCamber;
        this.frontAntiRollBar = frontAntiRollBar;
        this.rearAntiRollBar = rearAntiRollBar;
        this.frontRideHeight = rideHeight;
        this.frontSpringRate = springRateFront;
        this.rearSpringRate = springRateRear;
        this.brakePressure = brakePressure;
        this.pitLimiterStatus = engineBraking;
        this.fuelLoad = -1;
        this.frontTyreCompound = frontTyreCompound;
        this.rearTyreCompound = rearTyreCompound;
        this.diffOnThrottle = 0;
        this.engineBraking = brakingDiffPunch;
        this.ersRecovery = ersRecovery;
        this.ersDeployment = ersDeployment;
        this.drsStatus = 0;

        this.differentialEntry = differentialEntry;
        this.differentialExit = differentialExit;
        this.flagStatus = flagStatus;
        this.ersCapacity = ersCapacity;
        this.ersMode = ersMode;

        // The tyre temperatures are zeroed rather than taken from arguments, while the limit comes
        // from tyreLimit.
        this.frontTyreTemp = 0.f;
        this.rearTyreTemp = 0.f;
        this.tyreTempLimit = tyreLimit;

        // Both arrays are kept by reference, not copied, so the caller and this object share them,
        // and later writes by either side, including resetDefaults, show in both. The stiffness
        // getters index them by feed index, so each array needs a slot for every index Wheel uses.
        this.bumpStiffnesses = bumpsStiffnesses;
        this.reboundStiffnesses = reboundsStiffnesses;
    }


}
