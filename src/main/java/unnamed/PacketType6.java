/*
 * Identifies packet types by numeric id: 0 to 11, plus 255. An unseen id is logged once and
 * resolves to Missing. getCode returns the id itself, not the ordinal, since Missing (-1) is
 * declared first and so has ordinal 0.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum PacketType6 {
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
    private static final Map byCode = Arrays.stream(PacketType6.values()).collect(Collectors.toMap(w -> w.code, w -> w));

    private PacketType6(final int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    public static PacketType6 fromCode(final int code) {
        // An unseen id, e.g. 12, is always sent to the hub's missing-enum log and printed in debug
        // mode. It is then cached as Missing, so repeats skip both.
        if (byCode.get(code) == null) {
            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "2021, missing F1 2021 packet type ", code);
            if (RaceTelemetryHub.isDebugMode())
                System.out.println(LocalTime.now()
                     + " " + MethodHandles.lookup().lookupClass().getSimpleName()
                     + ": 2021 Beta, missing F1 2021 packet type " + code);
            byCode.put(code, Missing);
            return Missing;
        }
        return (PacketType6) byCode.get(code);
    }
}
