/*
 * Collects per-car telemetry and scoring from the static PlayerList and the instance's session
 * record, then republishes it in two forms. buildTelemetryRecord fills one CarTelemetry for the
 * player car, or car 0 when no player is set, and pushTelemetry writes all 104 RaceData2 slots in
 * car order. Static arrays shared by every instance keep each car's lap-start offsets and sector
 * times alongside the values they replaced, so deltas and last-lap times come from pairs of writes
 * through pushSectorOffset and setSectorTime. Most per-car getters look up the frame or scoring
 * entry on every call and return a fixed value such as 0.0, -1 or a "???" label when it is absent.
 */
package unnamed;

import java.time.LocalTime;

public final class ResultData {
   /**
    * Static counter shared by all instances: each constructor takes the current value as its id
    * and increments it, and getInstanceCount reports it, so it equals the number of objects built
    * so far.
    */
   private static long nextInstanceId = 0L;
   private final long instanceId;
   private TelemetryFrame carState;
   private ResultRecord sessionState;
   private VehicleScoring competitor;
   private CodeRatio timingState;
   /**
    * Created once in the constructor and never replaced; the per-car lookups in this class go
    * through static PlayerList methods or SimFeed's data instead of this field.
    */
   private final PlayerList carPool;
   /**
    * The four static tables are indexed by car index 0..103 and, for times, by Sector.getCode().
    * They are shared across every ResultData, so a reset through one instance clears them for all.
    * Each previous table holds the value that the latest push or set overwrote.
    */
   private static final double[] previousSectorOffsets = new double[104];
   private static final double[][] previousSectorTimes = new double[104][3];
   private static final double[] sectorOffsets = new double[104];
   private static final double[][] sectorTimes = new double[104][3];
   private boolean enabled = false;
   private double pendingLoss;
   private double pendingGain;

   public ResultData() {
      this.carState = new TelemetryFrame();
      // No method here resets the static id counter, so ids keep growing for as long as the class
      // is loaded.
      this.sessionState = new ResultRecord();
      this.competitor = new VehicleScoring();
      this.carPool = new PlayerList();
      this.timingState = new CodeRatio();
      this.instanceId = nextInstanceId++;
   }

   /**
    * buildTelemetryRecord reads carState only for getFuelRemaining, which goes into aux D; a
    * setter that replaces it changes that value on the next build.
    */
   public final TelemetryFrame getCarState() {
      return this.carState;
   }

   public final void setCarState(TelemetryFrame telemetryFrame) {
      this.carState = telemetryFrame;
   }

   public final CodeRatio getTimingState() {
      return this.timingState;
   }

   public final void setTimingState(CodeRatio codeRatio) {
      this.timingState = codeRatio;
   }

   public final ResultRecord getSessionState() {
      return this.sessionState;
   }

   public final void setSessionState(ResultRecord resultRecord) {
      this.sessionState = resultRecord;
   }

   /**
    * Moves the car's current offset into previousSectorOffsets before storing the new one, so
    * getOffsetGap can later return their difference. An index outside 0..103 throws on the first
    * read, before anything is stored. The exception is logged, false is returned and both tables
    * are left unchanged.
    */
   public static boolean pushSectorOffset(int carIndex, double newOffset) {
      try {
         previousSectorOffsets[carIndex] = sectorOffsets[carIndex];
         sectorOffsets[carIndex] = newOffset;
         return true;
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
         return false;
      }
   }

   /**
    * An out-of-range index is logged and read as 0.0, the same value a reset car has, so callers
    * cannot tell the two cases apart.
    */
   public static double getSectorOffset(int carIndex) {
      try {
         return sectorOffsets[carIndex];
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
         return 0.0;
      }
   }

   /**
    * Unlike the getters, this has no try/catch, so an index outside 0..103 throws to the caller.
    * Sector times are left untouched.
    */
   public static void resetSectorData(int carIndex) {
      sectorOffsets[carIndex] = 0.0;
      previousSectorOffsets[carIndex] = 0.0;
   }

   /**
    * Uses the same shift-then-store order as pushSectorOffset, per sector column. There is no
    * bounds handling, and a null sector throws on getCode().
    */
   public static void setSectorTime(int carIndex, Sector sector, double timeSecs) {
      previousSectorTimes[carIndex][sector.getCode()] = sectorTimes[carIndex][sector.getCode()];
      sectorTimes[carIndex][sector.getCode()] = timeSecs;
   }

   /**
    * Sector 1 is the stored sector-1 time minus the car's current offset, floored at 0: a time of
    * 35.2 with offset 0 gives 35.2. Sector 2 subtracts the sector-1 value from the sector-2 value,
    * so 72.5 - 35.2 = 37.3, but only once the sector-2 value exceeds 0.1. A zero entry therefore
    * yields 0 rather than a negative split. Any other sector returns 0.0.
    */
   public static double getSectorDelta(int carIndex, Sector sector) {
      if (sector == Sector.SECTOR_1) {
         return Math.max(0.0, sectorTimes[carIndex][Sector.SECTOR_1.getCode()] - sectorOffsets[carIndex]);
      }
      if (sector == Sector.SECTOR_2) {
         if (sectorTimes[carIndex][Sector.SECTOR_2.getCode()] > 0.1) {
            return Math.max(
               0.0,
               sectorTimes[carIndex][Sector.SECTOR_2.getCode()] - sectorTimes[carIndex][Sector.SECTOR_1.getCode()]
            );
         }
         return 0.0;
      }
      return 0.0;
   }

   /**
    * Mirrors getSectorDelta over the previous tables, which hold what each entry contained before
    * its latest write. A previous sector-1 time of 36.0 with a previous offset of 0 returns 36.0.
    */
   public static double getPreviousSectorDelta(int carIndex, Sector sector) {
      if (sector == Sector.SECTOR_1) {
         return Math.max(
            0.0,
            previousSectorTimes[carIndex][Sector.SECTOR_1.getCode()]
               - previousSectorOffsets[carIndex]
         );
      }
      if (sector == Sector.SECTOR_2) {
         if (previousSectorTimes[carIndex][Sector.SECTOR_2.getCode()] > 0.1) {
            return Math.max(
               0.0,
               previousSectorTimes[carIndex][Sector.SECTOR_2.getCode()]
                  - previousSectorTimes[carIndex][Sector.SECTOR_1.getCode()]
            );
         }
         return 0.0;
      }
      return 0.0;
   }

   /**
    * Current offset minus the one it replaced, floored at 0: pushes of 120.0 and then 205.4 give
    * 85.4, and both callers publish this as the last lap time. After a single push from reset it
    * equals the new offset itself. A bad index gives -1.0, not the 0.0 the other getters use.
    */
   public static double getOffsetGap(int carIndex) {
      try {
         return Math.max(0.0, sectorOffsets[carIndex] - previousSectorOffsets[carIndex]);
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
         return -1.0;
      }
   }

   public final PlayerList getCarPool() {
      return this.carPool;
   }

   /**
    * Clears every car's offsets and all three sector columns in both the current and the previous
    * tables. The loop bounds 104 and 3 match the array sizes.
    */
   public static void resetAllSectors() {
      for (int carIndex = 0; carIndex < 104; carIndex++) {
         sectorOffsets[carIndex] = 0.0;
         previousSectorOffsets[carIndex] = 0.0;
         for (int sector = 0; sector < 3; sector++) {
            sectorTimes[carIndex][sector] = 0.0;
            previousSectorTimes[carIndex][sector] = 0.0;
         }
      }
   }

   /**
    * Current lap time is the player-list frame's getWheelbase value minus the car's stored offset,
    * e.g. 250.0 - 205.4 = 44.6. Unlike getOffsetGap this is not floored, so an offset above the
    * frame value gives a negative result. A missing frame gives 0.0.
    */
   public final double getSectorGap(int carIndex) {
      try {
         if (PlayerList.getLap(carIndex) == null) {
            return 0.0;
         }
         return PlayerList.getLap(carIndex).getWheelbase() - sectorOffsets[carIndex];
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
         return 0.0;
      }
   }

