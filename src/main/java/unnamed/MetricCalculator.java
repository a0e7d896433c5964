/*
 * Turns a telemetry channel plus a CarTelemetry snapshot into the numbers and colour a trace or
 * bar needs: the raw reading, a scale factor, lower and upper bounds, a normalized fraction and a
 * colour. getValue picks the reading, getScale multiplies it for getSignedValue, getMin and getMax
 * give the bounds, getRange subtracts them, and getBarStyle joins value, bounds and colour into
 * one ColorBand. Many scales, bounds and colours are re-read from Settings.getActiveProfile(),
 * Settings flags, TrackData3 or RaceTelemetryHub on every call, so the same channel can give
 * different results after those change. An unknown channel throws IllegalArgumentException from
 * the value, scale, min and max lookups, while the colour lookup falls back to a fixed colour
 * outside debug mode. Each instance separately holds a label, timestamp and sequence that toArray
 * turns into strings.
 */
package unnamed;

import javafx.scene.paint.Color;

/**
 * Final class whose static lookups share no state with the three instance fields declared near the
 * end; the static methods cannot read those fields, so any instance is only a holder for label,
 * timestamp and sequence.
 */
public final class MetricCalculator {
    /**
     * Returns the scaled reading from getWeightedValue, negated when invert is true. Example:
     * SPEED at 200 gives 200 × 0.29 = 58, or -58 with invert; a null entry gives 0 (or -0.0 when
     * inverted) because getValue returns 0 before scaling.
     */
    public static double getSignedValue(final TelemetryChannel metric, final CarTelemetry lastEntry, final boolean invert) {
        return invert ? -getWeightedValue(metric, lastEntry) : getWeightedValue(metric, lastEntry);
    }

    /**
     * Multiplies the raw reading by the per-channel factor from getScale; for WHEEL_SLIP_* and
     * SPIN the factor itself depends on the active profile, so the product can change with the
     * profile even for the same entry. Example: GEAR 6 × 10 = 60.
     */
    private static double getWeightedValue(final TelemetryChannel metric, final CarTelemetry lastEntry) {
        return getValue(metric, lastEntry) * getScale(metric);
    }

    /**
     * Same sign handling as getSignedValue but without the scale factor, so callers get the
     * reading in the channel's own units. Example: STEER at 40 with invert gives -40 here, while
     * getSignedValue gives -40 × 1 too, but BRAKE_TEMP_FL at 500 gives -500 here versus -50 there.
     */
    public static double getInvertedValue(final TelemetryChannel metric, final CarTelemetry lastEntry, final boolean invert) {
        return invert ? -getValue(metric, lastEntry) : getValue(metric, lastEntry);
    }

