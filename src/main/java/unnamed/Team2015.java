/*
 * Maps 2015 team ids to constants holding a short name, a full name and a Team3 colour. MANOR uses
 * id 12, so ids 9 to 11 are unmapped. fromId reads the shared static map and, for unknown ids,
 * writes to it.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.paint.Color;

public enum Team2015 {
    MISSING(-2, "MISSING", "MISSING 2015", Team3.Unknown.getColor()),
    NOT_SET(-1, "NOT SET", "NOT SET", Team3.Not_set.getColor()),
    RED_BULL(0, " Red Bull", "Infiniti Red Bull Racing", Team3.RedBull.getColor()),
    FERRARI(1, "Ferrari", "Scuderia Ferrari", Team3.Ferrari.getColor()),
    MCLAREN(2, "McLaren", "McLaren Honda", Team3.McLaren.getColor()),
    LOTUS(3, "Lotus", "LOTUS F1 team", Team3.Renault.getColor()),
    MERCEDES(4, "Mercedes", "Mercedes AMG Petronas Formula One Team", Team3.Mercedes.getColor()),
    SAUBER(5, "Sauber", "Sauber F1 team", Team3.Sauber.getColor()),
    FORCE_INDIA(6, "ForceIndia", "Sahara Force India F1 team", Team3.ForceIndia.getColor()),
    WILLIAMS(7, "Williams", "Williams Racing", Team3.Williams.getColor()),
    TORO_ROSSO(8, "Toro Rosso", "Scuderia Toro Rosso", Team3.ToroRosso.getColor()),
    MANOR(12, "Manor", "Manor Marussia team", Team3.McLaren_1998.getColor()),;
    private final int year;
    private final int id;
    private final String name;
    private final String fullName;
    private final Color color;
    private static final Map<Integer, Team2015> byId;

    static {
        // Built from each constant's id at class initialization. Duplicate ids make
        // Collectors.toMap throw.
        byId = Arrays.stream(values()).collect(Collectors.toMap(e -> e.id, e -> e));
    }

    Team2015(final int id, final String name, final String fullName, final Color color) {
        this.year = 2015;
        this.id = id;
        this.name = name;
        this.fullName = fullName;
        this.color = color;
    }

    public final int getYear() {
        return this.year;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Returns the short name, the same value as getName.
     */
    public final String getAlias() {
        return this.name;
    }

    /**
     * The first lookup of an id absent from byId, such as 9, returns NOT_SET and stores MISSING
     * under it. Each later lookup of 9 then returns MISSING.
     */
    public static Team2015 fromId(final int id) {
        if (Team2015.byId.get(id) == null) {
            Team2015.byId.put(id, Team2015.MISSING);
            return Team2015.NOT_SET;
        }
        return (Team2015.byId.get(id));
    }
}
