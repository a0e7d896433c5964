/*
 * Holds one frame of car telemetry as doubles, ints, four-slot per-wheel arrays indexed by
 * Wheel.getSlot() and three-component vectors indexed by Axis.getIndex(). A frame is filled either
 * from a float array in TelemetryField order or field by field through setters and the alias
 * setters near the end. It is written back out as the full TelemetryField array, the shorter
 * TelemetryField2 array, or a JSON string built from the full array. Derived getters compute slip,
 * lap progress, fuel per lap, forces, power and heading from the stored fields, several branching
 * on the active Settings profile.
 */
package unnamed;

// Data class for per-frame vehicle telemetry
// Holds position, motion, damage, tyre data, suspension and temperatures
// Provides derived getters for slip angle, grip ratio, power estimates, and sector times
public final class CarTelemetry {
	/**
	 * Shared by every frame and advanced by both constructors, so ids come out 0, 1, 2 in creation
	 * order; a float array of the wrong length in non-debug mode does not advance it.
	 * getInstanceCount returns the number handed out so far.
	 */
	private static int instances = 0;
	/**
	 * The initializer copies the current count, but every constructor path overwrites it, either
	 * with the next id or with -1 on a rejected array.
	 */
	private int instance = instances;

	/**
	 * Used as the clock by deriveSuspensionRates and as the total in getSector3Time, so it must
	 * hold the current lap's running time in seconds for those to give sensible results.
	 */
	private double lapTime;
	private double sector1Time;
	private double sector2Time;
	/**
	 * May be negative; getLapProgress treats a negative value as a position before the line,
	 * counted back from trackLength.
	 */
	private double lapDistance;
	private double distance;
	private int lap;
	/**
	 * The derived getters treat this as km/h: getSpeedMetersPerSecond divides it by 3.6 and the
	 * speed guards (10, 30, 50) are compared against it directly.
	 */
	private double speed;
	private double engineRevs;
	private double throttle;
	private double brake;
	private double steer;
	private double clutch;
	private int gear;
	private double gForceLateral;
	private double gForceLongitudinal;
	private double gForceVertical;
	private double x;
	private double y;
	private double z;
	private int drs;
	private int canUseDrs;
	private double kersLevel;
	/**
	 * Starts at PitStatus.UNKNOWN's id until a float array or setPitStatus supplies a code;
	 * isPitting reports true for any code other than 0.
	 */
	private int pitStatus = PitStatus.UNKNOWN.getId();
	private int racePosition;
	private int sector;
	private int totalLaps;
	private double trackLength;
	private double lastLapTime;
	private double fuelRemaining;
	private double fuelAtStart;
	private double maxRevs;
	private double minRevs;
	/**
	 * Event, team and track start at fixed enum codes so a frame built by the no-argument
	 * constructor has valid codes before integration code sets them.
	 */
	private int event = SessionType6.R.getPacketId();
	private int team = Team2016.FERRARI.getId();
	private int trackId = F1Circuit.MONZA.getTrackNumber();
	private int currentFlag;
	/**
	 * Holds a Validity code rather than a flag; isLapValid is true only when it equals
	 * Validity.VALID's code, and both output arrays re-encode it through that test.
	 */
	private int currentLapInvalid;
	/**
	 * The per-wheel arrays are final, so only their contents change; each is indexed by
	 * Wheel.getSlot() and holds four values, one per wheel.
	 */
	private final double[] suspensionPosition = new double[4];
	private final double[] suspensionVelocity = new double[4];
	private final double[] suspensionAcceleration = new double[4];
	private final double[] wheelSpeed = new double[4];
	private double engineTemperature;
	private final double[] brakeTemperature = new double[4];
	private final double[] tyreTemperature = new double[4];
	private int tyreCompound;
	private final double[] tyreWear = new double[4];
	private final double[] tyreDamage = new double[4];
	private final double[] tyrePressure = new double[4];
	private int maxGears;
	private int weather;
	private int spareInt = 0;
	private double yaw;
	private double pitch;
	private double roll;
	private double mguKHarvested;
	private double mguHHarvested;
	private double ersSpent;
	private int ersMode;
	private int fuelMixMode;
	private double auxValueA = 0;
	private double auxValueB = 0;
	/**
	 * Indexed by Wheel.getFeedIndex() in setWheelAux, not by getSlot() as the other per-wheel
	 * arrays are.
	 */
	private double[] wheelAux = new double[4];

	/**
	 * Stores a slip value supplied by the feed or by setWheelSlip and its aliases; getWheelSlip
	 * and getWheelSlipPercent instead compute slip from speed and wheelSpeed and never read this
	 * array.
	 */
	private final double[] wheelSlip = new double[4];

	private final double[] carcassTemperature = new double[4];

	private double handbrake = 0;
	private double torque = 0;

	/**
	 * getSlipAngle reads axisAlpha and computeHeadingRaw reads axisGamma; both are filled through
	 * setLocalVelocity, setAxisVelocity or setAngularVelocity.
	 */
	private double[] axisAlpha = new double[3];
	private double[] axisBeta = new double[3];
	private double[] axisGamma = new double[3];

	private int stintLap;
	private double stintDistance;
	/**
	 * Typed as DrsMode but written only as ON or OFF by setPitLimiter and setSessionFlag, or
	 * directly by setSessionState.
	 */
	private DrsMode sessionState = DrsMode.OFF;

	/**
	 * First index is Wheel.getFeedIndex(), second Alignment.getIndex(); getWheelSideValue and
	 * setWheelSideValue catch any indexing failure and return 0 or false.
	 */
	private double[][] wheelSideValues = new double[4][3];
	private double[] wheelSecondary = new double[4];

	private double[] wheelTertiary = new double[4];
	private int auxIntA;
	private int auxIntB;
	private double auxDoubleC;
	private double auxDoubleD;

	private int auxIntE;
	private int auxIntF;
	private int auxIntG;
	private int auxIntH;
	private int auxIntI;
	private int auxIntJ;

	/**
	 * Every field keeps the defaults above, so this frame reports the fixed event, team and track
	 * codes and a pit status of UNKNOWN until setters run.
	 */
	public CarTelemetry() {
		instance = instances++;
	}

