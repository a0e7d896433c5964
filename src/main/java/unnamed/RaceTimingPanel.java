/*
 * Builds a JavaFX panel that shows a pipe-separated race timing table for the cars in the feed, a
 * per-game telemetry table beneath it, and a sidebar of controls for sort order and extra data.
 * The sidebar handlers write choices into Settings and call refreshTable, through which all
 * redrawing goes. refreshTable recomputes the order arrays from RaceData2, rebuilds the header box
 * row by row, then clears the data box and fills it for the active game profile. Each row is
 * assembled in the shared rowBuilder and split into Text pieces so single cells can carry their
 * own CSS class. The static order arrays, playerIndex and currentDriver carry state from
 * refreshTable into the row formatters, so formatDriverRow depends on its caller setting
 * currentDriver first.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalTime;
import java.util.ConcurrentModificationException;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.Border;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;
import javafx.scene.text.TextBoundsType;
import javafx.scene.text.TextFlow;

/**
 * Starts hidden, and its sidebar is never added to its own children, so the host must show the
 * pane and place getSidebar() elsewhere for the controls to appear.
 */
public class RaceTimingPanel extends Pane {

    /**
     * Supplies the context (gap grid and lap history), the stage position and openWindow, which
     * the sidebar buttons and the row builders reach through it.
     */
    private TelemetryApp host;

    private VBox sidebar;
    /**
     * Holds the race table: refreshTable clears it, adds the column header TextFlow, then one
     * TextFlow per listed driver, plus any skip or hidden-car notices.
     */
    private VBox headerBox = new VBox(0);
    /**
     * Holds the per-game telemetry table; refreshTable clears it after the race table is built,
     * and each profile section clears it again before filling it.
     */
    private VBox dataBox = new VBox(0);

    private final String updateHint = "UPDATE FIRST";
    /**
     * Stays null when the profile's isNonDirtFeed is true, because the whole sidebar block that
     * creates it is skipped; refreshTable's catch absorbs the resulting exception.
     */
    ComboBox<ChoiceItem> driverSelector;
    /**
     * Car count the selector was last rebuilt for; it starts at 0 and is set only after a
     * successful rebuild, so the first refresh with cars fills the list and a failed rebuild is
     * retried on the next refresh.
     */
    private int driverCount;
    /**
     * Current text size in pixels for both table boxes; it is changed by scrolling or
     * adjustFontSize and saved to Settings on each change.
     */
    private int fontSize;

    /**
     * A single Text reused on every refresh; its content is replaced by setText instead of
     * creating a new node.
     */
    private final Text headerText = new Text("OPPONENT RACE DATA");
    private final Text telemetryHeaderText = new Text("OPPONENT TELEMETRY");

    private final boolean suppressRows = false;

    /**
     * Static, so every panel instance shares these; each holds car indices in display order, and
     * only the array for the active sort mode is recomputed on a refresh, the others keeping what
     * an earlier call left.
     */
    private static int[] gridOrder;
    private static int[] bestLapOrder;
    private static int[] lastLapOrder;
    private static int[] distanceOrder;
    /**
     * Set from SimFeed.getStintCount() on each refresh, or 0 when that lookup throws;
     * formatDriverRow compares currentDriver against it to mark the player's row.
     */
    private static int playerIndex;

    private static int currentDriver = 0;  /* only used as global in this class */

    /**
     * Scratch buffer shared by every table section and both row formatters; each use starts with
     * setLength(0), and formatRowLine and formatDriverRow return a String copy so the caller can
     * reset the buffer safely afterwards.
     */
    private final StringBuilder rowBuilder = new StringBuilder();
    /**
     * Static and shared; the pattern allows up to six fraction digits without exponent notation,
     * but the export handler narrows it to exactly one fraction digit and leaves it that way.
     */
    private final static DecimalFormat telemetryFormat = new DecimalFormat("########.######"); // - no need for scientific notation
    private final static DecimalFormatSymbols numberSymbols = new DecimalFormatSymbols();

