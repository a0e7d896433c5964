/*
 * Builds a JavaFX pane that overlays telemetry traces of several laps on one canvas, plotted
 * against lap distance, with a settings sidebar, two cursor lines, per-series axes and a cursor
 * data box. Laps arrive either through a file dialog (loadLaps) or one at a time from the live
 * feed (addLap), and each becomes a LapItem with a color and a node in the sidebar list. update()
 * is the central redraw: it clears the canvas, draws marker lines, then every enabled lap, then
 * the comparison lap, and repositions cursors, axes and labels. Distance maps to screen x as
 * distance / track length * width * zoom + panOffset. The zoom and panOffset fields are shared by
 * the scroll handler, the cursor setters and every drawing method, and the canvas mouse handler is
 * given this panel.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.Side;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.chart.NumberAxis;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Slider;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.Border;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.BorderWidths;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.StrokeLineCap;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.stage.FileChooser;
import javafx.stage.Stage;
import javafx.util.Duration;

/**
 * Panel that enables plotting of multiple laps for comparison purpose.
 *
 */
public final class MultiLapPanel extends Pane {

    /** Parent instance. */
    final TelemetryApp app;

    /** Main sidebar (left side). */
    VBox sidebar;

    /** Root stage instance. */
    private Stage stage = null;

    /** Pane to host graph. */
    private Pane graphHost;

    /** Previous canvas used to host graph traces. */
    private Canvas previousCanvas;

    /** Number of lines drawn on the canvas. */
    private long drawnLineCount;

    private final int paletteSize = 50;

    /** Default zoom step on Control + scroll. */
    private final double defaultZoomStep = 50.0;

    /** Lap list used in analysis. */
    VBox lapList;

    /** Cursor line on graph. */
    private Line primaryCursor = new Line();

    /** Secondary (reference) cursor line on graph. */
    private Line secondaryCursor = new Line();

    /** Display for cursor data. */
    private VBox cursorInfo;

    /** LapItem list. */
    final ArrayList<LapItem> laps = new ArrayList<>();

    /** X position of primary cursor. */
    double primaryCursorX = 0.0;

    /** X position of secondary cursor. */
    double secondaryCursorX = 0.0;

    /** Pixel amount to pan (move to right). */
    double panOffset = 0.0;

    /** Zoom level (starts at 1.0). */
    double zoom = 1.0;

    /** Reference for toggling 'blue line' (secondary lap). */
    private CheckBox blueLineCheckBox;

    /** Status text. */
    private Text statusText;

    /** Performance feedback text. */
    private Label timingLabel;

    /** Button to load laps. */
    private Button loadButton;

    /** Axis labels. */
    private Label[] axisLabels = new Label[GraphSeries.count()];

    /** Flag to flag initializing phase, must be false after construction. */
    private boolean initializing = true;

    /** Canvas used to draw the traces. */
    private Canvas graphCanvas;

    /** Axes for telemetry graphs. */
    private NumberAxis[] axes = new NumberAxis[GraphSeries.count()];

    /** Helptext label. */
    private Label helpLabel;

    /** Slider for tweaking details of graph drawing. */
    private Slider detailSlider;

    /** Counts laps added, used to pick line colors. */
    private int lapCounter = 1;

    private boolean showingDetails = false;

    /** Whether cursor data is placed on the left side, follows the radio buttons. */
    private boolean cursorDataOnLeft = true;

    /** Length of color palette. */
    private final int colorPaletteLength = 20;

    private boolean liveUpdate = false;

    /** Time difference offset to use to get zero at start of trace. */
    private double diffOffset = 0.0;

    private double graphHeightLimit = 200.0;

    /** Timing value for last redraw. */
    private long lastRedrawNanos;

