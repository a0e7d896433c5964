/*
 * Maps driver category ids to categories with six-character labels, padded with spaces where
 * shorter. Lookup uses a static map built at initialisation, and an unknown id is cached as
 * UNKNOWN on its first lookup.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum DriverCategory {

    /**
     * Ids do not follow declaration order: Bronze is 0 up to Platinum at 3, with 255 for Error and
     * -1 for UNKNOWN.
     */
    UNKNOWN     (-1,  " ???? "),
    Platinum    (3,   "Platnm"),
    Gold        (2,   " Gold "),
    Silver      (1,   "Silver"),
    Bronze      (0,   "Bronze"),
    Error       (255, "XXXXXX");

    private final int categoryId;
    private final String name;
    private static final Map<Integer, DriverCategory> categoriesById = Arrays.stream(values()).collect(Collectors.toMap(c -> c.categoryId, c -> c));

    public static DriverCategory fromId(final int categoryId) {
        if (categoriesById.get(categoryId) == null) {
            if (RaceTelemetryHub.isDebugMode()) {
                // In debug mode a first miss is reported twice, through logMissingEnum tagged with
                // the simple name DriverCategory and through standard output. Later lookups of
                // that id skip this block.
                RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), " ", categoryId);
                System.out.println("unknown driver category: " + categoryId);
            }
            categoriesById.put(categoryId, DriverCategory.UNKNOWN);
            return UNKNOWN;
        }
        return categoriesById.get(categoryId);
    }

    DriverCategory(final int categoryId, final String name) {
        this.categoryId = categoryId;
        this.name = name;
    }

    public final int getCategoryId() {
        return categoryId;
    }

    public final String getName() {
        return name;
    }
}
