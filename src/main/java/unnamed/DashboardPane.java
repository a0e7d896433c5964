/*
 * Builds a clipped JavaFX pane whose inner zoomPane holds two texts and zooms or rotates when the
 * mouse wheel turns over it. The constructor also builds a separate sidebar VBox of buttons, which
 * callers get from getSidebar, since the constructor never adds it to this pane. Some buttons
 * rewrite messageText inside zoomPane, some add overlay panes directly to this pane, and some
 * print to standard output. The Brake stats button briefly changes the decimalFormat shared
 * through context and then restores it.
 */
package unnamed;

import java.time.LocalTime;

import javafx.scene.control.Button;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;

public final class DashboardPane extends Pane {
  private VBox sidebar;
  /**
   * The child that receives the scroll transforms; the outer pane's clip hides whatever the
   * scaling or rotation pushes past its bounds.
   */
  private final Pane zoomPane;
  private final TelemetryApp context;

  private Text sampleText;
  private Text messageText;

  DashboardPane(TelemetryApp context, String paneId, String paneClass) {
    Rectangle clip;
    Pane dashPane = this;
    this.context = context;

    // Clip the content to the pane's bounds
    this.zoomPane = new Pane();
    this.setId(paneId);
    this.getStyleClass().add(paneClass);
    // The rectangle starts at the pane's current size, which may still be zero during
    // construction; the bindings below keep it matching every later resize.
    this.setClip(clip = new Rectangle(this.getWidth(), this.getHeight()));
    clip.widthProperty().bind(this.widthProperty());
    clip.heightProperty().bind(this.heightProperty());
    this.getChildren().add(this.zoomPane);

    // Mouse scroll zooming
    this.zoomPane.setOnScroll(event -> {
      this.zoomPane.getWidth();
      // If ctrl is pressed, rotate instead
      if (event.isControlDown()) {
        // Each wheel notch with Ctrl held turns the pane by 10 degrees, positive for a positive
        // deltaY; a zero delta falls into the negative branch.
        if (event.getDeltaY() > 0) {
          this.zoomPane.setRotate(this.zoomPane.getRotate() + 10);
        } else {
          this.zoomPane.setRotate(this.zoomPane.getRotate() - 10);
        }
        // Returning here keeps a Ctrl-scroll from also changing the scale.
        return;
      }

      // Zoom
      if (event.getDeltaY() > 0) {
        // Only the X scale changes, so the content stretches horizontally. There is no upper
        // limit, and zooming out stops at 1.
        this.zoomPane.setScaleX(this.zoomPane.getScaleX() + 0.1);
      } else {
        this.zoomPane.setScaleX(this.zoomPane.getScaleX() - 0.1);

        // Prevent zooming out more than 1:1
        if (this.zoomPane.getScaleX() < 1) {
          this.zoomPane.setScaleX(1);
        }
      }

      // Translate X according to scale factor
      double xShift = ((this.zoomPane.getScaleX() * this.zoomPane.getWidth()) / 2) - (this.zoomPane.getWidth() / 2);
      // JavaFX scales around the node's centre, so shifting by half the added width keeps the left
      // edge at x=0. With width 400 and scale 1.5: 1.5*400/2 - 400/2 = 100, and the scaled left
      // edge at 200 - 300 = -100 moves back to 0.
      this.zoomPane.setTranslateX(xShift);
    });

    // Text sample
    this.sampleText = new Text("Text here, click on the box and scroll with mouse");
    this.sampleText.setTranslateX(40);
    this.sampleText.setTranslateY(40);
    this.zoomPane.getChildren().add(this.sampleText);

    this.messageText = new Text("TEXT HERE");
    // Placed at x=0, y=80, so it sits below sampleText at (40,40) and both move with the zoom.
    this.messageText.setTranslateY(80);
    this.messageText.setFill(ColorPalette.getContrastText());
    this.zoomPane.getChildren().add(this.messageText);

    this.sidebar = new VBox();
    this.sidebar.setId("testsidebar");
    this.sidebar.getStyleClass().add("sidebar");

    Text text;
    this.sidebar.getChildren().add(text = new Text("TEST"));
    Button btn;

    // Button using lambda
    (btn = new Button("Updatedata")).setOnAction(value -> {
      int historySize = this.context.getContext().getCurrentHistory().getDriverCount();
      String newText = "Items: " + this.context.getContext().getCurrentHistory().getDriverCount() + "\n";
      // The -1 pass adds nothing, so rows run from 0 to historySize-1. Indices under 10 get an
      // extra space, so "3  | " lines up with "12 | ".
      for (int i = -1; i < historySize; ++i) {
        if (historySize > 0 && i != -1) {

          newText += i + (i < 10 ? " " : "") + " | " + this.context.getContext()
              .getCurrentHistory()
              .getDriver(i) + "\n";
        }
      }

      newText += "\n";
      int j = 0;
      for (DriverProfile driverData : RaceData2.getDriverInfos()) {
        // A newline is added before the 1st, 5th, 9th and later profiles, so the profiles are
        // grouped four to a line.
        if ((j % 4) == 0) {
          newText += "\n";
        }
        newText += j + (j < 10 ? " " : "") + " | " + driverData.getLapCount() + " |" + driverData.getDriverName() + "| " + "|" + driverData.getTeam().toUpperCase() + "|" + "  - ";
        ++j;
      }

      // The console gets only the driver part; the minisector and track lines are appended after
      // this print.
      System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": " + "\n-------\n" + newText);
      newText += "\n\n\n";
      newText += "Minisectors: " + RaceData2.getMinisectorCount() + "\n";

      for (int i = 0; i < RaceData2.getMinisectorCount(); ++i) {
        // Each minisector shows as [distance,flag (code)], with all of them on a single line.
        newText += "[" + RaceData2.getMinisector(i).getDistance() + "," + RaceData2.getMinisector(i).getFlag() + " (" + RaceData2.getMinisector(i).getFlag().getCode() + ")" + "]";
      }
      newText += "\n\n";
      newText += RaceTelemetryHub.getSelectedTrack().getName() + " " + RaceTelemetryHub.getSelectedTrack().getLength();
      // Each click replaces the whole text instead of appending to it.
      this.messageText.setText(newText);
    });
    this.sidebar.getChildren().add(btn);

