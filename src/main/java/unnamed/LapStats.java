/*
 * Accumulates per-lap driving, fuel and tyre statistics from a stream of telemetry samples and
 * reports them as percentages, sums, extremes, averages and a text summary. Each addSample call
 * takes the previous and current CarTelemetry. It derives the lap-time and lap-distance steps
 * between them and adds those steps into pedal, steering, gear and fuel-mix buckets, plus
 * per-wheel peak, trough and sum arrays indexed by Wheel.getFeedIndex(). The getters divide those
 * sums by sampleCount and return zero while no sample has been accepted. buildSummary formats the
 * figures with one DecimalFormat whose fraction digits are changed section by section, writing
 * into a static StringBuilder that every instance shares.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * The complete statistics that are stored for each lap.
 */
public final class LapStats {

	/**
	 * @return the shared refuelling flag.
	 */
	public static boolean isRefuelling() {
		return refuelling;
	}

	/**
	 * Static, so one flag is shared by every LapStats; package-private, so classes in this package
	 * can change it, while isRefuelling is the public read.
	 */
	static boolean refuelling = false;

	/**
	 * Stored and returned only through setSampleIndex and getSampleIndex; addSample never touches
	 * it.
	 */
	private int sampleIndex;

	/**
	 * Starts at -1 until setSessionStamp is called, so a caller can tell an unset stamp from a
	 * real millisecond value.
	 */
	private long sessionStamp = -1L;
	private String label = "";
	/**
	 * Set by addSample as soon as one accepted sample is outside RACING pit status, and never
	 * cleared afterwards, so a single such sample marks the whole lap.
	 */
	private boolean nonRacing;

	public final void setSessionStamp(long millis) {
		sessionStamp = millis;
	}

	public final void setLabel(String s) {
		label = s;
	}

	// Count directly from records stream
	private long brakeSamples;
	/**
	 * Each bucket below keeps a sample count plus two sums from addSample: the lap-time step goes
	 * into the ...Distance field and the lap-distance step into the ...Delta field.
	 */
	private double brakeDistance; // seconds
	private double brakeDelta; // metres
	private double brakeSum; // % when braking

	private long throttleSamples;
	private double throttleDistance;
	private double throttleDelta;
	private double throttleSum; // % when on throttle

	/**
	 * Held as a double, unlike the long counters of the other buckets; it is incremented the same
	 * way and divided by sampleCount in getFreeRollPercent.
	 */
	private double freeRollSamples;
	private double freeRollDistance;
	private double freeRollDelta;
	private double freeRollSum;

	/**
	 * Counted only when throttle, brake and free roll are all below activeThreshold in the same
	 * sample.
	 */
	private long coastSamples; // Both pedals lifted
	private double coastDistance;
	private double coastDelta;

	private long fullThrottleSamples;
	private double fullThrottleDistance;
	private double fullThrottleDelta;

	private long fullBrakeSamples;
	private double fullBrakeDistance;
	private double fullBrakeDelta;

	/**
	 * Counted when brake and throttle are both above activeThreshold in the same sample.
	 */
	private long throttleBrakeSamples;
	private double throttleBrakeDelta;
	private double throttleBrakeDistance;

	/**
	 * Counted when brake reaches Settings.getSteerBrakeThreshold() and the absolute steering value
	 * exceeds Settings.getSteerAngleThreshold().
	 */
	private long steerFullBrakeSamples;
	private double steerFullBrakeDelta;
	private double steerFullBrakeDistance;

	/**
	 * Counted when brake lies strictly between partialMinPct and partialMaxPct and the absolute
	 * steering value exceeds steerThreshold.
	 */
	private long partialSteerSamples;
	private double partialSteerDelta;
	private double partialSteerDistance;

	/**
	 * Starts high so the first sample's RPM replaces it; getMinEngineRevs hides this start value
	 * by returning 0 for a lap with no samples.
	 */
	private double minEngineRevs = 15000.0f;
	private double maxEngineRevs;
	private double sumEngineRevs; // RPM

	/**
	 * minSpeed starts at 400 so any slower sample replaces it; buildSummary prints its speed line
	 * only once minSpeed is below 400.
	 */
	private double sumSpeed, minSpeed = 400;
	private double maxSpeed;

	/**
	 * Lap time of the latest accepted sample; getLapTime and getLastX both return it, and
	 * setLapTime overwrites it.
	 */
	private double lastX;
	private double spareY;

	/**
	 * Both extremes start far outside the steering values they are compared with, so the first
	 * sample replaces them; maxSteer is reported as the left maximum and minSteer as the right
	 * one.
	 */
	private double maxSteer = -1000;
	private double rightSteerSum;
	private double steerSum;
	private double leftSteerSum;
	private double minSteer = 10000;

	private long sampleCount; // total number duing lap sampling
	private long gearChanges; // number of gear shifts

	/**
	 * Per-gear sample counts, divided by sampleCount to give the gear percentages; gear values
	 * outside -1..9 raise none of these counters.
	 */
	private long reverseSamples, neutralSamples; // % time in gear

	private long gear1Samples, gear2Samples, gear3Samples, gear4Samples, gear5Samples, gear6Samples,
			gear7Samples, gear8Samples, gear9Samples;

	/**
	 * Per-gear accumulators, fed the (prev, r) pair by the gear switch in addSample and read back
	 * through getGearStats and formatGearLine.
	 */
	private final TelemetryStats reverseGear = new TelemetryStats(-1);
	private final TelemetryStats neutralGear = new TelemetryStats(0);
	private final TelemetryStats gear1Stats = new TelemetryStats(1);
	private final TelemetryStats gear2Stats = new TelemetryStats(2);
	private final TelemetryStats gear3Stats = new TelemetryStats(3);
	private final TelemetryStats gear4Stats = new TelemetryStats(4);
	private final TelemetryStats gear5Stats = new TelemetryStats(5);
	private final TelemetryStats gear6Stats = new TelemetryStats(6);
	private final TelemetryStats gear7Stats = new TelemetryStats(7);
	private final TelemetryStats gear8Stats = new TelemetryStats(8);
	private final TelemetryStats gear9Stats = new TelemetryStats(9);

	/**
	 * Each per-wheel array has four slots indexed by Wheel.getFeedIndex(); peak arrays start at 0
	 * and sum arrays grow by one reading per accepted sample.
	 */
	private final double[] peakSuspensionForce = new double[4];
	private final double[] troughSuspensionForce = new double[4];
	private final double[] sumSuspensionForce = new double[4];

	private final double[] peakWheelLoad = new double[4];
	private final double[] troughWheelLoad = new double[4];
	private final double[] sumWheelLoad = new double[4];

	private final double[] peakBrakeTemp = new double[4]; // Brake temps
	private final double[] troughBrakeTemp = new double[4];
	private final double[] sumBrakeTemp = new double[4];

	private final double[] peakSurfaceTemp = new double[4]; // Tyre temps
	private final double[] troughSurfaceTemp = new double[4];
	private final double[] sumSurfaceTemp = new double[4];

	private final double[] peakCarcassTemp = new double[4]; // Carcass temps
	private final double[] troughCarcassTemp = new double[4];
	private final double[] sumCarcassTemp = new double[4];

	/**
	 * The second index is Alignment.getIndex(), one column per tyre zone; troughs start at 10000
	 * through resetTroughSide.
	 */
	private final double[][] peakSide = new double[4][3]; // Inner, avg, outer
	private final double[][] troughSide = new double[4][3];
	private final double[][] sumSide = new double[4][3];

	private final double[] peakTempSpread = new double[4]; // Tyre temp spread
	private final double[] sumTempSpread = new double[4];
	private final double[] troughTempSpread = new double[4];

	/**
	 * For every wheel, holds the front-left pressure read in the sample that set that wheel's
	 * peak, whichever wheel it is.
	 */
	private final double[] peakSurfaceTempFrontPressure = new double[4]; //Simultaneous front tyre pressure
	private final double[] peakCarcassTempFrontPressure = new double[4]; //Simultaneous front tyre pressure

	/**
	 * The first... arrays are filled only on the first accepted sample of the lap, while
	 * lastSurfaceTemp, lastCarcassTemp and lastPressure are overwritten on every sample.
	 */
	private final double[] firstSurfaceTemp = new double[4]; // Starting tyre temps
	private final double[] firstCarcassTemp = new double[4];
	private final double[] peakPressure = new double[4]; // Pressures
	private final double[] troughPressure = new double[4];
	private final double[] sumPressure = new double[4];
	private final double[] firstPressure = new double[4]; // Starting pressures
	private final double[] lastPressure = new double[4]; // Ending pressures

	private final double[] lastSurfaceTemp = new double[4]; // Ending temps
	private final double[] lastCarcassTemp = new double[4]; // Ending temps

	/**
	 * wheelBaseline holds the suspension travel of the first sample and wheelScalar the latest
	 * travel; getWheelDelta returns their difference.
	 */
	private final double[] wheelBaseline = new double[4];
	private final double[] wheelScalar = new double[4];
	/**
	 * Set in addSample whenever travel falls between two samples, to the previous travel minus the
	 * baseline.
	 */
	private final double[] wheelDelta = new double[4];

	/**
	 * Filled only by setAlignA and setAlignB; getAverageAlignA and getAverageAlignB average the
	 * three zones of one wheel.
	 */
	private final double[][] alignA = new double[4][3];
	private final double[][] alignB = new double[4][3];

