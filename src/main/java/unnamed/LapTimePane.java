/*
 * Builds a JavaFX timing screen and keeps it updated, comparing a live car telemetry sample with a
 * reference sample and with recent laps. The constructor creates three areas: a left panel with
 * time-delta and speed-delta bars above a sector grid, a center scroll area holding a TextFlow lap
 * list, and a sidebar of controls that getSidebar hands out. Each sidebar control writes its
 * choice into Settings and then calls updateComparison. That method redraws the left panel from
 * the two CarTelemetry samples and then calls rebuildLapList, which regenerates the whole list
 * from the session history held by the TelemetryApp. addColumns picks the cell order of every list
 * row, and changeFontSize resizes and shifts the left panel's texts, bars and grid together.
 */
package unnamed;

import java.math.RoundingMode;
import java.util.ConcurrentModificationException;

import javafx.geometry.Insets;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.ScrollPane.ScrollBarPolicy;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;

/**
 * Starts hidden. Its left panel and lap list change only through updateComparison, which runs from
 * updateFrame, from each sidebar control and from width changes of the center pane.
 */
public final class LapTimePane extends Pane {

  /**
   * Owner that supplies the shared decimal format, the session context with its lap history, the
   * comparison lap and the update-rate label. This pane only reads from it, except that it changes
   * the decimal format's fraction digits.
   */
  private final TelemetryApp timing;

  /**
   * Passed as the reference sample by every sidebar handler and by the width listener. The field
   * is final and is never reassigned here, so those refreshes use this fixed object and not the
   * samples last given to updateFrame.
   */
  private final CarTelemetry currentLap = new CarTelemetry();
  /**
   * Passed as the live sample in the same internal refreshes. Because it is never null, those
   * calls get past the null check at the top of updateComparison.
   */
  private final CarTelemetry referenceLap = new CarTelemetry();

  /**
   * Center list built from Text nodes. rebuildLapList clears and refills it, and its height
   * listener drives autoscrolling.
   */
  private final TextFlow lapList = new TextFlow();
  /**
   * Built in the constructor but not added to this pane's children, so it appears only where a
   * caller places the returned VBox.
   */
  private VBox sidebar;
  /**
   * Header Texts are reused on every rebuild. lapList is cleared before they are added again, so
   * each one is in the list only once at a time.
   */
  private final Text laptimeHeader = new Text(" Laptime  ");
  private final Text sector1Header = new Text("   S1   ");
  private final Text sector2Header = new Text("   S2   ");
  private final Text sector3Header = new Text("   S3   ");
  private final Text lapHeader = new Text(" LAP ");
  private final Text diffHeader = new Text("  Diff  ");
  private final Text tyreHeader = new Text(" Tyre");
  /**
   * Holds the formatted lap time of the row being built in rebuildLapList's loop. It is
   * overwritten for each lap.
   */
  private String lapTimeText;
  /**
   * Pixel size for the left-panel labels. The constructor replaces 20 with Settings.getCompassY,
   * and changeFontSize then keeps the value at 5 or more.
   */
  private int labelFontSize = 20;
  private Pane leftPane;
  private Text deltaLabel;
  private Text deltaValue;
  private Text speedLabel;
  private Text speedValue;
  /**
   * Both bars grow out from the middle of the left panel: leftward in red for a negative delta,
   * rightward in green otherwise. updateComparison sets their x offset and width on each refresh.
   */
  private Rectangle deltaBar;
  private Rectangle speedBar;
  private Text predictedText;
  private Text distanceText;
  private Text accText;
  private Text laptimeText;
  private Text miscText;
  private GridPane gridPane;
  private Text lapNumberText;
  private Text sector1Label;
  private Text sector2Label;
  private Text sector3Label;
  private Text currentLabel;
  private Text currentSector1;
  private Text currentSector2;
  private Text currentSector3;
  private Text blueLabel;
  private Text blueSector1;
  private Text blueSector2;
  private Text blueSector3;
  private Text prevLabel;
  private Text prevSector1;
  private Text prevSector2;
  private Text prevSector3;
  /**
   * Taken off this pane's width before the rest is split evenly between the left and center panes.
   */
  private final double panelGap = 30.0;
  private final double strokeWidth = 1.0;
  private HBox deltaRow;
  private HBox speedRow;
  /**
   * Time delta that fills a whole half-bar. With maxBarWidth 200, a delta of 2 gives 200 * 2 / 8 =
   * 50 px, and any delta of 8 or more is capped at 200 px.
   */
  private final double deltaScale = 8.0;
  /**
   * Speed delta, in the telemetry's own units, that fills a whole half-bar. A delta of 40 with
   * maxBarWidth 200 gives 200 * 40 / 80 = 100 px.
   */
  private final double speedScale = 80.0;
  private final double margin = 10.0;
  /**
   * Lap-list font size. It is reset to the center pane's width divided by 32 whenever that width
   * changes, so 640 px gives 20 px.
   */
  private double listFontSize = 20.0;
  private ScrollPane scroller;

