/*
 * Maps integer network role ids to constants with display labels; fromId resolves an id through a
 * static lookup table built from the declared constants.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum NetworkRole {
    not_set(-1, "not set"),
    unavailable(0, "not online"),
    server(1, "server"),
    client(2, "client"),
    server_and_client(3, "server and client")
    ;

    private final int id;
    private final String label;

    private static final Map<Integer, NetworkRole> byId = Arrays.stream(values()).collect(Collectors.toMap(n -> n.id, n -> n));

    private NetworkRole(final int id, final String label) {
        this.id = id;
        this.label = label;
    }
    
    public final String getLabel() {
        return label;
    }

    /**
     * An unknown id falls back to unavailable, not to not_set; it is logged and cached in byId, so
     * a second lookup of the same id, e.g. 9, returns unavailable without logging.
     */
    public static NetworkRole fromId(final int id) {
        if (byId.get(id) == null) {
            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), " missing id ", id);
            byId.put(id, unavailable);
            return unavailable;
        } else {
            return byId.get(id);
        } 
    }
}
