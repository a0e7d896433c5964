/*
 * Lists weather states, each with an integer code, a DRY, WET or N_S surface group and a display
 * label, and supports cycling through them and looking them up by code.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum Weather {
	NOT_SET(-1, "N_S", "Not set"),
	CLEAR(0, "DRY", "Clear"),
	LIGHT_CLOUD(1, "DRY", "Light cloud"),
	OVERCAST(2, "DRY", "Overcast"),
	LIGHT_RAIN(3, "WET", "Light rain"),
	HEAVY_RAIN(4, "WET", "Heavy rain"),
	STORM(5, "WET", "Storm"),
	DRIZZLE(6, "WET", "Drizzle"),
	MEDIUM_RAIN(7, "WET", "Medium rain");

	private final String surface;
	private final String description;
	private final int code;

	private Weather(int code, String surface, String description) {
		this.code = code;
		this.surface = surface;
		this.description = description;
	}

	public final String getDescription() {
		return this.description;
	}

	public final String getSurface() {
		return this.surface;
	}

	public final int getCode() {
		return this.code;
	}

	public final Weather next() {
		// Wraps around in declaration order, so MEDIUM_RAIN moves on to NOT_SET.
		return Weather.values()[(ordinal()+1)%Weather.values().length];
	}

	public final Weather previous() {
		// Ordinal 0 is handled separately because ordinal()-1 would be -1, so NOT_SET steps back
		// to MEDIUM_RAIN.
		if (ordinal() == 0) return Weather.values()[Weather.values().length-1]; else
			return Weather.values()[(ordinal()-1)%Weather.values().length];
	}

	/**
	 * Built once when the class loads; duplicate codes would make toMap throw at that point.
	 */
	private static final Map byCode = Arrays.stream(values()).collect(Collectors.toMap(w -> w.code, w -> w));

	public static Weather fromCode(int code) {
		// Unknown codes such as 8 fall back to NOT_SET rather than null.
		if (byCode.get(code) == null) return NOT_SET;
		return (Weather) byCode.get(code);
	}
}
