/*
 * Groups 64 Records into one block that converts to and from 6400 bytes or 640 strings, in slot
 * order, with 100 bytes or 10 strings per record. Every successful build takes the next id from a
 * counter shared by the class.
 */
package unnamed;

import java.util.Arrays;

/**
 * Full feed block of 64 <see cref="Record" slots/>s
 * 
 * <p>64 个记录槽组成的记录块</p>
 */
public final class RecordBlock {

    private static long nextId = 0;

    private final long id;

    private Record[] records = new Record[64];

    public RecordBlock() {
        // An all-zero row reads as an inactive record named "", so toBytes can write every slot.
        for (int row = 0; row < 64; row++) {
            records[row] = new Record(new byte[100]);
        }
        id = nextId++;
    }

    /**
     * Unlike the string constructor, a wrong length always throws here, whether or not debug mode
     * is on.
     */
    public RecordBlock(final byte[] bytes) {
        if (bytes.length != 6400) {
            throw new IllegalArgumentException("Wrong length of byte[], was " + bytes.length + ", expected " + 6400);
        }

        int offset = 0;
        for (int row = 0; row < 64; row++) {
            // Row r takes bytes r*100 to r*100+99, so row 3 reads bytes 300 to 399.
            records[row] = new Record(Arrays.copyOfRange(bytes, offset, offset + 100));
            offset += 100;
        }
        id = nextId++;
    }

    public RecordBlock(final String[] strings) {

        if (strings.length != 640) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong length of String[], was " + strings.length + ", expected " + 640);
            }
            // All 64 slots stay null on this path.
            id = -1;
            return;
        }

        int offset = 0;
        for (int row = 0; row < 64; row++) {
            records[row] = new Record(Arrays.copyOfRange(strings, offset, offset + 10));
            offset += 10;
        }
        id = nextId++;
    }

    public final byte[] toBytes() {
        final byte[] bytes = new byte[6400];
        int offset = 0;
        for(int row = 0; row < 64; row++) {
            final byte[] recBytes = records[row].toBytes();
            System.arraycopy(recBytes, 0, bytes, offset, recBytes.length);
            offset += 100;
        }
        return bytes;
    }

    public final String[] toStrings() {
        final String[] strings = new String[640];
        int offset = 0;
        for(int row = 0; row < 64; row++) {
            String[] recStrings = null;
            // A null slot, such as those left by a rejected string array, is written as the ten
            // strings of a fresh default Record, which also advances the Record id counter.
            try {
                recStrings = records[row].toStrings();
            } catch(NullPointerException npe) {
                recStrings = new Record().toStrings();
            }
            System.arraycopy(recStrings, 0, strings, offset, recStrings.length);
            offset += 10;
        }
        return strings;
    }

    /**
     * Returns null, rather than throwing, for an index outside 0 to 63.
     */
    public final Record getRecord(final int recordId) {
        return (recordId >= 0 && recordId < 64) ? records[recordId] : null;
    }
}
