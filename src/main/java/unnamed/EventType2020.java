/*
 * Lists the event types, each with a numeric code, a four-letter short code, a description, and
 * the byte and string-field sizes that EventData uses to size its arrays. Every short code equals
 * its constant's name, which EventData relies on when it calls valueOf on a decoded code.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum EventType2020
{
    NTST(-1, "NTST", "NOT SET"),
    /**
     * Literals with a leading zero, 00 to 07, are octal but equal their decimal values; 08 or 09
     * would not compile.
     */
    SSTA(00, "SSTA", "Session Started"),
    SEND(01, "SEND", "Session Ended"),
    FTLP(02,5,2, "FTLP", "Fastest Lap"),
    RTMT(03,1,1, "RTMT", "Retired"),  // Something retires from the race
    DRSE(04, "DRSE", "DRS Enabled"),
    DRSD(05, "DRSD", "DRS Disabled"),
    TMPT(06,1,1, "TMPT", "Team mate in pits"),// Teammate has entered pits
    CHQF(07, "CHQF", "Chequered Flag"),
    RCWN(8,1,1, "RCWN", "Race Winner"), // Something won the race
    PENA(9,7,7, "PENA", "Penalty Issued"),
    SPTP(10,7,4, "SPTP", "Speed Trap"),
    TYCH(11,14,6, "TYCH", "Tyre Change"),
    ;

    private final int code;
    private final String shortCode;
    private final String description;
    private final int byteSize;
    private final int fieldCount;

    /**
     * Collectors.toMap throws IllegalStateException on a duplicate key, so two constants sharing a
     * code would make class initialization fail.
     */
    private static final Map<Integer, EventType2020> byId = Arrays.stream(EventType2020.values())
            .collect(Collectors.toMap(eventType -> eventType.code, eventType -> eventType));

    EventType2020(final int code, final String shortCode, final String description) {
        this.shortCode = shortCode;
        this.code = code;
        this.description = description;
        // 28 bytes are 24 header bytes plus a 4-byte code; 11 fields are 10 header fields plus the
        // code.
        byteSize = 28;
        fieldCount = 11;
    }

    EventType2020(final int code, final int byteSize, final int fieldCount, final String shortCode, final String description) {
        this.code = code;
        this.shortCode = shortCode;
        this.description = description;
        // The arguments count only the details: TYCH's 14 and 6 become 42 bytes and 17 fields.
        this.byteSize = 28 + byteSize;
        this.fieldCount = 11 + fieldCount;
    }

    public final String getShortCode() {return shortCode;}

    public final int getCode() {return code;}

    public final String getDescription() {return description;}

    public final int getByteSize() {return byteSize;}

    public final int getFieldCount() {return fieldCount;}

}
