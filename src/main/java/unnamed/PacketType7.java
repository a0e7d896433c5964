/*
 * Maps the integer packet-type code read from telemetry to an enum constant, using a lookup table
 * built from every constant's code when the enum loads. A code with no constant is logged through
 * RaceTelemetryHub, printed with a timestamp in debug mode, and then cached as Missing, so later
 * lookups of that code return Missing without logging again.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum PacketType7
{
    
    Missing(-1),
	
    Motion(0),
    
    Session(1),
    
    LapData(2),
    
    Event(3),
    
    Participants(4),
    
    CarSetups(5),
    
    CarTelemetry(6),
    
    CarStatus(7),
    
    FinalClassification(8),
    
    LobbyInfo(9),
    
    CarDamage(10),
    
    SessionHistory(11),
    
    Unknown(255);
    
    private final int code;
    
    /**
     * Raw map from boxed code to constant. Collectors.toMap throws on a repeated key, so two
     * constants sharing a code would make class initialisation fail.
     */
    private final static Map CODE_MAP = Arrays.stream(PacketType7.values()).collect(Collectors.toMap(pt -> pt.code, pt -> pt));
    
    private PacketType7(int code)
    {
        this.code = code;
    }
    
    public final int getCode()
    {
        return code;
    }
    
    public static PacketType7 fromCode(int code)
    {
        if (CODE_MAP.get(code) == null)
        {
        	RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "2022, missing F1 2022 packet type ", code);
        	if (RaceTelemetryHub.isDebugMode())System.out.println(LocalTime.now()+" "+MethodHandles.lookup().lookupClass().getSimpleName()+": "+"2022 Beta, missing F1 2022 packet type "+code);
        	CODE_MAP.put(code, PacketType7.Missing);
            return Missing;
        }
        else
        {
            return (PacketType7) CODE_MAP.get(code);
        }
    }
    
}
