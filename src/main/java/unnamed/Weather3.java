/*
 * Maps weather ids to a name, a category string and an id, and fromId resolves ids through the
 * static byId map. An id without a constant is cached as NOT_SET, so the next lookup of it
 * succeeds directly. Reporting a missing id happens only in debug mode.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum Weather3 {
        NOT_SET(-1, "N_S", "Not set"),
        CLEAR(0, "DRY", "Clear"),
        LIGHT_CLOUD(1, "DRY", "Light cloud"),
        OVERCAST(2, "DRY", "Overcast"),
        LIGHT_RAIN(3, "WET", "Light rain"),
        HEAVY_RAIN(4, "WET", "Heavy rain"),
        STORM(5, "WET", "Storm"),

        MISTY_WEATHER(6, "N_S", "Misty Islands Clouds"),

        /**
         * UNKNOWN at 255 is a real constant, so fromId(255) returns UNKNOWN rather than NOT_SET.
         */
        UNKNOWN(255, "U_N", "Unknown");

        private final String category;
        private final String name;
        private final int id;

        Weather3(int id, String category, String name) {
            this.id = id;
            this.category = category;
            this.name = name;
        }

        public final String getName() {
            return name;
        }

        public final int getId() {
            return id;
        }

        /**
         * Filled once all constants exist; a repeated id would make toMap throw while the enum
         * loads.
         */
        private static final Map byId = Arrays.stream(Weather3.values()).collect(Collectors.toMap(weather -> weather.id, weather -> weather));

        /**
         * Unlike the team and track lookups, both the RaceTelemetryHub report and the console line
         * sit inside the debug check. With debug off, an unknown id such as 7 is silently stored
         * and returned as NOT_SET.
         */
        public static Weather3 fromId(int id) {
            if (byId.get(id) == null) {
                if (RaceTelemetryHub.isDebugMode()) {
                    RaceTelemetryHub.logMissingEnum(
                            MethodHandles.lookup().lookupClass().getSimpleName(),
                            "2022 Beta, missing F1 2022 weather type ", id);
                    System.out.println(
                            LocalTime.now() + " " +
                            MethodHandles.lookup().lookupClass().getSimpleName() +
                            ": 2022 Beta, missing F1 2022 weather type " + id);
                }
                byId.put(id, NOT_SET);
                return NOT_SET;
            }
            return (Weather3) byId.get(id);
        }
    }