    /**
     * Constructor.
     * @param app
     * @param id UI Id
     * @param styleClass style class
     */
    public MultiLapPanel(final TelemetryApp app, final String id, final String styleClass) {
	this.app = app;
	this.setId(id);
	this.getStyleClass().add(styleClass);

	// The sidebar is built here but never added to this pane; it is only exposed through
	// getSidebar().
	sidebar = new VBox();
	sidebar.setId("multilapsidebar");
	sidebar.getStyleClass().add("sidebar");

	boolean liveUpdate = Settings.isUpdateLive();
	final CheckBox updateLiveCheckbox = new CheckBox("Update with live data");
	updateLiveCheckbox.setTextFill(ColorPalette.getContrastText());
	updateLiveCheckbox.setSelected(liveUpdate);
	// The handler inverts the stored setting instead of reading the checkbox, so box and setting
	// agree only because the box was seeded from that same setting; the other checkboxes below use
	// the same toggle pattern.
	updateLiveCheckbox.setOnAction(ev -> {
	    Settings.setUpdateLive(!Settings.isUpdateLive());
	    update();
	});

	final VBox blueLineCheckBoxBox = new VBox();

	blueLineCheckBox = new CheckBox("Show BLUE line");
	blueLineCheckBox.setSelected(Settings.isShowBlueLine());

	// The wrapper box's background shows the blue line state at start, and the handler below
	// repeats the same choice after each toggle, so both places must pick colors the same way.
	if (Settings.isShowBlueLine()) {
	    blueLineCheckBoxBox.setBackground(ColorPalette.toBackground(Settings.getEnabledColor()));
	} else {
	    blueLineCheckBoxBox.setBackground(ColorPalette.toBackground(Settings.getDisabledColor()));
	}

	blueLineCheckBox.setOnAction(ev -> {
	    Settings.setShowBlueLine(!Settings.isShowBlueLine());
	    if (Settings.isShowBlueLine()) {
		blueLineCheckBoxBox.setBackground(ColorPalette.toBackground(Settings.getEnabledColor()));
	    } else {
		blueLineCheckBoxBox.setBackground(ColorPalette.toBackground(Settings.getDisabledColor()));
	    }
	    update();
	});

	blueLineCheckBoxBox.getChildren().add(blueLineCheckBox);

	CheckBox autoZoomCheckBox = new CheckBox("Auto zoom");
	autoZoomCheckBox.setTextFill(ColorPalette.getContrastText());

	autoZoomCheckBox.setTooltip(new Tooltip(
		"Pressing second mouse button automatically zooms in to the area between primary and secondary cursors."));

	autoZoomCheckBox.setSelected(Settings.isAutoZoom());
	autoZoomCheckBox.setOnAction(ev -> {
	    Settings.setAutoZoom(!Settings.isAutoZoom());
	    update();
	});

	CheckBox allCheckbox = new CheckBox("Pit & 1st laps Visible ");
	allCheckbox.setTextFill(ColorPalette.getContrastText());
	allCheckbox.setTooltip(new Tooltip("Pitlaps will be automatically visible or hidden."));
	allCheckbox.setSelected(Settings.isPitLapsVisible());
	// No update() here: the setting is read only in addLap, so toggling it affects laps that
	// arrive from the live feed afterwards, not laps already listed.
	allCheckbox.setOnAction(ev -> {
	    Settings.setPitLapsVisible(!Settings.isPitLapsVisible());
	});

	CheckBox fillDiffLinesCheckbox = new CheckBox("Fill diff lines");
	fillDiffLinesCheckbox.setTextFill(ColorPalette.getContrastText());
	fillDiffLinesCheckbox.setTooltip(new Tooltip("Enables/Disables filling of diff lines"));
	fillDiffLinesCheckbox.setSelected(Settings.isFillDiffLines());
	fillDiffLinesCheckbox.setOnAction(ev -> {
	    Settings.setFillDiffLines(!Settings.isFillDiffLines());
	    update();
	});

	final HBox showCursorBox = new HBox();

	final CheckBox showCursorInfoCheckbox = new CheckBox("Show cursor data");
	showCursorInfoCheckbox.setTextFill(ColorPalette.getContrastText());
	showCursorInfoCheckbox.setSelected(Settings.isShowCursorData());

	ToggleGroup tg = new ToggleGroup();
	RadioButton leftRadioButton = new RadioButton("left");
	leftRadioButton.setToggleGroup(tg);
	// Left starts selected, matching the initial true value of cursorDataOnLeft; each radio
	// handler writes both the setting and the field, and updateCursorInfo reads the field.
	leftRadioButton.setSelected(true);
	leftRadioButton.setOnAction(ev -> {
	    Settings.setCursorDataOnLeft(true);
	    cursorDataOnLeft = true;
	    update();
	});

	RadioButton rightRardioButton = new RadioButton("right ");
	rightRardioButton.setToggleGroup(tg);
	rightRardioButton.setOnAction(ev -> {
	    Settings.setCursorDataOnLeft(false);
	    cursorDataOnLeft = false;
	    update();
	});

	final HBox sameLineColorBox = new HBox();
	final ColorPicker linePicker = new ColorPicker(Settings.getLineColor());

	linePicker.setPadding(new Insets(0, 1, 0, 1));
	linePicker.setMaxWidth(45);
	linePicker.setTranslateY(3);
	linePicker.setMinHeight(15);
	linePicker.setMaxHeight(15);

	CheckBox sameLineColorCheckBox = new CheckBox("Same line color");
	sameLineColorCheckBox.setTextFill(ColorPalette.getContrastText());
	sameLineColorCheckBox.setSelected(Settings.isSameLineColor());
	sameLineColorCheckBox.setOnAction(ev -> {
	    Settings.setSameLineColor(!Settings.isSameLineColor());
	    // The color picker is editable only while same line color is on; the chosen color is read
	    // when a lap is added in loadLaps and addLap.
	    linePicker.setEditable(Settings.isSameLineColor());
	    update();
	});

	linePicker.setOnAction(ev -> {
	    Settings.setLineColor(linePicker.getValue());
	    update();
	});

	sameLineColorBox.getChildren().addAll(sameLineColorCheckBox, new Label(" "), linePicker);

	showCursorBox.getChildren().addAll(showCursorInfoCheckbox, new Label(" "), leftRadioButton, new Label(" "),
		rightRardioButton);

	// This handler uses cursorInfo, which is only created further down; that works because the
	// lambda runs on a click, after the constructor has finished.
	showCursorInfoCheckbox.setOnAction(ev -> {
	    Settings.setShowCursorData(!Settings.isShowCursorData());
	    cursorInfo.setVisible(Settings.isShowCursorData());
	    update();
	});

	sidebar.getChildren().addAll(new Label("Settings: "), updateLiveCheckbox, allCheckbox,
		fillDiffLinesCheckbox, autoZoomCheckBox, showCursorBox, sameLineColorBox);

	final HBox zoomBox = new HBox();
	Button resetAllButton = new Button("Reset all");
	resetAllButton.setPadding(new Insets(1, 1, 1, 1));
	// clearLaps itself resets zoom and pan and calls update(), so this button redraws twice.
	resetAllButton.setOnAction(ev -> {
	    zoom = 1.0;
	    clearLaps();
	    update();
	});

	Button resetZoomButton = new Button("Reset zoom");
	resetZoomButton.setPadding(new Insets(1, 1, 1, 1));
	resetZoomButton.setOnAction(ev -> {
	    resetZoom();
	});

	zoomBox.getChildren().addAll(resetZoomButton, new Label(" "), resetAllButton);
	sidebar.getChildren().add(zoomBox);

	VBox detailVbox = new VBox();

	HBox detailHbox = new HBox();

	// The slider runs from 1 to 50 in whole steps; the listener truncates the new value to an int,
	// stores it as the dot size and redraws, so every step of a drag triggers a full redraw.
	detailSlider = new Slider(1, 50, Settings.getRefreshRate());

	detailSlider.setBlockIncrement(1);
	detailSlider.setMajorTickUnit(1);
	detailSlider.setMinorTickCount(0);
	detailSlider.setSnapToTicks(true);
	detailSlider.valueProperty().addListener((value, oldValue, newValue) -> {
	    detailSlider.setValue(newValue.intValue());
	    Settings.setDotSize(newValue.intValue());
	    update();
	});

	detailHbox.getChildren().addAll(new Label(" All "), detailSlider, new Label("Less"));

	detailVbox.getChildren().addAll(new Label("          Graph details"), detailHbox);

	sidebar.getChildren().add(detailVbox);

	sidebar.getChildren().addAll(new Label(""));

	sidebar.getChildren().addAll(new Label("   Data               Position     Height    Sc"));

	// One settings row per series, in enum order; the two header labels are inserted just before
	// TIME_DIFF and TYRETEMP_FL, so reordering GraphSeries moves the headers with those entries.
	for (GraphSeries gs : GraphSeries.values()) {

	    if (gs == GraphSeries.TIME_DIFF) {
		sidebar.getChildren().add(new Label(" Diffs"));
	    }
	    if (gs == GraphSeries.TYRETEMP_FL) {
		sidebar.getChildren().add(new Label(" Tyre temps"));
	    }

	    GraphSettingsRow gsOptionsRow = new GraphSettingsRow(this, gs);
	    sidebar.getChildren().add(gsOptionsRow.getRow());
	}

	HBox buttonHBox = new HBox();

	loadButton = new Button("load lap(s)");
	loadButton.setPadding(new Insets(2, 3, 2, 3));
	loadButton.setOnAction(ev -> loadLaps());

	statusText = new Text("laps loaded ...");
	statusText.setFill(ColorPalette.getContrastText());
	statusText.setTranslateY(5);
	// A JavaFX node has only one parent, so adding statusText to buttonHBox below takes it off
	// this pane again.
	getChildren().add(statusText);

	buttonHBox.getChildren().addAll(loadButton, new Label(" "), statusText);

	sidebar.getChildren().addAll(new Label(" "), buttonHBox, new Label(" "), blueLineCheckBoxBox);

	lapList = new VBox();
	final ScrollPane sp = new ScrollPane(lapList);
	this.sidebar.getChildren().add(sp);

	// graphHost follows the panel's size and the canvas is bound to graphHost, so a resize also
	// resizes the drawing surface, and the size listeners further down then redraw.
	graphHost = new Pane();
	graphHost.prefWidthProperty().bind(this.widthProperty());
	graphHost.prefHeightProperty().bind(this.heightProperty());
	this.getChildren().add(graphHost);

	graphCanvas = new Canvas();

	// As with statusText, adding the canvas to graphHost below moves it there; the mouse handler
	// is given this panel and the canvas and receives every mouse event type on it.
	this.getChildren().add(graphCanvas);
	graphCanvas.addEventHandler(MouseEvent.ANY, new CanvasMouseHandler(this, graphCanvas));

	graphCanvas.widthProperty().bind(graphHost.widthProperty());
	graphCanvas.heightProperty().bind(graphHost.heightProperty());
	graphHost.getChildren().add(graphCanvas);

	cursorInfo = new VBox();
	cursorInfo.setId("multilapcursor");
	cursorInfo.setAlignment(Pos.BOTTOM_LEFT);
	cursorInfo.setBorder(new Border(
		new BorderStroke(ColorPalette.DARK_RED, BorderStrokeStyle.SOLID, CornerRadii.EMPTY, BorderWidths.DEFAULT)));
	cursorInfo.setBackground(ColorPalette.toBackground(ColorPalette.getNeutralColor()));
	this.getChildren().add(cursorInfo);
	cursorInfo.setVisible(Settings.isShowCursorData());

	// Scroll changes only zoom, never panOffset, and zoom never drops below 1.0. With the platform
	// shortcut key one notch changes zoom by 50 / 100 = 0.5 and returns. With shift the horizontal
	// delta is used, also 0.5 per notch, but that branch has no return, so it falls through to the
	// fine step below: one positive shift notch adds 0.5 + 0.05 = 0.55 and redraws twice.
	this.setOnScroll((ScrollEvent ev) -> {
	    double deltaY = ev.getDeltaY();

	    if (ev.isShiftDown()) {
		deltaY = ev.getDeltaX();
		if (deltaY > 0) {
		    zoom += defaultZoomStep / 100;
		}
		if (deltaY < 0) {
		    zoom -= defaultZoomStep / 100;
		}
		if (zoom < 1.0) {
		    zoom = 1.0;
		}
		update();
	    }

	    if (ev.isShortcutDown()) {
		if (deltaY > 0) {
		    zoom += defaultZoomStep / 100;
		}
		if (deltaY < 0) {
		    zoom -= defaultZoomStep / 100;
		}
		if (zoom < 1.0) {
		    zoom = 1.0;
		}
		update();
		return;
	    }
	    // Plain scroll uses the fine step 50 / 1000 = 0.05 per notch: twenty positive notches from
	    // 1.0 reach 2.0, while negative notches at 1.0 stay at 1.0 because of the clamp.
	    if (deltaY > 0) {
		zoom += defaultZoomStep / 1000;
	    }
	    if (deltaY < 0) {
		zoom -= defaultZoomStep / 1000;
	    }
	    if (zoom < 1.0) {
		zoom = 1.0;
	    }
	    update();
	});

	// Resizes are ignored while initializing is true, because update() uses controls and arrays
	// that are only filled later in this constructor.
	this.heightProperty().addListener(observable -> {
	    if (!initializing) {
		update();
	    }
	});
	this.widthProperty().addListener(observable -> {
	    if (!initializing) {
		update();
	    }
	});

	// Cursor lines span the full panel height through the binding and stay hidden until
	// setPrimaryCursor or setSecondaryCursor gives them an x position.
	primaryCursor = new Line(0, 0, 0, getHeight());
	primaryCursor.setStrokeWidth(3);
	primaryCursor.setVisible(false);
	primaryCursor.setStroke(ColorPalette.getSlateColor());
	primaryCursor.endYProperty().bind(heightProperty());
	getChildren().add(primaryCursor);

	secondaryCursor = new Line(0, 0, 0, getHeight());
	secondaryCursor.setStrokeWidth(3);
	secondaryCursor.setVisible(false);
	secondaryCursor.setStroke(ColorPalette.getGoldenColor());
	secondaryCursor.endYProperty().bind(heightProperty());
	getChildren().add(secondaryCursor);

	timingLabel = new Label();
	getChildren().add(timingLabel);
	timingLabel.setTranslateX(400);

	helpLabel = new Label(
		"Mouse Scroll zoooms in\nSHIFT + Mouse Scroll zooms faster\nMouse drag moves the graph\n\nOn the sidebar, sliders \n     - move traces and \n     - adjust their height");

	getChildren().add(helpLabel);
	helpLabel.setVisible(true);
	helpLabel.setTranslateX(150);
	helpLabel.setTranslateY(40);
	helpLabel.toFront();

	// axes and axisLabels are indexed by ordinal and sized by GraphSeries.count(). Every series
	// needs a case below that creates an axis: the default branch creates none, and the statements
	// after the switch dereference the slot.
	for (final GraphSeries gs : GraphSeries.values()) {

	    axisLabels[gs.ordinal()] = new Label(gs.getLabel());
	    axisLabels[gs.ordinal()].getStyleClass().add("graphlabel");
	    getChildren().add(axisLabels[gs.ordinal()]);

	    switch (gs) {
	    case SPEED:
		if (Settings.getHideOverlay()) {
		    // When Settings.getHideOverlay() is true, the speed axis limit and tick step are
		    // passed through kmhToMph and truncated to int, matching the mph speeds that
		    // formatInfoLine shows in the same case.
		    axes[gs.ordinal()] = new NumberAxis(0, (int) UnitConversions.kmhToMph(350), (int) UnitConversions.kmhToMph(50));
		} else {
		    axes[gs.ordinal()] = new NumberAxis(0, 350, 50);
		}
		axes[gs.ordinal()].setTickLabelFill(TelemetryChannel3.SPEED.getColor());
		axisLabels[gs.ordinal()].setTextFill(TelemetryChannel3.SPEED.getColor());
		break;
	    case STEER:
		axes[gs.ordinal()] = new NumberAxis(-100, 100, 50);
		axes[gs.ordinal()].setTickLabelFill(TelemetryChannel3.STEER.getColor());
		axisLabels[gs.ordinal()].setTextFill(TelemetryChannel3.STEER.getColor());
		break;
	    case THROTTLE:
		axes[gs.ordinal()] = new NumberAxis(0, 100, 50);
		axes[gs.ordinal()].setTickLabelFill(TelemetryChannel3.THROTTLE.getColor());
		axisLabels[gs.ordinal()].setTextFill(TelemetryChannel3.THROTTLE.getColor());
		break;
	    case BRAKE:
		axes[gs.ordinal()] = new NumberAxis(0, 100, 50);
		axes[gs.ordinal()].setTickLabelFill(TelemetryChannel3.BRAKE.getColor());
		axisLabels[gs.ordinal()].setTextFill(TelemetryChannel3.BRAKE.getColor());
		break;
	    case GEAR:
		axes[gs.ordinal()] = new NumberAxis(0, 8, 1);
		axes[gs.ordinal()].setTickLabelFill(TelemetryChannel3.GEAR.getColor());
		axisLabels[gs.ordinal()].setTextFill(TelemetryChannel3.GEAR.getColor());
		break;
	    case REVS:
		// Revs and the four tyre temperature series get a default NumberAxis that starts hidden.
		axes[gs.ordinal()] = new NumberAxis();
		axes[gs.ordinal()].setVisible(false);
		break;
	    case G_LAT:
		axes[gs.ordinal()] = new NumberAxis(-3, 3, 1);
		axes[gs.ordinal()].setTickLabelFill(TelemetryChannel3.G_LAT.getColor());
		axisLabels[gs.ordinal()].setTextFill(TelemetryChannel3.G_LAT.getColor());
		break;
	    case G_LON:
		axes[gs.ordinal()] = new NumberAxis(-3, 3, 1);
		axes[gs.ordinal()].setTickLabelFill(TelemetryChannel3.G_LON.getColor());
		axisLabels[gs.ordinal()].setTextFill(TelemetryChannel3.G_LON.getColor());
		break;
	    case TIME_DIFF:
		axes[gs.ordinal()] = new NumberAxis(-2, 2, 2);
		axes[gs.ordinal()].setTickLabelFill(DiffType.TIME_DIFF.getCurrentColor());
		// The time diff axis runs from -2 to 2 with a tick every 2, and its labels come from
		// SecondsAxisFormatter, which is given this panel and the axis.
		axes[gs.ordinal()].setTickLabelFormatter(new SecondsAxisFormatter(this, axes[gs.ordinal()]));
		axisLabels[gs.ordinal()].setTextFill(DiffType.TIME_DIFF.getCurrentColor());
		break;
	    case THROTTLE_DIFF:
		axes[gs.ordinal()] = new NumberAxis(0, 100, 50);
		axes[gs.ordinal()].setTickLabelFill(DiffType.THROTTLE_DIFF.getCurrentColor());
		axisLabels[gs.ordinal()].setTextFill(DiffType.THROTTLE_DIFF.getCurrentColor());
		break;
	    case BRAKE_DIFF:
		axes[gs.ordinal()] = new NumberAxis(0, 100, 50);
		axes[gs.ordinal()].setTickLabelFill(DiffType.BRAKE_DIFF.getCurrentColor());
		axisLabels[gs.ordinal()].setTextFill(DiffType.BRAKE_DIFF.getCurrentColor());
		break;
	    case STEER_DIFF:
		axes[gs.ordinal()] = new NumberAxis(-100, 100, 50);
		axes[gs.ordinal()].setTickLabelFill(DiffType.STEER_DIFF.getCurrentColor());
		axisLabels[gs.ordinal()].setTextFill(DiffType.STEER_DIFF.getCurrentColor());
		break;
	    case SPEED_DIFF:
		if (Settings.getHideOverlay()) {
		    axes[gs.ordinal()] = new NumberAxis(0, (int) UnitConversions.kmhToMph(100),
			    (int) UnitConversions.kmhToMph(50));
		} else {
		    axes[gs.ordinal()] = new NumberAxis(0, 100, 50);
		}
		axes[gs.ordinal()].setTickLabelFill(DiffType.SPEED_DIFF.getCurrentColor());
		axisLabels[gs.ordinal()].setTextFill(DiffType.SPEED_DIFF.getCurrentColor());
		break;
	    case TYRETEMP_FL:
		axes[gs.ordinal()] = new NumberAxis();
		axes[gs.ordinal()].setVisible(false);
		break;
	    case TYRETEMP_FR:
		axes[gs.ordinal()] = new NumberAxis();
		axes[gs.ordinal()].setVisible(false);
		break;
	    case TYRETEMP_RL:
		axes[gs.ordinal()] = new NumberAxis();
		axes[gs.ordinal()].setVisible(false);
		break;
	    case TYRETEMP_RR:
		axes[gs.ordinal()] = new NumberAxis();
		axes[gs.ordinal()].setVisible(false);
		break;
	    default:
		break;
	    }

	    axes[gs.ordinal()].setSide(Side.LEFT);
	    axes[gs.ordinal()].setAnimated(false);
	    axes[gs.ordinal()].setMinorTickVisible(false);
	    axes[gs.ordinal()].setMinorTickLength(2);

	    Font font = new Font(axes[gs.ordinal()].getTickLabelFont().getName(), 10);
	    axes[gs.ordinal()].setTickLabelFont(font);
	    axes[gs.ordinal()].setTickLength(4);

	    // Each axis's x is bound to panel width minus its own width, keeping it flush with the
	    // right edge as either changes.
	    axes[gs.ordinal()].translateXProperty()
		    .bind(this.widthProperty().subtract(axes[gs.ordinal()].widthProperty()));

	    this.getChildren().add(axes[gs.ordinal()]);
	}

	// The clip keeps zoomed and panned content inside the panel; it follows the panel height and
	// is one pixel narrower than the panel.
	final Rectangle clip = new Rectangle(getWidth(), getHeight());
	setClip(clip);

	clip.heightProperty().bind(this.heightProperty());
	clip.widthProperty().bind(this.widthProperty().subtract(1));

	// Applying CSS and running layout once gives the controls their sizes before any redraw uses
	// them.
	this.applyCss();
	this.layout();

	// The help label hides itself after 240 seconds; the timeline runs only once.
	final Timeline autohideLabelTimer = new Timeline(new KeyFrame(Duration.seconds(240), ev -> {
	    helpLabel.setVisible(false);
	}));

	autohideLabelTimer.setCycleCount(1);
	autohideLabelTimer.play();

	// From here on, width and height changes trigger update().
	initializing = false;

    }

