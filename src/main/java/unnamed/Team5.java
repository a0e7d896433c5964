/*
 * Maps numeric team ids to fixed team descriptions: a season, a full name, a short label and a
 * JavaFX display colour. Each constant goes through the single constructor. Once all constants
 * exist, the static byId map is filled from values(), so fromId can resolve an id in one lookup.
 * An id with no constant is reported to RaceTelemetryHub and, in debug mode, also printed with the
 * time. It is then bound to F12022_GENERIC in the map, so later lookups of the same id return that
 * fallback without reporting again.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.paint.Color;

/**
 * Ids are not contiguous: -3 to -1 are placeholder states, 0 to 9 form one block, and the rest
 * jump to 41, then 85 to 129, then 255. Any gap, for example 10 to 40, resolves through the
 * fallback in fromId.
 */
public enum Team5 {

    // 2022 teams
    MISSING(-3, 2022, "Missing", "Mi", Color.AQUAMARINE),
    UNKNOWN(-2, 2022, "Unknown", "Un", Color.AQUAMARINE),
    /**
     * NOT_SET has an empty short name, so any label built from getShortName shows nothing for it.
     */
    NOT_SET(-1, 2022, "Not set", "", Color.ANTIQUEWHITE),
    /**
     * Color.web strings here are eight hex digits after 0x, and the last pair is alpha; every such
     * value in this enum ends in ff, so these colours are fully opaque.
     */
    MERCEDES(0, 2022, "Mercedes-AMG F1 Team", "Mercedes", Color.web("0x00d2beff")),
    FERRARI(1, 2022, "Scuderia Ferrari", "Ferrari", Color.web("0xdc0000ff")),
    REDBULL(2, 2022, "Red Bull", "Red Bull", Color.web("0x0600efff")),
    WILLIAMS(3, 2022, "Williams Racing", "Williams", Color.web("0x005affff")),
    ASTON_MARTIN(4, 2022, "Aston Martin", "Aston Martin", Color.web("0x006f62ff")),
    ALPINE(5, 2022, "BWT Alpine", "Alpine", Color.web("0x0090ffff")),
    ALPHA_TAURI(6, 2022, "Alpha Tauri", "Alpha Tauri", Color.web("0x2b4562ff")),
    HAAS(7, 2022, "Haas F1 Team", "Haas", Color.web("0xffffffff")),
    MCLAREN(8, 2022, "McLaren F1 Team", "McLaren", Color.web("0xff8700ff")),
    ALFA_ROMEO(9, 2022, "Alfa Romeo F1 Team", "Alfa Romeo", Color.web("0x900000ff")),

    F1_GENERIC(41, 2019, "Generic F1", "Generic F1", Color.web("0xfaebd7ff")),

    MERCEDES_2020(85, 2020, "Mercedes 2020", "Merc '20", Color.web("0x00d2beff")),
    FERRARI_2020(86, 2020, "Ferrari 2020", "Ferrari '20", Color.web("0xdc0000ff")),
    RED_BULL_2020(87, 2020, "Red Bull 2020", "Red Bull '20", Color.web("0x00327dff")),
    WILLIAMS_2020(88, 2020, "Williams 2020", "Williams '20", Color.web("0xffffffff")),
    RACING_POINT_2020(89, 2020, "Racing Point 2020", "RP '20", Color.web("0xf596c8ff")),
    RENAULT_2020(90, 2020, "Renault 2020", "Renaul '20", Color.web("0xfff500ff")),
    ALPHA_TAURI_2020(91, 2020, "Alpha Tauri 2020", "Alpha '20", Color.web("0x0032ffff")),
    HAAS_2020(92, 2020, "Haas 2020", "Haas '20", Color.web("0x5a5a5aff")),
    MCLAREN_2020(93, 2020, "McLaren 2020", "McLaren '20", Color.web("0xff8700ff")),
    ALFA_ROMEO_2020(94, 2020, "Alfa Romeo 2020", "Alfa '20", Color.web("0x9b0000ff")),

    ASTON_MARTIN_DB11(95, 2020, "Aston Martin DB11 AMR", "AMR DB11", Color.web("0xa52a2aff")),

    ASTON_MARTIN_VANTAGE_F1(96, 2022, "Aston Martin Vantage F1 Edition", "AMR F1e", Color.web("0xa52a2aff")),
    ASTON_MARTIN_VANTAGE_SC(97, 2022, "Aston Martin Vantage Safety Car", "AMR SC", Color.web("0xa52a2aff")),
    FERRARI_F8_TRIBUTO(98, 2022, "Ferrari F8 Tributo", "Ferrari F8", Color.web("0xdc0000ff")),
    FERRARI_ROMA(99, 2022, "Ferrari Roma", "Ferrari Roma", Color.web("0xdc0000ff")),
    MCLAREN_720S(100, 2022, "McLaren 720s", "McL 720s", Color.web("0xff8700ff")),
    MCLAREN_ARTURA(101, 2022, "McLaren Artura", "McL Artura", Color.web("0xff8700ff")),
    MERCEDES_GT_BLACK_SC(102, 2022, "Mercedes-AMG Black Series Safety Car", "MB-AMG GT SC", Color.web("0x00d2beff")),
    MERCEDES_GT_R(103, 2022, "Mercedes-AMG GT R Pro", "MB-AMG GT", Color.web("0x00d2beff")),

