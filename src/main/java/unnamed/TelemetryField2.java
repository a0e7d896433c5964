/*
 * Defines a fixed, ordered catalogue of 78 telemetry channels. Each channel pairs a numeric slot
 * with a short display label and a key string taken from the same-named constant of
 * TelemetryField. getIndex lets callers place a channel's value in an array sized by channelCount,
 * while firstTyreCarcassIndex and firstTorqueIndex mark where later channel groups start in that
 * numbering. Building any constant reads TelemetryField, so that enum is initialized before this
 * one finishes loading. nameComparator orders channels by name while ignoring each name's leading
 * character.
 */
package unnamed;

import java.util.Comparator;

/**
 * Declaration order sets ordinal(), and each constant's index argument matches it, so
 * values()[i].getIndex() == i for every i from 0 to 77.
 */
public enum TelemetryField2 {
    /**
     * Each index equals the constant's position, running contiguously from 0 to 77, so an index
     * can address an array of length channelCount. Inserting a constant means renumbering every
     * constant after it. The second argument, unit, is always the empty string, and the third
     * fills key from TelemetryField.getUnit().
     */
    fLapDistance(0, "", TelemetryField.fLapDistance.getUnit(), "Lap distance"),
    fDistance(1, "", TelemetryField.fDistance.getUnit(), "Distance"),
    fLapTime(2, "", TelemetryField.fLapTime.getUnit(), "Laptime"),
    fSector1Time(3, "", TelemetryField.fSector1Time.getUnit(), "S1 time"),
    fSector2Time(4, "", TelemetryField.fSector2Time.getUnit(), "S2 time"),
    fSpeed(5, "", TelemetryField.fSpeed.getUnit(), "Speed"),
    fEngineRevs(6, "", TelemetryField.fEngineRevs.getUnit(), "Revs"),
    fThrottlePercentage(7, "", TelemetryField.fThrottlePercentage.getUnit(), "Throttle"),
    fBrakePercentage(8, "", TelemetryField.fBrakePercentage.getUnit(), "Brake"),
    fSteer(9, "", TelemetryField.fSteer.getUnit(), "Steer"),
    fClutch(10, "", TelemetryField.fClutch.getUnit(), "Clutch"),
    iGear(11, "", TelemetryField.iGear.getUnit(), "Gear"),
    iDRS(12, "", TelemetryField.iDRS.getUnit(), "DRS"),
    iCanUseDRS(13, "", TelemetryField.iCanUseDRS.getUnit(), "Can use DRS"),
    fKERSLevel(14, "", TelemetryField.fKERSLevel.getUnit(), "ERS Level"),
    fEngineTemperature(15, "", TelemetryField.fEngineTemperature.getUnit(), "Engine temp"),
    iRacePosition(16, "", TelemetryField.iRacePosition.getUnit(), "Race Position"),
    iSector(17, "", TelemetryField.iSector.getUnit(), "Sector"),
    /**
     * The first character of inPits is part of the word, not a type letter, yet nameComparator
     * still drops it and compares nPits, which sorts after every other remainder because all of
     * those start with an uppercase letter.
     */
    inPits(18, "", TelemetryField.inPits.getUnit(), "Pit status"),
    fFuelRemaining(19, "", TelemetryField.fFuelRemaining.getUnit(), "Fuel remaining"),
    iCurrentFlag(20, "", TelemetryField.iCurrentFlag.getUnit(), "Flag"),
    /**
     * The b prefix is dropped just like f and i, so this channel sorts under CurrentLapInvalid.
     */
    bCurrentLapInvalid(21, "", TelemetryField.bCurrentLapInvalid.getUnit(), "Lap invalid"),
    fX(22, "", TelemetryField.fX.getUnit(), "X coord"),
    fY(23, "", TelemetryField.fY.getUnit(), "Y coord"),
    fZ(24, "", TelemetryField.fZ.getUnit(), "Z coord"),
    fGForceLatitudinal(25, "", TelemetryField.fGForceLatitudinal.getUnit(), "G-Force lat"),
    fGForceLongitudinal(26, "", TelemetryField.fGForceLongitudinal.getUnit(), "G-Force long"),
    fGForceVertical(27, "", TelemetryField.fGForceVertical.getUnit(), "G-Force vert"),
    fWheelSpeedRearLeft(28, "", TelemetryField.fWheelSpeedRearLeft.getUnit(), "Wheel speed RL"),
    fWheelSpeedRearRight(29, "", TelemetryField.fWheelSpeedRearRight.getUnit(), "Wheel speed RR"),
    fWheelSpeedFrontLeft(30, "", TelemetryField.fWheelSpeedFrontLeft.getUnit(), "Wheel speed FL"),
    fWheelSpeedFrontRight(31, "", TelemetryField.fWheelSpeedFrontRight.getUnit(), "Wheel speed FR"),
    fBrakeTemperatureRearLeft(32, "", TelemetryField.fBrakeTemperatureRearLeft.getUnit(), "Brake temp RL"),
    fBrakeTemperatureRearRight(33, "", TelemetryField.fBrakeTemperatureRearRight.getUnit(), "Brake temp RR"),
    fBrakeTemperatureFrontLeft(34, "", TelemetryField.fBrakeTemperatureFrontLeft.getUnit(), "Brake temp FL"),
    fBrakeTemperatureFrontRight(35, "", TelemetryField.fBrakeTemperatureFrontRight.getUnit(), "Brake temp FR"),
    fTyreTemperatureRearLeft(36, "", TelemetryField.fTyreTemperatureRearLeft.getUnit(), "Tyre temp RL"),
    fTyreTemperatureRearRight(37, "", TelemetryField.fTyreTemperatureRearRight.getUnit(), "Tyre temp RR"),
    fTyreTemperatureFrontLeft(38, "", TelemetryField.fTyreTemperatureFrontLeft.getUnit(), "Tyre temp FL"),
    fTyreTemperatureFrontRight(39, "", TelemetryField.fTyreTemperatureFrontRight.getUnit(), "Tyre temp FR"),
    fTyreWearRearLeft(40, "", TelemetryField.fTyreWearRearLeft.getUnit(), "Tyre wear RL"),
    fTyreWearRearRight(41, "", TelemetryField.fTyreWearRearRight.getUnit(), "Tyre wear RR"),
    fTyreWearFrontLeft(42, "", TelemetryField.fTyreWearFrontLeft.getUnit(), "Tyre wear FL"),
    fTyreWearFrontRight(43, "", TelemetryField.fTyreWearFrontRight.getUnit(), "Tyre wear FR"),
    fSuspensionPositionRearLeft(44, "", TelemetryField.fSuspensionPositionRearLeft.getUnit(), "Susp pos RL"),
    fSuspensionPositionRearRight(45, "", TelemetryField.fSuspensionPositionRearRight.getUnit(), "Susp pos RR"),
    fSuspensionPositionFrontLeft(46, "", TelemetryField.fSuspensionPositionFrontLeft.getUnit(), "Susp pos FL"),
    fSuspensionPositionFrontRight(47, "", TelemetryField.fSuspensionPositionFrontRight.getUnit(), "Susp pos FR"),
    fSuspensionVelocityRearLeft(48, "", TelemetryField.fSuspensionVelocityRearLeft.getUnit(), "Susp velo RL"),
    fSuspensionVelocityRearRight(49, "", TelemetryField.fSuspensionVelocityRearRight.getUnit(), "Susp velo RR"),
    fSuspensionVelocityFrontLeft(50, "", TelemetryField.fSuspensionVelocityFrontLeft.getUnit(), "Susp velo FL"),
    fSuspensionVelocityFrontRight(51, "", TelemetryField.fSuspensionVelocityFrontRight.getUnit(), "Susp velo FR"),
    fSuspensionAccelerationRearLeft(52, "", TelemetryField.fSuspensionAccelerationRearLeft.getUnit(), "Susp acc RL"),
    fSuspensionAccelerationRearRight(53, "", TelemetryField.fSuspensionAccelerationRearRight.getUnit(), "Susp acc RR"),
    fSuspensionAccelerationFrontLeft(54, "", TelemetryField.fSuspensionAccelerationFrontLeft.getUnit(), "Susp acc FL"),
    fSuspensionAccelerationFrontRight(55, "", TelemetryField.fSuspensionAccelerationFrontRight.getUnit(), "Susp acc FR"),
    fMGUKHarvested(56, "", TelemetryField.fMGUKHarvested.getUnit(), "MGUK"),
    fMGUHHarvested(57, "", TelemetryField.fMGUHHarvested.getUnit(), "MGUH"),
    fERSSpent(58, "", TelemetryField.fERSSpent.getUnit(), "ERS spent"),
    iERSMode(59, "", TelemetryField.iERSMode.getUnit(), "ERS mode"),
    iFuelMixMode(60, "", TelemetryField.iFuelMixMode.getUnit(), "Fuel mix"),
    fYaw(61, "", TelemetryField.fYaw.getUnit(), "Yaw"),
    fRoll(62, "", TelemetryField.fRoll.getUnit(), "Roll"),
    fPitch(63, "", TelemetryField.fPitch.getUnit(), "Pitch"),
    /**
     * Index 64 opens the four tyre carcass channels, the value firstTyreCarcassIndex holds; moving
     * this group means changing that literal by hand.
     */
    fTyreCarcassTemperatureRearLeft(64, "", TelemetryField.fTyreCarcassTemperatureRearLeft.getUnit(), "Tyre carcass RL"),
    fTyreCarcassTemperatureRearRight(65, "", TelemetryField.fTyreCarcassTemperatureRearRight.getUnit(), "Tyre carcass RR"),
    fTyreCarcassTemperatureFrontLeft(66, "", TelemetryField.fTyreCarcassTemperatureFrontLeft.getUnit(), "Tyre carcass FL"),
    fTyreCarcassTemperatureFrontRight(67, "", TelemetryField.fTyreCarcassTemperatureFrontRight.getUnit(), "Tyre carcass FR"),
    fTyrePressureRearLeft(68, "", TelemetryField.fTyrePressureRearLeft.getUnit(), "Tyre pressure RL"),
    fTyrePressureRearRight(69, "", TelemetryField.fTyrePressureRearRight.getUnit(), "Tyre pressure RR"),
    fTyrePressureFrontLeft(70, "", TelemetryField.fTyrePressureFrontLeft.getUnit(), "Tyre pressure FL"),
    fTyrePressureFrontRight(71, "", TelemetryField.fTyrePressureFrontRight.getUnit(), "Tyre pressure FR"),
    fWheelSlipRearLeft(72, "", TelemetryField.fWheelSlipRearLeft.getUnit(), "Wheelslip RL"),
    fWheelSlipRearRight(73, "", TelemetryField.fWheelSlipRearRight.getUnit(), "Wheelslip RR"),
    fWheelSlipFrontLeft(74, "", TelemetryField.fWheelSlipFrontLeft.getUnit(), "Wheelslip FL"),
    fWheelSlipFrontRight(75, "", TelemetryField.fWheelSlipFrontRight.getUnit(), "Wheelslip FR"),
    /**
     * fTorque sits at index 76, the value held in firstTorqueIndex, and fHandbrake is the only
     * channel after it.
     */
    fTorque(76, "", TelemetryField.fTorque.getUnit(), "Torque"),
    /**
     * As the last constant, its index 77 plus one gives channelCount, 78.
     */
    fHandbrake(77, "", TelemetryField.fHandbrake.getUnit(), "Handbrake");

