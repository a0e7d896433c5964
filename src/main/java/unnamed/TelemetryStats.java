/*
 * Accumulates running statistics over a stream of CarTelemetry samples. These are extremes paired
 * with readings captured in the same sample, sums for averages, and deceleration rates grouped by
 * brake input. Callers pass each adjacent pair of samples to accumulate. It uses both samples for
 * the time and distance deltas and the deceleration rates, but only the current sample for the
 * extremes and sums. Many min and max fields start at sentinel values that the first qualifying
 * sample replaces. Getters return the fields or their averages, and the averages return 0.0 before
 * any sample counts toward them.
 */
package unnamed;

public final class TelemetryStats {
    /**
     * The max and min speed and rpm fields each carry the rpm, speed and throttle read from the
     * same sample that set the extreme; on a tie the first sample is kept.
     */
    private double maxSpeed = 0.0;
    private double rpmAtMaxSpeed = 0.0;
    private double throttleAtMaxSpeed = 0.0;

    private double maxRpm = 0.0;
    private double speedAtMaxRpm = 0.0;
    private double throttleAtMaxRpm = 0.0;
    /**
     * Incremented on every accumulate call; getAverageRpm divides rpmSum by it.
     */
    private int sampleCount = 0;

    /**
     * These sum only positive steps between consecutive samples, of lapTime and of lapDistance
     * respectively, so drops or unchanged readings add nothing.
     */
    private double distanceTravelled = 0.0;
    private double elevationGain = 0.0;

    /**
     * Start value that any speed below 500 replaces.
     */
    private double minSpeed = 500.0;
    private double speedSum = 0.0;
    private double rpmAtMinSpeed;
    private double throttleAtMinSpeed;

    /**
     * Sentinel that getMinRpm maps back to 0.0 when no sample below 15000 has arrived.
     */
    private double minRpm = 15000.0;
    private double speedAtMinRpm;
    private double throttleAtMinRpm;
    private double rpmSum = 0.0;

    /**
     * Minimum bounds start at 20 and maximum bounds at -20. The minimums update on any smaller
     * reading, but the maximums and their rpm and speed companions update only on samples above
     * 3000 rpm and 90 throttle.
     */
    private double minSteering = 20.0;
    private double maxSteering = -20.0;
    private double minSteeringAlt = 20.0;
    private double maxSteeringAlt = -20.0;
    private double rpmAtMaxSteeringAlt = 0.0;
    private double rpmAtMaxSteering = 0.0;
    private double speedAtMaxSteeringAlt = 0.0;
    private double speedAtMaxSteering = 0.0;

    /**
     * The count and speed range cover samples whose throttle is above 90; the gate is throttle,
     * not speed.
     */
    private int highSpeedCount = 0;
    private double minHighSpeed = 500.0;
    private double maxHighSpeed = 0.0;

    /**
     * Each of the four groups A to D keeps the min, max and sum of the absolute and relative
     * deceleration for one brake band. Min and max keep their huge sentinels when the band never
     * receives a sample.
     */
    private double minSlopeA = 100000000.0;
    private double maxSlopeA = -10000000.0;
    private double slopeSumA = 0.0;

    private double minRelSlopeA = 10000000.0;
    private double maxRelSlopeA = -1000000.0;
    private double relSlopeSumA = 0.0;
    /**
     * Kept as doubles; each band's average getters divide by its own count and return 0.0 while it
     * is zero.
     */
    private double countA = 0.0;

    private double countB = 0.0;
    private double countC = 0.0;
    private double countD = 0.0;

    private double minSlopeB = 100000000.0;
    private double maxSlopeB = -10000000.0;
    private double slopeSumB = 0.0;

    private double minRelSlopeB = 10000000.0;
    private double maxRelSlopeB = -1000000.0;
    private double relSlopeSumB = 0.0;

    private double minSlopeC = 100000000.0;
    private double maxSlopeC = -10000000.0;
    private double slopeSumC = 0.0;

    private double minRelSlopeC = 10000000.0;
    private double maxRelSlopeC = -1000000.0;
    private double relSlopeSumC = 0.0;

    private double minSlopeD = 100000000.0;
    private double maxSlopeD = -10000000.0;
    private double slopeSumD = 0.0;

    private double minRelSlopeD = 10000000.0;
    private double maxRelSlopeD = -1000000.0;
    private double relSlopeSumD = 0.0;

