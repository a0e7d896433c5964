/*
 * Names crash damage states 0 to 4 and converts raw ints to them, either as one value through
 * fromValue or as a set of bits through fromMask. fromValue follows the same log-once,
 * store-as-unknown pattern as the other lookups.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum ObjectTiming {
	
	CRASH_DAMAGE_UNKNOWN(-1),
	/* 0 */ CRASH_DAMAGE_NONE(0),
	/* 1 */ CRASH_DAMAGE_OFFTRACK(1),
	/* 2 */ CRASH_DAMAGE_LARGE_PROP(2),
	CRASH_DAMAGE_SPINNING(3),
	CRASH_DAMAGE_ROLLING(4);

	private final int value;
	private static final Map<Integer, ObjectTiming> byValue = Arrays.stream(ObjectTiming.values()).collect(Collectors.toMap(entry -> entry.value, entry -> entry));

	private ObjectTiming(int value){
		this.value =value;
	}

	public static ObjectTiming fromValue(int entry){
		if(byValue.get(entry)==null){

			RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName()," PC2 unknown crash damage state ", entry);
			byValue.put(entry,CRASH_DAMAGE_UNKNOWN);

			return CRASH_DAMAGE_UNKNOWN;
		}
		try {
			return byValue.get(entry);

		} catch (Exception e) {
			return CRASH_DAMAGE_UNKNOWN;
		}
	}

	/**
	 * Makes two passes over values(). The first counts the constants whose value shares a bit with
	 * damage, and the second fills an array of exactly that size in declaration order. When
	 * nothing matches, it returns a one-element array holding CRASH_DAMAGE_NONE.
	 */
	public static ObjectTiming[] fromMask(int damage) {
		ObjectTiming[] value = new ObjectTiming[1];

		int valueCount = 0;
		for(ObjectTiming item : values()){
			if(item != CRASH_DAMAGE_UNKNOWN) {
				// Tests shared bits, not equality. Damage 3 matches OFFTRACK (1), LARGE_PROP (2)
				// and SPINNING (3), giving three entries; NONE, with value 0, never matches.
				if ((damage & item.value) > 0) {
					valueCount++;
				}
			}
		}

		if(valueCount > 0){
			int index = 0;
			value = new ObjectTiming[valueCount];
			for(ObjectTiming item : values()){
				if(item != CRASH_DAMAGE_UNKNOWN) {
					if ((damage & item.value) > 0) {
						value[index] = item;
						index++;
					}
				}
			}
		} else {
			value[0] = CRASH_DAMAGE_NONE;
		}

		return value;
	}

	public final String describe(){
		return  name().replace("CRASH_DAMAGE_","").replace("_", " ").toLowerCase();
	}

}
