/*
 * Collects the latest values from several feed tables into holder objects, then turns them into a
 * CarTelemetry snapshot and per-slot race data. The update methods copy fields across, often into
 * holder fields whose names differ from the data: kart samples go into KartKraftSetup, track
 * values into MetricCalculator, driver values into DriverInfo2 and vehicle values into FuelState.
 * The getters read those same fields back. buildSnapshot keeps a running distance and other sums
 * in static fields shared by every instance, advancing them once per call from the change in
 * current lap time; reset clears them.
 */
package unnamed;

public final class Telemetry
{
    private float timestamp = 0F;
    private KartKraftSetup carSetup = new KartKraftSetup();
    private CarDynamics carDynamics = new CarDynamics();
    private Participants participants = new Participants();
    private MetricCalculator engineState = new MetricCalculator();
    private DriverInfo2 driverInfo = new DriverInfo2();
    private FuelState fuelState = new FuelState();
    /**
     * setTyreState replaces this holder as a whole rather than updating it field by field.
     */
    private Calibration tyreState = new Calibration();


    public final String getCarSetupText() {
	    return TextFormat.joinWithSpaces(this.carSetup.toStrings());
    }
    public final String getDynamicsText() {
	    return TextFormat.joinWrapped(this.carDynamics.toStrings(), 8);
    }
    public final String getParticipantsText() {
	    return TextFormat.joinWithSpaces(this.participants.toStrings());
    }
    public final String getEngineStateText() {
	    return TextFormat.joinWithSpaces(this.engineState.toArray());
    }
    public final String getDriverInfoText() {
	    return TextFormat.joinWithSpaces(this.driverInfo.toStrings());
    }
    public final String getFuelStateText() {
	    return TextFormat.joinWithSpaces(this.fuelState.toStrings());
    }
    public final String getTyreStateText() {
	    return TextFormat.joinWrapped(this.tyreState.toStrings(), 9);
    }

    public final void setTimestamp(float timestamp){
        this.timestamp = timestamp;
    }

    /**
     * The stored value is a float, widened to double on return.
     */
    public final double getTimestamp(){
        return this.timestamp;
    }

    /**
     * Copies every motion value from Car and passes each tyre table to setTyre. Car must report at
     * most four surfaces, since setTyre indexes a four-slot array.
     */
    public final void updateCar(Car car){
        this.carDynamics.setPosX(car.getPosX());
        this.carDynamics.setPosY(car.getPosY());
        this.carDynamics.setPosZ(car.getPosZ());

        this.carDynamics.setRotX(car.getRotX());
        this.carDynamics.setRotY(car.getRotY());
        this.carDynamics.setRotZ(car.getRotZ());

        this.carDynamics.setVelX(car.getVelX());
        this.carDynamics.setVelY(car.getVelY());
        this.carDynamics.setVelZ(car.getVelZ());

        this.carDynamics.setAccelX(car.getAccelX());
        this.carDynamics.setAccelY(car.getAccelY());
        this.carDynamics.setAccelZ(car.getAccelZ());

        this.carDynamics.setWeight(car.getWeight());

        this.carDynamics.setHeading(car.getHeading());
        this.carDynamics.setPitch(car.getPitch());
        this.carDynamics.setRoll(car.getRoll());

        this.carDynamics.setSpeed(car.getSpeed());
        this.carDynamics.setRpm(car.getRpm());
        this.carDynamics.setFuel(car.getFuel());

        for(int i = 0; i < car.getSurfaceCount(); i++){
            this.carDynamics.setTyre(i, car.getSurfaceAt(i));
        }
    }

