/*
 * Translates ERS mode codes into constants that carry a short name of any length and a
 * five-character long name. fromCode looks the code up in a static map. An unseen code is reported
 * to the hub's missing-enum log and printed, both only in debug mode, then cached as ERS_NOT_SET.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum ErsMode4 {
    ERS_NOT_SET(-1, "NOT SET", "-----"),
    ERS_NONE(0, "NONE", "NONE "),
    ERS_LOW(1, "RACE", "RACE "),
    ERS_MEDIUM(2, "QUALIFY","*QUAL"),
    ERS_HIGH(3, "OVERTAKE", "OTAKE"),
    ERS_OVERTAKE(4, "ERS MODE 4 ", "ERS 4"),
    ERS_HOTLAP(5, "ERS MODE 5", "ERS 5"),
    ERS_UNKNOWN(255, "UNKNOWN", "?????");

    private final int code;
    private final String shortName;
    /**
     * Every long name is exactly five characters, padded with a trailing space where needed (e.g.
     * "NONE ", "*QUAL", "ERS 4"), so it fits fixed-width columns; short names have no fixed width.
     */
    private final String longName;
    private final static Map byCode = Arrays.stream(ErsMode4.values()).collect(Collectors.toMap(s -> s.code, s -> s));

    private ErsMode4(final int code, final String shortName, final String longName) {
        this.code = code;
        this.shortName = shortName;
        this.longName = longName;
    }

    public static ErsMode4 fromCode(final int code) {
        // Example: code 7 has no entry, so it is reported once, stored as 7 -> ERS_NOT_SET and
        // returned; later calls with 7 return ERS_NOT_SET with no output. Code 255 maps to
        // ERS_UNKNOWN.
        if (byCode.get(code) == null) {
            if (RaceTelemetryHub.isDebugMode()) {
                RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "2021 Beta, missing F1 2021 ERS mode ", code);
                System.out.println(LocalTime.now()
                    + " " + MethodHandles.lookup().lookupClass().getSimpleName()
                    + ": 2021 Beta, missing F1 2021 ERS mode " + code);
            }
            byCode.put(code, ERS_NOT_SET);
            return ERS_NOT_SET;
        }
        return (ErsMode4) byCode.get(code);
    }

    public final int getCode() {
        return code;
    }

    public final String getShortName() {
        return shortName;
    }

    public final String getLongName() {
        return longName;
    }
}
