/*
 * Maps integer series ids to constants carrying a display name, resolved by fromId through a
 * static map built from values(). Ids are sparse and listed in ascending order after NOT_SET, but
 * lookup goes through the map, so their order does not affect results. An unknown id is passed to
 * RaceTelemetryHub.logMissingEnum and then cached against NOT_SET in that map.
 */
package unnamed;

import java.lang.invoke.MethodHandles;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum RacingSeries
{
	/**
	 * NOT_SET, id -1, is what fromId returns for any id that has no constant.
	 */
	NOT_SET( -1, "UNKNOWN" ),
	/**
	 * Ids must stay unique across all constants, because Collectors.toMap throws on a duplicate
	 * key while the class initialises.
	 */
	FRJ_CUP( 253, "FRJ Cup" ),
	AQUILA_CR1_CUP( 255, "Aquila CR1 Cup" ),
	HILLCLIMB_ICONS( 1685, "Hillclimb Icons" ),
	GTR_1( 1687, "GTR 1" ),
	GTR_3( 1703, "GTR 3" ),
	GTR_2( 1704, "GTR 2" ),
	GERMAN_NATIONALS( 1706, "German Nationals" ),
	GROUP_5( 1708, "Group 5" ),
	SIDEWAYS( 1711, "Sideways" ),
	TOURING_CLASSICS( 1712, "Touring Classics" ),
	GTO_CLASSICS( 1713, "GTO Classics" ),
	P1( 1714, "P1" ),
	SILHOUETTE_SERIES( 1717, "Silhouette Series" ),
	DTM_2013( 1921, "DTM 2013" ),
	WTCC_2013( 1922, "WTCC 2013" ),
	P2( 1923, "P2" ),
	PROCAR( 2378, "Procar" ),
	ADAC_GT_MASTERS_2013( 2922, "ADAC GT Masters 2013" ),
	DTM_2014( 3086, "DTM 2014" ),
	ADAC_GT_MASTERS_2014( 3375, "ADAC GT Masters 2014" ),
	DTM_1992( 3499, "DTM 1992" ),
	WTCC_2014( 3905, "WTCC 2014" ),
	GROUP_C( 4121, "Group C" ),
	DTM_2015( 4260, "DTM 2015" ),
	ADAC_GT_MASTERS_2015( 4516, "ADAC GT Masters 2015" ),
	WTCC_2015( 4517, "WTCC 2015" ),
	FR2_CUP( 4597, "FR2 Cup" ),
	AUDI_SPORT_TT_CUP_2015( 4680, "Audi Sport TT Cup 2015" ),
	NSU_TTS_CUP( 4813, "NSU TTS Cup" ),
	TATUUS_F4_CUP( 4867, "Tatuus F4 Cup" ),
	AUDI_TT_RS_CUP( 5234, "Audi TT RS cup" ),
	DTM_2016( 5262, "DTM 2016" ),
	FR_US_CUP( 5383, "FR US Cup" ),
	KTM_X_BOW_RR_CUP( 5385, "KTM X-Bow RR Cup" ),
	MERCEDES_AMG_MOTORSPORT( 5634, "Mercedes-AMG Motorsport" ),
	FR3_CUP( 5652, "FR3 Cup" ),
	AUDI_SPORT_TT_CUP_2016( 5726, "Audi Sport TT Cup 2016" ),
	FR_X_17_CUP( 5824, "FR X-17 Cup" ),
	GTR_4( 5825, "GTR 4" ),
	WTCC_2016( 6036, "WTCC 2016" ),
	RACEROOM_ESPORTS( 6172, "RaceRoom Esports" ),
	WTCC_2017( 6309, "WTCC 2017" ),
	BMW_M235I_RACING_CUP( 6344, "BMW M235i Racing Cup" ),
	PORSCHE_911_GT3_CUP( 6345, "Porsche 911 GT3 Cup" ),
	CAYMAN_GT4_TROPHY_BY_MANTHEY_RACING( 6648, "Cayman GT4 Trophy by Manthey-Racing" ),
	ESPORTS_WTCR_PROLOGUE( 6783, "Esports WTCR Prologue" ),
	MERCEDES_AMG_MOTORSPORT_30_YEARS_OF_DTM( 6794, "Mercedes-AMG Motorsport 30 Years of DTM" ),
	WTCR_2018( 7009, "WTCR 2018" ),
	SUPER_RACER( 7041, "Super Racer" ),
	C_KLASSE_DTM_1995( 7075, "C-Klasse DTM 1995" ),
	ZONDA_R_CUP( 7110, "Zonda R Cup" ),
	CLK_DTM_2003( 7167, "CLK DTM 2003" ),
	C_KLASSE_DTM_2005( 7168, "C-Klasse DTM 2005" ),
	FR_X_90_CUP( 7214, "FR X-90 Cup" ),
	ADAC_GT_MASTERS_2018( 7278, "ADAC GT Masters 2018" ),
	PORSCHE_CARRERA_CUP_CLASSIC( 7287, "Porsche Carrera Cup Classic" ),
	GROUP_4( 7304, "Group 4" ),
	VOLKSWAGEN_ID__R( 7765, "Volkswagen ID. R" ),
	ADAC_GT_MASTERS_2020( 7767, "ADAC GT Masters 2020" ),
	WTCR_2019( 7844, "WTCR 2019" ),
	PORSCHE_CARRERA_CUP_DEUTSCHLAND_2019( 7982, "Porsche Carrera Cup Deutschland 2019" ),
	PORSCHE_CARRERA_CUP_SCANDINAVIA( 8165, "Porsche Carrera Cup Scandinavia" ),
	GT2( 8248, "GT2" ),
	GROUP_2( 8483, "Group 2" ),
	GTE( 8600, "GTE" ),
	ESPORTS_WTCR( 8656, "eSports WTCR" ),
	TOURING_CARS_CUP( 8660, "Touring Cars Cup" ),
	SHOPPING_CART( 8680, "Shopping Cart" ),
	PORSCHE_CARRERA_CUP_DEUTSCHLAND_2020( 8681, "Porsche Carrera Cup Deutschland 2020" ),
	CUPRA_LEON_E_RACER( 8682, "CUPRA Leon e-Racer" ),
	DTM_2020_ESPORT( 9101, "DTM 2020 Esport" ),
	DTM_2020( 9205, "DTM 2020" ),
	WTCR_2020( 9233, "WTCR 2020" ),
	TRUCK_RACING( 9989, "Truck Racing" ),
	ADAC_ESPORTS_GT_MASTERS_2021( 10049, "ADAC Esports GT Masters 2021" ),
	FR_X_22_CUP( 10050, "FR X-22 Cup" ),
	FORD_MUSTANG_MACH_E( 10266, "Ford Mustang Mach E" ),
	WTCR_2021( 10344, "WTCR 2021" ),
	DTM_2021( 10396, "DTM 2021" ),
	SAFETY_CARS( 10743, "Safety Cars" ),
	ADAC_ESPORTS_GT_MASTERS( 10786, "ADAC Esports GT Masters" ),
	CROSSLE_90F( 10899, "Crossl\u00e9 90F" ),
	DTM_ESPORTS_2022( 10917, "DTM Esports 2022" ),
	MAZDA_MX_5_CUP( 10977, "Mazda MX-5 Cup" ),
	PRAGA_R1( 11055, "Praga R1" ),
	WTCR_2022( 11317, "WTCR 2022" ),
	FRX_22_ESPORTS( 11485, "FRX-22 Esports" ),
	ADAC_GT_MASTERS_2021( 11566, "ADAC GT Masters 2021" ),
	CROSSLE_9S( 11844, "Crossl\u00e9 9S" ),
	KTM_GTX( 11990, "KTM GTX" ),
	/**
	 * The semicolon on its own line ends the constant list; a new series goes before it, with a
	 * comma added after this entry.
	 */
	MAZDA_DPI( 12003, "Mazda Dpi" )
	;

	private final int id;
	private final String label;
	
	/**
	 * This runs for each constant before byId is assigned. An enum constructor may not read a
	 * non-constant static field, so a constant cannot register itself in byId here.
	 */
	RacingSeries( int id, String label )
	{
		this.id = id;
		this.label = label;
	}

	private final static Map<Integer, RacingSeries> byId;
	static
	{
		// Builds the id-to-constant map once, after all constants exist; for example, 1714 maps to
		// P1 and 12003 to MAZDA_DPI.
		byId = Arrays.stream(RacingSeries.values()).collect( Collectors.toMap( value -> value.id, value -> value ) );
	}
	
	public final String getLabel()
	{
		return label;
	}
	
	public static RacingSeries fromId( int id )
	{
    	// For example, fromId(1703) finds GTR_3 and returns it at once.
    	if(byId.containsKey(id)) 
    	{
    		return byId.get(id);
    	}
    	else
    	{
    		// The simple name of the lookup class here is "RacingSeries", which is passed along
    		// with the message and the unmatched id.
    		RaceTelemetryHub.logMissingEnum( MethodHandles.lookup().lookupClass().getSimpleName(), " missing id ", id );
    		// Caching NOT_SET means fromId(42) reaches the log call on its first miss only; later
    		// calls find 42 in byId.
    		byId.put( id, NOT_SET );
    	}
    	// Reached only after the miss branch, because the hit branch returns inside the if.
    	return NOT_SET;
	}
}
