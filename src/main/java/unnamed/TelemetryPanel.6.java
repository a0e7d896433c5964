package unnamed;
import java.text.DecimalFormat;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Arc;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Rectangle;

/**
 * Pane that draws a dial with a history trail and per-wheel tyre and brake readouts. Each wheel
 * set is written in the order rear-left, front-left, front-right, rear-right. For tyre fills that
 * order is panelBodyB, frontLeftOuter, frontRightOuter, panelBodyE, and for carcass fills it is
 * panelInnerB, frontLeftBrakeBar, frontRightBrakeBar, panelInnerE.
 */
public final class TelemetryPanel extends Pane {
	ComboBox carSelector;
	private final boolean enabled = true;
	private final BoundedList historyX;
	private final BoundedList historyY;
	private final Circle[] dots;
	private final TelemetryApp app;
	/**
	 * DecimalFormat is mutable and not thread-safe. Every caller here resets its fraction digits
	 * before formatting.
	 */
	private final DecimalFormat numberFormat = new DecimalFormat("########.###");
	private Circle hub;
	private Circle redDot = new Circle(6.0D, Color.RED);
	private Arc arcIndicator;
	/**
	 * Multiplier from input units to pixels, so 1.0 moves a point 30.001 px. It is static and not
	 * final.
	 */
	private static double ANGLE_LIMIT = 30.001D;
	private double centerX;
	private double centerY;
	private GraphicsContext dialContext;
	private GraphicsContext bottomContext;
	private Rectangle panelBodyB;
	private Rectangle frontLeftOuter;
	private Rectangle frontRightOuter;
	private Rectangle panelBodyE;
	private Rectangle panelInnerB;
	private Rectangle frontLeftBrakeBar;
	private Rectangle frontRightBrakeBar;
	private Rectangle panelInnerE;
	private Rectangle panelTreadB;
	private Rectangle panelBrakeB;
	private Rectangle panelGaugeB;
	private Label panelSpacerB;
	private Rectangle frontLeftBrakeBar2;
	private Rectangle frontLeftBrakeDiskBar;
	private Rectangle frontLeftFill;
	private Label captionLabel;
	private Rectangle frontRightBrakeBar2;
	private Rectangle frontRightBrakeDiskBar;
	private Rectangle frontRightFill;
	private Label frontRightTempLabel;
	private Rectangle frameTop;
	private Rectangle frameBottom;
	private Rectangle frameLeft;
	private Label panelSpacerE;
	private Label rearLeftPressureLabel;
	private Label highLabel;
	private Label frontLeftPressureLabel;
	private Label averageLabel;
	private Label frontRightPressureLabel;
	private Label frontRightSpacerLabel;
	private Label rearRightPressureLabel;
	private Label rearRightTempLabel;
	private Label labelExtraB;
	private Label frontLeftInfoLabel;
	private Label frontRightInfoLabel;
	private Label labelExtraE;
	private Rectangle rearLeftBar;
	private Rectangle frontLeftBar;
	private Rectangle frontRightBar;
	private Rectangle rearRightBar;
	private Circle greenDot = new Circle(4.0D, Color.GREEN);
	private Circle accentDot = new Circle(6.0D, ColorPalette.getCoralColor());


