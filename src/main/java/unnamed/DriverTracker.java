/*
 * Keeps one TelemetryData accumulator per driver in driverData, keyed by the id that
 * RaceData2.getRankByCar returns for each feed slot. Each call to updateDrivers walks the slots
 * and creates missing entries. It folds the current RaceData2 readings into running sums, counts,
 * extremes and per-fuel-mix accumulators, extends or appends ColoredRange entries in four
 * per-driver lists, and at the end stores this pass's readings so the next pass can compare
 * against them. The public getters turn those accumulators into averages and ratios and return 0
 * or null for an id with no entry, so they only show data after a pass has reached that driver.
 * The getSortedBy methods rank the drivers of the current slot order by one of those values, and
 * the one-line methods at the end forward to them under other names.
 */
package unnamed;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Only updateDrivers is synchronized; the getters and sorters read driverData and its entries
 * without taking that lock.
 */
public final class DriverTracker {
	/**
	 * Static, so every instance shares it; it grows by one each time updateDrivers reaches its
	 * end, which includes a pass cut short by an exception but not one that returns false.
	 */
	private static int updateCount = 0;

	/**
	 * Raw map from autoboxed Integer driver ids to TelemetryData; the int arguments of the getters
	 * autobox the same way, so driverData.get(3) finds the entry stored under driverId 3. Entries
	 * are added by updateDrivers and never removed in this class.
	 */
	public HashMap driverData;

	/**
	 * The map starts empty, so until a pass reaches a driver every numeric getter returns 0 for
	 * that id and every list getter returns null.
	 */
	public DriverTracker() {
		driverData = new HashMap();
	}

