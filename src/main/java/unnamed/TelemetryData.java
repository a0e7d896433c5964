/*
 * Holds one driver's running telemetry state as plain mutable fields, read and written through the
 * accessors below and the public position field. No method computes anything or checks its
 * argument. Several fields start at sentinel values instead of zero, so a reader can tell an
 * untouched field from a real zero reading.
 */
package unnamed;

import java.util.ArrayList;

/**
 * DriverTracker's record of one driver: the previous pass's readings, the sums and counts it
 * averages on demand, the min/max ranges, four lists of ColoredRange (one per wheel) and one
 * FuelMixUsage per FuelMix value. The sentinels -10, -1000000, -1000 and 1000 mark values
 * never set. Where DriverTracker reads a value under one name and writes it under another
 * (carTemp/tempMax, oilCurrent/oilMax, waterCurrent/waterMax, fuelRemaining/tyreWearTotal,
 * fuelUsed/fuelDelta), both names stand for one field.
 */
public final class TelemetryData {
	/**
	 * The sample count once updateDrivers has run.
	 */
	public int position = -10;
	private double speed;
	/**
	 * Starting at -1000000 makes a first-pass difference huge: with a current time of 12.5, 12.5
	 * minus lastTime gives 1000012.5.
	 */
	private double lastTime = -1000000;
	private double fuelRemaining;
	private double fuelTotal;
	private double fuelPerLap;
	/**
	 * Each setter writes only its own field, so keeping this running total in step with fuelPerLap
	 * is up to the caller.
	 */
	private double fuelPerLapSum;
	private double fuelUsed;
	private double fuelCurrent;
	private double distanceTravelled;
	private double excessSpeed;
	private double tempSum;
	/**
	 * setCarTemp, setOilCurrent and setWaterCurrent store the value given without comparing it, so
	 * each of these fields holds whatever was last passed, and any maximum test happens in the
	 * caller.
	 */
	private double tempMax;
	private double oilSum;
	private double oilMax;
	private double waterSum;
	private double waterMax;
	private double oilTemperature;
	/**
	 * These two fields are ints, so a fractional reading must be converted before
	 * setWaterTemperature or setBrakeTemperature, because Java does no implicit double-to-int
	 * narrowing.
	 */
	private int waterTemperature;
	private double tyrePressure;
	private int brakeTemperature;
	/**
	 * The range starts as a span of 2000 that the setters can narrow, and neither setter checks
	 * that rangeMin stays at or below rangeMax.
	 */
	private double rangeMin = -1000;
	private double rangeMax = 1000;
	/**
	 * An average here is sum divided by count, for example 1800 over 4 gives 450. With a count of
	 * 0 that double division yields NaN or infinity, so check the count first.
	 */
	private double brakeTempHighSum;
	private int brakeTempHighCount;
	private double brakeTempLowSum;
	private int brakeTempLowCount;
	private double engineRpm = -1000;
	/**
	 * Starting at 1000, Math.min(brakeTempMin, r) returns the reading for any r below 1000, such
	 * as 350. The -1000 of engineRpm works the same way for Math.max.
	 */
	private double brakeTempMin = 1000;
	/**
	 * Stays null until setPitState is called, so getPitState can return null.
	 */
	private PitStatus pitState;
	/**
	 * These are raw ArrayLists, so the compiler checks no element type and readers must cast what
	 * they take out.
	 */
	private final ArrayList sectorTimes = new ArrayList();
	private final ArrayList lapTimes = new ArrayList();
	private final ArrayList tyreStints = new ArrayList();
	private final ArrayList penalties = new ArrayList();
	private final FuelMixUsage[] wheels = { new FuelMixUsage(0), new FuelMixUsage(1), new FuelMixUsage(2),
			new FuelMixUsage(3) };