    /**
     * The left fields track current.auxIntI() and the right fields track current.auxIntJ(). The
     * High sums add these values only on samples with throttle above 90, and each rpm field
     * records the revs from the sample that set the maximum.
     */
    private double minTempLeft = 10000000.0;
    private double maxTempLeft = -10000000.0;
    private double tempLeftSum = 0.0;
    private double tempLeftSumHigh = 0.0;
    private double rpmAtMaxTempLeft = 0.0;

    private double minTempRight = 10000000.0;
    private double maxTempRight = -10000000.0;
    private double tempRightSum = 0.0;
    private double tempRightSumHigh = 0.0;
    private double rpmAtMaxTempRight = 0.0;

    private int sourceIndex;

    public TelemetryStats () {
        super();
    }

    public TelemetryStats(int sourceIndex) {
        super();
        this.sourceIndex = sourceIndex;
    }

    /**
     * previous and current should be consecutive samples: previous supplies only the baselines for
     * the deltas and deceleration, and all extremes and sums read current.
     */
    public final void accumulate(CarTelemetry previous, CarTelemetry current) {

        // Only positive steps are added; a repeated or decreasing timestamp contributes nothing.
        if (current.getLapTime() > previous.getLapTime()) {
            distanceTravelled = distanceTravelled + (current.getLapTime() - previous.getLapTime());
        }
        if (current.getLapDistance() > previous.getLapDistance()) {
            elevationGain = elevationGain + (current.getLapDistance() - previous.getLapDistance());
        }

        if (current.getSpeed() > maxSpeed) {
            maxSpeed = current.getSpeed();
            rpmAtMaxSpeed = current.getEngineRevs();
            throttleAtMaxSpeed = current.getThrottle();
        }
        if (current.getSpeed() < minSpeed) {
            minSpeed = current.getSpeed();
            rpmAtMinSpeed = current.getEngineRevs();
            throttleAtMinSpeed = current.getThrottle();
        }
        speedSum = speedSum + (double) current.getSpeed();

        if (current.auxIntI() < minTempLeft) {
            minTempLeft = current.auxIntI();
        }
        // The left maximum moves only for positive readings, so if every reading is 0 or less it
        // stays at its sentinel and rpmAtMaxTempLeft stays 0.0. The right maximum has no such
        // condition.
        if (current.auxIntI() > maxTempLeft && current.auxIntI() > 0.0) {
            maxTempLeft = current.auxIntI();
            rpmAtMaxTempLeft = current.getEngineRevs();
        }
        tempLeftSum = tempLeftSum + current.auxIntI();

        if (current.auxIntJ() < minTempRight) {
            minTempRight = current.auxIntJ();
        }
        if (current.auxIntJ() > maxTempRight) {
            maxTempRight = current.auxIntJ();
            rpmAtMaxTempRight = current.getEngineRevs();
        }
        tempRightSum = tempRightSum + current.auxIntJ();

        if (current.getEngineRevs() > maxRpm) {
            maxRpm = current.getEngineRevs();
            speedAtMaxRpm = current.getSpeed();
            throttleAtMaxRpm = current.getThrottle();
        }
        if (current.getEngineRevs() < minRpm) {
            minRpm = current.getEngineRevs();
            speedAtMinRpm = current.getSpeed();
            throttleAtMinRpm = current.getThrottle();
        }
        rpmSum = rpmSum + current.getEngineRevs();

        // On throttle above 90, the sample updates the count, the speed range and both High sums.
        if (current.getThrottle() > 90.0) {
            highSpeedCount++;
            if (minHighSpeed > current.getSpeed()) {
                minHighSpeed = current.getSpeed();
            }
            if (maxHighSpeed < current.getSpeed()) {
                maxHighSpeed = current.getSpeed();
            }
            tempLeftSumHigh = tempLeftSumHigh + current.auxIntI();
            tempRightSumHigh = tempRightSumHigh + current.auxIntJ();
        }

        if ((current.getGForceLateral()) < minSteering) {
            minSteering = (current.getGForceLateral());
        }
        // The full-throttle, above-3000-rpm condition means the recorded rpm and speed always come
        // from a sample under power.
        if ((current.getGForceLateral()) > maxSteering && current.getEngineRevs() > 3000.0F && current.getThrottle() > 90.0F) {
            maxSteering = (current.getGForceLateral());
            rpmAtMaxSteering = current.getEngineRevs();
            speedAtMaxSteering = current.getSpeed();
        }

        if ((current.getGForceLongitudinal()) < minSteeringAlt) {
            minSteeringAlt = (current.getGForceLongitudinal());
        }
        if ((current.getGForceLongitudinal()) > maxSteeringAlt && current.getEngineRevs() > 3000.0F && current.getThrottle() > 90.0F) {
            maxSteeringAlt = (current.getGForceLongitudinal());
            rpmAtMaxSteeringAlt = current.getEngineRevs();
            speedAtMaxSteeringAlt = current.getSpeed();
        }

        // speed loss per time unit, bucketed by brake input: >90, >70, >50, >10
        if (current.getLapTime() > previous.getLapTime()) {
            // Positive slope means slowing down. For example, previous speed 50, current speed 40
            // and a lapTime step of 0.5 give slope 20 and relSlope 10 / 50 / 0.5 = 0.4. A previous
            // speed of 0 makes relSlope infinite or NaN under double division.
            double slope = (previous.getSpeed() - current.getSpeed()) / Math.abs(current.getLapTime() - previous.getLapTime());
            double relSlope = (previous.getSpeed() - current.getSpeed()) / previous.getSpeed() / Math.abs(current.getLapTime() - previous.getLapTime());
            // The band is chosen by the current sample's brake value, and the first matching
            // branch wins: brake 90 goes to A, 60 goes to C, and 9.999 or less goes to no band,
            // although sampleCount still increases.
            if (current.getBrake() > 89.999) {
                slopeSumA = slopeSumA + slope;
                relSlopeSumA = relSlopeSumA + relSlope;
                if (slope > maxSlopeA) {
                    maxSlopeA = slope;
                }
                if (slope < minSlopeA) {
                    minSlopeA = slope;
                }
                if (relSlope > maxRelSlopeA) {
                    maxRelSlopeA = relSlope;
                }
                if (relSlope < minRelSlopeA) {
                    minRelSlopeA = relSlope;
                }
                countA = countA + 1.0;
            } else if (current.getBrake() > 69.999) {
                slopeSumB = slopeSumB + slope;
                relSlopeSumB = relSlopeSumB + relSlope;
                if (slope > maxSlopeB) {
                    maxSlopeB = slope;
                }
                if (slope < minSlopeB) {
                    minSlopeB = slope;
                }
                if (relSlope > maxRelSlopeB) {
                    maxRelSlopeB = relSlope;
                }
                if (relSlope < minRelSlopeB) {
                    minRelSlopeB = relSlope;
                }
                countB = countB + 1.0;
            } else if (current.getBrake() > 49.999) {
                slopeSumC = slopeSumC + slope;
                relSlopeSumC = relSlopeSumC + relSlope;
                if (slope > maxSlopeC) {
                    maxSlopeC = slope;
                }
                if (slope < minSlopeC) {
                    minSlopeC = slope;
                }
                if (relSlope > maxRelSlopeC) {
                    maxRelSlopeC = relSlope;
                }
                if (relSlope < minRelSlopeC) {
                    minRelSlopeC = relSlope;
                }
                countC = countC + 1.0;
            } else if (current.getBrake() > 9.999) {
                slopeSumD = slopeSumD + slope;
                relSlopeSumD = relSlopeSumD + relSlope;
                if (slope > maxSlopeD) {
                    maxSlopeD = slope;
                }
                if (slope < minSlopeD) {
                    minSlopeD = slope;
                }
                if (relSlope > maxRelSlopeD) {
                    maxRelSlopeD = relSlope;
                }
                if (relSlope < minRelSlopeD) {
                    minRelSlopeD = relSlope;
                }
                countD = countD + 1.0;
            }
        }
        sampleCount++;
    }