    public RaceTimingPanel(TelemetryApp session, String paneId, String styleClass) {

        this.host = session;

        // Forcing '.' as separator makes exported numbers independent of the default locale; it
        // runs on every construction even though both objects are static.
        numberSymbols.setDecimalSeparator('.');
        telemetryFormat.setDecimalFormatSymbols(numberSymbols);
        telemetryFormat.setGroupingUsed(false); // - no thousand separators

        this.setId(paneId);
        this.getStyleClass().add(styleClass);
        // The host is expected to make the pane visible; until then nothing here is drawn.
        this.setVisible(false);

        final RaceTimingPanel panel = this;

        // Built here but not placed into this pane; getSidebar hands it out for the host's layout.
        this.sidebar = new VBox();

        this.sidebar.setId("racetimingsidebar");
        this.sidebar.getStyleClass().add("sidebar");

        /* left sidebar settings for feed method */
        if (!Settings.getActiveProfile().isNonDirtFeed()) {

            // Everything from here to the end of this block is built only when isNonDirtFeed is
            // false; for other profiles the sidebar keeps no controls.
            Text sidebarSectionRequest = new Text("Raw race data");
            sidebarSectionRequest.setFill(ColorPalette.getContrastText());
            panel.sidebar.getChildren().add(sidebarSectionRequest);

            CheckBox telemetryOptionRequest = new CheckBox("Show telemetry data");
            telemetryOptionRequest.setTooltip(new Tooltip("Display also other cars telemetry."));
            // The handler flips the stored flag rather than reading the box state and does not
            // redraw, so the change shows on the next refreshTable; the AMS2/PC2 section and
            // buildAiTelemetry read this flag to decide whether to draw their telemetry tables.
            telemetryOptionRequest.setOnAction(click -> {
                Settings.setShowTrackLabels(!Settings.isShowTrackLabels());
            });
            telemetryOptionRequest.setSelected(Settings.isShowTrackLabels());
            panel.sidebar.getChildren().add(telemetryOptionRequest);

            Text sidebarSectionOrder = new Text("Sort order");
            sidebarSectionOrder.setFill(ColorPalette.getContrastText());
            panel.sidebar.getChildren().add(sidebarSectionOrder);

            ToggleGroup loadModeGroup = new ToggleGroup();

            RadioButton loadModeGameButton = new RadioButton("Game data");
            loadModeGameButton.setTooltip(new Tooltip("Data in the order it comes from the game."));
            // Each radio handler acts only when its own button ends up selected, stores its
            // TimingOrder and redraws at once, so the table reorders without waiting for the next
            // caller of refreshTable.
            loadModeGameButton.setOnAction(click -> {
                if (loadModeGameButton.isSelected()) {
                    Settings.setTrackPositionMode(TimingOrder.GAME_FEED);
                    panel.refreshTable();
                }
            });
            loadModeGameButton.setToggleGroup(loadModeGroup);

            RadioButton loadModeTrackSortButton = new RadioButton("Track Position");
            loadModeTrackSortButton.setTooltip(new Tooltip("Data in the track order, leader at the top."));
            loadModeTrackSortButton.setOnAction(click -> {
                if (loadModeTrackSortButton.isSelected()) {
                    Settings.setTrackPositionMode(TimingOrder.TRACK_POSITION);
                    panel.refreshTable();
                }
            });
            loadModeTrackSortButton.setToggleGroup(loadModeGroup);

            RadioButton loadModeBestLapSortButton = new RadioButton("Best lap");
            loadModeBestLapSortButton.setTooltip(new Tooltip("Data in the best lap order, fastest at the top."));
            loadModeBestLapSortButton.setOnAction(click -> {
                if (loadModeBestLapSortButton.isSelected()) {
                    Settings.setTrackPositionMode(TimingOrder.BEST_LAP);
                    panel.refreshTable();
                }
            });
            loadModeBestLapSortButton.setToggleGroup(loadModeGroup);

            RadioButton loadModeLastLapSortButton = new RadioButton("Last lap");
            loadModeLastLapSortButton.setTooltip(new Tooltip("Data in the last lap order, fastest at the top."));
            loadModeLastLapSortButton.setOnAction(click -> {
                if (loadModeLastLapSortButton.isSelected()) {
                    Settings.setTrackPositionMode(TimingOrder.LAST_LAP);
                    panel.refreshTable();
                }
            });
            loadModeLastLapSortButton.setToggleGroup(loadModeGroup);

            RadioButton loadModeTotalDistanceButton = new RadioButton("Distance");
            loadModeTotalDistanceButton.setTooltip(new Tooltip("Data in the total distance order, longest at the top."));
            loadModeTotalDistanceButton.setOnAction(click -> {
                if (loadModeTotalDistanceButton.isSelected()) {
                    Settings.setTrackPositionMode(TimingOrder.DISTANCE);
                    panel.refreshTable();
                }
            });
            loadModeTotalDistanceButton.setToggleGroup(loadModeGroup);

            // Restores the saved sort order into the radio group; any value other than the four
            // named cases, including TRACK_POSITION, selects the Track Position button.
            switch (Settings.getLoadMode()) {
                case BEST_LAP:
                    loadModeBestLapSortButton.setSelected(true);
                    break;
                case GAME_FEED:
                    loadModeGameButton.setSelected(true);
                    break;
                case LAST_LAP:
                    loadModeLastLapSortButton.setSelected(true);
                    break;
                case DISTANCE:
                    loadModeTotalDistanceButton.setSelected(true);
                    break;
                default:
                    loadModeTrackSortButton.setSelected(true);
                    break;
            }

            panel.sidebar.getChildren().addAll(new Node[]{loadModeGameButton, loadModeTrackSortButton, loadModeBestLapSortButton, loadModeLastLapSortButton, loadModeTotalDistanceButton});

            CheckBox positionToggle = new CheckBox("Show DELTA to leader");
            positionToggle.setTooltip(new Tooltip("Toggle delta to leader/delta to front."));
            // Flips the stored delta mode and redraws; refreshTable then fills the DELTA column
            // from gapAt (to the leader) when the flag is true and from leadGapAt (to the car in
            // front) when false.
            positionToggle.setOnAction(click -> {
                Settings.setShowTrackPosition(!Settings.isShowTrackPosition());
                panel.refreshTable();
            });
            positionToggle.setSelected(Settings.isShowTrackPosition());
            panel.sidebar.getChildren().add(positionToggle);

            Button exportDeltaPointsButton = new Button("RaceDelta Data to file");
            exportDeltaPointsButton.setTranslateX(0);
            // The export button is added to the sidebar only in debug mode, but its handler is
            // attached in every case.
            if (RaceTelemetryHub.isDebugMode()) {
                panel.sidebar.getChildren().add(new Label(" "));
                panel.sidebar.getChildren().add(exportDeltaPointsButton);
            }
            exportDeltaPointsButton.setOnAction(event -> {
                    boolean isError = false;
                    host.getContext().getGapGrid();
                    // Prints the gap grid to standard output one column index per line: each line
                    // starts with the index, then one "[key,value]" pair from every row of the
                    // table at that index.
                    GridEntry[][] table = SpatialGrid.getCells();
                    System.out.println(getClass().getSimpleName() + ":  using distance " + SpatialGrid.getCellSize());
                    for(int i=0; i<table[0].length && !isError; i++) {
                        System.out.print(TextFormat.formatDouble((double) i, 0,6));
                        for(GridEntry[] row : table) {
                            try {
                                // Setting both limits to 1 prints every value with exactly one
                                // decimal, for example 3.0 as "3.0"; this changes the shared
                                // static format for all later uses as well.
                                telemetryFormat.setMinimumFractionDigits(1);
                                telemetryFormat.setMaximumFractionDigits(1);
                                System.out.print("[" + row[i].getKey() + "," + telemetryFormat.format(row[i].getValue()) + "]");
                            } catch (NullPointerException nex) {
                                // probably nulls at the end
                                if(i>100) {
                                    // Up to index 100 a missing entry prints "[ , ]" and the line
                                    // goes on; past 100 the first missing entry ends the line and
                                    // sets isError, which stops the outer loop once the current
                                    // pass over the rows finishes.
                                    System.out.println("");
                                    isError = true;
                                } else {
                                    System.out.print("[ , ]");
                                }
                            }
                        }
                        System.out.println("");
                    }
            });

            Button saveTelemetryButton = new Button("Vehicle laps to file");
            // Writes the current lap history to the opponent lap directory only in debug mode,
            // then clears the history in every case; the button itself is placed in the sidebar
            // only in debug mode.
            saveTelemetryButton.setOnAction(event -> {
                if(RaceTelemetryHub.isDebugMode()) {
                    host.getContext().getCurrentHistory().saveHistory(RaceTelemetryHub.getOpponentLapDir());
                }
                host.getContext().getCurrentHistory().clear();
            });
            if(RaceTelemetryHub.isDebugMode()) {
                panel.sidebar.getChildren().add(new Label(" "));
                panel.sidebar.getChildren().add(saveTelemetryButton);
            }

            panel.driverSelector = new ComboBox();
            panel.driverSelector.getStyleClass().add("-fx-text-fill: black;");
            panel.driverSelector.setTooltip(new Tooltip("To use this\n"+
                "1) select the driver on this dropdown\n"+
                "3) then click the 'Show laptimes'" + "\n\n"
                + "This will then open separate window to see drivers lap and "
                + "sectortimes."));
            // One item per car index from 0 to SimFeed.getCarCount() - 1, labelled with the short
            // driver name; the first entry is preselected so Show laptimes works without a manual
            // choice.
            for(int i=0; i<SimFeed.getCarCount(); i++) {
                panel.driverSelector.getItems().add(new ChoiceItem(this, i,  RaceData2.getDriverNameShort(i)));
            }
            if(!panel.driverSelector.getItems().isEmpty()) {
                panel.driverSelector.getSelectionModel().select(0);
            }
            // Changing the selection does nothing by itself; the chosen item is read only when
            // Show laptimes is clicked.
            panel.driverSelector.setOnAction(event -> {
            });
            panel.driverSelector.setConverter(new ChoiceItemConverter(this));
            panel.sidebar.getChildren().add(new Text("\nSelect driver"));
            panel.sidebar.getChildren().add(panel.driverSelector);

            Button laptimeButton = new Button("Show laptimes");
            // Opens a lap time window for the selected car number; with no selection getValue()
            // returns null and the resulting NullPointerException is swallowed, so the click does
            // nothing.
            laptimeButton.setOnAction(event -> {
                try {
                    if(panel.driverSelector != null) {
                        if(panel.driverSelector.getValue().getName() != null) {
                            LaptimeBox lapTimes = new LaptimeBox(host, panel.driverSelector.getValue().getNumber());
                            VBox windowBox = new VBox();
                            // The new window opens 20 pixels right and below the main stage's
                            // top-left corner, sized 540 by 700.
                            host.openWindow(lapTimes, windowBox, host.getStage().getX() + 20, host.getStage().getY() + 20, 540, 700, null, false);
                        }
                    }
                } catch (NullPointerException nex) {
                    // no driver selected
                }
            });
            panel.sidebar.getChildren().add(laptimeButton);

        }

        final RaceTimingPanel view = this;

        view.headerBox.setPadding(new Insets(0));
        view.headerBox.setBorder(Border.EMPTY);
        view.dataBox.setPadding(new Insets(0));
        view.dataBox.setBorder(Border.EMPTY);

        Text spacer = new Text("  ");
        spacer.getStyleClass().add("text-normal");
        Text hintA;
        Text hintB;
        // Chooses placeholder text shown before the first refresh: profiles flagged isNonDirtFeed
        // get a notice naming the profile, others get a hint that data appears during a race.
        if (Settings.getActiveProfile().isNonDirtFeed()) {
            hintA = new Text("\n\n\n" + "       NO DATA FOR " + Settings.getActiveProfile().getShortName());
            hintB = new Text("\n\n\n\n" + "                     ...");
        } else {
            hintA = new Text("\n" + "RACE DATA HERE, WHEN YOU RACE");
            hintB = new Text("\n" + "AND OPPONENT TELEMETRY HERE");
        }
        hintA.getStyleClass().add("text-normal");
        TextFlow tf = new TextFlow(hintA);
        view.headerBox.getChildren().add(tf);

        hintB.getStyleClass().add("text-normal");
        view.dataBox.getChildren().add(hintB);

        // The initial size comes from Settings.getCompassX and is applied to both boxes before
        // they are shown.
        view.fontSize = Settings.getCompassX();
        view.applyFontSize(view.fontSize);

        // Stacks a spacer line, the race table box and the telemetry box vertically inside this
        // pane.
        VBox root = new VBox();
        root.getChildren().add(spacer);
        root.getChildren().addAll(new Node[]{view.headerBox, view.dataBox});

        view.getChildren().add(root);

        // Each scroll event moves the size by exactly one step in the wheel direction regardless
        // of the delta's magnitude, and a zero delta leaves it unchanged but still saves and
        // reapplies it.
        view.setOnScroll(scrollEvent -> {
            double deltaY = scrollEvent.getDeltaY();

            int fontSize = view.fontSize;
            if (deltaY > 0) {
                view.fontSize++;
            } else if (deltaY < 0) {
                view.fontSize--;
            }
            // Clamps at 2 pixels, so scrolling down from 3 gives 2 and further downward scrolls
            // stay at 2.
            if (view.fontSize < 2) {
                view.fontSize = 2;
            }
            Settings.setTopMargin(view.fontSize);
            Settings.saveAllSettings();

            view.applyFontSize(view.fontSize);
        });
    }

    public final VBox getSidebar() {
        return this.sidebar;
    }

    /**
     * Moves the size by one step in the sign of delta, saves it to Settings and reapplies it; a
     * delta of 0.0 changes nothing but still saves.
     */
    public final void adjustFontSize(double delta) {
        int fontSize = this.fontSize;

        if (delta < 0.0D) {
            this.fontSize--;
        }

        if (delta > 0.0D) {
            this.fontSize++;
        }

        Settings.setTopMargin(this.fontSize);
        Settings.saveAllSettings();

        this.applyFontSize(this.fontSize);
    }

    /**
     * setStyle replaces the whole inline style, so after each pair of calls only the "-fx-font:
     * <n>px monospace" shorthand remains; the monospace family keeps the pipe-separated columns
     * lined up.
     */
    private void applyFontSize(int val) {
        this.headerBox.setStyle("-fx-font-size: " + val + "px;");
        this.headerBox.setStyle("-fx-font: " + val + "px monospace;");
        this.dataBox.setStyle("-fx-font-size: " + val + "px;");
        this.dataBox.setStyle("-fx-font: " + val + "px monospace;");
    }

    /**
     * Public alias kept for callers; it does the same work as refreshTable.
     */
    public final void updateTimingTable() { refreshTable(); }


