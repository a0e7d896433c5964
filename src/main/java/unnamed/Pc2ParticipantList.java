/*
 * Holds a fixed table of 64 ParticipantEntry slots and converts it to and from a flat 6400-byte
 * array or a flat 640-string array. Each entry occupies a fixed 100-byte or 10-string window in
 * slot order. The constructors fill the slots either with default entries or by slicing the flat
 * input, and toBytes and toStrings lay the slots back out the same way, so their output can be fed
 * to the matching constructor. getEntry gives bounds-checked access by slot position.
 */
package unnamed;

import java.util.Arrays;

public final class Pc2ParticipantList {
    
    private static long instanceCounter = 0;
    private final long instanceId;
    
    /**
     * Slot position is the only key; the length of 64 must match the 64 * 100 and 64 * 10 sizes
     * used by the converters.
     */
    private ParticipantEntry[] entries = new ParticipantEntry[64];
    
    public Pc2ParticipantList() {
        for (int i = 0; i < entries.length; ++i) {
            entries[i] = new ParticipantEntry();
        }
        instanceId = instanceCounter++;
    }
    
    /**
     * Unlike the String[] constructor, a wrong length throws here whatever the debug mode is.
     */
    public Pc2ParticipantList(byte[] asBytes) {
        if (asBytes.length != 64 * 100) {
            throw new IllegalArgumentException("Wrong length of byte[], was " + asBytes.length + ", expected " + 64 * 100);
        }
        int offset = 0;
        for (int i=0; i < 64; ++i) {
            // Entry i reads bytes i*100 up to i*100+99, e.g. slot 3 takes bytes 300 to 399.
            entries[i] = new ParticipantEntry(Arrays.copyOfRange(asBytes, offset, offset + 100));
            offset += 100;
        }
        instanceId = instanceCounter++;
    }
    
    /**
     * With a wrong length outside debug mode, this returns with instanceId -1 and every slot left
     * null.
     */
    public Pc2ParticipantList(String[] asStrings) {
        if (asStrings.length != 64 * 10) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong length of String[], was " + asStrings.length + ", expected " + 64 * 10);
            } else {
                instanceId = -1;
                return;
            }
        }
        int offset = 0;
        for (int i=0; i < 64; ++i) {
            entries[i] = new ParticipantEntry(Arrays.copyOfRange(asStrings, offset, offset + 10));
            offset += 10;
        }
        instanceId = instanceCounter++;
    }
    
    /**
     * The offset advances by a fixed 100, so each entry's toBytes must yield exactly 100 bytes to
     * keep the slots aligned.
     */
    public final byte[] toBytes() {
        final byte[] asBytes = new byte[64 * 100];
        int offset = 0;
        for (ParticipantEntry entry : entries) {
            final byte[] temp = entry.toBytes();
            System.arraycopy(temp, 0, asBytes, offset, temp.length);
            offset += 100;
        }
        return asBytes;
    }
    
    public final String[] toStrings() {
        final String[] asStrings = new String[64 * 10];
        int offset = 0;
        String[] temp;
        // A null slot is written as a default entry's strings, so the output always has 640
        // elements and can be parsed back by the String[] constructor.
        for (int i = 0; i < entries.length; ++i) {
            try {
                temp = entries[i].toStrings();
            } catch (NullPointerException npe) {
                temp = (new ParticipantEntry()).toStrings();
            }
            System.arraycopy(temp, 0, asStrings, offset, temp.length);
            offset += 10;
        }
        return asStrings;
    }
    
    /**
     * Returns null for a position outside 0 to 63 instead of throwing.
     */
    public final ParticipantEntry getEntry(final int place) {
        if ((place < 0) || (place >= entries.length)) {
            return null;
        }
        return entries[place];
    }
    
}
