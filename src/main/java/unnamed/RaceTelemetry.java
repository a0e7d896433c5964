/*
 * Keeps the latest Assetto Corsa Competizione pages as replaceable instance fields: the graphics
 * page in session, the physics page in physics, the static page in driverInfo, plus the broadcast
 * realtime update, track packet, entry list and relay version. Most accessors read straight
 * through these fields. buildTelemetry turns them into one CarTelemetry snapshot of the player's
 * car. updateRaceTimings walks 60 rows and writes each car's positions, derived accelerations, lap
 * and sector times, flags and names into the static RaceData2 store, then runs RaceData2's
 * ordering and event passes in a fixed order. The sector table, lap variables, three event lists
 * and time-multiplier counters are static, so every instance shares them, and each constructor
 * replaces the three lists.
 */
package unnamed;

import javafx.scene.paint.Color;

/**
 * RaceTelemetry — central access point for the player's and the other cars' telemetry values.
 */
public final class RaceTelemetry {
	/**
	 * Eight rows of three doubles, shared by all instances. setSectorTime writes columns 0 and 1
	 * and zeroes column 2, while getSectorTimes reads only column 1.
	 */
	private static final double[][] sectorTimes = new double[8][3];
	/**
	 * Each page field starts as a freshly constructed empty packet, so accessors have an object to
	 * read before the matching setter first runs; the setters replace the whole object rather than
	 * copying into it.
	 */
	private AccRelayVersionPacket relayVersion=new AccRelayVersionPacket();
	private AccGraphicsPacket session=new AccGraphicsPacket();
	private VehiclePhysics physics=new VehiclePhysics();
	
	private AccStaticPacket driverInfo=new AccStaticPacket();

	/**
	 * Stays null until setFeedBuffer runs. hasLapHistory tests for that, getSectorAlt and
	 * getTyreSlotValue catch the resulting NullPointerException, and getLapHistoryCount and
	 * getLapHistoryText dereference it directly.
	 */
	private EntryList lapHistory;
	/**
	 * setLastLap stores every non-null event here and setPrevLap does the same for prevLap, so a
	 * null argument never clears either field.
	 */
	private BroadcastingEvent lastLap;
	private BroadcastingEvent prevLap;

	/**
	 * Five reference events that are only stored and returned here; getFastestLapInfo hands out
	 * refLapA.
	 */
	private BroadcastingEvent refLapA;
	private BroadcastingEvent refLapB;
	private BroadcastingEvent refLapC;
	private BroadcastingEvent refLapD;
	private BroadcastingEvent refLapE;

	/**
	 * setTrackState may store null here; isNullOrMissing and the try block in getLapFallback are
	 * the two places that cope with that.
	 */
	private TrackPacket trackState=new TrackPacket();
	/**
	 * The broadcast realtime update. Its session type selects the race-start branches in
	 * getRelativeGap, getDistanceTo and updateRaceTimings.
	 */
	private RealTimeUpdate raceState=new RealTimeUpdate();


	/**
	 * Incremented by each constructor. An instance takes the value before the increment as its id,
	 * so the first instance gets 0 and getInstanceCount reports how many were built.
	 */
	private static long instanceCount=0;
	private final long instanceId;
	/**
	 * Wall-clock milliseconds taken once in the constructor.
	 */
	private final long startTime;


	/**
	 * Defaults of 100 and -100, which resetLapVars restores; the static setters let any caller
	 * overwrite them in between.
	 */
	private static double lapTimeVar=100;
	private static double playerLapVar=-100;

	/**
	 * Static lists that are null until the first constructor runs, because only the constructor
	 * creates them. resetSession clears them in place, while a new instance swaps in fresh lists
	 * and so drops every event gathered before.
	 */
	private static BoundedList allLaps;
	private static BoundedList completedLaps;
	private static BoundedList bestLaps;

	
	/**
	 * Stamps the id and start time, then rebuilds the three shared event lists, each created with
	 * 40.
	 */
	public RaceTelemetry()
	{
		this.startTime=System.currentTimeMillis();
		this.instanceId=instanceCount++;
		allLaps=new BoundedList(40);
		completedLaps=new BoundedList(40);
		bestLaps=new BoundedList(40);
	}

	/**
	 * A slot outside 0..7 is ignored without any error, for example slot 8. Each write sets the
	 * third column back to 0.0.
	 */
	public static void setSectorTime(int slot,double time1,double time2)
	{
		if (slot>=0 && slot<sectorTimes.length)
		{
			sectorTimes[slot][0]=time1;
			sectorTimes[slot][1]=time2;
			sectorTimes[slot][2]=0.0d;
		}
	}

	/**
	 * Returns a new array of length sectorId filled from column 1 of the first sectorId rows; for
	 * example, sectorId 2 gives {sectorTimes[0][1], sectorTimes[1][1]}. When the guard at the top
	 * matches, debug mode throws and otherwise three zeros come back.
	 */
	public static double[] getSectorTimes(int sectorId) 
	{
		if (sectorId<=1 && sectorId+1>sectorTimes.length)
		{
			if (RaceTelemetryHub.isDebugMode())
				throw new IllegalArgumentException("sector was " + sectorId + " but sectorTimes had " + sectorTimes.length + " elements");
			return new double[] {0.0,0.0,0.0};
		}

		final int size=sectorId;
		final double[] sectors=new double[size];

		for (int i=0;i<size;i++)
		{
			sectors[i]=sectorTimes[i][1];
		}

		return sectors;
	}

	/**
	 * Kept as a second entry point; it does nothing beyond resetSession.
	 */
	public static void reset() {
		resetSession();
	}

	/**
	 * Reads the player's car id from the graphics page; getCarIndex is the same value under
	 * another name.
	 */
	public final int getLeaderIndex() {
		return session.getPlayerCarId();
	}
	public final int getCarIndex() { return getLeaderIndex(); }

	/**
	 * Needs at least one constructed instance, since the three lists are null until a constructor
	 * creates them. It zeroes the session delta and the time-multiplier reference sample, restores
	 * the two lap variables, and empties the event lists without replacing them.
	 */
	public static void resetSession() {
		sessionDelta=0.0f;
		resetCounters();
		resetLapVars();
		allLaps.clear();
		bestLaps.clear();
		completedLaps.clear();
	}

	public final int getPlayerIndex() {
		return session.getPlayerSlot();
	}

	private static void resetLapVars() {
		lapTimeVar=100;
		playerLapVar=-100;
	}

	public static double getLapTimeVar() {
		return lapTimeVar;
	}
	public static void setLapTimeVar(double v) {
		lapTimeVar=v;
	}
	public static double getPlayerLapVar() {
		return playerLapVar;
	}
	public static void setPlayerLapVar(double v) {
		playerLapVar=v;
	}

	public final double getDistance() {
		return physics.getSpeedT();
	}

	/** Shifts a spline position by the track's start offset, wrapping negative results into [0, 1). */
	public final double wrapPosition(double offset) {
		// Comes from getSafetyLevel: the static page's track id, or the track packet's value when
		// the static page reports MISSING.
		final int trackId=getSafetyLevel();
		double track=offset;

		// The assignment inside the condition runs only when the track's offset value is positive,
		// so a zero offset returns the input unchanged. Example with an offset of 0.3: input 0.1
		// gives -0.2, which wraps to 0.8, while input 0.5 gives 0.2 and no wrap.
		if (Track.fromId(trackId, 1).getGripFactor()>0.0f && (track=offset-Track.fromId(trackId, 1).getGripFactor())<0.0)
		{
			track+=1;
		}

		return track;
	}

	/**
	 * The player's normalised spline position after the start-offset shift. buildTelemetry
	 * multiplies it by the selected track's length to get a distance.
	 */
	public final double getGapAhead() {
		return wrapPosition(session.getNormalizedPosition());
	}

	/**
	 * Returns 0 while the graphics page shows no position yet (0 or less); otherwise CarEntry
	 * supplies the value. buildTelemetry places it in the sector-1 slot.
	 */
	public final double getGapToLeader()
	{
		if (session.getPosition()<=0)
			return 0.0d;
		return CarEntry.getGapToLeader();
	}

	/**
	 * A car in first place, or one with no position, has nobody ahead, so position values below 2
	 * give 0.
	 */
	public final double getIntervalAhead()
	{
		if (session.getPosition()<2)
			return 0.0d;
		return CarEntry.getIntervalAhead();
	}

	/**
	 * Only on the opening laps of a broadcast race, where completed laps + 1 ≤ 2 means lap 1 or
	 * lap 2, does the time come from getDistanceTo, which on lap 1 counts from the session start.
	 * In every other case the graphics page's lap time in seconds is used.
	 */
	public final double getRelativeGap() {
		if (getGameMode()==GraphicsSessionType.ACC_G_RACE)
		{
			if (raceState.getSessionType()==RaceSessionType.ACC_B_RACE)
			{
				if (session.getCompletedLaps()+1<=2)
				{
					return getDistanceTo(session.getPlayerCarId());
				}
			}
		}


		return session.getLapTimeSeconds();
	}


	/**
	 * Finds the car's entry-list record and takes the driver at the index its realtime record
	 * marks as current; both lookups go through the static CarEntry stores.
	 */
	public static DriverEntry getDriverEntry(final int slot) {
		return CarEntry.getEntryListByCar(slot).getDriver(
				CarEntry.getRealtimeListByCar(slot).getDriverIndex()
				);
	}


