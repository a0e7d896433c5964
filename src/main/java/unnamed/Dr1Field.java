/*
 * Names the values of a telemetry record by index, with ids running from 0 to 63 without gaps in
 * declaration order, so each constant's id equals its ordinal().
 */
package unnamed;

public enum Dr1Field {

	/**
	 * Inserting a constant anywhere but the end breaks the match between id and ordinal unless
	 * every later id is renumbered.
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
	/**
	 * The unknown_ names skip unknown_4, but the ids continue unbroken after abs at 44.
	 */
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
	maxRpm(63, "method");

    private final int id;
    private final String source;

    /**
     * Gives the field's index, e.g. speed is 7 and maxRpm, the last, is 63.
     */
    public final int getId() {
        return id;
    }

      /**
       * Every constant passes the same text as its second argument, so source cannot tell
       * constants apart.
       */
      Dr1Field(int id, String method ) {

        this.id = id ;
        this.source = method;
        
        
      }

}