    /**
     * Stores KartSample values in KartKraftSetup fields: speed in mass, rpm in wheelbase, steering in
     * frontTrack, throttle in rearTrack, brake in cgHeight, best lap time in brakeBias, current lap
     * time in downforce, last lap time in drag. Gear goes in tyreCompound, lap index in engineMap,
     * position in tyreSet, sector index in gearCount.
     */
    public final void updateWheels(KartSample samples){

        this.carSetup.setBrakeBias(samples.getBestLapTime());
        this.carSetup.setCgHeight(samples.getBrake());
        this.carSetup.setDownforce(samples.getCurrentLapTime());
        this.carSetup.tyreCompound = samples.getGear();
        this.carSetup.engineMap = samples.getLapIndex();
        this.carSetup.setDrag(samples.getLastLapTime());
        this.carSetup.tyreSet = samples.getPosition();
        this.carSetup.setWheelbase(samples.getRpm());
        this.carSetup.gearCount = samples.getSectorIndex();
        this.carSetup.setMass(samples.getSpeed());
        this.carSetup.setFrontTrack(samples.getSteering());
        this.carSetup.setRearTrack(samples.getThrottle());
    }
    /**
     * Stores the truncated best time as the lap count and the number of laps as the entry count,
     * then copies each lap into the entry at the same index. getLap returns null only when the
     * vector is absent, and in that case getLapCount is 0, so the loop does not run.
     */
    public final void updateLaps(LapTable laps){
        this.participants.setLapCount(laps.getBestTime());
        this.participants.setEntryCount(laps.getLapCount());
        for(int i = 0; i < laps.getLapCount(); i++)
            this.participants.setEntry(i, laps.getLap(i));
    };

    /**
     * Pit lane length goes to the sequence, the name to the label and the length to the timestamp.
     * getSessionTypeId later looks up that label as a session type display name.
     */
    public final void updateTrack(TrackInfo track){
        this.engineState.setSequence(track.getPitLaneLength());
        this.engineState.setLabel(track.getName());
        this.engineState.setTimeStamp(track.getLength());
    };
    /**
     * The table's kind becomes the driver number, its label the short name, its suffix the
     * nationality and its value the rating. buildSnapshot reads the name as a track name and the
     * rating as a track length.
     */
    public final void updateEngine(DriverInfoTable state){
        this.driverInfo.setName(state.getName());
        this.driverInfo.setNumber(state.getKind());
        this.driverInfo.setShortName(state.getLabel());
        this.driverInfo.setNationality(state.getSuffix());
        this.driverInfo.setRating(state.getValue());
    }
    /**
     * x goes to the fuel level, y to the fuel rate and mode to the compound; getSectorIndex and
     * getTyreCompound round the first two back to ints.
     */
    public final void updateFuel(VehicleStateTable info){
        this.fuelState.setFuelLevel(info.getX());
        this.fuelState.setFuelRate(info.getY());
        this.fuelState.setCompound(info.getMode());
    }

    public final void setTyreState(Calibration calibration){
        this.tyreState = calibration;
    }



    /**
     * Returns frontTrack, which updateWheels fills from steering.
     */
    public final double getSteering() {
        return this.carSetup.getFrontTrack();
    }

    /**
     * Brake, stored in cgHeight, times 100.
     */
    public final double getBrake() {

        return this.carSetup.getCgHeight() * 100.0D;
    }

    /**
     * Current lap time, stored in downforce. buildSnapshot uses it as the value driving its
     * accumulators.
     */
    public final double getCurrentLapTime() {

        return this.carSetup.getDownforce();
    }

    /**
     * Returns mass, which updateWheels fills from the sample's speed; buildSnapshot uses it as the
     * speed term of each distance step.
     */
    private double getDistance() {

        return this.carSetup.getMass();
    }

    /**
     * Last lap time, stored in drag.
     */
    private double getLapTime() {
        return this.carSetup.getDrag();
    }

    /**
     * The sector index exactly as updateWheels stored it; buildSnapshot and updateDrivers subtract
     * one from it.
     */
    public final int getSector() {
        return this.carSetup.gearCount;
    }

