/*
 * Turns numeric controller ids into controller kinds, each with a display label. fromId resolves
 * an id through a map built once from all constants. An unknown id is logged, then stored against
 * nobody, so later lookups of it return nobody without logging again.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum ControllerType {
    nobody              (-1, "nobody"),
    local_player        (0, "player"),
    local_ai            (1, "AI local"),
    remote              (2, "remote"),
    replay              (3, "replay");

    private int networkId;
    private String label;

    /**
     * Keyed by networkId. The ids -1 to 3 are distinct, so Collectors.toMap meets no duplicate key
     * while the class initialises.
     */
    private static final Map byId =
            Arrays.stream(ControllerType.values()).collect(Collectors.toMap(type -> type.networkId, type -> type));

    ControllerType(int networkId, final String label) {
        this.networkId = networkId;
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

    public static ControllerType fromId(int id) {
        if (byId.get(id) != null) {
            return (ControllerType) byId.get(id);
        } else {
            // lookupClass yields the enclosing enum, so the log names ControllerType together with
            // the missing id.
            RaceTelemetryHub.logMissingEnum(
                    MethodHandles.lookup().lookupClass().getSimpleName(),
                            " missing id ", id);
            byId.put(id, nobody);
            return nobody;
        }
    }
}
