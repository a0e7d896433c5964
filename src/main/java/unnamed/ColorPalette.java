/*
 * Supplies the program's JavaFX colours and backgrounds and the functions that turn numbers into
 * colours. Many getters pick one of two colours on each call from Settings.getCheckUpdates() or
 * the Settings.useAlternativeColors field, so a changed setting shows on the next call. The
 * channel gradients fetch bounds from MetricCalculator.getMin and getMaxDefault and interpolate
 * RGB linearly over the range or each half, with fixed colours outside it. Band and stop methods
 * map values through thresholds, some of which active-profile flags replace. getEventColor
 * combines RaceData2 lookups, profile flags and getCyclicColor, and DEFAULT_COLOR is the only
 * field assigned outside its initializer.
 */
package unnamed;

import static javafx.scene.paint.Color.rgb;

import java.util.Arrays;

import javafx.geometry.Insets;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.paint.Color;

public final class ColorPalette {
	/**
	 * Custom shades use Color.rgb with 0–255 integer channels; the rest reuse JavaFX constants, so
	 * PURE_RED, RED_ALT and RED_SWATCH, for instance, are the same Color.RED instance.
	 */
	public static final Color ACCENT_BLUE = rgb(22, 125, 250);
	public static final Color NAVY = rgb(0, 0, 160);
	public static final Color LIGHT_GREEN = Color.LIGHTGREEN;
	public static final Color LIGHT_SALMON = Color.LIGHTSALMON;
	public static final Color DARK_RED = rgb(142, 7, 7);
	public static final Color ORANGE_RED = rgb(225, 98, 28);
	private static Color BRIGHT_ORANGE = rgb(255, 72, 0);
	public static final Color BLUE = Color.BLUE;
	public static final Color DARK_GREEN = rgb(40, 120, 0);
	private static Color BRIGHT_GREEN = rgb(30, 186, 74);
	/**
	 * Static fields initialize in declaration order, so DEFAULT_GREEN holds DARK_GREEN only
	 * because DARK_GREEN is declared above it; reversing the two would leave it null.
	 */
	private static Color DEFAULT_GREEN = DARK_GREEN;
	private static Color LIME = rgb(185, 255, 0);
	private static Color HOT_PINK = rgb(255, 0, 100);
	public static final Color CHOCOLATE_BROWN = Color.CHOCOLATE;
	private static Color PLAIN_BLACK = rgb(0, 0, 0);
	private static Color LIGHT_GREY_FILL = rgb(240, 240, 240);
	public static final Color PURE_RED = Color.RED;
	public static final Color PURE_GREEN = Color.GREEN;
	public static final Color YELLOW_GREEN = Color.YELLOWGREEN;
	public static final Color RED_ALT = Color.RED;
	private static Color CORN_SILK = Color.CORNSILK;
	public static final Color CHOCOLATE_ALT = Color.CHOCOLATE;
	public static final Color LIGHT_GREEN_ALT = Color.LIGHTGREEN;
	public static final Color LIGHT_GREY = Color.LIGHTGRAY;
	public static final Color DARK_GREEN_ALT = Color.DARKGREEN;
	public static final Color LIGHT_BLUE = Color.LIGHTBLUE;
	public static final Color DARK_GREY = Color.DARKGREY;
	public static final Background LIGHT_GREEN_BACKGROUND = new Background(new BackgroundFill(LIGHT_GREEN, CornerRadii.EMPTY, Insets.EMPTY));
	public static final Background SALMON_BACKGROUND = new Background(new BackgroundFill(LIGHT_SALMON, CornerRadii.EMPTY, Insets.EMPTY));
	public static final Background ORANGE_BACKGROUND = new Background(new BackgroundFill(Color.ORANGE, CornerRadii.EMPTY, Insets.EMPTY));
	@SuppressWarnings("unused")
	private static final Background DARK_GREY_BACKGROUND = new Background(new BackgroundFill(Color.DARKGRAY, CornerRadii.EMPTY, Insets.EMPTY));
	public static final Background LIGHT_GREY_BACKGROUND = new Background(new BackgroundFill(Color.LIGHTGRAY, CornerRadii.EMPTY, Insets.EMPTY));
	public static final Background TRANSPARENT_BACKGROUND = new Background(new BackgroundFill(Color.TRANSPARENT, CornerRadii.EMPTY, Insets.EMPTY));
	/**
	 * These fields copy references: transparentBackground is TRANSPARENT_BACKGROUND, mapBackground
	 * is LIGHT_GREY_BACKGROUND and outerBackground is the private DARK_GREY_BACKGROUND, which must
	 * stay declared above this line to be non-null here.
	 */
	public static final Background transparentBackground = TRANSPARENT_BACKGROUND;
	public static final Background outerBackground = DARK_GREY_BACKGROUND;
	public static final Background mapBackground = LIGHT_GREY_BACKGROUND;
	public static final Color pitMarkerStroke = YELLOW_GREEN;
	public static final Color RED_SWATCH = Color.RED;
	public static final Color LIME_GREEN = Color.LIMEGREEN;
	public static final Color ROYAL_BLUE = Color.ROYALBLUE;
	public static final Color GOLD_SWATCH = Color.GOLD;
	public static final Color PURE_RED_ALT = RED_ALT;
	public static final Color PURE_GREEN_ALT = PURE_GREEN;
	public static final Color BEST_SECTOR = PURE_GREEN;
	/**
	 * Delegates to getSandColor, so it is BURLYWOOD while Settings.getCheckUpdates() is true and
	 * CORN_SILK otherwise.
	 */
	public static final Color getJustAlert() { return getSandColor(); }

	/** Last colour produced by the range and index colour helpers below or at. */
	private static Color DEFAULT_COLOR;

	/**
	 * The overlay getters return translucent black while Settings.getCheckUpdates() is true and
	 * translucent yellow otherwise, at opacity 0.10 here, 0.25 for medium and 0.50 for strong; the
	 * colours are built once in fields further down.
	 */
	public static final Color getSubtleOverlay() {
		return Settings.getCheckUpdates() ? BLACK_TENTH_ALPHA : YELLOW_TENTH_ALPHA;
	}

	public static final Color getMediumOverlay() {
		return Settings.getCheckUpdates() ? BLACK_QUARTER_ALPHA : YELLOW_QUARTER_ALPHA;
	}

