package unnamed;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import javafx.beans.value.ObservableValue;
import javafx.embed.swing.SwingFXUtils;
import javafx.event.ActionEvent;
import javafx.scene.Scene;
import javafx.scene.SnapshotParameters;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.image.ImageView;
import javafx.scene.image.WritableImage;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import javax.imageio.ImageIO;

/**
 * Panel that shows per-wheel telemetry and the traction circle.
 */
public final class TelemetryPanel extends Pane {

    private final TelemetryApp dataSource;
    private final boolean enabled = true;
    private CarTelemetry history = new CarTelemetry();

    /**
     * Fills the four corners from one data source for entry v. A corner whose presence reads below
     * 0.5 is painted black and its stroke is left as it was. Otherwise it gets the entry's outline
     * stroke and temperature-based fills.
     */
    private void updateWheels(TelemetryState f1, int v) {
        try {
            if (f1.getPresence(v, Wheel.REAR_LEFT) < 0.5) {
                panelBodyB.setFill(Color.BLACK);
                panelInnerB.setFill(Color.BLACK);
            } else {
                panelBodyB.setStroke(f1.getOutlineColor(v));
                panelBodyB.setFill(ColorPalette.temperatureColor((double) f1.getSurfaceTemperature(v, Wheel.REAR_LEFT)));
                panelInnerB.setFill(ColorPalette.temperatureColor(f1.getInnerTemperature(v, Wheel.REAR_LEFT)));
            }
            if (f1.getPresence(v, Wheel.FRONT_LEFT) < 0.5) {
                frontLeftOuter.setFill(Color.BLACK);
                frontLeftBrakeBar.setFill(Color.BLACK);
            } else {
                frontLeftOuter.setStroke(f1.getOutlineColor(v));
                frontLeftOuter.setFill(ColorPalette.temperatureColor((double) f1.getSurfaceTemperature(v, Wheel.FRONT_LEFT)));
                frontLeftBrakeBar.setFill(ColorPalette.temperatureColor(f1.getInnerTemperature(v, Wheel.FRONT_LEFT)));
            }
            if (f1.getPresence(v, Wheel.FRONT_RIGHT) < 0.5) {
                frontRightOuter.setFill(Color.BLACK);
                frontRightBrakeBar.setFill(Color.BLACK);
            } else {
                frontRightOuter.setStroke(f1.getOutlineColor(v));
                frontRightOuter.setFill(ColorPalette.temperatureColor((double) f1.getSurfaceTemperature(v, Wheel.FRONT_RIGHT)));
                frontRightBrakeBar.setFill(ColorPalette.temperatureColor(f1.getInnerTemperature(v, Wheel.FRONT_RIGHT)));
            }
            if (f1.getPresence(v, Wheel.REAR_RIGHT) < 0.5) {
                panelBodyE.setFill(Color.BLACK);
                panelInnerE.setFill(Color.BLACK);
            } else {
                panelBodyE.setFill(f1.getOutlineColor(v));
                panelBodyE.setStroke(f1.getOutlineColor(v));
                panelBodyE.setFill(ColorPalette.temperatureColor((double) f1.getSurfaceTemperature(v, Wheel.REAR_RIGHT)));
                panelInnerE.setFill(ColorPalette.temperatureColor(f1.getInnerTemperature(v, Wheel.REAR_RIGHT)));
            }
        } catch (NullPointerException en) {
            RaceTelemetryHub.logException(en);
            panelBodyB.setFill(TelemetryChannel3.SUSP_POS_RL.getColor());
            panelInnerB.setFill(TelemetryChannel3.SUSP_POS_RL.getColor());
            frontLeftOuter.setFill(TelemetryChannel3.SUSP_POS_FL.getColor());
            frontLeftBrakeBar.setFill(TelemetryChannel3.SUSP_POS_FL.getColor());
            frontRightOuter.setFill(TelemetryChannel3.SUSP_POS_FR.getColor());
            frontRightBrakeBar.setFill(TelemetryChannel3.SUSP_POS_FR.getColor());
            panelBodyE.setFill(TelemetryChannel3.SUSP_POS_RR.getColor());
            panelInnerE.setFill(TelemetryChannel3.SUSP_POS_RR.getColor());
        }
        // Inner temperatures go to the *PressureLabel fields and surface temperatures to
        // highLabel, averageLabel, frontRightSpacerLabel and hintLabel, in the order RL, FL, FR,
        // RR.
        rearLeftPressureLabel.setText(NumberFormats.formatTemperatureRange(f1.getInnerTemperature(v, Wheel.REAR_LEFT), 0, 3, true));
        frontLeftPressureLabel.setText(NumberFormats.formatTemperatureRange(f1.getInnerTemperature(v, Wheel.FRONT_LEFT), 0, 3, true));
        frontRightPressureLabel.setText(NumberFormats.formatTemperatureRange(f1.getInnerTemperature(v, Wheel.FRONT_RIGHT), 0, 3, true));
        rearRightPressureLabel.setText(NumberFormats.formatTemperatureRange(f1.getInnerTemperature(v, Wheel.REAR_RIGHT), 0, 3, true));
        highLabel.setText(NumberFormats.formatTemperatureRange(f1.getSurfaceTemperature(v, Wheel.REAR_LEFT), 0, 3, true));
        averageLabel.setText(NumberFormats.formatTemperatureRange(f1.getSurfaceTemperature(v, Wheel.FRONT_LEFT), 0, 3, true));
        frontRightSpacerLabel.setText(NumberFormats.formatTemperatureRange(f1.getSurfaceTemperature(v, Wheel.FRONT_RIGHT), 0, 3, true));
        hintLabel.setText(NumberFormats.formatTemperatureRange(f1.getSurfaceTemperature(v, Wheel.REAR_RIGHT), 0, 3, true));
        labelExtraB.setText(formatWheelStatus(f1, v, Wheel.REAR_LEFT));
        frontLeftInfoLabel.setText(formatWheelStatus(f1, v, Wheel.FRONT_LEFT));
        frontRightInfoLabel.setText(formatWheelStatus(f1, v, Wheel.FRONT_RIGHT));
        labelExtraE.setText(formatWheelStatus(f1, v, Wheel.REAR_RIGHT));
        // Live suspension bars are drawn only when v equals the stint count. Any other entry gets
        // all eight bars reset to zero.
        if (v == SimFeed.getStintCount()) {
            // Velocity is scaled by 20 before drawing, so a velocity of 0.05 is passed as 1.0.
            updateSuspensionBars(panelTreadB, panelBrakeB, f1.getSuspensionScale(v), f1.getSuspensionPosition(Wheel.REAR_LEFT), f1.getSuspensionVelocity(Wheel.REAR_LEFT) * 20.0);
            updateSuspensionBars(frontLeftBrakeBar2, frontLeftBrakeDiskBar, f1.getSuspensionScale(v), f1.getSuspensionPosition(Wheel.FRONT_LEFT), f1.getSuspensionVelocity(Wheel.FRONT_LEFT) * 20.0);
            updateSuspensionBars(frontRightBrakeBar2, frontRightBrakeDiskBar, f1.getSuspensionScale(v), f1.getSuspensionPosition(Wheel.FRONT_RIGHT), f1.getSuspensionVelocity(Wheel.FRONT_RIGHT) * 20.0);
            updateSuspensionBars(frameTop, frameBottom, f1.getSuspensionScale(v), f1.getSuspensionPosition(Wheel.REAR_RIGHT), f1.getSuspensionVelocity(Wheel.REAR_RIGHT) * 20.0);
        } else {
            updateSuspensionBars(panelTreadB, panelBrakeB, 0, 0, 0);
            updateSuspensionBars(frontLeftBrakeBar2, frontLeftBrakeDiskBar, 0, 0, 0);
            updateSuspensionBars(frontRightBrakeBar2, frontRightBrakeDiskBar, 0, 0, 0);
            updateSuspensionBars(frameTop, frameBottom, 0, 0, 0);
        }
        rearLeftBar.setHeight(f1.getBarHeight(v, Wheel.REAR_LEFT));
        frontLeftBar.setHeight(f1.getBarHeight(v, Wheel.FRONT_LEFT));
        frontRightBar.setHeight(f1.getBarHeight(v, Wheel.FRONT_RIGHT));
        rearRightBar.setHeight(f1.getBarHeight(v, Wheel.REAR_RIGHT));
    }