	public CarTelemetry(float[] telemetryValues) {
		// Accepts either the full TelemetryField layout or a shorter 89-value layout. Any other length
		// throws in debug mode. Otherwise the object keeps every field default and gets instance
		// id -1.
		if(telemetryValues.length != TelemetryField.count && telemetryValues.length != 89) {
			if(RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("float[] for " + this.getClass().getSimpleName() + " should be " + TelemetryField.count + " or 89 long");
			} else {
				instance = -1;
				return;
			}
		}
		// Each value is read from the slot given by its TelemetryField id, so the array's order
		// must match TelemetryField whichever of the two accepted lengths is passed.
		lapTime = telemetryValues[TelemetryField.fLapTime.getId()];
		sector1Time = telemetryValues[TelemetryField.fSector1Time.getId()];
		sector2Time = telemetryValues[TelemetryField.fSector2Time.getId()];
		lapDistance = telemetryValues[TelemetryField.fLapDistance.getId()];
		distance = telemetryValues[TelemetryField.fDistance.getId()];
		// Integer channels arrive as floats and are converted through UnitConversions.roundToInt;
		// the remaining channels are widened to double unchanged.
		lap = UnitConversions.roundToInt(telemetryValues[TelemetryField.iLap.getId()]);
		speed = telemetryValues[TelemetryField.fSpeed.getId()];
		engineRevs = telemetryValues[TelemetryField.fEngineRevs.getId()];
		throttle = telemetryValues[TelemetryField.fThrottlePercentage.getId()];
		brake = telemetryValues[TelemetryField.fBrakePercentage.getId()];
		steer = telemetryValues[TelemetryField.fSteer.getId()];
		clutch = telemetryValues[TelemetryField.fClutch.getId()];
		gear = UnitConversions.roundToInt(telemetryValues[TelemetryField.iGear.getId()]);
		gForceLateral = telemetryValues[TelemetryField.fGForceLatitudinal.getId()];
		gForceLongitudinal = telemetryValues[TelemetryField.fGForceLongitudinal.getId()];
		gForceVertical = telemetryValues[TelemetryField.fGForceVertical.getId()];
		x = telemetryValues[TelemetryField.fX.getId()];
		y = telemetryValues[TelemetryField.fY.getId()];
		z = telemetryValues[TelemetryField.fZ.getId()];
		drs = UnitConversions.roundToInt(telemetryValues[TelemetryField.iDRS.getId()]);
		canUseDrs = UnitConversions.roundToInt(telemetryValues[TelemetryField.iCanUseDRS.getId()]);
		kersLevel = telemetryValues[TelemetryField.fKERSLevel.getId()];
		pitStatus = UnitConversions.roundToInt(telemetryValues[TelemetryField.inPits.getId()]);
		racePosition = UnitConversions.roundToInt(telemetryValues[TelemetryField.iRacePosition.getId()]);
		sector = UnitConversions.roundToInt(telemetryValues[TelemetryField.iSector.getId()]);
		totalLaps = UnitConversions.roundToInt(telemetryValues[TelemetryField.iTotalLapsInRace.getId()]);
		trackLength = telemetryValues[TelemetryField.fTrackLength.getId()];
		lastLapTime = telemetryValues[TelemetryField.fLastLapTime.getId()];
		fuelRemaining = telemetryValues[TelemetryField.fFuelRemaining.getId()];
		fuelAtStart = telemetryValues[TelemetryField.fFuelAtStart.getId()];
		maxRevs = telemetryValues[TelemetryField.fMaxRevs.getId()];
		minRevs = telemetryValues[TelemetryField.fMinRevs.getId()];
		event = UnitConversions.roundToInt(telemetryValues[TelemetryField.iEvent.getId()]);
		team = UnitConversions.roundToInt(telemetryValues[TelemetryField.iTeam.getId()]);
		trackId = UnitConversions.roundToInt(telemetryValues[TelemetryField.iTrackId.getId()]);
		currentFlag = UnitConversions.roundToInt(telemetryValues[TelemetryField.iCurrentFlag.getId()]);
		currentLapInvalid = UnitConversions.roundToInt(telemetryValues[TelemetryField.bCurrentLapInvalid.getId()]);
		// Per-wheel channels come in the feed's rear-left, rear-right, front-left, front-right
		// order but are stored at each Wheel's getSlot() index, so array positions follow Wheel,
		// and every per-wheel getter and toChannelValues use the same slots.
		suspensionPosition[Wheel.REAR_LEFT.getSlot()] = telemetryValues[TelemetryField.fSuspensionPositionRearLeft.getId()];
		suspensionPosition[Wheel.REAR_RIGHT.getSlot()] = telemetryValues[TelemetryField.fSuspensionPositionRearRight.getId()];
		suspensionPosition[Wheel.FRONT_LEFT.getSlot()] = telemetryValues[TelemetryField.fSuspensionPositionFrontLeft.getId()];
		suspensionPosition[Wheel.FRONT_RIGHT.getSlot()] = telemetryValues[TelemetryField.fSuspensionPositionFrontRight.getId()];
		suspensionVelocity[Wheel.REAR_LEFT.getSlot()] = telemetryValues[TelemetryField.fSuspensionVelocityRearLeft.getId()];
		suspensionVelocity[Wheel.REAR_RIGHT.getSlot()] = telemetryValues[TelemetryField.fSuspensionVelocityRearRight.getId()];
		suspensionVelocity[Wheel.FRONT_LEFT.getSlot()] = telemetryValues[TelemetryField.fSuspensionVelocityFrontLeft.getId()];
		suspensionVelocity[Wheel.FRONT_RIGHT.getSlot()] = telemetryValues[TelemetryField.fSuspensionVelocityFrontRight.getId()];
		suspensionAcceleration[Wheel.REAR_LEFT.getSlot()] = telemetryValues[TelemetryField.fSuspensionAccelerationRearLeft.getId()];
		suspensionAcceleration[Wheel.REAR_RIGHT.getSlot()] = telemetryValues[TelemetryField.fSuspensionAccelerationRearRight.getId()];
		suspensionAcceleration[Wheel.FRONT_LEFT.getSlot()] = telemetryValues[TelemetryField.fSuspensionAccelerationFrontLeft.getId()];
		suspensionAcceleration[Wheel.FRONT_RIGHT.getSlot()] = telemetryValues[TelemetryField.fSuspensionAccelerationFrontRight.getId()];
		wheelSpeed[Wheel.REAR_LEFT.getSlot()] = telemetryValues[TelemetryField.fWheelSpeedRearLeft.getId()];
		wheelSpeed[Wheel.REAR_RIGHT.getSlot()] = telemetryValues[TelemetryField.fWheelSpeedRearRight.getId()];
		wheelSpeed[Wheel.FRONT_LEFT.getSlot()] = telemetryValues[TelemetryField.fWheelSpeedFrontLeft.getId()];
		wheelSpeed[Wheel.FRONT_RIGHT.getSlot()] = telemetryValues[TelemetryField.fWheelSpeedFrontRight.getId()];
		engineTemperature = telemetryValues[TelemetryField.fEngineTemperature.getId()];
		brakeTemperature[Wheel.REAR_LEFT.getSlot()] = telemetryValues[TelemetryField.fBrakeTemperatureRearLeft.getId()];
		brakeTemperature[Wheel.REAR_RIGHT.getSlot()] = telemetryValues[TelemetryField.fBrakeTemperatureRearRight.getId()];
		brakeTemperature[Wheel.FRONT_LEFT.getSlot()] = telemetryValues[TelemetryField.fBrakeTemperatureFrontLeft.getId()];
		brakeTemperature[Wheel.FRONT_RIGHT.getSlot()] = telemetryValues[TelemetryField.fBrakeTemperatureFrontRight.getId()];
		tyreTemperature[Wheel.REAR_LEFT.getSlot()] = telemetryValues[TelemetryField.fTyreTemperatureRearLeft.getId()];
		tyreTemperature[Wheel.REAR_RIGHT.getSlot()] = telemetryValues[TelemetryField.fTyreTemperatureRearRight.getId()];
		tyreTemperature[Wheel.FRONT_LEFT.getSlot()] = telemetryValues[TelemetryField.fTyreTemperatureFrontLeft.getId()];
		tyreTemperature[Wheel.FRONT_RIGHT.getSlot()] = telemetryValues[TelemetryField.fTyreTemperatureFrontRight.getId()];
		tyreCompound = UnitConversions.roundToInt(telemetryValues[TelemetryField.iTyreCompound.getId()]);
		tyreWear[Wheel.REAR_LEFT.getSlot()] = telemetryValues[TelemetryField.fTyreWearRearLeft.getId()];
		tyreWear[Wheel.REAR_RIGHT.getSlot()] = telemetryValues[TelemetryField.fTyreWearRearRight.getId()];
		tyreWear[Wheel.FRONT_LEFT.getSlot()] = telemetryValues[TelemetryField.fTyreWearFrontLeft.getId()];
		tyreWear[Wheel.FRONT_RIGHT.getSlot()] = telemetryValues[TelemetryField.fTyreWearFrontRight.getId()];
		tyreDamage[Wheel.REAR_LEFT.getSlot()] = telemetryValues[TelemetryField.fTyreDamageRearLeft.getId()];
		tyreDamage[Wheel.REAR_RIGHT.getSlot()] = telemetryValues[TelemetryField.fTyreDamageRearRight.getId()];
		tyreDamage[Wheel.FRONT_LEFT.getSlot()] = telemetryValues[TelemetryField.fTyreDamageFrontLeft.getId()];
		tyreDamage[Wheel.FRONT_RIGHT.getSlot()] = telemetryValues[TelemetryField.fTyreDamageFrontRight.getId()];
		maxGears = UnitConversions.roundToInt(telemetryValues[TelemetryField.iMaxGears.getId()]);
		weather = UnitConversions.roundToInt(telemetryValues[TelemetryField.iWeather.getId()]);
		mguHHarvested = telemetryValues[TelemetryField.fMGUHHarvested.getId()];
		mguKHarvested = telemetryValues[TelemetryField.fMGUKHarvested.getId()];
		ersSpent = telemetryValues[TelemetryField.fERSSpent.getId()];
		ersMode = UnitConversions.roundToInt(telemetryValues[TelemetryField.iERSMode.getId()]);
		fuelMixMode = UnitConversions.roundToInt(telemetryValues[TelemetryField.iFuelMixMode.getId()]);
		yaw = telemetryValues[TelemetryField.fYaw.getId()];
		roll = telemetryValues[TelemetryField.fRoll.getId()];
		pitch = telemetryValues[TelemetryField.fPitch.getId()];
		// With an 89-value array these reads are skipped, so carcass temperature, tyre pressure,
		// wheel slip, handbrake and torque keep their zero defaults and toChannelValues later
		// writes zeros for them.
		if(telemetryValues.length != 89) {
			carcassTemperature[Wheel.REAR_LEFT.getSlot()] = telemetryValues[TelemetryField.fTyreCarcassTemperatureRearLeft.getId()];
			carcassTemperature[Wheel.REAR_RIGHT.getSlot()] = telemetryValues[TelemetryField.fTyreCarcassTemperatureRearRight.getId()];
			carcassTemperature[Wheel.FRONT_LEFT.getSlot()] = telemetryValues[TelemetryField.fTyreCarcassTemperatureFrontLeft.getId()];
			carcassTemperature[Wheel.FRONT_RIGHT.getSlot()] = telemetryValues[TelemetryField.fTyreCarcassTemperatureFrontRight.getId()];
			tyrePressure[Wheel.REAR_LEFT.getSlot()] = telemetryValues[TelemetryField.fTyrePressureRearLeft.getId()];
			tyrePressure[Wheel.REAR_RIGHT.getSlot()] = telemetryValues[TelemetryField.fTyrePressureRearRight.getId()];
			tyrePressure[Wheel.FRONT_LEFT.getSlot()] = telemetryValues[TelemetryField.fTyrePressureFrontLeft.getId()];
			tyrePressure[Wheel.FRONT_RIGHT.getSlot()] = telemetryValues[TelemetryField.fTyrePressureFrontRight.getId()];
			wheelSlip[Wheel.REAR_LEFT.getSlot()] = telemetryValues[TelemetryField.fWheelSlipRearLeft.getId()];
			wheelSlip[Wheel.REAR_RIGHT.getSlot()] = telemetryValues[TelemetryField.fWheelSlipRearRight.getId()];
			wheelSlip[Wheel.FRONT_LEFT.getSlot()] = telemetryValues[TelemetryField.fWheelSlipFrontLeft.getId()];
			wheelSlip[Wheel.FRONT_RIGHT.getSlot()] = telemetryValues[TelemetryField.fWheelSlipFrontRight.getId()];
			handbrake = telemetryValues[TelemetryField.fHandbrake.getId()];
			torque = telemetryValues[TelemetryField.fTorque.getId()];
		}
		// The id is taken only after every read has succeeded, so a rejected array never consumes
		// an id.
		instance = instances++;
	}

