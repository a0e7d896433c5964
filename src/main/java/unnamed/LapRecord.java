/*
 * Holds one lap's telemetry and converts it to and from two matching forms: a fixed 260-byte
 * binary layout and a 32-element string array. Most numeric fields take 8-byte slots that
 * ByteCodec reads and writes. The surface text has a 16-byte slot at offset 160, three single-byte
 * values sit at 176 to 178, and the tag has a 24-byte slot at 236. The string form keeps the same
 * field order, and the s/b comments pair each string index with its byte offset. Several getters
 * pass the stored value through UnitConversions or FeedParams, but toBytes and toStrings always
 * write the raw fields.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

//  record stored as 260 bytes or as 32 csv strings
public final class LapRecord {
    //  every record should have its own id
    private static long nextId = 0L;
    /**
     * Each constructor sets this by post-incrementing the shared static counter, so the first
     * record gets 0. Neither serialized form includes it, so a record rebuilt from bytes or
     * strings gets a new id.
     */
    private final long id;

    //  constants
    private final int headerSize = 16;
    /**
     * headerSize limits the surface bytes written at offset 160 to 16, and trailerSize limits the
     * tag bytes written at offset 236 to 24; any text longer than that is cut off in toBytes.
     */
    private final int trailerSize = 24;

    //  binary record data block
    private double lapTime;
    private double sector1Time;
    private double sector2Time;
    private double endTime;
    private double topSpeed;
    private double avgSpeed;
    private double minSpeed;
    private double maxSpeed;
    private double fuelLevel;
    private double tireWear;
    private double throttleTime;
    private double steerTime;
    private double gearShifts;
    private double fuelUse;
    private double lapDistance;
    private double elapsedTime;
    /**
     * Three temperatures, serialized at byte offsets 128, 136 and 144 and at string indices 16 to
     * 18; getTireTemp selects one through Alignment.getIndex().
     */
    private final double[] tireTemps = new double[3];
    private double tireDamage;
    private String surface;
    private int pitStops;
    private boolean inPit;
    private boolean hasPenalty;
    private double airTemp;
    private double trackTemp;
    private double rainLevel;
    private double fuelCapacity;
    /**
     * Three speeds, serialized at byte offsets 212, 220 and 228 and at string indices 28 to 30.
     */
    private final double[] wheelSpeeds = new double[3];

    //  tag for distinguishing master record
    private String tag;

    //  create empty instance
    public LapRecord() {
        // Only surface and tag get non-default values here; every numeric field stays 0 and both
        // flags stay false.
        this.surface = "terrain";
        this.tag = "expansion";
        //  assign next id
        this.id = nextId++;
    }

    //  create instance from byte array
    public LapRecord(byte[] bArr) {
        //  assign next id
        this.id = nextId++;

        // Each double comes from its own 8-byte slice, starting with lapTime at 0 to 8 and moving
        // 8 bytes per field. The input should use the 260-byte layout that toBytes writes.
        // Arrays.copyOfRange fills a slice that runs past the end of a shorter array with zeros,
        // but throws if a slice starts beyond its end.
        this.lapTime = ByteCodec.bytesToDouble(Arrays.copyOfRange(bArr, 0, 8));
        this.sector1Time = ByteCodec.bytesToDouble(Arrays.copyOfRange(bArr, 8, 16));
        this.sector2Time = ByteCodec.bytesToDouble(Arrays.copyOfRange(bArr, 16, 24));
        this.endTime = ByteCodec.bytesToDouble(Arrays.copyOfRange(bArr, 24, 32));

        this.topSpeed = ByteCodec.bytesToDouble(Arrays.copyOfRange(bArr, 32, 40));
        this.avgSpeed = ByteCodec.bytesToDouble(Arrays.copyOfRange(bArr, 40, 48));
        this.minSpeed = ByteCodec.bytesToDouble(Arrays.copyOfRange(bArr, 48, 56));
        this.maxSpeed = ByteCodec.bytesToDouble(Arrays.copyOfRange(bArr, 56, 64));

        this.fuelLevel = ByteCodec.bytesToDouble(Arrays.copyOfRange(bArr, 64, 72));
        this.tireWear = ByteCodec.bytesToDouble(Arrays.copyOfRange(bArr, 72, 80));
        this.throttleTime = ByteCodec.bytesToDouble(Arrays.copyOfRange(bArr, 80, 88));
        this.steerTime = ByteCodec.bytesToDouble(Arrays.copyOfRange(bArr, 88, 96));
        this.gearShifts = ByteCodec.bytesToDouble(Arrays.copyOfRange(bArr, 96, 104));
        this.fuelUse = ByteCodec.bytesToDouble(Arrays.copyOfRange(bArr, 104, 112));
        this.lapDistance = ByteCodec.bytesToDouble(Arrays.copyOfRange(bArr, 112, 120));
        this.elapsedTime = ByteCodec.bytesToDouble(Arrays.copyOfRange(bArr, 120, 128));

        this.tireTemps[0] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bArr, 128, 136));
        this.tireTemps[1] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bArr, 136, 144));
        this.tireTemps[2] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bArr, 144, 152));

        this.tireDamage = ByteCodec.bytesToDouble(Arrays.copyOfRange(bArr, 152, 160));

        //  16 byte string
        String raw = TextFormat.decodeUtf8(Arrays.copyOfRange(bArr, 160, 176));
        // Commas are turned into underscores so that the surface cannot split a comma-separated
        // line once toStrings writes it.
        this.surface = raw.replaceAll(",", "_");

        // Read as unsigned, so the range is 0 to 255. toBytes casts the int straight to a byte, so
        // a count of 300 is written as 44 and reads back as 44. Each flag is true only when its
        // byte is exactly 1; a byte of 2 reads as false.
        this.pitStops = Byte.toUnsignedInt(bArr[176]);
        this.inPit = Byte.toUnsignedInt(bArr[177]) == 1;
        this.hasPenalty = Byte.toUnsignedInt(bArr[178]) == 1;
        //  a gap

        this.airTemp = ByteCodec.bytesToDouble(Arrays.copyOfRange(bArr, 180, 188));
        this.trackTemp = ByteCodec.bytesToDouble(Arrays.copyOfRange(bArr, 188, 196));
        this.rainLevel = ByteCodec.bytesToDouble(Arrays.copyOfRange(bArr, 196, 204));
        this.fuelCapacity = ByteCodec.bytesToDouble(Arrays.copyOfRange(bArr, 204, 212));

        this.wheelSpeeds[0] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bArr, 212, 220));
        this.wheelSpeeds[1] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bArr, 220, 228));
        this.wheelSpeeds[2] = ByteCodec.bytesToDouble(Arrays.copyOfRange(bArr, 228, 236));

        // The tag fills the last 24 bytes, 236 to 260.
        this.tag = TextFormat.decodeString(Arrays.copyOfRange(bArr, 236, 260), StandardCharsets.UTF_8);
    }

    //  create instance from csv string array
    public LapRecord(String[] sArray) {
        //  s00-b0000
        this.lapTime = Double.parseDouble(sArray[0]);
        // Each index matches the one toStrings writes. An array with fewer than 32 elements throws
        // ArrayIndexOutOfBoundsException, and text that is not numeric throws
        // NumberFormatException. Because the id is assigned as the last step, a constructor call
        // that fails in this way does not use up a counter value.
        this.sector1Time = Double.parseDouble(sArray[1]);
        this.sector2Time = Double.parseDouble(sArray[2]);
        this.endTime = Double.parseDouble(sArray[3]);
        //  s04-b0032
        this.topSpeed = Double.parseDouble(sArray[4]);
        this.avgSpeed = Double.parseDouble(sArray[5]);
        this.minSpeed = Double.parseDouble(sArray[6]);
        this.maxSpeed = Double.parseDouble(sArray[7]);
        //  s08-b0064
        this.fuelLevel = Double.parseDouble(sArray[8]);
        this.tireWear = Double.parseDouble(sArray[9]);
        this.throttleTime = Double.parseDouble(sArray[10]);
        this.steerTime = Double.parseDouble(sArray[11]);
        //  s12-b0096
        this.gearShifts = Double.parseDouble(sArray[12]);
        this.fuelUse = Double.parseDouble(sArray[13]);
        this.lapDistance = Double.parseDouble(sArray[14]);
        this.elapsedTime = Double.parseDouble(sArray[15]);
        //  s16-b0128
        this.tireTemps[0] = Double.parseDouble(sArray[16]);
        this.tireTemps[1] = Double.parseDouble(sArray[17]);
        this.tireTemps[2] = Double.parseDouble(sArray[18]);
        this.tireDamage = Double.parseDouble(sArray[19]);
        //  s20-b0160
        this.surface = sArray[20];
        //  s21-b0176
        this.pitStops = Integer.parseInt(sArray[21]);
        // Integer.parseInt for the pit stop count above throws on text that is not an integer, but
        // parseBoolean never throws: only "true", in any letter case, gives true, and any other
        // text gives false.
        this.inPit = Boolean.parseBoolean(sArray[22]);
        this.hasPenalty = Boolean.parseBoolean(sArray[23]);
        //  s24-b0180
        this.airTemp = Double.parseDouble(sArray[24]);
        this.trackTemp = Double.parseDouble(sArray[25]);
        this.rainLevel = Double.parseDouble(sArray[26]);
        this.fuelCapacity = Double.parseDouble(sArray[27]);
        //  s28-b0212
        this.wheelSpeeds[0] = Double.parseDouble(sArray[28]);
        this.wheelSpeeds[1] = Double.parseDouble(sArray[29]);
        this.wheelSpeeds[2] = Double.parseDouble(sArray[30]);
        //  tag s31-b0236
        this.tag = sArray[31];
        //  assign next id
        this.id = nextId++;
    }

    /**
     * Starts from a new zero-filled 260-byte array, so every byte that is not written stays zero:
     * byte 179, and the unused end of the surface and tag slots when their text is shorter than
     * the slot. Each double is copied to its fixed offset, using the length of the buffer that
     * ByteCodec returns.
     */
    public final byte[] toBytes() {
        byte[] bArr = new byte[260];
        byte[] buffer;
        //  s00-b0000
        System.arraycopy(buffer = ByteCodec.doubleToBytes(this.lapTime), 0, bArr, 0, buffer.length);
        System.arraycopy(buffer = ByteCodec.doubleToBytes(this.sector1Time), 0, bArr, 8, buffer.length);
        System.arraycopy(buffer = ByteCodec.doubleToBytes(this.sector2Time), 0, bArr, 16, buffer.length);
        System.arraycopy(buffer = ByteCodec.doubleToBytes(this.endTime), 0, bArr, 24, buffer.length);
        //  s04-b0032
        System.arraycopy(buffer = ByteCodec.doubleToBytes(this.topSpeed), 0, bArr, 32, buffer.length);
        System.arraycopy(buffer = ByteCodec.doubleToBytes(this.avgSpeed), 0, bArr, 40, buffer.length);
        System.arraycopy(buffer = ByteCodec.doubleToBytes(this.minSpeed), 0, bArr, 48, buffer.length);
        System.arraycopy(buffer = ByteCodec.doubleToBytes(this.maxSpeed), 0, bArr, 56, buffer.length);
        //  s08-b0064
        System.arraycopy(buffer = ByteCodec.doubleToBytes(this.fuelLevel), 0, bArr, 64, buffer.length);
        System.arraycopy(buffer = ByteCodec.doubleToBytes(this.tireWear), 0, bArr, 72, buffer.length);
        System.arraycopy(buffer = ByteCodec.doubleToBytes(this.throttleTime), 0, bArr, 80, buffer.length);
        System.arraycopy(buffer = ByteCodec.doubleToBytes(this.steerTime), 0, bArr, 88, buffer.length);
        //  s12-b0096
        System.arraycopy(buffer = ByteCodec.doubleToBytes(this.gearShifts), 0, bArr, 96, buffer.length);
        System.arraycopy(buffer = ByteCodec.doubleToBytes(this.fuelUse), 0, bArr, 104, buffer.length);
        System.arraycopy(buffer = ByteCodec.doubleToBytes(this.lapDistance), 0, bArr, 112, buffer.length);
        System.arraycopy(buffer = ByteCodec.doubleToBytes(this.elapsedTime), 0, bArr, 120, buffer.length);
        //  s16-b0128
        System.arraycopy(buffer = ByteCodec.doubleToBytes(this.tireTemps[0]), 0, bArr, 128, buffer.length);
        System.arraycopy(buffer = ByteCodec.doubleToBytes(this.tireTemps[1]), 0, bArr, 136, buffer.length);
        System.arraycopy(buffer = ByteCodec.doubleToBytes(this.tireTemps[2]), 0, bArr, 144, buffer.length);
        System.arraycopy(buffer = ByteCodec.doubleToBytes(this.tireDamage), 0, bArr, 152, buffer.length);
        //  s20-b0160
        //  16 byte string
        System.arraycopy(this.surface.getBytes(StandardCharsets.UTF_8), 0,
                bArr, 160, Math.min(this.surface.getBytes(StandardCharsets.UTF_8).length, headerSize));
        // This runs after the surface bytes have been copied, so it changes the stored field for
        // later calls and for getSurface but not the bytes this call has just written. The copy
        // above takes at most 16 UTF-8 bytes, so it can cut a multi-byte character in half.
        this.surface = this.surface.replaceAll(",", "_");

        //  s21-b0176
        bArr[176] = (byte) this.pitStops;
        // Booleans are written as 1 or 0, which matches the byte constructor's test for exactly 1.
        bArr[177] = (byte) ((this.inPit) ? 1 : 0);
        bArr[178] = (byte) ((this.hasPenalty) ? 1 : 0);
        //  a gap
        //  s24-b0180
        System.arraycopy(buffer = ByteCodec.doubleToBytes(this.airTemp), 0, bArr, 180, buffer.length);
        System.arraycopy(buffer = ByteCodec.doubleToBytes(this.trackTemp), 0, bArr, 188, buffer.length);
        System.arraycopy(buffer = ByteCodec.doubleToBytes(this.rainLevel), 0, bArr, 196, buffer.length);
        System.arraycopy(buffer = ByteCodec.doubleToBytes(this.fuelCapacity), 0, bArr, 204, buffer.length);
        //  s28-b0212
        System.arraycopy(buffer = ByteCodec.doubleToBytes(this.wheelSpeeds[0]), 0, bArr, 212, buffer.length);
        System.arraycopy(buffer = ByteCodec.doubleToBytes(this.wheelSpeeds[1]), 0, bArr, 220, buffer.length);
        System.arraycopy(buffer = ByteCodec.doubleToBytes(this.wheelSpeeds[2]), 0, bArr, 228, buffer.length);
        //  24 byte string at s31-b0236
        if (this.tag == null)
            this.tag = "was null";
        // A null tag is replaced with a fixed text and stored back into the field before it is
        // encoded, and at most its first 24 UTF-8 bytes are copied.
        System.arraycopy(this.tag.getBytes(StandardCharsets.UTF_8), 0,
                bArr, 236, Math.min(this.tag.getBytes(StandardCharsets.UTF_8).length, trailerSize));
        return bArr;
    }

    /**
     * Writes 32 strings in the order the String[] constructor reads them, so passing the result
     * back in restores every numeric field exactly, because Double.toString and Double.parseDouble
     * round-trip. Commas in the surface are replaced only in the output; the field itself is left
     * unchanged.
     */
    public final String[] toStrings() {
        String[] sArr = new String[32];

        //  s00-b0000
        sArr[0] = Double.toString(this.lapTime);
        sArr[1] = Double.toString(this.sector1Time);
        sArr[2] = Double.toString(this.sector2Time);
        sArr[3] = Double.toString(this.endTime);
        //  s04-b0032
        sArr[4] = Double.toString(this.topSpeed);
        sArr[5] = Double.toString(this.avgSpeed);
        sArr[6] = Double.toString(this.minSpeed);
        sArr[7] = Double.toString(this.maxSpeed);
        //  s08-b0064
        sArr[8] = Double.toString(this.fuelLevel);
        sArr[9] = Double.toString(this.tireWear);
        sArr[10] = Double.toString(this.throttleTime);
        sArr[11] = Double.toString(this.steerTime);
        //  s12-b0096
        sArr[12] = Double.toString(this.gearShifts);
        sArr[13] = Double.toString(this.fuelUse);
        sArr[14] = Double.toString(this.lapDistance);
        sArr[15] = Double.toString(this.elapsedTime);
        //  s16-b0128
        sArr[16] = Double.toString(this.tireTemps[0]);
        sArr[17] = Double.toString(this.tireTemps[1]);
        sArr[18] = Double.toString(this.tireTemps[2]);
        sArr[19] = Double.toString(this.tireDamage);
        //  s20-b0160
        sArr[20] = this.surface.replaceAll(",", "_");
        //  s21-b0176
        sArr[21] = Integer.toString(this.pitStops);
        sArr[22] = Boolean.toString(this.inPit);
        sArr[23] = Boolean.toString(this.hasPenalty);
        //  s24-b0180
        sArr[24] = Double.toString(this.airTemp);
        sArr[25] = Double.toString(this.trackTemp);
        sArr[26] = Double.toString(this.rainLevel);
        sArr[27] = Double.toString(this.fuelCapacity);
        //  s28-b0212
        sArr[28] = Double.toString(this.wheelSpeeds[0]);
        sArr[29] = Double.toString(this.wheelSpeeds[1]);
        sArr[30] = Double.toString(this.wheelSpeeds[2]);
        // The tag is copied without changes, so a null tag stays null here, whereas toBytes
        // replaces it.
        sArr[31] = this.tag;

        return sArr;
    }


    public final double getLapTime() {
        return lapTime;
    }

    /**
     * Returns endTime minus FeedParams.kelvinOffset, not the stored value; toBytes and toStrings write
     * the raw value.
     */
    public final double getEndTimeDelta() {
        return this.endTime - FeedParams.kelvinOffset;
    }

    public final double getTopSpeed() {
        return topSpeed;
    }

    public final double getLapDistance() {
        return lapDistance;
    }

    public final double getElapsedTime() {
        // Returns the stored value passed through UnitConversions.kpaToPsi; the serialized forms keep the
        // raw value.
        return UnitConversions.kpaToPsi(elapsedTime);
    }

    /**
     * For example, a tireDamage of 0.25 gives (1 - 0.25) * 100 = 75.0. Damage outside 0 to 1 gives
     * a result outside 0 to 100; for example, 1.2 gives about -20.
     */
    public final double getTireHealth() {
        //  health % from damage float 0 to 1.0
        return (1 - tireDamage) * 100.0;
    }

    public final String getSurface() {
        return surface;
    }

    public final int getPitStops() {
        return pitStops;
    }

    public final double getFuelCapacity() {
        // Converted with UnitConversions.kelvinToCelsius on every call; the stored field stays raw.
        return UnitConversions.kelvinToCelsius(fuelCapacity);
    }

    public final double getTireWear() {
        return tireWear;
    }

    /**
     * The index must be 0, 1 or 2, or the array access throws. The conversion to Celsius is done
     * again on every call.
     */
    public final double getTireTemp(Alignment ordinal) {
        return UnitConversions.kelvinToCelsius(tireTemps[ordinal.getIndex()]);
    }

    public final double getWheelSpeed(int index) {
        // An index outside 0 to 2 uses 0.0 before the conversion, so the result is
        // kelvinToCelsius(0.0), not 0.
        return UnitConversions.kelvinToCelsius((index >= 0 && index < wheelSpeeds.length) ? wheelSpeeds[index] : 0.0);
    }
}
