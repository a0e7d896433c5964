package unnamed;

/**
 * An Assetto Corsa car from ac_cars.csv or ac_cars_added.csv: id, the name shown on the tool and
 * the car's folder name.
 */
public final class AcCarModel {

	private final int id;
	private final String name;
	private final String displayName;

	public AcCarModel(int id, String displayName, String name) {
		this.id = id;
		this.name = name;
		this.displayName = displayName;
	}

	public final int getId() {
		return id;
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
		return displayName;
	}

}
