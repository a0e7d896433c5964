/*
 * Maps numeric safety-car ids to constants with short display labels, using a static id map built
 * from the constants. fromId falls back to SC_NOT_SET for unknown ids and stores that fallback
 * under the id, so each unknown id is reported at most once.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum SafetyCarStatus4 {

    SC_NOT_SET(-1, "NTST"),
    SC_NO_SAFETY_CAR(0, "NO"),
    SC_SAFETY_CAR(1, "SC"),
    SC_VIRTUAL_SAFETY_CAR(2, "VSC"),
    SC_FORMATION_LAP(3, "FORMATION LAP"),
    SC_UNKNOWN(255, "UNKNOWN");

    private final int id;
    private final String displayName;

    private static final Map idToSafetyCar = Arrays.stream(values()).
                collect(Collectors.toMap(safetyCar -> safetyCar.id, safetyCar -> safetyCar));

    SafetyCarStatus4(final int givenId, final String givenDisplayName) {
        id = givenId;
        displayName = givenDisplayName;
    }

    public final int getId() { return id; }

    public static SafetyCarStatus4 fromId(final int id) {

        // Unlike the result-status lookup, the missing-enum log and the console line both happen
        // only in debug mode. Example: id 4 returns SC_NOT_SET, not SC_UNKNOWN.
        if (idToSafetyCar.get(id) == null) {

            if (RaceTelemetryHub.isDebugMode()) {

                RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "Missing F1 2022 SC id ", id);
                System.out.println(
                        LocalTime.now() + " " +
                        MethodHandles.lookup().lookupClass().getSimpleName() + ": " +
                        "Missing F1 2022 SC id " + id
                );

            }

            idToSafetyCar.put(id, SafetyCarStatus4.SC_NOT_SET);

            return SafetyCarStatus4.SC_NOT_SET;

        } else return (SafetyCarStatus4) idToSafetyCar.get(id);

    }

}