    F12022_GENERIC(104, 2021, "F1 Custom Team 22", "F1 Custom Team", Color.web("0xfaebd7ff")),

    F2_2021_PREMA(106, 2021, "Prema Racing", "Prema 2021", Color.RED),
    F2_2021_UNI(107, 2021, "UNI-Virtuosi Racing", "UNI 2021", Color.BLUE),
    F2_2021_CARLIN(108, 2021, "Carlin", "Carlin 2021", Color.YELLOW),
    F2_2021_HITECH(109, 2021, "Hitech Grand Prix", "Hitech 2021", Color.GRAY),
    F2_2021_ART(110, 2021, "ART Grand Prix", "Art 2021", Color.LIGHTCORAL),
    F2_2021_MP(111, 2021, "MP Motorsport", "MP 2021", Color.LIGHTBLUE),
    F2_2021_CHAROUZ(112, 2021, "Charouz Racing System", "Charouz 2021", Color.DARKRED),
    F2_2021_DAMS(113, 2021, "DAMS", "DAMS 2021", Color.LIGHTCYAN),
    F2_2021_CAMPOS(114, 2021, "Campos Racing", "Campos 2021", Color.LIGHTGRAY),
    F2_2021_BWT(115, 2021, "HWA RACELAB", "BWT 2021", Color.CYAN),
    F2_2021_TRIDENT(116, 2021, "Trident", "Trident 2021", Color.VIOLET),

    MERCEDES_GT_BLACK(117, 2022, "Mercedes-AMG Black Series", "MB-AMG GT", Color.web("0x00d2beff")),

    F2_2022_PREMA(118, 2022, "Prema Racing", "Prema 2022", Color.RED),
    F2_2022_VIRTUOSI(119, 2022, "Virtuosi", "UNI 2022", Color.BLUE),
    F2_2022_CARLIN(120, 2022, "Carlin", "Carlin 2022", Color.DARKBLUE),
    F2_2022_HITECH(121, 2022, "Hitech Grand Prix", "Hitech 2021", Color.GRAY),
    F2_2022_ART(122, 2022, "ART Grand Prix", "Art 2022", Color.LIGHTCORAL),
    F2_2022_MP(123, 2022, "MP Motorsport", "MP 2022", Color.ORANGE),

    F2_2022_CHAROUZ(124, 2022, "Charouz Racing System", "Charouz 2022", Color.DARKRED),
    F2_2022_DAMS(125, 2022, "DAMS", "DAMS 2022", Color.LIGHTCYAN),
    F2_2022_CAMPOS(126, 2022, "Campos Racing", "Campos 2022", Color.LIGHTGRAY),
    F2_2022_AMERSFOOT(127, 2022, "Van Amersfoot Racing", "Amersfoot 2022", Color.BROWN),
    F2_2022_TRIDENT(128, 2022, "Trident", "Trident 2022", Color.VIOLET),

    ALFA_ROMEO_2023(129, 2023, "Alfa Romeo F1 Team 2023", "Alfa Romeo 2023", Color.web("0x900000ff")),
    MY_TEAM(255, 2021, "My team", "MyTeam", Color.GOLD);

    private final int season;
    private final String name;
    private final String shortName;
    private final int id;
    private final Color color;

    /**
     * Every argument is stored unchanged and nothing is validated here; a repeated id only
     * surfaces when byId is built.
     */
    Team5(int id, int season, String name, String shortName, Color color) {
        this.season = season;
        this.id = id;
        this.name = name;
        this.shortName = shortName;
        this.color = color;
    }
    /**
     * Returns the constant 3; it is static and does not depend on any team.
     */
    public static double getDefaultScale() {
        return 3;
    }

    public final int getSeason() {
        return season;
    }

    public final int getId() {
        return id;
    }

    public final String getShortName() {
        return shortName;
    }

    public final String getName() {
        return name;
    }

    public final Color getColor() {
        return color;
    }

    /**
     * Declared after the constants, so it is initialised once they all exist. Collectors.toMap
     * throws IllegalStateException on a repeated key, so two constants sharing an id would stop
     * the enum from loading. The map is raw, which is why fromId casts its result.
     */
    private static final Map byId = Arrays.stream(values()).collect(Collectors.toMap(team -> team.id, team -> team));

    /**
     * Example: fromId(8) finds the entry for 8 and returns that constant. fromId(10) finds
     * nothing, reports "Missing 2022 team id " with 10, stores F12022_GENERIC under 10 and returns
     * it; a second fromId(10) then takes the plain lookup path and reports nothing.
     */
    public static Team5 fromId(int id) {
        if (byId.get(id) == null) {
            // MethodHandles.lookup().lookupClass() yields the enclosing class, so the name passed
            // is "Team5".
            RaceTelemetryHub.logMissingEnum(
                    MethodHandles.lookup().lookupClass().getSimpleName(),
                    "Missing 2022 team id ", id);
            // The console line is an extra in debug mode; the report to RaceTelemetryHub happens
            // either way.
            if (RaceTelemetryHub.isDebugMode()) {
                System.out.println(
                        LocalTime.now() + " " +
                        MethodHandles.lookup().lookupClass().getSimpleName() + ": " +
                        "Missing 2022 team id " + id);
            }

            // Caching the fallback under the unknown id means each unknown id is reported once
            // rather than on every call.
            byId.put(id, Team5.F12022_GENERIC);
            return Team5.F12022_GENERIC;
        }
        return (Team5) byId.get(id);
    }
}
