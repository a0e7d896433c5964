/*
 * Builds and refreshes a race information view: time and speed delta bars with sector splits, a
 * scrolling lap list, fuel state with pit advice, lap, weather and tyre readouts, a lap comparison
 * graph, a three-row standings strip and four tyre wear graphs. The constructor creates every node
 * once, and later calls only change texts, fills, widths and graph children. updateDisplay drives
 * each refresh. It runs every section in its own try block, so one failure is logged while the
 * others still update, and then keeps its two laps so the sidebar controls can redraw with them.
 * Sections share context.decimalFormat and set its fraction digits before formatting.
 */
package unnamed;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import javafx.beans.value.ChangeListener;
import javafx.collections.ObservableList;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.ScrollPane.ScrollBarPolicy;
import javafx.scene.control.Slider;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;

/**
 * Extends a plain Pane, so every child is placed by its translateX and translateY offsets rather
 * than by a layout manager. The constructor's offsets fix the arrangement: the info box at x 5,
 * the fuel box at x 420, the lap and weather box at x 775, and the lap list and lower-right area
 * starting at y 262.
 */
public final class RacePane extends Pane {
    private final TelemetryApp context;
    private VBox sidebar = new VBox();
    /**
     * Preferred height shared by the three top boxes and the tyre graph box. The lap list and the
     * lower-right area start just below them at y 262, which is 5 + 252 + 5.
     */
    private final double panelHeight = 252.0;
    private Pane frontLeftPane;
    private Pane frontRightPane;
    private Pane rearLeftPane;
    private Pane rearRightPane;
    private final Label timeDiffTitle = new Label("Time diff ");
    private Label timeDiffValue;
    private final Label speedDiffTitle = new Label("Speed diff ");
    private Label speedDiffValue;
    private final Label laptimeTitle = new Label("Laptime:");
    private final TextFlow laptimeFlow = new TextFlow();
    private Rectangle timeDiffBar;
    private Rectangle speedDiffBar;
    private Label flLapsLabel;
    private Label frLapsLabel;
    private Label rlLapsLabel;
    private Label rrLapsLabel;
    private Pane tyreGraphPane;
    private Label splitLabel1;
    private Label splitLabel2;
    private Label splitLabel3;
    private Label sectorHeaderLabel;
    private Label positionLabel;
    private Label lapCountLabel;
    private Text gapToFrontText;
    private Label gapToLeaderLabel;
    private Label gapToBehindLabel;
    private Text leaderDriverText;
    private Text frontDriverText;
    private Text behindDriverText;
    private Label behindPositionLabel;
    private Label frontPositionLabel;
    private Text safetyCarText;
    private Label fuelTankLabel;
    private Label avgFuelLabel;
    private Label fuelMixLabel;
    private Label fuelUseLabel;
    private Label excessFuelTitle;
    private Label excessFuelValue;
    private Label fuelLeftTitle;
    private Label fuelLeftValue;
    private Label pitstopLabel;
    private Label boostLabel;
    private Label overtakeLabel;
    private Rectangle fuelBar;
    private Label fuelLevelLabel;
    private Pane graphPane;
    private Pane standingsPane;
    private Pane rightPane;
    private Pane fuelPane;
    private Rectangle fuelExcessBar;
    private GridPane weatherGrid;
    private Label flCondLabel;
    private Label frCondLabel;
    private Label flLapsLeftLabel;
    private Label frLapsLeftLabel;
    private Label rlCondLabel;
    private Label rrCondLabel;
    private Label rlLapsLeftLabel;
    private Label rrLapsLeftLabel;
    private Text weatherLabel;
    private final Text lapHeaderText = new Text("   Laptime");
    private final Text s1HeaderText = new Text("     S1 ");
    private final Text s2HeaderText = new Text("     S2 ");
    private final Text s3HeaderText = new Text("     S3 ");
    private final Text lapNumHeaderText = new Text(" L ");
    /**
     * Holds the formatted lap time of the row most recently built by rebuildLapList. Each rebuild
     * overwrites it row by row, so after a rebuild it holds the last row's value.
     */
    private String lastLapText;
    /**
     * Upper limit that updateCarInfo passed to the standings rows on its previous call. The three
     * rows are rebuilt only when the new value differs, so an unchanged limit leaves the rows as
     * they were unless the clearing rule in updateCarInfo applies.
     */
    private double previousGap = 0.0;
    private double spareValue = 0.0;
    /**
     * Set to the leader gap whenever the leader gap label shows a positive value or 'No time yet'.
     * Set to noGap when the player leads outside a race.
     */
    private double lastGapToLeader = 0.0;
    private double spareGap = 0.0;
    private String frontTag = "-Front-";
    private String behindTag = "-Behind-";
    private int spareCount1 = 0;
    private int spareCount2 = 0;
    /**
     * Last pair given to updateDisplay; the sidebar radio buttons, checkboxes, sliders and scroll
     * handler redraw with these. Both start as fresh CarTelemetry objects. They are replaced only
     * when updateDisplay reaches its end with a non-null selected lap.
     */
    private CarTelemetry playerLap = new CarTelemetry();
    private CarTelemetry compareLap = new CarTelemetry();
    private Pane noDataPane;
    private final double smallFontSize = 22.0;
    /**
     * Starts at 20, but the constructor sets it to 17 before it styles the lap list, so the lap
     * list text is drawn at 17 px.
     */
    private double graphFontSize = 20.0;
    private final double sectorFontSize = 22.0;
    private final double lapFontSize = 22.0;
    private Text frontStatusText;
    private Text behindStatusText;
    private Text leaderStatusText;
    private Text leaderLapTimeText;
    private Text leaderLapsText;
    private Text frontLapTimeText;
    private Text behindLapTimeText;
    private Text frontLapsText;
    private Text behindLapsText;
    private Text playerNameText;
    private Slider lapDiffSlider;
    private Slider tyreTargetSlider;
    /**
     * Reused buffer for the position label. Every use starts with setLength(0), and several
     * branches re-read positionLabel.getText() into it to append pit or fastest-lap lines after
     * the first part has been set.
     */
    private StringBuilder textBuilder = new StringBuilder();
    /**
     * Marker for a gap that is not available. At -1000 it is below every display threshold, so the
     * leader gap label shows a blank and the behind row takes its below-0.001 branch.
     */
    private final double noGap = -1000.0;
    /**
     * Static, so these counts are shared by every RacePane instance. drawCount rises on each
     * drawLapGraph call. redrawCount rises only when that call completes without an early return
     * or a caught exception, so the difference counts aborted draws.
     */
    private static int drawCount = 0;
    private static int redrawCount = 0;
    /**
     * Used by updateDeltas for the largest delta bar: (410 − 3 × 10) / 2 − 2 × 10 = 170 px.
     */
    private double barMargin = 10.0;

