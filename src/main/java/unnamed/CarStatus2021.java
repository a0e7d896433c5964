/*
 * Holds one car status snapshot and converts it to and from a 47-byte record and a 23-element
 * string array, using the same field order in all four directions. Most values are one unsigned
 * byte, the ERS amounts and engine braking are two bytes through the ByteCodec short helpers, and
 * rates, fuel, sector time, wear and temperature are four-byte floats. Both parsing constructors
 * have a side effect beyond the object itself: when DRS reads 1 and the current RaceDataHub event
 * is DRSD or NTST, they call RaceDataHub.setDrsEnabled(). Accessors decode the flag fields into
 * TyreCompound4 and MarshalFlag values on each call rather than storing them.
 */
package unnamed;

import javafx.scene.paint.Color;

@SuppressWarnings("unused")
public final class CarStatus2021 {
    private static long instanceCounter = 0; // Static counter used to assign instance ids
    private final long instanceId; // -1 if invalid

    private int tractionControl;
    private int antiLock;
    private int gearboxMode;
    private int fuelMix;

    private int pitStatus;

    private float fuelRate;
    private float fuelCapacity;
    private float fuelRemaining;

    private int ersDeployed;
    private int ersHarvested;

    private int drsAvailable;
    private int drsEnabled;

    private int engineBrakeSetting;

    private int flagTypeCode;
    private int flagColorCode;
    private int lapIndex;
    private int flagIndex;             // Signed flag status code

    private float sectorTime;
    private int tyreAge;

    private float frontTyreWear;
    private float rearTyreWear;

    private float tyreTemperature;
    private int pitLaneStatus;

    public CarStatus2021() {
        this.instanceId = instanceCounter++;
    } // Default constructor. Call applyDefaults() to initialize with default values.