	/**
	 * Because position is also public, direct field writes and setPosition change the same value,
	 * and the setter adds no check.
	 */
	public final int getPosition() { return position; }
	public final void setPosition(int position) { this.position = position; }
	public final double getSpeed() { return speed; }
	public final void setSpeed(double speed) { this.speed = speed; }
	public final double getLastTime() { return lastTime; }
	public final void setLastTime(double lastTime) { this.lastTime = lastTime; }
	public final double getFuelRemaining() { return fuelRemaining; }
	public final double getTyreWearTotal() { return fuelRemaining; }
	public final void setFuelRemaining(double fuelRemaining) { this.fuelRemaining = fuelRemaining; }
	public final double getFuelTotal() { return fuelTotal; }
	public final void setFuelTotal(double fuelTotal) { this.fuelTotal = fuelTotal; }
	public final double getFuelPerLap() { return fuelPerLap; }
	public final double getFuelPerLapSum() { return fuelPerLapSum; }
	public final void setFuelPerLapSum(double sum) { this.fuelPerLapSum = sum; }
	public final void setFuelPerLap(double fuelPerLap) { this.fuelPerLap = fuelPerLap; }
	public final double getFuelUsed() { return fuelUsed; }
	public final double getFuelDelta() { return fuelUsed; }
	public final void setFuelUsed(double fuelUsed) { this.fuelUsed = fuelUsed; }
	public final void setFuelCurrent(double fuelCurrent) { this.fuelCurrent = fuelCurrent; }
	public final double getDistanceTravelled() { return distanceTravelled; }
	public final void setDistanceTravelled(double distanceTravelled) { this.distanceTravelled = distanceTravelled; }
	public final double getExcessSpeed() { return excessSpeed; }
	public final void setExcessSpeed(double excessSpeed) { this.excessSpeed = excessSpeed; }
	public final double getTempSum() { return tempSum; }
	public final void setTempSum(double tempSum) { this.tempSum = tempSum; }
	public final double getTempMax() { return tempMax; }
	public final void setCarTemp(double carTemp) { this.tempMax = carTemp; }
	public final double getOilSum() { return oilSum; }
	public final void setOilSum(double oilSum) { this.oilSum = oilSum; }
	public final double getOilMax() { return oilMax; }
	public final void setOilCurrent(double oil) { this.oilMax = oil; }
	public final double getWaterSum() { return waterSum; }
	public final void setWaterSum(double waterSum) { this.waterSum = waterSum; }
	public final double getWaterMax() { return waterMax; }
	public final void setWaterCurrent(double water) { this.waterMax = water; }
	public final double getOilTemperature() { return oilTemperature; }
	public final void setOilTemperature(double oilTemperature) { this.oilTemperature = oilTemperature; }
	public final int getWaterTemperature() { return waterTemperature; }
	public final void setWaterTemperature(int waterTemperature) { this.waterTemperature = waterTemperature; }
	public final double getTyrePressure() { return tyrePressure; }
	public final void setTyrePressure(double tyrePressure) { this.tyrePressure = tyrePressure; }
	public final int getBrakeTemperature() { return brakeTemperature; }
	public final void setBrakeTemperature(int brakeTemperature) { this.brakeTemperature = brakeTemperature; }
	public final double getRangeMin() { return rangeMin; }
	public final void setRangeMin(double rangeMin) { this.rangeMin = rangeMin; }
	public final double getRangeMax() { return rangeMax; }
	public final void setRangeMax(double rangeMax) { this.rangeMax = rangeMax; }
	public final double getBrakeTempHighSum() { return brakeTempHighSum; }
	public final void setBrakeTempHighSum(double sum) { this.brakeTempHighSum = sum; }
	public final int getBrakeTempHighCount() { return brakeTempHighCount; }
	public final void setBrakeTempHighCount(int count) { this.brakeTempHighCount = count; }
	public final double getBrakeTempLowSum() { return brakeTempLowSum; }
	public final void setBrakeTempLowSum(double sum) { this.brakeTempLowSum = sum; }
	public final int getBrakeTempLowCount() { return brakeTempLowCount; }
	public final void setBrakeTempLowCount(int count) { this.brakeTempLowCount = count; }
	public final double getEngineRpm() { return engineRpm; }
	public final void setEngineRpm(double engineRpm) { this.engineRpm = engineRpm; }
	public final double getBrakeTempMin() { return brakeTempMin; }
	public final void setBrakeTempMin(double brakeTempMin) { this.brakeTempMin = brakeTempMin; }
	public final PitStatus getPitState() { return pitState; }
	public final void setPitState(PitStatus pitState) { this.pitState = pitState; }
	/**
	 * The list fields are final and each getter returns the list itself, so an element one caller
	 * adds is seen by every other caller.
	 */
	public final ArrayList getSectorTimes() { return sectorTimes; }
	public final ArrayList getLapTimes() { return lapTimes; }
	public final ArrayList getTyreStints() { return tyreStints; }
	public final ArrayList getPenalties() { return penalties; }
	/**
	 * Returns the array itself, built with FuelMixUsage 0 to 3, so a caller can replace an element
	 * as well as change one.
	 */
	public final FuelMixUsage[] getWheels() { return wheels; }
}
