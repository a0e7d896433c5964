/*
 * Turns a numeric lap-state id into a constant with a short code and a readable description.
 * fromId consults a static id map and answers NOT_SET for ids it does not know.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum LapType2 {
    NOT_SET(-1, "NOSET", "Not set"),
    GARAGE(0, "GARGE", "In garage"),
    FLYING_LAP(1, "FLY L", "Flying lap"),
    IN_LAP(2, "I LAP", "In lap"),
    OUT_LAP(3, "OUT L", "Out lap"),
    ON_TRACK(4, "TRACK", "On track");

    private final int id;
    private final String description;
    private final String code;
    private final static Map byId = Arrays.stream(LapType2.values()).collect(Collectors.toMap(t -> t.id, t -> t));

    /**
     * The parameters take code before description, matching each constant's argument order: GARAGE
     * gets code "GARGE" and description "In garage".
     */
    LapType2(int id, String code, String description) { this.id = id; this.code = code; this.description = description; }
    public final String getDescription() { return description; }
    public final int getId() { return id; }
    public static LapType2 fromId(int id) {
        if (byId.get(id) == null) {
            // An unknown id is only printed, and only in debug mode; no missing-enum log is
            // written here.
            if (RaceTelemetryHub.isDebugMode()) System.out.println(LocalTime.now() + " " + MethodHandles.lookup().lookupClass().getSimpleName() + ": 2020 Beta, missing F1 2020 driver id " + id);
            // The cached NOT_SET entry stops a repeated unknown id from being printed again.
            byId.put(id, NOT_SET);
            return NOT_SET;
        } else
            return (LapType2) byId.get(id);
    }
}
