/*
 * Lists telemetry traces as enum constants, each holding a display title, a unit string, a
 * description, an optional TelemetryChannel3 category and a note. Most units come from
 * TelemetryField constants via getUnit(), evaluated while TelemetryChannel is being initialised.
 * Derived channels such as averages and differences borrow the unit of one source field. Three
 * constructors fill the same six final fields, differing only in whether a category or a note is
 * supplied, with the rest set to null or empty. Getters expose these values, and titleComparator
 * orders channels alphabetically by title.
 */
package unnamed;

import java.util.Comparator;

/**
 * The first use of any constant initialises the whole enum. That runs every TelemetryField
 * getUnit() call below once, so a unit is read a single time and cached here.
 */
public enum TelemetryChannel {
    /**
     * This uses the three-argument constructor, so it has no category (null) and an empty unit. As
     * the first constant its ordinal is 0.
     */
    NO_TRACE("No trace", "", "No trace available"),

    /**
     * A fourth argument of type TelemetryChannel3 selects the category constructor. The unit is
     * whatever TelemetryField.fThrottlePercentage reports at initialisation.
     */
    THROTTLE("Throttle", TelemetryField.fThrottlePercentage.getUnit(), "Throttle percentage", TelemetryChannel3.THROTTLE),
    BRAKE("Brake", TelemetryField.fBrakePercentage.getUnit(), "Brake percentage", TelemetryChannel3.BRAKE),
    STEER("Steer", TelemetryField.fSteer.getUnit(), "Steer precentage", TelemetryChannel3.STEER),
    CLUTCH("Clutch", TelemetryField.fClutch.getUnit(), "Clutch percentage", TelemetryChannel3.CLUTCH),
    /**
     * With no fourth argument, the category stays null. Code grouping by getCategory() must expect
     * null here and on every other three-argument constant.
     */
    HANDBRAKE("Handbrake", TelemetryField.fHandbrake.getUnit(), "Handbrake percentage"),
    GEAR("Gear", TelemetryField.iGear.getUnit(), "Gear", TelemetryChannel3.GEAR),
    DISTANCE("Distance", TelemetryField.fDistance.getUnit(), "Distance driven"),
    LAP_DISTANCE("Lap distance", TelemetryField.fLapDistance.getUnit(), "Distance driven in lap"),
    LAPTIME("Laptime", TelemetryField.fLapTime.getUnit(), "Laptime"),
    SECTOR_1("Sector 1", TelemetryField.fSector1Time.getUnit(), "Sector 1 time"),
    SECTOR_2("Sector 2", TelemetryField.fSector2Time.getUnit(), "Sector 2 time"),
    /**
     * SPEED and SPEED_MS share the SPEED category, so a category does not identify a single
     * channel. SPEED_MS uses the literal "m/s" rather than a TelemetryField unit.
     */
    SPEED("Speed", TelemetryField.fSpeed.getUnit(), "Speed in km/h", TelemetryChannel3.SPEED),
    SPEED_MS("Speed m/s", "m/s", "speed in m/s", TelemetryChannel3.SPEED),
    /**
     * DRS and DRS_AVAILABLE both map to the DRS category but read their units from different
     * fields.
     */
    DRS("DRS", TelemetryField.iDRS.getUnit(), "DRS active", TelemetryChannel3.DRS),
    DRS_AVAILABLE("DRS available", TelemetryField.iCanUseDRS.getUnit(), "Can use DRS", TelemetryChannel3.DRS),
    KERS_LEVEL("ERS level", TelemetryField.fKERSLevel.getUnit(), "Kers/ERS level"),
    MGUK_HARVESTED("MGUK harvested", TelemetryField.fMGUKHarvested.getUnit(), "MGUK harvested"),
    MGUH_HARVESTED("MGUH harvested", TelemetryField.fMGUHHarvested.getUnit(), "MGUH harvested"),
    ERS_SPENT("ERS Spent", TelemetryField.fERSSpent.getUnit(), "ERS spent"),
    /**
     * Both this channel and ERS_USE reuse the unit of fERSSpent instead of having their own source
     * field.
     */
    ERS_GAINED_OR_SPENT("ERS gained/spent", TelemetryField.fERSSpent.getUnit(), "ERS gained/spent"),
    ERS_USE("ERS use now", TelemetryField.fERSSpent.getUnit(), "ERS used now"),
    ERS_MODE("ERS Mode", TelemetryField.iERSMode.getUnit(), "ERS mode"),
    /**
     * ENGINE_RPM and ENGINE_RPS share the REVS category. The per-second variant uses the literal
     * "rps".
     */
    ENGINE_RPM("Engine RPM", TelemetryField.fEngineRevs.getUnit(), "Engine revs per minute", TelemetryChannel3.REVS),
    ENGINE_RPS("Engine RPS", "rps", "Engine revs per second", TelemetryChannel3.REVS),
    ENGINE_TEMP("Engine temperature", TelemetryField.fEngineTemperature.getUnit(), "Engine temperature"),
    /**
     * Uses a hard-coded "hp" unit and carries no category.
     */
    HORSEPOWER("Horsepower", "hp", "Horsepower"),
    TORQUE("Torque", TelemetryField.fTorque.getUnit(), "Engine torque"),
    /**
     * An empty unit string is stored as "", not null, so getChannelName() never returns null for
     * constants declared this way.
     */
    REVS_TO_SPEED("Revs to speed", "", "Revs to speed", TelemetryChannel3.REVS_TO_SPEED),
    SECTOR("Current sector", TelemetryField.iSector.getUnit(), "Current sector"),
    FUEL_REMAINING("Fuel remaining", TelemetryField.fFuelRemaining.getUnit(), "Fuel remaining"),
    FUEL_MIX_MODE("Fuel mix mode", TelemetryField.iFuelMixMode.getUnit(), "Fuel mix/ECU mode"),
    /**
     * Borrows the unit of fFuelAtStart.
     */
    FUEL_USE("Fuel use now", TelemetryField.fFuelAtStart.getUnit(), "Fuel use at this point"),
    /**
     * The unit here is the literal "yes/no" rather than a measurement unit.
     */
    LAP_VALID("Lap valid", "yes/no", "Lap valid"),
    COORD_X("X", TelemetryField.fX.getUnit(), "Coordinate x"),
    COORD_Y("Y", TelemetryField.fY.getUnit(), "Coordinate y"),
    COORD_Z("Z", TelemetryField.fZ.getUnit(), "Coordinate z"),
    DIRECTION("Direction", "", "Direction calculated from coordinates"),
    GFORCE_LAT("G-force lat", TelemetryField.fGForceLatitudinal.getUnit(), "G-force latitudinal", TelemetryChannel3.G_LAT),
    GFORCE_LON("G-force lon", TelemetryField.fGForceLongitudinal.getUnit(), "G-force longitudinal", TelemetryChannel3.G_LON),
    GFORCE_VER("G-force vert", TelemetryField.fGForceVertical.getUnit(), "G-force vertical", TelemetryChannel3.G_VERT),
    /**
     * Uses a literal "G" unit while the three G-force channels above read theirs from
     * TelemetryField.
     */
    ACCELERATION("Acceleration", "G", "acceleration", TelemetryChannel3.ACCELERATION),
    WHEEL_SPEED_FL("WS FL", TelemetryField.fWheelSpeedFrontLeft.getUnit(), "Wheel speed front left", TelemetryChannel3.WS_FL),
    WHEEL_SPEED_FR("WS FR", TelemetryField.fWheelSpeedFrontRight.getUnit(), "Wheel speed front right", TelemetryChannel3.WS_FR),
    WHEEL_SPEED_RL("WS RL", TelemetryField.fWheelSpeedRearLeft.getUnit(), "Wheel speed rear left", TelemetryChannel3.WS_RL),
    WHEEL_SPEED_RR("WS RR", TelemetryField.fWheelSpeedRearRight.getUnit(), "Wheel speed rear right", TelemetryChannel3.WS_RR),
    /**
     * Each averaged or differenced wheel-speed channel takes the unit of a single corner field,
     * for example the front-left field for WHEEL_SPEED_AVG. None of them has a category.
     */
    WHEEL_SPEED_AVG("WS avg", TelemetryField.fWheelSpeedFrontLeft.getUnit(), "Wheel speed avg"),
    WHEEL_SPEED_AVG_FRONT("WS avg front", TelemetryField.fWheelSpeedFrontLeft.getUnit(), "Wheel speed avg front"),
    WHEEL_SPEED_AVG_REAR("WS avg rear", TelemetryField.fWheelSpeedRearLeft.getUnit(), "Wheel speed avg rear"),
    WHEEL_SPEED_DIFF_LEFT("WS diff left", TelemetryField.fWheelSpeedFrontLeft.getUnit(), "Wheel speed diff, FL - RL"),
    WHEEL_SPEED_DIFF_RIGHT("WS diff right", TelemetryField.fWheelSpeedFrontRight.getUnit(), "Wheel speed diff, FR - RR"),
    WHEEL_SPEED_FL_VS_FR("WS Diff FL to FR", TelemetryField.fWheelSpeedFrontRight.getUnit(), "Wheep Speed diff FL to FR"),
    WHEEL_SPEED_FR_VS_FL("WS Diff FR to FL", TelemetryField.fWheelSpeedFrontLeft.getUnit(), "Wheep Speed diff FR to FL"),
    WHEEL_SPEED_RL_VS_RR("WS Diff RL to RR", TelemetryField.fWheelSpeedRearRight.getUnit(), "Wheep Speed diff RL to RR"),
    WHEEL_SPEED_RR_VS_RL("WS Diff RR to RL", TelemetryField.fWheelSpeedRearLeft.getUnit(), "Wheep Speed diff RR to RL"),
    /**
     * These four lock indicators have empty units and no category.
     */
    WHEEL_LOCKING_FL("Wheel lock FL", "", "FL is locking"),
    WHEEL_LOCKING_FR("Wheel lock FR", "", "FR is locking"),
    WHEEL_LOCKING_RL("Wheel lock RL", "", "RL is locking"),
    WHEEL_LOCKING_RR("Wheel lock RR", "", "RR is locking"),
    BRAKE_TEMP_FL("Brake temp FL", TelemetryField.fBrakeTemperatureFrontLeft.getUnit(), "Brake temperature front left", TelemetryChannel3.BT_FL),
    BRAKE_TEMP_FR("Brake temp FR", TelemetryField.fBrakeTemperatureFrontRight.getUnit(), "Brake temperature front right", TelemetryChannel3.BT_FR),
    BRAKE_TEMP_RL("Brake temp RL", TelemetryField.fBrakeTemperatureRearLeft.getUnit(), "Brake temperature rear left", TelemetryChannel3.BT_RL),
    BRAKE_TEMP_RR("Brake temp RR", TelemetryField.fBrakeTemperatureRearRight.getUnit(), "Brake temperature rear right", TelemetryChannel3.BT_RR),
    /**
     * All four brake-temperature differences take the front-left brake temperature unit, including
     * the rear-only one.
     */
    BRAKE_TEMP_DIFF_LEFT("Brake temp diff left", TelemetryField.fBrakeTemperatureFrontLeft.getUnit(), "FL brake temp - RL brake temp"),
    BRAKE_TEMP_DIFF_RIGHT("Brake temp diff right", TelemetryField.fBrakeTemperatureFrontLeft.getUnit(), "FR brake temp - RR brake temp"),
    BRAKE_TEMP_DIFF_FRONT("Brake temp diff front", TelemetryField.fBrakeTemperatureFrontLeft.getUnit(), "FL brake temp - FR brake temp"),
    BRAKE_TEMP_DIFF_REAR("Brake temp diff rear", TelemetryField.fBrakeTemperatureFrontLeft.getUnit(), "RL brake temp - RR brake temp"),
    TYRE_TEMP_FL("Tyre temp FL", TelemetryField.fTyreTemperatureFrontLeft.getUnit(), "Tyre temperature front left", TelemetryChannel3.TYRE_TEMP_FL),
    TYRE_TEMP_FR("Tyre temp FR", TelemetryField.fTyreTemperatureFrontRight.getUnit(), "Tyre temperature front right", TelemetryChannel3.TYRE_TEMP_FR),
    TYRE_TEMP_RL("Tyre temp RL", TelemetryField.fTyreTemperatureRearLeft.getUnit(), "Tyre temperature rear left", TelemetryChannel3.TYRE_TEMP_RL),
    TYRE_TEMP_RR("Tyre temp RR", TelemetryField.fTyreTemperatureRearRight.getUnit(), "Tyre temperature rear right", TelemetryChannel3.TYRE_TEMP_RR),
    /**
     * The tyre-temperature differences likewise all borrow the front-left tyre temperature unit
     * and have a null category.
     */
    TYRE_TEMP_DIFF_LEFT("Tyre temp diff left", TelemetryField.fTyreTemperatureFrontLeft.getUnit(), "FL brake temp - RL brake temp"),
    TYRE_TEMP_DIFF_RIGHT("Tyre temp diff right", TelemetryField.fTyreTemperatureFrontLeft.getUnit(), "FR brake temp - RR brake temp"),
    TYRE_TEMP_DIFF_FRONT("Tyre temp diff front", TelemetryField.fTyreTemperatureFrontLeft.getUnit(), "FL brake temp - FR brake temp"),
    TYRE_TEMP_DIFF_REAR("Tyre temp diff rear", TelemetryField.fTyreTemperatureFrontLeft.getUnit(), "RL brake temp - RR brake temp"),
    TYRE_CARCASS_TEMP_FL("Tyre carcass temp FL", TelemetryField.fTyreCarcassTemperatureFrontLeft.getUnit(), "Tyre carcass temperature FL", TelemetryChannel3.TYRE_TEMP_CARCASS_FL),
    TYRE_CARCASS_TEMP_FR("Tyre carcass temp FR", TelemetryField.fTyreCarcassTemperatureFrontRight.getUnit(), "Tyre carcass temperature FR", TelemetryChannel3.TYRE_TEMP_CARCASS_FR),
    TYRE_CARCASS_TEMP_RL("Tyre carcass temp RL", TelemetryField.fTyreCarcassTemperatureRearLeft.getUnit(), "Tyre carcass temperature RL", TelemetryChannel3.TYRE_TEMP_CARCASS_RL),
    TYRE_CARCASS_TEMP_RR("Tyre carcass temp RR", TelemetryField.fTyreCarcassTemperatureRearRight.getUnit(), "Tyre carcass temperature RR", TelemetryChannel3.TYRE_TEMP_CARCASS_RR),
    /**
     * The carcass differences reuse the front-left carcass unit for every pairing.
     */
    TYRE_CARCASS_TEMP_DIFF_LEFT("Tyre carcass temp diff left", TelemetryField.fTyreCarcassTemperatureFrontLeft.getUnit(), "Yyre carcass temp (FL- RL)"),
    TYRE_CARCASS_TEMP_DIFF_RIGHT("Tyre carcass temp diff right", TelemetryField.fTyreCarcassTemperatureFrontLeft.getUnit(), "Tyre carcass temp (FR - RR)"),
    TYRE_CARCASS_TEMP_DIFF_FRONT("Tyre carcass temp diff front", TelemetryField.fTyreCarcassTemperatureFrontLeft.getUnit(), "Tyre carcass temp (FL - FR)"),
    TYRE_CARCASS_TEMP_DIFF_REAR("Tyre carcass temp diff rear", TelemetryField.fTyreCarcassTemperatureFrontLeft.getUnit(), "Tyre carcass temp (RL - RR)"),
    TYRE_PRESSURE_FL("Tyre pressure FL", TelemetryField.fTyrePressureFrontLeft.getUnit(), "Tyre pressure front left", TelemetryChannel3.TYRE_PRESSURE_FL),
    TYRE_PRESSURE_FR("Tyre pressure FR", TelemetryField.fTyrePressureFrontRight.getUnit(), "Tyre pressure front right", TelemetryChannel3.TYRE_PRESSURE_FR),
    TYRE_PRESSURE_RL("Tyre pressure RL", TelemetryField.fTyrePressureRearLeft.getUnit(), "Tyre pressure rear left", TelemetryChannel3.TYRE_PRESSURE_RL),
    TYRE_PRESSURE_RR("Tyre pressure RR", TelemetryField.fTyrePressureRearRight.getUnit(), "Tyre pressure rear right", TelemetryChannel3.TYRE_PRESSURE_RR),
    /**
     * The wheel-slip channels carry field units but no category.
     */
    WHEEL_SLIP_FL("Wheel Slip FL", TelemetryField.fWheelSlipFrontLeft.getUnit(), "Wheel slip front left"),
    WHEEL_SLIP_FR("Wheel Slip FR", TelemetryField.fWheelSlipFrontRight.getUnit(), "Wheel slip front right"),
    WHEEL_SLIP_RL("Wheel Slip RL", TelemetryField.fWheelSlipRearLeft.getUnit(), "Wheel slip rear left"),
    WHEEL_SLIP_RR("Wheel Slip RR", TelemetryField.fWheelSlipRearRight.getUnit(), "Wheel slip rear right"),
    SUSPENSION_POSITION_FL("Susp pos FL", TelemetryField.fSuspensionPositionFrontLeft.getUnit(), "Suspension position front left", TelemetryChannel3.SUSP_POS_FL),
    SUSPENSION_POSITION_FR("Susp pos FR", TelemetryField.fSuspensionPositionFrontRight.getUnit(), "Suspension position front right", TelemetryChannel3.SUSP_POS_FR),
    SUSPENSION_POSITION_RL("Susp pos RL", TelemetryField.fSuspensionPositionRearLeft.getUnit(), "Suspension position rear left", TelemetryChannel3.SUSP_POS_RL),
    SUSPENSION_POSITION_RR("Susp pos RR", TelemetryField.fSuspensionPositionRearRight.getUnit(), "Suspension position rear right ", TelemetryChannel3.SUSP_POS_RR),
    /**
     * The suspension-position differences borrow a corner unit that varies by pair, for example
     * front-right for the right side and rear-left for the rear.
     */
    SUSPENSION_POSITION_DIFF_LEFT("Susp pos diff left", TelemetryField.fSuspensionPositionFrontLeft.getUnit(), "Suspension position diff FL vs RL"),
    SUSPENSION_POSITION_DIFF_RIGHT("Susp pos diff right", TelemetryField.fSuspensionPositionFrontRight.getUnit(), "Suspension position diff FR vs RR"),
    SUSPENSION_POSITION_DIFF_FRONT("Susp pos diff front", TelemetryField.fSuspensionPositionFrontLeft.getUnit(), "Suspension position diff FL vs FR"),
    SUSPENSION_POSITION_DIFF_REAR("Susp pos diff rear", TelemetryField.fSuspensionPositionRearLeft.getUnit(), "Suspension position diff RL vs RR"),
    SUSPENSION_VELOCITY_FL("Susp velo FL", TelemetryField.fSuspensionVelocityFrontLeft.getUnit(), "Suspension velocity front left", TelemetryChannel3.SUSP_VELO_FL),
    SUSPENSION_VELOCITY_FR("Susp velo FR", TelemetryField.fSuspensionVelocityFrontRight.getUnit(), "Suspension velocity front right", TelemetryChannel3.SUSP_VELO_FR),
    SUSPENSION_VELOCITY_RL("Susp velo RL", TelemetryField.fSuspensionVelocityRearLeft.getUnit(), "Suspension velocity rear left", TelemetryChannel3.SUSP_VELO_RL),
    SUSPENSION_VELOCITY_RR("Susp velo RR", TelemetryField.fSuspensionVelocityRearRight.getUnit(), "Suspension velocity rear right ", TelemetryChannel3.SUSP_VELO_RR),
    SUSPENSION_ACCELERATION_FL("Susp acc FL", TelemetryField.fSuspensionAccelerationFrontLeft.getUnit(), "Suspension acceleration front left", TelemetryChannel3.SUSP_ACC_FL),
    SUSPENSION_ACCELERATION_FR("Susp acc FR", TelemetryField.fSuspensionAccelerationFrontRight.getUnit(), "Suspension acceleration front right", TelemetryChannel3.SUSP_ACC_FR),
    SUSPENSION_ACCELERATION_RL("Susp acc RL", TelemetryField.fSuspensionAccelerationRearLeft.getUnit(), "Suspension acceleration rear left", TelemetryChannel3.SUSP_ACC_RL),
    SUSPENSION_ACCELERATION_RR("Susp acc RR", TelemetryField.fSuspensionAccelerationRearRight.getUnit(), "Suspension acceleration rear right ", TelemetryChannel3.SUSP_ACC_RR),
    /**
     * The tyre-wear channels have field units and a null category.
     */
    TYRE_WEAR_FL("Tyre wear FL", TelemetryField.fTyreWearFrontLeft.getUnit(), "Tyre wear front left"),
    TYRE_WEAR_FR("Tyre wear FR", TelemetryField.fTyreWearFrontRight.getUnit(), "Tyre wear front right"),
    TYRE_WEAR_RL("Tyre wear RL", TelemetryField.fTyreWearRearLeft.getUnit(), "Tyre wear rear left"),
    TYRE_WEAR_RR("Tyre wear RR", TelemetryField.fTyreWearRearRight.getUnit(), "Tyre wear rear right"),
    /**
     * This run of handling indicators, through OVERSTEER_WEIGHTED, all have empty units and no
     * category.
     */
    SKID("Skid", "", "Skid"),
    WHEEL_SKID_FL("Skid FL", "", "Skid FL"),
    WHEEL_SKID_FR("Skid FR", "", "Skid FR"),
    WHEEL_SPIN_RL("Spin RL", "", "Ppin RL"),
    WHEEL_SPIN_RR("Spin RR", "", "Ppin RR"),
    SLIP("Slip", "", "Slip"),
    SPIN("Spin", "", "Spin"),
    OVERSTEER("Oversteer", "", "Oversteer"),
    OVERSTEER_SIMPLE("Oversteer, simple", "", "Oversteer simple"),
    OVERSTEER_WEIGHTED("Oversteer, weighted", "", "Oversteer weighted"),
    /**
     * YAW and YAW_RATE below both map to the YAW category, although only YAW has a field unit.
     */
    YAW("Yaw", TelemetryField.fYaw.getUnit(), "Yaw", TelemetryChannel3.YAW),
    ROLL("Roll", TelemetryField.fRoll.getUnit(), "Roll", TelemetryChannel3.ROLL),
    PITCH("Pitch", TelemetryField.fPitch.getUnit(), "Pitch", TelemetryChannel3.PITCH),
    YAW_RATE("Yaw rate", "", "Yaw rate", TelemetryChannel3.YAW),
    /**
     * INVERSE_RADIUS and CORNER_RADIUS share the INV_RAD category and both have empty units.
     */
    INVERSE_RADIUS("Inverse radius", "", "Inverse corner radius", TelemetryChannel3.INV_RAD),
    CORNER_RADIUS("Corner radius", "", "Corner radius", TelemetryChannel3.INV_RAD),
    /**
     * The three percentage channels use a literal "%" unit with no category.
     */
    COASTING("Coasting", "%", "Coasting"),
    FULL_BRAKE_AND_STEER("Full brake + steer", "%", "Full brake + steer"),
    THROTTLE_PLUS_BRAKE("Throttle + brake", "%", "Throttle + brake"),

