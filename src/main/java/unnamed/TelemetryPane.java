/*
 * Builds a JavaFX lap-telemetry view with two areas: a sidebar holding controls and a small track
 * map, and a center area where traces of a BLUE comparison lap, a RED lap and their differences
 * are plotted against lap distance. The constructor creates every node once. redraw() then lays
 * out axes and labels, repaints traceCanvas with the grids and the BLUE trace, and repaints
 * overlayCanvas with the RED trace and the diff graphs, taking the laps from the parent
 * TelemetryApp. plotCursorData() instead extends live traces one sample at a time from per-channel
 * state that clearTraces() resets. zoomFactor and panOffset turn meters into pixels in every
 * drawing method and cursor.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.embed.swing.SwingFXUtils;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.Rectangle2D;
import javafx.geometry.Side;
import javafx.scene.SnapshotParameters;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.chart.NumberAxis;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Slider;
import javafx.scene.control.ToggleGroup;
import javafx.scene.effect.BlendMode;
import javafx.scene.effect.BoxBlur;
import javafx.scene.image.WritableImage;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Border;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.BorderWidths;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Line;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.StrokeLineCap;
import javafx.scene.shape.StrokeLineJoin;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.stage.FileChooser;
import javafx.stage.Stage;
import javafx.util.Duration;

import javax.imageio.ImageIO;

/**
 * centerPane stacks its children in insertion order. The min/max markers, labels and axes go in
 * first, then traceCanvas, overlayCanvas and the two cursor lines. The canvases therefore paint
 * over those nodes, and the nodes show through wherever a canvas is left transparent. The legend,
 * info label, help label and the panels created on demand are added to this pane after centerPane,
 * so they sit above the whole graph.
 */
public final class TelemetryPane extends Pane{
    /**
     * Parent application. It supplies the BLUE (comparison) lap, the RED lap, the data mode, and
     * the decimalFormat and infoBuilder that this class shares with it. All of these are read
     * through its getters at each draw.
     */
    final TelemetryApp telemetry;

    private VBox sidebar;
    Pane         centerPane;
    /**
     * Holds the last sample passed to plotCursorData. It is written there and not read anywhere
     * else in this class.
     */
    private CarTelemetry      cursorLap;

    // Configuration settings
    private final double margin = 20;

    // Graph elements
    private Canvas traceCanvas;
    /**
     * Track distance of the first (slate) cursor in meters. redraw and setCursorX turn it into
     * pixels as cursorX / trackLength * zoomFactor * canvasWidth + panOffset.
     */
    double      cursorX     = 0;
    /**
     * Track distance of the second (golden) cursor in meters. setSecondCursorX only accepts values
     * above 0.01, so 0 here means no second cursor has been placed yet.
     */
    double      cursorX2    = 0;
    private Label    infoLabel;
    private Line     cursorLine;
    private Line     cursorLine2;
    private VBox     legendBox;
    private Text     blueLapText;
    private Text     redLapText;
    // Min/max value labels and markers of the traces
    private final Text[]   blueMinLabels;
    private final Text[]   blueMaxLabels;
    private final Circle[] blueMinMarkers;
    private final Circle[] blueMaxMarkers;
    private final Text[]   redMinLabels;
    private final Text[]   redMaxLabels;
    private final Circle[] redMinMarkers;
    private final Circle[] redMaxMarkers;
    private final Text[]   deltaMinLabels;
    private final Text[]   deltaMaxLabels;
    private final Circle[] deltaMinMarkers;
    private final Circle[] deltaMaxMarkers;

    // Graph blocks
    private Canvas overlayCanvas;

    // Zoom extras
    private final int   canvasSize  = 250;
    private       Label helpLabel;
    private       Slider detailSlider;

    private boolean overlayDirty = false;

    // Track map canvases
    private Canvas selectionCanvas;
    /**
     * selectionCanvas holds the blurred track outline drawn by drawTrackMap. markerCanvas is
     * stacked above it and holds only the yellow zoomed-section path, which drawYellowPath clears
     * and redraws on every call.
     */
    private Canvas markerCanvas;

    /**
     * Screen position of the last live-plotted point for each channel. Only plotCursorData reads
     * and writes these values, and it uses them as the start of the next segment. clearTraces
     * swaps in zeroed arrays, and the prev x < 0.05 test in plotCursorData treats that zero as
     * having no previous point.
     */
    private double[] prevYs = new double[TelemetryChannel3.count()];

    private double[] prevXs = new double[TelemetryChannel3.count()];

    /**
     * Player position marker on the track map. It starts at y=2000, outside the clipped 252 px
     * map, so it stays out of sight until the first plotCursorData call moves it.
     */
    private final Circle currentPositionMarker = new Circle(0, 2000, 4, Color.RED);
    private       Circle[] carMarkers;
    /**
     * Map markers for the two cursors. Each uses the same colour as its cursor line (cursorLine
     * and cursorLine2).
     */
    private final Circle cursorMarker1 = new Circle(0, 2000, 4, ColorPalette.getSlateColor());
    private final Circle cursorMarker2 = new Circle(0, 2000, 4, ColorPalette.getGoldenColor());
    /**
     * One name label and one value axis per channel, indexed by TelemetryChannel3 ordinal. Both
     * are created in the constructor and repositioned by redraw.
     */
    private final Label[] graphLabels = new Label[TelemetryChannel3.count()];
    private final NumberAxis[] axes = new NumberAxis[TelemetryChannel3.count()];

    // Diffs
    private final Label[]      diffLabels = new Label[DiffType.count()];
    /**
     * Name labels and value axes for the diff graphs, indexed by DiffType ordinal and drawn at the
     * right edge like the channel axes.
     */
    private final NumberAxis[] diffAxes   = new NumberAxis[DiffType.count()];

    /**
     * Live diff state per DiffType, used only by plotCursorData. lastDiffX holds the screen y (not
     * x) of the previous diff point and prevDiffXs holds its x. lastAreaX is the x of the last
     * loss/gain area line and sets how far apart those vertical lines are drawn.
     */
    private double[] lastDiffX  = new double[DiffType.count()];
    private double[] prevDiffXs = new double[DiffType.count()];
    private double[] lastAreaX  = new double[DiffType.count()];

    /**
     * Number of strokes made since the start of the current redraw; the debug timing message shows
     * it. Live plotting between redraws keeps adding to it, and the next redraw resets it.
     */
    private long drawnLines = 0;
    /**
     * Time difference at the first on-screen sample, set by drawDeltaTrace so the time-diff graph
     * starts at zero at the left edge of the view. formatLapStats uses it to express the cursor
     * delta relative to that same point.
     */
    private double timeDiffOffset = 0.0;
    /**
     * Duration in nanoseconds of the trace drawing in the last redraw. Axis and label layout are
     * not included because timing starts after them.
     */
    private long         drawTime;

    // Graph panning + zoom
    double panOffset = 0.0;
    /**
     * panOffset is a horizontal shift in pixels, added after scaling, and negative values bring
     * later parts of the lap into view. zoomFactor multiplies the meters-to-pixels scale; the
     * scroll handler, zoomBy and cycleZoom never let it go below 1.
     */
    double zoomFactor = 1;

    // LapStats pane
    private Pane lapStatsPane;
    /**
     * True while the cursor data table is meant to be visible. The Top and Bottom anchor buttons
     * refresh the table only in that case. Clicking the table or calling hideCursors sets it back
     * to false.
     */
    private boolean lapStatsShown = false;

    // DeltaData pane
    private boolean needsRedraw    = false;
    private Pane redLabelPane;
    private Text redHereText;
    private Text blueHereText;

    // InfoPanel text
    private Pane infoPane;
    private Text infoText;

    // Step of the zoom cycle
    private int zoomLevel = 1;

    static {
        new ArrayDeque<>(300);
    }

