/*
 * Runs the JavaFX main window of the telemetry tool. start launches the hub and builds the window:
 * the toolbar, the view map, the sidebars and the key bindings. It then starts the receiver and
 * loader threads and the animation timer, so the views exist before any data reaches them. The
 * views call back into this instance, which static code reaches as running, to read the RED lap,
 * resolved anew by getRedLap on each call, and the BLUE lap, which reloadLaps caches in blueLap
 * whenever the lap type or a loaded file changes. The cursor and hover lap distances pick the
 * samples that the views show.
 */
package unnamed;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.PathMatcher;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.geometry.Rectangle2D;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextArea;
import javafx.scene.control.ToolBar;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.text.Text;
import javafx.stage.FileChooser;
import javafx.stage.Stage;
import javafx.util.StringConverter;

/**
 * The main window: a toolbar, a sidebar with the current view's controls and the current view, plus
 * the RED/BLUE lap model the views share. The RED lap follows the data mode (live, loaded file or
 * previous lap), the BLUE lap the lap type chosen in blueLineCombo.
 */
public class TelemetryApp extends Application {

    /**
     * Two decimals, e.g. 1.237 formats as "1.24"; static, so code without an instance can use it.
     */
    public static final DecimalFormat sharedDecimalFormat = new DecimalFormat("0.00");
    /**
     * This and numberFormat both give one decimal, e.g. 12.34 formats as "12.3".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.0");
    public final DecimalFormat numberFormat = new DecimalFormat("0.0");
    public final StringBuilder infoBuilder = new StringBuilder();
    public final StringBuilder textBuilder = new StringBuilder();
    /** Time the animation timer spends per refresh, in nanoseconds. */
    public final RunningAverageFloat options = new RunningAverageFloat();
    /** Extra chart options (legend, player highlight) are offered only in debug mode. */
    public final boolean enabled = RaceTelemetryHub.isDebugMode();

    /**
     * Holds ReferenceLapType values; getBlueLapType casts its value, and every change of selection
     * runs reloadLaps.
     */
    public KeyNavComboBox blueLineCombo;
    /**
     * Holds LapSource values, which getDataMode reads to decide where getRedLap finds the RED lap.
     */
    private KeyNavComboBox redLineCombo;
    public Label flagLabel;
    public TrackMapPane mapPane;

    /**
     * Set at the start of start; resetDisplay and setStatusText reach the window only through it,
     * so they need start to have run.
     */
    static TelemetryApp running;
    private static ComboBox<VehicleEntry> vehicleCombo;
    /**
     * Created together with statusArea on the first setStatusText call; null until then.
     */
    private static Stage statusStage;
    private static TextArea statusArea;

    private RaceTelemetryHub core;
    /**
     * Null until the end of start; selectView runs earlier, during buildWindow, and skips the
     * refresh request while it is null.
     */
    private TelemetryAnimationTimer timer;
    private Stage stage;
    private BorderPane root;
    private ToolBar toolBar;
    private MenuBar menuBar;
    private Label statusLabel;
    private final VBox sidebarBox = new VBox();
    private final VBox statisticsPane = new VBox();
    private final Text statusText = new Text();
    /**
     * True while the help pane fills the centre; setCurrentView and the race-start item clear it,
     * so the next H or F1 opens help again.
     */
    private boolean helpShown;
    private boolean legendsShown = true;
    /**
     * Set only as the last step of start, so isReady reports true once every thread and the timer
     * run.
     */
    private boolean ready;
    /**
     * Default view; buildWindow replaces it with the one saved under window.view.
     */
    private PanelType currentView = PanelType.TELEMETRY_V2;
    /**
     * Filled by addView in createViews; a PanelType without an entry gets no toolbar button and an
     * empty pane in selectView.
     */
    private final EnumMap<PanelType, Pane> views = new EnumMap<>(PanelType.class);
    private final EnumMap<PanelType, VBox> sidebars = new EnumMap<>(PanelType.class);

    private TelemetryPane telemetryView;
    private RacePane raceInfoView;
    private RaceHistoryChart raceHistoryView;
    private RaceStatusPane raceStatusView;
    private RaceTimingPanel raceTimingView;
    private CheatStatsPane opponentStatsView;
    private GameDataPane gameSpecificView;
    private DrivingPanel drivingView;
    private DnaPane dnaView;
    private LapTimePane timeTrialInfoView;
    private LapComparisonPane comparisonView;
    private LapStatsPane lapArchiveView;
    private TelemetryTablePane lapArchive;
    private TimingPanel statisticsView;
    private WheelsPane multiHistogramView;
    private TyreGridPane multiPlotterView;
    private MultiLapPanel multiLapView;
    private WorkspacePane workspaceView;
    private RawDataPanel rawDataView;
    private RawDataPane rawBaseDataView;
    private HelpPane helpView;
    private TelemetryGraphPane raceStartView;
    private final List<TelemetryGraph> trackCharts = new ArrayList<>();
    private final List<TelemetryGraph> variationCharts = new ArrayList<>();

