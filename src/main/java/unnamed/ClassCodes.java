/*
 * Maps numeric car class ids and display names to enum constants, using two reverse tables built
 * once from values(). A lookup by id or by name that finds nothing is logged through
 * RaceTelemetryHub.logMissingEnum, the key is stored against MISSING, and UNKNOWN is returned. A
 * later lookup of the same key then finds MISSING, so only the first miss for a key is logged and
 * UNKNOWN is returned only that first time.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum ClassCodes {
					MISSING(-2l, "MISSING"),
					UNKNOWN(-1l, "UNKNOWN"),
					NO_CLASS_NAME(0l, "NO_CLASS_NAME"),
					CANAM(349979920l, "CanAm"),
					DRIFT(97638723l, "Drift"),
					F5(1361234018l, "F5"),
					FERRARI_F355_SERIES(1669341529l, "Ferrari F355 Series"),
					FERRARI_SERIES(381475579l, "Ferrari Series"),
					FORMULA_A(1212874744l, "Formula A"),
					FORMULA_C(4166790906l, "Formula C"),
					FORMULA_RENAULT(2313126020l, "Formula Renault"),
					FORMULA_X(4280562136l, "Formula X"),
					G40_JUNIOR(4087094674l, "G40 Junior"),
					GROUP_4(3576672682l, "Group 4"),
					GROUP_5(4246831957l, "Group 5"),
					GROUP_6(3867225946l, "Group 6"),
					GROUP_A(3024878967l, "Group A"),
					GROUP_B(675684900l, "Group B"),
					GROUP_C1(2791670196l, "Group C1"),
					GT1(1323122160l, "GT1"),
					GT3(4182079919l, "GT3"),
					GT4(1553262379l, "GT4"),
					GT5(2936058688l, "GT5"),
					GTE(1740243009l, "GTE"),
					GTO(2498234625l, "GTO"),
					INDYCAR(61661019l, "Indycar"),
					KART1(2028372520l, "Kart1"),
					LMP1(3005449773l, "LMP1"),
					LMP1_2016(2019185901l, "LMP1 2016"),
					LMP2(3730428102l, "LMP2"),
					LMP3(974854672l, "LMP3"),
					LMP900(1543160927l, "LMP900"),
					MEGANE_TROPHY(3470412426l, "Megane Trophy"),
					MODERN_STOCKCAR(1992634946l, "Modern Stockcar"),
					ROAD_A(767810805l, "Road A"),
					ROAD_B(2994243226l, "Road B"),
					ROAD_C(2190507468l, "Road C"),
					ROAD_D(298754909l, "Road D"),
					ROAD_E(831252177l, "Road E"),
					ROAD_F(2162935836l, "Road F"),
					ROAD_G(325949975l, "Road G"),
					RS01_TROPHY(4290371237l, "RS01 Trophy"),
					RXLITES(1249367921l, "RXLites"),
					SUPER_TROFEO(3383175501l, "Super Trofeo"),
					TC1(2765465944l, "TC1"),
					TOURING_CAR(52697193l, "Touring Car"),
					TRACK_DAY_A(2454044944l, "Track Day A"),
					TRACK_DAY_B(2716692186l, "Track Day B"),
					TROPHY_TRUCK(3232927012l, "Trophy Truck"),
					V8_SUPERCARS(1572999773l, "V8 Supercars"),
					VINTAGE_F1_A(3753025307l, "Vintage F1 A"),
					VINTAGE_F1_B(1153998110l, "Vintage F1 B"),
					VINTAGE_F1_C(2553896750l, "Vintage F1 C"),
					VINTAGE_F1_D(2095740485l, "Vintage F1 D"),
					VINTAGE_F3_A(3972862577l, "Vintage F3 A"),
					VINTAGE_INDYCAR(3874597562l, "Vintage Indycar"),
					VINTAGE_PROTOTYPE_A(2923073018l, "Vintage Prototype A"),
					VINTAGE_PROTOTYPE_B(1362248927l, "Vintage Prototype B"),
					VINTAGE_RX(3499319693l, "Vintage RX"),
					VINTAGE_TOURING_GT_(560967002l, "Vintage Touring-GT "),
					VINTAGE_TOURING_GT_1(4016003077l, "Vintage Touring-GT 1"),
					VINTAGE_TOURING_GT_2(2572110215l, "Vintage Touring-GT 2"),
					VINTAGE_TOURING_GT_3(2322888100l, "Vintage Touring-GT 3"),
					WRX(2940343301l, "WRX");

	/**
	 * Held as a long because several ids, such as Formula C's 4166790906, exceed Integer.MAX_VALUE
	 * (2147483647) and would not fit in a signed int.
	 */
	private final long id;
	private final String name;
	/**
	 * Collectors.toMap with no merge function throws IllegalStateException on a duplicate key, so
	 * every id must stay distinct or class initialisation fails.
	 */
	private static final Map<Long, ClassCodes> byId = Arrays.stream(ClassCodes.values()).collect(Collectors.toMap(entry -> entry.id, entry -> entry));
	/**
	 * Keys are the exact display names and the match is case-sensitive, so fromName("canam")
	 * misses while fromName("CanAm") finds CANAM.
	 */
	private static final Map<String, ClassCodes> byName = Arrays.stream(ClassCodes.values()).collect(Collectors.toMap(entry -> entry.name, entry -> entry));

	private ClassCodes(long id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * fromId and fromIdValue both delegate to lookupById and give the same result.
	 */
	public static ClassCodes fromId(long id){return lookupById(id);}
	public static ClassCodes fromIdValue(long id){return lookupById(id);}
	private static ClassCodes lookupById(long id){
		if(byId.get(id)==null){
			// Logs with a single space as the text and the id as the number; fromName passes the
			// name and 0 instead.
			RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(),  " ", id);
			byId.put(id, MISSING);
			return UNKNOWN;
		}
		return byId.get(id);
	}

	public static ClassCodes fromName(String name){
		// A null or empty name returns UNKNOWN at once, without logging or adding to byName; the
		// null test must come first or name.length() would throw.
		if( name == null || name.length()==0 || name.equalsIgnoreCase("")){
			return UNKNOWN;
		}
		if(byName.get(name)==null){
			RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(),  name, 0);
			byName.put(name, MISSING);
			return UNKNOWN;
		}
		return byName.get(name);
	}

	public final long getId(){return this.id;}
	public final String getName(){return this.name;}
}