	public static final Color getStrongOverlay() {
		return Settings.getCheckUpdates() ? BLACK_HALF_ALPHA : YELLOW_HALF_ALPHA;
	}

	/**
	 * getHighlightText returns the same pair but is separate: getTextColor delegates here and
	 * getSelectionStroke delegates to getHighlightText, so editing one changes only its own
	 * callers.
	 */
	public static final Color getContrastText() {
		return Settings.getCheckUpdates() ? Color.BLACK : Color.YELLOW;
	}

	public static final Color getTextColor() { return getContrastText(); }

	public static final Color getHighlightText() {
		return Settings.getCheckUpdates() ? Color.BLACK : Color.YELLOW;
	}

	public static final Color getPrimaryFill() {
		return Settings.getCheckUpdates() ? Color.BLUE : Color.WHITE;
	}

	public static final Color getBackdropColor() {
		return Settings.getCheckUpdates() ? Color.BLACK : Color.WHITE;
	}

	public static final Color getGreenAccent() {
		return Settings.getCheckUpdates() ? DARK_GREEN : Color.GREENYELLOW;
	}

	public static final Color getMutedColor() {
		return Settings.getCheckUpdates() ? Color.DARKGRAY : Color.BROWN;
	}

	public static final Color getSandColor() {
		return Settings.getCheckUpdates() ? Color.BURLYWOOD : CORN_SILK;
	}

	public static final Color getNeutralColor() {
		return Settings.getCheckUpdates() ? Color.WHITESMOKE : Color.BLACK;
	}

	public static final Color getWarmColor() {
		return Settings.getCheckUpdates() ? Color.BROWN : Color.CORAL;
	}

	public static final Color getForestColor() {
		return Settings.getCheckUpdates() ? Color.DARKGREEN : Color.DARKSEAGREEN;
	}

	public static final Color getSurfaceColor() {
		return Settings.getCheckUpdates() ? Color.BLACK : Color.LIGHTGRAY;
	}

	/**
	 * This getter and the shade getters below read Settings.useAlternativeColors, not
	 * Settings.getCheckUpdates(), so the two settings switch separate groups of colours.
	 */
	public static final Color getDefaultSeriesColor() {
		return Settings.useAlternativeColors ? Color.BLUE : ACCENT_BLUE;
	}

	public static final Color getErrorColor() {
		return Settings.useAlternativeColors ? Color.RED : Color.RED;
	}

	public static final Color invalidLapColor = Color.RED;

	public static final Color getNoDataColor() {
		return Settings.getCheckUpdates() ? Color.LIGHTGRAY : Color.DARKOLIVEGREEN;
	}

	public static final Color getFallbackColor() {
		return getNoDataColor();
	}

	public static final Color getOrangeSeries() {
		return Settings.getCheckUpdates() ? Color.ORANGE : Color.ORANGE;
	}

	public static final Color getMagentaSeries() {
		return Settings.getCheckUpdates() ? Color.MAGENTA : Color.MAGENTA;
	}

	public static final Color getVioletSeries() {
		return Settings.getCheckUpdates() ? Color.BLUEVIOLET : Color.BLUEVIOLET;
	}

	public static final Color getAltVioletSeries() {
		return Settings.getCheckUpdates() ? Color.BLUEVIOLET : Color.BLUEVIOLET;
	}

	public static final Color getRedSeries() {
		return Settings.getCheckUpdates() ? Color.RED : Color.RED;
	}

	public static final double getScaleFactor() {
		return Settings.useAlternativeColors ? 0.50D : 1.00D;
	}

	public static final Color getPrimarySeriesColor() {
		return (getDefaultSeriesColor());
	}

	public static final Color getRedShade() {
		return (Settings.useAlternativeColors ? Color.DARKRED : Color.RED);
	}

	public static final Color getGreenShade() {
		return (Settings.useAlternativeColors ? Color.DARKGREEN : Color.GREEN);
	}

	public static final Color getOrangeShade() {
		return (Settings.useAlternativeColors ? Color.DARKORANGE : Color.ORANGE);
	}

	/**
	 * Cycles by i modulo 4: remainders 0 to 3 give the default series colour, then the red, green
	 * and orange shades, so 6 gives index 3, the green shade. Java's remainder keeps the sign, so
	 * a negative i that is not a multiple of four gives an index of 0 or less and falls to
	 * MAGENTA.
	 */
	public static final Color getSeriesColor(int i) {
		int index = (i % 4) + 1;
		switch (index) {
		case 1:
			return (getDefaultSeriesColor());
		case 2:
			return (getRedShade());
		case 3:
			return (getGreenShade());
		case 4:
			return (getOrangeShade());
		default:
			break;
		}

		return (Color.MAGENTA);
	}

	public static final Color getBackgroundGrey() {
		return (Color.WHITESMOKE);
	}

	public static final Color getCoralColor() {
		return (Settings.getCheckUpdates() ? Color.BLACK : Color.CORAL);
	}

	public static final Color getLightGreenColor() {
		return (Settings.getCheckUpdates() ? Color.GREEN : Color.LIGHTGREEN);
	}

	public static final Color getPinkAlert() {
		return (Settings.getCheckUpdates() ? Color.RED : Color.LIGHTPINK);
	}

	public static final Color getGreenSeries() {
		return (Settings.getCheckUpdates() ? Color.DARKGREEN : Color.GREEN);
	}

	public static final Color getDarkGreenOrGray() {
		return (Settings.getCheckUpdates() ? Color.DARKGRAY : Color.DARKGREEN);
	}

	public static final Color getGreyToggle() {
		return (Settings.getCheckUpdates() ? Color.DARKGREY : Color.LIGHTGREY);
	}

	public static final Color getSlateColor() {
		return (Settings.getCheckUpdates() ? Color.DARKSLATEGREY : Color.BURLYWOOD);
	}

	public static final Color getGoldenColor() {
		return (Settings.getCheckUpdates() ? Color.DARKGOLDENROD : Color.LAVENDER);
	}

	public static final Color getLemonColor() {
		return (Settings.getCheckUpdates() ? Color.BLACK : Color.LEMONCHIFFON);
	}

