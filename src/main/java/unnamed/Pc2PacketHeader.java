package unnamed;

/**
 * The 12-byte header of every PC2/AMS2 UDP packet: packet number (0-3), category packet number
 * (4-7), partial packet index (8), partial packet count (9), packet type (10) and version (11).
 * The string form holds the same six fields.
 */
public final class Pc2PacketHeader {
    private long packetNumber;
    private long categoryPacketNumber;
    private int partialPacketIndex;
    private int partialPacketNumber;
    private int packetType;
    private int packetVersion;

    public Pc2PacketHeader() {
    }

    public Pc2PacketHeader(byte[] bytes) {
        this.packetNumber = ByteCodec.packUnsigned32(bytes[0], bytes[1], bytes[2], bytes[3]);
        this.categoryPacketNumber = ByteCodec.packUnsigned32(bytes[4], bytes[5], bytes[6], bytes[7]);
        this.partialPacketIndex = bytes[8] & 0xFF;
        this.partialPacketNumber = bytes[9] & 0xFF;
        this.packetType = bytes[10] & 0xFF;
        this.packetVersion = bytes[11] & 0xFF;
    }

    public Pc2PacketHeader(String[] strings) {
        this.packetNumber = Long.parseLong(strings[0]);
        this.categoryPacketNumber = Long.parseLong(strings[1]);
        this.partialPacketIndex = Integer.parseInt(strings[2]);
        this.partialPacketNumber = Integer.parseInt(strings[3]);
        this.packetType = Integer.parseInt(strings[4]);
        this.packetVersion = Integer.parseInt(strings[5]);
    }

    public final byte[] toBytes() {
        final byte[] bytes = new byte[12];
        System.arraycopy(ByteCodec.intToBytes((int) this.packetNumber), 0, bytes, 0, 4);
        System.arraycopy(ByteCodec.intToBytes((int) this.categoryPacketNumber), 0, bytes, 4, 4);
        bytes[8] = (byte) this.partialPacketIndex;
        bytes[9] = (byte) this.partialPacketNumber;
        bytes[10] = (byte) this.packetType;
        bytes[11] = (byte) this.packetVersion;
        return bytes;
    }

    public final String[] toStrings() {
        return new String[]{Long.toString(this.packetNumber), Long.toString(this.categoryPacketNumber), Integer.toString(this.partialPacketIndex),
                Integer.toString(this.partialPacketNumber), Integer.toString(this.packetType), Integer.toString(this.packetVersion)};
    }

    public final String[] getStringFields() {
        return this.toStrings();
    }

    /**
     * Example values: the first of one partial packet, type E_CAR_PHYSICS, version 2.
     */
    public final void reset() {
        this.packetNumber = 0L;
        this.categoryPacketNumber = 0L;
        this.partialPacketIndex = 1;
        this.partialPacketNumber = 1;
        this.packetType = PacketType8.E_CAR_PHYSICS.getId();
        this.packetVersion = 2;
    }

    public final long getPacketNumber() {
        return this.packetNumber;
    }

    /**
     * The partial packet index: 1 for the first part of a split table (cars 0 to 15), 2 for the
     * second.
     */
    public final int getPacketId() {
        return this.partialPacketIndex;
    }

    public final int getPacketType() {
        return this.packetType;
    }

    public final void setPacketType(int packetType) {
        this.packetType = packetType;
    }

    /**
     * Sets both counters, the packet number and the number within the category.
     */
    public final void setPacketCounter(int packetCounter) {
        this.packetNumber = packetCounter;
        this.categoryPacketNumber = packetCounter;
    }

    @Override
    public String toString() {
        return "Header " + this.packetNumber + " " + this.categoryPacketNumber + " " + this.partialPacketIndex + "/" + this.partialPacketNumber + " type "
                + PacketType8.fromId(this.packetType) + " v" + this.packetVersion + "\n";
    }
}
