/*
 * Resolves result status codes to constants carrying a full name, a seven-character label and a
 * five-character label. fromCode looks the code up in a static map. An unseen code is always
 * passed to the hub's missing-enum log and printed in debug mode. It is then cached as MISSING, so
 * it is reported only once.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum ResultStatus {
    MISSING(-1, "MISSING", " ? ? ? ", "- ? -"),
    INVALID(0, "INVALID", " - - - ", "- - -"),
    INACTIVE(1, "INACTIVE", "INACTIV", "INACt"),
    ACTIVE(2, "ACTIVE", " ACTIVE", "ACTIV"),
    FINISHED(3, "FINISHED", "FINISHD", "FINIS"),
    DID_NOT_FINISH(4, "DID NOT FINISH", "NO FINI", "NoFIN"),
    DISQUALFIED(5, "DISQUALIFIED", "  DSQD ", " DSQD"),
    NOT_CLASSIFIED(6, "NOT CLASSIFIED", "NO CLSS", "NO CL"),
    RETIRED(7, "RETIRED", "RETIRED", "RTRED"),
    CAR_BROKEN(8, "DISQUALIFIED, CAR BROKEN", "CARBRKN", "BROKN"),
    UNKNOWN(255, "UNKNOWN", "UNKNOWN", "UNKWN");

    private final int code;
    private final String shortName;
    private final String abbreviation;
    private final String name;
    private final static Map byCode = Arrays.stream(ResultStatus.values())
            .collect(Collectors.toMap(z -> z.code, z -> z));

    /**
     * Arguments arrive as name, shortName, abbreviation, which differs from the field declaration
     * order. For DID_NOT_FINISH, name is "DID NOT FINISH", shortName is the seven-character "NO
     * FINI" and abbreviation is the five-character "NoFIN".
     */
    ResultStatus(final int code,
                 final String name,
                 final String shortName,
                 final String abbreviation) {
        this.code = code;
        this.shortName = shortName;
        this.abbreviation = abbreviation;
        this.name = name;
    }

    public final int getCode() {
        return code;
    }

    public static ResultStatus fromCode(final int code) {
        // Example: fromCode(9) misses, is logged and cached as 9 -> MISSING, and returns MISSING.
        // fromCode(255) is an entry and returns UNKNOWN.
        if (byCode.get(code) == null) {
            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "2021 Beta, missing F1 2021 result status ", code);
            if (RaceTelemetryHub.isDebugMode())
                System.out.println(LocalTime.now()
                        + " " + MethodHandles.lookup().lookupClass().getSimpleName()
                        + ": 2021 Beta, missing F1 2021 result status " + code);
            byCode.put(code, MISSING);
            return MISSING;
        }
        return (ResultStatus) byCode.get(code);
    }

}