	public float[] toChannelValues() {
		// Always fills the full TelemetryField layout, whatever layout the object was built from.
		// Doubles are narrowed to float, so a round trip through the float constructor can lose
		// precision.
		float[] feedValues = new float[TelemetryField.count];
		// The new array starts at zero in every slot, so a TelemetryField id that is not assigned
		// below is emitted as 0.
		feedValues[TelemetryField.fLapTime.getId()] = (float) lapTime;
		feedValues[TelemetryField.fSector1Time.getId()] = (float) sector1Time;
		feedValues[TelemetryField.fSector2Time.getId()] = (float) sector2Time;
		feedValues[TelemetryField.fLapDistance.getId()] = (float) lapDistance;
		feedValues[TelemetryField.fDistance.getId()] = (float) distance;
		// Integer fields widen to float implicitly; ints above 16,777,216 in magnitude would not
		// survive exactly, though lap, gear and code values stay far below that.
		feedValues[TelemetryField.iLap.getId()] = lap;
		feedValues[TelemetryField.fSpeed.getId()] = (float) speed;
		feedValues[TelemetryField.fEngineRevs.getId()] = (float) engineRevs;
		feedValues[TelemetryField.fThrottlePercentage.getId()] = (float) throttle;
		feedValues[TelemetryField.fBrakePercentage.getId()] = (float) brake;
		feedValues[TelemetryField.fSteer.getId()] = (float) steer;
		feedValues[TelemetryField.fClutch.getId()] = (float) clutch;
		feedValues[TelemetryField.iGear.getId()] = gear;
		feedValues[TelemetryField.fGForceLatitudinal.getId()] = (float) gForceLateral;
		feedValues[TelemetryField.fGForceLongitudinal.getId()] = (float) gForceLongitudinal;
		feedValues[TelemetryField.fGForceVertical.getId()] = (float) gForceVertical;
		feedValues[TelemetryField.fX.getId()] = (float) x;
		feedValues[TelemetryField.fY.getId()] = (float) y;
		feedValues[TelemetryField.fZ.getId()] = (float) z;
		feedValues[TelemetryField.iDRS.getId()] = drs;
		feedValues[TelemetryField.iCanUseDRS.getId()] = canUseDrs;
		feedValues[TelemetryField.fKERSLevel.getId()] = (float) kersLevel;
		feedValues[TelemetryField.inPits.getId()] = pitStatus;
		feedValues[TelemetryField.iRacePosition.getId()] = racePosition;
		feedValues[TelemetryField.iSector.getId()] = sector;
		feedValues[TelemetryField.iTotalLapsInRace.getId()] = totalLaps;
		feedValues[TelemetryField.fTrackLength.getId()] = (float) trackLength;
		feedValues[TelemetryField.fLastLapTime.getId()] = (float) lastLapTime;
		feedValues[TelemetryField.fFuelRemaining.getId()] = (float) fuelRemaining;
		feedValues[TelemetryField.fFuelAtStart.getId()] = (float) fuelAtStart;
		feedValues[TelemetryField.fMaxRevs.getId()] = (float) maxRevs;
		feedValues[TelemetryField.fMinRevs.getId()] = (float) minRevs;
		feedValues[TelemetryField.iEvent.getId()] = event;
		feedValues[TelemetryField.iTeam.getId()] = team;
		feedValues[TelemetryField.iTrackId.getId()] = trackId;
		// Flag codes are normalised through MarshalFlag, so a code it does not recognise is written
		// as its unknown flag's code rather than the raw value.
		feedValues[TelemetryField.iCurrentFlag.getId()] = MarshalFlag.flagFromFlagCodeOrUnknown(currentFlag).getCode();
		// Lap validity is re-encoded: any stored code other than Validity.VALID is written as
		// INVALID.
		feedValues[TelemetryField.bCurrentLapInvalid.getId()] = isLapValid() ? Validity.VALID.getCode() : Validity.INVALID.getCode();
		// Per-wheel values are read back through the getters, which use the same getSlot() indices
		// the float constructor wrote to, so each channel keeps its wheel across a round trip.
		feedValues[TelemetryField.fSuspensionPositionRearLeft.getId()] = (float) getSuspensionPosition(Wheel.REAR_LEFT);
		feedValues[TelemetryField.fSuspensionPositionRearRight.getId()] = (float) getSuspensionPosition(Wheel.REAR_RIGHT);
		feedValues[TelemetryField.fSuspensionPositionFrontLeft.getId()] = (float) getSuspensionPosition(Wheel.FRONT_LEFT);
		feedValues[TelemetryField.fSuspensionPositionFrontRight.getId()] = (float) getSuspensionPosition(Wheel.FRONT_RIGHT);
		feedValues[TelemetryField.fSuspensionVelocityRearLeft.getId()] = (float) getSuspensionVelocity(Wheel.REAR_LEFT);
		feedValues[TelemetryField.fSuspensionVelocityRearRight.getId()] = (float) getSuspensionVelocity(Wheel.REAR_RIGHT);
		feedValues[TelemetryField.fSuspensionVelocityFrontLeft.getId()] = (float) getSuspensionVelocity(Wheel.FRONT_LEFT);
		feedValues[TelemetryField.fSuspensionVelocityFrontRight.getId()] = (float) getSuspensionVelocity(Wheel.FRONT_RIGHT);
		feedValues[TelemetryField.fSuspensionAccelerationRearLeft.getId()] = (float) getSuspensionAcceleration(Wheel.REAR_LEFT);
		feedValues[TelemetryField.fSuspensionAccelerationRearRight.getId()] = (float) getSuspensionAcceleration(Wheel.REAR_RIGHT);
		feedValues[TelemetryField.fSuspensionAccelerationFrontLeft.getId()] = (float) getSuspensionAcceleration(Wheel.FRONT_LEFT);
		feedValues[TelemetryField.fSuspensionAccelerationFrontRight.getId()] = (float) getSuspensionAcceleration(Wheel.FRONT_RIGHT);
		feedValues[TelemetryField.fWheelSpeedRearLeft.getId()] = (float) getWheelSpeed(Wheel.REAR_LEFT);
		feedValues[TelemetryField.fWheelSpeedRearRight.getId()] = (float) getWheelSpeed(Wheel.REAR_RIGHT);
		feedValues[TelemetryField.fWheelSpeedFrontLeft.getId()] = (float) getWheelSpeed(Wheel.FRONT_LEFT);
		feedValues[TelemetryField.fWheelSpeedFrontRight.getId()] = (float) getWheelSpeed(Wheel.FRONT_RIGHT);
		feedValues[TelemetryField.fEngineTemperature.getId()] = (float) engineTemperature;
		feedValues[TelemetryField.fBrakeTemperatureRearLeft.getId()] = (float) getBrakeTemperature(Wheel.REAR_LEFT);
		feedValues[TelemetryField.fBrakeTemperatureRearRight.getId()] = (float) getBrakeTemperature(Wheel.REAR_RIGHT);
		feedValues[TelemetryField.fBrakeTemperatureFrontLeft.getId()] = (float) getBrakeTemperature(Wheel.FRONT_LEFT);
		feedValues[TelemetryField.fBrakeTemperatureFrontRight.getId()] = (float) getBrakeTemperature(Wheel.FRONT_RIGHT);
		feedValues[TelemetryField.fTyreTemperatureRearLeft.getId()] = (float) getTyreTemperature(Wheel.REAR_LEFT);
		feedValues[TelemetryField.fTyreTemperatureRearRight.getId()] = (float) getTyreTemperature(Wheel.REAR_RIGHT);
		feedValues[TelemetryField.fTyreTemperatureFrontLeft.getId()] = (float) getTyreTemperature(Wheel.FRONT_LEFT);
		feedValues[TelemetryField.fTyreTemperatureFrontRight.getId()] = (float) getTyreTemperature(Wheel.FRONT_RIGHT);
		feedValues[TelemetryField.iTyreCompound.getId()] = tyreCompound;
		feedValues[TelemetryField.fTyreWearRearLeft.getId()] = (float) getTyreWear(Wheel.REAR_LEFT);
		feedValues[TelemetryField.fTyreWearRearRight.getId()] = (float) getTyreWear(Wheel.REAR_RIGHT);
		feedValues[TelemetryField.fTyreWearFrontLeft.getId()] = (float) getTyreWear(Wheel.FRONT_LEFT);
		feedValues[TelemetryField.fTyreWearFrontRight.getId()] = (float) getTyreWear(Wheel.FRONT_RIGHT);
		feedValues[TelemetryField.fTyreDamageRearLeft.getId()] = (float) getTyreDamage(Wheel.REAR_LEFT);
		feedValues[TelemetryField.fTyreDamageRearRight.getId()] = (float) getTyreDamage(Wheel.REAR_RIGHT);
		feedValues[TelemetryField.fTyreDamageFrontLeft.getId()] = (float) getTyreDamage(Wheel.FRONT_LEFT);
		feedValues[TelemetryField.fTyreDamageFrontRight.getId()] = (float) getTyreDamage(Wheel.FRONT_RIGHT);
		feedValues[TelemetryField.iMaxGears.getId()] = maxGears;
		feedValues[TelemetryField.iWeather.getId()] = weather;
		feedValues[TelemetryField.fMGUKHarvested.getId()] = (float) mguKHarvested;
		feedValues[TelemetryField.fMGUHHarvested.getId()] = (float) mguHHarvested;
		feedValues[TelemetryField.fERSSpent.getId()] = (float) ersSpent;
		feedValues[TelemetryField.iERSMode.getId()] = ersMode;
		feedValues[TelemetryField.iFuelMixMode.getId()] = fuelMixMode;
		feedValues[TelemetryField.fYaw.getId()] = (float) yaw;
		feedValues[TelemetryField.fRoll.getId()] = (float) roll;
		feedValues[TelemetryField.fPitch.getId()] = (float) pitch;

		feedValues[TelemetryField.fTyreCarcassTemperatureFrontLeft.getId()] = (float) getCarcassTemperature(Wheel.FRONT_LEFT);
		feedValues[TelemetryField.fTyreCarcassTemperatureFrontRight.getId()] = (float) getCarcassTemperature(Wheel.FRONT_RIGHT);
		feedValues[TelemetryField.fTyreCarcassTemperatureRearLeft.getId()] = (float) getCarcassTemperature(Wheel.REAR_LEFT);
		feedValues[TelemetryField.fTyreCarcassTemperatureRearRight.getId()] = (float) getCarcassTemperature(Wheel.REAR_RIGHT);

		feedValues[TelemetryField.fTyrePressureFrontLeft.getId()] = (float) getTyrePressure(Wheel.FRONT_LEFT);
		feedValues[TelemetryField.fTyrePressureFrontRight.getId()] = (float) getTyrePressure(Wheel.FRONT_RIGHT);
		feedValues[TelemetryField.fTyrePressureRearLeft.getId()] = (float) getTyrePressure(Wheel.REAR_LEFT);
		feedValues[TelemetryField.fTyrePressureRearRight.getId()] = (float) getTyrePressure(Wheel.REAR_RIGHT);

		feedValues[TelemetryField.fWheelSlipFrontLeft.getId()] = (float) getWheelSlipValue(Wheel.FRONT_LEFT);
		feedValues[TelemetryField.fWheelSlipFrontRight.getId()] = (float) getWheelSlipValue(Wheel.FRONT_RIGHT);
		feedValues[TelemetryField.fWheelSlipRearLeft.getId()] = (float) getWheelSlipValue(Wheel.REAR_LEFT);
		feedValues[TelemetryField.fWheelSlipRearRight.getId()] = (float) getWheelSlipValue(Wheel.REAR_RIGHT);

		feedValues[TelemetryField.fHandbrake.getId()] = (float) handbrake;
		feedValues[TelemetryField.fTorque.getId()] = (float) torque;

		return feedValues;
	}

