/*
 * Decodes a numeric packet-type id into a constant. fromId reads a static id map built at class
 * load, logs ids that are not declared and returns Missing for them.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum PacketType4 {
    /**
     * Missing (-1) is the fallback for undeclared ids. Unknown (-2) is returned only when fromId
     * receives -2 itself.
     */
    Missing(-1),
    Motion(0),
    Session(1),
    LapData(2),
    Event(3),
    Participants(4),
    CarSetups(5),
    CarTelemetry(6),
    CarStatus(7),
    FinalClassification(8),
    LobbyInfo(9),
    Unknown(-2);

    private final int id;
    /**
     * toMap rejects duplicate keys, so each id must stay unique.
     */
    private final static Map byId = Arrays.stream(PacketType4.values()).collect(Collectors.toMap(z -> z.id, z -> z));

    PacketType4(int id) { this.id = id; }

    public final int getId() { return id; }

    public static PacketType4 fromId(int id) {
        if (byId.get(id) == null) {
            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "2020, missing F1 2020 packet type ", id);
            if (RaceTelemetryHub.isDebugMode()) System.out.println(LocalTime.now() + " " + MethodHandles.lookup().lookupClass().getSimpleName() + ": 2020 Beta, missing F1 2020 packet type " + id);
            // Caching Missing under the id, e.g. 12, means only the first call with that id is
            // logged.
            byId.put(id, Missing);
            return Missing;
        } else
            return (PacketType4) byId.get(id);
    }
}
