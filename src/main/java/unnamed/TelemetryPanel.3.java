package unnamed;
import java.text.DecimalFormat;
import java.util.ConcurrentModificationException;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Arc;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Rectangle;

/**
 * Panel that draws one selected car's telemetry from several feed types. Each show method
 * refreshes the car selector if the feed's ids changed, then draws gauges and labels for one
 * clamped car index.
 */
public final class TelemetryPanel extends Pane {

    private final TelemetryApp dataSource;

    private VBox bodyBox;

    ComboBox carSelector;

    private final boolean enabled = true;
    private final boolean showLabels2 = true;

    private static int instanceCount;

    private final BoundedList historyY;
    private final Circle[] dots;
    /**
     * This buffer is reused across frames to build event listings, and it is emptied around each
     * use.
     */
    private final StringBuilder textBuffer = new StringBuilder();
    /**
     * Prints at most three fraction digits and drops trailing zeros. For example, 12.5 gives
     * "12.5" and 1.23456 gives "1.235".
     */
    private final DecimalFormat numberFormat = new DecimalFormat("########.###");

    private double angle;
    private double lastOffset;

    private Pane carPane;
    private Pane backPane2;
    /**
     * A red marker with radius 6.
     */
    private Circle redDot = new Circle(6, Color.RED);

    private Arc arcIndicator;
    private double centerX;

    private Canvas canvas;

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
    private Label broadGenLabel;
    private Label alarmLabel;
    private Label carNameLabel;
    /**
     * Turned red by damage or DRS conditions in the show methods.
     */
    private Rectangle alertRect;

    /**
     * Draws a session frame. Drawing comes first, and the status message is set last from the
     * player index.
     */
    private void showSessionEntry(RaceTelemetry raceTelemetry, CarTelemetry
            carTelemetry) {
        // With no car telemetry nothing on the panel changes, and the previous frame stays
        // visible.
        if (carTelemetry == null) {
            return;
        }
        drawData(carTelemetry);
        drawGauges(canvas, carTelemetry);
        updateTyrePanels(raceTelemetry);
        showCarInfo(raceTelemetry);
        updateTimingDisplay(raceTelemetry);
        updateStatusMessage(raceTelemetry.getPlayerIndex());
    }

    private void showRaceEntry(RaceTracker raceTracker, CarTelemetry carTelemetry) {
        // Same rule here: a null car telemetry keeps the previous frame on screen.
        if (carTelemetry == null) {

            return;
        }
        // Race entries clear both event labels, so text from other feeds does not carry over.
        broadGenLabel.setText("");
        alarmLabel.setText("");
        drawData(carTelemetry);
        drawGauges(canvas, carTelemetry);
        updateRaceWheels(raceTracker);
        updateRaceTimeline(raceTracker);
        updateCarDisplay(raceTracker);
        updateEngineDisplay(raceTracker);
        // In debug mode, the car class index is appended after a space.
        setMessage(raceTracker.getCarName(SimFeed.getPlayerIndex()) + (RaceTelemetryHub.isDebugMode() ? " " + raceTracker.getCarClassIndex(SimFeed.getPlayerIndex()) : ""));
    }

