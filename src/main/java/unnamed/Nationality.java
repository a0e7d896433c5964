/*
 * Resolves driver nationality ids and three-letter country codes to constants through two static
 * maps built from all values. fromId also folds ids at the top of the unsigned 16-bit range into
 * the negative ids used by MISSING and Unknown, and records each unseen id; idFromCode goes the
 * other way, from a code to an id.
 */
package unnamed;

import static unnamed.RaceTelemetryHub.isDebugMode;

import java.time.LocalTime;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * driver nationality with id and 3 character country code
 */
public enum  Nationality {
    /** for missing values */
    MISSING(-2,"MIS"),
    /**
     * Returned by fromId for any id with no constant, and reported by idFromCode as -1 for an
     * unmatched code.
     */
    Unknown(-1,"???"),

    Any(0,"ANY"),

    Italy(1,"ITA"),
    Germany(2,"GER"),
    France(3,"FRA"),
    Spain(4,"ESP"),
    GreatBritain(5,"GBR"),
    Hungary(6,"HUN"),
    Belgium(7,"BEL"),
    Switzerland(8,"CHE"),
    Austria(9,"AUT"),
    Russia(10,"RUS"),
    Thailand(11,"THA"),
    Netherlands(12,"NDL"),
    Poland(13,"POL"),
    Argentina(14,"ARG"),
    Monaco(15,"MCO"),
    Ireland(16,"IRL"),
    Brazil(17,"BRA"),
    SouthAfrica(18,"ZAF"),
    PuertoRico(19,"PRI"),
    Slovakia(20,"SVK"),
    Oman(21,"OMN"),

    Greece(22,"GRE"),
    SaudiArabia(23,"SAU"),
    Norway(24,"NOR"),
    Turkey(25,"TUR"),
    SouthKorea(26,"KOR"),
    Lebanon(27,"LEB"),
    Armenia(28,"ARM"),
    Mexico(29,"MEX"),
    Sweden(30,"SWE"),
    Finland(31,"FIN"),
    Denmark(32,"DEN"),
    Croatia(33,"CRO"),
    Canada(34,"CAN"),
    China(35,"CHN"),
    Portugal(36,"POR"),
    Singapore(37,"SGP"),
    Indonesia(38,"IDN"),
    USA(39,"USA"),
    NewZealand(40,"NZL"),
    Australia(41,"AUS"),

    SanMarino(42,"SMR"),
    UAE(43,"UAE"),
    Luxembourg(44,"LUX"),
    Kuwait(45,"KUW"),
    HongKong(46,"HKG"),
    Colombia(47,"COL"),
    Japan(48,"JPN"),
    Andorra(49,"AND"),
    Azerbaijan(50,"AZE"),
    Bulgaria(51,"BUL"),
    Cuba(52,"CUB"),
    CzechRepublic(53,"CZE"),
    Estonia(54,"EST"),
    Georgia(55,"GEO"),
    India(56,"IND"),
    Israel(57,"ISR"),
    Jamaica(58,"JAM"),
    Latvia(59,"LAT"),
    Lithuania(60,"LIT"),
    Macau(61,"MAC"),
    Malaysia(62,"MAL"),
    Nepal(63,"NEP"),
    NewCaledonia(64,"NCA"),
    Nigeria(65,"NIG"),
    NorthernIreland(66,"NIR"),
    PapuaNewGuinea(67,"PNG"),
    Philippines(68,"PHI"),
    Qatar(69,"QAT"),
    Romania(70,"ROM"),
    Scotland(71,"SCO"),
    Serbia(72,"SER"),
    Slovenia(73,"SVN"),
    Taiwan(74,"TWN"),
    Ukraine(75,"UKR"),
    Venezuela(76,"VEN"),
    Wales(77,"WAL"),
    Iran(78,"IRN"),
    Bahrain(79,"BHR"),
    Zimbabwe(80,"ZIM"),
    ChineseTaipei(81,"TWC"),
    Chile(82,"CHI"),
    Uruguay(83,"URG"),
    Madagascar(84,"MAD"),

    /**
     * Ids 85 to 90 carry generated names and codes of the form N85; the codes must still be
     * unique, since a duplicate makes building byCode throw IllegalStateException.
     */
    Nat85(85, "N85"),
    Nat86(86, "N86"),

    Nat87(87,"N87"),
    Nat88(88,"N88"),
    Nat89(89,"N89"),
    Nat90(90,"N90");

    /** lookup hash by ID */
    private static final Map<Integer,Nationality> byId;

    /** load byID map */
    static {byId =  Arrays.stream(Nationality.values()).
            collect(Collectors.toMap(e -> e.countId, e -> e));
    }

    /** lookup by 3 char country code */
    private static final Map<String,Nationality> byCode;

    /** load byCode map */
    static { byCode =  Arrays.stream(Nationality.values()).
            collect(Collectors.toMap(e -> e.countCode, e -> e));
    }

    private final int countId;

    private final String countCode;

    Nationality(int countId, String countCode) {
        this.countId = countId;

        this.countCode = countCode;
    }

    public static Nationality fromId(final int id, final int caller) {
        int localId = id;
        // Only 0xFFFD to 0xFFFF are shifted: 0xFFFE (65534) becomes -1 (Unknown), 0xFFFD becomes
        // -2 (MISSING) and 0xFFFF becomes 0 (Any); every other id is looked up unchanged.
        if (localId >= 0xFFFD) {
            localId -= 0xFFFF; // wrap unsigned 16-bit values back to negative ids
        }
        // On a miss the debug output shows only the time and the caller tag, not the id; MISSING
        // is then stored under the id, so the first call returns Unknown while later calls with
        // the same id return MISSING.
        if (byId.get(localId) == null) {
            if (isDebugMode()) {
                System.out.println(LocalTime.now() + " : from caller " + caller);
            }
            byId.put(localId,MISSING);
            return Unknown;
        }
        return byId.get(localId);
    }

    /**
     * lookup nationality dashboard ID from 3 character country code (warning, Acc format, not IOC !)
     * @param code 3 character country code
     * @return the nationality id, or the id of Unknown
     */
    public static int idFromCode(final String code) {
        // Exact, case-sensitive match: "ITA" gives 1, while "ita" or any code not listed gives -1.
        if (byCode.get(code)!=null) return byCode.get(code).countId;
        return Unknown.countId;
    }

    public final int getCountId() {
        return countId;
    }

    public final String getCountCode() {
        return countCode;
    }

}