	/**
	 * Every field is set inside one try block, so an exception stops the filling part-way and the
	 * partly filled object is still returned; the stack trace prints only in debug mode. Some
	 * fields are set twice, and the later call wins: engine revs and throttle are taken from the
	 * physics page near the end, and the last lap time from getSpeedB.
	 */
	public final CarTelemetry buildTelemetry() 
	{
		final CarTelemetry telem=new CarTelemetry();


		try
		{
			session.getPlayerCarId();
			final int currentSlotIndex=session.getPlayerSlot();

			// Lap time, then the two split values, follow the rules of getRelativeGap,
			// getGapToLeader and getIntervalAhead.
			telem.setLapTime(getRelativeGap());
			// the handler's two splits (TimingData), as the AC store sets its sector times
			telem.setSector1Time(getGapToLeader());
			telem.setSector2Time(getIntervalAhead());
			telem.setStintLap(session.getStintTime());
			// For example, a track 5000 m long and a wrapped position of 0.25 give 1250.
			telem.setDistance(RaceTelemetryHub.getSelectedTrack().getLength()*getGapAhead());
			telem.setLapDistance(getSpeedLimit());
			// Completed laps plus one, so the car is on lap 1 before it finishes its first lap.
			telem.setLap(session.getCompletedLaps()+1);
			telem.setSpeed(getSpeedKmh());

			telem.setGear(physics.getGear());

			telem.setThrottle(getGas());
			telem.setBrake(getBrake());
			telem.setClutch(getClutchPedal());

			// The condition value is 100 minus the physics fuel figure.
			telem.setCondition(100-physics.getFuel());
			telem.setEngineRevs(physics.getTrackMetric());
			telem.setGForceLateral(getVelocityX());

			telem.setGForceVertical(getVelocityY());
			telem.setGForceLongitudinal(physics.getSpeedMeasure());


			// The axes cross here: X takes the driver position (world X), Y takes getPosX, which
			// reads the graphics page's world Y, and Z takes getPosY, which reads world Z.
			telem.setPosX(getDriverPosition(currentSlotIndex));

			telem.setPosY(getPosX(currentSlotIndex));
			telem.setPosZ(getPosY(currentSlotIndex));
			// DRS, the last lap time and, further down, wheel speeds, slips, slip angles, ride
			// height and the MGU/ERS values are filled with fixed zeros; the last lap time is
			// replaced a few lines later.
			telem.setDrs(0);

			telem.setCanUseDrs(0);
			telem.setLastLapTime(0);


			PitStatus pitStatus;

			// The car location is read through the stored ACC instance (SimFeed.getAccData()), not this one. A
			// location not listed here falls back to the session's own pit status.
			switch (CarEntry.getCarState(SimFeed.getAccData().session.getPlayerSlot()).getLocation())
			{
			case PIT_ENTRY:
				pitStatus=PitStatus.INLAP;
				break;
			case PIT_LANE:
				pitStatus=PitStatus.PIT_GENERAL;
				break;
			case PIT_EXIT:
				pitStatus=PitStatus.OUTLAP;
				break;
			case TRACK:
				pitStatus=PitStatus.RACING;
				break;
			default:
				pitStatus=session.getPitStatus();
				break;
			}

			// The pit-stop count comes from the mandatory pit count, and the race position from
			// the graphics page.
			telem.setPitStatus(pitStatus);
			telem.setPitStops(session.getMandatoryPitCount());
			telem.setRacePosition(session.getPosition());

			// Once CarEntry's elapsed value passes 60, the total is elapsed divided by the grid's
			// typical lap time, converted by millisToSeconds, plus two, then rounded. Until then a
			// fixed 20 is reported.
			if (CarEntry.getElapsed()>60)
				telem.setTotalLaps(UnitConversions.roundToInt(UnitConversions.millisToSeconds(CarEntry.getElapsed()/driverInfo.getGrid().getTypicalLapTime())+2));
			else
				telem.setTotalLaps(20);

			telem.setTrackLength(getLapDefault());
			telem.setLastLapTime(getSpeedB());


			// The graphics lap time plus the physics page's getTimeA value.
			telem.setSectorOffset(session.getLapTime() + physics.getTimeA());
			telem.setMaxRevs(driverInfo.getMaxRpm());
			// The minimum revs are 30 % of the static page's maximum, so a maximum of 8000 gives
			// 2400. The gear count is fixed at 6.
			telem.setMinRevs(driverInfo.getMaxRpm()*0.3f);
			telem.setMaxGears(6);
			telem.setEvent(session.getSessionTypeCode());
			// getCode can throw IllegalArgumentException, and catching it here reports 0 without
			// letting the outer catch end the whole snapshot.
			try
			{
				telem.setCarStatus(session.getAccStatus().getCode());
			}
			catch (IllegalArgumentException ignored) {
				telem.setCarStatus(0);
			}

			// The team field gets the car model id from getPlayerValueCode, and the track id comes
			// from getSafetyLevel.
			telem.setTeam(getPlayerValueCode());
			telem.setTrackId(getSafetyLevel());
			telem.setSessionStatus(session.getGameMode().getCode());


			// Valid only when the graphics page flags the lap valid and the broadcast record for
			// the player's car doesn't mark its current lap invalid.
			if (this.isLapValid())
				telem.setLapValidity(Validity.VALID);
			else
				telem.setLapValidity(Validity.INVALID);


			// Temperatures per wheel come from the physics tyre temperature (getWheelSpinV).
			telem.setWheelTemp(Wheel.REAR_LEFT, getWheelSpinV(Wheel.REAR_LEFT));
			telem.setWheelTemp(Wheel.REAR_RIGHT, getWheelSpinV(Wheel.REAR_RIGHT));
			telem.setWheelTemp(Wheel.FRONT_LEFT, getWheelSpinV(Wheel.FRONT_LEFT));
			telem.setWheelTemp(Wheel.FRONT_RIGHT, getWheelSpinV(Wheel.FRONT_RIGHT));


			telem.setWheelSpeed(Wheel.REAR_LEFT, 0.0);
			telem.setWheelSpeed(Wheel.REAR_RIGHT, 0.0);
			telem.setWheelSpeed(Wheel.FRONT_LEFT, 0.0);
			telem.setWheelSpeed(Wheel.FRONT_RIGHT, 0.0);

			telem.setWheelSlip(Wheel.REAR_LEFT, 0.0);
			telem.setWheelSlip(Wheel.REAR_RIGHT, 0.0);
			telem.setWheelSlip(Wheel.FRONT_LEFT, 0.0);
			telem.setWheelSlip(Wheel.FRONT_RIGHT, 0.0);



			// Pressures pass through getCorrectedTyrePressure, so the front and rear factors apply
			// when correction is on.
			telem.setWheelAux(Wheel.REAR_LEFT, getCorrectedTyrePressure(Wheel.REAR_LEFT));
			telem.setWheelAux(Wheel.REAR_RIGHT, getCorrectedTyrePressure(Wheel.REAR_RIGHT));
			telem.setWheelAux(Wheel.FRONT_LEFT, getCorrectedTyrePressure(Wheel.FRONT_LEFT));
			telem.setWheelAux(Wheel.FRONT_RIGHT, getCorrectedTyrePressure(Wheel.FRONT_RIGHT));

			telem.setAxisSum(getAxisSum());

			// Wheel angular speed fills the tyre field and core temperature fills the alternate
			// tyre field.
			telem.setWheelTyre(Wheel.REAR_LEFT, getWheelSpinJ(Wheel.REAR_LEFT));
			telem.setWheelTyre(Wheel.REAR_RIGHT, getWheelSpinJ(Wheel.REAR_RIGHT));
			telem.setWheelTyre(Wheel.FRONT_LEFT, getWheelSpinJ(Wheel.FRONT_LEFT));
			telem.setWheelTyre(Wheel.FRONT_RIGHT, getWheelSpinJ(Wheel.FRONT_RIGHT));

			telem.setWheelTyreAlt(Wheel.REAR_LEFT, getWheelSpinF(Wheel.REAR_LEFT));
			telem.setWheelTyreAlt(Wheel.REAR_RIGHT, getWheelSpinF(Wheel.REAR_RIGHT));
			telem.setWheelTyreAlt(Wheel.FRONT_LEFT, getWheelSpinF(Wheel.FRONT_LEFT));
			telem.setWheelTyreAlt(Wheel.FRONT_RIGHT, getWheelSpinF(Wheel.FRONT_RIGHT));

			telem.setTyreCompound(getTyreSetValue());

			telem.setBrakePressure(Wheel.REAR_LEFT, getWheelSpinU(Wheel.REAR_LEFT));
			telem.setBrakePressure(Wheel.REAR_RIGHT, getWheelSpinU(Wheel.REAR_RIGHT));
			telem.setBrakePressure(Wheel.FRONT_LEFT, getWheelSpinU(Wheel.FRONT_LEFT));
			telem.setBrakePressure(Wheel.FRONT_RIGHT, getWheelSpinU(Wheel.FRONT_RIGHT));

			telem.setWheelSlipAngle(Wheel.REAR_LEFT, 0.0);
			telem.setWheelSlipAngle(Wheel.REAR_RIGHT, 0.0);
			telem.setWheelSlipAngle(Wheel.FRONT_LEFT, 0.0);
			telem.setWheelSlipAngle(Wheel.FRONT_RIGHT, 0.0);

			telem.setMguK(0.0);
			telem.setMguH(0.0);
			telem.setErsSpent(0.0);

			// ERS mode is fixed at -1, and the fuel mix takes the graphics page's car number.
			telem.setErsMode(-1);
			telem.setFuelMixMode(session.getCarNumber());
			telem.setSpeedValue(getSpeedOfPlayer());

			// These two overwrite the values set earlier from getSpeedValueInt-style sources, so
			// the snapshot carries the physics RPM and the physics throttle.
			telem.setEngineRevs(physics.getRpm());
			telem.setThrottle(physics.getThrottle());

			telem.setWheelSlipData(Wheel.REAR_LEFT, getWheelSpinC(Wheel.REAR_LEFT));
			telem.setWheelSlipData(Wheel.REAR_RIGHT, getWheelSpinC(Wheel.REAR_RIGHT));
			telem.setWheelSlipData(Wheel.FRONT_LEFT, getWheelSpinC(Wheel.FRONT_LEFT));
			telem.setWheelSlipData(Wheel.FRONT_RIGHT, getWheelSpinC(Wheel.FRONT_RIGHT));

			telem.setSlipRatio(Wheel.REAR_LEFT, getWheelSpinP(Wheel.REAR_LEFT));
			telem.setSlipRatio(Wheel.REAR_RIGHT, getWheelSpinP(Wheel.REAR_RIGHT));
			telem.setSlipRatio(Wheel.FRONT_LEFT, getWheelSpinP(Wheel.FRONT_LEFT));
			telem.setSlipRatio(Wheel.FRONT_RIGHT, getWheelSpinP(Wheel.FRONT_RIGHT));

			telem.setTireLoad(Wheel.REAR_LEFT, getWheelSpinG(Wheel.REAR_LEFT));
			telem.setTireLoad(Wheel.REAR_RIGHT, getWheelSpinG(Wheel.REAR_RIGHT));
			telem.setTireLoad(Wheel.FRONT_LEFT, getWheelSpinG(Wheel.FRONT_LEFT));
			telem.setTireLoad(Wheel.FRONT_RIGHT, getWheelSpinG(Wheel.FRONT_RIGHT));

			telem.setRideHeight(0.0);

			// Pad life goes into the wear field and suspension travel into the damage field.
			telem.setWheelWear(Wheel.FRONT_LEFT, getWheelSpinN(Wheel.FRONT_LEFT));
			telem.setWheelWear(Wheel.FRONT_RIGHT, getWheelSpinN(Wheel.FRONT_RIGHT));
			telem.setWheelWear(Wheel.REAR_LEFT, getWheelSpinN(Wheel.REAR_LEFT));
			telem.setWheelWear(Wheel.REAR_RIGHT, getWheelSpinN(Wheel.REAR_RIGHT));

			telem.setWheelDamage(Wheel.FRONT_LEFT, getWheelSpinL(Wheel.FRONT_LEFT));
			telem.setWheelDamage(Wheel.FRONT_RIGHT, getWheelSpinL(Wheel.FRONT_RIGHT));
			telem.setWheelDamage(Wheel.REAR_LEFT, getWheelSpinL(Wheel.REAR_LEFT));
			telem.setWheelDamage(Wheel.REAR_RIGHT, getWheelSpinL(Wheel.REAR_RIGHT));

			// The session type index, the player's sector, the brake-bias value from getWheelSpinA
			// and the static page's pit window fill the auxiliary fields.
			telem.setAuxIntA(session.getSessionTypeIndex());
			telem.setSector(session.getPlayerSector());

			telem.setAuxDoubleC(getWheelSpinA());
			telem.setAuxDoubleD(getPitWindow());

			telem.setAuxIntE(session.getSessionIndex());

			telem.setAuxIntF((int) UnitConversions.millisToSeconds(getDamage(DamageZone.CENTER)));
			telem.setAuxIntG(0);
			telem.setAuxIntI((int) UnitConversions.millisToSeconds(getDamage(DamageZone.FRONT)));
			telem.setAuxIntJ((int) UnitConversions.millisToSeconds(getDamage(DamageZone.FRONT)));
			telem.setAuxIntH((int) UnitConversions.millisToSeconds(getDamage(DamageZone.REAR)));

			UnitConversions.millisToSeconds(getFuelValue());

			// The names cross: the alpha slots receive velocity per axis (getAxisBetaA), and the
			// beta slots just below receive accG per axis (getAxisAlphaA).
			telem.setAxisAlpha(Axis.X, getAxisBetaA(Axis.X));
			telem.setAxisAlpha(Axis.Y, getAxisBetaA(Axis.Y));
			telem.setAxisAlpha(Axis.Z, getAxisBetaA(Axis.Z));

			telem.setAxisBeta(Axis.X, getAxisAlphaA(Axis.X));
			telem.setAxisBeta(Axis.Y, getAxisAlphaA(Axis.Y));
			telem.setAxisBeta(Axis.Z, getAxisAlphaA(Axis.Z));

			telem.setAxisGamma(Axis.X, getAxisGammaA(Axis.X));
			telem.setAxisGamma(Axis.Y, getAxisGammaA(Axis.Y));
			telem.setAxisGamma(Axis.Z, getAxisGammaA(Axis.Z));

			// Engaged exactly when the physics page reports the auto shifter on; the stint
			// distance reads the graphics page's tyre value.
			telem.setSessionFlag(getSessionFlag());
			telem.setStintDistance(getTyreValue());

			// On left wheels the LEFT slot holds the outer temperature and the RIGHT slot the
			// inner one; on right wheels the order is mirrored. The outer reading therefore sits
			// on the side away from the car's centre line, with the middle temperature in CENTER.
			telem.setWheelFlag(Wheel.FRONT_LEFT, Alignment.LEFT,getWheelSpinI(Wheel.FRONT_LEFT));
			telem.setWheelFlag(Wheel.FRONT_LEFT, Alignment.CENTER,getWheelFlagB(Wheel.FRONT_LEFT));
			telem.setWheelFlag(Wheel.FRONT_LEFT, Alignment.RIGHT,getWheelSpinH(Wheel.FRONT_LEFT));

			telem.setWheelFlag(Wheel.FRONT_RIGHT, Alignment.LEFT,getWheelSpinH(Wheel.FRONT_RIGHT));
			telem.setWheelFlag(Wheel.FRONT_RIGHT, Alignment.CENTER,getWheelFlagB(Wheel.FRONT_RIGHT));
			telem.setWheelFlag(Wheel.FRONT_RIGHT, Alignment.RIGHT,getWheelSpinI(Wheel.FRONT_RIGHT));

			telem.setWheelFlag(Wheel.REAR_LEFT, Alignment.LEFT,getWheelSpinI(Wheel.REAR_LEFT));
			telem.setWheelFlag(Wheel.REAR_LEFT, Alignment.CENTER,getWheelFlagB(Wheel.REAR_LEFT));
			telem.setWheelFlag(Wheel.REAR_LEFT, Alignment.RIGHT,getWheelSpinH(Wheel.REAR_LEFT));

			telem.setWheelFlag(Wheel.REAR_RIGHT, Alignment.LEFT,getWheelSpinH(Wheel.REAR_RIGHT));
			telem.setWheelFlag(Wheel.REAR_RIGHT, Alignment.CENTER,getWheelFlagB(Wheel.REAR_RIGHT));
			telem.setWheelFlag(Wheel.REAR_RIGHT, Alignment.RIGHT,getWheelSpinI(Wheel.REAR_RIGHT));

		}
		catch (Exception ex)
		{
			// A failure anywhere above lands here, and outside debug mode nothing is reported.
			if (RaceTelemetryHub.isDebugMode())
				ex.printStackTrace(System.out);
		}

		return telem;
	}


