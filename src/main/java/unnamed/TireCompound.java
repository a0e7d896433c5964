/*
 * Maps integer tire compound ids to constants with a short name and a label; fromId resolves an id
 * through a static table and falls back to rf2_unknown.
 */
package unnamed;

import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum TireCompound {
    rf2_unknown(-1, "???", "???"),
    rf2_soft(0, "soft", "Soft"),
    rf2_medium(1, "medium", "Medium"),
    rf2_hard(2, "hard", "Hard");

    private static final Map<Integer, TireCompound> byId = Arrays.stream(values()).collect(Collectors.toMap(t -> t.id, t -> t));
    private final int id;
    private final String shortName;
    private final String label;

    private TireCompound(final int id, final String shortName, final String label) {
        this.id = id;
        this.shortName = shortName;
        this.label = label;
    }

    /**
     * Unlike the other lookups, an unknown id is reported only on standard output and only in
     * debug mode. It is still cached as rf2_unknown in every mode, so a repeated unknown id, e.g.
     * 5, returns rf2_unknown directly.
     */
    public static TireCompound fromId(final int id) {
        if (byId.get(id) != null) {
            return byId.get(id);
        } else if (RaceTelemetryHub.isDebugMode()) {
            System.out.println(LocalTime.now() + " : unknown rf2 tire id " + id + " name");
        }
        byId.put(id, rf2_unknown);
        return rf2_unknown;
    }

    public final String getLabel() {
        return label;
    }
}
