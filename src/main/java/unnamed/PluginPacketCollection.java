/*
 * Bundles several LapTelemetryPacket records behind a one-item type header so they travel as one
 * message, in either a byte form or a string-array form. Both parsing constructors check the size,
 * then the leading type id, then slice the rest into equal records. toBytes and toStrings rebuild
 * the same layout, and getPacket hands back single records by position. When debug mode is off, a
 * rejected input leaves serial at -1, count at 0 and no packet array; in debug mode each rejection
 * throws an IllegalArgumentException instead.
 */
package unnamed;

import java.util.Arrays;

public final class PluginPacketCollection {
    private final PacketType2 type;
    private static long instanceCount = 0L;
    private final long serial;
    /**
     * Number of records held. It stays 0 when a parsing constructor rejects its input, which keeps
     * every loop and getPacket away from the unset packet array.
     */
    private int count;
    private LapTelemetryPacket[] packets;
    
    public PluginPacketCollection() {
        this.type = PacketType2.PLUGIN_UDP_COLLECTION;
        this.count = 1;
        this.packets = new LapTelemetryPacket[1];
        this.packets[0] = new LapTelemetryPacket();
        // Serial 0 is assigned directly and the shared counter is not advanced, so a default-built
        // collection does not change getInstanceCount.
        this.serial = 0L;
    }
    
    public PluginPacketCollection(final byte[] bArr) {
        this.type = PacketType2.PLUGIN_UDP_COLLECTION;
        // The length minus the one header byte must be a whole number of records, so a 1-byte
        // array passes with zero records.
        if ((bArr.length - 1) % LapTelemetryPacket.getByteLength() != 0) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Bad size for PluginPackets bArr: " + bArr.length);
            }
            this.serial = -1L;
        }
        else {
            int n = 0;
            ++n;
            final int id = Byte.toUnsignedInt(bArr[0]);
            if (id != this.type.getId()) {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException("Bad type for PluginPackets: " + PacketType2.fromId(id));
                }
                this.serial = -1L;
            }
            else {
                // Example: with R as the record length, an array of 1 + 3R bytes gives count 3 and
                // the slices [1, 1+R), [1+R, 1+2R) and [1+2R, 1+3R).
                this.count = (bArr.length - 1) / LapTelemetryPacket.getByteLength();
                this.packets = new LapTelemetryPacket[this.count];
                for (int i = 0; i < this.count; ++i) {
                    this.packets[i] = new LapTelemetryPacket(Arrays.copyOfRange(bArr, n, n + LapTelemetryPacket.getByteLength()));
                    n += LapTelemetryPacket.getByteLength();
                }
                // The plugin is enabled and the counter advanced only after every record has
                // parsed; if a record constructor throws, neither happens.
                AcData.enablePlugin();
                this.serial = PluginPacketCollection.instanceCount++;
            }
        }
    }
    
    public PluginPacketCollection(final String[] sArr) {
        this.type = PacketType2.PLUGIN_UDP_COLLECTION;
        // Same check as the byte form, counted in strings: one type entry plus 58 per record.
        if ((sArr.length - 1) % 58 != 0) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Bad size for PluginPackets sArr: " + sArr.length);
            }
            this.serial = -1L;
        }
        else {
            int n = 0;
            ++n;
            final int int1 = Integer.parseInt(sArr[0]);
            if (int1 != this.type.getId()) {
                if (RaceTelemetryHub.isDebugMode()) {
                    throw new IllegalArgumentException("Bad type for PluginPackets: " + PacketType2.fromId(int1));
                }
                this.serial = -1L;
            }
            else {
                this.count = (sArr.length - 1) / 58;
                this.packets = new LapTelemetryPacket[this.count];
                for (int i = 0; i < this.count; ++i) {
                    final LapTelemetryPacket lapTelemetryPacket = new LapTelemetryPacket(Arrays.copyOfRange(sArr, n, n + LapTelemetryPacket.getStringCount()));
                    n += LapTelemetryPacket.getStringCount();
                    this.packets[i] = lapTelemetryPacket;
                }
                this.serial = PluginPacketCollection.instanceCount++;
            }
        }
    }
    
    public final byte[] toBytes() {
        // The header byte comes first and each record's bytes follow back to back, matching what
        // the byte constructor reads.
        final byte[] bArr = new byte[1 + this.count * LapTelemetryPacket.getByteLength()];
        int n = 0;
        ++n;
        bArr[0] = (byte)this.type.getId();
        for (int i = 0; i < this.count; ++i) {
            final byte[] bytes = this.packets[i].toBytes();
            System.arraycopy(bytes, 0, bArr, n, bytes.length);
            n += bytes.length;
        }
        return bArr;
    }
    
    public final String[] toStrings() {
        final String[] sArr = new String[1 + this.count * 58];
        int n = 0;
        ++n;
        sArr[0] = Integer.toString(this.type.getId());
        for (int i = 0; i < this.count; ++i) {
            final String[] stringArray = this.packets[i].toStringArray(false);
            // Copies exactly 58 entries per record, so each record's string array must hold at
            // least that many.
            System.arraycopy(stringArray, 0, sArr, n, 58);
            n += 58;
        }
        return sArr;
    }
    
    public final LapTelemetryPacket getPacket(final int n) {
        if (n < 0 || n >= this.count) {
            // Out-of-range indexes, including any index on a rejected collection, return null
            // rather than throwing.
            return null;
        }
        return this.packets[n];
    }
    
    public final int getCount() {
        return this.count;
    }
    
    public static long getInstanceCount() {
        return PluginPacketCollection.instanceCount;
    }
}