	/**
	 * Sums and counts of getWheelReading for the two rear wheels; only positive readings are
	 * added, so zero or negative readings do not enter the count.
	 */
	private double rearLeftSum;
	private long rearLeftCount;
	private double rearRightSum;
	private long rearRightCount;

	/**
	 * Fixed pedal limits in percent: at or above fullPedalPct counts as full, and partial braking
	 * lies strictly between partialMinPct and partialMaxPct.
	 */
	private final double fullPedalPct = 97;
	private final double partialMaxPct = 75;
	private final double partialMinPct = 10;
	private final double steerThreshold = 5;

	/**
	 * lastLapDistance is the lap distance of the latest sample; totalDistance is the sum of all
	 * lap-distance steps.
	 */
	private double lastLapDistance;
	private double totalDistance;

	/**
	 * Read once when the object is built, so a later profile change does not alter an existing
	 * lap: 0.1 under a pressure-focused profile, otherwise 0.01. Throttle, brake and free roll
	 * above it count as active.
	 */
	private final double activeThreshold = Settings.getActiveProfile().isPressureFocused() ? 0.1f : 0.01f;

	private double firstFuel;
	/**
	 * maxFuel and lastFuel start at -1; getMaxFuelRemaining maps a maximum that is not positive to
	 * 0.
	 */
	private double lastFuel = -1;
	private double maxFuel = -1;

	/**
	 * Replaced once, on the first sample, by total distance minus lap distance; addSample tests
	 * for exactly 0.5 to know it is still unset.
	 */
	private double initialOffset = 0.5; // unset marker

	/**
	 * startLap comes from the first sample's lap. endLap is set only under a pressure-focused
	 * profile, from the sim feed's lap number, and stays -1 otherwise.
	 */
	private int startLap = -1;
	private int endLap = -1;

	/**
	 * flagOneCount counts samples whose current flag code is 1; coastFlagCount counts samples with
	 * DRS value 1 and brake below activeThreshold.
	 */
	private double flagOneCount;
	private double coastFlagCount;

	/**
	 * Captured from the RaceData2 range start and end on the first sample; the setters further
	 * down can overwrite them.
	 */
	private double sessionStartA;
	private double sessionStartB;

	/**
	 * Running sums of position steps. Because prevX, prevY and prevZ start at 0, the sums
	 * telescope, so after any number of samples each sum equals the latest coordinate.
	 */
	private double deltaSumY;
	private double deltaSumX;
	private double deltaSumZ;

	private double prevY, prevX, prevZ;

	/**
	 * One accumulator per fuel-mix mode from -1 to 12, each holding a reference back to this lap;
	 * addSample feeds only the one that matches the sample's mode.
	 */
	private final DeltaAccumulator deltaAccNeg = new DeltaAccumulator(this, -1);

	private final DeltaAccumulator deltaAcc0 = new DeltaAccumulator(this, 0);
	private final DeltaAccumulator deltaAcc1 = new DeltaAccumulator(this, 1);
	private final DeltaAccumulator deltaAcc2 = new DeltaAccumulator(this, 2);
	private final DeltaAccumulator deltaAcc3 = new DeltaAccumulator(this, 3);
	private final DeltaAccumulator deltaAcc4 = new DeltaAccumulator(this, 4);
	private final DeltaAccumulator deltaAcc5 = new DeltaAccumulator(this, 5);
	private final DeltaAccumulator deltaAcc6 = new DeltaAccumulator(this, 6);
	private final DeltaAccumulator deltaAcc7 = new DeltaAccumulator(this, 7);
	private final DeltaAccumulator deltaAcc8 = new DeltaAccumulator(this, 8);
	private final DeltaAccumulator deltaAcc9 = new DeltaAccumulator(this, 9);
	private final DeltaAccumulator deltaAcc10 = new DeltaAccumulator(this, 10);
	private final DeltaAccumulator deltaAcc11 = new DeltaAccumulator(this, 11);
	private final DeltaAccumulator deltaAcc12 = new DeltaAccumulator(this, 12);

	/**
	 * Maps a mode to its accumulator, and any value outside -1..12 falls back to deltaAcc1, so the
	 * result is never null; for example getDeltaAcc(20) returns the same object as getDeltaAcc(1).
	 */
	public final DeltaAccumulator getDeltaAcc(int gear) {

		switch (gear) {
		case -1:
			return deltaAccNeg;
		case 0:
			return deltaAcc0;
		case 1:
			return deltaAcc1;
		case 2:
			return deltaAcc2;
		case 3:
			return deltaAcc3;
		case 4:
			return deltaAcc4;
		case 5:
			return deltaAcc5;
		case 6:
			return deltaAcc6;
		case 7:
			return deltaAcc7;
		case 8:
			return deltaAcc8;
		case 9:
			return deltaAcc9;
		case 10:
			return deltaAcc10;
		case 11:
			return deltaAcc11;
		case 12:
			return deltaAcc12;
		default:
			return deltaAcc1;
		}
	}

	/**
	 * Field initializers, including decimalFormat and formatSymbols declared further down, run
	 * before this body, so both already exist here.
	 */
	public LapStats() {
		record = new TelemetryRecord2();
		// Fixing the separator to '.' and turning grouping off make the summary print 1234.5 in
		// every locale, never a grouped or comma-separated form.
		formatSymbols.setDecimalSeparator('.');
		decimalFormat.setDecimalFormatSymbols(formatSymbols);
		decimalFormat.setGroupingUsed(false);
		sampleCount = 0L;

		// Puts the 10000 never-set marker into every trough and -10000 into the peak spread, so
		// the first real reading replaces them; getTroughBrakeTemp, getTroughSurfaceTemp and
		// getTroughPressureSafe read 10000 back as 0.
		for (Wheel wheel : Wheel.values()) {
			for (Alignment alignment : Alignment.values()) {
				resetTroughSide(wheel, alignment);
			}
			setTroughBrakeTemp(wheel, 10000.0f);
			setTroughPressure(wheel, 10000.0f);
			setTroughSurfaceTemp(wheel, 10000.0f);
			setTroughCarcassTemp(wheel, 10000.0f);
			resetTroughTempSpread(wheel);
			resetPeakTempSpread(wheel);
			wheelDelta[wheel.getFeedIndex()] = 0;
		}
	}

