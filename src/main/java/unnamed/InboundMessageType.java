/*
 * Maps numeric message type ids to named types; fromTypeId resolves them through a static map
 * built once from all constants.
 */
package unnamed;

import static java.lang.invoke.MethodHandles.lookup;
import static unnamed.RaceTelemetryHub.isDebugMode;
import static unnamed.RaceTelemetryHub.logMissingEnum;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum InboundMessageType  {
    UNKNOWN(-1),
    REGISTRATION_RESULT(1),
    REALTIME_UPDATE(2),
    REALTIME_CAR_UPDATE(3),
    ENTRY_LIST(4),
    TRACK_DATA(5),
    ENTRY_LIST_CAR(6),
    BROADCASTING_EVENT(7);

    /** lookup map */
    private final static Map<Integer, InboundMessageType> byId;

    /** populate lookup map */
    static { byId = Arrays.stream(InboundMessageType.values()).collect(Collectors.toMap(e -> e.typeId, e -> e)); }

    /**
     * Ids 1 to 7 are reused by PacketType, which adds 10 to each to form its broadcast packet ids.
     */
    private final int typeId;

    InboundMessageType(int typeId) {
        this.typeId = typeId;
    }

    public final int getTypeId() {
        return typeId;
    }

    public static InboundMessageType fromTypeId(int id) {
        // An unmatched id is always logged and, in debug mode, also printed; it is then stored as
        // UNKNOWN so later calls return directly. Passing -1 matches UNKNOWN itself and logs
        // nothing.
        if (byId.get(id) == null) {
            logMissingEnum(lookup().lookupClass().getSimpleName(), " ", id);
            if (isDebugMode())
                System.out.println("unknown inbound message: " + id);
            byId.put(id, UNKNOWN);
            return UNKNOWN;
        }
        return byId.get(id);
    }
}
