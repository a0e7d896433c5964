/*
 * Builds a telemetry workspace: a sidebar of per-trace rows and mode controls beside a canvas that
 * plots lap samples against track distance. Each TraceConfig in traces is drawn by redraw and also
 * has a sidebar row and a NumberAxis pinned to the right edge of centerPane. redraw lays down grid
 * and sector lines, then an optional comparison lap in blue, then the main lap or laps in the
 * chosen colour scheme, then labels. The shared zoom and offset fields turn a track distance into
 * a pixel column for grid lines, traces and both cursor lines alike. Scrolling, autozoom between
 * cursors and Reset zoom change those fields and then call redraw. Workspaces are written as XML
 * through TraceConfig.toXml and read back, and a default file is tried at construction.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.geometry.Side;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.chart.NumberAxis;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Slider;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.shape.StrokeLineCap;
import javafx.scene.text.Text;
import javafx.stage.FileChooser;
import javafx.stage.Stage;
import javafx.util.Duration;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Its own children are centerPane and the help label. The canvas, cursor lines, stats label,
 * cursor info box and every trace axis live inside centerPane, so they all share its coordinates
 * and size.
 */
public final class WorkspacePane extends Pane {

    /**
     * Supplies the laps to draw (red, comparison, multilap entries, primary and secondary), the
     * main stage used to place dialogs, and the decimalFormat used for min/max labels.
     */
    final TelemetryApp owner;
    private VBox sidebar;
    /**
     * Holds one HBox per trace, appended in the same order as traces, so the sidebar lists traces
     * in drawing order.
     */
    private VBox traceRows;
    private Pane centerPane;
    /**
     * Horizontal magnification applied to every distance-to-pixel mapping. Scrolling never takes
     * it below 1, while autozoom in setSecondCursor sets it straight to a ratio of track length to
     * cursor span.
     */
    double zoom = 1;
    /**
     * Its width and height are bound to centerPane, and redraw clears the whole surface before
     * drawing.
     */
    Canvas canvas;
    private VBox cursorInfo;
    private Label helpLabel;
    private Label statsLabel;
    /**
     * Debug timing values; redraw turns their difference into the milliseconds shown in
     * statsLabel.
     */
    private long frameStartNanos;
    private long frameEndNanos;
    /**
     * Counts strokes issued during one redraw, including those from drawTrace, for the debug
     * stats.
     */
    private int lineCount = 0;
    /**
     * Pixel shift added after zoom is applied; a negative value moves the plot left. It is
     * distinct from the local offset inside drawTrace.
     */
    double offset = 0;
    private boolean redrawPending = false;
    /**
     * Positions along the lap in the same unit as the track length, since they are divided by it.
     * A value of 0.1 or less keeps the matching cursor hidden; the start value -1 does that.
     */
    double cursor1Time = -1;
    double cursor2Time = -1;
    private Line cursorLine1;
    private Line cursorLine2;
    /**
     * Built once, on the first call to showAddTraceDialog, and reused by every later add dialog.
     */
    private ObservableList rowItems;
    private boolean tableInitialized = false;
    /**
     * Starts as RED_BLUE and takes the stored scheme when the pane is built. After that only the
     * mode radio buttons change it, and each change is also written to Settings.
     */
    private ColorScheme graphMode = ColorScheme.RED_BLUE;
    private int rowCount = 0;
    /**
     * Raw list of TraceConfig objects, cast back one by one. Its order sets the drawing order, the
     * label order and the numbering written by saveWorkspace.
     */
    private final ArrayList traces = new ArrayList();

