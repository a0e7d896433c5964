/*
 * Maps numeric road-surface ids to constants with display names. fromIdAtDistance looks the id up
 * in a static map built from the constants; when the id is absent, it is stored with NOT_SET so
 * later calls skip the reporting. The distance argument appears only in the debug log message,
 * next to the currently selected track id.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum SurfaceType2 {

    NOT_SET(-1, "NOT SET"),
    TARMAC(0, "Tarmac"),
    RUMBLE_STRIP(1, "Rumble strip"),
    CONCRETE(2, "Concrete"),
    ROCK(3, "Rock"),
    GRAVEL(4, "Gravel"),
    MUD(5, "Mud"),
    SAND(6, "Sand"),
    CRASS(7, "Grass"),
    WATER(8, "Water"),
    COBBLE_STONE(9, "Cobblestone"),
    METAL(10, "Metal"),
    RIDGED(11, "Ridged"),
    GENERIC(12, "Generic surface"),
    /**
     * UNKNOWN shares NOT_SET's display name, so getDisplayName cannot tell them apart.
     */
    UNKNOWN(255, "NOT SET");

    private final int id;
    private final String displayName;

    private static final Map idToSurface = Arrays.stream(values()).
                    collect(Collectors.toMap(givenSurface -> givenSurface.id, givenSurface -> givenSurface));

    SurfaceType2(final int givenId, final String givenDisplayName) {

        this.id = givenId;
        this.displayName = givenDisplayName;

    }

    public final int getId() { return id; }

    public final String getDisplayName() { return displayName; }

    public static SurfaceType2 fromIdAtDistance(final int id, final double distance) {

        // An unknown id resolves to NOT_SET (id -1), not UNKNOWN (id 255); for example, id 13
        // returns NOT_SET. Log and console output both occur only in debug mode.
        if (idToSurface.get(id) == null) {

            if (RaceTelemetryHub.isDebugMode()) {

                RaceTelemetryHub.logMissingEnum(
                        MethodHandles.lookup().lookupClass().getSimpleName(),
                        "Missing F1 2022 road surface at dist " + distance + " trackId " + RaceTelemetryHub.getSelectedTrackId(),
                        id
                );

                System.out.println(LocalTime.now() + " " +
                                    MethodHandles.lookup().lookupClass().getSimpleName() + ": " +
                                    "Missing F1 2022 road surface" + id);

            }

            idToSurface.put(id, SurfaceType2.NOT_SET);

            return SurfaceType2.NOT_SET;

        } else return (SurfaceType2) idToSurface.get(id);

    }

}
