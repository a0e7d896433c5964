/*
 * Maps an ERS mode id to a constant carrying a display name and a fixed-width abbreviation, using
 * a map built once from values() in the static block. fromId returns ERS_NOT_SET for an id not in
 * the table and stores it so later lookups of that id hit the map.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum ErsMode5 {

    //Enum constant   Id  Name  Abbreviation
    ERS_NOT_SET     (-1,"NOT SET", "-----"),
    ERS_NONE        (0,"NONE","NONE "),
    ERS_LOW         (1,"RACE", "RACE "),
    ERS_MEDIUM      (2,"QUALIFY", "*QUAL"),
    ERS_HIGH        (3,"OVERTAKE", "OTAKE"),
    ERS_OVERTAKE    (4,"ERS MODE 4 ", "ERS 4"),
    ERS_HOTLAP      (5,"ERS MODE 5", "ERS 5"),
    ERS_UNKNOWN     (255,"UNKNOWN","?????");

    private final int id;
    private final String name;
    private final String abbreviation;
    private static final Map modeById ;

    static {
        modeById = Arrays.stream(ErsMode5.values())
                .collect(Collectors.toMap(m -> m.id, m -> m));
    }

    ErsMode5(int id, String name, String abbreviation) {
        this.id = id;
        this.name = name;
        this.abbreviation = abbreviation;  // exactly 5 characters
    }
    public static ErsMode5 fromId(int id) {
        if (modeById.get(id) == null) {
            // Both the logMissingEnum call and the console line sit inside this debug check, so
            // with debug off an unknown id is cached without any report.
            if (RaceTelemetryHub.isDebugMode()) {
                RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "Missing F1 2022 ERS mode ", id);
                System.out.println(java.time.LocalTime.now() + " " +
                                   MethodHandles.lookup().lookupClass().getSimpleName() +
                                   ": Missing F1 2022 ERS mode " + id);
            }
            // Example: fromId(6) misses and returns ERS_NOT_SET; fromId(255) hits and returns
            // ERS_UNKNOWN.
            modeById.put(id, ERS_NOT_SET);
            return ERS_NOT_SET;
        }
        return (ErsMode5) modeById.get(id);
    }
    public final int getId() {
        return id;
    }
    public final String getName() {
        return name;
    }
    public final String getAbbreviation() {
        return abbreviation;
    }
}
