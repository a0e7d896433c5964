package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Safety car states, keyed by status id. Each one carries a short label for displays.
 */
public enum SafetyCarStatus2 {

    /**
     * Fallback for ids outside 0..3. It is also keyed at -1, so fromId(-1) returns it without
     * logging.
     */
    SC_NOT_SET(-1, "NTST"),
    /**
     * 0 = no safety car.
     */
    SC_NO_SAFETY_CAR(0, "NO"),
    /**
     * 1 = full safety car.
     */
    SC_SAFETY_CAR(1, "SC"),
    /**
     * 2 = virtual safety car.
     */
    SC_VIRTUAL_SAFETY_CAR(2, "VSC"),
    /**
     * 3 = formation lap.
     */
    SC_FORMATION_LAP(3, "FORMATION LAP");

    /**
     * Status id.
     *
     */
    private final int statusId;

    /**
     * The short name for displays.
     */
    private final String shortLabel;

    /**
     * Map access to the enums by id.
     */
    private static final Map byId = Arrays.stream(values())
            .collect(Collectors.toMap(s -> s.statusId, s -> s));

    /**
     * Constructor.
     *
     * @param scId
     * @param shortLabel
     */
    SafetyCarStatus2(
            final int scId,
            final String shortLabel) {
        this.statusId = scId;
        this.shortLabel = shortLabel;
    }

    /**
     * Get the type id.
     *
     * @return
     */
    public final int getStatusId() {
        return this.statusId;
    }

    /**
     * Get safety car status by id; unknown ids are logged and mapped to SC_NOT_SET.
     *
     * @param id
     * @return
     */
    public static SafetyCarStatus2 fromId(final int id) {
        if (byId.get(id) == null) {
            RaceTelemetryHub.logMissingEnum(
                    MethodHandles.lookup().lookupClass().getSimpleName(),
                    "2020 Beta, missing F1 2020 SC id ", id);
            if (RaceTelemetryHub.isDebugMode()) {
                System.out.println(LocalTime.now()
                        + " " + MethodHandles.lookup().lookupClass().getSimpleName()
                        + ": 2020 Beta, missing F1 2020 SC id " + id);
            }
            // Caching the fallback means each unknown id is logged once. Later calls are answered
            // from the map.
            byId.put(id, SafetyCarStatus2.SC_NOT_SET);
            return SafetyCarStatus2.SC_NOT_SET;
        }
        return (SafetyCarStatus2) byId.get(id);
    }

}
