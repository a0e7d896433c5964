/*
 * Holds one snapshot of session and timing fields, decoded either from a fixed 37-byte record or
 * from 27 strings. toStringArray writes the fields back in the same 27-string order that the
 * string constructor reads, so the two round-trip. Each instance built successfully takes the next
 * value of a shared counter as its id.
 */
package unnamed;

import java.util.Arrays;

public final class FinalClassificationEntry2020 {

    /**
     * Shared by all instances and advanced once for each successful construction.
     */
    private static long instanceCount = 0L;

    /**
     * A sequence number taken from instanceCount, or -1 for a byte array of the wrong length when
     * debug mode is off.
     */
    private final long instanceId;

    int sessionId;
    int trackId;
    int weatherId;
    int safetyCar;
    int totalLaps;
    int trackTemperature;
    float airTemperature;
    double timestamp;
    int lapNumber;
    int sector;
    int position;
    int[] splitTimes;
    int[] lapTimes;

    public FinalClassificationEntry2020() {
        this.splitTimes = new int[8];
        this.lapTimes = new int[8];
        this.instanceId = FinalClassificationEntry2020.instanceCount++;
    }

    /**
     * Layout: six unsigned single-byte fields at offsets 0–5, a four-byte float at 6–9, an
     * eight-byte double at 10–17 and three single bytes at 18–20. Then come eight split bytes at
     * 21–28 and eight lap bytes at 29–36, for 37 in all.
     */
    public FinalClassificationEntry2020(final byte[] data) {
        this.splitTimes = new int[8];
        this.lapTimes = new int[8];
        // In debug mode a wrong length throws. Otherwise the object is returned with every field
        // zero and both arrays zero-filled, and the counter does not advance.
        if (data.length != 37) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong lenght of byte[], was " + data.length + ", expected " + 37);
            }
            this.instanceId = -1L;
            return;
        }
        int pos = 0;
        this.sessionId = Byte.toUnsignedInt(data[pos++]);
        this.trackId = Byte.toUnsignedInt(data[pos++]);
        this.weatherId = Byte.toUnsignedInt(data[pos++]);
        this.safetyCar = Byte.toUnsignedInt(data[pos++]);
        this.totalLaps = Byte.toUnsignedInt(data[pos++]);
        this.trackTemperature = Byte.toUnsignedInt(data[pos++]);
        this.airTemperature = ByteCodec.packFloat(data[pos++], data[pos++], data[pos++], data[pos++]);
        // copyOfRange reads pos before the += runs, so it copies offsets 10 to 17 and leaves pos
        // at 18.
        this.timestamp = ByteCodec.bytesToDouble(Arrays.copyOfRange(data, pos, pos += 8));
        this.lapNumber = Byte.toUnsignedInt(data[pos++]);
        this.sector = Byte.toUnsignedInt(data[pos++]);
        this.position = Byte.toUnsignedInt(data[pos++]);
        for (int i = 0; i < 8; ++i) {
            this.splitTimes[i] = Byte.toUnsignedInt(data[pos++]);
        }
        for (int i = 0; i < 8; ++i) {
            this.lapTimes[i] = Byte.toUnsignedInt(data[pos++]);
        }
        this.instanceId = FinalClassificationEntry2020.instanceCount++;
    }

    /**
     * Reads indices 0 to 26 in the same order as toStringArray. Fewer than 27 elements throws
     * ArrayIndexOutOfBoundsException, and a non-numeric element throws NumberFormatException.
     */
    public FinalClassificationEntry2020(final String[] smd) {
        this.splitTimes = new int[8];
        this.lapTimes = new int[8];
        int pos = 0;
        ++pos;
        this.sessionId = Integer.parseInt(smd[pos - 1]);
        ++pos;
        this.trackId = Integer.parseInt(smd[pos - 1]);
        ++pos;
        this.weatherId = Integer.parseInt(smd[pos - 1]);
        ++pos;
        this.safetyCar = Integer.parseInt(smd[pos - 1]);
        ++pos;
        this.totalLaps = Integer.parseInt(smd[pos - 1]);
        ++pos;
        this.trackTemperature = Integer.parseInt(smd[pos - 1]);
        ++pos;
        this.airTemperature = Float.parseFloat(smd[pos - 1]);
        ++pos;
        this.timestamp = Double.parseDouble(smd[pos - 1]);
        ++pos;
        this.lapNumber = Integer.parseInt(smd[pos - 1]);
        ++pos;
        this.sector = Integer.parseInt(smd[pos - 1]);
        ++pos;
        this.position = Integer.parseInt(smd[pos - 1]);
        for (int i = 0; i < 8; ++i) {
            ++pos;
            this.splitTimes[i] = Integer.parseInt(smd[pos - 1]);
        }
        for (int i = 0; i < 8; ++i) {
            ++pos;
            this.lapTimes[i] = Integer.parseInt(smd[pos - 1]);
        }
        this.instanceId = FinalClassificationEntry2020.instanceCount++;
    }

    /**
     * Eleven scalar fields plus eight split times plus eight lap times fill exactly 27 slots.
     */
    public final String[] toStringArray() {
        final String[] v = new String[27];
        int pos = 0;
        ++pos;
        v[pos - 1] = Integer.toString(this.sessionId);
        ++pos;
        v[pos - 1] = Integer.toString(this.trackId);
        ++pos;
        v[pos - 1] = Integer.toString(this.weatherId);
        ++pos;
        v[pos - 1] = Integer.toString(this.safetyCar);
        ++pos;
        v[pos - 1] = Integer.toString(this.totalLaps);
        ++pos;
        v[pos - 1] = Integer.toString(this.trackTemperature);
        ++pos;
        v[pos - 1] = Float.toString(this.airTemperature);
        ++pos;
        v[pos - 1] = Double.toString(this.timestamp);
        ++pos;
        v[pos - 1] = Integer.toString(this.lapNumber);
        ++pos;
        v[pos - 1] = Integer.toString(this.sector);
        ++pos;
        v[pos - 1] = Integer.toString(this.position);
        for (int i = 0; i < 8; ++i) {
            ++pos;
            v[pos - 1] = Integer.toString(this.splitTimes[i]);
        }
        for (int i = 0; i < 8; ++i) {
            ++pos;
            v[pos - 1] = Integer.toString(this.lapTimes[i]);
        }
        return v;
    }

    @Override
    public final String toString() {
        return "EMPTY";
    }

    public final int getSessionId() {
        return this.sessionId;
    }
}
