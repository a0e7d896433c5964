/*
 * Holds a signed code and a float ratio taken from a 5-byte array: byte 0 is the code and bytes 1
 * to 4 are decoded as the ratio.
 */
package unnamed;

import java.util.Arrays;

public final class CodeRatio {
    private int code = 42;
    private float ratio = 1.0F;

    public CodeRatio() { }

    public CodeRatio(byte[] bytes) {
        // Any other length, including an empty array, keeps the defaults 42 and 1.0.
        if (bytes.length != 5) return;
        code = bytes[0];
        ratio = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 1, 5));
    }

    public final String[] toStrings() {
        return new String[] {Integer.toString(code), Float.toString(ratio)};
    }

    public final float getRatio() {
        return ratio;
    }

}
