/*
 * Builds one horizontal row of controls for a single graph series. Each control reads its initial
 * state from TelemetryGraphs and writes changes back there before asking the owning panel to
 * update or refresh. A checkbox flips the series' inverted flag and recolours the row. Two sliders
 * write its scale and multiplier, and further checkboxes flip its enabled and visible flags.
 */
package unnamed;

import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.HBox;

final class GraphSettingsRow {
  private final String yPositionTip;
  private final String heightTip;
  private final String minMaxTip;
  private final String scaleTip;
  private final HBox row;
  private final CheckBox toggle;
  private final GraphSeries graph;
  private final boolean expanded;
  private MultiLapPanel owner;

  public GraphSettingsRow(MultiLapPanel owner, GraphSeries graph) {
    this.owner = owner;
    yPositionTip = "Change Y-position of this graph";
    heightTip = "Change height of the graph";
    minMaxTip = "Enable/disable min/max values for this graph.";
    scaleTip = "Show the scale on the right hand side for the graph";
    this.expanded = false;
    this.graph = graph;
    // Clamps a stored scale into 0..1, the range of the slider built below, so 1.4 becomes 1.0 and
    // -0.2 becomes 0.0.
    if (TelemetryGraphs.getGraphScale(graph) > 1) {
      TelemetryGraphs.setGraphScale(graph, 1.0);
    } else if (TelemetryGraphs.getGraphScale(graph) < 0) {
      TelemetryGraphs.setGraphScale(graph, 0.0);
    }
    row = new HBox();
    toggle = new CheckBox(graph.getLabel());
    toggle.setMaxWidth(90);
    toggle.setMinWidth(90);
    toggle.setSelected(TelemetryGraphs.isInverted(graph));
    if (TelemetryGraphs.isInverted(graph)) {
      row.setBackground(ColorPalette.toBackground(Settings
        .getEnabledColor()));
    } else {
      row.setBackground(ColorPalette.toBackground(Settings
        .getDisabledColor()));
    }
    // Flips the stored flag rather than reading the checkbox, so the two stay in step only because
    // the checkbox was initialised from that flag above.
    toggle.setOnAction(event -> {
      TelemetryGraphs.setInverted(graph, !TelemetryGraphs
        .isInverted(graph));
      if (TelemetryGraphs.isInverted(graph)) {
        row.setBackground(ColorPalette.toBackground(Settings
          .getEnabledColor()));
      } else {
        row.setBackground(ColorPalette.toBackground(Settings
          .getDisabledColor()));
      }
      owner.update();
    });
    Slider graphScale = new Slider(0, 1, TelemetryGraphs
      .getGraphScale(graph));
    graphScale.setTooltip(new Tooltip(yPositionTip));
    graphScale.setMaxWidth(50);
    // Snapping to 0.001 ticks with no minor ticks rounds every drag or key step to three decimals,
    // matching the label format.
    graphScale.setBlockIncrement(0.001);
    graphScale.setMajorTickUnit(0.001);
    graphScale.setMinorTickCount(0);
    graphScale.setSnapToTicks(true);
    graphScale.valueProperty().addListener(
      (obs, oldval, newVal) -> {
        TelemetryGraphs.setGraphScale(graph, graphScale.getValue());
        owner.update();
      });
    Label graphValueLabel = new Label(this.owner.app.decimalFormat.format(TelemetryGraphs
      .getGraphScale(graph)));
    // The binding replaces the initial formatted text at once; 0.5 shows as 0.500.
    graphValueLabel.textProperty().bind(
      graphScale.valueProperty().asString("%1$,.3f"));
    // Height runs from 0 up to the series' own scale value, in 0.01 steps.
    Slider graphHeight = new Slider(0, graph.getScale(),
      TelemetryGraphs.getGraphMultiplier(graph));
    graphHeight.setTooltip(new Tooltip(heightTip));
    graphHeight.setMaxWidth(50);
    graphHeight.setBlockIncrement(0.01);
    graphHeight.setMajorTickUnit(0.01);
    graphHeight.setMinorTickCount(0);
    graphHeight.setSnapToTicks(true);
    graphHeight.valueProperty().addListener(
      (obs, oldval, newVal) -> {
        TelemetryGraphs.setGraphMultiplier(graph, graphHeight
          .getValue());
        owner.update();
      });
    Label graphHeightLabel = new Label(this.owner.app.decimalFormat.format(TelemetryGraphs
      .getGraphMultiplier(graph)));
    graphHeightLabel.textProperty().bind(
      graphHeight.valueProperty().asString("%1$,.3f"));
    CheckBox minMax = new CheckBox("± ");
    minMax.setTooltip(new Tooltip(minMaxTip));
    // Unlike the toggle and sliders, this ends with refresh rather than update, after resetting
    // the app display when the timeline is shown.
    minMax.setOnAction(event -> {
      TelemetryGraphs.setEnabled(graph, !TelemetryGraphs.isEnabled(graph));
      if (Settings.getShowTimeline()) {
        this.owner.app.resetDisplay();
      }
      owner.refresh();
    });
    minMax.setSelected(TelemetryGraphs.isEnabled(graph));
    CheckBox scale = new CheckBox("");
    scale.setTooltip(new Tooltip(scaleTip));
    scale.setOnAction(event -> {
      TelemetryGraphs.setVisible(graph, !TelemetryGraphs.isVisible(graph));
      if (Settings.getShowTimeline()) {
        this.owner.app.resetDisplay();
      }
      owner.refresh();
    });
    scale.setSelected(TelemetryGraphs.isVisible(graph));
    RaceTelemetryHub.isDebugMode();
    row.getChildren().addAll(toggle, graphScale, graphHeight, scale);
  }

  public final HBox getRow() {
    return row;
  }
}