    /**
     * Set parent stage.
     * @param stage the stage to set
     */
    public void setStage(final Stage stage) {
	// When set, loadLaps uses this stage as the dialog owner instead of app.getStage().
	this.stage = stage;
    }

    /**
     * Get laps.
     * @return list of lap entries
     */
    public LinkedList getLapEntries() {
	// Builds a new raw LinkedList with one SeriesColorEntry per LapItem, in the order of laps;
	// with no laps it returns an empty list, never null.
	final LinkedList lapEntries = new LinkedList();
	if (laps.size() > 0) {
	    for (LapItem li : laps) {
		lapEntries.add(new SeriesColorEntry(this, li.getLap(), li.getColor()));
	    }
	}
	return lapEntries;
    }

    /**
     * Returns the laps field itself, not a copy, so changes made by the caller act on the list
     * that update() draws from.
     */
    public ArrayList<LapItem> getLapItems() { return laps; }

    /**
     * Raw-typed access to the same list that getLapItems returns.
     */
    public ArrayList getLaps() {
	return laps;
    }

    /**
     * Add more laps.
     */
    public void loadLaps() {
	if (loadButton != null) {
	    // The button stays disabled while the dialog and loading run, and is enabled again at the
	    // end whether or not any files were chosen.
	    loadButton.setDisable(true);
	    statusText.setText("Selecting laps ...");
	}

	final FileChooser fc = new FileChooser();
	fc.setTitle("Select multiple laps for multilap Telemetry analysis ...");
	fc.setInitialDirectory(new File(RaceTelemetryHub.getLapDataFeedDir()));

	fc.getExtensionFilters().addAll(TelemetryApp.currentTrackFilter(), TelemetryApp.currentTrackAndEventFilter(),
		TelemetryApp.currentTrackAndCarFilter(), TelemetryApp.allCsvFilter());

	List<File> lapFiles;
	// The dialog is owned by stage when one was set, else by the app's stage; it returns null when
	// cancelled, which skips the loading loop.
	if (stage != null) {
	    lapFiles = fc.showOpenMultipleDialog(stage);
	} else {
	    lapFiles = fc.showOpenMultipleDialog(app.getStage());
	}

	statusText.setText("Loading laps ...");

	Long tic = System.nanoTime();
	if (lapFiles != null) {
	    for (File f : lapFiles) {
		// Each file is read by a fresh LapLoader. The id pre-increments lapCounter, which starts
		// at 1, so the first loaded lap gets id 2, which lapColor maps to yellow.
		LapLoader loader = new LapLoader();
		loader.readFile(f.getAbsolutePath());
		Lap lap = loader.getStore();
		LapItem li = null;

		int id = ++lapCounter;

		if (Settings.isSameLineColor()) {
		    li = new LapItem(this, lap, Settings.getLineColor(), false);
		} else {
		    li = new LapItem(this, lap, lapColor(id), false);
		}

		// The lap is drawn on the current canvas right away with its color; the next update()
		// clears the canvas and redraws from the laps list.
		drawLap(lap, li.getColor());
		lapList.getChildren().add(li.getNode());
	    }
	}

	if (loadButton != null) {
	    loadButton.setDisable(false);
	}
    }

