/*
 * Maps each channel to a fixed slot in a float frame through paramId, which getParamId returns for
 * reading or writing that slot. Declaration order does not matter here; only the number ties a
 * constant to its slot.
 */
package unnamed;

/**
 * F1 2017 channels and their index in the 479-float frame F12017Data reads and writes: one float
 * per 4-byte field, one per single-byte field, 18 per car slot.
 */
public enum ChannelIndex {
    /**
     * The ids skip numbers such as 8 to 16 and 38 that no constant names, and the four suspension
     * accelerations jump to 472 to 475, near the frame's end.
     */
    LapTime(1), LapDistance(2), Distance(3), X(4), Y(5), Z(6), Speed(7),
    SuspensionPositionRearLeft(17), SuspensionPositionRearRight(18), SuspensionPositionFrontLeft(19), SuspensionPositionFrontRight(20),
    SuspensionVelocityRearLeft(21), SuspensionVelocityRearRight(22), SuspensionVelocityFrontLeft(23), SuspensionVelocityFrontRight(24),
    WheelSpeedRearLeft(25), WheelSpeedRearRight(26), WheelSpeedFrontLeft(27), WheelSpeedFrontRight(28),
    Throttle(29), Steer(30), Brake(31), Clutch(32), Gear(33), GForceLatitudinal(34), GForceLongitudinal(35), Lap(36),
    EngineRevs(37), RacePosition(39), KERSLevel(40), DRSStatus(42), FuelRemaining(45), FuelAtStart(46), InPitStop(47),
    Sector(48), TimeSector1(49), TimeSector2(50),
    BrakeTemperatureRearLeft(51), BrakeTemperatureRearRight(52), BrakeTemperatureFrontLeft(53), BrakeTemperatureFrontRight(54),
    Team(59), TotalLapsInRace(60), TrackLength(61), PreviousLapTime(62), MaxRevs(63), MinRevs(64), MaxGears(65), Event(66),
    CanUseDRS(67), Track(68), CurrentFlag(69), EngineTemperature(71), GForceVertical(72),
    TyreTemperatureRearLeft(76), TyreTemperatureRearRight(77), TyreTemperatureFrontLeft(78), TyreTemperatureFrontRight(79),
    TyreWearRearLeft(80), TyreWearRearRight(81), TyreWearFrontLeft(82), TyreWearFrontRight(83), TyreCompound(84),
    CurrentLapInvalid(87),
    SuspensionAccelerationRearLeft(472), SuspensionAccelerationRearRight(473), SuspensionAccelerationFrontLeft(474),
    SuspensionAccelerationFrontRight(475);

    /**
     * Ids are not checked for duplicates or range, so two constants with the same id would read
     * the same slot.
     */
    private final int paramId;

    ChannelIndex(int paramId) {
        this.paramId = paramId;
    }

    public final int getParamId() {
        return paramId;
    }
}