	public float[] toCompactValues() {
		// Uses the separate TelemetryField2 layout and its own indices, so positions here do not match
		// toChannelValues.
		float[] compactValues = new float[TelemetryField2.channelCount];
		// This layout carries no lap number, total laps, track length, last lap time, fuel at
		// start, rev limits, event, team, track id, tyre compound, tyre damage, max gears or
		// weather, so those fields cannot be rebuilt from it.
		compactValues[TelemetryField2.fLapDistance.getIndex()] = (float) lapDistance;
		compactValues[TelemetryField2.fDistance.getIndex()] = (float) distance;
		compactValues[TelemetryField2.fLapTime.getIndex()] = (float) lapTime;
		compactValues[TelemetryField2.fSector1Time.getIndex()] = (float) sector1Time;
		compactValues[TelemetryField2.fSector2Time.getIndex()] = (float) sector2Time;
		compactValues[TelemetryField2.fSpeed.getIndex()] = (float) speed;
		compactValues[TelemetryField2.fEngineRevs.getIndex()] = (float) engineRevs;
		compactValues[TelemetryField2.fThrottlePercentage.getIndex()] = (float) throttle;
		compactValues[TelemetryField2.fBrakePercentage.getIndex()] = (float) brake;
		compactValues[TelemetryField2.fSteer.getIndex()] = (float) steer;
		compactValues[TelemetryField2.fClutch.getIndex()] = (float) clutch;
		compactValues[TelemetryField2.iGear.getIndex()] = gear;
		compactValues[TelemetryField2.iDRS.getIndex()] = drs;
		compactValues[TelemetryField2.iCanUseDRS.getIndex()] = canUseDrs;
		compactValues[TelemetryField2.fKERSLevel.getIndex()] = (float) kersLevel;
		compactValues[TelemetryField2.fEngineTemperature.getIndex()] = (float) engineTemperature;
		compactValues[TelemetryField2.iRacePosition.getIndex()] = racePosition;
		compactValues[TelemetryField2.iSector.getIndex()] = sector;
		compactValues[TelemetryField2.inPits.getIndex()] = pitStatus;
		compactValues[TelemetryField2.fFuelRemaining.getIndex()] = (float) fuelRemaining;
		// Flag and lap validity are normalised exactly as in toChannelValues, so both layouts
		// agree on these two codes.
		compactValues[TelemetryField2.iCurrentFlag.getIndex()] = MarshalFlag.flagFromFlagCodeOrUnknown(currentFlag).getCode();
		compactValues[TelemetryField2.bCurrentLapInvalid.getIndex()] = isLapValid() ? Validity.VALID.getCode() : Validity.INVALID.getCode();
		compactValues[TelemetryField2.fX.getIndex()] = (float) x;
		compactValues[TelemetryField2.fY.getIndex()] = (float) y;
		compactValues[TelemetryField2.fZ.getIndex()] = (float) z;
		compactValues[TelemetryField2.fGForceLatitudinal.getIndex()] = (float) gForceLateral;
		compactValues[TelemetryField2.fGForceLongitudinal.getIndex()] = (float) gForceLongitudinal;
		compactValues[TelemetryField2.fGForceVertical.getIndex()] = (float) gForceVertical;

		compactValues[TelemetryField2.fWheelSpeedRearLeft.getIndex()] = (float) getWheelSpeed(Wheel.REAR_LEFT);
		compactValues[TelemetryField2.fWheelSpeedRearRight.getIndex()] = (float) getWheelSpeed(Wheel.REAR_RIGHT);
		compactValues[TelemetryField2.fWheelSpeedFrontLeft.getIndex()] = (float) getWheelSpeed(Wheel.FRONT_LEFT);
		compactValues[TelemetryField2.fWheelSpeedFrontRight.getIndex()] = (float) getWheelSpeed(Wheel.FRONT_RIGHT);

		compactValues[TelemetryField2.fBrakeTemperatureRearLeft.getIndex()] = (float) getBrakeTemperature(Wheel.REAR_LEFT);
		compactValues[TelemetryField2.fBrakeTemperatureRearRight.getIndex()] = (float) getBrakeTemperature(Wheel.REAR_RIGHT);
		compactValues[TelemetryField2.fBrakeTemperatureFrontLeft.getIndex()] = (float) getBrakeTemperature(Wheel.FRONT_LEFT);
		compactValues[TelemetryField2.fBrakeTemperatureFrontRight.getIndex()] = (float) getBrakeTemperature(Wheel.FRONT_RIGHT);
		compactValues[TelemetryField2.fTyreTemperatureRearLeft.getIndex()] = (float) getTyreTemperature(Wheel.REAR_LEFT);
		compactValues[TelemetryField2.fTyreTemperatureRearRight.getIndex()] = (float) getTyreTemperature(Wheel.REAR_RIGHT);
		compactValues[TelemetryField2.fTyreTemperatureFrontLeft.getIndex()] = (float) getTyreTemperature(Wheel.FRONT_LEFT);
		compactValues[TelemetryField2.fTyreTemperatureFrontRight.getIndex()] = (float) getTyreTemperature(Wheel.FRONT_RIGHT);
		compactValues[TelemetryField2.fTyreWearRearLeft.getIndex()] = (float) getTyreWear(Wheel.REAR_LEFT);
		compactValues[TelemetryField2.fTyreWearRearRight.getIndex()] = (float) getTyreWear(Wheel.REAR_RIGHT);
		compactValues[TelemetryField2.fTyreWearFrontLeft.getIndex()] = (float) getTyreWear(Wheel.FRONT_LEFT);
		compactValues[TelemetryField2.fTyreWearFrontRight.getIndex()] = (float) getTyreWear(Wheel.FRONT_RIGHT);

		compactValues[TelemetryField2.fSuspensionPositionRearLeft.getIndex()] = (float) getSuspensionPosition(Wheel.REAR_LEFT);
		compactValues[TelemetryField2.fSuspensionPositionRearRight.getIndex()] = (float) getSuspensionPosition(Wheel.REAR_RIGHT);
		compactValues[TelemetryField2.fSuspensionPositionFrontLeft.getIndex()] = (float) getSuspensionPosition(Wheel.FRONT_LEFT);
		compactValues[TelemetryField2.fSuspensionPositionFrontRight.getIndex()] = (float) getSuspensionPosition(Wheel.FRONT_RIGHT);
		compactValues[TelemetryField2.fSuspensionVelocityRearLeft.getIndex()] = (float) getSuspensionVelocity(Wheel.REAR_LEFT);
		compactValues[TelemetryField2.fSuspensionVelocityRearRight.getIndex()] = (float) getSuspensionVelocity(Wheel.REAR_RIGHT);
		compactValues[TelemetryField2.fSuspensionVelocityFrontLeft.getIndex()] = (float) getSuspensionVelocity(Wheel.FRONT_LEFT);
		compactValues[TelemetryField2.fSuspensionVelocityFrontRight.getIndex()] = (float) getSuspensionVelocity(Wheel.FRONT_RIGHT);
		compactValues[TelemetryField2.fSuspensionAccelerationRearLeft.getIndex()] = (float) getSuspensionAcceleration(Wheel.REAR_LEFT);
		compactValues[TelemetryField2.fSuspensionAccelerationRearRight.getIndex()] = (float) getSuspensionAcceleration(Wheel.REAR_RIGHT);
		compactValues[TelemetryField2.fSuspensionAccelerationFrontLeft.getIndex()] = (float) getSuspensionAcceleration(Wheel.FRONT_LEFT);
		compactValues[TelemetryField2.fSuspensionAccelerationFrontRight.getIndex()] = (float) getSuspensionAcceleration(Wheel.FRONT_RIGHT);

		compactValues[TelemetryField2.fMGUKHarvested.getIndex()] = (float) mguKHarvested;
		compactValues[TelemetryField2.fMGUHHarvested.getIndex()] = (float) mguHHarvested;
		compactValues[TelemetryField2.fERSSpent.getIndex()] = (float) ersSpent;
		compactValues[TelemetryField2.iERSMode.getIndex()] = ersMode;
		compactValues[TelemetryField2.iFuelMixMode.getIndex()] = fuelMixMode;
		compactValues[TelemetryField2.fYaw.getIndex()] = (float) yaw;
		compactValues[TelemetryField2.fRoll.getIndex()] = (float) roll;
		compactValues[TelemetryField2.fPitch.getIndex()] = (float) pitch;

		compactValues[TelemetryField2.fTyreCarcassTemperatureRearLeft.getIndex()] = (float) getCarcassTemperature(Wheel.REAR_LEFT);
		compactValues[TelemetryField2.fTyreCarcassTemperatureRearRight.getIndex()] = (float) getCarcassTemperature(Wheel.REAR_RIGHT);
		compactValues[TelemetryField2.fTyreCarcassTemperatureFrontLeft.getIndex()] = (float) getCarcassTemperature(Wheel.FRONT_LEFT);
		compactValues[TelemetryField2.fTyreCarcassTemperatureFrontRight.getIndex()] = (float) getCarcassTemperature(Wheel.FRONT_RIGHT);

		compactValues[TelemetryField2.fTyrePressureRearLeft.getIndex()] = (float) getTyrePressure(Wheel.REAR_LEFT);
		compactValues[TelemetryField2.fTyrePressureRearRight.getIndex()] = (float) getTyrePressure(Wheel.REAR_RIGHT);
		compactValues[TelemetryField2.fTyrePressureFrontLeft.getIndex()] = (float) getTyrePressure(Wheel.FRONT_LEFT);
		compactValues[TelemetryField2.fTyrePressureFrontRight.getIndex()] = (float) getTyrePressure(Wheel.FRONT_RIGHT);

		compactValues[TelemetryField2.fWheelSlipRearLeft.getIndex()] = (float) getWheelSlipValue(Wheel.REAR_LEFT);
		compactValues[TelemetryField2.fWheelSlipRearRight.getIndex()] = (float) getWheelSlipValue(Wheel.REAR_RIGHT);
		compactValues[TelemetryField2.fWheelSlipFrontLeft.getIndex()] = (float) getWheelSlipValue(Wheel.FRONT_LEFT);
		compactValues[TelemetryField2.fWheelSlipFrontRight.getIndex()] = (float) getWheelSlipValue(Wheel.FRONT_RIGHT);

		compactValues[TelemetryField2.fTorque.getIndex()] = (float) torque;
		compactValues[TelemetryField2.fHandbrake.getIndex()] = (float) handbrake;

		return compactValues;
	}

	public String toJson() {
		// Built from toChannelValues, so values are already narrowed to float and flag and
		// validity are normalised before formatting.
		float[] telemetryValues = this.toChannelValues();
		int fieldCount = 0;
		// The output starts with a space before the brace and ends with " }". Keys follow
		// TelemetryField declaration order.
		String json = " {";
		for(TelemetryField feedField : TelemetryField.values()) {
			// A comma goes before every key except the first, so no trailing comma is produced.
			if(fieldCount > 0) {
				json += ",";
			}
			// The key drops the first character of the enum constant name: fSpeed becomes "Speed",
			// iLap "Lap", bCurrentLapInvalid "CurrentLapInvalid" and inPits "nPits"; the value is
			// Java's float text, e.g. 212.5 for a speed of 212.5.
			json += "\"" + feedField.name().substring(1) + "\":" + telemetryValues[feedField.getId()];
			fieldCount++;
		}
		json += " }";
		return json;
	}

	// Slip of a wheel as percentage of car speed against wheel speed
	public float getWheelSlip(Wheel wheel) {
		// Car speed divided by wheel speed, as a percentage, is subtracted from 100: speed 200
		// with the wheel at 250 gives 200/250*100 = 80, and -(80 - 100) = 20; a car that is
		// stopped or reversing returns 0.
		if(speed > 0) {
			return (float) (-(speed / wheelSpeed[wheel.getSlot()] * 100 - 100));
		} else {
			return 0;
		}
	}

	/**
	 * Positive when the wheel turns faster than the car moves: wheel 205 against speed 200 gives
	 * 5.
	 */
	public double getWheelSpeedDelta(Wheel wheel) {
		return wheelSpeed[wheel.getSlot()] - speed;
	}

	/**
	 * Same ratio as getWheelSlip but neither negated nor guarded on speed: speed 200 with the
	 * wheel at 250 gives 80 - 100 = -20.
	 */
	public double getWheelSlipPercent(Wheel wheel) {
		return (speed / wheelSpeed[wheel.getSlot()] * 100 - 100);
	}


	public String getGearName() {
		return TextFormat.formatGear(gear);
	}

