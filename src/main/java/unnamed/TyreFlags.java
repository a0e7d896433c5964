package unnamed;

import java.util.Arrays;

/**
 * PC2/AMS2 per-tyre flag bits.
 */
public enum TyreFlags {

	TYRE_ATTACHED(1),
	TYRE_INFLATED(2),
	TYRE_IS_ON_GROUND(4);

	private final int value;

	private TyreFlags(int value){
		this.value =value;
	}

	/**
	 * The flags whose bit is set in the mask; an empty array when none is.
	 */
	public static TyreFlags[] fromMask(int flags) {
		return Arrays.stream(values()).filter(item -> (flags & item.value) > 0).toArray(TyreFlags[]::new);
	}

	public final String describe(){
		return  name().replace("TYRE_","").replace("_", " ").toLowerCase();
	}
}