    /**
     * Wires centerPane, the canvas and the overlays first, then the sidebar controls. Last it
     * either loads default.workspace or fills traces from TelemetryChannel3 defaults, never both,
     * because loading returns early.
     */
    public WorkspacePane(TelemetryApp parent, String idString, String styleString) {
        owner = parent;
        setId(idString);
        getStyleClass().add(styleString);

        centerPane = new Pane();
        // Binding centerPane to this pane's size, and the canvas to centerPane below, makes the
        // drawing surface follow window resizes without extra code.
        centerPane.prefWidthProperty().bind(this.widthProperty());
        centerPane.prefHeightProperty().bind(this.heightProperty());
        centerPane.setId("workspacepane");
        centerPane.getStyleClass().add("centerpane");
        // Three zoom speeds share one rule: the step direction follows the scroll sign, zoom is
        // clamped to at least 1, and offset is left as it was. Each branch returns after its own
        // redraw so only one step is applied per event.
        centerPane.setOnScroll(event -> {

            double amountScrolledY = event.getDeltaY();

            // With Shift held the horizontal delta drives zoom, in steps of 0.5. A zero delta
            // leaves zoom unchanged but still redraws.
            if (event.isShiftDown()) {
                double amountScrolledX = event.getDeltaX();
                if (amountScrolledX > 0.0) {
                    zoom += 0.5;
                }
                if (amountScrolledX < 0.0) {
                    zoom -= 0.5;
                }
                if (zoom < 1) {
                    zoom = 1;
                }

                redraw();
                return;
            }

            // With the platform shortcut key held the vertical delta drives zoom in steps of 0.5,
            // ten times the plain step.
            if (event.isShortcutDown()) {

                if (amountScrolledY > 0.0) {
                    zoom += 0.5;
                }
                if (amountScrolledY < 0.0) {
                    zoom -= 0.5;
                }
                if (zoom < 1) {
                    zoom = 1;
                }

                redraw();
                return;
            }

            // Plain scrolling steps by 0.05; for example twenty notches upward from 1 reach 2.0,
            // and any downward step at 1 is clamped straight back to 1.
            if (amountScrolledY > 0.0) {
                zoom += 0.05;
            }
            if (amountScrolledY < 0.0) {
                zoom -= 0.05;
            }
            if (zoom < 1) {
                zoom = 1;
            }

            redraw();

        });

        // Every mouse event on centerPane goes to ChartDragHandler, which receives this pane as
        // its argument.
        centerPane.addEventHandler(MouseEvent.ANY, new ChartDragHandler(this));

        getChildren().add(centerPane);

        canvas = new Canvas();
        centerPane.getChildren().add(canvas);

        canvas.widthProperty().bind(centerPane.widthProperty());
        canvas.heightProperty().bind(centerPane.heightProperty());

        GraphicsContext gc = canvas.getGraphicsContext2D();

        gc.clearRect(0, 0, canvas.getWidth(), canvas.getHeight());
        // Butt caps keep each segment ending exactly at its end point, so joined trace segments do
        // not overlap at their ends.
        gc.setLineCap(StrokeLineCap.BUTT);

        // Starts at x -1 and hidden; setFirstCursor later sets its x and stretches it to the
        // canvas height.
        cursorLine1 = new Line(-1, 0, -1, centerPane.getHeight());
        cursorLine1.setStrokeWidth(3.0);
        cursorLine1.setStroke(ColorPalette.getSlateColor());
        cursorLine1.setVisible(false);
        centerPane.getChildren().add(cursorLine1);

        // Second cursor line, kept apart from the first by colour; setSecondCursor positions and
        // shows it.
        cursorLine2 = new Line(-1, 0, -1, centerPane.getHeight());
        cursorLine2.setStrokeWidth(3.0);
        cursorLine2.setStroke(ColorPalette.getGoldenColor());
        cursorLine2.setVisible(false);
        centerPane.getChildren().add(cursorLine2);

        statsLabel = new Label("");
        // In debug mode the label shows a heading at once; redraw later fills it with line count
        // and time, or hides it when debug mode is off.
        if (RaceTelemetryHub.isDebugMode()) {
            statsLabel.setText("Stats:");
        }
        centerPane.getChildren().add(statsLabel);

        // The three placeholder labels are replaced by setFirstCursor, which rebuilds this box
        // each time the first cursor is shown.
        cursorInfo = new VBox();
        cursorInfo.setId("workspacecursor");
        Label l1 = new Label("Header");
        Label l2 = new Label("BLUE");
        Label l3 = new Label("RED");
        cursorInfo.getChildren()
            .addAll(l1, l2, l3);
        cursorInfo.setTranslateX(24);
        // Binding translateY to centerPane height minus the box height keeps the box pinned to the
        // bottom edge as either size changes.
        cursorInfo.translateYProperty()
            .bind(centerPane.heightProperty()
                .subtract(cursorInfo.heightProperty()));
        cursorInfo.setVisible(false);
        centerPane.getChildren()
            .add(cursorInfo);

        helpLabel = new Label(
            "Mouse Scroll zoooms in"
            +
            "\nSHIFT + Mouse Scroll zooms faster"
            +
            "\nMouse drag moves the map"
            +
            "\nMouse primary & mouse secondary zooms into mini sector"
            +
            "\n\nUse \"+\" sign to add traces"
            +
            "\nClick pen to edit trace"
            +
            "\nClick trashcan to remove trace"
            +
            "\n\nCTRL-SHIFT-S saves workspace"
            +
            "\nCTRL-SHIFT-L loads workspace"
            +
            "\nTool loads 'default.workspace' at startup"
        );
        helpLabel.setTranslateX(300);
        helpLabel.setTranslateY(18);
        getChildren().add(helpLabel);

        // One-shot timer: 120 seconds after construction the help text is hidden and never shown
        // again.
        Timeline helpTimeline = new Timeline(
            new KeyFrame(Duration.seconds(120.0), event -> {
                helpLabel.setVisible(false);
            }));
        helpTimeline.setCycleCount(1);
        helpTimeline.play();

        // Captured so the lambdas below can reach this pane's private members and methods.
        WorkspacePane selfRef = this;

        sidebar = new VBox(0);
        sidebar.setId("workspacesidebar");
        sidebar.getStyleClass().add("sidebar");

        sidebar.getChildren()
            .add(new Label(" "));

        Button btnAdd = new Button("+");

        Tooltip tooltip = new Tooltip("Add new trace to workspace.\nYou can edit the trace by clicking the \uD83D\uDD89 icon");
        tooltip.setStyle("    -fx-font-size: 20px;\n");
        btnAdd.setTooltip(tooltip);
        // Negative top and bottom insets let the 60px "+" glyph overflow the button's small box
        // instead of stretching the sidebar.
        btnAdd.setPadding(new Insets(-25.0, 1.0, -20.0, 1.0));
        // Stage.show returns without waiting, so this redraw runs while the dialog is still open;
        // the dialog's Add button redraws again once a trace is added.
        btnAdd.setOnAction(action -> {
            selfRef.showAddTraceDialog();
            selfRef.redraw();
        });
        btnAdd.setStyle("    -fx-background-color: #222;\n"
            +
            "    -fx-font-family: \"Helvetica\";\n"
            +
            "    -fx-text-fill: #fff;\n"
            +
            "    -fx-font-size: 60px;\n"
        );
        btnAdd.setMaxHeight(2.0);
        sidebar.getChildren()
            .add(btnAdd);


        selfRef.traceRows = new VBox();
        selfRef.sidebar.getChildren()
            .add(selfRef.traceRows);

        sidebar.getChildren()
            .add(new Label("   "));

        sidebar.getChildren()
            .add(new Label("MODE"));

        // Each radio button writes its scheme to graphMode and to Settings and redraws. The LIVE
        // button is disabled, so it can only end up selected through the stored setting below.
        ToggleGroup grp2 = new ToggleGroup();
        RadioButton radioLive = new RadioButton(ColorScheme.LIVE.getLabel());
        radioLive.setOnAction(action -> {
            selfRef.graphMode = ColorScheme.LIVE;
            Settings.setColorScheme(selfRef.graphMode);
            selfRef.redraw();
        });
        radioLive.setToggleGroup(grp2);
        radioLive.setDisable(true);
        sidebar.getChildren()
            .add(radioLive);

        RadioButton radioRedBlue = new RadioButton(ColorScheme.RED_BLUE.getLabel());
        radioRedBlue.setOnAction(action -> {
            selfRef.graphMode = ColorScheme.RED_BLUE;
            Settings.setColorScheme(selfRef.graphMode);
            selfRef.redraw();
        });
        radioRedBlue.setToggleGroup(grp2);
        radioRedBlue.setSelected(true);
        sidebar.getChildren()
            .add(radioRedBlue);

        RadioButton radioMulti = new RadioButton(ColorScheme.MULTILAP.getLabel());
        radioMulti.setOnAction(action -> {
            selfRef.graphMode = ColorScheme.MULTILAP;
            Settings.setColorScheme(selfRef.graphMode);
            selfRef.redraw();
        });
        radioMulti.setToggleGroup(grp2);

        // depending on the mode we have to set up the radio buttons accordingly.
        switch (Settings.getColorScheme()) {
            case LIVE:
                radioLive.setSelected(true);
                selfRef.graphMode = ColorScheme.LIVE;
                break;
            case RED_BLUE:
                // No assignment is needed here because graphMode already starts as RED_BLUE.
                radioRedBlue.setSelected(true);
                break;
            case MULTILAP:
                radioMulti.setSelected(true);
                selfRef.graphMode = ColorScheme.MULTILAP;
                break;
            default:
                radioRedBlue.setSelected(true);
                break;
        }
        sidebar.getChildren()
            .add(radioMulti);

        // The checkbox state lives only in Settings; setSecondCursor reads Settings.isAutozoom
        // each time rather than this control.
        final CheckBox chkAutozoom = new CheckBox("Autozoom");
        chkAutozoom.setTooltip(
            new Tooltip("If enabled, then mouse primary click \nand mouse secondary click can be used to zoom into the data")
        );
        chkAutozoom.setSelected(Settings.isAutozoom());
        chkAutozoom.setOnAction(action -> {
            Settings.setAutozoom(chkAutozoom.isSelected());
            selfRef.redraw();
        });
        sidebar.getChildren()
            .addAll(new Label(""), chkAutozoom);

        Button btnResetZoom = new Button("Reset zoom");
        // Resets zoom to 1 and offset to 0, then redraws so the whole lap fits the canvas width.
        btnResetZoom.setOnAction(action -> {
            selfRef.resetZoom();
            selfRef.redraw();
        });
        sidebar.getChildren()
            .add(btnResetZoom);

        sidebar.getChildren()
            .add(new Label(""));

        Button btnSave = new Button("Save workspace");
        btnSave.setOnAction(action -> {
            selfRef.saveWorkspace();
        });
        sidebar.getChildren()
            .add(btnSave);

        Button btnLoad = new Button("Load workspace");
        // Hides the current axes, loads the chosen file, then sets zoom back to 1 and offset to 0.
        btnLoad.setOnAction(action -> {
            selfRef.loadWorkspace();
            selfRef.resetZoom();
        });
        sidebar.getChildren()
            .add(btnLoad);

        // When this file exists its traces replace the built-in defaults, and the return skips the
        // channel loop below.
        File dwsFile = new File(RaceTelemetryHub.getWorkspacesDir() + "default.workspace");
        if (dwsFile.exists()) {
            loadWorkspaceFile(dwsFile);
            return;
        }

        // Adds one visible trace for each TelemetryChannel3 value that TelemetryGraphs reports as
        // inverted and whose label does not start with "UD ".
        for (TelemetryChannel3 ch : TelemetryChannel3.values()) {
            try {
                if (TelemetryGraphs.isInverted(ch) && !ch.getLabel()
                    .startsWith("UD ")) {
                    TraceConfig newTrace = new TraceConfig();
                    newTrace.setVisible(true);
                    newTrace.setName(ch.getLabel());
                    newTrace.setOriginalTrace(TelemetryGraphs.toTraceType(ch));
                    // Height comes from the graph multiplier times 10 and position from the graph
                    // scale times 100; for example a multiplier of 2 and a scale of 0.5 give
                    // height 20 and position 50.
                    newTrace.setHeight((double) TelemetryGraphs.getGraphMultiplier(ch) * 10.0);
                    newTrace.setPosition((double) TelemetryGraphs.getGraphScale(ch) * 100.0);
                    // minmax takes isEnabled and showScale takes isVisible from TelemetryGraphs
                    // for the same channel.
                    newTrace.setMinmax(TelemetryGraphs.isEnabled(ch));
                    newTrace.setShowScale(TelemetryGraphs.isVisible(ch));
                    newTrace.setColor(newTrace.getOriginalTrace()
                        .getCategory()
                        .getDefaultColor());

                    traces.add(newTrace);
                    traceRows.getChildren()
                        .add(createTraceRow(newTrace));
                }
            } catch (Exception e) {
                RaceTelemetryHub.logException(e);
                if (RaceTelemetryHub.isDebugMode()) {
                    System.out.println(LocalTime.now() + " " + getClass().getSimpleName() + ": failed with " + ch.getLabel());
                }
            }
        }

    }

