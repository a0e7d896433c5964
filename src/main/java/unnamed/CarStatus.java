package unnamed;

import javafx.scene.paint.Color;

/**
 * Car status feed.
 *
 * Index	Bytes	Description
 * p[0]	1	byte	Weather type
 * p[1]	1	byte	Track temperature
 * p[2]	1	byte	Air temperature
 * p[3]	1	byte	Safety car status
 * p[4]	1	byte	Number of pit stops
 * p[5]	4	float	Fuel tank capacity
 * p[6]	4	float	Fuel remaining
 * p[7]	4	float	ERS remaining
 * p[8]	2	uint16	Engine RPM max
 * p[9]	2	uint16	Engine idle RPM
 * p[10]	1	byte	Max gears
 * p[11]	1	byte	DRS allowed
 * p[12]	1	byte	Tyre wear rear left
 * p[13]	1	byte	Tyre wear rear right
 * p[14]	1	byte	Tyre wear front left
 * p[15]	1	byte	Tyre wear front right
 * p[16]	1	byte	Visual tyre compound
 * p[17]	1	byte	Tyre compound
 * p[18]	1	byte	Rear left tyre damage
 * p[19]	1	byte	Rear right tyre damage
 * p[20]	1	byte	Front left tyre damage
 * p[21]	1	byte	Front right tyre damage
 * p[22]	1	byte	Brake damage
 * p[23]	1	byte	Engine damage
 * p[24]	1	byte	Gearbox damage
 * p[25]	1	byte	Front wing damage
 * p[26]	1	byte	Rear wing damage
 * p[27]	1	int8	Track flag: 	-1 = unknown
 *                                      0 = none
 *                                      1 = green
 *                                      2 = blue
 *                                      3 = yellow
 *                                      4 = red
 * p[28]	4	float	ERS stored energy
 * p[29]	1	byte	ERS deploy mode
 * p[30]	4	float	Fuel target
 * p[31]	4	float	ERS harvest
 * p[32]	4	float	Speed trap
 */
public final class CarStatus {

    /**
     * Shared by every instance. Each accepted construction takes the next value, starting at 0.
     * Rejected input leaves the counter unchanged.
     */
    private static long instanceCounter = 0;
    private final long instanceId;

    private int weatherType;
    private int trackTemperature;
    private int airTemperature;
    private int safetyCarStatus;
    private int numPitStops;
    private float fuelTankCapacity;
    private float fuelRemaining;
    private float ersRemaining;
    private int engineRpmMax;
    private int idleRpm;
    private int maxGears;
    private int drsAllowed;
    /**
     * Indexed by Wheel.getFeedIndex rather than by feed order, so getFeedIndex must yield four
     * distinct values from 0 to 3. Both arrays are allocated at declaration, so a rejected
     * instance still answers 0 for every wheel.
     */
    private int[] wheelTyreWear = new int[4];
    private int visualTyreCompound;
    private int tyreCompound;
    private int[] wheelTyreDamage = new int[4];
    private int brakeDamage;
    private int engineDamage;
    private int gearboxDamage;
    private int frontWingDamage;
    private int rearWingDamage;
    private int flag;
    private float ersStoredEnergy;
    private int ersDeployMode;
    private float fuelTarget;
    private float ersHarvest;
    private float speedTrap;

    /**
     * Scratch buffer reused by toBytes for every multi-byte field. After a call it holds the bytes
     * of speedTrap.
     */
    private byte[] encoded;

    /**
     * Empty constructor.
     */
    public CarStatus() {
        this.instanceId = instanceCounter++;
    }