    /**
     * Maps each channel to one getter or a small arithmetic combination of getters on the entry;
     * it reads the entry and does not change it. Each case returns directly, so there is no
     * fall-through between cases.
     */
    public static double getValue(final TelemetryChannel metric, final CarTelemetry lastEntry) {
        // Returns 0.0 for every channel when there is no entry, before the switch runs, so even a
        // channel without a case in the switch (which would otherwise throw) quietly gives 0 here.
        if (lastEntry == null) {
            return 0.0;
        }
        // Switching on a null enum throws NullPointerException in Java, so a null metric fails
        // here whenever the entry is non-null.
        switch (metric) {
            case LAP_DISTANCE:
                return lastEntry.getLapDistance();
            case DISTANCE:
                return lastEntry.getDistance();
            case LAPTIME:
                return lastEntry.getLapTime();
            case SPEED:
                return lastEntry.getSpeed();
            case SPEED_MS:
                return lastEntry.getSpeedMetersPerSecond();
            case THROTTLE:
                return lastEntry.getThrottle();
            case BRAKE:
                return lastEntry.getBrake();
            case STEER:
                return lastEntry.getSteer();
            case CLUTCH:
                return lastEntry.getClutch();
            case HANDBRAKE:
                return lastEntry.getHandbrake();
            case GEAR:
                return lastEntry.getGear();
            case DRS:
                return lastEntry.getDrs();
            case DRS_AVAILABLE:
                return lastEntry.getCanUseDrs();
            case ERS_MODE:
                return lastEntry.getErsMode();
            case MGUH_HARVESTED:
                return lastEntry.getMguHValue();
            case MGUK_HARVESTED:
                return lastEntry.getMguKValue();
            case ERS_SPENT:
                return lastEntry.getErsSpentValue();
            case ERS_GAINED_OR_SPENT:
                // Spent minus the sum of both harvested amounts, so the sign says which side is
                // larger. Example: spent 3,000,000, MGU-H 1,000,000, MGU-K 500,000 gives 3,000,000
                // − 1,500,000 = 1,500,000; harvesting more than is spent gives a negative value,
                // which is why getMin allows down to -4,000,000.
                return lastEntry.getErsSpentValue() - (lastEntry.getMguHValue() + lastEntry.getMguKValue());
            case ERS_USE:
                return lastEntry.getAuxValueB();
            case KERS_LEVEL:
                return lastEntry.getKersLevel();
            case ENGINE_RPM:
                return lastEntry.getEngineRevs();
            case ENGINE_RPS:
                // Converts revolutions per minute to per second by dividing by 60. Example: 12,000
                // rpm becomes 200.
                return lastEntry.getEngineRevs() / 60.0;
            case ENGINE_TEMP:
                return lastEntry.getEngineTemperature();
            case HORSEPOWER:
                return lastEntry.getHorsepower();
            case TORQUE:
                return lastEntry.getTorque();
            case REVS_TO_SPEED:
                return lastEntry.getSpeedToRevRatio();
            case FUEL_MIX_MODE:
                return lastEntry.getFuelMixMode();
            case FUEL_REMAINING:
                return lastEntry.getFuelRemaining();
            case FUEL_USE:
                return lastEntry.getAuxValueA();
            case LAP_VALID:
                // Inverted flag: a valid lap reads 0 and an invalid lap reads 1, so the trace
                // rises only when the lap stops being valid.
                return lastEntry.isLapValid() ? 0 : 1;
            case COORD_X:
                return lastEntry.getPosX();
            case COORD_Y:
                return lastEntry.getPosY();
            case COORD_Z:
                return lastEntry.getPosZ();
            case DIRECTION:
                return lastEntry.getSteerAngle();
            case GFORCE_LAT:
                return lastEntry.getGForceLateral();
            case GFORCE_LON:
                return lastEntry.getGForceLongitudinal();
            case GFORCE_VER:
                return lastEntry.getGForceVertical();
            case ACCELERATION:
                return lastEntry.getGForceMagnitude();
            case WHEEL_SPEED_FL:
                return lastEntry.getWheelSpeed(Wheel.FRONT_LEFT);
            case WHEEL_SPEED_FR:
                return lastEntry.getWheelSpeed(Wheel.FRONT_RIGHT);
            case WHEEL_SPEED_RL:
                return lastEntry.getWheelSpeed(Wheel.REAR_LEFT);
            case WHEEL_SPEED_RR:
                return lastEntry.getWheelSpeed(Wheel.REAR_RIGHT);
            case WHEEL_SPEED_AVG:
                // Plain mean of all four wheel speeds, each weighted equally. Example: 200, 202,
                // 198 and 200 sum to 800, giving 200.
                return (lastEntry.getWheelSpeed(Wheel.FRONT_RIGHT) + lastEntry.getWheelSpeed(Wheel.FRONT_LEFT) + lastEntry.getWheelSpeed(Wheel.REAR_LEFT) + lastEntry.getWheelSpeed(Wheel.REAR_RIGHT)) / 4.0;
            case WHEEL_SPEED_AVG_FRONT:
                // Mean of the two front wheels only; WHEEL_SPEED_AVG_REAR below does the same for
                // the rear pair.
                return (lastEntry.getWheelSpeed(Wheel.FRONT_RIGHT) + lastEntry.getWheelSpeed(Wheel.FRONT_LEFT)) / 2.0;
            case WHEEL_SPEED_AVG_REAR:
                return (lastEntry.getWheelSpeed(Wheel.REAR_LEFT) + lastEntry.getWheelSpeed(Wheel.REAR_RIGHT)) / 2.0;
            case WHEEL_LOCKING_FL:
                // Each WHEEL_LOCKING_* case turns the entry's isWheelOutpaced boolean for one
                // wheel into 1.0 or 0.0, matching the 0 to 1 bounds in getMin and getMax.
                return lastEntry.isWheelOutpaced(Wheel.FRONT_LEFT) ? 1.0 : 0.0;
            case WHEEL_LOCKING_FR:
                return lastEntry.isWheelOutpaced(Wheel.FRONT_RIGHT) ? 1.0 : 0.0;
            case WHEEL_LOCKING_RL:
                return lastEntry.isWheelOutpaced(Wheel.REAR_LEFT) ? 1.0 : 0.0;
            case WHEEL_LOCKING_RR:
                return lastEntry.isWheelOutpaced(Wheel.REAR_RIGHT) ? 1.0 : 0.0;
            case WHEEL_SPEED_FL_VS_FR:
                // Left minus right at the front; WHEEL_SPEED_FR_VS_FL is exactly its negation, and
                // the two rear cases follow the same pattern. Example: FL 180 and FR 176 give 4
                // here and -4 for FR_VS_FL.
                return lastEntry.getWheelSpeed(Wheel.FRONT_LEFT) - lastEntry.getWheelSpeed(Wheel.FRONT_RIGHT);
            case WHEEL_SPEED_FR_VS_FL:
                return lastEntry.getWheelSpeed(Wheel.FRONT_RIGHT) - lastEntry.getWheelSpeed(Wheel.FRONT_LEFT);
            case WHEEL_SPEED_RL_VS_RR:
                return lastEntry.getWheelSpeed(Wheel.REAR_LEFT) - lastEntry.getWheelSpeed(Wheel.REAR_RIGHT);
            case WHEEL_SPEED_RR_VS_RL:
                return lastEntry.getWheelSpeed(Wheel.REAR_RIGHT) - lastEntry.getWheelSpeed(Wheel.REAR_LEFT);
            case WHEEL_SPEED_DIFF_LEFT:
                // Front minus rear on the left side, and the next case does the same on the right;
                // with front 180 and rear 190 the result is -10.
                return lastEntry.getWheelSpeed(Wheel.FRONT_LEFT) - lastEntry.getWheelSpeed(Wheel.REAR_LEFT);
            case WHEEL_SPEED_DIFF_RIGHT:
                return lastEntry.getWheelSpeed(Wheel.FRONT_RIGHT) - lastEntry.getWheelSpeed(Wheel.REAR_RIGHT);
            case BRAKE_TEMP_FL:
                return lastEntry.getBrakeTemperature(Wheel.FRONT_LEFT);
            case BRAKE_TEMP_FR:
                return lastEntry.getBrakeTemperature(Wheel.FRONT_RIGHT);
            case BRAKE_TEMP_RL:
                return lastEntry.getBrakeTemperature(Wheel.REAR_LEFT);
            case BRAKE_TEMP_RR:
                return lastEntry.getBrakeTemperature(Wheel.REAR_RIGHT);
            case BRAKE_TEMP_DIFF_FRONT:
                // For brake, tyre, carcass and suspension diffs the DIFF_FRONT and DIFF_REAR cases
                // subtract right from left on one axle, while DIFF_LEFT and DIFF_RIGHT subtract
                // rear from front on one side. Example: brake FL 520 and FR 500 give +20 for
                // DIFF_FRONT.
                return lastEntry.getBrakeTemperature(Wheel.FRONT_LEFT) - lastEntry.getBrakeTemperature(Wheel.FRONT_RIGHT);
            case BRAKE_TEMP_DIFF_REAR:
                return lastEntry.getBrakeTemperature(Wheel.REAR_LEFT) - lastEntry.getBrakeTemperature(Wheel.REAR_RIGHT);
            case BRAKE_TEMP_DIFF_LEFT:
                return lastEntry.getBrakeTemperature(Wheel.FRONT_LEFT) - lastEntry.getBrakeTemperature(Wheel.REAR_LEFT);
            case BRAKE_TEMP_DIFF_RIGHT:
                return lastEntry.getBrakeTemperature(Wheel.FRONT_RIGHT) - lastEntry.getBrakeTemperature(Wheel.REAR_RIGHT);
            case TYRE_TEMP_FL:
                return lastEntry.getTyreTemperature(Wheel.FRONT_LEFT);
            case TYRE_TEMP_FR:
                return lastEntry.getTyreTemperature(Wheel.FRONT_RIGHT);
            case TYRE_TEMP_RL:
                return lastEntry.getTyreTemperature(Wheel.REAR_LEFT);
            case TYRE_TEMP_RR:
                return lastEntry.getTyreTemperature(Wheel.REAR_RIGHT);
            case TYRE_TEMP_DIFF_LEFT:
                return lastEntry.getTyreTemperature(Wheel.FRONT_LEFT) - lastEntry.getTyreTemperature(Wheel.REAR_LEFT);
            case TYRE_TEMP_DIFF_RIGHT:
                return lastEntry.getTyreTemperature(Wheel.FRONT_RIGHT) - lastEntry.getTyreTemperature(Wheel.REAR_RIGHT);
            case TYRE_TEMP_DIFF_FRONT:
                return lastEntry.getTyreTemperature(Wheel.FRONT_LEFT) - lastEntry.getTyreTemperature(Wheel.FRONT_RIGHT);
            case TYRE_TEMP_DIFF_REAR:
                return lastEntry.getTyreTemperature(Wheel.REAR_LEFT) - lastEntry.getTyreTemperature(Wheel.REAR_RIGHT);
            case TYRE_CARCASS_TEMP_FL:
                return lastEntry.getCarcassTemperature(Wheel.FRONT_LEFT);
            case TYRE_CARCASS_TEMP_FR:
                return lastEntry.getCarcassTemperature(Wheel.FRONT_RIGHT);
            case TYRE_CARCASS_TEMP_RL:
                return lastEntry.getCarcassTemperature(Wheel.REAR_LEFT);
            case TYRE_CARCASS_TEMP_RR:
                return lastEntry.getCarcassTemperature(Wheel.REAR_RIGHT);
            case TYRE_CARCASS_TEMP_DIFF_LEFT:
                return lastEntry.getCarcassTemperature(Wheel.FRONT_LEFT) - lastEntry.getCarcassTemperature(Wheel.REAR_LEFT);
            case TYRE_CARCASS_TEMP_DIFF_RIGHT:
                return lastEntry.getCarcassTemperature(Wheel.FRONT_RIGHT) - lastEntry.getCarcassTemperature(Wheel.REAR_RIGHT);
            case TYRE_CARCASS_TEMP_DIFF_FRONT:
                return lastEntry.getCarcassTemperature(Wheel.FRONT_LEFT) - lastEntry.getCarcassTemperature(Wheel.FRONT_RIGHT);
            case TYRE_CARCASS_TEMP_DIFF_REAR:
                return lastEntry.getCarcassTemperature(Wheel.REAR_LEFT) - lastEntry.getCarcassTemperature(Wheel.REAR_RIGHT);
            case TYRE_PRESSURE_FL:
                return lastEntry.getTyrePressure(Wheel.FRONT_LEFT);
            case TYRE_PRESSURE_FR:
                return lastEntry.getTyrePressure(Wheel.FRONT_RIGHT);
            case TYRE_PRESSURE_RL:
                return lastEntry.getTyrePressure(Wheel.REAR_LEFT);
            case TYRE_PRESSURE_RR:
                return lastEntry.getTyrePressure(Wheel.REAR_RIGHT);
            case WHEEL_SLIP_FL:
                return lastEntry.getWheelSlipValue(Wheel.FRONT_LEFT);
            case WHEEL_SLIP_FR:
                return lastEntry.getWheelSlipValue(Wheel.FRONT_RIGHT);
            case WHEEL_SLIP_RL:
                return lastEntry.getWheelSlipValue(Wheel.REAR_LEFT);
            case WHEEL_SLIP_RR:
                return lastEntry.getWheelSlipValue(Wheel.REAR_RIGHT);
            case SUSPENSION_POSITION_FL:
                return lastEntry.getSuspensionPosition(Wheel.FRONT_LEFT);
            case SUSPENSION_POSITION_FR:
                return lastEntry.getSuspensionPosition(Wheel.FRONT_RIGHT);
            case SUSPENSION_POSITION_RL:
                return lastEntry.getSuspensionPosition(Wheel.REAR_LEFT);
            case SUSPENSION_POSITION_RR:
                return lastEntry.getSuspensionPosition(Wheel.REAR_RIGHT);
            case SUSPENSION_POSITION_DIFF_LEFT:
                return lastEntry.getSuspensionPosition(Wheel.FRONT_LEFT) - lastEntry.getSuspensionPosition(Wheel.REAR_LEFT);
            case SUSPENSION_POSITION_DIFF_RIGHT:
                return lastEntry.getSuspensionPosition(Wheel.FRONT_RIGHT) - lastEntry.getSuspensionPosition(Wheel.REAR_RIGHT);
            case SUSPENSION_POSITION_DIFF_FRONT:
                return lastEntry.getSuspensionPosition(Wheel.FRONT_LEFT) - lastEntry.getSuspensionPosition(Wheel.FRONT_RIGHT);
            case SUSPENSION_POSITION_DIFF_REAR:
                return lastEntry.getSuspensionPosition(Wheel.REAR_LEFT) - lastEntry.getSuspensionPosition(Wheel.REAR_RIGHT);
            case SUSPENSION_VELOCITY_FL:
                return lastEntry.getSuspensionVelocity(Wheel.FRONT_LEFT);
            case SUSPENSION_VELOCITY_FR:
                return lastEntry.getSuspensionVelocity(Wheel.FRONT_RIGHT);
            case SUSPENSION_VELOCITY_RL:
                return lastEntry.getSuspensionVelocity(Wheel.REAR_LEFT);
            case SUSPENSION_VELOCITY_RR:
                return lastEntry.getSuspensionVelocity(Wheel.REAR_RIGHT);
            case SUSPENSION_ACCELERATION_FL:
                return lastEntry.getSuspensionAcceleration(Wheel.FRONT_LEFT);
            case SUSPENSION_ACCELERATION_FR:
                return lastEntry.getSuspensionAcceleration(Wheel.FRONT_RIGHT);
            case SUSPENSION_ACCELERATION_RL:
                return lastEntry.getSuspensionAcceleration(Wheel.REAR_LEFT);
            case SUSPENSION_ACCELERATION_RR:
                return lastEntry.getSuspensionAcceleration(Wheel.REAR_RIGHT);
            case TYRE_WEAR_FL:
                return lastEntry.getTyreWear(Wheel.FRONT_LEFT);
            case TYRE_WEAR_FR:
                return lastEntry.getTyreWear(Wheel.FRONT_RIGHT);
            case TYRE_WEAR_RL:
                return lastEntry.getTyreWear(Wheel.REAR_LEFT);
            case TYRE_WEAR_RR:
                return lastEntry.getTyreWear(Wheel.REAR_RIGHT);
            case SKID:
                // From here several channels read getters whose names differ from the channel
                // name; the mapping in this switch is what decides the trace, so changing either
                // side must keep the pair in step.
                return lastEntry.getFrontSlipPercent();
            case WHEEL_SKID_FL:
                // The wheel channels read three separate getters: WHEEL_SLIP_* use
                // getWheelSlipValue, WHEEL_SKID_* use getWheelSlipPercent and WHEEL_SPIN_* use
                // getWheelSlip, each taking the Wheel to read.
                return lastEntry.getWheelSlipPercent(Wheel.FRONT_LEFT);
            case WHEEL_SKID_FR:
                return lastEntry.getWheelSlipPercent(Wheel.FRONT_RIGHT);
            case WHEEL_SPIN_RL:
                return lastEntry.getWheelSlip(Wheel.REAR_LEFT);
            case WHEEL_SPIN_RR:
                return lastEntry.getWheelSlip(Wheel.REAR_RIGHT);
            case SLIP:
                // SLIP reads a front-to-rear ratio from the entry, SPIN reads the rear slip
                // percentage and SKID above reads the front slip percentage.
                return lastEntry.getFrontRearSlipRatio();
            case SPIN:
                return lastEntry.getRearSlipPercent();
            case OVERSTEER:
                // OVERSTEER, OVERSTEER_SIMPLE and OVERSTEER_WEIGHTED read getPowerEstimate,
                // getTractionForce and getEnergyRate respectively.
                return lastEntry.getPowerEstimate();
            case OVERSTEER_SIMPLE:
                return lastEntry.getTractionForce();
            case OVERSTEER_WEIGHTED:
                return lastEntry.getEnergyRate();
            case YAW:
                return lastEntry.getYawValue();
            case ROLL:
                return lastEntry.getRollValue();
            case PITCH:
                return lastEntry.getPitchValue();
            case YAW_RATE:
                // YAW_RATE, INVERSE_RADIUS and CORNER_RADIUS read getAeroLoad, getDragFactor and
                // getCornerGripFactor; their bounds and scales below are tuned to those getters'
                // values.
                return lastEntry.getAeroLoad();
            case INVERSE_RADIUS:
                return lastEntry.getDragFactor();
            case CORNER_RADIUS:
                return lastEntry.getCornerGripFactor();
            case SECTOR:
                return lastEntry.getSector();
            case SECTOR_1:
                return lastEntry.getSector1Time();
            case SECTOR_2:
                return lastEntry.getSector2Time();
            case COASTING:
                // COASTING, FULL_BRAKE_AND_STEER and THROTTLE_PLUS_BRAKE read getLockupScore,
                // getWheelspinScore and getAverageInputPercent, all bounded 0 to 100 in getMin and
                // getMax.
                return lastEntry.getLockupScore();
            case FULL_BRAKE_AND_STEER:
                return lastEntry.getWheelspinScore();
            case THROTTLE_PLUS_BRAKE:
                return lastEntry.getAverageInputPercent();
            case ANGULAR_VELOCITY_X:
                // The three angular-velocity channels read getAxisBeta for one Axis each;
                // isAvailable reports all three as unavailable.
                return lastEntry.getAxisBeta(Axis.X);
            case ANGULAR_VELOCITY_Y:
                return lastEntry.getAxisBeta(Axis.Y);
            case ANGULAR_VELOCITY_Z:
                return lastEntry.getAxisBeta(Axis.Z);
            case TYRE_IMO_SPREAD_FL:
                return lastEntry.getSideDifference(Wheel.FRONT_LEFT);
            case TYRE_IMO_SPREAD_FR:
                return lastEntry.getSideDifference(Wheel.FRONT_RIGHT);
            case TYRE_IMO_SPREAD_RL:
                return lastEntry.getSideDifference(Wheel.REAR_LEFT);
            case TYRE_IMO_SPREAD_RR:
                return lastEntry.getSideDifference(Wheel.REAR_RIGHT);
            case NO_TRACE:
                // NO_TRACE is a constant 0 whatever the entry holds, and its scale, min and max
                // are fixed too.
                return 0.0d;
            default:
                // throwUnsupported always throws; the return keeps the compiler satisfied because
                // that helper is declared to return double.
                return throwUnsupported(metric);
        }
    }

