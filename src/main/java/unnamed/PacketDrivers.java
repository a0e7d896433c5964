/*
 * Holds one driver-list packet: after a header and a session time come sixteen name slots, sixteen
 * four-byte values and sixteen two-byte references. The byte constructor reads a 1136-byte buffer
 * at fixed offsets, and the string constructor reads 55 fields in the same order. toBytes and
 * toStrings write those two layouts back out. While reading references, both constructors fill
 * indexByRef, which maps each reference back to its slot. Each instance built by the no-arg
 * constructor or from valid input takes the next number from the class-wide nextSerial counter.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;

public final class PacketDrivers {
    /**
     * Shared by all instances: each successful construction takes the current value and increments
     * it, and rejected input does not advance it.
     */
    private static long nextSerial = 0;

    private final long serial;
    private Pc2PacketHeader header;
    private int sessionTime;
    private long sessionTimeLong;
    private final String[] driverNames = new String[16];//64*16
    private final int[] driverNumbers = new int[16];//Each of 16 is one int
    private final int[] driverRefs = new int[16];//Each of 16 is one shortUInt
    /**
     * Read from the same four bytes as driverNumbers but as an unsigned value, so a value with its
     * top bit set is negative in driverNumbers and positive here.
     */
    private final long[] driverPoints = new long[16];

    public PacketDrivers() {

        // no-args empty constructor

        serial = nextSerial++;
    }

    /**
     * Maps a driver reference to its slot index 0..15; put replaces the entry on a repeated
     * reference, so the later slot wins.
     */
    private HashMap indexByRef=new HashMap();
    public PacketDrivers(byte[] bytes) {

        // Layout is 12 header + 4 session time + 16×64 name bytes (ending at 1040) + 16×4 values
        // (ending at 1104) + 16×2 references = 1136. Outside debug mode a wrong length leaves
        // serial at -1, header null and the arrays unfilled.
        if (bytes.length != 1136) {

            if (RaceTelemetryHub.isDebugMode())
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 1136 + " long, was " + bytes.length);
            else serial = -1;

            return;

        }

        this.header = this.header = new Pc2PacketHeader(Arrays.copyOfRange(bytes, 0, 12));
        //If we arrive here, the data is valid

        this.sessionTime = ByteCodec.packInt32(bytes[12], bytes[13], bytes[14], bytes[15]);
        // Same four bytes as sessionTime, kept as an unsigned value so a time with the top bit set
        // stays positive.
        this.sessionTimeLong = ByteCodec.packUnsigned32(bytes[12], bytes[13], bytes[14], bytes[15]);

        for (int i = 0; i < 16; i++) {

            // Slot i occupies 64 bytes starting at 16 + i*64; for example, slot 2 spans bytes
            // 144..207.
            this.driverNames[i] = TextFormat.decodeUtf8(Arrays.copyOfRange(bytes, 16 + (i << 6), 16 + ((i + 1) << 6)));
        }

        for (int i = 0; i < 16; i++) {

            // Slot i's value sits at 1040 + i*4, so slot 15 ends at byte 1103, just before the
            // references.
            this.driverNumbers[i] = ByteCodec.packInt32(bytes[1040 + (i << 2)], bytes[1040 + ((i << 2) + 1)], bytes[1040 + ((i << 2) + 2)], bytes[1040 + ((i << 2) + 3)]);
            this.driverPoints[i] = ByteCodec.packUnsigned32(bytes[1040 + (i << 2)], bytes[1040 + ((i << 2) + 1)], bytes[1040 + ((i << 2) + 2)], bytes[1040 + ((i << 2) + 3)]);
        }

        for (int i = 0; i < 16; i++) {

            this.driverRefs[i] = ByteCodec.packUnsignedShort(bytes[1104 + (i << 1)], bytes[1104 + ((i << 1) + 1)]);
            // A zero reference is replaced by the slot index when the header's packet id is 1 and
            // by index+16 otherwise; for example, slot 3 becomes 19 under any other id. The map
            // then points that reference back to the slot.
            if(this.driverRefs[i]==0){
                if(this.header.getPacketId()==1){
                    this.driverRefs[i]=i;
                }
                else this.driverRefs[i]=i+16;
            }
            //Set driverRef to driverIndex
            indexByRef.put(this.driverRefs[i],i);
        }

        serial = nextSerial++;

    }

    public PacketDrivers(String[] strings) {

        if (strings.length != 55) {
            if (RaceTelemetryHub.isDebugMode())
                throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + 55 + " long, was " + strings.length + " type " + (strings.length > 5 ? strings[5] : "unknown"));
            else serial = -1;

            return;
        }

        this.header = new Pc2PacketHeader(Arrays.copyOfRange(strings, 0, 6));
        //If we arrive here, the data is valid

        int j = 6;

        // Fields follow the byte layout order: index 6 is the session time, 7..22 are names,
        // 23..38 are values and 39..54 are references, 55 in all. A non-numeric field throws
        // NumberFormatException before serial is set.
        this.sessionTime = Integer.parseInt(strings[j++]);

        for (int i = 0; i < 16; i++) {
            this.driverNames[i] = strings[j++];
        }

        for (int i = 0; i < 16; i++) {
            this.driverNumbers[i] = Integer.parseInt(strings[j++]);
        }
        for (int i = 0; i < 16; i++) {
            this.driverRefs[i] = Integer.parseInt(strings[j++]);
            //Set driverRef to driverIndex
            indexByRef.put(this.driverRefs[i],i);
        }


        serial = nextSerial++;

    }

    public final byte[] toBytes() {

        // The new array starts zeroed, so bytes past each shorter name stay zero.
        final byte[] bytes = new byte[1136];

        byte[] fieldBytes = this.header.toBytes();
        System.arraycopy(fieldBytes, 0, bytes, 0, fieldBytes.length);

        fieldBytes = ByteCodec.intToBytes(sessionTime);
        System.arraycopy(fieldBytes, 0, bytes, 12, fieldBytes.length);

        for (int i = 0; i < 16; i++) {//String totalling 64 bytes each so offset is 16+(i<<6)
            System.arraycopy(this.driverNames[i].getBytes(StandardCharsets.UTF_8), 0, bytes, 16 + (i << 6), this.driverNames[i].getBytes(StandardCharsets.UTF_8).length);
        }

        for (int i = 0; i < 16; i++) {//int totalling 4 bytes each so offset is 1040+(i<<2)
            fieldBytes = ByteCodec.intToBytes(this.driverNumbers[i]);
            System.arraycopy(fieldBytes, 0, bytes, 1040 + (i << 2), fieldBytes.length);
        }

        for (int i = 0; i < 16; i++) {
            // shortToBytes writes two bytes per reference at 1104 + i*2, filling the buffer up to
            // byte 1135.
            fieldBytes = ByteCodec.shortToBytes(this.driverRefs[i]);
            System.arraycopy(fieldBytes, 0, bytes, 1104 + (i << 1), fieldBytes.length);
        }

        return bytes;

    }

    public final String[] toStrings() {

        final String[] toReturn = new String[55];

        // Header strings fill indexes 0..5; the rest follows the order the string constructor
        // reads.
        System.arraycopy(this.header.toStrings(), 0, toReturn, 0, this.header.toStrings().length);

        int j = 6;

        toReturn[j++] = Integer.toString(this.sessionTime);

        for (int i = 0; i < 16; i++) {
            toReturn[j++] = this.driverNames[i];
        }

        for (int i = 0; i < 16; i++) {
            toReturn[j++] = Integer.toString(this.driverNumbers[i]);
        }

        for (int i = 0; i < 16; i++) {
            toReturn[j++] = Integer.toString(this.driverRefs[i]);
        }



        return toReturn;

    }

    public final String toDebugString() {

        String toReturn = "";
        toReturn += this.header.toString();

        toReturn += this.sessionTime + " ";

        for (int i = 0; i < 16; i++) {
            // Each slot adds its name, the unsigned value and the reference, each followed by a
            // space.
            toReturn = toReturn + this.getDriverName(i) + " " + this.driverPoints[i] + " " + this.driverRefs[i] + " ";
        }

        return toReturn;

    }

    public final void reset() {

        // just fill in some example values
        this.header = new Pc2PacketHeader();
        this.header.reset();
        this.sessionTime=666;
        Nationality6 nationality=Nationality6.Canada;
        // Names run Driver 1..Driver 16 and references 402..417; each reference is added to the
        // index map alongside any entries already there.
        for(int i = 0; i < 16; i++) {
            this.driverNames[i] = "Driver "+(i+1);
            this.driverNumbers[i] = (int)nationality.getId();
            this.driverPoints[i] = nationality.getId();
            this.driverRefs[i] =  402 + i;
            this.indexByRef.put(this.driverRefs[i],i);
            // Steps to the next nationality; when the next ordinal wraps to 0, it takes
            // values()[1] instead, so the wrap skips index 0.
            nationality= (nationality.ordinal()+1)%Nationality6.values().length==0? Nationality6.values()[1]:Nationality6.values()[(nationality.ordinal()+1)%Nationality6.values().length];
        }

    }

    /**
     * Renumbers references consecutively from beginning, so 20 gives 20..35; indexByRef keeps
     * whatever mappings it already had.
     */
    public final void setDriverRefs(int beginning) {
        for(int i = 0; i < 16; i++) {
            this.driverRefs[i] = i + beginning;
        }
    }

    public final Pc2PacketHeader getHeader() {
        return header;
    }

    public final String[] getDriverNames() {
        return driverNames;
    }

    public final String getDriverName(int index) {
        // An out-of-range index returns the text WRONG INDEX instead of throwing, unlike
        // getDriverPoints and getDriverRef, which throw ArrayIndexOutOfBoundsException.
        if (index < 0 || index >= driverNames.length) return "WRONG INDEX";
        else return driverNames[index];
    }

    public final long getDriverPoints(int index){return driverPoints[index];}

    public final int getDriverRef(int index){return driverRefs[index];}
    
    public void fillTestData() { this.reset(); }

    // Names the PC2/AMS2 stores use. The number read at 1040 is the driver's nationality.
    public final void setBaseIndex(int beginning) { this.setDriverRefs(beginning); }
    /**
     * Slot here means the driver reference, so getSlot(3) returns the same value as
     * getDriverRef(3).
     */
    public final int getSlot(int index) { return this.getDriverRef(index); }
    public final String getName(int index) { return this.getDriverName(index); }
    public final int getNationality(int index) { return this.driverNumbers[index]; }
    public final String getSummary() { return this.toDebugString(); }
}
