/*
 * Defines the chart channels, each holding a display label, a longer description, a declared
 * color, a scale and a current color that is shared by the whole process. getChannelValue is the
 * one entry point that turns a CarTelemetry sample into a double for a given channel. The external
 * form returns the reading, sometimes unit-converted, and the internal form usually negates it and
 * then applies an offset or a factor, some of which depend on the profile returned by
 * Settings.getActiveProfile at call time. The eight user-defined channels go through
 * userDefinedValue, which binds a ChannelRegistry slot expression's variables to telemetry
 * readings and solves it. Every color getter returns either currentColor or baseColor, so
 * setCurrentColor and resetColors decide what all of them report.
 */
package unnamed;

import java.util.ArrayList;

import javafx.scene.paint.Color;

import parser.Variable;

/**
 * One entry per telemetry channel, each with a short label, a description, a declared color and a
 * scale. getChannelValue maps each entry to a reading from a telemetry sample.
 */
public enum TelemetryChannel3
{
	/**
	 * Color.web accepts both the 0x and the # hex prefixes used in this list. Declaration order
	 * sets ordinal() and the order of values().
	 */
	SPEED("Speed", "Speed in KM/H", Color.web("0x4d66cc"), 5),
	/**
	 * The fourth argument is stored as scale and returned by getScale. getChannelValue never reads
	 * it, so changing a scale here leaves the values it returns unchanged.
	 */
	STEER("Steer", "Steering percentage", Color.web("0xb3661a"), 20),
	/**
	 * Declared colors are not unique: BRAKE and REVS share Color.RED, CLUTCH and MGUK share
	 * Color.YELLOW, and several Color.web values repeat further down, so a color cannot be used to
	 * find its channel.
	 */
	THROTTLE("Throttle", "Throttle", Color.GREEN, 10),
	BRAKE("Brake", "Brake", Color.RED, 10),
	CLUTCH("Clutch/HB", "Clutch/Handbrake", Color.YELLOW, 10),
	/**
	 * GEAR and DRS declare the same scale of 100, the largest among this first group of constants.
	 */
	GEAR("Gear", "Gear", Color.BLUEVIOLET, 100),
	DRS("DRS", "DRS", Color.web("#1a4d4d"), 100),
	REVS("Revs", "Engine revs", Color.RED, 20),
	REVS_TO_SPEED("Revs to Speed", "Revs to Speed", Color.BISQUE, 50),
	/**
	 * FUEL_MIX and FUEL_USE are built from the same web color string, so both start with equal
	 * colors, and each call to Color.web gives its own object.
	 */
	FUEL_MIX("Fuel Mix", "Fuel mix used", Color.web("#b34d1a"), 20),
	FUEL_USE("Fuel use", "Fuel usage", Color.web("#b34d1a"), 150),
	ERS_MODE("ERS Mode", "ERS mode used", Color.ALICEBLUE, 20),
	MGUH("MGUH", "MGUH Harvested", Color.CYAN, 20),
	MGUK("MGUK", "MGUK Harvested", Color.YELLOW, 20),
	ERS_SPENT("ERS Spent", "ERS spent this lap", Color.LIGHTBLUE, 20),
	
	/**
	 * Declaration order here is G_LAT, G_LON, G_VERT, while getChannelValue lists G_VERT first.
	 * Case order in the switch has no effect on ordinals or on values().
	 */
	G_LAT("G Lat", "G-force latitudinal", Color.LIGHTCYAN, 30),
	G_LON("G Lon", "G-force longitudinal", Color.DARKKHAKI, 40),
	G_VERT("G Vert", "G-force vertical", Color.LIGHTSKYBLUE, 40),
	/**
	 * ACCELERATION uses the same declared color as G_VERT.
	 */
	ACCELERATION("Acceleration", "Acceleration", Color.LIGHTSKYBLUE, 40),
	TORQUE("Torque", "Torque", Color.BROWN, 40),
	INV_RAD("Inv Rad", "Inverse corner radius", Color.web("#336633"), 50),
	SKID("Skid", "Wheel skid", Color.web("#ff9980"), 160),
	SPIN("Spin", "Wheel spin", Color.web("#994d66"), 20),
	SLIP("Slip", "Forward slip for rear tires", Color.CADETBLUE, 40),
	/**
	 * ROLL declares the largest scale of all constants, 2000, and it is passed through getScale
	 * unchanged like every other scale.
	 */
	ROLL("Roll", "Rotation around the front-to-back axis", Color.web("#6680e6"), 2000),
	PITCH("Pitch", "Rotation around the side-to-side axis", Color.web("#b36680"), 20),
	YAW("Yaw", "Rotation around the vertical axis", Color.web("#ffb366"), 160),
	
	/**
	 * Every four-wheel group, from WS through SUSP_ACC, uses RED_SWATCH for FL, LIME_GREEN for FR,
	 * ROYAL_BLUE for RL and GOLD_SWATCH for RR, so a given corner keeps the same color across
	 * groups.
	 */
	WS_FL("WS FL", "Wheel Speed Front Left", ColorPalette.RED_SWATCH, 5),
	WS_FR("WS FR", "Wheel Speed Front Right", ColorPalette.LIME_GREEN, 5),
	WS_RL("WS RL", "Wheel Speed Rear Left", ColorPalette.ROYAL_BLUE, 5),
	WS_RR("WS RR", "Wheel Speed Rear Right", ColorPalette.GOLD_SWATCH, 5),
	
	/**
	 * The scale is a double, so fractional values such as 2.5 are kept exactly as written.
	 */
	BT_FL("BT FL", "Brake temperature Front Left", ColorPalette.RED_SWATCH, 2.5),
	BT_FR("BT FR", "Brake temperature Front Right", ColorPalette.LIME_GREEN, 2.5),
	BT_RL("BT RL", "Brake temperature Rear Left", ColorPalette.ROYAL_BLUE, 2.5),
	BT_RR("BT RR", "Brake temperature Rear Right", ColorPalette.GOLD_SWATCH, 2.5),
	
