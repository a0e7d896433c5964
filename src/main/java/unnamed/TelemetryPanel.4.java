package unnamed;
import java.text.DecimalFormat;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;

/**
 * Pane that fills one shared set of labels, bars and texts from whichever source is active. The
 * R3eTelemetry and RaceTracker overloads reuse the same nodes, so each one must set or hide every
 * node it touches.
 */
public final class TelemetryPanel extends Pane {
	private final TelemetryApp dataSource;
	private final StringBuilder textBuffer = new StringBuilder();
	/**
	 * Shared by all update methods. Each method sets its own fraction digits before formatting,
	 * because another method may have left it at 0 or 1.
	 */
	private final DecimalFormat numberFormat = new DecimalFormat("########.###");
	private double angle;
	private Label safetyCarLabel;
	private Label deltaLabel;
	private Label tcLabel;
	private Label absLabel;
	private Label drsLabel;
	private Label spectatingLabel;
	private Label lapInvalidLabel;
	private Label pitLimiterLabel;
	private Label driverStatusLabel;
	private Label fuelLabel;
	
	private Label detailLabel;

	private Rectangle aeroBar;
	private Rectangle bandGreen;
	
	//general + player info
	private Label broadGenLabel;
	private Label alarmLabel;

	//temps
	private Rectangle waterBar;
	private Rectangle oilBar;
	private Rectangle alertRect;
	private Text oilWaterText;
	private Text engineText;
	private Label brakeLabel;
	private Text aeroDamText;
	private Rectangle panelBrakeB;
	
	private void updateSessionDisplay(R3eTelemetry stats) {
		if (stats.isPaused()) {
			safetyCarLabel.setText(stats.isPaused() ? "PAUSED" : "");
			safetyCarLabel.setVisible(true);
			
			if (stats.isInMenu()) {
				deltaLabel.setText("IN MENU");
				deltaLabel.setVisible(true);
			} else {
				deltaLabel.setText("");
				deltaLabel.setVisible(false);
			}
		} else {
			safetyCarLabel.setText("");
			safetyCarLabel.setVisible(false);
			deltaLabel.setText("");
			deltaLabel.setVisible(false);
		}
		tcLabel.setText("TC: " + stats.getTcLevel());
		absLabel.setText(" ABS: " + stats.getAbsLevel());
		drsLabel.setText(stats.getDrsState().isAvailable() ? "DRS: " + (stats.getDrsState().isEnabled() ? "ON" : "OFF") : "");
		spectatingLabel.setText("ESP: " + stats.getEspState().getLabel());
		lapInvalidLabel.setText("Valid: " + (stats.isLapValid() ? "YES" : "NO"));
		pitLimiterLabel.setText(stats.getPitLimiterState() == ToggleState2.ON ? "PIT LIMITER" : "");
		driverStatusLabel.setText("V" + stats.getVersionMajor() + "." + stats.getVersionMinor());
		fuelLabel.setText(stats.getPitStatus().name());

		// One decimal digit, both minimum and maximum, so 3 becomes "3.0" and the width stays
		// steady.
		numberFormat.setMaximumFractionDigits(1);
		numberFormat.setMinimumFractionDigits(1);
		detailLabel.setText("Front\n   " + stats.getFrontBrakeState().getDisplayValue() + "\nRear\n   " + stats.getRearBrakeState().getDisplayValue());
		if (stats.isOnline()) {
			detailLabel.setText(detailLabel.getText() + "\nONLINE");
		} else {
			detailLabel.setText(detailLabel.getText() + "\n");
		}

		if (R3eTelemetry.getFlag() != MarshalFlag.NO_FLAG && R3eTelemetry.getFlag() != MarshalFlag.UNKNOWN) {
			detailLabel.setText(detailLabel.getText() + "\n " + R3eTelemetry.getFlag());
		} else {
			detailLabel.setText(detailLabel.getText() + "\n");
		}
		// The yellow value is shown only when it is positive.
		if (stats.getYellowState().getValue() > 0f) {
			detailLabel.setText(detailLabel.getText() + "\nYellow: " + numberFormat.format(stats.getYellowState().getValue()));
		} else {
			// Each else branch adds a bare newline, so later entries stay on the same rows
			// whichever branch runs.
			detailLabel.setText(detailLabel.getText() + "\n");
		}

		// The player index is checked for being non-negative before it is used to index the
		// per-car lookups.
		if (stats.getPlayerIndex() >= 0 && stats.getPtpValue(stats.getPlayerIndex()) >= 0) {
			detailLabel.setText(detailLabel.getText() + "\nPTP: " + stats.getPtpState(stats.getPlayerIndex()).getLabel());
		} else {
			detailLabel.setText(detailLabel.getText() + "\n");
		}
		
		// The raw value is divided by 1000, so 1500 becomes "1.5".
		detailLabel.setText(detailLabel.getText() + "\nFFB: " + numberFormat.format(stats.getFfbValue() / 1000d));
		
		// Milliseconds are turned into seconds, so 90500 becomes "90.5".
		detailLabel.setText(detailLabel.getText() + "\n[" + numberFormat.format(R3eTelemetry.getSessionStartMs() / 1000d) + " > " + numberFormat.format(R3eTelemetry.getSessionEndMs() / 1000d) + "]");
		if (stats.getPitActionCount() > 0) {
			detailLabel.setText(detailLabel.getText() + "\nPIT ACTIONS");
			for (PitServiceFlags action : stats.getPitActions()) {
				detailLabel.setText(detailLabel.getText() + "\n " + action);
			}
		}else{
			detailLabel.setText(detailLabel.getText() + "\n");
		}
	}

