/*
 * Maps numeric pit mode ids to pit states, each tied to a PitStatus and a five-character label,
 * and through getLapType to an Availability. fromId is the entry point; an unknown id is logged,
 * stored as PIT_MODE_UNKNOWN and returned as that.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum PitMode {
	/**
	 * Every label is exactly five characters, including the all-blank one for PIT_MODE_NONE and
	 * the padded " PITS".
	 */
	PIT_MODE_UNKNOWN(-1, "?????", PitStatus.UNKNOWN), PIT_MODE_NONE(0, "     ", PitStatus.RACING), PIT_MODE_DRIVING_INTO_PITS(1, "INLAP", PitStatus.INLAP),
	PIT_MODE_IN_PIT(2, " PITS", PitStatus.PITTING), PIT_MODE_DRIVING_OUT_OF_PITS(3, "OUT P", PitStatus.OUTLAP),
	PIT_MODE_IN_GARAGE(4, "GARAG", PitStatus.IN_GARAGE), PIT_MODE_DRIVING_OUT_OF_GARAGE(5, "OUT G", PitStatus.OUT_FROM_GARAGE);

	private final int id;
	private final String label;
	private final PitStatus status;

	PitMode(int id, String label, PitStatus status) {
		this.id = id;
		this.label = label;
		this.status = status;
	}

	/**
	 * Driving out of the pits and out of the garage both give OUT_LAP; PIT_MODE_UNKNOWN reaches
	 * the default and gives UNAVAILABLE.
	 */
	public final Availability getLapType() {
		switch (this) {
		case PIT_MODE_DRIVING_INTO_PITS:
			return Availability.IN_LAP;
		case PIT_MODE_DRIVING_OUT_OF_GARAGE:
			return Availability.OUT_LAP;
		case PIT_MODE_DRIVING_OUT_OF_PITS:
			return Availability.OUT_LAP;
		case PIT_MODE_IN_PIT:
			return Availability.PIT_LANE;
		case PIT_MODE_IN_GARAGE:
			return Availability.IN_GARAGE;
		case PIT_MODE_NONE:
			return Availability.ON_TRACK;
		default:
			return Availability.UNAVAILABLE;
		}
	}

	public final int getId() {
		return id;
	}

	public final PitStatus getStatus() {
		return status;
	}

	/**
	 * Built from the constant name, not the label: PIT_MODE_DRIVING_OUT_OF_GARAGE becomes "DRIVING
	 * OUT OF GARAGE" and PIT_MODE_NONE becomes "NONE".
	 */
	public final String getDisplayName() {
		return this.name().replace("PIT_MODE_", "").replace("_", " ");
	}

	/**
	 * Filled after the constants exist, so id -1 maps straight to PIT_MODE_UNKNOWN with no log.
	 */
	private static final Map byId = Arrays.stream(PitMode.values()).collect(Collectors.toMap(w -> w.id, w -> w));

	/**
	 * fromId(2) returns PIT_MODE_IN_PIT; fromId(9) logs, stores PIT_MODE_UNKNOWN under 9 and
	 * returns it, and a later fromId(9) returns it from the map without logging.
	 */
	public static PitMode fromId(int id) {
		if (byId.get(id) == null) {
			RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), " PC2 unknown pit mode ", id);
			byId.put(id, PIT_MODE_UNKNOWN);
			return PIT_MODE_UNKNOWN;
		}
		try {
			return (PitMode) byId.get(id);
		} catch (Exception e) {
			return PIT_MODE_UNKNOWN;
		}
	}
}