    /**
     * Same layout as the other overloads, for a RaceDataHub source. The info labels use the wear
     * text here.
     */
    private void updateWheels(RaceDataHub f1, int v) {
        try {
            if (f1.getPresence(v, Wheel.REAR_LEFT) < 0.5) {
                panelBodyB.setFill(Color.BLACK);
                panelInnerB.setFill(Color.BLACK);
            } else {
                panelBodyB.setStroke(f1.getOutlineColor(v));
                panelBodyB.setFill(ColorPalette.temperatureColor((double) f1.getSurfaceTemperature(v, Wheel.REAR_LEFT)));
                panelInnerB.setFill(ColorPalette.temperatureColor(f1.getInnerTemperature(v, Wheel.REAR_LEFT)));
            }
            if (f1.getPresence(v, Wheel.FRONT_LEFT) < 0.5) {
                frontLeftOuter.setFill(Color.BLACK);
                frontLeftBrakeBar.setFill(Color.BLACK);
            } else {
                frontLeftOuter.setStroke(f1.getOutlineColor(v));
                frontLeftOuter.setFill(ColorPalette.temperatureColor((double) f1.getSurfaceTemperature(v, Wheel.FRONT_LEFT)));
                frontLeftBrakeBar.setFill(ColorPalette.temperatureColor(f1.getInnerTemperature(v, Wheel.FRONT_LEFT)));
            }
            if (f1.getPresence(v, Wheel.FRONT_RIGHT) < 0.5) {
                frontRightOuter.setFill(Color.BLACK);
                frontRightBrakeBar.setFill(Color.BLACK);
            } else {
                frontRightOuter.setStroke(f1.getOutlineColor(v));
                frontRightOuter.setFill(ColorPalette.temperatureColor((double) f1.getSurfaceTemperature(v, Wheel.FRONT_RIGHT)));
                frontRightBrakeBar.setFill(ColorPalette.temperatureColor(f1.getInnerTemperature(v, Wheel.FRONT_RIGHT)));
            }
            if (f1.getPresence(v, Wheel.REAR_RIGHT) < 0.5) {
                panelBodyE.setFill(Color.BLACK);
                panelInnerE.setFill(Color.BLACK);
            } else {
                panelBodyE.setFill(f1.getOutlineColor(v));
                panelBodyE.setStroke(f1.getOutlineColor(v));
                panelBodyE.setFill(ColorPalette.temperatureColor((double) f1.getSurfaceTemperature(v, Wheel.REAR_RIGHT)));
                panelInnerE.setFill(ColorPalette.temperatureColor(f1.getInnerTemperature(v, Wheel.REAR_RIGHT)));
            }
        } catch (NullPointerException en) {
            RaceTelemetryHub.logException(en);
            panelBodyB.setFill(TelemetryChannel3.SUSP_POS_RL.getColor());
            panelInnerB.setFill(TelemetryChannel3.SUSP_POS_RL.getColor());
            frontLeftOuter.setFill(TelemetryChannel3.SUSP_POS_FL.getColor());
            frontLeftBrakeBar.setFill(TelemetryChannel3.SUSP_POS_FL.getColor());
            frontRightOuter.setFill(TelemetryChannel3.SUSP_POS_FR.getColor());
            frontRightBrakeBar.setFill(TelemetryChannel3.SUSP_POS_FR.getColor());
            panelBodyE.setFill(TelemetryChannel3.SUSP_POS_RR.getColor());
            panelInnerE.setFill(TelemetryChannel3.SUSP_POS_RR.getColor());
        }
        rearLeftPressureLabel.setText(NumberFormats.formatTemperatureRange(f1.getInnerTemperature(v, Wheel.REAR_LEFT), 0, 3, true));
        frontLeftPressureLabel.setText(NumberFormats.formatTemperatureRange(f1.getInnerTemperature(v, Wheel.FRONT_LEFT), 0, 3, true));
        frontRightPressureLabel.setText(NumberFormats.formatTemperatureRange(f1.getInnerTemperature(v, Wheel.FRONT_RIGHT), 0, 3, true));
        rearRightPressureLabel.setText(NumberFormats.formatTemperatureRange(f1.getInnerTemperature(v, Wheel.REAR_RIGHT), 0, 3, true));
        highLabel.setText(NumberFormats.formatTemperatureRange(f1.getSurfaceTemperature(v, Wheel.REAR_LEFT), 0, 3, true));
        averageLabel.setText(NumberFormats.formatTemperatureRange(f1.getSurfaceTemperature(v, Wheel.FRONT_LEFT), 0, 3, true));
        frontRightSpacerLabel.setText(NumberFormats.formatTemperatureRange(f1.getSurfaceTemperature(v, Wheel.FRONT_RIGHT), 0, 3, true));
        hintLabel.setText(NumberFormats.formatTemperatureRange(f1.getSurfaceTemperature(v, Wheel.REAR_RIGHT), 0, 3, true));
        labelExtraB.setText(formatWheelWear(f1, v, Wheel.REAR_LEFT));
        frontLeftInfoLabel.setText(formatWheelWear(f1, v, Wheel.FRONT_LEFT));
        frontRightInfoLabel.setText(formatWheelWear(f1, v, Wheel.FRONT_RIGHT));
        labelExtraE.setText(formatWheelWear(f1, v, Wheel.REAR_RIGHT));
        if (v == SimFeed.getStintCount()) {
            updateSuspensionBars(panelTreadB, panelBrakeB, f1.getSuspensionScale(v), f1.getSuspensionPosition(Wheel.REAR_LEFT), f1.getSuspensionVelocity(Wheel.REAR_LEFT) * 20.0);
            updateSuspensionBars(frontLeftBrakeBar2, frontLeftBrakeDiskBar, f1.getSuspensionScale(v), f1.getSuspensionPosition(Wheel.FRONT_LEFT), f1.getSuspensionVelocity(Wheel.FRONT_LEFT) * 20.0);
            updateSuspensionBars(frontRightBrakeBar2, frontRightBrakeDiskBar, f1.getSuspensionScale(v), f1.getSuspensionPosition(Wheel.FRONT_RIGHT), f1.getSuspensionVelocity(Wheel.FRONT_RIGHT) * 20.0);
            updateSuspensionBars(frameTop, frameBottom, f1.getSuspensionScale(v), f1.getSuspensionPosition(Wheel.REAR_RIGHT), f1.getSuspensionVelocity(Wheel.REAR_RIGHT) * 20.0);
        } else {
            updateSuspensionBars(panelTreadB, panelBrakeB, 0, 0, 0);
            updateSuspensionBars(frontLeftBrakeBar2, frontLeftBrakeDiskBar, 0, 0, 0);
            updateSuspensionBars(frontRightBrakeBar2, frontRightBrakeDiskBar, 0, 0, 0);
            updateSuspensionBars(frameTop, frameBottom, 0, 0, 0);
        }
        rearLeftBar.setHeight(f1.getBarHeight(v, Wheel.REAR_LEFT));
        frontLeftBar.setHeight(f1.getBarHeight(v, Wheel.FRONT_LEFT));
        frontRightBar.setHeight(f1.getBarHeight(v, Wheel.FRONT_RIGHT));
        rearRightBar.setHeight(f1.getBarHeight(v, Wheel.REAR_RIGHT));
    }