    /**
     * A String fourth argument selects the note constructor, not the category one. This and the
     * next six constants therefore have a null category and a non-empty note.
     */
    ANGULAR_VELOCITY_X("Angular velocity X", "", "Angular velocity x", "Only realtime, FOR NOW"),
    ANGULAR_VELOCITY_Y("Angular velocity Y", "", "Angular velocity y", "Only realtime, FOR NOW"),
    ANGULAR_VELOCITY_Z("Angular velocity Z", "", "Angular velocity z", "Only realtime, FOR NOW"),
    TYRE_IMO_SPREAD_FL("Tyre IMO Spread FL", "C", "Tyre IMO Spread FL", "Only realtime, FOR NOW"),
    TYRE_IMO_SPREAD_FR("Tyre IMO Spread FR", "C", "Tyre IMO Spread FR", "Only realtime, FOR NOW"),
    TYRE_IMO_SPREAD_RL("Tyre IMO Spread RL", "C", "Tyre IMO Spread RL", "Only realtime, FOR NOW"),
    /**
     * The semicolon closes the constant list; the fields and constructors follow.
     */
    TYRE_IMO_SPREAD_RR("Tyre IMO Spread RR", "C", "Tyre IMO Spread RR", "Only realtime, FOR NOW");

    /**
     * Returned by both getTitle and getName, and the only key titleComparator uses.
     */
    private final String title;
    /**
     * Despite its name, this holds a unit string such as "m/s", "hp" or "%", or an empty string.
     */
    private final String channelName;
    private final String description;
    /**
     * Null for every constant built with the three-argument or note constructor.
     */
    private final TelemetryChannel3 category;
    /**
     * Every constructor sets this to true, so its value is the same for all constants.
     */
    private final boolean enabled;
    /**
     * Empty unless the note constructor was used, which happens for seven constants.
     */
    private final String note;