    /**
     * Creates the sidebar controls and all panes in a fixed order. The sidebar is kept in a field
     * for getSidebar and is not added to this pane. Children added later are drawn above earlier
     * ones, so the no-data pane, added last when it is created, covers the rest. Many widths,
     * heights and offsets are bound to this pane's size so the layout follows resizing.
     */
    RacePane(TelemetryApp context) {
        this.context = context;
        this.setId("racepane");
        this.getStyleClass().add("centerpane");
        this.setVisible(false);
        // Alias used by the event handlers below. It is the same object as this.
        final RacePane self = this;
        self.sidebar.setId("raceinfosidebar");
        self.sidebar.getStyleClass().add("sidebar");
        // An empty feed starts with the sidebar hidden. updateDisplay makes it visible again on
        // any call where the active profile is neither an empty feed nor isKartKraft.
        if (Settings.getActiveProfile().isEmptyFeed()) {
            self.sidebar.setVisible(false);
        }
        Label titleLabel = new Label("Race data");
        self.sidebar.getChildren().add(titleLabel);
        Label dataOrderTitle = new Label("Data order");
        self.sidebar.getChildren().add(dataOrderTitle);
        ToggleGroup lapDisplayOrderGroup = new ToggleGroup();
        // One radio button per LapTimeOrder value, all in one ToggleGroup, so only one stays
        // selected. Choosing one stores the order and redraws, which makes rebuildLapList emit
        // every row, header and average line in that column order.
        for (LapTimeOrder order : LapTimeOrder.values()) {
            final RadioButton radioButton = new RadioButton(order.getLabel());
            radioButton.setToggleGroup(lapDisplayOrderGroup);
            radioButton.setOnAction(event -> {
                if (radioButton.isSelected()) {
                    Settings.setLapDisplayMode(order);
                    self.updateDisplay(self.playerLap, self.compareLap);
                }
            });
            self.sidebar.getChildren().add(radioButton);
            // Marks the saved order as selected. setSelected does not fire the action handler, so
            // no redraw happens during construction.
            if (order == Settings.getLapDisplayMode()) {
                radioButton.setSelected(true);
            }
        }
        Text spacerText = new Text(" ");
        self.sidebar.getChildren().add(spacerText);
        // Each of the three checkboxes starts from a stored Settings flag. On a toggle it writes a
        // flag through Settings and redraws with the stored laps. rebuildLapList reads
        // getShowPositionGraph, getShowLapGraph and getShowTelemetryGraph to add the averages
        // blocks or to reverse the row order.
        final CheckBox showPositionGraphCheckbox = new CheckBox("Show: Average proper");
        showPositionGraphCheckbox.setSelected(Settings.getShowPositionGraph());
        showPositionGraphCheckbox.setOnAction(event -> {
            Settings.setShowExtraAlerts(showPositionGraphCheckbox.isSelected());
            self.updateDisplay(self.playerLap, self.compareLap);
        });
        self.sidebar.getChildren().add(showPositionGraphCheckbox);
        final CheckBox showLapGraphCheckbox = new CheckBox("Show: Average all");
        showLapGraphCheckbox.setSelected(Settings.getShowLapGraph());
        showLapGraphCheckbox.setOnAction(event -> {
            Settings.setShowEs(showLapGraphCheckbox.isSelected());
            self.updateDisplay(self.playerLap, self.compareLap);
        });
        self.sidebar.getChildren().add(showLapGraphCheckbox);
        final CheckBox reverseTelemetryCheckbox = new CheckBox("Show: Last on top");
        reverseTelemetryCheckbox.setSelected(Settings.getShowTelemetryGraph());
        reverseTelemetryCheckbox.setOnAction(event -> {
            Settings.setShowNotices(reverseTelemetryCheckbox.isSelected());
            self.updateDisplay(self.playerLap, self.compareLap);
        });
        self.sidebar.getChildren().add(reverseTelemetryCheckbox);
        Text spacerText2 = new Text("      ");
        self.sidebar.getChildren().add(spacerText2);
        // This first text is replaced at once by the binding below, which formats the slider value
        // with no decimals; for example, 12.4 shows as ' Laptime diff shown 12s'.
        Label sliderTitle = new Label("Laptime diff " + Settings.getRaceInfoText() + " s");
        self.sidebar.getChildren().add(sliderTitle);
        // Range 1 to 30. The initial value comes from Settings.getRaceInfoText, the same value
        // drawLapGraph divides the graph height by and clamps its scores to.
        self.lapDiffSlider = new Slider(1.0, 30.0, Settings.getRaceInfoText());
        self.lapDiffSlider.setTooltip(
                new Tooltip("Set how large lap time difference is visualized in the graphs."));
        // Listens to valueChanging rather than to value, so refreshFromSlider runs when a drag
        // starts and again when it ends, not on every intermediate value.
        self.lapDiffSlider.valueChangingProperty().addListener(
                (value, wasChanging, isChanging) -> refreshFromSlider());
        self.sidebar.getChildren().add(self.lapDiffSlider);
        sliderTitle.textProperty().bind(
                self.lapDiffSlider.valueProperty().asString(" Laptime diff shown %1$,.0fs"));
        // Test mode only. Each time the dragging flag flips, the second slider's value is rounded
        // to an int through roundToIntSaturated, stored as a stroke width, redrawn and saved.
        if (RaceTelemetryHub.isTestMode()) {
            Label lineWidthTitle = new Label("Sector diff shown");
            self.sidebar.getChildren().add(lineWidthTitle);
            Slider lineWidthSlider = new Slider(1.0, 10.0, Settings.getLineWidth());
            lineWidthSlider.setTooltip(
                    new Tooltip("Set how large sector time difference is visualized in the graphs."));
            lineWidthSlider.valueChangingProperty().addListener((value, wasChanging, isChanging) -> {
                Settings.setStrokeWidth((float) UnitConversions.roundToIntSaturated(lineWidthSlider.getValue()));
                self.updateDisplay(self.playerLap, self.compareLap);
                Settings.saveAllSettings();
            });
            self.sidebar.getChildren().add(lineWidthSlider);
            lineWidthTitle.textProperty().bind(
                    lineWidthSlider.valueProperty().asString(" Sector diff shown %1$,.0fs"));
        }
        VBox vbox = new VBox();
        // Range 10 to 99 percent, with major ticks every 25. The initial value comes from
        // Settings.getDotSize, the target that drawTyreGraph marks with its red line and that
        // computeWearRate receives for the laps-left estimates.
        self.tyreTargetSlider = new Slider(10.0, 99.0, Settings.getDotSize());
        self.tyreTargetSlider.setTooltip(
                new Tooltip("Set target condition for the tyres to get an estimate for tyre life."));
        self.tyreTargetSlider.setMaxWidth(100);
        self.tyreTargetSlider.setMajorTickUnit(25.0);
        // Before the first change the title shows the stored target cast to int, so 72.8 shows as
        // 72%.
        final Label sliderTitle2 = new Label("Tyre condition target: " + (int) Settings.getDotSize() + "%  ");
        // Fires on every value change, including the one-step changes from the scroll handler.
        // Each call stores the value, binds the title to the slider again (replacing any earlier
        // binding) and saves all settings.
        self.tyreTargetSlider.valueProperty().addListener(
                (ChangeListener) (value, oldValue, newValue) -> {
                    Settings.setLabelSize((float) self.tyreTargetSlider.getValue());
                    // The %1$,.0f%% pattern rounds to a whole number and appends a literal percent
                    // sign; for example, 62.6 gives 'Tyre condition target: 63%  '.
                    sliderTitle2.textProperty().bind(
                            self.tyreTargetSlider.valueProperty().asString("Tyre condition target: %1$,.0f%%  "));
                    Settings.saveAllSettings();
                }
        );
        vbox.getChildren().addAll(sliderTitle2, self.tyreTargetSlider);
        vbox.setTranslateX(5.0);
        vbox.setTranslateY(5.0);
        self.sidebar.getChildren().add(vbox);

        // race info panel
        Pane infoPane = new Pane();
        infoPane.getStyleClass().add("racepanebox");
        infoPane.setPrefWidth(410.0);
        infoPane.setPrefHeight(panelHeight);
        this.getChildren().add(infoPane);
        infoPane.setTranslateX(5.0);
        infoPane.setTranslateY(5.0);
        // Both delta bars start at x 210, the middle of the 410-wide box. For a negative delta,
        // updateDeltas moves a bar's left edge left of 210; for a positive delta it starts the bar
        // at 211. Either way the bar grows outward from the centre.
        self.timeDiffBar = new Rectangle(0, 15, 100.0, 30.0);
        self.timeDiffBar.setStrokeWidth(1.0);
        self.timeDiffBar.setFill(ColorPalette.PURE_RED);
        self.timeDiffBar.setStroke(ColorPalette.getSurfaceColor());
        self.timeDiffBar.setTranslateX(210.0);
        self.speedDiffBar = new Rectangle(0, 25.0, 100.0, 30.0);
        self.speedDiffBar.setTranslateX(210.0);
        self.speedDiffBar.setStrokeWidth(1.0);
        self.speedDiffBar.setFill(ColorPalette.PURE_GREEN);
        self.speedDiffBar.setStroke(ColorPalette.getSurfaceColor());
        HBox timeDiffRow = new HBox();
        timeDiffRow.setTranslateY(0.0);
        self.timeDiffTitle.setStyle("-fx-font-size: 22.0px;");
        self.timeDiffValue = new Label("0 s");
        self.timeDiffValue.setStyle("-fx-font-size: 22.0px;");
        timeDiffRow.getChildren().addAll(self.timeDiffTitle, self.timeDiffValue);
        self.timeDiffBar.setTranslateY(20.0);
        HBox speedDiffRow = new HBox();
        speedDiffRow.setTranslateY(70.0);
        self.speedDiffTitle.setStyle("-fx-font-size: 22.0px;");
        self.speedDiffValue = new Label("0 km/h");
        // The starting unit text follows getHideOverlay. updateDeltas replaces it with
        // UnitConversions.formatSpeed output on the first refresh with data.
        if (Settings.getHideOverlay()) {
            self.speedDiffValue.setText("0 MPH");
        }
        self.speedDiffValue.setStyle("-fx-font-size: 22.0px;");
        speedDiffRow.getChildren().addAll(self.speedDiffTitle, self.speedDiffValue);
        self.speedDiffBar.setTranslateY(80.0);
        infoPane.getChildren().add(timeDiffRow);
        infoPane.getChildren().add(self.timeDiffBar);
        infoPane.getChildren().add(self.speedDiffBar);
        infoPane.getChildren().add(speedDiffRow);
        this.laptimeTitle.setTranslateY(140.0);
        this.laptimeTitle.setStyle("-fx-font-size: " + this.lapFontSize + "px;");
        this.laptimeTitle.setText("Laptime:");
        this.laptimeTitle.setTranslateX(105.0);
        infoPane.getChildren().add(this.laptimeTitle);
        // The spaces in this header place S1, S2 and S3 over the three split labels in the row
        // below, which use the same font size and the same x offset of 75.
        self.sectorHeaderLabel = new Label("      S1         S2          S3");
        self.sectorHeaderLabel.setStyle("-fx-font-size: " + self.sectorFontSize + "px;");
        self.sectorHeaderLabel.setTranslateY(180.0);
        self.sectorHeaderLabel.setTranslateX(75.0);
        infoPane.getChildren().add(self.sectorHeaderLabel);
        HBox sectorRow = new HBox();
        sectorRow.setTranslateY(210.0);
        sectorRow.setTranslateX(75.0);
        self.splitLabel1 = new Label("  0.000 ");
        self.splitLabel1.setStyle("-fx-font-size: " + self.sectorFontSize + "px;");
        self.splitLabel2 = new Label("    0.000 ");
        self.splitLabel2.setStyle("-fx-font-size: " + self.sectorFontSize + "px;");
        self.splitLabel3 = new Label("    0.000 ");
        self.splitLabel3.setStyle("-fx-font-size: " + self.sectorFontSize + "px;");
        sectorRow.getChildren().addAll(self.splitLabel1, self.splitLabel2, self.splitLabel3);
        infoPane.getChildren().add(sectorRow);

        // laptime list
        VBox laptimeListBox = new VBox();
        laptimeListBox.getStyleClass().add("racepanebox");
        laptimeListBox.setTranslateX(10.0);
        laptimeListBox.setTranslateY(5.0);

        Pane laptimePane = new Pane();
        laptimePane.setPrefWidth(410.0);
        // The lap list fills the preferred height left under the top row, and its scroll pane is
        // 80 px shorter again. A 900 px tall pane gives 755 and 675 px.
        laptimePane.prefHeightProperty().bind(this.heightProperty().subtract(145));
        this.getChildren().add(laptimePane);
        laptimePane.setTranslateX(5.0);
        laptimePane.setTranslateY(262);
        ScrollPane scrollPane = new ScrollPane();
        scrollPane.setId("scroller");
        scrollPane.getStyleClass().add("laptimescroller");
        this.graphFontSize = 17.0;
        this.laptimeFlow.setStyle("-fx-font-size: " + this.graphFontSize + "px;");
        // Each rebuild changes the flow's height. Laying out the scroll pane first and then
        // setting vvalue 1.0 keeps the view at the bottom end of the list as rows are added.
        this.laptimeFlow.heightProperty().addListener((ChangeListener) (observable, oldHeight, newHeight) -> {
            scrollPane.layout();
            scrollPane.setVvalue(1.0);
        });
        scrollPane.prefHeightProperty().bind(laptimePane.heightProperty().subtract(80));
        scrollPane.setPrefWidth(410.0);
        scrollPane.setHbarPolicy(ScrollBarPolicy.NEVER);
        scrollPane.setBackground(ColorPalette.toBackground(ColorPalette.getNeutralColor()));
        scrollPane.setTranslateY(0.0);
        scrollPane.setContent(this.laptimeFlow);
        laptimePane.getChildren().add(scrollPane);
        this.getChildren().add(laptimeListBox);

        // fuel info panel
        this.fuelPane = new Pane();
        this.fuelPane.getStyleClass().add("racepanebox");
        this.fuelPane.setStyle("-fx-font-size: " + this.smallFontSize + "px;");
        this.fuelPane.setPrefHeight(panelHeight);
        this.fuelPane.setPrefWidth(350.0);
        // Sits to the right of the 410-wide info box that starts at x 5, leaving a 5 px gap: 5 +
        // 410 + 5 = 420.
        this.fuelPane.setTranslateX(420.0);
        this.fuelPane.setTranslateY(5.0);
        this.getChildren().add(this.fuelPane);
        GridPane fuelGridPane = new GridPane();
        this.fuelPane.getChildren().add(fuelGridPane);
        this.fuelTankLabel = new Label(" Fuel in tank");
        fuelGridPane.add(this.fuelTankLabel, 0, 0, 2, 1);
        StackPane fuelBarContainer = new StackPane();
        fuelBarContainer.setTranslateX(5);
        fuelBarContainer.setPrefHeight(20);
        // The 220 px outline is the full-tank length. updateFuelPanel sizes the fuel bar as fuel
        // over tank capacity times 220. The fuel bar's starting width below equals 35.1 / 108.8 ×
        // 220 ≈ 70.97, which matches the starting level text.
        Rectangle fuelBarOutline = new Rectangle(220, 30.0, Color.DARKGRAY);
        fuelBarOutline.setStroke(ColorPalette.getContrastText());
        fuelBarOutline.setTranslateY(2);
        fuelBarContainer.getChildren().add(fuelBarOutline);
        this.fuelBar = new Rectangle(70.97426470588236, 28.0);
        this.fuelBar.setFill(ColorPalette.CHOCOLATE_ALT);
        this.fuelBar.setTranslateY(3);
        this.fuelBar.setTranslateX(2);
        StackPane.setAlignment(this.fuelBar, Pos.CENTER_LEFT);
        fuelBarContainer.getChildren().add(this.fuelBar);
        this.fuelLevelLabel = new Label("35.1/108.8 " + TextFormat.getFuelUnit());
        this.fuelLevelLabel.setTranslateY(2);
        fuelBarContainer.getChildren().add(this.fuelLevelLabel);
        // The bar spans columns 2 to 5 of row 0. Titles start in column 0, span three columns and
        // are right-aligned. Their values start at column 3 with a 2 px left margin, so each title
        // and value meet in the middle.
        fuelGridPane.add(fuelBarContainer, 2, 0, 4, 1);
        fuelGridPane.add(new Label("   "), 0, 1, 4, 1);
        Label avgFuelUseTitle = new Label("   AVG Fuel use:");
        fuelGridPane.add(avgFuelUseTitle, 0, 2, 3, 1);
        GridPane.setHalignment(avgFuelUseTitle, HPos.RIGHT);
        this.avgFuelLabel = new Label("AVG Fuel use");
        // In debug mode this label starts with a field-name text instead of a sample value. The
        // fuel mix, fuel use and standings labels below follow the same pattern.
        if (RaceTelemetryHub.isDebugMode()) {
            this.avgFuelLabel.setText("textAVGFuel");
        }
        GridPane.setMargin(this.avgFuelLabel, new Insets(0, 0, 0, 2.0));
        fuelGridPane.add(this.avgFuelLabel, 3, 2, 3, 1);
        this.fuelMixLabel = new Label("    RICH");
        if (RaceTelemetryHub.isDebugMode()) {
            this.fuelMixLabel.setText("FuelMix/ECU");
        }
        fuelGridPane.add(this.fuelMixLabel, 0, 3, 3, 1);
        GridPane.setHalignment(this.fuelMixLabel, HPos.RIGHT);
        this.fuelUseLabel = new Label("2.34 kg/lap");
        GridPane.setMargin(this.fuelUseLabel, new Insets(0, 0, 0, 2.0));
        fuelGridPane.add(this.fuelUseLabel, 3, 3, 3, 1);
        if (RaceTelemetryHub.isDebugMode()) {
            this.fuelUseLabel.setText("  UseAVG " + TextFormat.getFuelUnit() + "/lap");
        }
        this.fuelLeftTitle = new Label("Fuel left/lap:");
        fuelGridPane.add(this.fuelLeftTitle, 0, 4, 3, 1);
        GridPane.setHalignment(this.fuelLeftTitle, HPos.RIGHT);
        this.fuelLeftValue = new Label("0.34 kg/lap");
        GridPane.setMargin(this.fuelLeftValue, new Insets(0, 0, 0, 2.0));
        fuelGridPane.add(this.fuelLeftValue, 3, 4, 3, 1);
        this.excessFuelTitle = new Label("Excess fuel:");
        fuelGridPane.add(this.excessFuelTitle, 0, 5, 3, 1);
        GridPane.setHalignment(this.excessFuelTitle, HPos.RIGHT);
        this.excessFuelValue = new Label("0.06 " + TextFormat.getFuelUnit());
        GridPane.setMargin(this.excessFuelValue, new Insets(0, 0, 0, 2.0));
        fuelGridPane.add(this.excessFuelValue, 3, 5, 3, 1);

        this.pitstopLabel = new Label("    ");
        fuelGridPane.add(this.pitstopLabel, 0, 6, 4, 1);
        Label boostLabelTitle = new Label(" ERS");
        // Title for the boost row. It is blank for isPc2Feed or isNonDirtFeed profiles, ' ECU:'
        // for isAccFeed when the profile is not isR3eFeed, and ' ERS' otherwise.
        // updateOverlayLabels fills the two value labels of this row.
        if (Settings.getActiveProfile().isPc2Feed() || Settings.getActiveProfile().isNonDirtFeed()) {
            boostLabelTitle.setText("   ");
        } else if (!Settings.getActiveProfile().isR3eFeed() && Settings.getActiveProfile().isAccFeed()) {
            boostLabelTitle.setText(" ECU:");
        }
        fuelGridPane.add(boostLabelTitle, 0, 7);
        GridPane.setHalignment(boostLabelTitle, HPos.RIGHT);
        // Starting text depends on the feed. updateOverlayLabels overwrites it on each refresh,
        // for example with the ERS mode name or the driver name.
        this.overtakeLabel = new Label("OVERTAKE");
        if (Settings.getActiveProfile().isAccFeed()) {
            this.overtakeLabel.setText(" AGGRESSIVE");
        } else if (Settings.getActiveProfile().isR3eFeed()) {
            this.overtakeLabel.setText(" ");
        }
        GridPane.setHalignment(this.overtakeLabel, HPos.RIGHT);
        fuelGridPane.add(this.overtakeLabel, 1, 7, 4, 1);
        this.boostLabel = new Label("100%");
        this.boostLabel.setTextFill(Color.CYAN);
        fuelGridPane.add(this.boostLabel, 6, 7, 1, 1);
        this.fuelExcessBar = new Rectangle(50.0, 30.0);

        // lap, weather and tyre panel
        Pane racePositionPane = new Pane();
        racePositionPane.getStyleClass().add("racepanebox");
        racePositionPane.setStyle("-fx-font-size: " + this.lapFontSize + "px;");
        racePositionPane.setPrefHeight(panelHeight);
        // Takes the width left after the info and fuel boxes: it starts at x 775 and its width is
        // the pane width − 780. A 1300 px pane leaves 520 px and a 5 px right margin.
        racePositionPane.prefWidthProperty().bind(this.widthProperty().subtract(780.0));
        racePositionPane.setTranslateX(775.0);
        racePositionPane.setTranslateY(5.0);
        this.getChildren().add(racePositionPane);

        // weather
        Pane weatherPane = new Pane();
        racePositionPane.getChildren().add(weatherPane);
        self.weatherGrid = new GridPane();
        self.weatherGrid.setTranslateX(5.0);
        self.weatherGrid.setHgap(10);
        self.lapCountLabel = new Label(" Lap 4/5");
        self.weatherGrid.add(self.lapCountLabel, 0, 0, 2, 1);
        self.weatherLabel = new Text("Weather");
        self.weatherLabel.setTranslateX(5.0);
        self.weatherLabel.getStyleClass().add("weatherheader");
        self.weatherGrid.add(self.weatherLabel, 0, 1, 2, 1);
        Pane weatherGraphPane = new Pane();
        VBox flBox = new VBox();
        Text flHeaderText = new Text("      FL");
        flHeaderText.getStyleClass().remove("label");
        flHeaderText.getStyleClass().add("tyreheader");
        self.flCondLabel = new Label(" ");
        self.flLapsLeftLabel = new Label("  ");
        flBox.getChildren().addAll(flHeaderText, self.flCondLabel, this.flLapsLeftLabel);
        flBox.setTranslateX(25);
        flBox.setTranslateY(60);
        VBox frBox = new VBox();
        Text frHeaderText = new Text("      FR");
        frHeaderText.getStyleClass().add("tyreheader");
        self.frCondLabel = new Label(" ");
        self.frLapsLeftLabel = new Label("  ");
        frBox.getChildren().addAll(frHeaderText, self.frCondLabel, this.frLapsLeftLabel);
        frBox.setTranslateY(60);
        // The FR and RR boxes stay near the right edge because their x is bound to the box width
        // minus 155 and minus 140. The FL and RL boxes keep fixed x offsets.
        frBox.translateXProperty().bind(racePositionPane.widthProperty().subtract(155));
        VBox rlBox = new VBox();
        Text rlHeaderText = new Text("    RL");
        rlHeaderText.getStyleClass().add("tyreheader");
        self.rlCondLabel = new Label(" ");
        self.rlLapsLeftLabel = new Label("  ");
        rlBox.getChildren().addAll(rlHeaderText, self.rlCondLabel, this.rlLapsLeftLabel);
        rlBox.setTranslateX(10);
        rlBox.setTranslateY(150.0);
        VBox rrBox = new VBox();
        Text rrHeaderText = new Text("      RR");
        rrHeaderText.getStyleClass().add("tyreheader");
        self.rrCondLabel = new Label(" ");
        self.rrLapsLeftLabel = new Label("  ");
        rrBox.getChildren().addAll(rrHeaderText, self.rrCondLabel, this.rrLapsLeftLabel);
        rlBox.setTranslateX(10);
        rrBox.translateXProperty().bind(racePositionPane.widthProperty().subtract(140));
        rrBox.setTranslateY(150.0);
        weatherGraphPane.getChildren().addAll(flBox, frBox, rlBox, rrBox);

        racePositionPane.getChildren().addAll(self.weatherGrid, weatherGraphPane);
        // Lower-right area under the fuel and lap boxes. It runs from x 420 and y 262 to 5 px
        // inside the right and bottom edges, and holds the lap graph, the header texts and the
        // standings strip.
        this.rightPane = new Pane();
        this.rightPane.getStyleClass().add("racepanebox");
        this.rightPane.setTranslateX(420.0);
        this.rightPane.setTranslateY(262.0);
        this.rightPane.prefHeightProperty().bind(this.heightProperty().subtract(267.0));
        this.rightPane.prefWidthProperty().bind(this.widthProperty().subtract(425.0));
        this.getChildren().add(this.rightPane);

        // lap time graph
        this.graphPane = new Pane();
        // The mouse wheel over the lower-right area steps a slider by 1: with Ctrl it steps the
        // tyre target, otherwise the lap-diff range. A step is skipped when it would reach the
        // slider limit, so the wheel stops at 29 of 30 and at 2 of 1. Both branches then call
        // refreshFromSlider, which stores the lap-diff value, redraws and saves.
        this.rightPane.setOnScroll((ScrollEvent event) -> {
            double deltaY = event.getDeltaY();
            if (event.isControlDown()) {
                if (deltaY > 0) {
                    if (self.tyreTargetSlider.getValue() + 1.0 < self.tyreTargetSlider.getMax()) {
                        self.tyreTargetSlider.setValue(self.tyreTargetSlider.getValue() + 1.0);
                    }
                } else if (deltaY < 0) {
                    if (self.tyreTargetSlider.getValue() - 1.0 > self.tyreTargetSlider.getMin()) {
                        self.tyreTargetSlider.setValue(self.tyreTargetSlider.getValue() - 1.0);
                    }
                }
                refreshFromSlider();
            } else {
                if (deltaY > 0) {
                    if (self.lapDiffSlider.getValue() + 1.0 < self.lapDiffSlider.getMax()) {
                        self.lapDiffSlider.setValue(self.lapDiffSlider.getValue() + 1.0);
                    }
                } else if (deltaY < 0) {
                    if (self.lapDiffSlider.getValue() - 1.0 > self.lapDiffSlider.getMin()) {
                        self.lapDiffSlider.setValue(self.lapDiffSlider.getValue() - 1.0);
                    }
                }
                refreshFromSlider();
            }
        });

        this.graphPane.getStyleClass().add("racepanebox");
        // The graph takes the area's width minus 10 and its height minus 125. That leaves room for
        // the 95 px standings strip placed 100 px above the area's bottom.
        this.graphPane.prefWidthProperty().bind(this.rightPane.widthProperty().subtract(10));
        this.graphPane.prefHeightProperty().bind(this.rightPane.heightProperty().subtract(125));
        this.graphPane.setTranslateX(5);
        this.graphPane.setTranslateY(5);
        this.rightPane.getChildren().add(this.graphPane);
        this.playerNameText = new Text("Player ");
        this.playerNameText.setFill(Settings.getPlayerColor());
        this.playerNameText.setTranslateX(5.0);
        this.playerNameText.setTranslateY(20.0);
        this.rightPane.getChildren().add(this.playerNameText);

        // updateCarInfo writes multi-line position, fastest-lap and pit text here. Its x follows
        // the graph width minus 120, so it stays at the right side.
        this.positionLabel = new Label("Position");
        this.positionLabel.translateXProperty().bind(this.graphPane.widthProperty().subtract(120));
        this.rightPane.getChildren().add(this.positionLabel);

        Text positionGraphTitle = new Text("Higher value means faster laptime");
        positionGraphTitle.setFill(ColorPalette.getContrastText());
        // Centred by binding x to half the graph width minus 150. The SC text below is centred the
        // same way on both axes, using half its own approximate size.
        positionGraphTitle.translateXProperty().bind(this.graphPane.widthProperty().divide(2).subtract(150));
        positionGraphTitle.setTranslateY(20);
        this.rightPane.getChildren().add(positionGraphTitle);

        this.safetyCarText = new Text("SC delta");
        this.safetyCarText.setStyle("-fx-font-size: 40px;");
        this.safetyCarText.translateYProperty().bind(this.graphPane.heightProperty().divide(2).subtract(20));
        this.safetyCarText.translateXProperty().bind(this.graphPane.widthProperty().divide(2).subtract(100));
        this.rightPane.getChildren().add(this.safetyCarText);
        this.standingsPane = new Pane();
        this.standingsPane.getStyleClass().add("racepanebox");
        this.standingsPane.setStyle("-fx-font-size: 20px;-fx-border-color: green;");

        this.standingsPane.prefWidthProperty().bind(this.rightPane.widthProperty().subtract(10));
        this.standingsPane.setPrefHeight(95);
        this.standingsPane.setTranslateX(5);
        this.standingsPane.translateYProperty().bind(this.rightPane.heightProperty().subtract(100));
        this.rightPane.getChildren().add(this.standingsPane);
        // Seven columns whose percentages add to 100 (12 + 8 + 30 + 10 + 10 + 10 + 20). Row 0 is
        // the leader, row 1 the car in front and row 2 the car behind. Columns 0 to 5 hold status,
        // position, name, gap, a short code and a laps or name text.
        GridPane standingsalGrid = new GridPane();
        standingsalGrid.prefWidthProperty().bind(this.widthProperty().subtract(430.0));
        ColumnConstraints gridcolumn1 = new ColumnConstraints();
        gridcolumn1.setPercentWidth(12.0);
        gridcolumn1.setHgrow(Priority.ALWAYS);
        ColumnConstraints gridcolumn2 = new ColumnConstraints();
        gridcolumn2.setPercentWidth(8.0);
        gridcolumn2.setHgrow(Priority.ALWAYS);
        ColumnConstraints gridcolumn3 = new ColumnConstraints();
        gridcolumn3.setPercentWidth(30.0);
        gridcolumn3.setHgrow(Priority.ALWAYS);
        ColumnConstraints gridcolumn4 = new ColumnConstraints();
        gridcolumn4.setPercentWidth(10.0);
        gridcolumn4.setHgrow(Priority.ALWAYS);
        ColumnConstraints gridcolumn5 = new ColumnConstraints();
        gridcolumn5.setPercentWidth(10.0);
        gridcolumn5.setHgrow(Priority.ALWAYS);
        ColumnConstraints gridcolumn6 = new ColumnConstraints();
        gridcolumn6.setPercentWidth(10.0);
        gridcolumn6.setHgrow(Priority.ALWAYS);
        ColumnConstraints gridcolumn7 = new ColumnConstraints();
        gridcolumn7.setPercentWidth(20.0);
        gridcolumn7.setHgrow(Priority.ALWAYS);
        standingsalGrid.getColumnConstraints().addAll(gridcolumn1, gridcolumn2, gridcolumn3, gridcolumn4, gridcolumn5, gridcolumn6, gridcolumn7);
        standingsalGrid.setPadding(new Insets(0, 6, 3, 2));
        this.leaderStatusText = new Text("LEADER");
        standingsalGrid.add(this.leaderStatusText, 0, 0);
        this.leaderDriverText = new Text("");
        if (RaceTelemetryHub.isDebugMode()) {
            this.leaderDriverText.setText("Leading driver");
        }
        this.leaderDriverText.setFill(ColorPalette.getContrastText());
        standingsalGrid.add(this.leaderDriverText, 2, 0);
        this.gapToLeaderLabel = new Label("");
        if (RaceTelemetryHub.isDebugMode()) {
            this.gapToLeaderLabel.setText("To leader");
        }
        standingsalGrid.add(this.gapToLeaderLabel, 3, 0);
        this.leaderLapTimeText = new Text("");
        standingsalGrid.add(this.leaderLapTimeText, 4, 0);
        this.leaderLapsText = new Text("");
        this.leaderLapsText.setFill(ColorPalette.getContrastText());
        standingsalGrid.add(this.leaderLapsText, 5, 0);
        this.frontStatusText = new Text("");
        if (RaceTelemetryHub.isDebugMode()) {
            this.frontStatusText.setText("IN FRONT");
        }
        this.frontStatusText.setStyle("-fx-font-color: green");
        standingsalGrid.add(this.frontStatusText, 0, 1);
        this.frontPositionLabel = new Label("");
        if (RaceTelemetryHub.isDebugMode()) {
            this.frontPositionLabel.setText("(2)");
        }
        standingsalGrid.add(this.frontPositionLabel, 1, 1);

        this.frontDriverText = new Text("");
        if (RaceTelemetryHub.isDebugMode()) {
            this.frontDriverText.setText("Driver in front");
        }
        standingsalGrid.add(this.frontDriverText, 2, 1);
        this.gapToFrontText = new Text("");
        if (RaceTelemetryHub.isDebugMode()) {
            this.gapToFrontText.setText("To front");
        }
        this.gapToFrontText.setFill(ColorPalette.getContrastText());
        standingsalGrid.add(this.gapToFrontText, 3, 1);
        this.frontLapTimeText = new Text("");
        if (RaceTelemetryHub.isDebugMode()) {
            this.frontLapTimeText.setText("SS");
        }
        this.frontLapTimeText.setFill(ColorPalette.getContrastText());
        standingsalGrid.add(this.frontLapTimeText, 4, 1);
        this.frontLapsText = new Text("");
        if (RaceTelemetryHub.isDebugMode()) {
            this.frontLapsText.setText("4 laps");
        }
        this.frontLapsText.setFill(ColorPalette.getContrastText());
        standingsalGrid.add(this.frontLapsText, 5, 1);

        this.behindStatusText = new Text("BEHIND");
        if (RaceTelemetryHub.isDebugMode()) {
            this.behindStatusText.setText("BEHIND");
        }
        this.behindStatusText.setFill(ColorPalette.getContrastText());
        standingsalGrid.add(this.behindStatusText, 0, 2);
        this.behindPositionLabel = new Label("");
        if (RaceTelemetryHub.isDebugMode()) {
            this.behindPositionLabel.setText("(4)");
        }
        standingsalGrid.add(this.behindPositionLabel, 1, 2);
        this.behindDriverText = new Text("");
        if (RaceTelemetryHub.isDebugMode()) {
            this.behindDriverText.setText("Driver behind");
        }
        this.behindDriverText.setFill(ColorPalette.getContrastText());
        standingsalGrid.add(this.behindDriverText, 2, 2);
        this.gapToBehindLabel = new Label("");
        if (RaceTelemetryHub.isDebugMode()) {
            this.gapToBehindLabel.setText("To back");
        }
        standingsalGrid.add(this.gapToBehindLabel, 3, 2);
        this.behindLapTimeText = new Text("");
        if (RaceTelemetryHub.isDebugMode()) {
            this.behindLapTimeText.setText("US");
        }
        this.behindLapTimeText.setFill(ColorPalette.getContrastText());
        standingsalGrid.add(this.behindLapTimeText, 4, 2);
        this.behindLapsText = new Text("");
        if (RaceTelemetryHub.isDebugMode()) {
            this.behindLapsText.setText("8 laps");
        }
        this.behindLapsText.setFill(ColorPalette.getContrastText());
        standingsalGrid.add(this.behindLapsText, 5, 2);
        this.standingsPane.getChildren().add(standingsalGrid);

        // tyre graph
        this.tyreGraphPane = new Pane();
        this.tyreGraphPane.getStyleClass().add("racepanebox");
        this.tyreGraphPane.setPrefHeight(panelHeight);
        this.tyreGraphPane.prefHeightProperty().bind(this.rightPane.heightProperty().subtract(10).divide(100).multiply(25));
        this.tyreGraphPane.prefWidthProperty().bind(this.rightPane.widthProperty().subtract(10));
        this.tyreGraphPane.setTranslateX(5);
        this.tyreGraphPane.translateYProperty().bind(this.rightPane.heightProperty().subtract(10).divide(20).multiply(15));

        this.rearLeftPane = new Pane();
        this.rearLeftPane.getStyleClass().add("tyredeg");
        // Four equal panes side by side in the order RL, FL, FR, RR. Each is a quarter of the
        // graph width minus 5, at x 5, w/4 + 5, w/2 + 5 and 3w/4 + 5. For w = 400 they are 95 px
        // wide at 5, 105, 205 and 305, and each wheel title is bound to the same x as its pane.
        this.rearLeftPane.prefWidthProperty().bind(this.tyreGraphPane.widthProperty().divide(4).subtract(5));
        this.rearLeftPane.setPrefHeight(60);
        this.rearLeftPane.setTranslateX(5);
        this.rearLeftPane.setTranslateY(30);
        this.rlLapsLabel = new Label("Laps left");
        this.rlLapsLabel.setTranslateY(58);
        this.rearLeftPane.getChildren().add(this.rlLapsLabel);
        Text tyreGraphTitleRL = new Text("RL");
        tyreGraphTitleRL.setTranslateY(40);
        tyreGraphTitleRL.setTranslateX(10);

        this.frontLeftPane = new Pane();
        this.frontLeftPane.getStyleClass().add("tyredeg");
        this.frontLeftPane.prefWidthProperty().bind(this.tyreGraphPane.widthProperty().divide(4).subtract(5));
        this.frontLeftPane.setPrefHeight(60);
        this.frontLeftPane.translateXProperty().bind(this.tyreGraphPane.widthProperty().divide(4).add(5));
        this.frontLeftPane.setTranslateY(30);
        this.flLapsLabel = new Label("Laps left");
        this.flLapsLabel.setTranslateY(58);
        this.frontLeftPane.getChildren().add(this.flLapsLabel);
        Text tyreGraphTitleFL = new Text("FL");
        tyreGraphTitleFL.setTranslateY(40);
        tyreGraphTitleFL.translateXProperty().bind(this.tyreGraphPane.widthProperty().divide(4).add(5));

        this.frontRightPane = new Pane();
        this.frontRightPane.getStyleClass().add("tyredeg");
        this.frontRightPane.prefWidthProperty().bind(this.tyreGraphPane.widthProperty().divide(4).subtract(5));
        this.frontRightPane.setPrefHeight(60);
        this.frontRightPane.translateXProperty().bind(this.tyreGraphPane.widthProperty().divide(4).multiply(2).add(5));
        this.frontRightPane.setTranslateY(30);
        this.frLapsLabel = new Label("Laps left");
        this.frLapsLabel.setTranslateY(58);
        this.frontRightPane.getChildren().add(this.frLapsLabel);
        Text tyreGraphTitleFR = new Text("FR");
        tyreGraphTitleFR.setTranslateY(40);
        tyreGraphTitleFR.translateXProperty().bind(this.tyreGraphPane.widthProperty().divide(4).multiply(2).add(5));

        this.rearRightPane = new Pane();
        this.rearRightPane.getStyleClass().add("tyredeg");
        this.rearRightPane.prefWidthProperty().bind(this.tyreGraphPane.widthProperty().divide(4).subtract(5));
        this.rearRightPane.setPrefHeight(60);
        this.rearRightPane.translateXProperty().bind(this.tyreGraphPane.widthProperty().divide(4).multiply(3).add(5));
        this.rearRightPane.setTranslateY(30);
        this.rrLapsLabel = new Label("Laps left");
        this.rrLapsLabel.setTranslateY(58);
        this.rearRightPane.getChildren().add(this.rrLapsLabel);
        Text tyreGraphTitleRR = new Text("RR");
        tyreGraphTitleRR.setTranslateY(40);
        tyreGraphTitleRR.translateXProperty().bind(this.tyreGraphPane.widthProperty().divide(4).multiply(3).add(5));

        this.tyreGraphPane.getChildren().add(this.rearLeftPane);
        this.tyreGraphPane.getChildren().add(this.frontLeftPane);
        this.tyreGraphPane.getChildren().add(this.frontRightPane);
        this.tyreGraphPane.getChildren().add(this.rearRightPane);
        this.tyreGraphPane.getChildren().addAll(tyreGraphTitleRL, tyreGraphTitleFL, tyreGraphTitleFR, tyreGraphTitleRR);
        // These baselines at y 30 are added here, but drawTyreGraph clears each pane's children on
        // every refresh. It then re-adds only its own lines and that pane's laps label.
        this.frontLeftPane.getChildren().add(new Line(0.0, 30.0, this.frontLeftPane.getWidth(), 30.0));
        this.frontRightPane.getChildren().add(new Line(0.0, 30.0, this.frontRightPane.getWidth(), 30.0));
        this.rearLeftPane.getChildren().add(new Line(0.0, 30.0, this.rearLeftPane.getWidth(), 30.0));
        this.rearRightPane.getChildren().add(new Line(0.0, 30.0, this.rearRightPane.getWidth(), 30.0));
        // Only isNonDirtFeed profiles get this full-size warning pane. It is added last so it
        // covers every other child. updateDisplay removes it for profiles that are neither an
        // empty feed nor isKartKraft.
        if (Settings.getActiveProfile().isNonDirtFeed()) {
            this.noDataPane = new Pane();
            this.noDataPane.prefWidthProperty().bind(this.widthProperty());
            this.noDataPane.prefHeightProperty().bind(this.heightProperty());
            this.noDataPane.getStyleClass().add("racepanebox");
            Text noDataWarning = new Text("\n\n\n      THERE IS NO VALID DATA AVAILABLE FROM \n\n      "
                    + Settings.getActiveProfile().getDisplayName() + "\n\n      TO PROVIDE THE INFO/DATA HERE");
            noDataWarning.setFill(ColorPalette.getContrastText());
            this.noDataPane.getChildren().add(noDataWarning);
            this.getChildren().add(this.noDataPane);
        }
        // The clip follows the pane's size through bindings and is 2 px narrower than the width.
        // Children placed with translate offsets past the edges are not drawn.
        final Rectangle clipRect = new Rectangle(this.getWidth(), this.getHeight());
        this.setClip(clipRect);
        clipRect.widthProperty().bind(this.widthProperty().subtract(2));
        clipRect.heightProperty().bind(this.heightProperty());
    }

