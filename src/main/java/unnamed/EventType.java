/*
 * Lists each event type with a numeric code, the four-letter code carried in the event packet, and
 * a readable description.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Event codes sent in the event packet.
 */
public enum EventType {

    NTST (-1, "NTST","NOT SET"),
    SSTA (0, "SSTA","Session start"),
    SEND (1, "SEND","Session end"),
    FTLP (2, "FTLP","Fastest lap"),
    RTMT (3, "RTMT","Retired"),
    DRSE (4, "DRSE","DRS Enabled"),
    DRSD (5, "DRSD","DRS Disabled"),
    TMPT (6, "TMPT","Team mate pits"),
    CHQF (7, "CHQF","Chequered flag"),
    RCWN (8, "RCWN","Race winner"),
    PENA (9, "PENA","Penalty"),
    SPTP (10,"SPTP","Speed trap");

    /**
     * The numeric form written by EventPacket2019.toFloats, ranging from -1 for NTST up to 10.
     */
    private final int code;
    private final String stringCode;
    private final String description;

    /**
     * Built once when the enum loads. toMap throws if two constants share a numeric code, so each
     * code must stay distinct.
     */
    private static final Map<Integer, EventType> BY_CODE = Arrays.stream(EventType.values()).collect(Collectors.toMap(e -> e.code, e -> e));

    EventType(int code, String stringCode, String description) {
        this.stringCode = stringCode;
        this.code = code;
        this.description = description;
    }

    public final String getStringCode() {
        return stringCode;
    }

    public final int getCode() {
        return code;
    }

    public final String getDescription() {
        return description;
    }

}