    /**
     * Per-channel multiplier applied by getWeightedValue; it needs no entry, but some cases read
     * the active profile, and a null metric throws NullPointerException from the switch. Example:
     * SPEED 300 × 0.29 = 87.
     */
    public static double getScale(final TelemetryChannel metric) {
        switch (metric) {
            case LAP_DISTANCE:
                // Distance channels are shrunk tenfold; a lap distance of 5,000 becomes 500.
                return 0.1;
            case DISTANCE:
                return 0.1;
            case LAPTIME:
                return 1;
            case SPEED:
                return 0.29;
            case SPEED_MS:
                return 1;
            case THROTTLE:
                return 1;
            case BRAKE:
                return 1;
            case STEER:
                return 1;
            case CLUTCH:
                return 1;
            case HANDBRAKE:
                return 1;
            case GEAR:
                // Small integer channels are enlarged: gear 7 × 10 = 70, DRS 1 × 100 = 100, ERS
                // mode 3 × 20 = 60.
                return 10;
            case DRS:
                return 100;
            case DRS_AVAILABLE:
                return 100;
            case ERS_MODE:
                return 20;
            case MGUH_HARVESTED:
                // All six energy channels share this factor, so the 4,000,000 used as their upper
                // bound in getMax becomes 4,000,000 × 0.000025 = 100.
                return 0.000025;
            case MGUK_HARVESTED:
                return 0.000025;
            case ERS_SPENT:
                return 0.000025;
            case ERS_GAINED_OR_SPENT:
                return 0.000025;
            case ERS_USE:
                return 0.000025;
            case KERS_LEVEL:
                return 0.000025;
            case ENGINE_RPM:
                // ENGINE_RPM and ENGINE_RPS share the same factor even though RPS is 60 times
                // smaller; 12,000 rpm becomes 80 while the matching 200 rps becomes about 1.33.
                return 0.006666666666666667;
            case ENGINE_RPS:
                return 0.006666666666666667;
            case ENGINE_TEMP:
                return 1;
            case HORSEPOWER:
                return 0.1;
            case TORQUE:
                return 0.1;
            case REVS_TO_SPEED:
                return 2;
            case FUEL_MIX_MODE:
                return 10;
            case FUEL_REMAINING:
                return 1;
            case FUEL_USE:
                return 20;
            case LAP_VALID:
                return 100;
            case COORD_X:
                return 0.1;
            case COORD_Y:
                return 0.1;
            case COORD_Z:
                return 0.1;
            case DIRECTION:
                // DIRECTION and YAW both use 33, so their ±3.2 bounds map to about ±105.6.
                return 33;
            case GFORCE_LAT:
                return 20;
            case GFORCE_LON:
                return 20;
            case GFORCE_VER:
                return 20;
            case ACCELERATION:
                return 20;
            case WHEEL_SPEED_FL:
                // All seven wheel-speed channels share this factor, so the 350 upper bound in
                // getMax becomes 350 × 0.2857… = 100.
                return 0.2857142857142857; // 1/3.5
            case WHEEL_SPEED_FR:
                return 0.2857142857142857; // 1/3.5
            case WHEEL_SPEED_RL:
                return 0.2857142857142857; // 1/3.5
            case WHEEL_SPEED_RR:
                return 0.2857142857142857; // 1/3.5
            case WHEEL_SPEED_AVG:
                return 0.2857142857142857; // 1/3.5
            case WHEEL_SPEED_AVG_FRONT:
                return 0.2857142857142857; // 1/3.5
            case WHEEL_SPEED_AVG_REAR:
                return 0.2857142857142857; // 1/3.5
            case WHEEL_LOCKING_FL:
                return 1.0;
            case WHEEL_LOCKING_FR:
                return 1.0;
            case WHEEL_LOCKING_RL:
                return 1.0;
            case WHEEL_LOCKING_RR:
                return 1.0;
            case WHEEL_SPEED_FL_VS_FR:
                // Left-right wheel-speed differences are multiplied by 10 and front-rear
                // differences below by 5; a 4-unit left-right gap becomes 40, a 4-unit front-rear
                // gap becomes 20.
                return 10.0;
            case WHEEL_SPEED_FR_VS_FL:
                return 10.0;
            case WHEEL_SPEED_RL_VS_RR:
                return 10.0;
            case WHEEL_SPEED_RR_VS_RL:
                return 10.0;
            case WHEEL_SPEED_DIFF_LEFT:
                return 5.0;
            case WHEEL_SPEED_DIFF_RIGHT:
                return 5.0;
            case BRAKE_TEMP_FL:
                return 0.1;
            case BRAKE_TEMP_FR:
                return 0.1;
            case BRAKE_TEMP_RL:
                return 0.1;
            case BRAKE_TEMP_RR:
                return 0.1;
            case BRAKE_TEMP_DIFF_FRONT:
                return 1.0;
            case BRAKE_TEMP_DIFF_REAR:
                return 1.0;
            case BRAKE_TEMP_DIFF_LEFT:
                return 1.0;
            case BRAKE_TEMP_DIFF_RIGHT:
                return 1.0;
            case TYRE_TEMP_FL:
                return 1.0;
            case TYRE_TEMP_FR:
                return 1.0;
            case TYRE_TEMP_RL:
                return 1.0;
            case TYRE_TEMP_RR:
                return 1.0;
            case TYRE_TEMP_DIFF_LEFT:
                return 1.0;
            case TYRE_TEMP_DIFF_RIGHT:
                return 1.0;
            case TYRE_TEMP_DIFF_FRONT:
                return 1.0;
            case TYRE_TEMP_DIFF_REAR:
                return 1.0;
            case TYRE_CARCASS_TEMP_FL:
                return 1.0;
            case TYRE_CARCASS_TEMP_FR:
                return 1.0;
            case TYRE_CARCASS_TEMP_RL:
                return 1.0;
            case TYRE_CARCASS_TEMP_RR:
                return 1.0;
            case TYRE_CARCASS_TEMP_DIFF_LEFT:
                return 1.0;
            case TYRE_CARCASS_TEMP_DIFF_RIGHT:
                return 1.0;
            case TYRE_CARCASS_TEMP_DIFF_FRONT:
                return 1.0;
            case TYRE_CARCASS_TEMP_DIFF_REAR:
                return 1.0;
            case TYRE_PRESSURE_FL:
                return 5.0;
            case TYRE_PRESSURE_FR:
                return 5.0;
            case TYRE_PRESSURE_RL:
                return 5.0;
            case TYRE_PRESSURE_RR:
                return 5.0;
            case WHEEL_SLIP_FL:
                // The factor is chosen from the active profile on every call: 100 when
                // hasNoCarcassTemperature is true, else 10. Example: a reading of 0.3 becomes 30
                // or 3.
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 100.0 : 10.0;
            case WHEEL_SLIP_FR:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 100.0 : 10.0;
            case WHEEL_SLIP_RL:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 100.0 : 10.0;
            case WHEEL_SLIP_RR:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 100.0 : 10.0;
            case SUSPENSION_POSITION_FL:
                // Suspension positions and their diffs use 10,000, so a 0.02 position becomes 200;
                // velocities below shrink by 0.05 and accelerations by 0.00005.
                return 10000.0;
            case SUSPENSION_POSITION_FR:
                return 10000.0;
            case SUSPENSION_POSITION_RL:
                return 10000.0;
            case SUSPENSION_POSITION_RR:
                return 10000.0;
            case SUSPENSION_POSITION_DIFF_LEFT:
                return 10000.0;
            case SUSPENSION_POSITION_DIFF_RIGHT:
                return 10000.0;
            case SUSPENSION_POSITION_DIFF_FRONT:
                return 10000.0;
            case SUSPENSION_POSITION_DIFF_REAR:
                return 10000.0;
            case SUSPENSION_VELOCITY_FL:
                return 0.05;
            case SUSPENSION_VELOCITY_FR:
                return 0.05;
            case SUSPENSION_VELOCITY_RL:
                return 0.05;
            case SUSPENSION_VELOCITY_RR:
                return 0.05;
            case SUSPENSION_ACCELERATION_FL:
                return 0.00005;
            case SUSPENSION_ACCELERATION_FR:
                return 0.00005;
            case SUSPENSION_ACCELERATION_RL:
                return 0.00005;
            case SUSPENSION_ACCELERATION_RR:
                return 0.00005;
            case TYRE_WEAR_FL:
                // Tyre wear × 50: a reading of 2 becomes 100.
                return 50.0;
            case TYRE_WEAR_FR:
                return 50.0;
            case TYRE_WEAR_RL:
                return 50.0;
            case TYRE_WEAR_RR:
                return 50.0;
            case SKID:
                return 1.0;
            case WHEEL_SKID_FL:
                return 1.0;
            case WHEEL_SKID_FR:
                return 1.0;
            case WHEEL_SPIN_RL:
                return 1.0;
            case WHEEL_SPIN_RR:
                return 1.0;
            case SLIP:
                return 1.0;
            case SPIN:
                // With hasNoCarcassTemperature the factor is 0, so the weighted SPIN value is
                // always 0 for that profile; this check runs first and overrides
                // usesCompactSuspensionValues.
                if (Settings.getActiveProfile().hasNoCarcassTemperature()) {
                    return 0;
                }
                // For other profiles the factor is 5 with usesCompactSuspensionValues, else 10; a
                // reading of -4 becomes -20 or -40.
                return Settings.getActiveProfile().usesCompactSuspensionValues() ? 5 : 10;
            case OVERSTEER:
                return 10;
            case OVERSTEER_SIMPLE:
                return 50;
            case OVERSTEER_WEIGHTED:
                return 5;
            case YAW:
                return 33;
            case ROLL:
                // ROLL and PITCH use 10,000 like suspension positions, so a 0.05 reading becomes
                // 500.
                return 10000;
            case PITCH:
                return 10000;
            case YAW_RATE:
                return 1000;
            case INVERSE_RADIUS:
                return 100;
            case CORNER_RADIUS:
                // CORNER_RADIUS is shrunk hard: its 4,000 bound becomes 4,000 × 0.00001 = 0.04.
                return 1e-5;
            case SECTOR:
                return 10;
            case SECTOR_1:
                return 1;
            case SECTOR_2:
                return 1;
            case COASTING:
                return 1;
            case FULL_BRAKE_AND_STEER:
                return 1;
            case THROTTLE_PLUS_BRAKE:
                return 1;
            case ANGULAR_VELOCITY_X:
                return 1;
            case ANGULAR_VELOCITY_Y:
                return 1;
            case ANGULAR_VELOCITY_Z:
                return 1;
            case TYRE_IMO_SPREAD_FL:
                return 1;
            case TYRE_IMO_SPREAD_FR:
                return 1;
            case TYRE_IMO_SPREAD_RL:
                return 1;
            case TYRE_IMO_SPREAD_RR:
                return 1;
            case NO_TRACE:
                // The factor does not matter for NO_TRACE because its value is always 0.
                return 1.0d;
            default:
                return throwUnsupported(metric);
        }
    }