    /**
     * Every show method has two stages that fail independently. A failure while syncing the
     * selector is printed, and a failure while drawing is logged.
     */
    private void showTimingData(TelemetryParser telemetryParser, double alignX, double alignY) {
        if (telemetryParser == null) {
            return;
        }
        try {
            boolean flag = false;
            if (carSelector.getItems().isEmpty()) {
                rebuildFeedSelector();
            }
            // Walks the selector and the feed in step and stops at the first slot whose id
            // differs. A rebuild is flagged only when the differing feed id is 0 or more, so a
            // mismatch against a negative id leaves the list as it is.
            for (int i = 0; i < carSelector.getItems().size(); ++i) {
                if (((IndexedLabel) carSelector.getItems().get(i)).getIndex() == telemetryParser.getFrameId(i)) {
                    continue;
                }
                if (telemetryParser.getFrameId(i) >= 0) {
                    flag = true;
                }
                break;
            }
            if (flag && carSelector != null) {
                try {
                    rebuildFeedSelector();
                    // The list is emptied after rebuildFeedSelector, so the only entries left are
                    // the ones added by the loop below.
                    carSelector.getItems().removeAll(carSelector.getItems());
                    for (int j = 0; j < FeedParams.getFeedSampleCount(); ++j) {
                        int k = telemetryParser.getFrameId(j);
                        IndexedLabel indexedLabel = new IndexedLabel
                                (k, RaceTelemetryHub.isDebugMode() ? j + " - " + k + " | " + telemetryParser.getTrackName(j) : telemetryParser.getTrackName(j));
                        // Slots with a negative id or an empty driver name get no entry. In debug
                        // mode an entry reads like "3 - 12 | name" for slot 3 and id 12; otherwise
                        // it shows only the track name.
                        if (k >= 0 && !telemetryParser.getDriverName(j).isEmpty()) {
                            carSelector.getItems().add(indexedLabel);
                        }
                    }
                    // If carSelector is already a child of this pane, JavaFX rejects the duplicate
                    // with an exception. The catch below absorbs it, and the selection step still
                    // runs.
                    this.getChildren().add(carSelector);
                } catch (Exception e) {
                    // continue
                }
                try {
                    // If the player index cannot be selected, the selection falls back to the
                    // first entry.
                    carSelector.getSelectionModel().select(telemetryParser.getPlayerIndex());
                } catch (Exception e) {
                    carSelector.getSelectionModel().select(0);
                }
            }
        } catch (Exception e) {
            // Failures while rebuilding the selector are printed and then dropped, so the drawing
            // block below still runs for this frame.
            e.printStackTrace(System.out);
        }

        try {
            int playerCar = telemetryParser.getPlayerIndex();
            // Only the data reads below use the clamped index. updateTyres gets the raw player
            // index, which may be negative.
            int displayCarIndex = playerCar;
            int index = playerCar;
            if (playerCar < 0) {
                index = 0;
            }
            updateDriverStatus(telemetryParser, index);
            drawTyreGauge(telemetryParser.getCarStatus().getEntry(index).getFrontLeft(),
                    telemetryParser.getCarStatus().getEntry(index).getFrontRight(), telemetryParser.getCarStatus().getEntry(index).getRearLeft(), telemetryParser.getCarStatus().getEntry(index).getRearRight(), telemetryParser.getCarStatus().getEntry(index).getCenter(),
                    telemetryParser.getTotalLaps(index), telemetryParser.getCarStatus().getEntry(index).getSpare());
            updateTyres(telemetryParser, displayCarIndex);
            drawIndicator(telemetryParser.getGForceLateral(index), telemetryParser.getGForceLongitudinal(index),
                    telemetryParser.getBoostLevel(index) + 0.0001);
            telemetryParser.getThrottle(index);
            drawOverlay(canvas, telemetryParser.getCarPosition(index),
                    telemetryParser.getSectorTimeMs(index), telemetryParser.getLapNumber(index),
                    telemetryParser.getBrake(index), telemetryParser.getPenalties(index), telemetryParser.getGear(index),
                    telemetryParser.getFuelMix(index), telemetryParser.getSteering(index), telemetryParser.getTeamId(index),
                    alignX, alignY);
            // angle and lastOffset keep the values from the latest frame so that other drawing
            // code can read them later.
            angle = telemetryParser.getTyreWearPercent(index);
            lastOffset = telemetryParser.getThrottle(index);
            updateStatusMessage(0);
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }
    }

