/*
 * Maps nationality ids to constants holding a full name and a three-character abbreviation,
 * through a map from boxed Long id to constant built once in the static block. fromId is the only
 * method that reads or writes that map: a hit returns the stored constant, while a miss is
 * reported to RaceTelemetryHub.logMissingEnum, printed as well in debug mode, and then stored
 * against NOT_SET so later lookups of that id return NOT_SET without being reported again.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Declaration order fixes ordinal(), not the id: Emirian (25) is declared before English (24), so
 * ordinal() cannot stand in for the id.
 */
public enum Nationality5 {
    //Enum constants               Id   Full name           Abbreviation
    NOT_SET                       (-1, "NOT SET",           "xxx"),
    /**
     * MISSING is a real entry for id 0, so fromId(0) returns it without any report; unknown ids
     * get NOT_SET instead. MISSING and UNKNOWN share the abbreviation ???.
     */
    MISSING                       (0, "MIS",                "???"),
    American                      (1, "American",           "USA"),
    Argentinean                   (2, "Argentinean",        "ARG"),
    Australian                    (3, "Australian",         "AUS"),
    Austrian                      (4, "Austrian",           "AUT"),
    Azerbaijani                   (5, "Azerbaijani",        "AZE"),
    Bahraini                      (6, "Bahraini",           "BHR"),
    Belgian                       (7, "Belgian",            "BEL"),
    Bolivian                      (8, "Bolivian",           "BOL"),
    Brazilian                     (9, "Brazilian",          "BRA"),
    /**
     * Several constants share an abbreviation: British, English, Northern_Irish, Scottish and
     * Welsh all use GBR, so an abbreviation cannot be reversed to one constant.
     */
    British                       (10, "British",            "GBR"),
    Bulgarian                     (11, "Bulgarian",          "BUL"),
    Cameroonian                   (12, "Cameroonian",        "CMR"),
    Canadian                      (13, "Canadian",           "CAN"),
    Chilean                       (14, "Chilean",            "CHL"),
    Chinese                       (15, "Chinese",            "CHN"),
    Colombian                     (16, "Colombian",          "COL"),
    Costa_Rican                   (17, "Costa Rican",        "CRI"),
    Croatian                      (18, "Croatian",           "HRV"),
    Cypriot                       (19, "Cypriot",            "CYP"),
    Czech                         (20, "Czech",              "CZE"),
    Danish                        (21, "Danish",             "DNK"),
    Dutch                         (22, "Dutch",              "NLD"),
    Ecuadorian                    (23, "Ecuadorian",         "ECU"),
    Emirian                       (25, "Emirian",            "EMI"),
    English                       (24, "English",            "GBR"),
    Estonian                      (26, "Estonian",           "EST"),
    Finnish                       (27, "Finnish",            "FIN"),
    French                        (28, "French",             "FRA"),
    German                        (29, "German",             "GER"),
    Ghanaian                      (30, "Ghanaian",           "GHA"),
    Greek                         (31, "Greek",              "GRC"),
    Guatemalan                    (32, "Guatemalan",         "GTM"),
    Honduran                      (33, "Honduran",           "HND"),
    Hong_Konger                   (34, "Hong Konger",        "HKG"),
    Hungarian                     (35, "Hungarian",          "HUN"),
    Icelander                     (36, "Icelander",          "ISL"),
    Indian                        (37, "Indian",             "IND"),
    Indonesian                    (38, "Indonesian",         "IDN"),
    Irish                         (39, "Irish",              "IRL"),
    Israeli                       (40, "Israeli",            "ISR"),
    Italian                       (41, "Italian",            "ITA"),
    Jamaican                      (42, "Jamaican",           "JAM"),
    Japanese                      (43, "Japanese",           "JAP"),
    Jordanian                     (44, "Jordanian",          "JOR"),
    Kuwaiti                       (45, "Kuwaiti",            "KWT"),
    Latvian                       (46, "Latvian",            "LAT"),
    Lebanese                      (47, "Lebanese",           "LBN"),
    Lithuanian                    (48, "Lithuanian",         "LTU"),
    Luxembourger                  (49, "Luxembourger",       "LUX"),
    Malaysian                     (50, "Malaysian",          "MYS"),
    Maltese                       (51, "Maltese",            "MLT"),
    Mexican                       (52, "Mexican",            "MEX"),
    Monegasque                    (53, "Monegasque",         "MCO"),
    New_Zealander                 (54, "New Zealander",      "NZL"),
    Nicaraguan                    (55, "Nicaraguan",         "NIC"),
    Northern_Irish                (56, "Northern Irish",     "GBR"),
    Norwegian                     (57, "Norwegian",          "NOR"),
    Omani                         (58, "Omani",              "OMN"),
    Pakistani                     (59, "Pakistani",          "PAK"),
    Panamanian                    (60, "Panamanian",         "PAN"),
    Paraguayan                    (61, "Paraguayan",         "PAR"),
    Peruvian                      (62, "Peruvian",           "PER"),
    Polish                        (63, "Polish",             "POL"),
    Portuguese                    (64, "Portuguese",         "PRT"),
    Qatari                        (65, "Qatari",             "QAT"),
    Romanian                      (66, "Romanian",           "ROU"),
    Russian                       (67, "Russian",            "RUS"),
    Salvadoran                    (68, "Salvadoran",         "SAL"),
    Saudi                         (69, "Saudi",              "SAU"),
    Scottish                      (70, "Scottish",           "GBR"),
    Serbian                       (71, "Serbian",            "SRB"),
    Singaporean                   (72, "Singaporean",        "SGP"),
    Slovakian                     (73, "Slovakian",          "SVK"),
    Slovenian                     (74, "Slovenian",          "SVN"),
    South_Korean                  (75, "South Korean",       "KOR"),
    South_African                 (76, "South African",      "ZAF"),
    Spanish                       (77, "Spanish",            "ESP"),
    Swedish                       (78, "Swedish",            "SWE"),
    Swiss                         (79, "Swiss",              "CHE"),
    Thai                          (80, "Thai",               "THA"),
    Turkish                       (81, "Turkish",            "TUR"),
    Uruguayan                     (82, "Uruguayan",          "URY"),
    Ukrainian                     (83, "Ukrainian",          "UKR"),
    Venezuelan                    (84, "Venezuelan",         "VUT"),
    Welsh                         (85, "Welsh",              "GBR"),
    Barbadian                     (86, "Barbadian",          "BAR"),
    Vietnamese                    (87, "Viewnamese",         "VIE"),
    Taiwanese                     (88, "Taiwanese",          "TWN"),
    UNKNOWN                       (255, "UNKNOWN",           "???");

