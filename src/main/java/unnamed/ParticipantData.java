package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Participant data record, 56 bytes or 9 strings
 *
 * typedef struct
{
	uint8		m_aiControlled;
	uint8		m_driverId;
	uint8		m_networkId;
	uint8		m_teamId;
	uint8		m_myTeam;
	uint8		m_raceNumber;
	uint8		m_nationality;
	char	m_name[48];             // Name of participant in UTF-8 format
	uint8		m_yourTelemetry;
} ParticipantData;
 */
public final class ParticipantData {

	private final int maxNameLength = 48;

	private static long nextSerial = 0;
	private final long serial;

	private int aiControlled;
	private int driverId = -1;
	private int networkId = -1;
	private int teamId;
	private int myTeam;
	private int raceNumber;
	private int nationality;

	private String name = "";
	private int yourTelemetry;


	public ParticipantData() {
		super();

		this.name = "";

		this.serial = nextSerial++;

	}



	public ParticipantData(byte[] bytes) {
		super();

		if (bytes.length != 56) {

			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("bytes[] for " + getClass() + " should be " + 56 + " long, was " + bytes.length);
			} else {

				this.serial = -1;

				return;

			}
		}

		int counter = 0;

		// 1
		this.aiControlled = Byte.toUnsignedInt(bytes[counter]);
		counter++;

		// 1
		this.driverId = Byte.toUnsignedInt(bytes[counter]);
		counter++;

		// 1
		this.networkId = Byte.toUnsignedInt(bytes[counter]);
		counter++;

		// 1
		this.teamId = Byte.toUnsignedInt(bytes[counter]);
		counter++;

		// 1
		this.myTeam = Byte.toUnsignedInt(bytes[counter]);
		counter++;

		// 1
		this.raceNumber = Byte.toUnsignedInt(bytes[counter]);
		counter++;

		// 1
		this.nationality = Byte.toUnsignedInt(bytes[counter]);
		counter++;

		// 48
		this.name = new String(Arrays.copyOfRange(bytes, counter, counter += 48), StandardCharsets.UTF_8);
		this.name = this.name.replaceAll("\u0000", "");
		if (this.name.length() > this.maxNameLength) {
			this.name = this.name.substring(0, this.maxNameLength - 1);
		}

		// 1
		this.yourTelemetry = Byte.toUnsignedInt(bytes[counter]);