    /**
     * Set by CTRL-O and read only when the RED source is FILE_DATA; null until a file is loaded.
     */
    private Lap redFileLap;
    /**
     * Set by CTRL-R and copied into blueLap when the BLUE type is REFERENCE.
     */
    private Lap blueFileLap;
    /**
     * The BLUE lap as last loaded by reloadLaps or reloadSessionLaps; the sample getters and
     * applyReferenceLap read this field, not the combo.
     */
    private Lap blueLap;
    /**
     * Shown after the labels in getRedLineText and getBlueLineText; empty until a file is opened.
     */
    private String redFileName = "";
    private String blueFileName = "";
    /**
     * Main cursor position along the lap, set by updatePosition and reused when selectView,
     * reloadLaps or openLapFile move the comparison cursor again.
     */
    private double cursorDistance;
    /**
     * Second cursor, set by updateHover; getComparedLap samples the RED lap here.
     */
    private double hoverDistance;
    /**
     * Starts at the largest double so the first updateMinTurnSize call takes its size as it is;
     * maxTurnSize starts at 0 for the same reason.
     */
    private double minTurnSize = Double.MAX_VALUE;
    private double maxTurnSize;

    @Override
    public void start(Stage stage) throws Exception {
        this.stage = stage;
        // Set first, so the static helpers reach this instance from here on.
        running = this;
        // The hub is launched before buildWindow, which reads the selected track, session and lap
        // folders through the hub's static methods.
        core = new RaceTelemetryHub();
        core.launch();
        new TelemetryGraphs();
        TelemetryGraphs.registerDefaults();
        buildWindow();
        // Threads nothing else starts: the UDP receive loop, the engine that drains it, the http
        // server, the AC plugin receiver, the bulk lap loader and the version check. They start
        // once the views exist, so that no packet meets a view half built.
        Thread receiver = new Thread(() -> RaceTelemetryHub.getSessionManager().run(), "UDP receiver");
        // A daemon thread, so it does not keep the JVM alive after the window closes.
        receiver.setDaemon(true);
        receiver.start();
        RaceTelemetryHub.getSessionManager().getLapManager().start();
        // The http server runs only when Settings.isShowFuel() is set; it is not a daemon thread,
        // and the close handler's System.exit ends it.
        if (Settings.isShowFuel()) {
            new Thread(new UpdateTask(), "http server").start();
        }
        PluginReceiver.start2();
        RaceTelemetryHub.startBulkLoader();
        checkVersion();
        // The timer starts after the threads; from here on selectView can ask it for a refresh.
        timer = new TelemetryAnimationTimer(this);
        timer.start();
        ready = true;
    }

    /** On close: the settings and the window state are saved and the receiver stops. */
    @Override
    public void stop() {
        saveWindowState();
        ForwardReceiver.stop();
    }