    /**
     * Same layout as the other overloads, for a RaceDataHub2 source. The info labels use the
     * damage text here.
     */
    private void updateWheels(RaceDataHub2 j, int v) {
        try {
            if (j.getPresence(v, Wheel.REAR_LEFT) < 0.5) {
                panelBodyB.setFill(Color.BLACK);
                panelInnerB.setFill(Color.BLACK);
            } else {
                panelBodyB.setStroke(j.getOutlineColor(v));
                panelBodyB.setFill(ColorPalette.temperatureColor((double) j.getSurfaceTemperature(v, Wheel.REAR_LEFT)));
                panelInnerB.setFill(ColorPalette.temperatureColor(j.getInnerTemperature(v, Wheel.REAR_LEFT)));
            }
            if (j.getPresence(v, Wheel.FRONT_LEFT) < 0.5) {
                frontLeftOuter.setFill(Color.BLACK);
                frontLeftBrakeBar.setFill(Color.BLACK);
            } else {
                frontLeftOuter.setStroke(j.getOutlineColor(v));
                frontLeftOuter.setFill(ColorPalette.temperatureColor((double) j.getSurfaceTemperature(v, Wheel.FRONT_LEFT)));
                frontLeftBrakeBar.setFill(ColorPalette.temperatureColor(j.getInnerTemperature(v, Wheel.FRONT_LEFT)));
            }
            if (j.getPresence(v, Wheel.FRONT_RIGHT) < 0.5) {
                frontRightOuter.setFill(Color.BLACK);
                frontRightBrakeBar.setFill(Color.BLACK);
            } else {
                frontRightOuter.setStroke(j.getOutlineColor(v));
                frontRightOuter.setFill(ColorPalette.temperatureColor((double) j.getSurfaceTemperature(v, Wheel.FRONT_RIGHT)));
                frontRightBrakeBar.setFill(ColorPalette.temperatureColor(j.getInnerTemperature(v, Wheel.FRONT_RIGHT)));
            }
            if (j.getPresence(v, Wheel.REAR_RIGHT) < 0.5) {
                panelBodyE.setFill(Color.BLACK);
                panelInnerE.setFill(Color.BLACK);
            } else {
                panelBodyE.setFill(j.getOutlineColor(v));
                panelBodyE.setStroke(j.getOutlineColor(v));
                panelBodyE.setFill(ColorPalette.temperatureColor((double) j.getSurfaceTemperature(v, Wheel.REAR_RIGHT)));
                panelInnerE.setFill(ColorPalette.temperatureColor(j.getInnerTemperature(v, Wheel.REAR_RIGHT)));
            }
        } catch (NullPointerException en) {
            RaceTelemetryHub.logException(en);
            panelBodyB.setFill(TelemetryChannel3.SUSP_POS_RL.getColor());
            panelInnerB.setFill(TelemetryChannel3.SUSP_POS_RL.getColor());
            frontLeftOuter.setFill(TelemetryChannel3.SUSP_POS_FL.getColor());
            frontLeftBrakeBar.setFill(TelemetryChannel3.SUSP_POS_FL.getColor());
            frontRightOuter.setFill(TelemetryChannel3.SUSP_POS_FR.getColor());
            frontRightBrakeBar.setFill(TelemetryChannel3.SUSP_POS_FR.getColor());
            panelBodyE.setFill(TelemetryChannel3.SUSP_POS_RR.getColor());
            panelInnerE.setFill(TelemetryChannel3.SUSP_POS_RR.getColor());
        }
        rearLeftPressureLabel.setText(NumberFormats.formatTemperatureRange(j.getInnerTemperature(v, Wheel.REAR_LEFT), 0, 3, true));
        frontLeftPressureLabel.setText(NumberFormats.formatTemperatureRange(j.getInnerTemperature(v, Wheel.FRONT_LEFT), 0, 3, true));
        frontRightPressureLabel.setText(NumberFormats.formatTemperatureRange(j.getInnerTemperature(v, Wheel.FRONT_RIGHT), 0, 3, true));
        rearRightPressureLabel.setText(NumberFormats.formatTemperatureRange(j.getInnerTemperature(v, Wheel.REAR_RIGHT), 0, 3, true));
        highLabel.setText(NumberFormats.formatTemperatureRange(j.getSurfaceTemperature(v, Wheel.REAR_LEFT), 0, 3, true));
        averageLabel.setText(NumberFormats.formatTemperatureRange(j.getSurfaceTemperature(v, Wheel.FRONT_LEFT), 0, 3, true));
        frontRightSpacerLabel.setText(NumberFormats.formatTemperatureRange(j.getSurfaceTemperature(v, Wheel.FRONT_RIGHT), 0, 3, true));
        hintLabel.setText(NumberFormats.formatTemperatureRange(j.getSurfaceTemperature(v, Wheel.REAR_RIGHT), 0, 3, true));
        labelExtraB.setText(formatWheelDamage(j, v, Wheel.REAR_LEFT));
        frontLeftInfoLabel.setText(formatWheelDamage(j, v, Wheel.FRONT_LEFT));
        frontRightInfoLabel.setText(formatWheelDamage(j, v, Wheel.FRONT_RIGHT));
        labelExtraE.setText(formatWheelDamage(j, v, Wheel.REAR_RIGHT));
        if (v == SimFeed.getStintCount()) {
            updateSuspensionBars(panelTreadB, panelBrakeB, j.getSuspensionScale(v), j.getSuspensionPosition(Wheel.REAR_LEFT), j.getSuspensionVelocity(Wheel.REAR_LEFT) * 20.0);
            updateSuspensionBars(frontLeftBrakeBar2, frontLeftBrakeDiskBar, j.getSuspensionScale(v), j.getSuspensionPosition(Wheel.FRONT_LEFT), j.getSuspensionVelocity(Wheel.FRONT_LEFT) * 20.0);
            updateSuspensionBars(frontRightBrakeBar2, frontRightBrakeDiskBar, j.getSuspensionScale(v), j.getSuspensionPosition(Wheel.FRONT_RIGHT), j.getSuspensionVelocity(Wheel.FRONT_RIGHT) * 20.0);
            updateSuspensionBars(frameTop, frameBottom, j.getSuspensionScale(v), j.getSuspensionPosition(Wheel.REAR_RIGHT), j.getSuspensionVelocity(Wheel.REAR_RIGHT) * 20.0);
        } else {
            updateSuspensionBars(panelTreadB, panelBrakeB, 0, 0, 0);
            updateSuspensionBars(frontLeftBrakeBar2, frontLeftBrakeDiskBar, 0, 0, 0);
            updateSuspensionBars(frontRightBrakeBar2, frontRightBrakeDiskBar, 0, 0, 0);
            updateSuspensionBars(frameTop, frameBottom, 0, 0, 0);
        }
        rearLeftBar.setHeight(j.getBarHeight(v, Wheel.REAR_LEFT));
        frontLeftBar.setHeight(j.getBarHeight(v, Wheel.FRONT_LEFT));
        frontRightBar.setHeight(j.getBarHeight(v, Wheel.FRONT_RIGHT));
        rearRightBar.setHeight(j.getBarHeight(v, Wheel.REAR_RIGHT));
    }

