/*
 * Converts a numeric ERS mode id into a constant that carries a name and a five-character
 * description. fromId reads a static map from id to constant and returns ERS_NOT_SET for any id
 * the map lacks.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum ErsMode2 {
    ERS_NOT_SET(-1, "NOT SET", "-----"),
    ERS_NONE(0, "NONE", "NONE "),
    ERS_LOW(1, "MEDIUM", " MED "),
    ERS_MEDIUM(2, "OVERTAKE", "*OVER"),
    ERS_HIGH(3, "HOTLAP", " HLAP"),
    ERS_OVERTAKE(4, "ERS MODE 4 ", "ERS 4"),
    ERS_HOTLAP(5, "ERS MODE 5", "ERS 5");

    private final int id;
    private final String name;
    private final String description;
    /**
     * Built once from values(). toMap throws on a duplicate key, so the ids must remain distinct
     * for the class to load.
     */
    private final static Map byId = Arrays.stream(ErsMode2.values()).collect(Collectors.toMap(v -> v.id, v -> v));

    ErsMode2(int id, String name, String description) {
        this.id = id; this.name = name; this.description = description;
    }

    public static ErsMode2 fromId(int id) {
        // Only ids declared above, from -1 to 5, are present before any miss is cached.
        if (byId.get(id) == null) {
            // Both the missing-id log and the console line run only in debug mode, so an unknown
            // id passes silently otherwise.
            if (RaceTelemetryHub.isDebugMode()) {
                RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "2020 Beta, missing F1 2020 ERS mode ", id);
                System.out.println(LocalTime.now() + " " + MethodHandles.lookup().lookupClass().getSimpleName() + ": 2020 Beta, missing F1 2020 ERS mode " + id);
            }
            // Storing ERS_NOT_SET under the unknown id, e.g. 9, makes later calls with 9 return it
            // straight from the map.
            byId.put(id, ERS_NOT_SET);
            return ERS_NOT_SET;
        } else
            return (ErsMode2) byId.get(id);
    }

    public final int getId() { return id; }
    public final String getName() { return name; }

    public final String getDescription() { return description; }
}