    private void buildWindow() {
        flagLabel = new Label("    ");
        // Shows the selected track's name at start.
        statusLabel = new Label(RaceTelemetryHub.getSelectedTrack().getName());
        redLineCombo = new KeyNavComboBox();
        redLineCombo.getItems().addAll((Object[]) LapSource.values());
        redLineCombo.setConverter(new ItemListConverter(this, redLineCombo));
        // Selected before the action handler is set, so this choice runs no reload; the single
        // reload follows once both combos are set up.
        redLineCombo.getSelectionModel().select(LapSource.LIVE_DATA);
        redLineCombo.setOnAction(e -> reloadLaps());
        blueLineCombo = new KeyNavComboBox();
        blueLineCombo.getItems().addAll((Object[]) ReferenceLapType.values());
        blueLineCombo.setConverter(new LapReferenceConverter(this, blueLineCombo));
        // FASTEST, so the first reload reads the track's newest lap file from the fastest-lap
        // folder.
        blueLineCombo.getSelectionModel().select(getDefaultSelection());
        blueLineCombo.setOnAction(e -> reloadLaps());
        // Runs before createViews, so telemetryView and comparisonView are still null; the null
        // check in reloadLaps and the still-default currentView keep it from touching them.
        reloadLaps();
        vehicleCombo = new ComboBox<>();
        // Typed text is ignored: fromString returns the current selection, and a null entry shows
        // as an empty string.
        vehicleCombo.setConverter(new StringConverter<>() {
            @Override public String toString(VehicleEntry entry) { return entry == null ? "" : entry.getDisplayName(); }
            @Override public VehicleEntry fromString(String text) { return vehicleCombo.getValue(); }
        });
        // the game's known tracks (AC, AMS2 and rF2 add the ones they meet, as PacketHandler does); the animation
        // timer selects the one the session sets
        knownTracks().forEach(vehicleCombo.getItems()::add);
        // A profile without a track list (the default branch of knownTracks) still gets one entry,
        // so select(0) always has an item.
        if (vehicleCombo.getItems().isEmpty()) {
            vehicleCombo.getItems().add(RaceTelemetryHub.getSelectedTrack());
        }
        vehicleCombo.getSelectionModel().select(0);

        toolBar = new ToolBar();
        menuBar = new MenuBar();
        root = new BorderPane();
        createViews();

        Menu viewMenu = new Menu("View");
        for (PanelType type : PanelType.values()) {
            // Game specific is for debug mode or donors only, as in PanelType.resolveVisible.
            if (views.containsKey(type) && (type != PanelType.GAME_SPECIFIC || RaceTelemetryHub.isDebugMode() || RaceTelemetryHub.isDonor())) {
                Button button = new Button(type.getLabel());
                button.setOnAction(e -> setCurrentView(type));
                toolBar.getItems().add(button);
                MenuItem item = new MenuItem(type.getLabel());
                item.setOnAction(e -> setCurrentView(type));
                viewMenu.getItems().add(item);
            }
        }
        // the race-start view has no PanelType: the menu puts it in the centre, without a sidebar
        MenuItem raceStartItem = new MenuItem("Race start");
        // currentView is left unchanged, so saving the window state stores the previous view and T
        // resolves from it.
        raceStartItem.setOnAction(e -> {
            helpShown = false;
            root.setCenter(raceStartView);
            sidebarBox.getChildren().clear();
        });
        viewMenu.getItems().add(raceStartItem);
        menuBar.getMenus().add(viewMenu);
        // Hidden and unmanaged, so it takes no space until ALT shows it; visible and managed
        // always change together.
        menuBar.setVisible(false);
        menuBar.setManaged(false);
        toolBar.getItems().addAll(new Label("RED:"), redLineCombo, new Label("BLUE:"), blueLineCombo, vehicleCombo, flagLabel, statusLabel);

        statusText.getStyleClass().add("text-normal");
        statisticsPane.getChildren().add(statusText);
        // The statistics text shows only in debug mode.
        statisticsPane.setVisible(RaceTelemetryHub.isDebugMode());
        sidebarBox.setId("sidebar");
        root.setTop(new VBox(menuBar, toolBar));
        root.setLeft(new VBox(sidebarBox, new MessageLogPane(this, "messagelog", "sidebar"), statisticsPane));
        // F10 hides the sidebar; it stays hidden at the next start
        root.getLeft().setVisible(Boolean.parseBoolean(Settings.getProperties().getProperty("window.sidebar", "true")));
        // Managed follows visible, so a hidden sidebar also gives up its width; a saved "false"
        // starts it hidden.
        root.getLeft().setManaged(root.getLeft().isVisible());
        MessagePane messages = new MessagePane(this, "messages", "sidebar");
        messages.setPrefHeight(80);
        root.setBottom(messages);

        // The saved window bounds give both the scene size and the window position.
        Rectangle2D bounds = Settings.getSlotS();
        Scene scene = new Scene(root, bounds.getWidth(), bounds.getHeight());
        applyStylesheets(scene);
        scene.setOnKeyPressed(e -> {
            // With CTRL held, only the CTRL combinations apply, and the return keeps the plain-key
            // switch from running: CTRL-S saves the settings, while S alone writes the lap times
            // CSV.
            if (e.isControlDown()) {
                switch (e.getCode()) {
                    case O -> openLapFile(true);
                    case R -> openLapFile(false);
                    case S -> Settings.saveAllSettings();
                    case P -> { // the Telemetry traces as a PNG ("printscreen"), from the view that shows them
                        if (currentView == PanelType.TELEMETRY_V2) {
                            telemetryView.saveScreenshot();
                        }
                    }
                    default -> { }
                }
                return;
            }
            switch (e.getCode()) {
                case H, F1 -> toggleHelp();
                case T -> setCurrentView(PanelType.resolveVisible(currentView));
                case F10 -> {
                    root.getLeft().setVisible(!root.getLeft().isVisible());
                    root.getLeft().setManaged(root.getLeft().isVisible());
                }
                case F11 -> stage.setFullScreen(!stage.isFullScreen());
                case ALT -> {
                    menuBar.setVisible(!menuBar.isVisible());
                    menuBar.setManaged(menuBar.isVisible());
                }
                // I, U, L and Z act on the telemetry view whatever view is shown.
                case I -> telemetryView.toggleInfoPanel();
                case U -> telemetryView.toggleDeltaPanel();
                case L -> {
                    legendsShown = !legendsShown;
                    telemetryView.setLabelsVisible(legendsShown);
                }
                case Z -> telemetryView.cycleZoom();
                // the player's lap times of the selected track and the current session, named with the player's car
                case S -> getContext().getCurrentHistory().writeLapTimesCsv(RaceTelemetryHub.getLaptimeDir(),
                        RaceTelemetryHub.getSelectedTrack(), RaceTelemetryHub.getCurrentSession(), SimFeed.getPlayerCarName());
                case DELETE -> telemetryView.hideCursors();
                default -> { }
            }
        });

        try {
            // An unknown stored name makes valueOf throw, and the catch falls back to
            // TELEMETRY_V2.
            currentView = PanelType.valueOf(Settings.getProperties().getProperty("window.view", PanelType.TELEMETRY_V2.name()));
        } catch (IllegalArgumentException e) {
            currentView = PanelType.TELEMETRY_V2;
        }
        // The timer does not exist yet, so this first selection asks for no refresh.
        selectView();
        stage.setTitle(RaceTelemetryHub.getWindowTitle());
        stage.setScene(scene);
        stage.setX(bounds.getMinX());
        stage.setY(bounds.getMinY());
        // Closing saves the state through stop, then ends the FX runtime and the JVM; the exit
        // also ends threads that are not daemons.
        stage.setOnCloseRequest(e -> {
            stop();
            Platform.exit();
            System.exit(0);
        });
        stage.show();
        // JavaFX 21 under some window managers (openbox) opens a new window at 200x200 whatever the scene's size
        // (JDK-8316423); a size set once shown holds.
        stage.setWidth(bounds.getWidth());
        stage.setHeight(bounds.getHeight());
        // and a window manager may place it elsewhere than asked before it shows
        stage.setX(bounds.getMinX());
        stage.setY(bounds.getMinY());
    }

