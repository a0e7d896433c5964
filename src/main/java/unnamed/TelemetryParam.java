/*
 * Lists telemetry values, giving each a numeric id and a getter name string. Ids run from 0 to 105
 * without gaps in declaration order, then continue from 466 to 478. Only the id has an accessor,
 * which DashChannel uses to take its channel ids. Every constant also gets identical baseOffset
 * and valueSize fields.
 */
package unnamed;

/**
 * Enumeration of telemetry data members, each with its id and getter name.
 */
public enum TelemetryParam {
	/**
	 * For the first 106 constants, paramId equals ordinal(), because the ids start at 0 and
	 * increase by one per constant.
	 */
	Time(0, "getTime"),
	LapTime(1, "getLapTime"),
	LapDistance(2, "getLapDistance"),
	Distance(3, "getDistance"),
	X(4, "getX"),
	Y(5, "getY"),
	Z(6, "getZ"),
	Speed(7, "getSpeed"),
    /**
     * XV and YV both carry the getter name "getWorldSpeedX".
     */
    XV(8, "getWorldSpeedX"),
    YV(9, "getWorldSpeedX"),
    ZV(10, "getWorldSpeedZ"),
	XR(11, "getXR"),
	YR(12, "getYR"),
	ZR(13, "getZR"),
	XD(14, "getXD"),
	YD(15, "getYD"),
	ZD(16, "getZD"),
	SuspensionPositionRearLeft(17, "getSuspensionPositionRearLeft"),
	SuspensionPositionRearRight(18, "getSuspensionPositionRearRight"),
	SuspensionPositionFrontLeft(19, "getSuspensionPositionFrontLeft"),
	SuspensionPositionFrontRight(20, "getSuspensionPositionFrontRight"),
	SuspensionVelocityRearLeft(21, "getSuspensionVelocityRearLeft"),
	SuspensionVelocityRearRight(22, "getSuspensionVelocityRearRight"),
	SuspensionVelocityFrontLeft(23, "getSuspensionVelocityFrontLeft"),
	SuspensionVelocityFrontRight(24, "getSuspensionVelocityFrontRight"),
	WheelSpeedRearLeft(25, "getWheelSpeedRearLeft"),
	WheelSpeedRearRight(26, "getWheelSpeedRearRight"),
	WheelSpeedFrontLeft(27, "getWheelSpeedFrontLeft"),
	WheelSpeedFrontRight(28, "getWheelSpeedFrontRight"),
	Throttle(29, "getThrottle"),
	Steer(30, "getSteer"),
	Brake(31, "getBrake"),
	Clutch(32, "getClutch"),
	Gear(33, "getGear"),
	GForceLatitudinal(34, "getGForceLatitudinal"), // lateral
	GForceLongitudinal(35, "getGForceLongitudinal"),
	Lap(36, "getLap"),
	EngineRevs(37, "getEngineRevs"),
    NativeSLISupport(38, "getNativeSLISupport"),
	RacePosition(39, "getRacePosition"),
    KERSLevel(40, "getKERSLevel"),
    KERSMaxLevel(41, "getKERSMaxLevel"),
	DRSStatus(42, "getDRSStatus"),
	TractionControl(43, "getTractionControl"),
	AntiLockBrakes(44, "getAntiLockBrakes"),
	FuelRemaining(45, "getFuelRemaining"),
	FuelAtStart(46, "getFuelAtStart"),
	InPitStop(47, "getInPitStop"),
	Sector(48, "getSector"),
	TimeSector1(49, "getTimeSector1"),
	TimeSector2(50, "getTimeSector2"),
	BrakeTemperatureRearLeft(51, "getBrakeTemperatureRearLeft"),
	BrakeTemperatureRearRight(52, "getBrakeTemperatureRearRight"),
	BrakeTemperatureFrontLeft(53, "getBrakeTemperatureFrontLeft"),
	BrakeTemperatureFrontRight(54, "getBrakeTemperatureFrontRight"),
	TyrePressureRearLeft(55, "getTyrePressureRearLeft"),
	TyrePressureRearRight(56, "getTyrePressureRearRight"),
	TyrePressureFrontLeft(57, "getTyrePressureFrontLeft"),
	TyrePressureFrontRight(58, "getTyrePressureFrontRight"),
	Team(59, "getTeam"),
	TotalLapsInRace(60, "getTotalLapsInRace"),
	TrackLength(61, "getTrackLength"),
	PreviousLapTime(62, "getPreviousLapTime"),
	MaxRevs(63, "getMaxRevs"),
	MinRevs(64, "getMinRevs"),
	MaxGears(65, "getMaxGears"),
	Event(66, "getEvent"),
	CanUseDRS(67, "getCanUseDRS"),
	Track(68, "getTrack"),
    CurrentFlag(69, "getCurrentFlag"),
    Era(70, "getEra"),
    EngineTemperature(71, "getEngineTemperature"),
    GForceVertical(72, "getGForceVertical"),
    AngularVelocity_X(73, "getAngularVelocity_X"),
    AngularVelocity_Y(74, "getAngularVelocity_Y"),
    AngularVelocity_Z(75, "getAngularVelocity_Z"),
    TyreTemperatureRearLeft(76, "getTyreTemperatureRearLeft"),
    TyreTemperatureRearRight(77, "getTyreTemperatureRearRight"),
    TyreTemperatureFrontLeft(78, "getTyreTemperatureFrontLeft"),
    TyreTemperatureFrontRight(79, "getTyreTemperatureFrontRight"),
    TyreWearRearLeft(80, "getTyreWearRearLeft"),
    TyreWearRearRight(81, "getTyreWearRearRight"),
    TyreWearFrontLeft(82, "getTyreWearFrontLeft"),
    TyreWearFrontRight(83, "getTyreWearFrontRight"),
    TyreCompound(84, "getTyreCompound"),
    FrontBrakeBias(85, "getFrontBrakeBias"),
    FuelMix(86, "getFuelMix"),
    CurrentLapInvalid(87, "getCurrentLapInvalid"),
    TyreDamageRearLeft(88, "getTyreDamageRearLeft"),
    TyreDamageRearRight(89, "getTyreDamageRearRight"),
    TyreDamageFrontLeft(90, "getTyreDamageFrontLeft"),
    TyreDamageFrontRight(91, "getTyreDamageFrontRight"),
    FrontLeftWingDamage(92, "getFrontLeftWingDamage"),
    FrontRightWingDamage(93, "getFrontRightWingDamage"),
    RearWingDamage(94, "getRearWingDamage"),
    EngineDamage(95, "getEngineDamage"),
    GearBoxDamage(96, "getGearBoxDamage"),
    ExhaustDamage(97, "getExhaustDamage"),
    PitLimiterStatus(98, "getPitLimiterStatus"),
    PitSpeedLimit(99, "getPitSpeedLimit"),
    SessionTimeLeft(100, "getSessionTimeLeft"),
    RevLightsPercent(101, "getRevLightsPercent"),
    IsSpectating(102, "getIsSpectating"),
    SpectatorCarIndex(103, "getSpectatorCarIndex"),
    NumberOfCars(104, "getNumberOfCars"),
    PlayerCarIndex(105, "getPlayerCarIndex"),

