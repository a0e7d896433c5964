/*
 * Lays out four telemetry graphs, one per wheel corner, in a two-by-two grid beneath a shared
 * control bar, and feeds them live samples. Each graph is configured from its corner's Settings
 * entries and sized by bindings to the pane. The bar's lap selector and scale checkboxes push one
 * value to all four graphs, then redraw them. Samples arrive through updateFrame or setCurrentLap,
 * and only graphs whose lap source is RED_LAP take them; each wheel's exceptions are logged
 * separately so one failing graph does not stop the others.
 */
package unnamed;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.layout.Border;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.BorderWidths;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

public final class TyreGridPane extends Pane {
  private final TelemetryApp session;
  private GridPane grid;
  private VBox container;
  private TelemetryGraph frontLeftWheel;
  private TelemetryGraph frontRightWheel;
  private TelemetryGraph rearLeftWheel;
  private TelemetryGraph rearRightWheel;
  /**
   * Style class applied to this pane and passed to every wheel graph.
   */
  private final String wheelStyle;
  private CarTelemetry currentLap;
  private HBox controlBar;

  public TyreGridPane(TelemetryApp owner, String id, String wheelStyle) {
    session = owner;
    this.wheelStyle = wheelStyle;
    this.setId(id);
    this.getStyleClass().add(wheelStyle);
    final TyreGridPane currentTyre = this;
    grid = new GridPane();
    getChildren().add(grid);
    controlBar = new HBox();
    controlBar.setMaxHeight(40);
    Label graphControlLabel = new Label("    Lap for all plotters ");
    ComboBox<LapColour> lapChoice = new ComboBox<LapColour>();
    lapChoice.getItems().addAll(LapColour.values());
    // Applies the chosen lap source to all four graphs, then redraws them through refreshWheels so
    // a failure in one graph is logged without blocking the rest.
    lapChoice.setOnAction(event -> {
      LapColour lapSourceType = lapChoice.getValue();
      currentTyre.frontLeftWheel.setLapSource(lapSourceType);
      currentTyre.frontRightWheel.setLapSource(lapSourceType);
      currentTyre.rearLeftWheel.setLapSource(lapSourceType);
      currentTyre.rearRightWheel.setLapSource(lapSourceType);
      currentTyre.refreshWheels();
    });
    lapChoice.getSelectionModel().select(Settings.getDefaultLapColor());
    CheckBox scaleX = new CheckBox("X-Scale for all");
    // Reads isSelected on each call, so all four graphs receive the checkbox's current state
    // rather than a toggle of their own.
    scaleX.setOnAction(event -> {
      currentTyre.frontLeftWheel.setXScaleEnabled(scaleX.isSelected());
      currentTyre.frontRightWheel.setXScaleEnabled(scaleX.isSelected());
      currentTyre.rearLeftWheel.setXScaleEnabled(scaleX.isSelected());
      currentTyre.rearRightWheel.setXScaleEnabled(scaleX.isSelected());
      currentTyre.refreshWheels();
    });
    CheckBox scaleY = new CheckBox("Y-Scale for all");
    // Same pattern as the X checkbox, for the Y scale.
    scaleY.setOnAction(event -> {
      currentTyre.frontLeftWheel.setYScaleEnabled(scaleY.isSelected());
      currentTyre.frontRightWheel.setYScaleEnabled(scaleY.isSelected());
      currentTyre.rearLeftWheel.setYScaleEnabled(scaleY.isSelected());
      currentTyre.rearRightWheel.setYScaleEnabled(scaleY.isSelected());
      currentTyre.refreshWheels();
    });
    controlBar.getChildren().addAll(graphControlLabel, lapChoice, new Label("   "), scaleX, new Label("   "), scaleY);
    // The bar goes in column 0, row 1, spanning both columns; the wheels occupy rows 2 and 3 below
    // it.
    grid.add(controlBar, 0, 1, 2, 1);

    // Each wheel block follows the same sequence: create the graph, add a border, bind its size,
    // load nine settings for its corner, place it in the grid and draw it once.
    frontLeftWheel = new TelemetryGraph(session, "frontLeft", currentTyre.wheelStyle, CornerPosition.TOP_LEFT);
    frontLeftWheel.setBorder(new Border(new BorderStroke(Color.YELLOWGREEN,
      BorderStrokeStyle.SOLID, CornerRadii.EMPTY, BorderWidths.DEFAULT)));

    // Width is half the pane; height is half of what remains after the control bar, so an 800 by
    // 640 pane with a 40 high bar gives 400 by 300 per wheel. Because these are bindings, they
    // follow later resizes.
    frontLeftWheel.prefWidthProperty().bind(widthProperty().divide(2));
    frontLeftWheel.prefHeightProperty().bind(heightProperty().subtract(controlBar.heightProperty()).divide(2));
    // Setters and Settings getters pair by position, not by name: the X scale comes from the
    // secondary-enabled entry and the Y scale from the primary-enabled one. All four blocks repeat
    // the same pairing, so any change must be made in each of them.
    frontLeftWheel.setLineStyle(Settings.getCornerCircleStyle(CornerPosition.TOP_LEFT));
    frontLeftWheel.setFilterMode(Settings.getCornerPrimaryTrace(CornerPosition.TOP_LEFT));
    frontLeftWheel.setColorMetric(Settings.getCornerSecondaryTrace(CornerPosition.TOP_LEFT));
    frontLeftWheel.setXMetric(Settings.getCornerTertiaryTrace(CornerPosition.TOP_LEFT));
    frontLeftWheel.setLimitMetric(Settings.getCornerThrottleTrace(CornerPosition.TOP_LEFT));
    frontLeftWheel.setYMetric(Settings.getCornerRangeFilter(CornerPosition.TOP_LEFT));
    frontLeftWheel.setXScaleEnabled(Settings.getCornerSecondaryEnabled(CornerPosition.TOP_LEFT));
    frontLeftWheel.setYScaleEnabled(Settings.getCornerPrimaryEnabled(CornerPosition.TOP_LEFT));
    frontLeftWheel.setThreshold(Settings.getCornerRangeValue(CornerPosition.TOP_LEFT));

    // Column 0, row 2 puts the front-left wheel top left; the other three fill the remaining
    // cells, so fronts sit above rears and left sides on the left.
    grid.add(frontLeftWheel, 0, 2);
    frontLeftWheel.redraw();

    // Same configuration as the front-left block, using the TOP_RIGHT corner settings and column
    // 1, row 2.
    frontRightWheel = new TelemetryGraph(session, "frontRight", currentTyre.wheelStyle, CornerPosition.TOP_RIGHT);
    frontRightWheel.setBorder(new Border(new BorderStroke(Color.YELLOWGREEN,
      BorderStrokeStyle.SOLID, CornerRadii.EMPTY, BorderWidths.DEFAULT)));
      
    frontRightWheel.prefWidthProperty().bind(widthProperty().divide(2));
    frontRightWheel.prefHeightProperty().bind(heightProperty().subtract(controlBar.heightProperty()).divide(2));
    frontRightWheel.setLineStyle(Settings.getCornerCircleStyle(CornerPosition.TOP_RIGHT));
    frontRightWheel.setFilterMode(Settings.getCornerPrimaryTrace(CornerPosition.TOP_RIGHT));
    frontRightWheel.setColorMetric(Settings.getCornerSecondaryTrace(CornerPosition.TOP_RIGHT));
    frontRightWheel.setXMetric(Settings.getCornerTertiaryTrace(CornerPosition.TOP_RIGHT));
    frontRightWheel.setLimitMetric(Settings.getCornerThrottleTrace(CornerPosition.TOP_RIGHT));
    frontRightWheel.setYMetric(Settings.getCornerRangeFilter(CornerPosition.TOP_RIGHT));
    frontRightWheel.setXScaleEnabled(Settings.getCornerSecondaryEnabled(CornerPosition.TOP_RIGHT));
    frontRightWheel.setYScaleEnabled(Settings.getCornerPrimaryEnabled(CornerPosition.TOP_RIGHT));
    frontRightWheel.setThreshold(Settings.getCornerRangeValue(CornerPosition.TOP_RIGHT));

    grid.add(frontRightWheel, 1, 2);
    frontRightWheel.redraw();

    // Same configuration again, using the BOTTOM_LEFT corner settings and column 0, row 3.
    rearLeftWheel = new TelemetryGraph(session, "rearLeft", currentTyre.wheelStyle, CornerPosition.BOTTOM_LEFT);
    rearLeftWheel.setBorder(new Border(new BorderStroke(Color.YELLOWGREEN,
      BorderStrokeStyle.SOLID, CornerRadii.EMPTY, BorderWidths.DEFAULT)));
      
    rearLeftWheel.prefWidthProperty().bind(widthProperty().divide(2));
    rearLeftWheel.prefHeightProperty().bind(heightProperty().subtract(controlBar.heightProperty()).divide(2));
    rearLeftWheel.setLineStyle(Settings.getCornerCircleStyle(CornerPosition.BOTTOM_LEFT));
    rearLeftWheel.setFilterMode(Settings.getCornerPrimaryTrace(CornerPosition.BOTTOM_LEFT));
    rearLeftWheel.setColorMetric(Settings.getCornerSecondaryTrace(CornerPosition.BOTTOM_LEFT));
    rearLeftWheel.setXMetric(Settings.getCornerTertiaryTrace(CornerPosition.BOTTOM_LEFT));
    rearLeftWheel.setLimitMetric(Settings.getCornerThrottleTrace(CornerPosition.BOTTOM_LEFT));
    rearLeftWheel.setYMetric(Settings.getCornerRangeFilter(CornerPosition.BOTTOM_LEFT));
    rearLeftWheel.setXScaleEnabled(Settings.getCornerSecondaryEnabled(CornerPosition.BOTTOM_LEFT));
    rearLeftWheel.setYScaleEnabled(Settings.getCornerPrimaryEnabled(CornerPosition.BOTTOM_LEFT));
    rearLeftWheel.setThreshold(Settings.getCornerRangeValue(CornerPosition.BOTTOM_LEFT));

    grid.add(rearLeftWheel, 0, 3);
    rearLeftWheel.redraw();

    // Same configuration again, using the BOTTOM_RIGHT corner settings and column 1, row 3.
    rearRightWheel = new TelemetryGraph(session, "rearRight", currentTyre.wheelStyle, CornerPosition.BOTTOM_RIGHT);
    rearRightWheel.setBorder(new Border(new BorderStroke(Color.YELLOWGREEN,
      BorderStrokeStyle.SOLID, CornerRadii.EMPTY, BorderWidths.DEFAULT)));
    rearRightWheel.prefWidthProperty().bind(widthProperty().divide(2));
    rearRightWheel.prefHeightProperty().bind(heightProperty().subtract(controlBar.heightProperty()).divide(2));
    rearRightWheel.setLineStyle(Settings.getCornerCircleStyle(CornerPosition.BOTTOM_RIGHT));
    rearRightWheel.setFilterMode(Settings.getCornerPrimaryTrace(CornerPosition.BOTTOM_RIGHT));
    rearRightWheel.setColorMetric(Settings.getCornerSecondaryTrace(CornerPosition.BOTTOM_RIGHT));
    rearRightWheel.setXMetric(Settings.getCornerTertiaryTrace(CornerPosition.BOTTOM_RIGHT));
    rearRightWheel.setLimitMetric(Settings.getCornerThrottleTrace(CornerPosition.BOTTOM_RIGHT));
    rearRightWheel.setYMetric(Settings.getCornerRangeFilter(CornerPosition.BOTTOM_RIGHT));
    rearRightWheel.setXScaleEnabled(Settings.getCornerSecondaryEnabled(CornerPosition.BOTTOM_RIGHT));
    rearRightWheel.setYScaleEnabled(Settings.getCornerPrimaryEnabled(CornerPosition.BOTTOM_RIGHT));
    rearRightWheel.setThreshold(Settings.getCornerRangeValue(CornerPosition.BOTTOM_RIGHT));
    grid.add(rearRightWheel, 1, 3);
    rearRightWheel.redraw();
    // Runs after all four graphs exist, since setCurrentLap reads each one; currentLap still holds
    // its default null here, and that is the value passed on.
    setCurrentLap(currentLap);
    // Created last and returned by getContainer; it has no children when the constructor ends.
    container = new VBox();
  }