    /**
     * Canvas that the snapshot dialog shows and the save handler writes to disk.
     */
    private Canvas bottomCanvas;

    /**
     * Outer wheel shapes in the order RL, FL, FR, RR. They take the surface-temperature fill and
     * the outline stroke.
     */
    private Rectangle panelBodyB;
    private Rectangle frontLeftOuter;
    private Rectangle frontRightOuter;
    private Rectangle panelBodyE;

    /**
     * Inner shapes in the same corner order. They take the inner-temperature fill.
     */
    private Rectangle panelInnerB;
    private Rectangle frontLeftBrakeBar;
    private Rectangle frontRightBrakeBar;
    private Rectangle panelInnerE;

    /**
     * Pairs of suspension bars per corner, in the order RL, FL, FR, RR. Each pair is passed
     * together to updateSuspensionBars.
     */
    private Rectangle panelTreadB;
    private Rectangle panelBrakeB;
    private Rectangle frontLeftBrakeBar2;
    private Rectangle frontLeftBrakeDiskBar;
    private Rectangle frontRightBrakeBar2;
    private Rectangle frontRightBrakeDiskBar;
    private Rectangle frameTop;
    private Rectangle frameBottom;

    private Label rearLeftPressureLabel;
    private Label highLabel;
    private Label frontLeftPressureLabel;
    private Label averageLabel;
    private Label frontRightPressureLabel;
    private Label frontRightSpacerLabel;
    private Label rearRightPressureLabel;
    private Label hintLabel;

