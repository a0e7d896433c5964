package unnamed;

/**
 * The car part of an ACC entry-list record (EntryListCar keeps one beside its drivers).
 */
public record CarInfo(int carId, int carModelId, String teamName, int raceNumber, int cupCategory,
      int nationality, int ballast) {
}
