/*
 * Maps numeric team ids to enum constants, each carrying a year, a display name, a short name and
 * a JavaFX color. The three special teams use the four-argument constructor, which fixes the year;
 * every other constant gives its year explicitly. At class initialisation a static map is built
 * from all constants, keyed by teamId, and fromId reads it. An id missing from the map is logged
 * through RaceTelemetryHub, stored in the map against F1_GENERIC and answered with F1_GENERIC, so
 * a repeat lookup of the same id returns the fallback without logging again.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.paint.Color;

/**
 * Teams with their ids, years and colors.
 *
 */
public enum Team4 {
    
    /** Special team. */
    MISSING("Missing", "Mi", -3, Color.AQUAMARINE),
    /** Special team. */
    UNKNOWN("Unknown", "Un", -2, Color.AQUAMARINE),
    /** Special team. */
    NOT_SET("Not set", "", -1, Color.ANTIQUEWHITE),
    /** Modern team. */
    MERCEDES(0, 2020, "Mercedes", "Mercedes", Color.web("0x00d2beff")),
    /**
     * The modern teams take ids 0 to 9 and all use year 2020. Across the whole enum, ids 0 to 99
     * each appear exactly once, plus 255 and the negative special ids. Collectors.toMap throws on
     * a duplicate key, so reusing an id here would make the class fail to initialise.
     */
    FERRARI(1, 2020, "Ferrari", "Ferrari", Color.web("0xdc0000ff")),
    REDBULL(2, 2020, "Red Bull", "Red Bull", Color.web("0x00327dff")),
    WILLIAMS(3, 2020, "Williams", "Williams", Color.web("0xffffffff")),
    FORCEINDIA(4, 2020, "Racing Point", "Racing Point", Color.web("0xf596c8ff")),
    RENAULT(5, 2020, "Renault", "Renault", Color.web("0xfff500ff")),
    TOROROSSO(6, 2020, "Alpha Tauri", "Alpha Tauri", Color.web("0x0032ffff")),
    HAAS(7, 2020, "Haas", "Haas", Color.web("0x5a5a5aff")),
    MCLAREN(8, 2020, "McLaren", "McLaren", Color.web("0xff8700ff")),
    SAUBER(9, 2020, "Alfa Romeo", "Alfa Romeo", Color.web("0x9b0000ff")),
    /** Classic cars. */
    MCLAREN_1988(10, 1988, "McLaren 1988", "McLaren 1988", Color.web("0xf0f8ffff")),
    MCLAREN_1991(11, 1991, "McLaren 1991", "McLaren 1991", Color.web("0xa9a9a9ff")),
    WILLIAMS_1992(12, 1992, "Williams 1992", "Williams 1992", Color.web("0xe0ffffff")),
    FERRARI_1995(13, 1995, "Ferrari 1995", "Ferrari 1995", Color.web("0xa52a2aff")),
    WILLIAMS_1996(14, 1996, "Williams 1996", "Williams 1996", Color.web("0x6495edff")),
    MCLAREN_1998(15, 1998, "McLaren 1998", "McLaren 1998", Color.web("0xdcdcdcff")),
    FERRARI_2002(16, 2002, "Ferrari 2002", "Ferrari 2002", Color.web("0xd2691eff")),
    FERRARI_2004(17, 2004, "Ferrari 2004", "Ferrari 2004", Color.web("0xff7f50ff")),
    RENAULT_2006(18, 2006, "Renault 2006", "Renault 2006", Color.web("0xffff00ff")),
    FERRARI_2007(19, 2007, "Ferrari 2007", "Ferrari 2007", Color.web("0xdc143cff")),
    MCLAREN_2008(20, 2008, "McLaren 2008", "McLaren 2008", Color.web("0x696969ff")),
    REDBULL_2010(21, 2010, "RedBull 2010", "RedBull 2010", Color.web("0xfaf0e6ff")),
    FERRARI_1976(22, 1976, "Ferrari 1976", "Ferrari 1976", Color.web("0x8b0000ff")),
    /** F2 2018 */
    ART_2018(23, 2018, "ART18", "ART18", Color.web("0xcb2e39ff")),
    /**
     * The map keys on teamId, not on declaration order. MCLAREN_1990 at id 31 can therefore sit
     * among the 2018 F2 entries, and order matters only for the sequence returned by values().
     */
    CAMPOS_2018(24, 2018, "Campos18", "Campos18", Color.web("0xffffdeff")),
    CARLIN_2018(25, 2018, "Carlin18", "Carlin18", Color.web("0x24a3a6ff")),
    CHAROUZ(26, 2018, "Charouz18", "Charouz18", Color.web("0xff8723ff")),
    DAMS(27, 2018, "DAMS18", "DAMS18", Color.web("0xb7ffffff")),
    RUSSIAN_TIME(28, 2018, "RusTime18", "RusTime18", Color.web("0x3b82f4ff")),
    MP_MOTORSPORT(29, 2018, "MP Motorsport18", "MP Motorsport18", Color.web("0xffe951ff")),
    PERTAMINA(30, 2018, "Pertamina18", "Pertamina18", Color.web("0xfdc69cff")),
    MCLAREN_1990(31, 1990, "McLaren 1990", "McLaren 1990", Color.web("0xb0c4deff")),
    TRIDENT(32, 2018, "Trident18", "Trident18", Color.web("0x57c1ffff")),
    BWT_ARDEN(33, 2018, "BWT Arden18", "BWT Arden18", Color.web("0xffffffff")),
    MCLAREN_1976(34, 1976, "McLaren 1976", "McLaren 1976", Color.web("0xd3d3d3ff")),
    LOTUS_1972(35, 1972, "Lotus 1972", "Lotus 1972", Color.web("0xdaa520ff")),
    FERRARI_1979(36, 1979, "Ferrari 1979", "Ferrari 1979", Color.web("0xe9967aff")),
    MCLAREN_1982(37, 1982, "McLaren 1982", "McLaren 1982", Color.web("0xdcdcdcff")),
    WILLIAMS_2003(38, 2003, "Williams 2003", "Williams 2003", Color.web("0x87cefaff")),
    BRAWN_2009(39, 2009, "BrawnGP 2009", "BrawnGP 2009", Color.web("0x32cd32ff")),
    LOTUS_1978(40, 1978, "Lotus 79", "Lotus 79", Color.web("0xffd700ff")),
    /** Generic F1 team. */
    F1_GENERIC(41, 2019, "Generic F1", "Generic F1", Color.web("0xfaebd7ff")),
    /** F2 2019 */
    F2_2019_ART_GP(42, 2019, "ART19", "ART19", Color.web("0xcb2e39ff")),
    F2_2019_CAMPOS(43, 2019, "Campos19", "Campos19", Color.web("0xffffdeff")),
    F2_2019_CARLIN(44, 2019, "Carlin19", "Carlin19", Color.web("0x24a3a6ff")),
    F2_2019_SAUBER_JUNIOR_CHAROUZ(45, 2019, "SauberJunior19", "SauberJunior19", Color.web("0xff8723ff")),
    F2_2019_DAMS(46, 2019, "Dams19", "Dams19", Color.web("0xb7ffffff")),
    F2_2019_UNI_VIRTUOSI(47, 2019, "UniVir9", "UniVir9", Color.web("0x3b82f4ff")),
    F2_2019_MP_MOTORSPORT(48, 2019, "MPMotorSport19", "MPMotorSport19", Color.web("0xffe951ff")),
    F2_2019_PREMA(49, 2019, "Prema19", "Prema19", Color.web("0xfdc69cff")),
    F2_2019_TRIDENT(50, 2019, "Trident19", "Trident19", Color.web("0x57c1ffff")),
    F2_2019_ARDEN(51, 2019, "Arden19", "Arden19", Color.web("0xffffffff")),
    F2_2019_MP(52, 2019, "MP 2019U", "MP 2019U", Color.web("0xffe4c4ff")),
    /** Classic cars. */
    BENETTON_B194(53, 1994, "Benetton 1994", "Benetton 1994", Color.web("0x9acd32ff")),
    BENETTON_B195(54, 1995, "Benetton 1995", "Benetton 1995", Color.web("0x7cfc00ff")),
    FERRARI_F1_2000(55, 2000, "Ferrari 2000", "Ferrari 2000", Color.web("0x8b0000ff")),
    JORDAN_191(56, 1991, "Jordan 1991", "Jordan 1991", Color.web("0xffff00ff")),
    /** Custom teams. */
    TEAM_57(57, 2020, "Team 57", "Team 57", Color.web("0xa52a2aff")),
    /**
     * Each TEAM_n placeholder has year 2020, the same color, and identical display and short names
     * built from its id. Only the id and the constant name tell them apart.
     */
    TEAM_58(58, 2020, "Team 58", "Team 58", Color.web("0xa52a2aff")),
    TEAM_59(59, 2020, "Team 59", "Team 59", Color.web("0xa52a2aff")),
    TEAM_60(60, 2020, "Team 60", "Team 60", Color.web("0xa52a2aff")),
    TEAM_61(61, 2020, "Team 61", "Team 61", Color.web("0xa52a2aff")),
    TEAM_62(62, 2020, "Team 62", "Team 62", Color.web("0xa52a2aff")),
    FERRARI_1990(63, 1990, "Ferrari 1990", "Ferrari 1990", Color.web("0xb22222ff")),
    MCLAREN_2010(64, 2010, "McLaren 2010", "McLaren 2010", Color.web("0xc0c0c0ff")),
    FERRARI_2010(65, 2010, "Ferrari 2010", "Ferrari 2010", Color.web("0xff0000ff")),
    TEAM_66(66, 2020, "Team 66", "Team 66", Color.web("0xa52a2aff")),
    TEAM_67(67, 2020, "Team 67", "Team 67", Color.web("0xa52a2aff")),
    TEAM_68(68, 2020, "Team 68", "Team 68", Color.web("0xa52a2aff")),
    TEAM_69(69, 2020, "Team 69", "Team 69", Color.web("0xa52a2aff")),
    /** F2 2020 teams. */
    F2_2020_ART(70, 2020, "ART Grand Prix", "Art 2020", Color.GRAY),
    /**
     * The F2 2020 teams use named Color constants and a short name that differs from the display
     * name. For example, F2_2020_ART returns "Art 2020" from getShortName but has "ART Grand Prix"
     * as its display name.
     */
    F2_2020_CAMPOS(71, 2020, "Campos Racing", "Campos 2020", Color.ORANGE),
    F2_2020_CARLIN(72, 2020, "Carlin", "Carlin 2020", Color.BLUE),
    F2_2020_CHAROUZ(73, 2020, "Charouz Racing System", "Charouz 2020", Color.DARKBLUE),
    F2_2020_DAMS(74, 2020, "DAMS", "DAMS 2020", Color.CYAN),
    F2_2020_UNI(75, 2020, "UNI-Virtuosi Racing", "UNI 2020", Color.YELLOW),
    F2_2020_MP(76, 2020, "MP Motorsport", "MP 2020", Color.DARKRED),
    F2_2020_PREMA(77, 2020, "Prema Racing", "Prema 2020", Color.RED),
    F2_2020_TRIDENT(78, 2020, "Trident", "Trident 2020", Color.BLUE),
    F2_2020_BWT(79, 2020, "BWT HWA RACELAB", "BWT 2020", Color.PINK),
    F2_2020_HITECH(80, 2020, "Hitech Grand Prix", "Hitech 2020", Color.LIGHTGRAY),
    /** 2020 Classics cars. */
    JORDAN_191_2(81, 1991, "Jordan 1991", "Jordan 1991", Color.web("0xffff00ff")),
    /**
     * These repeat the names, year and color of ids 56, 53, 54 and 55 under new ids 81 to 84. Both
     * ids resolve, but to different constants, so comparing constants treats them as different
     * teams even though they display alike.
     */
    BENETTON_B194_2(82, 1994, "Benetton 1994", "Benetton 1994", Color.web("0x9acd32ff")),
    BENETTON_B195_2(83, 1995, "Benetton 1995", "Benetton 1995", Color.web("0x7cfc00ff")),
    FERRARI_F1_2000_2(84, 2000, "Ferrari 2000", "Ferrari 2000", Color.web("0x8b0000ff")),
    /** 2020 Custom team */
    CUSTOM_TEAM(85, 2020, "Custom Team", "Custom Team", Color.web("0xa52a2aff")),
    TEAM_86(86, 2020, "Team 86", "Team 86", Color.web("0xa52a2aff")),
    TEAM_87(87, 2020, "Team 87", "Team 87", Color.web("0xa52a2aff")),
    TEAM_88(88, 2020, "Team 88", "Team 88", Color.web("0xa52a2aff")),
    TEAM_89(89, 2020, "Team 89", "Team 89", Color.web("0xa52a2aff")),
    TEAM_90(90, 2020, "Team 90", "Team 90", Color.web("0xa52a2aff")),
    TEAM_91(91, 2020, "Team 91", "Team 91", Color.web("0xa52a2aff")),
    TEAM_92(92, 2020, "Team 92", "Team 92", Color.web("0xa52a2aff")),
    TEAM_93(93, 2020, "Team 93", "Team 93", Color.web("0xa52a2aff")),
    TEAM_94(94, 2020, "Team 94", "Team 94", Color.web("0xa52a2aff")),
    TEAM_95(95, 2020, "Team 95", "Team 95", Color.web("0xa52a2aff")),
    TEAM_96(96, 2020, "Team 96", "Team 96", Color.web("0xa52a2aff")),
    TEAM_97(97, 2020, "Team 97", "Team 97", Color.web("0xa52a2aff")),
    TEAM_98(98, 2020, "Team 98", "Team 98", Color.web("0xa52a2aff")),
    TEAM_99(99, 2020, "Team 99", "Team 99", Color.web("0xa52a2aff")),
    /** My team. */
    MY_TEAM(255, 2020, "My team", "MyTeam", Color.GOLD);

    
    /**
     * Returns the fixed value 3.0. No field or constant affects the result.
     */
    public static double getVersion() {
        return 3.0d;
    }
    
