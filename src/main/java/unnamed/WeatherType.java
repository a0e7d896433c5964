/*
 * Maps numeric weather ids to weather constants, each with a category and a description. fromId
 * reads a map built in the static block. For an unknown id it reports the id and stores NOT_SET
 * under it, so later lookups return NOT_SET without logging.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum WeatherType {

    NOT_SET(-1, "N_S", "Not set"),
    CLEAR(0, "DRY", "Clear"),
    LIGHT_CLOUD(1, "DRY", "Light cloud"),
    OVERCAST(2, "DRY", "Overcast"),
    LIGHT_RAIN(3, "WET", "Light rain"),
    HEAVY_RAIN(4, "WET", "Heavy rain"),
    STORM(5, "WET", "Storm"),
    HEAVY_STORM(6, "WET", "Heavy storm");

    /**
     * "DRY" for ids 0 to 2, "WET" for 3 to 6, and "N_S" for NOT_SET.
     */
    private final String category;

    private final String description;

    private final int typeId;

    private static final Map byId;

    private WeatherType(final int typeId, final String category, final String description) {
        this.typeId = typeId;
        this.category = category;
        this.description = description;
    }

    public final String getDescription() {
        return this.description;
    }

    /**
     * Example: fromId(7) logs, prints a line in debug mode and returns NOT_SET; a second fromId(7)
     * finds the stored NOT_SET and returns it directly.
     */
    public static WeatherType fromId(final int i) {
        if (byId.get(i) == null) {
            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "2020 Beta, missing F1 2020 weather type ", i);
            if (RaceTelemetryHub.isDebugMode()) {
                System.out.println(LocalTime.now() + " " + MethodHandles.lookup().lookupClass().getSimpleName() + ": 2020 Beta, missing F1 2020 weather type " + i);
            }
            byId.put(i, NOT_SET);
            return NOT_SET;
        }
        return (WeatherType) byId.get(i);
    }

    static {
        byId = Arrays.stream(values()).collect(Collectors.toMap((weather -> weather.typeId), (weather -> weather)));
    }
}