	/**
	 * Build accumulated stats from all telemetry samples for the lap.
	 */
	public final void addSample(CarTelemetry prev, CarTelemetry r) {
		// A null sample is ignored. prev is dereferenced later without a check, so callers must
		// pass a non-null previous sample.
		if (r == null) {
			return;
		}
		// Samples with speed under 0.01 are dropped before any counter moves, so a stationary car
		// adds nothing, not even to sampleCount.
		if (r.getSpeed() < 0.01) {
			return;
		}

		// First accepted sample: captures the starting fuel, lap, session range, temperatures,
		// pressures and suspension baseline, and resets the troughs.
		if (sampleCount == 0L) {
			firstFuel = r.getFuel();

			startLap = r.getLap();

			if (Settings.getActiveProfile().isPressureFocused()) {
				endLap = SimFeed.getAccData().getLapNumberValue();
			}

			sessionStartA = RaceData2.getRangeStart();
			sessionStartB = RaceData2.getRangeEnd();

			for (Wheel wi : Wheel.values()) {
				firstSurfaceTemp[wi.getFeedIndex()] = r.getSurfaceTemp(wi);
			}

			for (Wheel wi : Wheel.values()) {
				firstCarcassTemp[wi.getFeedIndex()] = r.getCarcassTemp(wi);
			}

			for (Wheel wi : Wheel.values()) {
				firstPressure[wi.getFeedIndex()] = r.getPressure(wi);
			}

			// Baseline and scalar start out equal, so getWheelDelta stays 0 until travel changes.
			for (Wheel wi : Wheel.values()) {
				wheelBaseline(wi, r.getSuspensionTravel(wi));
				setWheelScalar(wi, r.getSuspensionTravel(wi));
			}

			// Same reset as in the constructor, repeated so that the troughs hold the never-set
			// marker when the first sample is compared against them.
			for (Wheel wheel : Wheel.values()) {
				for (Alignment alignment : Alignment.values()) {
					resetTroughSide(wheel, alignment);
				}
				setTroughBrakeTemp(wheel, 10000.0f);
				setTroughPressure(wheel, 10000.0f);
				setTroughSurfaceTemp(wheel, 10000.0f);
				setTroughCarcassTemp(wheel, 10000.0f);
				resetTroughTempSpread(wheel);
				resetPeakTempSpread(wheel);
			}
		}

		// Flag laps with samples outside racing status
		if (r.getPitStatus() != PitStatus.RACING) {
			nonRacing = true;
		}

		for (Wheel wheel : Wheel.values()) {
			setWheelScalar(wheel, r.getSuspensionTravel(wheel));
		}
		for (Wheel wheel : Wheel.values()) {
			lastCarcassTemp[wheel.getFeedIndex()] = r.getCarcassTemp(wheel);
		}

		for (Wheel wheel : Wheel.values()) {
			lastSurfaceTemp[wheel.getFeedIndex()] = r.getSurfaceTemp(wheel);
		}

		// Tracks the highest fuel level seen, including any rise between samples.
		if (maxFuel < r.getFuel()) {
			maxFuel = r.getFuel();
		}

		// Only small fuel drops count as usage
		if (prev.getFuel() > r.getFuel()
				 && prev.getFuel() - r.getFuel() < 0.1) {
			// Example: prev 50.00 and r 49.97 add 0.03; a rise, as when refuelling, or a drop of
			// 0.1 or more adds nothing.
			fuelUsed += prev.getFuel() - r.getFuel();
		}

		// Incremented after the early returns and the first-sample block, so the test above sees 0
		// and every later division includes this sample.
		sampleCount++;

		// dist is the lap-time step between the two samples; the Distance sums below add it up.
		double dist = 0.0; // Seconds

		// A forward step is the plain difference. When the lap timer falls by more than 40 and the
		// new time is under 4, a new lap has begun and the new lap time is the step: prev 92.3 and
		// r 0.05 give 0.05. Any other backward jump gives 0.
		if (r.getLapTime() > prev.getLapTime()) {
			dist = r.getLapTime() - prev.getLapTime();
		} else if (prev.getLapTime() - r.getLapTime() > 40
                 && r.getLapTime() < 4) {
			dist = r.getLapTime();
		}

		// delta is the lap-distance step. A forward move gives the difference and a backward step
		// under 5 gives its size as a positive value. A larger backward jump, such as lap distance
		// going from 5200 to 3, gives 0.
		double delta = 0f;

		if (r.getLapDistance() > prev.getLapDistance()) {
			delta = r.getLapDistance() - prev.getLapDistance();
		} else if (prev.getLapDistance() - r.getLapDistance() < 5f) {
			delta = prev.getLapDistance() - r.getLapDistance(); // Small backwards step
		}

		// This sum is what getDistance, getFuelPerLap and the Driven line of the summary report.
		totalDistance += delta;

		// One sample can fall into several buckets at once; for example, throttle and brake both
		// active also count in the throttle-and-brake bucket below.
		if (r.getThrottle() > activeThreshold) {
			throttleSamples++;
			throttleSum += r.getThrottle();

			throttleDistance += dist;
			throttleDelta += delta;
		}

		if (r.getBrake() > activeThreshold) {
			brakeSamples++;
			brakeSum += r.getBrake();

			brakeDistance += dist;
			brakeDelta += delta;
		}

		// Coast needs all three inputs under activeThreshold, while free roll below uses a fixed
		// cut of 0.1.
		if (r.getThrottle() < activeThreshold && r.getBrake() < activeThreshold
				&& r.getFreeRoll() < activeThreshold) {
			coastSamples++;
			coastDistance += dist;
			coastDelta += delta;
		}

		if (r.getFreeRoll() > 0.1) {
			freeRollSamples++;
			freeRollDistance += dist;
			freeRollDelta += delta;
			freeRollSum += r.getFreeRoll();
		}

		// Full brake and full throttle
		if (r.getBrake() >= fullPedalPct) {
			fullBrakeSamples++;
			fullBrakeDistance += dist;
			fullBrakeDelta += delta;
		}

		if (r.getThrottle() >= fullPedalPct) {
			fullThrottleSamples++;
			fullThrottleDistance += dist;
			fullThrottleDelta += delta;
		}

		// Both conditions read their limits from Settings on every sample, unlike the fixed
		// percentages used for full and partial braking.
		if ((r.getBrake() >= Settings.getSteerBrakeThreshold()
						& Math.abs(r.getSteering()) > Settings.getSteerAngleThreshold())) {
			// The single & evaluates both comparisons every time; with boolean operands the result
			// is the same as with &&.
			steerFullBrakeSamples++;
			steerFullBrakeDistance += dist;
			steerFullBrakeDelta += delta;
		}

		if (r.getBrake() > partialMinPct
                         && r.getBrake() < partialMaxPct
				         && Math.abs(r.getSteering()) > steerThreshold) {
			partialSteerSamples++;
			partialSteerDistance += dist;
			partialSteerDelta += delta;
		}

		// Simultaneous brake and throttle
		if (r.getBrake() > activeThreshold
				 && r.getThrottle() > activeThreshold) {
			throttleBrakeSamples++;
			throttleBrakeDistance += dist;
			throttleBrakeDelta += delta;
		}

		// Steering extremes track the signed value: negative readings add to leftSteerSum,
		// positive ones to rightSteerSum, and zero adds to neither.
		if (minSteer > r.getSteering()) {
			minSteer = r.getSteering();
		}

		if (maxSteer < r.getSteering()) {
			maxSteer = r.getSteering();
		}

		steerSum += r.getSteering();

		if (r.getSteering() < 0f) {
			leftSteerSum += r.getSteering();
		}

		if (r.getSteering() > 0f) {
			rightSteerSum += r.getSteering();
		}

		// A change into neutral is not counted but the change out of it is, so 3, 0, 4 counts one
		// shift, and 3, 4 also counts one.
		if (r.getGear() != prev.getGear()
                 && r.getGear() != 0) {
			gearChanges++;
		}

		if (minEngineRevs > r.getRpm()) {
			minEngineRevs = r.getRpm();
		}

		if (maxEngineRevs < r.getRpm()) {
			maxEngineRevs = r.getRpm();
		}

		if (minSpeed > r.getSpeed()) {
			minSpeed = r.getSpeed();
		}

		if (maxSpeed < r.getSpeed()) {
			maxSpeed = r.getSpeed();
		}

		sumEngineRevs += r.getRpm();
		sumSpeed += r.getSpeed();

		// sampleCount is 1 only on the first accepted sample, and the first-sample block has
		// already stored the same firstFuel value.
		if (sampleCount == 1L) {
			firstFuel = r.getFuel();
		}

		lastFuel = r.getFuel();

		if (initialOffset == 0.5) {
			initialOffset = r.getDistance() - r.getLapDistance();
		}

		// ------------------------------------------

		switch (r.getGear()) {
		// Each gear from -1 to 9 bumps its counter and feeds its accumulator; any other gear value
		// only adds to sampleCount and the lap-wide figures.
		case -1: {
			reverseSamples++;
			reverseGear.accumulate(prev, r);
			break;
		}

		case 0: {
			neutralSamples++;
			neutralGear.accumulate(prev, r);
			break;
		}

		case 1:
			gear1Samples++;
			gear1Stats.accumulate(prev, r);
			break;

		case 2:
			gear2Samples++;
			gear2Stats.accumulate(prev, r);
			break;

		case 3:
			gear3Samples++;
			gear3Stats.accumulate(prev, r);
			break;

		case 4:
			gear4Samples++;
			gear4Stats.accumulate(prev, r);
			break;

		case 5:
			gear5Samples++;
			gear5Stats.accumulate(prev, r);
			break;

		case 6:
			gear6Samples++;
			gear6Stats.accumulate(prev, r);
			break;

		case 7:
			gear7Samples++;
			gear7Stats.accumulate(prev, r);
			break;

		case 8:
			gear8Samples++;
			gear8Stats.accumulate(prev, r);
			break;

		case 9:
			gear9Samples++;
			gear9Stats.accumulate(prev, r);
			break;

		default:
			break;
		}

		// ------------------------------------------

		switch (r.getFuelMixMode()) {
		// Mirrors getDeltaAcc, except that modes outside -1..12 are skipped here instead of going
		// to deltaAcc1.
		case -1: {
			deltaAccNeg.accumulate(prev, r);
			break;
		}

		case 0: {
			deltaAcc0.accumulate(prev, r);
			break;
		}

		case 1: {
			deltaAcc1.accumulate(prev, r);
			break;
		}

		case 2: {
			deltaAcc2.accumulate(prev, r);
			break;
		}

		case 3: {
			deltaAcc3.accumulate(prev, r);
			break;
		}

		case 4: {
			deltaAcc4.accumulate(prev, r);
			break;
		}

		case 5: {
			deltaAcc5.accumulate(prev, r);
			break;
		}

		case 6: {
			deltaAcc6.accumulate(prev, r);
			break;
		}

		case 7: {
			deltaAcc7.accumulate(prev, r);
			break;
		}

		case 8: {
			deltaAcc8.accumulate(prev, r);
			break;
		}

		case 9: {
			deltaAcc9.accumulate(prev, r);
			break;
		}

		case 10: {
			deltaAcc10.accumulate(prev, r);
			break;
		}

		case 11: {
			deltaAcc11.accumulate(prev, r);
			break;
		}

		case 12: {
			deltaAcc12.accumulate(prev, r);
			break;
		}

		default:
			break;
		}

		// ---------------------------------------
		// Wheel data

		for (Wheel wheel : Wheel.values()) {
			// troughSuspensionForce starts at 0, so the trough loop below only moves for negative
			// forces.
			if (peakSuspensionForce[wheel.getFeedIndex()] < r.getSuspensionForce(wheel)) {
				peakSuspensionForce[wheel.getFeedIndex()] = r.getSuspensionForce(wheel);
			}
		}

		for (Wheel wheel : Wheel.values()) {
			if (troughSuspensionForce[wheel.getFeedIndex()] > r.getSuspensionForce(wheel)) {
				troughSuspensionForce[wheel.getFeedIndex()] = r.getSuspensionForce(wheel);
			}
		}

		for (Wheel wheel : Wheel.values()) {
			// sampleCount is already at least 1 at this point, so the running sum is kept and the
			// current force is added to it.
			sumSuspensionForce[wheel.getFeedIndex()] = (sampleCount > 0 ? sumSuspensionForce[wheel.getFeedIndex()] : 0.0f) + r
					.getSuspensionForce(wheel);
		}

		// -----------------------------

		for (Wheel wheel : Wheel.values()) {
			if (peakWheelLoad[wheel.getFeedIndex()] < r.getWheelLoad(wheel)) {
				peakWheelLoad[wheel.getFeedIndex()] = r.getWheelLoad(wheel);
			}
			if (troughWheelLoad[wheel.getFeedIndex()] > r.getWheelLoad(wheel)) {
				troughWheelLoad[wheel.getFeedIndex()] = r.getWheelLoad(wheel);
			}

			sumWheelLoad[wheel.getFeedIndex()] += r.getWheelLoad(wheel);
		}

		// Brake temperature and pressure troughs accept any lower reading, including 0, unlike the
		// surface and carcass troughs further down.
		for (Wheel wheel : Wheel.values()) {
			if (getPeakBrakeTemp(wheel) < r.getBrakeTemp(wheel)) {
				peakBrakeTemp[wheel.getFeedIndex()] = r.getBrakeTemp(wheel);
			}
		}

		for (Wheel wheel : Wheel.values()) {
			if (troughBrakeTemp[wheel.getFeedIndex()] > r.getBrakeTemp(wheel)) {
				setTroughBrakeTemp(wheel, r.getBrakeTemp(wheel));
			}
		}

		for (Wheel wheel : Wheel.values()) {
			sumBrakeTemp[wheel.getFeedIndex()] = getSumBrakeTemp(wheel) + r.getBrakeTemp(wheel);
		}

		for (Wheel wheel : Wheel.values()) {
			if (getPeakPressure(wheel) < r.getPressure(wheel)) {
				peakPressure[wheel.getFeedIndex()] = r.getPressure(wheel);
			}
		}

		for (Wheel wheel : Wheel.values()) {
			if (troughPressure[wheel.getFeedIndex()] > r.getPressure(wheel)) {
				setTroughPressure(wheel, r.getPressure(wheel));
			}
		}

		for (Wheel wheel : Wheel.values()) {
			lastPressure[wheel.getFeedIndex()] = r.getPressure(wheel);
		}

		for (Wheel wheel : Wheel.values()) {
			sumPressure[wheel.getFeedIndex()] = getSumPressure(wheel) + r.getPressure(wheel);
		}

		for (Wheel wheel : Wheel.values()) {
			if (getPeakSurfaceTemp(wheel) < r.getSurfaceTemp(wheel)) {
				peakSurfaceTemp[wheel.getFeedIndex()] = r.getSurfaceTemp(wheel);
				// The pressure saved here is always the front-left one, whichever wheel set the
				// peak.
				peakSurfaceTempFrontPressure[wheel.getFeedIndex()] = r.getPressure(Wheel.FRONT_LEFT);
			}
			if (getPeakCarcassTemp(wheel) < r.getCarcassTemp(wheel)) {
				peakCarcassTemp[wheel.getFeedIndex()] = r.getCarcassTemp(wheel);
				peakCarcassTempFrontPressure[wheel.getFeedIndex()] = r.getPressure(Wheel.FRONT_LEFT);
			}

		}

		for (Wheel wheel : Wheel.values()) {
			// Only a positive reading may lower the surface trough, so zero readings leave the
			// never-set marker in place.
			if (troughSurfaceTemp[wheel.getFeedIndex()] > r.getSurfaceTemp(wheel) && r.getSurfaceTemp(wheel) > 0) {
				setTroughSurfaceTemp(wheel, r.getSurfaceTemp(wheel));
			}
		}

		for (Wheel wheel : Wheel.values()) {
			sumSurfaceTemp[wheel.getFeedIndex()] = getSumSurfaceTemp(wheel) + r.getSurfaceTemp(wheel);
		}

		for (Wheel wheel : Wheel.values()) {
			if (troughCarcassTemp[wheel.getFeedIndex()] > r.getCarcassTemp(wheel) && r.getCarcassTemp(wheel) > 0) {
				setTroughCarcassTemp(wheel, r.getCarcassTemp(wheel));
			}
		}

		for (Wheel wheel : Wheel.values()) {
			sumCarcassTemp[wheel.getFeedIndex()] = getSumCarcassTemp(wheel) + r.getCarcassTemp(wheel);
		}

		for (Wheel wi : Wheel.values()) {
			for (Alignment ai : Alignment.values()) {
				// Zone troughs, sums and peaks are kept for every wheel and alignment; the peak
				// starts at 0 and the trough at 10000.
				if (troughSide[wi.getFeedIndex()][ai.getIndex()] > r.getZoneTemp(wi, ai)) {
					troughSide[wi.getFeedIndex()][ai.getIndex()] = r.getZoneTemp(wi, ai);
				}

				sumSide[wi.getFeedIndex()][ai.getIndex()] += r.getZoneTemp(wi, ai);

				if (peakSide[wi.getFeedIndex()][ai.getIndex()] < r.getZoneTemp(wi, ai)) {
					peakSide[wi.getFeedIndex()][ai.getIndex()] = r.getZoneTemp(wi, ai);
				}
			}
		}

		// The spread trough starts at 10000 and the peak at -10000, so the first reading sets
		// both.
		for (Wheel wheel : Wheel.values()) {
			if (troughTempSpread[wheel.getFeedIndex()] > r.getTempSpread(wheel)) {
				troughTempSpread[wheel.getFeedIndex()] = r.getTempSpread(wheel);
			}
			sumTempSpread[wheel.getFeedIndex()] += r.getTempSpread(wheel);
			if (peakTempSpread[wheel.getFeedIndex()] < r.getTempSpread(wheel)) {
				peakTempSpread[wheel.getFeedIndex()] = r.getTempSpread(wheel);
			}
		}

		if (r.getWheelReading(Wheel.REAR_LEFT) > 0f) {
			rearLeftSum += r.getWheelReading(Wheel.REAR_LEFT);
			rearLeftCount++;
		}

		if (r.getWheelReading(Wheel.REAR_RIGHT) > 0f) {
			rearRightSum += r.getWheelReading(Wheel.REAR_RIGHT);
			rearRightCount++;
		}

		if (r.getDrs() == 1 && r.getBrake() < activeThreshold) {
			coastFlagCount++;
		}

		if (r.getCurrentFlag().getCode() == 1) {
			flagOneCount++;
		}

		deltaSumY += r.getPosY() - prevY;
		deltaSumX += r.getPosX() - prevX;
		deltaSumZ += r.getPosZ() - prevZ;

		prevY = r.getPosY();
		prevX = r.getPosX();
		prevZ = r.getPosZ();

		// After the last call of the lap, these hold the lap time and lap distance of the final
		// accepted sample.
		lastX = r.getLapTime();
		lastLapDistance = r.getLapDistance();

		// When travel drops between samples, wheelDelta records the previous travel measured from
		// the first-sample baseline: prev 0.12 against a baseline of 0.10 gives 0.02.
		for (Wheel wheel : Wheel.values()) {
			if (prev.getSuspensionTravel(wheel) > r.getSuspensionTravel(wheel)) {
				wheelDelta[wheel.getFeedIndex()] = prev.getSuspensionTravel(wheel) - wheelBaseline[wheel.getFeedIndex()];
			}
		}
	}

