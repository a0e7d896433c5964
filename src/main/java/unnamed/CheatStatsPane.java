/*
 * Builds a JavaFX pane that shows a fixed-width text table of per-car telemetry for every car in
 * the feed, an optional car-status table below it, and a separate sidebar of settings controls.
 * The constructor lays out a header Text above two VBoxes and wires sidebar controls that each
 * write a Settings value and call refresh. refresh rebuilds everything from the live feed: a
 * column header chosen by the active game profile, a driver order chosen by the sort setting, then
 * one row per car from a per-game row builder. All builders share one StringBuilder and the data
 * source's decimal format, so they run one at a time and each result becomes a String before the
 * next builder starts.
 */
package unnamed;

import java.util.ConcurrentModificationException;

import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;

/**
 * Its only child is the root VBox built in the constructor; the sidebar VBox is built alongside it
 * but is not added to this pane.
 */
public final class CheatStatsPane extends Pane {

    /**
     * Supplies the shared decimal format and, through getContext().getLapData(), the per-driver
     * lap data that most sort orders and the default row builder read; refresh dereferences it
     * without a null check, so it must be set.
     */
    private TelemetryApp dataSource;
    /**
     * Settings controls built by the constructor and left out of this pane's children; the field
     * holds the VBox, which stays empty when the profile has no opponent data.
     */
    VBox sidebar;
    /**
     * Holds one TextFlow per car row; its children are cleared and rebuilt on every refresh, and
     * until the first refresh it holds only the placeholder text.
     */
    private VBox opponentBox = new VBox(0);
    /**
     * Holds the car-status header and its rows; it is cleared on each refresh that gets past the
     * opponent-mode session check, and refilled only for debug mode or donors.
     */
    private VBox detailBox = new VBox(0);
    /**
     * Built once when the class is initialised, so it carries the profile name active at that
     * moment and does not follow later profile switches. Its columns line up with the F1 2021 row
     * written by appendDriverDetails: after TWRR come the two time cells, twelve damage and wear
     * cells, then TC, ABS and the one-letter cell.
     */
    private static final String carStatusHeader =
            "\n CAR STATUS "+ Settings.getActiveProfile().getName()+
            "\n TLA |eMode|Left|MGUK|MGUH|Used|FuelMix|Fuel|Tyre|V|Ls|TWFL|TWFR|TWRL|TWRR|EDam|GDam|FwLD|FwRD|RwDm|SpdD|DifD|FloD|DRSf|MGUH|MGUK|ESWe|TCWe|CEWe|ICEw| TC|ABS|O| Name\n-----+-----+----+----+----+----+-------+----+----+-+--+----+----+----+----+----+----+----+----+----+----+----+----+----+----+----+----+----+----+----+---+---+-+-------------";

    /**
     * Same layout as the header above plus eight three-character columns for the surface and inner
     * tyre temperatures that appendDriverDetails writes only for the F1 2022 game; also fixed at
     * class initialisation.
     */
    private static final String carStatusHeaderWide =
            "\n CAR STATUS "+ Settings.getActiveProfile().getName()+
            "\n TLA |eMode|Left|MGUK|MGUH|Used|FuelMix|Fuel|Tyre|V|Ls|TWFL|TWFR|TWRL|TWRR|sFL|sFR|sRL|sRR|iFL|iFR|iRL|iRR|EDam|GDam|FwLD|FwRD|RwDm|SpdD|DifD|FloD|DRSf|MGUH|MGUK|ESWe|TCWe|CEWe|ICEw| TC|ABS|O| Name\n-----+-----+----+----+----+----+-------+----+----+-+--+----+----+----+----+---|---|---|---|---|---|---|---|----+----+----+----+----+----+----+----+----+----+----+----+----+----+----+---+---+-+-------------";

    /**
     * Pixel font size shared by the header and both boxes; it starts from Settings.getCompassSize
     * and changes by one per scroll event, with a floor of 2.
     */
    private int fontSize;
    /**
     * Shows a title until the first refresh, after which refresh overwrites its text with the
     * column header for the active profile.
     */
    private Text headerText;
    /**
     * Static, so every instance shares it: driver ids in display order, replaced by each refresh.
     * Both row loops read it from index 0 up to FeedParams.getFeedSampleCount(), so the chosen
     * array must be at least that long.
     */
    private static int[] driverOrder;
    /**
     * Scratch buffer reused by refresh and by every row builder; most builders clear it before
     * writing and return its contents, so text left in it by a caller is lost once a builder runs.
     */
    private final StringBuilder textBuffer = new StringBuilder();

