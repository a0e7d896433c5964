package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Lap data of the drivers in a session, with lap statistics and tyre wear samples.
 */
public final class RaceHistory {
	/**
	 * Copy-on-write iteration works on a snapshot, so a driver added while another method is
	 * looping over the list does not throw and is not seen by that loop.
	 */
	private final CopyOnWriteArrayList drivers; // Driver
	private final ArrayList laps; // LapRecord2

	private final ArrayList frontLeftSamples = new ArrayList(); // WheelEntry
	private final ArrayList frontRightSamples = new ArrayList(); // WheelEntry
	private final ArrayList rearLeftSamples = new ArrayList(); // WheelEntry
	private final ArrayList rearRightSamples = new ArrayList(); // WheelEntry

	private SessionDescriptor session;

	public RaceHistory() {
		drivers = new CopyOnWriteArrayList(); // Driver
		laps = new ArrayList<>(); // LapRecord2
	} // RaceHistory

	public final void setSession(SessionDescriptor session) {
		this.session = session;
	} // setSession

	public final SessionDescriptor getSession() {
		return session;
	} // getSession

	/**
	 * Runs only after the list has a first fill. Cars with no rank, not in the pit, or without a
	 * real class name are skipped. A driver counts as present when the driver id of its first lap
	 * matches.
	 */
	@SuppressWarnings("unchecked")
	public final void addMissingDrivers() {
		if (drivers.isEmpty()) {
			return;
		}
		for (int carId = 0; carId < FeedParams.getFeedSampleCount(); carId++) {
			int driverId;
			if ((driverId = RaceData2.getRankByCar(carId)) <= 0
			    || !RaceData2.isInPit(carId)
			    || RaceData2.getDriverClass(driverId) == null
			    || RaceData2.getDriverClass(driverId).equalsIgnoreCase("NO_CLASS_NAME")) {
				continue;
			}
			boolean searching = true;
			for (Iterator iter = drivers.iterator(); iter.hasNext(); ) {
				if (((LapTimeLog)iter.next()).getLap(0).getDriverId() == driverId) {
					searching = false;
					break;
				}
			}
			if (searching) {
				// Here the data object from getAiData is changed in place and not rebuilt from
				// bytes as in refreshDrivers.
				CarTelemetry3 data = RaceData2.getAiData(carId);
				LapTimeLog driver = new LapTimeLog();
				if (data.getLap() == 0) {
					data.setSpeed(0.0D);
				}
				data.updateGap(RaceData2.getSectorBest(carId));
				data.updateGap(RaceData2.getSectorBestRecorded(carId));
				// The driver is kept only if addLap accepted the lap and the name lookup does not
				// give the placeholder text.
				if (driver.addLap(data)) {
					if (!RaceData2.getDriverNameSafe(data.getDriverId()).equalsIgnoreCase("<empty name>")) {
						addDriver(driver);
					}
				}
			}
		}
	} // addMissingDrivers