   /**
    * Fills a fresh CarTelemetry for one car through a fixed sequence of setters. An exception from
    * any lookup skips the remaining setters, and the record is returned with only what was set so
    * far. The stack trace is printed only in debug mode and is not logged.
    */
   public final CarTelemetry buildTelemetryRecord() {
      CarTelemetry telemetry = new CarTelemetry();

      try {
         // A negative player index means no player is known. Car 0 is used in that case, so the
         // record always describes some slot.
         int carIndex = 0;
         if (SimFeed.getPlayerIndex() >= 0) {
            carIndex = SimFeed.getPlayerIndex();
         }

         telemetry.setLapTime(this.getSectorGap(carIndex));
         // The sector split getters already return 0 while the car is still in the matching
         // sector; the extra max keeps the published values non-negative.
         telemetry.setSector1Time(Math.max(0.0, this.getSector1Value(carIndex)));
         telemetry.setSector2Time(Math.max(0.0, this.getSector2Value(carIndex)));
         telemetry.setLapDistance(this.getCarLapDistance(carIndex));
         telemetry.setDistance(this.getCarProgress(carIndex));
         telemetry.setLap(this.getCarPosition(carIndex));
         telemetry.setSpeed(this.getCarSpeed(carIndex));
         telemetry.setEngineRevs(this.getCarWear(carIndex));
         telemetry.setThrottle(this.getCarFuelLevel(carIndex));
         telemetry.setBrake(this.getCarStanding(carIndex));
         telemetry.setSteer(this.getCarSteering(carIndex));
         // The frame's clutchLevel field holds the unfiltered steering and steerLevel the unfiltered clutch.
         telemetry.setClutch(this.getCar(carIndex) != null ? this.getCar(carIndex).getSteerLevel() : 0.0);
         telemetry.setGear(this.getCarGear(carIndex));
         telemetry.setGForceLateral(this.getLateralG(carIndex));
         telemetry.setGForceLongitudinal(this.getLongitudinalG(carIndex));
         telemetry.setGForceVertical(this.getVerticalG(carIndex));
         // Axes are swapped on the way out: the record's X takes the car's Z position and its Z
         // takes X, while Y passes through unchanged. getAxisValue substitutes scoring positions
         // for near-zero components.
         telemetry.setPosX(this.getAxisValue(carIndex, Axis.Z));
         telemetry.setPosY(this.getAxisValue(carIndex, Axis.Y));
         telemetry.setPosZ(this.getAxisValue(carIndex, Axis.X));
         telemetry.setDrs(this.isCarLimiterOn(carIndex) ? 1 : 0);
         telemetry.setCanUseDrs(this.getCarDrsCode(carIndex));
         telemetry.setKersLevel(this.getCarTyreTempPercent(carIndex));
         telemetry.setPitStatus(this.getCarStage(carIndex));
         telemetry.setRacePosition(this.getCarLaps(carIndex));
         telemetry.setSector(this.getCarStintLaps(carIndex));
         // Total laps keep the record's default once the session is over. Otherwise an unlimited
         // session with getHigh 12030 and a 4000 track length gives 1 + (12000 / 4000) = 4, and a
         // limited session uses its sample limit directly.
         if (this.sessionState.getKind() != SessionPhase3.SESSION_OVER) {
            // unlimited sessions estimate the lap count from the remaining distance and the track length
            telemetry.trySetTotalLaps(
               this.sessionState.isUnlimited()
                  ? 1 + UnitConversions.roundToIntSaturated(
                     (this.sessionState.getHigh() - 30.0)
                        / RaceTelemetryHub.getRf2TrackById(RaceTelemetryHub.getRf2TrackId(this.sessionState.getName())).getLength()
                  )
                  : this.sessionState.getSampleLimit()
            );
         }

         // getClockTime is published here as the track length, and getCarProgress multiplies the
         // same value by a per-car count.
         telemetry.setTrackLength(this.getClockTime());
         telemetry.setLastLapTime(getOffsetGap(carIndex));
         telemetry.setFuelRemaining(this.getCarWaterLevel(carIndex));
         // Start fuel is always written as -1.0.
         telemetry.setFuelAtStart(-1.0);
         telemetry.setMaxRevs(this.getCarSpeedLimit(carIndex));
         // Minimum revs is fixed at 20% of the maximum, so 9000 gives 1800.
         telemetry.setMinRevs(this.getCarSpeedLimit(carIndex) * 0.2);
         telemetry.setMaxGears(this.getCar(carIndex) != null ? this.getCar(carIndex).getRank() : 0);
         telemetry.setEvent(this.sessionState.getMethodCode());
         telemetry.setWeather(0);
         // The team is the car id that getCarClassIndex resolves from the vehicle name, or -1 for
         // an unknown name. It is looked up with SimFeed.getPlayerIndex() directly rather than
         // carIndex.
         telemetry.setTeam(this.getCarClassIndex(SimFeed.getPlayerIndex()));
         telemetry.setTrackId(RaceTelemetryHub.getRf2TrackId(this.sessionState.getName()));
         telemetry.setCurrentFlag(this.getCarFlag(carIndex));
         // VALID only when the car's lap counting mode counts both lap and time.
         telemetry.setLapValidity(this.isLapValid(carIndex) ? Validity.VALID : Validity.INVALID);
         telemetry.setSuspensionPosition(Wheel.REAR_LEFT, this.getWheelDirt(carIndex, Wheel.REAR_LEFT));
         telemetry.setSuspensionPosition(Wheel.REAR_RIGHT, this.getWheelDirt(carIndex, Wheel.REAR_RIGHT));
         telemetry.setSuspensionPosition(Wheel.FRONT_LEFT, this.getWheelDirt(carIndex, Wheel.FRONT_LEFT));
         telemetry.setSuspensionPosition(Wheel.FRONT_RIGHT, this.getWheelDirt(carIndex, Wheel.FRONT_RIGHT));
         // Suspension velocity and acceleration, MGU values, ERS spent, handbrake, the secondary
         // and tertiary wheel values and several aux ints are all written as constant zeros.
         telemetry.setSuspensionVelocity(Wheel.REAR_LEFT, 0.0);
         telemetry.setSuspensionVelocity(Wheel.REAR_RIGHT, 0.0);
         telemetry.setSuspensionVelocity(Wheel.FRONT_LEFT, 0.0);
         telemetry.setSuspensionVelocity(Wheel.FRONT_RIGHT, 0.0);
         telemetry.setSuspensionAcceleration(Wheel.REAR_LEFT, 0.0);
         telemetry.setSuspensionAcceleration(Wheel.REAR_RIGHT, 0.0);
         telemetry.setSuspensionAcceleration(Wheel.FRONT_LEFT, 0.0);
         telemetry.setSuspensionAcceleration(Wheel.FRONT_RIGHT, 0.0);
         telemetry.setWheelSpeed(Wheel.REAR_LEFT, this.getWheelSpeedKmh(carIndex, Wheel.REAR_LEFT));
         telemetry.setWheelSpeed(Wheel.REAR_RIGHT, this.getWheelSpeedKmh(carIndex, Wheel.REAR_RIGHT));
         telemetry.setWheelSpeed(Wheel.FRONT_LEFT, this.getWheelSpeedKmh(carIndex, Wheel.FRONT_LEFT));
         telemetry.setWheelSpeed(Wheel.FRONT_RIGHT, this.getWheelSpeedKmh(carIndex, Wheel.FRONT_RIGHT));
         telemetry.setEngineTemperature(this.getCarEngineTemperature(carIndex));
         telemetry.setBrakeTemperature(Wheel.REAR_LEFT, this.getWheelPressure(carIndex, Wheel.REAR_LEFT));
         telemetry.setBrakeTemperature(Wheel.REAR_RIGHT, this.getWheelPressure(carIndex, Wheel.REAR_RIGHT));
         telemetry.setBrakeTemperature(Wheel.FRONT_LEFT, this.getWheelPressure(carIndex, Wheel.FRONT_LEFT));
         telemetry.setBrakeTemperature(Wheel.FRONT_RIGHT, this.getWheelPressure(carIndex, Wheel.FRONT_RIGHT));
         telemetry.setTyreTemperature(Wheel.REAR_LEFT, this.getWheelCenterValue(carIndex, Wheel.REAR_LEFT));
         telemetry.setTyreTemperature(Wheel.REAR_RIGHT, this.getWheelCenterValue(carIndex, Wheel.REAR_RIGHT));
         telemetry.setTyreTemperature(Wheel.FRONT_LEFT, this.getWheelCenterValue(carIndex, Wheel.FRONT_LEFT));
         telemetry.setTyreTemperature(Wheel.FRONT_RIGHT, this.getWheelCenterValue(carIndex, Wheel.FRONT_RIGHT));
         telemetry.setTyreCompound(this.getCarLapsCompleted(carIndex));
         telemetry.setTyreWear(Wheel.REAR_LEFT, this.getWheelSurfaceTemp(carIndex, Wheel.REAR_LEFT));
         telemetry.setTyreWear(Wheel.REAR_RIGHT, this.getWheelSurfaceTemp(carIndex, Wheel.REAR_RIGHT));
         telemetry.setTyreWear(Wheel.FRONT_LEFT, this.getWheelSurfaceTemp(carIndex, Wheel.FRONT_LEFT));
         telemetry.setTyreWear(Wheel.FRONT_RIGHT, this.getWheelSurfaceTemp(carIndex, Wheel.FRONT_RIGHT));
         // Tyre damage takes the same getWheelSurfaceTemp value per wheel as tyre wear.
         telemetry.setTyreDamage(Wheel.REAR_LEFT, this.getWheelSurfaceTemp(carIndex, Wheel.REAR_LEFT));
         telemetry.setTyreDamage(Wheel.REAR_RIGHT, this.getWheelSurfaceTemp(carIndex, Wheel.REAR_RIGHT));
         telemetry.setTyreDamage(Wheel.FRONT_LEFT, this.getWheelSurfaceTemp(carIndex, Wheel.FRONT_LEFT));
         telemetry.setTyreDamage(Wheel.FRONT_RIGHT, this.getWheelSurfaceTemp(carIndex, Wheel.FRONT_RIGHT));
         telemetry.setMguK(0.0);
         telemetry.setMguH(0.0);
         telemetry.setErsSpent(0.0);
         telemetry.setErsMode(this.getCarSteeringMode(carIndex));
         telemetry.setFuelMixMode(0);
         telemetry.setYaw(this.getCar(carIndex) != null ? this.getCar(carIndex).getYaw() : 0.0);
         telemetry.setRoll(this.getCar(carIndex) != null ? this.getCar(carIndex).getRoll() : 0.0);
         telemetry.setPitch(this.getCar(carIndex) != null ? this.getCar(carIndex).getPitch() : 0.0);
         telemetry.setTyrePressure(Wheel.REAR_LEFT, this.getWheelLoad(carIndex, Wheel.REAR_LEFT));
         telemetry.setTyrePressure(Wheel.REAR_RIGHT, this.getWheelLoad(carIndex, Wheel.REAR_RIGHT));
         telemetry.setTyrePressure(Wheel.FRONT_LEFT, this.getWheelLoad(carIndex, Wheel.FRONT_LEFT));
         telemetry.setTyrePressure(Wheel.FRONT_RIGHT, this.getWheelLoad(carIndex, Wheel.FRONT_RIGHT));
         telemetry.setWheelSlip(Wheel.REAR_LEFT, this.getWheelSlipRatio(carIndex, Wheel.REAR_LEFT));
         telemetry.setWheelSlip(Wheel.REAR_RIGHT, this.getWheelSlipRatio(carIndex, Wheel.REAR_RIGHT));
         telemetry.setWheelSlip(Wheel.FRONT_LEFT, this.getWheelSlipRatio(carIndex, Wheel.FRONT_LEFT));
         telemetry.setWheelSlip(Wheel.FRONT_RIGHT, this.getWheelSlipRatio(carIndex, Wheel.FRONT_RIGHT));
         telemetry.setCarcassTemperature(Wheel.REAR_LEFT, this.getWheelWearLevel(carIndex, Wheel.REAR_LEFT));
         telemetry.setCarcassTemperature(Wheel.REAR_RIGHT, this.getWheelWearLevel(carIndex, Wheel.REAR_RIGHT));
         telemetry.setCarcassTemperature(Wheel.FRONT_LEFT, this.getWheelWearLevel(carIndex, Wheel.FRONT_LEFT));
         telemetry.setCarcassTemperature(Wheel.FRONT_RIGHT, this.getWheelWearLevel(carIndex, Wheel.FRONT_RIGHT));
         telemetry.setTorque(
            this.getCar(carIndex) != null ? this.getCar(carIndex).getLapDistance() + this.getCar(carIndex).getRemainingTime() : 0.0
         );
         telemetry.setHandbrake(0.0);
         telemetry.setWheelSecondary(Wheel.FRONT_LEFT, 0.0);
         telemetry.setWheelSecondary(Wheel.FRONT_RIGHT, 0.0);
         telemetry.setWheelSecondary(Wheel.REAR_LEFT, 0.0);
         telemetry.setWheelSecondary(Wheel.REAR_RIGHT, 0.0);
         telemetry.setWheelTertiary(Wheel.FRONT_LEFT, 0.0);
         telemetry.setWheelTertiary(Wheel.FRONT_RIGHT, 0.0);
         telemetry.setWheelTertiary(Wheel.REAR_LEFT, 0.0);
         telemetry.setWheelTertiary(Wheel.REAR_RIGHT, 0.0);
         // Aux A is 1 when getCarFuelPercent exceeds 5; levels of 0.8 and 0.2 give 75 % and so 1.
         // Aux B applies the same test to getCarFuelUsedPercent.
         telemetry.setAuxIntA(this.getCarFuelPercent(carIndex) > 5.0 ? 1 : 0);
         telemetry.setAuxIntB(this.getCarFuelUsedPercent(carIndex) > 5.0 ? 1 : 0);
         telemetry.setAuxDoubleC(this.getCarBrakeBiasPercent(carIndex));
         telemetry.setAuxDoubleD(this.carState.getFuelRemaining());
         telemetry.setAuxIntE(0);
         telemetry.setAuxIntF(0);
         telemetry.setAuxIntG(0);
         telemetry.setAuxIntI(0);
         telemetry.setAuxIntJ(0);
         telemetry.setAuxIntH(0);
         this.getCarLapsRemaining(carIndex);
         telemetry.setAxisAlpha(Axis.X, this.getAxisValueRaw(carIndex, Axis.X));
         telemetry.setAxisAlpha(Axis.Y, this.getAxisValueRaw(carIndex, Axis.Y));
         // The frame's per-axis velocity is copied with Z negated, while X and Y keep their sign.
         telemetry.setAxisAlpha(Axis.Z, -this.getAxisValueRaw(carIndex, Axis.Z));
         telemetry.setAxisBeta(Axis.X, this.getAxisAverage(carIndex, Axis.X));
         telemetry.setAxisBeta(Axis.Y, this.getAxisAverage(carIndex, Axis.Y));
         telemetry.setAxisBeta(Axis.Z, this.getAxisAverage(carIndex, Axis.Z));
         telemetry.setAxisGamma(Axis.X, 0.0);
         telemetry.setAxisGamma(Axis.Y, 0.0);
         telemetry.setAxisGamma(Axis.Z, 0.0);
         // DrsMode.ON is written when the frame reports the car as lapped, and OFF otherwise,
         // including when no frame exists.
         telemetry.setSessionState(
            (this.getCar(carIndex) != null ? this.getCar(carIndex).isLapped() : false) ? DrsMode.ON : DrsMode.OFF
         );

         // Writes one value per wheel and per alignment, passing each alignment's getIndex as the
         // zone index for the wheel lookup. Missing wheels give 0.0.
         for (Wheel wheel : Wheel.values()) {
            for (Alignment alignment : Alignment.values()) {
               telemetry.setWheelSideValue(wheel, alignment, this.getWheelZoneIndexed(carIndex, alignment.getIndex(), wheel));
            }
         }
      } catch (Exception e) {
         if (RaceTelemetryHub.isDebugMode()) {
            e.printStackTrace(System.out);
         }
      }

      return telemetry;
   }

