/*
 * Maps packet ids to packet kinds and their expected byte sizes. Each size comes from a static
 * length method of the matching packet class when the enum initialises. fromId resolves an id
 * through a static map and falls back to UNKNOWN.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum PacketType2 {
    UNKNOWN(-1, 1),
    PHYSICS(1, AcPhysicsPacket.getByteLength()),
    GRAPHICS(2, AcGraphicsPacket.getByteLength()),
    STATIC(3, AcStaticPacket.getRecordSize()),

    AC_LAPINFO(10, LapInfo.byteLength()),
    AC_TELEMETRY(11,AcTelemetry.getDataSize()),
    AC_TRACK_DATA(12, TrackData.byteLength()),

    PLUGIN_UDP_DATA(21, LapTelemetryPacket.getFullLength()),
    /**
     * Holds -1 instead of a length supplied by a packet class.
     */
    PLUGIN_UDP_COLLECTION(22, -1),
    PLUGIN_UDP_VERSION(23, PluginVersionPacket.getByteLength()),

    RELAY_VERSION(42, RelayVersionPacket.getByteLength()),
    ;

    private static final Map BY_ID = Arrays.stream(values()).collect(Collectors.toMap(type -> type.id, type -> type));
    private final int id;
    private final int size;

    PacketType2(int id, int size) {
        this.id = id;
        this.size = size;
    }

    public static PacketType2 fromId(int i) {
        if (BY_ID.get(i) == null) {
            // Id 0 skips logging, throwing and caching, and simply returns UNKNOWN.
            if (i != 0) {
                if (RaceTelemetryHub.isDebugMode()) {
                    RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), " ", i);
                    System.out.println("unknown packet : " + i);
                    // In debug mode an unknown nonzero id throws before it is cached, so every
                    // later lookup of it throws again. Outside debug mode it is stored as UNKNOWN.
                    throw new IllegalArgumentException("HERE We are crying");
                }
                BY_ID.put(i, UNKNOWN);
            }
            return UNKNOWN;
        }
        return (PacketType2) BY_ID.get(i);
    }

    public final int getId() {
        return id;
    }

    public final int getSize() {
        return size;
    }
}