    (btn = new Button("Car colors")).setOnAction(value -> {
      // The pane goes onto dashPane, not zoomPane, so it neither zooms nor rotates. Each click
      // stacks another pane, with rows 15 px apart starting at y=15.
      Pane colorPane = new Pane();
      Text team;
      int colorY = 15;
      for (Team3 t : Team3.values()) {
        team = new Text(t.getShortName());
        team.setTranslateY(colorY);
        team.setFill(t.getColor());
        colorPane.getChildren().add(team);
        colorY += 15;
      }
      dashPane.getChildren().add(colorPane);
    });
    this.sidebar.getChildren().add(btn);

    (btn = new Button("PC2 data")).setOnAction(value -> {
      Pane colorPane = new Pane();
      Text team2;
      int colorY2 = 15;
      // Each class entry is shown as "classId | className" in the contrast colour, laid out like
      // the car colour list.
      for (CarClassEntry t : SimFeed.getPc2Data().getMessageEntries()) {
        team2 = new Text(t.getClassId() + " | " + t.getClassName());
        team2.setTranslateY(colorY2);
        team2.setFill(ColorPalette.getContrastText());
        colorPane.getChildren().add(team2);
        colorY2 += 15;
      }
      dashPane.getChildren().add(colorPane);
    });
    this.sidebar.getChildren().add(btn);