    private void showMeasuredData(CarDataHub carDataHub, double alignX, double alignY) {
        if (carDataHub == null) {

            return;
        }
        try {
            boolean flag = false;
            if (carSelector.getItems().isEmpty()) {
                rebuildFeedSelector();
            }
            for (int i = 0; i < carSelector.getItems().size(); ++i) {
                if (((IndexedLabel) carSelector.getItems().get(i)).getIndex() == carDataHub.getTeamId(i)) {
                    continue;
                }
                if (carDataHub.getTeamId(i) >= 0) {
                    flag = true;
                }
                break;
            }
            if (flag && carSelector != null) {
                try {
                    // This path clears the list in place. It does not call rebuildFeedSelector and
                    // does not re-add the selector to the pane.
                    if (!carSelector.getItems().isEmpty()) {
                        carSelector.getItems().clear();
                    }
                    for (int j = 0; j < FeedParams.getFeedSampleCount(); ++j) {
                        int k = carDataHub.getTeamId(j);
                        IndexedLabel indexedLabel = new IndexedLabel
                                (k, RaceTelemetryHub.isDebugMode() ? j + " - " + k + " | " + carDataHub.getParticipantName(j) : carDataHub.getParticipantName(j));
                        if (k >= 0 && !carDataHub.getParticipantName(j).isEmpty()) {
                            carSelector.getItems().add(indexedLabel);
                        }
                    }
                    carSelector.getSelectionModel().select(carDataHub.getPlayerIndex());
                } catch (Exception e) {
                    // continue
                }
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }

        try {
            int playerCar;
            try {
                playerCar = carDataHub.getPlayerIndex();
            } catch (NullPointerException e) {
                RaceTelemetryHub.logException(e);
                return;
            }
            int index = playerCar;
            // A selected entry overrides the player car only while it is below getSectorCountD().
            // The result is then checked against getSectorCountC(), and anything out of range
            // drops to slot 0.
            if (carSelector.getSelectionModel().getSelectedIndex() >= 0 && carSelector.getSelectionModel().getSelectedIndex() < FeedParams.getSectorCountD()) {
                index = carSelector.getSelectionModel().getSelectedIndex();
            }
            if (index < 0 || index >= FeedParams.getSectorCountC()) {
                index = 0;
            }
            updateRaceStatus(carDataHub, index);

            drawTyreGauge(carDataHub.getCarDamageLevel(index), carDataHub.getBrakeDamage(index),
                    carDataHub.getTyreWearLimit(index),
                    carDataHub.getEngineDamage(index), carDataHub.getTyreAgeLaps(index), carDataHub.getTyreSlip(index), 0);
            // The wheels are drawn for the player car, not for the selected index.
            updateWheels(carDataHub, playerCar);
            drawIndicatorArc(carDataHub.getGForceLateral(index), carDataHub.getGForceLongitudinal(index),
                    carDataHub.getBrakePercent(index) + 0.0001,
                    carDataHub.getPlayerGapBehind(), -carDataHub.getPlayerGapAhead(),
                    carDataHub.getGForceVertical(index));
            carDataHub.getFuelRemaining(index);
            drawOverlay(canvas, carDataHub.getThrottlePercent(index), carDataHub.getSteerPercent(index),
                    carDataHub.getRawBrakeInput(index), carDataHub.getRearWingSetting(index),
                    carDataHub.getBrakeTempLimit(index), carDataHub.getFrontWingSetting(index),
                    carDataHub.getErsStatusCode(index), carDataHub.getTyreWear(index),
                    carDataHub.getFuelMixCode(index), alignX, alignY);
            angle = carDataHub.getPercentOfMax(index);
            lastOffset = carDataHub.getFuelRemaining(index);
            updateStatusMessage(index);
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }
    }

    /**
     * Unlike showTimingData, there is no null check on raceDataHub2. A null feed fails in the
     * first stage, and the resulting NullPointerException is logged in the second.
     */
    private void showCarStatus(RaceDataHub2 raceDataHub2, double alignX, double alignY) {

        try {
            boolean flag = false;
            if (carSelector.getItems().isEmpty()) {
                rebuildFeedSelector();
            }
            for (int i = 0; i < carSelector.getItems().size(); ++i) {
                if (((IndexedLabel) carSelector.getItems().get(i)).getIndex() == raceDataHub2.getDriverId(i)) {
                    continue;
                }
                if (raceDataHub2.getDriverId(i) >= 0) {
                    flag = true;
                }
                break;
            }
            if (flag && carSelector != null) {
                try {
                    rebuildFeedSelector();
                    carSelector.getItems().removeAll(carSelector.getItems());
                    for (int j = 0; j < FeedParams.getFeedSampleCount(); ++j) {
                        int k = raceDataHub2.getDriverId(j);
                        IndexedLabel indexedLabel = new IndexedLabel
                                (k, RaceTelemetryHub.isDebugMode() ? j + " - " + k + " | " + raceDataHub2.getDriverShortName(j) : raceDataHub2.getDriverName(j));
                        if (k >= 0 && !raceDataHub2.getDriverShortName(j).isEmpty()) {
                            carSelector.getItems().add(indexedLabel);
                        }
                    }
                    this.getChildren().add(carSelector);
                } catch (Exception e) {
                    // continue
                }
                try {
                    carSelector.getSelectionModel().select(raceDataHub2.getPlayerIndex());
                } catch (Exception e) {
                    carSelector.getSelectionModel().select(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }

        try {
            int playerCar;
            try {
                playerCar = raceDataHub2.getPlayerIndex();
            } catch (NullPointerException e) {
                RaceTelemetryHub.logException(e);
                return;
            }
            // alarmLabel is emptied whenever the third event is NTST, so stale alarm text does not
            // persist.
            if (RaceDataHub2.getThirdEvent().getType() != EventType4.NTST) {
                alarmLabel.setText(RaceDataHub2.getThirdEvent().describeWithLap());
            } else {
                alarmLabel.setText("");
            }
            try {
                // When useFahrenheit() is true, the whole event history is listed one line per
                // event, after two blank lines. The buffer is cleared before and after, so no text
                // carries over between frames.
                if (Settings.useFahrenheit()) {
                    textBuffer.setLength(0);
                    textBuffer.append("\n\n");
                    for (Event2 event : RaceDataHub2.getEventHistory()) {
                        textBuffer.append(event.describeWithLap()).append("\n");
                    }
                    broadGenLabel.setText(textBuffer.toString());
                    textBuffer.setLength(0);
                } else if (RaceDataHub2.getLatestEvent().getType() != EventType4.NTST &&
                        RaceDataHub2.getLatestEvent().getType() != EventType4.BUTN && RaceDataHub2.getLatestEvent().getType() != EventType4.FLBK) {
                    broadGenLabel.setText("\n\n" + RaceDataHub2.getLatestEvent().describeWithLap());
                } else {
                    RaceDataHub2.getLatestEvent().getType();
                }
            } catch (ConcurrentModificationException e) {
                RaceTelemetryHub.logException(e);
            }
            int index = playerCar;
            if (carSelector.getSelectionModel().getSelectedIndex() >= 0 && carSelector.getSelectionModel().getSelectedIndex() < FeedParams.getSectorCountE()) {
                index = carSelector.getSelectionModel().getSelectedIndex();
            }
            // An index outside 0..getSectorCountE()-1 becomes getSessionTimeLeft() when the
            // session is linked, and 0 otherwise.
            if (index < 0 || index >= FeedParams.getSectorCountE()) {
                if (raceDataHub2.isSessionLinked()) {
                    index = raceDataHub2.getSessionTimeLeft();
                } else {
                    index = 0;
                }
            }
            updateCarStatus(raceDataHub2, index);
            drawTyreGauge(raceDataHub2.getEngineWear(index), raceDataHub2.getErsWear(index),
                    raceDataHub2.getEngineHealth(index),
                    raceDataHub2.getEngineTemperature(index), raceDataHub2.getGearboxHealth(index), raceDataHub2.getDrsInput(index), 0);
            // The alert fill is only ever set to red in this class, so once set it stays red on
            // later frames.
            if (raceDataHub2.isCarDamaged(index)) {
                alertRect.setFill(Color.RED);
            }
            updateWheels(raceDataHub2, index);
            drawIndicatorArc(raceDataHub2.getYaw(index), raceDataHub2.getRoll(index),
                    raceDataHub2.getThrottleInputPercent(index) + 0.0001,
                    raceDataHub2.getGForce(), -raceDataHub2.getAdjustedDistance(),
                    raceDataHub2.getPitch(index));

            raceDataHub2.getFuelRemaining(index);
            drawOverlayDetailed(canvas, (float) raceDataHub2.getSteeringInput(index),
                    (float) raceDataHub2.getClutchPercent(index),
                    raceDataHub2.getRpm(index), raceDataHub2.getTyreSetId(index),
                    raceDataHub2.getThrottleInput(index), raceDataHub2.getBrakeBias(index),
                    raceDataHub2.getTyreCompound(index), (float) raceDataHub2.getEngineTemp(index),
                    raceDataHub2.getTyreAge(index), alignX, alignY, raceDataHub2.getCarTelemetryCount(),
                    raceDataHub2.getGearInput(index));
            angle = raceDataHub2.getLapProgressPercent(index);
            lastOffset = raceDataHub2.getFuelRemaining(index);
            updateStatusMessage(index);
            // Green needs both a speed under 5 and a throttle input strictly between 10000 and
            // 11000. For example, 3 km/h with 10500 qualifies, but 10000 or 11000 does not.
            if (((raceDataHub2.getSpeedKmh(index) < 5.0) &&
                    (raceDataHub2.getThrottleInput(index) < 11000)) && (raceDataHub2.getThrottleInput(index) > 10000)) {
                // The green branch leaves bodyBox untouched. Only the neutral branch below sets
                // its background.
                carPane.setBackground(ColorPalette.toBackground(Color.GREEN));
                backPane2.setBackground(ColorPalette.toBackground(Color.GREEN));
            } else {
                bodyBox.setBackground(ColorPalette.toBackground(ColorPalette.getNeutralColor()));
                carPane.setBackground(ColorPalette.toBackground(ColorPalette.getNeutralColor()));
                backPane2.setBackground(ColorPalette.toBackground(ColorPalette.getNeutralColor()));
            }
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }
    }

    private void showDriverStatus(RaceDataHub raceDataHub, double alignX, double alignY) {
        try {
            boolean flag = false;
            if (carSelector.getItems().isEmpty()) {
                rebuildFeedSelector();
            }
            for (int i = 0; i < carSelector.getItems().size(); ++i) {
                if (((IndexedLabel) carSelector.getItems().get(i)).getIndex() == raceDataHub.getTeamIdOf(i)) {
                    continue;
                }
                if (raceDataHub.getTeamIdOf(i) >= 0) {
                    flag = true;
                }
                break;
            }
            if (flag && carSelector != null) {
                try {
                    rebuildFeedSelector();
                    carSelector.getItems().removeAll(carSelector.getItems());
                    for (int j = 0; j < FeedParams.getFeedSampleCount(); ++j) {
                        int k = raceDataHub.getTeamIdOf(j);
                        IndexedLabel indexedLabel = new IndexedLabel
                                (k, RaceTelemetryHub.isDebugMode() ? j + " - " + k + " | " + raceDataHub.getDriverCode(j) : raceDataHub.getDriverName(j));
                        if (k >= 0 && !raceDataHub.getDriverCode(j).isEmpty()) {
                            carSelector.getItems().add(indexedLabel);
                        }
                    }
                    this.getChildren().add(carSelector);
                } catch (Exception e) {
                    // continue
                }
                try {
                    carSelector.getSelectionModel().select(raceDataHub.getPlayerCarIndex());
                } catch (Exception e) {
                    carSelector.getSelectionModel().select(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }

        try {
            int playerCar;
            try {
                playerCar = raceDataHub.getPlayerCarIndex();
            } catch (NullPointerException e) {
                RaceTelemetryHub.logException(e);
                return;
            }
            // alarmLabel is emptied on NTST, so an old overtake label does not linger.
            if (RaceDataHub.getOvertakeEvent().getEventType() != EventType3.NTST) {
                alarmLabel.setText(RaceDataHub.getOvertakeEvent().getLabel());
            } else {
                alarmLabel.setText("");
            }
            // Same listing rule as for RaceDataHub2, but there is no
            // ConcurrentModificationException guard around this iteration.
            if (Settings.useFahrenheit()) {
                textBuffer.setLength(0);
                textBuffer.append("\n\n");
                for (EventPacket3 event : RaceDataHub.getEventList()) {
                    textBuffer.append(event.getLabel()).append("\n");
                }
                broadGenLabel.setText(textBuffer.toString());
                textBuffer.setLength(0);
            } else if (RaceDataHub.getLatestEvent().getEventType() != EventType3.NTST &&
                    RaceDataHub.getLatestEvent().getEventType() != EventType3.BUTN &&
                    RaceDataHub.getLatestEvent().getEventType() != EventType3.FLBK) {
                broadGenLabel.setText("\n\n" + RaceDataHub.getLatestEvent().getLabel());
            } else {
                RaceDataHub.getLatestEvent().getEventType();
            }
            int index = playerCar;
            // A selection counts only when it lies below getDefaultStride(). Any other index falls
            // back to slot 0.
            if (carSelector.getSelectionModel().getSelectedIndex() >= 0 && carSelector.getSelectionModel().getSelectedIndex() < FeedParams.getDefaultStride()) {
                index = carSelector.getSelectionModel().getSelectedIndex();
            }
            if (index < 0 || index >= FeedParams.getDefaultStride()) {
                index = 0;
            }
            updateDriverPanels(raceDataHub, index);

            drawTyreGauge(raceDataHub.getTyreDamage(index), raceDataHub.getGearboxWear(index),
                    raceDataHub.getTyreWear(index),
                    raceDataHub.getBrakeWear(index), raceDataHub.getEngineWear(index), raceDataHub.getSuggestedGear(index), 0);
            if (raceDataHub.isDrsFlagSet(index)) {
                alertRect.setFill(Color.RED);
            }
            updateWheels(raceDataHub, index);
            drawIndicatorArc(raceDataHub.getSuspensionStiffness(index), raceDataHub.getAngularVelocity(index),
                    raceDataHub.getBrakePercent(index) + 0.0001,
                    raceDataHub.getGForceLong(), -raceDataHub.getDrivenDistance(),
                    raceDataHub.getMotionSpeedFactor(index));


            raceDataHub.getFuelInTank(index);
            drawOverlayDetailed(canvas, (float) raceDataHub.getThrottlePercent(index), (float) raceDataHub.getSteeringPercent(index),
                    raceDataHub.getDrsFlag(index), raceDataHub.getTyreAge(index), raceDataHub.getEngineRpm(index),
                    raceDataHub.getTyreCompound(index), raceDataHub.getErsMode(index), (float) raceDataHub.getEngineOutput(index), raceDataHub.getDrsAllowed(index), alignX, alignY, raceDataHub.getTelemetryCount(), raceDataHub.getRevLights(index));

            angle = raceDataHub.getLapPercent(index);
            lastOffset = raceDataHub.getFuelInTank(index);
            updateStatusMessage(index);
            // This uses the same green rule as showCarStatus, but it is keyed on engine rpm: speed
            // under 5 and rpm strictly between 10000 and 11000.
            if (((raceDataHub.getSpeedKmh(index) < 5.0) &&
                    (raceDataHub.getEngineRpm(index) < 11000)) && (raceDataHub.getEngineRpm(index) > 10000)) {
                carPane.setBackground(ColorPalette.toBackground(Color.GREEN));
                backPane2.setBackground(ColorPalette.toBackground(Color.GREEN));
            } else {
                bodyBox.setBackground(ColorPalette.toBackground(ColorPalette.getNeutralColor()));
                carPane.setBackground(ColorPalette.toBackground(ColorPalette.getNeutralColor()));
                backPane2.setBackground(ColorPalette.toBackground(ColorPalette.getNeutralColor()));
            }
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }
    }

    private void showTeamStatus(TelemetryState telemetryState, double alignX, double alignY) {
        try {
            boolean flag = false;
            if (carSelector.getItems().isEmpty()) {
                rebuildFeedSelector();
            }
            for (int i = 0; i < carSelector.getItems().size(); ++i) {
                if (((IndexedLabel) carSelector.getItems().get(i)).getIndex() == telemetryState.getParticipantTeamId(i)) {
                    continue;
                }
                if (telemetryState.getParticipantTeamId(i) >= 0) {
                    flag = true;
                }
                break;
            }
            if (flag && carSelector != null) {
                try {
                    rebuildFeedSelector();
                    carSelector.getItems().removeAll(carSelector.getItems());
                    for (int j = 0; j < FeedParams.getFeedSampleCount(); ++j) {
                        int k = telemetryState.getParticipantTeamId(j);
                        IndexedLabel indexedLabel = new IndexedLabel
                                (k, RaceTelemetryHub.isDebugMode() ? j + " - " + k + " | " + telemetryState.getTeamNameAt(j) : telemetryState.getDriverNameAt(j));
                        // Entries are kept only when the team name is non-empty. Outside debug
                        // mode, the label shows the driver name instead.
                        if (k >= 0 && !telemetryState.getTeamNameAt(j).isEmpty()) {
                            carSelector.getItems().add(indexedLabel);
                        }
                    }
                    this.getChildren().add(carSelector);
                } catch (Exception e) {
                    // continue
                }
                try {
                    carSelector.getSelectionModel().select(telemetryState.getPlayerIndex());
                } catch (Exception e) {
                    carSelector.getSelectionModel().select(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }

        try {
            int playerCar;
            try {
                playerCar = telemetryState.getPlayerIndex();
            } catch (NullPointerException e) {
                RaceTelemetryHub.logException(e);
                return;
            }
            if (TelemetryState.getPrimaryDefault().getType() != EventType2.NTST) {
                alarmLabel.setText(TelemetryState.getPrimaryDefault().describeFormatted(false, true));
            } else {
                alarmLabel.setText("");
            }
            // Unlike the other feeds, broadGenLabel is cleared here when the tertiary event is
            // NTST.
            if (TelemetryState.getTertiaryEvent().getType() != EventType2.NTST) {
                broadGenLabel.setText(TelemetryState.getTertiaryEvent().describe());
            } else {
                broadGenLabel.setText("");
            }
            int index = playerCar;
            // Both the selection and the fallback check use getSectorCountD(), so any index
            // outside it becomes 0.
            if (carSelector.getSelectionModel().getSelectedIndex() >= 0 && carSelector.getSelectionModel().getSelectedIndex() < FeedParams.getSectorCountD()) {
                index = carSelector.getSelectionModel().getSelectedIndex();
            }
            if (index < 0 || index >= FeedParams.getSectorCountD()) {
                index = 0;
            }
            updateRaceStatus(telemetryState, index);

            drawTyreGauge(telemetryState.getTyreMaxLaps(index), telemetryState.getTyreWearPercent(index),
                    telemetryState.getTyreSetId(index),
                    telemetryState.getTyreCount(index), telemetryState.getTyreAgeLaps(index), telemetryState.getFinalCount(index), 0);
            if (telemetryState.isDrsActive(index)) {
                alertRect.setFill(Color.RED);
            }
            updateWheels(telemetryState, index);
            drawIndicatorArc(telemetryState.getGForceLateral(index),
                    telemetryState.getGForceLongitudinal(index),
                    telemetryState.getThrottlePercent(index) + 0.0001,
                    telemetryState.getGapBehind(), -telemetryState.getGapAhead(),
                    telemetryState.getGForceVertical(index));


            telemetryState.getFuelRemaining(index);
            drawOverlayDetailed(canvas, (float) telemetryState.getSpeedPercent(index),
                    (float) telemetryState.getBrakePercent(index),
                    telemetryState.getRawRpm(index), telemetryState.getDrsState(index),
                    telemetryState.getThrottle(index), telemetryState.getErsHarvested(index),
                    telemetryState.getTyreCompound(index), (float) telemetryState.getTyreWearRaw(index),
                    telemetryState.getPitStops(index), alignX, alignY, telemetryState.getCarTelemetryLength(),
                    telemetryState.getRawGear(index));
            angle = telemetryState.getLapProgress(index);
            lastOffset = telemetryState.getFuelRemaining(index);
            updateStatusMessage(index);
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }
    }

    private void resetMessage() {
        // Resetting uses slot 0 as the message source.
        updateStatusMessage(0);
    }

    private void setMessage(String text) {
        carNameLabel.setText(text);
        carNameLabel.setVisible(true);
    }

    /**
     * Sets the car label text from the active profile's data, and hides the label when that data
     * cannot be read.
     */
    private void updateStatusMessage(int index) {
        try {
            // Each profile picks its own source for the car label. In the AC branch, a lookup
            // result of -1 sets nothing, and the label keeps its previous text and visibility.
            if (Settings.getActiveProfile().isAcProfile()) {
                if (CarCatalog.findId(UnitConversions.roundToIntSaturated(SimFeed.getDr2Data().getLapLengthRaw()),
                        SimFeed.getDr2Data().getTrackIndex(), SimFeed.getDr2Data().getCarIndex()) != -1) {
                    carNameLabel.setText(dataSource.getCurrentState().getStatus().getLabel());
                    carNameLabel.setVisible(true);
                    return;
                }
            } else if (Settings.getActiveProfile().isGrid2Profile()) {
                if (NameRegistry.findIdByKey(SimFeed.getGridData().getTrackCode(), SimFeed.getGridData().getCarCode(),
                        SimFeed.getGridData().getClassCode()) != -1) {
                    carNameLabel.setText(dataSource.getCurrentState().getStatus().getShortLabel());

                    carNameLabel.setVisible(true);
                    return;
                } else {
                    // The placeholder text is set without changing visibility, so it only shows if
                    // the label is already visible.
                    carNameLabel.setText("GRID 2 Car Name still missing");
                    return;
                }
            } else if (Settings.getActiveProfile().isR3eProfile()) {
                carNameLabel.setText(SimFeed.getAccData().getTyreDisplayName().getLabel());

                carNameLabel.setVisible(true);
                return;
            } else if (Settings.getActiveProfile().isRf2Profile()) {
                try {
                    carNameLabel.setText(SimFeed.getAcData().getTyreCompoundName().getName());
                } catch (NullPointerException e) {
                    carNameLabel.setVisible(false);
                    return;
                }
                carNameLabel.setVisible(true);
                return;
            } else {
                // Profiles not matched above show the team for the given slot.
                carNameLabel.setText(RaceData2.getDriverTeam(index));

                carNameLabel.setVisible(true);
            }
        } catch (Exception e) {
            // Any other failure is logged and the label is hidden.
            RaceTelemetryHub.logException(e);
            carNameLabel.setVisible(false);
        }
    }

    private void refreshTcLabels() {
        // Every status label is hidden on each call. Only the two TC labels can carry text after
        // it returns.
        safetyCarLabel.setVisible(false);
        deltaLabel.setVisible(false);
        if (Settings.getActiveProfile().isAcProfile()) {
            // Only positive values are shown; zero or negative values leave the label empty. A
            // value of 3f is shown as "TC:3.0", because float concatenation always keeps one
            // decimal place.
            if (SimFeed.getDr2Data().getTcFront() > 0f) {
                tcLabel.setText("TC:" + SimFeed.getDr2Data().getTcFront());
            } else {
                tcLabel.setText("");
            }
            if (SimFeed.getDr2Data().getTcRear() > 0f) {
                // absLabel shows the rear TC value with the same "TC:" prefix as the front one.
                absLabel.setText("TC:" + SimFeed.getDr2Data().getTcRear());
            } else {
                absLabel.setText("");
            }
        } else if (Settings.getActiveProfile().isGrid2Profile()) {
            if (SimFeed.getGridData().getTcFront() > 0f) {
                tcLabel.setText("TC:" + SimFeed.getGridData().getTcFront());
            } else {
                tcLabel.setText("");
            }
            if (SimFeed.getGridData().getTcRear() > 0f) {
                absLabel.setText("TC:" + SimFeed.getGridData().getTcRear());
            } else {
                absLabel.setText("");
            }
        } else {
            tcLabel.setText("");
            absLabel.setText("");
        }
        drsLabel.setVisible(false);
        spectatingLabel.setVisible(false);
        lapInvalidLabel.setVisible(false);
        pitLimiterLabel.setVisible(false);
        driverStatusLabel.setVisible(false);
        fuelLabel.setVisible(false);
        detailLabel.setVisible(false);
    }


}
