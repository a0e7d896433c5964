/*
 * Parses, holds and re-encodes one car record as a little-endian byte buffer, a flat string array
 * and typed getters over index-addressed arrays. The byte constructor skips the type byte only
 * when the array has getFullLength bytes, while toBytes always writes the form without it. The
 * string constructor reads from index 0, so it takes the 58-entry form of toStringArray(false),
 * not the output of toStrings.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * One car's record from the AC plugin (PLUGIN_UDP_DATA), 58 values: 4 texts of 32 UTF-8 bytes,
 * 15 int32, 30 float32, one float64 and 8 flag bytes, little-endian. Alone on the wire it has a
 * leading type byte (getFullLength); inside a PluginPacketCollection it has none (getByteLength).
 */
public final class LapTelemetryPacket {
    /**
     * Each text is written as exactly this many bytes: shorter ones are zero-padded, longer ones
     * cut.
     */
    private static final int TEXT = 32;
    // texts: driver name, driver code, car model, car number
    private final String[] texts = {"", "", "", ""};
    // ints: car id, position, race position, position by best lap, lap number, completed laps,
    // laps done, laps remaining, lap ms, best lap ms, last lap ms, sector code, gear, status, int value
    private final int[] ints = new int[15];
    // floats: sector times 0-2, best sectors 3-5, sector splits 6-8, spline 9, distance 10, speed 11,
    // world x/y/z 12-14, heading 15, orientation w/x/y/z 16-19, throttle 20, brake 21, steering 22,
    // wheels 23-26, values 27-29
    private final float[] floats = new float[30];
    private double lapValue;
    // flags: in pit, in pit lane, in garage, lap valid, running, connected, setup done, finished
    private final boolean[] flags = new boolean[8];

    public LapTelemetryPacket() {
        // Only this constructor sets the sector code to -1; the parsing constructors take it from
        // the input.
        ints[11] = -1;
    }

    public LapTelemetryPacket(final byte[] bArr) {
        final ByteBuffer b = ByteBuffer.wrap(bArr).order(ByteOrder.LITTLE_ENDIAN);
        // Any other length is read from byte 0; an array shorter than 324 bytes throws
        // BufferUnderflowException, and extra bytes are left unread.
        if (bArr.length == getFullLength()) {
            b.get();
        }
        for (int i = 0; i < texts.length; i++) {
            final byte[] text = new byte[TEXT];
            b.get(text);
            // Every NUL is removed, not only the trailing padding; a multi-byte character cut at
            // byte 32 decodes as a replacement character.
            texts[i] = new String(text, StandardCharsets.UTF_8).replaceAll("\0", "");
        }
        for (int i = 0; i < ints.length; i++) ints[i] = b.getInt();
        for (int i = 0; i < floats.length; i++) floats[i] = b.getFloat();
        lapValue = b.getDouble();
        for (int i = 0; i < flags.length; i++) flags[i] = b.get() != 0;
    }

    public LapTelemetryPacket(final String[] sArr) {
        int n = 0;
        // Entries follow the byte layout order; a short array throws
        // ArrayIndexOutOfBoundsException and a malformed number NumberFormatException.
        for (int i = 0; i < texts.length; i++) texts[i] = sArr[n++];
        for (int i = 0; i < ints.length; i++) ints[i] = Integer.parseInt(sArr[n++]);
        for (int i = 0; i < floats.length; i++) floats[i] = Float.parseFloat(sArr[n++]);
        lapValue = Double.parseDouble(sArr[n++]);
        // parseBoolean gives false for anything but "true" in any case, so flags never fail to
        // parse.
        for (int i = 0; i < flags.length; i++) flags[i] = Boolean.parseBoolean(sArr[n++]);
    }

    public final byte[] toBytes() {
        final ByteBuffer b = ByteBuffer.allocate(getByteLength()).order(ByteOrder.LITTLE_ENDIAN);
        // Arrays.copyOf pads with zeros or truncates to 32 bytes, which can split a multi-byte
        // character.
        for (String text : texts) b.put(Arrays.copyOf(text.getBytes(StandardCharsets.UTF_8), TEXT));
        for (int i : ints) b.putInt(i);
        for (float f : floats) b.putFloat(f);
        b.putDouble(lapValue);
        for (boolean flag : flags) b.put((byte) (flag ? 1 : 0));
        // The buffer was allocated at exactly getByteLength bytes and every byte has been written,
        // so the backing array is the whole record.
        return b.array();
    }

