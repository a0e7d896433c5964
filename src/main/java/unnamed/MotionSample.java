/*
 * Holds one motion sample: three axis values plus lateral, longitudinal and vertical values. They
 * are decoded either from 24 raw bytes as six 4-byte floats or from six text fields, both in the
 * same order. Each constructor that completes takes a serial from a counter shared by all
 * instances. The last three values are also read through temperature-named getters.
 */
package unnamed;

import java.util.Arrays;

public final class MotionSample {
    /**
     * Shared by every instance; each constructor reads and then increments it, so serials follow
     * creation order from 0.
     */
    private static long instanceCounter;
    private final long serial;
    float[] axes;
    float lateral, longitudinal, vertical;

    public MotionSample() {
        axes = new float[3];
        serial = instanceCounter++;
    }

    public MotionSample(final byte[] rawData) {
        this.axes = new float[3];

        // The length is enforced only in debug mode; otherwise decoding runs on whatever array
        // arrives.
        if (rawData.length != 24 && RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException(
                    "Wrong length of byte[], was " + rawData.length + ", expected " + 24
            );
        }
        int ptr = 0;
        // 3 axes
        for (int i = 0; i < 3; i++) {
            // ptr is read before ptr += 4 runs, so the ranges are 0-4, 4-8 and 8-12, which leaves
            // lateral starting at byte 12.
            axes[i] = ByteCodec.bytesToFloat(Arrays.copyOfRange(rawData, ptr, ptr += 4));
        }
        this.lateral = ByteCodec.bytesToFloat(Arrays.copyOfRange(rawData, 12, 16));
        this.longitudinal = ByteCodec.bytesToFloat(Arrays.copyOfRange(rawData, 16, 20));
        this.vertical = ByteCodec.bytesToFloat(Arrays.copyOfRange(rawData, 20, 24));

        serial = instanceCounter++;
    }

    public MotionSample(final String[] txtData) {
        this.axes = new float[3];

        if (txtData.length != 6  && RaceTelemetryHub.isDebugMode()) {
            throw new IllegalArgumentException(
                    "Wrong length of String[], was " + txtData.length + ", expected " + 6
            );
        }
        int ptr = 0;
        // 3 axes
        for (int i = 0; i < 3; i++) {
            // A non-numeric field makes parseFloat throw NumberFormatException, so nothing is
            // half-built silently.
            axes[i] = Float.parseFloat(txtData[ptr++]);
        }
        this.lateral = Float.parseFloat(txtData[ptr++]);
        this.longitudinal = Float.parseFloat(txtData[ptr++]);
        this.vertical = Float.parseFloat(txtData[ptr++]);

        serial = instanceCounter++;
    }

    public final float componentAt(final Alignment alignment) {
        // getIndex must return 0, 1 or 2 to reach one of the three axes.
        return axes[alignment.getIndex()];
    }

    public final float average() {
        // Plain mean of the axes, e.g. 1, 2 and 6 give 3.
        return (axes[0] + axes[1] + axes[2]) / 3;
    }

    public final float getLateral() {
        return lateral;
    }

    public final float getLongitudinal() {
        return longitudinal;
    }

    public final float getVertical() {
        return vertical;
    }
    /**
     * These reuse the stored values: maximum reads longitudinal, minimum reads lateral and
     * overheat reads vertical.
     */
    public final float getMaxTemp() { return getLongitudinal(); }
    public final float getMinTemp() { return getLateral(); }
    public final float getOverheatTemp() { return getVertical(); }
}
