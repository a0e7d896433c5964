/*
 * Resolves a formula/era id to a constant with a display name via a map built once in the static
 * block; fromId returns Missing for unknown ids and records them in that map.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum FormulaEra {
    Missing(-1, "Missing"),
    F1_MODERN(0, "F1 Modern"),
    F1_CLASSIC(1, "F1 Classic"),
    F2(2, "F2"),
    F1_GENERIC(3, "F1 Generic"),
    BETA(4, "Beta"),
    SUPERCARS(5, "Supercars"),
    ESPORTS(6, "ESports"),
    F2_2021(7, "F2 2021"),
    F1_2023(10, "F1 2023"),
    /**
     * Missing_2 shares the display name Missing but has id 255, so fromId(255) returns Missing_2
     * while an absent id such as 8 returns Missing with id -1.
     */
    Missing_2(255, "Missing");


    private static final Map eraById;
    private final int id;
    private final String name;

    static {
        eraById = Arrays.stream(FormulaEra.values())
                .collect(Collectors.toMap(e -> e.id, e -> e));
    }

    FormulaEra(int id, String name) {
        this.id = id;
        this.name = name;
    }
    public final String getName() {
        return name;
    }

    public static FormulaEra fromId(int id) {
        if (eraById.get(id) == null) {
            // Both the report and the console line run only in debug mode; the miss is cached
            // regardless.
            if (RaceTelemetryHub.isDebugMode()) {
                RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "Missing F1 2022 formula/era ", id);
                System.out.println(java.time.LocalTime.now() + " " +
                                   MethodHandles.lookup().lookupClass().getSimpleName() +
                                   ": Missing F1 2022 formula/era " + id);
            }
            eraById.put(id, Missing);
            return Missing;
        }
        return (FormulaEra) eraById.get(id);
    }
}