    /**
     * Shared by the lap-diff slider listener and the scroll handler. It rounds the slider value to
     * an int, stores it, redraws with the last stored laps and then saves all settings.
     */
    private void refreshFromSlider() {
        Settings.setIconSize((float) UnitConversions.roundToIntSaturated(lapDiffSlider.getValue()));
        updateDisplay(this.playerLap, this.compareLap);
        Settings.saveAllSettings();
    }

    /**
     * Refresh entry point. A null selectedTelemetry returns at once, before the stored laps change
     * and before the blanking at the end. Otherwise these sections run in order: deltas, lap list,
     * fuel panel, lap graph, tyre graphs and, unless SimFeed.getStintCount() is 255, the
     * standings. Each is caught and logged on its own, so a failing section keeps its old display
     * while the others still refresh.
     */
    public final void updateDisplay(CarTelemetry currentTelemetry, CarTelemetry selectedTelemetry) {
        try {
            // Runs on every call, so profiles other than an empty feed or isKartKraft get the
            // warning pane removed and the sidebar shown.
            if (!Settings.getActiveProfile().isEmptyFeed() && !Settings.getActiveProfile().isKartKraft()) {
                this.getChildren().remove(this.noDataPane);
                this.sidebar.setVisible(true);
            }
            if (selectedTelemetry == null) {
                return;
            }
            try {
                this.updateDeltas(currentTelemetry, selectedTelemetry);
            } catch (Exception e) {
                RaceTelemetryHub.logException(e);
            }
            try {
                this.rebuildLapList();
            } catch (Exception e) {
                RaceTelemetryHub.logException(e);
            }
            try {
                this.updateFuelPanel(selectedTelemetry);
            } catch (Exception e) {
                RaceTelemetryHub.logException(e);
            }

            try {
                this.drawLapGraph();
            } catch (Exception e) {
                RaceTelemetryHub.logException(e);
            }
            try {
                // Each wheel graph takes that wheel's sample list from the current history and the
                // selected lap's wear for the damage text. All four share one try block, so a
                // failure on one wheel skips the wheels after it.
                drawTyreGraph(this.frontLeftPane, this.flLapsLabel, this.context.getContext().getCurrentHistory().getFrontLeftSamples(), selectedTelemetry.getTyreWear(Wheel.FRONT_LEFT));
                drawTyreGraph(this.frontRightPane, this.frLapsLabel, this.context.getContext().getCurrentHistory().getFrontRightSamples(), selectedTelemetry.getTyreWear(Wheel.FRONT_RIGHT));
                drawTyreGraph(this.rearLeftPane, this.rlLapsLabel, this.context.getContext().getCurrentHistory().getRearLeftSamples(), selectedTelemetry.getTyreWear(Wheel.REAR_LEFT));
                drawTyreGraph(this.rearRightPane, this.rrLapsLabel, this.context.getContext().getCurrentHistory().getRearRightSamples(), selectedTelemetry.getTyreWear(Wheel.REAR_RIGHT));
            } catch (Exception e) {
                RaceTelemetryHub.logException(e);
            }
            // The player car index comes from SimFeed.getStintCount(). A value of 255 skips the
            // standings.
            int playerCar;
            if ((playerCar = SimFeed.getStintCount()) != 255) {
                try {
                    this.updateCarInfo(selectedTelemetry, playerCar);
                } catch (Exception e) {
                    RaceTelemetryHub.logException(e);
                }
            }
            // Stored last, so the sidebar handlers redraw with the pair that was just drawn. If an
            // exception escapes the steps above, the previous pair stays.
            this.playerLap = currentTelemetry;
            this.compareLap = selectedTelemetry;
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }
        // Runs after the refresh, so empty-feed and isKartKraft profiles end with blank labels
        // whatever the sections wrote.
        if (Settings.getActiveProfile().isEmptyFeed() || Settings.getActiveProfile().isKartKraft()) {
            this.clearLabels();
        }
    }

    /**
     * Blanks the texts and zeroes the bar widths across the top boxes and tyre labels. It also
     * blanks the reused header Text fields that rebuildLapList adds to the list; no method here
     * sets their text again.
     */
    private void clearLabels() {
        this.timeDiffTitle.setText("");
        this.timeDiffValue.setText("");
        this.speedDiffTitle.setText("");
        this.speedDiffValue.setText("");
        this.laptimeTitle.setText("");
        this.timeDiffBar.setWidth(0.0);
        this.speedDiffBar.setWidth(0.0);
        this.flLapsLabel.setText("");
        this.frLapsLabel.setText("");
        this.rlLapsLabel.setText("");
        this.rrLapsLabel.setText("");
        this.splitLabel1.setText("");
        this.splitLabel2.setText("");
        this.splitLabel3.setText("");
        this.sectorHeaderLabel.setText("");
        this.positionLabel.setText("");
        this.lapCountLabel.setText("");
        this.gapToFrontText.setText("");
        this.gapToLeaderLabel.setText("");
        this.gapToBehindLabel.setText("");
        this.leaderDriverText.setText("");
        this.frontDriverText.setText("");
        this.behindDriverText.setText("");
        this.behindPositionLabel.setText("");
        this.frontPositionLabel.setText("");
        this.safetyCarText.setText("");
        this.fuelTankLabel.setText("");
        this.avgFuelLabel.setText("");
        this.fuelMixLabel.setText("");
        this.fuelUseLabel.setText("");
        this.excessFuelTitle.setText("");
        this.excessFuelValue.setText("");
        this.fuelLeftValue.setText("");
        this.boostLabel.setText("");
        this.overtakeLabel.setText("");
        this.fuelBar.setWidth(0.0);
        this.fuelLevelLabel.setText("");
        this.fuelExcessBar.setWidth(0.0);
        this.flCondLabel.setText("");
        this.frCondLabel.setText("");
        this.flLapsLeftLabel.setText("");
        this.frLapsLeftLabel.setText("");
        this.rlCondLabel.setText("");
        this.rrCondLabel.setText("");
        this.rlLapsLeftLabel.setText("");
        this.rrLapsLeftLabel.setText("");
        this.weatherLabel.setText("");
        this.lapHeaderText.setText("");
        this.s1HeaderText.setText("");
        this.s2HeaderText.setText("");
        this.s3HeaderText.setText("");
        this.lapNumHeaderText.setText("");
    }

    /**
     * Builds the position box text for the active feed family, then the lap or time label, finds
     * the leader and the cars ahead and behind, and refreshes the three standings rows. upperLimit
     * is RaceData2.getAiMax(playerCar) for a non-negative player index and 0 otherwise. A null
     * data returns before anything is written.
     */
    private void updateCarInfo(CarTelemetry data, int playerCar) {
        double upperLimit = 0;
        if (data == null) {
            return;
        }
        try {
            if (playerCar >= 0) {
                upperLimit = RaceData2.getAiMax(playerCar);
            }
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }
        // With a recorded fastest lap the label reads 'Position: 3/20', then a blank line and
        // 'Fastest lap'. Next come the car number after '#', the display name, the signed time and
        // the compound abbreviation, one per line.
        if (Settings.getActiveProfile().isCodemastersF1()) {
            if (RaceData2.getFastestLap().getLapTime() > 0.0) {
                textBuilder.setLength(0);
                textBuilder.append("Position: ").append(data.getRacePosition()).append("/").append(SimFeed.getCarCount());
                textBuilder.append("\n\nFastest lap\n#").append(RaceData2.getCarNumberById(RaceData2.getFastestLap().getCarIndex()));
                textBuilder.append(" ").append(RaceData2.getDisplayNameFor(RaceData2.getFastestLap().getCarIndex())).append("\n");
                textBuilder.append(TextFormat.formatSignedTime(RaceData2.getFastestLap().getLapTime())).append("\n");
                textBuilder.append(SimFeed.getAbbreviation(RaceData2.getFastestLap().getCompoundId()));
                positionLabel.setText(textBuilder.toString());
            } else {
                textBuilder.setLength(0);
                textBuilder.append("Position: ").append(data.getRacePosition()).append("/").append(SimFeed.getCarCount());
                positionLabel.setText(textBuilder.toString());
            }

            // Race sessions copy the label just set back into the buffer and add a pit section
            // when any car is pitting.
            if (data.isRace()) {
                textBuilder.setLength(0);

                textBuilder.append(positionLabel.getText());
                if (RaceData2.anyCarInPit()) {
                    textBuilder.append("\n\n");
                    textBuilder.append("#PITTING#\n---------\n").append(RaceData2.buildPitLog());
                }
                positionLabel.setText(textBuilder.toString());
            }

        } else if (Settings.getActiveProfile().isAccFeed() && (SimFeed.getAccData().getPlayerCarSlot() >= 0)) {
            textBuilder.setLength(0);
            textBuilder.append("Position: ").append(data.getRacePosition());
            positionLabel.setText(textBuilder.toString());
            // When the telemetry position differs from the realtime timing list, the label shows
            // both, for example 'Position: 5|4'.
            if (data.getRacePosition() != TimingData.getRealtimeList(SimFeed.getAccData().getPlayerCarSlot()).getPosition()) {
                textBuilder.append("|").append(TimingData.getRealtimeList(SimFeed.getAccData().getPlayerCarSlot()).getPosition());
                positionLabel.setText(textBuilder.toString());
            }
            if (data.isRace()) {
                textBuilder.setLength(0);

                textBuilder.append(positionLabel.getText());
                textBuilder.append("\n\n");
                // The fastest lap is skipped when there is no info or when its time text is the
                // '--:--.---' pattern.
                if ((SimFeed.getAccData().getFastestLapInfo() != null)
                        && !SimFeed.getAccData().getFastestLapInfo().getTimeText().equals("--:--.---")) {
                    textBuilder.append("Fastest\n").append(SimFeed.getAccData().getFastestLapInfo().getTimeLabel());
                }
                if (RaceData2.anyCarInPit()) {
                    textBuilder.append("#PITTING#\n---------\n").append(RaceData2.buildPitLog().toUpperCase());
                }
                positionLabel.setText(textBuilder.toString());
            }

        } else if (Settings.getActiveProfile().isPcarsFamilyFeed() || Settings.getActiveProfile().isAc()) {
            textBuilder.setLength(0);
            textBuilder.append("Position: ").append(data.getRacePosition()).append("/").append(SimFeed.getCarCount());
            positionLabel.setText(textBuilder.toString());
            if (data.isRace()) {
                textBuilder.setLength(0);
                textBuilder.append(positionLabel.getText());
                // Element 0 of computeGapRanks is used as the fastest car. Its best lap is shown
                // only when the value lies strictly between 0 and 2.147482647E9, and a negative
                // index skips the block.
                int[] gapOrder = RaceData2.computeGapRanks();
                int topCar = gapOrder[0];
                if (topCar >= 0) {
                    int topCarNumber = RaceData2.getRankByCar(topCar);
                    if ((RaceData2.getBestLap(topCar) > 0)
                            && (RaceData2.getBestLap(topCar) < 2.147482647E9)) {
                        textBuilder.append("\n\nFastest\n").append(RaceData2.getDisplayNameFor(topCarNumber)).append("\n").append(TextFormat.formatSignedTime(RaceData2.getBestLap(topCar)));
                    }
                }
                textBuilder.append("\n\n");
                if (RaceData2.anyCarInPit()) {
                    textBuilder.append("#PITTING#\n---------\n").append(RaceData2.buildPitStatusText().toUpperCase());
                }
                positionLabel.setText(textBuilder.toString());

                // For isAc outside an active session the method stops here: the position text is
                // set, but the lap label, the standings and previousGap are not.
                if (Settings.getActiveProfile().isAc() && !AcData.isSessionActive()) {
                    return;
                }
            }

        } else if (Settings.getActiveProfile().isDirtRally()) {
            lapCountLabel.setText("Lap: " + data.getLap());
            gapToLeaderLabel.setText("");
            gapToFrontText.setText("");
            gapToBehindLabel.setText("");
            safetyCarText.setText("");
            return;

        } else {
            textBuilder.setLength(0);
            textBuilder.append("Position: ").append(data.getRacePosition()).append("/").append(SimFeed.getCarCount());
            positionLabel.setText(textBuilder.toString());

        }
        // Every profile that gets this far has its lap or time label set, including the final else
        // branch above.
        updateTimeLeftLabel(data, playerCar);
        int firstPositionCar = 0;
        // TelemetryLapsManager.getRaceData() runs before each lookup. A NullPointerException keeps the defaults: 0
        // for the leader, -1 for the cars ahead and behind.
        try {
            TelemetryLapsManager.getRaceData();
            firstPositionCar = RaceData2.findFirstP1();
        } catch (NullPointerException e) {
            RaceTelemetryHub.logException(e);
        }
        int carBehind = -1;
        try {
            TelemetryLapsManager.getRaceData();
            carBehind = RaceData2.findCarBehind(playerCar);
        } catch (NullPointerException e) {
            RaceTelemetryHub.logException(e);
        }
        int carInFront = -1;
        try {
            TelemetryLapsManager.getRaceData();
            carInFront = RaceData2.findCarAhead(playerCar);
        } catch (NullPointerException e) {
            RaceTelemetryHub.logException(e);
        }

        // Time trials always clear the standings. Otherwise, an unchanged upper limit clears them
        // only when the player index is valid, the player's gap is under 0.001 and the lap is past
        // 1, or past 2 for isAccFeed. For example, lap 2 under isAccFeed keeps the rows.
        if (!data.isTimeTrial()) {
            if (previousGap != upperLimit) {
                this.updateLeaderRow(data, playerCar, firstPositionCar, upperLimit);
                this.updateFrontRow(data, playerCar, carInFront, upperLimit);
                this.updateBehindRow(data, playerCar, carBehind);
            } else if ((playerCar >= 0)
                    && (RaceData2.getCarGap(playerCar) < 0.001)
                    && data.getLap() > 1
                    && (!Settings.getActiveProfile().isAccFeed() || (data.getLap() > 2))) {
                this.clearAllRows();
            }
            // Updated on every non-time-trial call, so the next call compares against this value.
            this.previousGap = upperLimit;
            updateSafetyCarLabel(playerCar);
        } else {
            this.clearAllRows();
        }
    }

    /**
     * Public reset. It blanks the top-box labels through clearLabels, then the three standings
     * rows and the SC text.
     */
    public final void clear() {
        this.clearLabels();
        this.clearAllRows();
    }

    private void clearAllRows() {
        this.clearLeaderRow();
        this.clearFrontRow();
        this.clearBehindRow();
        this.safetyCarText.setText("");
    }

    /**
     * The leader and front rows are reset to single spaces, while the behind row uses empty
     * strings. All three restore the contrast fill, replacing the event colour set while the row
     * was filled.
     */
    private void clearLeaderRow() {
        leaderStatusText.setFill(ColorPalette.getContrastText());
        leaderStatusText.setText(" ");
        this.leaderDriverText.setText(" ");
        this.gapToLeaderLabel.setText(" ");
        this.leaderLapTimeText.setText(" ");
        this.leaderLapsText.setText(" ");
    }

    private void clearFrontRow() {
        frontStatusText.setFill(ColorPalette.getContrastText());
        frontStatusText.setText(" ");
        this.frontDriverText.setText(" ");
        this.frontPositionLabel.setText(" ");
        this.gapToFrontText.setText(" ");
        this.frontLapTimeText.setText(" ");
        this.frontLapsText.setText(" ");
    }

    private void clearBehindRow() {
        behindStatusText.setFill(ColorPalette.getContrastText());
        this.behindStatusText.setText("");
        this.behindDriverText.setText("");
        this.behindPositionLabel.setText("");
        this.gapToBehindLabel.setText("");
        this.behindLapTimeText.setText("");
        this.behindLapsText.setText("");
    }