    /**
     * Does - of course - nothing.
     */
    static void doNothing() {

    }

    /**
     * Add a loaded lap to the set and display, adds one lap at a time from live
     * feed.
     */
    public void addLap(Lap lap) {
	// reject short laps
	if (lap.lapCount() < 100) {
	    return;
	}

	// live update
	if (Settings.isUpdateLive()) {
	    // A feed lap is dropped when live update is off; otherwise it gets the next id and a color
	    // by the same rules that loadLaps uses.
	    LapItem li = null;

	    int id = ++lapCounter;

	    if (Settings.isSameLineColor()) {
		li = new LapItem(this, lap, Settings.getLineColor(), true);
	    } else {
		li = new LapItem(this, lap, lapColor(id), true);
	    }

	    if ((lap.isComplete() || lap.getLapNumber() <= 1) && !Settings.isPitLapsVisible()) {
		li.hide();
	    }

	    // Only an enabled item is drawn here, and the update() at the end clears and redraws the
	    // canvas anyway.
	    if (li.isEnabled()) {
		drawLap(lap, li.getColor());
	    }

	    lapList.getChildren().add(li.getNode());

	    if (Settings.isShowLapsOnMap()) {
		// The lap is also traced on the map pane in the same color when laps on map are enabled.
		app.mapPane.drawMultilapTrace(lap, li.getColor());
	    }
	    update();
	}
    }

    /**
     * Set primary cursor to given X position.
     * 
     * @param x
     *            position
     */
    public void setPrimaryCursor(final double x) {
	// Screen x = distance / track length * zoom * panel width + panOffset. Example: track 5000 m,
	// x = 1250, zoom 2, width 1000 px, panOffset -200 gives 0.25 * 2 * 1000 - 200 = 300 px. x is
	// stored in metres so update() can recompute the line after zoom or pan change.
	primaryCursorX = x;
	primaryCursor
		.setStartX(primaryCursorX / RaceTelemetryHub.getSelectedTrack().getLength() * zoom * getWidth() + panOffset);
	primaryCursor
		.setEndX(primaryCursorX / RaceTelemetryHub.getSelectedTrack().getLength() * zoom * getWidth() + panOffset);
	primaryCursor.setVisible(true);
	updateCursorInfo();
    }

    /**
     * Set secondary cursor to given X position.
     * 
     * @param x
     *            position
     */
    public void setSecondaryCursor(final double x) {
	// Positions at or below 0.01 m are ignored, and the previous secondary cursor stays.
	if (x > 0.01) {
	    secondaryCursorX = x;
	    // Auto zoom fits the span between both cursors to the width: zoom = track length / span,
	    // and the pan puts the left cursor at x 0. Example: length 5000, primary 1000, secondary
	    // 2000, canvas width 800 gives zoom 5 and panOffset -(0.2 * 800 * 5) = -800, so the
	    // secondary lands at 0.4 * 5 * 800 - 800 = 800, the right edge. Equal cursors skip this
	    // branch, so the span is never zero. It reads previousCanvas, which redrawCanvas sets, so
	    // at least one update() must have run.
	    if (Settings.isAutoZoom() && this.secondaryCursorX != primaryCursorX) {
		if (this.secondaryCursorX > primaryCursorX) {
		    zoom = RaceTelemetryHub.getSelectedTrack().getLength()
			    / (this.secondaryCursorX - primaryCursorX);
		    panOffset = -1.0 * (primaryCursorX / RaceTelemetryHub.getSelectedTrack().getLength())
			    * previousCanvas.getWidth() * zoom;
		} else {
		    zoom = RaceTelemetryHub.getSelectedTrack().getLength()
			    / (primaryCursorX - this.secondaryCursorX);
		    panOffset = -1.0 * (this.secondaryCursorX / RaceTelemetryHub.getSelectedTrack().getLength())
			    * previousCanvas.getWidth() * zoom;
		}
		update();
	    }
	    secondaryCursor.setStartX(
		    this.secondaryCursorX / RaceTelemetryHub.getSelectedTrack().getLength() * zoom * getWidth()
			    + panOffset);
	    secondaryCursor.setEndX(this.secondaryCursorX / RaceTelemetryHub.getSelectedTrack().getLength() * zoom
		    * getWidth() + panOffset);
	    secondaryCursor.setVisible(true);

	    updateCursorInfo();
	}
    }

    /**
     * Hide cursors.
     */
    public void hideCursors() {
	primaryCursor.setVisible(false);
	secondaryCursor.setVisible(false);
	if (cursorInfo != null) {
	    cursorInfo.setVisible(false);
	}
    }

    /**
     * Update cursor data display.
     */
    private void updateCursorInfo() {
	// Rebuilds the whole box on each call: a header with the distance, a line for the app's
	// current lap, then a line for each enabled LapItem that has data at the primary cursor
	// distance, each drawn in its own color.
	if (Settings.isShowCursorData()) {
	    try {
		// Nothing is rebuilt until the primary cursor is past 0.01 m; an earlier box keeps its
		// content.
		if (cursorInfo != null && primaryCursorX > 0.01) {
		    cursorInfo.getChildren().clear();
		    final Text header = new Text(
			    "Dist: " + app.decimalFormat.format(primaryCursorX) + "m\nVcar   rThro  rBrake rSteer nGear   dTime ");
		    header.setStroke(ColorPalette.getContrastText());
		    cursorInfo.getChildren().add(header);
		    final CarTelemetry primaryLap = app.getCurrentLap();
		    // The current lap is compared with itself, so its time column is blank because the
		    // difference is below 0.0001.
		    final Text blueInfo = formatInfoLine(primaryLap, primaryLap);
		    blueInfo.setStroke(Settings.getBlueLineColor());
		    cursorInfo.getChildren().add(blueInfo);
		    int l = 0;
		    for (final LapItem li : laps) {

			if (li.isEnabled()) {
			    if (li.getLap() != null) {
				CarTelemetry lapEntry = li.getLap().getLapAtDistance((float) primaryCursorX);
				if (lapEntry != null) {
				    final Text info = formatInfoLine(lapEntry, primaryLap);
				    info.setStroke(li.getColor());
				    cursorInfo.getChildren().add(info);
				}
			    }
			    // l counts every enabled item, even one with no lap or no sample at this distance.
			    // Example: 3 enabled laps give a height limit of (3 + 2) * 20 = 100 px.
			    l++;
			}
		    }

		    cursorInfo.setMaxHeight((l + 2) * 20);

		    if (!cursorDataOnLeft) {
			// On the right side, the box's right edge is aligned with the panel's using its
			// current width.
			cursorInfo.setTranslateX(getWidth() - cursorInfo.getWidth());
			cursorInfo.setTranslateY(0);
		    } else {
			cursorInfo.setTranslateX(0);
			cursorInfo.setTranslateY(0);
		    }

		    cursorInfo.setVisible(true);
		    cursorInfo.toFront();
		}
	    } catch (NullPointerException npe) {
		// A NullPointerException anywhere in the rebuild, for example from a null current lap in
		// formatInfoLine, hides the box instead of propagating.
		if (cursorInfo != null) {
		    cursorInfo.setVisible(false);
		}
	    }
	} else {
	    if (cursorInfo != null) {
		cursorInfo.setVisible(false);
	    }
	}
    }

