/*
 * Holds one driving sample: race time, distance, pedal, steering, engine and speed values, gear, a
 * lights-out flag and per-wheel speed and slip. It round-trips through 17 text fields. The
 * String[] constructor parses them in the order toStrings writes them and csvHeader names them, so
 * those three must change together. Serials come from a counter shared across instances.
 */
package unnamed;

public final class TelemetryFrame2 {
    private static long instanceCounter;
    /**
     * Next value of the shared counter, or -1 for a frame built from a wrongly sized array.
     */
    private final long serial;

    private double raceTime, distance, throttle, steer, clutch, revs,
            speed;
    private int gear;
    private boolean lightsOut = false;
    /**
     * Indexed by Wheel.getFeedIndex, so every wheel's feed index must lie in 0 to 3.
     */
    private double[] wheelSpeeds = new double[4], wheelSlips = new double[4];

    public TelemetryFrame2() {
        // Leaves every value at zero or false until the setters fill it.
        serial = instanceCounter++;
    }
    public TelemetryFrame2(final String[] data) {
        // Outside debug mode a wrong length returns early with all values at zero or false and the
        // counter unchanged, so such a frame is recognisable only by serial -1.
        if (data.length != 17) {
            if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException(
                        "Bad array length: " + data.length + " vs 17"
                );
            } else {
                serial = -1;
                return;
            }
        }
        // Fields parse in header order; a malformed number throws NumberFormatException, which
        // loadFromFile catches for each row.
        raceTime = Double.parseDouble(data[0]);
        distance = Double.parseDouble(data[1]);
        throttle = Double.parseDouble(data[2]);
        steer    = Double.parseDouble(data[3]);
        clutch   = Double.parseDouble(data[4]);
        revs     = Double.parseDouble(data[5]);
        speed    = Double.parseDouble(data[6]);
        gear     = Integer.parseInt(data[7]);
        // parseBoolean gives true only for "true" in any letter case; any other text, including 1,
        // gives false.
        lightsOut = Boolean.parseBoolean(data[8]);

        // Slots are reached through each wheel's feed index, so the array order follows Wheel
        // rather than the CSV column order; toStrings reads them back the same way.
        wheelSpeeds[Wheel.FRONT_LEFT.getFeedIndex()]  = Double.parseDouble(data[9]);
        wheelSpeeds[Wheel.FRONT_RIGHT.getFeedIndex()] = Double.parseDouble(data[10]);
        wheelSpeeds[Wheel.REAR_LEFT.getFeedIndex()]   = Double.parseDouble(data[11]);
        wheelSpeeds[Wheel.REAR_RIGHT.getFeedIndex()]  = Double.parseDouble(data[12]);

        wheelSlips[Wheel.FRONT_LEFT.getFeedIndex()]   = Double.parseDouble(data[13]);
        wheelSlips[Wheel.FRONT_RIGHT.getFeedIndex()]  = Double.parseDouble(data[14]);
        wheelSlips[Wheel.REAR_LEFT.getFeedIndex()]    = Double.parseDouble(data[15]);
        wheelSlips[Wheel.REAR_RIGHT.getFeedIndex()]   = Double.parseDouble(data[16]);

        serial = instanceCounter++;
    }

    public final double getRaceTime() {
        return raceTime;
    }

    public final void setRaceTime(double raceTime) {
        this.raceTime = raceTime;
    }

    public final double getDistance() {
        return distance;
    }

    public final void setDistance(double distance) {
        this.distance = distance;
    }

    public final double getThrottle() {
        return throttle;
    }

    public final void setThrottle(double throttle) {
        this.throttle = throttle;
    }

    public final void setSteer(double steer) {
        this.steer = steer;
    }

    public final double getClutch() {
        return clutch;
    }

    public final void setClutch(double clutch) {
        this.clutch = clutch;
    }

    public final double getRevs() {
        return revs;
    }

    public final void setRevs(double revs) {
        this.revs = revs;
    }

    public final double getSpeed() {
        return speed;
    }

    public final void setSpeed(double speed) {
        this.speed = speed;
    }

    public final int getGear() {
        return gear;
    }

    public final void setGear(int gear) {
        this.gear = gear;
    }

    public final double getWheelSpeed(final Wheel wheel) {
        return wheelSpeeds[wheel.getFeedIndex()];
    }

    public final void setWheelSpeed(final Wheel wheel, double speed) {
        wheelSpeeds[wheel.getFeedIndex()] = speed;
    }

    /**
     * Private, so within this class it serves toStrings for the four slip columns.
     */
    private double getWheelSlip(final Wheel wheel) {
        return wheelSlips[wheel.getFeedIndex()];
    }

    public final void setWheelSlip(final Wheel wheel, double slip) {
        wheelSlips[wheel.getFeedIndex()] = slip;
    }

    public final void setLightsOut(boolean lightsOut) {
        this.lightsOut = lightsOut;
    }

    public final boolean isLightsOut() {
        return lightsOut;
    }

    /**
     * The 17 names must stay in step with toStrings and with the 17-field checks in the String[]
     * constructor and in RaceStartRecorder.loadFromFile.
     */
    public static String csvHeader() {
        return "raceTime,distance,throttlePercentage,steerPercentage,clutchPercentage,revs,speedInKMH," +
                "gear,lightsOut,wheelSpeedInKMH_FL,wheelSpeedInKMH_FR,wheelSpeedInKMH_RL,wheelSpeedInKMH_RR," +
                "wheelSlip_FL,wheelSlip_FR,wheelSlip_RL,wheelSlip_RR";
    }
    /**
     * Double.toString produces text that Double.parseDouble reads back to the same value, so a
     * frame exported and then reloaded keeps its numbers.
     */
    public final String[] toStrings() {
        return new String[] {
                Double.toString(raceTime),
                Double.toString(distance),
                Double.toString(throttle),
                Double.toString(steer),
                Double.toString(clutch),
                Double.toString(revs),
                Double.toString(speed),
                Integer.toString(gear),
                Boolean.toString(lightsOut),
                Double.toString(getWheelSpeed(Wheel.FRONT_LEFT)),
                Double.toString(getWheelSpeed(Wheel.FRONT_RIGHT)),
                Double.toString(getWheelSpeed(Wheel.REAR_LEFT)),
                Double.toString(getWheelSpeed(Wheel.REAR_RIGHT)),
                Double.toString(getWheelSlip(Wheel.FRONT_LEFT)),
                Double.toString(getWheelSlip(Wheel.FRONT_RIGHT)),
                Double.toString(getWheelSlip(Wheel.REAR_LEFT)),
                Double.toString(getWheelSlip(Wheel.REAR_RIGHT))
        };
    }
}