    /**
     * Returns rotation X; buildSnapshot divides the same value by 9.80665 to give longitudinal g.
     */
    public final float getLongitudinalAccel() {
        return this.carDynamics.getRotX();
    }
    /**
     * Static, so shared by every instance. These are set only through the static setters and
     * copied unchanged into each snapshot and into slot 0 of RaceData2.
     */
    private static double sessionTime = 0.0D;
    private static double sessionClock = 0.0D;


    /**
     * Returns the participants' lap count, which updateLaps fills with the truncated best time.
     */
    public final double getFuelLevel() {
        return this.participants.getLapCount();
    }

    /**
     * The status of the first participant entry, or of a default entry when the list is empty.
     */
    private VehicleState2 getRaceStatus() {
        return this.participants.getFirstEntry().getStatus();
    }

    /**
     * Groups race statuses into pit statuses, and anything unlisted gives UNKNOWN. In
     * buildSnapshot only RACING leaves DRS off.
     */
    private PitStatus getPitStatus() {
        switch (getRaceStatus()) {
            case FlyingStart:
            case Racing:
            case RollingStart:
            case StartGrid:
                return PitStatus.RACING;
            case Outlap:
                return PitStatus.OUTLAP;
            case PitGrid:
                return PitStatus.PIT_GRID;
            case Finished:
            case Pits:
            case Retired:
                return PitStatus.PIT_GENERAL;
            case Idle:
                return PitStatus.NOT_RACING;
            default:
                return PitStatus.UNKNOWN;
        }
    }

    /**
     * Rounds the fuel rate, which updateFuel fills from the vehicle table's y.
     */
    public final int getTyreCompound() {

        return UnitConversions.roundToInt(this.fuelState.getFuelRate());
    }
    /**
     * Rounds the fuel level, which updateFuel fills from the vehicle table's x.
     */
    private int getSectorIndex() {

        return UnitConversions.roundToInt(this.fuelState.getFuelLevel());
    }
    public static double getSessionTime() { return sessionTime; }
    public static void setSessionTime(double time) {sessionTime = time;}
    public static void setSessionClock(double time) {sessionClock = time;}

    /**
     * Finds the session type whose display name matches the label, which updateTrack set from the
     * track name.
     */
    public final int getSessionTypeId() {

        return KartKraftSessionType.fromDisplayName(this.engineState.getLabel()).getId();
    }

    public final long getClockMillis() {

        // Truncated: a timestamp of 0.5 gives 50000.
        return (long)(this.timestamp * 100000.0D);
    }
    /**
     * Uses the rounded fuel level (vehicle x) and the stored compound (vehicle mode) as the two
     * ratings.
     */
    public final KartModel getKartModel() {

        int driverState = getSectorIndex();
        int tyreState = getTyreCompound();
        return KartModel.fromRatings(driverState, this.fuelState.getCompound());
    }

    public final Surface getWheel(Wheel wheel) {
        return (getWheelSample(wheel)).getSurface();
    }

    /**
     * Returns the dynamics tyre at the wheel's feed index. A NullPointerException, such as one
     * from a null wheel, yields an empty sample, but an index outside the four slots still throws.
     */
    public final SurfaceSample getWheelSample(Wheel wheel) {
        try {
            return this.carDynamics.getTyre(wheel.getFeedIndex());
        } catch (NullPointerException e) {
            return new SurfaceSample();
        }
    }