	TYRE_TEMP_FL("Temp FL", "Tyre Temperature Front Left", ColorPalette.RED_SWATCH, 20),
	TYRE_TEMP_FR("Temp FR", "Tyre Temperature Front Right", ColorPalette.LIME_GREEN, 20),
	TYRE_TEMP_RL("Temp RL", "Tyre Temperature Rear Left", ColorPalette.ROYAL_BLUE, 20),
	TYRE_TEMP_RR("Temp RR", "Tyre Temperature Rear Right", ColorPalette.GOLD_SWATCH, 20),
	
	TYRE_TEMP_CARCASS_FL("TempC FL", "Tyre Carcass Temperature Front Left", ColorPalette.RED_SWATCH, 20),
	TYRE_TEMP_CARCASS_FR("TempC FR", "Tyre Carcass Temperature Front Right", ColorPalette.LIME_GREEN, 20),
	TYRE_TEMP_CARCASS_RL("TempC RL", "Tyre Carcass Temperature Rear Left", ColorPalette.ROYAL_BLUE, 20),
	TYRE_TEMP_CARCASS_RR("TempC RR", "Tyre Carcass Temperature Rear Right", ColorPalette.GOLD_SWATCH, 20),
	
	TYRE_PRESSURE_FL("T PRE FL", "Tyre Pressure Front Left", ColorPalette.RED_SWATCH, 4),
	TYRE_PRESSURE_FR("T PRE FR", "Tyre Pressure Front Right", ColorPalette.LIME_GREEN, 4),
	TYRE_PRESSURE_RL("T PRE RL", "Tyre Pressure Rear Left", ColorPalette.ROYAL_BLUE, 4),
	TYRE_PRESSURE_RR("T PRE RR", "Tyre Pressure Rear Right", ColorPalette.GOLD_SWATCH, 4),
	
	SUSP_POS_FL("S POS FL", "Suspension Position Front Left", ColorPalette.RED_SWATCH, 20),
	SUSP_POS_FR("S POS FR", "Suspension Position Front Right", ColorPalette.LIME_GREEN, 20),
	SUSP_POS_RL("S POS RL", "Suspension Position Rear Left", ColorPalette.ROYAL_BLUE, 20),
	SUSP_POS_RR("S POS RR", "Suspension Position Rear Right", ColorPalette.GOLD_SWATCH, 20),
	
	SUSP_VELO_FL("S VELO FL", "Suspension Velocity Front Left", ColorPalette.RED_SWATCH, 20),
	SUSP_VELO_FR("S VELO FR", "Suspension Velocity Front Right", ColorPalette.LIME_GREEN, 20),
	SUSP_VELO_RL("S VELO RL", "Suspension Velocity Rear Left", ColorPalette.ROYAL_BLUE, 20),
	SUSP_VELO_RR("S VELO RR", "Suspension Velocity Rear Right", ColorPalette.GOLD_SWATCH, 20),
	
	SUSP_ACC_FL("S ACC FL", "Suspension Accleration Front Left", ColorPalette.RED_SWATCH, 20),
	SUSP_ACC_FR("S ACC FR", "Suspension Accleration Front Right", ColorPalette.LIME_GREEN, 20),
	SUSP_ACC_RL("S ACC RL", "Suspension Accleration Rear Left", ColorPalette.ROYAL_BLUE, 20),
	SUSP_ACC_RR("S ACC RR", "Suspension Accleration Rear Right", ColorPalette.GOLD_SWATCH, 20),
	
	/**
	 * The user-defined constants differ only in label, description and color. getChannelValue
	 * sends each one to userDefinedValue with its own slot index.
	 */
	USER_DEFINED_1("UD 1", "User defined 1", Color.web("#80b3b3"), 20),
	USER_DEFINED_2("UD 2", "User defined 2", Color.web("#8099ff"), 20),
	USER_DEFINED_3("UD 3", "User defined 3", Color.web("#9980e6"), 20),
	USER_DEFINED_4("UD 4", "User defined 4", Color.web("#cc8090"), 20),
	USER_DEFINED_5("UD 5", "User defined 5", Color.web("#b388b3"), 20),
	USER_DEFINED_6("UD 6", "User defined 6", Color.web("#ff9980"), 20),
	USER_DEFINED_7("UD 7", "User defined 7", Color.web("#e6e680"), 20),
	/**
	 * The last constant has no trailing comma, and the semicolon on the next line ends the list. A
	 * new constant placed after this one needs a comma added here and its own case in
	 * getChannelValue, or it falls to the default value.
	 */
	USER_DEFINED_8("UD 8", "User defined 8", Color.web("#80b380"), 20)
	;
	
	/**
	 * Short text from the first constructor argument, returned by getLabel.
	 */
	private final String label;
	/**
	 * Longer text from the second constructor argument, returned by getDescription.
	 */
	private final String description;
	
	/**
	 * The declared color. It is never reassigned, and resetColors copies it back into
	 * currentColor.
	 */
	private final Color baseColor;
	/**
	 * The only mutable field. It changes only through setCurrentColor and resetColors.
	 */
	private Color currentColor;
	
	/**
	 * Per-channel factor from the constructor, readable only through getScale.
	 */
	private final double scale;
	
	private final boolean visible;
	private final boolean logged = false;
	private final boolean active = true;
	
	private TelemetryChannel3(final String label, final String description, final Color baseColor, final double scale)
	{
		// Each field is assigned once per constant, when the enum class is initialized.
		this.label = label;
		this.description = description;
		
		this.baseColor = baseColor;
		// currentColor starts as the very same object as baseColor, which is what makes
		// getActiveColor's reference comparison true until setCurrentColor is called.
		currentColor = baseColor;
		
		this.scale = scale;
		
		visible = true;
	}

	public final String getLabel()
	{
		return label;
	}

	public final String getDescription()
	{
		return description;
	}
	
	/**
	 * getBaseColor and getDefaultColor return the same field, so both stay fixed whatever color is
	 * set.
	 */
	public final Color getBaseColor()
	{
		return baseColor;
	}

