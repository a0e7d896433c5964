/*
 * Maps 2016 team ids 0 to 12, plus the markers -2 and -1, to constants holding a display name and
 * a colour taken from Team3. The year is fixed at 2016. Lookups go through a static map that
 * fromId also extends for unknown ids.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.paint.Color;

public enum Team2016 {
    MISSING(-2, "MISSING 2016", Team3.Unknown.getColor()),
    NOT_SET(-1, "NOT SET", Team3.Not_set.getColor()),
    RED_BULL(0, " Red Bull", Team3.RedBull.getColor()),
    FERRARI(1, "Ferrari", Team3.Ferrari.getColor()),
    MCLAREN(2, "McLaren", Team3.McLaren.getColor()),
    RENAULT(3, "Renault", Team3.Renault.getColor()),
    MERCEDES(4, "Mercedes", Team3.Mercedes.getColor()),
    SAUBER(5, "Sauber", Team3.Sauber.getColor()),
    FORCE_INDIA(6, "ForceIndia", Team3.ForceIndia.getColor()),
    WILLIAMS(7, "Williams", Team3.Williams.getColor()),
    TORO_ROSSO(8, "Toro Rosso", Team3.ToroRosso.getColor()),
    CATERHAM(9, "Caterham", Team3.Carlin_2018.getColor()),
    MARUSSIA(10, "Marussia", Team3.Russian_time.getColor()),

    HAAS(11, "Haas", Team3.Haas.getColor()),
    MANOR(12, "Manor", Team3.McLaren_1998.getColor());

    private final int year;
    private final int id;
    private final String name;
    private final Color color;
    private static final Map<Integer, Team2016> byId;

    static {
        // Built at class initialization from each constant's id. A duplicate id makes
        // Collectors.toMap throw.
        byId = Arrays.stream(values()).collect(Collectors.toMap(e -> e.id, e -> e));
    }

    Team2016(final int id, final String name, final Color color) {
        this.year = 2016;
        this.id = id;
        this.name = name;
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
     * Returns the same value as getName; there is no separate alias field.
     */
    public final String getAlias() {
        return this.name;
    }

    public final Color getColor() {
        return this.color;
    }

    /**
     * An id outside -2 to 12 returns NOT_SET on its first lookup and is then stored as MISSING,
     * which later lookups of that id return.
     */
    public static Team2016 fromId(final int id) {
        if (Team2016.byId.get(id) == null) {
            Team2016.byId.put(id, Team2016.MISSING);
            return Team2016.NOT_SET;
        }
        return (Team2016.byId.get(id));
    }
}
