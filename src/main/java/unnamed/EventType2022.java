/*
 * Lists the event codes, each with a numeric id, a four-letter code, a description, and the byte
 * and field totals Event2 uses to size its output. The code must equal the constant name, because
 * Event2 looks types up with valueOf.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum EventType2022 {
    NTST(-1, "NTST", "NOT SET"),
    SSTA(0, "SSTA", "Session Started"),
    SEND(1, "SEND", "Session Ended"),
    FTLP(2, "FTLP", "Fastest Lap", 5, 2),
    RTMT(3, "RTMT", "Retired", 1, 1),
    DRSE(4, "DRSE", "DRS Enabled"),
    DRSD(5, "DRSD", "DRS Disabled"),
    TMPT(6, "TMPT", "Team mate in pits", 1, 1),
    CHQF(7, "CHQF", "Chequered Flag"),
    RCWN(8, "RCWN", "Race Winner", 1, 1),
    PENA(9, "PENA", "Penalty Issued", 7, 7),
    SPTP(10, "SPTP", "Speed Trap", 12, 6),
    STLG(11, "STLG", "Start lights", 1, 1),
    LGOT(12, "LGOT", "Lights out"),
    DTSV(13, "DTSV", "Drive-through served", 1, 1),
    SGSV(14, "SGSV", "Stop-go served", 1, 1),
    FLBK(15, "FLBK", "Flashback", 8, 2),
    BUTN(16, "BUTN", "Button status changed", 4, 1),
    TYCH(17, "TYCH", "Tyre Change", 14, 6);

    private final int id;
    private final String code;
    private final String description;
    private final int byteLength;
    private final int fieldCount;

    // Mappings
    private static final Map lookup = Arrays.stream(values()).collect(Collectors.toMap(type -> type.id, type -> type));

    /**
     * Types without a body hold only the header and the code.
     */
    EventType2022(final int id, final String raw, final String desc) {
        this.code = raw;
        this.id = id;
        this.description = desc;
        this.byteLength = 24 + 4; // header plus event code
        this.fieldCount = 10 + 1; // header fields plus event code
    }

    /**
     * Body sizes are added to the 24-byte header plus 4-byte code, and to the 10 header fields
     * plus the code field. For SPTP this gives 28 + 12 = 40 bytes and 11 + 6 = 17 fields.
     */
    EventType2022(final int id, final String raw, final String desc, final int bodyByteLength, final int bodyFieldCount) {
        this.id = id;
        this.code = raw;
        this.description = desc;
        this.byteLength = 24 + 4 + bodyByteLength;
        this.fieldCount = 10 + 1 + bodyFieldCount;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getDescription() {
        return this.description;
    }

    public final int getByteLength() {
        return this.byteLength;
    }

    public final int getFieldCount() {
        return this.fieldCount;
    }

}
