/*
 * Maps one season's team ids to constants carrying a short name, a full name and a colour borrowed
 * from Team3, with year fixed at 2014. fromId resolves an id through a static map, which it also
 * writes to when the id is unknown.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.paint.Color;

public enum Team2014 {
    MISSING(-2, "MISSING", "MISSING 2014", Team3.Unknown.getColor()),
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
    CATERHAM(9, "Caterham", "Caterham F1 Team", Team3.Carlin_2018.getColor()),
    MARUSSIA(10, "Marussia", "Marussia F1 Team", Team3.Russian_time.getColor()),
    ;
    private final int year;
    private final int id;
    private final String name;
    private final String fullName;
    private final Color color;
    private static final Map<Integer, Team2014> byId;

    static {
        // Built once from the constants' ids. A repeated id would make Collectors.toMap throw
        // during class initialization.
        byId = Arrays.stream(values()).collect(Collectors.toMap(e -> e.id, e -> e));
    }

    Team2014(final int id, final String name, final String fullName, final Color color) {
        this.year = 2014;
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

    /**
     * An unknown id gives NOT_SET on its first lookup and is then stored mapped to MISSING, so
     * each later lookup of that id gives MISSING. For example, fromId(11) returns NOT_SET, then
     * MISSING on the next call.
     */
    public static Team2014 fromId(final int id) {
        if (Team2014.byId.get(id) == null) {
            Team2014.byId.put(id, Team2014.MISSING);
            return Team2014.NOT_SET;
        }
        return (Team2014.byId.get(id));
    }
}