    /**
     * Fills one snapshot from the holders and advances the shared static accumulators. Call this
     * once per update: each call measures its step against the previous call's lap time and
     * getDistance value.
     */
    public final CarTelemetry buildSnapshot() {
    	
        final CarTelemetry snapshot = new CarTelemetry();
        snapshot.setLapTime(getCurrentLapTime());

        // A drop in the getCurrentLapTime value starts a new run: the running distance and the baseline are
        // cleared.
        if (lastSpeed > getCurrentLapTime())
	    {
        	// lastDistance is kept, so the first step after a drop still measures the distance
        	// change from the previous call. Because lastSpeed becomes 0, that step's deltaV is
        	// the whole new lap time; for example, a drop from 60 to 2 gives deltaV 2.
        	distanceTotal = 0;
        	lastSpeed = 0.0D;
	    }
        // Accumulate values over the change since the previous snapshot
        double deltaV, averageLong_g;
        // Both values stay 0 when the lap time did not rise, so deltaD is 0 and neither distance
        // total moves.
        averageLong_g = deltaV = 0.0D;
        if(getCurrentLapTime() > lastSpeed){
	    deltaV = getCurrentLapTime() - lastSpeed;
	    // For example, if the previous lap time was 10.0 with distance value 20, and the current
	    // lap time is 10.5 with distance value 22, then deltaV is 0.5 and averageLong_g is 2 / 0.5
	    // = 4.
	    averageLong_g = (getDistance() - lastDistance) / deltaV;
        }
        // Each of the three sums adds deltaV times heading, pitch or roll respectively.
        totalPower = totalPower + deltaV * this.carDynamics.getHeading();
        totalTorque = totalTorque + deltaV * this.carDynamics.getPitch();
        totalEnergy = totalEnergy + deltaV * this.carDynamics.getRoll();
        // Continuing the example: 0.5 * 22 + 4 * 0.5 * 0.25 = 11.5, which is added to
        // distanceTotal and, being positive, to maxDistance.
        double deltaD = (deltaV * getDistance()) + (averageLong_g * 0.5D * Math.pow(deltaV, 2.0D));
        // Kept for getLastAccel.
        lastAccel = averageLong_g;
        
        distanceTotal = distanceTotal + deltaD;
        if(deltaD > 0.0D) {
        	// Only positive steps are added here, and a lap-time drop does not clear this total,
        	// so it grows until reset is called.
        	maxDistance = maxDistance + deltaD;
        }
        	

        snapshot.setSector1Time(sessionTime);
        snapshot.setSector2Time(sessionClock);
        
        snapshot.setLapDistance(distanceTotal);
        snapshot.setDistance(maxDistance);
        
        snapshot.setLap(this.carSetup.engineMap);    
        snapshot.setSpeed(UnitConversions.mpsToKmh(this.carSetup.getMass()));
        snapshot.setEngineRevs(this.carSetup.getWheelbase());
        snapshot.setEngineTemperature(90.0D);
        
        
        // Throttle is stored in rearTrack and scaled by 100, so 0.4 gives 40.0.
        snapshot.setThrottle((100.0D * this.carSetup.getRearTrack()));
        snapshot.setSteer(getSteering());
        snapshot.setBrake(getBrake());
        snapshot.setClutch(0.0D);
        snapshot.setGear(this.carSetup.tyreCompound);
        
        // Divides by standard gravity; for example, a rotation value of 4.9 gives about 0.5.
        snapshot.setGForceLongitudinal((this.carDynamics.getRotX()/9.80665D));
        snapshot.setGForceLateral((this.carDynamics.getRotY()/9.80665D));
        snapshot.setGForceVertical((this.carDynamics.getRotZ()/9.80665D));

	    // DRS reads ON whenever the first entry's status does not map to RACING.
	    snapshot.setSessionState(getPitStatus() != PitStatus.RACING ? DrsMode.ON : DrsMode.OFF);
        // The dynamics speed, fuel and rpm, each divided by 100, fill the position slots;
        // updateDrivers sends the same three values to slot 0.
        snapshot.setPosX(this.carDynamics.getSpeed() / 100.0D);
	    snapshot.setPosY(this.carDynamics.getFuel() / 100.0D);
	    snapshot.setPosZ(this.carDynamics.getRpm() / 100.0D);

        snapshot.setPitStatus(PitStatus.RACING);
        snapshot.setRacePosition(this.carSetup.tyreSet);
        // The stored sector index minus one, so 2 gives 1 and 0 gives -1.
        snapshot.setSector(this.carSetup.gearCount - 1);
        snapshot.trySetTotalLaps(this.participants.getPitCount());
        // getLapTime reads drag, which holds the sample's last lap time.
        snapshot.setFuelRemaining(getLapTime());
        snapshot.setTyreCompound(getTyreCompound());
        snapshot.setMaxGears(this.fuelState.getCompound());
        snapshot.setEvent(getSessionTypeId());
        snapshot.setTeam(getKartModel().getId());
        // The driver name that updateEngine stored is looked up as a track name.
        snapshot.setTrackId(KartKraftTrack.fromName(this.driverInfo.getName()).getId());

        // Ratings below 5 fall back to the selected track's length: a rating of 3 takes the track
        // length, while 1200 is used as it is.
        snapshot.setTrackLength(this.driverInfo.getRating() < 5 ? (float)RaceTelemetryHub.getSelectedTrack().getLength() : this.driverInfo.getRating());
        snapshot.setLapValidity(Validity.VALID);

        snapshot.setPitch(this.carDynamics.getPosX());
        snapshot.setRoll(this.carDynamics.getPosY());
        snapshot.setYaw(this.carDynamics.getPosZ());

        // These must come after the accumulation above, which compares against the previous call's
        // values.
        lastSpeed = getCurrentLapTime();
		lastDistance = getDistance();

        snapshot.setHandbrake(0.0D);

        snapshot.setWheelTertiary(Wheel.FRONT_LEFT, 0.0D);
        snapshot.setWheelTertiary(Wheel.FRONT_RIGHT,0.0D);
        snapshot.setWheelTertiary(Wheel.REAR_LEFT, 0.0D);
        snapshot.setWheelTertiary(Wheel.REAR_RIGHT, 0.0D);


        snapshot.setWheelSecondary(Wheel.FRONT_LEFT, 0.0D);
        snapshot.setWheelSecondary(Wheel.FRONT_RIGHT, 0.0D);
        snapshot.setWheelSecondary(Wheel.REAR_LEFT, 0.0D);
        snapshot.setWheelSecondary(Wheel.REAR_RIGHT, 0.0D);
        snapshot.setAuxIntA(0);
        snapshot.setAuxIntB(0);

        snapshot.setAuxDoubleC(50.0D);
        snapshot.setAuxDoubleD(10.0D);

        snapshot.setAuxIntE(0);
        snapshot.setAuxIntF(0);
        snapshot.setAuxIntG(0);
        snapshot.setAuxIntI(0);

        snapshot.setAuxIntJ(0);
        snapshot.setAuxIntH(0);

        snapshot.setAxisAlpha(Axis.X, this.carDynamics.getVelY());
        snapshot.setAxisAlpha(Axis.Y, this.carDynamics.getVelZ());
        snapshot.setAxisAlpha(Axis.Z, this.carDynamics.getAccelX());

        snapshot.setAxisBeta(Axis.X, this.carDynamics.getAccelY());
        snapshot.setAxisBeta(Axis.Y, this.carDynamics.getAccelZ());
        snapshot.setAxisBeta(Axis.Z, this.carDynamics.getWeight());

        snapshot.setAxisGamma(Axis.X, this.carDynamics.getHeading());
        snapshot.setAxisGamma(Axis.Y, this.carDynamics.getPitch());
        snapshot.setAxisGamma(Axis.Z, this.carDynamics.getRoll());

        snapshot.setSessionState(getPitStatus() != PitStatus.RACING ? DrsMode.ON : DrsMode.OFF);



        return snapshot;
    }
    