    /** With the type, the PLUGIN_UDP_DATA id comes first (59 strings); without it, 58. */
    public final String[] toStringArray(final boolean withType) {
        final String[] sArr = new String[getStringCount() + (withType ? 1 : 0)];
        int n = 0;
        if (withType) sArr[n++] = Integer.toString(PacketType2.PLUGIN_UDP_DATA.getId());
        for (String text : texts) sArr[n++] = text;
        for (int i : ints) sArr[n++] = Integer.toString(i);
        for (float f : floats) sArr[n++] = Float.toString(f);
        sArr[n++] = Double.toString(lapValue);
        for (boolean flag : flags) sArr[n++] = Boolean.toString(flag);
        return sArr;
    }

    public final String[] toStrings() {
        return toStringArray(true);
    }

    public static int getByteLength() {
        // 128 text bytes + 60 int bytes + 120 float bytes + 8 for the double + 8 flags = 324;
        // getFullLength is then 325.
        return 4 * TEXT + 15 * 4 + 30 * 4 + 8 + 8;
    }

    public static int getFullLength() {
        return 1 + getByteLength();
    }

    public static int getStringCount() {
        // 4 texts + 15 ints + 30 floats + 1 double + 8 flags = 58, one string per value.
        return 58;
    }

    public final String getDriverName() { return texts[0]; }
    public final String getDriverCode() { return texts[1]; }
    public final String getCarModel() { return texts[2]; }
    public final String getCarNumber() { return texts[3]; }

    public final int getVehicleId() { return ints[0]; }
    public final int getPosition() { return ints[1]; }
    public final int getRacePosition() { return ints[2]; }
    public final int getPositionByBestLap() { return ints[3]; }
    public final int getLapNumber() { return ints[4]; }
    public final int getCompletedLaps() { return ints[5]; }
    public final int getLapsDone() { return ints[6]; }
    public final int getLapsRemaining() { return ints[7]; }
    public final int getLapMillis() { return ints[8]; }
    /**
     * The millisecond ints are divided by 1000.0, so 83456 gives 83.456 seconds.
     */
    public final double getLapSeconds() { return ints[8] / 1000.0; }
    public final double getBestLapSeconds() { return ints[9] / 1000.0; }
    public final double getLastLapSeconds() { return ints[10] / 1000.0; }
    public final Sector getCurrentSector() { return Sector.fromCode(ints[11]); }
    public final int getGear() { return ints[12]; }

    /**
     * A status code that matches no RaceStatus constant gives UNAVAILABLE instead of throwing.
     */
    public final RaceStatus getActivityState() {
        for (RaceStatus status : RaceStatus.values()) {
            if (status.getNumber() == ints[13]) return status;
        }
        return RaceStatus.UNAVAILABLE;
    }

    public final int getIntValue() { return ints[14]; }

    /**
     * Each getter offsets the sector code into its own triple, so code 1 reads floats 1, 4 and 7;
     * codes must be 0 to 2 to stay inside.
     */
    public final double getSectorTime(final Sector sector) { return floats[sector.getCode()]; }
    public final double getBestSectorTime(final Sector sector) { return floats[3 + sector.getCode()]; }
    public final double getSectorSplitSeconds(final Sector sector) { return floats[6 + sector.getCode()]; }
    public final float getSplinePosition() { return floats[9]; }
    public final float getDistance() { return floats[10]; }
    public final float getSpeed() { return floats[11]; }
    public final float getWorldX() { return floats[12]; }
    public final float getWorldY() { return floats[13]; }
    public final float getWorldZ() { return floats[14]; }
    public final float getHeading() { return floats[15]; }
    public final float getOrientationW() { return floats[16]; }
    public final float getOrientationX() { return floats[17]; }
    public final float getOrientationY() { return floats[18]; }
    public final float getOrientationZ() { return floats[19]; }
    public final float getThrottle() { return floats[20]; }
    public final float getBrake() { return floats[21]; }
    public final float getSteering() { return floats[22]; }
    /**
     * Wheel indices 0 to 3 map to slots 23 to 26, and valueIndex 0 to 2 maps to slots 27 to 29.
     */
    public final float getWheelValue(final Wheel wheel) { return floats[23 + wheel.getIndex()]; }
    public final float getValueAt(final int valueIndex) { return floats[27 + valueIndex]; }
    public final double getLapValue() { return lapValue; }

    public final boolean isInPit() { return flags[0]; }
    public final boolean isInPitLane() { return flags[1]; }
    public final boolean isInGarage() { return flags[2]; }
    public final boolean isLapValid() { return flags[3]; }
    public final boolean isRunning() { return flags[4]; }
    public final boolean isConnected() { return flags[5]; }
    public final boolean isSetupDone() { return flags[6]; }
    public final boolean isFinished() { return flags[7]; }
}