    /**
     * Formats a line in cursor info display.
     * 
     * @param le
     *            reference of the specific lap at the cursor position
     * @param pl
     *            reference of the primary
     * @return reference for a text
     */
    private Text formatInfoLine(final CarTelemetry le, final CarTelemetry pl) {
	Text info;
	String speedValue;

	// Columns are speed (through kmhToMph when getHideOverlay is true), throttle, brake, steer,
	// gear name and time difference.
	if (Settings.getHideOverlay()) {
	    speedValue = TextFormat.padFloat(UnitConversions.kmhToMph(le.getSpeed()), 1, 5);
	} else {
	    speedValue = TextFormat.padFloat(le.getSpeed(), 1, 5);
	}

	// The time column is the primary lap time minus this lap's time plus diffOffset, the offset
	// left by the most recent drawTrace. Example: 40.2 s minus 39.9 s plus 0.1 gives 0.4 s. It is
	// blank when the two times differ by less than 0.0001, which is checked before the offset is
	// added.
	info = new Text(speedValue + " " + TextFormat.formatFloatHalfUp(le.getThrottle(), 1, 7)
		+ TextFormat.formatFloatHalfUp(le.getBrake(), 1, 7) + " "
		+ TextFormat.formatFloatHalfUp(le.getSteer(), 1, 7) + "  " + TextFormat.padCenterSpaces(le.getGearName(), 2)
		+ "  "
		+ (Math.abs(pl.getLapTime() - le.getLapTime()) < 0.0001 ? "        " : TextFormat.padLeft(
			TextFormat.formatTimeMillisDouble(pl.getLapTime() - le.getLapTime() + diffOffset), 8) + " s"));
	return info;
    }

    /**
     * Clear the lap data.
     * 
     */
    public void clearLaps() {
	// Also resets pan and zoom and empties both the data list and the sidebar nodes; the redraw
	// then shows only markers and the comparison lap.
	panOffset = 0.0;
	zoom = 1.0;
	laps.clear();
	lapList.getChildren().clear();
	update();
    }

    /**
     * Reset zoom.
     */
    public void resetZoom() {
	// Pan is reset together with zoom, because an offset from a higher zoom would push the view
	// off the trace at zoom 1.
	zoom = 1;
	panOffset = 0.0;
	update();
    }

    /**
     * Gets side bar.
     * 
     * @return reference to side bar object
     */
    public VBox getSidebar() {
	return sidebar;
    }

    /**
     * Returns color based on progress in a set.
     * 
     * @param i
     *            progression amount
     * @return color reference
     */
    private static Color lapColor(final int i) {
	// The color index cycles every 20 ids: id 2 gives yellow, id 20 the blue line color, id 22
	// yellow again. Only a negative id gives a remainder outside 0 to 19, and that falls to the
	// default red.
	switch (i % 20) {
	case 0:
	    return Settings.getBlueLineColor();
	case 1:
	    return Color.GREEN;
	case 2:
	    return Color.YELLOW;
	case 3:
	    return Color.RED;
	case 4:
	    return Color.CYAN;
	case 5:
	    return Color.MAGENTA;
	case 6:
	    return Color.CORAL;
	case 7:
	    return Color.BURLYWOOD;
	case 8:
	    return Color.BEIGE;
	case 9:
	    return Color.BLUEVIOLET;
	case 10:
	    return Color.CHOCOLATE;
	case 11:
	    return Color.CADETBLUE;
	case 12:
	    return Color.CHARTREUSE;
	case 13:
	    return Color.FUCHSIA;
	case 14:
	    return Color.GOLD;
	case 15:
	    return Color.LEMONCHIFFON;
	case 16:
	    return ColorPalette.DARK_GREEN;
	case 17:
	    return ColorPalette.ORANGE_RED;
	case 18:
	    return ColorPalette.NAVY;
	case 19:
	    return Color.HONEYDEW;
	default:
	    return Color.RED;
	}
    }

    /**
     * Draw telemetry trace in the blue line color.
     * 
     * @param lap
     *            telemetry store
     * 
     * @return the drawnLineCount
     */
    private long drawLapTrace(final Lap lap) {
	long lineCount = 0;
	return lineCount + drawLap(lap, Settings.getBlueLineColor());
    }

    /**
     * Draw lap with specific color.
     * 
     * @param lap
     * @param lapColor
     * 
     * @return number of path elements (lines) drawn
     */
    private long drawLap(final Lap lap, final Color lapColor) {
	// Draws on the single shared canvas without clearing it; the result is drawTrace's running
	// drawnLineCount, not the count for this lap alone.
	long lineCount = 0;
	lineCount += drawTrace(lap, graphCanvas.getGraphicsContext2D(), graphCanvas, lapColor);
	return lineCount;
    }

    /**
     * Clears the canvas and draws the marker and sector lines.
     */
    private void redrawCanvas() {
	// Resets the line counter, clears the canvas, and draws the vertical marker lines chosen by
	// the marker mode, then the sector lines; laps are drawn on top afterwards by the caller.
	drawnLineCount = 0;
	final Long tic = System.nanoTime();
	final GraphicsContext gc = graphCanvas.getGraphicsContext2D();
	gc.clearRect(0, 0, graphCanvas.getWidth(), graphCanvas.getHeight());
	gc.setLineCap(StrokeLineCap.BUTT);
	gc.setStroke(Color.GHOSTWHITE);

	try {
	    final Canvas c = graphCanvas;
	    final Color color = ColorPalette.getNoDataColor();
	    switch (Settings.getMarkerMode()) {
	    case APEXES:
		for (final ScoredEntry s : RaceData2.getApexList()) {
		    // Apex values are used as fractions of the width: 0.25 on an 800 px canvas at zoom 2
		    // and pan -100 lands at 0.25 * 800 * 2 - 100 = 300.
		    final double xi = s.getValue() * c.getWidth();
		    gc.setStroke(color);
		    gc.strokeLine(xi * zoom + panOffset, 0, xi * zoom + panOffset, c.getHeight());
		    drawnLineCount++;
		    gc.strokeText("T" + s.getId(), xi * zoom + panOffset + 2, c.getHeight() - 1);

		}
		break;
	    case MINISECTORS:
		for (int i = 0; i < RaceData2.getMinisectorCount(); i++) {
		    final double xi = RaceData2.getMinisector(i).getDistance() * c.getWidth();
		    gc.setStroke(ColorPalette.getFallbackColor());
		    gc.strokeLine(xi * zoom + panOffset, 0, xi * zoom + panOffset, c.getHeight());
		    drawnLineCount++;

		}
		break;
	    case DISTANCE:
		// One line every 200 m from 0: a 5000 m track gets 25 lines, at 0 to 4800 m.
		for (double d = 0; d < RaceTelemetryHub.getSelectedTrack().getLength(); d += 200) {
		    final double di = d;
		    final double dd = di * (c.getWidth() / RaceTelemetryHub.getSelectedTrack().getLength());
		    gc.setStroke(color);
		    gc.strokeLine(dd * zoom + panOffset, 0, dd * zoom + panOffset, c.getHeight());
		    drawnLineCount++;
		}
		break;
	    default:
		break;
	    }

	    for (int i = 0; i < TrackData3.getSectorCount(); i++) {
		final double di = TrackData3.getSectorDistance(i);
		// Sector distances are in metres and are scaled by canvas width / track length before zoom
		// and pan apply.
		final double dd = di * (c.getWidth() / RaceTelemetryHub.getSelectedTrack().getLength());
		gc.setStroke(ColorPalette.getOrangeSeries());
		gc.strokeLine(dd * zoom + panOffset, 0, dd * zoom + panOffset, c.getHeight());
		drawnLineCount++;
	    }

	} catch (Exception ex) {
	    // Any failure, such as a missing selected track, ends marker drawing early; the stack
	    // trace is printed only in debug mode.
	    if (RaceTelemetryHub.isDebugMode()) {
		ex.printStackTrace(System.out);
	    }
	}
	// previousCanvas is set even when marker drawing failed; setSecondaryCursor reads its width
	// for auto zoom.
	previousCanvas = graphCanvas;
    }

