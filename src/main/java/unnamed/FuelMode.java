/*
 * Catalogues engine maps by their trade-off between power, throttle response and fuel use, sorting
 * each into a FuelMapGroup of NONE, DRY, WET, DAMP or PACE_CAR. Every constant carries a long
 * description and a short label that the getters return unchanged; no id or lookup map is kept, so
 * callers work with the constants themselves.
 */
package unnamed;

/**
 * descriptor for Fuel Map
 */
public enum FuelMode {
	/**
	 * MISSING and UNKNOWN are the only constants in group NONE, which sets them apart from every
	 * real map; they differ only in their texts. Because values() lists constants in declaration
	 * order, inserting an entry shifts the position of every later one.
	 */
	MISSING(FuelMapGroup.NONE, "MISSING", "???"),
	UNKNOWN (FuelMapGroup.NONE, "MAGICAL FUEL MODE", "MAGIC"),
	/**
	 * Every constant from here through LOW_POWER_PROGRESSIVE is in group DRY.
	 */
	FASTEST(FuelMapGroup.DRY, "Fastest, high fuel consumption", "FASTEST, high fuel"),
	FASTEST_LINEAR(FuelMapGroup.DRY, "Fastest, high fuel consumption, linear throttle map", "FASTEST, linear, hight fuel"),
	AGRESSIVE(FuelMapGroup.DRY, "bit slower, normal fuel, agressive throttle map", "SLOWER, agressive"),
	VERY_AGGRESSIVE(FuelMapGroup.DRY, "full power, very aggressive throttle map", "FULL POWER, very agressive"),
	AGGRESSIVE_THROTTLE(FuelMapGroup.DRY, "Fastest extremely aggressive throttle and power delivery, high fuel consumption", "AGGRESSIVE, high fuel"),
	AGGRESSIVE_THROTTLE_SLOWER(FuelMapGroup.DRY, "A hint slower, still very aggressive throttle and high fuel consumption", "AGGRESSIVE slower, high fuel"),
	AGGRESSIVE_NORMAL(FuelMapGroup.DRY, "normal, aggressive throttle and normal fuel consumption", "AGGRESSIVE, normal fuel"),
	AGGRESSIVE_NORMA_LESS_FUEL(FuelMapGroup.DRY, "normal, moderately aggressive throttle slightly less consumption", "Moderate AGGRESSIVE, less fuel"),
	NORMAL_LINEAR(FuelMapGroup.DRY, "normal, almost linear throttle, slightly less consumption", "LINEAR, less fuel"),
	NORMAL(FuelMapGroup.DRY, "bit slower, normal fuel", "SLOWER"),
	NORMAL_GT4(FuelMapGroup.DRY, "Normal GT4", "GT4 Mode"),
	LINEAR(FuelMapGroup.DRY, "Race1 a bit slower, linear throttle, normal fuel consumption", "SLOWER, linear"),
	LINEAR_FUEL_SAVING(FuelMapGroup.DRY, "fuel saving, linear throttle map", "FUEL SAVING, linear"),
	LEAST_PROGRESSIVE(FuelMapGroup.DRY, "normal fuel, least progressive throttle map", "Progressive"),
	PROGRESSIVE(FuelMapGroup.DRY, "Race2 a bit slower, progressive throttle map, a bit less fuel consumption", "SLOWER, progressive"),
	SLOW(FuelMapGroup.DRY, "slowest, less fuel consumption, progressive throttle map", "SLOWEST, progressive, low fuel"),
	SLOWEST(FuelMapGroup.DRY, "slowest, lowest fuel consumption", "SLOWEST, low fuel"),
	SLOW_LINEAR(FuelMapGroup.DRY, "very slow, low fuel, linear throttle map", "VERY SLOW, low fuel, linear"),
	GRADUAL(FuelMapGroup.DRY, "bit slower, normal fuel, gradual throttle map", "SLOWER, gradual"),
	QUALI_LEAST_PROGRESSIVE(FuelMapGroup.DRY, "Qual power, high consumption, least progressive throttle map", "QUALI, high fuel, least progressive"),
	QUALI_PROGRESSIVE(FuelMapGroup.DRY, "Qual power, high consumption, progressive throttle map", "QUALI, high fuel, progressive"),
	QUALI_AGGRESSIVE(FuelMapGroup.DRY, "Qualifying fastest, aggressive throttle map, high fuel consumption", "QUALI, high fuel, agressive"),
	QUALI_LINEAR(FuelMapGroup.DRY, "Qual power, high consumption, linear throttle map", "QUALI, high fuel, linear"),
	RACE_FUEL_SAVE_LINEAR(FuelMapGroup.DRY, "Race 1, Fuel save map,less power, linear throttle map, low fuel consumption", "FUEL SAVE, linear"),
	RACE_FUEL_SAVE_LINEAR_LOW_FUEL(FuelMapGroup.DRY, "Race 2, Fuel save map, lower power, linear throttle map, lower fuel consumption", "FUEL SAVE+, linear"),
	RACE_FUEL_SAVE_LINEAR_LOWEST_FUEL(FuelMapGroup.DRY, "Race 3, Fuel save map, lowest power, linear throttle map, lowest fuel consumption", "FUEL SAVE++, linear"),
	HIGH_TEMP(FuelMapGroup.DRY, "High Temp very low power and very high consumption, to cool off engine for emergency situations", "LOW POWER, high fuel, cool off"),
	LOW_POWER_PROGRESSIVE(FuelMapGroup.DRY, "Low power, low consumption, progressive throttle map", "LOW POWER, progressive, low fuel"),

