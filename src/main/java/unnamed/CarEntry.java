package unnamed;

/**
 * The name the race views and RaceTelemetry give to the ACC timing store; all its state and
 * members are TimingData's static ones.
 */
public final class CarEntry extends TimingData {
    public static EntryListCar get(int carId) { return getEntryListByCar(carId); }
}