    /**
     * Per-corner info labels. Their text comes from the status, wear or damage formatter,
     * depending on the source type.
     */
    private Label labelExtraB;
    private Label frontLeftInfoLabel;
    private Label frontRightInfoLabel;
    private Label labelExtraE;

    /**
     * Per-corner bars whose height comes straight from getBarHeight.
     */
    private Rectangle rearLeftBar;
    private Rectangle frontLeftBar;
    private Rectangle frontRightBar;
    private Rectangle rearRightBar;

    private Pane backPane;

    private Text hintText1;
    private Text brakeTempText;
    private Text hintText3;
    private Text bodyText;
    private Text footerText;
    private Text extrasText;
    private Text carcassTempText;
    private Text engineTempsText;

    /**
     * Set to false by the first hideHints call and never set back to true here.
     */
    private boolean hintsVisible = true;

    /**
     * Every call hides all eight hint texts, whatever the flag says. Nothing here shows them
     * again.
     */
    public final void hideHints() {
        if (hintsVisible) {
            hintText1.setVisible(false);
            brakeTempText.setVisible(false);
            hintText3.setVisible(false);
            bodyText.setVisible(false);
            footerText.setVisible(false);
            extrasText.setVisible(false);
            carcassTempText.setVisible(false);
            engineTempsText.setVisible(false);
            hintsVisible = false;
        } else {
            hintText1.setVisible(false);
            brakeTempText.setVisible(false);
            hintText3.setVisible(false);
            bodyText.setVisible(false);
            footerText.setVisible(false);
            extrasText.setVisible(false);
            carcassTempText.setVisible(false);
            engineTempsText.setVisible(false);
        }
    }

