/*
 * Builds a telemetry view of four HistogramPane sub-panes in a 2 x 2 grid, one per wheel corner,
 * under a single row of controls whose choices apply to all four at once. Each control handler
 * first saves its choice through Settings, then pushes it to every sub-pane and calls refresh. The
 * sub-panes start from per-corner settings rather than from the common controls. Every redraw path
 * (refresh, redraw, updateFrame) goes through setSample, which hands the current CarTelemetry
 * sample to each sub-pane and keeps it so a later refresh can repeat it.
 */
package unnamed;

import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.util.StringConverter;

import static unnamed.TelemetryChannel.*;

// a row of common controls above four sub-panes arranged in a 2 x 2 grid
public final class WheelsPane extends Pane {

    private final TelemetryApp context;
    private GridPane grid;
    private final String idPrefix;
    /**
     * Last sample given to setSample; it stays null until the first call, and refresh and redraw
     * re-send whatever is stored here.
     */
    private CarTelemetry sample;
    private VBox controlBox;
    /**
     * The four corner sub-panes are created only after every control handler is registered, so
     * each stays null until its assignment near the end of the constructor.
     */
    private HistogramPane rearRightWidget, rearLeftWidget, frontRightWidget, frontLeftWidget;

    /**
     * Initialises a pane with one sub-pane per wheel position and common controls that apply to all four
     *
     * @param context the application context
     * @param id node id of this pane
     * @param idPrefix style class added to this pane and its sub-panes
     */
    public WheelsPane(TelemetryApp context, String id, String idPrefix) {
        this.context = context;
        setId(id);
        getStyleClass().add(idPrefix);
        grid = new GridPane();
        this.getChildren().add(grid);
        HBox controls = new HBox();
        // Caps the control row at 40 pixels; the sub-pane heights below subtract this row's actual
        // height.
        controls.setMaxHeight(40.0);
        Label l1 = new Label("  Common values   ");
        controls.getChildren().add(l1);
        l1.getStyleClass().add("big");
        KeyNavComboBox cbSelectLaps = new KeyNavComboBox();
        cbSelectLaps.getItems().addAll(LapColour.values());
        // The saved choice is selected before the action handler is attached, so restoring it does
        // not fire the handler.
        cbSelectLaps.getSelectionModel().select(Settings.getLapColor());
        // Saves the chosen lap colour mode, then applies it to all four sub-panes; a
        // NullPointerException ends the remaining calls in the try block and is logged, and
        // refresh still runs.
        cbSelectLaps.setOnAction(e -> {
            Settings.setLapColorMode((LapColour) cbSelectLaps.getValue());
            LapColour lc = (LapColour) cbSelectLaps.getValue();
            try {
                frontLeftWidget.selectLapSource(lc);
                frontRightWidget.selectLapSource(lc);
                rearLeftWidget.selectLapSource(lc);
                rearRightWidget.selectLapSource(lc);
            } catch (NullPointerException eNull) {
                RaceTelemetryHub.logException(eNull);
            }
            refresh();
        });
        controls.getChildren().add(cbSelectLaps);
        KeyNavComboBox cbSelectHistoryXAxisUnits = new KeyNavComboBox();
        cbSelectHistoryXAxisUnits.getItems().addAll(XAxisUnit.values());
        cbSelectHistoryXAxisUnits.getSelectionModel().select(Settings.getDataSource());
        // Same pattern as the lap selector: the XAxisUnit is persisted, pushed to each sub-pane
        // through selectAxis, then drawn by refresh.
        cbSelectHistoryXAxisUnits.setOnAction(e -> {
            Settings.setDataSource((XAxisUnit) cbSelectHistoryXAxisUnits.getValue());
            XAxisUnit dm = (XAxisUnit) cbSelectHistoryXAxisUnits.getValue();
            try {
                frontLeftWidget.selectAxis(dm);
                frontRightWidget.selectAxis(dm);
                rearLeftWidget.selectAxis(dm);
                rearRightWidget.selectAxis(dm);
            } catch (NullPointerException eNull) {
                RaceTelemetryHub.logException(eNull);
            }
            refresh();
        });
        controls.getChildren().add(cbSelectHistoryXAxisUnits);
        KeyNavComboBox cbSelectWheelTelemetry = new KeyNavComboBox();
        cbSelectWheelTelemetry.getItems().addAll(WheelsChannel.values());
        cbSelectWheelTelemetry.getSelectionModel().select(Settings.getSuspDisplay());
        // Saves the chosen WheelsChannel and maps it to one TelemetryChannel per sub-pane; unlike
        // the other handlers, this one has no NullPointerException guard.
        cbSelectWheelTelemetry.setOnAction(e -> {
            Settings.setSuspensionView((WheelsChannel) cbSelectWheelTelemetry.getValue());
            WheelsChannel selection = (WheelsChannel) cbSelectWheelTelemetry.getValue();
            // For per-wheel quantities each corner gets its matching FL, FR, RL or RR channel,
            // while DATA, ERS, FORCES and ROTATIONS spread four different car-wide channels over
            // the panes, e.g. FORCES puts lateral, longitudinal and vertical g-force and
            // acceleration on front left, front right, rear left and rear right.
            switch (selection) {
                case BRAKE_TEMP:
                    frontLeftWidget.selectChannel(BRAKE_TEMP_FL);
                    frontRightWidget.selectChannel(BRAKE_TEMP_FR);
                    rearLeftWidget.selectChannel(BRAKE_TEMP_RL);
                    rearRightWidget.selectChannel(BRAKE_TEMP_RR);
                    break;
                case DATA:
                    frontLeftWidget.selectChannel(ENGINE_RPM);
                    frontRightWidget.selectChannel(TORQUE);
                    rearLeftWidget.selectChannel(REVS_TO_SPEED);
                    rearRightWidget.selectChannel(HORSEPOWER);
                    break;
                case ERS:
                    frontLeftWidget.selectChannel(MGUH_HARVESTED);
                    frontRightWidget.selectChannel(MGUK_HARVESTED);
                    rearLeftWidget.selectChannel(ERS_SPENT);
                    rearRightWidget.selectChannel(ERS_GAINED_OR_SPENT);
                    break;
                case FORCES:
                    frontLeftWidget.selectChannel(GFORCE_LAT);
                    frontRightWidget.selectChannel(GFORCE_LON);
                    rearLeftWidget.selectChannel(GFORCE_VER);
                    rearRightWidget.selectChannel(ACCELERATION);
                    break;
                case ROTATIONS:
                    frontLeftWidget.selectChannel(ROLL);
                    frontRightWidget.selectChannel(PITCH);
                    rearLeftWidget.selectChannel(YAW);
                    rearRightWidget.selectChannel(DIRECTION);
                    break;
                case SUSP_ACC:
                    frontLeftWidget.selectChannel(SUSPENSION_ACCELERATION_FL);
                    frontRightWidget.selectChannel(SUSPENSION_ACCELERATION_FR);
                    rearLeftWidget.selectChannel(SUSPENSION_ACCELERATION_RL);
                    rearRightWidget.selectChannel(SUSPENSION_ACCELERATION_RR);
                    break;
                case SUSP_POS:
                    frontLeftWidget.selectChannel(SUSPENSION_POSITION_FL);
                    frontRightWidget.selectChannel(SUSPENSION_POSITION_FR);
                    rearLeftWidget.selectChannel(SUSPENSION_POSITION_RL);
                    rearRightWidget.selectChannel(SUSPENSION_POSITION_RR);
                    break;
                case SUSP_VELO:
                    frontLeftWidget.selectChannel(SUSPENSION_VELOCITY_FL);
                    frontRightWidget.selectChannel(SUSPENSION_VELOCITY_FR);
                    rearLeftWidget.selectChannel(SUSPENSION_VELOCITY_RL);
                    rearRightWidget.selectChannel(SUSPENSION_VELOCITY_RR);
                    break;
                case TYRE_PRESSURE:
                    frontLeftWidget.selectChannel(TYRE_PRESSURE_FL);
                    frontRightWidget.selectChannel(TYRE_PRESSURE_FR);
                    rearLeftWidget.selectChannel(TYRE_PRESSURE_RL);
                    rearRightWidget.selectChannel(TYRE_PRESSURE_RR);
                    break;
                case WHEEL_CARCASS_TEMP:
                    frontLeftWidget.selectChannel(TYRE_CARCASS_TEMP_FL);
                    frontRightWidget.selectChannel(TYRE_CARCASS_TEMP_FR);
                    rearLeftWidget.selectChannel(TYRE_CARCASS_TEMP_RL);
                    rearRightWidget.selectChannel(TYRE_CARCASS_TEMP_RR);
                    break;
                case WHEEL_SLIP:
                    frontLeftWidget.selectChannel(WHEEL_SLIP_FL);
                    frontRightWidget.selectChannel(WHEEL_SLIP_FR);
                    rearLeftWidget.selectChannel(WHEEL_SLIP_RL);
                    rearRightWidget.selectChannel(WHEEL_SLIP_RR);
                    break;
                case WHEEL_SPEED:
                    frontLeftWidget.selectChannel(WHEEL_SPEED_FL);
                    frontRightWidget.selectChannel(WHEEL_SPEED_FR);
                    rearLeftWidget.selectChannel(WHEEL_SPEED_RL);
                    rearRightWidget.selectChannel(WHEEL_SPEED_RR);
                    break;
                case WHEEL_SURFACE_TEMP:
                    frontLeftWidget.selectChannel(TYRE_TEMP_FL);
                    frontRightWidget.selectChannel(TYRE_TEMP_FR);
                    rearLeftWidget.selectChannel(TYRE_TEMP_RL);
                    rearRightWidget.selectChannel(TYRE_TEMP_RR);
                    break;
                // Any other selection leaves every sub-pane's channel as it was, though refresh
                // still redraws.
                default:
                    break;
            }
            refresh();
        });
        controls.getChildren().add(cbSelectWheelTelemetry);
        // Allows 0 to 500 history steps, starting at the saved history length; editing is enabled
        // so a number can be typed.
        Spinner<Integer> stepCount = new Spinner<>(0,500,Settings.getHistoryLength());
        stepCount.setEditable(true);
        stepCount.setMaxWidth(80);

        // Handles Enter in the editor by parsing the text through the value factory's converter
        // and setting it, so the integer value factory clamps an out-of-range entry, e.g. 600
        // becomes 500.
        stepCount.getEditor().setOnAction(e -> {
            if (stepCount.isEditable()) {
                // commit the typed text, restoring the current value if it does not parse
                Spinner<Integer> sp = stepCount;
                String txt = stepCount.getEditor().getText();
                SpinnerValueFactory<Integer> vf = sp.getValueFactory();
                if (vf != null) {
                    StringConverter<Integer> converter = vf.getConverter();
                    if (converter != null) {
                        try {
                            Integer value = converter.fromString(txt);
                            vf.setValue(value);
                        } catch (NumberFormatException nfx) {
                            // Text that does not parse is replaced by the current value, so the
                            // spinner keeps its old number.
                            sp.getEditor().setText(converter.toString(vf.getValue()));
                        }
                    }
                }
                // Consumed so the Enter action is not passed on to other handlers.
                e.consume();
                // Applied here as well as in the value listener because that listener fires only
                // when the value changes; re-entering the current number or restoring it after bad
                // text would otherwise not reach the sub-panes, and when the value did change the
                // same work simply runs twice.
                Settings.setHistoryLength(stepCount.getValue());
                applyValue(stepCount.getValue());
                refresh();
            }
        });
        // Arrow clicks and committed edits both land here: the new length is saved, set as every
        // sub-pane's step count, and drawn.
        stepCount.valueProperty().addListener((obs, oldval, newval) -> {
            Settings.setHistoryLength(stepCount.getValue());
            applyValue(stepCount.getValue());
            refresh();
        });
        controls.getChildren().add(stepCount);
        CheckBox cbMinMax = new CheckBox("Default min/max");
        cbMinMax.setSelected(Settings.getAutoScroll());
        // Persists the checkbox state, then applies the value read back from Settings as each
        // sub-pane's min/max flag, with the same NullPointerException handling as the combo boxes.
        cbMinMax.setOnAction(e -> {
            Settings.setShowHistory(cbMinMax.isSelected());
            boolean mm = Settings.getAutoScroll();
            try {
                frontLeftWidget.setMinMax(mm);
                frontRightWidget.setMinMax(mm);
                rearLeftWidget.setMinMax(mm);
                rearRightWidget.setMinMax(mm);
            } catch (NullPointerException eNull) {
                RaceTelemetryHub.logException(eNull);
            }
            refresh();
        });
        controls.getChildren().add(cbMinMax);
        // The control row sits in row 0 spanning both columns; the sub-panes fill rows 1 and 2.
        grid.add(controls, 0,0,2,1);
        frontLeftWidget = new HistogramPane(context, "frontLeft",idPrefix, CornerPosition.TOP_LEFT);
        // Each sub-pane takes half the height left below the control row and half the width, e.g.
        // an 840 by 1200 pane with a 40 high row gives 400 by 600 per sub-pane.
        frontLeftWidget.prefHeightProperty().bind(this.heightProperty().subtract(controls.heightProperty()).divide(2));
        frontLeftWidget.prefWidthProperty().bind(this.widthProperty().divide(2));
        // Starting lap source, axis, channel, step count and min/max come from this corner's own
        // saved settings, not from the common controls above.
        frontLeftWidget.selectLapSource(Settings.getCornerSuspLapColor(CornerPosition.TOP_LEFT));
        frontLeftWidget.selectAxis(Settings.getCornerSuspDrawMode(CornerPosition.TOP_LEFT));
        frontLeftWidget.selectChannel(Settings.getCornerSuspTrace(CornerPosition.TOP_LEFT));
        frontLeftWidget.setStepCount(Settings.getCornerSuspSize(CornerPosition.TOP_LEFT));
        frontLeftWidget.setMinMax(Settings.getCornerSuspEnabled(CornerPosition.TOP_LEFT));
        grid.add(frontLeftWidget,0,1);
        // Drawn once as soon as it is configured and placed in the grid.
        frontLeftWidget.refresh();
        // Same setup as the front left sub-pane, placed at column 1, row 1.
        frontRightWidget = new HistogramPane(context, "frontRight", idPrefix, CornerPosition.TOP_RIGHT);
        frontRightWidget.prefHeightProperty().bind(this.heightProperty().subtract(controls.heightProperty()).divide(2));
        frontRightWidget.prefWidthProperty().bind(this.widthProperty().divide(2));
        frontRightWidget.selectLapSource(Settings.getCornerSuspLapColor(CornerPosition.TOP_RIGHT));
        frontRightWidget.selectAxis(Settings.getCornerSuspDrawMode(CornerPosition.TOP_RIGHT));
        frontRightWidget.selectChannel(Settings.getCornerSuspTrace(CornerPosition.TOP_RIGHT));
        frontRightWidget.setStepCount(Settings.getCornerSuspSize(CornerPosition.TOP_RIGHT));
        frontRightWidget.setMinMax(Settings.getCornerSuspEnabled(CornerPosition.TOP_RIGHT));
        grid.add(frontRightWidget,1,1);
        frontRightWidget.refresh();
        // Same setup, placed at column 0, row 2.
        rearLeftWidget = new HistogramPane(context, "rearLeft",idPrefix, CornerPosition.BOTTOM_LEFT);
        rearLeftWidget.prefHeightProperty().bind(this.heightProperty().subtract(controls.heightProperty()).divide(2));
        rearLeftWidget.prefWidthProperty().bind(this.widthProperty().divide(2));
        rearLeftWidget.selectLapSource(Settings.getCornerSuspLapColor(CornerPosition.BOTTOM_LEFT));
        rearLeftWidget.selectAxis(Settings.getCornerSuspDrawMode(CornerPosition.BOTTOM_LEFT));
        rearLeftWidget.selectChannel(Settings.getCornerSuspTrace(CornerPosition.BOTTOM_LEFT));
        rearLeftWidget.setStepCount(Settings.getCornerSuspSize(CornerPosition.BOTTOM_LEFT));
        rearLeftWidget.setMinMax(Settings.getCornerSuspEnabled(CornerPosition.BOTTOM_LEFT));
        grid.add(rearLeftWidget,0,2);
        rearLeftWidget.refresh();
        // Same setup, placed at column 1, row 2.
        rearRightWidget = new HistogramPane(context, "rearRight",idPrefix, CornerPosition.BOTTOM_RIGHT);
        rearRightWidget.prefHeightProperty().bind(this.heightProperty().subtract(controls.heightProperty()).divide(2));
        rearRightWidget.prefWidthProperty().bind(this.widthProperty().divide(2));
        rearRightWidget.selectLapSource(Settings.getCornerSuspLapColor(CornerPosition.BOTTOM_RIGHT));
        rearRightWidget.selectAxis(Settings.getCornerSuspDrawMode(CornerPosition.BOTTOM_RIGHT));
        rearRightWidget.selectChannel(Settings.getCornerSuspTrace(CornerPosition.BOTTOM_RIGHT));
        rearRightWidget.setStepCount(Settings.getCornerSuspSize(CornerPosition.BOTTOM_RIGHT));
        rearRightWidget.setMinMax(Settings.getCornerSuspEnabled(CornerPosition.BOTTOM_RIGHT));
        grid.add(rearRightWidget,1,2);
        rearRightWidget.refresh();
        // Runs while the sample field is still null, so each sub-pane's update receives null.
        setSample(sample);
        // The control box is created empty here and only handed out through getControlBox.
        controlBox = new VBox();
        // idPrefix is assigned last; the sub-panes above receive the constructor argument
        // directly.
        this.idPrefix = idPrefix;
    }

