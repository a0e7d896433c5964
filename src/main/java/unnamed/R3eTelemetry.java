/*
 * Converts one RaceData snapshot into the program's own telemetry shapes. toCarTelemetry fills a
 * single CarTelemetry for the car at the player index, and populateAll copies every driver record
 * into the static RaceData2 tables in four passes over 128 slots. Static arrays indexed by slot
 * hold the last two pushed values, three sector values and a running distance per slot; every
 * instance shares them, and reset clears them. Each instance holds its own raceData and scalars,
 * which the constructor creates and the setters replace. Most other members are one-line reads
 * from raceData or from a driver's TelemetryRecord, some with scaling, sign flips or clamps.
 */
package unnamed;

import java.lang.invoke.MethodHandles;

/**
 * The static arrays and min/max below belong to the class, not to an instance, so pushes, sector
 * values and distances written through any instance are visible to all of them until reset is
 * called.
 */
public final class R3eTelemetry {

  /** A counter to keep track of all the instances in existence */
  private static long instanceCounter = 0L;

  /** The ID for the instance */
  private final long instanceId;

  // R3E telemetry records
  private RaceData raceData;

  /**
   * Read only by getScalarValue; the rest of the class never touches it.
   */
  private ScalarReading scalars;

  /**
   * For each of the 128 slots, the value that was current before the latest pushValue;
   * getValueDelta subtracts it from currentValues.
   */
  private static final double[] previousValues = new double[128];

  /**
   * For each slot, the value given to the latest pushValue, or 0.0 after reset or before any push.
   */
  private static final double[] currentValues = new double[128];

  /**
   * Three entries per slot, addressed by Sector.getCode(); a code outside 0..2 makes
   * setSectorValue return false and getSectorValue throw.
   */
  private static final double[][] sectorTimes = new double[128][3];

  /**
   * Running sum per slot built by populateAll's first pass: slot 0 is 0.0 and each later slot adds
   * its driver's value to the previous slot's sum.
   */
  private static final double[] cumulativeDistances = new double[128];

  /**
   * Starts at positive infinity so the first value passed to updateMinMax becomes the minimum;
   * with no calls it stays above maxValue.
   */
  private static double minValue = Double.POSITIVE_INFINITY;

  /**
   * Starts at negative infinity for the same reason; after updateMinMax(5) and updateMinMax(3) the
   * pair is min 3, max 5.
   */
  private static double maxValue = Double.NEGATIVE_INFINITY;

  /**
   * Zeroes every slot of all four static arrays and restores the infinite min/max starting values;
   * instance fields such as raceData are untouched.
   */
  public static void reset() {
    for (int i = 0; i < 128; i++) {
      previousValues[i] = 0.0;
      currentValues[i] = 0.0;
      // sectorTimes[0].length is the fixed inner size of 3, used here for every row since all rows
      // were allocated with it.
      for (int s = 0; s < sectorTimes[0].length; s++) {
        sectorTimes[i][s] = 0.0;
      }
      cumulativeDistances[i] = 0.0;
    }
    minValue = Double.POSITIVE_INFINITY;
    maxValue = Double.NEGATIVE_INFINITY;
  }

  /**
   * No bounds check: an index outside 0..127 throws ArrayIndexOutOfBoundsException to the caller.
   */
  public static double getCumulativeDistance(int i) {
    return cumulativeDistances[i];
  }

  /**
   * Two independent tests, so one call can set both bounds; NaN fails both comparisons and is
   * ignored.
   */
  public static void updateMinMax(double value) {
    if (value < minValue) {
      minValue = value;
    }
    if (value > maxValue) {
      maxValue = value;
    }
  }

  public static double getMinValue() {
    return minValue;
  }

  public static double getMaxValue() {
    return maxValue;
  }