    /**
     * Rebuilds both tables from current feed data in a fixed order: driver selector refresh,
     * player index, order arrays, race table into headerBox, then one per-game telemetry section
     * into dataBox. The order arrays must be computed before any row loop, since every loop maps
     * its row index through them.
     */
    public final void refreshTable() {

        // The selector is rebuilt only when the car count changes, so a steady field keeps the
        // user's current selection between refreshes.
        if(driverCount != SimFeed.getCarCount()) {
            final RaceTimingPanel panel = this;

            try {
                panel.driverSelector.getItems().clear();
                for (int i = 0; i < SimFeed.getCarCount(); i++) {
                    panel.driverSelector.getItems().add(new ChoiceItem(this, i, RaceData2.getDriverNameShort(i)));
                }
                if (!panel.driverSelector.getItems().isEmpty()) {
                    panel.driverSelector.getSelectionModel().select(0);
                }

                driverCount = SimFeed.getCarCount();

            } catch (Exception exc) {
                // ignore issues on driver panel elements
            }
        }

        rowBuilder.setLength(0);
        try {
            // A negative value or 255 skips the position lookup; if the feed throws a
            // NullPointerException the player index falls back to 0.
            playerIndex = SimFeed.getStintCount();
            if (playerIndex >= 0 && playerIndex != 255) {
                RaceData2.getCarPosition(playerIndex);
            }
        } catch (NullPointerException ignore) {
            playerIndex = 0;
        }

        // Recomputed on every refresh because its first element decides, in every row loop,
        // whether any sorted order is used at all.
        gridOrder = RaceData2.computeGridOrder();

        // Only the array for the active mode is recomputed, so switching modes takes effect on the
        // next refresh, which the radio handlers trigger at once.
        if (Settings.getLoadMode() == TimingOrder.BEST_LAP) {
            try {
                bestLapOrder = RaceData2.computeGapRanks();
            } catch (ArrayIndexOutOfBoundsException aex) {
                RaceTelemetryHub.logException(aex);
                // The fallback order holds 0..n-1. For example, with gridOrder length 3
                // it is {0, 1, 2}.
                bestLapOrder = new int[gridOrder.length];
                for (int i = 0; i < bestLapOrder.length; i++) {
                    bestLapOrder[i] = i;
                }
            }
        }
        if (Settings.getLoadMode() == TimingOrder.LAST_LAP) {
            try {
                lastLapOrder = RaceData2.computeRanks();
            } catch (ArrayIndexOutOfBoundsException aex) {
                // Unlike the best-lap fallback this one counts from 1, so with gridOrder length 3
                // it is {1, 2, 3}.
                lastLapOrder = new int[gridOrder.length];
                for (int i = 0; i < lastLapOrder.length; i++) {
                    lastLapOrder[i] = i + 1;
                }
            }
        }
        if (Settings.getLoadMode() == TimingOrder.DISTANCE) {
            try {
                distanceOrder = RaceData2.computeLapOrder();
            } catch (ArrayIndexOutOfBoundsException aex) {
                // Same 1-based fallback as the last-lap order: with gridOrder length 4 it becomes
                // {1, 2, 3, 4}.
                distanceOrder = new int[gridOrder.length];
                for (int i = 0; i < distanceOrder.length; i++) {
                    distanceOrder[i] = i + 1;
                }
            }
        }

        rowBuilder.setLength(0);

        this.headerBox.getChildren().clear();
        // The first header line reports the car count; in time trial it adds the ghost index,
        // taken from GhostTracker.getBestSlot for AMS2/PC2 and from getBestIndex for other
        // profiles.
        rowBuilder.append("RACE DETAILS - Drivers " +  SimFeed.getCarCount());
        if (RaceTelemetryHub.getCurrentSession().isTimeTrial()) {
            if (Settings.getActiveProfile().isAms2OrPc2()) {
                rowBuilder.append(" - FASTEST GHOST is at ").append(GhostTracker.getBestSlot());
            } else {
                rowBuilder.append(" - ACTIVE GHOST is at ").append(GhostTracker.getBestIndex());
            }
        }

        // Reset before the rows so the static value does not carry a driver index from the
        // previous refresh into the header step.
        currentDriver = 0;
        try {
            // The header's column set must match the row builder: the isShowPenalties variant adds
            // the detail columns that the rows append only under the same flag.
            if (Settings.isShowPenalties()) {
                rowBuilder.append("\nDRIVER|POS |GAIN|LAP |PtS| LAPTIME |  S1  |  S2  | DELTA |   BEST  |   LAST  |SEC|TYRE|PIT|PEN |INV|TID|L-DIST|T-DIST |   X  |   Y  |   Z  | DID  |GiD\n------+----+----+----+---+---------+------+------+-------+---------+---------+---+----+---+----+---+---+------+-------+------+------+------+------+----");
            } else {
                rowBuilder.append("\nDRIVER|POS |GAIN|LAP |PtS| LAPTIME |  S1  |  S2  | DELTA |   BEST  |   LAST  |TYRE|PIT|PEN |INV");
                rowBuilder.append("\n------+----+----+----+---+---------+------+------+-------+---------+---------+----+---+----+----");
            }

            this.headerText.setText(rowBuilder.toString());
            this.headerText.getStyleClass().add("text-header");
            TextFlow tf = new TextFlow(this.headerText);
            this.headerBox.getChildren().add(tf);

            rowBuilder.setLength(0);

        } catch (NullPointerException | ArrayIndexOutOfBoundsException ex) {
            RaceTelemetryHub.logException(ex);
        }

        // Marks the current row as skipped; it is cleared at the end of every iteration, so a -1
        // entry suppresses only its own row.
        boolean hasSkipped = false;
        for (int i = 0; i < RaceData2.getCarCapacity(); i++) {

            try {

                // A first entry of -1 (the only value below -0.5 an int can take here that the
                // code uses as a marker) means the grid order is unusable, and rows are then
                // listed in feed order.
                if (gridOrder[0] > -0.5) {
                    switch (Settings.getLoadMode()) {
                        case BEST_LAP: // sorted by best lap
                            currentDriver = bestLapOrder[i];
                            break;
                        case GAME_FEED: // order from game feed
                            currentDriver = i;
                            break;
                        case LAST_LAP:
                            currentDriver = lastLapOrder[i];
                            break;
                        case DISTANCE: // sorted by total distance
                            currentDriver = distanceOrder[i];
                            break;
                        default:
                            currentDriver = gridOrder[i];  // from the track start
                            break;
                    }
                } else {
                    currentDriver = i;
                }

                // NOTE: might be -1 for anything that is invalid
                if(currentDriver == -1) {
                    // The notice appears only in debug mode with the detail flag on; in every case
                    // hasSkipped keeps the row from being built below.
                    if(RaceTelemetryHub.isDebugMode() && Settings.isShowPenalties()) {
                        Text errorText = new Text("  Skipped bad data");
                        errorText.getStyleClass().add("text-normal");
                        this.headerBox.getChildren().add(new TextFlow(errorText));
                    }
                    hasSkipped = true;
                }

                // stop the listing at the first inactive car
                if (Settings.getActiveProfile().isF12019() && !RaceTelemetryHub.getCurrentSession().isTimeTrial() && RaceData2.getPitState(currentDriver) == ActivityState.INACTIVE &&
                        !(Settings.isShowPenalties())) {
                    // Reached only for F1 2019 outside time trial with the detail flag off; the
                    // break ends the whole listing at the first inactive car, so all later rows
                    // are dropped and the hint line replaces them.
                    System.out.println(LocalTime.now() + " " + getClass().getSimpleName() +": nto atctiv skipp");
                    Text errorText = new Text(" non-active hidden, press key-X to show them");
                    errorText.getStyleClass().add("text-normal");
                    this.headerBox.getChildren().add(new TextFlow(errorText));
                    break;
                }
                try {

                    // The loop runs up to the writer's car capacity, but rows past
                    // SimFeed.getCarCount() are built only in debug mode with the detail view on.
                    if (!hasSkipped && (i < SimFeed.getCarCount() || RaceTelemetryHub.isDebugMode() && Settings.isShowPenalties())) {

                        // Copied into a final local so the column code and any lambdas see a fixed
                        // index even though currentDriver is a static field.
                        final int driver = currentDriver;

                        final RaceTimingPanel panel = this;

                        rowBuilder.setLength(0);

                        int ownPosition = 0;
                        // rank is the index used for lap history lookups, while ownPosition is the
                        // reference car for the delta column when timing is not active;
                        // ownPosition stays 0 if the race data object is missing.
                        int rank = RaceData2.getRankByCar(driver);
                        try {
                            RaceData2 packetWriter = TelemetryLapsManager.getRaceData();
                            ownPosition = packetWriter.findFirstP1();
                        } catch (NullPointerException nex) {
                            RaceTelemetryHub.logException(nex);
                        }

                        // Fetched once and reused for every column of the row; the null check
                        // below guards all its later uses.
                        CarTelemetry3 carEntry = RaceData2.getAiData(currentDriver);

                        TextFlow textFlow = new TextFlow();

                        // SKIP the data line completely when no valid data
                        if (RaceData2.getAiData(currentDriver) == null) {
                            Text text = new Text(" ... ");
                            text.getStyleClass().add("text-normal");
                            textFlow.getChildren().add(text);
                        } else if (!(carEntry.getPosition() > 0) && !Settings.isShowPenalties()) {
                            Text text = new Text("xxxxxx|    |      |      |      |       |       |       |    |    |   |    |    ");
                            text.getStyleClass().add("text-normal");
                            textFlow.getChildren().add(text);
                        } else {

                            // Full rows are built only when car data exists and either the
                            // position is positive or the detail flag is on.
                            rowBuilder.setLength(0);

                            // DRIVER

                            if (driver == SimFeed.getStintCount()) {
                                // The player's row shows the upper-cased status text instead of a
                                // name; a car without a short name shows the placeholder "TLA".
                                rowBuilder.append(" ").append(Settings.getStatusText().toUpperCase()).append("  |");
                            } else if(RaceData2.getDriverNameShort(driver) == null) {
                                rowBuilder.append(" TLA  |");
                            } else {
                                rowBuilder.append(" ").append(RaceData2.getDriverNameShort(driver)).append("  |");
                            }

                            // POSITION
                            rowBuilder.append(TextFormat.formatDouble((double) carEntry.getPosition(), 0, 4)).append("|");
                            // The driver and position cells form one Text so they share one style;
                            // the click handler only logs the click.
                            Text entry = new Text(rowBuilder.toString());
                            entry.setOnMouseClicked(event -> {
                                System.out.println(LocalTime.now() + " " + getClass().getSimpleName()+": clicked on TLA");
                            });
                            applyTextStyle(entry, driver);
                            textFlow.getChildren().add(entry);

                            // GAIN
                            rowBuilder.setLength(0);
                            // Gain is the position on the first recorded lap minus the current
                            // position: started 8th and now 5th gives 3 and the "text-gained"
                            // class, now 10th gives -2 and "text-lost". Any lookup failure prints
                            // four spaces and leaves gain at 0.
                            int gain = 0;
                            try {
                                gain = host.getContext().getCurrentHistory().findDriver(rank).getLapAt(0).getPosition() - carEntry.getPosition();
                                rowBuilder.append(TextFormat.formatDouble((double) gain, 0, 4));
                            } catch (ConcurrentModificationException | NullPointerException | IllegalArgumentException eex) {
                                rowBuilder.append("    ");
                            }
                            Text gainText = new Text(rowBuilder.toString());
                            if (gain < 0) {
                                gainText.getStyleClass().add("text-lost");
                            } else if (gain > 0) {
                                gainText.getStyleClass().add("text-gained");
                            } else {
                                applyTextStyle(gainText, driver);
                            }
                            textFlow.getChildren().add(gainText);

                            // LAP + PIT COUNT
                            rowBuilder.setLength(0);
                            // The pit count column stays blank for a count of 0 or when the driver
                            // has no lap history.
                            rowBuilder.append("|");
                            try {
                                rowBuilder.append(TextFormat.formatDouble((double)carEntry.getLap(), 0, 4)).append("|");
                            } catch (IllegalArgumentException iaex) {
                                rowBuilder.append("    ").append("|");
                            }
                            try {
                                if (host.getContext().getCurrentHistory().findDriver(rank).getCount() > 0) {
                                    rowBuilder.append(TextFormat.formatDouble((double) host.getContext().getCurrentHistory().findDriver(rank).getCount(), 0, 3)).append("|");
                                } else {
                                    rowBuilder.append("   ").append("|");
                                }
                            } catch (NullPointerException npex) {
                                rowBuilder.append("   ").append("|");
                            }

                            // LAPTIME, blank while in pits
                            if (!(carEntry.getLapTime() > 1200) && !(carEntry.getLapTime() < 0.1) && RaceData2.getDriverStatus(driver) == RaceStatus.ACTIVE
                                    && (!(carEntry.getGap() < 0.001) || !(carEntry.getGapAhead() < 0.001) || carEntry.getPitCount() != 2)) {
                                // Shown only for a lap time from 0.1 to 1200 of an ACTIVE driver,
                                // unless gap and gap-ahead are both below 0.001 and the pit count
                                // is 2 together; for example 85.4 with a gap of 30 is printed.
                                rowBuilder.append(TextFormat.padLeft9(TextFormat.formatSignedTime(carEntry.getLapTime())));
                                rowBuilder.append(("|"));
                            } else {
                                rowBuilder.append("         ").append("|");
                            }
                            Text lapTimeText = new Text(rowBuilder.toString());
                            applyTextStyle(lapTimeText, driver);
                            textFlow.getChildren().add(lapTimeText);

                            // GAP
                            rowBuilder.setLength(0);
                            // The getGap value fills the six-character column under the S1 heading
                            // and is printed only between 1.0 and 2147482647; zero or unset values
                            // leave the column blank.
                            if (carEntry.getGap() > 1.0 && carEntry.getGap() < 2147482647) {
                                rowBuilder.append(TextFormat.formatDouble(carEntry.getGap(), 1, 6));
                            } else {
                                rowBuilder.append("      ");
                            }
                            Text gapText = new Text(rowBuilder.toString());
                            // Colour rule with a 0.0001 tolerance for float rounding: at or below
                            // the session minimum gives purple, otherwise at or below the car's
                            // own best gives green. A gap of 84.2 against a session minimum of
                            // 84.2 is purple.
                            if (carEntry.getGap() > 0.0001 && carEntry.getGap() <= RaceData2.getMinBestTime() + 0.0001) {
                                // purple - session fastest
                                gapText.getStyleClass().add("text-session-fastest");
                            } else if (carEntry.getGap() > 0.0001 && carEntry.getGap() <= carEntry.getBestGap() + 0.0001) {
                                // green - own fastest
                                gapText.getStyleClass().add("text-personal-fastest");
                            } else {
                                applyTextStyle(gapText, driver);
                            }
                            textFlow.getChildren().add(gapText);
                            Text gapSeparator = new Text("|");
                            applyTextStyle(gapSeparator, driver);
                            textFlow.getChildren().add(gapSeparator);

                            // GAP AHEAD
                            rowBuilder.setLength(0);
                            // Same range and formatting as the previous column, for getGapAhead
                            // under the S2 heading.
                            if (carEntry.getGapAhead() > 1.0 && carEntry.getGapAhead() < 2147482647) {
                                rowBuilder.append(TextFormat.formatDouble(carEntry.getGapAhead(), 1, 6));
                            } else {
                                rowBuilder.append("      ");
                            }
                            Text gapToTopText = new Text(rowBuilder.toString());
                            // The session comparison here uses RaceData2.getMinBestLap and the
                            // personal one uses getBestGapAhead.
                            if (carEntry.getGapAhead() > 0.0001 && carEntry.getGapAhead() <= RaceData2.getMinBestLap() + 0.0001) {
                                // purple - session fastest
                                gapToTopText.getStyleClass().add("text-session-fastest");
                            } else if (carEntry.getGapAhead() > 0.0001 && carEntry.getGapAhead() <= carEntry.getBestGapAhead() + 0.0001) {
                                // green - own fastest
                                gapToTopText.getStyleClass().add("text-personal-fastest");
                            } else {
                                gapToTopText.getStyleClass().add("text-normal");
                                applyTextStyle(gapToTopText, driver);
                            }
                            textFlow.getChildren().add(gapToTopText);
                            Text gapAheadSeparator = new Text("|");
                            applyTextStyle(gapAheadSeparator, driver);
                            textFlow.getChildren().add(gapAheadSeparator);

                            // DELTA
                            rowBuilder.setLength(0);
                            // With timing active, every car except position 1 shows a delta read
                            // from the gap grid; otherwise the delta is computed from car gaps
                            // relative to ownPosition.
                            if (SimFeed.isTimingActive()) {
                                if (carEntry.getPosition() != 1) {
                                    RaceStatus p = RaceData2.getDriverStatus(driver);
                                    if (Settings.isShowTrackPosition()) { // delta to leader
                                        // A non-ACTIVE status shows its status code instead of a
                                        // number; a negative delta is blank and 100 seconds or
                                        // more shows ">100s".
                                        double deltaToFastest = host.getContext().getGapGrid().gapAt(carEntry.getLapDistance(), carEntry.getDriverId());
                                        if (p != RaceStatus.ACTIVE) {
                                            rowBuilder.append(p.getCode()).append(" |");
                                        } else if (deltaToFastest < 0) {
                                            rowBuilder.append("       |");
                                        } else if (deltaToFastest < 100.0) {
                                            rowBuilder.append(TextFormat.formatDouble(deltaToFastest, 3, 7)).append("|");
                                        } else {
                                            rowBuilder.append(" >100s |");
                                        }
                                    } else { // delta to the car in front
                                        // Same status, blank and cap rules as the leader delta,
                                        // but measured to the car ahead.
                                        double deltaToReference = host.getContext().getGapGrid().leadGapAt(carEntry.getLapDistance(), carEntry.getDriverId());
                                        if (p != RaceStatus.ACTIVE) {
                                            rowBuilder.append(p.getCode()).append(" |");
                                        } else if (deltaToReference < 0) {
                                            rowBuilder.append("       |");
                                        } else if (deltaToReference < 100.0) {
                                            rowBuilder.append(TextFormat.formatDouble(deltaToReference, 3, 7)).append("|");
                                        } else {
                                            rowBuilder.append(" >100s |");
                                        }
                                    }
                                } else {
                                    // The leading car shows "IN TT" in time trial or "#LEADER" in
                                    // a race once it has a lap time, and dashes before that.
                                    if (carEntry.getLapTime() > 0) {
                                        if (RaceTelemetryHub.getCurrentSession().isTimeTrial()) {
                                            rowBuilder.append(" IN TT |");
                                        } else {
                                            rowBuilder.append("#LEADER|");
                                        }
                                    } else {
                                        rowBuilder.append("- - - -|"); // no timings yet
                                    }
                                }
                            } else {
                                try {
                                    // For example a car gap of 12.5 against the reference car's
                                    // 10.0 gives 2.5; a negative result or one beyond the cap
                                    // leaves the column blank, as do index or format errors.
                                    double deltaToPlayer = RaceData2.getCarGap(driver) - RaceData2.getCarGap(ownPosition);
                                    if (deltaToPlayer < 0 || deltaToPlayer > 2147482647) {
                                        rowBuilder.append("       ").append("|");
                                    } else {
                                        rowBuilder.append(TextFormat.formatDouble(deltaToPlayer, 3, 7)).append("|");
                                    }
                                } catch (ArrayIndexOutOfBoundsException | IllegalArgumentException ex) {
                                    rowBuilder.append("       ").append("|");
                                }
                            }
                            Text deltaText = new Text(rowBuilder.toString());
                            applyTextStyle(deltaText, driver);
                            textFlow.getChildren().add(deltaText);

                            // S1
                            rowBuilder.setLength(0);
                            // Sector 1 times are shown only above 10.0 and below 2147473647; the
                            // column sits under the BEST heading.
                            if (carEntry.getSector1Time() > 10.0 && carEntry.getSector1Time() < 2147473647) {
                                try {
                                    rowBuilder.append(TextFormat.padLeft9(TextFormat.formatSignedTime(carEntry.getSector1Time())));
                                } catch (IllegalArgumentException iaex) {
                                    rowBuilder.append("         ");
                                }
                            } else {
                                rowBuilder.append("         ");
                            }
                            Text s1Text = new Text(rowBuilder.toString());
                            // Only the session comparison applies here, so the cell is purple at
                            // or within 0.0001 of RaceData2.getMinBestD and otherwise takes the
                            // driver style.
                            if (carEntry.getSector1Time() > 0.0001 && carEntry.getSector1Time() <= RaceData2.getMinBestD() + 0.0001) {
                                // purple - fastest
                                s1Text.getStyleClass().add("text-session-fastest");
                            } else {
                                applyTextStyle(s1Text, driver);
                            }
                            textFlow.getChildren().add(s1Text);
                            Text s1Separator = new Text("|");
                            applyTextStyle(s1Separator, driver);
                            textFlow.getChildren().add(s1Separator);

                            // SPEED
                            rowBuilder.setLength(0);
                            // getSpeed fills the column under the LAST heading, formatted as a
                            // time; values below 1.0 or above the cap are blank.
                            if (carEntry.getSpeed() < 1.0 || carEntry.getSpeed() > 2147482647) {
                                rowBuilder.append("         ");
                            } else {
                                try {
                                    rowBuilder.append(TextFormat.padLeft9(TextFormat.formatSignedTime(carEntry.getSpeed())));
                                } catch (IllegalArgumentException iaex) {
                                    rowBuilder.append("         ");
                                }
                            }
                            Text s2Text = new Text(rowBuilder.toString());
                            // Purple uses the same session minimum as the previous cell; green
                            // applies when the value is at or below this car's sector 1 time.
                            if (carEntry.getSpeed() > 0.0001 && carEntry.getSpeed() <= RaceData2.getMinBestD() + 0.0001) {
                                s2Text.getStyleClass().add("text-session-fastest");
                            } else if (carEntry.getSpeed() > 0.0001 && carEntry.getSpeed() <= carEntry.getSector1Time() + 0.0001) {
                                s2Text.getStyleClass().add("text-personal-fastest");
                            } else {
                                applyTextStyle(s2Text, driver);
                            }
                            textFlow.getChildren().add(s2Text);

                            // PENALTY
                            rowBuilder.setLength(0);
                            // The pit count appears here only with the detail flag on; otherwise
                            // this Text is just the separator.
                            rowBuilder.append("|");
                            if(Settings.isShowPenalties()) {
                                rowBuilder.append(TextFormat.formatDouble((double) carEntry.getPitCount(), 0, 3)).append("|");
                            }
                            Text penaltyText = new Text(rowBuilder.toString());
                            applyTextStyle(penaltyText, driver);
                            textFlow.getChildren().add(penaltyText);

                            // TYRE
                            rowBuilder.setLength(0);
                            // Because && binds tighter than ||, AC leaves the tyre column blank
                            // only when its plugin is enabled; AMS2/PC2, rF2 and ACC always leave
                            // it blank.
                            if(Settings.getActiveProfile().isAms2OrPc2() || Settings.getActiveProfile().isRf2() || Settings.getActiveProfile().isAcc()
                                    || Settings.getActiveProfile().isAc() && AcData.isPluginEnabled()) {
                                rowBuilder.append("    ");
                            } else {
                                rowBuilder.append(SimFeed.getPaddedAbbreviation(carEntry.getGridPosition()));
                            }
                            Text tyreTypeText = new Text(rowBuilder.toString());
                            // The colour comes from getFinalPosition while the text comes from
                            // getGridPosition, so both must index the same lookup inside SimFeed.
                            tyreTypeText.setFill(SimFeed.getCarColorAlt(carEntry.getFinalPosition()));
                            textFlow.getChildren().add(tyreTypeText);

                            rowBuilder.setLength(0);
                            rowBuilder.append("|");
                            // Remaining columns are joined into one Text so they share a single
                            // style.
                            rowBuilder.append(carEntry.getPitStatus().getCode()).append("|");

                            if(Settings.isShowPenalties()) {
                                rowBuilder.append(TextFormat.formatDouble((double)carEntry.getLapsCompleted(), 0, 4)).append("|");
                            } else {
                                // Laps completed prints 0 with the detail flag on but stays blank
                                // otherwise.
                                rowBuilder.append(carEntry.getLapsCompleted() > 0 ? TextFormat.formatDouble(carEntry.getLapsCompleted(), 0, 4) : "    ").append("|");
                            }

                            if(Settings.isShowPenalties()) {
                                rowBuilder.append(TextFormat.formatDouble((double)carEntry.getValidityCode(), 0, 3));
                            } else {
                                // The validity code is likewise blank for 0 or below unless the
                                // detail flag is on.
                                if(carEntry.getValidityCode() > 0) {
                                    rowBuilder.append(TextFormat.formatDouble((double) carEntry.getValidityCode(), 0, 3));
                                } else {
                                    rowBuilder.append("   ");
                                }
                            }

                            // detail columns
                            if (Settings.isShowPenalties()) {
                                // Car numbers above 999 have 1000 subtracted, so 1044 prints as
                                // 44; for R3E such numbers leave the column blank.
                                if (carEntry.getCarNumber() > 999) {
                                    if (Settings.getActiveProfile().isR3e()) {
                                        rowBuilder.append("|   ");
                                    } else {
                                        rowBuilder.append("|").append(TextFormat.formatDouble(carEntry.getCarNumber() - 1000.0, 0, 3));
                                    }
                                } else {
                                    rowBuilder.append("|").append(TextFormat.formatDouble((double) carEntry.getCarNumber(), 0, 3));
                                }
                                try {
                                    rowBuilder.append("|").append(TextFormat.padDouble(carEntry.getDistance(), 1, 6));
                                } catch (IllegalArgumentException iaex) {
                                    rowBuilder.append("|").append("      ");
                                }

                                try {
                                    // Lap distance is divided by 1000 to kilometres and converted
                                    // to miles when getHideOverlay is true, so 2450 becomes 2.45
                                    // km before formatting.
                                    rowBuilder.append("|").append(TextFormat.formatDouble(Settings.getHideOverlay() ? UnitConversions.kmToMiles(carEntry.getLapDistance() / 1000.0) : carEntry.getLapDistance() / 1000.0, 1, 7));
                                } catch (IllegalArgumentException iaex) {
                                    rowBuilder.append("|").append("       ");
                                }

                                try {
                                    rowBuilder.append("|").append(TextFormat.padDouble(carEntry.getPosX(), 1, 6));
                                } catch (IllegalArgumentException iaex) {
                                    rowBuilder.append("|").append("      ");
                                }
                                try {
                                    rowBuilder.append("|").append(TextFormat.padDouble(carEntry.getPosY(), 1, 6));
                                } catch (IllegalArgumentException iaex) {
                                    rowBuilder.append("|").append("      ");
                                }
                                try {
                                    rowBuilder.append("|").append(TextFormat.padDouble(carEntry.getPosZ(), 1, 6));
                                } catch (IllegalArgumentException iaex) {
                                    rowBuilder.append("|").append("      ");
                                }
                                // The last two detail columns show the raw driver id and the
                                // position RaceData2 reports for that id.
                                rowBuilder.append("| ").append(TextFormat.formatDouble((double) carEntry.getDriverId(), 0, 5));
                                rowBuilder.append("| ").append(TextFormat.formatDouble((double) RaceData2.getDriverPosition(carEntry.getDriverId()), 0, 3));
                            }
                            Text textVal;

                            textVal = new Text(rowBuilder.toString());
                            // Logical bounds give each line the full font height, so rows keep an
                            // even spacing whatever their glyphs.
                            textVal.setBoundsType(TextBoundsType.LOGICAL);
                            applyTextStyle(textVal, driver);
                            textFlow.getChildren().addAll(new Node[]{textVal});
                            // The flow gets the row-level class (player, team member, inactive or
                            // invalid) on top of the per-cell classes set above.
                            applyTextFlowStyle(textFlow, -1, driver);
                            panel.headerBox.getChildren().add(textFlow);

                        }
                    }

                } catch (Exception akex) {
                    // skip the row on error
                    RaceTelemetryHub.logException(akex);
                }

            } catch (NullPointerException | ArrayIndexOutOfBoundsException nex) {
                RaceTelemetryHub.logException(nex);
            }
            // Runs after every iteration, including rows that threw, so one bad entry cannot hide
            // later rows.
            hasSkipped = false;
        }

        // The telemetry box is rebuilt from scratch each time; the profile checks below can each
        // clear it again before drawing.
        this.dataBox.getChildren().clear();

        final RaceTimingPanel panel = this;

        // AC telemetry lists SimFeed.getCarCount() rows with the same order mapping as the race
        // table.
        if (Settings.getActiveProfile().isAc()) {

            RaceTimingPanel view = panel;

            view.dataBox.getChildren().clear();
            view.rowBuilder.setLength(0);
            view.telemetryHeaderText.setText("\nAC Telemetry\n STEE | THRT | BRKE | CLUT | G |  RPM |NAT| Name                    | Vehicle\n------+------+------+------+---+------+---+-------------------------+----------------------------------");
            view.telemetryHeaderText.getStyleClass().add("text-header");
            view.dataBox.getChildren().add(view.telemetryHeaderText);

            for (int i = 0; i < SimFeed.getCarCount(); i++) {

                view.rowBuilder.setLength(0);
                TextFlow textFlow = new TextFlow();

                // This mapping has no catch of its own; an index error here leaves refreshTable,
                // unlike in the race table loop.
                if (gridOrder[0] > -0.5) {
                    switch (Settings.getLoadMode()) {
                        case BEST_LAP: // sorted by best lap
                            currentDriver = bestLapOrder[i];
                            break;
                        case GAME_FEED: // order from game feed
                            currentDriver = i;
                            break;
                        case LAST_LAP:
                            currentDriver = lastLapOrder[i];
                            break;
                        case DISTANCE: // sorted by total distance
                            currentDriver = distanceOrder[i];
                            break;
                        default:
                            currentDriver = gridOrder[i];  // from the track start
                            break;
                    }
                } else {
                    currentDriver = i;
                }

                // Here a -1 entry falls back to the row index instead of skipping the row, so
                // every row is still drawn.
                if(currentDriver == -1) {
                    currentDriver = i;
                }

                try {

                    view.rowBuilder.append(TextFormat.formatDouble(RaceData2.getCarValueX(currentDriver), 0, 6));
                    view.rowBuilder.append("|");
                    view.rowBuilder.append(TextFormat.formatDouble(RaceData2.getCarValueY(currentDriver), 1, 6));
                    view.rowBuilder.append("|");
                    view.rowBuilder.append(TextFormat.formatDouble(RaceData2.getCarValueZ(currentDriver), 1, 6));
                    view.rowBuilder.append("|");
                    view.rowBuilder.append(TextFormat.formatDouble(RaceData2.getCarValueAA(currentDriver), 1, 6));
                    view.rowBuilder.append("|");
                    view.rowBuilder.append(TextFormat.formatDouble((double)RaceData2.getCarNum(currentDriver), 0, 3));

                    view.rowBuilder.append("|");
                    // The cast truncates, so a speed of 212.7 is shown as "212".
                    view.rowBuilder.append(TextFormat.padRight(Integer.toString((int)SimFeed.getAcData().getCarSpeedFloat(currentDriver)), 6));
                    view.rowBuilder.append("|");
                    view.rowBuilder.append(SimFeed.getAcData().getCarDriverCode(currentDriver));
                    view.rowBuilder.append("|");
                    view.rowBuilder.append(TextFormat.padRight(RaceData2.getDriverName(currentDriver), 25));
                    view.rowBuilder.append("|");
                    view.rowBuilder.append(RaceData2.getDriverTeam(currentDriver));
                } catch (NullPointerException npex) {
                    // Any missing value replaces the whole row with " ---- " so the row count
                    // stays the same.
                    view.rowBuilder.setLength(0);
                    view.rowBuilder.append(" ---- ");
                }

                Text text = new Text(view.rowBuilder.toString());
                applyTextStyle(text, currentDriver);
                textFlow.getChildren().add(text);
                applyTextFlowStyle(textFlow, -1, currentDriver);
                view.dataBox.getChildren().add(textFlow);

            }
        }

        // ACC lists entry list data such as car number, class, model, driver count and nationality
        // rather than live inputs.
        if (Settings.getActiveProfile().isAcc()) {

            RaceTimingPanel view = panel;

            try {
                view.dataBox.getChildren().clear();
                view.rowBuilder.setLength(0);
                if (Settings.isShowPenalties()) {
                    view.rowBuilder.append("\n RNUM| TLA | InD  |CrId| Catg | Cup | Car                |  /  |A|NAT| TEAM            ::   DRIVERS                              \n-----+-----+------+----+------+-----+--------------------+-----+-+---+-----------------------------------------------------------");
                } else {
                    view.rowBuilder.append("\n RNUM| TLA | Catg | Cup | Car                |  /  |NAT| TEAM            ::   DRIVERS                              \n-----+-----+------+-----+--------------------+-----+---+-----------------------------------------------------------");
                }
                Text headerText = new Text(view.rowBuilder.toString());
                headerText.getStyleClass().add("text-header");
                view.dataBox.getChildren().add(headerText);
                view.rowBuilder.setLength(0);

                // A fixed 60 rows are drawn; rows past the reported total car count are empty
                // lines unless debug mode and the detail flag are both on.
                for (int i = 0; i < 60; i++) {

                    TextFlow textFlow = new TextFlow();
                    try {

                        if (gridOrder[0] > -0.5) {
                            switch (Settings.getLoadMode()) {
                                case BEST_LAP: // sorted by best lap
                                    currentDriver = bestLapOrder[i];
                                    break;
                                case GAME_FEED: // order from game feed
                                    currentDriver = i;
                                    break;
                                case LAST_LAP:
                                    currentDriver = lastLapOrder[i];
                                    break;
                                case DISTANCE: // sorted by total distance
                                    currentDriver = distanceOrder[i];
                                    break;
                                default:
                                    currentDriver = gridOrder[i];  // from the track start
                                    break;
                            }
                        } else {
                            currentDriver = i;
                        }

                        if(currentDriver == -1) {
                            currentDriver = i;
                        }

                        // In that case the row is emptied and an empty flow is still added, which
                        // keeps later rows at a stable position.
                        if (!(Settings.isShowPenalties() && RaceTelemetryHub.isDebugMode()) && !(currentDriver < SimFeed.getAccData().getTotalCars())) {
                            view.rowBuilder.setLength(0);
                        } else {
                            // The entry list and realtime data are keyed by this rank index, not
                            // by the display index in currentDriver.
                            int idx = RaceData2.getRankByCar(currentDriver);

                            EntryListCar entryListCar = CarEntry.getEntryListByCar(idx);

                            RealTimeCarUpdate realtimeCar = CarEntry.getRealtimeListByCar(idx);

                            view.rowBuilder.setLength(0);

                            view.rowBuilder.append(" ").append(TextFormat.formatDoubleHalfUp((double) RaceData2.getCarNumberById(idx), 0, 4)).append("| ");
                            // With the detail flag on, the rank index and display index are
                            // inserted after the name for cross-checking.
                            view.rowBuilder.append(TextFormat.padCenterSpaces(RaceData2.getDisplayNameFor(idx).toUpperCase(), 3)).append((Settings.isShowPenalties() ? " | " + TextFormat.formatDoubleHalfUp((double) idx, 0, 4) + " | " + TextFormat.formatDoubleHalfUp((double) currentDriver, 0, 3) : " "));

                            try {
                                view.rowBuilder.append("|").append(entryListCar.getTeamName());
                            } catch (NullPointerException npex) {
                                view.rowBuilder.append("      ");
                            }
                            // The car class is looked up from the value RaceData2.getCarTimeMillis
                            // returns for this car.
                            view.rowBuilder.append("| ").append(CarClass.fromClassId(RaceData2.getCarTimeMillis(currentDriver)).getShortName());
                            // Before an entry list has been received the model comes from
                            // SimFeed's ACC data; afterwards the team text from RaceData2 is used,
                            // each padded to 18 characters.
                            if (!BroadcastClient.isEntryListCarReceived()) {
                                view.rowBuilder.append(" | ").append(TextFormat.padRight(SimFeed.getAccData().getCarModelValue().getDisplayName()+(Settings.isShowPenalties() ? " ("+SimFeed.getAccData().getCarModelValue().getShortName()+")" :  "     "), 18));
                            } else {
                                view.rowBuilder.append(" | ").append(TextFormat.padRight(RaceData2.getDriverTeam(currentDriver)+(Settings.isShowPenalties() ? " ("+entryListCar.getCarModelId()+")" :  "     "), 18));
                            }
                            // getElapsed() is shown plus one, so 0 shows as 1; with two drivers in
                            // the entry the column reads roughly "1/2".
                            view.rowBuilder.append(" |").append(TextFormat.padLeft(Integer.toString(realtimeCar.getElapsed()+1),2)).append("/").append(TextFormat.padRight(Integer.toString(entryListCar.getDriverCount()),2));
                            if(Settings.isShowPenalties()) {
                                view.rowBuilder.append("|").append(RaceData2.getPitState(currentDriver) == ActivityState.ACTIVE ? "Y" : " ");
                            }
                            // Nationality.fromId receives the long from getCarTimeMillisLong cast
                            // to int, with 30 as its second argument.
                            view.rowBuilder.append("|").append(Nationality.fromId((int) RaceData2.getCarTimeMillisLong(currentDriver), 30).getCountCode()).append("|").append(RaceData2.getDriverTeamName(currentDriver));
                            view.rowBuilder.append(" :: ");

                            // Drivers are comma separated, each upper-cased surname followed by
                            // its rating in parentheses.
                            for (int ii = 0; ii < entryListCar.getDriverCount(); ii++) {
                                if (ii > 0) {
                                    view.rowBuilder.append(", ");
                                }
                                view.rowBuilder.append(entryListCar.getDriver(ii).getLastName().toUpperCase()).append("(").append(entryListCar.getDriver(ii).getRating()).append(")");
                            }

                        }

                        Text text;
                        text = new Text(view.rowBuilder.toString());
                        applyTextStyle(text, currentDriver);
                        textFlow.getChildren().add(text);

                    } catch (Exception ex) {
                        // A failing row becomes a " === " marker, and its flow is still styled and
                        // added so the row positions stay aligned.
                        textFlow.getChildren().add(new Text("\n === "));
                    }

                    applyTextFlowStyle(textFlow, -1, currentDriver);
                    view.dataBox.getChildren().add(textFlow);
                }
            } catch (Exception ex) {
                // do not paint on exception errors
            }
        }

        // AMS2/PC2 shows flags, participant state and pit data through formatRowLine, only when
        // isShowTrackLabels is true.
        if (Settings.getActiveProfile().isAms2OrPc2()) {

            RaceTimingPanel view = panel;

            try {
                view.dataBox.getChildren().clear();
                Settings.isShowPenalties();
                // When the flag is false the box is left cleared and nothing is drawn for this
                // profile.
                if (Settings.isShowTrackLabels()) {
                    view.rowBuilder.setLength(0);
                    if(Settings.isShowPenalties()) {
                        view.rowBuilder.append("\n FLAG |  |REASON| RACE |ACT|G|I|HUM| PIT | SCHE |NAT|VEHI|MP RANK| CL INDEX |Rn|CLASS, VEHICLE, DRIVER NAME  ");
                        view.rowBuilder.append("\n------+--+------+------+---+-+-+---+-----+------+---+----+-------+----------+--+------------------------------------------------------");
                    } else {
                        view.rowBuilder.append("\n FLAG |REASON| RACE |ACT|HUM| PIT | SCHE |RN|CLASS, VEHICLE - DRIVER NAME  ");
                        view.rowBuilder.append("\n------+------+------+---+---+-----+------+--+------------------------------------------------------");
                    }

                    Text headerText = new Text(view.rowBuilder.toString());
                    headerText.getStyleClass().add("text-header");
                    view.dataBox.getChildren().add(headerText);
                    view.rowBuilder.setLength(0);

                    for (int i = 0; i < RaceData2.getCarStatusCount(); i++) {
                        TextFlow textFlow = new TextFlow();

                        if (gridOrder[0] > -0.5) {
                            switch (Settings.getLoadMode()) {
                                case BEST_LAP: // sorted by best lap
                                    currentDriver = bestLapOrder[i];
                                    break;
                                case GAME_FEED: // order from game feed
                                    currentDriver = i;
                                    break;
                                case LAST_LAP:
                                    currentDriver = lastLapOrder[i];
                                    break;
                                case DISTANCE: // sorted by total distance
                                    currentDriver = distanceOrder[i];
                                    break;
                                default:
                                    currentDriver = gridOrder[i];  // from the track start
                                    break;
                            }
                        } else {
                            currentDriver = i;
                        }
                        // As in the other telemetry loops, a -1 entry falls back to the row index.
                        if(currentDriver == -1) {
                            currentDriver = i;
                        }

                        // debug mode makes it possible to see inactive rows
                        if (RaceData2.getPitState(currentDriver) == ActivityState.INACTIVE && !RaceTelemetryHub.isDebugMode()) {
                            // In this branch the car is inactive and debug mode is off; the break
                            // ends the table at the first such car, so later cars are not listed
                            // even if active.
                            if(Settings.isShowPenalties()) {
                                textFlow.getChildren().add(new Text("\n"));
                            }
                            break;
                        } else {

                            final int finalI = currentDriver;
                            // formatRowLine resets and fills rowBuilder itself, and its returned
                            // String is taken before the builder is used again.
                            Text text = new Text(view.formatRowLine(finalI, RaceData2.getCarStatus(finalI), RaceData2.getDriverInfoAt(currentDriver)));
                            applyTextStyle(text, currentDriver);
                            textFlow.getChildren().add(text);

                        }
                        applyTextFlowStyle(textFlow, -1, currentDriver);
                        view.dataBox.getChildren().add(textFlow);
                    }
                }
            } catch (Exception ex) {
                // skip painting on errors
            }
        }

        // rF2 lists one row per car in its car pool, with inputs, gear, fuel, laps, pit flag and
        // marshal flag.
        if (Settings.getActiveProfile().isRf2()) {

            RaceTimingPanel view = panel;
            view.dataBox.getChildren().clear();

            view.rowBuilder.setLength(0);
            view.telemetryHeaderText.setText("\nrFactor 2 Telemetry\n THRT | BRKE | STEE | CLUT | G |ERS|E M|DRS|  FLAG | Name                    | Vehicle\n------+------+------+------+---+---+---+---+-------+-------------------------+------------------------");
            view.telemetryHeaderText.getStyleClass().add("text-header");
            view.dataBox.getChildren().add(view.telemetryHeaderText);

            for (int i = 0; i < SimFeed.getRf2Data().getCarPool().count(); i++) {

                view.rowBuilder.setLength(0);
                TextFlow textFlow = new TextFlow();

                if (gridOrder[0] > -0.5) {
                    switch (Settings.getLoadMode()) {
                        case BEST_LAP: // sorted by best lap
                            currentDriver = bestLapOrder[i];
                            break;
                        case GAME_FEED: // order from game feed
                            currentDriver = i;
                            break;
                        case LAST_LAP:
                            currentDriver = lastLapOrder[i];
                            break;
                        case DISTANCE: // sorted by total distance
                            currentDriver = distanceOrder[i];
                            break;
                        default:
                            currentDriver = gridOrder[i];  // from the track start
                            break;
                    }
                } else {
                    currentDriver = i;
                }

                if(currentDriver == -1) {
                    currentDriver = i;
                }

                try {

                    // The first three values follow the THRT, BRKE and STEE headings in that
                    // order.
                    view.rowBuilder.append(TextFormat.formatDouble(RaceData2.getCarValueY(currentDriver), 1, 6));
                    view.rowBuilder.append("|");
                    view.rowBuilder.append(TextFormat.formatDouble(RaceData2.getCarValueZ(currentDriver), 1, 6));
                    view.rowBuilder.append("|");
                    view.rowBuilder.append(TextFormat.formatDouble(RaceData2.getCarValueX(currentDriver), 0, 6));
                    view.rowBuilder.append("|");
                    view.rowBuilder.append(TextFormat.formatDouble(RaceData2.getCarValueAA(currentDriver), 1, 6));

                    view.rowBuilder.append("|");
                    view.rowBuilder.append(TextFormat.formatDouble((double) RaceData2.getCarNum(currentDriver), 0, 3));
                    view.rowBuilder.append("|");
                    view.rowBuilder.append(TextFormat.formatDouble(RaceData2.getCarFuel(currentDriver), 0, 3));
                    view.rowBuilder.append("|");
                    view.rowBuilder.append(TextFormat.formatDouble((double) RaceData2.getCarLapsCompleted(currentDriver), 0, 3));
                    view.rowBuilder.append("|");
                    // A pit flag above zero shows " ON", anything else three spaces.
                    view.rowBuilder.append(RaceData2.getCarPitFlag(currentDriver) > 0 ? " ON" : "   ");
                    view.rowBuilder.append("|");
                    view.rowBuilder.append(MarshalFlag.flagFromCode(RaceData2.getFlag(currentDriver).getCode()));
                    view.rowBuilder.append("|");
                    view.rowBuilder.append(TextFormat.padRight(RaceData2.getDriverName(currentDriver), 25));
                    view.rowBuilder.append("|");
                    // The team is printed only when longer than two characters, and then followed
                    // by a comma before the class.
                    if (RaceData2.getDriverTeam(currentDriver).length() > 2) {
                        view.rowBuilder.append(RaceData2.getDriverTeam(currentDriver)).append(",");
                    }
                    view.rowBuilder.append(RaceData2.getDriverClass(currentDriver));
                 } catch (NullPointerException npex) {
                     view.rowBuilder.setLength(0);
                     view.rowBuilder.append(" ---- ");
                 }

                Text text = new Text(view.rowBuilder.toString());
                applyTextStyle(text, currentDriver);
                textFlow.getChildren().add(text);
                applyTextFlowStyle(textFlow, -1, currentDriver);
                view.dataBox.getChildren().add(textFlow);
            }
        }

        // Recent F1 profiles replace whatever the data box holds with the AI telemetry table.
        if(Settings.getActiveProfile().isRecentF1()) buildAiTelemetry();

    }