    /**
     * Repaints the canvas in layers: mode-dependent grid lines, sector lines, cursor line
     * positions, zero lines, the comparison lap in blue, the main lap or laps by graphMode, then
     * trace labels and debug stats. Later layers paint over earlier ones.
     */
    public final void redraw() {

        frameStartNanos = System.nanoTime();
        lineCount = 0;

        GraphicsContext graphix = canvas.getGraphicsContext2D();

        // Clearing the full canvas first is what lets every caller simply call redraw after
        // changing state.
        boolean wasSet = redrawPending;
        {
            graphix.clearRect(0, 0, canvas.getWidth(), canvas.getHeight());
            redrawPending = false;
        }
        try {
            // Grid lines depend on the draw mode: fixed distance steps, apex markers with turn
            // labels, or minisector boundaries.
            switch (Settings.getDrawMode()) {
                case DISTANCE:
                    // A line every 200 distance units; for a 5000-unit track on a 1000 px canvas
                    // that is 25 lines, 40 px apart at zoom 1, each then multiplied by zoom and
                    // shifted by offset.
                    int distance = 0;
                    while (distance < RaceTelemetryHub.getSelectedTrack()
                        .getLength()) {
                        double actualScreenDistance = ((double) distance
                            * (canvas.getWidth() / RaceTelemetryHub.getSelectedTrack()
                            .getLength()));
                        graphix.setStroke(ColorPalette.getNoDataColor());
                        graphix.strokeLine((actualScreenDistance * zoom) + offset, 0.0, (actualScreenDistance * zoom) + offset, canvas.getHeight());
                        lineCount++;
                        distance += 200;
                    }
                    break;

                case APEXES:
                    for (ScoredEntry apx : RaceData2.getApexList()) {
                        // Apex values are used as fractions of the canvas width; 0.25 on 1200 px
                        // gives 300, which at zoom 2 and offset -100 lands at 500.
                        double actualScreenDistance = apx.getValue() * canvas.getWidth();

                        graphix.setStroke(ColorPalette.getNoDataColor());
                        graphix.strokeLine((actualScreenDistance * zoom) + offset, 0.0, (actualScreenDistance * zoom) + offset, canvas.getHeight());
                        lineCount++;
                        // The turn label "T" plus the apex id is drawn 2 px right of the line and
                        // 1 px above the canvas bottom.
                        graphix.strokeText("T" + apx.getId(), actualScreenDistance * zoom + offset + 2.0, canvas.getHeight() - 1.0);
                    }
                    break;

                case MINISECTORS:
                    int minisector = 0;
                    while (minisector < RaceData2.getMinisectorCount()) {
                        // Minisector distances are also used as fractions of the width, unlike
                        // sector distances below, which are divided by track length.
                        double actualScreenDistance = RaceData2.getMinisector(minisector).getDistance() * canvas.getWidth();
                        graphix.setStroke(ColorPalette.getFallbackColor());
                        graphix.strokeLine(actualScreenDistance * zoom + offset, 0.0, actualScreenDistance * zoom + offset, canvas.getHeight());
                        lineCount++;
                        minisector++;
                    }
                    break;

            }

            // sectors
            int d2 = 0;
            // Sector boundaries are drawn in every draw mode. A sector at 1700 on a 5000 track
            // with a 1000 px canvas sits at 340 px before zoom and offset.
            while (d2 < TrackData3.getSectorCount()) {
                double actualScreenDistance = TrackData3.getSectorDistance(d2)
                    * (canvas.getWidth() / RaceTelemetryHub.getSelectedTrack()
                    .getLength());
                graphix.setStroke(ColorPalette.getOrangeSeries());
                graphix.strokeLine(actualScreenDistance * zoom + offset, 0.0, actualScreenDistance * zoom + offset, canvas.getHeight());
                lineCount++;
                d2++;
            }

        } catch (Exception e) {
            if (RaceTelemetryHub.isDebugMode()) {
                e.printStackTrace(System.out);
            }
        }

        // position the cursor lines

        try {
            cursorLine1.setStartX(((cursor1Time / RaceTelemetryHub.getSelectedTrack()
                .getLength()) * zoom) * getWidth() + offset);
            cursorLine1.setEndX(((cursor1Time / RaceTelemetryHub.getSelectedTrack()
                .getLength()) * zoom) * getWidth() + offset);

            cursorLine2.setStartX(((cursor2Time / RaceTelemetryHub.getSelectedTrack()
                .getLength()) * zoom) * getWidth() + offset);
            cursorLine2.setEndX(((cursor2Time / RaceTelemetryHub.getSelectedTrack()
                .getLength()) * zoom) * getWidth() + offset);
        } catch (Exception e) {
            RaceTelemetryHub.logException(e);
        }

        // Restarting the timer here makes the debug Time cover only zero lines, traces and labels,
        // not the grid.
        frameStartNanos = System.nanoTime();

        graphix.setLineWidth(Settings.getLineWidth());

        // Zero lines are stroked before any trace so the traces paint over them; each sits at the
        // trace's baseline, height times (1 - position/100).
        for (Object tObj : traces) {

            TraceConfig t = (TraceConfig) tObj;

            if (t.getVisible() && t.getZeroLine()) {

                graphix.setStroke(Color.web("#666666FF"));
                graphix.strokeLine(0.0,
                    canvas.getHeight() * (1.0 - (t.getPosition() / 100.0)),
                    canvas.getWidth(),
                    canvas.getHeight() * (1.0 - (t.getPosition() / 100.0))
                );
                lineCount++;

            }

        }

        // The comparison lap is drawn first, in blue, under the main laps. Traces in DIFF_TRACE
        // format are skipped in this pass.
        if (owner.getComparisonLap() != null) {
            for (Object tObj : traces) {

                TraceConfig t = (TraceConfig) tObj;

                if (t.getVisible() && t.getTraceFormat() != TraceFormat.DIFF_TRACE) {
                    drawTrace(graphix, owner.getComparisonLap(), t, true);
                }

            }
        }

        // draw all laps
        switch (graphMode) {
            // Each lap is drawn in its own colour. Each visible trace gets its own colour back
            // after the loop, so the label pass below and a later save both use that colour.
            case MULTILAP:
                for (Object tObj : traces) {

                    TraceConfig t = (TraceConfig) tObj;

                    if (t.getVisible()) {
                        Color userColor = t.getColor();
                        // Each multilap entry supplies its own series and colour. The trace's
                        // colour is overwritten for that pass and restored after the loop.
                        for (SeriesColorEntry entry : owner.getMultilapEntries()) {
                            t.setColor(entry.getColor());
                            drawTrace(graphix, entry.getSeries(), t, false);
                        }
                        t.setColor(userColor);
                    }

                }
                break;

            // Only the red lap is drawn here. LIVE has no case in this switch, so in that mode
            // only the comparison-lap pass above draws any trace.
            case RED_BLUE:
                if (owner.getRedLap() != null) {
                    for (Object tObj : traces) {

                        TraceConfig t = (TraceConfig) tObj;

                        if (t.getVisible()) {
                            drawTrace(graphix, owner.getRedLap(), t, false);
                        }

                    }
                }
                break;
        }

        // Labels are drawn last so they sit on top. A prefix marks the format, for example a
        // SMOOTH trace named Speed at position 50 on a 600 px canvas gets "~ Speed" at (5, 295).
        for (Object tObj : traces) {

            TraceConfig t = (TraceConfig) tObj;

            if (t.getVisible()) {

                if (t.getLabel()) {
                    graphix.setStroke(t.getColor());
                    switch (t.getTraceFormat()) {
                        case BASIC:
                            graphix.strokeText(t.getName(),
                                5.0,
                                (canvas.getHeight() * (1.0 - (t.getPosition() / 100.0))) - 5.0
                            );
                            break;

                        case SMOOTH:
                            graphix.strokeText("~ " + t.getName(),
                                5.0,
                                (canvas.getHeight() * (1.0 - (t.getPosition() / 100.0))) - 5.0
                            );
                            break;

                        case DERIVATIVE:
                            graphix.strokeText("\u0394 " + t.getName(),
                                5.0,
                                (canvas.getHeight() * (1.0 - (t.getPosition() / 100.0))) - 5.0
                            );
                            break;

                        case PERCENTAGE_CHANGE:
                            graphix.strokeText("% " + t.getName(),
                                5.0,
                                (canvas.getHeight() * (1.0 - (t.getPosition() / 100.0))) - 5.0
                            );
                            break;

                        case DIFF_TRACE:
                            graphix.strokeText("D " + t.getName(),
                                5.0,
                                (canvas.getHeight() * (1.0 - (t.getPosition() / 100.0))) - 5.0
                            );
                            break;

                        default:
                            graphix.strokeText(t.getName(),
                                5.0,
                                (canvas.getHeight() * (1.0 - (t.getPosition() / 100.0))) - 5.0
                            );
                            break;
                    }
                }

                t.getShowScale();

            }

        }

        // Time in the stats label is this difference divided by 1,000,000, so 2,500,000 ns shows
        // as 2.5 ms.
        frameEndNanos = System.nanoTime();

        if (RaceTelemetryHub.isDebugMode()) {
            statsLabel.setText(
                "Stats:"
                    +
                    "\n" + "Lines: " + lineCount
                    +
                    "\n" + "Time: " +
                    ((double) (frameEndNanos - frameStartNanos) / 1000000.0)
            );
        } else {
            statsLabel.setText("");
            statsLabel.setVisible(false);
        }

    }