    /**
     * Builds every node once and wires up the handlers. layoutDetails becomes the node id and
     * styleString is added as a CSS style class. Everything after the array allocations runs
     * inside a single try. If anything throws, the exception is logged at SEVERE and the fields
     * after that point stay null for the life of the pane, which is why several redraw stages
     * catch NullPointerException.
     */
    public TelemetryPane(TelemetryApp parent, String layoutDetails, String styleString) {
        telemetry = parent;


        this.setId(layoutDetails);
        this.getStyleClass().add(styleString);


        // These arrays are final, so they are allocated before the try. Their elements are filled
        // by the channel and diff loops further down, one entry per ordinal.
        blueMinLabels = new Text[TelemetryChannel3.count()];
        blueMaxLabels = new Text[TelemetryChannel3.count()];
        blueMinMarkers = new Circle[TelemetryChannel3.count()];
        blueMaxMarkers = new Circle[TelemetryChannel3.count()];
        redMinLabels = new Text[TelemetryChannel3.count()];
        redMaxLabels = new Text[TelemetryChannel3.count()];
        redMinMarkers = new Circle[TelemetryChannel3.count()];
        redMaxMarkers = new Circle[TelemetryChannel3.count()];
        deltaMinLabels = new Text[DiffType.count()];
        deltaMaxLabels = new Text[DiffType.count()];
        deltaMinMarkers = new Circle[DiffType.count()];
        deltaMaxMarkers = new Circle[DiffType.count()];

        try {
            this.sidebar = new VBox();

            this.sidebar.setId("telemetryv2sidebar");
            this.sidebar.getStyleClass().add("sidebar");
            // The sidebar follows this pane's height, so the growing spacer added later can push
            // the track map to the bottom.
            this.sidebar.prefHeightProperty().bind(this.heightProperty());

            HBox hBox = new HBox();
            ToggleGroup toggleGroup = new ToggleGroup();

            RadioButton topBtn = new RadioButton("Top ");
            // Top and Bottom move the cursor data table, so they refresh it when it is showing
            // before redrawing. Left and Right only redraw.
            topBtn.setOnAction(e -> {
                Settings.setAnchor(Edge.TOP);
                if (lapStatsShown) updateLapStats();
                redraw();
            });
            topBtn.setToggleGroup(toggleGroup);
            RadioButton bottomBtn = new RadioButton("Bottom ");
            bottomBtn.setOnAction(e -> {
                Settings.setAnchor(Edge.BOTTOM);
                if (lapStatsShown) updateLapStats();
                redraw();
            });
            bottomBtn.setToggleGroup(toggleGroup);
            RadioButton leftBtn = new RadioButton("Left ");
            leftBtn.setOnAction(e -> {
                Settings.setAnchor(Edge.LEFT);
                redraw();
            });
            leftBtn.setToggleGroup(toggleGroup);
            RadioButton rightBtn = new RadioButton("Right ");
            rightBtn.setToggleGroup(toggleGroup);
            rightBtn.setOnAction(e -> {
                Settings.setAnchor(Edge.RIGHT);
                redraw();
            });

            // Preselects the button that matches the stored anchor. Any anchor value not listed
            // falls back to Bottom.
            Edge anchor = Settings.getAnchor();
            switch (anchor) {
                case TOP:
                    topBtn.setSelected(true);
                    break;
                case LEFT:
                    leftBtn.setSelected(true);
                    break;
                case RIGHT:
                    rightBtn.setSelected(true);
                    break;
                case BOTTOM:
                default:
                    bottomBtn.setSelected(true);
                    break;
            }

            hBox.getChildren().addAll(new Label("Cursor data position "),
                    topBtn,
                    bottomBtn);

            RaceTelemetryHub.isDebugMode();

            HBox hBox2 = new HBox();
            CheckBox chkCorners = new CheckBox("Autozoom");
            chkCorners.getStyleClass().add("normalCheckBox");
            chkCorners.setSelected(Settings.isShowVisible());
            // Each click flips the flag behind Settings.isShowVisible(), based on its current
            // value. setSecondCursorX reads that flag to decide whether to autozoom to the span
            // between the two cursors.
            chkCorners.setOnAction(event -> Settings.setShowCorners(!Settings.isShowVisible()));
            Button btnResetZoom = new Button("Reset zoom");
            btnResetZoom.setPadding(new Insets(1, 1, 1, 1));
            btnResetZoom.setOnAction(event -> resetZoom());
            hBox2.getChildren().addAll(chkCorners, new Label("  "), btnResetZoom);

            // Detail level of the trace lines
            VBox detailBox = new VBox();
            HBox sliderBox = new HBox();
            // Slider from 1 (all samples) to 50. The trace loops step through samples by
            // Settings.getZoomLevel(), which is also the slider's starting value.
            detailSlider = new Slider(1, 50, Settings.getZoomLevel());
            detailSlider.setBlockIncrement(1);
            detailSlider.setMajorTickUnit(1);
            detailSlider.setMinorTickCount(0);
            detailSlider.setSnapToTicks(true);
            // Writing the integer value back makes the slider land on whole steps. When the value
            // changes as a result, the listener runs once more with the already integral value and
            // makes no further change, so a single fractional move can cause two redraws.
            detailSlider.valueProperty().addListener((ov, old_val, new_val) -> {
                detailSlider.setValue(new_val.intValue());
                Settings.setZoomFactor(new_val.intValue());
                redraw();
            });

            sliderBox.getChildren().addAll(new Label(" All "), detailSlider, new Label("Less"));
            detailBox.getChildren().addAll(new Label("            Graph details"), sliderBox);
            sidebar.getChildren().addAll(hBox, hBox2, new Label(" "), detailBox, new Label(" "));


            // The channel rows go into a vertical-only scroll pane, so a long channel list scrolls
            // instead of stretching the sidebar.
            VBox tracesList = new VBox();
            ScrollPane sideScroll = new ScrollPane(tracesList);
            sideScroll.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);

            sidebar.getChildren().add(new Label(" Graph              Position     Height   Mi/Ma Sc"));

	    /*
	    Graph descriptions and graph selection controls
	     */
            for (TelemetryChannel3 tc : TelemetryChannel3.values()) {
                // Group headers come before the first channel of each group, so they depend on the
                // order of TelemetryChannel3. The diff rows are placed before the FUEL_MIX row.
                TelemetryControlPane contrPane = new TelemetryControlPane(this, tc);


                // Label between group of graphs
                switch (tc) {
                    case USER_DEFINED_1:
                        tracesList.getChildren().add(new Label(" User defined"));
                        break;
                    case FUEL_MIX:
                        tracesList.getChildren().add(new Label(" Diffs"));
                        // There is one GraphControlPane row per DiffType. The Fuel header row is
                        // appended after them, so the FUEL_MIX channel row that follows lands
                        // under Fuel rather than under Diffs.
                        for (DiffType dt : DiffType.values()) {
                            GraphControlPane gcp = new GraphControlPane(this, dt);
                            tracesList.getChildren().add(gcp.row);
                        }
                        HBox diffRow = new HBox();
                        diffRow.getChildren().addAll(new Label(" Fuel  "));
                        tracesList.getChildren().addAll(diffRow);
                        break;
                    case ERS_MODE:
                        tracesList.getChildren().add(new Label(" ERS"));
                        break;
                    case G_LAT:
                        tracesList.getChildren().add(new Label(" Forces"));
                        break;
                    case ROLL:
                        tracesList.getChildren().add(new Label(" Rotations"));
                        break;
                    case BT_FL:
                        tracesList.getChildren().add(new Label(" Brake Temperature"));
                        break;
                    case TYRE_TEMP_FL:
                        tracesList.getChildren().add(new Label(" Tyre Temperature "));
                        break;
                    case TYRE_TEMP_CARCASS_FL:
                        tracesList.getChildren().add(new Label(" Tyre Carcass Temperature"));
                        break;
                    case TYRE_PRESSURE_FL:
                        tracesList.getChildren().add(new Label(" Tyre Pressure"));
                        break;
                    case SUSP_POS_FL:
                        tracesList.getChildren().add(new Label(" Suspension Moves"));
                        break;
                    case WS_FL:
                        HBox cars = new HBox();
                        cars.getChildren().addAll(new Label(" Wheel speed  "));
                        tracesList.getChildren().add(cars);
                        break;
                    default:
                        break;
                }
                // Each channel's own row is appended after its header (if any), so a header always
                // sits directly above the first channel of its group.
                tracesList.getChildren().add(contrPane.getRow());
            }
            sidebar.getChildren().add(sideScroll);

            // Spacer that takes up all the spare vertical space. It keeps the square map
            // placeholder at the bottom of the sidebar and gives the sidebar a minimum width of
            // 100 px.
            Region dummy = new Region();
            dummy.setMinWidth(100);
            VBox.setVgrow(dummy, Priority.ALWAYS);
            sidebar.getChildren().add(dummy);

            // Aspect ratio 1 : 1
            Pane chartPlaceHolder = new Pane();
            // Setting min and max to the same value pins the placeholder at 252 x 252 px
            // (canvasSize + 2), whatever space the VBox offers, which keeps the map square.
            chartPlaceHolder.setMinWidth(canvasSize + 2);
            chartPlaceHolder.setMaxWidth(canvasSize + 2);
            chartPlaceHolder.setMinHeight(canvasSize + 2);
            chartPlaceHolder.setMaxHeight(canvasSize + 2);
            sidebar.getChildren().add(chartPlaceHolder);

            // The clip hides everything outside the placeholder. This is how markers parked at
            // y=2000 stay out of sight without being hidden. The clip's width is bound to the
            // placeholder width minus 1 px.
            Rectangle clippingMask = new Rectangle(canvasSize + 2, canvasSize + 2);
            chartPlaceHolder.setClip(clippingMask);
            clippingMask.heightProperty().bind(chartPlaceHolder.heightProperty());
            clippingMask.widthProperty().bind(chartPlaceHolder.widthProperty().subtract(1));

            // Add car position marker
            chartPlaceHolder.getChildren().add(currentPositionMarker);
            chartPlaceHolder.getChildren().add(cursorMarker1);
            chartPlaceHolder.getChildren().add(cursorMarker2);
            // Add drivers in the field
            carMarkers = new Circle[FeedParams.getFeedSampleCount()];
            for (int i = 0; i < carMarkers.length; i++) {
                carMarkers[i] = new Circle(0, 2000, 4.5, Color.LEMONCHIFFON);
                chartPlaceHolder.getChildren().add(carMarkers[i]);
            }
            // Track map and zoomed section path
            selectionCanvas = new Canvas();
            selectionCanvas.setWidth(canvasSize);
            selectionCanvas.setHeight(canvasSize);
            markerCanvas = new Canvas();
            markerCanvas.setWidth(canvasSize);
            markerCanvas.setHeight(canvasSize);
            // selectionCanvas is shifted 1 px right and down inside the placeholder, while
            // markerCanvas stays at the origin above it.
            selectionCanvas.setTranslateX(1);
            selectionCanvas.setTranslateY(1);
            chartPlaceHolder.getChildren().addAll(selectionCanvas, markerCanvas);

            // Update min and max widths+height after css size changes
            this.sidebar.applyCss();
            this.sidebar.layout();

            // CENTRE PANE  - main graph elements
            centerPane = new Pane();
            centerPane.setId("telemetrypanev2");
            // Shift-scroll changes zoomFactor by 0.5 per event using the horizontal delta. Plain
            // scroll changes it by 0.05 using the vertical delta. Scrolling with the shortcut key
            // held does nothing. panOffset is left unchanged, so the lap start keeps its pixel and
            // the rest of the lap stretches away from it; zoomFactor is never allowed below 1.
            centerPane.setOnScroll(evt -> {
                double deltaY = evt.getDeltaY();
                if (evt.isShiftDown()) {
                    double deltaX = evt.getDeltaX();
                    if (deltaX > 0) zoomFactor += 0.5;
                    if (deltaX < 0) zoomFactor -= 0.5;
                    if (zoomFactor < 1) zoomFactor = 1;
                    redraw();
                }
                else if (!evt.isShortcutDown()) {
                    if (deltaY > 0) zoomFactor += 0.05;
                    if (deltaY < 0) zoomFactor -= 0.05;
                    if (zoomFactor < 1) zoomFactor = 1;
                    redraw();
                }

            });

            // A single handler receives every mouse event type on the center pane. It is given
            // this pane so it can change the zoom, pan and cursor fields.
            centerPane.addEventHandler(MouseEvent.ANY, new MouseDragHandler(this));
            centerPane.getStyleClass().add("centerpane");
            this.getChildren().add(centerPane);

            // Labels, axes + markers for the traces
            for (TelemetryChannel3 tc : TelemetryChannel3.values()) {
                // Blue trace min and max labels
                blueMinLabels[tc.ordinal()] = new Text("");
                blueMinLabels[tc.ordinal()].setStroke(Settings.getBlueLineColor());
                blueMinLabels[tc.ordinal()].setFill(Settings.getBlueLineColor());
                blueMaxLabels[tc.ordinal()] = new Text("");
                blueMaxLabels[tc.ordinal()].setStroke(Settings.getBlueLineColor());
                blueMaxLabels[tc.ordinal()].setFill(Settings.getBlueLineColor());
                blueMinMarkers[tc.ordinal()] = new Circle(0, 4000, 2.5, Settings.getBlueLineColor());
                blueMaxMarkers[tc.ordinal()] = new Circle(0, -4000, 2.5, Settings.getBlueLineColor());
                centerPane.getChildren().addAll(blueMinLabels[tc.ordinal()], blueMaxLabels[tc.ordinal()],
                        blueMinMarkers[tc.ordinal()], blueMaxMarkers[tc.ordinal()]);

                // Red trace min and max labels
                Color redColor = tc.getColor();
                if (Settings.getColorMode() == LapColorMode.SINGLE_COLOR) {
                    redColor = Settings.getRedLineColor();
                }
                redMinLabels[tc.ordinal()] = new Text("");
                redMinLabels[tc.ordinal()].setStroke(redColor);
                redMinLabels[tc.ordinal()].setFill(redColor);
                redMaxLabels[tc.ordinal()] = new Text("");
                redMaxLabels[tc.ordinal()].setStroke(redColor);
                redMaxLabels[tc.ordinal()].setFill(redColor);
                redMinMarkers[tc.ordinal()] = new Circle(0, 4000, 2.5, redColor);
                redMaxMarkers[tc.ordinal()] = new Circle(0, -4000, 2.5, redColor);
                centerPane.getChildren().addAll(redMinLabels[tc.ordinal()], redMaxLabels[tc.ordinal()],
                        redMinMarkers[tc.ordinal()], redMaxMarkers[tc.ordinal()]);

                // Add labels for each trace
                switch (tc) {
                    // Each of the eight user-defined channels takes its name from its
                    // ChannelRegistry slot: slot 0 for USER_DEFINED_1, up to slot 7 for
                    // USER_DEFINED_8. An empty slot falls back to UD_1 through UD_8. Every other
                    // channel uses its enum label.
                    case USER_DEFINED_1:
                        if (ChannelRegistry.getSlot(0) != null) {
                            graphLabels[tc.ordinal()] = new Label(ChannelRegistry.getSlot(0).getName());
                        }
                        else {
                            graphLabels[tc.ordinal()] = new Label("UD_1");
                        }
                        break;
                    case USER_DEFINED_2:
                        if (ChannelRegistry.getSlot(1) != null) {
                            graphLabels[tc.ordinal()] = new Label(ChannelRegistry.getSlot(1).getName());
                        }
                        else {
                            graphLabels[tc.ordinal()] = new Label("UD_2");
                        }
                        break;
                    case USER_DEFINED_3:
                        if (ChannelRegistry.getSlot(2) != null) {
                            graphLabels[tc.ordinal()] = new Label(ChannelRegistry.getSlot(2).getName());
                        }
                        else {
                            graphLabels[tc.ordinal()] = new Label("UD_3");
                        }
                        break;
                    case USER_DEFINED_4:
                        if (ChannelRegistry.getSlot(3) != null) {
                            graphLabels[tc.ordinal()] = new Label(ChannelRegistry.getSlot(3).getName());
                        }
                        else {
                            graphLabels[tc.ordinal()] = new Label("UD_4");
                        }
                        break;
                    case USER_DEFINED_5:
                        if (ChannelRegistry.getSlot(4) != null) {
                            graphLabels[tc.ordinal()] = new Label(ChannelRegistry.getSlot(4).getName());
                        }
                        else {
                            graphLabels[tc.ordinal()] = new Label("UD_5");
                        }
                        break;
                    case USER_DEFINED_6:
                        if (ChannelRegistry.getSlot(5) != null) {
                            graphLabels[tc.ordinal()] = new Label(ChannelRegistry.getSlot(5).getName());
                        }
                        else {
                            graphLabels[tc.ordinal()] = new Label("UD_6");
                        }
                        break;
                    case USER_DEFINED_7:
                        if (ChannelRegistry.getSlot(6) != null) {
                            graphLabels[tc.ordinal()] = new Label(ChannelRegistry.getSlot(6).getName());
                        }
                        else {
                            graphLabels[tc.ordinal()] = new Label("UD_7");
                        }
                        break;
                    case USER_DEFINED_8:
                        if (ChannelRegistry.getSlot(7) != null) {
                            graphLabels[tc.ordinal()] = new Label(ChannelRegistry.getSlot(7).getName());
                        }
                        else {
                            graphLabels[tc.ordinal()] = new Label("UD_8");
                        }
                        break;
                    default:
                        graphLabels[tc.ordinal()] = new Label(tc.getLabel());
                }
                graphLabels[tc.ordinal()].getStyleClass().add("graphlabel");
                graphLabels[tc.ordinal()].setTranslateX(5);
                centerPane.getChildren().add(graphLabels[tc.ordinal()]);


                // Value axis of the trace
                switch (tc) {
                    // Each channel's axis range is fixed here. redraw only moves and resizes an
                    // axis so that its span lines up with the band the trace is drawn in. For
                    // SPEED, Settings.isShowGlow() selects bounds from the kmhToMph conversions of
                    // 350 and 50, cast to int, instead of 0..350 in steps of 50.
                    case SPEED:
                        if (Settings.isShowGlow())
                            axes[tc.ordinal()] = new NumberAxis(0, (int) UnitConversions.kmhToMph(350f), (int) UnitConversions.kmhToMph(50f));
                        else axes[tc.ordinal()] = new NumberAxis(0, 350, 50);
                        break;
                    case STEER:
                        axes[tc.ordinal()] = new NumberAxis(-100, 100, 50);
                        axes[tc.ordinal()].setTickLabelFormatter(new InvertedAxisFormatter(this, axes[tc.ordinal()]));
                        break;
                    case REVS:
                        // The rev axis starts at 5000 for profiles where isRecentF1() is true and
                        // at 2000 otherwise. Both versions top out at 14000 with 2000-step ticks.
                        if (Settings.getActiveProfile().isRecentF1())
                            axes[tc.ordinal()] = new NumberAxis(5000, 14000, 2000);
                        else axes[tc.ordinal()] = new NumberAxis(2000, 14000, 2000);
                        break;
                    case GEAR:
                        axes[tc.ordinal()] = new NumberAxis(0, 8, 1);
                        break;
                    case DRS:
                        axes[tc.ordinal()] = new NumberAxis(0, 1, 1);
                        break;
                    case REVS_TO_SPEED:
                        axes[tc.ordinal()] = new NumberAxis(0, 50, 10);
                        break;
                    case FUEL_MIX:
                    case ERS_MODE:
                        axes[tc.ordinal()] = new NumberAxis(0, 4, 1);
                        break;
                    case FUEL_USE:
                        axes[tc.ordinal()] = new NumberAxis(0, 6, 1);
                        break;
                    case MGUH:
                    case MGUK:
                    case ERS_SPENT:
                        axes[tc.ordinal()] = new NumberAxis(0, 4000, 500);
                        break;
                    case G_LAT:
                    case G_LON:
                    case ACCELERATION:
                        axes[tc.ordinal()] = new NumberAxis(-3, 3, 1);
                        break;
                    case G_VERT:
                        axes[tc.ordinal()] = new NumberAxis(-2, 2, 1);
                        break;
                    case TORQUE:
                        axes[tc.ordinal()] = new NumberAxis(-200, 800, 200);
                        break;
                    case INV_RAD:
                        axes[tc.ordinal()] = new NumberAxis(-0.5, 0.5, 0.5);
                        break;
                    case SKID:
                        axes[tc.ordinal()] = new NumberAxis(-5, 5, 1);
                        break;
                    case SPIN:
                        axes[tc.ordinal()] = new NumberAxis(-5, 10, 1);
                        break;
                    case SLIP:
                        axes[tc.ordinal()] = new NumberAxis(80, 110, 10);
                        break;
                    case PITCH:
                        axes[tc.ordinal()] = new NumberAxis(-0.1, 0.1, 0.05);
                        break;
                    case ROLL:
                        axes[tc.ordinal()] = new NumberAxis(-0.1, 0.1, 0.05);
                        break;
                    case YAW:
                        axes[tc.ordinal()] = new NumberAxis(-3.14, 3.14, 1.57);
                        break;
                    case BT_FL:
                    case BT_FR:
                    case BT_RL:
                    case BT_RR:
                        // Brake temperature bounds depend on the active profile: 100..800 for
                        // shared-memory profiles, 100..600 for ACC, AC or isSupportedTelemetry()
                        // profiles, and 100..1200 for all others.
                        if (Settings.getActiveProfile().isShmem()) {
                            axes[tc.ordinal()] = new NumberAxis(100, 800, 100);
                        } else if (Settings.getActiveProfile().isAcc()
                                || Settings.getActiveProfile().isAc()
                                || Settings.getActiveProfile().isSupportedTelemetry()) {
                            axes[tc.ordinal()] = new NumberAxis(100, 600, 100);
                        } else {
                            axes[tc.ordinal()] = new NumberAxis(100, 1200, 100);
                        }
                        break;
                    case TYRE_TEMP_FL:
                    case TYRE_TEMP_FR:
                    case TYRE_TEMP_RL:
                    case TYRE_TEMP_RR:
                    case TYRE_TEMP_CARCASS_FL:
                    case TYRE_TEMP_CARCASS_FR:
                    case TYRE_TEMP_CARCASS_RL:
                    case TYRE_TEMP_CARCASS_RR:
                        // When Settings.isShowHeartbeat() is true, the tyre surface and carcass
                        // axes use the celsiusToFahrenheit conversions of 60, 100 and 10 as lower
                        // bound, upper bound and tick unit. Otherwise they run 60..100 with ticks
                        // every 10.
                        if (Settings.isShowHeartbeat())
                            axes[tc.ordinal()] = new NumberAxis(UnitConversions.celsiusToFahrenheit(60f),
                                    UnitConversions.celsiusToFahrenheit(100f),
                                    UnitConversions.celsiusToFahrenheit(10f));
                        else axes[tc.ordinal()] = new NumberAxis(60, 100, 10);
                        break;
                    case TYRE_PRESSURE_FL:
                    case TYRE_PRESSURE_FR:
                    case TYRE_PRESSURE_RL:
                    case TYRE_PRESSURE_RR:
                        // For shared-memory profiles the pressure axis uses the psiToBar
                        // conversions of 20, 30 and 5. Otherwise it runs 20..30 with ticks every
                        // 5.
                        if (Settings.getActiveProfile().isShmem())
                            axes[tc.ordinal()] = new NumberAxis(UnitConversions.psiToBar(20.0), UnitConversions.psiToBar(30.0), UnitConversions.psiToBar(5.0));
                        else axes[tc.ordinal()] = new NumberAxis(20, 30, 5);
                        break;
                    case SUSP_POS_FL:
                    case SUSP_POS_FR:
                    case SUSP_POS_RL:
                    case SUSP_POS_RR:
                        axes[tc.ordinal()] = new NumberAxis(-1, 3, 1);
                        break;
                    case CLUTCH:
                    case BRAKE:
                    case THROTTLE:
                    default:
                        axes[tc.ordinal()] = new NumberAxis(0, 100, 50);
                }

                // Every axis sits at the right edge of the graph because its translateX is bound
                // to centerPane width minus its own width, so it follows resizes. Side.LEFT puts
                // the tick labels on the left of the axis line, facing the traces. Animation is
                // off so relayout during redraw takes effect at once.
                axes[tc.ordinal()].setSide(Side.LEFT);
                axes[tc.ordinal()].setAnimated(false);
                axes[tc.ordinal()].setMinorTickVisible(false);
                axes[tc.ordinal()].setMinorTickLength(2);
                // Tick labels keep the axis's default font family at 10 pt and take the channel
                // colour, so each stacked axis can be matched to its trace.
                Font font = new Font(axes[tc.ordinal()].getTickLabelFont().getName(), 10);
                axes[tc.ordinal()].setTickLabelFont(font);
                axes[tc.ordinal()].setTickLabelFill(tc.getColor());
                axes[tc.ordinal()].setTickLength(4);
                axes[tc.ordinal()].translateXProperty().bind(centerPane.widthProperty()
                        .subtract(axes[tc.ordinal()].widthProperty()));
                centerPane.getChildren().add(axes[tc.ordinal()]);
            }

            // Diff axes on the right
            for (DiffType dt : DiffType.values()) {
                switch (dt) {
                    case BRAKE_DIFF:
                        diffAxes[dt.ordinal()] = new NumberAxis(0, 100, 50);
                        break;
                    case INV_RAD_DIFF:
                        diffAxes[dt.ordinal()] = new NumberAxis(0, 50, 10);
                        break;
                    case SPEED_DIFF:
                        diffAxes[dt.ordinal()] = new NumberAxis(0, 100, 10);
                        break;
                    case STEER_DIFF:
                        diffAxes[dt.ordinal()] = new NumberAxis(-100, 100, 50);
                        break;
                    case THROTTLE_DIFF:
                        diffAxes[dt.ordinal()] = new NumberAxis(0, 100, 50);
                        break;
                    case TIME_DIFF:
                        diffAxes[dt.ordinal()] = new NumberAxis(-2, 2, 1);
                        diffAxes[dt.ordinal()].setTickLabelFormatter(new DeltaFormatter(this, diffAxes[dt.ordinal()]));
                        break;
                    default:
                        break;
                }
                diffAxes[dt.ordinal()].setSide(Side.LEFT);
                diffAxes[dt.ordinal()].setAnimated(false);
                diffAxes[dt.ordinal()].setMinorTickVisible(false);
                diffAxes[dt.ordinal()].setTickLabelFill(dt.getCurrentColor());
                diffAxes[dt.ordinal()].translateXProperty().bind(centerPane.widthProperty()
                        .subtract(diffAxes[dt.ordinal()].widthProperty()));
                if (TelemetryGraphs.isInverted(dt)) {
                    diffAxes[dt.ordinal()].setVisible(true);
                }
                else {
                    diffAxes[dt.ordinal()].setVisible(false);
                }
                centerPane.getChildren().add(diffAxes[dt.ordinal()]);
            }

            // Lap difference observables
            for (DiffType dt : DiffType.values()) {
                // Delta min/max nodes start parked at ±4000 like the channel markers and take the
                // diff's current colour.
                deltaMinLabels[dt.ordinal()] = new Text("");
                deltaMinLabels[dt.ordinal()].setStroke(dt.getCurrentColor());
                deltaMinLabels[dt.ordinal()].setFill(dt.getCurrentColor());
                deltaMaxLabels[dt.ordinal()] = new Text("");
                deltaMaxLabels[dt.ordinal()].setStroke(dt.getCurrentColor());
                deltaMaxLabels[dt.ordinal()].setFill(dt.getCurrentColor());
                deltaMinMarkers[dt.ordinal()] = new Circle(0, 4000, 2.5, dt.getCurrentColor());
                deltaMaxMarkers[dt.ordinal()] = new Circle(0, -4000, 2.5, dt.getCurrentColor());
                centerPane.getChildren().addAll(deltaMinLabels[dt.ordinal()], deltaMaxLabels[dt.ordinal()],
                        deltaMinMarkers[dt.ordinal()], deltaMaxMarkers[dt.ordinal()]);

                if (dt == DiffType.TIME_DIFF) {
                    // The TIME_DIFF label spells out both directions on two lines. The diff is
                    // plotted upward for positive values, and the loss/gain areas are coloured by
                    // sign.
                    diffLabels[dt.ordinal()] = new Label("Blue faster\nRed faster");
                }
                else {
                    diffLabels[dt.ordinal()] = new Label(dt.getLabel());
                }
                diffLabels[dt.ordinal()].setTextFill(dt.getCurrentColor());
                diffLabels[dt.ordinal()].getStyleClass().add("graphlabel");
                diffLabels[dt.ordinal()].setTranslateX(5);
                centerPane.getChildren().add(diffLabels[dt.ordinal()]);
            }

            // Static graph elements, initially hidden
            centerPane.prefWidthProperty().bind(this.widthProperty().subtract(2));
            centerPane.prefHeightProperty().bind(this.heightProperty());

            // Clips the whole pane to centerPane's height and to its width minus 1 px, so nothing
            // drawn beyond the graph area shows.
            Rectangle clippingMask2 = new Rectangle(this.getWidth(), this.getHeight());
            this.setClip(clippingMask2);
            clippingMask2.heightProperty().bind(centerPane.heightProperty());
            clippingMask2.widthProperty().bind(centerPane.widthProperty().subtract(1));

            // Canvases at the centerPane
            traceCanvas = new Canvas();
            centerPane.getChildren().add(traceCanvas);
            traceCanvas.widthProperty().bind(centerPane.widthProperty());
            traceCanvas.heightProperty().bind(centerPane.heightProperty());

            overlayCanvas = new Canvas();
            centerPane.getChildren().add(overlayCanvas);
            overlayCanvas.widthProperty().bind(centerPane.widthProperty());
            overlayCanvas.heightProperty().bind(centerPane.heightProperty());

            // The cursor lines start hidden, with an end height taken from the pane before layout.
            // setCursorX and setSecondCursorX set endY to the canvas height when they show the
            // lines.
            cursorLine = new Line(0, 0, 0, centerPane.getHeight());
            cursorLine.setStrokeWidth(3);
            cursorLine.setVisible(false);
            cursorLine.setStroke(ColorPalette.getSlateColor());
            centerPane.getChildren().add(cursorLine);

            cursorLine2 = new Line(0, 0, 0, centerPane.getHeight());
            cursorLine2.setStrokeWidth(3);
            cursorLine2.setVisible(false);
            cursorLine2.setStroke(ColorPalette.getGoldenColor());
            centerPane.getChildren().add(cursorLine2);

            // A size change of traceCanvas, driven by the bindings above, triggers a full redraw,
            // because a canvas does not rescale what is already drawn on it.
            traceCanvas.widthProperty().addListener(evt -> redraw());
            traceCanvas.heightProperty().addListener(evt -> redraw());

            legendBox = new VBox();
            legendBox.setAlignment(Pos.BOTTOM_LEFT);
            legendBox.setBorder(new Border(new BorderStroke(ColorPalette.DARK_RED, BorderStrokeStyle.SOLID, CornerRadii.EMPTY, BorderWidths.DEFAULT)));
            legendBox.setBackground(ColorPalette.LIGHT_GREY_BACKGROUND);

            this.getChildren().add(legendBox);

            // The BLUE and RED rows of the cursor data table are created here. They are placed
            // into lapStatsPane only when updateLapStats builds it on first use.
            blueLapText = new Text(" BLUE ");
            blueLapText.setFill(Color.BLUE);
            redLapText = new Text(" RED ");
            redLapText.setFill(Settings.getRedLineColor());


            legendBox.setTranslateX(40);
            legendBox.setTranslateY(40);
            legendBox.setVisible(false);

            // Status line for the draw-time messages that redraw writes. It sits 400 px from the
            // left edge of this pane.
            infoLabel = new Label();
            infoLabel.setTextFill(ColorPalette.getContrastText());
            this.getChildren().add(infoLabel);
            infoLabel.setTranslateX(400);
            infoLabel.setText("");

            // Runs CSS and layout for the whole pane now, so node sizes that depend on style
            // sheets are known before the help label is placed.
            this.applyCss();
            this.layout();

            StringBuilder info = new StringBuilder();
            info.append("Mouse Scroll zoooms in")
                    .append("\nSHIFT + Mouse Scroll zooms faster")
                    .append("\nMouse drag moves the map")
                    .append("\nMouse primary & mouse secondary select mini sector")
                    .append("\n")
                    .append("\nOn the sidebar, sliders ")
                    .append("\n     - move traces and ")
                    .append("\n     - adjust their height");
            helpLabel = new Label(info.toString());
            this.getChildren().add(helpLabel);
            helpLabel.setVisible(true);
            helpLabel.setTranslateX(150);
            helpLabel.setTranslateY(40);
            helpLabel.toFront();

            // Hide the label after 4 minutes
            Timeline fadeAwayTimeline = new Timeline(
                    new KeyFrame(Duration.seconds(240), e -> helpLabel.setVisible(false))
            );
            // The timeline runs once, so the help label is hidden a single time and is not shown
            // again by this class.
            fadeAwayTimeline.setCycleCount(1);
            fadeAwayTimeline.play();
        }
        catch (Exception e) {
            // Anything thrown during construction ends up here. The exception is logged at SEVERE
            // and the nodes created before the failure remain in place.
            RaceTelemetryHub.logException(e, Level.SEVERE);
        }
    }

    /**
     * Draws one outline of the track on a map canvas, colouring each segment by the sector of its
     * end sample. The loop starts at sample 1 and stops before the last sample. Its first pass
     * only records a starting point, so segments run from sample 1 to sample count minus 2. A list
     * with fewer than four samples draws nothing. Every stroke adds to drawnLines.
     */
    private void drawSectorPath(Canvas canvas, SampleList sampleList) {
        GraphicsContext gc = canvas.getGraphicsContext2D();
        double canvasWidth = canvas.getWidth();
        double canvasHeight = canvas.getHeight();
        // The canvas width is passed as the screen width to the shared mapping helpers, so both
        // map axes are scaled against the same square canvas.
        double yMarginSize = canvasWidth;

        double oldX = 0.5,oldY = 0.5;
        gc.setStroke(Color.DARKCYAN);
        for (int i = 1; i < sampleList.getSampleCount() - 1; i++) {
            TelemetrySample sample = sampleList.getSample(i);
            // Screen x comes from the Z coordinate and screen y from the X coordinate; all map
            // drawing in this class uses the same swap. The half-pixel offset centres 1 px strokes
            // on pixel rows and columns, so they are not smeared across two.
            double x = yToScreen(yMarginSize, canvasHeight, sample.getZ()) + 0.5;
            double y = xToScreen(yMarginSize, canvasHeight, sample.getX()) + 0.5;
            if (i != 1) {
                gc.setStroke(Settings.getSectorColor(sample.getSector()));
                gc.strokeLine(oldX, oldY, x, y);
                drawnLines++;
            }
            oldX = x;
            oldY = y;
        }
    }


    /**
     * Restarts live plotting. Fresh zeroed prev arrays make the next live sample start a new line
     * instead of joining the previous lap's last point. The method also parks the RED and delta
     * markers and wipes the overlay. It repaints a stored lap only when the parent is in PREV_LAP
     * mode and that lap holds more than 100 samples.
     */
    public final void clearTraces() {
        prevYs = new double[TelemetryChannel3.count()];
        prevXs = new double[TelemetryChannel3.count()];

        prevDiffXs = new double[DiffType.count()];
        lastDiffX = new double[DiffType.count()];

        for (Circle c : redMaxMarkers) {
            c.setCenterY(-4000);
            c.setVisible(false);
        }
        for (Text t : redMaxLabels) {
            t.setTranslateY(-4000);
            t.setVisible(true);
        }
        for (Circle c : redMinMarkers) {
            c.setCenterY(4000);
            c.setVisible(false);
        }
        for (Text t : redMinLabels) {
            t.setTranslateY(4000);
            t.setVisible(false);
        }

        for (Circle c : deltaMaxMarkers) {
            c.setCenterY(-4000);
            c.setVisible(false);
        }
        for (Text t : deltaMaxLabels) {
            t.setTranslateY(-4000);
            t.setVisible(true);
        }
        for (Circle c : deltaMinMarkers) {
            c.setCenterY(4000);
            c.setVisible(false);
        }
        for (Text t : deltaMinLabels) {
            t.setTranslateY(4000);
            t.setVisible(false);
        }


        // Wiping the overlay removes the live RED and diff traces drawn so far. traceCanvas, which
        // holds the BLUE trace, is left alone unless the check below redraws it.
        overlayCanvas.getGraphicsContext2D().clearRect(0, 0, overlayCanvas.getWidth(), overlayCanvas.getHeight());

        // The BLUE trace is repainted only when the BLUE lap type is PREV_LAP and the comparison
        // lap holds more than 100 samples. drawBlueTrace clears and repaints traceCanvas, grids
        // included.
        if (telemetry.getBlueLapType() == ReferenceLapType.PREV_LAP) {
            if (telemetry.getComparisonLap() != null && telemetry.getComparisonLap().getSampleCount() > 100) {
                drawBlueTrace();
            }
        }
        // The RED and delta graphs are redrawn only in PREV_LAP data mode. In LIVE_DATA mode the
        // overlay stays empty until plotCursorData draws again. The delta graph is drawn after the
        // RED trace because drawRedTrace clears the overlay first.
        if (telemetry.getDataMode() == LapSource.PREV_LAP) {
            if (telemetry.getRedLap() != null && telemetry.getRedLap().getSampleCount() > 100) {
                drawRedTrace();
                drawDeltaTrace();
            }
        }
    }




    /**
     * Repaints the static track outline on selectionCanvas, then calls redraw so the main graph
     * and the yellow zoom path match it. The outer and inner limits are drawn when present. Only
     * when both are missing does it fall back to the first of these that exists: center line,
     * racing line, player racing line.
     */
    public final void drawTrackMap()
    {
        GraphicsContext gc = selectionCanvas.getGraphicsContext2D();
        // Reset any effects and blending mode
        gc.setEffect(null);
        gc.setGlobalBlendMode(BlendMode.SRC_OVER);
        gc.clearRect(0, 0, selectionCanvas.getWidth(), selectionCanvas.getHeight());
        gc.setStroke(Color.KHAKI);
        gc.strokeRect(0, 0, selectionCanvas.getWidth(), selectionCanvas.getHeight());
        gc.setLineCap(StrokeLineCap.ROUND);
        gc.setLineJoin(StrokeLineJoin.ROUND);
        // From this point every stroke on this context is softened by a 2 x 2 box blur run twice.
        // That includes all outline segments drawn by drawSectorPath until the next call resets
        // it.
        BoxBlur blur = new BoxBlur();
        blur.setWidth(2);
        blur.setHeight(2);
        blur.setIterations(2);
        gc.setEffect(blur);

        // Draw the track map
        if (TrackData3.hasOuterLimit()) {
            SampleList sampleList = TrackData3.getOuterLimit();
            drawSectorPath(selectionCanvas, sampleList);
        }
        if (TrackData3.hasInnerLimit()) {
            SampleList sampleList = TrackData3.getInnerLimit();
            drawSectorPath(selectionCanvas, sampleList);
        }
        // The fallback lines are tried only when neither limit exists, and only the first one
        // available is drawn.
        if (!TrackData3.hasOuterLimit() && !TrackData3.hasInnerLimit()) {
            if (TrackData3.hasCenterLine()) {
                SampleList sampleList = TrackData3.getCenterLine();
                drawSectorPath(selectionCanvas, sampleList);
            }
            else if (TrackData3.hasRacingLine()) {
                SampleList sampleList = TrackData3.getRacingLine();
                drawSectorPath(selectionCanvas, sampleList);
            }
            else if (TrackData3.hasPlayerRacingLine()) {
                SampleList sampleList = TrackData3.getRacingLine();
                drawSectorPath(selectionCanvas, sampleList);
            }
        }
        redraw();
    }

    /**
     * Entry point for each new frame; it only forwards the sample to plotCursorData.
     */
    public final void updateFrame(CarTelemetry sample) { plotCursorData(sample); }


    /**
     * Handles one incoming sample. In LIVE_DATA mode it extends each visible channel's trace on
     * overlayCanvas from the point stored in prevXs/prevYs, updates the RED min/max markers, and
     * draws the diff graphs against the matching BLUE sample. Whatever the mode, it then moves the
     * car markers and the player marker on the track map and stores the sample. A null sample is
     * ignored.
     */
    public final void plotCursorData(CarTelemetry cursor){
        if(cursor == null) return;

        // Live marker labels use two decimals. The format is shared with the parent, so this
        // setting stays until another method changes it.
        telemetry.decimalFormat.setMaximumFractionDigits(2);
        telemetry.decimalFormat.setMinimumFractionDigits(2);
        GraphicsContext curveCanvas = overlayCanvas.getGraphicsContext2D();
        final double canvasHeight = overlayCanvas.getHeight();
        // The current line width is saved and restored after live drawing, so the width used here
        // does not leak into other drawing on this context.
        final double lineWidth = curveCanvas.getLineWidth();

        // The trace width comes from Settings.getPaletteOffset(), the same call the stored-lap
        // traces use, so live and stored traces have the same thickness.
        curveCanvas.setLineWidth(Settings.getPaletteOffset());
        final double trackLength = RaceTelemetryHub.getSelectedTrack().getLength();
        final double pixels2trackLength = traceCanvas.getWidth() / trackLength;
        // Converts meters to pixels. With a 5000 m track, a 1000 px canvas, zoomFactor 2 and
        // panOffset -500, a sample at 2500 m lands at 2500 * 0.2 * 2 - 500 = 500 px.
        final double carPositionX = cursor.getLapDistance() * pixels2trackLength * zoomFactor + panOffset;

        if(telemetry.getDataMode() == LapSource.LIVE_DATA) {
            for (TelemetryChannel3 tc : TelemetryChannel3.values()) {
                if (TelemetryGraphs.isInverted(tc)) {
                    // The channel's band has its baseline at canvasHeight * (1 - graphScale), and
                    // the value times the graph multiplier is added to that. With height 800,
                    // scale 0.25 and multiplier 0.5, a value of 50 lands at 600 + 25 = 625 px.
                    final double carPositionY = TelemetryChannel3.getChannelValue(cursor, tc, true) * TelemetryGraphs.getGraphMultiplier(tc)
                            + canvasHeight * (1.0F - TelemetryGraphs.getGraphScale(tc));
                    // A sample that fails the visibility test updates neither the markers nor the
                    // stored previous point. The next visible sample then joins from the last
                    // visible one.
                    if (isOnScreen(prevXs[tc.ordinal()], prevYs[tc.ordinal()], carPositionX, carPositionY)) {
                        if (TelemetryGraphs.isMinMaxShown(tc)) {
                            // Update min and max markers with values
                            if (carPositionY < redMinMarkers[tc.ordinal()].getCenterY()) {
                                redMinMarkers[tc.ordinal()].setCenterX(carPositionX);
                                redMinMarkers[tc.ordinal()].setCenterY(carPositionY);
                                redMinMarkers[tc.ordinal()].setVisible(true);
                                redMinLabels[tc.ordinal()].setText(telemetry.decimalFormat.format(TelemetryChannel3.getChannelValue(cursor, tc, false)));
                                redMinLabels[tc.ordinal()].setTranslateY(carPositionY);
                                redMinLabels[tc.ordinal()].setTranslateX(carPositionX);
                                redMinLabels[tc.ordinal()].setVisible(true);
                            }
                            if (carPositionY > redMaxMarkers[tc.ordinal()].getCenterY()) {
                                redMaxMarkers[tc.ordinal()].setCenterX(carPositionX);
                                redMaxMarkers[tc.ordinal()].setCenterY(carPositionY);
                                redMaxMarkers[tc.ordinal()].setVisible(true);
                                redMaxLabels[tc.ordinal()].setText(telemetry.decimalFormat.format(TelemetryChannel3.getChannelValue(cursor, tc, false)));
                                redMaxLabels[tc.ordinal()].setTranslateY(carPositionY - 22);
                                redMaxLabels[tc.ordinal()].setTranslateX(carPositionX);
                                redMaxLabels[tc.ordinal()].setVisible(true);
                            }
                        }
                        else {
                            redMinLabels[tc.ordinal()].setTranslateY(4000);
                            redMinLabels[tc.ordinal()].setVisible(false);
                            redMaxLabels[tc.ordinal()].setTranslateY(-4000);
                            redMaxLabels[tc.ordinal()].setVisible(false);
                            redMinMarkers[tc.ordinal()].setCenterY(4000);
                            redMinMarkers[tc.ordinal()].setVisible(false);
                            redMaxMarkers[tc.ordinal()].setCenterY(-4000);
                            redMaxMarkers[tc.ordinal()].setVisible(false);
                        }

                        if (Settings.getColorMode() == LapColorMode.SINGLE_COLOR)
                            curveCanvas.setStroke(Settings.getRedLineColor());
                        else
                            curveCanvas.setStroke(tc.getColor());
	        		/*
	        		Draw x-axis continuation, but don't draw the jump back to the starting point
	                 */
                        if (!(prevXs[tc.ordinal()] > carPositionX)
                                && !(prevXs[tc.ordinal()] < 0.05 && carPositionX > 20)
                                && !(carPositionX < 0.0001) // start line
                                && (zoomFactor > 2.0 || carPositionX - prevXs[tc.ordinal()] < 20)) {
                            curveCanvas.strokeLine(prevXs[tc.ordinal()], prevYs[tc.ordinal()], carPositionX, carPositionY);
                            drawnLines++;
                        }

                        // The stored point advances only for samples that passed the visibility
                        // test, including those that did not draw a segment.
                        prevXs[tc.ordinal()] = carPositionX;
                        prevYs[tc.ordinal()] = carPositionY;
                    }
                }
            }

            // Diff graphs against the blue lap
            if (telemetry.getComparisonLap() != null) {
                CarTelemetry prevLapReading;
                try {
                    prevLapReading = telemetry.getComparisonLap().getMatchingSample(cursor);
                } catch (NullPointerException ex) {
                    RaceTelemetryHub.logException(ex);
                    prevLapReading = cursor;
                }

                // Zero lines are redrawn on every live sample at one tenth of the trace width,
                // with the original width restored after each DiffType. For TIME_DIFF, the extra
                // lines one multiplier below and above the zero line mark diffs of -1 and +1,
                // since a diff is plotted at baseline - diff * multiplier.
                for (DiffType dt : DiffType.values()) {
                    double original = curveCanvas.getLineWidth();
                    curveCanvas.setLineWidth(original / 10);
                    if (TelemetryGraphs.isInverted(dt)) {
                        // Zero line of the diff graph
                        curveCanvas.setStroke(Color.DARKGRAY);
                        curveCanvas.strokeLine(0, canvasHeight * (1 - TelemetryGraphs.getGraphScale(dt)),
                                traceCanvas.getWidth(),
                                canvasHeight * (1 - TelemetryGraphs.getGraphScale(dt)));
                        drawnLines++;
                        if (dt == DiffType.TIME_DIFF) {
                            // Draw additional 2 lines
                            curveCanvas.strokeLine(0, TelemetryGraphs.getGraphMultiplier(dt) + (canvasHeight * (1 - TelemetryGraphs.getGraphScale(dt))),
                                    traceCanvas.getWidth(),
                                    TelemetryGraphs.getGraphMultiplier(dt) + (canvasHeight * (1 - TelemetryGraphs.getGraphScale(dt))));
                            drawnLines++;
                            curveCanvas.strokeLine(0, -TelemetryGraphs.getGraphMultiplier(dt) + (canvasHeight * (1 - TelemetryGraphs.getGraphScale(dt))),
                                    traceCanvas.getWidth(),
                                    -TelemetryGraphs.getGraphMultiplier(dt) + (canvasHeight * (1 - TelemetryGraphs.getGraphScale(dt))));
                            drawnLines++;
                        }
                    }
                    curveCanvas.setLineWidth(original);
                }
                for (DiffType dt : DiffType.values()) {
                    if (TelemetryGraphs.isInverted(dt)) {
                        // TIME_DIFF keeps its sign. The other diffs plot their absolute value, so
                        // they only rise above the zero line, while the label and the area colour
                        // still use the signed value.
                        final double diffX = DiffType.difference(dt, cursor, prevLapReading);
                        final double diffY;
                        if (dt != DiffType.TIME_DIFF) {
                            diffY = Math.abs(diffX);
                        }
                        else {
                            diffY = diffX;
                        }
                        // Diffs are plotted upward as baseline - diffY * multiplier. With baseline
                        // 600 and multiplier 40, a TIME_DIFF of +0.5 sits at y 580 and -0.5 at y
                        // 620.
                        final double carDiffPosY = -diffY * TelemetryGraphs.getGraphMultiplier(dt) +
                                (canvasHeight * (1 - TelemetryGraphs.getGraphScale(dt)));
                        // Passing 1 for both y values makes this a test of the x positions only,
                        // so a diff point far above or below the canvas still counts as on screen.
                        if (isOnScreen(prevDiffXs[dt.ordinal()], 1, carPositionX, 1)) {
                            if(TelemetryGraphs.isMinMaxShown(dt)) {
                                if (carDiffPosY < deltaMinMarkers[dt.ordinal()].getCenterY()) {
                                    deltaMinMarkers[dt.ordinal()].setCenterY(carDiffPosY);
                                    deltaMinMarkers[dt.ordinal()].setCenterX(carPositionX);
                                    deltaMinMarkers[dt.ordinal()].setVisible(true);
                                    deltaMinLabels[dt.ordinal()].setText(telemetry.decimalFormat.format(diffX));
                                    deltaMinLabels[dt.ordinal()].setTranslateY(carDiffPosY - 4);
                                    deltaMinLabels[dt.ordinal()].setTranslateX(carPositionX + 3);
                                    deltaMinLabels[dt.ordinal()].setVisible(true);
                                }
                                if (carDiffPosY > deltaMaxMarkers[dt.ordinal()].getCenterY()) {
                                    deltaMaxMarkers[dt.ordinal()].setCenterY(carDiffPosY);
                                    deltaMaxMarkers[dt.ordinal()].setCenterX(carPositionX);
                                    deltaMaxMarkers[dt.ordinal()].setVisible(true);
                                    deltaMaxLabels[dt.ordinal()].setText(telemetry.decimalFormat.format(diffX));
                                    deltaMaxLabels[dt.ordinal()].setTranslateY(carDiffPosY + 20);
                                    deltaMaxLabels[dt.ordinal()].setTranslateX(carPositionX + 3);
                                    deltaMaxLabels[dt.ordinal()].setVisible(true);
                                }
                            } else {
                                deltaMinLabels[dt.ordinal()].setVisible(false);
                                deltaMinMarkers[dt.ordinal()].setVisible(false);
                                deltaMaxMarkers[dt.ordinal()].setVisible(false);
                                deltaMaxLabels[dt.ordinal()].setVisible(false);
                            }
                            // lineThreshold is the minimum horizontal gap between two loss/gain
                            // lines: 6 px for TIME_DIFF and 1 px for the other diffs. TIME_DIFF is
                            // also drawn in its own magenta series colour.
                            double lineThreshold = 1;
                            if (dt == DiffType.TIME_DIFF) {
                                lineThreshold = 6;
                                curveCanvas.setStroke(ColorPalette.getMagentaSeries());
                            }
                            else {
                                curveCanvas.setStroke(ColorPalette.getVioletSeries());
                            }
	        			/*
	                    Moves in X-axis continuation, but don't draw the jump back the starting point
	                     */
                            if ( (prevDiffXs[dt.ordinal()] > carPositionX)
                                    || (prevDiffXs[dt.ordinal()] < 0.05 && carPositionX > 20)
                                    || (carPositionX < 0.05) ) { // start line
                                ;
                            }
                            else {
                                curveCanvas.strokeLine(prevDiffXs[dt.ordinal()], lastDiffX[dt.ordinal()], carPositionX, carDiffPosY);
                                drawnLines++;
                            }

                            // Draw a time loss/gain area indicator
                            if (carPositionX < lastAreaX[dt.ordinal()]
                                    || Math.abs(carPositionX - lastAreaX[dt.ordinal()]) > lineThreshold) {
                                if (diffX < 0) {
                                    if (dt == DiffType.TIME_DIFF) {
                                        curveCanvas.setStroke(ColorPalette.withAlpha(ColorPalette.getLightGreenColor(), 0.4));
                                    }
                                    else {
                                        curveCanvas.setStroke(ColorPalette.withAlpha(Settings.getBlueLineColor(), 0.8));
                                    }
                                    curveCanvas.strokeLine(carPositionX, canvasHeight * (1 - TelemetryGraphs.getGraphScale(dt)), carPositionX, carDiffPosY);
                                    drawnLines++;
                                }
                                else {
                                    if (dt == DiffType.TIME_DIFF) {
                                        curveCanvas.setStroke(ColorPalette.withAlpha(ColorPalette.getPinkAlert(), 0.3));
                                    }
                                    else {
                                        curveCanvas.setStroke(ColorPalette.withAlpha(Settings.getRedLineColor(), 0.8));
                                    }
                                    curveCanvas.strokeLine(carPositionX, canvasHeight * (1 - TelemetryGraphs.getGraphScale(dt)), carPositionX, carDiffPosY);
                                    drawnLines++;
                                }
                                lastAreaX[dt.ordinal()] = carPositionX;
                            }
                            // Both values are stored only for points that passed the x test. The
                            // next on-screen point joins from here even if off-screen samples came
                            // in between.
                            prevDiffXs[dt.ordinal()] = carPositionX;
                            lastDiffX[dt.ordinal()] = carDiffPosY;
                        }
                    }
                }
            }
        }
        // Restores the line width saved at the start of the method.
        curveCanvas.setLineWidth(lineWidth);

	    /* Positions of the cars on the track map */
        for (int i = 0; i < carMarkers.length; i++) {
            try {
                // Marker positions come from RaceData2.getCarSpeed and getCarTarget, passed
                // through the same axis swap and 250 px mapping used for the track outline.
                carMarkers[i].setCenterX(yToScreen(250, 250, RaceData2.getCarSpeed(i)));
                carMarkers[i].setCenterY(xToScreen(250, 250, RaceData2.getCarTarget(i)));
                carMarkers[i].toFront();
                RaceData2.getRankByCar(i);
                if (Settings.getActiveProfile().isNonDirtFeed()) {
                    carMarkers[i].setVisible(false);
                }
                else if (i == SimFeed.getPlayerIndex()) {
                    carMarkers[i].setFill(Settings.getPlayerColor());
                    carMarkers[i].setStroke(ColorPalette.getContrastText());
                    carMarkers[i].setVisible(true);
                }
                else if (!RaceData2.isInPit(i)
                        && (!RaceTelemetryHub.getCurrentSession().isTimeTrial()
                        || i != GhostTracker.getBestIndex())) {
                    carMarkers[i].setFill(Color.MAGENTA);
                    carMarkers[i].setVisible(false);
                }
                else {
                    carMarkers[i].setFill(SimFeed.getCarColorAlt(RaceData2.getCarTyre(i)));
                    carMarkers[i].setStroke(ColorPalette.getContrastText());
                    carMarkers[i].setVisible(true);
                }
            }
            catch (Exception ex) {
                RaceTelemetryHub.logException(ex);
            }
        }
        // The player marker follows the incoming sample's getPosX and getPosY values, swapped the
        // same way as the outline. It is brought to the front so car markers do not cover it.
        currentPositionMarker.setCenterX(yToScreen(250, 250, cursor.getPosX()));
        currentPositionMarker.setCenterY(xToScreen(250, 250, cursor.getPosY()));
        currentPositionMarker.setFill(Settings.getPlayerColor());
        currentPositionMarker.toFront();

        cursorLap = cursor;
    }


    /**
     * Parks every min/max marker and label off screen at ±4000 and hides it. This lets the next
     * scans in the drawing methods start from those sentinel values and pick new extremes.
     */
    private void hideAllMarkers() {
        for (Circle c : blueMaxMarkers) {
            c.setCenterY(-4000);
            c.setVisible(false);
        }
        for (Text t : blueMaxLabels) {
            t.setTranslateY(-4000);
            t.setVisible(false);
        }
        for (Circle c : blueMinMarkers) {
            c.setCenterY(4000);
            c.setVisible(false);
        }
        for (Text t : blueMinLabels) {
            t.setTranslateY(4000);
            t.setVisible(false);
        }
        for (Circle c : redMaxMarkers) {
            c.setCenterY(-4000);
            c.setVisible(false);
        }
        for (Text t : redMaxLabels) {
            t.setTranslateY(-4000);
            t.setVisible(false);
        }
        for (Circle c : redMinMarkers) {
            c.setCenterY(4000);
            c.setVisible(false);
        }
        for (Text t : redMinLabels) {
            t.setTranslateY(4000);
            t.setVisible(false);
        }

        for (Circle c : deltaMaxMarkers) {
            c.setCenterY(-4000);
            c.setVisible(false);
        }
        for (Text t : deltaMaxLabels) {
            t.setTranslateY(-4000);
            t.setVisible(false);
        }
        for (Circle c : deltaMinMarkers) {
            c.setCenterY(4000);
            c.setVisible(false);
        }
        for (Text t : deltaMinLabels) {
            t.setTranslateY(4000);
            t.setVisible(false);
        }
    }

    /**
     * Redraws the axes, labels, traces and cursor lines
     */
    public final void redraw(){
        // The order of steps matters. Markers are reset before any trace is scanned. The BLUE
        // trace clears and repaints traceCanvas. The overlay is cleared before the RED and delta
        // graphs draw onto it. The cursor lines move last, using the current zoom. Each stage has
        // its own try, so one failing stage leaves the others drawn.
        drawnLines = 0;

        try {
            telemetry.decimalFormat.setMaximumFractionDigits(1);
            telemetry.decimalFormat.setMinimumFractionDigits(1);
        }
        catch (NullPointerException e) {
            RaceTelemetryHub.logException(e);
        }

        try {
            hideAllMarkers();
        }
        catch (NullPointerException e) {
            RaceTelemetryHub.logException(e);
        }

        try {
            // A channel's axis is shown only when both its visible and inverted flags are set. Its
            // name label depends on the inverted flag alone.
            for (TelemetryChannel3 tc : TelemetryChannel3.values()) {
                if (TelemetryGraphs.isVisible(tc) && TelemetryGraphs.isInverted(tc)) {
                    axes[tc.ordinal()].setVisible(true);
                }
                else {
                    axes[tc.ordinal()].setVisible(false);
                }

                // Each case places the axis so its range covers the band the trace is drawn in:
                // translateY = baseline - span * multiplier, with the height set from the span as
                // well. For THROTTLE with baseline 600 and multiplier 1.5, the 0..100 axis runs
                // from y 450 to y 600. Name labels sit 19 px above the baseline, and some are
                // raised further by part of the span.
                if (TelemetryGraphs.isInverted(tc)) {
                    // Place labels and axes according to the graph position and height
                    switch (tc) {
                        case SPEED:
                            // SPEED's axis starts 250 * multiplier above the baseline but is 350 *
                            // multiplier tall, so it reaches 100 * multiplier below the baseline.
                            // With multiplier 1 and baseline 600 it spans y 350 to y 700.
                            graphLabels[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 19 - (150f * TelemetryGraphs.getGraphMultiplier(tc)));
                            axes[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 250f * TelemetryGraphs.getGraphMultiplier(tc));
                            axes[tc.ordinal()].setMinHeight(350f * TelemetryGraphs.getGraphMultiplier(tc));
                            axes[tc.ordinal()].setMaxHeight(350f * TelemetryGraphs.getGraphMultiplier(tc));
                            break;
                        case STEER:
                            graphLabels[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 19);
                            axes[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 100f * TelemetryGraphs.getGraphMultiplier(tc));
                            axes[tc.ordinal()].setMinHeight(200f * TelemetryGraphs.getGraphMultiplier(tc));
                            axes[tc.ordinal()].setMaxHeight(200f * TelemetryGraphs.getGraphMultiplier(tc));
                            break;
                        case REVS:
                            graphLabels[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 19 - (60f * TelemetryGraphs.getGraphMultiplier(tc)));
                            // The rev axis is shorter for profiles where isRecentF1() is true (90
                            // versus 120 times the multiplier), matching the narrower range set in
                            // the constructor.
                            if (Settings.getActiveProfile().isRecentF1()) {
                                axes[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 90f * TelemetryGraphs.getGraphMultiplier(tc));
                                axes[tc.ordinal()].setMinHeight(90f * TelemetryGraphs.getGraphMultiplier(tc));
                                axes[tc.ordinal()].setMaxHeight(90f * TelemetryGraphs.getGraphMultiplier(tc));
                            }
                            else {
                                axes[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 120.0 * TelemetryGraphs.getGraphMultiplier(tc));
                                axes[tc.ordinal()].setMinHeight(120.0 * TelemetryGraphs.getGraphMultiplier(tc));
                                axes[tc.ordinal()].setMaxHeight(120.0 * TelemetryGraphs.getGraphMultiplier(tc));
                            }
                            break;
                        case GEAR:
                            graphLabels[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 19);
                            axes[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 7f * TelemetryGraphs.getGraphMultiplier(tc));
                            axes[tc.ordinal()].setMinHeight(8f * TelemetryGraphs.getGraphMultiplier(tc));
                            axes[tc.ordinal()].setMaxHeight(8f * TelemetryGraphs.getGraphMultiplier(tc));
                            break;
                        case DRS:
                            graphLabels[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 19);
                            axes[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 10f * TelemetryGraphs.getGraphMultiplier(tc));
                            axes[tc.ordinal()].setMinHeight(10f * TelemetryGraphs.getGraphMultiplier(tc));
                            axes[tc.ordinal()].setMaxHeight(10f * TelemetryGraphs.getGraphMultiplier(tc));
                            break;
                        case REVS_TO_SPEED:
                            graphLabels[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 19 - (20f * TelemetryGraphs.getGraphMultiplier(tc)));
                            axes[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 40.0 * TelemetryGraphs.getGraphMultiplier(tc));
                            axes[tc.ordinal()].setMinHeight(40.0 * TelemetryGraphs.getGraphMultiplier(tc) + 10f * TelemetryGraphs.getGraphMultiplier(tc));
                            axes[tc.ordinal()].setMaxHeight(40.0 * TelemetryGraphs.getGraphMultiplier(tc) + 10f * TelemetryGraphs.getGraphMultiplier(tc));
                            break;
                        case FUEL_MIX:
                        case ERS_MODE:
                            graphLabels[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 19 - (50f * TelemetryGraphs.getGraphMultiplier(tc)));
                            // Fuel mix and ERS mode share a 0..4 axis that is 200 * multiplier
                            // tall, ending at the baseline.
                            axes[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 50.0 * TelemetryGraphs.getGraphMultiplier(tc) * 4.0);
                            axes[tc.ordinal()].setMinHeight(50.0 * TelemetryGraphs.getGraphMultiplier(tc) * 4.0);
                            axes[tc.ordinal()].setMaxHeight(50.0 * TelemetryGraphs.getGraphMultiplier(tc) * 4.0);
                            break;
                        case FUEL_USE:
                            graphLabels[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 19);
                            axes[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 1.5 * TelemetryGraphs.getGraphMultiplier(tc) * 4.0);
                            axes[tc.ordinal()].setMinHeight(1.5 * TelemetryGraphs.getGraphMultiplier(tc) * 4.0);
                            axes[tc.ordinal()].setMaxHeight(1.5 * TelemetryGraphs.getGraphMultiplier(tc) * 4.0);
                            break;
                        case MGUH:
                        case MGUK:
                        case ERS_SPENT:
                            graphLabels[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 19);
                            axes[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 25.0 * TelemetryGraphs.getGraphMultiplier(tc) * 4.0);
                            axes[tc.ordinal()].setMinHeight(25.0 * TelemetryGraphs.getGraphMultiplier(tc) * 4.0);
                            axes[tc.ordinal()].setMaxHeight(25.0 * TelemetryGraphs.getGraphMultiplier(tc) * 4.0);
                            break;
                        case G_LAT:
                        case G_LON:
                        case ACCELERATION:
                            graphLabels[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 19);
                            axes[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 60.0 * TelemetryGraphs.getGraphMultiplier(tc) / 2.0);
                            axes[tc.ordinal()].setMinHeight(60.0 * TelemetryGraphs.getGraphMultiplier(tc));
                            axes[tc.ordinal()].setMaxHeight(60.0 * TelemetryGraphs.getGraphMultiplier(tc));
                            break;
                        case G_VERT:
                            graphLabels[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 19);
                            axes[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 100.0 * TelemetryGraphs.getGraphMultiplier(tc) / 2.0);
                            axes[tc.ordinal()].setMinHeight(100.0 * TelemetryGraphs.getGraphMultiplier(tc));
                            axes[tc.ordinal()].setMaxHeight(100.0 * TelemetryGraphs.getGraphMultiplier(tc));
                            break;
                        case TORQUE:
                            graphLabels[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 19);
                            axes[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 100.0 * TelemetryGraphs.getGraphMultiplier(tc) * 4.0 / 5.0);
                            axes[tc.ordinal()].setMinHeight(100.0 * TelemetryGraphs.getGraphMultiplier(tc));
                            axes[tc.ordinal()].setMaxHeight(100.0 * TelemetryGraphs.getGraphMultiplier(tc));
                            break;
                        case INV_RAD:
                            graphLabels[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 19);
                            axes[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 25.0 * TelemetryGraphs.getGraphMultiplier(tc) / 2.0);
                            axes[tc.ordinal()].setMinHeight(25.0 * TelemetryGraphs.getGraphMultiplier(tc));
                            axes[tc.ordinal()].setMaxHeight(25.0 * TelemetryGraphs.getGraphMultiplier(tc));
                            break;
                        case SKID:
                            graphLabels[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 19);
                            axes[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 50.0 * TelemetryGraphs.getGraphMultiplier(tc) / 2.0);
                            axes[tc.ordinal()].setMinHeight(50.0 * TelemetryGraphs.getGraphMultiplier(tc));
                            axes[tc.ordinal()].setMaxHeight(50.0 * TelemetryGraphs.getGraphMultiplier(tc));
                            break;
                        case SPIN:
                            graphLabels[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 19);
                            axes[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 15.0 * TelemetryGraphs.getGraphMultiplier(tc) * 2.0);
                            axes[tc.ordinal()].setMinHeight(15.0 * TelemetryGraphs.getGraphMultiplier(tc));
                            axes[tc.ordinal()].setMaxHeight(15.0 * TelemetryGraphs.getGraphMultiplier(tc));
                            break;
                        case SLIP:
                            graphLabels[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 19);
                            axes[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 26.0 * TelemetryGraphs.getGraphMultiplier(tc) / 3.0);
                            axes[tc.ordinal()].setMinHeight(26.0 * TelemetryGraphs.getGraphMultiplier(tc));
                            axes[tc.ordinal()].setMaxHeight(26.0 * TelemetryGraphs.getGraphMultiplier(tc));
                            break;
                        case PITCH:
                            graphLabels[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 19);
                            axes[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 185.0 * TelemetryGraphs.getGraphMultiplier(tc) / 2.0);
                            axes[tc.ordinal()].setMinHeight(185.0 * TelemetryGraphs.getGraphMultiplier(tc));
                            axes[tc.ordinal()].setMaxHeight(185.0 * TelemetryGraphs.getGraphMultiplier(tc));
                            break;
                        case ROLL:
                            graphLabels[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 19);
                            axes[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 2.0 * TelemetryGraphs.getGraphMultiplier(tc) / 2.0);
                            axes[tc.ordinal()].setMinHeight(2.0 * TelemetryGraphs.getGraphMultiplier(tc));
                            axes[tc.ordinal()].setMaxHeight(2.0 * TelemetryGraphs.getGraphMultiplier(tc));
                            break;
                        case YAW:
                            graphLabels[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 19);
                            axes[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 6.28 * TelemetryGraphs.getGraphMultiplier(tc) / 2.0);
                            axes[tc.ordinal()].setMinHeight(6.28 * TelemetryGraphs.getGraphMultiplier(tc));
                            axes[tc.ordinal()].setMaxHeight(6.28 * TelemetryGraphs.getGraphMultiplier(tc));
                            break;
                        case BT_FL:
                        case BT_FR:
                        case BT_RL:
                        case BT_RR:
                            graphLabels[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 19);
                            // Brake temperature axes are always 1100 * multiplier tall.
                            // Shared-memory profiles start them 1100 above the baseline, so they
                            // end at the baseline. Other profiles start them 1000 above, so they
                            // reach 100 * multiplier below it.
                            if (Settings.getActiveProfile().isShmem())
                                axes[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 1100.0 * TelemetryGraphs.getGraphMultiplier(tc));
                            else
                                axes[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 1000.0 * TelemetryGraphs.getGraphMultiplier(tc));
                            axes[tc.ordinal()].setMinHeight(1100.0 * TelemetryGraphs.getGraphMultiplier(tc));
                            axes[tc.ordinal()].setMaxHeight(1100.0 * TelemetryGraphs.getGraphMultiplier(tc));
                            break;
                        case TYRE_TEMP_FL:
                        case TYRE_TEMP_FR:
                        case TYRE_TEMP_RL:
                        case TYRE_TEMP_RR:
                        case TYRE_TEMP_CARCASS_FL:
                        case TYRE_TEMP_CARCASS_FR:
                        case TYRE_TEMP_CARCASS_RL:
                        case TYRE_TEMP_CARCASS_RR:
                            graphLabels[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 9);
                            // Tyre temperature axes start 100 * multiplier above the baseline and
                            // are 200 * multiplier tall, so half of each axis lies below the
                            // baseline. Their labels sit only 9 px above the baseline.
                            axes[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 5.0 * TelemetryGraphs.getGraphMultiplier(tc) * 20.0);
                            axes[tc.ordinal()].setMinHeight(5.0 * TelemetryGraphs.getGraphMultiplier(tc) * 40.0);
                            axes[tc.ordinal()].setMaxHeight(5.0 * TelemetryGraphs.getGraphMultiplier(tc) * 40.0);
                            break;
                        case TYRE_PRESSURE_FL:
                        case TYRE_PRESSURE_FR:
                        case TYRE_PRESSURE_RL:
                        case TYRE_PRESSURE_RR:
                            graphLabels[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 10.0 * TelemetryGraphs.getGraphMultiplier(tc) * 5.0 - 9);
                            axes[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 10.0 * TelemetryGraphs.getGraphMultiplier(tc) * 10.0);
                            axes[tc.ordinal()].setMinHeight(10.0 * TelemetryGraphs.getGraphMultiplier(tc) * 10.0);
                            axes[tc.ordinal()].setMaxHeight(10.0 * TelemetryGraphs.getGraphMultiplier(tc) * 10.0);
                            break;
                        case SUSP_POS_FL:
                        case SUSP_POS_FR:
                        case SUSP_POS_RL:
                        case SUSP_POS_RR:
                            graphLabels[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 19);
                            axes[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 40.0 * TelemetryGraphs.getGraphMultiplier(tc) * 3.0 / 4.0);
                            axes[tc.ordinal()].setMinHeight(40.0 * TelemetryGraphs.getGraphMultiplier(tc));
                            axes[tc.ordinal()].setMaxHeight(40.0 * TelemetryGraphs.getGraphMultiplier(tc));
                            break;
                        case CLUTCH:
                        case THROTTLE:
                        case BRAKE:
                            graphLabels[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 19 - (100f * TelemetryGraphs.getGraphMultiplier(tc)));
                            axes[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 100f * TelemetryGraphs.getGraphMultiplier(tc));
                            axes[tc.ordinal()].setMinHeight(100f * TelemetryGraphs.getGraphMultiplier(tc));
                            axes[tc.ordinal()].setMaxHeight(100f * TelemetryGraphs.getGraphMultiplier(tc));
                            break;
                        case USER_DEFINED_1:
                        case USER_DEFINED_2:
                        case USER_DEFINED_3:
                        case USER_DEFINED_4:
                        case USER_DEFINED_5:
                        case USER_DEFINED_6:
                        case USER_DEFINED_7:
                        case USER_DEFINED_8:
                        // User-defined channels and any channel without a case get only a name
                        // label. The axis is hidden because no fixed range fits them.
                        default:
                            graphLabels[tc.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(tc))) - 19);
                            axes[tc.ordinal()].setVisible(false);
                    }
                    // Label colours follow the same rule as the traces: the single RED colour in
                    // SINGLE_COLOR mode, the channel colour otherwise.
                    if (Settings.getColorMode() == LapColorMode.SINGLE_COLOR) {
                        graphLabels[tc.ordinal()].setTextFill(Settings.getRedLineColor());
                    }
                    else {
                        graphLabels[tc.ordinal()].setTextFill(tc.getColor());
                    }
                    graphLabels[tc.ordinal()].setVisible(true);
                }
                else {
                    graphLabels[tc.ordinal()].setVisible(false);
                    axes[tc.ordinal()].setVisible(false);
                }
            }
        }
        catch (NullPointerException ex) {
            RaceTelemetryHub.logException(ex);
        }

        try {
            // Diff axes are placed the same way as channel axes and shown only when both graph
            // flags are set. STEER_DIFF starts 100 * multiplier above the baseline and is 200 *
            // multiplier tall, so it is centred on the zero line. TIME_DIFF spans ±2 * multiplier
            // around the baseline, which matches its -2..2 range under baseline - diff *
            // multiplier.
            for (DiffType dt : DiffType.values()) {
                switch (dt) {
                    case SPEED_DIFF:
                    case THROTTLE_DIFF:
                    case BRAKE_DIFF:
                        diffAxes[dt.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(dt))) - 100f * TelemetryGraphs.getGraphMultiplier(dt));
                        diffAxes[dt.ordinal()].setMinHeight(100f * TelemetryGraphs.getGraphMultiplier(dt));
                        diffAxes[dt.ordinal()].setMaxHeight(100f * TelemetryGraphs.getGraphMultiplier(dt));
                        if (TelemetryGraphs.isInverted(dt) && TelemetryGraphs.isVisible(dt))
                            diffAxes[dt.ordinal()].setVisible(true);
                        else
                            diffAxes[dt.ordinal()].setVisible(false);
                        break;
                    case STEER_DIFF:
                        diffAxes[dt.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(dt))) - 100f * TelemetryGraphs.getGraphMultiplier(dt));
                        diffAxes[dt.ordinal()].setMinHeight(200f * TelemetryGraphs.getGraphMultiplier(dt));
                        diffAxes[dt.ordinal()].setMaxHeight(200f * TelemetryGraphs.getGraphMultiplier(dt));
                        if (TelemetryGraphs.isInverted(dt) && TelemetryGraphs.isVisible(dt))
                            diffAxes[dt.ordinal()].setVisible(true);
                        else
                            diffAxes[dt.ordinal()].setVisible(false);
                        break;
                    case INV_RAD_DIFF:
                        diffAxes[dt.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(dt))) - 50f * TelemetryGraphs.getGraphMultiplier(dt));
                        diffAxes[dt.ordinal()].setMinHeight(50f * TelemetryGraphs.getGraphMultiplier(dt));
                        diffAxes[dt.ordinal()].setMaxHeight(50f * TelemetryGraphs.getGraphMultiplier(dt));
                        if (TelemetryGraphs.isInverted(dt) && TelemetryGraphs.isVisible(dt))
                            diffAxes[dt.ordinal()].setVisible(true);
                        else
                            diffAxes[dt.ordinal()].setVisible(false);
                        break;
                    case TIME_DIFF:
                        diffAxes[dt.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(dt))) - 4f * TelemetryGraphs.getGraphMultiplier(dt) / 2);
                        diffAxes[dt.ordinal()].setMinHeight(4f * TelemetryGraphs.getGraphMultiplier(dt));
                        diffAxes[dt.ordinal()].setMaxHeight(4f * TelemetryGraphs.getGraphMultiplier(dt));
                        if (TelemetryGraphs.isInverted(dt) && TelemetryGraphs.isVisible(dt))
                            diffAxes[dt.ordinal()].setVisible(true);
                        else
                            diffAxes[dt.ordinal()].setVisible(false);
                        break;
                    default:
                        break;
                }
            }
            // Diff name labels sit 20 px above their zero line and take the diff's current colour.
            for (DiffType dt : DiffType.values()) {
                if (TelemetryGraphs.isInverted(dt)) {
                    diffLabels[dt.ordinal()].setTranslateY((traceCanvas.getHeight() * (1 - TelemetryGraphs.getGraphScale(dt))) - 20);
                    diffLabels[dt.ordinal()].setTextFill(dt.getCurrentColor());
                    diffLabels[dt.ordinal()].setVisible(true);
                }
                else {
                    diffLabels[dt.ordinal()].setVisible(false);
                }
            }
        } catch (NullPointerException ex) {
            RaceTelemetryHub.logException(ex);
        }
        // Timing starts here, so drawTime covers trace, grid and path drawing but not the axis and
        // label layout above.
        Long before = System.nanoTime();
        try {
            drawBlueTrace();
        } catch (Exception ex) {
            RaceTelemetryHub.logException(ex);
        }
        // Without a RED lap ("No lap") the overlay is wiped here, as the blue trace wipes its canvas.
        overlayCanvas.getGraphicsContext2D().clearRect(0, 0, overlayCanvas.getWidth(), overlayCanvas.getHeight());
        try {
            if (telemetry.getRedLap() != null) {
                drawRedTrace();
            }
        } catch (Exception ex) {
            RaceTelemetryHub.logException(ex);
        }
        try {
            if (telemetry.getRedLap() != null) {
                drawDeltaTrace();
            }
        } catch (Exception ex) {
            RaceTelemetryHub.logException(ex);
        }
        // The yellow map path is redrawn on every redraw because it depends on zoomFactor and
        // panOffset.
        drawYellowPath();
        try {
            // Cursor lines are recomputed with the current zoom and pan so they stay over the same
            // track distances after zooming or panning.
            cursorLine.setStartX(cursorX / RaceTelemetryHub.getSelectedTrack().getLength() * zoomFactor * traceCanvas.getWidth() + panOffset);
            cursorLine.setEndX(cursorX / RaceTelemetryHub.getSelectedTrack().getLength() * zoomFactor * traceCanvas.getWidth() + panOffset);
            cursorLine2.setStartX(cursorX2 / RaceTelemetryHub.getSelectedTrack().getLength() * zoomFactor * traceCanvas.getWidth() + panOffset);
            cursorLine2.setEndX(cursorX2 / RaceTelemetryHub.getSelectedTrack().getLength() * zoomFactor * traceCanvas.getWidth() + panOffset);
        } catch (NullPointerException e) {
            RaceTelemetryHub.logException(e);
        }

	    /* How long it took to draw all lines on the graph */
        try {
            // drawTime / 1000000 gives whole milliseconds. Above 500 the message turns red; above
            // 200 it warns in the normal colour. Otherwise debug mode shows the stroke count and
            // the time, and normal mode clears the label. For example, 230000000 ns gives 230 ms,
            // which triggers the 0.2 s warning.
            drawTime = System.nanoTime() - before;
            if (RaceTelemetryHub.isDebugMode()) {
                if (drawTime / 1000000 > 500) {
                    infoLabel.setTextFill(Color.RED);
                    infoLabel.setText("Drawing took longer than 0.5s.\nLower graph details or reduce number of traces.");
                }
                else if (drawTime / 1000000 > 200) {
                    infoLabel.setTextFill(ColorPalette.getContrastText());
                    infoLabel.setText("Drawing took longer than 0.2s.\nLower graph details or reduce number of traces.");
                }
                else {
                    infoLabel.setTextFill(ColorPalette.getContrastText());
                    infoLabel.setText("Draw " + drawnLines + " lines in " + (drawTime / 1000000) + " ms");
                }
            }
            else {
                if (drawTime / 1000000 > 500) {
                    infoLabel.setTextFill(Color.RED);
                    infoLabel.setText("Drawing took longer than 0.5s.\nLower graph details or reduce number of traces.");
                }
                else if (drawTime / 1000000 > 200) {
                    infoLabel.setTextFill(ColorPalette.getContrastText());
                    infoLabel.setText("Drawing took longer than 0.2s.\nLower graph details or reduce number of traces.");
                }
                else {
                    infoLabel.setText("");
                }
            }
        } catch (NullPointerException e) {
            RaceTelemetryHub.logException(e);
        }
    }

    /**
     * Clears traceCanvas and repaints it from scratch. First it draws the vertical grid chosen by
     * the display profile mode and the sector lines. Then, if a BLUE lap exists, it draws every
     * visible channel's trace, stepping through samples by the detail setting. BLUE min/max
     * markers are updated in the same pass.
     */
    private void drawBlueTrace() {
        GraphicsContext canvasContext = traceCanvas.getGraphicsContext2D();
        canvasContext.clearRect(0, 0, traceCanvas.getWidth(), traceCanvas.getHeight());
        canvasContext.setLineCap(StrokeLineCap.BUTT);

        // Vertical grid lines
        try {
            // APEXES falls back to the minisector grid while track data is not loaded. Any mode
            // without a case draws no secondary grid; the sector lines below are drawn in every
            // case.
            switch (Settings.getDisplayProfileMode()) {
                case MINISECTORS:
                    drawMinisectorGrid(traceCanvas, canvasContext, ColorPalette.getMediumOverlay());
                    break;
                case DISTANCE:
                    drawDistanceGrid(traceCanvas, canvasContext, ColorPalette.getSubtleOverlay());
                    break;
                case APEXES:
                    if (!TrackData3.isLoaded()) {
                        drawMinisectorGrid(traceCanvas, canvasContext, ColorPalette.getMediumOverlay());
                    }
                    else {
                        drawApexGrid(traceCanvas, canvasContext, ColorPalette.getSubtleOverlay());
                    }
                    break;
                default:
                    break;
            }
            ColorPalette.getOrdinalStops();
            drawSectorGrid(traceCanvas, canvasContext);
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }

        // Blue lap traces
        if (telemetry.getComparisonLap() != null) {
            final double lineWidth = canvasContext.getLineWidth();
            canvasContext.setLineWidth(Settings.getPaletteOffset());
            try {
                // graphDetail is the step between drawn samples: 1 draws every sample and 5 every
                // fifth. nextCarReading looks one step ahead so flat runs can be spotted.
                int graphDetail = Settings.getZoomLevel();

                final double canvasWidth = traceCanvas.getWidth();
                final double canvasHeight = traceCanvas.getHeight();

                // Pixels per meter before zoom and pan. This is the same scale plotCursorData and
                // the grids use, so all layers line up.
                final double pixels2trackLength = canvasWidth / RaceTelemetryHub.getSelectedTrack().getLength();
                // These arrays are fresh on every call, so each channel starts from x = 0. That
                // value fails the lastX > 0.001 test, so the first drawn point of a channel never
                // gets a segment into it.
                double[] lastY = new double[TelemetryChannel3.count()];
                double[] lastX = new double[TelemetryChannel3.count()];

                int totalLaps = telemetry.getComparisonLap().getSampleCount();

                telemetry.decimalFormat.setMaximumFractionDigits(2);
                telemetry.decimalFormat.setMinimumFractionDigits(2);

                canvasContext.setStroke(Settings.getBlueLineColor());
                for (int i = 1; i < totalLaps; i += graphDetail) {
                    CarTelemetry carReading, nextCarReading;
                    // A NullPointerException while fetching a sample ends the scan and keeps what
                    // has been drawn so far.
                    try {
                        carReading = telemetry.getComparisonLap().getSample(i);
                    } catch (NullPointerException npe) {
                        break;
                    }
                    nextCarReading = telemetry.getComparisonLap().getSample(i + graphDetail);
                    double carPositionX = carReading.getLapDistance() * pixels2trackLength * zoomFactor + panOffset;
                    for (TelemetryChannel3 tc : TelemetryChannel3.values()) {
                        if (TelemetryGraphs.isInverted(tc)) {
                            double carPositionY = TelemetryChannel3.getChannelValue(carReading, tc, true) * TelemetryGraphs.getGraphMultiplier(tc)
                                    + canvasHeight * (1 - TelemetryGraphs.getGraphScale(tc));
                            double carNext1PosY;
                            if (nextCarReading != null) {
                                carNext1PosY = TelemetryChannel3.getChannelValue(nextCarReading, tc, true) * TelemetryGraphs.getGraphMultiplier(tc)
                                        + canvasHeight * (1 - TelemetryGraphs.getGraphScale(tc));
                            }
                            else {
                                // With no next sample, MAX_VALUE makes the flat-run test fail, so
                                // the last reachable sample is always considered for drawing.
                                carNext1PosY = Double.MAX_VALUE;
                            }
                            // Skip samples on a flat line when zoomed out
                            boolean samePosition = zoomFactor < 2
                                    && i < totalLaps - 3 * graphDetail
                                    && Math.abs(lastY[tc.ordinal()] - carPositionY) < 0.0001
                                    && Math.abs(carPositionY - carNext1PosY) < 0.0001
                                    ;
                            // A skipped flat sample leaves lastX/lastY at the start of the run, so
                            // the next drawn segment spans the whole run. For example, with detail
                            // 1 and y values 290, 300, 300, 300, 310 at samples 1 to 5, sample 3
                            // is skipped and the segments drawn are 1→2, 2→4 and 4→5.
                            if (!samePosition && isOnScreen(lastX[tc.ordinal()], lastY[tc.ordinal()], carPositionX, carPositionY)) {
                                if (TelemetryGraphs.isMinMaxShown(tc)) {
                                    if (carPositionY < blueMinMarkers[tc.ordinal()].getCenterY()) {
                                        blueMinMarkers[tc.ordinal()].setCenterX(carPositionX);
                                        blueMinMarkers[tc.ordinal()].setCenterY(carPositionY);
                                        blueMinMarkers[tc.ordinal()].setVisible(true);
                                        blueMinLabels[tc.ordinal()].setText(telemetry.decimalFormat.format(TelemetryChannel3.getChannelValue(carReading, tc, false)));
                                        blueMinLabels[tc.ordinal()].setTranslateY(carPositionY - 4);
                                        blueMinLabels[tc.ordinal()].setTranslateX(carPositionX + 3);
                                        blueMinLabels[tc.ordinal()].setVisible(true);
                                    }
                                    if (carPositionY > blueMaxMarkers[tc.ordinal()].getCenterY()) {
                                        blueMaxMarkers[tc.ordinal()].setCenterX(carPositionX);
                                        blueMaxMarkers[tc.ordinal()].setCenterY(carPositionY);
                                        blueMaxMarkers[tc.ordinal()].setVisible(true);
                                        blueMaxLabels[tc.ordinal()].setText(telemetry.decimalFormat.format(TelemetryChannel3.getChannelValue(carReading, tc, false)));
                                        blueMaxLabels[tc.ordinal()].setTranslateY(carPositionY + 20);
                                        blueMaxLabels[tc.ordinal()].setTranslateX(carPositionX + 3);
                                        blueMaxLabels[tc.ordinal()].setVisible(true);
                                    }
                                }
                                else {
                                    // Set markers and labels out of the screen
                                    blueMinMarkers[tc.ordinal()].setCenterY(4000);
                                    blueMinMarkers[tc.ordinal()].setVisible(false);
                                    blueMinLabels[tc.ordinal()].setTranslateY(4000);
                                    blueMinLabels[tc.ordinal()].setVisible(false);
                                    blueMaxMarkers[tc.ordinal()].setCenterY(-4000);
                                    blueMaxMarkers[tc.ordinal()].setVisible(false);
                                    blueMaxLabels[tc.ordinal()].setTranslateY(-4000);
                                    blueMaxLabels[tc.ordinal()].setVisible(false);
                                }
                                canvasContext.setLineCap(StrokeLineCap.BUTT);
                                // No segment is drawn into the first sample, from the zeroed start
                                // state, or from a previous point at or left of x = 0.001. That
                                // last case includes points panned off the left edge, so a line
                                // only starts once a point inside the canvas has been stored.
                                if ((lastX[tc.ordinal()] < 0.05 && carPositionX > 20) ||
                                                (i <= 1)
                                                || !(lastX[tc.ordinal()] > 0.001)
                                ) {
                                    ; // don't draw a line from the end of the track to the starting point
                                }
                                else {
                                    canvasContext.strokeLine(lastX[tc.ordinal()], lastY[tc.ordinal()], carPositionX, carPositionY);
                                    drawnLines += 1;
                                }
                                lastY[tc.ordinal()] = carPositionY;
                                lastX[tc.ordinal()] = carPositionX;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                RaceTelemetryHub.logException(e);
            }
            canvasContext.setLineWidth(lineWidth);
        }
    }

    /**
     * Clears overlayCanvas and draws the RED lap's visible channels the same way drawBlueTrace
     * draws the BLUE lap. Each channel is coloured by its own colour or by the single RED colour.
     * The RED lap is read again from the parent at each step, and a null lap or sample ends the
     * loop early. Because of the clear, live traces are lost and drawDeltaTrace has to run
     * afterwards.
     */
    private void drawRedTrace() {
        if (telemetry.getRedLap() != null) {
            try {
                int graphDetail = Settings.getZoomLevel();

                GraphicsContext gc = overlayCanvas.getGraphicsContext2D();
                gc.clearRect(0, 0, overlayCanvas.getWidth(), overlayCanvas.getHeight());
                gc.setLineCap(StrokeLineCap.BUTT);
                final double lineWidth = gc.getLineWidth();
                gc.setLineWidth(Settings.getPaletteOffset());

                final double canvasWidth = overlayCanvas.getWidth();
                final double canvasHeight = overlayCanvas.getHeight();

                // Fit track length into the canvas width
                final double pixels2trackLength = canvasWidth / RaceTelemetryHub.getSelectedTrack().getLength();

                telemetry.decimalFormat.setMaximumFractionDigits(2);
                telemetry.decimalFormat.setMinimumFractionDigits(2);

                double[] lastY = new double[TelemetryChannel3.count()];
                double[] lastX = new double[TelemetryChannel3.count()];

                int totalLapReadings;
                try {
                    totalLapReadings = telemetry.getRedLap().getSampleCount();

                } catch (NullPointerException npe) {
                    return;
                }
                // The step comes from the same detail setting as the BLUE trace, so both laps are
                // thinned the same way.
                for (int i = 1; i < totalLapReadings; i += graphDetail) {
                    if (telemetry.getRedLap() == null) {
                        break;
                    }
                    CarTelemetry carReading, nextCarReading;
                    try {
                        carReading = telemetry.getRedLap().getSample(i);
                    } catch (NullPointerException npe) {
                        RaceTelemetryHub.logException(npe);
                        break;
                    }
                    if (carReading == null) {
                        break;
                    }
                    // Number of pixels from the start straight
                    double carPositionX = carReading.getLapDistance() * pixels2trackLength * zoomFactor + panOffset;
                    try {
                        nextCarReading = telemetry.getRedLap().getSample(i + graphDetail);
                    } catch (NullPointerException npe) {
                        RaceTelemetryHub.logException(npe);
                        break;
                    }
                    if (carPositionX > 0) {
                        overlayCanvas.getWidth();
                    }

                    for (TelemetryChannel3 tc : TelemetryChannel3.values()) {
                        if (TelemetryGraphs.isInverted(tc)) {
                            double carPositionY = TelemetryChannel3.getChannelValue(carReading, tc, true) * TelemetryGraphs.getGraphMultiplier(tc)
                                    + canvasHeight * (1 - TelemetryGraphs.getGraphScale(tc));
                            double carNext1PosY;
                            if (nextCarReading != null) {
                                carNext1PosY = TelemetryChannel3.getChannelValue(nextCarReading, tc, true) * TelemetryGraphs.getGraphMultiplier(tc)
                                        + canvasHeight * (1 - TelemetryGraphs.getGraphScale(tc));
                            }
                            else {
                                carNext1PosY = Double.MAX_VALUE;
                            }
                            // Skip samples on a flat line
                            boolean samePosition = telemetry.getRedLap() != null
                                    && i < telemetry.getRedLap().getSampleCount() - graphDetail
                                    && Math.abs(lastY[tc.ordinal()] - carPositionY) < 0.0001
                                    && Math.abs(carPositionY - carNext1PosY) < 0.0001
                                    ;
                            if (!samePosition && isOnScreen(lastX[tc.ordinal()], lastY[tc.ordinal()], carPositionX, carPositionY)) {
                                if (TelemetryGraphs.isMinMaxShown(tc)) {
                                    if (carPositionY < redMinMarkers[tc.ordinal()].getCenterY()) {
                                        redMinMarkers[tc.ordinal()].setCenterX(carPositionX);
                                        redMinMarkers[tc.ordinal()].setCenterY(carPositionY);
                                        redMinMarkers[tc.ordinal()].setVisible(true);
                                        redMinLabels[tc.ordinal()].setText(telemetry.decimalFormat.format(TelemetryChannel3.getChannelValue(carReading, tc, false)));
                                        redMinLabels[tc.ordinal()].setTranslateY(carPositionY - 4);
                                        redMinLabels[tc.ordinal()].setTranslateX(carPositionX + 3);
                                        redMinLabels[tc.ordinal()].setVisible(true);
                                    }
                                    if (carPositionY > redMaxMarkers[tc.ordinal()].getCenterY()) {
                                        redMaxMarkers[tc.ordinal()].setCenterX(carPositionX);
                                        redMaxMarkers[tc.ordinal()].setCenterY(carPositionY);
                                        redMaxMarkers[tc.ordinal()].setVisible(true);
                                        redMaxLabels[tc.ordinal()].setText(telemetry.decimalFormat.format(TelemetryChannel3.getChannelValue(carReading, tc, false)));
                                        redMaxLabels[tc.ordinal()].setTranslateY(carPositionY + 20);
                                        redMaxLabels[tc.ordinal()].setTranslateX(carPositionX + 3);
                                        redMaxLabels[tc.ordinal()].setVisible(true);
                                    }
                                }
                                else {
                                    redMinLabels[tc.ordinal()].setTranslateY(4000);
                                    redMinLabels[tc.ordinal()].setVisible(false);
                                    redMaxLabels[tc.ordinal()].setTranslateY(-4000);
                                    redMaxLabels[tc.ordinal()].setVisible(false);
                                    redMinMarkers[tc.ordinal()].setCenterY(4000);
                                    redMinMarkers[tc.ordinal()].setVisible(false);
                                    redMaxMarkers[tc.ordinal()].setCenterY(-4000);
                                    redMaxMarkers[tc.ordinal()].setVisible(false);
                                }
                                gc.setLineCap(StrokeLineCap.BUTT);
                                if (Settings.getColorMode() == LapColorMode.SINGLE_COLOR) {
                                    gc.setStroke(Settings.getRedLineColor());
                                }
                                else {
                                    gc.setStroke(tc.getColor());
                                }
	                    		/*
	                    		Draw x-axis continuation, but don't draw the jump back to the starting point
	                    		 */
                                if ( (lastX[tc.ordinal()] > carPositionX)
                                                || (lastX[tc.ordinal()] < 0.05 && carPositionX > 20)
                                ) {
                                    ; // don't draw a line from the end of the track to the starting point
                                }
                                else // start line
                                    if (i <= 1) {
                                        ;// no first sample
                                    }
                                    else {
                                        if (!(lastX[tc.ordinal()] > 0.001)) {
                                            ;
                                        }
                                        else {
                                            gc.strokeLine(lastX[tc.ordinal()], lastY[tc.ordinal()], carPositionX, carPositionY);
                                            drawnLines += 1;
                                        }
                                    }
                                lastY[tc.ordinal()] = carPositionY;
                                lastX[tc.ordinal()] = carPositionX;
                            }
                        }
                    }
                }
                gc.setLineWidth(lineWidth);
            }
            catch (Exception e) {
                RaceTelemetryHub.logException(e);
            }
        }
    }

    /**
     * Draws the diff graphs on overlayCanvas on top of the RED trace. Zero lines come first. Then,
     * for each RED sample, the matching BLUE sample is found and each visible DiffType is plotted
     * as a line with vertical loss/gain lines behind it. It needs both laps and more than 10 RED
     * samples. It visits every sample whatever the detail setting, and it recomputes
     * timeDiffOffset on each call.
     */
    private void drawDeltaTrace() {
        if (telemetry.getComparisonLap() != null && telemetry.getRedLap() != null && telemetry.getRedLap().getSampleCount() > 10) {
            Settings.getZoomLevel();
            GraphicsContext gc = overlayCanvas.getGraphicsContext2D();
            gc.setLineCap(StrokeLineCap.BUTT);
            final double lineWidth = gc.getLineWidth();
            gc.setLineWidth(Settings.getPaletteOffset());

            final double canvasWidth = overlayCanvas.getWidth();
            final double canvasHeight = overlayCanvas.getHeight();

            // Fit track length into the canvas width
            final double pixels2trackLength = canvasWidth / RaceTelemetryHub.getSelectedTrack().getLength();
            CarTelemetry previousReading = null;

            double[] lastY = new double[DiffType.count()];
            double[] lastX = new double[DiffType.count()];
            // Holds the x of the last loss/gain line for each diff, starting at 0. The first area
            // line therefore appears once x passes lineThreshold.
            double[] distanceFromLastDisplayedDiff = new double[DiffType.count()];

            // Zero lines of the diff graphs
            for (DiffType dt : DiffType.values()) {
                if (TelemetryGraphs.isInverted(dt)) {
                    gc.setStroke(Color.DARKGRAY);
                    gc.strokeLine(0, canvasHeight * (1 - TelemetryGraphs.getGraphScale(dt)),
                            traceCanvas.getWidth(),
                            canvasHeight * (1 - TelemetryGraphs.getGraphScale(dt)));
                    drawnLines++;
                    if (dt == DiffType.TIME_DIFF) {
                        // Draw additional 2 lines
                        gc.strokeLine(0, TelemetryGraphs.getGraphMultiplier(dt) + (canvasHeight * (1 - TelemetryGraphs.getGraphScale(dt))),
                                traceCanvas.getWidth(),
                                TelemetryGraphs.getGraphMultiplier(dt) + (canvasHeight * (1 - TelemetryGraphs.getGraphScale(dt))));
                        drawnLines++;
                        gc.strokeLine(0, -TelemetryGraphs.getGraphMultiplier(dt) + (canvasHeight * (1 - TelemetryGraphs.getGraphScale(dt))),
                                traceCanvas.getWidth(),
                                -TelemetryGraphs.getGraphMultiplier(dt) + (canvasHeight * (1 - TelemetryGraphs.getGraphScale(dt))));
                        drawnLines++;
                    }
                }
            }

            // Stays true until the first sample that lands inside the canvas width. That sample's
            // time diff becomes timeDiffOffset.
            boolean isFirstSample = true;
            timeDiffOffset = 0;
            gc.setStroke(ColorPalette.getMagentaSeries());
            CarTelemetry carReading = null;
            int totalTelemetrySamples = 0;

            try {
                totalTelemetrySamples = telemetry.getRedLap().getSampleCount();
            } catch (NullPointerException e) {
                RaceTelemetryHub.logException(e);
            }
            for (int i = 1; i < totalTelemetrySamples; i++) {
                boolean errorCondition = false;
                if (telemetry.getRedLap() == null) {
                    errorCondition = true;
                }
                if (!errorCondition) {
                    try {
                        carReading = telemetry.getRedLap().getSample(i);
                    } catch (Exception e) {
                        if (RaceTelemetryHub.isDebugMode()) {
                            System.out.println(LocalTime.now() + " " + this.getClass().getSimpleName() + ": fails at " + i);
                        }
                        RaceTelemetryHub.logException(e);
                        errorCondition = true;
                    }
                }
                if (!errorCondition && carReading == null) {
                    errorCondition = true;
                }
                // A sample is skipped when it is null, when it is the first one (no previous
                // reading yet), or when its lap distance equals the previous one. previousReading
                // still advances at the bottom of the loop in every case.
                if (carReading == null || previousReading == null || carReading.getLapDistance() == previousReading.getLapDistance()) {
                    // avoid divide by zero
                    errorCondition = true;
                }

                if (!errorCondition) {
                    CarTelemetry blueReading;
                    try {
                        blueReading = telemetry.getComparisonLap().getMatchingSample(carReading);
                    } catch (NullPointerException e) {
                        RaceTelemetryHub.logException(e);
                        blueReading = null;
                    }
                    // Number of pixels from the start straight
                    double carPositionX = carReading.getLapDistance() * pixels2trackLength * zoomFactor + panOffset;
                    boolean isFirstValueOnScreen = false;
                    // The first sample with x strictly between 0 and the canvas width is marked,
                    // so the time diff is measured from the left edge of the current view. Panning
                    // or zooming moves that reference point.
                    if (carPositionX > 0 && carPositionX < traceCanvas.getWidth() && isFirstSample) {
                        isFirstValueOnScreen = true;
                        isFirstSample = false;
                    }
                    for (DiffType dt : DiffType.values()) {
                        if (TelemetryGraphs.isInverted(dt) && blueReading != null) {
                            double diffX = DiffType.difference(dt, carReading, blueReading);
                            double diffY;
                            // When steering is negative, the plotted height is |diff| and the
                            // labelled diff flips sign. Otherwise the height is -|diff|. The graph
                            // thus goes up or down according to steering direction rather than
                            // according to which lap steers more.
                            switch(dt) {
                                case STEER_DIFF:
                                    if (carReading.getSteer() < 0) {
                                        diffY = Math.abs(diffX);
                                        diffX = -diffX;
                                    } else {
                                        diffY = -Math.abs(diffX);
                                    }
                                    break;
                                case TIME_DIFF:
                                    // Time difference is relative to the first sample on screen
                                    if (isFirstValueOnScreen) {
                                        timeDiffOffset = diffX;
                                    }
                                    // Example: if the first on-screen diff is 0.30 s, that becomes
                                    // the offset, and a later raw diff of 0.75 s is plotted and
                                    // labelled as 0.45 s.
                                    diffX = diffX - timeDiffOffset;
                                    diffY = diffX;
                                    break;
                                default:
                                    diffY = Math.abs(diffX);
                            }
                            final double carDiffPosY = -diffY * TelemetryGraphs.getGraphMultiplier(dt) +
                                    (canvasHeight * (1 - TelemetryGraphs.getGraphScale(dt)));
                            // Unlike the live diff, this test checks both x and y, so a diff point
                            // far outside its band is not drawn and does not update the markers.
                            boolean diffPosOnScreen = isOnScreen(lastX[dt.ordinal()], lastY[dt.ordinal()], carPositionX, carDiffPosY);
                            if (diffPosOnScreen) {
                                if (TelemetryGraphs.isMinMaxShown(dt)) {
                                    if (carDiffPosY < deltaMinMarkers[dt.ordinal()].getCenterY()) {
                                        deltaMinMarkers[dt.ordinal()].setCenterY(carDiffPosY);
                                        deltaMinMarkers[dt.ordinal()].setCenterX(carPositionX);
                                        deltaMinMarkers[dt.ordinal()].setVisible(true);
                                        deltaMinLabels[dt.ordinal()].setText(telemetry.decimalFormat.format(diffX));
                                        deltaMinLabels[dt.ordinal()].setTranslateY(carDiffPosY - 4);
                                        deltaMinLabels[dt.ordinal()].setTranslateX(carPositionX + 3);
                                        deltaMinLabels[dt.ordinal()].setVisible(true);
                                    }
                                    if (carDiffPosY > deltaMaxMarkers[dt.ordinal()].getCenterY()) {
                                        deltaMaxMarkers[dt.ordinal()].setCenterY(carDiffPosY);
                                        deltaMaxMarkers[dt.ordinal()].setCenterX(carPositionX);
                                        deltaMaxMarkers[dt.ordinal()].setVisible(true);
                                        deltaMaxLabels[dt.ordinal()].setText(telemetry.decimalFormat.format(diffX));
                                        deltaMaxLabels[dt.ordinal()].setTranslateY(carDiffPosY + 20);
                                        deltaMaxLabels[dt.ordinal()].setTranslateX(carPositionX + 3);
                                        deltaMaxLabels[dt.ordinal()].setVisible(true);
                                    }
                                } else {
                                    deltaMinMarkers[dt.ordinal()].setVisible(false);
                                    deltaMinLabels[dt.ordinal()].setVisible(false);
                                    deltaMaxMarkers[dt.ordinal()].setVisible(false);
                                    deltaMaxLabels[dt.ordinal()].setVisible(false);
                                }

                                final double lineThreshold; // minimum distance between two area lines
                                if (dt == DiffType.TIME_DIFF) {
                                    lineThreshold = 6;
                                    gc.setStroke(ColorPalette.getMagentaSeries());
                                }
                                else {
                                    // Stored diffs space their loss/gain lines at least 2 px
                                    // apart, wider than the 1 px used in live plotting, since a
                                    // whole lap is drawn at once.
                                    lineThreshold = 2;
                                    gc.setStroke(ColorPalette.getVioletSeries());
                                }
	                    		/*
	                    		Moves in X-axis continuation, but don't draw the jump back the starting point
	                    		 */
                                if (i > 1) {
                                    if (
                                                    (lastX[dt.ordinal()] > carPositionX)
                                                    || (lastX[dt.ordinal()] < 0.05 && carPositionX > 20)
                                                    ||
                                                    carPositionX < 0.001 // avoid artifacts of the start straight
                                    ) {
                                        ; // don't draw a line from the start to the finish
                                    }
                                    else {
                                        gc.strokeLine(lastX[dt.ordinal()], lastY[dt.ordinal()], carPositionX, carDiffPosY);
                                        drawnLines++;
                                    }
                                    // draw colored areas behind the graph lines
                                    if (carPositionX - distanceFromLastDisplayedDiff[dt.ordinal()] > lineThreshold) {
                                        if (diffX < 0) {
                                            if (dt == DiffType.TIME_DIFF) {
                                                gc.setStroke(ColorPalette.withAlpha(ColorPalette.getLightGreenColor(), 0.4));
                                            }
                                            else {
                                                gc.setStroke(ColorPalette.withAlpha(Settings.getBlueLineColor(), 0.8));
                                            }
                                            gc.strokeLine(carPositionX, canvasHeight * (1 - TelemetryGraphs.getGraphScale(dt)), carPositionX, carDiffPosY);
                                            drawnLines++;
                                        }
                                        else {
                                            if (dt == DiffType.TIME_DIFF) {
                                                gc.setStroke(ColorPalette.withAlpha(ColorPalette.getPinkAlert(), 0.3));
                                            }
                                            else {
                                                gc.setStroke(ColorPalette.withAlpha(Settings.getRedLineColor(), 0.8));
                                            }
                                            gc.strokeLine(carPositionX, canvasHeight * (1 - TelemetryGraphs.getGraphScale(dt)), carPositionX, carDiffPosY);
                                            drawnLines++;
                                        }
                                        distanceFromLastDisplayedDiff[dt.ordinal()] = carPositionX;
                                    }
                                }
                                lastX[dt.ordinal()] = carPositionX;
                                lastY[dt.ordinal()] = carDiffPosY;
                            }
                        }
                    }
                }
                // Advanced on every pass, including skipped ones, so the repeated-distance check
                // always compares against the sample just before.
                previousReading = carReading;
            }
            gc.setLineWidth(lineWidth); // Restore the previous gc setting
        }
    }

    /**
     * Marks the zoomed section on the track map. It draws, in yellow on markerCanvas, the part of
     * the outer limit between the lap distances shown at the left and right edges of the graph.
     * Nothing is drawn when unzoomed or when there is no outer limit.
     */
    private void drawYellowPath() {
        GraphicsContext gc = markerCanvas.getGraphicsContext2D();
        gc.clearRect(0, 0, markerCanvas.getWidth(), getHeight());
        gc.setLineCap(StrokeLineCap.BUTT);
        gc.setLineWidth(3);

        // Highlight the zoomed part of the track on the map
        if (zoomFactor > 1.0 && TrackData3.hasOuterLimit()) {
            SampleList route = TrackData3.getOuterLimit();

            // blueLineMargin is the lap distance at the left edge and visibleTrackLength the lap
            // distance at the right edge. With a 5000 m track, a 1000 px pane, zoom 4 and pan
            // -2000, they are 2500 m and 1250 + 2500 = 3750 m, which map back to 0 px and 1000 px.
            final double blueLineMargin = -(panOffset / centerPane.getWidth() / zoomFactor) * RaceTelemetryHub.getSelectedTrack().getLength();
            double sampleTrackDistance = 0;
            final double visibleTrackLength = RaceTelemetryHub.getSelectedTrack().getLength() * (1 / zoomFactor) + blueLineMargin;
            double oldX = 0, oldY = 0;
            // The loop stops at the first sample past the right-edge distance. Samples before the
            // left edge only update the previous point, so the first yellow segment starts just
            // before the visible section.
            for (int i = 1; sampleTrackDistance < visibleTrackLength && i < route.getSampleCount(); i++) {
                TelemetrySample sample = route.getSample(i);
                if (sample != null) {
                    sampleTrackDistance = sample.getLapDistance();
                }
                else {
                    // A missing sample counts as distance 0, so the loop does not end at it.
                    sampleTrackDistance = 0;
                }
                // Flip and rotate
                double x = yToScreen(250, 250, sample.getZ());
                double y = xToScreen(250, 250, sample.getX());
                // Segments are drawn only once the lap distance passes the left edge and after the
                // first sample, so no line is drawn from the initial 0,0 point.
                if (sampleTrackDistance > blueLineMargin && i > 1) {
                    gc.setStroke(Color.YELLOW);
                    gc.strokeLine(oldX, oldY, x, y);
                    drawnLines++;
                }
                oldX = x;
                oldY = y;
            }
        }
    }

    /**
     * Draws a vertical line every 200 m from the lap start up to the track length, scaled and
     * shifted like the traces. A 5000 m track gives 25 lines, from 0 m to 4800 m.
     */
    private void drawDistanceGrid(Canvas canvas, GraphicsContext graphicsContext, Color barColor) {
        for (double distance = 0; distance < RaceTelemetryHub.getSelectedTrack().getLength(); distance += 200) {
            final double pixels2trackLength = canvas.getWidth() / RaceTelemetryHub.getSelectedTrack().getLength();
            final double pixelOffsetFromStart = distance * pixels2trackLength;
            graphicsContext.setStroke(barColor);
            graphicsContext.strokeLine(pixelOffsetFromStart * zoomFactor + panOffset, 0, pixelOffsetFromStart * zoomFactor + panOffset, canvas.getHeight());
            drawnLines++;
        }
    }

    /**
     * Minisector distances are used as fractions of the lap and multiplied straight by the canvas
     * width. For example, 0.25 on a 1000 px canvas falls at 250 px before zoom and pan are
     * applied.
     */
    private void drawMinisectorGrid(Canvas canvas, GraphicsContext graphicsContext, Color secondaryStops) {
        for (int i = 0; i < RaceData2.getMinisectorCount(); i++) {
            final double trackFraction = RaceData2.getMinisector(i).getDistance();
            double pixelOffsetFromStart = trackFraction * canvas.getWidth();
            graphicsContext.setStroke(secondaryStops);
            graphicsContext.strokeLine(pixelOffsetFromStart * zoomFactor + panOffset, 0, pixelOffsetFromStart * zoomFactor + panOffset, canvas.getHeight());
            drawnLines++;
        }
    }

    /**
     * Apex values are lap fractions like the minisector distances. Each apex gets a line and a "T"
     * plus id label, drawn 2 px right of the line and 2 px above the bottom edge. Only the line
     * adds to drawnLines.
     */
    private void drawApexGrid(Canvas canvas, GraphicsContext graphicsContext, Color secondaryStops) {
        for (final ScoredEntry apex : RaceData2.getApexList()) {
            final double trackFraction = apex.getValue();
            final double trackPixels = trackFraction * canvas.getWidth();
            graphicsContext.setStroke(secondaryStops);
            graphicsContext.strokeLine(trackPixels * zoomFactor + panOffset, 0, trackPixels * zoomFactor + panOffset, canvas.getHeight());
            graphicsContext.strokeText("T" + apex.getId(), trackPixels * zoomFactor + panOffset + 2, canvas.getHeight() - 2);
            drawnLines++;
        }
    }

    /**
     * Sector distances are in meters and converted with the same pixels-per-meter scale as the
     * traces. The lines are drawn in the orange series colour over the secondary grid.
     */
    private void drawSectorGrid(Canvas canvas, GraphicsContext canvasContext) {
        for (int i = 0; i < TrackData3.getSectorCount(); i++) {
            final double trackLength = RaceTelemetryHub.getSelectedTrack().getLength();
            final double pixels2meters = canvas.getWidth() / trackLength;
            final double sectorOffset = TrackData3.getSectorDistance(i) * pixels2meters;
            canvasContext.setStroke(ColorPalette.getOrangeSeries());
            canvasContext.strokeLine(sectorOffset * zoomFactor + panOffset, 0, sectorOffset * zoomFactor + panOffset, canvas.getHeight());
            drawnLines++;
        }
    }

    /**
     * A rough visibility test for a segment. It returns true when at least one x lies in a band
     * around the canvas and at least one y lies within 20 px above or below it, even if those come
     * from different endpoints. The band is -50 to width + 50 for the first point and -20 to width
     * + 50 for the second.
     */
    private boolean isOnScreen(double x1, double y1, double x2, double y2) {
        if (x1 > -50 && x1 < traceCanvas.getWidth() + 50) {
            if (y1 > -20 && y1 < traceCanvas.getHeight() + 20)
                return true;                  // view x1, y1
            if (y2 > -20 && y2 < traceCanvas.getHeight() + 20)
                return true;                  // view x1, y2
        }
        if (x2 > -20 && x2 < traceCanvas.getWidth() + 50) {
            if (y1 > -20 && y1 < traceCanvas.getHeight() + 20)
                return true;                  // view x2, y1
            if (y2 > -20 && y2 < traceCanvas.getHeight() + 20) return true; // view x2, y2
        }
        return false;
    }

    /**
     * Zooms by a signed step around the lap start, with the same floor of 1 as the scroll handler,
     * then redraws everything.
     */
    public final void zoomBy(double delta) {
        zoomFactor += delta;
        if (zoomFactor < 1) zoomFactor = 1;
        redraw();
    }

    /**
     * Places the slate cursor at lap distance x, given in meters. Its map marker moves to the
     * position reported by telemetry.getCurrentLap() and is hidden when that is null. Finally the
     * cursor data table is refreshed, and created on first use.
     */
    public final void setCursorX(double x) {
        cursorX = x;
        cursorLine.setStartX((x / RaceTelemetryHub.getSelectedTrack().getLength()) * zoomFactor * traceCanvas.getWidth() + panOffset);
        cursorLine.setEndX((x / RaceTelemetryHub.getSelectedTrack().getLength()) * zoomFactor * traceCanvas.getWidth() + panOffset);
        cursorLine.setEndY(traceCanvas.getHeight());
        cursorLine.setVisible(true);
        cursorLine.toFront();

        if (telemetry.getCurrentLap() != null) {
            cursorMarker1.setCenterX(yToScreen(250, 250, telemetry.getCurrentLap().getPosX()));
            cursorMarker1.setCenterY(xToScreen(250, 250, telemetry.getCurrentLap().getPosY()));
            cursorMarker1.setVisible(true);
            cursorMarker1.toFront();
        }
        else {
            cursorMarker1.setVisible(false);
        }
        updateLapStats();
    }

    /**
     * Formats one row of the cursor data table in fixed-width columns that line up with the header
     * in updateLapStats. diff is printed only when positive, so passing -1 leaves the tDiff column
     * blank. Speed is converted to mph when Settings.isShowGlow() is true.
     */
    private String formatLapStats(CarTelemetry reading, double diff, boolean blueline) {
        double visualDeltaTime;
        if (!blueline) {
            // The extra column shows diff relative to the time-diff reference point:
            // timeDiffOffset is added for the RED row and subtracted for the BLUE row. With a diff
            // of 0.35 and an offset of 0.10, the BLUE row shows 0.25. The column appears only when
            // zoomed in and panned away from 0, and only positive values are printed.
            visualDeltaTime = diff + timeDiffOffset;
        }
        else {
            visualDeltaTime = diff - timeDiffOffset;
        }
        return
                " " + TextFormat.formatDouble(Settings.isShowGlow() ? UnitConversions.kmhToMph(reading.getSpeed()) : reading.getSpeed(), 1, 6) + "|"
                        + TextFormat.padDouble(reading.getThrottle(), 1, 5) + "| "
                        + TextFormat.padDouble(reading.getBrake(), 1, 5) + "|"
                        + TextFormat.padLeft(reading.getGearName(), 4) + " |"
                        + TextFormat.padDouble(reading.getSteer(), 1, 6) + "|"
                        + TextFormat.padLeft(TextFormat.formatTimeMillisDouble(reading.getSector1Time()), 7) + "|"
                        + TextFormat.padLeft(TextFormat.formatTimeMillisDouble(reading.getSector2Time()), 7) + "|"
                        + TextFormat.padLeft(TextFormat.formatTimeMillisDouble(reading.getSector3Time()), 7) + "|"
                        + TextFormat.padDouble(reading.getLapDistance(), 1, 7) + "|"
                        + (diff > 0 ? TextFormat.formatDouble(diff, 3, 8) : "        ")
                        + (zoomFactor > 1 && Math.abs(panOffset) > 1e-06 ? (visualDeltaTime > 0 ? "|" + TextFormat.formatDouble(visualDeltaTime, 3, 8) : "|        ") : "")
                ;
    }

    /**
     * The first call builds the table pane with a header row and the BLUE and RED rows, and a
     * click on it hides it. Every call then positions the pane by the current anchor, reads both
     * laps at cursorX and fills the two rows.
     */
    private void updateLapStats() {
        // A window that shows line values for both RED and BLUE lap
        if (lapStatsPane == null) {
            lapStatsPane = new Pane();
            lapStatsPane.getStyleClass().add("lapstats");
            lapStatsPane.getStyleClass().add("cursordata");
            VBox vb1 = new VBox();
            Text text1 = new Text(" vCar  |rThro|rBrake|nGear|rSteer|   S1  |   S2  |   S3  | dist  | tDiff     ");
            text1.setFill(Color.BLACK);
            vb1.getChildren().addAll(text1, blueLapText, redLapText);
            lapStatsPane.getChildren().add(vb1);
            lapStatsPane.setOnMouseClicked(evt -> {
                lapStatsShown = false;
                lapStatsPane.setVisible(false);
            });
            this.getChildren().add(lapStatsPane);
            lapStatsPane.setTranslateX(50);
            lapStatsPane.setVisible(true);
            lapStatsShown = true;
        }
        // Top and Bottom place the table 50 px from the left at the top or 51 px above the bottom
        // edge. Left and Right centre it vertically against the corresponding edge, the right one
        // 100 px in from the edge.
        switch (Settings.getAnchor()) {
            case TOP:
                lapStatsPane.setTranslateX(50);
                lapStatsPane.setTranslateY(0);
                break;
            case LEFT:
                lapStatsPane.setTranslateX(0);
                lapStatsPane.setTranslateY((getHeight() / 2) - 50);
                break;
            case RIGHT:
                lapStatsPane.setTranslateX(getWidth() - 100);
                lapStatsPane.setTranslateY((getHeight() / 2) - 50);
                break;
            case BOTTOM:
                lapStatsPane.setTranslateX(50);
                lapStatsPane.setTranslateY(getHeight() - 51);
                break;
            default:
                break;
        }
        lapStatsPane.setVisible(true);

        // Without lap data there are no readings at the cursor
        CarTelemetry currCL = null;
        if (telemetry.getComparisonLap() != null) {
            // getSampleAt takes the cursor distance as a float, so meters beyond float precision
            // are rounded before the lookup.
            currCL = telemetry.getComparisonLap().getSampleAt((float) cursorX);
        }
        CarTelemetry refCL = null;
        if (telemetry.getRedLap() != null && telemetry.getRedLap().getSampleCount() > 0) {
            refCL = telemetry.getRedLap().getSampleAt((float) cursorX);
        }

        // Each row receives the other lap's time minus its own. Only the lap that is ahead at the
        // cursor therefore shows a tDiff. Example: BLUE at 41.20 s and RED at 41.55 s gives the
        // BLUE row 0.350 and leaves the RED row blank.
        if (currCL != null && refCL != null) {
            blueLapText.setText(this.formatLapStats(currCL, refCL.getLapTime() - currCL.getLapTime(), true));
            redLapText.setText(this.formatLapStats(refCL, currCL.getLapTime() - refCL.getLapTime(), false));
        }
        else {
            // With only one lap available, its row is filled with -1 as the diff, which blanks the
            // tDiff column, and the missing lap's row says there is no data.
            if (refCL != null) {
                redLapText.setText(this.formatLapStats(refCL, -1, false));
            }
            else {
                redLapText.setText(" No RED lap data");
            }
            if (currCL != null) {
                blueLapText.setText(this.formatLapStats(currCL, -1, true));
            }
            else {
                blueLapText.setText(" No BLUE lap data ");
            }
        }
        lapStatsShown = true;
    }

    /**
     * Places the golden cursor at lap distance x2, given in meters. Values of 0.01 or below are
     * ignored entirely. Its map marker follows telemetry.getComparedLap() and is hidden when that
     * is null. With autozoom on, the view is zoomed so the two cursors mark its edges.
     */
    public final void setSecondCursorX(double x2) {
        if (x2 > 0.01) { // Non zero
            cursorX2 = x2;
            cursorLine2.setStartX((x2 / RaceTelemetryHub.getSelectedTrack().getLength()) * zoomFactor * traceCanvas.getWidth() + panOffset);
            cursorLine2.setEndX((x2 / RaceTelemetryHub.getSelectedTrack().getLength()) * zoomFactor * traceCanvas.getWidth() + panOffset);
            cursorLine2.setEndY(traceCanvas.getHeight());
            cursorLine2.setVisible(true);
            cursorLine2.toFront();
            if (telemetry.getComparedLap() != null) {
                cursorMarker2.setCenterX(yToScreen(250, 250, telemetry.getComparedLap().getPosX()));
                cursorMarker2.setCenterY(xToScreen(250, 250, telemetry.getComparedLap().getPosY()));
                cursorMarker2.setVisible(true);
                cursorMarker2.toFront();
            }
            else {
                cursorMarker2.setVisible(false);
            }
            // Autozoom to the section between the two cursors
            if (Settings.isShowVisible()) {
                // Autozoom makes the span between the cursors fill the canvas, with the nearer
                // cursor at the left edge. With a 5000 m track, cursors at 1000 and 2000 m and a
                // 1000 px canvas, zoom becomes 5 and pan -1000, putting the cursors at 0 px and
                // 1000 px.
                if (cursorX2 > cursorX) {
                    zoomFactor = RaceTelemetryHub.getSelectedTrack().getLength() / (cursorX2 - cursorX);
                    panOffset = -(cursorX / RaceTelemetryHub.getSelectedTrack().getLength()) * traceCanvas.getWidth() * zoomFactor;
                }
                else {
                    zoomFactor = RaceTelemetryHub.getSelectedTrack().getLength() / (cursorX - cursorX2);
                    panOffset = -(cursorX2 / RaceTelemetryHub.getSelectedTrack().getLength()) * traceCanvas.getWidth() * zoomFactor;
                }
                try {
                    redraw();
                } catch (Exception e) {
                    RaceTelemetryHub.logException(e);
                }
            }
        }
    }

    /**
     * Hides both cursors and their map markers, and hides the cursor data table if it is showing.
     * The stored cursor distances are kept.
     */
    public final void hideCursors() {
        cursorMarker1.setVisible(false);
        cursorLine.setVisible(false);
        cursorMarker2.setVisible(false);
        cursorLine2.setVisible(false);
        if (lapStatsShown) {
            lapStatsPane.setVisible(false);
            lapStatsShown = false;
        }
    }

    public final VBox getSidebar() {
        return sidebar;
    }

    /**
     * Maps a world X coordinate onto a map of the given size. The scale is the smaller of width
     * over the X extent and height over the Z extent, so the track keeps its proportions, and the
     * middle of the X range lands at the screen centre. With X from -500 to 500, Z from -250 to
     * 250 and 250 px, the scale is 0.25 and X = 100 maps to 150.
     */
    private static double xToScreen(double screenWidth, double screenHeight, double posX) {
        double posFactor = Math.min(screenWidth / Math.abs(TrackData3.getMarginMaxX() - TrackData3.getMarginMinX()), screenHeight / Math.abs(TrackData3.getMarginMaxZ() - TrackData3.getMarginMinZ()));
        return posX * posFactor + (-((TrackData3.getMarginMaxX() + TrackData3.getMarginMinX()) / 2) * posFactor + (screenWidth / 2));
    }

    /**
     * Same uniform scale as xToScreen, but centred on the middle of the Z range and half the
     * screen height. Callers pass Z here to get screen x, which together with xToScreen gives the
     * swapped orientation of the map.
     */
    private static double yToScreen(double screenWidth, double screenHeight, double posY) {
        double posFactor = Math.min(screenWidth / Math.abs(TrackData3.getMarginMaxX() - TrackData3.getMarginMinX()), screenHeight / Math.abs(TrackData3.getMarginMaxZ() - TrackData3.getMarginMinZ()));
        return posY * posFactor + (-((TrackData3.getMarginMaxZ() + TrackData3.getMarginMinZ()) / 2) * posFactor + (screenHeight / 2));
    }

    /*
    Panel with the red and blue lap descriptions
     */
    public final void toggleDeltaPanel() {
        // The first call builds the panel and shows it; later calls flip its visibility. Clicking
        // the panel hides it without going through this method, so the next toggle shows it again.
        // Either way both texts are refreshed.
        boolean show;
        if (redLabelPane == null) {
            redLabelPane = new Pane();
            redLabelPane.getStyleClass().add("lapstats");
            redLabelPane.setTranslateX(200);
            redLabelPane.setTranslateY(40);
            redLabelPane.setPrefWidth(600);
            redLabelPane.setOnMouseClicked(e -> {
                redLabelPane.setVisible(false);
            });
            redHereText = new Text("Red here");
            redHereText.setTranslateX(5);
            redLabelPane.getChildren().add(redHereText);
            blueHereText = new Text("Blue here");
            blueHereText.setStrokeWidth(1);
            blueHereText.setTranslateX(305);
            redLabelPane.getChildren().add(blueHereText);
            this.getChildren().add(redLabelPane);
            show = true;
        }
        else {
            show = ! redLabelPane.isVisible();
        }
        redLabelPane.setVisible(show);
        refreshDeltaPanel();
    }

    /**
     * Refreshes the RED and BLUE lap descriptions from the parent. populateFromDK does the same
     * thing.
     */
    public final void refreshDeltaPanel() {
        refreshRedLabel();
        refreshBlueLabel();
    }

    public final void populateFromDK() { refreshDeltaPanel(); }

    /**
     * Does nothing until toggleDeltaPanel has built the panel. After that it copies the parent's
     * RED description and the current RED line colour.
     */
    private void refreshRedLabel() {
        if(redLabelPane != null) {
            redHereText.setText(telemetry.getRedLineText());
            redHereText.setFill(Settings.getRedLineColor());
        }
    }

    private void refreshBlueLabel() {
        if (redLabelPane != null) {
            blueHereText.setFill(ColorPalette.BLUE);
            blueHereText.setText(telemetry.getBlueLineText());
        }
    }

    /*
    Detailed information about the environment, the game and the settings
     */
    public final void toggleInfoPanel() {
        // Uses the same lazy build and toggle as the delta panel, but the text is rebuilt on every
        // call, shown or hidden. The text comes from the parent's infoBuilder, which is cleared
        // first. The Text node is created from the builder's previous contents and replaced at the
        // end.
        boolean show;
        if(infoPane == null) {
            infoPane = new Pane();
            infoPane.getStyleClass().add("lapstats");
            infoPane.setTranslateX(200);
            infoPane.setTranslateY(40);
            infoPane.setPrefWidth(600);
            infoPane.setOnMouseClicked(e -> {
                infoPane.setVisible(false);
            });
            infoText = new Text(telemetry.infoBuilder.toString());
            infoText.setTranslateX(5);
            infoPane.getChildren().add(infoText);
            this.getChildren().add(infoPane);
            show = true;
        }
        else {
            show =  ! infoPane.isVisible();
        }
        infoPane.setVisible(show);

        // infoBuilder belongs to the parent and is reused. Clearing it here discards whatever the
        // parent or a previous call left in it.
        telemetry.infoBuilder.setLength(0);
        telemetry.infoBuilder.append("\nJava: ").append(System.getProperty("java.runtime.name")).append(" ").append(System.getProperty("java.version"));
        telemetry.infoBuilder.append("\nCharset: ").append(Charset.defaultCharset().displayName())
                .append("   -  File encoding: ").append(System.getProperty("file.encoding"))
                .append("  -  Locale: ").append(Locale.getDefault());
        telemetry.infoBuilder.append("\nFont-family: ").append(telemetry.getStatusLabel().getFont().getFamily())
                .append(", Font-name:").append(telemetry.getStatusLabel().getFont().getName());
        telemetry.infoBuilder.append("\nGame: ").append(Settings.getActiveProfile().getDisplayName())
                .append("  -  Feed: ").append(Settings.getActiveProfile());
        if (RaceTelemetryHub.isPrivateLeagueAdmin()) {
            telemetry.infoBuilder.append("\nLeague Admin Version");
        }
        if (RaceTelemetryHub.isDebugMode()) {
            telemetry.infoBuilder.append("\nRunning from IDE");
            if (LapSubmitter.getToken().length() > 4) {
                telemetry.infoBuilder.append("\nTOKEN: ").append(LapSubmitter.getToken());
            }
        }
        if (RaceTelemetryHub.isTestMode()) {
            telemetry.infoBuilder.append("\nTest:");
            telemetry.getCore();
            telemetry.infoBuilder.append(RaceTelemetryHub.getVersionCheckUrl());
        }
        telemetry.infoBuilder.append("\n");
        // The current listening address and port are shown next to the configured UDP port, which
        // takes effect only after a restart.
        telemetry.infoBuilder.append("\nListening IP:port ").append(ForwardReceiver.getLocalHost()).append(" ").append(ForwardReceiver.getListenPort())
                .append(" - after restart ").append(Settings.getUdpPort());
        telemetry.infoBuilder.append("\nUDP Network Broadcast mode: ").append(Settings.isShowGrid() ? "Enabled" : "Disabled").append("\n");
        if (Settings.getActiveProfile().isShmem()) {
            telemetry.infoBuilder.append("Shmem IP:port ").append(Settings.getFontFamily()).append(":").append(Settings.getFontStyle());
        }
        if (Settings.getActiveProfile().isAcc()) {
            telemetry.infoBuilder.append("\nACC Broadcast <IP:Port>:").append(Settings.getAccBroadcastHost()).append(":")
                    .append(Settings.getRaceInfoX());
            if (BroadcastClient.getConnectionId() >= 0) {
                telemetry.infoBuilder.append(" - id ").append(BroadcastClient.getConnectionId());
            }
        }
        if (Settings.getActiveProfile().isAc()) {
            telemetry.infoBuilder.append("UDP IP:port ").append(Settings.getFontName())
                    .append(":").append(Settings.getFontSize());
            telemetry.infoBuilder.append("PLUGIN port ").append(Settings.getFontWeight());
        }
        // If the local host cannot be resolved, the failure is logged and the Computer IP line is
        // left out.
        try {
            telemetry.infoBuilder.append("\nComputer IP: ").append(InetAddress.getLocalHost());
        } catch (UnknownHostException ex) {
            RaceTelemetryHub.logException(ex);
        }
        if (ForwardReceiver.isForwardOut()) {
            telemetry.infoBuilder.append("\nOut1: ").append(ForwardReceiver.getForwardOutHost()).append(":")
                    .append(ForwardReceiver.getForwardOutPort());
        }
        else {
            telemetry.infoBuilder.append("\nOut1: Disabled");
        }
        if (ForwardReceiver.isForwardLocal()) {
            telemetry.infoBuilder.append("\nOut2: ").append(ForwardReceiver.getForwardLocalHost()).append(":")
                    .append(ForwardReceiver.getForwardLocalPort());
        }
        else {
            telemetry.infoBuilder.append("\nOut2: Disabled");
        }
        if (Settings.isShowFuel()) {
            telemetry.infoBuilder.append("\nhttp-server: ON PORT ");
            telemetry.getCore();
            telemetry.infoBuilder.append(RaceTelemetryHub.getConnector().getPort());
            telemetry.getCore();
            if (RaceTelemetryHub.getConnector().isLocalOnly()) {
                telemetry.infoBuilder.append(" - allow only local http connections");
            }
            else {
                telemetry.infoBuilder.append(" - allow remote http connections");
            }
        }
        telemetry.infoBuilder.append("\n");
        telemetry.infoBuilder.append("\nJar directory: ").append(RaceTelemetryHub.getInstallDir());
        telemetry.infoBuilder.append("\nBase directory: ").append(telemetry.getCore().getDataRoot());
        telemetry.infoBuilder.append("\nSettings dir: ").append(RaceTelemetryHub.getSettingsDir());
        telemetry.infoBuilder.append("\nGame settings dir: ").append(RaceTelemetryHub.getSettingsFeedDir());
        telemetry.infoBuilder.append("\n");
        telemetry.infoBuilder.append("\nTracks Install dir: ").append(RaceTelemetryHub.getCurrentTrackDir());
        telemetry.infoBuilder.append("\nTracks user dir: ").append(RaceTelemetryHub.getUserTrackDir());
        telemetry.infoBuilder.append("\n\nSave dir: ").append(RaceTelemetryHub.getWorkspacesDir());
        telemetry.infoBuilder.append("\nFastest laps dir: ").append(RaceTelemetryHub.getFastestLapDir());
        if (Settings.getActiveProfile().isRecentF1() || Settings.getActiveProfile().isAcc()) {
            telemetry.infoBuilder.append("\nOpponent laps stored at: ").append(RaceTelemetryHub.getOpponentLapDir());
        }
        if (Settings.isShowSpeedo()) {
            telemetry.infoBuilder.append("\nLaptimes dir: ").append(RaceTelemetryHub.getLaptimeDir());
        }
        // The database URL is shown without its jdbc:sqlite: prefix, leaving only the file path.
        telemetry.infoBuilder.append("\n\nCarStats DB: ").append(RaceTelemetryHub.getDatabaseUrl().replace("jdbc:sqlite:", ""));
        telemetry.infoBuilder.append("\n");
        telemetry.infoBuilder.append("\nSaving laptimes into a file: ").append(Boolean.toString(Settings.isShowSpeedo()).toUpperCase());
        telemetry.infoBuilder.append("\nSaving trackfiles: ").append(Boolean.toString(Settings.isShowHeatmap()).toUpperCase());
        telemetry.getCore();
        if (RaceTelemetryHub.getSecondarySetup() != null) {
            telemetry.getCore();
            if (! RaceTelemetryHub.getSecondarySetup().getNotes().equalsIgnoreCase("")) {
                telemetry.infoBuilder.append("\n");
                telemetry.getCore();
                telemetry.infoBuilder.append(RaceTelemetryHub.getSecondarySetup().getNotes());
            }
        }
        if (RaceTelemetryHub.isTestMode()) {
            telemetry.infoBuilder.append("\nTesting: ON");
        }
        if (Settings.isShowPitStops()) {
            telemetry.infoBuilder.append("\nDRS sound: ON");
        }
        if (Settings.getLogEnabled()) {
            telemetry.infoBuilder.append("\nSave memory: ON, Max ").append(Settings.getTraceWidth())
                    .append(" laps in memory");
        }
        if (!Settings.isShowDeltaBar()) {
            telemetry.infoBuilder.append("\nAutomatic track detection: OFF");
        }
        if (!Settings.isShowWeatherPanel()) {
            telemetry.infoBuilder.append("\nAutomatic event detection: OFF");
        }
        if (telemetry.getContext().isSavingLapData()) {
            telemetry.infoBuilder.append("\nSaving lapdata: ON");
        }
        else {
            telemetry.infoBuilder.append("\nSaving lapdata: OFF");
        }
        if (Settings.isShowTrackLimits()) {
            telemetry.infoBuilder.append("\nSaving invalid laps: ON");
        }
        else {
            telemetry.infoBuilder.append("\nSaving invalid laps: OFF");
        }
        if (Settings.isShowCompass()) {
            telemetry.infoBuilder.append("\nError logs go to " + RaceTelemetryHub.errorLogName + " file: ON, " +
                    " Error reporting level is ").append(RaceTelemetryHub.getLoggingLevel());
        }
        else {
            telemetry.infoBuilder.append("\nError logs go to ").append(RaceTelemetryHub.errorLogName);
            telemetry.infoBuilder.append(" file: OFF");
        }
        if (RaceTelemetryHub.isServerDebug()) {
            telemetry.infoBuilder.append("\nWriting debug file ").append(ForwardReceiver.getDebugFilePath());
        }
        telemetry.infoBuilder.append("\n");
        telemetry.infoBuilder.append("\nTrackLen: ").append(telemetry.decimalFormat.format(RaceTelemetryHub.getSelectedTrack().getLength()));
        telemetry.infoBuilder.append(" |");
        // Sector distances are printed with whatever fraction digits the shared decimalFormat
        // currently has.
        for (int i = 0; i < TrackData3.getSectorCount(); i++) {
            telemetry.infoBuilder.append(" S").append(i).append(": ").append(telemetry.decimalFormat.format(TrackData3.getSectorDistance(i)));
        }

        // Bounds are printed as whole numbers. The shared format keeps zero fraction digits after
        // this, until another method sets its own.
        telemetry.decimalFormat.setMaximumFractionDigits(0);
        if (telemetry.getContext().hasBounds()) {
            telemetry.infoBuilder.append("\n[MIN,MAX] -- X [").append(telemetry.decimalFormat.format(telemetry.getContext().getBounds().getMinP()))
                    .append(",").append(telemetry.decimalFormat.format(telemetry.getContext().getBounds().getMaxP())).append("]");
            telemetry.infoBuilder.append(" | Z [").append(telemetry.decimalFormat.format((telemetry.getContext().getBounds().getMinR())))
                    .append(",").append(telemetry.decimalFormat.format((telemetry.getContext().getBounds().getMaxR()))).append("]");
        }
        infoText.setText(telemetry.infoBuilder.toString());
    }

    /**
     * Steps zoomFactor through 1, 2, 4, 8, 16 and 32, then back to 1, and redraws. panOffset is
     * reset only when returning to 1. While zooming in the pan is kept, so the lap start stays at
     * the same pixel.
     */
    final void cycleZoom() {
        final double trackLength = RaceTelemetryHub.getSelectedTrack().getLength();

        switch (zoomLevel) {
            case 1:
                zoomLevel = 2;
                zoomFactor = 2;
                double panViewDistance = trackLength / zoomFactor;
                break;
            case 2:
                zoomLevel = 4;
                zoomFactor = 4;
                panViewDistance = trackLength / zoomFactor;
                break;
            case 4:
                zoomLevel = 8;
                zoomFactor = 8;
                panViewDistance = trackLength / zoomFactor;
                break;
            case 8:
                zoomLevel = 16;
                zoomFactor = 16;
                panViewDistance = trackLength / zoomFactor;
                break;
            case 16:
                zoomLevel = 32;
                zoomFactor = 32;
                panViewDistance = trackLength / zoomFactor;
                break;
            default:
                zoomLevel = 1;
                zoomFactor = 1;
                panOffset = 0;
        }
        redraw();
    }

    /**
     * When showing, only labels of channels and diffs whose inverted flag is set become visible.
     * When hiding, every label is hidden.
     */
    public final void setLabelsVisible(boolean show) {
        if(show) {
            for (TelemetryChannel3 tc: TelemetryChannel3.values()) {
                if (TelemetryGraphs.isInverted(tc))
                    graphLabels[tc.ordinal()].setVisible(true);
            }
            for(DiffType dt: DiffType.values()) {
                if(TelemetryGraphs.isInverted(dt)) {
                    diffLabels[dt.ordinal()].setVisible(true);
                }
            }
        } else {
            for(Label l: graphLabels) {
                l.setVisible(false);
            }
            for(Label l: diffLabels) {
                l.setVisible(false);
            }
        }
    }

    /**
     * Returns to the full-lap view with no pan, then redraws so traces, grids, cursors and the map
     * path all match.
     */
    public final void resetZoom() {
        zoomFactor = 1;
        panOffset = 0;
        redraw();
    }

    /**
     * Adds a new pane of four short horizontal lines, at y 10, 20, 30 and 40, for the gear 5 to 8
     * stats of the context's bounds chart. Each min and max is mapped to x as (value - 4500) /
     * 100, so 9500 falls at 50 px. Without bounds the pane is added empty.
     */
    public final void addSectorLines() {
        Pane sectorPane = new Pane();
        if (telemetry.getContext().hasBounds()) {
            LapStats stats = telemetry.getContext().getBounds().getChart();
            Line s1 = new Line((stats.getGear5Stats().getMin() - 4500.0) / 100.0,
                    10,
                    (stats.getGear5Stats().getMax() - 4500.0) / 100.0,
                    10);
            sectorPane.getChildren().add(s1);
            Line s2 = new Line((stats.getGear6Stats().getMin() - 4500.0) / 100.0,
                    20,
                    (stats.getGear6Stats().getMax() - 4500.0) / 100.0,
                    20);
            sectorPane.getChildren().add(s2);
            Line s3 = new Line((stats.getGear7Stats().getMin() - 4500.0) / 100.0,
                    30,
                    (stats.getGear7Stats().getMax() - 4500.0) / 100.0,
                    30);
            sectorPane.getChildren().add(s3);
            Line s4 = new Line((stats.getGear8Stats().getMin() - 4500.0) / 100.0,
                    40,
                    (stats.getGear8Stats().getMax() - 4500.0) / 100.0,
                    40);
            sectorPane.getChildren().add(s4);
        }
        sectorPane.setTranslateX(5);
        sectorPane.setTranslateX(50);
        this.getChildren().add(sectorPane);
        sectorPane.setVisible(true);
    }

    /**
     * Asks for a PNG file and writes a snapshot of centerPane to it, returning the image, or null
     * when the dialog is cancelled. The suggested file name joins the profile short name, the
     * track name and today's date. A write failure is logged and the image is still returned.
     */
    public final WritableImage saveScreenshot() {
        // A new, never shown Stage serves as the dialog owner, so the dialog is not tied to this
        // pane's window.
        Stage fileStage = new Stage();
        FileChooser fileChooser = new FileChooser();

        fileChooser.setTitle("Save as ... set filename for the printscreen");
        FileChooser.ExtensionFilter extFilter = new FileChooser.ExtensionFilter("png files (*.png)", "*.png");

        fileChooser.setInitialDirectory(new File(telemetry.getCore().getDataRoot()));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        fileChooser.setInitialFileName("Telemetry_traces_" + Settings.getActiveProfile().getShortName() + "_" + RaceTelemetryHub.getSelectedTrack().getName() + "_" + sdf.format(new Date()) + ".png");
        fileChooser.getExtensionFilters().add(extFilter);

        File file = fileChooser.showSaveDialog(fileStage);
        WritableImage screenShot = null;
        try {
            if (file != null) {
                SnapshotParameters snapshotParams = new SnapshotParameters();
                snapshotParams.setFill(ColorPalette.getNeutralColor());
                // The pane's own area: its bounds reach up to the markers and labels parked off it.
                snapshotParams.setViewport(new Rectangle2D(0, 0, centerPane.getWidth(), centerPane.getHeight()));

                // The image size is centerPane's size truncated to whole pixels, matching the
                // viewport set above.
                screenShot = new WritableImage((int) centerPane.getWidth(), (int) centerPane.getHeight());
                centerPane.snapshot(snapshotParams, screenShot);
                // SwingFXUtils converts the JavaFX image to a BufferedImage so ImageIO can encode
                // it as PNG.
                ImageIO.write(SwingFXUtils.fromFXImage(screenShot, null), "png", file);
            }
        } catch (IOException ex) {
            RaceTelemetryHub.logException(ex);
        }
        return screenShot;
    }

    public final Pane getCenterPane() {
        return centerPane;
    }
}
