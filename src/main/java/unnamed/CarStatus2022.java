/*
 * Holds one car-status record and converts it between a 47-byte fixed layout and a 23-element
 * string form. toBytes and toStrings write fields at the positions the matching constructors read.
 * Both decoding constructors change shared state: once ersState is known, if it equals 1 and
 * F12022Data reports event DRSD or NTST, they call F12022Data.markDrsEnabled. Getters expose raw
 * fields, and a few translate codes: the colour id and colour code feed separate Tyre2 lookups,
 * and the signed flag code maps onto MarshalFlag. Wrong-length input throws in debug mode or
 * yields a zeroed record with serial -1.
 */
package unnamed;

import javafx.scene.paint.Color;

public final class CarStatus2022 {

    /** Counter used to hand out serial numbers to new instances. */
    private static long instanceCount = 0;
    /** This object's serial number, or -1 if it was built from data of the wrong length. */
    private final long serial;

    /**
     * Single-byte fields hold 0..255 after Byte.toUnsignedInt. engineMode, throttleMap and
     * boostLevel are two-byte unsigned values in 0..65535.
     */
    private int position;
    private int lapsCompleted;
    private int pitStops;
    private int tyreAge;
    private int drsZone;
    /**
     * Fuel values take four bytes each in the byte form.
     */
    private float fuelLoad;
    private float fuelRate;
    private float fuelCapacity;
    private int engineMode;
    private int throttleMap;
    private int brakeBias;
    private int ersState;
    private int boostLevel;
    /**
     * sectorColorId drives getSectorColor and the setter, while sectorColorCode drives
     * getSectorPaint and getSectorName. The two are stored and looked up independently.
     */
    private int sectorColorId;
    private int sectorColorCode;
    private int sectorIndex;
    /** Signed flag code, see {@link #getSectorFlag()}. */
    private int flagState;
    private float gapAhead;
    private int tyreCompound;
    private float wingFront;
    private float wingRear;
    private float airDensity;
    private int penalties;

    /**
     * Leaves every field at zero; reset assigns a fixed set of values only when called.
     */
    public CarStatus2022() {
        serial = instanceCount++;
    }

