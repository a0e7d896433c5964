/*
 * Carries a distance and a flag code, converting between a 5-byte binary form, a two-entry string
 * form and a MarshalFlag value.
 */
package unnamed;

/**
 * Used to convey the state of a flag, associated distance
 */
public final class FlagData2 {

    private static long instanceCounter = 0;
    private final long instanceId;

    private float distance;
    private int flagCode;

    public FlagData2() {
        instanceId = instanceCounter++;
    }
    public FlagData2(byte[] bytes) {
        if(bytes.length != byteLength) {
            if(RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bytes[] for " + this.getClass() +
                         " should be " + byteLength + " long, was " + bytes.length);
            }
            instanceId = -1;
            return;
        }
        instanceId = instanceCounter++;

        // Byte layout is a 4-byte float distance at 0 and a one-byte flag code at 4; the cast
        // below sign-extends, so a byte of 0xFF gives -1, which getFlag maps to UNKNOWN.
        distance = ByteCodec.packFloat(bytes[0], bytes[1], bytes[2], bytes[3]);

        flagCode = (int)bytes[4];
    }

    public FlagData2(String[] seq) {
        if(seq.length != packedSize) {
            if(RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("float[] for " + this.getClass() +
                         " should be " + packedSize + " long, was " + seq.length);
            }
            instanceId = -1;
            return;
        }
        instanceId = instanceCounter++;

        distance = Float.parseFloat(seq[0]);
        // Entry 1 is parsed as a float before UnitConversions.roundToInt converts it, so text such
        // as "2.0" is accepted for the flag code.
        flagCode = UnitConversions.roundToInt(Float.parseFloat(seq[1]));
    }

    public FlagData2(float distance, int flagCode) {
        instanceId = instanceCounter++;
        this.distance = distance;
        this.flagCode = flagCode;
    }

    public final byte[] toBytes() {
        byte[] bytes = new byte[byteLength];
        int i = 0;

        byte[] floatToBytes = ByteCodec.floatToBytes(distance);
        System.arraycopy(floatToBytes, 0, bytes, i, floatToBytes.length);
        i += floatToBytes.length;

        // The cast keeps only the low 8 bits, so codes outside -128 to 127 do not survive a round
        // trip; -1 is written as 0xFF and read back as -1.
        bytes[i++] = (byte)flagCode;

        return bytes;
    }

    final public float getDistance(){
        return distance;
    }

    final public int getFlagCode(){
        return flagCode;
    }

    final public MarshalFlag getFlag() {
        // Codes 0 to 4 map to named flags; every other value, including -1, gives UNKNOWN.
        switch(flagCode) {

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
            case -1:
            default:
                return MarshalFlag.UNKNOWN;
        }
    }

    private static final int byteLength = 5;
    private static final int packedSize = 2;



}