    // telemetry table built from the car status data
    private void buildAiTelemetry() {

        // Clears the data box, then, when isShowTrackLabels is true, writes one line per car
        // status entry; any exception ends this paint and leaves the box as far as it got.
        try {
            this.dataBox.getChildren().clear();

            // With the flag off the data box stays empty for these profiles.
            if (Settings.isShowTrackLabels()) {

                try {

                    rowBuilder.setLength(0);
                    rowBuilder.append("\nRACE AI TELEMETRY\n");
                    if(Settings.isShowPenalties()) {
                        rowBuilder.append(" SPEED |STEER |THROTT|BRAKE |CLUTCH|DRS|GEAR| RPM |AI?| FLAG| STA |sId| RES |rId|TC|ABS|TLA|NAT|R# | NAME \n-------+------+------+------+------+---+----+-----+---+-----+-----+---+-----+---+--+---+---+---+---+----------------------- ");
                    } else {
                        rowBuilder.append(" SPEED |STEER |THROTT|BRAKE |CLUTCH|DRS|GEAR| RPM |AI?| FLAG|R# |Name \n-------+------+------+------+------+---+----+-----+---+-----+---+-------------------- ");
                    }

                    // The shared header Text gets a fresh column set depending on the detail flag.
                    telemetryHeaderText.setText(rowBuilder.toString());

                    telemetryHeaderText.getStyleClass().add("text-header");
                    this.dataBox.getChildren().add(telemetryHeaderText);

                    for (int i = 0; i < RaceData2.getCarStatusCount(); i++) {

                        TextFlow textFlow = new TextFlow();
                        try {
                            // Unlike the other loops, index or null errors in the mapping fall
                            // back to the row index instead of aborting.
                            if (gridOrder[0] > -0.5) {
                                switch (Settings.getLoadMode()) {
                                    case BEST_LAP: // sorted by best lap
                                        currentDriver = bestLapOrder[i];
                                        break;
                                    case GAME_FEED: // order from game feed
                                        currentDriver = i;
                                        break;
                                    case LAST_LAP:
                                        currentDriver = lastLapOrder[i];
                                        break;
                                    case DISTANCE: // sorted by total distance
                                        currentDriver = distanceOrder[i];
                                        break;
                                    default:
                                        currentDriver = gridOrder[i];  // from the track start
                                        break;
                                }
                            } else {
                                currentDriver = i;
                            }
                        } catch (ArrayIndexOutOfBoundsException ex) {
                            currentDriver = i;
                        } catch (NullPointerException ex) {
                            currentDriver = i;
                        }

                        if(currentDriver == -1) {
                            currentDriver = i;
                        }

                        // currentDriver must be set before this point because formatDriverRow
                        // reads the static field for the player check and car number.
                        CarData data = RaceData2.getCarStatus(currentDriver);
                        RaceData2.getDriverName(currentDriver);
                        // formatDriverRow builds in the same rowBuilder, so its String is kept and
                        // the builder reset before the name part is added.
                        String formattedLine = formatDriverRow(data);

                        rowBuilder.setLength(0);
                        rowBuilder.append(formattedLine);

                        // For F1 2021 and 2022 the driver id for row position i is shown before
                        // the name when it is non-negative and not 255.
                        if (Settings.getActiveProfile().isF12021()) {
                            rowBuilder.append("| ");
                            if (SimFeed.getF12021Data().getDriverId(i) >= 0 && SimFeed.getF12021Data().getDriverId(i) != 255) {
                                rowBuilder.append(" ")
                                        .append(SimFeed.getF12021Data().getDriverId(i)).append(" ");
                            }
                            rowBuilder.append(RaceData2.getDriverName(currentDriver));
                        } else if (Settings.getActiveProfile().isF12022()) {
                            rowBuilder.append("| ");
                            if (SimFeed.getF12022Data().getDriverId(i) >= 0 && SimFeed.getF12022Data().getDriverId(i) != 255) {
                                rowBuilder.append(" ")
                                        .append(SimFeed.getF12022Data().getDriverId(i)).append(" ");
                            }
                            rowBuilder.append(RaceData2.getDriverName(currentDriver));
                        } else {
                            rowBuilder.append("| ").append(RaceData2.getDriverName(currentDriver));
                        }

                        // Each F1 version uses its own participant flag to append " (data
                        // hidden)"; F1 2022 looks it up by rank rather than display index.
                        if (Settings.getActiveProfile().isF12019()) {
                            rowBuilder.append(SimFeed.getF12019Data().isCarRetired(currentDriver) ? " (data hidden)" : "");
                        }
                        if (Settings.getActiveProfile().isF12020()) {
                            rowBuilder.append(SimFeed.getF12020Data().isParticipantInvalid(currentDriver) ? " (data hidden)" : "");
                        }
                        if (Settings.getActiveProfile().isF12021()) {
                            rowBuilder.append(SimFeed.getF12021Data().hasTelemetryDisabled(currentDriver) ? " (data hidden)" : "");
                        }
                        if (Settings.getActiveProfile().isF12022()) {
                            rowBuilder.append(SimFeed.getF12022Data().isParticipantHidden(RaceData2.getRankByCar(currentDriver)) ? " (data hidden)" : "");
                        }

                        Text text = new Text(rowBuilder.toString());
                        applyTextStyle(text, currentDriver);
                        textFlow.getChildren().add(text);
                        applyTextFlowStyle(textFlow, -1, currentDriver);
                        this.dataBox.getChildren().add(textFlow);

                    }
                } catch (NullPointerException npex) {
                    // skip this paint
                }
            }
        } catch (Exception ex) {
            // painter can give exceptions, may skip one paint loop at it
        }

    }