	/**
	 * Color.rgb takes integer channels plus an opacity, so yellow's unit channels are scaled by
	 * 255, giving 255, 255 and 0. These black and yellow pairs at 0.50, 0.25 and 0.10 back the
	 * overlay getters.
	 */
	private static Color YELLOW_HALF_ALPHA = rgb((int) (Color.YELLOW.getRed() * 255), (int) (Color.YELLOW.getGreen() * 255), (int) (Color.YELLOW.getBlue() * 255), 0.50D);
	private static Color BLACK_HALF_ALPHA = rgb(0, 0, 0, 0.50D);
	private static Color YELLOW_QUARTER_ALPHA = rgb((int) (Color.YELLOW.getRed() * 255), (int) (Color.YELLOW.getGreen() * 255), (int) (Color.YELLOW.getBlue() * 255), 0.25D);
	private static Color BLACK_QUARTER_ALPHA = rgb(0, 0, 0, 0.25D);
	private static Color YELLOW_TENTH_ALPHA = rgb((int) (Color.YELLOW.getRed() * 255), (int) (Color.YELLOW.getGreen() * 255), (int) (Color.YELLOW.getBlue() * 255), 0.10D);
	private static Color BLACK_TENTH_ALPHA = rgb(0, 0, 0, 0.10D);

	public static final Background getSalmonBackground() {
		return (Settings.getCheckUpdates() ? SALMON_BACKGROUND : SALMON_BACKGROUND);
	}

	public static final Background toBackground(Color color) {
		return (new Background(new BackgroundFill(color, CornerRadii.EMPTY, Insets.EMPTY)));
	}

	/**
	 * This overload returns a Color, not a Background. It keeps the given red, green and blue and
	 * uses fudgeFactor as the opacity, which the Color constructor accepts only from 0 to 1.
	 * withAlpha and withOpacity delegate here.
	 */
	public static final Color toBackground(Color color, double fudgeFactor) {
		return (new Color(color.getRed(), color.getGreen(), color.getBlue(), fudgeFactor));
	}

	public static final Color withAlpha(Color color, double alpha) { return toBackground(color, alpha); }

	public static final Color withOpacity(Color color, double alpha) { return toBackground(color, alpha); }

	public static final Color getSelectionFill() { return getPrimaryFill(); }

	public static final Color getSelectionStroke() { return getHighlightText(); }

	public static final Color getOtherSelectionFill() { return getGreenAccent(); }

	public static final Color getMapFill() { return getBackgroundGrey(); }

	/**
	 * These wrappers forward unchanged: green-white-red to getRedGreenGradientAlt, white
	 * difference to getBlueRedWhiteGradient, black difference to getPurpleGradient, and the two
	 * oversteer variants to getRedWhiteGradient and getRedBlackGradient.
	 */
	public static Color getGreenWhiteRedGradient(TelemetryChannel aPropType, double temp) { return getRedGreenGradientAlt(aPropType, temp); }

	public static Color getWhiteDifferenceGradient(TelemetryChannel aPropType, double temp) { return getBlueRedWhiteGradient(aPropType, temp); }

	public static Color getBlackDifferenceGradient(TelemetryChannel aPropType, double temp) { return getPurpleGradient(aPropType, temp); }

	public static Color getWhiteOversteerGradient(TelemetryChannel aPropType, double temp) { return getRedWhiteGradient(aPropType, temp); }

	public static Color getBlackOversteerGradient(TelemetryChannel aPropType, double temp) { return getRedBlackGradient(aPropType, temp); }

	private static final Background WHITE_BACKGROUND = new Background(
			new BackgroundFill(new Color(1.00D, 1.00D, 1.00D, 1D), CornerRadii.EMPTY, Insets.EMPTY));
	@SuppressWarnings("unused")
	private static final Background RED_BACKGROUND = new Background(
			new BackgroundFill(new Color(1.00D, 0.02D, 0.02D, 0.15D), CornerRadii.EMPTY, Insets.EMPTY));
	private static final Background BLACK_BACKGROUND = new Background(
			new BackgroundFill(new Color(0.00D, 0.00D, 0.00D, 1D), CornerRadii.EMPTY, Insets.EMPTY));

	/**
	 * Returns the white fill while Settings.getCheckUpdates() is true and the black one otherwise;
	 * both are opaque and built once.
	 */
	public static final Background getThemeBackground() {
		return (Settings.getCheckUpdates() ? WHITE_BACKGROUND : BLACK_BACKGROUND);
	}

	/**
	 * Maps a signed percentage onto a base of 15, 30 and 9 out of 255: positive input adds
	 * input/100 × 225 to green, and negative input adds |input|/100 × 240 to red. For 50, green
	 * becomes 142.5; for -50, red becomes 135. From about ±100 on, the channel is exactly 1, so
	 * larger inputs never exceed the Color constructor's limit.
	 */
	public static Color getGaugeColor(double aStartPressure) {

		double red = 0x0f;
		double green = 0x1e;
		double blue = 0x09;
		if (aStartPressure >= 0) {
			if (aStartPressure >= 99.9999) {
				return (new Color((red / 255), 1, (blue / 255), 1));
			}
			double alteredGreen = (green + (aStartPressure / 100 * 225));
			return (new Color((red / 255), (alteredGreen / 255), (blue / 255), 1));
		}

		if (aStartPressure <= -99.999999) {
			return (new Color(1, (green / 255), (blue / 255), 1));
		}
		double alteredRed = (red + (-aStartPressure / 100 * 240));
		return (new Color((alteredRed / 255), (green / 255), (blue / 255), 1));
	}

	/**
	 * Records navy in DEFAULT_COLOR, then shades from navy to red as aTemp goes from low to high:
	 * red rises to 250 and blue falls from 160, clamped at 40. Low 20, high 120 and aTemp 70 give
	 * fraction 0.5 and rgb(125, 0, 80); high and above give rgb(250, 0, 40).
	 */
	public static Color getRangeColor(double aTemp, int low, int high) {
		double diff = 0;

		DEFAULT_COLOR = rgb(0, 0, 160);
		diff = aTemp - low;
		diff = diff < 0 ? 0 : diff;
		if (aTemp <= low) {
			return (DEFAULT_COLOR);
		}

		// diff is a double, so the division is floating point. If high equals low the quotient is
		// infinite, the cast gives Integer.MAX_VALUE and the clamps yield rgb(250, 0, 40).
		int red = (int) (((diff / (high - low)) * 250.0));
		red = red > 250 ? 250 : red;
		red = red < 0 ? 0 : red;

		int blue = 160 - (int) (((diff / (high - low)) * 160.0));
		blue = blue > 160 ? 160 : blue;
		blue = blue < 40 ? 40 : blue;
		return (rgb(red, 0, blue));
	}

