/*
 * Maps a numeric nationality id to a constant with a display name and a three-letter code. fromId
 * reads a static map built at class load, logs any id not declared and returns NOT_SET for it. Two
 * low ids are reserved: 0 is the declared MISSING entry, while -1 is the NOT_SET fallback, so a
 * caller can tell an explicit 0 apart from an unrecognised value.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum Nationality2 {
    NOT_SET(-1, "NOT SET", "xxx"),
    MISSING(0, "MIS", "???"),
    American(1, "American", "USA"),
    Argentinean(2, "Argentinean", "ARG"),
    Australian(3, "Australian", "AUS"),
    Austrian(4, "Austrian", "AUT"),
    Azerbaijani(5, "Azerbaijani", "AZE"),
    Bahraini(6, "Bahraini", "BHR"),
    Belgian(7, "Belgian", "BEL"),
    Bolivian(8, "Bolivian", "BOL"),
    Brazilian(9, "Brazilian", "BRA"),
    British(10, "British", "GBR"),
    Bulgarian(11, "Bulgarian", "BUL"),
    Cameroonian(12, "Cameroonian", "CMR"),
    Canadian(13, "Canadian", "CAN"),
    Chilean(14, "Chilean", "CHL"),
    Chinese(15, "Chinese", "CHN"),
    Colombian(16, "Colombian", "COL"),
    Costa_Rican(17, "Costa Rican", "CRI"),
    Croatian(18, "Croatian", "HRV"),
    Cypriot(19, "Cypriot", "CYP"),
    Czech(20, "Czech", "CZE"),
    Danish(21, "Danish", "DNK"),
    Dutch(22, "Dutch", "NLD"),
    Ecuadorian(23, "Ecuadorian", "ECU"),
    /**
     * Ids are explicit, so declaration order does not decide them. Up to here ordinal() equals id
     * plus one, but Emirian has ordinal 25 and id 25, and English ordinal 26 with id 24, so only
     * the id field identifies a nationality.
     */
    Emirian(25, "Emirian", "EMI"),
    /**
     * Several constants share the code "GBR" (British, English, Northern_Irish, Scottish, Welsh),
     * so a code cannot be turned back into a single nationality.
     */
    English(24, "English", "GBR"),
    Estonian(26, "Estonian", "EST"),
    Finnish(27, "Finnish", "FIN"),
    French(28, "French", "FRA"),
    German(29, "German", "GER"),
    Ghanaian(30, "Ghanaian", "GHA"),
    Greek(31, "Greek", "GRC"),
    Guatemalan(32, "Guatemalan", "GTM"),
    Honduran(33, "Honduran", "HND"),
    Hong_Konger(34, "Hong Konger", "HKG"),
    Hungarian(35, "Hungarian", "HUN"),
    Icelander(36, "Icelander", "ISL"),
    Indian(37, "Indian", "IND"),
    Indonesian(38, "Indonesian", "IDN"),
    Irish(39, "Irish", "IRL"),
    Israeli(40, "Israeli", "ISR"),
    Italian(41, "Italian", "ITA"),
    Jamaican(42, "Jamaican", "JAM"),
    Japanese(43, "Japanese", "JAP"),
    Jordanian(44, "Jordanian", "JOR"),
    Kuwaiti(45, "Kuwaiti", "KWT"),
    Latvian(46, "Latvian", "LAT"),
    Lebanese(47, "Lebanese", "LBN"),
    Lithuanian(48, "Lithuanian", "LTU"),
    Luxembourger(49, "Luxembourger", "LUX"),
    Malaysian(50, "Malaysian", "MYS"),
    Maltese(51, "Maltese", "MLT"),
    Mexican(52, "Mexican", "MEX"),
    Monegasque(53, "Monegasque", "MCO"),
    New_Zealander(54, "New Zealander", "NZL"),
    Nicaraguan(55, "Nicaraguan", "NIC"),
    North_Korean(56, "North Korean", "PRK"),
    Northern_Irish(57, "Northern Irish", "GBR"),
    Norwegian(58, "Norwegian", "NOR"),
    Omani(59, "Omani", "OMN"),
    Pakistani(60, "Pakistani", "PAK"),
    Panamanian(61, "Panamanian", "PAN"),
    Paraguayan(62, "Paraguayan", "PAR"),
    Peruvian(63, "Peruvian", "PER"),
    Polish(64, "Polish", "POL"),
    Portuguese(65, "Portuguese", "PRT"),
    Qatari(66, "Qatari","QAT"),
    Romanian(67, "Romanian", "ROU"),
    Russian(68, "Russian", "RUS"),
    Salvadoran(69, "Salvadoran", "SAL"),
    Saudi(70, "Saudi", "SAU"),
    Scottish(71, "Scottish", "GBR"),
    Serbian(72, "Serbian", "SRB"),
    Singaporean(73, "Singaporean","SGP"),
    Slovakian(74, "Slovakian", "SVK"),
    Slovenian(75, "Slovenian", "SVN"),
    South_Korean(76, "South Korean", "KOR"),
    South_African(77, "South African", "ZAF"),
    Spanish(78, "Spanish", "ESP"),
    Swedish(79, "Swedish", "SWE"),
    Swiss(80, "Swiss", "CHE"),
    Thai(81, "Thai", "THA"),
    Turkish(82, "Turkish", "TUR"),
    Uruguayan(83, "Uruguayan", "URY"),
    Ukrainian(84, "Ukrainian", "UKR"),
    Venezuelan(85, "Venezuelan","VUT"),
    Welsh(86, "Welsh", "GBR"),
    Barbadian(87, "Barbadian", "BAR"),
    Vietnamese(88, "Viewnamese", "VIE"),
    Taiwanese(89, "Taiwanese", "TWN");

    /**
     * Held as a long, so the map keys are boxed to Long. fromId also takes a long, so its lookup
     * key is a Long too; an Integer key would never equal a Long key.
     */
    private final long id;
    private final String name;
    private final String code;
    /**
     * toMap throws if two constants share an id, so each id declared above must stay unique or the
     * enum fails to load.
     */
    private final static Map byId = Arrays.stream(Nationality2.values()).collect(Collectors.toMap(y -> y.id, y -> y));

    Nationality2(long id, String name, String code) {
        this.id = id; this.name = name; this.code = code;
    }
    public final String getCode() { return code; }

    public static Nationality2 fromId(long id) {
        // With the key boxed to Long, a declared id such as 10 finds British at once.
        if (byId.get(id) == null) {
            // The miss is logged whether or not debug mode is on; only the console line below
            // depends on it.
            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "2020 Beta, missing F1 2020 nationality ", id);
            if (RaceTelemetryHub.isDebugMode()) System.out.println(LocalTime.now() + " " + MethodHandles.lookup().lookupClass().getSimpleName() + ": 2020 Beta, missing F1 2020 nationality " + id);
            // Caching NOT_SET under the unknown id, say 120, means the next call with 120 returns
            // straight from the map without logging again.
            byId.put(id, NOT_SET);
            return NOT_SET;
        } else
            return (Nationality2) byId.get(id);
    }
}
