package unnamed;

import java.util.Comparator;

public enum InputField {
    /**
     * Each index equals the constant's position, running contiguously from 0 to 77, so an index
     * can address an array of length channelCount. Inserting a constant means renumbering every
     * constant after it. The second argument, unit, is always the empty string, and the third
     * fills key from FeedField.getUnit().
     */
    fLapDistance(0, "", FeedField.fLapDistance.getUnit(), "Lap distance"),
    fDistance(1, "", FeedField.fDistance.getUnit(), "Distance"),
    fLapTime(2, "", FeedField.fLapTime.getUnit(), "Laptime"),
    fSector1Time(3, "", FeedField.fSector1Time.getUnit(), "S1 time"),
    fSector2Time(4, "", FeedField.fSector2Time.getUnit(), "S2 time"),
    fSpeed(5, "", FeedField.fSpeed.getUnit(), "Speed"),
    fEngineRevs(6, "", FeedField.fEngineRevs.getUnit(), "Revs"),
    fThrottlePercentage(7, "", FeedField.fThrottlePercentage.getUnit(), "Throttle"),
    fBrakePercentage(8, "", FeedField.fBrakePercentage.getUnit(), "Brake"),
    fSteer(9, "", FeedField.fSteer.getUnit(), "Steer"),
    fClutch(10, "", FeedField.fClutch.getUnit(), "Clutch"),
    iGear(11, "", FeedField.iGear.getUnit(), "Gear"),
    iDRS(12, "", FeedField.iDRS.getUnit(), "DRS"),
    iCanUseDRS(13, "", FeedField.iCanUseDRS.getUnit(), "Can use DRS"),
    fKERSLevel(14, "", FeedField.fKERSLevel.getUnit(), "ERS Level"),
    fEngineTemperature(15, "", FeedField.fEngineTemperature.getUnit(), "Engine temp"),
    iRacePosition(16, "", FeedField.iRacePosition.getUnit(), "Race Position"),
    iSector(17, "", FeedField.iSector.getUnit(), "Sector"),
    inPits(18, "", FeedField.inPits.getUnit(), "Pit status"),
    fFuelRemaining(19, "", FeedField.fFuelRemaining.getUnit(), "Fuel remaining"),
    iCurrentFlag(20, "", FeedField.iCurrentFlag.getUnit(), "Flag"),
    bCurrentLapInvalid(21, "", FeedField.bCurrentLapInvalid.getUnit(), "Lap invalid"),
    fX(22, "", FeedField.fX.getUnit(), "X coord"),
    fY(23, "", FeedField.fY.getUnit(), "Y coord"),
    fZ(24, "", FeedField.fZ.getUnit(), "Z coord"),
    fGForceLatitudinal(25, "", FeedField.fGForceLatitudinal.getUnit(), "G-Force lat"),
    fGForceLongitudinal(26, "", FeedField.fGForceLongitudinal.getUnit(), "G-Force long"),
    fGForceVertical(27, "", FeedField.fGForceVertical.getUnit(), "G-Force vert"),
    /**
     * Every per-wheel group lists its corners as RL, RR, FL, FR, so a group's first index plus 0
     * to 3 picks a corner. For example, 28 + 2 = 30 is front left wheel speed.
     */
    fWheelSpeedRearLeft(28, "", FeedField.fWheelSpeedRearLeft.getUnit(), "Wheel speed RL"),
    fWheelSpeedRearRight(29, "", FeedField.fWheelSpeedRearRight.getUnit(), "Wheel speed RR"),
    fWheelSpeedFrontLeft(30, "", FeedField.fWheelSpeedFrontLeft.getUnit(), "Wheel speed FL"),
    fWheelSpeedFrontRight(31, "", FeedField.fWheelSpeedFrontRight.getUnit(), "Wheel speed FR"),
    fBrakeTemperatureRearLeft(32, "", FeedField.fBrakeTemperatureRearLeft.getUnit(), "Brake temp RL"),
    fBrakeTemperatureRearRight(33, "", FeedField.fBrakeTemperatureRearRight.getUnit(), "Brake temp RR"),
    fBrakeTemperatureFrontLeft(34, "", FeedField.fBrakeTemperatureFrontLeft.getUnit(), "Brake temp FL"),
    fBrakeTemperatureFrontRight(35, "", FeedField.fBrakeTemperatureFrontRight.getUnit(), "Brake temp FR"),
    fTyreTemperatureRearLeft(36, "", FeedField.fTyreTemperatureRearLeft.getUnit(), "Tyre temp RL"),
    fTyreTemperatureRearRight(37, "", FeedField.fTyreTemperatureRearRight.getUnit(), "Tyre temp RR"),
    fTyreTemperatureFrontLeft(38, "", FeedField.fTyreTemperatureFrontLeft.getUnit(), "Tyre temp FL"),
    fTyreTemperatureFrontRight(39, "", FeedField.fTyreTemperatureFrontRight.getUnit(), "Tyre temp FR"),
    fTyreWearRearLeft(40, "", FeedField.fTyreWearRearLeft.getUnit(), "Tyre wear RL"),
    fTyreWearRearRight(41, "", FeedField.fTyreWearRearRight.getUnit(), "Tyre wear RR"),
    fTyreWearFrontLeft(42, "", FeedField.fTyreWearFrontLeft.getUnit(), "Tyre wear FL"),
    fTyreWearFrontRight(43, "", FeedField.fTyreWearFrontRight.getUnit(), "Tyre wear FR"),
    fSuspensionPositionRearLeft(44, "", FeedField.fSuspensionPositionRearLeft.getUnit(), "Susp pos RL"),
    fSuspensionPositionRearRight(45, "", FeedField.fSuspensionPositionRearRight.getUnit(), "Susp pos RR"),
    fSuspensionPositionFrontLeft(46, "", FeedField.fSuspensionPositionFrontLeft.getUnit(), "Susp pos FL"),
    fSuspensionPositionFrontRight(47, "", FeedField.fSuspensionPositionFrontRight.getUnit(), "Susp pos FR"),
    fSuspensionVelocityRearLeft(48, "", FeedField.fSuspensionVelocityRearLeft.getUnit(), "Susp velo RL"),
    fSuspensionVelocityRearRight(49, "", FeedField.fSuspensionVelocityRearRight.getUnit(), "Susp velo RR"),
    fSuspensionVelocityFrontLeft(50, "", FeedField.fSuspensionVelocityFrontLeft.getUnit(), "Susp velo FL"),
    fSuspensionVelocityFrontRight(51, "", FeedField.fSuspensionVelocityFrontRight.getUnit(), "Susp velo FR"),
    fSuspensionAccelerationRearLeft(52, "", FeedField.fSuspensionAccelerationRearLeft.getUnit(), "Susp acc RL"),
    fSuspensionAccelerationRearRight(53, "", FeedField.fSuspensionAccelerationRearRight.getUnit(), "Susp acc RR"),
    fSuspensionAccelerationFrontLeft(54, "", FeedField.fSuspensionAccelerationFrontLeft.getUnit(), "Susp acc FL"),
    fSuspensionAccelerationFrontRight(55, "", FeedField.fSuspensionAccelerationFrontRight.getUnit(), "Susp acc FR"),
    fMGUKHarvested(56, "", FeedField.fMGUKHarvested.getUnit(), "MGUK"),
    fMGUHHarvested(57, "", FeedField.fMGUHHarvested.getUnit(), "MGUH"),
    fERSSpent(58, "", FeedField.fERSSpent.getUnit(), "ERS spent"),
    iERSMode(59, "", FeedField.iERSMode.getUnit(), "ERS mode"),
    iFuelMixMode(60, "", FeedField.iFuelMixMode.getUnit(), "Fuel mix"),
    fYaw(61, "", FeedField.fYaw.getUnit(), "Yaw"),
    fRoll(62, "", FeedField.fRoll.getUnit(), "Roll"),
    fPitch(63, "", FeedField.fPitch.getUnit(), "Pitch"),
    /**
     * The carcass block starts at index 64, the value held in firstTyreCarcassIndex.
     */
    fTyreCarcassTemperatureRearLeft(64, "", FeedField.fTyreCarcassTemperatureRearLeft.getUnit(), "Tyre carcass RL"),
    fTyreCarcassTemperatureRearRight(65, "", FeedField.fTyreCarcassTemperatureRearRight.getUnit(), "Tyre carcass RR"),
    fTyreCarcassTemperatureFrontLeft(66, "", FeedField.fTyreCarcassTemperatureFrontLeft.getUnit(), "Tyre carcass FL"),
    fTyreCarcassTemperatureFrontRight(67, "", FeedField.fTyreCarcassTemperatureFrontRight.getUnit(), "Tyre carcass FR"),
    fTyrePressureRearLeft(68, "", FeedField.fTyrePressureRearLeft.getUnit(), "Tyre pressure RL"),
    fTyrePressureRearRight(69, "", FeedField.fTyrePressureRearRight.getUnit(), "Tyre pressure RR"),
    fTyrePressureFrontLeft(70, "", FeedField.fTyrePressureFrontLeft.getUnit(), "Tyre pressure FL"),
    fTyrePressureFrontRight(71, "", FeedField.fTyrePressureFrontRight.getUnit(), "Tyre pressure FR"),
    fWheelSlipRearLeft(72, "", FeedField.fWheelSlipRearLeft.getUnit(), "Wheelslip RL"),
    fWheelSlipRearRight(73, "", FeedField.fWheelSlipRearRight.getUnit(), "Wheelslip RR"),
    fWheelSlipFrontLeft(74, "", FeedField.fWheelSlipFrontLeft.getUnit(), "Wheelslip FL"),
    fWheelSlipFrontRight(75, "", FeedField.fWheelSlipFrontRight.getUnit(), "Wheelslip FR"),
    /**
     * fTorque sits at index 76, the value held in firstTorqueIndex.
     */
    fTorque(76, "", FeedField.fTorque.getUnit(), "Torque"),
    fHandbrake(77, "", FeedField.fHandbrake.getUnit(), "Handbrake");

    private final int index;
    private final String unit, key, label;
    /**
     * These three values are not derived from the constant table, so adding, removing or
     * reordering constants means updating them by hand. channelCount 78 is the last index, 77,
     * plus one.
     */
    public static int firstTyreCarcassIndex = 64;
    public static int firstTorqueIndex = 76;
    public static int channelCount = 78;

    InputField(int index, String unit, String key, String label) {
        this.index = index;
        this.unit = unit;
        this.key = key;
        this.label = label;
    }

    public final int getIndex() {
        return index;
    }

    public final String getKey() {
        return key;
    }

    public final String getLabel() {
        return label;
    }

    // Orders by name without its one-letter type prefix
    public static Comparator nameComparator() {
        // The first character is dropped from every name, including inPits, which compares as
        // "nPits". The comparison is case-sensitive, so that lowercase remainder sorts after every
        // capitalized one. For example, fSpeed against iGear compares "Speed" with "Gear" and puts
        // iGear first. Two names that differ only in their first character would compare equal,
        // and no current pair does.
        return (Comparator<InputField>) (a, b) -> a.name().substring(1).compareTo(b.name().substring(1));
    }
}
