/*
 * Keeps timing state in static fields shared by every caller: per-slot arrays of 60 doubles, 60
 * entry-list and 60 real-time car records, a map from car index to real-time record, the session
 * packet and a time in milliseconds. Most index getters check the range and fall back to 0, an
 * empty record or slot 0 instead of failing. The real-time and entry-list methods throw
 * IllegalArgumentException on a bad index only in debug mode. Until a TimingData is constructed,
 * the record arrays hold only null.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public class TimingData {
	private static double xOffset;
	private static double yOffset;
	private static double[] lapDistances = new double[60];
	private static double[] lapTimes = new double[60];
	private static double[] sectorTimes = new double[60];
	private static double[] bestTimes = new double[60];
	private static final EntryListCar[] entryLists = new EntryListCar[60]; // car entry list
	private static final RealTimeCarUpdate[] realtimeLists = new RealTimeCarUpdate[60];
	/**
	 * Raw map from the car index, boxed to Integer, to its latest RealTimeCarUpdate; only
	 * registerRealtimeList fills it.
	 */
	private static final ConcurrentHashMap realtimeByCar = new ConcurrentHashMap();
	private static TrackPacket session;
	private static double timeMillis;
	private static final RealTimeCarUpdate emptyRealtime = new RealTimeCarUpdate();
	private static final EntryListCar emptyEntryList = new EntryListCar();

	/**
	 * Fills every slot of both static record arrays with a fresh empty record. Each new TimingData
	 * therefore replaces records already registered, but it leaves the by-car map untouched.
	 */
	public TimingData() {
		// initialize the realtime and entry list records
		for (int i = 0; i < realtimeLists.length; i++) {
			realtimeLists[i] = new RealTimeCarUpdate();
			entryLists[i] = new EntryListCar();
		}

	} // END ctor

	/**
	 * Only the lap-distance, lap-time and sector-time arrays and the clock are cleared; best
	 * times, offsets, records and the session survive a reset.
	 */
	public static void reset() {
		lapDistances = new double[60];
		lapTimes = new double[60];
		sectorTimes = new double[60];
		timeMillis = 0;
	}// END reset

	public static double getXOffset() {
		return xOffset;
	}// END getXOffset

	public static double getLapDistance(int index) {
		int size = lapDistances.length;
		// An index outside 0 to 59 gives 0, the same as an unset slot.
		if (index >= 0 && index < size) {
			return lapDistances[index];
		} else
			return 0;
	}// END getLapDistance

	public static void setXOffset(double inParam) {
		xOffset = inParam;
	}// END setXOffset

	public static void setLapDistance(double inParam, int laps) {
		int size = lapDistances.length;

		// An out-of-range slot is ignored without error.
		if (laps >= 0 && laps < size) {
			lapDistances[laps] = inParam;
		}
	}// END setLapDistance

	public static double getYOffset() {
		return yOffset;
	}// END getYOffset

	public static double getLapTime(int index) {
		int size = lapTimes.length;
		if (index >= 0 && index < size) {
			return lapTimes[index];
		} else
			return 0;
	}// END getLapTime

	public static void setYOffset(double inParam) {
		yOffset = inParam;
	}// END setYOffset

	public static void setLapTime(double inParam, int laps) {
		int size = lapTimes.length;

		if (laps >= 0 && laps < size) {
			lapTimes[laps] = inParam;
		}
	}// END setLapTime

	public static double getSectorTime(int index) {

		// Unlike the other getters, this one has no range check, so a bad index throws
		// ArrayIndexOutOfBoundsException.
		return sectorTimes[index];
	}

	public static double getBestTime(int index) {
		try {
			return bestTimes[index];
		} catch (ArrayIndexOutOfBoundsException e) {
			return 0;
		}
	}

	public static void setBestTime(int laps, double seconds) {
		// Takes the slot first and the time second, the reverse of setLapTime, and throws on a
		// slot outside 0 to 59.
		bestTimes[laps] = seconds;
	}

	public static void setTimeMillis(double inTimeMillis) {
		timeMillis = inTimeMillis;
	}

	public static double getTimeMillis() {
		return timeMillis;
	}

	public static double getTimeSeconds() {
		// Converts milliseconds to seconds: 90500 gives 90.5.
		return timeMillis / 1000;
	}

	public static void noOp() {
		return;
	}

	public static RealTimeCarUpdate getRealtimeList(int listIndex) {
		if (listIndex >= 0 && listIndex < 60)
			return TimingData.realtimeLists[listIndex];
		else {
			// Outside debug mode, a bad index quietly yields slot 0, which holds another car's
			// record.
			if(RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException(
						"bad index " + listIndex + " for cars for realtime update list: " + listIndex
								+ " PiD " + SimFeed.getAccData().getLeaderIndex() + " Pix " + SimFeed.getAccData().getPlayerIndex());
			} else
				return TimingData.realtimeLists[0];
		}
	}

	public static RealTimeCarUpdate getRealtimeListByCar(int carId) {
		if (realtimeByCar.get(carId) != null) {
			return (RealTimeCarUpdate) realtimeByCar.get(carId);
		} else
			return emptyRealtime;

	}

	public static void registerRealtimeList(int listIndex, RealTimeCarUpdate inList) {

		// The car is registered under its own index before listIndex is checked, so a rejected
		// listIndex still updates the by-car map.
		int carResidentId = inList.getCarIndex();	
		realtimeByCar.put(carResidentId, inList);
		
		if (listIndex >= 0 && listIndex < realtimeLists.length) {
			TimingData.realtimeLists[listIndex] = inList;
		} else {
			if(RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("bad car number for realtime update list: " + listIndex);
			}
		}
	}

	public static int findEntryListIndex(int entryCarId) {
		for (int i = 0; i < entryLists.length; i++) {

			try {
				// A null slot throws NullPointerException on getCarId and is skipped. The first
				// slot whose car id matches wins, and -1 means no match.
				if (entryLists[i].getCarId() == entryCarId) {
					return i;
				}
			} catch (NullPointerException e) {
				continue;
			}

		}
		return -1;
	}

	public static EntryListCar getEntryListByCar(int carId) {
		int entryListIndex;
		if ((entryListIndex = findEntryListIndex(carId)) >= 0 && entryListIndex < TimingData.entryLists.length) {
			return TimingData.entryLists[entryListIndex];
		} else {
			return emptyEntryList;
		}

	}

	public static void setEntryList(int listIndex, EntryListCar inList) {

		if (listIndex >= 0 && listIndex < 60) {
			entryLists[listIndex] = inList;
		} else {
			if(RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException(
						"bad number of cars for entry list: " + listIndex + " " + inList);
			}
		}
	}

	public static TrackPacket getSession() {
		return session;
	}

	public static void setSession(TrackPacket session) {
		TimingData.session = session;
	}

	// The race views call this store CarEntry: the player's gap and interval, each car's gap and
	// interval, its real-time record, the session time in seconds and its first-lap time stamp.
	public static double getGapToLeader() { return getXOffset(); }

	public static double getIntervalAhead() { return getYOffset(); }

	public static double getCarGapToLeader(int index) { return getLapDistance(index); }

	public static double getCarIntervalAhead(int index) { return getLapTime(index); }

	public static RealTimeCarUpdate getCarState(int listIndex) { return getRealtimeList(listIndex); }

	public static float getElapsed() { return (float) getTimeSeconds(); }

	/**
	 * Returns the best-time slot for this index, not timeMillis.
	 */
	public static double getTimeMillisFor(int index) { return getBestTime(index); }

	// The count of realtime car updates built, the broadcast timing updates this store keeps.
	public static long getUpdateCount() { return RealTimeCarUpdate.getNextSerial(); }
}// END TimingData class