    /**
     * Wraps the checked variant and falls back to "text-normal" on any exception, so a row always
     * gets some class.
     */
    public static void applyTextFlowStyle(final TextFlow text, int slot, int driver) {
        try {
            applyTextFlowStyleChecked(text, slot, driver, false);
        } catch (Exception ex) {
            text.getStyleClass().add("text-normal");
        }
    }

    /**
     * The first matching rule wins: negative index adds nothing, then inactive, invalid, player,
     * team member, and finally hidden data only when checkSlot is true; callers in this class pass
     * false.
     */
    public static void applyTextFlowStyleChecked(final TextFlow text, int slot, int driver, boolean checkSlot) {
        if(driver<0) return;
        if (driver >= 0 && RaceData2.getPitState(driver) == ActivityState.INACTIVE) {
            text.getStyleClass().add("text-inactive");
            return;
        }
        if (driver >= 0 && !RaceData2.isActive(driver)) {
            text.getStyleClass().add("text-invalid");
            return;
        }
        // The player test comes before the team test, so the player's own row, which also matches
        // its own car position, is marked as player.
        if (driver == SimFeed.getStintCount()) {
            text.getStyleClass().add("text-player");
            return;
        }
        // Skipped for ACC and AMS2/PC2; otherwise a car with the same car position value as the
        // player's gets the team member class.
        if (!(Settings.getActiveProfile().isAcc()) && !(Settings.getActiveProfile().isAms2OrPc2())
                && RaceData2.getCarPosition(driver) == RaceData2.getCarPosition(SimFeed.getStintCount())) {
            text.getStyleClass().add("text-team-member");
            return;
        }
        if (checkSlot && Settings.getActiveProfile().isRecentF1() && !SimFeed.isSlotAvailable(slot)) { //hidden data color
            text.getStyleClass().add("text-hidden-data");
        }

    }

