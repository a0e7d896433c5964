/*
 * Maps numeric nationality ids to constants carrying a display name and a three-letter country
 * code. Ids resolve through a static map built when the enum class initialises, and any id without
 * a constant returns NOT_SET. Because ids are looked up only through the map, declaration order
 * need not follow id order.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Ids must stay unique, because building the map fails on a duplicate. Codes need not be unique:
 * British, English, Northern_Irish, Scottish and Welsh all share GBR, so a code cannot be turned
 * back into one constant.
 */
public enum Nationality3 {
    NOT_SET(-1, "NOT SET", "xxx"),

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
     * Emirian (25) is declared before English (24). Lookups by id are unaffected, but values()
     * returns the constants in declaration order, not id order.
     */
    Emirian(25, "Emirian", "EMI"),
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
    Qatari(66, "Qatari", "QAT"),
    Romanian(67, "Romanian", "ROU"),
    Russian(68, "Russian", "RUS"),
    Salvadoran(69, "Salvadoran", "SAL"),
    Saudi(70, "Saudi", "SAU"),
    Scottish(71, "Scottish", "GBR"),
    Serbian(72, "Serbian", "SRB"),
    Singaporean(73, "Singaporean", "SGP"),
    Slovakian(74, "Slovakian", "SVK"),
    Slovenian(75, "Slovenian", "SVN"),
    South_Korean(76, "South Korean", "KOR"),
    South_African(77, "South African", "ZAF"),
    Spanish(78, "Spanish", "ESP"),
    Swedish(79, "Swedish", "SWE"),
    Swiss(80, "Swiss", "CHE"),
    Taiwanese(81, "Taiwanese", "TWN"),
    Thai(82, "Thai", "THA"),
    Turkish(83, "Turkish", "TUR"),
    /**
     * Ukrainian (85) precedes Uruguayan (84), another place where values() order differs from id
     * order.
     */
    Ukrainian(85, "Ukrainian", "UKR"),
    Uruguayan(84, "Uruguayan", "URY"),
    Venezuelan(86, "Venezuelan", "VUT"),
    Welsh(87, "Welsh", "GBR");

    /**
     * The id is a long, so the map keys are boxed Long values.
     */
    private final long id;
    private final String name;
    private final String code;

    Nationality3(long id,String name,String code){
        this.id=id;
        this.name=name;
        this.code=code;
    }

    private static final Map BY_ID = Arrays
            .stream(values()).collect(Collectors.toMap(c -> c.id, c -> c));

    public final String getCode() {
        return code;
    }

    /**
     * Takes a long so that the argument boxes to Long and equals the map's keys; an Integer key
     * would never match a Long. An int argument widens to long, so fromId(10) returns British,
     * while fromId(0) returns NOT_SET because no constant has id 0.
     */
    public static Nationality3 fromId(long id) {
        if (BY_ID.get(id) == null) {
            return NOT_SET;
        } else {
            return (Nationality3) BY_ID.get(id);
        }
    }
}