	/**
	 * Works like getRangeColor over the fixed span 99 to 350, but blue starts at 250 and DARKGRAY,
	 * the result for 99 and below, is recorded. For 224, 125/251 × 250 truncates to 124, giving
	 * rgb(124, 0, 126).
	 */
	public static Color getIndexColor(int aTemp) {
		DEFAULT_COLOR = Color.DARKGRAY;
		int diff = aTemp - 99;
		diff = diff < 0 ? 0 : diff;

		if (aTemp <= 99) {
			return (DEFAULT_COLOR);
		}

		int red = (int) (((diff / 251.0) * 250.0));
		red = red > 250 ? 250 : red;
		red = red < 0 ? 0 : red;

		int blue = 250 - (int) (((diff / 251.0) * 250.0));
		blue = blue > 250 ? 250 : blue;
		blue = blue < 40 ? 40 : blue;
		return (rgb(red, 0, blue));
	}

	/**
	 * Runs from blue, through pure green at the midpoint, to red; the local range holds the
	 * maximum and middleValue the midpoint. For bounds 0 and 100, 25 gives rgb(0, 127, 127) and 75
	 * gives rgb(127, 127, 0). Values at or past either bound return BLUE or RED before any
	 * division.
	 */
	public static Color getBlueRedGradient(TelemetryChannel aPropType, double temp) {
		int lGreen = 0;
		int lBlue = 0;
		int lRed = 0;
		double minimum = MetricCalculator.getMin(aPropType);
		double maximum = MetricCalculator.getMaxDefault(aPropType);
		double value = temp;
		double range = maximum;
		double minimumValue = minimum;
		double middleValue = (range + minimumValue) / 2;
		double halfRange = (range - minimumValue) / 2;

		if (value <= minimumValue) {
			return Color.BLUE;
		}
		if (value >= range) {
			return Color.RED;
		}
		if (value <= middleValue) {
			lBlue = (int) (255 * (middleValue - value) / halfRange);
			lGreen = (int) (255 * (value - minimumValue) / halfRange);
		}
		if (value > middleValue) {
			lGreen = (int) (255 * (range - value) / halfRange);
			lRed = (int) (255 * (value - middleValue) / halfRange);
		}

		return rgb(lRed, lGreen, lBlue);
	}

	/**
	 * This method and getRedGreenGradientWithBounds both pass the channel's MetricCalculator
	 * bounds to blendRedGreen, so they return the same colour for the same input.
	 */
	public static Color getRedGreenGradient(TelemetryChannel aPropType, double temp) {
		double minimum = MetricCalculator.getMin(aPropType);
		double maximum = MetricCalculator.getMaxDefault(aPropType);
		return (blendRedGreen(minimum, maximum, temp));
	}

	public static Color getRedGreenGradientWithBounds(TelemetryChannel aPropType, double temp) {
		double minimum = MetricCalculator.getMin(aPropType);
		double maximum = MetricCalculator.getMaxDefault(aPropType);
		return (blendRedGreen(minimum, maximum, temp));
	}

	/**
	 * Red fades from 255 at the minimum to black at the split point, then green grows to 255 at
	 * the maximum. Values below the range give RED and values above give pure green. Bounds 0 and
	 * 100 with value 75 give green 127.
	 */
	static Color blendRedGreen(double minimum, double maximum, double temp) {

		double range = (maximum + minimum) / 2;
		double halfRange = (maximum - minimum) / 2;
		double halfRange2 = (maximum - minimum) / 2;

		// A range spanning zero is split at zero instead of at its midpoint
		if (minimum < 0 && 0 < maximum && Math.abs(range) > 0.00001) {
			// For bounds -10 and 30 the split moves from 10 to 0, with halves of 10 and 30, so -5
			// gives rgb(127, 0, 0) and 15 gives rgb(0, 127, 0). Bounds symmetric about zero skip
			// this branch.
			range = 0;
			halfRange2 = 0 - minimum;
			halfRange = maximum;
		}

		int lGreen = 0;
		int lBlue = 0;
		int lRed = 0;

		double value = temp;

		if (value < minimum) {
			return Color.RED;
		}
		if (value > maximum) {
			return rgb(0, 255, 0);
		}
		if (value <= range) {
			lRed = (int) (255 * (range - value) / halfRange2);
		}
		if (value > range) {
			lGreen = (int) (255 * (value - range) / (halfRange));
		}

		// The clamps keep each channel within the 0–255 that Color.rgb accepts.
		lRed = lRed > 255 ? 255 : lRed;
		lGreen = lGreen > 255 ? 255 : lGreen;
		lRed = lRed < 0 ? 0 : lRed;
		lGreen = lGreen < 0 ? 0 : lGreen;
		return rgb(lRed, lGreen, lBlue);
	}

	public static Color getSpectrumColor(TelemetryChannel aPropType, double temp) {
		return (getSpectrumColorAlt(aPropType, temp));
	}

	public static Color getSpectrumColorAlt(TelemetryChannel aPropType, double temp) {
		double minimum = MetricCalculator.getMin(aPropType);
		double maximum = MetricCalculator.getMaxDefault(aPropType);
		return (blendSpectrum(minimum, maximum, temp));
	}

	/**
	 * Runs from red through white to green, starting from white: the lower half raises green and
	 * blue under full red, and the upper half lowers red and blue under full green. For bounds 0
	 * and 100, 25 gives rgb(255, 127, 127) and 75 gives rgb(127, 255, 127).
	 */
	private static Color blendSpectrum(double minimum, double maximum, double temp) {
		double range = (maximum + minimum) / 2;
		double halfRange = (maximum - minimum) / 2;

		int lGreen = 0xff;
		int lBlue = 0xff;
		int lRed = 0xff;
		double value = temp;

		if (value < minimum) {
			return Color.RED;
		}
		if (value > maximum) {
			return rgb(0, 255, 0);
		}
		if (value <= range) {
			lGreen = (int) (255 * (value - minimum) / halfRange);
			lBlue = (int) (255 * (value - minimum) / halfRange);
		}
		if (value > range) {
			lBlue = (int) (255 * (maximum - value) / halfRange);
			lRed = (int) (255 * (maximum - value) / halfRange);
		}
		return rgb(lRed, lGreen, lBlue);
	}