	@SuppressWarnings("unchecked")
	public final synchronized void refreshDrivers() {
		// Equal ranks on cars 0, 1 and 2 end the call before both the first fill and the update of
		// existing drivers.
		if (RaceData2.getRankByCar(0) == RaceData2.getRankByCar(1) && RaceData2.getRankByCar(1) == RaceData2.getRankByCar(2)) {
			return;
		}
		// The first fill reads every car. Later calls only extend drivers already in the list and
		// never add new ones.
		if (drivers.isEmpty()) { // first
			for (int carId = 0; carId < FeedParams.getFeedSampleCount(); carId++) {
				try {
					CarTelemetry3 temp = RaceData2.getAiData(carId);
					// Rebuilding from bytes gives a new object, so setLap and updateGap change it
					// and not the one returned by getAiData.
					byte[] bytes = temp.toBytes();
					CarTelemetry3 data = new CarTelemetry3(bytes);
					data.setLap(data.getPreviousLap());
					LapTimeLog driver = new LapTimeLog();
					if (data.getLap() == 0) {
						data.setSpeed(0.0d);
					}
					data.updateGap(RaceData2.getSectorBest(carId));
					data.updateGap(RaceData2.getSectorBestRecorded(carId));
					boolean added = false;
					try {
						// Laps-only or times-only profiles skip negative car numbers. A pit-only
						// profile skips cars not in the pit. In both cases the driver is not
						// added.
						if ((Settings.getActiveProfile().isLapsOnly() || Settings.getActiveProfile().isTimesOnly()) && data.getCarNumber() < 0) {
							// invalid
						} else if (Settings.getActiveProfile().isPitOnly() && !RaceData2.isInPit(carId)) {
							// status mismatch
						} else {
							added = driver.addLap(data);
						}
					} // try
					catch (Exception ex) {
						ex.printStackTrace(System.out);
					} // catch
					if (!RaceData2.getDriverNameSafe(data.getDriverId()).equalsIgnoreCase("<empty name>") && added) {
						addDriver(driver);
					}
				} // try
				catch (Exception ex) {
					if (RaceTelemetryHub.isDebugMode()) {
						ex.printStackTrace(System.out);
					} // if
				} // catch
			} // for
		} // if
		else { // existing
			for (Iterator iter = drivers.iterator(); iter.hasNext(); ) {
				LapTimeLog driver = (LapTimeLog)iter.next();
				// Drivers are keyed by getPosition, and a driver with no data this round keeps its
				// laps unchanged.
				if (RaceData2.getAiDataById(driver.getPosition()) == null) { // no data for this driver
					continue;
				}
				CarTelemetry3 temp = RaceData2.getAiDataById(driver.getPosition());
				byte[] bytes = temp.toBytes();
				CarTelemetry3 data = new CarTelemetry3(bytes);
				data.setLap(data.getPreviousLap());

				// The car id for the sector bests is looked up from the driver's position, not
				// taken from a loop index.
				int carId = RaceData2.getDriverPosition(driver.getPosition());
				data.updateGap(RaceData2.getSectorBest(carId));
				data.updateGap(RaceData2.getSectorBestRecorded(carId));
				driver.addLap(data);
			} // for
		} // else
	} // refreshDrivers

	public final boolean addDriver(LapTimeLog driver) {
		return drivers.add(driver);
	} // addDriver

	/**
	 * Returns null for any index outside the list, including on an empty list.
	 */
	public final LapTimeLog getDriver(int idx) {
		if (drivers.size() > 0 && idx < drivers.size() && idx >= 0) {
			return (LapTimeLog)drivers.get(idx);
		}
		return null;
	} // getDriver

	/**
	 * @param driverId driver id of the first lap
	 * @return Driver if found, or null if not found
	 */
	public final LapTimeLog findDriver(int driverId) {
		for (Iterator iter = drivers.iterator(); iter.hasNext(); ) {
			LapTimeLog ref = (LapTimeLog)iter.next();
			if (ref.getLap(0).getDriverId() == driverId) {
				return ref;
			}
		}
		return null;
	} // findDriver

	// The lap-time box asks by car index; drivers are keyed by the car's driver id.
	public final LapTimeLog getEntry(int carIndex) { return findDriver(RaceData2.getRankByCar(carIndex)); }

	/**
	 * Averages the speed of the driver's laps with a speed above 10.
	 * @param driverId driver id of the first lap
	 * @return average speed, or 0 if the driver is not found
	 */
	@SuppressWarnings("unchecked")
	public final double getAverageValidLap(int driverId) {
		for (Iterator iter = drivers.iterator(); iter.hasNext(); ) {
			LapTimeLog ref = (LapTimeLog)iter.next();
			if (ref.getLap(0).getDriverId() == driverId) {
				double sum = 0.0d;
				int lapCount = 0;
				for (Iterator iter2 = ref.getLaps().iterator(); iter2.hasNext(); ) {
					CarTelemetry3 lap = (CarTelemetry3)iter2.next();
					if (lap.getSpeed() > 10.0d) {
						sum += lap.getSpeed();
						++lapCount;
					}
				}
				return lapCount > 0 ? sum/lapCount : 0.0d;
			}
		}
		return 0.0d;
	} // getAverageValidLap

	public final int getDriverCount() {
		return drivers.size();
	} // getDriverCount