    /**
     * Strokes one trace of one lap as a polyline. It walks the lap's samples from index 2 to
     * lapCount - 2, maps lap distance to screen x through zoom and this.offset, and maps a value
     * to screen y from the trace's baseline and height. The value comes from the chosen format:
     * diff against the comparison lap, derivative, percentage change, moving average or raw. Along
     * the way it tracks the minimum and maximum values and their screen points for the optional
     * markers. blue marks the comparison-lap pass, which uses the blue line colour and never takes
     * the diff branch.
     */
    private void drawTrace(GraphicsContext graphix, Lap laptoDraw, TraceConfig trace, boolean blue) {

        CarTelemetry cp;
        double lx;
        double ly;
        double screenX;
        double screenY;
        double currentDistance;
        double sumXScreen;     // sum of the signed values in the smoothing window
        double sumYScreen;     // sum of the inverted values in the smoothing window
        double sampleCount;
        boolean showed;
        // Start as infinities so the first value seen always becomes both minimum and maximum. If
        // no value is recorded, the markers are drawn at x -1 with these infinite values.
        double minimumValue = Double.POSITIVE_INFINITY;
        double maximumValue = Double.NEGATIVE_INFINITY;
        double minimumValueX = -1;
        double minimumValueY = 0;
        double maximumValueX = -1;
        double maximumValueY = 0;
        // Screen x of the last fill stroke in diff mode, used to space fill strokes more than 4 px
        // apart.
        double lastLabel = 0;

        // Track length and canvas size are read once, so all samples in this call share the same
        // mapping.
        final double trackLength = RaceTelemetryHub.getSelectedTrack()
            .getLength();
        final double
            canvasWidth =
            canvas.getWidth();
        final double canvasHeight = canvas.getHeight();
        double signedValue;
        double invertedValue;

        // ly -1 means no point has been drawn yet. lx starts at 0, so the first segment runs flat
        // from the left edge to the first shown point.
        ly = -1;
        lx = 0;

        Lap comparisonLap = null;
        // Index into the comparison lap where the diff search resumes. It only moves forward,
        // which works because both laps' samples increase in lap distance.
        int lx2Counter = 1;
        if (owner.getComparisonLap() != null) {
            comparisonLap = owner.getComparisonLap();
        }

        final double zoomMod = Settings.getZoomLevel();

        // A diff trace drawn against a comparison lap gets a grey line at its baseline, which
        // marks a difference of zero.
        if (trace.isDiffTrace()
            && trace.getTraceFormat() == TraceFormat.DIFF_TRACE
                && trace.getVisible()
            && !blue
                && comparisonLap != null) {
            graphix.setStroke(Color.web("#666666FF"));
            graphix.strokeLine(0.0,
                canvasHeight * (1.0 - (trace.getPosition() / 100.0)),
                canvasWidth, canvasHeight * (1.0 - (trace.getPosition() / 100.0))
            );
            lineCount++;
        }

        // Sample 1 is the lap's reference point. For tyre wear and fuel its value becomes the
        // local offset, so those traces show change relative to that sample instead of absolute
        // level.
        CarTelemetry lx2 = laptoDraw.getLap(1);
        // This local offset is a value shift on the y axis and hides the x-shift field; screenX
        // below uses this.offset explicitly.
        double offset = 0;
        switch (trace.getOriginalTrace()) {
            case TYRE_WEAR_FL: {
                offset = lx2.getTyreWear(Wheel.FRONT_LEFT) * MetricCalculator.getScale(TelemetryChannel.TYRE_WEAR_FL);
                break;
            }
            case TYRE_WEAR_FR: {
                offset = lx2.getTyreWear(Wheel.FRONT_RIGHT) * MetricCalculator.getScale(TelemetryChannel.TYRE_WEAR_FR);
                break;
            }
            case TYRE_WEAR_RL: {
                offset = lx2.getTyreWear(Wheel.REAR_LEFT) * MetricCalculator.getScale(TelemetryChannel.TYRE_WEAR_RL);
                break;
            }
            case TYRE_WEAR_RR: {
                offset = lx2.getTyreWear(Wheel.REAR_RIGHT) * MetricCalculator.getScale(TelemetryChannel.TYRE_WEAR_RR);
                break;
            }
            case FUEL_REMAINING: {
                offset = lx2.getFuelRemaining();
                break;
            }
        }

        // Samples 0 and 1 and the final sample are never plotted; sample 1 serves only as the
        // reference above.
        final int laplineCount = laptoDraw.lapCount();
        for (int ii = 2; ii < (laplineCount - 1); ii++) {

            cp = laptoDraw.getLap(ii);
            currentDistance = cp.getLapDistance();

            // Example: distance 2500 on a 5000 track, 1000 px wide, zoom 2 and field offset -500
            // gives (0.5 * 1000 * 2) - 500 = 500.
            screenX = (currentDistance / trackLength) * canvasWidth * zoom + this.offset;
            // Default y: the baseline minus (signed value - reference offset) times height/20.
            // With a signed value 15, offset 12 and height 40 the point is 6 px above the
            // baseline.
            screenY = canvasHeight * (1.0 - (trace.getPosition() / 100.0)) - ((MetricCalculator.getSignedValue(trace.getOriginalTrace(), cp, trace.getNegate()) - offset) * (trace.getHeight() / 20.0));
            invertedValue = MetricCalculator.getInvertedValue(trace.getOriginalTrace(), cp, trace.getNegate());

            showed = true;
            // Points more than 2 px left of the canvas or 10 px past its right edge are not
            // stroked, but they still take part in min/max tracking below.
            if (screenX < -2 || screenX > canvas.getWidth() + 10) {
                showed = false;
            }

            // The diff branch runs only outside the blue pass and only when a comparison lap
            // exists; otherwise the format branches below pick the value.
            if (trace.isDiffTrace() && !blue && comparisonLap != null) {

                // find the matching point of the comparison lap by distance and compare the values
                final CarTelemetry nextPoint = comparisonLap.getLap(lx2Counter);
                final CarTelemetry afterNextPoint = comparisonLap.getLap(lx2Counter + 1);
                boolean found = false;
                // Without a red lap no comparison is made, and the point keeps the default y from
                // the signed value while still getting the diff colour.
                if (owner.getRedLap() == null) {
                    found = true;
                }

                if (!found) {
                    CarTelemetry foundCanditate = null;

                    // Only a match found in the look-ahead sets found. A match on either of these
                    // first two tests still feeds min/max and the fill stroke, but the point is
                    // left out of the polyline below.
                    // afterNextPoint is null when nextPoint is the comparison lap's last sample.
                    if (nextPoint.getLapDistance() < cp.getLapDistance() && afterNextPoint != null && cp.getLapDistance() < afterNextPoint.getLapDistance()) {
                        foundCanditate = nextPoint;
                    } else if (nextPoint.getLapDistance() >= cp.getLapDistance()) {
                        foundCanditate = nextPoint;
                    } else {
                        // look ahead
                        for (int d = lx2Counter; d < comparisonLap.lapCount(); d++) {
                            CarTelemetry apoint = comparisonLap.getLap(d);
                            CarTelemetry bpoint = comparisonLap.getLap(d + 1);

                            if (apoint.getLapDistance() < cp.getLapDistance() && cp.getLapDistance() < bpoint.getLapDistance()) {

                                // between these two points
                                foundCanditate = apoint;
                                lx2Counter = d + 1;
                                found = true;
                                break;
                            } else if (apoint.getLapDistance() > cp.getLapDistance()) {

                                foundCanditate = apoint;
                                lx2Counter = d + 1;
                                found = true;
                                break;
                            }

                        }
                    }

                    if (!found) {
                        showed = false;
                    }

                    if (foundCanditate != null) {
                        // The diff is this lap's inverted value minus the matched comparison
                        // sample's; for example 92.4 against 92.1 gives +0.3.
                        signedValue = MetricCalculator.getInvertedValue(trace.getOriginalTrace(), cp, trace.getNegate()) - MetricCalculator.getInvertedValue(trace
                            .getOriginalTrace(), foundCanditate, trace.getNegate());

                        // Diff values are scaled by the full height, not height/20; +0.3 with
                        // height 50 lands 15 px above the baseline. With abs set, negative diffs
                        // are mirrored upward as well.
                        screenY = canvasHeight * (1.0 - (trace.getPosition() / 100.0)) - (trace.getAbs() ? Math.abs(signedValue) : signedValue) * trace
                            .getHeight();

                        if (minimumValue > signedValue) {
                            minimumValue = signedValue;
                            minimumValueX = screenX;
                            minimumValueY = screenY;
                        }

                        if (maximumValue < signedValue) {
                            maximumValue = signedValue;
                            maximumValueX = screenX;
                            maximumValueY = screenY;
                        }

                        // Fill strokes are spaced more than 4 px apart on screen. Negative diffs
                        // use green for LAPTIME or the blue line colour otherwise; positive ones
                        // use pink for LAPTIME or the red line colour.
                        if ((screenX - lastLabel) > 4.0) {
                            if (signedValue < 0.0) {
                                if (trace.getOriginalTrace() == TelemetryChannel.LAPTIME) {
                                    // show in green
                                    graphix.setStroke(ColorPalette.withAlpha(ColorPalette.getLightGreenColor(), 0.4));
                                } else {
                                    // show in blue
                                    graphix.setStroke(ColorPalette.withAlpha(Settings.getBlueLineColor(), 0.8));
                                }
                            } else {
                                // show in red
                                if (trace.getOriginalTrace() == TelemetryChannel.LAPTIME) {
                                    graphix.setStroke(ColorPalette.withAlpha(ColorPalette.getPinkAlert(), 0.3));
                                } else {
                                    graphix.setStroke(ColorPalette.withAlpha(Settings.getRedLineColor(), 0.8));
                                }

                            }
                            // Each fill stroke runs from the baseline at the last polyline x to
                            // the current diff point, so many strokes together shade the area
                            // between zero and the curve.
                            if (trace.getDiffFill()) {
                                graphix.strokeLine(
                                    lx,
                                    canvasHeight * (1.0 - (trace.getPosition() / 100.0)),
                                    screenX,
                                    canvasHeight * (1.0 - (trace.getPosition() / 100.0)) - (trace.getAbs() ? Math.abs(signedValue) : signedValue) * trace
                                        .getHeight()
                                );
                                lineCount++;
                                lastLabel = screenX;
                            }
                        }
                    }
                }

            } else {

                // Derivative samples exist only when ii minus and plus the point count stay inside
                // the lap; nearer the edges the point is not shown.
                if (trace.isDerivative()) {
                    if (ii > trace.getDerivativePoints() && ii < laptoDraw
                        .lapCount() - trace.getDerivativePoints()) {
                        // Change in the trace's value over change in LAPTIME across ±k samples.
                        // Example: with k 5 a value rising from 150 to 160 while lap time rises by
                        // 0.5 gives 20, which at height 20 is drawn 20 px above the baseline.
                        currentDistance = (
                            ((MetricCalculator.getInvertedValue(
                                trace.getOriginalTrace(),
                                laptoDraw.getLap(ii + trace.getDerivativePoints()),
                                trace.getNegate()
                            )) - (MetricCalculator.getInvertedValue(
                                trace.getOriginalTrace(),
                                laptoDraw.getLap(ii - trace.getDerivativePoints()),
                                trace.getNegate()
                            )))
                                /
                                ((MetricCalculator.getInvertedValue(
                                    TelemetryChannel.LAPTIME,
                                    laptoDraw.getLap(ii + trace.getDerivativePoints()),
                                    trace.getNegate()
                                )) - (MetricCalculator.getInvertedValue(
                                    TelemetryChannel.LAPTIME,
                                    laptoDraw.getLap(ii - trace.getDerivativePoints()),
                                    trace.getNegate()
                                )))
                        );

                        screenY = canvasHeight *
                            (1.0 - (trace.getPosition() / 100.0)) -
                            ((currentDistance) * (trace.getHeight() / 20.0));

                        if (minimumValue > currentDistance) {
                            minimumValue = currentDistance;
                            minimumValueX = screenX;
                            minimumValueY = screenY;
                        }

                        if (maximumValue < currentDistance) {
                            maximumValue = currentDistance;
                            maximumValueX = screenX;
                            maximumValueY = screenY;
                        }

                        showed = true;
                    } else {
                        showed = false;
                    }
                } else {
                    if (trace.isPercentageChange()) {

                        // Same edge rule as the derivative: ii ± k must both be valid sample
                        // indexes.
                        if (ii > trace.getPercentagePoints()
                            && ii < laptoDraw
                            .lapCount() - trace.getPercentagePoints()) {

                            // Change across ±k samples divided by the larger of the two end
                            // values; going from 100 to 120 gives 20/120 ≈ 0.167. It is scaled by
                            // the full height, so height 30 puts it about 5 px above the baseline.
                            currentDistance = (
                                (
                                    (MetricCalculator.getInvertedValue(
                                        trace.getOriginalTrace(),
                                        laptoDraw.getLap(ii + trace.getPercentagePoints()),
                                        trace.getNegate()
                                    )) - (MetricCalculator.getInvertedValue(
                                        trace.getOriginalTrace(),
                                        laptoDraw.getLap(ii - trace.getPercentagePoints()),
                                        trace.getNegate()
                                    )))
                                    /
                                    (
                                        Math.max(MetricCalculator.getInvertedValue(
                                            trace.getOriginalTrace(),
                                            laptoDraw.getLap(ii + trace.getPercentagePoints()),
                                            trace.getNegate()
                                        ), MetricCalculator.getInvertedValue(
                                            trace.getOriginalTrace(),
                                            laptoDraw.getLap(ii - trace.getPercentagePoints()),
                                            trace.getNegate()
                                        ))
                                    )
                            );

                            screenY = canvasHeight * (1.0 - (trace.getPosition() / 100.0)) - (currentDistance * trace.getHeight());

                            if (minimumValue > currentDistance) {
                                minimumValue = currentDistance;
                                minimumValueX = screenX;
                                minimumValueY = screenY;
                            }

                            if (maximumValue < currentDistance) {
                                maximumValue = currentDistance;
                                maximumValueX = screenX;
                                maximumValueY = screenY;
                            }

                            showed = true;
                        } else {
                            showed = false;
                        }

                    } else {
                        if (trace.isSmooth()) {
                            // Window start is ii - smoothPoints + smoothPoints/2 and it holds
                            // smoothPoints samples; for 4 points at ii 10 that is samples 8 to 11.
                            // Outside the guard the raw default y is drawn unchanged.
                            if (ii > trace.getSmoothPoints() + 1
                                && ii < laptoDraw.lapCount() - trace.getSmoothPoints()) {
                                sumXScreen = 0.0;
                                sumYScreen = 0.0;
                                sampleCount = 0.0;

                                for (int d2 = 0; d2 < trace.getSmoothPoints(); d2++) {

                                    sumXScreen += MetricCalculator.getSignedValue(trace.getOriginalTrace(), laptoDraw.getLap(ii - (trace.getSmoothPoints() - d2) + (trace.getSmoothPoints() / 2)), trace.getNegate());
                                    sumYScreen += MetricCalculator.getInvertedValue(trace.getOriginalTrace(), laptoDraw.getLap(ii - (trace.getSmoothPoints() - d2) + (trace.getSmoothPoints() / 2)), trace.getNegate());
                                    sampleCount++;
                                }
                                sumXScreen /= sampleCount;
                                sumYScreen /= sampleCount;

                                // y uses the averaged signed value, while min/max tracks the
                                // averaged inverted value, so marker labels show the inverted
                                // figure at the smoothed point.
                                screenY = canvasHeight * (1.0 - (trace.getPosition() / 100.0)) - (sumXScreen * (trace.getHeight() / 20.0));

                                if (minimumValue > sumYScreen) {
                                    minimumValue = sumYScreen;
                                    minimumValueX = screenX;
                                    minimumValueY = screenY;
                                }

                                if (maximumValue < sumYScreen) {
                                    maximumValue = sumYScreen;
                                    maximumValueX = screenX;
                                    maximumValueY = screenY;
                                }

                                showed = true;
                            }
                        } else {

                            // BASIC RENDERING
                            if (minimumValue > invertedValue) {
                                minimumValue = invertedValue;
                                minimumValueX = screenX;
                                minimumValueY = screenY;
                            }

                            if (maximumValue < invertedValue) {
                                maximumValue = invertedValue;
                                maximumValueX = screenX;
                                maximumValueY = screenY;
                            }
                        }
                    }
                }
            }

            // Stroke colour is chosen after any fill strokes, so the polyline itself is blue in
            // the comparison pass, magenta or violet for diff traces by channel, and the trace
            // colour otherwise.
            if (blue) {
                // show in blue
                graphix.setStroke(Settings.getBlueLineColor());
            } else {
                if (trace.isDiffTrace()) {
                    if (trace.getOriginalTrace() == TelemetryChannel.LAPTIME) {
                        graphix.setStroke(ColorPalette.getMagentaSeries());
                    } else {
                        graphix.setStroke(ColorPalette.getVioletSeries());
                    }
                } else {
                    graphix.setStroke(trace.getColor());
                }
            }

            // A point left of the last drawn x is skipped, so the polyline only moves rightward
            // even if lap distance steps back.
            if (lx > screenX) {
                showed = false;
            }

            if (showed) {
                // The first shown point starts from its own y, so the opening segment is flat
                // rather than coming from y -1.
                if (ly < 0.0) {
                    ly = screenY;
                }

                graphix.setLineWidth(Settings.getLineWidth());
                graphix.strokeLine(lx, ly, screenX, screenY);

                lineCount++;
                lx = screenX;
                ly = screenY;
            }

        }

        // Max gets a 5 px circle and its value 5 px above; min gets a circle and its value 15 px
        // below, so the two labels do not overlap on flat traces. Both use the last stroke colour
        // set in the loop.
        if (trace.getMinmax()) {
            // These calls change the owner's shared formatter, so it stays at exactly two fraction
            // digits after this method returns.
            owner.decimalFormat.setMaximumFractionDigits(2);
            owner.decimalFormat.setMinimumFractionDigits(2);
            graphix.strokeOval(maximumValueX - 2.0, maximumValueY - 2.0, 5.0, 5.0);
            graphix.strokeText(owner.decimalFormat.format(maximumValue),
                maximumValueX,
                maximumValueY - 5.0
            );

            graphix.strokeOval(minimumValueX - 2.0, minimumValueY - 2.0, 5.0, 5.0);

            graphix.strokeText(owner.decimalFormat.format(minimumValue),
                minimumValueX, (minimumValueY - 5.0) + 20.0
            );
        }

    }