  /**
   * Shifts the slot's current value into previous, then stores the new one. Pushing 10 then 12
   * leaves previous 10, current 12, so getValueDelta returns 2. An index outside 0..127 throws
   * before anything is written and yields false.
   */
  public static boolean pushValue(int i, double value) {
    try {
      previousValues[i] = currentValues[i];
      currentValues[i] = value;
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Returns -1.0 when both the sector-1 and sector-2 deltas of slot i are negative, which includes
   * any negative i. Otherwise it subtracts the slot's current pushed value from the setup time:
   * time 300 and current 120 give 180.
   */
  public final double getRemainingDistance(int i) {
    if (getSectorDelta(i, Sector.SECTOR_1) < 0.0 && getSectorDelta(i, Sector.SECTOR_2) < 0.0) {
      return -1.0;
    }
    return raceData.getSetup().getTime() - currentValues[i];
  }

  /**
   * A negative slot gives the -1.0 sentinel; a slot of 128 or more still throws. The result is the
   * change between the last two pushes for that slot.
   */
  private static double getValueDelta(int i) {
    if (i < 0) {
      return -1.0;
    }
    return currentValues[i] - previousValues[i];
  }

  /**
   * A bad slot, a sector code outside 0..2 or a null sector all end in an exception that is caught
   * and reported as false, with nothing stored.
   */
  public static boolean setSectorValue(int i, Sector sector, double value) {
    try {
      sectorTimes[i][sector.getCode()] = value;
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Only negative slots are guarded; other bad indexes throw to the caller.
   */
  public static double getSectorValue(int i, Sector sector) {
    if (i < 0) {
      return -1.0;
    }
    return sectorTimes[i][sector.getCode()];
  }

  /**
   * Derives a duration per sector from the stored sector values; each branch falls back to -1.0
   * rather than return a negative difference, except sector 1, which retries against the previous
   * value.
   */
  public static double getSectorDelta(int i, Sector sector) {
    if (i < 0) {
      return -1.0;
    }
    switch (sector) {
      case SECTOR_1:
        // If the current pushed value is already past the stored sector-1 value, the previous
        // pushed value is used instead. With sector 1 at 50, current 60 and previous 40, 50 - 60
        // is negative, so 50 - 40 = 10 is returned; with current 45 the result is 5.
        if (getSectorValue(i, Sector.SECTOR_1) - currentValues[i] < 0.0) {
          return getSectorValue(i, Sector.SECTOR_1) - previousValues[i];
        }
        return getSectorValue(i, Sector.SECTOR_1) - currentValues[i];

      case SECTOR_2:
        // Sector 2's duration is its stored value minus sector 1's: 95 and 50 give 45, while 40
        // and 50 give -1.0.
        if (getSectorValue(i, Sector.SECTOR_2) - getSectorValue(i, Sector.SECTOR_1) < 0.0) {
          return -1.0;
        }
        return getSectorValue(i, Sector.SECTOR_2) - getSectorValue(i, Sector.SECTOR_1);

      case SECTOR_3:
        if (getSectorValue(i, Sector.SECTOR_3) - getSectorValue(i, Sector.SECTOR_2) < 0.0) {
          return -1.0;
        }
        return getSectorValue(i, Sector.SECTOR_3) - getSectorValue(i, Sector.SECTOR_2);
    }

    // Reached only for a Sector constant other than the three handled above.
    return -1.0;
  }

  /**
   * Picks which sector deltas to expose from the sector the car at index i is in: in sector 1
   * every target is 0.0, in sector 2 only sector 1 gets a delta, and in sector 3 sectors 1 and 2
   * do. The delta is looked up in the static tables at the slot given by getPenalty(i), not at i.
   */
  public final double sectorDeltaFor(int i, Sector targetSector) {
    // The slot may be negative; getSectorDelta then returns -1.0 for it instead of indexing the
    // arrays.
    int pos = getPenalty(i);
    switch (getSectorOf(i)) {
      case SECTOR_1:
        switch (targetSector) {
          case SECTOR_1:
          case SECTOR_2:
          case SECTOR_3:
            return 0.0;

          default:
            return -1.0;
        }

      case SECTOR_2:
        switch (targetSector) {
          case SECTOR_1:
            return getSectorDelta(pos, Sector.SECTOR_1);

          case SECTOR_2:
          case SECTOR_3:
            return 0.0;

          default:
            return -1.0;
        }

      case SECTOR_3:
        switch (targetSector) {
          case SECTOR_1:
            return getSectorDelta(pos, Sector.SECTOR_1);

          case SECTOR_2:
            return getSectorDelta(pos, Sector.SECTOR_2);

          case SECTOR_3:
            return 0.0;

          default:
            return -1.0;
        }

      default:
        return -1.0;
    }
  }

  /** Constructs and initializes the R3E telemetry */
  public R3eTelemetry() {
    // Initialize R3E
    this.raceData = new RaceData();
    // Both holders start as fresh objects so getters work before any setter runs; the ID is the
    // counter's value before the increment, so the first instance gets 0.
    this.scalars = new ScalarReading();

    // Increment and set the instance ID
    this.instanceId = instanceCounter++;
  }

  /**
   * Sets the scalar reading
   *
   * @param scalarReading {@link ScalarReading} the scalar reading for the instance
   */
  public final void setScalars(ScalarReading scalarReading) {
    // Replaces the reference outright; the old reading is not kept.
    this.scalars = scalarReading;
  }

  /**
   * Sets the race data
   *
   * @param raceData {@link RaceData} The race data for the instance
   */
  public final void setRaceData(RaceData raceData) {
    // Every getter and both conversion methods read through this field, so replacing it changes
    // what all later calls return.
    this.raceData = raceData;
  }

  /**
   * Builds a new CarTelemetry on each call. Any exception stops the filling at that point; fields
   * not yet set keep whatever CarTelemetry holds by default, and the partly filled object is still
   * returned.
   */
  public final CarTelemetry toCarTelemetry() {
    CarTelemetry carTelemetry = new CarTelemetry();

    try {
      int lastIndex;
      // The driver index is the timer value minus one, floored at 0: a value of 3 gives index 2,
      // and 0 or below gives index 0. getLastIndex differs here, since it turns 0 into -1.
      if ((lastIndex = this.raceData.getPitTimer() - 1) < 0) {
        lastIndex = 0;
      }
      // A session time below 1e-9 counts as unset, and the remaining value for the driver's slot
      // from getRemainingDistance is used instead.
      if (this.getSessionTime() < 1.0E-9) {
        carTelemetry.setLapTime(this.getRemainingDistance(this.getPenalty(lastIndex)));
      } else {
        carTelemetry.setLapTime(this.getSessionTime());
      }
      // Sector times below 1e-9 count as unset and are replaced by the delta sectorDeltaFor
      // derives from the static sector table; the same test repeats for sector 2.
      if (this.getSectorTimeValue(lastIndex, Sector.SECTOR_1) < 1.0E-9) {
        carTelemetry.setSector1Time(this.sectorDeltaFor(lastIndex, Sector.SECTOR_1));
      } else {
        carTelemetry.setSector1Time(this.getSectorTimeValue(lastIndex, Sector.SECTOR_1));
      }
      if (this.getSectorTimeValue(lastIndex, Sector.SECTOR_2) < 1.0E-9) {
        carTelemetry.setSector2Time(this.sectorDeltaFor(lastIndex, Sector.SECTOR_2));
      } else {
        carTelemetry.setSector2Time(this.getSectorTimeValue(lastIndex, Sector.SECTOR_2));
      }
      carTelemetry.setLapDistance(this.raceData.getSpeed());
      R3eTelemetry r3eTelemetry = this;
      // Distance is the count passed to setLap minus one, times the value passed to
      // setTrackLength, plus the value passed to setLapDistance: 4 × 3000 + 1200 gives 13200.
      carTelemetry.setDistance(
          this.raceData.getPitLaneFlag() * r3eTelemetry.raceData.getFuelLevel()
              + r3eTelemetry.raceData.getSpeed());
      // The raw count is zero-based, so one is added; the same sum feeds getCurrentLap.
      carTelemetry.setLap(this.raceData.getPitLaneFlag() + 1);
      // The raw value is taken as metres per second and converted to km/h before it is stored.
      carTelemetry.setSpeed(UnitConversions.mpsToKmh(this.raceData.getBrakeTemp()));
      carTelemetry.setEngineRevs(this.raceData.getAngularSpeed());
      // A 0..1 fraction scaled to percent, as is the value given to setSteer; 0.35 becomes 35.
      carTelemetry.setThrottle(this.raceData.getDownforce() * 100.0f);
      carTelemetry.setBrake(this.getBrakeTempSpan());
      carTelemetry.setClutch(this.getThrottleSpan());
      carTelemetry.setSteer(this.raceData.getRollStiffness() * 100.0f);
      carTelemetry.setGear(this.raceData.getLapsDone());
      carTelemetry.setGForceLateral(this.getVelocity(Axis.X));
      // The Z component is negated before use, as are the X position and the X and Z alpha and
      // gamma values below, to match the target's sign conventions.
      carTelemetry.setGForceLongitudinal(-this.getVelocity(Axis.Z));
      carTelemetry.setGForceVertical(this.getVelocity(Axis.Y));
      carTelemetry.setPosX(-this.getAcceleration(Axis.X));
      carTelemetry.setPosY(this.getAcceleration(Axis.Y));
      carTelemetry.setPosZ(this.getAcceleration(Axis.Z));
      carTelemetry.setDrs(this.raceData.getAeroData().isFourth() ? 1 : 0);
      // This flag, team, handbrake, ERS mode and the dirt and suspension-acceleration fields are
      // filled with fixed values because no source value is read for them.
      carTelemetry.setCanUseDrs(0);
      carTelemetry.setKersLevel(this.raceData.getSetup().getRollRate());
      carTelemetry.setPitStatus(this.raceData.getSessionState());
      carTelemetry.setRacePosition(this.raceData.getPitTimer());
      carTelemetry.setSector(this.getSectorOf(lastIndex));
      R3eTelemetry self = this;
      // A negative lap count (a timed session) is replaced by the session length divided by the
      // layout's lap time, rounded. For example, 1800 / 75 gives 24 laps.
      carTelemetry.trySetTotalLaps(
          this.raceData.getPitSpeed() < 0
              ? UnitConversions.roundToInt(
                  self.raceData.getBrakeBias()
                      / RaceTrack.fromId(self.raceData.getSessionTypeCode(), 9).getDefaultHigh())
              : self.raceData.getPitSpeed());
      // The same raw value serves as the multiplier in the distance computed above.
      carTelemetry.setTrackLength(this.raceData.getFuelLevel());
      carTelemetry.setLastLapTime(this.getLastLapTimeSeconds());
      carTelemetry.setFuelRemaining(this.raceData.getFuelLoad());
      carTelemetry.setFuelAtStart(-1.0);
      carTelemetry.setMaxRevs(this.raceData.getBrakeBias());
      // The minimum is one sixth of the maximum: 7200 gives 1200.
      carTelemetry.setMinRevs(this.raceData.getBrakeBias() / 6.0f);
      carTelemetry.setMaxGears(this.raceData.getTractionControl());
      carTelemetry.setEvent(this.raceData.getPositionX());
      carTelemetry.setWeather(this.getCarId());
      carTelemetry.setTeam(0);
      carTelemetry.setTrackId(this.raceData.getSessionTypeCode());
      carTelemetry.setControlType(this.raceData.getControlType());
      carTelemetry.setWheelSpeedDelta(Wheel.REAR_LEFT, this.getWheelSpeedDelta(Wheel.REAR_LEFT));
      carTelemetry.setWheelSpeedDelta(Wheel.REAR_RIGHT, this.getWheelSpeedDelta(Wheel.REAR_RIGHT));
      carTelemetry.setWheelSpeedDelta(Wheel.FRONT_LEFT, this.getWheelSpeedDelta(Wheel.FRONT_LEFT));
      carTelemetry.setWheelSpeedDelta(Wheel.FRONT_RIGHT, this.getWheelSpeedDelta(Wheel.FRONT_RIGHT));
      carTelemetry.setSuspensionVelocity(Wheel.REAR_LEFT, this.getSuspensionVelocityValue(Wheel.REAR_LEFT));
      carTelemetry.setSuspensionVelocity(Wheel.REAR_RIGHT, this.getSuspensionVelocityValue(Wheel.REAR_RIGHT));
      carTelemetry.setSuspensionVelocity(Wheel.FRONT_LEFT, this.getSuspensionVelocityValue(Wheel.FRONT_LEFT));
      carTelemetry.setSuspensionVelocity(Wheel.FRONT_RIGHT, this.getSuspensionVelocityValue(Wheel.FRONT_RIGHT));
      carTelemetry.setSuspensionAcceleration(Wheel.REAR_LEFT, 0.0);
      carTelemetry.setSuspensionAcceleration(Wheel.REAR_RIGHT, 0.0);
      carTelemetry.setSuspensionAcceleration(Wheel.FRONT_LEFT, 0.0);
      carTelemetry.setSuspensionAcceleration(Wheel.FRONT_RIGHT, 0.0);
      carTelemetry.setWheelSpeed(Wheel.REAR_LEFT, this.getWheelSpeed(Wheel.REAR_LEFT));
      carTelemetry.setWheelSpeed(Wheel.REAR_RIGHT, this.getWheelSpeed(Wheel.REAR_RIGHT));
      carTelemetry.setWheelSpeed(Wheel.FRONT_LEFT, this.getWheelSpeed(Wheel.FRONT_LEFT));
      carTelemetry.setWheelSpeed(Wheel.FRONT_RIGHT, this.getWheelSpeed(Wheel.FRONT_RIGHT));
      carTelemetry.setEngineTemperature(this.raceData.getBrakeWear());
      carTelemetry.setTireTemp(Wheel.REAR_LEFT, this.getTireTemp(Wheel.REAR_LEFT));
      carTelemetry.setTireTemp(Wheel.REAR_RIGHT, this.getTireTemp(Wheel.REAR_RIGHT));
      carTelemetry.setTireTemp(Wheel.FRONT_LEFT, this.getTireTemp(Wheel.FRONT_LEFT));
      carTelemetry.setTireTemp(Wheel.FRONT_RIGHT, this.getTireTemp(Wheel.FRONT_RIGHT));
      // These setters take the average of the wheel's motion sample, while setTireTemp above takes
      // the first element of the wheel's tuple.
      carTelemetry.setTyreTemperature(Wheel.REAR_LEFT, this.getBrakeTemp(Wheel.REAR_LEFT));
      carTelemetry.setTyreTemperature(Wheel.REAR_RIGHT, this.getBrakeTemp(Wheel.REAR_RIGHT));
      carTelemetry.setTyreTemperature(Wheel.FRONT_LEFT, this.getBrakeTemp(Wheel.FRONT_LEFT));
      carTelemetry.setTyreTemperature(Wheel.FRONT_RIGHT, this.getBrakeTemp(Wheel.FRONT_RIGHT));
      carTelemetry.setTyreCompound(this.getFrontTireSubtype().getCode());
      // Both wear setters receive the same percentage from getTireWearPercent.
      carTelemetry.setTireWear(Wheel.REAR_LEFT, this.getTireWearPercent(Wheel.REAR_LEFT));
      carTelemetry.setTireWear(Wheel.REAR_RIGHT, this.getTireWearPercent(Wheel.REAR_RIGHT));
      carTelemetry.setTireWear(Wheel.FRONT_LEFT, this.getTireWearPercent(Wheel.FRONT_LEFT));
      carTelemetry.setTireWear(Wheel.FRONT_RIGHT, this.getTireWearPercent(Wheel.FRONT_RIGHT));
      carTelemetry.setTireWearPercent(Wheel.REAR_LEFT, this.getTireWearPercent(Wheel.REAR_LEFT));
      carTelemetry.setTireWearPercent(Wheel.REAR_RIGHT, this.getTireWearPercent(Wheel.REAR_RIGHT));
      carTelemetry.setTireWearPercent(Wheel.FRONT_LEFT, this.getTireWearPercent(Wheel.FRONT_LEFT));
      carTelemetry.setTireWearPercent(Wheel.FRONT_RIGHT, this.getTireWearPercent(Wheel.FRONT_RIGHT));
      carTelemetry.setMguK(this.raceData.getSetup().getYawRate());
      carTelemetry.setMguH(this.raceData.getSetup().getPitchRate());
      carTelemetry.setErsMode(0);
      carTelemetry.setFuelMixMode(this.raceData.getEngineLap());
      carTelemetry.setYaw(this.getLocalAcceleration(Axis.Y));
      carTelemetry.setRoll(this.getLocalAcceleration(Axis.Z));
      carTelemetry.setPitch(this.getLocalAcceleration(Axis.X));
      carTelemetry.setTireLoad(Wheel.REAR_LEFT, this.getTireLoad(Wheel.REAR_LEFT));
      carTelemetry.setTireLoad(Wheel.REAR_RIGHT, this.getTireLoad(Wheel.REAR_RIGHT));
      carTelemetry.setTireLoad(Wheel.FRONT_LEFT, this.getTireLoad(Wheel.FRONT_LEFT));
      carTelemetry.setTireLoad(Wheel.FRONT_RIGHT, this.getTireLoad(Wheel.FRONT_RIGHT));
      carTelemetry.setWheelSlip(Wheel.REAR_LEFT, this.getWheelSlip(Wheel.REAR_LEFT));
      carTelemetry.setWheelSlip(Wheel.REAR_RIGHT, this.getWheelSlip(Wheel.REAR_RIGHT));
      carTelemetry.setWheelSlip(Wheel.FRONT_LEFT, this.getWheelSlip(Wheel.FRONT_LEFT));
      carTelemetry.setWheelSlip(Wheel.FRONT_RIGHT, this.getWheelSlip(Wheel.FRONT_RIGHT));
      carTelemetry.setTireDirt(Wheel.REAR_LEFT, 0.0);
      carTelemetry.setTireDirt(Wheel.REAR_RIGHT, 0.0);
      carTelemetry.setTireDirt(Wheel.FRONT_LEFT, 0.0);
      carTelemetry.setTireDirt(Wheel.FRONT_RIGHT, 0.0);
      carTelemetry.setTorque(this.raceData.getSetup().getHeading());
      carTelemetry.setHandbrake(0.0);
      carTelemetry.setAuxIntA(this.raceData.getSuspension().getFirst());
      carTelemetry.setAuxIntB(this.raceData.getSuspension().getSecond());
      carTelemetry.setAuxDoubleC(this.raceData.getEngineLoad());
      carTelemetry.setAuxDoubleD(this.raceData.getWaterTemp());
      // A negative raw value is clamped to 0; otherwise it is scaled by 100 and truncated, so
      // 0.456 gives 45.
      carTelemetry.setAuxIntE(
          (int) (this.raceData.getEngine().getFirst() < 0.0f
              ? 0.0f
              : this.raceData.getEngine().getFirst() * 100.0f));
      // The three following aux fields receive the same brake value, each truncated toward zero by
      // the int cast.
      carTelemetry.setAuxIntF((int) this.getTransmissionDamage());
      carTelemetry.setAuxIntG((int) this.getBrakeValue());
      carTelemetry.setAuxIntH((int) this.getBrakeValue());
      carTelemetry.setAuxIntI((int) this.getBrakeValue());
      // Fields set after this call are read after raceData.refresh(), so moving it changes which
      // state those values come from.
      this.raceData.refresh();
      carTelemetry.setAxisAlpha(Axis.X, -this.getRotation(Axis.X));
      carTelemetry.setAxisAlpha(Axis.Y, this.getRotation(Axis.Y));
      carTelemetry.setAxisAlpha(Axis.Z, -this.getRotation(Axis.Z));
      carTelemetry.setAxisBeta(Axis.X, this.getAngularVelocity(Axis.X));
      carTelemetry.setAxisBeta(Axis.Y, this.getAngularVelocity(Axis.Y));
      carTelemetry.setAxisBeta(Axis.Z, this.getAngularVelocity(Axis.Z));
      carTelemetry.setAxisGamma(Axis.X, this.getAngularAcceleration(Axis.X));
      carTelemetry.setAxisGamma(Axis.Y, this.getAngularAcceleration(Axis.Y));
      carTelemetry.setAxisGamma(Axis.Z, -this.getAngularAcceleration(Axis.Z));
      carTelemetry.setSessionState(this.raceData.getBrakeMode());
      // Float division, so a zero divisor gives Infinity or NaN rather than an exception.
      carTelemetry.setStintDistance(this.raceData.getFuelLoad() / this.raceData.getTyreTemp());
      // Covers every pairing of wheel and alignment, so the full grid of tyre-zone values is
      // written.
      for (Wheel wheel : Wheel.values()) {
        for (Alignment alignment : Alignment.values()) {
          carTelemetry.setWheelSideValue(wheel, alignment, this.getTireZoneValue(wheel, alignment));
        }
      }
    } catch (Exception e) {
      // Outside debug mode the exception is dropped without output.
      if (RaceTelemetryHub.isDebugMode()) {
        e.printStackTrace(System.out);
      }
    }
    return carTelemetry;
  }

  /**
   * Copies per-driver data into RaceData2 in four passes over slots 0..127: timing and position,
   * then status, then a status check, then names. Each slot runs in its own try, so one failing
   * driver does not stop the rest, and each pass has an outer catch that logs. Within every pass
   * the target position is the driver entry's value from getPenalty, falling back to the loop
   * index when that value is negative or the index is at or beyond the car count.
   */
  public final void populateAll() {
    try {
      R3eTelemetry self = this;
      for (int i = 0; i < 128; ++i) {
        // The running distance is updated before the car-count check, so the sum is extended up to
        // and including the first slot at the count. A negative value leaves the slot's old sum
        // from an earlier call or reset in place: with values 100, -1, 50 for slots 1 to 3, slot 2
        // keeps its old sum and slot 3 adds 50 to it.
        double distance = self.getTelemetryRecord(i).getFuelLeft();
        if (i == 0) {
          cumulativeDistances[i] = 0.0;
        } else if (distance >= 0.0) {
          cumulativeDistances[i] = cumulativeDistances[i - 1] + distance;
        }
        try {
          // This pass stops at the count held by RaceData2, while the later passes run all 128
          // slots and compare against raceData's count.
          if (i >= RaceData2.getCarCount()) {
            break;
          }
          int position;
          if ((position = self.getPenalty(i)) < 0) {
            position = i;
          }
          if (i >= self.raceData.getCarCount()) {
            position = i;
          }
          int slot = position;
          RaceData2.setPositionX(position, -self.getCarCoordinate(i, Axis.X));
          RaceData2.setPositionY(position, self.getCarCoordinate(i, Axis.Y));
          RaceData2.setPositionZ(position, self.getCarCoordinate(i, Axis.Z));
          RaceData2.setLapDistance(position, self.getLapDistanceFloat(i));
          // An out-of-range position throws here and lands in the per-slot catch, skipping the
          // rest of that driver's updates.
          self.lapDistances[position] = self.getLapDistanceFloat(i);
          RaceData2.setLapTime(position, self.getTelemetryRecord(i).getLapTime());
          RaceData2.setLastLapTime(position, self.getSector3Clamped(i));
          RaceData2.setBestLap(position, self.getLapFuel(i));
          RaceData2.setSector1Time(position, self.getSectorTimeClamped(i, Sector.SECTOR_1));
          RaceData2.setSector2Time(position, self.getSectorTimeClamped(i, Sector.SECTOR_2));
          R3eTelemetry r3eTelemetry = self;
          // The same multiply-and-add as the distance in toCarTelemetry, using this driver's own
          // count and lap distance.
          RaceData2.setTotalDistance(
              position,
              self.getDistanceOf(i) * r3eTelemetry.raceData.getFuelLevel()
                  + r3eTelemetry.getLapDistanceFloat(i));
          RaceData2.bindCarIndex(position, slot);
          RaceData2.setCarPit(position, self.getDriverEntry(i).getCarModelCode());
          // The loop index is zero-based, so the stored position is one-based.
          RaceData2.setCarPosition(position, i + 1);
          RaceData2.setCarStatusCode(position, self.getDistanceOf(i) + 1);
          RaceData2.setCarLaps(position, self.getCurrentSectorValue(i));
          RaceData2.setCarSector(position, self.getCurrentSectorValue(i));
          RaceData2.setRaceState(position, self.getPitStatus(i));
          RaceData2.setCarIndex(position, self.getPositionIndex(i));
          RaceData2.setCarPenalties(position, self.getTelemetryRecord(i).getTyreSet().sumPositive());
          RaceData2.bindCarIndex(slot, position);
        } catch (Exception exception) {
          Exception exc = exception;
          exception.printStackTrace(System.out);
          if (RaceTelemetryHub.isDebugMode()) {
            exc.printStackTrace(System.out);
          }
        }
      }
    } catch (Exception exception) {
      RaceTelemetryHub.logException(exception);
    }
    try {
      R3eTelemetry self = this;
      for (int i = 0; i < 128; ++i) {
        try {
          int position;
          // originalPosition keeps the raw value, which may be negative, for setCarOrder, while
          // position gets the same fallback as in the other passes.
          int originalPosition = position = self.getPenalty(i);
          if (position < 0) {
            position = i;
          }
          if (i >= self.raceData.getCarCount()) {
            position = i;
          }
          RaceData2.setCarOrder(position, originalPosition);
          RaceData2.setCarStintLaps(position, self.getTelemetryRecord(i).getPitStopCount());
          RaceData2.setEngagementId(position, self.getTelemetryRecord(i).getDrivingState());
          RaceData2.setServedPenalties(position, 0);
          RaceData2.setDriverType(position, self.getCarSkillfulCombination(i));
          RaceStatus raceStatus;
          // A FinishStatus constant without its own case maps to UNAVAILABLE; a null status throws
          // and is caught per slot.
          switch (self.getFinishStatus(i)) {
            case R3E_FINISH_STATUS_UNAVAILABLE:
              raceStatus = RaceStatus.UNAVAILABLE;
              break;
            case R3E_FINISH_STATUS_NONE:
              raceStatus = RaceStatus.ACTIVE;
              break;
            case R3E_FINISH_STATUS_FINISHED:
              raceStatus = RaceStatus.FINISHED;
              break;
            case R3E_FINISH_STATUS_DNF:
              raceStatus = RaceStatus.DID_NOT_FINISH;
              break;
            case R3E_FINISH_STATUS_DNQ:
              raceStatus = RaceStatus.DID_NOT_QUALIFY;
              break;
            case R3E_FINISH_STATUS_DNS:
              raceStatus = RaceStatus.DID_NOT_START;
              break;
            case R3E_FINISH_STATUS_DQ:
              raceStatus = RaceStatus.DISQUALIFIED;
              break;
            default:
              raceStatus = RaceStatus.UNAVAILABLE;
              break;
          }
          RaceData2.setDriverStatus(position, raceStatus);
          Availability carLocation;
          // The session phase, not the driver, decides the location for garage, grid walk and
          // unavailable phases; in every other phase each driver's pit-lane flag picks pit lane or
          // on track.
          switch (self.getSessionPhase()) {
            case Garage:
              carLocation = Availability.IN_GARAGE;
              break;
            case Gridwalk:
              carLocation = Availability.GRID_WALK;
              break;
            case Unavailable:
              carLocation = Availability.UNAVAILABLE;
              break;
            default:
              carLocation =
                  self.getTelemetryRecord(i).isInPitLane() ? Availability.PIT_LANE : Availability.ON_TRACK;
              break;
          }
          RaceData2.setAvailability(position, carLocation);
          // Slots at or beyond the car count are overwritten to UNAVAILABLE after the phase-based
          // value was set, so the earlier value does not stick for them.
          if (i >= self.raceData.getCarCount()) {
            RaceData2.setAvailability(position, Availability.UNAVAILABLE);
          }
          RaceData2.setPitState(position, self.getActivityState(i));
          RaceData2.setDriverMode(position, self.getTelemetryRecord(i).getValidity());
          RaceData2.setCarStatusCode(position, self.getDistanceOf(i) + 1);
          RaceData2.setRaceState(position, self.getPitStatus(i));
          RaceData2.setFlag(position, MarshalFlag.NO_FLAG);
          RaceData2.setCarWarnings(position, 0);
          RaceData2.setCarTimestamp(position, (long) self.getDriverEntry(i).getCategory());
          RaceData2.setUserId(position, self.getDriverEntry(i).getGrid());
        } catch (Exception exception) {
          exception.printStackTrace(System.out);
        }
      }
    } catch (Exception exception) {
      RaceTelemetryHub.logException(exception);
    }
    try {
      R3eTelemetry self = this;
      for (int i = 0; i < 128; ++i) {
        try {
          int position;
          if ((position = self.getPenalty(i)) < 0) {
            position = i;
          }
          if (i >= self.raceData.getCarCount()) {
            position = i;
          }
          RaceData2.hasCarStatus(position);
        } catch (Exception exception) {
          RaceTelemetryHub.logException(exception);
        }
      }
    } catch (Exception exception) {
      RaceTelemetryHub.logException(exception);
    }
    try {
      R3eTelemetry self = this;
      for (int i = 0; i < 128; ++i) {
        int position;
        if ((position = self.getPenalty(i)) < 0) {
          position = i;
        }
        if (i >= self.raceData.getCarCount()) {
          position = i;
        }
        int slot = position;
        try {
          // Name strings are written per position, and updateDriverInfo then receives the position
          // and the loop index together.
          RaceData2.setDriverNationality(position, self.getCarModelName(i));
          RaceData2.setDriverName(position, self.getDriverName(i));
          RaceData2.setDriverShortName(position, TextFormat.abbreviate(self.getDriverName(i)));
          RaceData2.setDriverClass(position, self.getCarSeriesName(i));
          RaceData2.setDriverTeam(position, self.getCarModelName(i));
          RaceData2.setDriverNation(position, self.getFrontTireSubtypeOf(i).getLabel());
          RaceData2.updateDriverInfo(slot, i);
        } catch (Exception exception) {
          RaceTelemetryHub.logException(exception);
        }
      }
      return;
    } catch (Exception exception) {
      RaceTelemetryHub.logException(exception);
      return;
    }
  }

  /**
   * Per-position lap distances, written only by the first pass of populateAll.
   */
  private float[] lapDistances = new float[128];

  /**
   * A negative timer gives 0; otherwise the result is the timer minus one, so a timer of 0 yields
   * -1.
   */
  public final int getLastIndex() {
    if (this.raceData.getPitTimer() < 0) {
      return 0;
    }
    return this.raceData.getPitTimer() - 1;
  }

  public final int getPosition(int index) {
    return this.getTelemetryRecord(index).getLapCount();
  }

  public final int getLapCount(int index) {
    return this.getTelemetryRecord(index).getLapCount();
  }

  /**
   * A negative value is floored to 0, so the result is never negative.
   */
  public final int getCarIndex() {
    this.raceData.getDamage();
    if (this.raceData.getDamage().getPenalty() < 0) {
      return 0;
    }
    return this.raceData.getDamage().getPenalty();
  }

  public final double getSessionTime() {
    return this.raceData.getThrottle();
  }

  /**
   * A negative raw lap time means no direct value, and the delta of the last two values pushed for
   * the player's slot is used instead.
   */
  public final double getLastLapTimeSeconds() {
    if (this.raceData.getGear() < 0.0f) {
      return R3eTelemetry.getValueDelta(this.getPenalty(this.getLastIndex()));
    }
    return this.getRawLapTime();
  }

  private double getRawLapTime() {
    return this.raceData.getGear();
  }

  /**
   * Every per-driver getter goes through this lookup, so its index range governs them all.
   */
  public final TelemetryRecord getTelemetryRecord(int index) {
    return this.raceData.getCar(index);
  }

  private DriverEntry4 getDriverEntry(int index) {
    return this.getTelemetryRecord(index).getSessionHeader();
  }

  /**
   * This value serves throughout the class as the slot into the static arrays and as the RaceData2
   * position.
   */
  public final int getPenalty(int index) {
    return this.getDriverEntry(index).getPenalty();
  }

  public final int getGrid(int index) {
    return this.getDriverEntry(index).getGrid();
  }

  /**
   * Scans all 128 records except the player's index and returns true at the first positive grid
   * value; the player index is recomputed on each pass through the loop.
   */
  public final boolean hasOtherCarsOnGrid() {
    R3eTelemetry self = this;
    int i = 0;
    while (i < 128) {
      if (i != self.getLastIndex()) {
        if (self.getDriverEntry(i).getGrid() > 0) return true;
      }
      ++i;
    }
    return false;
  }

  public final int getPoints(int index) {
    return this.getDriverEntry(index).getPoints();
  }

  public final String getDriverName(int index) {
    return this.getDriverEntry(index).getDriverName();
  }

  public final DriverType getCarSkillfulCombination(int index) {
    return this.getDriverEntry(index).getDriverKind();
  }

  private CarModel6 getCarModel(int index) {
    return CarModel6.fromId(this.getDriverEntry(index).getCarModelCode());
  }

  private String getCarModelName(int index) {
    return this.getCarModel(index).getName();
  }

  private RacingSeries getRacingSeries(int index) {
    return RacingSeries.fromId(this.getDriverEntry(index).getCategory());
  }

  public final String getCarSeriesName(int index) {
    return this.getRacingSeries(index).getLabel();
  }

  /**
   * A negative sector-3 value falls back to the pushed-value delta for the driver's slot;
   * otherwise the clamped value is returned.
   */
  public final double getSector3Value(int index) {
    if (this.getTelemetryRecord(index).getSectorSpeed(Sector.SECTOR_3) < 0.0f) {
      return R3eTelemetry.getValueDelta(this.getPenalty(index));
    }
    return this.getSector3Clamped(index);
  }

  /**
   * Negative values are raised to 0 before the float is widened to double.
   */
  private double getSector3Clamped(int index) {
    return Math.max(this.getTelemetryRecord(index).getSectorSpeed(Sector.SECTOR_3), 0.0f);
  }

  public final double getLapFuel(int index) {
    return this.getTelemetryRecord(index).getFinalSectorFuel();
  }

  public final double getSectorTimeValue(int index, Sector sector) {
    return this.getTelemetryRecord(index).getSectorTime(sector);
  }

  /**
   * Clamps negative sector times to 0, so RaceData2 receives 0 instead of a negative time.
   */
  private double getSectorTimeClamped(int index, Sector sector) {
    return Math.max(this.getSectorTimeValue(index, sector), 0.0);
  }

  private float getLapDistanceFloat(int index) {
    return this.getTelemetryRecord(index).getLapDistance();
  }

  public final int getDistanceOf(int index) {
    return this.getTelemetryRecord(index).getSectorStatus();
  }

  public final int getCurrentLap() {
    return this.raceData.getPitLaneFlag() + 1;
  }

  private int getCurrentSectorValue(int index) {
    return this.getTelemetryRecord(index).getPrimaryTireSubtype();
  }

  public final float getFuelLevelFloat() {
    return this.raceData.getFuelLevel();
  }

  public final IgnitionState getIgnition(int index) {
    return IgnitionState.fromId(this.getTelemetryRecord(index).getIgnitionState());
  }

  public final float getSpeedKmh() {
    return UnitConversions.mpsToKmh(this.raceData.getBrakeTemp());
  }

  public final float getFuelRateValue() {
    return this.raceData.getFuelRate();
  }

  public final float getEngineTempValue() {
    return this.raceData.getAngularSpeed();
  }

  public final float getOilTempValue() {
    return this.raceData.getEngineHeat();
  }

  public final float getWaterTempValue() {
    return this.raceData.getBrakeWear();
  }

  public final float getFuelCapacityValue() {
    return this.raceData.getTyreTemp();
  }

  public final float getBrakeTempSpan() {
    return this.raceData.getRideHeight() * 100.0f;
  }

  public final float getThrottleSpan() {
    return this.raceData.getBallast() * 100.0f;
  }

  public final float getCarCoordinate(int index, Axis axis) {
    return this.getTelemetryRecord(index).getSectorDistance(axis);
  }

  public final int getPositionIndex(int index) {
    // The record holds a one-based position; subtracting one gives the zero-based index stored by
    // populateAll.
    return this.getTelemetryRecord(index).getPosition() - 1;
  }

  public final Sector getSectorOf(int index) {
    return this.getTelemetryRecord(index).getSector();
  }

  public final float getFuelValue() {
    return this.raceData.getFuelLoad();
  }

  public final float getFuelRemainingValue() {
    return this.raceData.getTyreWearAvg();
  }

  /**
   * True for exactly the time-based and the time-and-lap-based lengths; every other length,
   * including unknown ones, gives false.
   */
  public final boolean isTimeLimited() {
    if (this.getSessionLength() != R3ESessionLength.R3E_SESSION_LENGTH_TIME_BASED
        && this.getSessionLength() != R3ESessionLength.R3E_SESSION_LENGTH_TIME_AND_LAP_BASED) {
      return false;
    }
    return true;
  }

  public final R3ESessionLength getSessionLength() {
    return R3ESessionLength.fromValue(this.raceData.getPositionZ());
  }

  /**
   * Only indexes 0..3 are passed through; anything else returns 0 rather than throwing.
   */
  public final int getRecordValue(int index) {
    if (index >= 0 && index <= 3) {
      return this.raceData.getSectorId(index);
    }
    return 0;
  }

  /**
   * The raw value is used as the index, so a value outside 0..3 yields 0.
   */
  public final int getPitStopSlot() {
    return this.getRecordValue(this.raceData.getPositionY());
  }

  public final int getSectorSlot(int index) {
    if (index >= 0 && index <= 3) {
      return this.raceData.getSectorOffset(index);
    }
    return 0;
  }

  public final int getLapsValue() {
    return this.raceData.getLapsTotal();
  }

  /**
   * Values of 1024 or more are logged as unknown but still returned unchanged.
   */
  private int getPitAction() {
    if (this.raceData.getPitStopCount() >= 1024) {
      RaceTelemetryHub.logMissingEnum(
          MethodHandles.lookup().lookupClass().getSimpleName(),
          " R3E unknown pitaction ",
          this.raceData.getPitStopCount());
    }
    return this.raceData.getPitStopCount();
  }

  /**
   * Two passes over the flags: the first counts matches so the array can be sized, and the second
   * fills it in the same order. A flag matches only when all of its bits are set in the action, so
   * an action of 5 matches flags with ids 1 and 4 but not 6. With no match the result is a
   * one-element array holding NONE. Each test reads getPitAction again, so a value at or above
   * 1024 is logged once per test.
   */
  public final PitServiceFlags[] getPitServiceFlags() {
    PitServiceFlags[] flags = new PitServiceFlags[1];
    int count = 0;
    for (PitServiceFlags flag : PitServiceFlags.values()) {
      if (flag == PitServiceFlags.NONE || flag == PitServiceFlags.NOT_SET) continue;
      if ((this.getPitAction() & flag.getId()) != flag.getId()) continue;
      ++count;
    }

    if (count > 0) {
      int index = 0;
      flags = new PitServiceFlags[count];
      for (PitServiceFlags flag : PitServiceFlags.values()) {
        if (flag == PitServiceFlags.NONE || flag == PitServiceFlags.NOT_SET) continue;
        if ((this.getPitAction() & flag.getId()) != flag.getId()) continue;
        flags[index] = flag;
        ++index;
      }
    } else {
      flags[0] = PitServiceFlags.NONE;
    }
    return flags;
  }

  public final float getBrakeBias() {
    return this.raceData.getBrakeBias();
  }

  public final int getTrackLength() {
    return this.raceData.getPositionX();
  }

  public final ToggleState getToggle() {
    return ToggleState.fromId(this.raceData.getPositionX());
  }

  public final int getSessionId() {
    return this.raceData.getSessionTypeCode();
  }

  public final String getTrackNameValue() {
    return this.raceData.getTrackName();
  }

  public final String getCarNameValue() {
    return this.raceData.getCarName();
  }

  public final boolean isSetupLoaded() {
    return this.raceData.isSetupLoaded();
  }

  public final LapValidity getLapValidity() {
    return this.raceData.getFormation();
  }

  /**
   * The raw value is negated; getWheelSlip negates it again to get back the raw sign.
   */
  public final float getWheelSpeed(Wheel wheel) {
    return -this.raceData.getWheelLoad(wheel);
  }

  public final float getFrontSlip() {
    return this.raceData.getBrakeWear();
  }

  public final float getRearSlip() {
    return this.raceData.getEngineHeat();
  }

  public final float getTireTemp(Wheel wheel) {
    return this.raceData.getWheelTelemetry(wheel).first;
  }

  public final float getBrakeTemp(Wheel wheel) {
    return this.raceData.getWheelMotion(wheel).average();
  }

  public final MotionSample getMotionSample(Wheel wheel) {
    return this.raceData.getWheelMotion(wheel);
  }

  public final FloatTuple4 getWheelValues(Wheel wheel) {
    return this.raceData.getWheelTelemetry(wheel);
  }

  /**
   * Wear is one minus the raw per-wheel value, so 0.85 gives 0.15, which getTireWearPercent turns
   * into 15.
   */
  private float getTireWear(Wheel wheel) {
    return 1.0F - this.raceData.getWheelPressure(wheel);
  }

  public final float getTireWearPercent(Wheel wheel) {
    return this.getTireWear(wheel) * 100.0F;
  }

  private float getRawTireLoad(Wheel wheel) {
    return this.raceData.getTireLoad(wheel);
  }

  /**
   * The raw load is widened to double and passed through UnitConversions.toDisplayUnits.
   */
  public final double getTireLoad(Wheel wheel) {
    return UnitConversions.toDisplayUnits((double) this.getRawTireLoad(wheel));
  }

  /** Wheel speed relative to the car's speed, as a percentage. */
  public final double getWheelSlip(Wheel wheel) {
    // Double division, so a car speed of 0 gives Infinity or NaN. With a wheel at 110 and the car
    // at 100 the result is (1.1 - 1) × 100 = 10.
    return (-this.getWheelSpeed(wheel) / UnitConversions.mpsToKmh(this.raceData.getBrakeTemp()) - 1.0) * 100.0;
  }

  public final float getTireZoneValue(Wheel wheel, Alignment alignment) {
    return this.raceData.getWheelMotion(wheel).componentAt(alignment);
  }

  public final float getTireGripPercent(Wheel wheel) {
    return this.raceData.getWheelSpeed(wheel) * 100.0f;
  }

  public final int getTireTypeId(Wheel wheel) {
    return this.raceData.getWheelTyreId(wheel);
  }

  public final float getTireDirtPercent(Wheel wheel) {
    return this.raceData.getWheelDamping(wheel) * 100.0f;
  }

  public final float getSuspensionDeflection(Wheel wheel) {
    return (float) this.raceData.getSetup().getGainAt(wheel);
  }

  public final int getTireSubtypeId(Wheel wheel) {
    return this.raceData.getWheelTread(wheel);
  }

  public final TireSubtype getFrontTireSubtype() {
    return TireSubtype.fromCode(this.raceData.getTyreSubtype());
  }

  public final TireSubtype getFrontTireSubtypeOf(int index) {
    return TireSubtype.fromCode(this.getTelemetryRecord(index).getPrimaryTireSubtype());
  }

  public final TireSubtype getRearTireSubtype() {
    return TireSubtype.fromCode(this.raceData.getTyreCompound());
  }

  public final TireSubtype getRearTireSubtypeOf(int index) {
    return TireSubtype.fromCode(this.getTelemetryRecord(index).getOptionTireSubtype());
  }

  public final R3ESessionPhase getSessionPhase() {
    return R3ESessionPhase.fromValue(this.raceData.getTrackPosition());
  }

  public final int getDrsStatus() {
    return this.raceData.getSuspension().getFirst();
  }

  public final int getDrsEngaged() {
    return this.raceData.getSuspension().getSecond();
  }

  public final AssistLevel getDrsLevel() {
    return this.raceData.getSuspension().getThirdEnum();
  }

  public final float getBoostPressure() {
    return this.raceData.getEngineLoad();
  }

  public final float getFuelPressure() {
    return this.raceData.getWaterTemp();
  }

  /**
   * Negative raw values give 0; otherwise the result is 100 minus the value in percent, so 0.8
   * gives 20.
   */
  public final float getTransmissionDamage() {
    if (this.raceData.getEngine().getSecond() < 0.0f) {
      return 0.0f;
    }
    return 100.0f - this.raceData.getEngine().getSecond() * 100.0f;
  }

  /**
   * Negative raw values give 0; otherwise the value is scaled to percent, so 0.25 gives 25.
   */
  private float getBrakeValue() {
    if (this.raceData.getEngine().getThird() < 0.0f) {
      return 0.0f;
    }
    return this.raceData.getEngine().getThird() * 100.0f;
  }

  /**
   * Only a raw value of exactly 1 gives ON; every other value, including other non-zero ones,
   * gives OFF.
   */
  public final DrsMode getPitLimiterState() {
    if (this.raceData.getDrsValue() == 1) {
      return DrsMode.ON;
    }
    return DrsMode.OFF;
  }

  public final FinishStatus getFinishStatus(int lapCount) {
    return this.getTelemetryRecord(lapCount).getFinishStatus();
  }

  public final ActivityState getActivityState(int lapCount) {
    if (this.getFinishStatus(lapCount).isFinished()) {
      return ActivityState.ACTIVE;
    }
    return ActivityState.INACTIVE;
  }

  public final IntTuple4Flags getFlags() {
    return this.raceData.getAeroData();
  }

  public final EngagementState getEngagementState(int position) {
    return EngagementState.fromId(this.getTelemetryRecord(position).getDrivingState());
  }

  public final int getPenaltyStateId(int recordIndex) {
    return this.getTelemetryRecord(recordIndex).getStopAndGoStateCode();
  }

  public final PenaltyType4 getPenaltyState(int recordIndex) {
    return PenaltyType4.fromId(this.getPenaltyStateId(recordIndex));
  }

  private PitStatus getPitStatus(int position) {
    if (this.getTelemetryRecord(position).isInPitLane()) {
      return PitStatus.IN_PITLANE;
    }
    return PitStatus.RACING;
  }

  public final float getLastSectorTime(int position, Sector sector) {
    return this.getTelemetryRecord(position).getSectorSpeed(sector);
  }

  public final float getBestSectorTime(int position, Sector sector) {
    return this.getTelemetryRecord(position).getSectorFuel(sector);
  }

  public final float getFuelToAdd() {
    return this.raceData.getFuelToAdd();
  }

  public final TimingRecord getTimingRecord() {
    return this.raceData.getPitStops();
  }

  public static MarshalFlag getDefaultFlag() {
    return MarshalFlag.UNKNOWN;
  }

  public final boolean isPitRequested() {
    // Only a raw value of exactly 1 counts as requested; the same rule applies to isPitAvailable.
    if (this.raceData.getPitRequested() == 1) return true;
    return false;
  }

  public final boolean isPitAvailable() {
    if (this.raceData.getPitAvailable() == 1) return true;
    return false;
  }

  public final int getIncidentPoints() {
    return this.raceData.getIncidentPoints();
  }

  public final int getMaxIncidentPoints() {
    return this.raceData.getMaxIncidentPoints();
  }

  public final float getSessionBestSectorTime(Sector sector) {
    return this.raceData.getSessionBestSectorTime(sector);
  }

  public final float getFuelPerLap() {
    return this.raceData.getTyreWearAvg();
  }

  /**
   * Returns -1 when there is no damage record rather than throwing.
   */
  public final int getCarId() {
    if (this.raceData.getDamage() != null) {
      return this.raceData.getDamage().getCarModelCode();
    }
    return -1;
  }

  /**
   * Falls back to a fixed label when no damage record is present.
   */
  public final String getCarInfoName() {
    if (this.raceData.getDamage() != null) {
      return this.raceData.getDamage().getDriverName();
    }
    return "R3E Car Name";
  }

  public final int getCarCount() {
    return this.raceData.getCarCount();
  }

  public final int getTrackId() {
    return this.raceData.getTrackId();
  }

  public final int getLayoutId() {
    return this.raceData.getSessionTypeCode();
  }

  public final int getCarState() {
    return this.raceData.getSetup().getType();
  }

  public final double getElapsedTime() {
    return this.raceData.getSetup().getTime();
  }

  private double getAcceleration(Axis axis) {
    return this.raceData.getSetup().getAcceleration(axis);
  }

  private double getAngularAcceleration(Axis axis) {
    return this.raceData.getSetup().getAngularAcceleration(axis);
  }

  private double getRotation(Axis axis) {
    return this.raceData.getSetup().getRotation(axis);
  }

  private float getLocalAcceleration(Axis axis) {
    return this.raceData.getLocalAcceleration(axis);
  }

  private double getAngularVelocity(Axis axis) {
    return this.raceData.getSetup().getAngularVelocity(axis);
  }

  private double getVelocity(Axis axis) {
    return this.raceData.getSetup().getVelocityAt(axis);
  }

  public final double getEngineMaxRpm() {
    return this.raceData.getAngularRate();
  }

  public final double getEngineIdleRpm() {
    return this.raceData.getPhysics().getEngineIdleRpm();
  }

  /** Power from torque and RPM in kW, converted to horsepower. */
  public final double getHorsepower() {
    // Torque times RPM divided by 9548.8 gives kilowatts, and dividing by 0.7457 gives horsepower:
    // 400 × 7000 / 9548.8 is about 293.2 kW, about 393.2 hp.
    return this.raceData.getSetup().getHeading() * this.raceData.getAngularSpeed() / 9548.8 / 0.7457;
  }

  public final double getEnginePower() {
    return this.raceData.getSetup().getRollRate();
  }

  public final double getWheelSpeedDelta(Wheel wheel) {
    return this.raceData.getSetup().getGainAt(wheel);
  }

  private double getSuspensionVelocityValue(Wheel wheel) {
    return this.raceData.getSetup().getBiasAt(wheel);
  }

  public final double getRideHeight(Wheel wheel) {
    return this.raceData.getSetup().getScaleAt(wheel);
  }

  public final void setSelectedIndex(int index) {
    this.raceData.setSessionType(index);
  }

  public final float getScalarValue() {
    return this.scalars.getScale();
  }

  /**
   * @return the instance counter
   */
  public static long getInstanceCount() {
    // The number of instances constructed so far, which is also the ID the next instance will
    // receive.
    return instanceCounter;
  }

  public final long getTimestamp() {
    return this.raceData.getInstanceId();
  }

  // Names the views use for the members above.
  public final int getPlayerIndex() { return this.getLastIndex(); }
  /**
   * The aliases below forward unchanged to the members above, so any rule stated there holds here
   * too.
   */
  public final TelemetryRecord getDriver(int index) { return this.getTelemetryRecord(index); }
  public final DriverEntry4 getDriverInfo(int index) { return this.getDriverEntry(index); }
  public final float getTyreTemperature(Wheel wheel) { return this.getBrakeTemp(wheel); }
  public final float getBrakeTemperature(Wheel wheel) { return this.getTireTemp(wheel); }
  public final MotionSample getTyreTempRange(Wheel wheel) { return this.getMotionSample(wheel); }
  public final FloatTuple4 getBrakeTempRange(Wheel wheel) { return this.getWheelValues(wheel); }
  public final double getTrackProgress() { return this.getElapsedTime(); }
  public final int getSlotId(int index) { return this.getPenalty(index); }
  /**
   * Static, so it reads the shared pushed values; a negative slot yields -1.0.
   */
  public static double getReferenceLapTime(int slot) { return getValueDelta(slot); }
  public final float getSectorValue(Sector id) { return this.raceData.getSectorValue(id); }
  public final int getDriverDataSize() { return this.raceData.getCarId(); }
  public final float getSessionTimeLeft() { return this.raceData.getBrakeForce(); }
  public final int getSessionType() { return this.raceData.getPositionX(); }
  public final int getVersionMajor() { return this.raceData.getVersion(); }
  public final int getVersionMinor() { return this.raceData.getSessionId(); }
  public final long getPacketId() { return this.raceData.getInstanceId(); }
  public final boolean isPaused() { return this.raceData.getLapCount() == 1; }
  public final boolean isInMenu() { return this.raceData.getSessionType() == 1; }
  public final boolean isLapValid() { return this.raceData.isValid(); }
  public final int getAbsLevel() { return this.raceData.getSuspension().getFirst(); }
  public final int getTcLevel() { return this.raceData.getSuspension().getSecond(); }
  public final AssistLevel getEspState() { return this.raceData.getSuspension().getThirdEnum(); }
  public final PitStatus getPitStatus() { return this.raceData.getSessionState(); }
  public final double getFfbValue() { return this.raceData.getSetup().getPhase(); }
  public final float getOilPressure() { return this.raceData.getOilTemp(); }
  public final int getFlatSpot(Wheel wheel) { return this.raceData.getWheelTread(wheel); }
  public final float getBrakePressure(Wheel wheel) { return this.raceData.getWheelHeat(wheel); }
  public final int getPtpValue(int index) { return this.getTelemetryRecord(index).getPenaltyStatus(); }
  public final EngagementState getPtpState(int index) { return EngagementState.fromId(this.getPtpValue(index)); }
  public final float getBestLapTime() { return this.raceData.getRpm(); }
  // Front and rear tyre type (option/prime) for the session panel.
  public final TireType getFrontBrakeState() { return TireType.fromId(this.raceData.getTyreTypeFront()); }
  public final TireType getRearBrakeState() { return TireType.fromId(this.raceData.getTyreTypeRear()); }
  // Another car with a positive user id on the grid means an online session.
  public final boolean isOnline() { return this.hasOtherCarsOnGrid(); }
  // The tank size, as SimFeed's fuel-stop advice divides by it.
  public final double getPitLaneLength() { return this.getFuelCapacityValue(); }
  // Names the raw data view uses. The lap completion is the player's lap distance (m) and
  // its fraction of the lap in percent; a driver's sector progress is his lap distance; the
  // previous and best lap of a driver are his previous and best sector-3 times.
  public final float getCompletionText() { return this.raceData.getSpeed(); }
  /**
   * The raw fraction of the lap is scaled to percent, so 0.42 gives 42.
   */
  public final float getCompletionPercent() { return this.raceData.getLapFraction() * 100.0f; }
  public final float getSectorProgress(int index) { return this.getLapDistanceFloat(index); }
  /**
   * Carries getSector3Value's fallback to the pushed-value delta when the raw time is negative.
   */
  public final double getPreviousLapInfo(int index) { return this.getSector3Value(index); }
  public final double getBestLapInfo(int index) { return this.getLapFuel(index); }
  // Longitudinal acceleration in g, as toCarTelemetry takes it (negated there); the timer compares it with the alert threshold.
  public final double getAlertValue() { return this.getVelocity(Axis.Z); }
  // The size of the game's page as its header gives it: the drivers offset points at the car count
  // (4 bytes), which the 128 driver records of the driver data size follow.
  public final int getBufferSize() { return this.getTrackId() + 4 + 128 * this.getDriverDataSize(); }
}
