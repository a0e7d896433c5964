/*
 * Wraps a BoundedList of car data created with the given capacity.
 */
package unnamed;

public final class CarDataHolder {

	BoundedList carData;
	
	public CarDataHolder(final int size) {
		carData = new BoundedList(size);
	}
	
}