    /**
     * Draws telemetry trace.
     * 
     * @param lap
     *            telemetry store
     * @param gc
     *            canvas drawing context
     * @param canvas
     *            canvas
     * @param color
     *            color to use
     * @return number of lines drawn since the last reset of the counter
     */
    private long drawTrace(final Lap lap, final GraphicsContext gc, final Canvas canvas, final Color color) {
	// Walks the lap's samples by distance and, for each visible sample, draws every inverted
	// series: plain series from this lap's own values, diff series as this lap minus the
	// comparison lap at the same distance. The line width found on entry is restored at the end.
	gc.setLineCap(StrokeLineCap.BUTT);

	final double minorLineWidth = 1.0;
	final double restoreLineWidth = gc.getLineWidth();
	gc.setLineWidth(Settings.getLineWidth());

	// define drawing area
	final double dt = RaceTelemetryHub.getSelectedTrack().getLength();
	// dt is the track length in metres, and dd and dy are the canvas size in pixels.
	final double dd = canvas.getWidth();
	final double dy = canvas.getHeight();

	// Last drawn point per series, indexed by GraphSeries ordinal; lastXs is sized by
	// TelemetryChannel3.count(), so that count must not be smaller than GraphSeries.count().
	double[] lastYs = new double[GraphSeries.count()];
	double[] lastXs = new double[TelemetryChannel3.count()];

	boolean blueLineAvailable = true;
	// Without a comparison lap no diff series is drawn, and the blue line label is left as it is.
	if (app.getComparisonLap() == null) {
	    blueLineAvailable = false;
	}

	boolean first = true;
	if (lap != null) {
	    if (blueLineAvailable) {
		blueLineCheckBox.setText("Show BLUE line: " + TextFormat.formatSignedTime(app.getComparisonLap().getLapEndTime()));
	    }

	    gc.setLineWidth(minorLineWidth);
	    for (final GraphSeries s : GraphSeries.values()) {
		/*
		 * draw diff axis and helper lines
		 */
		final double restoreLw = gc.getLineWidth();
		gc.setLineWidth(restoreLw / 3);
		// Helper lines for inverted diff series other than speed diff: a zero line at the baseline
		// dy * (1 - scale), and for time diff two more at baseline plus and minus the multiplier,
		// where a one second difference is drawn. Example: height 600, scale 0.2, multiplier 30
		// gives lines at 480, 510 and 450. They are drawn at a third of the current width.
		if (GraphSeries.isDiffSeries(s) && TelemetryGraphs.isInverted(s) && s != GraphSeries.SPEED_DIFF) {
		    gc.setStroke(Color.LIGHTGREY);
		    // zero line
		    gc.strokeLine(0, dy * (1 - TelemetryGraphs.getGraphScale(s)), dd,
			    dy * (1 - TelemetryGraphs.getGraphScale(s)));
		    drawnLineCount++;
		    if (s == GraphSeries.TIME_DIFF) {
			gc.strokeLine(0, TelemetryGraphs.getGraphMultiplier(s) + dy * (1 - TelemetryGraphs.getGraphScale(s)),
				dd, TelemetryGraphs.getGraphMultiplier(s) + dy * (1 - TelemetryGraphs.getGraphScale(s)));
			drawnLineCount++;
			gc.strokeLine(0, -TelemetryGraphs.getGraphMultiplier(s) + dy * (1 - TelemetryGraphs.getGraphScale(s)),
				dd, -TelemetryGraphs.getGraphMultiplier(s) + dy * (1 - TelemetryGraphs.getGraphScale(s)));
			drawnLineCount++;
		    }
		}
		gc.setLineWidth(restoreLw);

	    }

	    // cycle telemetry data
	    CarTelemetry te = null;
	    CarTelemetry blueTe = null;

	    // Every refreshRate-th sample from index 2 is used, and the loop stops refreshRate short
	    // of the end so next stays in range. Example: 1000 samples at rate 5 give i = 2, 7, ...,
	    // 992, with next reaching 997.
	    final int refreshRate = Settings.getRefreshRate();

	    // diffOffset is reset for each trace and set by its first visible time diff sample, so the
	    // field ends up holding the offset of the last trace drawn.
	    diffOffset = 0;
	    for (int i = 2; i < lap.lapCount() - refreshRate; i += refreshRate) {
		te = lap.getLap(i);
		// A missing sample ends the whole trace.
		if (te == null) {
		    break;
		}

		final CarTelemetry next = lap.getLap(i + refreshRate);

		// draw trace for X coordinate (always at pixel resolution)
		final double x = lap.getLap(i).getLapDistance() / dt * dd * zoom + panOffset;

		if (blueLineAvailable) {
		    try {
			// The comparison sample is looked up at this sample's distance; a NullPointerException
			// here ends the whole trace, not just this sample.
			blueTe = app.getComparisonLap().getLapAtDistance(lap.getLap(i).getLapDistance());
		    } catch (NullPointerException npe) {
			break;
		    }
		}

		// skip non visible range
		if (x > -1 && x < canvas.getWidth()) {
		    // the first visible point only seeds the previous positions
		    boolean start = false;
		    // For the first visible sample start is true, and nothing is stored or drawn for it
		    // apart from setting the time diff offset. lastXs stays 0, so the second visible
		    // sample only stores its point, and lines begin at the third.
		    if (first) {
			start = true;
			first = false;
		    }

		    // draw traces
		    for (final GraphSeries s : GraphSeries.values()) {
			// Only series with the inverted flag set are drawn; strokes use the lap color unless
			// fill mode changes it.
			if (TelemetryGraphs.isInverted(s)) {
			    gc.setStroke(color);

			    if (GraphSeries.isDiffSeries(s) && blueLineAvailable && blueTe != null) {
				// The comparison lap drawn against itself shows no diff series.
				if (lap != app.getComparisonLap()) {
				    // Diffs compare transformed channel values, so signs follow getChannelValue:
				    // throttle 60 against 80 gives -60 - (-80) = 20.
				    double diff = getChannelValue(te, s) - getChannelValue(blueTe, s);
				    double abs;
				    switch (s) {
				    case STEER_DIFF:
					// Steer -30 against -10 gives diff -20, so abs is 20 and diff is flipped to
					// 20, drawn above the baseline. Steer 30 against 10 gives diff 20 and abs -20,
					// drawn below it.
					if (te.getSteer() < 0) {
					    abs = Math.abs(diff);
					    diff = -diff;
					} else {
					    abs = -Math.abs(diff);
					}
					break;
				    case TIME_DIFF:
					// The first visible difference becomes diffOffset, so the trace starts at zero
					// at the left edge of the view, and panning or zooming moves that zero point.
					// abs keeps the sign, so a positive diff is drawn above the baseline.
					if (start) {
					    diffOffset = diff;
					}
					diff -= diffOffset;
					abs = diff;
					break;
				    default:
					// Other diffs are drawn as magnitudes, always above the baseline; only the
					// fill color keeps the sign.
					abs = Math.abs(diff);
					break;
				    }
				    // Example: abs 20, multiplier 0.5, baseline 420 gives y = -10 + 420 = 410.
				    final double y = -abs * TelemetryGraphs.getGraphMultiplier(s)
					    + dy * (1 - TelemetryGraphs.getGraphScale(s));
				    // Fill mode draws a vertical bar from the baseline to y, clamped to 0..dy, in
				    // the lap color when diff is negative and in the blue line color otherwise.
				    if (Settings.isFillDiffLines()) {
					if (diff < 0) {
					    gc.setStroke(color);
					} else {
					    gc.setStroke(Settings.getBlueLineColor());
					}
					if (!start) {
					    gc.strokeLine(x, dy * (1 - TelemetryGraphs.getGraphScale(s)), x,
						    Math.max(0, Math.min(y, dy)));
					    drawnLineCount++;
					}
				    }
				    if (!start) {
					// A segment is drawn only from a stored point with x above 0.0001; the point
					// is stored after the check, so each sample links to the one before it.
					if (lastXs[s.ordinal()] > 0.0001
						&& isSegmentVisible(canvas, lastYs[s.ordinal()], lastXs[s.ordinal()], x, y)) {
					    gc.strokeLine(lastXs[s.ordinal()], lastYs[s.ordinal()], x, y);
					    drawnLineCount++;
					}
					lastYs[s.ordinal()] = y;
					lastXs[s.ordinal()] = x;
				    }
				}
			    } else {

				// Plain series use y = value * multiplier + baseline. Example: throttle 80 gives
				// value -80; with multiplier 1, height 600 and scale 0.3 that is -80 + 420 = 340.
				final double y = getChannelValue(te, s) * TelemetryGraphs.getGraphMultiplier(s)
					+ dy * (1 - TelemetryGraphs.getGraphScale(s));
				final double yn;

				if (next != null) {
				    yn = getChannelValue(next, s) * TelemetryGraphs.getGraphMultiplier(s)
					    + dy * (1 - TelemetryGraphs.getGraphScale(s));
				} else {
				    // A missing next sample gives Double.MAX_VALUE, so the flat test below can
				    // never skip that sample.
				    yn = Double.MAX_VALUE;
				}

				// A sample is skipped when the previous, current and next y agree within 1e-6,
				// except within 5 px of the right edge or in the last two sampling steps. A
				// skipped sample does not update lastXs or lastYs, so the next drawn segment runs
				// straight from the last stored point across the flat stretch.
				if (x < dd - 5 && i < lap.lapCount() - 2 * refreshRate
					&& (Math.abs(yn - lastYs[s.ordinal()]) < 0.000001)
					&& (Math.abs(lastYs[s.ordinal()] - y) < 0.000001)
					&& (Math.abs(y - yn) < 0.000001)) {
				    // same value, don't draw
				} else {
				    // else a new value, draw!
				    if (!start) {
					if (lastXs[s.ordinal()] > 0.0001
						&& isSegmentVisible(canvas, lastYs[s.ordinal()], lastXs[s.ordinal()], x, y)) {
					    gc.strokeLine(lastXs[s.ordinal()], lastYs[s.ordinal()], x, y);
					    drawnLineCount++;
					}
					lastYs[s.ordinal()] = y;
					lastXs[s.ordinal()] = x;
				    }
				}
			    }
			}
		    }
		}
	    }

	}
	gc.setLineWidth(restoreLineWidth);

	// Returns the shared counter, which counts every line since the last reset in update() or
	// redrawCanvas, not only this trace's.
	return drawnLineCount;
    }

