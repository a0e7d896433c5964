/*
 * Maps safety-car status ids to constants that hold a short label such as SC or VSC. fromId looks
 * ids up in a map built from all constants. An unknown id is logged via RaceTelemetryHub, printed
 * in debug mode, and cached as SC_NOT_SET so it is not logged again.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum SafetyCarStatus3
{
    SC_NOT_SET(-1,"NTST"),
    
    SC_NO_SAFETY_CAR(0,"NO"),
    
    SC_SAFETY_CAR(1,"SC"),
    
    SC_VIRTUAL_SAFETY_CAR(2,"VSC"),
    
    SC_FORMATION_LAP(3,"FORMATION LAP"),

    SC_UNKNOWN(255,"UNKNOWN");
    
    private final int id;
    
    private final String name;
    
    /**
     * Built when the enum loads. toMap rejects duplicate ids, so every id must stay unique.
     */
    private final static Map ID_MAP = Arrays.stream(SafetyCarStatus3.values()).collect(Collectors.toMap(f -> f.id, f -> f));
    
    private SafetyCarStatus3(final int id, final String name)
    {
        this.id = id;
        this.name = name;
    }
    
    public final int getId()
    {
        return id;
    }
    
    public final static SafetyCarStatus3 fromId(final int id)
    {
        if (ID_MAP.get(id) == null)
        {
        	RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "2021 Beta, missing F1 2021 SC id ", id);
        	if (RaceTelemetryHub.isDebugMode())System.out.println(LocalTime.now()+" "+MethodHandles.lookup().lookupClass().getSimpleName()+": "+"2021 Beta, missing F1 2021 SC id "+id);
        	ID_MAP.put(id, SafetyCarStatus3.SC_NOT_SET);
            return SC_NOT_SET;
        }
        else
        {
            return (SafetyCarStatus3) ID_MAP.get(id);
        }
    }
}