    /**
     * Lower bound of each channel for bar fractions and getRange; it takes no entry, so
     * entry-dependent bounds exist only on the getMax side. Values come from constants, Settings
     * flags, the active profile or TrackData3, read fresh on each call.
     */
    public static double getMin(final TelemetryChannel metric) {
        switch (metric) {
            case LAP_DISTANCE:
                return 0.0d;
            case DISTANCE:
                // DISTANCE starts at 0 with usesCompactSuspensionValues, else at 0.1.
                return Settings.getActiveProfile().usesCompactSuspensionValues() ? 0 : 0.1d;
            case LAPTIME:
                return 0.0d;
            case SPEED:
                // When Settings.getHideOverlay() is true the bound is
                // UnitConversions.mphToKmh(50), else plain 50; the matching upper bounds use
                // mphToKmh(300) or 350 the same way.
                return Settings.getHideOverlay() ? UnitConversions.mphToKmh(50) : 50;
            case SPEED_MS:
                return 0.0d;
            case THROTTLE:
                return 0.0d;
            case BRAKE:
                return 0.0d;
            case STEER:
                // STEER is the only 0–100 input channel with a negative floor, giving a symmetric
                // -100 to 100 range.
                return -100.0d;
            case CLUTCH:
                return 0.0d;
            case HANDBRAKE:
                return 0.0d;
            case GEAR:
                // GEAR runs from -1 up to the getMax value, so with the fallback of 8 the range is
                // 9 and gear 3 sits at (3 + 1) / 9 ≈ 0.44.
                return -1;
            case DRS:
                return 0.0d;
            case DRS_AVAILABLE:
                return 0.0d;
            case ERS_MODE:
                return 0.0d;
            case MGUH_HARVESTED:
                return 0;
            case MGUK_HARVESTED:
                return 0;
            case ERS_SPENT:
                return 0;
            case ERS_GAINED_OR_SPENT:
                // Symmetric ±4,000,000 because the value computed in getValue is a difference that
                // can go negative.
                return -4000000d;
            case ERS_USE:
                return -5000;
            case KERS_LEVEL:
                return 0;
            case ENGINE_RPM:
                // ENGINE_RPM starts at 4,500 when usesHighBrakeTemperatures is true, else 2,500;
                // ENGINE_RPS has a fixed floor of 50.
                return Settings.getActiveProfile().usesHighBrakeTemperatures() ? 4500 : 2500;
            case ENGINE_RPS:
                return 50;
            case ENGINE_TEMP:
                return 70;
            case HORSEPOWER:
                // HORSEPOWER and TORQUE are given symmetric ±900 bounds.
                return -900;
            case TORQUE:
                return -900;
            case REVS_TO_SPEED:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 10 : 5;
            case FUEL_MIX_MODE:
                return 0;
            case FUEL_REMAINING:
                return 0;
            case FUEL_USE:
                return 0;
            case LAP_VALID:
                return 0.0d;
            case COORD_X:
                // COORD_X takes TrackData3.getMinZ, COORD_Y getMinY and COORD_Z getMinX, each
                // padded by 50; getMax uses the same axis pairing with +50. Example: Z from -800
                // to 1,200 gives COORD_X bounds -850 to 1,250, a range of 2,100.
                return TrackData3.getMinZ() - 50.0d;
            case COORD_Y:
                return TrackData3.getMinY() - 50.0d;
            case COORD_Z:
                return TrackData3.getMinX() - 50.0d;
            case DIRECTION:
                return -3.2;
            case GFORCE_LAT:
                return -5.0d;
            case GFORCE_LON:
                // Longitudinal g is asymmetric (-6 to 2) while lateral is ±5 and vertical ±1.5.
                return -6.0d;
            case GFORCE_VER:
                return -1.5d;
            case ACCELERATION:
                return -5.0d;
            case WHEEL_SPEED_FL:
                return 0.0d;
            case WHEEL_SPEED_FR:
                return 0.0d;
            case WHEEL_SPEED_RL:
                return 0.0d;
            case WHEEL_SPEED_RR:
                return 0.0d;
            case WHEEL_SPEED_AVG:
                return 0.0d;
            case WHEEL_SPEED_AVG_FRONT:
                return 0.0d;
            case WHEEL_SPEED_AVG_REAR:
                return 0.0d;
            case WHEEL_LOCKING_FL:
                return 0.0d;
            case WHEEL_LOCKING_FR:
                return 0.0d;
            case WHEEL_LOCKING_RL:
                return 0.0d;
            case WHEEL_LOCKING_RR:
                return 0.0d;
            case WHEEL_SPEED_FL_VS_FR:
                // The left-right wheel-speed diffs narrow to ±50 when hasNoCarcassTemperature is
                // true, else ±100.
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? -50 : -100;
            case WHEEL_SPEED_FR_VS_FL:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? -50 : -100;
            case WHEEL_SPEED_RL_VS_RR:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? -50 : -100;
            case WHEEL_SPEED_RR_VS_RL:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? -50 : -100;
            case WHEEL_SPEED_DIFF_LEFT:
                // The front-rear wheel-speed diffs floor at -150 without hasNoCarcassTemperature
                // but top out at 100 in getMax, so their range is 250 rather than symmetric.
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? -50 : -150;
            case WHEEL_SPEED_DIFF_RIGHT:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? -50 : -150;
            case BRAKE_TEMP_FL:
                // Brake temperatures span 200 to 1,200 with usesHighBrakeTemperatures, else 100 to
                // 750.
                return Settings.getActiveProfile().usesHighBrakeTemperatures() ? 200 : 100;
            case BRAKE_TEMP_FR:
                return Settings.getActiveProfile().usesHighBrakeTemperatures() ? 200 : 100;
            case BRAKE_TEMP_RL:
                return Settings.getActiveProfile().usesHighBrakeTemperatures() ? 200 : 100;
            case BRAKE_TEMP_RR:
                return Settings.getActiveProfile().usesHighBrakeTemperatures() ? 200 : 100;
            case BRAKE_TEMP_DIFF_FRONT:
                return -50;
            case BRAKE_TEMP_DIFF_REAR:
                return -50;
            case BRAKE_TEMP_DIFF_LEFT:
                // Only the side (front-rear) brake diffs widen to ±100 with
                // usesHighBrakeTemperatures; the axle diffs stay at ±50 in every profile.
                return Settings.getActiveProfile().usesHighBrakeTemperatures() ? -100 : -50;
            case BRAKE_TEMP_DIFF_RIGHT:
                return Settings.getActiveProfile().usesHighBrakeTemperatures() ? -100 : -50;
            case TYRE_TEMP_FL:
                // Tyre surface and carcass temperatures span 40 to 100 with
                // hasNoCarcassTemperature, else 60 to 140.
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 40 : 60;
            case TYRE_TEMP_FR:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 40 : 60;
            case TYRE_TEMP_RL:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 40 : 60;
            case TYRE_TEMP_RR:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 40 : 60;
            case TYRE_TEMP_DIFF_LEFT:
                return -30;
            case TYRE_TEMP_DIFF_RIGHT:
                return -30;
            case TYRE_TEMP_DIFF_FRONT:
                return -20;
            case TYRE_TEMP_DIFF_REAR:
                return -20;
            case TYRE_CARCASS_TEMP_FL:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 40 : 60;
            case TYRE_CARCASS_TEMP_FR:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 40 : 60;
            case TYRE_CARCASS_TEMP_RL:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 40 : 60;
            case TYRE_CARCASS_TEMP_RR:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 40 : 60;
            case TYRE_CARCASS_TEMP_DIFF_LEFT:
                return -30;
            case TYRE_CARCASS_TEMP_DIFF_RIGHT:
                return -30;
            case TYRE_CARCASS_TEMP_DIFF_FRONT:
                return -30;
            case TYRE_CARCASS_TEMP_DIFF_REAR:
                return -30;
            case TYRE_PRESSURE_FL:
                // Pressure spans 120 to 170 when the profile reports kPa or uses the high pressure
                // scale, otherwise 15 to 33.
                return (Settings.getActiveProfile().reportsTyrePressureInKpa() || Settings.getActiveProfile().usesHighTyrePressureScale()) ? 120 : 15;
            case TYRE_PRESSURE_FR:
                return (Settings.getActiveProfile().reportsTyrePressureInKpa() || Settings.getActiveProfile().usesHighTyrePressureScale()) ? 120 : 15;
            case TYRE_PRESSURE_RL:
                return (Settings.getActiveProfile().reportsTyrePressureInKpa() || Settings.getActiveProfile().usesHighTyrePressureScale()) ? 120 : 15;
            case TYRE_PRESSURE_RR:
                return (Settings.getActiveProfile().reportsTyrePressureInKpa() || Settings.getActiveProfile().usesHighTyrePressureScale()) ? 120 : 15;
            case WHEEL_SLIP_FL:
                // supportsErs is tested first and wins: -0.1 to 0.1; otherwise
                // hasNoCarcassTemperature gives -0.05 to 3, and the remaining profiles give 0 to
                // 100.
                return Settings.getActiveProfile().supportsErs() ? -0.1 : (Settings.getActiveProfile().hasNoCarcassTemperature() ? -0.05 : 0.0);
            case WHEEL_SLIP_FR:
                return Settings.getActiveProfile().supportsErs() ? -0.1 : (Settings.getActiveProfile().hasNoCarcassTemperature() ? -0.05 : 0.0);
            case WHEEL_SLIP_RL:
                return Settings.getActiveProfile().supportsErs() ? -0.1 : (Settings.getActiveProfile().hasNoCarcassTemperature() ? -0.05 : 0.0);
            case WHEEL_SLIP_RR:
                return Settings.getActiveProfile().supportsErs() ? -0.1 : (Settings.getActiveProfile().hasNoCarcassTemperature() ? -0.05 : 0.0);
            case SUSPENSION_POSITION_FL:
                // hasNoCarcassTemperature is tested before usesCompactSuspensionValues, so a
                // profile with both flags gets 0.001 to 0.05; compact alone gives 0 to 0.05,
                // neither gives -0.005 to 0.2.
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 0.001 : (Settings.getActiveProfile().usesCompactSuspensionValues() ? 0 : -0.005);
            case SUSPENSION_POSITION_FR:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 0.001 : (Settings.getActiveProfile().usesCompactSuspensionValues() ? 0 : -0.005);
            case SUSPENSION_POSITION_RL:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 0.001 : (Settings.getActiveProfile().usesCompactSuspensionValues() ? 0 : -0.005);
            case SUSPENSION_POSITION_RR:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 0.001 : (Settings.getActiveProfile().usesCompactSuspensionValues() ? 0 : -0.005);
            case SUSPENSION_POSITION_DIFF_LEFT:
                return -0.1;
            case SUSPENSION_POSITION_DIFF_RIGHT:
                return -0.1;
            case SUSPENSION_POSITION_DIFF_FRONT:
                return -0.1;
            case SUSPENSION_POSITION_DIFF_REAR:
                return -0.1;
            case SUSPENSION_VELOCITY_FL:
                // Same flag order as positions: ±0.25, then -0.3 to 0.5 for compact, else ±2,000.
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? -0.25 : (Settings.getActiveProfile().usesCompactSuspensionValues() ? -0.3 : -2000);
            case SUSPENSION_VELOCITY_FR:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? -0.25 : (Settings.getActiveProfile().usesCompactSuspensionValues() ? -0.3 : -2000);
            case SUSPENSION_VELOCITY_RL:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? -0.25 : (Settings.getActiveProfile().usesCompactSuspensionValues() ? -0.3 : -2000);
            case SUSPENSION_VELOCITY_RR:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? -0.25 : (Settings.getActiveProfile().usesCompactSuspensionValues() ? -0.3 : -2000);
            case SUSPENSION_ACCELERATION_FL:
                // Same flag order again: ±15, then ±30, else ±250,000.
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? -15 : (Settings.getActiveProfile().usesCompactSuspensionValues() ? -30 : -250000);
            case SUSPENSION_ACCELERATION_FR:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? -15 : (Settings.getActiveProfile().usesCompactSuspensionValues() ? -30 : -250000);
            case SUSPENSION_ACCELERATION_RL:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? -15 : (Settings.getActiveProfile().usesCompactSuspensionValues() ? -30 : -250000);
            case SUSPENSION_ACCELERATION_RR:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? -15 : (Settings.getActiveProfile().usesCompactSuspensionValues() ? -30 : -250000);
            case TYRE_WEAR_FL:
                return 0.0d;
            case TYRE_WEAR_FR:
                return 0.0d;
            case TYRE_WEAR_RL:
                return 0.0d;
            case TYRE_WEAR_RR:
                return 0.0d;
            case SKID:
                // When either hasNoCarcassTemperature or usesCompactSuspensionValues is true the
                // floor is 10 (max 50); otherwise supportsErs gives -1 (max 7) and all others 0
                // (max 500).
                return (Settings.getActiveProfile().hasNoCarcassTemperature() || Settings.getActiveProfile().usesCompactSuspensionValues()) ? 10.0 : (Settings.getActiveProfile().supportsErs() ? -1.0 : 0.0);
            case WHEEL_SKID_FL:
                // Flag order is compact, then supportsErs, then hasNoCarcassTemperature or
                // usesWideWheelSkidRange; the same order appears in the matching getMax case, so
                // changing one without the other shifts the range.
                return Settings.getActiveProfile().usesCompactSuspensionValues() ? 10 : (Settings.getActiveProfile().supportsErs() ? 3 : ((Settings.getActiveProfile().hasNoCarcassTemperature() || Settings.getActiveProfile().usesWideWheelSkidRange()) ? 12 : -200));
            case WHEEL_SKID_FR:
                return Settings.getActiveProfile().usesCompactSuspensionValues() ? 10 : (Settings.getActiveProfile().supportsErs() ? 3 : ((Settings.getActiveProfile().hasNoCarcassTemperature() || Settings.getActiveProfile().usesWideWheelSkidRange()) ? 12 : -200));
            case WHEEL_SPIN_RL:
                // Rear wheel-spin uses the same flag order as the front skid channels, with -60
                // for compact profiles and -8 for profiles with ERS.
                return Settings.getActiveProfile().usesCompactSuspensionValues() ? -60 : (Settings.getActiveProfile().supportsErs() ? -8 : ((Settings.getActiveProfile().hasNoCarcassTemperature() || Settings.getActiveProfile().usesWideWheelSkidRange()) ? -40 : -40));
            case WHEEL_SPIN_RR:
                return Settings.getActiveProfile().usesCompactSuspensionValues() ? -60 : (Settings.getActiveProfile().supportsErs() ? -8 : ((Settings.getActiveProfile().hasNoCarcassTemperature() || Settings.getActiveProfile().usesWideWheelSkidRange()) ? -40 : -40));
            case SLIP:
                // SLIP floors at 70 for no-carcass or compact profiles, else 0, while its upper
                // bound is a fixed 120.
                return (Settings.getActiveProfile().hasNoCarcassTemperature() || Settings.getActiveProfile().usesCompactSuspensionValues()) ? 70.0 : 0.0;
            case SPIN:
                // Any of the three flags widens the floor to -50; otherwise -10. The upper bound
                // is a fixed 2.
                return (Settings.getActiveProfile().hasNoCarcassTemperature() || Settings.getActiveProfile().usesCompactSuspensionValues() || Settings.getActiveProfile().usesWideWheelSkidRange()) ? -50.0 : -10.0;
            case OVERSTEER:
                // The three OVERSTEER channels only span negative values up to 0, so a positive
                // reading lies beyond the upper bound.
                return -10;
            case OVERSTEER_SIMPLE:
                return -1;
            case OVERSTEER_WEIGHTED:
                return -10;
            case YAW:
                return -3.2;
            case ROLL:
                // ROLL and PITCH bounds widen with usesCompactSuspensionValues: ±0.1 and ±0.4,
                // else ±0.05 for roll and -0.05 to 0.06 for pitch.
                return Settings.getActiveProfile().usesCompactSuspensionValues() ? -0.1 : -0.05;
            case PITCH:
                return Settings.getActiveProfile().usesCompactSuspensionValues() ? -0.4 : -0.05;
            case YAW_RATE:
                // YAW_RATE is ±0.15 if either hasNoCarcassTemperature or usesHighBrakeTemperatures
                // is true, else ±0.5.
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? -0.15 : (Settings.getActiveProfile().usesHighBrakeTemperatures() ? -0.15 : -0.5);
            case INVERSE_RADIUS:
                return -0.6d;
            case CORNER_RADIUS:
                // CORNER_RADIUS spans ±4,000 around 0.
                return -4000;
            case SECTOR:
                return 0;
            case SECTOR_1:
                return 0;
            case SECTOR_2:
                return 0;
            case COASTING:
                return 0;
            case FULL_BRAKE_AND_STEER:
                return 0;
            case THROTTLE_PLUS_BRAKE:
                return 0;
            case ANGULAR_VELOCITY_X:
                return -10;
            case ANGULAR_VELOCITY_Y:
                return -10;
            case ANGULAR_VELOCITY_Z:
                return -10;
            case TYRE_IMO_SPREAD_FL:
                return -10;
            case TYRE_IMO_SPREAD_FR:
                return -10;
            case TYRE_IMO_SPREAD_RL:
                return -10;
            case TYRE_IMO_SPREAD_RR:
                return -10;
            case NO_TRACE:
                return 0.0d;
            default:
                return throwUnsupported(metric);
        }
    }

