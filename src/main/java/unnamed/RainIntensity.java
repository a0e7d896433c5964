/*
 * Converts rain-intensity codes into constants carrying a display label and an upper-case status
 * text. Codes from the top of the unsigned 16-bit range are folded into small negative keys before
 * the map lookup, and unknown keys are cached as MISSING.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum RainIntensity {
    MISSING(-1, "?", "?"),
    ACC_NO_RAIN(0, "", "CLEAR"),
    ACC_DRIZZLE(1, "Drizzle", "DRIZZLE"),
    ACC_LIGHT_RAIN(2, "Light rain", "LIGHT RAIN"),
    ACC_MEDIUM_RAIN(3, "Medium rain", "MEDIUM RAIN"),
    ACC_HEAVY_RAIN(4, "Heavy rain", "HEAVY RAIN"),
    ACC_THUNDERSTORM(5, "Thunderstorm", "THUNDERSTORM"),
;

    private static final Map BY_CODE = Arrays.stream(values()).collect(Collectors.toMap(w -> w.code, w -> w));
    private final int code;
    private final String label;
    private final String status;

    RainIntensity(int code, String label, String status) {
        this.code = code;
        this.label = label;
        this.status = status;
    }

    public final String getLabel() {
        return label;
    }

    public final String getStatus() {
        return status;
    }

    public static RainIntensity fromCode(int i) {
        int key=i;
        // codes at the top of the unsigned 16-bit range are shifted down
        if(i>=0xFFFD)
            key-=0xFFFF;
        if (BY_CODE.get(key) == null) {
            if (RaceTelemetryHub.isDebugMode()) {
                RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), " ACC raing intensity " + key + " - ", i);
                System.out.println(LocalTime.now()+" : from caller "+0);
            }
            // The cache uses the shifted key, not the raw input, so 65533 and -2 share one entry.
            BY_CODE.put(key, MISSING);
            return MISSING;
        }
        return (RainIntensity) BY_CODE.get(key);
    }
}
