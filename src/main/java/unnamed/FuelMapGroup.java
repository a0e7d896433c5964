package unnamed;

/**
 * The conditions a FuelMode map is meant for.
 */
public enum FuelMapGroup {
	NONE,
	DRY,
	DAMP,
	WET,
	PACE_CAR;

	public final String getName() {
		return name();
	}
}
