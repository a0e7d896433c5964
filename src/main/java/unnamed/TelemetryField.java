/*
 * Lists the telemetry channels, each with a numeric id, a prefix string and a display unit, so
 * callers can index per-channel data by id and label values with their unit. Ids run from 0 to 94
 * in declaration order, so each id equals the constant's ordinal, and count holds the matching
 * total of 95.
 */
package unnamed;

public enum TelemetryField {
	/**
	 * The first argument is the id; ids are unique and contiguous from 0, which keeps them equal
	 * to ordinals and consistent with count below.
	 */
	fLapTime (0,"","s"),
	fSector1Time (1,"","s"),
	fSector2Time (2,"","s"),
	fLapDistance (3,"","m"),
	fDistance (4,"","m"),
	iLap (5,"",""),
	fSpeed (6,"","km/h"),
	fEngineRevs (7,"","rpm"),
	fThrottlePercentage (8,"","% (0-100)"),
	fBrakePercentage (9,"","% (0-100)"),
	fSteer (10,"","% (-100-100)"),
	fClutch (11,"","% (0-100)"),
	iGear (12,"",""),
	fGForceLatitudinal (13,"","G"),
	fGForceLongitudinal (14,"","G"),
	fGForceVertical (15,"","G"),
	fX (16,"","m"),
	fY (17,"","m"),
	fZ (18,"","m"),
	iDRS (19,"","0/1"),
	iCanUseDRS (20,"","0/1"),
	fKERSLevel (21,"","j"),
	inPits (22,"","int"),
	iRacePosition (23,"","int"),
	iSector (24,"","int"),
	iTotalLapsInRace (25,"","int"),
	fTrackLength (26,"","m"),
	fLastLapTime (27,"","s"),
	/**
	 * The fuel unit is read from TextFormat once, when the enum constants are created on first use
	 * of the class, so a later change to that unit is not reflected in this constant.
	 */
	fFuelRemaining (28,"",TextFormat.getFuelUnit()),
	/**
	 * This channel uses the same one-time read as fFuelRemaining, so both fuel channels share the
	 * unit fetched at class initialization.
	 */
	fFuelAtStart (29,"",TextFormat.getFuelUnit()),
	fMaxRevs (30,"","rpm"),
	fMinRevs (31,"","rpm"),
	iEvent (32,"","int"),
	iTeam (33,"","int"),
	iTrackId (34,"","int"),
	iCurrentFlag (35,"","int"),
	bCurrentLapInvalid (36,"","int"),
	fSuspensionPositionRearLeft (37,"","m"),
	fSuspensionPositionRearRight (38,"","m"),
	fSuspensionPositionFrontLeft (39,"","m"),
	fSuspensionPositionFrontRight (40,"","m"),
	fSuspensionVelocityRearLeft (41,"","m/s"),
	fSuspensionVelocityRearRight (42,"","m/s"),
	fSuspensionVelocityFrontLeft (43,"","m/s"),
	fSuspensionVelocityFrontRight (44,"","m/s"),
	fSuspensionAccelerationRearLeft (45,"","m/s^2"),
	fSuspensionAccelerationRearRight (46,"","m/s^2"),
	fSuspensionAccelerationFrontLeft (47,"","m/s^2"),
	fSuspensionAccelerationFrontRight (48,"","m/s^2"),
	fWheelSpeedRearLeft (49,"","km/h"),
	fWheelSpeedRearRight (50,"","km/h"),
	fWheelSpeedFrontLeft (51,"","km/h"),
	fWheelSpeedFrontRight (52,"","km/h"),
	fEngineTemperature (53,"","C"),
	fBrakeTemperatureRearLeft (54,"","C"),
	fBrakeTemperatureRearRight (55,"","C"),
	fBrakeTemperatureFrontLeft (56,"","C"),
	fBrakeTemperatureFrontRight (57,"","C"),
	fTyreTemperatureRearLeft (58,"","C"),
	fTyreTemperatureRearRight (59,"","C"),
	fTyreTemperatureFrontLeft (60,"","C"),
	fTyreTemperatureFrontRight (61,"","C"),
	iTyreCompound (62,"","int"),
	fTyreWearRearLeft (63,"","% (0-100)"),
	fTyreWearRearRight (64,"","% (0-100)"),
	fTyreWearFrontLeft (65,"","% (0-100)"),
	fTyreWearFrontRight (66,"","% (0-100)"),
	fTyreDamageRearLeft (67,"","% (0-100)"),
	fTyreDamageRearRight (68,"","% (0-100)"),
	fTyreDamageFrontLeft (69,"","% (0-100)"),
	fTyreDamageFrontRight (70,"","% (0-100)"),
	iMaxGears (71,"","int"),
	iWeather (72,"","int"),
	fMGUKHarvested (73,"","j"),
	fMGUHHarvested (74,"","j"),
	fERSSpent (75,"","j"),
	iERSMode (76,"","int"),
	iFuelMixMode (77,"","int"),
	fYaw (78,"","deg"),
	fRoll (79,"","deg"),
	fPitch (80,"","deg"),
	fTyreCarcassTemperatureRearLeft (81,"","C"),
	fTyreCarcassTemperatureRearRight (82,"","C"),
	fTyreCarcassTemperatureFrontLeft (83,"","C"),
	fTyreCarcassTemperatureFrontRight (84,"","C"),
	fTyrePressureRearLeft (85,"","PSI"),
	fTyrePressureRearRight (86,"","PSI"),
	fTyrePressureFrontLeft (87,"","PSI"),
	fTyrePressureFrontRight (88,"","PSI"),
	fWheelSlipRearLeft (89,"","% (0-100)"),
	fWheelSlipRearRight (90,"","% (0-100)"),
	fWheelSlipFrontLeft (91,"","% (0-100)"),
	fWheelSlipFrontRight (92,"","% (0-100)"),
	fHandbrake (93,"","% (0-100)"),
	fTorque (94,"","Nm");

	/**
	 * Equals the number of constants, but it is a mutable public field rather than being derived
	 * from values(), so adding a constant means updating it by hand.
	 */
	public static int count = 95;
	private final int id;
	private final String prefix;
	private final String unit;

	private TelemetryField(int id, String prefix, String unit) {
		this.id = id;
		this.prefix = prefix;
		this.unit = unit;
	}

	/**
	 * Returns the id given at construction, which for every constant here equals ordinal().
	 */
	public final int getId() {
		return this.id;
	}

	/**
	 * Returns the unit label for display. Several integer channels use the literal "int", and some
	 * channels use an empty string.
	 */
	public final String getUnit() {
		return this.unit;
	}
}
