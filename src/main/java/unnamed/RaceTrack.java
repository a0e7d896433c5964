/*
 * Catalogues racing layouts as enum constants, each pairing a numeric layout id with a venue name,
 * a layout name and a parent id that the layouts of one venue share. A static map is built from
 * the constants when the class initialises, and fromId uses it for id lookups, but only while the
 * active profile is the R3E feed; otherwise it returns NOT_SET. Length, low and high values are
 * read from TrackLayout2 when it returns an entry for the same id, and otherwise fall back to
 * per-constant defaults or a settable override. listAll wraps each real layout in a VehicleEntry,
 * and the accessors at the end forward to the main getters under other names.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum RaceTrack {
	/**
	 * Fallback constant: fromId returns it for unknown ids or a wrong profile, and listAll leaves
	 * it out; its id and parent id are both -1 and its names are placeholders.
	 */
	NOT_SET(-1, "XXX", "XXX", -1),
	/**
	 * Layouts of one venue share a parent id, here 262 for all five RaceRoom Raceway layouts,
	 * while each trackId is distinct; a duplicate trackId would make the Collectors.toMap call in
	 * the static block throw IllegalStateException and fail class initialisation.
	 */
	RACEROOM_RACEWAY_GRAND_PRIX(263, "RaceRoom Raceway", "Grand Prix", 262),
	RACEROOM_RACEWAY_CLASSIC(264, "RaceRoom Raceway", "Classic", 262),
	RACEROOM_RACEWAY_CLASSIC_SPRINT(265, "RaceRoom Raceway", "Classic Sprint", 262),
	RACEROOM_RACEWAY_BRIDGE(266, "RaceRoom Raceway", "Bridge", 262),
	RACEROOM_RACEWAY_NATIONAL(267, "RaceRoom Raceway", "National", 262),
	MONZA_CIRCUIT_GRAND_PRIX(1671, "Monza Circuit", "Grand Prix", 1670),
	MONZA_CIRCUIT_JUNIOR(1672, "Monza Circuit", "Junior", 1670),
	MID_OHIO_FULL(1674, "Mid Ohio", "Full", 1673),
	MID_OHIO_SHORT(1675, "Mid Ohio", "Short", 1673),
	MID_OHIO_CHICANE(1676, "Mid Ohio", "Chicane", 1673),
	CIRCUIT_ZANDVOORT_2019_GRAND_PRIX(1678, "Circuit Zandvoort 2019", "Grand Prix", 1677),
	CIRCUIT_ZANDVOORT_2019_CLUB(1679, "Circuit Zandvoort 2019", "Club", 1677),
	CIRCUIT_ZANDVOORT_2019_NATIONAL(1680, "Circuit Zandvoort 2019", "National", 1677),
	LAKEVIEW_HILLCLIMB_FULL_RUN(1682, "Lakeview Hillclimb", "Full Run", 1681),
	CIRCUIT_ZOLDER_GRAND_PRIX(1684, "Circuit Zolder", "Grand Prix", 1683),
	NÜRBURGRING_GRAND_PRIX(1691, "Nürburgring", "Grand Prix", 1690),
	HOCKENHEIMRING_GRAND_PRIX(1693, "Hockenheimring", "Grand Prix", 1692),
	RACEROOM_HILLCLIMB_FULL_RUN(1709, "RaceRoom Hillclimb", "Full Run", 1705),
	HOCKENHEIMRING_NATIONAL(1763, "Hockenheimring", "National", 1692),
	HOCKENHEIMRING_SHORT(1764, "Hockenheimring", "Short", 1692),
	PORTIMAO_CIRCUIT_GRAND_PRIX(1778, "Portimao Circuit", "Grand Prix", 1771),
	PORTIMAO_CIRCUIT_NATIONAL(1783, "Portimao Circuit", "National", 1771),
	PORTIMAO_CIRCUIT_CLUB(1784, "Portimao Circuit", "Club", 1771),
	PORTIMAO_CIRCUIT_CLUB_CHICANE(1785, "Portimao Circuit", "Club Chicane", 1771),
	SUZUKA_CIRCUIT_GRAND_PRIX(1841, "Suzuka Circuit", "Grand Prix", 1840),
	BATHURST_CIRCUIT_MOUNT_PANORAMA(1846, "Bathurst Circuit", "Mount Panorama", 1845),
	IMOLA_GRAND_PRIX(1850, "Imola", "Grand Prix", 1849),
	INDIANAPOLIS_2012_GRAND_PRIX(1852, "Indianapolis 2012", "Grand Prix", 1851),
	SONOMA_RACEWAY_WTCC(1854, "Sonoma Raceway", "WTCC", 1853),
	WEATHERTECH_RACEWAY_LAGUNA_SECA_GRAND_PRIX(1856, "WeatherTech Raceway Laguna Seca", "Grand Prix", 1855),
	HUNGARORING_GRAND_PRIX(1866, "Hungaroring", "Grand Prix", 1865),
	NÜRBURGRING_GRAND_PRIX_FAST_CHICANE(2010, "Nürburgring", "Grand Prix Fast Chicane", 1690),
	NÜRBURGRING_SPRINT_FAST_CHICANE(2011, "Nürburgring", "Sprint Fast Chicane", 1690),
	SUZUKA_CIRCUIT_EAST_COURSE(2012, "Suzuka Circuit", "East Course", 1840),
	SUZUKA_CIRCUIT_WEST_COURSE(2013, "Suzuka Circuit", "West Course", 1840),
	INDIANAPOLIS_2012_MOTO(2014, "Indianapolis 2012", "Moto", 1851),
	SONOMA_RACEWAY_SPRINT(2016, "Sonoma Raceway", "Sprint", 1853),
	SALZBURGRING_GRAND_PRIX(2026, "Salzburgring", "Grand Prix", 2020),
	SHANGHAI_CIRCUIT_GRAND_PRIX(2027, "Shanghai Circuit", "Grand Prix", 2021),
	SLOVAKIA_RING_GRAND_PRIX(2064, "Slovakia Ring", "Grand Prix", 2029),
	MACAU_GRAND_PRIX(2123, "Macau", "Grand Prix", 2122),
	LAKEVIEW_HILLCLIMB_REVERSE(2181, "Lakeview Hillclimb", "Reverse", 1681),
	RACEROOM_HILLCLIMB_REVERSE(2214, "RaceRoom Hillclimb", "Reverse", 1705),
	MOTORSPORT_ARENA_OSCHERSLEBEN_A_COURSE(2384, "Motorsport Arena Oschersleben", "A Course", 2383),
	DEKRA_LAUSITZRING_DTM_SHORT_COURSE(2468, "DEKRA Lausitzring", "DTM Short Course", 2467),
	MOSCOW_RACEWAY_SPRINT(2473, "Moscow Raceway", "Sprint", 2472),
	NORISRING_GRAND_PRIX(2518, "Norisring", "Grand Prix", 2517),
	BRANDS_HATCH_INDY_INDY(2520, "Brands Hatch Indy", "Indy", 2519),
	RED_BULL_RING_SPIELBERG_GRAND_PRIX_CIRCUIT(2556, "Red Bull Ring Spielberg", "Grand Prix Circuit", 2521),
	NORDSCHLEIFE_NORDSCHLEIFE(2813, "Nordschleife", "Nordschleife", 2812),
	PAUL_RICARD_SOLUTION_3C(2867, "Paul Ricard", "Solution 3C", 2866),
	DEKRA_LAUSITZRING_SHORT_COURSE(3291, "DEKRA Lausitzring", "Short Course", 2467),
	NÜRBURGRING_SPRINT(3377, "Nürburgring", "Sprint", 1690),
	MOSCOW_RACEWAY_FULL(3383, "Moscow Raceway", "Full", 2472),
	ZHUHAI_CIRCUIT_GRAND_PRIX(3464, "Zhuhai Circuit", "Grand Prix", 3463),
	SACHSENRING_GRAND_PRIX(3538, "Sachsenring", "Grand Prix", 3537),
	MOSCOW_RACEWAY_FIM(3683, "Moscow Raceway", "FIM", 2472),
	SPA_FRANCORCHAMPS_GRAND_PRIX(3870, "Spa-Francorchamps", "Grand Prix", 3869),
	SONOMA_RACEWAY_LONG(3912, "Sonoma Raceway", "Long", 1853),
	SONOMA_RACEWAY_IRL(3913, "Sonoma Raceway", "IRL", 1853),
	SILVERSTONE_CIRCUIT_GRAND_PRIX(4039, "Silverstone Circuit", "Grand Prix", 4038),
	SHANGHAI_CIRCUIT_INTERMEDIATE_WTCC(4041, "Shanghai Circuit", "Intermediate (WTCC)", 2021),
	SHANGHAI_CIRCUIT_WEST_LONG(4042, "Shanghai Circuit", "West Long", 2021),
	/**
	 * Declaration order is not sorted by id (11909 sits among the 42xx ids), so code relying on
	 * values() or listAll order gets this order, not ascending ids.
	 */
	PAUL_RICARD_SOLUTION_1A(11909, "Paul Ricard", "Solution 1A", 2866),
	PAUL_RICARD_SOLUTION_1A_V2(4246, "Paul Ricard", "Solution 1A-V2", 2866),
	PAUL_RICARD_SOLUTION_1C_V2(4247, "Paul Ricard", "Solution 1C-V2", 2866),
	PAUL_RICARD_SOLUTION_2A_SHORT(4248, "Paul Ricard", "Solution 2A short", 2866),
	CHANG_INTERNATIONAL_CIRCUIT_FULL_CIRCUIT(4253, "Chang International Circuit", "Full Circuit", 4252),
	SPA_FRANCORCHAMPS_CLASSIC(4542, "Spa-Francorchamps", "Classic", 3869),
	SPA_FRANCORCHAMPS_COMBINED(4543, "Spa-Francorchamps", "Combined", 3869),
	CHANG_INTERNATIONAL_CIRCUIT_D_CIRCUIT(4944, "Chang International Circuit", "D Circuit", 4252),
	NORDSCHLEIFE_VLN(4975, "Nordschleife", "VLN", 2812),
	NORDSCHLEIFE_TOURIST(5093, "Nordschleife", "Tourist", 2812),
	NORDSCHLEIFE_24_HOURS(5095, "Nordschleife", "24 Hours", 2812),
	ROAD_AMERICA_GRAND_PRIX(5276, "Road America", "Grand Prix", 5275),
	BRNO_GRAND_PRIX(5298, "Brno", "Grand Prix", 5297),
	SCANDINAVIAN_RACEWAY_GRAND_PRIX(5301, "Scandinavian Raceway", "Grand Prix", 5300),
	RED_BULL_RING_SPIELBERG_SÜDSCHLEIFE_NATIONAL_CIRCUIT(5794, "Red Bull Ring Spielberg", "Südschleife National Circuit", 2521),
	SILVERSTONE_CIRCUIT_INTERNATIONAL(5816, "Silverstone Circuit", "International", 4038),
	SILVERSTONE_CIRCUIT_NATIONAL(5817, "Silverstone Circuit", "National", 4038),
	SILVERSTONE_CIRCUIT_HISTORIC_GRAND_PRIX(5862, "Silverstone Circuit", "Historic Grand Prix", 4038),
	GELLERÅSEN_ARENA_GRAND_PRIX_CIRCUIT(5925, "Gelleråsen Arena", "Grand Prix Circuit", 5924),
	MANTORP_PARK_LONG_CIRCUIT(6010, "Mantorp Park", "Long Circuit", 6009),
	STOWE_CIRCUIT_LONG(6055, "Stowe Circuit", "Long", 6053),
	STOWE_CIRCUIT_SHORT(6056, "Stowe Circuit", "Short", 6053),
	KNUTSTORP_RING_GP(6137, "Knutstorp Ring", "GP", 6136),
	GELLERÅSEN_ARENA_SHORT_CIRCUIT(6138, "Gelleråsen Arena", "Short Circuit", 5924),
	FALKENBERG_MOTORBANA_GRAND_PRIX(6140, "Falkenberg Motorbana", "Grand Prix", 6139),
	SCANDINAVIAN_RACEWAY_SOUTH(6164, "Scandinavian Raceway", "South", 5300),
	DEKRA_LAUSITZRING_GRAND_PRIX_COURSE(6166, "DEKRA Lausitzring", "Grand Prix Course", 2467),
	MANTORP_PARK_SHORT_CIRCUIT(6167, "Mantorp Park", "Short Circuit", 6009),
	SEPANG_GRAND_PRIX(6341, "Sepang", "Grand Prix", 6340),
	SEPANG_NORTH(6578, "Sepang", "North", 6340),
	SEPANG_SOUTH(6579, "Sepang", "South", 6340),
	DUBAI_AUTODROME_GRAND_PRIX_CIRCUIT(6587, "Dubai Autodrome", "Grand Prix Circuit", 6586),
	TWIN_RING_MOTEGI_ROAD_COURSE(6658, "Twin Ring Motegi", "Road Course", 6657),
	TWIN_RING_MOTEGI_WEST_COURSE(7026, "Twin Ring Motegi", "West Course", 6657),
	TWIN_RING_MOTEGI_EAST_COURSE(7027, "Twin Ring Motegi", "East Course", 6657),
	AUTODROM_MOST_GRAND_PRIX(7112, "Autodrom Most", "Grand Prix", 7111),
	NINGBO_INTERNATIONAL_SPEEDPARK_FULL_CIRCUIT(7273, "Ningbo International Speedpark", "Full circuit", 7272),
	MOTORSPORT_ARENA_OSCHERSLEBEN_B_COURSE(7753, "Motorsport Arena Oschersleben", "B Course", 2383),
	MOTORSPORT_ARENA_OSCHERSLEBEN_MOTORCYCLE_A_COURSE(7754, "Motorsport Arena Oschersleben", "Motorcycle A Course", 2383),
	MOTORSPORT_ARENA_OSCHERSLEBEN_MOTORCYCLE_B_COURSE(7755, "Motorsport Arena Oschersleben", "Motorcycle B Course", 2383),
	BILSTER_BERG_GESAMTSTRECKE(7819, "Bilster Berg", "Gesamtstrecke", 7818),
	DUBAI_AUTODROME_CLUB_CIRCUIT(7976, "Dubai Autodrome", "Club Circuit", 6586),
	DUBAI_AUTODROME_NATIONAL_CIRCUIT(7977, "Dubai Autodrome", "National Circuit", 6586),
	DUBAI_AUTODROME_INTERNATIONAL_CIRCUIT(7978, "Dubai Autodrome", "International Circuit", 6586),
	BILSTER_BERG_GESAMTSTRECKE_SCHIKANE(8069, "Bilster Berg", "Gesamtstrecke Schikane", 7818),
	BILSTER_BERG_OSTSCHLEIFE(8070, "Bilster Berg", "Ostschleife", 7818),
	BILSTER_BERG_OSTSCHLEIFE_SCHIKANE(8071, "Bilster Berg", "Ostschleife Schikane", 7818),
	ZHEJIANG_CIRCUIT_GRAND_PRIX(8075, "Zhejiang Circuit", "Grand Prix", 8074),
	BILSTER_BERG_WESTSCHLEIFE(8095, "Bilster Berg", "Westschleife", 7818),
	NINGBO_INTERNATIONAL_SPEEDPARK_FULL_CIRCUIT_NO_CHICANE(8309, "Ningbo International Speedpark", "Full circuit no chicane", 7272),
	NINGBO_INTERNATIONAL_SPEEDPARK_INTERMEDIATE_CIRCUIT(8310, "Ningbo International Speedpark", "Intermediate circuit", 7272),
	NINGBO_INTERNATIONAL_SPEEDPARK_INTERMEDIATE_CIRCUIT_NO_CHICANE(8311, "Ningbo International Speedpark", "Intermediate circuit no chicane", 7272),
	NINGBO_INTERNATIONAL_SPEEDPARK_SHORT_CIRCUIT(8314, "Ningbo International Speedpark", "Short circuit", 7272),
	ZHEJIANG_CIRCUIT_EAST_CIRCUIT(8327, "Zhejiang Circuit", "East circuit", 8074),
	DAYTONA_INTERNATIONAL_SPEEDWAY_ROAD_COURSE(8367, "Daytona International Speedway", "Road Course", 8366),
	DAYTONA_INTERNATIONAL_SPEEDWAY_SPEEDWAY_NOT_SUPPORTED(8648, "Daytona International Speedway", "Speedway (Not Supported)", 8366),
	DAYTONA_INTERNATIONAL_SPEEDWAY_ROAD_COURSE_MOTORCYCLE_2006(8655, "Daytona International Speedway", "Road Course Motorcycle (2006)", 8366),
	MOTORLAND_ARAGÓN_GRAND_PRIX(8704, "Motorland Aragón", "Grand Prix", 8703),
	MOTORLAND_ARAGÓN_MOTORCYCLE_GRAND_PRIX(9040, "Motorland Aragón", "Motorcycle Grand Prix", 8703),
	MOTORLAND_ARAGÓN_NATIONAL(9041, "Motorland Aragón", "National", 8703),
	MOTORLAND_ARAGÓN_MOTORCYCLE_NATIONAL(9042, "Motorland Aragón", "Motorcycle National", 8703),
	MOTORLAND_ARAGÓN_FAST_CIRCUIT(9043, "Motorland Aragón", "Fast Circuit", 8703),
	DEKRA_LAUSITZRING_DTM_GRAND_PRIX_COURSE(9055, "DEKRA Lausitzring", "DTM Grand Prix Course", 2467),
	WATKINS_GLEN_INTERNATIONAL_SHORT_WITH_INNER_LOOP(9177, "Watkins Glen International", "Short with Inner loop", 9176),
	WATKINS_GLEN_INTERNATIONAL_GRAND_PRIX_WITH_INNER_LOOP(9324, "Watkins Glen International", "Grand Prix with Inner Loop", 9176),
	WATKINS_GLEN_INTERNATIONAL_SHORT_CIRCUIT(9343, "Watkins Glen International", "Short Circuit", 9176),
	WATKINS_GLEN_INTERNATIONAL_GRAND_PRIX(9344, "Watkins Glen International", "Grand Prix", 9176),
	VÅLERBANEN_FULL_CIRCUIT(9465, "Vålerbanen", "Full Circuit", 9464),
	BRANDS_HATCH_GRAND_PRIX_GRAND_PRIX(9473, "Brands Hatch Grand Prix", "Grand Prix", 9472),
	MOTORLAND_ARAGÓN_WTCR(9483, "Motorland Aragón", "WTCR", 8703),
	NOGARO_CIRCUIT_PAUL_ARMAGNAC_GRAND_PRIX_CIRCUIT(9659, "Nogaro Circuit Paul Armagnac", "Grand Prix Circuit", 9657),
	BRNO_GRAND_PRIX_SHORT_PIT_ENTRY(9796, "Brno", "Grand Prix (Short Pit Entry)", 5297),
	NÜRBURGRING_MÜLLENBACHSCHLEIFE(9847, "Nürburgring", "Müllenbachschleife", 1690),
	INDIANAPOLIS_MOTOR_SPEEDWAY_ROAD_COURSE(9943, "Indianapolis Motor Speedway", "Road Course", 9942),
	INDIANAPOLIS_MOTOR_SPEEDWAY_HISTORIC(9957, "Indianapolis Motor Speedway", "Historic", 9942),
	INDIANAPOLIS_MOTOR_SPEEDWAY_OVAL(9958, "Indianapolis Motor Speedway", "Oval", 9942),
	TT_CIRCUIT_ASSEN_GRAND_PRIX(9985, "TT Circuit Assen", "Grand Prix", 9984),
	NOGARO_CIRCUIT_PAUL_ARMAGNAC_CLUB_CIRCUIT(10258, "Nogaro Circuit Paul Armagnac", "Club Circuit", 9657),
	HOCKENHEIMRING_DMEC_DMEC(10274, "Hockenheimring DMEC", "DMEC", 10273),
	DEKRA_LAUSITZRING_GP_COURSE_OVAL_T1(10328, "DEKRA Lausitzring", "GP Course Oval T1", 2467),
	TT_CIRCUIT_ASSEN_NORTH_COURSE(10351, "TT Circuit Assen", "North Course", 9984),
	TT_CIRCUIT_ASSEN_MOTORCYCLE_COURSE(10355, "TT Circuit Assen", "Motorcycle Course", 9984),
	NOGARO_CIRCUIT_PAUL_ARMAGNAC_CAUPENNE_CIRCUIT(10392, "Nogaro Circuit Paul Armagnac", "Caupenne Circuit", 9657),
	DONINGTON_PARK_GRAND_PRIX(10394, "Donington Park", "Grand Prix", 10393),
	INTERLAGOS_GRAND_PRIX(10463, "Interlagos", "Grand Prix", 10462),
	DONINGTON_PARK_NATIONAL(10725, "Donington Park", "National", 10393),
	CIRCUIT_DE_CHARADE_GRAND_PRIX(10904, "Circuit de Charade", "Grand Prix", 10903),
	CIRCUIT_DE_CHARADE_CLASSIC_RACING_SCHOOL(11908, "Circuit de Charade", "Classic Racing School", 10903),
	RED_BULL_RING_SPIELBERG_MOTO(11296, "Red Bull Ring Spielberg", "Moto", 2521);

	/**
	 * Key of idToTrack and the id passed to TrackLayout2.fromId by the length, low and high
	 * getters.
	 */
	private final int trackId;
	private final String trackName;
	private final String layoutName;
	/**
	 * Not unique: several constants carry the same parent id, so it groups layouts by venue rather
	 * than identifying one.
	 */
	private final int parentId;
	/**
	 * Only non-final field: enum constants are single shared instances, so a value set through
	 * setOverride is seen by every user of that constant for the rest of the run. A negative
	 * value, -1 from the constructor, means no override is set.
	 */
	private float override;
	/**
	 * Both defaults are the same constants for every layout; they are returned only when
	 * TrackLayout2 has no entry for the id.
	 */
	private final float defaultLow;
	private final float defaultHigh;

	/**
	 * Translation Map.
	 */
	private static final Map idToTrack;

	static {
		// Maps each constant's trackId to the constant, NOT_SET included under key -1.
		// Collectors.toMap gives a mutable HashMap in practice, and fromId later adds entries to
		// it.
		idToTrack = Arrays.stream(RaceTrack.values()).collect(Collectors.toMap(track -> track.trackId, track -> track));
	}

	/**
	 * Every constant starts with override at -1, so getOverride defers to TrackLayout2 until
	 * setOverride stores a non-negative value.
	 */
	private RaceTrack(int trackId, String trackName, String layoutName, int parentId) {
		this.trackId = trackId;
		this.trackName = trackName;
		this.layoutName = layoutName;
		this.parentId = parentId;
		this.override = -1.0f;
		this.defaultLow = 25.05f;
		this.defaultHigh = 75.0f;
	}

	public final int getTrackId() {
		return trackId;
	}

	public final int getParentId() {
		return parentId;
	}

	public final String getTrackName() {
		return trackName;
	}

	public final String getLayoutName() {
		return layoutName;
	}

	/**
	 * Joins the two names with one space, e.g. "Monza Circuit" and "Junior" give "Monza Circuit
	 * Junior".
	 */
	public final String getFullName() {
		return trackName + " " + layoutName;
	}

	/**
	 * While override is negative and TrackLayout2 knows the id, the TrackLayout2 length wins.
	 * Otherwise the stored override is returned, which is -1 for a layout that has never been
	 * overridden and is unknown to TrackLayout2. Any value of 0 or more set through setOverride is
	 * returned as is, even when TrackLayout2 has an entry.
	 */
	public final float getOverride() {
		if (this.override < 0.0f && TrackLayout2.fromId(this.trackId) != null) {
			return TrackLayout2.fromId(this.trackId).getLength();
		} else {
			return this.override;
		}
	}

	/**
	 * No range check: storing a negative value brings back the TrackLayout2 fallback in
	 * getOverride.
	 */
	public final void setOverride(final float override) {
		this.override = override;
	}

	/**
	 * Unlike getOverride, the override plays no part here: a TrackLayout2 entry always supplies
	 * the width, and 25.05 is used only when there is none.
	 */
	public final float getDefaultLow() {
		if (TrackLayout2.fromId(this.trackId) != null) {
			return TrackLayout2.fromId(this.trackId).getWidth();
		} else {
			return this.defaultLow;
		}
	}

	/**
	 * Same lookup as getDefaultLow, but it returns the TrackLayout2 pit speed limit, or 75.0 when
	 * TrackLayout2 has no entry for this id.
	 */
	public final float getDefaultHigh() {
		if (TrackLayout2.fromId(this.trackId) != null) {
			return TrackLayout2.fromId(this.trackId).getPitSpeedLimit();
		} else {
			return this.defaultHigh;
		}
	}

	/**
	 * Looks up a track by its id. Unknown ids are logged and remembered as NOT_SET.
	 *
	 * @param id
	 *         the track id
	 * @param caller
	 *         identifies the caller in the wrong-game message
	 * @return the track, or NOT_SET
	 */
	public static RaceTrack fromId(final int id, final int caller) {
		// The profile check comes first, so while another feed is active even known ids such as
		// 1672 give NOT_SET, and nothing is logged or recorded in the map.
		if (Settings.getActiveProfile() != FeedType.FEED_R3E) {
			if (RaceTelemetryHub.isDebugMode()) {
				// The caller value is printed only in this debug line and has no effect on the
				// result.
				System.out.println(LocalTime.now() + " : called R3E_Tracks.valueOf from wrong game " + Settings.getActiveProfile() + " from " + caller);
			}

			return RaceTrack.NOT_SET;
		}

		// For example, id 1672 returns MONZA_CIRCUIT_JUNIOR straight from the map.
		if (idToTrack.containsKey(id)) {
			return (RaceTrack) idToTrack.get(id);
		} else {
			// The class name comes from MethodHandles.lookup() rather than a literal, so the log
			// entry names the class this method is declared in.
			RaceTelemetryHub.logMissingEnum(MethodHandles.lookup().lookupClass().getSimpleName(), " missing id ", id);
			// Caching the miss means a second call with the same unknown id finds it through
			// containsKey and returns NOT_SET without logging again, so each unknown id is
			// reported once. The map grows by one entry per distinct unknown id.
			idToTrack.put(id, NOT_SET);
			return NOT_SET;
		}
	}

	/**
	 * NOT_SET is left out, so the list holds one VehicleEntry per real layout, in declaration order.
	 */
	public static ArrayList<VehicleEntry> listAll() {
		// A new list is built on every call, so callers may change it without affecting later
		// calls.
		final ArrayList list = new ArrayList();
		for (RaceTrack track : RaceTrack.values()) {
			if (track != RaceTrack.NOT_SET) {
				list.add(new VehicleEntry(track));
			}
		}
		return list;
	}

	/**
	 * These four forward to getTrackName, getLayoutName, getFullName and getOverride, so getLength
	 * follows the same override and TrackLayout2 rules as getOverride, including -1 when neither
	 * applies.
	 */
	public final String getLocation() { return getTrackName(); }
	public final String getVariation() { return getLayoutName(); }
	public final String getName() { return getFullName(); }
	public final float getLength() { return getOverride(); }
}