    /**
     * Used for every cell; passes slot -1 and checkSlot false, so the hidden data rule never
     * applies from here.
     */
    public static void applyTextStyle(final Text text, int driver) {
        try {
            applyTextStyleChecked(text, -1, driver, false);
        } catch (Exception ex) {
            text.getStyleClass().add("text-normal");
        }
    }

    /**
     * Same order as the flow variant but ends in "text-normal" and has no player or team rule, so
     * the flow style carries that highlight for the whole row.
     */
    public static void applyTextStyleChecked(final Text text,  int slot, int driver, boolean checkSlot) {

        if(driver<0) {
            text.getStyleClass().add("text-normal");
            return;
        }

        if (driver >= 0 && RaceData2.getPitState(driver) == ActivityState.INACTIVE) {
            text.getStyleClass().add("text-inactive");
            return;
        }
        if (driver >= 0 && !RaceData2.isActive(driver)) {
            text.getStyleClass().add("text-invalid");
            return;
        }
        if (checkSlot && Settings.getActiveProfile().isRecentF1() && !SimFeed.isSlotAvailable(slot)) { //hidden data color
            text.getStyleClass().add("text-hidden-data");
            return;
        }
        text.getStyleClass().add("text-normal");
    }

    /**
     * Builds one AMS2/PC2 line: flag, optional detail fields, race state, pit status and schedule,
     * car number and driver name, returning a String copy of rowBuilder.
     */
    private String formatRowLine(int driver, CarData data, DriverProfile driverInfo) {
        this.rowBuilder.setLength(0);

        int flag = data.getFlagId();
        this.rowBuilder.append(" ").append(MarshalFlag.shortNameOfCode(flag));

        if (Settings.isShowPenalties()) {
            if (flag != 0) {
                // Flag codes below 10 get a leading space so the column stays two characters: 7
                // prints as " 7", 12 as "12".
                this.rowBuilder.append("|").append(flag < 10 ? (" " + flag) : flag);
                this.rowBuilder.append("|").append(SimFeed.getAms2Data().getDriverTag(driver));
            } else {
                this.rowBuilder.append("|  |  ");
            }
        }
        // The value of getTyreAge is passed to FlagReason.fromCode for the REASON column.
        int reason = data.getTyreAge();
        this.rowBuilder.append("|").append(FlagReason.fromCode(reason).getLabel());
        this.rowBuilder.append("|").append(data.getValidity().getCode());
        this.rowBuilder.append("|").append(!data.isDrsActive() ? "NO " : "YES");
        if (Settings.isShowPenalties())
        {
            if (Settings.getActiveProfile().isAms2()) {
                // Hidden state reads from AMS2 data for AMS2 and from PC2 data otherwise, printing
                // "x" when hidden and "o" when not.
                this.rowBuilder.append("|").append(SimFeed.getAms2Data().isDataHidden(driver) ? "x" : "o");
            } else {
                this.rowBuilder.append("|").append(SimFeed.getPc2Data().isDataHidden(driver) ? "x" : "o");
            }
            this.rowBuilder.append("|").append(RaceData2.isPitActive(data.getPosition()) ? "A" : "i");
        }
        this.rowBuilder.append("|").append(!data.isHuman() ? "AI " : "HUM");

        // The race state id is mapped through PitStatus for the PIT column, and the world position
        // through PitSchedule for SCHE.
        int engineState = RaceData2.getRaceState(driver).getId();
        this.rowBuilder.append("|").append(PitStatus.fromId(engineState).getShortName());

        int trackSector = data.getWorldPosition();
        this.rowBuilder.append("|").append(PitSchedule.fromCode(trackSector).getAbbreviation());

        if(Settings.isShowPenalties()) {

            try {
                // Errors in any of the detail fields are logged and the line continues with the
                // fields built so far.
                Nationality6 nationality = Nationality6.fromId(RaceData2.getCarTimeMillisLong(driver));
                this.rowBuilder.append("|").append(nationality.getAlpha3Code());

                this.rowBuilder.append("|").append(TextFormat.formatDoubleHalfUp((double) RaceData2.getCarPosition(driver), 0, 4));

                if (Settings.getActiveProfile().isAms2()) {
                    this.rowBuilder.append("|").append(SimFeed.getAms2Data().getLapInfo(driver).getLabel()).append(" ").append(TextFormat.formatDoubleHalfUp((double) SimFeed.getAms2Data().getLapInfo(driver).getHighWord(), 0, 5));
                } else {
                    this.rowBuilder.append("|").append(SimFeed.getPc2Data().getLapInfo(driver).getLabel()).append(" ").append(TextFormat.formatDoubleHalfUp((double) SimFeed.getPc2Data().getLapInfo(driver).getHighWord(), 0, 5));
                }

                // Session time is printed in a ten-character field.
                this.rowBuilder.append("|").append(TextFormat.formatDoubleHalfUp((double) data.getSessionTime(), 0, 10));
            } catch (Exception ex) {
                RaceTelemetryHub.logException(ex);
            }
        }

        // The car number column is two characters wide for every row.
        this.rowBuilder.append("|").append(TextFormat.formatDoubleHalfUp((double)RaceData2.getCarNumber(driver), 0,2));

        try {
            // A null driverInfo throws at the first getShortCode call; the exception is logged and
            // the line keeps what was built so far.
            this.rowBuilder.append("| ").append(driverInfo.getShortCode());
            if(driverInfo != null && driverInfo.getNationality() != null && driverInfo.getShortCode() != null) {
                // The prettified nationality has the short code stripped via replaceAll, which
                // treats the code as a regular expression.
                this.rowBuilder.append(", ").append(CarRaceData.prettifyName(driverInfo.getNationality()).replaceAll(driverInfo.getShortCode(), ""));
            }
            this.rowBuilder.append(" -- ").append(driverInfo.getDriverName());
        } catch (Exception ex) {
            RaceTelemetryHub.logException(ex);
        }

        return this.rowBuilder.toString();

    }