    /**
     * Writes RaceData2 slots 0 to kartkraftRate - 1, binding each slot to its own index. The
     * second loop gives every slot a placeholder name, "Driver" plus the index, "TLA" plus the
     * index, and the kart model name as both class and nationality. Neither loop runs when
     * kartkraftRate is 0 or less.
     */
    public final void updateDrivers()
    {
    	for (int i = 0; i < FeedParams.kartkraftRate; i++)
    	{
    		final int index = i;

    		// Only slot 0 carries this car's values and active, racing states; every other slot is
    		// marked inactive and in the garage.
    		if(i == 0)
    		{
		        RaceData2.setAiSpeed(i, this.carDynamics.getSpeed() / 100.0D);
		        RaceData2.setAiLimit(i, this.carDynamics.getFuel() / 100.0D);
		        RaceData2.setAiTarget(i, this.carDynamics.getRpm() / 100.0D);
			    // These come from the static totals of the most recent buildSnapshot call, by any
			    // instance.
			    RaceData2.setAiMin(i, distanceTotal);
			    RaceData2.setLapTime(i, getLapTime());
		        RaceData2.setAiTopSpeed(i, getCurrentLapTime());
		        RaceData2.setBestLap(i, this.carSetup.getBrakeBias());
		        RaceData2.setAiMax(i, maxDistance);
		        RaceData2.setCarPosition(i, this.carSetup.tyreSet);
		        RaceData2.setCarStatusCode(i, this.carSetup.engineMap);
		        RaceData2.setCarLaps(i, this.carSetup.gearCount - 1);
		        RaceData2.setSectorTime(i, sessionTime);
		        RaceData2.setBestRecord(i, sessionClock);
		        RaceData2.setPitState(i, ActivityState.ACTIVE);
			    RaceData2.setRaceState(i, PitStatus.RACING);
    		}
    		else
    		{
		        RaceData2.setPitState(i, ActivityState.INACTIVE);
		        RaceData2.setRaceState(i, PitStatus.IN_GARAGE);
    		}

	        RaceData2.bindCarIndex(index, i);
    	}
		for (int i = 0; i < FeedParams.kartkraftRate; i++)
    	{
		    final int index = i;
	        RaceData2.setDriverName(i, "Driver " + index);
	        RaceData2.setDriverNameUpper(i, "TLA" + i);
	        // getKartModel is evaluated again for each slot, and every slot receives the same
	        // model name.
	        RaceData2.setDriverClass(i, getKartModel().name());
	        RaceData2.setDriverNationality(i, getKartModel().name());


	        RaceData2.updateDriverInfo(index, i);
	      
    	}
    }
    
