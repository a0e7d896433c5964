/*
 * Builds a fixed-width row of JavaFX controls that adjust how one TelemetryChannel3 channel's
 * graph is shown. Each control starts from the state held in TelemetryGraphs. Each handler writes
 * the change back there, resets the TelemetryApp display when the timeline setting is on, and
 * redraws the owning TelemetryPane. The constructor builds everything, and getRow hands the
 * finished row to the caller for placement.
 */
package unnamed;

import javafx.scene.control.CheckBox;
import javafx.scene.control.Slider;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.HBox;
import javafx.scene.text.Text;

public final class TelemetryControlPane
{
    private final String tooltipYPosition;
    private final String tooltipHeight;
    private final String tooltipMinMax;
    private final String tooltipScale;
    private HBox row;
    private final TelemetryChannel3 channel;
    private boolean highlighted;
    private boolean minMaxHidden;
    private boolean scaleHidden;
    private Slider yPositionSlider;
    private Slider heightSlider;
    private TelemetryPane parent;
    
    public TelemetryControlPane(final TelemetryPane parent2, final TelemetryChannel3 channel) {
        this.parent = parent2;
        this.tooltipYPosition = "Change Y-position of this graph";
        this.tooltipHeight = "Change height of the graph";
        this.tooltipMinMax = "Enable/disable min/max values for this graph.";
        this.tooltipScale = "Enable/disable right side scale for this graph.";
        highlighted = false;
        minMaxHidden = false;
        scaleHidden = false;
        this.channel = channel;
        this.row = new HBox();
        // The row is pinned at 252 pixels: 80 for the channel checkbox plus 55 for each slider
        // leaves 62 for the ± and scale boxes.
        this.row.setMinWidth(252.0);
        this.row.setMaxWidth(252.0);
        final CheckBox invertedBox;
        (invertedBox = new CheckBox(channel.getLabel())).setTooltip(new Tooltip("Show " + channel.getDescription() + " graph"));
        invertedBox.setMaxWidth(80.0);
        invertedBox.setMinWidth(80.0);
        // Each toggle first recolors the row with the enabled or disabled color from Settings,
        // then stores the state, then redraws.
        invertedBox.setOnAction(event -> {
            if (invertedBox.isSelected()) {
                row.setBackground(ColorPalette.toBackground(Settings.getEnabledColor()));
            }
            else {
                row.setBackground(ColorPalette.toBackground(Settings.getDisabledColor()));
            }
            TelemetryGraphs.setInverted(channel, invertedBox.isSelected());
            if (Settings.getShowTimeline()) {
                TelemetryApp.resetDisplay();
            }
            parent2.redraw();
            return;
        });
        // Calling setSelected does not fire the action handler, so the background for the stored
        // state is applied by hand just below.
        invertedBox.setSelected(TelemetryGraphs.isInverted(channel));
        if (invertedBox.isSelected()) {
            this.row.setBackground(ColorPalette.toBackground(Settings.getEnabledColor()));
        }
        else {
            this.row.setBackground(ColorPalette.toBackground(Settings.getDisabledColor()));
        }
        // The range is 0 to 1, starting at the stored graph scale. With a tick unit of 0.001 and
        // snapping on, a user move to 0.4567 settles on 0.457.
        this.yPositionSlider = new Slider(0.0, 1.0, TelemetryGraphs.getGraphScale(channel));
        this.yPositionSlider.setTooltip(new Tooltip("Change Y-position of this graph"));
        this.yPositionSlider.setMaxWidth(55.0);
        this.yPositionSlider.setMinWidth(55.0);
        this.yPositionSlider.setBlockIncrement(0.001);
        this.yPositionSlider.setMajorTickUnit(0.001);
        this.yPositionSlider.setMinorTickCount(0);
        this.yPositionSlider.setSnapToTicks(true);
        // The listener is added after the initial value is set, so building the row triggers no
        // redraw. The double value is stored as a float.
        this.yPositionSlider.valueProperty().addListener((observable, oldValue, newValue) -> {
            TelemetryGraphs.setGraphScale(channel, (float)yPositionSlider.getValue());
            if (Settings.getShowTimeline()) {
                TelemetryApp.resetDisplay();
            }
            parent2.redraw();
            return;
        });
        new Text(this.parent.telemetry.decimalFormat.format(TelemetryGraphs.getGraphScale(channel))).textProperty().bind(this.yPositionSlider.valueProperty().asString("%1$,.3f"));
        (this.heightSlider = new Slider(0.0, channel.getScale(), TelemetryGraphs.getGraphMultiplier(channel))).setTooltip(new Tooltip("Change height of the graph"));
        this.heightSlider.setMaxWidth(55.0);
        this.heightSlider.setMinWidth(55.0);
        this.heightSlider.setBlockIncrement(0.01);
        this.heightSlider.setMajorTickUnit(0.01);
        this.heightSlider.setMinorTickCount(0);
        this.heightSlider.setSnapToTicks(true);
        this.heightSlider.valueProperty().addListener((observable, oldValue, newValue) -> {
            TelemetryGraphs.setGraphMultiplier(channel, (float)heightSlider.getValue());
            if (Settings.getShowTimeline()) {
                TelemetryApp.resetDisplay();
            }
            parent2.redraw();
            return;
        });
        new Text(this.parent.telemetry.decimalFormat.format(TelemetryGraphs.getGraphMultiplier(channel))).textProperty().bind(this.heightSlider.valueProperty().asString("%1$,.3f"));
        final CheckBox minMaxBox;
        (minMaxBox = new CheckBox("\u00b1 ")).setTooltip(new Tooltip("Enable/disable min/max values for this graph."));
        // Negates the flag held in TelemetryGraphs instead of reading the box, relying on the box
        // being set from that same flag right after.
        minMaxBox.setOnAction(event -> {
            TelemetryGraphs.setEnabled(channel, !TelemetryGraphs.isEnabled(channel));
            if (Settings.getShowTimeline()) {
                TelemetryApp.resetDisplay();
            }
            parent2.redraw();
            return;
        });
        minMaxBox.setSelected(TelemetryGraphs.isEnabled(channel));
        final CheckBox scaleBox;
        (scaleBox = new CheckBox("")).setTooltip(new Tooltip("Enable/disable right side scale for this graph."));
        // Toggles the right-side scale flag by negating the stored visibility, the same pattern as
        // the ± box.
        scaleBox.setOnAction(event -> {
            TelemetryGraphs.setVisible(channel, !TelemetryGraphs.isVisible(channel));
            if (Settings.getShowTimeline()) {
                TelemetryApp.resetDisplay();
            }
            parent2.redraw();
            return;
        });
        scaleBox.setSelected(TelemetryGraphs.isVisible(channel));
        this.row.getChildren().addAll(invertedBox, this.yPositionSlider);
        if (this.highlighted) {}
        this.row.getChildren().add(this.heightSlider);
        if (this.highlighted) {}
        // The ± and scale boxes always follow the sliders, giving five controls in fixed
        // left-to-right order.
        this.row.getChildren().add(minMaxBox);
        this.row.getChildren().add(scaleBox);
    }
    
    /**
     * Returns the same row instance on each call, so every caller shares the live controls.
     */
    public final HBox getRow() {
        return this.row;
    }
}