	/**
	 * The first argument is y, then x. Callers must pass them in this order.
	 */
	private void updateDialPositions(double y, double x, double percent, double redAngle, double greenAngle, double accentAngle) {
		try {
			// The dots show earlier samples, and the hub shows the current one. The current sample
			// joins the history only after these are placed. dots must have at least
			// historyX.size() entries, and historyY must be at least as long as historyX.
			for (int index = 0; index < historyX.size(); ++index) {
				// With the overlay on, offsets are subtracted, which mirrors every point through
				// the centre. The hub and both canvas traces follow the same rule.
				if (Settings.getShowOverlay()) {
					dots[index].setCenterX(centerX - (Double) historyX.get(index) * ANGLE_LIMIT);
					dots[index].setCenterY(centerY - (Double) historyY.get(index) * ANGLE_LIMIT);
				} else {
					dots[index].setCenterX(centerX + (Double) historyX.get(index) * ANGLE_LIMIT);
					dots[index].setCenterY(centerY + (Double) historyY.get(index) * ANGLE_LIMIT);
				}
			}

			if (Settings.getShowOverlay()) {
				hub.setCenterX(centerX - x * ANGLE_LIMIT);
				hub.setCenterY(centerY - y * ANGLE_LIMIT);
			} else {
				hub.setCenterX(centerX + x * ANGLE_LIMIT);
				hub.setCenterY(centerY + y * ANGLE_LIMIT);
			}

			int scale = 4;
			if (Settings.getActiveProfile().isLargeScale()) {
				scale = 4;
			}

			// Compact drops the radius to 3 px × ANGLE_LIMIT and hides all three dots. Their
			// positions are still computed below.
			if (Settings.getActiveProfile().isCompact()) {
				scale = 3;
				redDot.setVisible(false);
				greenDot.setVisible(false);
				accentDot.setVisible(false);
			}

			if (!Settings.getActiveProfile().isInverted()) {
				// Each dot sits on a circle of radius scale × ANGLE_LIMIT, which is 4 × 30.001 =
				// 120.004 px. Subtracting cos from Y makes angle 0 point up, because screen Y
				// grows downward. Red and green angles are multiplied by 15 before the trig; the
				// accent angle is not.
				redDot.setCenterX(centerX - -Math.sin(redAngle * 15.0D) * (double) scale * ANGLE_LIMIT);
				redDot.setCenterY(centerY - Math.cos(redAngle * 15.0D) * (double) scale * ANGLE_LIMIT);
				if (Settings.getActiveProfile().hidesGreenDot()) {
					greenDot.setVisible(false);
				} else if (Settings.getActiveProfile().usesAltGreen()) {
					// Subtracting sin here mirrors the green dot left-right, unlike the other
					// branch.
					greenDot.setCenterX(centerX + -Math.sin(greenAngle * 15.0D) * (double) scale * ANGLE_LIMIT);
					greenDot.setCenterY(centerY - Math.cos(greenAngle * 15.0D) * (double) scale * ANGLE_LIMIT);
				} else {
					greenDot.setCenterX(centerX - -Math.sin(greenAngle * 15.0D) * (double) scale * ANGLE_LIMIT);
					greenDot.setCenterY(centerY - Math.cos(greenAngle * 15.0D) * (double) scale * ANGLE_LIMIT);
				}

				accentDot.setCenterX(centerX - -Math.sin(accentAngle) * (double) scale * ANGLE_LIMIT);
				accentDot.setCenterY(centerY - Math.cos(accentAngle) * (double) scale * ANGLE_LIMIT);
			} else {
				// In this branch red's Y adds cos, so red angle 0 points down. The accent is
				// placed at its angle relative to greenAngle.
				redDot.setCenterX(centerX - -Math.sin(redAngle * 15.0D) * (double) scale * ANGLE_LIMIT);
				redDot.setCenterY(centerY - -Math.cos(redAngle * 15.0D) * (double) scale * ANGLE_LIMIT);
				Settings.getActiveProfile();
				greenDot.setCenterX(centerX - -Math.sin(greenAngle * 15.0D) * (double) scale * ANGLE_LIMIT);
				greenDot.setCenterY(centerY - Math.cos(greenAngle * 15.0D) * (double) scale * ANGLE_LIMIT);
				accentDot.setCenterX(centerX - -Math.sin(accentAngle - greenAngle) * (double) scale * ANGLE_LIMIT);
				accentDot.setCenterY(centerY - Math.cos(accentAngle - greenAngle) * (double) scale * ANGLE_LIMIT);
			}

			// This is appended after the dots are positioned, so the new sample first appears as a
			// dot on the next call.
			historyX.add(Double.valueOf(x));
			historyY.add(Double.valueOf(y));
			if (!Settings.getActiveProfile().isFillHighlight() && !Settings.getActiveProfile().isFillAlt()) {
				dialContext.setFill(ColorPalette.getMediumOverlay());
			} else {
				dialContext.setFill(ColorPalette.getSubtleOverlay());
			}

			if (Settings.getShowOverlay()) {
				// The trace dot is drawn 60 px above the hub position and is 1.01 px wide.
				dialContext.fillOval(centerX - x * ANGLE_LIMIT, centerY - y * ANGLE_LIMIT - 60.0D, 1.01D, 1.01D);
			} else {
				dialContext.fillOval(centerX + x * ANGLE_LIMIT, centerY + y * ANGLE_LIMIT - 60.0D, 1.01D, 1.01D);
			}

			bottomContext.setFill(ColorPalette.getStrongOverlay());
			if (Settings.getShowOverlay()) {
				// This repeats the trace point on the bottom canvas at five times the coordinates.
				// The -300 offset is 5 × 60, and the 3.03 dot is 3 × 1.01, so both traces mark the
				// same sample at different scales.
				bottomContext.fillOval((centerX - x * ANGLE_LIMIT) * 5.0D, (centerY - y * ANGLE_LIMIT) * 5.0D - 300.0D,
						3.0300000000000002D, 3.0300000000000002D);
			} else {
				bottomContext.fillOval((centerX + x * ANGLE_LIMIT) * 5.0D, (centerY + y * ANGLE_LIMIT) * 5.0D - 300.0D,
						3.0300000000000002D, 3.0300000000000002D);
			}

			// Maps percent onto a 135-degree sweep with a fixed half-degree offset. 0 gives 90.5,
			// 50 gives 23.0, and 100 gives -44.5 degrees. Values outside 0..100 push the start
			// angle past those ends.
			arcIndicator.setStartAngle(91.0D - percent / 100.0D * 135.0D - 0.5D);
		} catch (Exception e) {
			RaceTelemetryHub.logException(e);
		}
	}

