/*
 * Holds one race-data packet: a header, eight session floats, the track length, four 64-byte text
 * fields (track name, layout, label, description), a flags word and a lap count. The byte
 * constructor reads a 308-byte buffer and then renames some tracks and layouts by feed type and
 * length. The string constructor takes its 21 fields as given. toBytes and toStrings write the
 * same layouts back. The flags word feeds isSpecialFlag and getSlotCount, and getTrackLength can
 * fall back to the selected track. Valid input and the no-arg constructor each take the next
 * number from nextSerial.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class PacketRaceData {
    private static long nextSerial = 0;

    private final long serial;

    private Pc2PacketHeader header;
    private float sessionValue1;
    private float sessionValue2;
    private float sessionValue3;
    private float sessionValue4;
    private float sessionValue5;
    private float sessionValue6;
    private float sessionValue7;
    private float sessionValue8;
    private float trackLength;
    private String trackName;
    private String layoutName;
    private String trackLabel;
    private String trackDescription;
    private int raceFlags;
    private int lapCount;

    public PacketRaceData() {

        // Only the track name, layout and length are set here; header, label and description stay
        // null until reset or another constructor fills them.
        if (Settings.getActiveProfile().isAms2Feed()) {

            this.trackName = "Adelaide";
            this.layoutName = "Modern";
            this.trackLength = 3228.1985f;

        } else {

            this.trackName = "Monza";
            this.layoutName = "GP";
            this.trackLength = Track7.Monza_GP.getLength();

        }

        serial = nextSerial++;
    }

    public PacketRaceData(byte[] bytes) {

        // Layout is 12 header bytes, 8 floats at 12..43, the track length at 44..47, four 64-byte
        // texts at 48, 112, 176 and 240, flags at 304..305 and the lap count at 306..307, 308 in
        // all. A wrong length outside debug mode leaves serial at -1 and header null.
        if (bytes.length != 308) {

            if (RaceTelemetryHub.isDebugMode())
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 308 + " long, was " + bytes.length + " type " + (bytes.length > 3 ? PacketType2018.forPacketId(bytes[3]) : "unknown"));
            else serial = -1;

            return;

        }

        this.header = new Pc2PacketHeader(Arrays.copyOfRange(bytes, 0, 12));
        //If we arrive here, the data is valid

        this.sessionValue1 = ByteCodec.packFloat(bytes[12], bytes[13], bytes[14], bytes[15]);
        this.sessionValue2 = ByteCodec.packFloat(bytes[16], bytes[17], bytes[18], bytes[19]);
        this.sessionValue3 = ByteCodec.packFloat(bytes[20], bytes[21], bytes[22], bytes[23]);
        this.sessionValue4 = ByteCodec.packFloat(bytes[24], bytes[25], bytes[26], bytes[27]);
        this.sessionValue5 = ByteCodec.packFloat(bytes[28], bytes[29], bytes[30], bytes[31]);
        this.sessionValue6 = ByteCodec.packFloat(bytes[32], bytes[33], bytes[34], bytes[35]);
        this.sessionValue7 = ByteCodec.packFloat(bytes[36], bytes[37], bytes[38], bytes[39]);
        this.sessionValue8 = ByteCodec.packFloat(bytes[40], bytes[41], bytes[42], bytes[43]);

        this.trackLength = ByteCodec.packFloat(bytes[44], bytes[45], bytes[46], bytes[47]);

        this.trackName = TextFormat.decodeUtf8(Arrays.copyOfRange(bytes, 48, 112));
        this.layoutName = TextFormat.decodeUtf8(Arrays.copyOfRange(bytes, 112, 176));

        this.trackLabel = TextFormat.decodeUtf8(Arrays.copyOfRange(bytes, 176, 240));
        this.trackDescription = TextFormat.decodeUtf8(Arrays.copyOfRange(bytes, 240, 304));

        // Read as unsigned, so raceFlags is 0..65535 on this path.
        this.raceFlags = ByteCodec.packUnsignedShort(bytes[304], bytes[305]);

        // The renames below happen only on this byte path; the string constructor keeps names as
        // given. They depend on the length decoded above, so that read must stay before them.
        if (Settings.getActiveProfile().isAms2Feed()) {

            //Correct Imola naming for the shorter historic layout
            if (this.trackName.equalsIgnoreCase("ImolaAMS2")
                    && this.layoutName.equalsIgnoreCase("Imola_GP_1988")
                    && this.trackLength < 4960f) {

                this.layoutName = "Imola_GP_1972";
                this.trackDescription = "Imola_Historic_1972";

            }

            //Correct Interlagos naming for kart variants
            if (this.trackName.equalsIgnoreCase("Interlagos")
                    && this.layoutName.equalsIgnoreCase("GP")) {

                // The windows are open and do not overlap, so at most one rename happens; for
                // example, 1122.5 gives InterlagosKart1 and 1121 keeps GP.
                if (1122f < this.trackLength && this.trackLength < 1123f)
                    this.layoutName = "InterlagosKart1";
                if (1119f < this.trackLength && this.trackLength < 1120f)
                    this.layoutName = "InterlagosKart2";
                if (698f < this.trackLength && this.trackLength < 700f)
                    this.layoutName = "InterlagosKart3";

            }
            //Correct Snetterton for Snetterton 100
            if (this.trackName.equalsIgnoreCase("Snetterton")
                    && this.layoutName.equalsIgnoreCase("200")
                    && 1558f < this.trackLength && this.trackLength < 1560f) {
                this.layoutName = "100";
            }
        } else {

            //CorrectDirtFishStage3Variants

            if (this.trackName.equalsIgnoreCase("dirtfish")
                    && this.layoutName.equalsIgnoreCase("stage3")) {

                // A length between 1353 and 1355 appends b while keeping the received case, so
                // STAGE3 becomes STAGE3b.
                if (this.trackLength > 1353f && this.trackLength < 1355f) {

                    this.layoutName = this.layoutName + "b";

                }
            }

            //CorrectHockenheim
            if (this.trackName.equalsIgnoreCase("Hockenheim")
                    && this.layoutName.equalsIgnoreCase("Short")) {
                // Short at a length strictly between 1200 and 1203 becomes RallyCross; other Short
                // lengths keep their name.
                if (this.trackLength > 1200f && this.trackLength < 1203f) {

                    this.layoutName = "RallyCross";

                }
            }

            //Fix cadwell
            if (this.trackName.equalsIgnoreCase("Cadwell_Park")
                    && this.layoutName.equalsIgnoreCase("Woodland")) {

                // There is no length check here, so every Woodland layout of Cadwell_Park is
                // renamed.
                this.trackName = "Cadwell";
                this.layoutName = "Park Woodland";

            }


        }

        // Signed, so lapCount ranges -32768..32767 on this path.
        this.lapCount = ByteCodec.packSignedShort(bytes[306], bytes[307]);

        serial = nextSerial++;


    }

    public PacketRaceData(String[] strings) {

        if (strings.length != 21) {
            if (RaceTelemetryHub.isDebugMode())
                throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + 21 + " long, was " + strings.length + " type PacketRaceData");
            else serial = -1;

            return;
        }

        // Fields are 0..5 header, 6..13 session floats, 14 length, 15..18 the four texts, 19 flags
        // and 20 lap count. A bad number throws NumberFormatException before serial is set.
        this.header = new Pc2PacketHeader(Arrays.copyOfRange(strings, 0, 6));
        //If we arrive here, the data is valid

        this.sessionValue1 = Float.parseFloat(strings[6]);
        this.sessionValue2 = Float.parseFloat(strings[7]);
        this.sessionValue3 = Float.parseFloat(strings[8]);
        this.sessionValue4 = Float.parseFloat(strings[9]);
        this.sessionValue5 = Float.parseFloat(strings[10]);
        this.sessionValue6 = Float.parseFloat(strings[11]);
        this.sessionValue7 = Float.parseFloat(strings[12]);
        this.sessionValue8 = Float.parseFloat(strings[13]);

        this.trackLength = Float.parseFloat(strings[14]);

        this.trackName = strings[15];
        this.layoutName = strings[16];

        this.trackLabel = strings[17];
        this.trackDescription =strings[18];

        // Any int is accepted here, but isSpecialFlag is true only for 32768..65535; for example,
        // 65536 shifted right 15 is 2, which reads as not special.
        this.raceFlags = Integer.parseInt(strings[19]);

        this.lapCount = Integer.parseInt(strings[20]);

        serial = nextSerial++;

    }

    public final byte[] toBytes() {

        final byte[] bytes = new byte[308];

        byte[] temp;

        // Copies exactly the first 12 header bytes.
        System.arraycopy(this.header.toBytes(), 0, bytes, 0, 12);

        temp = ByteCodec.floatToBytes(this.sessionValue1);
        System.arraycopy(temp, 0, bytes, 12, temp.length);

        temp = ByteCodec.floatToBytes(this.sessionValue2);
        System.arraycopy(temp, 0, bytes, 16, temp.length);

        temp = ByteCodec.floatToBytes(this.sessionValue3);
        System.arraycopy(temp, 0, bytes, 20, temp.length);

        temp = ByteCodec.floatToBytes(this.sessionValue4);
        System.arraycopy(temp, 0, bytes, 24, temp.length);

        temp = ByteCodec.floatToBytes(this.sessionValue5);
        System.arraycopy(temp, 0, bytes, 28, temp.length);

        temp = ByteCodec.floatToBytes(this.sessionValue6);
        System.arraycopy(temp, 0, bytes, 32, temp.length);

        temp = ByteCodec.floatToBytes(this.sessionValue7);
        System.arraycopy(temp, 0, bytes, 36, temp.length);

        temp = ByteCodec.floatToBytes(this.sessionValue8);
        System.arraycopy(temp, 0, bytes, 40, temp.length);

        temp = ByteCodec.floatToBytes(this.trackLength);
        System.arraycopy(temp, 0, bytes, 44, temp.length);

        System.arraycopy(this.trackName.getBytes(StandardCharsets.UTF_8), 0, bytes, 48, this.trackName.getBytes(StandardCharsets.UTF_8).length);

        // Layout, label and description longer than 64 UTF-8 bytes are cut to their first 64;
        // shorter ones leave the rest of their slot zero.
        if (this.layoutName.getBytes(StandardCharsets.UTF_8).length > 64)
            System.arraycopy(this.layoutName.getBytes(StandardCharsets.UTF_8), 0, bytes, 112, 64);
        else
            System.arraycopy(this.layoutName.getBytes(StandardCharsets.UTF_8), 0, bytes, 112, this.layoutName.getBytes(StandardCharsets.UTF_8).length);

        if (this.trackLabel.getBytes(StandardCharsets.UTF_8).length > 64)
            System.arraycopy(this.trackLabel.getBytes(StandardCharsets.UTF_8), 0, bytes, 176, 64);
        else
            System.arraycopy(this.trackLabel.getBytes(StandardCharsets.UTF_8), 0, bytes, 176, this.trackLabel.getBytes(StandardCharsets.UTF_8).length);

        if (this.trackDescription.getBytes(StandardCharsets.UTF_8).length > 64)
            System.arraycopy(this.trackDescription.getBytes(StandardCharsets.UTF_8), 0, bytes, 240, 64);
        else
            System.arraycopy(this.trackDescription.getBytes(StandardCharsets.UTF_8), 0, bytes, 240, this.trackDescription.getBytes(StandardCharsets.UTF_8).length);


        // Flags go to 304..305 and the lap count to 306..307, which ends the 308-byte buffer.
        temp = ByteCodec.shortToBytes(this.raceFlags);
        System.arraycopy(temp, 0, bytes, 304, temp.length);

        temp = ByteCodec.shortToBytes(this.lapCount);
        System.arraycopy(temp, 0, bytes, 306, temp.length);

        return bytes;

    }

    public final String[] toStrings() {

        // 6 header + 8 floats + length + 4 texts + flags + lap count = 21 fields, matching the
        // string constructor.
        final String[] toReturn = new String[21];

        int j = 6;

        // Header strings take indexes 0..5, which is why j starts at 6.
        System.arraycopy(this.header.toStrings(), 0, toReturn, 0, this.header.toStrings().length);

        toReturn[j++] = Float.toString(this.sessionValue1);
        toReturn[j++] = Float.toString(this.sessionValue2);
        toReturn[j++] = Float.toString(this.sessionValue3);
        toReturn[j++] = Float.toString(this.sessionValue4);
        toReturn[j++] = Float.toString(this.sessionValue5);
        toReturn[j++] = Float.toString(this.sessionValue6);
        toReturn[j++] = Float.toString(this.sessionValue7);
        toReturn[j++] = Float.toString(this.sessionValue8);

        toReturn[j++] = Float.toString(this.trackLength);

        toReturn[j++] = this.trackName;
        toReturn[j++] = this.layoutName;

        toReturn[j++] = this.trackLabel;
        toReturn[j++] = this.trackDescription;

        toReturn[j++] = Integer.toString(this.raceFlags);

        toReturn[j++] = Integer.toString(this.lapCount);

        return toReturn;

    }

    public final String toDebugString() {

        // After the header text, the fields follow in layout order, separated by single spaces.
        return header.toString()
                + " " + sessionValue1
                + " " + sessionValue2
                + " " + sessionValue3
                + " " + sessionValue4
                + " " + sessionValue5
                + " " + sessionValue6
                + " " + sessionValue7
                + " " + sessionValue8
                + " " + trackLength
                + " " + trackName
                + " " + layoutName
                + " " + trackLabel
                + " " + trackDescription
                + " " + raceFlags
                + " " + lapCount;
    }

    public final void reset() {

        FeedType feedType = FeedType.FEED_PC2;//Forcing PC2 in here

        // just fill in some example values
        this.header = new Pc2PacketHeader();
        this.header.reset();

        this.sessionValue1 = 1.0f;
        this.sessionValue2 = 2.0f;
        this.sessionValue3 = 3.0f;
        this.sessionValue4 = 4.0f;
        this.sessionValue5 = 5.0f;
        this.sessionValue6 = 6.0f;
        this.sessionValue7 = 7.0f;
        this.sessionValue8 = 8.0f;

        // feedType is FEED_PC2 here, so the default branch supplies the sample track.
        switch (feedType) {

            case FEED_AMS2:

                this.trackLength = 3228.1985f;
                this.trackName = "Adelaide";

                this.layoutName = "Modern";
                this.trackLabel = "Adelaide";
                this.trackDescription ="Modern";
                break;
            default:

                this.trackLength = 2406.6887f;
                this.trackName = "Monza";

                this.layoutName = "Short";
                this.trackLabel = "Monza";
                this.trackDescription ="FERRARI!!!";
                break;

        }

        // 14 has bit 15 clear and 14 as its low 7 bits, so getSlotCount returns 14 for this
        // sample.
        this.raceFlags = 14;

        this.lapCount = 15;

    }


    public final Pc2PacketHeader getHeader() {
        return this.header;
    }

    public final double getTrackLength() {
        // AMS2 feeds return the stored length even when it is zero; other feeds use it only when
        // positive and otherwise take the selected track's length from RaceTelemetryHub.
        if (Settings.getActiveProfile().isAms2Feed()) return this.trackLength;
        else {
            if (this.trackLength > 0d) return this.trackLength;
            else return RaceTelemetryHub.getSelectedTrack().getLength();
        }
    }

    public final String getTrackNameUnderscored() {
        // replaceAll takes a regex, but a single space matches only literal spaces, so Park
        // Woodland becomes Park_Woodland.
        return this.trackName.replaceAll(" ", "_");
    }

    public final String getLayoutNameUnderscored() {
        return this.layoutName.replaceAll(" ", "_");
    }

    public final String getTrackLabelUnderscored() {
        return this.trackLabel.replaceAll(" ", "_");
    }

    public final String getTrackDescriptionUnderscored() {
        return this.trackDescription.replaceAll(" ", "_");
    }

    public final boolean isSpecialFlag() {

        // Bit 15 is the top bit of the 16-bit flags; the shift equals 1 only for values
        // 32768..65535.
        if (this.raceFlags >> 15 == 1) return true;
        return false;
    }

    public final int getSlotCount() {

        // Every branch returns the low 7 bits (0..127), so flags 0x8005 give 5. The one exception
        // is Indianapolis Oval, matched with case-sensitive equals, where a low value of 0x48 (72)
        // is returned as 200.
        if (isSpecialFlag()) {
            //special flag set, the value is in the last 7 bits
            int position = this.raceFlags;
            return (position & 0x7F) >> 0;
        } else {

            if (this.trackName.equals("Indianapolis_Motor_Speedway") && this.layoutName.equals("Oval")) {

                int position = this.raceFlags;

                if ((position & 0x7F) == 0x48) return 200;
                else return (position & 0x7F) >> 0;

            } else {

                //regular flag, the value is in the last 7 bits
                int position = this.raceFlags;
                return (position & 0x7F) >> 0;

            }

        }
    }

    public final int getLapCount() {
        return this.lapCount;
    }
    
    public void fillTestData() { this.reset(); }

    // Names the PC2/AMS2 stores use. A timed event (bit 15) counts as race-active, and the laps
    // or time in the event is the slot count.
    public final String getTrackKeyPart() { return this.trackName; }
    public final String getEventKeyPart() { return this.layoutName; }
    /**
     * The cast truncates, so 3228.1985 becomes 3228.
     */
    public final int getTrackLengthInt() { return (int) this.getTrackLength(); }
    public final String getTrackInfoName() { return this.toDebugString(); }
    public final boolean isRaceActive() { return this.isSpecialFlag(); }
    public final int getLapsCompleted() { return this.getSlotCount(); }
    /**
     * Returns the whole flags word, bit 15 and all, not just the 7-bit count.
     */
    public final int getLapsTimeIn() { return this.raceFlags; }
}
