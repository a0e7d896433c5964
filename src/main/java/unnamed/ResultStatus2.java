/*
 * Maps numeric result-status ids to constants that carry a full name and two short fixed-width
 * labels. fromId resolves an id through a static map built from the constants; an unknown id is
 * logged, then stored in the map as MISSING so later lookups of it return MISSING without logging
 * again.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum ResultStatus2 {

    /**
     * The short labels keep a fixed width per column: seven characters for code and five for
     * compactCode.
     */
    MISSING(-1, "MISSING", " ? ? ? ", "- ? -"),
    INVALID(0, "INVALID", " - - - ", "- - -"),
    INACTIVE(1, "INACTIVE", "INACTIV", "INACt"),
    ACTIVE(2, "ACTIVE", " ACTIVE", "ACTIV"),
    FINISHED(3, "FINISHED", "FINISHD", "FINIS"),
    DID_NOT_FINISH(4, "DID NOT FINISH", " D N F ", "D N F"),
    DISQUALFIED(5, "DISQUALIFIED", "  DSQD ", " DSQD"),
    NOT_CLASSIFIED(6, "NOT CLASSIFIED", "NO CLSS", "NO CL"),
    RETIRED(7, "RETIRED", "RETIRED", "RTRED"),
    CAR_BROKEN(8, "DISQUALIFIED, CAR BROKEN", "CARBRKN", "BROKN"),
    UNKNOWN(255, "UNKNOWN", "UNKNOWN", "UNKWN");

    private final int id;
    private final String code;
    private final String compactCode;
    private final String displayName;

    private static final Map idToStatus = Arrays.stream(values()).
                    collect(Collectors.toMap(givenStatus -> givenStatus.id, givenStatus -> givenStatus));

    /**
     * Parameter order differs from field order: the second argument is the display name and the
     * third is the code.
     */
    ResultStatus2(final int givenId, final String givenName, final String givenCode, final String compactCode) {

        this.id = givenId;
        this.code = givenCode;
        this.compactCode = compactCode;
        this.displayName = givenName;

    }

    public final int getId() { return id; }

    public static ResultStatus2 fromId(final int id) {

        // The missing-enum log is written whatever the debug flag; only the console line depends
        // on it. Example: id 9 logs once and returns MISSING, and a second call with 9 finds
        // MISSING in the map.
        if (idToStatus.get(id) == null) {

            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "Missing F1 2022 result status ", id);
            if (RaceTelemetryHub.isDebugMode()) System.out.println(
                    LocalTime.now() + " " +
                            MethodHandles.lookup().lookupClass().getSimpleName() + ": " +
                            "Missing F1 2022 result status " + id
            );

            idToStatus.put(id, ResultStatus2.MISSING);

            return ResultStatus2.MISSING;

        } else return (ResultStatus2) idToStatus.get(id);

    }

}
