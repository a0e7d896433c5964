/*
 * Maps integer packet type ids to constants; fromId resolves an id through a static table and
 * turns any unlisted id into Missing.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum PacketType9 {
    Missing(-1), NOT_SET(0),
    TelemetryV01(1), ScoringV01(2), GraphicsV01(3),
    VehcleScoringV01(4), VehicleScoringAll(5), ScoringMessages(6),
    RelayVersion(42);
    
    private final int id;
    private static final Map<Integer, PacketType9> byId = Arrays.stream(values()).collect(Collectors.toMap(n -> n.id, n -> n));
    
    private PacketType9(final int id) {
        this.id = id;
    }
    
    public final int getId() {
        return id;
    }
    
    /**
     * Logging of an unknown id happens only in debug mode, both through the hub and on standard
     * output, but the id is cached as Missing in every mode, so later lookups of it skip the check
     * and the log.
     */
    public static PacketType9 fromId(final int id) {
        if (byId.get(id) == null) {
            if (RaceTelemetryHub.isDebugMode()) {
                RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "RF2, missing RFactor2 packet type ", id);
                System.out.println((LocalTime.now()) + " " + MethodHandles.lookup().lookupClass().getSimpleName() + ": RF2, missing RFactor2 packet type " + id);
            }
            byId.put(id, Missing);
            return Missing;
        } else {
            return byId.get(id);
        }
    }
    
}
