package unnamed;

/**
 * Marshal zone data: the distance at which the zone starts and its flag.
 */
public final class FlagData {

    // number of data point
    public static final int FLOAT_COUNT = 2;

    // number of bytes expected to be parsed
    public static final int BYTE_COUNT = 5;

    private float startDistance;       // m into lap that the zone starts at
    private int flagCode; // -1 = invalid/unknown, 0 = none, 1 = green, 2 = blue, 3 = yellow, 4 = red

    public FlagData() {

    }

    /**
     * A 4-byte start distance plus 1 flag byte gives 5 = BYTE_COUNT.
     */
    public FlagData(byte[] bytes) {
        if (bytes.length != BYTE_COUNT) {
            throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + BYTE_COUNT + " long, was " + bytes.length);
        }
        // assignments here
        startDistance = ByteCodec.packFloat(bytes[0], bytes[1], bytes[2], bytes[3]);

        // Read as a signed byte, so 0xFF becomes -1, the invalid/unknown code. The float cast and
        // rounding leave whole byte values unchanged.
        flagCode = UnitConversions.roundToInt((float) bytes[4]);
    }

    public FlagData(String[] strings) {
        if (strings.length != FLOAT_COUNT) {
            throw new IllegalArgumentException("float[] for " + this.getClass() + " should be " + FLOAT_COUNT + " long, was " + strings.length);
        }
        // assignments here
        startDistance = Float.parseFloat(strings[0]);
        flagCode = UnitConversions.roundToInt(Float.parseFloat(strings[1]));
    }

    public FlagData(float startDistance, int flagCode) {
        this.startDistance = startDistance;
        this.flagCode = flagCode;
    }

    public final byte[] toBytes() {

        // temporary byte arrays for assignments
        byte[] temp;
        // Casting -1 to a byte writes 0xFF, which the byte constructor reads back as -1.
        byte[] result = new byte[BYTE_COUNT];

        // first the float
        temp = ByteCodec.floatToBytes(startDistance);
        System.arraycopy(temp, 0, result, 0, temp.length);

        // then the signed integer
        result[4] = (byte) flagCode;

        return result;
    }

    public final float getStartDistance() {
        return startDistance;
    }

    public final int getFlagCode() {
        return flagCode;
    }

    public final MarshalFlag getFlag() {
        switch (flagCode) {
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
            // -1 and codes above 4 map to UNKNOWN.
            default:
                return MarshalFlag.UNKNOWN;
        }
    }

}
