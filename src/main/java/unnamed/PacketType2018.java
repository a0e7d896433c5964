/*
 * Maps packet ids 0 to 7 to packet kinds. forPacketId scans the constants in order and returns
 * Unknown for any other id, such as 8.
 */
package unnamed;

public enum PacketType2018 {
    Motion(0),
    Session(1),
    LapData(2),
    Event(3),
    Participants(4),
    CarSetups(5),
    CarTelemetry(6),
    CarStatus(7),
    Unknown(-1);

    final int packetId;

    PacketType2018(int packeId) {
        this.packetId=packeId;
    }

    public final int getPacketId() {
        return packetId;
    };

    public static PacketType2018 forPacketId(int id) {
        for (PacketType2018 type: PacketType2018.values()) {
            if (type.packetId == id) return type;
        };
        return PacketType2018.Unknown;
    }

}