	/**
	 * Handles rows 0..59. Each row has its own try, so one row that throws is logged and the loop
	 * moves on to the next. Only after all rows are written do the RaceData2 ordering and event
	 * passes run.
	 */
	public final void updateRaceTimings()
	{
		for (int r=0;r<60;r++)
		{
			try
			{
				// The car id the graphics page lists for this row; the positions, however, are
				// read by row index r.
				final int slot= session.getCarId(r);

				// A car counts as stationary only when both its stored X and its stored Y match
				// the current X and getPosY within 1e-7. A change in the graphics world Y alone
				// doesn't count as movement.
				final boolean moving=!(Math.abs(RaceData2.getPosX(r) - this.getDriverPosition(r)) < 0.0000001 && Math.abs(RaceData2.getPosY(r) - this.getPosY(r)) < 0.0000001);
				// The old positions are saved before they are overwritten just below, because the
				// velocity step needs them.
				final double prevPosX=RaceData2.getPosX(r);
				final double prevPosY=RaceData2.getPosY(r);
				final double prevPosZ=RaceData2.getPosZ(r);

				// Stored Z gets getPosX (graphics world Y) and stored Y gets getPosY, the same
				// crossing that buildTelemetry uses.
				RaceData2.setPosX(r, this.getDriverPosition(r));
				RaceData2.setPosZ(r, this.getPosX(r));
				RaceData2.setPosY(r, this.getPosY(r));

				// Despite its name, the best-lap slot here holds the current-lap time seen on the
				// previous pass, because this method writes getDistanceTo into it on both paths.
				final double storedLapTime=RaceData2.getBestLap(r);
				final double lapDelta=this.getDistanceTo(slot)-storedLapTime;

				// unchanged position with a plausible lap time: only the lap time is refreshed
				if (!moving && !(this.getDistanceTo(slot)<0.0000001) && !(this.getDistanceTo(slot)>1800000) && (!(lapDelta>0) || !(storedLapTime>0)))
				{
					// On this path nothing else in the row changes, so speed, timing, flags and
					// names keep the values written on an earlier pass.
					RaceData2.setBestLap(r, this.getDistanceTo(slot));
				}
				else
				{
					// Reached when the car moved, when its lap time is outside 1e-7..1,800,000, or
					// when the lap time grew beyond a stored value that was already positive.
					double velX, velY, velZ;
					double selfX, selfY, selfZ;
					double x, y, z, velC;

					final int slot2=session.getCarId(r);
					final RealTimeCarUpdate realtime=CarEntry.getRealtimeListByCar(slot2);

					final double previousLapTime=RaceData2.getBestLap(r);
					// The lap-time difference since the previous pass serves as the time step.
					// When the lap time drops, for example at the start of a new lap, the step is
					// not positive and both accelerations are set to 0.
					final double seconds=this.getDistanceTo(slot2)-previousLapTime;

					if (seconds>0.00000000000001d)
					{
						// speedChange is the realtime speed in m/s minus the speed RaceData2 holds
						// for this row.
						final double previousSpeed=RaceData2.getSpeed(r);
						final double speedChange=realtime.getSpeedMs()-previousSpeed;

						x=prevPosX;
						y=prevPosY;
						z=prevPosZ;

						// Velocity is displacement divided by the time step; for example, moving
						// 20 units in a step of 0.5 gives 40. The selfY/selfZ axes follow the same
						// crossing as the stored positions.
						selfX=(this.getDriverPosition(r)-x)/seconds;
						selfY=(this.getPosY(r)-y)/seconds;
						selfZ=(this.getPosX(r)-z)/seconds;

						// Each component is the old stored velocity minus the new one, divided by
						// the step. The old values are read crosswise (VelZ with selfY, VelY with
						// selfZ) to match how they were written.
						velX=(RaceData2.getVelX(r)-selfX)/seconds;
						velY=(RaceData2.getVelZ(r)-selfY)/seconds;
						velZ=(RaceData2.getVelY(r)-selfZ)/seconds;
						// velC is the magnitude of only the first two components.
						velC=Math.sqrt( Math.pow(velX,2) + Math.pow(velY,2));


						// The new velocities are written back with the same crosswise pairing,
						// ready for the next pass's difference.
						RaceData2.setVelX(r, selfX);
						RaceData2.setVelZ(r, selfY);
						RaceData2.setVelY(r, selfZ);

						// longitudinal and lateral acceleration in g
						RaceData2.setCarAntiLockBrake(r, speedChange/seconds/9.80665);
						// The lateral part is what remains of velC after removing the longitudinal
						// part, by Pythagoras, and it is then scaled by standard gravity.
						RaceData2.setCarSteeringAssist(r, Math.sqrt(Math.pow(velC,2)-Math.pow(speedChange/seconds,2))/9.80665);
						RaceData2.clearAccFlag(r);

					}
					else
					{
						// With no usable time step, both accelerations are zeroed instead of being
						// divided by a step near zero.
						RaceData2.setCarAntiLockBrake(r, 0.0);
						RaceData2.setCarSteeringAssist(r, 0.0);
						RaceData2.clearAccFlag(r);
					}


					// For the player's car, a broadcast speed of zero or less is replaced by the
					// physics speed in km/h; other cars always take the broadcast speed.
					if (slot2== session.getPlayerCarId())
					{
						if (realtime.getSpeedKmh()>0.0f)
						{
							RaceData2.setCarSpeed(r,realtime.getSpeedKmh());
						}
						else
						{
							RaceData2.setCarSpeed(r,this.getSpeedKmh());
						}
					}
					else
					{
						RaceData2.setCarSpeed(r,realtime.getSpeedKmh());
					}


					// The same positions as before the branch are written again with the same axis
					// mapping.
					RaceData2.setPosX(r, this.getDriverPosition(r));
					RaceData2.setPosZ(r, this.getPosX(r));
					RaceData2.setPosY(r, this.getPosY(r));


					// Stores this pass's lap time so the next pass can compute its step.
					RaceData2.setBestLap(r, this.getDistanceTo(slot2));

					// On laps 1 and 2 of a broadcast race the last-lap value comes from
					// CarEntry.getTimeMillisFor the car's slot; otherwise it is the realtime
					// record's last lap.
					RaceData2.setLastLapTime(r, raceState.getSessionType()==RaceSessionType.ACC_B_RACE && CarEntry.getRealtimeListByCar(slot2).getLapNumber()<=2
							? CarEntry.getTimeMillisFor(this.getCarSlot(slot2))
							: CarEntry.getRealtimeListByCar(slot2).getLastLapTime());

					try
					{
						// Uses the same race-start rule as the last-lap value. If the lookup fails
						// with IllegalArgumentException or NullPointerException, the fixed
						// placeholder written in the catch is stored instead.
						RaceData2.setCarBestLapTime(r, raceState.getSessionType()==RaceSessionType.ACC_B_RACE && CarEntry.getRealtimeListByCar(slot2).getLapNumber()<=2
								? CarEntry.getTimeMillisFor(this.getCarSlot(slot2))
								: CarEntry.getRealtimeListByCar(slot2).getBestLapTime());
					}
					catch (IllegalArgumentException | NullPointerException npe)
					{
						RaceData2.setCarBestLapTime(r,2.147483647E09);
					}

					// The sector comes from the wrapped spline position times the selected track
					// length. In sector 0 both split slots are 0; in sector 1 the first slot gets
					// the gap to the leader; from sector 2 on the second slot also gets the
					// interval ahead.
					final int sectorInt = TrackData3.sectorForDistance(this.wrapPosition(realtime.getSplinePosition()) * RaceTelemetryHub.getSelectedTrack().getLength());
					if (sectorInt<=0)
					{
						RaceData2.setCarSectorTime(r, 0.0);
					}
					else
					{
						RaceData2.setCarSectorTime(r, CarEntry.getCarGapToLeader(r));
					}

					if (sectorInt<2)
					{
						RaceData2.setCarSessionTimeOverride(r, 0.0);
					}
					else
					{
						RaceData2.setCarSessionTimeOverride(r, CarEntry.getCarIntervalAhead(r));
					}


					// The non-short-circuit & still means that a row is empty only when it is at
					// or past the graphics car count and not covered by broadcast. For example,
					// with broadcast off and 20 cars, rows 20..59 get zero distances.
					if (!(AccFeed.isBroadcastActive() & r< this.getSectorAlt()) && r>= session.getCarCount())
					{
						RaceData2.setAiMin(r, 0d);
						RaceData2.setAiMax(r, 0d);
					}
					else
					{
						RaceData2.setAiMin(r, this.wrapPosition(realtime.getSplinePosition())*RaceTelemetryHub.getSelectedTrack().getLength());

						// In the first 20 units after the session start, a car whose wrapped
						// position is above 0.5 gets a total distance of 0 rather than almost a
						// full lap.
						if (CarEntry.getElapsed()-this.getStartTimeValue()<20 && this.wrapPosition(realtime.getSplinePosition())>.5)
						{
							RaceData2.setAiMax(r, 0d);
						}
						else
						{
							// Total distance is laps times length plus the part of the current
							// lap; for example, 3 laps on a 5000 m track at position 0.4 gives
							// 17000.
							RaceData2.setAiMax(r, realtime.getCompletedLaps()*RaceTelemetryHub.getSelectedTrack().getLength()+this.wrapPosition(realtime.getSplinePosition())*RaceTelemetryHub.getSelectedTrack().getLength());
						}
					}


					// Empty rows, tested by the same rule as above, take order r, position r+1 and
					// PIT_GENERAL; filled rows take the listed car id, the realtime position and
					// the lap phase.
					if (!(AccFeed.isBroadcastActive() & r< this.getSectorAlt()) && r>= session.getCarCount())
					{
						RaceData2.setCarOrder(r, r);
						RaceData2.setCarPosition(r, r+1);
						RaceData2.setRaceState(r, PitStatus.PIT_GENERAL);
					}
					else
					{
						RaceData2.setCarOrder(r,session.getCarId(r));
						RaceData2.setCarPosition(r, realtime.getPosition());
						RaceData2.setRaceState(r, realtime.getLapPhase());
					}



					// With broadcast active, every car uses its entry-list model id. Without it,
					// the player uses the static page's model code and all others get acc_missing.
					if (slot2==session.getPlayerCarId())
					{
						if (AccFeed.isBroadcastActive())
							RaceData2.setCarValueX(r,  CarEntry.getEntryListByCar(slot2).getCarModel().getModelId());
						else
							RaceData2.setCarValueX(r,  this.getPlayerValueCode());
					}
					else
					{
						if (AccFeed.isBroadcastActive())
							RaceData2.setCarValueX(r,  CarEntry.getEntryListByCar(slot2).getCarModel().getModelId());
						else
							RaceData2.setCarValueX(r,  CarModel.acc_missing.getModelId());
					}

					// The player's lap comes from graphics completed laps + 1 unless AccFeed marks
					// the player as coming from broadcast.
					if (slot2==session.getPlayerCarId())
					{
						if (AccFeed.isPlayerFromBroadcast())
							RaceData2.setCarLapNum(r, realtime.getLapNumber());
						else
							RaceData2.setCarLapNum(r,session.getCompletedLaps()+1);
					}
					else
					{
						RaceData2.setCarLapNum(r, realtime.getLapNumber());
					}



					// The tyre compound is set to the dry id for every row; the validity comes
					// from the broadcast current lap.
					RaceData2.setTyreCompound(r, AccTyreType.ACC_DRY.getId());
					RaceData2.setAiConfig(r, Sector.fromCode(sectorInt));

					if (realtime.getCurrentLap().isInvalid())
						RaceData2.setDriverMode(r,Validity.INVALID);
					else
						RaceData2.setDriverMode(r,Validity.VALID);

					RaceData2.setCarPit(r,0);

					// Maps car id slot2 to row r. slot5 is then whatever RaceData2 returns for row
					// r, and the entry-list and location lookups below use slot5, not slot2.
					RaceData2.setCarIndex(slot2,r);


					final int slot5=   RaceData2.getCarIndexValue(r);


					// Rows below the graphics car count get full status; rows past it get the
					// inactive placeholders in the else branch.
					if (r< session.getCarCount())
					{
						RaceData2.setCarIndex(r, slot5);
						RaceData2.setCarCategoryCode(r, CarEntry.getEntryListByCar(slot5).getCarModel().getCategory().getClassId());
						RaceData2.setDriverStatus(r,RaceStatus.ACTIVE);

						Availability safetyFlag;
						final CarLocation carLocation = CarEntry.getRealtimeListByCar(slot5).getLocation();
						// NONE maps to IN_GARAGE, and any location not listed maps to UNAVAILABLE.
						switch (carLocation)
						{
						case PIT_ENTRY:
							safetyFlag = Availability.IN_LAP;
							break;
						case PIT_LANE:
							safetyFlag = Availability.PIT_LANE;
							break;
						case PIT_EXIT:
							safetyFlag = Availability.OUT_LAP;
							break;
						case TRACK:
							safetyFlag = Availability.ON_TRACK;
							break;
						case NONE:
							safetyFlag = Availability.IN_GARAGE;
							break;
						default:
							safetyFlag = Availability.UNAVAILABLE;
							break;
						}

						RaceData2.setAvailability(r, safetyFlag);
						RaceData2.setPitState(r, ActivityState.ACTIVE);


						// The car-time and timestamp slots receive the entry's car id and
						// nationality.
						RaceData2.setCarNumberValue(r, CarEntry.getEntryListByCar(slot5).getRaceNumber());
						RaceData2.setCarTimeMillis(r, CarEntry.getEntryListByCar(slot5).getCarId());
						RaceData2.setCarTimestamp(r, (long) CarEntry.getEntryListByCar(slot5).getNationality());


						final MarshalFlag flag;
						// Priority runs chequered, red, white, global yellow, then a local yellow
						// where the car's sector number plus one equals the yellow sector value
						// (sector 0 with yellow 1, and so on); anything else gives NO_FLAG.
						if (session.getGlobalChequered()==1)
							flag= MarshalFlag.CHEQUERED;
						else if (session.getGlobalRed()==1)
							flag= MarshalFlag.RED;
						else if (session.getGlobalWhite()==1)
							flag= MarshalFlag.WHITE;
						else if (session.getGlobalYellow()==1)
							flag= MarshalFlag.YELLOW;
						else if (this.getSectorFlag(slot5) ==0 && session.getYellowFlagSector()==1)
							flag= MarshalFlag.YELLOW;
						else if (this.getSectorFlag(slot5)==1&&  session.getYellowFlagSector()==2)
							flag= MarshalFlag.YELLOW;
						else if (this.getSectorFlag(slot5)==2 && session.getYellowFlagSector()==3)
							flag= MarshalFlag.YELLOW;
						else
						{
							session.getGlobalGreen();
							flag= MarshalFlag.NO_FLAG;
						}

						RaceData2.setFlag(r, flag);
					}
					else
					{
						// Rows past the graphics car count are set to index r, an unknown class,
						// an invalid status, no number, car time -1 and no flag.
						RaceData2.setCarIndex(r, r);
						RaceData2.setCarCategoryCode(r, CarClass.UNKNOWN.getClassId());
						RaceData2.setDriverStatus(r,RaceStatus.INVALID);
						RaceData2.setAvailability(r, Availability.UNAVAILABLE);
						RaceData2.setPitState(r, ActivityState.INACTIVE);
						RaceData2.setCarNumberValue(r, 0);
						RaceData2.setCarTimeMillis(r, -1);
						RaceData2.setFlag(r, MarshalFlag.NO_FLAG);
					}


					RaceData2.getCarIndexValue(r);
					RaceData2.getSafetyCarState(r);

					// Only the player's row gets graphics tyre temperatures, the fixed settings
					// below and the brake-bias value from getWheelSpinA. Every other row is zeroed
					// except setting N, which is 90.
					if (r== session.getPlayerSlot())
					{
						RaceData2.setCarSectorB(r, Wheel.FRONT_LEFT, this.getWheelTemp(Wheel.FRONT_LEFT));
						RaceData2.setCarSectorB(r, Wheel.FRONT_RIGHT, this.getWheelTemp(Wheel.FRONT_RIGHT));
						RaceData2.setCarSectorB(r, Wheel.REAR_LEFT, this.getWheelTemp(Wheel.REAR_LEFT));
						RaceData2.setCarSectorB(r, Wheel.REAR_RIGHT, this.getWheelTemp(Wheel.REAR_RIGHT));

						RaceData2.setCarSettingD(r, 100f);
						RaceData2.setCarSettingE(r,4);
						RaceData2.setCarSettingF(r, 4);
						RaceData2.setCarSettingG(r, 1);
						RaceData2.setCarSettingH(r,4);
						RaceData2.setCarSettingI(r, 0);
						RaceData2.setCarSettingJ(r, 0);
						RaceData2.setCarSettingK(r, 0);
						RaceData2.setCarSettingL(r, 0);
						RaceData2.setCarSettingP(r, 0);
						RaceData2.setCarSettingQ(r, 0);
						RaceData2.setCarSettingR(r, 0);
						RaceData2.setCarSettingS(r, 0);
						RaceData2.setCarSettingN(r, 0);
						RaceData2.setCarSettingO(r, 0);
						RaceData2.setCarSettingM(r, 120);

						RaceData2.setCarSettingT(r, this.getWheelSpinA());
						RaceData2.setCarSettingU(r, 0);
					}
					else
					{
						RaceData2.setCarSectorB(r, Wheel.FRONT_LEFT, 0);
						RaceData2.setCarSectorB(r, Wheel.FRONT_RIGHT, 0);
						RaceData2.setCarSectorB(r, Wheel.REAR_LEFT, 0);
						RaceData2.setCarSectorB(r, Wheel.REAR_RIGHT, 0);
						RaceData2.setCarSettingD(r, 0);
						RaceData2.setCarSettingE(r, 0);
						RaceData2.setCarSettingF(r, 0);
						RaceData2.setCarSettingG(r, 0);
						RaceData2.setCarSettingH(r, 0);
						RaceData2.setCarSettingI(r, 0);
						RaceData2.setCarSettingJ(r, 0);
						RaceData2.setCarSettingK(r, 0);
						RaceData2.setCarSettingL(r, 0);
						RaceData2.setCarSettingP(r, 0);
						RaceData2.setCarSettingQ(r, 0);
						RaceData2.setCarSettingR(r, 0);
						RaceData2.setCarSettingS(r, 0);
						RaceData2.setCarSettingN(r, 90);
						RaceData2.setCarSettingO(r, 0);
						RaceData2.setCarSettingM(r, 0);
						RaceData2.setCarSettingT(r, 0);
						RaceData2.setCarSettingU(r, 0);
					}



					// slot1 equals r; index is the car id again, used to find entry-list data for
					// names.
					final int slot1= r;
					final int index=session.getCarId(slot1);
					String carName;



					// The full name path needs a row below the car count and an entry-list record
					// with at least one driver. Otherwise placeholders are written.
					if (slot1<session.getCarCount() && CarEntry.getEntryListByCar(index)!=null && CarEntry.getEntryListByCar(index).getDriverCount()>0)
					{

						try
						{

							final int valueEx=CarEntry.getRealtimeListByCar(index).getDriverIndex();
							final EntryListCar data1=CarEntry.getEntryListByCar(index);


							// The driver name is the last name. When the driver's car-name field
							// equals "PLY" in any case, the abbreviation is built from the last
							// name by TextFormat.abbreviate; otherwise the first name is used.
							RaceData2.setDriverName(slot1, data1.getDriver(valueEx).getLastName());
							if (data1.getDriver(valueEx).getCarName().equalsIgnoreCase("PLY"))
							{
								carName=TextFormat.abbreviate(data1.getDriver(valueEx).getLastName());
							}
							else
							{
								carName=data1.getDriver(valueEx).getFirstName();
							}

							RaceData2.setCarAbbrev(slot1, carName);

							// abbreviations are padded or cut to exactly three characters
							if (RaceData2.getCarAbbrev(slot1).length()<3)
							{
								// Short abbreviations are padded: an empty one becomes "?  ", one
								// letter gets two spaces and two letters get one, so "AB" becomes
								// "AB ".
								switch ((RaceData2.getCarAbbrev(slot1).length()))
								{
								case 0 :
									RaceData2.setCarAbbrev(slot1, "?  ");
									break;
								case 1 :
									RaceData2.setCarAbbrev(slot1, RaceData2.getCarAbbrev(slot1) + "  ");
									break;
								case 2 :
									RaceData2.setCarAbbrev(slot1, RaceData2.getCarAbbrev(slot1) + " ");
									break;

								}
							}

							// If the third character is NUL, every NUL in the string becomes a
							// space, so "AB\0" turns into "AB ".
							if (RaceData2.getCarAbbrev(slot1).length()==3)
							{
								if (RaceData2.getCarAbbrev(slot1).charAt( 2) ==0)
									RaceData2.setCarAbbrev(slot1, RaceData2.getCarAbbrev(slot1).replace('\0', ' '));
							}


							// Longer text is cut to its first three characters, so "ABCDE" becomes
							// "ABC".
							if (RaceData2.getCarAbbrev(slot1).length()>3)
							{
								RaceData2.setCarAbbrev(slot1, RaceData2.getCarAbbrev(slot1).substring(0,3));
							}


							RaceData2.setCarClass(slot1, data1.getCarModel().getCategory().getShortName());

							// The player's car shows the static page's model unless the player
							// comes from broadcast; with broadcast off, other cars show
							// acc_unknown; otherwise the entry-list model is shown.
							if (index==session.getPlayerCarId() && (!AccFeed.isPlayerFromBroadcast()))
								RaceData2.setCarNumberB(slot1, CarModel.fromId(this.getPlayerValueCode()).getShortName());
							else if (!AccFeed.isBroadcastActive())
								RaceData2.setCarNumberB(slot1, CarModel.acc_unknown.getShortName());
							else
								RaceData2.setCarNumberB(slot1, data1.getCarModel().getShortName());

							RaceData2.setCarNumberC(slot1, data1.getTeamName());

						}
						catch (NullPointerException npe)
						{
							// A NullPointerException in the name lookups falls back to
							// placeholders. The player gets "Player"/"Private", and others get
							// "eDriver n" with "E07"-style abbreviations for rows below 10 and
							// "E12"-style ones above. The stack trace is printed in either case.
							if (slot1== session.getPlayerSlot() || (index== session.getPlayerCarId()))
							{
								RaceData2.setDriverName(slot1, "Player");
								RaceData2.setCarNumberB(slot1, CarModel.fromId(this.getPlayerValueCode()).getShortName());
								RaceData2.setCarNumberC(slot1, "Private");
								RaceData2.setCarAbbrev(slot1, Settings.getStatusText());
								RaceData2.setCarClass(slot1, "NO_CLASS_NAME");
							}
							else
							{
								RaceData2.setDriverName(slot1, "eDriver " + slot1);
								if (slot1<10)
									RaceData2.setCarAbbrev(slot1, "E0" + slot1);
								else
									RaceData2.setCarAbbrev(slot1, "E" + slot1);

								RaceData2.setCarClass(slot1, "acc_class" + slot1);
								RaceData2.setCarNumberB(slot1, "acc_car" + slot1);
								RaceData2.setCarNumberC(slot1, "no_team " + slot1);
							}

							npe.printStackTrace(System.out);

						}
					}
					else
					{
						// Without entry-list data the player gets the class "-----", and other
						// rows get zero-padded placeholders, so row 7 becomes "driver 07" and
						// "D07".
						if (slot1== session.getPlayerSlot() || (index== session.getPlayerCarId()))
						{
							RaceData2.setDriverName(slot1, "Player");
							RaceData2.setCarNumberB(slot1, CarModel.fromId(this.getPlayerValueCode()).getShortName());
							RaceData2.setCarNumberC(slot1, "Private");
							RaceData2.setCarAbbrev(slot1, Settings.getStatusText());
							RaceData2.setCarClass(slot1, "-----");
						}
						else
						{
							RaceData2.setDriverName(slot1, "driver " + ((slot1<10) ? "0" : "") + slot1);

							RaceData2.setCarAbbrev(slot1, "D" + ((slot1<10) ? "0" : "") + slot1);

							RaceData2.setCarClass(slot1,"accClass " + ((slot1<10) ? "0" : "") + slot1);
							RaceData2.setCarNumberB(slot1, "acc-car " + ((slot1<10) ? "0" : "") + slot1);
							RaceData2.setCarNumberC(slot1, "no-team " + ((slot1<10) ? "0" : "") + slot1);
						}
					}

					// Registers car id to row in RaceData2's lookups so the views can find this
					// row by car id.
					RaceData2.setCarStatusCode(index, slot1);
					// The race views look a car up by its id (race number, short name), as the other stores bind it.
					RaceData2.bindCarIndex(index, slot1);
					RaceData2.updateDriverInfo(index, slot1);

				}


			}
			catch (Exception e)
			{
				// The exception is logged and the loop continues with the next row.
				RaceTelemetryHub.logException(e);
			}

		}


		// These passes run once, after all 60 rows are written. setCarCount receives CarEntry's
		// elapsed value, and the interleaved getter calls have no effect on the result.
		RaceData2.computeGridOrder();
		this.getPitLaneSpeed();
		RaceData2.computeSectorOrder();
		this.getPitLaneTimeValue();
		RaceData2.computeLapOrder();
		this.session.getAccStatus();
		RaceData2.onEventQ();
		RaceData2.setCarCount(CarEntry.getElapsed());
		this.getStartTimeValue();
		RaceData2.onEventS();
		this.driverInfo.isPitWindowOpen();
		RaceData2.onEventT();
	}


