/*
 * Translates numeric flag ids reported by the game into named flags, each paired with its
 * MarshalFlag. A static id map built once from all constants serves fromId, which also records
 * each unseen id as ACC_UNKNOWN_FLAG so later calls for that id skip the log.
 */
package unnamed;

import static java.lang.invoke.MethodHandles.lookup;
import static unnamed.RaceTelemetryHub.isDebugMode;
import static unnamed.RaceTelemetryHub.logMissingEnum;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * ACC flag codes mapped to marshal flags
 */
public enum AccFlag {
	ACC_UNKNOWN_FLAG( -1, "ACC unknown flag",MarshalFlag.UNKNOWN),
	ACC_NO_FLAG(0,"No Active flag", MarshalFlag.NO_FLAG),
	ACC_BLUE_FLAG(1,"Blue flag", MarshalFlag.BLUE),
	ACC_YELLOW_FLAG(2,"Yellow flag", MarshalFlag.YELLOW),
	ACC_BLACK_FLAG(3,"Black flag", MarshalFlag.BLACK),
	ACC_WHITE_FLAG(4,"White flag", MarshalFlag.WHITE),
	ACC_CHECKERED_FLAG(5,"Checkered flag", MarshalFlag.CHEQUERED),
	ACC_PENALTY_FLAG(6,"Penalty flag", MarshalFlag.PENALTY),
	ACC_WAVED_GREEN(7,"Waved green flag",MarshalFlag.GOING_GREEN),
	ACC_BLACK_ORANGE(8,"Black-Orange flag",MarshalFlag.BLACK_ORANGE_CIRCLE),
	ACC_RED_FLAG(9,"Red flag",MarshalFlag.RED),
	/**
	 * Built by the one-argument constructor, so its id is fixed at 19 and its marshal type is
	 * UNKNOWN.
	 */
	ACC_FLAG_19("Flag 19");

	/**
	 * Must be unique across constants: building byId with Collectors.toMap throws
	 * IllegalStateException on a duplicate id during class initialization.
	 */
	private final int flagId;
	private final String flagName;

	private final MarshalFlag flagType;
	/**
	 * flag with id 19 and unknown type
	 * @param flagName display name
	 */
	AccFlag(String  flagName ) {
		this.flagId = 19;
		this.flagName = flagName;
		this.flagType = MarshalFlag.UNKNOWN;
	}

	/**
	 * @param flagId game flag id
	 * @param flagName display name
	 * @param flagType matching marshal flag
	 */
	AccFlag(int flagId, String  flagName, MarshalFlag flagType ) {
		this.flagId = flagId;
		this.flagName = flagName;
		this.flagType = flagType;
	}

	/** fast acess Map */
	private static final Map <Integer, AccFlag> byId;

	static { byId = Arrays.stream(AccFlag.values()).
			collect(Collectors.toMap(e -> e.flagId, e -> e)); }

	public static AccFlag fromId(int id) {
		// Example: fromId(12) finds nothing, logs in debug mode, stores ACC_UNKNOWN_FLAG under 12
		// and returns it; a second fromId(12) reads the stored entry with no log.
		if (byId.get(id) == null) {
			if (isDebugMode()) {
				logMissingEnum(lookup().lookupClass().getSimpleName(), " ",id);
			}
			byId.put(id,ACC_UNKNOWN_FLAG);
			return ACC_UNKNOWN_FLAG;
		}
		return byId.get(id);
	}

	public final String getFlagName() {
		return flagName;
	}

	public final int getFlagId() {
		return flagId;
	}

	public final MarshalFlag getFlagType() {
		return flagType;
	}
}
