/*
 * Holds one lobby-info packet: a PacketHeader2022, a player count and one LobbyEntry2022 per car
 * slot, built from a 1191-byte array or a string array and written back as bytes. The byte layout
 * is the 24-byte header, the count at byte 24, then 53-byte entries from byte 25 in slot order,
 * which toBytes writes field by field. Successful parses draw ids from a static counter shared by
 * all instances, while the no-argument constructor uses id 0 without advancing it.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Lobby Info Packet
 *
 * A header, the number of players and one entry per car.
 *
 *  Size: 1191 bytes
 */

public final class LobbyInfoPacket2022 {

    private static long instanceCounter = 0;
    private final long instanceId;

    // 24 + 1 + 22 * 53
    private static int packetSize = 1191;
    public static int defaultValue = 0x8F;
    PacketHeader2022 header;

    /**
     * Read from byte 24, but all FeedParams.maxCars() entries are parsed and written regardless of
     * this count.
     */
    int numPlayers;
    /**
     * Sized by FeedParams.maxCars() while packetSize is fixed at 1191; since 25 + 53n = 1191 only
     * for n = 22, the two agree only for 22 slots.
     */
    LobbyEntry2022[] players = new LobbyEntry2022[FeedParams.maxCars()];

    public LobbyInfoPacket2022() {
        header = new PacketHeader2022();
        header.setPacketType(PacketType7.LobbyInfo);
        this.numPlayers = 0;
        for (int x = 0; x < players.length; x++) players[x] = new LobbyEntry2022();
        // Id 0 is set without touching instanceCounter, so default-built packets are not counted
        // by getInstanceCount.
        instanceId = 0;
    }

    public LobbyInfoPacket2022(byte[] someBytes) {
        // Outside debug mode a wrong length leaves instanceId -1 with an empty header and empty
        // players slots, as the default constructor makes them.
        if (someBytes.length != LobbyInfoPacket2022.packetSize) {
        	if (RaceTelemetryHub.isDebugMode()) throw new IllegalArgumentException(
                "Wrong lenght of byte[], was "+someBytes.length+", expected "+
                LobbyInfoPacket2022.packetSize);
        	header = new PacketHeader2022();
        	header.setPacketType(PacketType7.LobbyInfo);
        	for (int x = 0; x < players.length; x++) players[x] = new LobbyEntry2022();
        	instanceId = -1;
        } else {
            int currentIndex = 0;
            header = new PacketHeader2022(Arrays.copyOfRange(
                    someBytes, 0, 24));
            currentIndex += 24;
            // one byte for the number of players
            currentIndex++;
            // Read unsigned from byte 24, so 0xFF gives 255.
            numPlayers = Byte.toUnsignedInt(someBytes[24]);
            for (int x = 0; x < FeedParams.maxCars(); x++) {
                // Entry x covers bytes 25 + 53x to 77 + 53x; with 22 entries the last ends at byte
                // 1190, the final byte.
                LobbyEntry2022 driver = new LobbyEntry2022(Arrays.copyOfRange(
                        someBytes, currentIndex, currentIndex + 53));
                currentIndex += 53;
                players[x] = driver;
            }
            instanceId = instanceCounter++;
        }
    }

    public LobbyInfoPacket2022(String[] someStrings) {
        // Unlike the byte constructor there is no length check and the id always comes from the
        // counter; the layout is 10 header entries, the count at index 10 and 6 entries per car,
        // 143 in all for 22 slots.
        int currentIndex = 0;
        header = new PacketHeader2022(
                Arrays.copyOfRange(someStrings, 0, 10));
        currentIndex += 10;
        // one entry for the number of players
        currentIndex++;
        // Integer.parseInt throws NumberFormatException on a non-integer count.
        numPlayers = Integer.parseInt(someStrings[10]);
        for (int x = 0; x < FeedParams.maxCars(); x++) {
            LobbyEntry2022 driver = new LobbyEntry2022(
                    Arrays.copyOfRange(someStrings, currentIndex, currentIndex + 6));
            currentIndex += 6;
            players[x] = driver;
        }
        instanceId = instanceCounter++;
    }

    public final byte[] toBytes() {
        byte[] bytes = new byte[packetSize];
        int currentIndex = 0;
        // first add the PacketHeader2022's bytes
        System.arraycopy(header.toBytes(), 0, bytes, currentIndex, 24);
        currentIndex += 24;
        currentIndex += 1;
        // The cast keeps the low 8 bits, so a count of 256 would be written as 0.
        bytes[24] = (byte) this.numPlayers;
        for (int x = 0; x < FeedParams.maxCars(); x++) {
            LobbyEntry2022 driver = this.players[x];
            // A fresh zeroed array per entry: a name shorter than 48 UTF-8 bytes is padded with
            // zeros up to byte 50, a longer one is cut at its 48th byte even inside a multi-byte
            // character, and "Mr. Driver" fills bytes 3 to 12.
            byte[] tempBytes = new byte[53];
            tempBytes[0] = (byte) driver.position;
            tempBytes[1] = (byte) driver.driverNumber;
            tempBytes[2] = (byte) driver.nationality;
            // the name field holds at most 48 bytes
            if (driver.driverName.getBytes(StandardCharsets.UTF_8).length > 48)
                System.arraycopy(driver.driverName.getBytes(StandardCharsets.UTF_8),
                        0, tempBytes, 3, 48);
            else System.arraycopy(driver.driverName.getBytes(StandardCharsets.UTF_8),
                    0, tempBytes, 3, driver.driverName.getBytes(StandardCharsets.UTF_8).length);
            // Laps and status fill the last two of the 53 bytes, right after the name field that
            // ends at byte 50.
            tempBytes[51] = (byte) driver.lapsCompleted;
            tempBytes[52] = (byte) driver.status;
            System.arraycopy(tempBytes, 0, bytes, currentIndex, tempBytes.length);
            currentIndex += tempBytes.length;
        }
        return bytes;
    }

    public final void resetToDefaults() {
        this.header = new PacketHeader2022();
        this.header.resetToDefaults();
        // Set after resetToDefaults, which writes its own placeholder packet id.
        header.setPacketType(PacketType7.LobbyInfo);
        // Claims 22 players whatever FeedParams.maxCars() returns, and every slot gets the same
        // sample values.
        this.numPlayers = 22;
        for (int x = 0; x < FeedParams.maxCars(); x++) {
            LobbyEntry2022 drv = new LobbyEntry2022();
            drv.position =1;
            drv.driverNumber =2;
            drv.nationality = 3;
            drv.driverName = "Mr. Driver";
            drv.lapsCompleted = 42;
            drv.status=2;
            this.players[x] = drv;
        }


    }

    public final PacketHeader2022 getHeader() { return this.header; }
    public static final long getInstanceCount() { return instanceCounter; }

}