    /**
     * Fills the leader row. A null name blanks its texts but keeps the gap label. A name
     * containing "layer" is replaced by "#" plus the car number. isAccFeed outside a race
     * returns after that, leaving the row as it was.
     */
    private void updateLeaderRow(CarTelemetry data, int playerCar, int firstPositionCar, double upperLimit) {
        String leaderName;
        if ((leaderName = RaceData2.getDriverName(firstPositionCar)) == null) {
            this.leaderStatusText.setText("");
            this.leaderDriverText.setText("");
            this.leaderLapTimeText.setText("");
            this.leaderLapsText.setText("");

            return;
        }
        try {
            if (leaderName.contains("layer")) {
                leaderName = "#" + RaceData2.getCarNumber(firstPositionCar);
            }
        } catch (NullPointerException e) {
            this.leaderStatusText.setText("");
            this.leaderDriverText.setText("");
            this.leaderLapTimeText.setText("");
            this.leaderLapsText.setText("");

            RaceTelemetryHub.logException(e);
            return;
        }
        if (Settings.getActiveProfile().isAccFeed() && !data.isRace()) {
            return;
        }
        String leaderNameText = TextFormat.truncate20(leaderName);
        double gapToLeader = this.noGap;

        // In a race the gap comes from the gap grid; otherwise it is the difference of
        // the two getCarGap values, e.g. 45.3 - 2.7 = 42.6 s. P1 gets no name, and outside
        // a race lastGapToLeader is set to noGap.
        if (data.isRace()) {
            if (data.getRacePosition() == 1) {
                leaderNameText = "";
            } else {
                try {
                    gapToLeader = this.context.getContext().getGapGrid().gapAt(upperLimit, RaceData2.getRankByCar(playerCar));
                } catch (NullPointerException e) {
                    RaceTelemetryHub.logException(e);
                    gapToLeader = this.noGap;
                }
            }
        } else {
            if (data.getRacePosition() == 1) {
                leaderNameText = "";
                lastGapToLeader = this.noGap;
            } else if (firstPositionCar < 0) {
                // A negative leader index outside a race gives a 0 gap, which the label below
                // shows as a blank.
                gapToLeader = 0;
            } else {
                try {
                    gapToLeader = RaceData2.getCarGap(playerCar) - RaceData2.getCarGap(firstPositionCar);
                } catch (ArrayIndexOutOfBoundsException | IllegalArgumentException e) {
                    RaceTelemetryHub.logException(e);
                    gapToLeader = 0.0;
                }
            }
        }
        // The leader's status value is shown as an added penalty. For example, gap 42.6 with
        // status value 5 gives the formatted gap, 's', then ' + 5s'. A failed lookup counts as 0.
        int leaderLaps = 0;
        if (firstPositionCar >= 0) {
            try {
                leaderLaps = RaceData2.getCarStatusValue(firstPositionCar);
            } catch (NullPointerException | IllegalArgumentException e) {
                leaderLaps = 0;
            }
        }
        if (firstPositionCar >= 0) {
            try {
                Color colorLeader = ColorPalette.getEventColor(false, RaceData2.getRankByCar(firstPositionCar), firstPositionCar);
                this.leaderStatusText.setFill(colorLeader);
                this.leaderDriverText.setFill(colorLeader);
            } catch (IllegalArgumentException e) {
                RaceTelemetryHub.logException(e);
            }

            this.leaderStatusText.setText("LEADER");
            this.leaderDriverText.setText(leaderNameText);
            // Gap thresholds: above 2.147482647E9 the label shows 'No time yet', and above 0 it
            // shows the formatted gap. Zero, negative values and noGap all leave a single space.
            if (gapToLeader > 2.147482647E9) {
                this.gapToLeaderLabel.setText("No time yet");
                this.lastGapToLeader = gapToLeader;
            } else if (gapToLeader > 0.0) {
                this.gapToLeaderLabel.setText(TextFormat.formatTimeMillisDouble(gapToLeader) + "s" + ((leaderLaps > 0) ? " + " + leaderLaps + "s" : ""));
                this.lastGapToLeader = gapToLeader;
            } else {
                this.gapToLeaderLabel.setText(" ");
            }
            // isPcarsFamilyFeed and isAccFeed profiles stop after the gap, with the short code and
            // laps texts blank. Only the other profiles read the penalty tracker below.
            if (Settings.getActiveProfile().isPcarsFamilyFeed()) {
                this.leaderLapTimeText.setText("");
                this.leaderLapsText.setText("");
                return;
            }
            if (Settings.getActiveProfile().isAccFeed()) {
                this.leaderLapTimeText.setText("");
                this.leaderLapsText.setText("");
                return;
            }
            try {
                // The newest of the leader's coloured ranges, the last in the list, supplies the
                // short code's colour, the abbreviation of its index, and the scaled range
                // formatted as laps.
                if ((this.context.getContext().getPenaltyTracker().getColoredRanges(firstPositionCar) != null)
                        && (this.context.getContext().getPenaltyTracker().getColoredRanges(firstPositionCar).size() > 0)) {
                    ColoredRange range = this.context.getContext().getPenaltyTracker().getColoredRanges(firstPositionCar).get(this.context.getContext().getPenaltyTracker().getColoredRanges(firstPositionCar).size() - 1);
                    this.leaderLapTimeText.setFill(range.getColor());
                    this.leaderLapTimeText.setText(SimFeed.getAbbreviation(range.getIndex()));
                    this.leaderLapsText.setText(context.decimalFormat.format(range.getScaledRange()) + " laps");
                } else {
                    if (Settings.getActiveProfile().isAccFeed()) {
                        try {
                            this.leaderLapsText.setText(TimingData.getEntryListByCar(RaceData2.getRankByCar(firstPositionCar)).getFuelMix().getLabel());
                        } catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
                            RaceTelemetryHub.logException(e);
                            this.leaderLapsText.setText("");
                        }
                        this.leaderLapTimeText.setText("");
                        return;
                    }
                    this.leaderLapTimeText.setText("");
                    this.leaderLapsText.setText("");
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                RaceTelemetryHub.logException(e);
                this.leaderLapTimeText.setText("");
                this.leaderLapsText.setText("");
            }
        }
    }

    /**
     * Front row. isAccFeed outside a race returns without touching it. getDriverName and
     * getCarPosition are called even for frontCar -1, but only frontCar >= 0 fills the texts.
     */
    private void updateFrontRow(CarTelemetry data, int playerCar, int frontCar, double upperLimit) {
        if (Settings.getActiveProfile().isAccFeed() && !data.isRace()) {
            return;
        }
        String frontName;
        if ((frontName = RaceData2.getDriverName(frontCar)) == null) {
            frontName = "";
        }
        if (frontName.contains("layer")) {
            frontName = "#" + RaceData2.getCarNumber(frontCar);
        }
        String frontNameText = TextFormat.truncate20(frontName);
        // getCarPosition of the car in front is shown in parentheses in the position column.
        int frontCarLaps = RaceData2.getCarPosition(frontCar);
        double frontGap = 0.0;
        if (frontCar >= 0) {
            // A player in P1 or P2 keeps frontGap at 0, which blanks the row below. Live and
            // replay sessions read leadGapAt from the gap grid. Other sessions subtract the
            // getCarGap values, for example 12.4 − 10.1 = 2.3 s. A caught exception also leaves 0.
            if ((data.getRacePosition() != 1) && (data.getRacePosition() != 2)) {
                if (RaceTelemetryHub.getCurrentSession().isLiveSession() || RaceTelemetryHub.getCurrentSession().isReplaySession()) {
                    try {
                        frontGap = context.getContext().getGapGrid().leadGapAt(upperLimit, RaceData2.getRankByCar(playerCar));
                    } catch (NullPointerException e) {
                        RaceTelemetryHub.logException(e);
                    }
                } else {
                    try {
                        frontGap = RaceData2.getCarGap(playerCar) - RaceData2.getCarGap(frontCar);
                    } catch (NullPointerException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                        RaceTelemetryHub.logException(e);
                    }
                }
            }
            int frontPenalty;
            try {
                frontPenalty = RaceData2.getCarStatusValue(frontCar);
            } catch (NullPointerException e) {
                frontPenalty = 0;
            }
            try {
                Color colorFront = ColorPalette.getEventColor(false, RaceData2.getRankByCar(frontCar), frontCar);
                this.frontStatusText.setFill(colorFront);
                this.frontDriverText.setFill(colorFront);
            } catch (IllegalArgumentException e) {
                RaceTelemetryHub.logException(e);
            }
            // Thresholds: above 2.147482647E9 the gap reads 'No time set'; above 0.001 it shows
            // the gap plus any status value as ' + Ns'. Otherwise status, name, position and gap
            // are blanked, though the event colour has already been applied.
            if (frontGap > 2.147482647E9) {
                this.frontStatusText.setText("IN FRONT");
                this.frontDriverText.setText(frontNameText);
                this.frontPositionLabel.setText("(" + frontCarLaps + ")");
                this.gapToFrontText.setText("No time set");
            } else if (frontGap > 0.001) {
                this.frontStatusText.setText("IN FRONT");
                this.frontDriverText.setText(frontNameText);
                this.frontPositionLabel.setText("(" + frontCarLaps + ")");
                this.gapToFrontText.setText(TextFormat.formatTimeMillisDouble(frontGap) + "s" + ((frontPenalty > 0) ? " + " + frontPenalty + "s" : ""));
            } else {
                this.frontStatusText.setText("");
                this.frontDriverText.setText("");
                this.frontPositionLabel.setText("");
                this.gapToFrontText.setText("");
            }
        }
        // The short code and laps come from the front car's newest coloured range, and only when
        // the gap is shown. isPcarsFamilyFeed blanks the code. isAccFeed puts the driver's full
        // name in the laps column instead of the laps.
        if ((frontCar >= 0) && (frontGap > 0.001) && (this.context.getContext().getPenaltyTracker().getColoredRanges(frontCar) != null)
                && (this.context.getContext().getPenaltyTracker().getColoredRanges(frontCar).size() > 0)) {
            ColoredRange range = this.context.getContext().getPenaltyTracker().getColoredRanges(frontCar).get(this.context.getContext().getPenaltyTracker().getColoredRanges(frontCar).size() - 1);
            if (Settings.getActiveProfile().isPcarsFamilyFeed()) {
                this.frontLapTimeText.setText("");
            } else {
                this.frontLapTimeText.setText(SimFeed.getAbbreviation(range.getIndex()));
            }
            this.frontLapTimeText.setFill(range.getColor());
            try {

                if (Settings.getActiveProfile().isAccFeed()) {

                    if (frontCar >= 0) {
                        this.frontLapsText.setText(RaceTelemetry.getDriverEntry(RaceData2.getRankByCar(frontCar)).getFullName());
                    } else {
                        this.frontLapsText.setText(" ");
                    }
                } else {
                    this.frontLapsText.setText(context.decimalFormat.format(range.getScaledRange()) + " laps");
                }
            } catch (NullPointerException e) {
                this.frontLapsText.setText(" ");
            }

        } else if (Settings.getActiveProfile().isPc2Feed() && (frontCar >= 0) && SimFeed.getPc2Data().getLapSplit(frontCar).getLapTimeMs() > 0) {
            // Fallbacks when there is no coloured range: this isPc2Feed branch and the isAms2Feed
            // branch below show the driver's first and last name when that car has a positive lap
            // time. isAccFeed shows the full entry name, and other profiles blank both texts.
            this.frontLapTimeText.setText("");
            if (frontCar >= 0) {
                this.frontLapsText.setText(SimFeed.getPc2Data().getLapSplit(frontCar).getDriverFirst() + " " + SimFeed.getPc2Data().getLapSplit(frontCar).getDriverLast());
            } else {
                this.frontLapsText.setText("");
            }
        } else if (Settings.getActiveProfile().isAms2Feed() && (frontCar >= 0) && SimFeed.getAms2Data().getLapSplit(frontCar).getLapTimeMs() > 0) {
            this.frontLapTimeText.setText("");
            if (frontCar >= 0) {
                this.frontLapsText.setText(SimFeed.getAms2Data().getLapSplit(frontCar).getDriverFirst() + " " + SimFeed.getAms2Data().getLapSplit(frontCar).getDriverLast());
            } else {
                this.frontLapsText.setText("");
            }
        } else if (Settings.getActiveProfile().isAccFeed()) {

            try {
                if (frontCar >= 0) {
                    this.frontLapsText.setText(RaceTelemetry.getDriverEntry(RaceData2.getRankByCar(frontCar)).getFullName());
                }
            } catch (ArrayIndexOutOfBoundsException | NullPointerException | IllegalArgumentException e) {
                this.frontLapsText.setText("");
            }
            this.frontLapTimeText.setText("");
        } else {
            this.frontLapTimeText.setText("");
            this.frontLapsText.setText("");
        }
    }