    /**
     * Returns false only when lastY and x both lie below -2.0001, or both beyond the canvas width
     * plus 2; in every other case it returns true.
     */
    private static boolean isSegmentVisible(Canvas canvas, double lastY, double lastX, double x, double y) {
	if (lastY < -2.0001 && x < -2.0001) {
	    return false;
	} else if (lastY > canvas.getWidth() + 2.0 && x > canvas.getWidth() + 2.0) {
	    return false;
	} else if (lastX > 0.000001 && lastX < canvas.getHeight() || y > 0.000001 && y < canvas.getHeight()) {
	    return true;
	} else {
	    return true;
	}
    }

    /**
     * Gets channel value from the data set.
     * 
     * @param data
     *            the data set
     * @param channel
     *            the channel for full ID
     * @return value
     */
    private static double getChannelValue(final CarTelemetry data, final GraphSeries channel) {
	// Turns a sample into an offset from the series baseline before scaling, with signs set so
	// larger values go up on the canvas, whose y grows downwards. A null sample gives 0, which
	// puts the point on the baseline.
	if (data == null) {
	    return 0.0;
	}
	double value = 0.0;

	switch (channel) {
	case SPEED:
	    // A speed of 250 gives -150 and 0 gives +100, which is the span from -250 to +100 that
	    // update() uses for the speed axis.
	    value = 100.0f - data.getSpeed();
	    break;
	case SPEED_DIFF:
	    value = 100.0f - data.getSpeed();
	    break;
	case STEER:
	    value = data.getSteer();
	    break;
	case STEER_DIFF:
	    value = data.getSteer();
	    break;
	case THROTTLE:
	    value = -data.getThrottle();
	    break;
	case THROTTLE_DIFF:
	    value = -data.getThrottle();
	    break;
	case BRAKE:
	    value = -data.getBrake();
	    break;
	case BRAKE_DIFF:
	    value = -data.getBrake();
	    break;
	case GEAR:
	    // Gear 4 gives 1 - 4 = -3; gear 0 gives +1, one step below the baseline.
	    value = 1 - data.getGear();
	    break;
	case REVS:
	    // Revs become hundreds above the minimum: 8000 against a minimum of 4000 gives -40.
	    value = (data.getMinRevs() - data.getEngineRevs()) / 100.0f;
	    break;
	case G_LAT:
	    // One g becomes -10, so the ±3 g axis covers ±30 units.
	    value = -data.getGForceLateral() * 10.0f;
	    break;
	case G_LON:
	    value = -data.getGForceLongitudinal() * 10.0f;
	    break;
	case TIME_DIFF:
	    // Time diff uses the raw lap time; drawTrace subtracts the comparison lap's time.
	    value = data.getLapTime();
	    break;
	case TYRETEMP_FL:
	    // Tyre temperature is centred on 80 and scaled by 5: 90 gives (90 - 80) * 5 = 50.
	    value = (data.getTyreTemperature(Wheel.FRONT_LEFT) - 80.0) * 5.0;
	    break;
	case TYRETEMP_FR:
	    value = (data.getTyreTemperature(Wheel.FRONT_RIGHT) - 80.0) * 5.0;
	    break;
	case TYRETEMP_RL:
	    value = (data.getTyreTemperature(Wheel.REAR_LEFT) - 80.0) * 5.0;
	    break;
	case TYRETEMP_RR:
	    value = (data.getTyreTemperature(Wheel.REAR_RIGHT) - 80.0) * 5.0;
	    break;
	default:
	}
	return value;
    }

    /**
     * Refresh the multilap panel display.
     */
    public void refresh() {
	update();
    }