	private void updateWheelReadings(CarTelemetry car) {
		try {
			// Carcass readings are used only when strictly between 0.1 and 1000. Otherwise that
			// wheel's fill and label keep their last values; they are not cleared.
			if (car.getCarcassTemperature(Wheel.REAR_LEFT) > 0.1D && car.getCarcassTemperature(Wheel.REAR_LEFT) < 1000.0D) {
				rearLeftPressureLabel.setText(UnitConversions.formatTemperatureRange(
						car.getCarcassTemperature(Wheel.REAR_LEFT), 0, 3, false));
				panelInnerB.setFill(ColorPalette.getPercentColor(car.getCarcassTemperature(Wheel.REAR_LEFT)));
			}

			if (car.getCarcassTemperature(Wheel.FRONT_LEFT) > 0.1D && car.getCarcassTemperature(Wheel.FRONT_LEFT) < 1000.0D) {
				frontLeftBrakeBar.setFill(ColorPalette.getPercentColor(car.getCarcassTemperature(Wheel.FRONT_LEFT)));
				frontLeftPressureLabel.setText(UnitConversions.formatTemperatureRange(
						car.getCarcassTemperature(Wheel.FRONT_LEFT), 0, 3, false));
			}

			if (car.getCarcassTemperature(Wheel.FRONT_RIGHT) > 0.1D && car.getCarcassTemperature(Wheel.FRONT_RIGHT) < 1000.0D) {
				frontRightBrakeBar.setFill(ColorPalette.getPercentColor(car.getCarcassTemperature(Wheel.FRONT_RIGHT)));
				frontRightPressureLabel.setText(UnitConversions.formatTemperatureRange(
						car.getCarcassTemperature(Wheel.FRONT_RIGHT), 0, 3, false));
			}

			if (car.getCarcassTemperature(Wheel.REAR_RIGHT) > 0.1D && car.getCarcassTemperature(Wheel.REAR_RIGHT) < 1000.0D) {
				panelInnerE.setFill(ColorPalette.getPercentColor(car.getCarcassTemperature(Wheel.REAR_RIGHT)));
				rearRightPressureLabel.setText(UnitConversions.formatTemperatureRange(
						car.getCarcassTemperature(Wheel.REAR_RIGHT), 0, 3, false));
			}
		} catch (IllegalArgumentException ex) {
			RaceTelemetryHub.logException(ex);
		}

		panelBodyB.setFill(ColorPalette.getPercentColor(car.getTyreTemperature(Wheel.REAR_LEFT)));
		frontLeftOuter.setFill(ColorPalette.getPercentColor(car.getTyreTemperature(Wheel.FRONT_LEFT)));
		frontRightOuter.setFill(ColorPalette.getPercentColor(car.getTyreTemperature(Wheel.FRONT_RIGHT)));
		panelBodyE.setFill(ColorPalette.getPercentColor(car.getTyreTemperature(Wheel.REAR_RIGHT)));

		try {
			highLabel.setText(UnitConversions.formatTemperatureRange(car.getTyreTemperature(Wheel.REAR_LEFT), 0, 3, false));
			averageLabel.setText(UnitConversions.formatTemperatureRange(car.getTyreTemperature(Wheel.FRONT_LEFT), 0, 3, false));
			frontRightSpacerLabel.setText(UnitConversions.formatTemperatureRange(car.getTyreTemperature(Wheel.FRONT_RIGHT), 0, 3, false));
			rearRightTempLabel.setText(UnitConversions.formatTemperatureRange(car.getTyreTemperature(Wheel.REAR_RIGHT), 0, 3, false));
		} catch (IllegalArgumentException ex) {
			RaceTelemetryHub.logException(ex);
		}

		// This source supplies no per-tyre text, so stale text from another source is cleared.
		labelExtraB.setText("");
		frontLeftInfoLabel.setText("");
		frontRightInfoLabel.setText("");
		labelExtraE.setText("");
		if (Settings.getActiveProfile().isFillAlt()) {
			// Wheel speed is multiplied by wheel radius and 3.6 before it is compared with car
			// speed. For example, 100 × 0.33 × 3.6 = 118.8. Without fill-alt the raw wheel speed
			// is passed and damping is 0.
			updateSuspensionBars(panelTreadB, panelBrakeB, car.getSpeed(), car.getWheelSpeed(Wheel.REAR_LEFT)
					* (GameSession.getAcData().getWheelRadius(Wheel.REAR_LEFT) * 3.6D), GameSession.getAcData().getWheelDamping(Wheel.REAR_LEFT));
			updateSuspensionBars(frontLeftBrakeBar2, frontLeftBrakeDiskBar, car.getSpeed(), car.getWheelSpeed(Wheel.FRONT_LEFT)
					* (GameSession.getAcData().getWheelRadius(Wheel.FRONT_LEFT) * 3.6D), GameSession.getAcData().getWheelDamping(Wheel.FRONT_LEFT));
			updateSuspensionBars(frontRightBrakeBar2, frontRightBrakeDiskBar, car.getSpeed(), car.getWheelSpeed(Wheel.FRONT_RIGHT)
					* (GameSession.getAcData().getWheelRadius(Wheel.FRONT_RIGHT) * 3.6D), GameSession.getAcData().getWheelDamping(Wheel.FRONT_RIGHT));
			updateSuspensionBars(frameTop, frameBottom, car.getSpeed(), car.getWheelSpeed(Wheel.REAR_RIGHT)
					* (GameSession.getAcData().getWheelRadius(Wheel.REAR_RIGHT) * 3.6D), GameSession.getAcData().getWheelDamping(Wheel.REAR_RIGHT));
		} else {
			updateSuspensionBars(panelTreadB, panelBrakeB, car.getSpeed(), car.getWheelSpeed(Wheel.REAR_LEFT), 0.0D);
			updateSuspensionBars(frontLeftBrakeBar2, frontLeftBrakeDiskBar, car.getSpeed(), car.getWheelSpeed(Wheel.FRONT_LEFT), 0.0D);
			updateSuspensionBars(frontRightBrakeBar2, frontRightBrakeDiskBar, car.getSpeed(), car.getWheelSpeed(Wheel.FRONT_RIGHT),
					0.0D);
			updateSuspensionBars(frameTop, frameBottom, car.getSpeed(), car.getWheelSpeed(Wheel.REAR_RIGHT), 0.0D);
		}

	}

