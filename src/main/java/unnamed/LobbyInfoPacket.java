/*
 * Holds one lobby packet, made of a header, a participant count and FeedParams.f() ParticipantInfo
 * records, readable from bytes or tokens and writable back to bytes. The byte constructor slices
 * 24 header bytes, one count byte and 52-byte records. The token constructor reads 10 header
 * tokens, one count token and 5 tokens per record. toBytes builds each 52-byte record itself from
 * the participant fields, placing the UTF-8 name in the middle.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Layout: the 24-byte header, one participant-count byte, then FeedParams.f() records of 52 bytes
 * each. 1169 equals 24 + 1 + 22 × 52.
 */
public final class LobbyInfoPacket {

    /**
     * Shared by all instances; the byte and token constructors take its next value.
     */
    private static long instanceCounter = 0;
    private final long instanceId;

    private static int expectedLength = 1169;

    public static int defaultCount = 121;
    /**
     * Header
     */
    PacketHeader2020 header;
    /**
     * Number of participants
     */
    int numParticipants;
    /**
     * Array of participant data.
     */
    ParticipantInfo[] participants = new ParticipantInfo[FeedParams.f()];

    /**
     * Default constructor
     */
    public LobbyInfoPacket() {
        this.header = new PacketHeader2020();
        header.setPacketType(PacketType4.LobbyInfo);
        numParticipants = 0;
        for (int i = 0; i < participants.length; i++) {
            participants[i] = new ParticipantInfo();
        }
        // Unlike the array constructors, this one uses id 0 and leaves the counter unchanged.
        this.instanceId = 0;
    }

    /**
     * Constructor for byte[] type input
     */
    public LobbyInfoPacket(byte[] bytes) {
        int c = 0;
        if (bytes.length != expectedLength) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("Wrong lenght of byte[], was " + bytes.length + ", expected " + expectedLength);
            }
            // Outside debug mode a wrong-length array still yields a filled object, with a typed
            // empty header and blank participants. It is marked only by instanceId -1.
            this.header = new PacketHeader2020();
            header.setPacketType(PacketType4.LobbyInfo);
            for (int i = 0; i < participants.length; i++) {
                participants[i] = new ParticipantInfo();
            }
            instanceId = -1;
            return;
        } else {

            this.header = new PacketHeader2020(Arrays.copyOfRange(bytes, 0, 24));
            c += 24;

            // The count does not limit the loop below; all FeedParams.f() slots are always read.
            this.numParticipants = Byte.toUnsignedInt(bytes[c++]);
            for (int i = 0; i < FeedParams.f(); i++) {
                ParticipantInfo participant = new ParticipantInfo(Arrays.copyOfRange(bytes, c, c + 52));
                c += 52;
                participants[i] = participant;
            }
            instanceId = instanceCounter++;
        }
    }

    public LobbyInfoPacket(String[] strings) {
        int c = 0;
        // There is no length check here; fewer than 11 + 5 × FeedParams.f() tokens gives an index
        // exception or slices padded with null.
        this.header = new PacketHeader2020(Arrays.copyOfRange(strings, 0, 10));
        c += 10;

        this.numParticipants = Integer.parseInt(strings[c++]);
        for (int i = 0; i < FeedParams.f(); i++) {
            ParticipantInfo participant = new ParticipantInfo(Arrays.copyOfRange(strings, c, c + 5));
            c += 5;
            participants[i] = participant;
        }
        instanceId = instanceCounter++;
    }

    /**
     * Convert into byte[]
     */
    public byte[] toBytes() {
        byte[] bytes, tmp;
        int c = 0;
        bytes = new byte[expectedLength];
        tmp = header.toBytes();
        System.arraycopy(tmp, 0, bytes, 0, tmp.length);
        c += tmp.length;

        bytes[c++] = (byte) numParticipants;

        for (int i = 0; i < FeedParams.f(); i++) {
            ParticipantInfo participant = participants[i];
            // A new array starts zero-filled, so bytes the name does not reach stay 0. For
            // example, "Mr. Driver" is 10 bytes at offsets 3 to 12, and offsets 13 to 50 stay 0.
            tmp = new byte[52];

            tmp[0] = (byte) participant.position;
            tmp[1] = (byte) participant.tyreCompound;
            tmp[2] = (byte) participant.nationality;
            // name is truncated to 48 bytes
            if (participant.name.getBytes(StandardCharsets.UTF_8).length > 48) {
                // The limit counts bytes, not characters, so a multi-byte UTF-8 character can be
                // split at offset 50; a null name throws NullPointerException at the length check
                // above.
                System.arraycopy(participant.name.getBytes(StandardCharsets.UTF_8), 0, tmp, 3, 48);
            } else {
                System.arraycopy(participant.name.getBytes(StandardCharsets.UTF_8), 0, tmp, 3, participant.name.getBytes(StandardCharsets.UTF_8).length);
            }
            // Offset 51 is the last byte of the record, right after the 48-byte name field at
            // offsets 3 to 50.
            tmp[51] = (byte) participant.penaltyCode;

            System.arraycopy(tmp, 0, bytes, c, tmp.length);
            c += tmp.length;
        }
        return bytes;
    }

    public void reset() {
        this.header = new PacketHeader2020();
        header.setDefaults();
        header.setPacketType(PacketType4.LobbyInfo);
        // The count says 20, while every one of the FeedParams.f() slots is filled.
        this.numParticipants = 20;
        for (int i = 0; i < FeedParams.f(); i++) {
            ParticipantInfo participant = new ParticipantInfo();

            participant.position = 1;
            participant.tyreCompound = 2;
            participant.nationality = 3;
            participant.name = "Mr. Driver";
            participant.penaltyCode = 2;

            participants[i] = participant;
        }
    }

    public PacketHeader2020 getHeader() {
        return header;
    }

    public static final long getInstanceCounter() {
        return instanceCounter;
    }

}