    /**
     * Updates the multilap panel display.
     */
    public void update() {
	// Redraws in a fixed order: markers via redrawCanvas, enabled LapItems in list order, the
	// comparison lap last so it lies on top, then cursor info, timing feedback, cursor positions
	// and axes.
	Long tic = 0L, toc = 0L;
	if (RaceTelemetryHub.isDebugMode()) {
	    tic = System.nanoTime();
	}
	drawnLineCount = 0;

	if (app.getComparisonLap() != null) {
	    blueLineCheckBox.setText("Show BLUE line: " + TextFormat.formatSignedTime(app.getComparisonLap().getLapEndTime()));
	}

	try {
	    // tic is taken again here in every mode, so the timing covers the canvas drawing and the
	    // cursor info.
	    tic = System.nanoTime();
	    redrawCanvas();
	    if (laps.size() > 0) {
		for (final LapItem li : laps) {
		    {
			if (li.isEnabled()) {
			    drawLap(li.getLap(), li.getColor());
			}
		    }
		}
	    }

	    // The comparison lap is drawn only when the blue line setting is on.
	    if (app.getComparisonLap() != null && Settings.isShowBlueLine()) {
		drawLap(app.getComparisonLap(), Settings.getBlueLineColor());
	    }

	    if (Settings.isShowPenalties()) {
		try {
		    // The status text shows this pass's line count when Settings.isShowPenalties() is
		    // true.
		    statusText.setText("Lines drawn: " + drawnLineCount);
		} catch (NullPointerException npe) {
		    RaceTelemetryHub.logException(npe);
		}
	    }
	    updateCursorInfo();
	    toc = System.nanoTime();
	    lastRedrawNanos = toc - tic;
	    try {
		timingLabel.setText("");
		if (RaceTelemetryHub.isDebugMode()) {
		    timingLabel.setText("ns: " + lastRedrawNanos / 1000000 + "\n");
		}
		// Redraw time in whole milliseconds picks the feedback: below 500 normal, below 1000
		// orange, below 2000 coral, otherwise red. Example: 1,200,000,000 ns is 1200 ms, which
		// gives coral with the slower hint.
		int lastMillis = (int) (lastRedrawNanos / 1000000);
		if (lastMillis < 500) {
		    timingLabel.setTextFill(ColorPalette.getContrastText());
		} else if (lastMillis < 1000) {
		    timingLabel.setTextFill(Color.ORANGE);
		    timingLabel.setText(timingLabel.getText() + "Bit slow, maybe adjust details?");
		} else if (lastMillis < 2000) {
		    timingLabel.setText(timingLabel.getText() + "Slower, should adjust details!");
		    timingLabel.setTextFill(Color.CORAL);
		} else {
		    timingLabel.setTextFill(Color.RED);
		    timingLabel.setText(timingLabel.getText() + "Very slow, adjust details!!!");
		}

		timingLabel.toFront();
		if (RaceTelemetryHub.isDebugMode()) {
		    timingLabel.setText(timingLabel.getText() + "\nLines " + drawnLineCount);
		}
	    } catch (NullPointerException npe) {
	    }

	} catch (Exception e) {
	    RaceTelemetryHub.logException(e);
	}

	try {
	    // Cursor lines are recomputed from their stored distances with the same mapping as the
	    // setters, so zoom or pan changes move them with the traces.
	    primaryCursor
		    .setStartX(primaryCursorX / RaceTelemetryHub.getSelectedTrack().getLength() * zoom * getWidth() + panOffset);
	    primaryCursor
		    .setEndX(primaryCursorX / RaceTelemetryHub.getSelectedTrack().getLength() * zoom * getWidth() + panOffset);

	    secondaryCursor.setStartX(
		    secondaryCursorX / RaceTelemetryHub.getSelectedTrack().getLength() * zoom * getWidth() + panOffset);
	    secondaryCursor.setEndX(
		    secondaryCursorX / RaceTelemetryHub.getSelectedTrack().getLength() * zoom * getWidth() + panOffset);

	} catch (Exception e) {
	    RaceTelemetryHub.logException(e);
	}

	for (final GraphSeries s : GraphSeries.values()) {
	    // An axis is shown only when its series is both inverted and visible; its label needs only
	    // the inverted flag.
	    if (TelemetryGraphs.isInverted(s) && TelemetryGraphs.isVisible(s)) {
		axes[s.ordinal()].setVisible(true);
	    } else {
		axes[s.ordinal()].setVisible(false);
	    }

	    if (TelemetryGraphs.isInverted(s)) {
		// Labels sit 20 px above their series baseline, (1 - scale) * height.
		axisLabels[s.ordinal()]
			.setTranslateY((1 - TelemetryGraphs.getGraphScale(s)) * getHeight() - 20);
		axisLabels[s.ordinal()].setVisible(true);

		switch (s) {
		case SPEED:
		    // Speed spans +100 to -250 times the multiplier, so the axis top is baseline - 250 *
		    // multiplier and its height 350 * multiplier. Example: baseline 400 and multiplier 0.5
		    // give top 275 and height 175.
		    axes[s.ordinal()].setTranslateY((1 - TelemetryGraphs.getGraphScale(s)) * getHeight()
			    - TelemetryGraphs.getGraphMultiplier(s) * 250f);
		    axes[s.ordinal()].setMinHeight(TelemetryGraphs.getGraphMultiplier(s) * 350.0f);
		    axes[s.ordinal()].setMaxHeight(TelemetryGraphs.getGraphMultiplier(s) * 350.0f);
		    break;
		case STEER:
		    // Steer runs from -100 to 100 around the baseline: top at baseline - 100 * multiplier,
		    // height 200 * multiplier.
		    axes[s.ordinal()].setTranslateY(
			    (1 - TelemetryGraphs.getGraphScale(s)) * getHeight() - TelemetryGraphs.getGraphMultiplier(s) * 100f);
		    axes[s.ordinal()].setMinHeight(TelemetryGraphs.getGraphMultiplier(s) * 200.0f);
		    axes[s.ordinal()].setMaxHeight(TelemetryGraphs.getGraphMultiplier(s) * 200.0f);
		    break;
		case THROTTLE:
		case BRAKE:
		case THROTTLE_DIFF:
		case BRAKE_DIFF:
		case SPEED_DIFF:
		    // These series span 100 units above the baseline, so each axis ends at the baseline.
		    axes[s.ordinal()].setTranslateY(
			    (1 - TelemetryGraphs.getGraphScale(s)) * getHeight() - TelemetryGraphs.getGraphMultiplier(s) * 100f);
		    axes[s.ordinal()].setMinHeight(TelemetryGraphs.getGraphMultiplier(s) * 100.0f);
		    axes[s.ordinal()].setMaxHeight(TelemetryGraphs.getGraphMultiplier(s) * 100.0f);
		    break;
		case GEAR:
		    // Gear 8 maps to -7 and gear 0 to +1, so the top is 7 multipliers above the baseline
		    // and the height 8.
		    axes[s.ordinal()]
			    .setTranslateY((1 - TelemetryGraphs.getGraphScale(s)) * getHeight() - TelemetryGraphs.getGraphMultiplier(s) * 7f);
		    axes[s.ordinal()].setMinHeight(TelemetryGraphs.getGraphMultiplier(s) * 8.0f);
		    axes[s.ordinal()].setMaxHeight(TelemetryGraphs.getGraphMultiplier(s) * 8.0f);
		    break;
		case REVS:
		    axes[s.ordinal()].setVisible(false);
		    break;
		case G_LAT:
		    axes[s.ordinal()]
			    .setTranslateY((1 - TelemetryGraphs.getGraphScale(s)) * getHeight() - TelemetryGraphs.getGraphMultiplier(s) * 60/2f);
		    axes[s.ordinal()].setMinHeight(TelemetryGraphs.getGraphMultiplier(s) * 60.0f);
		    axes[s.ordinal()].setMaxHeight(TelemetryGraphs.getGraphMultiplier(s) * 60.0f);
		    break;
		case G_LON:
		    axes[s.ordinal()]
			    .setTranslateY((1 - TelemetryGraphs.getGraphScale(s)) * getHeight() - TelemetryGraphs.getGraphMultiplier(s) * 60/2f);
		    axes[s.ordinal()].setMinHeight(TelemetryGraphs.getGraphMultiplier(s) * 60.0f);
		    axes[s.ordinal()].setMaxHeight(TelemetryGraphs.getGraphMultiplier(s) * 60.0f);
		    break;
		case TIME_DIFF:
		    axes[s.ordinal()]
			    .setTranslateY((1 - TelemetryGraphs.getGraphScale(s)) * getHeight() - TelemetryGraphs.getGraphMultiplier(s) * 4/2f);
		    axes[s.ordinal()].setMinHeight(TelemetryGraphs.getGraphMultiplier(s) * 4.0f);
		    axes[s.ordinal()].setMaxHeight(TelemetryGraphs.getGraphMultiplier(s) * 4.0f);
		    break;
		case STEER_DIFF:
		    axes[s.ordinal()].setTranslateY(
			    (1 - TelemetryGraphs.getGraphScale(s)) * getHeight() - TelemetryGraphs.getGraphMultiplier(s) * 100f);
		    axes[s.ordinal()].setMinHeight(TelemetryGraphs.getGraphMultiplier(s) * 200.0f);
		    axes[s.ordinal()].setMaxHeight(TelemetryGraphs.getGraphMultiplier(s) * 200.0f);
		    break;
		case TYRETEMP_FL:
		    // Tyre temperature labels sit a further 0.2 of the panel height above the usual label
		    // position.
		    axisLabels[s.ordinal()].setTranslateY((1 - TelemetryGraphs.getGraphScale(s) - 0.2) * getHeight() - 20);
		    break;
		case TYRETEMP_FR:
		    axisLabels[s.ordinal()].setTranslateY((1 - TelemetryGraphs.getGraphScale(s) - 0.2) * getHeight() - 20);
		    break;
		case TYRETEMP_RL:
		    axisLabels[s.ordinal()].setTranslateY((1 - TelemetryGraphs.getGraphScale(s) - 0.2) * getHeight() - 20);
		    break;
		case TYRETEMP_RR:
		    axisLabels[s.ordinal()].setTranslateY((1 - TelemetryGraphs.getGraphScale(s) - 0.2) * getHeight() - 20);
		    break;
		default:
		    axes[s.ordinal()].setVisible(false);
		}

		// Label colors are set again on each pass, which picks up the current colors from DiffType
		// and TelemetryChannel3.
		switch (s) {
		case SPEED:
		    axisLabels[s.ordinal()].setTextFill(TelemetryChannel3.SPEED.getColor());
		    break;
		case STEER:
		    axisLabels[s.ordinal()].setTextFill(TelemetryChannel3.STEER.getColor());
		    break;
		case THROTTLE:
		    axisLabels[s.ordinal()].setTextFill(TelemetryChannel3.THROTTLE.getColor());
		    break;
		case BRAKE:
		    axisLabels[s.ordinal()].setTextFill(TelemetryChannel3.BRAKE.getColor());
		    break;
		case GEAR:
		    axisLabels[s.ordinal()].setTextFill(TelemetryChannel3.GEAR.getColor());
		    break;
		case REVS:
		    axisLabels[s.ordinal()].setTextFill(TelemetryChannel3.REVS.getColor());
		    break;
		case G_LAT:
		    axisLabels[s.ordinal()].setTextFill(TelemetryChannel3.G_LAT.getColor());
		    break;
		case G_LON:
		    axisLabels[s.ordinal()].setTextFill(TelemetryChannel3.G_LON.getColor());
		    break;
		case TIME_DIFF:
		    axisLabels[s.ordinal()].setTextFill(DiffType.TIME_DIFF.getCurrentColor());
		    break;
		case THROTTLE_DIFF:
		    axisLabels[s.ordinal()].setTextFill(DiffType.THROTTLE_DIFF.getCurrentColor());
		    break;
		case BRAKE_DIFF:
		    axisLabels[s.ordinal()].setTextFill(DiffType.BRAKE_DIFF.getCurrentColor());
		    break;
		case STEER_DIFF:
		    axisLabels[s.ordinal()].setTextFill(DiffType.STEER_DIFF.getCurrentColor());
		    break;
		case SPEED_DIFF:
		    axisLabels[s.ordinal()].setTextFill(DiffType.SPEED_DIFF.getCurrentColor());
		    break;
		case TYRETEMP_FL:
		    axisLabels[s.ordinal()].setTextFill(TelemetryChannel3.TYRE_TEMP_FL.getColor());
		    break;
		case TYRETEMP_FR:
		    axisLabels[s.ordinal()].setTextFill(TelemetryChannel3.TYRE_TEMP_FR.getColor());
		    break;
		case TYRETEMP_RL:
		    axisLabels[s.ordinal()].setTextFill(TelemetryChannel3.TYRE_TEMP_RL.getColor());
		    break;
		case TYRETEMP_RR:
		    axisLabels[s.ordinal()].setTextFill(TelemetryChannel3.TYRE_TEMP_RR.getColor());
		    break;

		default:
		}
	    } else {
		axisLabels[s.ordinal()].setVisible(false);
		axes[s.ordinal()].setVisible(false);
	    }

	}
    }

    /**
     * Control zoom.
     * 
     * @param zoomFactor
     */
    public void zoomBy(final double zoomFactor) {
	// zoomFactor is added, not multiplied: 0.5 from zoom 1.0 gives 1.5. Results below 1.0 are
	// clamped, and pan stays unchanged.
	zoom += zoomFactor;
	if (zoom < 1.0) {
	    zoom = 1.0;
	}
	update();
    }

}