	private void updateTyreStats(R3eTelemetry telemetry) {
		// The R3E path shows no carcass readings. Those fills go neutral and their labels are
		// blanked.
		panelInnerB.setFill(ColorPalette.getNeutralColor());
		frontLeftBrakeBar.setFill(ColorPalette.getNeutralColor());
		frontRightBrakeBar.setFill(ColorPalette.getNeutralColor());
		panelInnerE.setFill(ColorPalette.getNeutralColor());
		rearLeftPressureLabel.setText("");
		frontLeftPressureLabel.setText("");
		frontRightPressureLabel.setText("");
		rearRightPressureLabel.setText("");
		// getPercentBand takes temperature, max, min, overheat in that order. The brake bands use
		// min, optimal, max instead.
		panelBodyB.setFill(ColorPalette.getPercentBand(telemetry.getTyreTemperature(Wheel.REAR_LEFT),
				(telemetry.getTyreTempRange(Wheel.REAR_LEFT)).getMaxTemp(), (telemetry.getTyreTempRange(Wheel.REAR_LEFT)).getMinTemp(),
				(telemetry.getTyreTempRange(Wheel.REAR_LEFT)).getOverheatTemp()));
		frontLeftOuter.setFill(ColorPalette.getPercentBand(telemetry.getTyreTemperature(Wheel.FRONT_LEFT),
				(telemetry.getTyreTempRange(Wheel.FRONT_LEFT)).getMaxTemp(), (telemetry.getTyreTempRange(Wheel.FRONT_LEFT)).getMinTemp(),
				(telemetry.getTyreTempRange(Wheel.FRONT_LEFT)).getOverheatTemp()));
		frontRightOuter.setFill(ColorPalette.getPercentBand(telemetry.getTyreTemperature(Wheel.FRONT_RIGHT),
				(telemetry.getTyreTempRange(Wheel.FRONT_RIGHT)).getMaxTemp(), (telemetry.getTyreTempRange(Wheel.FRONT_RIGHT)).getMinTemp(),
				(telemetry.getTyreTempRange(Wheel.FRONT_RIGHT)).getOverheatTemp()));
		panelBodyE.setFill(ColorPalette.getPercentBand(telemetry.getTyreTemperature(Wheel.REAR_RIGHT),
				(telemetry.getTyreTempRange(Wheel.REAR_RIGHT)).getMaxTemp(), (telemetry.getTyreTempRange(Wheel.REAR_RIGHT)).getMinTemp(),
				(telemetry.getTyreTempRange(Wheel.REAR_RIGHT)).getOverheatTemp()));

		highLabel.setText(UnitConversions.formatTemperature(telemetry.getTyreTemperature(Wheel.REAR_LEFT), 1,
				true, true));
		averageLabel.setText(UnitConversions.formatTemperature(telemetry.getTyreTemperature(Wheel.FRONT_LEFT), 1,
				true, true));
		frontRightSpacerLabel.setText(UnitConversions.formatTemperature(telemetry.getTyreTemperature(Wheel.FRONT_RIGHT), 1,
				true, true));
		rearRightTempLabel.setText(UnitConversions.formatTemperature(telemetry.getTyreTemperature(Wheel.REAR_RIGHT), 1,
				true, true));

		labelExtraB.setText(buildR3eTyreText(telemetry, Wheel.REAR_LEFT));
		frontLeftInfoLabel.setText(buildR3eTyreText(telemetry, Wheel.FRONT_LEFT));
		frontRightInfoLabel.setText(buildR3eTyreText(telemetry, Wheel.FRONT_RIGHT));
		labelExtraE.setText(buildR3eTyreText(telemetry, Wheel.REAR_RIGHT));

		updateSuspensionBars(panelTreadB, panelBrakeB, telemetry.getSpeed(), telemetry.getWheelSpeed(Wheel.REAR_LEFT), telemetry.getWheelDamping(Wheel.REAR_LEFT));
		updateSuspensionBars(frontLeftBrakeBar2, frontLeftBrakeDiskBar, telemetry.getSpeed(), telemetry.getWheelSpeed(Wheel.FRONT_LEFT), telemetry.getWheelDamping(Wheel.FRONT_LEFT));
		updateSuspensionBars(frontRightBrakeBar2, frontRightBrakeDiskBar, telemetry.getSpeed(), telemetry.getWheelSpeed(Wheel.FRONT_RIGHT), telemetry.getWheelDamping(Wheel.FRONT_RIGHT));
		updateSuspensionBars(frameTop, frameBottom, telemetry.getSpeed(), telemetry.getWheelSpeed(Wheel.REAR_RIGHT), telemetry.getWheelDamping(Wheel.REAR_RIGHT));
	}