	// ****************************************************************************************
	// ***** Public recorded stats
	// ****************************************************************************************

	public final double getThrottleOnPercent() {
		// Share of accepted samples with throttle above activeThreshold, for example 120 of 400
		// gives 30.0; an empty lap gives 0.
		if (sampleCount > 0) {
			return 100.0f * throttleSamples / sampleCount;
		}
		return 0f;
	}

	public final double getAverageThrottle() {
		// Averages throttle only over the samples where it was active, so idle samples do not pull
		// it down: a throttle sum of 6000 over 80 active samples gives 75.
		if (sampleCount <= 0 || throttleSamples <= 0) {
			return 0f;
		}
		return throttleSum / throttleSamples;
	}

	public final double getThrottleDistance() {
		if (sampleCount > 0) {
			return throttleDistance;
		}
		return 0f;
	}

	public final double getThrottleDeltaSum() {
		if (sampleCount > 0) {
			return throttleDelta;
		}
		return 0f;
	}

	public final double getFullThrottleDistance() {
		if (sampleCount > 0) {
			return fullThrottleDistance;
		}
		return 0f;
	}

	public final double getFullThrottleDeltaSum() {
		if (sampleCount > 0) {
			return fullThrottleDelta;
		}
		return 0f;
	}

	/**
	 * freeRollSamples is a double, so the division is floating point, as in the other percentage
	 * getters.
	 */
	public final double getFreeRollPercent() {
		if (sampleCount > 0) {
			return 100.0 * freeRollSamples / sampleCount;
		}
		return 0f;
	}

	public final double getAverageFreeRoll() {
		if (sampleCount <= 0 || freeRollSamples <= 0) {
			return 0f;
		}
		return freeRollSum / freeRollSamples;
	}

	public final double getFreeRollDistance() {
		if (sampleCount > 0) {
			return freeRollDistance;
		}
		return 0f;
	}

	public final double getFreeRollDeltaSum() {
		if (sampleCount > 0) {
			return freeRollDelta;
		}
		return 0f;
	}

	public final double getBrakePercent() {
		if (sampleCount > 0L) {
			return 100.0 * brakeSamples / sampleCount;
		}
		return 0f;
	}

	public final double getAverageBrake() {
		if (sampleCount <= 0 || brakeSamples <= 0) {
			return 0f;
		}
		return brakeSum / brakeSamples;
	}

	public final double getBrakeDistance() {
		if (sampleCount > 0) {
			return brakeDistance;
		}
		return 0f;
	}

	public final double getBrakeDeltaSum() {
		if (sampleCount > 0) {
			return brakeDelta;
		}
		return 0f;
	}

