package unnamed;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;

/**
 * Status panel that writes the same labels, bars and texts from either F12022Data or F12021Data.
 * Each update method overwrites only the nodes it touches.
 */
public final class DrivingPanel extends Pane {

    private final TelemetryApp dataSource;
    private final boolean enabled = true;
    private final DecimalFormat numberFormat = new DecimalFormat("########.###");
    private final DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();
    private Pane infoPane;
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
    private Text leftText;
    private Text endText;
    private Rectangle waterBar;
    private Rectangle oilBar;
    private Rectangle brakeRect;
    private Rectangle alertRect;
    private Text oilWaterText;
    private Text engineText;
    private Label brakeLabel;
    private Text aeroDamText;

    /**
     * Refreshes every status label and the detail text for the car at index from F12022Data. When
     * the session is linked only deltaLabel changes and the method returns, so all other labels
     * keep whatever the previous call left in them.
     */
    private void updateCarPanel(F12022Data data, int index) {
        if (data.isSessionLinked()) {
            deltaLabel.setText("Spectating car " + data.getSessionTimeLeft());
            deltaLabel.setVisible(true);
            return;
        }
        // With no safety car only the text of deltaLabel is cleared. Its background and visibility
        // stay as last set.
        if (data.getSessionStatus() == SafetyCarType.SC_NO_SAFETY_CAR) {
            safetyCarLabel.setVisible(false);
            deltaLabel.setText("");
        } else {
            safetyCarLabel.setText(data.getSessionStatus().getLabel());
            // The sign is written by hand and only the magnitude is formatted, so -1500 becomes "
            // Delta: -" followed by the formatted 1500. Zero counts as non-negative and gets the
            // green background.
            if (data.getLapProgress(index) < 0) {
                deltaLabel.setText(" Delta: -" + Formatter.formatTimeMillisDouble(Math.abs(data.getLapProgress(index))) + " ");
                deltaLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
            } else {
                deltaLabel.setText(" Delta: " + Formatter.formatTimeMillisDouble(data.getLapProgress(index)) + " ");
                deltaLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
            }
            safetyCarLabel.setVisible(true);
        }
        // This reads the visibility set by the safety car block just above, so it only fires when
        // that block hid the label, which is when there is no safety car. Keep it after that
        // block.
        if (RaceTelemetryHub.isDebugMode() && !safetyCarLabel.isVisible()) {
            safetyCarLabel.setText("v" + RaceData.getFeedVersion());
            safetyCarLabel.setVisible(true);
        }
        // Values below 0.01, negatives included, count as off and hide the label.
        if (data.getErsDeployed(index) < 0.01) {
            tcLabel.setText("");
            tcLabel.setVisible(false);
        } else {
            tcLabel.setText(" TC " + (data.getErsDeployed(index) > 0 ? data.getErsDeployed(index) + " " : ""));
            tcLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
            tcLabel.setVisible(true);
        }
        if (data.getFuelCapacity(index) < 0.01) {
            absLabel.setVisible(false);
            absLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
        } else {
            absLabel.setVisible(true);
            absLabel.setText(" ABS: " + (data.getFuelCapacity(index) == 0 ? "OFF" : "ON "));
            absLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
        }
        // Priority order: an activation value of 0.01 or more shows DRS ON. Otherwise a positive
        // idle count shows the countdown. Otherwise a value of exactly 1 shows DRS Allowed, and
        // anything else hides the label.
        if (data.getDrsActivation(index) < 0.01) {
            if (data.getIdleCount(index) > 0) {
                drsLabel.setText(" To DRS: " + data.getIdleCount(index));
                drsLabel.setBackground(ColorPalette.toBackground(ColorPalette.getNeutralColor()));
                drsLabel.setVisible(true);
            } else {
                if (data.getVisualTyre(index) == 1) {
                    drsLabel.setText(" DRS Allowed ");
                    drsLabel.setBackground(ColorPalette.ORANGE_BACKGROUND);
                    drsLabel.setVisible(true);
                } else {
                    drsLabel.setText("");
                    drsLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
                    drsLabel.setVisible(false);
                }
            }
        } else {
            drsLabel.setText(" DRS ON ");
            drsLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
            drsLabel.setVisible(true);
        }
        if (data.isSessionLinked()) {
            spectatingLabel.setText(" Spectating: " + (data.isSessionLinked() ? "YES, id " + data.getSessionDuration() + " " : "NO"));
        } else {
            spectatingLabel.setText("");
        }
        if (data.getLapValidity(index) < 0.01) {
            lapInvalidLabel.setText("");
            lapInvalidLabel.setVisible(false);
        } else {
            lapInvalidLabel.setText("LAP INVALID");
            lapInvalidLabel.setVisible(true);
            lapInvalidLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
        }

        // While racing, the three pit values show only when the window start is positive. In every
        // other status the label is always shown.
        if (data.getResultStatus(index) == PitStatus.RACING) {
            if (data.getPitWindowStart() <= 0) {
                pitLimiterLabel.setVisible(false);
            } else {
                pitLimiterLabel.setText(
                        "Ideal: " + data.getPitWindowStart() + "\n"
                                + "Last:  " + data.getPitWindowEnd() + "\n"
                                + "Rejoin: " + data.getPitStopsRequired());
                pitLimiterLabel.setBackground(ColorPalette.toBackground(ColorPalette.getNeutralColor()));
                pitLimiterLabel.setVisible(true);
            }
        } else {
            // Orange is the default and is overwritten with green when the DRS state is ON, so the
            // order of these two setBackground calls matters.
            pitLimiterLabel.setBackground(ColorPalette.ORANGE_BACKGROUND);
            if (data.getDrsState(index) == DrsMode.ON) {
                pitLimiterLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
                pitLimiterLabel.setText(data.getResultStatus(index) + ": Pit limiter ON ");
            } else {
                pitLimiterLabel.setText(data.getLapStatus(index));
            }
            pitLimiterLabel.setVisible(true);
        }
        // Counts of 4 and 1 hide the label. Any other count shows the lap phase label.
        if (data.getWarningCount(index) == 4 || data.getWarningCount(index) == 1) {
            driverStatusLabel.setText("");
            driverStatusLabel.setVisible(false);
        } else {
            driverStatusLabel.setText(data.getLapPhase(index).getLabel());
            driverStatusLabel.setVisible(true);
        }
        // Only ACTIVE hides the result line. Every other status is shown by its string form.
        if (data.getFinishStatus(index) == ResultStatus2.ACTIVE) {
            fuelLabel.setText("");
            fuelLabel.setVisible(false);
        } else {
            fuelLabel.setText("Result: " + data.getFinishStatus(index));
            fuelLabel.setVisible(true);
        }

        detailLabel.setVisible(true);
        // The switch writes the base text of detailLabel. Every step below reads it back with
        // getText and appends, so the switch has to run first in each call.
        switch (data.getEventType()) {
            case FTLP:
                detailLabel.setText(DrivingPanel.sessionPrefix() + "\n" + data.getEventType().getCode()
                        + " " + MultiCarTimingData.getDriverName(data.getEventIndex()) + "\n  "
                        + Formatter.formatSignedTime(data.getEventTime()));
                break;
            case RTMT:
                detailLabel.setText(DrivingPanel.sessionPrefix() + "\n" + data.getEventType().getCode()
                        + " " + MultiCarTimingData.getDriverName(data.getEventIndex()));
                break;
            case TMPT:
                detailLabel.setText(DrivingPanel.sessionPrefix() + "\n" + data.getEventType().getCode());
                break;
            case CHQF:
                detailLabel.setText(DrivingPanel.sessionPrefix() + "\n" + "Chequred flag ");
                break;
            case RCWN:
                detailLabel.setText(DrivingPanel.sessionPrefix() + "\n" + "Winner " + MultiCarTimingData.getDriverName(data.getEventIndex()));
                break;
            case PENA:
                detailLabel.setText(DrivingPanel.sessionPrefix() + "\n" + data.getEventDetail());
                break;
            default:
                detailLabel.setText(DrivingPanel.sessionPrefix());
                break;
        }
        detailLabel.setText(detailLabel.getText() + "\nAI Level: " + data.getPitLossTime());
        if (data.getNumLobbyPlayers() > 0 && data.isTimeTrial()) {
            detailLabel.setText(detailLabel.getText() + "\nCars In Lobby: " + data.getNumLobbyPlayers());
        }
        if (data.getCarTelemetryCount() > 0) {
            detailLabel.setText(detailLabel.getText() + "\nSug Gear " + data.getCarTelemetryCount());
        } else {
            // A blank line is appended when there is nothing to show, so the lines after it keep
            // the same position either way.
            detailLabel.setText(detailLabel.getText() + "\n ");
        }
        detailLabel.setText(detailLabel.getText() + "\n" + "\n" + "Brakebias: " + data.getCarSetupEntry(index).getBrakeBias());
        detailLabel.setText(detailLabel.getText() + "\n" + "On throttle: " + data.getCarSetupEntry(index).getOnThrottle());
        detailLabel.setText(detailLabel.getText() + "\n" + "Off throttle: " + data.getCarSetupEntry(index).getOffThrottle());
        if (data.isCarDamaged(index)) {
            detailLabel.setText(detailLabel.getText() + "\n" + "DRS Failed");
        }
        if (data.isDamageFlagSet(index)) {
            detailLabel.setText(detailLabel.getText() + "\n" + "ERS Failing");
        }
        // This header condition must list exactly the flags tested below. If they drift apart, the
        // header can appear with no entries under it, or entries can appear without it.
        if (data.isDuringSafetyCar() || data.isRedFlag() || data.isVirtualSafetyCar() || data.isPitLaneOpen()
                || data.isPitLaneBlocked() || data.isFormationLap() || data.isSpectatorMode()) {
            detailLabel.setText(detailLabel.getText() + "\n" + "ASSISTS:");
        }
        if (data.isDuringSafetyCar()) {
            detailLabel.setText(detailLabel.getText() + "\n" + " Steering");
        }
        if (data.isRedFlag()) {
            detailLabel.setText(detailLabel.getText() + "\n" + " Braking");
        }
        if (data.isVirtualSafetyCar()) {
            detailLabel.setText(detailLabel.getText() + "\n" + " GearBox");
        }
        if (data.isPitLaneOpen()) {
            detailLabel.setText(detailLabel.getText() + "\n" + " Pit assist");
        }
        if (data.isPitLaneBlocked()) {
            detailLabel.setText(detailLabel.getText() + "\n" + " Pit release");
        }
        if (data.isFormationLap()) {
            detailLabel.setText(detailLabel.getText() + "\n" + " ERS");
        }
        if (data.isSpectatorMode()) {
            detailLabel.setText(detailLabel.getText() + "\n" + " DRS");
        }
        // Same rule as the ASSISTS header: this condition and the five checks below must test the
        // same values.
        if (data.getWearLevel(index) > 0 || data.getTyreWear(index) > 0 || data.getGearboxWear(index) > 0
                || data.getEngineTemperature(index) > 0 || data.getEngineHealth(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + "\n" + "DAMAGES:");
        }
        if (data.getWearLevel(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " Floor " + data.getWearLevel(index) + " %");
        }
        if (data.getTyreWear(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " Diffu " + data.getTyreWear(index) + " %");
        }
        if (data.getGearboxWear(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " SidePod " + data.getGearboxWear(index) + " %");
        }
        if (data.getEngineTemperature(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " GearBox " + data.getEngineTemperature(index) + " %");
        }
        if (data.getEngineHealth(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " Engine " + data.getEngineHealth(index) + " %");
        }
        // Same rule: this condition and the six checks below must test the same values.
        if (data.getDamageCount(index) > 0 || data.getBrakeDamage(index) > 0 || data.getDiffuserDamage(index) > 0
                || data.getSidepodDamage(index) > 0 || data.getWingDamage(index) > 0 || data.getFloorDamage(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + "\n" + "ENGINE WEAR:");
        }
        if (data.getDamageCount(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " MGUH " + data.getDamageCount(index) + " %");
        }
        if (data.getBrakeDamage(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " MGUK " + data.getBrakeDamage(index) + " %");
        }
        if (data.getDiffuserDamage(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " ICE " + data.getDiffuserDamage(index) + " %");
        }
        if (data.getSidepodDamage(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " TC " + data.getSidepodDamage(index) + " %");
        }
        if (data.getWingDamage(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " ES " + data.getWingDamage(index) + " %");
        }
        if (data.getFloorDamage(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " CE " + data.getFloorDamage(index) + " %");
        }
        if (RaceTelemetryHub.isDebugMode()) {
            // In debug mode this replaces everything built into detailLabel above rather than
            // appending to it, so it must stay the last step. Moving it earlier would let the
            // later appends add to the yaw and roll text.
            detailLabel.setText(numberFormat.format(data.getYaw(index)) + " " + numberFormat.format(data.getRoll(index)));
        }
    }