    /**
     * Initiate an instance off the received byte array.
     *
     * @param bytes received byte array
     */
    public CarStatus(final byte[] bytes) {
        // Layout of the 56 bytes: 0-4 single bytes, 5-16 three floats, 17-20 two 16-bit values,
        // 21-22 gears and DRS, 23-26 tyre wear, 27-28 compounds, 29-32 tyre damage, 33-37 other
        // damage, 38 the flag, 39-42 stored energy, 43 deploy mode, 44-55 three floats.
        if (bytes.length != 56) {
            // Outside debug mode a wrong length leaves every field at zero with instanceId -1, and
            // the counter does not advance.
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bytes[] for " + getClass() + " should be " + 56 + " long, was " + bytes.length);
            } else {
                this.instanceId = -1;
                return;
            }
        }
        this.instanceId = instanceCounter++;
        weatherType = Byte.toUnsignedInt(bytes[0]);
        trackTemperature = Byte.toUnsignedInt(bytes[1]);
        airTemperature = Byte.toUnsignedInt(bytes[2]);
        safetyCarStatus = Byte.toUnsignedInt(bytes[3]);
        numPitStops = Byte.toUnsignedInt(bytes[4]);
        fuelTankCapacity = ByteCodec.packFloat(bytes[5], bytes[6], bytes[7], bytes[8]);
        fuelRemaining = ByteCodec.packFloat(bytes[9], bytes[10], bytes[11], bytes[12]);
        ersRemaining = ByteCodec.packFloat(bytes[13], bytes[14], bytes[15], bytes[16]);
        // Two-byte fields at 17-18 and 19-20. toBytes writes them back with shortToBytes at the
        // same offsets.
        engineRpmMax = ByteCodec.packUnsignedShort(bytes[17], bytes[18]);
        idleRpm = ByteCodec.packUnsignedShort(bytes[19], bytes[20]);
        maxGears = Byte.toUnsignedInt(bytes[21]);
        drsAllowed = Byte.toUnsignedInt(bytes[22]);
        // Parsing changes shared state. A packet allowing DRS while the hub setting is DRSD or
        // NTST switches it through setDrsModeDrse. This happens before the remaining bytes are
        // read, and resetDefaults never does it.
        if (drsAllowed == 1 && (F12019Data.getDrsModeSetting() == EventType.DRSD || F12019Data.getDrsModeSetting() == EventType.NTST)) {
            F12019Data.setDrsModeDrse();
        }
        // The feed order is rear left, rear right, front left, front right. The storage slot comes
        // from getFeedIndex.
        wheelTyreWear[Wheel.REAR_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[23]);
        wheelTyreWear[Wheel.REAR_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[24]);
        wheelTyreWear[Wheel.FRONT_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[25]);
        wheelTyreWear[Wheel.FRONT_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[26]);
        visualTyreCompound = Byte.toUnsignedInt(bytes[27]);
        tyreCompound = Byte.toUnsignedInt(bytes[28]);
        wheelTyreDamage[Wheel.REAR_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[29]);
        wheelTyreDamage[Wheel.REAR_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[30]);
        wheelTyreDamage[Wheel.FRONT_LEFT.getFeedIndex()] = Byte.toUnsignedInt(bytes[31]);
        wheelTyreDamage[Wheel.FRONT_RIGHT.getFeedIndex()] = Byte.toUnsignedInt(bytes[32]);
        brakeDamage = Byte.toUnsignedInt(bytes[33]);
        engineDamage = Byte.toUnsignedInt(bytes[34]);
        gearboxDamage = Byte.toUnsignedInt(bytes[35]);
        frontWingDamage = Byte.toUnsignedInt(bytes[36]);
        rearWingDamage = Byte.toUnsignedInt(bytes[37]);
        // Read signed, unlike the other single bytes. The flag is an int8, so 0xFF yields -1
        // (unknown) rather than 255.
        flag = bytes[38];
        ersStoredEnergy = ByteCodec.packFloat(bytes[39], bytes[40], bytes[41], bytes[42]);
        ersDeployMode = Byte.toUnsignedInt(bytes[43]);
        fuelTarget = ByteCodec.packFloat(bytes[44], bytes[45], bytes[46], bytes[47]);
        ersHarvest = ByteCodec.packFloat(bytes[48], bytes[49], bytes[50], bytes[51]);
        speedTrap = ByteCodec.packFloat(bytes[52], bytes[53], bytes[54], bytes[55]);
    }

    /**
     * Initiate an instance off the given values in String form.
     *
     * @param strings all external values, in String form
     */
    public CarStatus(final String[] strings) {
        // Thirty-three entries. Entry n is field p[n], the order toFloats uses.
        if (strings.length != 33) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("String[] for " + getClass() + " should be " + 33 + " long, was " + strings.length);
            } else {
                this.instanceId = -1;
                return;
            }
        }
        this.instanceId = instanceCounter++;
        weatherType = UnitConversions.roundToInt(Float.parseFloat(strings[0]));
        trackTemperature = UnitConversions.roundToInt(Float.parseFloat(strings[1]));
        airTemperature = UnitConversions.roundToInt(Float.parseFloat(strings[2]));
        safetyCarStatus = UnitConversions.roundToInt(Float.parseFloat(strings[3]));
        numPitStops = UnitConversions.roundToInt(Float.parseFloat(strings[4]));
        fuelTankCapacity = Float.parseFloat(strings[5]);
        fuelRemaining = Float.parseFloat(strings[6]);
        ersRemaining = Float.parseFloat(strings[7]);
        engineRpmMax = UnitConversions.roundToInt(Float.parseFloat(strings[8]));
        idleRpm = UnitConversions.roundToInt(Float.parseFloat(strings[9]));
        maxGears = UnitConversions.roundToInt(Float.parseFloat(strings[10]));
        drsAllowed = UnitConversions.roundToInt(Float.parseFloat(strings[11]));
        // Same DRS switch as the byte constructor. It runs before the remaining entries are
        // parsed, so a later NumberFormatException leaves the switch already made.
        if (drsAllowed == 1 && (F12019Data.getDrsModeSetting() == EventType.DRSD || F12019Data.getDrsModeSetting() == EventType.NTST)) {
            F12019Data.setDrsModeDrse();
            F12019Data.setDrsModeDrse();
        }
        // Integer fields are parsed as floats and then rounded, so "70.0" is accepted. Non-numeric
        // text throws even outside debug mode.
        wheelTyreWear[Wheel.REAR_LEFT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[12]));
        wheelTyreWear[Wheel.REAR_RIGHT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[13]));
        wheelTyreWear[Wheel.FRONT_LEFT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[14]));
        wheelTyreWear[Wheel.FRONT_RIGHT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[15]));
        visualTyreCompound = UnitConversions.roundToInt(Float.parseFloat(strings[16]));
        tyreCompound = UnitConversions.roundToInt(Float.parseFloat(strings[17]));
        wheelTyreDamage[Wheel.REAR_LEFT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[18]));
        wheelTyreDamage[Wheel.REAR_RIGHT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[19]));
        wheelTyreDamage[Wheel.FRONT_LEFT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[20]));
        wheelTyreDamage[Wheel.FRONT_RIGHT.getFeedIndex()] = UnitConversions.roundToInt(Float.parseFloat(strings[21]));
        brakeDamage = UnitConversions.roundToInt(Float.parseFloat(strings[22]));
        engineDamage = UnitConversions.roundToInt(Float.parseFloat(strings[23]));
        gearboxDamage = UnitConversions.roundToInt(Float.parseFloat(strings[24]));
        frontWingDamage = UnitConversions.roundToInt(Float.parseFloat(strings[25]));
        rearWingDamage = UnitConversions.roundToInt(Float.parseFloat(strings[26]));
        // Rounded like the other integer fields, so "-1" stays -1 and getFlag reports UNKNOWN.
        flag = UnitConversions.roundToInt(Float.parseFloat(strings[27]));
        ersStoredEnergy = Float.parseFloat(strings[28]);
        ersDeployMode = UnitConversions.roundToInt(Float.parseFloat(strings[29]));
        fuelTarget = Float.parseFloat(strings[30]);
        ersHarvest = Float.parseFloat(strings[31]);
        speedTrap = Float.parseFloat(strings[32]);
    }

    /**
     * Sets all fields to fixed sample values.
     */
    public void resetDefaults() {
        // Sample values only. drsAllowed is 0 here, so no DRS switch happens, and tyreCompound 16
        // gives the label "S".
        weatherType = 0;
        trackTemperature = 0;
        airTemperature = 2;
        safetyCarStatus = (char) 65;
        numPitStops = 0;
        fuelTankCapacity = 6;
        fuelRemaining = 90;
        ersRemaining = 25.5f;
        engineRpmMax = 15000;
        idleRpm = 4500;
        maxGears = 8;
        drsAllowed = 0;
        wheelTyreWear[Wheel.REAR_LEFT.getFeedIndex()] = 10;
        wheelTyreWear[Wheel.REAR_RIGHT.getFeedIndex()] = 30;
        wheelTyreWear[Wheel.FRONT_LEFT.getFeedIndex()] = 50;
        wheelTyreWear[Wheel.FRONT_RIGHT.getFeedIndex()] = 70;
        visualTyreCompound = TyreCompound2019.MODERN_C2.getId();
        tyreCompound = 16;
        wheelTyreDamage[Wheel.REAR_LEFT.getFeedIndex()] = 11;
        wheelTyreDamage[Wheel.REAR_RIGHT.getFeedIndex()] = 33;
        wheelTyreDamage[Wheel.FRONT_LEFT.getFeedIndex()] = 55;
        wheelTyreDamage[Wheel.FRONT_RIGHT.getFeedIndex()] = 77;
        brakeDamage = 21;
        engineDamage = 22;
        gearboxDamage = 23;
        frontWingDamage = 24;
        rearWingDamage = 25;
        flag = 1;
        ersStoredEnergy = 40000;
        ersDeployMode = ErsMode2019.ERS_HIGH.getId();
        fuelTarget = 30;
        ersHarvest = 31;
        speedTrap = 32;
    }

    /**
     * Convert all fields of this instance to its byte[] counterpart.
     *
     * @return field values in byte[] form
     */
    public byte[] toBytes() {
        // Offsets mirror the byte constructor, and the length matches its check.
        byte[] bytes = new byte[56];
        // Casts keep the low eight bits. Values from 0 to 255 survive a round trip, while larger
        // ones wrap, for example 300 becomes 44.
        bytes[0] = (byte) weatherType;
        bytes[1] = (byte) trackTemperature;
        bytes[2] = (byte) airTemperature;
        bytes[3] = (byte) safetyCarStatus;
        bytes[4] = (byte) numPitStops;
        encoded = ByteCodec.floatToBytes(fuelTankCapacity);
        System.arraycopy(encoded, 0, bytes, 5, encoded.length);
        encoded = ByteCodec.floatToBytes(fuelRemaining);
        System.arraycopy(encoded, 0, bytes, 9, encoded.length);
        encoded = ByteCodec.floatToBytes(ersRemaining);
        System.arraycopy(encoded, 0, bytes, 13, encoded.length);
        encoded = ByteCodec.shortToBytes(engineRpmMax);
        System.arraycopy(encoded, 0, bytes, 17, encoded.length);
        encoded = ByteCodec.shortToBytes(idleRpm);
        System.arraycopy(encoded, 0, bytes, 19, encoded.length);
        bytes[21] = (byte) maxGears;
        bytes[22] = (byte) drsAllowed;
        bytes[23] = (byte) wheelTyreWear[Wheel.REAR_LEFT.getFeedIndex()];
        bytes[24] = (byte) wheelTyreWear[Wheel.REAR_RIGHT.getFeedIndex()];
        bytes[25] = (byte) wheelTyreWear[Wheel.FRONT_LEFT.getFeedIndex()];
        bytes[26] = (byte) wheelTyreWear[Wheel.FRONT_RIGHT.getFeedIndex()];
        bytes[27] = (byte) visualTyreCompound;
        bytes[28] = (byte) tyreCompound;
        bytes[29] = (byte) wheelTyreDamage[Wheel.REAR_LEFT.getFeedIndex()];
        bytes[30] = (byte) wheelTyreDamage[Wheel.REAR_RIGHT.getFeedIndex()];
        bytes[31] = (byte) wheelTyreDamage[Wheel.FRONT_LEFT.getFeedIndex()];
        bytes[32] = (byte) wheelTyreDamage[Wheel.FRONT_RIGHT.getFeedIndex()];
        bytes[33] = (byte) brakeDamage;
        bytes[34] = (byte) engineDamage;
        bytes[35] = (byte) gearboxDamage;
        bytes[36] = (byte) frontWingDamage;
        bytes[37] = (byte) rearWingDamage;
        // A flag of -1 is written as 0xFF, which the byte constructor reads back as -1.
        bytes[38] = (byte) flag;
        encoded = ByteCodec.floatToBytes(ersStoredEnergy);
        System.arraycopy(encoded, 0, bytes, 39, encoded.length);
        bytes[43] = (byte) ersDeployMode;
        encoded = ByteCodec.floatToBytes(fuelTarget);
        System.arraycopy(encoded, 0, bytes, 44, encoded.length);
        encoded = ByteCodec.floatToBytes(ersHarvest);
        System.arraycopy(encoded, 0, bytes, 48, encoded.length);
        encoded = ByteCodec.floatToBytes(speedTrap);
        System.arraycopy(encoded, 0, bytes, 52, encoded.length);
        return bytes;
    }

    /**
     * Convert all fields of this instance to its float[] counterpart.
     *
     * @return field values in float[] form
     */
    public float[] toFloats() {
        // Entry n is field p[n], matching the String constructor. Wheel values follow the feed
        // order rear left, rear right, front left, front right.
        float[] floats = new float[33];
        floats[0] = weatherType;
        floats[1] = trackTemperature;
        floats[2] = airTemperature;
        floats[3] = safetyCarStatus;
        floats[4] = numPitStops;
        floats[5] = fuelTankCapacity;
        floats[6] = fuelRemaining;
        floats[7] = ersRemaining;
        floats[8] = engineRpmMax;
        floats[9] = idleRpm;
        floats[10] = maxGears;
        floats[11] = drsAllowed;
        floats[12] = wheelTyreWear[Wheel.REAR_LEFT.getFeedIndex()];
        floats[13] = wheelTyreWear[Wheel.REAR_RIGHT.getFeedIndex()];
        floats[14] = wheelTyreWear[Wheel.FRONT_LEFT.getFeedIndex()];
        floats[15] = wheelTyreWear[Wheel.FRONT_RIGHT.getFeedIndex()];
        floats[16] = visualTyreCompound;
        floats[17] = tyreCompound;
        floats[18] = wheelTyreDamage[Wheel.REAR_LEFT.getFeedIndex()];
        floats[19] = wheelTyreDamage[Wheel.REAR_RIGHT.getFeedIndex()];
        floats[20] = wheelTyreDamage[Wheel.FRONT_LEFT.getFeedIndex()];
        floats[21] = wheelTyreDamage[Wheel.FRONT_RIGHT.getFeedIndex()];
        floats[22] = brakeDamage;
        floats[23] = engineDamage;
        floats[24] = gearboxDamage;
        floats[25] = frontWingDamage;
        floats[26] = rearWingDamage;
        floats[27] = flag;
        floats[28] = ersStoredEnergy;
        floats[29] = ersDeployMode;
        floats[30] = fuelTarget;
        floats[31] = ersHarvest;
        floats[32] = speedTrap;
        return floats;
    }

    /**
     * Gets the weather type.
     *
     * @return the weather type.
     */
    public int getWeatherType() {
        return weatherType;
    }

    /**
     * Gets the track temperature.
     *
     * @return the track temperature.
     */
    public int getTrackTemperature() {
        return trackTemperature;
    }

    /**
     * Gets the air temperature.
     *
     * @return the air temperature.
     */
    public int getAirTemperature() {
        return airTemperature;
    }

    /**
     * Gets the safety car status.
     *
     * @return the safety car status.
     */
    public int getSafetyCarStatus() {
        return safetyCarStatus;
    }

    /**
     * Gets the number of pit stops.
     *
     * @return the number of pit stops.
     */
    public int getNumPitStops() {
        return numPitStops;
    }

    /**
     * Gets the fuel tank capacity.
     *
     * @return the fuel tank capacity.
     */
    public float getFuelTankCapacity() {
        return fuelTankCapacity;
    }

    /**
     * Gets the fuel remaining.
     *
     * @return the fuel remaining.
     */
    public float getFuelRemaining() {
        return fuelRemaining;
    }

    /**
     * Gets the ERS remaining.
     *
     * @return the ERS remaining.
     */
    public float getErsRemaining() {
        return ersRemaining;
    }

    /**
     * Gets the engine RPM max.
     *
     * @return the engine RPM max.
     */
    public int getEngineRpmMax() {
        return engineRpmMax;
    }

    /**
     * Gets the engine idle RPM.
     *
     * @return the engine idle RPM.
     */
    public int getIdleRpm() {
        return idleRpm;
    }

    /**
     * Gets the max gears.
     *
     * @return the max gears.
     */
    public int getMaxGears() {
        return maxGears;
    }

    /**
     * Gets the DRS allowed value.
     *
     * @return the DRS allowed value.
     */
    public int getDrsAllowed() {
        return drsAllowed;
    }

    /**
     * Gets the tyre wear.
     *
     * @param wheelSegment the wheel segment
     * @return the tyre wear
     */
    public int getWheelTyreWear(final Wheel wheelSegment) {
        // A null wheel throws NullPointerException.
        return wheelTyreWear[wheelSegment.getFeedIndex()];
    }

    /**
     * Gets the visual tyre compound.
     *
     * @return visual tyre compound
     */
    public int getVisualTyreCompound() {
        return visualTyreCompound;
    }

    /**
     * Sets visualTyreCompound
     * @param visualTyreCompound visual tyre compound
     */
    public void setVisualTyreCompound(final int visualTyreCompound) {
        // The only setter. It changes the visual compound alone, so the label and colour still
        // follow tyreCompound.
        this.visualTyreCompound = visualTyreCompound;
    }

    /**
     * Gets the tyre compound.
     *
     * @return tyre compound
     */
    public int getTyreCompound() {
        return tyreCompound;
    }

    /**
     * Returns the color matching the current tyre compound.
     *
     * @return Color object matching current tyre compound
     */
    public Color getTyreColor() {
        // The colour depends only on tyreCompound, never on visualTyreCompound.
        return TyreCompound2019.colorForId(tyreCompound);
    }

    /**
     * Returns a String label that matches the current tyre compound like so:
     * 16: "S"
     * 17: "M"
     * 18: "H"
     * other: "?"
     *
     * @return String label matching current tyre compound
     */
    public String getTyreCompoundLabel() {
        // Only tyreCompound is consulted, so changing visualTyreCompound never changes the label.
        switch (tyreCompound) {
            case 16:
                return "S";
            case 17:
                return "M";
            case 18:
                return "H";
            default:
                return "?";
        }
    }

    /**
     * Gets the tyre damage.
     *
     * @param wheelSegment the wheel segment
     * @return the tyre damage
     */
    public int getWheelTyreDamage(final Wheel wheelSegment) {
        return wheelTyreDamage[wheelSegment.getFeedIndex()];
    }

    /**
     * Gets the brake damage.
     *
     * @return the brake damage.
     */
    public int getBrakeDamage() {
        return brakeDamage;
    }

    /**
     * Gets the engine damage.
     *
     * @return the engine damage.
     */
    public int getEngineDamage() {
        return engineDamage;
    }

    /**
     * Gets the gearbox damage.
     *
     * @return the gearbox damage.
     */
    public int getGearboxDamage() {
        return gearboxDamage;
    }

    /**
     * Gets the front wing damage.
     *
     * @return the front wing damage.
     */
    public int getFrontWingDamage() {
        return frontWingDamage;
    }

    /**
     * Gets the rear wing damage.
     *
     * @return the rear wing damage.
     */
    public int getRearWingDamage() {
        return rearWingDamage;
    }

    /**
     * Gets the track flag.
     *
     * @return the track flag.
     */
    public MarshalFlag getFlag() {
        // Any value outside -1 to 4 also maps to UNKNOWN. A rejected instance has flag 0 and so
        // reports NO_FLAG.
        return switch (flag) {
            case -1 -> MarshalFlag.UNKNOWN;
            case 0 -> MarshalFlag.NO_FLAG;
            case 1 -> MarshalFlag.GREEN;
            case 2 -> MarshalFlag.BLUE;
            case 3 -> MarshalFlag.YELLOW;
            case 4 -> MarshalFlag.RED;
            default -> MarshalFlag.UNKNOWN;
        };
    }

    /**
     * Gets the ERS stored energy.
     *
     * @return the ERS stored energy.
     */
    public float getErsStoredEnergy() {
        return ersStoredEnergy;
    }

    /**
     * Gets the ERS deploy mode.
     *
     * @return the ERS deploy mode.
     */
    public int getErsDeployMode() {
        return ersDeployMode;
    }

    /**
     * Gets the fuel target.
     *
     * @return the fuel target.
     */
    public float getFuelTarget() {
        return fuelTarget;
    }

    /**
     * Gets the ERS harvest.
     *
     * @return the ERS harvest.
     */
    public float getErsHarvest() {
        return ersHarvest;
    }

    /**
     * Gets the speed trap value.
     *
     * @return the speed trap value.
     */
    public float getSpeedTrap() {
        return speedTrap;
    }

}