	public final double getFullBrakeDistance() {
		if (sampleCount > 0) {
			return fullBrakeDistance;
		}
		return 0f;
	}

	public final double getFullBrakeDeltaSum() {
		if (sampleCount > 0) {
			return fullBrakeDelta;
		}
		return 0f;
	}

	public final double getSteerFullBrakeDeltaSum() {
		if (sampleCount > 0) {
			return steerFullBrakeDelta;
		}
		return 0f;
	}

	public final double getSteerFullBrakeDistance() {
		if (sampleCount > 0) {
			return steerFullBrakeDistance;
		}
		return 0f;
	}

	/**
	 * Unlike the getters around it there is no sampleCount guard; with no samples the sum is still
	 * 0.
	 */
	public final double getPartialSteerDistance() {
		return partialSteerDistance;
	}

	public final double getPartialSteerDeltaSum() {
		return partialSteerDelta;
	}

	public final double getCoastPercent() {
		if (sampleCount > 0) {
			return 100.0 * coastSamples / sampleCount;
		}
		return 0f;
	}

	public final double getCoastDistance() {
		if (sampleCount > 0) {
			return coastDistance;
		}
		return 0f;
	}

	public final double getCoastDeltaSum() {
		if (sampleCount > 0) {
			return coastDelta;
		}
		return 0f;
	}

	public final double getReversePercent() {
		if (sampleCount > 0L) {
			return 100.0 * reverseSamples / sampleCount;
		}
		return 0f;
	}

	public final double getNeutralPercent() {
		if (sampleCount > 0L) {
			return 100.0 * neutralSamples / sampleCount;
		}
		return 0f;
	}

	public final double getGear1Percent() {
		if (sampleCount > 0) {
			return 100.0 * gear1Samples / sampleCount;
		}
		return 0f;
	}

	public final double getGear2Percent() {
		if (sampleCount > 0) {
			return 100.0 * gear2Samples / sampleCount;
		}
		return 0f;
	}

	public final double getGear3Percent() {
		if (sampleCount > 0) {
			return 100.0 * gear3Samples / sampleCount;
		}
		return 0f;
	}

	public final double getGear4Percent() {
		if (sampleCount > 0) {
			return 100.0 * gear4Samples / sampleCount;
		}
		return 0f;
	}

	public final double getGear5Percent() {
		if (sampleCount > 0) {
			return 100.0 * gear5Samples / sampleCount;
		}
		return 0f;
	}

	public final double getGear6Percent() {
		if (sampleCount > 0) {
			return 100.0 * gear6Samples / sampleCount;
		}
		return 0f;
	}

	public final double getGear7Percent() {
		if (sampleCount > 0) {
			return 100.0 * gear7Samples / sampleCount;
		}
		return 0f;
	}

	public final double getGear8Percent() {
		if (sampleCount > 0) {
			return 100.0 * gear8Samples / sampleCount;
		}
		return 0f;
	}

	public final double getGear9Percent() {
		if (sampleCount > 0) {
			return 100.0 * gear9Samples / sampleCount;
		}
		return 0f;
	}

	/**
	 * Divides the gear accumulator's high-speed count by all lap samples, not by that gear's
	 * samples; buildSummary shows the result on each gear line.
	 */
	private double gearPercent(TelemetryStats s) {
		if (sampleCount > 0) {
			return 100.0 * s.getHighSpeedCount() / sampleCount;
		}
		return 0.0;
	}

	/**
	 * The 15000 start value is never returned, because an empty lap reports 0.
	 */
	public final double getMinEngineRevs() {
		if (sampleCount == 0) {
			return 0.0f;
		}
		return minEngineRevs;
	}

	/**
	 * No guard here; the field starts at 0 and only grows.
	 */
	public final double getMaxEngineRevs() {
		return maxEngineRevs;
	}

	public final double getAverageEngineRevs() {
		if (sampleCount > 0) {
			return sumEngineRevs / sampleCount;
		}
		return 0;
	}

	public final double getAverageSpeedSample() {
		if (sampleCount > 0) {
			return sumSpeed / sampleCount;
		}
		return 0;
	}

	/**
	 * Returns the raw field, so an empty lap reads back the 400 start value unless setMinSpeed
	 * changed it.
	 */
	public final double getMinSpeed() {
		return minSpeed;
	}

	public final double getMaxSpeed() {
		return maxSpeed;
	}

	public final void setMinSpeed(double s) {
		minSpeed = s;
	}

	public final void setMaxSpeed(double s) {
		maxSpeed = s;
	}

	private int flags;
	private int raceStatus;
	private float lapOffset;

	public final void setFlags(int f) {
		flags = f;
	}

	public final void setRaceStatus(int r) {
		raceStatus = r;
	}

	public final void setLapOffset(float o) {
		lapOffset = o;
	}

	/**
	 * Left is the largest signed value and right the smallest; buildSummary negates minSteer to
	 * print the right maximum as a positive number.
	 */
	public final double getMaxSteerLeft() {
		return maxSteer;
	}

	public final double getMaxSteerLeftCopy() {
		return maxSteer;
	}

	public final double getMaxSteerRight() {
		return minSteer;
	}

	public final double getMaxSteerRightCopy() {
		return minSteer;
	}

	public final double getAverageSteer() {
		if (sampleCount > 0) {
			return steerSum / sampleCount;
		}
		return 0.0f;
	}

	/**
	 * Divides by all samples, not by left-steering samples, so the result shrinks with time spent
	 * straight: a left sum of -300 over 600 samples gives -0.5.
	 */
	public final double getAverageLeftSteer() {
		if (sampleCount > 0) {
			return leftSteerSum / sampleCount;
		}
		return 0.0f;
	}

	public final double getAverageRightSteer() {
		if (sampleCount > 0) {
			return rightSteerSum / sampleCount;
		}
		return 0.0f;
	}

	public final long getGearChanges() {
		return gearChanges;
	}

	public final double getPeakBrakeTemp(Wheel wheel) {
		return peakBrakeTemp[wheel.getFeedIndex()];
	}

	public final double getTroughBrakeTemp(Wheel wheel) {
		if (troughBrakeTemp[wheel.getFeedIndex()] == 10000.0f) // Was never set
		{
			return 0;
		}
		return troughBrakeTemp[wheel.getFeedIndex()];
	}

	private void setTroughBrakeTemp(Wheel wheel, double troughBrakeTemp) {
		this.troughBrakeTemp[wheel.getFeedIndex()] = troughBrakeTemp;
	}

	private double getSumBrakeTemp(Wheel wheel) {
		return sumBrakeTemp[wheel.getFeedIndex()];
	}

	public final double getPeakSurfaceTemp(Wheel wheel) {
		return peakSurfaceTemp[wheel.getFeedIndex()];
	}

	public final double getTroughSurfaceTemp(Wheel wheel) {
		if (troughSurfaceTemp[wheel.getFeedIndex()] == 10000.0f) // Was never set
		{
			return 0;
		}
		return troughSurfaceTemp[wheel.getFeedIndex()];
	}

	private void setTroughSurfaceTemp(Wheel wheel, double troughSurfaceTemp) {
		this.troughSurfaceTemp[wheel.getFeedIndex()] = troughSurfaceTemp;
	}

	private double getSumSurfaceTemp(Wheel wheel) {
		return sumSurfaceTemp[wheel.getFeedIndex()];
	}

	public final double getPeakCarcassTemp(Wheel wheel) {
		return peakCarcassTemp[wheel.getFeedIndex()];
	}

	/**
	 * Returns the stored value directly, so a lap with no positive carcass reading reports the
	 * 10000 marker; getTroughSurfaceTemp maps that case to 0.
	 */
	public final double getTroughCarcassTemp(Wheel wheel) {
		return troughCarcassTemp[wheel.getFeedIndex()];
	}

	private void setTroughCarcassTemp(Wheel wheel, double troughCarcassTemp) {
		this.troughCarcassTemp[wheel.getFeedIndex()] = troughCarcassTemp;
	}

	private double getSumCarcassTemp(Wheel wheel) {
		return sumCarcassTemp[wheel.getFeedIndex()];
	}

	public final double getPeakPressure(Wheel wheel) {
		return peakPressure[wheel.getFeedIndex()];
	}

	/**
	 * Raw value; getTroughPressureSafe is the variant that maps the 10000 marker to 0.
	 */
	public final double getTroughPressure(Wheel wheel) {
		return troughPressure[wheel.getFeedIndex()];
	}

	private void setTroughPressure(Wheel wheel, double troughPressure) {
		this.troughPressure[wheel.getFeedIndex()] = troughPressure;
	}

	private double getSumPressure(Wheel wheel) {
		return sumPressure[wheel.getFeedIndex()];
	}

	/**
	 * addSample calls this on the first sample with that wheel's suspension travel.
	 */
	public final void wheelBaseline(Wheel wheel, double baseline) {
		wheelBaseline[wheel.getFeedIndex()] = baseline;
	}


	public final double getWheelScalar(Wheel wheel) {
		return wheelScalar[wheel.getFeedIndex()];
	}

	public final void setWheelScalar(Wheel wheel, double w) {
		wheelScalar[wheel.getFeedIndex()] = w;
	}

	public final void setAlignA(Wheel wheel, Alignment el, double v) {
		alignA[wheel.getFeedIndex()][el.getIndex()] = v;
	}