    /**
     * Converts the highest full-throttle speed by the 3.6 factor; for example, 50 gives about 180.
     */
    public final double getMaxHighSpeedKmh() {
        // 3.6F widened to double
        return maxHighSpeed * 3.5999999046325684;
    }

    // Names the statistics table uses for the values below.
    public final double getMinRevs() { return getMinRpm(); }
    public final double getMaxRevs() { return getMaxRpm(); }
    public final double getGearSeconds() { return getDistanceTravelled(); }
    public final double getGearMeters() { return getElevationGain(); }
    public final double getMaxGLon() { return getMaxSteeringAlt(); }
    public final double getRevsAtMaxGLon() { return getRpmAtMaxSteeringAlt(); }
    public final double getRevsAtMaxTorque() { return getRpmAtMaxTempLeft(); }
    /**
     * Same values as getMinRevs and getMaxRevs, under the names other callers use.
     */
    public final double getMin() { return getMinRpm(); }
    public final double getMax() { return getMaxRpm(); }

    public final double getMaxRpm() {
        return maxRpm;
    }

    /**
     * For example, an rpm sum of 24000 over 3 samples gives 8000; with no samples it returns 0.0
     * instead of dividing by zero.
     */
    public final double getAverageRpm() {
        return sampleCount > 0 ? rpmSum / (double) sampleCount : 0.0;
    }

