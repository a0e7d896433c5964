/*
 * Maps the numeric nationality ids found in telemetry to country entries, each with a display name
 * plus a 2-letter and a 3-letter code. A static map keyed by id is built from every constant when
 * the enum class initialises, and fromId is the lookup into it. An id missing from the map is
 * reported through RaceTelemetryHub.logMissingEnum and then stored against NOT_SET, so a repeat
 * lookup of that id returns NOT_SET without a second report. Three entries are placeholders rather
 * than countries: NOT_SET, ZERO_NATIONALTY for id 0 and MISSING_MP for 0xFFFFFFFFL.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum Nationality6 {
	/**
	 * NOT_SET has id -1 and codes of two and three spaces, the same widths as real codes;
	 * fromId(-1L) finds it directly and does not log, while any other unlisted id also ends up
	 * returning NOT_SET, but only after logging.
	 */
	NOT_SET(-1L, "NOT_SET", "  ", "   "),
	/**
	 * fromId(0L) returns this entry, not NOT_SET, and does not log.
	 */
	ZERO_NATIONALTY(0L, "Zerolandia", "00", "000"), // Fake nation for id 0, keeps 0 apart from NOT_SET
	/**
	 * MISSING_MP's id 0xFFFFFFFFL is 4294967295, above Integer.MAX_VALUE, which a long id can
	 * hold; from Albania on, each entry passes id, display name, 2-letter code and 3-letter code
	 * in the constructor's order.
	 */
	MISSING_MP(0xFFFFFFFFL, "Noobilandia", "NB", "N_B"), Albania(3541969574L, "Albania", "AL", "ALB"),
	Algeria(423689839L, "Algeria", "DZ", "DZA"), Andorra(3348262089L, "Andorra", "AD", "AND"),
	Angola(2786472441L, "Angola", "AO", "AGO"), Antigua_Deps(541637061L, "Antigua&Deps", "AG", "ATG"),
	Argentina(1048434266L, "Argentina", "AR", "ARG"), Armenia(209522979L, "Armenia", "AM", "ARM"),
	Australia(3603110075L, "Australia", "AU", "AUS"), Austria(1092764817L, "Austria", "AT", "AUT"),
	Azerbaijan(3728521899L, "Azerbaijan", "AZ", "AZE"), Bahamas(492274571L, "Bahamas", "BS", "BHS"),
	Bahrain(161604861L, "Bahrain", "BH", "BHR"), Bangladesh(2716540038L, "Bangladesh", "BD", "BGD"),
	Barbados(3215009649L, "Barbados", "BB", "BRB"), Belarus(2113787902L, "Belarus", "BY", "BLR"),
	Belgium(2031956853L, "Belgium", "BE", "BEL"), Belize(230878689L, "Belize", "BZ", "BLZ"),
	Benin(736246323L, "Benin", "BJ", "BEN"), Bhutan(1543086597L, "Bhutan", "BT", "BTN"),
	Bolivia(2330668439L, "Bolivia", "BO", "BOL"), BosniaHerzegovina(807758236L, "BosniaHerzegovina", "BA", "BIH"),
	Botswana(3658306084L, "Botswana", "BW", "BWA"), Brazil(933178424L, "Brazil", "BR", "BRA"),
	Brunei(947827861L, "Brunei", "BN", "BRN"), Bulgaria(1232275962L, "Bulgaria", "BG", "BGR"),
	Burkina(3440272415L, "Burkina", "BF", "BFA"), Burundi(3959682264L, "Burundi", "BI", "BDI"),
	Cambodia(53098309L, "Cambodia", "KH", "KHM"), Cameroon(3192948457L, "Cameroon", "CM", "CMR"),
	Canada(4017120722L, "Canada", "CA", "CAN"), CapeVerde(1775433915L, "CapeVerde", "CV", "CPV"),
	CentralAfricanRep(2046648182L, "CentralAfricanRep", "CF", "CAF"), Chad(391020673L, "Chad", "TD", "TCD"),
	Chile(2858248225L, "Chile", "CL", "CHL"), China(3001579446L, "China", "CN", "CHN"),
	Colombia(4280098137L, "Colombia", "CO", "COL"), Comoros(741462397L, "Comoros", "KM", "COM"),
	/**
	 * The display name keeps the braces while the constant name uses an underscore; the same holds
	 * for "&" and "-" in names such as Antigua_Deps and Guinea_Bissau.
	 */
	Congo(3866403346L, "Congo", "CG", "COG"), Congo_DemocraticRep(177342161L, "Congo{DemocraticRep}", "CD", "COD"),
	CostaRica(831848720L, "CostaRica", "CR", "CRI"), Croatia(3345988718L, "Croatia", "HR", "HRV"),
	Cuba(299745849L, "Cuba", "CU", "CUB"), Cyprus(2917972218L, "Cyprus", "CY", "CYP"),
	CzechRepublic(2012269211L, "CzechRepublic", "CZ", "CZE"), Denmark(248899932L, "Denmark", "DK", "DNK"),
	Djibouti(287952743L, "Djibouti", "DJ", "DJI"), Dominica(105094378L, "Dominica", "DM", "DMA"),
	DominicanRepublic(139476495L, "DominicanRepublic", "DO", "DOM"), EastTimor(1218047749L, "EastTimor", "ET", "EAT"),
	Ecuador(3236154164L, "Ecuador", "EC", "ECU"), Egypt(3161920416L, "Egypt", "EG", "EGY"),
	ElSalvador(1396282100L, "ElSalvador", "SV", "SLV"),
	EquatorialGuinea(210475319L, "EquatorialGuinea", "GQ", "GNQ"), Eritrea(2346079107L, "Eritrea", "ER", "ERI"),
	Estonia(690151854L, "Estonia", "EE", "EST"), Ethiopia(1607750929L, "Ethiopia", "ET", "ETH"),
	Fiji(132487377L, "Fiji", "FJ", "FJI"), Finland(979408547L, "Finland", "FI", "FIN"),
	France(4292992555L, "France", "FR", "FRA"), Gabon(2485739431L, "Gabon", "GA", "GAB"),
	Gambia(3227761707L, "Gambia", "GM", "GMB"), Georgia(3709769954L, "Georgia", "GE", "GEO"),
	Germany(3934440098L, "Germany", "DE", "DEU"), Ghana(2797423031L, "Ghana", "GH", "GHA"),
	Greece(3222417004L, "Greece", "GR", "GRC"), Grenada(76022338L, "Grenada", "GD", "GRD"),
	Guatemala(1455943258L, "Guatemala", "GT", "GTM"), Guinea(1664883560L, "Guinea", "GN", "GIN"),
	Guinea_Bissau(2499976413L, "Guinea-Bissau", "GW", "GNB"), Guyana(3367363097L, "Guyana", "GY", "GUY"),
	Haiti(3177604910L, "Haiti", "HT", "HTI"), Honduras(2053303132L, "Honduras", "HN", "HND"),
	HongKong(2722903741L, "HongKong", "HK", "HKG"), Hungary(2853374193L, "Hungary", "HU", "HUN"),
	Iceland(590731242L, "Iceland", "IS", "ISL"), India(770156053L, "India", "IN", "IND"),
	Indonesia(1808026356L, "Indonesia", "ID", "IDN"), Iran(2750822362L, "Iran", "IR", "IRN"),
	Iraq(2147370491L, "Iraq", "IQ", "IRQ"), Israel(184915198L, "Israel", "IL", "ISR"),
	Italy(753680743L, "Italy", "IT", "ITA"), IvoryCoast(39656382L, "IvoryCoast", "IV", "IVO"),
	Jamaica(2775501937L, "Jamaica", "JM", "JAM"), Japan(2346815196L, "Japan", "JP", "JPN"),
	Jordan(522928449L, "Jordan", "JO", "JOR"), Kazakhstan(1131445376L, "Kazakhstan", "KZ", "KAZ"),
	Kenya(336535634L, "Kenya", "KE", "KEN"), Kiribati(1270786776L, "Kiribati", "KI", "KIR"),
	Kosovo(2197047881L, "Kosovo", "KO", "KOS"), Kuwait(2624663520L, "Kuwait", "KW", "KWT"),
	Kyrgyzstan(304585820L, "Kyrgyzstan", "KG", "KGZ"), Laos(2333177202L, "Laos", "LA", "LAO"),
	Latvia(258320890L, "Latvia", "LV", "LVA"), Lebanon(3784315612L, "Lebanon", "LB", "LBN"),
	Lesotho(982509914L, "Lesotho", "LS", "LSO"), Liberia(3711078890L, "Liberia", "LR", "LBR"),
	Libya(2043505043L, "Libya", "LY", "LBY"), Liechtenstein(2513016928L, "Liechtenstein", "LI", "LIE"),
	Lithuania(3259459973L, "Lithuania", "LT", "LTU"), Luxembourg(1404953171L, "Luxembourg", "LU", "LUX"),
	Macedonia(677581763L, "Macedonia", "MK", "MKD"), Madagascar(593080711L, "Madagascar", "MG", "MDG"),
	Malawi(3781526098L, "Malawi", "MW", "MWI"), Malaysia(977063602L, "Malaysia", "MY", "MYS"),
	Maldives(4254993625L, "Maldives", "MV", "MDV"), Mali(3025946024L, "Mali", "ML", "MLI"),
	Malta(2654829672L, "Malta", "MT", "MLT"), MarshallIslands(2204920653L, "MarshallIslands", "MH", "MHL"),
	Mauritania(2244126139L, "Mauritania", "MR", "MRT"), Mauritius(4002223123L, "Mauritius", "MU", "MUS"),
	Mexico(354037845L, "Mexico", "MX", "MEX"), Micronesia(1184097317L, "Micronesia", "FM", "FSM"),
	Moldova(1907165309L, "Moldova", "MD", "MDA"), Monaco(2843015852L, "Monaco", "MC", "MCO"),
	Mongolia(1000803830L, "Mongolia", "MN", "MNG"), Montenegro(2937736244L, "Montenegro", "ME", "MNE"),
	Morocco(3285369857L, "Morocco", "MA", "MAR"), Mozambique(2233902883L, "Mozambique", "MZ", "MOZ"),
	Myanmar(2683828371L, "Myanmar", "MM", "MMR"), Namibia(50789397L, "Namibia", "NA", "NAM"),
	Nauru(1447958436L, "Nauru", "NR", "NRU"), Nepal(2014664974L, "Nepal", "NP", "NPL"),
	Netherlands(1789542078L, "Netherlands", "NL", "NLD"), NewZealand(2157405603L, "NewZealand", "NZ", "NZL"),
	Nicaragua(503234496L, "Nicaragua", "NI", "NIC"), Niger(2105063067L, "Niger", "NE", "NER"),
	Nigeria(70535177L, "Nigeria", "NG", "NGA"), NorthKorea(666535436L, "NorthKorea", "PK", "PRK"),
	Norway(3130190211L, "Norway", "NO", "NOR"), Oman(2380156029L, "Oman", "OM", "OMN"),
	Pakistan(3797532923L, "Pakistan", "PK", "PAK"), Palau(3434279812L, "Palau", "PW", "PLW"),
	Panama(320467675L, "Panama", "PA", "PAN"), PapuaNewGuinea(384896822L, "PapuaNewGuinea", "PG", "PNG"),
	Paraguay(1144025402L, "Paraguay", "PY", "PRY"), Peru(3172811872L, "Peru", "PE", "PER"),
	Philippines(2346316924L, "Philippines", "PH", "PHL"), Poland(1581274920L, "Poland", "PL", "POL"),
	Portugal(3170477316L, "Portugal", "PT", "PRT"), Qatar(3397031333L, "Qatar", "QA", "QAT"),
	RepublicofIreland(149881629L, "RepublicofIreland", "IE", "IRL"), Romania(2907887040L, "Romania", "RO", "ROU"),
	RussianFederation(272790137L, "RussianFederation", "RU", "RUS"),
	Rwanda(1919919455L, "Rwanda", "RW", "RWA"),
	SaintVincent_theGrenadines(3045798930L, "SaintVincent&theGrenadines", "VC", "VCT"),
	Samoa(1330955221L, "Samoa", "WS", "WSM"), SanMarino(1569858552L, "SanMarino", "SM", "SMR"),
	SaoTome_Principe(1317317158L, "SaoTome&Principe", "ST", "STP"),
	SaudiArabia(833235463L, "SaudiArabia", "SA", "SAU"), Senegal(140823809L, "Senegal", "SN", "SEN"),
	Serbia(3485853035L, "Serbia", "RS", "SRB"), Seychelles(504716274L, "Seychelles", "SC", "SYC"),
	SierraLeone(1909535752L, "SierraLeone", "SL", "SLE"), Singapore(4255744565L, "Singapore", "SG", "SGP"),
	Slovakia(2399632348L, "Slovakia", "SK", "SVK"), Slovenia(3804014198L, "Slovenia", "SI", "SVN"),
	SolomonIslands(972869478L, "SolomonIslands", "SB", "SLB"), Somalia(3838089428L, "Somalia", "SO", "SOM"),
	SouthAfrica(752461586L, "SouthAfrica", "ZA", "ZAF"), SouthKorea(3335877396L, "SouthKorea", "KR", "KOR"),
	SouthSudan(480520203L, "SouthSudan", "SS", "SSD"), Spain(195411600L, "Spain", "ES", "ESP"),
	SriLanka(3282375956L, "SriLanka", "LK", "LKA"), StKitts_Nevis(2579796710L, "StKitts&Nevis", "KN", "KNA"),
	StLucia(800822618L, "StLucia", "LC", "LCA"), Sudan(3717491395L, "Sudan", "SD", "SDN"),
	Suriname(2864353210L, "Suriname", "SR", "SUR"), Swaziland(3077391082L, "Swaziland", "SJ", "SJM"),
	Sweden(3566404340L, "Sweden", "SE", "SWE"), Switzerland(3125269705L, "Switzerland", "CH", "CHE"),
	Syria(218809848L, "Syria", "SY", "SYR"), Taiwan(2519632569L, "Taiwan", "TW", "TWN"),
	Tajikistan(3960251839L, "Tajikistan", "TJ", "TJK"), Tanzania(4058142606L, "Tanzania", "TZ", "TZA"),
	Thailand(721944682L, "Thailand", "TH", "THA"), Togo(3462625147L, "Togo", "TG", "TGO"),
	Tonga(3141897835L, "Tonga", "TO", "TON"), Trinidad_Tobago(1162214233L, "Trinidad&Tobago", "TT", "TTO"),
	Tunisia(3256821232L, "Tunisia", "TN", "TUN"), Turkey(216721319L, "Turkey", "TR", "TUR"),
	Turkmenistan(2921126848L, "Turkmenistan", "TM", "TKM"), Tuvalu(3588841184L, "Tuvalu", "TV", "TUV"),
	Uganda(2035589130L, "Uganda", "UG", "UGA"), Ukraine(2233520611L, "Ukraine", "UA", "UKR"),
	UnitedArabEmirates(3977255208L, "UnitedArabEmirates", "AE", "ARE"),
	UnitedKingdom(1972970704L, "UnitedKingdom", "GB", "GBR"), UnitedStates(2138617929L, "UnitedStates", "US", "USA"),
	/**
	 * UnknownCountry is an ordinary entry with its own id and "??"/"???" codes; fromId returns it
	 * only for that exact id, and other unlisted ids still go to NOT_SET.
	 */
	UnknownCountry(1838010646L, "UnknownCountry", "??", "???"), Uruguay(1004104139L, "Uruguay", "UY", "URY"),
	Uzbekistan(739254010L, "Uzbekistan", "UZ", "UZB"), Vanuatu(3923823956L, "Vanuatu", "VU", "VUT"),
	/**
	 * VaticanCity's codes are the symbol strings "++" and " + " rather than letters, so code
	 * reading these codes gets them as written.
	 */
	VaticanCity(2240799821L, "VaticanCity", "++", " + "), Venezuela(3748489607L, "Venezuela", "VE", "VEN"),
	Vietnam(1322768235L, "Vietnam", "VN", "VNM"), Yemen(264312192L, "Yemen", "YE", "YEM"),
	Zambia(4269166507L, "Zambia", "ZM", "ZMB"), Zimbabwe(1883787884L, "Zimbabwe", "ZW", "ZWE");

	/**
	 * Must be unique per entry: Collectors.toMap in byId throws IllegalStateException on a
	 * duplicate key, which fails initialisation of the whole enum, so a new entry needs an id not
	 * already used.
	 */
	private final long id;
	private final String countryName;
	/**
	 * Declared before alpha2Code, but the constructor takes the 2-letter code first; only this
	 * code has a getter here.
	 */
	private final String alpha3Code;
	private final String alpha2Code;

	/**
	 * Arguments are id, display name, 2-letter code, 3-letter code; for example Italy passes
	 * 753680743L, "Italy", "IT", "ITA", so its getAlpha3Code() returns "ITA". Swapping the last
	 * two arguments would silently swap the codes.
	 */
	Nationality6(long id, String countryName, String alpha2Code, String alpha3Code) {
		this.id = id;
		this.countryName = countryName;
		this.alpha2Code = alpha2Code;
		this.alpha3Code = alpha3Code;
	}

	/**
	 * Returns the raw id, which is -1 for NOT_SET and 0 for ZERO_NATIONALTY.
	 */
	public final long getId() {
		return id;
	}

	public final String getAlpha3Code() {
		return alpha3Code;
	}

	/**
	 * Raw Map from boxed Long id to constant; enum static fields initialise after the constants,
	 * so values() already holds every entry here. fromId also writes into it, adding NOT_SET under
	 * each distinct unknown id it meets, so the map grows by one key per new unknown id.
	 */
	private static final Map byId = Arrays.stream(Nationality6.values())
			.collect(Collectors.toMap(s -> s.id, s -> s));

	/**
	 * Takes a boxed Long, matching the Long keys that s -> s.id produced by autoboxing; for
	 * example fromId(753680743L) finds Italy and returns it at once.
	 */
	public static Nationality6 fromId(Long id) {
		// A null result means the id is neither a declared entry nor one stored by an earlier
		// miss; for example fromId(12345L) goes down this branch the first time.
		if (byId.get(id) == null) {
			// The lookup class here is Nationality6, so the report carries its simple name, the
			// message text and the unknown id.
			RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), " PC2 unknown nationality ", id);
			// Storing the miss means fromId(12345L) called again finds NOT_SET in the map and
			// returns it through the final line, without another report.
			byId.put(id, NOT_SET);
			return NOT_SET;
		}
		// The cast is needed because byId is a raw Map whose get returns Object; every value put
		// into it is a Nationality6, so the cast holds.
		return (Nationality6) byId.get(id);
	}
}
