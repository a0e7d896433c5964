/*
 * Resolves nationality codes to constants holding a display name and a three-letter country code.
 * Codes are stored as long, so the static lookup map is keyed by boxed Long values. fromCode also
 * takes a long, so an int argument is widened before boxing. An unseen code is always reported to
 * the hub's missing-enum log and printed in debug mode. It is then cached as NOT_SET, so it is
 * reported only once.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Nationality codes with display name and three letter country code.
 */
public enum Nationality4 {
    /**
     * Ordinals do not line up with codes: NOT_SET has ordinal 0 but code -1, and Emirian (25) is
     * declared before English (24). Code lookups must go through fromCode, never through
     * values()[code].
     */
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
    Emirian(25, "Emirian", "EMI"),
    /**
     * English, British, Northern_Irish, Scottish and Welsh all carry "GBR", so a country code does
     * not identify a single constant.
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
    Northern_Irish(56, "Northern Irish", "GBR"),
    Norwegian(57, "Norwegian", "NOR"),
    Omani(58, "Omani", "OMN"),
    Pakistani(59, "Pakistani", "PAK"),
    Panamanian(60, "Panamanian", "PAN"),
    Paraguayan(61, "Paraguayan", "PAR"),
    Peruvian(62, "Peruvian", "PER"),
    Polish(63, "Polish", "POL"),
    Portuguese(64, "Portuguese", "PRT"),
    Qatari(65, "Qatari", "QAT"),
    Romanian(66, "Romanian", "ROU"),
    Russian(67, "Russian", "RUS"),
    Salvadoran(68, "Salvadoran", "SAL"),
    Saudi(69, "Saudi", "SAU"),
    Scottish(70, "Scottish", "GBR"),
    Serbian(71, "Serbian", "SRB"),
    Singaporean(72, "Singaporean", "SGP"),
    Slovakian(73, "Slovakian", "SVK"),
    Slovenian(74, "Slovenian", "SVN"),
    South_Korean(75, "South Korean", "KOR"),
    South_African(76, "South African", "ZAF"),
    Spanish(77, "Spanish", "ESP"),
    Swedish(78, "Swedish", "SWE"),
    Swiss(79, "Swiss", "CHE"),
    Thai(80, "Thai", "THA"),
    Turkish(81, "Turkish", "TUR"),
    Uruguayan(82, "Uruguayan", "URY"),
    Ukrainian(83, "Ukrainian", "UKR"),
    Venezuelan(84, "Venezuelan", "VUT"),
    Welsh(85, "Welsh", "GBR"),
    Barbadian(86, "Barbadian", "BAR"),
    Vietnamese(87, "Viewnamese", "VIE"),
    Taiwanese(88, "Taiwanese", "TWN"),
    /**
     * UNKNOWN is a real entry, so fromCode(255) returns it; only codes with no entry fall back to
     * NOT_SET.
     */
    UNKNOWN(255, "UNKNOWN", "???");

    /**
     * The map keys built from this field are Long. A lookup with a boxed Integer would never match
     * them, which is why fromCode's parameter is long as well.
     */
    private final long code;
    private final String name;
    private final String countryCode;
    /**
     * toMap requires distinct codes; a duplicate would throw during class initialization.
     */
    private final static Map byCode = Arrays.stream(Nationality4.values()).collect(Collectors.toMap(v -> v.code, v -> v));

    Nationality4(final long code, final String name, final String countryCode) {
        this.code = code;
        this.name = name;
        this.countryCode = countryCode;
    }

    public final String getCountryCode() {
        return countryCode;
    }

    public static Nationality4 fromCode(final long code) {
        // Example: fromCode(89) finds no entry, is logged, stores 89 -> NOT_SET and returns
        // NOT_SET. fromCode(0) returns MISSING and fromCode(-1) returns NOT_SET straight from the
        // map.
        if (byCode.get(code) == null) {
            RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), "2021 Beta, missing F1 2021 nationality ", code);
            if (RaceTelemetryHub.isDebugMode())
                System.out.println(LocalTime.now()
                        + " " + MethodHandles.lookup().lookupClass().getSimpleName()
                        + ": 2021 Beta, missing F1 2021 nationality " + code);
            byCode.put(code, NOT_SET);
            return NOT_SET;
        }
        return (Nationality4) byCode.get(code);
    }
}