	/**
	 * Divides by 3, one per column of alignA, so zones that were never set count as 0 in the
	 * average.
	 */
	public final double getAverageAlignA(Wheel wheel) {
		double sum = 0.0f;

		for (Alignment al : Alignment.values()) {
			sum += alignA[wheel.getFeedIndex()][al.getIndex()];
		}

		return sum / 3.0f;
	}

	public final void setAlignB(Wheel wheel, Alignment el, double v) {
		alignB[wheel.getFeedIndex()][el.getIndex()] = v;
	}

	public final double getAverageAlignB(Wheel wheel) {
		double sum = 0.0f;

		for (Alignment al : Alignment.values()) {
			sum += alignB[wheel.getFeedIndex()][al.getIndex()];
		}

		return sum / 3.0f;
	}

	public final double getTroughPressureSafe(Wheel wheel) {
		if (troughPressure[wheel.getFeedIndex()] == 10000.0f) // Was never set
		{
			return 0;
		}

		return troughPressure[wheel.getFeedIndex()];
	}

	/**
	 * Latest travel minus first-sample travel: 0.15 now against 0.10 at the start gives 0.05.
	 */
	public final double getWheelDelta(Wheel wheel) {
		return getWheelScalar(wheel) - wheelBaseline[wheel.getFeedIndex()];
	}

	/**
	 * Each of these averages divides a per-sample sum by the same sampleCount, so every accepted
	 * sample weighs equally.
	 */
	public final double getAverageBrakeTemp(Wheel wheel) {
		if (sampleCount > 0L) {
			return getSumBrakeTemp(wheel) / sampleCount;
		}
		return 0.0f;
	}

	public final double getAveragePressure(Wheel wheel) {
		if (sampleCount > 0L) {
			return getSumPressure(wheel) / sampleCount;
		}
		return 0.0f;
	}

	public final double getAverageSurfaceTemp(Wheel wheel) {
		if (sampleCount > 0L) {
			return getSumSurfaceTemp(wheel) / sampleCount;
		}
		return 0.0f;
	}

	public final double getAverageCarcassTemp(Wheel wheel) {
		if (sampleCount > 0L) {
			return getSumCarcassTemp(wheel) / sampleCount;
		}
		return 0.0f;
	}

	public final double getAverageTempSpread(Wheel wheel) {
		if (sampleCount > 0L) {
			return sumTempSpread[wheel.getFeedIndex()] / sampleCount;
		}
		return 0.0f;
	}

	public final double getTroughTempSpread(Wheel wheel) {
		return troughTempSpread[wheel.getFeedIndex()];
	}

	private void resetTroughTempSpread(Wheel wheel) {
		troughTempSpread[wheel.getFeedIndex()] = 10000.0f;
	}

	public final double getPeakTempSpread(Wheel wheel) {
		return peakTempSpread[wheel.getFeedIndex()];
	}

	private void resetPeakTempSpread(Wheel wheel) {
		peakTempSpread[wheel.getFeedIndex()] = -10000.0f;
	}

	private void resetTroughSide(Wheel wheel, Alignment alignment) {
		troughSide[wheel.getFeedIndex()][alignment.getIndex()] = 10000.0f;
	}

	public final double getTroughSide(Wheel wheel, Alignment alignment) {
		return troughSide[wheel.getFeedIndex()][alignment.getIndex()];
	}

	public final double getAverageSide(Wheel wheel, Alignment alignment) {
		if (sampleCount > 0L) {
			return sumSide[wheel.getFeedIndex()][alignment.getIndex()] / sampleCount;
		}
		return 0.0f;
	}

	public final double getPeakSide(Wheel wheel, Alignment alignment) {
		return peakSide[wheel.getFeedIndex()][alignment.getIndex()];
	}

	/**
	 * Fuel used over the lap, summed from small sample-to-sample drops.
	 */
	public final double getFuelUsed() {
		return fuelUsed;
	}

	/**
	 * Grows only in addSample, by small downward fuel steps between consecutive samples.
	 */
	private double fuelUsed;

	/**
	 * A total that is zero or negative is reported as 0.
	 */
	private double getTotalDistance() {
		if (totalDistance > 0) {
			return totalDistance;
		}

		return 0f;
	}

	public final double getMaxFuelRemaining() {
		if (maxFuel > 0) {
			return maxFuel;
		}
		return 0;
	}

	/**
	 * Fuel used scaled from the driven distance to the selected track's length.
	 */
	public final double getFuelPerLap() {
		// A lap with no driven distance returns 0 instead of dividing by zero.
		if (getTotalDistance() <= 0) {
			return 0.0;
		}

		// Scales the fuel used by track length over driven distance: 2.4 used over 2000 driven on
		// a track of length 5000 gives 6.0.
		return RaceTelemetryHub.getSelectedTrack().getLength() * fuelUsed / getTotalDistance();
	}

	// ----------------------------------

	public final TelemetryStats getGearStats(int gear) {
		// Unknown gears get a new, empty TelemetryStats on each call; it is not stored, so
		// anything written to it is not kept.
		switch (gear) {
		case -1:
			return reverseGear;
		case 0:
			return neutralGear;
		case 1:
			return gear1Stats;
		case 2:
			return gear2Stats;
		case 3:
			return gear3Stats;
		case 4:
			return gear4Stats;
		case 5:
			return gear5Stats;
		case 6:
			return gear6Stats;
		case 7:
			return gear7Stats;
		case 8:
			return gear8Stats;
		case 9:
			return gear9Stats;
		default:
			return new TelemetryStats();
		}
	}

	public final TelemetryStats getGear5Stats() {
		return gear5Stats;
	}

	public final TelemetryStats getGear6Stats() {
		return gear6Stats;
	}

	public final TelemetryStats getGear7Stats() {
		return gear7Stats;
	}

	public final TelemetryStats getGear8Stats() {
		return gear8Stats;
	}

	public final void setLastX(double x) {
		lastX = x;
	}

	/**
	 * getLapTime returns the last sample's lap time unless setLapTime replaced it; setLapNumber
	 * overwrites the startLap taken from the first sample.
	 */
	public final double getLapTime() { return lastX; }
	public final void setLapTime(double time) { setLastX(time); }
	public final void setLapNumber(int lap) { startLap = lap; }
	public final void setConditions(TelemetryRecord2 a) { setRecord(a); }
	public final long getSampleCount() { return sampleCount; }
	public final double getDistance() { return getTotalDistance(); }

	// Car, track, tyre and weather of the lap. The animation timer sets them when it archives the
	// lap; the statistics table reads them.
	private int carId;
	private VehicleEntry track;
	private String tyreCompound = "";
	private double trackTemp;
	private double ambientTemp;
	private final double[] tyreWear = new double[4];

	public final void setCarModel(int id) { carId = id; }
	public final int getCarId() { return carId; }
	public final void setTrack(VehicleEntry t) { track = t; }
	public final void setTyreCompound(String s) { tyreCompound = s; }
	public final String getTyreCompound() { return tyreCompound; }
	public final void setTrackTemp(double t) { trackTemp = t; }
	public final double getTrackTemp() { return trackTemp; }
	public final void setAmbientTemp(double t) { ambientTemp = t; }
	public final double getAmbientTemp() { return ambientTemp; }
	public final void setTyreWear(Wheel wheel, double w) { tyreWear[wheel.getFeedIndex()] = w; }
	public final double getTyreWear(Wheel wheel) { return tyreWear[wheel.getFeedIndex()]; }

