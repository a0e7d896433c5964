/*
 * Names why a flag was shown, with codes 0 to 3 and -1 for unknown, and gives each reason a
 * six-character label. fromCode resolves a raw code through a table built from values(). The first
 * miss for a code is logged and the code is stored against FLAG_REASON_UNKNOWN, so later calls
 * with that code return it without logging.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum FlagReason {
	
	FLAG_REASON_UNKNOWN(-1,"??????"),
	FLAG_REASON_NONE(0,"      "),
	FLAG_REASON_SOLO_CRASH(1,"S-CRSH"),
	FLAG_REASON_VEHICLE_CRASH(2,"V-CRSH"),
	FLAG_REASON_VEHICLE_OBSTRUCTION(3,"OBSTRU");
	
	private final int code;	
	private final String label;
	private static final Map<Integer, FlagReason> byCode = Arrays.stream(FlagReason.values()).collect(Collectors.toMap(entry -> entry.code, entry -> entry));
		
	private FlagReason(int code, String label) {
		this.code= code;
		this.label = label;
	}
	
	public final int getCode() {
		return this.code;
	}
	
	public final String getLabel(){
		return  this.label;
	}

	/**
	 * Builds a readable name from the constant name; for example FLAG_REASON_SOLO_CRASH gives
	 * "solo crash".
	 */
	public final String describe(){
		return  name().replace("FLAG_REASON_","").replace("_", " ").toLowerCase();
	}
	
	public static FlagReason fromCode(int code){
		if(byCode.get(code)==null){
			RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName()," PC2 unknown flag reason ", code);
			byCode.put(code, FLAG_REASON_UNKNOWN);
			return FLAG_REASON_UNKNOWN;
		}
		try {
			return byCode.get(code);
			
		} catch (Exception e) {
			return FLAG_REASON_UNKNOWN;
		}
	}
}
