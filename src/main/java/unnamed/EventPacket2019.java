/*
 * Reads and writes the event packet: a 23-byte header, a four-character event code, one driver
 * index byte and a four-byte lap time, 32 bytes in all. The same fields can also be held as 12
 * strings or 12 floats. Parsing the byte form also reacts to the code: it switches the DRS mode or
 * the session mode in F12019Data for the DRS and session start and end events, and logs the codes
 * it does not check. The no-argument constructor sets only the code to NTST and leaves the header
 * null, so reset must run before the converters use it.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * This packet gives details of events that happen during the course of the session.
 * Size: 32 bytes
 */
public final class EventPacket2019 {

    /**
     * Shared by all instances. Rejected input leaves its packet at -1 and does not advance the
     * counter.
     */
    private static long instanceCounter = 0;
    private final long instanceId;

    private PacketHeader2019 header;
    private String eventCode;
    private int driverIndex;
    private float lapTime;

    /**
     * Constructor without parameters.
     */
    public EventPacket2019() {
        instanceId = instanceCounter;
        instanceCounter++;
        eventCode = EventType.NTST.getStringCode();
    }

    public EventPacket2019(final byte[] bytes) {
        // Any array that is not exactly 32 long is rejected.
        if (bytes.length != 32) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 32 + " long, was " + bytes.length + " type " + (bytes.length > 3 ? PacketType2019.fromId(bytes[3]) : "unknown"));
            } else {
                instanceId = -1;
                return;
            }
        }
        instanceId = instanceCounter;
        instanceCounter++;

        header = new PacketHeader2019(Arrays.copyOfRange(bytes,0,23));

        // This packet's String code will be 4 chars of Byte[] data.
        eventCode = new String (Arrays.copyOfRange(bytes,23,27));

        // The byte is read unsigned, so any value from 0 to 255 is kept; toBytes casts it back and
        // keeps the low 8 bits.
        driverIndex = Byte.toUnsignedInt(bytes[27]);
        // The lap time occupies the last four bytes, 28 to 31.
        lapTime = ByteCodec.packFloat(bytes[28], bytes[29], bytes[30], bytes[31]);

        // React to certain events.
        EventType eventType;
        // valueOf throws for a code that matches no constant, and this catch turns that case into
        // NTST.
        try {
            eventType = EventType.valueOf(eventCode);
        } catch (final IllegalArgumentException e) {
            eventType = EventType.NTST;
        }
        switch (eventType) {
            // A code that matches no constant is handled as NTST, so the default branch sees it
            // along with NTST, PENA and SPTP, and logs the received code.
            case DRSD: F12019Data.setDrsModeDrsd();
                break;
            case DRSE: F12019Data.setDrsModeDrse();
                break;
            case SSTA: F12019Data.setMode(EventType.SSTA);
                break;
            case SEND: F12019Data.setMode(EventType.SEND);
                break;
            // These codes are recognized but need no action here, so they skip the logging in the
            // default branch.
            case FTLP:
                break;
            case RTMT: break;
            case TMPT: break;
            case RCWN: break;
            case CHQF: break;
            default: RaceTelemetryHub.logMissingEnum("Not checking for Event " + this.eventCode, "laptime " + this.lapTime + " and driver ", driverIndex);
        }

    }

    public EventPacket2019(final String[] strings) {

        if (strings.length != 12) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + 12 + " long, was " + strings.length);
            } else {
                instanceId = -1;
                return;
            }
        }
        instanceId = instanceCounter;
        instanceCounter++;

        header = new PacketHeader2019(Arrays.copyOfRange(strings,0,9));

        eventCode = strings[9];
        // Unlike the header's parsing, these calls use plain parseInt and parseFloat with no
        // fallback, so a value like "3.0" in entry 10 throws NumberFormatException.
        driverIndex = Integer.parseInt(strings[10]);
        lapTime = Float.parseFloat(strings[11]);
    }

    public final void reset() {
        header = new PacketHeader2019();
        header.initDefaults();
        header.setPacketId(PacketType2019.Event.id);
        // Fixed sample values: session start, driver 5 and a lap time of 55.555.
        eventCode = "SSTA";
        driverIndex = 5;
        lapTime = 55.555f;
    }

    /**
     * Sets the eventCode to session start.
     */
    public final void resetToSessionStart() {
        eventCode = "SSTA";
    }

    public final byte[] toBytes() {
        byte[] bytes = new byte[32];

        System.arraycopy(header.toBytes(), 0 , bytes, 0, header.toBytes().length);
        // The code is written as UTF-8 from byte 23; a four-letter ASCII code fills bytes 23 to 26
        // exactly.
        System.arraycopy(eventCode.getBytes(StandardCharsets.UTF_8), 0 , bytes, 23, eventCode.getBytes(StandardCharsets.UTF_8).length);
        bytes[27] = (byte)driverIndex;
        System.arraycopy(ByteCodec.floatToBytes(lapTime), 0 , bytes, 28, ByteCodec.floatToBytes(lapTime).length);

        return bytes;
    }

    public final float[] toFloats() {
        float[] data = new float[12];

        System.arraycopy(header.toFloats(), 0 , data, 0, 9);
        // Stores the numeric code, so SSTA becomes 0. valueOf throws IllegalArgumentException if
        // the stored code matches no constant.
        data[9] = EventType.valueOf(eventCode).getCode();
        data[10] = driverIndex;
        data[11] = lapTime;

        return data;
    }

    public final String[] toStrings() {
        String[] data = new String[12];

        System.arraycopy(header.toStrings(), 0 , data, 0, 9);
        data[9] = eventCode;
        data[10] = Integer.toString(driverIndex);
        data[11] = Float.toString(lapTime);

        return data;
    }

    @Override
    public final String toString() {
        return eventCode + " " + driverIndex + " " + TextFormat.formatTimeMillis(lapTime);
    }

    public final String getEventCode() {return eventCode;}
    /**
     * Throws IllegalArgumentException for a stored code that matches no constant, whereas the byte
     * constructor maps such a code to NTST.
     */
    public final EventType getEventType() {return EventType.valueOf(eventCode);}
    public final void setEventType(final EventType eventType) {eventCode = eventType.getStringCode();}
    public final int getDriverIndex() {return driverIndex;}
    public final float getLapTime() {return lapTime;}
    public static final long getInstanceCount() {return instanceCounter;}

}