	/**
	 * Reverse of blendSpectrum: pure green below the minimum, white at the midpoint and RED above
	 * the maximum. For bounds 0 and 100, 25 gives rgb(127, 255, 127).
	 */
	public static Color getRedGreenGradientAlt(TelemetryChannel aPropType, double temp) {
		double minimum = MetricCalculator.getMin(aPropType);
		double maximum = MetricCalculator.getMaxDefault(aPropType);
		double range = (maximum + minimum) / 2;
		double halfRange = (maximum - minimum) / 2;

		int lGreen = 0xff;
		int lBlue = 0xff;
		int lRed = 0xff;
		double value = temp;

		if (value < minimum) {
			return rgb(0, 255, 0);
		}
		if (value > maximum) {
			return Color.RED;
		}
		if (value <= range) {
			lRed = (int) (255 * ((value - minimum) / halfRange));
			lBlue = (int) (255 * (value - minimum) / halfRange);
		}
		if (value > range) {
			lGreen = (int) (255 * (maximum - value) / halfRange);
			lBlue = (int) (255 * (maximum - value) / halfRange);
		}
		return rgb(lRed, lGreen, lBlue);
	}

	/**
	 * Green fades from 255 at the minimum to black at the midpoint, then red grows to 255 at the
	 * maximum. For bounds 0 and 100, 25 gives rgb(0, 127, 0).
	 */
	public static Color getYellowRedGradient(TelemetryChannel aPropType, double temp) {
		double minimum = MetricCalculator.getMin(aPropType);
		double maximum = MetricCalculator.getMaxDefault(aPropType);
		double range = (maximum + minimum) / 2;
		double halfRange = (maximum - minimum) / 2;

		int lGreen = 0;
		int lBlue = 0;
		int lRed = 0;
		double value = temp;

		if (value < minimum) {
			return rgb(0, 255, 0);
		}
		if (value > maximum) {
			return Color.RED;
		}
		if (value <= range) {
			lGreen = (int) (255 * (range - value) / halfRange);
		}
		if (value > range) {
			lRed = (int) (255 * (value - range) / halfRange);
		}
		return rgb(lRed, lGreen, lBlue);
	}

	/**
	 * Red peaks at the midpoint and falls to 0 at either bound, so both ends and anything outside
	 * the range are black. For bounds 0 and 100, 25 and 75 each give rgb(127, 0, 0).
	 */
	public static Color getRedOnlyGradient(TelemetryChannel aPropType, double temp) {
		double minimum = MetricCalculator.getMin(aPropType);
		double maximum = MetricCalculator.getMaxDefault(aPropType);
		double range = (maximum + minimum) / 2;
		double halfRange = (maximum - minimum) / 2;

		int lRed = 0;
		double value = temp;

		if (value < minimum) {
			return Color.BLACK;
		}
		if (value > maximum) {
			return Color.BLACK;
		}
		if (value <= range) {
			lRed = (int) (255 * (value - minimum) / halfRange);
		}
		if (value > range) {
			lRed = (int) (255 * (maximum - value) / halfRange);
		}
		return rgb(lRed, 0, 0);
	}

	/**
	 * Red is fixed at 255, while lRed and lGreen feed the green and blue arguments and grow with
	 * distance from the midpoint. The midpoint is therefore pure red and the bounds are white. For
	 * bounds 0 and 100, 25 gives rgb(255, 127, 127).
	 */
	public static Color getRedTintGradient(TelemetryChannel aPropType, double temp) {
		double minimum = MetricCalculator.getMin(aPropType);
		double maximum = MetricCalculator.getMaxDefault(aPropType);
		double range = (maximum + minimum) / 2;
		double halfRange = (maximum - minimum) / 2;

		int lGreen = 0xff;
		int lRed = 0xff;
		double value = temp;

		if (value < minimum) {
			return Color.WHITE;
		}
		if (value > maximum) {
			return Color.WHITE;
		}
		if (value <= range) {
			lRed = (int) (255 * (range - value) / halfRange);
			lGreen = (int) (255 * (range - value) / halfRange);
		}
		if (value > range) {
			lRed = (int) (255 * (value - range) / halfRange);
			lGreen = (int) (255 * (value - range) / halfRange);
		}
		return rgb(0xff, lRed, lGreen);
	}

	/**
	 * Blue fades from 255 to black at the midpoint, then red grows. For bounds 0 and 100, 25 gives
	 * rgb(0, 0, 127).
	 */
	public static Color getPurpleGradient(TelemetryChannel aPropType, double temp) {
		double minimum = MetricCalculator.getMin(aPropType);
		double maximum = MetricCalculator.getMaxDefault(aPropType);
		double range = (maximum + minimum) / 2;
		double halfRange = (maximum - minimum) / 2;

		int lRed = 0;
		int lBlue = 0;
		double value = temp;

		if (value < minimum) {
			return Color.BLUE;
		}
		if (value > maximum) {
			return Color.RED;
		}
		if (value <= range) {
			lBlue = (int) (255 * (range - value) / halfRange);
		}
		if (value > range) {
			lRed = (int) (255 * (value - range) / halfRange);
		}
		return rgb(lRed, 0, lBlue);
	}

	/**
	 * Runs from blue through white to red: the lower half raises red and green under full blue,
	 * and the upper half lowers green and blue under full red. A value of 25 in 0 to 100 gives
	 * rgb(127, 127, 255).
	 */
	public static Color getBlueRedWhiteGradient(TelemetryChannel aPropType, double temp) {
		double minimum = MetricCalculator.getMin(aPropType);
		double maximum = MetricCalculator.getMaxDefault(aPropType);
		double range = (maximum + minimum) / 2;
		double halfRange = (maximum - minimum) / 2;

		int lGreen = 0xff;
		int lBlue = 0xff;
		int lRed = 0xff;
		double value = temp;

		if (value < minimum) {
			return Color.BLUE;
		}
		if (value > maximum) {
			return Color.RED;
		}
		if (value <= range) {
			lRed = (int) (255 * (value - minimum) / halfRange);
			lGreen = (int) (255 * (value - minimum) / halfRange);
		}
		if (value > range) {
			lGreen = (int) (255 * (maximum - value) / halfRange);
			lBlue = (int) (255 * (maximum - value) / halfRange);
		}
		return rgb(lRed, lGreen, lBlue);
	}

