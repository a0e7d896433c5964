/*
 * Holds one header and an event code, and converts them between a 25-byte buffer (21 header bytes,
 * then 4 code bytes), an 8-entry string array (7 header values, then the code) and an 8-entry
 * float array. Each constructor that completes takes the next number from a shared static counter
 * as its id. In non-debug mode, a wrong-length input returns early with id -1 and leaves the
 * header and code unset.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Details of an event that happens during a session.
 * Size: 25 bytes
 */
public final class EventPacket {

    // number of data points
    public static final int FLOAT_COUNT = 8;
    // number of bytes expected to be parsed
    public static final int BYTE_COUNT = 25;

    /**
     * Shared by all instances and advanced only when a constructor completes. reset() keeps the
     * existing id.
     */
    private static int instanceCounter = 0;

    private final int instanceId;

    private PacketHeader header;
    // 4cc code
    private String eventCode;

    /**
     * The header starts empty; reset() fills in the defaults.
     */
    public EventPacket() {
        header = new PacketHeader();

        // Placeholder code until reset() or setSstaEvent() replaces it; toFloats encodes it as 1.
        eventCode = "#--#";

        instanceId = instanceCounter++;
    }

    public EventPacket(byte[] bytes) {

        if (bytes.length != BYTE_COUNT) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + BYTE_COUNT + " long, was " + bytes.length + " type " + (bytes.length > 3 ? PacketType2018.forPacketId(bytes[3]) : "unknown"));
            }
            else {
                // Without debug mode a wrong-length input is not rejected: the id becomes -1 and
                // the counter does not advance.
                this.instanceId = -1;
                return;
            }
        }

        header = new PacketHeader(Arrays.copyOfRange(bytes, 0, 21));
        // Bytes 21 to 24 become the code text.
        eventCode = new String(Arrays.copyOfRange(bytes, 21, 25));

        instanceId = instanceCounter++;

    }

    public EventPacket(String[] strings) {

        if (strings.length != FLOAT_COUNT) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + FLOAT_COUNT + " long, was " + strings.length);
            }
            else {
                this.instanceId = -1;
                return;
            }
        }

        header = new PacketHeader(Arrays.copyOfRange(strings, 0, 7));
        // The eighth string is taken as the code with no length check.
        eventCode = strings[7];

        instanceId = instanceCounter++;
    }

    public final void reset() {

        header = new PacketHeader();
        header.reset();
        header.setPacketId(PacketType2018.Event.packetId);

        eventCode = EventCode.SSTA.getCode();
    }

    public final void setSstaEvent() {
        this.eventCode = EventCode.SSTA.getCode();
    }

    public final byte[] toBytes() {

        byte[] result = new byte[BYTE_COUNT];

        System.arraycopy(header.toBytes(), 0, result, 0, header.toBytes().length);

        // The code must encode to at most four UTF-8 bytes, or arraycopy throws. A shorter code
        // leaves the trailing bytes zero.
        System.arraycopy(eventCode.getBytes(StandardCharsets.UTF_8), 0, result, 21, eventCode.getBytes(StandardCharsets.UTF_8).length);

        return result;
    }

    /**
     * A float cannot carry text, so the code becomes a flag: 0 for SSTA in any letter case, and 1
     * for every other code, including SEND and the placeholder.
     */
    public final float[] toFloats() {

        // result float array | custom length has to match original telemetry feed!
        float[] result = new float[FLOAT_COUNT];

        // renew data assignments
        System.arraycopy(header.toFloats(), 0, result, 0, 7);

        // translate to parsable float value
        result[7] = eventCode.equalsIgnoreCase(EventCode.SSTA.getCode())
                ? 0f
                : 1f;

        return result;
    }

    public final String[] toStrings() {

        String[] result = new String[FLOAT_COUNT];

        // renew data assignments
        System.arraycopy(header.toStrings(), 0, result, 0, 7);
        // Unlike toFloats, this keeps the code text unchanged.
        result[7] = eventCode;

        return result;
    }

    @Override
    public final String toString() {
        // Prints only the code, not the header.
        return eventCode;
    }

    /////////////////
    // accessors

    public final String getEventCode() {
        return eventCode;
    }

}