	private String buildR3eTyreText(R3eTelemetry telemetry, Wheel wheel) {
		String text = "";
		// Every wheel that is not front-left or front-right takes the rear compound name.
		if (wheel != Wheel.FRONT_LEFT && wheel != Wheel.FRONT_RIGHT) {
			text = text + (telemetry.getRearTyre()).getName();
		} else {
			text = text + (telemetry.getFrontTyre()).getName();
		}

		text = text + "\n" + UnitConversions.formatPressure(telemetry.getTyrePressure(wheel), 1, true);
		text =
				text
						+ "\n"
						+ UnitConversions.formatTemperatureOneDecimal(telemetry.getTreadTemperature(wheel, HorizontalAlignment.LEFT))
						+ " "
						+ UnitConversions.formatTemperatureOneDecimal(telemetry.getTreadTemperature(wheel, HorizontalAlignment.CENTER))
						+ " "
						+ UnitConversions.formatTemperatureOneDecimal(telemetry.getTreadTemperature(wheel, HorizontalAlignment.RIGHT));

		// numberFormat is shared by every text builder, so each use sets its fraction digits
		// first. Whatever digits the last call set stay on the field.
		numberFormat.setMaximumFractionDigits(Settings.getDecimalPlaces());
		numberFormat.setMinimumFractionDigits(Settings.getDecimalPlaces());
		// The newline is added even when wear is hidden (0.2 or less), so later lines keep their
		// positions.
		text = text + "\n" + (telemetry.getWear(wheel) > 0.2D ? "Wear: " + numberFormat.format(telemetry.getWear(wheel)) + " %" : "");

		// Grip and dirt always show two decimals; for example, 97.5 shows as "97.50".
		numberFormat.setMaximumFractionDigits(2);
		numberFormat.setMinimumFractionDigits(2);
		text = text + "\n" + "Grip: " + numberFormat.format(telemetry.getGrip(wheel)) + " %";
		text = text + "\n" + (telemetry.getDirt(wheel) > 0.9D ? "Dirt: " + numberFormat.format(telemetry.getDirt(wheel)) + " %" : " ");
		text =
				text
						+ "\n"
						+ (telemetry.getSurfaceMaterial(wheel) > 1
						? R3ETrackMaterial.fromValue(telemetry.getSurfaceMaterial(wheel)).getLabel()
						+ " ("
						+ telemetry.getSurfaceMaterial(wheel)
						+ ")"
						: "");
		// The warning is added only when the flag is exactly 1.
		if (telemetry.getFlatSpot(wheel) == 1) {
			text = text + "\nFLAT SPOT!";
		}

		return text;
	}

