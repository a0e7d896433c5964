/*
 * Maps numeric grip-status ids to named levels, from Green (0) to Flooded (6), with MISSING at -1,
 * and exposes an upper-case code for each.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

// ACC-exclusive key Enum - TrackGripStatus.
public enum TrackGripStatus {
    MISSING(-1, "???", "???"),
    ACC_GREEN(0, "Green", "GREEN"),
    ACC_FAST(1, "Fast", "FAST"),
    ACC_OPTIMUM(2, "Optimum", "OPTIMUM"),
    ACC_GREASY(3, "Greasy", "GREASY"),
    ACC_DAMP(4, "Damp", "DAMP"),
    ACC_WET(5, "Wet", "WET"),
    ACC_FLOODED(6, "Flooded", "FLOODED");

    private final int id;
    private final String name;
    private final String code;
    private final static Map<Integer, TrackGripStatus> byId = Arrays.stream(TrackGripStatus.values()).collect(Collectors.toMap(c -> c.id, c -> c));

    TrackGripStatus(int id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public final String getCode() {
        return code;
    }

    /**
     * The shift starts at 65533, so 65533 becomes -3, has no entry and lands on MISSING. Raw
     * values below 65533 are looked up unchanged, and 70000 finds nothing.
     */
    public static TrackGripStatus fromId(int trackGripStatus) {
        // raw values near 65535 are negative ids received as unsigned
        int statusId = trackGripStatus;
        // Subtracting 65536 gives 65535 → -1 (MISSING) and 65534 → -2.
        if (trackGripStatus >= 65533) {
            statusId -= 65536;
        }
        // The miss is logged whether or not debug mode is on. MISSING is then cached under the
        // shifted id, so the same value is logged only once.
        if (byId.get(statusId) == null) {
            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), " ACC trackGripStatus " + statusId + " - ", trackGripStatus);
            if (RaceTelemetryHub.isDebugMode()) System.out.println(LocalTime.now() + " : from caller " + 0);
            byId.put(statusId, MISSING);
            return MISSING;
        } else {
            return byId.get(statusId);
        }
    }
}