    /**
     * Calls getMax with a newly built CarTelemetry instead of null, so the entry-dependent
     * channels (LAP_DISTANCE, LAPTIME, GEAR, ENGINE_RPM, ENGINE_RPS) take their bound from that
     * instance through the same threshold tests as for any other entry.
     */
    public static double getMaxDefault(final TelemetryChannel metric) {
        return getMax(metric, new CarTelemetry());
    }

    /**
     * Upper bound of each channel; only LAP_DISTANCE, LAPTIME, GEAR, ENGINE_RPM and ENGINE_RPS
     * read the entry, and each of them checks it for null first, so every other channel ignores ct
     * entirely.
     */
    public static double getMax(final TelemetryChannel metric, final CarTelemetry ct) {
        switch (metric) {
            case LAP_DISTANCE:
                // Uses the entry's track length unless the entry is null or that length is below
                // 0.0001, in which case the selected track from RaceTelemetryHub supplies it;
                // RaceTelemetryHub.getSelectedTrack() must then return a track.
                return (ct == null || ct.getTrackLength() < 0.0001) ? RaceTelemetryHub.getSelectedTrack().getLength() : ct.getTrackLength();
            case DISTANCE:
                return 18000.0d;
            case LAPTIME:
                // Follows the current lap time with 2.0 of headroom, so the bar stays just short
                // of full: 85.3 gives a max of 87.3 and a fraction of 85.3 / 87.3 ≈ 0.977; a
                // missing or near-zero lap time falls back to 180.
                return (ct == null || ct.getLapTime() < 0.000001) ? 180.0d : (ct.getLapTime() + 2.0d);
            case SPEED:
                return Settings.getHideOverlay() ? UnitConversions.mphToKmh(300) : 350;
            case SPEED_MS:
                return 100.0d;
            case THROTTLE:
                return 100.0d;
            case BRAKE:
                return 100.0d;
            case STEER:
                return 100.0d;
            case CLUTCH:
                return 100.0d;
            case HANDBRAKE:
                return 100.0d;
            case GEAR:
                // Falls back to 8 when the entry is null or its getMaxRevs is below 1, otherwise
                // returns getMaxGears from the entry.
                return (ct == null || ct.getMaxRevs() < 1) ? 8.0d : ct.getMaxGears();
            case DRS:
                return 1.0d;
            case DRS_AVAILABLE:
                return 1.0d;
            case ERS_MODE:
                return 6;
            case MGUH_HARVESTED:
                return 4000000;
            case MGUK_HARVESTED:
                return 4000000;
            case ERS_SPENT:
                return 5000000;
            case ERS_GAINED_OR_SPENT:
                return 4000000;
            case ERS_USE:
                return 5000;
            case KERS_LEVEL:
                return 4000000;
            case ENGINE_RPM:
                // Adds 200 above the entry's max revs (float arithmetic widened to double); 12,000
                // gives 12,200, and the fallback is 10,000.
                return (ct == null || ct.getMaxRevs() < 1) ? 10000 : ct.getMaxRevs() + 200.0f;
            case ENGINE_RPS:
                // Converts max revs to per-second and adds 10: 12,000 / 60 + 10 = 210; the
                // fallback is 166.
                return (ct == null || ct.getMaxRevs() < 1) ? 166 : ct.getMaxRevs() / 60f + 10f;
            case ENGINE_TEMP:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 100 : 110;
            case HORSEPOWER:
                return 900;
            case TORQUE:
                return 900;
            case REVS_TO_SPEED:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 41 : 40;
            case FUEL_MIX_MODE:
                // FUEL_MIX_MODE tops out at 12 with hasNoCarcassTemperature, else 5; ERS_MODE
                // above is a fixed 6.
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 12 : 5;
            case FUEL_REMAINING:
                return 120;
            case FUEL_USE:
                // FUEL_USE caps at 15 for no-carcass or compact profiles, else 8, with a floor of
                // 0.
                return (Settings.getActiveProfile().hasNoCarcassTemperature() || Settings.getActiveProfile().usesCompactSuspensionValues()) ? 15 : 8;
            case LAP_VALID:
                return 1.0d;
            case COORD_X:
                // Pairs with the getMin coordinate cases: each channel keeps the same TrackData3
                // axis and adds 50 of margin.
                return TrackData3.getMaxZ() + 50.0d;
            case COORD_Y:
                return TrackData3.getMaxY() + 50.0d;
            case COORD_Z:
                return TrackData3.getMaxX() + 50.0d;
            case DIRECTION:
                return 3.2;
            case GFORCE_LAT:
                return 5.0d;
            case GFORCE_LON:
                // Longitudinal g stops at 2 while its floor is -6, giving a range of 8.
                return 2.0d;
            case GFORCE_VER:
                return 1.5d;
            case ACCELERATION:
                return 5.0d;
            case WHEEL_SPEED_FL:
                // All seven wheel-speed maxima use the same Settings.getHideOverlay() switch as
                // SPEED, so the bars share one scale with the car speed bar.
                return Settings.getHideOverlay() ? UnitConversions.mphToKmh(300) : 350;
            case WHEEL_SPEED_FR:
                return Settings.getHideOverlay() ? UnitConversions.mphToKmh(300) : 350;
            case WHEEL_SPEED_RL:
                return Settings.getHideOverlay() ? UnitConversions.mphToKmh(300) : 350;
            case WHEEL_SPEED_RR:
                return Settings.getHideOverlay() ? UnitConversions.mphToKmh(300) : 350;
            case WHEEL_SPEED_AVG:
                return Settings.getHideOverlay() ? UnitConversions.mphToKmh(300) : 350;
            case WHEEL_SPEED_AVG_FRONT:
                return Settings.getHideOverlay() ? UnitConversions.mphToKmh(300) : 350;
            case WHEEL_SPEED_AVG_REAR:
                return Settings.getHideOverlay() ? UnitConversions.mphToKmh(300) : 350;
            case WHEEL_LOCKING_FL:
                return 1.0d;
            case WHEEL_LOCKING_FR:
                return 1.0d;
            case WHEEL_LOCKING_RL:
                return 1.0d;
            case WHEEL_LOCKING_RR:
                return 1.0d;
            case WHEEL_SPEED_FL_VS_FR:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 50 : 100;
            case WHEEL_SPEED_FR_VS_FL:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 50 : 100;
            case WHEEL_SPEED_RL_VS_RR:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 50 : 100;
            case WHEEL_SPEED_RR_VS_RL:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 50 : 100;
            case WHEEL_SPEED_DIFF_LEFT:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 50 : 100;
            case WHEEL_SPEED_DIFF_RIGHT:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 50 : 100;
            case BRAKE_TEMP_FL:
                return Settings.getActiveProfile().usesHighBrakeTemperatures() ? 1200 : 750;
            case BRAKE_TEMP_FR:
                return Settings.getActiveProfile().usesHighBrakeTemperatures() ? 1200 : 750;
            case BRAKE_TEMP_RL:
                return Settings.getActiveProfile().usesHighBrakeTemperatures() ? 1200 : 750;
            case BRAKE_TEMP_RR:
                return Settings.getActiveProfile().usesHighBrakeTemperatures() ? 1200 : 750;
            case BRAKE_TEMP_DIFF_FRONT:
                return 50;
            case BRAKE_TEMP_DIFF_REAR:
                return 50;
            case BRAKE_TEMP_DIFF_LEFT:
                return Settings.getActiveProfile().usesHighBrakeTemperatures() ? 100 : 50;
            case BRAKE_TEMP_DIFF_RIGHT:
                return Settings.getActiveProfile().usesHighBrakeTemperatures() ? 100 : 50;
            case TYRE_TEMP_FL:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 100 : 140;
            case TYRE_TEMP_FR:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 100 : 140;
            case TYRE_TEMP_RL:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 100 : 140;
            case TYRE_TEMP_RR:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 100 : 140;
            case TYRE_TEMP_DIFF_LEFT:
                return 30;
            case TYRE_TEMP_DIFF_RIGHT:
                return 30;
            case TYRE_TEMP_DIFF_FRONT:
                return 20;
            case TYRE_TEMP_DIFF_REAR:
                return 20;
            case TYRE_CARCASS_TEMP_FL:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 100 : 140;
            case TYRE_CARCASS_TEMP_FR:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 100 : 140;
            case TYRE_CARCASS_TEMP_RL:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 100 : 140;
            case TYRE_CARCASS_TEMP_RR:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 100 : 140;
            case TYRE_CARCASS_TEMP_DIFF_LEFT:
                return 30;
            case TYRE_CARCASS_TEMP_DIFF_RIGHT:
                return 30;
            case TYRE_CARCASS_TEMP_DIFF_FRONT:
                return 30;
            case TYRE_CARCASS_TEMP_DIFF_REAR:
                return 30;
            case TYRE_PRESSURE_FL:
                return (Settings.getActiveProfile().reportsTyrePressureInKpa() || Settings.getActiveProfile().usesHighTyrePressureScale()) ? 170 : 33;
            case TYRE_PRESSURE_FR:
                return (Settings.getActiveProfile().reportsTyrePressureInKpa() || Settings.getActiveProfile().usesHighTyrePressureScale()) ? 170 : 33;
            case TYRE_PRESSURE_RL:
                return (Settings.getActiveProfile().reportsTyrePressureInKpa() || Settings.getActiveProfile().usesHighTyrePressureScale()) ? 170 : 33;
            case TYRE_PRESSURE_RR:
                return (Settings.getActiveProfile().reportsTyrePressureInKpa() || Settings.getActiveProfile().usesHighTyrePressureScale()) ? 170 : 33;
            case WHEEL_SLIP_FL:
                // Same flag order as the WHEEL_SLIP minimum: 0.1 with ERS, 3 without carcass
                // temperature, 100 otherwise.
                return Settings.getActiveProfile().supportsErs() ? 0.1 : (Settings.getActiveProfile().hasNoCarcassTemperature() ? 3 : 100);
            case WHEEL_SLIP_FR:
                return Settings.getActiveProfile().supportsErs() ? 0.1 : (Settings.getActiveProfile().hasNoCarcassTemperature() ? 3 : 100);
            case WHEEL_SLIP_RL:
                return Settings.getActiveProfile().supportsErs() ? 0.1 : (Settings.getActiveProfile().hasNoCarcassTemperature() ? 3 : 100);
            case WHEEL_SLIP_RR:
                return Settings.getActiveProfile().supportsErs() ? 0.1 : (Settings.getActiveProfile().hasNoCarcassTemperature() ? 3 : 100);
            case SUSPENSION_POSITION_FL:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 0.05 : (Settings.getActiveProfile().usesCompactSuspensionValues() ? 0.05 : 0.2);
            case SUSPENSION_POSITION_FR:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 0.05 : (Settings.getActiveProfile().usesCompactSuspensionValues() ? 0.05 : 0.2);
            case SUSPENSION_POSITION_RL:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 0.05 : (Settings.getActiveProfile().usesCompactSuspensionValues() ? 0.05 : 0.2);
            case SUSPENSION_POSITION_RR:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 0.05 : (Settings.getActiveProfile().usesCompactSuspensionValues() ? 0.05 : 0.2);
            case SUSPENSION_POSITION_DIFF_LEFT:
                return 0.1;
            case SUSPENSION_POSITION_DIFF_RIGHT:
                return 0.1;
            case SUSPENSION_POSITION_DIFF_FRONT:
                return 0.1;
            case SUSPENSION_POSITION_DIFF_REAR:
                return 0.1;
            case SUSPENSION_VELOCITY_FL:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 0.25 : (Settings.getActiveProfile().usesCompactSuspensionValues() ? 0.5 : 2000);
            case SUSPENSION_VELOCITY_FR:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 0.25 : (Settings.getActiveProfile().usesCompactSuspensionValues() ? 0.5 : 2000);
            case SUSPENSION_VELOCITY_RL:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 0.25 : (Settings.getActiveProfile().usesCompactSuspensionValues() ? 0.5 : 2000);
            case SUSPENSION_VELOCITY_RR:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 0.25 : (Settings.getActiveProfile().usesCompactSuspensionValues() ? 0.5 : 2000);
            case SUSPENSION_ACCELERATION_FL:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 15 : (Settings.getActiveProfile().usesCompactSuspensionValues() ? 30 : 250000);
            case SUSPENSION_ACCELERATION_FR:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 15 : (Settings.getActiveProfile().usesCompactSuspensionValues() ? 30 : 250000);
            case SUSPENSION_ACCELERATION_RL:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 15 : (Settings.getActiveProfile().usesCompactSuspensionValues() ? 30 : 250000);
            case SUSPENSION_ACCELERATION_RR:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 15 : (Settings.getActiveProfile().usesCompactSuspensionValues() ? 30 : 250000);
            case TYRE_WEAR_FL:
                return 100.0d;
            case TYRE_WEAR_FR:
                return 100.0d;
            case TYRE_WEAR_RL:
                return 100.0d;
            case TYRE_WEAR_RR:
                return 100.0d;
            case SKID:
                // Upper bound 50 for no-carcass or compact profiles, 7 with ERS, else 500; the min
                // cases use the same flag order.
                return (Settings.getActiveProfile().hasNoCarcassTemperature() || Settings.getActiveProfile().usesCompactSuspensionValues()) ? 50 : (Settings.getActiveProfile().supportsErs() ? 7 : 500);
            case WHEEL_SKID_FL:
                // Front skid maxima follow the getMin flag order: 150 compact, -3 with ERS, 50 for
                // no-carcass or wide-skid profiles, else 10.
                return Settings.getActiveProfile().usesCompactSuspensionValues() ? 150 : (Settings.getActiveProfile().supportsErs() ? -3 : ((Settings.getActiveProfile().hasNoCarcassTemperature() || Settings.getActiveProfile().usesWideWheelSkidRange()) ? 50 : 10));
            case WHEEL_SKID_FR:
                return Settings.getActiveProfile().usesCompactSuspensionValues() ? 150 : (Settings.getActiveProfile().supportsErs() ? -3 : ((Settings.getActiveProfile().hasNoCarcassTemperature() || Settings.getActiveProfile().usesWideWheelSkidRange()) ? 50 : 10));
            case WHEEL_SPIN_RL:
                // Rear spin maxima follow the getMin flag order: -2 compact, 10 with ERS, 0 for
                // no-carcass or wide-skid profiles, else 40.
                return Settings.getActiveProfile().usesCompactSuspensionValues() ? -2 : (Settings.getActiveProfile().supportsErs() ? 10 : ((Settings.getActiveProfile().hasNoCarcassTemperature() || Settings.getActiveProfile().usesWideWheelSkidRange()) ? 0 : 40));
            case WHEEL_SPIN_RR:
                return Settings.getActiveProfile().usesCompactSuspensionValues() ? -2 : (Settings.getActiveProfile().supportsErs() ? 10 : ((Settings.getActiveProfile().hasNoCarcassTemperature() || Settings.getActiveProfile().usesWideWheelSkidRange()) ? 0 : 40));
            case SLIP:
                return 120;
            case SPIN:
                return 2.0d;
            case OVERSTEER:
                // With a 0 ceiling and a floor of -10, -1 or -10, the three OVERSTEER ranges are
                // 10, 1 and 10.
                return 0.0d;
            case OVERSTEER_SIMPLE:
                return 0.0d;
            case OVERSTEER_WEIGHTED:
                return 0.0d;
            case YAW:
                return 3.2;
            case ROLL:
                return Settings.getActiveProfile().usesCompactSuspensionValues() ? 0.1 : 0.05;
            case PITCH:
                return Settings.getActiveProfile().usesCompactSuspensionValues() ? 0.4 : 0.06;
            case YAW_RATE:
                return Settings.getActiveProfile().hasNoCarcassTemperature() ? 0.15 : (Settings.getActiveProfile().usesHighBrakeTemperatures() ? 0.15 : 0.5);
            case INVERSE_RADIUS:
                return 0.6d;
            case CORNER_RADIUS:
                return 4000.0d;
            case SECTOR:
                // SECTOR spans 0 to 10 while the two sector times span 0 to 100.
                return 10;
            case SECTOR_1:
                return 100;
            case SECTOR_2:
                return 100;
            case COASTING:
                return 100;
            case FULL_BRAKE_AND_STEER:
                return 100;
            case THROTTLE_PLUS_BRAKE:
                return 100;
            case ANGULAR_VELOCITY_X:
                return 10;
            case ANGULAR_VELOCITY_Y:
                return 10;
            case ANGULAR_VELOCITY_Z:
                return 10;
            case TYRE_IMO_SPREAD_FL:
                return 10;
            case TYRE_IMO_SPREAD_FR:
                return 10;
            case TYRE_IMO_SPREAD_RL:
                return 10;
            case TYRE_IMO_SPREAD_RR:
                return 10;
            case NO_TRACE:
                // NO_TRACE has both bounds at 0, so its range is 0.
                return 0.0d;
            default:
                return throwUnsupported(metric);
        }
    }