  /**
   * Creates every node once; later updates change only texts, fills, sizes and positions. accText
   * is created even when it is not placed in the grid, which lets changeFontSize and
   * updateComparison style it and set its text without null checks.
   */
  LapTimePane(TelemetryApp timing) {
    this.timing = timing;
    this.setId("ttpane");
    getStyleClass().add("centerpane");
    setVisible(false);
    var self = this;

    self.sidebar = new VBox();

    var header = new Label("TT data");
    self.sidebar.setId("ttinfosidebar");
    self.sidebar.getStyleClass().add("sidebar");
    self.sidebar.getChildren().add(header);

    var laptimeDataLabel = new Label("Data order");
    self.sidebar.getChildren().add(laptimeDataLabel);

    // The toggle group lets only one data-order button be selected at a time.
    var lapTimeDataOrder = new ToggleGroup();

    // One radio button for each LapTimeOrder value, labelled by getLabel. setSelected on the
    // LAP_FIRST_THEN_SECTOR button does not fire its action, so the stored order in Settings stays
    // as it was until the user clicks a button.
    for (var ltDataOrder : LapTimeOrder.values()) {
      final var rButton = new RadioButton(ltDataOrder.getLabel());
      rButton.setToggleGroup(lapTimeDataOrder);

      rButton.setOnAction(
          event -> {
            if (rButton.isSelected()) {
              Settings.setSecondaryLapMode(ltDataOrder);
              self.updateComparison(self.currentLap, self.referenceLap);
            }
          });

      self.sidebar.getChildren().add(rButton);
      if (ltDataOrder == LapTimeOrder.LAP_FIRST_THEN_SECTOR) {
        rButton.setSelected(true);
      }
    }

    // Shown only when RaceTelemetryHub reports test mode, with Lap preselected in its own toggle
    // group.
    if (RaceTelemetryHub.isTestMode()) {
      var sortLabel = new Label("Sort order");
      self.sidebar.getChildren().add(sortLabel);

      var sortOrder = new ToggleGroup();

      var lap = new RadioButton("Lap");
      lap.setToggleGroup(sortOrder);
      lap.setSelected(true);
      self.sidebar.getChildren().add(lap);

      var laptime = new RadioButton("LapTime");
      laptime.setToggleGroup(sortOrder);
      self.sidebar.getChildren().add(laptime);

      var s1 = new RadioButton("Sector1");
      s1.setToggleGroup(sortOrder);
      self.sidebar.getChildren().add(s1);

      var s2 = new RadioButton("Sector2");
      s2.setToggleGroup(sortOrder);
      self.sidebar.getChildren().add(s2);

      var s3 = new RadioButton("Sector3");
      s3.setToggleGroup(sortOrder);
      self.sidebar.getChildren().add(s3);
    }

    var blank = new Text(" ");
    self.sidebar.getChildren().add(blank);

    // The box starts from the stored flag, and its handler then flips that flag instead of reading
    // the box. Box and setting stay in step only because they start out equal.
    var autoScrollCheckbox = new CheckBox("Autoscroll ");
    autoScrollCheckbox.setSelected(Settings.isShowSecondary());
    autoScrollCheckbox.setOnAction(
        event -> {
          Settings.setShowSecondary(!Settings.isShowSecondary());
          self.updateComparison(self.currentLap, self.referenceLap);
        });

    autoScrollCheckbox.setTooltip(
        new Tooltip("Enable/Disable the autoscrolling of the laptimes"));
    self.sidebar.getChildren().add(autoScrollCheckbox);

    var showTertiaryCheckbox = new CheckBox("Show estimate");
    showTertiaryCheckbox.setSelected(Settings.isShowTertiary());
    showTertiaryCheckbox.setOnAction(
        event -> {
          Settings.setShowTertiary(!Settings.isShowTertiary());
          self.updateComparison(self.currentLap, self.referenceLap);
        });

    showTertiaryCheckbox.setTooltip(
        new Tooltip(
            "Enable/Disable the display of laptime estimate and distance to end"));
    self.sidebar.getChildren().add(showTertiaryCheckbox);

    blank = new Text(" ");
    self.sidebar.getChildren().add(blank);

    var showAux1Checkbox = new CheckBox("Average proper");
    showAux1Checkbox.setSelected(Settings.isShowAux1());
    showAux1Checkbox.setOnAction(
        event -> {
          // Unlike the two boxes above, this box and the next two copy isSelected straight into
          // Settings, so the stored value follows the box even if the two had drifted apart.
          Settings.setShowAux1(showAux1Checkbox.isSelected());
          self.updateComparison(self.currentLap, self.referenceLap);
        });
    self.sidebar.getChildren().add(showAux1Checkbox);

    var showQuaternaryCheckbox = new CheckBox("Average all");
    showQuaternaryCheckbox.setSelected(Settings.isShowQuaternary());
    showQuaternaryCheckbox.setOnAction(
        event -> {
          Settings.setShowQuaternary(showQuaternaryCheckbox.isSelected());
          self.updateComparison(self.currentLap, self.referenceLap);
        });
    self.sidebar.getChildren().add(showQuaternaryCheckbox);

    blank = new Text(" ");
    self.sidebar.getChildren().add(blank);

    // When set, rebuildLapList walks the history from the newest index down, so the latest lap is
    // listed first.
    var showAux2Checkbox = new CheckBox("Show: Last on top");
    showAux2Checkbox.setSelected(Settings.isShowAux2());
    showAux2Checkbox.setOnAction(
        event -> {
          Settings.setShowAux2(showAux2Checkbox.isSelected());
          self.updateComparison(self.currentLap, self.referenceLap);
        });
    self.sidebar.getChildren().add(showAux2Checkbox);

    self.leftPane = new Pane();
    self.leftPane.getStyleClass().add("racepanebox");
    // The starting label size comes from Settings.getCompassY. changeFontSize(0) at the end of the
    // constructor raises it to 5 if it is lower.
    self.labelFontSize =
        Settings.getCompassY();

    self.leftPane.setStyle("-fx-border-color: blue");
    self.leftPane.setBorder(getBorder());

    // The left and center panes each get half of (width − 30); a pane 1030 px wide gives each of
    // them 500 px. Their heights leave 20 px, and the left pane is shifted 10 px in from the
    // top-left corner.
    self.leftPane.prefWidthProperty().bind(widthProperty().subtract(panelGap).divide(2));
    self.leftPane.prefHeightProperty().bind(heightProperty().subtract(20));
    self.leftPane.setTranslateX(10.0);
    self.leftPane.setTranslateY(10.0);
    getChildren().add(self.leftPane);

    var centerPane = new Pane();
    centerPane.setStyle("-fx-border-color: blue");
    centerPane.prefWidthProperty().bind(widthProperty().subtract(panelGap).divide(2));
    centerPane.prefHeightProperty().bind(heightProperty().subtract(20));
    // The center pane starts at the left pane's width plus 20. Since the left pane itself is
    // shifted by 10, this leaves a 10 px gap between the two.
    centerPane.translateXProperty().bind(self.leftPane.widthProperty().add(20));
    centerPane.setTranslateY(10.0);
    getChildren().add(centerPane);

    var rightPane = new Pane();
    rightPane.getStyleClass().add("racepanebox");
    rightPane.setId("ttleftpane");
    rightPane.prefWidthProperty().bind(widthProperty().divide(2));

    self.deltaRow = new HBox();
    self.deltaLabel = new Text("Time delta: ");
    self.deltaLabel.setFill(ColorPalette.getContrastText());
    // The x offset is 15% of the left pane's width minus the label font size; 500 px and size 20
    // give 55 px. The binding follows resizes, but it keeps the font size read at this moment.
    self.deltaRow.translateXProperty().bind(self.leftPane.widthProperty().multiply(.15).subtract(self.labelFontSize));
    self.deltaRow.setTranslateY(1.0);
    self.deltaValue = new Text(" 0.000 s");
    self.deltaValue.setFill(ColorPalette.getContrastText());
    self.deltaRow.getChildren().addAll(self.deltaLabel, self.deltaValue);
    self.leftPane.getChildren().add(self.deltaRow);

    // Starts at y 71, 40 px tall, with width 0, so nothing shows until updateComparison gives it a
    // width.
    self.deltaBar = new Rectangle(0.0, 71.0, 400.0, 40.0);
    self.deltaBar.setStrokeWidth(self.strokeWidth);
    self.deltaBar.setFill(ColorPalette.PURE_RED);
    self.deltaBar.setStroke(ColorPalette.getSurfaceColor());
    self.deltaBar.setWidth(0.0);
    // This is only the starting offset; updateComparison sets translateX again on every refresh
    // from the pane's current width.
    self.deltaBar.setTranslateX(
        self.margin +
        ((getWidth() - self.panelGap) / 2 - (self.margin * 2)) / 2);
    self.leftPane.getChildren().add(self.deltaBar);

    self.speedRow = new HBox();
    self.speedLabel = new Text("Speed delta: ");
    self.speedLabel.setFill(ColorPalette.getContrastText());
    self.speedRow.translateXProperty().bind(self.leftPane.widthProperty().multiply(.15).subtract(self.labelFontSize));
    self.speedRow.setTranslateY(111.0);
    self.speedValue = new Text("0 km/h");
    // With Settings.getHideOverlay set, the placeholder reads MPH. The first refresh replaces this
    // text with the output of UnitConversions.formatSpeed.
    if (Settings.getHideOverlay()) {
      self.speedValue.setText("0 MPH");
    }

    self.speedValue.setFill(ColorPalette.getContrastText());
    self.speedRow.getChildren().addAll(self.speedLabel, self.speedValue);
    self.leftPane.getChildren().add(self.speedRow);

    self.speedBar = new Rectangle(0.0, 176.0, 400.0, 40.0); // x, y, width, height
    self.speedBar.setStrokeWidth(self.strokeWidth);
    self.speedBar.setFill(ColorPalette.PURE_GREEN);
    self.speedBar.setStroke(ColorPalette.getSurfaceColor());
    self.speedBar.setTranslateX(10.0);
    self.speedBar.setWidth(0.0);
    self.leftPane.getChildren().add(self.speedBar);

    // Four columns of 31%, 23%, 23% and 23%, adding up to 100%: row labels first, then the three
    // sector columns. The grid follows the left pane's width.
    self.gridPane = new GridPane();
    self.gridPane.prefWidthProperty().bind(self.leftPane.widthProperty());
    var column1 = new ColumnConstraints();
    column1.setPercentWidth(31);
    column1.setHgrow(Priority.ALWAYS);

    var column2 = new ColumnConstraints();
    column2.setPercentWidth(23);
    column2.setHgrow(Priority.ALWAYS);

    var column3 = new ColumnConstraints();
    column3.setPercentWidth(23);
    column3.setHgrow(Priority.ALWAYS);

    var column4 = new ColumnConstraints();
    column4.setPercentWidth(23);
    column4.setHgrow(Priority.ALWAYS);

    self.gridPane.getColumnConstraints().addAll(column1, column2, column3, column4);
    self.laptimeText = new Text("Laptime:   0.000");
    self.laptimeText.setFill(ColorPalette.getContrastText());
    // The lap time spans columns 1 to 3 of row 0, and row 1 holds a blank spacer.
    self.gridPane.add(self.laptimeText, 1, 0, 3, 1);
    blank = new Text(" ");
    self.gridPane.add(blank, 1, 1, 3, 1);

    self.lapNumberText = new Text("");
    // -- Section 2: Sectors and Lap Number
    self.lapNumberText.setFill(ColorPalette.getContrastText());
    // Row 2 holds the lap number and the sector headers. Rows 3 to 5 hold the current, vs-blue and
    // vs-previous sector values, row 6 is blank, and rows 7 to 9 hold the prediction, the distance
    // and the optional ACC text.
    self.gridPane.add(self.lapNumberText, 0, 2);

    // A 10 px left inset keeps the first-column labels off the pane edge; the same inset is
    // repeated for each row label below.
    self.gridPane.setMargin(
        self.lapNumberText, new Insets(0, 0, 0, 10));

    self.sector1Label = new Text("S1");
    self.sector1Label.setFill(ColorPalette.getWarmColor());
    self.gridPane.add(self.sector1Label, 1, 2);

    self.sector2Label = new Text("S2");
    self.sector2Label.setFill(ColorPalette.getWarmColor());
    self.gridPane.add(self.sector2Label, 2, 2);

    self.sector3Label = new Text("S3");
    self.sector3Label.setFill(ColorPalette.getWarmColor());
    self.gridPane.add(self.sector3Label, 3, 2);

    self.currentLabel = new Text("Current");
    self.currentLabel.setFill(ColorPalette.getWarmColor()); // -- Section 3: Current Sector Times
    self.gridPane.add(self.currentLabel, 0, 3);
    self.gridPane.setMargin(
        self.currentLabel, new Insets(0, 0, 0, 10));

    self.currentSector1 = new Text("0.000");
    self.currentSector1.setFill(ColorPalette.getContrastText());
    self.gridPane.add(self.currentSector1, 1, 3);

    self.currentSector2 = new Text("0.000");
    self.currentSector2.setFill(ColorPalette.getContrastText());
    self.gridPane.add(self.currentSector2, 2, 3);

    self.currentSector3 = new Text("0.000");
    self.currentSector3.setFill(ColorPalette.getContrastText());
    self.gridPane.add(self.currentSector3, 3, 3);

    // The label color comes from Settings.getBlueLineColor. The sector values in this row get
    // their colors later, in updateComparison.
    self.blueLabel = new Text("Vs. Blue");
    self.blueLabel.setFill(Settings.getBlueLineColor());
    self.gridPane.add(self.blueLabel, 0, 4);
    self.gridPane.setMargin(
        self.blueLabel, new Insets(0, 0, 0, 10));

    self.blueSector1 = new Text("0.000");
    self.gridPane.add(self.blueSector1, 1, 4);

    self.blueSector2 = new Text("0.000");
    self.gridPane.add(self.blueSector2, 2, 4);

    self.blueSector3 = new Text("0.000");
    self.gridPane.add(self.blueSector3, 3, 4);

    self.prevLabel = new Text("Vs. Prev");
    self.prevLabel.setFill(ColorPalette.getWarmColor());
    self.gridPane.add(self.prevLabel, 0, 5);
    self.gridPane.setMargin(
        self.prevLabel, new Insets(0, 0, 0, 10));

    self.prevSector1 = new Text("0.000");
    self.gridPane.add(self.prevSector1, 1, 5);

    self.prevSector2 = new Text("0.000");
    self.gridPane.add(self.prevSector2, 2, 5);

    self.prevSector3 = new Text("0.000");
    self.gridPane.add(self.prevSector3, 3, 5);

    blank = new Text("");
    self.gridPane.add(blank, 0, 6);

    self.predictedText = new Text("Predicted laptime: ");
    self.predictedText.setFill(ColorPalette.getContrastText());
    self.gridPane.setMargin(
        self.predictedText, new Insets(0, 0, 0, 10));

    self.gridPane.add(self.predictedText, 0, 7, 4, 1);

    self.distanceText = new Text("Distance Left, X %, 000.000 m");
    self.distanceText.setFill(ColorPalette.getContrastText());
    self.gridPane.setMargin(
        self.distanceText, new Insets(0, 0, 0, 10));

    self.gridPane.add(self.distanceText, 0, 8, 4, 1);

    self.accText = new Text("ACC Special, ");
    self.accText.setFill(ColorPalette.getContrastText());
    // The ACC text is placed in the grid only when the active profile reports ACC. Otherwise it
    // still exists, but it is never shown.
    if (Settings.getActiveProfile().isAcc()) {
      self.gridPane.setMargin(
          self.accText, new Insets(0, 0, 0, 10));

      self.gridPane.add(self.accText, 0, 9, 4, 1);
    }

    // The grid starts 271 px down, and changeFontSize moves it by five times each size step.
    self.gridPane.setTranslateY(271);
    self.leftPane.getChildren().add(self.gridPane);

    self.miscText = new Text("\n MISC");
    self.miscText.setFill(ColorPalette.getContrastText());
    self.miscText.setTranslateY(301);

    var miscBoxPane = new VBox();
    miscBoxPane.getStyleClass().add("racepanebox");
    miscBoxPane.setTranslateX(10.0);
    miscBoxPane.setTranslateY(5.0);

    // Holds the scroller inside the center pane; the scroller is added to it further down.
    var s = new Pane();
    centerPane.getChildren().add(s);

    // Any width change of the center pane resets the list font to width / 32, applies it to the
    // whole TextFlow and redraws with the internal samples.
    centerPane.widthProperty().addListener((observable, oldValue, newValue) -> {
      var size = centerPane.getWidth() / 32.0;
      self.listFontSize = size;
      self.lapList.setStyle("-fx-font-size: " + self.listFontSize + "px;");
      self.updateComparison(self.currentLap, self.referenceLap);
    });

    self.scroller = new ScrollPane();
    self.scroller.setId("ttscroller");
    self.scroller.getStyleClass().add("laptimescroller");

    // With autoscroll on, every change in the list's height forces a layout pass, so the scroll
    // pane knows the new content height, and then pins the view to the bottom (vvalue 1).
    self.lapList
        .heightProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              if (Settings.isShowSecondary()) {
                self.scroller.layout();
                self.scroller.setVvalue(1f);
              }
            });

    // Placeholder content: a header, a ruler line and rows L1 to L99, shown until the first
    // rebuildLapList clears it. Rows 1 to 9 get one extra space so their columns line up with the
    // two-digit rows.
    for (int i = 0; i < 100; i++) {
      if (i == 0) {
        var fill =
            new Text(
                " LAP    S1      S2      S3    LAPTIME     DIFF  TYRE  \n");
        fill.setStyle("-fx-font-size: " + self.listFontSize + "px;");
        self.lapList.getChildren().add(fill);
        fill =
            new Text("----5----+----5----+----5----+----5----+----5----+----5----+\n");
        fill.setStyle("-fx-font-size: " + self.listFontSize + "px;");
        self.lapList.getChildren().add(fill);
      } else if (i < 10 && i > 0) {
        var fill =
            new Text(
                " L"
                    + i
                    + "   00.000  00.000  00.000  x:xx:000   00.000  US  \n");
        fill.setStyle("-fx-font-size: " + self.listFontSize + "px;");
        self.lapList.getChildren().add(fill);
      } else {
        var fill =
            new Text(
                " L"
                    + i
                    + "  00.000  00.000  00.000  x:xx:000   00.000  US  \n");
        fill.setStyle("-fx-font-size: " + self.listFontSize + "px;");
        self.lapList.getChildren().add(fill);
      }
    }

    // The font is also set on the TextFlow itself, which is the style that the width listener
    // later replaces.
    self.lapList.setStyle("-fx-font-size: " + self.listFontSize + "px;");
    self.scroller.prefHeightProperty().bind(centerPane.heightProperty());
    self.scroller.prefWidthProperty().bind(centerPane.widthProperty());
    // Only vertical scrolling is offered; the horizontal bar is hidden.
    self.scroller.setHbarPolicy(ScrollBarPolicy.NEVER);
    self.scroller.setBackground(ColorPalette.toBackground(ColorPalette.getNeutralColor()));
    self.scroller.setContent(self.lapList);
    s.getChildren().add(self.scroller);
    centerPane.getChildren().add(miscBoxPane);

    // Each wheel event over this pane changes labelFontSize by one step: scrolling up enlarges,
    // scrolling down shrinks. With Ctrl or the shortcut key held, the event is passed over, and a
    // zero vertical delta changes nothing.
    setOnScroll(
        (ScrollEvent event) -> {
          final double delta = event.getDeltaY();

          if (event.isControlDown() || event.isShortcutDown()) {
          } else if (delta > 0) {
            self.changeFontSize(1);
          } else if (delta < 0) {
            self.changeFontSize(-1);
          }
        });

    setOnKeyPressed(
        (KeyEvent event) -> {
          switch (event.getCode()) {
            default:
              break;
          }
        });

    // Applies the starting size to every label and enforces the minimum of 5. It runs last because
    // it touches every label, bar and grid node created above.
    changeFontSize(0);
  }

  /**
   * Gives callers the same one-step change as the mouse wheel. Only the sign counts, so 3.5 and
   * 0.1 both enlarge by exactly one step.
   */
  public final void zoom(double zoomAmt) {
    if (zoomAmt > 0) {
      this.changeFontSize(1);
    } else if (zoomAmt < 0) {
      this.changeFontSize(-1);
    }
  }

  /**
   * Adds changeAmount to labelFontSize, restyles the left-panel texts and moves the stacked items
   * down or up. If the result falls below 5, the size is set to 5 and changeAmount is raised by
   * the shortfall. Example: size 5 with −1 gives 4, so changeAmount becomes 0 and nothing moves.
   * At startup, a stored size of 3 with a step of 0 becomes 5 with a step of 2. The final size is
   * also saved through Settings.setLeftMargin.
   */
  private void changeFontSize(int changeAmount) {
    this.labelFontSize += changeAmount;
    if (this.labelFontSize < 5) {
      changeAmount += 5 - this.labelFontSize;
      this.labelFontSize = 5;
    }

    this.deltaLabel.setStyle("-fx-font-size: " + this.labelFontSize + "px;");
    this.deltaValue.setStyle("-fx-font-size: " + this.labelFontSize + "px;");

    // Offsets grow by 1, 2, 3, 4 and 5 times the step for deltaRow, deltaBar, speedRow, speedBar
    // and the grid, in that order. A step of +1 moves the grid 5 px, while each bar also grows 1
    // px taller.
    this.deltaRow.setTranslateY(this.deltaRow.getTranslateY() + changeAmount);

    this.deltaBar.setHeight(this.deltaBar.getHeight() + changeAmount);
    // Shifting left by 1 doubles the step, and this also holds for negative steps; the `<< 2`
    // below multiplies by 4.
    this.deltaBar.setTranslateY(this.deltaBar.getTranslateY() + (changeAmount << 1));
    this.speedLabel.setStyle("-fx-font-size: " + this.labelFontSize + "px;");
    this.speedValue.setStyle("-fx-font-size: " + this.labelFontSize + "px;");

    this.speedRow.setTranslateY(this.speedRow.getTranslateY() + (changeAmount * 3));
    this.speedBar.setHeight(this.speedBar.getHeight() + changeAmount);
    this.speedBar.setTranslateY(this.speedBar.getTranslateY() + (changeAmount << 2));

    this.laptimeText.setStyle("-fx-font-size: " + this.labelFontSize + "px;");

    this.gridPane.setTranslateY(this.gridPane.getTranslateY() + (changeAmount * 5));

    this.lapNumberText.setStyle("-fx-font-size: " + this.labelFontSize + "px;");
    this.sector1Label.setStyle("-fx-font-size: " + this.labelFontSize + "px;");
    this.sector2Label.setStyle("-fx-font-size: " + this.labelFontSize + "px;");
    this.sector3Label.setStyle("-fx-font-size: " + this.labelFontSize + "px;");

    this.currentLabel.setStyle("-fx-font-size: " + this.labelFontSize + "px;");
    // The current-sector values use 75% of the label size, so 20 px gives 15 px.
    this.currentSector1.setStyle("-fx-font-size: " + this.labelFontSize * .75 + "px;");
    this.currentSector2.setStyle("-fx-font-size: " + this.labelFontSize * .75 + "px;");
    this.currentSector3.setStyle("-fx-font-size: " + this.labelFontSize * .75 + "px;");

    this.blueLabel.setStyle("-fx-font-size: " + this.labelFontSize + "px;");
    this.blueSector1.setStyle("-fx-font-size: " + this.labelFontSize + "px;");
    this.blueSector2.setStyle("-fx-font-size: " + this.labelFontSize + "px;");
    this.blueSector3.setStyle("-fx-font-size: " + this.labelFontSize + "px;");

    // The vs-previous row uses half the label size, so 20 px gives 10 px.
    this.prevLabel.setStyle("-fx-font-size: " + this.labelFontSize * .5 + "px;");
    this.prevSector1.setStyle("-fx-font-size: " + this.labelFontSize * .5 + "px;");
    this.prevSector2.setStyle("-fx-font-size: " + this.labelFontSize * .5 + "px;");
    this.prevSector3.setStyle("-fx-font-size: " + this.labelFontSize * .5 + "px;");

    this.predictedText.setStyle("-fx-font-size: " + this.labelFontSize + "px;");
    this.distanceText.setStyle("-fx-font-size: " + this.labelFontSize + "px;");

    this.accText.setStyle("-fx-font-size: " + this.labelFontSize + "px;");
    this.miscText.setStyle("-fx-font-size: " + this.labelFontSize + "px;");

    this.currentLabel.setStyle("-fx-font-size: " + this.labelFontSize + "px;");

    Settings.setLeftMargin(this.labelFontSize);
  }

  /**
   * Entry point for each new pair of samples; it simply hands both on to updateComparison.
   */
  public final void updateFrame(CarTelemetry gridTelemetry, CarTelemetry telemetry) { updateComparison(gridTelemetry, telemetry); }

  /**
   * Updates the left panel from the live sample (telemetry) and the reference (gridTelemetry),
   * then rebuilds the lap list. A null telemetry returns before anything changes, and a null
   * gridTelemetry makes the sample compare against itself. An IllegalArgumentException in the
   * panel code is logged and the list is still rebuilt. Any other exception is logged by the outer
   * catch, and the rebuild is skipped.
   */
  public final void updateComparison(CarTelemetry gridTelemetry, CarTelemetry telemetry) {
    if (telemetry == null) return;
    try {
      var self = this;
      try {
        if (telemetry != null) {
          if (gridTelemetry == null) gridTelemetry = telemetry;

          // Positive when the reference lap time is larger. A reference of 65.2 and a live time of
          // 64.7 give +0.5, shown in green. While the pit status is above 0, the delta is forced
          // to 0.
          var delta = gridTelemetry.getLapTime() - telemetry.getLapTime();
          if (telemetry.getPitStatusValue() > 0) delta = 0;
          if (delta < 0) self.deltaValue.setFill(ColorPalette.PURE_RED);
          else self.deltaValue.setFill(ColorPalette.PURE_GREEN);

          // Until the lap time is positive, the value shows a blank instead of a number.
          if (telemetry.getLapTime() <= 0) self.deltaValue.setText(" ");
          else
            self.deltaValue.setText(
                (" " + TextFormat.formatTimeMillisDouble(Math.abs(delta)) + " s"));

          self.timing.decimalFormat.setMaximumFractionDigits(2);

          self.timing.decimalFormat.setMinimumFractionDigits(2);

          // Half of the left pane's inner width: ((width − 30) / 2 − 20) / 2. A width of 1030
          // gives (500 − 20) / 2 = 240, so bars grow from x = 10 + 240 = 250.
          var maxBarWidth = ((getWidth() - self.panelGap) / 2 - (self.margin * 2)) / 2;
          // For a negative delta, the bar's right end stays at the center and its left edge moves
          // out. A delta of −2 with 240 gives a width of 60 and x = 250 − 60 = 190.
          if (delta < 0) {
            self.deltaBar.setFill(ColorPalette.PURE_RED);
            self.deltaBar.setTranslateX(
                self.margin
                    + maxBarWidth
                    - Math.min(
                    maxBarWidth, maxBarWidth * (Math.abs(delta) / self.deltaScale)));
          } else {
            self.deltaBar.setTranslateX(self.margin + maxBarWidth);
            self.deltaBar.setFill(ColorPalette.PURE_GREEN);
          }

          // The width changes only while the lap time is positive; before that, the bar keeps its
          // previous width.
          if (telemetry.getLapTime() > 0) {
            self.deltaBar.setWidth(
                Math.min(maxBarWidth, maxBarWidth * (Math.abs(delta) / self.deltaScale)));
          }

          // Lowering the maximum to 1 also lowers the minimum of 2 set above to 1, since
          // DecimalFormat keeps minimum ≤ maximum. The distance text below therefore gets exactly
          // one decimal.
          self.timing.decimalFormat.setMaximumFractionDigits(1);

          // Positive when the live speed is higher. A live speed of 210 against a reference of 200
          // gives +10, a green bar 240 * 10 / 80 = 30 px wide when maxBarWidth is 240.
          var speedDelta = -(gridTelemetry.getSpeed() - telemetry.getSpeed());
          if (telemetry.getPitStatusValue() > 0) speedDelta = 0;

          if (speedDelta < 0) self.speedValue.setFill(ColorPalette.PURE_RED);
          else self.speedValue.setFill(ColorPalette.PURE_GREEN);

          self.speedValue.setText(" " + UnitConversions.formatSpeed(speedDelta, 2, true));
          if (speedDelta < 0) {
            self.speedBar.setFill(ColorPalette.PURE_RED);
            self.speedBar.setTranslateX(
                self.margin
                    + maxBarWidth
                    - Math.min(
                    maxBarWidth, maxBarWidth * (Math.abs(speedDelta) / self.speedScale)));
          } else {
            self.speedBar.setFill(ColorPalette.PURE_GREEN);
            self.speedBar.setTranslateX(self.margin + maxBarWidth);
          }

          // Unlike the delta bar, this width is set on every refresh. It reaches maxBarWidth once
          // the absolute speed delta is 80 or more.
          self.speedBar.setWidth(
              Math.min(maxBarWidth, maxBarWidth * (Math.abs(speedDelta) / self.speedScale)));

          // The estimate scales the elapsed time by track length over distance covered: 40 s with
          // 1000 of 4000 m done predicts 40 * 4 = 160 s. A product that is not positive, as before
          // the lap time starts, shows NO ESTIMATE.
          if (Settings.isShowTertiary()) {
            final var sampleDistance = telemetry.getLapDistance();
            final var total = telemetry.getTrackLength();

            if (telemetry.getLapTime() * (total / sampleDistance) > 0) {
              final String formatSigned =
                  TextFormat.formatSignedTime(telemetry.getLapTime() * (total / sampleDistance));
              self.predictedText.setText("Predicted laptime: " + formatSigned);
            } else {
              self.predictedText.setText("Predicted laptime: NO ESTIMATE");
            }

            // Float.MIN_VALUE is the smallest positive float, so this branch catches a track
            // length of zero or less. Otherwise 1000 m covered on a 4000 m track reads as 75
            // percent and 3000 m left.
            if (telemetry.getTrackLength() < Float.MIN_VALUE) {
              self.distanceText.setText(" NO DATA YET ");
            } else {
              self.distanceText.setText(
                  "Distance left: "
                      + self.timing.decimalFormat.format(
                      ((telemetry.getTrackLength() - telemetry.getLapDistance())
                          / telemetry.getTrackLength())
                          * 100)
                      + "%, "
                      + self.timing.decimalFormat.format(
                      (telemetry.getTrackLength() - telemetry.getLapDistance()))
                      + "m");
            }
          } else {
            self.predictedText.setText("");
            self.distanceText.setText("");
          }

          // The ACC block is filled only when Settings.isShowPenalties is on. isDeltaPositive
          // picks the sign printed before the delta value.
          if (Settings.isShowPenalties()) {
            if (SimFeed.getAccData().isDeltaPositive()) {
              self.accText.setText(
                  "\nACC\nDelta: "
                      + "+ "
                      + SimFeed.getAccData().getDeltaValue()
                      + "\nPredicted: "
                      + SimFeed.getAccData().getPredictedValue());
            } else {
              self.accText.setText(
                  "\nACC\nDelta: "
                      + "- "
                      + SimFeed.getAccData().getDeltaValue()
                      + "\nPredicted: "
                      + SimFeed.getAccData().getPredictedValue());
            }
          } else {
            self.accText.setText("");
          }

          // Pit status is checked before the out-lap test, and an out lap is recognised by a
          // negative lap time.
          if (telemetry.getPitStatusValue() > 0) {
            self.laptimeText.setText("PIT LANE/IN PIT");
          } else if (telemetry.getLapTime() < 0) {
            self.laptimeText.setText("Laptime: OUTLAP");
          } else {
            self.laptimeText.setText(
                "Laptime:   " + TextFormat.formatTimeMillisDouble(telemetry.getLapTime()) + "s");
          }

          telemetry.getLapTime();
          // Sessions whose event id equals SessionType2.DR_RALLY's id get no lap number.
          if (telemetry.getEvent() == SessionType2.DR_RALLY.getId()) {
            self.lapNumberText.setText("");
          } else self.lapNumberText.setText("Lap " + telemetry.getLap());

          // Sector numbers start at 0. In sector 0 the running lap time is shown as S1. In sector
          // 1, S2 is the lap time minus S1, so 50.0 − 22.0 gives 28.0. In sector 2 the stored S1,
          // S2 and S3 are shown. Values of zero or less print as a blank, and higher sector
          // numbers leave these texts as they were.
          switch (telemetry.getSector()) {
            case 0:
              self.currentSector1.setText(
                  telemetry.getLapTime() > 0
                      ? TextFormat.formatTimeMillisDouble(telemetry.getLapTime())
                      : " ");
              self.currentSector2.setText(" ");
              self.currentSector3.setText(" ");
              break;
            case 1:
              self.currentSector1.setText(
                  telemetry.getSector1Time() > 0
                      ? TextFormat.formatTimeMillisDouble(telemetry.getSector1Time())
                      : " ");
              self.currentSector2.setText(
                  (telemetry.getLapTime() - telemetry.getSector1Time()) > 0
                      ? TextFormat.formatTimeMillisDouble(
                      (telemetry.getLapTime() - telemetry.getSector1Time()))
                      : " ");
              self.currentSector3.setText(" ");

              break;
            case 2:
              self.currentSector1.setText(
                  telemetry.getSector1Time() > 0
                      ? TextFormat.formatTimeMillisDouble(telemetry.getSector1Time())
                      : " ");

              self.currentSector2.setText(
                  telemetry.getSector2Time() > 0
                      ? TextFormat.formatTimeMillisDouble(telemetry.getSector2Time())
                      : " ");
              self.currentSector3.setText(
                  telemetry.getSector3Time() > 0
                      ? TextFormat.formatTimeMillisDouble(telemetry.getSector3Time())
                      : " ");

              break;
          }

          // Beyond sector 2, the headers name the three sectors around the current one, so sector
          // 5 gives S4, S5 and S6, and the values come from the last lap's sector delta and
          // cumulative times. If a lookup throws IllegalArgumentException, that column keeps its
          // previous text.
          if (telemetry.getSector() > 2) {
            self.sector1Label.setText("S" + (telemetry.getSector() - 1));
            self.sector2Label.setText("S" + telemetry.getSector());
            self.sector3Label.setText("S" + (telemetry.getSector() + 1));

            try {
              self.currentSector1.setText(
                  TextFormat.formatTimeMillisDouble(
                      self.timing
                          .getContext()
                          .getLastLap()
                          .getSectorDelta(telemetry.getSector() - 2)));
            } catch (IllegalArgumentException ignored) {
            }

            try {
              self.currentSector2.setText(
                  TextFormat.formatTimeMillisDouble(
                      (self.timing.getContext().getLastLap()
                          .getCumulativeValue(telemetry.getSector() - 1))
                          - (self.timing.getContext().getLastLap()
                          .getCumulativeValue(telemetry.getSector() - 2))));
            } catch (IllegalArgumentException ignored) {
            }

            try {
              // The third value is the running lap time minus the last lap's cumulative value at
              // sector − 1.
              self.currentSector3.setText(
                  TextFormat.formatTimeMillisDouble(
                      telemetry.getLapTime()
                          - (self.timing.getContext().getLastLap()
                          .getCumulativeValue(telemetry.getSector() - 1))));
            } catch (IllegalArgumentException ignored) {
            }
          } else {
            self.sector1Label.setText("S1");
            self.sector2Label.setText("S2");
            self.sector3Label.setText("S3");
          }

          double difference;

          // The vs-blue row is filled only while the lap time is positive. Each gap is live minus
          // reference, so a positive gap, drawn red, means the live value is larger. Sector 0
          // compares whole running lap times, sectors 1 and 2 compare the stored S1 or S2, and any
          // higher sector compares the time after S2. For example, 23.1 against 22.9 shows 0.200
          // in red.
          if (telemetry.getLapTime() > 0) {

            if (telemetry.getSector() == 0) {
              difference = (telemetry.getLapTime() - gridTelemetry.getLapTime());
            } else if (telemetry.getSector() == 1) {
              difference = (telemetry.getSector1Time() - gridTelemetry.getSector1Time());
            } else if (telemetry.getSector() == 2) {
              difference = (telemetry.getSector2Time() - gridTelemetry.getSector2Time());
            } else {
              difference =
                  ((telemetry.getLapTime() - telemetry.getSector2Time())
                      - (gridTelemetry.getLapTime() - gridTelemetry.getSector2Time()));
            }

            self.blueSector1.setText(TextFormat.formatTimeMillisDouble(Math.abs(difference)));
            // A gap smaller than Float.MIN_VALUE counts as zero and takes the neutral text color.
            if (Math.abs(difference) < Float.MIN_VALUE)
              self.blueSector1.setFill(ColorPalette.getContrastText());
            else {
              if (difference > 0) self.blueSector1.setFill(ColorPalette.PURE_RED);
              else self.blueSector1.setFill(ColorPalette.PURE_GREEN);
            }

            // Second column: in sector 1 it compares the part of the lap after S1 for each sample;
            // in every other sector it compares S2 directly.
            if (telemetry.getSector() == 1) {
              difference =
                  (telemetry.getLapTime() - telemetry.getSector1Time())
                      - (gridTelemetry.getLapTime() - gridTelemetry.getSector1Time());

            } else {
              difference = telemetry.getSector2Time() - gridTelemetry.getSector2Time();
            }

            // A zero gap leaves the cell empty, and its color falls to neutral below, instead of
            // printing 0.000.
            if (Math.abs(difference) > Float.MIN_VALUE)
              self.blueSector2.setText(TextFormat.formatTimeMillisDouble(Math.abs(difference)));
            else self.blueSector2.setText("");

            if (difference > 0) self.blueSector2.setFill(ColorPalette.PURE_RED);
            else if (difference < 0) self.blueSector2.setFill(ColorPalette.PURE_GREEN);
            else self.blueSector2.setFill(ColorPalette.getContrastText());

            difference = telemetry.getSector3Time() - gridTelemetry.getSector3Time();

            if (Math.abs(difference) > Float.MIN_VALUE)
              self.blueSector3.setText(TextFormat.formatTimeMillisDouble(Math.abs(difference)));
            else self.blueSector3.setText("");

            if (difference > 0) self.blueSector3.setFill(ColorPalette.PURE_RED);
            else if (difference < 0) self.blueSector3.setFill(ColorPalette.PURE_GREEN);
            else self.blueSector3.setFill(ColorPalette.getContrastText());
          }

          // The vs-previous row needs a last and a second-last lap, both with loaders,
          // hasSecondLastLap true and a lap number above 1. Otherwise the row is blanked and its
          // label hidden.
          if (self.timing.getContext().getLastLap() != null
              && self.timing.getContext().getLastLap().getLoader() != null
              && self.timing.getContext().getSecondLastLap() != null
              && self.timing.getContext().getSecondLastLap().getLoader() != null
              && self.timing.getContext().hasSecondLastLap()
              && telemetry.getLap() > 1) {
            try {

              // The second-last lap's loader is refreshed before getMatchingSample picks the
              // sample compared below. A NullPointerException anywhere in this block is logged,
              // and the row then shows dashes with its label hidden.
              self.timing.getContext()
                  .getSecondLastLap()
                  .getLoader()
                  .refresh();

              final var lap =
                  self.timing.getContext().getSecondLastLap().getMatchingSample(telemetry);

              // These cells change stroke, not fill: green for a negative gap, red for a positive
              // one. In sector 1, the second value removes the S1 gap from the whole-lap gap, so a
              // lap gap of +0.3 with an S1 gap of −0.2 gives +0.5.
              switch (telemetry.getSector()) {
                case 0:
                  difference = (telemetry.getSector1Time() - lap.getSector1Time());
                  if (difference < 0) self.prevSector1.setStroke(ColorPalette.PURE_GREEN);
                  else if (difference > 0) self.prevSector1.setStroke(ColorPalette.PURE_RED);
                  else self.prevSector1.setStroke(ColorPalette.getContrastText());

                  self.prevSector1.setText(
                      TextFormat.formatTimeMillisDouble(Math.abs(difference)));
                  self.prevSector2.setText(" ");
                  self.prevSector3.setText(" ");
                  break;
                case 1:
                  difference = (telemetry.getSector1Time() - lap.getSector1Time());
                  if (difference < 0) self.prevSector1.setStroke(ColorPalette.PURE_GREEN);
                  else if (difference > 0) self.prevSector1.setStroke(ColorPalette.PURE_RED);
                  else self.prevSector1.setStroke(ColorPalette.getContrastText());

                  self.prevSector1.setText(
                      TextFormat.formatTimeMillisDouble(Math.abs(difference)));

                  difference =
                      (telemetry.getLapTime() - lap.getLapTime()) - difference;

                  if (difference < 0) self.prevSector2.setStroke(ColorPalette.PURE_GREEN);
                  else if (difference > 0) self.prevSector2.setStroke(ColorPalette.PURE_RED);
                  else self.prevSector2.setStroke(ColorPalette.getContrastText());

                  self.prevSector2.setText(
                      TextFormat.formatTimeMillisDouble(Math.abs(difference)));

                  self.prevSector3.setText(" ");
                  break;
                case 2:
                  difference = (telemetry.getSector1Time() - lap.getSector1Time());
                  if (difference < 0) self.prevSector1.setStroke(ColorPalette.PURE_GREEN);
                  else if (difference > 0) self.prevSector1.setStroke(ColorPalette.PURE_RED);
                  else self.prevSector1.setStroke(ColorPalette.getContrastText());

                  self.prevSector1.setText(
                      TextFormat.formatTimeMillisDouble(Math.abs(difference)));

                  // In sector 2, the S1 gap is removed from the S2 gap, and the third value is the
                  // lap gap minus both earlier values, so the three cells add up to the lap gap.
                  // With an S1 gap of 0.1, a raw S2 gap of 0.4 and a lap gap of 0.6, the cells
                  // read 0.1, 0.3 and 0.2.
                  final var sector1Difference = difference;
                  difference =
                      (telemetry.getSector2Time() - lap.getSector2Time()) - sector1Difference;

                  if (difference < 0) self.prevSector2.setStroke(ColorPalette.PURE_GREEN);
                  else if (difference > 0) self.prevSector2.setStroke(ColorPalette.PURE_RED);
                  else self.prevSector2.setStroke(ColorPalette.getContrastText());

                  self.prevSector2.setText(
                      TextFormat.formatTimeMillisDouble(Math.abs(difference)));

                  difference =
                      (telemetry.getLapTime() - lap.getLapTime())
                          - (sector1Difference + difference);

                  if (difference < 0) self.prevSector3.setStroke(ColorPalette.PURE_GREEN);
                  else if (difference > 0) self.prevSector3.setStroke(ColorPalette.PURE_RED);
                  else self.prevSector3.setStroke(ColorPalette.getContrastText());

                  self.prevSector3.setText(
                      TextFormat.formatTimeMillisDouble(Math.abs(difference)));

                  self.prevSector3.setVisible(true);
                  break;
              }

              self.prevLabel.setVisible(true);
            } catch (NullPointerException ex) {
              RaceTelemetryHub.logException(ex);
              self.prevSector1.setText(" - ");
              self.prevSector2.setText(" - ");
              self.prevSector3.setText(" - ");
              self.prevLabel.setVisible(false);
            }
          } else {
            self.prevLabel.setVisible(false);
            self.prevSector1.setText(" ");
            self.prevSector2.setText(" ");
            self.prevSector3.setText(" ");
          }

          // Beyond sector 2, when a comparison lap exists, this rewrites the vs-blue row as
          // comparison lap minus last lap for the three sectors around the current one. A failed
          // lookup (IllegalArgumentException) counts as zero and is shown in the neutral color.
          if ((telemetry.getSector() > 2) && (self.timing.getComparisonLap() != null)) {
            try {
              difference =
                  (self.timing.getComparisonLap().getSectorDelta((telemetry.getSector() - 2))
                      - (self.timing.getContext().getLastLap()
                      .getSectorDelta((telemetry.getSector() - 2))));

            } catch (IllegalArgumentException ex) {
              difference = 0;
            }

            if (difference < 0) self.blueSector1.setFill(ColorPalette.PURE_GREEN);
            else if (difference > 0) self.blueSector1.setFill(ColorPalette.PURE_RED);
            else self.blueSector1.setFill(ColorPalette.getContrastText());

            self.blueSector1.setText(TextFormat.formatTimeMillisDouble(Math.abs(difference)));

            try {
              // Middle value: the comparison lap's sector time at sector − 1 minus the one at
              // sector − 2, less the same span of the last lap's cumulative values.
              difference =
                  (self.timing
                      .getComparisonLap()
                      .getSectorTime((telemetry.getSector() - 1))
                      - (self.timing.getComparisonLap()
                      .getSectorTime((telemetry.getSector() - 2))))
                      - ((self.timing.getContext().getLastLap()
                      .getCumulativeValue((telemetry.getSector() - 1)))
                      - (self.timing.getContext().getLastLap()
                      .getCumulativeValue((telemetry.getSector() - 2))));

            } catch (IllegalArgumentException ex) {
              difference = 0;
            }

            if (difference < 0) self.blueSector2.setFill(ColorPalette.PURE_GREEN);
            else if (difference > 0) self.blueSector2.setFill(ColorPalette.PURE_RED);
            else self.blueSector2.setFill(ColorPalette.getContrastText());

            self.blueSector2.setText(TextFormat.formatTimeMillisDouble(Math.abs(difference)));

            // Called outside the try, so an exception from getMatchingSample reaches the outer
            // handlers, which skip the list rebuild, instead of turning into a zero.
            final var matchingLap = self.timing.getComparisonLap().getMatchingSample(telemetry);
            try {
              difference =
                  (matchingLap.getLapTime() - (telemetry.getLapTime()))
                      - (self.timing.getComparisonLap()
                      .getSectorTime((telemetry.getSector() - 1))
                      - (self.timing.getContext().getLastLap()
                      .getCumulativeValue((telemetry.getSector() - 1))));

            } catch (IllegalArgumentException ex) {
              difference = 0;
            }

            if (difference < 0) self.blueSector3.setFill(ColorPalette.PURE_GREEN);
            else if (difference > 0) self.blueSector3.setFill(ColorPalette.PURE_RED);
            else self.blueSector3.setFill(ColorPalette.getContrastText());

            self.blueSector3.setText(TextFormat.formatTimeMillisDouble(Math.abs(difference)));

          }
        }
      } catch (final IllegalArgumentException ex) {
        RaceTelemetryHub.logException(ex);
      }

      // Runs after the panel update, even when that update stopped on an IllegalArgumentException.
      self.rebuildLapList();
    } catch (final Exception ex) {
      RaceTelemetryHub.logException(ex);
    }
  }

  /**
   * Clears lapList and appends, in order: the mode header, the comparison lap row, the theoretical
   * best row, the column headers, one row per history lap, and then, if enabled, the proper-lap
   * and all-lap averages with their standard deviations. Every row goes through addColumns, so all
   * rows share one column order. The method is synchronized, so only one thread at a time can
   * rebuild this pane.
   */
  private synchronized void rebuildLapList() {
    this.lapList.getChildren().clear();

    // The header names the comparison source through timing.getUpdateRate().getShortLabel().
    final var mode = new Text("Comparing to: " + this.timing.getUpdateRate().getShortLabel() + " \n");

    mode.getStyleClass().add("text-header");
    mode.setFill(ColorPalette.getContrastText());
    this.lapList.getChildren().add(mode);

    // Comparison lap row: its first and second sector times fill the first two sector slots,
    // getLapDuration fills the third, and getLapEndTime fills the lap-time slot. The values are
    // rounded with FLOOR, and blank Texts fill the lap, diff and tyre columns.
    if (this.timing.getComparisonLap() != null) {
      Text fill;

      fill = new Text(
              TextFormat.formatDoubleWithMode(
                      this.timing.getComparisonLap().getFirstSectorTime(),
                      3,
                      8,
                      RoundingMode.FLOOR));

      fill.setFill(ColorPalette.getContrastText());
      final var fill2 =
              new Text(
                      TextFormat.formatDoubleWithMode(
                              this.timing.getComparisonLap().getSecondSectorTime(),
                              3,
                              8,
                              RoundingMode.FLOOR));

      fill2.setFill(ColorPalette.getContrastText());
      final var fill3 =
              new Text(
                      TextFormat.formatDoubleWithMode(
                              this.timing.getComparisonLap().getLapDuration(),
                              3,
                              8,
                              RoundingMode.FLOOR));

      fill3.setFill(ColorPalette.getContrastText());

      final var fill4 =
          new Text(
              TextFormat.padCenterSpaces(
                  TextFormat.formatSignedTime(this.timing.getComparisonLap().getLapEndTime()),
                  9));

      fill4.setFill(ColorPalette.getContrastText());

      addColumns(
          this.lapList,
          Settings.getSecondaryLapMode(),
          fill,
          fill2,
          fill3,
          fill4,
          new Text("     "),
          new Text("         "),
          new Text("    "));
    }

    // Shown once isPreviousLapSet is true: the history's best time for sectors 0, 1 and 2, with
    // its ideal lap time in the lap-time slot.
    if (this.timing.getContext().isPreviousLapSet()) {
      final var theoreticalHeaderText = new Text("Theoretical session fastest\n");

      theoreticalHeaderText.getStyleClass().add("text-header");
      theoreticalHeaderText.setFill(ColorPalette.getContrastText());
      this.lapList.getChildren().add(theoreticalHeaderText);

      final var fill2 =
              new Text(
                      TextFormat.formatDoubleWithMode(
                              this.timing
                                      .getContext()
                                      .getCurrentHistory()
                                      .getSectorBestTime(0),
                              3,
                              8,
                              RoundingMode.FLOOR));

      fill2.setFill(ColorPalette.getContrastText());

      final var fill3 =
              new Text(
                      TextFormat.formatDoubleWithMode(
                              this.timing
                                      .getContext()
                                      .getCurrentHistory()
                                      .getSectorBestTime(1),
                              3,
                              8,
                              RoundingMode.FLOOR));

      fill3.setFill(ColorPalette.getContrastText());

      final var fill4 =
              new Text(
                      TextFormat.formatDoubleWithMode(
                              this.timing
                                      .getContext()
                                      .getCurrentHistory()
                                      .getSectorBestTime(2),
                              3,
                              8,
                              RoundingMode.FLOOR));

      fill4.setFill(ColorPalette.getContrastText());

      final var fill5 =
          new Text(
              TextFormat.padCenterSpaces(
                  TextFormat.formatSignedTime(
                      this.timing.getContext().getCurrentHistory().getIdealLapTime()),
                  9));

      fill5.setFill(ColorPalette.getContrastText());

      addColumns(
          this.lapList,
          Settings.getSecondaryLapMode(),
          fill2,
          fill3,
          fill4,
          fill5,
          new Text("     "),
          new Text("         "),
          new Text("    "));
    }

    // A blank line separates the summaries from the table. The reused header Texts are recolored
    // from ColorPalette.getContrastText on every rebuild.
    this.lapList.getChildren().add(new Text("\n"));
    this.laptimeHeader.setFill(ColorPalette.getContrastText());
    this.sector1Header.setFill(ColorPalette.getContrastText());
    this.sector2Header.setFill(ColorPalette.getContrastText());
    this.sector3Header.setFill(ColorPalette.getContrastText());

    this.lapHeader.setFill(ColorPalette.getContrastText());
    this.diffHeader.setFill(ColorPalette.getContrastText());
    this.tyreHeader.setFill(ColorPalette.getContrastText());

    // The headers go through addColumns with the same mode as the data rows, so each label sits
    // above its column.
    addColumns(
        this.lapList,
        Settings.getSecondaryLapMode(),
        this.sector1Header,
        this.sector2Header,
        this.sector3Header,
        this.laptimeHeader,
        this.lapHeader,
        this.diffHeader,
        this.tyreHeader);

    // Holds the previous row's number, so the separator test can spot where the numbers start
    // again at 1.
    var lastLap = 0;
    try {
      // The lap count is read once before the loop. A ConcurrentModificationException raised while
      // reading laps ends the loop and is logged, and the rows added so far stay in the list.
      int x = this.timing.getContext().getCurrentHistory().getLapCount();

      final var lgLine = " ---------------------------------------------------\n";
      var printGrey = true;
      for (int i = 0; i < x; ++i) {
        LapRecord2 lap;

        // With showAux2 set, indices run from x − 1 down to 0, so three laps appear in the order
        // 2, 1, 0.
        if (Settings.isShowAux2()) {
          lap = this.timing.getContext().getCurrentHistory().getLap(x - 1 - i);
        } else {
          lap = this.timing.getContext().getCurrentHistory().getLap(i);
        }

        // The number in the lap column is the record's getGridPosition value, padded to three
        // characters.
        final var lapNumber = lap.getGridPosition();

        final var lapNumberText =
            new Text((" L") + (TextFormat.padRight(Integer.toString(lapNumber), 3)));

        lapNumberText.setFill(ColorPalette.getContrastText());

        // A separator line is drawn before the first row. In forward order, one is also drawn
        // before each row numbered 1 whose previous row had a different number; in reverse order,
        // only the first row gets one.
        if (lapNumber == 1 && (lastLap != lapNumber) && !Settings.isShowAux2()) {
          var greyText = new Text(lgLine);
          greyText.getStyleClass().add("text-header");
          this.lapList.getChildren().add(greyText);
          printGrey = false;
        } else if (printGrey) {
          var greyText = new Text(lgLine);
          greyText.getStyleClass().add("text-header");
          this.lapList.getChildren().add(greyText);
          printGrey = false;
        }

        final var sector1 = lap.getSectorTime(0);
        final var s1Text = new Text(TextFormat.formatDoubleHalfUp(sector1, 3, 8));
        s1Text.setFill(ColorPalette.getContrastText());

        final var sector2 = lap.getSectorTime(1);
        final var s2Text = new Text(TextFormat.formatDoubleHalfUp(sector2, 3, 8));
        s2Text.setFill(ColorPalette.getContrastText());

        final var sector3 = lap.getSectorTime(2);
        final var s3Text = new Text(TextFormat.formatDoubleHalfUp(sector3, 3, 8));
        s3Text.setFill(ColorPalette.getContrastText());

        // The lap-time cell is getLastValidSectorTime for TrackData3.getSectorCount(), formatted
        // with a sign and centered in 9 characters.
        this.lapTimeText =
                TextFormat.formatSignedTime(lap.getLastValidSectorTime(TrackData3.getSectorCount()));
        final var lapTimeText2 = new Text(TextFormat.padCenterSpaces(this.lapTimeText, 9));
        lapTimeText2.setFill(ColorPalette.getContrastText());

        var difference = 0.0d;

        // Diff is this lap's time minus the comparison lap's end time, so 84.512 against 84.300
        // gives 0.212. With no comparison lap, or when the subtraction throws
        // NullPointerException, it is 0.
        if (this.timing.getComparisonLap() == null) {
          difference = 0;
        } else {
          try {
            difference =
                lap.getLastValidSectorTime(TrackData3.getSectorCount())
                    - this.timing.getComparisonLap().getLapEndTime();

          } catch (final NullPointerException ex) {
            RaceTelemetryHub.logException(ex);
            difference = 0;
          }
        }

        final var diff = new Text(TextFormat.formatDoubleHalfUp(difference, 3, 9));
        diff.setFill(ColorPalette.getContrastText());

        Text extraColumnText;
        // Last column: the tyre compound's short code in tyre mode, the lap label centered in 4
        // characters in gap or sector-gap mode, and otherwise SimFeed's padded abbreviation for
        // the stint index. Tyre mode is tested first, so it wins if a profile reports several
        // modes.
        if (Settings.getActiveProfile().isTyreCompoundMode()) {
          var tyre =
                  TyreCompound6
                          .fromCode(lap.getStintIndex())
                          .getShortCode();
          extraColumnText = new Text(" " + tyre);
        } else if (Settings.getActiveProfile().isGapMode()) {
          extraColumnText =
              new Text(
                  " "
                      + TextFormat.padCenter(
                      (lap).getLabel(), 4));
        } else if (Settings.getActiveProfile().isSectorGapMode()) {
          extraColumnText =
              new Text(
                  " "
                      + TextFormat.padCenter(
                      (lap).getLabel(), 4));
        } else {
          final var stintText =
                  SimFeed.getPaddedAbbreviation(lap.getStintIndex());
          extraColumnText = new Text(" " + stintText);
        }
        // In tyre mode the compound sets the color. Otherwise the DR2_TYRE id keeps the neutral
        // color, and other ids use SimFeed.getCarColorAlt on getDisplayStintIndex.
        if (Settings.getActiveProfile().isTyreCompoundMode()) {
          int tyreCompound = lap.getStintIndex();
          extraColumnText.setFill(TyreCompound6.
              fromCode(tyreCompound).getColor());
        } else {
          if (lap.getStintIndex() == Dr2TyreType.DR2_TYRE.getId())
            extraColumnText.setFill(ColorPalette.getContrastText());
          else {
            extraColumnText.setFill(SimFeed
                .getCarColorAlt(lap.getDisplayStintIndex()));
          }
        }

        // Flagged laps take the alert color and invalid laps RED_ALT, on the sector, lap-time and
        // lap-number cells, and no best-time coloring is applied to them. The diff and last
        // columns keep their own colors.
        if (lap.isFlagged()) {
          s1Text.setFill(ColorPalette.getJustAlert());
          s2Text.setFill(ColorPalette.getJustAlert());
          s3Text.setFill(ColorPalette.getJustAlert());
          lapTimeText2.setFill(ColorPalette.getJustAlert());
          lapNumberText.setFill(ColorPalette.getJustAlert());
        } else if (!(lap.isValid())) {
          s1Text.setFill(ColorPalette.RED_ALT);
          s2Text.setFill(ColorPalette.RED_ALT);
          s3Text.setFill(ColorPalette.RED_ALT);
          lapTimeText2.setFill(ColorPalette.RED_ALT);
          lapNumberText.setFill(ColorPalette.RED_ALT);
        } else {
          // Best-time colors need isPreviousLapSet and a comparison lap. Each cell is first tested
          // against the comparison lap (BEST_SECTOR) and then against the session best (magenta),
          // so magenta wins when both hold.
          if (!(this.timing.getContext().isPreviousLapSet())) {
          } else if ((lap.isValid()) && (this.timing.getComparisonLap() != null)) {
            if (sector1 <= this.timing.getComparisonLap().getFirstSectorTime())
              s1Text.setFill(ColorPalette.BEST_SECTOR);

            if (sector1 <= this.timing.getContext().getCurrentHistory()
                .getSectorBestTime(0)) s1Text.setFill(ColorPalette.getMagentaSeries());

            if (sector2 <= this.timing.getComparisonLap().getSecondSectorTime())
              s2Text.setFill(ColorPalette.BEST_SECTOR);
            if (sector2
                <= this.timing.getContext().getCurrentHistory()
                .getSectorBestTime(1)) s2Text.setFill(ColorPalette.getMagentaSeries());

            if (sector3 <= this.timing.getComparisonLap().getLapDuration())
              s3Text.setFill(ColorPalette.BEST_SECTOR);

            // S3 gets a 0.0005 allowance, so 25.1234 still counts as matching a best of 25.123.
            if (sector3 - 0.0005 <= this.timing.getContext().getCurrentHistory().getSectorBestTime(2))
              s3Text.setFill(ColorPalette.getMagentaSeries());

            if (lap.getLastValidSectorTime(TrackData3.getSectorCount())
                <= this.timing.getComparisonLap().getLapEndTime())
              lapTimeText2.setFill(ColorPalette.getMagentaSeries());

            if (lap.getLastValidSectorTime(TrackData3.getSectorCount())
                <= this.timing.getContext().getCurrentHistory().getBestLapTime())
              lapTimeText2.setFill(ColorPalette.getMagentaSeries());
          } else if (lap.isValid()) {
            s1Text.setFill(ColorPalette.getContrastText());
            s2Text.setFill(ColorPalette.getContrastText());
            s3Text.setFill(ColorPalette.getContrastText());
            lapTimeText2.setFill(ColorPalette.getContrastText());
            lapNumberText.setFill(ColorPalette.getContrastText());
          }
        }

        lastLap = lapNumber;

        addColumns(
            this.lapList,
            Settings.getSecondaryLapMode(),
            s1Text,
            s2Text,
            s3Text,
            lapTimeText2,
            lapNumberText,
            diff,
            extraColumnText);
      }
    } catch (final ConcurrentModificationException cmex) {
      RaceTelemetryHub.logException(cmex);
    }

    // Proper-lap block: mean sector and lap times, then their standard deviations, then a spacer
    // row. RoundingMode.DOWN truncates toward zero, which for positive times gives the same digits
    // as FLOOR.
    if (Settings.isShowAux1()) {
      Text next = new Text("\nAverage for proper laps: \n");
      next.setFill(ColorPalette.getContrastText());
      this.lapList.getChildren().add(next);
      final var plainSector1Text =
              new Text(
                      TextFormat.formatDoubleWithMode(
                              this.timing.getContext().getCurrentHistory().getMeanSector1(),
                              3,
                              8,
                              RoundingMode.DOWN));

      plainSector1Text.setFill(ColorPalette.getContrastText());

      final var plainSector2Text =
              new Text(
                      TextFormat.formatDoubleWithMode(
                              this.timing.getContext().getCurrentHistory().getMeanSector2(),
                              3,
                              8,
                              RoundingMode.DOWN));

      plainSector2Text.setFill(ColorPalette.getContrastText());

      final var plainSector3Text =
              new Text(
                      TextFormat.formatDoubleWithMode(
                              this.timing.getContext().getCurrentHistory().getMeanSector3(),
                              3,
                              8,
                              RoundingMode.DOWN));

      plainSector3Text.setFill(ColorPalette.getContrastText());

      final var plainAverageLap =
          new Text(
              TextFormat.padCenterSpaces(
                  TextFormat.formatSignedTime(
                      this.timing.getContext().getCurrentHistory().getMeanLapTime()),
                  9));

      plainAverageLap.setFill(ColorPalette.getContrastText());

      addColumns(
          this.lapList,
          Settings.getSecondaryLapMode(),
          plainSector1Text,
          plainSector2Text,
          plainSector3Text,
          plainAverageLap,
          new Text("     "),
          new Text("       "),
          new Text("    "));

      next = new Text("Standard deviation:\n");
      next.setFill(ColorPalette.getContrastText());
      this.lapList.getChildren().add(next);
      final var devSector1Text =
              new Text(
                      TextFormat.formatDoubleWithMode(
                              this.timing.getContext().getCurrentHistory().getSector1StdDev(),
                              3,
                              8,
                              RoundingMode.DOWN));

      devSector1Text.setFill(ColorPalette.getContrastText());

      final var devSector2Text =
              new Text(
                      TextFormat.formatDoubleWithMode(
                              this.timing.getContext().getCurrentHistory().getSector2StdDev(),
                              3,
                              8,
                              RoundingMode.DOWN));

      devSector2Text.setFill(ColorPalette.getContrastText());

      final var devSector3Text =
              new Text(
                      TextFormat.formatDoubleWithMode(
                              this.timing.getContext().getCurrentHistory().getSector3StdDev(),
                              3,
                              8,
                              RoundingMode.DOWN));

      devSector3Text.setFill(ColorPalette.getContrastText());

      final var devAverageLap =
          new Text(
              TextFormat.padCenterSpaces(
                  TextFormat.formatSignedTime(
                      this.timing.getContext().getCurrentHistory().getLapTimeStdDev()),
                  9));

      devAverageLap.setFill(ColorPalette.getContrastText());

      addColumns(
          this.lapList,
          Settings.getSecondaryLapMode(),
          devSector1Text,
          devSector2Text,
          devSector3Text,
          devAverageLap,
          new Text("     "),
          new Text("       "),
          new Text("    "));

      // A row made only of space Texts, which adds one spacer line through addColumns.
      addColumns(
          this.lapList,
          Settings.getSecondaryLapMode(),
          new Text("  "),
          new Text("   "),
          new Text("   "),
          new Text("   "),
          new Text("   "),
          new Text("       "),
          new Text("    "));
    }

    // The all-lap block uses the getAvg and StdDevAll figures from the same history, in the same
    // layout but without the trailing spacer row.
    if (Settings.isShowQuaternary()) {
      Text next = new Text("\nAverage for all laps: \n");
      next.setFill(ColorPalette.getContrastText());
      this.lapList.getChildren().add(next);
      final var plainSector1Text =
              new Text(
                      TextFormat.formatDoubleWithMode(
                              this.timing.getContext().getCurrentHistory().getAvgSector1(),
                              3,
                              8,
                              RoundingMode.DOWN));

      plainSector1Text.setFill(ColorPalette.getContrastText());

      final var plainSector2Text =
              new Text(
                      TextFormat.formatDoubleWithMode(
                              this.timing.getContext().getCurrentHistory().getAvgSector2(),
                              3,
                              8,
                              RoundingMode.DOWN));

      plainSector2Text.setFill(ColorPalette.getContrastText());

      final var plainSector3Text =
              new Text(
                      TextFormat.formatDoubleWithMode(
                              this.timing.getContext().getCurrentHistory().getAvgSector3(),
                              3,
                              8,
                              RoundingMode.DOWN));

      plainSector3Text.setFill(ColorPalette.getContrastText());

      final var plainAverageLap =
          new Text(
              TextFormat.padCenterSpaces(
                  TextFormat.formatSignedTime(
                      this.timing.getContext().getCurrentHistory().getAvgLapTime()),
                  9));

      plainAverageLap.setFill(ColorPalette.getContrastText());

      addColumns(
          this.lapList,
          Settings.getSecondaryLapMode(),
          plainSector1Text,
          plainSector2Text,
          plainSector3Text,
          plainAverageLap,
          new Text("     "),
          new Text("       "),
          new Text("    "));

      next = new Text("Standard deviation all laps:\n");
      next.setFill(ColorPalette.getContrastText());
      this.lapList.getChildren().add(next);
      final var devSector1Text =
              new Text(
                      TextFormat.formatDoubleWithMode(
                              this.timing.getContext().getCurrentHistory().getSector1StdDevAll(),
                              3,
                              8,
                              RoundingMode.DOWN));

      devSector1Text.setFill(ColorPalette.getContrastText());

      final var devSector2Text =
              new Text(
                      TextFormat.formatDoubleWithMode(
                              this.timing.getContext().getCurrentHistory().getSector2StdDevAll(),
                              3,
                              8,
                              RoundingMode.DOWN));

      devSector2Text.setFill(ColorPalette.getContrastText());

      final var devSector3Text =
              new Text(
                      TextFormat.formatDoubleWithMode(
                              this.timing.getContext().getCurrentHistory().getSector3StdDevAll(),
                              3,
                              8,
                              RoundingMode.DOWN));

      devSector3Text.setFill(ColorPalette.getContrastText());

      final var devAverageLap =
          new Text(
              TextFormat.padCenterSpaces(
                  TextFormat.formatSignedTime(
                      this.timing.getContext().getCurrentHistory().getLapTimeStdDevAll()),
                  9));

      devAverageLap.setFill(ColorPalette.getContrastText());

      addColumns(
          this.lapList,
          Settings.getSecondaryLapMode(),
          devSector1Text,
          devSector2Text,
          devSector3Text,
          devAverageLap,
          new Text("     "),
          new Text("       "),
          new Text("    "));
    }
  }

  /**
   * Appends one row's seven cells in the order set by mode. The default branch, which also covers
   * LAP_FIRST_THEN_SECTOR, gives lap number, three sectors, lap time, diff, tyre. LAPTIME_FIRST
   * starts with the lap time, SECTOR_FIRST starts with the sectors and puts the lap number after
   * the lap time, and LAP_FIRST_THEN_LAPTIME puts the lap time right after the lap number. Diff
   * and tyre come last in every branch.
   */
  private static void addColumns(
      TextFlow panel,
      LapTimeOrder mode,
      Text text1,
      Text text2,
      Text text3,
      Text lapTimeText,
      Text lapNumberText,
      Text diffText,
      Text tyreText) {
    switch (mode) {
      default -> panel.getChildren()
          .addAll(
              lapNumberText,
              text1,
              text2,
              text3,
              lapTimeText,
              diffText,
              tyreText);
      case LAPTIME_FIRST -> panel.getChildren()
          .addAll(
              lapTimeText,
              text1,
              text2,
              text3,
              lapNumberText,
              diffText,
              tyreText);
      case SECTOR_FIRST -> panel.getChildren()
          .addAll(
              text1,
              text2,
              text3,
              lapTimeText,
              lapNumberText,
              diffText,
              tyreText);
      case LAP_FIRST_THEN_LAPTIME -> panel.getChildren()
          .addAll(
              lapNumberText,
              lapTimeText,
              text1,
              text2,
              text3,
              diffText,
              tyreText);
    }

    // The newline Text ends the row in the TextFlow; without it, the next row would continue on
    // the same line.
    panel.getChildren().add(new Text("\n"));
  }

  /**
   * Returns the VBox built in the constructor; the same instance is returned on every call.
   */
  public final VBox getSidebar() {
    return this.sidebar;
  }
}
