/*
 * Holds one lap-data packet and converts it between three forms: a fixed-size byte array, a
 * 540-entry string array and in-memory objects. Both parsing constructors cut their input into a
 * 24-byte (or 10-entry) PacketHeader2022, then one fixed-width LapData2022 slice per car slot in
 * slot order, then two trailing time-trial car indices. toBytes and toStringArray write the same
 * layout back in the same order. Each packet built without a rejected input takes the next value
 * of a static counter shared by all instances as its id. Serializing needs every car slot filled,
 * which holds after the no-argument constructor, a successful parse or resetToDefaults.
 */
package unnamed;

import java.util.Arrays;

/**
 * A header followed by one 43-byte LapData2022 per car and two one-byte time-trial car indices.
 */
public final class LapDataPacket2022 {

    /**
     * Position of this packet in creation order, or -1 when a parsing constructor rejected its
     * input outside debug mode.
     */
    private final long instanceId;
    private static long instanceCounter =0;

    // has 1 PacketHeader2022
    private PacketHeader2022 header;
    // one LapData2022 per car
    private final LapData2022[] lapData = new LapData2022[FeedParams.maxCars()];
    // TT only
    private int timeTrialPbCarIndex;
    // TT only
    private int timeTrialRivalCarIndex;
    /**
     * Expected byte length is 24 header bytes, 43 per car, then the two time-trial indices; for 22
     * cars that is 24 + 946 + 2 = 972.
     */
    private static int packetSize = 24 + 43 * FeedParams.maxCars() + 2;
    /**
     * Scratch holder reused by toStringArray; after a call it still refers to the last car's
     * strings.
     */
    private String[] lapDataStrings;

    public LapDataPacket2022() {
        this.header = new PacketHeader2022();
        this.header.setPacketType(PacketType7.LapData);
        // Every car slot gets a fresh LapData2022, so getLapData and the serializers never meet an
        // empty slot.
        for (int x = 0; x < FeedParams.maxCars(); x++) this.lapData[x] = new LapData2022();
        this.timeTrialPbCarIndex = 0;
        this.timeTrialRivalCarIndex = 1;
        instanceId = instanceCounter++;
    }