    /**
     * Lays out the pane from the active profile's flags and builds the sidebar; no telemetry is
     * read here, so the car rows stay as placeholders until refresh is first called.
     */
    public CheatStatsPane(TelemetryApp context, String paneId, String cssClass) {
        this.dataSource = context;
        setId(paneId);
        getStyleClass().add(cssClass);

        // Local container for the three sections; only this VBox becomes a child of the pane.
        VBox root;

        // overall font size
        this.fontSize = Settings.getCompassSize();

        // generic header
        headerText = new Text("\"CHEAT CHECK STATS\"");
        // Opponent mode replaces the title here and also hides the detail text further down.
        if (Settings.getActiveProfile().isOpponentMode()) {
            headerText.setText(" OPPONENT DATA");
        }

        // The same inline size is set again by applyFontSize once the layout is complete.
        headerText.getStyleClass().add("text-normal");
        headerText.setStyle("-fx-font-size: " + fontSize + "px;");

        // generic text about missing opponent data
        Text opponent = new Text(
                "\n Here you will see opponent stats\n if the game provides such data.");
        // Profiles without opponent data get an extra line naming the profile, but a later block
        // in this constructor overwrites this text completely for the same condition.
        if (Settings.getActiveProfile().isNoOpponentData()) {
            opponent.setText(opponent.getText() + "\n\n No opponent data available in "
                    + Settings.getActiveProfile().getDisplayName());
        }
        opponent.getStyleClass().add("text-normal");
        // The Text is wrapped in a TextFlow so it sits in the box like the row TextFlows that
        // refresh adds later.
        opponentBox.getChildren().add(new TextFlow(opponent));
        opponentBox.getStyleClass().add("text-normal");
        opponentBox.setStyle("-fx-font-size: " + fontSize + "px;");

        // generic text about missing useful data
        Text generic = new Text("\n\n And some details");
        if (Settings.getActiveProfile().isOpponentMode()) {
            // Only the visibility changes; the node stays in the detail box until refresh clears
            // that box.
            generic.setVisible(false);
        }
        generic.getStyleClass().add("text-normal");
        detailBox.getChildren().add(new TextFlow(generic));
        detailBox.getStyleClass().add("text-normal");
        detailBox.setStyle("-fx-font-size: " + fontSize + "px;");

        root = new VBox();
        // The order of children fixes the vertical order on screen: header first, then the car
        // rows, then the car-status section.
        root.getChildren().addAll(headerText, opponentBox, detailBox);
        getChildren().add(root);

        // These Text nodes are already in the scene graph, so setText replaces the placeholders
        // shown on screen for a profile with no opponent data; refresh returns at once for such
        // profiles, so this text stays.
        if (Settings.getActiveProfile().isNoOpponentData()) {
            opponent.setText("\n\n\n       NO DATA FOR " + Settings.getActiveProfile().getDisplayName());
            generic.setText("\n\n\n\n \n\n\n\n                    ...");
        }

        // Routes the initial size through the same method the scroll handler uses, so start-up and
        // scrolling style the three nodes alike.
        applyFontSize(fontSize);

        // mouse scroll event listener for container
        setOnScroll(event -> {
            // A positive delta grows the font by one and a negative one shrinks it; a zero delta
            // leaves it unchanged but still stores and saves it.
            double delta = event.getDeltaY();
            int currentSize = fontSize;
            if (delta > 0) {
                fontSize++;
            } else if (delta < 0) {
                fontSize--;
            }
            // Floor of 2 px: at size 2 a downward scroll gives 1, which is raised back to 2.
            if (fontSize < 2) {
                fontSize = 2;
            }
            // The new size is passed to Settings.setRightMargin and written to disk on every
            // scroll event, then applied to the three nodes.
            Settings.setRightMargin(fontSize);
            Settings.saveAllSettings();
            applyFontSize(fontSize);
        });

        // side bar for settings
        VBox sidebar = new VBox();
        this.sidebar = sidebar;
        this.sidebar.setId("cheatstatssidebar");
        this.sidebar.getStyleClass().add("sidebar");

        // With no opponent data the sidebar gets no controls at all, which matches refresh
        // returning at once for such profiles.
        if (!Settings.getActiveProfile().isNoOpponentData()) {
            Label label = new Label("Opponent stats ");
            this.sidebar.getChildren().add(label);
            // The four check boxes each switch one column group of the default-profile table on or
            // off; the setting each box flips is the one refresh and buildDriverRow test for that
            // group, whatever the setting's name suggests.
            if (Settings.getActiveProfile().hasExtraOptions()) {
                CheckBox checkboxFuel = new CheckBox("Show fuel");
                // The initial check state is read from the same setting the handler flips, so box
                // and setting start equal.
                checkboxFuel.setSelected(Settings.isDrivingTyreWearFractions());
                // The handler flips the stored setting instead of reading isSelected, so box and
                // setting stay equal only because they started equal; it then reloads settings and
                // redraws.
                checkboxFuel.setOnAction(event -> {
                    Settings.setDrivingTyreWearFractions(!Settings.isDrivingTyreWearFractions());
                    Settings.loadAllSettings();
                    refresh();
                });
                // Controls the ERS group: deploy, energy, fuel use and ERS spent cells.
                CheckBox checkboxErs = new CheckBox("Show ERS");
                checkboxErs.setSelected(Settings.isDrivingShowManyEventLines());
                checkboxErs.setOnAction(event -> {
                    Settings.setDrivingShowManyEventLines(!Settings.isDrivingShowManyEventLines());
                    Settings.saveAllSettings();
                    refresh();
                });
                // Controls the longitudinal and lateral g-force range cells.
                CheckBox checkboxGforce = new CheckBox("Show gforces ");
                checkboxGforce.setSelected(Settings.isDrivingShowOptimalStartRevs());
                checkboxGforce.setOnAction(event -> {
                    Settings.setDrivingShowOptimalStartRevs(!Settings.isDrivingShowOptimalStartRevs());
                    Settings.loadAllSettings();
                    refresh();
                });
                // Controls the per-wheel tyre degradation list at the end of each default-profile
                // row.
                CheckBox checkboxTyre = new CheckBox("Show tyres ");
                checkboxTyre.setSelected(Settings.isSaveRaceStartFiles());
                checkboxTyre.setOnAction(event -> {
                    Settings.setSaveRaceStartFiles(!Settings.isSaveRaceStartFiles());
                    Settings.loadAllSettings();
                    refresh();
                });
                // Added in this order, so the sidebar shows fuel, ERS, g-force and tyre boxes top
                // to bottom under the label.
                this.sidebar.getChildren().addAll(checkboxFuel, checkboxErs, checkboxGforce, checkboxTyre);
            }
            Label sortLabel = new Label("\nSort by");
            this.sidebar.getChildren().add(sortLabel);
            RadioButton radioButton;
            // One ToggleGroup spans every radio button below, so choosing any sort order deselects
            // the previous one; only the button equal to the saved order starts selected.
            ToggleGroup toggleGroup = new ToggleGroup();
            // Each button repeats the same steps: preselect if it matches the saved order, on
            // action store and save that order and refresh, join the group, then append to the
            // sidebar. refresh's switch maps each order to the array that gives the driver
            // sequence.
            radioButton = new RadioButton("Game order");
            if (Settings.getOpponentSortOrder() == OpponentSortOrder.GAME_DATA) {
                radioButton.setSelected(true);
            }
            radioButton.setOnAction(event -> {
                Settings.setOpponentSortOrder(OpponentSortOrder.GAME_DATA);
                Settings.saveAllSettings();
                refresh();
            });
            radioButton.setToggleGroup(toggleGroup);
            this.sidebar.getChildren().add(radioButton);
            // Track position uses RaceData2.computeSectorOrder in refresh, which does not need lap
            // data from the data source.
            radioButton = new RadioButton("Track position");
            if (Settings.getOpponentSortOrder() == OpponentSortOrder.TRACK_POSITION) {
                radioButton.setSelected(true);
            }
            radioButton.setOnAction(event -> {
                Settings.setOpponentSortOrder(OpponentSortOrder.TRACK_POSITION);
                Settings.saveAllSettings();
                refresh();
            });
            radioButton.setToggleGroup(toggleGroup);
            this.sidebar.getChildren().add(radioButton);
            // Max speed orders drivers by the lap-data getMaxSpeeds array.
            radioButton = new RadioButton("Max speed");
            if (Settings.getOpponentSortOrder() == OpponentSortOrder.MAX_SPEED) {
                radioButton.setSelected(true);
            }
            radioButton.setOnAction(event -> {
                Settings.setOpponentSortOrder(OpponentSortOrder.MAX_SPEED);
                Settings.saveAllSettings();
                refresh();
            });
            radioButton.setToggleGroup(toggleGroup);
            this.sidebar.getChildren().add(radioButton);
            // The fuel, ERS, traction and tyre-degradation orders are offered only when the
            // profile has extra options; they all read arrays from the data source's lap data.
            if (Settings.getActiveProfile().hasExtraOptions()) {
                Label fuelLabel = new Label("Fuel use");
                this.sidebar.getChildren().add(fuelLabel);
                // The two fuel buttons map to FUEL_MODE and STANDARD_MIX; refresh reads
                // getFuelModes and getStandardMix for them.
                radioButton = new RadioButton("Fuel mode");
                if (Settings.getOpponentSortOrder() == OpponentSortOrder.FUEL_MODE) {
                    radioButton.setSelected(true);
                }
                radioButton.setOnAction(event -> {
                    Settings.setOpponentSortOrder(OpponentSortOrder.FUEL_MODE);
                    Settings.saveAllSettings();
                    refresh();
                });
                radioButton.setToggleGroup(toggleGroup);
                this.sidebar.getChildren().add(radioButton);
                radioButton = new RadioButton("Fuel use");
                if (Settings.getOpponentSortOrder() == OpponentSortOrder.STANDARD_MIX) {
                    radioButton.setSelected(true);
                }
                radioButton.setOnAction(event -> {
                    Settings.setOpponentSortOrder(OpponentSortOrder.STANDARD_MIX);
                    Settings.saveAllSettings();
                    refresh();
                });
                radioButton.setToggleGroup(toggleGroup);
                this.sidebar.getChildren().add(radioButton);
                Label ersLabel = new Label("ERS use");
                this.sidebar.getChildren().add(ersLabel);
                // Four ERS orders follow, each mapped in refresh to its own lap-data array (modes,
                // overuse, spent, harvested).
                radioButton = new RadioButton("ERS mode");
                if (Settings.getOpponentSortOrder() == OpponentSortOrder.ERS_MODE) {
                    radioButton.setSelected(true);
                }
                radioButton.setOnAction(event -> {
                    Settings.setOpponentSortOrder(OpponentSortOrder.ERS_MODE);
                    Settings.saveAllSettings();
                    refresh();
                });
                radioButton.setToggleGroup(toggleGroup);
                this.sidebar.getChildren().add(radioButton);
                radioButton = new RadioButton("ERS Overuse");
                if (Settings.getOpponentSortOrder() == OpponentSortOrder.ERS_OVERUSE) {
                    radioButton.setSelected(true);
                }
                radioButton.setOnAction(event -> {
                    Settings.setOpponentSortOrder(OpponentSortOrder.ERS_OVERUSE);
                    Settings.saveAllSettings();
                    refresh();
                });
                radioButton.setToggleGroup(toggleGroup);
                this.sidebar.getChildren().add(radioButton);
                radioButton = new RadioButton("ERS spent");
                if (Settings.getOpponentSortOrder() == OpponentSortOrder.ERS_SPENT) {
                    radioButton.setSelected(true);
                }
                radioButton.setOnAction(event -> {
                    Settings.setOpponentSortOrder(OpponentSortOrder.ERS_SPENT);
                    Settings.saveAllSettings();
                    refresh();
                });
                radioButton.setToggleGroup(toggleGroup);
                this.sidebar.getChildren().add(radioButton);
                radioButton = new RadioButton("ERS harvested");
                if (Settings.getOpponentSortOrder() == OpponentSortOrder.ERS_HARVESTED) {
                    radioButton.setSelected(true);
                }
                radioButton.setOnAction(event -> {
                    Settings.setOpponentSortOrder(OpponentSortOrder.ERS_HARVESTED);
                    Settings.saveAllSettings();
                    refresh();
                });
                radioButton.setToggleGroup(toggleGroup);
                this.sidebar.getChildren().add(radioButton);
                // Add traction/force and tyre deg options
                Label tractionLabel = new Label("Traction/Forces");
                this.sidebar.getChildren().add(tractionLabel);
                // Four g-force orders follow: lateral and longitudinal, minimum and maximum, each
                // with its own lap-data array.
                radioButton = new RadioButton("glat min");
                if (Settings.getOpponentSortOrder() == OpponentSortOrder.GLAT_MIN) {
                    radioButton.setSelected(true);
                }
                radioButton.setOnAction(event -> {
                    Settings.setOpponentSortOrder(OpponentSortOrder.GLAT_MIN);
                    Settings.saveAllSettings();
                    refresh();
                });
                radioButton.setToggleGroup(toggleGroup);
                this.sidebar.getChildren().add(radioButton);
                radioButton = new RadioButton("glat max");
                if (Settings.getOpponentSortOrder() == OpponentSortOrder.GLAT_MAX) {
                    radioButton.setSelected(true);
                }
                radioButton.setOnAction(event -> {
                    Settings.setOpponentSortOrder(OpponentSortOrder.GLAT_MAX);
                    Settings.saveAllSettings();
                    refresh();
                });
                radioButton.setToggleGroup(toggleGroup);
                this.sidebar.getChildren().add(radioButton);
                radioButton = new RadioButton("gLon min");
                if (Settings.getOpponentSortOrder() == OpponentSortOrder.GLON_MIN) {
                    radioButton.setSelected(true);
                }
                radioButton.setOnAction(event -> {
                    Settings.setOpponentSortOrder(OpponentSortOrder.GLON_MIN);
                    Settings.saveAllSettings();
                    refresh();
                });
                radioButton.setToggleGroup(toggleGroup);
                this.sidebar.getChildren().add(radioButton);
                radioButton = new RadioButton("gLon max");
                if (Settings.getOpponentSortOrder() == OpponentSortOrder.GLON_MAX) {
                    radioButton.setSelected(true);
                }
                radioButton.setOnAction(event -> {
                    Settings.setOpponentSortOrder(OpponentSortOrder.GLON_MAX);
                    Settings.saveAllSettings();
                    refresh();
                });
                radioButton.setToggleGroup(toggleGroup);
                this.sidebar.getChildren().add(radioButton);

                Label deg = new Label("Tyre deg");
                this.sidebar.getChildren().add(deg);
                // Four tyre-degradation orders follow, one per wheel, each mapped to the lap-data
                // array for that wheel.
                radioButton = new RadioButton("Front Left");
                if (Settings.getOpponentSortOrder() == OpponentSortOrder.FRONT_LEFT) {
                    radioButton.setSelected(true);
                }
                radioButton.setOnAction(event -> {
                    Settings.setOpponentSortOrder(OpponentSortOrder.FRONT_LEFT);
                    Settings.saveAllSettings();
                    refresh();
                });
                radioButton.setToggleGroup(toggleGroup);
                this.sidebar.getChildren().add(radioButton);
                radioButton = new RadioButton("Front Right");
                if (Settings.getOpponentSortOrder() == OpponentSortOrder.FRONT_RIGHT) {
                    radioButton.setSelected(true);
                }
                radioButton.setOnAction(event -> {
                    Settings.setOpponentSortOrder(OpponentSortOrder.FRONT_RIGHT);
                    Settings.saveAllSettings();
                    refresh();
                });
                radioButton.setToggleGroup(toggleGroup);
                this.sidebar.getChildren().add(radioButton);
                radioButton = new RadioButton("Rear Left");
                if (Settings.getOpponentSortOrder() == OpponentSortOrder.REAR_LEFT) {
                    radioButton.setSelected(true);
                }
                radioButton.setOnAction(event -> {
                    Settings.setOpponentSortOrder(OpponentSortOrder.REAR_LEFT);
                    Settings.saveAllSettings();
                    refresh();
                });
                radioButton.setToggleGroup(toggleGroup);
                this.sidebar.getChildren().add(radioButton);
                radioButton = new RadioButton("Rear Right");
                if (Settings.getOpponentSortOrder() == OpponentSortOrder.REAR_RIGHT) {
                    radioButton.setSelected(true);
                }
                radioButton.setOnAction(event -> {
                    Settings.setOpponentSortOrder(OpponentSortOrder.REAR_RIGHT);
                    Settings.saveAllSettings();
                    refresh();
                });
                radioButton.setToggleGroup(toggleGroup);
                this.sidebar.getChildren().add(radioButton);
            }
        }
    }

    /**
     * Writes one inline font-size style onto the header and both boxes; the parameter is used for
     * all three, not only the header.
     */
    private void applyFontSize(int headerSize) {
        headerText.setStyle("-fx-font-size: " + headerSize + "px;");
        opponentBox.setStyle("-fx-font-size: " + headerSize + "px;");
        detailBox.setStyle("-fx-font-size: " + headerSize + "px;");
    }