	private void updateTyreFromTracker(RaceTracker tracker) {
		panelInnerB.setFill(ColorPalette.getPercentColor(tracker.getCarcassTemperature(GameSession.getPlayerIndex(), Wheel.REAR_LEFT)));
		frontLeftBrakeBar.setFill(ColorPalette.getPercentColor(
				tracker.getCarcassTemperature(GameSession.getPlayerIndex(), Wheel.FRONT_LEFT)));
		frontRightBrakeBar.setFill(ColorPalette.getPercentColor(
				tracker.getCarcassTemperature(GameSession.getPlayerIndex(), Wheel.FRONT_RIGHT)));
		panelInnerE.setFill(ColorPalette.getPercentColor(
				tracker.getCarcassTemperature(GameSession.getPlayerIndex(), Wheel.REAR_RIGHT)));
		rearLeftPressureLabel.setText(UnitConversions.formatTemperature(tracker.getCarcassTemperature(GameSession.getPlayerIndex(), Wheel.REAR_LEFT), 1,
				true, true));
		frontLeftPressureLabel.setText(UnitConversions.formatTemperature(tracker.getCarcassTemperature(GameSession.getPlayerIndex(), Wheel.FRONT_LEFT), 1,
				true, true));
		frontRightPressureLabel.setText(UnitConversions.formatTemperature(tracker.getCarcassTemperature(GameSession.getPlayerIndex(), Wheel.FRONT_RIGHT), 1,
				true, true));
		rearRightPressureLabel.setText(UnitConversions.formatTemperature(tracker.getCarcassTemperature(GameSession.getPlayerIndex(), Wheel.REAR_RIGHT), 1,
				true, true));
		// Tyre surface colour and text come from the centre tread temperature of the player's car.
		panelBodyB.setFill(ColorPalette.getPercentColor(tracker.getTreadTemperature(GameSession.getPlayerIndex(), HorizontalAlignment.CENTER, Wheel.REAR_LEFT)));
		frontLeftOuter.setFill(ColorPalette.getPercentColor(
				tracker.getTreadTemperature(GameSession.getPlayerIndex(), HorizontalAlignment.CENTER, Wheel.FRONT_LEFT)));
		frontRightOuter.setFill(ColorPalette.getPercentColor(
				tracker.getTreadTemperature(GameSession.getPlayerIndex(), HorizontalAlignment.CENTER, Wheel.FRONT_RIGHT)));
		panelBodyE.setFill(ColorPalette.getPercentColor(
				tracker.getTreadTemperature(GameSession.getPlayerIndex(), HorizontalAlignment.CENTER, Wheel.REAR_RIGHT)));
		highLabel.setText(UnitConversions.formatTemperature(tracker.getTreadTemperature(GameSession.getPlayerIndex(), HorizontalAlignment.CENTER,
				Wheel.REAR_LEFT), 1, true, true));
		averageLabel.setText(UnitConversions.formatTemperature(tracker.getTreadTemperature(GameSession.getPlayerIndex(), HorizontalAlignment.CENTER,
				Wheel.FRONT_LEFT), 1, true, true));
		frontRightSpacerLabel.setText(UnitConversions.formatTemperature(tracker.getTreadTemperature(GameSession.getPlayerIndex(), HorizontalAlignment.CENTER,
				Wheel.FRONT_RIGHT), 1, true, true));
		rearRightTempLabel.setText(UnitConversions.formatTemperature(tracker.getTreadTemperature(GameSession.getPlayerIndex(), HorizontalAlignment.CENTER,
				Wheel.REAR_RIGHT), 1, true, true));

		labelExtraB.setText(tyreSetText(tracker, GameSession.getPlayerIndex(), Wheel.REAR_LEFT));
		frontLeftInfoLabel.setText(tyreSetText(tracker, GameSession.getPlayerIndex(), Wheel.FRONT_LEFT));
		frontRightInfoLabel.setText(tyreSetText(tracker, GameSession.getPlayerIndex(), Wheel.FRONT_RIGHT));
		labelExtraE.setText(tyreSetText(tracker, GameSession.getPlayerIndex(), Wheel.REAR_RIGHT));

		// The tracker provides no damping, so 0 is passed.
		updateSuspensionBars(panelTreadB, panelBrakeB, tracker.getSpeed(GameSession.getPlayerIndex()), tracker.getWheelSpeed(GameSession.getPlayerIndex(), Wheel.REAR_LEFT), 0.0D);
		updateSuspensionBars(frontLeftBrakeBar2, frontLeftBrakeDiskBar, tracker.getSpeed(GameSession.getPlayerIndex()), tracker.getWheelSpeed(GameSession.getPlayerIndex(), Wheel.FRONT_LEFT), 0.0D);
		updateSuspensionBars(frontRightBrakeBar2, frontRightBrakeDiskBar, tracker.getSpeed(GameSession.getPlayerIndex()), tracker.getWheelSpeed(GameSession.getPlayerIndex(), Wheel.FRONT_RIGHT), 0.0D);
		updateSuspensionBars(frameTop, frameBottom, tracker.getSpeed(GameSession.getPlayerIndex()), tracker.getWheelSpeed(GameSession.getPlayerIndex(), Wheel.REAR_RIGHT), 0.0D);
	}