	public final int getCarCount() {
		return session.getPosition();
	}

	/**
	 * Same sector computation as in updateRaceTimings: the wrapped spline position times the track
	 * length, mapped by TrackData3. The flag logic compares the result with the graphics yellow
	 * sector.
	 */
	private int getSectorFlag(final int listPos) {
		final int slot;

		slot=TrackData3.sectorForDistance(wrapPosition(CarEntry.getRealtimeListByCar(listPos).getSplinePosition())*RaceTelemetryHub.getSelectedTrack().getLength());

		return slot;
	}

	public final int getSectorCount() {
		return session.getCarCount();
	}

	public final double getPitLaneSpeed() {
		return physics.getSpeedR();
	}

	public final double getPitLaneTimeValue() {
		return physics.getSpeedQ();
	}


	// The stored graphics page's sector index: the handler compares it with the new page's to find a sector change.
	public final int getCarTotal() {
		return session.getPitTime();
	}

	public final int getTotalLapCount() {
		return session.getTotalLaps();
	}

	public final int getCompletedLapCount() {
		return session.getCompletedLaps();
	}


	public final int getCarSlot(final int returnType) {

		return session.getCarSlot(returnType);
	}

	/**
	 * While the graphics status isn't ACC_LIVE, X comes from the broadcast car state by way of
	 * getDriverLapValue; when live it comes from the graphics page's world X array.
	 */
	public final double getDriverPosition(final int returnType) {
		final double value;

		if (session.getAccStatus()!=AccStatus.ACC_LIVE)
		{
			value=getDriverLapValue(returnType);
		}
		else
		{
			value= session.getWorldX(returnType);
		}

		return value;
	}