    /**
     * Same layout as updateCarPanel, filled from F12021Data. It has no debug version or yaw and
     * roll output and no ERS Failing line. When there is no player car only deltaLabel is set
     * before returning, so the other labels keep their previous values.
     */
    private void updateDriverPanel(F12021Data data, int index) {
        if (data.hasNoPlayerCar()) {
            deltaLabel.setText("Spectating");
            deltaLabel.setVisible(true);
            return;
        }
        // As above, a missing safety car only clears the text of deltaLabel.
        if (data.getEventPeriod() == SafetyCarType.SC_NO_SAFETY_CAR) {
            safetyCarLabel.setVisible(false);
            deltaLabel.setText("");
        } else {
            safetyCarLabel.setText(data.getEventPeriod().getLabel());
            if (data.getLapDistance(index) < 0) {
                deltaLabel.setText(" Delta: -" + Formatter.formatTimeMillisDouble(Math.abs(data.getLapDistance(index))) + " ");
                deltaLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
            } else {
                deltaLabel.setText(" Delta: " + Formatter.formatTimeMillisDouble(data.getLapDistance(index)) + " ");
                deltaLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
            }
            safetyCarLabel.setVisible(true);
        }
        if (data.getFuelMix(index) < 0.01) {
            tcLabel.setText("");
            tcLabel.setVisible(false);
        } else {
            tcLabel.setText(" TC " + (data.getFuelMix(index) > 0 ? data.getFuelMix(index) + " " : ""));
            tcLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
            tcLabel.setVisible(true);
        }
        if (data.getFuelRemainingLaps(index) < 0.01) {
            absLabel.setVisible(false);
            absLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
        } else {
            absLabel.setVisible(true);
            absLabel.setText(" ABS: " + (data.getFuelRemainingLaps(index) == 0 ? "OFF" : "ON "));
            absLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
        }
        if (data.getGear(index) < 0.01) {
            if (data.getAntiLockBrakes(index) > 0) {
                drsLabel.setText(" To DRS: " + data.getAntiLockBrakes(index));
                drsLabel.setBackground(ColorPalette.toBackground(ColorPalette.getNeutralColor()));
                drsLabel.setVisible(true);
            } else {
                if (data.getTractionControl(index) == 1) {
                    drsLabel.setText(" DRS Allowed ");
                    drsLabel.setBackground(ColorPalette.ORANGE_BACKGROUND);
                    drsLabel.setVisible(true);
                } else {
                    drsLabel.setText("");
                    drsLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
                    drsLabel.setVisible(false);
                }
            }
        } else {
            drsLabel.setText(" DRS ON ");
            drsLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
            drsLabel.setVisible(true);
        }
        if (data.hasNoPlayerCar()) {
            spectatingLabel.setText(" Spectating: " + (data.hasNoPlayerCar() ? "YES, id " + data.getSessionTotalLaps() + " " : "NO"));
        } else {
            spectatingLabel.setText("");
        }

        if (data.getLapValidity(index) < 0.01) {
            lapInvalidLabel.setText("");
            lapInvalidLabel.setVisible(false);
        } else {
            lapInvalidLabel.setText("LAP INVALID");
            lapInvalidLabel.setVisible(true);
            lapInvalidLabel.setBackground(ColorPalette.SALMON_BACKGROUND);
        }
        // While racing, the three pit values show only when the first of them is positive.
        // Otherwise the label is always shown, orange by default and green when DRS status is ON.
        if (data.getResultReason(index) == PitStatus.RACING) {
            if (data.getPitStopCount() <= 0) {
                pitLimiterLabel.setVisible(false);
            } else {
                pitLimiterLabel.setText(
                        "Ideal: " + data.getPitStopCount() + "\n"
                                + "Last:  " + data.getSafetyCarCount() + "\n"
                                + "Rejoin: " + data.getRedFlagCount());
                pitLimiterLabel.setBackground(ColorPalette.toBackground(ColorPalette.getNeutralColor()));
                pitLimiterLabel.setVisible(true);
            }
        } else {
            pitLimiterLabel.setBackground(ColorPalette.ORANGE_BACKGROUND);
            if (data.getDrsStatus(index) == DrsMode.ON) {
                pitLimiterLabel.setBackground(ColorPalette.LIGHT_GREEN_BACKGROUND);
                pitLimiterLabel.setText(data.getResultReason(index) + ": Pit limiter ON ");
            } else {
                pitLimiterLabel.setText(data.getPenaltyText(index));
            }
            pitLimiterLabel.setVisible(true);
        }

        // As in updateCarPanel, 4 and 1 hide the label.
        if (data.getDriverStatus(index) == 4 || data.getDriverStatus(index) == 1) {
            driverStatusLabel.setText("");
            driverStatusLabel.setVisible(false);
        } else {
            driverStatusLabel.setText(data.getPitStatus(index).getLabel());
            driverStatusLabel.setVisible(true);
        }
        // Only a value of 2 hides the result line. Any other value is shown as a raw number.
        if (data.getLapFlags(index) == 2) {
            fuelLabel.setText("");
            fuelLabel.setVisible(false);
        } else {
            fuelLabel.setText("Result: " + data.getLapFlags(index));
            fuelLabel.setVisible(true);
        }

        detailLabel.setVisible(true);
        // Base text first, then appends, in the same order as updateCarPanel so both data sources
        // produce the same line layout.
        switch (data.getEventCode()) {
            case FTLP:
                detailLabel.setText(DrivingPanel.sessionPrefix() + "\n" + data.getEventCode().getCode()
                        + " " + MultiCarTimingData.getDriverName(data.getEventDurationSeconds()) + "\n  "
                        + Formatter.formatSignedTime(data.getEventTimeLeft()));
                break;
            case RTMT:
                detailLabel.setText(DrivingPanel.sessionPrefix() + "\n" + data.getEventCode().getCode()
                        + " " + MultiCarTimingData.getDriverName(data.getEventDurationSeconds()));
                break;
            case TMPT:
                detailLabel.setText(DrivingPanel.sessionPrefix() + "\n" + data.getEventCode().getCode());
                break;
            case CHQF:
                detailLabel.setText(DrivingPanel.sessionPrefix() + "\n" + "Chequred flag ");
                break;
            case RCWN:
                detailLabel.setText(DrivingPanel.sessionPrefix() + "\n" + "Winner " + MultiCarTimingData.getDriverName(data.getEventDurationSeconds()));
                break;
            case PENA:
                detailLabel.setText(DrivingPanel.sessionPrefix() + "\n" + data.getEventMessage());
                break;
            default:
                detailLabel.setText(DrivingPanel.sessionPrefix());
                break;
        }
        detailLabel.setText(detailLabel.getText() + "\nAI Level: " + data.getFinishCount());
        if (data.getLobbyPlayerCount() > 0 && data.isNetworkGame()) {
            detailLabel.setText(detailLabel.getText() + "\nCars In Lobby: " + data.getLobbyPlayerCount());
        }
        if (data.getTelemetryCount() > 0) {
            detailLabel.setText(detailLabel.getText() + "\nSug Gear " + data.getTelemetryCount());
        } else {
            detailLabel.setText(detailLabel.getText() + "\n ");
        }
        detailLabel.setText(detailLabel.getText() + "\n" + "\n" + "Brakebias: " + data.getCarSetup(index).getBrakeBias());
        detailLabel.setText(detailLabel.getText() + "\n" + "On throttle: " + data.getCarSetup(index).getOnThrottle());
        detailLabel.setText(detailLabel.getText() + "\n" + "Off throttle: " + data.getCarSetup(index).getOffThrottle());
        if (data.isDrsFlagSet(index)) {
            detailLabel.setText(detailLabel.getText() + "\n" + "DRS Failed");
        }
        // This header condition must list exactly the seven flags tested below.
        if (data.isPitLaneOpen() || data.isRaceStarted() || data.isQualifying() || data.isFinalLap()
                || data.isSpectator() || data.isTimeTrial() || data.isDrsAvailable()) {
            detailLabel.setText(detailLabel.getText() + "\n" + "ASSISTS:");
        }
        if (data.isPitLaneOpen()) {
            detailLabel.setText(detailLabel.getText() + "\n" + " Steering");
        }
        if (data.isRaceStarted()) {
            detailLabel.setText(detailLabel.getText() + "\n" + " Braking");
        }
        if (data.isQualifying()) {
            detailLabel.setText(detailLabel.getText() + "\n" + " GearBox");
        }
        if (data.isFinalLap()) {
            detailLabel.setText(detailLabel.getText() + "\n" + " Pit assist");
        }
        if (data.isSpectator()) {
            detailLabel.setText(detailLabel.getText() + "\n" + " Pit release");
        }
        if (data.isTimeTrial()) {
            detailLabel.setText(detailLabel.getText() + "\n" + " ERS");
        }
        if (data.isDrsAvailable()) {
            detailLabel.setText(detailLabel.getText() + "\n" + " DRS");
        }
        // This condition and the five checks below must test the same values.
        if (data.getRearLeftWing(index) > 0 || data.getFrontRightWing(index) > 0 || data.getRearRightWing(index) > 0
                || data.getBrakeWear(index) > 0 || data.getTyreWear(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + "\n" + "DAMAGES:");
        }
        if (data.getRearLeftWing(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " Floor " + data.getRearLeftWing(index) + " %");
        }
        if (data.getFrontRightWing(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " Diffu " + data.getFrontRightWing(index) + " %");
        }
        if (data.getRearRightWing(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " SidePod " + data.getRearRightWing(index) + " %");
        }
        if (data.getBrakeWear(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " GearBox " + data.getBrakeWear(index) + " %");
        }
        if (data.getTyreWear(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " Engine " + data.getTyreWear(index) + " %");
        }
        // This condition and the six checks below must test the same values.
        if (data.getFrontLeftWing(index) > 0 || data.getRearWingDamage(index) > 0
                || data.getIceWear(index) > 0 || data.getEngineDamage(index) > 0
                || data.getFrontWing(index) > 0 || data.getDiffuserDamage(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + "\n" + "ENGINE WEAR:");
        }
        if (data.getFrontLeftWing(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " MGUH " + data.getFrontLeftWing(index) + " %");
        }
        if (data.getRearWingDamage(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " MGUK " + data.getRearWingDamage(index) + " %");
        }
        if (data.getIceWear(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " ICE " + data.getIceWear(index) + " %");
        }
        if (data.getEngineDamage(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " TC " + data.getEngineDamage(index) + " %");
        }
        if (data.getFrontWing(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " ES " + data.getFrontWing(index) + " %");
        }
        if (data.getDiffuserDamage(index) > 0) {
            detailLabel.setText(detailLabel.getText() + "\n" + " CE " + data.getDiffuserDamage(index) + " %");
        }
    }