	/**
	 * Because halfRange is half the span, 127.5 × (maximum - value) / halfRange runs from 255 at
	 * the minimum to 0 at the maximum, one fade from white to red. A value of 50 in 0 to 100 gives
	 * rgb(255, 127, 127).
	 */
	public static Color getWhiteRedGradient(TelemetryChannel aPropType, double temp) {
		double minimum = MetricCalculator.getMin(aPropType);
		double maximum = MetricCalculator.getMaxDefault(aPropType);
		double halfRange = (maximum - minimum) / 2;

		double value = temp;

		if (value < minimum) {
			return Color.WHITE;
		}
		if (value > maximum) {
			return Color.RED;
		}

		return rgb(255, (int) ((255 / 2.0) * (maximum - value) / halfRange), (int) ((255 / 2.0) * (maximum - value) / halfRange));
	}

	/**
	 * Same scheme with green held at 255, fading from white to green.
	 */
	public static Color getWhiteGreenGradient(TelemetryChannel aPropType, double temp) {
		double minimum = MetricCalculator.getMin(aPropType);
		double maximum = MetricCalculator.getMaxDefault(aPropType);
		double halfRange = (maximum - minimum) / 2;

		double value = temp;

		if (value < minimum) {
			return Color.WHITE;
		}
		if (value > maximum) {
			return rgb(0, 255, 0);
		}

		return rgb((int) ((255 / 2.0) * (maximum - value) / halfRange), 255, (int) ((255 / 2.0) * (maximum - value) / halfRange));
	}

	/**
	 * Here halfRange is the whole span, so green and blue rise from 0 to 255 and the colour fades
	 * from red to white. A value of 40 in 0 to 100 gives rgb(255, 102, 102).
	 */
	public static Color getRedWhiteGradient(TelemetryChannel aPropType, double temp) {
		double minimum = MetricCalculator.getMin(aPropType);
		double maximum = MetricCalculator.getMaxDefault(aPropType);

		double halfRange = (maximum - minimum);

		double value = temp;

		if (value < minimum) {
			return Color.RED;
		}
		if (value > maximum) {
			return Color.WHITE;
		}

		return rgb(255, (int) (255 * (value - minimum) / halfRange), (int) (255 * (value - minimum) / halfRange));
	}

	/**
	 * Red falls from 255 at the minimum to 0 at the maximum. A value of 75 in 0 to 100 gives
	 * rgb(63, 0, 0).
	 */
	public static Color getRedBlackGradient(TelemetryChannel aPropType, double temp) {
		double minimum = MetricCalculator.getMin(aPropType);
		double maximum = MetricCalculator.getMaxDefault(aPropType);
		double halfRange = (maximum - minimum) / 2;

		double value = temp;

		if (value < minimum) {
			return Color.RED;
		}
		if (value > maximum) {
			return Color.BLACK;
		}

		return rgb((int) ((255 / 2.0) * (maximum - value) / halfRange), 0, 0);
	}

	public static Color getBlackRedGradient(TelemetryChannel aPropType, double temp) {
		double minimum = MetricCalculator.getMin(aPropType);
		double maximum = MetricCalculator.getMaxDefault(aPropType);
		double halfRange = (maximum - minimum) / 2;

		double value = temp;

		if (value < minimum) {
			return Color.BLACK;
		}
		if (value > maximum) {
			return Color.RED;
		}

		return rgb((int) ((255 / 2.0) * (value - minimum) / halfRange), 0, 0);
	}

	/**
	 * Linear over the whole span, with red falling as green rises. A value of 25 in 0 to 100 gives
	 * rgb(191, 63, 0).
	 */
	public static Color getRedToGreenGradient(TelemetryChannel aPropType, double temp) {
		double minimum = MetricCalculator.getMin(aPropType);
		double maximum = MetricCalculator.getMaxDefault(aPropType);
		double range = maximum - minimum;

		double value = temp;

		if (value < minimum) {
			return Color.RED;
		}
		if (value > maximum) {
			return rgb(0, 255, 0);
		}

		return rgb((int) (255 * (maximum - value) / range), (int) (255 * (value - minimum) / range), 0);
	}

	/**
	 * Green rises from 0 at the minimum to 255 at the maximum.
	 */
	public static Color getBlackGreenGradient(TelemetryChannel aPropType, double temp) {
		double minimum = MetricCalculator.getMin(aPropType);
		double maximum = MetricCalculator.getMaxDefault(aPropType);
		double halfRange = (maximum - minimum) / 2;

		double value = temp;

		if (value < minimum) {
			return Color.BLACK;
		}
		if (value > maximum) {
			return rgb(0, 255, 0);
		}

		return rgb(0, (int) ((255 / 2.0) * (value - minimum) / halfRange), 0);
	}

	/**
	 * The middle default is widened by 150 on each side, so the thresholds are 50, 600, 900 and
	 * 1200.
	 */
	public static Color getLatencyColor(double temp) {
		return getLatencyBand(temp, 50D, 750D, 1200D);
	}
	public static Color getRedOnlyGradientUnused(double temp) { return getLatencyColor(temp); }

