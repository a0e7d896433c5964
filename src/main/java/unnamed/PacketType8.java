/*
 * Maps numeric packet ids to packet kinds and tells which transport each kind comes from: the E_
 * kinds over UDP, the M_ kinds from shared memory. Ids 9 and 10 are not declared, so like any
 * other unlisted id they resolve to E_NOT_SET.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum PacketType8 {
	E_NOT_SET(-1, DataSource.NOT_SET), E_CAR_PHYSICS(0), E_RACE_DEFINITION(1), E_PARTICIPANTS(2), E_TIMINGS(3), E_GAME_STATE(4),
	E_WEATHER_STATE(5), E_VEHICLENAMES(6), E_TIME_STATS(7), E_PARTICIPANT_VEHICLE_NAMES(8),
	M_FULL_PACKET(11, DataSource.SHMEM), M_DRIVER_DATA(12, DataSource.SHMEM), M_PARTICIPANTS_DATA(13,
			DataSource.SHMEM), M_GAME_DATA(14, DataSource.SHMEM);

	int id;
	private DataSource source;

	PacketType8(int id) {
		this.id = id;
		this.source = DataSource.UDP;
	}

	PacketType8(int id, DataSource source) {
		this.id = id;
		this.source = source;
	}

	/**
	 * Resolves the id through fromId and then switches on the kind: getSource(12) gives
	 * M_DRIVER_DATA and so SHMEM, while getSource(9) gives E_NOT_SET and falls to NOT_SET. The
	 * cases mirror each constant's constructor source, so a new constant needs a case here too.
	 */
	public static DataSource getSource(int id) {
		switch (PacketType8.fromId(id)) {
		case E_CAR_PHYSICS:
		case E_GAME_STATE:
		case E_PARTICIPANTS:
		case E_PARTICIPANT_VEHICLE_NAMES:
		case E_RACE_DEFINITION:
		case E_TIME_STATS:
		case E_TIMINGS:
		case E_VEHICLENAMES:
		case E_WEATHER_STATE:
			return DataSource.UDP;
		case M_DRIVER_DATA:
		case M_FULL_PACKET:
		case M_PARTICIPANTS_DATA:
		case M_GAME_DATA:
			return DataSource.SHMEM;
		default:
			return DataSource.NOT_SET;
		}
	}

	/**
	 * Built after the constants exist; a duplicate id would make toMap throw during class
	 * initialisation.
	 */
	private static final Map byId = Arrays.stream(PacketType8.values()).collect(Collectors.toMap(t -> t.id, t -> t));

	/**
	 * Unlike the nationality and pit mode lookups, a miss here is neither logged nor stored in the
	 * map.
	 */
	public static PacketType8 fromId(int id) {
		if (byId.get(id) == null) {
			return E_NOT_SET;
		}
		return (PacketType8) byId.get(id);
	}

	public final int getId() {
		return id;
	}
}