    /**
     * Clears the static accumulators shared by every instance, so the next buildSnapshot takes its
     * whole current lap time as the first step. sessionTime and sessionClock are left unchanged.
     */
    public static void reset(){
        totalPower = 0.0D;
        totalTorque = 0.0D;
        totalEnergy = 0.0D;
        distanceTotal = 0.0D;
        lastSpeed = 0.0D;
        lastDistance = 0.0D;
        maxDistance = 0.0D;
        lastAccel = 0.0D;
    }

    public static double getLastAccel(){return lastAccel;}
    /**
     * Returns distanceTotal, the running distance, rather than the lastDistance baseline.
     */
    public static double getLastDistance(){return distanceTotal;}

    public static double getMaxDistance(){return maxDistance;}

    
	/**
	 * lastSpeed holds the previous current lap time and lastDistance the previous getDistance
	 * value; both are set at the end of buildSnapshot.
	 */
	private static double lastSpeed = 0.0D;    
	/**
	 * distanceTotal is cleared by a lap-time drop or by reset, whereas maxDistance is cleared only
	 * by reset.
	 */
	private static double distanceTotal = 0.0D;
	private static double lastDistance = 0.0D;
	private static double maxDistance = 0.0D;
    private static double totalPower = 0.0D;
    private static double totalTorque = 0.0D;
    private static double totalEnergy = 0.0D;
    private static double lastAccel = 0.0D;
    // The acceleration buildSnapshot gives as longitudinal g (before its division by g); the timer
    // compares it with the alert threshold.
    public final float getAlertValue() { return getLongitudinalAccel(); }
    // The kart's top rpm (vehicle config, 16000 for X30 and KZ2, see KartModel), which updateFuel
    // stores as the fuel rate and getTyreCompound rounds.
    public final int getMaxRpm() { return getTyreCompound(); }
}