	// Names the statistics table uses for the values above.
	public final double getFreeRollSeconds() { return getCoastDistance(); }
	/**
	 * Among these aliases, the FreeRoll names return the coast bucket, the Clutch names return the
	 * free-roll bucket, FullBrake returns the steer-and-brake bucket and TailBrake returns the
	 * partial-steer bucket.
	 */
	public final double getFreeRollMeters() { return getCoastDeltaSum(); }
	public final double getOnClutchPercent() { return getFreeRollPercent(); }
	public final double getClutchSeconds() { return getFreeRollDistance(); }
	public final double getClutchMeters() { return getFreeRollDeltaSum(); }
	public final double getClutchAvgPercent() { return getAverageFreeRoll(); }
	public final double getFullBrakeSeconds() { return getSteerFullBrakeDistance(); }
	public final double getFullBrakeMeters() { return getSteerFullBrakeDeltaSum(); }
	public final double getTailBrakeSeconds() { return getPartialSteerDistance(); }
	public final double getTailBrakeMeters() { return getPartialSteerDeltaSum(); }
	public final double getOnBrakePercent() { return getBrakePercent(); }
	public final double getBrakeSeconds() { return getBrakeDistance(); }
	public final double getBrakeFullSeconds() { return getFullBrakeDistance(); }
	public final double getBrakeMeters() { return getBrakeDeltaSum(); }
	public final double getBrakeFullMeters() { return getFullBrakeDeltaSum(); }
	public final double getBrakeAvgPercent() { return getAverageBrake(); }
	public final double getOnThrottlePercent() { return getThrottleOnPercent(); }
	public final double getThrottleSeconds() { return getThrottleDistance(); }
	public final double getThrottleFullSeconds() { return getFullThrottleDistance(); }
	public final double getThrottleMeters() { return getThrottleDeltaSum(); }
	public final double getThrottleFullMeters() { return getFullThrottleDeltaSum(); }
	public final double getThrottleAvgPercent() { return getAverageThrottle(); }
	public final double getMinRpm() { return getMinEngineRevs(); }
	public final double getAvgRpm() { return getAverageEngineRevs(); }
	public final double getMaxRpm() { return getMaxEngineRevs(); }
	public final double getAvgSpeed() { return getAverageSpeedSample(); }
	/**
	 * SteerMin maps to the right extreme, minSteer, and SteerMax maps to the left extreme,
	 * maxSteer.
	 */
	public final double getSteerMinPercent() { return getMaxSteerRight(); }
	public final double getSteerAvgPercent() { return getAverageSteer(); }
	public final double getSteerMaxPercent() { return getMaxSteerLeft(); }
	public final double getReverseGearPercent() { return getReversePercent(); }
	public final double getNeutralGearPercent() { return getNeutralPercent(); }
	public final long getGearShifts() { return getGearChanges(); }
	/**
	 * The lap number is startLap, the lap of the first accepted sample unless setLapNumber changed
	 * it.
	 */
	public final int getLapNumber() { return getStartLap(); }
	/**
	 * The Min brake and surface temperatures map never-set troughs to 0, while the Min carcass
	 * temperature and Min pressure return the raw trough.
	 */
	public final double getMinBrakeTemp(Wheel wheel) { return getTroughBrakeTemp(wheel); }
	public final double getAvgBrakeTemp(Wheel wheel) { return getAverageBrakeTemp(wheel); }
	public final double getMaxBrakeTemp(Wheel wheel) { return getPeakBrakeTemp(wheel); }
	public final double getMinSurfaceTemp(Wheel wheel) { return getTroughSurfaceTemp(wheel); }
	public final double getAvgSurfaceTemp(Wheel wheel) { return getAverageSurfaceTemp(wheel); }
	public final double getMaxSurfaceTemp(Wheel wheel) { return getPeakSurfaceTemp(wheel); }
	public final double getMinCarcassTemp(Wheel wheel) { return getTroughCarcassTemp(wheel); }
	public final double getAvgCarcassTemp(Wheel wheel) { return getAverageCarcassTemp(wheel); }
	public final double getMaxCarcassTemp(Wheel wheel) { return getPeakCarcassTemp(wheel); }
	public final double getMinPressure(Wheel wheel) { return getTroughPressure(wheel); }
	public final double getAvgPressure(Wheel wheel) { return getAveragePressure(wheel); }
	public final double getMaxPressure(Wheel wheel) { return getPeakPressure(wheel); }

	public final double getLastX() {
		return lastX;
	}

	public final void setSampleIndex(int t) {
		sampleIndex = t;
	}

	public final int getSampleIndex() {
		return sampleIndex;
	}

	public final long getSessionStamp() {
		return sessionStamp;
	}

	public final String getLabel() {
		return label;
	}

	/**
	 * @return True if any sample of this lap was not in racing pit status.
	 */
	public final boolean hasNonRacingSamples() {
		return nonRacing;
	}

	public final void setSessionStartA(double bo) {
		sessionStartA = bo;
	}

	public final double getSessionStartA() {
		return sessionStartA;
	}

	public final void setSessionStartB(double bp) {
		sessionStartB = bp;
	}

	public final double getSessionStartB() {
		return sessionStartB;
	}

	public final int getStartLap() {
		return startLap;
	}

	public final int getEndLap() {
		return endLap;
	}

	/**
	 * Static, so every LapStats writes into this one builder; buildSummary clears it first, and
	 * toString hands back a separate String.
	 */
	private static final StringBuilder textBuilder = new StringBuilder();

	/**
	 * Shared by buildSummary, formatWheelLine and formatGearLine; each section sets the fraction
	 * digits it needs before formatting, so later lines depend on the order of those calls.
	 */
	private final DecimalFormat decimalFormat = new DecimalFormat("########.###");

	private final DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();

	/**
	 * Build up a textual summary of this lap depending on available data.
	 */
	@SuppressWarnings("null")
	public final String buildSummary() {
		textBuilder.setLength(0);
		decimalFormat.setMaximumFractionDigits(1);
		decimalFormat.setMinimumFractionDigits(1);

		textBuilder.append("\nDriven: ");
		// Under 1000 the total is shown as it is with "m", for example 742.36 gives 742.4m; from
		// 1000 upwards it is divided by 1000 and shown as km, followed by a miles conversion.
		if (getTotalDistance() < 1000.0f) {
			textBuilder.append(decimalFormat.format(getTotalDistance())).append("m");
		} else {
			textBuilder.append(decimalFormat.format(getTotalDistance() / 1000.0f))
					.append("km, ").append(
							decimalFormat.format(UnitConversions.kmToMiles(getTotalDistance() / 1000.0f)))
					.append("mi");
		}

		textBuilder.append("\n");
		textBuilder.append("\nOn throttle: ").append(decimalFormat.format(getThrottleOnPercent())).
				append("% ");
		if (getThrottleDistance() > 0L) {
			textBuilder.append(decimalFormat.format(getThrottleDistance())).
					append("s");
		}
		// The full-throttle share is computed inline over all samples, with the same empty-lap
		// guard the getters use.
		textBuilder.append("\nOn full throttle: ").append(decimalFormat.format(sampleCount > 0L ? 100.0
				* fullThrottleSamples / sampleCount
				: 0.0)).append("% ");
		if (getFullThrottleDistance() > 0L) {
			textBuilder.append(decimalFormat.format(getFullThrottleDistance())).
					append("s");
		}

		textBuilder.append("\nAverage throttle: ").append(decimalFormat.format(getAverageThrottle()))
				.append("%");


		textBuilder.append("\n");
		textBuilder.append("\nOn brake: ").append(decimalFormat.format(getBrakePercent()))
				.append("% ");
		if (getBrakeDistance() > 0L) {
			textBuilder.append(decimalFormat.format(getBrakeDistance())).append("s");
		}

		textBuilder.append("\nOn full brake: ").append(decimalFormat.format(sampleCount > 0L ? 100.0
				* fullBrakeSamples / sampleCount
				: 0.0)).append("% ");
		if (getFullBrakeDistance() > 0) {
			textBuilder.append(decimalFormat.format(getFullBrakeDistance())).
					append("s");
		}

		// This share is relative to braking samples only: 30 full-brake samples out of 120 braking
		// samples gives 25.0.
		textBuilder.append("\nWhen braking, full brake: ").append(decimalFormat.format(
				sampleCount > 0L && brakeSamples > 0L ? 100.0 * fullBrakeSamples / brakeSamples
						: 0.0)).append("%");

		textBuilder.append("\nAverage brake: ").append(decimalFormat.format(getAverageBrake()))
				.append("%");


		textBuilder.append("\n");
		// The free-roll line reports the coast bucket: its percent, its lap-time sum and its
		// lap-distance sum.
		textBuilder.append("\nOn free roll: ").append(decimalFormat.format(getCoastPercent())).
				append("% ").append(decimalFormat.format(getCoastDistance())).append("s ").append(decimalFormat.format(getCoastDeltaSum())).append("m");

		textBuilder.append("\nSteering on full brake: ").append(
				decimalFormat.format(sampleCount > 0 ?
						100.0 * steerFullBrakeSamples / sampleCount : 0.0)).
				append("%, ").
				append(decimalFormat.format(getSteerFullBrakeDeltaSum())).
				append("m");

		textBuilder.append("\nThrottle & brake: ").append(
				decimalFormat.format(sampleCount > 0 ?
						100.0 * throttleBrakeSamples / sampleCount : 0.0)).
				append("%");

		textBuilder.append("\n");
		textBuilder.append("\nMax Steer (left): ").
				append(decimalFormat.format(maxSteer)).append("%");
		// minSteer is negated so that the right-hand maximum prints as a positive number.
		textBuilder.append("\nMax Steer (right): ").
				append(decimalFormat.format(-minSteer)).append("%");

		textBuilder.append("\nGear shifts: ").append(gearChanges);

		// The fuel line is skipped when no fuel drop was counted; the per-lap figure switches to
		// two decimals.
		if (fuelUsed > 0) {
			textBuilder.append("\n");
			textBuilder.append("Fuel usage: ").
					append(decimalFormat.format(fuelUsed)).append(" ").append(TextFormat.getFuelUnit());
			decimalFormat.setMaximumFractionDigits(2);
			decimalFormat.setMinimumFractionDigits(2);
			textBuilder.append(" -- per lap ").append(decimalFormat.format(getFuelPerLap()));
		}

		textBuilder.append("\n");

		// Tyre stats
		decimalFormat.setMaximumFractionDigits(2);
		decimalFormat.setMinimumFractionDigits(2);

		// The wheel lines use one decimal, or two when isAms2OrPc2 is true, as set just below.
		decimalFormat.setMinimumFractionDigits(1);
		decimalFormat.setMaximumFractionDigits(1);
		if (Settings.getActiveProfile().isPressureFocused()) {
			textBuilder.append("\n Tyre pressures: ");
		} else {
			textBuilder.append("\n Tyre temps: ");
		}
		if (Settings.getActiveProfile().isAms2OrPc2()) {
			decimalFormat.setMinimumFractionDigits(2);
			decimalFormat.setMaximumFractionDigits(2);
		}
		// formatWheelLine formats with whatever precision is in place at this point.
		textBuilder.append("\n").append(formatWheelLine(Wheel.FRONT_LEFT));

		textBuilder.append("\n").append(formatWheelLine(Wheel.FRONT_RIGHT));
		textBuilder.append("\n").append(formatWheelLine(Wheel.REAR_LEFT));
		textBuilder.append("\n").append(formatWheelLine(Wheel.REAR_RIGHT));

		// -----------------------------------------------------------------------------------

		decimalFormat.setMaximumFractionDigits(1);
		decimalFormat.setMinimumFractionDigits(1);
		// Printed only once some sample was slower than the 400 start value; when
		// Settings.getHideOverlay is true, the three speeds go through mphToKmh first.
		if (minSpeed < 400.0f) {
			textBuilder.append("\n");
			if (Settings.getHideOverlay()) {
				textBuilder.append("\nSpeed: ").append(decimalFormat.format(UnitConversions.mphToKmh(minSpeed))).
						append(" -> ").
						append(decimalFormat.format(UnitConversions.mphToKmh(maxSpeed))).
						append(" : avg ").
						append(decimalFormat.format(UnitConversions.mphToKmh(getAverageSpeedSample())));
			} else {
				textBuilder.append("\nSpeed: ").append(decimalFormat.format(minSpeed)).
						append(" -> ").
						append(decimalFormat.format(maxSpeed)).
						append(" : avg ").
						append(decimalFormat.format(getAverageSpeedSample()));
			}
		}


		textBuilder.append("\n");
		textBuilder.append("\nGear Usage with Full Throttle (>").append(
				decimalFormat.format(90d)).append("%)");

		// Gear 1 and gears 6 to 9 are left out when their share is 0.001 percent or less, while
		// gears 2 to 5 always get a numbered line that stays blank when unused. The percent shown
		// comes from gearPercent, not from the per-gear share tested here.
		if (getGear1Percent() > 0.001) {
			textBuilder.append("\n1  ").append(formatGearLine(gear1Stats, gearPercent(gear1Stats)));
		}
		if (getGear2Percent() > 0.001) {
			textBuilder.append("\n2  ").append(formatGearLine(gear2Stats, gearPercent(gear2Stats)));
		} else {
			textBuilder.append("\n2  ");
		}
		if (getGear3Percent() > 0.001) {
			textBuilder.append("\n3  ").append(formatGearLine(gear3Stats, gearPercent(gear3Stats)));
		} else {
			textBuilder.append("\n3  ");
		}
		if (getGear4Percent() > 0.001) {
			textBuilder.append("\n4  ").append(formatGearLine(gear4Stats, gearPercent(gear4Stats)));
		} else {
			textBuilder.append("\n4  ");
		}
		if (getGear5Percent() > 0.001) {
			textBuilder.append("\n5  ").append(formatGearLine(gear5Stats, gearPercent(gear5Stats)));
		} else {
			textBuilder.append("\n5  ");
		}
		if (getGear6Percent() > 0.001) {
			textBuilder.append("\n6  ").append(formatGearLine(gear6Stats, gearPercent(gear6Stats)));
		}
		if (getGear7Percent() > 0.001) {
			textBuilder.append("\n7  ").append(formatGearLine(gear7Stats, gearPercent(gear7Stats)));
		}
		if (getGear8Percent() > 0.001) {
			textBuilder.append("\n8  ").append(formatGearLine(gear8Stats, gearPercent(gear8Stats)));
		}
		if (getGear9Percent() > 0.001) {
			textBuilder.append("\n9  ").append(formatGearLine(gear9Stats, gearPercent(gear9Stats)));
		}

		// The reverse line appears only when isShowPenalties is true and the reverse share is
		// above zero.
		if (Settings.isShowPenalties()) {
			textBuilder.append("\n");
			if (getReversePercent() > 0.0f) {
				textBuilder.append("\nR  ").append(decimalFormat.format(getReversePercent())).append("%");
			}

		}

		return textBuilder.toString();
	}

