/*
 * Holds one competitor row of a race feed: an active flag, a name, three position floats, a ratio,
 * and rank, lap, pit and penalty counts. A Record can be built empty, from a fixed 100-byte
 * layout, or from ten strings. toBytes and toStrings write those same two forms back out, so each
 * form round-trips through its constructor. Every successfully built Record takes the next id from
 * a counter shared by the class.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Feed Entry
 * 
 * <p>单行竞赛状态</p>
 */
public final class Record {

    /**
     * Shared by all instances; each default or successful construction takes its current value and
     * then increments it.
     */
    private static long nextId = 0;

    /**
     * Set to -1 when a constructor rejects its input, and the counter does not advance in that
     * case.
     */
    private final long id;

    private boolean active;

    private String  name = "";

    /**
     * Indexed 0 to 2; getPosition with any other index throws ArrayIndexOutOfBoundsException.
     */
    private float[] position = new float[3];

    private float ratio;

    private int rank;

    private int laps;

    private int pitCount;

    private int penalties;

    public Record() {
        id = nextId++;
    }

    /**
     * The layout is as follows. Byte 0 is the active flag (1 means true). Bytes 1 to 64 hold the
     * UTF-8 name, and bytes 65 to 67 are not read. Bytes 68 to 79 hold three position floats and
     * 80 to 83 the ratio. Bytes 84 to 99 hold four unsigned 4-byte ints. On a wrong length this
     * throws in debug mode; otherwise id is -1 and the fields stay at their defaults, with name
     * empty.
     */
    public Record(final byte[] bytes) {

        if (bytes.length != 100) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong length of byte[], was " + bytes.length + ", expected " + 100);
            }
            id = -1;
            return;
        }

        active       = bytes[0] == 1;
        name         = TextFormat.decodeUtf8(Arrays.copyOfRange(bytes,1,65));
        // Removes NUL characters, so the zero padding after a short name does not stay in the
        // string.
        name = name.replaceAll("\0", "");

        position[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes,68,72));
        position[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes,72,76));
        position[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes,76,80));

        ratio        = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes,80,84));

        // Each count is read as an unsigned 32-bit value and then cast to int, so a stored value
        // above 2147483647 comes back negative.
        rank         = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes,84,88));

        laps         = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes,88,92));

        pitCount     = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes,92,96));

        penalties    = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes,96,100));
        id = nextId++;
    }

    /**
     * Expects the order that toStrings writes: active, name, x, y, z, ratio, rank, laps, pits,
     * penalties. A wrong length throws in debug mode; otherwise id is -1 and the fields keep their
     * defaults. Text that does not parse as a number throws NumberFormatException.
     */
    public Record(final String[] strings) {
        if (strings.length != 10) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong length of String[], was " + strings.length + ", expected " + 10);
            }
            id = -1;
            return;
        }
        // Boolean.parseBoolean gives true only for "true" in any letter case; any other text gives
        // false.
        active       = Boolean.parseBoolean(strings[0]);
        name         = strings[1];
        position[0]  = Float.parseFloat(strings[2]);
        position[1]  = Float.parseFloat(strings[3]);
        position[2]  = Float.parseFloat(strings[4]);
        ratio        = Float.parseFloat(strings[5]);
        rank         = Integer.parseInt(strings[6]);
        laps         = Integer.parseInt(strings[7]);
        pitCount     = Integer.parseInt(strings[8]);
        penalties    = Integer.parseInt(strings[9]);
        id = nextId++;
    }

    /**
     * Pads so the columns line up. A rank under 10 gets a leading space, true gets a space to
     * match the five letters of false, and pitCount is right-aligned to three places. For example,
     * rank 7, active and 5 pits give "| 7| true|...|  5| ...".
     */
    public final String toDisplayString() {
        return
            TextFormat.padRight(name, 20)
                + "|" + (rank < 10 ? " " : "") + rank
                + "|" + (active ? " " : "") + active
                + "|" + TextFormat.formatDoubleHalfUp((double) ratio, 1, 7)
                + "|" + (pitCount < 100? " " : "") + (pitCount < 10? " " : "") + pitCount
                + "| " + penalties
                ;
    }

    public final byte[] toBytes() {
        final byte[] bytes = new byte[100];

        bytes[0] = (byte)(active? 1 : 0);
        byte[] nextBytes = name.getBytes(StandardCharsets.UTF_8);
        // At most 64 name bytes are copied, so a longer name is cut at byte 64; bytes 65 to 67 and
        // any unused name bytes stay zero.
        System.arraycopy(nextBytes, 0, bytes, 1, Math.min(nextBytes.length, 64));

        nextBytes = ByteCodec.floatToBytes(position[0]);
        System.arraycopy(nextBytes, 0, bytes, 68, nextBytes.length);
        nextBytes = ByteCodec.floatToBytes(position[1]);
        System.arraycopy(nextBytes, 0, bytes, 72, nextBytes.length);
        nextBytes = ByteCodec.floatToBytes(position[2]);
        System.arraycopy(nextBytes, 0, bytes, 76, nextBytes.length);

        nextBytes = ByteCodec.floatToBytes(ratio);
        System.arraycopy(nextBytes, 0, bytes, 80, nextBytes.length);

        // Each count is written as 4 bytes, and the byte constructor reads it back with the
        // unsigned reader.
        nextBytes = ByteCodec.intToBytes(rank);
        System.arraycopy(nextBytes, 0, bytes, 84, nextBytes.length);
        nextBytes = ByteCodec.intToBytes(laps);
        System.arraycopy(nextBytes, 0, bytes, 88, nextBytes.length);
        nextBytes = ByteCodec.intToBytes(pitCount);
        System.arraycopy(nextBytes, 0, bytes, 92, nextBytes.length);
        nextBytes = ByteCodec.intToBytes(penalties);
        System.arraycopy(nextBytes, 0, bytes, 96, nextBytes.length);

        return bytes;
    }

    public final String[] toStrings() {
        final String[] strings = new String[10];

        strings[0] = Boolean.toString(active);
        strings[1] = name;

        strings[2] = Float.toString(position[0]);
        strings[3] = Float.toString(position[1]);
        strings[4] = Float.toString(position[2]);

        strings[5] = Float.toString(ratio);

        strings[6] = Integer.toString(rank);
        strings[7] = Integer.toString(laps);
        strings[8] = Integer.toString(pitCount);
        strings[9] = Integer.toString(penalties);

        return strings;
    }

    public final boolean isActive() { return active; }

    public final int getPitCount() { return pitCount; }

    public final float getRatio() { return ratio; }

    public final int getPenalties() { return penalties; }

    public final int getLaps() { return laps; }

    public final String getName() { return name; }

    public final int getRank() { return rank; }

    public final float getPosition(final int index) {
        return position[index];
    }
}