    /**
     * Returns the control box of this pane
     *
     * @return the control box
     */
    public final VBox getControlBox() {
        return controlBox;
    }

    /**
     * Redraws the sub-panes with the current sample
     */
    public final void refresh() {
        // Re-sends the stored sample, so a redraw after a settings change shows the same data
        // under the new selection.
        setSample(sample);
    }

    /**
     * Entry point for new telemetry frames; it stores and draws the sample exactly as setSample
     * does.
     */
    public final void updateFrame(CarTelemetry sample) { setSample(sample); }

    /**
     * Passes the sample to each of the four sub-panes and keeps it as the current sample.
     * A missing sub-pane is logged and skipped.
     *
     * @param sample the sample to show
     */
    public final void setSample(CarTelemetry sample) {
        // Each sub-pane has its own try block, so a null one is logged without keeping the others
        // from updating.
        try {
            frontLeftWidget.update(sample);
        } catch (NullPointerException e) {
            RaceTelemetryHub.logException(e);
        }
        try {
            frontRightWidget.update(sample);
        } catch (NullPointerException e) {
            RaceTelemetryHub.logException(e);
        }
        try {
            rearLeftWidget.update(sample);
        } catch (NullPointerException e) {
            RaceTelemetryHub.logException(e);
        }
        try {
            rearRightWidget.update(sample);
        } catch (NullPointerException e) {
            RaceTelemetryHub.logException(e);
        }
        // Stored after the four updates, so refresh and redraw replay the last sample handed in.
        this.sample = sample;
    }

    /**
     * Sets the same history step count on all four sub-panes; the first NullPointerException skips
     * the remaining ones and is logged.
     */
    private void applyValue(Integer compressionDepth) {
        try {
            frontLeftWidget.setStepCount(compressionDepth);
            frontRightWidget.setStepCount(compressionDepth);
            rearLeftWidget.setStepCount(compressionDepth);
            rearRightWidget.setStepCount(compressionDepth);
        } catch (NullPointerException eNull) {
            RaceTelemetryHub.logException(eNull);
        }
    }

    /**
     * Redraws the sub-panes with the current sample
     */
    public final void redraw() {
        // Identical to refresh; both repeat the stored sample.
        setSample(sample);
    }
}