    (btn = new Button("Brake stats")).setOnAction(value -> {
      // The digit settings are saved because decimalFormat belongs to context and is shared; they
      // are put back after the loop.
      int maxFrac = this.context.decimalFormat.getMaximumFractionDigits();
      int minFrac = this.context.decimalFormat.getMinimumFractionDigits();
      this.context.decimalFormat.setMaximumFractionDigits(4);
      this.context.decimalFormat.setMinimumFractionDigits(4);
      System.out.println("Change                                 Ratio\nMIN  MAX   AVG         MIN     MAX     AVG");
      // Gears 1 to 7 are printed.
      for (int i = 1; i < 8; ++i) {
        TelemetryStats stats = this.context.getContext().getLapTimes().getGearStats(i);
        System.out.println("   GEAR "+i);
        // Rows labelled 10, 50, 70 and 90 print the D, C, B and A groups. The values left of "|"
        // are slopes, and those on the right are relative slopes.
        System.out.println("10 " + this.context.decimalFormat.format(stats.getMinSlopeD()) + " " + this.context.decimalFormat.format(stats.getAverageSlopeD()) + " " + this.context.decimalFormat.format(stats.getMaxSlopeD()) + " | " + this.context.decimalFormat.format(stats.getMinRelSlopeD()) + " " + this.context.decimalFormat.format(stats.getAverageRelSlopeD()) + " " + this.context.decimalFormat.format(stats.getMaxRelSlopeD()));
        System.out.println("50 " + this.context.decimalFormat.format(stats.getMinSlopeC()) + " " + this.context.decimalFormat.format(stats.getAverageSlopeC()) + " " + this.context.decimalFormat.format(stats.getMaxSlopeC()) + " | " + this.context.decimalFormat.format(stats.getMinRelSlopeC()) + " " + this.context.decimalFormat.format(stats.getAverageRelSlopeC()) + " " + this.context.decimalFormat.format(stats.getMaxRelSlopeC()));
        System.out.println("70 " + this.context.decimalFormat.format(stats.getMinSlopeB()) + " " + this.context.decimalFormat.format(stats.getAverageSlopeB()) + " " + this.context.decimalFormat.format(stats.getMaxSlopeB()) + " | " + this.context.decimalFormat.format(stats.getMinRelSlopeB()) + " " + this.context.decimalFormat.format(stats.getAverageRelSlopeB()) + " " + this.context.decimalFormat.format(stats.getMaxRelSlopeB()));
        System.out.println("90 " + this.context.decimalFormat.format(stats.getMinSlopeA()) + " " + this.context.decimalFormat.format(stats.getAverageSlopeA()) + " " + this.context.decimalFormat.format(stats.getMaxSlopeA()) + " | " + this.context.decimalFormat.format(stats.getMinRelSlopeA()) + " " + this.context.decimalFormat.format(stats.getAverageRelSlopeA()) + " " + this.context.decimalFormat.format(stats.getMaxRelSlopeA()));
      }
      this.context.decimalFormat.setMaximumFractionDigits(maxFrac);
      this.context.decimalFormat.setMinimumFractionDigits(minFrac);
    });
    this.sidebar.getChildren().add(btn);

    (btn = new Button("Opponent stats")).setOnAction(value -> {
      System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": " + "called this");
      // Each value is cast to TelemetryData. The line prints its position, the driver name and
      // position looked up from it, and the index and accumulated value of wheels 0 to 3.
      for (Object entry : this.context.getContext().getPenaltyTracker().driverData.values()) { TelemetryData data = (TelemetryData) entry;
        System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": " + data.getPosition()+" "+RaceData2.getDriverNameSafe(data.getPosition())+" "+RaceData2.getDriverPosition(data.getPosition())+" | "+data.getWheels()[0].getIndex()+" "+data.getWheels()[0].getAccumulated()+" | "+data.getWheels()[1].getIndex()+" "+data.getWheels()[1].getAccumulated()+" | "+data.getWheels()[2].getIndex()+" "+data.getWheels()[2].getAccumulated()+" | "+data.getWheels()[3].getIndex()+" "+data.getWheels()[3].getAccumulated());
      }
    });
    this.sidebar.getChildren().add(btn);
  }

  /**
   * Returns the VBox built in the constructor; the caller has to place it in the scene.
   */
  public final VBox getSidebar() {
    return this.sidebar;
  }
}
