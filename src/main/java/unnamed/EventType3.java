package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * EventPacket2021 maps codes back with valueOf, so each shortName must equal its constant name for
 * packets to round-trip. The byte form reads exactly four bytes of code.
 */
public enum EventType3 {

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
	SPTP(10, "SPTP", "Speed Trap", 7, 4),
	STLG(11, "STLG", "Start lights", 1, 1),
	LGOT(12, "LGOT", "Lights out"),
	FLBK(13, "FLBK", "Flashback", 8, 2),
	DTSV(14, "DTSV", "Drive-through served", 1, 1),
	SGSV(15, "SGSV", "Stop-go served", 1, 1),
	BUTN(16, "BUTN", "Button status changed", 4, 1),

	TYCH(17, "TYCH", "Tyre Change", 14, 6);

	private final int code;
	private final String shortName;
	private final String description;
	private final int dataLength;
	private final int stringFieldCount;

	/**
	 * Lookup by numeric code. toMap throws IllegalStateException on a duplicate key, so codes must
	 * be unique or class initialisation fails.
	 */
	private final static Map<Integer, EventType3> map = Arrays.stream(EventType3.values())
			.collect(Collectors.toMap(e -> e.code, e -> e));

	EventType3(int c, String shortcut, String desc) {
		this.shortName = shortcut;
		this.code = c;
		this.description = desc;
		// 24 header bytes plus the 4-byte code.
		this.dataLength = 28; // just header and event code
		// 10 header fields plus the code.
		this.stringFieldCount = 11; // just header and one field for the event type
	}

	EventType3(int code, String shortcut, String desc, int addedDataLength, int addedStringFields) {
		this.code = code;
		this.shortName = shortcut;
		this.description = desc;
		// e.g. FTLP: 5 + 28 = 33 bytes and 2 + 11 = 13 strings.
		this.dataLength = addedDataLength + 28; // header, event code and event data
		this.stringFieldCount = addedStringFields + 11; // header, event type and event fields
	}

	public final String getShortName() {
		return this.shortName;
	}

	public final String getDescription() {
		return this.description;
	}

	public final int getDataLength() {
		return this.dataLength;
	}

	public final int getStringFieldCount() {
		return stringFieldCount;
	}

}
