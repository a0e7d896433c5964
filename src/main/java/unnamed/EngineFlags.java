/*
 * Lists car status flags as single bits, from headlights at bit 0 up to bit 9, with 0 for no flags
 * and -1 for unknown. A status int is tested against getBit with AND.
 */
package unnamed;

import java.util.EnumSet;
import java.util.Set;

public enum EngineFlags {
	
	CAR_UNKNOWN(-1,"??????"),
	CAR_NO_LIGHT(0,"No warnings"),
	CAR_HEADLIGHT(1 << 0,"Headlights: On"),
	CAR_ENGINE_ACTIVE(1 << 1,"Engine: On"),
	CAR_ENGINE_WARNING(1 << 2,"Engine: Warning"),
	CAR_SPEED_LIMITER(1 << 3,"Limiter"),

	CAR_ABS(1 << 4,"ABS"),
	CAR_HANDBRAKE(1 << 5,"Handbrake"),
	CAR_STABILITY(1 << 6,"Stability"),
	CAR_TRACTION_CONTROL(1 << 7,"TC"),

	CAR_LIGTH_8(1 << 8,"Ligth 8"),
	CAR_LIGHT_9(1 << 9,"Light 9");


	private final int bit;
	private final String description;

	private static final Set<EngineFlags> statuses = EnumSet.allOf(EngineFlags.class);
	
	private EngineFlags(int bit, String description) {
		this.bit = bit;
		this.description = description;
	}
	
	public final int getBit() {
		return this.bit;
	}

	/**
	 * Builds a readable name from the constant name; for example CAR_SPEED_LIMITER gives "speed
	 * limiter".
	 */
	public final String describe(){
		return name().replace("CAR_","").replace("_", " ").toLowerCase();
	}
}