    public final void setFirstCursor(double time) {
        cursor1Time = time;
        cursorLine1.setStartX(((time / RaceTelemetryHub.getSelectedTrack()
            .getLength()) * zoom) * canvas.getWidth() + offset);
        cursorLine1.setEndX(((time / RaceTelemetryHub.getSelectedTrack()
            .getLength()) * zoom) * canvas.getWidth() + offset);
        cursorLine1.setEndY(canvas.getHeight());

        if (cursor1Time > 0.1) {

            cursorLine1.setVisible(true);
            // toFront keeps the line above the canvas and any axes added to centerPane after it.
            cursorLine1.toFront();

            cursorInfo.getChildren()
                .clear();
            cursorInfo.setBackground(
                ColorPalette.toBackground(
                    Color.web("0x33333399")
                )
            );

            // Three text rows form a small table: a header row of trace names, a BLUE row from the
            // owner's primary lap and a RED row from its secondary lap. Only visible traces add a
            // column.
            String l1Text = "      ";
            String l2Text = " BLUE";
            String l3Text = " RED ";
            Label l1 = new Label(l1Text);
            l1.getStyleClass()
                .add("cursorlabel");
            for (Object tObj : traces) {

                TraceConfig t = (TraceConfig) tObj;

                if (t.getVisible()) {
                    // Each name is passed to TextFormat.padCenter with 7, and each value to
                    // TextFormat.padDouble with 1 and 5, so the columns in the three rows line up.
                    l1Text += "|" + TextFormat.padCenter(t.getName(), 7);
                    l2Text += " | " + TextFormat.padDouble(MetricCalculator.getInvertedValue(t.getOriginalTrace(), owner
                        .getPrimaryLap(), t.getNegate()), 1, 5);
                    l3Text += " | " + TextFormat.padDouble(MetricCalculator.getInvertedValue(t.getOriginalTrace(), owner
                        .getSecondaryLap(), t.getNegate()), 1, 5);
                }

            }

            l1 = new Label(l1Text);
            cursorInfo.getChildren()
                .add(l1);

            // Text nodes are used for the value rows so they can take the blue and red line
            // colours from Settings as their fill.
            Text l2 = new Text(l2Text);
            l2.setFill(Settings.getBlueLineColor());
            cursorInfo.getChildren()
                .add(l2);

            Text l3 = new Text(l3Text);
            l3.setFill(Settings.getRedLineColor());
            cursorInfo.getChildren()
                .add(l3);

            cursorInfo.setVisible(true);
        } else {
            cursorLine1.setVisible(false);
            cursorInfo.setVisible(false);
        }
    }

    public final void setSecondCursor(double time) {
        cursor2Time = time;
        if (cursor2Time > 0.1) {
            cursorLine2.setStartX(((time / RaceTelemetryHub.getSelectedTrack()
                .getLength()) * zoom) * canvas.getWidth() + offset);
            cursorLine2.setEndX(((time / RaceTelemetryHub.getSelectedTrack()
                .getLength()) * zoom) * canvas.getWidth() + offset);
            cursorLine2.setEndY(canvas.getHeight());

            cursorLine2.setVisible(true);
            cursorLine2.toFront();

            owner.getHoveredLap();
            // zoom into the range between the two cursors
            if (Settings.isAutozoom()) {
                // Zoom is track length over the cursor span, and offset moves the earlier cursor
                // to x 0. For a 5000 track, cursors 1000 and 2000, width 1000: zoom 5 and offset
                // -1000, so the cursors map to 0 and 1000.
                if (cursor2Time > cursor1Time) {
                    zoom = RaceTelemetryHub.getSelectedTrack()
                        .getLength() / (cursor2Time - cursor1Time);
                    offset = ((-(cursor1Time / RaceTelemetryHub.getSelectedTrack()
                        .getLength()) * canvas.getWidth()) * zoom);
                } else {
                    zoom = RaceTelemetryHub.getSelectedTrack()
                        .getLength() / (cursor1Time - cursor2Time);
                    offset = ((-(cursor2Time / RaceTelemetryHub.getSelectedTrack()
                        .getLength()) * canvas.getWidth()) * zoom);
                }
                // A failing redraw here is logged, so the cursor update still completes.
                try {
                    redraw();
                } catch (Exception e) {
                    RaceTelemetryHub.logException(e);
                }
            }
        } else {
            cursorLine2.setVisible(false);
        }
    }

