/*
 * Holds one telemetry sample of a car: inputs, gear, revs, lap distance and time, position, wear,
 * a PitStatus and a Validity. Each sample gets a sequential id when created. Fields are filled one
 * at a time through setters. toCsv turns a sample into one line of a lap CSV with the distance
 * rescaled.
 */
package unnamed;

import java.util.Random;

public final class LapData4
{
    /**
     * Counts constructed samples; only the constructor increments it.
     */
    private static long nextId;
    private final long id;
    private double speed;
    private double throttle;
    private double brake;
    private double clutch;
    private int gear;
    private int drs;
    private double revs;
    private double lapDistance;
    private double lapTime;
    private double x;
    private double y;
    private double z;
    private double steer;
    private double wear;
    private PitStatus compound;
    private Validity validity;
    
    /**
     * compound starts as PitStatus.UNKNOWN and validity as INVALID until their setters run; every
     * numeric field starts at zero.
     */
    public LapData4() {
        this.compound = PitStatus.UNKNOWN;
        this.validity = Validity.INVALID;
        this.id = LapData4.nextId++;
    }
    
    /**
     * Writes 14 comma-separated fields in this order: lap time, distance times scale, speed,
     * throttle, brake and steer. Then come clutch, gear, drs and revs printed as float, then x, y,
     * z and a constant 0.0. scale is narrowed to float before multiplying. With scale 1.0, a
     * distance of 4800 prints 4800.0.
     */
    public final String toCsv(final double scale) {
        return String.valueOf(this.lapTime) + "," + String.valueOf(this.lapDistance * (float)scale) + "," + String.valueOf(this.speed) + "," + String.valueOf(this.throttle) + "," + String.valueOf(this.brake) + "," + String.valueOf(this.steer) + "," + String.valueOf((float)this.clutch) + "," + String.valueOf((float)this.gear) + "," + String.valueOf((float)this.drs) + "," + String.valueOf((float)this.revs) + "," + String.valueOf(this.x) + "," + String.valueOf(this.y) + "," + String.valueOf(this.z) + ",0.0";
    }
    
    private Random random = new Random();
    
    public final double getSpeed() {
        return this.speed;
    }
    
    public final double getThrottle() {
        return this.throttle;
    }
    
    public final double getBrake() {
        return this.brake;
    }
    
    public final double getClutch() {
        return this.clutch;
    }
    
    public final int getGear() {
        return this.gear;
    }
    
    public final int getDrs() {
        return this.drs;
    }
    
    public final double getRevs() {
        return this.revs;
    }
    
    public final double getLapDistance() {
        return this.lapDistance;
    }
    
    public final double getLapTime() {
        return this.lapTime;
    }
    
    public final double getX() {
        return this.x;
    }
    
    public final double getY() {
        return this.y;
    }
    
    public final double getZ() {
        return this.z;
    }
    
    public final double getSteer() {
        return this.steer;
    }
    
    public final double getWear() {
        return this.wear;
    }
    
    public final PitStatus getCompound() {
        return this.compound;
    }
    
    public final Validity getValidity() {
        return this.validity;
    }
    
    public final void setSpeed(final double speed) {
        this.speed = speed;
    }
    
    public final void setThrottle(final double throttle) {
        this.throttle = throttle;
    }
    
    public final void setBrake(final double brake) {
        this.brake = brake;
    }
    
    public final void setClutch(final double clutch) {
        this.clutch = clutch;
    }
    
    public final void setGear(final int gear) {
        this.gear = gear;
    }
    
    public final void setDrs(final int drs) {
        this.drs = drs;
    }
    
    public final void setRevs(final double revs) {
        this.revs = revs;
    }
    
    public final void setLapDistance(final double lapDistance) {
        this.lapDistance = lapDistance;
    }
    
    public final void setLapTime(final double lapTime) {
        this.lapTime = lapTime;
    }
    
    public final void setX(final double x) {
        this.x = x;
    }
    
    public final void setY(final double y) {
        this.y = y;
    }
    
    public final void setZ(final double z) {
        this.z = z;
    }
    
    public final void setSteer(final double steer) {
        this.steer = steer;
    }
    
    public final void setWear(final double wear) {
        this.wear = wear;
    }
    
    public final void setCompound(final PitStatus compound) {
        this.compound = compound;
    }
    
    public final void setValidity(final Validity validity) {
        this.validity = validity;
    }
    
    /**
     * Not the id of any existing sample: it is the id the next constructor will take, which equals
     * the number of samples created since the class loaded.
     */
    public static long getNextId() {
        return LapData4.nextId;
    }
    
    static {
        LapData4.nextId = 0L;
    }
}
