/*
 * Resolves result status codes using a numbering with no did-not-finish entry, so from 4 up the
 * codes shift by one relative to ResultStatus. Code 4 is DISQUALFIED here but DID_NOT_FINISH
 * there. Unseen codes are logged once and cached as MISSING.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum ResultStatus2020 {
    MISSING(-1, "MISSING", " ? ? ? ", "- ? -"),
    INVALID(0, "INVALID", " - - - ", "- - -"),
    INACTIVE(1, "INACTIVE", "INACTIV", "INACt"),
    ACTIVE(2, "ACTIVE", " ACTIVE", "ACTIV"),
    FINISHED(3, "FINISHED", "FINISHD", "FINIS"),
    DISQUALFIED(4, "DISQUALIFIED", "  DSQD ", " DSQD"),
    NOT_CLASSIFIED(5, "NOT CLASSIFIED", "NO CLSS", "NO CL"),
    RETIRED(6, "RETIRED", "RETIRED", "RTRED"),
    /**
     * There is no 255 constant, so 255 goes down the missing path like any other unseen code.
     */
    CAR_BROKEN(7, "DISQUALIFIED, CAR BROKEN", "CARBRKN", "BROKN");

    private final int code;
    private final String name;
    private final String shortName;
    private final String abbreviation;
    private static final Map byCode = Arrays.stream(ResultStatus2020.values())
            .collect(Collectors.toMap(r -> r.code, r -> r));

    /**
     * Parameters are positional: the second is the full name, the third the seven-character
     * shortName and the fourth the five-character abbreviation, e.g. "CARBRKN" and "BROKN" for
     * CAR_BROKEN.
     */
    ResultStatus2020(final int code,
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

    public static ResultStatus2020 fromCode(final int code) {
        // Example: fromCode(8) misses and is sent to the hub log, and to the console in debug
        // mode. It is then stored as 8 -> MISSING; a later fromCode(8) returns MISSING without
        // logging.
        if (byCode.get(code) == null) {
            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "2020 Beta, missing F1 2020 result status ", code);
            if (RaceTelemetryHub.isDebugMode())
                System.out.println(LocalTime.now()
                        + " " + MethodHandles.lookup().lookupClass().getSimpleName()
                        + ": 2020 Beta, missing F1 2020 result status " + code);
            byCode.put(code, MISSING);
            return MISSING;
        }
        return (ResultStatus2020) byCode.get(code);
    }

}