	/**
	 * Profile checks run in order and the first match wins, subtracting 0.4 for isRecentF1, 0.15
	 * for isAcFamily, 0.05 for isKartKraft and 0.1 for isR3e, isRf2 or isAms2OrPc2: 10.0 on an
	 * isAcFamily profile gives 9.85. Any other profile returns the raw value, and a tank below the
	 * margin goes negative.
	 */
	public float getFuelRemainingAdjusted() {
		if(Settings.getActiveProfile().isRecentF1()) {
			return (float) fuelRemaining - 0.4f;
		}
		if(Settings.getActiveProfile().isAcFamily()) {
			return (float) fuelRemaining - 0.15f;
		}
		if(Settings.getActiveProfile().isKartKraft()) {
			return (float) fuelRemaining - 0.05f;
		}
		if(Settings.getActiveProfile().isR3e()) {
			return (float) fuelRemaining - 0.1f;
		}
		if(Settings.getActiveProfile().isRf2()) {
			return (float) fuelRemaining - 0.1f;
		}
		if(Settings.getActiveProfile().isAms2OrPc2()) {
			return (float) fuelRemaining - 0.1f;
		} else {
			return (float) fuelRemaining;
		}
	}

	/**
	 * Divides the adjusted fuel by the fractional laps still to drive, giving fuel per remaining
	 * lap: 20 units with getLapsToGo at 4 gives 5.
	 */
	public double getFuelLapsRemaining() {
		return getFuelRemainingAdjusted() / getLapsToGo();
	}

	/**
	 * Uses speed in km/h as stored: lateral 2 at speed 100 gives 1000 * 2 / 10000 = 0.2.
	 */
	public double getDragFactor() {
		return 1000 * gForceLateral / (speed * speed);
	}

	/**
	 * Squared speed in metres per second over lateral g, which is first narrowed to float: 180
	 * km/h is 50 m/s, and 2500 / 2.5 = 1000.
	 */
	public double getCornerGripFactor() {
		return (Math.pow(getSpeedMetersPerSecond(), 2) / (float)gForceLateral);
	}

	public double getFrontSlipPercent() {
		// Below 10 the result is 0. Otherwise car speed is compared with the mean front wheel
		// speed without negation, so front wheels faster than the car give a negative value: speed
		// 100 with fronts 120 and 130 gives 100/125*100 - 100 = -20.
		if(speed > 10) {
			return speed / ((wheelSpeed[Wheel.FRONT_LEFT.getSlot()] + wheelSpeed[Wheel.FRONT_RIGHT.getSlot()]) / 2) * 100 - 100;
		} else {
			return 0;
		}
	}

	public double getRearSlipPercent() {
		// Same test as the front version but negated, so the sign flips: speed 100 with rears
		// averaging 125 gives +20, and rears averaging 80 give -25.
		if(speed > 10) {
			return -(speed / ((wheelSpeed[Wheel.REAR_LEFT.getSlot()] + wheelSpeed[Wheel.REAR_RIGHT.getSlot()]) / 2) * 100 - 100);
		} else {
			return 0;
		}
	}

	public double getFrontRearSlipRatio() {
		// Compares the faster front wheel with the faster rear wheel as a percentage: fronts 100
		// and 102 with rears 98 and 100 give 102/100*100 = 102.
		return (Math.max(getWheelSpeed(Wheel.FRONT_LEFT), getWheelSpeed(Wheel.FRONT_RIGHT)) / Math.max(getWheelSpeed(Wheel.REAR_LEFT), getWheelSpeed(Wheel.REAR_RIGHT))) * 100;
	}

	public double getLockupScore() {
		// Scores only in a forward gear, with steer magnitude at least 3 and both brake and
		// throttle at 5 or below; any other case returns 0.
		if(gear <= 0) {
			return 0;
		}
		if(Math.abs((float)steer) < 3) {
			return 0;
		}
		if((float)brake > 5 || (float)throttle > 5) {
			return 0;
		}
		// Starts from 100 and takes 20 per unit of brake plus throttle, floored at 0: brake 1 and
		// throttle 0.5 give 100 - 30 = 70, while brake 5 alone gives 0.
		return Math.max(0, 100 - (((float)brake * 20.0) + ((float)throttle * 20.0)));
	}

	public double getWheelspinScore() {
		// Settings.getAutomaticTrackDetection() serves as the brake threshold and
		// Settings.getSaveInvalidLaps() as the steer threshold; both must be exceeded or the score
		// is 0.
		if((float)brake > Settings.getAutomaticTrackDetection() && Math.abs((float)steer) > Settings.getSaveInvalidLaps()) {
			// The brake excess is capped at 100 before scaling, but the steer term is not:
			// thresholds 20 and 5 with brake 30 and steer 10 give 10*10 + 10*2 = 120.
			return Math.max(0, (Math.min(100.0, (float)brake - Settings.getAutomaticTrackDetection())) * 10.0 + (Math.abs((float)steer) * 2.0));
		}
		return 0;
	}

	public double getAverageInputPercent() {
		// Throttle and brake are narrowed to float before averaging: 80 and 20 give 50.
		return ((float)throttle + (float)brake) / 2.0;
	}

	public double getSpeedToRevRatio() {
		// Speed per thousand revs: 250 at 12,500 revs gives 250 / 12.5 = 20.
		return (float)speed / ((float)engineRevs / 1000.0);
	}


	public double getGForceMagnitude() {
		// Combines lateral and longitudinal g only, ignoring vertical, and takes the sign of the
		// longitudinal component: lateral 3 with longitudinal -4 gives -5, and with +4 gives 5.
		if(gForceLongitudinal < 0) {
			return -Math.sqrt(Math.pow(gForceLateral, 2) + Math.pow(gForceLongitudinal, 2));
		} else {
			return Math.sqrt(Math.pow(gForceLateral, 2) + Math.pow(gForceLongitudinal, 2));
		}
	}

	public double getSteerAngle() {
		// Angle in radians of the horizontal g vector with lateral negated: pure longitudinal 1
		// gives 0, and pure lateral 1 gives -pi/2.
		return Math.atan2(-(float)gForceLateral, (float)gForceLongitudinal);
	}

	public boolean isLapComplete() {
		// On an isPc2 profile one Track7 id counts every frame as a completed lap, before any
		// sector check runs.
		if(Settings.getActiveProfile().isPc2()) {
			if(trackId == Track7.Knockhill_Tri_Oval.getId()) {
				return true;
			}
		}
		// The sector count comes from TrackData3, not from this frame: one sector needs sector 1
		// above 5 seconds, two need both sector times above 3.
		if(TrackData3.getSectorCount() == 1) {
			return sector1Time > 5;
		} else if(TrackData3.getSectorCount() == 2) {
			return sector1Time > 3 && sector2Time > 3;
		}
		// With three sectors the third time must also exceed 3, and getSector3Time is nonzero only
		// while sector is 2, so the test can pass only in that sector: sectors of 30 and 31 with
		// lapTime 95 give 34.
		return sector1Time > 3 && sector2Time > 3 && getSector3Time() > 3;
	}

	public int getLapsRemaining() {
		// Whole laps only: lap 12 of a 50-lap race gives 38.
		return totalLaps - lap;
	}

	public double getLapsToGo() {
		// Uses fractional progress, so lap 12 a quarter of the way round a 50-lap race gives 50 -
		// 11.25 = 38.75.
		return totalLaps - getLapProgress();
	}

	public boolean isPitting() {
		if(pitStatus == 0) {
			return false;
		}
		return true;
	}

	// Setters: Used by integration shims to populate fields
	public void setLapTime(double lapTime) {
		this.lapTime = lapTime;
	}

