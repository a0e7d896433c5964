package unnamed;

/**
 * An rFactor 2 car from rf2_cars.csv or rf2_cars_added.csv (id, category, car name, class, mass
 * and, in the six-column form, power). Class, power and mass are read but not kept.
 */
public final class ListEntry {

	private final int id;
	private final String name;
	private final String category;

	public ListEntry(int id, String name, String category, String carClass, double mass) {
		this(id, name, category, carClass, 0.0, mass);
	}

	public ListEntry(int id, String name, String category, String carClass, double power, double mass) {
		this.id = id;
		this.name = name;
		this.category = category;
	}

	public final int getCarId() {
		return id;
	}

	public final int getKey() {
		return id;
	}

	public final String getName() {
		return name;
	}

	public final String getDisplayName() {
		return category;
	}

}
