/*
 * Lists event types, each with a numeric code, a string code that is empty for most constants, a
 * description and two index values derived from fixed offsets. Only the string code has a getter,
 * and a constant without index arguments gets just the base offsets.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum EventCode2022 {

    NTST(-1, "", "NOT SET"),
    SSTA(0, "SSTA", "Session Started"),
    SEND(1, "SEND", "Session Ended"),
    FTLP(2, "", "Fastest Lap", 5, 2),
    RTMT(3, "", "Retired", 1, 1),
    DRSE(4, "DRSE", "DRS Enabled"),
    DRSD(5, "", "DRS Disabled"),
    TMPT(6, "", "Team mate in pits", 1, 1),
    CHQF(7, "", "Chequered Flag"),
    RCWN(8, "", "Race Winner", 1, 1),
    PENA(9, "PENA", "Penalty Issued", 7, 7),
    SPTP(10, "", "Speed Trap", 12, 6),
    STLG(11, "", "Start lights", 1, 1),
    LGOT(12, "LGOT", "Lights out"),
    DTSV(13, "", "Drive-through served", 1, 1),
    SGSV(14, "", "Stop-go served", 1, 1),
    FLBK(15, "", "Flashback", 8, 2),
    BUTN(16, "BUTN", "Button status changed", 4, 1),
    OVTK(17, "", "Overtake occurred", 2, 2),
    TYCH(18, "TYCH", "Tyre Change", 14, 6),
    ;

    private final int code;
    private final String stringCode;
    private final String description;

    private final int primaryIndex;
    private final int secondaryIndex;

    static {
        // lookup map to get an EventCode2022 from a code
        Map<Integer, EventCode2022> lookup = Arrays.stream(EventCode2022.values()).collect(Collectors.toMap(q -> q.code, q -> q));
    }

    EventCode2022(int code, String stringCode, String description, int primaryIndex, int secondaryIndex) {
        this.code = code;
        this.stringCode = stringCode;
        this.description = description;
        // The offsets are added to the given values, so FTLP(5, 2) stores 38 and 15, and TYCH(14,
        // 6) stores 47 and 19.
        this.primaryIndex = primaryIndex + 33;
        this.secondaryIndex = secondaryIndex + 13;
    }

    /**
     * Used by constants listed without index arguments, such as SSTA or LGOT. Their indices equal
     * passing 0 and 0 to the other constructor, giving 33 and 13.
     */
    EventCode2022(int code, String stringCode, String description) {
        this.stringCode = stringCode;
        this.code = code;
        this.description = description;
        this.primaryIndex = 33;
        this.secondaryIndex = 13;
    }

    public final String getStringCode() {
        return stringCode;
    }
}