	/**
	 * Fills go grey and readings are blanked, but compound text stays visible. Bars are zeroed so
	 * no old height remains.
	 */
	private void resetTyreDisplay(Telemetry telemetry) {
		panelBodyB.setFill(Color.DARKGRAY);
		frontLeftOuter.setFill(Color.DARKGRAY);
		frontRightOuter.setFill(Color.DARKGRAY);
		panelBodyE.setFill(Color.DARKGRAY);
		panelInnerB.setFill(Color.DARKGRAY);
		frontLeftBrakeBar.setFill(Color.DARKGRAY);
		frontRightBrakeBar.setFill(Color.DARKGRAY);
		panelInnerE.setFill(Color.DARKGRAY);
		rearLeftPressureLabel.setText("");
		frontLeftPressureLabel.setText("");
		frontRightPressureLabel.setText("");
		rearRightPressureLabel.setText("");
		highLabel.setText("");
		averageLabel.setText("");
		frontRightSpacerLabel.setText("");
		rearRightTempLabel.setText("");
		labelExtraB.setText(compoundText(telemetry, Wheel.REAR_LEFT));
		frontLeftInfoLabel.setText(compoundText(telemetry, Wheel.FRONT_LEFT));
		frontRightInfoLabel.setText(compoundText(telemetry, Wheel.FRONT_RIGHT));
		labelExtraE.setText(compoundText(telemetry, Wheel.REAR_RIGHT));
		rearLeftBar.setHeight(0.0D);
		frontLeftBar.setHeight(0.0D);
		frontRightBar.setHeight(0.0D);
		rearRightBar.setHeight(0.0D);
		updateSuspensionBars(panelTreadB, panelBrakeB, 0.0D, 0.0D, 0.0D);
		updateSuspensionBars(frontLeftBrakeBar2, frontLeftBrakeDiskBar, 0.0D, 0.0D, 0.0D);
		updateSuspensionBars(frontRightBrakeBar2, frontRightBrakeDiskBar, 0.0D, 0.0D, 0.0D);
		updateSuspensionBars(frameTop, frameBottom, 0.0D, 0.0D, 0.0D);
	}

