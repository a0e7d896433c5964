/*
 * Lists current and classic teams, each with a season year, a full name, a short name, a numeric
 * team id and a JavaFX Color. The color is copied from the Team3 constant of the same name while
 * the enum initializes. Teams are found by id through the byTeamId map, which is built once after
 * every constant exists. forTeamId falls back to Not_set when no constant carries the given id.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.paint.Color;

public enum Team {
    /**
     * Each color comes from calling getColor on the matching Team3 constant, so Team3 is
     * initialized while these constants are being built.
     */
    Mercedes(2018,    "Mercedes-AMG Petronas Motorsport", "Mercedes", 0, Team3.Mercedes.getColor()),
    Ferrari(2018,    "Scuderia Ferrari", "Ferrari", 1, Team3.Ferrari.getColor()),
    RedBull(2018,    "Aston Martin Red Bull Racing", "Red Bull", 2, Team3.RedBull.getColor()),
    Williams(2018,    "Williams Racing", "Williams", 3, Team3.Williams.getColor()),
    ForceIndia(2018, "Force India Formula One Team", "Force India", 4, Team3.ForceIndia.getColor()),
    Renault(2018,    "Renault Sport Formula One Team", "Renault", 5, Team3.Renault.getColor()),
    ToroRosso(2018,    "Red Bull Toro Rosso Honda", "Toro Rosso", 6, Team3.ToroRosso.getColor()),
    Haas(2018,    "Haas F1 Team", "Haas", 7, Team3.Haas.getColor()),
    McLaren(2018,    "McLaren F1 Team", "McLaren", 8, Team3.McLaren.getColor()),
    Sauber(2018,    "Alfa Romeo Sauber F1 team", "Sauber", 9, Team3.Sauber.getColor()),

    /**
     * Classic cars use ids 10 to 22 and 34 to 40, and these do not follow declaration order. For
     * example, Lotus_1972 takes 35, while McLaren_1988, declared later, takes 10.
     */
    Lotus_1972(1972, " Team Lotus 72D",    "Lotus 1972", 35, Team3.Lotus_1972.getColor()),
    Ferrari_1976(1976,    "Ferrari 312 T2",    "Ferrari 1976", 22, Team3.Ferrari_1976.getColor()),
    McLaren_1976(1976,    "McLaren M23-D",    "McLaren 1976", 34, Team3.McLaren_1976.getColor()),
    Lotus_1978(1978,    "Team Lotus 79", "Lotus 79", 40, Team3.Lotus_1978.getColor()),
    Ferrari_1979(1979,    "Ferrari 312 T4", "Ferrari 1979", 36, Team3.Ferrari_1979.getColor()),
    McLaren_1982(1982,    "McLaren MP4/1B","McLaren 1982", 37, Team3.McLaren_1982.getColor()),
    McLaren_1988(1988,    "McLaren MP 4/4",    "McLaren 1988", 10, Team3.McLaren_1988.getColor()),
    McLaren_1991(1991,    "McLaren MP 4/6",    "McLaren 1991", 11, Team3.McLaren_1991.getColor()),
    Williams_1992(1992,    "Williams FW14B ",    "Williams 1992", 12, Team3.Williams_1992.getColor()),
    Ferrari_1995(1995,    "Ferrari 412 T2",    "Ferrari 1995", 13, Team3.Ferrari_1995.getColor()),
    Williams_1996(1996,    "Williams FW18",    "Williams 1996", 14, Team3.Williams_1996.getColor()),
    McLaren_1998(1998,    "McLaren MP4/13",    "McLaren 1998", 15, Team3.McLaren_1998.getColor()),
    Ferrari_2002(2002,    "Ferrari F2002",    "Ferrari 2002", 16, Team3.Ferrari_2002.getColor()),
    Williams_2003(2003,    "Williams FW25",    "Williams 2003", 38, Team3.Williams_2003.getColor()),
    Ferrari_2004(2004,    "Ferrari F2004",    "Ferrari 2004", 17, Team3.Ferrari_2004.getColor()),
    Renault_2006(2006,    "Renault R26",    "Renault 2006", 18, Team3.Renault_2006.getColor()),
    Ferrari_2007(2007,    "Ferrari F2007",    "Ferrari 2007", 19, Team3.Ferrari_2007.getColor()),
    McLaren_2008(2008,   "McLaren 2008 MP4-23",    "McLaren 2008", 20, Team3.McLaren_2008.getColor()),
    Brawn_2009(2009,    "Brawn GP BGP-001",    "BrawnGP 2009", 39, Team3.Brawn_2009.getColor()),
    RedBull_2010(2010,    "RedBull FB6",    "RedBull 2010", 21, Team3.RedBull_2010.getColor()),

    /**
     * Unknown uses -2 and Not_set uses -1, so neither clashes with a real id. Unknown is only
     * returned when -2 itself is looked up.
     */
    Unknown(2018, "Unknown", "?", -2, Team3.Unknown.getColor()),
    Not_set(2018, "Not set", "", -1, Team3.Not_set.getColor());


    private final int year;
    private final String fullName;
    private final String shortName;
    /**
     * teamId is the key for byTeamId, so each constant needs a distinct value.
     */
    private final int teamId;
    private final Color color;

    Team(int year, String fullName, String shortName, int teamId, Color color) {
        this.year=year;
        this.fullName = fullName;
        this.shortName = shortName;
        this.teamId=teamId;
        this.color = color;
    }

    public final int getYear() {
        return year;
    }

    public final String getFullName() {
        return fullName;
    }

    public final String getShortName() {
        return shortName;
    }

    public final Color getColor() {
        return color;
    }

    public final int getTeamId() {
        return teamId;
    }


    /**
     * Collectors.toMap throws IllegalStateException on a repeated teamId, so a duplicate would
     * make the enum fail to initialize.
     */
    private static final Map<Integer, Team> byTeamId
        = Arrays.stream(Team.values()).collect(Collectors.toMap(e -> e.teamId, e -> e));

    /**
     * Ids with no entry return Not_set rather than Unknown. For example, 9 gives Sauber, -2 gives
     * Unknown and 50 gives Not_set.
     */
    public static Team forTeamId(int n) {
        return byTeamId.get(n) == null ? Team.Not_set : (byTeamId.get(n) );
    }
}
