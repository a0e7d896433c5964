/*
 * Holds a version reading as an integer code plus a float, built from a 5- or 8-byte buffer, from
 * two strings, or left empty, and written back as 5 bytes or two strings. Each accepted
 * construction takes the next number from a counter shared by all instances. Input of the wrong
 * size throws in debug mode; otherwise it gets record id -1 and code and value stay 0.
 */
package unnamed;

public final class AccRelayVersionPacket {
    private final static int expectedLength = 5;
    private static long nextId = 0;
    private final long recordId;
    private int code;
    private float value;

    public AccRelayVersionPacket() {
        this.recordId = nextId++;
    }

    public AccRelayVersionPacket(final byte[] data) {
        // The 8-byte layout puts the float at index 4 and skips bytes 1 to 3. The 5-byte layout
        // starts the float right after the code, at index 1.
        if (data.length == 8 || data.length == expectedLength) {
            int index = 0;
            code = data[index];
            if (data.length == 8) {
                index += 4;
            } else {
                index += 1;
            }
            value = ByteCodec.packFloat(data[index], data[index + 1], data[index + 2], data[index + 3]);
            this.recordId = nextId++;
        } else {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong size: " + data.length + ", expected " + expectedLength);
            }
            recordId = -1;
        }
    }

    public AccRelayVersionPacket(final String[] data) {
        if (data.length != 2) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong size: " + data.length + ", expected " + 2);
            }
            recordId = -1;
        } else {
            // The id is taken before parsing, so text that fails to parse still uses up a counter
            // value.
            this.recordId = nextId++;
            this.code = Integer.parseInt(data[0]);
            this.value = Float.parseFloat(data[1]);
        }
    }

    public final byte[] toBytes() {
        byte[] outputBytes = new byte[5];
        // Only the low 8 bits of the code survive. The byte constructor sign-extends it on the way
        // back, so a code of 200 returns as -56.
        outputBytes[0] = (byte) this.code;
        final byte[] valueBytes = ByteCodec.floatToBytes(this.value);
        System.arraycopy(valueBytes, 0, outputBytes, 1, valueBytes.length);
        return outputBytes;
    }

    public final String[] toStrings() {
        final String[] stringArray = new String[2];
        stringArray[0] = Integer.toString(this.code);
        stringArray[1] = Float.toString(this.value);
        return stringArray;
    }

    public final float getValue() {
        return this.value;
    }

    public static int byteLength() {
        return expectedLength;
    }

    public static int getByteLength() { return byteLength(); }
    public final float getVersion() { return getValue(); }
}