	/**
	 * @return boolean, whether there are several drivers and one of them has more than one lap
	 */
	public final boolean hasMultiStintDriver() {
		if (drivers.size() > 1) {
			for (int idx = 0; idx < drivers.size(); ++idx) {
				if (((LapTimeLog)drivers.get(idx)).getLaps().size() > 1) {
					return true;
				}
			}
		}
		return false;
	} // hasMultiStintDriver

	private final StringBuilder builder = new StringBuilder();
	private final String formatVersion = "v1"; // string based data version code

	public final String buildHistoryText() {
		// The builder is shared, so it is cleared first. The returned string does not change on
		// later calls.
		builder.setLength(0);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date();
		builder.append(Settings.getActiveProfile().name());
		builder.append("," + formatVersion);
		builder.append("," + RaceTelemetryHub.getSelectedTrackId());
		builder.append(",\"" + RaceTelemetryHub.getSelectedTrack().getCode() + "\"");
		builder.append(",\"" + RaceTelemetryHub.getSelectedTrack().getExtra() + "\"");
		builder.append(",\"" + sdf.format(date) + "\"");
		builder.append("," + drivers.size());
		int playerId = SimFeed.getPitStopCount();
		int idx = 0;
		// The for-update does not run after break, so idx is the matching index. With no match it
		// ends at the list size and -1 is written. For example, with three drivers and a match at
		// the second, 1 is written.
		for (Iterator iter = drivers.iterator(); iter.hasNext(); ++idx) {
			LapTimeLog driver = (LapTimeLog)iter.next();
			if (driver.getPosition() == playerId) {
				break;
			}
		}
		builder.append("," + (idx != drivers.size() ? idx : -1)); // index of the matching driver, -1 if none
		builder.append(",\"\"");
		builder.append(",\"\"");
		builder.append(",\"\"");
		builder.append("\n");
		// With no drivers nothing follows the first line, not even the column header.
		for (int i = -1; i < drivers.size(); i++) { // -1 writes the header line
			if (drivers.size() > 0) {
				if (i == -1) {
					builder.append("[DriverId,TLA,RNum,Name,CarId,Car,ClassId,Class]");
					builder.append("[lap,trackpos,laptime,tyreId,tyre,pit,lastlap,penalties");
					builder.append("]\n");
				} // if
				else {
					builder.append(drivers.get(i) + "\n");
				} // else
			} // if
		} // for
		return builder.toString();
	} // buildHistoryText

	public final void saveHistory(String path) {
		// Nothing is written for an empty list. The file is written on another thread, so this
		// call returns before it exists.
		if (drivers.size() <= 0) {
			return;
		}
		new RaceHistoryWriter(this, "Race history writer", path).start();
	} // saveHistory

	public final void printSummary() {
		System.out.println(LocalTime.now() + " " + getClass().getSimpleName() + " - " + drivers.size() + "\n==============="
		                   + "\n" + buildHistoryText());
	} // printSummary

	// The race timing view's debug button calls this before it writes the vehicle laps: the summary goes
	// to the console.
	public final void clear() { printSummary(); }

	private double totalLapValue = 0.0d; // sum of the pit loss times of the added laps

	public final synchronized ArrayList getLaps() {
		return laps;
	} // getLaps

	/**
	 * Adds a lap unless it has the same position as the last one, and updates the best lap and sector times
	 * @param lap lap to add
	 * @return success boolean
	 */
	public final boolean addLap(LapRecord2 lap) {
		if (!laps.isEmpty() && ((LapRecord2)laps.get(laps.size()-1)).getGridPosition() == lap.getGridPosition()) {
			// prevent duplicate position
			return false;
		}
		// The pit loss time is summed even when the lap sets no best time.
		totalLapValue += lap.getPitLossTime();
		// A best below 0.01 counts as unset, so the first lap sets it even with a zero time. After
		// that only times above 0.01 can lower it.
		if (bestLapTime < 0.01f || (lap.getLapTime() > 0.01f && lap.getLapTime() < bestLapTime)) {
			bestLapTime = lap.getLapTime();
		}
		if (lap.isValid()) {
			// getSectorCount of a valid lap must not exceed the 10 slots of bestSectorTimes.
			for (int idx = 0; idx < lap.getSectorCount(); idx++) {
				if (bestSectorTimes[idx] < 0.01f || (lap.getSectorTime(idx) > 0.01f && lap.getSectorTime(idx) < bestSectorTimes[idx])) {
					bestSectorTimes[idx] = lap.getSectorTime(idx);
				}
			}
		}
		return laps.add(lap);
	} // addLap