    /**
     * Truncates the slider to a whole number before storing it. For example, 3.7 becomes 3.
     * Writing 3 back fires this listener once more with 3, which then changes nothing, so the loop
     * stops after one extra pass.
     */
    private void onSliderChanged(Slider s, ObservableValue<? extends Number> ov, Number old_val, Number new_val) {
        s.setValue(new_val.intValue());
        Settings.setSliderValue((int) s.getValue());
        CarTelemetry e = null;
        // Redraws from the panel's own history object, not from the dropped local.
        updateFrame(history);
    }

    /**
     * Stores the checkbox state first, because the branch below reads settings.
     */
    private void onCheckBoxChanged(CheckBox check, ActionEvent ae) {
        Settings.setShowHistory(check.isSelected());
        // A feed with history shows the session entry instead of a plain redraw.
        if (Settings.getFeed().hasHistory()) {
            showSessionEntry(SimFeed.getSessionHistory(), history);
        } else {
            CarTelemetry e = null;
            updateFrame(history);
        }
    }

    private static void onMouseNoOp5(MouseEvent e) {
    }

    /**
     * Each toggle flips the stored setting and then redraws at once, so the canvas matches the new
     * setting.
     */
    private void onToggleForces(ActionEvent ae) {
        Settings.setShowForces(!Settings.isShowForces());
        CarTelemetry e = null;
        updateFrame(history);
    }

