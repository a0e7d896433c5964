/*
 * Holds one participant vehicle-names packet as a header plus 16 fixed-size car records, and
 * converts it between the raw 1164-byte form and a 54-entry string form. Each record parses its
 * own slice and supplies its own bytes or strings when written, so the slice offsets in the
 * constructors and in the two writers must stay in step. An instance made by the no-argument
 * constructor needs reset before toBytes or toStrings, because both dereference the header and
 * every entry.
 */
package unnamed;

import java.util.Arrays;

/**
 * E_PARTICIPANT_VEHICLE_NAMES, 1164 bytes: 12-byte header and 16 vehicle records of 72 bytes
 * (vehicle index, class hash, name). Partial packet 1 covers cars 0 to 15 and 2 covers 16 to 31.
 * The string form has 6 header + 16 x 3 = 54 entries.
 */
public final class PacketParticipantsData {
    /**
     * Counter shared by all instances; it advances only when construction succeeds, so serials
     * count only valid packets.
     */
    private static long nextSerial = 0;

    private final long serial;

    private Pc2PacketHeader header;

    private CarRaceData[] entries = new CarRaceData[16];

    /**
     * The header and entries stay null until reset.
     */
    public PacketParticipantsData() {
        serial = nextSerial++;
    }

    public PacketParticipantsData(byte[] bytes) {
        // With debug mode off, a wrong length gives serial -1 and leaves the header and every
        // entry null, so the writers cannot be used on such an object.
        if (bytes.length != 1164) {
            if (RaceTelemetryHub.isDebugMode())
                throw new IllegalArgumentException("bytes[] for " + this.getClass() + " should be " + 1164 + " long, was " + bytes.length);
            else serial = -1;
            return;
        }
        this.header = new Pc2PacketHeader(Arrays.copyOfRange(bytes, 0, 12));
        for (int i = 0; i < 16; i++) {
            // Car i covers bytes 12 + 72i up to, but not including, 84 + 72i; car 15 takes bytes
            // 1092 to 1163, the last byte of the packet.
            this.entries[i] = new CarRaceData(Arrays.copyOfRange(bytes, 12 + i * 72, 84 + i * 72));
        }
        serial = nextSerial++;
    }

    public PacketParticipantsData(String[] strings) {
        if (strings.length != 54) {
            if (RaceTelemetryHub.isDebugMode())
                throw new IllegalArgumentException("String[] for " + this.getClass() + " should be " + 54 + " long, was " + strings.length);
            else serial = -1;
            return;
        }
        this.header = new Pc2PacketHeader(Arrays.copyOfRange(strings, 0, 6));
        for (int i = 0; i < 16; i++) {
            // Car i takes the three strings starting at 6 + 3i, so car 15 ends at index 53, the
            // last entry.
            this.entries[i] = new CarRaceData(Arrays.copyOfRange(strings, 6 + i * 3, 9 + i * 3));
        }
        serial = nextSerial++;
    }

    public final byte[] toBytes() {
        final byte[] bytes = new byte[1164];
        System.arraycopy(this.header.toBytes(), 0, bytes, 0, 12);
        for (int i = 0; i < 16; i++) {
            System.arraycopy(this.entries[i].toBytes(), 0, bytes, 12 + i * 72, 72);
        }
        return bytes;
    }

    public final String[] toStrings() {
        final String[] toReturn = new String[54];
        System.arraycopy(this.header.toStrings(), 0, toReturn, 0, 6);
        for (int i = 0; i < 16; i++) {
            System.arraycopy(this.entries[i].toStrings(), 0, toReturn, 6 + i * 3, 3);
        }
        return toReturn;
    }

    /**
     * Example values: a first partial packet of 16 cars with the feed's default vehicles.
     */
    public final void reset() {
        this.header = new Pc2PacketHeader();
        this.header.reset();
        this.header.setPacketType(PacketType8.E_PARTICIPANT_VEHICLE_NAMES.getId());
        for (int i = 0; i < 16; i++) {
            this.entries[i] = new CarRaceData();
            // Each car's defaults depend on its index and on whether the active profile is AMS2 or
            // PC2.
            this.entries[i].applyFeed(i, Settings.getActiveProfile().isAms2() ? FeedType.FEED_AMS2 : FeedType.FEED_PC2);
        }
    }

    public final void fillTestData() {
        this.reset();
    }

    public final Pc2PacketHeader getHeader() {
        return this.header;
    }

    public final CarRaceData[] getEntries() {
        return this.entries;
    }

    public final CarRaceData getEntry(int index) {
        return this.entries[index];
    }
}