    /**
     * Always throws IllegalArgumentException naming the channel; it is declared to return double
     * so that each switch default can write return throwUnsupported(metric).
     */
    private static double throwUnsupported(final TelemetryChannel metric) {
        throw new IllegalArgumentException("not implemented for " + metric);
    }

    /**
     * Max minus min for the same channel, with only the max side using the entry. Example: SPEED
     * without getHideOverlay gives 350 − 50 = 300; NO_TRACE gives 0 − 0 = 0.
     */
    public static double getRange(final TelemetryChannel metric, final CarTelemetry entry) {
        return getMax(metric, entry) - getMin(metric);
    }

    /**
     * The fraction is (value − min) / range with no clamping: SPEED 180 gives (180 − 50) / 300 ≈
     * 0.433, a null entry gives (0 − 50) / 300 ≈ -0.167, and NO_TRACE gives 0 / 0, which is NaN in
     * double arithmetic and stays NaN after the float cast.
     */
    public static ColorBand getBarStyle(final TelemetryChannel metric, final CarTelemetry ct) {
        // The colour and the third ColorBand argument both use the raw reading from getValue, not
        // the scaled value from getSignedValue.
        return new ColorBand((float) ((getValue(metric, ct) - getMin(metric)) / getRange(metric, ct)), getColorFor(metric, getValue(metric, ct)), getValue(metric, ct));
    }

