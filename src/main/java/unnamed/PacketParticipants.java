/*
 * Holds one participant packet: a header, a session id and a StatsSet that covers the rest. The
 * byte constructor reads 1040 bytes and the string constructor 263 fields, and each passes the
 * tail to StatsSet. toBytes and toStrings rebuild the same layouts. Each instance from the no-arg
 * constructor or valid input takes the next number from nextSerial.
 */
package unnamed;

import java.util.Arrays;

public final class PacketParticipants {
    private static long nextSerial = 0;

    private final long serial;

    private Pc2PacketHeader header;

    private int sessionId;
    StatsSet participants;

    /**
     * The header starts empty; reset fills in the defaults.
     */
    public PacketParticipants() {
        this.header = new Pc2PacketHeader();

        // no-args empty constructor
        this.participants = new StatsSet();

        serial = nextSerial++;
    }

    public PacketParticipants(byte[] bytes) {

        // 12 header bytes + 4 session-id bytes leave 1024 bytes, 16..1039, for StatsSet. Outside
        // debug mode a wrong length sets serial to -1 and leaves header and participants null.
        if (bytes.length != 1040) {

            if (RaceTelemetryHub.isDebugMode())
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 1040 + " long, was " + bytes.length);
            else serial = -1;

            return;

        }

        this.header = new Pc2PacketHeader(Arrays.copyOfRange(bytes, 0, 12));
        //If we arrive here, the data is valid

        this.sessionId = ByteCodec.packInt32(bytes[12], bytes[13], bytes[14], bytes[15]);
        this.participants = new StatsSet(Arrays.copyOfRange(bytes, 16, 1040));

        serial = nextSerial++;
    }

    public PacketParticipants(String[] strings) {

        // 6 header fields + 1 session id leave 256 fields, indexes 7..262, for StatsSet.
        if (strings.length != 263) {

            if (RaceTelemetryHub.isDebugMode())
                throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + 263 + " long, was " + strings.length + " type " + (strings.length > 5 ? strings[5] : "unknown"));
            else serial = -1;

            return;
        }

        this.header = new Pc2PacketHeader(Arrays.copyOfRange(strings, 0, 6));
        //If we arrive here, the data is valid

        this.sessionId = Integer.parseInt(strings[6]); //6 header portion + 1 sessionId
        this.participants = new StatsSet(Arrays.copyOfRange(strings, 7, 263));

        serial = nextSerial++;

    }

    public final byte[] toBytes() {

        // Bytes not written by the header, session id or StatsSet stay zero.
        final byte[] bytes = new byte[1040];

        byte[] lil = this.header.toBytes();
        System.arraycopy(lil, 0, bytes, 0, lil.length);

        lil = ByteCodec.intToBytes(this.sessionId);
        System.arraycopy(lil, 0, bytes, 12, lil.length);

        lil = this.participants.toBytes();
        System.arraycopy(lil, 0, bytes, 16, lil.length);

        return bytes;

    }

    public final String[] toStrings() {

        final String[] toReturn = new String[263];

        // The copy length comes from getStringFields while the data comes from toStrings, so both
        // must agree. The header is expected to fill indexes 0..5, since the session id goes at 6.
        System.arraycopy(this.header.toStrings(), 0, toReturn, 0, this.header.getStringFields().length);

        int j = 6;

        toReturn[j++] = Integer.toString(this.sessionId);

        final String[] statsSetStrings = this.participants.toStrings();

        System.arraycopy(statsSetStrings, 0, toReturn, j, statsSetStrings.length);


        return toReturn;

    }

    public final void reset() {

        FeedType feedType = FeedType.FEED_PC2;//Forcing PC2 in here

        // just fill in some example values
        this.header = new Pc2PacketHeader();
        this.header.reset();

        this.sessionId=666;

        // A fresh StatsSet replaces the old one before resetAll fills it.
        this.participants= new StatsSet();

        this.participants.resetAll();

    }


    public final StatsSet getParticipants() {
        return this.participants;

    }

    public final Pc2PacketHeader getHeader() {
        return this.header;
    }
    
    public void fillTestData() { this.reset(); }

    /**
     * Returns the full 263-field string form.
     */
    public final String[] getSystemNames() { return this.toStrings(); }
}