	/** The lap time in milliseconds, as AC's pages give it. */
	public void setCurrentLapTime(int millis) {
		// Integer milliseconds become seconds by dividing by 1000.0, so 83456 is stored as 83.456.
		setLapTime(millis / 1000.0);
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setLapDistance(double lapDistance) {
		this.lapDistance = lapDistance;
	}

	public void setSpeedScaled(double speedMs) {
		// Converts metres per second through UnitConversions.mpsToKmh before storing, so the
		// derived getters that treat speed as km/h stay consistent; setSpeed stores its argument
		// unchanged.
		this.speed = UnitConversions.mpsToKmh(speedMs);
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	public void setEngineRevs(double engineRevs) {
		this.engineRevs = engineRevs;
	}

	public void setThrottle(double throttle) {
		this.throttle = throttle;
	}

	public void setBrake(double brake) {
		this.brake = brake;
	}

	public void setSteer(double steer) {
		this.steer = steer;
	}

	public void setClutch(double clutch) {
		this.clutch = clutch;
	}

	public void setPosX(double posX) {
		this.x = posX;
	}

	public void setPosY(double posY) {
		this.y = posY;
	}

	public void setPosZ(double posZ) {
		this.z = posZ;
	}

	public void setTrackLength(double trackLength) {
		this.trackLength = trackLength;
	}

	public void setTrackId(int trackId) {
		this.trackId = trackId;
	}

	public void setEvent(int event) {
		this.event = event;
	}


	public void setWeather(int weather) {
		this.weather = weather;
	}

	public void setTeam(int team) {
		this.team = team;
	}

	public void setYaw(double yaw) {
		this.yaw = yaw;
	}

	public void setPitch(double pitch) {
		this.pitch = pitch;
	}

	public void setRoll(double roll) {
		this.roll = roll;
	}

	public void setLap(int lap) {
		this.lap = lap;
	}

	/**
	 * Returns how many ids have been handed out, which is one more than the newest frame's id.
	 */
	public static int getInstanceCount() {
		return instances;
	}

	public int getInstanceId() {
		return instance;
	}

	/** The frame's id under the name the DR/GRID 2 view refresh uses to tell a new frame. */
	public int getLapNumber() { return getInstanceId(); }

	// Getters: Return car telemetry values
	public double getLapTime() {
		return lapTime;
	}

	public double getSector1Time() {
		return sector1Time;
	}

	public double getSector2Time() {
		return sector2Time;
	}

	public double getSector3Time() {
		// Only while the current sector field is 2 is the third sector derived as what remains of
		// lapTime after the first two; in any other sector this returns 0.
		if(sector == 2) {
			return lapTime - (sector1Time + sector2Time);
		}
		return 0;
	}

	public float getLapDistance() {
		return (float) lapDistance;
	}

	public float getDistance() {
		return (float) distance;
	}

	public int getLap() {
		return lap;
	}

	public float getSpeed() {
		return (float) speed;
	}

	public double getSpeedMetersPerSecond() {
		// Stored speed is km/h, so 180 becomes 50.
		return speed / 3.6;
	}

	public float getEngineRevs() {
		return (float) engineRevs;
	}

	public float getThrottle() {
		return (float) throttle;
	}

	public float getBrake() {
		return (float) brake;
	}

	public float getSteer() {
		return (float) steer;
	}

	public float getClutch() {
		return (float) clutch;
	}

	public int getGear() {
		return gear;
	}

	public float getGForceLateral() {
		return (float) gForceLateral;
	}

	public float getGForceLongitudinal() {
		return (float) gForceLongitudinal;
	}

	public float getGForceVertical() {
		return (float) gForceVertical;
	}

	public float getPosX() {
		return (float) x;
	}

	public float getPosY() {
		return (float) y;
	}

	public float getPosZ() {
		return (float) z;
	}

	public int getDrs() {
		return drs;
	}

	public int getCanUseDrs() {
		return canUseDrs;
	}

	public float getKersLevel() {
		return (float) kersLevel;
	}

	public int getPitStatusValue() {
		return pitStatus;
	}

	public PitStatus getPitStatus() {
		// Maps the stored code through PitStatus.fromId; getPitStatusValue returns the raw code
		// instead.
		return PitStatus.fromId(pitStatus);
	}

	public int getRacePosition() {
		return racePosition;
	}

	public int getSector() {
		return sector;
	}

	public int getTotalLaps() {
		return totalLaps;
	}

	// Updates total lap count
	public boolean trySetTotalLaps(int laps) {
		try {
			totalLaps = laps;
		} catch(Exception ex) {
			return false;
		}
		return true;
	}

	public double getTrackLength() {
		return trackLength;
	}

	public float getLastLapTime() {
		return (float) lastLapTime;
	}

	public float getFuelRemaining() {
		return (float) fuelRemaining;
	}

	public float getMaxRevs() {
		return (float) maxRevs;
	}

	public float getMinRevs() {
		return (float) minRevs;
	}

	public int getEvent() {
		return event;
	}

	public boolean isQualifying() {
		// The four session tests each pass the raw event code to SessionDescriptor, so
		// setGripLevel and setSessionStatus, which both write event, change what these report.
		return SessionDescriptor.isQualifyingCode(event);
	}

	public boolean isRace() {
		return SessionDescriptor.isRaceCode(event);
	}

	public boolean isPractice() {
		return SessionDescriptor.isPracticeCode(event);
	}

	public boolean isTimeTrial() {
		return SessionDescriptor.isTimeTrialCode(event);
	}

	public int getTeam() {
		return team;
	}

	public int getTrackId() {
		return trackId;
	}

	public MarshalFlag getCurrentFlag() {
		// Codes MarshalFlag does not recognise map to its unknown flag.
		return MarshalFlag.flagFromFlagCodeOrUnknown(currentFlag);
	}

	public int getLapValidityValue() {
		return currentLapInvalid;
	}

	public void setLapValid() {
		// Stores the raw code 1. isLapValid compares the stored code with Validity.VALID's
		// code.
		currentLapInvalid = 1;
	}

	public void setLapValidity(Validity validityFlag) {
		// Stores the enum's code, so passing Validity.VALID makes isLapValid true and both output
		// arrays write VALID's code.
		currentLapInvalid = validityFlag.getCode();
	}

	public boolean isLapValid() {
		if(currentLapInvalid == Validity.VALID.getCode()) {
			return true;
		}
		return false;
	}

	public double getSuspensionPosition(Wheel wheel) {
		return suspensionPosition[wheel.getSlot()];
	}

	public double getSuspensionVelocity(Wheel wheel) {
		return suspensionVelocity[wheel.getSlot()];
	}

	public double getSuspensionAcceleration(Wheel wheel) {
		return suspensionAcceleration[wheel.getSlot()];
	}

	public double getWheelSpeed(Wheel wheel) {
		return wheelSpeed[wheel.getSlot()];
	}

	public boolean isWheelOutpaced(Wheel wheel) {
		// Each wheel is compared with the other wheel on its axle against slipThreshold (-20):
		// front-left at 180 with front-right at 205 gives -25, which is below -20, so true;
		// front-left at 190 gives -15, so false.
		switch(wheel) {
			case FRONT_LEFT:
				if(getWheelSpeed(Wheel.FRONT_LEFT) - getWheelSpeed(Wheel.FRONT_RIGHT) < slipThreshold) {
					return true;
				}
				return false;
			case FRONT_RIGHT:
				if(getWheelSpeed(Wheel.FRONT_RIGHT) - getWheelSpeed(Wheel.FRONT_LEFT) < slipThreshold) {
					return true;
				}
				return false;
			case REAR_LEFT:
				if(getWheelSpeed(Wheel.REAR_LEFT) - getWheelSpeed(Wheel.REAR_RIGHT) < slipThreshold) {
					return true;
				}
				return false;
			case REAR_RIGHT:
				if(getWheelSpeed(Wheel.REAR_RIGHT) - getWheelSpeed(Wheel.REAR_LEFT) < slipThreshold) {
					return true;
				}
				return false;
		}
		return false;
	}

	public float getEngineTemperature() {
		return (float) engineTemperature;
	}

	public double getBrakeTemperature(Wheel wheel) {
		return brakeTemperature[wheel.getSlot()];
	}

	public double getTyreTemperature(Wheel wheel) {
		return tyreTemperature[wheel.getSlot()];
	}

	public int getTyreCompound() {
		return tyreCompound;
	}

	public double getTyreWear(Wheel wheel) {
		return tyreWear[wheel.getSlot()];
	}

	// Returns tyre wear as an integer
	public int getTyreWearInt(Wheel wheel) {
		return UnitConversions.roundToIntSaturated(tyreWear[wheel.getSlot()]);
	}

	public double getTyreDamage(Wheel wheel) {
		return tyreDamage[wheel.getSlot()];
	}

	public double getTyrePressure(Wheel wheel) {
		return tyrePressure[wheel.getSlot()];
	}

	public double getWheelSlipValue(Wheel wheel) {
		return wheelSlip[wheel.getSlot()];
	}

	public int getMaxGears() {
		return maxGears;
	}

	public int getWeather() {
		return weather;
	}

	public float getYawValue() {
		return (float) yaw;
	}

	public float getPitchValue() {
		return (float) pitch;
	}

	public float getRollValue() {
		return (float) roll;
	}

	public float getMguKValue() {
		return (float) mguKHarvested;
	}

	public float getMguHValue() {
		return (float) mguHHarvested;
	}

	public float getErsSpentValue() {
		return (float) ersSpent;
	}

	public int getErsMode() {
		return ersMode;
	}

	public int getFuelMixMode() {
		return fuelMixMode;
	}

	// Converts distance to track progress; handles start/finish line wrap-around
	public double getLapProgress() {
		// A negative lap distance is counted back from the track length and the lap number is
		// ignored: track 5000 with lapDistance -200 gives 4800/5000 = 0.96.
		if((float) lapDistance < 0) {
			return (trackLength + (float) lapDistance) / trackLength;
		} else {
			// Completed laps plus the fraction of the current one: lap 12 with 1250 of 5000 metres
			// gives 11 + 0.25 = 11.25.
			return ((lap - 1) + getLapFraction());
		}
	}

	public double getLapFraction() {
		// Lap distance is narrowed to float before dividing by track length; 1250 over 5000 gives
		// 0.25, and getLapFractionRemaining then gives 0.75.
		return (float)lapDistance / trackLength;
	}

	// Fraction of the lap still to drive
	public double getLapFractionRemaining() {
		return 1.0 - getLapFraction();
	}

	public float getAuxValueA() {
		return (float) auxValueA;
	}

	public void setAuxValueA(double aux) {
		auxValueA = aux;
	}

	public void setWheelAux(Wheel wheel, double aux) {
		// Uses getFeedIndex() rather than getSlot(), so this array's positions follow the feed's
		// wheel order.
		wheelAux[wheel.getFeedIndex()] = aux;
	}

	public double getCarcassTemperature(Wheel wheel) {
		return carcassTemperature[wheel.getSlot()];
	}

	public double getHandbrake() {
		return handbrake;
	}

	public double getTorque() {
		return torque;
	}

	// Torque (Nm) and revs (rpm) to kW, then to horsepower
	public double getHorsepower() {
		// 300 Nm at 10,000 revs gives 3,000,000 / 9548.8 = about 314.2, then / 0.7457 = about
		// 421.3.
		return torque * (float) engineRevs / 9548.8 / 0.7457;
	}

	public float getAuxValueB() {
		return (float) auxValueB;
	}

	public void setAuxValueB(double aux) {
		auxValueB = aux;
	}

	// Derives suspension velocity and acceleration from the previous frame
	public void deriveSuspensionRates(CarTelemetry previous) {
		// With no previous frame nothing changes, so velocity and acceleration keep whatever they
		// already held, such as values read by the float constructor or set by an alias.
		if(previous == null) {
			return;
		}
		for(Wheel wheel : Wheel.values()) {
			// The time step is the difference of the two frames' lapTime values, recomputed
			// identically for each wheel.
			double timeDelta = lapTime - previous.lapTime;
			// Velocity is the position change over the time step, further divided by 1000:
			// position 10 now and 7 before with lapTime 95.02 against 95.00 gives 3 / 0.02 / 1000
			// = 0.15.
			setSuspensionVelocity(wheel, (getSuspensionPosition(wheel) - previous.getSuspensionPosition(wheel)) / timeDelta / 1000.0);
			// This must run after the velocity is set, because it reads the velocity just written
			// for this wheel. Continuing the example with a previous velocity of 0.05,
			// (0.15 - 0.05) / 0.02 = 5.
			setSuspensionAcceleration(wheel, (getSuspensionVelocity(wheel) - previous.getSuspensionVelocity(wheel)) / timeDelta);
		}
	}

	public void setSector1Time(double sector1Time) {
		this.sector1Time = sector1Time;
	}

	public void setSector2Time(double sector2Time) {
		this.sector2Time = sector2Time;
	}

	public void setGear(int gear) {
		this.gear = gear;
	}

	public void setGForceLateral(double gForceLateral) {
		this.gForceLateral = gForceLateral;
	}

	public void setGForceLongitudinal(double gForceLongitudinal) {
		this.gForceLongitudinal = gForceLongitudinal;
	}

	public void setGForceVertical(double gForceVertical) {
		this.gForceVertical = gForceVertical;
	}

	public void setDrs(int drs) {
		this.drs = drs;
	}

	public void setCanUseDrs(int canUseDrs) {
		this.canUseDrs = canUseDrs;
	}

	public void setKersLevel(double kersLevel) {
		this.kersLevel = kersLevel;
	}

	public void setPitStatus(PitStatus status) {
		// Stores the enum's id, which getPitStatus maps back and isPitting tests against 0.
		pitStatus = status.getId();
	}

	public void setRacePosition(int racePosition) {
		this.racePosition = racePosition;
	}

	public void setSector(int sector) {
		this.sector = sector;
	}

	public void setSector(Sector trackSector) {
		// Takes the Sector's code, so getSector3Time and isLapComplete work from that code, not
		// the enum.
		sector = trackSector.getCode();
	}

	public void setLastLapTime(double lastLapTime) {
		this.lastLapTime = lastLapTime;
	}

	/** The last lap time in milliseconds, as AC's pages give it. */
	public void setLastLapTime(int millis) {
		// An int argument selects this overload and is read as milliseconds, so setLastLapTime(90)
		// stores 0.09 seconds, while setLastLapTime(90.0) stores 90 seconds.
		setLastLapTime(millis / 1000.0);
	}

	public void setFuelRemaining(double fuelRemaining) {
		this.fuelRemaining = fuelRemaining;
	}

	public void setFuelAtStart(double fuelAtStart) {
		this.fuelAtStart = fuelAtStart;
	}

	public void setMaxRevs(double maxRevs) {
		this.maxRevs = maxRevs;
	}

	public void setMinRevs(double minRevs) {
		this.minRevs = minRevs;
	}

	public void setMaxGears(int maxGears) {
		this.maxGears = maxGears;
	}

	public void setCurrentFlag(MarshalFlag flagState) {
		// Stores the raw code; getCurrentFlag and both output arrays map it back through
		// MarshalFlag.
		currentFlag = flagState.getCode();
	}

	public void setSuspensionPosition(Wheel wheel, double suspensionPositionValue) {
		suspensionPosition[wheel.getSlot()] = suspensionPositionValue;
	}

	public void setSuspensionAcceleration(Wheel wheel, double suspensionAccelerationValue) {
		suspensionAcceleration[wheel.getSlot()] = suspensionAccelerationValue;
	}

	public void setSuspensionVelocity(Wheel wheel, double suspensionVelocityValue) {
		suspensionVelocity[wheel.getSlot()] = suspensionVelocityValue;
	}

	public void setWheelSpeed(Wheel wheel, double wheelSpeedValue) {
		wheelSpeed[wheel.getSlot()] = wheelSpeedValue;
	}

	public void setEngineTemperature(double engineTemperatureValue) {
		engineTemperature = engineTemperatureValue;
	}

	public void setBrakeTemperature(Wheel wheel, double brakeTemperatureValue) {
		brakeTemperature[wheel.getSlot()] = brakeTemperatureValue;
	}

	public void setTyreTemperature(Wheel wheel, double tyreTemperatureValue) {
		tyreTemperature[wheel.getSlot()] = tyreTemperatureValue;
	}

	public void setTyreCompound(int tyreCompound) {
		this.tyreCompound = tyreCompound;
	}

	public void setTyreWear(Wheel wheel, double tyreWearValue) {
		tyreWear[wheel.getSlot()] = tyreWearValue;
	}

	public void setTyreDamage(Wheel wheel, double tyreDamageValue) {
		tyreDamage[wheel.getSlot()] = tyreDamageValue;
	}

	public void setTyrePressure(Wheel wheel, double tyrePressureValue) {
		tyrePressure[wheel.getSlot()] = tyrePressureValue;
	}

	public double getAeroLoad() {
		// Returns 0 below 50 km/h. Otherwise a per-team length from SimFeed.getSectorLength is
		// scaled by lateral g over squared speed in m/s, times 110 * steer/100: length 1000,
		// lateral 2 and 180 km/h give 2000/2500 = 0.8, and steer 50 gives 0.8 * 55 = 44.
		if((float) speed < 50) {
			return 0;
		}
		return (SimFeed.getSectorLength(team) * (float) gForceLateral) / Math.pow(getSpeedMetersPerSecond(), 2) * (110.0 * ((float) steer / 100.0));
	}

	public double getTractionForce() {
		if((float) speed < 50) {
			return 0;
		}
		// Lateral g times the same load term, minus the square of steer/100 * pi/2 times lateral
		// g: length 1000, lateral 2 and 50 m/s with steer 0 give 2 * 0.8 = 1.6; steer 50 gives 2 *
		// (0.8 - 1.234), about -0.87.
		return (float) gForceLateral * ((SimFeed.getSectorLength(team) * (float) gForceLateral) / Math.pow(getSpeedMetersPerSecond(), 2) - ((float) steer / 100.0 * Math.PI / 2 * (float) gForceLateral * ((float) steer / 100.0) * Math.PI / 2));
	}

	public double getPowerEstimate() {
		// Scales the traction value by speed over 80: 180 km/h and traction 1.6 give 2.25 * 1.6 =
		// 3.6; below 50 km/h traction is 0, so this is 0 too.
		return (((float) speed / 80.0f) * getTractionForce());
	}

	public double getEnergyRate() {
		// Below 30 km/h returns 0; otherwise lateral g per metre per second: lateral 2 at 108 km/h
		// (30 m/s) gives about 0.0667.
		if((float) speed < 30) {
			return 0;
		}
		return (float) gForceLateral / getSpeedMetersPerSecond();
	}

	public double getRearAverageSpeed() {
		return (getWheelSpeed(Wheel.REAR_LEFT) + getWheelSpeed(Wheel.REAR_RIGHT)) / 2;
	}

	public double getFrontAverageSpeed() {
		return (getWheelSpeed(Wheel.FRONT_LEFT) + getWheelSpeed(Wheel.FRONT_RIGHT)) / 2;
	}

	public void setWheelSlip(Wheel wheel, double value) {
		wheelSlip[wheel.getSlot()] = value;
	}

	/**
	 * Read only by isWheelOutpaced; though declared among the methods, it is initialised with the
	 * other fields when a frame is constructed.
	 */
	private double slipThreshold = -20;

	public void setCarcassTemperature(Wheel wheel, double value) {
		carcassTemperature[wheel.getSlot()] = value;
	}

	public void setHandbrake(double handbrakeValue) {
		handbrake = handbrakeValue;
	}

	public void setTorque(double torqueValue) {
		torque = torqueValue;
	}

	public void setMguH(double mguHValue) {
		mguHHarvested = mguHValue;
	}

	public void setMguK(double mguKValue) {
		mguKHarvested = mguKValue;
	}

	public void setErsSpent(double aux) {
		ersSpent = aux;
	}

	public void setErsMode(int aux) {
		ersMode = aux;
	}

	public void setFuelMixMode(int aux) {
		fuelMixMode = aux;
	}

	public void setWheelTertiary(Wheel wheel, double value) {
		wheelTertiary[wheel.getSlot()] = value;
	}

	public void setWheelSecondary(Wheel wheel, double value) {
		wheelSecondary[wheel.getSlot()] = value;
	}

	public int getAuxIntA() {
		return auxIntA;
	}

	public void setAuxIntA(int auxIntA) {
		this.auxIntA = auxIntA;
	}

	public int getAuxIntB() {
		return auxIntB;
	}

	public void setAuxIntB(int auxIntB) {
		this.auxIntB = auxIntB;
	}

	public double getAuxDoubleC() {
		return auxDoubleC;
	}

	public void setAuxDoubleC(double auxDoubleC) {
		this.auxDoubleC = auxDoubleC;
	}

	public double getAuxDoubleD() {
		return auxDoubleD;
	}

	public void setAuxDoubleD(double auxDoubleD) {
		this.auxDoubleD = auxDoubleD;
	}

	public int getAuxIntE() {
		return auxIntE;
	}

	public void setAuxIntE(int auxIntE) {
		this.auxIntE = auxIntE;
	}

	public int getAuxIntF() {
		return auxIntF;
	}

	public void setAuxIntF(int auxIntF) {
		this.auxIntF = auxIntF;
	}

	public int getAuxIntG() {
		return auxIntG;
	}

	public void setAuxIntG(int auxIntG) {
		this.auxIntG = auxIntG;
	}

	public int getAuxIntH() {
		return auxIntH;
	}

	public void setAuxIntH(int auxIntH) {
		this.auxIntH = auxIntH;
	}

	public int getAuxIntI() {
		return auxIntI;
	}

	public void setAuxIntI(int auxIntI) {
		this.auxIntI = auxIntI;
	}

	public int getAuxIntJ() {
		return auxIntJ;
	}

	public void setAuxIntJ(int auxIntJ) {
		this.auxIntJ = auxIntJ;
	}

	public double getAxisAlpha(Axis axis) {
		return axisAlpha[axis.getIndex()];
	}

	public void setAxisAlpha(Axis axis, double value) {
		axisAlpha[axis.getIndex()] = value;
	}

	public double getAxisBeta(Axis axis) {
		return axisBeta[axis.getIndex()];
	}

	public void setAxisBeta(Axis axis, double value) {
		axisBeta[axis.getIndex()] = value;
	}

	public double getAxisGamma(Axis axis) {
		return axisGamma[axis.getIndex()];
	}

	public void setAxisGamma(Axis axis, double value) {
		axisGamma[axis.getIndex()] = value;
	}

	public DrsMode getSessionState() {
		return sessionState;
	}

	public void setSessionState(DrsMode sessionState) {
		this.sessionState = sessionState;
	}

	public double getWheelSideValue(Wheel wheel, Alignment side) {
		try {
			// Any exception from the lookup, such as an index outside the 4 by 3 array, yields 0
			// instead of propagating.
			return wheelSideValues[wheel.getFeedIndex()][side.getIndex()];
		} catch(Exception ex) {
			return 0;
		}
	}

	public boolean setWheelSideValue(Wheel wheel, Alignment side, double value) {
		try {
			// Failures are reported as false rather than thrown, and the alias setters
			// setTyreTemperature(wheel, side, value) and setWheelFlag pass that result on.
			wheelSideValues[wheel.getFeedIndex()][side.getIndex()] = value;
		} catch(Exception ex) {
			return false;
		}
		return true;
	}

	public double getSideDifference(Wheel wheel) {
		try {
			// Each wheel's own side is taken minus the opposite side: a left wheel with LEFT 90
			// and RIGHT 85 gives 5, a right wheel with the same values gives -5, and a null wheel
			// falls to the final branch and gives 0.
			if(wheel == Wheel.FRONT_LEFT || wheel == Wheel.REAR_LEFT) {
				return getWheelSideValue(wheel, Alignment.LEFT) - getWheelSideValue(wheel, Alignment.RIGHT);
			} else if(wheel == Wheel.FRONT_RIGHT || wheel == Wheel.REAR_RIGHT) {
				return getWheelSideValue(wheel, Alignment.RIGHT) - getWheelSideValue(wheel, Alignment.LEFT);
			} else {
				return 0;
			}
		} catch(Exception ex) {
			RaceTelemetryHub.logException(ex);
			return 0;
		}
	}

	// Heading angle from the axis gamma vector; sign convention depends on the active profile
	private double computeHeadingRaw() {
		// The isR3e profile flips the signs of both arguments: with gamma X 0 and Z 1 the other
		// profiles give 0 while isR3e gives pi.
		if(Settings.getActiveProfile().isR3e()) {
			return Math.atan2(getAxisGamma(Axis.X), -getAxisGamma(Axis.Z));
		} else {
			return Math.atan2(-getAxisGamma(Axis.X), getAxisGamma(Axis.Z));
		}
	}

	// Difference between the yaw and the heading from the axis gamma vector; 0 at low speed
	public double getHeadingError() {
		// Below 10 km/h returns 0. The isR3e profile adds the heading to yaw while others subtract
		// it: yaw 0.5 with heading 0.3 gives 0.2 on other profiles and 0.8 on isR3e, with no
		// wrapping into any angle range.
		if((float) speed < 10) {
			return 0;
		} else {
			if(Settings.getActiveProfile().isR3e()) {
				return ((float) yaw + computeHeadingRaw());
			} else {
				return ((float) yaw - computeHeadingRaw());
			}
		}
	}

	public double getSlipAngle() {
		if((float) speed < 10) {
			return 0;
		} else {
			// Angle of the axisAlpha vector in radians, which setLocalVelocity fills: X 1 with Z
			// 10 gives about 0.0997; below 10 km/h returns 0.
			return Math.atan2(getAxisAlpha(Axis.X), getAxisAlpha(Axis.Z));
		}
	}

	public int getStintLap() {
		return stintLap;
	}

	public void setStintLap(int stintLap) {
		this.stintLap = stintLap;
	}

	public double getStintDistance() {
		return stintDistance;
	}

	public void setStintDistance(double stintDistance) {
		this.stintDistance = stintDistance;
	}

	// Names the game stores and the lap statistics use for the members above.
	public float getFuel() { return getFuelRemaining(); }
	public float getSteering() { return getSteer(); }
	public float getRpm() { return getEngineRevs(); }
	public double getPressure(Wheel wheel) { return getTyrePressure(wheel); }
	public double getSurfaceTemp(Wheel wheel) { return getTyreTemperature(wheel); }
	public double getCarcassTemp(Wheel wheel) { return getCarcassTemperature(wheel); }
	public double getSuspensionTravel(Wheel wheel) { return getSuspensionPosition(wheel); }
	public double getBrakeTemp(Wheel wheel) { return getBrakeTemperature(wheel); }
	public double getZoneTemp(Wheel wheel, Alignment side) { return getWheelSideValue(wheel, side); }
	public double getTempSpread(Wheel wheel) { return getSideDifference(wheel); }
	public int auxIntI() { return auxIntI; }
	public int auxIntJ() { return auxIntJ; }
	/**
	 * Several aliases write into fields with different names, such as setTireTemp into
	 * brakeTemperature, setTrackOffset into sector1Time and setCarGap into lapTime, so a value set
	 * this way is read back through that field's getter and is emitted at that field's channel by
	 * toChannelValues.
	 */
	public void setAxisVelocity(Axis axis, double value) { setAxisGamma(axis, value); }
	public void setBrakeDouble(Wheel wheel, double value) { setSuspensionPosition(wheel, value); }
	/**
	 * Because this writes lapTime, it also moves the clock that deriveSuspensionRates and
	 * getSector3Time read.
	 */
	public void setCarGap(double value) { setLapTime(value); }
	public void setDamperSpeed(Wheel wheel, double value) { setSuspensionVelocity(wheel, value); }
	public void setSetupCode(int value) { setTeam(value); }
	public void setSlipRatioScaled(Wheel wheel, double value) { setWheelSlip(wheel, value); }
	public void setTireDirt(Wheel wheel, double value) { setCarcassTemperature(wheel, value); }
	public void setTireLoad(Wheel wheel, double value) { setTyrePressure(wheel, value); }
	public void setTireTemp(Wheel wheel, double value) { setBrakeTemperature(wheel, value); }
	public void setTireWear(Wheel wheel, double value) { setTyreWear(wheel, value); }
	public void setTireWearPercent(Wheel wheel, double value) { setTyreDamage(wheel, value); }
	public boolean setTotalLaps(int value) { return trySetTotalLaps(value); }
	public void setTrackHeading(double value) { setSector2Time(value); }
	public void setTrackOffset(double value) { setSector1Time(value); }
	public void setTyreCoreTemp(Wheel wheel, double value) { setCarcassTemperature(wheel, value); }
	public void setTyreLoad(Wheel wheel, double value) { setTyreWear(wheel, value); }
	public void setTyreLoadInner(Wheel wheel, double value) { setTyreDamage(wheel, value); }
	public void setTyreSlip(Wheel wheel, double value) { setCarcassTemperature(wheel, value); }
	public void setTyreTemp(Wheel wheel, double value) { setWheelTertiary(wheel, value); }
	public void setTyreTempInner(Wheel wheel, double value) { setWheelSecondary(wheel, value); }
	public void setValidity(Validity value) { setLapValidity(value); }
	public void setWheelBrake(Wheel wheel, double value) { setSuspensionVelocity(wheel, value); }
	public boolean setTyreTemperature(Wheel wheel, Alignment side, double value) { return setWheelSideValue(wheel, side, value); }
	public boolean setWheelFlag(Wheel wheel, Alignment side, double value) { return setWheelSideValue(wheel, side, value); }
	public void setWheelSpan(Wheel wheel, double value) { setTyreTemperature(wheel, value); }
	public void setWheelSpeedDelta(Wheel wheel, double value) { setSuspensionPosition(wheel, value); }
	public void setLocalVelocity(Axis axis, double value) { setAxisAlpha(axis, value); }
	public void setAcceleration(Axis axis, double value) { setAxisBeta(axis, value); }
	public void setAngularVelocity(Axis axis, double value) { setAxisGamma(axis, value); }
	public float getFreeRoll() { return getClutch(); }
	public double getSuspensionForce(Wheel wheel) { return getSuspensionAcceleration(wheel); }
	public double getWheelLoad(Wheel wheel) { return getTyreWear(wheel); }
	public double getWheelReading(Wheel wheel) { return getWheelSpeed(wheel); }
	public void setWheelTemp(Wheel wheel, double value) { setTyreTemperature(wheel, value); }
	public void setWheelTyreAlt(Wheel wheel, double value) { setCarcassTemperature(wheel, value); }
	public void setWheelDamage(Wheel wheel, double value) { setSuspensionPosition(wheel, value); }
	public void setTyreDirt(Wheel wheel, double value) { setTireDirt(wheel, value); }
	public void setWheelTyre(Wheel wheel, double value) { setWheelSpeed(wheel, value); }
	public void setWheelSlipData(Wheel wheel, double value) { setWheelSlip(wheel, value); }
	/**
	 * Only ToggleState.engaged gives DrsMode.ON; any other state, null included, stores OFF, and
	 * setSessionFlag follows the same rule.
	 */
	public void setPitLimiter(ToggleState state) { setSessionState(state == ToggleState.engaged ? DrsMode.ON : DrsMode.OFF); }
	public void setSessionFlag(ToggleState state) { setPitLimiter(state); }
	// AC/ACC frame names. The AC store writes the aux channels in order: A speed km/h, D max turbo
	// boost, E wing level, then the aero/damage parts F centre, G underbody, H front, I front
	// splitter, J rear. C already carries its brake bias, so air temperature has its own field.
	public void setGripLevel(int value) { setEvent(value); }
	public void setErsCharge(double value) { setMguK(value); }
	public void setEngineBrake(int value) { setErsMode(value); }
	public void setWheelSpring(Wheel wheel, double value) { setSuspensionPosition(wheel, value); }
	/**
	 * Goes to auxIntA, not to speed, so the speed getters and every speed guard ignore it.
	 */
	public void setSpeedKmh(int value) { setAuxIntA(value); }
	public void setMaxTurboBoost(double value) { setAuxDoubleD(value); }
	public void setWingLevel(int value) { setAuxIntE(value); }
	public void setCenterAero(int value) { setAuxIntF(value); }
	public void setUnderbodyAero(int value) { setAuxIntG(value); }
	public void setFrontAero(int value) { setAuxIntH(value); }
	public void setFrontSplitter(int value) { setAuxIntI(value); }
	public void setRearAero(int value) { setAuxIntJ(value); }
	// AC/ACC values no other frame field holds.
	private int statusCode;
	private int activeCars;
	private int sectorCount;
	private int delta;
	private double fuelPercent;
	private double bestLap;
	private double lastLap;
	private double bestLapTime;
	private double condition;
	private double frontRideHeight;
	private double rearRideHeight;
	private double defaultAngle;
	private double oilTemp;
	private double oilPressure;
	private double airTemperature;
	/**
	 * The three per-wheel arrays here are indexed by getSlot(), like the main per-wheel arrays.
	 */
	private final double[] camber = new double[4];
	private final double[] wheelLoad = new double[4];
	private final double[] wheelRideHeight = new double[4];
	public void setStatus(int value) { statusCode = value; }
	public void setActiveCars(int value) { activeCars = value; }
	public void setSectorCount(int value) { sectorCount = value; }
	public void setDelta(int value) { delta = value; }
	public void setFuelPercent(double value) { fuelPercent = value; }
	public void setBestLap(double value) { bestLap = value; }
	public void setLastLap(double value) { lastLap = value; }
	public void setBestLapTime(double value) { bestLapTime = value; }
	public void setCondition(double value) { condition = value; }
	public void setFrontRideHeight(double value) { frontRideHeight = value; }
	public void setRearRideHeight(double value) { rearRideHeight = value; }
	public void setDefaultAngle(double value) { defaultAngle = value; }
	public void setOilTemp(double value) { oilTemp = value; }
	public void setOilPressure(double value) { oilPressure = value; }
	public void setAirTemperature(double value) { airTemperature = value; }
	public void setCamber(Wheel wheel, double value) { camber[wheel.getSlot()] = value; }
	public void setWheelLoad(Wheel wheel, double value) { wheelLoad[wheel.getSlot()] = value; }
	public void setRideHeight(Wheel wheel, double value) { wheelRideHeight[wheel.getSlot()] = value; }
	// ACC frame names (RaceTelemetry.buildTelemetry): its status code is the one AC passes to setStatus,
	// its session code the one setEvent gets, its heading goes to yaw, its slip ratio to the slip
	// that setSlipRatioScaled fills, and one ride height stands for front and rear.
	public void setCarStatus(int value) { setStatus(value); }
	public void setSessionStatus(int value) { setEvent(value); }
	/**
	 * Writes yaw, so getHeadingError compares this value against the axisGamma heading.
	 */
	public void setSpeedValue(double value) { setYaw(value); }
	public void setSlipRatio(Wheel wheel, double value) { setWheelSlip(wheel, value); }
	/**
	 * This one-argument overload fills both front and rear ride height; setRideHeight(wheel,
	 * value) instead writes the per-wheel array, a separate field.
	 */
	public void setRideHeight(double value) { setFrontRideHeight(value); setRearRideHeight(value); }
	// ACC values no other frame field holds: mandatory pit stops left, lap time plus the
	// performance meter, the physics axis sum, brake pressure, slip angle and pad wear per wheel.
	private int pitStops;
	private double sectorOffset;
	private double axisSum;
	/**
	 * Indexed by getSlot() like the other per-wheel arrays, with four values each.
	 */
	private final double[] brakePressure = new double[4];
	private final double[] wheelSlipAngle = new double[4];
	private final double[] wheelWear = new double[4];
	public void setPitStops(int value) { pitStops = value; }
	public void setSectorOffset(double value) { sectorOffset = value; }
	public void setAxisSum(double value) { axisSum = value; }
	public void setBrakePressure(Wheel wheel, double value) { brakePressure[wheel.getSlot()] = value; }
	public void setWheelSlipAngle(Wheel wheel, double value) { wheelSlipAngle[wheel.getSlot()] = value; }
	public void setWheelWear(Wheel wheel, double value) { wheelWear[wheel.getSlot()] = value; }
	// R3E control type of the player's car (player, AI, remote, replay); no other frame field holds it.
	private int controlType;
	public void setControlType(int value) { controlType = value; }

}
