/*
 * Maps a numeric formula id to one of five constants with a display name. fromId looks the id up
 * in a static id-to-constant map built once at class load, and answers Missing for any id it does
 * not know.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum CarFormula {
    Missing(-1, "Missing"),
    Formula(0, "F1 Modern"),
    Classic(1, "F1 Classic"),
    F2(2, "F2"),
    Generic(3, "F1 Generic");

    private final int id;
    private final String name;
    /**
     * Keyed by the boxed int id. toMap throws on a duplicate key, so every constant's id must stay
     * unique or class loading fails.
     */
    private final static Map byId = Arrays.stream(CarFormula.values()).collect(Collectors.toMap(w -> w.id, w -> w));

    CarFormula(int id, String name) {
        this.id = id; this.name = name;
    }
    public final String getName() { return name; }
    public static CarFormula fromId(int id) {
        if (byId.get(id) == null) {
            // The miss is logged on every first unknown id; only the console line depends on debug
            // mode.
            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "2020 Beta, missing F1 2020 formula/era ", id);
            if (RaceTelemetryHub.isDebugMode()) System.out.println(LocalTime.now() + " " + MethodHandles.lookup().lookupClass().getSimpleName() + ": 2020 Beta, missing F1 2020 formula/era " + id);
            // Storing Missing under the unknown id, say 7, makes later calls hit the map and skip
            // both log lines.
            byId.put(id, Missing);
            return Missing;
        } else
            return (CarFormula) byId.get(id);
    }
}
