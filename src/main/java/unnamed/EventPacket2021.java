/*
 * Represents one event packet as a header, a four-character event code and payload fields whose
 * meaning depends on the event type. The byte and string constructors read the header, map the
 * code to EventType3 with valueOf and fill only the fields that type carries. toBytes and
 * toStrings write those fields back in the same order, into arrays sized by the type's data length
 * and field count. Decoding DRS and session events from bytes also updates RaceDataHub. The
 * describe, label and options methods build display text from the same fields, with names from
 * RaceData2.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class EventPacket2021 {
	// Includes the common Packet Header
	private PacketHeader2021 header;
	/**
	 * Kept in step with eventType by the constructors and setters; toBytes writes this code,
	 * toStrings writes the type's short name.
	 */
	private String eventCode;
	// Only one of these depending on Event Code
	private int vehicleIndex = -1;
	private float lapTime = -1.0f;

	private float speedTrapSpeed = -1.0f;
	private int speedTrapOverallBest = -1; // bool
	private int speedTrapDriverBest = -1; // bool
	// Helpers
	private EventType3 eventType;
	private static long instanceCounter = 0;
	/**
	 * Only setLapNumber sets this; labels print it after "L", so a packet without a lap number
	 * shows "L-1".
	 */
	private int lapNumber = -1;
	private final long id;

	private int penaltyType = -1;
	private int infringementType = -1;
	private int penaltyValue = -1;
	private int otherVehicleIndex = -1;
	private int penaltyCount = -1;
	private int tyreChangeLap = -1;
	private int penaltyEndValue = -1;
	private int tyreCompoundFirst = -1;
	private int tyreCompoundSecond = -1;
	private int tyreCompoundThird = -1;
	private int tyreCompoundFourth = -1;
	/**
	 * These start at 0 rather than -1, so an unfilled value cannot be told apart from a real zero.
	 */
	private int startLights = 0;
	private int flashbackFrame = 0;
	private float flashbackTimestamp = 0.0f;
	private int buttonStatus = 0;

	// Blank packet, just header and eventCode
	public EventPacket2021() {
		this.header = new PacketHeader2021();
		this.header.setPacketType(PacketType6.Event);
		// The blank packet uses NTST, which toBytes encodes as header plus code only, 28 bytes.
		this.eventCode = EventType3.NTST.getShortName(); // NOTSET
		this.eventType = EventType3.NTST;

		this.id = instanceCounter++;
	}

	// Constructor for receiving data, no length check
	public EventPacket2021(byte[] bytes) {
		// Nothing checks the length; a short buffer fails with an exception from the code lookup
		// or the payload reads instead of a length message.
		int offset = 0;
		this.header = new PacketHeader2021(Arrays.copyOfRange(bytes, 0, 24));
		offset += 24;
		// The code is decoded with the platform default charset, and valueOf throws
		// IllegalArgumentException for any four characters that do not name an EventType3
		// constant.
		this.eventCode = new String(Arrays.copyOfRange(bytes, offset, offset + 4));
		this.eventType = EventType3.valueOf(this.eventCode);
		offset += 4;
		// DRSD, DRSE, SSTA and SEND only update RaceDataHub and read no payload; CHQF and LGOT
		// carry none either.
		switch (this.eventType) {
		case DRSD:
			RaceDataHub.setDrsDetected();
			break;
		case DRSE:
			RaceDataHub.setDrsEnabled();
			break;
		case SSTA:
			RaceDataHub.setEventType(EventType3.SSTA);
			break;
		case SEND:
			RaceDataHub.setEventType(EventType3.SEND);
			break;
		case CHQF:
			break;
		case LGOT:
			break;
		case FTLP: // Fastest Lap - [0] = Driver Index (1 byte), [1-4] Lap Time as float;
			// Payload starts at byte 28: the index at 28, the lap-time float at 29..32, which
			// matches FTLP's 33-byte data length.
			this.vehicleIndex = Byte.toUnsignedInt(bytes[offset]);
			this.lapTime = ByteCodec.packFloat(bytes[offset + 1], bytes[offset + 2], bytes[offset + 3],
					bytes[offset + 4]);
			break;
		case RTMT: // Retired - [0] = Driver Index (1 byte)
			this.vehicleIndex = Byte.toUnsignedInt(bytes[offset]);
			break;
		case TMPT: // Team-mate in Pits - [0] = Driver Index of team-mate (1 byte)
			this.vehicleIndex = Byte.toUnsignedInt(bytes[offset]);
			break;
		case RCWN: // Race Winner - [0] = Driver Index of winner (1 byte)
			this.vehicleIndex = Byte.toUnsignedInt(bytes[offset]);
			break;
		case DTSV: // Drive-through penalty served - [0] = Driver Index of car (1 byte)
			this.vehicleIndex = Byte.toUnsignedInt(bytes[offset]);
			break;
		case SGSV: // Stop-go penalty served - [0] = Driver Index of car (1 byte)
			this.vehicleIndex = Byte.toUnsignedInt(bytes[offset]);
			break;
		case NTST: // Not Set
			// NTST reads no byte and sets the index to 0 instead of leaving -1.
			this.vehicleIndex = 0;
			break;
		case STLG: // Start Lights - [0] = Number of red lights (1 byte)
			this.startLights = Byte.toUnsignedInt(bytes[offset]);
			break;
		case PENA: // A penalty has been issued - [0]=PenaltyType, [1]=InfringementType, [2]=Vehicle index
					// of the car the penalty is applied to
					// [3]=Vehicle index of the other car involved
		{
			// Seven unsigned bytes; the penalty's lap value shares the field TYCH uses for its
			// visual lap.
			this.penaltyType = Byte.toUnsignedInt(bytes[offset]);
			this.infringementType = Byte.toUnsignedInt(bytes[offset + 1]);
			this.vehicleIndex = Byte.toUnsignedInt(bytes[offset + 2]);
			this.otherVehicleIndex = Byte.toUnsignedInt(bytes[offset + 3]);
			this.penaltyCount = Byte.toUnsignedInt(bytes[offset + 4]);
			this.tyreChangeLap = Byte.toUnsignedInt(bytes[offset + 5]);
			this.penaltyEndValue = Byte.toUnsignedInt(bytes[offset + 6]);
		}
			break;
		case SPTP: // Speed Trap - [0] = Driver Index (1byte), [1-4] Speed f, [5] = Overall Record flag
					// (1byte), [6] = Driver Record flag (1byte)
			this.vehicleIndex = Byte.toUnsignedInt(bytes[offset]);
			this.speedTrapSpeed = ByteCodec.packFloat(bytes[offset + 1], bytes[offset + 2], bytes[offset + 3],
					bytes[offset + 4]);
			// Flags stay raw bytes; the describe methods treat exactly 1 as set.
			this.speedTrapOverallBest = Byte.toUnsignedInt(bytes[offset + 5]);
			this.speedTrapDriverBest = Byte.toUnsignedInt(bytes[offset + 6]);
			break;
		case TYCH: // Tyre Change
		// [0] = Driver Index (1 byte)
		// [1] = Visual Lap (1byte)
		// [2-5] = Tyre compounds (1 byte each)
		{
			this.vehicleIndex = Byte.toUnsignedInt(bytes[offset]); // driver
			this.tyreChangeLap = Byte.toUnsignedInt(bytes[offset + 1]); // visual lap
			this.tyreCompoundFirst = Byte.toUnsignedInt(bytes[offset + 2]);
			this.tyreCompoundSecond = Byte.toUnsignedInt(bytes[offset + 3]);
			this.tyreCompoundThird = Byte.toUnsignedInt(bytes[offset + 4]);
			this.tyreCompoundFourth = Byte.toUnsignedInt(bytes[offset + 5]);
		}
			break;
		case FLBK:
			// The unsigned 32-bit result is narrowed to int, so values above Integer.MAX_VALUE
			// wrap negative, e.g. 0xFFFFFFFF becomes -1.
			this.flashbackFrame = (int) ByteCodec.packUnsigned32(bytes[offset], bytes[offset + 1], bytes[offset + 2],
					bytes[offset + 3]);
			this.flashbackTimestamp = ByteCodec.packFloat(bytes[offset + 4], bytes[offset + 5], bytes[offset + 6],
					bytes[offset + 7]);
			break;
		case BUTN:
			// Same narrowing as the flashback frame; the int holds the raw button bits.
			this.buttonStatus = (int) ByteCodec.packUnsigned32(bytes[offset], bytes[offset + 1], bytes[offset + 2],
					bytes[offset + 3]);

			break;

		// Every current EventType3 constant has a case above, so this logs only for a constant
		// added without one.
		default:
			RaceTelemetryHub.logMissingEnum("Not checking for Event " + this.eventCode,
					"laptime " + this.lapTime + " and driver ", this.vehicleIndex);
			break;
		}

		// The id is taken only after decoding succeeds, so a constructor that throws does not
		// consume one.
		this.id = instanceCounter++;
	}

	public EventPacket2021(String[] sArray) {
		// String layout: 10 header strings, the code at index 10, payload from index 11.
		int offset = 0;
		this.header = new PacketHeader2021(Arrays.copyOfRange(sArray, 0, 10));
		offset += 10;
		this.eventCode = sArray[offset++];
		this.eventType = EventType3.valueOf(this.eventCode);
		// Unlike the byte constructor, this switch has no DRSD, DRSE, SSTA or SEND cases, so
		// string input never updates RaceDataHub.
		switch (this.eventType) {
		case FTLP:
			// parseInt and parseFloat throw NumberFormatException on bad text; only the speed-trap
			// flags below are caught.
			this.vehicleIndex = Integer.parseInt(sArray[offset++]);
			this.lapTime = Float.parseFloat(sArray[offset]);
			break;
		case RTMT:
			this.vehicleIndex = Integer.parseInt(sArray[offset]);
			break;
		case TMPT:
			this.vehicleIndex = Integer.parseInt(sArray[offset]);
			break;
		case RCWN:
			this.vehicleIndex = Integer.parseInt(sArray[offset]);
			break;
		case PENA: // [0]=PenaltyType, [1]=InfringementType, [2]=Vehicle index of the car the
					// penalty is applied to, [3]=Vehicle index of the other car involved
			this.penaltyType = Integer.parseInt(sArray[offset++]);
			this.infringementType = Integer.parseInt(sArray[offset++]);
			this.vehicleIndex = Integer.parseInt(sArray[offset++]);
			this.otherVehicleIndex = Integer.parseInt(sArray[offset++]);
			this.penaltyCount = Integer.parseInt(sArray[offset++]);
			this.tyreChangeLap = Integer.parseInt(sArray[offset++]);
			this.penaltyEndValue = Integer.parseInt(sArray[offset]);
			break;
		case SPTP:
			this.vehicleIndex = Integer.parseInt(sArray[offset++]);
			this.speedTrapSpeed = Float.parseFloat(sArray[offset++]);
			// unreadable or missing flags fall back to defaults
			try {
				this.speedTrapOverallBest = Integer.parseInt(sArray[offset++]);
				this.speedTrapDriverBest = Integer.parseInt(sArray[offset]);
			} catch (Exception e) {
				this.speedTrapOverallBest = 0;
				this.speedTrapDriverBest = 1;
			}
			break;
		case TYCH: // [0] = Driver Index (1 byte)
					// [1] = Visual Lap (1byte)
					// [2-5] = Tyre compounds
			this.vehicleIndex = Integer.parseInt(sArray[offset++]);
			this.tyreChangeLap = Integer.parseInt(sArray[offset++]);
			this.tyreCompoundFirst = Integer.parseInt(sArray[offset++]);
			this.tyreCompoundSecond = Integer.parseInt(sArray[offset++]);
			this.tyreCompoundThird = Integer.parseInt(sArray[offset++]);
			this.tyreCompoundFourth = Integer.parseInt(sArray[offset]);
			break;
		case STLG:
			this.startLights = Integer.parseInt(sArray[offset]);
			break;
		case DTSV:
			this.vehicleIndex = Integer.parseInt(sArray[offset]);
			break;
		case SGSV:
			this.vehicleIndex = Integer.parseInt(sArray[offset]);
			break;
		case FLBK:
			this.flashbackFrame = Integer.parseInt(sArray[offset++]);
			this.flashbackTimestamp = Float.parseFloat(sArray[offset]);
			break;
		case BUTN:
			this.buttonStatus = Integer.parseInt(sArray[offset]);

			break;

		default:
			break;
		}

		this.id = instanceCounter++;
	}

	public final byte[] toBytes() {
		// Sized by type, e.g. PENA gives 7 + 28 = 35 bytes; types without payload give 28 bytes,
		// header plus code.
		byte[] bytes = new byte[this.eventType.getDataLength()];
		int offset = 0;
		System.arraycopy(this.header.toBytes(), 0, bytes, 0, 24);
		offset += 24;
		// The payload offset follows the code's actual UTF-8 length, which is 4 for the ASCII
		// codes EventType3 defines.
		System.arraycopy(this.eventCode.getBytes(StandardCharsets.UTF_8), 0, bytes, offset,
				this.eventCode.getBytes(StandardCharsets.UTF_8).length);
		offset += this.eventCode.getBytes(StandardCharsets.UTF_8).length;
		// Fields are written in the byte constructor's read order; DRSD, DRSE, SSTA and SEND reach
		// the default and write no payload.
		switch (this.eventType) {
		case CHQF:
			break;
		case LGOT:
			break;
		case FTLP: // Fastest Lap - [0] = Driver Index (1 byte), [1-4] Lap Time as float;
		{
			bytes[offset++] = (byte) this.vehicleIndex;
			System.arraycopy(ByteCodec.floatToBytes(this.lapTime), 0, bytes, offset,
					ByteCodec.floatToBytes(this.lapTime).length);
			offset += ByteCodec.floatToBytes(this.lapTime).length;
		}
			break;
		case RTMT: // Retired - [0] = Driver Index (1 byte)
			bytes[offset] = (byte) this.vehicleIndex;
			break;
		case TMPT: // Team-mate in Pits - [0] = Driver Index of team-mate (1 byte)
			bytes[offset] = (byte) this.vehicleIndex;
			break;
		case RCWN: // Race Winner - [0] = Driver Index of winner (1 byte)
			bytes[offset] = (byte) this.vehicleIndex;
			break;
		case PENA: // [0]=PenaltyType, [1]=InfringementType, [2]=Vehicle index of the car the
					// penalty is applied to, [3]=Vehicle index of the other car involved
			bytes[offset++] = (byte) this.penaltyType;
			bytes[offset++] = (byte) this.infringementType;
			bytes[offset++] = (byte) this.vehicleIndex; // this car
			bytes[offset++] = (byte) this.otherVehicleIndex; // other car
			bytes[offset++] = (byte) this.penaltyCount;
			bytes[offset++] = (byte) this.tyreChangeLap;
			bytes[offset] = (byte) this.penaltyEndValue;
			break;
		case SPTP:
			bytes[offset++] = (byte) this.vehicleIndex;
			System.arraycopy(ByteCodec.floatToBytes(this.speedTrapSpeed), 0, bytes, offset,
					ByteCodec.floatToBytes(this.speedTrapSpeed).length);
			offset += ByteCodec.floatToBytes(this.speedTrapSpeed).length;
			bytes[offset++] = (byte) this.speedTrapOverallBest;
			bytes[offset] = (byte) this.speedTrapDriverBest;
			break;
		case TYCH: // [0] = Driver Index (1 byte)
					// [1] = Visual Lap (1byte)
					// [2-5] = Tyre compounds
			bytes[offset++] = (byte) this.vehicleIndex;
			bytes[offset++] = (byte) this.tyreChangeLap;
			bytes[offset++] = (byte) this.tyreCompoundFirst;
			bytes[offset++] = (byte) this.tyreCompoundSecond;
			bytes[offset++] = (byte) this.tyreCompoundThird;
			bytes[offset] = (byte) this.tyreCompoundFourth;
			break;
		case NTST: // Not Set - does nothing
			break;
		case STLG: // Start Lights - [0] = Number of red lights (1 byte)
			bytes[offset] = (byte) this.startLights;
			break;
		case DTSV: // Drive-through penalty served - [0] = Driver Index of car (1 byte)
			bytes[offset] = (byte) this.vehicleIndex;
			break;
		case SGSV: // Stop-go penalty served - [0] = Driver Index of car (1 byte)
			bytes[offset] = (byte) this.vehicleIndex;
			break;
		case FLBK:
			// Frame then timestamp, four bytes each, filling FLBK's 8 data bytes.
			System.arraycopy(ByteCodec.intToBytes(this.flashbackFrame), 0, bytes, offset,
					ByteCodec.intToBytes(this.flashbackFrame).length);
			offset += ByteCodec.intToBytes(this.flashbackFrame).length;
			System.arraycopy(ByteCodec.floatToBytes(this.flashbackTimestamp), 0, bytes, offset,
					ByteCodec.floatToBytes(this.flashbackTimestamp).length);
			offset += ByteCodec.floatToBytes(this.flashbackTimestamp).length;

			break;
		case BUTN:
			System.arraycopy(ByteCodec.intToBytes(this.buttonStatus), 0, bytes, offset,
					ByteCodec.intToBytes(this.buttonStatus).length);
			offset += ByteCodec.intToBytes(this.buttonStatus).length;

			break;
		default:
			break;
		}

		return bytes;
	}

	public final String getDescription() {
		// Same as describe with withDriver true.
		return describe(true);
	}

	/**
	 * Types with their own case return short text; the others fall through to the type
	 * description.
	 */
	public final String describe(boolean withDriver) {
		switch (this.eventType) {
		case BUTN:
			break;
		case CHQF:
			break;
		case DRSD:
			break;
		case DRSE:
			break;
		case DTSV:
			return this.eventType.getDescription() + " : " + RaceData2.getDriverNameShort(this.vehicleIndex);
		case PENA:
			// When the other car's name is "???" the " vs. " part is dropped; withDriver only
			// controls whether the infringement text is added.
			if (RaceData2.getDriverName(this.otherVehicleIndex).equalsIgnoreCase("???"))
				return PenaltyType2.fromCode(this.penaltyType).getDescription()
						+ (withDriver ? ", " + InfringementType.fromCode(this.infringementType).getDescription() : "");
			return PenaltyType2.fromCode(this.penaltyType).getDescription()
					+ (withDriver ? ", " + InfringementType.fromCode(this.infringementType).getDescription() : "")
					+ " vs. " + RaceData2.getDriverNameShort(this.otherVehicleIndex);
		case SEND:
			break;
		case SGSV:
			return this.eventType.getDescription() + " : " + RaceData2.getDriverNameShort(this.vehicleIndex);
		case SPTP:
			// An overall-best flag of exactly 1 marks the speed with "!"; any other value uses
			// ":".
			return "S-Trap " + (this.speedTrapOverallBest == 1 ? "! " : ": ")
					+ TextFormat.formatFloatHalfUp(this.speedTrapSpeed,1,5);
		case SSTA:
			break;
		case STLG:
			// Start lights have empty short text; getLabel and describeWithOptions draw them
			// instead.
			return "";
		case TYCH:
			// Shows the first and third stored compounds; the second and fourth are not used here.
			return "L" + this.tyreChangeLap + " " + TyreCompound4.fromId(this.tyreCompoundFirst).getCode() + " -> "
					+ TyreCompound4.fromId(this.tyreCompoundThird).getCode();
		case FLBK:
			break;
		case FTLP:
			return this.eventType.name() + ": " + TextFormat.formatSignedTimeFloat(this.lapTime);
		case LGOT:
			break;
		case NTST:
			break;
		case RCWN:
			break;
		case RTMT:
			break;
		case TMPT:
			break;
		default:
			break;
		
		}
		return this.eventType.getDescription();

	}

	public final String describeDetailed() {
		// Single-line text with full driver names.
		return describeWithOptions(false, true);
	}

	/**
	 * For most types the label starts with the driver's short name and ends with the lap number
	 * from setLapNumber.
	 */
	public final String getLabel() {
		switch (this.eventType) {
		case BUTN:
			return this.eventType.getDescription() + ": " + this.buttonStatus;
		case CHQF:
			break;
		case DRSD:
			break;
		case DRSE:
			break;
		case DTSV:
			return RaceData2.getDriverNameShort(this.vehicleIndex) + ": " + this.eventType.getDescription() + " L"
					+ this.lapNumber;
		case PENA:
			if (RaceData2.getDriverName(this.otherVehicleIndex).equalsIgnoreCase("???"))
				return RaceData2.getDriverNameShort(this.vehicleIndex) + ": "
						+ PenaltyType2.fromCode(this.penaltyType).getDescription() + ", "
						+ InfringementType.fromCode(this.infringementType).getDescription();

			// With a known other car, the label repeats the penalised driver after "|" before the
			// vs. pair.
			return RaceData2.getDriverNameShort(this.vehicleIndex) + ": "
					+ PenaltyType2.fromCode(this.penaltyType).getDescription() + ", "
					+ InfringementType.fromCode(this.infringementType).getDescription() + "|"
					+ RaceData2.getDriverNameShort(this.vehicleIndex) + " vs. "
					+ RaceData2.getDriverNameShort(this.otherVehicleIndex);

		case SEND:
			break;
		case SGSV:
			return RaceData2.getDriverNameShort(this.vehicleIndex) + ": " + this.eventType.getDescription() + " L"
					+ this.lapNumber;
		case SPTP:
			return RaceData2.getDriverNameShort(this.vehicleIndex) + ": "
					+ UnitConversions.formatSpeed(this.speedTrapSpeed, 1, true) + " L" + this.lapNumber;
		case SSTA:
			break;
		case STLG:
			// One "0" per red light between two spaces, e.g. 3 lights give " 000 ".
			String s = " ";
			for (int i = 0; i < this.startLights; i++)
				s += "0";
			return s + " ";
		case TYCH:
			return RaceData2.getDriverNameShort(this.vehicleIndex) + ": "
					+ TyreCompound4.fromId(this.tyreCompoundFirst).getCode() + " -> "
					+ TyreCompound4.fromId(this.tyreCompoundThird).getCode() + " L" + this.lapNumber;
		case FLBK:
			break;
		case FTLP:
			return RaceData2.getDriverNameShort(this.vehicleIndex) + ": "
					+ TextFormat.formatSignedTimeFloat(this.lapTime) + " L" + this.lapNumber;
		case LGOT:
			break;
		case NTST:
			break;
		case RCWN:
			return RaceData2.getDriverNameShort(this.vehicleIndex) + ": " + this.eventType.getDescription() + " L"
					+ this.lapNumber;
		case RTMT:
			return RaceData2.getDriverNameShort(this.vehicleIndex) + ": " + this.eventType.getDescription() + " L"
					+ this.lapNumber;
		case TMPT:
			return RaceData2.getDriverNameShort(this.vehicleIndex) + ": " + this.eventType.getDescription() + " L"
					+ this.lapNumber;
		default:
			break;

		}
		return this.eventType.getDescription();

	}

	/**
	 * multiline swaps the separators for line breaks; withDriver adds full driver names in the
	 * cases that support it.
	 */
	public final String describeWithOptions(boolean multiline, boolean withDriver) {
		switch (this.eventType) {
		case CHQF:
			break;
		case DRSD:
			break;
		case DRSE:
			break;
		case DTSV:
			return this.eventType.getDescription()
					+ (withDriver ? " : " + RaceData2.getDriverName(this.vehicleIndex) : "");
		case PENA:
			// When the other car is unknown, the penalised driver is appended whatever withDriver
			// is.
			if (RaceData2.getDriverName(this.otherVehicleIndex).equalsIgnoreCase("???"))
				return PenaltyType2.fromCode(this.penaltyType).getDescription() + (multiline ? "\n" : " : ")
						+ InfringementType.fromCode(this.infringementType).getDescription()
						+ (multiline ? "\n" : " | ") + RaceData2.getDriverName(this.vehicleIndex);
			else
				return PenaltyType2.fromCode(this.penaltyType).getDescription() + (multiline ? "\n" : " : ")
						+ InfringementType.fromCode(this.infringementType).getDescription()
						+ (multiline ? "\n" : " | ")
						+ (withDriver ? " : " + RaceData2.getDriverName(this.vehicleIndex) : "") + " vs. "
						+ RaceData2.getDriverName(this.otherVehicleIndex);
		case SEND:
			break;
		case SGSV:
			return this.eventType.getDescription()
					+ (withDriver ? " : " + RaceData2.getDriverName(this.vehicleIndex) : "");
		case SPTP:
			return this.eventType.getDescription()
					+ (withDriver ? " : " + RaceData2.getDriverName(this.vehicleIndex) : "")
					+ (this.speedTrapOverallBest == 1 ? "S" : "") + (this.speedTrapDriverBest == 1 ? "D" : "")
					+ " - "
					+ TextFormat.formatFloatHalfUp(this.speedTrapSpeed,1,5);
		case SSTA:
			break;
		case STLG:
			String s = " ";
			for (int i = 0; i < this.startLights; i++)
				s += "0";
			return s + " ";
		case TYCH:
			return this.eventType.getDescription() + " : " + TyreCompound4.fromId(this.tyreCompoundFirst).getCode()
					+ " -> " + TyreCompound4.fromId(this.tyreCompoundThird).getCode();
		case FLBK:
			break;
		case FTLP:
			return this.eventType.getDescription()
					+ (withDriver ? " : " + RaceData2.getDriverName(this.vehicleIndex) : "") + " - "
					+ TextFormat.formatSignedTimeFloat(this.lapTime);
		case LGOT:
			break;
		case NTST:
			break;
		case RCWN:
		// Three types share one text: the description plus an optional driver name.
		case RTMT:
		case TMPT:
			return this.eventType.getDescription()
					+ (withDriver ? " : " + RaceData2.getDriverName(this.vehicleIndex) : "");
		case BUTN:
			return this.eventType.getDescription() + ": " + this.buttonStatus;

		default:
			break;

		}
		return this.eventType.getDescription();

	}

	/**
	 * Fills every payload field with fixed sample values under the PENA code, so encoded output
	 * carries only the penalty fields. It also sets global RaceDataHub state to SEND and DRS
	 * detected.
	 */
	public final void setSampleValues() {
		this.header = new PacketHeader2021();
		this.header.reset();
		this.header.setPacketType(PacketType6.Event);

		this.eventCode = "PENA";

		this.vehicleIndex = 12;
		this.lapTime = 1;
		this.eventType = EventType3.valueOf(this.eventCode);
		RaceDataHub.setEventType(EventType3.SEND);
		RaceDataHub.setDrsDetected();

		this.penaltyType = 2;
		this.infringementType = 3;
		this.penaltyValue = 4;
		this.otherVehicleIndex = 5;
		this.penaltyCount = 6;
		this.tyreChangeLap = 7;
		this.penaltyEndValue = 8;
		this.speedTrapSpeed = 272.6f;
		this.speedTrapOverallBest = 1;
		this.speedTrapDriverBest = 1;
		this.tyreCompoundFirst = TyreCompound4.MODERN_C2.getTypeId();
		this.tyreCompoundSecond = TyreCompound4.SOFT.getTypeId();
		this.tyreCompoundThird = TyreCompound4.MODERN_C4.getTypeId();
		this.tyreCompoundFourth = TyreCompound4.MEDIUM.getTypeId();
		this.startLights = 3;
		this.flashbackFrame = 21343;
		this.flashbackTimestamp = 45.2345f;
		// The OR keeps bits from earlier calls, so repeated calls accumulate button flags.
		this.buttonStatus |= ButtonFlag.CIRCLE_OR_B.getValue();

	}

	public final String[] toStrings() {
		// This two-element array is returned only if a null type makes the sizing line below
		// throw.
		String[] sArray = new String[2];
		try {
			// Sized by type, e.g. PENA gives 7 + 11 = 18: 10 header strings, the short name and 7
			// fields.
			sArray = new String[this.eventType.getStringFieldCount()];
			System.arraycopy(this.header.toStrings(), 0, sArray, 0, 10);
			int offset = 10;
			// Writes the type's short name, which the string constructor maps back with valueOf.
			sArray[offset++] = this.eventType.getShortName();
			switch (this.eventType) {
			case CHQF:
				break;
			case LGOT:
				break;
			case FTLP: // Fastest Lap - [0] = Driver Index (1 byte), [1-4] Lap Time as float;
			{
				sArray[offset++] = Integer.toString(this.vehicleIndex);
				sArray[offset] = Float.toString(this.lapTime);
			}
				break;
			case RTMT: // Retired - [0] = Driver Index (1 byte)
				sArray[offset] = Integer.toString(this.vehicleIndex);
				break;
			case TMPT: // Team-mate in Pits - [0] = Driver Index of team-mate (1 byte)
				sArray[offset] = Integer.toString(this.vehicleIndex);
				break;
			case RCWN: // Race Winner - [0] = Driver Index of winner (1 byte)
				sArray[offset] = Integer.toString(this.vehicleIndex);
				break;
			case PENA: // [0]=PenaltyType, [1]=InfringementType, [2]=Vehicle index of the car the
						// penalty is applied to, [3]=Vehicle index of the other car involved

				sArray[offset++] = Integer.toString(this.penaltyType);
				sArray[offset++] = Integer.toString(this.infringementType);
				sArray[offset++] = Integer.toString(this.vehicleIndex);
				sArray[offset++] = Integer.toString(this.otherVehicleIndex);
				sArray[offset++] = Integer.toString(this.penaltyCount);
				sArray[offset++] = Integer.toString(this.tyreChangeLap);
				sArray[offset] = Integer.toString(this.penaltyEndValue);
				break;
			case SPTP:
				sArray[offset++] = Integer.toString(this.vehicleIndex);
				sArray[offset++] = Float.toString(this.speedTrapSpeed);
				sArray[offset++] = Integer.toString(this.speedTrapOverallBest);
				sArray[offset] = Integer.toString(this.speedTrapDriverBest);
				break;
			case TYCH: // [0] = Driver Index (1 byte)
						// [1] = Visual Lap (1byte)
						// [2-5] = Tyre compounds
				sArray[offset++] = Integer.toString(this.vehicleIndex);
				sArray[offset++] = Integer.toString(this.tyreChangeLap);
				sArray[offset++] = Integer.toString(this.tyreCompoundFirst);
				sArray[offset++] = Integer.toString(this.tyreCompoundSecond);
				sArray[offset++] = Integer.toString(this.tyreCompoundThird);
				sArray[offset] = Integer.toString(this.tyreCompoundFourth);
				break;
			case STLG:
				sArray[offset] = Integer.toString(this.startLights);
				break;
			case DTSV:
				sArray[offset] = Integer.toString(this.vehicleIndex);
				break;
			case SGSV:
				sArray[offset] = Integer.toString(this.vehicleIndex);
				break;
			case FLBK:
				sArray[offset++] = Integer.toString(this.flashbackFrame);
				sArray[offset] = Float.toString(this.flashbackTimestamp);
				break;
			case BUTN:
				sArray[offset] = Integer.toString(this.buttonStatus);
				break;
			default:
				break;
			}
		} catch (NullPointerException e) {
			sArray[0] = "NO";
			sArray[1] = "DATA";
		}

		return sArray;
	}

	/**
	 * Also rewrites eventCode so the encoded code matches the type; payload fields keep their
	 * values.
	 */
	public final void setEventType(EventType3 eventType) {
		this.eventType = eventType;
		this.eventCode = this.eventType.getShortName();
	}

	public final EventType3 getEventType() {
		return this.eventType;
	}

	/**
	 * Switches to SSTA without touching payload fields or RaceDataHub.
	 */
	public final void setSessionStarted() {
		this.eventCode = EventType3.SSTA.getShortName();
		this.eventType = EventType3.SSTA;
	}

	public final int getTyreChangeLap() {
		return tyreChangeLap;
	}

	public final int getTyreCompoundSecond() {
		return tyreCompoundSecond;
	}

	public final int getTyreCompoundFourth() {
		return tyreCompoundFourth;
	}

	public final int getStartLights() {
		return startLights;
	}

	public final float getSpeedTrapSpeed() {
		return speedTrapSpeed;
	}

	public final int getSpeedTrapOverallBest() {
		return speedTrapOverallBest;
	}

	public static long getInstanceCounter() {
		return instanceCounter;
	}

	public final int getVehicleIndex() {
		return vehicleIndex;
	}

	public final float getLapTime() {
		return lapTime;
	}

	public final int getButtonStatus() {
		return buttonStatus;
	}

	/**
	 * Clears all button bits, including those accumulated by setSampleValues.
	 */
	public final void clearButtonStatus() {
		this.buttonStatus = 0;
	}

	public final void setLapNumber(int lapNumber) {
		this.lapNumber = lapNumber;
	}

	public final PacketHeader2021 getHeader() {
		return header;
	}

}
