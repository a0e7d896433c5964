/*
 * Holds one car's setup at final classification: wings, engine mode, brake bias, differentials,
 * fuel load and capacity, suspension, anti-roll bars, and eight tyre wear and eight tyre pressure
 * values. The byte constructor reads a fixed record layout, and the string constructor reads what
 * toStringArray writes. Each construction that completes takes the next number from a static
 * counter shared by all instances.
 */
package unnamed;

import java.util.Arrays;

/**
 * Final classification entry that round-trips through a 37-byte record or a 27-string array; all three loaders use
 * the same field order.
 */
public final class FinalClassificationEntry2021 {

    /**
     * Incremented by each constructor that completes, so ids start at 0 and follow creation order.
     */
    private static long instanceCounter = 0L;
    private final long id;

    // Aero
    int frontWing;
    int rearWing;

    int engineMode;
    int brakeBias;
    int throttleDifferential;
    int coastDifferential;

    // Tanks

    int fuelLoad;        // Amount of fuel
    double fuelCapacity;

    int rearSuspension;
    int frontAntiRollBar;
    int rearAntiRollBar;

    /**
     * Both arrays hold exactly 8 entries, matching the 8-step loops in both loaders and in
     * toStringArray.
     */
    int[] tyreWearLevels = new int[8];
    int[] tyrePressures = new int[8];

    public FinalClassificationEntry2021() {
        this.id = instanceCounter++;
    }

    public FinalClassificationEntry2021(byte[] data) {
        // 37 bytes is 6 single bytes, 4 for fuel load, 8 for fuel capacity, 3 more single bytes
        // and 8 plus 8 tyre bytes. With any other length, debug mode throws; otherwise id becomes
        // -1, every field stays zero and the counter does not advance.
        if ( data.length != 37) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong lenght of byte[], was " + data.length + ", expected " + 37);
            } else id = -1; return;
        }
        int line = 0;
        // Byte.toUnsignedInt keeps each one-byte value in 0 to 255, so a stored byte of -1 reads
        // as 255.
        this.frontWing = Byte.toUnsignedInt( data[line]); line++;
        this.rearWing = Byte.toUnsignedInt( data[line]); line++;
        this.engineMode = Byte.toUnsignedInt( data[line]); line++;
        this.brakeBias = Byte.toUnsignedInt( data[line]); line++;
        this.throttleDifferential = Byte.toUnsignedInt( data[line]); line++;
        this.coastDifferential = Byte.toUnsignedInt( data[line]); line++;
        // Bytes 6 to 9 are combined by ByteCodec into one 32-bit value and narrowed to int.
        this.fuelLoad = (int) ByteCodec.packUnsigned32(data[line], data[line + 1], data[line + 2], data[line + 3] ); line+= 4;
        // Long (64 bit) needs to be turned back into a double.
        this.fuelCapacity = ByteCodec.bytesToDouble( Arrays.copyOfRange(data, line, line + 8) ); line+= 8;
        this.rearSuspension = Byte.toUnsignedInt( data[line]); line++;
        this.frontAntiRollBar = Byte.toUnsignedInt( data[line]); line++;
        this.rearAntiRollBar = Byte.toUnsignedInt( data[line]); line++;
        // Wear levels take bytes 21 to 28 and pressures bytes 29 to 36, which leaves line at 37.
        for(int i = 0; i < 8; i++) {
            this.tyreWearLevels[i] = Byte.toUnsignedInt( data[line++]);
        }
        for(int i = 0; i < 8; i++) {
            this.tyrePressures[i] = Byte.toUnsignedInt( data[line++]);
        }
        this.id = instanceCounter++;
    }

    /**
     * Expects at least 27 entries in toStringArray order. Fewer entries throw
     * ArrayIndexOutOfBoundsException and a non-numeric entry throws NumberFormatException, both
     * before the counter advances.
     */
    public FinalClassificationEntry2021(String[] in) {
        int line = 0;
        int length = in.length;
        this.frontWing = Integer.parseInt( in[line] ); line++;
        this.rearWing = Integer.parseInt( in[line] ); line++;
        this.engineMode = Integer.parseInt( in[line] ); line++;
        this.brakeBias = Integer.parseInt( in[line] ); line++;
        this.throttleDifferential = Integer.parseInt( in[line] ); line++;
        this.coastDifferential = Integer.parseInt( in[line] ); line++;
        this.fuelLoad = Integer.parseInt( in[line] ); line++;
        this.fuelCapacity = Double.parseDouble( in[line] ); line++;
        this.rearSuspension = Integer.parseInt( in[line] ); line++;
        this.frontAntiRollBar = Integer.parseInt( in[line] ); line++;
        this.rearAntiRollBar = Integer.parseInt( in[line] ); line++;
        for(int i = 0; i < 8; i++) {
            this.tyreWearLevels[i] = Integer.parseInt( in[line++]);
        }
        for(int i = 0; i < 8; i++) {
            this.tyrePressures[i] = Integer.parseInt( in[line++]);
        }
        this.id = instanceCounter++;
    }


    /**
     * 11 scalar fields plus 8 wear and 8 pressure values give 27 strings; Double.toString writes
     * fuel capacity so that Double.parseDouble reads back the same double.
     */
    public final String[] toStringArray() {
        String[] out = new String[ 11 + 8 + 8 ];
        int line = 0;
        out[line] = Integer.toString( this.frontWing); line++;
        out[line] = Integer.toString( this.rearWing); line++;
        out[line] = Integer.toString( this.engineMode); line++;
        out[line] = Integer.toString(this.brakeBias); line++;
        out[line] = Integer.toString( this.throttleDifferential); line++;
        out[line] = Integer.toString( this.coastDifferential); line++;
        out[line] = Integer.toString( this.fuelLoad); line++;
        out[line] = Double.toString( this.fuelCapacity ); line++;
        out[line] = Integer.toString( this.rearSuspension); line++;
        out[line] = Integer.toString( this.frontAntiRollBar); line++;
        out[line] = Integer.toString( this.rearAntiRollBar); line++;
        for (int i = 0; i < 8; i++) {
            out[line++] = Integer.toString(this.tyreWearLevels[i]);
        }
        for (int i = 0; i < 8; i++) {
            out[line++] = Integer.toString(this.tyrePressures[i]);
        }
        return out;
    }

    @Override
    public final String toString() {
        // Returns the fixed text "EMPTY" whatever the field values are.
        return "EMPTY";
    }

    public final int getFrontWing() {
        return this.frontWing;
    }
}
