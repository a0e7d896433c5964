/*
 * Holds the participant packet, a header, a count and 20 driver entries, read from a 1104-byte
 * body or a 150-string array and written back as bytes, floats or strings. Every form has the same
 * layout: header first, then the count, then one fixed-size slice per entry (54 bytes or 7
 * values), with reader and writer computing offsets the same way. Entries are found by slot index
 * or by driver id, and setDefaults fills a sample grid from the Driver2019 list.
 */
package unnamed;

import java.util.Arrays;

import static unnamed.FeedParams.getSectorCountE;

@SuppressWarnings("unused")
public final class ParticipantList {

    private static long nextInstanceId = 0;
    private final long instanceId;
    /**
     * Fixed at 20, the F1 2019 car count that every loop runs to.
     */
    private final DriverInfo[] participants = new DriverInfo[20];
    private PacketHeader2019 header;
    private int participantCount;
    /**
     * Scratch fields reused by the three writers; each keeps the last entry written.
     */
    private byte[] encodedEntry;
    private float[] floatEntry;
    private String[] stringEntry;

    // the F1 2019 packet holds 20 cars; FeedParams.getSectorCountE is the 22 of later games
    private static int getSectorCountE() {
        return FeedParams.getSectorCountC();
    }

    /**
     * The header is created but not initialised; only setDefaults calls initDefaults.
     */
    public ParticipantList() {
        header = new PacketHeader2019();
        for (int i = 0; i < getSectorCountE(); i++) {
            participants[i] = new DriverInfo();
        }
        participantCount = getSectorCountE();
        this.instanceId = nextInstanceId++;
    }

    public ParticipantList(byte[] dataBody) {
        var NORMALIZED_LEN = 1104;
        if (dataBody.length != NORMALIZED_LEN) {
            if (RaceTelemetryHub.isDebugMode())
                throw new IllegalArgumentException("bytes[] for " + ParticipantList.class + " should be " + NORMALIZED_LEN + " long, was " + dataBody.length + " type " + (dataBody.length > 5 ? PacketType2019.fromId(dataBody[5]) : "unknown"));
            else
                this.instanceId = -1L;
            return;
        }
        header = new PacketHeader2019(Arrays.copyOfRange(dataBody, 0, 23));
        // The count is byte 23 read unsigned (0..255); entries are still read for every slot
        // whatever its value.
        participantCount = Byte.toUnsignedInt(dataBody[23]);
        // Entry i spans bytes 24 + 54i to 24 + 54(i+1); 20 entries end at 1104, the required
        // length.
        for (int i = 0; i < getSectorCountE(); i++) {
            DriverInfo participantEntry = new DriverInfo(
                    Arrays.copyOfRange(
                            dataBody,
                            23 + 1 + i * 54,
                            23 + 1 + (i + 1) * 54
                    )
            );
            participants[i] = participantEntry;
        }
        this.instanceId = nextInstanceId++;
    }

    public ParticipantList(String[] payload) {
        var NORMALIZED_LEN = 150;
        if (payload.length != NORMALIZED_LEN) {
            if (RaceTelemetryHub.isDebugMode())
                throw new IllegalArgumentException("String[] for " + ParticipantList.class + " should be " + NORMALIZED_LEN + " long, was " + payload.length);
            else
                this.instanceId = -1L;
            return;
        }

        this.header = new PacketHeader2019(Arrays.copyOfRange(payload, 0, 9));
        // The count arrives as float text such as "20.0" and is rounded to an int.
        this.participantCount = UnitConversions.roundToInt(Float.parseFloat(payload[9]));
        // Entry i is strings 10 + 7i to 10 + 7(i+1); 20 entries end at 150.
        for (int i = 0; i < getSectorCountE(); i++) {
            DriverInfo participantEntry = new DriverInfo(
                    Arrays.copyOfRange(
                            payload,
                            9 + 1 + i * 7,
                            9 + 1 + (i + 1) * 7
                    )
            );
            participants[i] = participantEntry;
        }
        this.instanceId = nextInstanceId++;
    }

    public void setDefaults() {
        // header
        this.header = new PacketHeader2019();
        this.header.initDefaults();
        this.header.setPacketId(PacketType2019.Participants.id);
        this.participantCount = 20;
        // data
        Driver2019 nextDriver = Driver2019.SebastianVettel;
        for (int i = 0; i < getSectorCountE(); i++) {
            DriverInfo driver = new DriverInfo();
            driver.reset();
            driver.setDriverId(nextDriver.getId());
            driver.setName(nextDriver.getName());
            // driverId % 8 + 1 gives 1..8 for non-negative ids; id 13 gives 6.
            driver.setNetworkId(driver.getDriverId() % 8 + 1);
            participants[i] = driver;
            nextDriver = Driver2019.values()[(nextDriver.ordinal() + 1)
                    % Driver2019.values().length];
        }
    }

    public byte[] toBytes() {
        var NORMALIZED_LEN = 1104;
        var dataBody = new byte[NORMALIZED_LEN];
        // header - 23 bytes
        System.arraycopy(header.toBytes(), 0, dataBody, 0, header.toBytes().length);
        // The cast keeps only the low 8 bits, so a count of 256 would be written as 0.
        dataBody[23] = (byte) participantCount;

        for (int i = 0; i < getSectorCountE(); i++) {
            encodedEntry = getParticipant(i).toBytes();
            System.arraycopy(encodedEntry,
                    0,
                    dataBody,
                    23 + 1 + i * 54,
                    encodedEntry.length
            );
        }
        // 1104 bytes
        return dataBody;
    }

    public float[] toFloats() {
        var NORMALIZED_LEN = 150;
        var dataBody = new float[NORMALIZED_LEN];
        System.arraycopy(header.toFloats(), 0, dataBody, 0, 9);
        dataBody[9] = participantCount;
        for (int i = 0; i < getSectorCountE(); i++) {
            floatEntry = getParticipant(i).toFloatArray();
            System.arraycopy(floatEntry, 0, dataBody, 9 + 1 + i * 7, floatEntry.length);
        }
        // 150 values total
        return dataBody;
    }

    public String[] toStrings() {
        var NORMALIZED_LEN = 150;
        var dataBody = new String[NORMALIZED_LEN];
        System.arraycopy(header.toStrings(), 0, dataBody, 0, 9);
        dataBody[9] = Integer.toString(participantCount);
        for (int i = 0; i < getSectorCountE(); i++) {
            stringEntry = getParticipant(i).toStrings();
            System.arraycopy(stringEntry, 0, dataBody, 9 + 1 + i * 7, stringEntry.length);
        }
        // 150 strings total
        return dataBody;
    }

    /**
     * Returns null for an out-of-range index.
     */
    public DriverInfo getParticipant(int network_index) {
        try {
            return participants[network_index];
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Scans the slots in order and returns the first matching entry, so with duplicate ids the
     * lowest slot wins; null when none match.
     */
    public DriverInfo findParticipantById(int driverId) {
        for (var player :
                participants) {
            if (player.getDriverId() == driverId)
                return player;
        }
        return null;
    }

    public int getParticipantCount() {
        return participantCount;
    }
}