    /**
     * Constructs a CarStatus2021 object from a byte array.
     *
     * Byte offsets:
     * - 0-4: 1 byte each for tractionControl, antiLock, gearboxMode, fuelMix, pitStatus
     * - 5-16: 4 bytes each (float) for fuelRate, fuelCapacity, fuelRemaining
     * - 17-20: 2 bytes each for ersDeployed, ersHarvested
     * - 21-22: 1 byte each for drsAvailable, drsEnabled
     * - 23-24: 2 bytes for engineBrakeSetting
     * - 25-27: 1 byte each for flagTypeCode, flagColorCode, lapIndex
     * - 28: 1 signed byte for flagIndex
     * - 29-32: 4 bytes (float) for sectorTime
     * - 33: 1 byte for tyreAge
     * - 34-45: 4 bytes each (float) for frontTyreWear, rearTyreWear, tyreTemperature
     * - 46: 1 byte for pitLaneStatus
     *
     * @param bytes the byte array containing car status data.
     */
    public CarStatus2021(byte[] bytes) {
        // A wrong length throws only in debug mode. Otherwise the object keeps id -1 and all
        // fields at zero, the DRS side effect does not run, and the counter does not advance.
        if (bytes.length != 47) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 47 + " long, was " + bytes.length);
            }
            this.instanceId = -1;
            return;
        }

        // Unsigned reads give 0..255, so 0xC8 becomes 200.
        this.tractionControl = Byte.toUnsignedInt(bytes[0]);
        this.antiLock = Byte.toUnsignedInt(bytes[1]);
        this.gearboxMode = Byte.toUnsignedInt(bytes[2]);
        this.fuelMix = Byte.toUnsignedInt(bytes[3]);
        this.pitStatus = Byte.toUnsignedInt(bytes[4]);
        this.fuelRate = ByteCodec.packFloat(bytes[5], bytes[6], bytes[7], bytes[8]);
        this.fuelCapacity = ByteCodec.packFloat(bytes[9], bytes[10], bytes[11], bytes[12]);
        this.fuelRemaining = ByteCodec.packFloat(bytes[13], bytes[14], bytes[15], bytes[16]);
        // The two-byte values occupy offsets 17-18, 19-20 and 23-24 and are combined by
        // packUnsignedShort in array order; toBytes writes them back with shortToBytes at the same
        // offsets.
        this.ersDeployed = ByteCodec.packUnsignedShort(bytes[17], bytes[18]);
        this.ersHarvested = ByteCodec.packUnsignedShort(bytes[19], bytes[20]);
        this.drsAvailable = Byte.toUnsignedInt(bytes[21]);
        this.drsEnabled = Byte.toUnsignedInt(bytes[22]);
        this.engineBrakeSetting = ByteCodec.packUnsignedShort(bytes[23], bytes[24]);
        // This runs as soon as drsEnabled is known, so building an object, including one rebuilt
        // from stored data, updates RaceDataHub when DRS reads exactly 1 and the event is DRSD or
        // NTST. Any other value, such as 2, does nothing, and getCurrentEvent() may be called
        // twice.
        if (this.drsEnabled == 1 && (RaceDataHub.getCurrentEvent() == EventType3.DRSD || RaceDataHub.getCurrentEvent() == EventType3.NTST)) {
            RaceDataHub.setDrsEnabled();
        }
        this.flagTypeCode = Byte.toUnsignedInt(bytes[25]);
        this.flagColorCode = Byte.toUnsignedInt(bytes[26]);
        this.lapIndex = Byte.toUnsignedInt(bytes[27]);
        // Plain assignment sign-extends the byte, so 0xFF becomes -1 and 0x03 stays 3;
        // getFlagStatus depends on this signed range.
        this.flagIndex = bytes[28];
        this.sectorTime = ByteCodec.packFloat(bytes[29], bytes[30], bytes[31], bytes[32]);
        this.tyreAge = Byte.toUnsignedInt(bytes[33]);
        this.frontTyreWear = ByteCodec.packFloat(bytes[34], bytes[35], bytes[36], bytes[37]);
        this.rearTyreWear = ByteCodec.packFloat(bytes[38], bytes[39], bytes[40], bytes[41]);
        this.tyreTemperature = ByteCodec.packFloat(bytes[42], bytes[43], bytes[44], bytes[45]);
        this.pitLaneStatus = Byte.toUnsignedInt(bytes[46]);
        // Here the id is taken last, after every field and the DRS check.
        this.instanceId = instanceCounter++;
    }

    /**
     * Constructs a CarStatus2021 object from a String array.
     * The array must match the "toStrings()" format, with 23 elements.
     *
     * @param strings the string array containing car status data.
     */
    public CarStatus2021(String[] strings) {
        // Length must equal 23, the size toStrings() writes, and the same debug-mode rule as the
        // byte form applies.
        if (strings.length != 23) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + 23 + " long, was " + strings.length);
            }
            this.instanceId = -1;
            return;
        }
        this.instanceId = instanceCounter++;
        // Integer fields use Integer.parseInt. Text such as "3.0" throws NumberFormatException
        // here, whereas CarSetup2021 would accept it.
        this.tractionControl = Integer.parseInt(strings[0]);
        this.antiLock = Integer.parseInt(strings[1]);
        this.gearboxMode = Integer.parseInt(strings[2]);
        this.fuelMix = Integer.parseInt(strings[3]);
        this.pitStatus = Integer.parseInt(strings[4]);
        this.fuelRate = Float.parseFloat(strings[5]);
        this.fuelCapacity = Float.parseFloat(strings[6]);
        this.fuelRemaining = Float.parseFloat(strings[7]);
        // No range check is made on the two-byte fields here, so a value such as 70000 is kept
        // exactly as parsed.
        this.ersDeployed = Integer.parseInt(strings[8]);
        this.ersHarvested = Integer.parseInt(strings[9]);
        this.drsAvailable = Integer.parseInt(strings[10]);
        this.drsEnabled = Integer.parseInt(strings[11]);
        this.engineBrakeSetting = Integer.parseInt(strings[12]);
        // Applies the same DRS rule as the byte constructor, so rebuilding from saved strings has
        // the same effect on RaceDataHub.
        if (this.drsEnabled == 1 && (RaceDataHub.getCurrentEvent() == EventType3.DRSD || RaceDataHub.getCurrentEvent() == EventType3.NTST)) {
            RaceDataHub.setDrsEnabled();
        }
        this.flagTypeCode = Integer.parseInt(strings[13]);
        this.flagColorCode = Integer.parseInt(strings[14]);
        this.lapIndex = Integer.parseInt(strings[15]);
        // Parsed as a signed int, so "-1" from toStrings reads back and maps to
        // MarshalFlag.UNKNOWN.
        this.flagIndex = Integer.parseInt(strings[16]);
        this.sectorTime = Float.parseFloat(strings[17]);
        this.tyreAge = Integer.parseInt(strings[18]);
        this.frontTyreWear = Float.parseFloat(strings[19]);
        this.rearTyreWear = Float.parseFloat(strings[20]);
        this.tyreTemperature = Float.parseFloat(strings[21]);
        this.pitLaneStatus = Integer.parseInt(strings[22]);
    }

    /**
     * Initializes the car status with "generic" values.
     */
    public final void applyDefaults() {
        // Sets fixed sample values; each call replaces every field but leaves the id unchanged.
        tractionControl = 0;
        antiLock = 0;
        gearboxMode = 2;
        fuelMix = 65;
        pitStatus = 0;
        fuelRate = 6.0F;
        fuelCapacity = 90.0F;
        fuelRemaining = 25.5F;
        ersDeployed = 15000;
        ersHarvested = 4500;
        drsAvailable = 8;
        drsEnabled = 0;
        engineBrakeSetting = 50;
        flagTypeCode = 2;
        flagColorCode = 16;
        lapIndex = 5;
        flagIndex = 1;
        sectorTime = 40000.0F;

        // tyreAge takes its value from ErsMode4.ERS_HIGH.getCode(), so it follows that constant's
        // code.
        tyreAge = ErsMode4.ERS_HIGH.getCode();
        // The int literals widen to float, giving 30.0F, 31.0F and 32.0F.
        frontTyreWear = 30;
        rearTyreWear = 31;
        tyreTemperature = 32;
        pitLaneStatus = 33;
    }

    /**
     * Converts the car status data to a byte array.
     *
     * @return a byte array representing the car status data.
     */
    public final byte[] toBytes() {
        // The offsets match the byte constructor. Each whole-number field is cast to byte, so only
        // its low eight bits survive; for example, a tractionControl of 257 is written as 1.
        byte[] bytes = new byte[47];
        bytes[0] = (byte) tractionControl;
        bytes[1] = (byte) antiLock;
        bytes[2] = (byte) gearboxMode;
        bytes[3] = (byte) fuelMix;
        bytes[4] = (byte) pitStatus;
        // Each floatToBytes result is copied at its own length, and the next offset assumes that
        // length is four bytes.
        byte[] fuelRateBytes = ByteCodec.floatToBytes(fuelRate);
        System.arraycopy(fuelRateBytes, 0, bytes, 5, fuelRateBytes.length);
        byte[] fuelCapacityBytes = ByteCodec.floatToBytes(fuelCapacity);
        System.arraycopy(fuelCapacityBytes, 0, bytes, 9, fuelCapacityBytes.length);
        byte[] fuelRemainingBytes = ByteCodec.floatToBytes(fuelRemaining);
        System.arraycopy(fuelRemainingBytes, 0, bytes, 13, fuelRemainingBytes.length);
        byte[] ersDeployedBytes = ByteCodec.shortToBytes(ersDeployed);
        System.arraycopy(ersDeployedBytes, 0, bytes, 17, ersDeployedBytes.length);
        byte[] ersHarvestedBytes = ByteCodec.shortToBytes(ersHarvested);
        System.arraycopy(ersHarvestedBytes, 0, bytes, 19, ersHarvestedBytes.length);
        bytes[21] = (byte) drsAvailable;
        bytes[22] = (byte) drsEnabled;
        byte[] engineBrakeBytes = ByteCodec.shortToBytes(engineBrakeSetting);
        System.arraycopy(engineBrakeBytes, 0, bytes, 23, engineBrakeBytes.length);
        bytes[25] = (byte) flagTypeCode;
        bytes[26] = (byte) flagColorCode;
        bytes[27] = (byte) lapIndex;
        // A negative flagIndex is stored in two's complement, so -1 becomes 0xFF and reads back as
        // -1 through the constructor's signed assignment.
        bytes[28] = (byte) flagIndex;
        byte[] sectorTimeBytes = ByteCodec.floatToBytes(sectorTime);
        System.arraycopy(sectorTimeBytes, 0, bytes, 29, sectorTimeBytes.length);
        bytes[33] = (byte) tyreAge;
        byte[] frontTyreWearBytes = ByteCodec.floatToBytes(frontTyreWear);
        System.arraycopy(frontTyreWearBytes, 0, bytes, 34, frontTyreWearBytes.length);
        byte[] rearTyreWearBytes = ByteCodec.floatToBytes(rearTyreWear);
        System.arraycopy(rearTyreWearBytes, 0, bytes, 38, rearTyreWearBytes.length);
        byte[] tyreTemperatureBytes = ByteCodec.floatToBytes(tyreTemperature);
        System.arraycopy(tyreTemperatureBytes, 0, bytes, 42, tyreTemperatureBytes.length);
        // pitLaneStatus fills the last byte, offset 46, which completes the 47-byte record.
        bytes[46] = (byte) pitLaneStatus;

        return bytes;
    }

    /**
     * Converts the car status data to a string array.
     *
     * @return a string array representing the car status data.
     */
    public final String[] toStrings() {
        // Positions match the string constructor. Every int goes through Integer.toString so
        // Integer.parseInt can read it back, and floats go through Float.toString.
        String[] strings = new String[23];
        strings[0] = Integer.toString(tractionControl);
        strings[1] = Integer.toString(antiLock);
        strings[2] = Integer.toString(gearboxMode);
        strings[3] = Integer.toString(fuelMix);
        strings[4] = Integer.toString(pitStatus);
        strings[5] = Float.toString(fuelRate);
        strings[6] = Float.toString(fuelCapacity);
        strings[7] = Float.toString(fuelRemaining);
        strings[8] = Integer.toString(ersDeployed);
        strings[9] = Integer.toString(ersHarvested);
        strings[10] = Integer.toString(drsAvailable);
        strings[11] = Integer.toString(drsEnabled);
        strings[12] = Integer.toString(engineBrakeSetting);
        strings[13] = Integer.toString(flagTypeCode);
        strings[14] = Integer.toString(flagColorCode);
        strings[15] = Integer.toString(lapIndex);
        strings[16] = Integer.toString(flagIndex);
        strings[17] = Float.toString(sectorTime);
        strings[18] = Integer.toString(tyreAge);
        strings[19] = Float.toString(frontTyreWear);
        strings[20] = Float.toString(rearTyreWear);
        strings[21] = Float.toString(tyreTemperature);
        strings[22] = Integer.toString(pitLaneStatus);

        return strings;
    }

    // Getters
    public final int getTractionControl() {
        return tractionControl;
    }

    public final int getAntiLock() {
        return antiLock;
    }

    public final int getGearboxMode() {
        return gearboxMode;
    }

    public final int getPitStatus() {
        return pitStatus;
    }

    public final float getFuelRate() {
        return fuelRate;
    }

    public final float getFuelCapacity() {
        return fuelCapacity;
    }

    public final float getFuelRemaining() {
        return fuelRemaining;
    }

    public final int getErsDeployed() {
        return ersDeployed;
    }

    public final int getErsHarvested() {
        return ersHarvested;
    }

    public final int getDrsAvailable() {
        return drsAvailable;
    }

    public final int getDrsEnabled() {
        return drsEnabled;
    }

    public final int getEngineBrakeSetting() {
        return engineBrakeSetting;
    }

    public final int getFlagTypeCode() {
        return flagTypeCode;
    }

    public final TyreCompound4 getFlagType() {
        // Decoded through TyreCompound4.fromId on every call, and the stored code is never altered
        // by this lookup.
        return TyreCompound4.fromId(flagTypeCode);
    }

    public final void setFlagTypeCode(int flagTypeCode) {
        // This is the only setter; every other field is fixed once construction or applyDefaults()
        // has run.
        this.flagTypeCode = flagTypeCode;
    }

    public final int getFlagColorCode() {
        return flagColorCode;
    }

    public final Color getFlagColor() {
        // Both the colour here and the name below are looked up from flagColorCode, not
        // flagTypeCode.
        return TyreCompound4.getColorById(flagColorCode);
    }

    public final String getFlagName() {
        return TyreCompound4.getCodeById(flagColorCode);
    }

    public final int getLapIndex() {
        return lapIndex;
    }

    public final MarshalFlag getFlagStatus() {
        // Maps the signed code: 0 to 4 select NO_FLAG, GREEN, BLUE, YELLOW and RED, while -1 and
        // any other value, such as 5 or -2, give UNKNOWN.
        return switch (flagIndex) {
            case -1 -> MarshalFlag.UNKNOWN; // Unsigned 0xFF == -1
            case 0 -> MarshalFlag.NO_FLAG;
            case 1 -> MarshalFlag.GREEN;
            case 2 -> MarshalFlag.BLUE;
            case 3 -> MarshalFlag.YELLOW;
            case 4 -> MarshalFlag.RED;
            default -> MarshalFlag.UNKNOWN;
        };
    }

    public final float getSectorTime() {
        return sectorTime;
    }

    public final int getTyreAge() {
        return tyreAge;
    }

    public final float getFrontTyreWear() {
        return frontTyreWear;
    }

    public final float getRearTyreWear() {
        return rearTyreWear;
    }

    public final float getTyreTemperature() {
        return tyreTemperature;
    }
}
