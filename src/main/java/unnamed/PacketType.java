/*
 * Identifies incoming packets by numeric id and gives each type a size limit. PHYSICS, GRAPHICS,
 * STATIC and RELAY_VERSION take the limit from their packet classes' getByteLength, while
 * broadcast types reuse InboundMessageType ids offset by 10 with a flat limit of 1000.
 */
package unnamed;

import static java.lang.invoke.MethodHandles.lookup;
import static unnamed.RaceTelemetryHub.isDebugMode;
import static unnamed.RaceTelemetryHub.logMissingEnum;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum PacketType {
    UNKNOWN(-1, 1),
    PHYSICS(1, VehiclePhysics.getByteLength()),
    GRAPHICS(2, AccGraphicsPacket.getByteLength()),
    STATIC(3, AccStaticPacket.getByteLength()),
    /**
     * Offsetting gives BROADCAST_UNKNOWN id 9 and the others 11 to 17, clear of PHYSICS to STATIC
     * (1 to 3) and RELAY_VERSION (42), so building byId finds no duplicate key.
     */
    BROADCAST_UNKNOWN(InboundMessageType.UNKNOWN.getTypeId()+10, 1000),
    BROADCAST_REGISTRATION_RESULT(InboundMessageType.REGISTRATION_RESULT.getTypeId()+10, 1000),
    BROADCAST_REALTIME_UPDATE(InboundMessageType.REALTIME_UPDATE.getTypeId()+10, 1000),
    BROADCAST_REALTIME_CAR_UPDATE(InboundMessageType.REALTIME_CAR_UPDATE.getTypeId()+10, 1000),
    BROADCAST_ENTRY_LIST(InboundMessageType.ENTRY_LIST.getTypeId()+10, 1000),
    BROADCAST_TRACK_DATA(InboundMessageType.TRACK_DATA.getTypeId()+10, 1000),
    BROADCAST_ENTRY_LIST_CAR(InboundMessageType.ENTRY_LIST_CAR.getTypeId()+10, 1000),
    BROADCAST_BROADCASTING_EVENT(InboundMessageType.BROADCASTING_EVENT.getTypeId()+10, 1000),
    RELAY_VERSION(42,AccRelayVersionPacket.getByteLength());

    private static final Map<Integer, PacketType> byId;

    /** load byID map */
    static { byId = Arrays.stream(PacketType.values()).
            collect(Collectors.toMap(e -> e.packetId, e -> e)); }

    private final int packetId;

    private final int sizeLimit;

    PacketType(int packetId, int sizeLimit) {
        this.packetId = packetId;
        this.sizeLimit = sizeLimit;
    }

    public final int getSizeLimit() {
        return sizeLimit;
    }

    public final int getPacketId() {
        return packetId;
    }

    public static PacketType fromPacketId(int id) {
        if (byId.get(id) == null) {
            // Id 0 returns UNKNOWN silently and is not stored; any other miss is logged, printed
            // in debug mode and cached as UNKNOWN.
            if (id !=0) {
                logMissingEnum(lookup().lookupClass().getSimpleName(), " ", id);
                if (isDebugMode()) System.out.println("unknown packet : " + id);
                byId.put(id, UNKNOWN);
            }
            return UNKNOWN;
        }
        return byId.get(id);
    }
}