		this.serial = nextSerial++;

	}


	public ParticipantData(String[] strings) {
		super();

		if (strings.length != 9) {

			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("String[] for " + getClass() + " should be " + 9 + " long, was " + strings.length);
			} else {

				this.serial = -1;

				return;

			}
		}

		int counter = 0;

		// 1
		this.aiControlled = Integer.parseInt(strings[counter]);
		counter++;

		// 1
		this.driverId = Integer.parseInt(strings[counter]);
		counter++;

		// 1
		this.networkId = Integer.parseInt(strings[counter]);
		counter++;

		// 1
		this.teamId = Integer.parseInt(strings[counter]);
		counter++;

		// 1
		this.myTeam = Integer.parseInt(strings[counter]);
		counter++;

		// 1
		this.raceNumber = Integer.parseInt(strings[counter]);
		counter++;

		// 1
		this.nationality = Integer.parseInt(strings[counter]);
		counter++;

		// 48
		this.name = strings[counter];
		counter++;

		// 1
		this.yourTelemetry = Integer.parseInt(strings[counter]);

		this.serial = nextSerial++;

	}


	/**
	 * Set class to default values
	 */
	public final void reset() {

		this.aiControlled = 0;
		this.driverId = Driver2021.SebastianVettel.getNumericId();
		this.networkId = 101;
		this.teamId = 2;
		this.myTeam = 1;
		this.raceNumber = 3;
		this.nationality = 4;
		if (Driver2021.fromNumericId(this.driverId) != null) {
			this.name = Driver2021.fromNumericId(this.driverId).getDisplayName();
		} else { // no known driver, use the raw ID as name
			this.name = "" + this.driverId;
		}

		this.yourTelemetry = 1;

	}


	/**
	 * Get byte array representation, 56 bytes
	 */
	public final byte[] toBytes() {

		byte[] bytes = new byte[56];

		int counter = 0;

		// 1
		bytes[counter] = (byte) this.aiControlled;
		counter++;

		// 1
		bytes[counter] = (byte) this.driverId;
		counter++;

		// 1
		bytes[counter] = (byte) this.networkId;
		counter++;

		// 1
		bytes[counter] = (byte) this.teamId;
		counter++;

		// 1
		bytes[counter] = (byte) this.myTeam;
		counter++;

		// 1
		bytes[counter] = (byte) this.raceNumber;
		counter++;

		// 1
		bytes[counter] = (byte) this.nationality;
		counter++;

		// 48
		try {

			if (this.name.getBytes(StandardCharsets.UTF_8).length > this.maxNameLength) {

				System.arraycopy(this.name.getBytes(StandardCharsets.UTF_8), 0, bytes, 7, this.maxNameLength);

			} else {

				System.arraycopy(this.name.getBytes(StandardCharsets.UTF_8), 0, bytes, 7, this.name.getBytes(StandardCharsets.UTF_8).length);

			}

		} catch (NullPointerException ex) {

			System.arraycopy("".getBytes(StandardCharsets.UTF_8), 0, bytes, 5, 0);

		}
		counter = counter + 48;

		// 1
		bytes[counter] = (byte) this.yourTelemetry;

		return bytes;
	}


	/**
	 * Get String[] representation
	 */
	public final String[] toStrings() {

		String[] strings = new String[9];

		int counter = 0;

		// 1
		strings[counter] = Integer.toString(this.aiControlled);
		counter++;

		// 1
		strings[counter] = Integer.toString(this.driverId);
		counter++;

		// 1
		strings[counter] = Integer.toString(this.networkId);
		counter++;

		// 1
		strings[counter] = Integer.toString(this.teamId);
		counter++;

		// 1
		strings[counter] = Integer.toString(this.myTeam);
		counter++;

		// 1
		strings[counter] = Integer.toString(this.raceNumber);
		counter++;

		// 1
		strings[counter] = Integer.toString(this.nationality);
		counter++;

		// 48
		strings[counter] = this.name.replaceAll("", "");
		counter++;

		// 1
		strings[counter] = Integer.toString(this.yourTelemetry);

		return strings;

	}


	public final String describe() {
		StringBuilder sb = new StringBuilder();
		sb.append(this.aiControlled);
		sb.append("  ");
		sb.append(this.driverId);
		sb.append("  ");
		sb.append(this.networkId);
		sb.append(" ");
		sb.append(this.teamId);
		sb.append(" ");
		sb.append(this.myTeam);
		sb.append(" ");
		sb.append(this.raceNumber);
		sb.append(" ");
		sb.append(this.nationality);
		sb.append(" ");
		sb.append("!");
		sb.append(this.name);
		sb.append("! ");
		sb.append(this.yourTelemetry);
		return sb.toString();
	}



	public final String getRaceNumberAndName() {
		StringBuilder sb = new StringBuilder();
		sb.append(this.raceNumber);
		sb.append(" ");
		sb.append(this.name);
		return sb.toString();
	}

	
	public final String getRaceNumberPadded() {
		
		StringBuilder sb = new StringBuilder();
		if(this.raceNumber < 10) {
			sb.append(this.raceNumber);
			sb.append("  ");
		} else {
			sb.append(this.raceNumber);
			sb.append(" ");
		}
		sb.append(this.name);
		return sb.toString();
		
	}
	
	
	public final int getAiControlled() {
		return this.aiControlled;
	}



	public final int getDriverId() {
		return this.driverId;
	}



	public final int getTeamId() {
		return this.teamId;
	}



	public final int getRaceNumber() {
		return this.raceNumber;
	}



	public final int getNationality() {
		return this.nationality;
	}


	public final String getName() {

		try {
			return this.name;
		} catch (NullPointerException ex) {

			return "<EMPTY>";

		}

	}



	public final int getYourTelemetry() {
		return this.yourTelemetry;
	}


	public final boolean isYourTelemetryEnabled() {
		if (this.yourTelemetry == 1) {
			return true;
		} else {
			return false;
		}
	}


	public final void setName(String name) {
		this.name = name;
		if (name.length() > this.maxNameLength - 1) {
			this.name = name.substring(0, this.maxNameLength-1);
		}
	}

	public final int getNetworkId() {
		return this.networkId;
	}


	/**
	 * Set driver ID for this player
	 * @param value
	 */
	public final void setDriverId(int value) {
		this.driverId = value;
	}



	/**
	 * Set team ID for this player
	 * @param value
	 */
	public final void setTeamId(int value) {
		this.teamId = value;
	}


}