    /**
     * Sets a category with an empty note.
     */
    TelemetryChannel(String title, String channelName, String desc, TelemetryChannel3 category) {
        this.title = title;
        this.channelName = channelName;
        this.description = desc;
        this.category = category;
        this.enabled = true;
        this.note = "";
    }

    /**
     * Leaves the category null and the note empty.
     */
    TelemetryChannel(String title, String channelName, String desc) {
        this.title = title;
        this.channelName = channelName;
        this.description = desc;
        this.category = null;
        this.enabled = true;
        this.note = "";
    }

    /**
     * Takes the note as its fourth argument and leaves the category null. Java picks between this
     * and the category constructor by the argument's static type.
     */
    TelemetryChannel(String title, String channelName, String desc, String notes) {
        this.title = title;
        this.channelName = channelName;
        this.description = desc;
        this.category = null;
        this.enabled = true;
        this.note = notes;
    }

    public final String getTitle() {
        return title;
    }

    /**
     * Returns the title, the same value as getTitle, not the enum constant's name().
     */
    public final String getName() {
        return title;
    }

    /**
     * Returns the unit text described at the field, not a channel identifier.
     */
    public final String getChannelName() {
        return channelName;
    }

    public final String getDescription() {
        return description;
    }

    public final String getNote() {
        return note;
    }

    /**
     * May return null, so callers that switch on or group by category need a null branch.
     */
    public final TelemetryChannel3 getCategory() {
        return category;
    }

    /**
     * Returns a raw Comparator cast from a lambda that compares titles with String.compareTo. The
     * order is case-sensitive by UTF-16 code unit, so "WS FL" sorts before "Wheel lock FL" because
     * 'S' (83) is lower than 'h' (104). Sorting elements of any other type would fail with
     * ClassCastException.
     */
    public static Comparator titleComparator() {
        return (Comparator<TelemetryChannel>) (e1, e2) ->  e1.title.compareTo(e2.title);
    }
}