    /**
     * Ids jump from 105 to 466 here. From Yaw on, paramId no longer equals ordinal(): Yaw has
     * ordinal 106 but id 466. Code that indexes by id must therefore not assume a dense 0-based
     * range.
     */
    Yaw(466, "getYaw"),
    Pitch(467, "getPitch"),
    Roll(468, "getRoll"),

    LocalVelocityX(469, "getLocalVelocityX"),
    LocalVelocityY(470, "getLocalVelocityY"),
    LocalVelocityZ(471, "getLocalVelocityZ"),

    SuspensionAccelerationRearLeft(472, "getSuspensionAccelerationRearLeft"),
    SuspensionAccelerationRearRight(473, "getSuspensionAccelerationRearRight"),
    SuspensionAccelerationFrontLeft(474, "getSuspensionAccelerationFrontLeft"),
    SuspensionAccelerationFrontRight(475, "getSuspensionAccelerationFrontRight"),

    AngularAccelerationX(476, "getAngularAccelerationX"),
    AngularAccelerationY(477, "getAngularAccelerationY"),
    AngularAccelerationZ(478, "getAngularAccelerationZ");


    private final int paramId;
    /**
     * Both fields are initialized inline, not in the constructor, so every constant has baseOffset
     * 0 and valueSize 4.
     */
    private final int baseOffset = 0;
    private final int valueSize = 4;
    private final String getterName;

    /**
     * Enum constructors are implicitly private, so the only ids and getter names are those listed
     * above.
     */
    TelemetryParam(int paramId, String getterName) {
        this.paramId = paramId;
        this.getterName = getterName;
    }

    /**
     * The value returned here is what DashChannel stores as its channelId; for example, Speed
     * gives 7.
     */
    public final int getParamId() {
        return paramId;
    }
}
