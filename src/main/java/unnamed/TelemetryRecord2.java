/*
 * Holds one telemetry snapshot as plain mutable fields: a four-slot per-wheel array plus eighteen
 * scalar channels such as speed, throttle, fuel, g-forces, temperatures and aero loads. Per-wheel
 * values are read and written through the Wheel passed in, whose getFeedIndex picks the slot, so
 * both accessors depend on that index staying within 0 to 3. Every scalar has a getter and a
 * setter with no checks, and a new record holds zeros throughout. Nothing is synchronized, so a
 * record shared between threads needs coordination outside this class.
 */
package unnamed;

public final class TelemetryRecord2 {

	 /**
	  * Indexed by Wheel.getFeedIndex; with a fixed length of four, any index outside 0 to 3 throws
	  * ArrayIndexOutOfBoundsException.
	  */
	 private double	values[] = new double[4];
	 
	 /**
	  * All start at 0.0 and accept any double, including negative values or NaN, because no setter
	  * validates its input.
	  */
	 private double	speed, throttle, brake, steering, rpm,
	                     fuel, tyreWear, boost, heat,
	                     distance, lateralG, longG, verticalG,
	                     oilTemp,waterTemp, tyrePressure,
	               	  	 downforce, drag;
	 
	 
	/**
	 * Reads the slot chosen by the wheel's feed index; a null wheel throws NullPointerException
	 * before the array is touched.
	 */
	public final double getValue(Wheel wheel) {
		    return values[wheel.getFeedIndex()];
	    }

/**
 * Puts the value of a given wheel's telemetry value into the respective field.
 * @param wheel the selected wheel.
 * @param value what value will be set.
 */
public final void setValue(Wheel wheel, double value) {
	    // A later call for the same wheel replaces the earlier value, and two wheels that report
	    // the same feed index would overwrite each other's slot.
	    values[wheel.getFeedIndex()] = value;
    }
public final double getSpeed() {
	    return speed;
    }

public final void setSpeed(double speed) {
	    this.speed = speed;
    }

public final double getThrottle() {
	    return throttle;
    }

public final void setThrottle(double throttle) {
	   this.throttle = throttle;
    }

public final double getBrake() {
	    return brake;
    }

public final void setBrake(double brake) {
	    this.brake = brake;
    }

public final double getSteering() {
	    return steering;
    }

public final void setSteering(double steering) {
	    this.steering = steering;
    }

public final double getRpm() {
	    return rpm;
    }

public final void setRpm(double rpm) {
	    this.rpm = rpm;
    }

public final double getFuel() {
	    return fuel;
    }

public final void setFuel(double fuel) {
	    this.fuel = fuel;
    }

public final double getTyreWear() {
	    return tyreWear;
    }

public final void setTyreWear(double tyreWear) {
	    this.tyreWear = tyreWear;
    }

public final double getBoost() {
	    return boost;
    }

public final void setBoost(double boost) {
	    this.boost = boost;
    }

public final double getHeat() {
	    return heat;
    }

public final void setHeat(double heat) {
	    this.heat = heat;
    }

public final double getDistance() {
	    return distance;
    }

public final void setDistance(double distance) {
	    this.distance = distance;
    }

public final double getLateralG() {
	    return lateralG;
    }

public final void setLateralG(double lateralG) {
	    this.lateralG = lateralG;
    }

public final void setLongG(double longG) {
	    this.longG = longG;
    }

public final double getLongG() {
	    return longG;
    }

public final double getVerticalG() {
	    return verticalG;
    }

public final void setVerticalG(double verticalG) {
	    this.verticalG = verticalG;
    }
public final double getOilTemp() {
	    return oilTemp;
    }
public final void setOilTemp(double oilTemp) {
	    this.oilTemp = oilTemp;
    }
public final double getWaterTemp() {
	    return waterTemp;
    }
public final void setWaterTemp(double waterTemp) {
	    this.waterTemp = waterTemp;
    }

public final double getTyrePressure() {
	    return tyrePressure;
    }
public final void setTyrePressure(double tyrePressure) {
	    this.tyrePressure = tyrePressure;
    }
public final double getDownforce() {
	    return downforce;
    }

public final void setDownforce(double downforce) {
	    this.downforce = downforce;
    }

public final double getDrag() {
	    return drag;
    }

public final void setDrag(double drag) {
	    this.drag = drag;
    }

}
