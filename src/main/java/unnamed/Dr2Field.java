/*
 * Names 66 values in a fixed order and gives each one a slot number from 0 to 65, which getIndex
 * reads back, so a named value can be turned into its position. Every constant is built by the one
 * constructor and receives the same second argument.
 */
package unnamed;

public enum Dr2Field {
    /**
     * Indices rise by one with each constant and equal its declaration order, so getIndex matches
     * ordinal(); a constant inserted mid-list needs every later index renumbered to keep that
     * match.
     */
    time(0, "method"),
    lapTime(1, "method"),
    lapDistance(2, "method"),
    totalDistance(3, "method"),
    pos_x(4, "method"),
    pos_y(5, "method"),
    pos_z(6, "method"),
    speed(7, "method"),
    xv(8, "method"),
    yv(9, "method"),
    zv(10, "method"),
    roll_vector_x(11, "method"),
    roll_vector_y(12, "method"),
    roll_vector_z(13, "method"),
    pitch_vector_x(14, "method"),
    pitch_vector_y(15, "method"),
    pitch_vector_z(16, "method"),
    suspensionPositionRearLeft(17, "method"),
    suspensionPositionRearRight(18, "method"),
    suspensionPositionFrontLeft(19, "method"),
    suspensionPositionFrontRight(20, "method"),
    suspensionVelocityRearLeft(21, "method"),
    suspensionVelocityRearRight(22, "method"),
    suspensionVelocityFrontLeft(23, "method"),
    suspensionVelocityFrontRight(24, "method"),
    wheelSpeedRearLeft(25, "method"),
    wheelSpeedRearRight(26, "method"),
    wheelSpeedFrontLeft(27, "method"),
    wheelSpeedFrontRight(28, "method"),
    throttle(29, "method"),
    steer(30, "method"),
    brake(31, "method"),
    clutch(32, "method"),
    gear(33, "method"),
    gForceLateral(34, "method"),
    gForceLongitudinal(35, "method"),
    lap(36, "method"),
    engineRevs(37, "method"),
    sliProNativeSupport(38, "method"),
    position(39, "method"),
    unknown_1(40, "method"),
    unknown_2(41, "method"),
    unknown_3(42, "method"),
    tc(43, "method"),
    abs(44, "method"),
    fuelInTank(45, "method"),
    unknown_5(46, "method"),
    unknown_6(47, "method"),
    sector(48, "method"),
    sector1Time(49, "method"),
    sector2Time(50, "method"),
    brakeTemperatureRearLeft(51, "method"),
    brakeTemperatureRearRight(52, "method"),
    brakeTemperatureFrontLeft(53, "method"),
    brakeTemperatureFrontRight(54, "method"),
    unknown_7(55, "method"),
    unknown_8(56, "method"),
    unknown_9(57, "method"),
    unknown_10(58, "method"),
    lapsCompleted(59, "method"),
    totalLaps(60, "method"),
    trackLenth(61, "method"),
    lastTime(62, "method"),
    maxRpm(63, "method"),
    idleRpm(64, "method"),
    maxGears(65, "method");

    private final int index;
    private final String kind;
    private Dr2Field(int index, String kind) {
        this.index = index;
        this.kind = kind;
    }

    /**
     * Returns the number given to the constructor, not ordinal(); for example, throttle gives 29
     * and maxGears, the last constant, gives 65.
     */
    public final int getIndex() {
        return index;
    }
}