    public LapDataPacket2022(byte[] someBytes){
        // Outside debug mode a wrong length only sets the id to -1, and the header and every car
        // slot stay null; the message reads a packet type from byte 3 only when there are more
        // than three bytes.
        if (someBytes.length != LapDataPacket2022.packetSize) {
            if (RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException(
                "bytes[] for " +this.getClass()+" should be " + packetSize +
                " long, was "+ someBytes.length+" type "+ (someBytes.length > 3 ? PacketType7.fromCode(someBytes[3]) : "unknown"));
            else instanceId = -1;
        } else {
            int position = 0;
            this.header = new PacketHeader2022(Arrays.copyOfRange(someBytes, 0, 24));
            position += 24;
            for (int x = 0; x < FeedParams.maxCars(); x++) {
                // Each copy is exactly 43 bytes, so car x reads bytes 24 + 43x to 66 + 43x; car 1
                // starts at byte 67.
                LapData2022 driver = new LapData2022(Arrays.copyOfRange(someBytes, position,
                        position + 43));
                this.lapData[x] = driver;
                position += 43;
            }
            // position is now 24 + 43 * FeedParams.maxCars(), just past the last car.
            this.timeTrialPbCarIndex = Byte.toUnsignedInt(someBytes[position++]);
            // Read unsigned like the previous byte, so 0xFF becomes 255, not -1.
            this.timeTrialRivalCarIndex = Byte.toUnsignedInt(someBytes[position]);
            instanceId = instanceCounter++;
        }
    }

    public LapDataPacket2022(String[] someStrings) {
        // 540 fits only when FeedParams.maxCars() is 22: 10 header entries + 22 * 24 + 2.
        if (someStrings.length != 540) {
            if (RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException(
                "String[] for " +this.getClass()+" should be " + 540 +
                " long, was "+ someStrings.length);
            else instanceId = -1;
        } else {
            int position = 0;
            this.header = new PacketHeader2022(Arrays.copyOfRange(someStrings, 0, 10));
            position += 10;
            for (int x = 0; x < FeedParams.maxCars(); x++) {
                // Car x takes entries 10 + 24x to 33 + 24x, computed from x, while position
                // advances by 24 in step and ends at 538 for 22 cars.
                LapData2022 driver = new LapData2022 (Arrays.copyOfRange(someStrings, 10 +
                        x * 24, 10 + (x + 1) * 24));
                this.lapData[x] = driver;
                position += 24;
            }
            // Plain Integer.parseInt: a non-integer entry here throws NumberFormatException.
            this.timeTrialPbCarIndex = Integer.parseInt(someStrings[position++]);
            this.timeTrialRivalCarIndex = Integer.parseInt(someStrings[position]);
            instanceId = instanceCounter++;
        }
    }

    public static long returnInstanceCount() {
        return instanceCounter;
    }

    /**
     * Any index outside 0 to FeedParams.maxCars() - 1, negative ones included, yields null instead of
     * throwing.
     */
    public final LapData2022 getLapData(int playerId) {
        try {
            return this.lapData[playerId];
        } catch (ArrayIndexOutOfBoundsException e) {
           return null; }
    }


    /**
     * Cars get positions 1 to FeedParams.maxCars() in slot order.
     */
    public final void resetToDefaults() {
        // A new header is built rather than reset in place, and the type is set after
        // resetToDefaults because that call writes its own packet id.
        this.header = new PacketHeader2022();
        this.header.resetToDefaults();
        this.header.setPacketType(PacketType7.LapData);
        for (int x = 0; x < FeedParams.maxCars(); x++) {
            LapData2022 newData = new LapData2022();
            newData.resetDefaults();
            newData.setPosition(x + 1);
            this.lapData[x] = newData;
        }
        // set default tt info here
        this.timeTrialPbCarIndex = 1;
        // These defaults differ from the no-argument constructor's 0 and 1.
        this.timeTrialRivalCarIndex = 13;
    }

    public final byte[] toBytes() {
        // Sized from the static packetSize, so the 24 header bytes, the car slices and the two
        // index bytes must add up to it.
        byte[] bytes = new byte[this.packetSize];
        byte[] tempBytes;
        tempBytes = header.toBytes();
        System.arraycopy(tempBytes, 0, bytes, 0, tempBytes.length);
        int position = tempBytes.length;
        for (int x = 0; x < FeedParams.maxCars(); x++) {
            tempBytes = this.getLapData(x).toBytes();
            System.arraycopy(tempBytes, 0, bytes, position, tempBytes.length);
            position += tempBytes.length;
        }
        // The cast keeps only the low 8 bits, so an index above 255 wraps; 256 is written as 0.
        bytes[position++] = (byte) this.timeTrialPbCarIndex;
        bytes[position] = (byte) this.timeTrialRivalCarIndex;
        return bytes;
    }

    public final String[] toStringArray() {
        String[] packetStrings = new String[540];
        int position = 0;
        System.arraycopy(header.toStringArray(), 0, packetStrings, 0, 10);
        position += 10;
        for (int x = 0; x < FeedParams.maxCars(); x++) {
            // Each car's strings go at offset 10 + 24x however many there are, and position only
            // tracks where the two trailing indices land.
            lapDataStrings = this.getLapData(x).toStrings();
            System.arraycopy(lapDataStrings, 0, packetStrings, 10 + x *
                    24, lapDataStrings.length);
            position += 24;
        }
        packetStrings[position++] = Integer.toString(this.timeTrialPbCarIndex);
        packetStrings[position] = Integer.toString(this.timeTrialRivalCarIndex);
        return packetStrings;
    }

    public final int getTimeTrialPbCarIndex() {
        return this.timeTrialPbCarIndex;
    }
    public final int getTimeTrialRivalCarIndex() {
        return this.timeTrialRivalCarIndex;
    }
}