  /**
   * Redraws front-left, front-right, rear-left and rear-right in turn. Each call sits in its own
   * try, so an exception is logged through RaceTelemetryHub and the remaining wheels still redraw.
   */
  public final void refreshWheels() {
    try {
      frontLeftWheel.redraw();
    } catch (Exception e) {
      RaceTelemetryHub.logException(e);
    }
    try {
      frontRightWheel.redraw();
    } catch (Exception e) {
      RaceTelemetryHub.logException(e);
    }
    try {
      rearLeftWheel.redraw();
    } catch (Exception e) {
      RaceTelemetryHub.logException(e);
    }
    try {
      rearRightWheel.redraw();
    } catch (Exception e) {
      RaceTelemetryHub.logException(e);
    }
  }

  /**
   * Entry point for each incoming sample; it only forwards to setCurrentLap.
   */
  public final void updateFrame(CarTelemetry sample) { setCurrentLap(sample); }

  /**
   * Records the sample, then hands it only to graphs whose lap source is RED_LAP; a graph on any
   * other source is left untouched. So choosing any other lap in the bar stops all four from
   * receiving samples. Each hand-off is guarded separately, as in refreshWheels.
   */
  public final void setCurrentLap(CarTelemetry newLap) {
    currentLap = newLap;
    try {
      if (frontLeftWheel.getLapSource() == LapColour.RED_LAP) {
        frontLeftWheel.addSample(newLap);
      }
    } catch (Exception e) {
      RaceTelemetryHub.logException(e);
    }
    try {
      if (frontRightWheel.getLapSource() == LapColour.RED_LAP) {
        frontRightWheel.addSample(newLap);
      }
    } catch (Exception e) {
      RaceTelemetryHub.logException(e);
    }
    try {
      if (rearLeftWheel.getLapSource() == LapColour.RED_LAP) {
        rearLeftWheel.addSample(newLap);
      }
    } catch (Exception e) {
      RaceTelemetryHub.logException(e);
    }
    try {
      if (rearRightWheel.getLapSource() == LapColour.RED_LAP) {
        rearRightWheel.addSample(newLap);
      }
    } catch (Exception e) {
      RaceTelemetryHub.logException(e);
    }
  }

  public final VBox getContainer() {
    return container;
  }
}