    /**
     * Public entry point for colouring any value, such as one not taken from an entry, using the
     * same rules as getBarStyle.
     */
    public static Color getColor(final TelemetryChannel metric, final double value) {
        return getColorFor(metric, value);
    }

    /**
     * Groups channels by colour scheme; several groups choose between two palettes on
     * Settings.getCheckUpdates(), so every colour from them changes when that flag changes. Most
     * gradient calls pass the channel as well, while the rounded-integer calls pass only the
     * value.
     */
    private static Color getColorFor(final TelemetryChannel metric, final double value) {
        switch (metric) {
            case LAP_DISTANCE:
            case LAPTIME:
            case MGUH_HARVESTED:
            case MGUK_HARVESTED:
            case KERS_LEVEL:
            case SUSPENSION_POSITION_FL:
            case SUSPENSION_POSITION_FR:
            case SUSPENSION_POSITION_RL:
            case SUSPENSION_POSITION_RR:
            case YAW_RATE:
            case COASTING:
            case FULL_BRAKE_AND_STEER:
            case THROTTLE_PLUS_BRAKE:
                // Channels that read as accumulating amounts get the white-green gradient when the
                // flag is true and black-green when it is false.
                return Settings.getCheckUpdates() ? ColorPalette.getWhiteGreenGradient(metric, value) : ColorPalette.getBlackGreenGradient(metric, value);
            case DISTANCE:
            case ENGINE_RPM:
            case ENGINE_RPS:
            case ENGINE_TEMP:
            case COORD_X:
            case COORD_Y:
            case COORD_Z:
            case WHEEL_SKID_FL:
            case WHEEL_SKID_FR:
            case WHEEL_SPIN_RL:
            case WHEEL_SPIN_RR:
            case SPIN:
                // These channels use the blue-red gradient that is also given to temperatures and
                // pressures further down.
                return ColorPalette.getBlueRedGradient(metric, value);
            case SPEED:
            case WHEEL_SPEED_FL:
            case WHEEL_SPEED_FR:
            case WHEEL_SPEED_RL:
            case WHEEL_SPEED_RR:
            case WHEEL_SPEED_AVG:
            case WHEEL_SPEED_AVG_FRONT:
            case WHEEL_SPEED_AVG_REAR:
                // Speed and wheel-speed channels are coloured by getIndexColor, as the comparison
                // view's speed legend; SPEED_MS goes to the blue-red gradient instead.
                return ColorPalette.getIndexColor(UnitConversions.roundToIntSaturated(value));
            case SPEED_MS:
                return ColorPalette.getBlueRedGradient(metric, value);
            case THROTTLE:
                // THROTTLE and BRAKE each have their own palette method taking the raw value
                // without the channel.
                return ColorPalette.getSecondaryColor(value);
            case BRAKE:
                return ColorPalette.getTemperatureColor(value);
            case STEER:
            case HORSEPOWER:
            case TORQUE:
            case DIRECTION:
            case GFORCE_LAT:
            case GFORCE_VER:
            case ACCELERATION:
            case WHEEL_SPEED_FL_VS_FR:
            case WHEEL_SPEED_FR_VS_FL:
            case WHEEL_SPEED_RL_VS_RR:
            case WHEEL_SPEED_RR_VS_RL:
            case WHEEL_SPEED_DIFF_LEFT:
            case WHEEL_SPEED_DIFF_RIGHT:
            case SUSPENSION_POSITION_DIFF_LEFT:
            case SUSPENSION_POSITION_DIFF_RIGHT:
            case SUSPENSION_POSITION_DIFF_FRONT:
            case SUSPENSION_POSITION_DIFF_REAR:
            case SUSPENSION_VELOCITY_FL:
            case SUSPENSION_VELOCITY_FR:
            case SUSPENSION_VELOCITY_RL:
            case SUSPENSION_VELOCITY_RR:
            case SUSPENSION_ACCELERATION_FL:
            case SUSPENSION_ACCELERATION_FR:
            case SUSPENSION_ACCELERATION_RL:
            case SUSPENSION_ACCELERATION_RR:
            case YAW:
            case ROLL:
            case PITCH:
            case INVERSE_RADIUS:
            case ANGULAR_VELOCITY_X:
            case ANGULAR_VELOCITY_Y:
            case ANGULAR_VELOCITY_Z:
                // Channels whose values run either side of zero go to the spectrum colour when the
                // flag is true and the red-green gradient otherwise.
                return Settings.getCheckUpdates() ? ColorPalette.getSpectrumColor(metric, value) : ColorPalette.getRedGreenGradient(metric, value);
            case CLUTCH:
            case HANDBRAKE:
                return ColorPalette.getGaugeColor(value);
            case GEAR:
                // Gear is rounded to an int by roundToIntSaturated before picking an ordinal
                // colour, so 2.6 and 3.4 both give the colour for 3.
                return ColorPalette.getOrdinalColor(UnitConversions.roundToIntSaturated(value));
            case DRS:
                // DRS and DRS_AVAILABLE pass the rounded 0 or 1 to getPositiveColor.
                return ColorPalette.getPositiveColor(UnitConversions.roundToIntSaturated(value));
            case DRS_AVAILABLE:
                return ColorPalette.getPositiveColor(UnitConversions.roundToIntSaturated(value));
            case ERS_MODE:
            case FUEL_MIX_MODE:
                // ERS and fuel mix modes share the ordinal palette used for gear.
                return ColorPalette.getOrdinalColor(UnitConversions.roundToIntSaturated(value));
            case ERS_SPENT:
            case WHEEL_SLIP_FL:
            case WHEEL_SLIP_FR:
            case WHEEL_SLIP_RL:
            case WHEEL_SLIP_RR:
            case TYRE_WEAR_FL:
            case TYRE_WEAR_FR:
            case TYRE_WEAR_RL:
            case TYRE_WEAR_RR:
            case SKID:
            case SLIP:
                // Wear, slip and skid channels go white-red or black-red depending on the flag.
                return Settings.getCheckUpdates() ? ColorPalette.getWhiteRedGradient(metric, value) : ColorPalette.getBlackRedGradient(metric, value);
            case ERS_GAINED_OR_SPENT:
            case ERS_USE:
                // The two signed ERS channels get a three-colour green-white-red gradient when the
                // flag is true, else yellow-red.
                return Settings.getCheckUpdates() ? ColorPalette.getGreenWhiteRedGradient(metric, value) : ColorPalette.getYellowRedGradient(metric, value);
            case REVS_TO_SPEED:
                return ColorPalette.getBlueRedGradient(metric, value);
            case FUEL_REMAINING:
                return ColorPalette.getRedToGreenGradient(metric, value);
            case FUEL_USE:
                // FUEL_USE passes only the value to getThresholdColor.
                return ColorPalette.getThresholdColor(value);
            case LAP_VALID:
                // With getValue's inversion, a valid lap gives 0 and an invalid lap 1 before the
                // rounded value goes to getNegativeColor; the wheel locking flags use the same
                // mapping.
                return ColorPalette.getNegativeColor(UnitConversions.roundToIntSaturated(value));
            case GFORCE_LON:
                // GFORCE_LON is kept apart from the other g channels so its asymmetric bounds can
                // go through the alternative spectrum or the bounded red-green variant.
                return Settings.getCheckUpdates() ? ColorPalette.getSpectrumColorAlt(metric, value) : ColorPalette.getRedGreenGradientWithBounds(metric, value);
            case WHEEL_LOCKING_FL:
            case WHEEL_LOCKING_FR:
            case WHEEL_LOCKING_RL:
            case WHEEL_LOCKING_RR:
                return ColorPalette.getNegativeColor(UnitConversions.roundToIntSaturated(value));
            case BRAKE_TEMP_FL:
            case BRAKE_TEMP_FR:
            case BRAKE_TEMP_RL:
            case BRAKE_TEMP_RR:
            case TYRE_TEMP_FL:
            case TYRE_TEMP_FR:
            case TYRE_TEMP_RL:
            case TYRE_TEMP_RR:
            case TYRE_CARCASS_TEMP_FL:
            case TYRE_CARCASS_TEMP_FR:
            case TYRE_CARCASS_TEMP_RL:
            case TYRE_CARCASS_TEMP_RR:
            case TYRE_PRESSURE_FL:
            case TYRE_PRESSURE_FR:
            case TYRE_PRESSURE_RL:
            case TYRE_PRESSURE_RR:
                // Absolute temperatures and pressures share the blue-red gradient, while their
                // differences below use the difference gradients.
                return ColorPalette.getBlueRedGradient(metric, value);
            case BRAKE_TEMP_DIFF_FRONT:
            case BRAKE_TEMP_DIFF_REAR:
            case BRAKE_TEMP_DIFF_LEFT:
            case BRAKE_TEMP_DIFF_RIGHT:
            case TYRE_TEMP_DIFF_LEFT:
            case TYRE_TEMP_DIFF_RIGHT:
            case TYRE_TEMP_DIFF_FRONT:
            case TYRE_TEMP_DIFF_REAR:
            case TYRE_CARCASS_TEMP_DIFF_LEFT:
            case TYRE_CARCASS_TEMP_DIFF_RIGHT:
            case TYRE_CARCASS_TEMP_DIFF_FRONT:
            case TYRE_CARCASS_TEMP_DIFF_REAR:
            case TYRE_IMO_SPREAD_FL:
            case TYRE_IMO_SPREAD_FR:
            case TYRE_IMO_SPREAD_RL:
            case TYRE_IMO_SPREAD_RR:
                // Temperature diffs and the TYRE_IMO_SPREAD channels switch between white and
                // black difference gradients on the flag.
                return Settings.getCheckUpdates() ? ColorPalette.getWhiteDifferenceGradient(metric, value) : ColorPalette.getBlackDifferenceGradient(metric, value);
            case OVERSTEER:
            case OVERSTEER_SIMPLE:
            case OVERSTEER_WEIGHTED:
                return Settings.getCheckUpdates() ? ColorPalette.getWhiteOversteerGradient(metric, value) : ColorPalette.getBlackOversteerGradient(metric, value);
            case CORNER_RADIUS:
                // CORNER_RADIUS uses the red tint gradient when the flag is true, else red-only.
                return Settings.getCheckUpdates() ? ColorPalette.getRedTintGradient(metric, value) : ColorPalette.getRedOnlyGradient(metric, value);
            case SECTOR:
                // SECTOR is rounded to an int before the gauge colour, while CLUTCH and HANDBRAKE
                // pass their raw value to getGaugeColor.
                return ColorPalette.getGaugeColor(UnitConversions.roundToIntSaturated(value));
            case SECTOR_1:
            case SECTOR_2:
                // Sector times always use the black-red gradient, with no flag switch.
                return ColorPalette.getBlackRedGradient(metric, value);
            case NO_TRACE:
                return ColorPalette.getNeutralColor();
            default:
                // unknown channels only fail loudly in debug mode
                if (RaceTelemetryHub.isDebugMode()) {
                    throwUnsupported(metric);
                }
                // Value, scale, min and max lookups throw for such channels in every mode; only
                // the colour lookup falls back, so a caller can still get a colour where
                // getBarStyle would already have thrown.
                return Color.ANTIQUEWHITE;
        }
    }

