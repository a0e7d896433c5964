/*
 * Wraps a named math expression, the list of variables its parser reports, and an optional filter
 * made of a field, a comparison and a number. Both constructors parse the text with MathExpression
 * and retry with a "0 + " prefix if collecting variables throws IndexOutOfBoundsException. The
 * two-argument form falls back to scanning the text for field labels when no variables are found.
 * The four-argument form reads the filter from a three-word option string. The static resolveValue
 * turns a variable name into a number from a CarTelemetry sample, returning 0.0 for names it
 * cannot match.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import parser.MathExpression;
import parser.Variable;

public final class TelemetryExpression {

	/**
	 * Parsed form of the text; the two-argument constructor rebuilds it from the same text when
	 * the parser finds no variables.
	 */
	private MathExpression expression;
	/**
	 * Raw list of Variable objects; getVars2 hands out this same list, so anything a caller adds
	 * or removes changes this object's variables.
	 */
	private ArrayList vars;
	private String expressionText;
	private String name;
	/**
	 * Options, useOptions, filterType, scope and value change from these defaults only in the
	 * four-argument constructor, and only when it accepts the option string.
	 */
	private String options;
	private boolean useOptions = false;
	private TelemetryField2 filterType = TelemetryField2.fThrottlePercentage;
	private Comparison scope = Comparison.ALL;
	private double value = 0.0;
	private final ArrayList entries = new ArrayList();

	/**
	 * Never enables filtering: after the variable list is built, options is cleared and useOptions
	 * stays false.
	 */
	public TelemetryExpression(String name, String text) {
		this.name = name;
		expressionText = text;
		expression = new MathExpression(text);
		// The retry in the catch parses the parser's own stored expression with "0 + " in front.
		// For example, a stored expression B_SPEED is retried as 0 + B_SPEED, and that parse's
		// variables are kept while expression still holds the first parse.
		try {
			vars = expression.getVars();
		} catch (IndexOutOfBoundsException ex) {
			String padded = "0 + " + expression.getExpression();
			vars = (new MathExpression(padded)).getVars();
		}
		if (text.contains("OVERWEIG"))
        {
        }
		// no variables parsed: register every field whose label appears in the text
		if (vars.size() <= 0)
        {
            expressionText = text;
            expression = new MathExpression(text);
            TelemetryField2 fields[];
            int count = (fields = TelemetryField2.values()).length;
            for(int j = 0; j < count; j++)
            {
                TelemetryField2 field = fields[j];
                // Matching is a plain substring test, so a label found anywhere in the text
                // counts, including inside a longer name.
                if(text.contains(field.getLabel()))
                {
                    // The name gets the B_ prefix and is upper-cased, so it can match
                    // resolveValue's cases; a label Gear would give B_GEAR.
                    String varName = ("B_" + field.getLabel()).toUpperCase();
                    vars.add(new Variable(varName));
                }
            }
        }
		options = "";
		useOptions = false;
	}

	/**
	 * Builds the same expression and variable list as the two-argument constructor, without the
	 * label-scanning fallback, then reads the optional filter.
	 */
	public TelemetryExpression(String name, String text, String optionText, boolean enabled) {
		this.name = name;
		expressionText = text;
		expression = new MathExpression(text);
		try {
			vars = expression.getVars();
			for (Iterator iterator = vars.iterator(); iterator.hasNext();) {
				Variable variable = (Variable) iterator.next();
			}

		} catch (IndexOutOfBoundsException ex) {
			String padded = "0 + " + expression.getExpression();
			vars = (new MathExpression(padded)).getVars();
		}
		String parts[];
		// Needs exactly three space-separated words and enabled set to true. A doubled space
		// produces an empty word and changes the count, so the filter is rejected. For example,
		// "fThrottlePercentage ALL 50" sets filterType to fThrottlePercentage, scope to ALL and
		// value to 50.0. An unknown enum name makes valueOf throw IllegalArgumentException, which
		// is not caught here, so construction fails.
		if ((parts = optionText.split(" ")).length == 3 && enabled) {
			filterType = TelemetryField2.valueOf(parts[0]);
			scope = Comparison.valueOf(parts[1]);
			try {
				// A third word that neither parse accepts, such as "abc", leaves value at 0.0
				// without failing construction.
				value = Double.parseDouble(parts[2]);
			} catch (NumberFormatException ex) {
				try {
					value = Integer.parseInt(parts[2]);
				} catch (NumberFormatException ex2) {
					value = 0.0;
				}
			}
			// The option string is kept word for word only when the filter was accepted.
			options = optionText;
			useOptions = enabled;
		} else {
			// When the filter is rejected, filterType, scope and value keep their defaults of
			// fThrottlePercentage, ALL and 0.0.
			options = "";
			useOptions = false;
		}
	}

	public final MathExpression getExpression() {
		return expression;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public final ArrayList getVars2() {
		return vars;
	}

	public final String getExpressionText() {
		return expressionText;
	}

	public final String getName() {
		return name;
	}

	public final String getOptions() {
		return options;
	}

	public final boolean isUseOptions() {
		return useOptions;
	}

	public final TelemetryField2 getFilterType() {
		return filterType;
	}

	public final Comparison getScope() {
		return scope;
	}

	public final double getValue() {
		return value;
	}

	/**
	 * Upper-cases the name and maps each B_ name and its R_ twin to the same getter on the sample.
	 * For example, "r_speed" becomes R_SPEED and returns getSpeed(). Per-wheel channels pass the
	 * matching Wheel constant to a shared getter.
	 */
	public static double resolveValue(String s, CarTelemetry cul) {
		switch (s.toUpperCase()) {
		case "B_BRAKEPERCENTAGE":
		case "R_BRAKEPERCENTAGE":
			return cul.getBrake();

		case "B_BRAKETEMPERATUREFRONTLEFT":
		case "R_BRAKETEMPERATUREFRONTLEFT":
			return cul.getBrakeTemperature(Wheel.FRONT_LEFT);

		case "B_BRAKETEMPERATUREFRONTRIGHT":
		case "R_BRAKETEMPERATUREFRONTRIGHT":
			return cul.getBrakeTemperature(Wheel.FRONT_RIGHT);

		case "B_BRAKETEMPERATUREREARLEFT":
		case "R_BRAKETEMPERATUREREARLEFT":
			return cul.getBrakeTemperature(Wheel.REAR_LEFT);

		case "B_BRAKETEMPERATUREREARRIGHT":
		case "R_BRAKETEMPERATUREREARRIGHT":
			return cul.getBrakeTemperature(Wheel.REAR_RIGHT);

		case "B_CANUSEDRS":
		case "R_CANUSEDRS":
			return cul.getCanUseDrs();

		case "B_CLUTCH":
		case "R_CLUTCH":
			return cul.getClutch();

		case "B_CURRENTFLAG":
		case "R_CURRENTFLAG":
			// Returns the flag's numeric code rather than the flag object, so it can take part in
			// arithmetic.
			return cul.getCurrentFlag().getCode();

		case "B_CURRENTLAPINVALID":
		case "R_CURRENTLAPINVALID":
			return cul.getLapValidityValue();

		case "B_DRS":
		case "R_DRS":
			return cul.getDrs();

		case "B_DISTANCE":
		case "R_DISTANCE":
			return cul.getDistance();

		case "B_ERSMODE":
		case "R_ERSMODE":
			return cul.getErsMode();

		case "B_ERSSPENT":
		case "R_ERSSPENT":
			return cul.getErsSpentValue();

		case "B_ENGINEREVS":
		case "R_ENGINEREVS":
			return cul.getEngineRevs();

		case "B_ENGINETEMPERATURE":
		case "R_ENGINETEMPERATURE":
			return cul.getEngineTemperature();

		case "B_FUELMIXMODE":
		case "R_FUELMIXMODE":
			return cul.getFuelMixMode();

		case "B_FUELREMAINING":
		case "R_FUELREMAINING":
			return cul.getFuelRemaining();

		case "B_GFORCELATITUDINAL":
		case "R_GFORCELATITUDINAL":
			return cul.getGForceLateral();

		case "B_GFORCELONGITUDINAL":
		case "R_GFORCELONGITUDINAL":
			return cul.getGForceLongitudinal();

		case "B_GFORCEVERTICAL":
		case "R_GFORCEVERTICAL":
			return cul.getGForceVertical();

		case "B_GEAR":
		case "R_GEAR":
			return cul.getGear();

		case "B_HANDBRAKE":
		case "R_HANDBRAKE":
			return cul.getHandbrake();

		// Returns a constant 0 and reads nothing from the sample.
		case "B_KERSLEVEL":
		case "R_KERSLEVEL":
			return 0D;

		case "B_LAPDISTANCE":
		case "R_LAPDISTANCE":
			return cul.getLapDistance();

		case "B_LAPTIME":
		case "R_LAPTIME":
			return cul.getLapTime();

		case "B_MGUHHARVESTED":
		case "R_MGUHHARVESTED":
			return cul.getMguHValue();

		case "B_MGUKHARVESTED":
		case "R_MGUKHARVESTED":
			return cul.getMguKValue();

		case "B_PITCH":
		case "R_PITCH":
			return cul.getPitchValue();

		case "B_RACEPOSITION":
		case "R_RACEPOSITION":
			return cul.getRacePosition();

		case "B_ROLL":
		case "R_ROLL":
			return cul.getRollValue();

		case "B_SECTOR":
		case "R_SECTOR":
			return cul.getSector();

		case "B_SECTOR1TIME":
		case "R_SECTOR1TIME":
			return cul.getSector1Time();

		case "B_SECTOR2TIME":
		case "R_SECTOR2TIME":
			return cul.getSector2Time();

		case "B_SPEED":
		case "R_SPEED":
			return cul.getSpeed();

		case "B_STEER":
		case "R_STEER":
			return cul.getSteer();

		case "B_SUSPENSIONACCELERATIONFRONTLEFT":
		case "R_SUSPENSIONACCELERATIONFRONTLEFT":
			return cul.getSuspensionAcceleration(Wheel.FRONT_LEFT);

		case "B_SUSPENSIONACCELERATIONFRONTRIGHT":
		case "R_SUSPENSIONACCELERATIONFRONTRIGHT":
			return cul.getSuspensionAcceleration(Wheel.FRONT_RIGHT);

		case "B_SUSPENSIONACCELERATIONREARLEFT":
		case "R_SUSPENSIONACCELERATIONREARLEFT":
			return cul.getSuspensionAcceleration(Wheel.REAR_LEFT);

		case "B_SUSPENSIONACCELERATIONREARRIGHT":
		case "R_SUSPENSIONACCELERATIONREARRIGHT":
			return cul.getSuspensionAcceleration(Wheel.REAR_RIGHT);

		case "B_SUSPENSIONPOSITIONFRONTLEFT":
		case "R_SUSPENSIONPOSITIONFRONTLEFT":
			return cul.getSuspensionPosition(Wheel.FRONT_LEFT);

		case "B_SUSPENSIONPOSITIONFRONTRIGHT":
		case "R_SUSPENSIONPOSITIONFRONTRIGHT":
			return cul.getSuspensionPosition(Wheel.FRONT_RIGHT);

		case "B_SUSPENSIONPOSITIONREARLEFT":
		case "R_SUSPENSIONPOSITIONREARLEFT":
			return cul.getSuspensionPosition(Wheel.REAR_LEFT);

		case "B_SUSPENSIONPOSITIONREARRIGHT":
		case "R_SUSPENSIONPOSITIONREARRIGHT":
			return cul.getSuspensionPosition(Wheel.REAR_RIGHT);

		case "B_SUSPENSIONVELOCITYFRONTLEFT":
		case "R_SUSPENSIONVELOCITYFRONTLEFT":
			return cul.getSuspensionVelocity(Wheel.FRONT_LEFT);

		case "B_SUSPENSIONVELOCITYFRONTRIGHT":
		case "R_SUSPENSIONVELOCITYFRONTRIGHT":
			return cul.getSuspensionVelocity(Wheel.FRONT_RIGHT);

		case "B_SUSPENSIONVELOCITYREARLEFT":
		case "R_SUSPENSIONVELOCITYREARLEFT":
			return cul.getSuspensionVelocity(Wheel.REAR_LEFT);

		case "B_SUSPENSIONVELOCITYREARRIGHT":
		case "R_SUSPENSIONVELOCITYREARRIGHT":
			return cul.getSuspensionVelocity(Wheel.REAR_RIGHT);

		case "B_THROTTLEPERCENTAGE":
		case "R_THROTTLEPERCENTAGE":
			return cul.getThrottle();

		case "B_TORQUE":
		case "R_TORQUE":
			return cul.getTorque();

		case "B_HORSEPOWER":
		case "R_HORSEPOWER":
			return cul.getHorsepower();

		case "B_TYRECARCASSTEMPERATUREFRONTLEFT":
		case "R_TYRECARCASSTEMPERATUREFRONTLEFT":
			return cul.getCarcassTemperature(Wheel.FRONT_LEFT);

		case "B_TYRECARCASSTEMPERATUREFRONTRIGHT":
		case "R_TYRECARCASSTEMPERATUREFRONTRIGHT":
			return cul.getCarcassTemperature(Wheel.FRONT_RIGHT);

		case "B_TYRECARCASSTEMPERATUREREARLEFT":
		case "R_TYRECARCASSTEMPERATUREREARLEFT":
			return cul.getCarcassTemperature(Wheel.REAR_LEFT);

		case "B_TYRECARCASSTEMPERATUREREARRIGHT":
		case "R_TYRECARCASSTEMPERATUREREARRIGHT":
			return cul.getCarcassTemperature(Wheel.REAR_RIGHT);

		case "B_TYREPRESSUREFRONTLEFT":
		case "R_TYREPRESSUREFRONTLEFT":
			return cul.getTyrePressure(Wheel.FRONT_LEFT);

		case "B_TYREPRESSUREFRONTRIGHT":
		case "R_TYREPRESSUREFRONTRIGHT":
			return cul.getTyrePressure(Wheel.FRONT_RIGHT);

		case "B_TYREPRESSUREREARLEFT":
		case "R_TYREPRESSUREREARLEFT":
			return cul.getTyrePressure(Wheel.REAR_LEFT);

		case "B_TYREPRESSUREREARRIGHT":
		case "R_TYREPRESSUREREARRIGHT":
			return cul.getTyrePressure(Wheel.REAR_RIGHT);

		case "B_TYRETEMPERATUREFRONTLEFT":
		case "R_TYRETEMPERATUREFRONTLEFT":
			return cul.getTyreTemperature(Wheel.FRONT_LEFT);

		case "B_TYRETEMPERATUREFRONTRIGHT":
		case "R_TYRETEMPERATUREFRONTRIGHT":
			return cul.getTyreTemperature(Wheel.FRONT_RIGHT);

		case "B_TYRETEMPERATUREREARLEFT":
		case "R_TYRETEMPERATUREREARLEFT":
			return cul.getTyreTemperature(Wheel.REAR_LEFT);

		case "B_TYRETEMPERATUREREARRIGHT":
		case "R_TYRETEMPERATUREREARRIGHT":
			return cul.getTyreTemperature(Wheel.REAR_RIGHT);

		case "B_TYREWEARFRONTLEFT":
		case "R_TYREWEARFRONTLEFT":
			return cul.getTyreWear(Wheel.FRONT_LEFT);

		case "B_TYREWEARFRONTRIGHT":
		case "R_TYREWEARFRONTRIGHT":
			return cul.getTyreWear(Wheel.FRONT_RIGHT);

		case "B_TYREWEARREARLEFT":
		case "R_TYREWEARREARLEFT":
			return cul.getTyreWear(Wheel.REAR_LEFT);

		case "B_TYREWEARREARRIGHT":
		case "R_TYREWEARREARRIGHT":
			return cul.getTyreWear(Wheel.REAR_RIGHT);

		case "B_WHEELSLIPFRONTLEFT":
		case "R_WHEELSLIPFRONTLEFT":
			return cul.getWheelSlipValue(Wheel.FRONT_LEFT);

		case "B_WHEELSLIPFRONTRIGHT":
		case "R_WHEELSLIPFRONTRIGHT":
			return cul.getWheelSlipValue(Wheel.FRONT_RIGHT);

		case "B_WHEELSLIPREARLEFT":
		case "R_WHEELSLIPREARLEFT":
			return cul.getWheelSlipValue(Wheel.REAR_LEFT);

		case "B_WHEELSLIPREARRIGHT":
		case "R_WHEELSLIPREARRIGHT":
			return cul.getWheelSlipValue(Wheel.REAR_RIGHT);

		case "B_WHEELSPEEDFRONTLEFT":
		case "R_WHEELSPEEDFRONTLEFT":
			return cul.getWheelSpeed(Wheel.FRONT_LEFT);

		case "B_WHEELSPEEDFRONTRIGHT":
		case "R_WHEELSPEEDFRONTRIGHT":
			return cul.getWheelSpeed(Wheel.FRONT_RIGHT);

		case "B_WHEELSPEEDREARLEFT":
		case "R_WHEELSPEEDREARLEFT":
			return cul.getWheelSpeed(Wheel.REAR_LEFT);

		case "B_WHEELSPEEDREARRIGHT":
		case "R_WHEELSPEEDREARRIGHT":
			return cul.getWheelSpeed(Wheel.REAR_RIGHT);

		case "B_X":
		case "R_X":
			return cul.getPosX();

		case "B_Y":
		case "R_Y":
			return cul.getPosY();

		case "B_YAW":
		case "R_YAW":
			return cul.getYawValue();

		case "B_Z":
		case "R_Z":
			return cul.getPosZ();

		case "B_NPITS":
		case "R_NPITS":
			return cul.getPitStatusValue();

		// Names not listed above are retried as ChannelSource constants after the first R_ prefix
		// is rewritten to B_. For example, "R_DELTAWS" is looked up as B_DELTAWS.
		default:
			ChannelSource source = null;
			try {
				// valueOf throws IllegalArgumentException for an unknown name; it is swallowed so
				// that source stays null and the method returns 0.0.
				source = ChannelSource.valueOf(s.toUpperCase().replaceFirst("^R_", "B_"));
			} catch (IllegalArgumentException ex) {
			}
			if (source != null) {
				switch (source) {
				case B_OVERSTER:
					return cul.getPowerEstimate();

				case B_OVERSTRWGH:
					return cul.getEnergyRate();

				case B_OVERSTEERSMPL:
					return cul.getTractionForce();

				case B_YAWRATE:
					return cul.getAeroLoad();

				case B_ACCELERATION:
					return cul.getGForceMagnitude();

				case B_INVERSECORNERRADIUS:
					return cul.getDragFactor();

				case B_DIRECTION:
					return cul.getSteerAngle();

				case B_HORSEPOWER:
					return cul.getHorsepower();

				case B_AVGFRONTWS:
					return cul.getFrontAverageSpeed();

				case B_AVGREARWS:
					return cul.getRearAverageSpeed();

				// Rear-left wheel speed minus front-left. For example, 52 rear and 50 front gives
				// 2, and a faster front wheel gives a negative result.
				case B_DELTALEFTWS:
					return cul.getWheelSpeed(Wheel.REAR_LEFT)
							- cul.getWheelSpeed(Wheel.FRONT_LEFT);

				case B_DELTARIGHTTWS:
					return cul.getWheelSpeed(Wheel.REAR_RIGHT)
							- cul.getWheelSpeed(Wheel.FRONT_RIGHT);

				// Rear average minus front average, so a positive result means the rear axle is
				// turning faster.
				case B_DELTAWS:
					return cul.getRearAverageSpeed()
							- cul.getFrontAverageSpeed();
				default:
					break;
				}
			}
			// Falls out of the switch to the shared 0.0 return below.
			break;
		}
		// Also reached by any ChannelSource constant without a case. A genuine reading of 0.0
		// cannot be told apart from an unrecognised name.
		return 0.0D;
	}
}