	/**
	 * Uses five bands: pale blue, pale blue to green, green to orange, orange to red, then red. In
	 * each fading band the weight is the remaining distance to the band's upper threshold over the
	 * band's width, so it is 1 at the lower threshold and 0 at the upper. Number and
	 * extended-range profiles replace the thresholds, and extended range is checked last, so it
	 * wins.
	 */
	public static Color getLatencyBand(double temp, double startDefault, double middleDefault, double endDefault) {
		double value = temp;

		int firstGap = UnitConversions.roundToIntSaturated(startDefault);
		int secondGap = UnitConversions.roundToIntSaturated(middleDefault) - 150;
		int thirdGap = UnitConversions.roundToIntSaturated(middleDefault) + 150;
		int endGap = UnitConversions.roundToIntSaturated(endDefault);

		/* Fixed bands for some profiles */
		if (Settings.getActiveProfile().isCarNumberMode() || Settings.getActiveProfile().isPositionNumberMode()) {
			firstGap = 100;
			secondGap = 600;
			thirdGap = 1000 - 100;
			endGap = 1000;
		}
		if (Settings.getActiveProfile().isExtendedRangeMode()) {
			firstGap = 100;
			secondGap = 800;
			thirdGap = 1000;
			endGap = 1300;
		}
		/* Pale Blue */
		if (value < firstGap) {
			return rgb(100, 180, 255);
		}
		/* Pale Blue->Green */
		if (value < secondGap) {
			// With the defaults, 325 has weight 275/550 = 0.5 and gives rgb(90, 180, 125).
			double diff = secondGap - firstGap;
			return rgb(80 + (int) (20 * ((secondGap - value) / (diff))), 180, (0 + (int) ((250 * ((secondGap - value) / (diff))))));
		}
		/* Green->Orange */
		if (value < thirdGap) {
			// With the defaults, 750 has weight 0.5, red 255 - 87 = 168 and green 140, giving
			// rgb(168, 140, 0).
			double diff = thirdGap - secondGap;
			return rgb(255 - (int) (175 * ((thirdGap - value) / (diff))), 100 + (int) (80 * ((thirdGap - value) / (diff))), 0);
		}
		/* Orange->Red */
		if (value < endGap) {
			double diff = endGap - thirdGap;
			return rgb(225, 0 + (int) (100 * (endGap - value) / (diff)), (30 + (int) (30 * (endGap - value) / (diff))));
		}

		/* Red beyond the last band */
		return rgb(225, 0, 30);
	}

	/**
	 * The middle default is widened by 10 on each side, giving thresholds 35, 90, 110 and 130.
	 */
	public static Color getPercentColor(double temp) {
		return getPercentBand(temp, 35D, 100d, 130d);
	}

	/**
	 * Uses the same bands and formulas as getLatencyBand but builds each colour with the Color
	 * constructor from channels divided by 255. Position-number mode leaves these thresholds
	 * alone, and the else-if lets extended range beat car-number mode. With the default
	 * thresholds, getPercentColor(100) lands in green to orange with weight 0.5, giving channels
	 * 168, 140 and 0.
	 */
	public static Color getPercentBand(double temp, double startDefault, double middleDefault, double endDefault) {
		double value = temp;
		int firstGap = UnitConversions.roundToIntSaturated(startDefault);
		int secondGap = UnitConversions.roundToIntSaturated(middleDefault) - 10;
		int thirdGap = UnitConversions.roundToIntSaturated(middleDefault) + 10;
		int endGap = UnitConversions.roundToIntSaturated(endDefault);
		if (Settings.getActiveProfile().isExtendedRangeMode()) {
			firstGap = 40;
			secondGap = 100;
			thirdGap = 125;
			endGap = 135;
		} else if (Settings.getActiveProfile().isCarNumberMode()) {
			firstGap = 55;
			secondGap = 95;
			thirdGap = 115;
			endGap = 130;
		}

		/* Pale Blue */
		if (value < firstGap) {
			return new Color(100 / 255D, 180 / 255D, 255 / 255D, 1D);
		}
		/* Pale Blue->Green */
		if (value < secondGap) {
			double diff = secondGap - firstGap;
			return new Color((80 + (int) (20 * ((secondGap - value) / (diff)))) / 255D, 180D / 255D, (0 + (int) ((250 * ((secondGap - value) / (diff))))) / 255D, 1D);
		}
		/* Green->Orange */
		if (value < thirdGap) {
			double diff = thirdGap - secondGap;
			return new Color((255 - (int) (175 * ((thirdGap - value) / (diff)))) / 255D, (100 + (int) (80 * ((thirdGap - value) / (diff)))) / 255D, 0D / 255D, 1D);
		}
		/* Orange->Red */
		if (value < endGap) {
			double diff = endGap - thirdGap;
			return new Color(225D / 255D, (0 + (int) (100 * (endGap - value) / (diff))) / 255D, (30 + (int) (30 * (endGap - value) / (diff))) / 255D, 1D);
		}

		/* Red beyond the last band */
		return new Color(225D / 255D, 0, 30D / 255D, 1D);
	}

	/**
	 * Lookups keep the last stop the value reaches, so this table and SECONDARY_STOPS must stay in
	 * ascending order. SECONDARY_STOPS adds DARKGRAY from -1.
	 */
	private static final ColorStop[] TEMPERATURE_STOPS = new ColorStop[] {
			new ColorStop(Color.LIGHTGRAY, 1),
			new ColorStop(Color.BLUE, 5),
			new ColorStop(Color.GREEN, 10),
			new ColorStop(Color.YELLOW, 50),
			new ColorStop(Color.ORANGE, 90),
			new ColorStop(Color.RED, 99)
	};
	private static final ColorStop[] SECONDARY_STOPS = new ColorStop[] {
			new ColorStop(Color.DARKGRAY, -1),
			new ColorStop(Color.LIGHTGRAY, 1),
			new ColorStop(Color.BLUE, 5),
			new ColorStop(Color.GREEN, 10),
			new ColorStop(Color.YELLOW, 50),
			new ColorStop(Color.ORANGE, 90),
			new ColorStop(Color.RED, 99)
	};
	/**
	 * Stops are matched by equality, so order does not matter: each value from 0 to 9 has one
	 * colour, and any other value gives BLACK.
	 */
	private static final ColorStop[] ORDINAL_STOPS = new ColorStop[] {
			new ColorStop(Color.BLUEVIOLET, 9),
			new ColorStop(Color.RED, 8),
			new ColorStop(Color.ORANGE, 7),
			new ColorStop(Color.GREEN, 6),
			new ColorStop(Color.PINK, 5),
			new ColorStop(Color.CYAN, 4),
			new ColorStop(Color.BLUE, 3),
			new ColorStop(Color.MAGENTA, 2),
			new ColorStop(Color.DARKGRAY, 1),
			new ColorStop(Color.LIGHTGRAY, 0)
	};
	/**
	 * Arrays.copyOf gives a new array holding the same ColorStop objects, so callers can reorder
	 * or replace entries without changing the lookup table.
	 */
	public static ColorStop[] getTemperatureStops() {
		return Arrays.copyOf(TEMPERATURE_STOPS, TEMPERATURE_STOPS.length);
	}