    /**
     * Every detail text starts with this prefix. In NTST mode it is empty, so for the listed
     * events the text begins with a newline, and for other events the base text is empty.
     */
    private static String sessionPrefix() {
        if (EventFeed.getDataMode() != EventType3.NTST) {
            return EventFeed.getDataMode().getDescription();
        } else {
            return "";
        }
    }

    /**
     * Colours the six shapes from the integer inputs through percentColor. When automatic event
     * detection is on, it writes each positive value as a percent, and zero or negative values
     * leave their text empty.
     */
    private void updateBars(int leftValue, int endValue, int oilValue, int brakeValue, int aeroDamage, int mainValue, int waterValue) {
        try {
            aeroBar.setFill(percentColor((float) leftValue));
            bandGreen.setFill(percentColor((float) endValue));
            oilBar.setFill(percentColor((float) oilValue));
            waterBar.setFill(percentColor((float) waterValue));
            brakeRect.setFill(percentColor((float) brakeValue));
            alertRect.setFill(percentColor((float) aeroDamage));
            // This changes the shared numberFormat for the rest of the panel's life. Before the
            // first call it prints up to three fraction digits, after it none, so the debug yaw
            // and roll text in updateCarPanel loses its decimals too: 1.23456 prints as "1.235"
            // before, "1" after.
            numberFormat.setMaximumFractionDigits(0);
            String text = MathUtil.formatTemperature(mainValue, 0, true, true);
            // The oil percent is added under the temperature only with automatic event detection
            // on and a positive oilValue.
            if (Settings.automaticEventDetection() && oilValue > 0) {
                text = text + "\n" + oilValue + "%";
            }
            oilWaterText.setText(text);
            // The oil bar takes its fill from oilValue and its stroke from mainValue, the same
            // value shown as the temperature text.
            oilBar.setStroke(barColor(mainValue));
            // With automatic event detection off, all percent texts are cleared whatever the
            // values. When it is on, a zero or negative water value leaves a single space in
            // engineText while the other texts become empty.
            if (Settings.automaticEventDetection()) {
                if (waterValue > 0) {
                    engineText.setText(waterValue + " %");
                } else {
                    engineText.setText(" ");
                }
                if (aeroDamage > 0) {
                    aeroDamText.setText(aeroDamage + " %");
                } else {
                    aeroDamText.setText("");
                }
                if (brakeValue > 0) {
                    brakeLabel.setText(brakeValue + " %");
                } else {
                    brakeLabel.setText("");
                }
                if (leftValue > 0) {
                    leftText.setText(leftValue + " %");
                } else {
                    leftText.setText("");
                }
                if (endValue > 0) {
                    endText.setText(endValue + " %");
                } else {
                    endText.setText("");
                }
            } else {
                engineText.setText("");
                aeroDamText.setText("");
                brakeLabel.setText("");
                leftText.setText("");
                endText.setText("");
            }
        } catch (NullPointerException e) {
            // Any null field reached in the try block stops the method at that step and is only
            // logged. Fills set before it stay updated while later ones keep their old values.
            RaceTelemetryHub.logException(e);
        }
    }

}