    /**
     * The F1 type id.
     *
     */
    private final int teamId;

    /**
     * Year of the car; applies to F2 teams as well.
     */
    private final int year;
    
    /**
     * Human readble name.
     */
    private final String displayName;

    /**
     * Short acronym or name for the team.
     */
    private final String shortName;

    /**
     * Colors derived from the teams.
     *
     */
    private final Color color;

    /**
     * Map access to the enums by id.
     */
    private static final Map byId = Arrays.stream(values())
            .collect(Collectors.toMap(s -> s.teamId, s -> s));


    /**
     * Constructor.
     *
     * @param displayName
     * @param shorName
     * @param teamId
     * @param hexColor
     */
    Team4(
            final String displayName,
            final String shorName,
            final int teamId,
            final Color hexColor) {
        
        // Every team built by this constructor gets year 2020. getYear therefore cannot tell
        // MISSING, UNKNOWN or NOT_SET apart from a modern 2020 team.
        this.year = 2020;
        this.teamId = teamId;
        this.displayName = displayName;
        this.shortName = shorName;
        this.color = hexColor;
    }
    
    /**
     * Constructor.
     *
     * @param teamId
     * @param year
     * @param displayName
     * @param shorName
     * @param hexColor
     */
    Team4(
            final int teamId,
            final int year,
            final String displayName,
            final String shorName,
            final Color hexColor) {
        // The year passed in is stored as given and is not checked against any range.
        this.year = year;
        this.teamId = teamId;
        this.displayName = displayName;
        this.shortName = shorName;
        this.color = hexColor;
    }

 
    /**
     * Get the year.
     *
     * @return
     */
    public final int getYear() {
        // Returns the year stored by whichever constructor built the constant, for example 1976
        // for FERRARI_1976.
        return this.year;
    }    
    
