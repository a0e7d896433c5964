/*
 * Builds one horizontal row of JavaFX controls that change how a single DiffType channel's graph
 * is drawn. Each control takes its starting state from TelemetryGraphs. Each handler writes the
 * new value back there, resets the TelemetryApp display when the timeline setting is on, and then
 * redraws the owning TelemetryPane. The constructor does all the work and leaves the controls in
 * the package-visible row field.
 */
package unnamed;

import javafx.scene.control.CheckBox;
import javafx.scene.control.Slider;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.HBox;
import javafx.scene.text.Text;

public final class GraphControlPane //ControlPane using difftype
{
    private final String tooltipYPosition;
    private final String tooltipHeight;
    private final String tooltipMinMax;
    private final String tooltipScale;
    /**
     * Holds the finished controls in left-to-right order: channel checkbox, position slider,
     * height slider, ± box and scale box. Code in the same package reads it directly.
     */
    HBox row;
    private DiffType channel;
    private boolean highlighted;
    private boolean showMinMax;
    private TelemetryPane parent;
    
    public GraphControlPane(final TelemetryPane parent, final DiffType channel) {
        this.parent = parent;
        tooltipYPosition = "Change Y-position of this graph";
        tooltipHeight = "Change height of the graph";
        tooltipMinMax = "Enable/disable min/max values for this graph.";
        tooltipScale = "Enable/disable scale for this graph.";
        highlighted = false;
        showMinMax = true;
        this.channel = channel;
        row = new HBox();
        final CheckBox invertedBox;
        (invertedBox = new CheckBox(channel.getLabel())).setTooltip(new Tooltip("Show " + channel.getDescription() + " graph"));
        invertedBox.setMaxWidth(80.0);
        invertedBox.setMinWidth(80.0);
        // On each toggle, the row background switches between the enabled and disabled colors from
        // Settings before the new state is stored and the pane is redrawn.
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
            parent.redraw();
            return;
        });
        // setSelected does not fire the action handler, so the stored state is only read here, and
        // the background is set by hand below to match it.
        invertedBox.setSelected(TelemetryGraphs.isInverted(channel));
        if (invertedBox.isSelected()) {
            row.setBackground(ColorPalette.toBackground(Settings.getEnabledColor()));
        }
        else {
            row.setBackground(ColorPalette.toBackground(Settings.getDisabledColor()));
        }
        final Slider yPositionSlider;
        (yPositionSlider = new Slider(0.0, 1.0, TelemetryGraphs.getGraphScale(channel))).setTooltip(new Tooltip("Change Y-position of this graph"));
        yPositionSlider.setMaxWidth(55.0);
        yPositionSlider.setMinWidth(55.0);
        // A major tick unit of 0.001 with no minor ticks and snapping on makes user moves land on
        // multiples of 0.001, e.g. 0.4567 becomes 0.457.
        yPositionSlider.setBlockIncrement(0.001);
        yPositionSlider.setMajorTickUnit(0.001);
        yPositionSlider.setMinorTickCount(0);
        yPositionSlider.setSnapToTicks(true);
        yPositionSlider.valueProperty().addListener((observable, oldValue, newValue) -> {
            TelemetryGraphs.setGraphScale(channel, (float)yPositionSlider.getValue());
            if (Settings.getShowTimeline()) {
                TelemetryApp.resetDisplay();
            }
            parent.redraw();
            return;
        });
        new Text(parent.telemetry.decimalFormat.format(TelemetryGraphs.getGraphScale(channel))).textProperty().bind(yPositionSlider.valueProperty().asString("%1$,.3f"));
        final Slider heightSlider;
        (heightSlider = new Slider(0.0, channel.getLimit(), TelemetryGraphs.getGraphMultiplier(channel))).setTooltip(new Tooltip("Change height of the graph"));
        heightSlider.setMinWidth(55.0);
        heightSlider.setMaxWidth(55.0);
        heightSlider.setBlockIncrement(0.01);
        heightSlider.setMajorTickUnit(0.01);
        heightSlider.setMinorTickCount(0);
        heightSlider.setSnapToTicks(true);
        heightSlider.valueProperty().addListener((observable, oldValue, newValue) -> {
            TelemetryGraphs.setGraphMultiplier(channel, (float)heightSlider.getValue());
            if (Settings.getShowTimeline()) {
                TelemetryApp.resetDisplay();
            }
            parent.redraw();
            return;
        });
        new Text(parent.telemetry.decimalFormat.format(TelemetryGraphs.getGraphMultiplier(channel))).textProperty().bind(heightSlider.valueProperty().asString("%1$,.3f"));
        final CheckBox minMaxBox;
        (minMaxBox = new CheckBox("\u00b1 ")).setTooltip(new Tooltip("Enable/disable min/max values for this graph."));
        // Flips the stored enabled flag instead of reading the checkbox, so the two match only
        // because the box is set from the same flag just after.
        minMaxBox.setOnAction(event -> {
            TelemetryGraphs.setEnabled(channel, !TelemetryGraphs.isEnabled(channel));
            if (Settings.getShowTimeline()) {
                TelemetryApp.resetDisplay();
            }
            parent.redraw();
            return;
        });
        minMaxBox.setSelected(TelemetryGraphs.isEnabled(channel));
        final CheckBox scaleBox;
        (scaleBox = new CheckBox("")).setTooltip(new Tooltip("Enable/disable scale for this graph."));
        // Toggles the channel's visible flag the same way, by negating the stored value.
        scaleBox.setOnAction(event -> {
            TelemetryGraphs.setVisible(channel, !TelemetryGraphs.isVisible(channel));
            if (Settings.getShowTimeline()) {
                TelemetryApp.resetDisplay();
            }
            parent.redraw();
            return;
        });
        scaleBox.setSelected(TelemetryGraphs.isVisible(channel));
        row.getChildren().addAll(invertedBox, yPositionSlider);
        if (highlighted) {}
        row.getChildren().add(heightSlider);
        if (highlighted) {}
        if (showMinMax) {
            row.getChildren().add(minMaxBox);
        }
        row.getChildren().add(scaleBox);
    }
}