	/**
	 * Brake fills use each wheel's own min, optimal and max range, not a fixed scale.
	 */
	private void updateBrakeStats(R3eTelemetry telemetry) {
		panelGaugeB.setFill(ColorPalette.getLatencyBand(telemetry.getBrakeTemperature(Wheel.REAR_LEFT),
				(telemetry.getBrakeTempRange(Wheel.REAR_LEFT)).getMinTemp(), (telemetry.getBrakeTempRange(Wheel.REAR_LEFT)).getOptimalTemp(),
				(telemetry.getBrakeTempRange(Wheel.REAR_LEFT)).getMaxTemp()));
		frontLeftFill.setFill(ColorPalette.getLatencyBand(telemetry.getBrakeTemperature(Wheel.FRONT_LEFT),
				(telemetry.getBrakeTempRange(Wheel.FRONT_LEFT)).getMinTemp(), (telemetry.getBrakeTempRange(Wheel.FRONT_LEFT)).getOptimalTemp(),
				(telemetry.getBrakeTempRange(Wheel.FRONT_LEFT)).getMaxTemp()));
		frontRightFill.setFill(ColorPalette.getLatencyBand(telemetry.getBrakeTemperature(Wheel.FRONT_RIGHT),
				(telemetry.getBrakeTempRange(Wheel.FRONT_RIGHT)).getMinTemp(), (telemetry.getBrakeTempRange(Wheel.FRONT_RIGHT)).getOptimalTemp(),
				(telemetry.getBrakeTempRange(Wheel.FRONT_RIGHT)).getMaxTemp()));
		frameLeft.setFill(ColorPalette.getLatencyBand(telemetry.getBrakeTemperature(Wheel.REAR_RIGHT),
				(telemetry.getBrakeTempRange(Wheel.REAR_RIGHT)).getMinTemp(), (telemetry.getBrakeTempRange(Wheel.REAR_RIGHT)).getOptimalTemp(),
				(telemetry.getBrakeTempRange(Wheel.REAR_RIGHT)).getMaxTemp()));
		panelSpacerB.setText(buildBrakeText(telemetry, Wheel.REAR_LEFT));
		captionLabel.setText(buildBrakeText(telemetry, Wheel.FRONT_LEFT));
		frontRightTempLabel.setText(buildBrakeText(telemetry, Wheel.FRONT_RIGHT));
		panelSpacerE.setText(buildBrakeText(telemetry, Wheel.REAR_RIGHT));
	}

	private String buildBrakeText(R3eTelemetry telemetry, Wheel wheel) {
		numberFormat.setMaximumFractionDigits(1);
		numberFormat.setMinimumFractionDigits(1);
		// Brake temperature is shown with no decimals. Pressure is divided by 100 and shown with
		// one decimal, so 120 shows as "1.2". At 0.01 or below the second line is empty.
		return UnitConversions.formatTemperature(telemetry.getBrakeTemperature(wheel), 0, true, true) + "\n"
				+ (telemetry.getBrakePressure(wheel) > 0.01D ? numberFormat.format(telemetry.getBrakePressure(wheel) / 100.0D) : "");
	}

	/**
	 * Fills use only the brake temperature and no per-wheel range.
	 */
	private void updateBrakeFromTracker(RaceTracker tracker) {
		panelGaugeB.setFill(ColorPalette.getRedOnlyGradientUnused(
				tracker.getBrakeTemperature(GameSession.getPlayerIndex(), Wheel.REAR_LEFT)));
		frontLeftFill.setFill(ColorPalette.getRedOnlyGradientUnused(
				tracker.getBrakeTemperature(GameSession.getPlayerIndex(), Wheel.FRONT_LEFT)));
		frontRightFill.setFill(ColorPalette.getRedOnlyGradientUnused(
				tracker.getBrakeTemperature(GameSession.getPlayerIndex(), Wheel.FRONT_RIGHT)));
		frameLeft.setFill(ColorPalette.getRedOnlyGradientUnused(
				tracker.getBrakeTemperature(GameSession.getPlayerIndex(), Wheel.REAR_RIGHT)));
		panelSpacerB.setText(formatRateValue(tracker, GameSession.getPlayerIndex(), Wheel.REAR_LEFT));
		captionLabel.setText(formatRateValue(tracker, GameSession.getPlayerIndex(), Wheel.FRONT_LEFT));
		frontRightTempLabel.setText(formatRateValue(tracker, GameSession.getPlayerIndex(), Wheel.FRONT_RIGHT));
		panelSpacerE.setText(formatRateValue(tracker, GameSession.getPlayerIndex(), Wheel.REAR_RIGHT));
	}
}