    /**
     * @param bytes object's raw byte code.
     */
    public CarStatus2022(byte[] bytes) {
        // The expected length is the layout total: 5 bytes, three floats (12), two shorts (4), 2
        // bytes, a short (2), 4 bytes, a float (4), 1 byte, three floats (12) and 1 byte, giving
        // 47.
        if (bytes.length != 47) {
            // Outside debug mode the constructor returns early with all fields zero and serial -1,
            // and it skips the DRS check.
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException(
                        "bytes[] for "+getClass()+" should be "+47+" long, was "+bytes.length
                );
            }
            serial = -1;
            return;
        }
        position = Byte.toUnsignedInt(bytes[0]);
        lapsCompleted = Byte.toUnsignedInt(bytes[1]);
        pitStops = Byte.toUnsignedInt(bytes[2]);
        tyreAge = Byte.toUnsignedInt(bytes[3]);
        drsZone = Byte.toUnsignedInt(bytes[4]);
        fuelLoad = ByteCodec.packFloat(bytes[5],bytes[6],bytes[7],bytes[8]);
        fuelRate = ByteCodec.packFloat(bytes[9],bytes[10],bytes[11],bytes[12]);
        fuelCapacity = ByteCodec.packFloat(bytes[13],bytes[14],bytes[15],bytes[16]);
        // packUnsignedShort combines two bytes into one unsigned value, so these fields can exceed
        // 255, unlike the single-byte fields.
        engineMode = ByteCodec.packUnsignedShort(bytes[17],bytes[18]);
        throttleMap = ByteCodec.packUnsignedShort(bytes[19],bytes[20]);
        brakeBias = Byte.toUnsignedInt(bytes[21]);
        ersState = Byte.toUnsignedInt(bytes[22]);
        boostLevel = ByteCodec.packUnsignedShort(bytes[23],bytes[24]);
        // Runs after ersState is decoded and before the remaining fields, so the shared DRS mark
        // is set even if a later step fails. The check repeats on every construction and nothing
        // here clears the mark.
        if (
                ersState == 1 && (F12022Data.getCurrentEventCode() == EventType2022.DRSD
                        || F12022Data.getCurrentEventCode() == EventType2022.NTST)
        ) {
            F12022Data.markDrsEnabled();
        }
        sectorColorId = Byte.toUnsignedInt(bytes[25]);
        sectorColorCode = Byte.toUnsignedInt(bytes[26]);
        sectorIndex = Byte.toUnsignedInt(bytes[27]);
        // Read as a signed byte, so 0xFF becomes -1, which getSectorFlag maps to UNKNOWN; toBytes
        // casts -1 back to 0xFF.
        flagState = bytes[28];
        gapAhead = ByteCodec.packFloat(bytes[29],bytes[30],bytes[31],bytes[32]);
        tyreCompound = Byte.toUnsignedInt(bytes[33]);
        wingFront = ByteCodec.packFloat(bytes[34],bytes[35],bytes[36],bytes[37]);
        wingRear = ByteCodec.packFloat(bytes[38],bytes[39],bytes[40],bytes[41]);
        airDensity = ByteCodec.packFloat(bytes[42],bytes[43],bytes[44],bytes[45]);
        penalties = Byte.toUnsignedInt(bytes[46]);
        // The serial is assigned last here, unlike in the String[] constructor, so the counter
        // advances only after every field has been decoded.
        serial = instanceCount++;
    }

    /**
     * @param data object's String[]-form data.
     */
    public CarStatus2022(String[] data) {
        if (data.length != 23) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException(
                        "String[] for "+getClass()+" should be "+23+" long, was "+data.length
                );
            }
            serial = -1;
            return;
        }
        // The serial is taken before parsing, so a NumberFormatException from a later field still
        // consumes a number.
        serial = instanceCount++;
        // Integer.parseInt rejects text such as "3.0", unlike CarSetup2022, which parses through a
        // float and rounds.
        position = Integer.parseInt(data[0]);
        lapsCompleted = Integer.parseInt(data[1]);
        pitStops = Integer.parseInt(data[2]);
        tyreAge = Integer.parseInt(data[3]);
        drsZone = Integer.parseInt(data[4]);
        fuelLoad = Float.parseFloat(data[5]);
        fuelRate = Float.parseFloat(data[6]);
        fuelCapacity = Float.parseFloat(data[7]);
        engineMode = Integer.parseInt(data[8]);
        throttleMap = Integer.parseInt(data[9]);
        brakeBias = Integer.parseInt(data[10]);
        ersState = Integer.parseInt(data[11]);
        boostLevel = Integer.parseInt(data[12]);
        // Same DRS check as the byte constructor, driven by the parsed ersState.
        if (
                ersState == 1 && (F12022Data.getCurrentEventCode() == EventType2022.DRSD
                        || F12022Data.getCurrentEventCode() == EventType2022.NTST)
        ) {
            F12022Data.markDrsEnabled();
        }
        sectorColorId = Integer.parseInt(data[13]);
        sectorColorCode = Integer.parseInt(data[14]);
        sectorIndex = Integer.parseInt(data[15]);
        // Parsed with its sign, so "-1" maps to MarshalFlag.UNKNOWN just as the byte 0xFF does.
        flagState = Integer.parseInt(data[16]);
        gapAhead = Float.parseFloat(data[17]);
        tyreCompound = Integer.parseInt(data[18]);
        wingFront = Float.parseFloat(data[19]);
        wingRear = Float.parseFloat(data[20]);
        airDensity = Float.parseFloat(data[21]);
        penalties = Integer.parseInt(data[22]);
    }

    /**
     * Assigns a fixed value to every field, taking tyreCompound from the id of ErsMode5.ERS_HIGH.
     * The serial is untouched and the DRS check does not run.
     */
    public final void reset() {
        position = 0;
        lapsCompleted = 0;
        pitStops = 2;
        tyreAge = 65;
        drsZone = 0;
        fuelLoad = 6f;
        fuelRate = 90f;
        fuelCapacity = 25.5f;
        engineMode = 15000;
        throttleMap = 4500;
        brakeBias = 8;
        ersState = 0;
        boostLevel = 50;
        sectorColorId = 2;
        sectorColorCode = 16;
        sectorIndex = 5;
        flagState = 1;
        gapAhead = 40000f;
        tyreCompound = ErsMode5.ERS_HIGH.getId();
        wingFront = 30f;
        wingRear = 31f;
        airDensity = 32f;
        penalties = 33;
    }

    /**
     * Writes fields at the offsets the byte constructor reads. Single-byte casts keep the low 8
     * bits, so a position of 260 becomes 4. shortToBytes fills the two-byte slots at 17, 19 and
     * 23.
     */
    public final byte[] toBytes() {
        byte[] data = new byte[47];
        data[0] = (byte) position;
        data[1] = (byte) lapsCompleted;
        data[2] = (byte) pitStops;
        data[3] = (byte) tyreAge;
        data[4] = (byte) drsZone;
        byte[] subData = ByteCodec.floatToBytes(fuelLoad);
        System.arraycopy(subData,0,data,5,subData.length);
        int count = subData.length;
        subData = ByteCodec.floatToBytes(fuelRate);
        System.arraycopy(subData,0,data,9,subData.length);
        count += subData.length;
        subData = ByteCodec.floatToBytes(fuelCapacity);
        System.arraycopy(subData,0,data,13,subData.length);
        count += subData.length;
        subData = ByteCodec.shortToBytes(engineMode);
        System.arraycopy(subData,0,data,17,subData.length);
        count += subData.length;
        subData = ByteCodec.shortToBytes(throttleMap);
        System.arraycopy(subData,0,data,19,subData.length);
        count += subData.length;
        data[21] = (byte) brakeBias;
        data[22] = (byte) ersState;
        subData = ByteCodec.shortToBytes(boostLevel);
        System.arraycopy(subData,0,data,23,subData.length);
        count += subData.length;
        data[25] = (byte) sectorColorId;
        data[26] = (byte) sectorColorCode;
        data[27] = (byte) sectorIndex;
        data[28] = (byte) flagState;
        subData = ByteCodec.floatToBytes(gapAhead);
        System.arraycopy(subData,0,data,29,subData.length);
        count += subData.length;
        data[33] = (byte) tyreCompound;
        subData = ByteCodec.floatToBytes(wingFront);
        System.arraycopy(subData,0,data,34,subData.length);
        count += subData.length;
        subData = ByteCodec.floatToBytes(wingRear);
        System.arraycopy(subData,0,data,38,subData.length);
        count += subData.length;
        subData = ByteCodec.floatToBytes(airDensity);
        System.arraycopy(subData,0,data,42,subData.length);
        count += subData.length;
        data[46] = (byte) penalties;
        return data;
    }

    /**
     * Emits the 23 strings in the String[] constructor's order. Every integer is written without a
     * decimal point, so Integer.parseInt can read it back.
     */
    public final String[] toStrings() {
        String[] data = new String[23];
        data[0] = Integer.toString(position);
        data[1] = Integer.toString(lapsCompleted);
        data[2] = Integer.toString(pitStops);
        data[3] = Integer.toString(tyreAge);
        data[4] = Integer.toString(drsZone);
        data[5] = Float.toString(fuelLoad);
        data[6] = Float.toString(fuelRate);
        data[7] = Float.toString(fuelCapacity);
        data[8] = Integer.toString(engineMode);
        data[9] = Integer.toString(throttleMap);
        data[10] = Integer.toString(brakeBias);
        data[11] = Integer.toString(ersState);
        data[12] = Integer.toString(boostLevel);
        data[13] = Integer.toString(sectorColorId);
        data[14] = Integer.toString(sectorColorCode);
        data[15] = Integer.toString(sectorIndex);
        data[16] = Integer.toString(flagState);
        data[17] = Float.toString(gapAhead);
        data[18] = Integer.toString(tyreCompound);
        data[19] = Float.toString(wingFront);
        data[20] = Float.toString(wingRear);
        data[21] = Float.toString(airDensity);
        data[22] = Integer.toString(penalties);
        return data;
    }

    public final int getPosition() {
        return position;
    }

    public final int getLapsCompleted() {
        return lapsCompleted;
    }

    public final int getPitStops() {
        return pitStops;
    }

    public final int getDrsZone() {
        return drsZone;
    }

    public final float getFuelLoad() {
        return fuelLoad;
    }

    public final float getFuelRate() {
        return fuelRate;
    }

    public final float getFuelCapacity() {
        return fuelCapacity;
    }

    public final int getEngineMode() {
        return engineMode;
    }

    public final int getThrottleMap() {
        return throttleMap;
    }

    public final int getBrakeBias() {
        return brakeBias;
    }

    public final int getErsState() {
        return ersState;
    }

    public final int getBoostLevel() {
        return boostLevel;
    }

    public final int getSectorColorId() {
        return sectorColorId;
    }

    public final Tyre2 getSectorColor() {
        return Tyre2.fromId(sectorColorId);
    }

    /**
     * Changes only sectorColorId, so getSectorColor changes while getSectorPaint and
     * getSectorName, which read sectorColorCode, do not.
     */
    public final void setSectorColorId(int colorId) {
        sectorColorId = colorId;
    }

    public final int getSectorColorCode() {
        return sectorColorCode;
    }

    public final Color getSectorPaint() {
        return Tyre2.getColorById(sectorColorCode);
    }

    public final String getSectorName() {
        return Tyre2.getCodeById(sectorColorCode);
    }

    public final int getSectorIndex() {
        return sectorIndex;
    }

    /**
     * Codes 0 to 4 map to NO_FLAG, GREEN, BLUE, YELLOW and RED in turn. -1 and any other value,
     * such as 7 or -3, give UNKNOWN.
     */
    public final MarshalFlag getSectorFlag() {
        switch (flagState) {
            case -1:
                return MarshalFlag.UNKNOWN;
            case 0:
                return MarshalFlag.NO_FLAG;
            case 1:
                return MarshalFlag.GREEN;
            case 2:
                return MarshalFlag.BLUE;
            case 3:
                return MarshalFlag.YELLOW;
            case 4:
                return MarshalFlag.RED;
            default:
                return MarshalFlag.UNKNOWN;
        }
    }

    public final float getGapAhead() {
        return gapAhead;
    }

    public final int getTyreCompound() {
        return tyreCompound;
    }

    public final float getWingFront() {
        return wingFront;
    }

    public final float getWingRear() {
        return wingRear;
    }

    public final float getAirDensity() {
        return airDensity;
    }
}
