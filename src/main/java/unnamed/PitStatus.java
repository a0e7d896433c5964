/*
 * Enumerates pit and track states, each with an id, a name, a short name and a code. States are
 * looked up by id through a static map, and unknown ids fall back to UNKNOWN.
 */
package unnamed;

import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum PitStatus {

	UNKNOWN(-1,"Unknown","  ?  "," ? "),
	RACING(0,"","     ","   "),
	INLAP(1,"In lap","INLAP"," IN"),
	PITTING(2,"Pitting"," PITS","PIT"),
	OUTLAP(3,"Out lap","OUT L","OUT"),
	IN_GARAGE(4,"In garage","GARAG","GRG"),
	OUT_FROM_GARAGE(5,"Out from garage","OUT_G","G->"),
	PIT_GENERAL(6,"In pit area","P I T","PIT"),
	PIT_GRID(7,"Pit Grid","PGrid","PGr"),
	NOT_RACING(8,"Not racing","NoRac","NRc"),
	REQUESTED(9,"Requested","Reque","REQ"),
	IN_PITLANE(10,"In pitlane","InPit","PIT"),
	ACC_ODD(65_535,"ACC Stopped"," ? ? ","? ?");
	
	private final int id;
	private final String name;
	private final String shortName;
	private final String code;
	
	/**
	 * Filled once when the class loads. Collectors.toMap throws IllegalStateException on a
	 * duplicate key, so every constant needs a distinct id.
	 */
	private static final Map<Integer,PitStatus> byId;
	static {
		byId = Arrays.stream(values()).collect(
				Collectors.toMap(status -> status.id , status -> status));
	}
	
	private PitStatus(final int id, final String name, 
			final String shortName, final String code) {
		this.id = id;
		this.name = name;
		this.shortName = shortName;
		this.code = code;
	}
	
	public final int getId() {
		return id;
	}
	
	public final String getName() {
		return name;
	}

	public final String getLabel() { return getName(); }
	
	public final String getShortName() {
		return shortName;
	}
	
	public final String getCode() {
		return code;
	}
	
	/**
	 * Example: fromId(2) gives PITTING. fromId(11) is not in the map, so it prints a timestamped
	 * line when debug mode is on and then returns UNKNOWN.
	 */
	public static PitStatus fromId(final int id) {
		if (byId.containsKey(id)) return byId.get(id);
		if (RaceTelemetryHub.isDebugMode()) {
			System.out.println(LocalTime.now() + " : bad pitId " + id);
		}
		return UNKNOWN;
	}
	
	/**
	 * False for ACC_ODD, RACING and REQUESTED, and true for every other constant, including
	 * UNKNOWN.
	 */
	public final boolean isRelevant() {
		return this != ACC_ODD && this != RACING && this != REQUESTED;
	}
	
}
