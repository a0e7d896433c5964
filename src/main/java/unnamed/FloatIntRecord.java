/*
 * Splits a 512-byte buffer into 64 little-endian floats (bytes 0 to 255), then 64 unsigned 32-bit
 * values (bytes 256 to 511).
 */
package unnamed;

import java.util.Arrays;

/**
 * A 512-byte record of 64 floats followed by 64 unsigned ints.
 */
public final class FloatIntRecord {

    private final int[] ints;

    private final float[] floats;

    public FloatIntRecord() {
        
        floats = new float[64];
        ints = new int[64];

    }

    public FloatIntRecord(byte[] bytes) {
        this();

        int c = 0;
        int field = 0;

        while (field < 64) {
            float value = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, c, c + 4));
            c += 4;        
            floats[field++] = value;
        }

        field = 0;
        while (field < 64) {
            // The int cast keeps the low 32 bits, so 4294967295 is stored as -1.
            int value = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, c, c + 4));
            c += 4;        
            ints[field++] = value;
        }
        
    }

}