    /**
     * Opens a non-modal window listing every TelemetryChannel in a table. Choosing a row and
     * pressing Add creates a TraceConfig from the row's title and name, appends it to traces and
     * the sidebar, closes the window and redraws.
     */
    private void showAddTraceDialog() {

        // The channel list is built on the first call only, so later dialogs reuse the same
        // ChannelEntry objects.
        if (!tableInitialized) {
            rowItems = FXCollections.observableArrayList();

            for (TelemetryChannel ch : TelemetryChannel.values()) {
                rowItems.add(
                    new ChannelEntry(
                        ch.getTitle(),
                        ch.name(),
                        ch.getChannelName(),
                        ch.getDescription(),
                        ch.getNote()
                    )
                );
            }

            tableInitialized = true;
        }

        // A new stage is created on every call, so several add dialogs can be open at once.
        Stage settingsStage = new Stage();
        GridPane settingsPane = new GridPane();
        {
            settingsPane.getStyleClass()
                .add("settingsdialogbase");
            Scene settingsScene = new Scene(settingsPane);

            settingsPane.add(new Label("Select the trace in the table below, then\npress the 'Add' button to add the trace."), 1, 1, 3, 1);

            TableView<ChannelEntry> traceTview = new TableView<>();
            traceTview.setEditable(false);
            {

                TableColumn<ChannelEntry, String> traceColumn = new TableColumn<>(
                    "Name"
                );
                traceColumn.setCellValueFactory(new FirstColumnFactory(this));

                TableColumn<ChannelEntry, String> unitColumn = new TableColumn<>("Unit");
                unitColumn.setCellValueFactory(new SecondColumnFactory(this));

                TableColumn<ChannelEntry, String> descriptionColumn = new TableColumn<>(
                    "Description"
                );
                descriptionColumn.setCellValueFactory(new ThirdColumnFactory(this));

                TableColumn<ChannelEntry, String> noteColumn = new TableColumn<>("Comment");
                noteColumn.setCellValueFactory(new FourthColumnFactory(this));

                traceColumn.setStyle("-fx-text-fill: black");
                traceTview.getColumns()
                    .add(traceColumn);
                traceColumn.setPrefWidth(180);

                unitColumn.setStyle("-fx-text-fill: black");
                traceTview.getColumns()
                    .add(unitColumn);
                unitColumn.setPrefWidth(70);

                descriptionColumn.setStyle("-fx-text-fill: black");
                traceTview.getColumns()
                    .add(descriptionColumn);
                descriptionColumn.setPrefWidth(240);

                noteColumn.setStyle("-fx-text-fill: black");
                noteColumn.setPrefWidth(210);
                traceTview.getColumns()
                    .add(noteColumn);
            }

            traceTview.setItems(rowItems);

            traceTview.setMinWidth(600.0);
            traceTview.prefWidthProperty()
                .bind(settingsPane.widthProperty());
            traceTview.setMinHeight(400.0);
            traceTview.prefHeightProperty()
                .bind(
                    settingsPane.heightProperty()
                        .subtract(100)
                );

            settingsPane.add(traceTview, 1, 2);
            HBox fixSettingsHbox = new HBox();
            Button genFixButton = new Button("Add");
            genFixButton.setOnAction(closeBtnEv -> {
                // Add does nothing when no row is selected, and the dialog stays open.
                if (traceTview.getSelectionModel()
                    .getSelectedItem() != null) {
                    TraceConfig nt = new TraceConfig(
                        traceTview.getSelectionModel()
                        .getSelectedItem()
                        .getTitle(),
                        traceTview.getSelectionModel()
                        .getSelectedItem()
                        .getName()
                    );
                    traceRows.getChildren()
                        .add(
                            createTraceRow(nt)
                        );
                    traces.add(nt);
                    // The window closes before redraw, so the new trace appears together with its
                    // sidebar row and axis.
                    settingsStage.close();
                    redraw();
                }
            });

            Button cancelFixButton = new Button("Cancel");
            cancelFixButton.setOnAction(closeBtnEv -> {
                settingsStage.close();
            });
            fixSettingsHbox.getChildren()
                .addAll(
                    cancelFixButton,
                    new Label("  "),
                    genFixButton
                );
            settingsPane.add(fixSettingsHbox, 1, 3);

            settingsStage.setOnCloseRequest(closeBtnEv -> {
                // Nothing at the moment, pure cancel ...
            });

            settingsStage.setScene(settingsScene);
            settingsStage.setWidth(740);
            settingsStage.setHeight(580);

            settingsStage.setTitle("Add trace");
            // The dialog opens 100 px right of and 30 px below the main window's top-left corner.
            settingsStage.setX(owner.getStage().getX() + 100);
            settingsStage.setY(owner.getStage().getY() + 30);
            settingsStage.show();

            // Stylesheets are applied to the scene after it is shown, through the same helper used
            // for the edit dialog.
            TelemetryApp.applyStylesheets(settingsScene);
        }

    }