	/**
	 * getCurrentColor, getStrokeColor, getColor and getLabelColor all return currentColor, so one
	 * setCurrentColor call changes what every one of them reports.
	 */
	public final Color getCurrentColor()
	{
		return currentColor;
	}
	
	/**
	 * Both branches return the same object as currentColor. The comparison is by reference, not by
	 * Color.equals.
	 */
	public final Color getLabelColor()
	{
		return currentColor;
	}

	public final Color getStrokeColor()
	{
		return currentColor;
	}

	/**
	 * Returns the declared color even after setCurrentColor or resetColors has run.
	 */
	public final Color getDefaultColor()
	{
		return baseColor;
	}

	public final Color getColor()
	{
		return currentColor;
	}

	public final Color getActiveColor()
	{
		// A new Color that is equal in value to baseColor is still a different reference, so it
		// takes the else branch. The returned object is currentColor in both cases.
		if (baseColor == currentColor)
			return baseColor;
		else
			return currentColor;
	}

	/**
	 * For example, SPEED returns 5 and BT_FL returns 2.5.
	 */
	public final double getScale()
	{
		return scale;
	}

	/**
	 * The color lives on the enum constant, so a change here is seen by every user of the channel
	 * for the rest of the process until resetColors runs. A null is stored as given.
	 */
	public final void setCurrentColor(final Color color)
	{
		// Stores the color given, including null. A later resetColors call replaces it with
		// baseColor for this channel and every other.
		this.currentColor = color;
	}
	
	/**
	 * Restores every channel's currentColor to the color it was declared with.
	 */
	static void resetColors()
	{
		// values() gives a new array on each call, and the loop copies each constant's own
		// baseColor, so channels whose color was set to null are restored as well.
		for (TelemetryChannel3 channel : TelemetryChannel3.values())
			channel.currentColor = channel.baseColor;
	}
	
	/**
	 * Follows the number of constants declared above, so adding a channel changes it.
	 */
	public static int count()
	{
		// Because values() builds a new array, every call allocates one. The result equals the
		// last constant's ordinal plus one.
		return TelemetryChannel3.values().length;
	}
	