    /**
     * Slot number for the channel, set once in the constructor and equal to ordinal() for every
     * constant declared here.
     */
    private final int index;
    /**
     * unit receives the empty string from every constant and has no getter; key holds what
     * TelemetryField reports as the unit of the same-named channel; label is the short display
     * text.
     */
    private final String unit, key, label;
    /**
     * A literal copy of fTyreCarcassTemperatureRearLeft's index, not derived from that constant,
     * so it stays correct only while the numbering is unchanged.
     */
    public static int firstTyreCarcassIndex = 64;
    /**
     * A literal copy of fTorque's index, kept in step with the constants by hand.
     */
    public static int firstTorqueIndex = 76;
    /**
     * Equals values().length for the constants declared here, one more than the highest index, 77.
     */
    public static int channelCount = 78;

    /**
     * Runs once per constant during class initialization and stores the arguments unchanged, with
     * no check on index range, order or duplicates.
     */
    TelemetryField2(int index, String unit, String key, String label) {
        this.index = index;
        this.unit = unit;
        this.key = key;
        this.label = label;
    }

    /**
     * Returns the stored index rather than ordinal(); the two agree as long as the numbering stays
     * contiguous in declaration order.
     */
    public final int getIndex() {
        return index;
    }

    /**
     * Returns the string taken from TelemetryField's getUnit for the matching constant, not this
     * enum's own unit field, which is empty.
     */
    public final String getKey() {
        return key;
    }

    public final String getLabel() {
        return label;
    }

    // Orders by name without its one-letter type prefix
    public static Comparator nameComparator() {
        // Removes the first character of both names and compares the remainders with
        // String.compareTo, which is lexicographic and case-sensitive. For fSpeed against iGear it
        // compares Speed with Gear, so iGear comes first, and fX orders before fY. The lambda is
        // cast to a typed comparator but returned raw, so it must only be given TelemetryField2
        // values.
        return (Comparator<TelemetryField2>) (a, b) -> a.name().substring(1).compareTo(b.name().substring(1));
    }
}