	private void updateCarDisplay(RaceTracker race) {
		// Every per-car lookup below uses the focused car's index.
		int playerIndex = CarFocus.getFocusedIndex();
		
		if (race.getSessionTypeCode() > 0) {
			safetyCarLabel.setText("FCY");
			safetyCarLabel.setVisible(true);
			deltaLabel.setText(race.getSessionType().getLabel());
			deltaLabel.setVisible(true);
		} else {
			safetyCarLabel.setText("");
			safetyCarLabel.setVisible(false);
			deltaLabel.setText("");
			deltaLabel.setVisible(false);
		}
		tcLabel.setText(race.getStintLap() > 0 ? race.getPitStops() + " / " + race.getStintLap() : "");
		absLabel.setText("");
		drsLabel.setText("RT: " + race.isPitLaneOpen());
		spectatingLabel.setText(race.getSessionPhase().getLabel());
		lapInvalidLabel.setText(race.isCarValid(playerIndex) ? "VALID" : "INVALID");
		pitLimiterLabel.setText(race.getCarStage(playerIndex).getDescription());
		driverStatusLabel.setText(race.getSessionPhase().getLabel());
		fuelLabel.setText(race.getCarConnectionState(playerIndex).getLabel());
		
		numberFormat.setMaximumFractionDigits(1);
		numberFormat.setMinimumFractionDigits(1);
		detailLabel.setText("");
		// Unlike the other entries, this line has no blank placeholder, so later rows shift up
		// when the lap count is 0.
		if(race.getRaceLapCount() > 0)detailLabel.setText(detailLabel.getText() + "\nMode:" + race.getWeatherCondition().getLabel());
		detailLabel.setText(detailLabel.getText() + (race.isCarInPit(playerIndex) ? "\nHEADLIGHTS" : "\n"));
		detailLabel.setText(detailLabel.getText() + "\nBrakebias");
		detailLabel.setText(detailLabel.getText() + "\n " + numberFormat.format(race.getCarBrakeRemainder(playerIndex)) + " -> " + numberFormat.format(race.getCarBrakeBiasPercent(playerIndex)));
		detailLabel.setText(detailLabel.getText() + "\nClouds: " + numberFormat.format(race.getFuelLevel()) + (race.getEnergyLevel() > 0.01 ? "\nRaining " + numberFormat.format(race.getEnergyLevel()) : "") + "\nWetness mi-ma\n " + numberFormat.format(race.getTrackTemperature()) + " -> " + numberFormat.format(race.getAirTemperature()));
		detailLabel.setText(detailLabel.getText() + "\nE: " + race.getCarPitState(playerIndex).getLabel());
		// The EV percentage is shown only when the state is not unavailable.
		if(race.getCarPitState(playerIndex) != EBoostState.unavailable)detailLabel.setText(detailLabel.getText() + "\nEV: " + race.getCarTyreTempPercent(playerIndex) + "%");
		detailLabel.setText(detailLabel.getText() + "\n" + race.getSessionName());
	}

	private void updateEngineDisplay(R3eTelemetry stats) {
		aeroBar.setVisible(false);
		bandGreen.setVisible(false);

		// No fraction digits here, so a wear of 12.6 becomes "13%".
		numberFormat.setMaximumFractionDigits(0);
		numberFormat.setMinimumFractionDigits(0);
		oilWaterText.setText("Oil\n" + UnitConversions.formatTemperature(stats.getOilTemp(), 0, true, true) + "\nWater\n" + UnitConversions.formatTemperature(stats.getWaterTemp(), 0, true, true));
		
		oilBar.setFill(gradientColor((double) stats.getOilTemp(), 20, 140));
		waterBar.setFill(gradientColor((double) stats.getWaterTemp(), 20, 105));
		aeroDamText.setText("  ");
		aeroDamText.setVisible(true);

		alertRect.setFill(ColorPalette.getNeutralColor());
		
		// Values at or below 0.001 count as zero, which hides the label.
		if (stats.getTransmissionWear() > 0.001) {
			brakeLabel.setText("Transmission\n" + numberFormat.format(stats.getTransmissionWear()) + "%");
			brakeLabel.setVisible(true);
		} else {
			brakeLabel.setVisible(false);
		}
	}
	
