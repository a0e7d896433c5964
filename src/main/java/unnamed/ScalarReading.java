/*
 * Holds an index and a float scale decoded from a 5-byte record, with the defaults 42 and 1 kept
 * when the record is not usable.
 */
package unnamed;

import java.util.Arrays;

public final class ScalarReading {
    private int index = 42;
    private float scale = 1;

    public ScalarReading() {
    }

    public ScalarReading(final byte[] rawData) {
        // Any other length returns early, keeping the defaults without error.
        if (rawData.length != 5) {
            return;
        }
        // Java bytes are signed, so a first byte of 0xFF yields index -1.
        index = (int) rawData[0];
        scale = ByteCodec.bytesToFloat(Arrays.copyOfRange(rawData, 1, 5));
    }

    public final String[] toStrings() {
        return new String[] {
                Integer.toString(index),
                Float.toString(scale)
        };
    }

    public final float getScale() {
        return scale;
    }
}