    /**
     * Fills the behind row. A null name blanks its status, name, position and gap. A carBehind of
     * 100 blanks the same texts with spaces. isAccFeed outside a race returns and leaves the row
     * as it was. As in the leader row, a name containing 'layer' becomes '#' plus the car number.
     */
    private void updateBehindRow(CarTelemetry data, int playerCar, int carBehind) {
        String behindName;
        if ((behindName = RaceData2.getDriverName(carBehind)) == null) {
            this.behindStatusText.setText("");
            this.behindDriverText.setText("");
            this.behindPositionLabel.setText("");
            this.gapToBehindLabel.setText("");
            return;
        }
        try {
            if (behindName.contains("layer")) {
                behindName = "#" + RaceData2.getCarNumber(carBehind);
            }
        } catch (NullPointerException e) {
            RaceTelemetryHub.logException(e);
            this.behindStatusText.setText(" ");
            this.behindDriverText.setText(" ");
            this.behindPositionLabel.setText(" ");
            this.gapToBehindLabel.setText("");
            return;
        }
        if (carBehind == 100) {
            this.behindStatusText.setText(" ");
            this.behindDriverText.setText(" ");
            this.behindPositionLabel.setText(" ");
            this.gapToBehindLabel.setText("");
            return;
        }
        if (Settings.getActiveProfile().isAccFeed() && !data.isRace()) {
            return;
        }
        String behindNameText = TextFormat.truncate20(behindName);
        int behindLaps = RaceData2.getCarPosition(carBehind);
        double behindGap = 0.0;
        // No gap is computed when the player's getCarPosition is at or past the car count, or when
        // carBehind is 100 or -1. noGap and an empty name then lead to the below-0.001 branch
        // further down.
        if (RaceData2.getCarPosition(playerCar) >= SimFeed.getCarCount() || (carBehind == 100) || (carBehind == -1)) {
            behindGap = this.noGap;
            behindNameText = "";
        } else {
            // Live and replay sessions read leadGapAt using the behind car's own AI max and rank.
            // Other sessions subtract the getCarGap values, for example 15.0 − 12.4 = 2.6 s.
            if (RaceTelemetryHub.getCurrentSession().isLiveSession() || RaceTelemetryHub.getCurrentSession().isReplaySession()) {
                try {
                    behindGap = context.getContext().getGapGrid().leadGapAt(RaceData2.getAiMax(carBehind), RaceData2.getRankByCar(carBehind));
                } catch (NullPointerException e) {
                    RaceTelemetryHub.logException(e);
                }
            } else {
                try {
                    behindGap = RaceData2.getCarGap(carBehind) - RaceData2.getCarGap(playerCar);
                } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
                    RaceTelemetryHub.logException(e);
                }
            }
        }
        int behindPenalty;
        try {
            behindPenalty = RaceData2.getCarStatusValue(carBehind);
        } catch (NullPointerException e) {
            behindPenalty = 0;
        }
        try {
            Color colorBehind = ColorPalette.getEventColor(false, RaceData2.getRankByCar(carBehind), carBehind);
            this.behindStatusText.setFill(colorBehind);
            this.behindDriverText.setFill(colorBehind);
        } catch (IllegalArgumentException e) {
            RaceTelemetryHub.logException(e);
        }
        // Above 2.147482647E9 the gap reads 'No time to back', and above 0.001 it shows the gap
        // and any status value. Below 0.001 the row keeps the name and shows only the ' + Ns'
        // part. The last branch is reached only for exactly 0.001 or NaN.
        if (behindGap > 2.147482647E9) {
            this.behindStatusText.setText(" ");
            this.behindDriverText.setText(" ");
            this.behindPositionLabel.setText(" ");
            this.gapToBehindLabel.setText("No time to back");
        } else if (behindGap > 0.001) {
            this.behindStatusText.setText("BEHIND");
            this.behindDriverText.setText(behindNameText);
            this.gapToBehindLabel.setText(TextFormat.formatTimeMillisDouble(behindGap)
                    + "s" + ((behindPenalty > 0) ? " + " + behindPenalty + "s" : ""));
            this.behindPositionLabel.setText("(" + behindLaps + ")");
        } else if (behindGap < 0.001) {
            this.behindStatusText.setText("BEHIND");
            this.behindDriverText.setText(behindNameText);
            this.gapToBehindLabel.setText((behindPenalty > 0) ? " + " + behindPenalty + "s" : "");
            this.behindPositionLabel.setText("(" + behindLaps + ")");
        } else {
            this.behindStatusText.setText(" ");
            this.behindDriverText.setText(" ");
            this.behindPositionLabel.setText(" ");
            this.gapToBehindLabel.setText("T else");
        }
        // The short code and laps come from the newest coloured range only when the gap is above
        // 0.001; otherwise the same name fallbacks as the front row apply. Any exception in this
        // block is logged, and texts already set stay.
        try {
            if ((behindGap > 0.001)
                    && (this.context.getContext().getPenaltyTracker().getColoredRanges(carBehind) != null)
                    && !this.context.getContext().getPenaltyTracker().getColoredRanges(carBehind).isEmpty()) {
                ColoredRange range = this.context.getContext().getPenaltyTracker().getColoredRanges(carBehind).get(this.context.getContext().getPenaltyTracker().getColoredRanges(carBehind).size() - 1);
                if (Settings.getActiveProfile().isPcarsFamilyFeed()) {
                    this.behindLapTimeText.setText("");
                } else {
                    this.behindLapTimeText.setText(SimFeed.getAbbreviation(range.getIndex()));
                }
                this.behindLapTimeText.setFill(range.getColor());
                try {
                    if (Settings.getActiveProfile().isAccFeed()) {
                        if ((carBehind < 0) || (carBehind >= 100)) {
                            this.behindLapsText.setText("");
                        } else {
                            this.behindLapsText.setText(RaceTelemetry.getDriverEntry(RaceData2.getRankByCar(carBehind)).getFullName());
                        }

                    } else {
                        this.behindLapsText.setText(context.decimalFormat.format(range.getScaledRange()) + " laps");
                    }
                } catch (NullPointerException e) {
                    this.behindLapsText.setText("");
                }
            } else {
                if ((carBehind >= 0) && Settings.getActiveProfile().isPc2Feed() && SimFeed.getPc2Data().getLapSplit(carBehind).getLapTimeMs() > 0) {
                    this.behindLapTimeText.setText("");
                    this.behindLapsText.setText(SimFeed.getPc2Data().getLapSplit(carBehind).getDriverFirst() + " " + SimFeed.getPc2Data().getLapSplit(carBehind).getDriverLast());
                } else if ((carBehind >= 0) && Settings.getActiveProfile().isAms2Feed() && SimFeed.getAms2Data().getLapSplit(carBehind).getLapTimeMs() > 0) {
                    this.behindLapTimeText.setText("");
                    this.behindLapsText.setText(SimFeed.getAms2Data().getLapSplit(carBehind).getDriverFirst() + " " + SimFeed.getAms2Data().getLapSplit(carBehind).getDriverLast());
                } else if (Settings.getActiveProfile().isAccFeed()) {
                    this.behindLapTimeText.setText("");
                    try {
                        if (carBehind >= 0) {
                            this.behindLapsText.setText(RaceTelemetry.getDriverEntry(RaceData2.getRankByCar(carBehind)).getFullName());
                        }
                    } catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
                        this.behindLapsText.setText("");
                    }
                } else {
                    this.behindLapTimeText.setText("");
                    this.behindLapsText.setText("");
                }
            }
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }
    }

    /**
     * Sets lapCountLabel by profile, checked in this order: isAc, isAccFeed, isAms2Feed,
     * isPc2Feed, isR3eFeed. All other profiles fall back to the time trial, race or session-clock
     * text. Each branch replaces the text, and the isAccFeed, isAms2Feed and isPc2Feed branches
     * may then append a pitstop note.
     */
    private void updateTimeLeftLabel(CarTelemetry data, int playerCar) {
        if (Settings.getActiveProfile().isAc()) {
            // When the timer is running, positive time left shows a clock and zero or less shows
            // 'Session over'. When it is stopped, the label shows the lap over total laps.
            if (SimFeed.getAcData().isTimingActive()) {
                if (SimFeed.getAcData().getTimeLeft() > 0) {
                    this.lapCountLabel.setText("Time left: " + TextFormat.formatClock(SimFeed.getAcData().getTimeLeft()));
                } else {
                    this.lapCountLabel.setText("Session over");
                }
            } else {
                this.lapCountLabel.setText(" Lap " + data.getLap() + "/" + data.getTotalLaps());
            }
        } else if (Settings.getActiveProfile().isAccFeed()) {
            // A session phase under 0.000001 shows the limits-mode label, or a blank for SESSION;
            // any other value is formatted as time left. Remaining pitstops are then appended, for
            // example ' - Pitstops left: 2'.
            if (SimFeed.getAccData().getSessionPhase() < 0.000001) {
                if (SimFeed.getAccData().getLimitsMode() == SessionPhase.SESSION) {
                    this.lapCountLabel.setText(" ");
                } else {
                    this.lapCountLabel.setText(" " + SimFeed.getAccData().getLimitsMode().getLabel());
                }
            } else {
                this.lapCountLabel.setText("Time left: " + TextFormat.formatLapTime(SimFeed.getAccData().getSessionPhase()));
            }
            if (SimFeed.getAccData().getPitstopsLeft() > 0) {
                this.lapCountLabel.setText(this.lapCountLabel.getText() + " - Pitstops left: " + SimFeed.getAccData().getPitstopsLeft());
            }
        } else if (Settings.getActiveProfile().isAms2Feed()) {
            try {
                // While the race is active, a negative getFuelRemainingFloat shows the race-state
                // label plus ' on last lap', or the label alone once finished. A non-negative
                // value is formatted as time left. Practice, test and time-trial sessions show the
                // car markers as the lap. Other sessions show the state label, or markers over
                // total laps while racing.
                if (SimFeed.getAms2Data().isRaceActiveValue()) {
                    if (SimFeed.getAms2Data().getFuelRemainingFloat() < 0) {
                        if (SimFeed.getAms2Data().getRaceState(playerCar) != RaceState.RACESTATE_FINISHED) {
                            this.lapCountLabel.setText(SimFeed.getAms2Data().getRaceState(playerCar).getLabel() + " on last lap");
                        } else {
                            this.lapCountLabel.setText("" + SimFeed.getAms2Data().getRaceState(playerCar).getLabel());
                        }
                    } else {
                        this.lapCountLabel.setText("Time left: " + TextFormat.formatLapTime(SimFeed.getAms2Data().getFuelRemainingFloat()));
                    }
                } else if ((SessionState.fromValue(SimFeed.getAms2Data().getSessionType().getValue()) == SessionState.SESSION_PRACTICE)
                        || (SessionState.fromValue(SimFeed.getAms2Data().getSessionType().getValue()) == SessionState.SESSION_TEST)
                        || (SessionState.fromValue(SimFeed.getAms2Data().getSessionType().getValue()) == SessionState.SESSION_TIME_TRIAL_AMS2)) {
                    this.lapCountLabel.setText("Lap " + SimFeed.getAms2Data().getCarMarkers(playerCar));
                } else {
                    if (SimFeed.getAms2Data().getRaceState(playerCar) != RaceState.RACESTATE_RACING) {

                        this.lapCountLabel.setText("" + SimFeed.getAms2Data().getRaceState(playerCar).getLabel());
                    } else {
                        this.lapCountLabel.setText(SimFeed.getAms2Data().getCarMarkers(playerCar) + "/" + SimFeed.getAms2Data().getTotalLaps() + " laps");
                    }
                }
                if (SimFeed.getAms2Data().getForcedPitstops() > 0) {
                    this.lapCountLabel.setText(this.lapCountLabel.getText() + " - FORCED PITSTOP: " + SimFeed.getAms2Data().getForcedPitstops());
                }
            } catch (Exception e) {
                RaceTelemetryHub.logException(e);
            }
        } else if (Settings.getActiveProfile().isPc2Feed()) {
            try {
                // Same rules as the isAms2Feed branch above, read from the Pc2 data and its
                // session type values.
                if (SimFeed.getPc2Data().isRaceActiveValue()) {
                    if (SimFeed.getPc2Data().getFuelRemainingFloat() < 0) {
                        if (SimFeed.getPc2Data().getPc2RaceState(playerCar) != RaceState.RACESTATE_FINISHED) {
                            this.lapCountLabel.setText(SimFeed.getPc2Data().getPc2RaceState(playerCar).getLabel() + " on last lap");
                        } else {
                            this.lapCountLabel.setText("" + SimFeed.getPc2Data().getPc2RaceState(playerCar).getLabel());
                        }
                    } else {
                        this.lapCountLabel.setText("Time left: " + TextFormat.formatLapTime(SimFeed.getPc2Data().getFuelRemainingFloat()));
                    }
                } else if ((SimFeed.getPc2Data().getSessionType() == Pc2SessionType.SESSION_PRACTICE)
                        || (SimFeed.getPc2Data().getSessionType() == Pc2SessionType.SESSION_TEST)
                        || (SimFeed.getPc2Data().getSessionType() == Pc2SessionType.SESSION_TIME_ATTACK)) {
                    this.lapCountLabel.setText("Lap " + SimFeed.getPc2Data().getCarMarkers(playerCar));
                } else {
                    if (SimFeed.getPc2Data().getPc2RaceState(playerCar) != RaceState.RACESTATE_RACING) {
                        this.lapCountLabel.setText("" + SimFeed.getPc2Data().getPc2RaceState(playerCar).getLabel());
                    } else {
                        this.lapCountLabel.setText(SimFeed.getPc2Data().getCarMarkers(playerCar) + "/" + SimFeed.getPc2Data().getTotalLaps() + " laps");
                    }
                }
                if (SimFeed.getPc2Data().getPc2ForcedPitstops() > 0) {
                    this.lapCountLabel.setText(this.lapCountLabel.getText() + " - FORCED PITSTOP: " + SimFeed.getPc2Data().getPc2ForcedPitstops());
                }
            } catch (Exception e) {
                RaceTelemetryHub.logException(e);
            }
        } else if (Settings.getActiveProfile().isR3eFeed()) {
            // Lap-based sessions show 'Lap N/M', or just 'Lap N' when the lap total is negative.
            // Time-based sessions show only the lap while more than 18000 of session time is left,
            // and the clock otherwise.
            if (SimFeed.getR3eData().getSessionLength() == R3ESessionLength.R3E_SESSION_LENGTH_LAP_BASED) {
                if (SimFeed.getR3eData().getLapsValue() < 0) {
                    this.lapCountLabel.setText("Lap " + SimFeed.getR3eData().getCurrentLap());
                } else {
                    this.lapCountLabel.setText("Lap " + SimFeed.getR3eData().getCurrentLap() + "/" + SimFeed.getR3eData().getLapsValue());
                }
            } else {
                if (SimFeed.getR3eData().getSessionTimeLeft() > 18000.0F) {
                    this.lapCountLabel.setText("Lap " + SimFeed.getR3eData().getCurrentLap());
                } else {
                    this.lapCountLabel.setText("Time left: " + TextFormat.formatClock(SimFeed.getR3eData().getSessionTimeLeft()));
                }
            }
        } else if (data.isTimeTrial()) {
            this.lapCountLabel.setText("Lap: " + data.getLap());
        } else if (data.isRace()) {
            // Generic race: 0 laps remaining shows 'Lap: LAST LAP', a negative count shows 'Lap:
            // RACE OVER', and otherwise the label shows 'Lap: N/M'.
            if (data.getLapsRemaining() == 0) {
                this.lapCountLabel.setText("Lap: LAST LAP");
            } else if (data.getLapsRemaining() < 0) {
                this.lapCountLabel.setText("Lap: RACE OVER");
            } else {
                this.lapCountLabel.setText("Lap: " + data.getLap() + "/" + data.getTotalLaps());
            }
        } else {
            this.lapCountLabel.setText("Time left: " + TextFormat.formatLapTime(SimFeed.getSessionProgress()));
        }
    }

    /**
     * Shows the player's SC gap whenever the safety-car state is anything other than none, in red
     * when the gap is negative. It changes the shared decimalFormat to at least three fraction
     * digits and at most three integer digits, so -1.5 shows as 'SC: -1.500s', and only the three
     * lowest integer digits print. Later sections reset the fraction digits they need.
     */
    private void updateSafetyCarLabel(int playerCar) {
        if (SimFeed.getSafetyCarState() != SafetyCarStatus5.SC_NO_SAFETY_CAR) {
            SafetyCarStatus5 safetyCar = SimFeed.getSafetyCarState();
            context.decimalFormat.setMinimumFractionDigits(3);
            context.decimalFormat.setMaximumIntegerDigits(3);

            if (safetyCar == SafetyCarStatus5.SC_FORMATION_LAP) {
                this.safetyCarText.setFill(ColorPalette.getContrastText());
                this.safetyCarText.setText("FORMATION LAP");
            } else {
                if (RaceData2.getCarGapSeconds(playerCar) < 0) {
                    this.safetyCarText.setFill(Color.RED);
                } else {
                    this.safetyCarText.setFill(ColorPalette.getContrastText());
                }
            }
            this.safetyCarText.setText("SC: " + context.decimalFormat.format(RaceData2.getCarGapSeconds(playerCar)) + "s");
        } else {
            this.safetyCarText.setText("");
        }
    }

    public static int getDrawCount() {
        return drawCount;

    }

    public static int getRedrawCount() {
        return redrawCount;
    }

    /**
     * Redraws the comparison graph from scratch, with one column per history lap and lines for the
     * player, the car ahead and the car behind. A point sits at y = 15 + score × yStep, where
     * score is the lap time minus lowestLapTime, clamped to the range, so slower laps lie lower.
     * For example, a 600 × 300 pane with 12 laps and range 10 gives lapWidth 50 and yStep 30, and
     * a 92.3 s lap over a 90.0 floor sits at 84.
     */
    private void drawLapGraph() {
        drawCount++;
        this.graphPane.getChildren().clear();
        int lapCount = this.context.getContext().getCurrentHistory().getLapCount();

        int lapWidth = 30;
        // Integer division of the width by the lap count. With no laps the default 30 stays, but
        // the lap loop does not run.
        if (lapCount > 0) {
            lapWidth = (int) (this.graphPane.getWidth() / lapCount);
        }
        double paneHeight = this.graphPane.getHeight();
        double playerCurrent = 0;
        double bestCurrent = 0;
        double rearCurrent = 0.0;
        int firstPass = 1;
        boolean drawStartFinish = true;
        double yStep = paneHeight / Settings.getRaceInfoText();
        double bestScore = Settings.getRaceInfoText();
        double rearScore = Settings.getRaceInfoText();
        int stintCount = 0;
        try {
            // Returns after the children were cleared, so a stint count of 255 leaves an empty
            // graph and no redraw is counted. A null pointer here leaves stintCount at 0.
            if ((stintCount = SimFeed.getStintCount()) == 255) {
                return;
            }
        } catch (NullPointerException e) {
            RaceTelemetryHub.logException(e);
        }
        int leaderCar = -1;
        TelemetryLapsManager.getRaceData();

        // The leader index is used later only to skip updating the behind car's score when that
        // car is the leader.
        if ((leaderCar = RaceData2.findFirstP1()) == -1) {
            try {
                if ((leaderCar >= 0) && (leaderCar < SimFeed.getCarCount())) {
                    RaceData2.getRankByCar(leaderCar);
                }
            } catch (IllegalArgumentException e) {
                RaceTelemetryHub.logException(e);
            }
        }
        int bestCarSlot = -1;
        TelemetryLapsManager.getRaceData();
        // Best lap of the car ahead, looked up by its rank in the current history. It stays 1000
        // when the slot is out of range or the driver has no laps.
        bestCarSlot = RaceData2.findCarAhead(stintCount);
        int bestCar = -1;
        double rearBestLapTime = 1000;
        double rearHighestLapTime;
        int bestPositionAdjust = 0;

        if ((bestCarSlot != -1) && (bestCarSlot >= 0) && (bestCarSlot < SimFeed.getCarCount())) {
            bestCar = RaceData2.getRankByCar(bestCarSlot);
            if ((this.context.getContext().getCurrentHistory().findDriver(bestCar) != null)
                    && (this.context.getContext().getCurrentHistory().findDriver(bestCar).getLapsCount() > 0)) {
                rearBestLapTime = this.context.getContext().getCurrentHistory().findDriver(bestCar).getBestLapSeconds();
            }
        }
        // behind car
        int rearCarSlot = -1;
        TelemetryLapsManager.getRaceData();
        rearCarSlot = RaceData2.findCarBehind(stintCount);
        int rearCar;
        rearCar = -1;
        try {
            if ((rearCarSlot >= 0) && (rearCarSlot < SimFeed.getCarCount())) {
                rearCar = RaceData2.getRankByCar(rearCarSlot);
            }
        } catch (IllegalArgumentException e) {
            RaceTelemetryHub.logException(e);
        }
        double rearPrevious = 1000;
        int rearPositionAdjust = 0;
        // The behind car's best lap, read the same way with 1000 as the default. Slots 100 and -1
        // are skipped.
        if ((rearCarSlot != 100) && (rearCarSlot != -1)) {
            rearCar = RaceData2.getRankByCar(rearCarSlot);
            if ((this.context.getContext().getCurrentHistory().findDriver(rearCar) != null)
                    && (this.context.getContext().getCurrentHistory().findDriver(rearCar).getLapsCount() > 0)) {
                rearPrevious = this.context.getContext().getCurrentHistory().findDriver(rearCar).getBestLapSeconds();
            }
        }

        // lower bound of the graph scale
        rearHighestLapTime = Math.max(rearBestLapTime, rearPrevious);
        if (context.getContext().isPreviousLapSet()) {
            rearHighestLapTime = context.getContext().getCandidatePreviousLap().getLapEndTime();
        }
        // After the maximum is taken, a best lap under 0.5 becomes Float.MAX_VALUE so it cannot
        // win the minimum below.
        if (rearBestLapTime < 0.5) {
            rearBestLapTime = Float.MAX_VALUE;
        }
        if (rearPrevious < 0.5) {
            rearPrevious = Float.MAX_VALUE;
        }
        // Example: ahead best 91.2 and behind best 90.8 give a maximum of 91.2, replaced by a
        // previous lap end of 92.0. Then min(91.2, 92.0, 90.8) − 1 = 89.8.
        double lowestLapTime = Math.min(rearBestLapTime, Math.min(rearHighestLapTime, rearPrevious)) - 1.0;
        if (lowestLapTime < 0.0) {
            lowestLapTime = 0.0;
        }

        // With no best lap and no previous lap, both defaults are 1000, giving 999, so nothing is
        // drawn. Any floor above 900 returns the same way.
        if (lowestLapTime > 900) {
            return;
        }
        try {
            // getGridPosition of each history lap is used as its lap number. An index past the end
            // of the history stops the loop.
            for (int lapIdx = 0; lapIdx < lapCount; lapIdx++) {
                LapRecord2 lapPlayer;
                int lapNumberPlayer;
                try {
                    lapPlayer = this.context.getContext().getCurrentHistory().getLap(lapIdx);
                    lapNumberPlayer = this.context.getContext().getCurrentHistory().getLap(lapIdx).getGridPosition();
                } catch (IndexOutOfBoundsException e) {
                    RaceTelemetryHub.logException(e);
                    break;
                }
                double currentPlayer;
                // Without a previous lap the player's score is pinned at the full range, the
                // bottom of the graph.
                if (context.getContext().isPreviousLapSet()) {
                    currentPlayer = lapPlayer.getLastValidSectorTime(TrackData3.getSectorCount()) - lowestLapTime;
                } else {
                    currentPlayer = Settings.getRaceInfoText();
                }
                if (currentPlayer > Settings.getRaceInfoText()) {
                    currentPlayer = Settings.getRaceInfoText();
                }

                // car ahead
                if ((bestCarSlot >= 0)
                        && (this.context.getContext().getCurrentHistory().findDriver(bestCar) != null)
                        && (this.context.getContext().getCurrentHistory().findDriver(bestCar).getLapAt(lapIdx + 1) != null)) {
                    // The ahead score is read from getLapAt(lapIdx + 1) and keeps its value from
                    // the previous lap when that lap is missing. The behind score below works the
                    // same way.
                    try {
                        bestScore = this.context.getContext().getCurrentHistory().findDriver(bestCar).getLapAt(lapIdx + 1).getLapTimeValue() - lowestLapTime;
                        if (bestScore > Settings.getRaceInfoText()) {
                            bestScore = Settings.getRaceInfoText();
                        }
                    } catch (Exception e) {
                        RaceTelemetryHub.logException(e);
                    }
                }
                if ((rearCarSlot != 100) && (rearCarSlot != leaderCar)) {
                    if ((this.context.getContext().getCurrentHistory().findDriver(rearCar) != null)
                            && (this.context.getContext().getCurrentHistory().findDriver(rearCar).getLapAt(lapIdx + 1) != null)) {
                        try {
                            rearScore = this.context.getContext().getCurrentHistory().findDriver(rearCar).getLapAt(lapIdx + 1).getLapTimeValue() - lowestLapTime;
                            if (rearScore > Settings.getRaceInfoText()) {
                                rearScore = Settings.getRaceInfoText();
                            }
                        } catch (Exception e) {
                            RaceTelemetryHub.logException(e);
                        }
                    }
                }

                // draw lines
                if (firstPass == 0) {
                    double previousX = (lapIdx - 1) * lapWidth;
                    double currentX = lapIdx * lapWidth;
                    if (drawStartFinish) {
                        Line firstLine = new Line(previousX, 55, previousX, 15 + this.graphPane.getHeight() + 10);
                        firstLine.setStroke(ColorPalette.getNoDataColor());
                        this.graphPane.getChildren().add(firstLine);
                        drawStartFinish = false;
                    }
                    Line secondLine = new Line(currentX, 55, currentX, 15 + this.graphPane.getHeight() + 10);
                    secondLine.setStroke(ColorPalette.getNoDataColor());
                    this.graphPane.getChildren().add(secondLine);

                    // player score
                    try {
                        currentPlayer = lapPlayer.getLastValidSectorTime(TrackData3.getSectorCount()) - lowestLapTime;
                    } catch (NullPointerException e) {
                        RaceTelemetryHub.logException(e);
                        currentPlayer = Settings.getRaceInfoText();
                    }
                    if (currentPlayer > Settings.getRaceInfoText()) {
                        currentPlayer = Settings.getRaceInfoText();
                    }
                    // The player segment is dashed and 0.5 px wider than the default stroke. It
                    // joins the previous score to the current one.
                    if (lapIdx != 0) {
                        Line playerLine = new Line(previousX, 15.0 + playerCurrent * yStep, currentX, 15.0 + currentPlayer * yStep);
                        playerLine.setStroke(Settings.getPlayerColor());
                        playerLine.getStrokeDashArray().addAll(12d, 5d);
                        playerLine.setStrokeWidth(playerLine.getStrokeWidth() + 0.5);
                        this.graphPane.getChildren().add(playerLine);
                    }
                    // car ahead line
                    if ((bestCarSlot >= 0)
                            && (this.context.getContext().getCurrentHistory().findDriver(bestCar) != null)
                            && (this.context.getContext().getCurrentHistory().findDriver(bestCar).getLapAt(lapIdx + 1) != null)) {
                        try {
                            int bestPosition = this.context.getContext().getCurrentHistory().findDriver(bestCar).getLapAt(lapIdx + 1).getLap();
                            bestScore = this.context.getContext().getCurrentHistory().findDriver(bestCar).getLapAt(lapIdx + 1).getLapTimeValue() - lowestLapTime;
                            if (bestScore > Settings.getRaceInfoText()) {
                                bestScore = Settings.getRaceInfoText();
                            }
                            if (Settings.getActiveProfile().isFuelMixFeed()) {
                                bestPositionAdjust = 1;
                            } else {
                                if (bestPosition != lapNumberPlayer) {
                                    bestPositionAdjust = bestPosition - lapNumberPlayer;
                                }
                                if (bestPosition == 0) {
                                    bestPositionAdjust = 0;
                                }
                            }
                            this.context.getContext().getCurrentHistory().findDriver(bestCar).getLapAt(lapIdx).getLapTimeValue();
                            Line bestLine = new Line(previousX + bestPositionAdjust * lapWidth, 15.0 + bestCurrent * yStep, currentX + bestPositionAdjust * lapWidth, 15.0 + bestScore * yStep);
                            // The stroke ends red unless some index below getFeedSampleCount holds
                            // the position one ahead of the player's. The first such index sets
                            // the event colour of the car ahead and stops the loop.
                            for (int carIdx = 0; carIdx < FeedParams.getFeedSampleCount(); carIdx++) {
                                if (RaceData2.getCarPosition(carIdx) != (RaceData2.getCarPosition(stintCount) - 1)) {
                                    bestLine.setStroke(ColorPalette.PURE_RED);
                                    continue;
                                }
                                try {
                                    bestLine.setStroke(ColorPalette.getEventColor(false, RaceData2.getRankByCar(bestCarSlot), bestCarSlot));
                                } catch (IllegalArgumentException e) {
                                    RaceTelemetryHub.logException(e);
                                }
                                break;
                            }
                            this.graphPane.getChildren().add(bestLine);
                        } catch (NullPointerException e) {
                            RaceTelemetryHub.logException(e);
                        }
                    }
                    // behind car score
                    if ((rearCarSlot != 100) && (this.context.getContext().getCurrentHistory().findDriver(rearCar) != null)
                            && (this.context.getContext().getCurrentHistory().findDriver(rearCar).getLapAt(lapIdx + 1) != null)) {
                        try {
                            int rearPosition = this.context.getContext().getCurrentHistory().findDriver(rearCar).getLapAt(lapIdx + 1).getLap();
                            rearScore = this.context.getContext().getCurrentHistory().findDriver(rearCar).getLapAt(lapIdx + 1).getLapTimeValue() - lowestLapTime;
                            if (rearScore > Settings.getRaceInfoText()) {
                                rearScore = Settings.getRaceInfoText();
                            }
                            if (Settings.getActiveProfile().isFuelMixFeed()) {
                                rearPositionAdjust = 1;
                            } else {
                                if (rearPosition != lapNumberPlayer) {
                                    rearPositionAdjust = rearPosition - lapNumberPlayer;
                                }
                                if (rearPosition == 0) {
                                    rearPositionAdjust = 0;
                                }
                            }
                            Line rearLine = new Line(previousX + rearPositionAdjust * lapWidth, 15.0 + rearCurrent * yStep, currentX + rearPositionAdjust * lapWidth, 15.0 + rearScore * yStep);
                            // Same colouring rule for the behind line, using the position one
                            // behind the player and green as the fallback.
                            for (int carIdx = 0; carIdx < FeedParams.getFeedSampleCount(); carIdx++) {
                                if (RaceData2.getCarPosition(carIdx) != (RaceData2.getCarPosition(stintCount) + 1)) {
                                    rearLine.setStroke(ColorPalette.PURE_GREEN);
                                    continue;
                                }
                                try {
                                    rearLine.setStroke(ColorPalette.getEventColor(false, RaceData2.getRankByCar(rearCarSlot), rearCarSlot));
                                } catch (IllegalArgumentException e) {
                                    RaceTelemetryHub.logException(e);
                                }
                                break;
                            }
                            // The behind line is added only when the player's getCarPosition
                            // differs from the car count.
                            if (RaceData2.getCarPosition(stintCount) != SimFeed.getCarCount()) {
                                this.graphPane.getChildren().add(rearLine);
                            }
                        } catch (NullPointerException e) {
                            RaceTelemetryHub.logException(e);
                        }
                    }
                }

                // These values become the start points of the next lap's segments.
                playerCurrent = currentPlayer;
                bestCurrent = bestScore;
                rearCurrent = rearScore;
                if (lapNumberPlayer > 0) {
                    firstPass = 0;
                }
            }
            // time indicator
            if ((lowestLapTime > 0.0) && (lowestLapTime < 1800)) {
                // Seven time labels at cumulative offsets of 0, 1, 3, 6, 10, 15 and 21 s above the
                // floor, each at y = 30 + offset × yStep. They are drawn only for a floor strictly
                // between 0 and 1800.
                int deltaSum = 0;
                for (int timeTick = 0; timeTick < 7; timeTick++) {
                    deltaSum += timeTick;
                    Label timeLabel = new Label(TextFormat.formatClock(lowestLapTime + deltaSum));
                    timeLabel.setTranslateX(2);
                    timeLabel.setTranslateY(30 + deltaSum * yStep);
                    this.graphPane.getChildren().add(timeLabel);
                }
            }
        } catch (Exception e) {
            // A failure anywhere in the loop writes the exception text into the player name and
            // returns without counting a redraw.
            RaceTelemetryHub.logException(e);
            this.playerNameText.setText("Player 1 2 !!!" + e.toString());
            return;
        }
        redrawCount++;
    }

    /**
     * Shows the time and speed deltas between the two laps and the selected lap's sector splits. A
     * null data skips the deltas, but the pit and split part still runs. selectedLap is never null
     * here because updateDisplay returns first on null.
     */
    private void updateDeltas(CarTelemetry data, CarTelemetry selectedLap) {
        if (data != null) {
            // Positive when data's lap time is the larger one. The value is printed without a
            // sign, and the colour carries the sign.
            double timeDiff = data.getLapTime() - selectedLap.getLapTime();
            context.decimalFormat.setMaximumFractionDigits(2);
            context.decimalFormat.setMinimumFractionDigits(2);
            // Both titles name the comparison target from the update rate's short label in lower
            // case.
            this.timeDiffTitle.setText("  Time delta to " + this.context.getUpdateRate().getShortLabel().toLowerCase() + ": ");
            this.timeDiffValue.setText(context.decimalFormat.format(Math.abs(timeDiff)) + " s");
            if (timeDiff < 0) {
                this.timeDiffValue.setTextFill(ColorPalette.getPinkAlert());
            } else {
                this.timeDiffValue.setTextFill(ColorPalette.getLightGreenColor());
            }
            context.decimalFormat.setMaximumFractionDigits(0);
            // Negated, so it is the selected lap's speed minus data's speed.
            double speedDiff = -(data.getSpeed() - selectedLap.getSpeed());
            this.speedDiffTitle.setText("  Speed delta to " + this.context.getUpdateRate().getShortLabel().toLowerCase() + ": ");
            this.speedDiffValue.setText(" " + UnitConversions.formatSpeed(speedDiff, 0, true));
            if (speedDiff < 0) {
                this.speedDiffValue.setTextFill(ColorPalette.getPinkAlert());
            } else {
                this.speedDiffValue.setTextFill(ColorPalette.getLightGreenColor());
            }
            context.decimalFormat.setMaximumFractionDigits(1);
            // The time bar uses 80 px per second, capped at 170 px. −1.5 s gives a 120 px bar
            // starting at x 90, and +3.0 s gives 170 px from x 211.
            double maxBarWidth = (410 - 3.0 * barMargin) / 2.0 - 2.0 * barMargin;
            if (timeDiff < 0) {
                this.timeDiffBar.setFill(ColorPalette.PURE_RED);
                this.timeDiffBar.setTranslateX(210 - Math.min(Math.abs(timeDiff * 80), maxBarWidth));
                this.timeDiffValue.setTextFill(ColorPalette.PURE_RED);
            } else {
                this.timeDiffBar.setFill(ColorPalette.PURE_GREEN);
                this.timeDiffBar.setTranslateX(211);
                this.timeDiffValue.setTextFill(ColorPalette.PURE_GREEN);
            }
            this.timeDiffBar.setWidth(Math.min(Math.abs(timeDiff * 80), maxBarWidth));

            // The speed delta is clamped to ±80 and drawn at 2 px per unit, so at most 160 px. A
            // value of −30 gives a 60 px bar starting at x 150.
            if (speedDiff < 0) {
                if (speedDiff < -80) {
                    speedDiff = -80;
                }
                this.speedDiffBar.setFill(ColorPalette.PURE_RED);
                this.speedDiffBar.setTranslateX(210 + speedDiff * 2.0);
                this.speedDiffValue.setTextFill(ColorPalette.PURE_RED);
            } else {
                if (speedDiff > 80) {
                    speedDiff = 80;
                }
                this.speedDiffBar.setFill(ColorPalette.PURE_GREEN);
                this.speedDiffBar.setTranslateX(211);
                this.speedDiffValue.setTextFill(ColorPalette.PURE_GREEN);
            }
            this.speedDiffBar.setWidth(Math.abs(speedDiff * 2.0));
        } else {
            RaceTelemetryHub.isDebugMode();
        }
        // A pitting selected lap blanks the splits, values and bars and keeps only the generic
        // titles.
        if (selectedLap.isPitting()) {
            this.laptimeTitle.setText("  IN PIT");
            this.splitLabel1.setText("");
            this.splitLabel2.setText("");
            this.splitLabel3.setText("");
            this.timeDiffTitle.setText("  Time delta: ");
            this.timeDiffValue.setText("");
            this.speedDiffTitle.setText("  Speed delta: ");
            this.speedDiffValue.setText("");
            this.timeDiffBar.setWidth(0.0);
            this.speedDiffBar.setWidth(0.0);
        } else {
            this.laptimeTitle.setText("  Laptime: " + TextFormat.formatSignedTime(selectedLap.getLapTime()) + "s");

            // isAms2Feed and isPc2Feed replace the lap time title while the player's race state is
            // not started.
            if (Settings.getActiveProfile().isAms2Feed()
                    && SimFeed.getAms2Data().getRaceState(SimFeed.getStintCount()) == RaceState.RACESTATE_NOT_STARTED) {
                this.laptimeTitle.setText("OUT LAP / NOT STARTED");
            }
            if (Settings.getActiveProfile().isPc2Feed()
                    && SimFeed.getPc2Data().getPc2RaceState(SimFeed.getStintCount()) == RaceState.RACESTATE_NOT_STARTED) {
                this.laptimeTitle.setText("OUT LAP / NOT STARTED");
            }
            // Split labels depend on the current sector. Sector 0 shows the lap time first, then
            // the stored S2 and S3. Sector 1 shows S1 and the time since S1. Later sectors show
            // S1, S2 and S3 = lap − S1 − S2, for example 65.432 − 21.100 − 22.000 = 22.332, or 0
            // when S1 and S2 are both under 0.0001. An S1 or S2 above 0.1 that ties or beats the
            // history's best for that sector turns magenta.
            switch (selectedLap.getSector()) {
                case 0:
                    this.splitLabel1.setTextFill(ColorPalette.getContrastText());
                    this.splitLabel2.setTextFill(ColorPalette.getContrastText());
                    this.splitLabel1.setText(TextFormat.formatDoubleHalfUp(selectedLap.getLapTime(), 3, 9));
                    this.splitLabel2.setText(TextFormat.formatDoubleHalfUp(selectedLap.getSector2Time(), 3, 9));
                    this.splitLabel3.setText(TextFormat.formatDoubleHalfUp(selectedLap.getSector3Time(), 3, 9));
                    break;
                case 1:
                    if ((selectedLap.getSector1Time() > 0.1) && (selectedLap.getSector1Time() <= this.context.getContext().getCurrentHistory().getSectorBestTime(0))) {
                        this.splitLabel1.setTextFill(ColorPalette.getMagentaSeries());
                    } else {
                        this.splitLabel1.setTextFill(ColorPalette.getContrastText());
                    }
                    this.splitLabel2.setTextFill(ColorPalette.getContrastText());
                    this.splitLabel1.setText(TextFormat.formatDoubleHalfUp(selectedLap.getSector1Time(), 3, 9));
                    this.splitLabel2.setText(TextFormat.formatDoubleHalfUp(selectedLap.getLapTime() - selectedLap.getSector1Time(), 3, 9));
                    this.splitLabel3.setText(TextFormat.formatDoubleHalfUp(selectedLap.getSector3Time(), 3, 9));
                    break;
                default:
                    if ((selectedLap.getSector1Time() > 0.1) && (selectedLap.getSector1Time() <= this.context.getContext().getCurrentHistory().getSectorBestTime(0))) {
                        this.splitLabel1.setTextFill(ColorPalette.getMagentaSeries());
                    } else {
                        this.splitLabel1.setTextFill(ColorPalette.getContrastText());
                    }
                    if ((selectedLap.getSector2Time() > 0.1) && (selectedLap.getSector2Time() <= this.context.getContext().getCurrentHistory().getSectorBestTime(1))) {
                        this.splitLabel2.setTextFill(ColorPalette.getMagentaSeries());
                    } else {
                        this.splitLabel2.setTextFill(ColorPalette.getContrastText());
                    }
                    this.splitLabel1.setText(TextFormat.formatDoubleHalfUp(selectedLap.getSector1Time(), 3, 9));
                    this.splitLabel2.setText(TextFormat.formatDoubleHalfUp(selectedLap.getSector2Time(), 3, 9));
                    if ((selectedLap.getSector1Time() < 0.0001) && (selectedLap.getSector2Time() < 0.0001)) {
                        this.splitLabel3.setText(TextFormat.formatDoubleHalfUp(0.0, 3, 9));
                    } else {
                        this.splitLabel3.setText(TextFormat.formatDoubleHalfUp(
                                selectedLap.getLapTime() - selectedLap.getSector1Time() - selectedLap.getSector2Time(), 3, 9));
                    }
                    break;
            }

        }
    }

    /**
     * Clears the lap list and rebuilds it top to bottom: the comparison lap, the theoretical best
     * when a previous lap is set, column headers, a separator, one row per history lap and the
     * optional averages. It is synchronized on this pane, so two rebuilds never interleave their
     * nodes. The reused header Text fields can be added again because the flow is cleared first.
     */
    private synchronized void rebuildLapList() {
        this.laptimeFlow.getChildren().clear();
        Text compareLabel = new Text("Comparing to: " + this.context.getUpdateRate().getShortLabel() + " \n");
        compareLabel.getStyleClass().add("text-header");
        compareLabel.setFill(ColorPalette.getContrastText());
        this.laptimeFlow.getChildren().add(compareLabel);
        // The comparison row shows the reference lap's first and second sector, then
        // getLapDuration in the third column and getLapEndTime as the lap time, truncated toward
        // negative infinity.
        if (this.context.getComparisonLap() != null) {
            try {
                Text sector1Text = new Text(TextFormat.formatDouble(this.context.getComparisonLap().getFirstSectorTime(), 3, 8, RoundingMode.FLOOR));
                sector1Text.setFill(ColorPalette.getContrastText());
                Text sector2Text = new Text(TextFormat.formatDouble(this.context.getComparisonLap().getSecondSectorTime(), 3, 8, RoundingMode.FLOOR));
                sector2Text.setFill(ColorPalette.getContrastText());
                Text sector3Text = new Text(TextFormat.formatDouble(this.context.getComparisonLap().getLapDuration(), 3, 8, RoundingMode.FLOOR));
                sector3Text.setFill(ColorPalette.getContrastText());
                Text laptimeText = new Text(TextFormat.padCenterSpaces(TextFormat.formatSignedTime(this.context.getComparisonLap().getLapEndTime()), 9));

                laptimeText.setFill(ColorPalette.getContrastText());
                addSplitRow(this.laptimeFlow, Settings.getLapDisplayMode(), sector1Text, sector2Text, sector3Text, laptimeText, new Text("     "));
            } catch (Exception e) {
                RaceTelemetryHub.logException(e);
            }
        }
        if (this.context.getContext().isPreviousLapSet()) {
            // Built from the history's best time in each of the three sectors and its ideal lap
            // time.
            Text bestTitle = new Text("Theoretical session fastest\n");
            bestTitle.getStyleClass().add("text-header");

            bestTitle.setFill(ColorPalette.getContrastText());
            this.laptimeFlow.getChildren().add(bestTitle);
            Text sector1Best = new Text(TextFormat.formatDouble(this.context.getContext().getCurrentHistory().getSectorBestTime(0), 3, 8, RoundingMode.FLOOR));
            sector1Best.setFill(ColorPalette.getContrastText());
            Text sector2Best = new Text(TextFormat.formatDouble(this.context.getContext().getCurrentHistory().getSectorBestTime(1), 3, 8, RoundingMode.FLOOR));
            sector2Best.setFill(ColorPalette.getContrastText());
            Text sector3Best = new Text(TextFormat.formatDouble(this.context.getContext().getCurrentHistory().getSectorBestTime(2), 3, 8, RoundingMode.FLOOR));
            sector3Best.setFill(ColorPalette.getContrastText());
            Text bestLap = new Text(TextFormat.padCenterSpaces(TextFormat.formatSignedTime(this.context.getContext().getCurrentHistory().getIdealLapTime()), 9));
            bestLap.setFill(ColorPalette.getContrastText());
            addSplitRow(this.laptimeFlow, Settings.getLapDisplayMode(), sector1Best, sector2Best, sector3Best, bestLap, new Text("     "));
        }
        this.laptimeFlow.getChildren().add(new Text("\n"));
        lapHeaderText.setFill(ColorPalette.getContrastText());
        s1HeaderText.setFill(ColorPalette.getContrastText());
        s2HeaderText.setFill(ColorPalette.getContrastText());
        s3HeaderText.setFill(ColorPalette.getContrastText());
        lapNumHeaderText.setFill(ColorPalette.getContrastText());
        // Headers go through addSplitRow as well, so their order matches the row order chosen in
        // the sidebar.
        addSplitRow(this.laptimeFlow, Settings.getLapDisplayMode(), this.s1HeaderText, this.s2HeaderText, this.s3HeaderText, this.lapHeaderText, this.lapNumHeaderText);
        Text separator = new Text(" ------------------------------------ \n");
        separator.getStyleClass().add("text-header");
        this.laptimeFlow.getChildren().add(separator);

        try {
            int previousLap = -1;
            int totalLaps = this.context.getContext().getCurrentHistory().getLapCount();

            for (int lapRow = 0; lapRow < totalLaps; lapRow++) {
                LapRecord2 rowLap;
                // With getShowTelemetryGraph set, the rows run from the newest lap down to the
                // first.
                if (Settings.getShowTelemetryGraph()) {
                    rowLap = this.context.getContext().getCurrentHistory().getLap(totalLaps - 1 - lapRow);
                } else {
                    rowLap = this.context.getContext().getCurrentHistory().getLap(lapRow);
                }
                // getGridPosition serves as the lap number, padded to three characters after ' L'.
                int rowLapNumber = rowLap.getGridPosition();
                Text lapNumberText = new Text(" L" + TextFormat.padRight(Integer.toString(rowLapNumber), 3));
                lapNumberText.setFill(ColorPalette.getContrastText());
                double sector1Value = rowLap.getSectorTime(0);
                Text sector1RowText = new Text(TextFormat.formatDoubleHalfUp(sector1Value, 3, 8));
                sector1RowText.setFill(ColorPalette.getContrastText());
                double sector2Value = rowLap.getSectorTime(1);
                Text sector2RowText = new Text(TextFormat.formatDoubleHalfUp(sector2Value, 3, 8));
                sector2RowText.setFill(ColorPalette.getContrastText());
                double sector3Value = rowLap.getSectorTime(2);
                Text sector3RowText = new Text(TextFormat.formatDoubleHalfUp(sector3Value, 3, 8));
                // A third sector under 0.1 in absolute value is shown as blank spaces.
                if (Math.abs(sector3Value) < 0.1) {
                    sector3RowText.setText("        ");
                }
                sector3RowText.setFill(ColorPalette.getContrastText());
                // The row's lap time is the last valid sector time for the track's sector count.
                lastLapText = TextFormat.formatSignedTime(rowLap.getLastValidSectorTime(TrackData3.getSectorCount()));
                Text laptimeRowText = new Text(TextFormat.padCenterSpaces(lastLapText, 9));
                laptimeRowText.setFill(ColorPalette.getContrastText());
                // Fill priority for a row: muted under safety car, virtual safety car or formation
                // lap; sand for flagged laps; red for invalid laps. For a valid lap with a
                // previous lap and a comparison lap, a value turns green when it ties or beats the
                // comparison, and magenta when it also ties or beats the session best, because
                // that check runs second.
                if ((rowLap.getSafetyCarState() == SafetyCarStatus5.SC_SAFETY_CAR)
                        || (rowLap.getSafetyCarState() == SafetyCarStatus5.SC_VIRTUAL_SAFETY_CAR)
                        || (rowLap.getSafetyCarState() == SafetyCarStatus5.SC_FORMATION_LAP)) {
                    sector1RowText.setFill(ColorPalette.getMutedColor());
                    sector2RowText.setFill(ColorPalette.getMutedColor());
                    sector3RowText.setFill(ColorPalette.getMutedColor());
                    laptimeRowText.setFill(ColorPalette.getMutedColor());
                    lapNumberText.setFill(ColorPalette.getMutedColor());
                } else if (rowLap.isFlagged()) {
                    sector1RowText.setFill(ColorPalette.getSandColor());
                    sector2RowText.setFill(ColorPalette.getSandColor());
                    sector3RowText.setFill(ColorPalette.getSandColor());
                    laptimeRowText.setFill(ColorPalette.getSandColor());
                    lapNumberText.setFill(ColorPalette.getSandColor());

                } else {
                    if (!rowLap.isValid()) {
                        sector1RowText.setFill(ColorPalette.PURE_RED_ALT);
                        sector2RowText.setFill(ColorPalette.PURE_RED_ALT);
                        sector3RowText.setFill(ColorPalette.PURE_RED_ALT);
                        laptimeRowText.setFill(ColorPalette.PURE_RED_ALT);
                        lapNumberText.setFill(ColorPalette.PURE_RED_ALT);

                    } else {
                        if (context.getContext().isPreviousLapSet()) {
                            if (rowLap.isValid() && (this.context.getComparisonLap() != null)) {
                                if (sector1Value <= this.context.getComparisonLap().getFirstSectorTime()) {
                                    sector1RowText.setFill(ColorPalette.PURE_GREEN_ALT);
                                }
                                if (sector1Value <= this.context.getContext().getCurrentHistory().getSectorBestTime(0)) {
                                    sector1RowText.setFill(ColorPalette.getMagentaSeries());
                                }
                                if (sector2Value <= this.context.getComparisonLap().getSecondSectorTime()) {
                                    sector2RowText.setFill(ColorPalette.PURE_GREEN_ALT);
                                }
                                if (sector2Value <= this.context.getContext().getCurrentHistory().getSectorBestTime(1)) {
                                    sector2RowText.setFill(ColorPalette.getMagentaSeries());
                                }
                                if (sector3Value <= this.context.getComparisonLap().getLapDuration()) {
                                    sector3RowText.setFill(ColorPalette.PURE_GREEN_ALT);
                                }
                                // Sector 3 gets a 0.0005 s allowance: 22.3324 counts as best
                                // against 22.332, since 22.3319 ≤ 22.332.
                                if (sector3Value - 0.0005 <= this.context.getContext().getCurrentHistory().getSectorBestTime(2)) {
                                    sector3RowText.setFill(ColorPalette.getMagentaSeries());
                                }
                                if (rowLap.getLastValidSectorTime(TrackData3.getSectorCount()) <= this.context.getComparisonLap().getLapEndTime()) {
                                    laptimeRowText.setFill(ColorPalette.PURE_GREEN_ALT);
                                }
                                if (rowLap.getLastValidSectorTime(TrackData3.getSectorCount()) <= this.context.getContext().getCurrentHistory().getBestLapTime()) {
                                    laptimeRowText.setFill(ColorPalette.getMagentaSeries());
                                }
                            } else {
                                if (rowLap.isValid()) {
                                    sector1RowText.setFill(ColorPalette.getContrastText());
                                    sector2RowText.setFill(ColorPalette.getContrastText());
                                    sector3RowText.setFill(ColorPalette.getContrastText());
                                    laptimeRowText.setFill(ColorPalette.getContrastText());
                                    lapNumberText.setFill(ColorPalette.getContrastText());
                                }
                            }
                        }
                    }
                }
                // Rows are kept while lap numbers do not decrease, comparing each with the row
                // just before it. Reversed order keeps every row. In forward order the numbers 1,
                // 2, 3, 1, 2 hide the fourth row (1 < 3) but show the fifth (2 ≥ 1).
                if (rowLap.getGridPosition() >= previousLap) {
                    addSplitRow(this.laptimeFlow, Settings.getLapDisplayMode(), sector1RowText, sector2RowText, sector3RowText, laptimeRowText, lapNumberText);
                } else if (Settings.getShowTelemetryGraph() && (rowLap.getGridPosition() < previousLap)) {
                    addSplitRow(this.laptimeFlow, Settings.getLapDisplayMode(), sector1RowText, sector2RowText, sector3RowText, laptimeRowText, lapNumberText);
                }
                previousLap = rowLap.getGridPosition();
            }
        } catch (ConcurrentModificationException e) {
            // A concurrent change to the history ends the row loop. Rows already added stay, and
            // the averages below are still appended.
            RaceTelemetryHub.logException(e);
        }
        // Proper-lap averages and deviations, truncated toward zero. Pit figures follow when a
        // pitting average exists.
        if (Settings.getShowPositionGraph()) {
            Text proper = new Text("\nAverage for proper laps: \n");
            proper.setFill(ColorPalette.getContrastText());
            this.laptimeFlow.getChildren().add(proper);
            Text propS1 = new Text(TextFormat.formatDouble(this.context.getContext().getCurrentHistory().getMeanSector1(), 3, 8, RoundingMode.DOWN));
            propS1.setFill(ColorPalette.getContrastText());
            Text propS2 = new Text(TextFormat.formatDouble(this.context.getContext().getCurrentHistory().getMeanSector2(), 3, 8, RoundingMode.DOWN));
            propS2.setFill(ColorPalette.getContrastText());
            Text propS3 = new Text(TextFormat.formatDouble(this.context.getContext().getCurrentHistory().getMeanSector3(), 3, 8, RoundingMode.DOWN));
            propS3.setFill(ColorPalette.getContrastText());
            Text propLap = new Text(TextFormat.padCenterSpaces(TextFormat.formatSignedTime(this.context.getContext().getCurrentHistory().getMeanLapTime()), 9));
            propLap.setFill(ColorPalette.getContrastText());
            addSplitRow(this.laptimeFlow, Settings.getLapDisplayMode(), propS1, propS2, propS3, propLap, new Text("     "));
            Text propDev = new Text("Standard deviation:\n");
            propDev.setFill(ColorPalette.getContrastText());
            this.laptimeFlow.getChildren().add(propDev);

            Text propS1Dev = new Text(TextFormat.formatDouble(this.context.getContext().getCurrentHistory().getSector1StdDev(), 3, 8, RoundingMode.DOWN));
            propS1Dev.setFill(ColorPalette.getContrastText());
            Text propS2Dev = new Text(TextFormat.formatDouble(this.context.getContext().getCurrentHistory().getSector2StdDev(), 3, 8, RoundingMode.DOWN));
            propS2Dev.setFill(ColorPalette.getContrastText());
            Text propS3Dev = new Text(TextFormat.formatDouble(this.context.getContext().getCurrentHistory().getSector3StdDev(), 3, 8, RoundingMode.DOWN));
            propS3Dev.setFill(ColorPalette.getContrastText());
            Text propLapDev = new Text(TextFormat.padCenterSpaces(TextFormat.formatSignedTime(this.context.getContext().getCurrentHistory().getLapTimeStdDev()), 9));
            propLapDev.setFill(ColorPalette.getContrastText());
            addSplitRow(this.laptimeFlow, Settings.getLapDisplayMode(), propS1Dev, propS2Dev, propS3Dev, propLapDev, new Text("     "));
            if (this.context.getContext().getCurrentHistory().getMeanRaceLap() > 0.0) {
                Text propPit = new Text("Laptime average, pitting: " + TextFormat.padCenterSpaces(TextFormat.formatSignedTime(this.context.getContext().getCurrentHistory().getMeanRaceLap()), 9) + "\n");
                propPit.setFill(ColorPalette.getSandColor());
                this.laptimeFlow.getChildren().add(propPit);
                context.decimalFormat.setMinimumFractionDigits(1);
                context.decimalFormat.setMaximumFractionDigits(1);
                // Pit loss is twice the gap between the pitting average and the proper average, so
                // 98.5 and 92.0 give 13.0 s. Under isAms2, a fixed list of track names halves it,
                // to 6.5 s in that example.
                double timeLoss = 2.0 * (this.context.getContext().getCurrentHistory().getMeanRaceLap() - this.context.getContext().getCurrentHistory().getMeanLapTime());
                if (Settings.getActiveProfile().isAms2() && (RaceTelemetryHub.getSelectedTrack().getName().equalsIgnoreCase("monza_1971")
                        || RaceTelemetryHub.getSelectedTrack().getName().equalsIgnoreCase("galeao_airport")
                        || RaceTelemetryHub.getSelectedTrack().getName().equalsIgnoreCase("monza_1971_10k")
                        || RaceTelemetryHub.getSelectedTrack().getName().equalsIgnoreCase("monza_1971_10k_no_chicane")
                        || RaceTelemetryHub.getSelectedTrack().getName().equalsIgnoreCase("monza_1971_junior"))) {
                    timeLoss = timeLoss / 2;
                }
                Text propLoss = new Text("Time loss - pitstop: " + this.context.decimalFormat.format(timeLoss) + "s\n");
                propLoss.setFill(ColorPalette.getSandColor());
                this.laptimeFlow.getChildren().add(propLoss);
            }
            Text propInfo = new Text("Proper lap:\n   L2+, valid and not in/out lap\n\n ");
            propInfo.getStyleClass().add("text-info");
            this.laptimeFlow.getChildren().add(propInfo);
        }

        // All-lap averages and deviations, followed by a row of spaces.
        if (Settings.getShowLapGraph()) {
            Text allTitle = new Text("\nAverage for all laps: \n");
            allTitle.setFill(ColorPalette.getContrastText());
            this.laptimeFlow.getChildren().add(allTitle);
            Text s1All = new Text(TextFormat.formatDouble(this.context.getContext().getCurrentHistory().getAvgSector1(), 3, 8, RoundingMode.DOWN));
            s1All.setFill(ColorPalette.getContrastText());
            Text s2All = new Text(TextFormat.formatDouble(this.context.getContext().getCurrentHistory().getAvgSector2(), 3, 8, RoundingMode.DOWN));
            s2All.setFill(ColorPalette.getContrastText());
            Text s3All = new Text(TextFormat.formatDouble(this.context.getContext().getCurrentHistory().getAvgSector3(), 3, 8, RoundingMode.DOWN));
            s3All.setFill(ColorPalette.getContrastText());
            Text lapAll = new Text(TextFormat.padCenterSpaces(TextFormat.formatSignedTime(this.context.getContext().getCurrentHistory().getAvgLapTime()), 9));
            lapAll.setFill(ColorPalette.getContrastText());
            addSplitRow(this.laptimeFlow, Settings.getLapDisplayMode(), s1All, s2All, s3All, lapAll, new Text("     "));
            Text allDev = new Text("Standard deviation all laps:\n");
            allDev.setFill(ColorPalette.getContrastText());
            this.laptimeFlow.getChildren().add(allDev);
            Text s1AllDev = new Text(TextFormat.formatDouble(this.context.getContext().getCurrentHistory().getSector1StdDevAll(), 3, 8, RoundingMode.DOWN));
            s1AllDev.setFill(ColorPalette.getContrastText());
            Text s2AllDev = new Text(TextFormat.formatDouble(this.context.getContext().getCurrentHistory().getSector2StdDevAll(), 3, 8, RoundingMode.DOWN));
            s2AllDev.setFill(ColorPalette.getContrastText());
            Text s3AllDev = new Text(TextFormat.formatDouble(this.context.getContext().getCurrentHistory().getSector3StdDevAll(), 3, 8, RoundingMode.DOWN));
            s3AllDev.setFill(ColorPalette.getContrastText());
            Text lapAllDev = new Text(TextFormat.padCenterSpaces(TextFormat.formatSignedTime(this.context.getContext().getCurrentHistory().getLapTimeStdDevAll()), 9));
            lapAllDev.setFill(ColorPalette.getContrastText());
            addSplitRow(this.laptimeFlow, Settings.getLapDisplayMode(), s1AllDev, s2AllDev, s3AllDev, lapAllDev, new Text("     "));
            addSplitRow(this.laptimeFlow, Settings.getLapDisplayMode(), new Text("  "), new Text("   "), new Text("   "), new Text("   "), new Text("   "));
        }
    }

    /**
     * Appends one row of five nodes in the column order set by LapTimeOrder, then a newline Text.
     * Any value other than the three named cases gives lap number, S1, S2, S3, lap time. Callers
     * pass fresh Text nodes except for the header fields.
     */
    private static void addSplitRow(TextFlow laptimeFlow, LapTimeOrder order, Text sector1Text, Text sector2Text, Text sector3Text, Text laptimeText, Text lapNumberText) {
        switch (order) {
            case LAPTIME_FIRST:
                laptimeFlow.getChildren().addAll(laptimeText, sector1Text, sector2Text, sector3Text, lapNumberText);
                break;
            case SECTOR_FIRST:
                laptimeFlow.getChildren().addAll(sector1Text, sector2Text, sector3Text, laptimeText, lapNumberText);
                break;
            case LAP_FIRST_THEN_LAPTIME:
                laptimeFlow.getChildren().addAll(lapNumberText, laptimeText, sector1Text, sector2Text, sector3Text);
                break;
            default:
                laptimeFlow.getChildren().addAll(lapNumberText, sector1Text, sector2Text, sector3Text, laptimeText);
                break;
        }
        laptimeFlow.getChildren().add(new Text("\n"));
    }

    /**
     * Fills the fuel box, then refreshes the weather line and tyre labels. It blanks and returns
     * early for empty, data-limited or isKartKraft profiles, a null lap, missing session data, or
     * a missing first or last lap. A time trial blanks the values but still reaches the weather
     * and tyre updates. A stint count of 255 or -1 returns before excess fuel, overlay, the
     * isAccFeed visibility step, weather and tyre labels.
     */
    private void updateFuelPanel(CarTelemetry data) {
        if (Settings.getActiveProfile().isEmptyFeed() || Settings.getActiveProfile().isDataLimited() || Settings.getActiveProfile().isKartKraft() || data == null
                || (context.getContext().getSessionData() == null) || (context.getContext().getSessionData().getLap(1) == null)
                || (context.getContext().getSessionData().getLap(context.getContext().getSessionData().getLapCount() - 1) == null)) {
            this.fuelBar.setWidth(0.0);
            this.fuelTankLabel.setText("");
            this.avgFuelLabel.setText("");
            this.fuelMixLabel.setText("");
            this.boostLabel.setText("");
            this.excessFuelValue.setText("");
            this.fuelExcessBar.setWidth(0.0);
            return;
        }
        // Bar length is the fuel share of the tank times 220, so 35.1 of 108.8 gives about 71 px.
        // The result is not clamped.
        this.fuelBar.setWidth(data.getFuelRemaining() / context.getContext().getLapData().getTankCapacity() * 220.0);
        String fuelInfo;
        // Negative fuel reads '0' plus the unit, and time trials read 'TIME TRIAL'. Fuel below 1
        // unit, or in a race with no laps remaining, is printed with two decimals, while the
        // capacity always gets one; for example, 0.45 in a 110 tank reads '0.45/110.0' plus the
        // unit.
        if (data.getFuelRemaining() < 0.0) {
            fuelInfo = 0 + " " + TextFormat.getFuelUnit();
        } else {
            if (data.isTimeTrial()) {
                fuelInfo = "TIME TRIAL";
            } else {
                if (data.getFuelRemaining() < 1.0) {
                    context.decimalFormat.setMaximumFractionDigits(2);
                    context.decimalFormat.setMinimumFractionDigits(2);
                } else {
                    context.decimalFormat.setMaximumFractionDigits(1);
                    context.decimalFormat.setMinimumFractionDigits(1);
                }
                if (data.isPractice() || data.isQualifying()) {
                    fuelInfo = context.decimalFormat.format(data.getFuelRemainingAdjusted()) + "/" + context.decimalFormat.format(context.getContext().getLapData().getTankCapacity()) + " " + TextFormat.getFuelUnit();
                } else {
                    if (data.getLapsRemaining() <= 0) {
                        context.decimalFormat.setMaximumFractionDigits(2);
                        context.decimalFormat.setMinimumFractionDigits(2);
                    }
                    fuelInfo = context.decimalFormat.format(data.getFuelRemainingAdjusted()) + "/";
                    context.decimalFormat.setMaximumFractionDigits(1);
                    context.decimalFormat.setMinimumFractionDigits(1);
                    fuelInfo += context.decimalFormat.format(context.getContext().getLapData().getTankCapacity()) + " " + TextFormat.getFuelUnit();
                }
            }
        }
        this.fuelLevelLabel.setText(fuelInfo);
        context.decimalFormat.setMaximumFractionDigits(1);
        context.decimalFormat.setMinimumFractionDigits(1);
        context.getContext().getRaceHistoryRefresh();
        // The per-lap value from getFuelPerLap feeds the average label, the lap-based excess and
        // the excess bar colour.
        double fuelLapsRemaining = context.getContext().getLapTimes().getFuelPerLap();
        double expectedFuel = data.getFuelLapsRemaining();
        double avgFuelUse = context.getContext().getSessionData().getAverageLapFuel().getAverageFuelUse();
        if (!data.isTimeTrial()) {
            // Fuel left after the remaining laps at the per-lap value: 30.0 − 10 × 2.5 = 5.0.
            double gapDelta = data.getFuelRemainingAdjusted() - data.getLapsToGo() * fuelLapsRemaining;
            context.decimalFormat.setMaximumFractionDigits(2);
            context.decimalFormat.setMinimumFractionDigits(2);
            // Per-lap need for the current fuel mix. isPcarsFamilyFeed uses the per-lap value
            // instead.
            double fuelNeeded = context.getContext().getLapTimes().getDeltaAcc(data.getFuelMixMode()).getScaledRatio();
            if (Settings.getActiveProfile().isPcarsFamilyFeed()) {
                fuelNeeded = fuelLapsRemaining;
            }

            this.avgFuelLabel.setText(context.decimalFormat.format(fuelLapsRemaining) + " " + TextFormat.getFuelUnit() + "/lap ");

            this.fuelMixLabel.setText("This lap: ");

            this.fuelUseLabel.setText(context.decimalFormat.format(avgFuelUse > 0.0 ? avgFuelUse : 0.0) + " " + TextFormat.getFuelUnit() + "/lap ");
            try {
                // isAc and isRf2Feed keep the generic 'This lap' labels. isAccFeed shows 'ECU-'
                // plus the mix and the need. isPcarsFamilyFeed shows the average use. isR3eFeed
                // shows 'MAP [n]' when the mix is not negative. The remaining profiles blank the
                // three labels unless they are isFuelMixFeed or isCodemastersF1, which show ' LOW
                // FUEL' under 0.01 or the upper-cased mix name with the need.
                if (!Settings.getActiveProfile().isAc()) {
                    if (Settings.getActiveProfile().isAccFeed()) {

                        this.fuelMixLabel.setText("ECU-" + data.getFuelMixMode() + " ");
                        this.fuelUseLabel.setText(context.decimalFormat.format(fuelNeeded) + " " + TextFormat.getFuelUnit() + "/lap");
                    } else if (Settings.getActiveProfile().isPcarsFamilyFeed()) {
                        this.fuelMixLabel.setText("This lap ");
                        this.fuelUseLabel.setText(context.decimalFormat.format(avgFuelUse) + " " + TextFormat.getFuelUnit() + "/lap ");
                    } else if (Settings.getActiveProfile().isR3eFeed()) {
                        if (data.getFuelMixMode() >= 0) {
                            this.fuelMixLabel.setText("MAP [" + data.getFuelMixMode() + "]: ");
                            this.fuelUseLabel.setText(context.decimalFormat.format(fuelNeeded) + " " + TextFormat.getFuelUnit() + "/lap ");
                        }
                    } else if (!Settings.getActiveProfile().isRf2Feed()) {
                        if (!Settings.getActiveProfile().isFuelMixFeed() && !Settings.getActiveProfile().isCodemastersF1()) {
                            this.avgFuelLabel.setText("");
                            this.fuelUseLabel.setText("");
                            this.fuelMixLabel.setText("");
                        } else if (data.getFuelRemainingAdjusted() < 0.01) {
                            this.fuelMixLabel.setText(" LOW FUEL");
                            this.fuelUseLabel.setText(" ---");
                        } else {
                            this.fuelMixLabel.setText(" " + FuelMix.fromValue(data.getFuelMixMode()).getLabel().toUpperCase() + ":");
                            this.fuelUseLabel.setText(context.decimalFormat.format(fuelNeeded) + " " + TextFormat.getFuelUnit() + "/lap");
                        }
                    }
                }
            } catch (NullPointerException e) {
                RaceTelemetryHub.logException(e);
            }
            int playerCar;
            // Without a valid player index the excess, pit advice, overlay, weather and tyre
            // updates are all skipped.
            if (((playerCar = SimFeed.getStintCount()) == 255) || (playerCar == -1)) {
                return;
            }
            context.decimalFormat.setMaximumFractionDigits(1);
            context.decimalFormat.setMinimumFractionDigits(1);
            // Tank over per-lap need, e.g. 20.0 / 2.5 = 8.0 laps. In practice or qualifying it shows "?
            // laps" when the need is not positive.
            double lapsRemainingEstimate = data.getFuelRemainingAdjusted() / fuelNeeded;
            if (data.isPractice() || data.isQualifying()) {
                this.excessFuelTitle.setText("Fuel for ");
                if (fuelNeeded > 0) {
                    this.excessFuelValue.setText(context.decimalFormat.format(lapsRemainingEstimate) + " laps");
                } else {
                    this.excessFuelValue.setText("? laps");
                }
                this.fuelLeftValue.setText("");
                this.fuelLeftTitle.setText("");
            } else {
                // On the last lap the excess is fuel minus need times the lap fraction remaining.
                // For example, 3.0 − 2.4 × 0.5 = 1.8 is shown in green; zero or less is shown in
                // red.
                if (data.getLapsRemaining() <= 0) {
                    context.decimalFormat.setMaximumFractionDigits(2);
                    context.decimalFormat.setMinimumFractionDigits(2);
                    this.fuelLeftValue.setText("");
                    this.fuelLeftTitle.setText("");
                    this.excessFuelTitle.setText("Excess fuel: ");
                    double excessEndRace = data.getFuelRemainingAdjusted() - fuelNeeded * data.getLapFractionRemaining();
                    if (excessEndRace > 0.0) {
                        this.excessFuelValue.setTextFill(Color.GREEN);
                    } else {
                        this.excessFuelValue.setTextFill(Color.RED);
                    }
                    this.excessFuelValue.setText(context.decimalFormat.format(excessEndRace) + " " + TextFormat.getFuelUnit());
                } else {
                    context.decimalFormat.setMaximumFractionDigits(1);
                    context.decimalFormat.setMinimumFractionDigits(1);
                    this.excessFuelTitle.setText("Excess fuel:");
                    // Under 0.5 units in a race, both values read 0 and the title reads 'LOW
                    // FUEL'.
                    if (data.getFuelRemainingAdjusted() < 0.5) {
                        this.fuelLeftTitle.setText("LOW FUEL");
                        this.fuelLeftValue.setText("0 " + TextFormat.getFuelUnit());
                        this.excessFuelValue.setText("0 " + TextFormat.getFuelUnit());
                    } else {
                        // Profiles whose sessions run on the clock estimate the laps from time
                        // left. For example, 1200 s left at a 100 s mean gives 1200 / 100 + 1 = 13
                        // laps. Then 30.0 fuel at 2.5 per lap leaves 30.0 − 32.5 = −2.5, shown in
                        // red. Pit advice follows once the lap is above 0 and the deficit exceeds
                        // 1.
                        if ((Settings.getActiveProfile().isPc2Feed() && SimFeed.getPc2Data().isRaceActiveValue())
                                || (Settings.getActiveProfile().isAms2Feed() && SimFeed.getAms2Data().isRaceActiveValue())
                                || Settings.getActiveProfile().isAccFeed()
                                || (Settings.getActiveProfile().isAc() && SimFeed.getAcData().isRaceActive())
                                || (Settings.getActiveProfile().isR3eFeed() && SimFeed.getR3eData().isTimeLimited())
                                || (Settings.getActiveProfile().isRf2Feed() && SimFeed.getRf2Data().isUnlimited())) {
                            this.fuelLeftTitle.setText("Fuel for ");
                            this.fuelLeftValue.setText(context.decimalFormat.format(lapsRemainingEstimate) + " laps");
                            this.fuelLeftValue.setVisible(true);
                            if (context.getContext().getCurrentHistory().getMeanLapTime() > 0.0) {
                                double fuelLapsRemainingForTime = SimFeed.getSessionProgress() / context.getContext().getCurrentHistory().getMeanLapTime() + 1.0;
                                double excessOnFinish = data.getFuelRemainingAdjusted() - fuelLapsRemainingForTime * fuelNeeded;
                                this.excessFuelValue.setText(context.decimalFormat.format(excessOnFinish) + " " + TextFormat.getFuelUnit());

                                this.fuelExcessBar.setWidth(0);
                                this.excessFuelTitle.setText("Excess fuel: ");

                                if (excessOnFinish < 0.0) {
                                    this.excessFuelValue.setTextFill(Color.RED);
                                } else {
                                    this.excessFuelValue.setTextFill(Color.GREEN);
                                }
                                if ((data.getLap() > 0) && (excessOnFinish < -1.0)) {
                                    if (Settings.getActiveProfile().isPcarsFamilyFeed() || Settings.getActiveProfile().isAccFeed() || Settings.getActiveProfile().isAc()
                                            || Settings.getActiveProfile().isR3eFeed() || Settings.getActiveProfile().isRf2Feed()) {
                                        // Stop count is the deficit / SimFeed.getPitLaneLength()
                                        // rounded up, with the refuel split evenly. For example,
                                        // 4.2 / 3.0 = 1.4 rounds to 2 stops of 2.1 each. Advice
                                        // shows only when the unrounded count exceeds 1.
                                        double stops = Math.abs(excessOnFinish) / SimFeed.getPitLaneLength();
                                        double stopsRounded = Math.ceil(stops);
                                        double refuelAmount = Math.abs(excessOnFinish) / stopsRounded;

                                        if (stops > 1.0) {
                                            this.pitstopLabel.setText("    Pitstops " + (int) stopsRounded + ", refuel " + context.decimalFormat.format(refuelAmount) + " " + TextFormat.getFuelUnit());
                                            this.pitstopLabel.setVisible(true);
                                        } else {
                                            this.pitstopLabel.setText(" ");
                                        }
                                    } else {
                                        this.pitstopLabel.setText(" ");
                                    }
                                }
                            } else {
                                // With no mean lap yet, the excess and pit texts are blanked.
                                this.excessFuelValue.setText(" ");
                                this.fuelExcessBar.setWidth(0.0);
                                this.excessFuelTitle.setText(" ");
                                this.pitstopLabel.setText(" ");
                            }

                        } else {
                            // Lap-based races show fuel left per lap and the excess from gapDelta.
                            // Pit advice uses the same stop rule as above, but only after lap 5
                            // and only for isPcarsFamilyFeed, isAccFeed and isAc.
                            this.fuelLeftTitle.setText("Fuel left/lap:");
                            this.fuelLeftValue.setText(context.decimalFormat.format(expectedFuel) + " " + TextFormat.getFuelUnit() + "/lap");

                            this.excessFuelTitle.setText("Excess fuel: ");
                            this.excessFuelValue.setText(context.decimalFormat.format(gapDelta) + " " + TextFormat.getFuelUnit());

                            if ((data.getLap() > 5) && (gapDelta < -1.0)) {
                                if (Settings.getActiveProfile().isPcarsFamilyFeed() || Settings.getActiveProfile().isAccFeed() || Settings.getActiveProfile().isAc()) {
                                    double stops = Math.abs(gapDelta) / SimFeed.getPitLaneLength();
                                    double stopsRounded = Math.ceil(stops);
                                    double refuelAmount = Math.abs(gapDelta) / stopsRounded;

                                    if (stops > 1.0) {
                                        this.pitstopLabel.setText("    Pitstops " + (int) stopsRounded + ", refuel " + context.decimalFormat.format(refuelAmount) + " " + TextFormat.getFuelUnit());
                                        this.pitstopLabel.setVisible(true);
                                    } else {
                                        this.pitstopLabel.setText(" ");
                                    }
                                } else {
                                    this.pitstopLabel.setText(" ");
                                }
                            }
                            // The excess bar uses 10 px per unit, capped at 100, so −3.2 gives 32
                            // px. Red bars end at x 100 and green ones start at 101. The colour
                            // follows whether expectedFuel is below the per-lap value, not the
                            // sign of gapDelta.
                            double piAt = Math.abs(gapDelta * 10.0);
                            if (piAt > 100.0) {
                                piAt = 100.0;
                            }
                            if (expectedFuel < fuelLapsRemaining) {
                                this.excessFuelValue.setTextFill(ColorPalette.PURE_RED);
                                this.fuelExcessBar.setFill(ColorPalette.PURE_RED);
                                this.fuelExcessBar.setTranslateX(100.0 - piAt);
                            } else {
                                this.excessFuelValue.setTextFill(ColorPalette.PURE_GREEN);
                                this.fuelExcessBar.setFill(ColorPalette.PURE_GREEN);
                                this.fuelExcessBar.setTranslateX(101);
                            }
                            this.fuelExcessBar.setWidth(piAt);
                        }
                    }
                }
            }
            updateOverlayLabels(playerCar);
        } else {
            this.fuelBar.setWidth(0.0);
            this.fuelTankLabel.setText("");
            this.avgFuelLabel.setText("");
            this.fuelMixLabel.setText("");
            this.boostLabel.setText("");
            this.excessFuelValue.setText("");
            this.fuelExcessBar.setWidth(0.0);
        }

        // isAccFeed shows the excess value and the tank label only in SESSION limits mode.
        if (Settings.getActiveProfile().isAccFeed()) {
            if (SimFeed.getAccData().getLimitsMode() == SessionPhase.SESSION) {
                this.excessFuelValue.setVisible(true);
                this.fuelTankLabel.setVisible(true);
            } else {
                this.excessFuelValue.setVisible(false);
                this.fuelTankLabel.setVisible(false);
            }
        }
        updateWeatherLabel();
        updateTyreLabels(data);
    }

    /**
     * Air and track temperatures come from SimFeed.getMinSpeedLimit and getSpeedLimit, formatted
     * with no decimals by default. isAccFeed appends the weather label. isAms2Feed and isPc2Feed
     * put the upper-cased track name first, with isAms2Feed using one decimal. The F1 year
     * profiles put a weather or track description first. Profiles matching no branch keep the
     * default line.
     */
    private void updateWeatherLabel() {
        this.weatherLabel.setText("Air " + UnitConversions.formatTemperatureDigits(SimFeed.getMinSpeedLimit(), 0)
                + ", Track " + UnitConversions.formatTemperatureDigits(SimFeed.getSpeedLimit(), 0));
        if (Settings.getActiveProfile().isAc()) {
            this.weatherLabel.setText("Air " + UnitConversions.formatTemperatureDigits(SimFeed.getMinSpeedLimit(), 0)
                    + ", Track " + UnitConversions.formatTemperatureDigits(SimFeed.getSpeedLimit(), 0));
        } else if (Settings.getActiveProfile().isAccFeed()) {
            this.weatherLabel.setText(weatherLabel.getText() + ", " + SimFeed.getAccData().getWeatherInfo().getLabel());
        } else if (Settings.getActiveProfile().isAms2Feed()) {
            this.weatherLabel.setText(SimFeed.getAms2Data().getTrackName().toUpperCase()
                    + ", Air " + UnitConversions.formatTemperatureDigits(SimFeed.getMinSpeedLimit(), 1)
                    + ", Track " + UnitConversions.formatTemperatureDigits(SimFeed.getSpeedLimit(), 1));
        } else if (Settings.getActiveProfile().isPc2Feed()) {
            this.weatherLabel.setText(SimFeed.getPc2Data().getTrackName().toUpperCase()
                    + ", Air " + UnitConversions.formatTemperatureDigits(SimFeed.getMinSpeedLimit(), 0)
                    + ", Track " + UnitConversions.formatTemperatureDigits(SimFeed.getSpeedLimit(), 0));
        } else if (Settings.getActiveProfile().isF12018()) {
            this.weatherLabel.setText(Weather.fromCode(RaceData.getLegacyF1Data().getSessionInfo().getWeatherCode()).getDescription()
                    + ", Air " + UnitConversions.formatTemperatureDigits(SimFeed.getMinSpeedLimit(), 0)
                    + ", Track " + UnitConversions.formatTemperatureDigits(SimFeed.getSpeedLimit(), 0));
        } else if (Settings.getActiveProfile().isF12019()) {
            this.weatherLabel.setText(SimFeed.getF12019Data().getTrackInfo().getDescription()
                    + ", Air " + UnitConversions.formatTemperatureDigits(SimFeed.getMinSpeedLimit(), 0)
                    + ", Track " + UnitConversions.formatTemperatureDigits(SimFeed.getSpeedLimit(), 0));
        } else if (Settings.getActiveProfile().isF12020()) {
            this.weatherLabel.setText(SimFeed.getF12020Data().getTrack().getDescription()
                    + ", Air " + UnitConversions.formatTemperatureDigits(SimFeed.getMinSpeedLimit(), 0)
                    + ", Track " + UnitConversions.formatTemperatureDigits(SimFeed.getSpeedLimit(), 0));
        } else if (Settings.getActiveProfile().isF12021()) {
            this.weatherLabel.setText(SimFeed.getF12021Data().getTrack().getDescription()
                    + ", Air " + UnitConversions.formatTemperatureDigits(SimFeed.getMinSpeedLimit(), 0)
                    + ", Track " + UnitConversions.formatTemperatureDigits(SimFeed.getSpeedLimit(), 0));
        } else if (Settings.getActiveProfile().isF12022()) {
            this.weatherLabel.setText(SimFeed.getF12022Data().getWeather().getDescription()
                    + ", Air " + UnitConversions.formatTemperatureDigits(SimFeed.getMinSpeedLimit(), 0)
                    + ", Track " + UnitConversions.formatTemperatureDigits(SimFeed.getSpeedLimit(), 0));
        } else if (Settings.getActiveProfile().isRf2Feed()) {
            this.weatherLabel.setText("Air " + UnitConversions.formatTemperatureDigits(SimFeed.getMinSpeedLimit(), 0)
                    + ", Track " + UnitConversions.formatTemperatureDigits(SimFeed.getSpeedLimit(), 0));
        }
    }

    /**
     * isAccFeed shows each wheel's pressure with two decimals and carcass temperature with one.
     * Other profiles show condition as 100 minus the integer wear, so wear 23.7 gives 77%. They
     * also show laps left from computeWearRate, using the track length, that wheel's samples and
     * the tyre target, truncated to int; 100000 or more shows '---'.
     */
    private void updateTyreLabels(CarTelemetry data) {
        if (Settings.getActiveProfile().isAccFeed()) {
            context.decimalFormat.setMaximumFractionDigits(2);
            context.decimalFormat.setMinimumFractionDigits(2);
            this.flCondLabel.setText("    " + UnitConversions
                    .formatPressure(data.getTyrePressure(Wheel.FRONT_LEFT), 2, true));
            this.flLapsLeftLabel.setText(UnitConversions
                    .formatTemperatureWithUnit(data.getCarcassTemperature(Wheel.FRONT_LEFT), 1, true));

            this.frCondLabel.setText("    " + UnitConversions
                    .formatPressure(data.getTyrePressure(Wheel.FRONT_RIGHT), 2, true));
            this.frLapsLeftLabel.setText(UnitConversions
                    .formatTemperatureWithUnit(data.getCarcassTemperature(Wheel.FRONT_RIGHT), 1, true));
            this.rlCondLabel.setText("    " + UnitConversions
                    .formatPressure(data.getTyrePressure(Wheel.REAR_LEFT), 2, true));
            this.rlLapsLeftLabel.setText(UnitConversions
                    .formatTemperatureWithUnit(data.getCarcassTemperature(Wheel.REAR_LEFT), 1, true));
            this.rrCondLabel.setText("    " + UnitConversions
                    .formatPressure(data.getTyrePressure(Wheel.REAR_RIGHT), 2, true));
            this.rrLapsLeftLabel.setText(UnitConversions
                    .formatTemperatureWithUnit(data.getCarcassTemperature(Wheel.REAR_RIGHT), 1, true));
        } else {
            int frontLeftWear = 100 - (int) data.getTyreWear(Wheel.FRONT_LEFT);
            this.flCondLabel.setText("Cond: " + (frontLeftWear) + "%");
            int lapsRemaining = 0;
            context.getContext().getCurrentHistory();
            if ((lapsRemaining = (int) RaceHistory.computeWearRate(RaceTelemetryHub.getSelectedTrack().getLength(),
                    context.getContext().getCurrentHistory().getFrontLeftSamples(), Settings.getDotSize())) < 100000) {
                this.flLapsLeftLabel.setText("Laps left: " + lapsRemaining);
            } else {
                this.flLapsLeftLabel.setText("Laps left: ---");
            }

            int frontRightWear = 100 - (int) data.getTyreWear(Wheel.FRONT_RIGHT);
            this.frCondLabel.setText("Cond: " + (frontRightWear) + "%");
            int rightLapsRemaining = 0;
            context.getContext().getCurrentHistory();
            if ((rightLapsRemaining = (int) RaceHistory.computeWearRate(RaceTelemetryHub.getSelectedTrack().getLength(),
                    context.getContext().getCurrentHistory().getFrontRightSamples(), Settings.getDotSize())) < 100000) {
                this.frLapsLeftLabel.setText("Laps left: " + rightLapsRemaining);
            } else {
                this.frLapsLeftLabel.setText("Laps left: ---");
            }

            int rearLeftWear = 100 - (int) data.getTyreWear(Wheel.REAR_LEFT);
            this.rlCondLabel.setText("Cond: " + (rearLeftWear) + "%");
            int rlLapsRemaining = 0;
            context.getContext().getCurrentHistory();
            if ((rlLapsRemaining = (int) RaceHistory.computeWearRate(RaceTelemetryHub.getSelectedTrack().getLength(),
                    context.getContext().getCurrentHistory().getRearLeftSamples(), Settings.getDotSize())) < 100000) {
                this.rlLapsLeftLabel.setText("Laps left: " + rlLapsRemaining);
            } else {
                this.rlLapsLeftLabel.setText("Laps left: ---");
            }

            int rearRightWear = 100 - (int) data.getTyreWear(Wheel.REAR_RIGHT);
            this.rrCondLabel.setText("Cond: " + (rearRightWear) + "%");
            int rrLapsRemaining = 0;
            context.getContext().getCurrentHistory();
            if ((rrLapsRemaining = (int) RaceHistory.computeWearRate(RaceTelemetryHub.getSelectedTrack().getLength(),
                    context.getContext().getCurrentHistory().getRearRightSamples(), Settings.getDotSize())) < 100000) {
                this.rrLapsLeftLabel.setText("Laps left: " + rrLapsRemaining);
            } else {
                this.rrLapsLeftLabel.setText("Laps left: ---");
            }
        }
    }

    /**
     * Fills the ERS or boost row. isCodemastersF1 profiles take the deploy-mode name from the enum
     * for their year. In debug mode an unmatched year throws, and updateDisplay logs it through
     * the fuel panel's catch. Store energy is shown as a share of 4000000, so 2000000 gives 50
     * with the current fraction digits, and anything at or above 4000000 reads '100 %'.
     */
    private void updateOverlayLabels(int playerCar) {
        if (Settings.getActiveProfile().isCodemastersF1()) {
            if (Settings.getActiveProfile().isF12018()) {
                this.overtakeLabel.setText(ErsMode.forNumber(RaceData2.getErsDeployMode(playerCar)).getLabel());
            } else if (Settings.getActiveProfile().isF12019()) {
                this.overtakeLabel.setText(ErsMode2019.fromId(RaceData2.getErsDeployMode(playerCar)).getName());
            } else if (Settings.getActiveProfile().isF12020()) {
                this.overtakeLabel.setText(ErsMode2.fromId(RaceData2.getErsDeployMode(playerCar)).getName());
            } else if (Settings.getActiveProfile().isF12021()) {
                this.overtakeLabel.setText(ErsMode4.fromCode(RaceData2.getErsDeployMode(playerCar)).getShortName());
            } else if (Settings.getActiveProfile().isF12022()) {
                this.overtakeLabel.setText(ErsMode5.fromId(RaceData2.getErsDeployMode(playerCar)).getAbbreviation());
            } else if (RaceTelemetryHub.isDebugMode()) {
                throw new IllegalArgumentException("not implemented for feed " + Settings.getActiveProfile());
            }
            if (RaceData2.getErsStoreEnergy(playerCar) >= 4000000.0) {
                this.boostLabel.setText("100 %");
                return;
            }
            this.boostLabel.setText(context.decimalFormat.format(RaceData2.getErsStoreEnergy(playerCar) / 4000000.0 * 100.0)
                    + " %");
            return;
        }
        if (Settings.getActiveProfile().isPcarsFamilyFeed()) {
            // isAms2Feed with session info shows the boost name and the rounded energy percentage.
            // Other profiles in the family show 'Boost left' when energy is positive, and blanks
            // otherwise.
            if (Settings.getActiveProfile().isAms2Feed() && SimFeed.getAms2Data().getSessionInfoCount() > 0) {

                this.overtakeLabel.setText(SimFeed.getAms2Data().getBoostName().getName().toUpperCase());
                this.boostLabel.setText(UnitConversions.roundToIntSaturated(RaceData2.getErsStoreEnergy(playerCar)) + "%");
            } else if (RaceData2.getErsStoreEnergy(playerCar) > 0) {

                this.overtakeLabel.setText("Boost left");
                this.boostLabel.setText(UnitConversions.roundToIntSaturated(RaceData2.getErsStoreEnergy(playerCar)) + "%");
            } else {

                this.overtakeLabel.setText("  ");
                this.boostLabel.setText(" ");
            }
        } else if (Settings.getActiveProfile().isAccFeed()) {
            try {
                // The driver name is limited to its first 24 characters.
                if (SimFeed.getAccData().getDriverNameText().length() > 24) {
                    this.overtakeLabel.setText(" " + SimFeed.getAccData().getDriverNameText().substring(0, 24));
                } else {
                    this.overtakeLabel.setText(" " + SimFeed.getAccData().getDriverNameText());
                }
            } catch (StringIndexOutOfBoundsException e) {
                RaceTelemetryHub.logException(e);
            }

            this.boostLabel.setText(" ");
        } else if (Settings.getActiveProfile().isAc()) {
            // isAc and isR3eFeed put a fuel value in the boost label when it is positive, and a
            // space otherwise. Profiles matching no branch blank both labels.
            if (SimFeed.getAcData().getFuelForCar(playerCar) > 0.0f) {
                this.boostLabel.setText(" " + SimFeed.getAcData().getFuelForCar(playerCar));
            } else {
                this.boostLabel.setText(" ");
            }
        } else if (Settings.getActiveProfile().isR3eFeed()) {
            if (SimFeed.getR3eData().getFuelValue() > 0.0) {
                this.boostLabel.setText(" " + (SimFeed.getR3eData().getFuelValue()));
            } else {
                this.boostLabel.setText(" ");
            }
        } else {
            this.boostLabel.setText("");
            this.overtakeLabel.setText("");
        }
    }

    /**
     * Redraws one wheel's wear graph. Before layout the pane reports 0, so 100 × 60 is assumed. An
     * empty sample list leaves only a bottom line and drops the laps label. Otherwise the pane
     * gets reference lines, one segment per neighbouring pair of samples with an x step of width /
     * count (20 samples in 100 px gives 5 px), and the label re-added with laps left and the given
     * wear.
     */
    private void drawTyreGraph(Pane tyreWearPane, Label tyreDamageLabel, ArrayList samples, double currnetWear) {
        double paneWidth;
        if ((paneWidth = tyreWearPane.getWidth()) == 0.0) {
            paneWidth = 100.0;
        }
        double paneHeight;
        if ((paneHeight = tyreWearPane.getHeight()) == 0.0) {
            paneHeight = 60.0;
        }
        if (samples.isEmpty()) {
            tyreWearPane.getChildren().clear();
            tyreWearPane.getChildren().add(new Line(0.0, paneHeight, paneWidth, paneHeight));

            return;
        }
        double xStep = paneWidth / samples.size();
        tyreWearPane.getChildren().clear();
        ObservableList<Node> tyreChildren = tyreWearPane.getChildren();
        tyreChildren.add(TelemetryApp.createLine(0.0, paneWidth, 0.0, Color.CORAL));
        tyreChildren = tyreWearPane.getChildren();
        // Target line height is paneHeight × (1 − target / 100), so a 60 px pane with target 70
        // puts it 18 px from the top.
        tyreChildren.add(TelemetryApp.createLine(paneHeight * (1 - Settings.getDotSize() / 100.0), paneWidth, paneHeight * (1 - Settings.getDotSize() / 100.0), Color.RED));
        tyreChildren = tyreWearPane.getChildren();
        tyreChildren.add(TelemetryApp.createLine(paneHeight, paneWidth, paneHeight, Color.CORAL));

        for (int sampleIdx = 0; sampleIdx < samples.size(); sampleIdx++) {
            if (sampleIdx > 0) {
                // Sample wear values are used directly as y coordinates, without scaling to the
                // pane height.
                Line wearLine = new Line((sampleIdx - 1) * xStep, ((WheelEntry) samples.get(sampleIdx - 1)).getWear(),
                        sampleIdx * xStep, ((WheelEntry) samples.get(sampleIdx)).getWear());
                tyreWearPane.getChildren().add(wearLine);
            }
        }

        // One fraction digit applies to the laps-left number. The damage part prints the raw
        // double.
        context.decimalFormat.setMaximumFractionDigits(1);
        tyreWearPane.getChildren().remove(tyreDamageLabel);
        double lapsRemaining = (RaceHistory.computeWearRate(RaceTelemetryHub.getSelectedTrack().getLength(), samples, Settings.getDotSize()));
        tyreDamageLabel.setText("Laps left: " + context.decimalFormat.format(lapsRemaining) + "\nDamage: " + currnetWear + " %");
        tyreWearPane.getChildren().add(tyreDamageLabel);
    }

    /**
     * The caller places the sidebar, since the constructor builds it but never adds it to this
     * pane.
     */
    public final VBox getSidebar() {
        return this.sidebar;
    }

}