    /**
     * Get the id.
     *
     * @return
     */
    public final int getId() {
        // Returns the same field as getTeamId, so the two methods are interchangeable.
        return this.teamId;
    }

    /**
     * Get the id.
     *
     * @return
     */
    public final int getTeamId() {
        return this.teamId;
    }

    /**
     * Get the name.
     *
     * @return
     */
    public final String getShortName() {
        // Returns the same value as getAbbreviation. For the special teams this is the second
        // constructor argument, which is an empty string for NOT_SET.
        return this.shortName;
    }

    /**
     * Get the color.
     *
     * @return
     */
    public final Color getColor() {
        // Returns the Color given at construction. Several constants share one color, so the color
        // cannot identify a team.
        return this.color;
    }

    /**
     * Get team by id; unknown ids are logged and mapped to F1_GENERIC.
     *
     * @param id
     * @return
     */
    public static Team4 fromId(final int id) {
        // The int argument is autoboxed to an Integer, which matches the Integer keys the
        // collector created from teamId. A null result therefore means only that no entry exists
        // for this id. For example, 255 finds MY_TEAM, while 100 finds nothing on its first
        // lookup.
        if (byId.get(id) == null) {
            // The log tag is the simple name of the class obtained from this method's lookup, so
            // it reads "Team4". The id is passed separately from the message text.
            RaceTelemetryHub.logMissingEnum(
                    MethodHandles.lookup().lookupClass().getSimpleName(),
                    "Missing 2020 team id ", id);
            // In debug mode the same message is also printed to standard output, prefixed with the
            // current local time.
            if (RaceTelemetryHub.isDebugMode()) {
                System.out.println(LocalTime.now()
                        + " " + MethodHandles.lookup().lookupClass().getSimpleName()
                        + ": Missing 2020 team id " + id);
            }
            // Storing the fallback means a second call with the same unknown id takes the fast
            // path. It returns F1_GENERIC with no log and no print, so each unknown id is reported
            // at most once while this map holds the entry.
            byId.put(id, Team4.F1_GENERIC);
            return Team4.F1_GENERIC;
        }
        // The cast is needed because byId is a raw Map whose values are typed as Object. Every
        // value put into the map is a Team4, so the cast holds.
        return (Team4) byId.get(id);
    }

    /**
     * @return the abbrev
     */
    public final String getAbbreviation() {
        // Returns shortName directly, the same field that getShortName returns.
        return shortName;
    }

}
