package unnamed;

public final class CarDataHolder {

	/**
	 * Package-private, so classes in this package reach the series directly.
	 */
	DataSeries carData;
	
	public CarDataHolder(final int size) {
		carData = new DataSeries(size);
	}
	
}