    // telemetry columns of one car, the name part is appended by the caller
    private String formatDriverRow(CarData data) {
        // Returns the fixed-width telemetry columns for one car; the caller appends the name part
        // afterwards.
        rowBuilder.setLength(0);
        if (data.getValidity() == RaceStatus.UNAVAILABLE && !Settings.isShowPenalties()) {
            // Without the detail flag, an unavailable car gets a blank line of the same width so
            // columns stay aligned.
            return "       |      |      |      |      |   |    |     |   |     |   ";
        }
        // CarData keeps the speed in brakeTemp and the steering in engineTemp (RaceData2.setCarSpeed
        // and setCarTop); its speed field holds an ERS value (RaceData2.setCarOil).
        if (Settings.isShowPenalties()) {
            // Speed is converted to mph when getHideOverlay is true; with the detail flag it is
            // printed even when zero.
            if (Settings.getHideOverlay()) {
                rowBuilder.append(TextFormat.formatDouble(UnitConversions.kmhToMph((float) data.getBrakeTemp()), 1, 7)).append("|");
            } else {
                rowBuilder.append(TextFormat.formatDouble(data.getBrakeTemp(), 1, 7)).append("|");
            }
        } else if (data.getBrakeTemp() > 0.001) {
            if (Settings.getHideOverlay()) {
                rowBuilder.append(TextFormat.formatDouble(UnitConversions.kmhToMph((float) data.getBrakeTemp()), 1, 7)).append("|");
            } else {
                rowBuilder.append(TextFormat.formatDouble(data.getBrakeTemp(), 1, 7)).append("|");
            }
        } else {
            rowBuilder.append("       |");
        }
        if (Settings.isShowPenalties()) {
            rowBuilder.append(TextFormat.formatDouble(data.getEngineTemp(), 0, 6)).append("|");
        } else if (Math.abs(data.getEngineTemp()) < 0.001) {
            rowBuilder.append("      |");
        } else {
            rowBuilder.append(TextFormat.formatDouble(data.getEngineTemp(), 0, 6)).append("|");
        }
        if (Settings.isShowPenalties()) {
            rowBuilder.append(TextFormat.formatDouble(data.getThrottle(), 0, 6)).append("|");
        } else if (data.getThrottle() < 0.001) {
            rowBuilder.append("      |");
        } else {
            rowBuilder.append(TextFormat.formatDouble(data.getThrottle(), 0, 6)).append("|");
        }
        if (Settings.isShowPenalties()) {
            rowBuilder.append(TextFormat.formatDouble(data.getBrake(), 0, 6)).append("|");
        } else if (data.getBrake() > 0.001) {
            rowBuilder.append(TextFormat.formatDouble(data.getBrake(), 0, 6)).append("|");
        } else {
            rowBuilder.append("      |");
        }
        // Clutch is blank below 0.001 whatever the detail flag, unlike the other inputs.
        if (data.getClutch() < 0.001) {
            rowBuilder.append("      |");
        } else {
            rowBuilder.append(TextFormat.formatDouble(data.getClutch(), 0, 6)).append("|");
        }
        // Any DRS value other than 0 shows as " ON".
        rowBuilder.append(data.getDrs() == 0 ? "   |" : " ON|");
        rowBuilder.append("  ").append(TextFormat.formatGear(data.getGear())).append(" |");
        rowBuilder.append(TextFormat.padDouble((double) data.getRpm(), 0, 5)).append("|");
        rowBuilder.append(!data.isHuman() ? "AI " : "HUM").append("|");
        // Flag names appear only for flag ids above zero; zero leaves five spaces.
        if (data.getFlagId() > 0.1) {
            rowBuilder.append(MarshalFlag.shortNameOfCode(data.getFlagId()));
        } else {
            rowBuilder.append("     ");
        }
        if (Settings.isShowPenalties()) {
            rowBuilder.append("|").append(data.getLocation().getLabel());
            rowBuilder.append("|").append(TextFormat.formatDouble((double) data.getLocation().getId(), 0, 3));
            rowBuilder.append("|").append(data.getValidity().getCode());
            rowBuilder.append("|").append(TextFormat.formatDouble((double) data.getResultId(), 0, 3));
            if (data.getTractionControl() > 0) {
                rowBuilder.append("|").append(TextFormat.formatDouble((double) data.getTractionControl(), 0, 2));
            } else {
                rowBuilder.append("|  ");
            }
            if (data.getAbs() > 0) {
                rowBuilder.append("|").append(TextFormat.formatDouble((double) data.getAbs(), 0, 3));
            } else {
                rowBuilder.append("|   ");
            }
            rowBuilder.append("|");
            // An unavailable location blanks both the name and nationality columns.
            if (data.getLocation() == Availability.UNAVAILABLE) {
                rowBuilder.append("   |   ");
            } else if (currentDriver == playerIndex) {
                try {
                    rowBuilder.append(Settings.getStatusText()).append("|");
                    rowBuilder.append(Nationality6.fromId(data.getTimestamp()).getAlpha3Code());
                } catch (Exception ex) {
                    RaceTelemetryHub.logException(ex);
                }
            } else {
                try {
                    // For other rows the car's position is compared with SimFeed.getPlayerIndex,
                    // so the player's status text can also appear here.
                    if (data.getPosition() == SimFeed.getPlayerIndex()) {
                        rowBuilder.append(" ").append(Settings.getStatusText().toUpperCase()).append("  |");
                    } else {
                        rowBuilder.append(RaceData2.getDisplayNameFor(data.getPosition())).append("|");
                    }
                    rowBuilder.append(Nationality6.fromId(data.getTimestamp()).getAlpha3Code());
                } catch (Exception ex) {
                    RaceTelemetryHub.logException(ex);
                }
            }
        }
        // The car number always comes from the static currentDriver, so the caller must set it
        // before calling this method.
        rowBuilder.append("|").append(TextFormat.padDouble((double) RaceData2.getCarNumber(currentDriver), 0, 3));
        return rowBuilder.toString();
    }

    /**
     * Passes the negation of isShowPenalties to Settings.setShowDebug, then rebuilds the tables at
     * once.
     */
    public final void toggleDetailView() {
        Settings.setShowDebug(!Settings.isShowPenalties());
        this.refreshTable();
    }

}