   public final void resetGain() {
      this.pendingGain = 0.0;
   }

   /**
    * Only positive deltas are added, and 0.0 or negatives are ignored, so the gain total never
    * decreases between resets.
    */
   public final void accumulateGain(double deltaSecs) {
      if (deltaSecs > 0.0) {
         this.pendingGain += deltaSecs;
      }
   }

   public final void resetLoss() {
      this.pendingLoss = 0.0;
   }

   /**
    * Unlike accumulateGain, every value is added, negative ones included.
    */
   public final void accumulateLoss(double newLoss) {
      this.pendingLoss += newLoss;
   }

   /**
    * Clears the static player list and sets the player index to -1, so buildTelemetryRecord uses
    * car 0 until a player index is set again. The static sector tables are left as they are;
    * resetAllSectors clears those.
    */
   public final void resetAccumulators() {
      PlayerList.clearAll();
      SimFeed.setPlayerIndex(-1);
      this.pendingGain = 0.0;
      this.pendingLoss = 0.0;
   }

   /**
    * Publishes all 104 RaceData2 slots in five independent try blocks: positions and timing,
    * inputs and status, per-wheel load and brake bias, names and labels, and finally the session
    * event hooks. An exception skips only the rest of the block it occurs in, so later blocks
    * still run. The third block also catches per slot, so the remaining slots continue.
    */
   public final void pushTelemetry() {
      try {
         // Slot s shows car order[s] when s is inside both the entry count and the key array.
         // Every other slot maps to car s itself, so with 20 entries slot 25 shows car 25.
         int[] order = this.getCarOrder();
         for (int slot = 0; slot < 104; slot++) {
            // slots past the entry list or past the known order map to themselves
            int carIndex;
            if (slot >= this.sessionState.getEntryCount()) {
               carIndex = slot;
            } else if (slot >= order.length) {
               carIndex = slot;
            } else {
               carIndex = order[slot];
            }

            RaceData2.bindCarIndex(slot, carIndex);
            RaceData2.setAiSpeed(slot, this.getAxisValue(carIndex, Axis.Z));
            RaceData2.setAiLimit(slot, this.getAxisValue(carIndex, Axis.Y));
            RaceData2.setAiTarget(slot, this.getAxisValue(carIndex, Axis.X));
            RaceData2.setCarStatusCode(slot, this.getCarPosition(carIndex));
            RaceData2.setCarLaps(slot, this.getCarStintLaps(carIndex));
            // Slots beyond the entry count get position slot + 1, so slot 25 gets 26, instead of a
            // scoring place. Unused slots therefore still carry distinct increasing positions.
            if (slot >= this.sessionState.getEntryCount()) {
               RaceData2.setCarPosition(slot, slot + 1);
            } else {
               RaceData2.setCarPosition(slot, this.getCarLaps(carIndex));
            }

            RaceData2.setLapDistance(slot, this.getCarLapDistance(carIndex));
            RaceData2.setAiMax(slot, this.getCarProgress(carIndex));
            RaceData2.bindCarIndex(slot, carIndex);
            RaceData2.setAiTopSpeed(slot, this.getSectorGap(carIndex));
            // Presence is checked through getCarScoring, and the best lap is read through
            // PlayerList.getScoring, which getCarScoring itself calls.
            RaceData2.setBestLap(
               slot, this.getCarScoring(carIndex) != null ? PlayerList.getScoring(carIndex).getBestLapTime() : 0.0
            );
            RaceData2.setLapTime(slot, getOffsetGap(carIndex));
            RaceData2.setCarPit(slot, this.getCarClassIndex(carIndex));
            RaceData2.setCarLap(slot, this.getCarLapsCompleted(carIndex));
            RaceData2.setCarLapNum(slot, this.getCarLapsCompleted(carIndex));
            RaceData2.setRaceState(slot, this.getCarStage(carIndex));
            RaceData2.setCarLaps(slot, this.getCarStintLaps(carIndex));
            RaceData2.setSector1Time(slot, this.getSector1Value(carIndex));
            RaceData2.setSector2Time(slot, this.getSector2Value(carIndex));
            RaceData2.setCarStatusValue(slot, this.getCarLapsRemaining(carIndex));
            // Also records the reverse mapping, from car index back to its slot.
            RaceData2.setCarOrder(carIndex, slot);
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }

      try {
         // Each block recomputes the order, so a player list that changes between blocks can give
         // different blocks different mappings.
         int[] order = this.getCarOrder();
         for (int slot = 0; slot < 104; slot++) {
            int carIndex;
            if (slot >= this.sessionState.getEntryCount()) {
               carIndex = slot;
            } else if (slot >= order.length) {
               carIndex = slot;
            } else {
               carIndex = order[slot];
            }

            RaceData2.setCarIndex(slot, carIndex);
            RaceData2.setCarBrake(slot, this.getCarWaterLevel(carIndex));
            RaceData2.setSpeed(slot, this.getCarSpeed(carIndex));
            RaceData2.setCarTop(slot, this.getCarSteering(carIndex));
            RaceData2.setCarThrottle(slot, this.getCarFuelLevel(carIndex));
            RaceData2.setCarBrakeLevel(slot, this.getCarStanding(carIndex));
            RaceData2.setCarSteering(slot, this.getCar(carIndex) != null ? this.getCar(carIndex).getFuelRemaining() : 0.0);
            RaceData2.hasCarStatus(slot);
            RaceData2.setGear(slot, this.getCarGear(carIndex));
            // Penalties carry getCarWear converted to an int by
            // UnitConversions.roundToIntSaturated.
            RaceData2.setCarPenalties(slot, UnitConversions.roundToIntSaturated(this.getCarWear(carIndex)));
            RaceData2.setCarDamage(slot, Wheel.FRONT_LEFT, this.getWheelSurfaceTemp(carIndex, Wheel.FRONT_LEFT));
            RaceData2.setCarDamage(slot, Wheel.FRONT_RIGHT, this.getWheelSurfaceTemp(carIndex, Wheel.FRONT_RIGHT));
            RaceData2.setCarDamage(slot, Wheel.REAR_LEFT, this.getWheelSurfaceTemp(carIndex, Wheel.REAR_LEFT));
            RaceData2.setCarDamage(slot, Wheel.REAR_RIGHT, this.getWheelSurfaceTemp(carIndex, Wheel.REAR_RIGHT));
            RaceData2.setCarEngine(slot, this.getLongitudinalG(carIndex));
            RaceData2.setCarBrakeTemp(slot, (int) this.getLateralG(carIndex));
            this.getVerticalG(carIndex);
            RaceData2.hasCarSlot(slot);
            // Only a car whose controller is local_player is HUMAN. Every other controller,
            // including nobody for a car without scoring, is NON_HUMAN.
            RaceData2.setDriverType(slot, this.getCarControl(carIndex) == ControllerType.local_player ? DriverType.HUMAN : DriverType.NON_HUMAN);
            // Slots inside the entry list get live pit, availability, status and validity values.
            // Slots outside it get fixed inactive, unavailable and invalid values, whatever their
            // car index holds.
            if (slot < this.sessionState.getEntryCount()) {
               RaceData2.setPitState(slot, ActivityState.ACTIVE);
               RaceData2.setAvailability(
                  slot, this.getCarScoring(carIndex) != null ? PlayerList.getScoring(carIndex).getPitPhase() : Availability.UNAVAILABLE
               );
               RaceData2.setDriverStatus(slot, this.getParticipantState(carIndex));
               RaceData2.setDriverMode(slot, this.isLapValid(carIndex) ? Validity.VALID : Validity.INVALID);
            } else {
               RaceData2.setPitState(slot, ActivityState.INACTIVE);
               RaceData2.setAvailability(slot, Availability.UNAVAILABLE);
               RaceData2.setDriverStatus(slot, RaceStatus.UNAVAILABLE);
               RaceData2.setDriverMode(slot, Validity.INVALID);
            }

            RaceData2.setFlag(slot, this.getCarFlag(carIndex));
            RaceData2.setCarStatusCode(slot, this.getCarPosition(carIndex));
            RaceData2.setCarRank(slot, this.getCar(carIndex) != null ? this.getCar(carIndex).getStopCount() : 0);
            RaceData2.setCarStatusCode(slot, this.getCarPosition(carIndex));
            RaceData2.setCarGrid(slot, this.isCarLimiterOn(carIndex) ? 1 : 0);
            this.getCarDrsAllowance(carIndex);
            PitPermission allowed = PitPermission.allowed;
            RaceData2.hasCarEntry(slot);
            RaceData2.setCarStintLaps(slot, this.getCarSteeringMode(carIndex));
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }

      try {
         int[] order = this.getCarOrder();
         for (int slot = 0; slot < 104; slot++) {
            int carIndex;
            if (slot >= this.sessionState.getEntryCount()) {
               carIndex = slot;
            } else if (slot >= order.length) {
               carIndex = slot;
            } else {
               carIndex = order[slot];
            }

            // Per-slot try: a failing car is logged and the loop moves on to the next slot.
            try {
               RaceData2.hasCarStatus(slot);
               RaceData2.hasCarEntry(slot);
               RaceData2.setCarSettingsDamage(slot, Wheel.FRONT_LEFT, this.getWheelLoad(carIndex, Wheel.FRONT_LEFT));
               RaceData2.setCarSettingsDamage(slot, Wheel.FRONT_RIGHT, this.getWheelLoad(carIndex, Wheel.FRONT_RIGHT));
               RaceData2.setCarSettingsDamage(slot, Wheel.REAR_LEFT, this.getWheelLoad(carIndex, Wheel.REAR_LEFT));
               RaceData2.setCarSettingsDamage(slot, Wheel.REAR_RIGHT, this.getWheelLoad(carIndex, Wheel.REAR_RIGHT));
               RaceData2.setCarBrakeBias(slot, this.getCarBrakeBiasPercent(carIndex));
            } catch (Exception e) {
               RaceTelemetryHub.logException(e);
            }
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }

      try {
         int[] order = this.getCarOrder();
         for (int slot = 0; slot < 104; slot++) {
            int carIndex;
            if (slot >= this.sessionState.getEntryCount()) {
               carIndex = slot;
            } else if (slot >= order.length) {
               carIndex = slot;
            } else {
               carIndex = order[slot];
            }

            // Missing scoring or frame data shows up as the getters' "???" labels.
            // setDriverNameUpper receives TextFormat.abbreviate of the same name,
            // setDriverNationality the vehicle name and setDriverNation the frame's front label.
            RaceData2.setDriverName(slot, this.getDriverName(carIndex));
            RaceData2.setDriverNameUpper(slot, TextFormat.abbreviate(this.getDriverName(carIndex)));
            RaceData2.setDriverNationality(slot, this.getCarVehicleName(carIndex));
            RaceData2.setDriverClass(slot, this.getCarScoring(carIndex) != null ? this.getCarScoring(carIndex).getVehicleClass() : "C???");
            RaceData2.setDriverTeam(slot, this.getCarScoring(carIndex) != null ? PlayerList.getScoring(carIndex).getPitGroup() : "P???");
            RaceData2.setDriverNation(slot, this.getCarFuelLabel(carIndex));
            // Called as (carIndex, slot), the reverse of the (slot, value) order the other setters
            // here use.
            RaceData2.updateDriverInfo(carIndex, slot);
         }
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }

      try {
         // The RaceData2 hooks run in a fixed order: session start, session end, lap start, lap
         // end, then sector change.
         RaceData2.onSessionStart();
         this.sessionState.getStartA();
         RaceData2.onSessionEnd();
         this.sessionState.getStartB();
         RaceData2.onLapStart();
         RaceData2.onLapEnd();
         this.sessionState.getWind();
         RaceData2.onSectorChange();
      } catch (Exception e) {
         RaceTelemetryHub.logException(e);
      }
   }

   /**
    * Copies the first count() keys of the static player list into a new array. If the key array is
    * shorter than count(), System.arraycopy throws before copying anything, so the returned array
    * is all zeros and every listed slot maps to car 0. That mismatch is printed in debug mode and
    * logged. With an empty list the array has length 0, and pushTelemetry maps every slot to
    * itself.
    */
   private int[] getCarOrder() {
      int[] order = new int[PlayerList.count()];
      try {
         System.arraycopy(PlayerList.keys(), 0, order, 0, order.length);
      } catch (ArrayIndexOutOfBoundsException e) {
         if (RaceTelemetryHub.isDebugMode()) {
            System.out.println(
               LocalTime.now() + " " + this.getClass().getSimpleName() + ": " + this.sessionState.getEntryCount() + " vs " + PlayerList.keys().length
            );
         }
         RaceTelemetryHub.logException(e);
      }
      return order;
   }

   public final int getMethodCode() {
      return this.sessionState.getMethodCode();
   }

   public final SessionType11 getCategory() {
      return this.sessionState.getMethod().getCategory();
   }

   public final String getTrackName() {
      return this.sessionState.getName();
   }

   public final double getLow() {
      return this.sessionState.getLow();
   }

   public final double getHigh() {
      return this.sessionState.getHigh();
   }

   public final int getEntryCount() {
      return this.sessionState.getEntryCount();
   }

   public final SessionPhase3 getKind() {
      return this.sessionState.getKind();
   }

   /**
    * Returns the session's getRounds value. getYellowFlag decodes the same number, and getCarFlag
    * treats any positive value as a full-course yellow for every car.
    */
   public final int getYellowFlagCode() {
      return this.sessionState.getRounds();
   }

   public final YellowFlagState getYellowFlag() {
      return YellowFlagState.fromValue(this.sessionState.getRounds());
   }

   public final double getAmbientTemp() {
      return this.sessionState.getStepA();
   }

   public final double getTrackTemp() {
      return this.sessionState.getStepB();
   }

   public final double getDarkCloud() {
      return this.sessionState.getStartA();
   }

   public final double getRaining() {
      return this.sessionState.getStartB();
   }

   public final double getWind() {
      return this.sessionState.getWind();
   }

   public final boolean isUnlimited() {
      return this.sessionState.isUnlimited();
   }

   public final double getMinPathWetness() {
      return this.sessionState.getCenterX();
   }

   public final double getMaxPathWetness() {
      return this.sessionState.getCenterY();
   }

   public final int getGameModeCode() {
      return this.sessionState.getSeed();
   }

   /**
    * Decodes the getSeed value through NetworkRole.fromId; getGameModeCode returns the same value
    * raw.
    */
   public final NetworkRole getGameMode() {
      return NetworkRole.fromId(this.sessionState.getSeed());
   }

   public final boolean isPasswordProtected() {
      return this.sessionState.isFlagged();
   }

   public final int getServerPort() {
      return this.sessionState.getVariant();
   }

   public final long getServerAddress() {
      return this.sessionState.getOffset();
   }

   public final int getMaxPlayers() {
      return this.sessionState.getBufferSize();
   }

   public final String getServerName() {
      return this.sessionState.getTitle();
   }

   public final float getStartTime() {
      return this.sessionState.getRatio();
   }

   public final double getAveragePathWetness() {
      return this.sessionState.getScale();
   }

   /**
    * These four session getters guard against a null sessionState, while the other session getters
    * here dereference it directly.
    */
   public final double getClockTime() {
      if (this.sessionState != null) {
         return this.sessionState.getThreshold();
      }
      return 0.0;
   }

   public final int getStartLight() {
      if (this.sessionState != null) {
         return this.sessionState.getOrder();
      }
      return 0;
   }

   public final int getRedLightCount() {
      if (this.sessionState != null) {
         return this.sessionState.getDepth();
      }
      return 0;
   }

   public final boolean isInRealtime() {
      if (this.sessionState != null) {
         return this.sessionState.isEnabled();
      }
      return false;
   }

   /**
    * Frame lookup through the static PlayerList. A null here selects the default branch of the
    * frame-based getters below.
    */
   public final TelemetryFrame getCar(int carIndex) {
      return PlayerList.getLap(carIndex);
   }

   /**
    * The -0.0 default compares equal to 0.0 but prints with a minus sign.
    */
   public final double getCarWheelbase(int carIndex) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getWheelbase();
      }
      return -0.0;
   }

   public final int getCarPosition(int carIndex) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getPosition();
      }
      return 0;
   }

   /**
    * A class mapping is reached only when there is both a frame and a scoring entry from SimFeed's
    * data. Three specific class strings, compared ignoring case, return fixed display names.
    * Otherwise the frame's name is returned, or the scoring class when that name is empty. Without
    * a scoring entry, a non-empty frame name is returned. Every other case returns "V???".
    */
   public final String getCarVehicleName(int carIndex) {
      if (this.getCar(carIndex) != null) {
         if (SimFeed.getRf2Data().carPool.getScoring(carIndex) != null) {
            if (SimFeed.getRf2Data().carPool.getScoring(carIndex).getVehicleClass().equalsIgnoreCase("Radical SR3 RSX")) {
               return "Radical SR3 RSX";
            }
            if (SimFeed.getRf2Data().carPool.getScoring(carIndex).getVehicleClass().equalsIgnoreCase("StockCar 2018 CUP")) {
               return "StockCar 2018 CUP";
            }
            if (SimFeed.getRf2Data().carPool.getScoring(carIndex).getVehicleClass().equalsIgnoreCase("Megane Trophy 2013")) {
               return "Renault Megane Trophy";
            }
            if (this.getCar(carIndex).getName().isEmpty() && this.getCarScoring(carIndex) != null) {
               return this.getCarScoring(carIndex).getVehicleClass();
            }
            return this.getCar(carIndex).getName();
         }
      }
      if (this.getCarScoring(carIndex) == null && this.getCar(carIndex) != null && !this.getCar(carIndex).getName().isEmpty()) {
         return this.getCar(carIndex).getName();
      }
      return "V???";
   }

   /**
    * Resolves the vehicle name to a car id through RaceTelemetryHub and returns -1 for names it
    * does not know.
    */
   public final int getCarClassIndex(int carIndex) {
      if (RaceTelemetryHub.getRf2CarByName(this.getCarVehicleName(carIndex)) != null) {
         return RaceTelemetryHub.getRf2CarByName(this.getCarVehicleName(carIndex)).getCarId();
      }
      return -1;
   }

   public final String getPlayerVehicleName() {
      return this.getCarVehicleName(SimFeed.getPlayerIndex());
   }

   public final int getPlayerClassIndex() {
      return this.getCarClassIndex(SimFeed.getPlayerIndex());
   }

   public static int getPlayerIndex() {
      return SimFeed.getPlayerIndex();
   }

   private int getCarLaps(int carIndex) {
      if (this.getCarScoring(carIndex) != null) {
         // the record's place, the byte after its in-pits flag (getPlace holds its total laps)
         return this.getCarScoring(carIndex).getVehicleClassIndex();
      }
      return -1;
   }

   // falls back to the scoring position when the telemetry position is zero
   private double getAxisValue(int carIndex, Axis axis) {
      // Zero here means within 1e-05: a component of 0.000004 is replaced by the scoring value,
      // while 0.00002 is kept. With no frame the result is 0.0, and scoring is not consulted.
      if (this.getCar(carIndex) != null) {
         if (Math.abs(this.getCar(carIndex).getPosition(axis)) > 1e-05) {
            return this.getCar(carIndex).getPosition(axis);
         }
         return this.getScoringAxisValue(carIndex, axis);
      }
      return 0.0;
   }

   /**
    * Reads the frame's getVelocity for the axis; buildTelemetryRecord negates the Z component of
    * the result.
    */
   private double getAxisValueRaw(int carIndex, Axis axis) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getVelocity(axis);
      }
      return 0.0;
   }

   public final double getCarSpeed(int carIndex) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getSpeedKmh();
      }
      return 0.0;
   }

   /**
    * Reads getRearwardVelocity, which getWheelSlipRatio compares with each wheel's rotation speed.
    */
   private double getCarForwardSpeed(int carIndex) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getRearwardVelocity();
      }
      return 0.0;
   }

   private double getCarAcceleration(int carIndex, Axis axis) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getAcceleration(axis);
      }
      return 0.0;
   }

   /**
    * Accelerations are divided by standard gravity, 9.80665, to give g. Longitudinal is negated,
    * so -19.6133 on Z reads as +2.0 g, while lateral and vertical keep the frame's sign.
    */
   private double getLongitudinalG(int carIndex) {
      return -this.getCarAcceleration(carIndex, Axis.Z) / 9.80665;
   }

   private double getLateralG(int carIndex) {
      return this.getCarAcceleration(carIndex, Axis.X) / 9.80665;
   }

   private double getVerticalG(int carIndex) {
      return this.getCarAcceleration(carIndex, Axis.Y) / 9.80665;
   }

   private double getAxisAverage(int carIndex, Axis axis) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getAngularRate(axis);
      }
      return 0.0;
   }

   /**
    * Gear comes from the frame's getSector. getCarFuelPercent returns 0 whenever this is 0, which
    * includes a missing frame.
    */
   private int getCarGear(int carIndex) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getSector();
      }
      return 0;
   }

   public final double getCarWear(int carIndex) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getThrottle();
      }
      return 0.0;
   }

   public final double getCarMaxRevs(int carIndex) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getSteering();
      }
      return 0.0;
   }

   public final double getCarEngineTemperature(int carIndex) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getClutch();
      }
      return 0.0;
   }

   public double getCarFuelLevel(int carIndex) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getThrottleLevel();
      }
      return 0.0;
   }

   public final double getCarStanding(int carIndex) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getBrakeLevel();
      }
      return 0.0;
   }

   public final double getCarSteering(int carIndex) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getClutchLevel();
      }
      return 0.0;
   }

   private double getCarFuelUsed(int carIndex) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getBoostLevel();
      }
      return 0.0;
   }

   /**
    * Remaining share of getCarFuelLevel after subtracting getCarFuelUsed: 0.8 and 0.2 give 100 *
    * 0.6 / 0.8 = 75.0.
    */
   public final double getCarFuelPercent(int carIndex) {
      if (this.getCarGear(carIndex) == 0) {
         return 0.0;
      }
      return 100.0 * ((this.getCarFuelLevel(carIndex) - this.getCarFuelUsed(carIndex)) / this.getCarFuelLevel(carIndex));
   }

   private double getCarStandingBase(int carIndex) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getCoolantLevel();
      }
      return 0.0;
   }

   /**
    * Same formula on the standing value and its base: 0.5 and 0.45 give 100 * 0.05 / 0.5 = 10.0.
    */
   public final double getCarFuelUsedPercent(int carIndex) {
      return 100.0 * ((this.getCarStanding(carIndex) - this.getCarStandingBase(carIndex)) / this.getCarStanding(carIndex));
   }

   /**
    * Same formula with the frame's oil level as the base; 0.0 is subtracted when no frame exists.
    */
   public final double getCarSteeringPercent(int carIndex) {
      double steering = this.getCarSteering(carIndex);
      return 100.0 * (steering - (this.getCar(carIndex) != null ? this.getCar(carIndex).getOilLevel() : 0.0)) / this.getCarSteering(carIndex);
   }

   private double getCarWaterLevel(int carIndex) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getFuelLevel();
      }
      return 0.0;
   }

   public final double getCarSpeedLimit(int carIndex) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getFuelRate();
      }
      return 0.0;
   }

   public final boolean isCarOverheating(int carIndex) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).isOverheating();
      }
      return false;
   }

   public final double getCarTyreCompoundLap(int carIndex) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getLapDistance();
      }
      return 0.0;
   }

   /**
    * Passes lap distance and getCarWear, in that order, to UnitConversions.percentOf.
    */
   public final double getCarTyreCompoundRatio(int carIndex) {
      return UnitConversions.percentOf(this.getCarTyreCompoundLap(carIndex), this.getCarWear(carIndex));
   }

   private int getCarLapsCompleted(int carIndex) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getTyreCompound();
      }
      return 0;
   }

   public final String getCarFuelLabel(int carIndex) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getFrontLabel();
      }
      return "F???";
   }

   public final boolean isCarLimiterOn(int carIndex) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).isInPitLane();
      }
      return false;
   }

   private int getCarDrsCode(int carIndex) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getSectorIndex();
      }
      return -1;
   }

   /**
    * Decodes the frame's getSectorIndex through PitPermission.fromId; with no frame the code
    * passed is -1.
    */
   public final PitPermission getCarDrsAllowance(int carIndex) {
      return PitPermission.fromId(this.getCarDrsCode(carIndex));
   }

   private double getCarBrakeBias(int carIndex) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getLapTime();
      }
      return 0.0;
   }

   /**
    * The frame value is scaled by 100, so 0.56 gives 56.0 and getCarRearBrakeBiasPercent gives the
    * remaining 44.0.
    */
   public final double getCarBrakeBiasPercent(int carIndex) {
      return 100.0 * this.getCarBrakeBias(carIndex);
   }

   public final double getCarRearBrakeBiasPercent(int carIndex) {
      return 100.0 - this.getCarBrakeBiasPercent(carIndex);
   }

   public final double getCarBoost(int carIndex) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getBestLapTime();
      }
      return 0.0;
   }

   public final double getCarTyreTempFraction(int carIndex) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getSessionTime();
      }
      return -0.0;
   }

   /**
    * Scales getCarTyreTempFraction by 100; with no frame this yields -0.0.
    */
   public final double getCarTyreTempPercent(int carIndex) {
      return 100.0 * this.getCarTyreTempFraction(carIndex);
   }

   public final double getCarRemainingTime(int carIndex) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getRemainingTime();
      }
      return -0.0;
   }

   public final int getCarSteeringMode(int carIndex) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getExpansionFlags();
      }
      return 0;
   }

   public final EBoostState getCarSteeringModeType(int carIndex) {
      return EBoostState.fromId(this.getCarSteeringMode(carIndex));
   }

   private int getCarStintLaps(int carIndex) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getCode();
      }
      return 0;
   }

   /**
    * Per-wheel record from the frame, or null without a frame. The wheel getters below test for
    * null before reading.
    */
   private LapRecord getWheel(int carIndex, Wheel wheel) {
      if (this.getCar(carIndex) != null) {
         return this.getCar(carIndex).getWheel(wheel);
      }
      return null;
   }

   /**
    * Rotation speed is the negated getTireWear value of the wheel record. getWheelSpeedKmh
    * multiplies it by 3.6, so 25.0 becomes 90.0.
    */
   private double getWheelRotationSpeed(int carIndex, Wheel wheel) {
      if (this.getWheel(carIndex, wheel) != null) {
         return -this.getWheel(carIndex, wheel).getTireWear();
      }
      return 0.0;
   }

   public final double getWheelSpeedKmh(int carIndex, Wheel wheel) {
      return this.getWheelRotationSpeed(carIndex, wheel) * 3.6;
   }

   public final double getWheelPressure(int carIndex, Wheel wheel) {
      if (this.getWheel(carIndex, wheel) != null) {
         return this.getWheel(carIndex, wheel).getEndTimeDelta();
      }
      return 0.0;
   }

   public final double getWheelBrakeTemp(int carIndex, Wheel wheel) {
      if (this.getWheel(carIndex, wheel) != null) {
         return this.getWheel(carIndex, wheel).getTopSpeed();
      }
      return 0.0;
   }

   /**
    * Difference between the car's forward speed and the wheel's rotation speed, both before the
    * 3.6 scaling: 30.0 and 28.0 give 2.0. The result is zero when the wheel record is missing.
    */
   public double getWheelSlipRatio(int carIndex, Wheel wheel) {
      if (this.getWheel(carIndex, wheel) != null) {
         return this.getCarForwardSpeed(carIndex) - this.getWheelRotationSpeed(carIndex, wheel);
      }
      return 0.0;
   }

   /**
    * The wheel's lap distance times 100, or 0.0 when there is no wheel record.
    */
   public final double getWheelGripPercent(int carIndex, Wheel wheel) {
      return (this.getWheel(carIndex, wheel) != null ? this.getWheel(carIndex, wheel).getLapDistance() : 0.0) * 100.0;
   }

   public final double getWheelLoad(int carIndex, Wheel wheel) {
      if (this.getWheel(carIndex, wheel) != null) {
         return this.getWheel(carIndex, wheel).getElapsedTime();
      }
      return 0.0;
   }

   private double getWheelDirt(int carIndex, Wheel wheel) {
      if (this.getWheel(carIndex, wheel) != null) {
         return this.getWheel(carIndex, wheel).getLapTime();
      }
      return 0.0;
   }

   public final double getWheelZone(int carIndex, Alignment alignment, Wheel wheel) {
      if (this.getWheel(carIndex, wheel) != null) {
         return this.getWheel(carIndex, wheel).getTireTemp(alignment);
      }
      return 0.0;
   }

   /**
    * Centre-zone value, read the same way getWheelZone reads it with Alignment.CENTER.
    */
   private double getWheelCenterValue(int carIndex, Wheel wheel) {
      if (this.getWheel(carIndex, wheel) != null) {
         return this.getWheel(carIndex, wheel).getTireTemp(Alignment.CENTER);
      }
      return 0.0;
   }

   private double getWheelSurfaceTemp(int carIndex, Wheel wheel) {
      if (this.getWheel(carIndex, wheel) != null) {
         return this.getWheel(carIndex, wheel).getTireHealth();
      }
      return 0.0;
   }

   /**
    * Public access to the private getWheelSurfaceTemp.
    */
   public final double getTyreSurfaceTemp(int carIndex, Wheel wheel) {
      return this.getWheelSurfaceTemp(carIndex, wheel);
   }

   public final String getWheelCompoundName(int carIndex, Wheel wheel) {
      if (this.getWheel(carIndex, wheel) != null) {
         return this.getWheel(carIndex, wheel).getSurface();
      }
      return "T???";
   }

   public final int getWheelCompoundIndex(int carIndex, Wheel wheel) {
      if (this.getWheel(carIndex, wheel) != null) {
         return this.getWheel(carIndex, wheel).getPitStops();
      }
      return 0;
   }

   public final double getWheelWearLevel(int carIndex, Wheel wheel) {
      if (this.getWheel(carIndex, wheel) != null) {
         return this.getWheel(carIndex, wheel).getFuelCapacity();
      }
      return 0.0;
   }

   /**
    * Reads the wheel record's getWheelSpeed with a raw zone index; buildTelemetryRecord passes
    * Alignment.getIndex values.
    */
   public final double getWheelZoneIndexed(int carIndex, int zoneIndex, Wheel wheel) {
      if (this.getWheel(carIndex, wheel) != null) {
         return this.getWheel(carIndex, wheel).getWheelSpeed(zoneIndex);
      }
      return 0.0;
   }

   public final VehicleScoring getCarScoring(int carIndex) {
      return PlayerList.getScoring(carIndex);
   }

   /**
    * Returns "D???" when the car has no scoring entry; pushTelemetry abbreviates whatever name
    * comes back.
    */
   public final String getDriverName(int carIndex) {
      if (this.getCarScoring(carIndex) != null) {
         return PlayerList.getScoring(carIndex).getDriverName();
      }
      return "D???";
   }

   /**
    * Reads the status that pushTelemetry last published, not live scoring, so it stays true until
    * a push marks some slot ACTIVE. Slots beyond the entry list are always published as
    * UNAVAILABLE.
    */
   public static boolean isNoneActive() {
      for (int slot = 0; slot < 104; slot++) {
         if (RaceData2.getDriverStatus(slot) == RaceStatus.ACTIVE) {
            return false;
         }
      }
      return true;
   }

   /**
    * Missing scoring counts as UNAVAILABLE, the same status pushTelemetry writes for slots outside
    * the entry list.
    */
   public final RaceStatus getParticipantState(int carIndex) {
      if (PlayerList.getScoring(carIndex) == null) {
         return RaceStatus.UNAVAILABLE;
      }
      return PlayerList.getScoring(carIndex).getFinishStatus();
   }

   /**
    * Requires a scoring entry but reads the distance itself through PlayerList.getValue.
    */
   public final double getCarLapDistance(int carIndex) {
      if (this.getCarScoring(carIndex) != null) {
         return PlayerList.getValue(carIndex);
      }
      return 0.0;
   }

   /**
    * Total distance is getClockTime times the frame's getGearNumber plus the lap distance, e.g.
    * 4000 × 3 + 1200 = 13200. Both scoring and a frame are required; otherwise the result is 0.0.
    */
   private double getCarProgress(int carIndex) {
      if (this.getCarScoring(carIndex) != null) {
         if (PlayerList.getLap(carIndex) != null) {
            double clockTime = this.getClockTime();
            return clockTime * PlayerList.getLap(carIndex).getGearNumber() + this.getCarLapDistance(carIndex);
         }
      }
      return 0.0;
   }

   public final double getCarLastLapTime(int carIndex) {
      if (this.getCarScoring(carIndex) != null) {
         return PlayerList.getScoring(carIndex).getLapDistance();
      }
      return 0.0;
   }

   public final double getCarBestLapTime(int carIndex) {
      if (this.getCarScoring(carIndex) != null) {
         return PlayerList.getScoring(carIndex).getWaterTemp();
      }
      return 0.0;
   }

   /**
    * Non-positive estimates and missing scoring both give -1.0, so callers see a single value for
    * an unknown estimate.
    */
   public final double getCarEstimatedLapTime(int carIndex) {
      if (this.getCarScoring(carIndex) != null) {
         if (PlayerList.getScoring(carIndex).getEstimatedLapTime() > 0.0) {
            return PlayerList.getScoring(carIndex).getEstimatedLapTime();
         }
      }
      return -1.0;
   }

   public final double getCarSector1Time(int carIndex) {
      if (this.getCarScoring(carIndex) != null) {
         return this.getCarScoring(carIndex).getTrackPosition();
      }
      return -1.0;
   }

   /**
    * While the frame reports SECTOR_1 the split is 0. Otherwise the split comes from the static
    * sector tables, floored at 0.
    */
   private double getSector1Value(int carIndex) {
      if (this.getCar(carIndex) != null && this.getCar(carIndex).getCodeType() == Sector.SECTOR_1) {
         return 0.0;
      }
      return Math.max(0.0, getSectorDelta(carIndex, Sector.SECTOR_1));
   }

   /**
    * Scoring-based split, max(0, S2 - S1) using getCarSector2Time and getCarSector1Time, so 72.5 -
    * 35.2 = 37.3. The result is -1.0 without scoring.
    */
   public final double getCarSector2Split(int carIndex) {
      if (this.getCarScoring(carIndex) != null) {
         return Math.max(0.0, this.getCarSector2Time(carIndex) - this.getCarSector1Time(carIndex));
      }
      return -1.0;
   }

   public final double getCarSector2Time(int carIndex) {
      if (this.getCarScoring(carIndex) != null) {
         return this.getCarScoring(carIndex).getSpeed();
      }
      return -1.0;
   }

   /**
    * Zero while the frame reports SECTOR_1 or SECTOR_2. For any other code the sector-2 delta is
    * read from the static tables.
    */
   private double getSector2Value(int carIndex) {
      if (this.getCar(carIndex) != null
         && (this.getCar(carIndex).getCodeType() == Sector.SECTOR_1 || this.getCar(carIndex).getCodeType() == Sector.SECTOR_2)) {
         return 0.0;
      }
      return getSectorDelta(carIndex, Sector.SECTOR_2);
   }

   private int getCarLapsRemaining(int carIndex) {
      if (this.getCarScoring(carIndex) != null) {
         return PlayerList.getScoring(carIndex).getRankInClass();
      }
      return 0;
   }

   private double getScoringAxisValue(int carIndex, Axis axis) {
      if (this.getCarScoring(carIndex) != null) {
         return PlayerList.getScoring(carIndex).getPositionComponent(axis);
      }
      return 0.0;
   }

   public final ControllerType getCarControl(int carIndex) {
      if (this.getCarScoring(carIndex) != null) {
         return PlayerList.getScoring(carIndex).getDriverControl();
      }
      return ControllerType.nobody;
   }

   /**
    * Maps the scoring pit-state code: 0 is racing, 1 and 2 are in-lap, 3 is in garage and 4 is
    * out-lap. Other codes and missing scoring give UNKNOWN.
    */
   public final PitStatus getCarStage(int carIndex) {
      if (this.getCarScoring(carIndex) != null) {
         switch (PlayerList.getScoring(carIndex).getPitState()) {
            case 0:
               return PitStatus.RACING;
            case 1:
            case 2:
               return PitStatus.INLAP;
            case 3:
               return PitStatus.IN_GARAGE;
            case 4:
               return PitStatus.OUTLAP;
            default:
               break;
         }
      }
      return PitStatus.UNKNOWN;
   }

   /**
    * Compares numeric codes, not enum values. A car without scoring has NOT_SET and is therefore
    * invalid.
    */
   public final boolean isLapValid(int carIndex) {
      return this.getLapCountModeCode(carIndex) == LapCountingMode.COUNT_LAP_AND_TIME.getCode();
   }

   /**
    * A positive session rounds value overrides every car's own flag with a full-course yellow.
    * Otherwise the scoring flag is used, or NO_FLAG when there is no scoring entry.
    */
   private MarshalFlag getCarFlag(int carIndex) {
      if (this.sessionState.getRounds() > 0) {
         return MarshalFlag.FULL_COURSE_YELLOW;
      }
      if (this.getCarScoring(carIndex) != null) {
         return PlayerList.getScoring(carIndex).getFlagState();
      }
      return MarshalFlag.NO_FLAG;
   }

   private LapCountingMode getLapCountMode(int carIndex) {
      if (this.getCarScoring(carIndex) != null) {
         return PlayerList.getScoring(carIndex).getLapCountMode();
      }
      return LapCountingMode.NOT_SET;
   }

   public final float getCarTimeBehindNext(int carIndex) {
      if (this.getCarScoring(carIndex) != null) {
         return (float) PlayerList.getScoring(carIndex).getTopSpeed();
      }
      return -0.0F;
   }

   public final float getCarTimeBehindLeader(int carIndex) {
      if (this.getCarScoring(carIndex) != null) {
         return (float) PlayerList.getScoring(carIndex).getMaxRpm();
      }
      return -1.0F;
   }

   public final float getCarLapStartTime(int carIndex) {
      if (this.getCarScoring(carIndex) != null) {
         return PlayerList.getScoring(carIndex).getLapStartTime();
      }
      return -1.0F;
   }

   private int getLapCountModeCode(int carIndex) {
      return this.getLapCountMode(carIndex).getCode();
   }

   public final double getCarPathLateral(int carIndex) {
      if (this.getCarScoring(carIndex) != null) {
         return PlayerList.getScoring(carIndex).getFuelCapacity();
      }
      return 0.0;
   }

   public static void flush() {
   }

   /**
    * Equals the number of ResultData objects constructed, because ids start at 0 and each
    * construction adds one.
    */
   public static long getInstanceCount() {
      return nextInstanceId;
   }

   private int selectedIndex = 0;

   public final void setSelectedIndex(int selectedIndex) {
      this.selectedIndex = selectedIndex;
   }

   public final int getSelectedIndex() {
      return this.selectedIndex;
   }

   // Names the views use for the members above.
   public final double getSpeed(int carIndex) { return this.getCarSpeed(carIndex); }
   public final double getWheelSpeed(int carIndex, Wheel wheel) { return this.getWheelSpeedKmh(carIndex, wheel); }
   public final double getBrakeTemperature(int carIndex, Wheel wheel) { return this.getWheelPressure(carIndex, wheel); }
   public final double getCarcassTemperature(int carIndex, Wheel wheel) { return this.getWheelWearLevel(carIndex, wheel); }
   // The wheel's surface type id: 0 on dry tarmac, so the Driving view adds a line only off it.
   public final int getWheelDamage(int carIndex, Wheel wheel) { return this.getWheelCompoundIndex(carIndex, wheel); }
   public final double getTreadTemperature(int carIndex, Alignment alignment, Wheel wheel) { return this.getWheelZone(carIndex, alignment, wheel); }
   /**
    * Track position reads the scoring best lap time and track edge the scoring oil temperature.
    * The next three read the frame's gaps ahead, behind and to the leader, each 0.0 without a
    * frame.
    */
   public final double getCarTrackPosition(int carIndex) { return this.getCarScoring(carIndex) != null ? PlayerList.getScoring(carIndex).getBestLapTime() : 0.0; }
   public final double getCarTrackEdge(int carIndex) { return this.getCarScoring(carIndex) != null ? PlayerList.getScoring(carIndex).getOilTemp() : 0.0; }
   public final double getCarAirflow(int carIndex) { return this.getCar(carIndex) != null ? this.getCar(carIndex).getGapAhead() : 0.0; }
   public final double getCarPaceFloat(int carIndex) { return this.getCar(carIndex) != null ? this.getCar(carIndex).getGapBehind() : 0.0; }
   public final double getCarLapTimeFloat(int carIndex) { return this.getCar(carIndex) != null ? this.getCar(carIndex).getGapLeader() : 0.0; }
   // Longitudinal acceleration of the car in g; the timer compares it with the alert threshold.
   public final double getAlertValue(int carIndex) { return this.getLongitudinalG(carIndex); }
}