    /**
     * One instance of every view PanelType names, with its sidebar. STATISTICS_TABLE_GRAPHS has no
     * view of its own.
     */
    private void createViews() {
        // Each view is built once; the sidebar slot takes whatever VBox the view exposes, under
        // differing accessor names.
        telemetryView = new TelemetryPane(this, "telemetrypanev2", "centerpane");
        addView(PanelType.TELEMETRY_V2, telemetryView, telemetryView.getSidebar());
        mapPane = new TrackMapPane(this, "largemapv2", "centerpane");
        addView(PanelType.MAP_V2, mapPane, mapPane.getSidebar());
        raceInfoView = new RacePane(this);
        addView(PanelType.RACE_INFO, raceInfoView, raceInfoView.getSidebar());
        raceHistoryView = new RaceHistoryChart(this, "racehistory", "centerpane");
        addView(PanelType.RACE_HISTORY, raceHistoryView, raceHistoryView.getSidebar());
        raceStatusView = new RaceStatusPane(this, "racestatus", "centerpane");
        addView(PanelType.RACE_STATUS, raceStatusView, raceStatusView.getSidebar());
        raceTimingView = new RaceTimingPanel(this, "racetiming", "centerpane");
        addView(PanelType.RACE_TIMING, raceTimingView, raceTimingView.getSidebar());
        opponentStatsView = new CheatStatsPane(this, "cheatstats", "centerpane");
        addView(PanelType.OPPONENT_STATS, opponentStatsView, opponentStatsView.sidebar);
        gameSpecificView = new GameDataPane(this, "gamespecific", "centerpane");
        addView(PanelType.GAME_SPECIFIC, gameSpecificView, gameSpecificView.getSidebar());
        drivingView = new DrivingPanel(this, "driving", "centerpane");
        addView(PanelType.DRIVING, drivingView, drivingView.getContainer());
        dnaView = new DnaPane(this, "driverdna", "centerpane");
        addView(PanelType.DRIVER_DNA, dnaView, dnaView.getSidebar());
        timeTrialInfoView = new LapTimePane(this);
        addView(PanelType.TIME_TRIAL_INFO, timeTrialInfoView, timeTrialInfoView.getSidebar());
        comparisonView = new LapComparisonPane(this, "comparison", "centerpane");
        addView(PanelType.COMPARISON, comparisonView, comparisonView.getSidebar());
        lapArchiveView = new LapStatsPane(this, "sqlite", "centerpane");
        addView(PanelType.SQLITE, lapArchiveView, lapArchiveView.getSidebar());
        lapArchive = new TelemetryTablePane(this, "statisticstable", "centerpane");
        addView(PanelType.STATISTICS_TABLE, lapArchive, lapArchive.getBox());
        statisticsView = new TimingPanel(this, "statistics", "centerpane");
        addView(PanelType.STATISTICS, statisticsView, statisticsView.getSidebar());
        multiHistogramView = new WheelsPane(this, "multihistogram", "centerpane");
        addView(PanelType.MULTIHISTOGRAM, multiHistogramView, multiHistogramView.getControlBox());
        multiPlotterView = new TyreGridPane(this, "multiplotter", "centerpane");
        addView(PanelType.MULTIPLOTTER, multiPlotterView, multiPlotterView.getContainer());
        multiLapView = new MultiLapPanel(this, "multilap", "centerpane");
        addView(PanelType.MULTILAP_TELEMETRY, multiLapView, multiLapView.getSidebar());
        workspaceView = new WorkspacePane(this, "workspacepane", "centerpane");
        addView(PanelType.WORKSPACE, workspaceView, workspaceView.getSidebar());
        rawDataView = new RawDataPanel(this, "rawdata", "centerpane");
        addView(PanelType.RAW_DATA, rawDataView, rawDataView.getSidebar());
        rawBaseDataView = new RawDataPane(this, "rawbasedata", "centerpane");
        addView(PanelType.RAW_BASE_DATA, rawBaseDataView, rawBaseDataView.sidebar);
        // Help and race start stay out of views, so selectView never hides them and they get no
        // toolbar button; only toggleHelp and the race-start menu item show them.
        helpView = new HelpPane(this, "helppane", "centerpane");
        raceStartView = new TelemetryGraphPane(this, "racestart", "centerpane");
    }

    private void addView(PanelType type, Pane view, VBox sidebar) {
        // A second call for the same type replaces both the view and its sidebar.
        views.put(type, view);
        sidebars.put(type, sidebar);
    }

    private void toggleHelp() {
        // Help is not in views, so turning it off hands the centre back to currentView through
        // selectView.
        helpShown = !helpShown;
        if (helpShown) {
            root.setCenter(helpView);
            sidebarBox.getChildren().setAll(helpView.getSidebar());
        } else {
            selectView();
        }
    }

    // ------------------------------------------------------------------ statics

    /** Graph settings changed: the trace views draw again. */
    public static void resetDisplay() {
        // Needs start to have run; only these two views draw again.
        running.telemetryView.redraw();
        running.multiLapView.refresh();
    }

    /**
     * Shows loader progress in a small window of its own, opened once: once closed it stays closed. The keys stay
     * with the main window.
     */
    public static void setStatusText(String text) {
        // Stage and area are created together, so the null check on the stage covers both; later
        // calls only replace the text.
        if (statusStage == null) {
            statusArea = new TextArea();
            statusArea.setEditable(false);
            statusStage = new Stage();
            statusStage.setTitle("Loading laps");
            statusStage.setScene(new Scene(statusArea, 400, 300));
            statusStage.show();
            statusStage.setWidth(400); // as for the main window (JDK-8316423)
            statusStage.setHeight(300);
            running.stage.requestFocus();
        }
        statusArea.setText(text);
    }

