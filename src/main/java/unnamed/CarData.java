/*
 * Holds the latest state of one car as mutable fields with plain getters and setters, plus a
 * unique id taken from a static counter at construction. Enum-typed fields start at placeholder
 * values such as UNAVAILABLE and NO_FLAG rather than null, so readers can call their getters and
 * the code getters before any setter runs. Tyre pressures live in a four-slot array indexed by
 * each Wheel's feed index. The alias getters near the end expose existing fields under other names
 * and keep no data of their own.
 */
package unnamed;

public final class CarData {
	
	/**
	 * Shared by all instances: each constructor call takes the current value and then advances it,
	 * so the first CarData gets id 0 and the next gets id 1.
	 */
	private static long nextId = 0;
	
	private final long id;
	
	private int position;
	private double lapDistance;
	private int lap;
	private double speed;
	private double tyreWear;
	private double ersEnergy;
	private int pitStops;
	private double tyreTemp;
	private double brakeTemp;
	private double engineTemp;
	private double throttle;
	private double brake;
	private double steering;
	private int gear;
	private int penalties;
	private int warnings;
	/**
	 * One slot per wheel, addressed by Wheel.getFeedIndex(). The array reference is final, so only
	 * its entries ever change.
	 */
	private final double[] tyrePressures;
	private double fuelRemaining;
	private double fuelRate;
	private int worldPosition;
	/**
	 * controlType, validity, location, drsState and flag are the enum fields that the constructor
	 * sets to non-null defaults.
	 */
	private DriverType controlType;
	private RaceStatus validity;
	private Availability location;
	private ActivityState drsState;
	private MarshalFlag flag;
	private int tyreAge;
	private long timestamp;
	private int stintLaps;
	private int grid;
	private double bestLapTime;
	private double lastLapTime;
	private long sessionTime;
	private double totalDistance;
	private int sector;
	
	/**
	 * The non-null defaults matter because getValidityCode and getFlagId dereference validity and
	 * flag. A fresh object reports INVALID's number and NO_FLAG's code, and its numeric fields
	 * keep Java's zero defaults.
	 */
	public CarData() {
		controlType = DriverType.NON_HUMAN;
		validity = RaceStatus.INVALID;
		location = Availability.UNAVAILABLE;
		drsState = ActivityState.INACTIVE;
		flag = MarshalFlag.NO_FLAG;
		tyrePressures = new double[4];
		// The post-increment gives this object the old counter value and leaves the counter one
		// higher for the next instance.
		id = nextId++;
	}

	public final int getPosition() {
		return position;
	}

	public final void setPosition(final int position) {
		this.position = position;
	}

	public final double getLapDistance() {
		return lapDistance;
	}

	public final void setLapDistance(final double lapDistance) {
		this.lapDistance = lapDistance;
	}

	public final int getLap() {
		return lap;
	}

	public final void setLap(final int lap) {
		this.lap = lap;
	}

	public final double getSpeed() {
		return speed;
	}

	public final void setSpeed(final double speed) {
		this.speed = speed;
	}

	public final double getTyreWear() {
		return tyreWear;
	}

	public final void setTyreWear(final double tyreWear) {
		this.tyreWear = tyreWear;
	}

	public final double getErsEnergy() {
		return ersEnergy;
	}

	public final void setErsEnergy(final double ersEnergy) {
		this.ersEnergy = ersEnergy;
	}

	public final int getPitStops() {
		return pitStops;
	}

	public final void setPitStops(final int pitStops) {
		this.pitStops = pitStops;
	}

	public final double getTyreTemp() {
		return tyreTemp;
	}

	public final void setTyreTemp(final double tyreTemp) {
		this.tyreTemp = tyreTemp;
	}

	public final double getBrakeTemp() {
		return brakeTemp;
	}

	public final void setBrakeTemp(final double brakeTemp) {
		this.brakeTemp = brakeTemp;
	}

	public final double getEngineTemp() {
		return engineTemp;
	}

	public final void setEngineTemp(final double engineTemp) {
		this.engineTemp = engineTemp;
	}

	public final double getThrottle() {
		return throttle;
	}

	public final void setThrottle(final double throttle) {
		this.throttle = throttle;
	}

	public final double getBrake() {
		return brake;
	}

	public final void setBrake(final double brake) {
		this.brake = brake;
	}

	public final double getSteering() {
		return steering;
	}

	public final void setSteering(final double steering) {
		this.steering = steering;
	}

	public final int getGear() {
		return gear;
	}

	public final void setGear(final int gear) {
		this.gear = gear;
	}

	public final int getPenalties() {
		return penalties;
	}

	public final void setPenalties(final int penalties) {
		this.penalties = penalties;
	}

	public final int getWarnings() {
		return warnings;
	}

	public final void setWarnings(final int warnings) {
		this.warnings = warnings;
	}
	