	/**
	 * With internal false the value is raw or unit-converted. With internal true most channels are
	 * negated, offset or scaled. The active profile is read on every call, so a profile change
	 * applies from the next sample.
	 */
	public static double getChannelValue(final CarTelemetry telemetry, final TelemetryChannel3 channel, final boolean internal)
	{
		// Each case returns from inside its own block, so no case falls through to the next.
		// Switching on a null channel throws NullPointerException before any case runs.
		switch (channel)
		{
			// The external form depends only on Settings.getHideOverlay(): when it returns true
			// the speed goes through UnitConversions.kmhToMph, otherwise the reading is returned
			// as is. The internal form ignores that flag and always uses the raw speed.
			case SPEED:
			{
				// Example: a speed of 250 gives 100 - 250 = -150 in the internal form. With imperial
				// units the external form is in mph.
				if (internal)
					return 100.0f - telemetry.getSpeed();
				else
					if (Settings.getHideOverlay())
						return UnitConversions.kmhToMph(telemetry.getSpeed());
					else
						return telemetry.getSpeed();
			}

			case STEER:
			{
				// Steer is returned unchanged in both forms.
				if (internal)
					return telemetry.getSteer();
				else
					return telemetry.getSteer();
			}

			// Plain negation with no offset. A throttle of 0.8 gives -0.8 internally and 0.8
			// externally, and BRAKE and CLUTCH below follow the same pattern.
			case THROTTLE:
			{
				if (internal)
					return -telemetry.getThrottle();
				else
					return telemetry.getThrottle();
			}

			case BRAKE:
			{
				if (internal)
					return -telemetry.getBrake();
				else
					return telemetry.getBrake();
			}

			case CLUTCH:
			{
				if (internal)
					return -telemetry.getClutch();
				else
					return telemetry.getClutch();
			}

			// A gear reading of 0 gives 1 internally. Each higher gear lowers the internal value
			// by one.
			case GEAR:
			{
				// Example: gear 3 gives 1 - 3 = -2.
				if (internal)
					return 1 - telemetry.getGear();
				else
					return telemetry.getGear();
			}

			case DRS:
			{
				// DRS is scaled by 10, so a value of 1 gives -10.
				if (internal)
					return -telemetry.getDrs() * 10;
				else
					return telemetry.getDrs();
			}

			// Only isCodemastersF1 changes the offset, from 2000 to 5000. The external form is the
			// raw engine revs for every profile.
			case REVS:
			{
				// Example with 8000 revs: (2000 - 8000) / 100 = -60, or (5000 - 8000) / 100 = -30
				// when isModeFive.
				if (internal)
					if (Settings.getActiveProfile().isCodemastersF1())
						return (5000.0 - telemetry.getEngineRevs()) / 100.0;
					else
						return (2000.0f - telemetry.getEngineRevs()) / 100.0;
				else
					return telemetry.getEngineRevs();
			}

			// The internal form is the only one that adds a constant. The external form returns
			// getSpeedToRevRatio unchanged.
			case REVS_TO_SPEED:
			{
				// Example: a ratio of 4 gives -4 + 10 = 6.
				if (internal)
					return -telemetry.getSpeedToRevRatio() + 10.0;
				else
					return telemetry.getSpeedToRevRatio();
			}

			// Reads getAuxValueA. The profile tests run in the order isAms2OrPc2, isAcFamily,
			// isRecentF1, so a profile that answers true to more than one gets the first matching
			// branch. The isRecentF1 branch returns the same value as the final else.
			case FUEL_USE:
			{
				if (internal)
				{
					// Only isModeOne and isModeTwo rescale. Every other profile just negates. For
					// a reading of 5 this gives -0.5, -20 or -5.
					if (Settings.getActiveProfile().isAms2OrPc2())
						return -telemetry.getAuxValueA() / 10.0;
					else if (Settings.getActiveProfile().isAcFamily())
						return -telemetry.getAuxValueA() * 4.0;
					else if (Settings.getActiveProfile().isRecentF1())
						return -telemetry.getAuxValueA();
					else
						return -telemetry.getAuxValueA();
				}
				else
					return telemetry.getAuxValueA();
			}

			case FUEL_MIX:
			{
				// Example: mix mode 2 gives -100.
				if (internal)
					return -telemetry.getFuelMixMode() * 50;
				else
					return telemetry.getFuelMixMode();
			}

			// Uses the same factor of 50 as FUEL_MIX, so ERS mode 1 gives -50 and mode 3 gives
			// -150.
			case ERS_MODE:
			{
				if (internal)
					return -telemetry.getErsMode() * 50;
				else
					return telemetry.getErsMode();
			}
        
			case MGUK:
			{
				// The internal form divides by 40000 and the external one by 1000. A reading of
				// 2,000,000 gives -50 and 2000.
				if (internal)
					return -telemetry.getMguKValue() / 40000.0;
				else
					return telemetry.getMguKValue() / 1000.0f;
			}
        
			// Same divisors as MGUK. A reading of 1,000,000 gives -25 internally and 1000
			// externally.
			case MGUH:
			{
				if (internal)
					return -telemetry.getMguHValue() / 40000.0;
				else
					return telemetry.getMguHValue() / 1000.0f;
			}
			// Same scheme as MGUK and MGUH. A reading of 400,000 gives -10 internally and 400
			// externally.
			case ERS_SPENT:
			{
				if (internal)
					return -telemetry.getErsSpentValue() / 40000.0;
				else
					return telemetry.getErsSpentValue() / 1000.0f;
			}
			// The vertical force uses a factor of 25, while lateral, longitudinal and magnitude
			// use 10. A reading of 0.4 gives -10.
			case G_VERT:
			{
				if (internal)
					return -telemetry.getGForceVertical() * 25.0;
				else
					return telemetry.getGForceVertical();
			}

			// A lateral reading of 1.5 gives -15 internally.
			case G_LAT:
			{
				if (internal)
					return -telemetry.getGForceLateral() * 10.0;
				else
					return telemetry.getGForceLateral();
			}

			// A longitudinal reading of -2 gives 20 internally, so the sign flips in both
			// directions.
			case G_LON:
			{
				if (internal)
					return -telemetry.getGForceLongitudinal() * 10.0;
				else
					return telemetry.getGForceLongitudinal();
			}
			// Reads getGForceMagnitude rather than a single axis, with the same factor of 10 as
			// G_LAT. A magnitude of 3 gives -30.
			case ACCELERATION:
			{
				if (internal)
					return -telemetry.getGForceMagnitude() * 10.0;
				else
					return telemetry.getGForceMagnitude();
			}
			// Reads getAuxValueB, divided by 10 and negated. A reading of 300 gives -30.
			case TORQUE:
			{
				if (internal)
					return -telemetry.getAuxValueB() / 10.0;
				else
					return telemetry.getAuxValueB();
			}

			// Reads getDragFactor, negated and scaled by 25. A reading of 0.2 gives -5.
			case INV_RAD:
			{
				if (internal)
					return -telemetry.getDragFactor() * 25.0;
				else
					return telemetry.getDragFactor();
			}

			// The offset is chosen by isRecentF1 alone: 100 when it is true, 80 for every other
			// profile.
			case SLIP:
			{
				// Example with a ratio of 30: -30 + 100 = 70 with isModeFour, -30 + 80 = 50
				// otherwise.
				if (internal)
					if (Settings.getActiveProfile().isRecentF1())
						return -telemetry.getFrontRearSlipRatio() + 100.0;
					else
						return -telemetry.getFrontRearSlipRatio() + 80.0;
				else
					return telemetry.getFrontRearSlipRatio();
			}

			// The three year-specific tests run before isRecentF1, so a profile answering both
			// isF12021 and isRecentF1 gets the -20 offset. The -250 offset applies only to
			// profiles that answer isRecentF1 and none of the year tests.
			case SPIN:
			{
				// Only isModeFour changes the offset. The isModeSix to isModeEight branch gives
				// the same -20 as the default. A rear slip of 10 gives -30, or -260 with
				// isModeFour.
				if (internal)
					if (Settings.getActiveProfile().isF12020() || Settings.getActiveProfile().isF12021() || Settings.getActiveProfile().isF12022())
						return -telemetry.getRearSlipPercent() - 20.0;
					else
					{
						if (Settings.getActiveProfile().isRecentF1())
							return -telemetry.getRearSlipPercent() - 250.0;
						else
							return -telemetry.getRearSlipPercent() - 20.0;
					}
				else
					return telemetry.getRearSlipPercent();
			}

			// Reads getFrontSlipPercent. Only isRecentF1 switches from the +20 offset to the
			// factor of 5.
			case SKID:
			{
				// With isModeFour the value is scaled instead of offset. A reading of 4 gives -20,
				// otherwise -4 + 20 = 16.
				if (internal)
					if (Settings.getActiveProfile().isRecentF1())
						return -telemetry.getFrontSlipPercent() * 5.0;
					else
						return -telemetry.getFrontSlipPercent() + 20.0;
				else
					return telemetry.getFrontSlipPercent();
			}

			case PITCH:
			{
				// Pitch is scaled by 1000, so 0.01 gives -10.
				if (internal)
					return -telemetry.getPitchValue() * 1000.0;
				else
					return telemetry.getPitchValue();
			}

			// Roll is scaled by 10, so a reading of 0.5 gives -5, far less than the factor of 1000
			// that PITCH uses.
			case ROLL:
			{
				if (internal)
					return -telemetry.getRollValue() * 10.0;
				else
					return telemetry.getRollValue();
			}

			// Plain negation. A yaw of 1.2 gives -1.2 internally.
			case YAW:
			{
				if (internal)
					return -telemetry.getYawValue();
				else
					return telemetry.getYawValue();
			}

			// The four wheel-speed cases share this shape and differ only in the Wheel argument,
			// so any change here has to be repeated in WS_FR, WS_RL and WS_RR.
			case WS_FL:
			{
				if (internal)
				{
					// Example with a wheel speed of 25: 100 - 25 * 3.6 = 10 with isModeFour, 100 -
					// 25 = 75 otherwise.
					if (Settings.getActiveProfile().isRecentF1())
						return 100.0 - telemetry.getWheelSpeed(Wheel.FRONT_LEFT) * 3.6;
					else
						return 100.0 - telemetry.getWheelSpeed(Wheel.FRONT_LEFT);
				}
				else
                {
                    // The 3.6 factor applies only for isModeFive without isModeNine. Both the
                    // isModeNine branch and the other profiles return the raw speed. A reading of
                    // 25 becomes 90.
                    if (!Settings.getActiveProfile().isLegacyF1())
                        if (Settings.getActiveProfile().isCodemastersF1())
							return telemetry.getWheelSpeed(Wheel.FRONT_LEFT) * 3.6;
                        else
                            return telemetry.getWheelSpeed(Wheel.FRONT_LEFT);
                    else
                        return telemetry.getWheelSpeed(Wheel.FRONT_LEFT);
                }
			}
			case WS_FR:
			{
				if (internal)
				{
					// Under isRecentF1 a reading of 20 gives 100 - 72 = 28. Other profiles give
					// 100 - 20 = 80.
					if (Settings.getActiveProfile().isRecentF1())
						return 100.0 - telemetry.getWheelSpeed(Wheel.FRONT_RIGHT) * 3.6;
					else
						return 100.0 - telemetry.getWheelSpeed(Wheel.FRONT_RIGHT);
				}
				else
                {
                    // When isLegacyF1 is true the raw speed is returned even if isCodemastersF1 is
                    // also true.
                    if (!Settings.getActiveProfile().isLegacyF1())
                        if (Settings.getActiveProfile().isCodemastersF1())
							return telemetry.getWheelSpeed(Wheel.FRONT_RIGHT) * 3.6;
                        else
                            return telemetry.getWheelSpeed(Wheel.FRONT_RIGHT);
                    else
                        return telemetry.getWheelSpeed(Wheel.FRONT_RIGHT);
                }
			}
			case WS_RL:
			{
				if (internal)
				{
					// Same internal rule as the front wheels. A reading of 10 gives 64 under
					// isRecentF1, or 90 otherwise.
					if (Settings.getActiveProfile().isRecentF1())
						return 100.0 - telemetry.getWheelSpeed(Wheel.REAR_LEFT) * 3.6;
					else
						return 100.0 - telemetry.getWheelSpeed(Wheel.REAR_LEFT);
				}
				else
                {
                    if (!Settings.getActiveProfile().isLegacyF1())
                        if (Settings.getActiveProfile().isCodemastersF1())
							return telemetry.getWheelSpeed(Wheel.REAR_LEFT) * 3.6;
                        else
                            return telemetry.getWheelSpeed(Wheel.REAR_LEFT);
                    else
                        return telemetry.getWheelSpeed(Wheel.REAR_LEFT);
                }
			}
			case WS_RR:
			{
				if (internal)
				{
					// A reading of 0 gives 100 under any profile, because the 3.6 factor only
					// multiplies the reading.
					if (Settings.getActiveProfile().isRecentF1())
						return 100.0 - telemetry.getWheelSpeed(Wheel.REAR_RIGHT) * 3.6;
					else
						return 100.0 - telemetry.getWheelSpeed(Wheel.REAR_RIGHT);
				}
				else
                {
                    if (!Settings.getActiveProfile().isLegacyF1())
                        if (Settings.getActiveProfile().isCodemastersF1())
							return telemetry.getWheelSpeed(Wheel.REAR_RIGHT) * 3.6;
                        else
                            return telemetry.getWheelSpeed(Wheel.REAR_RIGHT);
                    else
                        return telemetry.getWheelSpeed(Wheel.REAR_RIGHT);
                }
			}
			// The same three-way offset is used in all four brake-temperature cases. isAms2OrPc2
			// is tested first, then isAcFamily or isF1OrDirt, and the 200 offset is the fallback.
			// The external form is always the raw temperature.
			case BT_FL:
			{
				// The offset depends on the profile: 150 for isModeOne, 100 for isModeTwo or
				// isModeThree, and 200 otherwise. A temperature of 500 gives -350, -400 or -300.
				if (internal)
					if (Settings.getActiveProfile().isAms2OrPc2())
						return 150.0 - telemetry.getBrakeTemperature(Wheel.FRONT_LEFT);
					else
						if (Settings.getActiveProfile().isAcFamily() || Settings.getActiveProfile().isF1OrDirt())
							return 100.0 - telemetry.getBrakeTemperature(Wheel.FRONT_LEFT);
						else
							return 200.0 - telemetry.getBrakeTemperature(Wheel.FRONT_LEFT);
				else
					return telemetry.getBrakeTemperature(Wheel.FRONT_LEFT);
			}
			case BT_FR:
			{
				if (internal)
					if (Settings.getActiveProfile().isAms2OrPc2())
						return 150.0 - telemetry.getBrakeTemperature(Wheel.FRONT_RIGHT);
					else
						if (Settings.getActiveProfile().isAcFamily() || Settings.getActiveProfile().isF1OrDirt())
							return 100.0 - telemetry.getBrakeTemperature(Wheel.FRONT_RIGHT);
						else
							return 200.0 - telemetry.getBrakeTemperature(Wheel.FRONT_RIGHT);
				else
					return telemetry.getBrakeTemperature(Wheel.FRONT_RIGHT);
			}
			case BT_RL:
			{
				if (internal)
					if (Settings.getActiveProfile().isAms2OrPc2())
						return 150.0 - telemetry.getBrakeTemperature(Wheel.REAR_LEFT);
					else
						if (Settings.getActiveProfile().isAcFamily() || Settings.getActiveProfile().isF1OrDirt())
							return 100.0 - telemetry.getBrakeTemperature(Wheel.REAR_LEFT);
						else
							return 200.0 - telemetry.getBrakeTemperature(Wheel.REAR_LEFT);
				else
					return telemetry.getBrakeTemperature(Wheel.REAR_LEFT);
			}
			case BT_RR:
			{
				if (internal)
					if (Settings.getActiveProfile().isAms2OrPc2())
						return 150.0 - telemetry.getBrakeTemperature(Wheel.REAR_RIGHT);
					else
						if (Settings.getActiveProfile().isAcFamily() || Settings.getActiveProfile().isF1OrDirt())
							return 100.0 - telemetry.getBrakeTemperature(Wheel.REAR_RIGHT);
						else
							return 200.0 - telemetry.getBrakeTemperature(Wheel.REAR_RIGHT);
				else
					return telemetry.getBrakeTemperature(Wheel.REAR_RIGHT);
			}
			case TYRE_TEMP_FL:
			{
				// Centred on 80 and scaled by 5. A reading of 90 gives -50 and 70 gives 50.
				if (internal)
					return -(telemetry.getTyreTemperature(Wheel.FRONT_LEFT) - 80.0) * 5.0;
				else
					return telemetry.getTyreTemperature(Wheel.FRONT_LEFT);
			}
			// Same centring at 80 and factor of 5 as the front-left tyre. A reading of 80 gives 0.
			case TYRE_TEMP_FR:
			{
				if (internal)
					return -(telemetry.getTyreTemperature(Wheel.FRONT_RIGHT) - 80.0) * 5.0;
				else
					return telemetry.getTyreTemperature(Wheel.FRONT_RIGHT);
			}
			case TYRE_TEMP_RL:
			{
				if (internal)
					return -(telemetry.getTyreTemperature(Wheel.REAR_LEFT) - 80.0) * 5.0;
				else
					return telemetry.getTyreTemperature(Wheel.REAR_LEFT);
			}
			case TYRE_TEMP_RR:
			{
				if (internal)
					return -(telemetry.getTyreTemperature(Wheel.REAR_RIGHT) - 80.0) * 5.0;
				else
					return telemetry.getTyreTemperature(Wheel.REAR_RIGHT);
			}
			// Carcass temperatures use the same centre of 80 and factor of 5 as the surface
			// readings, but read getCarcassTemperature. A reading of 100 gives -100.
			case TYRE_TEMP_CARCASS_FL:
			{
				if (internal)
					return -(telemetry.getCarcassTemperature(Wheel.FRONT_LEFT) - 80.0) * 5.0;
				else
					return telemetry.getCarcassTemperature(Wheel.FRONT_LEFT);
			}
			case TYRE_TEMP_CARCASS_FR:
			{
				if (internal)
					return -(telemetry.getCarcassTemperature(Wheel.FRONT_RIGHT) - 80.0) * 5.0;
				else
					return telemetry.getCarcassTemperature(Wheel.FRONT_RIGHT);
			}
			case TYRE_TEMP_CARCASS_RL:
			{
				if (internal)
					return -(telemetry.getCarcassTemperature(Wheel.REAR_LEFT) - 80.0) * 5.0;
				else
					return telemetry.getCarcassTemperature(Wheel.REAR_LEFT);
			}
			case TYRE_TEMP_CARCASS_RR:
			{
				if (internal)
					return -(telemetry.getCarcassTemperature(Wheel.REAR_RIGHT) - 80.0) * 5.0;
				else
					return telemetry.getCarcassTemperature(Wheel.REAR_RIGHT);
			}
			case TYRE_PRESSURE_FL:
			{
				// Centred on 20 and scaled by 10, so 22 gives -20. The external form converts to
				// bar only for isModeOne.
				if (internal)
					return -(telemetry.getTyrePressure(Wheel.FRONT_LEFT) - 20.0) * 10.0;
				else
					if (Settings.getActiveProfile().isAms2OrPc2())
						return UnitConversions.psiToBar(telemetry.getTyrePressure(Wheel.FRONT_LEFT));
					else
						return telemetry.getTyrePressure(Wheel.FRONT_LEFT);
			}
			// The internal form ignores the profile, so a pressure of 18 gives 20 under every
			// profile. psiToBar applies only to the external form under isAms2OrPc2.
			case TYRE_PRESSURE_FR:
			{
				if (internal)
					return -(telemetry.getTyrePressure(Wheel.FRONT_RIGHT) - 20.0) * 10.0;
				else
					if (Settings.getActiveProfile().isAms2OrPc2())
						return UnitConversions.psiToBar(telemetry.getTyrePressure(Wheel.FRONT_RIGHT));
					else
						return telemetry.getTyrePressure(Wheel.FRONT_RIGHT);
			}
			case TYRE_PRESSURE_RL:
			{
				if (internal)
					return -(telemetry.getTyrePressure(Wheel.REAR_LEFT) - 20.0) * 10.0;
				else
					if (Settings.getActiveProfile().isAms2OrPc2())
						return UnitConversions.psiToBar(telemetry.getTyrePressure(Wheel.REAR_LEFT));
					else
						return telemetry.getTyrePressure(Wheel.REAR_LEFT);
			}
			case TYRE_PRESSURE_RR:
			{
				if (internal)
					return -(telemetry.getTyrePressure(Wheel.REAR_RIGHT) - 20.0) * 10.0;
				else
					if (Settings.getActiveProfile().isAms2OrPc2())
						return UnitConversions.psiToBar(telemetry.getTyrePressure(Wheel.REAR_RIGHT));
					else
						return telemetry.getTyrePressure(Wheel.REAR_RIGHT);
			}
			// Of the profile tests, only isF1OrDirt changes the result, by dividing by 10. The
			// isAms2OrPc2 and isAcFamily tests run first, so a profile that also answers
			// isF1OrDirt still gets the factor of 1000. Under isF1OrDirt, a reading of 50 gives
			// -5.
			case SUSP_POS_FL:
			{
				// In most profiles the internal form scales by 1000, while isModeThree divides by
				// 10. The external form scales by 100. A reading of 0.02 gives -20 internally and
				// 2 externally.
				if (internal)
					if (Settings.getActiveProfile().isAms2OrPc2())
						return -telemetry.getSuspensionPosition(Wheel.FRONT_LEFT) * 1000.0;
					else
						if (Settings.getActiveProfile().isAcFamily())
							return -telemetry.getSuspensionPosition(Wheel.FRONT_LEFT) * 1000.0;
						else
							if (Settings.getActiveProfile().isF1OrDirt())
								return -telemetry.getSuspensionPosition(Wheel.FRONT_LEFT) / 10.0;
							else
								if (Settings.getActiveProfile().isCodemastersF1())
									return -telemetry.getSuspensionPosition(Wheel.FRONT_LEFT) * 1000.0;
								else
									return -telemetry.getSuspensionPosition(Wheel.FRONT_LEFT) * 1000.0;
				else
					return telemetry.getSuspensionPosition(Wheel.FRONT_LEFT) * 100.0;
			}
			// Gives the same results as SUSP_POS_FL without the separate isCodemastersF1 test,
			// because that test's branch returns the same value as the final else.
			case SUSP_POS_FR:
			{
				if (internal)
					if (Settings.getActiveProfile().isAms2OrPc2())
						return -telemetry.getSuspensionPosition(Wheel.FRONT_RIGHT) * 1000.0;
					else
						if (Settings.getActiveProfile().isAcFamily())
							return -telemetry.getSuspensionPosition(Wheel.FRONT_RIGHT) * 1000.0;
						else
							if (Settings.getActiveProfile().isF1OrDirt())
								return -telemetry.getSuspensionPosition(Wheel.FRONT_RIGHT) / 10.0;
							else
								return -telemetry.getSuspensionPosition(Wheel.FRONT_RIGHT) * 1000.0;
				else
					return telemetry.getSuspensionPosition(Wheel.FRONT_RIGHT) * 100.0;
			}
			case SUSP_POS_RL:
			{
				if (internal)
					if (Settings.getActiveProfile().isAms2OrPc2())
						return -telemetry.getSuspensionPosition(Wheel.REAR_LEFT) * 1000.0;
					else
						if (Settings.getActiveProfile().isAcFamily())
							return -telemetry.getSuspensionPosition(Wheel.REAR_LEFT) * 1000.0;
						else
							if (Settings.getActiveProfile().isF1OrDirt())
								return -telemetry.getSuspensionPosition(Wheel.REAR_LEFT) / 10.0;
							else
								return -telemetry.getSuspensionPosition(Wheel.REAR_LEFT) * 1000.0;
				else
					return telemetry.getSuspensionPosition(Wheel.REAR_LEFT) * 100.0;
			}
			case SUSP_POS_RR:
			{
				if (internal)
					if (Settings.getActiveProfile().isAms2OrPc2())
						return -telemetry.getSuspensionPosition(Wheel.REAR_RIGHT) * 1000.0;
					else
						if (Settings.getActiveProfile().isAcFamily())
							return -telemetry.getSuspensionPosition(Wheel.REAR_RIGHT) * 1000.0;
						else
							if (Settings.getActiveProfile().isF1OrDirt())
								return -telemetry.getSuspensionPosition(Wheel.REAR_RIGHT) / 10.0;
							else
								return -telemetry.getSuspensionPosition(Wheel.REAR_RIGHT) * 1000.0;
				else
					return telemetry.getSuspensionPosition(Wheel.REAR_RIGHT) * 100.0;
			}
			// isAms2OrPc2 multiplies by 100 and isRecentF1 divides by 100, while isAcFamily and
			// every other profile just negate. A velocity of 0.05 gives -5 under isAms2OrPc2, and
			// 50 gives -0.5 under isRecentF1.
			case SUSP_VELO_FL:
			{
				if (internal)
					if (Settings.getActiveProfile().isAms2OrPc2())
						return -telemetry.getSuspensionVelocity(Wheel.FRONT_LEFT) * 100.0;
					else
						if (Settings.getActiveProfile().isAcFamily())
							return -telemetry.getSuspensionVelocity(Wheel.FRONT_LEFT);
						else
							if (Settings.getActiveProfile().isRecentF1())
								return -telemetry.getSuspensionVelocity(Wheel.FRONT_LEFT) / 100.0;
							else
								return -telemetry.getSuspensionVelocity(Wheel.FRONT_LEFT);
				else
					return telemetry.getSuspensionVelocity(Wheel.FRONT_LEFT);
			}
			// Same branches as SUSP_VELO_FL with the front-right wheel.
			case SUSP_VELO_FR:
			{
				if (internal)
					if (Settings.getActiveProfile().isAms2OrPc2())
						return -telemetry.getSuspensionVelocity(Wheel.FRONT_RIGHT) * 100.0;
					else
						if (Settings.getActiveProfile().isAcFamily())
							return -telemetry.getSuspensionVelocity(Wheel.FRONT_RIGHT);
						else
							if (Settings.getActiveProfile().isRecentF1())
								return -telemetry.getSuspensionVelocity(Wheel.FRONT_RIGHT) / 100.0;
							else
								return -telemetry.getSuspensionVelocity(Wheel.FRONT_RIGHT);
				else
					return telemetry.getSuspensionVelocity(Wheel.FRONT_RIGHT);
			}
			case SUSP_VELO_RL:
			{
				if (internal)
					if (Settings.getActiveProfile().isAms2OrPc2())
						return -telemetry.getSuspensionVelocity(Wheel.REAR_LEFT) * 100.0;
					else
						if (Settings.getActiveProfile().isAcFamily())
							return -telemetry.getSuspensionVelocity(Wheel.REAR_LEFT);
						else
							if (Settings.getActiveProfile().isRecentF1())
								return -telemetry.getSuspensionVelocity(Wheel.REAR_LEFT) / 100.0;
							else
								return -telemetry.getSuspensionVelocity(Wheel.REAR_LEFT);
				else
					return telemetry.getSuspensionVelocity(Wheel.REAR_LEFT);
			}
			case SUSP_VELO_RR:
			{
				if (internal)
					if (Settings.getActiveProfile().isAms2OrPc2())
						return -telemetry.getSuspensionVelocity(Wheel.REAR_RIGHT) * 100.0;
					else
						if (Settings.getActiveProfile().isAcFamily())
							return -telemetry.getSuspensionVelocity(Wheel.REAR_RIGHT);
						else
							if (Settings.getActiveProfile().isRecentF1())
								return -telemetry.getSuspensionVelocity(Wheel.REAR_RIGHT) / 100.0;
							else
								return -telemetry.getSuspensionVelocity(Wheel.REAR_RIGHT);
				else
					return telemetry.getSuspensionVelocity(Wheel.REAR_RIGHT);
			}
			// isRecentF1 divides by 1000, so an acceleration of 2000 gives -2. Other profiles just
			// negate the reading.
			case SUSP_ACC_FL:
			{
				if (internal)
					if (Settings.getActiveProfile().isRecentF1())
						return -telemetry.getSuspensionAcceleration(Wheel.FRONT_LEFT) / 1000.0;
					else
						return -telemetry.getSuspensionAcceleration(Wheel.FRONT_LEFT);
				else
					return telemetry.getSuspensionAcceleration(Wheel.FRONT_LEFT);
			}
			// Under isRecentF1 a reading of 3000 gives -3 internally. The external form is the raw
			// reading for every profile.
			case SUSP_ACC_FR:
			{
				if (internal)
					if (Settings.getActiveProfile().isRecentF1())
						return -telemetry.getSuspensionAcceleration(Wheel.FRONT_RIGHT) / 1000.0;
					else
						return telemetry.getSuspensionAcceleration(Wheel.FRONT_RIGHT);
				else
					return telemetry.getSuspensionAcceleration(Wheel.FRONT_RIGHT);
			}
			case SUSP_ACC_RL:
			{
				if (internal)
					if (Settings.getActiveProfile().isRecentF1())
						return -telemetry.getSuspensionAcceleration(Wheel.REAR_LEFT) / 1000.0;
					else
						return telemetry.getSuspensionAcceleration(Wheel.REAR_LEFT);
				else
					return telemetry.getSuspensionAcceleration(Wheel.REAR_LEFT);
			}
			case SUSP_ACC_RR:
			{
				if (internal)
					if (Settings.getActiveProfile().isRecentF1())
						return -telemetry.getSuspensionAcceleration(Wheel.REAR_RIGHT) / 1000.0;
					else
						return telemetry.getSuspensionAcceleration(Wheel.REAR_RIGHT);
				else
					return telemetry.getSuspensionAcceleration(Wheel.REAR_RIGHT);
			}
			// The internal flag is passed through unchanged, so for these channels the negation
			// happens inside userDefinedValue rather than here.
			case USER_DEFINED_1:
			{
				return userDefinedValue(0, internal, telemetry);
			}
			case USER_DEFINED_2:
			{
				return userDefinedValue(1, internal, telemetry);
			}
			case USER_DEFINED_3:
			{
				return userDefinedValue(2, internal, telemetry);
			}
			case USER_DEFINED_4:
			{
				return userDefinedValue(3, internal, telemetry);
			}
			case USER_DEFINED_5:
			{
				return userDefinedValue(4, internal, telemetry);
			}
			case USER_DEFINED_6:
			{
				return userDefinedValue(5, internal, telemetry);
			}
			case USER_DEFINED_7:
			{
				return userDefinedValue(6, internal, telemetry);
			}
            case USER_DEFINED_8:
			{
				return userDefinedValue(7, internal, telemetry);
			}

			// Every constant has its own case above, so -100.0 is returned only for a constant
			// added to the enum without a matching case.
			default:
				return -100.0;
		}
	}
	
