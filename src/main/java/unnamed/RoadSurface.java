/*
 * Resolves a surface id from telemetry to a RoadSurface with a display description. fromId uses a
 * map built from every constant at load. For an id with no constant, it logs the id together with
 * the given distance and the hub's selected track id, prints a debug line when enabled, and caches
 * NOT_SET for that id.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * This enum holds surface type of the road.
 *
 */
public enum RoadSurface
{
    NOT_SET(-1,"NOT SET"),
    
    TARMAC(0,"Tarmac"),
    
    RUMBLE_STRIP(1,"Rumble strip"),
    
    CONCRETE(2,"Concrete"),
    
    ROCK(3,"Rock"),
    
    GRAVEL(4,"Gravel"),
    
    MUD(5,"Mud"),
    
    SAND(6,"Sand"),
    
    CRASS(7,"Grass"),
    
    WATER(8,"Water"),
    
    COBBLE_STONE(9,"Cobblestone"),
    
    METAL(10,"Metal"),
    
    RIDGED(11,"Ridged"),
    
    GENERIC(12,"Generic surface"),
    
    /**
     * Shares the NOT SET description with NOT_SET, but an unlisted id resolves to NOT_SET, not to
     * this constant.
     */
    UNKNOWN(255,"NOT SET");
    
    private final int id;
    
    private final String description;
    
    private static final Map ID_MAP = Arrays.stream(RoadSurface.values()).collect(Collectors.toMap(f -> f.id, f -> f));
    
    private RoadSurface(int id, String description)
    {
        this.id = id;
        this.description = description;
    }
    
    public final int getId()
    {
        return id;
    }
    
    public final String getDescription()
    {
        return description;
    }
    
    /**
     * distance is used only in the missing-id log message, to record where on the track the
     * unknown surface was met.
     */
    public static RoadSurface fromId(int id, double distance)
    {
        if (ID_MAP.get(id) == null)
        {
        	RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "2021 Beta, missing F1 2021 road surface at dist "+distance + " trackId "+RaceTelemetryHub.getSelectedTrackId(), id);
        	if (RaceTelemetryHub.isDebugMode())System.out.println(LocalTime.now()+" "+MethodHandles.lookup().lookupClass().getSimpleName()+": "+"2021 Beta, missing F1 2021 road surface"+id);
        	ID_MAP.put(id, RoadSurface.NOT_SET);
            return NOT_SET;
        }
        else
        {
            return (RoadSurface) ID_MAP.get(id);
        }
    }
}