	/**
	 * Reads the slot at the wheel's feed index. An index outside 0..3 throws
	 * ArrayIndexOutOfBoundsException, and a null wheel throws NullPointerException.
	 */
	public final double getTyrePressure(final Wheel wheel) {
		return tyrePressures[wheel.getFeedIndex()];
	}
	
	/**
	 * The pressure comes first in the argument list and the wheel second. The value overwrites
	 * that slot, which starts at 0.0.
	 */
	public final void setTyrePressure(final double pressure, final Wheel wheel) {
		tyrePressures[wheel.getFeedIndex()] = pressure;
	}

	public final double getFuelRemaining() {
		return fuelRemaining;
	}

	public final void setFuelRemaining(final double fuelRemaining) {
		this.fuelRemaining = fuelRemaining;
	}

	public final double getFuelRate() {
		return fuelRate;
	}

	public final void setFuelRate(final double fuelRate) {
		this.fuelRate = fuelRate;
	}

	public final int getWorldPosition() {
		return worldPosition;
	}

	public final void setWorldPosition(final int worldPosition) {
		this.worldPosition = worldPosition;
	}
	
	public final DriverType getControlType() {
		return controlType;
	}
	
	public final void setControlType(final DriverType dt) {
		this.controlType = dt;
	}
	
	/**
	 * True only for DriverType.HUMAN; the default NON_HUMAN, or any other value, gives false.
	 */
	public final boolean isHuman() {
		return controlType == DriverType.HUMAN;
	}
	
	/**
	 * Returns RaceStatus.getNumber() of the current validity, so setValidity(null) would make this
	 * throw NullPointerException.
	 */
	public final int getValidityCode() {
		return validity.getNumber();
	}
	
	public final RaceStatus getValidity() {
		return validity;
	}
	
	public final void setValidity(RaceStatus s) {
		validity = s;
	}
	
	public final Availability getLocation() {
		return location;
	}
	
	public final void setLocation(Availability a) {
		location = a;
	}
	
	public final ActivityState getDrsState() {
		return drsState;
	}
	
	/**
	 * Only ACTIVE counts; the default INACTIVE, and any other state, gives false.
	 */
	public final boolean isDrsActive() {
		return drsState == ActivityState.ACTIVE;
	}

	public final void setDrsState(ActivityState drsState) {
		this.drsState = drsState;
	}
	
	/**
	 * Returns the numeric code from MarshalFlag.getCode(); before any setFlag call this is
	 * NO_FLAG's code.
	 */
	public final int getFlagId() {
		return flag.getCode();
	}
	
	public final MarshalFlag getFlag() {
		return flag;
	}

	public final void setFlag(final MarshalFlag flag) {
		this.flag = flag;
	}
	
	public final int getTyreAge() {
		return tyreAge;
	}

	public final void setTyreAge(final int tyreAge) {
		this.tyreAge = tyreAge;
	}

	public final long getTimestamp() {
		return timestamp;
	}

	public final void setTimestamp(final long timestamp) {
		this.timestamp = timestamp;
	}

	public final int getStintLaps() {
		return stintLaps;
	}

	public final void setStintLaps(final int stintLaps) {
		this.stintLaps = stintLaps;
	}

	public final int getGrid() {
		return grid;
	}

	public final void setGrid(final int grid) {
		this.grid = grid;
	}

	public final double getBestLapTime() {
		return bestLapTime;
	}

	public final void setBestLapTime(final double bestLapTime) {
		this.bestLapTime = bestLapTime;
	}
	
	public final double getLastLapTime() {
		return lastLapTime;
	}

	public final void setLastLapTime(final double lastLapTime) {
		this.lastLapTime = lastLapTime;
	}

	public final long getSessionTime() {
		return sessionTime;
	}

	public final void setSessionTime(final long sessionTime) {
		this.sessionTime = sessionTime;
	}

	public final double getTotalDistance() {
		return totalDistance;
	}

	public final void setTotalDistance(final double totalDistance) {
		this.totalDistance = totalDistance;
	}

	public final int getSector() {
		return sector;
	}

	public final void setSector(final int sector) {
		this.sector = sector;
	}

	// Names the race timing rows use: the stores put the clutch in steering, the engine rpm in
	// penalties and the DRS byte in warnings (RaceData2.setCarSteering, setCarPenalties and
	// setCarWarnings in the F1 stores); the result id is the validity's RaceStatus number.
	public final double getClutch() { return getSteering(); }
	public final int getRpm() { return getPenalties(); }
	public final int getDrs() { return getWarnings(); }
	public final int getResultId() { return getValidityCode(); }

	// Traction control and ABS level: the stint laps and grid slots, which the opponent statistics
	// show as TC and ABS (RaceData2.getCarPitStopsById and getCarTyreById).
	public final int getTractionControl() { return getStintLaps(); }
	public final int getAbs() { return getGrid(); }
	
}