	/**
	 * Slot numbers 0 to 7 come from USER_DEFINED_1 to USER_DEFINED_8. The result is 0 when the
	 * slot is null, when the lock check trips, when the solver output contains "SYNTAX", or when
	 * that output does not parse as a double.
	 */
	private static double userDefinedValue(int slotNum, final boolean internal, final CarTelemetry telemetry)
	{
		// The local slot is used only to read the variable list. Every later step fetches the slot
		// again through ChannelRegistry.getSlot.
		TelemetryExpression slot = null;
		// value stays 0 when the solver output contains "SYNTAX" or does not parse. The internal
		// form then returns -0.0, which compares equal to 0.0.
		double value = 0;
		// The slot is looked up once for this null check and again for each later use, so every
		// use works from whatever ChannelRegistry returns at that moment.
		if (ChannelRegistry.getSlot(slotNum) != null)
		{
			slot = ChannelRegistry.getSlot(slotNum);
			// The cast is unchecked, so an element that is not a Variable fails with
			// ClassCastException inside this loop.
			for (Variable variable : (ArrayList<Variable>) slot.getVars2())
			{
				// The lock check runs inside the loop, so a slot with no variables never reaches
				// it and is always solved.
				if (ChannelRegistry.getSlot(slotNum).isUseOptions() && ChannelRegistry.checkSlot(slotNum, telemetry))
				{
					// This return skips the solve and ignores the internal flag, so both forms
					// give 0 when the check trips.
					return 0;
				}
				// Each variable is bound by name to its current telemetry reading, passed to the
				// solver as the text that Double.toString produces.
				ChannelRegistry.getSlot(slotNum).getExpression().setValue(variable.getName(), Double.toString(ChannelRegistry.readValue(variable.getName(), telemetry)));
				
			}
			// Only NumberFormatException is caught, and it is passed to
			// RaceTelemetryHub.logException with value left at 0. Any other exception thrown by
			// solve() or getExpression() reaches the caller of getChannelValue.
			try
			{
				// solve() is called again on the next line, so the parsed value comes from a
				// second solve over the same bindings.
				if (ChannelRegistry.getSlot(slotNum).getExpression().solve().contains("SYNTAX"))
					value = 0;
				else
					value = Double.parseDouble(ChannelRegistry.getSlot(slotNum).getExpression().solve());
			} catch (NumberFormatException ex) { RaceTelemetryHub.logException(ex); }

			// As with the fixed channels, the internal form is the negated value.
			if (internal)
				return -value;
			else
				return value;
		}
		else
			return 0;
	}
}