    /**
     * Decides whether a channel is offered; nine channels are always unavailable, four groups
     * depend on active profile flags, and every other channel returns true. Each test returns
     * early and the tests cover separate channels, so their order does not change the result.
     */
    public static boolean isAvailable(final TelemetryChannel metric) {
        if (metric == TelemetryChannel.ANGULAR_VELOCITY_X) {
            return false;
        }
        if (metric == TelemetryChannel.ANGULAR_VELOCITY_Y) {
            return false;
        }
        if (metric == TelemetryChannel.ANGULAR_VELOCITY_Z) {
            return false;
        }
        if (metric == TelemetryChannel.DISTANCE) {
            return false;
        }
        if (metric == TelemetryChannel.HANDBRAKE) {
            return false;
        }
        if (metric == TelemetryChannel.LAP_VALID) {
            return false;
        }
        if (metric == TelemetryChannel.SECTOR) {
            return false;
        }
        if (metric == TelemetryChannel.SECTOR_1) {
            return false;
        }
        if (metric == TelemetryChannel.SECTOR_2) {
            return false;
        }
        // Suspension accelerations are offered only when the profile reports isRecentF1.
        if (!Settings.getActiveProfile().isRecentF1() && (metric == TelemetryChannel.SUSPENSION_ACCELERATION_FL || metric == TelemetryChannel.SUSPENSION_ACCELERATION_FR || metric == TelemetryChannel.SUSPENSION_ACCELERATION_RL || metric == TelemetryChannel.SUSPENSION_ACCELERATION_RR)) {
            return false;
        }
        // All eight carcass channels, per-wheel and diffs, are hidden when the profile has no
        // carcass temperature; the plain tyre temperature channels stay available.
        if (Settings.getActiveProfile().hasNoCarcassTemperature() && (metric == TelemetryChannel.TYRE_CARCASS_TEMP_FL || metric == TelemetryChannel.TYRE_CARCASS_TEMP_FR || metric == TelemetryChannel.TYRE_CARCASS_TEMP_RL || metric == TelemetryChannel.TYRE_CARCASS_TEMP_RR || metric == TelemetryChannel.TYRE_CARCASS_TEMP_DIFF_FRONT || metric == TelemetryChannel.TYRE_CARCASS_TEMP_DIFF_REAR || metric == TelemetryChannel.TYRE_CARCASS_TEMP_DIFF_LEFT || metric == TelemetryChannel.TYRE_CARCASS_TEMP_DIFF_RIGHT)) {
            return false;
        }
        // Without ERS support the six MGU and ERS channels are hidden; KERS_LEVEL is not in this
        // list and remains available.
        if (!Settings.getActiveProfile().supportsErs() && (metric == TelemetryChannel.MGUH_HARVESTED || metric == TelemetryChannel.MGUK_HARVESTED || metric == TelemetryChannel.ERS_GAINED_OR_SPENT || metric == TelemetryChannel.ERS_MODE || metric == TelemetryChannel.ERS_SPENT || metric == TelemetryChannel.ERS_USE)) {
            return false;
        }
        // Recent-F1 profiles hide torque, horsepower and the four TYRE_IMO_SPREAD channels.
        if (Settings.getActiveProfile().isRecentF1() && (metric == TelemetryChannel.TORQUE || metric == TelemetryChannel.HORSEPOWER || metric == TelemetryChannel.TYRE_IMO_SPREAD_FL || metric == TelemetryChannel.TYRE_IMO_SPREAD_FR || metric == TelemetryChannel.TYRE_IMO_SPREAD_RL || metric == TelemetryChannel.TYRE_IMO_SPREAD_RR)) {
            return false;
        }
        return true;
    }

    /**
     * Per-instance record data, separate from every static lookup above; timeStamp and sequence
     * default to 0.
     */
    private long timeStamp;
    /**
     * Starts as an empty string so toArray and getLabel give a non-null label until setLabel is
     * passed null.
     */
    private String label = "";
    private long sequence;

    /**
     * Setters store their argument as given with no range or null checks.
     */
    public final void setTimeStamp(final long value) {
        timeStamp = value;
    }

    public final void setLabel(final String value) {
        label = value;
    }

    public final void setSequence(final long value) {
        sequence = value;
    }

    /**
     * Builds a new three-element array each call in the order label, timestamp, sequence, with
     * both numbers as decimal strings. Example: label "lap", timestamp 1500, sequence 3 give
     * ["lap", "1500", "3"].
     */
    public final String[] toArray() {
        return new String[]{label, Long.toString(timeStamp), Long.toString(sequence)};
    }

    /**
     * Returns the stored label as set, which can be null only after setLabel(null).
     */
    public final String getLabel() {
        return label;
    }
}