	/**
	 * Pressure-focused profiles show trough, peak and average pressure, then the average surface
	 * temperature; other profiles show the surface trough, peak and average, then the peak
	 * pressure. getTroughPressureSafe keeps the 10000 marker out of the text.
	 */
	private String formatWheelLine(Wheel wheel) {
		if (Settings.getActiveProfile().isPressureFocused()) {
			return wheel.getLabel() + "  " + decimalFormat.format(getTroughPressureSafe(wheel))
					+ "->" + decimalFormat.format(getPeakPressure(wheel)) + " : avg " + decimalFormat.format(
					getAveragePressure(wheel)) + " | " + UnitConversions.formatTemperatureWithUnit(
					getAverageSurfaceTemp(wheel), 1, true);
		} else {
			return wheel.getLabel() + "  " + UnitConversions
					.formatTemperatureWithUnit(getTroughSurfaceTemp(wheel), 1, false)
					+ "->" + UnitConversions
					.formatTemperatureWithUnit(getPeakSurfaceTemp(wheel), 1, false) + " : avg " +
					UnitConversions.formatTemperatureWithUnit(getAverageSurfaceTemp(wheel), 1, false)
					+ " | " + UnitConversions.formatPressure(getPeakPressure(wheel), 1, true);
		}
	}

	/**
	 * Formats the usage line of one gear for the summary.
	 */
	private String formatGearLine(TelemetryStats f, double percent) {
		// Resets to one decimal, and that setting stays in force for the summary lines that
		// follow.
		decimalFormat.setMinimumFractionDigits(1);
		decimalFormat.setMaximumFractionDigits(1);

		// A gear whose maximum high-speed value is under 0.1 gets only its percent.
		if (f.getMaxHighSpeedKmh() < 0.1) {
			return decimalFormat.format(percent) + "%";
		} else {
			// The profile checks run in order, and the first one that matches chooses which
			// accumulator figure follows the RPM range.
			if (Settings.getActiveProfile().isAc() || Settings.getActiveProfile().isPressureFocused()) {
				return decimalFormat.format(percent) + "%: " + "RPM " + (int) f.getMinRpm() + " -> " + (int) f
						.getMaxRpm() + ", " + "max gLon: " + (int) f.getRpmAtMaxSteeringAlt();
			}

			if (Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isR3e()
					|| Settings.getActiveProfile().isRf2()) {
				return decimalFormat.format(percent) + "%: " + "RPM " + (int) f.getMinRpm() + " -> " + (int) f
						.getMaxRpm() + ", " + "max Torq: " + (int) f.getRpmAtMaxTempLeft();
			}

			// A leading space before "Revs" when the percent is under 10 lines single-digit shares
			// up with two-digit ones.
			return decimalFormat.format(percent) + "%: " +
					(percent < 10 ? " " : "") + "Revs  " +
					(int) f.getMinRpm() + " -> " + (int) f.getMaxRpm() +
					(Settings.isShowPenalties() ? ", " + (int) f.getAverageRpm() + " " +
							(f.getDistanceTravelled() > 0f ? ", " + decimalFormat.format(
									f.getDistanceTravelled()) + "s" : "") : "");
		}
	}

	/* Lap -------------------------------------------------------- */

	private TelemetryRecord2 record;

	/**
	 * Replaces the record created in the constructor; setConditions does the same.
	 */
	public final void setRecord(TelemetryRecord2 a) {
		record = a;
	}

	public final TelemetryRecord2 getRecord() {
		return record;
	}

	/**
	 * Maps each graph channel to a per-wheel lap average; the IMO_TEMP channels use the CENTER
	 * zone average, and any other channel returns 0.
	 */
	public final double channelValue(GraphChannel c) {
		switch (c) {
		case SURFACE_TEMP_FL:
			return getAverageSurfaceTemp(Wheel.FRONT_LEFT);
		case SURFACE_TEMP_FR:
			return getAverageSurfaceTemp(Wheel.FRONT_RIGHT);
		case SURFACE_TEMP_RL:
			return getAverageSurfaceTemp(Wheel.REAR_LEFT);
		case SURFACE_TEMP_RR:
			return getAverageSurfaceTemp(Wheel.REAR_RIGHT);

		case CARCASS_TEMP_FL:
			return getAverageCarcassTemp(Wheel.FRONT_LEFT);
		case CARCASS_TEMP_FR:
			return getAverageCarcassTemp(Wheel.FRONT_RIGHT);
		case CARCASS_TEMP_RL:
			return getAverageCarcassTemp(Wheel.REAR_LEFT);
		case CARCASS_TEMP_RR:
			return getAverageCarcassTemp(Wheel.REAR_RIGHT);


		case IMO_SPREAD_FL:
			return getAverageTempSpread(Wheel.FRONT_LEFT);
		case IMO_SPREAD_FR:
			return getAverageTempSpread(Wheel.FRONT_RIGHT);
		case IMO_SPREAD_RL:
			return getAverageTempSpread(Wheel.REAR_LEFT);
		case IMO_SPREAD_RR:
			return getAverageTempSpread(Wheel.REAR_RIGHT);

		case IMO_TEMP_FL:
			return getAverageSide(Wheel.FRONT_LEFT, Alignment.CENTER);
		case IMO_TEMP_FR:
			return getAverageSide(Wheel.FRONT_RIGHT, Alignment.CENTER);
		case IMO_TEMP_RL:
			return getAverageSide(Wheel.REAR_LEFT, Alignment.CENTER);
		case IMO_TEMP_RR:
			return getAverageSide(Wheel.REAR_RIGHT, Alignment.CENTER);

		case PRESSURE_FL:
			return getAveragePressure(Wheel.FRONT_LEFT);

		case PRESSURE_FR:
			return getAveragePressure(Wheel.FRONT_RIGHT);

		case PRESSURE_RL:
			return getAveragePressure(Wheel.REAR_LEFT);

		case PRESSURE_RR:
			return getAveragePressure(Wheel.REAR_RIGHT);

		default:
			return 0;
		}
	}
}
