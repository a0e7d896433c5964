/*
 * Holds a final-classification packet: a header, a lap count, and one FinalClassificationEntry2022
 * per slot, with the slot count taken from FeedParams.getSectorCountE(). It is read from a
 * fixed-length byte array or from a field array. toBytes writes it back in the same layout: header
 * at 0–23, lap count at 24, then 45-byte entries from 25.
 */
package unnamed;

import java.util.Arrays;

public final class FinalClassification {
    private static long idCounter = 0L;
    private final long id;
    // header, one count byte and 45 bytes per entry
    private static int recordLength = 1015;
    public static int defaultSize = 781;
    PacketHeader2022 header;

    int numLaps;

    /**
     * The array is sized once, at creation, but the loops call FeedParams.getSectorCountE() again,
     * so that count must not change between construction and use.
     */
    FinalClassificationEntry2022[] drivers = new FinalClassificationEntry2022[FeedParams.getSectorCountE()];

    public FinalClassification() {
        this.header = new PacketHeader2022();
        this.header.setPacketType(PacketType7.FinalClassification);
        for (int i = 0; i < this.drivers.length; i++) {
            this.drivers[i] = new FinalClassificationEntry2022();
        }
        this.id = FinalClassification.idCounter++;
    }

    /**
     * Any other length throws in debug mode. Otherwise the object is left with id -1, a null
     * header and null driver slots, and the id counter does not advance.
     */
    public FinalClassification(byte[] bytes) {
        if (bytes.length != recordLength) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong lenght of byte[], was " + bytes.length + ", expected " + FinalClassification.recordLength);
            } else {
                this.id = -1;
                return;
            }
        }

        int currentPosition = 0;
        header = new PacketHeader2022(Arrays.copyOfRange(bytes, currentPosition, 24));
        currentPosition += 24;

        numLaps = Byte.toUnsignedInt(bytes[24]);
        int index = currentPosition + 1;

        for (int i = 0; i < FeedParams.getSectorCountE(); i++) {
            int nextByteLength = 45;
            FinalClassificationEntry2022 data = new FinalClassificationEntry2022(Arrays.copyOfRange(bytes, index, index + nextByteLength));
            index += nextByteLength;
            drivers[i] = data;
        }

        id = FinalClassification.idCounter++;
    }

    /**
     * Expects 10 header fields, one lap-count field, then 35 fields per entry; entry i starts at
     * 11 + 35 × i, so the second entry spans entries 46–80.
     */
    public FinalClassification(final String[] fields) {
        int index = 0;
        int carFieldCount = 35;

        header = new PacketHeader2022(Arrays.copyOfRange(fields, 0, 10));
        index += 10;

        numLaps = Integer.parseInt(fields[index]);

        index += 1;

        for (int i = 0; i < FeedParams.getSectorCountE(); i++) {
            FinalClassificationEntry2022 data = new FinalClassificationEntry2022(Arrays.copyOfRange(fields, index, index + carFieldCount));
            index += carFieldCount;
            drivers[i] = data;
        }

        id = FinalClassification.idCounter++;
    }

    /**
     * Writes into a buffer of fixed recordLength, copying entries back to back from offset 25, so
     * each entry must serialise to 45 bytes to match the byte constructor.
     */
    public final byte[] toBytes() {
        byte[] data = new byte[recordLength];

        byte[] headerBytes = header.toBytes();
        System.arraycopy(headerBytes, 0, data, 0, headerBytes.length);

        int currentIndex = 24 + 1;
        data[24] = (byte) numLaps;


        for (int i = 0; i < FeedParams.getSectorCountE(); i++) {
            byte[] classification = drivers[i].toBytes();
            System.arraycopy(classification, 0, data, currentIndex, classification.length);
            currentIndex += classification.length;
        }

        return data;
    }

    @Override
    public final String toString() {
        return "EMPTY";
    }

    /**
     * Replaces every entry with a freshly reset one and sets 22 laps, whereas the default
     * constructor leaves its entries unreset.
     */
    public final void reset() {
        this.header = new PacketHeader2022();
        this.header.resetToDefaults();
        this.header.setPacketType(PacketType7.FinalClassification);
        this.numLaps = 22;
        for (int index = 0; index < FeedParams.getSectorCountE(); index++) {
            drivers[index] = new FinalClassificationEntry2022();
            drivers[index].reset();
        }
    }

    /**
     * Returns null for an out-of-range index instead of throwing.
     */
    public final FinalClassificationEntry2022 getDriver(final int index) {
        if (index < 0 || index >= FeedParams.getSectorCountE()) {
            return null;
        }
        return drivers[index];
    }

    public static final long getIdCounter() {
        return idCounter;
    }

}
