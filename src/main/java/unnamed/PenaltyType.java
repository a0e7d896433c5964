/*
 * Decodes penalty codes into constants with human-readable descriptions. Codes 0 to 36 are covered
 * contiguously, plus 512 and 32512, and many entries carry only a generic "Penalty N" description.
 * fromCode reads a static map built from all constants and writes unknown codes back into it, so
 * the map both defines the known codes and records every unknown one seen so far.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum PenaltyType {
    ACC_MISSING(-2, "ACC MISSING PENALTY"),
    ACC_UNKNOWN(-1, "ACC Unknown Penalty"),
    ACC_None(0,"No Penalty"),
    ACC_DriveThrough_Cutting(1,"DriveThrough, Cutting"),
    ACC_StopAndGo_10_Cutting(2,"StopAndGo 10, Cutting"),
    ACC_StopAndGo_20_Cutting(3,"StopAndGo 20, Cutting"),
    ACC_StopAndGo_30_Cutting(4,"StopAndGo 30, Cutting"),
    ACC_Disqualified_Cutting(5,"Disqualified, Cutting"),
    ACC_RemoveBestLaptime_Cutting(6,"Remove Best Laptime, Cutting"),
    ACC_DriveThrough_PitSpeeding(7,"DriveThrough, PitSpeeding"),
    ACC_StopAndGo_10_PitSpeeding(8,"StopAndGo 10, PitSpeeding"),
    ACC_StopAndGo_20_PitSpeeding(9,"StopAndGo 20, PitSpeeding"),
    ACC_StopAndGo_30_PitSpeeding(10,"StopAndGo 30, PitSpeeding"),
    ACC_Disqualified_PitSpeeding(11,"Disqualified, PitSpeeding"),
    ACC_RemoveBestLaptime_PitSpeeding(12,"Remove Best Laptime, PitSpeeding"),
    ACC_Disqualified_IgnoredMandatoryPit(13,"Disqualified,Ignored Mandatory Pit"),
    ACC_PostRaceTime(14,"PostRaceTime"),
    ACC_Disqualified_Trolling(15,"Disqualified, Trolling"),
    ACC_Disqualified_PitEntry(16,"Disqualified, Pit Entry"),
    ACC_Disqualified_PitExit(17,"Disqualified, Pit Exit"),
    ACC_Disqualified_Wrongway(18,"Disqualified, Wrongway"),
    ACC_DriveThrough_IgnoredDriverStint(19,"DriveThrough, Ignored Driver Stint"),
    ACC_Disqualified_IgnoredDriverStint(20,"Disqualified,Ignored Driver Stint"),
    ACC_Disqualified_ExceededDriverStintLimit(21,"Disqualified, Exceeded Driver Stint Limit"),
    ACC_Disqualified_DrivingWrongWay(22,"Disqualified, Driving In Wrong Way"),
    ACC_Penalty_23(23,"Penalty 23"),
    ACC_Penalty_24(24,"Penalty 24"),
    ACC_Penalty_25(25,"Penalty 25"),
    ACC_Penalty_26(26,"Penalty 26"),
    ACC_Penalty_27(27,"Penalty 27"),
    ACC_Penalty_28(28,"Penalty 28"),
    ACC_Penalty_29(29,"Penalty 29"),
    ACC_Penalty_30(30,"Penalty 30"),
    ACC_Penalty_31(31,"Penalty 31"),
    ACC_Penalty_32(32,"Penalty 32"),
    ACC_Start_DriveThrough(33,"Formation lap, drive through"),
    ACC_Penalty_34(34,"Penalty 34"),
    ACC_Penalty_35(35,"Penalty 35"),
    ACC_Penalty_36(36,"Penalty 36"),
    ACC_Penalty_512(512,"Penalty 512"),
    ACC_Penalty_32512(32512,"Penalty 32512"),
    ;

    /**
     * Keys are the codes. toMap rejects duplicate keys, so adding a constant with an existing code
     * makes class initialisation fail.
     */
    private static final Map byCode = Arrays.stream(values()).collect(Collectors.toMap(v -> v.code, v -> v));
    private final int code;
    private final String description;

    PenaltyType(int code, String description) {
        this.code = code;
        this.description = description;
    }

    // The first lookup of an unknown code yields ACC_UNKNOWN; later lookups of it yield ACC_MISSING.
    public static PenaltyType fromCode(int i) {
        // Codes -2 and -1 are keys themselves, so fromCode(-1) returns ACC_UNKNOWN and
        // fromCode(-2) returns ACC_MISSING through the normal path without logging.
        if (byCode.get(i) == null) {
            // The miss is logged whether or not debug mode is on, but only once per code, because
            // the put below makes later lookups of that code succeed.
            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), " ", i);
            if (RaceTelemetryHub.isDebugMode()) {
                System.out.println("unknown penalty type: " + i);
            }
            byCode.put(i, ACC_MISSING);
            return ACC_UNKNOWN;
        }
        return (PenaltyType) byCode.get(i);
    }


    /**
     * Only the description is exposed; this enum has no getter for the code.
     */
    public final String getDescription() {
        return description;
    }
}