    private void onToggleOverlay(ActionEvent ae) {
        Settings.setShowOverlay(!Settings.isShowOverlay());
        CarTelemetry e = null;
        updateFrame(history);
    }

    private void onToggleTrail(ActionEvent ae) {
        Settings.setShowTrail(!Settings.isShowTrail());
        Settings.isShowTrail();
        CarTelemetry e = null;
        updateFrame(history);
    }

    private static void onMouseNoOp6(MouseEvent e) {
    }

    private static void onMouseNoOp8(MouseEvent e) {
    }

    private static void onMouseNoOp9(MouseEvent e) {
    }

    private static void onMouseNoOp10(MouseEvent e) {
    }

    private static void onMouseNoOp11(MouseEvent e) {
    }

    private static void onMouseNoOp12(MouseEvent e) {
    }

    private static void onMouseNoOp13(MouseEvent e) {
    }

    private static void onMouseNoOp14(MouseEvent e) {
    }

    /**
     * Each event creates another pane and adds it to the given pane. Earlier ones stay in its
     * children, and backPane refers only to the newest.
     */
    private void onMouseAddBackPane(Pane pane, MouseEvent event) {
        backPane = new Pane();
        pane.getChildren().add(backPane);
    }

    /**
     * Draws the traction circle for the feed chosen in settings, using the X and Y ranges from the
     * configuration. The switch has no default, so any other feed draws nothing.
     */
    private void onFeedSelected(ActionEvent event) {
        try {
            switch (Settings.getFeed()) {
                case FEED_F12018 -> drawTractionCircle(SimFeed.getData2018(), dataSource.getConfig().getTractionCircleSettings().getRangeX(), dataSource.getConfig().getTractionCircleSettings().getRangeY());
                case FEED_F12019 -> drawTractionCircle(SimFeed.getData2019(), dataSource.getConfig().getTractionCircleSettings().getRangeX(), dataSource.getConfig().getTractionCircleSettings().getRangeY());
                case FEED_F12020 -> drawTractionCircle(SimFeed.getData2020(), dataSource.getConfig().getTractionCircleSettings().getRangeX(), dataSource.getConfig().getTractionCircleSettings().getRangeY());
                case FEED_F12021 -> drawTractionCircle(SimFeed.getData2021(), dataSource.getConfig().getTractionCircleSettings().getRangeX(), dataSource.getConfig().getTractionCircleSettings().getRangeY());
                case FEED_F12022 -> drawTractionCircle(SimFeed.getData2022(), dataSource.getConfig().getTractionCircleSettings().getRangeX(), dataSource.getConfig().getTractionCircleSettings().getRangeY());
            }
        } catch (Exception ee) {
            // ignored
        }
    }