    /**
     * Rebuilds the header, the car rows and the car-status table from the current feed; it changes
     * JavaFX nodes, so it has to run on the JavaFX application thread. Profiles without opponent
     * data return at once and keep the constructor's placeholder.
     */
    public final void refresh() {

        TextFlow rowFlow;
        if (Settings.getActiveProfile().isNoOpponentData()) {
            return;
        }

       // Alias of this; reads through it behave exactly as reads through this.
       CheatStatsPane _this = this;

        _this.textBuffer.setLength(0);

        // Zero fraction digits on the shared format; the row builders later set one digit, and
        // whatever they leave stays in place until the next call sets it again.
        _this.dataSource.decimalFormat.setMaximumFractionDigits(0);

        // Build header text

        if (Settings.getActiveProfile().isOpponentMode()) {
            // Header precedence: opponent mode, then AC, AMS2 or PC2, R3E, rF2, and otherwise the
            // default table, whose header grows by one group for each of the four sidebar flags.
            _this.textBuffer.append("\n  Id | Name         |TLA|GEAR|SPEED|MAX-S|Flag");
        } else if (Settings.getActiveProfile().isAc()) {
            _this.textBuffer.append("\n  Id | Name         |TLA|GEAR|  TYRE  |  RPM |SPEED|MAX-S|PtP|P-A|   KJ   |CON|LIM|FIN");
        } else if (Settings.getActiveProfile().isAms2OrPc2()) {
            _this.textBuffer.append("\nId| Name               |Po|Activ|Dist   |Lap|Se|#|Max v|SPEED|P|Time  |   S1 |   S2 |   S3 |R|Valid| Car name ");
        } else if (Settings.getActiveProfile().isR3e()) {
            _this.textBuffer.append("   \nSlo|id |pos|c-p|DRS|PtP|MAX-S|TLA| rN| Name          | Car           |CarId|ACT|P-I| TYPE|ENG|  TiD |Bas|Aid|Penalty|PST|E-S|STA| Front| Rear | UserId ");
        } else if (Settings.getActiveProfile().isRf2()) {
            _this.textBuffer.append("\n  Id | Name         |TLA| TYRE  |GEAR|DRS|  RPM |SPEED|MAX-S|STATUS|CONTROL");
        } else {
            // Groups are appended in the same order buildDriverRow writes them: fuel, ERS,
            // g-forces, tyre degradation.
            _this.textBuffer.append("\n  Id | Name         |max v|");
            if (Settings.isDrivingTyreWearFractions()) {
                _this.textBuffer.append(" Fmix | FUse |");
            }
            if (Settings.isDrivingShowManyEventLines()) {
                _this.textBuffer.append(" ErsM | ErsOU|Spent | Harv |");
            }
            if (Settings.isDrivingShowOptimalStartRevs()) {
                _this.textBuffer.append("  GLat AVG     |  GLong AVG    |");
            }
            if (Settings.isSaveRaceStartFiles()) {
                _this.textBuffer.append(" Tyre deg %/lap (Front Left , Front Right , Rear Left , Rear Right)");
            }
        }
        // The separator line is chosen separately, checking AC before opponent mode.
        if (Settings.getActiveProfile().isAc()) {
            _this.textBuffer.append("\n-----+--------------+---+----+--------+------+-----+-----+---+---+--------+---+---+---+");
        } else if (Settings.getActiveProfile().isOpponentMode()) {
            _this.textBuffer.append("\n-----+--------------+---+----+-----+-----+---------------");
        } else if (Settings.getActiveProfile().isAms2OrPc2()) {
            _this.textBuffer.append("\n--+--------------------+--+-----+-------+---+--+-+-----+-----+-+------+------+------+------+-+-----+---------------------------------");
        } else if (Settings.getActiveProfile().isR3e()) {
            _this.textBuffer.append("\n---+---+---+---+---+---+-----+---+---+---------------+---------------+-----+---+---+-----+---+------+---+---+-------+---+---+---+------+------+-------------");
        } else if (Settings.getActiveProfile().isRf2()) {
            _this.textBuffer.append("\n-----+--------------+---+-------+----+---+------+-----+-----+------+-------");
        } else {
            // The dash line mirrors the default header: a base segment plus one segment per
            // enabled flag, so adding a column group means changing both lines.
            _this.textBuffer.append("\n-----+--------------+-----+");
            if (Settings.isDrivingTyreWearFractions()) {
                _this.textBuffer.append("------+------+");
            }
            if (Settings.isDrivingShowManyEventLines()) {
                _this.textBuffer.append("------+------+------+------+");
            }
            if (Settings.isDrivingShowOptimalStartRevs()) {
                _this.textBuffer.append("---------------+---------------+");
            }
            if (Settings.isSaveRaceStartFiles()) {
                _this.textBuffer.append("-----------------------------------------------------------------------------");
            }

        }

        // The header text is final at this point; the buffer is reused for rows from here on.
        _this.headerText.setText(_this.textBuffer.toString());
        _this.headerText.getStyleClass().add("text-header");

        // ################### BUILD TELEMETRY DATA ROWS BELOW ##########################

        textBuffer.setLength(0);
        // Old rows are removed before new ones are built, so every exit path below leaves only
        // current rows or a message.
        opponentBox.getChildren().clear();

        // Everything that picks the driver order is wrapped, so any failure while choosing it
        // falls back to the positions array.
        try {

            int[] driverOrder1;
            _this = this;
            // When the context or its lap data is missing, these two calls are made before the
            // switch; any sort order that reads lap data then throws inside the switch and lands
            // in the catch below. TRACK_POSITION and the default branch do not read lap data.
            if (_this.dataSource.getContext() == null || _this.dataSource.getContext().getLapData() == null) {
               TelemetryLapsManager.getRaceData();
               RaceData2.getPositionsArray();
            }

            // Each case yields an int array used as the display sequence: row i shows driver
            // driverOrder1[i]. Orders without their own case, such as GAME_DATA, take the default
            // branch and use the positions array.
            switch (Settings.getOpponentSortOrder()) {
                case TRACK_POSITION:
                   driverOrder1 = RaceData2.computeSectorOrder();
                    break;
                case FUEL_MODE:
                    driverOrder1 = _this.dataSource.getContext().getLapData().getFuelModes();
                    break;
                // LEAN_MIX and RICH_MIX have cases here too and read their own lap-data arrays.
                case LEAN_MIX:
                    driverOrder1 = _this.dataSource.getContext().getLapData().getLeanMix();
                    break;
                case STANDARD_MIX:
                    driverOrder1 = _this.dataSource.getContext().getLapData().getStandardMix();
                    break;
                case RICH_MIX:
                    driverOrder1 = _this.dataSource.getContext().getLapData().getRichMix();
                    break;
                case ERS_MODE:
                    driverOrder1 = _this.dataSource.getContext().getLapData().getErsModes();
                    break;
                case ERS_OVERUSE:
                    driverOrder1 = _this.dataSource.getContext().getLapData().getErsOveruse();
                    break;
                case ERS_HARVESTED:
                    driverOrder1 = _this.dataSource.getContext().getLapData().getErsHarvested();
                    break;
                case ERS_SPENT:
                    driverOrder1 = _this.dataSource.getContext().getLapData().getErsSpent();
                    break;
                case GLAT_MIN:
                    driverOrder1 = _this.dataSource.getContext().getLapData().getGlatMin();
                    break;
                case GLAT_MAX:
                    driverOrder1 = _this.dataSource.getContext().getLapData().getGlatMax();
                    break;
                case GLON_MIN:
                    driverOrder1 = _this.dataSource.getContext().getLapData().getGlonMin();
                    break;
                case GLON_MAX:
                    driverOrder1 = _this.dataSource.getContext().getLapData().getGlonMax();
                    break;
                case MAX_SPEED:
                    driverOrder1 = _this.dataSource.getContext().getLapData().getMaxSpeeds();
                    break;
                case FRONT_LEFT:
                    driverOrder1 = _this.dataSource.getContext().getLapData().getFrontLeft();
                    break;
                case FRONT_RIGHT:
                    driverOrder1 = _this.dataSource.getContext().getLapData().getFrontRight();
                    break;
                case REAR_LEFT:
                    driverOrder1 = _this.dataSource.getContext().getLapData().getRearLeft();
                    break;
                case REAR_RIGHT:
                    driverOrder1 = _this.dataSource.getContext().getLapData().getRearRight();
                    break;
                default:
                   TelemetryLapsManager.getRaceData();
                    driverOrder1 = RaceData2.getPositionsArray();
                    break;
            }
            // Assigned only once a case has returned, so a case that throws never leaves a partial
            // order in the static field.
            driverOrder = driverOrder1;
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
           TelemetryLapsManager.getRaceData();
            driverOrder = RaceData2.getPositionsArray();
        }
        Text playerStats;
        // During a formation lap the table shows one line per feed sample, in the order given by
        // RaceData2.getRankByCar(i) instead of driverOrder, and every sample gets a row regardless
        // of car count.
        if (SimFeed.getSafetyCarState() == SafetyCarStatus5.SC_FORMATION_LAP) {
            _this = this;
            // One fraction digit for the brake value formatted below.
            _this.dataSource.decimalFormat.setMaximumFractionDigits(1);
            for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
                int driverSlot = RaceData2.getRankByCar(i);

                // The cast truncates the distance to whole metres, e.g. 1234.9 prints as 1234m.
                textBuffer.append("Formation lap, driven ").append((int) RaceData2.getDriverBest(driverSlot)).append("m ");
                // Fuel divided by 1000 is appended with Java's default double text, so it is not
                // padded; 12345 prints as 12.345.
                if (Settings.isShowPenalties() && Settings.getActiveProfile().hasExtraOptions()) {
                    textBuffer.append(RaceData2.getCarFuelById(driverSlot) / 1000.0).append(" ").append(_this.dataSource.decimalFormat.format(RaceData2.getCarBrakeById(driverSlot)));
                }
                playerStats = new Text(textBuffer.toString());
                // Per-car styling takes the car slot and the loop index, for both the Text and its
                // TextFlow.
                RaceTimingPanel.applyTextStyleChecked(playerStats, driverSlot, i, true);
                rowFlow = new TextFlow();
                rowFlow.getChildren().add(playerStats);
                RaceTimingPanel.applyTextFlowStyle(rowFlow, driverSlot, i);
                opponentBox.getChildren().add(rowFlow);
                // Cleared after each row because this loop appends instead of calling a builder
                // that clears.
                textBuffer.setLength(0);
            }
        } else {
            // In opponent mode rows are shown only in a live SESSION or POST_SESSION phase;
            // otherwise a single message replaces them.
            if (Settings.getActiveProfile().isOpponentMode()
                    && (SimFeed.getAccData().getLimitsMode() != SessionPhase.SESSION
                    && SimFeed.getAccData().getLimitsMode() != SessionPhase.POST_SESSION)) {
                playerStats = new Text("\n\nOnly data during LIVE full race session ...:\n\n"
                        + "This event: " + SimFeed.getAccData().getTrackName()
                        + " & " + SimFeed.getAccData().getLimitsMode().getLabel());
                // The practice notice replaces the whole message, including the track name and
                // phase.
                if (RaceTelemetryHub.getCurrentSession().isPractice()) {
                    playerStats.setText("\n\nNo data during practice");
                }
                playerStats.getStyleClass().add("text-normal");
                rowFlow = new TextFlow();
                rowFlow.getChildren().add(playerStats);
                opponentBox.getChildren().add(rowFlow);
                // Returning here skips the car-status section, so detailBox keeps whatever it held
                // from an earlier refresh.
                return;
            } else {
                // driverId comes from the chosen order, and slot is that driver's position index,
                // used only for styling here.
                for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
                    int driverId = driverOrder[i];
                    int slot = RaceData2.getDriverPosition(driverId);
                    try {
                        if (Settings.getActiveProfile().isOpponentMode()) {
                            playerStats = new Text(buildOpponentRow(driverId));
                        } else
                        if (Settings.getActiveProfile().isAc()) {
                            playerStats = new Text(buildFormatXRow(driverId));
                        } else if (Settings.getActiveProfile().isAms2()) {
                            playerStats = new Text(buildShmemCarRow(driverId));
                        } else if (Settings.getActiveProfile().isPc2()) {
                            playerStats = new Text(buildShmemDriverRow(driverId));
                        } else if (Settings.getActiveProfile().isR3e()) {
                            // R3E rows are built while the driver has a rank of 1 or more; the
                            // first driver without one ends the whole loop unless debug mode is
                            // on, and in debug mode a negative id gives an empty row.
                            if (RaceData2.getRank(driverId) - 1 >= 0 || RaceTelemetryHub.isDebugMode()) {
                                if (driverId < 0) {
                                    playerStats = new Text("");
                                } else {
                                    playerStats = new Text(buildFormatURow(driverId));
                                }
                            } else {
                                break;
                            }
                        } else if (Settings.getActiveProfile().isRf2()) {
                            playerStats = new Text(buildFormatVRow(driverId));
                        } else {
                            // For the default profile a NullPointerException or out-of-range index
                            // while building replaces only that row with a short failure notice,
                            // so one bad driver does not end the refresh.
                            try {
                                playerStats = new Text(buildDriverRow(driverId));

                                RaceTimingPanel.applyTextStyleChecked(playerStats, driverId, slot, true);

                            } catch (NullPointerException | ArrayIndexOutOfBoundsException err) {
                                playerStats = new Text("failed for driverid " + driverId);
                            }
                        }
                    } catch (ConcurrentModificationException err) {
                        RaceTelemetryHub.logException(err);
                        break;
                    }


                    // Styling is applied here for every profile branch, so rows of every game get
                    // per-car colours.
                    RaceTimingPanel.applyTextStyleChecked(playerStats, driverId, slot, true);

                    // Debug mode shows every sample row; otherwise only indices below
                    // SimFeed.getCarCount() are shown, e.g. 22 samples with 20 cars gives rows 0
                    // to 19.
                    if (RaceTelemetryHub.isDebugMode()) {
                        rowFlow = new TextFlow();
                        RaceTimingPanel.applyTextFlowStyle(rowFlow, driverId, slot);
                        rowFlow.getChildren().add(playerStats);
                        opponentBox.getChildren().add(rowFlow);
                    } else if (i < SimFeed.getCarCount()) {
                        rowFlow = new TextFlow();
                        RaceTimingPanel.applyTextFlowStyle(rowFlow, driverId, slot);
                        rowFlow.getChildren().add(playerStats);
                        opponentBox.getChildren().add(rowFlow);
                    }
                }
            }
        }

        /*
         * driver state and session data
         */

        detailBox.getChildren().clear();

        // outside debug mode only donors get the car status table
        if (!RaceTelemetryHub.isDebugMode()) {
            // The car-status table needs debug mode or a donor; otherwise refresh ends after the
            // row table and detailBox stays empty.
            boolean verbose = AppInfo.verbose;
            if (!RaceTelemetryHub.isDonor()) {
                return;
            }
        }
        // The table is built only for extra-options profiles, with the header picked per game so
        // its columns match what appendDriverDetails writes for that game.
        if (Settings.getActiveProfile().hasExtraOptions()) {
            textBuffer.setLength(0);
            if (Settings.getActiveProfile().isF12021Game()) {
                textBuffer.append(carStatusHeader);
            } else
            if (Settings.getActiveProfile().isF12022Game()) {
                textBuffer.append(carStatusHeaderWide);
            } else {
                // Header for the remaining extra-options games: it has the tyre-wear columns but
                // none of the damage or temperature columns that only the 2021 and 2022 rows
                // carry.
                textBuffer.append("\n CAR STATUS\n TLA |eMode|Left|MGUK|MGUH|Used|FuelMix|Fuel|Tyre|V|Ls|TWFL|TWFR|TWRL|TWRR|EDam|GDam| TC|ABS|O| Name\n-----+-----+----+----+----+----+-------+----+----+-+--|----+----+----+----+----+----+---+---+-+----------------");
            }
            // This local Text shadows the static header string of the same name for the rest of
            // the block.
            Text carStatusHeader = new Text(textBuffer.toString());
            carStatusHeader.getStyleClass().add("text-header");
            detailBox.getChildren().add(new TextFlow(carStatusHeader));

            // Uses the same driverOrder as the row table, so both tables list cars in the same
            // sequence.
            for (int i = 0; i < FeedParams.getFeedSampleCount(); i++) {
                TextFlow driverRow = new TextFlow();
                int driverId = driverOrder[i];
                // appendDriverDetails only appends, so the buffer is cleared here before each row.
                textBuffer.setLength(0);
                // A negative id or position gets a placeholder cell instead of
                // appendDriverDetails, whose game lookups index by position.
                if (driverId < 0 || RaceData2.getDriverPosition(driverId) < 0) {
                    textBuffer.append("xxxx | ");
                } else {
                    appendDriverDetails(driverId);
                }
                playerStats = new Text(textBuffer.toString());
                // The slot is looked up again here even for placeholder rows and passed to styling
                // unchanged.
                int slot = RaceData2.getDriverPosition(driverId);

                RaceTimingPanel.applyTextStyleChecked(playerStats, driverId, slot, true);
                driverRow.getChildren().add(playerStats);
                RaceTimingPanel.applyTextFlowStyleChecked(driverRow, driverId, slot, true);
                detailBox.getChildren().add(driverRow);
            }
        }
    }

    /**
     * Appends one car-status row for driverId to textBuffer without clearing it. Cells are
     * separated by "|" and mostly have fixed widths; several depend on which F1 game profile is
     * active, so the header chosen in refresh must list the same cells in the same order.
     */
    private void appendDriverDetails(int driverId) {

        // A missing display name prints the literal column title as filler, keeping the cell five
        // characters wide.
        if (RaceData2.getDisplayNameFor(driverId) == null) {
            textBuffer.append(" TLA |");
        } else {
            textBuffer.append(" ").append(RaceData2.getDisplayNameFor(driverId)).append(" |");
        }

        // The ERS cell decodes RaceData2.getCarLapsById through a per-game enum; each enum is read
        // through a different text accessor.
        if (Settings.getActiveProfile().isF12019()) {
            textBuffer.append(ErsMode2019.fromId(RaceData2.getCarLapsById(driverId)).getCode()).append("|");
        } else if (Settings.getActiveProfile().isF12020Game()) {
            textBuffer.append(ErsMode2.fromId(RaceData2.getCarLapsById(driverId)).getDescription()).append("|");
        } else if (Settings.getActiveProfile().isF12021Game()) {
            textBuffer.append(ErsMode4.fromCode(RaceData2.getCarLapsById(driverId)).getLongName()).append("|");
        } else {
            textBuffer.append(ErsMode5.fromId(RaceData2.getCarLapsById(driverId)).getAbbreviation()).append("|");
        }

        // Four raw values scaled by 1/1000 and printed with zero decimals in four-wide cells,
        // filling the Left, MGUK, MGUH and Used columns of the header.
        textBuffer.append(TextFormat.padDouble(RaceData2.getCarFuelById(driverId) / 1000.0, 0, 4)).append("|");
        textBuffer.append(TextFormat.padDouble(RaceData2.getCarWater(driverId) / 1000.0, 0, 4)).append("|");
        textBuffer.append(TextFormat.padDouble(RaceData2.getCarOil(driverId) / 1000.0, 0, 4)).append("|");
        textBuffer.append(TextFormat.padDouble(RaceData2.getCarTemp(driverId) / 1000.0, 0, 4)).append("|");
        // The FuelMix cell decodes RaceData2.getCarTyreWearById through FuelMix and uses its
        // padded label.
        textBuffer.append(FuelMix.fromValue(RaceData2.getCarTyreWearById(driverId)).getPaddedLabel()).append("|");
        textBuffer.append(TextFormat.padDouble(RaceData2.getCarBrakeById(driverId), 1, 4)).append("|");
        textBuffer.append(SimFeed.getPaddedAbbreviation(RaceData2.getCarLapSafe(driverId))).append("|");
        // The next cell differs per game, each read by the car's position index: 2020 rear
        // compound, 2019 tyre-set count, 2021 flag colour code, 2022 visual tyre; any other game
        // prints a single blank.
        if (Settings.getActiveProfile().isF12020Game()) {
            textBuffer.append(SimFeed.getF12020Data().getCarStatusEntry(RaceData2.getDriverPosition(driverId)).getRearTyreCompound()).append("|");
        } else if (Settings.getActiveProfile().isF12019()) {
            textBuffer.append(SimFeed.getF12019Data().getTyreSetCount(RaceData2.getDriverPosition(driverId))).append("|");
        } else if (Settings.getActiveProfile().isF12021Game()) {
            textBuffer.append(SimFeed.getF12021Data().getCarStatusEntry(RaceData2.getDriverPosition(driverId)).getFlagColorCode()).append("|");
        } else if (Settings.getActiveProfile().isF12022Game()) {
            textBuffer.append(SimFeed.getF12022Data().getVisualTyre(RaceData2.getDriverPosition(driverId))).append("|");
        } else {
            textBuffer.append(" |");
        }
        // A two-character right-aligned count: 0 or less prints blank, 1 to 9 gets a leading
        // space, so 7 prints " 7" and 12 prints "12"; 100 or more widens the cell. The 2021 and
        // 2022 branches below do the same with tyre age.
        if (Settings.getActiveProfile().isF12020Game()) {
            if (SimFeed.getF12020Data().getPenaltyCount(RaceData2.getDriverPosition(driverId)) <= 0) {
                textBuffer.append("  ");
            } else {
                if (SimFeed.getF12020Data().getPenaltyCount(RaceData2.getDriverPosition(driverId)) < 10) {
                    textBuffer.append(" ");
                }
                textBuffer.append(SimFeed.getF12020Data().getPenaltyCount(RaceData2.getDriverPosition(driverId)));
            }
            textBuffer.append("|");
        } else if (Settings.getActiveProfile().isF12021Game()) {
            if (SimFeed.getF12021Data().getTyreAge(RaceData2.getDriverPosition(driverId)) <= 0) {
                textBuffer.append("  ");
            } else {
                if (SimFeed.getF12021Data().getTyreAge(RaceData2.getDriverPosition(driverId)) < 10) {
                    textBuffer.append(" ");
                }
                textBuffer.append(SimFeed.getF12021Data().getTyreAge(RaceData2.getDriverPosition(driverId)));
            }
            textBuffer.append("|");
        } else if (Settings.getActiveProfile().isF12022Game()) {
            if (SimFeed.getF12022Data().getTyreAge(RaceData2.getDriverPosition(driverId)) <= 0) {
                textBuffer.append("  ");
            } else {
                if (SimFeed.getF12022Data().getTyreAge(RaceData2.getDriverPosition(driverId)) < 10) {
                    textBuffer.append(" ");
                }
                textBuffer.append(SimFeed.getF12022Data().getTyreAge(RaceData2.getDriverPosition(driverId)));
            }
            textBuffer.append("|");
        } else {
            textBuffer.append("  |");
        }
        // Number of fraction digits for the four tyre-wear cells: one for the 2021 and 2022 games,
        // zero for the rest.
        int wearPercent = 0;

        if (Settings.getActiveProfile().isF12021Game() || Settings.getActiveProfile().isF12022Game()) {
            wearPercent = 1;
        }
        textBuffer.append(TextFormat.padDouble(RaceData2.getCarDamageValue(driverId, Wheel.FRONT_LEFT), wearPercent, 4)).append("|");
        textBuffer.append(TextFormat.padDouble(RaceData2.getCarDamageValue(driverId, Wheel.FRONT_RIGHT), wearPercent, 4)).append("|");
        textBuffer.append(TextFormat.padDouble(RaceData2.getCarDamageValue(driverId, Wheel.REAR_LEFT), wearPercent, 4)).append("|");
        textBuffer.append(TextFormat.padDouble(RaceData2.getCarDamageValue(driverId, Wheel.REAR_RIGHT), wearPercent, 4)).append("|");

        // Only F1 2022 adds eight three-wide cells, surface temperatures then inner temperatures,
        // each in FL, FR, RL, RR order, matching the wide header.
        if (Settings.getActiveProfile().isF12022Game()) {
            textBuffer.append(TextFormat.padDouble(SimFeed.getF12022Data().getSurfaceTemperature(RaceData2.getDriverPosition(driverId), Wheel.FRONT_LEFT), 0, 3)).append("|");
            textBuffer.append(TextFormat.padDouble(SimFeed.getF12022Data().getSurfaceTemperature(RaceData2.getDriverPosition(driverId), Wheel.FRONT_RIGHT), 0, 3)).append("|");
            textBuffer.append(TextFormat.padDouble(SimFeed.getF12022Data().getSurfaceTemperature(RaceData2.getDriverPosition(driverId), Wheel.REAR_LEFT), 0, 3)).append("|");
            textBuffer.append(TextFormat.padDouble(SimFeed.getF12022Data().getSurfaceTemperature(RaceData2.getDriverPosition(driverId), Wheel.REAR_RIGHT), 0, 3)).append("|");
            textBuffer.append(TextFormat.padDouble(SimFeed.getF12022Data().getInnerTemperature(RaceData2.getDriverPosition(driverId), Wheel.FRONT_LEFT), 0, 3)).append("|");
            textBuffer.append(TextFormat.padDouble(SimFeed.getF12022Data().getInnerTemperature(RaceData2.getDriverPosition(driverId), Wheel.FRONT_RIGHT), 0, 3)).append("|");
            textBuffer.append(TextFormat.padDouble(SimFeed.getF12022Data().getInnerTemperature(RaceData2.getDriverPosition(driverId), Wheel.REAR_LEFT), 0, 3)).append("|");
            textBuffer.append(TextFormat.padDouble(SimFeed.getF12022Data().getInnerTemperature(RaceData2.getDriverPosition(driverId), Wheel.REAR_RIGHT), 0, 3)).append("|");
        }
        // Values of 0.1 or less are treated as unset and printed as four spaces, keeping the cell
        // width.
        if (RaceData2.getCarLapTime(driverId) > 0.1) {
            textBuffer.append(TextFormat.formatDoubleHalfUp(RaceData2.getCarLapTime(driverId), 0, 4)).append("|");
        } else {
            textBuffer.append("    |");
        }
        if (RaceData2.getCarSectorTime(driverId) > 0.1) {
            textBuffer.append(TextFormat.formatDoubleHalfUp(RaceData2.getCarSectorTime(driverId), 0, 4)).append("|");
        } else {
            textBuffer.append("    |");
        }

        // Starts at 0 and is reset from getDriverPosition inside each game branch before any use.
        int position = 0;

        // Twelve damage and wear cells for F1 2021, in the header's FwLD to ICEw order; each shows
        // zero decimals above 0.1 and four spaces otherwise, so zero and unset look alike.
        if (Settings.getActiveProfile().isF12021Game()) {
            position = RaceData2.getDriverPosition(driverId);
            if (SimFeed.getF12021Data().getFrontLeftWingDamage(position) > 0.1) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(SimFeed.getF12021Data().getFrontLeftWingDamage(position), 0, 4)).append("|");
            } else {
                textBuffer.append("    |");
            }
            if (SimFeed.getF12021Data().getFrontRightWingDamage(position) > 0.1) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(SimFeed.getF12021Data().getFrontRightWingDamage(position), 0, 4)).append("|");
            } else {
                textBuffer.append("    |");
            }
            if (SimFeed.getF12021Data().getRearWingDamage(position) > 0.1) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(SimFeed.getF12021Data().getRearWingDamage(position), 0, 4)).append("|");
            } else {
                textBuffer.append("    |");
            }
            if (SimFeed.getF12021Data().getSidepodDamage(position) > 0.1) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(SimFeed.getF12021Data().getSidepodDamage(position), 0, 4)).append("|");
            } else {
                textBuffer.append("    |");
            }
            if (SimFeed.getF12021Data().getDiffuserDamage(position) > 0.1) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(SimFeed.getF12021Data().getDiffuserDamage(position), 0, 4)).append("|");
            } else {
                textBuffer.append("    |");
            }
            if (SimFeed.getF12021Data().getFloorDamage(position) > 0.1) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(SimFeed.getF12021Data().getFloorDamage(position), 0, 4)).append("|");
            } else {
                textBuffer.append("    |");
            }
            if (SimFeed.getF12021Data().getDrsFault(position) > 0.1) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(SimFeed.getF12021Data().getDrsFault(position), 0, 4)).append("|");
            } else {
                textBuffer.append("    |");
            }
            if (SimFeed.getF12021Data().getMguhWear(position) > 0.1) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(SimFeed.getF12021Data().getMguhWear(position), 0, 4)).append("|");
            } else {
                textBuffer.append("    |");
            }
            if (SimFeed.getF12021Data().getMgukWear(position) > 0.1) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(SimFeed.getF12021Data().getMgukWear(position), 0, 4)).append("|");
            } else {
                textBuffer.append("    |");
            }
            if (SimFeed.getF12021Data().getEsWear(position) > 0.1) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(SimFeed.getF12021Data().getEsWear(position), 0, 4)).append("|");
            } else {
                textBuffer.append("    |");
            }
            if (SimFeed.getF12021Data().getTcWear(position) > 0.1) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(SimFeed.getF12021Data().getTcWear(position), 0, 4)).append("|");
            } else {
                textBuffer.append("    |");
            }
            if (SimFeed.getF12021Data().getCeWear(position) > 0.1) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(SimFeed.getF12021Data().getCeWear(position), 0, 4)).append("|");
            } else {
                textBuffer.append("    |");
            }
            if (SimFeed.getF12021Data().getIceWear(position) > 0.1) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(SimFeed.getF12021Data().getIceWear(position), 0, 4)).append("|");
            } else {
                textBuffer.append("    |");
            }
        }
        // The same twelve cells for F1 2022 from its own data object; both blocks must keep the
        // header's column order.
        if (Settings.getActiveProfile().isF12022Game()) {
            position = RaceData2.getDriverPosition(driverId);
            if (SimFeed.getF12022Data().getFrontLeftWingDamage(position) > 0.1) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(SimFeed.getF12022Data().getFrontLeftWingDamage(position), 0, 4)).append("|");
            } else {
                textBuffer.append("    |");
            }
            if (SimFeed.getF12022Data().getFrontRightWingDamage(position) > 0.1) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(SimFeed.getF12022Data().getFrontRightWingDamage(position), 0, 4)).append("|");
            } else {
                textBuffer.append("    |");
            }
            if (SimFeed.getF12022Data().getRearWingDamage(position) > 0.1) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(SimFeed.getF12022Data().getRearWingDamage(position), 0, 4)).append("|");
            } else {
                textBuffer.append("    |");
            }
            if (SimFeed.getF12022Data().getSidepodDamage(position) > 0.1) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(SimFeed.getF12022Data().getSidepodDamage(position), 0, 4)).append("|");
            } else {
                textBuffer.append("    |");
            }
            if (SimFeed.getF12022Data().getDiffuserDamage(position) > 0.1) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(SimFeed.getF12022Data().getDiffuserDamage(position), 0, 4)).append("|");
            } else {
                textBuffer.append("    |");
            }
            if (SimFeed.getF12022Data().getFloorDamage(position) > 0.1) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(SimFeed.getF12022Data().getFloorDamage(position), 0, 4)).append("|");
            } else {
                textBuffer.append("    |");
            }
            if (SimFeed.getF12022Data().getDrsFault(position) > 0.1) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(SimFeed.getF12022Data().getDrsFault(position), 0, 4)).append("|");
            } else {
                textBuffer.append("    |");
            }
            if (SimFeed.getF12022Data().getMguhWear(position) > 0.1) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(SimFeed.getF12022Data().getMguhWear(position), 0, 4)).append("|");
            } else {
                textBuffer.append("    |");
            }
            if (SimFeed.getF12022Data().getMgukWear(position) > 0.1) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(SimFeed.getF12022Data().getMgukWear(position), 0, 4)).append("|");
            } else {
                textBuffer.append("    |");
            }
            if (SimFeed.getF12022Data().getEsWear(position) > 0.1) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(SimFeed.getF12022Data().getEsWear(position), 0, 4)).append("|");
            } else {
                textBuffer.append("    |");
            }
            if (SimFeed.getF12022Data().getTcWear(position) > 0.1) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(SimFeed.getF12022Data().getTcWear(position), 0, 4)).append("|");
            } else {
                textBuffer.append("    |");
            }
            if (SimFeed.getF12022Data().getCeWear(position) > 0.1) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(SimFeed.getF12022Data().getCeWear(position), 0, 4)).append("|");
            } else {
                textBuffer.append("    |");
            }
            if (SimFeed.getF12022Data().getIceWear(position) > 0.1) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(SimFeed.getF12022Data().getIceWear(position), 0, 4)).append("|");
            } else {
                textBuffer.append("    |");
            }
        }
        // Pit stops and tyre value use three-wide cells; 0.1 or less prints three spaces.
        if (RaceData2.getCarPitStopsById(driverId) > 0.1) {
            textBuffer.append(TextFormat.formatDoubleHalfUp(RaceData2.getCarPitStopsById(driverId), 0, 3)).append("|");
        } else {
            textBuffer.append("   |");
        }
        if (RaceData2.getCarTyreById(driverId) > 0.1) {
            textBuffer.append(TextFormat.formatDoubleHalfUp(RaceData2.getCarTyreById(driverId), 0, 3)).append("|");
        } else {
            textBuffer.append("   |");
        }

        // Last one-letter cell; for 2021 and 2022 a null lobby entry skips both the letter and its
        // separator, so the name moves one column left on that row.
        if (Settings.getActiveProfile().isF12020Game()) {
            position = RaceData2.getDriverPosition(driverId);
            textBuffer.append(SimFeed.getF12020Data().getLobbyEntry(position).getPenaltyType().getLetter()).append("|");
        } else if (Settings.getActiveProfile().isF12021Game()) {
            position = RaceData2.getDriverPosition(driverId);
            if (SimFeed.getF12021Data().getLobbyInfo(position) != null) {
                textBuffer.append(SimFeed.getF12021Data().getLobbyInfo(position).getTyreCompound().getLetter()).append("|");
            }
        } else if (Settings.getActiveProfile().isF12022Game()) {
            position = RaceData2.getDriverPosition(driverId);
            if (SimFeed.getF12022Data().getLobbyEntry(position) != null) {
                textBuffer.append(SimFeed.getF12022Data().getLobbyEntry(position).getStatus().getShortCode()).append("|");
            }
        } else {
            textBuffer.append(" |");
        }
        // Name plus a team suffix for the F1 games; any exception is logged and four spaces
        // appended, keeping whatever was written before the failure.
        try {
            textBuffer.append(" ").append(RaceData2.getDriverNameSafe(driverId));
            // The team lookup for each game runs only when that game's participant record for
            // driverId exists.
            if (Settings.getActiveProfile().isF12019() && SimFeed.getF12019Data().getParticipantInfo(driverId) != null) {
                textBuffer.append(" - ").append(Team3.fromId(SimFeed.getF12019Data().getParticipantCarIndex(driverId)).getName());
            }
            if (Settings.getActiveProfile().isF12020Game() && SimFeed.getF12020Data().getParticipantEntry(driverId) != null) {
                textBuffer.append(" - ").append(Team4.fromId(SimFeed.getF12020Data().getParticipantRaceNumber(driverId)).getShortName());
            }
            if (Settings.getActiveProfile().isF12021Game() && SimFeed.getF12021Data().getParticipantSetting(driverId) != null) {
                textBuffer.append(" - ").append(TeamInfo.fromId(SimFeed.getF12021Data().getTeamId(driverId)).getShortName());
            }
            if (Settings.getActiveProfile().isF12022Game() && SimFeed.getF12022Data().getParticipantEntry(driverId) != null) {
                textBuffer.append(" - ").append(Team5.fromId(SimFeed.getF12022Data().getTeamId(driverId)).getName());
            }
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
            textBuffer.append("    ");
        }
    }

    /**
     * Builds one opponent-mode row; a car for which RaceData2.isPitActive is false returns a short
     * placeholder without touching the buffer.
     */
    private String buildOpponentRow(int driverId) {
        if (!RaceData2.isPitActive(driverId)) {
            return ".... | ";
        } else {
            // Sets one fraction digit on the shared format, which stays in force after this row is
            // built.
            dataSource.decimalFormat.setMaximumFractionDigits(1);
            dataSource.decimalFormat.setMinimumFractionDigits(1);
            textBuffer.setLength(0);
            // Cells: id in five characters, name padded to fourteen, display name, car number,
            // distance value, lap-data speed, then an optional flag.
            textBuffer.append(TextFormat.formatDoubleHalfUp((double) driverId, 0, 5)).append("|");
            textBuffer.append(TextFormat.padRight14(RaceData2.getDriverNameSafe(driverId))).append("|");
            textBuffer.append(RaceData2.getDisplayNameFor(driverId)).append("|");
            textBuffer.append("  ").append(TextFormat.padLeft14(String.valueOf(RaceData2.getCarNumById(driverId)))).append(" |");
            // With getHideOverlay set, both numeric cells are converted from mph to km/h before
            // formatting.
            if (Settings.getHideOverlay()) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(UnitConversions.mphToKmh(RaceData2.getCarDistanceById(driverId)), 0, 5)).append("|");
            } else {
                textBuffer.append(TextFormat.formatDoubleHalfUp(RaceData2.getCarDistanceById(driverId), 0, 5)).append("|");
            }
            if (Settings.getHideOverlay()) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(UnitConversions.mphToKmh(dataSource.getContext().getLapData().getSpeedAt(driverId)), 0, 5)).append("|");
            } else {
                textBuffer.append(TextFormat.formatDoubleHalfUp(dataSource.getContext().getLapData().getSpeedAt(driverId), 0, 5)).append("|");
            }
            // The flag short name is added only when the car's flag is not NO_FLAG; otherwise the
            // row ends after the speed cell with its separator.
            if (RaceData2.getFlag(RaceData2.getDriverPosition(driverId)) != MarshalFlag.NO_FLAG) {
                textBuffer.append(RaceData2.getFlag(RaceData2.getDriverPosition(driverId)).getShortName());
            }
        }
        return textBuffer.toString();

    }

    /**
     * AC row. A car for which isPitActive is false still shows its id, followed by an INACTIVE
     * marker.
     */
    private String buildFormatXRow(int driverId) {
        if (!RaceData2.isPitActive(driverId)) {
            textBuffer.setLength(0);
            textBuffer.append(TextFormat.formatDoubleHalfUp((double) driverId, 0, 5)).append("|");
            textBuffer.append(" INACTIVE     |...");
            return textBuffer.toString();
        } else {
            // slot is the position index used for every AC data lookup, while RaceData2 lookups
            // use driverId.
            int slot = RaceData2.getDriverPosition(driverId);
            dataSource.decimalFormat.setMaximumFractionDigits(1);
            dataSource.decimalFormat.setMinimumFractionDigits(1);
            textBuffer.setLength(0);
            textBuffer.append(TextFormat.formatDoubleHalfUp((double) driverId, 0, 5)).append("|");
            textBuffer.append(TextFormat.padRight14(RaceData2.getDriverNameSafe(driverId))).append("|");
            textBuffer.append(RaceData2.getDisplayNameFor(driverId)).append("|");
            textBuffer.append("  ").append(TextFormat.padLeft14(String.valueOf(RaceData2.getCarNumById(driverId)))).append(" |");
            // Cells: type padded to six, RPM, two speed values, push-to-pass count and active
            // state, energy in eight characters, then three status flags.
            textBuffer.append(" ").append(TextFormat.padLeft(RaceData2.getDriverType(slot), 6)).append(" |");
            textBuffer.append(TextFormat.padDouble((double) SimFeed.getAcData().getRpm(slot), 0, 6)).append("|");
            textBuffer.append(TextFormat.padLeft(UnitConversions.formatSpeed(RaceData2.getCarDistanceById(driverId), 0, false), 5)).append("|");
            textBuffer.append(TextFormat.padLeft(UnitConversions.formatSpeed(dataSource.getContext().getLapData().getSpeedAt(driverId), 0, false), 5)).append("|");
            textBuffer.append(TextFormat.padDouble((double) SimFeed.getAcData().getPushToPassCount(slot), 0, 3)).append("|");
            textBuffer.append(TextFormat.padDouble((double) SimFeed.getAcData().getPushToPassActive(slot), 0, 3)).append("|");
            textBuffer.append(TextFormat.padDouble((double) SimFeed.getAcData().getEnergyKj(slot), 0, 8)).append("|");
            // Each boolean prints as a three-letter code or three spaces, so the cell width stays
            // three either way.
            textBuffer.append(TextFormat.padRight(SimFeed.getAcData().isConnected(slot) ? "CON" : "   ", 3)).append("|");
            textBuffer.append(TextFormat.padRight(SimFeed.getAcData().isLimiterOn(slot) ? "LIM" : "   ", 3)).append("|");
            textBuffer.append(TextFormat.padRight(SimFeed.getAcData().isFinished(slot) ? "FIN" : "   ", 3)).append("|");
        }
        return textBuffer.toString();
    }

    /**
     * AMS2 row indexed directly by driverId. Any NullPointerException adds a notice about the
     * relay after whatever was already written, so a row can show some cells and then the notice.
     */
    private String buildShmemCarRow(int driverId) {
        dataSource.decimalFormat.setMaximumFractionDigits(1);
        dataSource.decimalFormat.setMinimumFractionDigits(1);
        textBuffer.setLength(0);
        try {
            // Ids below 10 get a leading space, so 7 prints " 7" and 12 prints "12".
            textBuffer.append(driverId < 10 ? " " : "").append(driverId);
            textBuffer.append("|").append(SimFeed.getAms2Data().getParticipant(driverId).getLabel());
            textBuffer.append("|").append("#");
            textBuffer.append("|");
            // With getHideOverlay set, the lap-data speed is converted mph to km/h while the game
            // speed is converted km/h to mph, so the two cells go through opposite conversions.
            if (Settings.getHideOverlay()) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(UnitConversions.mphToKmh(dataSource.getContext().getLapData().getSpeedAt(driverId)), 0, 5)).append("|");
                textBuffer.append(TextFormat.formatDoubleHalfUp((double) UnitConversions.kmhToMph(SimFeed.getAms2Data().getCarSpeedValue(driverId)), 1, 5));
            } else {
                textBuffer.append(TextFormat.formatDoubleHalfUp(dataSource.getContext().getLapData().getSpeedAt(driverId), 0, 5)).append("|");
                textBuffer.append(TextFormat.formatDoubleHalfUp((double) SimFeed.getAms2Data().getCarSpeedValue(driverId), 1, 5));
            }
            // Status, lap time, three sector times with one decimal in six-wide cells, then race
            // state.
            textBuffer.append("|").append(SimFeed.getAms2Data().getDriverStatusValue(driverId));
            textBuffer.append("|").append(TextFormat.formatDoubleHalfUp(SimFeed.getAms2Data().getLapTime(driverId), 1, 6));
            textBuffer.append("|").append(TextFormat.formatDoubleHalfUp(SimFeed.getAms2Data().getSector1Time(driverId), 1, 6));
            textBuffer.append("|").append(TextFormat.formatDoubleHalfUp(SimFeed.getAms2Data().getSector2Time(driverId), 1, 6));
            textBuffer.append("|").append(TextFormat.formatDoubleHalfUp(SimFeed.getAms2Data().getSector3Time(driverId), 1, 6));
            textBuffer.append("|").append(SimFeed.getAms2Data().getRaceState(driverId));
            // A valid lap prints " true" and an invalid one "false", so both cells are five
            // characters wide.
            textBuffer.append("|").append(SimFeed.getAms2Data().isValidLap(driverId) ? " " : "").append(SimFeed.getAms2Data().isValidLap(driverId));
            // The car name is followed by its class in parentheses.
            textBuffer.append("|").append(SimFeed.getAms2Data().getCarNameValue(driverId)).append("(").append(SimFeed.getAms2Data().getCarClass(driverId)).append(")");
        } catch (NullPointerException e) {
            textBuffer.append("shmem driver data   | requires Shmem-To-UDP relay to be active");
        }
        return textBuffer.toString();
    }

    /**
     * PC2 row with the same layout as the AMS2 row, but every lookup, including the lap-data
     * speed, uses the position index from getDriverPosition instead of driverId.
     */
    private String buildShmemDriverRow(int driverId) {
        dataSource.decimalFormat.setMaximumFractionDigits(1);
        dataSource.decimalFormat.setMinimumFractionDigits(1);
        textBuffer.setLength(0);
        int index = RaceData2.getDriverPosition(driverId);
        try {
            // The index shown in the first cell is the position index, padded to two characters
            // like the AMS2 id.
            textBuffer.append(index < 10 ? " " : "").append(index);
            textBuffer.append("|").append(SimFeed.getPc2Data().getParticipant(index).getLabel());
            textBuffer.append("|").append("#");
            textBuffer.append("|");
            if (Settings.getHideOverlay()) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(UnitConversions.mphToKmh(dataSource.getContext().getLapData().getSpeedAt(index)), 0, 5)).append("|");
                textBuffer.append(TextFormat.formatDoubleHalfUp((double) UnitConversions.kmhToMph(SimFeed.getPc2Data().getCarSpeedValue(index)), 1, 5));
            } else {
                textBuffer.append(TextFormat.formatDoubleHalfUp(dataSource.getContext().getLapData().getSpeedAt(index), 0, 5)).append("|");
                textBuffer.append(TextFormat.formatDoubleHalfUp((double) SimFeed.getPc2Data().getCarSpeedValue(index), 1, 5));
            }
            textBuffer.append("|").append(SimFeed.getPc2Data().getDriverStatusValue(index));
            textBuffer.append("|").append(TextFormat.formatDoubleHalfUp(SimFeed.getPc2Data().getLapTime(index), 1, 6));
            textBuffer.append("|").append(TextFormat.formatDoubleHalfUp(SimFeed.getPc2Data().getSector1Time(index), 1, 6));
            textBuffer.append("|").append(TextFormat.formatDoubleHalfUp(SimFeed.getPc2Data().getSector2Time(index), 1, 6));
            textBuffer.append("|").append(TextFormat.formatDoubleHalfUp(SimFeed.getPc2Data().getSector3Time(index), 1, 6));
            textBuffer.append("|").append(SimFeed.getPc2Data().getRaceState(index));
            textBuffer.append("|").append(SimFeed.getPc2Data().isValidLap(index) ? " " : "").append(SimFeed.getPc2Data().isValidLap(index));
            textBuffer.append("|").append(SimFeed.getPc2Data().getCarNameValue(index));
        } catch (NullPointerException e) {
            textBuffer.append("shmem driver data| requires Shmem-To-UDP relay to be active");
        }
        return textBuffer.toString();

    }

    /**
     * R3E row; a negative id prints a dash marker. rankIndex is the rank minus one, so rank 1
     * reads R3E entry 0, and every R3E lookup uses it.
     */
    private String buildFormatURow(int driverId) {
        if (driverId < 0) {
            return "------";
        }
        dataSource.decimalFormat.setMaximumFractionDigits(1);
        dataSource.decimalFormat.setMinimumFractionDigits(1);
        textBuffer.setLength(0);
        int rankIndex = RaceData2.getRank(driverId) - 1;
        // Rank 0 or less returns a marker after the buffer was already cleared.
        if (rankIndex < 0) {
            return "X-X-X-X";
        }
        textBuffer.append(TextFormat.padDouble(driverId, 0, 3));
        textBuffer.append("|").append(TextFormat.padDouble(rankIndex, 0, 3));
        // Cells: id, rank index, R3E position, lap count, engagement and push-to-pass state ids,
        // speed with one decimal.
        textBuffer.append("|").append(TextFormat.padDouble(SimFeed.getR3eData().getDriver(rankIndex).getPosition(), 0, 3));
        textBuffer.append("|").append(TextFormat.padDouble(SimFeed.getR3eData().getLapCount(rankIndex), 0, 3));
        textBuffer.append("|").append(TextFormat.formatDouble(SimFeed.getR3eData().getEngagementState(rankIndex).getId(), 3));
        textBuffer.append("|").append(TextFormat.formatDouble(SimFeed.getR3eData().getPtpState(rankIndex).getId(), 3));
        textBuffer.append("|");
        textBuffer.append(TextFormat.padLeft(UnitConversions.formatSpeed(dataSource.getContext().getLapData().getSpeedAt(driverId), 1, false), 5));
        // The player's own row shows Settings.getStatusText in upper case instead of RaceData2's
        // status value.
        if (driverId == SimFeed.getPlayerIndex()) {
            textBuffer.append("|").append(Settings.getStatusText().toUpperCase());
        } else {
            textBuffer.append("|").append(RaceData2.getCarStatusValue(driverId));
        }
        // Car number, name and team padded to fifteen characters, car position, then activity, pit
        // stops and several per-car R3E states.
        textBuffer.append("|").append(TextFormat.padDouble(RaceData2.getCarNumber(driverId), 0, 3));
        textBuffer.append("|").append(TextFormat.padRight(RaceData2.getDriverName(driverId), 15));
        textBuffer.append("|").append(TextFormat.padRight(RaceData2.getDriverTeam(driverId), 15));
        textBuffer.append("|").append(TextFormat.padDouble(RaceData2.getCarPosition(driverId), 0, 5));
        textBuffer.append("|").append(SimFeed.getR3eData().getActivityState(rankIndex).getLabel());
        textBuffer.append("|").append(TextFormat.padDouble(SimFeed.getR3eData().getDriver(rankIndex).getPitStopCount(), 0, 3));
        textBuffer.append("|").append(SimFeed.getR3eData().getCarSkillfulCombination(rankIndex).getLabel());
        textBuffer.append("|").append(SimFeed.getR3eData().getDriverInfo(rankIndex).getEngineType().getLabel());
        textBuffer.append("|").append(TextFormat.padDouble(SimFeed.getR3eData().getDriverInfo(rankIndex).getTeamCode(), 0, 6));
        textBuffer.append("|").append(TextFormat.padDouble(SimFeed.getR3eData().getDriver(rankIndex).getWaterTemp(), 0, 3));
        textBuffer.append("|").append(TextFormat.padDouble(SimFeed.getR3eData().getDriver(rankIndex).getOilTemp(), 0, 3));
        textBuffer.append("|").append(SimFeed.getR3eData().getPenaltyState(rankIndex).getShortCode());
        textBuffer.append("|").append(TextFormat.padDouble(SimFeed.getR3eData().getDriver(rankIndex).getPitStatus(), 0, 3));
        textBuffer.append("|").append(SimFeed.getR3eData().getIgnition(rankIndex).getLabel());
        textBuffer.append("|").append(SimFeed.getR3eData().getFinishStatus(rankIndex).getShortCode());
        // Front and rear tyre subtype codes in six-wide cells.
        textBuffer.append("|").append(TextFormat.formatDouble(SimFeed.getR3eData().getFrontTireSubtypeOf(rankIndex).getCode(), 6));
        textBuffer.append("|").append(TextFormat.formatDouble(SimFeed.getR3eData().getRearTireSubtypeOf(rankIndex).getCode(), 6));
        // The grid value is shown only when zero or above; a negative value leaves an empty cell
        // after the separator.
        if (SimFeed.getR3eData().getGrid(rankIndex) >= 0) {
            textBuffer.append("|").append(SimFeed.getR3eData().getGrid(rankIndex));
        } else {
            textBuffer.append("|");
        }
        return textBuffer.toString();

    }

    /**
     * rF2 row; a negative position returns a placeholder before the buffer is cleared. Car number,
     * pit flag, distance and status are read by position index, the other cells by driverId.
     */
    private String buildFormatVRow(int driverId) {
        int position = RaceData2.getDriverPosition(driverId);
        if (position < 0) {
            return ".... | ";
        }
        dataSource.decimalFormat.setMaximumFractionDigits(1);
        dataSource.decimalFormat.setMinimumFractionDigits(1);
        textBuffer.setLength(0);
        textBuffer.append(TextFormat.formatDoubleHalfUp((double) driverId, 0, 5)).append("|");
        textBuffer.append(TextFormat.padRight14(RaceData2.getDriverNameSafe(driverId))).append("|");
        textBuffer.append(RaceData2.getDisplayNameFor(driverId)).append("|");
        // Driver type padded to seven characters.
        textBuffer.append(TextFormat.padLeft(RaceData2.getDriverType(driverId), 7)).append("|");
        textBuffer.append("  ").append(TextFormat.padLeft14(String.valueOf(RaceData2.getCarNum(position)))).append(" |");

        // A pit flag above 0 prints " ON", otherwise three spaces, so the cell is always three
        // wide.
        textBuffer.append(RaceData2.getCarPitFlag(position) > 0 ? " ON" : "   ").append("|");
        // rF2 wear value in a six-wide cell, then two speed values, status code and control label.
        textBuffer.append(TextFormat.padDouble(SimFeed.getRf2Data().getCarWear(driverId), 0, 6)).append("|");
        textBuffer.append(TextFormat.padLeft(UnitConversions.formatSpeed(RaceData2.getCarDistance(position), 0, false), 5)).append("|");
        textBuffer.append(TextFormat.padLeft(UnitConversions.formatSpeed(dataSource.getContext().getLapData().getSpeedAt(driverId), 0, false), 5)).append("|");
        textBuffer.append(RaceData2.getDriverStatus(position).getCode()).append("|");
        textBuffer.append(TextFormat.padLeft(SimFeed.getRf2Data().getCarControl(driverId).getLabel(), 7));
        return textBuffer.toString();

    }

    /*
     * Formats raw telemetry driver data for telemetry panel display
     */
    private String buildDriverRow(int driverId) {
        // A negative id returns the marker before the buffer or the format are touched.
        if (driverId < 0) {
            return "NO DATA HERE!"; // sign for missing data
        }
        // One fraction digit on the shared format; it stays after this row is built.
        dataSource.decimalFormat.setMaximumFractionDigits(1);
        dataSource.decimalFormat.setMinimumFractionDigits(1);
        textBuffer.setLength(0);
        textBuffer.append(TextFormat.formatDoubleHalfUp((double) driverId, 0, 5)).append("|");
        textBuffer.append(TextFormat.padLeft14(RaceData2.getDriverNameSafe(driverId))).append("|");

        // Track speed with one decimal in five characters, converted from mph to km/h when
        // getHideOverlay is set.
        if (Settings.getHideOverlay()) {
            textBuffer.append(TextFormat.padDouble(UnitConversions.mphToKmh(dataSource.getContext().getLapData().getTrackSpeedAt(driverId)), 1, 5)).append("|");
        } else {
            textBuffer.append(TextFormat.padDouble(dataSource.getContext().getLapData().getTrackSpeedAt(driverId), 1, 5)).append("|");
        }

        // Fuel group: current mix with two decimals, then the loss ratio of the standard-mix
        // entry. A null list prints "  x  ", zero accumulation five spaces, and a ratio above 9999
        // " !!!!".
        if (Settings.isDrivingTyreWearFractions()) {
            textBuffer.append(" ").append(TextFormat.formatDoubleHalfUp(dataSource.getContext().getLapData().getFuelMixAt(driverId), 2, 4)).append(" |");
            if (dataSource.getContext().getLapData().getFuelMixes(driverId) == null) {
                textBuffer.append("  x  ");
            } else {
                // Only entries whose index equals the standard mix add a cell, so a list without
                // one adds nothing and that row is shorter than the header.
                for (FuelMixUsage men : dataSource.getContext().getLapData().getFuelMixes(driverId)) {
                    if (men.getIndex() == FuelMix.FUELMIX_STANDARD.getValue()) {
                        if (men.getAccumulated() > 0.0) {
                            if (men.getLossRatio() > 9999.0) {
                                textBuffer.append(" !!!!");
                            } else {
                                textBuffer.append(" ").append(TextFormat.formatDoubleHalfUp(men.getLossRatio(), 2, 4));
                            }
                        } else {
                            textBuffer.append("     ");
                        }
                    }
                }
            }
            textBuffer.append(" |");
        }
        // ERS group: deploy value with two decimals in six characters, then an energy cell that is
        // blank when energy is 0 or less and penalties are hidden.
        if (Settings.isDrivingShowManyEventLines()) {
            textBuffer.append(TextFormat.formatDoubleHalfUp(dataSource.getContext().getLapData().getErsDeployAt(driverId), 2, 6)).append("|");
            boolean showEnergy = (dataSource.getContext().getLapData().getErsEnergyAt(driverId) > 0 ? true : false);
            if (!(showEnergy) && !Settings.isShowPenalties()) {
                textBuffer.append("      |");
            } else {
                // Energy is shown in thousands, limited at ±9999: above prints ">10KJ", below
                // prints "<-10KJ".
                if (dataSource.getContext().getLapData().getErsEnergyAt(driverId) / 1000.0 > 9999.0) {
                    textBuffer.append(">10KJ |");
                } else {
                    if (dataSource.getContext().getLapData().getErsEnergyAt(driverId) / 1000.0 < -9999.0) {
                        textBuffer.append("<-10KJ|");
                    } else {
                        textBuffer.append(" ").append(TextFormat.formatDoubleHalfUp(dataSource.getContext().getLapData().getErsEnergyAt(driverId) / 1000.0, 0, 4)).append(" |");
                    }
                }
            }

            // The limit is tested on the value divided by 1000 but the printed value is divided by
            // 1E06: 5,000,000 passes the test and prints 5.00, while 12,000,000 gives 12000, above
            // 9999, and prints " >9999".
            if (dataSource.getContext().getLapData().getFuelUseAt(driverId) / 1000.0 > 9999.0) {
                textBuffer.append(" >9999|");
            } else {
                textBuffer.append(" ").append(TextFormat.formatDoubleHalfUp(dataSource.getContext().getLapData().getFuelUseAt(driverId) / 1E06, 2, 4)).append(" |");
            }
            // ERS spent uses the same scaling and limit, printing " !!!! " when over it.
            if (dataSource.getContext().getLapData().getErsSpentAt(driverId) / 1000.0 > 9999.0) {
                textBuffer.append(" !!!! ");
            } else {
                textBuffer.append(" ").append(TextFormat.formatDoubleHalfUp(dataSource.getContext().getLapData().getErsSpentAt(driverId) / 1E06, 2, 4)).append(" ");
            }
            textBuffer.append("|");
        }
        // G-force group: two "min .. max" ranges, longitudinal first and lateral second, each end
        // limited at ±10; a minimum of -12 prints "< -10", and a maximum of 11 prints " .. > 10 ".
        if (Settings.isDrivingShowOptimalStartRevs()) {
            if (dataSource.getContext().getLapData().getGlonMinAt(driverId) > -10.0) {
                textBuffer.append(" ").append(TextFormat.formatDoubleHalfUp(dataSource.getContext().getLapData().getGlonMinAt(driverId), 2, 5));
            } else {
                textBuffer.append(" < -10");
            }
            if (dataSource.getContext().getLapData().getLonMaxAt(driverId) < 10.0) {
                textBuffer.append(" .. ").append(TextFormat.formatDoubleHalfUp(dataSource.getContext().getLapData().getLonMaxAt(driverId), 2, 5));
            } else {
                textBuffer.append(" .. > 10 ");
            }
            textBuffer.append("| ");
            if (dataSource.getContext().getLapData().getLatMinAt(driverId) > -10.0) {
                textBuffer.append(TextFormat.formatDoubleHalfUp(dataSource.getContext().getLapData().getLatMinAt(driverId), 2, 5));
            } else {
                textBuffer.append("< -10");
            }
            if (dataSource.getContext().getLapData().getLatMaxAt(driverId) < 10.0) {
                textBuffer.append(" .. ").append(TextFormat.formatDoubleHalfUp(dataSource.getContext().getLapData().getLatMaxAt(driverId), 2, 5));
            } else {
                textBuffer.append(" .. > 10 ");
            }

            textBuffer.append("|");
        }
        // The tyre list runs only when the lap data and all four wheel lists exist.
        if (Settings.isSaveRaceStartFiles() && dataSource.getContext().getLapData() != null
                && dataSource.getContext().getLapData().getFrontLeftList(driverId) != null
                && dataSource.getContext().getLapData().getFrontRightList(driverId) != null
                && dataSource.getContext().getLapData().getRearLeftList(driverId) != null
                && dataSource.getContext().getLapData().getRearRightList(driverId) != null) {

            // The loop runs over the front-left list's length and reads the other three lists at
            // the same index, so a shorter list throws IndexOutOfBoundsException; the catch logs
            // it and keeps the entries already written.
            try {

                for (int i = 0; i < dataSource.getContext().getLapData().getFrontLeftList(driverId).size(); i++) {
                    // The compound label comes from the front-left entry only, looked up per game:
                    // 2022 label, 2021 code, otherwise a feed colour value.
                    if (Settings.getActiveProfile().isF12022Game()) {
                        textBuffer.append(TyreCompoundLabel.labelFor(dataSource.getContext().getLapData().getFrontLeftList(driverId).get(i).getDisplayIndex()));
                    } else if (Settings.getActiveProfile().isF12021Game()) {
                        textBuffer.append(TyreCompound4.getCodeById(dataSource.getContext().getLapData().getFrontLeftList(driverId).get(i).getDisplayIndex()));
                    } else {
                        textBuffer.append(SimFeed.getCarColorAlt(dataSource.getContext().getLapData().getFrontLeftList(driverId).get(i).getIndex()));
                    }
                    textBuffer.append(" (");
                    // Each wheel value is progress times the selected track's length with two
                    // decimals, e.g. 0.5 times 5000 gives 2500.00; results above 9999 print "...".
                    if (dataSource.getContext().getLapData().getFrontLeftList(driverId).get(i).getProgress() * RaceTelemetryHub.getSelectedTrack().getLength() > 9999.0) {
                        textBuffer.append("...");
                    } else {
                        textBuffer.append(TextFormat.formatDoubleHalfUp(dataSource.getContext().getLapData().getFrontLeftList(driverId).get(i).getProgress() * RaceTelemetryHub.getSelectedTrack().getLength(), 2, 5));
                    }
                    textBuffer.append(" , ");
                    if (dataSource.getContext().getLapData().getFrontRightList(driverId).get(i).getProgress() * RaceTelemetryHub.getSelectedTrack().getLength() > 9999.0) {
                        textBuffer.append("...");
                    } else {
                        textBuffer.append(TextFormat.formatDoubleHalfUp(dataSource.getContext().getLapData().getFrontRightList(driverId).get(i).getProgress() * RaceTelemetryHub.getSelectedTrack().getLength(), 2, 5));
                    }
                    textBuffer.append(" , ");
                    if (dataSource.getContext().getLapData().getRearLeftList(driverId).get(i).getProgress() * RaceTelemetryHub.getSelectedTrack().getLength() > 9999.0) {
                        textBuffer.append("...");
                    } else {
                        textBuffer.append(TextFormat.formatDoubleHalfUp(dataSource.getContext().getLapData().getRearLeftList(driverId).get(i).getProgress() * RaceTelemetryHub.getSelectedTrack().getLength(), 2, 5));
                    }
                    textBuffer.append(" , ");
                    if (dataSource.getContext().getLapData().getRearRightList(driverId).get(i).getProgress() * RaceTelemetryHub.getSelectedTrack().getLength() > 9999.0) {
                        textBuffer.append("...");
                    } else {
                        textBuffer.append(TextFormat.formatDoubleHalfUp(dataSource.getContext().getLapData().getRearRightList(driverId).get(i).getProgress() * RaceTelemetryHub.getSelectedTrack().getLength(), 2, 5));
                    }
                    textBuffer.append(") ");
                }

            } catch (NullPointerException | IndexOutOfBoundsException | IllegalArgumentException illegal) {

                // Logged only; the row keeps its text up to the failing entry and is still
                // returned.
                RaceTelemetryHub.logException(illegal);

            }
        }
        // Returns the buffer's text; the next builder call clears the buffer again.
        return textBuffer.toString();
    }

}
