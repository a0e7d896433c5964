/*
 * Maps numeric packet ids 0 to 7 to packet kinds, with Unknown for any other id.
 */
package unnamed;

public enum PacketType2019 {
    Motion(0),
    Session(1),
    LapData(2),
    Event(3),
    Participants(4),
    CarSetups(5),
    CarTelemetry(6),
    CarStatus(7),

    Unknown(-1);

    final int id;

    PacketType2019(int i){
        id=i;
    }

    public final int getId() {
        return id;
    }

    /**
     * A linear scan over values(); an unmatched id such as 8 falls through to Unknown.
     */
    public static PacketType2019 fromId(int i) {
        for (PacketType2019 val : values()) {
            if (val.id == i) {
                return val;
            }
        }

        return Unknown;
    }
}