	/**
	 * Group WET runs from here to WET_FERRARI_EVO_8; DAMP_QUALI and DAMP_RACE form group DAMP, and
	 * the next two form PACE_CAR.
	 */
	WET(FuelMapGroup.WET, "Wet, normal fuel consumption with slightly progressive throttle map", "WET, sligthly progressive"),
	WET_BMW(FuelMapGroup.WET, "Fastest high fuel consumption, wet throttle map", "WET, high fuel"),
	WET_BMW_7(FuelMapGroup.WET, "A bit slower, normal fuel consumption, wet throttle map", "WET, slow, normal fuel"),
	WET_2(FuelMapGroup.WET, "Slower, less fuel consumption and progressive wet throttle map", "WET, SLOWER, progressive, low fuel"),
	WET_3(FuelMapGroup.WET, "Wet, Slower, less fuel consumption and more progressive throttle map", "WET, SLOWER, progressive+, low fuel"),
	WET_SLOWEST(FuelMapGroup.WET, "slowest, lowest fuel consumption, wet throttle map", "SLOWEST, wet, lowest fuel"),
	WET_QUALI(FuelMapGroup.WET, "Wet Qualifying, wet throttle map, high fuel consumption", "WET QUALI, high fuel"),
	WET_RACE_1(FuelMapGroup.WET, "Wet Race1, a bit slower, wet throttle map, normal fuel consumption,", "WET RACE1, slower"),
	WET_RACE_2(FuelMapGroup.WET, "Wet Race2, a bit slower, wet throttle map, normal fuel consumption", "WET RACE2, slower"),
	WET_FERRARI_EVO_6(FuelMapGroup.WET, "A bit slower, less fuel consumption, wet throttle map (less linear more gradual)", "WET, less fuel"),
	WET_FERRARI_EVO_7(FuelMapGroup.WET, "A bit slower, normal fuel consumption, wet throttle map (less linear more gradual)", "WET normal fuel"),
	WET_FERRARI_EVO_8(FuelMapGroup.WET, "Slowest, lowest fuel consumption, wet throttle map (less linear more gradual)", "WET, lowest fuel"),
	DAMP_QUALI(FuelMapGroup.DAMP, "Damp Qualifying, progressive throttle map, high fuel consumption", "DAMP QUALI, progressive, high fuel"),
	DAMP_RACE(FuelMapGroup.DAMP, "Damp Race Fuel save map, less power, progressive throttle map, low fuel consumption", "DAMP RACE, progressive, low fuel"),
	PACE_CAR(FuelMapGroup.PACE_CAR, "very slow map and low consumption for Pace Car situations", "PACE CAR, slow, low fuel"),
	PACE_CAR_BMW(FuelMapGroup.PACE_CAR, "Pace car, low power, lowc consuption", "PACE CAR"),

	/**
	 * Declared after the pace car entries yet placed in group DRY, so a constant's group cannot be
	 * inferred from its position in the list.
	 */
	RESERVE_MODE(FuelMapGroup.DRY, "Very low power, don't use", "VERY LOW, DON'T USE");

	/**
	 * Holds the group returned by getGroup; despite its name it is a FuelMapGroup value, not a
	 * numeric id.
	 */
	private final FuelMapGroup mapId;
	/** long explanation for the map */
	private final String description;
	/** description for driver log */
	private final String shortLabel;

	/**
	 * Stores all three values as given, with no checks on them.
	 */
	FuelMode(final FuelMapGroup mapId, final String description, final String shortLabel){
		this.mapId=mapId;
		this.description = description;
		this.shortLabel = shortLabel;
	}

	/**
	 * Returns the long text, e.g. "Fastest, high fuel consumption" for FASTEST.
	 */
	public final String getDescription() {
		return description;
	}

	/**
	 * Returns the compact text, e.g. "FASTEST, high fuel" for FASTEST, or "???" for MISSING.
	 */
	public final String getShortLabel() {
		return shortLabel;
	}

	/**
	 * Returns the stored group, e.g. WET for WET_QUALI and NONE for UNKNOWN, which lets callers
	 * tell real maps from the two fallback entries.
	 */
	public final FuelMapGroup getGroup() {
		return mapId;
	}



}
