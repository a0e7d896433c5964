/*
 * Holds 32 VehicleStats slots and converts them as a block to and from a 1024-byte array of 32
 * bytes per record, or a 256-string array of 8 strings per record. The decoding constructors also
 * index each record by its index field in statsById, using the slot number when that field is zero
 * or negative. resetAll replaces every slot with placeholder stats, and getStatsAt gives
 * bounds-checked slot access. The two static scratch arrays are shared by all instances.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

public final class StatsSet {
    
    private static long instanceCounter = 0;
    private final long instanceId;
    
    private final VehicleStats[] entries = new VehicleStats[32];
    
    /**
     * Filled only by the decoding constructors; a later record with the same index replaces the
     * earlier one in the map.
     */
    private final HashMap<Integer, VehicleStats> statsById = new HashMap<>();
    
    public static double[] scratchA = new double[32];
    public static double[] scratchB = new double[32];
    
    public StatsSet() {
        for (int i=0; i < 32; ++i) {
            entries[i] = new VehicleStats();
        }
        instanceId = instanceCounter++;
    }
    
    /**
     * With a wrong length outside debug mode, the slots get default stats, instanceId is -1 and
     * statsById stays empty.
     */
    public StatsSet(byte[] bytes) {
        if (bytes.length != 32 * 32) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 32 * 32 + " long, was " + bytes.length);
            } else {
                for (int i=0; i < 32; ++i) {
                    entries[i] = new VehicleStats();
                }
                instanceId = -1;
                return;
            }
        } else {
            instanceId = instanceCounter++;
        }
        for (int i=0; i < 32; ++i) {
            // i << 5 is i * 32, so record 3 takes bytes 96 to 127.
            final VehicleStats temp = new VehicleStats(Arrays.copyOfRange(bytes, i << 5, (i+1) << 5));
            // A record whose index is 0 or negative takes its slot number, e.g. index -1 in slot 5
            // becomes 5; slot 0 keeps 0 either way.
            if (temp.getIndex() <= 0) {
                temp.setIndex(i);
            }
            this.statsById.put(temp.getIndex(), temp);
            entries[i] = temp;
        }
    }
    
    /**
     * With a wrong length outside debug mode, this returns before any slot is filled, so all 32
     * slots stay null.
     */
    public StatsSet(String[] strings) {
        if (strings.length != 32 * 8) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + 32 * 8 + " long, was " + strings.length);
            } else {
                instanceId = -1;
                return;
            }
        } else {
            instanceId = instanceCounter++;
        }
        for (int i=0; i < 32; ++i) {
            // i << 3 is i * 8, so record 3 takes strings 24 to 31.
            final VehicleStats temp = new VehicleStats(Arrays.copyOfRange(strings, i << 3, (i+1) << 3));
            if (temp.getIndex() <= 0) {
                temp.setIndex(i);
            }
            this.statsById.put(temp.getIndex(), temp);
            entries[i] = temp;
        }
    }
    
    /**
     * Each record's bytes land at i * 32, which assumes VehicleStats.toBytes returns exactly 32
     * bytes.
     */
    public final byte[] toBytes() {
        byte[] asBytes = new byte[32 * 32];
        for (int i=0; i < 32; ++i) {
            final byte[] temp = entries[i].toBytes();
            System.arraycopy(temp, 0, asBytes, i << 5, temp.length);
        }
        return asBytes;
    }
    
    public final String[] toStrings() {
        String[] asStrings = new String[32 * 8];
        for (int i=0; i < 32; ++i) {
            final String[] temp = entries[i].toStrings();
            System.arraycopy(temp, 0, asStrings, i << 3, temp.length);
        }
        return asStrings;
    }
    
    public final void resetAll() {
        // fills every slot with fresh placeholder stats
        for (int i=0; i < 32; ++i) {
            final VehicleStats temp = new VehicleStats();
            // Slot i gets index i + 402, e.g. slot 0 gets 402; statsById is not touched, so it
            // still holds the previous records.
            temp.reset(i + 402);
            entries[i] = temp;
        }
    }
    
    /**
     * Returns null for a position outside 0 to 31 instead of throwing.
     */
    public final VehicleStats getStatsAt(final int place) {
        if ((place < 0) || (place >= entries.length)) {
            return null;
        }
        return entries[place];
    }
    
}