	private final int sectorCount = 10;
	private final double[] bestSectorTimes = new double[sectorCount];
	private double bestLapTime = 0.0d;

	/**
	 * @return best lap time of the added laps
	 */
	public final double getBestLapTime() {
		return bestLapTime;
	} // getBestLapTime

	/**
	 * @param sector sector index
	 * @return best time of the passed sector
	 */
	public final double getSectorBestTime(int sector) {
		// An out-of-range sector throws in debug mode. Otherwise it returns 0.
		if (sector < 0 || sector >= bestSectorTimes.length) {
			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("too big sector value " + sector);
			}
			return 0.0d;
		}
		return bestSectorTimes[sector];
	} // getSectorBestTime

	/**
	 * All 10 slots are summed. Unused slots stay 0 and add nothing.
	 */
	public final double getIdealLapTime() {
		double sum = 0.0d;
		for (double sector : bestSectorTimes) {
			sum += sector;
		}
		return sum;
	} // getIdealLapTime

	public final LapRecord2 getLap(int index) {
		if (index >= 0 && index < laps.size()) {
			return (LapRecord2)laps.get(index);
		}
		return null;
	} // getLap

	/**
	 * @return true if no lap was added
	 */
	public final boolean hasNoLaps() {
		return laps.isEmpty();
	} // hasNoLaps

	/**
	 * @return List size
	 */
	public final int getLapCount() {
		return laps.size();
	} // getLapCount

	// The race view's "This lap" fuel: the latest lap, whose fuel use it reads.
	public final LapRecord2 getAverageLapFuel() { return getLap(getLapCount() - 1); }

	/**
	 * These return the sample lists themselves, so changes by the caller reach recordWheelSample's
	 * data.
	 */
	public final ArrayList getFrontLeftSamples() {
		return frontLeftSamples;
	}
	public final ArrayList getFrontRightSamples() {
		return frontRightSamples;
	}
	public final ArrayList getRearLeftSamples() {
		return rearLeftSamples;
	}
	public final ArrayList getRearRightSamples() {
		return rearRightSamples;
	}

	private double meanLapTime = 0.0d;
	private double lapTimeStdDev = 0.0d;
	private double meanSector1 = 0.0d;
	private double sector1StdDev = 0.0d;
	private double meanSector2 = 0.0d;
	private double sector2StdDev = 0.0d;
	private double meanSector3 = 0.0d;
	private double sector3StdDev = 0.0d;
	private double racingLapTimeVariance;
	private double racingSector1Variance;
	private double racingSector2Variance;
	private double racingSector3Variance;
	// Session overview stats of all laps
	private double lapTimeVariance;
	private double sector1Variance;
	private double sector2Variance;
	private double sector3Variance;
	private double lapTimeStdDevAll;
	private double sector1StdDevAll;
	private double sector2StdDevAll;
	private double sector3StdDevAll;
	// Statistics of flagged laps after the first
	private double meanRaceLap = 0.0d; // mean lap time
	private double raceLapVariance;
	private double raceLapStdDev = 0.0d;
	private int raceLapCount = 0;

	/**
	 * Computes averages and standard deviations of the lap and sector times.
	 */
	public final void computeStatistics() {
		{
			// Totals are reset first, so repeated calls don't build on the last result.
			resetAverages();
			for (Iterator iter = laps.iterator(); iter.hasNext(); ) {
				LapRecord2 lap = (LapRecord2)iter.next();
				if (lap == null) continue;
				totalLapTime += lap.getLastValidSectorTime(TrackData3.getSectorCount());
				totalSector1 += lap.getSectorTime(0);
				totalSector2 += lap.getSectorTime(1);
				totalSector3 += lap.getSectorTime(2);
			}
			if (totalLapTime > 0.0d) {
				// The averages divide by the full list size, null entries included. They stay 0
				// when the summed lap time is not above 0.
				avgLapTime = totalLapTime / laps.size();
				avgSector1 = totalSector1 / laps.size();
				avgSector2 = totalSector2 / laps.size();
				avgSector3 = totalSector3 / laps.size();
			}
		}
		{
			meanLapTime = 0.0d;
			double lapTotal = 0.0d;
			double sector1 = 0.0d;
			double sector2 = 0.0d;
			double sector3 = 0.0d;
			int lapCount = 0;
			for (Iterator iter = laps.iterator(); iter.hasNext(); ) {
				LapRecord2 lap = (LapRecord2)iter.next();
				if (isRacingLap(lap)) {
					lapTotal += lap.getLastValidSectorTime(TrackData3.getSectorCount());
					sector1 += lap.getSectorTime(0);
					sector2 += lap.getSectorTime(1);
					sector3 += lap.getSectorTime(2);
					++lapCount;
				}
			}
			// The variances divide by the lap count, not the count minus one. For example, laps of
			// 90 and 92 give a mean of 91, a variance of 1 and a deviation of 1.
			if (lapCount > 0) {
				meanLapTime = lapTotal / lapCount;
				meanSector1 = sector1 / lapCount;
				meanSector2 = sector2 / lapCount;
				meanSector3 = sector3 / lapCount;
				{
					double varLapTime = 0.0d;
					double varSector1 = 0.0d;
					double varSector2 = 0.0d;
					double varSector3 = 0.0d;
					for (Iterator iter = laps.iterator(); iter.hasNext(); ) {
						LapRecord2 lap = (LapRecord2)iter.next();
						if (isRacingLap(lap)) {
							varSector1 += Math.pow(lap.getSectorTime(0) - meanSector1, 2);
							varSector2 += Math.pow(lap.getSectorTime(1) - meanSector2, 2);
							varSector3 += Math.pow(lap.getSectorTime(2) - meanSector3, 2);
							varLapTime += Math.pow(lap.getLapTime() - meanLapTime, 2);
						}
					}
					racingSector1Variance = varSector1/lapCount;
					racingSector2Variance = varSector2/lapCount;
					racingSector3Variance = varSector3/lapCount;
					racingLapTimeVariance = varLapTime/lapCount;
				}
				sector1StdDev = Math.sqrt(racingSector1Variance);
				sector2StdDev = Math.sqrt(racingSector2Variance);
				sector3StdDev = Math.sqrt(racingSector3Variance);
				lapTimeStdDev = Math.sqrt(racingLapTimeVariance);
			}
		}
		{
			// Only flagged laps with grid position above 1 are counted here.
			meanRaceLap = 0.0d;
			double total = 0.0d;
			int count = 0;
			// average of the flagged laps after the first
			for (Iterator iter = laps.iterator(); iter.hasNext(); ) {
				LapRecord2 lap = (LapRecord2)iter.next();
				if (lap.isFlagged() && lap.getGridPosition() > 1) {
					total += lap.getLastValidSectorTime(TrackData3.getSectorCount());
					++count;
					++raceLapCount;
				}
			}
			if (count > 0) {
				meanRaceLap = total/count;
				double variance = 0.0d;
				for (Iterator iter = laps.iterator(); iter.hasNext(); ) {
					LapRecord2 lap = (LapRecord2)iter.next();
					if (lap != null && lap.getGridPosition() > 1 && lap.isFlagged()) {
						variance += Math.pow(lap.getLapTime() - meanRaceLap, 2);
					}
				}
				raceLapVariance = variance/count;
				raceLapStdDev = Math.sqrt(raceLapVariance);
			}
		}
		{
			// Deviations are taken around the averages from the first block, so that block has to
			// run before this one.
			double lapTotal = 0.0d;
			double sector1Total = 0.0d;
			double sector2Total = 0.0d;
			double sector3Total = 0.0d;
			for (Iterator iter = laps.iterator(); iter.hasNext(); ) {
				LapRecord2 lap = (LapRecord2)iter.next();
				if (lap == null) continue;
				sector1Total += Math.pow(lap.getSectorTime(0) - avgSector1, 2);
				sector2Total += Math.pow(lap.getSectorTime(1) - avgSector2, 2);
				sector3Total += Math.pow(lap.getSectorTime(2) - avgSector3, 2);
				lapTotal += Math.pow(lap.getLapTime() - avgLapTime, 2);
			}
			if (!laps.isEmpty()) {
				sector1Variance = (sector1Total/laps.size());
				sector2Variance = (sector2Total/laps.size());
				sector3Variance = (sector3Total/laps.size());
				lapTimeVariance = (lapTotal/laps.size());
				sector1StdDevAll = Math.sqrt(sector1Variance);
				sector2StdDevAll = Math.sqrt(sector2Variance);
				sector3StdDevAll = Math.sqrt(sector3Variance);
				lapTimeStdDevAll = Math.sqrt(lapTimeVariance);
			}
		}
	} // computeStatistics

	public final double getMeanLapTime() {
		return meanLapTime;
	}
	public final double getLapTimeStdDev() {
		return lapTimeStdDev;
	}
	public final double getMeanSector1() {
		return meanSector1;
	}
	public final double getSector1StdDev() {
		return sector1StdDev;
	}
	public final double getMeanSector2() {
		return meanSector2;
	}
	public final double getSector2StdDev() {
		return sector2StdDev;
	}
	public final double getMeanSector3() {
		return meanSector3;
	}
	public final double getSector3StdDev() {
		return sector3StdDev;
	}
	public final double getMeanRaceLap() {
		return meanRaceLap;
	}
	/**
	 * Valid, unflagged laps after the first one
	 */
	private static boolean isRacingLap(LapRecord2 lap) {
		return (lap != null && lap.getGridPosition() > 1 && !lap.isFlagged()
		        && lap.isValid()
				&& (lap.getSafetyCarState() != SafetyCarStatus5.SC_SAFETY_CAR
				&& lap.getSafetyCarState() != SafetyCarStatus5.SC_VIRTUAL_SAFETY_CAR
				|| lap.getSafetyCarState() == SafetyCarStatus5.SC_FORMATION_LAP));
	} // isRacingLap

	private double avgLapTime = 0.0d;
	private double avgSector1 = 0.0d;
	private double avgSector2 = 0.0d;
	private double avgSector3 = 0.0d;
	private double totalLapTime = 0.0d;
	private double totalSector1 = 0.0d;
	private double totalSector2 = 0.0d;
	private double totalSector3 = 0.0d;

	/**
	 * Resets the averages and totals of all laps
	 */
	public final void resetAverages() {
		avgLapTime = 0.0d;
		totalLapTime = 0.0d;
		avgSector1 = 0.0d;
		totalSector1 = 0.0d;
		avgSector2 = 0.0d;
		totalSector2 = 0.0d;
		avgSector3 = 0.0d;
		totalSector3 = 0.0d;
	} // resetAverages

	public final double getAvgLapTime() {
		return avgLapTime;
	}
	public final double getLapTimeStdDevAll() {
		return lapTimeStdDevAll;
	}
	public final double getAvgSector1() {
		return avgSector1;
	}
	public final double getSector1StdDevAll() {
		return sector1StdDevAll;
	}
	public final double getAvgSector2() {
		return avgSector2;
	}
	public final double getSector2StdDevAll() {
		return sector2StdDevAll;
	}
	public final double getAvgSector3() {
		return avgSector3;
	}
	public final double getSector3StdDevAll() {
		return sector3StdDevAll;
	}

	private final DecimalFormat decimalFormat = new DecimalFormat();
	private final DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();

	/**
	 * @param path folder prefix of the file
	 * @param car car whose name goes into the file name and header
	 * @param session session whose names go into the file name and header
	 * @param sessionName name added to the file name and header
	 */
	public final void writeLapTimesCsv(String path, VehicleEntry car, SessionDescriptor session, String sessionName) {
		if (laps.isEmpty()) {
			return;
		}
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd_HHmm");
		Date date = new Date();
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The path is used as a plain prefix, so it needs its trailing separator. The file name is
		// exact to the minute.
		String combined = path + "laptimes_for_" + car.getName().toLowerCase();
		if (!Settings.getActiveProfile().isSessionInName()) {
			combined += "_" + session.getShortName();
		}
		combined += "_" + sessionName + "_" + df.format(date) + ".csv";
		// An existing file is never overwritten, so a second call within the same minute writes
		// nothing.
		if (!new File(combined).exists()) {
			try (BufferedWriter bw = new BufferedWriter(new FileWriter(combined))) {
				bw.write(car.getName() + ", " + session.getLongName() + ", " + sessionName + " - " + df.format(date) + "\n");
				bw.write("lap, s1, s2, s3, laptime, raceposition, tyre, fuelused, valid, pitlap" + "\n");
				// Five fixed decimals with a '.' separator and no grouping, so 1234.5 is written
				// as 1234.50000 in any locale.
				decimalFormat.setMinimumFractionDigits(5);
				decimalFormat.setMaximumFractionDigits(5);
				decimalFormatSymbols.setDecimalSeparator('.'); // force, don't save commas
				decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
				decimalFormat.setGroupingUsed(false); // don't save thousand separator
				if (!laps.isEmpty()) {
					for (Iterator<LapRecord2> it = getLaps().iterator(); it.hasNext(); ) {
						LapRecord2 lap = it.next();
						String s = lap.getGridPosition()
								+ ", " + TextFormat.formatSignedTime(lap.getSectorTime(0)) + ", ";
						s += TextFormat.formatSignedTime(lap.getSectorTime(1)) + ", ";
						s += TextFormat.formatSignedTime(lap.getSectorTime(2)) + ", ";
						try {
							s += TextFormat.formatSignedTime(lap.getLastValidSectorTime(TrackData3.getSectorCount())) + ", ";
						}
						catch (IllegalArgumentException ex) {
							if (RaceTelemetryHub.isDebugMode()) {
								ex.printStackTrace(System.out);
							}
							// A lap whose time lookup throws still gets a row, with 0.000 in that
							// column.
							s += "0.000" + ", ";
						}
						s += lap.getPitCount() + ", ";
						if (Settings.getActiveProfile().isLabelPrimary() || Settings.getActiveProfile().isLabelSecondary()) {
							s += lap.getLabel() + ", ";
						}
						else {
							s += lap.getStintDescription() + ", ";
						}
						s += decimalFormat.format(lap.getPitLossTime()) + ", ";
						s += lap.isValid() + ", ";
						s += lap.isFlagged();
						bw.write(s + "\n");
					}
				}
				bw.close();
			} // try
			catch (IOException ex) {
				RaceTelemetryHub.logException(ex);
			} // catch
		} // if
	} // writeLapTimesCsv

	/**
	 * Records a wear sample when the wear of the wheel changed; a lower wear starts a new sample set
	 * @param wheel to get the context for
	 * @param previous previous telemetry
	 * @param current current telemetry
	 * @return true after adding
	 */
	public final boolean recordWheelSample(Wheel wheel, CarTelemetry previous, CarTelemetry current) {
		// Returns false when either telemetry is missing.
		if (previous == null || current == null) {
			return false;
		} // if
		// refresh sample set with new compound when wear shows age
		if (current.getTyreWearInt(wheel) < previous.getTyreWearInt(wheel)) {
			getWheelSamples(wheel).clear();
			return getWheelSamples(wheel).add(new WheelEntry(current.getDistance(), current.getTyreWearInt(wheel)));
		} // if
		else if (previous.getTyreWearInt(wheel) != current.getTyreWearInt(wheel)) {
			return getWheelSamples(wheel).add(new WheelEntry(current.getDistance(), current.getTyreWearInt(wheel)));
		} // else if
		return false;
	} // recordWheelSample

	/**
	 * @return sample list of the wheel
	 */
	private final ArrayList getWheelSamples(Wheel wheel) {
		switch (wheel) {
			case FRONT_LEFT: return frontLeftSamples;
			case FRONT_RIGHT: return frontRightSamples;
			case REAR_LEFT: return rearLeftSamples;
			case REAR_RIGHT: return rearRightSamples;
		} // switch
		return null; // undefined
	} // getWheelSamples

	/**
	 * Estimates the distance left until the wear reaches the threshold, from the first and last sample
	 * @param distance divisor of the result
	 * @param threshold remaining tyre level treated as worn out
	 * @return distance left divided by distance, or Double.MAX_VALUE with fewer than two samples
	 */
	public static final double computeWearRate(double distance, ArrayList wheels, double threshold) {
		if (wheels.size() < 2) {
			return Double.MAX_VALUE;
		} // if
		double prevLoc = ((WheelEntry)wheels.get(0)).getDistance();
		double prevRem = 100.0d - (double)((WheelEntry)wheels.get(0)).getWear();
		double nextLoc = ((WheelEntry)wheels.get(wheels.size()-1)).getDistance();
		double nextRem = 100.0d - (double)((WheelEntry)wheels.get(wheels.size()-1)).getWear();
		double deltaD = nextLoc - prevLoc;
		double deltaR = prevRem - nextRem;
		double maxD = deltaD * ((nextRem - threshold) / deltaR);
		return maxD / distance;
	} // computeWearRate

	/**
	 * @param samples per-car samples
	 */
	public final void addFuelSamples(CarDataPacket samples) {
		// The sample of the car at index RaceData.getStintCount() is the reference. Each car at or
		// above it gets a new lap built from its current data, with the sample value as penalty.
		int groundTruth = samples.getCar(SimFeed.getStintCount()).getSessionId();
		for (int carId = 0; carId < FeedParams.getSectorCountD(); carId++) {
			if (samples.getCar(carId).getSessionId() >= groundTruth) {
				int driverId = RaceData2.getRankByCar(carId);
				// build lap data
				for (Iterator iter = drivers.iterator(); iter.hasNext(); ) {
					LapTimeLog driver = (LapTimeLog)iter.next();
					if (driver.getPosition() == driverId) {
						CarTelemetry3 data = new CarTelemetry3(RaceData2.getAiDataById(driver.getPosition()).toBytes());
						data.setLap(SimFeed.getF12020Data().getTotalLaps());
						data.setPenalty(samples.getCar(carId).getSessionId());
						driver.addLap(data);
					} // if
				} // for
			} // if
		} // for
	} // addFuelSamples

	/**
	 * @param samples per-car samples
	 */
	public final void addTyreSamples(FinalClassificationPacket samples) {
		// Same rule as addFuelSamples, using the tyre sample values and a different lap source.
		int groundTruth = samples.getCarData(SimFeed.getStintCount()).getFrontWing();
		for (int carId = 0; carId < FeedParams.getDefaultStride(); carId++) {
			if (samples.getCarData(carId).getFrontWing() >= groundTruth) {
				int driverId = RaceData2.getRankByCar(carId);
				// build lap data
				for (Iterator iter = drivers.iterator(); iter.hasNext(); ) {
					LapTimeLog driver = (LapTimeLog)iter.next();
					if (driver.getPosition() == driverId) {
						CarTelemetry3 data = new CarTelemetry3(RaceData2.getAiDataById(driver.getPosition()).toBytes());
						data.setLap(SimFeed.getF12021Data().getSessionTotalLaps());
						data.setPenalty(samples.getCarData(carId).getFrontWing());
						driver.addLap(data);
					} // if
				} // for
			} // if
		} // for
	} // addTyreSamples

	/**
	 * Samples are per car
	 * @param samples samples of position per car
	 */
	public final void addPitSamples(FinalClassification samples) {
		// Same rule as addFuelSamples, comparing sample positions instead of values.
		int groundTruth = samples.getDriver(SimFeed.getStintCount()).getEngineCode();
		for (int carId = 0; carId < FeedParams.getSectorCountE(); carId++) {
			if (samples.getDriver(carId).getEngineCode() >= groundTruth) {
				int driverId = RaceData2.getRankByCar(carId);
				// build lap data
				for (Iterator iter = drivers.iterator(); iter.hasNext(); ) {
					LapTimeLog driver = (LapTimeLog)iter.next();
					if (driver.getPosition() == driverId) {
						CarTelemetry3 data = new CarTelemetry3(RaceData2.getAiDataById(driver.getPosition()).toBytes());
						data.setLap(SimFeed.getF12022Data().getTotalLaps());
						data.setPenalty(samples.getDriver(carId).getEngineCode());
						driver.addLap(data);
					} // if
				} // for
			} // if
		} // for
	} // addPitSamples
} // RaceHistory