	/**
	 * Returns 0 when CarEntry rejects the index with IllegalArgumentException.
	 */
	private static double getDriverLapValue(final int selector) {
		try {
			return CarEntry.getCarState(selector).getWorldX();
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}

	/**
	 * Always reads the graphics world Y, whatever the status.
	 */
	private double getPosX(final int returnType) {
		final double value;
		value= session.getWorldY(returnType);
		return value;
	}

	/**
	 * Follows the same status switch as getDriverPosition, but for the Z coordinate; getPosZ
	 * returns 0 on an unknown car.
	 */
	public final double getPosY(final int returnType) {
		final double value;


		if (session.getAccStatus()!=AccStatus.ACC_LIVE)
		{
			value=getPosZ(returnType);
		}
		else
		{
			value= session.getWorldZ(returnType);
		}

		return value;
	}

	private static double getPosZ(final int slot8) {

		final double safetyLevel;
		try {
			safetyLevel= CarEntry.getCarState(slot8).getWorldZ();
		} catch (IllegalArgumentException e) {
			return 0;
		}
		return safetyLevel;


	}

	public final double getSpeedLimit() {
		final double value;
		value= session.getSpeedLimit();
		return value;
	}

	/**
	 * Returns false for a null session, and also when AccEvent.fromCode or the page read throws,
	 * because the catch keeps fact at false.
	 */
	public final boolean isActiveLap() {
		boolean fact=false;

		try
		{
			if (session==null)
			{
				return false;
			}

			final int raceValue=session.getSessionTypeCode();

			final AccEvent gameMode=AccEvent.fromCode(raceValue);
			fact= gameMode.isRace();

		}
		catch (Exception ignored)
		{
		}

		return fact;
	}

	/**
	 * Has no null check, but a null session raises NullPointerException inside the try and so
	 * yields false, as does an unknown code; isPracticeLap behaves the same way.
	 */
	public final boolean isQualifyingLap() {
		boolean fact=false;

		try
		{
			final int raceValue=session.getSessionTypeCode();

			final AccEvent gameMode=AccEvent.fromCode(raceValue);

			fact=gameMode.isQualifying();
		}
		catch (Exception ignored)
		{
		}

		return fact;
	}


	public final boolean isPracticeLap() {
		boolean fact=false;

		try
		{
			final int raceValue=session.getSessionTypeCode();

			final AccEvent gameMode=AccEvent.fromCode(raceValue);

			fact=gameMode.isPractice();
		}
		catch (Exception ignored)
		{
		}

		return fact;
	}


	public final int getPlayerSector() {
		return session.getPlayerSector();
	}

	public final double getTimeOfDay() {
		return physics.getSpeedN();
	}

	public final int getSessionTypeIndex() {
		return session.getSessionTypeIndex();
	}

	public final int getRacePlayerIndex() {
		return session.getPlayerIndex();
	}

	public final double getTurboBoost() {
		return physics.getTurboBoost();
	}

	public final int getCurrentSectorIndex() {
		return session.getCurrentSectorIndex();
	}

	public final int getSessionIndex() {
		return session.getSessionIndex();
	}

	public final String getSetupName() {
		return driverInfo.getSetupName();
	}

	public final String getSetupComment() {
		return driverInfo.getSetupComment();
	}

	public final String getSetupVersion() {
		return driverInfo.getVersion();
	}

	/**
	 * Picks the static page's tyre info for the kind the graphics page reports and returns its id.
	 */
	public final int getTyreSetValue() {
		return driverInfo.getTyreInfo(getTyreKind()).id;
	}

	private AccTyreType getTyreKind() {
		return AccTyreType.fromId(session.getTyreKindCode());
	}

	/**
	 * Returns the static page's wet or dry tyre name in upper case, chosen by the graphics page's
	 * tyre kind.
	 */
	public final String getTrackName() {

		if (getTyreKind()==AccTyreType.ACC_WET)
			return driverInfo.getWetTyreName().toUpperCase();

		return driverInfo.getDryTyreName().toUpperCase();

	}

	public final boolean isWet() { return getTyreKind() == AccTyreType.ACC_WET; }

	public final AccStatus getStatus() {
		return session.getAccStatus();
	}

	public final int getSessionPhase() {
		return session.getFuelLevelInt();
	}

	public final double getSpeedMs() {
		return session.getSpeed();
	}

	public final int getCarNumber() {
		return session.getCarNumber();
	}

	public final double getSpeedOfPlayer() {
		return physics.getSpeedB();
	}

	public final boolean isRaceSession() {

		return session.getGameMode()==GraphicsSessionType.ACC_G_RACE;
	}

	public final boolean isRetiredCar() {
		return session.isRetired();
	}

	public final String getSessionName() {

		return session.getSessionNameText();
	}



	public final String getSessionLabel() {
		return session.getSessionLabel();
	}



	public final double getSpeedB() {
		return physics.getTimeA();
	}

	public final double getLapTimeValue() {

		return session.getLapTime();
	}

	public final double getEngineValue() {
		return session.getEngineValue();
	}

	public final double getTyreValue() {
		final double limitVal=session.getTyreValue();
		return limitVal;
	}

	public final int getTyreIndex() {
		return session.getTyreIndex();
	}

	public final double getFuelValue() {
		return session.getFuelValue();
	}

	public final String getTyreName() {

		return session.getTyreCompoundName();
	}

	public final GraphicsSessionType getLapKind() {
		return session.getGameMode();
	}

	public final int getPitCountValue() {
		return session.getTyreLaps();
	}



	/**
	 * Code 1 gives "ON", code 2 gives "ENDU", and 0 or any other value gives an empty string.
	 */
	public final String getPitLabel() {
		switch (session.getTyreLaps()) {
		case 1:
			return "ON";
		case 2:
			return "ENDU";
		case 0:
			return "";
		}

		return "";
	}

	public final int getLapOfTimeValue() {
		return session.getLapOfTimeValue();
	}

	/**
	 * Each of these boolean helpers is true only for a strictly positive page value, so 0 and
	 * negative values read as false.
	 */
	public final boolean hasLapTime() {
		if (session.getLapTimeCount()>0)
			return true;

		return false;
	}

	public final boolean hasSector1Time() {
		if (session.getYellowFlagSector()>0)
			return true;
		return false;
	}

	public final boolean hasSector2Time() {
		if (session.getFlagCount()>0)
			return true;
		return false;
	}

	public final boolean hasSector3Time() {
		if (session.getSecondaryFlagCount()>0)
			return true;
		return false;
	}

	public final boolean isPitLapValue() {
		return session.getPitStatus()==PitStatus.PIT_GENERAL;
	}

	public final boolean hasPitStop() {
		if (session.getTyreStintLaps()>0)
			return true;

		return false;
	}

	public final boolean hasPitStopAlt() {
		if (session.getLapsLeft()>0)
			return true;

		return false;
	}

	public final int getGearValue() {
		return session.getGlobalYellow();

	}

	public final int getAmountValue() {
		return session.getYellowFlagSector();
	}


	public final int getFlagCount() {
		return session.getFlagCount();
	}

	public final int getFlagCountB() {
		return session.getSecondaryFlagCount();
	}

	public final int getFlagCountC() {
		return session.getGlobalGreen();
	}

	public final int getFlagCountD() {
		return session.getGlobalRed();
	}

	public final int getFlagCountE() {
		return session.getGlobalWhite();
	}

	public final String getTyreDisplayName() {

		return getCarModelValue().getDisplayName();

	}

	public final int getLapValue() {
		return session.getMandatoryPitCount();
	}

	public final int getLapIndex() {
		return session.getLapIndex();
	}

	/**
	 * On lap 1 of a broadcast race, the lap time is counted from the session start: elapsed 95000
	 * with a start of 5000 gives 90000. Otherwise it is the realtime record's current lap time.
	 */
	public final double getDistanceTo(final int returnType) {
		final double value1;

		if (raceState.getSessionType() == RaceSessionType.ACC_B_RACE && CarEntry.getRealtimeListByCar(returnType).getLapNumber()==1)
		{
			value1=CarEntry.getElapsed()-getStartTimeValue();
		}
		else
		{
			value1= CarEntry.getRealtimeListByCar(returnType).getCurrentLapTime();
		}

		return value1;
	}


	public final int getSpeedValue() {
		return session.getSpeedValue();
	}

	public final double getFuelDelta() {
		return session.getUsedFuel();
	}

	public final double getEnergyDelta() {
		return session.getTrackGrip();
	}

	public final String getEnergyLabel() {
		return session.getEnergyLabel();
	}

	/**
	 * A negative player slot means no player car, so the lap is invalid without consulting the
	 * broadcast store.
	 */
	public final boolean isLapValid() {
		if (session.getPlayerSlot()<0)
			return false;

		final int safeArrayIndex= session.getCarId(session.getPlayerSlot());



		if (session.isValidLap() && (!CarEntry.getRealtimeListByCar(safeArrayIndex).getCurrentLap().isInvalid()))
			return true;

		return false;
	}

	public final String[] getDriverNames() {
		return session.getDriverNames();
	}

	public final String[] getDriverNamesAlt() {
		return session.getDriverNamesAlt();
	}

	public final String[] getDriverNamesB() {
		return session.getDriverNamesB();
	}

	public final AccRelayVersionPacket getRelayVersion() {
		return relayVersion;
	}

	/**
	 * Brake bias as a percentage plus the model's restrictor value; a bias of 0.58 gives 58 plus
	 * the restrictor.
	 */
	private double getWheelSpinA() {

		return physics.getBrakeBias()*100d + CarModel.fromId(this.getPlayerValueCode()).getRestrictor();
	}

	public final double getWheelSpinAlt() {
		return getWheelSpinA();
	}

	public final double getWheelSpinC(final Wheel wheel) {
		return physics.getWheelSlip(wheel);
	}

	public final double getWheelSpinD(final Wheel wheel) {
		return physics.getTyreWear(wheel);
	}

	/**
	 * The wear value scaled by 100.
	 */
	public final double getWheelSpinE(final Wheel wheel) {
		return physics.getTyreWear(wheel)*100;
	}

	public final double getWheelSpinF(final Wheel wheel) {
		return physics.getTyreCoreTemp(wheel);
	}

	public final double getWheelSpinG(final Wheel wheel) {
		return physics.getWheelLoad(wheel);
	}

	public final double getWheelSpinH(final Wheel wheel) {
		return physics.getTyreTempInner(wheel);
	}

	public final double getWheelFlagB(final Wheel wheel) {
		return physics.getTyreTempMiddle(wheel);
	}

	public final double getWheelSpinI(final Wheel wheel) {
		return physics.getTyreTempOuter(wheel);
	}

	private double getWheelSpinJ(final Wheel wheel) {
		return physics.getWheelAngularSpeed(wheel);
	}

	/**
	 * getPitLimit exposes the same value under another name.
	 */
	public final ToggleState getSessionFlag() {
		if (physics.isAutoShifterOn())
			return ToggleState.engaged;

		return ToggleState.not_engaged;
	}

	public final void setRelayVersion(final AccRelayVersionPacket relayVersion) {
		this.relayVersion=relayVersion;
	}

	public final void setSession(final AccGraphicsPacket session) {
		this.session=session;
	}

	// When the physics page last came, and the seconds between its last two arrivals.
	private long physicsNanos;
	private double updateInterval;

	/**
	 * Records the seconds between the last two physics pages; calls 16,666,667 ns apart give about
	 * 0.0167. On the first call physicsNanos is still 0, so the value is System.nanoTime() divided
	 * by 1e9, which has no fixed origin.
	 */
	public final void setPhysics(final VehiclePhysics physics) {
		this.physics=physics;
		final long now=System.nanoTime();
		this.updateInterval=(now-this.physicsNanos)/1.0E9;
		this.physicsNanos=now;
	}

	public final float[] getFloatValues() {
		return physics.getFloatValues();
	}

	public final  double getWheelSpinK(final Wheel wheel) {
		return physics.getCamber(wheel);
	}

	public final double getWheelSpinL(final Wheel wheel) {
		return physics.getSuspensionTravel(wheel);

	}

	public final double getWheelSpinM(final Wheel wheel) {
		return physics.getBrakeTemp(wheel);

	}

	public final double getWheelSpinN(final Wheel wheel) {
		return physics.getPadLife(wheel);
	}

	public final double getWheelSpinO(final Wheel wheel) {
		return physics.getDiscLife(wheel);
	}

	public final PhysicsVector getLocalVelocity() {
		return physics.getLocalVelocity();
	}

	public final PhysicsVector getLocalAngularVelocity() {
		return physics.getLocalAngularVelocity();
	}

	public final double getGasRaw() {
		return physics.getGasRaw();
	}

	public final double getGas() {
		return physics.getGas();
	}

	public final double getBrakeRaw() {
		return physics.getBrakeRaw();
	}

	public final double getBrake() {
		return physics.getBrake();
	}

	public final double getClutchPedal() {
		return physics.getClutch();
	}

	public final double getSteerAngle() {
		// Steer input times half the model weight divided by 12; input 0.5 with a weight of 1200
		// gives 25.
		return physics.getSteerInput() * (CarModel.fromId(getPlayerValueCode()).getWeight() / 2) / 12.0;
	}

	/**
	 * A speed of 0 makes this double division yield Infinity or NaN rather than throw;
	 * getDriftPerSteer behaves the same when the steer angle is 0.
	 */
	public final double getSteerPerSpeed() {
		return getSteerAngle() / getSpeedOfPlayer();
	}

	/**
	 * Radians in (-π, π]; a velocity X of -1 and Y of 1 gives π/4.
	 */
	public final double getDriftAngle() {
		return Math.atan2(-getVelocityX(), getVelocityY());
	}

	public final double getDriftPerSteer() {
		return getDriftAngle() / getSteerAngle();
	}

	private double getVelocityX() {
		return physics.getVelocityX();
	}

	private double getVelocityY() {
		return physics.getVelocityY();
	}

	public final int getGear() {
		return physics.getGear();
	}

	public final double getTyrePressure(final Wheel wheel) {
		return physics.getTyrePressure(wheel);
	}

	/** Tyre pressure scaled by the configured front/rear correction factors, if enabled. */
	public final double getCorrectedTyrePressure(final Wheel wheel) {
		if (!Settings.isPressureCorrectionEnabled())
			return getTyrePressure(wheel);

		// Front wheels use the front factor and rear wheels the rear factor; with a factor of
		// 1.02, a pressure of 27.5 becomes 28.05. Any other Wheel constant returns 0.
		switch (wheel) {
		case FRONT_LEFT:
			return getTyrePressure(wheel) * Settings.getFrontPressureFactor();
		case FRONT_RIGHT:
			return getTyrePressure(wheel) * Settings.getFrontPressureFactor();
		case REAR_LEFT:
			return getTyrePressure(wheel) * Settings.getRearPressureFactor();
		case REAR_RIGHT:
			return getTyrePressure(wheel) * Settings.getRearPressureFactor();
		default:
			return 0.0;
		}
	}

	public final double getSpeedKmh() {
		return physics.getSpeedKmh();
	}

	public final double getWheelSpinP(final Wheel wheel) {
		final double r;
		r=physics.getSlipRatio(wheel);
		return r;
	}

	public final double getAxisSum() {
		final double r;
		r=physics.getAxisSum();
		return r;
	}

	public final double getDamage(final DamageZone zone) {
		return physics.getCarDamage(zone);
	}

	/**
	 * Sums every DamageZone constant, so adding a zone changes this total and the average built
	 * from it.
	 */
	public final double getTotalDamage() {
		double r=0;
		for (DamageZone zone:DamageZone.values())
		{
			r+=getDamage(zone);
		}
		return r;
	}

	public final int getMandatoryPitCount() {
		return session.getMandatoryPitCount();
	}

	/**
	 * Adds one to the page's value, so a page value of 0 reports set 1; getStrategyTyreSet and
	 * getTyreNext do the same.
	 */
	public final int getCurrentTyreSet() {
		return session.getCurrentTyreSet()+1;
	}

	public final int getStrategyTyreSet() {
		return session.getStrategyTyreSet()+1;
	}

	/**
	 * The cast truncates toward zero, so 12.9 becomes 12.
	 */
	public final int getFuelToAdd() {
		return (int) session.getFuelToAdd();
	}

	public final double getWheelTemp(final Wheel wheel) {
		return session.getTyreTemp(wheel);
	}

	public final AccEvent getSessionInfo() {
		return session.getGameMode().getMode();
	}

	public final String getBestLapTiming() {
		return session.getBestLapTiming();
	}

	public final String getLastLapTiming() {
		return session.getLastLapTiming();
	}

	public final String getCurrentLapTiming() {
		return session.getCurrentLapTiming();
	}

	public final int getGapAheadMs() {
		return session.getGapAheadMs();
	}

	public final int getGapBehindMs() {
		return session.getGapBehindMs();
	}

	public final double getWheelSpinR(final Wheel wheel) {
		final double r;
		r=physics.getSuspensionDamage(wheel);
		return r;
	}

	public final double getWheelSpinS(final Wheel wheel) {
		final double r;
		// Suspension damage as a percentage; getWheelSpinTotal adds this up over every Wheel
		// constant.
		r=physics.getSuspensionDamage(wheel)*100.0f;
		return r;
	}

	public final double getWheelSpinTotal()
	{
		double r=0;
		for (Wheel item:Wheel.values())
		{
			r+=getWheelSpinS(item);
		}
		return r;
	}

	public final double getWheelSpinT(final Wheel wheel) {
		final double r;
		r=physics.getSlipAngle(wheel);
		return r;
	}

	public final double getAxisValue(final Wheel wheel, final Axis condition) {
		return physics.getContactPoint(wheel, condition);
	}

	/**
	 * Body damage divided by 7 plus the suspension percentage total divided by 3.5: sums of 14 and
	 * 7 give 2 + 2 = 4. A NullPointerException along the way gives 0.
	 */
	public final double getFrontRearAverage() {
		double r;
		try
		{
			r=getTotalDamage()/7.0 + getWheelSpinTotal()/3.5;
		}
		catch (NullPointerException ex)
		{
			r=0;
		}

		return r;
	}

	public final double getHeadingValue() {
		return physics.getHeadingValue();
	}

	public final int getSpeedValueInt() {
		return physics.getTrackMetric();
	}

	public final double getWheelSpinU(final Wheel wheel) {
		final double r;
		r=physics.getBrakePressure(wheel);
		return r;
	}

	private double getWheelSpinV(final Wheel wheel) {
		final double r;
		r=physics.getTyreTemp(wheel);
		return r;
	}

	public final String[] getDriverNamesC() {
		return driverInfo.getDriverNames();
	}

	public final String getDriverNameA() {

		return driverInfo.getDriverFirstName();
	}

	public final String getDriverNameB() {

		return driverInfo.getDriverLastName();
	}

	public final AccStatus getAccStatus() {
		return session.getAccStatus();
	}

	public final double getPitWindow() {
		return driverInfo.getPitWindow();
	}

	public final boolean isPitWindowOpen() {
		return driverInfo.isPitWindowOpen();
	}

	public final void setDriverInfo(final AccStaticPacket driverInfo) {
		this.driverInfo=driverInfo;
	}

	/**
	 * The width of the static page's pit window, end minus start.
	 */
	public final int getPitLapCount() {
		return driverInfo.getPitWindowEnd()-driverInfo.getPitWindowStart();
	}

	public final int getPitLapEnd() {
		// Integer arithmetic centres the window: with a time value of 100 and a width of 20, the
		// end is 100 - (80/2) = 60, and getPitLapStart gives 40.
		final int value=(int) CarEntry.getTimeMillis()-(((int) CarEntry.getTimeMillis()-getPitLapCount())/2);

		return value;
	}

	public final int getPitLapStart() {
		return getPitLapEnd()-getPitLapCount();
	}

	/**
	 * Uses the static page's track id unless it equals MISSING; then the track packet's position
	 * field, or MISSING again when no track packet is set.
	 */
	private int getSafetyLevel()
	{
		int value;

		if (driverInfo.getTrackId()!=Track.MISSING.getId())
		{
			value=driverInfo.getTrackId();
		}
		else
		{
			value=getFallbackSafety();
		}

		return value;
	}

	private int getFallbackSafety()
	{
		int value;

		if (!isNullOrMissing())
		{
			value=trackState.position;
		}
		else
		{
			value=Track.MISSING.getId();
		}

		return value;
	}


	public final void setLimits(final RealTimeUpdate newLimits) {
		this.raceState =newLimits;

	}

	public final SessionPhase getLimitsMode() {

		return raceState.getPhase();
	}

	public final double getLimitsA() {
		return raceState.getAmbientTemp();
	}

	public final double getLimitsB() {
		return raceState.getTrackTemp();
	}

	public final double getLimitsC() {
		return raceState.getCloudLevel();
	}

	public final int getLimitsD() {
		return raceState.getSessionIndex();
	}

	public final RaceSessionType getSessionMode() {
		return raceState.getSessionType();
	}

	public final String getLimitsText() {

		return raceState.getTimeOfDayText();
	}


	public final void setFeedBuffer(final EntryList lapHistory) {
		this.lapHistory=lapHistory;
	}

	/**
	 * Returns 1 while broadcast is off. With broadcast on, it returns the entry list's car count,
	 * or 1 when lapHistory is still null. The if covers only the try statement.
	 */
	private int getSectorAlt() {
		int value=1;

		if (AccFeed.isBroadcastActive())
		try {
			value = lapHistory.getCarCount();
		} catch (NullPointerException e) {
			value=1;
		}
		return value;
	}

	/**
	 * A null event is ignored. Any type except LAP_COMPLETED is added to allLaps, while bestLaps
	 * also excludes BEST_PERSONAL_LAP; a BEST_PERSONAL_LAP event therefore reaches allLaps but not
	 * bestLaps. Every non-null event becomes lastLap.
	 */
	public final void setLastLap(final BroadcastingEvent g) {
		if (g==null)
			return;

		if (g.getType() != BroadcastEventType.LAP_COMPLETED)

			allLaps.add(g);

		if (g.getType() != BroadcastEventType.LAP_COMPLETED && g.getType()!=BroadcastEventType.BEST_PERSONAL_LAP)
			bestLaps.add(g);

		this.lastLap = g;

	}

	public final boolean hasLapHistory() {
		if (lapHistory!=null)
			return true;

		return false;
	}

	public final int getLapHistoryCount() {
		return lapHistory.getCarCount();
	}

	public final String[] getLapHistoryText() {
		return lapHistory.getLines(30);
	}

	/**
	 * Every non-null event is appended to completedLaps and becomes prevLap; null leaves both
	 * unchanged.
	 */
	public final void setPrevLap(final BroadcastingEvent h) {
		if (h==null)
			return;
		completedLaps.add(h);
		this.prevLap=h;

	}

	public static BoundedList getBestLaps() {
		return bestLaps;
	}

	public final boolean hasLastLap() {

		if (lastLap!=null)
			return true;

		return false;
	}

	public final String getLastLapText() {

		return lastLap.getText();
	}

	public final String getLastLapLabel() {

		return lastLap.getLabel();
	}

	public static BoundedList getCompletedLaps() {
		return completedLaps;
	}


	public final BroadcastingEvent getPrevLap() {
		return prevLap;
	}

	public final BroadcastingEvent getRefLapA() {
		return refLapA;
	}

	public final void setRefLapA(final BroadcastingEvent refLapA) {
		this.refLapA=refLapA;
	}

	public final BroadcastingEvent getRefLapB() {
		return refLapB;
	}

	public final void setRefLapB(final BroadcastingEvent j) {
		this.refLapB=j;
	}

	public final BroadcastingEvent getRefLapC() {
		return refLapC;
	}

	public final void setRefLapC(final BroadcastingEvent k) {
		this.refLapC=k;
	}

	public final BroadcastingEvent getRefLapD() {
		return refLapD;
	}

	public final void setRefLapD(final BroadcastingEvent l) {
		this.refLapD=l;
	}

	public final BroadcastingEvent getRefLapE() {
		return refLapE;
	}

	public final void setRefLapE(final BroadcastingEvent m) {
		this.refLapE=m;
	}


	public final void setTrackState(final TrackPacket n) {
		this.trackState=n;
	}

	/**
	 * True only when no track packet is set.
	 */
	private boolean isNullOrMissing()
	{
		boolean safe=false;

		if (trackState==null)
		{
			safe=true;
		}

		return safe;
	}


	public final int getTrackStateId() {
		return trackState.getStateId();
	}


	public final double getStartTimeValue() {
		return session.getSessionStartTime();
	}


	public final int getSessionIdValue() {
		return session.getSessionId();
	}

	public final boolean isSessionFlagSet() {
		return session.isSessionFlagSet();
	}

	public final boolean hasSessionFlagPositive() {
		if (session.getSessionFlagValue()>0)
			return true;

		return false;
	}

	public final int getSessionFlagValue() {
		return session.getSessionFlagValue();
	}

	public static long getInstanceCount() {
		return instanceCount;
	}

	public final String getTeamNameValue()
	{
		return driverInfo.getTrackName();
	}

	public final String getTeamNameAlt()
	{
		return driverInfo.getTeamName();
	}

	public final CarModel getCarModelValue()
	{

		return CarModel.fromId(this.getPlayerValueCode());
	}

	/**
	 * Takes the static page's model id. Only a negative id with broadcast active is replaced by
	 * the player's entry-list model; with broadcast off, a negative id is returned as is.
	 */
	public final int getPlayerValueCode()
	{
		int value=driverInfo.getCarType().getModelId();

		if (value<0 && AccFeed.isBroadcastActive())
		{
			value = CarEntry.getEntryListByCar(session.getPlayerCarId()).getCarModel().getModelId();

		}

		return value;
	}

	public final int getCarSlotByIndex(final int index)
	{
		final int safeIndex=session.getCarId(index);


		return safeIndex;
	}

	public final String getCarAbbrevValue()
	{
		String value=CarModel.fromId(this.getPlayerValueCode()).getSeriesName(session.getCarNumber());



		return value;
	}

	public final String getCarNameValue()
	{
		String value=CarModel.fromId(this.getPlayerValueCode()).getSeriesShortName(session.getCarNumber());




		return value;
	}

	public final FuelMode getFeedTypeValue()
	{
		final FuelMode value=CarModel.fromId(getPlayerValueCode()).getSeriesEntry(session.getCarNumber());
		return value;
	}

	public final GraphicsSessionType getGameMode()
	{
		return GraphicsSessionType.fromCode(session.getSessionTypeCode());

	}

	public final float getSpeedF()
	{
		return session.getSpeedF();
	}

	public final float getHeadingF()
	{
		return session.getHeading();
	}

	public final float getHeadingErrorF()
	{
		// The graphics heading minus getSpeedOfPlayer, narrowed to float.
		return session.getHeading()-(float)getSpeedOfPlayer();
	}

	/**
	 * Java's % keeps the sign, so a heading of -30 degrees stays -30 before the second term is
	 * subtracted.
	 */
	public final float getHeadingDegrees()
	{
		return (float)(Math.toDegrees(session.getHeading())%360.0)-(float)(getSpeedOfPlayer()*114.59155902616465);
	}


	public final double getDragFactorValue()
	{
		final double value = physics.getDragFactor();

		return value;
	}



	private double getAxisAlphaA(final Axis axis)
	{
		final double r;
		r=physics.getAccG(axis.getIndex());
		return r;
	}

	private double getAxisBetaA(final Axis axis)
	{
		final double r;
		r=physics.getVelocityAxis(axis.getIndex());
		return r;
	}

	private double getAxisGammaA(final Axis axis)
	{
		final double r;
		r=physics.getAngularAxis(axis.getIndex());
		return r;
	}

	/**
	 * Below 10 km/h the result is 0; above that it is getSpeedOfPlayer minus the drag factor.
	 */
	public final double getPenaltySeconds()
	{
		double fromLap=0;

		if (getSpeedKmh()<10)
			return fromLap;

		fromLap=getSpeedOfPlayer() - physics.getDragFactor();
		return fromLap;
	}

	public final int getLapNumberValue()
	{
		int value1;
		value1=session.getCompletedLaps();
		return value1;
	}

	/**
	 * Looks the static track name up as a Track constant. A name that matches none falls back to
	 * the track packet's distance, and if that fails too, the unknown track's length is used.
	 */
	private double getLapDefault()
	{
		double v;

		try
		{
			final Track track=Track.valueOf(driverInfo.getTrackName());
			v = track.getLength();
		}
		catch (IllegalArgumentException ex)
		{
			try
			{
				v=getLapFallback();
			}
			catch (Exception f)
			{
				v=Track.unknown.getLength();
			}
		}

		return v;
	}

	/**
	 * Any exception while reading the track packet, such as a null packet, is logged and replaced
	 * by the unknown track's length.
	 */
	private double getLapFallback()
	{
		double v;

		try
		{
			v=trackState.distance;
		}
		catch (Exception ex)
		{
			RaceTelemetryHub.logException(ex);
			v=Track.unknown.getLength();
		}

		return v;

	}

	/**
	 * CarEntry's time value minus the graphics session id, divided by 1000.
	 */
	public final double getElapsedSeconds()
	{
		final double timeDiff;
		timeDiff=(CarEntry.getTimeMillis() - session.getSessionId()) / 1000.0;

		return timeDiff;

	}

	/**
	 * Returns -1 while the entry list hasn't been set.
	 */
	public final int getTyreSlotValue(final int index)
	{
		int value;
		try
		{
			value=lapHistory.getCarIdAt(index);
		}
		catch (NullPointerException ex)
		{
			value=-1;
		}

		return value;
	}

	public final float getHeadingRaw()
	{
		final float heading=session.getHeadingRaw();

		return heading;
	}

	public final String getSessionNameText()
	{
		return session.getSessionNameText();
	}

	public final String getSessionNameAlt()
	{
		return physics.getVersionText();
	}

	public final String getDriverNameText()
	{
		final String name;
		name=driverInfo.getDriverFirstName();
		return name;
	}


	/**
	 * Both static lookups go straight to CarEntry's entry list for the given car slot.
	 */
	public static int getTimeMultiplierAt(int slot) {
		return CarEntry.getEntryListByCar(slot).getDriverCount();
	}

	public static DriverEntry getSectorLimitAt(int slot,int sector) 
	{
		return CarEntry.getEntryListByCar(slot).getDriver(sector);
	}


	public static int getTimeMultiplier() {
		return timeMultiplier;
	}


	/**
	 * Clears the time multiplier and the reference sample that computeTimeMultiplier measures
	 * against.
	 */
	private static void resetCounters()
	{
		timeMultiplier=0;
		prevTime=0f;
		refCount=0;
		maxCount=0;
	}

	/**
	 * True only while no reference sample is stored: a time below 0.001 and both counts at 0,
	 * which is the state right after resetCounters.
	 */
	public static boolean isSessionStable()
	{
		if (
				prevTime<0.001
						&&
						refCount==0
						&&
						maxCount==0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}



	/**
	 * Stores the reference sample that the next computeTimeMultiplier call measures against.
	 */
	public static void setSessionDeltaValues(
			final float currentSessionTime,
			final int currentLapCount,
			final int currentSessionCount)
	{
		prevTime=currentSessionTime;
		refCount=currentLapCount;
		maxCount=currentSessionCount;

	}

	/**
	 * The reference sample: session time, lap count and session count from the last
	 * setSessionDeltaValues call.
	 */
	private static float prevTime=0;
	private static int refCount=0;
	private static int maxCount=0;
	/**
	 * Set by setSessionDelta and zeroed by resetSession.
	 */
	private static float sessionDelta;

	public static void setSessionDelta(final float sessionDelta1)
	{
		sessionDelta=sessionDelta1;
	}

	public static float getSessionDelta()
	{
		return sessionDelta;
	}

	/** Derives the game's time multiplier from the time elapsed since the last reference sample and snaps it to a supported value. */
	public static int computeTimeMultiplier(
			final float sessionTime,
			final float seconds,
			final int type,
			final int lapCount,
			final int type2,
			final int publicCount)
	{
		float format = 0;
		float delta = 0;

		UnitConversions.millisToSeconds(seconds*1000);
		UnitConversions.millisToSeconds(sessionTime*1000);
		UnitConversions.millisToSeconds(prevTime*1000.0);
		// Elapsed milliseconds since the reference sample; for example, seconds 3600 against a
		// reference of 3000 gives 600000.
		final float prevRemain = seconds*1000 - prevTime*1000;


		// The lap estimate divides by laps gained since the reference. The second estimate divides
		// by maxCount minus publicCount, the opposite order.
		if (type>1 && lapCount>1)
			format = prevRemain / (lapCount - refCount);
		if (type2>1 && publicCount>1)
			delta=prevRemain / (maxCount - publicCount);

		float determinedMult=0;

		// The second estimate wins when it exceeds 0.1; otherwise the lap estimate is used if it
		// exceeds 0.1; if neither does, the value is 0 and snaps to 1.
		if (delta>0.1)
			determinedMult=delta;
		else if (format>0.1)
			determinedMult=format;

		// Snapping examples: 20 gives 24, 10 gives 12, 2 gives 2, and 41 gives 48. A value from 1
		// up to 1.5 matches no branch and leaves the previous multiplier in place.
		if (determinedMult<1)
			timeMultiplier=1;
		else if (determinedMult>40)
			timeMultiplier=48;
		else if (determinedMult>18)
			timeMultiplier=24;
		else if (determinedMult>9)
			timeMultiplier=12;
		else if (determinedMult>5)
			timeMultiplier=6;
		else if (determinedMult>3)
			timeMultiplier=4;
		else if (determinedMult>1.5)
			timeMultiplier=2;


		// Any value outside 0, 1, 2, 4, 6, 12, 24 and 48 is reset to 0.
		if (
				timeMultiplier!=0
						&& timeMultiplier!=1
						&& timeMultiplier!=2
						&& timeMultiplier!=4
						&& timeMultiplier!=6
						&& timeMultiplier!=12
						&& timeMultiplier!=24
						&& timeMultiplier!=48
				)
			timeMultiplier=0;


		// Because the value is an int, > .1 means at least 1; the message appears only when UI
		// logging is enabled.
		if (timeMultiplier>.1 && RaceTelemetryHub.isUiLogEnabled())
		{
			MessagePane.appendMessage("Timemultiplier is " + timeMultiplier, Color.YELLOWGREEN);
		}


		return timeMultiplier;
	}

	/**
	 * Static, so the last snapped value survives between calls until resetCounters clears it.
	 */
	private static int timeMultiplier=0;


	/**
	 * Same estimate as buildTelemetry's total laps, but with three added instead of two.
	 */
	public final int getStintLapsEstimate()
	{
		return UnitConversions.roundToInt(UnitConversions.millisToSeconds(CarEntry.getElapsed() / driverInfo.getGrid().getTypicalLapTime())+3);
	}


	public static long getUptimeMillis()
	{
		return RealTimeUpdate.getLastUpdateMillis();
	}

	public final AccRelayVersionPacket getRelayInfo() { return getRelayVersion(); }
	public final double getStartTime() { return getStartTimeValue(); }
	public final String getUnknownCarName() { return getCarNameValue(); }
	public final AccGraphicsPacket getSession() { return this.session; }
	public final VehiclePhysics getPhysics() { return this.physics; }
	public final AccStaticPacket getDriverInfo() { return this.driverInfo; }
	public final String getDeltaValue() { return session.getCarName(); }
	public final String getPredictedValue() { return session.getDisplayName(); }
	public final double getTrackLength() { return getLapDefault(); }
	public final boolean isDeltaPositive() { return session.isPitLimiterOn(); }
	public final int getPlayerCarSlot() { return session.getPlayerSlot(); }
	public final int getTotalCars() { return session.getCarCount(); }
	public final int getPitstopsLeft() { return session.getMandatoryPitCount(); }
	public final double getPositionX(final int car) { return getDriverPosition(car); }
	public final double getPositionZ(final int car) { return getPosY(car); }
	public final RainIntensity getForecastNow() { return session.getRainIntensity(); }
	public final RainIntensity getForecast10Min() { return session.getRainIntensityIn10Min(); }
	public final RainIntensity getForecast30Min() { return session.getRainIntensityIn30Min(); }
	public final RainIntensity getWeatherInfo() { return getForecastNow(); }
	public final double getMaxLoadLimit() { return getSpeedKmh(); }
	public final double getWheelLoadValue(final Wheel wheel) { return getWheelSpinJ(wheel); }
	public final double getWheelPosition(final Wheel wheel) { return getWheelSpinL(wheel); }
	public final double getTyreTemp(final Wheel wheel) { return getWheelSpinV(wheel); }
	public final double getTyreHeight(final Wheel wheel) { return getWheelSpinE(wheel); }
	public final double getBoost() { return getTurboBoost(); }
	public final double getRainLevel() { return raceState.getRainLevel(); }
	public final double getWetnessLevel() { return raceState.getWetnessLevel(); }
	public final double getBodyworkDamage() { return getTotalDamage(); }
	public final double getSuspensionDamage() { return getWheelSpinTotal(); }
	/**
	 * Each engine flag is true only when its physics field equals exactly 1.
	 */
	public final boolean isIgnitionOn() { return physics.indexA == 1; }
	public final boolean isStarterOn() { return physics.indexB == 1; }
	public final boolean isEngineOn() { return physics.indexC == 1; }
	public final int getTyreNext() { return session.getSectorSpare()+1; }
	/**
	 * General events are the bestLaps list (neither LAP_COMPLETED nor BEST_PERSONAL_LAP), and
	 * player events are the completedLaps list filled by setPrevLap.
	 */
	public static BoundedList<BroadcastingEvent> getGeneralEvents() { return getBestLaps(); }
	public static BoundedList<BroadcastingEvent> getPlayerEvents() { return getCompletedLaps(); }
	// The last BEST_SESSION_LAP broadcast event (see PacketHandler).
	public final BroadcastingEvent getFastestLapInfo() { return getRefLapA(); }
	// Names the Driving view's car info uses: penalty and penalty time, the model id and ECU map
	// text that key the ECU lookup, the pit limiter, tyre wear raw and in percent.
	public final PenaltyType getDrsLevel() { return session.getPenalty(); }
	public final double getDrsValue() { return session.getTankCapacity(); }
	public final PitStatus getPitStatus() { return session.getPitStatus(); }
	public final int getSlotId() { return getPlayerValueCode(); }
	public final String getEcuInfo() { return getCarAbbrevValue(); }
	public final ToggleState getPitLimit() { return getSessionFlag(); }
	public final double getTyreDamage(final Wheel wheel) { return getWheelSpinD(wheel); }
	public final double getTyreDamageValue(final Wheel wheel) { return getWheelSpinE(wheel); }
	public final String getTyreLabel() { return getTyreName(); }
	// Names the raw data view uses. Physics, graphics and static pages each end in a 40-byte
	// label; the wind yaw is the wind direction less the car heading (rad), the test value its
	// degree form; the fuel target is the MFD fuel to add; laps left is the session time left.
	public final String getPhysicsName() { return getSessionNameAlt(); }
	public final String getCarName() { return getSessionNameText(); }
	public final String getClassName() { return driverInfo.getChecksum(); }
	public final String[] getGraphicsExtra() { return session.describeCarIds(); }
	public final String[] getCarCoordinates() { return session.describeCarPositions(); }
	public final String getBroadcastState() { return raceState.describe(); }
	public final boolean hasBroadcastData() { return hasLapHistory(); }
	public final String[] getBroadcastData() { return getLapHistoryText(); }
	/**
	 * The y component of the physics local angular velocity.
	 */
	public final double getHeadingRate() { return getLocalAngularVelocity().y; }
	public final float getWindYaw() { return getHeadingErrorF(); }
	public final float getWindYawTest() { return getHeadingDegrees(); }
	public final FuelMode getFuelMode() { return getFeedTypeValue(); }
	public final int getFuelMapIndex() { return getCarNumber(); }
	public final int getFuelTarget() { return getFuelToAdd(); }
	public final int getLapsLeft() { return getSessionPhase(); }
	// The per-wheel value the raw view shows in its 2x2 tyre block: the slip angle.
	public final double getTyreState(final Wheel wheel) { return getWheelSpinT(wheel); }
	// Longitudinal acceleration in g (accG Z); the timer compares it with the alert threshold.
	public final double getAlertValue() { return getAxisAlphaA(Axis.Z); }
	// The tyre limit value getTyreValue reads from the graphics page (its local is limitVal).
	public final double getTyreWearLimit() { return getTyreValue(); }
	// Names the raw data view uses. The seconds between the last two physics pages; the number of
	// fuel maps the car's family table lists; the conditions the current fuel map is meant for;
	// the time spent in the current sector: the lap time less the lap time at the last sector line
	// (lastSectorTime counts from the lap start, see the split handling in PacketHandler), in the
	// first sector the lap time itself.
	public final double getUpdateInterval() { return this.updateInterval; }
	public final int getFuelMapCount() { return CarModel.fromId(getPlayerValueCode()).getSeriesCount(); }
	public final FuelMapGroup getFuelState() { return getFuelMode().getGroup(); }
	/**
	 * Uses the enum ordinal, so reordering FuelMapGroup constants changes every code this returns.
	 */
	public final int getFuelStateCode() { return getFuelState().ordinal(); }
	public final float getCurrentSectorTime() { return session.getCurrentSectorIndex()==0 ? session.getLapTimeSeconds() : session.getLapTimeSeconds()-session.getLastLapSeconds(); }
}