    /**
     * Builds the sidebar row for one trace (visibility checkbox, edit pen, trash can) and adds a
     * matching NumberAxis to centerPane. The row's handlers share the trace object and that axis,
     * so edits show at once; the caller must still add the returned row to traceRows and the trace
     * to traces.
     */
    private HBox createTraceRow(TraceConfig trace) {

        rowCount++;

        HBox row = new HBox(0);

        // The axis spans the channel's min to default max with a tick every half range, so it
        // shows three labels; for min -2 and max 2 those are -2, 0 and 2.
        final NumberAxis lineYNumberAxis =
            new NumberAxis(
                MetricCalculator.getMin(trace.getOriginalTrace())
                ,
                MetricCalculator.getMaxDefault(trace.getOriginalTrace())
                ,
                (
                    MetricCalculator.getMaxDefault(trace.getOriginalTrace()) -
                    MetricCalculator.getMin(trace.getOriginalTrace())
                )
                    /
                    2.0
            );

        lineYNumberAxis.setSide(Side.LEFT);
        lineYNumberAxis.setAnimated(false);
        lineYNumberAxis.setMinorTickVisible(false);
        lineYNumberAxis.setMinorTickLength(2.0);
        centerPane.getChildren()
            .add(lineYNumberAxis);

        // Binding translateX to centerPane width minus the axis width keeps the axis flush with
        // the right edge as the window resizes.
        lineYNumberAxis.translateXProperty().bind(centerPane.widthProperty().subtract(lineYNumberAxis.widthProperty()));

        // Height is range times channel scale times height/100; a 0 to 100 range with scale 1 and
        // trace height 20 asks for 20 px.
        lineYNumberAxis.setPrefHeight(
            (
                MetricCalculator.getMaxDefault(trace.getOriginalTrace()) -
                MetricCalculator.getMin(trace.getOriginalTrace())
            )
                *
                MetricCalculator.getScale(trace.getOriginalTrace())
                *
                (trace.getHeight() / 100.0)
        );

        // With a negative min the axis is centred on the trace's baseline, so zero sits mid-axis;
        // otherwise its bottom rests on the baseline.
        if (MetricCalculator.getMin(trace.getOriginalTrace()) < 0) {
            lineYNumberAxis.setTranslateY(
                (canvas.getHeight() * (1.0 - (trace.getPosition() / 100.0)))
                    -
                    (lineYNumberAxis.getHeight() / 2.0)
            );

        } else {
            lineYNumberAxis.setTranslateY(
                (canvas.getHeight() * (1.0 - (trace.getPosition() / 100.0)))
                    -
                    (lineYNumberAxis.getHeight())
            );
        }

        lineYNumberAxis.autosize();

        if (trace.getShowScale()) {
            lineYNumberAxis.setVisible(true);
        } else {
            lineYNumberAxis.setVisible(false);
        }

        Button fixedButton;

        fixedButton = new Button("\uD83D\udd89");

        Tooltip tooltip = new Tooltip("Edit " + trace.getName() + " trace settings.");
        tooltip.setStyle("    -fx-font-size: 20px;\n");
        fixedButton.setTooltip(tooltip);
        fixedButton.setStyle("-fx-font-size: 20px;\n");
        fixedButton.setPadding(new Insets(-5, 1, -5, 1));

        Button trashButton = new Button("\uD83D\uDDD1");

        trashButton.setTooltip(new Tooltip("remove " + trace.getName() + " trace"));
        trashButton.setStyle("-fx-font-size: 20px;\n");
        trashButton.setPadding(new Insets(-5, 1, -5, 1));

        // Removes the row, the trace and its axis, then redraws so the trace disappears from the
        // canvas.
        trashButton.setOnAction(btnEv -> {

            traceRows.getChildren()
                .remove(row);
            traces.remove(trace);
            lineYNumberAxis.setVisible(false);
            centerPane.getChildren()
                .remove(lineYNumberAxis);
            redraw();


        });


        CheckBox chkBox = new CheckBox(trace.getName() + " ");
        chkBox.setMinWidth(100.0);
        chkBox.setMaxWidth(100.0);
        chkBox.setSelected(trace.getVisible());
        // Hiding a trace always hides its axis. Showing it brings the axis back only when
        // showScale is set.
        chkBox.setOnAction(chbActionEvent -> {

            trace.setVisible(chkBox.isSelected());
            redraw();
            if (trace.getVisible()) {
                if (trace.getShowScale()) {
                    lineYNumberAxis.setVisible(true);
                } else {
                    lineYNumberAxis.setVisible(false);
                }
            } else {
                lineYNumberAxis.setVisible(false);
            }


        });
        Tooltip chkTip = new Tooltip("show/hide " + trace.getName());
        chkTip.setStyle("    -fx-font-size: 20px;\n");
        chkBox.setTooltip(chkTip);
        row.getChildren()
            .addAll(chkBox, fixedButton, trashButton);

        // Opens a non-modal editor whose controls change the trace at once and redraw, so changes
        // preview live. Ok re-reads every control into the trace; Cancel copies back the fields it
        // lists from a copy taken when the window opened.
        fixedButton.setOnAction(editEvent -> {
            final TraceConfig curTrace = trace;
            final NumberAxis minBox = lineYNumberAxis;
            Stage settingsStage = new Stage();
            GridPane settingsPane = new GridPane();
            {
                // Snapshot taken before any control can change curTrace; Cancel restores from it.
                TraceConfig backupTrace = new TraceConfig();
                backupTrace.copyFrom(curTrace);

                settingsPane.getStyleClass()
                    .add("settingsdialogbase");
                Scene settingsScene = new Scene(settingsPane);

                settingsPane.add(new Label("Edit the trace's settings."), 1, 0, 3, 1);
                TextField traceName = new TextField(trace.getName());
                settingsPane.add(traceName, 1, 1, 3, 1);
                settingsPane.add(new Label(curTrace.getOriginalTrace().name()), 1, 2, 3, 1);

                settingsPane.add(new Label("Pos"), 1, 3, 1, 1);

                // Position runs 0 (bottom) to 100 (top) and snaps to 0.1 steps.
                Slider sldPos = new Slider(0.0, 100.0, trace.getPosition());
                sldPos.setBlockIncrement(0.10);
                sldPos.setMajorTickUnit(0.10);
                sldPos.setMinorTickCount(0);
                sldPos.setSnapToTicks(true);
                // Each move updates the position, moves the axis with the same rule as
                // createTraceRow, then redraws.
                sldPos.valueProperty().addListener((ChangeListener) (arg0, arg1, arg2) -> {

                    curTrace.setPosition(sldPos.getValue());

                    if (MetricCalculator.getMin(curTrace.getOriginalTrace()) < 0) {
                        minBox.setTranslateY(
                            (canvas.getHeight() * (1.0 - (curTrace.getPosition() / 100.0)))
                                -
                                (minBox.getHeight() / 2.0)
                        );

                    } else {

                        minBox.setTranslateY(
                            (canvas.getHeight() * (1.0 - (curTrace.getPosition() / 100.0)))
                                -
                                (minBox.getHeight())
                        );

                    }
                    redraw();
                });

                settingsPane.add(sldPos, 2, 3, 2, 1);

                settingsPane.add(new Label("Height"), 1, 4, 1, 1);
                Slider sldHeight = new Slider(0.0, 100.0, trace.getHeight());
                sldHeight.setBlockIncrement(0.10);
                sldHeight.setMajorTickUnit(0.10);
                sldHeight.setMinorTickCount(0);
                sldHeight.setSnapToTicks(true);
                // Here the axis height uses a further factor of 5; with range 100, scale 1 and
                // height 20 it becomes 100 px. autosize runs before the axis is moved so the new
                // height is used for placement.
                sldHeight.valueProperty().addListener((ChangeListener) (arg0, arg1, arg2) -> {

                    curTrace.setHeight(sldHeight.getValue());

                    minBox.setPrefHeight(
                        (
                            MetricCalculator.getMaxDefault(curTrace.getOriginalTrace())
                                -
                                MetricCalculator.getMin(curTrace.getOriginalTrace())
                        )
                            *
                            MetricCalculator.getScale(curTrace.getOriginalTrace())
                            *
                            (curTrace.getHeight() / 100.0)
                            * 5.0
                    );
                    minBox.autosize();

                    if (MetricCalculator.getMin(curTrace.getOriginalTrace()) < 0) {
                        minBox.setTranslateY(
                            (canvas.getHeight() * (1.0 - (curTrace.getPosition() / 100.0)))
                                -
                                (minBox.getHeight() / 2.0)
                        );

                    } else {

                        minBox.setTranslateY(
                            (canvas.getHeight() * (1.0 - (curTrace.getPosition() / 100.0)))
                                -
                                (minBox.getHeight())
                        );

                    }
                    redraw();
                });

                settingsPane.add(sldHeight, 2, 4, 2, 1);

                CheckBox chkMiniBox = new CheckBox("min/max");
                chkMiniBox.setSelected(curTrace.getMinmax());
                chkMiniBox.setOnAction(chbActionEvent -> {

                    curTrace.setMinmax(chkMiniBox.isSelected());

                    redraw();

                });
                settingsPane.add(chkMiniBox, 1, 5, 3, 1);

                CheckBox chkslowBox = new CheckBox("show scale");
                chkslowBox.setSelected(curTrace.getShowScale());
                // Showing or hiding the scale also moves the axis to match the current position.
                chkslowBox.setOnAction(chbActionEvent -> {

                    curTrace.setShowScale(chkslowBox.isSelected());
                    minBox.setVisible(chkslowBox.isSelected());

                    minBox.setTranslateY(
                        (canvas.getHeight() * (1.0 - (curTrace.getPosition() / 100.0)))
                            -
                            (MetricCalculator.getMin(curTrace.getOriginalTrace()) < 0 ? minBox.getHeight() / 2.0 : minBox.getHeight())
                    );

                    redraw();

                });
                settingsPane.add(chkslowBox, 1, 6, 3, 1);

                CheckBox chkLabel = new CheckBox("show label");
                chkLabel.setSelected(curTrace.getLabel());
                chkLabel.setOnAction(chbActionEvent -> {

                    curTrace.setLabel(chkLabel.isSelected());
                    redraw();

                });
                settingsPane.add(chkLabel, 1, 7, 3, 1);

                CheckBox chkZeroLine = new CheckBox("0-line");
                chkZeroLine.setSelected(curTrace.getZeroLine());
                chkZeroLine.setOnAction(chbActionEvent -> {

                    curTrace.setZeroLine(chkZeroLine.isSelected());
                    redraw();

                });
                settingsPane.add(chkZeroLine, 1, 8, 3, 1);

                final CheckBox chkNegate = new CheckBox("Negate value");
                chkNegate.setSelected(curTrace.getNegate());
                // Negate is passed into every MetricCalculator call in drawTrace, so it flips
                // values in every format.
                chkNegate.setOnAction(chbActionEvent -> {

                    curTrace.setNegate(chkNegate.isSelected());
                    redraw();

                });
                settingsPane.add(chkNegate, 1, 9, 3, 1);

                settingsPane.add(new Label(" "), 2, 10, 2, 1);
                settingsPane.add(new Label("Trace format"), 1, 11, 3, 1);

                // These buttons form one group, so only one format can be selected; each sets the
                // format and redraws.
                ToggleGroup grp = new ToggleGroup();
                final RadioButton radioBasic = new RadioButton("basic");
                radioBasic.setOnAction(action -> {
                    curTrace.setTraceFormat(TraceFormat.BASIC);
                    redraw();
                });
                radioBasic.setToggleGroup(grp);
                settingsPane.add(radioBasic, 1, 12, 3, 1);

                final RadioButton radioDiff = new RadioButton("diff trace");
                radioDiff.setOnAction(action -> {
                    curTrace.setTraceFormat(TraceFormat.DIFF_TRACE);
                    redraw();
                });
                radioDiff.setToggleGroup(grp);
                settingsPane.add(radioDiff, 1, 13, 1, 1);

                // This checkbox, labelled "abs", sets abs, which mirrors negative diff values
                // upward in drawTrace.
                CheckBox diffFill = new CheckBox("abs");
                diffFill.setSelected(curTrace.getAbs());
                diffFill.setOnAction(me -> {
                    curTrace.setAbs(diffFill.isSelected());
                    redraw();
                });
                settingsPane.add(diffFill, 2, 13, 1, 1);

                // This checkbox, labelled "fill", sets diffFill, which turns on the shaded strokes
                // between the baseline and a diff curve.
                CheckBox checkAbs = new CheckBox("fill");
                checkAbs.setSelected(curTrace.getDiffFill());
                checkAbs.setOnAction(me -> {
                    curTrace.setDiffFill(checkAbs.isSelected());
                    redraw();
                });
                settingsPane.add(checkAbs, 3, 13, 1, 1);

                RadioButton radioSmooth = new RadioButton("smooth");
                radioSmooth.setToggleGroup(grp);
                radioSmooth.setSelected(curTrace.isSmooth());
                radioSmooth.setOnAction(action -> {
                    curTrace.setTraceFormat(TraceFormat.SMOOTH);
                    redraw();
                });
                settingsPane.add(radioSmooth, 1, 14, 1, 1);

                final Slider sldSmooth = new Slider(1.0, 200.0, curTrace.getSmoothPoints());
                sldSmooth.setBlockIncrement(1.0);
                sldSmooth.setMajorTickUnit(1.0);
                sldSmooth.setMinorTickCount(0);
                sldSmooth.setSnapToTicks(true);
                // intValue truncates, for example 12.7 to 12, and writing it back fires this
                // listener once more with 12.0, which changes nothing further. Redraw happens only
                // when smooth is the selected format.
                sldSmooth.valueProperty().addListener((ChangeListener) (arg0, arg1, arg2) -> {
                    int smoothInt = ((Number) arg2).intValue();
                    sldSmooth.setValue(smoothInt);
                    curTrace.setSmoothPoints(smoothInt);

                    if (radioSmooth.isSelected()) {
                        redraw();
                    }
                });

                settingsPane.add(sldSmooth, 2, 14, 2, 1);

                RadioButton radioDerivative = new RadioButton("derivative");
                radioDerivative.setSelected(curTrace.isDerivative());
                radioDerivative.setToggleGroup(grp);
                radioDerivative.setOnAction(action -> {
                    curTrace.setTraceFormat(TraceFormat.DERIVATIVE);
                    redraw();
                });
                settingsPane.add(radioDerivative, 1, 15, 1, 1);

                final Slider sldDerivative = new Slider(1.0, 100.0, curTrace.getDerivativePoints());
                sldDerivative.setBlockIncrement(1.0);
                sldDerivative.setMajorTickUnit(1.0);
                sldDerivative.setMinorTickCount(0);
                sldDerivative.setSnapToTicks(true);
                // Same integer handling as the smooth slider, for the derivative's ±k sample
                // distance.
                sldDerivative.valueProperty().addListener((ChangeListener) (arg0, arg1, arg2) -> {
                    int smoothInt = ((Number) arg2).intValue();
                    sldDerivative.setValue(smoothInt);
                    curTrace.setDerivativePoints(smoothInt);

                    if (radioDerivative.isSelected()) {
                        redraw();
                    }
                });

                settingsPane.add(sldDerivative, 2, 15, 2, 1);

                RadioButton radioPercentage = new RadioButton("% change");
                radioPercentage.setSelected(curTrace.isPercentageChange());
                radioPercentage.setToggleGroup(grp);
                radioPercentage.setOnAction(action -> {
                    curTrace.setTraceFormat(TraceFormat.PERCENTAGE_CHANGE);
                    redraw();
                });
                settingsPane.add(radioPercentage, 1, 16, 1, 1);

                final Slider sldPercentage = new Slider(1.0, 100.0, curTrace.getPercentagePoints());
                sldPercentage.setBlockIncrement(1.0);
                sldPercentage.setMajorTickUnit(1.0);
                sldPercentage.setMinorTickCount(0);
                sldPercentage.setSnapToTicks(true);
                // Same integer handling again, for the percentage-change sample distance.
                sldPercentage.valueProperty().addListener((ChangeListener) (arg0, arg1, arg2) -> {
                    int smoothInt = ((Number) arg2).intValue();
                    sldPercentage.setValue(smoothInt);
                    curTrace.setPercentagePoints(smoothInt);

                    if (radioPercentage.isSelected()) {
                        redraw();
                    }
                });

                settingsPane.add(sldPercentage, 2, 16, 2, 1);

                // Selects the radio button for the current format. Some buttons were preselected
                // above, but the toggle group ensures only this one stays selected.
                switch (curTrace.getTraceFormat()) {

                    case SMOOTH:
                        radioSmooth.setSelected(true);
                        break;

                    case DIFF_TRACE:
                        radioDiff.setSelected(true);
                        break;

                    case DERIVATIVE:
                        radioDerivative.setSelected(true);
                        break;

                    case PERCENTAGE_CHANGE:
                        radioPercentage.setSelected(true);
                        break;

                    case BASIC:
                        radioBasic.setSelected(true);
                        break;
                }

                settingsPane.add(new Label(" "), 2, 17, 2, 1);
                settingsPane.add(new Label("Set trace color"), 1, 18, 3, 1);

                // A trace with no colour takes its category's default, which is also written to
                // the trace so drawing has a colour.
                ColorPicker colorPicker = new ColorPicker();
                if (curTrace.getColor() == null) {
                    colorPicker.setValue(curTrace.getOriginalTrace().getCategory().getDefaultColor());
                    curTrace.setColor(curTrace.getOriginalTrace().getCategory().getDefaultColor());
                } else {
                    colorPicker.setValue(curTrace.getColor());
                }
                colorPicker.setOnAction(cce -> {

                    curTrace.setColor(colorPicker.getValue());

                    redraw();
                });

                settingsPane.add(colorPicker, 1, 19, 2, 1);

                // add apply and cancel buttons
                Button okButton = new Button("Ok");
                settingsPane.add(okButton, 1, 20, 1, 1);
                // Ok writes every control back to the trace, including the name, which also
                // becomes the row checkbox text. The three point counts go through
                // UnitConversions.roundToIntSaturated.
                okButton.setOnAction(cce -> {

                    chkBox.setText(traceName.getText());
                    curTrace.setName(traceName.getText());
                    curTrace.setPosition(sldPos.getValue());
                    curTrace.setHeight(sldHeight.getValue());
                    curTrace.setMinmax(chkMiniBox.isSelected());
                    curTrace.setShowScale(chkslowBox.isSelected());

                    curTrace.setDerivativePoints(UnitConversions.roundToIntSaturated(sldDerivative.getValue()));
                    curTrace.setPercentagePoints(UnitConversions.roundToIntSaturated(sldPercentage.getValue()));
                    curTrace.setSmoothPoints(UnitConversions.roundToIntSaturated(sldSmooth.getValue()));

                    curTrace.setColor(colorPicker.getValue());

                    if (radioDiff.isSelected()) {
                        curTrace.setTraceFormat(TraceFormat.DIFF_TRACE);
                    } else if (radioDerivative.isSelected()) {
                        curTrace.setTraceFormat(TraceFormat.DERIVATIVE);
                    } else if (radioPercentage.isSelected()) {
                        curTrace.setTraceFormat(TraceFormat.PERCENTAGE_CHANGE);
                    } else if (radioSmooth.isSelected()) {
                        curTrace.setTraceFormat(TraceFormat.SMOOTH);
                    } else {
                        curTrace.setTraceFormat(TraceFormat.BASIC);
                    }
                    settingsStage.close();
                    redraw();
                });
                Button cancelButton = new Button("Cancel");
                settingsPane.add(cancelButton, 2, 20, 1, 1);
                // Cancel restores name, position, height, min/max, showScale, format, the three
                // point counts and colour from the backup, then closes and redraws.
                cancelButton.setOnAction(cce -> {
                    curTrace.setName(backupTrace.getName());
                    curTrace.setPosition(backupTrace.getPosition());
                    curTrace.setHeight(backupTrace.getHeight());
                    curTrace.setMinmax(backupTrace.getMinmax());
                    curTrace.setShowScale(backupTrace.getShowScale());
                    curTrace.setTraceFormat(backupTrace.getTraceFormat());
                    curTrace.setDerivativePoints(backupTrace.getDerivativePoints());
                    curTrace.setPercentagePoints(backupTrace.getPercentagePoints());
                    curTrace.setSmoothPoints(backupTrace.getSmoothPoints());
                    curTrace.setColor(backupTrace.getColor());

                    settingsStage.close();
                    redraw();
                });

                settingsStage.setOnCloseRequest(closeBtnEv -> {

                });


                settingsStage.setScene(settingsScene);

                settingsStage.setWidth(300.0);
                settingsStage.setHeight(500.0);

                settingsStage.setTitle("Edit trace");
                settingsStage.setX(owner.getStage().getX() + 100);
                settingsStage.setY(owner.getStage().getY() + 30);
                settingsStage.show();

                TelemetryApp.applyStylesheets(settingsScene);
                // Repositions the axis after the window is shown, with the same rule as the
                // sliders and using the axis's current height.
                lineYNumberAxis.setTranslateY(canvas.getHeight() * (1.0 - (trace.getPosition() / 100.0)) - (MetricCalculator.getMin(trace.getOriginalTrace()) < 0 ? lineYNumberAxis.getHeight() / 2.0 : lineYNumberAxis.getHeight()));

            }

        });
        return row;
    }