	private void updateEngineDisplay(RaceTracker race) {
		aeroBar.setVisible(false);
		bandGreen.setVisible(false);

		numberFormat.setMaximumFractionDigits(0);
		numberFormat.setMinimumFractionDigits(0);
		int playerIndex = CarFocus.getFocusedIndex();
		
		oilWaterText.setText("Oil\n" + UnitConversions.formatTemperature(race.getCarFuelLevel(playerIndex), 0, true, true) + "\nWater\n" + UnitConversions.formatTemperature(race.getCarSteering(playerIndex), 0, true, true));
		oilBar.setFill(gradientColor(race.getCarFuelLevel(playerIndex), 20, 140));
		
		waterBar.setFill(gradientColor(race.getCarSteering(playerIndex), 20, 105));
		aeroDamText.setText("  ");
		aeroDamText.setVisible(true);

		alertRect.setFill(ColorPalette.getNeutralColor());
		
		brakeLabel.setVisible(false);
	}

	private void updateTimingDisplay(RaceTelemetry telemetry) {
		if (telemetry.isLolo()) {
			if (Settings.useFahrenheit()) {
				// The builder is reused, so it is cleared before each build.
				textBuffer.setLength(0);
				textBuffer.append(" ---- GENERAL DATA ----\n");
				for(BroadcastingEvent event : RaceTelemetry.getGeneralEvents()) {
					// LAP_COMPLETED events are left out of the listing.
					if (event.getCategory() == BroadcastEventType.LAP_COMPLETED) continue;
					textBuffer.append(event.describe()).append("\n");
				}
				broadGenLabel.setText(textBuffer.toString());
			} else {
				broadGenLabel.setText(telemetry.getGeneralText());
			}
			broadGenLabel.setVisible(true);
			// The player block goes 10 px below the general block. It uses the general block's
			// height from the most recent layout pass.
			alarmLabel.setTranslateY(broadGenLabel.getHeight() + 10);
		} else {
			broadGenLabel.setVisible(false);
			// With no general block, the player block sits at the fixed 10 px offset.
			alarmLabel.setTranslateY(10);
		}
		
		if (telemetry.getPlayerInfo() != null) {
			if (Settings.useFahrenheit()) {
				textBuffer.setLength(0);
				textBuffer.append(" ---- PLAYER DATA ----\n");
				for (BroadcastingEvent event : RaceTelemetry.getPlayerEvents()) {
					if (event.getCategory() == BroadcastEventType.LAP_COMPLETED) continue;
					textBuffer.append(event.describe()).append("\n");
				}
				alarmLabel.setText(textBuffer.toString());
			} else {
				alarmLabel.setText(telemetry.getPlayerInfo().describe());
			}
			alarmLabel.setVisible(true);
		} else {
			alarmLabel.setVisible(false);
		}
		
		numberFormat.setMaximumFractionDigits(0);

		aeroBar.setVisible(false);
		bandGreen.setVisible(false);

		numberFormat.setMaximumFractionDigits(0);
		if (telemetry.getPartValue(PartPosition.REAR) > 0.0) {
			// One digit is allowed only for this value, then set back to 0, so the shared format
			// leaves this branch at 0 digits.
			numberFormat.setMaximumFractionDigits(1);
			aeroDamText.setText("" + numberFormat.format(telemetry.getPartValue(PartPosition.REAR)));
			aeroDamText.setFill(ColorPalette.getContrastText());
			aeroDamText.setVisible(true);
			numberFormat.setMaximumFractionDigits(0);
		} else {
			aeroDamText.setVisible(false);
		}
		oilWaterText.setText("Water\n" + UnitConversions.formatTemperatureRange(telemetry.getAuxIntE(), 0, 3, true));
		oilBar.setStroke(gradientColor(telemetry.getAuxIntE(), 50, 110));
		waterBar.setFill(gradientColor(telemetry.getSessionLength(), 200, 500));
		engineText.setText(UnitConversions.formatTemperatureRange(telemetry.getSessionLength(), 0, 3, true));
	}

	private void drawOverlay(Canvas canvasP, CarTelemetry player) {
		drawGauges(canvasP, player);
	}
}