	/**
	 * A value of 60 reaches the stops at 1, 5, 10 and 50 but not 90, so it gives YELLOW. Values
	 * below 1, and NaN, keep the theme's neutral colour.
	 */
	public static Color getTemperatureColor(double value) {
		Color returnValue = getNeutralColor();
		for (ColorStop colorStop : TEMPERATURE_STOPS) {
			if (value >= colorStop.getValue()) {
				returnValue = colorStop.getColor();
			}
		}
		return (returnValue);
	}

	public static ColorStop[] getSecondaryStops() {
		return Arrays.copyOf(SECONDARY_STOPS, SECONDARY_STOPS.length);
	}

	public static Color getSecondaryColor(double value) {
		Color returnValue = getNeutralColor();
		for (ColorStop colorStop : SECONDARY_STOPS) {
			if (value >= colorStop.getValue()) {
				returnValue = colorStop.getColor();
			}
		}
		return (returnValue);
	}

	public static ColorStop[] getOrdinalStops() {
		return Arrays.copyOf(ORDINAL_STOPS, ORDINAL_STOPS.length);
	}

	public static Color getOrdinalColor(int value) {
		Color returnValue = Color.BLACK;
		for (ColorStop colorStop : ORDINAL_STOPS) {
			if (value == colorStop.getValue()) {
				returnValue = colorStop.getColor();
			}
		}
		return (returnValue);
	}

	/**
	 * Thresholds are checked from the top, so 2.0 exceeds 1.89 but not 2.39 and gives ORANGE_RED.
	 * Values of 1.19 or less, and NaN, give GREEN.
	 */
	public static Color getThresholdColor(double aValue) {
		if (aValue > 2.99) {
			return (Color.RED);
		} else if (aValue > 2.39) {
			return (DARK_RED);
		} else if (aValue > 1.89) {
			return (ORANGE_RED);
		} else if (aValue > 1.59) {
			return (Color.ORANGE);
		} else if (aValue > 1.19) {
			return (Color.YELLOW);
		} else {
			return (Color.GREEN);
		}
	}

	/**
	 * Only exactly 1 selects green; 0, 2 or any other value falls back to getNeutralColor.
	 * getNegativeColor does the same with red.
	 */
	public static Color getPositiveColor(int aValue) {
		return ((aValue == 1) ? Color.GREEN : getNeutralColor());
	}

	public static Color getNegativeColor(int aValue) {
		return ((aValue == 1) ? Color.RED : getNeutralColor());
	}

	public final static Color getLatencyAlt() {
		return (Settings.useAlternativeColors ? (PLAIN_BLACK) : LIGHT_GREY_FILL);
	}

	/**
	 * Takes the first matching case in this order: the player colour, then the grid-limited,
	 * car-number and palette profile rules, then a colour built from laneId for the two listed
	 * team entries. Otherwise it returns SimFeed.getCarLogoColor for index.
	 */
	public final static Color getEventColor(boolean player, int teamId, int position) {
		int index;
		int laneId;
		// Both lookups run before any branch, so a NullPointerException or
		// IllegalArgumentException from either yields RED, even for the player. The stack trace
		// prints only in debug mode.
		try {
			index = RaceData2.getCarPositionById(teamId);
			laneId = RaceData2.getCarNumberById(teamId);
		} catch (NullPointerException | IllegalArgumentException e) {
			if (RaceTelemetryHub.isDebugMode()) {
				e.printStackTrace(System.out);
			}

			return (Color.RED);
		}

		if (player) {
			return (Settings.getPlayerColor());
		} else if (Settings.getActiveProfile().isGridLimited()) {
			// A position past SimFeed.getCarCount() that RaceData2.isInPit does not report gets
			// DARKGRAY; other cars take a cyclic colour keyed by teamId.
			if (position > SimFeed.getCarCount() && !RaceData2.isInPit(position)) {
				return Color.DARKGRAY;
			}
			return getCyclicColor(teamId);
		} else if (Settings.getActiveProfile().isCarNumberMode()) {
			int id = RaceData2.getCarNumberById(teamId);
			// When the selected track's name contains "ffline", the number is taken by position
			// instead of by teamId; a negative number gives DARKGRAY.
			if (RaceTelemetryHub.getSelectedTrack().getName().contains("ffline")) {
				id = RaceData2.getCarNumber(position);
			}
			if (id < 0) {
				return Color.DARKGRAY;
			}
			return getCyclicColor(id);
		} else if (Settings.getActiveProfile().usesNumberPalette() || Settings.getActiveProfile().usesPositionPalette() || Settings.getActiveProfile().isPositionNumberMode()) {
			return getCyclicColor(RaceData2.getCarNumber(position));
		} else if ((Settings.getActiveProfile().isMpSeries() && index == Team3.MP_2019.getId()) || (Settings.getActiveProfile().isF1Series() && index == Team4.F1_GENERIC.getTeamId())) {
			// Each channel is a remainder modulo 25 times 10, with offsets of 11, 18 and 14, so a
			// non-negative laneId gives channels from 0 to 240. laneId 3 gives rgb(140, 210, 170).
			return rgb((laneId + 11) % 25 * 10, (laneId + 11 + 7) % 25 * 10, (laneId + 11 + 3) % 25 * 10);
		}

		return SimFeed.getCarLogoColor(index);
	}

	/**
	 * Uses a 32-step cycle at 0.85 opacity: steps 0 to 15 run from yellow toward magenta, and
	 * steps 16 to 31 run from blue toward green. Index 8 gives (1, 0.5, 0.5), as does 40. A
	 * negative index leaves a negative remainder and gives CORAL.
	 */
	private static Color getCyclicColor(int aIndex) {
		int seg = aIndex % 32;
		if (seg >= 0 && seg < 16) {
			float t = seg / 16f;
			return new Color(1.0, 1.0F - t, t, 0.85);
		}
		if (seg >= 0 && seg < 32) {
			float t = (seg - 16) / 16f;
			return new Color(0.0, t, 1.0F - t, 0.85);
		}

		return Color.CORAL;
	}
}