    // Save workspace with a sub-dialog
    public final void saveWorkspace() {
        // Asks for a file, then writes an XML declaration, a telemetry root and each trace's XML
        // inside it. Cancelling the dialog writes nothing, and an IOException is logged.
        final FileChooser fileChooser = createFileChooser();
        File file = fileChooser.showSaveDialog(owner.getStage());
        if (file != null) {
            String osString = file.getAbsolutePath();

            if (RaceTelemetryHub.isDebugMode()) {
                System.out.println(LocalTime.now() + " " + getClass().getSimpleName() + ": " + osString);
            }

            // FileOutputStream replaces any existing content of the chosen file; the
            // try-with-resources closes the writer on both the return and an exception.
            try (BufferedWriter writer = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))) {
                int num = 1;
                writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
                writer.write("<telemetry>\n");
                for (Object tObj : traces) {

                    TraceConfig t = (TraceConfig) tObj;

                    // Traces are numbered from 1 in list order, so the saved numbering follows the
                    // sidebar order.
                    writer.write(t.toXml(num++));
                }
                writer.write("</telemetry>\n");
                return;
            } catch (IOException e) {
                RaceTelemetryHub.logException(e);
            }
        }

    }

    // Load workspace with a sub-dialog
    public final void loadWorkspace() {

        // Asks for a file and, if it exists, hides every NumberAxis in centerPane before loading.
        // The hidden axes remain children of centerPane.
        final FileChooser fileChooser = createFileChooser();
        File file = fileChooser.showOpenDialog(owner.getStage());
        if (file != null) {
            if (file.exists()) {

                for (Node cNode : centerPane.getChildren()) {

                    if (cNode instanceof NumberAxis) {
                        ((NumberAxis) cNode).setVisible(false);

                    }

                }

                loadWorkspaceFile(file);
            }
        }
    }

    /**
     * Replaces the current traces with those read from an XML file. It clears traces, empties the
     * existing row boxes, then builds a TraceConfig and a new row for each trace element and
     * redraws.
     */
    private void loadWorkspaceFile(File file) {

        if (file != null) {
            // The message is posted before parsing, so it appears even if the file then fails to
            // parse.
            MessagePane.appendMessage("Opened workspace " + file.getAbsolutePath(), ColorPalette.getContrastText());
            traces.clear();
            try {

                // Only each row's controls are removed; the emptied HBox objects themselves stay
                // in traceRows, and the new rows are added after them.
                for (Node tn : traceRows.getChildren()) {
                    if (tn instanceof HBox) {
                        ((HBox) tn).getChildren()
                            .clear();
                    }
                }
            } catch (ConcurrentModificationException e) {
            }

            try {

                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                // workspace files carry no DOCTYPE, so external entities are never needed
                dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                Document doc = dBuilder.parse(file);

                doc.getDocumentElement()
                    .normalize();

                // getElementsByTagName finds trace elements at any depth, in document order, which
                // then becomes the drawing order.
                NodeList traceList = doc.getElementsByTagName("trace");
                for (int i = 0; i < traceList.getLength(); i++) {

                    org.w3c.dom.Node t = traceList.item(i);

                    if (t.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {

                        // Each TraceConfig is built from its own element plus the full trace list.
                        TraceConfig trace = new TraceConfig(t, traceList);
                        traces.add(trace);

                        traceRows.getChildren()
                            .add(
                                createTraceRow(trace)
                            );


                    }
                }

                redraw();
            } catch (SAXException | IOException | ParserConfigurationException e) {
                RaceTelemetryHub.logException(e);
            }
        }

    }

    /**
     * Public entry to the same add-trace dialog used by the "+" button, but it does not redraw
     * afterwards.
     */
    public final void openAddTraceDialog() {
        showAddTraceDialog();
    }

    public final VBox getSidebar() {
        return sidebar;
    }

    /**
     * Only resets the state; callers redraw themselves when they need the new view.
     */
    private void resetZoom() {
        zoom = 1;
        offset = 0.0;
    }

    /**
     * Hides the lines and the readout but keeps cursor1Time and cursor2Time, so the next redraw
     * still moves the lines to those positions.
     */
    public final void hideCursors() {
        cursorLine1.setVisible(false);
        cursorLine2.setVisible(false);
        cursorInfo.setVisible(false);
    }

    /**
     * Creates a new chooser each time, filtered to *.workspace and opening in the workspaces
     * directory; saveWorkspace and loadWorkspace both use it.
     */
    private static FileChooser createFileChooser() {
        FileChooser fchosser = new FileChooser();
        fchosser.setTitle("Set name for the workspace file ...");
        FileChooser.ExtensionFilter extFilter = new FileChooser.ExtensionFilter("workspace files (*.workspace)", "*.workspace");
        fchosser.getExtensionFilters()
            .add(extFilter);
        fchosser.setInitialDirectory(new File(RaceTelemetryHub.getWorkspacesDir()));
        return fchosser;
    }

}
