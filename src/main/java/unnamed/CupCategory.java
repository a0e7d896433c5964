/*
 * Maps numeric cup category ids to categories. Each category has an eleven-character, space-padded
 * name and an unpadded short name. Ids resolve through a static map that also caches misses.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum CupCategory {

    UNKNOWN         (-1, "Unknown    ",   "???"),
    OVERALL_PRO     (0,  "Overall/Pro",   "Overall/Pro"),
    PRO_AM          (1,  "ProAm      ",   "ProAm"),
    AM              (2,  "Am         ",   "Am"),
    SILVER          (3,  "Silver     ",   "Silver"),
    NATIONAL        (4,  "National   ",   "National");


    private final int categoryId;
    private final String name;
    private final String shortName;
    /**
     * Collectors.toMap throws on a repeated key, so every categoryId must differ or initialisation
     * fails.
     */
    private static final Map<Integer, CupCategory> categoriesById = Arrays.stream(CupCategory.values()).collect(Collectors.toMap(c -> c.categoryId, c -> c));

    /**
     * Example: fromId(7) prints the debug message, stores UNKNOWN under 7 and returns UNKNOWN.
     * Later calls with 7 hit the map and print nothing.
     */
    public static CupCategory fromId(final int categoryId) {
        if (categoriesById.get(categoryId) == null) {
            if (RaceTelemetryHub.isDebugMode()) {
                System.out.println("unknown cup category: " + categoryId);
            }
            categoriesById.put(categoryId, CupCategory.UNKNOWN);
            return UNKNOWN;
        }
        return categoriesById.get(categoryId);
    }

    CupCategory(final int categoryId, final String name, final String shortName) {
        this.categoryId = categoryId;
        this.name = name;
        this.shortName = shortName;
    }

    public final String getShortName() {
        return shortName;
    }
}