	/**
	 * Iterates over all car positions as returned by race data and updates
	 * telemetry data for each car driver.
	 *
	 * @return false if a car index or driver is invalid, true otherwise
	 */
	public final synchronized boolean updateDrivers() {
		// The whole pass sits in one try: any exception ends the loop at the driver where it
		// happened, and the method still counts the pass and returns true.
		try {
			// The bound is read again on every iteration; slots past the car count end the pass
			// through the check below rather than being skipped.
			for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
				// The pass stops once i reaches SimFeed.getCarCount(). Drivers handled earlier
				// in this pass keep their updates, and updateCount is not incremented.
				if (i >= SimFeed.getCarCount()) {
					return false;
				}

				// The map key is this rank value, not the slot index i; the getters and sorters
				// look entries up through the same getRankByCar value.
				final int driverId = RaceData2.getRankByCar(i);
				if (!RaceData2.hasAiData(driverId))
				{
					// Ends the pass in the same way as the car-count check above.
					return false;
				}

				// back up the brake value, so it doesn't get overwritten...
				double temptBrake = 0;
				// temptBrake is read only for a driver that already has an entry, and it is
				// written into speed at the very end of the pass, replacing the brake value stored
				// just before it. For a driver seen for the first time it stays 0, so speed ends
				// that pass at 0 and is seeded again by the zero-speed check below on the next
				// pass.
				if (driverData.get(driverId) != null) {
					((TelemetryData) driverData.get(driverId)).getSpeed();
					temptBrake = RaceData2.getCarBrakeById(driverId);
				}

				// An entry is created only once per driver. Its position starts at 0
				// and is incremented once per pass at the end of the loop.
				if (!driverData.containsKey(driverId)) {
					TelemetryData driver = new TelemetryData();
					driver.setPosition(0);
					driverData.put(driverId, driver);
				}

				// A speed of 0 is replaced by the current brake reading; when both brake reads in
				// this pass return the same value, the excess-speed step later in the loop then
				// adds nothing for this driver.
				if (((TelemetryData) driverData.get(driverId)).getSpeed() == 0) {
					((TelemetryData) driverData.get(driverId)).setSpeed(RaceData2.getCarBrakeById(driverId));
				}

				// Logging only, and only in debug mode; neither the rank nor the stored position
				// is changed here. position is the pass counter incremented at the end of the
				// loop, so this compares a rank with a count.
				if (RaceData2.getRankByCar(i) != ((TelemetryData) driverData.get(driverId)).getPosition()) {
					if (RaceTelemetryHub.isDebugMode())
					System.out.println(getClass().getSimpleName() + ": BAD DRIVER ID " + driverId + " - "
							+ ((TelemetryData) driverData.get(driverId)).getPosition() + ", fixed to " + i);
				}

				if (i == -1) {
					return false;
				}

				if (((TelemetryData) driverData.get(driverId)).getPosition() == -10) {
					((TelemetryData) driverData.get(driverId)).setPosition(RaceData2.getRankByCar(i));
				}

				// set default values
				if (((TelemetryData) driverData.get(driverId)).getLastTime() == -1000000) {
					((TelemetryData) driverData.get(driverId)).setLastTime(RaceData2.getDriverBest(driverId));
				}

				// This seed does not last past the pass: fuelRemaining is overwritten later in the
				// loop with getTyreWearTotal plus getCarTyreWearById.
				if (((TelemetryData) driverData.get(driverId)).getFuelRemaining() == 0) {
					((TelemetryData) driverData.get(driverId)).setFuelRemaining(RaceData2.getCarBrakeById(driverId));
				}

				// Set once, from getCarFuelById, while the stored total is 0; nothing later in the
				// pass changes it.
				if (((TelemetryData) driverData.get(driverId)).getFuelTotal() == 0) {
					((TelemetryData) driverData.get(driverId)).setFuelTotal(RaceData2.getCarFuelById(driverId));
				}

				// fuelPerLap becomes a running maximum of getCarDistanceById readings below 400:
				// the first nonzero value is taken as it comes, and after that a reading replaces
				// it only when larger and under 400. Example: stored 120, reading 150 gives 150;
				// readings 450 or 100 then leave 150.
				if (((TelemetryData) driverData.get(driverId)).getFuelPerLap() == 0) {
					// Readings of 0.1 or less fall back to getCarDistance(i), which is looked up
					// by slot index i instead of by driver id.
					if (RaceData2.getCarDistanceById(driverId) > 0.1)
						((TelemetryData) driverData.get(driverId)).setFuelPerLap(RaceData2.getCarDistanceById(driverId));
					else
						((TelemetryData) driverData.get(driverId)).setFuelPerLap(RaceData2.getCarDistance(i));
				} else if (((TelemetryData) driverData.get(driverId)).getFuelPerLap() < RaceData2
						.getCarDistanceById(driverId)
						&& RaceData2.getCarDistanceById(driverId) < 400)
				{
					// Reaching this fallback needs a reading above the stored value yet at most
					// 0.1, so it only happens while the stored value is below 0.1.
					if (RaceData2.getCarDistanceById(driverId) > 0.1)
						((TelemetryData) driverData.get(driverId)).setFuelPerLap(RaceData2.getCarDistanceById(driverId));
					else
						((TelemetryData) driverData.get(driverId)).setFuelPerLap(RaceData2.getCarDistance(i));
				}

				// do not add to distance travelled during the SC formation lap
				if (SimFeed.getSafetyCarState() != SafetyCarStatus5.SC_FORMATION_LAP || Settings
						.getActiveProfile().isDistanceTrackedUnderSafetyCar()
						|| SimFeed.getAccData().getLimitsMode() == SessionPhase.SESSION) {
					((TelemetryData) driverData.get(driverId)).setDistanceTravelled(
							((TelemetryData) driverData.get(driverId)).getDistanceTravelled()
									+ Math.abs(RaceData2.getDriverBest(driverId)
											- ((TelemetryData) driverData.get(driverId)).getLastTime()));
				}

				// add to excess speed
				if (((TelemetryData) driverData.get(driverId)).getSpeed() - RaceData2.getCarBrakeById(driverId) > 0) {
					((TelemetryData) driverData.get(driverId)).setExcessSpeed(
							((TelemetryData) driverData.get(driverId)).getExcessSpeed() + ((TelemetryData) driverData
									.get(driverId)).getSpeed() - RaceData2.getCarBrakeById(driverId));
				}

				// set fuel remaining

				((TelemetryData) driverData.get(driverId))
						.setFuelRemaining(((TelemetryData) driverData.get(driverId)).getTyreWearTotal()
								+ RaceData2.getCarTyreWearById(driverId));

				// track temperature
				if (!(((TelemetryData) driverData.get(driverId)).getTempMax() > RaceData2.getCarTemp(driverId))) {
					((TelemetryData) driverData.get(driverId)).setTempSum(
							((TelemetryData) driverData.get(driverId)).getTempSum() + RaceData2.getCarTemp(driverId)
									- (((TelemetryData) driverData.get(driverId)).getTempMax()));
				}

				// Same pattern as the temperature and water steps: when the reading is at least
				// the stored max, the sum grows by reading minus max, so max 90 with reading 95
				// adds 5 and reading 85 adds nothing. No max field is written in this class, so
				// the comparison is against whatever value the entry already holds.
				if (!(((TelemetryData) driverData.get(driverId)).getOilMax() > RaceData2.getCarOil(driverId))) {
					((TelemetryData) driverData.get(driverId)).setOilSum(
							((TelemetryData) driverData.get(driverId)).getOilSum() + RaceData2.getCarOil(driverId)
									- (((TelemetryData) driverData.get(driverId)).getOilMax()));
				}

				// track water temperature
				if (!(((TelemetryData) driverData.get(driverId)).getWaterMax() > RaceData2.getCarWater(driverId))) {
					((TelemetryData) driverData.get(driverId)).setWaterSum(
							((TelemetryData) driverData.get(driverId)).getWaterSum() + RaceData2.getCarWater(driverId)
									- (((TelemetryData) driverData.get(driverId)).getWaterMax()));
				}

				// this tracks the total laps
				((TelemetryData) driverData.get(driverId)).setFuelPerLapSum(
						((TelemetryData) driverData.get(driverId)).getFuelPerLapSum() + RaceData2.getCarLapsById(driverId));

				// Runs when tempMax is above the current temperature. fuelUsed becomes the current
				// fuel reading minus its own previous value, so it alternates between a reading
				// and a difference: fuel 50 with fuelUsed 0 gives 50, then fuel 48 gives 48 - 50 =
				// -2.
				if (((TelemetryData) driverData.get(driverId)).getTempMax() > RaceData2.getCarTemp(driverId)) {
					((TelemetryData) driverData.get(driverId))
							.setFuelUsed(RaceData2.getCarFuelById(driverId)
									- ((TelemetryData) driverData.get(driverId)).getFuelUsed());
					// A negative fuelDelta goes to tempSum and any other value to oilSum; both add
					// the absolute value, so this step never lowers either sum. fuelDelta is read
					// from the entry and is not written in this class.
					if (((TelemetryData) driverData.get(driverId)).getFuelDelta() < 0) {
						((TelemetryData) driverData.get(driverId)).setTempSum(
								((TelemetryData) driverData.get(driverId)).getTempSum() + (Math.abs(((TelemetryData) driverData
										.get(driverId)).getFuelDelta())));
					} else {
						((TelemetryData) driverData.get(driverId)).setOilSum(
								((TelemetryData) driverData.get(driverId)).getOilSum() + (Math.abs(((TelemetryData) driverData
										.get(driverId)).getFuelDelta())));
					}
				}

				// A NullPointerException from one of the four calls skips the lists after it for
				// this driver only; the pass continues with the fuel-mix step.
				try {
					// Each list is paired with one Wheel, whose damage value becomes the entry's
					// end position; the front-left, front-right, rear-left and rear-right entry
					// getters return these lists in the same pairing. All four calls run before
					// setPitState at the end of the loop, so updateWheelEntries compares the live
					// race state with the previous pass's.
					updateWheelEntries(driverId,
							((TelemetryData) driverData.get(driverId)).getSectorTimes(),
							Wheel.FRONT_LEFT);

					updateWheelEntries(driverId,
							((TelemetryData) driverData.get(driverId)).getLapTimes(),
							Wheel.FRONT_RIGHT);

					updateWheelEntries(driverId,
							((TelemetryData) driverData.get(driverId)).getTyreStints(),
							Wheel.REAR_LEFT);

					updateWheelEntries(driverId,
							((TelemetryData) driverData.get(driverId)).getPenalties(),
							Wheel.REAR_RIGHT);
				} catch (final NullPointerException e) {
					// ignored
				}

				// accumulate per fuel mix
				switch (FuelMix.fromValue(RaceData2.getCarTyreWearById(driverId))) {
					// The stored speed and lastTime passed here are still the previous pass's
					// values, because both are replaced only at the end of the loop. Each case
					// accumulates into the wheels slot at that mix's getValue index, the same
					// array getTyres returns.
					case FUELMIX_LEAN:
						((TelemetryData) driverData.get(driverId)).getWheels()[FuelMix.FUELMIX_LEAN.getValue()].accumulate(
								RaceData2.getCarBrakeById(driverId),
								RaceData2.getDriverBest(driverId),
								((TelemetryData) driverData.get(driverId)).getSpeed(),
								((TelemetryData) driverData.get(driverId)).getLastTime());
						break;
					case FUELMIX_STANDARD:
						((TelemetryData) driverData.get(driverId)).getWheels()[FuelMix.FUELMIX_STANDARD.getValue()]
								.accumulate(RaceData2.getCarBrakeById(driverId),
										RaceData2.getDriverBest(driverId),
										((TelemetryData) driverData.get(driverId)).getSpeed(),
										((TelemetryData) driverData.get(driverId)).getLastTime());
						break;
					case FUELMIX_RICH:
						((TelemetryData) driverData.get(driverId)).getWheels()[FuelMix.FUELMIX_RICH.getValue()].accumulate(
								RaceData2.getCarBrakeById(driverId),
								RaceData2.getDriverBest(driverId),
								((TelemetryData) driverData.get(driverId)).getSpeed(),
								((TelemetryData) driverData.get(driverId)).getLastTime());
						break;
					case FUELMIX_MAX:
						((TelemetryData) driverData.get(driverId)).getWheels()[FuelMix.FUELMIX_MAX.getValue()].accumulate(
								RaceData2.getCarBrakeById(driverId),
								RaceData2.getDriverBest(driverId),
								((TelemetryData) driverData.get(driverId)).getSpeed(),
								((TelemetryData) driverData.get(driverId)).getLastTime());
						break;
					// Other mix values accumulate nothing. If fromValue returns null, the switch
					// itself throws a NullPointerException, and the outer catch ends the pass.
					default:
						break;
				}

				// update engine values (accumulate and calculate average on
				// demand)

				if (RaceData2.getCarEngine(driverId) > 0) {
					((TelemetryData) driverData.get(driverId)).setOilTemperature(
							((TelemetryData) driverData.get(driverId)).getOilTemperature() + RaceData2.getCarEngine(driverId));
					((TelemetryData) driverData.get(driverId)).setWaterTemperature(
							((TelemetryData) driverData.get(driverId)).getWaterTemperature() + 1);
				} else if (RaceData2.getCarEngine(driverId) < 0) {
					((TelemetryData) driverData.get(driverId)).setTyrePressure(
							((TelemetryData) driverData.get(driverId)).getTyrePressure() + RaceData2.getCarEngine(driverId));

					((TelemetryData) driverData.get(driverId)).setBrakeTemperature(
							((TelemetryData) driverData.get(driverId)).getBrakeTemperature() + 1);
				}

				// update min/max range
				if (RaceData2.getCarEngine(driverId) > ((TelemetryData) driverData.get(driverId)).getRangeMin()
						|| ((TelemetryData) driverData.get(driverId)).getRangeMin() == -1000)

				{
					((TelemetryData) driverData.get(driverId)).setRangeMin(RaceData2.getCarEngine(driverId));
				}
				// The step before keeps the largest engine reading in rangeMin and this one keeps
				// the smallest in rangeMax, with -1000 and 1000 as unset markers. Example:
				// rangeMax 1000, then readings 5 and 8 leave rangeMax at 5.
				if (RaceData2.getCarEngine(driverId) < ((TelemetryData) driverData.get(driverId)).getRangeMax()
						|| ((TelemetryData) driverData.get(driverId)).getRangeMax() == 1000)
				{
					((TelemetryData) driverData.get(driverId)).setRangeMax(RaceData2.getCarEngine(driverId));
				}

				// update brake temperature (accumulate and calculate average on demand)
				if (RaceData2.getCarBrakeTemp(driverId) > 0) {
					((TelemetryData) driverData.get(driverId)).setBrakeTempHighSum(
							((TelemetryData) driverData.get(driverId)).getBrakeTempHighSum()
									+ RaceData2.getCarBrakeTemp(driverId));
					((TelemetryData) driverData.get(driverId)).setBrakeTempHighCount(
							((TelemetryData) driverData.get(driverId)).getBrakeTempHighCount() + 1);
				} else if (RaceData2.getCarBrakeTemp(driverId) < 0) {
					((TelemetryData) driverData.get(driverId)).setBrakeTempLowSum(
							((TelemetryData) driverData.get(driverId)).getBrakeTempLowSum()
									+ RaceData2.getCarBrakeTemp(driverId));
					((TelemetryData) driverData.get(driverId)).setBrakeTempLowCount(
							((TelemetryData) driverData.get(driverId)).getBrakeTempLowCount() + 1);
				}

				// update min/max range
				if (RaceData2.getCarBrakeTemp(driverId) > ((TelemetryData) driverData.get(driverId)).getEngineRpm()
						|| ((TelemetryData) driverData.get(driverId)).getEngineRpm() == -1000) {
					((TelemetryData) driverData.get(driverId)).setEngineRpm(RaceData2.getCarBrakeTemp(driverId));
				}
				// Same pairing for brake temperature: engineRpm, with -1000 as its unset marker,
				// keeps the largest reading, and brakeTempMin, with 1000, keeps the smallest.
				if (RaceData2.getCarBrakeTemp(driverId) < ((TelemetryData) driverData.get(driverId)).getBrakeTempMin()
						|| ((TelemetryData) driverData.get(driverId)).getBrakeTempMin() == 1000) {
					((TelemetryData) driverData.get(driverId)).setBrakeTempMin(RaceData2.getCarBrakeTemp(driverId));
				}

				((TelemetryData) driverData.get(driverId)).setLastTime(RaceData2.getDriverBest(driverId));
				((TelemetryData) driverData.get(driverId)).setSpeed(RaceData2.getCarBrakeById(driverId));
				((TelemetryData) driverData.get(driverId)).setSpeed(temptBrake);

				((TelemetryData) driverData.get(driverId)).setCarTemp(RaceData2.getCarTemp(driverId));
				((TelemetryData) driverData.get(driverId)).setFuelCurrent(RaceData2.getCarFuelById(driverId));
				((TelemetryData) driverData.get(driverId)).setOilCurrent(RaceData2.getCarOil(driverId));
				((TelemetryData) driverData.get(driverId)).setWaterCurrent(RaceData2.getCarWater(driverId));
				((TelemetryData) driverData.get(driverId)).setPitState(RaceData2.getRaceStateById(driverId));

				// this field holds the sample count
				((TelemetryData) driverData.get(driverId)).position++;
			}
		} catch (final Exception e) {
			// Printed to standard output whatever the debug setting; the drivers after the failing
			// one are not updated in this pass.
			e.printStackTrace(System.out);
		}
		// Reached after a full loop and after a caught exception alike, so true does not mean
		// every slot was processed.
		updateCount++;
		return true;
	}

	/**
	 * Extends the last ColoredRange in the list or appends a new one. A new entry starts when the
	 * list is empty, when the last entry's index differs from the current getCarLapSafe value
	 * (entries are built from that same call), or when the live race state is RACING while the
	 * state stored by the previous pass was not. Otherwise the last entry is updated in place.
	 */
	private void updateWheelEntries(int driverId, ArrayList list, Wheel wheel) {
		final int count = list.size();
		final int lastEntry = count - 1;
		if (count > 0) {
			if (((ColoredRange) list.get(lastEntry)).getIndex() == RaceData2.getCarLapSafe(driverId)) {
				if (RaceData2.getRaceStateById(driverId) == PitStatus.RACING
						&& ((TelemetryData) driverData.get(driverId)).getPitState() != PitStatus.RACING) {
					addWheelEntry(driverId, list, wheel);
				} else {
					// A negative maxValue makes the entry start over as addWheelEntry would build
					// it: minValue takes driverBest, and maxValue and endPos take the rounded
					// damage value, though overrideIndex is left as it was.
					if (((ColoredRange) list.get(lastEntry)).getMaxValue() < 0) {
						((ColoredRange) list.get(lastEntry)).setMinValue(RaceData2.getDriverBest(driverId));
						((ColoredRange) list.get(lastEntry)).setMaxValue(RaceData2.getDriverBest(driverId));
						((ColoredRange) list.get(lastEntry))
								.setMaxValue(UnitConversions.roundToIntSaturated(RaceData2.getCarDamageValue(driverId, wheel)));
						((ColoredRange) list.get(lastEntry))
								.setEndPos(UnitConversions.roundToIntSaturated(RaceData2.getCarDamageValue(driverId, wheel)));
					} else {
						// Otherwise endPos only moves upward, to the unrounded damage value, and
						// maxValue takes driverBest. Exceptions here are printed only in debug
						// mode and do not reach updateDrivers.
						try {
							if (RaceData2.getCarDamageValue(driverId, wheel) > ((ColoredRange) list.get(lastEntry))
									.getEndPos()) {
								((ColoredRange) list.get(lastEntry)).setEndPos(RaceData2.getCarDamageValue(driverId, wheel));
							}
							((ColoredRange) list.get(lastEntry)).setMaxValue(RaceData2.getDriverBest(driverId));
						} catch (final Exception e) {
							if (RaceTelemetryHub.isDebugMode()) {
							   e.printStackTrace(System.out);
							}
						}
					}
				}
			} else {
				addWheelEntry(driverId, list, wheel);
			}
		} else {
			addWheelEntry(driverId, list, wheel);
		}
	}

	/**
	 * Negative driver ids add nothing. minValue ends as driverBest, maxValue and endPos as the
	 * damage value rounded through UnitConversions.roundToIntSaturated, and overrideIndex as the
	 * sector number.
	 */
	private static void addWheelEntry(int driverId, ArrayList list, Wheel wheel) {
		if (driverId < 0) {
			return;
		}
		final ColoredRange newEntry = new ColoredRange(RaceData2.getCarLapSafe(driverId));

		newEntry.setMinValue(RaceData2.getDriverBest(driverId));
		// This maxValue is replaced by the damage value three lines below.
		newEntry.setMaxValue(RaceData2.getDriverBest(driverId));

		newEntry.setOverrideIndex(RaceData2.getSectorNum(driverId));
		newEntry.setMaxValue(UnitConversions.roundToIntSaturated(RaceData2.getCarDamageValue(driverId, wheel)));
		newEntry.setEndPos(UnitConversions.roundToIntSaturated(RaceData2.getCarDamageValue(driverId, wheel)));
		list.add(newEntry);
	}

	/**
	 * tyreWearTotal divided by position, the pass count; 30 over 6 passes gives 5. Unknown ids and
	 * entries with no completed pass give 0.
	 */
	public final double getAverageSpeed(int index) {
		if (driverData.containsKey(index)) {
			if (((TelemetryData) driverData.get(index)).position > 0) {
				return ((TelemetryData) driverData.get(index)).getTyreWearTotal()
						/ ((TelemetryData) driverData.get(index)).position;
			} else {
				return 0;
			}
		} else {
			return 0;
		}
	}

	/**
	 * Raw tempSum, not divided by anything; unknown ids give 0.
	 */
	private double getAccumulatedDistance(int index) {
		if (driverData.containsKey(index)) {
			return ((TelemetryData) driverData.get(index)).getTempSum();
		} else {
			return 0;
		}
	}

	/**
	 * Same arithmetic as getMarginToLeader. Example: tempSum 4000100 with oilSum plus waterSum of
	 * 50 gives 50; an unknown id gives -4000000, not 0.
	 */
	private double getDistanceMargin(int index) {
		return getAccumulatedDistance(index) - (getCombinedTotal(index) + 4000000);
	}

	/**
	 * tempSum per unit of distanceTravelled, times the selected track's length; tempSum 20,
	 * distance 4 and length 5000 give 25000. Unknown ids and zero distance give 0 times the
	 * length. The track is looked up even then, so if getSelectedTrack returns null the call
	 * throws a NullPointerException, which the sorters turn into 0.
	 */
	public final double getScaledAverageDistance(int index) {
		double averageAmount = 0;
		if (driverData.containsKey(index) && ((TelemetryData) driverData.get(index)).getDistanceTravelled() != 0) {
			averageAmount = ((TelemetryData) driverData.get(index)).getTempSum()
					/ ((TelemetryData) driverData.get(index)).getDistanceTravelled();
		}

		return (averageAmount) * RaceTelemetryHub.getSelectedTrack().getLength();
	}

	/**
	 * oilSum plus waterSum, both grown by the per-pass steps in updateDrivers; unknown ids give 0.
	 */
	private double getCombinedTotal(int index) {
		if (driverData.containsKey(index)) {
			return ((TelemetryData) driverData.get(index)).getOilSum()
					+ ((TelemetryData) driverData.get(index)).getWaterSum();
		} else {
			return 0;
		}
	}

	/**
	 * Same shape as getScaledAverageDistance but with oilSum plus waterSum over distanceTravelled;
	 * combined 10, distance 4 and length 5000 give 12500.
	 */
	public final double getScaledCombinedTotal(int index) {
		return RaceTelemetryHub.getSelectedTrack().getLength() * ((driverData.containsKey(index)
				&& ((TelemetryData) driverData.get(index)).getDistanceTravelled() != 0)
						? getCombinedTotal(index)
								/ ((TelemetryData) driverData.get(index)).getDistanceTravelled()
						: 0);
	}

	/**
	 * fuelPerLapSum, which gains getCarLapsById on each pass, divided by the pass count; readings
	 * 3, 3 and 4 over three passes give 10 / 3.
	 */
	public final double getAverageSecondary(int index) {
		if (driverData.containsKey(index)) {
			if (((TelemetryData) driverData.get(index)).position > 0) {
				return ((TelemetryData) driverData.get(index)).getFuelPerLapSum()
						/ ((TelemetryData) driverData.get(index)).position;
			} else {
				return 0;
			}
		} else {
			return 0;
		}

	}

	/**
	 * tempSum minus oilSum, waterSum and 4000000; an id with no entry gives -4000000.
	 */
	public final double getMarginToLeader(int index) {
		return getAccumulatedDistance(index) - getCombinedTotal(index) - 4000000;
	}

	/**
	 * The sector-times list holds the FRONT_LEFT ranges; null for an unknown id, so callers must
	 * check before iterating.
	 */
	public final ArrayList getFrontLeftEntries(int index) {
		if (driverData.containsKey(index)) {
			return ((TelemetryData) driverData.get(index)).getSectorTimes();
		} else {
			return null;
		}
	}

	/**
	 * The lap-times list holds the FRONT_RIGHT ranges; null for an unknown id.
	 */
	public final ArrayList getFrontRightEntries(int index) {
		if (driverData.containsKey(index)) {
			return ((TelemetryData) driverData.get(index)).getLapTimes();
		} else {
			return null;
		}
	}

	/**
	 * The tyre-stints list holds the REAR_LEFT ranges; null for an unknown id.
	 */
	public final ArrayList getRearLeftEntries(int index) {
		if (driverData.containsKey(index)) {
			return ((TelemetryData) driverData.get(index)).getTyreStints();
		} else {
			return null;
		}
	}

	/**
	 * The penalties list holds the REAR_RIGHT ranges; null for an unknown id.
	 */
	public final ArrayList getRearRightEntries(int index) {
		if (driverData.containsKey(index)) {
			return ((TelemetryData) driverData.get(index)).getPenalties();
		} else {
			return null;
		}
	}

	/**
	 * The per-fuel-mix accumulators, indexed by FuelMix.getValue as in the switch in
	 * updateDrivers; null for an unknown id.
	 */
	public final FuelMixUsage[] getTyres(int index) {
		if (driverData.containsKey(index)) {
			return ((TelemetryData) driverData.get(index)).getWheels();
		} else {
			return null;
		}
	}

	/**
	 * Mean of the positive engine readings: oilTemperature holds their sum and waterTemperature
	 * their count. Readings 10, -4 and 20 give 30 / 2 = 15; with no positive reading yet the
	 * result is 0.
	 */
	public final double getAverageGainX(int index) {
		if (driverData.containsKey(index)) {

			if (((TelemetryData) driverData.get(index)).getWaterTemperature() == 0) {
				return 0;
			} else {
				return ((TelemetryData) driverData.get(index)).getOilTemperature()
						/ ((TelemetryData) driverData.get(index)).getWaterTemperature();
			}

		} else {
			return 0;
		}

	}

	/**
	 * Mean of the negative engine readings, with tyrePressure as the sum and brakeTemperature as
	 * the count, so the result is 0 or below; readings 10, -4 and -6 give -10 / 2 = -5. Zero
	 * readings count in neither mean.
	 */
	public final double getAverageGainY(int index) {
		if (driverData.containsKey(index)) {

			if (((TelemetryData) driverData.get(index)).getBrakeTemperature() == 0) {
				return 0;
			} else {
				return ((TelemetryData) driverData.get(index)).getTyrePressure()
						/ ((TelemetryData) driverData.get(index)).getBrakeTemperature();
			}

		} else {
			return 0;
		}

	}

	/**
	 * Mean of the positive brake-temperature readings, from brakeTempHighSum and its count; 0
	 * before any positive reading.
	 */
	public final double getAverageGainZ(int index) {
		if (driverData.containsKey(index)) {

			if (((TelemetryData) driverData.get(index)).getBrakeTempHighCount() == 0) {
				return 0;
			} else {
				return ((TelemetryData) driverData.get(index)).getBrakeTempHighSum()
						/ ((TelemetryData) driverData.get(index)).getBrakeTempHighCount();
			}

		} else {
			return 0;
		}

	}

	/**
	 * Mean of the negative brake-temperature readings, so 0 or below. A NullPointerException
	 * during the division returns 0 and, in debug mode, prints the time and the id.
	 */
	public final double getAverageLossX(int index) {
		if (driverData.containsKey(index)) {

			if (((TelemetryData) driverData.get(index)).getBrakeTempLowCount() != 0) {
				try {
					return ((TelemetryData) driverData.get(index)).getBrakeTempLowSum()
							/ ((TelemetryData) driverData.get(index)).getBrakeTempLowCount();
				} catch (final NullPointerException e) {
					if (RaceTelemetryHub.isDebugMode())
						System.out.println(
							LocalTime.now() + " " + getClass().getSimpleName() + ": fails with driverId " + index);
					return 0;
				}
			} else {
				return 0;
			}
		} else {
			return 0;
		}

	}

	/**
	 * fuelPerLap, the running maximum under 400 kept by updateDrivers; 0 for an unknown id.
	 */
	public final double getLatestValue(int index) {
		if (driverData.containsKey(index)) {
			return ((TelemetryData) driverData.get(index)).getFuelPerLap();
		} else {
			return 0;
		}
	}

	/**
	 * Also gives 0 when the id maps to a null value, where getLatestValue would throw a
	 * NullPointerException.
	 */
	public final double getLatestValueChecked(int index) {
		if (driverData.get(index)!=null && driverData.containsKey(index)) {
			return ((TelemetryData) driverData.get(index)).getFuelPerLap();
		} else {
			return 0;
		}
	}
	/**
	 * Returns driver ids from the largest getAverageSpeed value down. Slot i contributes the id
	 * getRankByCar(i) and its value; the sorted copy is walked from its top, and for each place
	 * every slot with an equal value writes its id there if that id is not yet in order. order
	 * starts filled with 0, so an id of 0 counts as placed from the start and is never written,
	 * and places no id fills stay 0. A call costs about slot count cubed comparisons.
	 */
	public final int[] getSortedByAverageSpeed() {
		// set up arrays
		final int[] order = new int[FeedParams.getFeedSampleCount()];
		final double[] speed = new double[FeedParams.getFeedSampleCount()];
		final double[] sortedSpeed = new double[FeedParams.getFeedSampleCount()];
		final int[] driverIdx = new int[FeedParams.getFeedSampleCount()];

		// Set up our new array 
		for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
			final int idx = RaceData2.getRankByCar(i);
			driverIdx[i] = idx;
			try {
				speed[i] = getAverageSpeed(idx);
				sortedSpeed[i] = getAverageSpeed(idx);

			} catch (final NullPointerException e) {
				speed[i] = 0;
				sortedSpeed[i] = 0;
			}
		}

		// Ascending sort; reading it from the last index gives descending places.
		Arrays.sort(sortedSpeed);

		for (int place = 0; place < FeedParams.getFeedSampleCount(); place++) {
			for (int count = 0; count < FeedParams.getFeedSampleCount(); count++) {
				// Ties come out in reverse slot order, because a later matching slot overwrites
				// the same place: ids 5 and 7 in slots 0 and 1 with equal top values give place 0
				// = 7, then place 1 = 5.
				if (sortedSpeed[FeedParams.getFeedSampleCount() - 1 - place] == speed[count]) {
					if (!containsDriver(order, driverIdx[count]))
						order[place] = driverIdx[count];
				}
			}
		}

		return order;
	}

	/**
	 * Linear scan of the whole array, including places not yet filled, which hold 0.
	 */
	private static boolean containsDriver(int[] arr, int idx) {
		for (int idx2 = 0; idx2 < arr.length; idx2++) {
			if (arr[idx2] == idx) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same ranking scheme, largest getDistanceMargin first; ids without an entry score -4000000
	 * and so fall below any driver whose margin is higher.
	 */
	public final int[] getSortedByMargin() {
		// set up arrays
		final int[] order = new int[FeedParams.getFeedSampleCount()];
		final double[] data = new double[FeedParams.getFeedSampleCount()];
		final double[] sortedData = new double[FeedParams.getFeedSampleCount()];
		final int[] idx = new int[FeedParams.getFeedSampleCount()];

		// Set up our new array 
		for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
			final int idx1 = RaceData2.getRankByCar(i);
			idx[i] = idx1;

			try {
				data[i] = getDistanceMargin(idx1);
				sortedData[i] = getDistanceMargin(idx1);
			} catch (final NullPointerException e) {
				data[i] = 0;
				sortedData[i] = 0;
			}
		}

		Arrays.sort(sortedData);

		for (int steps = 0; steps < FeedParams.getFeedSampleCount(); steps++) {
			for (int count = 0; count < FeedParams.getFeedSampleCount(); count++) {
				if (sortedData[FeedParams.getFeedSampleCount() - 1 - steps] == data[count]) {
					if (!containsDriver(order, idx[count]))
						order[steps] = idx[count];
				}
			}
		}

		return order;
	}

	/**
	 * Same ranking scheme, largest getAverageSecondary first.
	 */
	public final int[] getSortedByAverageDistance() {
		// set up arrays
		final int[] order = new int[FeedParams.getFeedSampleCount()];
		final double[] data = new double[FeedParams.getFeedSampleCount()];
		final double[] sortedData = new double[FeedParams.getFeedSampleCount()];
		final int[] idx = new int[FeedParams.getFeedSampleCount()];

		// Set up our new array 
		for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
			final int idx1 = RaceData2.getRankByCar(i);
			idx[i] = idx1;

			try {
				data[i] = getAverageSecondary(idx1);
				sortedData[i] = getAverageSecondary(idx1);
			} catch (final NullPointerException e) {
				data[i] = 0;
				sortedData[i] = 0;
			}
		}

		// sort values
		Arrays.sort(sortedData);

		// sorted array
		for (int steps = 0; steps < FeedParams.getFeedSampleCount(); steps++) {
			for (int count = 0; count < FeedParams.getFeedSampleCount(); count++) {
				if (sortedData[FeedParams.getFeedSampleCount() - 1 - steps] == data[count]) {
					if (!containsDriver(order, idx[count]))
						order[steps] = idx[count];
				}
			}
		}

		return order;
	}

	/**
	 * Same ranking scheme, largest getScaledCombinedTotal first.
	 */
	public final int[] getSortedByScaledTotal() {
		// set up arrays
		final int[] order = new int[FeedParams.getFeedSampleCount()];
		final double[] data = new double[FeedParams.getFeedSampleCount()];
		final double[] sortedData = new double[FeedParams.getFeedSampleCount()];
		final int[] idx = new int[FeedParams.getFeedSampleCount()];

		// Set up our new array 
		for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
			final int idx1 = RaceData2.getRankByCar(i);
			idx[i] = idx1;

			try {
				data[i] = getScaledCombinedTotal(idx1);
				sortedData[i] = getScaledCombinedTotal(idx1);
			} catch (final NullPointerException e) {
				data[i] = 0;
				sortedData[i] = 0;
			}
		}

		// sort values
		Arrays.sort(sortedData);

		// sorted array
		for (int steps = 0; steps < FeedParams.getFeedSampleCount(); steps++) {
			for (int count = 0; count < FeedParams.getFeedSampleCount(); count++) {
				if (sortedData[FeedParams.getFeedSampleCount() - 1 - steps] == data[count]) {
					if (!containsDriver(order, idx[count]))
						order[steps] = idx[count];
				}
			}
		}

		return order;
	}

	/**
	 * Same ranking scheme, largest getScaledAverageDistance first.
	 */
	public final int[] getSortedByScaledDistance() {
		// set up arrays
		final int[] order = new int[FeedParams.getFeedSampleCount()];
		final double[] data = new double[FeedParams.getFeedSampleCount()];
		final double[] sortedData = new double[FeedParams.getFeedSampleCount()];
		final int[] idx = new int[FeedParams.getFeedSampleCount()];

		// Set up our new array 
		for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
			final int idx1 = RaceData2.getRankByCar(i);
			idx[i] = idx1;

			try {
				data[i] = getScaledAverageDistance(idx1);
				sortedData[i] = getScaledAverageDistance(idx1);
			} catch (final NullPointerException e) {
				data[i] = 0;
				sortedData[i] = 0;
			}
		}

		// sort values
		Arrays.sort(sortedData);

		// sorted array
		for (int steps = 0; steps < FeedParams.getFeedSampleCount(); steps++) {
			for (int count = 0; count < FeedParams.getFeedSampleCount(); count++) {
				if (sortedData[FeedParams.getFeedSampleCount() - 1 - steps] == data[count]) {
					if (!containsDriver(order, idx[count]))
						order[steps] = idx[count];
				}
			}
		}

		return order;
	}

	/**
	 * Same scheme but ascending: the smallest getProgress of wheels index 0 takes place 0. An id
	 * with no entry throws a NullPointerException in the lookup and scores 0.
	 */
	public final int[] getSortedByFrontLeftTyre() {
		// set up arrays
		final int[] order = new int[FeedParams.getFeedSampleCount()];
		final double[] data = new double[FeedParams.getFeedSampleCount()];
		final double[] sortedData = new double[FeedParams.getFeedSampleCount()];
		final int[] idx = new int[FeedParams.getFeedSampleCount()];

		// Set up our new array 
		for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
			final int idx1 = RaceData2.getRankByCar(i);
			idx[i] = idx1;

			try {
				data[i] = ((TelemetryData) driverData.get(idx1)).getWheels()[0].getProgress();
				sortedData[i] = ((TelemetryData) driverData.get(idx1)).getWheels()[0].getProgress();
			} catch (final NullPointerException e) {
				data[i] = 0;
				sortedData[i] = 0;
			}
		}

		// sort values
		Arrays.sort(sortedData);

		// sorted array
		for (int steps = 0; steps < FeedParams.getFeedSampleCount(); steps++) {
			for (int count = 0; count < FeedParams.getFeedSampleCount(); count++) {
				// Reading the sorted copy from index 0 is what makes this ranking ascending.
				if (sortedData[steps] == data[count]) {

					if (!containsDriver(order, idx[count]))
						order[steps] = idx[count];
				}
			}
		}

		return order;
	}

	/**
	 * As getSortedByFrontLeftTyre, using wheels index 1.
	 */
	public final int[] getSortedByFrontRightTyre() {
		// set up arrays
		final int[] order = new int[FeedParams.getFeedSampleCount()];
		final double[] data = new double[FeedParams.getFeedSampleCount()];
		final double[] sortedData = new double[FeedParams.getFeedSampleCount()];
		final int[] idx = new int[FeedParams.getFeedSampleCount()];

		// Set up our new array 
		for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
			final int idx1 = RaceData2.getRankByCar(i);
			idx[i] = idx1;

			try {
				data[i] = ((TelemetryData) driverData.get(idx1)).getWheels()[1].getProgress();
				sortedData[i] = ((TelemetryData) driverData.get(idx1)).getWheels()[1].getProgress();
			} catch (final NullPointerException e) {
				data[i] = 0;
				sortedData[i] = 0;
			}
		}

		// sort values
		Arrays.sort(sortedData);

		// sorted array
		for (int steps = 0; steps < FeedParams.getFeedSampleCount(); steps++) {
			for (int count = 0; count < FeedParams.getFeedSampleCount(); count++) {
				if (sortedData[steps] == data[count]) {

					if (!containsDriver(order, idx[count]))
						order[steps] = idx[count];
				}
			}
		}

		return order;
	}

	/**
	 * As getSortedByFrontLeftTyre, using wheels index 2.
	 */
	public final int[] getSortedByRearLeftTyre() {
		// set up arrays
		final int[] order = new int[FeedParams.getFeedSampleCount()];
		final double[] data = new double[FeedParams.getFeedSampleCount()];
		final double[] sortedData = new double[FeedParams.getFeedSampleCount()];
		final int[] idx = new int[FeedParams.getFeedSampleCount()];

		// Set up our new array 
		for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
			final int idx1 = RaceData2.getRankByCar(i);
			idx[i] = idx1;

			try {
				data[i] = ((TelemetryData) driverData.get(idx1)).getWheels()[2].getProgress();
				sortedData[i] = ((TelemetryData) driverData.get(idx1)).getWheels()[2].getProgress();
			} catch (final NullPointerException e) {
				data[i] = 0;
				sortedData[i] = 0;
			}
		}

		// sort values
		Arrays.sort(sortedData);

		// sorted array
		for (int steps = 0; steps < FeedParams.getFeedSampleCount(); steps++) {
			for (int count = 0; count < FeedParams.getFeedSampleCount(); count++) {
				if (sortedData[steps] == data[count]) {

					if (!containsDriver(order, idx[count]))
						order[steps] = idx[count];
				}
			}
		}

		return order;
	}

	/**
	 * Ascending by getProgress of the first FRONT_LEFT range. A slot whose id has no entry, a null
	 * list or an empty list scores its own slot index, so slot 2 scores 2.0 and can tie with a
	 * driver whose first progress equals that number.
	 */
	public final int[] getSortedByFirstFrontLeft() {
		// set up arrays
		final int[] order = new int[FeedParams.getFeedSampleCount()];
		final double[] data = new double[FeedParams.getFeedSampleCount()];
		final double[] sortedData = new double[FeedParams.getFeedSampleCount()];
		final int[] idx = new int[FeedParams.getFeedSampleCount()];

		// Set up our new array
		for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
			final int idx1 = RaceData2.getRankByCar(i);
			idx[i] = idx1;
			if (driverData.get(idx1) == null || 
				((TelemetryData) driverData.get(idx1)).getSectorTimes() == null || 
				((TelemetryData) driverData.get(idx[i])).getSectorTimes().size() <= 0) {
				
				data[i] = i;
				sortedData[i] = i;
			} else {
				data[i] = ((ColoredRange) ((TelemetryData) driverData.get(idx1)).getSectorTimes().get(0)).getProgress();
				sortedData[i] = ((ColoredRange) ((TelemetryData) driverData.get(idx1)).getSectorTimes().get(0))
						.getProgress();
			}
		}

		// sort values
		Arrays.sort(sortedData);

		// sorted array
		for (int steps = 0; steps < FeedParams.getFeedSampleCount(); steps++) {
			for (int count = 0; count < FeedParams.getFeedSampleCount(); count++) {
				if (sortedData[steps] == data[count]) {

					if (!containsDriver(order, idx[count]))
						order[steps] = idx[count];
				}
			}
		}

		return order;
	}

	/**
	 * As getSortedByFirstFrontLeft, using the first FRONT_RIGHT range.
	 */
	public final int[] getSortedByFirstFrontRight() {
		// set up arrays
		final int[] order = new int[FeedParams.getFeedSampleCount()];
		final double[] data = new double[FeedParams.getFeedSampleCount()];
		final double[] sortedData = new double[FeedParams.getFeedSampleCount()];
		final int[] idx = new int[FeedParams.getFeedSampleCount()];

		// Set up our new array
		for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
			final int idx1 = RaceData2.getRankByCar(i);
			idx[i] = idx1;
			if (driverData.get(idx1)==null || 
				((TelemetryData) driverData.get(idx1)).getLapTimes() == null || 
				((TelemetryData) driverData.get(idx1)).getLapTimes().size() <= 0) {
				
				data[i] = i;
				sortedData[i] = i;
			} else {
				data[i] = ((ColoredRange) ((TelemetryData) driverData.get(idx1)).getLapTimes().get(0)).getProgress();
				sortedData[i] = ((ColoredRange) ((TelemetryData) driverData.get(idx1)).getLapTimes().get(0)).getProgress();
			}
		}

		// sort values
		Arrays.sort(sortedData);

		// sorted array
		for (int steps = 0; steps < FeedParams.getFeedSampleCount(); steps++) {
			for (int count = 0; count < FeedParams.getFeedSampleCount(); count++) {
				if (sortedData[steps] == data[count]) {

					if (!containsDriver(order, idx[count]))
						order[steps] = idx[count];
				}
			}
		}

		return order;
	}

	/**
	 * As getSortedByFirstFrontLeft, using the first REAR_LEFT range.
	 */
	public final int[] getSortedByFirstRearLeft() {
		// set up arrays
		final int[] order = new int[FeedParams.getFeedSampleCount()];
		final double[] data = new double[FeedParams.getFeedSampleCount()];
		final double[] sortedData = new double[FeedParams.getFeedSampleCount()];
		final int[] idx = new int[FeedParams.getFeedSampleCount()];

		// Set up our new array
		for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
			final int idx1 = RaceData2.getRankByCar(i);

			idx[i] = idx1;
			if (driverData.get(idx1)==null ||
				((TelemetryData) driverData.get(idx1)).getTyreStints() == null || 
				((TelemetryData) driverData.get(idx[i])).getTyreStints().size() <= 0) {
				
				data[i] = i;
				sortedData[i] = i;
			} else {
				data[i] = ((ColoredRange) ((TelemetryData) driverData.get(idx1)).getTyreStints().get(0)).getProgress();
				sortedData[i] = ((ColoredRange) ((TelemetryData) driverData.get(idx1)).getTyreStints().get(0)).getProgress();
			}
		}

		// sort values
		Arrays.sort(sortedData);

		// sorted array
		for (int steps = 0; steps < FeedParams.getFeedSampleCount(); steps++) {
			for (int count = 0; count < FeedParams.getFeedSampleCount(); count++) {
				if (sortedData[steps] == data[count]) {

					if (!containsDriver(order, idx[count]))
						order[steps] = idx[count];
				}
			}
		}

		return order;
	}

	/**
	 * As getSortedByFirstFrontLeft, using the first REAR_RIGHT range.
	 */
	public final int[] getSortedByFirstRearRight() {
		// set up arrays
		final int[] order = new int[FeedParams.getFeedSampleCount()];
		final double[] data = new double[FeedParams.getFeedSampleCount()];
		final double[] sortedData = new double[FeedParams.getFeedSampleCount()];
		final int[] idx = new int[FeedParams.getFeedSampleCount()];

		// Set up our new array
		for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
			final int idx1 = RaceData2.getRankByCar(i);
			idx[i] = idx1;
			if (driverData.get(idx1)==null || 
				((TelemetryData) driverData.get(idx1)).getPenalties() == null ||
				((TelemetryData) driverData.get(idx[i])).getPenalties().size() <= 0) {
				
				data[i] = i;
				sortedData[i] = i;
			} else {
				data[i] = ((ColoredRange) ((TelemetryData) driverData.get(idx1)).getPenalties().get(0)).getProgress();
				sortedData[i] = ((ColoredRange) ((TelemetryData) driverData.get(idx1)).getPenalties().get(0))
						.getProgress();
			}
		}

		// sort values
		Arrays.sort(sortedData);
		for (int steps = 0; steps < FeedParams.getFeedSampleCount(); steps++) {
			for (int count = 0; count < FeedParams.getFeedSampleCount(); count++) {
				if (sortedData[steps] == data[count]) {

					if (!containsDriver(order, idx[count]))
						order[steps] = idx[count];
				}
			}
		}
		return order;
	}

	/**
	 * Descending by getAverageGainX, so the highest mean of positive engine readings comes first.
	 */
	public final int[] getSortedByAverageGainX() {
		// set up arrays
		final int[] order = new int[FeedParams.getFeedSampleCount()];
		final double[] data = new double[FeedParams.getFeedSampleCount()];
		final double[] sortedData = new double[FeedParams.getFeedSampleCount()];
		final int[] idx = new int[FeedParams.getFeedSampleCount()];

		// Set up our new array
		for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
			final int idx1 = RaceData2.getRankByCar(i);
			idx[i] = idx1;

			try {
				data[i] = getAverageGainX(idx1);
				sortedData[i] = getAverageGainX(idx1);
			} catch (final NullPointerException e) {
				data[i] = 0;
				sortedData[i] = 0;
			}
		}

		// sort values
		Arrays.sort(sortedData);

		// sorted array - fill top down
		for (int steps = 0; steps < FeedParams.getFeedSampleCount(); steps++) {
			for (int count = 0; count < FeedParams.getFeedSampleCount(); count++) {
				if (sortedData[FeedParams.getFeedSampleCount() - 1 - steps] == data[count]) {

					if (!containsDriver(order, idx[count]))
						order[steps] = idx[count];
				}
			}
		}

		return order;
	}

	/**
	 * Descending by getAverageGainZ, so the highest mean of positive brake-temperature readings
	 * comes first.
	 */
	public final int[] getSortedByAverageGainZ() {
		// set up arrays
		final int[] order = new int[FeedParams.getFeedSampleCount()];
		final double[] data = new double[FeedParams.getFeedSampleCount()];
		final double[] sortedData = new double[FeedParams.getFeedSampleCount()];
		final int[] idx = new int[FeedParams.getFeedSampleCount()];

		// Set up our new array
		for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
			final int idx1 = RaceData2.getRankByCar(i);
			idx[i] = idx1;

			try {
				data[i] = getAverageGainZ(idx1);
				sortedData[i] = getAverageGainZ(idx1);
			} catch (final NullPointerException e) {
				data[i] = 0;
				sortedData[i] = 0;
			}
		}

		// sort values
		Arrays.sort(sortedData);

		// sorted array - fill top down
		for (int steps = 0; steps < FeedParams.getFeedSampleCount(); steps++) {
			for (int count = 0; count < FeedParams.getFeedSampleCount(); count++) {
				if (sortedData[FeedParams.getFeedSampleCount() - 1 - steps] == data[count]) {

					if (!containsDriver(order, idx[count]))
						order[steps] = idx[count];
				}
			}
		}

		return order;
	}

	/**
	 * Ascending by getAverageGainY; since those means are 0 or below, the most negative engine
	 * mean comes first.
	 */
	public final int[] getSortedByAverageGainY() {
		// set up arrays
		final int[] order = new int[FeedParams.getFeedSampleCount()];
		final double[] data = new double[FeedParams.getFeedSampleCount()];
		final double[] sortedData = new double[FeedParams.getFeedSampleCount()];
		final int[] idx = new int[FeedParams.getFeedSampleCount()];

		// Set up our new array
		for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
			final int idx1 = RaceData2.getRankByCar(i);
			idx[i] = idx1;

			try {
				data[i] = getAverageGainY(idx1);
				sortedData[i] = getAverageGainY(idx1);
			} catch (final NullPointerException e) {
				data[i] = 0;
				sortedData[i] = 0;
			}
			
		}

		// sort values
		Arrays.sort(sortedData);

		// sorted array
		for (int steps = 0; steps < FeedParams.getFeedSampleCount(); steps++) {
			for (int count = 0; count < FeedParams.getFeedSampleCount(); count++) {
				if (sortedData[steps] == data[count]) {

					if (!containsDriver(order, idx[count]))
						order[steps] = idx[count];
				}
			}
		}

		return order;
	}

	/**
	 * Sorts by getAverageLossX, from the smallest value up.
	 */
	public final int[] getSortedByAverageLossX() {
		// set up arrays
		final int[] order = new int[FeedParams.getFeedSampleCount()];
		final double[] data = new double[FeedParams.getFeedSampleCount()];
		final double[] sortedData = new double[FeedParams.getFeedSampleCount()];
		final int[] idx = new int[FeedParams.getFeedSampleCount()];

		// Set up our new array
		for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
			final int idx1 = RaceData2.getRankByCar(i);
			idx[i] = idx1;

			try {
				data[i] = getAverageLossX(idx1);
				sortedData[i] = getAverageLossX(idx1);
			} catch (final NullPointerException e) {
				data[i] = 0;
				sortedData[i] = 0;
			}
		}

		// sort values
		Arrays.sort(sortedData);

		// sorted array
		for (int steps = 0; steps < FeedParams.getFeedSampleCount(); steps++) {
			// getAverageLossX values are 0 or below, so filling from index 0 puts the most
			// negative brake-temperature mean first.
			for (int count = 0; count < FeedParams.getFeedSampleCount(); count++) {
				if (sortedData[steps] == data[count]) {

					if (!containsDriver(order, idx[count]))
						order[steps] = idx[count];
				}
			}
		}

		return order;
	}

	/**
	 * Descending by getLatestValue, the fuelPerLap maximum; idx is filled after the try here,
	 * which gives the same result as filling it first.
	 */
	public final int[] getSortedByLatestValue() {
		// set up arrays
		final int[] order = new int[FeedParams.getFeedSampleCount()];
		final double[] data = new double[FeedParams.getFeedSampleCount()];
		final double[] sortedData = new double[FeedParams.getFeedSampleCount()];
		final int[] idx = new int[FeedParams.getFeedSampleCount()];

		// Set up our new array
		for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
			final int idx1 = RaceData2.getRankByCar(i);

			try {
				data[i] = getLatestValue(idx1);
				sortedData[i] = getLatestValue(idx1);
			} catch (final NullPointerException e) {
				data[i] = 0;
				sortedData[i] = 0;
			}
			idx[i] = idx1;
		}

		// sort values
		Arrays.sort(sortedData);

		// sorted array - fill top down
		for (int steps = 0; steps < FeedParams.getFeedSampleCount(); steps++) {
			for (int count = 0; count < FeedParams.getFeedSampleCount(); count++) {
				if (sortedData[FeedParams.getFeedSampleCount() - 1 - steps] == data[count]) {
					if (!containsDriver(order, idx[count]))
						order[steps] = idx[count];
				}
			}
		}

		return order;
	}

	// The names the Opponent stats view (CheatStatsPane) and Race info (RacePane) read these under.
	public final double getSpeedAt(int index) { return getLatestValueChecked(index); }
	/**
	 * Unlike getSpeedAt above, this throws a NullPointerException when an id maps to a null value.
	 */
	public final double getTrackSpeedAt(int index) { return getLatestValue(index); }
	/**
	 * Returns tyreWearTotal per pass through getAverageSpeed.
	 */
	public final double getFuelMixAt(int index) { return getAverageSpeed(index); }
	public final FuelMixUsage[] getFuelMixes(int index) { return getTyres(index); }
	public final double getErsDeployAt(int index) { return getAverageSecondary(index); }
	/**
	 * Same value as getDistanceMargin, so an id without an entry gives -4000000.
	 */
	public final double getErsEnergyAt(int index) { return getMarginToLeader(index); }
	public final double getFuelUseAt(int index) { return getScaledAverageDistance(index); }
	public final double getErsSpentAt(int index) { return getScaledCombinedTotal(index); }
	public final double getLonMaxAt(int index) { return getAverageGainX(index); }
	public final double getGlonMinAt(int index) { return getAverageGainY(index); }
	public final double getLatMaxAt(int index) { return getAverageGainZ(index); }
	public final double getLatMinAt(int index) { return getAverageLossX(index); }
	public final ArrayList<ColoredRange> getFrontLeftList(int index) { return getFrontLeftEntries(index); }
	/**
	 * Returns the same FRONT_LEFT list as getFrontLeftList.
	 */
	public final ArrayList<ColoredRange> getColoredRanges(int index) { return getFrontLeftEntries(index); }
	public final ArrayList<ColoredRange> getFrontRightList(int index) { return getFrontRightEntries(index); }
	public final ArrayList<ColoredRange> getRearLeftList(int index) { return getRearLeftEntries(index); }
	public final ArrayList<ColoredRange> getRearRightList(int index) { return getRearRightEntries(index); }
	public final int[] getFuelModes() { return getSortedByAverageSpeed(); }
	/**
	 * This and the next two return ascending orders by the progress of wheels index 0, 1 and 2.
	 */
	public final int[] getLeanMix() { return getSortedByFrontLeftTyre(); }
	public final int[] getStandardMix() { return getSortedByFrontRightTyre(); }
	public final int[] getRichMix() { return getSortedByRearLeftTyre(); }
	public final int[] getErsModes() { return getSortedByAverageDistance(); }
	public final int[] getErsOveruse() { return getSortedByMargin(); }
	public final int[] getErsHarvested() { return getSortedByScaledDistance(); }
	public final int[] getErsSpent() { return getSortedByScaledTotal(); }
	/**
	 * getGlatMin and getGlonMin return ascending orders, which put the most negative means first;
	 * getGlatMax, getGlonMax and getMaxSpeeds return descending ones.
	 */
	public final int[] getGlatMin() { return getSortedByAverageLossX(); }
	public final int[] getGlatMax() { return getSortedByAverageGainZ(); }
	public final int[] getGlonMin() { return getSortedByAverageGainY(); }
	public final int[] getGlonMax() { return getSortedByAverageGainX(); }
	public final int[] getMaxSpeeds() { return getSortedByLatestValue(); }
	/**
	 * These four rank by the first range's progress in each wheel list, smallest first, and
	 * drivers without ranges score their slot index.
	 */
	public final int[] getFrontLeft() { return getSortedByFirstFrontLeft(); }
	public final int[] getFrontRight() { return getSortedByFirstFrontRight(); }
	public final int[] getRearLeft() { return getSortedByFirstRearLeft(); }
	public final int[] getRearRight() { return getSortedByFirstRearRight(); }
	// The race view's fuel bar: the feed's tank size, which the view also divides by for its pit-stop count.
	public final double getTankCapacity() { return SimFeed.getPitLaneLength(); }
}