    public final double getRpmAtMaxTempLeft() {
        return rpmAtMaxTempLeft;
    }

    /**
     * Returns 0.0 when every sample was at or above 15000 rpm or none arrived, because minRpm then
     * still holds its sentinel.
     */
    public final double getMinRpm() {
        return minRpm == 15000.0 ? 0.0 : minRpm;
    }

    public final int getHighSpeedCount() {
        return highSpeedCount;
    }

    public final double getDistanceTravelled() {
        return distanceTravelled;
    }

    public final double getElevationGain() {
        return elevationGain;
    }

    public final double getMaxSteeringAlt() {
        return maxSteeringAlt;
    }

    public final double getRpmAtMaxSteeringAlt() {
        return rpmAtMaxSteeringAlt;
    }

    /**
     * Band A min and max getters return the raw sentinels (1e8 and -1e7 for slope) when no sample
     * hit the band; check getAverageSlopeA, which is 0.0 in that case, before trusting them.
     */
    public final double getMinSlopeA() {
        return minSlopeA;
    }

    public final double getMaxSlopeA() {
        return maxSlopeA;
    }

    /**
     * For example, slopes of 20 and 30 in band A give an average of 25.
     */
    public final double getAverageSlopeA() {
        return countA > 0.0 ? slopeSumA / countA : 0.0;
    }

    public final double getMinRelSlopeA() {
        return minRelSlopeA;
    }

    /**
     * The relative average is the deceleration as a fraction of the previous speed per time unit,
     * averaged over the same countA samples.
     */
    public final double getAverageRelSlopeA() {
        return countA > 0.0 ? relSlopeSumA / countA : 0.0;
    }

    public final double getMaxRelSlopeA() {
        return maxRelSlopeA;
    }

    public final double getMinSlopeB() {
        return minSlopeB;
    }

    /**
     * Bands B, C and D follow the same rules as A, including sentinel min and max values and a 0.0
     * average when their count is zero.
     */
    public final double getAverageSlopeB() {
        return countB > 0.0 ? slopeSumB / countB : 0.0;
    }

    public final double getMaxSlopeB() {
        return maxSlopeB;
    }

    public final double getMinRelSlopeB() {
        return minRelSlopeB;
    }

    public final double getMaxRelSlopeB() {
        return maxRelSlopeB;
    }

    public final double getAverageRelSlopeB() {
        return countB > 0.0 ? relSlopeSumB / countB : 0.0;
    }

    public final double getMinSlopeC() {
        return minSlopeC;
    }

    public final double getAverageSlopeC() {
        return countC > 0.0 ? slopeSumC / countC : 0.0;
    }

    public final double getMaxSlopeC() {
        return maxSlopeC;
    }

    public final double getMinRelSlopeC() {
        return minRelSlopeC;
    }

    public final double getMaxRelSlopeC() {
        return maxRelSlopeC;
    }

    public final double getAverageRelSlopeC() {
        return countC > 0.0 ? relSlopeSumC / countC : 0.0;
    }

    public final double getMinSlopeD() {
        return minSlopeD;
    }

    public final double getAverageSlopeD() {
        return countD > 0.0 ? slopeSumD / countD : 0.0;
    }

    public final double getMaxSlopeD() {
        return maxSlopeD;
    }

    public final double getMinRelSlopeD() {
        return minRelSlopeD;
    }

    public final double getMaxRelSlopeD() {
        return maxRelSlopeD;
    }

    public final double getAverageRelSlopeD() {
        return countD > 0.0 ? relSlopeSumD / countD : 0.0;
    }
}
