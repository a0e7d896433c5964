package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Modern surface types (e.g. tarmac, grass, etc.) With a unique ID for
 * identification.
 */
public enum SurfaceType {
    /** Data not set. */
    NOT_SET(-1, "NOT SET"),
    /** Tarmac surface type. */
    TARMAC(0, "Tarmac"),
    /** Rumble strip surface type. */
    RUMBLE_STRIP(1, "Rumble strip"),
    /** Concrete surface type. */
    CONCRETE(2, "Concrete"),
    /** Rock surface type. */
    ROCK(3, "Rock"),
    /** Gravel surface type. */
    GRAVEL(4, "Gravel"),
    /** Mud surface type. */
    MUD(5, "Mud"),
    /** Sand surface type. */
    SAND(6, "Sand"),
    /** Grass surface type. */
    CRASS(7, "Grass"),
    /** Water surface type. */
    WATER(8, "Water"),
    /** Cobblestone surface type. */
    COBBLE_STONE(9, "Cobblestone"),
    /** Metal surface type. */
    METAL(10, "Metal"),
    /** Ridged surface type. */
    RIDGED(11, "Ridged"),
    /** Generic or unspecified surface type. */
    GENERIC(12, "Generic surface");

    /**  The unique surface ID. */
    private final int surfaceId;
    /** A readable display name. */
    private final String displayName;
    
        /**
     * Map access to the enums by id.
     */
    private static final Map byId = Arrays.stream(values())
            .collect(Collectors.toMap(s -> s.surfaceId, s -> s));    
    
    /**
     *  Constructor.
     * @param surfaceId
     * @param displayName
     */
    SurfaceType(final int surfaceId,
            final String displayName) {
        this.surfaceId = surfaceId;
        this.displayName = displayName;
    }

    /**
     * Get the surface ID.
     *
     * @return
     */
    public final int getSurfaceId() {
        // This id is the byId key. Ids must stay unique, because Collectors.toMap throws
        // IllegalStateException on a duplicate key while the enum initializes.
        return this.surfaceId;
    }

    /**
     * Get the display name.
     *
     * @return
     */
    public final String getDisplayName() {
        return this.displayName;
    }

    /**
     * Get surface type by id; unknown ids are logged and mapped to NOT_SET.
     */
    public static SurfaceType fromId(int id, double distance){
        // An unknown id is stored as NOT_SET the first time it is seen, so it is logged only once.
        // The id -1 is itself a key, so fromId(-1) returns NOT_SET without logging.
        if(byId.get(id)==null){
            // The distance and selected track id only add detail to the log text. They never
            // change the result.
            RaceTelemetryHub.logMissingEnum(
                    MethodHandles.lookup().lookupClass().getSimpleName(),  
                    "2020 Beta, missing F1 2020 road surface at dist " + distance 
                            + " trackId " + RaceTelemetryHub.getSelectedTrackId(), 
                    id);
            if(RaceTelemetryHub.isDebugMode()){
                System.out.println(LocalTime.now()
                        + " " + MethodHandles.lookup().lookupClass().getSimpleName()
                        + ": 2020 Beta, missing F1 2020 road surface" + id);
            }
            // Caching the fallback is what stops repeated logging for the same id.
            byId.put(id, SurfaceType.NOT_SET);
            return SurfaceType.NOT_SET;
        }
        return (SurfaceType) byId.get(id);
    }    
}