    public static ComboBox<VehicleEntry> getVehicleCombo() {
        return vehicleCombo;
    }

    public static ReferenceLapType getDefaultSelection() {
        // FASTEST, the BLUE type that buildWindow selects at start.
        return ReferenceLapType.FASTEST;
    }

    public static Line createLine(double y, double xEnd, double y2, Color color) {
        // Starts at x = 0: createLine(10, 200, 10, c) draws a horizontal line from (0, 10) to
        // (200, 10).
        Line line = new Line(0, y, xEnd, y2);
        line.setStroke(color);
        return line;
    }

    public static Line createLine(double x1, double y1, double x2, double y2, Color color, int width, double opacity) {
        Line line = new Line(x1, y1, x2, y2);
        line.setStroke(color);
        line.setStrokeWidth(width);
        line.setOpacity(opacity);
        return line;
    }

    public static void openUrl(String url) {
        // A malformed address or a desktop without browse support throws here; the error is logged
        // and the call returns.
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception ex) {
            RaceTelemetryHub.logException(ex);
        }
    }

    public static void applyBackground(CheckBox box) {
        box.setBackground(ColorPalette.toBackground(Color.TRANSPARENT));
    }

    public static void styleCheckBox(CheckBox box) {
        box.getStyleClass().add("normalCheckBox");
    }

    public static FileChooser.ExtensionFilter currentTrackFilter() {
        // A glob on the selected track's name, e.g. a track named Monza gives "*Monza*.csv";
        // newestLap matches files with this filter's single pattern.
        return new FileChooser.ExtensionFilter("Laps of this track", "*" + RaceTelemetryHub.getSelectedTrack().getName() + "*.csv");
    }

    public static FileChooser.ExtensionFilter currentTrackAndEventFilter() {
        // The track name, an underscore and the session's short name, each part between wildcards,
        // ending in .csv.
        return new FileChooser.ExtensionFilter("Laps of this track and event", "*" + RaceTelemetryHub.getSelectedTrack().getName()
                + "_" + RaceTelemetryHub.getCurrentSession().getShortName() + "*.csv");
    }

    public static FileChooser.ExtensionFilter currentTrackAndCarFilter() {
        // The track name and then the player's car name, each between wildcards, so the car must
        // follow the track in the file name.
        return new FileChooser.ExtensionFilter("Laps of this track and car", "*" + RaceTelemetryHub.getSelectedTrack().getName()
                + "*" + SimFeed.getPlayerCarName() + "*.csv");
    }

    public static FileChooser.ExtensionFilter allCsvFilter() {
        return new FileChooser.ExtensionFilter("All laps", "*.csv");
    }

    public static void applyStylesheets(Scene scene) {
        // Loads telemetry.css from the classpath root; each window built here calls it, so they
        // all share the same styles.
        scene.getStylesheets().add(TelemetryApp.class.getResource("/telemetry.css").toExternalForm());
    }

    // ------------------------------------------------------------------ window

    public final Stage getStage() {
        return stage;
    }

    /** Shows content in a window of its own at the given place and size. */
    public final void openWindow(Pane content, VBox box, double x, double y, int width, int height, String title, boolean alwaysOnTop) {
        // The content goes into box, which becomes the new scene's root; a null title falls back
        // to the main window's title.
        box.getChildren().add(content);
        Stage window = new Stage();
        window.setTitle(title == null ? stage.getTitle() : title);
        Scene scene = new Scene(box, width, height);
        applyStylesheets(scene);
        window.setScene(scene);
        window.setX(x);
        window.setY(y);
        window.setAlwaysOnTop(alwaysOnTop);
        window.show();
        // as for the main window (JDK-8316423)
        window.setWidth(width);
        window.setHeight(height);
    }

    public final BorderPane getRoot() {
        return root;
    }

    public final boolean isReady() {
        return ready;
    }

    public final ToolBar getToolBar() {
        return toolBar;
    }

    public final Label getStatusLabel() {
        return statusLabel;
    }

    public final Text getStatusText() {
        return statusText;
    }

    public final VBox getStatisticsPane() {
        return statisticsPane;
    }

    public final RaceTelemetryHub getCore() {
        return core;
    }

    public final TelemetryLapsManager getContext() {
        // Looked up through the session manager on every call rather than stored.
        return RaceTelemetryHub.getSessionManager().getLapManager();
    }

    /**
     * Saves the settings (the views call it after a change when saving on change is on); once the window shows, its
     * position, size and view go with them.
     */
    public final void saveWindowState() {
        // Before the window shows, the bounds, view and sidebar state are skipped, but the
        // settings are still saved.
        if (stage.isShowing()) {
            Settings.setWindowBounds(stage.getX(), stage.getY(), stage.getWidth(), stage.getHeight());
            Settings.getProperties().setProperty("window.view", currentView.name());
            Settings.getProperties().setProperty("window.sidebar", "" + root.getLeft().isVisible());
        }
        Settings.saveAllSettings();
    }

    /** A small window to change the map colours; the map draws again on each change. */
    public final void showColorSettings() {
        VBox box = new VBox(4);
        box.getStyleClass().add("settingsdialogbase");
        // keys and colors are parallel arrays: index i pairs a key with its current colour, so a
        // new entry needs a value at the same index in both.
        String[] keys = {"track", "trackBorder", "road", "grass", "outerArea", "idealLine", "redLine", "blueLine", "player", "turnLabel"};
        Color[] colors = {Settings.getTrackColor(), Settings.getTrackBorderColor(), Settings.getRoadColor(), Settings.getGrassColor(),
                Settings.getOuterAreaColor(), Settings.getIdealLineColor(), Settings.getRedLineColor(), Settings.getBlueLineColor(),
                Settings.getPlayerColor(), Settings.getTurnLabelColor()};
        for (int i = 0; i < keys.length; i++) {
            // A local copy per round, so each lambda stores under its own key, e.g. "color.track"
            // for i = 0.
            String key = "color." + keys[i];
            ColorPicker picker = new ColorPicker(colors[i]);
            picker.setOnAction(e -> {
                // Each pick is written as a hex string to the in-memory properties and the map
                // redraws; nothing is written to disk here.
                Settings.getProperties().setProperty(key, Settings.colorToHex(picker.getValue()));
                mapPane.refresh();
            });
            box.getChildren().add(new HBox(4, picker, new Label(keys[i])));
        }
        // Opens 100 pixels to the right of and below the main window's corner.
        openWindow(box, new VBox(), stage.getX() + 100, stage.getY() + 100, 260, 380, "Map settings", false);
    }

    /** The smallest and largest turn drawn on the map. */
    public final void updateMinTurnSize(double size) {
        // Only ever shrinks, with no reset: sizes 5 then 3 leave 3, and a later 4 changes nothing.
        minTurnSize = Math.min(minTurnSize, size);
    }

    public final void updateMaxTurnSize(double size) {
        // Only ever grows from 0.
        maxTurnSize = Math.max(maxTurnSize, size);
    }

    // ------------------------------------------------------------------ views

    public final PanelType getCurrentView() {
        return currentView;
    }

    public final void setCurrentView(PanelType view) {
        currentView = view;
        helpShown = false;
        selectView();
    }

    /** Puts the current view in the centre and its controls in the sidebar; hidden views are not refreshed. */
    public final void selectView() {
        // Every view is hidden, then only the current one is shown.
        views.values().forEach(v -> v.setVisible(false));
        // A type with no view, such as STATISTICS_TABLE_GRAPHS, gets a new empty pane.
        Pane view = views.getOrDefault(currentView, new Pane());
        view.setVisible(true);
        root.setCenter(view);
        sidebarBox.getChildren().clear();
        if (sidebars.get(currentView) != null) {
            sidebarBox.getChildren().add(sidebars.get(currentView));
        }
        // It draws once from the data at hand, new frame or not: with the refresh calls of the animation timer's next
        // pulse; the workspace and the lap comparison, which the timer does not draw, at once at their laid-out size.
        if (timer != null) {
            timer.requestRefresh();
        }
        if (view == workspaceView) {
            // Layout is forced first because the view has just entered the scene; without it the
            // redraw would use the size the view had before.
            root.layout();
            workspaceView.redraw();
        }
        if (view == comparisonView) {
            root.layout();
            comparisonView.updateCursor(cursorDistance);
        }
    }

    public final TelemetryPane getTelemetryView() { return telemetryView; }
    public final RacePane getRaceInfoView() { return raceInfoView; }
    public final RaceHistoryChart getRaceHistoryView() { return raceHistoryView; }
    public final RaceStatusPane getRaceStatusView() { return raceStatusView; }
    public final RaceTimingPanel getRaceTimingView() { return raceTimingView; }
    public final CheatStatsPane getOpponentStatsView() { return opponentStatsView; }
    public final GameDataPane getGameSpecificView() { return gameSpecificView; }
    public final DrivingPanel getDrivingView() { return drivingView; }
    public final LapTimePane getTimeTrialInfoView() { return timeTrialInfoView; }
    public final TimingPanel getStatisticsView() { return statisticsView; }
    public final WheelsPane getMultiHistogramView() { return multiHistogramView; }
    public final TyreGridPane getMultiPlotterView() { return multiPlotterView; }
    public final MultiLapPanel getMultiLapView() { return multiLapView; }
    public final RawDataPanel getRawDataView() { return rawDataView; }
    public final RawDataPane getRawBaseDataView() { return rawBaseDataView; }
    public final LapStatsPane getLapArchiveView() { return lapArchiveView; }
    public final TelemetryTablePane getLapArchive() { return lapArchive; }
    public final TelemetryGraphPane getRaceStartView() { return raceStartView; }
    public final List<TelemetryGraph> getTrackCharts() { return trackCharts; }
    public final List<TelemetryGraph> getVariationCharts() { return variationCharts; }

    // ------------------------------------------------------------------ laps

    public final LapSource getDataMode() {
        // The combo's value is an Object, hence the cast; getRedLapType returns the same value.
        return (LapSource) redLineCombo.getValue();
    }

    public final LapSource getRedLapType() {
        return getDataMode();
    }

    public final ReferenceLapType getBlueLapType() {
        return (ReferenceLapType) blueLineCombo.getValue();
    }

    /**
     * Same value as getBlueLapType.
     */
    public final ReferenceLapType getUpdateRate() {
        return getBlueLapType();
    }

    public final Lap getRedLap() {
        // Resolved on every call, unlike blueLap: LIVE_DATA follows the lap manager's current lap
        // as frames arrive, FILE_DATA gives null until CTRL-O, and PREV_LAP gives the manager's
        // last lap.
        switch (getDataMode()) {
            case LIVE_DATA:
                return getContext().getCurrentLap();
            case FILE_DATA:
                return redFileLap;
            case PREV_LAP:
                return getContext().getLastLap();
            default:
                return null;
        }
    }

    public final Lap getComparisonLap() {
        return blueLap;
    }

    /** The BLUE lap again, for the lap type now chosen. */
    public final void reloadLaps() {
        switch (getBlueLapType()) {
            // FASTEST and GHOST read the newest matching file from disk on every reload.
            case FASTEST:
                blueLap = newestLap(RaceTelemetryHub.getFastestLapDir());
                break;
            case SESSION_FASTEST:
                reloadSessionLaps();
                break;
            case REFERENCE:
                // Null until CTRL-R loads a file.
                blueLap = blueFileLap;
                break;
            case FASTEST_OPPONENT:
                // FASTEST_OPPONENT and PREV_LAP keep the lap object the manager returns now; a
                // later lap needs another reload to be picked up.
                blueLap = getContext().getOpponentLap();
                break;
            case GHOST:
                blueLap = newestLap(RaceTelemetryHub.getOpponentLapDir());
                break;
            case PREV_LAP:
                blueLap = getContext().getLastLap();
                break;
            default:
                blueLap = null;
        }
        // The trace view draws the lap just loaded (it does not exist yet on the first load), and the lap comparison when shown.
        if (telemetryView != null) {
            telemetryView.redraw();
        }
        if (currentView == PanelType.COMPARISON) {
            comparisonView.updateCursor(cursorDistance);
        }
    }

    public final void reloadSessionLaps() {
        // Does nothing for any other BLUE type, so it can be called whatever is selected;
        // SESSION_FASTEST takes the track's newest file in the lap data folder.
        if (getBlueLapType() == ReferenceLapType.SESSION_FASTEST) {
            blueLap = newestLap(RaceTelemetryHub.getLapDataFeedDir());
        }
    }

    /** The active game's track list, as its track table lists them for the other track choosers. */
    private static Iterable<VehicleEntry> knownTracks() {
        // Each profile returns its own table; the F1 2017, 2018 and 2022 enums drop their Unknown
        // (and Offline) constants and wrap the rest in VehicleEntry, and an unlisted profile gives
        // an empty list.
        switch (Settings.getActiveProfile()) {
            case FEED_AC: return RaceTelemetryHub.getAcTracks();
            case FEED_ACC: return Track.getRaceTracks();
            case FEED_AMS2: return RaceTelemetryHub.getAms2Tracks();
            case FEED_RF2: return RaceTelemetryHub.getRf2Tracks();
            case FEED_PC2: return Track7.getSelectableTracks();
            case FEED_R3E: return RaceTrack.listAll();
            case FEED_KARTKRAFT: return KartKraftTrack.listTracks();
            case FEED_DR2: return StageTable.getAllStages();
            case FEED_F12017: return Arrays.stream(F12017Track.values()).filter(t -> t != F12017Track.Unknown).map(VehicleEntry::new).toList();
            case FEED_F12018: return Arrays.stream(F12018Track.values()).filter(t -> t != F12018Track.Unknown).map(VehicleEntry::new).toList();
            case FEED_F12019: return Track4.getSelectable();
            case FEED_F12020: return F1Circuit.getSelectableTracks();
            case FEED_F12021: return F12021Track.getSelectableTracks();
            case FEED_F12022: return Arrays.stream(Track5.values()).filter(t -> t != Track5.Unknown && t != Track5.Offline).map(VehicleEntry::new).toList();
            default: return List.of();
        }
    }

    /** The most recent lap file of the selected track in the given folder, or null. */
    private static Lap newestLap(String dir) {
        // The glob is the current-track pattern, matched against the file name only, not the full
        // path.
        PathMatcher matcher = FileSystems.getDefault().getPathMatcher("glob:" + currentTrackFilter().getExtensions().get(0));
        File newest = null;
        File[] files = new File(dir).listFiles();
        // listFiles gives null for a missing folder, which is treated as empty.
        for (File f : files == null ? new File[0] : files) {
            // A strictly later time wins: of files modified at 100 and 200 the second is kept, and
            // on equal times the one listed first stays.
            if (matcher.matches(f.toPath().getFileName()) && (newest == null || f.lastModified() > newest.lastModified())) {
                newest = f;
            }
        }
        return newest == null ? null : readLap(newest);
    }

    private static Lap readLap(File file) {
        // A fresh loader per file; the lap it read comes back from getStore.
        LapLoader loader = new LapLoader();
        loader.readFile(file.getAbsolutePath());
        return loader.getStore();
    }

    /** CTRL-O loads the RED lap, CTRL-R the BLUE (reference) lap. */
    private void openLapFile(boolean red) {
        FileChooser fc = new FileChooser();
        fc.setTitle(red ? "Open file for RED LINE (Loaded lap)" : "Open file for BLUE LINE (Reference lap)");
        // Starts in the lap data folder, with the current-track filter first in the list.
        fc.setInitialDirectory(new File(RaceTelemetryHub.getLapDataFeedDir()));
        fc.getExtensionFilters().addAll(currentTrackFilter(), currentTrackAndEventFilter(), currentTrackAndCarFilter(), allCsvFilter());
        File file = fc.showOpenDialog(stage);
        // Cancelling returns null and leaves both laps as they were.
        if (file == null) {
            return;
        }
        if (red) {
            redFileLap = readLap(file);
            redFileName = file.getName();
            // Changing the value fires the combo's action, which runs reloadLaps.
            redLineCombo.getSelectionModel().select(LapSource.FILE_DATA);
        } else {
            // blueFileLap is set before the selection, so the reload that the selection triggers
            // copies the new lap.
            blueFileLap = readLap(file);
            blueFileName = file.getName();
            blueLineCombo.getSelectionModel().select(ReferenceLapType.REFERENCE);
            // When REFERENCE was already selected the value does not change and no action fires,
            // so this call makes sure blueLap takes the new file.
            reloadLaps();
        }
        // The traces draw again with the lap just loaded, and the lap comparison when shown.
        resetDisplay();
        if (currentView == PanelType.COMPARISON) {
            comparisonView.updateCursor(cursorDistance);
        }
    }

    /** The BLUE lap's sample at the distance of the live sample, for the views that compare. */
    public final CarTelemetry applyReferenceLap(CarTelemetry packet) {
        // Null without a BLUE lap; the match is by the packet's lap distance.
        return blueLap == null ? null : blueLap.getLapAtDistance(packet.getLapDistance());
    }

    public final String getRedLineText() {
        // The label, then the file name only for FILE_DATA, then the lap's statistics block, or
        // nothing more without a lap.
        return "RED: " + getDataMode().getShortLabel() + (getDataMode() == LapSource.FILE_DATA ? " " + redFileName : "") + lapStatistics(getRedLap());
    }

    public final String getBlueLineText() {
        return "BLUE: " + getBlueLapType().getShortLabel() + (getBlueLapType() == ReferenceLapType.REFERENCE ? " " + blueFileName : "") + lapStatistics(blueLap);
    }

    /** The statistics of a lap under its label, as the statistics view shows those of the session; none without a lap. */
    private static String lapStatistics(Lap lap) {
        return lap == null ? "" : "\n\nStatistics of this lap\n" + lap.getSummary().buildSummary();
    }

    /** The lap's sample at a distance; none without a lap or in an empty one (the live lap before its first frame). */
    private static CarTelemetry sampleAt(Lap lap, double distance) {
        // The distance is narrowed to float for the lap lookup.
        return lap == null || lap.getSampleCount() == 0 ? null : lap.getLapAtDistance((float) distance);
    }

    /** Sets the cursor, as a lap distance; the lap comparison moves its dots there. */
    public final void updatePosition(double distance) {
        // Both views must exist, so this is for use after createViews.
        cursorDistance = distance;
        telemetryView.setCursorX(distance);
        comparisonView.updateCursor(distance);
    }

    /** Sets the second cursor, as a lap distance. */
    public final void updateHover(double distance) {
        hoverDistance = distance;
        telemetryView.setSecondCursorX(distance);
    }

    /** The BLUE lap's sample at the cursor (the lap comparison's blue dot). */
    public final CarTelemetry getCurrentLap() {
        // The BLUE sample, the same as getOtherSelectedSample and getPrimaryLap; getSelectedSample
        // and getSecondaryLap give the RED one.
        return getOtherSelectedSample();
    }

    public final CarTelemetry getSelectedSample() {
        return sampleAt(getRedLap(), cursorDistance);
    }

    public final CarTelemetry getSecondaryLap() {
        return getSelectedSample();
    }

    public final CarTelemetry getOtherSelectedSample() {
        return sampleAt(blueLap, cursorDistance);
    }

    public final CarTelemetry getPrimaryLap() {
        return getOtherSelectedSample();
    }

    public final CarTelemetry getComparedLap() {
        // The RED lap at the hover distance rather than the cursor; getHoveredLap returns the
        // same.
        return sampleAt(getRedLap(), hoverDistance);
    }

    public final CarTelemetry getHoveredLap() {
        return getComparedLap();
    }

    public final int getCurrentLapIndex() {
        // 0 without a BLUE lap; otherwise the BLUE lap's index at the cursor distance.
        return blueLap == null ? 0 : blueLap.indexAtDistance(cursorDistance);
    }

    public final List<SeriesColorEntry> getMultilapEntries() {
        return multiLapView.getLapEntries();
    }

    /** Asks the update server set in the settings for the newest version. */
    private void checkVersion() {
        // The address comes from versionCheck.url, with a local default that appends the current
        // version as a query parameter.
        String url = Settings.getProperties().getProperty("versionCheck.url", "http://127.0.0.1:8084/check/check.php?version=" + AppInfo.getVersion());
        TelemetryReporter reporter = new TelemetryReporter();
        reporter.setUrl(url);
        reporter.setAgentName(Settings.getActiveProfile().getTag());
        // Runs off the FX thread so the request cannot hold up the window; a message appears only
        // when the reported version is higher than the running one.
        Thread check = new Thread(() -> {
            reporter.run();
            if (reporter.getVersion() > AppInfo.getVersion()) {
                MessagePane.appendMessage("New version " + reporter.getVersion() + " at " + reporter.getUrl(), Color.ORANGE);
            }
        }, "Version check");
        // A daemon, so a pending check does not delay exit.
        check.setDaemon(true);
        check.start();
    }
}