    /**
     * Opens a modal window with a still image of the canvas. showAndWait blocks this handler until
     * the window closes.
     */
    private void onMouseShowSnapshot(MouseEvent e) {
        final Stage dialog = new Stage();
        BorderPane dialogVbox = new BorderPane();
        SnapshotParameters param;
        (param = new SnapshotParameters()).setFill(ColorPalette.getBackground());
        Pane newPane = new Pane();
        // Passing null lets snapshot allocate an image sized to the canvas.
        WritableImage wrImg = bottomCanvas.snapshot(param, null);
        ImageView imgView = new ImageView(wrImg);
        Button cButton;
        cButton = new Button("Save Image");
        // The same snapshot parameters are reused when saving, so the saved file has the same
        // background.
        cButton.setOnAction(ee -> onSaveSnapshot(dialog, param, ee));
        newPane.getChildren().addAll(imgView, cButton);
        dialogVbox.setCenter(newPane);
        Scene dialogScene = new Scene(dialogVbox);
        dialog.setScene(dialogScene);
        dialog.setOnCloseRequest(event -> closeSnapshotWindow(dialog, event));
        dialog.showAndWait();
    }

    private static void closeSnapshotWindow(Stage st, WindowEvent e) {
        st.close();
    }

    /**
     * Asks for a PNG file name and writes the canvas to it. Cancelling the chooser returns null,
     * and nothing is written.
     */
    private void onSaveSnapshot(Stage st, SnapshotParameters param, ActionEvent e) {
        FileChooser fileChooser;
        (fileChooser = new FileChooser()).setTitle("Select filename for the traction circle image ...");
        ExtensionFilter extFilter = new ExtensionFilter("png files (*.png)", "*.png");
        // The chooser starts in the configured image directory.
        fileChooser.setInitialDirectory(new File(dataSource.getPaths().getImageDirectory()));
        new SimpleDateFormat("YYYY-MM-dd");
        // Builds a default name from the feed's short name, the session name and the formatted
        // current date, in the form "Traction_circle_<feed>_<session>_<date>.png".
        fileChooser.setInitialFileName("Traction_circle_" + Settings.getFeed().getShortName() + "_" + RaceTelemetryHub.getSession().getName() + "_" + AppInfo.dateFormat.format(new Date()) + ".png");
        fileChooser.getExtensionFilters().add(extFilter);
        File file;
        if ((file = fileChooser.showSaveDialog(st)) != null) {
            try {
                // The canvas is captured again at save time, so the file shows the canvas as it is
                // now, not the image in the dialog. Width and height are truncated to whole
                // pixels; a 400.6-pixel wide canvas gives 400.
                WritableImage wrImg = new WritableImage((int) bottomCanvas.getWidth(), (int) bottomCanvas.getHeight());
                param.setFill(ColorPalette.getBackground());
                bottomCanvas.snapshot(param, wrImg);
                // The JavaFX image is converted to an AWT image so ImageIO can encode it as PNG.
                ImageIO.write(SwingFXUtils.fromFXImage(wrImg, null), "png", file);
            } catch (IOException en) {
                // A write failure is logged, and the dialog stays open.
                RaceTelemetryHub.logException(en);
            }
        }
    }

    private void onHideHints(ActionEvent e) {
        hideHints();
    }
}