    /**
     * Held as long, so the map keys are boxed Long values; fromId takes a long, so its get
     * receives a Long and matches, and an int passed by a caller is widened first.
     */
    private final long id;
    private final String name;
    private final String abbreviation;
    /**
     * Raw map, so get returns Object and fromId casts; it gains one entry for each distinct
     * unknown id that fromId sees.
     */
    private static final Map nationalityById;
    static {
        // toMap throws IllegalStateException on a repeated id, so ids must stay distinct or class
        // initialisation fails.
        nationalityById = Arrays.stream(Nationality5.values())
                .collect(Collectors.toMap(n -> n.id, n -> n));
    }

    /**
     * Constants are built before the static block runs, so nationalityById is still null here and
     * must not be used.
     */
    Nationality5(long id, String name, String abbreviation) {
        this.id = id;
        this.name = name;
        this.abbreviation = abbreviation;
    }
    public final String getAbbreviation() {
        return abbreviation;
    }

    /**
     * Example: fromId(24) hits and returns English even though Emirian is declared first;
     * fromId(89) misses, is reported and stored as 89 to NOT_SET, and the caller gets the
     * abbreviation xxx.
     */
    public static Nationality5 fromId(long id) {
        if (nationalityById.get(id) == null) {
            // Unlike the debug-only print below, this report runs on every miss that reaches this
            // branch; an id already cached no longer reaches it.
            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "Missing F1 2022 nationality ", id);
            if (RaceTelemetryHub.isDebugMode()) {
                System.out.println(java.time.LocalTime.now() + " " +
                                   MethodHandles.lookup().lookupClass().getSimpleName() +
                                   ": Missing F1 2022 nationality " + id);
            }
            // Storing NOT_SET makes the next get for this id non-null, so a repeated unknown id
            // goes straight to the final return.
            nationalityById.put(id, NOT_SET);
            return NOT_SET;
        }
        return (Nationality5) nationalityById.get(id);
    }
}
